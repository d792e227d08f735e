package com.evlatro.idhoc3.profile.repository

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.profile.ProfileEntity
import kotlinx.coroutines.flow.Flow

interface ProfileRepository {

    fun getProfile(dBase: DatabaseHelper?, profileID: String): MobiResult

    fun getAllProfiles(dBase: DatabaseHelper?): MobiResult

    /**
     * Emits the confprofili rows once; empty when dBase is null.
     */
    fun getProfiles(dBase: DatabaseHelper?): Flow<List<ProfileEntity>>

    /**
     * Removes the profile's own confprofili row; the profile's data tables are cleared by the
     * caller.
     */
    fun deleteProfile(dBase: DatabaseHelper?, profile: ProfileEntity)
}
