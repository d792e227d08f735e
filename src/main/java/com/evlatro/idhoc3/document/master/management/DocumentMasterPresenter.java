package com.evlatro.idhoc3.document.master.management;

import android.content.Context;
import android.os.AsyncTask;

import androidx.collection.ArraySet;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.DocumentModelWS;
import com.evlatro.idhoc3.enums.DocumentParameters;
import com.evlatro.idhoc3.enums.DocumentSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Model-View-Presenter relationship
 */

public class DocumentMasterPresenter implements DocumentMasterContract.Presenter {

    //class reference variables
    private ExecuteParseHandler handler;
    /**
     * May be null. Every callback checks it before use.
     */
    private DocumentMasterContract.View view;

    //setup variables
    private static DatabaseHelper dBase;

    public DocumentMasterPresenter(DocumentMasterContract.View view, DatabaseHelper dBase) {
        this.view = view;
        // Static, so it is shared by every presenter and by the static LoadTask. The most recently
        // constructed presenter's helper is the one used.
        DocumentMasterPresenter.dBase = dBase;
    }

    /**
     * Queries the list of management documents.
     * The list is loaded using the LoadTask AsyncTask to prevent excessive processing over the main UI thread.
     */
    @Override
    public void loadManagementDocumentRequest(Context context, final String requestedSection, final String tdtipcon,
                                              final String tdcodcon, final String tdcodpnt, final String tdcoddes,
                                              final String tdtipdoc, final String tddesdoc, final String tdcoddoc, final String createflag,
                                              final int numrowsperpage) {

        // Each handler reads the parser of its own download when exec runs, so it relies on exec
        // firing after the download call has returned.
        final GenericXMLParser[] documentParser = new GenericXMLParser[1];

        //load management document list as GenericXMLParser and class reference
        documentParser[0] = DocumentModelWS.downloadManagementDocument(context, handler = new ExecuteParseHandler() {
            @Override
            public void exec(String key, String value) {

                //instantiate the LoadTask to perform the processing and notify the view via the OnLoadTaskListener callback
                final LoadTask task = new LoadTask();

                // Call type 1 is MANAGEMENT_DOCUMENT. A null parser yields a null result.
                task.setParameters(documentParser[0], 1);

                //fires when the task has finished
                task.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                    @Override
                    public void onLoadTaskFinish(boolean result) {
                        if (view != null)
                            view.refreshDocumentsView((List<DocumentManagementModel>) task.getResult());
                    }
                });

                //start processing
                task.execute();
            }
        }, requestedSection, tdtipcon, tdcodcon, tdcodpnt, tdcoddes, tdtipdoc, tddesdoc, tdcoddoc, createflag, numrowsperpage);
    }

    /**
     * Loads classes and reasons parameter from the provided document parameter
     * If classes must be loaded, first tries to load them from local DB. If not present, downloads them from Cloud.
     *
     * @param context,                 current activity
     * @param createflag,              characters to define management document searches
     * @param tdtipcon,                key to identify the content of the management document
     * @param tdcoddes,                current user destination code
     * @param tdcodcon,                current contract code
     * @param tdcodpnt,                current point code
     * @param itprofilo,               current user profile
     * @param tdcoddocw,               current document code to validate the current document selection
     * @param parameter, defines to load the classes
     */
    @Override
    public void loadManagementDocumentParametersRequest(Context context, final String createflag, final String tdtipcon,
                                                        final String tdcoddes, final String tdcodcon, final String tdcodpnt,
                                                        final String tdcoddocw, final String itprofilo,
                                                        final DocumentParameters parameter) {

        // Started for every parameter value, but only the CLASSES and REASONS branches ever stop
        // it.
        if (view != null)
            view.waitWebCallAnimationManagement(true);

        //loads the classes from local DB
        if (parameter == DocumentParameters.CLASSES) {
            final LoadTask cloudClasses = new LoadTask();

            // Call type 2 is CLOUD_CLASSES, which reads from the local database through dBase.
            cloudClasses.setQueryParameters(createflag, null, null, null, null, itprofilo, 2);
            cloudClasses.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                @Override
                public void onLoadTaskFinish(boolean result) {

                    final List<DocumentManagementClassesModel> cloudClassesList = (List<DocumentManagementClassesModel>) cloudClasses.getResult();

                    // The set collapses duplicates by equals and hashCode, so a class found both
                    // locally and in the download appears once.
                    final ArraySet<DocumentManagementClassesModel> classSet = new ArraySet<>();

                    if (cloudClassesList != null)
                        classSet.addAll(cloudClassesList);

                    // A null list counts as zero and forces a download. Any count other than
                    // exactly six, more included, also downloads. The count is taken from the
                    // list, so duplicates are counted.
                    final int count = cloudClassesList != null ? cloudClassesList.size() : 0;

                    //if all six classes are in the local DB refresh the view,
                    //otherwise download classes from Cloud then refresh view
                    if (count == 6) {

                        if (view != null) {
                            view.waitWebCallAnimationManagement(false);
                            view.refreshClassesView(new ArrayList<>(classSet));
                        }

                    } else {

                        final GenericXMLParser[] classesParser = new GenericXMLParser[1];

                        // Replaces the shared handler field, so only the latest load's handler
                        // stays referenced.
                        handler = new ExecuteParseHandler() {
                            @Override
                            public void exec(String key, String value) {

                                LoadTask task = new LoadTask();

                                // Call type 0 is DOCUMENT_CLASSES, which parses the downloaded
                                // classes.
                                task.setParameters(classesParser[0], 0);

                                task.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                                    @Override
                                    public void onLoadTaskFinish(boolean result) {

                                        final List<DocumentManagementClassesModel> tempClasses = (List<DocumentManagementClassesModel>) task.getResult();

                                        // Downloaded classes are added to the set that already
                                        // holds the local ones, so nothing found locally is lost.
                                        if (tempClasses != null)
                                            classSet.addAll(tempClasses);

                                        if (view != null) {
                                            view.waitWebCallAnimationManagement(false);
                                            view.refreshClassesView(new ArrayList<>(classSet));
                                        }
                                    }
                                });
                                task.execute();
                            }
                        };

                        //load management document list as GenericXMLParser and class reference
                        classesParser[0] = DocumentModelWS.downloadManagementDocumentClasses(context, createflag, tdtipcon,
                                tdcoddes, tdcodcon, tdcodpnt, handler);
                    }
                }
            });
            cloudClasses.execute();

        } else if (parameter == DocumentParameters.REASONS) {

            final LoadTask cloudReasons = new LoadTask();

            // Call type 4 is CLOUD_REASONS. The download below starts only after this query
            // finishes, so both lists are ready for the single view refresh.
            cloudReasons.setQueryParameters(createflag, tdtipcon, tdcoddes, tdcodcon, tdcodpnt, itprofilo, 4);
            cloudReasons.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                @Override
                public void onLoadTaskFinish(boolean result) {

                    //async returned Cloud reasons for the given type
                    final List<DocumentManagementReasonsModel> cloudReasonsList = (List<DocumentManagementReasonsModel>) cloudReasons.getResult();
                    final GenericXMLParser[] reasonsParser = new GenericXMLParser[1];

                    handler = new ExecuteParseHandler() {
                        @Override
                        public void exec(String key, String value) {

                            final LoadTask documentReasons = new LoadTask();

                            // Call type 3 is DOCUMENT_REASONS. A null parser yields a null list.
                            documentReasons.setParameters(reasonsParser[0], 3);
                            documentReasons.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                                @Override
                                public void onLoadTaskFinish(boolean result) {

                                    final List<DocumentManagementReasonsModel> cloudCreateReasonsList = (List<DocumentManagementReasonsModel>) documentReasons.getResult();

                                    if (view != null) {
                                        view.waitWebCallAnimationManagement(false);
                                        // Either list may be null, depending on the query and
                                        // parse results.
                                        view.refreshReasonsView(cloudReasonsList, cloudCreateReasonsList);
                                    }
                                }
                            });

                            //start processing
                            documentReasons.execute();

                        }
                    };
                    //load management document list as GenericXMLParser and class reference
                    reasonsParser[0] = DocumentModelWS.downloadManagementDocumentReasons(context, createflag, tdtipcon,
                            tdcoddes, tdcodcon, tdcodpnt, tdcoddocw, handler);
                }
            });
            cloudReasons.execute();
        }
    }

    /**
     * Load the content of the management document using the XMLParser.
     * The task runs on a background thread
     */
    private static class LoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * These values must match the integers the presenter passes to setParameters and
         * setQueryParameters.
         */
        private static final int DOCUMENT_CLASSES = 0;
        private static final int MANAGEMENT_DOCUMENT = 1;
        private static final int CLOUD_CLASSES = 2;
        private static final int DOCUMENT_REASONS = 3;
        private static final int CLOUD_REASONS = 4;

        /**
         * An AsyncTask can execute only once, so every load builds a new task.
         */
        private GenericXMLParser parser;
        private OnLoadTaskListener listener;
        private int callType;
        private Object result;

        private String tdcoddes;
        private String tdcodpnt;
        private String tdcodcon;
        private String tdcoddocw;
        private String createflag;
        private String itprofilo;

        public interface OnLoadTaskListener {
            void onLoadTaskFinish(boolean result);
        }

        private void setOnLoadTaskListener(OnLoadTaskListener listener) {
            this.listener = listener;
        }

        private void setParameters(GenericXMLParser parser, int callType) {
            this.parser = parser;
            this.callType = callType;
        }

        private void setQueryParameters(String tdcoddes, String tdcodpnt, String tdcodcon,
                                        String tdcoddocw, String createflag, String itprofilo, int callType) {
            this.tdcoddes = tdcoddes;
            this.tdcodpnt = tdcodpnt;
            this.tdcodcon = tdcodcon;
            this.tdcoddocw = tdcoddocw;
            this.createflag = createflag;
            this.itprofilo = itprofilo;
            this.callType = callType;
        }

        /**
         * Null until doInBackground has finished. Read it only inside the listener.
         */
        private Object getResult() {
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any earlier value so a failed or unmatched call type leaves null rather than
            // a stale result.
            result = null;
        }

        //handle async task requests
        @Override
        protected Void doInBackground(Void... voids) {

            // An unknown call type leaves the result null, but the listener still fires.
            switch (callType) {
                case DOCUMENT_REASONS:
                    result = parser != null ? DocumentModelDB.getManagementDocumentReasons(parser) : null;
                    break;
                case CLOUD_REASONS:
                    result = DocumentModelDB.getDocumentReasonsFromCloud(tdcoddes, tdcodpnt, tdcodcon, tdcoddocw, createflag, itprofilo, dBase);
                    break;
                case CLOUD_CLASSES:
                    result = DocumentModelDB.getDocumentClassesFromCloud(tdcoddes, itprofilo, dBase);
                    break;
                case DOCUMENT_CLASSES:
                    result = DocumentModelDB.getManagementDocumentClasses(parser);
                    break;
                case MANAGEMENT_DOCUMENT:
                    result = parser != null ? DocumentModelDB.getManagementDocument(parser, DocumentSection.ALL) : null;
                    break;
                default:
                    break;
            }

            return null;
        }

        //callback to the methods exposed to the implementing Activity
        @Override
        protected void onPostExecute(Void a) {
            super.onPostExecute(a);

            // Always reports true, even when the result is null. Callers must check getResult
            // themselves.
            if (listener != null)
                listener.onLoadTaskFinish(true);
        }
    }

}
