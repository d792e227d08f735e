/*
 * Asks ProfileMasterViewModel.dBase to delete the mod_incassoTable rows whose itprofilo matches
 * this profile's id, returning delete's result, or null when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteCollectionModalitiesByProfile(private val profile: ProfileEntity) {
    /**
     * Gestisce modalità di incasso
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.mod_incassoTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )
}
