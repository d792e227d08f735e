/*
 * Deletes ahcStoDocTable rows matching itprofilo = profile.id, or yields null when dBase is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity
import com.evlatro.idhoc3.profile.master.ProfileMasterViewModel.Companion.dBase

internal fun deleteStatisticsHeader(profile: ProfileEntity): Int? = dBase?.delete(dBase?.ahcStoDocTable, "itprofilo = ?", arrayOf(profile.id), null)
