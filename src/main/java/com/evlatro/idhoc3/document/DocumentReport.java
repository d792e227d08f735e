/*
 * Produces a report for one document, either as a PDF file or as thermal receipts, and then opens
 * or shares the PDF through an intent. createDocumentReport picks the output mode from the
 * profile's printer preference and runs a LoadTask in the background. When that task finishes,
 * documentAction fires the view or send intent. For a send, a second LoadTask in SEND mode first
 * looks up the recipient's mail address and the default body text. The database helper is held in
 * a static field that both the outer class and the nested task read.
 */
package com.evlatro.idhoc3.document;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.PdfOutput;
import com.evlatro.idhoc3.PrintStarBtPrinter;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.ThermalPrintManager;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.account.repository.AccountModelDB;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.PrintSubject;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.office.OfficeModelDB;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DocumentReport {
    private Snackbar snackbar = null;
    private Context mContext;
    private String action ;
    /**
     * Static, so each new DocumentReport replaces the helper used by every instance and by every
     * running LoadTask.
     */
    private static DatabaseHelper dBase;
    private String printerType;
    /**
     * Passed to the PDF writer, and the same Uri is what the view and send intents open or attach.
     */
    private Uri documentUri;
    private DocumentLocalModel document = null;
    private ArrayList<DocumentLocalModel> rowsDocument = null;
    /**
     * Set from the finished task; in thermal mode it stays null because only laser mode builds a
     * file.
     */
    private Uri uri = null ;    // Uri documento

    /**
     * The context must be a main_activity, because createDocumentReport casts it to find the
     * snackbar's root view.
     */
    public DocumentReport (Context context, String action, DatabaseHelper database) {
        dBase = database;
        mContext = context;
        this.action = action;
    }
    public void setDocumentUri(Uri documentUri) {
        this.documentUri = documentUri;
    }

    /**
     * Any printer preference other than "T" (case-insensitive), including a missing one, takes
     * laser mode. The snackbar stays up until the task's listener dismisses it. The document and
     * rows set earlier are passed to the task, and only the thermal path uses them.
     */
    public void createDocumentReport(String numdoc, String docSeries, String tipdoc, String codese, String itprofilo){
        printerType = UtilityClass.getPreferenceSel(mContext, "tipprint" + UtilityClass.getIDProfilo(mContext));
        int mode = (printerType != null && printerType.equalsIgnoreCase("T"))?LoadTask.THERMAL:LoadTask.LASER;

        String message = (printerType != null && printerType.equalsIgnoreCase("T"))?mContext.getString(R.string.document_print_label):mContext.getString(R.string.txMessageGenPdfTitle);
        snackbar =  Snackbar.make(((main_activity)mContext).findViewById(android.R.id.content),message, Snackbar.LENGTH_INDEFINITE);
        UtilityClass.callShowSnackBar(snackbar,mContext);

        LoadTask task = new LoadTask(mContext);
        task.setQueryParameters(mode,numdoc,docSeries,tipdoc,codese,itprofilo, document, rowsDocument);
        task.setDocumentUri(documentUri);
        // Runs after the background work, on either a finish or a cancel, so the snackbar is
        // dismissed in both cases before documentAction runs.
        task.setOnLoadTaskListener(isSuccess -> {
            uri = task.getUri();
            if (snackbar != null) {
                snackbar.dismiss();
            }
            documentAction(numdoc, tipdoc, codese, itprofilo, uri);
        });
        task.execute();
    }

    private void documentAction(String numdoc, String tipdoc, String codese, String itprofilo, Uri uri){
        // Only a null or "L" preference reaches an intent, so after thermal printing nothing more
        // happens. A preference such as "X" still builds a PDF in laser mode but opens nothing.
        if(printerType == null || printerType.equalsIgnoreCase("L")){
            Intent intent = new Intent(action);
            // Actions other than send or view are ignored.
            if(action != null && action.equalsIgnoreCase(Intent.ACTION_SEND)) {
                sendDocument(intent, numdoc, tipdoc, codese, itprofilo);

            }else if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)){
                // Views the Uri given through setDocumentUri, not the file Uri from the task.
                intent.setDataAndType(documentUri,"application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(intent);

            }
        }
    }

    public void setDocument(DocumentLocalModel document) {
        this.document = document;
    }

    public void setRowsDocument(ArrayList<DocumentLocalModel> rowsDocument) {
        this.rowsDocument = rowsDocument;
    }

    /**
     * Sending needs a database lookup for the address and body text, so the chooser opens only
     * from this second task's listener.
     */
    private void sendDocument(Intent intent, String numdoc, String tipdoc,String codese, String itprofilo){
            String mime = "text/html";
            LoadTask task1 = new LoadTask(mContext);
            task1.setQueryParameters(LoadTask.SEND,numdoc,null,tipdoc,codese,itprofilo,null,null);
            task1.setOnLoadTaskListener(isSuccess -> {
            // False only when the task was cancelled. A finished run counts as success even when
            // no document was found, and then the address and body are empty.
            if (isSuccess) {
                Log.i("CONTENT_RESOLVER", "send document uri: " + documentUri);
                intent.setType(mime);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{task1.getMailAddress()});
                intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.txMailSubject, tipdoc, numdoc));
                // When the cause table has no text, the body falls back to a string resource built
                // from the document type and number.
                intent.putExtra(Intent.EXTRA_TEXT, !task1.getDefaultMailBody().isEmpty() ? task1.getDefaultMailBody() : mContext.getString(R.string.txMailText, tipdoc, numdoc));
                intent.putExtra(Intent.EXTRA_STREAM,documentUri);
                mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.txSendMessageTitle)));
            }
        });
        task1.execute();
    }

    /**
     * One instance serves one run. The fields are set before execute, and the getters are read
     * from the listener once the run is over.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Void> {

        public interface OnLoadTaskListener {
            void onLoadTaskFinish(boolean isSuccess);
        }

        private static int THERMAL = 1;
        private static int LASER = 0;
        private static int SEND = 2;
        /**
         * Held weakly, so get() returns null once the context has been collected.
         */
        private WeakReference<Context> context;
        private OnLoadTaskListener listener;
        private String tipdoc, numdoc, docSeries,codese,itprofilo, mailAddress;
        private Cursor cursor;
        /**
         * Starts as "OK" and changes only in thermal mode, so laser and send runs never show the
         * alert.
         */
        private String thermalPrinterResponse = "OK";
        private String path;
        private int mode;
        private Uri uri,documentUri;
        private String defaultMailBody = "";
        private DocumentLocalModel document;
        private ArrayList<DocumentLocalModel> rows;

        LoadTask(Context context){this.context = new WeakReference<>(context);}

        private  void setOnLoadTaskListener(OnLoadTaskListener listener){this.listener = listener;}

        private void setQueryParameters(int mode, String numdoc, String docSeries,String tipdoc,String codese, String itprofilo, DocumentLocalModel document, ArrayList<DocumentLocalModel> rows) {
            this.mode = mode;
            this.numdoc = numdoc;
            this.docSeries = docSeries;
            this.tipdoc = tipdoc;
            this.codese = codese;
            this.itprofilo = itprofilo;
            this.rows = rows;
            this.document = document;
        }

        public void setDocumentUri(Uri documentUri) {
            this.documentUri = documentUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the results on the UI thread before the background work starts.
            uri = null;
            path = null;
            cursor = null;
            mailAddress = "";
            defaultMailBody = "";
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(mode == LASER && !isCancelled()){
                PdfOutput outputPdf = new PdfOutput();
                outputPdf.setDocumentUri(documentUri);
                path = outputPdf.createPdf(context.get(), itprofilo, numdoc, docSeries, tipdoc, codese, dBase);
                // The PDF writer's returned path becomes a file Uri for the listener to read.
                uri = Uri.fromFile(new File(path));
            }else if(mode == THERMAL && !isCancelled()){
                String printq = UtilityClass.getPreferenceSel(context.get(), "numreport");
                // The copy count comes from the "numreport" preference: "3" prints three times,
                // and null or empty prints once. A non-numeric value makes Integer.valueOf throw.
                int totNum =  (printq != null && !printq.isEmpty() )? Integer.valueOf(printq):1;
                String deprecated = UtilityClass.getPreferenceSel(context.get(), "key_receipt_layout" + UtilityClass.getIDProfilo(context.get()));
                // The layout preference decides which printer class runs. The older one does not
                // return a response, so no alert can follow it.
                if(deprecated != null && deprecated.equalsIgnoreCase("receipt_deprecated_layout")){
                    PrintStarBtPrinter printBtPrinter = new PrintStarBtPrinter();
                    for(int i=0;i<totNum;i++)
                        printBtPrinter.printBtPrinter(context.get(),dBase, "", tipdoc, numdoc, docSeries, codese);
                }else{
                    ThermalPrintManager printManager = new ThermalPrintManager(context.get(),dBase);
                    printManager.setDocument(document);
                    printManager.setDocumentCursor(rows);
                    // Each copy overwrites the response, so only the last copy's result reaches
                    // onPostExecute.
                    for(int i=0;i<totNum;i++)
                        thermalPrinterResponse = printManager.printBtPrinter(context.get(),dBase, PrintSubject.DOCUMENT, tipdoc);
                }
            }else if(mode == SEND && !isCancelled()){
                // The lookup matches on document number, document type and codese, all scoped to
                // the profile.
                DocumentLocalModel docu = DocumentModelDB.getDocument(DocumentLocalModel.COLUMNS,"addocdev = ? and adcodcau = ? and adcodese = ?",new String[]{numdoc, tipdoc,codese},null,null,null,itprofilo, dBase);
                if(docu != null && ! isCancelled()){
                    String typeCon = docu.getAdtipint();
                    // A type of "N" takes the account code from getAdnomdev; every other type,
                    // including null, uses getAdcodcon.
                    String accountCode = typeCon != null && typeCon.equalsIgnoreCase("N")?docu.getAdnomdev():docu.getAdcodcon();
                    // The office query accepts a match on either the dd or the no columns for the
                    // same code and type, with a matching ddcoddes. Only the first row's email is
                    // used.
                    List<OfficeModel> office = OfficeModelDB.getOffice("((ddcodice = ? and ddtipcon = ?) or (nocodcon = ? and notipnom =?)) and ddcoddes = ?",new String[]{accountCode, typeCon, accountCode,typeCon, docu.getAdcoddes()},itprofilo, dBase);
                    if(office != null && !office.isEmpty()) {
                        mailAddress =  office.get(0).getDd_email();
                    }
                    // Falls back to the account's own email only when no office address was found.
                    if(mailAddress.isEmpty() && !isCancelled()){
                        List<AccountModel> account = AccountModelDB.getAccountsList("ancodice = ? and antipcon = ? ",new String[]{accountCode,typeCon},itprofilo, dBase);
                        if(account != null && account.size() > 0) {
                            mailAddress = account.get(0).getAn_email();
                        }
                    }
                    if(dBase != null && ! isCancelled()){
                        try{
                            String sql = "idcodcau =?";
                            // Reads both mail texts for the document type from the cloud cause
                            // table. Only the first row is used.
                            cursor = dBase.execQuery(dBase.getCloudCauTable(), new String[]{"idtxtemg","idtxtemu"},sql, new String[]{tipdoc},null,null,null, itprofilo);
                            if(cursor != null)
                                if(cursor.moveToFirst()){
                                    String body = cursor.getString(cursor.getColumnIndex("idtxtemg"));
                                    String bodyU = cursor.getString(cursor.getColumnIndex("idtxtemu"));
                                    // user-defined text takes precedence over the generic one
                                    if(bodyU!= null && !bodyU.isEmpty())
                                        body = bodyU;
                                    else if(body == null || body.isEmpty())
                                        body = "";
                                    defaultMailBody = body;
                                }
                        } catch (SQLException e) {
                            // On a query error the body stays empty, and the finally block still
                            // closes the cursor.
                            e.printStackTrace();
                        }finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shows the printer's message when thermal printing did not return "OK", and then
            // still reports success to the listener.
            if(thermalPrinterResponse != null && !thermalPrinterResponse.equalsIgnoreCase("OK"))
                UtilityClass.callAlertDialog(context.get().getString(android.R.string.dialog_alert_title), thermalPrinterResponse, context.get());
            if(listener != null){
                listener.onLoadTaskFinish(true);
            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // Reporting false here keeps sendDocument from opening the chooser after a cancel.
            if(listener != null){
                listener.onLoadTaskFinish(false);
            }
        }

        private Uri getUri(){return this.uri;}

        /**
         * Returns "" in place of null so callers can call isEmpty safely.
         */
        private String getDefaultMailBody(){return defaultMailBody == null?"":defaultMailBody;}

        private String getMailAddress(){return mailAddress == null?"":mailAddress;}

    }

}
