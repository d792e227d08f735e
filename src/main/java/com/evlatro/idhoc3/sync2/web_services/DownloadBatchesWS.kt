package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

/**
 * Scarica i lotti relativi ad un determinato articolo
 */
class DownloadBatchesWS(context: Context?): BaseWS2(context) {

    private var deleteFirst:Boolean = true
    private var itemCode:String? = null

    /**
     * @param deleteFirst indica se cancellare l'archivio dei lotti prima di eseguire la sincronizzazione, true di default.
     * @param itemCode il codice articolo da sincronizzare o null per tutti gli articoli
     */
    constructor(context: Context?, deleteFirst:Boolean = true, itemCode:String? = null) : this(context) {
        this.deleteFirst = deleteFirst
        this.itemCode = itemCode
    }

    override fun preSync() {
        clearParameters()
        setWsPage("getlotti")
        var m = context?.getString(R.string.txDialogSincroLottiMessage)
        setDialogMessage(m)
        // Without itemCode, the request is not limited to one item.
        if (itemCode!=null) addParameter("&CodArt=", itemCode)

        // The datagglis date is sent whether or not itemCode is set.
        if (!deleteFirst)
            addParameter("&DatAgg=", getProfilePreference().get("datagglis"))
    }

    override fun syncExecution(): Boolean {
        // The hard cast throws if context is not a main_activity.
        val parser = GenericXMLParser(context as main_activity, "DB", 2, deleteFirst, true, null, dialogMessage,
                "Attendere download dati in corso...", null, null)
        parser.setOnGenericXMLParserListener {
            listener?.onWebServiceOperationFinish()
        }
        parser.parse(url, getProfileID(), context, dBase?.lottiArtTable, dBase, dBase?.writableDatabase)
        return false
    }
}
