package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;

import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeModel;

import java.util.List;

/**
 * Each Presenter request pairs with a View response, e.g. saveCartRowRequest with
 * saveCartRowResponse and unitPriceCalculationRequest with unitPriceCalculationResponse.
 */
public class SingleInsContract {

    public interface View {
        void itemSearchConfigureResponse(List<ItemModel> items);
        void refreshItem(DocumentItemModel row, VatOperationTypeModel vatOperationType);
        void refreshItem(ItemModel row, VatOperationTypeModel vatOperationType);
        void refreshItem(ItemModel item);

        void saveCartRowResponse(boolean hasToRefreshList);

        void removeItemFromCartResponse(boolean hasToRefreshList);

        void offlineQtaMovedResponse(String mIdItem);

        /**
         * Package count and carton package count come back as two separate results.
         */
        void calculatePackageNumberResponse(Result packages, Result cartonPackages);

        void convertRowIntoItemResponse(ItemModel item);
        void convertRowIntoDocumentItemResponse(DocumentItemModel data);
        void totalRowCalculationResponse(Result result);
        void unitPriceCalculationResponse(PriceResult result);
        void manageFeedbackForPriceCalculation(boolean value);
    }

    public interface Presenter {
        void preFillRequest(String mIdDocumentHeaderTemp, String itemSearchType, String mActualDocumentDirectionality);
        void itemSearchConfigureRequest(DocumentHeaderModel header);
        void preFillCartItemRequest(String itemId, String filterType, String idCartRow);
        void saveCartRowRequest(DocumentRowModel cartRow, DocumentHeaderModel header, String documentContentType);
        void removeItemFromCartRequest(String idDocumentRowTemp, String idDocumentHeaderTemp, String documentContentType, String rowType);
        void offlineQtaMovedRequest(String idItem);
        /**
         * The quantity is passed as formatted text, not as a number.
         */
        void calculatePackageNumberRequest(ItemModel itemModel, String vatOperationType, String mDocumentContentType, String enteredQtyFormatted);
        /**
         * Here the currency rate is a double, while unitPriceCalculationRequest takes it as a
         * String.
         */
        void convertRowIntoItemRequest(ItemModel itemModel, DocumentRowModel row, String mActualRefYearFilter, boolean deviceArea, boolean isDefaultWarehouse, double curr_rate);
        void convertRowIntoDocumentItemRequest(ItemModel itemModel, DocumentRowModel row, String searchItemDocumentType, boolean isVendorDocument, boolean deviceArea, boolean isActiveOrExpiredPromotion);
        /**
         * Quantity, prices, discount and amounts all arrive as strings, and the total returns
         * through totalRowCalculationResponse.
         */
        void totalRowCalculationRequest(String mIdItem, String quantityText, String grossUnit, String scontoStr, String grossAmount, String netAmount, String netUnitStr, boolean option, ItemModel mActualItem, GiftType mActualGiftType);
        /**
         * This is the only request here that takes a Context, and its answer comes back as a
         * PriceResult.
         */
        void unitPriceCalculationRequest(DocumentHeaderModel mActualDocumentHeader, ItemModel mActualItem, String mActualPriceListId, String currRate, boolean deviceArea, String vatOpType, Context context);
    }
}
