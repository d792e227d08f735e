/*
 * Looks up last recorded prices from the DatabaseHelper's ultcostiTable for a profile, using the
 * where, args and order clauses the caller supplies. getPrice runs the query and keeps only the
 * first mapped row, so the order clause decides which price wins. getPricesFromCursor closes the
 * cursor and builds one LatestPriceModel per row from the mv columns, all read as strings.
 */
package com.evlatro.idhoc3.latest_price

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.UltcostiTable
import java.sql.SQLException

object LatestPriceDB {
    @Throws(SQLException::class, NullPointerException::class)
    fun getPrice(
        dBase: DatabaseHelper?,
        profileID: String,
        whereClause: String?,
        whereArgs: Array<String>?,
        orderByClause: String?
    ): LatestPriceModel? {
        val cursor = dBase?.execQuery(
            dBase.ultcostiTable,
            UltcostiTable.Columns,
            whereClause,
            whereArgs,
            null,
            null,
            orderByClause,
            profileID
        )
        // Null when dBase is null or nothing matches; with three matching rows, only the first in
        // orderByClause order is returned.
        return getPricesFromCursor(cursor)?.get(0)
    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getPricesFromCursor(cursor: Cursor?): MutableList<LatestPriceModel>? {
        return cursor?.use {
            // An empty cursor returns null instead of an empty list, which lets getPrice's
            // ?.get(0) avoid indexing an empty list.
            if (it.moveToFirst()) {
                val prices = mutableListOf<LatestPriceModel>()

                while (!it.isAfterLast) {
                    val mvtipcon = DatabaseHelper.getFieldValue(it.getColumnIndex("mvtipcon"), it)
                    val mvcodcon = DatabaseHelper.getFieldValue(it.getColumnIndex("mvcodcon"), it)
                    val mvcodart = DatabaseHelper.getFieldValue(it.getColumnIndex("mvcodart"), it)
                    prices.add(
                        LatestPriceModel(
                            mvtipcon,
                            mvcodcon,
                            mvcodart
                        ).apply {
                            // Price, discounts and unit are kept as raw strings, and no numeric
                            // parsing happens here.
                            mvprezzo = DatabaseHelper.getFieldValue(it.getColumnIndex("mvprezzo"), it)
                            mvscont1 = DatabaseHelper.getFieldValue(it.getColumnIndex("mvscont1"), it)
                            mvscont2 = DatabaseHelper.getFieldValue(it.getColumnIndex("mvscont2"), it)
                            mvscont3 = DatabaseHelper.getFieldValue(it.getColumnIndex("mvscont3"), it)
                            mvscont4 = DatabaseHelper.getFieldValue(it.getColumnIndex("mvscont4"), it)
                            mvunimis = DatabaseHelper.getFieldValue(it.getColumnIndex("mvunimis"), it)
                        }
                    )
                    it.moveToNext()
                }
                return@use prices
            } else {
                return@use null
            }
        }
    }
}
