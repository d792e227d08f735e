/*
 * Deletes the nazioniTable rows matching the profile id on itprofilo, and returns null when dBase
 * is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteNations(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.nazioniTable, "itprofilo = ?", arrayOf(profile.id), null)
