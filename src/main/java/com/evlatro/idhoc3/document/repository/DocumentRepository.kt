package com.evlatro.idhoc3.document.repository

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel
import com.evlatro.idhoc3.miscellanea.MobiResult

interface DocumentRepository {
    /**
     * Fetches the not yet handled doc_local rows of one profile, wrapped in a MobiResult.
     */
    fun getDocumentNotHandled(dBase: DatabaseHelper?= null, profileID: String) : MobiResult

    /**
     * The profile's documents not yet handled; null when profileID is null or the query fails.
     */
    fun findDocuments(dBase: DatabaseHelper?, profileID: String?): List<DocumentLocalModel>?
}
