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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Typeface;
import android.text.Editable;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.generic_view.GenericStringListFragment;
import com.evlatro.idhoc3.main_activity;
import android.util.Log;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2;
import com.evlatro.idhoc3.list.ListModel;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;
import java.math.BigDecimal;
import com.evlatro.idhoc3.SaldiMagazzino;
import com.evlatro.idhoc3.miscellanea.ImageHelper;
import android.os.Handler;
import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.FilterType;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeModel;
import java.util.EnumSet;
import android.widget.Toast;
import com.evlatro.idhoc3.InsMultipleLineFragment;
import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.view.DocumentItemsFragment;
import android.widget.AdapterView;
import androidx.fragment.app.FragmentTransaction;
import com.evlatro.idhoc3.ArticoliAnagFragmentDetail;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.batch.model.BatchModel2;
import com.evlatro.idhoc3.batch.ui.BatchFragment2;
import com.evlatro.idhoc3.item.ItemModelDB;
import com.evlatro.idhoc3.item.ItemModelWS;
import com.evlatro.idhoc3.item.ItemOtherInfoFragment;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import com.evlatro.idhoc3.BuildConfig;
import com.evlatro.idhoc3.NewDocFragment;
import android.app.AlertDialog;
import java.util.Locale;

/**
 * Implements the view side of both SingleIns contracts and of OrderSummaryContract, plus click,
 * focus and FragmentVisualizer button callbacks. The presenters and the parent dialog therefore
 * call straight back into this instance, and the same onClick and onFocusChange methods serve
 * several views.
 */
