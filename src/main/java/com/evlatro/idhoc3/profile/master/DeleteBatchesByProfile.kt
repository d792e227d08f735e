/*
 * Asks ProfileMasterViewModel.dBase to delete the lottiArtTable rows whose itprofilo matches this
 * profile's id, giving null instead of a result when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteBatchesByProfile(private val profile: ProfileEntity) {
    /**
     * Gestisce lotti collegati
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.lottiArtTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )
}
