/*
 * Runs a chain of web-service synchronisations one step at a time. Each step is a BaseWS subclass
 * that reports completion through a listener. A run starts with startCycleSync, which picks the
 * first step from the SyncCycle given at construction, or with startStandAloneSync, which picks it
 * from the SyncStandAlone set. Each call method builds its service, registers a listener that
 * picks the next call method, sets the position field and then launches the service through
 * execSync, so the next step starts from the previous step's listener. The chain ends by invoking
 * SyncManagerCallBack, or for cloud files SyncManagerCallBackWithResult with the returned list.
 */
package com.evlatro.idhoc3.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.account.repository.AccountModelWS;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.batch.repository.BatchModelWS;
import com.evlatro.idhoc3.bill_book.BillBookModelWS;
import com.evlatro.idhoc3.catalogue_association.CatalogueAssociationModelWS;
import com.evlatro.idhoc3.catalogue_category.CatalogueCategoryModelWS;
import com.evlatro.idhoc3.cloud_files.CloudFilesWS;
import com.evlatro.idhoc3.collection.CollectionModelWS;
import com.evlatro.idhoc3.collection.modality.CollectionModalityModelWS;
import com.evlatro.idhoc3.contact.ContactModelWS;
import com.evlatro.idhoc3.currency.CurrencyModelWS;
import com.evlatro.idhoc3.item.ItemModelWS;
import com.evlatro.idhoc3.latest_price.LatestPriceModelWS;
import com.evlatro.idhoc3.list.ListModelWS;
import com.evlatro.idhoc3.office.OfficeModelWS;
import com.evlatro.idhoc3.payment.PaymentModelWS;
import com.evlatro.idhoc3.resources.ResourcesWS;

import java.util.EnumSet;

/**
 * Fields such as position, cycleToSync and accountType are read by a step's listener when that
 * step completes, so one instance drives one chain at a time.
 */
public class SyncManager
{
    /**
     * Fired when a chain reaches its last step; every listener checks it for null first, so with
     * no callback set a run finishes silently.
     */
    public interface SyncManagerCallBack
    {
        void onSyncCompleted();
    }

    /**
     * Used only by the cloud-files step, which passes on the list its service hands back.
     */
    public interface SyncManagerCallBackWithResult
    {
        void onSyncCompleted(Object result);
    }

    /**
     * Selects the first step for startCycleSync. DOCUMENTS and NULL have no case there, so a run
     * started with either does nothing and fires no callback. NULL is also the value stand-alone
     * instances carry, and it makes several steps stop after themselves.
     */
    public enum SyncCycle {
        ITEMS,
        CUSTOMERS,
        SUPPLIERS,
        DOCUMENTS,
        LISTS,
        BILLBOOK,
        COLLECTIONS,
        RESOURCES,
        NULL
    }
    /**
     * Step markers stored in position. Listeners only test whether END is present, so any other
     * value just means continue, and the next step is fixed by the listener's own code.
     * startStandAloneSync reads only ITEMS and CLOUD_FILES.
     */
    public enum SyncStandAlone {
        REGISTRY,
        PLACE,
        CONTACTS,
        BILL_BOOK,
        ITEMS,
        PAYMENTS,
        COLLECTIONS,
        COLLECTION_MODALITIES,
        CURRENCIES,
        LEAST_PRICES,
        BATCHES,
        CATALOGUE_CATEGORIES,
        CATALOGUE_ASSOCIATIONS,
        CLOUD_FILES,
        END
    }
    /**
     * Reset by each start method and set by execSync after the first step, so only the first
     * service of a run goes through startSync.
     */
    private boolean userBlockedChecked;
    /**
     * Continue-or-stop marker read by the pending listener when its step ends; each call method
     * overwrites it after registering the listener and before execSync, so the listener sees the
     * new value.
     */
    private EnumSet position;
    /**
     * NULL for instances built with the EnumSet constructor; in several steps it decides whether
     * the chain continues or ends.
     */
    private SyncCycle cycleToSync;
    private SyncManagerCallBack callback;
    private SyncManagerCallBackWithResult callBackWithResult;

    private boolean deleteFirst;

    /**
     * Static, so every instance shares the helper passed to the most recent constructor call.
     */
    private static DatabaseHelper dBase;
    private Context context;
    private String itprofilo;

    /**
     * Compared with fixed thresholds to decide whether the catalogue, batch-follow-up and payment
     * steps run; both constructors overwrite the -1.0 default.
     */
    private double currentCloudVersion = -1.0;

    /**
     * Service of the step in progress; execSync acts on whichever service was assigned last.
     */
    private BaseWS baseWs = null;

