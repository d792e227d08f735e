/*
 * Asks ProfileMasterViewModel.dBase to delete the valuteTable rows whose itprofilo matches this
 * profile's id, giving null instead of a result when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal class DeleteCurrenciesByProfile(private val profile: ProfileEntity) {
    /**
     * Gestisce valute collegate
     */
     suspend fun deleteRows(): Int? =
        ProfileMasterViewModel.dBase?.delete(
            ProfileMasterViewModel.dBase?.valuteTable,
            "itprofilo = ?",
            arrayOf(profile.id),
            null
        )

}
