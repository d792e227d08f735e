/*
 * Loads documents and agent names off the main thread and hands the results to a view. The
 * presenter builds a query filtered by agent and document type, optionally narrowed by state, and
 * runs it in a DocumentLoadTask. The task either runs a bound-argument query or, for the key
 * "emsib", a hand-built SQL string, then calls back on completion so the presenter can pass the
 * Cursor or name list to the view. The database helper sits in a static field shared with the
 * task, so a presenter must be constructed before any task reaches the database.
 */
package com.evlatro.idhoc3.document.master.device;

import android.database.Cursor;
import android.os.AsyncTask;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.document.DocumentModelDB;

import java.util.ArrayList;
import java.util.List;

public class DocumentPresenter implements DocumentContract.Presenter {

    private DocumentContract.View view;
    private String itprofilo;
    /**
     * Static so that the nested static task can reach it. Each new presenter overwrites it, and
     * all presenters then share the most recently passed helper.
     */
    private static DatabaseHelper mDbase;

    public DocumentPresenter(DocumentContract.View view, String profile, DatabaseHelper db) {
        this.view = view;
        this.itprofilo = profile;
        DocumentPresenter.mDbase = db;
    }

    /**
     * Builds a where-clause with ? placeholders. For example, stato "A" gives five arguments
     * {agentCode, documentType, "A", searchText, searchText}, while a null or empty stato gives
     * four. The same searchText is matched against both addocdev and andescri, and the rows reach
     * the view later through updateListView.
     */
    @Override
    public void loadDocumentByAgentRequest(String agentCode, String documentType, String stato, String searchText, String customKey) {
        StringBuilder selection;
        String[] selectionArgs;

        selection = new StringBuilder("adcodute = ? collate nocase and adcodcau = ? ");

        // The ad_stato filter is added only for a non-empty stato. Its argument goes third so
        // it lines up with its placeholder, ahead of the two search patterns.
        if (stato != null && !stato.isEmpty()) {
            selection.append(" and ad_stato = ? ");
            selectionArgs = new String[]{agentCode, documentType, stato, searchText, searchText};
        } else {
            selectionArgs = new String[]{agentCode, documentType, searchText, searchText};
        }
        // Appended after the optional state filter, so the two search placeholders are always last
        // and match the tail of selectionArgs.
        selection.append(" and").append("(addocdev like ? or andescri like ?)");

        DocumentLoadTask task = new DocumentLoadTask();
        // Rows are grouped by profile, adcodese and addocdev. They are ordered by adcodese
        // descending, then by addocdev left-padded with zeros to ten characters so that digit
        // strings of different lengths compare by value. For example, "42" becomes "0000000042"
        // and sorts below "123" ("0000000123"); for longer values, only the last ten characters
        // are compared.
        task.setQueryParameters(DocumentModelDB.getAllColumns(true).toArray(new String[0]), selection.toString(), selectionArgs, "itprofilo, adcodese, addocdev", null, "adcodese desc, substr('0000000000'||trim(addocdev),-10,20) desc", itprofilo, customKey);
        task.setOnDocLoadTaskListener(new DocumentLoadTask.DocumentLoadTaskListener() {
            @Override
            public void onLoadFinished() {
                // Runs on the main thread after the background work. The result is held as Object
                // and is cast to Cursor because this task was configured for documents.
                view.updateListView((Cursor) task.getResult());
            }
        });
        task.execute();
    }

    @Override
    public void loadAgentsRequest(String type, String agentType) {
        DocumentLoadTask task = new DocumentLoadTask();
        // The three-argument overload stores type in the selection field and agentType in groupBy,
        // and marks the task as an agent load. doInBackground then passes those two fields
        // straight to getDocumentAgents.
        task.setQueryParameters(type, agentType, itprofilo);
        task.setOnDocLoadTaskListener(new DocumentLoadTask.DocumentLoadTaskListener() {
            @Override
            public void onLoadFinished() {
                view.updateAgentListView((List<String>) task.getResult());
            }
        });
        task.execute();
    }


