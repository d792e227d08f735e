/*
 * Asks ProfileMasterViewModel.dBase to delete the artCarrTable rows whose itprofilo matches this
 * profile's id; a null dBase makes deleteRows return null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteCartByProfile( private val profile: ProfileEntity,) {
    /**
     * Gestisce carrelli collegati
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.artCarrTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )
}
