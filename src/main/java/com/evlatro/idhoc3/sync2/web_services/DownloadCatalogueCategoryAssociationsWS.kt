/*
 * Downloads catalogue category associations into the associazioni table, using the same fixed
 * parser settings as the category download and no extra request parameters. syncExecution returns
 * false once the parse has started, and the listener is notified only from the parser's finish
 * callback.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadCatalogueCategoryAssociationsWS(context: Context?) : BaseWS2(context) {
    override fun preSync() {
        clearParameters()
        setWsPage("getasscat")
        setDialogMessage(context?.getString(R.string.txDialogSincroAssociazioniMessage))
    }

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as main_activity? , "DB", 2, true, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setOnGenericXMLParserListener {
            listener?.onWebServiceOperationFinish()
        }
        parser.parse(url, getProfileID(), context, dBase?.associazioni, dBase, dBase?.writableDatabase)
        return false
    }
}
