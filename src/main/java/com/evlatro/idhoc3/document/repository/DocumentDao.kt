/*
 * Reads rows of the local doc_local table for one profile and turns each row into a
 * DocumentLocalModel. The public query method builds a parameterised SQL statement and runs it
 * through the DatabaseHelper. It then hands the resulting cursor to a private mapper, which walks
 * every row, copies each named column into the matching property and closes the cursor at the end.
 * The object holds no state between calls; the DatabaseHelper passed in is its only link to the
 * database.
 */
package com.evlatro.idhoc3.document.repository

import android.database.Cursor
import android.database.sqlite.SQLiteException
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel
import kotlin.io.use

// DAO che contiene le logis di accesso alle tabelle tramite API SQlite
object DocumentDao {
    @Throws(SQLiteException::class, NullPointerException::class)
    fun getDocumentsNotAlreadyHandled(dBase: DatabaseHelper?= null, profileID: String): MutableList<DocumentLocalModel> {
        // The three placeholders are bound in order from the array below: itprofilo to profileID,
        // then the two ad_stato values. The parentheses keep the OR inside the profile filter. AND
        // binds tighter than OR, so without them any row with status P would match whatever its
        // profile.
        val query = "Select * from doc_local where itprofilo = ? and (ad_stato = ? OR ad_stato = ?)"

        // The array must stay in the same order as the placeholders; the safe call leaves the
        // cursor null when dBase is null.
        val cursor : Cursor? = dBase?.execQuery(query, arrayOf<String>(profileID, "B", "P"))
        return getDocumentFromCursor(cursor)
    }


