/*
 * Downloads catalogue categories into the categoriaCatalogo table. The parser's fourth argument is
 * always true here, where the banks download passes its deleteFirst flag. No date or other request
 * parameter is sent, and the parser is kept in a field rather than a local.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadCatalogueCategoriesWS(context: Context?): BaseWS2(context) {

    private var parser:GenericXMLParser? = null

    override fun preSync() {
        clearParameters()
        setWsPage("getcatcat")
        setDialogMessage(context?.getString(R.string.txDialogSincroCategorieMessage))
    }

    override fun syncExecution(): Boolean {
        parser = GenericXMLParser(context as main_activity, "DB", 2, true, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser?.setOnGenericXMLParserListener {
            listener?.onWebServiceOperationFinish()
        }
        parser?.parse(url, getProfileID(), context, dBase?.categoriaCatalogo, dBase, dBase?.writableDatabase)
            return false
    }

}
