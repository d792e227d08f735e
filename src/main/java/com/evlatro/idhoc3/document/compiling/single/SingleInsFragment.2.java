package com.evlatro.idhoc3.document.compiling.single;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;

/**
 * Screen for entering a single item line. It implements several view contracts, so one instance
 * serves more than one presenter. The Hilt base class supplies injection and must stay the direct
 * superclass.
 */
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener,
        View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View,
        SingleInsContract2.View {

    /**
     * Set only in onCreateView, like every view field below. They are null before that call, so
     * nothing may touch them earlier.
     */
    private View mContentView;
    private AutoCompleteTextView etItem, etDes;
    private Spinner spUnMis;
    private EditText etQta, etPrice, etDis1, etDis2, etDis3, etDis4, etDis5, etPackage, etLatestPriceRowValue;
    private EditText etNotes, etQtaGifted;
    private TextView tvNoImage, tvQtaGifted, tvAvailability, tvOnHand, tvListLabel, tvPrice, tvDiscounts, tvListValue;
    private TextView tvUpdatePrice, tvUpdateItem, tvBatchLabel, tvBatchValue, tvPackageLabel, tvOffileMov;
    private Button btnQtaPlus, btnQtaMinus, btnQtaGiftedPlus, btnQtaGiftedMinus;
    private Group editQtaGiftedGroup;
    private ImageView ivWareHouseDetailIcon, ivRefreshItemIcon, itemImageView, ivRefreshPriceIcon;
    /**
     * These are framework Switch widgets, unlike SwitchMaterial below. SwitchMaterial is not a
     * subclass of android.widget.Switch, so switch_1 and switch_2 must stay framework switches in
     * the layout.
     */
    private Switch swGift;
    private Switch swLeastPrice;
    private TextView tvSubFooterLabel, tvSubFooterValue, tvSubFooterLabelSx, tvSubFooterValueSx;
    /**
     * ConstraintLayout groups set the visibility of every view they reference. A visibility set
     * directly on a member view is overwritten the next time its group updates, so show or hide
     * these rows through the group.
     */
    private Group discount1Group, discount2Group, discount3Group, discount4Group, discount5Group;
    private TextView tvJobOrdersLabel, tvJobOrdersValue, tvTasksLabel, tvTasksValue;
    private Group jobOrdersTasksGroup, tasksGroup, hideAmountsFooterGroup, gpLatestPriceRow;
    private TextView tvMultiplierLabel, tvCustomLabel, tvPriceDiffLabel, tvLatestPriceRowLabel;
    private TextView tvLatestPriceRowSecondaryLabel, secondaryPriceLabel;

    private TextView tvOtherDataLabel;
    private ImageView ivOtherDataIcon;

    private LinearLayoutCompat managementTypeContainer;
    private LinearLayoutCompat supplierOrderedContainer;
    private TextView tvManagementTypeTitle;
    private TextView tvManagementTypeValue;
    private TextView tvSupplierOrderedTitle;
    private TextView tvSupplierOrderedValue;
    private SwitchMaterial swEnableItemDescriptive;
    private LinearLayoutCompat leadTimeContainer;
    private TextView tvLeadTimeTitle;
    private TextView tvLeadTimeValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot must stay false. The fragment adds the returned view to the container
        // itself, and attaching it here as well fails because the view already has a parent.
        mContentView = inflater.inflate(R.layout.insert_item_layout, container, false);
        // The layout ids are mostly positional, such as view_N and label_N, and do not follow
        // field order. For example, view_12 is the batch value while its neighbours are edit
        // fields. Each id must match a view of the declared type: a wrong type throws
        // ClassCastException here, and an id missing from this layout leaves the field null.
        etItem = mContentView.findViewById(R.id.view_1);
        etDes = mContentView.findViewById(R.id.view_2);
        spUnMis = mContentView.findViewById(R.id.spinner_1);
        etQta = mContentView.findViewById(R.id.view_4);
        etQtaGifted = mContentView.findViewById(R.id.view_5);
        etPrice = mContentView.findViewById(R.id.view_6);
        etDis1 = mContentView.findViewById(R.id.view_7);
        etDis2 = mContentView.findViewById(R.id.view_8);
        etDis3 = mContentView.findViewById(R.id.view_9);
        etDis4 = mContentView.findViewById(R.id.view_10);
        etDis5 = mContentView.findViewById(R.id.view_11);
        tvBatchValue = mContentView.findViewById(R.id.view_12);
        etPackage = mContentView.findViewById(R.id.view_13);
        etNotes = mContentView.findViewById(R.id.view_14);
        tvNoImage = mContentView.findViewById(R.id.tv_insert_item_no_image);
        // switch_2 is the gift switch and switch_1 the least-price switch. The order is the
        // reverse of the declarations.
        swGift = mContentView.findViewById(R.id.switch_2);
        swLeastPrice = mContentView.findViewById(R.id.switch_1);
        swEnableItemDescriptive = mContentView.findViewById(R.id.sw_insert_item_enable_descriptive_item);
        btnQtaPlus = mContentView.findViewById(R.id.btn_plus);
        btnQtaMinus = mContentView.findViewById(R.id.btn_minus);
        btnQtaGiftedPlus = mContentView.findViewById(R.id.btn_gifted_plus);
        btnQtaGiftedMinus = mContentView.findViewById(R.id.btn_gifted_minus);
        editQtaGiftedGroup = mContentView.findViewById(R.id.gp_insert_item_edit_qta_gifted);
        tvQtaGifted = mContentView.findViewById(R.id.label_3);
        tvAvailability = mContentView.findViewById(R.id.label_4);
        tvOnHand = mContentView.findViewById(R.id.label_5);
        tvListLabel = mContentView.findViewById(R.id.label_19);
        tvListValue = mContentView.findViewById(R.id.view_15);
        tvPrice = mContentView.findViewById(R.id.label_6);
        tvDiscounts = mContentView.findViewById(R.id.label_7);
        tvUpdatePrice = mContentView.findViewById(R.id.label_14);
        tvUpdateItem = mContentView.findViewById(R.id.label_13);
        tvBatchLabel = mContentView.findViewById(R.id.label_15);
        tvPackageLabel = mContentView.findViewById(R.id.label_16);
        tvOffileMov = mContentView.findViewById(R.id.label_17);
        tvSubFooterLabel = mContentView.findViewById(R.id.sub_footer_label);
        tvSubFooterValue = mContentView.findViewById(R.id.sub_footer_value);
        tvSubFooterLabelSx = mContentView.findViewById(R.id.sub_footer_label_sx);
        tvSubFooterValueSx = mContentView.findViewById(R.id.sub_footer_value_sx);
        itemImageView = mContentView.findViewById(R.id.image_view_1);
        discount1Group = mContentView.findViewById(R.id.discount1_group);
        discount2Group = mContentView.findViewById(R.id.discount2_group);
        discount3Group = mContentView.findViewById(R.id.discount3_group);
        discount4Group = mContentView.findViewById(R.id.discount4_group);
        discount5Group = mContentView.findViewById(R.id.discount5_group);

        tvJobOrdersLabel = mContentView.findViewById(R.id.insert_item_job_order_label);
        tvJobOrdersValue = mContentView.findViewById(R.id.insert_item_job_order_value);
        tvTasksLabel = mContentView.findViewById(R.id.insert_item_task_label);
        tvTasksValue = mContentView.findViewById(R.id.insert_item_task_value);
        jobOrdersTasksGroup = mContentView.findViewById(R.id.job_orders_tasks_group);
        tasksGroup = mContentView.findViewById(R.id.tasks_group);
        hideAmountsFooterGroup = mContentView.findViewById(R.id.insert_item_hide_amounts_footer_group);

        tvMultiplierLabel = mContentView.findViewById(R.id.tv_insert_item_multiplier_label);
        tvCustomLabel = mContentView.findViewById(R.id.tv_insert_item_custom_label);
        tvPriceDiffLabel = mContentView.findViewById(R.id.tv_insert_item_price_diverging);

        gpLatestPriceRow = mContentView.findViewById(R.id.gp_latest_price_row);
        tvLatestPriceRowLabel = mContentView.findViewById(R.id.tv_row_latest_price_label);
        tvLatestPriceRowSecondaryLabel = mContentView.findViewById(R.id.tv_row_latest_price_secondary_label);
        etLatestPriceRowValue = mContentView.findViewById(R.id.et_row_latest_price_value);

        secondaryPriceLabel = mContentView.findViewById(R.id.tv_alternative_price_label);

        ivWareHouseDetailIcon = mContentView.findViewById(R.id.iv_warehouse_detail_icon);
        ivRefreshItemIcon = mContentView.findViewById(R.id.iv_refresh_item_icon);

        tvOtherDataLabel = mContentView.findViewById(R.id.tv_other_data_label);
        ivOtherDataIcon = mContentView.findViewById(R.id.iv_other_data_icon);

        ivRefreshPriceIcon = mContentView.findViewById(R.id.iv_refresh_price_icon);

        managementTypeContainer = mContentView.findViewById(R.id.ll_management_type_container);
        supplierOrderedContainer = mContentView.findViewById(R.id.ll_supplier_ordered_container);
        tvManagementTypeTitle = mContentView.findViewById(R.id.tv_management_type_title);
        tvManagementTypeValue = mContentView.findViewById(R.id.tv_management_type_value);
        tvSupplierOrderedTitle = mContentView.findViewById(R.id.tv_supplier_ordered_title);
        tvSupplierOrderedValue = mContentView.findViewById(R.id.tv_supplier_ordered_value);

        leadTimeContainer = mContentView.findViewById(R.id.ll_lead_time_container);
        tvLeadTimeTitle = mContentView.findViewById(R.id.tv_lead_time_title);
        tvLeadTimeValue = mContentView.findViewById(R.id.tv_lead_time_value);

        // This view becomes the fragment's root view, so every field above points into this one
        // layout.
        return mContentView;
    }

}
