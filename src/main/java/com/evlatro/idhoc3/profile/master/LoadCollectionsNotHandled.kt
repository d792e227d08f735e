package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.collection.CollectionModel
import com.evlatro.idhoc3.profile.ProfileEntity
import com.evlatro.idhoc3.profile.master.ProfileMasterViewModel.Companion.dBase

// Keeps the repository result only when it is a list
private suspend fun ProfileMasterViewModel.loadCollectionsNotHandled(profile: ProfileEntity?): List<CollectionModel>? =
    collectionRepository.getCollectionsNotAlreadyHandled(dBase, profile!!.id).result as? List<CollectionModel>
