/*
 * Uploads locally pending collection rows to a web service, then downloads the collection table
 * again. startUpload reads the rows to send on a background task and walks them with the
 * uploadStep state machine. Each group of consecutive rows sharing a ptnumdev is sent as one
 * begin_sendinc request, one row_sendinc request per row and one end_sendinc request. preSync
 * fills wsPage and the parameters for the current step, then syncExecution performs the call and
 * stores the reply in that step's field, so the two are always called in that order. After the
 * loop ends, uploadDone switches both methods into download mode.
 */
package com.evlatro.idhoc3.collection;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

import java.util.List;

public class CollectionModelWS extends BaseWS {
    /**
     * Row being sent. preSync reads its fields for the row request, so it is set at the start of
     * each iteration, before any preSync call.
     */
    private CollectionModel currentCollectionRow;
    /**
     * NULL means no document is open, so the next row starts with a begin request. nROW means the
     * previous row succeeded and the current row continues the same document.
     */
    private enum UploadStep{
        BEGIN, ROW, nROW, END, NULL
    }
    private UploadStep uploadStep;
    // strings for response
    private String beginResponse, rowResponse, endResponse;
    // Strings of numdev codese used to go to next item of the list
    private String errorMessage = "OK", ptnumdev, ptcodese;
    /**
     * Notified when the whole sync finishes, either after a failed upload or after the download
     * parser completes. It may be null.
     */
    private CollectionModelWSListener listener;
    /**
     * False during the upload loop and set to true in the completion callback, where it selects
     * the download branch in preSync and syncExecution. Nothing here resets it.
     */
    private boolean uploadDone;

    public interface CollectionModelWSListener{
        void OnCollectionSyncFinish();
    }
    public CollectionModelWS(Context _context, DatabaseHelper _dBase, String _itprofilo) {
        super(_context, _dBase, _itprofilo);
    }

    public void setOnCollectionModelWSListener(CollectionModelWSListener _listener){
        listener = _listener;
    }

    public void startUpload(){
        BaseTaskExecutor.getInstance().doAsync(
                () -> {
                    // A null or empty list skips the loop, so errorMessage keeps its earlier value
                    // and, on a new instance, the download still runs.
                    List<CollectionModel> collectionToSend = CollectionModelDB.getCollectionToSend(dBase,itprofilo);
                    if(collectionToSend != null && !collectionToSend.isEmpty()){
                        uploadStep = UploadStep.NULL;
                        for(int i = 0; i < collectionToSend.size(); i++){
                            currentCollectionRow = collectionToSend.get(i);
                            ptcodese = currentCollectionRow.getPtcodese();
                            ptnumdev = currentCollectionRow.getPtnumdev();
                            // The checks below run in sequence within one iteration, so a single
                            // row can pass through BEGIN, ROW and END in one pass.
                            if (uploadStep == UploadStep.NULL) {
                                uploadStep = UploadStep.BEGIN;
                                preSync();
                                syncExecution();
                            }
                            // If the begin reply does not start with OK, uploadStep stays BEGIN.
                            // Later iterations re-check the same stored reply and send nothing, so
                            // errorMessage keeps the failure.
                            if (uploadStep == UploadStep.BEGIN) {
                                errorMessage = beginResponse;
                                if (errorMessage != null && errorMessage.startsWith("OK")) {
                                    uploadStep = UploadStep.ROW;
                                    preSync();
                                    syncExecution();
                                }
                            }
                            // Reached on the row after a successful row of the same document: no
                            // new begin is sent, only the next row request.
                            if (uploadStep == UploadStep.nROW){
                                errorMessage = rowResponse;
                                uploadStep = UploadStep.ROW;
                                preSync();
                                syncExecution();
                            }
                            if (uploadStep == UploadStep.ROW) {
                                errorMessage = rowResponse;
                                if (errorMessage != null && errorMessage.startsWith("OK")) {
                                    //switch to next row
                                    if((i + 1) < collectionToSend.size() && ptnumdev.equalsIgnoreCase(collectionToSend.get(i + 1).getPtnumdev())){
                                        uploadStep = UploadStep.nROW;       // More to send
                                    } else {
                                        uploadStep = UploadStep.END;        // Ended uploading all rows
                                        preSync();
                                        syncExecution();
                                    }
                                }
                            }
                            if (uploadStep == UploadStep.END) {
                                // errorMessage takes the end response here. A failed end
                                // leaves uploadStep at END, so later rows send no requests.
                                errorMessage = endResponse;
                                if (endResponse != null && endResponse.startsWith("OK")) {
                                    // Switch to next item
                                    uploadStep = UploadStep.NULL;
                                }
                            }
                        }
                    }
                    return true;
                },
                result -> {
                    uploadDone = true;
                    // Starts with OK only if every request that ran succeeded, or if nothing was
                    // sent. In that case the same preSync/syncExecution pair now runs the
                    // download, because uploadDone is true.
                    if(errorMessage != null && errorMessage.startsWith("OK")) {
                        preSync();
                        syncExecution();
                    } else {
                        // On failure the server reply is shown, or a generic message when the
                        // reply is null or empty. The listener is notified here because no
                        // download runs.
                        UtilityClass.callAlertDialog(context.getString(android.R.string.dialog_alert_title),
                                context.getString(R.string.sync_error_message_format,
                                        (errorMessage != null && !errorMessage.isEmpty()
                                                ? errorMessage : context.getString(R.string.generic_sync_error, ""))),
                                context);
                        if(listener != null) listener.OnCollectionSyncFinish();
                    }
                }
        );
    }

