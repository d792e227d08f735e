package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import com.evlatro.idhoc3.ArticoliAnagFragmentDetail;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.batch.model.BatchModel2;
import com.evlatro.idhoc3.batch.ui.BatchFragment2;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.item.ItemModelDB;
import com.evlatro.idhoc3.item.ItemModelWS;
import com.evlatro.idhoc3.item.ItemOtherInfoFragment;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-row insertion screen: picks the unit of measure, requests unit prices from one of two
 * presenters depending on the active custom key, and opens batch, stock and other-data dialogs.
 * Dialogs are shown through main_activity's fragment manager, so the context must be that
 * activity.
 */
@AndroidEntryPoint
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {

    private View mContentView;
    private static DatabaseHelper dBase;
    private String cacodice;
    private boolean firstUnitMisFromDetail;
    private DocumentHeaderModel headInfo;
    private ItemModel item;
    private Context mContext;
    private TextView tvBatchValue;
    private String adcodlot;
    private boolean updateOnlyAlternatePriceLabel;
    private boolean updateOnlyLatestPriceRow;
    private boolean customPriceOrDiscounts;
    private SingleInsContract.Presenter presenter;
    private SingleInsContract2.Presenter presenter2;
    private EditText etQta;
    private AutoCompleteTextView etItem;
    private AutoCompleteTextView etDes;
    private Spinner spUnMis;
    private Switch swLeastPrice;
    private ArrayAdapter unMisAdapter;
    private OpenType openType = OpenType.NULL;
    private boolean firstUniMisFromEdit;
    private String unitMisurementSelected;
    private String customKey;
    private boolean priceCalculationInProgress = false;
    private String mCodlis;
    private Record mBalanceData;

    /**
     * Builds the spinner list from caunimis, arunmis1 and arunmis2, skipping null or empty values.
     * Duplicates are kept. Example: caunimis "PZ", arunmis1 "CF", arunmis2 "KG", arunmism "KG"
     * gives [KG, PZ, CF].
     */
    private void setUniMis(ItemModel item) {
        if (item == null || spUnMis == null) {
            return;
        }

        List<String> listUniMis = new ArrayList<>();
        String arunmism = item.getArunmism();
        String unitMis = item.getCaunimis();
        String unitMis1 = item.getArunmis1();
        String unitMis2 = item.getArunmis2();

        if (unitMis != null && !unitMis.isEmpty()) {
            listUniMis.add(unitMis);
        }

        // The main unit of measure is moved to the top of the list
        if (unitMis1 != null && !unitMis1.isEmpty()) {
            if (unitMis1.equalsIgnoreCase(arunmism)) {
                listUniMis.add(0, unitMis1);
            } else {
                listUniMis.add(unitMis1);
            }
        }

        // Checked after arunmis1, so if both match arunmism, arunmis2 ends up first.
        if (unitMis2 != null && !unitMis2.isEmpty()) {
            if (unitMis2.equalsIgnoreCase(arunmism)) {
                listUniMis.add(0, unitMis2);
            } else {
                listUniMis.add(unitMis2);
            }
        }
        unMisAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, listUniMis);

        spUnMis.setAdapter(unMisAdapter);

        // Unit editing is locked when there is no header or its flag is "X".
        if (headInfo == null || headInfo.getEdit_unit_of_measurement().equalsIgnoreCase("X")) {
            spUnMis.setFocusable(false);
            spUnMis.setEnabled(false);
            spUnMis.setBackgroundResource(0);

        }

        spUnMis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // After onDestroy the presenter is null, so late selection events stop here.
                if (presenter == null || headInfo == null || etQta == null || spUnMis == null || swLeastPrice == null) {
                    return;
                }

                if (item != null && item.getCacodice() != null && !item.getCacodice().isEmpty()) {
                    // The first event after the row is loaded for edit or detail is handled apart
                    // from a user change. From edit it only clears the flag and requests nothing,
                    // so stored prices stay.
                    if (firstUniMisFromEdit || firstUnitMisFromDetail || spUnMis.getSelectedItem() == null) {
                        // From detail it computes the price once, unless custom prices or
                        // discounts are set. A null selection leaves firstUnitMisFromDetail set.
                        if (firstUnitMisFromDetail && spUnMis.getSelectedItem() != null) {
                            firstUnitMisFromDetail = false;
                            unitMisurementSelected = spUnMis.getSelectedItem().toString();

                            // For PETRU the second unit always drives the price when present,
                            // whatever the spinner shows.
                            if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null && !item.getArunmis2().isEmpty()) {
                                unitMisurementSelected = item.getArunmis2();
                            }

                            // The flag is set before the request. While it is true, no further
                            // selection starts another request.
                            if (!customPriceOrDiscounts && !priceCalculationInProgress) {
                                if (openType != OpenType.DETAIL_CART_ROW) {
                                    manageFeedbackForPriceCalculation(true);
                                    priceCalculationInProgress = true;
                                    // GERFRIO and BRHEMA go to presenter2 with the quantity as a
                                    // double. Otherwise, or when presenter2 is null, presenter
                                    // gets the raw quantity text.
                                    if (CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext) && presenter2 != null) {
                                        presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, (swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked()), mContext);
                                    } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext) && presenter2 != null) {
                                        presenter2.unitPriceCalculationRequest(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, swLeastPrice.isChecked(), mCodlis, mContext);
                                    } else {
                                        presenter.unitPriceCalculationRequest(headInfo, item, (etQta != null ? etQta.getText().toString() : "1"), unitMisurementSelected, swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked(), mCodlis, mContext);
                                    }
                                } else {

                                    // A detail cart row gets no full recalculation. For GERFRIO
                                    // only the alternate price label and the latest price row are
                                    // refreshed, as these two flags mark.
                                    if (customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue())) {
                                        updateOnlyAlternatePriceLabel = true;
                                        updateOnlyLatestPriceRow = true;
                                        presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, (swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked()), mContext);
                                    }
                                }

                            }

                        } else {
                            firstUniMisFromEdit = false;
                        }
                    } else {
                        // A real user change: the views are reset for rows that are not new, then
                        // the price is requested again.
                        unitMisurementSelected = spUnMis.getSelectedItem().toString();

                        if (openType != OpenType.NEW_CART_ROW) {
                            resetAllViews(true, (openType == OpenType.NEW_CART_ROW));
                        }
                        firstUnitMisFromDetail = false;

                        if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null && !item.getArunmis2().isEmpty()) {
                            unitMisurementSelected = item.getArunmis2();
                        }

                        if (!priceCalculationInProgress) {
                            manageFeedbackForPriceCalculation(true);
                            priceCalculationInProgress = true;
                            if (CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext) && presenter2 != null) {
                                presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, (swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked()), mContext);
                            } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext) && presenter2 != null) {
                                presenter2.unitPriceCalculationRequest(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, swLeastPrice.isChecked(), mCodlis, mContext);
                            } else {
                                presenter.unitPriceCalculationRequest(headInfo, item, (etQta != null ? etQta.getText().toString() : "1"), unitMisurementSelected, swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked(), mCodlis, mContext);
                            }
                        }
                    }

                } else {
                    // An item without a code cannot be priced.
                    UtilityClass.callAlertSnackbarNoAction(mContentView, mContext.getString(R.string.txMessageNoCodart), mContext);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // presenter2 is torn down before its reference is dropped. presenter is only nulled.
        presenter = null;
        if (presenter2 != null) {
            presenter2.onDestroy();
        }
        presenter2 = null;
        super.onDestroy();
    }

    private void openOtherData() {
        if (item != null) {
            ItemOtherInfoFragment itemOtherInfoFragment = ItemOtherInfoFragment.newInstance(item, null);
            FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.other_data_label), "ItemOtherInfoFragment", null, null);
            // Cast fails unless the host activity is main_activity.
            FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
            fragmentVisualizer.setChildFragment(itemOtherInfoFragment);
            fragmentVisualizer.show(ft, "FragmentVisualizer");
        }
    }

    @Override
    public void onClick(View view) {

        if (item == null) {
            return;
        }

        // Read before the switch, so the refresh callback reloads the code that was current at
        // click time.
        String cacodice = item.getCacodice();

        switch (view.getId()) {

            case R.id.iv_refresh_item_icon:
                // Runs after the download. It replaces the item with the stored copy and takes
                // focus off the item and description fields.
                ExecuteParseHandler executeParseHandler = (r, m) -> {
                    item = ItemModelDB.getItem(cacodice, UtilityClass.getIDProfilo(mContext), dBase);
                    refreshItem(item);
                    etItem.clearFocus();
                    etDes.clearFocus();
                };
                if (cacodice != null) {
                    ItemModelWS.downloadSingleItem(mContext, executeParseHandler, cacodice, dBase);
                }
                break;

            case R.id.iv_warehouse_detail_icon:
                if (cacodice != null && !cacodice.isEmpty()) {
                    ArticoliAnagFragmentDetail articoliAnagFragmentDetail = ArticoliAnagFragmentDetail.newInstance(mBalanceData, "InsSingleLineFragment");
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, getString(R.string.tx_store_balance_title), "ArticoliAnagFragmentDetail", null, null);
                    FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentVisualizer.setChildFragment(articoliAnagFragmentDetail);
                    fragmentVisualizer.show(ft, "FragmentVisualizer");
                }
                break;

            case R.id.iv_refresh_price_icon:

                if (presenter != null && headInfo != null && item != null && etQta != null && spUnMis != null && swLeastPrice != null) {
                    // Feedback is shown even if the request below is skipped because no unit is
                    // selected or a calculation is already running.
                    manageFeedbackForPriceCalculation(true);

                    String unitMis = null;
                    if (spUnMis.getSelectedItem() != null) {
                        unitMis = spUnMis.getSelectedItem().toString();
                    }

                    if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null && !item.getArunmis2().isEmpty()) {
                        unitMis = item.getArunmis2();
                    }


                    if (unitMis != null && !priceCalculationInProgress) {
                        priceCalculationInProgress = true;
                        // For BRHEMA a missing presenter2 means no request. It does not fall back
                        // to presenter.
                        if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                            if (presenter2 != null) {
                                presenter2.unitPriceCalculationRequest(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMis, swLeastPrice.isChecked(), mCodlis, mContext);
                            }

                        } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext) && presenter2 != null) {
                            presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMis, swLeastPrice.isChecked(), mContext);

                        } else {
                            presenter.unitPriceCalculationRequest(headInfo, item, (etQta != null ? etQta.getText().toString() : "1"), unitMis, swLeastPrice.isChecked(), mCodlis, mContext);

                        }
                    }
                }
                break;
            case R.id.view_12:
                String articleToPass = item.getArcodart();
                // A batch can only be chosen once there is an article code and a selected unit.
                // The quantity is passed as parsed from the trimmed text.
                if (articleToPass != null && !articleToPass.isEmpty() && spUnMis.getSelectedItem() != null) {
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.batch_title_label).toUpperCase(), "BatchFragment2", new String[]{"OK"}, null);
                    FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentVisualizer.show(ft, "BatchFragment2");
                    fragmentVisualizer.setChildFragment(BatchFragment2.Companion.newInstance(dBase, articleToPass, (spUnMis.getSelectedItem().toString().trim()), UtilityClass.fromStringToDouble(etQta.getText().toString().trim()), adcodlot));
                    fragmentVisualizer.setDialogPercentageDimensions(75.0, 90.0);
                    // The dialog stays open until a batch with a non-empty code is returned under
                    // "batch_selected_key".
                    fragmentVisualizer.setOnPositiveButtonClick(()->{
                        BatchModel2 batchModel2 = (BatchModel2) fragmentVisualizer.getDataFromBundle("batch_selected_key");
                        if (batchModel2 != null && !batchModel2.getBatchCode().isEmpty()) {
                            refreshBatchView(batchModel2.getBatchCode());
                            fragmentVisualizer.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * The lot is stored only when the batch view exists. A null lot shows as empty text.
     */
    public void refreshBatchView(String adcodlot){
        if (tvBatchValue != null) {
            this.adcodlot = adcodlot;
            tvBatchValue.setText(adcodlot == null ? "" : adcodlot);
        }
    }
}
