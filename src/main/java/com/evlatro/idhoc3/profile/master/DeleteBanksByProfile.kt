/*
 * Asks the shared ProfileMasterViewModel.dBase to delete the banksTable rows whose itprofilo
 * matches this profile's id; the result is null when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteBanksByProfile(private val profile: ProfileEntity) {
    /**
     * Gestisce banche collegate
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.banksTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )
}
