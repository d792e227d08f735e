/*
 * Wraps ProfileDao reads in MobiResult values. The first argument is true only when the lookup
 * threw an SQLiteException or a NullPointerException, and the payload is then null; otherwise it
 * is false and carries the DAO result. The Flow read and the delete call the DAO directly without
 * this wrapping, so their exceptions reach the caller.
 */
package com.evlatro.idhoc3.profile.repository

import android.database.sqlite.SQLiteException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.profile.ProfileEntity

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class ProfileRepositoryImpl @Inject constructor(
    private val application: BaseApplication
): ProfileRepository {

    override fun getProfile(dBase: DatabaseHelper?, profileID: String): MobiResult {
        var profile : MobiResult
        try {
            // A missing profile still gives false with a null payload, so a null payload alone
            // does not mean the lookup failed.
            profile = MobiResult(false, ProfileDao.getProfile(dBase, profileID))
        }
        catch (exception : SQLiteException){
            profile = MobiResult(true, null)
        }
        catch (exception : NullPointerException){
            profile = MobiResult(true, null)
        }
        return profile
    }

    override fun getAllProfiles(dBase: DatabaseHelper?): MobiResult {
        var profiles : MobiResult
        try {
            profiles = MobiResult(false, ProfileDao.getAllProfiles(dBase))
        }
        catch (exception : SQLiteException){
            profiles = MobiResult(true, null)
        }
        catch (exception : NullPointerException){
            profiles = MobiResult(true, null)
        }
        return profiles
    }

    /**
     * The flow is cold: the query runs again each time the flow is collected and emits a single
     * list. There is no catch here, so database errors reach the collector.
     */
    override fun getProfiles(dBase: DatabaseHelper?): Flow<List<ProfileEntity>> = flow {
        emit(ProfileDao.getAllProfiles(dBase))
    }

    override fun deleteProfile(dBase: DatabaseHelper?, profile: ProfileEntity) {
        // Only the entity's id is used to choose the row to delete.
        ProfileDao.deleteProfile(dBase, profile.id)
    }

}