    /**
     * Static, so it holds no hidden reference to a presenter and reaches the database only through
     * the static mDbase. Each instance is configured by one setQueryParameters overload, which
     * fixes loadType, and, being an AsyncTask, can be executed only once.
     */
    private static class DocumentLoadTask extends AsyncTask<Void, Void, Void> {

        private String[] columns;
        private String selection;
        private String groupBy;
        private String having;
        private String orderBy;
        private String[] selectionArgs;
        private Object result;
        private String itprofilo;
        private String customkey;
        private DocumentLoadTaskListener listener;
        /**
         * Defaults to 0, which equals LOAD_AGENTS, until a setQueryParameters overload sets it.
         */
        private int loadType;

        private static final int LOAD_AGENTS = 0;
        private static final int LOAD_DOCUMENTS = 1;
        private List<AccountModel> agentList;

        private void setOnDocLoadTaskListener(DocumentLoadTaskListener listener) {
            this.listener = listener;
        }

        private void setQueryParameters(String columns, String selection, String itprofilo) {
            this.selection = columns;
            this.groupBy = selection;
            this.itprofilo = itprofilo;
            this.loadType = LOAD_AGENTS;
        }


        private void setQueryParameters(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String itprofilo, String customkey) {
            this.columns = columns;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.groupBy = groupBy;
            this.having = having;
            this.orderBy = orderBy;
            this.itprofilo = itprofilo;
            this.loadType = LOAD_DOCUMENTS;
            this.customkey = customkey;
        }

