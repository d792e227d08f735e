/*
 * Declares the contract between a view and a presenter for adding several items to a document.
 * Presenter methods take the request inputs, mostly as strings or string arrays, while View
 * methods receive the results and switch a progress bar on and off. The class holds only three int
 * codes and the two interfaces, with no state of its own.
 */
package com.evlatro.idhoc3.document.compiling.multiple;

import android.content.Context;
import android.net.Uri;

import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultipleInsContract {

    /**
     * These are compile-time constants with the distinct values 0, 1 and 2, so callers that use
     * them get the numbers inlined.
     */
    public static final int LOAD_FILTER = 0;
    public static final int LOAD_ITEMS = 1;
    public static final int LOAD_ITEMS_TO_NEWDOC = 2;

    /**
     * Callbacks on the display side; showProgressBar and hideProgressBar are separate calls, so
     * each show needs a matching hide.
     */
    public interface View{
        void loadItemFiltersResponse(List<GenericCodeDescriptionObject> filters);
        void loadItemsResponse(List<ItemModel> itemList);
        /**
         * Besides the merged list, this takes a page number and a flag that says whether the
         * current scroll position is kept.
         */
        void updateItemListView(List<ItemModel> mergedList, int pageNumb, boolean preserveScroll);
        void showProgressBar();
        void hideProgressBar();
        void openPdfResponse(Uri uri, boolean toIdentify);
        void receiveRowsRequested(ArrayList<Record> mRecordsArray);
    }

    public interface Presenter {
        /**
         * Types, payment types and customers come as arrays because each can hold several values;
         * the remaining filters are single strings.
         */
        void loadFiltersRequest(String[] documentTypes, String shipmentType, String[] paymentTypes, String vat_operation_type, String documentDirectionality, String idbusiness_device, String[] idCustomers, String clickedOn);
        void loadItemsRequest(String reference_year, String idbusiness_device, String brand, String model, String code_filter, String description);
        /**
         * Array overload selects by filter columns and their values, and each array may hold
         * several entries.
         */
        void loadItemsRequest(String[] criteria, String[] values, String profile, String jobOrderCode, String taskCode, String taskTypeCode);
        /**
         * allItemLabel is a boxed Boolean, so unlike the primitive flags elsewhere it can be null.
         */
        void loadItemFiltersRequest(String categoryCode, String familyCode, String groupCode, String marCode, String profile, String filtroCode, String filtroDescri, String noItemLabelId, Boolean allItemLabel, String allItemLabelIdKey, String allItemLabelId, String customer);
        /**
         * The row is picked by int position, while the quantity arrives as text.
         */
        void refreshItemListRequest(int position, String qty, String flomag);
        void openItemTechnicalFile(Uri absoluteUri, File internalExchangedDirectory, Context context);
        /**
         * This takes the same ArrayList of Record that View.receiveRowsRequested later gets back.
         */
        void loadRowsRequest(List<ItemModel> itemsList, String mIdDocument, String mIdPriceList, String mIdPriceListDeviceArea, String mActualRefYearFilter, String mActualBrandFilter, String mActualVatOperation, String mActualDocumentDirectionality, boolean mDeviceArea, boolean mIsEditingDocument, String headerIdList, ArrayList<Record> mRecordsArray, Context requireContext, boolean firstOption, boolean secondOption, String contextType, String action, String idDocumentHeaderTemp);
    }
}
