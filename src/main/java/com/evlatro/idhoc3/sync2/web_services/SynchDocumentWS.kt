/*
 * Uploads locally stored documents to a server row by row, then downloads the server's document
 * list back into the local table. startUpload runs a per-row state machine on uploadStep: each
 * document gets a begin call, one call per row, and a closing call or a signature post, and only
 * then is its local status updated. preSync builds the parameters for the current step, and
 * syncExecution sends them and stores the reply in beginResponse, rowResponse or endResponse. The
 * fields documentID, documentReason, documentYear and currentDocument are shared by these methods
 * and are overwritten for each row. Once uploadDone is set, preSync and syncExecution switch from
 * uploading to the download done by GenericXMLParser.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.app.ProgressDialog
import android.content.Context

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.base.BaseUploadWS
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.base.BaseWS2.UploadStep
import com.evlatro.idhoc3.document.DocumentModelDB
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.signature.SignatureModel

import java.io.IOException

import kotlin.coroutines.CoroutineContext
import kotlin.io.use

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.hc.client5.http.ClientProtocolException
import org.apache.hc.client5.http.classic.methods.HttpPost
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity
import org.apache.hc.client5.http.impl.classic.HttpClients
import org.apache.hc.core5.http.NameValuePair
import org.apache.hc.core5.http.ParseException
import org.apache.hc.core5.http.io.HttpClientResponseHandler
import org.apache.hc.core5.http.io.entity.EntityUtils
import org.apache.hc.core5.http.message.BasicNameValuePair

/**
 * deleteFirst only affects the download after the upload. When true, the download passes a status
 * filter to the parser instead of asking the server for changes since the last stored date.
 */
class SynchDocumentWS(context: Context, var deleteFirst: Boolean) : BaseUploadWS(context), CoroutineScope{
    private var documentHolder: AccountModel? = null
    /**
     * These start as the optional filters given to the secondary constructor and passed to
     * getDocumentsToSend. During the upload each row overwrites them with its own number, reason
     * and year, so preSync and uploadSign send the keys of the current row.
     */
    private var documentID: String = ""
    private var documentYear: String = ""
    private var documentReason: String = ""
    /**
     * This is the row being uploaded. While it is null, preSync builds the download request
     * instead of an upload step.
     */
    private var currentDocument: DocumentLocalModel? = null

    /**
     * A null argument leaves its field at the empty default, so a null filter and an empty filter
     * end up the same.
     */
    constructor(context: Context, deleteFirst: Boolean, documentID: String? = "", documentReason: String? = "", documentYear: String? = "") : this(context, deleteFirst) {
        documentID?.let {
            this.documentID = it
        }
        (documentYear)?.let { this.documentYear = it }
        (documentReason)?.let {this.documentReason= it }
    }

