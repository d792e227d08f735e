/*
 * Answers the requests of a single-item insert screen. Database reads and writes (items, cart
 * rows, VAT operation types, offline moved quantities, unit prices) run on BaseTaskExecutor, and
 * their results are delivered to the view in a callback. Pure calculations (discount checks, row
 * totals, package counts, row-to-item copies) run on the calling thread and reply at once. Every
 * reply first checks that the view is not null. The database helper sits in a static field that
 * each constructor call overwrites, so all instances use the most recently supplied helper.
 * itprofilo is passed to every query as the profile scope.
 */
package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.repository.DocumentItemsDB;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.item.ItemModelDB;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeDB;
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeModel;

import java.util.concurrent.Callable;

public class SingleInsPresenter implements SingleInsContract.Presenter {

    /**
     * Each response is sent only while this is non-null; if it is null, results are dropped.
     */
    private SingleInsContract.View view;
    private String itprofilo;
    /**
     * Compared case-insensitively with "PETRU" to switch on the unit-of-measure quantity
     * conversion in totalRowCalculationRequest.
     */
    private String customKey;
    /**
     * Static, so it is shared by every presenter, and the last constructed instance decides which
     * helper all of them use.
     */
    private static DatabaseHelper dBase;

    public SingleInsPresenter(DatabaseHelper dBase, SingleInsContract.View view, String itprofilo, String customKey) {
        this.dBase = dBase;
        this.view = view;
        this.itprofilo = itprofilo;
        this.customKey = customKey;
    }

    @Override
    public void preFillRequest(final String itemCode, final String documentTypeCode, final String documentReasonCode) {
        // Runs two chained background steps: first the item lookup, then the VAT operation type
        // lookup that needs the item's artipope and arcatope. The view gets both values only after
        // the second step finishes. A missing item skips the VAT lookup and uses the one-argument
        // refreshItem overload with null.
        BaseTaskExecutor.getInstance().doAsync(() -> ItemModelDB.getItem(itemCode, itprofilo, dBase), itemModel -> {
            if (itemModel != null) {
                // get VAT values from OperationsTypes
                BaseTaskExecutor.getInstance().doAsync(() -> getVatValuesFromOperationsTypes(itemModel, documentTypeCode, documentReasonCode), vatOperationTypeModel -> {
                    if (view != null) {
                        view.refreshItem(itemModel, vatOperationTypeModel);
                    }
                });
            } else {
                if (view != null) {
                    view.refreshItem(null);
                }
            }
        });
    }

    @Override
    public void preFillCartItemRequest(final String itemCode, final String documentTypeCode, final String documentReasonCode) {
        // Only the element at index 0 of the returned cart items is used, both for the VAT lookup
        // and for the refresh.
        BaseTaskExecutor.getInstance().doAsync(() -> DocumentItemsDB.INSTANCE.getDocumentCartItems(dBase, itprofilo, itemCode), documentItemModels -> {
            if (documentItemModels.get(0) != null) {
                // get VAT values from OperationsTypes
                BaseTaskExecutor.getInstance().doAsync(() -> getVatValuesFromOperationsTypes(documentItemModels.get(0).getItem(), documentTypeCode, documentReasonCode), vatOperationTypeModel -> {
                    if (view != null) {
                        view.refreshItem(documentItemModels.get(0), vatOperationTypeModel);
                    }
                });
            } else {
                if (view != null) {
                    // This branch runs only when index 0 holds null, so the view receives a null
                    // item and a null VAT model.
                    view.refreshItem(documentItemModels.get(0), null);
                }
            }
        });
    }

    @Override
    public void itemSearchConfigureRequest(DocumentHeaderModel headInfo) {
        // The two nulls leave the item query without code filters. The header's cloud properties
        // are passed when a header is given, otherwise null.
        BaseTaskExecutor.getInstance().doAsync(() -> ItemModelDB.getItems(null, null, itprofilo, dBase,
                headInfo != null ? headInfo.getCloudProperties() : null), models -> {
            if (view != null)
                view.itemSearchConfigureResponse(models);
        });
    }