    @Override
    public boolean syncExecution() {
        if(!uploadDone){
            // Only BEGIN, ROW and END make a request. NULL and nROW fall to the default branch and
            // do nothing.
            switch (uploadStep){
                case BEGIN :{
                    beginResponse = connectionResponse();
                    break;
                }
                case ROW:{
                    rowResponse = connectionResponse();
                    break;
                }
                case END:{
                    endResponse = connectionResponse();
                    break;
                }
                default:{
                    break;
                }
            }
        } else {
            // In download mode the parser fetches from getUrl() into the table given by
            // getIncassiTable() and notifies the listener when it finishes.
            GenericXMLParser parser = new GenericXMLParser(
                    (main_activity) context, "DB", 2, false, true, null,
                    context.getString(R.string.txMsgSincroDownIncassi), "Attendere download dati in corso...",
                    new String[]{"pt_stato"},
                    new String[]{"P"});
            parser.setOnGenericXMLParserListener(() -> {
                if(listener != null){
                    listener.OnCollectionSyncFinish();
                }
            });
            // The collectionSync preference is set to true through the parser before parsing
            // starts.
            parser.setPreferences("collectionSync", "true", context);
            parser.parse(getUrl(), mRec.get("_id"), context, dBase.getIncassiTable(), dBase, dBase.getWritableDatabase());
        }
        // Returns false on both branches, and the callers here ignore the value.
        return false;
    }

    @Override
    public void preSync() {
        if(!uploadDone) {
            switch (uploadStep){
                case BEGIN:{
                    wsPage = "begin_sendinc";
                    // Begin and end requests identify the document only by NumInc and CodEse, both
                    // taken from the current row.
                    addParameter("&NumInc=", ptnumdev);
                    addParameter("&CodEse=", ptcodese);
                    break;
                }
                case ROW:{
                    wsPage = "row_sendinc";
                    String ptdatsca = currentCollectionRow.getPtdatsca();
                    String ptdatinc = currentCollectionRow.getPtdatinc();
                    String ptdatdoc = currentCollectionRow.getPtdatdoc();
                    // Each slash in the three dates becomes a hyphen before sending. The date
                    // getters must not return null, because replace is called on their values
                    // directly.
                    String datSca = ptdatsca.replace("/", "-");
                    String datInc = ptdatinc.replace("/", "-");
                    String datDoc = ptdatdoc.replace("/", "-");
                    addParameter("&CodEse=", ptcodese);
                    addParameter("&NumInc=", ptnumdev);
                    addParameter("&NumPar=", currentCollectionRow.getPtnumpar());
                    addParameter("&DatSca=", datSca);
                    addParameter("&TipCon=", currentCollectionRow.getPttipcon());
                    addParameter("&CodCon=", currentCollectionRow.getPtcodcon());
                    addParameter("&ModPag=", currentCollectionRow.getPtmodpag());
                    addParameter("&Cprownum=", currentCollectionRow.getCprownum());
                    addParameter("&Segno=", currentCollectionRow.getPt_segno());
                    addParameter("&Totimp=", currentCollectionRow.getPttotimp());
                    addParameter("&DatInc=", datInc);
                    addParameter("&Note=", currentCollectionRow.getPt__note());
                    addParameter("&CodVal=", currentCollectionRow.getPtcodval());
                    addParameter("&ModInc=", currentCollectionRow.getPtmodinc());
                    addParameter("&ImpDoc=", currentCollectionRow.getPtimpdoc());
                    addParameter("&AlfDoc=", currentCollectionRow.getPtalfdoc());
                    addParameter("&DesPag=", currentCollectionRow.getPtdespag());
                    addParameter("&Flinso=", currentCollectionRow.getCcflinso());
                    addParameter("&Descri=", currentCollectionRow.getPtdescri());
                    addParameter("&NumDoc=", currentCollectionRow.getPtnumdoc());
                    addParameter("&DatDoc=", datDoc);
                    break;
                }
                case END:{
                    wsPage = "end_sendinc";
                    addParameter("&NumInc=", ptnumdev);
                    addParameter("&CodEse=", ptcodese);
                    break;
                }
                default:{
                    break;
                }
            }
        } else {
            // Download filter: the two placeholders are bound to B and D, which excludes rows in
            // either state.
            wsPage = "getincassi";
            whereClause = "pt_stato <> ? AND pt_stato <> ?";
            whereArgs = new String[]{"B","D"};
        }
    }
}
