package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.SaldiMagazzino;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.miscellanea.ImageHelper;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;

/**
 * Screen for entering or editing a single document or cart row. The same fragment serves several
 * open types, and refreshItem picks the data source for each one.
 */
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {

    private static DatabaseHelper dBase;
    private Context mContext;

    private ItemModel item;

    // Widgets
    private ImageView itemImageView;
    private TextView tvNoImage;
    private AutoCompleteTextView etItem;
    private AutoCompleteTextView etDes;
    private ArrayAdapter unMisAdapter;
    private EditText etDis1;
    private EditText etDis2;
    private EditText etDis3;
    private EditText etDis4;
    private EditText etDis5;
    private EditText etPrice;
    private EditText etQta;
    private EditText etQtaGifted;
    private boolean firstLatestPriceFromNewCart;
    private TextView tvListValue;
    private TextView tvOnHand;
    private TextView tvBatchLabel;
    private TextView tvBatchValue;
    private TextView tvAvailability;
    private TextView tvOffileMov;
    private TextView tvUpdatePrice;
    private Spinner spUnMis;
    private EditText etNotes;
    private Switch swGift;
    private Switch swLeastPrice;

    private String mCodlis;
    String mDeslis;

    private String priceListID;
    private String discountsListID;

    private ItemModel itemInfoPlus;

    private Record mBalanceData;

    //Data in Input
    private String unitMisurementSelected;
    private String unitMeasurementFromStatistics;
    private String listTypeSelected;
    private DocumentItemModel documentItemModel;
    private DocumentRowModel documentRow;
    private DocumentHeaderModel headInfo;

    /**
     * -1 means no quantity has been recorded yet. refreshItem resets both values to -1, and the
     * detail open types then set them to oldQta and oldQtaGifted.
     */
    private double tempQta = -1;
    private double tempQtaGifted = -1;

    /**
     * Quantities the row held when it was opened, taken from the item in the detail open types.
     */
    private double oldQta = 0;
    private double oldQtaGifted = 0;

    private OpenType openType = OpenType.NULL;

    /**
     * Set to true just before every unitPriceCalculationRequest made from refreshItem.
     */
    private boolean priceCalculationInProgress = false;

    /**
     * Default value of the step between increments/decrements
     */
    private double stepperValue = 1; // default step=1
    private boolean isItemDescriptive = false;
    private String customKey;

    private TextWatcher totalRowRefreshWatcher;
    private TextWatcher changeQuantity;

    private boolean updateOnlyPriceDiffLabel = false; //indicates whether to calculate only the price difference label

    private SingleInsContract.Presenter presenter;
    private SingleInsContract2.Presenter presenter2;

    private SingleInsViewModel viewModel;

    /**
     * Fills every widget from the given item according to openType. A null item leaves the screen
     * unchanged. Any widget may still be null, so each one is checked before use.
     */
    @Override
    public void refreshItem(ItemModel item){

        // Update the new item in the UI
        if(item != null){

            // integrate the additional item info if present
            if (itemInfoPlus != null)
                item.integrateItemInfo(itemInfoPlus);

            // The additional info is merged in before the item is stored, so every later read sees
            // the merged values.
            this.item = item;
            tempQta = -1;
            tempQtaGifted = -1;

            // The step comes from the item's Armoltim. A null or empty value falls back to 1.
            if (item.getArmoltim() != null && !item.getArmoltim().isEmpty()){
                stepperValue = UtilityClass.fromStringToDouble(item.getArmoltim());
            } else {
                stepperValue = 1;
            }


            if (etItem != null && etDes != null) {
                etItem.setText(item.getCacodice());
                // The description source depends on openType: the item for new and detail rows,
                // the cart item for new cart rows, and the stored row text when editing.
                if (openType == OpenType.NEW_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL) {
                    etDes.setText(item.getArdesart());
                } else if (openType == OpenType.NEW_CART_ROW && documentItemModel != null) {
                    etDes.setText(documentItemModel.getItem().getCadesart());
                } else if (openType == OpenType.EDIT_DOCUMENT_ROW && documentRow != null){
                    etDes.setText(documentRow.getItemDescription());
                }
            }

            setUniMis(item);

            SaldiMagazzino instance;

            // show existence and availability
            instance = SaldiMagazzino.getInstance();
            // setParameter has to run before getBalanceRecord, because the shared instance returns
            // the balance for the last code it was given.
            instance.setParameter(item.getCacodice(), dBase, mContext);
            mBalanceData = instance.getBalanceRecord();
            if(tvOnHand != null){
                tvOnHand.setText(mContext.getString(R.string.existence_label, ": " + UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q")).trim()));
                UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), tvOnHand, mContext, R.color.mnt_green, R.color.it_red);
            }
            if(tvAvailability != null){
                UtilityClass.setSemaphore(mContext,
                        UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),
                        item.getSemaforo(),
                        tvAvailability,
                        mContext.getString(R.string.availability_small_label, ": ")
                );
            }

            if (tvBatchLabel != null && tvBatchValue != null && headInfo != null){
                configureBatchVisibility(headInfo.getFlag_increase_existence(), item.getArfllott(), headInfo.isHide_amounts_active());
            }

            ImageHelper.attachImageToView(itemImageView, tvNoImage, item.getAhimgart(), item.getArdesart(), mContext);

            // Offline moved quantity
            if(tvOffileMov != null && presenter != null){
                presenter.offlineQtaMovedRequest(item.getCacodice());
            }

            // The quantity field gets changeQuantity instead of the total watcher. The gifted
            // quantity gets the total watcher here and changeQuantity below, so both run on its
            // changes.
            if (etQta != null && etPrice != null && totalRowRefreshWatcher != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null && etQtaGifted != null) {
                etPrice.addTextChangedListener(totalRowRefreshWatcher);
                etDis1.addTextChangedListener(totalRowRefreshWatcher);
                etDis2.addTextChangedListener(totalRowRefreshWatcher);
                etDis3.addTextChangedListener(totalRowRefreshWatcher);
                etDis4.addTextChangedListener(totalRowRefreshWatcher);
                etDis5.addTextChangedListener(totalRowRefreshWatcher);
                etQta.addTextChangedListener(changeQuantity);
                etQtaGifted.addTextChangedListener(totalRowRefreshWatcher);
            }

            if(etQtaGifted != null) {
                etQtaGifted.addTextChangedListener(changeQuantity);
            }

            if(tvUpdatePrice != null){
                tvUpdatePrice.setOnClickListener(this);
            }

            if (etNotes != null)
                etNotes.setText(item.getArdessup());



            // Editing an existing row: every value shown comes from the saved documentRow, not
            // from the item.
            if(openType == OpenType.EDIT_DOCUMENT_ROW && documentRow != null){

                // Numeric measures are pre-formatted with the digits for price or quantity count depending on the type of measure being worked on.
                int decimalDigits;
                // -1 means the header has no price digit count of its own, so the general "P"
                // setting is used.
                if(headInfo.getDecimal_price_digits() != -1){
                    decimalDigits = headInfo.getDecimal_price_digits();
                } else {
                    decimalDigits = UtilityClass.getDigits("P");
                }

                fillView(etPrice, UtilityClass.format(String.valueOf(documentRow.getUnitPrice()), decimalDigits).trim());
                fillView(etQta,UtilityClass.format(String.valueOf(documentRow.getQuantityMoved()), UtilityClass.getDigits("Q")).trim());
                fillView(etDis1,UtilityClass.format(String.valueOf(documentRow.getDiscount1()), UtilityClass.getDigits("S")).trim());
                fillView(etDis2,UtilityClass.format(String.valueOf(documentRow.getDiscount2()), UtilityClass.getDigits("S")).trim());
                fillView(etDis3,UtilityClass.format(String.valueOf(documentRow.getDiscount3()), UtilityClass.getDigits("S")).trim());
                fillView(etDis4,UtilityClass.format(String.valueOf(documentRow.getDiscount4()), UtilityClass.getDigits("S")).trim());
                fillView(etDis5,UtilityClass.format(String.valueOf(documentRow.getDiscount5()), UtilityClass.getDigits("S")).trim());


                // A contract code marks the list as a contract list
                String contractCode = documentRow.getContractCode();
                mCodlis = documentRow.getListCode();
                mDeslis = documentRow.getListDescription();
                // Any non-empty contract code makes the list type "C". Otherwise the type is left
                // null.
                listTypeSelected = (contractCode != null && !contractCode.isEmpty() )? "C" : null;

                fillView(tvListValue, documentRow.getListDescription());

                if (presenter2 != null) {
                    presenter2.getListByCodeRequest(mCodlis);
                }

                fillView(etNotes, documentRow.getNotes());

                if (spUnMis != null && unMisAdapter != null) {
                    // A row with no unit is recorded as an empty string. The spinner is still
                    // positioned using the row's raw value.
                    unitMisurementSelected = documentRow.getUnitMisu() != null ? documentRow.getUnitMisu() : "";
                    spUnMis.setSelection(unMisAdapter.getPosition(documentRow.getUnitMisu()));
                }

                if(swLeastPrice != null)
                    swLeastPrice.setChecked(documentRow.isLeastPriceApplied());

                if (swGift != null){
                    swGift.setChecked(documentRow.isGifted());
                }
                String batchCode = documentRow.getBatchCode();
                if (batchCode != null && !batchCode.isEmpty()) {
                    refreshBatchView(batchCode);
                }
                // Runs after the gift switch is set, so the label reflects the saved row.
                updateGiftLabel();

                // Recalculate only the price difference label
                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)){
                    if (presenter2 != null){
                        // Both flags are set before the request, so the result only refreshes the
                        // price difference label and leaves the saved price alone. With no
                        // quantity field, a quantity of 1 is used.
                        updateOnlyPriceDiffLabel = true;
                        priceCalculationInProgress = true;
                        presenter2.unitPriceCalculationRequest(headInfo, item, etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1, spUnMis.getSelectedItem().toString(), false, mCodlis, mContext);
                    }
                }

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext)) {
                    // The lower price limit is looked up only when the row carries a non-empty
                    // price list ID.
                    priceListID = documentRow.getPriceListID();
                    discountsListID = documentRow.getDiscountsListID();
                    if (viewModel != null) {
                        if (priceListID != null && !priceListID.isEmpty()) {
                            viewModel.searchPriceLowerLimit(dBase, item, documentRow, headInfo);
                        }
                    }
                }

            } else if (openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL) {

                // The stored quantities become the baseline. tempQta and tempQtaGifted are set to
                // the same values further down.
                oldQta = UtilityClass.fromStringToDouble(item.getQtamov());
                oldQtaGifted = UtilityClass.fromStringToDouble(item.getQtagifted());

                // Numeric measurements are preformatted with the digits for price, discount or quantity.
                fillView(etPrice,UtilityClass.format(String.valueOf(item.getMvprezzo()), UtilityClass.getDigits("P")).trim());
                fillView(etDis1,UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(item.getMvscont1())), UtilityClass.getDigits("S")).trim());
                fillView(etDis2,UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(item.getMvscont2())), UtilityClass.getDigits("S")).trim());
                fillView(etDis3,UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(item.getMvscont3())), UtilityClass.getDigits("S")).trim());
                fillView(etDis4,UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(item.getMvscont4())), UtilityClass.getDigits("S")).trim());
                fillView(etDis5,UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(item.getMvscont5())), UtilityClass.getDigits("S")).trim());
                fillView(tvListValue, item.getAddeslis());

                if (etQta != null)
                    etQta.setText(UtilityClass.format(item.getQtamov(), UtilityClass.getDigits("Q")).trim());

                if (etQtaGifted != null)
                    etQtaGifted.setText(UtilityClass.format(item.getQtagifted(), UtilityClass.getDigits("Q")).trim());

                tempQta = oldQta;
                tempQtaGifted = oldQtaGifted;

                // An explicit least-price setting on the item always wins. Otherwise cart rows
                // with additional info use that info's flag, and all other rows use the header
                // flag, which counts as off when there is no header.
                if(swLeastPrice != null) {
                    if (openType == OpenType.DETAIL_CART_ROW && itemInfoPlus != null) {
                        if (item.isCustomLeastPriceSet()) {
                            swLeastPrice.setChecked(item.isLeastPriceApplied());
                        } else {
                            swLeastPrice.setChecked(itemInfoPlus.isLeastPriceApplied());
                        }
                    } else {
                        if (item.isCustomLeastPriceSet()) {
                            swLeastPrice.setChecked(item.isLeastPriceApplied());
                        } else {
                            swLeastPrice.setChecked(headInfo != null && headInfo.isLeastPriceOn());
                        }
                    }
                }

                // For cart rows the unit of measurement of the additional item info is selected, if present
                if (spUnMis != null && unMisAdapter != null) {
                    // Only cart rows take the first unit from the additional info, and only when
                    // it is not empty.
                    if (openType == OpenType.DETAIL_CART_ROW && itemInfoPlus != null) {
                        if (itemInfoPlus.getArunmis1() != null && !itemInfoPlus.getArunmis1().isEmpty()){
                            unitMisurementSelected = itemInfoPlus.getArunmis1();
                            spUnMis.setSelection(unMisAdapter.getPosition(unitMisurementSelected));
                        }
                    }
                }

                if(swGift != null){
                    // The switch is on only when Adflomag is "S", in any letter case.
                    swGift.setChecked(item.getAdflomag() != null && item.getAdflomag().equalsIgnoreCase("S"));
                }

                // Recalculate only the price difference label
                if (openType == OpenType.DETAIL_CART_ROW){
                    if (presenter2 != null) {
                        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)){
                            updateOnlyPriceDiffLabel = true;
                            priceCalculationInProgress = true;
                            presenter2.unitPriceCalculationRequest(headInfo, item, etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1, spUnMis.getSelectedItem().toString(), false, mCodlis, mContext);
                        }
                    }
                }

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext)) {
                    priceListID = item.getPriceListID();
                    discountsListID = item.getDiscountsListID();
                    if (viewModel != null) {
                        if (priceListID != null && !priceListID.isEmpty()) {
                            // searchPriceLowerLimit takes a row model, so a temporary row is built
                            // from the item's list IDs, price and the selected unit.
                            DocumentRowModel documentRowAux = new DocumentRowModel();
                            documentRowAux.setPriceListID(item.getPriceListID());
                            documentRowAux.setDiscountsListID(item.getDiscountsListID());
                            documentRowAux.setUnitMisu(unitMisurementSelected);
                            documentRowAux.setUnitPrice(UtilityClass.fromStringToDouble(item.getMvprezzo()));
                            viewModel.searchPriceLowerLimit(dBase, item, documentRowAux, headInfo);
                        }
                    }
                }

            } else if (openType == OpenType.NEW_CART_ROW) {
                if (documentItemModel != null) {
                    fillView(etDes, documentItemModel.getItem().getCadesart());

                    // Numeric measures are pre-formatted with the digits for price, discount or quantity.
                    fillView(etPrice,UtilityClass.format(String.valueOf(documentItemModel.getMvprezzo()), UtilityClass.getDigits("P")).trim());
                    fillView(etDis1,UtilityClass.format(String.valueOf(documentItemModel.getMvscont1()), UtilityClass.getDigits("S")).trim());
                    fillView(etDis2,UtilityClass.format(String.valueOf(documentItemModel.getMvscont2()), UtilityClass.getDigits("S")).trim());
                    fillView(etDis3,UtilityClass.format(String.valueOf(documentItemModel.getMvscont3()), UtilityClass.getDigits("S")).trim());
                    fillView(etDis4,UtilityClass.format(String.valueOf(documentItemModel.getMvscont4()), UtilityClass.getDigits("S")).trim());
                    fillView(etQta,UtilityClass.format(String.valueOf(documentItemModel.getQtamov()), UtilityClass.getDigits("Q")).trim());


                    // Marks that the latest-price state came from a new cart row.
                    firstLatestPriceFromNewCart = true;

                    // Manage gifted
                    String gifted = documentItemModel.getAdflomag();
                    // The gift switch and the gifted quantity are only filled when they are
                    // visible.
                    if (swGift != null && swGift.getVisibility() == View.VISIBLE) {
                        swGift.setChecked(gifted != null && gifted.equalsIgnoreCase("S"));
                    }

                    // Manage gifted qty
                    if (etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE) {
                        fillView(etQtaGifted, UtilityClass.format(String.valueOf(documentItemModel.getQtagifted()), UtilityClass.getDigits("Q")).trim());
                    }

                    // Unit of measurement: the item's second unit if present, otherwise the one proposed by the statistics
                    if (spUnMis != null && unMisAdapter != null && item.getArunmis2() != null) {
                        setUniMis(item);
                    } else if (spUnMis != null && unMisAdapter != null && unitMeasurementFromStatistics != null && !unitMeasurementFromStatistics.isEmpty()) {
                        unitMisurementSelected = unitMeasurementFromStatistics;
                        spUnMis.setSelection(unMisAdapter.getPosition(unitMisurementSelected));
                    }



                    // Default quantity of 1 for this custom key
                    if(customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue())){
                        if(etQta != null)
                            etQta.setText(UtilityClass.format("1", UtilityClass.getDigits("Q")).trim());
                    }

                    if (presenter2 != null && CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                        // -1 means the cart row has no price of its own. In that case no
                        // recalculation is requested.
                        if (documentItemModel.getCartRowPrice() != -1) {
                            if (swLeastPrice != null){
                                // The listener is removed while the saved value is restored, so
                                // latestPriceListener does not react to this programmatic change.
                                swLeastPrice.setOnCheckedChangeListener(null); //disable listener for these changes
                                swLeastPrice.setChecked(documentItemModel.getLatestPriceApplied());
                                swLeastPrice.setOnCheckedChangeListener(latestPriceListener); //enable listener
                            }

                            updateOnlyPriceDiffLabel = true;
                            priceCalculationInProgress = true;
                            presenter2.unitPriceCalculationRequest(headInfo, item, etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1, spUnMis.getSelectedItem().toString(), false, mCodlis, mContext);
                        }
                    }
                }
            }
            // Items whose Artipart is "DE", in any letter case, are descriptive. configViews runs
            // last so that it sees this flag and the filled widgets.
            String isDescription = item.getArtipart();
            isItemDescriptive = isDescription != null && isDescription.equalsIgnoreCase("DE");
            configViews();
        }
    }
}
