/*
 * Deletes the ultcostiTable rows bound to the profile id through itprofilo, and skips the call
 * when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteLatestPrices(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.ultcostiTable, "itprofilo = ?", arrayOf(profile.id), null)
