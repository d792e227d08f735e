/*
 * Removes the partiteTable rows matching the profile id on itprofilo, and does nothing when dBase
 * is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteDueDates(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.partiteTable, "itprofilo = ?", arrayOf(profile.id), null)
