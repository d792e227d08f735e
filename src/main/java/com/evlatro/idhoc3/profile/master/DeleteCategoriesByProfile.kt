/*
 * Asks the shared ProfileMasterViewModel.dBase to delete the categorieTable rows whose itprofilo
 * equals this profile's id, returning delete's result, or null if dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteCategoriesByProfile (
    private val profile: ProfileEntity,
){
    /**
     * Cancellazione: categorie collegate
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.categorieTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )


}
