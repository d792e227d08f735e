package com.evlatro.idhoc3.document.compiling.single;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.SingleItemSpinnerableAdapter;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.order_summary.OrderSummaryPresenter;
import com.evlatro.idhoc3.task.TaskModel;
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SingleInsFragment extends DialogFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener,
        FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {

    public static final String INPUT_TYPE_KEY = "input_type";
    public static final String OPEN_TYPE_KEY = "open_type";
    public static final String DOCUMENT_HEADER_KEY = "document_header";
    public static final String DOCUMENT_ROW_KEY = "document_row";

    private DocumentHeaderModel headInfo;
    private DocumentRowModel documentRow;

    private DocumentItemModel documentItemModel;
    private OpenType openType = OpenType.NULL;
    private String input_type;

    private FragmentVisualizer parent;
    private Context mContext;
    private Record mBalanceData;

    private String adcodlot;
    private String mCodlis;
    private ArrayList<Record> orderList;
    private ItemModel itemInfoPlus;
    private ItemModel itemSelected;
    private ItemModel item;
    private SingleInsViewModel viewModel;
    private SingleInsContract.Presenter presenter;
    private SingleInsContract2.Presenter presenter2;
    private OrderSummaryContract.Presenter orderSummaryPresenter;
    private String contractSelected;
    private boolean customPriceOrDiscounts;
    private boolean customLeastPrice;
    private String gerfrioAlternativeUnit;
    String mDeslis;
    private String taskTypeCode;
    private String taskCode;
    private String gerfrio_PriceLabel;   //variabile pr indicare label del secondary price che nn sempre uguale... nel calcolo DO NOT TOUCH
    private boolean updateOnlyAlternatePriceLabel;

    private SingleItemSpinnerableAdapter adp;
    private ArrayAdapter unMisAdapter;
    private List<TaskModel> taskList;

    private static DatabaseHelper dBase;
    private String listCodeSelected;
    private String unitMeasurementFromStatistics;
    private String unitMisurementSelected;
    private String listDiscountSelected;
    private String listDescripitonSelected;
    private String listTypeSelected;
    private boolean closingDialog;
    private String customKey;
    /**
     * The value is -1 until setRecordPosition is called.
     */
    private int recordPosition = -1;
    private List<ItemModel> itemList;
    private double tempQta = -1;
    private double tempQtaGifted = -1;
    private double oldQta = 0;
    private double oldQtaGifted = 0;
    private int packageNumberGifted = 0;
    private int packageNumberStandard = 0;
    private GiftType rowGiftType;
    private Double operationVatValue = -1.0;
    private boolean tasksVisible;
    private boolean jobOrdersVisible;
    private String cacodice;
    private double stepperValue = 1.0;
    private String jobOrderCode;
    private List<JobOrderModel> jobOrdersList;
    private boolean isItemDescriptive;

    private boolean priceCalculationInProgress;
    private boolean priceCalculationInProgressByQuantityChange;
    private double listPrice = -1.0;
    private boolean firstUniMisFromEdit;
    private boolean firstLeastPriceFromEdit;
    private boolean firstUnitMisFromDetail;
    private boolean firstLeastPriceFromDetail;
    private boolean firstChangeQtaFromEdit;
    private boolean firstChangeQtaFromDetail;
    private boolean firstLatestPriceFromNewCart;
    private boolean isDescriptionEditable;
    private String priceListID;
    private String discountsListID;
    private boolean updateOnlyPriceDiffLabel;
    private double gerfrio_priceLowerLimit;
    private double secondaryPrice;

    private boolean isCartAutomatic;

    private View mContentView;

    //VIEW STUFF
    private AutoCompleteTextView etItem;
    private AutoCompleteTextView etDes;
    private EditText etDis1;
    private EditText etDis2;
    private EditText etDis3;
    private EditText etDis4;
    private EditText etDis5;
    private EditText etPrice;
    private EditText etNotes;
    private EditText etPackage;
    private EditText etQta;
    private EditText etQtaGifted;
    private EditText etLatestPriceRowValue;
    private Group discount1Group;
    private Group discount2Group;
    private Group discount3Group;
    private Group discount4Group;
    private Group discount5Group;
    private Group editQtaGiftedGroup;
    private Group tasksGroup;
    private Group hideAmountsFooterGroup;
    private Group jobOrdersTasksGroup;
    private Group gpLatestPriceRow;    //group contenitore per latest price row (gestire la sua visibilità)
    private LinearLayoutCompat managementTypeContainer;
    private LinearLayoutCompat supplierOrderedContainer;
    private LinearLayoutCompat leadTimeContainer;

    private Button btnQtaMinus;
    private Button btnQtaPlus;
    private Button btnQtaGiftedPlus;
    private Button btnQtaGiftedMinus;

    private String operationVatCode;
    private TextView secondaryPriceLabel;
    private TextView tvAvailability;
    private TextView tvBatchLabel;
    private TextView tvBatchValue;
    private TextView tvDiscounts;
    private TextView tvPrice;
    private TextView tvCustomLabel;
    private TextView tvLatestPriceRowLabel;
    private TextView tvLatestPriceRowSecondaryLabel;
    private TextView tvLeadTimeTitle;
    private TextView tvLeadTimeValue;
    private TextView tvListLabel;
    private TextView tvListValue;
    private TextView tvManagementTypeTitle;
    private TextView tvManagementTypeValue;
    private TextView tvOffileMov;
    private TextView tvOnHand;
    private TextView tvUpdateItem;
    private TextView tvQtaGifted;
    private TextView tvMultiplierLabel;
    private TextView tvNoImage;
    private TextView tvOtherDataLabel;
    private TextView tvPackageLabel;
    private TextView tvTasksLabel;
    private TextView tvTasksValue;
    private TextView tvJobOrdersLabel;
    private TextView tvJobOrdersValue;
    private TextView tvSupplierOrderedTitle;
    private TextView tvSupplierOrderedValue;
    private TextView tvUpdatePrice;
    private TextView tvPriceDiffLabel;
    private TextView tvSubFooterLabel;
    private TextView tvSubFooterLabelSx;
    private TextView tvSubFooterValue;
    private TextView tvSubFooterValueSx;
    private ImageView ivOtherDataIcon;
    private ImageView itemImageView;
    private ImageView ivRefreshItemIcon;
    private ImageView ivRefreshPriceIcon;
    private ImageView ivWareHouseDetailIcon;

    private Spinner spUnMis;
    private Switch swGift;
    private Switch swLeastPrice;
    private SwitchMaterial swEnableItemDescriptive;

    private TextWatcher changeQuantityDiscounts;
    private TextWatcher changePriceWatcher;
    private TextWatcher totalRowRefreshWatcher;
    private TextWatcher changeQuantity;


    private AutoCompleteTextView.Validator validator = new AutoCompleteTextView.Validator() {
        @Override
        public boolean isValid(CharSequence text) {
            // Validity depends only on whether itemSelected is in the adapter's data source. The
            // typed text itself is not compared.
            return (((SingleItemSpinnerableAdapter) etItem.getAdapter()).getDataSource()).contains(itemSelected);
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            // Returning an empty string clears the field. The alert is suppressed while the dialog
            // is closing, so dismissing does not pop an error.
            if (!closingDialog)
                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMessageCodicenonvalido), mContext);
            return "";
        }
    };

    private AutoCompleteTextView.Validator validatorDes = new AutoCompleteTextView.Validator() {
        @Override
        public boolean isValid(CharSequence text) {
            return (((SingleItemSpinnerableAdapter) etDes.getAdapter()).getDataSource()).contains(itemSelected);
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            if (!closingDialog)
                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMessageCodicenonvalido), mContext);
            return "";
        }
    };

    // Recalculates the unit price when the latest price switch changes, skipping the first automatic trigger
    private CompoundButton.OnCheckedChangeListener latestPriceListener = (buttonView, isChecked) -> {
        // The listener does nothing until the presenter, header, item, quantity field and unit
        // spinner all exist. If the arguments were missing, the header stays null and toggles are
        // ignored.
        if (presenter != null && headInfo != null && item != null && etQta != null && spUnMis != null) {
            String unitMeasure = spUnMis.getSelectedItem() != null ? spUnMis.getSelectedItem().toString() : "";

            // The first automatic trigger after opening clears exactly one one-shot flag and sends
            // no feedback. Only a later user toggle, with a unit selected, counts as a custom
            // latest-price choice.
            if (!firstLeastPriceFromEdit && !firstLeastPriceFromDetail && !firstLatestPriceFromNewCart && spUnMis.getSelectedItem() != null) {
                manageFeedbackForPriceCalculation(true);
                // For the PETRU key, the price is requested in arunmis2 when that unit is
                // non-empty, whatever the spinner shows.
                if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null && !item.getArunmis2().isEmpty())
                    unitMeasure = item.getArunmis2();
                // This is set only on a user-driven toggle, never on the suppressed first trigger.
                customLeastPrice = true;
            } else if (firstLeastPriceFromEdit)
                firstLeastPriceFromEdit = false;
            else
                firstLeastPriceFromDetail = false;

            // The in-progress flag is raised before the request, so further toggles send nothing
            // while it stays true. For a new cart row, the first trigger sends no request and only
            // clears its flag.
            if (!priceCalculationInProgress && !firstLatestPriceFromNewCart) {
                priceCalculationInProgress = true;
                // Each custom key goes to a different request. BRHEMA sends the quantity parsed to
                // a double plus the list code, GERFRIO sends no list code, and the default
                // presenter receives the raw quantity text.
                if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                    if (presenter2 != null)
                        presenter2.unitPriceCalculationRequest(headInfo, item, UtilityClass.fromStringToDouble(etQta.getText().toString()), unitMeasure, isChecked, mCodlis, mContext);
                } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext) && presenter2 != null) {
                    presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item, UtilityClass.fromStringToDouble(etQta.getText().toString()), unitMeasure, isChecked, mContext);
                } else
                    presenter.unitPriceCalculationRequest(headInfo, item, etQta.getText().toString(), unitMeasure, isChecked, mCodlis, mContext);
            } else if (firstLatestPriceFromNewCart)
                firstLatestPriceFromNewCart = false;
        }
    };


    public static SingleInsFragment newInstance(DocumentHeaderModel headInfo, DocumentRowModel documentRow, OpenType openType, String inputType, DatabaseHelper dBase) {
        // The database helper is kept in a static field rather than in the arguments, so every
        // instance uses the helper passed to the most recent newInstance call.
        SingleInsFragment.dBase = dBase;

        Bundle args = new Bundle();
        SingleInsFragment fragment = new SingleInsFragment();
        args.putParcelable(DOCUMENT_HEADER_KEY, headInfo);
        args.putParcelable(DOCUMENT_ROW_KEY, documentRow);
        // The open type travels as its integer code and is rebuilt in onCreate with
        // getTypeFromCode.
        args.putInt(OPEN_TYPE_KEY, openType.getCode());
        args.putString(INPUT_TYPE_KEY, inputType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setUnitMeasurementFromStatistics(String unitMeasurementFromStatistics) {
        this.unitMeasurementFromStatistics = unitMeasurementFromStatistics;
    }

    public void setItemSelected(ItemModel itemModel) {
        this.item = itemModel;
    }

    /**
     * This String overload stores only the item code and leaves the item model untouched.
     */
    public void setItemSelected(String cacodice) {
        this.cacodice = cacodice;
    }

    public void setDocumentRowItemInfo(ItemModel itemInfoPlus) {
        this.itemInfoPlus = itemInfoPlus;
    }

    public void setOrderList(ArrayList<Record> orderList) {
        this.orderList = orderList;
    }

    /**
     * This overload fills itemList, while the ArrayList<Record> overload fills orderList. The two
     * never share a field.
     */
    public void setOrderList(List<ItemModel> itemList) {
        this.itemList = itemList;
    }

    public void setRecordPosition(int position) {
        this.recordPosition = position;
    }

    public void setCartAutomatic(boolean cartAutomatic) {
        this.isCartAutomatic = cartAutomatic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            input_type = args.getString(INPUT_TYPE_KEY);
            // Without arguments, openType stays NULL, so none of the one-shot flags below are set.
            openType = OpenType.getTypeFromCode(args.getInt(OPEN_TYPE_KEY));
            headInfo = args.getParcelable(DOCUMENT_HEADER_KEY);
            documentRow = args.getParcelable(DOCUMENT_ROW_KEY);
        }

        // The context must be assigned before the presenters, because their constructors read the
        // profile id and custom key from it.
        mContext = getActivity();

        //region presenters
        presenter = new SingleInsPresenter(dBase, this, UtilityClass.getIDProfilo(mContext), UtilityClass.getCustomKey(mContext));
        presenter2 = new SingleInsPresenter2(this, UtilityClass.getIDProfilo(mContext));
        // The helper is handed to a static companion setter, so every SingleInsPresenter2 shares
        // it.
        SingleInsPresenter2.Companion.setDBase(dBase);
        orderSummaryPresenter = new OrderSummaryPresenter(this, dBase, UtilityClass.getIDProfilo(mContext));
        //endregion

        parent = (FragmentVisualizer) getParentFragment();
        // The latest-price listener reads this key for the PETRU check.
        customKey = UtilityClass.getPreferenceSel(mContext, "customkey");

        // one-shot flags that suppress the first automatic triggers depending on how the fragment was opened
        firstUniMisFromEdit = openType == OpenType.EDIT_DOCUMENT_ROW;
        firstLeastPriceFromEdit = openType == OpenType.EDIT_DOCUMENT_ROW;
        // NEW_CART_ROW arms the unit and quantity detail flags but not the latest-price detail
        // flag. Instead it arms its own new-cart flag below.
        firstUnitMisFromDetail = openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL || openType == OpenType.NEW_CART_ROW;
        firstLeastPriceFromDetail = openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS|| openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL;
        firstChangeQtaFromEdit = openType == OpenType.EDIT_DOCUMENT_ROW;
        firstChangeQtaFromDetail = openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL || openType == OpenType.NEW_CART_ROW;
        // While this flag is true, the latest-price listener skips both feedback and the price
        // request for the first trigger.
        firstLatestPriceFromNewCart = openType == OpenType.NEW_CART_ROW;

        //region view model for data gathering & processing and get limit price for item on gerfrio
        viewModel = new ViewModelProvider(this).get(SingleInsViewModel.class);
        SingleInsViewModel.Companion.setDBase(dBase);
        // Observers are tied to the fragment's lifecycle rather than the view's, so results can
        // arrive before or after the view exists.
        viewModel.getItems().observe(this, dataSource -> {
            itemSearchConfigureResponse(dataSource);
        });

        // The GERFRIO lower price limit is cached here, and the field is overwritten on every
        // emission.
        viewModel.getLowerLimitPrice_gerfrio().observe(this, gerfrio_priceLowerLimit -> this.gerfrio_priceLowerLimit = gerfrio_priceLowerLimit);
        //endregion
    }
}
