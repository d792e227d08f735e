package com.evlatro.idhoc3.document.compiling.single;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.generic_view.GenericStringListFragment;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.task.TaskModel;
import java.util.List;

/**
 * Fragment for a single document or cart row: item, quantity, gifted quantity, price, discounts,
 * package, batch, job order and task. Which fields are editable and how the row is filled depend
 * on openType. presenter and presenter2 are separate price paths chosen by custom key.
 */
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener,
        View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {

    private SingleInsContract.Presenter presenter;
    private SingleInsContract2.Presenter presenter2;

    private ItemModel itemInfoPlus;
    private ItemModel item;
    /**
     * Quantity step for the +/- buttons. A value above 1 also turns on the multiplier label.
     */
    private double stepperValue = 1;
    private DocumentRowModel documentRow;

    private Context mContext;

    private OpenType openType = OpenType.NULL;
    private String cacodice;
    private FragmentVisualizer parent;
    private boolean priceCalculationInProgress = false;
    private boolean priceCalculationInProgressByQuantityChange = false;
    /**
     * The first-change flags make the quantity watcher skip its first price request after the row
     * is filled.
     */
    private boolean firstChangeQtaFromEdit;
    private boolean firstChangeQtaFromDetail;
    private boolean firstLeastPriceFromEdit;
    private boolean firstLeastPriceFromDetail;
    private boolean customPriceOrDiscounts;
    private boolean customLeastPrice;
    private boolean isDescriptionEditable;

    private EditText etQta;
    private Button btnQtaPlus;
    private Button btnQtaMinus;
    private TextView tvQtaGifted;
    private EditText etQtaGifted;
    private Switch swGift;
    private Button btnQtaGiftedPlus;
    private Button btnQtaGiftedMinus;
    private EditText etDis1;
    private EditText etDis2;
    private EditText etDis3;
    private EditText etDis4;
    private EditText etDis5;
    private AutoCompleteTextView etItem;
    private AutoCompleteTextView etDes;
    private Group discount5Group;
    private TextView tvDiscounts;
    private TextView tvPriceDiffLabel;
    private EditText etPrice;
    private Switch swLeastPrice;
    private EditText etPackage;
    private Spinner spUnMis;
    private TextView tvListLabel;
    private TextView tvPrice;
    private TextView tvPackageLabel;
    private TextView tvBatchLabel;
    private TextView tvBatchValue;
    private TextView tvJobOrdersLabel;
    private TextView tvJobOrdersValue;
    private TextView tvTasksLabel;
    private TextView tvTasksValue;
    private Group jobOrdersTasksGroup;
    private Group tasksGroup;
    private Group hideAmountsFooterGroup;
    private ImageView ivWareHouseDetailIcon;
    private ImageView ivRefreshItemIcon;
    private ImageView ivOtherDataIcon;
    private ImageView ivRefreshPriceIcon;
    private TextView tvSubFooterLabel;
    private TextView tvSubFooterValueSx;
    private SwitchMaterial swEnableItemDescriptive;

    private DocumentHeaderModel headInfo;
    private String customKey;

    private String mCodlis;
    /**
     * -1.0 means no list price is known yet; the price watcher checks for a value above it.
     */
    private double listPrice = -1.0;
    private GiftType rowGiftType;

    private TextWatcher changeQuantity;
    private TextWatcher changePriceWatcher;
    private TextWatcher changeQuantityDiscounts;
    private TextWatcher totalRowRefreshWatcher;

    private OrderSummaryContract.Presenter orderSummaryPresenter;
    private List<JobOrderModel> jobOrdersList;
    private String jobOrderCode;
    private List<TaskModel> taskList;
    private String taskCode;
    private String taskTypeCode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/font_awesome_5.otf");

        if (font != null) {
            if (btnQtaPlus != null && btnQtaMinus != null) {
                btnQtaPlus.setTypeface(font);
                btnQtaMinus.setTypeface(font);
                // The glyph text is set only when the icon font loaded, since these codepoints
                // render as icons only with that font.
                btnQtaPlus.setText("\uf067");
                btnQtaMinus.setText("\uf068");
            }
            if (btnQtaGiftedPlus != null && btnQtaGiftedMinus != null) {
                btnQtaGiftedPlus.setTypeface(font);
                btnQtaGiftedMinus.setTypeface(font);
                btnQtaGiftedPlus.setText("\uf067");
                btnQtaGiftedMinus.setText("\uf068");
            }
        }

        insertColons(tvListLabel, R.string.list_label);
        insertColons(tvPrice, R.string.price_label);
        insertColons(tvDiscounts, R.string.discount_label);
        insertColons(tvBatchLabel, R.string.package_label); //qui i label sono invertiti (errore)
        insertColons(tvPackageLabel, R.string.batch_label); //qui i label sono invertiti (errore)

        if (tvSubFooterLabel != null) {
            // The format argument ": " is placed into the string, and the result is upper-cased.
            tvSubFooterLabel.setText(mContext.getString(R.string.taxable_row_label, ": ").toUpperCase());
        }

        totalRowRefreshWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotalRowValue();
            }
        };

        changeQuantityDiscounts = new TextWatcher() {
            String oldValue = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null) {
                    // The discounts form a cascade: a field is enabled only when the one before it
                    // is enabled and non-zero. With dis1=10 and dis2=0, dis3 to dis5 are disabled.
                    // Disabling a field does not clear its text.
                    etDis2.setEnabled(etDis1.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis1.getText().toString().trim()) != 0);
                    etDis3.setEnabled(etDis2.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis2.getText().toString().trim()) != 0);
                    etDis4.setEnabled(etDis3.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis3.getText().toString().trim()) != 0);
                    etDis5.setEnabled(etDis4.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis4.getText().toString().trim()) != 0);
                    refreshSecondaryPriceLabel();

                    // An empty old value means the field was being filled for the first time, so
                    // that change does not count as a user customisation. The comparison ignores
                    // case. For example, "" to "10" leaves customPriceOrDiscounts unchanged, while
                    // "10" to "15" sets it.
                    if (!oldValue.isEmpty() && !s.toString().equalsIgnoreCase(oldValue)) {
                        customPriceOrDiscounts = true;
                    }
                }
            }
        };

        changePriceWatcher = new TextWatcher() {
            String oldValue = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the discounts: going from "" to "12.50" is the initial fill, while
                // "12.50" to "13" marks the price as custom.
                if (!oldValue.isEmpty() && !s.toString().equalsIgnoreCase(oldValue)) {
                    customPriceOrDiscounts = true;

                    if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                        // The secondary price label is refreshed only for a positive price when a
                        // list price is known; -1.0 means no list price.
                        if (UtilityClass.fromStringToDouble(s.toString().trim()) > 0
                                && listPrice > -1.0) {
                            refreshSecondaryPriceLabel();
                        } else if (tvPriceDiffLabel != null) {
                            tvPriceDiffLabel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        changeQuantity = new TextWatcher() {
            double oldQtaStandard;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the quantity before the edit, read from etQta rather than s.
                // afterTextChanged compares it with the new value, so a price request goes out
                // only when the number actually changes: "2" to "2.0" requests nothing, while "2"
                // to "3" does.
                oldQtaStandard = UtilityClass.fromStringToDouble(etQta.getText().toString().trim());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Without an item, a unit spinner or a package field, the watcher does nothing at
                // all.
                if (item == null || spUnMis == null || etPackage == null) return;
                boolean isGerfrio = CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext);
                boolean isGerfrioAndOL = isGerfrio && presenter2 != null;
                if (presenter != null || isGerfrioAndOL) {
                    String quantity = null;
                    String giftedQuantity = null;

                    if (isQuantityValid(etQta)) {
                        quantity = etQta.getText().toString().trim();
                    }

                    if (isQuantityValid(etQtaGifted)) {
                        giftedQuantity = etQtaGifted.getText().toString().trim();
                    }

                    // A positive gifted quantity gives the row the header's gift type only when
                    // the row has none yet; an existing row gift type is kept.
                    if (UtilityClass.fromStringToDouble(giftedQuantity) > 0) {
                        rowGiftType = (rowGiftType == null) ? headInfo.getGiftType2() : rowGiftType;
                    }

                    // The package count is requested only when a unit is selected and at least one
                    // of the two quantities is valid; an invalid quantity is passed as null.
                    if (spUnMis.getSelectedItem() != null && (quantity != null || giftedQuantity != null)) {
                        presenter.calculatePackageNumberRequest(item, quantity, giftedQuantity, spUnMis.getSelectedItem().toString());
                    }

                    // No price request while one is already running, or on the first quantity
                    // change after the row was filled.
                    if (!priceCalculationInProgress &&
                            !firstChangeQtaFromEdit && !firstChangeQtaFromDetail) {
                        String unMis = null;
                        if (spUnMis.getSelectedItem() != null) {
                            unMis = spUnMis.getSelectedItem().toString();
                        }
                        // For the "PETRU" key, a non-empty second unit of measure of the item
                        // replaces the spinner selection.
                        if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null
                                && !item.getArunmis2().isEmpty()) {
                            unMis = item.getArunmis2();
                        }

                        if (unMis != null) {
                            boolean checkNetPrice = swLeastPrice.isChecked();

                            // When editing, the least-price state comes from the stored row rather
                            // than the switch.
                            if (firstLeastPriceFromEdit) {
                                customLeastPrice = documentRow.isLeastPriceApplied();
                            }
                            // Compared as doubles. An invalid quantity is null here and reaches
                            // fromStringToDouble as null.
                            if (oldQtaStandard != UtilityClass.fromStringToDouble(quantity)) {
                                // Both flags are set and feedback is shown before the request is
                                // sent. While priceCalculationInProgress stays true, the check
                                // above blocks every further price request from this watcher, so
                                // fast typing cannot queue overlapping calculations.
                                priceCalculationInProgress = true;
                                priceCalculationInProgressByQuantityChange = true;
                                manageFeedbackForPriceCalculation(true);

                                if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                                    if (presenter2 != null) {
                                        // This path sends the raw etQta text and falls back to a
                                        // quantity of 1 when etQta is null.
                                        presenter2.unitPriceCalculationRequest(headInfo, item,
                                                etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1,
                                                unMis, checkNetPrice, mCodlis, mContext);
                                    }
                                } else {
                                    if (isGerfrioAndOL && isQuantityValid(etQta)) {
                                        presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item,
                                                UtilityClass.fromStringToDouble(quantity), unMis, checkNetPrice, mContext);
                                    } else {
                                        // Quantity is normalised through double, so "3" is sent as
                                        // "3.0".
                                        presenter.unitPriceCalculationRequest(headInfo, item,
                                                String.valueOf(UtilityClass.fromStringToDouble(quantity)), unMis, checkNetPrice, mCodlis, mContext);
                                    }
                                }
                            }
                        }
                    }

                    // Reset on every pass that gets this far, so the first-change flags skip
                    // exactly one price calculation: the change caused by filling the row from
                    // edit or detail data.
                    firstChangeQtaFromEdit = false;
                    firstChangeQtaFromDetail = false;
                }

                // Runs whether or not a presenter exists. The multiplier label is updated only
                // when the quantity changed and either the item flag is "S" or a stepper step
                // above 1 applies.
                if (UtilityClass.fromStringToDouble(etQta.getText().toString()) != oldQtaStandard) {
                    boolean itemHasMultipleFlag = item.getArflgmul() != null && item.getArflgmul().equalsIgnoreCase("S");
                    boolean stepperValueApplied = stepperValue > 1;
                    if (itemHasMultipleFlag || stepperValueApplied) {
                        updateMultiplierLabel(UtilityClass.fromStringToDouble(etQta.getText().toString()));
                    }
                }
            }
        };

        if (etItem != null && etDes != null) {
            // Item code and description can be typed only for a new or edited row.
            boolean isEnabled = openType == OpenType.NEW_DOCUMENT_ROW ||
                    openType == OpenType.EDIT_DOCUMENT_ROW;
            etItem.setEnabled(isEnabled);
            etDes.setEnabled(isEnabled);
        }

        checkCustomKey();

        if (etQta != null) {
            etQta.setSelectAllOnFocus(true);
            etQta.setOnFocusChangeListener(this);
        }

        if (btnQtaPlus != null) {
            btnQtaPlus.setOnClickListener((view1) -> updateQtaViaStepper(true, etQta));
        }

        if (btnQtaMinus != null) {
            btnQtaMinus.setOnClickListener((view1) -> updateQtaViaStepper(false, etQta));
        }

        if (tvQtaGifted != null && etQtaGifted != null && swGift != null && headInfo != null) {
            etQtaGifted.setSelectAllOnFocus(true);
            insertColons(tvQtaGifted, R.string.gift_quantity_label);

            // Gift controls are configured only when all gift views and the header exist.
            setGiftViewVisibility(headInfo.getGift_management(), openType);

            etQtaGifted.setOnFocusChangeListener(this);

            swGift.setOnCheckedChangeListener((compoundButton, b) -> {
                if (tvSubFooterValueSx != null) {
                    tvSubFooterValueSx.setVisibility((etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                    tvSubFooterLabel.setText(mContext.getString(b ? R.string.taxable_gifted_label : R.string.taxable_row_label, ":").toUpperCase());
                }
                // Same rule as a gifted quantity: the header gift type is taken only when the row
                // has none.
                rowGiftType = (rowGiftType == null) ? headInfo.getGiftType2() : rowGiftType;
            });

            if (btnQtaGiftedPlus != null) {
                btnQtaGiftedPlus.setOnClickListener((view1) -> updateQtaViaStepper(true, etQtaGifted));
            }

            if (btnQtaGiftedMinus != null) {
                btnQtaGiftedMinus.setOnClickListener((view1) -> updateQtaViaStepper(false, etQtaGifted));
            }
        }

        if (swLeastPrice != null && headInfo != null) {
            boolean leastPriceOn = headInfo.isLeastPriceOn();
            // Initial least-price state: an edited row uses its stored flag, detail rows use the
            // item's flag, and a detail cart row uses itemInfoPlus. NEW_CART_ROW and all other
            // types keep the header default.
            if (openType == OpenType.EDIT_DOCUMENT_ROW && documentRow != null) {
                leastPriceOn = documentRow.isLeastPriceApplied();
            } else if (openType != OpenType.NEW_CART_ROW) {
                if ((openType == OpenType.DETAIL_DOCUMENT_ROW ||
                        openType == OpenType.DETAIL_DOCUMENT_ROW_BIS) && item != null) {
                    leastPriceOn = item.isLeastPriceApplied();
                } else if (openType == OpenType.DETAIL_CART_ROW && itemInfoPlus != null) {
                    leastPriceOn = itemInfoPlus.isLeastPriceApplied();
                }
            }

            configureSwLeastPrice(headInfo.getEdit_least_price(), leastPriceOn);
        }

        if (tvBatchValue != null) {
            tvBatchValue.setOnClickListener(this);
            tvBatchValue.setCursorVisible(false);
        }

        if (ivWareHouseDetailIcon != null) {
            ivWareHouseDetailIcon.setOnClickListener(this);
        }

        if (ivRefreshItemIcon != null) {
            ivRefreshItemIcon.setOnClickListener(this);
        }

        if (ivOtherDataIcon != null) {
            ivOtherDataIcon.setOnClickListener((view1) -> openOtherData());
        }

        if (ivRefreshPriceIcon != null) {
            ivRefreshPriceIcon.setOnClickListener(this);
        }

        if (etItem != null && etDes != null) {
            if (isDescriptionEditable) {
                etItem.setHint(mContext.getString(R.string.search_by_item_or_description_label).toUpperCase());
                etDes.setHint(mContext.getString(R.string.change_description_dialog_title).toUpperCase());
            } else {
                etItem.setHint(mContext.getString(R.string.search_by_item_label, "").toUpperCase());
                etDes.setHint(mContext.getString(R.string.search_by_description_label, "").toUpperCase());
            }
            if (presenter != null) {
                // The row is filled according to openType. Cart and detail-bis rows are filled by
                // cacodice only when it is non-empty, detail rows are refreshed from the already
                // set item, and every other type only configures the item search.
                switch (openType) {
                    case DETAIL_CART_ROW:
                    case DETAIL_DOCUMENT_ROW_BIS:
                        if (cacodice != null && !cacodice.isEmpty()) {
                            presenter.preFillRequest(cacodice,
                                    headInfo.getAntipope(), headInfo.getAncatope());
                        }
                        break;
                    case NEW_CART_ROW:
                        if (cacodice != null && !cacodice.isEmpty()) {
                            if (presenter != null) {
                                presenter.preFillCartItemRequest(cacodice,
                                        headInfo.getAntipope(), headInfo.getAncatope());
                            }
                        }
                        break;
                    case DETAIL_DOCUMENT_ROW:
                    case DOCUMENT_ITEM_DETAIL:
                        if (item != null) {
                            refreshItem(item);
                        }
                        break;
                    default:
                        presenter.itemSearchConfigureRequest(headInfo);
                        break;
                }
            }
        }

        if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null && headInfo != null && discount5Group != null) {
            configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());

            etPrice.setSelectAllOnFocus(true);
            etDis1.setSelectAllOnFocus(true);
            etDis2.setSelectAllOnFocus(true);
            etDis3.setSelectAllOnFocus(true);
            etDis4.setSelectAllOnFocus(true);
            etDis5.setSelectAllOnFocus(true);

            // Discounts 2 to 5 start disabled; the discount watcher enables them as earlier
            // discounts become non-zero.
            etDis2.setEnabled(false);
            etDis3.setEnabled(false);
            etDis4.setEnabled(false);
            etDis5.setEnabled(false);

            etPrice.setOnFocusChangeListener(this);
            etDis1.setOnFocusChangeListener(this);
            etDis2.setOnFocusChangeListener(this);
            etDis3.setOnFocusChangeListener(this);
            etDis4.setOnFocusChangeListener(this);
            etDis5.setOnFocusChangeListener(this);

            etPrice.addTextChangedListener(changePriceWatcher);
            etDis1.addTextChangedListener(changeQuantityDiscounts);
            etDis2.addTextChangedListener(changeQuantityDiscounts);
            etDis3.addTextChangedListener(changeQuantityDiscounts);
            etDis4.addTextChangedListener(changeQuantityDiscounts);
            etDis5.addTextChangedListener(changeQuantityDiscounts);
        }

        if (parent != null) {
            parent.setOnButtonClick(this);
        }

        if (tvPackageLabel != null && etPackage != null && headInfo != null) {
            configurePackageVisibility();
        }

        if (tvBatchLabel != null && tvBatchValue != null && headInfo != null) {
            // With no item, the batch flag defaults to "N".
            configureBatchVisibility(headInfo.getFlag_increase_existence(), (item != null ? item.getArfllott() : "N"), headInfo.isHide_amounts_active());
        }

        if (tvJobOrdersLabel != null) {
            tvJobOrdersLabel.setText(mContext.getString(R.string.job_order_label, ": "));
        }

        if (tvTasksLabel != null) {
            tvTasksLabel.setText(mContext.getString(R.string.task_label, ": "));
        }

        if (headInfo != null && jobOrdersTasksGroup != null && tasksGroup != null) {
            if (headInfo.isJob_order_active()) {
                if (orderSummaryPresenter != null) {
                    orderSummaryPresenter.loadJobOrdersRequest(headInfo.getAccount_code(), headInfo.getAccount_type());
                }
            }

            if (tvJobOrdersValue != null) {
                tvJobOrdersValue.setOnClickListener((view1) -> {
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.job_order_select_title), "job_order_selection", null, null);
                    GenericStringListFragment genericStringListFragment = GenericStringListFragment.newInstance();
                    GenericRecyclerAdapter listAdapter = new GenericRecyclerAdapter(mContext, jobOrdersList, "job_order_selection");
                    listAdapter.setOnSelectedItemListener((position) -> {
                        UtilityClass.closeKeyboard((main_activity) mContext, genericStringListFragment.getView());

                        // Position 0 clears the job order and its tasks. Any other position
                        // indexes jobOrdersList directly, so the list's first entry stands for no
                        // selection.
                        if (position == 0) {
                            jobOrderCode = "";
                            loadTasksResponse(null);
                        } else {
                            JobOrderModel jobOrder = jobOrdersList.get(position);
                            jobOrderCode = jobOrder.getCode();
                            if (orderSummaryPresenter != null) {
                                orderSummaryPresenter.loadTasksRequest(headInfo.getAccount_code(), headInfo.getAccount_type(), jobOrder.getCode());
                            }
                        }

                        // Choosing or clearing a job order always clears the selected task and
                        // task type.
                        taskCode = "";
                        taskTypeCode = "";
                        tvJobOrdersValue.setText(jobOrderCode);
                        if (tvTasksValue != null) {
                            tvTasksValue.setText(taskCode);
                        }
                    });
                    if (jobOrdersList != null) {
                        genericStringListFragment.setAdp(listAdapter);
                    }
                    fragmentVisualizer.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
                    fragmentVisualizer.setChildFragment(genericStringListFragment);
                    fragmentVisualizer.setDialogPercentageDimensions(75, 75);
                });
            }

            if (tvTasksValue != null) {
                tvTasksValue.setOnClickListener((view1) -> {
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.task_select_title), "task_selection", null, null);
                    GenericStringListFragment genericStringListFragment = GenericStringListFragment.newInstance();
                    GenericRecyclerAdapter listAdapter = new GenericRecyclerAdapter(mContext, taskList, "job_order_selection");
                    listAdapter.setOnSelectedItemListener((position) -> {
                        UtilityClass.closeKeyboard((main_activity) mContext, genericStringListFragment.getView());

                        // Position 0 clears the task. Other positions index taskList directly.
                        if (position == 0) {
                            taskCode = "";
                            taskTypeCode = "";
                        } else {
                            TaskModel task = taskList.get(position);
                            taskCode = task.getAtcodatt();
                            taskTypeCode = task.getAttipatt();
                        }
                        tvTasksValue.setText(taskCode);
                    });
                    if (taskList != null) {
                        genericStringListFragment.setAdp(listAdapter);
                    }
                    fragmentVisualizer.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
                    fragmentVisualizer.setChildFragment(genericStringListFragment);
                    fragmentVisualizer.setDialogPercentageDimensions(75, 75);
                });
            }
        }

        // Hiding amounts also hides the footer totals group.
        if (headInfo != null && headInfo.isHide_amounts_active()) {
            hideAmountsFields();
            if (hideAmountsFooterGroup != null) {
                hideAmountsFooterGroup.setVisibility(View.GONE);
            }
        }

        if (swEnableItemDescriptive != null) {
            swEnableItemDescriptive.setOnCheckedChangeListener((view1, isChecked) -> {
                if (!isChecked && etDes != null) {
                    // Turning the descriptive switch off clears the description text.
                    etDes.setText("");
                }
            });
        }

        // The cast requires the parent fragment to be a FragmentVisualizer or null. Only
        // DOCUMENT_ITEM_DETAIL enables its back button.
        FragmentVisualizer fragmentVisualizer = (FragmentVisualizer) getParentFragment();
        if (fragmentVisualizer != null) {
            fragmentVisualizer.setBackBtnActive(openType == OpenType.DOCUMENT_ITEM_DETAIL);
        }
    }

}