    /**
     * Maps every row of the cursor to a new DocumentLocalModel, keeping cursor order, and never
     * returns null. For a cursor of three rows, moveToFirst lands on the first row and the
     * do-while adds it. moveToNext then succeeds twice more and returns false on the third call,
     * leaving three models. A null or empty cursor yields an empty list.
     */
    @Throws(SQLiteException::class, NullPointerException::class)
    private fun getDocumentFromCursor(cursor: Cursor?= null) : MutableList<DocumentLocalModel>{
        // Created before the cursor is checked, so the null and no-row paths still return a list
        // that callers can add to.
        val documentList : MutableList<DocumentLocalModel> = ArrayList()

        // use closes the cursor when the block ends, also when a column read throws, so the error
        // paths that the repository catches leave no cursor open.
        cursor?.use {
                cur ->
            if(cur.moveToFirst()) {
                do{
                    // A fresh model per row; reusing one instance would make every list entry the
                    // same object holding the last row's values.
                    val document = DocumentLocalModel()
                    // Each column is found by name, so the copy does not depend on the column
                    // order that SELECT * returns. getColumnIndex gives -1 for a name the table
                    // lacks, and what that yields is up to DatabaseHelper.getFieldValue. Adding a
                    // column means adding both the property on DocumentLocalModel and a line here
                    // with the exact column name.
                    document.adserial = DatabaseHelper.getFieldValue(cur.getColumnIndex("adserial"), cur)
                    document.adcodice = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodice"), cur)
                    document.andescri = DatabaseHelper.getFieldValue(cur.getColumnIndex("andescri"), cur)
                    document.adscocl1 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscocl1"), cur)
                    document.adscocl2 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscocl2"), cur)
                    document.adscopag = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscopag"), cur)
                    document.itprofilo = DatabaseHelper.getFieldValue(cur.getColumnIndex("itprofilo"), cur)
                    document.adtipcon = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtipcon"), cur)
                    document.adcodcon = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodcon"), cur)
                    document.adunmis1 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adunmis1"), cur)
                    document.adqtamov = DatabaseHelper.getFieldValue(cur.getColumnIndex("adqtamov"), cur)
                    document.adprezzo = DatabaseHelper.getFieldValue(cur.getColumnIndex("adprezzo"), cur)
                    document.adscont1 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscont1"), cur)
                    document.adscont2 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscont2"), cur)
                    document.adscont3 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscont3"), cur)
                    document.adscont4 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscont4"), cur)
                    document.adflomag = DatabaseHelper.getFieldValue(cur.getColumnIndex("adflomag"), cur)
                    document.addocdev = DatabaseHelper.getFieldValue(cur.getColumnIndex("addocdev"), cur)
                    document.addatins = DatabaseHelper.getFieldValue(cur.getColumnIndex("addatins"), cur)
                    document.addateva = DatabaseHelper.getFieldValue(cur.getColumnIndex("addateva"), cur)
                    document.adflsinc = DatabaseHelper.getFieldValue(cur.getColumnIndex("adflsinc"), cur)
                    document.adnote_1 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adnote_1"), cur)
                    document.adnote_2 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adnote_2"), cur)
                    document.adcodlis = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodlis"), cur)
                    document.adscolis = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscolis"), cur)
                    document.adtcolis = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtcolis"), cur)
                    document.adcoddes = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcoddes"), cur)
                    document.ddnomdes = DatabaseHelper.getFieldValue(cur.getColumnIndex("ddnomdes"), cur)
                    document.addesart = DatabaseHelper.getFieldValue(cur.getColumnIndex("addesart"), cur)
                    document.totriga = DatabaseHelper.getFieldValue(cur.getColumnIndex("totriga"), cur)
                    document.adcodpag = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodpag"), cur)
                    document.padescri = DatabaseHelper.getFieldValue(cur.getColumnIndex("padescri"), cur)
                    // ad_stato is copied too, so each returned model carries the B or P status
                    // that made the query select it.
                    document.ad_stato = DatabaseHelper.getFieldValue(cur.getColumnIndex("ad_stato"), cur)
                    document.mvnumdoc = DatabaseHelper.getFieldValue(cur.getColumnIndex("mvnumdoc"), cur)
                    document.mvalfdoc = DatabaseHelper.getFieldValue(cur.getColumnIndex("mvalfdoc"), cur)
                    document.mvdatdoc = DatabaseHelper.getFieldValue(cur.getColumnIndex("mvdatdoc"), cur)
                    document.adcodese = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodese"), cur)
                    document.adcodcau = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodcau"), cur)
                    document.adspetra = DatabaseHelper.getFieldValue(cur.getColumnIndex("adspetra"), cur)
                    document.adalitra = DatabaseHelper.getFieldValue(cur.getColumnIndex("adalitra"), cur)
                    document.adimpiva = DatabaseHelper.getFieldValue(cur.getColumnIndex("adimpiva"), cur)
                    document.adcontra = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcontra"), cur)
                    document.adcodiva = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodiva"), cur)
                    document.adperiva = DatabaseHelper.getFieldValue(cur.getColumnIndex("adperiva"), cur)
                    // The mapping goes on in the same pattern: in every line the property name and
                    // the column name are identical, so a line where the two differ stands out.
                    document.cprownum = DatabaseHelper.getFieldValue(cur.getColumnIndex("cprownum"), cur)
                    document.adcodart = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodart"), cur)
                    document.adflveac = DatabaseHelper.getFieldValue(cur.getColumnIndex("adflveac"), cur)
                    document.adcatdoc = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcatdoc"), cur)
                    document.adserdge = DatabaseHelper.getFieldValue(cur.getColumnIndex("adserdge"), cur)
                    document.adrowdge = DatabaseHelper.getFieldValue(cur.getColumnIndex("adrowdge"), cur)
                    document.netriga = DatabaseHelper.getFieldValue(cur.getColumnIndex("netriga"), cur)
                    document.adcodvar = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodvar"), cur)
                    document.adaccont = DatabaseHelper.getFieldValue(cur.getColumnIndex("adaccont"), cur)
                    document.adcodlot = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodlot"), cur)
                    document.adnomdev = DatabaseHelper.getFieldValue(cur.getColumnIndex("adnomdev"), cur)
                    document.adsednom = DatabaseHelper.getFieldValue(cur.getColumnIndex("adsednom"), cur)
                    document.adnumcol = DatabaseHelper.getFieldValue(cur.getColumnIndex("adnumcol"), cur)
                    document.adtnucol = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtnucol"), cur)
                    document.adscont5 = DatabaseHelper.getFieldValue(cur.getColumnIndex("adscont5"), cur)
                    document.admodinc = DatabaseHelper.getFieldValue(cur.getColumnIndex("admodinc"), cur)
                    document.adivainc = DatabaseHelper.getFieldValue(cur.getColumnIndex("adivainc"), cur)
                    document.adaliinc = DatabaseHelper.getFieldValue(cur.getColumnIndex("adaliinc"), cur)
                    document.adspeinc = DatabaseHelper.getFieldValue(cur.getColumnIndex("adspeinc"), cur)
                    document.adcodval = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodval"), cur)
                    document.adcodute = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodute"), cur)
                    document.adserrid = DatabaseHelper.getFieldValue(cur.getColumnIndex("adserrid"), cur)
                    document.adcodban = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodban"), cur)
                    document.addesban = DatabaseHelper.getFieldValue(cur.getColumnIndex("addesban"), cur)
                    document.adflgsed = DatabaseHelper.getFieldValue(cur.getColumnIndex("adflgsed"), cur)
                    document.adtipint = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtipint"), cur)
                    document.adsernom = DatabaseHelper.getFieldValue(cur.getColumnIndex("adsernom"), cur)
                    document.noserial = DatabaseHelper.getFieldValue(cur.getColumnIndex("noserial"), cur)
                    document.adpecfat = DatabaseHelper.getFieldValue(cur.getColumnIndex("adpecfat"), cur)
                    document.adcodest = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodest"), cur)
                    document.adflgevd = DatabaseHelper.getFieldValue(cur.getColumnIndex("adflgevd"), cur)
                    document.adivaese = DatabaseHelper.getFieldValue(cur.getColumnIndex("adivaese"), cur)
                    document.adperese = DatabaseHelper.getFieldValue(cur.getColumnIndex("adperese"), cur)
                    document.adcodcom = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodcom"), cur)
                    document.adtipatt = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtipatt"), cur)
                    document.adcodatt = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodatt"), cur)
                    document.admotint = DatabaseHelper.getFieldValue(cur.getColumnIndex("admotint"), cur)
                    document.adrismot = DatabaseHelper.getFieldValue(cur.getColumnIndex("adrismot"), cur)
                    document.adlavese = DatabaseHelper.getFieldValue(cur.getColumnIndex("adlavese"), cur)
                    document.adintris = DatabaseHelper.getFieldValue(cur.getColumnIndex("adintris"), cur)
                    document.adintini = DatabaseHelper.getFieldValue(cur.getColumnIndex("adintini"), cur)
                    document.adintfin = DatabaseHelper.getFieldValue(cur.getColumnIndex("adintfin"), cur)
                    document.adpauini = DatabaseHelper.getFieldValue(cur.getColumnIndex("adpauini"), cur)
                    document.adpaufin = DatabaseHelper.getFieldValue(cur.getColumnIndex("adpaufin"), cur)
                    document.adtotore = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtotore"), cur)
                    document.adtcodco = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtcodco"), cur)
                    document.adttipat = DatabaseHelper.getFieldValue(cur.getColumnIndex("adttipat"), cur)
                    document.adtcodat = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtcodat"), cur)
                    document.adnumest = DatabaseHelper.getFieldValue(cur.getColumnIndex("adnumest"), cur)
                    document.adalfest = DatabaseHelper.getFieldValue(cur.getColumnIndex("adalfest"), cur)
                    document.addatest = DatabaseHelper.getFieldValue(cur.getColumnIndex("addatest"), cur)
                    document.adcodpor = DatabaseHelper.getFieldValue(cur.getColumnIndex("adcodpor"), cur)
                    document.adtipart = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtipart"), cur)
                    document.adtipoma = DatabaseHelper.getFieldValue(cur.getColumnIndex("adtipoma"), cur)


                    // Added only after all its fields are set. If any read throws, the exception
                    // leaves through use, which closes the cursor, and the list built so far is
                    // dropped.
                    documentList.add(document)
               }  while(cur.moveToNext())
            }
        }

        // The order of the list is the order SQLite produced, since the query has no ORDER BY.
        return documentList
    }
}
