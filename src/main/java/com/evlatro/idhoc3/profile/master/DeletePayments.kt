/*
 * Deletes the pagamentiTable rows whose itprofilo matches the profile id, and yields null when
 * dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity

internal suspend fun deletePayments(profile: ProfileEntity) = ProfileMasterViewModel.dBase?.delete(ProfileMasterViewModel.dBase?.pagamentiTable, "itprofilo = ?", arrayOf(profile.id), null)
