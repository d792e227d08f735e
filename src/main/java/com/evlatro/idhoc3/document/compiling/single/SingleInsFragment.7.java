package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.SingleItemSpinnerableAdapter;
import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.FilterType;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeModel;
import java.util.EnumSet;
import java.util.List;

/**
 * Form for one document row: item search, price, discounts, gift switch and footer totals.
 * Presenter responses arrive through the contract View methods and are written into the fields
 * here.
 */
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View
                                                , View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View
                                                , SingleInsContract2.View{

    private SingleInsContract.Presenter presenter;

    private DocumentItemModel documentItemModel;

    private OpenType openType = OpenType.NULL;

    private boolean isDescriptionEditable;

    private DocumentRowModel documentRow;

    private DocumentHeaderModel headInfo;

    private ItemModel itemSelected;

    private SingleItemSpinnerableAdapter adp;

    private Context mContext;

    private AutoCompleteTextView etItem;
    private AutoCompleteTextView etDes;
    private EditText etPrice;
    private EditText etDis1;
    private EditText etDis2;
    private EditText etDis3;
    private EditText etDis4;
    private EditText etLatestPriceRowValue;
    private Spinner spUnMis;
    private Switch swGift;
    private TextView secondaryPriceLabel;
    private TextView tvLatestPriceRowSecondaryLabel;
    private TextView tvListValue;
    private TextView tvSubFooterLabelSx;
    private TextView tvSubFooterValue;
    private TextView tvSubFooterValueSx;

    /**
     * -1 means no quantity yet. The footer logic tests these with "> 0", so the sentinel counts as
     * not positive.
     */
    private double tempQta = -1;
    private double tempQtaGifted = -1;

    private boolean priceCalculationInProgress = false;
    private boolean priceCalculationInProgressByQuantityChange = false;
    /**
     * -1 means no list price is known. refreshSecondaryPriceLabel leaves the label empty while it
     * holds this value.
     */
    private double listPrice = -1;
    /**
     * Stays -1.0 until an operation type supplies a VAT value.
     */
    private Double operationVatValue = -1.0;

    private String operationVatCode;

    private boolean updateOnlyAlternatePriceLabel ;
    private boolean updateOnlyPriceDiffLabel = false ;
    private boolean updateOnlyLatestPriceRow ;

    private String listCodeSelected;
    private String contractSelected;
    private String listDiscountSelected;
    private String listDescripitonSelected;
    private String mCodlis;

    private String customKey;

      private double gerfrio_priceLowerLimit = 0;
    private double secondaryPrice = 0;

private String priceListID;

    private String discountsListID;


    private ItemModel item;
    /**
     * The VAT code and value are replaced only when an operation type is given. A null keeps
     * whatever was set before.
     */
    @Override
    public void refreshItem(ItemModel model , VatOperationTypeModel operationTypeModel) {
        if (operationTypeModel != null) {
            operationVatCode = operationTypeModel.getAcvociva();
            operationVatValue = operationTypeModel.getIvperiva();
        }

        refreshItem(model);
    }

    @Override
    public void refreshItem(DocumentItemModel documentItemModel, VatOperationTypeModel operationTypeModel) {
        // Kept so the wrapping row model stays available after the item refresh.
        this.documentItemModel = documentItemModel;
        refreshItem(documentItemModel.getItem(), operationTypeModel);
    }

    @Override
    public void itemSearchConfigureResponse(List<ItemModel> itemModels) {
        if (itemModels != null && !itemModels.isEmpty()) {//adapter deve essere settato per forza prima altrimenti l'autocompleteview crasherebbe
            adp = new SingleItemSpinnerableAdapter(mContext, R.layout.simple_list_item,
                    android.R.layout.simple_spinner_dropdown_item, itemModels);
            etItem.setAdapter(adp);
            etItem.setThreshold(1); // trigger after 1 char
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. It is the dropdown width when the parent
            // dialog width can't be read.
            int maxWidth = -2;

            FragmentVisualizer parent = (FragmentVisualizer) getParentFragment();
            if (parent != null) {
                try {
                    // Any missing dialog, window or decor view ends up here and keeps the
                    // WRAP_CONTENT fallback.
                    maxWidth = parent.getDialog().getWindow().getDecorView().getWidth();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            etItem.setDropDownWidth(maxWidth);

            etItem.setOnClickListener(e -> etItem.showDropDown());


            etItem.setOnItemClickListener((parent1, v, position, id) -> {
                itemSelected = (ItemModel) parent1.getItemAtPosition(position);
                UtilityClass.closeKeyboard((main_activity) mContext, etItem);
                if (itemSelected != null) {
                    // Rows that are not new are reset before the new item is loaded. Listeners are
                    // removed first so that filling the fields does not start recalculations.
                    if (openType != OpenType.NEW_CART_ROW) {
                        resetAllViews(true, false);
                    }
                    removeAllListener();
                    refreshItem(itemSelected);
                    // The validator is dropped once a real item is chosen. beforeTextChanged
                    // re-arms it on the next edit.
                    etItem.setValidator(null);

                }
            });
            etItem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Every edit clears the current selection. Code is always filtered, and
                    // description is added only when the description field is editable.
                    EnumSet<FilterType> filters = EnumSet.of(FilterType.CODE);

                    if (isDescriptionEditable) {
                        filters.add(FilterType.DESCRIPTION);
                    }
                    itemSelected = null;
                    etItem.setValidator(validator);
                    adp.setWhatToFilter(filters);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // The description field works as a second search box only when it is not free text. It
            // shares the same adapter.
            if (!isDescriptionEditable) {
                etDes.setAdapter(adp);
                etDes.setThreshold(1); // trigger after 1 char
                etDes.setDropDownWidth(maxWidth);
                etDes.setOnClickListener(e -> etDes.showDropDown());

                etDes.setOnItemClickListener((parent1, v, position, id) -> {
                    ItemModel itemSelected = (ItemModel) parent1.getItemAtPosition(position);
                    UtilityClass.closeKeyboard((main_activity) mContext, etItem);

                    if (itemSelected != null) {
                        refreshItem(itemSelected);
                        etDes.setValidator(null);

                    }
                });

                etDes.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        itemSelected = null;
                        etDes.setValidator(validatorDes);
                        adp.setWhatToFilter(EnumSet.of(FilterType.DESCRIPTION));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });
            }

            // Edit mode asks for a prefill only after the adapters exist. headInfo must be
            // non-null here.
            if (openType == OpenType.EDIT_DOCUMENT_ROW && presenter != null && documentRow != null) {
                String code = documentRow.getItemCode();
                if (code != null && !code.isEmpty()) {

                    presenter.preFillRequest(code, headInfo.getAntipope(), headInfo.getAncatope());
                }
            }

        }

    }



    @Override
    public void totalRowCalculationResponse(Result r) {
        // Only the NOT_FOUND state is drawn. Any other error leaves the footer as it was.
        if (r.getError() == Result.ErrorResult.NOT_FOUND) {
            if (tvSubFooterValue != null) {
                int decimalsToShow = headInfo.getDecimal_total_row_digits();
                if(tvSubFooterLabelSx!=null && tvSubFooterValueSx!=null) {
                  // When the gift switch is visible and checked, the secondary footer is hidden.
                  // Its text is still updated.
                  if (swGift!=null && swGift.getVisibility() == View.VISIBLE && swGift.isChecked()) {

                        tvSubFooterLabelSx.setVisibility(View.GONE);
                        tvSubFooterValueSx.setVisibility(View.GONE);
                        String s = UtilityClass.format(r.getStringResult(), decimalsToShow != -1 ? decimalsToShow : 3).trim();
                        tvSubFooterValueSx.setText(s);

                    } else {
                      // The secondary footer shows only when the gifted quantity is positive.
                      if (!(tempQtaGifted > 0) && !(tempQta > 0  && tempQtaGifted > 0)) {

                            tvSubFooterLabelSx.setVisibility(View.GONE);
                            tvSubFooterValueSx.setVisibility(View.GONE);

                        } else {
                            tvSubFooterLabelSx.setVisibility(View.VISIBLE);
                            tvSubFooterValueSx.setVisibility(View.VISIBLE);
                            // Values the gifted part at the unit row price. For example, a total
                            // of 30 with quantity 3 and 2 gifted gives (30/3)*2 = 20. With no
                            // positive quantity the raw total is used.
                            String formattedUnitPrice = tempQta>0? String.valueOf((r.getDoubleResult() / tempQta) * tempQtaGifted): r.getStringResult();
                            String s = UtilityClass.format(formattedUnitPrice, decimalsToShow != -1 ? decimalsToShow : 3).trim();
                          tvSubFooterValueSx.setText(s);
                        }
                    }
                }
                // A quantity that is not positive shows 0. A digit setting of -1 falls back to 3
                // decimals.
                String s = UtilityClass.format(tempQta>0 ? r.getStringResult():"0", decimalsToShow != -1 ? decimalsToShow : 3).trim();
                tvSubFooterValue.setText(s);

            }
        }

    }

    /**
     * Builds the text under the price. For BRHEMA it shows the discounted price against the list
     * price. For GERFRIO it shows the price in the other unit of measure. Any other key clears the
     * label.
     */
    public void refreshSecondaryPriceLabel() {
        String secondaryLabel = "";
        if (customKey != null && customKey.equalsIgnoreCase(CustomKey.BRHEMA_KEY.getValue())) {
            if (listPrice != -1) {
                double totalPrice = UtilityClass.fromStringToDouble(etPrice.getText().toString());
                double discount1 = UtilityClass.fromStringToDouble(etDis1.getText().toString());
                double discount2 = UtilityClass.fromStringToDouble(etDis2.getText().toString());
                double discount3 = UtilityClass.fromStringToDouble(etDis3.getText().toString());
                double discount4 = UtilityClass.fromStringToDouble(etDis4.getText().toString());
                            double d1i = discount1, d2i = discount2, d3i = discount3, d4i = discount4;
                // With flag_no_increase, every discount is forced negative, so an entry of 10
                // lowers the price by 10%.
                d1i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d1i) : d1i;
                d2i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d2i) : d2i;
                d3i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d3i) : d3i;
                d4i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d4i) : d4i;


                // Discounts compound. Price 100, discounts 10 and 5, no-increase on: 100*0.9*0.95
                // = 85.5. Against a list price of 90 this is -4.5, shown as "-5.0% da 90.000".
                double finalPrice = totalPrice*(  1+(d1i/100))*(1+(d2i/100))*(1+(d3i/100))*(1+(d4i/100) );
                double differenceValue = finalPrice - listPrice;
                String s;
                // percentage difference from the list price, or the plain price when there is no list price
                if (listPrice > 0) {
                     s = UtilityClass.format(String.valueOf((differenceValue / listPrice) * 100), 1).trim() + "% da " + UtilityClass.format(String.valueOf(listPrice), 3).trim();
                } else {
                     s = " + " + UtilityClass.format(String.valueOf(finalPrice), 3).trim() + " da " + UtilityClass.format(String.valueOf(listPrice), 3).trim();
                }
              secondaryLabel = s;
            }

        } else {

            if (customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue()) && item != null ) {
                String m1= null,m2;
                if (spUnMis.getSelectedItem() != null) {
                    m1 = spUnMis.getSelectedItem().toString();
                }
                //  m2dovrebbe essere il secondario
                m2 = m1 != null && m1.equalsIgnoreCase(item.getArunmis1()) ? item.getArunmis2() : item.getArunmis1();
                secondaryLabel = secondaryLabelValue_gerfrio( m1 , m2 );
            }
        }

        if (secondaryPriceLabel != null) {
            secondaryPriceLabel.setText(secondaryLabel);
        }
    }




    @Override
    public void unitPriceCalculationResponse(PriceResult r) {
        if (r != null && etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && tvListValue != null && headInfo != null) {

            // Least-price results never overwrite the stored list price. This method reads it from
            // getListPrice.
            if(!r.isLeastPrice()){
                listPrice = r.getListPrice();
            }

            // Fields are written 500 ms later. The in-progress flags stay true until the delayed
            // block clears them at its end.
            new Handler().postDelayed(() -> {
                int decimalsToShow = headInfo.getDecimal_price_digits();
                // A digit setting of -1 means use the global "P" digit setting.
                if (headInfo.getDecimal_price_digits() == -1)
                    decimalsToShow = UtilityClass.getDigits("P");

                // updateOnlyPriceDiffLabel is one-shot. When set, it refreshes just the label and
                // is cleared.
                if (!updateOnlyPriceDiffLabel) {
                    etPrice.setText(UtilityClass.format(String.valueOf(r.getPrezzo()), decimalsToShow).trim());
                    Result discount1Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto1()), headInfo.isFlag_no_increase());
                    Result discount2Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto2()), headInfo.isFlag_no_increase());
                    Result discount3Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto3()), headInfo.isFlag_no_increase());
                    Result discount4Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto4()), headInfo.isFlag_no_increase());
                    // A discount is shown only when manageDiscount reports NOT_FOUND. Otherwise
                    // the field is emptied.
                    etDis1.setText(discount1Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount1Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    etDis2.setText(discount2Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount2Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    etDis3.setText(discount3Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount3Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    etDis4.setText(discount4Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount4Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    listCodeSelected= r.getCodlis();
                    contractSelected = r.getContra();
                    listDiscountSelected = r.getLissco();
                    listDescripitonSelected = r.getDeslis();
                    // A non-empty mCodlis takes precedence over the list description.
                    if(mCodlis!=null && !mCodlis.isEmpty()){
                        tvListValue.setText(mCodlis);
                    }
                    else{
                        tvListValue.setText(r.getDeslis());
                    }
                    refreshSecondaryPriceLabel();
                }else{
                    refreshSecondaryPriceLabel();
                    updateOnlyPriceDiffLabel = false;
                }

                priceCalculationInProgressByQuantityChange = false;
                priceCalculationInProgress = false;
            }, 500L);
        }
    }

    @Override
    public void unitPriceCalculationResponseForBothUnMisAndLatestPrice(PriceResult priceResult, PriceResult altAndVapendPrice, PriceResult latestPriceForRowResponse) {

        if (priceResult != null && etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && tvListValue != null && headInfo != null) {

            // This method takes the list price from getPrezzo.
            if(!priceResult.isLeastPrice()){
                listPrice = priceResult.getPrezzo();
            }


            new Handler().postDelayed(() -> {
                int decimalsToShow = headInfo.getDecimal_price_digits();
                if (headInfo.getDecimal_price_digits() == -1)
                    decimalsToShow = UtilityClass.getDigits("P");

                if (!updateOnlyPriceDiffLabel) {
                    // Updates for the alternate label or the latest-price row keep the typed price
                    // and discounts. List, contract and ID fields are still overwritten.
                    if(!updateOnlyAlternatePriceLabel && !updateOnlyLatestPriceRow) {
                        etPrice.setText(UtilityClass.format(String.valueOf(priceResult.getPrezzo()), decimalsToShow).trim());
                        Result discount1Result = DocumentLocalModel.manageDiscount(String.valueOf(priceResult.getSconto1()), headInfo.isFlag_no_increase());
                        Result discount2Result = DocumentLocalModel.manageDiscount(String.valueOf(priceResult.getSconto2()), headInfo.isFlag_no_increase());
                        Result discount3Result = DocumentLocalModel.manageDiscount(String.valueOf(priceResult.getSconto3()), headInfo.isFlag_no_increase());
                        Result discount4Result = DocumentLocalModel.manageDiscount(String.valueOf(priceResult.getSconto4()), headInfo.isFlag_no_increase());
                        etDis1.setText(discount1Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount1Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                        etDis2.setText(discount2Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount2Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                        etDis3.setText(discount3Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount3Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                        etDis4.setText(discount4Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount4Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");

                    }
                    listCodeSelected= priceResult.getCodlis();
                    contractSelected = priceResult.getContra();
                    listDiscountSelected = priceResult.getLissco();
                    listDescripitonSelected = priceResult.getDeslis();
                    tvListValue.setText(priceResult.getDeslis());
                    gerfrio_priceLowerLimit = priceResult.getGerfrioPriceLowerLimit();
                    this.priceListID=priceResult.getPriceListID();
                    this.discountsListID=priceResult.getDiscountsListID();



                }

                // All one-shot flags and progress flags are cleared on every response, whichever
                // branch ran.
                updateOnlyPriceDiffLabel = false;
                priceCalculationInProgressByQuantityChange = false;
                priceCalculationInProgress = false;

                // Runs 500 ms after the response, so the fragment must still be attached for
                // requireActivity. In this branch altAndVapendPrice must be non-null.
                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireActivity())) {
                    secondaryPrice = altAndVapendPrice.getPrezzo();

                    if(secondaryPriceLabel!=null){
                        secondaryPriceLabel.setText(secondaryLabelValue_gerfrio(priceResult.getUnmis(),altAndVapendPrice.getUnmis()));
                    }
                    if (etLatestPriceRowValue != null) {
                        if (latestPriceForRowResponse != null && latestPriceForRowResponse.isLatestPriceFound()) {

                                String s = UtilityClass.format(String.valueOf(latestPriceForRowResponse.getTotriga()), decimalsToShow).trim();
                                etLatestPriceRowValue.setText(s);
                            if (tvLatestPriceRowSecondaryLabel != null) {
                                // The last price is converted to the selected unit first. Its
                                // signed discounts are then applied as coefficients: price 20,
                                // discounts -10 and -5 gives 20*0.9*0.95 = 17.1.
                                double unitPriceForSelectedUnMis = convertPriceByUnitOfMeasurement(latestPriceForRowResponse.getPrezzo(), priceResult.getUnmis());

                                // Unlike the editable fields, these discounts are used with their
                                // stored sign. flag_no_increase is not applied.
                                double discount1Coefficient = 1.0 + (latestPriceForRowResponse.getSconto1() / 100.0);
                                double discount2Coefficient = 1.0 + (latestPriceForRowResponse.getSconto2() / 100.0);
                                double discount3Coefficient = 1.0 + (latestPriceForRowResponse.getSconto3() / 100.0);
                                double discount4Coefficient = 1.0 + (latestPriceForRowResponse.getSconto4() / 100.0);

                                double unitPriceForAlternativeUnMis = unitPriceForSelectedUnMis * discount1Coefficient *
                                        discount2Coefficient * discount3Coefficient * discount4Coefficient;

                                String formattedUnitPrice = UtilityClass.format(String.valueOf(unitPriceForAlternativeUnMis), decimalsToShow).trim();
                                s = "al " + altAndVapendPrice.getUnmis() + ": " + formattedUnitPrice;

                                tvLatestPriceRowSecondaryLabel.setText(s);
                            }
                        } else {

                            // When no latest price is found, both the value and its secondary
                            // label are emptied.
                            etLatestPriceRowValue.setText("");
                            if (tvLatestPriceRowSecondaryLabel != null)
                                tvLatestPriceRowSecondaryLabel.setText("");
                        }
                    }


                }else{
                    if(secondaryPriceLabel !=null){
                        secondaryPriceLabel.setText("");
                    }
                }
                updateOnlyAlternatePriceLabel =false;
                updateOnlyLatestPriceRow = false;
            }, 500L);

        }
    }
}
