/*
 * Declares the view and presenter contract for entering one item on a document. Presenter requests
 * cover prefill, cart save and removal, package counts, conversion between rows and items, and
 * price and total calculation. The View gets each result back through a matching response method,
 * such as a boolean for save or delete and Result or PriceResult for the calculations.
 */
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

public class SingleInsContract {

    public interface View {
        void itemSearchConfigureResponse(List<ItemModel> items);
        /**
         * These three overloads refresh from either a DocumentItemModel or an ItemModel, and the
         * last takes no VAT operation type at all.
         */
        void refreshItem(DocumentItemModel row, VatOperationTypeModel vatOperationType);
        void refreshItem(ItemModel row, VatOperationTypeModel vatOperationType);
        void refreshItem(ItemModel item);

        /**
         * The flag reports whether the save succeeded, and removeItemFromCartResponse below
         * reports the delete the same way.
         */
        void saveCartRowResponse(boolean isSaved);

        void removeItemFromCartResponse(boolean isDeleted);

        /**
         * The moved quantity comes back as a string, not a number.
         */
        void offlineQtaMovedResponse(String qta);

        /**
         * Package count and gifted package count come back as two separate results.
         */
        void calculatePackageNumberResponse(Result packages, Result giftedPackages);

        void convertRowIntoItemResponse(ItemModel item);
        void convertRowIntoDocumentItemResponse(DocumentItemModel data);
        void totalRowCalculationResponse(Result result);
        void unitPriceCalculationResponse(PriceResult result);
        /**
         * The started flag tells the view whether price calculation has begun or ended, so one
         * method covers both edges.
         */
        void manageFeedbackForPriceCalculation(boolean started);
    }

    public interface Presenter {
        void preFillRequest(String itemCode, String documentTypeCode, String documentReasonCode);
        void itemSearchConfigureRequest(DocumentHeaderModel header);
        void preFillCartItemRequest(String itemCode, String documentTypeCode, String documentReasonCode);
        /**
         * The gifted quantity travels apart from the row as text.
         */
        void saveCartRowRequest(DocumentRowModel cartRow, DocumentHeaderModel header, String rowQtaGifted);
        void removeItemFromCartRequest(String itemCode, String documentReasonCode, String accountType, String accountCode);
        void offlineQtaMovedRequest(String itemCode);
        /**
         * The quantities are passed as text, not as numbers.
         */
        void calculatePackageNumberRequest(ItemModel itemModel, String quantity, String giftedQuantity, String rowUnMis);
        /**
         * Here the module version is passed as a double.
         */
        void convertRowIntoItemRequest(ItemModel itemModel, DocumentRowModel row, String rowQtaGifted, boolean customValues, boolean customPrice, double moduleVersion);
        /**
         * The three flags choose how prices and discounts are taken, but they differ from
         * convertRowIntoItemRequest, which uses custom-value and custom-price flags plus a module
         * version.
         */
        void convertRowIntoDocumentItemRequest(ItemModel itemModel, DocumentRowModel row, String rowQtaGifted, boolean latestPriceOrDiscounts, boolean leastPrice, boolean customLeastPriceSet);
        /**
         * Price, quantity and the five discounts all arrive as strings, and the total returns
         * through totalRowCalculationResponse.
         */
        void totalRowCalculationRequest(String unitPrice, String quantity, String discount1, String discount2, String discount3, String discount4, String discount5, boolean invertSignReturnFilter, ItemModel mActualItem, GiftType mActualGiftType);
        /**
         * The list code is passed as an override, and a Context is needed here, unlike most other
         * requests.
         */
        void unitPriceCalculationRequest(DocumentHeaderModel mActualDocumentHeader, ItemModel mActualItem, String rowQta, String rowUnMis, boolean leastPriceOp, String overrideListCode, Context context);
    }
}
