package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.document.master.device.DocumentLocalModel
import com.evlatro.idhoc3.profile.ProfileEntity
import com.evlatro.idhoc3.profile.master.ProfileMasterViewModel.Companion.dBase

// Keeps the repository result only when it is a list
private suspend fun ProfileMasterViewModel.loadDocumentsNotHandled(profile: ProfileEntity?): List<DocumentLocalModel>? =
    documentRepository.getDocumentNotHandled(dBase, profile!!.id).result as? List<DocumentLocalModel>
