/*
 * Loads nation rows for a profile from the database helper's nazioniTable and maps each cursor row
 * to a NationModel. Both public queries share getNationsFromCursor, which returns null when there
 * is no cursor or no row, so callers must handle null rather than an empty list.
 */
package com.evlatro.idhoc3.nation

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.NazioniTable
import java.sql.SQLException
import kotlin.io.use

object NationDB {

    @Throws(SQLException::class, NullPointerException::class)
    fun getAllNations(dBase: DatabaseHelper?, profileID: String, addEmptyRow: Boolean = false): MutableList<NationModel>? {
        val cursor = dBase?.execQuery(dBase.nazioniTable, profileID)
        val result = getNationsFromCursor(cursor)

        // The empty NationModel goes at index 0 only when at least one nation was read; a null or
        // empty result is returned unchanged.
        if (!result.isNullOrEmpty() && addEmptyRow) {
            result.add(0, NationModel(null)) }

        return result
    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getNation(dBase: DatabaseHelper?, profileID: String, code: String): NationModel? {
        val cursor = dBase?.execQuery(dBase.nazioniTable, NazioniTable.COLUMNS, "nacodnaz = ? ", arrayOf(code), null, null, null, profileID)
        val result = getNationsFromCursor(cursor)
        // Takes the first matching row; null when nothing matches or dBase is null.
        return result?.get(0)
    }

    @Throws(SQLException::class, NullPointerException::class)
    private fun getNationsFromCursor(cursor: Cursor?): MutableList<NationModel>? {

        // use closes the cursor even when reading throws, and also after the early return.
        cursor?.use {
            if (it.moveToFirst()) {
                val  nations = mutableListOf<NationModel>()
                while (!it.isAfterLast) {
                    val index_nacodnaz = it.getColumnIndex("nacodnaz")
                    val location_id: String? = DatabaseHelper.getFieldValue(index_nacodnaz, it)
                    val item = NationModel(location_id)


                    val index_nadesnaz = it.getColumnIndex("nadesnaz")
                    item.nadesnaz = DatabaseHelper.getFieldValue(index_nadesnaz, it)

                    val index_nacodiso = it.getColumnIndex("nacodiso")
                    item.nacodiso = DatabaseHelper.getFieldValue(index_nacodiso, it)

                    val index_nacodval = it.getColumnIndex("nacodval")
                    item.nacodval = DatabaseHelper.getFieldValue(index_nacodval, it)

                   nations.add(item)
                    it.moveToNext()
                }
                return nations
            }
        }

        return null
    }
}