    override fun startUpload(dBase: DatabaseHelper?) {
        // launch runs on coroutineContext (Main plus job), so the dialog is built and shown on the
        // main thread, and cancelling job cancels the whole upload.
        launch {
            BaseWS2.dBase = dBase
            // errorMessage stays "KO" unless a server reply, the empty-list case or the signature
            // post replaces it. Its prefix decides below whether the download runs or an error is
            // shown.
            errorMessage = "KO"
            dialog = ProgressDialog(context).apply {
                setTitle("Attendere upload dati in corso...")
                setMessage(context.getString(R.string.upload_document_message))
                isIndeterminate = true
                setCancelable(false)
            }
            dialog?.show()
            // The database reads and every HTTP call run on the IO dispatcher. The main coroutine
            // resumes only after the loop has finished.
            withContext(Dispatchers.IO) {
                val documentsToSend = DocumentModelDB.getDocumentsToSend(dBase,profileID, documentReason,documentID, documentYear)
                // A null or empty list sets errorMessage to "OK", so the download still runs.
                if (documentsToSend != null && documentsToSend.isNotEmpty()) {
                    // Each iteration handles one row. Rows of one document are grouped only when
                    // they are adjacent in the list, because each row is compared only with the
                    // next one.
                    uploadStep = UploadStep.NULL
                    for (locale in documentsToSend.withIndex()) {
                        currentDocument = locale.value
                        documentID = locale.value.addocdev
                        documentYear = locale.value.adcodese
                        documentReason = locale.value.adcodcau

                        // NULL means a new document starts, so begin_sendoc is sent for it. The
                        // BEGIN block below then runs in the same iteration.
                        if(uploadStep == UploadStep.NULL){
                            uploadStep = UploadStep.BEGIN
                            preSync()
                            syncExecution()
                        }

                        // A reply starting with "OK", in any case, lets the first row go out. Any
                        // other reply, or no reply, stops the whole loop with that reply kept as
                        // errorMessage.
                        if(uploadStep == UploadStep.BEGIN){
                            errorMessage = beginResponse
                            if(beginResponse!= null && beginResponse!!.startsWith("OK", ignoreCase = true)){
                                uploadStep = UploadStep.ROW
                                preSync()
                                syncExecution()
                            } else break
                        }

                        // The previous iteration sets nROW when this row belongs to the same
                        // document. The begin call is then skipped and only this row is sent.
                        if(uploadStep == UploadStep.nROW){
                            errorMessage = rowResponse
                            uploadStep = UploadStep.ROW
                            preSync()
                            syncExecution()
                        }

                        if(uploadStep == UploadStep.ROW){
                            errorMessage = rowResponse
                            if(rowResponse != null && rowResponse!!.startsWith("OK", ignoreCase = true)){
                                // Example: for rows A1, A2, B1, where A and B differ in number,
                                // reason or year, the row after A1 matches, so the step becomes
                                // nROW. After A2 the next row differs, so A is closed here. B1 is
                                // the last row, so the else branch closes B.
                                if(locale.index < documentsToSend.size -1){
                                    if(documentID.equals(documentsToSend[locale.index+1].addocdev, ignoreCase = true) &&
                                            documentReason.equals(documentsToSend[locale.index+1].adcodcau, ignoreCase = true) &&
                                            documentYear.equals(documentsToSend[locale.index+1].adcodese, ignoreCase = true)){
                                        uploadStep = UploadStep.nROW
                                    } else {
                                        uploadStep = UploadStep.END
                                        // With a signature, uploadSign closes the document by
                                        // posting to end_sendoc. On "OK" the step goes back to
                                        // NULL, so the END block below is skipped and the status
                                        // is updated here instead.
                                        if(locale.value.docSignature != null){
                                            errorMessage = uploadSign(locale.value.docSignature!!)
                                            if(errorMessage != null && errorMessage!!.startsWith("OK", ignoreCase = true)){
                                                uploadStep = UploadStep.NULL
                                                DocumentModelDB.updateDocumentStatus(BaseWS2.dBase, profileID, currentDocument?.addocdev, currentDocument?.adcodcau, currentDocument?.adcodese)
                                            } else break
                                        } else {
                                            // Without a signature the step stays END and
                                            // end_sendoc is sent through the usual parameter path.
                                            // The END block below then checks its reply.
                                            preSync()
                                            syncExecution()
                                        }
                                    }
                                } else {
                                    // This is the last row in the list, so the document is always
                                    // closed here, using the same signature and non-signature
                                    // paths as above.
                                    uploadStep = UploadStep.END
                                    if(locale.value.docSignature != null){
                                        errorMessage = uploadSign(locale.value.docSignature!!)
                                        if(errorMessage != null && errorMessage!!.startsWith("OK", ignoreCase = true)){
                                            uploadStep = UploadStep.NULL
                                            DocumentModelDB.updateDocumentStatus(BaseWS2.dBase, profileID, currentDocument?.addocdev, currentDocument?.adcodcau, currentDocument?.adcodese)
                                        } else break
                                    } else {
                                        preSync()
                                        syncExecution()
                                    }
                                }
                            } else break
                        }

                        // Only an "OK" reply from end_sendoc resets the step to NULL, so the next
                        // iteration starts the following document with a begin call.
                        if(uploadStep == UploadStep.END){
                            errorMessage = endResponse
                            if(endResponse != null && endResponse!!.startsWith("OK", ignoreCase = true)){
                                uploadStep = UploadStep.NULL
                                // The local status is updated only after a successful closing
                                // response.
                                DocumentModelDB.updateDocumentStatus(BaseWS2.dBase, profileID, currentDocument?.addocdev, currentDocument?.adcodcau, currentDocument?.adcodese)
                            } else break
                        }
                    }
                } else errorMessage = "OK"
            }
            // From here on, preSync and syncExecution take their download branches.
            uploadDone = true
            dialog?.dismiss()
            // On success the download runs, including when nothing was to be sent. On failure no
            // download runs, an alert is shown, and the listener receives a MobiResult built with
            // true and the formatted message.
            if(errorMessage != null && errorMessage!!.startsWith("OK", ignoreCase = true)) {
                preSync()
                syncExecution()
            }else{
                // An empty or missing server reply is replaced by the generic message.
                val errorText = if(errorMessage == null || errorMessage!!.isEmpty())
                    context?.getString(R.string.generic_sync_error, context?.getString(R.string.document_signs_label))
                else errorMessage
                val message = context?.getString(R.string.sync_error_message_format, errorText)
                UtilityClass.callAlertDialog(context?.getString(android.R.string.dialog_alert_title), message, context)
                listenerForResult?.onWebServiceOperationFinish(MobiResult(true, message))
            }
        }
    }

