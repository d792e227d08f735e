/*
 * Loads an item's batches and decides whether a chosen batch can cover an order quantity,
 * reporting both to a BatchContract.View. Each request runs its own task: LoadTask reads batches
 * through BatchModelDB, and SaveTask compares the batch balance plus locally moved stock against
 * what the order list already takes from that batch plus the new quantity. convertQta brings
 * quantities to one unit and looks the item up on every call. The database helper sits in a static
 * field that both tasks share and that each new presenter replaces.
 */
package com.evlatro.idhoc3.batch.mvp;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseAsyncTask;
import com.evlatro.idhoc3.batch.model.BatchModel;
import com.evlatro.idhoc3.batch.repository.BatchModelDB;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.item.ItemModelDB;

import java.util.ArrayList;

public class BatchPresenter implements BatchContract.Presenter{

    /**
     * Keys the caller uses in the Bundle given to insertBatchRequest: three strings, and a
     * Parcelable BatchModel under KEY_BATCH.
     */
    public static final String KEY_CACODICE = "key_cacodice";
    public static final String KEY_QTA = "key_qta";
    public static final String KEY_UNMIS = "key_unmis";
    public static final String KEY_BATCH = "key_batch";

    /**
     * Static so the static tasks and helpers can reach it; the latest constructor call sets it for
     * all of them.
     */
    private static DatabaseHelper dBase;
    private BatchContract.View view;

    public BatchPresenter(DatabaseHelper dBase, BatchContract.View view){
        this.dBase  = dBase;
        this.view = view;
    }

    @Override
    public void loadDataRequest(String cacodice, String itprofilo) {
        if(this.view != null){
            this.view.manageLoadingAnimation(true);
        }

        final LoadTask task = new LoadTask();
        task.setQueryParameters(cacodice, itprofilo);
        task.setOnBaseAsyncTaskCallback(new BaseAsyncTask.OnBaseAsyncTaskCallback() {
            @Override
            public void onTaskFinished(boolean canRefresh) {
                if(BatchPresenter.this.view != null){
                    // The result is null when the query finds no rows or fails, and it is passed
                    // on unchanged.
                    BatchPresenter.this.view.refreshView((ArrayList<BatchModel>) task.getResult());
                    BatchPresenter.this.view.manageLoadingAnimation(false);
                }
            }
        });
        task.execute();
    }

    @Override
    public void insertBatchRequest(ArrayList<Record> orderdList, Bundle args, String itprofilo) {
        SaveTask task = new SaveTask();
        task.setQueryParameters(orderdList, args, itprofilo);
        task.setOnSaveTaskListener(new SaveTask.OnSaveTaskListener() {
            @Override
            public void onTaskFinished(String locodice, boolean canSave) {
                if(BatchPresenter.this.view != null){
                    // A batch short of the quantity goes back as null, which the view shows as
                    // no batch available.
                    BatchPresenter.this.view.insertBatchResponse(canSave ? locodice : null);
                }
            }
        });
        task.execute();
    }

    @SuppressLint("StaticFieldLeak")
    static class LoadTask extends BaseAsyncTask {
        private String cacodice;
        private String itprofilo;

