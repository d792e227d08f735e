/*
 * Reads collections from the local ahc_incassi table: getAllCollectionsNotAlreadyHandled runs the
 * query and passes the cursor to getCollectionsFromCursor, which maps each row to a
 * CollectionModel. use closes the cursor once mapping returns, so the mapper must read every row
 * before it returns.
 */
package com.evlatro.idhoc3.collection.repository

import android.database.Cursor
import android.database.sqlite.SQLiteException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.collection.CollectionModel

object CollectionDao {

    @Throws(SQLiteException::class, NullPointerException::class)
    fun getAllCollectionsNotAlreadyHandled(dBase: DatabaseHelper? = null, profileID: String) : List<CollectionModel> {
        // Selects the profile's rows whose pt_stato is B or D; for profile P1 the arguments bind
        // as P1, B, D, so a row of P1 with pt_stato A is left out.
        return dBase
                ?.execQuery("SElect * from ahc_incassi where itprofilo = ? and (pt_stato = ? OR pt_stato = ?)",
                        arrayOf(profileID, "B", "D")).use { getCollectionsFromCursor(it) }
    }

    @Throws(SQLiteException::class, NullPointerException::class)
    private fun getCollectionsFromCursor(cursor: Cursor?=null): List<CollectionModel> {
        val incassi = arrayListOf<CollectionModel>()
        // A null dBase gives a null cursor here, since use accepts a null receiver, so the result
        // is an empty list rather than an exception.
        if (cursor == null) return incassi
        // moveToFirst is false for an empty result, so zero rows give an empty list; otherwise
        // rows are appended in cursor order until the cursor moves past the last one.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                // Each field is looked up by column name, so the mapping does not depend on column
                // order; pttotinc is read from the TOT_INC column, not from a column named
                // pttotinc.
                val incasso = CollectionModel().apply {
                    ptnumpar = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptnumpar"), cursor)
                    ptdatsca = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptdatsca"), cursor)
                    pttipcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("pttipcon"), cursor)
                    ptcodcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptcodcon"), cursor)
                    ptmodpag = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptmodpag"), cursor)
                    pt_segno = DatabaseHelper.getFieldValue(cursor.getColumnIndex("pt_segno"), cursor)
                    pttotimp = DatabaseHelper.getFieldValue(cursor.getColumnIndex("pttotimp"), cursor)
                    ptdatinc = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptdatinc"), cursor)
                    pt__note = DatabaseHelper.getFieldValue(cursor.getColumnIndex("pt__note"), cursor)
                    cprownum = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cprownum"), cursor)
                    pt_stato = DatabaseHelper.getFieldValue(cursor.getColumnIndex("pt_stato"), cursor)
                    ptcodval = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptcodval"), cursor)
                    ptmodinc = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptmodinc"), cursor)
                    ptnumdev = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptnumdev"), cursor)
                    ptcodese = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptcodese"), cursor)
                    ptserabb = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptserabb"), cursor)
                    ptimpdoc = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptimpdoc"), cursor)
                    ptalfdoc = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptalfdoc"), cursor)
                    ptdespag = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptdespag"), cursor)
                    ccflinso = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ccflinso"), cursor)
                    ptdescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptdescri"), cursor)
                    ptnumdoc = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptnumdoc"), cursor)
                    ptdatdoc = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ptdatdoc"), cursor)
                    pttotinc = DatabaseHelper.getFieldValue(cursor.getColumnIndex("TOT_INC"), cursor)
                    andescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("andescri"), cursor)
                    midescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("midescri"), cursor)
                }
                incassi.add(incasso)
                // Without this step isAfterLast never becomes true and the loop never ends.
                cursor.moveToNext()
            }
        }
        return incassi
    }

}