    /**
     * Posts the signature and the current document's keys as form fields, and use closes the
     * client afterwards. CodEse comes from the profile preference, not from documentYear. Any
     * IOException becomes "KO", so the caller only needs to check the prefix.
     */
    private fun uploadSign(signature : SignatureModel) : String = HttpClients.createDefault().use { httpClient ->
        return try {
            val httpPost = HttpPost(profilePreference!!["serverurl"] + "/servlet/end_sendoc")
            val postItem = ArrayList<NameValuePair>()
            postItem.add(BasicNameValuePair("Ute", profilePreference!!["utente"]))
            postItem.add(BasicNameValuePair("Pwd", profilePreference!!["password"]))
            postItem.add(BasicNameValuePair("CodAzi", profilePreference!!["azienda"]))
            postItem.add(BasicNameValuePair("CodCau", documentReason))
            postItem.add(BasicNameValuePair("CodEse", profilePreference!!["esercizio"]))
            postItem.add(BasicNameValuePair("NumDoc", documentID))
            postItem.add(BasicNameValuePair("Firma", signature.ad_firma))
            httpPost.entity = UrlEncodedFormEntity(postItem)

            // Only 2xx statuses yield a body, and a null body becomes "KO". ParseException is not
            // an IOException, so it is wrapped in ClientProtocolException, which is one in
            // HttpClient 5 and reaches the catch below.
            val responseHandler = HttpClientResponseHandler<String> { response ->
                when (response.code) {
                    in 200..299 -> {
                        return@HttpClientResponseHandler try {
                            EntityUtils.toString(response.entity) ?: "KO"
                        } catch (e: ParseException) {
                            throw ClientProtocolException(e)
                        }
                    }
                    else -> {
                        throw ClientProtocolException("Unexpected response status: ${response.code}")
                    }
                }
            }
            httpClient.execute(httpPost,responseHandler)
        }
        catch(e : IOException){
            e.printStackTrace()
            "KO"
        }
    }

