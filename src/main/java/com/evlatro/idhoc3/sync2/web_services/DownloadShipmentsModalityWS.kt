/*
 * Downloads shipment modalities from the "getspedizioni" page and lets a GenericXMLParser store
 * the XML result in the spedizioni table of the shared BaseWS2 database. preSync must run first,
 * since syncExecution passes the dialogMessage it sets to the parser.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Tabella
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadShipmentsModalityWS(context: Context?) : BaseWS2(context) {

    override fun preSync() {
        this.clearParameters()
        this.wsPage = "getspedizioni"
        this.dialogMessage = this.context?.getString(R.string.download_shipments_modality_message)
    }

    /**
     * Inizializzo e lancio la chiamata web service di download Spedizioni
     *
     * @return boolean
     */
    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(this.context as? main_activity, "DB", 1, true, true, null, this.dialogMessage, "Attendere download dati in corso...", null, null)
        // The end of the operation is signalled to the listener from the parser callback.
        parser.setOnGenericXMLParserListener { listener?.onWebServiceOperationFinish() }
        val spedizioniTable: Tabella? = BaseWS2.dBase?.spedizioni
        parser.parse(url, getProfileID(), this.context, spedizioniTable, BaseWS2.dBase, BaseWS2.dBase?.writableDatabase)
        return true
    }
}