        /**
         * Clears any earlier result before the background work starts, so getResult stays null
         * until the load assigns a new value.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            result = null;
            agentList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (loadType == LOAD_AGENTS) {
                result = DocumentModelDB.getDocumentAgents(selection, groupBy, itprofilo, mDbase);
            } else if (loadType == LOAD_DOCUMENTS) {
                // For the "emsib" key the query is built as SQL text instead of using bound
                // arguments. It reads selectionArgs by position (the optional ad_stato value third,
                // the two search patterns last), so their order must match the array built in
                // loadDocumentByAgentRequest.
                if (customkey != null && customkey.equalsIgnoreCase("emsib")) {
                    // netriga sums line nets only for rows whose adflomag is 'N'; for example,
                    // rows flagged N, S, N with nets 100, 30, 50 sum to 150 before the two account
                    // discount factors apply. total_impiva sums adimpiva except for rows flagged
                    // 'S' or 'E', and it also applies adscopag. In the join, accounts whose
                    // antipcon is 'N' are matched on adnomdev and all others on adcodcon. The
                    // ad_stato clause is included only when selectionArgs has five entries.
                    StringBuilder stringBuilder = new StringBuilder();
                    // values are inlined as SQL literals, so single quotes are doubled
                    stringBuilder.append(
                            "Select addocdev as _id, adcodice, doc_local.itprofilo, adtipcon, adcodcon, clifor.andescri as account_description, adscocl1, adscocl2, adscopag, adunmis1, adqtamov, adprezzo, adscont1, adscont2, adscont3, adscont4, adflomag, addocdev, addatins, mvnumdoc, addateva, adflsinc, adnote_1, adcodlis, adcoddes, ddnomdes, addesart, adnote_2, totriga, adcodpag, doc_local.padescri as padescri, adscolis, adtcolis, ad_stato, mvalfdoc, mvdatdoc, adcodese, adcodcau, adspetra, adalitra, adimpiva, adcontra, adcodiva, adperiva, cprownum, adcodart, adflveac, adcatdoc, adserdge, adrowdge, netriga, adcodvar, adserial, adaccont, adcodlot, adnomdev, adsednom, adnumcol, adtnucol, adscont5, admodinc, adivainc, adaliinc, adspeinc, adcodval, adcodute, adserrid, adcodban, addesban, adflgsed, adtipint, adsernom, doc_local.noserial as noserial, adpecfat, adcodest, adflgevd, adivaese, adperese, adcodcom, adtipatt, adcodatt, admotint, adrismot, adlavese, adintris, adintini, adintfin, adpauini, adpaufin, adtotore, adtcodco, adttipat, adtcodat, " +
                                    "SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END)*(1+ adscocl1/100)*(1+ adscocl2/100)as netriga, " +
                                    "SUM(CASE adflomag WHEN 'S' THEN 0.00 ELSE CASE adflomag WHEN 'E' THEN 0.00 ELSE adimpiva END END)*(1+ adscocl1/100)*(1+ adscocl2/100) *(1+ adscopag/100) as total_impiva\nFrom " +
                                    "doc_local left outer join clifor on " + DatabaseHelper.tableDotField("doc_local", "itprofilo") + " = " + DatabaseHelper.tableDotField("clifor", "itprofilo") +
                                    " and " + DatabaseHelper.tableDotField("doc_local", "adtipint") + " = " + DatabaseHelper.tableDotField("clifor", "antipcon") +
                                    " and ((" + DatabaseHelper.tableDotField("doc_local", "adcodcon") + " = " + DatabaseHelper.tableDotField("clifor", "ancodice") + " and antipcon <> 'N') " +
                                    "or " +
                                    "(" + DatabaseHelper.tableDotField("doc_local", "adnomdev") + " = " + DatabaseHelper.tableDotField("clifor", "ancodice") + " and antipcon = 'N'))\n" +
                                    "Where (" +
                                    "adcodute = '" + escapeLiteral(selectionArgs[0]) + "' collate nocase and adcodcau = '" + escapeLiteral(selectionArgs[1]) + "' " +
                                    (selectionArgs.length > 4 ? "and ad_stato = '" + escapeLiteral(selectionArgs[2]) + "' " : "") + "and (" +
                                    "addocdev like '" + escapeLiteral(selectionArgs[selectionArgs.length - 2]) + "' or " + DatabaseHelper.tableDotField("clifor", "andescri") + " like '" + escapeLiteral(selectionArgs[selectionArgs.length - 1]) + "')) " +
                                    "and " + DatabaseHelper.tableDotField("doc_local", "itprofilo") + " = '" + escapeLiteral(itprofilo) + "'\n" +
                                    "Group by " + DatabaseHelper.tableDotField("doc_local", "itprofilo") + ", adcodese, addocdev\n" +
                                    "Order by " + orderBy);

                    // This overload takes finished SQL text. The task's columns, groupBy and
                    // having are not used in this branch, and orderBy is appended unchanged.
                    result = DocumentModelDB.getDocuments(stringBuilder.toString(), itprofilo, mDbase);
                } else {
                    // Values reach the database as bound arguments, in the order built by
                    // loadDocumentByAgentRequest.
                    result = DocumentModelDB.getDocuments(columns, selection, selectionArgs, groupBy, having, orderBy, itprofilo, mDbase);
                }
            }
            return null;
        }

        /**
         * Doubles each single quote, for example it's → it''s, so the value stays inside one SQL
         * string literal. A null stays null, and Java string concatenation then writes it as the
         * text null.
         */
        private static String escapeLiteral(String value) {
            return value == null ? null : value.replace("'", "''");
        }

        /**
         * Runs on the main thread after doInBackground, so the listener may update views. With no
         * listener set, the result is kept but never delivered.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (listener != null) {
                listener.onLoadFinished();
            }
        }

        /**
         * Returns Object; the caller casts it to Cursor or to List<String> depending on which
         * overload configured the task. The value is null until the background load has assigned
         * it.
         */
        private Object getResult() {
            return result;
        }

        public interface DocumentLoadTaskListener {
            void onLoadFinished();
        }
    }
}