    /**
     * Parameters are cleared first because every call rebuilds the query from scratch. The upload
     * branch runs only while uploadDone is false and a row is set.
     */
    override fun preSync() {
        clearParameters()
        if(!uploadDone && currentDocument != null){
            when(uploadStep){
                // begin_sendoc and end_sendoc carry only the document keys: the profile's year,
                // the reason and the number.
                UploadStep.BEGIN -> {
                    wsPage = "begin_sendoc"
                    addParameter("&CodEse=", profilePreference!!["esercizio"])
                    addParameter("&CodCau=", documentReason)
                    addParameter("&NumDoc=", documentID)
                }
                UploadStep.ROW -> {
                    wsPage = "row_sendoc"
                    addParameter("&CodEse=", profilePreference!!["esercizio"])
                    addParameter("&CodCau=", documentReason)
                    addParameter("&NumDoc=", documentID)
                    // For contact type "N", in any case, the customer and destination codes are
                    // sent empty, TipCon comes from documentHolder or is empty, and the row's
                    // destination code goes in SedNom.
                    if(currentDocument?.adtipcon != null && currentDocument?.adtipcon.equals("N", ignoreCase = true)){
                        addParameter("&TipCon=", documentHolder?.notipnom ?: "")
                        addParameter("&CodCon=", "")
                        addParameter("&CodDes=", "")
                        addParameter("&SedNom=", currentDocument?.adcoddes)
                    }else{
                        addParameter("&TipCon=", currentDocument?.adtipcon)
                        addParameter("&CodCon=", currentDocument?.adcodcon)
                        addParameter("&CodDes=", currentDocument?.adcoddes)
                    }
                    addParameter("&DatIns=", currentDocument?.addatins)
                    addParameter("&DatEva=", currentDocument?.addateva)
                    addParameter("&CodArt=", currentDocument?.adcodice)
                    addParameter("&Unmis1=", currentDocument?.adunmis1)
                    addParameter("&Qtamov=", currentDocument?.adqtamov)
                    addParameter("&Prezzo=", currentDocument?.adprezzo)
                    addParameter("&Scont1=", currentDocument?.adscont1)
                    addParameter("&Scont2=", currentDocument?.adscont2)
                    addParameter("&Scont3=", currentDocument?.adscont3)
                    addParameter("&Scont4=", currentDocument?.adscont4)
                    addParameter("&Scont5=", currentDocument?.adscont5)
                    addParameter("&ScoCl1=", currentDocument?.adscocl1)
                    addParameter("&ScoCl2=", currentDocument?.adscocl2)
                    addParameter("&ScoPag=", currentDocument?.adscopag)
                    addParameter("&CodPag=", currentDocument?.adcodpag)
                    addParameter("&Note2=", currentDocument?.adnote_2)
                    addParameter("&DesArt=", currentDocument?.addesart)
                    addParameter("&Flomag=", currentDocument?.adflomag)
                    addParameter("&Note1=", currentDocument?.adnote_1)
                    // TipDev has this fixed value for every row.
                    addParameter("&TipDev=", "A")
                    addParameter("&CodLis=", currentDocument?.adcodlis)
                    addParameter("&LisSco=", currentDocument?.adscolis)
                    addParameter("&TesLis=", currentDocument?.adtcolis)
                    addParameter("&ConTra=", currentDocument?.adcontra)
                    addParameter("&SpeTra=", currentDocument?.adspetra)
                    addParameter("&Acconto=", currentDocument?.adaccont)
                    addParameter("&CodLot=", currentDocument?.adcodlot)
                    addParameter("&NumCol=", currentDocument?.adnumcol)
                    addParameter("&TotCol=", currentDocument?.adtnucol)
                    addParameter("&ModInc=", currentDocument?.admodinc)
                    addParameter("&IvaInc=", currentDocument?.adivainc)
                    addParameter("&AliInc=", currentDocument?.adaliinc)
                    addParameter("&SpeInc=", currentDocument?.adspeinc)
                    addParameter("&CodBan=", currentDocument?.adcodban)
                    addParameter("&DesBan=", currentDocument?.addesban)
                    addParameter("&FlgSed=", currentDocument?.adflgsed)
                    addParameter("&AliTra=", currentDocument?.adalitra)
                    addParameter("&IvaEse=", currentDocument?.adivaese)
                    addParameter("&PerEse=", currentDocument?.adperese)
                    addParameter("&PrgNom=", currentDocument?.adnomdev)
                    addParameter("&SedNom=", currentDocument?.adsednom)
                    addParameter("&SerNom=", currentDocument?.adsernom)
                    addParameter("&SerRiD=", currentDocument?.adserrid)
                    addParameter("&PecFat=", currentDocument?.adpecfat)
                    addParameter("&CoDest=", currentDocument?.adcodest)
                    addParameter("&TesCom=", currentDocument?.adtcodco)
                    addParameter("&CodCom=", currentDocument?.adcodcom)
                    addParameter("&TesAtt=", currentDocument?.adtcodat)
                    addParameter("&CodAtt=", currentDocument?.adcodatt)
                    addParameter("&TesTipAtt=", currentDocument?.adtipatt)
                    addParameter("&TipAtt=", currentDocument?.adtipatt)
                    addParameter("&MotInt=", currentDocument?.admotint)
                    addParameter("&RisMot=", currentDocument?.adrismot)
                    addParameter("&LavEse=", currentDocument?.adlavese)
                    addParameter("&IntRis=", currentDocument?.adintris)
                    addParameter("&CodVal=", currentDocument?.adcodval)
                    // UtilityClass.setTimeFormatForHttp combines each of the four time fields with
                    // the insertion date. The !! relies on the null check on currentDocument
                    // above.
                    addParameter("&IntIni=", UtilityClass.setTimeFormatForHttp(currentDocument!!.addatins,currentDocument!!.adintini))
                    addParameter("&IntFin=", UtilityClass.setTimeFormatForHttp(currentDocument!!.addatins,currentDocument!!.adintfin))
                    addParameter("&PauIni=", UtilityClass.setTimeFormatForHttp(currentDocument!!.addatins,currentDocument!!.adpauini))
                    addParameter("&PauFin=", UtilityClass.setTimeFormatForHttp(currentDocument!!.addatins,currentDocument!!.adpaufin))
                    addParameter("&CodPor=", currentDocument?.adcodpor)
                    addParameter("&NumEst=", currentDocument?.adnumest)
                    addParameter("&AlfEst=", currentDocument?.adalfest)
                    addParameter("&DatEst=", currentDocument?.addatest)
                }
                UploadStep.END -> {
                    wsPage = "end_sendoc"
                    addParameter("&CodEse=", profilePreference!!["esercizio"])
                    addParameter("&CodCau=", documentReason)
                    addParameter("&NumDoc=", documentID)
                }
                else -> { }
            }
        } else{
            // This download request is built after the upload, or whenever no row is set.
            wsPage = "getdocdev"
            dialogMessage = context?.getString(R.string.txDialogSincDocdevMessage)
            addParameter("&CodEse=", profilePreference!!["esercizio"])
            // For a full reload no date parameter is sent. Instead, a where clause excluding
            // ad_stato values "B" and "D" is passed through syncExecution to the parser.
            if(deleteFirst){
                whereClause = "ad_stato <> ? AND ad_stato <> ?"
                whereArgs = mutableListOf("B", "D")
            } else {
                // For an incremental download the date parameter is named DatAggMaster when the
                // profile's idflgdis is "D", in any case, and DatAgg otherwise. Its value is the
                // stored datadocdev date.
                val key = if (profilePreference!!["idflgdis"].equals("D", ignoreCase = true)) "&DatAggMaster=" else "&DatAgg="
                addParameter(key, profilePreference!!["datadocdev"])
                whereClause = null
                whereArgs = null
            }
        }
    }

