/*
 * Uploads locally pending nominative rows to a web service and then downloads nominatives from the
 * server into two local tables. startUpload drives the upload from a main-thread coroutine: on the
 * IO dispatcher it walks the pending rows through a BEGIN/ROW/END step machine, where each step
 * calls preSync to pick wsPage and build query parameters, then syncExecution to store the server
 * reply in beginResponse, rowResponse or endResponse. The shared fields uploadStep, uploadDone,
 * nominativeCode and currentNominative carry state between these calls, so preSync must run before
 * syncExecution for every step. Once uploadDone is set, both methods switch to download mode: a
 * GenericXMLParser fetches records, and its listener maps each one into a cliforTable row and a
 * desdiveTable row and reports the outcome through listenerForResult.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.app.ProgressDialog
import android.content.Context
import android.database.sqlite.SQLiteException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseUploadWS
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.nominative.NominativeDB
import com.evlatro.idhoc3.nominative.NominativeModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine scope tied to Dispatchers.Main plus the inherited job, so every launch in this class
 * starts on the main thread and is bound to that job.
 */
class SyncNominativesWS(context: Context?, accountType: String?) : BaseUploadWS(context),
    CoroutineScope {
    /**
     * Code of the nominative row being uploaded; sent as NumNom in every step and compared with
     * the next row's code to decide whether that row belongs to the same group.
     */
    private var nominativeCode: String? = null
    var accountType: String? = null
    /**
     * Row whose fields the ROW step sends; while it is null preSync takes the download branch even
     * before uploadDone is set.
     */
    private var currentNominative: NominativeModel? = null

    init {
        this.accountType = accountType
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Sets the shared static database handle before launching, because the IO block and the later
     * download both read it.
     */
    override fun startUpload(dBase: DatabaseHelper?) {
        BaseWS2.dBase = dBase
        launch {
            // Defaults to failure so that an upload that never gets an OK reply ends on the error
            // path.
            errorMessage = "KO"
            dialog = ProgressDialog(context).apply {
                setTitle("Attendere upload dati in corso...")
                setMessage(context.getString(R.string.upload_nominatives_message))
                isIndeterminate = true
                setCancelable(false)
            }
            dialog?.show()
            // Database reads and network calls run off the main thread; the main coroutine resumes
            // only after every row has been processed.
            withContext(Dispatchers.IO) {
                val nominativiToSend = NominativeDB.getNominativesToSend(
                    dBase, profileID, accountType
                )
                // With nothing to upload, errorMessage becomes OK and control falls straight
                // through to the download.
                if (!nominativiToSend.isNullOrEmpty()) {
                    var antipnom: String? = null
                    uploadStep = UploadStep.NULL
                    // Within a single iteration the if blocks are checked in sequence, so one row
                    // can move through several steps. Example with rows A(code 1, type X), B(code
                    // 1, type X), C(code 2): A goes NULL→BEGIN (begin sent), OK→ROW (row sent),
                    // and because B has the same code and type, ROW→nROW; B goes nROW→ROW (row
                    // sent), then ROW→END (end sent), OK→NULL; C starts a new BEGIN.
                    nominativiToSend.forEachIndexed { index, nominative ->
                        antipnom = nominative.antipnom
                        nominativeCode = nominative.ancodice
                        currentNominative = nominative
                        if (uploadStep == UploadStep.NULL) {
                            uploadStep = UploadStep.BEGIN
                            preSync()
                            syncExecution()
                        }
                        if (uploadStep == UploadStep.BEGIN) {
                            // errorMessage always holds the latest reply, or KO when there is
                            // none, so after the loop it reflects the last step that ran.
                            errorMessage = beginResponse ?: "KO"
                            if (beginResponse?.startsWith("OK", true) == true) {
                                uploadStep = UploadStep.ROW
                                preSync()
                                syncExecution()
                            }
                        }
                        // nROW was set while handling the previous row; its reply is recorded
                        // here, then the current row is sent under the same open begin.
                        if (uploadStep == UploadStep.nROW) {
                            errorMessage = rowResponse ?: "KO"
                            uploadStep = UploadStep.ROW
                            preSync()
                            syncExecution()
                        }
                        if (uploadStep == UploadStep.ROW) {
                            errorMessage = rowResponse ?: "KO"
                            if (rowResponse?.startsWith("OK", true) == true) {
                                // The next row belongs to the same nominative: keep sending rows
                                if (index + 1 < nominativiToSend.size && nominativeCode != null && nominativeCode == nominativiToSend[index + 1].ancodice && antipnom != null && antipnom == nominativiToSend[index + 1].antipnom) {
                                    uploadStep = UploadStep.nROW
                                } else {
                                    uploadStep = UploadStep.END
                                    preSync()
                                    syncExecution()
                                }
                            }
                        }
                        if (uploadStep == UploadStep.END) {
                            errorMessage = endResponse ?: "KO"
                            if (endResponse?.startsWith("OK", true) == true) {
                                // Returning to NULL makes the next row open a fresh BEGIN.
                                uploadStep = UploadStep.NULL
                            }
                        }
                    }
                } else {
                    errorMessage = "OK"
                }
                true
            }
            // From here on preSync and syncExecution run in download mode.
            uploadDone = true
            dialog?.dismiss()
            // Downloads only when the final recorded reply starts with OK (case-insensitive);
            // otherwise shows an alert and reports the error text to the listener without
            // downloading.
            if (errorMessage?.startsWith("OK", true) == true) {
                preSync()
                syncExecution()
            } else {
                val errorText = context?.getString(
                    R.string.sync_error_message_format,
                    if (!errorMessage.isNullOrEmpty()) {
                        errorMessage
                    } else {
                        context?.getString(R.string.generic_sync_error)
                    }
                )
                UtilityClass.callAlertDialog(
                    context?.getString(android.R.string.dialog_alert_title),
                    errorText, context
                )
                listenerForResult?.onWebServiceOperationFinish(MobiResult(true, errorText))
            }
        }
    }

    /**
     * Builds the request for the current step. Parameters are cleared first so that values from
     * the previous step are not sent again.
     */
    override fun preSync() {
        clearParameters()
        // Upload mode needs both an unfinished upload and a current row; in any other case the
        // download request is prepared.
        if (!uploadDone && currentNominative != null) {
            dialogMessage = context?.getString(R.string.upload_nominatives_message)
            when (uploadStep) {
                UploadStep.BEGIN -> {
                    wsPage = "begin_sendnom"
                    // BEGIN and END send only the nominative code; ROW sends the full row.
                    addParameter("&NumNom=", nominativeCode ?: "")
                }

                UploadStep.ROW -> {
                    wsPage = "row_sendnom"
                    addParameter("&NumNom=", nominativeCode ?: "")
                    // The !! is covered by the null check above, because currentNominative is only
                    // set on the IO thread before the matching preSync call.
                    addParameter("&TipNom=", currentNominative!!.antipnom ?: "")
                    addParameter("&CodFis=", currentNominative!!.ancodfis ?: "")
                    addParameter("&ParIva=", currentNominative!!.anpariva ?: "")
                    addParameter("&Descri=", currentNominative!!.andescri ?: "")
                    addParameter("&Descri2=", currentNominative!!.andescr2 ?: "")
                    addParameter("&Indiri=", currentNominative!!.anindiri ?: "")
                    addParameter("&Indiri2=", currentNominative!!.anindir2 ?: "")
                    addParameter("&Cap=", currentNominative!!.an___cap ?: "")
                    addParameter("&Locali=", currentNominative!!.anlocali ?: "")
                    addParameter("&Provin=", currentNominative!!.anprovin ?: "")
                    addParameter("&Nazion=", currentNominative!!.annazion ?: "")
                    addParameter("&Telefono=", currentNominative!!.antelefo ?: "")
                    addParameter("&Fax=", currentNominative!!.antelfax ?: "")
                    addParameter("&Cellulare=", currentNominative!!.annumcel ?: "")
                    addParameter("&Email=", currentNominative!!.an_email ?: "")
                    addParameter("&Indweb=", currentNominative!!.anindweb ?: "")
                    addParameter("&Note=", currentNominative!!.no__note ?: "")
                    // The fields from here on describe the row's destination record (dd/dn
                    // columns), sent alongside the nominative's own fields.
                    addParameter("&PrgSed=", currentNominative!!.ddcoddes ?: "")
                    addParameter("&TipSed=", currentNominative!!.ddtiprif ?: "")
                    addParameter("&NomDes=", currentNominative!!.ddnomdes ?: "")
                    addParameter("&DesIndiri=", currentNominative!!.ddindiri ?: "")
                    addParameter("&DesCap=", currentNominative!!.dd___cap ?: "")
                    addParameter("&DesLocali=", currentNominative!!.ddlocali ?: "")
                    addParameter("&DesProvin=", currentNominative!!.ddprovin ?: "")
                    addParameter("&DesNazion=", currentNominative!!.ddcodnaz ?: "")
                    addParameter("&DesTelefono=", currentNominative!!.ddtelefo ?: "")
                    addParameter("&DesEmail=", currentNominative!!.dd_email ?: "")
                    addParameter("&DesTelefax=", currentNominative!!.ddtelfax ?: "")
                    addParameter("&DesPerson=", currentNominative!!.ddperson ?: "")
                    addParameter("&FlgSed=", currentNominative!!.dnflgsed ?: "")
                    addParameter("&Iban=", currentNominative!!.no__iban ?: "")
                    addParameter("&TipCon=", currentNominative!!.antipcon)
                    addParameter("&CodCon=", currentNominative!!.dncodcon ?: "")
                    addParameter("&DesNote=", currentNominative!!.dd__note ?: "")
                    addParameter("&PEC=", currentNominative!!.no___pec ?: "")
                    addParameter("&CoDest=", currentNominative!!.nocodest ?: "")
                    addParameter("&DesPEC=", currentNominative!!.dn___pec ?: "")
                    addParameter("&FlgDis=", currentNominative!!.noflgdis ?: "")
                    // Same key as PAYMENT_CODE_PARAM in the companion object.
                    addParameter("&CodPag=", currentNominative!!.ancodpag ?: "")
                }

                UploadStep.END -> {
                    wsPage = "end_sendnom"
                    addParameter("&NumNom=", nominativeCode ?: "")
                }

                else -> {}
            }
        } else {
            clearParameters()
            // Download request page; it is used after the upload, or directly when there is no
            // current row.
            wsPage = "getnomdev"
            dialogMessage = context?.getString(R.string.txMsgDownloadNominativiDialog)
        }
    }

    /**
     * In upload mode this stores the reply in the field that matches the step, where startUpload
     * reads it; in download mode it starts parsing. It returns true in both modes.
     */
    override fun syncExecution(): Boolean {
        if (!uploadDone) {
            when (uploadStep) {
                UploadStep.BEGIN -> beginResponse = connectionResponse()
                UploadStep.ROW -> rowResponse = connectionResponse()
                UploadStep.END -> endResponse = connectionResponse()
                else -> {}
            }
        } else {
            // The cast throws ClassCastException unless the context is a main_activity.
            val gp = GenericXMLParser(
                context as main_activity,
                "AR",
                2,
                false,
                true,
                null,
                dialogMessage,
                "Attendere download dati in corso...",
                null,
                null
            )
            // Runs after parsing; only a non-empty result leads to any database writes.
            gp.setOnGenericXMLParserListener {
                if (gp.totalParsed?.isNotEmpty() == true) {
                    launch {
                        dialog = ProgressDialog(context).apply {
                            isIndeterminate = true
                            setTitle("Attendere scrittura dati in corso...")
                            setMessage(dialogMessage)
                            setCancelable(false)
                        }
                        dialog?.show()
                        // The writes run on IO while the main coroutine waits on await, and the
                        // progress dialog stays up until they finish.
                        val written = async(Dispatchers.IO) {
                            try {
                                gp.totalParsed?.let {
                                    for (rec in it) {
                                        // Each parsed record produces two inserts: a cliforTable
                                        // row whose no* columns are renamed to an* and whose
                                        // antipcon is fixed to N, and a desdiveTable row keyed by
                                        // the same noprgdev.
                                        var temp = Record()
                                        temp["ancodice"] = rec["noprgdev"]
                                        temp["antipcon"] = "N"
                                        temp["ancodfis"] = rec["nocodfis"]
                                        temp["anpariva"] = rec["nopariva"]
                                        temp["andescri"] = rec["nodescri"]
                                        temp["andescr2"] = rec["nodescr2"]
                                        temp["anindiri"] = rec["noindiri"]
                                        temp["anindir2"] = rec["noindir2"]
                                        temp["an___cap"] = rec["no___cap"]
                                        temp["anlocali"] = rec["nolocali"]
                                        temp["anprovin"] = rec["noprovin"]
                                        temp["annazion"] = rec["nonazion"]
                                        temp["antelefo"] = rec["notelefo"]
                                        temp["antelfax"] = rec["notelfax"]
                                        temp["annumcel"] = rec["nonumcel"]
                                        temp["no__note"] = rec["no__note"]
                                        temp["anindweb"] = rec["noindweb"]
                                        temp["an_email"] = rec["no_email"]
                                        // Some columns keep their downloaded no* names instead of
                                        // being renamed.
                                        temp["no_stato"] = rec["no_stato"]
                                        temp["notipnom"] = rec["notipnom"]
                                        temp["nocodcon"] = rec["nocodcon"]
                                        temp["noflgsed"] = rec["noflgsed"]
                                        temp["noserial"] = rec["noserial"]
                                        temp["nocoddes"] = rec["nocoddes"]
                                        temp["noflgdis"] = rec["noflgdis"]
                                        temp["no___pec"] = rec["no___pec"]
                                        temp["nocodest"] = rec["nocodest"]
                                        temp["nocodute"] = rec["nocodute"]
                                        temp["no__iban"] = rec["no__iban"]
                                        temp["ancodpag"] = rec["nocodpag"]
                                        temp["padescri"] = rec["padescri"]
                                        dBase?.inserisciRecord(
                                            temp,
                                            dBase?.cliforTable,
                                            2,
                                            profileID
                                        )
                                        temp.clear()
                                        // A new Record keeps the keys of the first insert out of
                                        // the destination row.
                                        temp = Record()
                                        // Links the destination row to the nominative inserted
                                        // just above through the same noprgdev value.
                                        temp["ddcodice"] = rec["noprgdev"]
                                        temp["ddtipcon"] = "N"
                                        temp["notipnom"] = rec["notipnom"]
                                        temp["ddcoddes"] = rec["dnprgsed"]
                                        temp["ddtiprif"] = rec["dntiprif"]
                                        temp["ddnomdes"] = rec["dnnomdes"]
                                        temp["ddindiri"] = rec["dnindiri"]
                                        temp["dd___cap"] = rec["dn___cap"]
                                        temp["ddlocali"] = rec["dnlocali"]
                                        temp["ddprovin"] = rec["dnprovin"]
                                        temp["ddcodnaz"] = rec["dncodnaz"]
                                        temp["ddperson"] = rec["dnperson"]
                                        temp["dd__note"] = rec["dn__note"]
                                        temp["ddtelefo"] = rec["dntelefo"]
                                        temp["dd_email"] = rec["dn_email"]
                                        temp["ddtelfax"] = rec["dnnumfax"]
                                        temp["noflgsed"] = rec["noflgsed"]
                                        temp["nocodcon"] = rec["nocodcon"]
                                        temp["dn___pec"] = rec["dn___pec"]
                                        dBase?.inserisciRecord(
                                            temp,
                                            dBase?.desdiveTable,
                                            2,
                                            profileID
                                        )
                                        temp.clear()
                                    }
                                }
                                return@async true
                            } catch (se: SQLiteException) {
                                se.printStackTrace()
                                return@async false
                            } catch (npe: NullPointerException) {
                                npe.printStackTrace()
                                return@async false
                            }
                        }.await()
                        dialog?.dismiss()
                        // NO_ERROR is reported only when the write block completed.
                        if (written) {
                            listenerForResult?.onWebServiceOperationFinish(MobiResult.NO_ERROR)
                        } else {
                            listenerForResult?.onWebServiceOperationFinish(
                                MobiResult(true, context?.getString(R.string.generic_sync_error, ""))
                            )
                        }
                    }
                } else {
                    // An empty download is still reported as success.
                    listenerForResult?.onWebServiceOperationFinish(MobiResult.NO_ERROR)
                }
            }
            // url comes from the base class and is expected to point at the page chosen in
            // preSync; the parser's listener above decides what happens next.
            gp.parse(
                url,
                profileID,
                context,
                dBase?.incassiTable,
                dBase,
                dBase?.writableDatabase
            )
        }
        // Always reports true; upload replies are checked in startUpload and download outcomes go
        // through the listener.
        return true
    }

    companion object {
        /**
         * Same query key as the CodPag parameter sent in the ROW step.
         */
        const val PAYMENT_CODE_PARAM = "&CodPag="
    }
}
