/*
 * Downloads the accounts of one account type into the clifor table. preSync must run before
 * syncExecution, because it sets the page, the dialog text, the request parameters, and the where
 * clause and arguments that the parser reads later. When parsing finishes, today's date is stored
 * as that type's last-update preference, and the next incremental run sends that date.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadAccountsWS(context: Context?, var deleteFirst:Boolean, var accountType:String) : BaseWS2(context) {

    /**
     * Function to operate eventually activities before sync.
     */
    override fun preSync() {
        clearParameters()
        setWsPage("getaccounts")

        var m: String?
        if (accountType.equals("F", true)) {
            m = context?.getString(R.string.txDialogSincForMessage)
        } else {
            m = context?.getString(R.string.txDialogSincCliMessage)
        }
        setDialogMessage(m)

        addParameter("&CodEse=", getProfilePreference().get("esercizio"))

        addParameter("&TipCon=", accountType)
        // An incremental run clears any earlier where clause and sends the stored last-update
        // date. A full run sends no date and limits the parser's where clause to rows whose
        // antipcon equals the type.
        if (!deleteFirst) {
            setWhereClause(null)
            setWhereArgs(null)
            addParameter("&DatAgg=", getProfilePreference().get(if (accountType.equals("F", true)) "dataggf" else "dataggc"))
        } else {
            setWhereClause("antipcon = ? ")
            setWhereArgs(mutableListOf(accountType))
        }

    }

    /**
     *
     * Parse xml operation
     * @return true to go on to next parsing, false to terminate task.
     *
     */
    override fun syncExecution(): Boolean {


        var parser = GenericXMLParser(context as main_activity, "DB", 2, false, true, null, dialogMessage, "Attendere download dati in corso...",
                arrayOf("datsaldo"), arrayOf(getToday()))

        // set where clause
        parser.setWhereClause(whereClause,whereArgs?.toTypedArray())

        parser.setOnGenericXMLParserListener {
            var s = if (accountType.equals("F", true)) "dataggf" else "dataggc"
            // The stored key joins the type's date name with profileID.
            UtilityClass.setPreference(context, s + profileID, getToday())
            listener?.onWebServiceOperationFinish()
        }
        parser.parse(url, getProfileID(), context, dBase?.cliforTable, dBase, dBase?.writableDatabase)

        return false // stop task
    }
}
