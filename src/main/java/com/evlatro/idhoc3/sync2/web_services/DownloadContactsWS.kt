/*
 * Fetches contacts of one account type from the getacccontacts page and parses them with
 * GenericXMLParser against the contattiTable table. preSync sets the page, the dialog text, the
 * TipCon parameter and an optional where clause. syncExecution hands that clause to the parser and
 * calls listener when parsing finishes.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadContactsWS(context: Context?, var deleteFirst: Boolean, var accountType : String) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()

        wsPage = "getacccontacts"

        // The match ignores case, so "F" or "f" picks the first message. Every other value,
        // including an empty string, picks the second.
        dialogMessage  = if( accountType.equals("F", true) ) context?.getString(R.string.txDialogSincContforMessage)
                         else                                context?.getString(R.string.txDialogSincContcliMessage)

        addParameter("&TipCon=" , accountType )


        // Only the contacts of the requested account type are deleted first
        if( deleteFirst ) {
            whereClause = "cotipcon = ?"
            whereArgs   = mutableListOf( accountType )
        }
        else {
            // Both are reset so a clause left over from an earlier run with deleteFirst true is
            // not reused.
            whereClause = null
            whereArgs   = null
        }



    }

    override fun syncExecution(): Boolean {

        val parser: GenericXMLParser = GenericXMLParser(
                context as main_activity?,
                "DB",
                2,
                false,
                true,
                null,
                dialogMessage,
                "Attendere download dati in corso...",
                null,
                null)

        // For example, accountType "C" becomes the array ["C"], which is bound to the ? in
        // "cotipcon = ?".
        parser.setWhereClause(whereClause, whereArgs?.toTypedArray() )

        parser.setOnGenericXMLParserListener {
            listener?.onWebServiceOperationFinish()
        }

        parser.parse( url, profileID, context, BaseWS2.dBase?.contattiTable, BaseWS2.dBase, BaseWS2.dBase?.writableDatabase )

        return false
    }


}
