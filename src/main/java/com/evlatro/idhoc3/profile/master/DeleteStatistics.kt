/*
 * Deletes rows from statisticheTable whose itprofilo equals profile.id, or yields null when dBase
 * is null.
 */
package com.evlatro.idhoc3.profile.master

import com.evlatro.idhoc3.profile.ProfileEntity
import com.evlatro.idhoc3.profile.master.ProfileMasterViewModel.Companion.dBase

internal fun deleteStatistics(profile: ProfileEntity): Int? = dBase?.delete(dBase?.statisticheTable, "itprofilo = ?", arrayOf(profile.id), null)
