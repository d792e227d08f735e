/*
 * Deletes the docLocaliTable rows whose itprofilo equals the profile id, and yields null when
 * dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deleteDocuments(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.docLocaliTable, "itprofilo = ?", arrayOf(profile.id), null)
