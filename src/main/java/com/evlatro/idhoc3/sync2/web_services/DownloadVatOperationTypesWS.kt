/*
 * Downloads VAT operation types from the "getvatoperations" page into vatOperazioniIvaTable
 * through GenericXMLParser. It sends no query parameters or row filter, and tells the listener
 * when parsing finishes.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context

import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadVatOperationTypesWS(context: Context?, var deleteFirst: Boolean = true) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()
        wsPage = "getvatoperations"
        dialogMessage = context?.getString(R.string.download_vat_operations_types_message)
    }

    override fun syncExecution() : Boolean {
        val parser = GenericXMLParser(context as? main_activity, "DB", 1, true, true, null, dialogMessage,
                "Attendere download dati in corso...", null, null)
        parser.setOnGenericXMLParserListener(object : GenericXMLParser.GenericXMLParserListener {
            override fun OnParseFinish() {
                listener?.onWebServiceOperationFinish()
            }
        })
        parser.parse(url, profileID, context, dBase?.vatOperazioniIvaTable, dBase, dBase?.writableDatabase)
        // Completion is signalled through OnParseFinish, not through this false result.
        return false
    }

}
