/*
 * Wraps contact, other-data, holder-document and prospect queries in MobiResult values. On success
 * the flag is false and the query's return value is the payload. On a caught exception the flag is
 * true, with an error category or null as the payload. The injected AccountDB serves other data
 * and prospects, while contacts and holder documents go through static objects. findProspects
 * builds on getAllProspectNotAlreadyHandled and casts its payload to a list of AccountModel.
 */
package com.evlatro.idhoc3.account.repository

import android.database.SQLException
import android.database.sqlite.SQLiteException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.document.DocumentDB
import com.evlatro.idhoc3.miscellanea.MobiResult

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountRepository @Inject constructor(
    private val accountDbInstance: AccountDB,
    private val application: BaseApplication
) {

    fun getAllContacts(dBase: DatabaseHelper?, accountCode: String?, accountType: String?, profileID: String): MobiResult {

        // Only SQLException and NullPointerException become error results; any other exception
        // reaches the caller.
        return try{
            MobiResult(false, ContactModelDB.getAllContacts(dBase, accountCode, accountType, profileID))
        }catch(e: SQLException){
            MobiResult(true, MobiResult.MobiErrorsCategory.SQL_ERROR)
        }catch(e: NullPointerException){
            MobiResult(true, MobiResult.MobiErrorsCategory.NULL_POINTER_ERROR)
        }
    }

    fun getAllAccountOtherData(dBase: DatabaseHelper?, accountCode: String, accountType: String, profileID: String): MobiResult {

        return try{
           // AccountDB takes profileID before accountCode and accountType, unlike this method's
           // own parameter order.
           MobiResult(false, accountDbInstance.getAllOtherData(dBase, profileID, accountCode, accountType))
        }catch(e: SQLException){
            MobiResult(true, MobiResult.MobiErrorsCategory.SQL_ERROR)
        }catch(e: NullPointerException){
            MobiResult(true, MobiResult.MobiErrorsCategory.NULL_POINTER_ERROR)
        }
    }

    @Throws(java.sql.SQLException::class)
    fun prospectIsHolder(dBase: DatabaseHelper?, profileID: String, accountType: String, accountCode: String, prospectType: String): MobiResult {

        return try{
            MobiResult(false, DocumentDB.getDocumentByHolder(dBase, profileID, accountType, accountCode, prospectType))
        }catch(e: SQLException){
            MobiResult(true, MobiResult.MobiErrorsCategory.SQL_ERROR)
        }catch(e: NullPointerException){
            MobiResult(true, MobiResult.MobiErrorsCategory.NULL_POINTER_ERROR)
        }
    }

    fun getAllProspectNotAlreadyHandled(dBase: DatabaseHelper? = null, profileID: String? = null): MobiResult{

        return try{
            // An explicit profileID wins; otherwise the application's profile ID is used. If that
            // is null too, the !! throws a NullPointerException, which the catch below turns into
            // an error result.
            MobiResult(false, accountDbInstance.getAllProspectNotAlreadyHandled(dBase, (profileID ?: UtilityClass.getIDProfilo(application))!!))
        }catch(e: SQLiteException){
            // Errors here carry no category, so callers see only the flag and a null payload.
            MobiResult(true, null)
        }catch(e: NullPointerException){
            MobiResult(true, null)
        }
    }

    /**
     * The profile's prospects not yet handled; null when the query fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun findProspects(dBase: DatabaseHelper?, profileID: String?): List<AccountModel>? =
        getAllProspectNotAlreadyHandled(dBase, profileID).result as? List<AccountModel>
}