    @Override
    public void offlineQtaMovedRequest(String itemCode) {
        BaseTaskExecutor.getInstance().doAsync(() -> DocumentModelDB.getOfflineMovedQuantity(itemCode, itprofilo, dBase),
                movedQuantity -> {
                    if (view != null)
                        view.offlineQtaMovedResponse(movedQuantity);
                });
    }

    @Override
    public void totalRowCalculationRequest(String rowQta, String rowUnitPrice, String perc1, String perc2, String perc3, String perc4, String perc5, boolean invertSignReturnFilter, ItemModel item, GiftType giftType) {
        // Each discount string is normalised separately; invertSignReturnFilter may flip its sign,
        // and each result's error flag is checked below.
        Result result1 = DocumentLocalModel.manageDiscount(perc1, invertSignReturnFilter);
        Result result2 = DocumentLocalModel.manageDiscount(perc2, invertSignReturnFilter);
        Result result3 = DocumentLocalModel.manageDiscount(perc3, invertSignReturnFilter);
        Result result4 = DocumentLocalModel.manageDiscount(perc4, invertSignReturnFilter);
        Result result5 = DocumentLocalModel.manageDiscount(perc5, invertSignReturnFilter);
        final Result result = new Result();
        // If the view is null, or if any discount is invalid, nothing is computed and the view
        // gets no response at all.
        if (view != null) {
            if (checkAllDiscountsValidity(
                    result1,
                    result2,
                    result3,
                    result4,
                    result5) == Result.ErrorResult.NOT_FOUND) {

                double qta = UtilityClass.fromStringToDouble(rowQta);
                // The quantity is converted through the item's units only for the PETRU custom
                // key; for all other keys the parsed quantity is used unchanged.
                if (customKey != null && customKey.equalsIgnoreCase("PETRU")) {
                    double arr1 = 0, car1 = 0;

                    // First conversion: when the item has a first alternate unit, qta is divided
                    // by armoltip if aroperat is "/" and multiplied otherwise. A factor of 0
                    // counts as 1, so there is no division by zero. Example: qta 10 with armoltip
                    // 6 gives 60 for "*" and about 1.667 for "/".
                    if (item.getArunmis1() != null && !item.getArunmis1().isEmpty()) {
                        arr1 = UtilityClass.getDoubleFromString(item.getArmoltip());

                        if ("/".equals(item.getAroperat())) {
                            qta /= (arr1 == 0) ? 1 : arr1;

                        } else {

                            qta *= (arr1 == 0) ? 1 : arr1;
                        }
                    }


                    // Second conversion applies caoperat the other way round: "/" multiplies and
                    // any other operator divides by camoltip, again treating 0 as 1. Example: qta
                    // 60 with camoltip 12 and "*" gives 5.
                    if (item.getCaunimis() != null && !item.getCaunimis().isEmpty()) {
                        car1 = UtilityClass.getDoubleFromString(item.getCamoltip());

                        if ("/".equals(item.getCaoperat())) {
                            qta *= (car1 == 0) ? 1 : car1;
                        } else {
                            qta /= (car1 == 0) ? 1 : car1;
                        }
                    }

                }

                // The possibly converted quantity goes back in as a String, together with the unit
                // price and the five normalised discounts.
                result.setResult(
                        DocumentLocalModel.calcTotalRowValue(
                                String.valueOf(qta),
                                rowUnitPrice,
                                result1.getStringResult(),
                                result2.getStringResult(),
                                result3.getStringResult(),
                                result4.getStringResult(),
                                result5.getStringResult()));
                // NOT_FOUND marks "no error", the same convention checkAllDiscountsValidity uses.
                result.setError(Result.ErrorResult.NOT_FOUND);
                view.totalRowCalculationResponse(result);
            }
        }
    }

