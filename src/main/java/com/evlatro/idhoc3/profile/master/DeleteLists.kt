/*
 * Removes the listiniTable rows whose itprofilo equals the profile id, and yields null without
 * dBase.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteLists(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.listiniTable, "itprofilo = ?", arrayOf(profile.id), null)
