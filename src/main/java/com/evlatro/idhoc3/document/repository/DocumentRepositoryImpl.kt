/*
 * Adapts DocumentDao to the repository interface. getDocumentNotHandled wraps the list in a
 * MobiResult with false as its first argument. When the DAO throws SQLiteException or
 * NullPointerException, it passes true and null instead. findDocuments unwraps that into a
 * nullable list.
 */
package com.evlatro.idhoc3.document.repository

import android.database.sqlite.SQLiteException
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel
import com.evlatro.idhoc3.miscellanea.MobiResult
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentRepositoryImpl @Inject constructor(
    private val application: BaseApplication
    ): DocumentRepository {
    override fun getDocumentNotHandled(dBase: DatabaseHelper?, profileID: String): MobiResult {
        return try {
            MobiResult(false, DocumentDao.getDocumentsNotAlreadyHandled(dBase, profileID))
        }catch (se: SQLiteException) {
            MobiResult(true, null)
        }catch (e: NullPointerException){
            MobiResult(true, null)
        }
    }

    /**
     * A null profileID returns null without querying. On an error result the as? cast of null also
     * gives null, so callers see null in both cases.
     */
    @Suppress("UNCHECKED_CAST")
    override fun findDocuments(dBase: DatabaseHelper?, profileID: String?): List<DocumentLocalModel>? =
        profileID?.let { getDocumentNotHandled(dBase, it).result as? List<DocumentLocalModel> }
}
