package com.evlatro.idhoc3.miscellanea

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.main_activity

class PDFReportManager
{
    var listener: PDFReportManager2ResponseListener? = null

    // code is not stored as a property, so fromCode is the only mapping from numbers; any code
    // outside 1 to 9 gives NULL.
    enum class PDFProperties(code: Int)
    {
        NULL(0),
        AFTER_SAVE_DOCUMENT(1),
        SEND_DOCUMENT(2),
        PREVIEW(3),
        ACCOUNT_BALANCE(4),
        INVENTORY(5),
        SUMMARY(6),
        COLLECTION_REPORT(7),
        EXPORT_EXCEL(8),
        ITEM_TECHNICAL_CARD(9);

        /**
         * Recupera il tipo della proprietà a partire dal suo codice
         *
         * @param code Int Codice proprietà
         * @return Il valore della proprietà corrispondente al codice oppure un valore impostato di default a [NULL]
         */
        fun fromCode(code: Int) = when (code)
        {
            1 -> AFTER_SAVE_DOCUMENT
            2 -> SEND_DOCUMENT
            3 -> PREVIEW
            4 -> ACCOUNT_BALANCE
            5 -> INVENTORY
            6 -> SUMMARY
            7 -> COLLECTION_REPORT
            8 -> EXPORT_EXCEL
            9 -> ITEM_TECHNICAL_CARD
            else -> NULL
        }
    }

    /**
     * Viene avviata la creazione del PDF(Excel)
     *
     * Se la preferenza di stampa del profilo vale "T" non viene richiesto alcun file e al listener
     * arriva direttamente un URI null.
     * Per ottenere la risposta correttamente è necessario impostare il [listener].
     *
     * @param context [Context]
     * @param fileName String Nome del file
     * @param property PDFProperties
     *
     * @see listener
     */
    fun createPDFRequest(context: Context, fileName: String, property: PDFProperties)
    {
        // The key carries the profile ID, so profile 5 reads "tipprint5".
        val printType = UtilityClass.getPreferenceSel(context, "tipprint${UtilityClass.getIDProfilo(context)}")

        // Case is ignored, so "t" also skips the file picker, and the listener gets a null URI at
        // once.
        if (printType.equals("T", true))
            documentCreationResponse(null)
        else
        {
            // context must be main_activity or the cast throws. The picked URI reaches the
            // listener only when documentCreationResponse is called with it.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.type = if (property == PDFProperties.EXPORT_EXCEL) "application/vnd.ms-excel" else "application/pdf"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_TITLE, fileName)
            (context as main_activity).startActivityForResult(intent, REQUEST_FILE_CREATION)
        }
    }

    /**
     * Il file è stato creato correttamente, viene inviato all'[listener]
     *
     * @param uri URI Indica l'ubicazione del file, null se non è stato richiesto alcun file
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun documentCreationResponse(uri: Uri?)
    {
        // Without a listener the response is silently dropped.
        if (listener != null)
            listener!!.onCreateDocumentResponse(uri)
    }

    /**
     * Interfaccia di ritorno attraverso la quale scambiare i dati con il chiamante
     *
     * Queste istruzioni vengono chiamate solamente utilizzando l'istanza [PDFReportManager] impostata
     * attraverso [PDFReportManager.listener]
     */
    interface PDFReportManager2ResponseListener
    {
        fun onCreateDocumentResponse(uri: Uri?)
    }

    companion object
    {
        const val REQUEST_FILE_CREATION = 1001

        // There is one shared instance, so its listener is shared too, and the last one set
        // receives every response.
        val instance = PDFReportManager()
    }
}
