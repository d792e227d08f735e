package com.evlatro.idhoc3.collection.repository

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.collection.CollectionModel
import com.evlatro.idhoc3.miscellanea.MobiResult

interface CollectionRepository {

    /**
     * In the shown implementation, a null dBase returns a non-error result holding an empty list.
     */
    fun getCollectionsNotAlreadyHandled(dBase: DatabaseHelper? = null, profileID: String) : MobiResult

    /**
     * The profile's collections not yet handled; null when profileID is null or the query fails.
     */
    fun findCollections(dBase: DatabaseHelper?, profileID: String?): List<CollectionModel>?

}