@AndroidEntryPoint(DialogFragment.class)
public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener,
        FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {

    /**
     * Argument keys for the Bundle built by newInstance and read back in onCreate. The open type
     * travels as its int code and is turned back into an OpenType with OpenType.getTypeFromCode.
     */
    public static final String INPUT_TYPE_KEY = "input_type";
    public static final String OPEN_TYPE_KEY = "open_type";
    public static final String DOCUMENT_HEADER_KEY = "document_header";
    public static final String DOCUMENT_ROW_KEY = "document_row";

    /**
     * Document header taken from the arguments. Almost every rule here is looked up on it: gift
     * mode, editable price and discounts, decimals, least-price switch, hidden amounts and job
     * orders. Many methods read it without a null check, so they expect newInstance to have been
     * given a header.
     */
    private DocumentHeaderModel headInfo;
    /**
     * Row being edited. It is read to prefill the form for EDIT_DOCUMENT_ROW, and it is the
     * fallback source of gift type, job order and task when those are still unset.
     */
    private DocumentRowModel documentRow;

    /**
     * Set only by the DocumentItemModel overload of refreshItem. It supplies the description,
     * price, discounts, quantities, gift flag and latest-price state used to fill a NEW_CART_ROW.
     */
    private DocumentItemModel documentItemModel;
    /**
     * Stays OpenType.NULL when no arguments are present, which sends onViewCreated into its
     * default item-search branch.
     */
    private OpenType openType = OpenType.NULL;
    private String input_type;

    /**
     * Hosting dialog. onViewCreated registers this fragment as its button listener, onDestroyView
     * clears that registration, and the parent is dismissed after a row is saved, converted or
     * removed.
     */
    private FragmentVisualizer parent;
    private Context mContext;
    /**
     * Stock balance record loaded for the current item in refreshItem. The warehouse detail icon
     * reads it again, so it always holds the data of the last refreshed item.
     */
    private Record mBalanceData;

    /**
     * Batch code currently chosen. It is written only through refreshBatchView and is passed to
     * the batch picker as the batch to preselect.
     */
    private String adcodlot;
    /**
     * List code picked by the user in the list picker, or the list of the edited row. When
     * non-empty it is passed to the price requests and wins over the calculated list code in
     * addDocumentRow.
     */
    private String mCodlis;
    /**
     * Caller's record list. convertRowIntoItemResponse replaces the entry at recordPosition, and
     * refreshParent passes the list back to InsMultipleLineFragment.
     */
    private ArrayList<Record> orderList;
    /**
     * Extra row data for the item. refreshItem merges it into each new item, and for
     * DETAIL_CART_ROW it supplies the unit of measure and the least-price state.
     */
    private ItemModel itemInfoPlus;
    /**
     * Suggestion picked from a dropdown. Each keystroke in the code or description field sets it
     * back to null, so the validators reject the text until a suggestion is picked again.
     */
    private ItemModel itemSelected;
    /**
     * Item currently shown. refreshItem or setItemSelected(ItemModel) sets it, and nearly every
     * calculation, label and save path reads it.
     */
    private ItemModel item;
    /**
     * Supplies the item list for the search fields and, for the GERFRIO key, the lower unit price
     * limit that addDocumentRow checks.
     */
    private SingleInsViewModel viewModel;
    // Main Component MVP
    private SingleInsContract.Presenter presenter;
    /**
     * Used for the BRHEMA and GERFRIO price calculations and for the list lookup of an edited row;
     * presenter handles all other requests.
     */
    private SingleInsContract2.Presenter presenter2;
    // MVP Order Summary
    private OrderSummaryContract.Presenter orderSummaryPresenter;
    /**
     * Contract code of the last full price response; copied into the saved row.
     */
    private String contractSelected;
    /**
     * Becomes true once the price or a discount changes from a non-empty value. While true, the
     * first automatic unit selection of a detail row does not reprice, and the flag is sent with
     * the row conversion requests.
     */
    private boolean customPriceOrDiscounts;
    /**
     * Becomes true when the least-price switch is toggled on the user path of latestPriceListener,
     * or mirrors the saved row while the edit guard is pending. It is forwarded to the conversion
     * requests.
     */
    private boolean customLeastPrice;
    private String gerfrioAlternativeUnit;
    String mDeslis;
    private String taskTypeCode;
    private String taskCode;
    private String gerfrio_PriceLabel;   //variabile pr indicare label del secondary price che nn sempre uguale... nel calcolo DO NOT TOUCH
    /**
     * Together with updateOnlyLatestPriceRow, makes the next GERFRIO response keep the price and
     * discount fields while still refreshing labels and list data. That response clears both
     * flags.
     */
    private boolean updateOnlyAlternatePriceLabel;
    private boolean updateOnlyLatestPriceRow;

    /**
     * Shared by the code field and, when the description is not editable, by the description
     * field. Each field's watcher switches which columns the adapter filters on before the text
     * changes.
     */
    private SingleItemSpinnerableAdapter adp;
    /**
     * Rebuilt by setUniMis for every item. It turns a unit string into a spinner position, and
     * ArrayAdapter.getPosition gives -1 for a unit that is not in the list.
     */
    private ArrayAdapter unMisAdapter;
    /**
     * Tasks of the current job order. The task picker treats position 0 as "no task" and reads the
     * other positions straight from this list.
     */
    private List<TaskModel> taskList;

    /**
     * Static, so every instance shares the database passed to the last newInstance call. onCreate
     * hands it to the presenters and the view model, so newInstance must run before the fragment
     * is created.
     */
    private static DatabaseHelper dBase;
    /**
     * List code, list discount and list description of the last full price response. They are
     * saved with the row when the user did not pick a list.
     */
    private String listCodeSelected;
    /**
     * Unit proposed by the caller for NEW_CART_ROW; it is used only when the item has no second
     * unit.
     */
    private String unitMeasurementFromStatistics;
    /**
     * Unit written to the saved row. It comes from the spinner, the edited row, the cart info or
     * the statistics unit, and for the PETRU key it is replaced by the item's second unit.
     */
    private String unitMisurementSelected;
    private String listDiscountSelected;
    private String listDescripitonSelected;
    /**
     * "C" marks a contract list: the list picker sets it, and refreshItem sets it when the edited
     * row has a contract code. With the INGRO key a contract list locks the price and discount
     * fields.
     */
    private String listTypeSelected;
    /**
     * Set just before the parent is dismissed, so the validators' fixText does not raise an alert
     * while the dialog is closing.
     */
    private boolean closingDialog;
    /**
     * Raw customkey preference. Several places compare this string directly, and other places call
     * CustomKey.currentCustomKeyIs.
     */
    private String customKey;
    /**
     * -1 means no position. In that case updateDocumentRow and refreshParent are skipped.
     */
    private int recordPosition = -1;
    private List<ItemModel> itemList;
    /**
     * -1 until set. updateTotalRowValue writes the current valid quantities here, or 0 when a
     * field is invalid, and totalRowCalculationResponse uses them to split the row total between
     * the normal and the gifted part.
     */
    private double tempQta = -1;
    private double tempQtaGifted = -1;
    /**
     * Quantities loaded for a detail row. They are passed as the "old" values when the parent
     * updates its running totals, so the parent can swap them for the new ones.
     */
    private double oldQta = 0;
    private double oldQtaGifted = 0;
    /**
     * Last package counts from calculatePackageNumberResponse. A failed result keeps the previous
     * count, and addDocumentRow picks one of them by row side.
     */
    private int packageNumberGifted = 0;
    private int packageNumberStandard = 0;
    /**
     * Gift type of this row. null means not chosen yet; the first use then takes it from the
     * header's default, the edited row or the item.
     */
    private GiftType rowGiftType;
    /**
     * VAT percentage of the operation type. addDocumentRow uses it instead of the item's rate only
     * when operationVatCode is set.
     */
    private Double operationVatValue = -1.0;
    /**
     * Record whether job orders and tasks were found, so configViews can show the groups again
     * after hiding them.
     */
    private boolean tasksVisible;
    private boolean jobOrdersVisible;
    /**
     * Item code given through setItemSelected(String). It drives the prefill requests for cart
     * rows and BIS detail rows in onViewCreated.
     */
    private String cacodice;
    /**
     * Increment of the plus and minus buttons and the multiple required by checkForQtaMulti.
     * refreshItem takes it from the item's armoltim, or 1 when that is empty.
     */
    private double stepperValue = 1.0;
    /**
     * null means no choice yet, so the job order responses may preselect the row's or the header's
     * job order. An empty string means the user explicitly chose none.
     */
    private String jobOrderCode;
    private List<JobOrderModel> jobOrdersList;
    /**
     * True when the item's artipart is "DE". It hides quantities, prices and discounts and skips
     * the quantity checks on save.
     */
    private boolean isItemDescriptive;

    /**
     * Set before each price request and cleared 500 ms after the response. While true, the
     * watchers, switches and refresh icon send no new request and the positive button does
     * nothing.
     */
    private boolean priceCalculationInProgress;
    /**
     * Marks a calculation started by a quantity change; cleared together with
     * priceCalculationInProgress.
     */
    private boolean priceCalculationInProgressByQuantityChange;
    /**
     * -1 until a price response arrives. refreshSecondaryPriceLabel shows nothing for BRHEMA while
     * it is -1, and the price watcher hides the difference label.
     */
    private double listPrice = -1.0;
    /**
     * One-shot guards set in onCreate from openType. The first automatic spinner selection,
     * least-price change and quantity change after opening consume them instead of running the
     * user path.
     */
    private boolean firstUniMisFromEdit;
    private boolean firstLeastPriceFromEdit;
    private boolean firstUnitMisFromDetail;
    private boolean firstLeastPriceFromDetail;
    private boolean firstChangeQtaFromEdit;
    private boolean firstChangeQtaFromDetail;
    private boolean firstLatestPriceFromNewCart;
    /**
     * Set by checkCustomKey. It decides the hints, whether the code search also filters by
     * description, and whether the description field gets its own dropdown. No code here sets it
     * back to false.
     */
    private boolean isDescriptionEditable;
    /**
     * Price list and discount list ids for the GERFRIO key. They come from the edited row, the
     * item or the last price response and are saved with the row.
     */
    private String priceListID;
    private String discountsListID;
    /**
     * When true, the next price response keeps the price and discount fields and only refreshes
     * the price-difference label; the response then resets it.
     */
    private boolean updateOnlyPriceDiffLabel;
    /**
     * Minimum unit price for the GERFRIO key. 0 turns the minimum check in addDocumentRow off.
     */
    private double gerfrio_priceLowerLimit;
    /**
     * Price in the alternative unit from the last GERFRIO response.
     * manageFeedbackForPriceCalculation resets it to 0 when a calculation starts.
     */
    private double secondaryPrice;

    /**
     * When true, new cart rows are added to NewDocFragment's list instead of being saved through
     * the presenter.
     */
    private boolean isCartAutomatic;

    /**
     * Root view from onCreateView. hideAmountsFields and configurePackageVisibility look views up
     * in it by id.
     */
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

    /**
     * Watchers created in onViewCreated. The two change watchers mark the price or discounts as
     * custom, totalRowRefreshWatcher asks for a new total, and changeQuantity drives package
     * counts and repricing on quantity edits.
     */
    private TextWatcher changeQuantityDiscounts;
    private TextWatcher changePriceWatcher;
    private TextWatcher totalRowRefreshWatcher;
    private TextWatcher changeQuantity;


    /**
     * Accepts the code field's text only when itemSelected is one of the adapter's items. Each
     * keystroke clears itemSelected, so typed text alone never passes.
     */
    private AutoCompleteTextView.Validator validator = new AutoCompleteTextView.Validator() {
        @Override
        public boolean isValid(CharSequence text) {
            return (((SingleItemSpinnerableAdapter) etItem.getAdapter()).getDataSource()).contains(itemSelected);
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            // Alerts the user unless the dialog is closing; returning an empty string clears the
            // rejected text.
            if (!closingDialog)
                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMessageCodicenonvalido), mContext);
            return "";
        }
    };

    /**
     * Same rule for the description field, checked against the description field's own adapter.
     */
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
        // All five references must exist, otherwise the toggle is ignored.
        if (presenter != null && headInfo != null && item != null && etQta != null && spUnMis != null) {
            String unitMeasure = spUnMis.getSelectedItem() != null ? spUnMis.getSelectedItem().toString() : "";

            // User path: no first-trigger guard is pending and a unit is selected. Otherwise one
            // guard is consumed, the edit guard before the detail guard; the request below is
            // still sent in that case, just without the placeholder text and without marking
            // customLeastPrice.
            if (!firstLeastPriceFromEdit && !firstLeastPriceFromDetail && !firstLatestPriceFromNewCart && spUnMis.getSelectedItem() != null) {
                manageFeedbackForPriceCalculation(true);
                // For the PETRU key the item's second unit replaces the spinner unit when the item
                // has one.
                if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null && !item.getArunmis2().isEmpty())
                    unitMeasure = item.getArunmis2();
                customLeastPrice = true;
            } else if (firstLeastPriceFromEdit)
                firstLeastPriceFromEdit = false;
            else
                firstLeastPriceFromDetail = false;

            // The new-cart guard blocks the request and is then cleared, so only the first toggle
            // while it is set is swallowed.
            if (!priceCalculationInProgress && !firstLatestPriceFromNewCart) {
                priceCalculationInProgress = true;
                // BRHEMA and GERFRIO go through presenter2, and GERFRIO also asks for the latest
                // row price. Other keys use presenter with the quantity text as typed and the
                // chosen list code.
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


    /**
     * Stores dBase in the static field and packs the header, row, open type code and input type
     * into the arguments. The item, code, lists, position and cart mode are plain fields outside
     * the Bundle, so callers set them through the setters before the view is created.
     */
    public static SingleInsFragment newInstance(DocumentHeaderModel headInfo, DocumentRowModel documentRow, OpenType openType, String inputType, DatabaseHelper dBase) {
        SingleInsFragment.dBase = dBase;

        Bundle args = new Bundle();
        SingleInsFragment fragment = new SingleInsFragment();
        args.putParcelable(DOCUMENT_HEADER_KEY, headInfo);
        args.putParcelable(DOCUMENT_ROW_KEY, documentRow);
        args.putInt(OPEN_TYPE_KEY, openType.getCode());
        args.putString(INPUT_TYPE_KEY, inputType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setUnitMeasurementFromStatistics(String unitMeasurementFromStatistics) {
        this.unitMeasurementFromStatistics = unitMeasurementFromStatistics;
    }

    /**
     * Sets item, not itemSelected. onViewCreated reads it for the DETAIL_DOCUMENT_ROW and
     * DOCUMENT_ITEM_DETAIL refresh and for the least-price start state.
     */
    public void setItemSelected(ItemModel itemModel) {
        this.item = itemModel;
    }

    /**
     * This overload stores only the code; onViewCreated uses it for the cart and BIS detail
     * prefill requests.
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
     * This overload fills itemList, which convertRowIntoItemResponse passes on to
     * MultipleInsFragment.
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

    /**
     * Reads the arguments, creates the presenters, sets the one-shot guards from openType and
     * starts observing the view model. The view does not exist yet, so everything here is state
     * only.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            input_type = args.getString(INPUT_TYPE_KEY);
            openType = OpenType.getTypeFromCode(args.getInt(OPEN_TYPE_KEY));
            headInfo = args.getParcelable(DOCUMENT_HEADER_KEY);
            documentRow = args.getParcelable(DOCUMENT_ROW_KEY);
        }

        // The host activity; the later casts to main_activity expect this fragment to run inside
        // it.
        mContext = getActivity();

        //region presenters
        presenter = new SingleInsPresenter(dBase, this, UtilityClass.getIDProfilo(mContext), UtilityClass.getCustomKey(mContext));
        // presenter2 and the view model receive the database through static setters on their
        // companions, not through constructors.
        presenter2 = new SingleInsPresenter2(this, UtilityClass.getIDProfilo(mContext));
        SingleInsPresenter2.Companion.setDBase(dBase);
        orderSummaryPresenter = new OrderSummaryPresenter(this, dBase, UtilityClass.getIDProfilo(mContext));
        //endregion

        parent = (FragmentVisualizer) getParentFragment();
        // Preference value compared by string in several methods, alongside
        // CustomKey.currentCustomKeyIs.
        customKey = UtilityClass.getPreferenceSel(mContext, "customkey");

        // one-shot flags that suppress the first automatic triggers depending on how the fragment was opened
        firstUniMisFromEdit = openType == OpenType.EDIT_DOCUMENT_ROW;
        firstLeastPriceFromEdit = openType == OpenType.EDIT_DOCUMENT_ROW;
        firstUnitMisFromDetail = openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL || openType == OpenType.NEW_CART_ROW;
        firstLeastPriceFromDetail = openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS|| openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL;
        firstChangeQtaFromEdit = openType == OpenType.EDIT_DOCUMENT_ROW;
        firstChangeQtaFromDetail = openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL || openType == OpenType.NEW_CART_ROW;
        firstLatestPriceFromNewCart = openType == OpenType.NEW_CART_ROW;

        //region view model for data gathering & processing and get limit price for item on gerfrio
        viewModel = new ViewModelProvider(this).get(SingleInsViewModel.class);
        SingleInsViewModel.Companion.setDBase(dBase);
        // Item lists from the view model go through itemSearchConfigureResponse, the same handler
        // the presenter's item search answer uses.
        viewModel.getItems().observe(this, dataSource -> {
            itemSearchConfigureResponse(dataSource);
        });

        // Keeps the GERFRIO lower limit current; addDocumentRow compares the row total against it.
        viewModel.getLowerLimitPrice_gerfrio().observe(this, gerfrio_priceLowerLimit -> this.gerfrio_priceLowerLimit = gerfrio_priceLowerLimit);
        //endregion
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks views up. Listeners and visibility come later in onViewCreated and
        // configViews, and a field whose id is missing from the layout stays null, which the null
        // checks elsewhere allow for.
        mContentView = inflater.inflate(R.layout.insert_item_layout, container, false);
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
        // view_12 is the batch field; onClick handles clicks on it by this id.
        tvBatchValue = mContentView.findViewById(R.id.view_12);
        etPackage = mContentView.findViewById(R.id.view_13);
        etNotes = mContentView.findViewById(R.id.view_14);
        tvNoImage = mContentView.findViewById(R.id.tv_insert_item_no_image);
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

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The quantity step buttons show glyphs from this icon font instead of plain text.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/font_awesome_5.otf");

        if (font != null) {
            if (btnQtaPlus != null && btnQtaMinus != null) {
                btnQtaPlus.setTypeface(font);
                btnQtaMinus.setTypeface(font);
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

        // The label resources take a format argument, so passing ":" appends the colon to each
        // label.
        insertColons(tvListLabel, R.string.list_label);
        insertColons(tvPrice, R.string.price_label);
        insertColons(tvDiscounts, R.string.discount_label);
        insertColons(tvBatchLabel, R.string.package_label); //qui i label sono invertiti (errore)
        insertColons(tvPackageLabel, R.string.batch_label); //qui i label sono invertiti (errore)

        // The footer label starts as the normal taxable label; the gift switch toggles it between
        // normal and gifted.
        if (tvSubFooterLabel != null) {
            tvSubFooterLabel.setText(mContext.getString(R.string.taxable_row_label, ": ").toUpperCase());
        }

        // Any change in price, discounts or gifted quantity asks for a new row total through
        // updateTotalRowValue. refreshItem attaches it, so it only runs once an item is known.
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

        // Shared by all five discount fields. Each edit re-checks the whole chain: a field is
        // enabled only when the previous one is enabled and non-zero. With 10, 0 and 5 in the
        // first three fields, field 2 is enabled and fields 3 to 5 are disabled.
        changeQuantityDiscounts = new TextWatcher() {
            String oldValue = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text before the edit is kept so the after-step can tell whether the value
                // really changed.
                oldValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null) {
                    etDis2.setEnabled(etDis1.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis1.getText().toString().trim()) != 0);
                    etDis3.setEnabled(etDis2.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis2.getText().toString().trim()) != 0);
                    etDis4.setEnabled(etDis3.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis3.getText().toString().trim()) != 0);
                    etDis5.setEnabled(etDis4.isEnabled() &&
                            UtilityClass.fromStringToDouble(etDis4.getText().toString().trim()) != 0);
                    refreshSecondaryPriceLabel();

                    // Programmatic setText calls pass through here too. Only a change that starts
                    // from an empty field leaves customPriceOrDiscounts alone, and the "..."
                    // placeholder counts as a previous value.
                    if (!oldValue.isEmpty() && !s.toString().equalsIgnoreCase(oldValue)) {
                        customPriceOrDiscounts = true;
                    }
                }
            }
        };

        // Marks the price as custom on a real change. For BRHEMA, a positive price with a known
        // list price refreshes the difference label; any other price hides it.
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
                if (!oldValue.isEmpty() && !s.toString().equalsIgnoreCase(oldValue)) {
                    customPriceOrDiscounts = true;

                    if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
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

        // Attached to both quantity fields. Every change recomputes the package counts, and a new
        // price is requested only when the normal quantity differs from its value before the edit.
        changeQuantity = new TextWatcher() {
            double oldQtaStandard;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reads etQta even when the edit happens in the gifted field. A gifted-only change
                // therefore leaves oldQtaStandard equal to the current quantity and requests no
                // price.
                oldQtaStandard = UtilityClass.fromStringToDouble(etQta.getText().toString().trim());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (item == null || spUnMis == null || etPackage == null) return;
                boolean isGerfrio = CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext);
                // presenter2 is needed only on the GERFRIO path; all other keys go through
                // presenter.
                boolean isGerfrioAndOL = isGerfrio && presenter2 != null;
                if (presenter != null || isGerfrioAndOL) {
                    String quantity = null;
                    String giftedQuantity = null;

                    // isQuantityValid needs a visible, non-empty, non-zero field. An invalid field
                    // is passed on as null.
                    if (isQuantityValid(etQta)) {
                        quantity = etQta.getText().toString().trim();
                    }

                    if (isQuantityValid(etQtaGifted)) {
                        giftedQuantity = etQtaGifted.getText().toString().trim();
                    }

                    // A positive gifted quantity fixes the row's gift type to the header default
                    // when none was chosen yet.
                    if (UtilityClass.fromStringToDouble(giftedQuantity) > 0) {
                        rowGiftType = (rowGiftType == null) ? headInfo.getGiftType2() : rowGiftType;
                    }

                    // Package counts need a selected unit and at least one valid quantity.
                    if (spUnMis.getSelectedItem() != null && (quantity != null || giftedQuantity != null)) {
                        presenter.calculatePackageNumberRequest(item, quantity, giftedQuantity, spUnMis.getSelectedItem().toString());
                    }

                    // The first change after opening an edit or detail row only fills the field
                    // and does not reprice.
                    if (!priceCalculationInProgress &&
                            !firstChangeQtaFromEdit && !firstChangeQtaFromDetail) {
                        String unMis = null;
                        if (spUnMis.getSelectedItem() != null) {
                            unMis = spUnMis.getSelectedItem().toString();
                        }
                        if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null
                                && !item.getArunmis2().isEmpty()) {
                            unMis = item.getArunmis2();
                        }

                        if (unMis != null) {
                            boolean checkNetPrice = swLeastPrice.isChecked();

                            // While the least-price edit guard is pending, customLeastPrice
                            // mirrors the saved row's flag.
                            if (firstLeastPriceFromEdit) {
                                customLeastPrice = documentRow.isLeastPriceApplied();
                            }
                            // Numeric comparison, so reformatting the same value on focus loss
                            // sends no request.
                            if (oldQtaStandard != UtilityClass.fromStringToDouble(quantity)) {
                                priceCalculationInProgress = true;
                                priceCalculationInProgressByQuantityChange = true;
                                manageFeedbackForPriceCalculation(true);

                                if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                                    if (presenter2 != null) {
                                        presenter2.unitPriceCalculationRequest(headInfo, item,
                                                etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1,
                                                unMis, checkNetPrice, mCodlis, mContext);
                                    }
                                } else {
                                    // GERFRIO uses the combined request only with a valid
                                    // quantity; otherwise it falls back to presenter.
                                    if (isGerfrioAndOL && isQuantityValid(etQta)) {
                                        presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item,
                                                UtilityClass.fromStringToDouble(quantity), unMis, checkNetPrice, mContext);
                                    } else {
                                        presenter.unitPriceCalculationRequest(headInfo, item,
                                                String.valueOf(UtilityClass.fromStringToDouble(quantity)), unMis, checkNetPrice, mCodlis, mContext);
                                    }
                                }
                            }
                        }
                    }

                    // Both quantity guards are cleared after the first change, whichever branch
                    // ran above.
                    firstChangeQtaFromEdit = false;
                    firstChangeQtaFromDetail = false;
                }

                // The multiplier label follows quantity changes only for items with the multiple
                // flag or with an increment above 1.
                if (UtilityClass.fromStringToDouble(etQta.getText().toString()) != oldQtaStandard) {
                    boolean itemHasMultipleFlag = item.getArflgmul() != null && item.getArflgmul().equalsIgnoreCase("S");
                    boolean stepperValueApplied = stepperValue > 1;
                    if (itemHasMultipleFlag || stepperValueApplied) {
                        updateMultiplierLabel(UtilityClass.fromStringToDouble(etQta.getText().toString()));
                    }
                }
            }
        };

        // Code and description can be edited only for new and edited document rows; detail and
        // cart rows keep their item fixed.
        if (etItem != null && etDes != null) {
            boolean isEnabled = openType == OpenType.NEW_DOCUMENT_ROW ||
                    openType == OpenType.EDIT_DOCUMENT_ROW;
            etItem.setEnabled(isEnabled);
            etDes.setEnabled(isEnabled);
        }

        // Must run before the hint block below, which reads the isDescriptionEditable value that
        // checkCustomKey sets.
        checkCustomKey();

        if (etQta != null) {
            etQta.setSelectAllOnFocus(true);
            etQta.setOnFocusChangeListener(this);
        }

        if (btnQtaPlus != null) {
            // Both steppers write the formatted result back into the field, which fires the
            // field's watchers like typed input.
            btnQtaPlus.setOnClickListener((view1) -> updateQtaViaStepper(true, etQta));
        }

        if (btnQtaMinus != null) {
            btnQtaMinus.setOnClickListener((view1) -> updateQtaViaStepper(false, etQta));
        }

        // Gift widgets are wired only when the header exists. setGiftViewVisibility then picks
        // between the gift switch and the gifted quantity field.
        if (tvQtaGifted != null && etQtaGifted != null && swGift != null && headInfo != null) {
            etQtaGifted.setSelectAllOnFocus(true);
            insertColons(tvQtaGifted, R.string.gift_quantity_label);

            setGiftViewVisibility(headInfo.getGift_management(), openType);

            etQtaGifted.setOnFocusChangeListener(this);

            // Toggling the gift switch relabels the footer total as gifted or normal and fixes the
            // gift type to the header default if none was chosen.
            swGift.setOnCheckedChangeListener((compoundButton, b) -> {
                if (tvSubFooterValueSx != null) {
                    tvSubFooterValueSx.setVisibility((etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                    tvSubFooterLabel.setText(mContext.getString(b ? R.string.taxable_gifted_label : R.string.taxable_row_label, ":").toUpperCase());
                }
                rowGiftType = (rowGiftType == null) ? headInfo.getGiftType2() : rowGiftType;
            });

            if (btnQtaGiftedPlus != null) {
                btnQtaGiftedPlus.setOnClickListener((view1) -> updateQtaViaStepper(true, etQtaGifted));
            }

            if (btnQtaGiftedMinus != null) {
                btnQtaGiftedMinus.setOnClickListener((view1) -> updateQtaViaStepper(false, etQtaGifted));
            }
        }

        // Start state of the least-price switch: the header default, replaced by the edited row's
        // flag, or for detail rows by the item's or the cart info's flag. New cart rows keep the
        // header value here.
        if (swLeastPrice != null && headInfo != null) {
            boolean leastPriceOn = headInfo.isLeastPriceOn();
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

            // This first call attaches latestPriceListener after setting the checked state, so
            // that state change sends no request.
            configureSwLeastPrice(headInfo.getEdit_least_price(), leastPriceOn);
        }

        // The batch field works as a click target only; its value comes from the batch picker, so
        // the cursor is hidden.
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

        // Hints depend on isDescriptionEditable, which checkCustomKey has just set.
        if (etItem != null && etDes != null) {
            if (isDescriptionEditable) {
                etItem.setHint(mContext.getString(R.string.search_by_item_or_description_label).toUpperCase());
                etDes.setHint(mContext.getString(R.string.change_description_dialog_title).toUpperCase());
            } else {
                etItem.setHint(mContext.getString(R.string.search_by_item_label, "").toUpperCase());
                etDes.setHint(mContext.getString(R.string.search_by_description_label, "").toUpperCase());
            }
            if (presenter != null) {
                // openType picks the loading request. Cart rows and BIS detail rows prefill from
                // cacodice, and new cart rows use the cart prefill. Plain detail rows refresh from
                // the given item, and all other types, new and edited rows included, load the item
                // search list first.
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

        // Discounts 2 to 5 start disabled; the discount watcher enables them in chain once the
        // earlier fields hold non-zero values.
        if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null && headInfo != null && discount5Group != null) {
            configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());

            etPrice.setSelectAllOnFocus(true);
            etDis1.setSelectAllOnFocus(true);
            etDis2.setSelectAllOnFocus(true);
            etDis3.setSelectAllOnFocus(true);
            etDis4.setSelectAllOnFocus(true);
            etDis5.setSelectAllOnFocus(true);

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

            // Price and discount watchers only mark edits as custom. The total watcher is added
            // later by refreshItem.
            etPrice.addTextChangedListener(changePriceWatcher);
            etDis1.addTextChangedListener(changeQuantityDiscounts);
            etDis2.addTextChangedListener(changeQuantityDiscounts);
            etDis3.addTextChangedListener(changeQuantityDiscounts);
            etDis4.addTextChangedListener(changeQuantityDiscounts);
            etDis5.addTextChangedListener(changeQuantityDiscounts);
        }

        // The parent routes its positive, secondary and negative buttons to this fragment from now
        // on.
        if (parent != null) {
            parent.setOnButtonClick(this);
        }

        if (tvPackageLabel != null && etPackage != null && headInfo != null) {
            configurePackageVisibility();
        }

        // Before an item is known the batch flag is taken as "N", which keeps the batch hidden.
        if (tvBatchLabel != null && tvBatchValue != null && headInfo != null) {
            configureBatchVisibility(headInfo.getFlag_increase_existence(), (item != null ? item.getArfllott() : "N"), headInfo.isHide_amounts_active());
        }

        if (tvJobOrdersLabel != null) {
            tvJobOrdersLabel.setText(mContext.getString(R.string.job_order_label, ": "));
        }

        if (tvTasksLabel != null) {
            tvTasksLabel.setText(mContext.getString(R.string.task_label, ": "));
        }

        // Job orders are requested only when the header enables them. The response shows the
        // groups and may preselect a job order.
        if (headInfo != null && jobOrdersTasksGroup != null && tasksGroup != null) {
            if (headInfo.isJob_order_active()) {
                if (orderSummaryPresenter != null) {
                    orderSummaryPresenter.loadJobOrdersRequest(headInfo.getAccount_code(), headInfo.getAccount_type());
                }
            }

            if (tvJobOrdersValue != null) {
                // Position 0 means "no job order": it clears the code and hides the tasks. Any
                // other position loads that job order's tasks. Either way the task choice is
                // reset.
                tvJobOrdersValue.setOnClickListener((view1) -> {
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.job_order_select_title), "job_order_selection", null, null);
                    GenericStringListFragment genericStringListFragment = GenericStringListFragment.newInstance();
                    GenericRecyclerAdapter listAdapter = new GenericRecyclerAdapter(mContext, jobOrdersList, "job_order_selection");
                    listAdapter.setOnSelectedItemListener((position) -> {
                        UtilityClass.closeKeyboard((main_activity) mContext, genericStringListFragment.getView());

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

                        taskCode = "";
                        taskTypeCode = "";
                        tvJobOrdersValue.setText(jobOrderCode);
                        if (tvTasksValue != null) {
                            tvTasksValue.setText(taskCode);
                        }
                    });
                    // Without a loaded list the picker opens with no adapter.
                    if (jobOrdersList != null) {
                        genericStringListFragment.setAdp(listAdapter);
                    }
                    // Every picker here is shown first and then given its child fragment and size,
                    // in this order.
                    fragmentVisualizer.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
                    fragmentVisualizer.setChildFragment(genericStringListFragment);
                    fragmentVisualizer.setDialogPercentageDimensions(75, 75);
                });
            }

            if (tvTasksValue != null) {
                // Position 0 clears the task and task type; any other position copies both from
                // taskList.
                tvTasksValue.setOnClickListener((view1) -> {
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.task_select_title), "task_selection", null, null);
                    GenericStringListFragment genericStringListFragment = GenericStringListFragment.newInstance();
                    GenericRecyclerAdapter listAdapter = new GenericRecyclerAdapter(mContext, taskList, "job_order_selection");
                    listAdapter.setOnSelectedItemListener((position) -> {
                        UtilityClass.closeKeyboard((main_activity) mContext, genericStringListFragment.getView());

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

        // With hidden amounts the amount widgets and the footer group are hidden from the start.
        if (headInfo != null && headInfo.isHide_amounts_active()) {
            hideAmountsFields();
            if (hideAmountsFooterGroup != null) {
                hideAmountsFooterGroup.setVisibility(View.GONE);
            }
        }

        // Switching the descriptive switch off clears the free description. The positive button
        // saves a descriptive row only when the switch is on and that text is non-empty.
        if (swEnableItemDescriptive != null) {
            swEnableItemDescriptive.setOnCheckedChangeListener((view1, isChecked) -> {
                if (!isChecked && etDes != null) {
                    etDes.setText("");
                }
            });
        }

        // The parent's back button is active only when this fragment shows a DOCUMENT_ITEM_DETAIL.
        FragmentVisualizer fragmentVisualizer = (FragmentVisualizer) getParentFragment();
        if (fragmentVisualizer != null) {
            fragmentVisualizer.setBackBtnActive(openType == OpenType.DOCUMENT_ITEM_DETAIL);
        }
    }

    /**
     * Re-applies every visibility rule for the item that refreshItem has just loaded. A
     * descriptive item hides all quantity, amount and list widgets and shows only the descriptive
     * switch. Other items run the header rules again: least price, batch, discounts, package, job
     * orders, tasks and latest price row. Listeners are re-added at the end. Many views are used
     * without null checks, so the full layout is expected.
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

            // Both groups are hidden first. Only non-descriptive items get them back below, from
            // jobOrdersVisible and tasksVisible.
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


            // The latest price row exists only for the GERFRIO key; descriptive items never show
            // it.
            if(gpLatestPriceRow!=null){
                Boolean isGerfrio = customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue());
                int isGerfrioVisibility = isGerfrio ? View.VISIBLE : View.GONE;
                gpLatestPriceRow.setVisibility(isItemDescriptive ? View.GONE : isGerfrioVisibility);
            }

            if(swEnableItemDescriptive!=null){
                swEnableItemDescriptive.setVisibility(isItemDescriptive ? View.VISIBLE : View.GONE);
                // The descriptive switch starts checked only when an existing descriptive row is
                // edited.
                swEnableItemDescriptive.setChecked(isItemDescriptive && openType == OpenType.EDIT_DOCUMENT_ROW);
            }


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

                if (headInfo != null && headInfo.isHide_amounts_active()) {
                    hideAmountsFields();
                    if (hideAmountsFooterGroup != null)
                        hideAmountsFooterGroup.setVisibility(View.GONE);
                }


                // Same precedence as in onViewCreated, except that a new cart row takes the cart
                // item's latest-price flag, or the header's when no cart model is set. Since this
                // call already has the listener attached, a change of checked state here runs
                // latestPriceListener.
                if (swLeastPrice!=null && headInfo != null){
                    boolean isLeastPriceApplied = headInfo.isLeastPriceOn();

                    // The row, cart item or item being shown overrides the header setting
                    if(openType == OpenType.EDIT_DOCUMENT_ROW && documentRow!=null){
                        isLeastPriceApplied= documentRow.isLeastPriceApplied();
                    }

                    if(openType == OpenType.NEW_CART_ROW){
                        isLeastPriceApplied =  documentItemModel != null ? documentItemModel.getLatestPriceApplied() : headInfo.isLeastPriceOn();
                    }

                    if( (openType == OpenType.DETAIL_DOCUMENT_ROW ||
                            openType == OpenType.DETAIL_DOCUMENT_ROW_BIS) && item!=null)
                        isLeastPriceApplied = item.isLeastPriceApplied();


                    if(openType == OpenType.DETAIL_CART_ROW && itemInfoPlus!=null)
                        isLeastPriceApplied = this.itemInfoPlus.isLeastPriceApplied();


                    configureSwLeastPrice(headInfo.getEdit_least_price(),isLeastPriceApplied);
                }


                // Re-checked with the real item's batch flag now that an item is loaded.
                if (tvBatchLabel != null && tvBatchValue != null){
                    if(headInfo != null)
                        configureBatchVisibility(
                                headInfo.getFlag_increase_existence(), item.getArfllott(),
                                headInfo.isHide_amounts_active());
                }

                // Re-applied because isItemDescriptive may have changed and the discount groups
                // depend on it.
                configurePriceAndDiscountView(
                        headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount()
                );

                //Gestire il visualizza/nascondi le fasi di jobOrders e di Tasks
                jobOrdersTasksGroup.setVisibility(jobOrdersVisible ? View.VISIBLE : View.GONE);
                tasksGroup.setVisibility(tasksVisible ? View.VISIBLE : View.GONE);


                if(tvPackageLabel !=null && etPackage!=null)
                    if(headInfo!=null)
                        configurePackageVisibility();

                // The latest price row label is set only when the row can show.
                if (gpLatestPriceRow!=null){
                    Boolean isGerfrio = customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue());
                    gpLatestPriceRow.setVisibility(isGerfrio? View.VISIBLE:View.GONE);
                    if (tvLatestPriceRowLabel!=null){
                        String latestPriceRowLabelNewString = mContext.getString(R.string.latest_price_label_small_format,":");
                        tvLatestPriceRowLabel.setText(latestPriceRowLabelNewString);
                    }
                }
            }


            // Runs again because the new item's type may now make the description editable.
            checkCustomKey();


            /*Custom item fields, shown only for the BRHEMA custom key*/
            if(managementTypeContainer!=null) {

                // Shown only for the BRHEMA key, for non-descriptive items with a non-empty value;
                // the title falls back to an empty string.
                String carat0Key = item.getCustomf3();
                String carat0Label = item.getCustoml3();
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
                        // The supplier-ordered quantity is shown with the quantity decimals.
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
        // The latest price row value is display-only, also when no item is set.
        if(etLatestPriceRowValue!=null)
            etLatestPriceRowValue.setEnabled(false);

        // Notes can be edited unless the header locks document row notes.
        if (headInfo != null)
            etNotes.setEnabled(!headInfo.isDocumentRowNoteLocked());


        // Runs on every configViews call; each setOn...Listener there replaces the previous
        // listener.
        addListeners();
    }

    /**
     * Wires two long presses and one tap. A long press on the gift label or switch opens the gift
     * type chooser, only within the cloud version rules below. A tap on the list value opens the
     * list picker when the header allows the row list to change.
     */
    private void addListeners(){
        // Two windows: from 300.013 on the header's gift-change flag must also be on, and from
        // 300.006 up to but excluding 300.013 the chooser is allowed without it.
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
        tvListValue.setOnClickListener(v -> {
            Log.i("LIST", "TEST" );
            if(tvListValue != null && headInfo.isRowListEditable()) {
                FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.list_select_title), "list_selection", null, null);
                GenericStringListFragment fragmentSelection = GenericStringListFragment.newInstance();

                // Lists are read from the local database each time the picker opens.
                List codlis = ListModelDB.getLists(dBase, UtilityClass.getIDProfilo(mContext), null, null, "lscodlis", "lscodlis", null, true);
                GenericRecyclerAdapter genericRecyclerAdapter = new GenericRecyclerAdapter(mContext, codlis, "list_selection");

                genericRecyclerAdapter.setOnSelectedItemListener(position -> {
                    // -1 means nothing was picked.
                    if (position != -1) {
                        if (codlis != null && !codlis.isEmpty()) {
                            UtilityClass.closeKeyboard((main_activity) mContext, fragmentSelection.getView());
                            if (codlis.get(position) != null) {
                                String value1 = ((ListModel) codlis.get(position)).getLscodlis();
                                String value2 = ((ListModel) codlis.get(position)).getLsdeslis();
                                mCodlis = value1 != null ? value1 : "";
                                mDeslis = (value2 != null) ? value2 : "";
                                listTypeSelected = ((ListModel) codlis.get(position)).getLstiplis();

                                // Re-applies the price and discount edit rules, which lock those
                                // fields under INGRO when a contract list ("C") was just picked.
                                configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());

                                if (tvListValue != null) {
                                    tvListValue.setText(mCodlis);
                                }
                            }

                            // INGRO copies the list's price and first four discounts into the
                            // fields. Other keys set price and discounts to zero and the package
                            // count to 0. These setText calls go through the watchers like typed
                            // input.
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
     * Offers three gift types. Picking one stores it in rowGiftType, or null for an empty code,
     * rewrites the gift label and closes the chooser.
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
     * Fills a missing gift type from the edited row, or else from the item. The label shows that
     * type's description, or the header's default when still null. The text goes on the gifted
     * quantity label when that is visible, otherwise on the gift switch when visible.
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
        if (tvQtaGifted != null && tvQtaGifted.getVisibility() == View.VISIBLE) {
            tvQtaGifted.setText(gift);
        } else if (swGift != null && swGift.getVisibility() == View.VISIBLE) {
            swGift.setText(gift);
        }
    }

    /**
     * Steps the given quantity field by stepperValue. For items with the multiple flag, plus and
     * minus land on the next or previous multiple.
     */
    private void updateQtaViaStepper(boolean isSum, TextView target){
        if(target != null){
            boolean isMultiple = "S".equalsIgnoreCase(item != null ? item.getArflgmul() : "N");
            double currentQta = UtilityClass.fromStringToDouble(target.getText().toString().trim());
            // Plus on a multiple item rounds up: with increment 6, 10 becomes 10 + (6 - 4) = 12
            // and 12 becomes 18. Without the flag it just adds 6, so 10 becomes 16. Negative
            // values are left unchanged but reformatted.
            if (isSum && currentQta >= 0){
                currentQta += isMultiple ? stepperValue - (currentQta % stepperValue) : stepperValue;
            } else if(!isSum && currentQta > 0) {
                // Minus steps down to the previous multiple. 10 gives module 4 and 10 - 6 - (4 -
                // 6) = 6, 12 gives module 0 and 6, and 4 drops to 0 because 4 - 6 is negative. The
                // remainder uses BigDecimal built from strings, so 0.3 and 0.1 leave 0 rather than
                // a binary leftover.
                double module = isMultiple
                        ? new BigDecimal(String.valueOf(currentQta)).remainder(new BigDecimal(String.valueOf(stepperValue))).doubleValue()
                        : 0.0;
                if(currentQta - stepperValue >= 0) {
                    currentQta = currentQta - stepperValue - (module != 0 ? (module - stepperValue) : 0);
                } else {
                    currentQta = 0;
                }
            }
            // The formatted value goes back into the field, which fires changeQuantity and the
            // total watcher.
            target.setText(UtilityClass.format(String.valueOf(currentQta), UtilityClass.getDigits("Q")).trim());
        }
    }

    /**
     * Shows the increment and how many increments the quantity holds. Quantity 12 with increment 6
     * shows 6 and 2, each formatted with two decimals. A zero quantity empties the label, and an
     * increment of 0 is taken as 1 only for the division.
     */
    private void updateMultiplierLabel(double enteredQta){
        if(tvMultiplierLabel != null){
            if(enteredQta == 0){
                tvMultiplierLabel.setText("");
            } else {
                double stepper = stepperValue != 0 ? stepperValue : 1.0;
                tvMultiplierLabel.setText(mContext.getString(R.string.multiplier_format_label, UtilityClass.format(String.valueOf(stepperValue), 2).trim(), UtilityClass.format(String.valueOf(enteredQta/stepper), 2).trim()));
            }
        }
    }

    /**
     * Hides amount widgets by raw id: price (view_6), discounts (view_7 to view_11), gifted
     * quantity (view_5), batch (view_12), package (view_13), list value (view_15), both switches
     * and the icons. label_8 to label_11 have no field in this class. isQuantityValid needs a
     * visible field, so a hidden gifted quantity counts as invalid everywhere.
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
     * Fills a label whose string resource takes one format argument with ":".
     */
    private void insertColons(TextView textView, int resource){
        if(textView != null){
            textView.setText(mContext.getString(resource, ":"));
        }
    }

    /**
     * A null quantity hides the label. Otherwise it shows the offline moved quantity in the item's
     * first unit, unless amounts are hidden. item must be set.
     */
    @Override
    public void offlineQtaMovedResponse(String qta) {
        if(qta != null) {
            tvOffileMov.setVisibility(headInfo != null && headInfo.isHide_amounts_active() ? View.GONE : View.VISIBLE);
            tvOffileMov.setText(mContext.getString(R.string.offline_load_label, item.getArunmis1(), UtilityClass.format(qta, UtilityClass.getDigits("Q")).trim()));
        } else {
            tvOffileMov.setVisibility(View.GONE);
        }
    }

    /**
     * Runs whenever an item becomes current. It merges itemInfoPlus, resets the temporary
     * quantities and the increment, and fills code, description, units, stock, batch, image and
     * notes. It then attaches the watchers, prefills values by openType and ends with configViews.
     * The code-list pick path calls removeAllListener first, since this method adds the watchers
     * again.
     */
    @Override
    public void refreshItem(ItemModel item){

        // Update the new item in the UI
        if(item != null){

            // integrate the additional item info if present
            if (itemInfoPlus != null)
                item.integrateItemInfo(itemInfoPlus);

            // Temporary quantities go back to -1, so the next footer split starts fresh.
            this.item = item;
            tempQta = -1;
            tempQtaGifted = -1;

            // The increment comes from armoltim; an empty or missing value means 1.
            if (item.getArmoltim() != null && !item.getArmoltim().isEmpty()){
                stepperValue = UtilityClass.fromStringToDouble(item.getArmoltim());
            } else {
                stepperValue = 1;
            }


            if (etItem != null && etDes != null) {
                etItem.setText(item.getCacodice());
                // Description source by openType: the item's ardesart for new and detail rows, the
                // cart model's description for NEW_CART_ROW, and the saved text when an existing
                // row is edited.
                if (openType == OpenType.NEW_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL) {
                    etDes.setText(item.getArdesart());
                } else if (openType == OpenType.NEW_CART_ROW && documentItemModel != null) {
                    etDes.setText(documentItemModel.getItem().getCadesart());
                } else if (openType == OpenType.EDIT_DOCUMENT_ROW && documentRow != null){
                    etDes.setText(documentRow.getItemDescription());
                }
            }

            // Installs a new unit adapter, after which the spinner reports a selection. The first*
            // guards decide whether that selection sends a price request.
            setUniMis(item);

            SaldiMagazzino instance;

            // show existence and availability
            instance = SaldiMagazzino.getInstance();
            // setParameter loads the balance for this code into the shared instance and
            // getBalanceRecord reads it, so the two calls must stay in this order.
            instance.setParameter(item.getCacodice(), dBase, mContext);
            mBalanceData = instance.getBalanceRecord();
            if(tvOnHand != null){
                // The existence value is coloured by sign with the green and red resources.
                tvOnHand.setText(mContext.getString(R.string.existence_label, ": " + UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q")).trim()));
                UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), tvOnHand, mContext, R.color.mnt_green, R.color.it_red);
            }
            if(tvAvailability != null){
                // Availability is drawn as a semaphore from the current availability and the
                // item's semaforo value.
                UtilityClass.setSemaphore(mContext,
                        UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),
                        item.getSemaforo(),
                        tvAvailability,
                        mContext.getString(R.string.availability_small_label, ": ")
                );
            }

            // Batch visibility uses this item's batch flag. isItemDescriptive still holds the
            // previous item's value until the end of this method, and configViews then applies it
            // again.
            if (tvBatchLabel != null && tvBatchValue != null && headInfo != null){
                configureBatchVisibility(headInfo.getFlag_increase_existence(), item.getArfllott(), headInfo.isHide_amounts_active());
            }

            ImageHelper.attachImageToView(itemImageView, tvNoImage, item.getAhimgart(), item.getArdesart(), mContext);

            // Offline moved quantity
            if(tvOffileMov != null && presenter != null){
                // The answer arrives in offlineQtaMovedResponse.
                presenter.offlineQtaMovedRequest(item.getCacodice());
            }

            // Watchers are attached only now that an item exists. etQta gets only changeQuantity:
            // its total refreshes when the price response rewrites etPrice, which carries the
            // total watcher.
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

            // The update-price label routes to onClick, which has no case for its id.
            if(tvUpdatePrice != null){
                tvUpdatePrice.setOnClickListener(this);
            }

            // Notes start from the item's ardessup; an edited row overwrites them with its own
            // notes below.
            if (etNotes != null)
                etNotes.setText(item.getArdessup());



            // Edit branch: every field comes from the saved row, formatted with the price,
            // quantity or discount decimals.
            if(openType == OpenType.EDIT_DOCUMENT_ROW && documentRow != null){

                // Numeric measures are pre-formatted with the digits for price or quantity count depending on the type of measure being worked on.
                int decimalDigits;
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
                // A contract code on the row marks its list as a contract list, which
                // configurePriceAndDiscountView uses for INGRO.
                listTypeSelected = (contractCode != null && !contractCode.isEmpty() )? "C" : null;

                fillView(tvListValue, documentRow.getListDescription());

                // The answer in getListByCodeResponse replaces the list label with the list's
                // description.
                if (presenter2 != null) {
                    presenter2.getListByCodeRequest(mCodlis);
                }

                fillView(etNotes, documentRow.getNotes());

                // This selection is absorbed by firstUniMisFromEdit, so the saved price is not
                // recalculated.
                if (spUnMis != null && unMisAdapter != null) {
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
                updateGiftLabel();

                // Recalculate only the price difference label
                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)){
                    if (presenter2 != null){
                        // Recalculation with the switch off that only updates the difference
                        // label, so the saved price and discounts stay as they are.
                        updateOnlyPriceDiffLabel = true;
                        priceCalculationInProgress = true;
                        presenter2.unitPriceCalculationRequest(headInfo, item, etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1, spUnMis.getSelectedItem().toString(), false, mCodlis, mContext);
                    }
                }

                // For GERFRIO the lower price limit is looked up only when the row has a price
                // list id.
                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext)) {
                    priceListID = documentRow.getPriceListID();
                    discountsListID = documentRow.getDiscountsListID();
                    if (viewModel != null) {
                        if (priceListID != null && !priceListID.isEmpty()) {
                            viewModel.searchPriceLowerLimit(dBase, item, documentRow, headInfo);
                        }
                    }
                }

            } else if (openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DETAIL_CART_ROW || openType == OpenType.DOCUMENT_ITEM_DETAIL) {

                // Loaded quantities become the "old" values for the parent's totals and the
                // starting temporary quantities.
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

                // A least-price state set on the item wins. Otherwise cart rows use the cart info
                // and other detail rows use the header.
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
                    if (openType == OpenType.DETAIL_CART_ROW && itemInfoPlus != null) {
                        if (itemInfoPlus.getArunmis1() != null && !itemInfoPlus.getArunmis1().isEmpty()){
                            unitMisurementSelected = itemInfoPlus.getArunmis1();
                            spUnMis.setSelection(unMisAdapter.getPosition(unitMisurementSelected));
                        }
                    }
                }

                // The gift switch follows the item's adflomag, checked only for "S".
                if(swGift != null){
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

                // For GERFRIO a throwaway row carries the list ids, unit and price so the view
                // model can look up the lower limit.
                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext)) {
                    priceListID = item.getPriceListID();
                    discountsListID = item.getDiscountsListID();
                    if (viewModel != null) {
                        if (priceListID != null && !priceListID.isEmpty()) {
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
                // New cart rows are filled from the cart model. Without one, only the steps
                // outside this block run.
                if (documentItemModel != null) {
                    fillView(etDes, documentItemModel.getItem().getCadesart());

                    // Numeric measures are pre-formatted with the digits for price, discount or quantity.
                    fillView(etPrice,UtilityClass.format(String.valueOf(documentItemModel.getMvprezzo()), UtilityClass.getDigits("P")).trim());
                    fillView(etDis1,UtilityClass.format(String.valueOf(documentItemModel.getMvscont1()), UtilityClass.getDigits("S")).trim());
                    fillView(etDis2,UtilityClass.format(String.valueOf(documentItemModel.getMvscont2()), UtilityClass.getDigits("S")).trim());
                    fillView(etDis3,UtilityClass.format(String.valueOf(documentItemModel.getMvscont3()), UtilityClass.getDigits("S")).trim());
                    fillView(etDis4,UtilityClass.format(String.valueOf(documentItemModel.getMvscont4()), UtilityClass.getDigits("S")).trim());
                    fillView(etQta,UtilityClass.format(String.valueOf(documentItemModel.getQtamov()), UtilityClass.getDigits("Q")).trim());


                    // Re-arms the new-cart guard, so a least-price state change made by
                    // configViews below sends no request.
                    firstLatestPriceFromNewCart = true;

                    // Manage gifted
                    String gifted = documentItemModel.getAdflomag();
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

                    // BRHEMA with a stored cart price, where -1 means none: the switch is restored
                    // without firing latestPriceListener, then only the difference label is
                    // requested.
                    if (presenter2 != null && CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                        if (documentItemModel.getCartRowPrice() != -1) {
                            if (swLeastPrice != null){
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
            // Descriptive state is decided last, and configViews then applies it to the whole
            // form.
            String isDescription = item.getArtipart();
            isItemDescriptive = isDescription != null && isDescription.equalsIgnoreCase("DE");
            configViews();
        }
    }

    /**
     * Stores the operation's VAT code and percentage for addDocumentRow before the normal refresh;
     * a null operation keeps the previous values.
     */
    @Override
    public void refreshItem(ItemModel model , VatOperationTypeModel operationTypeModel) {
        if (operationTypeModel != null) {
            operationVatCode = operationTypeModel.getAcvociva();
            operationVatValue = operationTypeModel.getIvperiva();
        }

        refreshItem(model);
    }

    /**
     * Keeps the cart model for the NEW_CART_ROW fill, then continues with its item.
     */
    @Override
    public void refreshItem(DocumentItemModel documentItemModel, VatOperationTypeModel operationTypeModel) {
        this.documentItemModel = documentItemModel;
        refreshItem(documentItemModel.getItem(), operationTypeModel);
    }

    /**
     * Installs the item adapter on the code field, and on the description field when that is not
     * editable, then wires picking and typing. An EDIT_DOCUMENT_ROW asks for its item only after
     * that. A null or empty list leaves the fields without an adapter.
     */
    @Override
    public void itemSearchConfigureResponse(List<ItemModel> itemModels) {
        if (itemModels != null && !itemModels.isEmpty()) {//adapter deve essere settato per forza prima altrimenti l'autocompleteview crasherebbe
            adp = new SingleItemSpinnerableAdapter(mContext, R.layout.simple_list_item,
                    android.R.layout.simple_spinner_dropdown_item, itemModels);
            etItem.setAdapter(adp);
            etItem.setThreshold(1); // trigger after 1 char
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, kept when the dialog window's width
            // cannot be read.
            int maxWidth = -2;

            FragmentVisualizer parent = (FragmentVisualizer) getParentFragment();
            if (parent != null) {
                // The parent's dialog or window may be missing; the exception is caught and the
                // default width kept.
                try {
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
                    // New cart rows keep their prefilled values. Other types clear price,
                    // discounts, quantities and batch before the new item fills them.
                    if (openType != OpenType.NEW_CART_ROW) {
                        resetAllViews(true, false);
                    }
                    // Detaches the watchers that refreshItem is about to attach again.
                    removeAllListener();
                    refreshItem(itemSelected);
                    // Removing the validator keeps the picked text from being rejected.
                    etItem.setValidator(null);

                }
            });
            etItem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit forgets the picked item and installs the validator. The search
                    // covers the code, plus the description when the description is editable.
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

            // A separate description dropdown exists only while the description cannot be typed
            // freely.
            if (!isDescriptionEditable) {
                etDes.setAdapter(adp);
                etDes.setThreshold(1); // trigger after 1 char
                etDes.setDropDownWidth(maxWidth);
                etDes.setOnClickListener(e -> etDes.showDropDown());

                // Unlike the code list, this path does not clear the form or detach the watchers
                // before refreshItem.
                etDes.setOnItemClickListener((parent1, v, position, id) -> {
                    itemSelected = (ItemModel) parent1.getItemAtPosition(position);
                    UtilityClass.closeKeyboard((main_activity) mContext, etItem);

                    if (itemSelected != null) {
                        refreshItem(itemSelected);
                        etDes.setValidator(null);
                        etItem.setValidator(null);

                    }
                });

                etDes.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        itemSelected = null;
                        etDes.setValidator(validatorDes);
                        // Typing here filters by description only.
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

            // Prefill of the edited row's item comes after the adapter is set.
            if (openType == OpenType.EDIT_DOCUMENT_ROW && presenter != null && documentRow != null) {
                String code = documentRow.getItemCode();
                if (code != null && !code.isEmpty()) {

                    presenter.preFillRequest(code, headInfo.getAntipope(), headInfo.getAncatope());
                }
            }

        }

    }

    /**
     * Only a NOT_FOUND error, the outcome this class treats as a usable result, updates the
     * footers. Decimals come from the header, or 3 when the header says -1.
     */
    @Override
    public void totalRowCalculationResponse(Result r) {
        if (r.getError() == Result.ErrorResult.NOT_FOUND) {
            if (tvSubFooterValue != null) {
                int decimalsToShow = headInfo.getDecimal_total_row_digits();
                if(tvSubFooterLabelSx!=null && tvSubFooterValueSx!=null) {
                  // Gift switch on: the left footer pair is hidden.
                  if (swGift!=null && swGift.getVisibility() == View.VISIBLE && swGift.isChecked()) {

                        tvSubFooterLabelSx.setVisibility(View.GONE);
                        tvSubFooterValueSx.setVisibility(View.GONE);
                        String s = UtilityClass.format(r.getStringResult(), decimalsToShow != -1 ? decimalsToShow : 3).trim();
                        tvSubFooterValueSx.setText(s);

                    } else {
                      // The condition comes down to tempQtaGifted <= 0. With no gifted part, the
                      // left footer pair is hidden.
                      if (!(tempQtaGifted > 0) && !(tempQta > 0  && tempQtaGifted > 0)) {

                            tvSubFooterLabelSx.setVisibility(View.GONE);
                            tvSubFooterValueSx.setVisibility(View.GONE);

                        } else {
                            tvSubFooterLabelSx.setVisibility(View.VISIBLE);
                            tvSubFooterValueSx.setVisibility(View.VISIBLE);
                            // Gifted share of the total: a total of 50 for quantity 5 with 2
                            // gifted gives 50 / 5 * 2 = 20. With no normal quantity the request
                            // used the gifted quantity, so the total itself is the gifted value.
                            String formattedUnitPrice = tempQta>0? String.valueOf((r.getDoubleResult() / tempQta) * tempQtaGifted): r.getStringResult();
                            String s = UtilityClass.format(formattedUnitPrice, decimalsToShow != -1 ? decimalsToShow : 3).trim();
                          tvSubFooterValueSx.setText(s);
                        }
                    }
                }
                // The main footer shows 0 when there is no positive normal quantity.
                String s = UtilityClass.format(tempQta>0 ? r.getStringResult():"0", decimalsToShow != -1 ? decimalsToShow : 3).trim();
                tvSubFooterValue.setText(s);

            }
        }

    }

    /**
     * Builds the text under the price. BRHEMA gets the difference from the list price and GERFRIO
     * the price in the other unit; other keys get an empty label.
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
                            // Only discounts 1 to 4 enter the net price. With flag_no_increase
                            // every discount is forced negative, so 10 becomes -10.
                            double d1i = discount1, d2i = discount2, d3i = discount3, d4i = discount4;
                d1i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d1i) : d1i;
                d2i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d2i) : d2i;
                d3i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d3i) : d3i;
                d4i = headInfo.isFlag_no_increase() ? -1 * Math.abs(d4i) : d4i;


                // Net price: 100 with discounts -10 and 0 gives 100 * 0.9 = 90. Against list price
                // 100 that is a -10 difference, shown as -10 with one decimal and the list price
                // with three.
                double finalPrice = totalPrice*(  1+(d1i/100))*(1+(d2i/100))*(1+(d3i/100))*(1+(d4i/100) );
                double differenceValue = finalPrice - listPrice;
                String s;
                // percentage difference from the list price, or the plain price when there is no list price
                if (listPrice > 0) {
                     s = UtilityClass.format(String.valueOf((differenceValue / listPrice) * 100), 1).trim() + "% da " + UtilityClass.format(String.valueOf(listPrice), 3).trim();
                } else {
                     // A list price of 0 shows the net price instead of a percentage, so there is
                     // no division by zero.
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

    /**
     * Handles the single-result price answer, for presenter and for BRHEMA requests. listPrice
     * keeps the last non-least-price list price. After 500 ms the price, four discounts and list
     * data are written, unless only the difference label was asked for. Both calculation flags
     * then clear, which allows new requests and the positive button again.
     */
    @Override
    public void unitPriceCalculationResponse(PriceResult r) {
        if (r != null && etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && tvListValue != null && headInfo != null) {

            if(!r.isLeastPrice()){
                listPrice = r.getListPrice();
            }

            new Handler().postDelayed(() -> {
                int decimalsToShow = headInfo.getDecimal_price_digits();
                if (headInfo.getDecimal_price_digits() == -1)
                    decimalsToShow = UtilityClass.getDigits("P");

                if (!updateOnlyPriceDiffLabel) {
                    etPrice.setText(UtilityClass.format(String.valueOf(r.getPrezzo()), decimalsToShow).trim());
                    // Discounts go through manageDiscount with flag_no_increase, and a result
                    // other than NOT_FOUND empties the field. Discount 5 is never written here.
                    Result discount1Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto1()), headInfo.isFlag_no_increase());
                    Result discount2Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto2()), headInfo.isFlag_no_increase());
                    Result discount3Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto3()), headInfo.isFlag_no_increase());
                    Result discount4Result = DocumentLocalModel.manageDiscount(String.valueOf(r.getSconto4()), headInfo.isFlag_no_increase());
                    etDis1.setText(discount1Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount1Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    etDis2.setText(discount2Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount2Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    etDis3.setText(discount3Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount3Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    etDis4.setText(discount4Result.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(discount4Result.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                    listCodeSelected= r.getCodlis();
                    contractSelected = r.getContra();
                    listDiscountSelected = r.getLissco();
                    listDescripitonSelected = r.getDeslis();
                    // A list the user picked stays on the label; otherwise the calculated list
                    // description shows.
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

    /**
     * GERFRIO answer with three results: the unit price, the price in the alternative unit, and
     * the latest price of a previous row for this item.
     */
    @Override
    public void unitPriceCalculationResponseForBothUnMisAndLatestPrice(PriceResult priceResult, PriceResult altAndVapendPrice, PriceResult latestPriceForRowResponse) {

        if (priceResult != null && etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && tvListValue != null && headInfo != null) {

            // Here listPrice takes the unit price itself, not getListPrice.
            if(!priceResult.isLeastPrice()){
                listPrice = priceResult.getPrezzo();
            }


            new Handler().postDelayed(() -> {
                int decimalsToShow = headInfo.getDecimal_price_digits();
                if (headInfo.getDecimal_price_digits() == -1)
                    decimalsToShow = UtilityClass.getDigits("P");

                if (!updateOnlyPriceDiffLabel) {
                    // Label-only refreshes, such as a unit change on a cart detail row, keep price
                    // and discounts but still take list codes, the lower limit and list ids below.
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

                // All update flags are cleared even when nothing was written, so the next response
                // is applied in full.
                updateOnlyPriceDiffLabel = false;
                priceCalculationInProgressByQuantityChange = false;
                priceCalculationInProgress = false;

                // Runs 500 ms after the response. In this branch altAndVapendPrice must be
                // non-null.
                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext)) {
                    secondaryPrice = altAndVapendPrice.getPrezzo();

                    if(secondaryPriceLabel!=null){
                        secondaryPriceLabel.setText(secondaryLabelValue_gerfrio(priceResult.getUnmis(),altAndVapendPrice.getUnmis()));
                    }
                    if (etLatestPriceRowValue != null) {
                        // Shows the latest row total. Its secondary label converts that row's unit
                        // price to the selected unit, then applies its four discounts as (1 + d /
                        // 100) factors: 10 with -10 and -5 gives 10 * 0.9 * 0.95 = 8.55.
                        if (latestPriceForRowResponse != null && latestPriceForRowResponse.isLatestPriceFound()) {

                                String s = UtilityClass.format(String.valueOf(latestPriceForRowResponse.getTotriga()), decimalsToShow).trim();
                                etLatestPriceRowValue.setText(s);
                            if (tvLatestPriceRowSecondaryLabel != null) {
                                double unitPriceForSelectedUnMis = convertPriceByUnitOfMeasurement(latestPriceForRowResponse.getPrezzo(), priceResult.getUnmis());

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

    /**
     * A gifted price result, when present, supplies every value. Otherwise the normal result does,
     * and with neither the values are zeros and empty codes. listPrice comes only from the normal
     * result, and the difference label is refreshed in every case.
     */
    @Override
    public void unitPriceCalculationResponse(PriceResult priceResult, PriceResult priceResultGifted) {

        // Aggiornamento valori
        if (priceResult != null) {
            listPrice = priceResult.getListPrice();
        }

        // Visualizzo il valore calcolato dopo un po'
        Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(() -> {

            // Recupero il numero di decimali
            int decimalDigits = headInfo.getDecimal_price_digits();
            if (decimalDigits == -1) {
                decimalDigits = UtilityClass.getDigits("P");
            }

            // Aggiornamento valori
            // Se richiesto update solo della label relativa alla differenza di prezzo, non aggiorno altre cose
            if (!updateOnlyPriceDiffLabel) {
                double valuePrice = priceResultGifted != null ? priceResultGifted.getPrezzo() : (priceResult != null ? priceResult.getPrezzo() : 0);
                etPrice.setText(UtilityClass.format(String.valueOf(valuePrice), decimalDigits).trim());
                double valueDis1 = priceResultGifted != null ? priceResultGifted.getSconto1() : (priceResult != null ? priceResult.getSconto1() : 0);
                double valueDis2 = priceResultGifted != null ? priceResultGifted.getSconto2() : (priceResult != null ? priceResult.getSconto2() : 0);
                double valueDis3 = priceResultGifted != null ? priceResultGifted.getSconto3() : (priceResult != null ? priceResult.getSconto3() : 0);
                double valueDis4 = priceResultGifted != null ? priceResultGifted.getSconto4() : (priceResult != null ? priceResult.getSconto4() : 0);

                // Gestione no_increase
                Result res1 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis1), headInfo.isFlag_no_increase());
                Result res2 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis2), headInfo.isFlag_no_increase());
                Result res3 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis3), headInfo.isFlag_no_increase());
                Result res4 = DocumentLocalModel.manageDiscount(String.valueOf(valueDis4), headInfo.isFlag_no_increase());

                // Check errori
                etDis1.setText(res1.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res1.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                etDis2.setText(res2.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res2.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                etDis3.setText(res3.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res3.getStringResult(), UtilityClass.getDigits("S")).trim() : "");
                etDis4.setText(res4.getError() == Result.ErrorResult.NOT_FOUND ? UtilityClass.format(res4.getStringResult(), UtilityClass.getDigits("S")).trim() : "");


                // Alla fine aggiorno anche codici relativi a lista, contratto e sconti lista
                listCodeSelected = priceResultGifted != null ? priceResultGifted.getCodlis() : (priceResult != null ? priceResult.getCodlis() : "");
                contractSelected = priceResultGifted != null ? priceResultGifted.getContra() : (priceResult != null ? priceResult.getContra() : "");
                listDiscountSelected = priceResultGifted != null ? priceResultGifted.getLissco() : (priceResult != null ? priceResult.getLissco() : "");
                listDescripitonSelected = priceResultGifted != null ? priceResultGifted.getDeslis() : (priceResult != null ? priceResult.getDeslis() : "");
                tvListValue.setText(listDescripitonSelected);
            }

            // In ogni caso, alla fine richiamo refresh della label prezzo rispetto a listino
            refreshSecondaryPriceLabel();

            // Riporto flag senza update solo label a false
            updateOnlyPriceDiffLabel = false;

            // Calcolo prezzo terminato
            priceCalculationInProgressByQuantityChange = false;
            priceCalculationInProgress = false;
        }, 500);

    }

    /**
     * Builds "Prz. al <unit>: <price>" plus the quantity conversion, or an empty string when there
     * is no alternative unit. The price is secondaryPrice times the factor of discounts 1 to 4: 20
     * with -10 and -5 gives 20 * 0.9 * 0.95 = 17.1. If any discount is not NOT_FOUND the factor
     * stays 1.
     */
    private String secondaryLabelValue_gerfrio(String gerfrio_key_to_get, String gerfrio_label_to_get)
    {
        int decimalDigits = headInfo.getDecimal_price_digits();
        if (decimalDigits == -1) {
            decimalDigits = UtilityClass.getDigits("P");
        }

        String result = "";

        if (gerfrio_label_to_get != null && !gerfrio_label_to_get.isEmpty()) {
            double moltiplicatore_scontoone =1;
            Result res1 = DocumentLocalModel.manageDiscount(etDis1.getText().toString(), headInfo.isFlag_no_increase());
            Result res2 = DocumentLocalModel.manageDiscount(etDis2.getText().toString(), headInfo.isFlag_no_increase());
            Result res3 = DocumentLocalModel.manageDiscount(etDis3.getText().toString(), headInfo.isFlag_no_increase());
            Result res4 = DocumentLocalModel.manageDiscount(etDis4.getText().toString(), headInfo.isFlag_no_increase());
            if(res1.getError() == Result.ErrorResult.NOT_FOUND &&
                    res2.getError() == Result.ErrorResult.NOT_FOUND &&
                    res3.getError() == Result.ErrorResult.NOT_FOUND &&
                    res4.getError() == Result.ErrorResult.NOT_FOUND )
                moltiplicatore_scontoone =(  (1 + res1.getDoubleResult()/100)
                        * (1 + res2.getDoubleResult()/100 )
                        * (1 + res3.getDoubleResult()/100)
                        * (1 + res4.getDoubleResult()/100) );
            result =  "Prz. al " + gerfrio_label_to_get + ": "
                    + UtilityClass.format(String.valueOf(secondaryPrice * moltiplicatore_scontoone), decimalDigits).trim()
                    + getGerfrioIIUnitLabel(gerfrio_key_to_get, gerfrio_label_to_get);
        }

        return result;
    }

    // Costruisce l'etichetta di conversione della quantità tra unità di misura
    private String getGerfrioIIUnitLabel(String pricePrefixLabel, String secondaryPriceUnit){
        // Recupero quantità se inserita
        double qty = 0;
        // A field that reads as 0 yields an empty suffix.
        if (etQta != null) {
            qty = UtilityClass.fromStringToDouble(etQta.getText().toString());

        }

        // Se quantità a zero o nulla oppure item non valorizzato, non ho nulla da mostrare
        if (qty == 0) {
            return "";
        }
        if (item == null || item.getArunmis1() == null || item.getArunmis1().isEmpty() || item.getArunmis2() == null || item.getArunmis2().isEmpty()) {
            return "";
        }

        // Se richiesta unità di misura coincidente con quella proposta, converto
        // utilizzando la regola dell'articolo
        double convertedQty = 1;
        // Converts the typed quantity with the item's ratio armoltip and operator aroperat.
        // Selected unit PZ equal to arunmis1, ratio 12 and "*" turn quantity 3 into " (3 PZ = 36
        // CT)". For arunmis2 the rule is inverted, and a unit matching neither leaves the
        // converted quantity at 1.
        double ratio = UtilityClass.fromStringToDouble(item.getArmoltip());
        String unitaOp = item.getAroperat();
        if (item.getArunmis1().equalsIgnoreCase(pricePrefixLabel)) {

            // Regola diretta: se / divido, altrimenti moltiplico
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                convertedQty = qty / ratio;
            }
            else {
                convertedQty = qty * ratio;
            }
        }
        // Se richiesta unità di misura coincidente con quella proposta
        else if (item.getArunmis2().equalsIgnoreCase(pricePrefixLabel)) {
            // Regola inversa: se / moltiplico, altrimenti divido
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                convertedQty = qty * ratio;
            }
            else {
                convertedQty = qty / ratio;
            }
        }

        return " (" + UtilityClass.format(String.valueOf(qty), 2).trim() + " " + pricePrefixLabel + " = " +
                UtilityClass.format(String.valueOf(convertedQty), 2).trim() + " " + secondaryPriceUnit + ")";

    }

    /**
     * Turns a price into the price for the asked unit. divisor becomes ratio or 1 / ratio by the
     * asked unit and aroperat, then "*" multiplies and any other operator divides. With "*" and
     * ratio 12, asking arunmis2 gives 120 * (1 / 12) = 10 and arunmis1 gives 1440. With "/",
     * arunmis1 gives 120 / (1 / 12) = 1440 and arunmis2 gives 10.
     */
    private double convertPriceByUnitOfMeasurement(double priceToConvert, String unitOfMisurAsked) {
        if (item == null) {
            return 0;
        }
        // Returns 0 when either unit is empty, so the caller shows 0 rather than a converted
        // price.
        if (item.getArunmis1().isEmpty() || item.getArunmis2().isEmpty()) {
            return 0;
        }

        // Se richiesta unità di misura coincidente con quella proposta uso lo stesso moltiplicatore
        double ratio = UtilityClass.fromStringToDouble(item.getArmoltip());
        double divisor = 1;
        String unitaOp = item.getAroperat();
        if (unitOfMisurAsked.equalsIgnoreCase(item.getArunmis1())) {

            // Regola diretta: se / divido, altrimenti moltiplico
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                divisor = divisor / ratio;
            }
            else {
                divisor = divisor * ratio;
            }
        }
        // Se richiesta unità di misura coincidente con quella proposta
        else if (unitOfMisurAsked.equalsIgnoreCase(item.getArunmis2())) {
            // Regola inversa: se / moltiplico, altrimenti divido
            if (unitaOp != null && unitaOp.equalsIgnoreCase("/")) {
                divisor = divisor * ratio;
            }
            else {
                divisor = divisor / ratio;
            }
        }
        // Se i dati non matchano non faccio nulla per sicurezza
        else {
            divisor = 1;
        }

        // Calcolo a seconda dell'unità di misura
        if (unitaOp != null && unitaOp.equalsIgnoreCase("*")) {
            return priceToConvert * divisor;
        }
        // Altrimenti considero operativo come divisione come default
        else {
            return priceToConvert / divisor;
        }


    }

    /**
     * Marks a running calculation. Price, discounts and footer show "...", the secondary labels
     * clear and secondaryPrice goes back to 0. The latest price value shows "..." whatever started
     * says.
     */
    @Override
    public void manageFeedbackForPriceCalculation(boolean started) {

        // Pulisco
        if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null && tvSubFooterValue != null) {
            if (started) {
                etPrice.setText("...");
                etDis1.setText("...");
                etDis2.setText("...");
                etDis3.setText("...");
                etDis4.setText("...");
                etDis5.setText("...");
                tvSubFooterValue.setText("...");
                if (secondaryPriceLabel != null) {
                    secondaryPriceLabel.setText("");
                }
                if (tvLatestPriceRowSecondaryLabel != null) {
                    tvLatestPriceRowSecondaryLabel.setText("");
                }
                secondaryPrice = 0;
            }
        }

        // Mostro '...' nel campo prezzo ultima riga se presente
        if (etLatestPriceRowValue != null) {
            etLatestPriceRowValue.setText("...");
        }
    }

    /**
     * Keeps the last good count for any result that is not NOT_FOUND and shows the sum: 3 standard
     * and 1 gifted show 4.
     */
    @Override
    public void calculatePackageNumberResponse(Result packageNumberStandardResult, Result packageNumberGiftedResult) {
        if (etPackage != null) {
            if (packageNumberStandardResult.getError() == Result.ErrorResult.NOT_FOUND) {
                packageNumberStandard = packageNumberStandardResult.getIntResult();
            }
            if (packageNumberGiftedResult.getError() == Result.ErrorResult.NOT_FOUND) {
                packageNumberGifted = packageNumberGiftedResult.getIntResult();
            }
            etPackage.setText(String.valueOf(packageNumberStandard + packageNumberGifted));
        }
    }

    /**
     * Toasts insert or update success, or failure. Only a NEW_CART_ROW closes the dialog here.
     */
    @Override
    public void saveCartRowResponse(boolean isSaved) {
        int resource = openType == OpenType.NEW_CART_ROW ? R.string.item_cart_insert_ok_label : R.string.item_cart_update_ok_label;
        Toast.makeText(mContext, mContext.getString(isSaved ? resource : R.string.item_cart_insert_ko_label), Toast.LENGTH_SHORT).show();
        if ((openType == OpenType.NEW_CART_ROW) && (parent != null)) {
            closingDialog = true;
            parent.dismiss();
        }
    }

    @Override
    public void convertRowIntoItemResponse(ItemModel itemModel) {
        // A null model or a missing parent ends here without closing the dialog.
        if (itemModel == null) {
            return;
        }

        // Recupero riferimento a fragment visualizer padre
        FragmentVisualizer fragmentVisualizerParent = (FragmentVisualizer) getParentFragment();
        if (fragmentVisualizerParent == null) {
            return;
        }

        // Comportamenti a seconda del tipo di riga selezionata da cui partire per il parsing
        if (openType == OpenType.DETAIL_DOCUMENT_ROW) {
            // Recupero riferimenti a documento
            MultipleInsFragment mFragment = (MultipleInsFragment) fragmentVisualizerParent.getChildFragmentManager().findFragmentByTag("item_group");
            if (mFragment != null) {

                // Aggiorno conteggi totali preventivi nel fragment
                mFragment.addItem(itemModel);
                // The parent's totals swap the loaded quantities for the current ones, in the
                // item's first unit, normal and gifted separately.
                mFragment.updateTotalQuantity(oldQta, UtilityClass.fromStringToDouble(etQta.getText().toString()), itemModel.getArunmis1(), false); // normali
                mFragment.updateTotalQuantity(oldQtaGifted, UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()), itemModel.getArunmis1(), true); // omaggi
                mFragment.updateItemListView(itemList, 2, false);
            }
            // Chiudo
            fragmentVisualizerParent.callBackFragment("item_group");
        }
        // Comportamenti a seconda del tipo di riga selezionata da cui partire per il parsing
        else if ((openType == OpenType.DETAIL_DOCUMENT_ROW_BIS) || (openType == OpenType.DETAIL_CART_ROW)) {
            // Imposto record
            UtilityClass.addRecordList(recordPosition, itemModel.toRecord(), orderList);

            // Aggiorno carrello e lista
            refreshParent();

            // Chiudo
            closingDialog = true;
            // Set before the dismiss so the validators stay silent while the dialog closes.
            fragmentVisualizerParent.dismiss();
        }
    }

    @Override
    public void removeItemFromCartResponse(boolean isDeleted) {

        // Messaggio di esito
        String message = mContext.getString(R.string.remove_single_item_msg);

        // Rimozione effettuata
        if (isDeleted && spUnMis != null && item != null) {
            // Aggiorno fragmanet padre
            InsMultipleLineFragment contentFrame = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
            // Totals drop by the loaded quantities, passed with 0 as the new value, and the parent
            // reloads its items. The dialog closes only when deletion succeeded and both the item
            // and the unit spinner exist; otherwise the error message is shown.
            if (contentFrame != null && spUnMis.getSelectedItem() != null) {
                contentFrame.removeItem(item.getCacodice());
                contentFrame.SearchArticoli();
                contentFrame.updateTotalQuantity(oldQta, 0, spUnMis.getSelectedItem().toString(), false);
                contentFrame.updateTotalQuantity(oldQtaGifted, 0, spUnMis.getSelectedItem().toString(), true);
            }

            // Dismetto il dialog
            if (parent != null) {
                closingDialog = true;
                parent.dismiss();
            }
        } else {
            // Messaggio di errore: la delete non è andata a buon fine
            message = mContext.getString(R.string.query_delet_error_msg);
        }

        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void convertRowIntoDocumentItemResponse(DocumentItemModel documentItemModel) {
        if (documentItemModel == null) {
            return;
        }

        // Recupero riferimento a fragment visualizer padre
        FragmentVisualizer fragmentVisualizerParent = (FragmentVisualizer) getParentFragment();
        if (fragmentVisualizerParent == null) {
            return;
        }

        // Recupero riferimenti a documento
        DocumentItemsFragment mFragment = (DocumentItemsFragment) fragmentVisualizerParent.getChildFragmentManager().findFragmentByTag("document_items_fragment");
        // The items fragment gets the converted model and redraws the row at recordPosition before
        // control returns to it.
        if (mFragment != null) {
            mFragment.updateItemSelectedMap(documentItemModel);
            mFragment.updateDocumentItemRow(recordPosition);
        }

        // Chiudo
        fragmentVisualizerParent.callBackFragment("document_items_fragment");
    }

    private void setUniMis(ItemModel item) {
        if (item == null || spUnMis == null) {
            return;
        }

        // Order: caunimis first, then arunmis1 and arunmis2, each moved to the top when it equals
        // arunmism and otherwise appended. caunimis A, arunmis1 B, arunmis2 C with arunmism C
        // gives [C, A, B]. Nothing is de-duplicated, so a unit equal to caunimis appears twice.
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

        if (unitMis2 != null && !unitMis2.isEmpty()) {
            if (unitMis2.equalsIgnoreCase(arunmism)) {
                listUniMis.add(0, unitMis2);
            } else {
                listUniMis.add(unitMis2);
            }
        }
        unMisAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, listUniMis);

        spUnMis.setAdapter(unMisAdapter);

        // A missing header or edit flag "X" locks the spinner on its first entry.
        if (headInfo == null || headInfo.getEdit_unit_of_measurement().equalsIgnoreCase("X")) {
            spUnMis.setFocusable(false);
            spUnMis.setEnabled(false);
            spUnMis.setBackgroundResource(0);

        }

        // The spinner reports its first selection after the adapter is set. The guards below
        // separate that automatic call from a user change.
        spUnMis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The listener does nothing until the presenter, header, quantity field, spinner
                // and switch all exist.
                if (presenter == null || headInfo == null || etQta == null || spUnMis == null || swLeastPrice == null) {
                    return;
                }

                if (item != null && item.getCacodice() != null && !item.getCacodice().isEmpty()) {
                    // Automatic path: a pending edit or detail guard, or no selection.
                    if (firstUniMisFromEdit || firstUnitMisFromDetail || spUnMis.getSelectedItem() == null) {
                        // Detail guard: take the unit, then reprice unless the user already
                        // changed price or discounts. Cart detail rows keep their values and, for
                        // GERFRIO, refresh only the labels; that branch does not set
                        // priceCalculationInProgress.
                        if (firstUnitMisFromDetail && spUnMis.getSelectedItem() != null) {
                            firstUnitMisFromDetail = false;
                            unitMisurementSelected = spUnMis.getSelectedItem().toString();

                            if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null && !item.getArunmis2().isEmpty()) {
                                unitMisurementSelected = item.getArunmis2();
                            }

                            if (!customPriceOrDiscounts && !priceCalculationInProgress) {
                                if (openType != OpenType.DETAIL_CART_ROW) {
                                    manageFeedbackForPriceCalculation(true);
                                    priceCalculationInProgress = true;
                                    if (CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext) && presenter2 != null) {
                                        presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, (swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked()), mContext);
                                    } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext) && presenter2 != null) {
                                        presenter2.unitPriceCalculationRequest(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, swLeastPrice.isChecked(), mCodlis, mContext);
                                    } else {
                                        presenter.unitPriceCalculationRequest(headInfo, item, (etQta != null ? etQta.getText().toString() : "1"), unitMisurementSelected, swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked(), mCodlis, mContext);
                                    }
                                } else {

                                    if (customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue())) {
                                        updateOnlyAlternatePriceLabel = true;
                                        updateOnlyLatestPriceRow = true;
                                        presenter2.unitPriceCalculationRequestForBothUnMisAndLatestPrice(headInfo, item, (etQta != null ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : 1), unitMisurementSelected, (swLeastPrice.getVisibility() == View.VISIBLE && swLeastPrice.isChecked()), mContext);
                                    }
                                }

                            }

                        } else {
                            // Edit guard: the saved price stays and only the guard is consumed.
                            firstUniMisFromEdit = false;
                        }
                    } else {
                        // User change: clear price, discounts, quantities and batch, except for
                        // new cart rows, then reprice with the new unit.
                        unitMisurementSelected = spUnMis.getSelectedItem().toString();

                        if (openType != OpenType.NEW_CART_ROW) {
                            resetAllViews(true, (openType == OpenType.NEW_CART_ROW));
                        }
                        firstUnitMisFromDetail = false;

                        if (customKey != null && customKey.equalsIgnoreCase("PETRU") && item.getArunmis2() != null && !item.getArunmis2().isEmpty()) {
                            unitMisurementSelected = item.getArunmis2();
                        }

                        // A running calculation blocks the request, and no placeholder is shown.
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
                    // An item without a code cannot be priced; a snackbar says so.
                    UtilityClass.callAlertSnackbarNoAction(mContentView, mContext.getString(R.string.txMessageNoCodart), mContext);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * presenter2 gets its own onDestroy. presenter was already cleared in onDestroyView.
     */
    @Override
    public void onDestroy() {
        presenter = null;
        if (presenter2 != null) {
            presenter2.onDestroy();
        }
        presenter2 = null;
        super.onDestroy();
    }

    /**
     * Opens the item's other data in a new FragmentVisualizer; without an item nothing happens.
     */
    private void openOtherData() {
        if (item != null) {
            ItemOtherInfoFragment itemOtherInfoFragment = ItemOtherInfoFragment.newInstance(item, null);
            FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.other_data_label), "ItemOtherInfoFragment", null, null);
            FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
            fragmentVisualizer.setChildFragment(itemOtherInfoFragment);
            fragmentVisualizer.show(ft, "FragmentVisualizer");
        }
    }

    @Override
    public void onClick(View view) {

        // Every handled view works on the current item, so clicks before an item is known are
        // ignored.
        if (item == null) {
            return;
        }

        String cacodice = item.getCacodice();

        switch (view.getId()) {

            case R.id.iv_refresh_item_icon:
                // downloadSingleItem fetches the item and then calls this handler. The handler
                // reloads the item from the local database, refreshes the form and clears focus
                // from the code and description fields.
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
                    // Shows the balance record loaded by the last refreshItem.
                    ArticoliAnagFragmentDetail articoliAnagFragmentDetail = ArticoliAnagFragmentDetail.newInstance(mBalanceData, "InsSingleLineFragment");
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, getString(R.string.tx_store_balance_title), "ArticoliAnagFragmentDetail", null, null);
                    FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentVisualizer.setChildFragment(articoliAnagFragmentDetail);
                    fragmentVisualizer.show(ft, "FragmentVisualizer");
                }
                break;

            case R.id.iv_refresh_price_icon:

                // Manual repricing with the current unit and switch. The "..." placeholder appears
                // even while a calculation runs, in which case no request is sent.
                if (presenter != null && headInfo != null && item != null && etQta != null && spUnMis != null && swLeastPrice != null) {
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
            // view_12 is the batch field. The picker gets the item code, unit, quantity and
            // current batch. OK applies a non-empty batch and closes, and an empty one keeps the
            // picker open.
            case R.id.view_12:
                String articleToPass = item.getArcodart();
                if (articleToPass != null && !articleToPass.isEmpty() && spUnMis.getSelectedItem() != null) {
                    FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.batch_title_label).toUpperCase(), "BatchFragment2", new String[]{"OK"}, null);
                    FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentVisualizer.show(ft, "BatchFragment2");
                    fragmentVisualizer.setChildFragment(BatchFragment2.Companion.newInstance(dBase, articleToPass, (spUnMis.getSelectedItem().toString().trim()), UtilityClass.fromStringToDouble(etQta.getText().toString().trim()), adcodlot));
                    fragmentVisualizer.setDialogPercentageDimensions(75.0, 90.0);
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
     * The batch is stored only while the batch view exists, and null shows as empty.
     */
    public void refreshBatchView(String adcodlot){
        if (tvBatchValue != null) {
            this.adcodlot = adcodlot;
            tvBatchValue.setText(adcodlot == null ? "" : adcodlot);
        }
    }

    private void setGiftViewVisibility(String ordFacc, OpenType openType) {
        // Gift mode comes from the header. "N" hides both the switch and the gifted field. "E"
        // shows the gifted quantity field with the header's gift type as label, except when
        // editing a row. Everything else, null and edited "E" rows included, shows the gift
        // switch.
        if (ordFacc != null && ordFacc.equalsIgnoreCase("N")) { //Caso in cui nascondo il gift
            if (editQtaGiftedGroup != null)
                editQtaGiftedGroup.setVisibility(View.GONE); //Non devo visualizzare l'edit di qtaGifted
            swGift.setVisibility(View.INVISIBLE);
            if (tvSubFooterLabelSx != null)
                tvSubFooterLabelSx.setVisibility(View.GONE);
        }
        else if (ordFacc != null && ordFacc.equalsIgnoreCase("E") && openType != OpenType.EDIT_DOCUMENT_ROW) { //Gift non editabile, tranne in editDocumentRow
            if (editQtaGiftedGroup != null)
                editQtaGiftedGroup.setVisibility(isItemDescriptive ? View.GONE : View.VISIBLE); //Mostro edit di qtaGifted
            swGift.setVisibility(View.GONE);
            tvQtaGifted.setText(GiftType.Companion.getDescriptionByCode(this.headInfo.getGiftType2().getCode(), mContext));
            if (tvSubFooterLabelSx != null) {
                tvSubFooterLabelSx.setVisibility(View.GONE);
                tvSubFooterLabelSx.setText(mContext.getString(R.string.taxable_gifted_label, ":").toUpperCase());
            }
        } else { //Gift tramite switch
            if (editQtaGiftedGroup != null)
                editQtaGiftedGroup.setVisibility(View.GONE); //Non devo visualizzare l'edit di qtaGifted
            swGift.setVisibility(View.VISIBLE);
            swGift.setText(GiftType.Companion.getDescriptionByCode(this.headInfo.getGiftType2().getCode(), mContext));
            if (tvSubFooterLabelSx != null)
                tvSubFooterLabelSx.setVisibility(View.GONE);
        }
        updateGiftLabel();
    }

    /**
     * Configura lo switch dell'ultimo prezzo in base a ord-sc
     *
     * @param orderSc        Ord-sc
     * @param isCartSelected Se true è stato cliccato un carrello
     */
    private void configureSwLeastPrice(String orderSc, boolean isCartSelected) {
        // Nothing happens with a null flag. Account type "N" hides the switch and never attaches
        // the listener. Otherwise "X" hides it, "S" and "N" show it, and other values leave its
        // visibility alone. Outside detail rows the switch takes isCartSelected. On the first call
        // the listener is attached after that, so the change sends no request; later calls already
        // have it.
        if (orderSc != null) {
            if (headInfo.getAccount_type().equalsIgnoreCase("N")) { //Se non è un conto ordinario nascondo l'ultimo prezzo
                swLeastPrice.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
            } else {
                switch (orderSc) {
                    case "X":
                        swLeastPrice.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
                        break;
                    case "S":
                    case "N":
                        swLeastPrice.setVisibility(View.VISIBLE);
                        break;
                }
                if (openType != OpenType.DETAIL_DOCUMENT_ROW && openType != OpenType.DETAIL_DOCUMENT_ROW_BIS && openType != OpenType.DOCUMENT_ITEM_DETAIL) //Fuori dal dettaglio lo switch segue la selezione del carrello
                    swLeastPrice.setChecked(isCartSelected);
                swLeastPrice.setOnCheckedChangeListener(latestPriceListener);
                firstLatestPriceFromNewCart = false;
            }
        }
    }

    private void configureBatchVisibility(String itcod, String orderSc, boolean hasPackage) {
        // Callers pass the header's flag_increase_existence as itcod, the item's arfllott as
        // orderSc and the hidden amounts flag as hasPackage. The batch shows only when the first
        // is non-empty, arfllott is "S", amounts are shown and the item is not descriptive.
        if (itcod != null && !itcod.isEmpty() && orderSc != null && orderSc.equalsIgnoreCase("S") && !hasPackage && !isItemDescriptive) { //Batch visibile quando itcod != null (!= "") e ord sc = S
            tvBatchLabel.setVisibility(View.VISIBLE);
            tvBatchValue.setVisibility(View.VISIBLE);
        } else {
            tvBatchLabel.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
            tvBatchValue.setVisibility(View.INVISIBLE); //INVISIBLE PER MANTENERE LA STESSA PROPORZIONE
        }
    }

    private void configurePackageVisibility() {
        boolean hidePackage = false;
        // The "withu" build flavor always shows the package. Other flavors hide it for hidden
        // amounts, descriptive items or the GERFRIO key.
        if (BuildConfig.FLAVOR.equalsIgnoreCase("withu"))
            hidePackage = false;
        else if (headInfo.isHide_amounts_active() || isItemDescriptive || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, mContext))
            hidePackage = true;
        tvPackageLabel.setVisibility(hidePackage ? View.GONE : View.VISIBLE);
        etPackage.setVisibility(hidePackage ? View.GONE : View.VISIBLE);

        //In questo caso devo rifare i vincoli per batch
        if (hidePackage) {
            // With the package hidden, the batch label is anchored 8 dp from the container start
            // and the batch value 8 dp after barrier4.
            if (tvBatchValue != null && tvBatchLabel != null) {
                Barrier barrier = mContentView.findViewById(R.id.barrier4);
                ConstraintSet set = new ConstraintSet();
                ConstraintLayout container = mContentView.findViewById(R.id.insert_item_scroll_container);
                if (container != null && barrier != null) { //Per evitare possibili eccezioni
                    set.clone(container);
                    set.clear(tvBatchLabel.getId(), ConstraintSet.START);
                    set.clear(tvBatchValue.getId(), ConstraintSet.START);
                    set.connect(tvBatchLabel.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START, UtilityClass.fromDpToPx(8, mContext));
                    set.connect(tvBatchValue.getId(), ConstraintSet.START, barrier.getId(), ConstraintSet.END, UtilityClass.fromDpToPx(8, mContext));
                    set.applyTo(container);
                }
            }
        }
    }

    private void configurePriceAndDiscountView(String fromTable, String orderSc) {
        //Discount visibility
        if (fromTable != null && fromTable.equalsIgnoreCase("S") && !isItemDescriptive) { //Da sconti mostro 5 sconti
            // Discount 5 shows only when the header's flag is "S" and the item is not descriptive.
            discount5Group.setVisibility(View.VISIBLE);
        } else {
            discount5Group.setVisibility(View.GONE);
        }
        // Groups 1 to 4 follow the header's discount count, so 2 shows groups 1 and 2; -1 leaves
        // them as they are.
        int numOfDisc = headInfo.getNumberOfDiscounts();
        if (numOfDisc != -1) { //-1: numero di sconti non impostato
            discount1Group.setVisibility((numOfDisc > 0 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
            discount2Group.setVisibility((numOfDisc > 1 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
            discount3Group.setVisibility((numOfDisc > 2 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
            discount4Group.setVisibility((numOfDisc > 3 && !isItemDescriptive) ? View.VISIBLE : View.GONE);
        }
        //Enabled price and discount
        if (orderSc != null) {
            // orderSc "P" enables the price, "S" the discounts and "E" both; any other value
            // enables neither. INGRO with a contract list disables all of them. Enabling discounts
            // 2 to 5 here overrides the chain rule until the next discount edit.
            boolean forceZeroDiscount = customKey != null && customKey.equalsIgnoreCase("INGRO") && (listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C")); //In questo caso devo essere vincolato
            etPrice.setEnabled((orderSc.equals("P") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis1.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis2.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis3.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis4.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
            etDis5.setEnabled((orderSc.equals("S") || orderSc.equals("E")) && !forceZeroDiscount);
        }
    }

    /**
     * Funzione che resetta i campi di prezzo, sconti, package, listino e quantità
     *
     * @param forceClean      Se true resetta anche le quantità
     * @param skipRemoteBatch Se true non resetta il batch
     */
    private void resetAllViews(boolean forceClean, boolean skipRemoteBatch) {
        // Clears price, discounts, package, list and footer. Quantities are cleared only with
        // forceClean, and GERFRIO gets 1. The batch is cleared unless skipRemoteBatch is set, and
        // only when the notes field exists as well. The next fill starts from empty, so it is not
        // counted as a custom price.
        if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null && etPackage != null &&
                tvListValue != null && tvSubFooterValue != null) {
            etPrice.setText("");
            etDis1.setText("");
            etDis2.setText("");
            etDis3.setText("");
            etDis4.setText("");
            etDis5.setText("");
            etPackage.setText("");
            tvListValue.setText("");
            tvSubFooterValue.setText("");
        }

        //Gestione qta
        if (forceClean) {
            if (etQta != null && etQtaGifted != null) {
                etQta.setText(customKey != null && customKey.equalsIgnoreCase(CustomKey.GERFRIO_KEY.getValue()) ? UtilityClass.format("1", UtilityClass.getDigits("Q")).trim() : ""); //Con GERFRIO la quantità di default è 1
                etQtaGifted.setText("");
            }
        }

        //Batch clean solo in alcuni casi
        if (!skipRemoteBatch) {
            if (tvBatchValue != null && etNotes != null) {
                tvBatchValue.setText("");
            }
        }
    }

    /**
     * Funzione per resettare solo i campi degli sconti
     */
    private void resetAllDiscounts() {
        if (etDis1 != null) etDis1.setText("");
        if (etDis2 != null) etDis2.setText("");
        if (etDis3 != null) etDis3.setText("");
        if (etDis4 != null) etDis4.setText("");
        if (etDis5 != null) etDis5.setText("");
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus loss the field is normalised: price with the header decimals or the default,
        // quantities with quantity decimals plus the multiple check, discounts through
        // manageDiscount so flag_no_increase applies. Only EditTexts are registered with this
        // listener, so the cast holds, and a NumberFormatException leaves the text as it is.
        if (!hasFocus) {
            EditText et = (EditText) view;
            String validValue = null;
            try {
                double totalValue = UtilityClass.fromStringToDouble(et.getText().toString().trim());
                if (et == etPrice) {
                    validValue = String.valueOf(totalValue);
                    et.setText(UtilityClass.format(validValue, headInfo.getDecimal_price_digits() != -1 ? headInfo.getDecimal_price_digits() : UtilityClass.getDigits("P")).trim());
                } else if (et == etQta || et == etQtaGifted){
                    validValue = String.valueOf(totalValue);
                    et.setText(UtilityClass.format(validValue, UtilityClass.getDigits("Q")).trim());
                    //Alert qta multipla
                    if (!checkForQtaMulti()) { //Controllo se la quantità inserita è multipla dell'incremento
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.quantity_not_multiple_msg, UtilityClass.format(String.valueOf(stepperValue), 2).trim()), mContext);
                    }
                } else { //Sconti
                    // Without a header the discount is reformatted as typed; with one, a NOT_FOUND
                    // result replaces it with the managed value.
                    validValue = String.valueOf(totalValue);
                    if (headInfo != null) { //Controllo dello sconto tramite logiche (es. sconti incrementati)
                        Result res = DocumentLocalModel.manageDiscount(et.getText().toString().trim(), headInfo.isFlag_no_increase());
                        if (res.getError() == Result.ErrorResult.NOT_FOUND)
                            validValue = String.valueOf(res.getDoubleResult());
                    }
                    et.setText(UtilityClass.format(validValue, UtilityClass.getDigits("S")).trim());
                }
            } catch (NumberFormatException ex) {

            }
        }
    }

    /**
     * Builds one DocumentRowModel from the form and hands it on by openType. calledFromRightSide
     * marks the gifted row.
     */
    private void addDocumentRow(boolean calledFromRightSide) {
        boolean isBatchFieldValid = true;
        boolean isPriceFieldValid = true;
        boolean isDiscountsFieldValid = true;
        String headInfoDocType = headInfo.getIdflcasc();

        // An item with batch flag "S" needs a batch when the header's idflcasc is set.
        if (headInfoDocType != null && !headInfoDocType.isEmpty() && (item.getArfllott() != null && item.getArfllott().equalsIgnoreCase("S")) && (tvBatchValue == null || tvBatchValue.getText().toString().isEmpty())) {
            isBatchFieldValid = false;
        }
        //Check for price and discounts mandatory insertion
        if (isBatchFieldValid) {
            if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null) {
                String price = etPrice.getText().toString();
                String disc1 = etDis1.getText().toString();

                // Price and first discount are required for normal items. The row is built only
                // when the footer holds a total or the item is descriptive; otherwise both price
                // checks fail and the alert below shows.
                if (price.trim().isEmpty() && !isItemDescriptive) {
                    isPriceFieldValid = false;
                } else if (disc1.trim().isEmpty() && !isItemDescriptive) {
                    isDiscountsFieldValid = false;
                } else if (tvSubFooterValue != null && !tvSubFooterValue.getText().toString().isEmpty() || isItemDescriptive) {
                    //If the user hasn't entered Vat User-Defined, choose codiva from item
                    double vatValue = 0f;
                    String footerSxLabelValue = null;
                    String itemVatRate = item.getArperiva();

                    // The gifted row takes the left footer when that is shown and the gift switch
                    // is not; every other case uses the main footer.
                    if (calledFromRightSide && tvSubFooterValueSx.getVisibility() == View.VISIBLE && swGift != null && swGift.getVisibility() != View.VISIBLE) {
                        footerSxLabelValue = tvSubFooterValueSx.getText().toString().trim();
                    } else {
                        footerSxLabelValue = tvSubFooterValue.getText().toString().trim();
                    }
                    // VAT amount = footer total * rate / 100, so 200 at 22 gives 44. The
                    // operation's rate wins over the item's when its code is set.
                    if (operationVatCode != null && !operationVatCode.isEmpty()) {
                        vatValue = (UtilityClass.fromStringToDouble(footerSxLabelValue) * operationVatValue) / 100f;
                    } else {
                        if (itemVatRate != null && !itemVatRate.isEmpty()) {
                            vatValue = (UtilityClass.fromStringToDouble(footerSxLabelValue) * UtilityClass.fromStringToDouble(itemVatRate)) / 100f;
                        }
                    }
                    DocumentRowModel row = null;
                    if (item != null) {
                        row = new DocumentRowModel();
                        row.setItemCode(item.getCacodice());
                        row.setItemSearchCode(item.getArcodart());
                        // DESUP takes the typed description. Otherwise an editable header
                        // description or a descriptive item also takes it, and every other case
                        // uses the item's ardesart.
                        row.setItemDescription(CustomKey.Companion.currentCustomKeyIs(CustomKey.DESUP, mContext) ? etDes != null ? etDes.getText().toString().trim() : "" : headInfo != null && headInfo.isItemDescriptionEditable() || isItemDescriptive ? etDes != null ? etDes.getText().toString().trim() : "" : item.getArdesart());
                        row.setUnitMisu(unitMisurementSelected == null ? "" : unitMisurementSelected);
                        // A list picked by the user wins over the calculated list, for both code
                        // and description.
                        row.setListCode(mCodlis != null && !mCodlis.isEmpty() ? mCodlis : listCodeSelected);
                        row.setContractCode(contractSelected);
                        row.setListDiscount(listDiscountSelected);
                        row.setListDescription(mCodlis != null && !mCodlis.isEmpty() ?
                                mDeslis != null ? mDeslis : "" : listDescripitonSelected);
                        row.setNotes(etNotes != null ? etNotes.getText().toString().trim() : "");
                        row.setGifted(calledFromRightSide);
                        row.setVatCode(operationVatCode != null && !operationVatCode.isEmpty() ? operationVatCode : item.getArcodiva());
                        row.setBatchCode(tvBatchValue != null ? tvBatchValue.getText().toString().trim() : "");
                        row.setItemWithBatch(item.getArfllott() == null ? false : item.getArfllott().equalsIgnoreCase("S"));
                        row.setUnitPrice(UtilityClass.fromStringToDouble(etPrice != null && !etPrice.getText().toString().isEmpty() ? etPrice.getText().toString().trim() : "0.0"));
                        // Empty discount fields count as "0.0", and discounts that are not
                        // NOT_FOUND are saved as 0.
                        Result disc1Result = DocumentLocalModel.manageDiscount(etDis1 != null && !etDis1.getText().toString().isEmpty() ? etDis1.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc2Result = DocumentLocalModel.manageDiscount(etDis2 != null && !etDis2.getText().toString().isEmpty() ? etDis2.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc3Result = DocumentLocalModel.manageDiscount(etDis3 != null && !etDis3.getText().toString().isEmpty() ? etDis3.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc4Result = DocumentLocalModel.manageDiscount(etDis4 != null && !etDis4.getText().toString().isEmpty() ? etDis4.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc5Result = DocumentLocalModel.manageDiscount(etDis5 != null && !etDis5.getText().toString().isEmpty() ? etDis5.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        row.setDiscount1(UtilityClass.fromStringToDouble(disc1Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc1Result.getStringResult() : "0.0"));
                        row.setDiscount2(UtilityClass.fromStringToDouble(disc2Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc2Result.getStringResult() : "0.0"));
                        row.setDiscount3(UtilityClass.fromStringToDouble(disc3Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc3Result.getStringResult() : "0.0"));
                        row.setDiscount4(UtilityClass.fromStringToDouble(disc4Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc4Result.getStringResult() : "0.0"));
                        row.setDiscount5(UtilityClass.fromStringToDouble(disc5Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc5Result.getStringResult() : "0.0"));
                        // -1 marks an invalid field; the quantity chosen below turns it into 0 or
                        // a real value.
                        tempQta = isQuantityValid(etQta) ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : -1.0;
                        tempQtaGifted = isQuantityValid(etQtaGifted) ? UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()) : -1.0;
                        //Pick the quantity to save
                        double quantityMoved;
                        // NEW_CART_ROW saves the normal quantity, 0 when invalid. Otherwise the
                        // gifted row uses the gifted quantity when positive, and descriptive items
                        // save 0.
                        if (openType == OpenType.NEW_CART_ROW) {
                            quantityMoved = tempQta == -1 ? 0.0 : tempQta;
                        } else {
                            if (isItemDescriptive) {
                                tempQta = 0.0;
                            }
                            quantityMoved = calledFromRightSide && tempQtaGifted > 0 ? tempQtaGifted : tempQta;
                        }
                        row.setQuantityMoved(quantityMoved);

                        // A running calculation ("...") or an empty footer saves a total of 0.
                        footerSxLabelValue = calledFromRightSide ? tvSubFooterValueSx.getText().toString() : tvSubFooterValue.getText().toString();
                        row.setTotaleRow(UtilityClass.fromStringToDouble(footerSxLabelValue.isEmpty() || footerSxLabelValue.equalsIgnoreCase("...") ?
                                "0.0" : footerSxLabelValue));
                        //Check if totaleRow entered by user is less than the minimum price allowed
                        if (CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext()) && gerfrio_priceLowerLimit != 0) {
                            int digitDec = headInfo != null ? headInfo.getDecimal_total_row_digits() : 3;
                            if (digitDec == -1) {
                                digitDec = 3;
                            }
                            // Both sides are rounded to the row decimals, 3 when the header says
                            // -1. A limit of 2.5 for 10 units needs at least 25.000, so a total of
                            // 24.999 shows the alert and nothing is saved or closed.
                            if (Math.round(row.getTotaleRow() * Math.pow(10, digitDec)) / Math.pow(10, digitDec) < Math.round(gerfrio_priceLowerLimit * quantityMoved * Math.pow(10, digitDec)) / Math.pow(10, digitDec)) {
                                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.net_price_under_minimum_message), requireContext());
                                return;
                            }
                        }
                        row.setVatValue(vatValue);
                        row.setVatPercentageValue(operationVatCode != null && !operationVatCode.isEmpty() ? operationVatValue :
                                (UtilityClass.fromStringToDouble(itemVatRate != null && !itemVatRate.isEmpty() ? itemVatRate : "0.0")));
                        //If the current row has been moved in the right list
                        row.setPackageQuantity(calledFromRightSide && openType != OpenType.EDIT_DOCUMENT_ROW ? packageNumberGifted : packageNumberStandard);
                        // Package count comes from the gifted side for gifted rows outside edit
                        // mode, from the standard side otherwise.
                        row.setLeastPriceApplied(swLeastPrice != null && swLeastPrice.isChecked());
                        row.setJobOrderCode(jobOrderCode);
                        row.setTaskCode(taskCode);
                        row.setTaskTypeCode(taskTypeCode);
                        row.setArtipart(item.getArtipart());
                        // A gifted row always stores the gift type. A normal row stores it only
                        // when a positive gifted quantity is visible beside it.
                        if (!calledFromRightSide && etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE && UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()) > 0) {
                            row.setGiftType(rowGiftType);
                        } else if (calledFromRightSide) {
                            row.setGiftType(rowGiftType);
                        }
                        row.setPriceListID(priceListID);
                        row.setDiscountsListID(discountsListID);
                    }
                    // Nothing is handed on unless NewDocFragment is found.
                    NewDocFragment fragment = (NewDocFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment");
                    if (fragment != null && row != null) {
                        // Detail rows go to the presenter for conversion, and
                        // convertRowIntoItemResponse or convertRowIntoDocumentItemResponse apply
                        // the result. The quantity passed is the gifted one when that field shows,
                        // the normal one for the gifted side, and "0" otherwise.
                        if (openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DOCUMENT_ITEM_DETAIL) {
                            String quantity;
                            if (etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE) {
                                quantity = String.valueOf(UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()));
                            } else if (calledFromRightSide) {
                                quantity = String.valueOf(UtilityClass.fromStringToDouble(etQta.getText().toString()));
                            } else quantity = "0";
                            if (presenter != null) {
                                if (openType == OpenType.DOCUMENT_ITEM_DETAIL) {
                                    presenter.convertRowIntoDocumentItemRequest(item, row, quantity, customPriceOrDiscounts, swLeastPrice != null ? swLeastPrice.isChecked() : headInfo.isLeastPriceOn(), customLeastPrice);
                                } else {
                                    presenter.convertRowIntoItemRequest(item, row, quantity, customPriceOrDiscounts, customLeastPrice, UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)));
                                }
                            }
                        } else if ((openType == OpenType.NEW_CART_ROW || openType == OpenType.DETAIL_CART_ROW) && presenter != null) {
                            // The quantity is the normal one when the gift switch shows, the
                            // gifted one when the gifted field shows, and "0" otherwise. The
                            // dialog is dismissed before the row is handed on.
                            String quantity = "0";
                            if (swGift != null && swGift.getVisibility() == View.VISIBLE) {
                                if (etQta != null) {
                                    quantity = String.valueOf(UtilityClass.fromStringToDouble(etQta.getText().toString()));
                                }
                            } else if (etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE) {
                                if (etQtaGifted != null) {
                                    quantity = String.valueOf(UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()));
                                }
                            }
                            if (parent != null) {
                                closingDialog = true;
                                parent.dismiss();
                            }
                            // Automatic carts add new rows straight to the document list.
                            // Otherwise the row is saved, and a cart detail row is also converted
                            // back into the item list.
                            if (isCartAutomatic && openType != OpenType.DETAIL_CART_ROW) {
                                fragment.addItemToList(row);
                            } else {
                                presenter.saveCartRowRequest(row, headInfo, quantity);
                                if (openType == OpenType.DETAIL_CART_ROW && parent != null) {
                                    presenter.convertRowIntoItemRequest(item, row, quantity, customPriceOrDiscounts, customLeastPrice, UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)));
                                }
                            }
                        } else {
                            // New rows are appended and edited rows replace the entry at
                            // recordPosition, then the dialog closes.
                            if (openType == OpenType.NEW_DOCUMENT_ROW) {
                                fragment.addItemToList(row);
                            } else if (openType == OpenType.EDIT_DOCUMENT_ROW) {
                                if (recordPosition != -1) {
                                    fragment.updateDocumentRow(recordPosition, row);
                                }
                            }
                            if (parent != null) {
                                closingDialog = true;
                                parent.dismiss();
                            }
                        }
                    }
                }
            } else {
                isPriceFieldValid = false;
                isDiscountsFieldValid = false;
            }
        }
        // Batch problems are reported before price and discount problems.
        if (!isBatchFieldValid) {
            UtilityClass.callAlertDialog(mContext.getString(R.string.batch_problem_title_label), mContext.getString(R.string.batch_problem_msg_label), mContext);
        } else if (!isPriceFieldValid || !isDiscountsFieldValid) {
            UtilityClass.callAlertDialog(mContext.getString(R.string.price_discounts_problem_title_label), mContext.getString(R.string.price_discounts_problem_msg_label), mContext);
        }
    }

    private boolean isQuantityValid(TextView quantityField) {
        // Valid means present, VISIBLE, non-empty and not zero, so negative values pass.
        return quantityField != null && quantityField.getVisibility() == View.VISIBLE && !quantityField.getText().toString().isEmpty() && UtilityClass.fromStringToDouble(quantityField.getText().toString().trim()) != 0;
    }

    private void removeAllListener() {
        // Detaches what refreshItem attached: totalRowRefreshWatcher on price and discounts and
        // changeQuantity on both quantity fields. The temporary quantities go back to -1.
        if (etPrice != null && etQta != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null) {
            etPrice.removeTextChangedListener(totalRowRefreshWatcher);
            etDis1.removeTextChangedListener(totalRowRefreshWatcher);
            etDis2.removeTextChangedListener(totalRowRefreshWatcher);
            etDis3.removeTextChangedListener(totalRowRefreshWatcher);
            etDis4.removeTextChangedListener(totalRowRefreshWatcher);
            etQta.removeTextChangedListener(changeQuantity);
        }
        if (etQtaGifted != null) {
            etQtaGifted.removeTextChangedListener(changeQuantity);
        }
        if (etDis5 != null) {
            etDis5.removeTextChangedListener(totalRowRefreshWatcher);
        }
        tempQta = -1;
        tempQtaGifted = -1;
    }

    private void checkCustomKey(){

        String artipart = "";
        if (item != null){
            artipart = item.getArtipart();
        }

        // The DESUP key, an editable header description or a descriptive item turns the
        // description into a click target that opens an edit dialog, in place of a search field.
        if((CustomKey.Companion.currentCustomKeyIs(CustomKey.DESUP, mContext)) || (headInfo != null && headInfo.isItemDescriptionEditable()) || ("DE".equalsIgnoreCase(artipart))){

            isDescriptionEditable = true;

            if(etItem != null){
                etItem.setHint(mContext.getString(R.string.search_by_item_or_description_label).toUpperCase(Locale.getDefault()));
            }

            if(etDes != null){
                etDes.setFocusable(false);
                etDes.setCursorVisible(false);
                etDes.setEnabled(true);
                etDes.setHint(mContext.getString(R.string.change_description_dialog_title).toUpperCase(Locale.getDefault()));

                etDes.setOnClickListener(v -> {

                    // The dialog opens only once an item code is in the code field. OK writes the
                    // trimmed text and cancel keeps the old one.
                    if((etItem != null) && (!etItem.getText().toString().isEmpty())){
                        View localView = LayoutInflater.from(mContext).inflate(R.layout.dialog_insert_text, null);
                        EditText editText = localView.findViewById(R.id.ed_insert_text);
                        editText.setText(etDes.getText().toString());

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(localView)
                                .setTitle(R.string.change_description_dialog_title)
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {

                                })
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    etDes.setText(editText.getText().toString().trim());
                                });
                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                });
            }

        }

    }

    private void fillView(TextView view, String message){

        // Null views are skipped and a null message shows as empty text.
        if(view != null){

            if(message == null){
                message = "";
            }

            view.setText(message);
        }
    }

    private void updateTotalRowValue(){

        // Sends price, the chosen quantity and five discounts to the presenter, and
        // totalRowCalculationResponse applies the answer. The normal quantity is used when valid,
        // the gifted one only when there is no normal quantity. tempQta and tempQtaGifted record
        // both, 0 when invalid, for splitting the total.
        if((presenter != null) && (etPrice != null) && (etQta != null) && (etQtaGifted != null) && (etDis1 != null) && (etDis2 != null) && (etDis3 != null) && (etDis4 != null) && (etDis5 != null) && (headInfo != null)){

            String quantity = "";

            // Get quantity if defined by user, zero otherwise
            if (isQuantityValid(etQta)){
                quantity = etQta.getText().toString().trim();
                tempQta = UtilityClass.fromStringToDouble(quantity);
            }else{
                tempQta = 0;
            }

            // Get gifted quantity if defined by user, zero otherwise
            if(isQuantityValid(etQtaGifted)){

                if(tempQta <= 0){
                    quantity = etQtaGifted.getText().toString().trim();
                }

                tempQtaGifted = UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim());

            }else{
                tempQtaGifted = 0;
            }

            presenter.totalRowCalculationRequest(etPrice.getText().toString().trim(), quantity, etDis1.getText().toString().trim(), etDis2.getText().toString().trim(), etDis3.getText().toString().trim(), etDis4.getText().toString().trim(), etDis5.getText().toString().trim(), headInfo.isFlag_no_increase(), item, headInfo.getGiftType2());

        }

    }

    private void refreshParent() {
        // Needs the list, a real position and the spinner. The parent gets the updated list, and
        // its totals swap the loaded quantities for the current ones.
        if (orderList != null && recordPosition != -1 && spUnMis != null) {
            InsMultipleLineFragment insMultipleLineFragment = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
            if (insMultipleLineFragment != null) {
                insMultipleLineFragment.setArrayMovi(orderList, true, recordPosition);
                if(etQta != null) {
                    if(spUnMis.getSelectedItem() != null){
                        insMultipleLineFragment.updateTotalQuantity(oldQta, UtilityClass.fromStringToDouble(etQta.getText().toString()), spUnMis.getSelectedItem().toString(), false);
                    }
                }

                if(etQtaGifted != null){
                    if(spUnMis.getSelectedItem() != null){
                        insMultipleLineFragment.updateTotalQuantity(oldQtaGifted, UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()), spUnMis.getSelectedItem().toString(), true);
                    }
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        // presenter is dropped with the view, and the parent stops routing its buttons here.
        presenter = null;
        if (parent != null) {
            parent.setOnButtonClick(null);
        }
        super.onDestroyView();
    }

    /**
     * Runs from the parent's main button. Nothing happens while a price calculation runs or while
     * the fragment is hidden.
     */
    @Override
    public void onPositiveMainButtonClick() {

        // Se il calcolo dei totale sta ancora elaborando oppure il fragment non è visibile non si può procedere all'inserimento
        if (priceCalculationInProgress || !isVisible()) {
            return;
        }

        // Errore se la quantità è minore o uguale a 0 in entrambi i casi
        // Controllo solo se i campi sono in stato visibile
        boolean invalidQta = (((etQta == null) || (etQta.getText().toString().isEmpty()) || (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) == 0)) && ((etQtaGifted != null) && !etQtaGifted.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim()) > 0)));
        boolean invalidQtaGifted = (((etQtaGifted == null) || (etQtaGifted.getText().toString().isEmpty()) || (UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim()) == 0)) && ((etQta != null) && !etQta.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) > 0)));
        boolean atLeastOneQuantityIsValid = (((etQta != null) && (!etQta.getText().toString().isEmpty()) && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) != 0)) || ((etQtaGifted != null) && !etQtaGifted.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim()) > 0)));
        boolean invalidAmount = ((etQtaGifted != null) && (etQtaGifted.getVisibility() == View.VISIBLE) && (invalidQta || invalidQtaGifted || atLeastOneQuantityIsValid));
        boolean invalidGift = ((swGift != null) && (swGift.getVisibility() == View.VISIBLE) && ((etQta != null) && !etQta.getText().toString().isEmpty() && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) > 0)));
        boolean hideAmount = ((headInfo != null) && headInfo.isHide_amounts_active());
        boolean invalidGiftedQuantity = !((etQtaGifted != null) && (etQtaGifted.getVisibility() == View.VISIBLE)) && !((swGift != null) && (swGift.getVisibility() == View.VISIBLE)) && ((etQta != null) && (UtilityClass.fromStringToDouble(etQta.getText().toString().trim()) > 0));

        // Hidden amounts and descriptive items skip this quantity test. Any other case without a
        // usable quantity gets the "greater than 0" alert.
        if ((invalidAmount || invalidGift || hideAmount || invalidGiftedQuantity) || isItemDescriptive) {
            if((headInfo != null) && (item != null)){
                if(!isItemDescriptive){

                    // The minimum quantity is checked first, then the multiple.
                    if(checkForQtaMin()){

                        if(checkForQtaMulti()){

                            // With the switch, one row is saved whose gifted state is the switch.
                            // With the gifted field, up to two rows are saved, the gifted one
                            // first.
                            if((swGift != null) && (swGift.getVisibility() == View.VISIBLE)){
                                addDocumentRow(swGift.isChecked());
                            }else{

                                if(isQuantityValid(etQtaGifted)){
                                    addDocumentRow(true);
                                }

                                if(isQuantityValid(etQta)){
                                    addDocumentRow(false);
                                }

                            }

                        }else{
                            String message = mContext.getString(R.string.quantity_not_multiple_msg, UtilityClass.format(String.valueOf(stepperValue), 2).trim());
                            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), message, mContext);
                        }

                    }else{
                        // The alert shows the item's minimum, formatted with two decimals.
                        String quantity = "0";

                        if(item != null){
                            quantity = item.getArminven();
                        }

                        String message = mContext.getString(R.string.quantity_min_not_reached_msg, UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(quantity)), 2).trim());
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), message, mContext);
                    }

                }else {

                    // A descriptive row is saved only with the switch on and a description;
                    // otherwise the dialog just closes.
                    String description = etDes.getText().toString();

                    if ((swEnableItemDescriptive.isChecked()) && ((description != null) && (!description.isEmpty()))){
                        addDocumentRow(false);
                    }else{
                        if(parent != null){
                            closingDialog = true;
                            parent.dismiss();
                        }
                    }

                }

            }
        } else {

            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),mContext.getString(R.string.msg_quantity_greater, "0"), mContext);

        }
    }

    private boolean checkForQtaMulti() {

        // Controllo se l'articolo obbliga l'inserimento in quantità multipli
        if(isItemDescriptive){
            // Descriptive items have no quantities to check.
            return true;
        }

        String arflgmul = null;
        if (item != null){
            arflgmul = item.getArflgmul();
        }

        // Items with arflgmul "S" need both quantities to be exact multiples of stepperValue: with
        // 6, 12 and 0 pass while 10 fails. BigDecimal from the string form avoids binary leftovers
        // such as 0.3 % 0.1.
        if ((arflgmul != null) && (arflgmul.equalsIgnoreCase("S"))) {

            double normalQta = UtilityClass.fromStringToDouble(etQta.getText().toString().trim());
            double giftedQta = UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim());

            return new BigDecimal(String.valueOf(normalQta)).remainder(new BigDecimal(String.valueOf(stepperValue))).doubleValue() == BigDecimal.ZERO.doubleValue()
                    && new BigDecimal(String.valueOf(giftedQta)).remainder(new BigDecimal(String.valueOf(stepperValue))).doubleValue() == BigDecimal.ZERO.doubleValue();
        }

        return true;
    }

    private boolean checkForQtaMin() {

        // Controllo se l'articolo obbliga l'inserimento iniziale il raggiungimento di una quantità minima
        if(isItemDescriptive){
            return true;
        }

        String armenven = "0";

        if (item != null){
            armenven = item.getArminven();
        }

        double arminven = UtilityClass.fromStringToDouble(armenven);

        // With a positive minimum either quantity must reach it: a minimum of 5 passes with normal
        // 3 and gifted 5. A minimum of 0 or less means no check.
        if (arminven > 0) {
            double normalQta = UtilityClass.fromStringToDouble(etQta.getText().toString().trim());
            double giftedQta = UtilityClass.fromStringToDouble(etQtaGifted.getText().toString().trim());
            return normalQta >= arminven || giftedQta >= arminven;
        }
        return true;
    }

    @Override
    public void onPositiveSecondaryButtonClick() {

        // The secondary button removes the item from the cart, and the answer arrives in
        // removeItemFromCartResponse.
        if((presenter != null) && (item != null) && (headInfo != null)){
            presenter.removeItemFromCartRequest(item.getCacodice(), headInfo.getDocument_reason(), headInfo.getAccount_type(), headInfo.getAccount_code());
        }

    }

    @Override
    public void onNegativeButtonClick() {
        // The negative button closes the dialog without saving.
        final FragmentVisualizer timeline = (FragmentVisualizer) getParentFragment();
        if (timeline != null) {
            closingDialog = true;
            timeline.dismiss();
        }
    }

    @Override
    public void loadJobOrdersResponse(List<JobOrderModel> jobOrders) {

        // An empty answer hides both groups. Otherwise the list is kept and the job order group
        // shows.
        if((jobOrders == null) || (jobOrders.isEmpty())){
            jobOrdersTasksGroup.setVisibility(View.GONE);
            tasksGroup.setVisibility(View.GONE);
            jobOrdersVisible = false;
        }else{
            jobOrdersList = jobOrders;
            jobOrdersTasksGroup.setVisibility(View.VISIBLE);
            jobOrdersVisible = true;

        }

        // Preselection happens only while jobOrderCode is null: the edited row's job order first,
        // else the header's. Either one then loads its tasks.
        if((documentRow != null) && (documentRow.getJobOrderCode() != null) && (jobOrderCode == null)){
            jobOrderCode = documentRow.getJobOrderCode();
            if(tvJobOrdersValue != null){
                tvJobOrdersValue.setText(jobOrderCode);
            }

            if(orderSummaryPresenter != null){
                orderSummaryPresenter.loadTasksRequest(headInfo.getAccount_code(), headInfo.getAccount_type(), jobOrderCode);
            }

        }else{

            if ((headInfo.getJob_order_code() != null) && (!headInfo.getJob_order_code().isEmpty()) && (jobOrderCode == null)) {
                jobOrderCode = headInfo.getJob_order_code();
                if (tvJobOrdersValue != null) {
                    tvJobOrdersValue.setText(jobOrderCode);
                }

                if (orderSummaryPresenter != null) {
                    orderSummaryPresenter.loadTasksRequest(headInfo.getAccount_code(), headInfo.getAccount_type(), jobOrderCode);
                }

            }

        }

    }

    @Override
    public void loadJobOrderResponse(JobOrderModel order) {

        // A single job order shows the group and becomes the current choice.
        if(order != null){
            jobOrdersTasksGroup.setVisibility(View.VISIBLE);
            jobOrdersVisible = true;
            tvJobOrdersValue.setText(order.getCode());
            jobOrderCode = order.getCode();
        }

    }

    @Override
    public void loadTasksResponse(List<TaskModel> tasks) {
        // An empty answer hides the task group. Otherwise the list is kept and, while taskCode is
        // null, the row's or else the header's task is preselected; each needs both a task code
        // and a type code.
        if((tasks == null) || (tasks.isEmpty())){
            tasksGroup.setVisibility(View.GONE);
            tasksVisible = false;
        }else{
            taskList = tasks;
            tasksGroup.setVisibility(View.VISIBLE);
            tasksVisible = true;

            if((documentRow != null) && (documentRow.getTaskCode() != null) && (documentRow.getTaskTypeCode() != null) && (taskCode == null)){
                taskCode = documentRow.getTaskCode();
                taskTypeCode = documentRow.getTaskTypeCode();
                if(tvTasksValue != null){
                    tvTasksValue.setText(taskCode);
                }
            }else{

                if ((headInfo.getTask_code() != null) && (!headInfo.getTask_code().isEmpty())
                        && (headInfo.getTask_type_code() != null) && (!headInfo.getTask_type_code().isEmpty()) && (taskCode == null)) {
                    taskCode = headInfo.getTask_code();
                    taskTypeCode = headInfo.getTask_type_code();
                    if (tvTasksValue != null) {
                        tvTasksValue.setText(taskCode);
                    }
                }

            }

        }
    }

    @Override
    public void loadTaskResponse(TaskModel task) {
        // A single task shows the group and becomes the current task and task type.
        if(task != null){
            tasksGroup.setVisibility(View.VISIBLE);
            tasksVisible = true;
            tvTasksValue.setText(task.getAtcodatt());
            taskCode = task.getAtcodatt();
            taskTypeCode = task.getAttipatt();
        }
    }

    @Override
    public void getListByCodeResponse(ListModel result) {
        // Replaces the list label with the list's description when one is found.
        if((result != null) && (result.getLsdeslis() != null)){
            tvListValue.setText(result.getLsdeslis());
        }
    }

    @Override
    public void execJobOrderTaskMassiveUpdateResponse(ArrayList<Record> movi) {

    }
}
