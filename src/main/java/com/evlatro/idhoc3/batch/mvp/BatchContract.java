/*
 * Pairs the batch screen's view, which toggles loading, shows the batch list and receives an
 * inserted batch code, with the presenter that loads batches and checks one for insertion.
 */
package com.evlatro.idhoc3.batch.mvp;

import android.os.Bundle;

import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.batch.model.BatchModel;

import java.util.ArrayList;

public class BatchContract {

    public interface View{
        void manageLoadingAnimation(boolean visible);
        void refreshView(ArrayList<BatchModel> result);
        void insertBatchResponse(String locodice);
    }

    public interface Presenter{
        void loadDataRequest(String cacodice, String itprofilo);
        void insertBatchRequest(ArrayList<Record> orderdList, Bundle args, String itprofilo);
    }
}
