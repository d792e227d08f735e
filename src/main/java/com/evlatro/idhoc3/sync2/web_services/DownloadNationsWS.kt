/*
 * Downloads nations from getnazioni into the nazioni table with no request parameters. Instead of
 * a where clause, syncExecution gives the parser a delete statement limited to the current
 * profile's itprofilo rows. It returns true, where the other downloaders return false.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadNationsWS(context: Context?) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()
        wsPage = "getnazioni"
        dialogMessage = context?.getString(R.string.txDialogSincNazioniMessage)
    }

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as main_activity, "DB", 2,
            false, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        // Quotes in the profile id are doubled so the literal stays a single SQL string
        parser.setSqlQueryToImport("Delete from nazioni where itprofilo = '${profileID?.replace("'", "''")}'")
        // The callback only forwards completion to listener; no sync date is kept, so every
        // request is sent without one.
        parser.setOnGenericXMLParserListener() {
            listener?.onWebServiceOperationFinish()
        }

        parser.parse(url, profileID, context, dBase?.nazioniTable, dBase, dBase?.writableDatabase)
        return true
    }
}
