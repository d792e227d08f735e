/*
 * Downloads document signatures from the "getdocsign" page and lets a GenericXMLParser write the
 * XML result into the doc_sign table of the shared BaseWS2 database, after preSync has set the
 * page and dialog message.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Tabella
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadSignatureWS(context: Context?) : BaseWS2(context) {

    override fun preSync() {
        this.clearParameters()
        this.wsPage = "getdocsign"
        this.dialogMessage = this.context?.getString(R.string.download_signatures_msg)
    }

    /**
     * Inizializzo e lancio la chiamata web service di download Firme
     *
     * @return boolean
     */
    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(this.context as? main_activity, "DB", 2, false, true, null, this.dialogMessage, "Attendere download dati in corso...", null, null)
        // The listener hears of completion only through the parser callback.
        parser.setOnGenericXMLParserListener { listener?.onWebServiceOperationFinish() }
        val doc_signTable: Tabella? = BaseWS2.dBase?.doc_signTable
        parser.parse(url, getProfileID(), this.context, doc_signTable, BaseWS2.dBase, BaseWS2.dBase?.writableDatabase)
        // Returns false, unlike the ports and shipment downloads, which return true.
        return false
    }

}
