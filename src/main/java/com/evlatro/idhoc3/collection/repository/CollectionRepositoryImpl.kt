/*
 * Singleton CollectionRepository that wraps CollectionDao results in a MobiResult, turning SQLite
 * and null-pointer failures into an error flag instead of thrown exceptions; findCollections
 * unwraps that result for callers that want a plain list.
 */
package com.evlatro.idhoc3.collection.repository

import android.database.sqlite.SQLiteException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.collection.CollectionModel
import com.evlatro.idhoc3.miscellanea.MobiResult

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CollectionRepositoryImpl @Inject constructor(private val application: BaseApplication) : CollectionRepository {

    override fun getCollectionsNotAlreadyHandled(dBase: DatabaseHelper?, profileID: String): MobiResult {
        return try {
            MobiResult(errorFound = false, result = CollectionDao.getAllCollectionsNotAlreadyHandled(dBase, profileID))
        } catch (e: SQLiteException) {
            MobiResult(errorFound = true, result = null)
        } catch (e: NullPointerException) {
            MobiResult(errorFound = true, result = null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun findCollections(dBase: DatabaseHelper?, profileID: String?): List<CollectionModel>? =
        profileID?.let { getCollectionsNotAlreadyHandled(dBase, it).result as? List<CollectionModel> }

}
