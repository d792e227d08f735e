/*
 * Pairs a View and a Presenter for collection records: the Presenter takes delete, load and sync
 * requests, and the View declares a matching response callback for each, plus a boolean switch for
 * a waiting bar. The four one-letter constants SEARCH_CONTAIN, SEARCH_EQUAL, SEARCH_START and
 * SEARCH_END name search match modes.
 */
package com.evlatro.idhoc3.collection;

import android.content.Context;

import com.evlatro.idhoc3.base.BaseModelView;

import java.util.List;

public class CollectionMasterContract {
    /**
     * TIPI DI FILTRI RICERCA
     */
    public static final String SEARCH_CONTAIN = "C";
    public static final String SEARCH_EQUAL   = "U";
    public static final String SEARCH_START   = "I";
    public static final String SEARCH_END     = "T";

    public interface View extends BaseModelView{
        void deleteCollectionResponse(boolean isSuccessful);
        void syncResponse(boolean isSuccessful);
        void loadDataSourceResponse(List<CollectionModel> list);
        void manageWaitingBar(boolean val);
    }

    public interface Presenter{
        void deleteCollectionRequest(CollectionModel model);
        void loadDataSourceRequest(boolean superSearch);
        void syncRequest(Context context);
    }
}
