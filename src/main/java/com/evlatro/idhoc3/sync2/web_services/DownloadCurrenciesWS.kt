/*
 * Downloads the currency list from the getvalute page, parses it with GenericXMLParser against the
 * valuteTable table, and calls listener when parsing ends. No query parameters are sent: preSync
 * only clears them and sets the page and the dialog text.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadCurrenciesWS(context: Context?) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()


        wsPage = "getvalute"
        dialogMessage = context?.getString(R.string.txDialogSincCurrencyMessage)
    }

    override fun syncExecution(): Boolean {

        val parser: GenericXMLParser = GenericXMLParser(
                context as main_activity,
                "DB",
                2,
                true,
                true,
                null,
                dialogMessage,
                "Attendere download dati in corso...",
                null,
                null)

        parser.setOnGenericXMLParserListener {
            listener?.onWebServiceOperationFinish()
        }


        parser.parse( url, profileID, context, BaseWS2.dBase?.valuteTable,
                BaseWS2.dBase,
                BaseWS2.dBase?.writableDatabase )

        return false
    }
}
