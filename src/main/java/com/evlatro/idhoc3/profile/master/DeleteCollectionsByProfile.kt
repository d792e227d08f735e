/*
 * Asks ProfileMasterViewModel.dBase to delete the incassiTable rows whose itprofilo matches this
 * profile's id; the result is null when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteCollectionsByProfile(private val profile: ProfileEntity) {
    /**
     * Gestisce incassi collegati
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.incassiTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )

}
