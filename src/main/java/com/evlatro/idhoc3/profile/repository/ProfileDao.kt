/*
 * Reads rows of the confprofili table into ProfileEntity objects and deletes rows by _id, using a
 * DatabaseHelper passed in on each call. Both read methods run a query and hand the cursor to one
 * shared private mapper. That mapper closes the cursor and returns an empty list when the helper
 * is null, the cursor is null or no row matches. The object keeps no state between calls, so calls
 * can come in any order.
 */
package com.evlatro.idhoc3.profile.repository

import android.database.Cursor

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.profile.ProfileEntity

object ProfileDao {

    fun getAllProfiles(dBase: DatabaseHelper? = null): List<ProfileEntity> {
        val cursor = dBase?.execQuery("Select * from confprofili")
        return getProfilesFromCursor(cursor)
    }

    fun getProfile(dBase: DatabaseHelper? = null, profileID: String): ProfileEntity? {
        val cursor = dBase?.execQuery("Select * from confprofili where _id = ?", arrayOf(profileID))
        // firstOrNull gives null both when no row has this _id and when dBase is null, since a
        // null cursor maps to an empty list.
        return getProfilesFromCursor(cursor).firstOrNull()
    }

    private fun getProfilesFromCursor(cursor: Cursor? = null): List<ProfileEntity> {
        val profileList = ArrayList<ProfileEntity>()
        // use closes the cursor when mapping ends, even if a read throws; a null cursor skips the
        // block and the empty list is returned.
        cursor?.use {
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    // Each column is looked up by name, so the mapping does not depend on the
                    // column order that Select * produces.
                    val profileID: String = DatabaseHelper.getFieldValue(cursor.getColumnIndex("_id") , it)
                    val profileNew = ProfileEntity(profileID)
                    profileNew.serverurl = DatabaseHelper.getFieldValue(cursor.getColumnIndex("serverurl") , it)
                    profileNew.utente = DatabaseHelper.getFieldValue(cursor.getColumnIndex("utente") , it)
                    profileNew.password = DatabaseHelper.getFieldValue(cursor.getColumnIndex("password") , it)
                    profileNew.azienda = DatabaseHelper.getFieldValue(cursor.getColumnIndex("azienda") , it)
                    profileNew.esercizio = DatabaseHelper.getFieldValue(cursor.getColumnIndex("esercizio") , it)
                    profileNew.profilename = DatabaseHelper.getFieldValue(cursor.getColumnIndex("profilename") , it)
                    profileNew.imagepath = DatabaseHelper.getFieldValue(cursor.getColumnIndex("imagepath") , it)
                    profileNew.attachpath = DatabaseHelper.getFieldValue(cursor.getColumnIndex("attachpath") , it)
                    profileNew.setted = DatabaseHelper.getFieldValue(cursor.getColumnIndex("setted") , it)
                    profileList.add(profileNew)
                    // Without this step isAfterLast never becomes true and the same row would be
                    // read again and again.
                    it.moveToNext()
                }
            }
        }
        return profileList
    }


    fun deleteProfile(dBase: DatabaseHelper? = null, profileID: String ) {
        // A null helper means nothing is deleted and no error is raised; the id is bound to the ?
        // placeholder.
        dBase?.let { it.delete(it.profiliTable, "_id = ?", arrayOf(profileID), null) }
    }
}
