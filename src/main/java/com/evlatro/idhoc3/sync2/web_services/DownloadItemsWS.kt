/*
 * Downloads item records from getarticoli into the articoli table: all of them, or one item when
 * an item code is given. preSync sets the request parameters and the dialog text, and
 * syncExecution then hands them to a GenericXMLParser.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import android.os.Bundle
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadItemsWS(context: Context?) : BaseWS2(context) {

    companion object {

        const val ITEM_CODE_KEY = "item_code"
    }

    private var deleteFirst = true
    private var itemCode: String? = null

    constructor(context: Context?, deleteFirst: Boolean = true, itemCode: String? = null) : this(context) {
        this.deleteFirst = deleteFirst
        this.itemCode = itemCode
    }
    
    constructor(context: Context?, deleteFirst: Boolean = true, args: Bundle? = null) : this(context) {
        this.deleteFirst = deleteFirst
        // If there is no Bundle, or the Bundle lacks ITEM_CODE_KEY, itemCode stays null, which
        // means a full download.
        itemCode = args?.getString(ITEM_CODE_KEY)
    }

    override fun preSync() {
        clearParameters()
        wsPage = "getarticoli"
        dialogMessage = context?.getString(R.string.txDialogSincArtMessage)
        // The local copy lets the mutable property smart-cast to non-null for addParameter.
        val itemCode = this.itemCode
        if(itemCode != null) {
            addParameter("&CodArt=", itemCode)
        }
        if (!deleteFirst)
            addParameter("&DatAgg=", profilePreference["dataggart"])
    }

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as main_activity, "DB", 2,
                deleteFirst, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setOnGenericXMLParserListener() {
            // Only a full download stores today's date, under dataggart plus profileID (profile 7
            // gives dataggart7), so fetching a single item leaves that date unchanged.
            if (itemCode == null)
                UtilityClass.setPreference(context, "dataggart" + profileID, today)
            listener?.onWebServiceOperationFinish()
        }

        parser.parse(url, profileID, context, dBase?.articoliTable, dBase, dBase?.writableDatabase)
        return false
    }
}
