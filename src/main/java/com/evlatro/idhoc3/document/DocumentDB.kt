/*
 * Deletes, counts and reads rows of the per-profile local document table through a DatabaseHelper.
 * Deleting a document removes its rows and, depending on the arguments, its signature rows, resets
 * a referenced document's ad_stato to "P" and rewrites the highest document number kept in
 * cloudcau. That highest number comes from getMaxDocumentNumberPerReason, which deleteDocument
 * calls once before the delete and, when needed, again after it. getDocumentByHolder hands its
 * cursor to getDocumentsFromCursor, which turns rows into DocumentLocalModel objects; the list
 * readers return null, not an empty list, for a null helper or an empty result.
 */
package com.evlatro.idhoc3.document

import android.content.ContentValues
import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel
import com.evlatro.idhoc3.interfaces.DocLocaliTable
import com.evlatro.idhoc3.miscellanea.MobiResult
import java.sql.SQLException

/**
 * Holds no state: each method gets the helper and, where it queries, the profile ID on every call,
 * and passes the profile to the helper or filters on itprofilo.
 */
object DocumentDB {

    /**
     * Cancella un documento.
     *
     * @param dBase
     * - Profilo
     * - Numero Documento
     * - Codice causale
     * - Anno Esercizio
     * - Serial documento di riferimento (se valorizzato, il documento di riferimento torna allo stato "P")
     * - Versione dell'applicazione Mobi nel cloud
     */
    fun deleteDocument(dBase: DatabaseHelper?, profileID: String, documentNumber: String, documentReason: String, documentFiscalYear: String,
                               documentReferenceSerial: String? = null, cloudVersion: Double = -1.0): MobiResult {
        // Controllo se il numero del documento sia il maggiore
        val maxDocDev: Int = getMaxDocumentNumberPerReason(dBase, profileID, documentReason, documentFiscalYear)

        // The maximum above is read before any row is removed, so it still counts documentNumber;
        // the check near the end needs this pre-delete value to know whether the deleted document
        // was the highest one.
        var delete1 = 0
        try {
            // With no helper the method returns success at once, so neither the signature delete
            // nor the reference reset nor the cloudcau update runs.
            if (dBase != null)
                delete1 = dBase.delete(dBase.getDocLocaliTable(), "addocdev = ? AND adcodcau = ? AND adcodese = ?", arrayOf(documentNumber, documentReason, documentFiscalYear),profileID)
            else
                return MobiResult(true, documentNumber)

        } catch (e: SQLException) {
            // An SQLException ends the method with a failed result before the signature, reference
            // and counter steps run.
            e.printStackTrace()
            return MobiResult(false, documentNumber)

        } catch (e: NullPointerException) {
            // A NullPointerException from the helper is reported as success, the same as a missing
            // helper, and also skips every later step.
            e.printStackTrace()
            return MobiResult(true, documentNumber)

        }

        // Stays 0 when the signature step is skipped, which affects the final result check.
        var delete4 = 0
        try {
            // Signature rows are removed only for cloud versions of at least 200.019; with the
            // default of -1.0 this block does nothing, so callers that pass no version never touch
            // the signature table.
            if (cloudVersion >= 200.019) { // Firma
                if (dBase != null)
                    delete4 = dBase.delete(dBase.getDoc_signTable(), "addocdev = ? AND adcodcau = ? AND adcodese = ?", arrayOf(documentNumber, documentReason, documentFiscalYear),profileID)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
            // A failure here returns failure even though the document rows were already deleted
            // above.
            return MobiResult(false, documentNumber)

        } catch (e: NullPointerException) {
            e.printStackTrace()
            return MobiResult(true, documentNumber)

        }

        // Runs only for a non-null, non-empty serial; dBase is non-null at this point because a
        // null helper already returned earlier.
        if(!documentReferenceSerial.isNullOrEmpty()){
            // se valorizzato riporta il documento di riferimento allo stato "P"
            val dbWrite = dBase!!.writableDatabase
            try
            {
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached; if update throws, the change is rolled back and the exception leaves
                // deleteDocument, since this block has no catch.
                dbWrite?.beginTransaction()

                val values = ContentValues()
                values.put("ad_stato", "P")

                // Every row with that serial in this profile gets ad_stato "P"; the table is named
                // here by literal rather than through getDocLocaliTable.
                dbWrite?.update("doc_local", values, "adserial = ? and itprofilo = ?",
                        arrayOf(documentReferenceSerial, profileID))

                dbWrite?.setTransactionSuccessful()

            } finally
            {
                dbWrite?.endTransaction()
            }
        }

        // documentNumber goes through fromStringToDouble and toInt, so "12" becomes 12.0 and then
        // 12. With documents 10, 11 and 12, deleting 12 matches the pre-delete maximum, the query
        // below now returns 11 and cloudcau gets 11; deleting 11 leaves the maximum at 12 and
        // cloudcau untouched.
        if (maxDocDev == UtilityClass.fromStringToDouble(documentNumber).toInt()) { // Recupero nuovi dati sul max documento
            // Called after the delete, so the deleted number is no longer counted.
            val maxProgr: Int = getMaxDocumentNumberPerReason(dBase, profileID, documentReason, documentFiscalYear)
            // Aggiornamento tabella cloudcau (max num doc per causale)
            val dbWrite = dBase!!.writableDatabase
            try {
                dbWrite?.beginTransaction()

                val values = ContentValues()
                values.put("iddocdev", maxProgr)
                // The cloudcau row is matched by reason and profile only; the fiscal year used to
                // compute maxProgr is not part of this match.
                dbWrite?.update("cloudcau", values, "idcodcau = ? and itprofilo = ?", arrayOf(documentReason, profileID))
                dbWrite?.setTransactionSuccessful()
            } finally {
                dbWrite?.endTransaction()
            }
        }

        // Fails only when both counters are -1. For example, with cloudVersion below 200.019
        // delete4 stays 0, so the result is success whatever delete1 holds.
        return if (delete1 != -1 || delete4 != -1) MobiResult(true, documentNumber) else MobiResult(false, documentNumber)
    }

    /**
     * Restituisce il numero di documento massimo per causale ed esercizio
     *
     * @return Il numero di documento massimo, 0 se non trovato
     */
    fun getMaxDocumentNumberPerReason(dBase: DatabaseHelper?, profileID: String, documentReason: String, documentFiscalYear: String): Int {
        // Stays 0 when there is no helper, no cursor, no row or no max_num_doc column.
        var maxProgr = 0
        var cursor: Cursor?
        if (dBase != null) {
            // The cast makes the maximum numeric rather than textual: with numbers "9" and "10" a
            // text comparison picks "9", while the integer maximum is 10.
            cursor = dBase.execQuery(
                dBase.getDocLocaliTable(), arrayOf("Max(cast(addocdev as int)) as max_num_doc"), "adcodcau = ? and adcodese = ?", arrayOf(documentReason, documentFiscalYear), null, null, null, profileID
            )
            // use closes the cursor whatever happens inside the block.
            cursor?.use {
                if (it.moveToFirst()) {
                    // getColumnIndex returns -1 when the alias is missing, so the read is skipped
                    // and 0 is returned.
                    val iMaxProgr = it.getColumnIndex("max_num_doc")
                    if (iMaxProgr != -1) {
                        maxProgr = it.getInt(iMaxProgr)
                    }
                }
            }
        }
        return maxProgr
    }

    /**
     * Documenti per intestatario.
     *
     * @param dBase
     * - Profilo
     * - Il tipo di conto
     * - Codice conto
     * - Tipo conto del prospect
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getDocumentByHolder(dBase: DatabaseHelper?, profileID: String, accountType: String, accountCode: String, prospectType: String):List<DocumentLocalModel>? {
        // A null helper gives a null cursor, and getDocumentsFromCursor then returns null.
        val cursor: Cursor? = if (dBase != null) {
            dBase.execQuery(
                    dBase.getDocLocaliTable(),
                    DocLocaliTable.COLUMNS,
                    "case when adtipint = 'N' then (adtipcon = ? and adnomdev = ?) else (adtipcon = ? and adcodcon = ?) end",
                    arrayOf(prospectType, accountCode, accountType, accountCode),
                    "addocdev", null, null, profileID
            )
        } else {
            null
        }

        return getDocumentsFromCursor(cursor)
    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getDocumentAgents(dBase: DatabaseHelper?, profileID: String, adcodute: String, documentReason: String):List<String>? {
        // Stays null when there is no helper or no row matches, so callers must handle null rather
        // than an empty list.
        var list : MutableList<String>? = null
        val cursor: Cursor? = if (dBase != null) {
            // Selects the adcodute values of rows with the given reason whose adcodute differs
            // from the one passed in.
            dBase.execQuery(
                    dBase.getDocLocaliTable(),
                    arrayOf("adcodute"),
                    "adcodute <> ? and adcodcau = ?",
                    arrayOf(adcodute, documentReason), "adcodute", null,
                    "adcodute", profileID
            )
        } else {
            null
        }

        // The cursor is closed by use once the loop ends or throws.
        cursor?.use {
            if (it.moveToFirst()) {
                // The list is created only after the first row is found, which is why an empty
                // result stays null.
                list = ArrayList<String>()
                while (!it.isAfterLast) {
                    // The column is looked up by name on every row; its value is read through
                    // DatabaseHelper.getFieldValue.
                    val data = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodute"), it)
                    list!!.add(data)
                    it.moveToNext()
                }
            }
        }
        return list
    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getDocumentsFromCursor(cursor: Cursor?):List<DocumentLocalModel>?{
        // Null is returned for a null cursor or a cursor with no rows; otherwise the list holds
        // one model per row, in cursor order.
        var list : MutableList<DocumentLocalModel>? = null
        // use closes the cursor passed in, so callers must not reuse it after this call.
        cursor?.use {
            if (it.moveToFirst()) {
                list = ArrayList<DocumentLocalModel>()
                while (!it.isAfterLast) {
                    // A fresh model per row, so no field carries over from the previous row.
                    val doc = DocumentLocalModel()
                    // Every column is looked up by name, so which values are present depends on
                    // the projection the caller queried, such as DocLocaliTable.COLUMNS in
                    // getDocumentByHolder; getColumnIndex returns -1 for a column that projection
                    // lacks.
                    doc.adserial = DatabaseHelper.getFieldValue(it.getColumnIndex("adserial"), it)
                    doc.adcodice = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodice"), it)
                    doc.andescri = DatabaseHelper.getFieldValue(it.getColumnIndex("andescri"), it)
                    doc.adscocl1 = DatabaseHelper.getFieldValue(it.getColumnIndex("adscocl1"), it)
                    doc.adscocl2 = DatabaseHelper.getFieldValue(it.getColumnIndex("adscocl2"), it)
                    doc.adscopag = DatabaseHelper.getFieldValue(it.getColumnIndex("adscopag"), it)
                    doc.itprofilo = DatabaseHelper.getFieldValue(it.getColumnIndex("itprofilo"), it)
                    doc.adtipcon = DatabaseHelper.getFieldValue(it.getColumnIndex("adtipcon"), it)
                    doc.adcodcon = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodcon"), it)
                    doc.adunmis1 = DatabaseHelper.getFieldValue(it.getColumnIndex("adunmis1"), it)
                    doc.adqtamov = DatabaseHelper.getFieldValue(it.getColumnIndex("adqtamov"), it)
                    doc.adprezzo = DatabaseHelper.getFieldValue(it.getColumnIndex("adprezzo"), it)
                    doc.adscont1 = DatabaseHelper.getFieldValue(it.getColumnIndex("adscont1"), it)
                    doc.adscont2 = DatabaseHelper.getFieldValue(it.getColumnIndex("adscont2"), it)
                    doc.adscont3 = DatabaseHelper.getFieldValue(it.getColumnIndex("adscont3"), it)
                    doc.adscont4 = DatabaseHelper.getFieldValue(it.getColumnIndex("adscont4"), it)
                    doc.adflomag = DatabaseHelper.getFieldValue(it.getColumnIndex("adflomag"), it)
                    doc.addocdev = DatabaseHelper.getFieldValue(it.getColumnIndex("addocdev"), it)
                    doc.addatins = DatabaseHelper.getFieldValue(it.getColumnIndex("addatins"), it)
                    doc.addateva = DatabaseHelper.getFieldValue(it.getColumnIndex("addateva"), it)
                    doc.adflsinc = DatabaseHelper.getFieldValue(it.getColumnIndex("adflsinc"), it)
                    doc.adnote_1 = DatabaseHelper.getFieldValue(it.getColumnIndex("adnote_1"), it)
                    doc.adnote_2 = DatabaseHelper.getFieldValue(it.getColumnIndex("adnote_2"), it)
                    doc.adcodlis = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodlis"), it)
                    doc.adscolis = DatabaseHelper.getFieldValue(it.getColumnIndex("adscolis"), it)
                    doc.adtcolis = DatabaseHelper.getFieldValue(it.getColumnIndex("adtcolis"), it)
                    doc.adcoddes = DatabaseHelper.getFieldValue(it.getColumnIndex("adcoddes"), it)
                    doc.ddnomdes = DatabaseHelper.getFieldValue(it.getColumnIndex("ddnomdes"), it)
                    doc.addesart = DatabaseHelper.getFieldValue(it.getColumnIndex("addesart"), it)
                    doc.totriga = DatabaseHelper.getFieldValue(it.getColumnIndex("totriga"), it)
                    doc.adcodpag = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodpag"), it)
                    doc.padescri = DatabaseHelper.getFieldValue(it.getColumnIndex("padescri"), it)
                    doc.ad_stato = DatabaseHelper.getFieldValue(it.getColumnIndex("ad_stato"), it)
                    doc.mvnumdoc = DatabaseHelper.getFieldValue(it.getColumnIndex("mvnumdoc"), it)
                    doc.mvalfdoc = DatabaseHelper.getFieldValue(it.getColumnIndex("mvalfdoc"), it)
                    doc.mvdatdoc = DatabaseHelper.getFieldValue(it.getColumnIndex("mvdatdoc"), it)
                    doc.adcodese = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodese"), it)
                    doc.adcodcau = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodcau"), it)
                    doc.adspetra = DatabaseHelper.getFieldValue(it.getColumnIndex("adspetra"), it)
                    doc.adalitra = DatabaseHelper.getFieldValue(it.getColumnIndex("adalitra"), it)
                    doc.adimpiva = DatabaseHelper.getFieldValue(it.getColumnIndex("adimpiva"), it)
                    doc.adcontra = DatabaseHelper.getFieldValue(it.getColumnIndex("adcontra"), it)
                    doc.adcodiva = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodiva"), it)
                    doc.adperiva = DatabaseHelper.getFieldValue(it.getColumnIndex("adperiva"), it)
                    doc.cprownum = DatabaseHelper.getFieldValue(it.getColumnIndex("cprownum"), it)
                    doc.adcodart = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodart"), it)
                    doc.adflveac = DatabaseHelper.getFieldValue(it.getColumnIndex("adflveac"), it)
                    doc.adcatdoc = DatabaseHelper.getFieldValue(it.getColumnIndex("adcatdoc"), it)
                    doc.adserdge = DatabaseHelper.getFieldValue(it.getColumnIndex("adserdge"), it)
                    doc.adrowdge = DatabaseHelper.getFieldValue(it.getColumnIndex("adrowdge"), it)
                    doc.netriga = DatabaseHelper.getFieldValue(it.getColumnIndex("netriga"), it)
                    doc.adcodvar = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodvar"), it)
                    doc.adaccont = DatabaseHelper.getFieldValue(it.getColumnIndex("adaccont"), it)
                    doc.adcodlot = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodlot"), it)
                    doc.adnomdev = DatabaseHelper.getFieldValue(it.getColumnIndex("adnomdev"), it)
                    doc.adsednom = DatabaseHelper.getFieldValue(it.getColumnIndex("adsednom"), it)
                    doc.adnumcol = DatabaseHelper.getFieldValue(it.getColumnIndex("adnumcol"), it)
                    doc.adtnucol = DatabaseHelper.getFieldValue(it.getColumnIndex("adtnucol"), it)
                    doc.adscont5 = DatabaseHelper.getFieldValue(it.getColumnIndex("adscont5"), it)
                    doc.admodinc = DatabaseHelper.getFieldValue(it.getColumnIndex("admodinc"), it)
                    doc.adivainc = DatabaseHelper.getFieldValue(it.getColumnIndex("adivainc"), it)
                    doc.adaliinc = DatabaseHelper.getFieldValue(it.getColumnIndex("adaliinc"), it)
                    doc.adspeinc = DatabaseHelper.getFieldValue(it.getColumnIndex("adspeinc"), it)
                    doc.adcodval = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodval"), it)
                    doc.adcodute = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodute"), it)
                    doc.adserrid = DatabaseHelper.getFieldValue(it.getColumnIndex("adserrid"), it)
                    doc.adcodban = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodban"), it)
                    doc.addesban = DatabaseHelper.getFieldValue(it.getColumnIndex("addesban"), it)
                    doc.adflgsed = DatabaseHelper.getFieldValue(it.getColumnIndex("adflgsed"), it)
                    doc.adtipint = DatabaseHelper.getFieldValue(it.getColumnIndex("adtipint"), it)
                    doc.adsernom = DatabaseHelper.getFieldValue(it.getColumnIndex("adsernom"), it)
                    doc.noserial = DatabaseHelper.getFieldValue(it.getColumnIndex("noserial"), it)
                    doc.adpecfat = DatabaseHelper.getFieldValue(it.getColumnIndex("adpecfat"), it)
                    doc.adcodest = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodest"), it)
                    doc.adflgevd = DatabaseHelper.getFieldValue(it.getColumnIndex("adflgevd"), it)
                    doc.adivaese = DatabaseHelper.getFieldValue(it.getColumnIndex("adivaese"), it)
                    doc.adperese = DatabaseHelper.getFieldValue(it.getColumnIndex("adperese"), it)
                    doc.adcodcom = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodcom"), it)
                    doc.adtipatt = DatabaseHelper.getFieldValue(it.getColumnIndex("adtipatt"), it)
                    doc.adcodatt = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodatt"), it)
                    doc.admotint = DatabaseHelper.getFieldValue(it.getColumnIndex("admotint"), it)
                    doc.adrismot = DatabaseHelper.getFieldValue(it.getColumnIndex("adrismot"), it)
                    doc.adlavese = DatabaseHelper.getFieldValue(it.getColumnIndex("adlavese"), it)
                    doc.adintris = DatabaseHelper.getFieldValue(it.getColumnIndex("adintris"), it)
                    doc.adintini = DatabaseHelper.getFieldValue(it.getColumnIndex("adintini"), it)
                    doc.adintfin = DatabaseHelper.getFieldValue(it.getColumnIndex("adintfin"), it)
                    doc.adpauini = DatabaseHelper.getFieldValue(it.getColumnIndex("adpauini"), it)
                    doc.adpaufin = DatabaseHelper.getFieldValue(it.getColumnIndex("adpaufin"), it)
                    doc.adtotore = DatabaseHelper.getFieldValue(it.getColumnIndex("adtotore"), it)
                    doc.adtcodco = DatabaseHelper.getFieldValue(it.getColumnIndex("adtcodco"), it)
                    doc.adttipat = DatabaseHelper.getFieldValue(it.getColumnIndex("adttipat"), it)
                    doc.adtcodat = DatabaseHelper.getFieldValue(it.getColumnIndex("adtcodat"), it)
                    doc.adnumest = DatabaseHelper.getFieldValue(it.getColumnIndex("adnumest"), it)
                    doc.adalfest = DatabaseHelper.getFieldValue(it.getColumnIndex("adalfest"), it)
                    doc.addatest = DatabaseHelper.getFieldValue(it.getColumnIndex("addatest"), it)
                    doc.adcodpor = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodpor"), it)
                    doc.adtipart = DatabaseHelper.getFieldValue(it.getColumnIndex("adtipart"), it)
                    doc.adtipoma = DatabaseHelper.getFieldValue(it.getColumnIndex("adtipoma"), it)
                    // The list is non-null here because it was created after moveToFirst
                    // succeeded; the loop then advances until isAfterLast.
                    list!!.add(doc)
                    //Prossima tupla
                    it.moveToNext()
                }
            }
        }

        // The cursor is already closed by use at this point; only the built list or null leaves
        // the method.
        return list
    }
}
