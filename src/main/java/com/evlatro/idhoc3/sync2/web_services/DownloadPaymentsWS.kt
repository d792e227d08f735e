/*
 * Downloads payment records from getpagamenti into the pagamenti table, with no request parameters
 * and no stored sync date.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadPaymentsWS(context: Context?) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()
        wsPage = "getpagamenti"
        dialogMessage = context?.getString(R.string.txDialogSincPagamentiMessage)
    }

    override fun syncExecution(): Boolean {
        // The fourth argument is fixed at true here, while the other downloaders pass false or
        // their deleteFirst flag; no where clause is set.
        val parser = GenericXMLParser(context as main_activity, "DB", 2,
            true, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setOnGenericXMLParserListener() {
            listener?.onWebServiceOperationFinish()
        }

        parser.parse(url, profileID, context, dBase?.pagamentiTable, dBase, dBase?.writableDatabase)
        return false
    }
}
