/*
 * Reads a profile's currency rows through DatabaseHelper queries and turns each cursor row into a
 * CurrencyModel. Both public lookups pass their cursor to one private mapper, which closes it and
 * gives null rather than an empty list when there are no rows.
 */
package com.evlatro.idhoc3.currency

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.ValuteTable

object CurrencyDB {
    fun getAllCurrencies(
        dBase: DatabaseHelper?,
        profileID: String,
        addEmptyRow: Boolean = false
    ): List<CurrencyModel>? {
        val cursor = dBase?.execQuery(dBase.valuteTable, profileID)
        val currencies = getCurrenciesFromCursor(cursor)
        // A non-null list always holds at least one row, so the blank model only ever goes ahead
        // of real results: three currencies give four entries, with the blank one at index 0.
        if (currencies != null && currencies.isNotEmpty()) {
            if (addEmptyRow) {
                currencies.add(0, CurrencyModel())
            }
        }
        return currencies
    }

    @Throws(java.sql.SQLException::class)
    fun getCurrency(dBase: DatabaseHelper?, profileID: String, code: String): CurrencyModel? {
        val pq = dBase?.execQuery(
            dBase.valuteTable, ValuteTable.COLUMNS, "vacodval = ? ", arrayOf(code),
            null, null, null, profileID
        )
        // Index 0 always exists here, because a non-null list is never empty; if several rows
        // share the code, only the first is returned, and no match gives null.
        return getCurrenciesFromCursor(pq)?.get(0)
    }

    private fun getCurrenciesFromCursor(cursor: Cursor?): MutableList<CurrencyModel>? {
        if (cursor == null) return null
        // use closes the cursor on every return path, including the null one for zero rows.
        cursor.use {
            if (it.moveToFirst()) {
                val currencies: MutableList<CurrencyModel> = mutableListOf()
                while (!it.isAfterLast) {
                    val currency = CurrencyModel(
                        DatabaseHelper.getFieldValue(it.getColumnIndex("vacodval"), it)
                    ).apply {
                        vadesval = DatabaseHelper.getFieldValue(it.getColumnIndex("vadesval"), it)
                        vasimval = DatabaseHelper.getFieldValue(it.getColumnIndex("vasimval"), it)
                        vadecuni = DatabaseHelper.getFieldValue(it.getColumnIndex("vadecuni"), it)
                        vadectot = DatabaseHelper.getFieldValue(it.getColumnIndex("vadectot"), it)
                        vacodiso = DatabaseHelper.getFieldValue(it.getColumnIndex("vacodiso"), it)
                        valinval = DatabaseHelper.getFieldValue(it.getColumnIndex("valinval"), it)
                    }
                    // Add currency to the list
                    currencies.add(currency)
                    // Without this step, isAfterLast would never become true and the loop would
                    // not end.
                    it.moveToNext()
                }

                return currencies
            } else {
                return null
            }
        }
    }
}
