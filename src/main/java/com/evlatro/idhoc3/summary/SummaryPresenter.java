/*
 * Drives the summary view. A load request configures one shared SummaryModel with the helper,
 * context and date, zeroes its cash total, then starts four background tasks, one per section.
 * Each task fetches its list from the model off the main thread. Its completion callback, run on
 * the main thread, wraps that list in a SummaryRecyclerViewAdapter tagged with the section key and
 * hands it to one card of the view. The collection and down-payment callbacks also push the
 * model's cash total to the view.
 */
package com.evlatro.idhoc3.summary;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.adapter.SummaryRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SummaryPresenter {

    /**
     * Set only by loadContentRequest and used for the toast and every adapter.
     */
    private Context mContext;
    private SummaryContract.View view;

    private SummaryModel summary;

    public SummaryPresenter(SummaryContract.View view) {
        this.view = view;
        summary = new SummaryModel();
    }


    /**
     * Needs loadContentRequest to have run first, because mContext is still null before it.
     */
    public void clickButtonManagement() {
        Toast.makeText(mContext, "BUTTON PRESSED", Toast.LENGTH_SHORT).show();
    }


    public void loadContentRequest(DatabaseHelper dbHelper, Context context, String date) {

        summary.setDBHelper(dbHelper);
        summary.setContext(context);
        summary.setDate(date);
        // The cash total is zeroed before any task starts, ahead of the two loads whose callbacks
        // report it.
        summary.setmTotalInCash(0.0);

        this.mContext = context;

        loadContents();
    }


    /**
     * Section keys: each picks the model call a LoadContentTask makes and is also passed to the
     * adapter for that card.
     */
    private static final String DUE_REGISTER = "due_register";
    private static final String DUE_REGISTER_COLLECTIONS = "due_register_collections";
    private static final String DOWN_PAYMENT = "down_payment";
    private static final String DOCUMENT_SUMMARY = "document_summary";


    /**
     * All four tasks read from the same SummaryModel instance, and each callback runs when its own
     * task ends, in completion order rather than start order.
     */
    private void loadContents() {

        LoadContentTask taskLoadDue = new LoadContentTask();
        taskLoadDue.setOnTaskCompleted(new LoadContentTask.OnTaskCompleted() {
            @Override
            public void taskCompleted() {
                // The callback reads the result through the captured task, after doInBackground
                // has replaced the list.
                view.updateCardOne(new SummaryRecyclerViewAdapter(mContext, taskLoadDue.getResultList(), DUE_REGISTER));
            }
        });
        taskLoadDue.setSummaryObjecy(summary);
        taskLoadDue.whatLoad(DUE_REGISTER);
        taskLoadDue.execute();

        LoadContentTask taskLoadCollections = new LoadContentTask();
        taskLoadCollections.setOnTaskCompleted(new LoadContentTask.OnTaskCompleted() {
            @Override
            public void taskCompleted() {
                view.updateCardTwo(new SummaryRecyclerViewAdapter(mContext, taskLoadCollections.getResultList(), DUE_REGISTER_COLLECTIONS));
                // The total is pushed here and again after the down-payment task, so the view
                // shows the model's value as of whichever of the two finishes last.
                view.updateTotalCash(summary.getTotalInCash());
            }
        });
        taskLoadCollections.setSummaryObjecy(summary);
        taskLoadCollections.whatLoad(DUE_REGISTER_COLLECTIONS);
        taskLoadCollections.execute();

        LoadContentTask taskLoadDownPayment = new LoadContentTask();
        taskLoadDownPayment.setOnTaskCompleted(new LoadContentTask.OnTaskCompleted() {
            @Override
            public void taskCompleted() {
                view.updateCardThree(new SummaryRecyclerViewAdapter(mContext, taskLoadDownPayment.getResultList(), DOWN_PAYMENT));
                view.updateTotalCash(summary.getTotalInCash());
            }
        });
        taskLoadDownPayment.setSummaryObjecy(summary);
        taskLoadDownPayment.whatLoad(DOWN_PAYMENT);
        taskLoadDownPayment.execute();

        LoadContentTask taskLoadDocument = new LoadContentTask();
        taskLoadDocument.setOnTaskCompleted(new LoadContentTask.OnTaskCompleted() {
            @Override
            public void taskCompleted() {
                view.updateCardFour(new SummaryRecyclerViewAdapter(mContext, taskLoadDocument.getResultList(), DOCUMENT_SUMMARY));
            }
        });
        taskLoadDocument.setSummaryObjecy(summary);
        taskLoadDocument.whatLoad(DOCUMENT_SUMMARY);
        taskLoadDocument.execute();
    }


    /**
     * Static nested class, so it keeps no implicit presenter reference; results go out only
     * through the callback and getResultList.
     */
    private static class LoadContentTask
            extends AsyncTask<Void, Void, Void> {

        /* Called when the secondary thread has finished */
        private interface OnTaskCompleted {
            void taskCompleted();
        }

        private OnTaskCompleted callback;

        private SummaryModel summary;
        private List<Record> list;
        /**
         * Starts as an empty string so that doInBackground skips loading when whatLoad was never
         * called.
         */
        private String loader = "";


        private void setOnTaskCompleted(final OnTaskCompleted callback) {
            this.callback = callback;
        }

        private void setSummaryObjecy(final SummaryModel summary) {
            this.summary = summary;
        }

        private void whatLoad(final String loader) {
            this.loader = loader;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If loader is empty or matches no case, getResultList returns this empty list.
            list = new ArrayList<>();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            if (!loader.isEmpty()) {
                switch (loader) {

                    case DUE_REGISTER:
                        list = summary.getDueRegister();
                        break;

                    case DUE_REGISTER_COLLECTIONS:
                        list = summary.getDueRegisterCollections();
                        break;

                    case DOWN_PAYMENT:
                        list = summary.getDownPayment();
                        break;

                    case DOCUMENT_SUMMARY:
                        list = summary.getSummaryDocument();
                        break;
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, which is why the callback may update the
            // view.
            super.onPostExecute(aVoid);

            //The task has finished, let's inform the delegate
            if (callback != null) callback.taskCompleted();
        }


        private List<Record> getResultList() {
            return list;
        }
    }

}
