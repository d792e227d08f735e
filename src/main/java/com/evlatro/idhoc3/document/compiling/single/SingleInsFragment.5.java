package com.evlatro.idhoc3.document.compiling.single;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.generic_view.GenericStringListFragment;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.list.ListModel;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {
    private View mContentView;

    private Context mContext;

    private String listTypeSelected;
    /**
     * Defaults to 1, so plain steps move by one unit.
     */
    private double stepperValue = 1;

    private ItemModel item;

    private String mCodlis;
    String mDeslis;

    private String customKey;

    private static DatabaseHelper dBase;

    private DocumentHeaderModel headInfo;

    private DocumentRowModel documentRow;

    private TextView tvMultiplierLabel;
    private TextView tvListValue;

    private Switch swGift;
    private TextView tvQtaGifted;

    private GiftType rowGiftType;
    private TextView tvOffileMov;

    private EditText etPrice;
    private EditText etDis1;
    private EditText etDis2;
    private EditText etDis3;
    private EditText etDis4;
    private EditText etPackage;

    private void addListeners(){
        // The gift type chooser opens on long press in two cases: cloud version at least 300.013
        // with gift change active on the header, or cloud version from 300.006 up to but not
        // including 300.013, with no header check.
        boolean allowByRange = UtilityClass.isCloudVersionGreaterThanOrEqualsTo(300.013, mContext)
                && headInfo != null && headInfo.isGiftChangeActive();
        boolean allowByRange2 = UtilityClass.isCloudVersionLowerThan(300.013, mContext)
                && UtilityClass.isCloudVersionGreaterThanOrEqualsTo(300.006, mContext);
        if(allowByRange || allowByRange2){
            if(tvQtaGifted != null) {
                tvQtaGifted.setOnLongClickListener(v -> {
                    manageGiftChooser();
                    return true;
                });
            }
            if(swGift != null){
                swGift.setOnLongClickListener(v -> {
                    manageGiftChooser();
                    return true;
                });
            }
        }
        // The list chooser opens only when the header allows the row list to be edited.
        tvListValue.setOnClickListener(v -> {
            Log.i("LIST", "TEST" );
            if(tvListValue != null && headInfo.isRowListEditable()) {
                FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.list_select_title), "list_selection", null, null);
                GenericStringListFragment fragmentSelection = GenericStringListFragment.newInstance();

                List codlis = ListModelDB.getLists(dBase, UtilityClass.getIDProfilo(mContext), null, null, "lscodlis", "lscodlis", null, true);
                GenericRecyclerAdapter genericRecyclerAdapter = new GenericRecyclerAdapter(mContext, codlis, "list_selection");

                genericRecyclerAdapter.setOnSelectedItemListener(position -> {
                    // A position of -1 means nothing was picked and is ignored.
                    if (position != -1) {
                        if (codlis != null && !codlis.isEmpty()) {
                            UtilityClass.closeKeyboard((main_activity) mContext, fragmentSelection.getView());
                            if (codlis.get(position) != null) {
                                String value1 = ((ListModel) codlis.get(position)).getLscodlis();
                                String value2 = ((ListModel) codlis.get(position)).getLsdeslis();
                                // Null code or description becomes an empty string, so the label
                                // never shows "null".
                                mCodlis = value1 != null ? value1 : "";
                                mDeslis = (value2 != null) ? value2 : "";
                                listTypeSelected = ((ListModel) codlis.get(position)).getLstiplis();

                                configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());

                                if (tvListValue != null) {
                                    tvListValue.setText(mCodlis);
                                }
                            }

                            // With the INGRO key, price and the four discounts come from the
                            // chosen list row. Any other key resets them to zero and also resets
                            // the package field, which the INGRO branch leaves as it is.
                            if (customKey.equalsIgnoreCase("INGRO")){

                                etPrice.setText(UtilityClass.format(((ListModel) codlis.get(position)).getDlprezzo(), UtilityClass.getDigits("P")).trim());
                                etDis1.setText(UtilityClass.format(((ListModel) codlis.get(position)).getDlscont1(), UtilityClass.getDigits("S")).trim());
                                etDis2.setText(UtilityClass.format(((ListModel) codlis.get(position)).getDlscont2(), UtilityClass.getDigits("S")).trim());
                                etDis3.setText(UtilityClass.format(((ListModel) codlis.get(position)).getDlscont3(), UtilityClass.getDigits("S")).trim());
                                etDis4.setText(UtilityClass.format(((ListModel) codlis.get(position)).getDlscont4(), UtilityClass.getDigits("S")).trim());

                            } else {
                                etPrice.setText(UtilityClass.format("0,00", UtilityClass.getDigits("P")).trim());
                                etDis1.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
                                etDis2.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
                                etDis3.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
                                etDis4.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
                                etPackage.setText("0");
                            }
                        }
                    }
                });

                if (codlis != null) {
                    fragmentSelection.setAdp(genericRecyclerAdapter);
                }

                fragmentVisualizer.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
                fragmentVisualizer.setChildFragment(fragmentSelection);
                fragmentVisualizer.setDialogPercentageDimensions(40, 65);
            }
        });
    }

    /**
     * Offers three gift types. A pick with a null or empty code clears rowGiftType, and
     * updateGiftLabel then falls back to the default.
     */
    private void manageGiftChooser(){
        FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, "TIPO OMAGGIO", "tipo_omaggio_controller", null, null);
        List listOfGifts = new ArrayList<>();
        listOfGifts.add(new GenericCodeDescriptionObject(GiftType.TAXABLE_TAX.getCode(), GiftType.Companion.getDescriptionByCode(GiftType.TAXABLE_TAX.getCode(), mContext)));
        listOfGifts.add(new GenericCodeDescriptionObject(GiftType.TAXABLE_ONLY.getCode(), GiftType.Companion.getDescriptionByCode(GiftType.TAXABLE_ONLY.getCode(), mContext)));
        listOfGifts.add(new GenericCodeDescriptionObject(GiftType.GOODS_DISCOUNT.getCode(), GiftType.Companion.getDescriptionByCode(GiftType.GOODS_DISCOUNT.getCode(), mContext)));

        GenericStringListFragment fragmentSelection = GenericStringListFragment.newInstance();
        fragmentSelection.hideSearchSeaction();

        GenericRecyclerAdapter2 genericRecyclerAdapter = new GenericRecyclerAdapter2(listOfGifts, mContext);
        genericRecyclerAdapter.setHideIcon(true);
        genericRecyclerAdapter.setHideCode(true);
        genericRecyclerAdapter.setListener((genericable, position) -> {
            rowGiftType = genericable != null && genericable.getCode() != null && !genericable.getCode().isEmpty()
                    ? GiftType.Companion.getTypeFromCode(genericable.getCode()) : null;
            updateGiftLabel();
            if (fragmentVisualizer != null) {
                fragmentVisualizer.dismiss();
            }
        });
        fragmentSelection.setAdp2(genericRecyclerAdapter);
        fragmentVisualizer.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
        fragmentVisualizer.setChildFragment(fragmentSelection);
        fragmentVisualizer.setDialogPercentageDimensions(40, 45);
    }

    /**
     * The gift type is taken from the first source that has one: the user's pick, the document
     * row, the item, then the header's getGiftType2.
     */
    private void updateGiftLabel(){
        if(rowGiftType == null){
            if(documentRow != null) {
                rowGiftType = documentRow.getGiftType();
            } else if(item != null) {
                rowGiftType = item.getGiftType();
            } else {
                rowGiftType = null;
            }
        }
        String gift = null;
        if (rowGiftType != null) {
            gift = GiftType.Companion.getDescriptionByCode(rowGiftType.getCode(), mContext);
        } else {
            gift = GiftType.Companion.getDescriptionByCode(headInfo.getGiftType2().getCode(), mContext);
        }
        // The label goes to tvQtaGifted if it is visible, otherwise to swGift. If neither is
        // visible, nothing is set.
        if (tvQtaGifted != null && tvQtaGifted.getVisibility() == View.VISIBLE) {
            tvQtaGifted.setText(gift);
        } else if (swGift != null && swGift.getVisibility() == View.VISIBLE) {
            swGift.setText(gift);
        }
    }

    /**
     * Steps the quantity shown in target by stepperValue. When the item's arflgmul is "S" the
     * result snaps to a multiple of stepperValue, and a null item counts as "N". Text that fails
     * to parse is handled by UtilityClass.fromStringToDouble.
     */
    private void updateQtaViaStepper(boolean isSum, TextView target){
        if(target != null){
            boolean isMultiple = "S".equalsIgnoreCase(item != null ? item.getArflgmul() : "N");
            double currentQta = UtilityClass.fromStringToDouble(target.getText().toString().trim());
            if (isSum && currentQta >= 0){
                // Going up with stepper 5: multiple item 7 -> 7 + (5 - 2) = 10 and 10 -> 15; plain
                // item 7 -> 12. A negative quantity is left unchanged.
                currentQta += isMultiple ? stepperValue - (currentQta % stepperValue) : stepperValue;
            } else if(!isSum && currentQta > 0) {
                // The remainder goes through BigDecimal built from the string form, so decimal
                // steps such as 0.1 give an exact remainder rather than a binary-rounded one.
                double module = isMultiple
                        ? new BigDecimal(String.valueOf(currentQta)).remainder(new BigDecimal(String.valueOf(stepperValue))).doubleValue()
                        : 0.0;
                if(currentQta - stepperValue >= 0) {
                    // Going down with stepper 5: 7 has module 2, giving 7 - 5 - (2 - 5) = 5, the
                    // lower multiple; 10 has module 0, giving 5. A quantity of 0 is left
                    // unchanged.
                    currentQta = currentQta - stepperValue - (module != 0 ? (module - stepperValue) : 0);
                } else {
                    // A step below zero clamps to 0, so 3 with stepper 5 becomes 0.
                    currentQta = 0;
                }
            }
            target.setText(UtilityClass.format(String.valueOf(currentQta), UtilityClass.getDigits("Q")).trim());
        }
    }

    private void updateMultiplierLabel(double enteredQta){
        if(tvMultiplierLabel != null){
            // A quantity of 0 clears the label.
            if(enteredQta == 0){
                tvMultiplierLabel.setText("");
            } else {
                // A stepper of 0 is replaced by 1 only for the division, to avoid dividing by
                // zero. With quantity 12 and stepper 6 the label gets "6" and "2".
                double stepper = stepperValue != 0 ? stepperValue : 1.0;
                tvMultiplierLabel.setText(mContext.getString(R.string.multiplier_format_label, UtilityClass.format(String.valueOf(stepperValue), 2).trim(), UtilityClass.format(String.valueOf(enteredQta/stepper), 2).trim()));
            }
        }
    }

    /**
     * Hides the amount, discount and extra-data views of the layout. Views that are not found are
     * passed to UtilityClass.hideView as they are.
     */
    private void hideAmountsFields(){
        UtilityClass.hideView(mContentView.findViewById(R.id.label_14));
        UtilityClass.hideView(mContentView.findViewById(R.id.switch_1));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_3));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_6));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_5));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_5));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_16));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_15));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_6));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_4));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_12));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_17));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_15));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_13));
        UtilityClass.hideView(mContentView.findViewById(R.id.switch_2));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_7));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_19));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_13));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_11));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_10));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_10));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_7));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_8));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_9));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_9));
        UtilityClass.hideView(mContentView.findViewById(R.id.label_8));
        UtilityClass.hideView(mContentView.findViewById(R.id.view_11));
        UtilityClass.hideView(mContentView.findViewById(R.id.iv_warehouse_detail_icon));
        UtilityClass.hideView(mContentView.findViewById(R.id.iv_refresh_item_icon));
        UtilityClass.hideView(mContentView.findViewById(R.id.tv_other_data_label));
        UtilityClass.hideView(mContentView.findViewById(R.id.iv_other_data_icon));
        UtilityClass.hideView(mContentView.findViewById(R.id.iv_refresh_price_icon));
    }

    /**
     * The string resource takes ":" as its format argument.
     */
    private void insertColons(TextView textView, int resource){
        if(textView != null){
            textView.setText(mContext.getString(resource, ":"));
        }
    }

    @Override
    public void offlineQtaMovedResponse(String qta) {
        if(qta != null) {
            // A non-null qta shows the offline moved quantity with the item's unit, unless the
            // header hides amounts. A null qta always hides the view.
            tvOffileMov.setVisibility(headInfo != null && headInfo.isHide_amounts_active() ? View.GONE : View.VISIBLE);
            tvOffileMov.setText(mContext.getString(R.string.offline_load_label, item.getArunmis1(), UtilityClass.format(qta, UtilityClass.getDigits("Q")).trim()));
        } else {
            tvOffileMov.setVisibility(View.GONE);
        }
    }
}
