package com.evlatro.idhoc3;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.adapter.NewDocDetAdapter;
import com.evlatro.idhoc3.adapter.SearchCliAdapter;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.enums.PriceCheckerType;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.signature.SignatureContract;
import com.evlatro.idhoc3.signature.SignatureFragment;
import com.evlatro.idhoc3.task.TaskModel;
import com.evlatro.idhoc3.views.AutoResizeListView;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for a document header and its rows. The base class is the generated Hilt class, so it
 * must be kept as the superclass for field injection to work.
 */
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View
{
    String mClikeylis, mCoddes, mScopag,mFlNominativi , mGesNomi, mFledyes, mCodcli, mDescli, mCodpag, mPadescri, mFlUltprz, mCodlis, mDeslis, mFlomagyes, mDesdes, mScocl1, mScocl2, mPeriva, mDatdoc, mDateva, mFlStampatot, mFlscont5, mFlblobozza;
    String mOriginClikeylis;
    int mNumdoc;
    int mDay, mMonth, mYear;
    double mFloscopag;
    /**
     * The fields from here to mFromcarr are static. They are shared by every instance and are
     * overwritten by each newInstance call.
     */
    static String mTitle;
    static String mBckText;
    static String mCatdoc;
    static String mTipdoc;
    static String mCodcon;
    static String mTipcon;
    static String mFlveac;
    static String mCodnot;
    static String mTipopen;
    static String mNumdocEdit;
    static String mCodese;
    static String mTipnom;
    static DatabaseHelper mDbase;

    static boolean mFromcarr;
    public static final String NEW_DOC_FRAGMENT_TAG = "NewDocFragment";

    SimpleCursorAdapter mLisAdapter;
    private SimpleCursorAdapter downPaymentAdapter;
    private LinearLayout downPaymentBox;
    private Spinner downPaymentModeSpinner;

    Spinner spnListino, spnPagamen;
    Button btnSave, btnInsSingolo, btnInsMultiplo, btnInsBarcode, btnInsCatalogo, btnInsCarrello, btnSaveClose, btnUndo, btnStats, btnInsNote;
    float sconto1Value, sconto2Value;
    EditText etSconti1,etSconti2;
    EditText edAccont;
    EditText edNotePiede;
    TextView txNumdoc, txDescli, txFido, txAccont;
    TextView txTitle,  txSconti, txDeslis, txDessede;
    TextView txTotaleGenerale, txTotaleImponibile, txTotaleImposta, txTotaleImpomaggiato, txTotaleTrasporto, txTotaleColli;
    private TextView tvList,tvPayment,tvBank,tvOffice,tvBankLabel,tvBankDescription,tvOfficeAddress,tvOfficeEmailAddress,tvBreakFrom,tvBreakTo,tvInterventionFrom,tvInterventionTo,tvPortLabel,tvPortValue;
    private EditText etTransCosts;
    String mAcconto, mTeslis;
    EditText edDatdoc,edDateva;
    LinearLayout LayoutDateva;
    private LinearLayout listLayout;
    Context mContext;
    AutoResizeListView mListDetDoc;
    NewDocDetAdapter mDocDetAdapter;
    SearchCliAdapter mCliAdapter;
    AutoCompleteTextView edCliente;
    String[] mCliKeySplit, mArtKeySplit;
    /**
     * mFromPag and mToPag are parallel arrays for a SimpleCursorAdapter. Column PADESCRI at index
     * 0 maps to view txSimpleItemList at index 0, so both arrays must keep the same length and
     * order.
     */
    String[] mFromPag = {"PADESCRI"};
    int[] mToPag = {R.id.txSimpleItemList};
    Cursor mCliCursor, mDocdetCursor, mResultSedi, mDetCliCursor, mPag, mTesListini, mPagamentiCursor;
    SimpleCursorAdapter mPagAdapter, mSediAdapter;
    String mPrintReport, mTipPrint, mFlEditum, mFlEdiprsc,mTotaleGenerale, mTotaleImponibile, mTotaleImpomaggio, mTotaleImposta, mTotaleTrasporto, mTotaleColli, mFlcasc;

    Record mRec;
    PopupWindow mPopup;

    Cursor mDatiCausale = null;
    String mTestCodCli = "";
    ArrayList<Record> mOrderList  = new ArrayList<Record>();
    ArrayList<Record>  mArrayCarrello  = new  ArrayList<Record>();
    PriceResult mPrice;

    AsyncTask<Void, Void, Long> task;
    Resources mRes;
    /**
     * This value must match whatever request code is checked when the result comes back.
     */
    int mRequestCode = 123;
    ListView mListPagamenti;
    View mDialogPagamenti;
    PowerManager.WakeLock wl;

    boolean mOklotto = true;
    /**
     * Static, unlike mModDes, so it keeps the value passed to the most recent newInstance call.
     */
    private static String mModInc = "";
    private String mModDes = "";

    private String customkey;
    private boolean canPay = false;
    private String currentCurrencyCode;
    private String portCode;

    boolean noMaggiorazioniIsEnabled;
    
    boolean printDocument = false;
    
    private ProgressDialog dialog;

    private String alfaDoc;
    String mAppgen, mAsslis;

    private String docDevToImport, tipDocToImport;

    private String reasonPurpose;

    private SignatureFragment childSignature = null;

    private FragmentVisualizer signParent = null;

    private SignatureContract.Presenter presenter;

    private String mCodBan;
    private String mDesBan;
    private String editBankFlag;
    private Spinner spnBankId;

    private MobiSpinnerAdapter listSpinnerAdapter;
    private MobiSpinnerAdapter paymentSpinnerAdapter;
    private MobiSpinnerAdapter bankSpinnerAdapter;
    private MobiSpinnerAdapter officeSpinnerAdapter;

    /**
     * Boxed Boolean, so it stays null until assigned. Unboxing it before then throws
     * NullPointerException.
     */
    private Boolean arePortsEnabled;

    private String breakTimeFrom;
    private String breakTimeTo;
    private String interventionTimeFrom;
    private String interventionTimeTo;
    private String interventionReason;
    private String interventionExecuted;
    private String interventionFeedback;
    private String totalHourValue;

    private String breakTimeFrom_fromEdit;
    private String breakTimeTo_fromEdit;
    private String interventionTimeFrom_fromEdit;
    private String interventionTimeTo_fromEdit;
    private String risolutiveIntervention_fromEdit;
    private String interventionReason_fromEdit;
    private String interventionExecuted_fromEdit;
    private String interventionFeedback_fromEdit;
    private String totalHourValue_fromEdit;

    private String originalTipCon;

    private FragmentVisualizer multiParent;

    private boolean isPecEditable;

    /**
     * -1 means no serial has been set yet.
     */
    private long s_serial = -1;

    private FragmentVisualizer cliforSearch;

    private LinearLayout portContainer;

    String idflglis;
    private String idlisbas;
    private String idattoma = "";

    private ConstraintLayout interventionDetailContainer;

    Spinner spnSede;
    private int insSede;
    private boolean isThereAnyDeliveryOffice = false;

    private ConstraintLayout externalReferenceContainer;
    private TextView tvExternalNumberLabel, tvExternalAlphaLabel, tvExternalDateLabel;
    private EditText etExternalNumberValue, etExternalAlphaValue, etExternalDateValue;

    private boolean enabledExternalReference = false;

    /**
     * Builds the fragment without an arguments Bundle. Every parameter goes into a static field
     * instead, so the values are shared by all instances and the latest call wins. They are not
     * restored from saved state.
     */
    public static NewDocFragment newInstance(String FlVeAc, String Tipcon, String Codcon, String Numcon, String Codnot, String Catdoc, String Tipdoc, String Tipopen, String NumPreBoz, String codese, String ModInc, String mTitle, String mBckText, DatabaseHelper mDbase, boolean mFromcarr) {
        NewDocFragment frag = new NewDocFragment();
        // These parameters have the same names as the static fields, so the class prefix is
        // required. Without it, the parameter would be assigned to itself and the field would stay
        // unchanged.
        NewDocFragment.mTitle = mTitle;
        NewDocFragment.mBckText = mBckText;
        NewDocFragment.mDbase = mDbase;
        // These parameters have different names from the fields, so no prefix is needed.
        mCatdoc = Catdoc;
        mTipdoc = Tipdoc;
        mCodcon = Codcon;
        mTipcon = Tipcon;
        mFlveac = FlVeAc;
        mCodnot = Codnot;
        mTipopen = Tipopen;
        mNumdocEdit = NumPreBoz;
        // Needs the class prefix because the parameter shadows the static field.
        NewDocFragment.mFromcarr = mFromcarr;

        // mModInc is private static, so this also replaces the value seen by any existing
        // instance.
        mModInc = ModInc;
        mCodese = codese;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, no view is built and the fragment has no UI.
        if (container == null) {
            return null;
        }

        // Inflation is left to the generated superclass.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    private LinearLayout documentFooterContainer;

    LinearLayout accountDiscounts_surcharge_container;
    TextView tvAccountDiscountsSurchargeCategoryCode;
    TextView tvAccountDiscountsSurchargeCategoryDescription;
    TextView tvAccountDiscountsSurchargeCategoryLabel;
    private String mTesLisDefault;
    private Switch chkUltprez;
    private TextView txPaymentDescription;
    private LinearLayout referenceDocumentContainer;
    private TextView tvReferenceDocumentId;
    private TextView tvReferenceDocumentDate;

    private ConstraintLayout pecContainer;
    private EditText etCodDest;
    private TextView codDestLabel;
    private EditText etPec;
    private LinearLayout transCostsContainer;
    private ConstraintLayout interventionTimingViewContainer;
    private ConstraintLayout interventionTimingView;
    private EditText etTotalHourValue;
    private EditText etInterventionReason;
    private EditText etInterventionExecuted;
    private EditText etInterventionFeedback;
    private CheckBox cbRisolutiveIntervention;
    private ConstraintLayout jobOrdersTasksContainer;
    
    double mTotaleGeneraleNumerico;

    private String ancodiva = null;
    private String anperiva = null;
    private String antiope;
    private String mFlblve;
    private String adserial;
    private String adserrid;

    private OrderSummaryContract.Presenter orderSummaryPresenter;

    private String vatCodeUser;
    private String paymentCodeUser;
    private String paymentVatCode1;
    private String paymentVatCode2;

    private boolean collectionChargesActivedGen = false;

    private boolean collectionChargesActivedUser = false;

    private String collectionChargesUser;

    private String collectionRateGen;

    private LinearLayout collectionContainer;
    private TextView txCollectionChargesLabel;
    private TextView txCollectionCharges;

    private String collectionPayment2;
    private String collectionPayment1;

    private String mCollectionCharges;
    private String mCodVal;
    private String mCodIva;

    private String adflgsed = "";

    private String reasonDescription;

    private LinearLayout holderEmailContainer;
    private TextView tvHolderEmailLabel;
    private TextView tvHolderEmailValue;

    private boolean hideAmountsActive = false;

    private String collectionVat;

    private List<Record> dealersPurposeList;

    private String dealersAgent;

    private boolean transCostsActive = false;

    private String defaultTransCosts;

    private boolean transCostsEditable;

    private double ivaTrasporto = 0;

    private String serialCode;

    private String taskDescription;

    private List<TaskModel> taskList;

    private String catDocToImport;

    private String mFido;

    private TextView tvJobOrderValue;
    private String jobOrderCode;
    private String jobOrderDescription;
    private String jobOrderCodeFromEdit;
    private List<JobOrderModel> jobOrdersList;
    private TextView tvJobOrderHeaderLabel;
    private TextView tvJobOrderLabel;
    private View mContentView;

    private boolean isJobOrderActive = false;
    private String cloudVersion;
    private String nomdev = "";

    private String adtipint = "";

    private String noserial = "";

    private String nocoddes = "";

    private String adcoddes = "";

    private String ancatope;

    private String noflgsed = "";

    private boolean itemDescriptionEditable;

    private TextView tvTaskValue;
    private TextView tvTaskHeaderLabel;
    private TextView tvTaskLabel;
    private String taskCode;
    private String taskCodeFromEdit;
    private String taskTypeCode;
    private String taskTypeCodeFromEdit;

    private TextWatcher watcher;

    private boolean techReportActive = false;

    /**
     * Starts as NOTHING, so no price check applies until a type is assigned.
     */
    private PriceCheckerType priceCheckerType = PriceCheckerType.NOTHING;
    private boolean priceCheckPassed = false;
    private boolean enableGiftTypeChanging = false;

    private boolean depositPaymentCheckPassed = false;

    private String ad_firma = "";

    private String mChkFido;

    private String mChkfid;

    boolean accontoContestualeIsEnabled;
    boolean bloccoVenditeIsEnabled;
    boolean editScontiTestataIsEnabled;

    /**
     * -1 means the discount count has not been read yet.
     */
    private int numberOfDiscounts = -1;

    /**
     * Both digit counts use -1 to mean not yet read. They only become usable once set to 0 or
     * more.
     */
    private int decimalPriceDigits = -1;
    private int decimalTotalRowDigits = -1;

    boolean disableDocumentRowNote;

    private ActivityResultLauncher requestPermissionLauncher;

    /**
     * Default gift type until it is changed. Changing it is gated by enableGiftTypeChanging.
     */
    private GiftType giftType = GiftType.GOODS_DISCOUNT;

    private String accountMaxDiscount_gerfrio = null;

    private String accountDiscountsSurchargeCategoryCode = null;
    private String accountDiscountsSurchargeCategoryDescription = null;

    boolean ok = false;
    boolean save= false;
    boolean salva= false;
    private LinearLayout signSection;
    private View signContainer;
    private ImageView signImage;
    boolean conferma = false;

    private NewDocFragmentViewModel viewModel;

    /**
     * Returns null until forwardheader is assigned.
     */
    public DocumentHeaderModel getForwardheader() {
        return forwardheader;
    }

    private DocumentHeaderModel forwardheader;

}
