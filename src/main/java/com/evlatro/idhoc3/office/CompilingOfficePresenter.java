/*
 * Runs the office screen's database work off the main thread and reports results to the View. Each
 * request creates fresh AsyncTask instances that share one OfficeModel, built in the constructor
 * from the profile id and helper. The nation query goes through NationDB with a static copy of the
 * helper instead. Loads fetch either the next nominative and office serials or the stored row, and
 * always fetch the nation list. Saves pass both records to the model. Results are delivered from
 * onPostExecute, so the View callbacks run on the main thread.
 */
package com.evlatro.idhoc3.office;

import android.os.AsyncTask;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.nation.NationDB;
import com.evlatro.idhoc3.nation.NationModel;

import java.sql.SQLException;
import java.util.List;

public class CompilingOfficePresenter implements CompilingOfficeContract.Presenter{

    /**
     * Static so that the static nested LoadTask can reach it for the nation query; each new
     * presenter overwrites it.
     */
    private static DatabaseHelper dBase;
    private CompilingOfficeContract.View view;
    private OfficeModel office;

    /**
     * id and dBase go to the single OfficeModel used by every task this presenter starts.
     */
    CompilingOfficePresenter(final CompilingOfficeContract.View view, final String id, final DatabaseHelper dBase){
        this.office = new OfficeModel();
        this.view = view;
        this.office.setId(id);
        this.office.setmDbase(dBase);
        CompilingOfficePresenter.dBase = dBase;
    }

    @Override
    public void loadContentRequest(final String ddcodice, final String nocodcon, final String notipnom, final String notipcon, final String id, final boolean isNewMod) {
        LoadTask nextNomSerialTask;
        if (isNewMod){
            nextNomSerialTask = new LoadTask();
            nextNomSerialTask.setOffice(office);
            nextNomSerialTask.setQueryparameters(ddcodice, nocodcon, notipnom, notipcon);
            nextNomSerialTask.setQueryToExecute(LoadTask.NEXT_NOMINATIVE_SERIAL);
            nextNomSerialTask.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                @Override
                public void onTaskCompleted() {
                    // The Object result is cast to int, which unboxes it as an Integer.
                    view.updateAccountSerial((int)nextNomSerialTask.getResult());
                }
            });
            nextNomSerialTask.execute();

            LoadTask nextOfficeSerialTask = new LoadTask();
            nextOfficeSerialTask.setOffice(office);
            nextOfficeSerialTask.setQueryparameters(ddcodice, nocodcon, notipnom, notipcon);
            nextOfficeSerialTask.setQueryToExecute(LoadTask.NEXT_OFFICE_SERIAL);
            nextOfficeSerialTask.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                @Override
                public void onTaskCompleted() {
                    view.updateOfficeSerial((int)nextOfficeSerialTask.getResult());
                }
            });
            nextOfficeSerialTask.execute();
        }
        else {
            LoadTask currentSerialTask = new LoadTask();
            currentSerialTask.setOffice(office);
            // getOffice takes only three values, so the fourth slot is left null.
            currentSerialTask.setQueryparameters(ddcodice, nocodcon, notipnom, null);
            currentSerialTask.setQueryToExecute(LoadTask.CURRENT_DATA);
            currentSerialTask.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
                @Override
                public void onTaskCompleted() {
                    view.updateContent((List<Record>)currentSerialTask.getResult());
                }
            });
            currentSerialTask.execute();
        }
        // Only this task uses the itprofilo constructor; its query parameters keep their
        // empty-string defaults.
        LoadTask nationTask = new LoadTask(id);
        nationTask.setOffice(office);
        nationTask.setQueryToExecute(LoadTask.ALL_NATION);
        nationTask.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
            @Override
            public void onTaskCompleted() {
                view.updateNationsMenu((List<NationModel>)nationTask.getResult());
            }
        });
        nationTask.execute();
    }

    /**
     * One-shot task. The setters choose a query and its inputs, doInBackground stores the answer
     * in result, and onPostExecute tells the listener on the main thread, which then reads it
     * through getResult.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Void>{
        private static final int NEXT_NOMINATIVE_SERIAL = 0;
        private static final int NEXT_OFFICE_SERIAL = 1;
        private static final int CURRENT_DATA = 2;
        private static final int ALL_NATION = 3;
        private OnLoadTaskListener listener;
        private OfficeModel office;
        /**
         * -1 matches no case in doInBackground, so a task without a chosen query finishes with a
         * null result.
         */
        private int selection = -1;
        private String ddCodice = "",
                nCodCon = "",
                tipNom = "",
                tipCon = "";
        private String itprofilo; //Only for NationDB

        Object result = null;

        LoadTask(){
        }

        LoadTask(final String itprofilo){
            this.itprofilo = itprofilo;
        }

        private void setOnLoadTaskListener(final OnLoadTaskListener listener){
            this.listener = listener;
        }

        private void setOffice(final OfficeModel office){
            this.office = office;
        }

        private void setQueryToExecute(final int selection){
            this.selection = selection;
        }

        private void setQueryparameters(final String ddCodice, final String nCodCon, final String tipNom, final String tipCon){
            this.ddCodice = ddCodice;
            this.nCodCon = nCodCon;
            this.tipNom = tipNom;
            this.tipCon = tipCon;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            switch (selection){
                case NEXT_NOMINATIVE_SERIAL:
                    result = office.getNextNominativeSerial();
                    break;
                case NEXT_OFFICE_SERIAL:
                    result = office.getNextOfficeSerial(ddCodice, nCodCon, tipNom, tipCon);
                    break;
                case CURRENT_DATA:
                    result = office.getOffice(ddCodice, nCodCon, tipNom);
                    break;
                case ALL_NATION:
                    try {
                        // A failure becomes a null result; setNations in the fragment ignores a
                        // null list.
                        result = NationDB.INSTANCE.getAllNations(dBase, itprofilo, true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        result = null;
                    } catch (NullPointerException e){
                        e.printStackTrace();
                        result = null;
                    }
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            if (listener != null){
                listener.onTaskCompleted();
            }
        }

        private Object getResult(){
            return this.result;
        }

        public interface OnLoadTaskListener{
            void onTaskCompleted();
        }
    }

    @Override
    public void saveContentRequest(final Record nominativeRecord, final Record officeRecord) {
        SaveOfficeTask task = new SaveOfficeTask();
        task.setOffice(office);
        task.setParameters(nominativeRecord, officeRecord);
        task.setOnTaskCompletedCallback(new SaveOfficeTask.OnTaskCompletedListener() {
            @Override
            public void onTaskCompleted(boolean result) {
                view.afterSaveCompleted(result);
            }
        });
        task.execute();
    }

    /**
     * Counterpart of LoadTask for saving: runs saveOfficeLocally in the background and hands its
     * Boolean to the listener on the main thread.
     */
    private static class SaveOfficeTask extends AsyncTask<Void, Void, Boolean>{
        private OnTaskCompletedListener listener;
        private OfficeModel office;
        private Record nominativeRecord, officeRecord;

        private void setOnTaskCompletedCallback(final OnTaskCompletedListener listener){
            this.listener = listener;
        }

        private void setOffice(final OfficeModel office){
            this.office = office;
        }

        private void setParameters(final Record nominativeRecord, final Record officeRecord){
            this.nominativeRecord = nominativeRecord;
            this.officeRecord = officeRecord;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return office.saveOfficeLocally(nominativeRecord, officeRecord);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (listener != null){
                listener.onTaskCompleted(result);
            }
        }

        public interface OnTaskCompletedListener{
            void onTaskCompleted(boolean result);
        }
    }
}
