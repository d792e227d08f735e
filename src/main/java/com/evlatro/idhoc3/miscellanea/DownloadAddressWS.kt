/*
 * Geocodes stored account and office addresses and writes each one's coordinates back into the
 * database while a blocking progress dialog is on screen. execSync starts a coroutine on the main
 * thread that shows the dialog, then runs both passes on the IO dispatcher. Accounts are processed
 * first and offices second, each in its own transaction. Once the IO work returns, the dialog is
 * dismissed and the listener is notified.
 */
package com.evlatro.idhoc3.miscellanea

import android.app.ProgressDialog
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteException
import android.location.Geocoder
import android.util.Log

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.account.repository.AccountModelDB
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.office.OfficeModelDB

import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DownloadAddressWS(context: Context,var deleteFirst: Boolean): BaseWS2(context), CoroutineScope {
    /**
     * Shared by every coroutine launched from this scope, so cancelling it from the dialog's
     * button cancels the whole run.
     */
    private val addressJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + addressJob

    override fun syncExecution(): Boolean {
        return true
    }
    /**
     * The caller gets control back at once; completion is reported only through listener.
     */
    fun execSync(dBase: DatabaseHelper?) {
        launch{
            val dialog = ProgressDialog(context)
                .apply {
                    setTitle(R.string.txAttenderePrego)
                    setMessage(context.getString(R.string.txProgressAddressScan))
                    // Cancelling the job makes await throw, so the dismiss and listener calls at
                    // the end of the coroutine are skipped.
                    setButton(ProgressDialog.BUTTON_NEGATIVE,context.getString(R.string.txUndoProgress)){d,w ->
                        addressJob.cancel()
                        this@DownloadAddressWS.close()
                    }
                    isIndeterminate = true
                    // With cancelling disabled, the negative button is the only way the user can
                    // end the dialog early.
                    setCancelable(false)
                    show()
                }
            async(Dispatchers.IO){
                val geocoder = Geocoder(context!!,Locale.getDefault())
                //  Deferred per cercare gli indirizzi
                val accountAddresses = AccountModelDB.getAccountAddresses(dBase,profileID,null,deleteFirst)
                //  Ora bisogna stabilire latitudine e longitudine per i vari indirizzi presenti
                if (!accountAddresses.isNullOrEmpty()){
                    try {
                        // endTransaction in finally commits only if setTransactionSuccessful was
                        // reached, so an exception on any account rolls back all account updates.
                        dBase?.dbase?.beginTransaction()
                        accountAddresses.forEachIndexed { index, account ->
                            Log.i("DownloadAddressWS","index = $index\n")
                            // Up to two matches are requested, but only the first is used.
                            val addresses = geocoder.getFromLocationName(account.completeAddress,2)
                            // With a match, the row gets latitude, longitude and elabcoord = 'S';
                            // with no match it gets only elabcoord = 'S'. Either way the row is
                            // flagged as processed.
                            val upd = "clifor\n" + ((if (!addresses.isNullOrEmpty()) "Set latitude = ${addresses[0].latitude}, longitude = ${addresses[0].longitude}, elabcoord = 'S'" else "Set elabcoord = 'S'"))
                            // sqlEscapeString quotes each value, so the key ancodice + antipcon +
                            // profile is matched as literal strings.
                            val tmpWClause = "ancodice = ${DatabaseUtils.sqlEscapeString(account.ancodice)} and antipcon = ${DatabaseUtils.sqlEscapeString(account.antipcon)} and itprofilo = ${DatabaseUtils.sqlEscapeString(profileID)}"
                            dBase?.execQuery("Update $upd\nWhere $tmpWClause")
                        }
                        dBase?.dbase?.setTransactionSuccessful()
                    }catch (e: SQLiteException){
                        e.printStackTrace()
                        Log.i("DownloadAddressWS","${e.message}")
                    }catch (e: NullPointerException){
                        e.printStackTrace()
                        Log.i("DownloadAddressWS","${e.message}")
                    }catch (e: Exception){
                        e.printStackTrace()
                        Log.i("DownloadAddressWS","${e.message}")
                    }finally {
                        dBase?.dbase?.endTransaction()
                    }
                }
                // This runs after the account transaction has ended, so an office failure leaves
                // committed account updates in place.
                val officeAddresses = OfficeModelDB.getOfficeAddresses(dBase,profileID,null,deleteFirst)
                if (!officeAddresses.isNullOrEmpty()){
                    try {
                        dBase?.dbase?.beginTransaction()
                        officeAddresses.forEachIndexed { index, office ->
                            launch(Dispatchers.Main) { dialog.setMessage("$index / ${officeAddresses.size} indirizzi di sede salvati") }
                            val addresses = geocoder.getFromLocationName(office.completeAddress,2)
                            val officeQuery = "des_dive\n" + ((if (!addresses.isNullOrEmpty()) "Set latitude = ${addresses[0].latitude}, longitude = ${addresses[0].longitude}, elabcoord = 'S'" else "Set elabcoord = 'S'"))
                            // Office rows are keyed by four columns, adding ddcoddes to the code
                            // and type.
                            val offWhereClause = "ddcodice = ${DatabaseUtils.sqlEscapeString(office.ddcodice)} and ddtipcon = ${DatabaseUtils.sqlEscapeString(office.ddtipcon)} and ddcoddes = ${DatabaseUtils.sqlEscapeString(office.ddcoddes)} and itprofilo = ${DatabaseUtils.sqlEscapeString(profileID)}"
                            dBase?.execQuery("Update $officeQuery\nWhere $offWhereClause")
                        }
                        dBase?.dbase?.setTransactionSuccessful()
                    }catch (e: SQLiteException){
                        e.printStackTrace()
                    }catch (e: NullPointerException){
                        e.printStackTrace()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }finally {
                        dBase?.dbase?.endTransaction()
                    }
                }
                return@async true
            }.await()
            // This is reached only after both passes have finished, whether or not their
            // transactions committed.
            dialog.dismiss()
            listener?.onWebServiceOperationFinish()
        }
    }

    override fun preSync() {
    }
}
