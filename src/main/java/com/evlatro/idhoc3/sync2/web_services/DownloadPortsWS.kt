/*
 * Downloads ports from the "get_porti" web-service page and passes the XML response to a
 * GenericXMLParser that writes it into the ports table of the shared BaseWS2 database. preSync
 * sets the cleared parameters, page and dialog message that syncExecution then relies on.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Tabella
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadPortsWS(context: Context?, var deleteFirst: Boolean) : BaseWS2(context) {

    override fun preSync() {
        this.clearParameters()
        this.wsPage = "get_porti"
        this.dialogMessage = this.context?.getString(R.string.download_port_message)
    }

    /**
     * Inizializzo e lancio la chiamata web service di download porti
     *
     * @return boolean
     */
    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(this.context as? main_activity, "DB", 1, true, true, null, this.context?.getString(R.string.download_port_message), "Attendere download dati in corso...", null, null)
        // Completion is reported to this service's listener from the parser callback, not from
        // syncExecution itself.
        parser.setOnGenericXMLParserListener { listener?.onWebServiceOperationFinish() }
        val portiTable: Tabella? = BaseWS2.dBase?.portiTable
        parser.parse(url, getProfileID(), this.context, portiTable, BaseWS2.dBase, BaseWS2.dBase?.writableDatabase)
        return true
    }
}
