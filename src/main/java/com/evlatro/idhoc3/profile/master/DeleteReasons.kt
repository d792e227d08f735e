/*
 * Removes the cloudCauTable rows tied to the profile id via itprofilo, and skips the call if dBase
 * is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteReasons(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.cloudCauTable, "itprofilo = ?", arrayOf(profile.id), null)
