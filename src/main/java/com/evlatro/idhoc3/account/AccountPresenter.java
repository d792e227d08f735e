/*
 * Runs account queries off the main thread and hands the results to the view. Each request creates
 * a fresh LoadTask, gives it query parameters and a mode, attaches a listener and executes it. The
 * task queries AccountModelDB in the background, hides the loader for some modes, and then calls
 * the listener. On success the listener casts the stored result to a list of AccountModel and
 * passes it to the matching view callback.
 */
package com.evlatro.idhoc3.account;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.account.repository.AccountModelDB;

import java.util.List;

public class AccountPresenter implements AccountContract.Presenter {

    private AccountContract.View view;
    /**
     * Static, so every presenter and every LoadTask share the helper given to the most recently
     * constructed presenter.
     */
    private static DatabaseHelper dBase;

    public AccountPresenter(AccountContract.View view, DatabaseHelper dBase) {
        this.view = view;
        AccountPresenter.dBase = dBase;
    }

    /**
     * Static nested, so it holds no presenter reference: it takes the view explicitly and reads
     * the database from the static field. An AsyncTask executes only once, so each request builds
     * a new instance.
     */
    private static class LoadTask extends AsyncTask<Void, Integer, Void> {

        private AccountContract.View view;
        private LoadTaskListener listener;
        /**
         * -1 matches no mode, so a task run without setQueryParameters shows no loader, runs no
         * query and reports success with a null result.
         */
        private int loadAsset = -1;
        /**
         * Written on the background thread and read by the listener in onPostExecute on the main
         * thread.
         */
        private Object result;
        private String account;
        private String accountCode;
        private Record record;
        private String prof;
        private String[] tipNomiArray;

        LoadTask(AccountContract.View view) {
            this.view = view;
        }

        private void setOnLoadTaskListener(LoadTaskListener listener) {
            this.listener = listener;
        }

        /**
         * Due-date overload; it always switches the mode to TOTAL_DUE_DATES.
         */
        private void setQueryParameters(String account, String accountCode, Record record) {
            this.account = account;
            this.accountCode = accountCode;
            this.record = record;
            loadAsset = AccountContract.TOTAL_DUE_DATES;
        }

        /**
         * Here account carries a where-clause and tipNomiArray its arguments; the mode is stored
         * unchecked.
         */
        private void setQueryParameters(String account, String[] tipNomiArray, String prof, int loadAsset) {
            this.account = account;
            this.tipNomiArray = tipNomiArray;
            this.prof = prof;
            this.loadAsset = loadAsset;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (view != null) {
                // Only the two account modes show the loader; due-date loads run without it.
                if (loadAsset == AccountContract.ACCOUNTS || loadAsset == AccountContract.ONLY_ACCOUNTS_REGISTRY) {
                    view.showLoading();
                }
            }
            result = null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both account modes run the same query and differ only in loader handling.
            if (loadAsset == AccountContract.ACCOUNTS || loadAsset == AccountContract.ONLY_ACCOUNTS_REGISTRY) {
                result = AccountModelDB.getAccountsList(account, tipNomiArray, prof, dBase);
            }
            else if (loadAsset == AccountContract.TOTAL_DUE_DATES) {
                result = AccountModelDB.getTotalDueDate(account, accountCode, record, dBase);
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (listener != null) {
                // On cancel onPostExecute is skipped, and false makes the listener leave the view
                // untouched.
                listener.onLoadTaskFinish(false);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (view != null) {
                // In ACCOUNTS mode the loader shown in onPreExecute stays visible at this point.
                if (loadAsset == AccountContract.ONLY_ACCOUNTS_REGISTRY || loadAsset == AccountContract.TOTAL_DUE_DATES) {
                    view.hideLoading();
                }
            }

            // Runs after hideLoading, so the view receives data once the loader is gone.
            if (listener != null) {
                listener.onLoadTaskFinish(true);
            }

            super.onPostExecute(aVoid);
        }

        private Object getResult() {
            return result;
        }

        public interface LoadTaskListener {
            void onLoadTaskFinish(boolean success);
        }
    }

    @Override
    public void loadTotalDueDatesRequest(String accountType, String accountCode, Record profile) {
        // Held final so the listener can read this task's result when it finishes.
        final LoadTask loadTask = new LoadTask(this.view);
        loadTask.setQueryParameters(accountType, accountCode, profile);
        loadTask.setOnLoadTaskListener(new LoadTask.LoadTaskListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onLoadTaskFinish(boolean success) {
                if (success && view != null) {
                    // The cast holds only if getTotalDueDate returns a list of AccountModel.
                    List<AccountModel> accountModels = (List<AccountModel>) loadTask.getResult();
                    view.updateDueDatesViews(accountModels);
                }
            }
        });
        loadTask.execute();
    }

    @Override
    public void loadAccountsRequest(String account, String accountType, String nomType, String profileId, int asset) {
        final LoadTask loadTask = new LoadTask(this.view);
        // Example: account "A", type "T" and nomType "N" give "ancodice = ? and antipcon = ? and
        // notipnom = ? " with {A, T, N}; an empty or null nomType leaves two placeholders and {A,
        // T}.
        StringBuilder cond = new StringBuilder();
        cond.append("ancodice = ? and antipcon = ? ");
        if (!TextUtils.isEmpty(nomType)) {
            cond.append("and notipnom = ? ");
        }
        // The condition travels in the account slot and profileId in prof; the argument array must
        // match the placeholder count.
        loadTask.setQueryParameters(cond.toString(), !TextUtils.isEmpty(nomType) ? new String[]{account, accountType, nomType} :
                new String[]{account, accountType}, profileId, asset);
        loadTask.setOnLoadTaskListener(new LoadTask.LoadTaskListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onLoadTaskFinish(boolean success) {
                // Checks the presenter's view field, not the task's copy.
                if (success && view != null) {
                    List<AccountModel> accountModels = (List<AccountModel>) loadTask.getResult();
                    view.loadAccountsResponse(accountModels);
                }
            }
        });
        loadTask.execute();
    }
}
