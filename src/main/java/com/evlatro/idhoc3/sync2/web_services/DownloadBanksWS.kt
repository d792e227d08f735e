/*
 * Downloads bank records into the banks table and passes deleteFirst straight to the parser.
 * preSync sets the page and the dialog text, and syncExecution parses the response and tells the
 * listener when it is done.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadBanksWS(context: Context?, var deleteFirst: Boolean) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()
        setWsPage("getbanche")
        var m = context?.getString(R.string.txDialogSyncBanksMessage)
        setDialogMessage(m)

        // Only incremental runs send a last-update date, read from the datadocdev preference.
        // Nothing in this class writes that preference back.
        if (!deleteFirst)
            addParameter("&DatAgg=", getProfilePreference().get("datadocdev"))

    }

    override fun syncExecution(): Boolean {

        val parser = GenericXMLParser(context as? main_activity, "DB", 2, deleteFirst, true, null, dialogMessage, "Attendere download dati in corso...", null, null)

        parser.setOnGenericXMLParserListener {
            listener?.onWebServiceOperationFinish()
        }
        parser.parse(url, getProfileID(), context, dBase?.banksTable, dBase, dBase?.writableDatabase)
        return false

    }
}
