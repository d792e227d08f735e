/*
 * Downloads price lists from getlistini into the listini table, always sending Ciclo=V, and passes
 * deleteFirst straight into the parser.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadListsWS(context: Context?, var deleteFirst : Boolean) : BaseWS2(context) {
    override fun preSync() {
        clearParameters()
        wsPage = "getlistini"
        dialogMessage = context?.getString(R.string.txDialogSincLisMessage)
        addParameter("&Ciclo=", "V")
        if (!deleteFirst)
            addParameter("&DatAgg=", profilePreference["datagglis"])
    }

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as main_activity, "DB", 2,
                deleteFirst, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setOnGenericXMLParserListener() {
            // After parsing, this always records today's date under datagglis plus profileID,
            // whether or not deleteFirst was set; DownloadLatestPricesWS also reads a datagglis
            // value.
            UtilityClass.setPreference(context, "datagglis" + profileID, today)
            listener?.onWebServiceOperationFinish()
        }

        parser.parse(url, profileID, context, dBase?.listiniTable, dBase, dBase?.writableDatabase)
        return false
    }
}
