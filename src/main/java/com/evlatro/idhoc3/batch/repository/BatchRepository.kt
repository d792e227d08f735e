package com.evlatro.idhoc3.batch.repository

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.batch.model.BatchModel2
import com.evlatro.idhoc3.miscellanea.MobiResult

/**
 * Callers never pass the profile; BatchRepositoryImpl reads it from the application and limits
 * every query to it.
 */
interface BatchRepository{
    /**
     * Get all batches of an item
     * @param dBase the database to query
     * @param itemCode the item to search batches of
     * @return all the batches of the item
     */
    suspend fun getBatchesFromItem(dBase: DatabaseHelper?, itemCode: String?): List<BatchModel2>?
    /**
     * Get batch of an item
     * @param dBase the database to query
     * @param itemCode the item to search batches of
     * @param batchCode the batch to search
     * @return the result holding the batch found
     */
    suspend fun getBatch(dBase: DatabaseHelper?, itemCode: String?, batchCode: String?): MobiResult
}
