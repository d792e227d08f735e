/*
 * Downloads office records from getaccdest into the desdive table, for suppliers (F) or for
 * customers. preSync sends the esercizio preference as CodEse plus TipCon. It then adds either a
 * DatAgg date chosen by account type or a ddtipcon where clause, which syncExecution passes to the
 * parser.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadOfficesWS(
        context: Context?,
        var deleteFirst : Boolean,
        var accountType : String
        ) : BaseWS2(context) {

    override fun preSync(){
        clearParameters()
        wsPage = "getaccdest"
        dialogMessage = if(accountType.equals("F", true))
            context?.getString(R.string.txDialogSincSedforMessage)
        else
            context?.getString(R.string.txDialogSincClisedMessage)

        addParameter("&CodEse=", profilePreference["esercizio"])
        addParameter("&TipCon=", accountType)
        if (!deleteFirst){
            whereClause = null
            whereArgs = null
            // F, in either case, reads dataggf and any other type reads dataggc; these are the
            // same keys DownloadJobOrderTaskAssociationsWS uses.
            addParameter("&DatAgg=", profilePreference[
                    if(accountType.equals("F",true))
                        "dataggf"
                    else
                        "dataggc"
                    ])
        }else{
            whereClause = "ddtipcon = ?"
            whereArgs = mutableListOf(accountType)
        }
    }

    override fun syncExecution(): Boolean {
        // Unlike the other downloaders' casts, this nullable cast lets a null context through to
        // the parser instead of failing here.
        val parser = GenericXMLParser(context as main_activity?, "DB", 2,
                false, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setWhereClause(whereClause, whereArgs?.toTypedArray())
        parser.setOnGenericXMLParserListener() {
            listener?.onWebServiceOperationFinish()
        }

        parser.parse(url, profileID, context, dBase?.desdiveTable, dBase, dBase?.writableDatabase)
        return false
    }
}