        private void setQueryParameters(String cacodice, String itprofilo) {
            this.cacodice = cacodice;
            this.itprofilo = itprofilo;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            this.result = BatchModelDB.getBatches(cacodice, dBase, itprofilo);
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    static class SaveTask extends BaseAsyncTask{
        private ArrayList<Record> orderdList;
        private String cacodice;
        private String qta;
        private String unmis;
        private BatchModel batch;
        private String itprofilo;

        private void setQueryParameters(ArrayList<Record> orderdList, Bundle args, String itprofilo){
            this.orderdList = orderdList;
            // Without args the batch stays null, so doInBackground does nothing and the listener
            // gets null and false.
            if(args != null){
                this.cacodice = args.getString(KEY_CACODICE);
                this.qta = args.getString(KEY_QTA);
                this.unmis = args.getString(KEY_UNMIS);
                this.batch = args.getParcelable(KEY_BATCH);
            }
            this.itprofilo = itprofilo;
        }

        private void setOnSaveTaskListener(OnSaveTaskListener listener){
            this.listener = listener;
        }

        private OnSaveTaskListener listener;

        public interface OnSaveTaskListener{
            void onTaskFinished(String locodice, boolean canSave);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if(batch != null) {
                // orderMoved is what lines already in the order take from this same item and
                // batch, already converted.
                double orderMoved = getOrderMoved(orderdList, cacodice, batch.getLocodice(), itprofilo);
                String lo_saldo = this.batch.getLo_saldo();
                String adqtamov = this.batch.getAdqtamov();

                // Missing values count as zero; adqtamov is null for a lot that no local document
                // has moved.
                double batchQta = UtilityClass.fromStringToDouble(lo_saldo != null ? lo_saldo : "0");
                double movedQta = UtilityClass.fromStringToDouble(adqtamov != null ? adqtamov : "0");
                double orderQta = UtilityClass.fromStringToDouble(qta != null ? qta : "0");

                // Example: lo_saldo 10, adqtamov -3, order lines on this lot totalling 4 and qta
                // 2, all in the converted unit, give 10 + (-3) - 4 - 2 = 1 >= 0, so the batch can
                // be used.
                this.result = batchAvailability(batchQta, movedQta, orderMoved, orderQta, cacodice, unmis, itprofilo);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(listener != null){
                // No batch leaves result unset, which reads as cannot save.
                listener.onTaskFinished(batch != null ? batch.getLocodice() : null, Boolean.TRUE.equals(this.result));
            }
        }
    }


    /**
     * Exactly zero left still counts as available. Only orderQta is converted here, because
     * orderChargedQta arrives converted from getOrderMoved.
     */
    private static boolean batchAvailability(double batchQta, double movedQta, double orderChargedQta, double orderQta, String cacodice, String unmis, String itprofilo){
        return (batchQta + movedQta) - orderChargedQta - convertQta(cacodice, unmis, orderQta, itprofilo) >= 0;
    }

    /**
     * Item and lot codes match ignoring case; a null or empty list gives 0, and a line without
     * mvqtamov counts as 0 before conversion.
     */
    private static double getOrderMoved(ArrayList<Record> orderdList, String cacodice, String locodice, String itprofilo){
        double orderMoved = 0;
        if(orderdList == null  || orderdList.isEmpty()){
            return orderMoved;
        }
        for(Record rec : orderdList){
            String mvcodice = rec.get("mvcodice");
            String adcodlot = rec.get("adcodlot");
            if(mvcodice != null && mvcodice.equalsIgnoreCase(cacodice) && adcodlot != null && adcodlot.equalsIgnoreCase(locodice)){
                String mvunimis = rec.get("mvunimis");
                String mvqtamov = rec.get("mvqtamov");
                mvqtamov = mvqtamov == null ? "0"  : mvqtamov;
                orderMoved += convertQta(cacodice, mvunimis, UtilityClass.fromStringToDouble(mvqtamov), itprofilo);
            }
        }

        return orderMoved;
    }

    /**
     * Converts a quantity in unmis into the same unit the query in BatchModelDB converts adqtamov
     * into: '*' divides by the factor and any other operator multiplies. An item that is not found
     * makes the quantity 0, so it adds nothing to the check.
     */
    private static double convertQta(String cacodice, String unmis ,double qta, String itprofilo){
        ItemModel item = ItemModelDB.getItem(cacodice, itprofilo, dBase);
        if(item != null){
            String arunmis2 = item.getArunmis2();
            String aroperat = item.getAroperat();
            double armoltip = UtilityClass.fromStringToDouble(item.getArmoltip());

            String caunimis = item.getCaunimis();
            String caoperat = item.getCaoperat();
            double camoltip = UtilityClass.fromStringToDouble(item.getCamoltip());

            // Example: unmis equal to caunimis, caoperat "*" and camoltip 12 turns 24 into 2.
            if(unmis != null && unmis.equalsIgnoreCase(caunimis)){
                if(caoperat.equalsIgnoreCase("*")){
                    qta = qta / camoltip;
                }
                else{
                    qta = qta * camoltip;
                }
            }

            // This applies only when the first rule did not, so at most one factor is used; a unit
            // matching neither leaves qta unchanged.
            if(unmis != null && !unmis.equalsIgnoreCase(caunimis) && unmis.equalsIgnoreCase(arunmis2)){
                if(aroperat.equalsIgnoreCase("*")){
                    qta = qta / armoltip;
                }
                else{
                    qta = qta * armoltip;
                }
            }
        }
        else{
            return 0;
        }
        return qta;
    }
}
