/*
 * Downloads latest prices from getultimiprezzi into the ultcosti table for one account type. A run
 * either sends the datagglis date or uses a where clause on mvtipcon, which syncExecution hands to
 * the parser.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadLatestPricesWS(
        context: Context?,
        var deleteFirst : Boolean,
        var accountType : String
        ) : BaseWS2(context) {

    override fun preSync(){
        clearParameters()
        wsPage = "getultimiprezzi"
        dialogMessage = context?.getString(R.string.txDialogSincUltprzMessage)
        addParameter("&TipCon=", accountType)
        if (!deleteFirst){
            whereClause = null
            whereArgs = null
            // The same datagglis key is read whatever accountType is, and DownloadListsWS reads it
            // too; this class never updates it.
            addParameter("&DatAgg=", profilePreference["datagglis"])
        }else{
            whereClause = "mvtipcon = ?"
            whereArgs = mutableListOf(accountType)
        }
    }

    override fun syncExecution(): Boolean {
        // Whatever deleteFirst is here, the parser's fourth argument is always false.
        val parser = GenericXMLParser(context as main_activity, "DB", 2,
                false, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setWhereClause(whereClause, whereArgs?.toTypedArray())
        parser.setOnGenericXMLParserListener() {
            listener?.onWebServiceOperationFinish()
        }

        parser.parse(url, profileID, context, dBase?.ultcostiTable, dBase, dBase?.writableDatabase)
        return false
    }
}