    /**
     * Passed to ItemModelWS when the item step is built.
     */
    private String additionalParameter;
    /**
     * Passed to CloudFilesWS and set back to null when that download completes, so a later run
     * starts without it unless set again.
     */
    private Bundle args = null;
    /**
     * Set only by startCycleSync, "C" for CUSTOMERS and "F" for SUPPLIERS, and passed to the
     * account, office, contact and bill book services; a BILLBOOK cycle keeps the previous value,
     * which is null on a fresh instance.
     */
    private String accountType;

    /**
     * Stand-alone constructor: cycleToSync becomes NULL, so the account-side and collection steps
     * end after themselves.
     */
    public SyncManager(
            double cloudVersion, Context context, EnumSet position,
            DatabaseHelper mDbHelper, boolean deleteFirst, String itprofilo)
    {
        this.context = context;
        this.itprofilo = itprofilo;
        this.deleteFirst = deleteFirst;
        this.position = position;
        this.cycleToSync = SyncCycle.NULL;
        this.currentCloudVersion = cloudVersion;
        this.dBase = mDbHelper;
    }

    /**
     * Cycle constructor: position stays null until the first call method sets it, so
     * startStandAloneSync on such an instance would throw at its contains check.
     */
    public SyncManager(
            double cloudVersion, Context context, SyncCycle cycleToSync,
            DatabaseHelper mDbHelper, boolean deleteFirst, String itprofilo)
    {
        this.context = context;
        this.itprofilo = itprofilo;
        this.deleteFirst = deleteFirst;
        this.cycleToSync = cycleToSync;
        this.currentCloudVersion = cloudVersion;
        this.dBase = mDbHelper;
    }

    public void setSyncManagerCallBack( SyncManagerCallBack callBack){
        callback = callBack;
    }

    public void setSyncManagerCallBackWithResult ( SyncManagerCallBackWithResult callBackWithResult){
        this.callBackWithResult = callBackWithResult;
    }

    public void setAdditionalParameters ( String parameter ) {
        this.additionalParameter = parameter;
    }
    /**
     * Overload for the Bundle handed to the cloud-files service; it does not touch the String
     * parameter.
     */
    public void setAdditionalParameters ( Bundle args ) {
        this.args = args;
    }

    /**
     * Only the first match counts: a set holding both ITEMS and CLOUD_FILES runs only the item
     * chain, and a set with neither starts nothing.
     */
    public void startStandAloneSync()
    {
        /* Only items and cloud files for the moment. */
        this.userBlockedChecked = false;
        if(this.position.contains(SyncStandAlone.ITEMS))
        {
            this.callItemsSync();
        } else if(this.position.contains(SyncStandAlone.CLOUD_FILES)) {
            this.callCloudFilesDownloader();
        }

    }

    public void startCycleSync()
    {
        this.userBlockedChecked = false;
        // A customer or supplier cycle runs account, place, contact and bill book steps, then
        // payments if the cloud version allows it.
        switch (this.cycleToSync)
        {
            case ITEMS:
                this.callItemsSync();
                break;
            case CUSTOMERS:
                accountType = "C";
                this.callAccountSync();
                break;
            case SUPPLIERS:
                accountType = "F";
                this.callAccountSync();
                break;
            case LISTS:
                /* Lists Sync */
                this.callListSync();
                break;
            case BILLBOOK:
                /* BillBooks (Flussi) Sync */
                this.callBillBooksSync();
                break;
            case COLLECTIONS:
                /* Collections Sync */
                this.callCollectionsSync();
                break;
            case RESOURCES:
                /* Resources Download */
                this.callResourceDownloader();
                break;
        }

    }

