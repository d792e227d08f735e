package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;

/**
 * Fragment for a single item row. Its layout depends on how it was opened (openType) and on
 * whether the item is descriptive.
 */
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View{

    private Context mContext;

    private String customKey;

    private Spinner spUnMis;
    private EditText etQta;
    private EditText etQtaGifted;
    private EditText etLatestPriceRowValue;
    private EditText etPrice;
    private EditText etDis1;
    private EditText etDis2;
    private EditText etDis3;
    private EditText etDis4;
    private EditText etDis5;
    private EditText etPackage;
    private Switch swGift;
    private Switch swLeastPrice;
    private SwitchMaterial swEnableItemDescriptive;
    private TextView tvPrice;
    private TextView tvDiscounts;
    private TextView tvOnHand;
    private TextView tvListValue;
    private TextView tvListLabel;
    private TextView tvMultiplierLabel;
    private TextView tvAvailability;
    private TextView tvOffileMov;
    private TextView tvSubFooterLabel;
    private TextView tvSubFooterValue;
    private TextView tvSubFooterLabelSx;
    private TextView tvSubFooterValueSx;
    private EditText etNotes;
    private TextView tvBatchLabel;
    private TextView tvPackageLabel;
    private TextView tvBatchValue;
    private ItemModel item;
    private ItemModel itemInfoPlus;
    private DocumentHeaderModel headInfo;

    private DocumentItemModel documentItemModel;

    private DocumentRowModel documentRow;
    private ImageView ivRefreshPriceIcon;
    private ImageView itemImageView;
    private ImageView ivRefreshItemIcon;
    private ImageView ivWareHouseDetailIcon;
    private ImageView ivOtherDataIcon;
    private TextView tvOtherDataLabel;
    private TextView tvUpdatePrice;
    private TextView tvUpdateItem;

    private TextView tvCustomLabel;

    private TextView tvQtaGifted;
    private TextView tvJobOrdersValue;

    private TextView tvTasksLabel;
    private TextView tvTasksValue;

    private TextView tvJobOrdersLabel;
    private boolean jobOrdersVisible;


    private boolean tasksVisible;
    private Group tasksGroup;
    private Group jobOrdersTasksGroup;
    private Group hideAmountsFooterGroup;

    private Group discount1Group;
    private Group discount2Group;
    private Group discount3Group;
    private Group discount4Group;
    private Group discount5Group;

    /**
     * Starts as NULL, so none of the per-open-type overrides in configViews apply until a real
     * type is set.
     */
    private OpenType openType = OpenType.NULL;

    /**
     * False by default, so the full quantity, price and discount layout is shown unless a
     * descriptive item is set.
     */
    private boolean isItemDescriptive = false;

    private LinearLayoutCompat managementTypeContainer;
    private LinearLayoutCompat supplierOrderedContainer;
    private LinearLayoutCompat leadTimeContainer;
    private TextView tvManagementTypeTitle;
    private TextView tvManagementTypeValue;

    private TextView tvSupplierOrderedTitle;
    private TextView tvSupplierOrderedValue;

    private TextView tvLeadTimeTitle;
    private TextView tvLeadTimeValue;
    private Group gpLatestPriceRow;
    private TextView tvLatestPriceRowLabel;




    /**
     * Shows or hides the row editor's views from isItemDescriptive, openType, headInfo and
     * customKey. Descriptive items get a reduced layout with all quantity, price, discount, batch
     * and footer views GONE. All item-dependent work is skipped when item is null.
     */
    private void configViews() {

        if(item!=null){

            tvMultiplierLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            spUnMis.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            etQta.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvQtaGifted.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            etQtaGifted.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvAvailability.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvOnHand.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvListLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvListValue.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvPrice.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvDiscounts.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvUpdatePrice.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvUpdateItem.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvBatchLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvPackageLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvOffileMov.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvSubFooterLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvSubFooterValue.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvSubFooterLabelSx.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvSubFooterValueSx.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            itemImageView.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);


            discount1Group.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            discount2Group.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            discount3Group.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            discount4Group.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            discount5Group.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);


            tvJobOrdersLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvJobOrdersValue.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvTasksLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvTasksValue.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            // Both groups start hidden; they are shown again further down only for non-descriptive
            // items, and only when jobOrdersVisible or tasksVisible is set.
            jobOrdersTasksGroup.setVisibility(View.GONE);
            tasksGroup.setVisibility(View.GONE);

            hideAmountsFooterGroup.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            tvMultiplierLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            tvCustomLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            etPrice.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);


            etDis1.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            etDis2.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            etDis3.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            etDis4.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            etDis5.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);


            tvBatchValue.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            etPackage.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            swGift.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            swLeastPrice.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);


            if(ivWareHouseDetailIcon!=null)
                ivWareHouseDetailIcon.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);

            if(ivRefreshItemIcon!=null)
                ivRefreshItemIcon.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);


            if(tvOtherDataLabel!=null && ivOtherDataIcon!=null){
                tvOtherDataLabel.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
                ivOtherDataIcon.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);
            }

            if(ivRefreshPriceIcon!=null)
                ivRefreshPriceIcon.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE);


            // The latest-price row is shown only for the GERFRIO custom key, compared ignoring
            // case. A null customKey or a descriptive item hides it.
            if(gpLatestPriceRow!=null){
                Boolean isGerfrio = customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue());
                int isGerfrioVisibility = isGerfrio ? View.VISIBLE : View.GONE;
                gpLatestPriceRow.setVisibility(isItemDescriptive ? View.GONE : isGerfrioVisibility);
            }

            if(swEnableItemDescriptive!=null){
                swEnableItemDescriptive.setVisibility(isItemDescriptive ? View.VISIBLE : View.GONE);
                // The descriptive switch is shown only for descriptive items. It starts checked
                // only when an existing row is being edited, so a new descriptive row starts
                // unchecked.
                swEnableItemDescriptive.setChecked(isItemDescriptive && openType == OpenType.EDIT_DOCUMENT_ROW);
            }


            // Gift views depend on the header's gift management setting together with the open
            // type.
            setGiftViewVisibility(headInfo.getGift_management(), openType);


            if(!isItemDescriptive){

                // Custom label holds the item's first custom field, only for the BRHEMA custom key
                if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                    String customf0 = item.getCustomf0();
                    if (customf0 != null && !customf0.isEmpty()) {
                        tvCustomLabel.setText(customf0);
                        tvCustomLabel.setVisibility(View.VISIBLE);
                    } else
                        tvCustomLabel.setVisibility(View.GONE);
                } else
                    tvCustomLabel.setVisibility(View.GONE);

                // Runs after the blanket visibility pass above, so hiding amounts overrides the
                // earlier VISIBLE state of the footer group and amount fields; moving it earlier
                // would let that pass show them again.
                if (headInfo != null && headInfo.isHide_amounts_active()) {
                    hideAmountsFields();
                    if (hideAmountsFooterGroup != null)
                        hideAmountsFooterGroup.setVisibility(View.GONE);
                }


                // The least-price state starts from the header flag, and each open type below may
                // replace it. Whether the user can change it still comes from the header's
                // edit_least_price setting.
                if (swLeastPrice!=null && headInfo != null){
                    boolean isLeastPriceApplied = headInfo.isLeastPriceOn();

                    // The row, cart item or item being shown overrides the header setting
                    if(openType == OpenType.EDIT_DOCUMENT_ROW && documentRow!=null){
                        isLeastPriceApplied= documentRow.isLeastPriceApplied();
                    }

                    if(openType == OpenType.NEW_CART_ROW){
                        // A new cart row with no cart item model keeps the header's least-price
                        // flag.
                        isLeastPriceApplied =  documentItemModel != null ? documentItemModel.getLatestPriceApplied() : headInfo.isLeastPriceOn();
                    }

                    // Both detail variants of a document row read the flag from the item itself.
                    if( (openType == OpenType.DETAIL_DOCUMENT_ROW ||
                            openType == OpenType.DETAIL_DOCUMENT_ROW_BIS) && item!=null)
                        isLeastPriceApplied = item.isLeastPriceApplied();


                    if(openType == OpenType.DETAIL_CART_ROW && itemInfoPlus!=null)
                        isLeastPriceApplied = this.itemInfoPlus.isLeastPriceApplied();


                    configureSwLeastPrice(headInfo.getEdit_least_price(),isLeastPriceApplied);
                }


                // Batch fields are configured only when the header exists. The header's
                // increase-existence flag, the item's lot flag and the header's hide-amounts flag
                // all take part.
                if (tvBatchLabel != null && tvBatchValue != null){
                    if(headInfo != null)
                        configureBatchVisibility(
                                headInfo.getFlag_increase_existence(), item.getArfllott(),
                                headInfo.isHide_amounts_active());
                }

                configurePriceAndDiscountView(
                        headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount()
                );

                //Gestire il visualizza/nascondi le fasi di jobOrders e di Tasks
                jobOrdersTasksGroup.setVisibility(jobOrdersVisible ? View.VISIBLE : View.GONE);
                tasksGroup.setVisibility(tasksVisible ? View.VISIBLE : View.GONE);


                if(tvPackageLabel !=null && etPackage!=null)
                    if(headInfo!=null)
                        configurePackageVisibility();

                // Recomputes the same GERFRIO rule for non-descriptive items. Their result always
                // matches the one set above.
                if (gpLatestPriceRow!=null){
                    Boolean isGerfrio = customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue());
                    gpLatestPriceRow.setVisibility(isGerfrio? View.VISIBLE:View.GONE);
                    if (tvLatestPriceRowLabel!=null){
                        // The label text comes from a format resource, with ":" passed as its
                        // argument.
                        String latestPriceRowLabelNewString = mContext.getString(R.string.latest_price_label_small_format,":");
                        tvLatestPriceRowLabel.setText(latestPriceRowLabelNewString);
                    }
                }
            }


            // Runs for descriptive and non-descriptive items alike, after the visibility set
            // above.
            checkCustomKey();


            /*Custom item fields, shown only for the BRHEMA custom key*/
            if(managementTypeContainer!=null) {

                String carat0Key = item.getCustomf3();
                String carat0Label = item.getCustoml3();
                // Each custom container is shown only for non-descriptive items under the BRHEMA
                // custom key, and only when the item value is non-empty. A null label shows as an
                // empty title. If the title or value view is missing, the container's visibility
                // is left unchanged.
                if (!isItemDescriptive && CustomKey.Companion
                        .currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)
                        &&  carat0Key!=null &&  !carat0Key.isEmpty()) {
                    if(tvManagementTypeTitle!=null && tvManagementTypeValue!=null) {
                        tvManagementTypeTitle.setText(carat0Label != null ? carat0Label : "");
                        tvManagementTypeValue.setText(carat0Key);
                        managementTypeContainer.setVisibility(View.VISIBLE);
                    }
                } else
                    managementTypeContainer.setVisibility(View.GONE);
            }

            if(supplierOrderedContainer!=null) {

                String carat1_Key = item.getSlqtoper();
                if (!isItemDescriptive && CustomKey.Companion
                        .currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext) &&
                        carat1_Key!=null && !carat1_Key.isEmpty()) {
                    if(tvSupplierOrderedTitle!=null && tvSupplierOrderedValue!=null) {

                        tvSupplierOrderedTitle.setText(mContext.getResources().getString(R.string.supplier_ordered_label));
                        // The ordered quantity is formatted with the digit count UtilityClass
                        // gives for "Q", then trimmed.
                        tvSupplierOrderedValue.setText(
                                UtilityClass.format(carat1_Key, UtilityClass.getDigits("Q")).trim()
                        );
                        supplierOrderedContainer.setVisibility(View.VISIBLE);
                    }
                } else
                    supplierOrderedContainer.setVisibility(View.GONE);
            }


            if(leadTimeContainer!=null) {
                String carat2Key = item.getCustomf4();
                String carat2Label = item.getCustoml4();
                if (!isItemDescriptive && CustomKey.Companion
                        .currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext) &&
                        carat2Key!=null && !carat2Key.isEmpty()) {
                    if(tvLeadTimeTitle!=null && tvLeadTimeValue!=null) {
                        tvLeadTimeTitle.setText(carat2Label != null ? carat2Label : "");
                        tvLeadTimeValue.setText(carat2Key);
                        leadTimeContainer.setVisibility(View.VISIBLE);
                    }
                } else
                    leadTimeContainer.setVisibility(View.GONE);
            }



        }
        // The latest-price value is never editable, and this holds even when no item is set.
        if(etLatestPriceRowValue!=null)
            etLatestPriceRowValue.setEnabled(false);

        // Row notes are editable unless the header locks them. Without a header their enabled
        // state is left as it is.
        if (headInfo != null)
            etNotes.setEnabled(!headInfo.isDocumentRowNoteLocked());


        // Listeners are attached only after all visibility and enabled state is set. This runs
        // even when item is null.
        addListeners();
    }
}
