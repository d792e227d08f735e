/*
 * Presenter for one profile's document list: each request launches a coroutine, does its database
 * work inside withContext(Dispatchers.IO), then passes the result to the matching response method
 * of the optional view on the main thread. The shared companion dBase is handed to DocumentDB and
 * ReasonProfileDB, so it has to be assigned before any request. Calling onDestroy cancels the job,
 * which stops every pending request before its view callback runs.
 */
package com.evlatro.idhoc3.document.master.device

import android.content.Context
import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.document.DocumentDB
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.reason_profile.ReasonProfileDB
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentDeviceMasterPresenter(val view: DocumentDeviceMasterContract.View? = null, val profileID: String): DocumentDeviceMasterContract.Presenter, CoroutineScope {

    companion object {
        /**
         * Shared by every presenter instance, so assigning it once serves them all, and a later
         * assignment affects them all.
         */
        var dBase: DatabaseHelper? = null
    }

    private val job: CompletableJob = Job()
    /**
     * Combining Main with the job keeps view callbacks on the main thread and ties every launched
     * coroutine to the job cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun loadAgentsRequest(adcodute: String, adcodcau: String) {
        launch {
            val agentsList = withContext(Dispatchers.IO) { DocumentDB.getDocumentAgents(dBase, profileID, adcodute, adcodcau) }
            view?.loadAgentsResponse(agentsList)
        }
    }

    override fun checkForDeleteDocumentRequest(documentCursor: Cursor?, context: Context) {
        launch {
            val deleteDocResult = withContext(Dispatchers.IO) {
                // A missing cursor returns MobiResult(true) with no message, and no database
                // lookup is made.
                if (documentCursor == null) {
                    MobiResult(true)
                } else {
                    val documentStatus = DatabaseHelper.getFieldValue(documentCursor.getColumnIndex("ad_stato"), documentCursor)
                    // Documents with status P, C or R stop here with the not-deletable message,
                    // before any reason lookup.
                    if (documentStatus == "P" || documentStatus == "C" || documentStatus == "R") MobiResult(true, context.getString(R.string.txMessageDialogDocNotDel))
                    else {
                        // The !! throws if the reason or fiscal year column holds null.
                        val reasonCode = DatabaseHelper.getFieldValue(documentCursor.getColumnIndex("adcodcau"), documentCursor)!!
                        val documentFiscalYear = DatabaseHelper.getFieldValue(documentCursor.getColumnIndex("adcodese"), documentCursor)!!
                        val documentReferenceSerial = DatabaseHelper.getFieldValue(documentCursor.getColumnIndex("addocdev"), documentCursor)
                        val maxDocumentNumber = DocumentDB.getMaxDocumentNumberPerReason(dBase, profileID, reasonCode, documentFiscalYear)
                        val reasonProfile = ReasonProfileDB.getReasonProfile(dBase, profileID, reasonCode)
                        // Only "DT" and "FA" document classes must be the last number of their reason to be deleted
                        if (reasonProfile != null && (reasonProfile.idcladoc == "DT" || reasonProfile.idcladoc == "FA")) {
                            // The serial is parsed to a double and truncated, so a serial parsing
                            // to 12.0 compares as 12. With a maximum of 15 this returns the
                            // impossible-delete message; with 15 it returns NO_ERROR.
                            if (UtilityClass.fromStringToDouble(documentReferenceSerial).toInt() != maxDocumentNumber) MobiResult(true, context.getString(R.string.impossible_delete_document_1))
                            else MobiResult.NO_ERROR
                        } else MobiResult.NO_ERROR
                    }
                }
            }
            view?.checkForDeleteDocumentResponse(deleteDocResult)
        }
    }

    override fun deleteDocumentRequest(documentNumber: String, documentReason: String, documentFiscalYear: String, documentReferenceSerial: String?, cloudVersion: Double) {
        launch {
            val mobiResult = withContext(Dispatchers.IO) {
                // The result of deleteDocument is passed to the view unchanged.
                DocumentDB.deleteDocument(dBase, profileID, documentNumber, documentReason, documentFiscalYear, documentReferenceSerial, cloudVersion)
            }
            view?.deleteDocumentResponse(mobiResult)
        }
    }

    override fun onDestroy() {
        job.cancel()
    }
}
