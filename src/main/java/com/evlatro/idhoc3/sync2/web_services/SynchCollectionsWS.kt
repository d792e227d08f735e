/*
 * Uploads pending collection rows to a web service, then downloads the refreshed collections back
 * into the local database. startUpload walks the rows on an IO coroutine and drives a step machine
 * (BEGIN, ROW, nROW, END). For each step, preSync chooses the page and parameters, and
 * syncExecution makes the call and stores the reply. The fields holding the current row and its
 * keys are shared between the loop and preSync, so they must be set before preSync is called.
 * After the loop, uploadDone switches both methods into download mode, and the download runs only
 * when errorMessage starts with "OK".
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseUploadWS
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.collection.CollectionModel
import com.evlatro.idhoc3.collection.CollectionModelDB
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.MobiResult

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SynchCollectionsWS(context: Context) : BaseUploadWS(context),
    CoroutineScope {
    /**
     * Group key of the row being sent. Consecutive rows sharing it (ignoring case) are sent under
     * one begin/end pair.
     */
    private var ptnumdev: String? = null
    private var ptcodese: String? = null
    /**
     * Row currently being uploaded. preSync reads every ROW parameter from it, so it must be
     * non-null whenever the step is ROW.
     */
    private var currentCollectionRow: CollectionModel? = null

    /**
     * Combines the Main dispatcher with the base class's job, so launched work starts on the main
     * thread and is tied to that job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Runs the whole upload loop on IO, then returns to the main thread to either start the
     * download or show an error.
     */
    override fun startUpload(dBase: DatabaseHelper?) {
        launch {
            BaseWS2.dBase = dBase
            // Starts as a failure value. Each step overwrites it with the latest server reply, so
            // after the loop it holds the last response seen.
            errorMessage = "KO"
            val work = async(Dispatchers.IO) {
                val collectionToSend: List<CollectionModel>? =
                    CollectionModelDB.getCollectionToSend(dBase, profileID)
                if (collectionToSend != null && !collectionToSend.isEmpty()) {
                    for (i in collectionToSend.indices) {
                        val newCollection = collectionToSend[i]
                        currentCollectionRow = newCollection
                        ptnumdev = newCollection.ptnumdev
                        ptcodese = newCollection.ptcodese
                        // A new group opens only when no step is in progress. After a successful
                        // END the step returns to NULL, so the next row begins a fresh group.
                        if (uploadStep === UploadStep.NULL) {
                            uploadStep = UploadStep.BEGIN
                            preSync()
                            syncExecution()
                        }
                        if (uploadStep === UploadStep.BEGIN) {
                            errorMessage = beginResponse ?: "KO"

                            // Only a reply starting with "OK", ignoring case, moves on to sending
                            // the row. Any other reply leaves the step at BEGIN.
                            if (beginResponse != null && beginResponse!!.startsWith("OK", true)) {
                                uploadStep = UploadStep.ROW
                                preSync()
                                syncExecution()
                            }
                        }
                        // nROW marks a row whose group is already open, so it is sent directly
                        // without another begin call.
                        if (uploadStep === UploadStep.nROW) {
                            errorMessage = if (rowResponse != null) rowResponse else "KO"

                            uploadStep = UploadStep.ROW
                            preSync()
                            syncExecution()
                        }
                        if (uploadStep === UploadStep.ROW) {
                            errorMessage = rowResponse ?: "KO"

                            if (rowResponse != null && rowResponse!!.startsWith("OK")) {
                                // This look-ahead decides how the group closes. For rows keyed A,
                                // A, B, the first goes ROW→nROW, the second goes ROW→END, and the
                                // third starts with a new BEGIN.
                                if (i + 1 < collectionToSend.size && ptnumdev.equals(
                                        collectionToSend[i + 1].ptnumdev,
                                        true
                                    )
                                ) {
                                    uploadStep = UploadStep.nROW
                                } else {
                                    uploadStep = UploadStep.END
                                    preSync()
                                    syncExecution()
                                }
                            }
                        }
                        if (uploadStep === UploadStep.END) {
                            errorMessage =
                                if (endResponse != null) endResponse else "KO"
                            if (endResponse != null && endResponse!!.startsWith("OK")) {
                                uploadStep = UploadStep.NULL
                            }
                        }
                    }
                } else {
                    // With nothing to upload the result counts as success, so the download still
                    // runs.
                    errorMessage = "OK"
                }
                true
            }
            work.await()
            // Must be set before preSync so that it picks the download configuration instead of an
            // upload step.
            uploadDone = true
            // This holds only for a non-null message starting with "OK". A null message or any
            // other reply leads to the alert branch.
            if (errorMessage != null && errorMessage?.startsWith("OK") != false) {
                preSync()
                syncExecution()
            } else {
                // Uses the generic error text in place of the message when the message is null or
                // empty.
                val errorMsg =
                    context?.getString(
                        R.string.sync_error_message_format,
                        if (!errorMessage.isNullOrEmpty()) errorMessage else context?.getString(
                            R.string.generic_sync_error,
                            ""
                        )
                    )
                UtilityClass.callAlertDialog(
                    context?.getString(android.R.string.dialog_alert_title),
                    errorMsg,
                    context
                )
                // Reports a result flagged true, carrying the formatted error text, to the
                // listener.
                listenerForResult?.onWebServiceOperationFinish(MobiResult(true, errorMsg))
            }
        }
    }

    /**
     * Sets up the next request. Download mode is chosen when the upload is finished or any key of
     * the current row is missing; otherwise the current upload step picks the page and parameters.
     */
    override fun preSync() {
        if (uploadDone ||  ptnumdev.isNullOrEmpty() || ptcodese.isNullOrEmpty() || currentCollectionRow == null) {
            // DOWNLOAD
            wsPage = "getincassi"
            dialogMessage = context?.getString(R.string.txMsgSincroDownIncassi)
            // The download keeps only rows whose pt_stato is neither "B" nor "D".
            whereClause = "pt_stato <> ? AND pt_stato <> ?"
            whereArgs = mutableListOf("B", "D")
        } else {
            when (uploadStep) {
                UploadStep.BEGIN -> {
                    // BEGIN SYNC
                    wsPage = "begin_sendinc"
                    addParameter("&NumInc=", ptnumdev!!)
                    addParameter("&CodEse=", ptcodese!!)
                }
                UploadStep.ROW -> {
                    // SYNC ROW
                    wsPage = "row_sendinc"
                    addParameter("&CodEse=", ptcodese!!)
                    addParameter("&NumInc=", ptnumdev!!)
                    addParameter("&NumPar=", currentCollectionRow!!.ptnumpar)
                    // Slashes in the date become dashes, so "a/b/c" is sent as "a-b-c". ModInc and
                    // DatDoc are converted the same way.
                    addParameter("&DatSca=", currentCollectionRow!!.ptdatsca.replace("/", "-"))
                    addParameter("&TipCon=", currentCollectionRow!!.pttipcon)
                    addParameter("&CodCon=", currentCollectionRow!!.ptcodcon)
                    addParameter("&ModPag=", currentCollectionRow!!.ptmodpag)
                    addParameter("&Cprownum=", currentCollectionRow!!.cprownum)
                    addParameter("&Segno=", currentCollectionRow!!.pt_segno)
                    addParameter("&Totimp=", currentCollectionRow!!.pttotimp)
                    addParameter("&DatInc=", currentCollectionRow!!.ptdatinc)
                    addParameter("&Note=", currentCollectionRow!!.pt__note)
                    addParameter("&CodVal=", currentCollectionRow!!.ptcodval)
                    addParameter("&ModInc=", currentCollectionRow!!.ptmodinc.replace("/", "-"))
                    addParameter("&ImpDoc=", currentCollectionRow!!.ptimpdoc)
                    addParameter("&AlfDoc=", currentCollectionRow!!.ptalfdoc)
                    addParameter("&DesPag=", currentCollectionRow!!.ptdespag)
                    addParameter("&Flinso=", currentCollectionRow!!.ccflinso)
                    addParameter("&Descri=", currentCollectionRow!!.ptdescri)
                    addParameter("&NumDoc=", currentCollectionRow!!.ptnumdoc)
                    addParameter("&DatDoc=", currentCollectionRow!!.ptdatdoc.replace("/", "-"))
                }
                UploadStep.END -> {
                    // END OF SYNC
                    wsPage = "end_sendinc"
                    dialogMessage = context?.getString(R.string.txMsgSincroDownIncassi)
                    addParameter("&NumInc=", ptnumdev!!)
                    addParameter("&CodEse=", ptcodese!!)
                }
                else -> {
                }
            }
        }
    }

    /**
     * In download mode, parses the server's XML into the collections table. In upload mode, it
     * only records the reply for the current step. Returns false in both cases.
     */
    override fun syncExecution(): Boolean {
        if (uploadDone) {
            val parser: GenericXMLParser = GenericXMLParser(
                context as main_activity,
                "DB",
                2,
                false,
                true,
                null,
                dialogMessage,
                "Attendere download dati in corso...",
                arrayOf("pt_stato"),
                arrayOf("P")

            )
            parser.setWhereClause(whereClause, whereArgs?.toTypedArray())
            parser.setPreferences("collectionSync", "true", context)
            // The listener is told NO_ERROR only when the parser reports completion through this
            // callback.
            parser.setOnGenericXMLParserListener {
                listenerForResult?.onWebServiceOperationFinish(MobiResult.NO_ERROR)
            }
            parser.parse(
                url, profileID,
                context,
                dBase?.incassiTable,
                dBase,
                dBase?.writableDatabase
            )
        } else {
            when (uploadStep) {
                // Each reply is stored in the field that startUpload checks for the matching step.
                UploadStep.BEGIN -> beginResponse = connectionResponse()
                UploadStep.ROW -> rowResponse = connectionResponse()
                UploadStep.END -> endResponse = connectionResponse()
                else -> {
                }
            }
        }
        return false
    }
}
