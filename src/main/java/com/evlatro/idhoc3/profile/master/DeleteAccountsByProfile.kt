/*
 * Asks the shared ProfileMasterViewModel.dBase to delete the cliforTable rows whose itprofilo
 * equals this profile's id, returning delete's result, or null when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteAccountsByProfile(private val profile: ProfileEntity) {
    /**
     * Gestione conti collegati al profilo
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.cliforTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )

}
