/*
 * Downloads the entries for one account type into the partite table. The dialog text adds the
 * supplier or customer label, chosen by whether the type is "F" (ignoring case). The where clause
 * on pttipcon limits the parser to rows of that type. The request always sends the exercise code
 * and the type, and never a last-update date.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadBillBooksWS(context: Context?, var accountType:String): BaseWS2(context) {

    override fun preSync() {
        wsPage = "getaccscaddett"
        setDialogMessage(context?.getString(R.string.download_bill_booK_message) + " " + (if (accountType.equals("F", true)) context?.getString(R.string.supplier_label) else context?.getString(R.string.customer_label)))

        //imposto la clausola where
        setWhereClause("pttipcon = ?")
        // The single argument fills the one placeholder in the clause set just above.
        setWhereArgs(mutableListOf(accountType))
        //parmetri servizio wb
        addParameter("&CodEse=", getProfilePreference().get("esercizio"))
        addParameter("&TipCon=", accountType)
    }

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as main_activity, "DB", 2, false, true, null, dialogMessage, "Attendere download dati in corso...", null, null)

        //clausola where
        parser.setWhereClause(whereClause,whereArgs?.toTypedArray())

        parser.setOnGenericXMLParserListener {
            // The key has no type suffix, so finishing either type updates the same date for this
            // profile.
            UtilityClass.setPreference(context, "dataggpar$profileID", today)
                listener?.onWebServiceOperationFinish()

        }
        parser.parse(url, profileID, context, dBase?.partiteTable, dBase, dBase?.writableDatabase)
        return false
    }
}
