/*
 * Drives the collection list screen. It loads collections, starts a collections-only sync and
 * deletes a collection, reporting each result back to the view. Database reads and deletes run
 * through BaseTaskExecutor, and their results are handed to the view. Loading and deleting do
 * nothing when the view is null, while the sync still runs and only skips the view calls.
 */
package com.evlatro.idhoc3.collection;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.sync2.SyncManager2;

public class CollectionPresenter implements CollectionMasterContract.Presenter {
    private CollectionMasterContract.View view;
    private String itprofilo;
    /**
     * Static, so each constructor call replaces the helper used by every presenter instance.
     */
    private static DatabaseHelper dBase;

    public CollectionPresenter(CollectionMasterContract.View _view, DatabaseHelper _dBase, String _itprofilo) {
        this.view = _view;
        this.itprofilo = _itprofilo;
        dBase = _dBase;
    }

    @Override
    public void loadDataSourceRequest(boolean showAll) {
        if(view != null){
            view.manageLoadingBar(true);
            BaseTaskExecutor.getInstance().doAsync(
                    () -> CollectionModelDB.getAllCollections("", null, itprofilo, dBase, showAll),
                    collectionModels -> view.loadDataSourceResponse(collectionModels)
            );
        }
    }

    @Override
    public void syncRequest(Context context) {
        UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(context, UtilityClass.KEYMODVERSIONE));
        if(view != null) view.manageWaitingBar(true);
        // The helper is handed to SyncManager2 before the manager is created and started.
        SyncManager2.Companion.setDBase(dBase);
        SyncManager2 syncManager2 = new SyncManager2(context, true);
        syncManager2.setCallBack(() -> {
            if(view != null){
                view.manageWaitingBar(false);
                view.syncResponse(true);
            }
        });
        syncManager2.startSingleSync(SyncManager2.SingleSync.COLLECTIONS);
    }

    @Override
    public void deleteCollectionRequest(CollectionModel collectionItem) {
        if(view != null){
            // Reports true unless deleteCollection returns -1.
            BaseTaskExecutor.getInstance().doAsync(
                    () -> CollectionModelDB.deleteCollection(collectionItem.getPtnumdev(), collectionItem.getPtcodese(), dBase, itprofilo) != -1,
                    result -> view.deleteCollectionResponse(result)
            );
        }
    }

}
