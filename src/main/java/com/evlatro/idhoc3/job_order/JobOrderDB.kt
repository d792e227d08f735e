/*
 * Reads job orders for a profile from the DatabaseHelper's commesseAttivitaTable and maps them to
 * JobOrderModel. Each query's cursor goes to getJobOrdersFromCursor, which closes it and reads
 * cncodcan and cndescan from each row. A null helper or an empty result gives null, not an empty
 * list. Placeholder rows are added at index 0 only when real rows exist.
 */
package com.evlatro.idhoc3.job_order

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.CommesseAttivitaTable
import java.sql.SQLException

object JobOrderDB {
    @Throws(SQLException::class, NullPointerException::class)
    fun getAllJobOrders(
        dBase: DatabaseHelper?,
        profileID: String,
        addEmptyRow: Boolean = false
    ): MutableList<JobOrderModel>? {
        val cursor = dBase?.execQuery(dBase.commesseAttivitaTable, profileID)
        return getJobOrdersFromCursor(cursor).also {
            if ((!it.isNullOrEmpty()) && addEmptyRow) {
                // The placeholder has a null code, so its generic label is an empty string; for
                // example, three rows become four, with the blank one first.
                it.add(0, JobOrderModel(code = null))
            }
        }
    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getJobOrder(dBase: DatabaseHelper?, profileID: String, code: String): JobOrderModel? {
        val cursor = dBase?.execQuery(
            dBase.commesseAttivitaTable,
            CommesseAttivitaTable.COLUMNS,
            "cncodcan = ? ",
            arrayOf(code),
            null,
            null,
            null,
            profileID
        )
        val jobOrders = getJobOrdersFromCursor(cursor)
        // Null when no row matches; if several rows share the code, only the first cursor row is
        // returned.
        return jobOrders?.get(0)

    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getJobOrderForAccount(
        dBase: DatabaseHelper?,
        profileID: String,
        accountCode: String,
        accountType: String,
        addEmptyRow: Boolean = false
    ): MutableList<JobOrderModel>? {
        // The empty-string argument also matches rows with no account code, so generic job orders
        // of the same account type are included. The descending cncodcon order puts
        // account-specific rows before those blank-code ones.
        val cursor = dBase?.execQuery(
            dBase.commesseAttivitaTable,
            CommesseAttivitaTable.COLUMNS,
            "(cncodcon = ? or cncodcon = ?) and cntipcon = ?",
            arrayOf(accountCode, "", accountType),
            "cncodcan",
            null,
            "cncodcon desc, cncodcan asc ",
            profileID
        )
        return getJobOrdersFromCursor(cursor).also {
            if(!it.isNullOrEmpty()){
                if(addEmptyRow){
                    // Unlike getAllJobOrders, this placeholder carries its text as the code, so
                    // getGenericLabel shows that text.
                    it.add(0, JobOrderModel("Senza commessa"))
                }

            }
        }
    }

    @Throws(SQLException::class, NullPointerException::class)
    private fun getJobOrdersFromCursor(cursor: Cursor?): MutableList<JobOrderModel>? {
        return cursor?.use {
            if (it.moveToFirst()) {
                val jobOrders = mutableListOf<JobOrderModel>()
                while (!it.isAfterLast) {
                    val cancodcan = DatabaseHelper.getFieldValue(it.getColumnIndex("cncodcan"), it)
                    jobOrders.add(
                        JobOrderModel(cancodcan).apply {
                            description = DatabaseHelper.getFieldValue(it.getColumnIndex("cndescan"), it)
                        }
                    )
                    it.moveToNext()
                }
                return@use jobOrders
            } else {
                return@use null
            }

        }
    }
}
