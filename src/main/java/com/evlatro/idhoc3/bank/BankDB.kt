/*
 * Loads a profile's banks through DatabaseHelper.execQuery and maps each cursor row's bacodban and
 * badesban columns into a BankModel. Both public methods pass their cursor to getBanksFromCursor,
 * which closes it and returns null instead of an empty list, so callers get null for no rows or a
 * null dBase.
 */
package com.evlatro.idhoc3.bank

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.BancheTable
import java.sql.SQLException

object BankDB {

    /**
     * Returns null when no bank exists, so the blank BankModel is only put at index 0 in front of
     * at least one real bank.
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getAllBanks(dBase: DatabaseHelper?, profileID: String, addEmptyRow: Boolean = false): List<BankModel>? =
        getBanksFromCursor(dBase?.execQuery(dBase.banksTable, profileID))?.let { banks ->
            if (banks.isNotEmpty()) {
                if (addEmptyRow)
                    banks.add(
                        0,
                        BankModel()
                    )

                banks
            } else
                null
        }

    /**
     * Filters on bacodban and takes the first row, so duplicate codes yield the first one and no
     * match yields null.
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getBank(dBase: DatabaseHelper?, profileID: String, code: String): BankModel? =
        getBanksFromCursor(
            dBase?.execQuery(
                dBase.banksTable,
                BancheTable.COLUMNS,
                "bacodban = ? ",
                arrayOf(code),
                null,
                null,
                null,
                profileID
            )
        )?.get(0)

    /**
     * use closes the cursor even if reading throws; the do-while reads the first row before it
     * advances.
     */
    @Throws(SQLException::class, NullPointerException::class)
    private fun getBanksFromCursor(cursor: Cursor?): MutableList<BankModel>? =
        cursor?.use { c ->
            if (c.moveToFirst()) {
                mutableListOf<BankModel>().apply {
                    do {
                        add(
                            BankModel(
                                code = DatabaseHelper.getFieldValue(c.getColumnIndex("bacodban"), c)
                            ).apply {
                                description = DatabaseHelper.getFieldValue(c.getColumnIndex("badesban"), c)
                            }
                        )
                    } while (c.moveToNext())
                }
            } else {
                null
            }
        }

}
