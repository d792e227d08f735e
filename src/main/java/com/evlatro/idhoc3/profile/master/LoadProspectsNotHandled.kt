package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.profile.ProfileEntity
import com.evlatro.idhoc3.profile.master.ProfileMasterViewModel.Companion.dBase

// Keeps the repository result only when it is a list
private suspend fun ProfileMasterViewModel.loadProspectsNotHandled(profile: ProfileEntity?): List<AccountModel>? =
    accountRepository.getAllProspectNotAlreadyHandled(dBase, profile!!.id).result as? List<AccountModel>