    /**
     * Method that contains the account Synchronization procedure
     */
    private void callAccountSync()
    {
        this.baseWs = new AccountModelWS(context, this.accountType, dBase, true, this.itprofilo);
        ((AccountModelWS) this.baseWs).setOnAccountModelWSListener( () -> {
            // position here is the value set below before execSync, for example PLACE in a cycle,
            // so the chain goes on to places; a stand-alone instance sees END and finishes.
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* Place Sync */
                callPlaceSync();
            } else {
                /* Single Sync completed */
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        if(!this.cycleToSync.equals(SyncCycle.NULL))
            this.position = EnumSet.of(SyncStandAlone.PLACE);
        else
            /* Standalone sync */
            this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callPlaceSync()
    {
        // The office service receives deleteFirst, unlike the account step above.
        this.baseWs = new OfficeModelWS(context, this.accountType, dBase, this.deleteFirst, false, this.itprofilo);
        ((OfficeModelWS) this.baseWs).setOnOfficeModelWSListener( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* Contacts Sync */
                callContactsSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        if(!this.cycleToSync.equals(SyncCycle.NULL))
            this.position = EnumSet.of(SyncStandAlone.CONTACTS);
        else
            /* Standalone sync */
            this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callContactsSync()
    {
        this.baseWs = new ContactModelWS(context, this.accountType, this.dBase, this.deleteFirst, this.itprofilo);
        ((ContactModelWS) this.baseWs).setOnContactModelWSListener( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* BillBooks Sync */
                callBillBooksSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // In a cycle this step always continues to bill books.
        if(!this.cycleToSync.equals(SyncCycle.NULL))
            this.position = EnumSet.of(SyncStandAlone.BILL_BOOK);
        else
            /* Standalone sync */
            this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callBillBooksSync()
    {
        this.baseWs = new BillBookModelWS(context, this.accountType, this.dBase, false, this.itprofilo);
        ((BillBookModelWS) this.baseWs).setOnBillBookModelWSListener( () -> {
            // In a BILLBOOK cycle this listener is also the end of the bill book path when
            // position is END.
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* Payments Sync */
                callPaymentsSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        /* Don't use deleteFirst in online sync */
        if(!this.cycleToSync.equals(SyncCycle.NULL))
            this.position =  ( !this.cycleToSync.equals(SyncCycle.NULL) && (this.currentCloudVersion >= 200.016)) ? EnumSet.of(SyncStandAlone.PAYMENTS) : EnumSet.of(SyncStandAlone.END);
        else
            /* Standalone sync */
            this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callItemsSync()
    {
        this.baseWs = new ItemModelWS( context, this.dBase, this.deleteFirst, this.additionalParameter, this.itprofilo);
        ((ItemModelWS) this.baseWs).setOnItemModelWSListener( () -> {
            // Always true here because the item step sets BATCHES below, so items never finish on
            // their own step, even in stand-alone mode.
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* Check if we need to go to batch sync */
                boolean isBatchItem = false;
                // A non-empty idflcasc value in any row of the cloud cau table sends the chain to
                // the batch step.
                try {
                    DatabaseHelper db = dBase;
                    Cursor cursor = db.execQuery(db.getCloudCauTable(), new String[]{"idflcasc"}, null, null, null, null, null, itprofilo);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    String cau = cursor.getString(cursor.getColumnIndex("idflcasc"));
                                    if(cau != null && !cau.isEmpty()) {
                                        isBatchItem = true;
                                        // Jumping to the last row makes the following moveToNext
                                        // leave the cursor after the last row, which ends the loop
                                        // at the first match.
                                        cursor.moveToLast();
                                    }
                                    cursor.moveToNext();
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if(isBatchItem)
                {
                    /* Call batches sync */
                    callBatchesSync();
                } else {
                    // Inside the lambda this is the SyncManager, so the current version decides:
                    // at 200.014 or above categories follow, below it the run ends here.
                    if(this.currentCloudVersion >= 200.014)
                    {
                        /* Catalogue categories */
                        this.callCatalogueCategoriesSync();
                    } else if (callback != null) {
                        callback.onSyncCompleted();
                    }
                }
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // BATCHES only keeps position away from END; the listener itself chooses among batches,
        // categories and finishing.
        this.position = EnumSet.of(SyncStandAlone.BATCHES); /* See if there is the need to sync batch items */
        this.execSync();
    }

    private void callBatchesSync()
    {
        this.baseWs = new BatchModelWS( context, this.dBase, this.itprofilo);
        ((BatchModelWS) this.baseWs).setOnBatchModelWSCallback( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
               /* Catalogue Category Sync */
               callCatalogueCategoriesSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // Below 200.014 the batch step is the last one; otherwise categories and then associations
        // follow.
        if(this.currentCloudVersion >= 200.014)
        {
            /* Must call catalogue categories */
            this.position = EnumSet.of(SyncStandAlone.CATALOGUE_CATEGORIES);
        } else {
            this.position = EnumSet.of(SyncStandAlone.END);
        }
        this.execSync();
    }

    private void callCatalogueCategoriesSync()
    {
        this.baseWs = new CatalogueCategoryModelWS( context, this.dBase, itprofilo);
        ((CatalogueCategoryModelWS) this.baseWs).setOnCatalogueCategoryModelWSCallback( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
               /* Catalogue Association */
               callCatalogueAssociationsSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // Categories always continue to associations, whatever the mode.
        this.position =  EnumSet.of(SyncStandAlone.CATALOGUE_ASSOCIATIONS);
        this.execSync();
    }

    private void callCatalogueAssociationsSync()
    {
        this.baseWs = new CatalogueAssociationModelWS( context, this.dBase, itprofilo);
        ((CatalogueAssociationModelWS) this.baseWs).setOnCatalogueAssociationModelWSCallback( () -> {
            if (callback != null){
                callback.onSyncCompleted();
            }
        });
        // Associations are the last step of every item chain that reaches them.
        this.position =  EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callPaymentsSync()
    {
        this.baseWs = new PaymentModelWS( context, this.dBase, this.itprofilo);
        ((PaymentModelWS) this.baseWs).setOnPaymentModelWSListener( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
               /* Collections Sync */
               callCollectionsSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // END makes the payments listener take the completion branch, so a customer or supplier
        // cycle finishes after payments.
        this.position =  EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callCollectionsSync()
    {
        this.baseWs = new CollectionModelWS( context, this.dBase, itprofilo);
        ((CollectionModelWS) this.baseWs).setOnCollectionModelWSListener( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* Collections Modality Sync */
                callCollectionModalitiesSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // The collection service is launched by startUpload instead of execSync, so it gets no
        // preSync call and leaves userBlockedChecked unchanged; in a COLLECTIONS cycle the
        // modalities step is therefore the one that goes through startSync.
        if(!this.cycleToSync.equals(SyncCycle.NULL))
            this.position =  EnumSet.of(SyncStandAlone.COLLECTION_MODALITIES);
        else
            /* Standalone sync */
            this.position = EnumSet.of(SyncStandAlone.END);
        /* Must call specific upload function */
        ((CollectionModelWS) this.baseWs).startUpload();
    }

    private void callCollectionModalitiesSync()
    {
        this.baseWs = new CollectionModalityModelWS(context, this.dBase, itprofilo);
        ((CollectionModalityModelWS) this.baseWs).setOnCollectionModalityModelWSListener( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* Currencies Sync */
                callCurrenciesSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // In a cycle modalities continue to currencies; stand-alone instances stop here.
        if(!this.cycleToSync.equals(SyncCycle.NULL))
            this.position =  EnumSet.of(SyncStandAlone.CURRENCIES);
        else
            /* Standalone sync */
            this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callCurrenciesSync()
    {
        this.baseWs = new CurrencyModelWS(context, this.dBase, this.itprofilo);
        ((CurrencyModelWS) this.baseWs).setOnCurrencyModelWSListener( () -> {
            if (callback != null){
                callback.onSyncCompleted();
            }
        });
        // Currencies end the collection path.
        this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callListSync()
    {
        this.baseWs = new ListModelWS(context, this.dBase, itprofilo);
        ((ListModelWS) this.baseWs).setOnListModelWSCallback( () -> {
            if (position != null && !position.contains(SyncStandAlone.END))
            {
                /* Least Prices */
                callLeastPricesSync();
            }else
            {
                if (callback != null){
                    callback.onSyncCompleted();
                }
            }
        });
        // Lists always continue to latest prices, whose listener finishes the run.
        this.position =  EnumSet.of(SyncStandAlone.LEAST_PRICES);
        this.execSync();
    }

    private void callLeastPricesSync()
    {
        this.baseWs = new LatestPriceModelWS( context, this.dBase, itprofilo);
        ((LatestPriceModelWS) this.baseWs).setOnLeastPriceModelWSCallback( () -> {
            if (callback != null){
                callback.onSyncCompleted();
            }
        });
        this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

    private void callResourceDownloader()
    {
        this.baseWs = new ResourcesWS(context, this.dBase, itprofilo);
        ((ResourcesWS) this.baseWs).setOnResourcesWSCallback( () -> {
            if (callback != null){
                callback.onSyncCompleted();
            }
        });
        // Resources form a single-step chain.
        this.position = EnumSet.of(SyncStandAlone.END);
        this.execSync();
    }

        private void callCloudFilesDownloader()
        {
            this.baseWs = new CloudFilesWS( context, itprofilo, args);
            // The database helper goes to the CloudFilesWS companion, which all its instances
            // share, before execSync starts the download.
            CloudFilesWS.Companion.setDBase(this.dBase);
            ((CloudFilesWS) this.baseWs).setCallBack( (filesList) -> {
                /* Clear the extra arguments once the cloud files are downloaded */
                this.args = null;
                if (callBackWithResult != null){
                    callBackWithResult.onSyncCompleted(filesList);
                }
            });
            // The cloud-files listener finishes through callBackWithResult, not callback, so a
            // caller must set that one to receive the list.
            this.position = EnumSet.of(SyncStandAlone.END);
            this.execSync();
        }
    /**
     * Every step gets preSync first. The first step of a run then goes through startSync with the
     * context, and every later step, with the flag already true, calls syncExecution directly.
     */
    private void execSync()
    {
        baseWs.preSync();
        if (userBlockedChecked) {
            baseWs.syncExecution();
        }
        else
        {
            baseWs.startSync( context );
            userBlockedChecked = true;
        }
    }
}
