/*
 * Removes the desdiveTable rows whose itprofilo is the profile id, and does nothing if dBase is
 * null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteOffices(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.desdiveTable, "itprofilo = ?", arrayOf(profile.id), null)
