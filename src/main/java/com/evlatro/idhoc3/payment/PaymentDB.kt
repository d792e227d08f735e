/*
 * Reads the payment rows of a profile through the database helper and turns them into PaymentModel
 * objects. Both public functions build a cursor with execQuery and pass it to
 * getPaymentsFromCursor. That function closes the cursor and returns null, never an empty list,
 * when the cursor is null or has no rows, so callers must handle null.
 */
package com.evlatro.idhoc3.payment

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.PagamentiTable
import java.sql.SQLException
import kotlin.io.use

object PaymentDB {

    @Throws(SQLException::class, NullPointerException::class)
    fun getAllPayments(
        dBase: DatabaseHelper?,
        profileID: String,
        addEmptyRow: Boolean = false
    ): List<PaymentModel>? {
        // When dBase is null the cursor is null too, so the function returns null without
        // querying.
        val cursor = dBase?.execQuery(dBase.pagamentiTable, profileID)

        // The cast works because a non-null result is always built with mutableListOf. For
        // example, rows A and B become [blank, A, B], where the blank PaymentModel has every field
        // null.
        return getPaymentsFromCursor(cursor).also {
            // Blank entry at the top, only when there is at least one payment
            if (!it.isNullOrEmpty() && addEmptyRow) {
                (it as MutableList).add(0, PaymentModel())
            }
        }
    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getPayment(dBase: DatabaseHelper?, profileID: String, code: String): PaymentModel? {

        // The code is bound as a selection argument rather than written into the clause text.
        val sel = "pacodice = ? "
        val selArgs = arrayOf(code)

        val cursor = dBase?.execQuery(
            dBase.pagamentiTable,
            PagamentiTable.COLUMNS,
            sel,
            selArgs,
            null,
            null,
            null,
            profileID
        )

        // get(0) cannot go out of range, because a non-null list always holds at least one row. An
        // unmatched code gives null, and when several rows match only the first in cursor order is
        // returned.
        return getPaymentsFromCursor(cursor)?.get(0)
    }

    @Throws(SQLException::class, NullPointerException::class)
    private fun getPaymentsFromCursor(cursor: Cursor?): List<PaymentModel>? {
        var result: MutableList<PaymentModel>? = null
        // use closes the cursor when the block ends, even if reading throws. A null cursor skips
        // the block and leaves result null.
        cursor?.use { cur ->
            if (cur.moveToFirst()) {
                result = mutableListOf()
                while (!cur.isAfterLast) {
                    // Columns are looked up by name on every row. pacodice goes to the constructor
                    // and the other fields are set afterwards.
                    PaymentModel(DatabaseHelper.getFieldValue(cur.getColumnIndex("pacodice"), cur)).apply {
                        padescri = DatabaseHelper.getFieldValue(cur.getColumnIndex("padescri"), cur)
                        paobiban = DatabaseHelper.getFieldValue(cur.getColumnIndex("paobiban"), cur)
                        pasconto = DatabaseHelper.getFieldValue(cur.getColumnIndex("pasconto"), cur)
                        paspeinc = DatabaseHelper.getFieldValue(cur.getColumnIndex("paspeinc"), cur)
                        paspein2 = DatabaseHelper.getFieldValue(cur.getColumnIndex("paspein2"), cur)
                        pavalinc = DatabaseHelper.getFieldValue(cur.getColumnIndex("pavalinc"), cur)
                        pavalin2 = DatabaseHelper.getFieldValue(cur.getColumnIndex("pavalin2"), cur)
                    }.let {
                        result?.add(it)
                    }
                    // Without this advance the loop would never reach isAfterLast.
                    cur.moveToNext()
                }
            } else
                result = null
        }
        return result
    }
}
