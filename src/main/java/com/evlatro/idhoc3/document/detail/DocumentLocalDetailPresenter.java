/*
 * Loads one locally stored document and hands it to the view, and builds a report for a document.
 * loadDocumentRequest sets up a new LoadTask with the number, reason code and exercise, then
 * starts it. The task queries the document rows and then the document foot off the UI thread. Its
 * onPostExecute calls back on the UI thread, where the presenter casts both results and passes
 * them to the view. The DatabaseHelper is held in a static field set by the constructor, so a
 * presenter must exist before any task runs.
 */
package com.evlatro.idhoc3.document.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.DocumentReport;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.DocumentSection;
import com.evlatro.idhoc3.enums.GiftType;

import java.util.ArrayList;

public class DocumentLocalDetailPresenter implements DocumentDetailContract.Presenter {

    private DocumentDetailContract.View view;
    /**
     * Static so that the static nested LoadTask can reach it; each new presenter replaces the
     * value for every instance.
     */
    private static DatabaseHelper dBase;

    public DocumentLocalDetailPresenter(DocumentDetailContract.View view, DatabaseHelper dBase) {
        this.view = view;
        DocumentLocalDetailPresenter.dBase = dBase;
    }

    @Override
    public void loadDocumentRequest(String addocdev, String adcodcau, String adcodese, final String itprofilo, final DocumentSection section, final String customkey, GiftType tipoRegalo) {
        LoadTask loadTask = new LoadTask();
        // The parameterized where clause and args are used only by the foot query; the row queries
        // put the same three values, escaped, straight into the SQL text.
        loadTask.setQueryParameters("addocdev = ? and adcodcau = ? and adcodese =? ", new String[]{addocdev, adcodcau, adcodese}, itprofilo, customkey, tipoRegalo);
        loadTask.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {

            @Override
            public void onOnLoadTaskFinish(boolean finish) {
                // Nothing reaches the view when section is null. The casts rely on getDocuments
                // returning an ArrayList of DocumentLocalModel and on getDocumentFoot returning a
                // DocumentLocalModel.
                if (view != null && section != null)
                    view.loadDocumentResponse((ArrayList<DocumentLocalModel>) loadTask.getResult1(), (DocumentLocalModel) loadTask.getResult2());
            }

        });
        // An AsyncTask instance can run only once, which is why each request builds a new
        // LoadTask.
        loadTask.execute();
    }

    @Override
    public void createDocumentReportRequest(String action, Context context, Uri documentUri, DocumentLocalModel document, ArrayList<DocumentLocalModel> rowsDocument, Bundle extras) {
        // Each of the four values is null when extras is null or the key is absent, and is passed
        // on unchanged to createDocumentReport.
        String addocdev = extras != null ? extras.getString(DocumentDetailContract.DOCUMENT_NUMBER_KEY) : null;
        String adcatdoc = extras != null ? extras.getString(DocumentDetailContract.DOCUMENT_CATEGORY_KEY) : null;
        String adcodcau = extras != null ? extras.getString(DocumentDetailContract.DOCUMENT_REASON_CODE_KEY) : null;
        String adcodese = extras != null ? extras.getString(DocumentDetailContract.DOCUMENT_EXERCISE_KEY) : null;

        DocumentReport documentReport = new DocumentReport(context, action, dBase);
        // Only for ACTION_VIEW (matched without regard to case) does the report get the document
        // and rows already loaded; other actions pass just the keys and the profile id. A null
        // action throws here.
        if (action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            documentReport.setDocument(document);
            documentReport.setRowsDocument(rowsDocument);
        }
        documentReport.setDocumentUri(documentUri);

        documentReport.createDocumentReport(addocdev, adcatdoc, adcodcau, adcodese, UtilityClass.getIDProfilo(context));

        // Runs after createDocumentReport has returned, on the caller's thread.
        if (view != null)
            view.createDocumentReportResponse();
    }

    /**
     * Holds its query inputs and results in fields. The setters must be called before execute, and
     * the getters are meaningful only once the listener has fired.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * rowsResult holds the document lines and footResult holds the document foot; both are
         * filled in doInBackground.
         */
        private Object rowsResult;
        private Object footResult;

        private OnLoadTaskListener listener;

        private String where;
        private String[] whereArgs;
        private String itprofilo;
        private String customkey;
        private GiftType tipoRegalo;

        private void setOnLoadTaskListener(OnLoadTaskListener listener) {
            this.listener = listener;
        }

        private void setQueryParameters(String where, String[] whereArgs, String itprofilo, String customkey, GiftType tipoRegalo) {
            this.where = where;
            this.whereArgs = whereArgs;
            this.itprofilo = itprofilo;
            this.customkey = customkey;
            this.tipoRegalo = tipoRegalo;
        }

        private Object getResult1() {
            return rowsResult;
        }

        private Object getResult2() {
            return footResult;
        }

        // Doubles single quotes so a value can be placed inside an SQL string literal.
        private static String escape(String value) {
            // For example, it's becomes it''s. Null stays null, and string concatenation then
            // writes the word null between the quotes.
            return value == null ? null : value.replace("'", "''");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rowsResult = null;
            footResult = null;
        }

        @Override
        protected Void doInBackground(Void... unused) {
            String query1;
            // Only the customkey emsib, in any case, takes this branch. It selects every doc_local
            // column plus the customer description, and its WHERE has no profile filter, so
            // itprofilo limits only the join.
            if ((customkey != null) && customkey.equalsIgnoreCase("emsib")) {
                query1 =
                        "Select *, clifor.andescri as andescri" +
                                "\nFrom doc_local left outer join clifor on doc_local.itprofilo = clifor.itprofilo and doc_local.adcodcon = clifor.ancodice and doc_local.adtipint = clifor.antipcon" +
                                "\nWhere addocdev = '" + escape(whereArgs[0]) + "' and adcodcau = '" + escape(whereArgs[1]) + "' and adcodese = '" + escape(whereArgs[2]) + "'" +
                                "\nOrder by doc_local.cprownum";
                rowsResult = DocumentModelDB.getDocuments(query1, dBase, itprofilo);
            }
            else {
                // Customer join: when adtipint is not N, it matches b.ancodice to adcodcon and
                // b.antipcon to adtipcon. When adtipint is N, it matches b.ancodice to adnomdev.
                // Both cases also need the same itprofilo.
                String join1;
                join1 =
                        " left outer join clifor b on ((" + DatabaseHelper.tableDotField("doc_local", "adcodcon") + " = b.ancodice and "
                                + DatabaseHelper.tableDotField("doc_local", "adtipint") + " <> 'N' and "
                                + "b.antipcon = " + DatabaseHelper.tableDotField("doc_local", "adtipcon") + ")"
                                + " or (" + DatabaseHelper.tableDotField("doc_local", "adnomdev") + " = b.ancodice "
                                + "and " + DatabaseHelper.tableDotField("doc_local", "adtipint") + " = 'N')) "
                                + "and " + DatabaseHelper.tableDotField("doc_local", "itprofilo") + " = b.itprofilo";
                // Destination join, keyed like join1: adcodcon is used when adtipint is not N and
                // adnomdev when it is N, plus adcoddes = ddcoddes. SQLite accepts == as equality.
                String join2;
                join2 =
                        " left outer join des_dive c on " + DatabaseHelper.tableDotField("doc_local", "itprofilo") + " = c.itprofilo and "
                                + "((" + DatabaseHelper.tableDotField("doc_local", "adtipint") + " <> 'N'"
                                + " AND " + DatabaseHelper.tableDotField("doc_local", "adcodcon") + " = c.ddcodice)"
                                + " or (" + DatabaseHelper.tableDotField("doc_local", "adtipint") + " == 'N'"
                                + " AND " + DatabaseHelper.tableDotField("doc_local", "adnomdev") + " = c.ddcodice)) "
                                + "and " + DatabaseHelper.tableDotField("doc_local", "adcoddes") + " = c.ddcoddes";
                // An explicit column list, plus destination address fields from c and customer
                // email and category fields from b. Unlike the emsib branch, the WHERE also
                // filters on the profile. Grouping on profile, number, reason code, exercise and
                // cprownum gives one row per document line, even if the joins match several
                // customer or destination records.
                query1 = "Select doc_local.adcodice, doc_local.adtipcon, doc_local.adcodcon, doc_local.andescri, doc_local.adscocl1, doc_local.adscocl2, "
                        + "doc_local.adscopag, doc_local.adunmis1, doc_local.adqtamov, doc_local.adprezzo, doc_local.adscont1, doc_local.adscont2, "
                        + "doc_local.adscont3, doc_local.adscont4, doc_local.adflomag, doc_local.addocdev, doc_local.addatins, doc_local.mvnumdoc, "
                        + "doc_local.addateva, doc_local.adflsinc, doc_local.adnote_1, doc_local.adcodlis, doc_local.adcoddes, doc_local.ddnomdes, "
                        + "doc_local.addesart, doc_local.adnote_2, doc_local.totriga, doc_local.adcodpag, doc_local.padescri, doc_local.adscolis, "
                        + "doc_local.adtcolis, doc_local.ad_stato, doc_local.mvalfdoc, doc_local.mvdatdoc, doc_local.adcodese, doc_local.adcodcau, "
                        + "doc_local.adspetra, doc_local.adalitra, doc_local.adimpiva, doc_local.adcontra, doc_local.adcodiva, doc_local.adperiva, "
                        + "doc_local.cprownum, doc_local.adcodart, doc_local.adflveac, doc_local.adcatdoc, doc_local.adserdge, doc_local.adrowdge, "
                        + "doc_local.netriga, doc_local.adcodvar, doc_local.adserial, doc_local.adaccont, doc_local.adcodlot, doc_local.adnomdev, "
                        + "doc_local.adsednom, doc_local.adnumcol, doc_local.adtnucol, doc_local.adscont5, doc_local.admodinc, doc_local.adivainc, "
                        + "doc_local.adaliinc, doc_local.adspeinc, doc_local.adcodval, doc_local.adcodute, doc_local.adserrid, doc_local.adcodban, "
                        + "doc_local.addesban, doc_local.adflgsed, doc_local.adtipint, doc_local.adsernom, doc_local.noserial, doc_local.adpecfat, "
                        + "doc_local.adcodest, doc_local.adflgevd, doc_local.adivaese, doc_local.adperese, doc_local.adcodcom, doc_local.adtipatt, "
                        + "doc_local.adcodatt, doc_local.admotint, doc_local.adrismot, doc_local.adlavese, doc_local.adintris, doc_local.adintini, "
                        + "doc_local.adintfin, doc_local.adpauini, doc_local.adpaufin, doc_local.adtotore, doc_local.adtcodco, doc_local.adttipat, "
                        + "doc_local.adtcodat, doc_local.adnumest, doc_local.adalfest, doc_local.addatest, doc_local.adcodpor, doc_local.adtipart, "
                        + "c.ddindiri, c.dd___cap, c.ddlocali, c.ddprovin, c.ddcodnaz, c.dd_email, "
                        + "b.an_email, b.ancatscm, b.csdescri\n"
                        + "From doc_local" + join1 + join2
                        + "\nWhere addocdev = '" + escape(whereArgs[0]) + "' and adcodcau = '" + escape(whereArgs[1]) + "' and adcodese = '" + escape(whereArgs[2]) + "' and " + DatabaseHelper.tableDotField("doc_local", "itprofilo") + " = '" + escape(itprofilo) + "'"
                        + "\nGroup by " + DatabaseHelper.tableDotField("doc_local", "itprofilo") + ", "
                        + DatabaseHelper.tableDotField("doc_local", "addocdev") + ", "
                        + DatabaseHelper.tableDotField("doc_local", "adcodcau") + ", "
                        + DatabaseHelper.tableDotField("doc_local", "adcodese") + ", "
                        + DatabaseHelper.tableDotField("doc_local", "cprownum")
                        + "\nOrder by " + DatabaseHelper.tableDotField("doc_local", "cprownum");
                rowsResult = DocumentModelDB.getDocuments(query1, dBase, itprofilo);
            }
            // Runs after the rows in both branches. It uses the parameterized where and the
            // unescaped whereArgs, with null for the other arguments.
            footResult = DocumentModelDB.getDocumentFoot(null, where, whereArgs, null, null, null, itprofilo, dBase, tipoRegalo);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so the listener can update the view directly;
            // it always receives true.
            if (listener != null)
                listener.onOnLoadTaskFinish(true);
        }

        public interface OnLoadTaskListener {
            void onOnLoadTaskFinish(boolean result);
        }

    }

}