    /**
     * During the upload this sends the request built by preSync through connectionResponse and
     * stores the reply in the field for the current step. NULL and nROW send nothing. The method
     * returns false in every case.
     */
    override fun syncExecution(): Boolean {
        if(!uploadDone){
            when(uploadStep){
                UploadStep.BEGIN -> {
                    beginResponse = connectionResponse()
                }
                UploadStep.ROW -> {
                    rowResponse = connectionResponse()
                }
                UploadStep.END -> {
                    endResponse = connectionResponse()
                }
                else -> { }
            }
        } else {
            // For the download, the parser reads url into docLocaliTable of the shared database,
            // applying the where clause set by preSync.
            val parser = GenericXMLParser(context as? main_activity, "DB", 2, false, true, null,
                    dialogMessage, "Attendere download dati in corso...", null, null).apply {
                this.setWhereClause(this@SynchDocumentWS.whereClause, this@SynchDocumentWS.whereArgs?.toTypedArray())
                // When parsing finishes, this saves today as the sync date under "datadocdev" plus
                // the profile id and reports NO_ERROR.
                setOnGenericXMLParserListener {
                    UtilityClass.setPreference(this@SynchDocumentWS.context, "datadocdev" + profilePreference!!["_id"], today)
                    listenerForResult?.onWebServiceOperationFinish(MobiResult.NO_ERROR)
                }
                parse(this@SynchDocumentWS.url, profilePreference!!["_id"], this@SynchDocumentWS.context, BaseWS2.dBase?.docLocaliTable, BaseWS2.dBase, BaseWS2.dBase?.writableDatabase)
            }
        }
        return false
    }

    /**
     * The context is the Main dispatcher plus the inherited job, so cancelling job cancels every
     * coroutine started here.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main.plus(job)
}
