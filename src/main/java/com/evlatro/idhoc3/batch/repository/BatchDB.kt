/*
 * Loads batches of an item for one profile from the local database, each joined with the net
 * quantity moved by local documents. The public getters build the SQL with queryCreation, run it,
 * and map the rows through getBatchesFromCursor, closing the cursor afterwards. An empty result
 * comes back as null rather than an empty list, and a null database also gives null.
 */
package com.evlatro.idhoc3.batch.repository

import android.database.Cursor
import android.database.DatabaseUtils.sqlEscapeString
import android.database.sqlite.SQLiteException
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.DatabaseHelper.tableDotField
import com.evlatro.idhoc3.batch.model.BatchModel2

object BatchDB{
    @Throws(SQLiteException::class, NullPointerException::class)
    private suspend fun getBatchesFromCursor(cursor: Cursor?): List<BatchModel2>? {
        var batches: MutableList<BatchModel2>? = null
        if (cursor!=null && cursor.moveToFirst()) {
            batches = mutableListOf()
            while (!cursor.isAfterLast) {
                val newBatch = BatchModel2(
                    batchCode = DatabaseHelper.getFieldValue(cursor.getColumnIndex("locodice"), cursor),
                    itemCode = DatabaseHelper.getFieldValue(cursor.getColumnIndex("locodart"), cursor),
                ).apply {
                    accountType = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lotipcon"), cursor)
                    accountCode = DatabaseHelper.getFieldValue(cursor.getColumnIndex("locodcon"), cursor)
                    accountDescription = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lodescon"), cursor)
                    supplierBatchCode = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lolotfor"), cursor)
                    note = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lo__note"), cursor)
                    state = DatabaseHelper.getFieldValue(cursor.getColumnIndex("loflstat"), cursor)
                    batchItemCode = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lottoart"), cursor)
                    unitMeasurement = DatabaseHelper.getFieldValue(cursor.getColumnIndex(BatchModel2.ARUNMIS1), cursor)
                    quantityMoved = DatabaseHelper.getFieldDoubleValue(cursor.getColumnIndex(BatchModel2.ADQTAMOV), cursor)
                    creationdate = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("lodatcre"), cursor)
                    expireDate = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("lodatsca"), cursor)
                    balance = DatabaseHelper.getFieldDoubleValue(cursor.getColumnIndex("lo_saldo"), cursor)
                }

                batches.add(newBatch)
                cursor.moveToNext()
            }
        }

        return batches
    }

    @Throws(SQLiteException::class, NullPointerException::class)
    suspend fun getBatches(dBase: DatabaseHelper?, profileID: String, itemCode: String?): List<BatchModel2>? {
        val cursor = dBase?.execQuery(queryCreation(profileID, itemCode))
        // use closes the cursor even if mapping throws; a null cursor from a null database passes
        // through and yields null.
        return cursor.use { getBatchesFromCursor(it) }
    }

    @Throws(SQLiteException::class, NullPointerException::class)
    suspend fun getBatch(dBase: DatabaseHelper?, profileID: String, itemCode: String?, batchCode: String?): BatchModel2? {
        val cursor = dBase?.execQuery(queryCreation(profileID, itemCode, batchCode))
        val batch = cursor.use { getBatchesFromCursor(it) }
        // The list is either null or non-empty, so index 0 is always present; when several rows
        // match, the first in sort order wins.
        return batch?.get(0)
    }

    /**
     * Builds the query joining the batches of an item with the quantities moved by the local documents,
     * optionally restricted to a single batch
     */
    @Throws(NullPointerException::class)
    private suspend fun queryCreation(profileID: String, itemCode: String?, batchCode: String? = null): String {
        // Selects the item's batches for this profile, joined to the item record on item code and
        // profile.
        val selectAnagrBatches = "Select *\n" +
                "From lottiart left outer join art_icol on locodart = arcodart and ${tableDotField("lottiart", "itprofilo")} = ${tableDotField("art_icol", "itprofilo")}\n" +
                "Where locodart = ${sqlEscapeString(itemCode)} and ${tableDotField("lottiart", "itprofilo")} = ${sqlEscapeString(profileID)}"

        // Computes the net quantity per batch and item over local documents in states B, D or P. A
        // '+' causal adds and anything else, including no causal, subtracts. The quantity is
        // converted by the matching unit's factor, where '*' divides and any other operator
        // multiplies. Example: a '+' row of 10 in unit arunmis2 with aroperat '*' and armoltip 2
        // adds 5.
        val selectDocBatches = "Select adcodlot, adcodart, sum((case idflcasc when '+' then 1 else -1 end) * " +
                "(case adunmis1 " +
                    "when arunmis2 then (case aroperat when '*' then adqtamov / armoltip else adqtamov * armoltip end) " +
                    "when caunimis then (case caoperat when '*' then adqtamov / camoltip else adqtamov * camoltip end) " +
                    "else adqtamov end)) as adqtamov\n" +
                "From doc_local left outer join cloudcau on adcodcau = idcodcau and ${tableDotField("doc_local", "itprofilo")} = ${tableDotField("cloudcau", "itprofilo")}" +
                    " left outer join art_icol on adcodart = cacodice and ${tableDotField("doc_local", "itprofilo")} = ${tableDotField("art_icol", "itprofilo")}\n" +
                "Where ${tableDotField("doc_local", "itprofilo")} = ${sqlEscapeString(profileID)} and ad_stato IN ('B', 'D', 'P')\n" +
                "Group by adcodlot, adcodart"

        // The left join keeps batches with no document movements. The batch filter is added only
        // for a non-blank batchCode, so a blank one matches every batch of the item.
        val selectAll = "Select *\n" +
                "From\n(\t$selectAnagrBatches\n) as A left outer join (\t$selectDocBatches\n) as B on A.locodart = B.adcodart and A.locodice = adcodlot" +
                if(!batchCode.isNullOrBlank()) "\nWhere locodice = ${sqlEscapeString(batchCode)} and locodart = ${sqlEscapeString(itemCode)}" else ""

        // Rearranges characters 7–10, 4–5 and 1–2 of lodatcre so that DD/MM/YYYY text sorts as
        // YYYYMMDD. Rows come oldest first, then by batch code.
        return selectAll + "\nOrder by substr(lodatcre, 7, 4) || substr(lodatcre, 4, 2) || substr(lodatcre, 1, 2), locodice"
    }
}
