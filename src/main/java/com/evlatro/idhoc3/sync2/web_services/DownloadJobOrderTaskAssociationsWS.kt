/*
 * Downloads job order and task associations from api_getcommesse into commesseAttivitaTable for
 * one account type. preSync picks the dialog label and the TipCon parameter, then adds either an
 * incremental DatAgg date or a where clause. syncExecution passes that clause to the parser and
 * tells the listener when parsing ends.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadJobOrderTaskAssociationsWS(
        context: Context?,
        var deleteFirst : Boolean,
        var accountType : String
) : BaseWS2(context) {
        
    override fun preSync(){
        clearParameters()
        wsPage = "api_getcommesse"
        // Account type F, in upper or lower case, selects the supplier label; any other value gets
        // the customer label.
        dialogMessage =
                if(accountType.equals("F", true))
                    context?.getString(R.string.download_commission_format, context?.getString(R.string.supplier_label))
                else
                    context?.getString(R.string.download_commission_format,context?.getString(R.string.customer_label))

        addParameter("&TipCon=", accountType)
        if (!deleteFirst){
            // The clause is cleared explicitly so that one left by an earlier preSync on this
            // instance is not reused.
            whereClause = null
            whereArgs = null
            addParameter("&DatAgg=", profilePreference[
                    if(accountType.equals("F",true))
                        "dataggf"
                    else
                        "dataggc"
            ])
        }else{
            // This clause is set only when deleteFirst is true, and it matches rows whose cntipcon
            // equals accountType.
            whereClause = "cntipcon = ?"
            whereArgs = mutableListOf(accountType)
        }
    }

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as main_activity, "DB", 2,
                false, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setWhereClause(whereClause, whereArgs?.toTypedArray())
        parser.setOnGenericXMLParserListener() {
            listener?.onWebServiceOperationFinish()
        }

        parser.parse(url, profileID, context, dBase?.commesseAttivitaTable, dBase, dBase?.writableDatabase)
        return false
    }
}
