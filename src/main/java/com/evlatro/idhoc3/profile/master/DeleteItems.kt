/*
 * Deletes the articoliTable rows whose itprofilo matches the profile id, and yields null if dBase
 * is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteItems(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.articoliTable, "itprofilo = ?", arrayOf(profile.id), null)
