/*
 * Exposes the batch queries to callers, taking the profile id from the application and absorbing
 * database failures. The list query returns null both for no rows and for a caught SQLite or
 * null-pointer exception, after printing its stack trace. The single-batch query wraps the batch,
 * or null, in a non-error MobiResult and maps each caught exception type to its own error
 * category.
 */
package com.evlatro.idhoc3.batch.repository

import android.database.sqlite.SQLiteException
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.batch.model.BatchModel2
import com.evlatro.idhoc3.miscellanea.MobiResult
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BatchRepositoryImpl @Inject constructor(
        private val application: BaseApplication
) : BatchRepository {

    /**
     * Get batches from an item
     * @param dBase the database to query
     * @param itemCode the item to search batches of
     * @return all the batches of the item
     */
    override suspend fun getBatchesFromItem(
            dBase: DatabaseHelper?,
            itemCode: String?,
    ): List<BatchModel2>? {
        return try {
            BatchDB.getBatches(dBase, UtilityClass.getIDProfilo(application), itemCode)
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }catch (e: NullPointerException) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun getBatch(
            dBase: DatabaseHelper?,
            itemCode: String?,
            batchCode: String?,
    ): MobiResult {
        return try {
            // A missing batch still gives a non-error result holding null, so callers must check
            // the payload as well as the error flag.
            val result =  BatchDB.getBatch(dBase, UtilityClass.getIDProfilo(application), itemCode, batchCode)
            MobiResult(
                    false,
                    result
            )
        } catch (e: SQLiteException) {
            e.printStackTrace()
            MobiResult(
                    true,
                    MobiResult.MobiErrorsCategory.SQL_ERROR
            )
        }catch (e: NullPointerException) {
            e.printStackTrace()
            MobiResult(
                    true,
                    MobiResult.MobiErrorsCategory.NULL_POINTER_ERROR
            )
        }
    }

}