    @Override
    public void unitPriceCalculationRequest(DocumentHeaderModel headInfo, ItemModel item, String rowQta, String rowUnMis, boolean leastPriceOp, String overrideListCode, Context context) {
        // keysFromConto stays null for free accounts (type "N"), which take the single-argument
        // buildReplace path below.
        String[] keysFromArticolo, keysFromConto = null;
        String tipcon;
        String listino;
        // A one-element array lets the least-price flag be changed after it is declared while the
        // anonymous Callable still reads the final value.
        final boolean[] forLeastPrice = {leastPriceOp};
        /// check account type for key_list - document_typing_header 'N' (Free)
        if (headInfo.getAccount_type().equalsIgnoreCase("N")) {
            String listType = headInfo.getAdhoc_type();
            String listCode = headInfo.getBase_list();
            String keyListFromItem = item.getKey_list();
            // if network type is base_list then add those keys to key_list
            if (listType != null && listType.equalsIgnoreCase("R")) {

                // avoid null pointer exception in case of listCode is null
                if (listCode != null && !listCode.isEmpty()) {
                    keyListFromItem += "LSCODLIS^" + listCode + ";";
                }
            }
            keysFromArticolo = keyListFromItem.split(";");
        } else {
            // Any other account type combines the item's key list with the account's key list.
            keysFromArticolo = item.getKey_list().split(";");
            keysFromConto = headInfo.getAccount_key_list().split(";");
        }

        tipcon = headInfo.getAccount_type();
        String rand_key_from_item;
        // For free accounts, a non-empty override list code wins over the base list, and the
        // least-price search is forced off. Other accounts fall back to the head list and keep
        // leastPriceOp.
        if (tipcon != null && tipcon.equalsIgnoreCase("N")) {
            rand_key_from_item = UtilityClass.buildReplace(keysFromArticolo, context);
            listino = (overrideListCode != null && !overrideListCode.isEmpty())
                    ? overrideListCode : headInfo.getBase_list();
            forLeastPrice[0] = false;
        } else {
            rand_key_from_item = UtilityClass.buildReplace(keysFromArticolo, keysFromConto, context);
            listino = (overrideListCode != null && !overrideListCode.isEmpty())
                    ? overrideListCode : headInfo.getHead_list();
        }

        String finalRand_key_from_item = rand_key_from_item;
        String finalTipolistino = listino;
        String finalTipoconto = tipcon;
        BaseTaskExecutor.getInstance().doAsync(
                new Callable<PriceResult>() {
                    @Override
                    public PriceResult call() throws Exception {
                        // The VAT value is also looked up inside the task through getVatValue, so
                        // that database read runs in the background too. The GERFRIO flag is true
                        // only when that custom key is active and least-price mode is off.
                        return UtilityClass.calcolaPrezziSconti(
                                finalRand_key_from_item, rowUnMis, rowQta,
                                UtilityClass.getDataForQuery(headInfo.getDocument_data()),
                                finalTipolistino, headInfo.getAdhoc_type(),
                                headInfo.getList_ass(),
                                getVatValue(headInfo, item), forLeastPrice[0],
                                UtilityClass.getProfilePreferences(context),
                                item.getCacodice(), finalTipoconto, headInfo.getAccount_code(), dBase,
                                item.getArprezum(), item.getArunmis1(), item.getArunmis2(), item.getCaunimis(), item.getArmoltip(), item.getAroperat(),
                                item.getCamoltip(), item.getCaoperat(),
                                item.getArcodart(), item.getArperiva(), headInfo.getCurrency_code(),
                                CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, context) && !forLeastPrice[0],
                                null, null);
                    }
                }, priceResult -> {
                    if (view != null) {
                        view.unitPriceCalculationResponse(priceResult);
                    }
                });
    }


    @Override
    public void calculatePackageNumberRequest(ItemModel item, String rowQtaFixedSection, String rowQtaImput, String rowUnMis) {
        // Packages are counted twice with the same unit: once for the fixed-section quantity and
        // once for the typed quantity. Both results go to the view in one call.
        Result fixedPackageNumber = DocumentLocalModel.calculatePackages(item, rowQtaFixedSection, rowUnMis);
        Result freePackageNumber = DocumentLocalModel.calculatePackages(item, rowQtaImput, rowUnMis);

        if (view != null) {
            view.calculatePackageNumberResponse(fixedPackageNumber, freePackageNumber);
        }
    }

    @Override
    public void saveCartRowRequest(DocumentRowModel row, DocumentHeaderModel headInfo, String rowQtaGifted) {
        // Builds one cart record from the header's account and reason and the row's item,
        // quantity, price and discounts. Gifted rows are stored as "S" and least-price rows as
        // "Y", and null list IDs become empty strings.
        BaseTaskExecutor.getInstance().doAsync(() -> {
                    Record record = new Record();
                    record.put("accodcon", headInfo.getAccount_code());
                    record.put("actipcon", headInfo.getAccount_type());
                    record.put("accodcau", headInfo.getDocument_reason());
                    record.put("acdescri", headInfo.getAccount_description());
                    record.put("acdescau", headInfo.getDocument_reason_description());
                    record.put("acdesart", row.getItemDescription());
                    record.put("accodice", row.getItemCode());
                    record.put("acqtamov", String.valueOf(row.getQuantityMoved()));
                    record.put("acqtagift", rowQtaGifted);
                    record.put("acprezzo", String.valueOf(row.getUnitPrice()));
                    record.put("acscont1", String.valueOf(row.getDiscount1()));
                    record.put("acscont2", String.valueOf(row.getDiscount2()));
                    record.put("acscont3", String.valueOf(row.getDiscount3()));
                    record.put("acscont4", String.valueOf(row.getDiscount4()));
                    record.put("acflomag", (row.isGifted() ? "S" : "N"));
                    record.put("acunmis1", row.getUnitMisu());
                    record.put("ac_lotto", row.getBatchCode());
                    record.put("acactive", "");
                    record.put("acactgen", "");
                    record.put("acflulpr", row.isLeastPriceApplied() ? "Y" : "N");
                    record.put("ac_price_list_id", row.getPriceListID() == null ? "" : row.getPriceListID());
                    record.put("ac_discounts_list_id", row.getDiscountsListID() == null ? "" : row.getDiscountsListID());
                    // The view receives true for any insert result other than -1.
                    long isInserita = dBase.inserisciRecord(record, dBase.getArtCarrTable(), 2, this.itprofilo);
                    record.clear();
                    return isInserita != -1;
                },
                integer -> {
                    if (view != null) {
                        view.saveCartRowResponse(integer);
                    }
                });
    }

    @Override
    public void convertRowIntoItemRequest(ItemModel item, DocumentRowModel selectedRow, String rowQtaGifted, boolean customValues, boolean customPrice, double moduleVersion) {
        if (item != null && selectedRow != null) {
            // Copies the row onto the caller's own item object, turning numbers into strings. A
            // gifted row gets quantity "0" and flag "S". When the item or the row is null, nothing
            // is copied and the item is passed back as given.
            item.setMvprezzo(String.valueOf(selectedRow.getUnitPrice()));
            item.setMvscont1(String.valueOf(selectedRow.getDiscount1()));
            item.setMvscont2(String.valueOf(selectedRow.getDiscount2()));
            item.setMvscont3(String.valueOf(selectedRow.getDiscount3()));
            item.setMvscont4(String.valueOf(selectedRow.getDiscount4()));
            item.setMvscont5(String.valueOf(selectedRow.getDiscount5()));
            item.setQtamov(selectedRow.isGifted() ? "0" : String.valueOf(selectedRow.getQuantityMoved()));
            item.setQtagifted(rowQtaGifted);
            item.setAdnetrig(String.valueOf(selectedRow.getTotaleRow()));
            item.setAdimpiva(String.valueOf(selectedRow.getVatValue()));
            item.setAdcodiva(selectedRow.getVatCode());
            item.setAdcodlis(selectedRow.getListCode());
            item.setAdscolis(selectedRow.getListDiscount());
            item.setAdcontra(selectedRow.getContractCode());
            item.setAddeslis(selectedRow.getListDescription());
            item.setAdflomag(selectedRow.isGifted() ? "S" : "N");
            item.setArperiva(String.valueOf(selectedRow.getVatPercentageValue()));
            item.setArdessup(selectedRow.getNotes());
            item.setRowUnMis(selectedRow.getUnitMisu());
            item.setRowBatchCode(selectedRow.getBatchCode());
            item.setItemWithBatch(selectedRow.isItemWithBatch());
            item.setLeastPriceApplied(selectedRow.isLeastPriceApplied());
            item.setCustomPriceOrDiscounts(customValues);
            item.setCustomLeastPriceSet(customPrice);
            item.setRowNotes(selectedRow.getNotes());
            item.setJobOrderCode(selectedRow.getJobOrderCode());
            item.setTaskCode(selectedRow.getTaskCode());
            item.setTaskTypeCode(selectedRow.getTaskTypeCode());
            item.setGiftType(selectedRow.getGiftType());
            item.setAdnumcol(String.valueOf(selectedRow.getPackageQuantity()));
            item.setPriceListID(selectedRow.getPriceListID());
            item.setDiscountsListID(selectedRow.getDiscountsListID());
        }
        if (view != null) {
            view.convertRowIntoItemResponse(item);
        }
    }

    @Override
    public void removeItemFromCartRequest(final String itemCode, final String documentReasonCode, final String accountType, final String accountCode) {
        BaseTaskExecutor.getInstance().doAsync(() -> {
                    try {
                        // Deletes the cart rows that match the item code, reason, account type and
                        // account code within the profile. SQLException and NullPointerException
                        // are turned into -1, so the view gets false only in those cases; deleting
                        // zero rows still reports true.
                        return dBase.delete(dBase.getArtCarrTable(), "accodice = ? and accodcau= ? and actipcon= ? and accodcon = ?",
                                new String[]{itemCode, documentReasonCode, accountType, accountCode}, itprofilo);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return -1;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return -1;
                    }
                },
                integer -> {
                    if (view != null) {
                        view.removeItemFromCartResponse(integer != -1);
                    }
                });
    }

    @Override
    public void convertRowIntoDocumentItemRequest(ItemModel item, DocumentRowModel selectedRow, String rowQtaGifted, boolean latestPriceOrDiscounts, boolean least_price, boolean customLeastPriceSet) {
        DocumentItemModel documentItem = null;
        if (item != null && selectedRow != null) {
            // A new DocumentItemModel is keyed by the item's cacodice and wraps the passed item.
            // Unlike convertRowIntoItemRequest, numeric values stay numeric.
            documentItem = new DocumentItemModel(item.getCacodice());
            documentItem.setItem(item);

            String itemNewDescription = selectedRow.getItemDescription();
            // A non-empty row description replaces the item's ardesart on the item held by
            // documentItem.
            if (itemNewDescription != null && !itemNewDescription.isEmpty()) {
                documentItem.getItem().setArdesart(itemNewDescription);
            }
            documentItem.setMvprezzo(selectedRow.getUnitPrice());
            documentItem.setMvscont1(selectedRow.getDiscount1());
            documentItem.setMvscont2(selectedRow.getDiscount2());
            documentItem.setMvscont3(selectedRow.getDiscount3());
            documentItem.setMvscont4(selectedRow.getDiscount4());
            documentItem.setMvscont5(selectedRow.getDiscount5());
            documentItem.setQtamov(selectedRow.isGifted() ? 0 : selectedRow.getQuantityMoved());
            // The gifted quantity arrives as a string and is parsed here.
            documentItem.setQtagifted(UtilityClass.fromStringToDouble(rowQtaGifted));
            documentItem.setAdnetrig(selectedRow.getTotaleRow());
            documentItem.setAdimpiva(selectedRow.getVatValue());
            documentItem.setAdcodiva(selectedRow.getVatCode());
            documentItem.setAdcodlis(selectedRow.getListCode());
            documentItem.setAdcontra(selectedRow.getContractCode());
            documentItem.setAddeslis(selectedRow.getListDescription());
            documentItem.setAdflomag(selectedRow.isGifted() ? "S" : "N");
            documentItem.setRowUnMis(selectedRow.getUnitMisu());
            documentItem.setRowBatchCode(selectedRow.getBatchCode());
            documentItem.setItemWithBatch(selectedRow.isItemWithBatch());
            // The flags come from the arguments, not from the row: least_price fills the
            // latest-price flag and latestPriceOrDiscounts fills the custom-price flag.
            documentItem.setLatestPriceApplied(least_price);
            documentItem.setCustomPriceOrDiscounts(latestPriceOrDiscounts);
            documentItem.setCustomLeastPriceSet(customLeastPriceSet);
            documentItem.setRowNotes(selectedRow.getNotes());
            documentItem.setJobOrderCode(selectedRow.getJobOrderCode());
            documentItem.setTaskCode(selectedRow.getTaskCode());
            documentItem.setTaskTypeCode(selectedRow.getTaskTypeCode());
            documentItem.setGiftType(selectedRow.getGiftType());
            documentItem.setAdnumcol(selectedRow.getPackageQuantity());
            documentItem.setPriceListID(selectedRow.getPriceListID());
            documentItem.setDiscountsListID(selectedRow.getDiscountsListID());
        }
        if (view != null) {
            // documentItem is still null when the item or the row was null.
            view.convertRowIntoDocumentItemResponse(documentItem);
        }
    }

    // Util.
    private Result.ErrorResult checkAllDiscountsValidity(Result result1, Result result2, Result result3, Result result4, Result result5) {
        // In these results NOT_FOUND means "no error". NOT_FOUND is returned only when all five
        // discounts are valid, and FOUND if any one fails.
        if (result1.getError() == Result.ErrorResult.NOT_FOUND
                && result2.getError() == Result.ErrorResult.NOT_FOUND
                && result3.getError() == Result.ErrorResult.NOT_FOUND
                && result4.getError() == Result.ErrorResult.NOT_FOUND
                && result5.getError() == Result.ErrorResult.NOT_FOUND) {
            return Result.ErrorResult.NOT_FOUND;
        }
        return Result.ErrorResult.FOUND;
    }

    private VatOperationTypeModel getVatValuesFromOperationsTypes(ItemModel itemModel, String documentTypeCode,
                                                                  String documentReasonCode) {
        // The lookup key is the document type, the reason and the item's artipope and arcatope; it
        // can return null, which getVatValue allows for.
        return VatOperationTypeDB.INSTANCE.getVatOperationType(
                documentTypeCode, documentReasonCode, itemModel.getArtipope(), itemModel.getArcatope(),
                dBase, itprofilo);
    }

    /**
     * Picks the VAT percentage in priority order. A non-empty account VAT code gives the account
     * percentage. Otherwise, an operation type with a non-empty VAT code gives that type's
     * percentage. Failing both, the item's arperiva is used. A null chosen value becomes "".
     * Example: with an empty account code and an operation type whose percentage is 10.0, the
     * result is "10.0".
     */
    private String getVatValue(DocumentHeaderModel headInfo, ItemModel item) {

        String document_type_code = headInfo.getAntipope();
        String reason_code = headInfo.getAncatope();
        String article_type_code = item.getArtipope();
        String article_reason_code = item.getArcatope();
        String vat_value;
        VatOperationTypeModel vatOperationTypeModel = VatOperationTypeDB.INSTANCE.getVatOperationType(document_type_code,
                reason_code, article_type_code, article_reason_code, dBase, itprofilo);
        String vat_code = vatOperationTypeModel != null ? vatOperationTypeModel.getAcvociva() : null;
        String vat_percentage = vatOperationTypeModel != null ? String.valueOf(vatOperationTypeModel.getIvperiva()) : null;
        String account_vat_code = headInfo.getAccount_vat_code();
        String account_vat_perc = headInfo.getAccount_vat_percentage();
        String item_vat_perc = item.getArperiva();

        if (account_vat_code == null || account_vat_code.isEmpty()) {
            if (vat_code == null || vat_code.isEmpty()) {
                vat_value = (item_vat_perc == null) ? "" : item_vat_perc;
            } else {
                vat_value = (vat_percentage == null) ? "" : vat_percentage;
            }
        } else {
            vat_value = (account_vat_perc == null) ? "" : account_vat_perc;
        }
        return vat_value;
    }

}
