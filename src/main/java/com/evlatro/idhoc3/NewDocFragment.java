/*
 * Builds, edits or imports one local document in a full-screen dialog. The document has a header
 * (account, dates, list, payment, bank, office, discounts, notes) and its rows, which are kept in
 * mOrderList. newInstance stores its arguments in static fields. onCreateDialog reads the reason's
 * flags from cloudcau and wires the views, and initTestaDoc then loads the header for the open
 * mode: "L" new, "E" edit, "IMP" import. Each row change passes through addItemToList, which
 * refreshes the list, locks the header and recomputes totals with setTotali. Saving runs the
 * checks in saveDocument and then writeDocument, which rewrites every row of the document number
 * in one transaction.
 */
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
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.generic_view.GenericStringListFragment;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.order_summary.OrderSummaryPresenter;
import com.evlatro.idhoc3.signature.SignaturePresenter;
import android.annotation.SuppressLint;
import android.database.SQLException;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.office.office_zoom.OfficeZoomFragment;
import com.evlatro.idhoc3.port.PortDB;
import com.evlatro.idhoc3.port.PortModel;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.EnumSet;
import java.util.Map;
import android.content.Intent;
import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters.DocumentItemFiltersFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.view.DocumentItemsFragment;
import com.evlatro.idhoc3.document.compiling.notes.DocumentNotesTotalsFragment;
import kotlin.Triple;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import androidx.fragment.app.FragmentManager;
import com.evlatro.idhoc3.bank.BankDB;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.payment.PaymentDB;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;
import com.evlatro.idhoc3.office.OfficeModelDB;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.evlatro.idhoc3.bank.BankModel;
import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.list.ListModel;
import com.evlatro.idhoc3.payment.PaymentModel;
import android.provider.BaseColumns;
import com.evlatro.idhoc3.document.DocumentModelDB;
import android.app.TimePickerDialog;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import com.evlatro.idhoc3.currency.CurrencyDB;
import com.evlatro.idhoc3.currency.CurrencyModel;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.item.ItemModelDB;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * Hilt generates Hilt_NewDocFragment, which this class extends. The fragment is also the view for
 * two presenters created in onCreateDialog: order summary (job orders and tasks) and signature.
 */
@AndroidEntryPoint(DialogFragment.class)
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View
{
    /**
     * Header values kept as strings. When mAppgen is "R" and a head list is set, mClikeylis
     * becomes mOriginClikeylis followed by "LSCODLIS^<list>;". checkDatiCausale fills flag fields
     * such as mFlUltprz, mFlomagyes, mFlblobozza, mFlscont5, mFlNominativi and mFlStampatot in
     * this order: the user value first, then the general value, then a fixed default.
     */
    String mClikeylis, mCoddes, mScopag,mFlNominativi , mGesNomi, mFledyes, mCodcli, mDescli, mCodpag, mPadescri, mFlUltprz, mCodlis, mDeslis, mFlomagyes, mDesdes, mScocl1, mScocl2, mPeriva, mDatdoc, mDateva, mFlStampatot, mFlscont5, mFlblobozza;
    /**
     * The key list exactly as read from the account. Every rebuild of mClikeylis starts from this
     * value, so the list suffix is added to the plain key list each time and is not appended
     * twice.
     */
    String mOriginClikeylis;
    /**
     * Document number. For a new document it is the next progressive, when editing it is the
     * stored number, and in import mode it is the fresh progressive that importDocument computes.
     * writeDocument, getDocCursorForArray, aggiornaProgressivo and the PDF file name all read it.
     */
    int mNumdoc;
    int mDay, mMonth, mYear;
    /**
     * Payment discount as a number. Both total calculations refresh it from mScopag, and a null
     * mScopag counts as zero.
     */
    double mFloscopag;
    /**
     * newInstance assigns these on the class rather than on an instance. Every NewDocFragment
     * therefore shares them, and a later newInstance call overwrites them for any instance still
     * open.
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
    /**
     * Database helper kept in a static field. The nested static classes LoadTask and ImportTask
     * read it directly, which is possible only because it is static.
     */
    static DatabaseHelper mDbase;

    /**
     * When true, onCreateDialog clicks the cart button once the header and the insert buttons are
     * ready.
     */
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
    //New Doc list Adapter
    NewDocDetAdapter mDocDetAdapter;
    SearchCliAdapter mCliAdapter;
    AutoCompleteTextView edCliente;
    String[] mCliKeySplit, mArtKeySplit;
    /**
     * Column-to-view mapping for a payment cursor adapter. The column at each index of mFromPag
     * goes to the view id at the same index of mToPag.
     */
    String[] mFromPag = {"PADESCRI"};
    int[] mToPag = {R.id.txSimpleItemList};
    /**
     * Cursors kept in fields. mDocdetCursor holds the edit query that popolaTestaDoc(Cursor)
     * reads, and mDetCliCursor holds the account detail that setDetailAccount reads. mCliCursor is
     * the autocomplete source.
     */
    Cursor mCliCursor, mDocdetCursor, mResultSedi, mDetCliCursor, mPag, mTesListini, mPagamentiCursor;
    SimpleCursorAdapter mPagAdapter, mSediAdapter;
    String mPrintReport, mTipPrint, mFlEditum, mFlEdiprsc,mTotaleGenerale, mTotaleImponibile, mTotaleImpomaggio, mTotaleImposta, mTotaleTrasporto, mTotaleColli, mFlcasc;

    Record mRec;
    PopupWindow mPopup;

    Cursor mDatiCausale = null;
    /**
     * Account code from the last autocomplete pick. The validator looks it up in clifor and then
     * resets it to an empty string whatever the result, so each pick is validated once.
     */
    String mTestCodCli = "";
    /**
     * Document rows. Each is a Record keyed by names such as mvcodice, mvqtamov, mvprezzo,
     * adnetrig, adimpiva, adperiva and adflomag. addItemToList replaces this reference. The
     * totals, the lot check and writeDocument read it.
     */
    ArrayList<Record> mOrderList  = new ArrayList<Record>();
    /**
     * Cart rows loaded by popolaFromCarrello, with columns renamed to the keys used in mOrderList.
     */
    ArrayList<Record>  mArrayCarrello  = new  ArrayList<Record>();
    PriceResult mPrice;

    /**
     * Cart pricing task, replaced on every popolaFromCarrello call.
     */
    AsyncTask<Void, Void, Long> task;
    Resources mRes;
    int mRequestCode = 123;
    ListView mListPagamenti;
    View mDialogPagamenti;
    PowerManager.WakeLock wl;

    boolean mOklotto = true;
    /**
     * Collection mode code. It is static, so the last pick in the down-payment spinner carries
     * over into later instances until setNotePiede or the spinner replaces it.
     */
    private static String mModInc = "";
    private String mModDes = "";

    private String customkey;
    /**
     * Set under the same condition that builds the down-payment mode spinner: module version
     * 200.016 or later.
     */
    private boolean canPay = false;
    private String currentCurrencyCode;
    private String portCode;

    //Indica se è attivo il controllo sulla maggiorazione
    boolean noMaggiorazioniIsEnabled;
    
    /**
     * Set to true only after the user answers yes on the end-of-document question. saveDocument
     * clears it at the start of every call.
     */
    boolean printDocument = false;
    
    /**
     * Progress dialog shown while cart rows are priced in the background.
     */
    private ProgressDialog dialog;

    private String alfaDoc;
    String mAppgen, mAsslis;

    /**
     * Source document of an import. updateDocStatusLocally marks docDevToImport with
     * tipDocToImport as "C". ImportTask reads rows with tipDocToImport and catDocToImport, but it
     * takes the number from mNumdoc as it stood before renumbering.
     */
    private String docDevToImport, tipDocToImport;

    /**
     * caflgdis of this reason, or an empty string. It is passed to the customer search as
     * flagCausaleAgenteDistributore.
     */
    private String reasonPurpose;

    /**
     * Signature editor and its host dialog, created anew on each tap of the signature area.
     * saveSign dismisses the host.
     */
    private SignatureFragment childSignature = null;

    private FragmentVisualizer signParent = null;

    private SignatureContract.Presenter presenter;

    /**
     * Bank code and description, written to every row as adcodban and addesban. clearBank empties
     * them and setBank fills them.
     */
    private String mCodBan;
    private String mDesBan;
    /**
     * Bank editability. It is "N" when the cloud version is below 200.02. Otherwise it is the user
     * value, then the general value, then "N". Only "S" enables the bank views.
     */
    private String editBankFlag;
    private Spinner spnBankId;

    private MobiSpinnerAdapter listSpinnerAdapter;
    private MobiSpinnerAdapter paymentSpinnerAdapter;
    private MobiSpinnerAdapter bankSpinnerAdapter;
    private MobiSpinnerAdapter officeSpinnerAdapter;

    /**
     * A boxed Boolean that is assigned only when the reason row is found. managePortViews and
     * writeDocument unbox it, so it must be set before they run.
     */
    private Boolean arePortsEnabled;

    /**
     * Intervention values read from the views just before each row is stored. The four times are
     * combined with the document date through setTimeFormatForHttp.
     */
    private String breakTimeFrom;
    private String breakTimeTo;
    private String interventionTimeFrom;
    private String interventionTimeTo;
    private String interventionReason;
    private String interventionExecuted;
    private String interventionFeedback;
    private String totalHourValue;

    /**
     * Intervention values loaded from the stored document when editing.
     * compilingInterventionSection shows them, and updateTotalHours(true) computes the total from
     * them rather than from the views.
     */
    private String breakTimeFrom_fromEdit;
    private String breakTimeTo_fromEdit;
    private String interventionTimeFrom_fromEdit;
    private String interventionTimeTo_fromEdit;
    private String risolutiveIntervention_fromEdit;
    private String interventionReason_fromEdit;
    private String interventionExecuted_fromEdit;
    private String interventionFeedback_fromEdit;
    private String totalHourValue_fromEdit;

    /**
     * Account type as it was passed in, captured before checkDatiCausale or a customer pick can
     * change mTipcon. The new-document customer search uses it as its filter type.
     */
    private String originalTipCon;

    /**
     * Dialog that hosts the multiple-insert fragment. Both list refresh methods dismiss it when it
     * exists.
     */
    private FragmentVisualizer multiParent;

    private boolean isPecEditable;

    /**
     * Serial of the signature row read by the edit query. -1 means no signature row was loaded,
     * and writeDocument deletes the old signature only when this value is not -1.
     */
    private long s_serial = -1;

    private FragmentVisualizer cliforSearch;

    private LinearLayout portContainer;

    /**
     * Reason flag idflglis. "S" makes row lists editable in the header passed to the insert
     * fragments.
     */
    String idflglis;
    private String idlisbas;
    /**
     * The reason's idattoma value. It starts empty and is passed to every insert fragment and to
     * the statistics.
     */
    private String idattoma = "";

    private ConstraintLayout interventionDetailContainer;

    Spinner spnSede;
    // VALORE INTERO CHE DETERMINA L'INSERIMENTO O MENO DELLA SEDE
    // 0 -> FALSE
    // 1 -> TRUE
    // 2 -> SEMPRE
    private int insSede;
    /**
     * True when the account has at least one office of type "CO". checkAlert and
     * checksForMandatoryFields use it to decide whether an office must be picked before saving.
     */
    private boolean isThereAnyDeliveryOffice = false;

    private ConstraintLayout externalReferenceContainer;
    private TextView tvExternalNumberLabel, tvExternalAlphaLabel, tvExternalDateLabel;
    private EditText etExternalNumberValue, etExternalAlphaValue, etExternalDateValue;

    /**
     * Reason flag idrifest. When on, the external number, alpha and date fields are shown and
     * stored on every row.
     */
    private boolean enabledExternalReference = false;

    /**
     * Creates a bare fragment and copies every argument into static fields instead of a Bundle.
     * The values are shared with any other open instance and are not restored with the fragment.
     * Tipopen selects the mode that initTestaDoc follows. NumPreBoz is the number to edit or
     * import, and initTestaDoc parses it as an int in those modes.
     */
    public static NewDocFragment newInstance(String FlVeAc, String Tipcon, String Codcon, String Numcon, String Codnot, String Catdoc, String Tipdoc, String Tipopen, String NumPreBoz, String codese, String ModInc, String mTitle, String mBckText, DatabaseHelper mDbase, boolean mFromcarr) {
        NewDocFragment frag = new NewDocFragment();
        NewDocFragment.mTitle = mTitle;
        NewDocFragment.mBckText = mBckText;
        NewDocFragment.mDbase = mDbase;
        mCatdoc = Catdoc;
        mTipdoc = Tipdoc;
        mCodcon = Codcon;
        mTipcon = Tipcon;
        mFlveac = FlVeAc;
        mCodnot = Codnot;
        mTipopen = Tipopen;
        mNumdocEdit = NumPreBoz;
        NewDocFragment.mFromcarr = mFromcarr;

        mModInc = ModInc;
        mCodese = codese;

        return frag;
    }

    /**
     * Without a container the fragment is being shown as a dialog. It then returns null here, and
     * the layout is built in onCreateDialog instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    private LinearLayout documentFooterContainer;

    LinearLayout accountDiscounts_surcharge_container;
    TextView tvAccountDiscountsSurchargeCategoryCode;
    TextView tvAccountDiscountsSurchargeCategoryDescription;
    TextView tvAccountDiscountsSurchargeCategoryLabel;
    /**
     * Head list as first read from the account or from the stored document.
     */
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
    
    /**
     * Grand total from the last setTotali call, kept as a number next to the formatted label.
     */
    double mTotaleGeneraleNumerico;

    /**
     * Account VAT code and rate. They stay null until an account is loaded and are passed to the
     * insert fragments and the header model.
     */
    private String ancodiva = null;
    private String anperiva = null;
    private String antiope;
    //BLOCCO VENDITE
    private String mFlblve;
    /**
     * Stored document serials. adserial is written back on every row, and adserrid comes from the
     * edit query.
     */
    private String adserial;
    private String adserrid;

    private OrderSummaryContract.Presenter orderSummaryPresenter;

    /**
     * Account values used by getCollectionCharges. vatCodeUser is the account's ancodval, compared
     * with the payment's two codes. paymentCodeUser is the account's own payment code.
     */
    private String vatCodeUser;
    private String paymentCodeUser;
    private String paymentVatCode1;
    private String paymentVatCode2;

    /**
     * General switch taken from reason flag idflspin. Collection charges are computed only when
     * this switch and collectionChargesActivedUser are both true.
     */
    private boolean collectionChargesActivedGen = false;

    /**
     * Account-level switch. It is true when the account's anflinca is present and differs from
     * "S".
     */
    private boolean collectionChargesActivedUser = false;

    private String collectionChargesUser;

    /**
     * Collection VAT rate, taken from preference idaliinc or from the stored document. It is "0.0"
     * when empty and is written to every row as adaliinc.
     */
    private String collectionRateGen;

    private LinearLayout collectionContainer;
    private TextView txCollectionChargesLabel;
    private TextView txCollectionCharges;

    private String collectionPayment2;
    private String collectionPayment1;

    /**
     * Amount last chosen by getCollectionCharges, kept as text. The tax total, the notes screen
     * and writeDocument read it, so getCollectionCharges has to run first.
     */
    private String mCollectionCharges;
    private String mCodVal;
    private String mCodIva;

    private String adflgsed = "";

    private String reasonDescription;

    private LinearLayout holderEmailContainer;
    private TextView tvHolderEmailLabel;
    private TextView tvHolderEmailValue;

    /**
     * Reason flag idflgnov. It hides prices, totals, discounts, payment and the PEC section, and
     * it is passed to the row adapter and the header model.
     */
    private boolean hideAmountsActive = false;

    private String collectionVat;

    private List<Record> dealersPurposeList;

    private String dealersAgent;

    /**
     * Reason flag idspetra turns transport costs on. ideditra can make them editable, but only
     * while they are on.
     */
    private boolean transCostsActive = false;

    private String defaultTransCosts;

    private boolean transCostsEditable;

    /**
     * Transport VAT from the last calculation: the amount times the idalitra rate divided by 100.
     */
    private double ivaTrasporto = 0;

    /**
     * Source serial. When editing it is the stored adserrid; after an import it is the last
     * adserial that ImportTask read. It is written to every row as adserrid.
     */
    private String serialCode;

    private String taskDescription;

    private List<TaskModel> taskList;

    private String catDocToImport;

    /**
     * Remaining credit as text: the account fido minus calcToTDocNonInv. For example, 1000 with
     * 250 in open documents gives "750.0".
     */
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

    /**
     * Holder type written to each row. "N" marks a nominative: the row then gets mTipnom as type,
     * an empty account code and nomdev as the nominative code.
     */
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
     * Set from reason field idchkprz. WARNING and BLOCK route saveDocument through checksForPrice
     * until priceCheckPassed is true.
     */
    private PriceCheckerType priceCheckerType = PriceCheckerType.NOTHING;
    /**
     * Nothing in this class sets it back to false after it becomes true, so later saves of the
     * same instance skip the zero-price check.
     */
    private boolean priceCheckPassed = false;
    private boolean enableGiftTypeChanging = false;

    /**
     * checksForValidDepositPayment sets it. saveDocument shows the end-of-document question only
     * once it is true.
     */
    private boolean depositPaymentCheckPassed = false;

    /**
     * Signature as the hex text of PNG bytes, built by saveSign or loaded from doc_sign when
     * editing. An empty value means writeDocument inserts no signature row.
     */
    private String ad_firma = "";

    /**
     * Credit check flag of the reason: the user value, else the general value, else "N" when null.
     * "S" shows the credit label and turns on the credit check in writeDocument.
     */
    private String mChkFido;

    private String mChkfid;

    boolean accontoContestualeIsEnabled;
    boolean bloccoVenditeIsEnabled;
    boolean editScontiTestataIsEnabled;

    /**
     * Number of discounts of the reason. fromStringToInt leaves it at -1 when the value is missing
     * or not numeric.
     */
    private int numberOfDiscounts = -1;

    /**
     * Stays -1 until manageCurrency runs. manageCurrency then sets 3, which the currency's own
     * digits may replace.
     */
    private int decimalPriceDigits = -1;
    private int decimalTotalRowDigits = -1;

    /**
     * True only when reason field idblocn2 equals exactly 1.0. It locks row notes in the insert
     * fragments.
     */
    boolean disableDocumentRowNote;

    /**
     * Bluetooth permission request used when thermal printing lacks scan permission.
     */
    private ActivityResultLauncher requestPermissionLauncher;

    /**
     * Header gift type, derived from mFlomagyes. writeDocument and the tax total use it for rows
     * whose own gift type is empty.
     */
    private GiftType giftType = GiftType.GOODS_DISCOUNT;

    private String accountMaxDiscount_gerfrio = null;

    private String accountDiscountsSurchargeCategoryCode = null;
    private String accountDiscountsSurchargeCategoryDescription = null;

    /**
     * Save-flow flags. Both save buttons set save and salva. save lets checkAlert's office
     * branches run once and is cleared afterwards. conferma records the last answer to
     * salvaComunque's dialog. salva is cleared when an office is picked.
     */
    boolean ok = false;
    boolean save= false;
    boolean salva= false;
    private LinearLayout signSection;
    private View signContainer;
    private ImageView signImage;
    boolean conferma = false;

    private NewDocFragmentViewModel viewModel;

    /**
     * Returns the header that the statistics button built on its last click, or null if it was
     * never clicked.
     */
    public DocumentHeaderModel getForwardheader() {
        return forwardheader;
    }

    private DocumentHeaderModel forwardheader;

    /**
     * Creates the dialog and does all setup in a fixed order: presenters and view model, reason
     * flags from cloudcau, layout and view lookups, listeners, then checkedit, mAppgen,
     * initTestaDoc and gestInsButton. The flags must be read before the views use them. mAppgen
     * must be set before initTestaDoc, because the header loaders call equalsIgnoreCase on it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Uses the NewDocTheme style with no title and gravity at the top. The window keeps the
        // screen on and resizes for the keyboard, and onStart then stretches it to full size.
        Dialog mDial = new Dialog(getActivity(), R.style.NewDocTheme);
        mDial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDial.getWindow().setGravity(Gravity.TOP);
        mDial.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mDial.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mContext = getActivity();
        mRes = mContext.getResources();
        // The order-summary presenter answers through execJobOrderTaskMassiveUpdateResponse,
        // loadJobOrdersResponse and the task callbacks. onDestroy drops it, and every use checks
        // it for null.
        orderSummaryPresenter = new OrderSummaryPresenter(this, mDbase, UtilityClass.getIDProfilo(mContext));
        mRec = UtilityClass.getProfilePreferences(mContext);
        customkey = UtilityClass.getPreferenceSel(mContext, "customkey");
        dealersAgent = UtilityClass.getPreferenceSel(mContext, "idflgdis");
        cloudVersion = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
        // Captured before checkDatiCausale can fill an empty mTipcon from the reason.
        originalTipCon = mTipcon;

        presenter = new SignaturePresenter(this, UtilityClass.getIDProfilo(mContext));
        SignaturePresenter.Companion.setDBase(mDbase);

        // updateReasonID loads the reason's properties. The catalogue button follows every value
        // of enableCatalogue for as long as this fragment lives, and stays untouched if the button
        // is not yet found.
        viewModel =
                new ViewModelProvider(this)
                        .get(NewDocFragmentViewModel.class);
        NewDocFragmentViewModel.Companion.setDBase(mDbase);
        viewModel.updateReasonID(mTipdoc);
        viewModel.getEnableCatalogue().observe(this, enabled -> {
            if (btnInsCatalogo != null) {
                btnInsCatalogo.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        });

        // Reads one row of reason flags for the current reason and profile. If there is no
        // database or no row, every flag keeps its field default: transCostsActive stays false,
        // insSede stays 0 and arePortsEnabled stays null.
        Cursor cCauRec = mDbase != null ? mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{
                "idbloveg",
                "idbloveu",
                "idacccog",
                "idacccou",
                "idediscg",
                "idediscu",
                "idnomagg",
                "idnomagu",
                "idspetra", "ideditra",
                "idflspin", "caflgdis",
                "idedifat", "idattoma", "idlisbas", "idflgcom", "idflgrap", "idflgnov", "idrifest", "idattpor", "idchkprz", "idctipom", "idblocn2",
                "idchksed", "idflglis"

        }, "idcodcau=?", new String[]{mTipdoc}, null, null, null, mRec.get("_id")) : null;
        if (cCauRec != null && cCauRec.moveToFirst()) {
            // Each pair is a general column and a user column, and manageFlagWithGeneralValue
            // turns the pair into one boolean.
            bloccoVenditeIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idbloveg")), cCauRec.getString(cCauRec
                    .getColumnIndex("idbloveu")));
            accontoContestualeIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idacccog")), cCauRec.getString(cCauRec
                    .getColumnIndex("idacccou")));
            editScontiTestataIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idediscg")), cCauRec.getString(cCauRec
                    .getColumnIndex("idediscu")));
            noMaggiorazioniIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idnomagg")), cCauRec.getString(cCauRec
                    .getColumnIndex("idnomagu")));
            // These three columns are compared without a null check, so the row must carry them.
            // The columns read next are null-checked first.
            transCostsActive = cCauRec.getString(cCauRec.getColumnIndex("idspetra")).equalsIgnoreCase("S");
            transCostsEditable = transCostsActive && cCauRec.getString(cCauRec.getColumnIndex("ideditra")).equalsIgnoreCase("S");
            String idflspin = cCauRec.getString(cCauRec.getColumnIndex("idflspin"));
            collectionChargesActivedGen = idflspin != null && idflspin.equalsIgnoreCase("S");
            String caflgdStr = cCauRec.getString(cCauRec.getColumnIndex("caflgdis"));
            reasonPurpose = caflgdStr == null ? "" : caflgdStr;
            isPecEditable = cCauRec.getString(cCauRec.getColumnIndex("idedifat")).equalsIgnoreCase("S");
            idattoma = cCauRec.getString(cCauRec.getColumnIndex("idattoma"));
            idlisbas = cCauRec.getString(cCauRec.getColumnIndex("idlisbas"));
            String flagCommFieldValue = cCauRec.getString(cCauRec.getColumnIndex("idflgcom"));
            isJobOrderActive = flagCommFieldValue != null && flagCommFieldValue.equalsIgnoreCase("S");

            String idflgrap = cCauRec.getString(cCauRec.getColumnIndex("idflgrap"));
            String idflgnov = cCauRec.getString(cCauRec.getColumnIndex("idflgnov"));
            techReportActive = idflgrap != null && idflgrap.equalsIgnoreCase("S");
            hideAmountsActive = idflgnov != null && idflgnov.equalsIgnoreCase("S");

            String idrifestFieldValue =
                    DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idrifest"), cCauRec);
            enabledExternalReference = idrifestFieldValue != null && idrifestFieldValue.equalsIgnoreCase("S");

            String idattpor = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idattpor"), cCauRec);
            arePortsEnabled = idattpor != null && idattpor.equalsIgnoreCase("S");

            String idchkprz = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idchkprz"), cCauRec);
            // The numeric code is read as a double and truncated to an int before it is mapped;
            // for example "2" and "2.0" both give 2.
            int priceType = (int) UtilityClass.fromStringToDouble(idchkprz);
            priceCheckerType = PriceCheckerType.Companion.getTypeFromCode(priceType);

            String idctIpomField = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idctipom"), cCauRec);
            enableGiftTypeChanging = idctIpomField != null && idctIpomField.equalsIgnoreCase("S");

            double idblocn2 = DatabaseHelper.getFieldDoubleValue(cCauRec.getColumnIndex("idblocn2"), cCauRec);
            disableDocumentRowNote = idblocn2 == 1.0d;

            String idchksed = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idchksed"), cCauRec);
            // A non-numeric idchksed leaves insSede as it was, which is 0 unless it was set
            // earlier.
            try {
                insSede = Integer.parseInt(idchksed);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            idflglis = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idflglis"), cCauRec);

        }
        if (cCauRec != null) {
            cCauRec.close();
        }

        // Only nominative accounts ("N") have a nominative type. Every other account gets an empty
        // mTipnom, which writeDocument's credit and block checks treat as no secondary type.
        if (mTipcon != null && mTipcon.equalsIgnoreCase("N")) {
            mTipnom = getTipoNominativo(mCodcon);
        } else {
            mTipnom = "";
        }

        // genreport controls what happens after an end-of-document save: "C" offers printing and
        // any other value closes. tipprint chooses the print message.
        mPrintReport = mRec.get("genreport");
        mTipPrint = mRec.get("tipprint");
        // The cast means the host activity must be main_activity. The same cast appears wherever
        // fragments are shown or dates are picked.
        LinearLayout layout = ((main_activity) mContext).findViewById(R.id.newdoc_layout);
        mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.newdoc_fragment, layout);
        mDial.setContentView(mContentView);

        txTitle = mContentView.findViewById(R.id.txTitleNewdocTopBar);
        txNumdoc = mContentView.findViewById(R.id.txNewDocNumdoc);
        edDatdoc = mContentView.findViewById(R.id.edNewDocDatdoc);
        edDateva = mContentView.findViewById(R.id.edNewDocDateva);
        edCliente = mContentView.findViewById(R.id.edNewDocCliente);
        spnSede = mContentView.findViewById(R.id.spnNewDocSede);
        spnListino = mContentView.findViewById(R.id.spnNewDocListino);
        spnPagamen = mContentView.findViewById(R.id.txNewDocPadescri);
        txPaymentDescription = mContentView.findViewById(R.id.tx_payment_description);
        txSconti = mContentView.findViewById(R.id.txNewDocSconti);
        txDessede = mContentView.findViewById(R.id.txNewDocDddescri);
        txDeslis = mContentView.findViewById(R.id.txNewDocLsdescri);
        txDescli = mContentView.findViewById(R.id.txNewDocAndescri);
        txFido = mContentView.findViewById(R.id.txNewDocFido);
        chkUltprez = mContentView.findViewById(R.id.chkNewDocUltprez);
        edNotePiede = mContentView.findViewById(R.id.edNewDocNotepiede);
        edAccont = mContentView.findViewById(R.id.edNewDocAccont);
        txAccont = mContentView.findViewById(R.id.txNewDocAccont);
        txTotaleImponibile = mContentView.findViewById(R.id.txNewDocImponibile);
        txTotaleImposta = mContentView.findViewById(R.id.txNewDocTotiva);
        etTransCosts = mContentView.findViewById(R.id.txNewDocSpetra);
        collectionContainer = mContentView.findViewById(R.id.collection_charges_container);
        transCostsContainer = mContentView.findViewById(R.id.transport_costs_container);
        txCollectionChargesLabel = mContentView.findViewById(R.id.tv_collection_charges_value_label);
        txCollectionCharges = mContentView.findViewById(R.id.tv_collection_charges_value);
        txTotaleGenerale = mContentView.findViewById(R.id.txNewDocTotgen);
        txTotaleImpomaggiato = mContentView.findViewById(R.id.txNewDocImpomaggiato);
        txTotaleColli = mContentView.findViewById(R.id.txInsNoteColli);
        btnInsSingolo = mContentView.findViewById(R.id.BtnInsSingolo);
        btnInsMultiplo = mContentView.findViewById(R.id.BtnInsMultiplo);
        btnInsBarcode = mContentView.findViewById(R.id.BtnInsBarcode);
        btnInsCarrello = mContentView.findViewById(R.id.BtnInsCarrello);
        btnInsCatalogo = mContentView.findViewById(R.id.BtnInsCatalogo);
        btnInsNote = mContentView.findViewById(R.id.BtnInsNote);
        btnUndo = mContentView.findViewById(R.id.BtnActUndo);
        btnSave = mContentView.findViewById(R.id.BtnActEditSave);
        btnSaveClose = mContentView.findViewById(R.id.BtnActSaveClose);
        btnStats = mContentView.findViewById(R.id.BtnNewDocStats);

        etSconti1 = mContentView.findViewById(R.id.etScontoTestata1);
        etSconti2 = mContentView.findViewById(R.id.etScontoTestata2);
        downPaymentBox = mContentView.findViewById(R.id.downpayment_container);
        downPaymentModeSpinner = mContentView.findViewById(R.id.spinner_downpayment_mod);

        tvBankLabel = mContentView.findViewById(R.id.bank_label);
        spnBankId = mContentView.findViewById(R.id.spn_bank_id);
        tvBankDescription = mContentView.findViewById(R.id.bank_description);
        tvOffice = mContentView.findViewById(R.id.tv_order_summary_office);
        tvPayment = mContentView.findViewById(R.id.tv_order_summary_payment);
        tvBank = mContentView.findViewById(R.id.tv_order_summary_bank);
        tvList = mContentView.findViewById(R.id.tv_order_summary_list);
        tvOfficeAddress = mContentView.findViewById(R.id.tv_office_address);
        tvOfficeEmailAddress = mContentView.findViewById(R.id.tv_office_email_address);
        tvHolderEmailLabel = mContentView.findViewById(R.id.tv_holder_email_label);
        tvHolderEmailValue = mContentView.findViewById(R.id.tv_holder_email_value);
        holderEmailContainer = mContentView.findViewById(R.id.holder_email_container);

        signSection = mContentView.findViewById(R.id.sign_section);
        documentFooterContainer = mContentView.findViewById(R.id.document_footer_container);
        interventionDetailContainer = mContentView.findViewById(R.id.intervention_detail_container);
        interventionTimingViewContainer = mContentView.findViewById(R.id.intervention_timing_container);
        interventionTimingView = mContentView.findViewById(R.id.intervention_timing_view);
        externalReferenceContainer = mContentView.findViewById(R.id.new_doc_external_reference_container);
        tvExternalNumberLabel = mContentView.findViewById(R.id.tv_new_doc_external_number_label);
        tvExternalAlphaLabel = mContentView.findViewById(R.id.tv_new_doc_external_alpha_label);
        tvExternalDateLabel = mContentView.findViewById(R.id.tv_new_doc_external_date_label);
        etExternalNumberValue = mContentView.findViewById(R.id.et_new_doc_external_number_value);
        etExternalAlphaValue = mContentView.findViewById(R.id.et_new_doc_external_alpha_value);
        etExternalDateValue = mContentView.findViewById(R.id.et_new_doc_external_date_value);
        portContainer = mContentView.findViewById(R.id.port_container);
        tvPortLabel = mContentView.findViewById(R.id.tv_new_doc_port_label);
        tvPortValue = mContentView.findViewById(R.id.tv_new_doc_port_value);
        accountDiscounts_surcharge_container = mContentView.findViewById(R.id.discounts_surcharge_category_container);
        tvAccountDiscountsSurchargeCategoryLabel = mContentView.findViewById(R.id.tv_order_summary_discounts_surcharge_category_label);
        tvAccountDiscountsSurchargeCategoryCode = mContentView.findViewById(R.id.tv_order_summary_discounts_surcharge_category_code);
        tvAccountDiscountsSurchargeCategoryDescription = mContentView.findViewById(R.id.tv_order_summary_discounts_surcharge_category_description);

        // The discount and surcharge category section is shown only for one custom key.
        // refreshAccountDiscountsSurchargeCategoryView fills its values.
        if (accountDiscounts_surcharge_container != null && CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
            accountDiscounts_surcharge_container.setVisibility(View.VISIBLE);
        }

        // Intervention details are visible only with the technical-report flag. The three notes
        // fields get nested scrolling so their text can scroll inside the scrolling dialog.
        if (interventionDetailContainer != null) {
            //intervention detail
            interventionDetailContainer.setVisibility(techReportActive ? View.VISIBLE : View.GONE);
            TextView interventionReason = interventionDetailContainer.findViewById(R.id.intervention_label_1);
            TextView interventionFeedback = interventionDetailContainer.findViewById(R.id.intervention_label_2);
            TextView interventionExecuted = interventionDetailContainer.findViewById(R.id.intervention_label_3);
            if (interventionReason != null && interventionFeedback != null && interventionExecuted != null) {
                interventionReason.setText(mContext.getString(R.string.intervention_reason_label).toUpperCase());
                interventionFeedback.setText(mContext.getString(R.string.intervention_feedback_label).toUpperCase());
                interventionExecuted.setText(mContext.getString(R.string.intervention_executed_label).toUpperCase());
            }
            etInterventionReason = interventionDetailContainer.findViewById(R.id.intervention_value_1);
            etInterventionFeedback = interventionDetailContainer.findViewById(R.id.intervention_value_2);
            etInterventionExecuted = interventionDetailContainer.findViewById(R.id.intervention_value_3);
            enableNestedScroll(etInterventionReason);
            enableNestedScroll(etInterventionFeedback);
            enableNestedScroll(etInterventionExecuted);

            etTotalHourValue = mContentView.findViewById(R.id.intervention_total_time_value);
            if (etTotalHourValue != null) {
                // updateTotalHours computes the total hours, so the field is never typed into.
                etTotalHourValue.setEnabled(false);
            }
        }

        if (interventionTimingViewContainer != null && interventionTimingView != null) {
            //intervention time
            interventionTimingViewContainer.setVisibility(techReportActive ? View.VISIBLE : View.GONE);
            TextView interventionTimeLabel = interventionTimingView.findViewById(R.id.intervention_time_label);
            TextView interventionBreakLabel = interventionTimingView.findViewById(R.id.intervention_break_time_label);
            TextView interventionTotalTimeLabel = interventionTimingView.findViewById(R.id.intervention_total_time_label);
            Button interventionResetButton = interventionTimingView.findViewById(R.id.intervention_timing_int_reset_button);
            Button interventionBreakResetButton = interventionTimingView.findViewById(R.id.intervention_timing_break_reset_button);

            if (interventionTimeLabel != null) {
                interventionTimeLabel.setText(mContext.getString(R.string.intervention_time_label, "").toUpperCase());
            }

            if (interventionBreakLabel != null) {
                interventionBreakLabel.setText(mContext.getString(R.string.intervention_break_time_label, "").toUpperCase());
            }

            if (interventionTotalTimeLabel != null) {
                interventionTotalTimeLabel.setText(mContext.getString(R.string.intervention_total_hours_label, "").toUpperCase());
            }

            tvInterventionFrom = interventionTimingView.findViewById(R.id.intervention_from_time_value);
            tvInterventionTo = interventionTimingView.findViewById(R.id.intervention_to_time_value);
            tvBreakFrom = interventionTimingView.findViewById(R.id.intervention_break_from_time_value);
            tvBreakTo = interventionTimingView.findViewById(R.id.intervention_break_to_time_value);

            if (tvInterventionFrom != null) {
                tvInterventionFrom.setHint(mContext.getString(R.string.hours_from_label).toUpperCase());
            }

            if (tvInterventionTo != null) {
                tvInterventionTo.setHint(mContext.getString(R.string.hours_to_label).toUpperCase());
            }

            if (tvBreakFrom != null) {
                tvBreakFrom.setHint(mContext.getString(R.string.hours_from_label).toUpperCase());
            }

            if (tvBreakTo != null) {
                tvBreakTo.setHint(mContext.getString(R.string.hours_to_label).toUpperCase());
            }

            cbRisolutiveIntervention = interventionTimingView.findViewById(R.id.intervention_decisive_flag);

            // Each time field opens setTime, which writes HH:mm into the tapped view and
            // recomputes the total. Unlike the setHint calls above, these calls are not
            // null-checked, so the timing layout must contain all four views.
            tvInterventionFrom.setOnClickListener(this::setTime);
            tvInterventionTo.setOnClickListener(this::setTime);
            tvBreakFrom.setOnClickListener(this::setTime);
            tvBreakTo.setOnClickListener(this::setTime);

            if (interventionResetButton != null) {
                // Clearing a pair passes false, so the total is recomputed from the visible times
                // rather than from the stored edit values.
                interventionResetButton.setOnClickListener((l) -> {
                    if (tvInterventionFrom != null && tvInterventionTo != null) {
                        tvInterventionFrom.setText("");
                        tvInterventionTo.setText("");
                        updateTotalHours(false);
                    }
                });
            }

            if (interventionBreakResetButton != null) {
                interventionBreakResetButton.setOnClickListener((l) -> {
                    if (tvBreakFrom != null && tvBreakTo != null) {
                        tvBreakFrom.setText("");
                        tvBreakTo.setText("");
                        updateTotalHours(false);
                    }
                });
            }
        }


        jobOrdersTasksContainer = mContentView.findViewById(R.id.job_orders_tasks_container);
        tvJobOrderLabel = mContentView.findViewById(R.id.new_doc_job_order_label);
        tvTaskLabel = mContentView.findViewById(R.id.new_doc_task_label);
        tvJobOrderValue = mContentView.findViewById(R.id.new_doc_job_orders_value);
        tvTaskValue = mContentView.findViewById(R.id.new_doc_task_value);
        tvJobOrderHeaderLabel = mContentView.findViewById(R.id.order_summary_job_order_header);
        tvTaskHeaderLabel = mContentView.findViewById(R.id.order_summary_task_header);
        if (tvJobOrderLabel != null) {
            tvJobOrderLabel.setText(mContext.getString(R.string.job_order_label, ":"));
        }
        if (tvTaskLabel != null) {
            tvTaskLabel.setText(mContext.getString(R.string.task_label, ":"));
        }
        if (tvJobOrderHeaderLabel != null) {
            // Job order and task header labels are shown only when job orders are active and
            // amounts are hidden.
            tvJobOrderHeaderLabel.setVisibility(isJobOrderActive && hideAmountsActive ? View.VISIBLE : View.GONE);
            tvJobOrderHeaderLabel
                    .setText(mContext.getString(R.string.job_order_label, ""));
        }
        if (tvTaskHeaderLabel != null) {
            tvTaskHeaderLabel.setText(mContext.getString(R.string.task_label, ""));
            tvTaskHeaderLabel.setVisibility(isJobOrderActive && hideAmountsActive ? View.VISIBLE : View.GONE);
        }

        // Signature support starts at module version 200.019. Below that the whole section is
        // hidden and no tap handler is set.
        double modVersion = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
        if (modVersion >= 200.019) {
            if (signSection != null) {
                signContainer = signSection.findViewById(R.id.sign_container);
                signImage = signSection.findViewById(R.id.iv_sign);
            }

            //show the signature dialog again
            if (signContainer != null) {
                signContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the signature editor for the current number, year and reason. It
                        // uses add mode for new documents ("L") and edit mode otherwise, and it
                        // preloads the bitmap already shown so that it can be changed. The result
                        // arrives in saveSign.
                        signParent = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.signature_dialog_title).toUpperCase(), "signature_fragment", new String[]{mContext.getString(R.string.txSave).toUpperCase(), mContext.getString(R.string.delete_label).toUpperCase()}, null);
                        childSignature = SignatureFragment.Companion.newInstance(mDbase, mRec.get("utente"), txNumdoc != null ? txNumdoc.getText().toString().trim() : "", mCodese, mTipdoc, mTipopen != null && mTipopen.equalsIgnoreCase("L") ? SignatureFragment.OpenType.ADD_MODE : SignatureFragment.OpenType.EDIT_MODE);
                        childSignature.setListener((bitmap) -> {
                            saveSign(bitmap);
                        });
                        FragmentTransaction ft = ((main_activity)mContext).getSupportFragmentManager().beginTransaction();
                        signParent.show(ft, "FragmentVisualizer");
                        signParent.setChildFragment(childSignature);
                        signParent.setDialogPercentageDimensions(75.0, 50.0);
                        if (presenter != null && childSignature != null && signImage != null) {
                            BitmapDrawable bmDrawable = (BitmapDrawable) signImage.getDrawable();
                            Bitmap bm = bmDrawable != null ? bmDrawable.getBitmap() : null;
                            if (bm != null) {
                                childSignature.setBitmap(bm);
                            }
                        }
                    }
                });
            }
        } else {
            if (signSection != null) {
                signSection.setVisibility(View.GONE);
            }
        }

        if (tvBankLabel != null) {
            tvBankLabel.setText(mContext.getString(R.string.bank_label, ":"));
        }
        pecContainer = mContentView.findViewById(R.id.pec_container);
        etPec = mContentView.findViewById(R.id.edit_pec);
        etCodDest = mContentView.findViewById(R.id.edit_receiver_code);

        // When a field loses focus, a non-zero value is reformatted. The amount fields use "P"
        // digits, and the header discounts use "S" digits after passing through manageSconti. For
        // example, with no-increase on, 5 typed as a discount is shown as -5. Zero stays as typed.
        View.OnFocusChangeListener oFocusChange = (v, hasFocus) -> {
            if (!hasFocus) {
                EditText et = (EditText) v;
                String value = "0.0";
                String tipocol;
                try {
                    double attemptValue = UtilityClass.fromStringToDouble(et.getText().toString());
                    if (attemptValue != 0) {
                        tipocol = "P";
                        value = String.valueOf(attemptValue);
                        if (et == etSconti1 || et == etSconti2) {
                            tipocol = "S";
                            value = manageSconti(et);
                        }
                        et.setText(UtilityClass.format(value, UtilityClass.getDigits(tipocol)).trim());
                    }
                } catch (NumberFormatException e) {
                }

            }
        };

        etSconti1.setOnFocusChangeListener(oFocusChange);
        etSconti2.setOnFocusChangeListener(oFocusChange);

        edAccont.setOnFocusChangeListener(oFocusChange);

        etTransCosts.setOnFocusChangeListener(oFocusChange);


        // The second header discount is usable only while the first is non-zero. When the first
        // becomes zero, the second is forced to zero and disabled.
        watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (etSconti2 != null && etSconti1 != null) {
                    if (UtilityClass.fromStringToDouble((etSconti1.getText().toString().trim())) == 0) {
                        etSconti2.setText(UtilityClass.format("0", 2).trim());
                        etSconti2.setEnabled(false);
                    } else {
                        etSconti2.setEnabled(true);
                        etSconti2.setFocusable(true);
                    }
                } else {
                    etSconti2.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        // If the reason does not allow editing header discounts, both fields are locked. Otherwise
        // only the first field gets the watcher, so the second follows it.
        if (!editScontiTestataIsEnabled) {
            etSconti1.setEnabled(false);
            etSconti1.setFocusable(false);
            etSconti2.setEnabled(false);
            etSconti2.setFocusable(false);

        } else {
            etSconti1.setEnabled(true);
            etSconti1.setFocusable(true);
            etSconti1.addTextChangedListener(watcher);

        }

        if (mTitle != null) {
            txTitle.setText(mTitle);
        }

        // Hides statistics when the module is not active.
        checkModulesForMenu();

        // Builds forwardheader from the current header state on every tap and keeps it for
        // getForwardheader. The statistics open only for a chosen account that passes
        // checksForMandatoryFields. Customers and suppliers get their own statistics type, and
        // other types pass an empty type.
        btnStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardheader = new DocumentHeaderModel();
                forwardheader.setAccount_type(mTipcon);
                forwardheader.setAccount_code(mCodcon);
                forwardheader.setAccount_key_list(mClikeylis);
                forwardheader.setEdit_price_discount(mFlEdiprsc);
                forwardheader.setAdhoc_type(mAppgen);
                forwardheader.setList_ass(mAsslis);
                forwardheader.setEdit_least_price(mFlUltprz);
                forwardheader.setEdit_unit_of_measurement(mFlEditum);
                forwardheader.setLeastPriceOn(chkUltprez.isChecked());
                forwardheader.setDocument_data(edDatdoc.getText().toString());
                forwardheader.setHead_list(mTeslis);
                forwardheader.setFlag_increase_existence(mFlcasc);
                forwardheader.setGift_type(mFlomagyes);
                forwardheader.setFlag_discount_5(mFlscont5);
                forwardheader.setFlag_no_increase(noMaggiorazioniIsEnabled);
                forwardheader.setGift_management(idattoma);
                forwardheader.setBase_list(idlisbas);
                forwardheader.setIdflcasc(mFlcasc);
                forwardheader.setDocument_reason(mTipdoc);
                forwardheader.setDocument_reason_description(reasonDescription);
                forwardheader.setAccount_description(mDescli);
                forwardheader.setDecimal_price_digits(decimalPriceDigits);
                forwardheader.setGiftType2(giftType);
                forwardheader.setNumberOfDiscounts(numberOfDiscounts);
                forwardheader.setItemDescriptionEditable(itemDescriptionEditable);
                forwardheader.setAntipope(antiope);
                forwardheader.setAncatope(ancatope);
                forwardheader.setGiftChangeActive(enableGiftTypeChanging);
                forwardheader.setCustomerMaxDiscount(accountMaxDiscount_gerfrio);
                forwardheader.setDecimal_total_row_digits(decimalTotalRowDigits);
                forwardheader.setDocumentRowNoteLocked(disableDocumentRowNote);
                forwardheader.setCloudProperties(viewModel.getCloudProperties().getValue());
                forwardheader.setPlaceID(mCoddes);

                if (checkCliente()) {
                    if (checksForMandatoryFields()) {
                        String tipostats = "";
                        if (mTipcon.equalsIgnoreCase("C")) {
                            tipostats = UtilityClass.TIPSTATSSINGCLI;
                        }
                        if (mTipcon.equalsIgnoreCase("F")) {
                            tipostats = UtilityClass.TIPSTATSSINGFOR;
                        }
                        UtilityClass.callStatisticheDialogFragment(getActivity(), mCodcon, mCoddes, mTipcon, "", "", tipostats, mTipdoc, mDatdoc, mTeslis, "Statistiche", mBckText, mDbase, idattoma, forwardheader);
                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the dialog. Other code calls performClick on this button to close after
                // saving or printing.
                mDial.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both save buttons set save and salva and go through checkAlert. The only
                // difference is afterSincro, which reaches saveDocument as endDoc and decides
                // whether the end-of-document question appears. conferma is cleared right after,
                // before any dialog opened by checkAlert is answered.
                save = true;
                salva = true;

                checkAlert(false);

                conferma = false;
            }
        });

        btnSaveClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save = true;
                salva = true;

                checkAlert(true);

                conferma = false;
            }
        });

        mListDetDoc = mContentView.findViewById(R.id.ListNewDoc);
        mListDetDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From cloud version 300.008, or for two custom keys, a row is edited in
                // SingleInsFragment. That fragment gets the list and the row position, so it can
                // replace the row. Otherwise the older single-line fragment opens in "E" mode with
                // the same position.
                if (cloudVersion != null && UtilityClass.fromStringToDouble(cloudVersion) >= 300.008 || customkey != null && customkey.equalsIgnoreCase("emsib") || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext())) {
                    DocumentRowModel info = DocumentRowModel.converter(mOrderList.get(position));
                    FragmentVisualizer singleInsFrg = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.single_item_compiling_title_label).toUpperCase(), "single_item_insert", new String[]{"OK"}, null);
                    SingleInsFragment singleinsFragment = SingleInsFragment.newInstance(getDocumentHeaderInfo(), info, OpenType.EDIT_DOCUMENT_ROW, UtilityClass.TIPINPUTNORMAL, mDbase);
                    singleinsFragment.setOrderList(mOrderList);
                    singleinsFragment.setRecordPosition(position);
                    singleInsFrg.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "single_item_selection_visualizer");
                    singleInsFrg.setChildFragment(singleinsFragment);
                    if (mRec.get("search_fullscren").equalsIgnoreCase("S")) {
                        singleInsFrg.setDialogPercentageDimensions(100.0, 100.0);
                    } else {
                        singleInsFrg.setDialogPercentageDimensions(90.0, 90.0);
                    }
                } else {
                    UtilityClass.callInsSingleLineFragment(mContext, UtilityClass.TIPINPUTNORMAL, position, mOrderList.get(position), mFlveac, mTipcon, mCodcon, mTipnom, mCoddes, mCodnot, mCatdoc, mTipdoc, "E", mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz, mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString(), mTeslis, mFlcasc, mOrderList, mFlomagyes, mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, idattoma, ancodiva, anperiva, getDocumentHeaderInfo());
                }
            }
        });


        // A long press asks whether to delete the row. After removal the list is rebuilt: in
        // import mode without locking the header, and otherwise with the lock.
        mListDetDoc.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int pos, long id) {
                AlertDialog.Builder modifyList = new AlertDialog.Builder(mContext);
                modifyList.setTitle("Confermi eliminazione articolo?");
                mDocDetAdapter.getItem(pos).get("mvdesart");
                modifyList.setMessage(mDocDetAdapter.getItem(pos).get("mvcodice") + " - " + mDocDetAdapter.getItem(pos).get("mvdesart"));
                modifyList.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOrderList.remove(pos);
                        if (mTipopen.equalsIgnoreCase("IMP")) {
                            addItemToList(mOrderList, false);
                        } else {
                            addItemToList(mOrderList);
                        }


                    }
                });
                modifyList.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                modifyList.show();
                return true;
            }
        });

        txFido.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Credit detail opens only from module version 200.018.
                double doubleVersion = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
                if (doubleVersion >= 200.018) {
                    UtilityClass.callFidoDetFragmentPopup(mContext, mFlveac, mTipcon, mCodcon, mDescli, mTipnom, mCodnot, "", "", "", "", mDbase);
                }
            }
        });


        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsSingolo, "B", mContext.getString(R.string.txBtnInsSingolo));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsMultiplo, "B", mContext.getString(R.string.txBtnInsMultiplo));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsBarcode, "B", mContext.getString(R.string.txBtnInsBarcode));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsCarrello, "B", mContext.getString(R.string.txBtnInsCarrello));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsCatalogo, "B", mContext.getString(R.string.txBtnInsCatalogo));

        //BtnInsNote shows the totals detail
        if (!hideAmountsActive) {
            if (mContentView.findViewById(R.id.BtnInsNote) != null) {
                mContentView.findViewById(R.id.BtnInsNote).setVisibility(View.VISIBLE);
            }
            UtilityClass.setTextGeneric(mContentView, R.id.BtnInsNote, "B", mContext.getString(R.string.totals_detail_label));
        } else {
            if (mContentView.findViewById(R.id.BtnInsNote) != null) {
                mContentView.findViewById(R.id.BtnInsNote).setVisibility(View.GONE);
            }
        }

        if (viewModel != null) {
            viewModel.checkForCatalogue();
        }

        // checkedit sets mFledyes, which allFieldsFilled reads at save time, and enables or locks
        // payment selection.
        checkedit();

        // Must be set before initTestaDoc, because the header loaders compare it with
        // equalsIgnoreCase.
        mAppgen = UtilityClass.checkAppGen(mContext, mDbase, mRec.get("_id"));

        initTestaDoc();

        gestInsButton();

        // In cart mode the cart insert opens as soon as the header and the buttons are ready.
        if (mFromcarr) btnInsCarrello.performClick();

        // From module version 200.016 the collection modes are loaded into the down-payment
        // spinner.
        if (UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.016) {
            canPay = true;
            setModalityMenu();
        }

        if (edAccont != null) {
            // On Done or Next the down payment is reformatted with "Q" digits. Returning false
            // leaves the default editor action in place.
            edAccont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String value = String.valueOf(UtilityClass.fromStringToDouble(edAccont.getText().toString()));
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        edAccont.setText(UtilityClass.format(value, UtilityClass.getDigits("Q")).trim());
                    }
                    return false;
                }
            });
        }
        if (etTransCosts != null) {
            // Transport costs are editable only from version 300.001 and when the reason allows
            // it. A new document starts with preference idspetra, or 0.0 when that is absent.
            etTransCosts.setEnabled(UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.001 && transCostsEditable);
            if (transCostsActive && mTipopen.equalsIgnoreCase("L")) {
                String spesetra = UtilityClass.getPreferenceSel(mContext, "idspetra");
                etTransCosts.setText(UtilityClass.format(spesetra == null ? "0.0" : spesetra, UtilityClass.getDigits("V")).trim());
            }
            etTransCosts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String value = String.valueOf(UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim()));
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        etTransCosts.setText(UtilityClass.format(value, UtilityClass.getDigits("V")).trim());
                    }
                    return false;
                }
            });
        }
        txCollectionChargesLabel.setText(mContext.getString(R.string.collection_charges_label, ":"));
        if (transCostsContainer != null) {
            transCostsContainer.setVisibility(transCostsActive ? View.VISIBLE : View.GONE);
        }

        // PEC fields exist from cloud version 300.003 and stay hidden while amounts are hidden.
        if (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003) {
            if (pecContainer != null) {
                pecContainer.setVisibility(!hideAmountsActive ? View.VISIBLE : View.GONE);
            }
        } else {
            pecContainer.setVisibility(View.GONE);
        }
        if (tvJobOrderValue != null) {
            // In jobOrdersList, position 0 stands for no job order: the codes are cleared and the
            // task views hidden through loadTasksResponse(null). Any other position requests that
            // job order's tasks. The task is reset in both cases. If rows exist, the user is asked
            // whether to apply the new codes to every row.
            tvJobOrderValue.setOnClickListener((l) -> {
                FragmentVisualizer jobOrderFragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                        mContext.getString(R.string.job_order_select_title), "job_order_selection",
                        null, null);
                GenericStringListFragment jobOrderListFragment = GenericStringListFragment.newInstance();
                GenericRecyclerAdapter genericRecyclerAdapter = new GenericRecyclerAdapter(
                        mContext, jobOrdersList, "job_order_selection");
                genericRecyclerAdapter.setOnSelectedItemListener(pos -> {
                    UtilityClass.closeKeyboard((main_activity) mContext, jobOrderListFragment.getView());
                    if (pos == 0) {
                        jobOrderCode = "";
                        jobOrderDescription = "";
                        loadTasksResponse(null);
                    } else {
                        JobOrderModel jobOrderModel = jobOrdersList.get(pos);
                        jobOrderCode = jobOrderModel.getCode();
                        jobOrderDescription = jobOrderModel.getDescription();
                        if (orderSummaryPresenter != null) {
                            orderSummaryPresenter.loadTasksRequest(mCodcon,
                                    mTipcon, jobOrderModel.getCode());
                        }
                    }
                    taskCode = "";
                    taskDescription = "";
                    taskTypeCode = "";
                    if (tvJobOrderValue != null) {
                        tvJobOrderValue.setText(jobOrderCode);
                    }
                    if (tvTaskValue != null) {
                        tvTaskValue.setText(taskCode);
                    }
                    if (mDocDetAdapter != null && mDocDetAdapter.getCount() > 0) {
                        new AlertDialog.Builder(mContext)
                                .setTitle(android.R.string.dialog_alert_title)
                                .setMessage(mContext.getString(R.string
                                        .massive_jo_order_task_update))
                                .setNegativeButton(R.string.txTextNoProfilo,
                                        (dialog, which) -> {
                                        })
                                .setPositiveButton(R.string.txTextYesProfilo,
                                        (dialog, which) -> {
                                            if (orderSummaryPresenter != null) {
                                                orderSummaryPresenter.execJobOrderTaskMassiveUpdateRequest(
                                                        jobOrderCode, taskCode, taskTypeCode,
                                                        mOrderList
                                                );
                                            }
                                        })
                                .show();

                    }
                });
                if (jobOrdersList != null) {
                    jobOrderListFragment.setAdp(genericRecyclerAdapter);
                }
                jobOrderFragmentVisualizer.show(((main_activity) mContext)
                        .getSupportFragmentManager()
                        .beginTransaction(), "FragmentVisualizer");
                jobOrderFragmentVisualizer.setChildFragment(jobOrderListFragment);
                jobOrderFragmentVisualizer.setDialogPercentageDimensions(75.0, 75.0);
            });
        }
        if (tvTaskValue != null) {
            // In taskList, position 0 clears the task codes and any other position takes that
            // task's code and type. If rows exist, the user is then asked whether to copy the job
            // order and task codes to every row.
            tvTaskValue.setOnClickListener((l) -> {
                FragmentVisualizer taskFragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                        mContext.getString(R.string.task_select_title), "task_selection",
                        null, null);
                GenericStringListFragment taskListFragment = GenericStringListFragment.newInstance();
                GenericRecyclerAdapter genericRecyclerAdapter = new GenericRecyclerAdapter(
                        mContext, taskList, "job_order_selection");
                genericRecyclerAdapter.setOnSelectedItemListener(pos -> {
                    UtilityClass.closeKeyboard((main_activity) mContext, taskListFragment.getView());
                    if (pos == 0) {
                        taskCode = "";
                        taskTypeCode = "";
                        taskDescription = "";
                    } else {
                        TaskModel taskModel = taskList.get(pos);
                        taskCode = taskModel.getAtcodatt();
                        taskTypeCode = taskModel.getAttipatt();
                        taskDescription = taskModel.getAtdescri();
                    }

                    if (tvTaskValue != null) {
                        tvTaskValue.setText(taskCode);
                    }

                    if (mDocDetAdapter != null && mDocDetAdapter.getCount() > 0) {
                        new AlertDialog.Builder(mContext)
                                .setTitle(android.R.string.dialog_alert_title)
                                .setMessage(mContext.getString(R.string
                                        .massive_jo_order_task_update))
                                .setNegativeButton(R.string.txTextNoProfilo,
                                        (dialog, which) -> {
                                        })
                                .setPositiveButton(R.string.txTextYesProfilo,
                                        (dialog, which) -> {
                                            if (orderSummaryPresenter != null) {
                                                orderSummaryPresenter.execJobOrderTaskMassiveUpdateRequest(
                                                        jobOrderCode, taskCode, taskTypeCode, mOrderList
                                                );
                                            }
                                        })
                                .show();
                    }
                });
                if (taskList != null) {
                    taskListFragment.setAdp(genericRecyclerAdapter);
                }
                taskFragmentVisualizer.show(((main_activity) mContext)
                        .getSupportFragmentManager()
                        .beginTransaction(), "FragmentVisualizer");
                taskFragmentVisualizer.setChildFragment(taskListFragment);
                taskFragmentVisualizer.setDialogPercentageDimensions(75.0, 75.0);
            });
        }

        // With amounts hidden, every section that shows prices, discounts, payment, list, bank,
        // PEC, credit, expected date or statistics is removed from the layout.
        if (hideAmountsActive) {
            hideView(mContentView.findViewById(R.id.order_summary_expected_date_label));
            hideView(mContentView.findViewById(R.id.edNewDocDateva));
            hideView(mContentView.findViewById(R.id.list_layout));
            hideView(mContentView.findViewById(R.id.order_summary_bank_container));
            hideView(mContentView.findViewById(R.id.pec_container));
            hideView(mContentView.findViewById(R.id.order_summary_header_discounts_label));
            hideView(mContentView.findViewById(R.id.etScontoTestata1));
            hideView(mContentView.findViewById(R.id.etScontoTestata2));
            hideView(mContentView.findViewById(R.id.txNewDocSconti));
            hideView(mContentView.findViewById(R.id.txNewDocFido));
            hideView(mContentView.findViewById(R.id.document_footer_container));
            hideView(mContentView.findViewById(R.id.new_doc_price_label));
            hideView(mContentView.findViewById(R.id.new_doc_discounts_label));
            hideView(mContentView.findViewById(R.id.new_doc_total_row_label));
            hideView(mContentView.findViewById(R.id.new_doc_gift_label));
            hideView(mContentView.findViewById(R.id.BtnNewDocStats));
            hideView(mContentView.findViewById(R.id.order_summary_payment_container));
        }


        manageExternalReferenceViews();

        // Registered while the dialog is created. Once all three Bluetooth permissions are
        // granted, it builds the PDF preview and closes the dialog.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (result) -> {
            if (result.get(Manifest.permission.BLUETOOTH_SCAN) && result.get(Manifest.permission.BLUETOOTH_CONNECT) && result.get(Manifest.permission.BLUETOOTH_ADVERTISE)) {
                String utente = UtilityClass.getProfilePreferences(mContext).get("profilename");
                if (utente == null) {
                    utente = "";
                }
                String filename = utente + "_" + reasonDescription + "_" + mNumdoc + "_del_" + mDatdoc.replace("/", "-") + ".pdf";
                PDFReportManager.Companion.getInstance().createPDFRequest(mContext, filename, PDFReportManager.PDFProperties.PREVIEW);
                btnUndo.performClick();
            }
        });

        return mDial;
    }

    /**
     * Shows the external reference fields, with labels that name a supplier when mTipcon is "F"
     * and a customer otherwise. Tapping the date field opens the activity's date picker on it.
     */
    @SuppressLint("RestrictedApi")
    private void manageExternalReferenceViews(){
        if(externalReferenceContainer != null) {
            if (enabledExternalReference) {
                String label = mTipcon != null && mTipcon.equalsIgnoreCase("F") ?
                        mContext.getString(R.string.generic_supplier_label) :
                        mContext.getString(R.string.generic_customer_label);
                externalReferenceContainer.setVisibility(View.VISIBLE);
                fillViewWithText(tvExternalNumberLabel, mContext.getString(R.string.external_reference_document_number_format_label, " " + label));
                fillViewWithText(tvExternalAlphaLabel, mContext.getString(R.string.external_reference_document_alpha_format_label, " " + label));
                fillViewWithText(tvExternalDateLabel, mContext.getString(R.string.external_reference_document_date_format_label, " " + label));

                if(etExternalDateValue != null)
                    etExternalDateValue.setOnClickListener(v -> {
                        main_activity activity = (main_activity) mContext;
                        activity.setDate((TextView) v, 0L);
                    });
            } else {
                externalReferenceContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * If ports are off the section is hidden. Otherwise the label depends on a custom key. Tapping
     * the value lists every port of the profile, and setPort stores the pick. If the lookup fails,
     * the selection dialog still opens without a list.
     */
    @SuppressLint("RestrictedApi")
    private void managePortViews(){
        if( !arePortsEnabled ){
            if(portContainer != null)
                portContainer.setVisibility(View.GONE);
            return;
        }

        if(portContainer == null ||
                tvPortLabel == null ||
                tvPortValue == null
        ) return;

        portContainer.setVisibility(View.VISIBLE);
        String label = (CustomKey.Companion.currentCustomKeyIs(CustomKey.VPITALIA_KEY, mContext)) ?
                mContext.getString(R.string.generic_port_label_vpita_format, ":") :
                mContext.getString(R.string.generic_port_label_format, ":");
        tvPortLabel.setText(label);

        String title = mContext.getString(R.string.generic_select_title, " " + ((CustomKey.Companion.currentCustomKeyIs(CustomKey.VPITALIA_KEY, mContext)) ?
                mContext.getString(R.string.generic_port_label_vpita_format, "") :
                mContext.getString(R.string.generic_port_label_format, ""))
        );

        tvPortValue.setOnClickListener(v -> {

            FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                    title, "port_selection", null, null);

            GenericStringListFragment fragment = GenericStringListFragment.newInstance();

            try{
                List<PortModel> items = PortDB.INSTANCE.getAllPorts(mDbase, UtilityClass.getIDProfilo(mContext) );
                GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext, items, "port_selection");
                adapter.setOnSelectedItemListener(position -> {

                    // -1, or a missing or empty list, means there is no valid pick.
                    if( position == -1 || items == null || items.isEmpty() ) return;

                    setPort( items.get(position) );
                });

                if( items != null ) fragment.setAdp(adapter);
            }catch(SQLException sql){
                sql.printStackTrace();
            }catch(NullPointerException nu){
                nu.printStackTrace();
            }

            fragmentVisualizer.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
            fragmentVisualizer.setChildFragment(fragment);
            fragmentVisualizer.setDialogPercentageDimensions( 40.00, 65.00 );

        });

    }

    /**
     * Copies the source document's header values from a Bundle into fields, including the static
     * reason and account fields. It must run before the dialog is created so that "IMP" mode sees
     * them. adflgsed and noflgsed both read the key "adflgsed".
     */
    public void setParametersFromImport(Bundle parameters) {
        if (parameters == null)
            return;

        mTipdoc = parameters.getString("adcodcau");
        mCatdoc = parameters.getString("adcatdoc");
        tipDocToImport = parameters.getString("oldTipDoc");
        catDocToImport = parameters.getString("oldCatDoc");
        docDevToImport = parameters.getString("oldDocDev");

        alfaDoc = parameters.getString("caalfdoc");
        mTipcon = parameters.getString("adtipcon");
        mCodcon = parameters.getString("adcodcon");
        mDescli = parameters.getString("andescri");
        mPadescri = parameters.getString("padescri");
        mCodpag = parameters.getString("adcodpag");
        mScocl1 = parameters.getString("adscocl1");
        mScocl2 = parameters.getString("adscocl2");
        mScopag = parameters.getString("adscopag");
        mCodBan = parameters.getString("adcodban");
        mDesBan = parameters.getString("addesban");
        mCodlis = parameters.getString("tdcodlis");
        mTeslis = parameters.getString("adtcolis");
        mCodIva = parameters.getString("adcodiva");
        mPeriva = parameters.getString("ivperiva");
        mCodVal = parameters.getString("adcodval");
        collectionVat = parameters.getString("adivainc");
        collectionRateGen = parameters.getString("adaliinc");
        nomdev = parameters.getString("adnomdev");
        adflgsed = parameters.getString("adflgsed");
        noflgsed = parameters.getString("adflgsed");
        noserial = parameters.getString("noserial");
        nocoddes = parameters.getString("nocoddes");
    }

    /**
     * Returns notipnom for the nominative with this code, or an empty string when there is none.
     * The cursor is closed before returning.
     */
    public String getTipoNominativo(String codice) {
        String notipnom = "";
        Cursor datiCf = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"notipnom"},
                "ancodice =? AND antipcon =?", new String[]{codice, "N"}, null, null, null, mRec.get("_id"));

        if (datiCf.moveToFirst()) {
            notipnom = datiCf.getString(datiCf.getColumnIndex(("notipnom")));
        }

        datiCf.close();
        return notipnom;
    }

    /**
     * Applies what the notes-and-totals screen returns: footer note, down payment formatted with
     * "Q" digits, collection mode and transport costs. It then recalculates totals so that the new
     * transport cost counts.
     */
    public void setNotePiede(String note, String accont, String modInc, String addtco){
        edNotePiede.setText(note);
        edAccont.setText(UtilityClass.format(accont, UtilityClass.getDigits("Q")).trim());
        mModInc = modInc;

        if (downPaymentModeSpinner != null && downPaymentAdapter != null) {
            // Selects the spinner row whose _id matches the new mModInc. getPositionItemFromCursor
            // needs the cursor at its first row.
            downPaymentModeSpinner.setSelection(getPositionItemFromCursor(downPaymentAdapter.getCursor()));
        }

        etTransCosts.setText(UtilityClass.format(addtco, UtilityClass.getDigits("V")).trim());
        setTotali();
    }

    public void updateNotesValue(String notes){
        if(edNotePiede != null && notes != null){
            edNotePiede.setText(notes);
        }
    }

    /**
     * The header counts as ready once both mCodcli and the document date are set. Every insert
     * button requires this.
     */
    public boolean checkTestataDoc(){
        if (mCodcli == null || mCodcli.equalsIgnoreCase(""))
            return false;
        else if (mDatdoc == null || mDatdoc.equalsIgnoreCase(""))
            return false;
        else return true;
    }

    /**
     * Hides the statistics button, keeping its space, unless the stats module is active. The
     * module map must contain that key.
     */
    public void checkModulesForMenu(){
        Map<String, String> activeModules = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

        if(!activeModules.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            btnStats.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An account is chosen when both type and code are non-empty.
     */
    public boolean checkCliente(){

        if(mTipcon != null && mCodcon != null && !mTipcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase(""))
            return true;
        return false;
    }

    /**
     * Shows an alert and returns false when the document has no rows.
     */
    private boolean atLeastOneRowExists(){
        if(mOrderList.size() > 0 ) {
            return true;
        }else {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                    mContext.getString(R.string.no_document_row_found),
                    mContext);
            return false;
        }
    }

    /**
     * Three custom keys force insSede to 2 (always ask for an office) on every call. If an office
     * rule applies, the account has no delivery office and an empty office is not allowed, it
     * returns true at once. Otherwise one custom key also requires the expected date.
     */
    private boolean checksForMandatoryFields(){
        EnumSet<CustomKey> excludedKeys = EnumSet.of(
             CustomKey.BRHEMA_KEY,
             CustomKey.VPITALIA_KEY,
             CustomKey.GERFRIO_KEY
        );

        if ( CustomKey.Companion.currentCustomKeyIs( excludedKeys, mContext ) ) {
            insSede = 2;
        }

        if ( (CustomKey.Companion.currentCustomKeyIs(excludedKeys, mContext) && isThereAnyDeliveryOffice) || (insSede != 0) ) {
            // An empty office is allowed when the account type is null or "N", or when an office
            // code is already set. For example, type "C" with no mCoddes gives false.
            boolean allowEmptyDeliveryOffice = !(mTipcon != null && !mTipcon.equalsIgnoreCase("N")) || (mCoddes != null && !mCoddes.isEmpty());

            if ( !isThereAnyDeliveryOffice && !allowEmptyDeliveryOffice ) {
                return true;
            }
        }


        if( CustomKey.Companion.currentCustomKeyIs( CustomKey.VPITALIA_KEY, mContext ) &&
                (edDateva == null || edDateva.getText().toString().isEmpty())
        ){
            String title = mContext.getString(android.R.string.dialog_alert_title);
            String message = mContext.getString(R.string.generic_mandatory_field_msg, mContext.getString(R.string.expected_handling_date, ""));
            UtilityClass.callAlertDialog(title, message, mContext);
            return false;
        }

        return true;
    }

    /**
     * Decides how a save proceeds. Without delivery offices it saves as draft "B" directly. With
     * offices, insSede 1 and no office asks for confirmation through salvaComunque, insSede 2 and
     * no office forces the office picker, and the remaining branches save a draft. Every save
     * started here uses status "B".
     */
    public void checkAlert(boolean afterSincro) {
        if(isThereAnyDeliveryOffice) {
            if (insSede == 1 && save && tvOffice.getText().toString().equals("")) {
                salvaComunque(afterSincro);
                save = false;
            } else if (insSede == 2 && tvOffice.getText().toString().equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                if (!mContext.getString(android.R.string.dialog_alert_title).equalsIgnoreCase(""))
                    builder.setTitle(mContext.getString(android.R.string.dialog_alert_title));
                builder.setCancelable(false);
                builder.setMessage(mContext.getString(R.string.insert_office_label))
                    .setPositiveButton(R.string.txActOk,
                        (dialog, id) -> {
                            // The pending afterSincro is kept in ok while the user picks an
                            // office. The picker itself does not call saveDocument.
                            ok = afterSincro;
                            tvOfficeSetListener();
                        }
                    )
                    .show();
            } else if (insSede == 1 && save && !tvOffice.getText().toString().equals(""))
                saveDocument("B", afterSincro);
            else if (insSede == 0)
                saveDocument("B", afterSincro);
            else if (save && !tvOffice.getText().toString().equals(""))
                saveDocument("B", afterSincro);
            // ok becomes true once an office is shown.
            if (!tvOffice.getText().toString().equals(""))
                ok = true;
        } else
            saveDocument("B", afterSincro);
    }

    public boolean salvaComunque(boolean afterSincro){
        if(checksForMandatoryFields() && atLeastOneRowExists() ){
            // Asks whether to save without an office, but only after the mandatory-field check and
            // the at-least-one-row check pass. Confirming saves a draft with the same afterSincro.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (!mContext.getString(android.R.string.dialog_alert_title).equalsIgnoreCase(""))
                builder.setTitle(mContext.getString(android.R.string.dialog_alert_title));
            builder.setCancelable(false);
            builder.setMessage(R.string.msg_save)
                .setPositiveButton(R.string.btn_confirm, (dialog, id) -> {
                    conferma = true;
                    saveDocument("B", afterSincro);
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, id) -> conferma = false)
                .show();
            save = false;
        }

        // The dialog is answered later, so this returns conferma as it stood when the method ran.
        if (conferma)
            return true;
        return false;
    }

    /**
     * Saves a draft only when an office is already shown.
     */
    public void autoSave(boolean afterSincro) {
        if(!tvOffice.getText().toString().equals(""))
            saveDocument("B", afterSincro);
    }

    /**
     * Opens the office search for the current account. A pick fills the office through setOffice,
     * closes the keyboard and the picker, and clears salva.
     */
    public void tvOfficeSetListener() {
        FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                mContext.getString( R.string.office_select_title ), "office_selection", null, null);

        OfficeZoomFragment child = OfficeZoomFragment.Companion.newInstance( mDbase, mCodcli, mTipcon, mTipcon, true );
        child.setListener(new OfficeZoomFragment.OfficeZoomFragmentListener() {
            @Override
            public void onOfficeClicked(OfficeModel item) {
                item.getDdtiprif();

                UtilityClass.closeKeyboard( (main_activity) mContext, child.getView());

                setOffice( item );

                fragmentVisualizer.dismiss();
                salva = false;
            }
        });

        FragmentTransaction fragmentTransaction = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
        fragmentVisualizer.setChildFragment(child);
        fragmentVisualizer.setDialogPercentageDimensions( 40.00, 65.00 );
        fragmentVisualizer.show(fragmentTransaction, "office_visualizer");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }

    /**
     * Wires the six insert buttons. Every insert first needs checkTestataDoc, checkCliente and
     * checksForMandatoryFields, while the notes button needs none of these. All inserts receive
     * mOrderList and a fresh header from getDocumentHeaderInfo.
     */
    public void gestInsButton()
    {

        // Singolo
        btnInsSingolo.setOnClickListener(new View.OnClickListener() {
            String str;

            @Override
            public void onClick(View view) {
                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                        // A nominative holder ("N") is passed with type "N". Every other holder
                        // passes the account type.
                        if (adtipint == null || !adtipint.equalsIgnoreCase('N'+""))
                            str = mTipcon;
                        else
                            str = 'N' + "";
                        // The newer single-item screen is used from cloud version 300.008 or for
                        // two custom keys. It shows full screen when the profile's
                        // search_fullscren is "S" and at 90% otherwise.
                        if((cloudVersion != null && UtilityClass.fromStringToDouble(cloudVersion) >= 300.008)
                                || (customkey != null && customkey.equalsIgnoreCase("emsib"))
                                || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext())) {
                            FragmentVisualizer fsv = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.single_item_compiling_title_label).toUpperCase(), "single_item_insert", new String[]{"OK"}, null);
                            SingleInsFragment singleInsFragment = SingleInsFragment.newInstance(getDocumentHeaderInfo(), null, OpenType.NEW_DOCUMENT_ROW, UtilityClass.TIPINPUTNORMAL, mDbase);
                            singleInsFragment.setOrderList(mOrderList);
                            fsv.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "single_item_selection_visualizer");
                            fsv.setChildFragment(singleInsFragment);
                            if(mRec.get("search_fullscren").equalsIgnoreCase("S"))
                                fsv.setDialogPercentageDimensions(100.0,100.0);
                            else
                                fsv.setDialogPercentageDimensions(90.0,90.0);
                        }else{
                            UtilityClass.callInsSingleLineFragment(mContext, UtilityClass.TIPINPUTNORMAL, 0, null, mFlveac, str, mCodcon, mTipnom,
                                    mCoddes/*destinazione*/, mCodnot/*agente*/, mCatdoc, mTipdoc, "L"/*flveacord*/,
                                    mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                    mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mFlcasc, mOrderList, mFlomagyes,
                                    mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, idattoma, ancodiva, anperiva, getDocumentHeaderInfo());
                        }

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        // Multiplo
        btnInsMultiplo.setOnClickListener(new View.OnClickListener() {
            String str;
            @Override
            public void onClick(View view) {

                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                        if (adtipint == null || !adtipint.equalsIgnoreCase('N'+""))
                            str = mTipcon;
                        else
                            str = 'N' + "";
                        // From cloud version 300.008, or for one custom key, there are three
                        // cases. With group_items "S", that key gets MultipleInsFragment and other
                        // keys the main-group filter. Without grouping the item list opens
                        // directly. Older versions use the legacy multiple-insert fragment.
                        if((cloudVersion != null && !(Double.parseDouble(cloudVersion) < 300.008))
                                || (customkey != null && customkey.equalsIgnoreCase("emsib"))) {
                            if(mRec.get("group_items").equalsIgnoreCase("S") || (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.008) || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext())) {
                                if(mRec.get("group_items").equalsIgnoreCase("S")) {
                                    if(customkey != null && customkey.equalsIgnoreCase("emsib")) {
                                        multiParent = FragmentVisualizer.newInstance(0, 0, "RICERCA ARTICOLO PROVA", "item_group", new String[]{"OK"}, "BACK");
                                        MultipleInsFragment multipleInsFragment = MultipleInsFragment.newInstance(mClikeylis, edDatdoc.getText().toString(), mTeslis, mAppgen, mAsslis, mCodcon, str, mFlEdiprsc, chkUltprez.isChecked(), noMaggiorazioniIsEnabled, "NewDocFragment", false, mFlscont5, mFlomagyes, mFlEditum, mFlUltprz, mTipnom, mDbase, idattoma, ancodiva, anperiva, mRec.get("group_items").equalsIgnoreCase("S"));
                                        multipleInsFragment.setmOrderList(mOrderList);
                                        multipleInsFragment.setDocumentHeader(getDocumentHeaderInfo());
                                        FragmentTransaction transaction = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
                                        multiParent.show(transaction, "FragmentVisualizer");
                                        multiParent.setChildFragment(multipleInsFragment);
                                        if(mRec.get("search_fullscren").equalsIgnoreCase("S"))
                                            multiParent.setDialogPercentageDimensions(100.0, 100.0);
                                        else
                                            multiParent.setDialogPercentageDimensions(90.0, 90.0);
                                    } else {
                                        DocumentItemFiltersFragment.Companion.callDocumentItemFiltersWrapped(
                                                idattoma,
                                                DocumentItemFiltersFragment.FilterLevel.MAIN_GROUP,
                                                getDocumentHeaderInfo(),
                                                mOrderList,
                                                mDbase,
                                                null,
                                                null,
                                                mContext
                                        );
                                    }
                                } else {
                                    DocumentItemsFragment.Companion.callDocumentItemsWrapped(
                                            idattoma,
                                            getDocumentHeaderInfo(),
                                            mOrderList,
                                            mDbase,
                                            null,
                                            null,
                                            null,
                                            null,
                                            mContext
                                    );
                                }
                            }
                        } else {
                            UtilityClass.callInsMultipleLineFragment(mContext, mFlveac, str, mCodcon, mTipnom,
                                    mCodnot/*agente*/, mCatdoc, mTipdoc, "L"/*flveacord*/,
                                    mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                    mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mOrderList, mFlomagyes,
                                    "NewDocFragment", mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, false, "origin_ins_multi", idattoma, getDocumentHeaderInfo(), ancodiva, anperiva);
                        }
                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        // Barcode
        btnInsBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {

                        // The barcode insert uses mTipcon regardless of adtipint.
                        UtilityClass.callInsSingleLineFragment(mContext, UtilityClass.TIPINPUTBARCODE, 0, null, mFlveac, mTipcon, mCodcon, mTipnom,
                                mCoddes/*destinazione*/, mCodnot/*agente*/, mCatdoc, mTipdoc, "L"/*flveacord*/,
                                mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mFlcasc, mOrderList, mFlomagyes,
                                mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, idattoma, ancodiva, anperiva, getDocumentHeaderInfo());

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }

        });

        // CARRELLO
        btnInsCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                            // Cart and catalogue both use the legacy multiple-insert fragment. The
                            // cart passes false and "origin_cart". The catalogue passes true and
                            // "origin_catalogue". The cart always uses mTipcon, whatever adtipint
                            // says.
                            UtilityClass.callInsMultipleLineFragment(mContext, mFlveac, mTipcon, mCodcon,
                                    mTipnom, mCodnot/*agente*/,
                                    mCatdoc, mTipdoc, "L"/*flveacord*/,
                                    mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                    mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mOrderList, mFlomagyes, "NewDocFragment",
                                    mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, false, "origin_cart", idattoma, getDocumentHeaderInfo(), ancodiva, anperiva);

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });


        // CATALOGO
        btnInsCatalogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                                UtilityClass.callInsMultipleLineFragment(mContext, mFlveac, mTipcon, mCodcon,
                                        mTipnom, mCodnot/*agente*/,
                                        mCatdoc, mTipdoc, "L"/*flveacord*/,
                                        mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                        mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mOrderList, mFlomagyes, "NewDocFragment",
                                        mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, true, "origin_catalogue", idattoma, getDocumentHeaderInfo(), ancodiva, anperiva);

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        // NOTE E TOTALI
        btnInsNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens notes and totals with the header discounts after manageSconti and the
                // payment discount. Transport and collection values are passed as Triples of
                // active, amount and VAT.
                Bundle bundlePrcSconti = new Bundle();  // Header discounts
                bundlePrcSconti.putDouble("head_discount_1_key", UtilityClass.fromStringToDouble(manageSconti(etSconti1)));
                bundlePrcSconti.putDouble("head_discount_2_key", UtilityClass.fromStringToDouble(manageSconti(etSconti2)));
                bundlePrcSconti.putDouble("head_payment_discount_key", UtilityClass.fromStringToDouble(manageSconti(txSconti.getText().toString())));

                // Trasporti
                double importTrasp = UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim());
                Triple<Boolean, Double, Double> transportCosts;

                // Transport VAT is the amount times preference idalitra divided by 100; for
                // example, 20.00 at 22 gives 4.40. The field ivaTrasporto is updated too.
                if(transCostsActive) {
                    ivaTrasporto = UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idalitra")) * importTrasp / 100;
                    transportCosts = new Triple<>(true, importTrasp, ivaTrasporto);
                } else {
                    transportCosts = new Triple<>(false, 0.0, 0.0);
                }

                // Spese incasso
                Triple<Boolean, Double, Double> collectionCharges;
                // Collection VAT is computed only when an amount was already chosen:
                // getCollectionCharges times idaliinc divided by 100. The Triple's amount is the
                // refreshed mCollectionCharges.
                if (collectionChargesActivedGen) {
                    double ivaIncasso = mCollectionCharges != null ? getCollectionCharges() * UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idaliinc")) / 100 : 0.0;
                    collectionCharges = new Triple<>(true, UtilityClass.fromStringToDouble(mCollectionCharges), ivaIncasso);
                } else {
                    collectionCharges = new Triple<>(false, 0.0, 0.0);
                }

                DocumentNotesTotalsFragment.Companion.callOpenNotesAndTotals(mContext, mDbase, bundlePrcSconti, mOrderList, transportCosts, collectionCharges);

            }
        });
    }

    /*
        Carica le righe del carrello e ne calcola prezzi e sconti, aggiungendole alla lista del documento
    */
    public void popolaFromCarrello()    {

        /*
            Il carrello è formato da un array di dizionari, (Record), ogni indice dell'array
            rappresenta un record (riga) del carrello con tutti i suoi campi
        */
        String[] mCarello_entry = new String[]{"accodcon","accodcau","ac_lotto","accodice as mvcodice","acdescri as mvdesart","acdescau",
                                               "acdescri","acflomag as adflomag","acprezzo as mvprezzo","acqtamov as mvqtamov",
                                               "acscont1 as mvscont1","acscont2 as mvscont2","acscont3 as mvscont3","acscont4 as mvscont4",
                                               "acunmis1 as mvunimis"};
        // Apriamo un cursore sul database
        Cursor c = mDbase.execQuery(mDbase.getArtCarrTable(),mCarello_entry,"accodcau =? AND accodcon =? AND actipcon=?",new String[]{mTipdoc,mCodcon,mTipcon},null,null,null,mRec.get("_id"));

        // Se ci sono righe nel carrello, sono più di zero
        if(c.moveToFirst() && c.getCount()>0) {

            // Creo l'arraylist dal cursore del carrello
            mArrayCarrello = UtilityClass.creaArraylist(c);
            // The rows are already copied into mArrayCarrello, so the background task does not
            // need this cursor.
            c.close();

            // Pricing runs off the main thread behind a progress dialog the user cannot cancel.
            // Priced rows are collected in cartRows and join mOrderList only in onPostExecute, on
            // the main thread.
            task = new AsyncTask<Void, Void, Long>() {
                // Rows priced in the background, handed to mOrderList on the main thread
                private final ArrayList<Record> cartRows = new ArrayList<Record>();
                // Qui mi preparo a creare il progress dialog per l'utente
                @Override
                protected void onPreExecute() {
                    dialog = new ProgressDialog(mContext);
                    dialog.setIndeterminate(true);
                    dialog.setTitle("Evlatro warning: calcolo prezzo");
                    dialog.setMessage("Attendere, sto calcolando il prezzo degli articoli!");
                    dialog.setCancelable(false);
                    dialog.show();
                }
                // Qui calcolo prezzi e sconti delle righe del carrello
                @Override
                protected Long doInBackground(Void...params) {

                    // Each cart row is priced through calcolaPrezziSconti with the article's
                    // units, multipliers and VAT rate, the document date, the head list and the
                    // last-price switch.
                    for(int i=0;i<mArrayCarrello.size();i++) {
                        Record mTempRec = new Record();

                        // The article is looked up by the cart code (accodice, read as mvcodice).
                        // If it is not found, the cart row is skipped.
                        Cursor cInfo = getDatiArticolo(mArrayCarrello.get(i).get("mvcodice"));
                        // Se ho trovato l'articolo in lista
                        if(cInfo.moveToFirst()) {
                            mPeriva = cInfo.getString(cInfo.getColumnIndex("arperiva"));
                            mArtKeySplit = cInfo.getString(cInfo.getColumnIndex("key_list")).split(";");
                            // Article and account key lists are split on ";" and merged by
                            // buildReplace for the price lookup.
                            mCliKeySplit = mClikeylis.split(";");
                            // Calcolo il prezzo, con le informazioni che ho a disposizione
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit,mCliKeySplit,mContext),
                                    mArrayCarrello.get(i).get("mvunimis"),mArrayCarrello.get(i).get("mvqtamov"),UtilityClass.getDataForQuery(mDatdoc),
                                    mTeslis,mAppgen,mAsslis,mPeriva,chkUltprez.isChecked(),mRec,mArrayCarrello.get(i).get("mvcodice"),mTipcon,mCodcon,mDbase,
                                    cInfo.getString(cInfo.getColumnIndex("arprezum")),cInfo.getString(cInfo.getColumnIndex("arunmis1")),cInfo.getString(cInfo.getColumnIndex("arunmis2")),cInfo.getString(cInfo.getColumnIndex("caunimis")),
                                    cInfo.getString(cInfo.getColumnIndex("armoltip")),cInfo.getString(cInfo.getColumnIndex("aroperat")),cInfo.getString(cInfo.getColumnIndex("camoltip")),cInfo.getString(cInfo.getColumnIndex("caoperat")), cInfo.getString(cInfo.getColumnIndex("arcodart")), mPeriva, currentCurrencyCode);

                            // The new row takes code, description, unit, quantity and gift flag
                            // from the cart, and the article code and VAT code from the article.
                            mTempRec.put("mvcodice", mArrayCarrello.get(i).get("mvcodice"));
                            mTempRec.put("adcodart", cInfo.getString(cInfo.getColumnIndex("arcodart")));
                            mTempRec.put("mvdesart", mArrayCarrello.get(i).get("mvdesart"));
                            mTempRec.put("mvunimis", mArrayCarrello.get(i).get("mvunimis"));
                            mTempRec.put("mvqtamov", String.valueOf(UtilityClass.getDoubleFromString(mArrayCarrello.get(i).get("mvqtamov"))));
                            mTempRec.put("adnote_2","");
                            mTempRec.put("adflomag", mArrayCarrello.get(i).get("adflomag"));
                            mTempRec.put("adcodiva", cInfo.getString(cInfo.getColumnIndex("arcodiva")));
                            mTempRec.put("adperiva", mPeriva);

                            // A discount stored in the cart wins. Only a missing or empty one
                            // takes the computed value.
                            if (mArrayCarrello.get(i).get("mvscont1") != null && !mArrayCarrello.get(i).get("mvscont1").equalsIgnoreCase(""))
                                mTempRec.put("mvscont1", mArrayCarrello.get(i).get("mvscont1"));
                            else
                                mTempRec.put("mvscont1", String.valueOf(mPrice.getSconto1()));

                            if (mArrayCarrello.get(i).get("mvscont2") != null && !mArrayCarrello.get(i).get("mvscont2").equalsIgnoreCase(""))
                                mTempRec.put("mvscont2", mArrayCarrello.get(i).get("mvscont2"));
                            else
                                mTempRec.put("mvscont2", String.valueOf(mPrice.getSconto2()));

                            if (mArrayCarrello.get(i).get("mvscont3") != null && !mArrayCarrello.get(i).get("mvscont3").equalsIgnoreCase(""))
                                mTempRec.put("mvscont3", mArrayCarrello.get(i).get("mvscont3"));
                            else
                                mTempRec.put("mvscont3", String.valueOf(mPrice.getSconto3()));

                            if (mArrayCarrello.get(i).get("mvscont4") != null && !mArrayCarrello.get(i).get("mvscont4").equalsIgnoreCase(""))
                                mTempRec.put("mvscont4", mArrayCarrello.get(i).get("mvscont4"));
                            else
                                mTempRec.put("mvscont4", String.valueOf(mPrice.getSconto4()));

                            // With a cart price, net and VAT are recomputed locally. net = qty ×
                            // price × (1+s1/100)…(1+s4/100) and VAT = net × rate / 100. For
                            // example, qty 2, price 10 and s1 -10 give 18.0, and 22% gives 3.96.
                            if (mArrayCarrello.get(i).get("mvprezzo") != null && !mArrayCarrello.get(i).get("mvprezzo").equalsIgnoreCase("")) {
                                mTempRec.put("mvprezzo", mArrayCarrello.get(i).get("mvprezzo"));
                                mTempRec.put("adnetrig", String.valueOf(calcImprigaCarrello(UtilityClass.getDoubleFromString(mTempRec.get("mvqtamov")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvprezzo")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont1")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont2")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont3")),
                                        UtilityClass.getDoubleFromString(mTempRec.get("mvscont4")))));

                                mTempRec.put("adimpiva", String.valueOf(calcImpivaCarrello(UtilityClass.getDoubleFromString(mTempRec.get("adnetrig")), UtilityClass.getDoubleFromString(mPeriva))));
                            }else{
                                // Without a cart price the computed price, VAT and row total are
                                // used as they are.
                                mTempRec.put("mvprezzo", String.valueOf(mPrice.getPrezzo()));
                                mTempRec.put("adimpiva", String.valueOf(mPrice.getImpiva()));
                                mTempRec.put("adnetrig", String.valueOf(mPrice.getTotriga()));
                            }

                            // A missing list code, list discount, contract or list description
                            // becomes an empty string.
                            if(mPrice.getCodlis()!=null)
                                mTempRec.put("adcodlis",mPrice.getCodlis());
                            else
                                mTempRec.put("adcodlis","");
                            if(mPrice.getLissco()!=null)
                                mTempRec.put("adscolis",mPrice.getLissco());
                            else
                                mTempRec.put("adscolis","");
                            if(mPrice.getContra()!=null)
                                mTempRec.put("adcontra",mPrice.getContra());
                            else
                                mTempRec.put("adcontra","");
                            if(mPrice.getDeslis()!=null)
                                mTempRec.put("addeslis",mPrice.getDeslis());
                            else
                                mTempRec.put("addeslis","");
                            // Only rows whose article was found are kept.
                            cartRows.add(mTempRec);
                        }
                        cInfo.close();
                    }

                     return 0L;
                }
                // Qui aggiungo le righe calcolate alla lista e chiudo il progress dialog
                @Override
                protected void onPostExecute(Long result) {
                    // addRecordList decides how each priced row joins the list. The list is then
                    // refreshed once, which locks the header and recomputes totals.
                    for (Record row : cartRows) {
                        UtilityClass.addRecordList(row, mOrderList);
                    }
                    addItemToList(mOrderList);
                    dialog.dismiss();
                }
            }.execute();

        }
        else {
            c.close();
            // Empty cart: a one-button message. Its button finds the dialog by the tag
            // "GenericChooseDialogFragment" to dismiss it.
            View dBox = UtilityClass.createGenericDialog( mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMsgNocarrelloDispo), 1, new String[]{mRes.getString(R.string.txActOk)} , false);

            Button mBottoneDE1 = (Button) dBox.findViewById(R.id.BtnDialog1);
            mBottoneDE1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    gVal1.dismiss();
                }
            });
        }
    }

    /*
        Ricerca tutti i dati dell'articolo selezionato
    */
    public Cursor getDatiArticolo(String pCodart)    {
        // Looks up the article by its search code cacodice and returns an open cursor that the
        // caller must close. An empty cursor means the code is unknown.
        String[] mArt_entry = new String[]{"key_list","arperiva","arcodart","arcodiva","arunmis1","arunmis2","arprezum",
                "caunimis","armoltip","aroperat","camoltip","caoperat","arcodart"};

        // Apriamo il cursore, con i campi specificati precedentemente dall'array, facendo il check sul campo codice
        // dell'articolo con il codice passato in ingresso
        return mDbase.execQuery(mDbase.getArticoliTable(),mArt_entry, "cacodice=?", new String[]{pCodart}
                , null, null, null,mRec.get("_id"));
    }

    /**
     * Runs the save checks in this order: discount limit, payment when mandatory, price check, and
     * then, for endDoc, the deposit check and a yes/no question. The price and deposit checks call
     * back here once they pass. Without endDoc it writes with the given status at once.
     */
    public void saveDocument(String statodoc, boolean endDoc) {
        printDocument = false;

        // The limit shown in the message matches the 9999.99 checked by isDiscountOverLimit.
        if(isDiscountOverLimit()) {
            UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),
                    mRes.getString(R.string.discount_limit, "9.999,99"), mContext);
        } else if(!allFieldsFilled()){
            UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),mContext.getString(R.string.payment_mandatory_msg),mContext);
        }
        else if((priceCheckerType == PriceCheckerType.WARNING ||
                priceCheckerType == PriceCheckerType.BLOCK) && !priceCheckPassed){
            // checksForPrice either stops the save or calls saveDocument again with
            // priceCheckPassed set.
            checksForPrice(statodoc, endDoc);
        } else {
            if(endDoc){
                // Yes writes status "D" and may print. No writes the given status, unless drafts
                // are blocked, in which case No only closes the question.
                if(depositPaymentCheckPassed){
                    // Mostriamo un dialog all'utente con una domanda Yes or No
                    View dBox = UtilityClass.createGenericDialog( mContext, null, R.layout.genericdialog_layout,
                            mRes.getString(R.string.txMsgEnddoc), 2,
                            new String[]{mRes.getString(R.string.txEnddocYes),mRes.getString(R.string.txEnddocNo)} , false);

                    // Gestiamo il bottone YES del dialog
                    Button mBottoneDE1 = (Button) dBox.findViewById(R.id.BtnDialog1);
                    mBottoneDE1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // printDocument is set before the write.
                            printDocument = true;

                            // Recuperiamo lo stesso dialog mostrato
                            DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                            // The question is found by its tag and dismissed only when it is
                            // visible.
                            boolean isdialogVisible = false;

                            // Verificare se esiste e se è visibile
                            if (gVal1!=null){isdialogVisible= gVal1.isVisible();}
                            if (isdialogVisible) gVal1.dismiss();
                            // Scrivo il documento con stato 'D'
                            mOklotto = writeDocument("D");

                            // Se ritorna tutto ok allora apro
                            // il report personalizzabile
                            if(mOklotto) {
                                // genreport "C" asks whether to print. Any other value closes the
                                // dialog after a successful write.
                                if(mPrintReport.equalsIgnoreCase("S")) {
                                    btnUndo.performClick();
                                }
                                mPrintReport.equalsIgnoreCase("N");
                                if(mPrintReport.equalsIgnoreCase("C")) {

                                    String mMessaggio = "";

                                    // The message depends on tipprint: "L" selects laser and "T"
                                    // thermal. Any other value leaves the message empty.
                                    if(mTipPrint.equalsIgnoreCase("L")) {
                                        mMessaggio = mRes.getString(R.string.txMessagePrintDocLaser);
                                    }
                                    if(mTipPrint.equalsIgnoreCase("T")) {
                                        mMessaggio = mRes.getString(R.string.txMessagePrintDocTermica);
                                    }

                                    // Richiedo all'utente se vuole stampare il documento da qualche parte
                                    // Mostriamo un dialog all'utente con una domanda Yes or No
                                    View dBox = UtilityClass.createGenericDialog( mContext, null, R.layout.genericdialog_layout,
                                            mMessaggio, 2,
                                            new String[]{mRes.getString(R.string.txEnddocYes),mRes.getString(R.string.txEnddocNo)} , false, "GenericChooseDialogFragment2");

                                    // Gestiamo il bottone YES del dialog
                                    Button mBottoneDE1_2 = (Button) dBox.findViewById(R.id.BtnDialog1);
                                    mBottoneDE1_2.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            // Recuperiamo lo stesso dialog mostrato
                                            DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment2");

                                                String profileName = UtilityClass.getProfilePreferences(mContext).get("profilename");
                                                // Report name: <profile>_<reason
                                                // description>_<number>_del_<date>.pdf, with slashes
                                                // in the date turned into hyphens.
                                                String sendReportTitle = (profileName!=null?profileName:"") + "_"+reasonDescription+ "_" + mNumdoc + "_del_" + mDatdoc.replace("/", "-") + ".pdf";

                                                // When the PDF is ready, the listener opens the
                                                // report dialog with its Uri, the document number,
                                                // category, reason and year.
                                                PDFReportManager.Companion.getInstance().setListener(pdfUri ->
                                                    UtilityClass.creaReportDialog(mContext, Intent.ACTION_VIEW, mRec.get("_id"), String.valueOf(mNumdoc), mCatdoc, mTipdoc, mCodese, mDbase, pdfUri));

                                                String tipPrint = UtilityClass.getPreferenceSel(mContext,"tipprint" + UtilityClass.getIDProfilo(mContext));
                                                // Thermal printing ("T") needs Bluetooth scan
                                                // permission. When it is granted, the preview is
                                                // built and the dialog closes. On Android versions
                                                // newer than R without it, the three Bluetooth
                                                // permissions are requested and the launcher
                                                // continues. In every other case the preview is
                                                // built directly.
                                                if (tipPrint!=null && (tipPrint.equalsIgnoreCase("T") && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)){
                                                    PDFReportManager.Companion.getInstance().createPDFRequest(mContext, sendReportTitle, PDFReportManager.PDFProperties.PREVIEW);
                                                    btnUndo.performClick();
                                                }
                                                else if (tipPrint!=null && (tipPrint.equalsIgnoreCase("T") && Build.VERSION.SDK_INT > Build.VERSION_CODES.R)){
                                                    if (requestPermissionLauncher != null)
                                                        requestPermissionLauncher.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE});
                                                }else {
                                                    PDFReportManager.Companion.getInstance().createPDFRequest(mContext, sendReportTitle, PDFReportManager.PDFProperties.PREVIEW);
                                                    btnUndo.performClick();
                                                }
                                        }
                                    });


                                    // No on the print question closes both the question and the
                                    // dialog without printing.
                                    Button mBottoneDE2_2 = (Button) dBox.findViewById(R.id.BtnDialog2);
                                    mBottoneDE2_2.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            DialogFragment gVal2 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment2");
                                                gVal2.dismiss();

                                            btnUndo.performClick();
                                        }
                                    });
                                }
                                else{
                                    // Simuliamo il click sul bottone 'undo', lanciando la 'popstack'
                                    btnUndo.performClick();
                                }
                            }
                        }
                    });
                    // Gestiamo il bottone NO del dialog
                    Button mBottoneDE2 = (Button) dBox.findViewById(R.id.BtnDialog2);
                    mBottoneDE2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // When drafts are blocked ("S"), No only dismisses the question and
                            // nothing is written.
                            if(mFlblobozza.equalsIgnoreCase("S")) {
                                // Recuperiamo lo stesso dialog mostrato
                                DialogFragment gVal2 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                gVal2.dismiss();
                            }
                            else{
                                // Il documento non viene stampato
                                printDocument = false;
                                // Richiamo scrittura su database con lo stato del documento ricevuto
                                writeDocument(statodoc);

                                // Recuperiamo lo stesso dialog mostrato
                                DialogFragment gVal1 = (DialogFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                gVal1.dismiss();
                                // Simuliamo il click sul bottone 'undo', lanciando la 'popstack'
                                btnUndo.performClick();
                            }
                        }
                    });
                }else{
                    // A down payment above the total stops here. Otherwise the deposit check sets
                    // its flag and calls saveDocument again.
                    checksForValidDepositPayment(statodoc, endDoc);
                }
            }else{
                // Without endDoc the rows are written at once with the given status and the dialog
                // stays open.
                writeDocument(statodoc);
            }
        }
    }

    /**
     * A payment code is required only when mFledyes is "S". For example, mFledyes "S" with mCodpag
     * "  " fails, and an empty mFledyes always passes.
     */
    private boolean allFieldsFilled() {
        return((mFledyes == null || !mFledyes.equalsIgnoreCase("S")) || (mCodpag != null && !mCodpag.trim().isEmpty()));
    }

    /**
     * Validates and then rewrites the document. If the total, credit or sales-block check fails,
     * only the first failure gets an alert and nothing is written. When mFlcasc is set, rows
     * flagged adfllott "S" must carry a lot. The write then deletes the stored rows and inserts
     * each row with the header repeated on it, plus the signature.
     */
    public boolean writeDocument(String status) {
        boolean canSave = true;

        double[] arrayResult = calcTotaleImponibile();
        double imponibile_doc = arrayResult[0];
        double iva_doc = arrayResult[1];
        double collectionCharges = getCollectionCharges();
        double transCharges = UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim());
        // Uses the same total as setTotali: taxable + tax + transport + collection charges.
        double doc_total = calcTotaleGenerale(imponibile_doc, calcTotaleImposta(), transCharges, collectionCharges);
        /** inserisco le validazioni **/
        // 1) controllo importo totale
        boolean isTotalValid = doc_total >= 0;
        // 2) controllo fido
        boolean isFidoValid = (mFido != null && mFido.length() > 0 && Double.parseDouble(mFido) - doc_total >= 0)
                || status.equalsIgnoreCase("B")
                || (mTipnom != null && !mTipnom.equalsIgnoreCase(""))
                || !mChkFido.equalsIgnoreCase("S");
        // Blocco vendite
        boolean isSaleAllowed = !(bloccoVenditeIsEnabled && mFlblve != null && mFlblve.equalsIgnoreCase("S")
                && !status.equalsIgnoreCase("B") && (mTipnom == null || mTipnom.equalsIgnoreCase("")));
        // only the first failed check is reported
        if (!isTotalValid) {
            // Credit example: remaining credit 500 against a total of 520 fails for status "D"
            // when the reason's check flag is "S" and the account has no nominative type. It
            // passes for a draft "B".
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgTotDoc), mContext);
        } else if (!isFidoValid) {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgFido), mContext);
        } else if (!isSaleAllowed) {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgBlock), mContext);
        } else {
            // 4) [INC] controllo se presente lotto
            if (mFlcasc != null && mFlcasc.equalsIgnoreCase("") == false) {
                // The loop stops at the first row that misses its lot and leaves i one past it. If
                // the third row misses its lot, i is 3, the message shows row 3 and reads the
                // description at index 2.
                int i = 0;
                //VERIFICARE CHE OGNI RIGA CON LOTTO OBBLIGATORIO ABBIA IL LOTTO, SE NO MESSAGGIO DI AVVISO
                while (canSave && i < mOrderList.size()) {
                    canSave = true;
                    //verifico che il lotto sia stato inserito
                    if ("S".equalsIgnoreCase(mOrderList.get(i).get("adfllott"))) {
                        // A line without adfllott does not require a lot.
                        if (mOrderList.get(i).get("adcodlot") == null
                                || mOrderList.get(i).get("adcodlot").equalsIgnoreCase("")) {
                            canSave = false;
                        }
                    }
                    i++;
                }
                if (!canSave) {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgMancaLot, String.valueOf(i), mOrderList.get(i - 1).get("mvdesart")), mContext);
                }
            }
            if (canSave) {

                long mRispDoc = -1;
                long rispDocSign = -1;
                long rowDelete = -1;

                SQLiteDatabase db = mDbase.getDBASE();
                try {
                    // Writes between beginTransaction and endTransaction on this connection are
                    // committed only if setTransactionSuccessful is reached. Otherwise
                    // endTransaction rolls them back.
                    db.beginTransaction();
                    //CANCELLARE I RECORD CON IL NUMERO DOCUMENTO ASSOCIATO
                    mDbase.delete(mDbase.getDocLocaliTable(), "addocdev =? AND adcodcau =? AND adcodese =? ",
                            new String[]{String.valueOf(mNumdoc), mTipdoc, mCodese}, mRec.get("_id"));
                    // Dates are taken from the views at save time.
                    mDatdoc = edDatdoc.getText().toString();
                    mDateva = edDateva.getText().toString();
                    // One Record is reused for every row and cleared after each insert, so no
                    // value carries over from one row to the next.
                    Record rec = new Record();
                    // Rows are numbered from 1 in list order through cprownum, which is the order
                    // getDocCursorForArray reads them back in.
                    for (int i = 0; i < mOrderList.size(); i++) {
                        rec.put("cprownum", String.valueOf(i + 1));
                        rec.put("addocdev", String.valueOf(mNumdoc));
                        rec.put("itprofilo", mRec.get("_id"));
                        rec.put("adcodcau", mTipdoc);
                        rec.put("andescri", mDescli);
                        // A nominative holder stores mTipnom as type, an empty account code and
                        // nomdev. A customer holder stores "C" and the code, and stores nomdev
                        // only for a nominative office. Other holder types set no adtipcon or
                        // adcodcon here.
                        if (adtipint != null && !adtipint.isEmpty()) {
                            if (adtipint.equalsIgnoreCase("N")) {
                                rec.put("adtipcon", mTipnom);
                                rec.put("adcodcon", "");
                                rec.put("adnomdev", nomdev);
                            } else if (adtipint.equalsIgnoreCase("C")) {
                                rec.put("adtipcon", adtipint);
                                rec.put("adcodcon", mCodcon);
                                if (adflgsed != null && adflgsed.equalsIgnoreCase("S")) {
                                    rec.put("adnomdev", nomdev);
                                }
                            }
                        }
                        rec.put("addatins", mDatdoc);
                        rec.put("addateva", mDateva);
                        rec.put("adcoddes", mCoddes);
                        rec.put("ddnomdes", mDesdes);
                        rec.put("adserial", adserial);
                        try {
                            // A parse failure keeps the previous float. manageDiscount checks the
                            // value against the no-increase setting. Its string is stored when its
                            // error is NOT_FOUND, and "0.0" is stored otherwise.
                            double edSconti1ToDouble = UtilityClass.fromStringToDouble(etSconti1.getText().toString());
                            sconto1Value = Float.parseFloat(manageSconti(String.valueOf(edSconti1ToDouble)));
                        } catch (NumberFormatException ignored) {
                        }
                        com.evlatro.idhoc3.base.Result checkSconto1 = DocumentLocalModel.manageDiscount(String.valueOf(sconto1Value), noMaggiorazioniIsEnabled);
                        String disc1 = checkSconto1.getError() == com.evlatro.idhoc3.base.Result.ErrorResult.NOT_FOUND ? checkSconto1.getStringResult() : "0.0";
                        rec.put("adscocl1", disc1);

                        try {
                            double edSconti2ToDouble = UtilityClass.fromStringToDouble(etSconti2.getText().toString());
                            sconto2Value = Float.parseFloat(String.valueOf(edSconti2ToDouble));
                        } catch (NumberFormatException ignored) {
                        }
                        com.evlatro.idhoc3.base.Result checkSconto2 = DocumentLocalModel.manageDiscount(String.valueOf(sconto2Value), noMaggiorazioniIsEnabled);
                        String disc2 = checkSconto2.getError() == com.evlatro.idhoc3.base.Result.ErrorResult.NOT_FOUND ? checkSconto2.getStringResult() : "0.0";
                        rec.put("adscocl2", disc2);
                        // The payment discount is normalised through fromStringToDouble, and "0"
                        // is stored when it is absent.
                        rec.put("adscopag", mScopag != null ? String.valueOf(UtilityClass.fromStringToDouble(mScopag)) : "0");
                        rec.put("ad_stato", status);
                        rec.put("adcatdoc", mCatdoc);
                        rec.put("adflveac", mFlveac);
                        rec.put("adflsinc", UtilityClass.FLSYNCNO);
                        rec.put("adnote_1", edNotePiede.getText().toString());
                        rec.put("adtcolis", mTeslis);
                        // The financial year of the fragment is used, or the profile's esercizio
                        // when that is empty.
                        if (mCodese != null && mCodese.equalsIgnoreCase("") == false) {
                            rec.put("adcodese", mCodese);
                        } else {
                            rec.put("adcodese", mRec.get("esercizio"));
                        }
                        rec.put("adcodpag", mCodpag);
                        rec.put("padescri", mPadescri);
                        rec.put("adspetra", String.valueOf(UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim())));
                        rec.put("adalitra", UtilityClass.getPreferenceSel(mContext, "idalitra")); //Recuperiamo il tipo di Aliquota Trasporto
                        // Row values are renamed back from the list keys to the stored columns,
                        // with numbers normalised through fromStringToDouble.
                        rec.put("adcodice", mOrderList.get(i).get("mvcodice"));
                        rec.put("adunmis1", mOrderList.get(i).get("mvunimis"));
                        rec.put("adqtamov", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvqtamov"))));
                        rec.put("adprezzo", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvprezzo"))));
                        rec.put("adscont1", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont1"))));
                        rec.put("adscont2", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont2"))));
                        rec.put("adscont3", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont3"))));
                        rec.put("adscont4", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont4"))));
                        rec.put("adscont5", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont5"))));
                        // Row gift type: adtipoma wins. When it is empty, an adflomag of null or
                        // "N" stores "N", and any other value stores the header gift type's code.
                        // For example, adflomag "S" without adtipoma stores giftType.getCode().
                        final String flomag1 = mOrderList.get(i).get("adflomag");
                        final String flomag2 = mOrderList.get(i).get("adtipoma");
                        String flomag = flomag2;
                        if (flomag2 == null || flomag2.isEmpty()) {
                            if (flomag1 == null || flomag1.equalsIgnoreCase("N")) {
                                flomag = "N";
                            } else {
                                flomag = giftType.getCode();
                            }
                        }
                        rec.put("adflomag", flomag);
                        rec.put("adnote_2", mOrderList.get(i).get("adnote_2"));
                        rec.put("adcodlis", mOrderList.get(i).get("adcodlis"));
                        rec.put("adscolis", mOrderList.get(i).get("adscolis"));
                        rec.put("addesart", mOrderList.get(i).get("mvdesart"));
                        rec.put("adimpiva", mOrderList.get(i).get("adimpiva"));
                        rec.put("adperiva", mOrderList.get(i).get("adperiva"));
                        rec.put("adcodiva", mOrderList.get(i).get("adcodiva"));
                        rec.put("adcontra", mOrderList.get(i).get("adcontra"));
                        rec.put("netriga", mOrderList.get(i).get("adnetrig"));
                        rec.put("adnumcol", mOrderList.get(i).get("adnumcol"));
                        rec.put("adcodart", mOrderList.get(i).get("adcodart"));
                        rec.put("adcodute", mRec.get("utente"));
                        rec.put("adivaese", mOrderList.get(i).get("adivaese"));
                        rec.put("adperese", mOrderList.get(i).get("adperese"));
                        rec.put("adcodban", mCodBan != null ? mCodBan : "");
                        rec.put("addesban", mDesBan != null ? mDesBan : "");
                        rec.put("adivainc", UtilityClass.getPreferenceSel(mContext, "idcoiinc"));
                        rec.put("adaliinc", collectionRateGen);
                        rec.put("adspeinc", mCollectionCharges);
                        // PEC and recipient code are stored from cloud version 300.003 and set to
                        // null below it.
                        if (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003) {
                            rec.put("adpecfat", etPec.getText().toString());
                            rec.put("adcodest", etCodDest.getText().toString());
                        } else {
                            rec.put("adpecfat", null);
                            rec.put("adcodest", null);
                        }
                        rec.put("adflgsed", adflgsed != null ? adflgsed : "");
                        // The office code is stored as nominative office only when adflgsed is
                        // "S".
                        rec.put("adsednom", adflgsed != null && adflgsed.equalsIgnoreCase("S") ? mCoddes : "");
                        rec.put("adtipint", adtipint);
                        // The nominative serial is stored for nominative holders and nominative
                        // offices, and empty otherwise.
                        if (adtipint != null && adtipint.equalsIgnoreCase("N")) {
                            rec.put("adsernom", noserial);
                        } else if (adflgsed != null && adflgsed.equalsIgnoreCase("S")) {
                            rec.put("adsernom", noserial);
                        } else {
                            rec.put("adsernom", "");
                        }
                        if (mCodVal != null) {
                            rec.put("adcodval", mCodVal);
                        }
                        //INSERISCO SE CONTRASSEGNO AGGIUNGO CAMPO LOTTO E ACCONTO
                        if ((mFlcasc != null && mFlcasc.equalsIgnoreCase("") == false) || accontoContestualeIsEnabled) {
                            // The same down payment and collection mode are repeated on every row.
                            rec.put("adaccont", String.valueOf(UtilityClass.fromStringToDouble(edAccont.getText().toString())));
                            rec.put("adcodlot", mOrderList.get(i).get("adcodlot"));
                            rec.put("admodinc", mModInc);
                        }
                        // Row total = net + VAT; for example, 18.0 + 3.96 = 21.96. adtnucol
                        // repeats the document's package count on every row.
                        rec.put("totriga", String.valueOf(calcTotriga(UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig")),
                                UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva")))));
                        rec.put("adtnucol", String.valueOf(calcTotColli()));
                        rec.put("adserrid", serialCode);
                        // Header job order and task codes go to every row, and the row's own codes
                        // go to the adcod/adtip columns. Null becomes an empty string.
                        rec.put("adtcodco", jobOrderCode != null ? jobOrderCode : "");
                        rec.put("adttipat", taskTypeCode != null ? taskTypeCode : "");
                        rec.put("adtcodat", taskCode != null ? taskCode : "");
                        String adcodcom = mOrderList.get(i).get("adcodcom");
                        String adtipatt = mOrderList.get(i).get("adtipatt");
                        String adcodatt = mOrderList.get(i).get("adcodatt");
                        rec.put("adcodcom", adcodcom != null ? adcodcom : "");
                        rec.put("adtipatt", adtipatt != null ? adtipatt : "");
                        rec.put("adcodatt", adcodatt != null ? adcodatt : "");
                        //Dati per riparazioni
                        interventionReason = etInterventionReason != null ? etInterventionReason.getText().toString() : "";
                        interventionFeedback = etInterventionFeedback != null ? etInterventionFeedback.getText().toString() : "";
                        interventionExecuted = etInterventionExecuted != null ? etInterventionExecuted.getText().toString() : "";
                        rec.put("admotint", interventionReason);
                        rec.put("adrismot", interventionFeedback);
                        rec.put("adlavese", interventionExecuted);
                        String solved = "N";
                        if (cbRisolutiveIntervention != null && cbRisolutiveIntervention.isChecked()) {
                            solved = "S";
                        }
                        //Dati per la gestione degli orari
                        interventionTimeFrom = tvInterventionFrom != null ? tvInterventionFrom.getText().toString() : "";
                        interventionTimeTo = tvInterventionTo != null ? tvInterventionTo.getText().toString() : "";
                        breakTimeFrom = tvBreakFrom != null ? tvBreakFrom.getText().toString() : "";
                        breakTimeTo = tvBreakTo != null ? tvBreakTo.getText().toString() : "";
                        totalHourValue = etTotalHourValue != null ? etTotalHourValue.getText().toString() : "";
                        // Each HH:mm value is joined with the document date through
                        // setTimeFormatForHttp. compilingInterventionSection later reads the time
                        // back from characters 11 to 15.
                        rec.put("adintini", UtilityClass.setTimeFormatForHttp(mDatdoc, interventionTimeFrom));
                        rec.put("adintfin", UtilityClass.setTimeFormatForHttp(mDatdoc, interventionTimeTo));
                        rec.put("adpauini", UtilityClass.setTimeFormatForHttp(mDatdoc, breakTimeFrom));
                        rec.put("adpaufin", UtilityClass.setTimeFormatForHttp(mDatdoc, breakTimeTo));
                        rec.put("adtotore", totalHourValue);
                        rec.put("adintris", solved);
                        // External references and port code are stored only when their reason
                        // flags are on.
                        if (enabledExternalReference) {
                            rec.put("adnumest", getTextFromView(etExternalNumberValue));
                            rec.put("adalfest", getTextFromView(etExternalAlphaValue));
                            rec.put("addatest", getTextFromView(etExternalDateValue));
                        }
                        if (arePortsEnabled) {
                            rec.put("adcodpor", portCode);
                        }
                        rec.put("adtipart", mOrderList.get(i).get("artipart"));
                        rec.put("ad_price_list_id", mOrderList.get(i).get("ad_price_list_id"));
                        rec.put("ad_discounts_list_id", mOrderList.get(i).get("ad_discounts_list_id"));
                        // Only the last row's insert result is kept for the final message.
                        mRispDoc = mDbase.inserisciRecord(rec, mDbase.getDocLocaliTable(), 1, mRec.get("_id")); //INSERISCI RECORD
                        rec.clear();
                        // If the local documents list is open and the rows came from an import
                        // with a serial, the source document is marked "C". This runs once per row
                        // with the same arguments.
                        DocLocaliFragment fragment = (DocLocaliFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
                        boolean isDocLocaliFragment = fragment != null;
                        if (isDocLocaliFragment && serialCode != null && !serialCode.isEmpty() && mCodese != null) {
                            updateDocStatusLocally(docDevToImport, tipDocToImport, "C", mCodese);
                        }
                    }
                    // The old signature is deleted only when editing ("E") with a loaded serial
                    // and a current signature. Otherwise rowDelete is set to 99 so the result
                    // check below passes.
                    if (ad_firma != null && !ad_firma.isEmpty() && mTipopen != null && mTipopen.equalsIgnoreCase("E") && s_serial != -1) {
                        rowDelete = mDbase.delete(mDbase.getDoc_signTable(), "adcodute = ? and addocdev = ? and adcodese = ? and adcodcau = ? ", new String[]{String.valueOf(mRec.get("utente")), String.valueOf(txNumdoc.getText().toString().trim()), mCodese, mTipdoc}, mRec.get("_id"));
                    } else {
                        rowDelete = 99;
                    }
                    // The signature row is keyed by user, displayed document number, year, reason
                    // and profile. 99 means there was nothing to insert.
                    ContentValues values = new ContentValues();
                    if (ad_firma != null && !ad_firma.isEmpty()) {
                        values.put("adcodute", mRec.get("utente"));
                        values.put("addocdev", String.valueOf(txNumdoc.getText().toString().trim()));
                        values.put("ad_firma", ad_firma);
                        values.put("adcodese", mCodese);
                        values.put("adcodcau", mTipdoc);
                        values.put("itprofilo", mRec.get("_id"));
                        rispDocSign = db.insert("doc_sign", null, values);
                    } else {
                        rispDocSign = 99;
                    }

                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    System.out.println("" + e.getMessage());
                } finally {
                    // Any -1 among the three results reports an error. For example, a failed
                    // insert of the last row leaves mRispDoc at -1.
                    String result = mRispDoc != -1 && rispDocSign != -1
                            && rowDelete != -1 ?
                            mContext.getString(R.string.saved_document_label, mNumdoc)
                            : mContext.getString(R.string.error_saved_document_label);

                    UtilityClass.callAlertSnackbarNoAction(mContentView,
                            result, mContext);
                    db.endTransaction();
                    // The counter update and the list refresh run even when the write failed.
                    aggiornaProgressivo();
                    refreshListDocumenti();
                }
            }
        }
        // The result combines the lot, total and credit checks.
        return canSave && isTotalValid && isFidoValid;
    }

    /**
     * Reloads the local document list, keeping its current status filter, only when that fragment
     * exists and is visible.
     */
    public void refreshListDocumenti() {
        DocLocaliFragment docLocaliFragment = (DocLocaliFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
        if (docLocaliFragment != null && docLocaliFragment.isVisible()) {
            docLocaliFragment.popolaDocLocali(docLocaliFragment.Statocorrente);
        }
    }

    public void aggiornaProgressivo(){

        // Stores mNumdoc as the number of this reason, category and profile in cloudcau.
        String sql = "Update cloudcau set iddocdev = " + mNumdoc + " where idcodcau = '" + mTipdoc +
                "' AND idcladoc = '" + mCatdoc + "' AND itprofilo = " + String.valueOf(mRec.get("_id"));
        mDbase.execSQL(sql);
    }

    /**
     * Loads the header for the open mode after checkDatiCausale and managePortViews. "L" takes the
     * next number and today's date, then loads the given account or opens the customer search on
     * tap. "E" reads the stored document. "IMP" takes a new number and imports the source rows.
     * Any other mode loads nothing.
     */
    public void initTestaDoc() {

        checkDatiCausale();

        managePortViews();

        // The down-payment box is visible when cash on delivery (mFlcasc) is set or the contextual
        // down payment is enabled.
        if((mFlcasc == null || mFlcasc.equalsIgnoreCase("")) && !accontoContestualeIsEnabled){
            downPaymentBox.setVisibility(View.GONE);
        }
        else{
            downPaymentBox.setVisibility(View.VISIBLE);
        }

        if (mTipopen.equalsIgnoreCase("L")) {
            // The next number for this reason, category, financial year and profile.
            mNumdoc = UtilityClass.calcNextProgCau(mContext, mDbase, mTipdoc, mCatdoc, mRec.get("esercizio"), mRec.get("_id"));
            txNumdoc.setText(String.valueOf(mNumdoc));
            mDatdoc = UtilityClass.initDatDoc(mContext);
            edDatdoc.setText(mDatdoc);
            // mDatdoc is read back from the view, so it holds exactly the displayed text.
            mDatdoc = edDatdoc.getText().toString();
            mDateva = edDateva.getText().toString();

            // Nuovo documento
            edDatdoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity)mContext).setDate(edDatdoc, 0);
                    mDatdoc = edDatdoc.getText().toString();
                }
            });

            edDateva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity)mContext).setDate(edDateva, 0);
                    mDateva = edDateva.getText().toString();
                }
            });


            // With an account already given, the header is filled and locked at once. Otherwise
            // the account field opens the customer search.
            if(mCodcon != null && !mCodcon.equalsIgnoreCase("")){
                popolaTestaDoc(mCodcon, mTipcon, mTipnom);
            }
            else{
                edCliente.requestFocus();
                edCliente.setCursorVisible(false);

                edCliente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The customer search starts with originalTipCon so it filters by the type
                        // the fragment was opened with. It also gets the reason's distributor flag
                        // and cloud properties.
                        CliForFragment cliforfragment = CliForFragment.newInstance(mFlveac, originalTipCon, mCodcon, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase, mFlNominativi, "NewDocFragment", 1, "", null);
                        cliforfragment.flagCausaleAgenteDistributore = reasonPurpose;

                        if (viewModel != null) {
                            ReasonProfileModel data = viewModel.getCloudProperties().getValue();
                            cliforfragment.setCloudProperties(data);
                        }

                        cliforSearch = FragmentVisualizer.newInstance(0, 0, getString(R.string.title_customer_search), "CliForFragment", null, null);
                        FragmentManager fm = ((main_activity)mContext).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        cliforSearch.show(ft, "FragmentVisualizer");
                        cliforSearch.setChildFragment(cliforfragment);
                    }
                });
            }
        }
        else if (mTipopen.equalsIgnoreCase("E")) {

            // When editing, only the expected date stays changeable. The document date listener is
            // not set.
            edDateva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity)mContext).setDate(edDateva, 0);
                    mDateva = edDateva.getText().toString();
                }
            });

            // Editing
            mNumdoc = Integer.parseInt(mNumdocEdit);
            txNumdoc.setText(String.valueOf(mNumdoc));


            // Edit query: every stored row of the document, with its signature (joined on user,
            // number, reason, year and profile) and the holder's email. The holder join matches
            // adcodcon for ordinary holders and adnomdev when adtipint is "N". Rows come in
            // cprownum order, and the header reads the first one.
            StringBuilder sbInsert = new StringBuilder();
            sbInsert.append("Select doc_local.addocdev as _id, doc_local.*, doc_sign.adserial as SIGN_SERIAL, doc_sign.ad_firma, c.an_email");
            sbInsert.append("\nFrom doc_local left outer join doc_sign on doc_local.adcodute = doc_sign.adcodute and doc_local.addocdev = doc_sign.addocdev and doc_local.adcodcau = doc_sign.adcodcau and doc_local.adcodese = doc_sign.adcodese and doc_local.itprofilo = doc_sign.itprofilo");
            sbInsert.append(" left outer join ").append("clifor").append(" c on ((");
            sbInsert.append(DatabaseHelper.tableDotField("doc_local", "adcodcon")).append(" = c.ancodice and ").append(DatabaseHelper.tableDotField("doc_local", "adtipint")).append(" <> 'N')").append(" or (");
            sbInsert.append(DatabaseHelper.tableDotField("doc_local", "adnomdev")).append(" = c.ancodice and ").append(DatabaseHelper.tableDotField("doc_local", "adtipint")).append(" = 'N')) and ").append(DatabaseHelper.tableDotField("doc_local", "itprofilo")).append(" = c.itprofilo");
            sbInsert.append("\nWhere doc_local.addocdev = '").append(mNumdocEdit).append("' and doc_local.adcodcau = '").append(mTipdoc).append("' and doc_local.adcatdoc = '").append(mCatdoc).append("' and doc_local.adcodese = '").append(mCodese).append("' and doc_local.itprofilo = '").append(mRec.get("_id")).append("'");
            sbInsert.append("\nOrder by doc_local.cprownum");

            // The cursor stays open in mDocdetCursor.
            mDocdetCursor = mDbase.execQuery(sbInsert.toString());

            if (mDocdetCursor.moveToFirst()) {
                popolaTestaDoc(mDocdetCursor);
            }
        }
        else if(mTipopen.equalsIgnoreCase("IMP")){

            // Here mNumdocEdit is the source number. importDocument keeps it as previousNumdoc and
            // replaces mNumdoc with a fresh progressive.
            mNumdoc = Integer.parseInt(mNumdocEdit);
            mDatdoc = UtilityClass.initDatDoc(mContext);
            // Imported rows are repriced without the last-price switch.
            chkUltprez.setChecked(false);

            importDocument(mCodcon, mTipcon);

            if(edDatdoc != null)
                edDatdoc.setText(mDatdoc);

            if(edDateva != null) {
                edDateva.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((main_activity)mContext).setDate(edDateva, System.currentTimeMillis());
                        mDateva = edDateva.getText().toString();
                    }
                });
            }
        }
    }

    /**
     * Loads a new header from an account code. It clears bank, list and payment, reads key lists,
     * credit, flags, email and PEC, runs setDetailAccount, and then sets list, bank and payment
     * from the account. A notipnom of "N" or null filters by type and code only; any other value
     * also filters by notipnom.
     */
    public void popolaTestaDoc(String codice, String tipcon, String notipnom) {

        mCodcon = codice;
        mCodcli = mCodcon;
        mTipcon = tipcon;
        mTipnom = notipnom;

        Cursor cr;

        if(mTipnom == null || mTipnom.equalsIgnoreCase("N"))
            cr = mDbase.execQuery(mDbase.getCliforTable(), new String[] {"ancodice as _id,*"}, "antipcon =? AND ancodice =?", new String[] {mTipcon, mCodcon}, null, null, "ancodice", mRec.get("_id"));
        else
            cr = mDbase.execQuery(mDbase.getCliforTable(), new String[] {"ancodice as _id,*"}, "antipcon =? AND ancodice =? AND notipnom =?", new String[] {mTipcon, mCodcon, mTipnom}, null, null, "ancodice", mRec.get("_id"));

        String preferenceSel = UtilityClass.getPreferenceSel(mContext, "idaliinc");
        // Collection VAT rate from preference idaliinc, or "0.0" when the preference is empty.
        collectionRateGen = preferenceSel == null || preferenceSel.isEmpty() ? "0.0" : preferenceSel;

        if (cr.moveToFirst()) {
            //--BANK
            clearBank();

            //--LIST/PAYMENT
            clearList();
            clearPayment();

            mOriginClikeylis =  cr.getString(cr.getColumnIndex("key_list"));
            mClikeylis = cr.getString(cr.getColumnIndex("key_list"));
            mAsslis = cr.getString(cr.getColumnIndex("ass_list"));
            mFido = cr.getString(cr.getColumnIndex("fido"));
            mTeslis = cr.getString(cr.getColumnIndex("annumlis"));

            // Remaining credit = fido minus open documents. An empty fido counts as 0, so 250 in
            // open documents gives "-250.0".
            if (mFido.trim().length() == 0) {
                mFido = Double.toString(Double.parseDouble("0") - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
            } else {
                mFido = Double.toString(Double.parseDouble(mFido) - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
            }


            mFlblve = cr.getString(cr.getColumnIndex("anflblve"));
            mChkfid = cr.getString(cr.getColumnIndex("anchkfid"));
            // With mAppgen "R" and a head list, the list is appended to the key list; for example,
            // "K;" with list L1 gives "K;LSCODLIS^L1;".
            if (mAppgen.equalsIgnoreCase("R") && !mTeslis.equalsIgnoreCase(""))
                mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";

            mDescli = cr.getString(cr.getColumnIndex("andescri"));
            edCliente.setText(mCodcon);
            edCliente.requestFocus();

            String flgsed = cr.getString(cr.getColumnIndex("noflgsed"));

            // Nominative code. It is the account code for "N" accounts and for nominative offices.
            // In import mode the imported value is kept; otherwise it is empty.
            nomdev = mTipcon != null && mTipcon.equalsIgnoreCase("N")
                    || flgsed!= null && flgsed.equalsIgnoreCase("S") ? cr.getString(cr.getColumnIndex("ancodice")) :
                        mTipopen != null && mTipopen.equalsIgnoreCase("IMP") ? nomdev : "";

            // In import mode the nominative flag and serial set by setParametersFromImport are
            // kept.
            noflgsed = mTipopen != null && mTipopen.equalsIgnoreCase("IMP") ? noflgsed : cr.getString(cr.getColumnIndex("noflgsed"));
            noserial = mTipopen != null && mTipopen.equalsIgnoreCase("IMP") ? noserial : cr.getString(cr.getColumnIndex("noserial"));

            txDescli.setText(mDescli);
            txFido.setText(getString(R.string.txCliforAnagFido) + UtilityClass.format(mFido, 2));
            UtilityClass.setColorPositiveNegative(mFido, txFido, mRes, R.color.mnt_green, R.color.it_red);
            // The credit label is shown only when the reason's credit check is "S" and amounts are
            // visible.
            txFido.setVisibility(mChkFido != null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? View.VISIBLE : View.INVISIBLE);

            if (holderEmailContainer != null && tvHolderEmailValue != null && tvHolderEmailLabel != null) {
                String emailHolderValue = DatabaseHelper.getFieldValue(cr.getColumnIndex("an_email"), cr);
                if (emailHolderValue != null && !emailHolderValue.isEmpty()) {
                    tvHolderEmailLabel.setText(mContext.getString(R.string.mail_label_format, ":"));
                    tvHolderEmailValue.setText(emailHolderValue);
                    holderEmailContainer.setVisibility(View.VISIBLE);
                }
                else {
                    tvHolderEmailValue.setText("");
                    holderEmailContainer.setVisibility(View.GONE);
                }
            }

            // Sales block on the account: mark the customer and hide the save button
            if (bloccoVenditeIsEnabled && mFlblve!=null && mFlblve.equalsIgnoreCase("S")) {
                // A sales-blocked account hides save-and-close. Passing "-1" or "1" only selects
                // which of the two colours paints the name.
                UtilityClass.setColorPositiveNegative("-1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.GONE);
            } else {
                UtilityClass.setColorPositiveNegative("1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.VISIBLE);
            }


            // For a new document the holder type starts as the account type.
            adtipint = mTipcon;

            defaultTransCosts = UtilityClass.getPreferenceSel(mContext, "idspetra");
            setDetailAccount();

            // If the transport costs are not editable then enter the default value
            if (!transCostsEditable) {

                if (defaultTransCosts != null) {
                    etTransCosts.setText(UtilityClass.format(defaultTransCosts, UtilityClass.getDigits("V")).trim());
                }
            }


            // Account values that getCollectionCharges compares with the payment: own collection
            // charge, own payment code and currency code.
            collectionChargesUser = cr.getString(cr.getColumnIndex("anspeinc"));
            paymentCodeUser = cr.getString(cr.getColumnIndex("ancodpag"));

            vatCodeUser = cr.getString(cr.getColumnIndex("ancodval"));
            manageCurrency(vatCodeUser);

            String col = cr.getString(cr.getColumnIndex("anflinca"));
            // The account's collection switch is on when anflinca is present and differs from "S".
            collectionChargesActivedUser = col != null && !col.equalsIgnoreCase("S");

            if (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003 && etPec != null && etCodDest !=null) {

                if(mTipcon != null && mTipcon.equalsIgnoreCase("N")) {
                    etPec.setText(cr.getString(cr.getColumnIndex("no___pec")));
                    etCodDest.setText(cr.getString(cr.getColumnIndex("nocodest")));
                }
                else {
                    etPec.setText(cr.getString(cr.getColumnIndex("ancodpec")));
                    etCodDest.setText(cr.getString(cr.getColumnIndex("ancodest")));
                }

                if(isPecEditable) {
                    // PEC and recipient code become editable only when the account supplied both
                    // empty, so values from the account stay as they are.
                    etPec.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                    etCodDest.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                }
            }


            // Once an account is loaded, date and account are locked.
            lockTestata();


            String CLIFOR_BANKCODE = cr.getString(cr.getColumnIndex("ancodban"));
            String LISTINO_LSCODLIS = cr.getString(cr.getColumnIndex("annumlis"));
            String LISTKEY = null;

            // The account list code is turned into the list key before the list model is loaded.
            if(LISTINO_LSCODLIS != null && !LISTINO_LSCODLIS.isEmpty())
                LISTKEY = ListModelDB.getKey(mDbase, UtilityClass.getIDProfilo(mContext), "lscodlis = ? ", new String[]{LISTINO_LSCODLIS}, "lscodlis", "lscodlis", null);

            if(LISTKEY != null && !LISTKEY.isEmpty()){
                setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), LISTKEY));
            }

            if(CLIFOR_BANKCODE != null && !CLIFOR_BANKCODE.isEmpty()) {

                try {
                    setBank(BankDB.INSTANCE.getBank(mDbase, UtilityClass.getIDProfilo(mContext), CLIFOR_BANKCODE));
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }

            if(mCodpag != null && !mCodpag.isEmpty()) {

                try {
                    setPayment(PaymentDB.INSTANCE.getPayment(mDbase, UtilityClass.getIDProfilo(mContext), mCodpag));
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }

            antiope = DatabaseHelper.getFieldValue(cr.getColumnIndex("antipope"),cr);
            ancatope = DatabaseHelper.getFieldValue(cr.getColumnIndex("ancatope"),cr);

            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext()))
                accountMaxDiscount_gerfrio = DatabaseHelper.getFieldValue(cr.getColumnIndex("ctscomax"),cr);

            accountDiscountsSurchargeCategoryCode = DatabaseHelper.getFieldValue(cr.getColumnIndex("ancatscm"), cr);
            accountDiscountsSurchargeCategoryDescription = DatabaseHelper.getFieldValue(cr.getColumnIndex("csdescri"), cr);
            refreshAccountDiscountsSurchargeCategoryView();
        }

        cr.close();
        // The collection section is hidden unless both the general and the account switches are
        // on.
        collectionContainer.setVisibility(!collectionChargesActivedGen || !collectionChargesActivedUser ? View.GONE : View.VISIBLE);
    }

	/**
	 * Rebuilds the header from the first row of the edit query. Stored values win for dates, list,
	 * payment, discounts, notes, transport and office. Credit, key lists, VAT, currency and flags
	 * are read again from the account. Rows, signature, intervention data and external references
	 * are loaded afterwards.
	 */
	public void popolaTestaDoc(Cursor curWeb) {
		clearBank();
		clearList();
		clearPayment();

		mCodcli = mCodcon = curWeb.getString(curWeb.getColumnIndex("adcodcon"));
		mTipcon = curWeb.getString(curWeb.getColumnIndex("adtipcon"));
		mDatdoc = curWeb.getString(curWeb.getColumnIndex("addatins"));
		mDateva = curWeb.getString(curWeb.getColumnIndex("addateva"));
		mDescli = curWeb.getString(curWeb.getColumnIndex("andescri"));

		mCoddes = curWeb.getString(curWeb.getColumnIndex("adcoddes"));
		mDesdes = curWeb.getString(curWeb.getColumnIndex("ddnomdes"));
		mTeslis = curWeb.getString(curWeb.getColumnIndex("adtcolis"));
		mTesLisDefault = curWeb.getString(curWeb.getColumnIndex("adtcolis"));
		mCodpag = curWeb.getString(curWeb.getColumnIndex("adcodpag"));
		mPadescri = curWeb.getString(curWeb.getColumnIndex("padescri"));
		mScocl1 = curWeb.getString(curWeb.getColumnIndex("adscocl1"));
		mScocl2 = curWeb.getString(curWeb.getColumnIndex("adscocl2"));
		mScopag = curWeb.getString(curWeb.getColumnIndex("adscopag"));
		edAccont.setText((UtilityClass.format(curWeb.getString(curWeb.getColumnIndex("adaccont")), UtilityClass.getDigits("Q"))).trim());
		edNotePiede.setText(curWeb.getString(curWeb.getColumnIndex("adnote_1")));
		etTransCosts.setText((UtilityClass.format(curWeb.getString(curWeb.getColumnIndex("adspetra")),UtilityClass.getDigits("V"))).trim());

		// The stored source serial is kept both as adserrid and as the serialCode written back on
		// save.
		adserrid = serialCode = curWeb.getString(curWeb.getColumnIndex("adserrid"));
		adserial = curWeb.getString(curWeb.getColumnIndex("adserial"));

		nomdev = curWeb.getString(curWeb.getColumnIndex("adnomdev"));
		noflgsed = curWeb.getString(curWeb.getColumnIndex("adflgsed"));
		noserial = curWeb.getString(curWeb.getColumnIndex("noserial"));

		String adaliinc = curWeb.getString(curWeb.getColumnIndex("adaliinc"));
		collectionRateGen = (adaliinc==null || adaliinc.isEmpty()) ? "0.0" : adaliinc;

		collectionChargesUser = curWeb.getString(curWeb.getColumnIndex("adspeinc"));
		paymentCodeUser = curWeb.getString(curWeb.getColumnIndex("adcodpag"));
		mCodVal = curWeb.getString(curWeb.getColumnIndex("adcodval"));
		// Computed from the stored payment code before setPayment loads the payment's own values.
		// setPayment later updates the label again.
		double collectionCharges = getCollectionCharges();
		txCollectionCharges.setText((UtilityClass.format(String.valueOf(collectionCharges), UtilityClass.getDigits("V"))).trim());

		String adtipintTmp = curWeb.getString(curWeb.getColumnIndex("adtipint"));
		adtipint = adtipintTmp;

		// For nominative holders the stored account code is empty and the code sits in adnomdev,
		// so nomdev becomes mCodcon.
		mCodcon = (adtipintTmp!=null && adtipintTmp.equalsIgnoreCase("N")) ?  nomdev : mCodcon;
		mCodcli = mCodcon;

		edDatdoc.setText(mDatdoc);
		edDateva.setText(mDateva);
		edCliente.setText(mCodcon);
		txDescli.setText(mDescli);

		if(holderEmailContainer != null && tvHolderEmailValue != null && tvHolderEmailLabel != null) {
			String holderEmail = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("an_email"), curWeb);
			if(holderEmail != null && !holderEmail.isEmpty()) {
				tvHolderEmailLabel.setText(mContext.getString(R.string.mail_label_format, ":"));
				tvHolderEmailValue.setText(holderEmail);
				holderEmailContainer.setVisibility(View.VISIBLE);
			} else {
				tvHolderEmailValue.setText("");
				holderEmailContainer.setVisibility(View.GONE);
			}
		}

		adcoddes = curWeb.getString(curWeb.getColumnIndex("adcoddes"));
		// Stored job order and task codes. The presenter callbacks apply them once the lists
		// arrive, and only while jobOrderCode and taskCode are still null.
		jobOrderCodeFromEdit = curWeb.getString(curWeb.getColumnIndex("adtcodco"));
		taskCodeFromEdit = curWeb.getString(curWeb.getColumnIndex("adtcodat"));
		taskTypeCodeFromEdit = curWeb.getString(curWeb.getColumnIndex("adttipat"));


		if(isJobOrderActive && orderSummaryPresenter != null) {
			orderSummaryPresenter.loadJobOrdersRequest(mCodcon, mTipcon);
		}


		Tabella t = mDbase.getCliforTable();

		// Matches the account either by its type, or as a nominative whose notipnom equals that
		// type.
		Cursor anagCur = mDbase.execQuery(t,
				new String[] {"ancodice as _id,*"},
				"(antipcon =? or (antipcon = ? and notipnom = ? ))"
						+ "AND ancodice =?",
				new String[] {mTipcon,"N",mTipcon, mCodcon}, null,
				null, "ancodice", mRec.get("_id"));

		if (anagCur.moveToFirst()){
			//ripristina lista conto default
			mClikeylis = anagCur.getString(anagCur.getColumnIndex("key_list"));
			mOriginClikeylis = anagCur.getString(anagCur.getColumnIndex("key_list"));
			mAsslis = anagCur.getString(anagCur.getColumnIndex("ass_list"));

			mFido = anagCur.getString(anagCur.getColumnIndex("fido"));
			mDescli = anagCur.getString(anagCur.getColumnIndex("andescri"));

			if (mFido.trim().length() == 0) {
				mFido = Double.toString(Double.parseDouble("0")
						- UtilityClass.calcToTDocNonInv(mTipcon,
						mCodcon, mDbase, mRec.get("_id")));
			} else {
				mFido = Double.toString(Double.parseDouble(mFido)
						- UtilityClass.calcToTDocNonInv(mTipcon,
						mCodcon, mDbase, mRec.get("_id")));
			}

            mFlblve = anagCur.getString(anagCur.getColumnIndex("anflblve"));
			mChkfid = anagCur.getString(anagCur.getColumnIndex("anchkfid"));

			if(mAppgen.equalsIgnoreCase("R")) {
				if (!mTeslis.equalsIgnoreCase("")) {
					mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";

				}
			}

			ancodiva = anagCur.getString(anagCur.getColumnIndex("ancodiva"));
			anperiva = anagCur.getString(anagCur.getColumnIndex("ivperiva"));

			String accountCollectionChargesActivated = anagCur.getString(anagCur.getColumnIndex("anflinca"));
			collectionChargesActivedUser = accountCollectionChargesActivated != null && !accountCollectionChargesActivated.equalsIgnoreCase("S");


			// PEC fields are editable only when the reason allows it and both values in the
			// account are empty. The values stored with the document are shown either way.
			boolean alternativeBillAccaddFieldEmpty = true;
			boolean alternativeBillAdcopesFieldEmpty = true;
			String accountTypeRif = anagCur.getString(anagCur.getColumnIndex("antipcon"));


			if(accountTypeRif != null && accountTypeRif.equalsIgnoreCase("N")) {
				alternativeBillAccaddFieldEmpty = anagCur.getString(anagCur.getColumnIndex("no___pec")).trim().isEmpty();
				alternativeBillAdcopesFieldEmpty = anagCur.getString(anagCur.getColumnIndex("nocodest")).trim().isEmpty() ;

			} else {
				alternativeBillAccaddFieldEmpty = anagCur.getString(anagCur.getColumnIndex("ancodpec")).trim().isEmpty();
				alternativeBillAdcopesFieldEmpty = anagCur.getString(anagCur.getColumnIndex("ancodest")).trim().isEmpty();

			}

			if(cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003) {
				boolean emailSectionFound = etPec != null && etCodDest != null;

				if(emailSectionFound) {
					String pecFromDocument = curWeb.getString(curWeb.getColumnIndex("adpecfat"));
					String codDestFromDocument = curWeb.getString(curWeb.getColumnIndex("adcodest"));

					etPec.setText(pecFromDocument);
					etCodDest.setText(codDestFromDocument);

					boolean isActive = isPecEditable && alternativeBillAccaddFieldEmpty && alternativeBillAdcopesFieldEmpty;
					etPec.setEnabled(isActive);
					etCodDest.setEnabled(isActive);

				}
			}





			mTipnom = anagCur.getString(anagCur.getColumnIndex("notipnom"));
			vatCodeUser = anagCur.getString(anagCur.getColumnIndex("ancodval"));
			manageCurrency(vatCodeUser);

			antiope = DatabaseHelper.getFieldValue(anagCur.getColumnIndex("antipope"), anagCur);
			ancatope = DatabaseHelper.getFieldValue(anagCur.getColumnIndex("ancatope"), anagCur);

			if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext())) {
				accountMaxDiscount_gerfrio = DatabaseHelper.getFieldValue(anagCur.getColumnIndex("ctscomax"), anagCur);
			}

			accountDiscountsSurchargeCategoryCode = DatabaseHelper.getFieldValue(anagCur.getColumnIndex("ancatscm"), anagCur);
			accountDiscountsSurchargeCategoryDescription = DatabaseHelper.getFieldValue(anagCur.getColumnIndex("csdescri"), anagCur);
			refreshAccountDiscountsSurchargeCategoryView();


		}

			txFido.setText(getString(R.string.txCliforAnagFido) + UtilityClass.format(mFido, 2));

			UtilityClass.setColorPositiveNegative(mFido, txFido, mRes,
					R.color.mnt_green, R.color.it_red);

			txFido.setVisibility(mChkFido != null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? TextView.VISIBLE : TextView.INVISIBLE);


			if(bloccoVenditeIsEnabled && mFlblve != null && mFlblve.equalsIgnoreCase("S")) {
				UtilityClass.setColorPositiveNegative("-1", txDescli, mRes, R.color.black , R.color.it_red);
				btnSaveClose.setVisibility(View.GONE);
			}else {
				UtilityClass.setColorPositiveNegative("1", txDescli, mRes, R.color.black , R.color.it_red);
				btnSaveClose.setVisibility(View.VISIBLE);
			}

			anagCur.close();


			// Stored header discounts pass through manageSconti again, so with no-increase on they
			// are shown as negative values.
			sconto1Value = Float.parseFloat(manageSconti(mScocl1));
			sconto2Value = Float.parseFloat(manageSconti(mScocl2));
			Double scopag = UtilityClass.fromStringToDouble(mScopag);
			String sfinale = UtilityClass.format(String.valueOf(scopag), UtilityClass.getDigits("S"));

			txSconti.setText(sfinale.trim());

			etSconti1.setText(UtilityClass.format(String.valueOf(sconto1Value), UtilityClass.getDigits("S")).trim());
			etSconti2.setText(UtilityClass.format(String.valueOf(sconto2Value), UtilityClass.getDigits("S")).trim());

			collectionContainer.setVisibility(collectionChargesActivedGen && collectionChargesActivedUser ? View.VISIBLE : View.GONE);


			if (isJobOrderActive && orderSummaryPresenter != null) {
				orderSummaryPresenter.loadJobOrdersRequest(mCodcli, mTipcon);
			}

		String codice_banca = curWeb.getString(curWeb.getColumnIndex("adcodban"));
		String codice_listino = curWeb.getString(curWeb.getColumnIndex("adtcolis"));


		// The office code comes from nomdev for a nominative office and from the account code
		// otherwise.
		String codDest = null, nomeCodiceAnag = null, riferimento = null;
		if(noflgsed != null && noflgsed.equalsIgnoreCase("S")) {
			codDest = nomdev;

		} else {
			codDest = mCodcon;
		}

		riferimento = (mCoddes != null) ? mCoddes : "";
		nomeCodiceAnag = codDest;

		// The office is looked up by stored code and account or nominative code, with type "CO". A
		// match marks delivery offices as present and fills the office fields.
		if(riferimento != null && !riferimento.isEmpty() && nomeCodiceAnag != null && !nomeCodiceAnag.isEmpty()) {
			String selection = "ddcoddes =? and ddcodice =? and ddtiprif =?";

			List<OfficeModel> filteredOffice = OfficeModelDB.getOffice(selection, new String[] {riferimento, nomeCodiceAnag, "CO"}, UtilityClass.getIDProfilo(mContext), mDbase);
			if(filteredOffice != null && !filteredOffice.isEmpty()) {
				isThereAnyDeliveryOffice = true;
				setOffice(filteredOffice.get(0));
			} else {
				isThereAnyDeliveryOffice = false;
			}
		}

		String listinoKey = null;
		if(codice_listino != null && !codice_listino.isEmpty()) {
			String selection = "lscodlis = ? ";
			listinoKey = ListModelDB.getKey(mDbase, UtilityClass.getIDProfilo(mContext), selection , new String[] {codice_listino}, "lscodlis", "lscodlis", null);
		}


		if(listinoKey != null && !listinoKey.isEmpty()) {
			setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), listinoKey));
		}


		if(codice_banca != null && !codice_banca.isEmpty()) {
			try {
				setBank(BankDB.INSTANCE.getBank(mDbase, UtilityClass.getIDProfilo(mContext), codice_banca));

			} catch (java.sql.SQLException se) {
				se.printStackTrace();
			}catch (NullPointerException npe) {
				npe.printStackTrace();
			}

		}

		if(mCodpag != null && !mCodpag.isEmpty()) {
			try {
				setPayment(PaymentDB.INSTANCE.getPayment(mDbase, UtilityClass.getIDProfilo(mContext), mCodpag));
			} catch (java.sql.SQLException se) {
				se.printStackTrace();
			}catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		}



		// The stored port is shown only when ports are enabled and the code exists.
		if(arePortsEnabled) {

			portCode = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("adcodpor"), curWeb);

			if(portCode != null && !portCode.isEmpty()) {
				List<PortModel> portModelList = PortDB.INSTANCE.getPort(portCode, mDbase, UtilityClass.getIDProfilo(mContext));
				if(portModelList != null && !portModelList.isEmpty()) {
					setPort(portModelList.get(0));
				}
			}

		}

		// Rows are reloaded from doc_local joined with articles, then shown and totalled by
		// addItemToList, which also locks the header.
		mOrderList = UtilityClass.creaArraylist(getDocCursorForArray());
		addItemToList(mOrderList);


		String currentVersionNumber = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
		double currentVersion = UtilityClass.getDoubleFromString(currentVersionNumber);
		// The signature is loaded only from version 200.019. SIGN_SERIAL becomes s_serial, and a
		// non-empty ad_firma is sent to the presenter to decode into the image.
		if(currentVersion >= 200.019) {
			s_serial = curWeb.getInt(curWeb.getColumnIndex("SIGN_SERIAL"));
			ad_firma = curWeb.getString(curWeb.getColumnIndex("ad_firma"));
			if(presenter != null && ad_firma != null && !ad_firma.isEmpty()) {
				presenter.loadSignImageRequest(ad_firma);
			}

		}

		this.interventionReason_fromEdit =  curWeb.getString(curWeb.getColumnIndex("admotint"));
		this.interventionFeedback_fromEdit = curWeb.getString(curWeb.getColumnIndex("adrismot"));
		this.interventionExecuted_fromEdit = curWeb.getString(curWeb.getColumnIndex("adlavese"));
		this.risolutiveIntervention_fromEdit = curWeb.getString(curWeb.getColumnIndex("adintris"));

		this.interventionTimeFrom_fromEdit = curWeb.getString(curWeb.getColumnIndex("adintini"));
		this.interventionTimeTo_fromEdit = curWeb.getString(curWeb.getColumnIndex("adintfin"));
		this.breakTimeFrom_fromEdit = curWeb.getString(curWeb.getColumnIndex("adpauini"));
		this.breakTimeTo_fromEdit = curWeb.getString(curWeb.getColumnIndex("adpaufin"));
		this.totalHourValue_fromEdit = curWeb.getString(curWeb.getColumnIndex("adtotore"));

		// Intervention data is shown before the external references.
		compilingInterventionSection();

		String nrEstValue = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("adnumest"), curWeb);
		String alfEstValue = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("adalfest"), curWeb);
		String dateEstValue = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("addatest"), curWeb);

		compileExternalReferenceSection(nrEstValue, alfEstValue, dateEstValue);


		// For one custom key, tapping the office opens the office picker in edit mode as well.
		if(tvOffice != null && CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
			tvOffice.setOnClickListener((v) -> tvOfficeSetListener());
		}

	}

	/**
	 * Null values are shown as empty text.
	 */
	private void compileExternalReferenceSection(String nrEstValue, String alfEstValue, String dateEstValue) {
		fillViewWithText(etExternalNumberValue, nrEstValue);
		fillViewWithText(etExternalAlphaValue, alfEstValue);
		fillViewWithText(etExternalDateValue, dateEstValue);
	}

    /**
     * Shows stored intervention data. A stored time is shown only when it is 19 characters long,
     * as in the pattern yyyy-MM-dd HH:mm:ss, and characters 11 to 15 give its HH:mm. Any other
     * length shows as empty. The total is then computed from the stored values.
     */
    private void compilingInterventionSection() {

        if (etInterventionReason != null) {
            etInterventionReason.setText(interventionReason_fromEdit != null ? interventionReason_fromEdit : "");
        }
        if (etInterventionFeedback != null) {
            etInterventionFeedback.setText(interventionFeedback_fromEdit != null ? interventionFeedback_fromEdit : "");
        }
        if (etInterventionExecuted != null) {
            etInterventionExecuted.setText(interventionExecuted_fromEdit != null ? interventionExecuted_fromEdit : "");
        }

        if (cbRisolutiveIntervention != null) {
            cbRisolutiveIntervention.setChecked(risolutiveIntervention_fromEdit != null && risolutiveIntervention_fromEdit.equalsIgnoreCase("S"));
        }
        if (tvInterventionFrom != null) {
            tvInterventionFrom.setText(interventionTimeFrom_fromEdit != null && interventionTimeFrom_fromEdit.length() == 19 ? interventionTimeFrom_fromEdit.substring(11, 16) : "");
        }
        if (tvInterventionTo != null) {
            tvInterventionTo.setText(interventionTimeTo_fromEdit != null && interventionTimeTo_fromEdit.length() == 19 ? interventionTimeTo_fromEdit.substring(11, 16) : "");
        }
        if (tvBreakFrom != null) {
            tvBreakFrom.setText(breakTimeFrom_fromEdit != null && breakTimeFrom_fromEdit.length() == 19 ? breakTimeFrom_fromEdit.substring(11, 16) : "");
        }
        if (tvBreakTo != null) {
            tvBreakTo.setText(breakTimeTo_fromEdit != null && breakTimeTo_fromEdit.length() == 19 ? breakTimeTo_fromEdit.substring(11, 16) : "");
        }

        updateTotalHours(true);
    }

    /**
     * Total hours = intervention span minus break span, when the break is positive. No value is
     * shown unless the span is positive. For example, 8.0 hours with a 1.0 hour break gives
     * "7.00". true reads the stored edit values, and false reads the views combined with the
     * document date.
     */
    private void updateTotalHours(boolean isFromEdit) {

        double total = -1, interval = -1, pause = -1;
        if (etTotalHourValue != null) {
            if (isFromEdit) {
                interval = UtilityClass.getHourDifference(interventionTimeFrom_fromEdit, interventionTimeTo_fromEdit);
                pause = UtilityClass.getHourDifference(breakTimeFrom_fromEdit, breakTimeTo_fromEdit);
                if (interval > 0) {
                    total = pause > 0 ? interval - pause : interval;

                }
            } else {
                interval = UtilityClass.getHourDifference(UtilityClass.setTimeFormatForHttp(mDatdoc, tvInterventionFrom.getText().toString()), UtilityClass.setTimeFormatForHttp(mDatdoc, tvInterventionTo.getText().toString()));
                pause = UtilityClass.getHourDifference(UtilityClass.setTimeFormatForHttp(mDatdoc, tvBreakFrom.getText().toString()), UtilityClass.setTimeFormatForHttp(mDatdoc, tvBreakTo.getText().toString()));
                if (interval > 0) {
                    total = pause > 0 ? interval - pause : interval;
                }
            }
        }
        // %.2f follows the default locale, so the decimal mark may be a comma.
        etTotalHourValue.setText(total > 0 ? String.format("%.2f", total) : "");
    }

    /**
     * Reads the stored rows of the current document in row order and renames columns to the keys
     * used in mOrderList, such as adprezzo to mvprezzo and netriga to adnetrig. arfllott is taken
     * from the article as adfllott, so the lot check also works on reloaded rows.
     */
    private Cursor getDocCursorForArray() {

        StringBuilder sb = new StringBuilder();
        sb.append("Select adprezzo as mvprezzo,adscont1 as mvscont1,adscont2 as mvscont2,adscont3 as mvscont3,adscont4 as mvscont4,adscont5 as mvscont5,adnumcol as adnumcol,adqtamov as mvqtamov,netriga as adnetrig,adimpiva as adimpiva,adperiva as adperiva,adcodiva as adcodiva,adcodart as adcodart,adcodice as mvcodice,addesart as mvdesart,adcodlis as adcodlis,adscolis as adscolis,adcontra as adcontra,adnote_2 as adnote_2,adflomag as adflomag,adcodlot as adcodlot,arfllott as adfllott,");
        sb.append("adunmis1 as mvunimis, adivaese, adperese, adcodcom, adtipatt, adcodatt, adtipart as artipart, adtipoma, ad_price_list_id, ad_discounts_list_id from doc_local LEFT OUTER JOIN art_icol ON doc_local.adcodice = art_icol.cacodice AND doc_local.itprofilo = art_icol.itprofilo");
        sb.append(" where addocdev = ");
        sb.append(mNumdoc);
        sb.append(" and adcodcau = '");
        sb.append(mTipdoc);
        sb.append("' and adcatdoc = '");
        sb.append(mCatdoc);
        sb.append("' and adcodese = '");
        sb.append(mCodese);
        sb.append("' and doc_local.itprofilo = ");
        sb.append(mRec.get("_id"));
        sb.append(" order by cprownum");

        return mDbase.execQuery(sb.toString());
    }

    /**
     * Builds the account autocomplete for the nominatives mode. "E" shows accounts of the type
     * plus nominatives of that type, "N" shows all nominatives, and "C" shows only accounts of the
     * type. A pick is read through estraiDatiCliFor.
     */
    public void setClientiFilter() {

        if (mFlNominativi.equalsIgnoreCase("E")) {
            Tabella tab = mDbase.getCliforTable();
            String[] fields = {"ancodice as _id,*"};
            String where = "antipcon =? OR (antipcon =? AND notipnom =? )";
            String[] whereArgs = {mTipcon, "N", mTipcon};
            mCliCursor = mDbase.execQuery(tab, fields, where, whereArgs, null, null, "ancodice", mRec.get("_id"));

        }

        if (mFlNominativi.equalsIgnoreCase("N")) {
            Tabella tab = mDbase.getCliforTable();
            String[] fields = {"ancodice as _id,*"};
            String where = "antipcon =? OR (antipcon =? AND notipnom =? )";
            String[] whereArgs = {"N", "N", mTipcon};
            mCliCursor = mDbase.execQuery(tab, fields, where, whereArgs, null, null, "ancodice", mRec.get("_id"));
        }
        if (mFlNominativi.equalsIgnoreCase("C")) {
            Tabella tab = mDbase.getCliforTable();
            String[] fields = {"ancodice as _id,*"};
            String where = "antipcon =? ";
            String[] whereArgs = {mTipcon};
            mCliCursor = mDbase.execQuery(tab, fields, where, whereArgs, null, null, "ancodice", mRec.get("_id"));
        }

        mCliAdapter = new SearchCliAdapter(mContext, mCliCursor, mTipcon, mRec.get("_id"), mFlNominativi, mDbase);

        edCliente.setAdapter(mCliAdapter);
        // Suggestions start after one character, and tapping an empty field shows them all.
        edCliente.setThreshold(1);
        edCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (edCliente.getText().toString().equals(""))
                    edCliente.showDropDown();
            }
        });

        edCliente.setThreshold(1);
        edCliente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {
                mCliCursor = ((SearchCliAdapter) listView.getAdapter()).getCursor();
                estraiDatiCliFor(mCliCursor, edCliente.getText().toString());
            }
        });
        // Validation checks mTestCodCli, the code from the last pick, rather than the typed text,
        // and clears it either way. When validation fails, fixText shows a toast and empties the
        // field.
        edCliente.setValidator(new AutoCompleteTextView.Validator() {

            @Override
            public boolean isValid(CharSequence text) {
                Cursor c = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice"}, "ancodice =? AND (antipcon =? OR (antipcon =? AND notipnom =? ))", new String[]{mTestCodCli, mTipcon, "N", mTipcon}, null, null, null, mRec.get("_id"));
                boolean found = c.moveToFirst();
                c.close();
                if (found) {
                    mTestCodCli = "";
                    return true;
                } else {
                    mTestCodCli = "";
                    return false;
                }

            }

            @Override
            public CharSequence fixText(CharSequence invalidText) {
                Toast mToast = new Toast(mContext);
                mToast.setGravity(Gravity.TOP, 0, 0);
                Toast.makeText(getActivity(), mRes.getString(R.string.txMessageCodicenonvalido), Toast.LENGTH_LONG).show();
                return "";
            }
        });
    }

    public String getmCodlis() {
        return mCodlis;
    }

    /**
     * Loads account details by mTipcon and mCodcli: payment code, header discounts, payment
     * discount, the list when mAppgen is "R", currency, collection settings, PEC, VAT and
     * category. Then come the offices. Import mode takes the office by nocoddes or nomdev. New
     * mode clears the office, picks a default customer office and wires the list, payment and bank
     * pickers.
     */
    public void setDetailAccount() {
        mDetCliCursor = mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS,
                "antipcon=? AND ancodice=?",
                new String[]{mTipcon, mCodcli}, null, null,
                null, mRec.get("_id"));

        if (mDetCliCursor.moveToFirst()) {
            mCodpag = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodpag"));
            mPadescri = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("padescri"));
            sconto1Value = Float.parseFloat(manageSconti(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an1scont"))));
            sconto2Value = Float.parseFloat(manageSconti(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an2scont"))));
            // Stored header discounts are the account's values formatted to 2 digits, without
            // manageSconti.
            mScocl1 = UtilityClass.format(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an1scont")), 2);
            mScocl2 = UtilityClass.format(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an2scont")), 2);

            // A missing payment discount becomes "0.0".
            mScopag = String.valueOf(UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("pasconto"), mDetCliCursor)));

            if (mAppgen.equalsIgnoreCase("R")) {
                mTeslis = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("annumlis"));
                mTesLisDefault = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("annumlis"));
            }

            txSconti.setText(UtilityClass.format(mScopag, UtilityClass.getDigits("S")).trim());
            etSconti1.setText(UtilityClass.format(String.valueOf(sconto1Value), UtilityClass.getDigits("S")).trim());
            etSconti2.setText(UtilityClass.format(String.valueOf(sconto2Value), UtilityClass.getDigits("S")).trim());

            collectionChargesUser = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("anspeinc"));
            paymentCodeUser = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodpag"));
            vatCodeUser = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodval"));

            manageCurrency(vatCodeUser);

            String flagCollectionChargesActivation = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("anflinca"));
            // The account's collection switch is on when anflinca is present and differs from "S".
            collectionChargesActivedUser = flagCollectionChargesActivation != null && !flagCollectionChargesActivation.equalsIgnoreCase("S") ? true : false;

            txCollectionCharges.setText(UtilityClass.format(String.valueOf(getCollectionCharges()), UtilityClass.getDigits("V")).trim());

            String  tipcon = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("antipcon"));
            if(cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003)
            {
                if(etPec != null && etCodDest != null)
                {
                    if(tipcon != null && tipcon.equalsIgnoreCase("N"))
                    {
                        etPec.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("no___pec")));
                        etCodDest.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("nocodest")));
                    }
                    else
                    {
                        etPec.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodpec")));
                        etCodDest.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodest")));
                    }
                    if(isPecEditable)
                    {
                        // modificabili solo se entrambi i campi sono vuoti
                        etPec.setEnabled((etPec.getText().toString().trim().isEmpty()) &&
                                (etCodDest.getText().toString().trim().isEmpty()));
                        etCodDest.setEnabled((etPec.getText().toString().trim().isEmpty()) &&
                                (etCodDest.getText().toString().trim().isEmpty()));
                    }

                }

            }

            ancodiva = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodiva"));
            anperiva = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ivperiva"));

            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY,
                requireContext())){
                accountMaxDiscount_gerfrio = DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("ctscomax"), mDetCliCursor);
            }

            //capture category on anagraphic account informations
            accountDiscountsSurchargeCategoryCode = DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("ancatscm"), mDetCliCursor);
            accountDiscountsSurchargeCategoryDescription = DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("csdescri"), mDetCliCursor);
            refreshAccountDiscountsSurchargeCategoryView();

            // An imported document takes its office by stored office code when there is one, and
            // by nominative code otherwise. The first match wins.
            if (mTipopen != null && mTipopen.equalsIgnoreCase("IMP")) {
                List<OfficeModel> offices = null;
                if (nocoddes != null && !nocoddes.isEmpty()) {
                    offices = OfficeModelDB.getOffice("ddcoddes =? ", new String[]{nocoddes}, UtilityClass.getIDProfilo(mContext), mDbase);

                } else {
                    offices = OfficeModelDB.getOffice("ddcodice =? " , new String[]{nomdev},UtilityClass.getIDProfilo(mContext), mDbase);

                }
                if (offices != null && !offices.isEmpty()) {
                    setOffice(offices.get(0));
                }
            } else if (mTipopen != null && mTipopen.equalsIgnoreCase("L")) {
                clearOffice();
                if (mTipcon != null && mTipcon.equalsIgnoreCase("C")) {
                    // Customer offices of type "CO". Any match marks delivery offices as present.
                    // The first one is set only when it is flagged as default ("S"), and never for
                    // one custom key.
                    List<OfficeModel> offices = OfficeModelDB.getOffice("ddtipcon = ? and ddcodice = ? and ddtiprif =? ",
                            new String[]{mTipcon, mCodcli, "CO"},
                            UtilityClass.getIDProfilo(mContext), mDbase);
                    if (offices != null && !offices.isEmpty()) {
                        isThereAnyDeliveryOffice = true;
                        String flgDefaultSede = offices.get(0).getDdfldefa();
                        boolean isThisVpItaliaKey = CustomKey.Companion.currentCustomKeyIs(CustomKey.VPITALIA_KEY, mContext);
                        if (flgDefaultSede != null && flgDefaultSede.equalsIgnoreCase("S") &&
                                !isThisVpItaliaKey) {
                            setOffice(offices.get(0));
                        }
                    }
                    else
                        isThereAnyDeliveryOffice = false;
                }

                // The list picker shows every list of the profile and applies the pick with
                // setList.
                if (tvList != null) {
                    tvList.setOnClickListener(view -> {

                        FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0,0,
                            mContext.getString(R.string.list_select_title),"list_selection",null,null);

                        GenericStringListFragment fragment = GenericStringListFragment.newInstance();

                        List<ListModel> lists = ListModelDB.getLists(mDbase,
                                UtilityClass.getIDProfilo(mContext), null, null, "lscodlis", "lscodlis", null, true);

                        GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext,
                                lists, "list_selection");
                        adapter.setOnSelectedItemListener(selectedItem -> {
                            // selectedItem è l'indice dell'elemento selezionato
                            if (selectedItem != -1) {
                                if (lists != null && !lists.isEmpty()) {
                                    UtilityClass.closeKeyboard((main_activity) mContext, fragment.getView());
                                    setList(lists.get(selectedItem));
                                }
                            }
                        });
                        if (lists != null) {
                            fragment.setAdp(adapter);
                        }

                        visualizer.show(((main_activity) mContext).getSupportFragmentManager()
                            .beginTransaction(), "FragmentVisualizer");
                        visualizer.setChildFragment(fragment);
                        visualizer.setDialogPercentageDimensions(40, 65);
                    });
                }

                // The payment picker shows every payment. setPayment applies the pick, which also
                // recomputes the collection charge.
                if (tvPayment != null) {
                    tvPayment.setOnClickListener(view -> {

                        FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0,0,
                            mContext.getString(R.string.payment_select_title),"payment_selection",null,null);

                        GenericStringListFragment fragment = GenericStringListFragment.newInstance();

                        try {
                            List<PaymentModel> payments = PaymentDB.INSTANCE.getAllPayments(mDbase,
                                    UtilityClass.getIDProfilo(mContext),true);
                            GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext,
                                    payments, "payment_selection");
                            adapter.setOnSelectedItemListener(selectedItem -> {
                                // selectedItem è l'indice dell'elemento selezionato
                                if (selectedItem != -1) {
                                    if (payments != null && !payments.isEmpty()) {
                                        UtilityClass.closeKeyboard((main_activity) mContext, fragment.getView());
                                        setPayment(payments.get(selectedItem));
                                    }
                                }
                            });
                            if (payments != null) {
                                fragment.setAdp(adapter);
                            }

                            visualizer.show(((main_activity) mContext).getSupportFragmentManager()
                                .beginTransaction(), "FragmentVisualizer");
                            visualizer.setChildFragment(fragment);
                            visualizer.setDialogPercentageDimensions(40, 65);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    });
                }

                // The bank picker shows every bank of the profile, and setBank applies the pick.
                if (tvBank != null) {
                    tvBank.setOnClickListener(view -> {
                        try {
                            FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0,0,
                                mContext.getString(R.string.bank_select_title),"bank_selection",null,null);

                            GenericStringListFragment fragment = GenericStringListFragment.newInstance();

                            List<BankModel> banks = BankDB.INSTANCE.getAllBanks(mDbase,
                                    UtilityClass.getIDProfilo(mContext),true);

                            GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext,
                                    banks, "bank_selection");
                            adapter.setOnSelectedItemListener(selectedItem -> {
                                // selectedItem è l'indice dell'elemento selezionato
                                if (selectedItem != -1) {
                                    if (banks != null && !banks.isEmpty()) {
                                        UtilityClass.closeKeyboard((main_activity) mContext, fragment.getView());
                                        setBank(banks.get(selectedItem));
                                    }
                                }
                            });
                            if (banks != null) {
                                fragment.setAdp(adapter);
                            }

                            visualizer.show(((main_activity) mContext).getSupportFragmentManager()
                                .beginTransaction(), "FragmentVisualizer");
                            visualizer.setChildFragment(fragment);
                            visualizer.setDialogPercentageDimensions(40, 65);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    });
                }
                if (tvOffice != null) {
                    tvOffice.setOnClickListener(view -> tvOfficeSetListener());
                }
                // Job orders are requested for the code and type as read from the account.
                if (isJobOrderActive && orderSummaryPresenter != null) {
                    orderSummaryPresenter.loadJobOrdersRequest(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodice")),
                            mDetCliCursor.getString(mDetCliCursor.getColumnIndex("antipcon")));
                }
            }
            // In every mode that finds the account row, tapping the office opens the office
            // picker.
            if (tvOffice != null) {
                tvOffice.setOnClickListener(view -> tvOfficeSetListener());

            }
        }

        collectionContainer.setVisibility(collectionChargesActivedGen && collectionChargesActivedUser ? View.VISIBLE : View.GONE);


    }

    /**
     * Fills the list spinner with every list. Picking one sets code, head list and description as
     * setList does, but leaves tvList unchanged.
     */
    private void setLists() {
        List<ListModel> lists = ListModelDB.getLists(mDbase, UtilityClass.getIDProfilo(mContext), null, null, "lscodlis", "lscodlis", null,true);

        if (lists != null) {

            listSpinnerAdapter = new MobiSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, lists);

            if (spnListino != null) {
                spnListino.setAdapter(listSpinnerAdapter);
                spnListino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Object selectedItem = parent.getSelectedItem();
                        if (selectedItem != null) {
                            ListModel list = (ListModel) selectedItem;

                            String lscodlis = list.getLscodlis();
                            String lsdeslis = list.getLsdeslis();

                            mCodlis = ((lscodlis == null) ? "" : lscodlis);
                            mTeslis = mCodlis;
                            mDeslis = ((lsdeslis == null) ? "" : lsdeslis);

                            if (txDeslis != null) {
                                txDeslis.setText(mDeslis);
                            }
                            if (mAppgen.equalsIgnoreCase("R")) {
                                if (mTeslis != null && !mTeslis.equalsIgnoreCase(""))
                                    mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }

    }

    /**
     * Makes the given list the head list; mCodlis and mTeslis both get its code. With mAppgen "R"
     * and a non-empty code, the key list is rebuilt from mOriginClikeylis; for example, "K;" with
     * list L1 gives "K;LSCODLIS^L1;". A null list changes nothing.
     */
    private void setList(ListModel list) {
        if (list != null) {
            String lscodlis = list.getLscodlis();
            String lsdeslis = list.getLsdeslis();

            mCodlis = ((lscodlis == null) ? "" : lscodlis);
            mTeslis = mCodlis;
            mDeslis = ((lsdeslis == null) ? "" : lsdeslis);

            if (tvList != null) {

                tvList.setText(lscodlis);
            }

            if (txDeslis != null) {
                txDeslis.setText(mDeslis);
            }
            if (mAppgen.equalsIgnoreCase("R")) {
                if (mTeslis != null && !mTeslis.equalsIgnoreCase(""))
                    mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";
            }
        }

    }

    /**
     * Copies an office into the header. A null code or "xxx" becomes empty. A nominative office
     * ("S") also sets nomdev to the office's account code. Name, address and email views appear
     * only when their values are non-empty.
     */
    private void setOffice(OfficeModel office) {
        if (office != null) {
            String ddcoddes = office.getDdcoddes();
            String ddnomdes = office.getDdnomdes();
            String ddindiri = office.getDdindiri();
            String ddlocali = office.getDdlocali();
            String flgsed = office.getNoflgsed();
            String ddcodice = office.getDdcodice();
            String dd_email = office.getDd_email();
            String completeAddress = office.getCompleteAddress();

            ddcoddes = ((ddcoddes == null || ddcoddes.equalsIgnoreCase("xxx")) ? "" : ddcoddes);
            mCoddes = ddcoddes;
            mDesdes = ((ddnomdes == null) ? "" : ddnomdes);

            if (tvOffice != null) {
                tvOffice.setText(ddcoddes);
            }

            String displaySede = ((mDesdes.isEmpty()) ? "" : mDesdes + ((ddindiri != null && !ddindiri.isEmpty()) ? " - " + ddindiri + ((ddlocali != null) ? " " + ddlocali : "") : ""));
            txDessede.setText(displaySede);

            flgsed = (flgsed == null) ? "" : flgsed;
            adflgsed = flgsed;

            if (flgsed.equalsIgnoreCase("S")) {
                nomdev = ((ddcodice == null) ? "" : ddcodice);
            }

            if (txDessede != null) {
                if (mDesdes != null && !mDesdes.isEmpty()) {
                    txDessede.setVisibility(View.VISIBLE);
                    txDessede.setText(mDesdes);
                } else {
                    txDessede.setVisibility(View.GONE);
                }
            }
            if (tvOfficeAddress != null) {
                if (completeAddress != null && !completeAddress.isEmpty()) {
                    tvOfficeAddress.setVisibility(View.VISIBLE);
                    tvOfficeAddress.setText(completeAddress);
                } else {
                    tvOfficeAddress.setVisibility(View.GONE);
                }
            }
            if (tvOfficeEmailAddress != null) {
                if (dd_email != null && !dd_email.isEmpty()) {
                    tvOfficeEmailAddress.setVisibility(View.VISIBLE);
                    tvOfficeEmailAddress.setText(dd_email);
                } else {
                    tvOfficeEmailAddress.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Copies payment code, description and discount, the two currency codes and the two collection
     * amounts, turning nulls into empty strings. It then recomputes the collection charge label,
     * which depends on these values.
     */
    private void setPayment(PaymentModel payment) {
        if (payment != null){
            String codice = payment.getPacodice();
            String descrizione = payment.getPadescri();
            String sconto = payment.getPasconto();
            String valinc = payment.getPavalinc();
            String valin2 = payment.getPavalin2();
            String peinc = payment.getPaspeinc();
            String pein2 = payment.getPaspein2();

            if (codice == null) codice = "";
            if (descrizione == null) descrizione = "";
            if (sconto == null) sconto = "";
            if (valinc == null) valinc = "";
            if (valin2 == null) valin2 = "";
            if (peinc == null) peinc = "";
            if (pein2 == null) pein2 = "";

            mCodpag = codice;
            mPadescri = descrizione;
            mScopag = sconto;
            paymentVatCode1 = valinc;
            paymentVatCode2 = valin2;
            collectionPayment1 = peinc;
            collectionPayment2 = pein2;

            if (tvPayment != null) tvPayment.setText(codice);
            if (txCollectionCharges != null) {
                txCollectionCharges.setText(UtilityClass.format(String.valueOf(getCollectionCharges()), UtilityClass.getDigits("V")).trim());
            }
            if (txPaymentDescription != null) txPaymentDescription.setText(mPadescri != null ? mPadescri : "");
        }
    }

    /**
     * Null code or description becomes an empty string. A null bank changes nothing.
     */
    private void setBank(BankModel bank) {
        if (bank != null){
            String code = bank.getCode();
            String description = bank.getDescription();
            if (code == null) code = "";
            if (description == null) description = "";
            mCodBan = code;
            mDesBan = description;

            if (tvBank != null) tvBank.setText(code);
            if (tvBankDescription != null) tvBankDescription.setText(mDesBan);
        }
    }

    /**
     * Needs tvPortValue; without it the port code is not stored either.
     */
    private void setPort(PortModel port) {
        if (port != null && tvPortValue != null){
            portCode = port.getPocodport();
            tvPortValue.setText(port.getPodespor());
        }
    }

    private void fillViewWithText(TextView view, String text) {
        if (view != null)
            view.setText(text != null ? text : "");
    }

    private String getTextFromView(TextView textView) {
        return textView != null ? textView.getText().toString() : "";
    }

    /**
     * Does not touch mClikeylis, so a list suffix added earlier stays until the key list is
     * rebuilt.
     */
    private void clearList() {
        mCodlis = "";
        mTeslis = "";
        mDeslis = "";
        if (tvList != null) tvList.setText("");
        if (txDeslis != null) {
            txDeslis.setText(mDeslis);
        }
    }

    /**
     * Clears the payment and everything getCollectionCharges reads from it.
     */
    private void clearPayment() {
        mCodpag = "";
        mPadescri = "";
        mScopag = "";
        paymentVatCode1 = "";
        paymentVatCode2 = "";
        collectionPayment1 = "";
        collectionPayment2 = "";
        if (tvPayment != null) tvPayment.setText("");
        if (txPaymentDescription != null) txPaymentDescription.setText(mPadescri);
    }

    private void clearBank() {
        mCodBan = "";
        mDesBan = "";
        if (tvBank != null) tvBank.setText("");
        if (tvBankDescription != null) tvBankDescription.setText(mDesBan);
    }

    /**
     * Also clears adflgsed. The views are reset only when both tvOffice and txDessede exist.
     */
    private void clearOffice() {
        mCoddes = "";
        mDesdes = "";
        adflgsed = "";
        if (tvOffice != null && txDessede != null){
            tvOffice.setText("");
            txDessede.setText(mDesdes);
            if (tvOfficeAddress != null && tvOfficeEmailAddress != null) {
                tvOfficeAddress.setText("");
                tvOfficeEmailAddress.setText("");
            }
        }
    }

    /**
     * Same as the one-argument version, except that the header is locked only when val is true.
     * Deletes in import mode and job-order updates call it with false to leave the header as it
     * is.
     */
    public void addItemToList(ArrayList<Record> records, boolean val) {
        mOrderList = records;
        if (mDocDetAdapter != null) {
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        } else {
            // The first call creates the adapter with the list, the fifth-discount flag and the
            // price digits. Later calls re-attach the existing adapter and refresh it.
            mDocDetAdapter = new NewDocDetAdapter(mContext, R.layout.newdocdet_listitem, mOrderList, mFlscont5, decimalPriceDigits);
            NewDocDetAdapter.setdBase(mDbase);
            mDocDetAdapter.setHideAmountActive(hideAmountsActive);
            mDocDetAdapter.setJobOrderTaskActive(isJobOrderActive);
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        }

        if (mDocDetAdapter.isEmpty()) {
            mListDetDoc.setVisibility(View.GONE);
        } else {
            mListDetDoc.setVisibility(View.VISIBLE);
        }
        if (val) {
            lockTestata();
        }
        setTotali();
        if (multiParent != null) multiParent.dismiss();
    }

    /**
     * Converts a row model into a Record with the row keys. The gift type code is added only for
     * gifted rows, together with the list ids. The record is then appended and the list refreshed.
     */
    public void addItemToList(DocumentRowModel row) {

        Record record = UtilityClass.createRecordAdd(row.getUnitPrice(),
                row.getDiscount1(),
                row.getDiscount2(),
                row.getDiscount3(),
                row.getDiscount4(),
                row.getQuantityMoved(),
                row.getTotaleRow(),
                row.getVatValue(),
                row.getVatPercentageValue(),
                row.getItemCode(),
                row.getItemDescription(),
                row.getUnitMisu(),
                row.getListCode(),
                row.getContractCode(),
                row.getListDiscount(),
                row.getListDescription(),
                row.getNotes(),
                row.isGifted() ? "S" : "N",
                row.getVatCode(),
                row.getItemSearchCode(),
                row.getBatchCode(),
                row.isItemWithBatch() ? "S" : "N",
                row.getDiscount5(),
                row.getPackageQuantity(),
                row.isLeastPriceApplied(),
                row.getAccountVatCode(),
                row.getAccountVatPercentageValue(),
                row.getJobOrderCode(),
                row.getTaskCode(),
                row.getTaskTypeCode(),
                row.getArtipart());

        String tipoMase = row.getGiftType() != null ? row.getGiftType().getCode() : "";
        record.put("adtipoma", row.isGifted() ? tipoMase : "");
        record.put("ad_price_list_id", row.getPriceListID());
        record.put("ad_discounts_list_id", row.getDiscountsListID());

        mOrderList.add(record);

        addItemToList(mOrderList);
    }

    /**
     * Replaces the row at index, which must point to an existing row as List.set requires. Here
     * adtipoma is the row's gift type code whether or not the row is gifted, and "N" when it has
     * none.
     */
    public void updateDocumentRow(int index, DocumentRowModel row) {
        Record record = UtilityClass.createRecordAdd(row.getUnitPrice(),
                row.getDiscount1(),
                row.getDiscount2(),
                row.getDiscount3(),
                row.getDiscount4(),
                row.getQuantityMoved(),
                row.getTotaleRow(),
                row.getVatValue(),
                row.getVatPercentageValue(),
                row.getItemCode(),
                row.getItemDescription(),
                row.getUnitMisu(),
                row.getListCode(),
                row.getContractCode(),
                row.getListDiscount(),
                row.getListDescription(),
                row.getNotes(),
                row.isGifted() ? "S" : "N",
                row.getVatCode(),
                row.getItemSearchCode(),
                row.getBatchCode(),
                row.isItemWithBatch() ? "S" : "N",
                row.getDiscount5(),
                row.getPackageQuantity(),
                row.isLeastPriceApplied(),
                row.getAccountVatCode(),
                row.getAccountVatPercentageValue(),
                row.getJobOrderCode(),
                row.getTaskCode(),
                row.getTaskTypeCode(),
                row.getArtipart());

        record.put("adtipoma", row.getGiftType() != null ? row.getGiftType().getCode() : "N");
        record.put("ad_price_list_id", row.getPriceListID());
        record.put("ad_discounts_list_id", row.getDiscountsListID());

        mOrderList.set(index, record);

        addItemToList(mOrderList);
    }

    /**
     * Makes records the document rows, shows or hides the list, locks the header, recomputes
     * totals and closes the multiple-insert dialog if one was opened.
     */
    public void addItemToList(ArrayList<Record> records) {

        mOrderList = records;
        if (mDocDetAdapter != null) {
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        } else {
            mDocDetAdapter = new NewDocDetAdapter(mContext, R.layout.newdocdet_listitem, mOrderList, mFlscont5, decimalPriceDigits);
            NewDocDetAdapter.setdBase(mDbase);
            mDocDetAdapter.setHideAmountActive(hideAmountsActive);
            mDocDetAdapter.setJobOrderTaskActive(isJobOrderActive);
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        }

        if (mDocDetAdapter.isEmpty()) {
            mListDetDoc.setVisibility(View.GONE);
        } else {
            mListDetDoc.setVisibility(View.VISIBLE);
        }
        lockTestata();
        setTotali();
        if (multiParent != null)  multiParent.dismiss();
    }

    /**
     * Once rows exist, the document date and the account cannot change. unlockHead reverses this.
     */
    public void lockTestata() {
        edDatdoc.setEnabled(false);
        edDatdoc.setFocusable(false);
        edDatdoc.setOnClickListener(null);
        edCliente.setEnabled(false);
        edCliente.setFocusable(false);

    }

    /**
     * Re-enables the document date and its picker, then the account field. It runs after an import
     * completes.
     */
    private void unlockHead() {
        // EnableDate
        if (edDatdoc != null){
            edDatdoc.setEnabled(true);
            edDatdoc.setFocusable(true);
            edDatdoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity) mContext).setDate(edDatdoc, 0);
                    mDatdoc = edDatdoc.getText().toString();
                }

            });
        }
        unlockCustomer();
    }

    //UNLOCK ACTION ON EDTEXT
    @SuppressWarnings("RedundantCast")
    private void unlockCustomer() {
        // Re-enables the account field and opens the customer search on tap, using the current
        // mTipcon.
        if (edCliente != null){
            edCliente.setEnabled(true);
            edCliente.setFocusable(true);
            edCliente.setCursorVisible(false);
            edCliente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm;
                    // The customer can only be changed while the document has no rows
                    if (mOrderList.size()==0){
                        CliForFragment cliforFrg;
                        cliforFrg = CliForFragment.newInstance(mFlveac, mTipcon, mCodcon,
                                mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase,
                                mFlNominativi, "NewDocFragment", 1, "",
                                null);
                        cliforFrg.flagCausaleAgenteDistributore = reasonPurpose;

                        cliforSearch = FragmentVisualizer.newInstance(0, 0, getString(R.string.title_customer_search), "CliForFragment", null, null);

                        fm = ((main_activity) mContext).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        cliforSearch.show(ft, "FragmentVisualizer");
                        cliforSearch.setChildFragment(cliforFrg);
                    }else{
                        UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),mRes.getString(R.string.customer_block_warning),mContext);
                    }
                }
            });
        }
    }

    /**
     * Reads the reason's settings, grouped by reason with max() per column and ordered by user
     * then general preference. Most flags take the user value, then the general one, then a
     * default; for example, an empty idultpru with idultprg "N" gives "N", and both empty give
     * "X". It also fills an empty mTipcon and sets gift type, bank editability, description and
     * discounts.
     */
    public void checkDatiCausale() {

        String[] projection = {"idcodcau", "max(idultpru) as idultpru", "max(idultprg) as idultprg",
                "max(idedipru) as idedipru", "max(idediprg) as idediprg", "max(idediumg) as idediumg",
                "max(idediumu) as idediumu", "max(idnoming) as idnoming", "max(idnominu) as idnominu",
                "max(idsttgen) as idsttgen", "max(idsttute) as idsttute", "max(idflcasc) as idflcasc",
                "max(idtipcon) as idtipcon", "max(idtipomg) as idtipomg", "max(idtipomu) as idtipomu",
                "max(idblobog) as idblobog","max(idblobou) as idblobou", "max(idscon5u) as idscon5u",
                "max(idscon5g) as idscon5g","max(idchkfiu) as idchkfiu","max(idchkfig) as idchkfig", "max(idedipgg) as idedipgg",
                "max(idedipgu) as idedipgu", "max(idedibag) as idedibag", "max(idedibau) as idedibau",
                "max(iddescri) as iddescri", "max(tdnumsco) as tdnumsco", "max(idedides) as idedides"};

        String selection = "idcodcau=?";
        String[] selectionArgs = {mTipdoc};


        mDatiCausale = mDbase.execQuery(mDbase.getCloudCauTable(),projection,selection,selectionArgs,
                "idcodcau",null, "idpreute desc, idpregen desc",mRec.get(BaseColumns._ID));

        try {
            boolean hasRow = mDatiCausale.moveToFirst();
            if(hasRow) {
                if (mTipcon == null || mTipcon.equalsIgnoreCase("")) {
                    mTipcon = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipcon"));
                }
                this.mFlcasc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idflcasc"));
                // user-level value first, then the general one, then the default
                this.mFlUltprz = mDatiCausale.getString(mDatiCausale.getColumnIndex("idultpru"));
                if (mFlUltprz == null || mFlUltprz.equalsIgnoreCase("")) {
                    mFlUltprz = mDatiCausale.getString(mDatiCausale.getColumnIndex("idultprg"));
                    if (mFlUltprz == null || mFlUltprz.equalsIgnoreCase("")) {
                        mFlUltprz = "X";
                    }
                }
                mFlEdiprsc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idedipru"));
                if (mFlEdiprsc == null || mFlEdiprsc.equalsIgnoreCase("")) {
                    mFlEdiprsc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idediprg"));
                    if (mFlEdiprsc == null || mFlEdiprsc.equalsIgnoreCase("")) {
                        mFlEdiprsc = "X";
                    }
                }
                mFlNominativi = mDatiCausale.getString(mDatiCausale.getColumnIndex("idnominu"));
                if (mFlNominativi == null || mFlNominativi.equalsIgnoreCase("")) {
                    mFlNominativi = mDatiCausale.getString(mDatiCausale.getColumnIndex("idnoming"));
                    if (mFlNominativi == null || mFlNominativi.equalsIgnoreCase("")) {
                        mFlNominativi = "C";
                    }
                }
                mFlStampatot = mDatiCausale.getString(mDatiCausale.getColumnIndex("idsttute"));
                if (mFlStampatot == null || mFlStampatot.equalsIgnoreCase("")) {
                    mFlStampatot = mDatiCausale.getString(mDatiCausale.getColumnIndex("idsttgen"));
                    if (mFlStampatot == null || mFlStampatot.equalsIgnoreCase("")) {
                        mFlStampatot = "N";
                    }
                }
                mFlEditum = mDatiCausale.getString(mDatiCausale.getColumnIndex("idediumu"));
                if (mFlEditum == null || mFlEditum.equalsIgnoreCase("")) {
                    mFlEditum = mDatiCausale.getString(mDatiCausale.getColumnIndex("idediumg"));
                    if (mFlEditum == null || mFlEditum.equalsIgnoreCase("")) {
                        mFlEditum = "X";
                    }
                }
                mFlomagyes = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipomu"));
                if (mFlomagyes == null || mFlomagyes.equalsIgnoreCase("")) {
                    mFlomagyes = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipomg"));
                    if (mFlomagyes == null || mFlomagyes.equalsIgnoreCase("")) {
                        mFlomagyes = "S";
                    }
                }
                // The header gift type follows the resolved mFlomagyes.
                giftType = GiftType.Companion.getTypeFromCode(mFlomagyes);
                if(cloudVersion != null && Double.parseDouble(cloudVersion) < 200.02) {
                    editBankFlag = "N";
                }
                else {
                    editBankFlag = mDatiCausale.getString(mDatiCausale.getColumnIndex("idedibau"));
                    if(editBankFlag == null || editBankFlag.isEmpty()) {
                        editBankFlag = mDatiCausale.getString(mDatiCausale.getColumnIndex("idedibag"));
                        if (editBankFlag == null || editBankFlag.isEmpty()) {
                            editBankFlag = "N";
                        }
                    }
                }
                reasonDescription = mDatiCausale.getString(mDatiCausale.getColumnIndex("iddescri"));
                numberOfDiscounts = fromStringToInt(mDatiCausale.getString(mDatiCausale.getColumnIndex("tdnumsco")));
                String mItemEdit = DatabaseHelper.getFieldValue(mDatiCausale.getColumnIndex("idedides"),mDatiCausale);
                itemDescriptionEditable = mItemEdit.equalsIgnoreCase("S");
            }
            // The next three flags are resolved even when no reason row exists, falling back to
            // their defaults.
            this.mFlblobozza = hasRow ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idblobou")) : null;
            if (mFlblobozza == null || mFlblobozza.equalsIgnoreCase("")) {
                this.mFlblobozza = hasRow ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idblobog")) : null;
                if (mFlblobozza == null || mFlblobozza.equalsIgnoreCase("")) {
                    mFlblobozza = "N";
                }
            }
            // When drafts are blocked ("S") the plain save button is hidden, while save-and-close
            // stays.
            if(this.mFlblobozza.equalsIgnoreCase("S")) {
                btnSave.setVisibility(View.INVISIBLE);
            } else {
                btnSave.setVisibility(View.VISIBLE);
            }

            this.mFlscont5 = hasRow ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idscon5u")) : null;
            if (mFlscont5 == null || mFlscont5.equalsIgnoreCase("")) {
                this.mFlscont5 = hasRow ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idscon5g")) : null;
                if (mFlscont5 == null || mFlscont5.equalsIgnoreCase("")) {
                    mFlscont5 = "N";
                }
            }
            // An empty general value stays as it is; only null becomes "N".
            this.mChkFido = hasRow ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idchkfiu")) : null;
            if (mChkFido == null || mChkFido.equalsIgnoreCase("")) {
                this.mChkFido = hasRow ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idchkfig")) : null;
                if (mChkFido == null) {
                    mChkFido = "N";
                }
            }



        } finally {
            if (mDatiCausale != null) {
                mDatiCausale.close();
            }
        }

        // "X" hides the last-price switch and unchecks it, "S" shows it checked, and "N" shows it
        // unchecked. Any other value leaves it as it is.
        if (mFlUltprz != null && !mFlUltprz.equalsIgnoreCase("null")) {
            if (mFlUltprz.equalsIgnoreCase("X")) {
                chkUltprez.setVisibility(View.INVISIBLE);
                chkUltprez.setChecked(false);
            } else if (mFlUltprz.equalsIgnoreCase("S")) {
                chkUltprez.setVisibility(View.VISIBLE);
                chkUltprez.setChecked(true);
            } else if (mFlUltprz.equalsIgnoreCase("N")) {
                chkUltprez.setVisibility(View.VISIBLE);
                chkUltprez.setChecked(false);
            }
        }
        // With mAppgen "R" the list is locked when price editing is "X" or "S", or from version
        // 300.008. With "E" it is always locked.
        if (mAppgen != null && mAppgen.equalsIgnoreCase("R")) {
            String mVersion = UtilityClass.getPreferenceSel(mContext,UtilityClass.KEYMODVERSIONE);
            if (mFlEdiprsc.equalsIgnoreCase("X") || mFlEdiprsc.equalsIgnoreCase("S") ||
                    (mVersion != null && UtilityClass.fromStringToDouble(mVersion) >= 300.008)) {
                spnListino.setFocusable(false);
                spnListino.setEnabled(false);
                spnListino.setBackgroundResource(0);
                if (tvList != null) {
                    tvList.setFocusable(false);
                    tvList.setEnabled(false);
                    tvList.setBackgroundResource(0);
                }
            } else {
                if (tvList != null) {
                    tvList.setFocusable(true);
                    tvList.setEnabled(true);
                }
            }
        } else if (mAppgen != null && mAppgen.equalsIgnoreCase("E")) {
            if (spnListino != null) {
                spnListino.setFocusable(false);
                spnListino.setEnabled(false);
                spnListino.setBackgroundResource(0);
            }
            if (tvList != null) {
                tvList.setFocusable(false);
                tvList.setEnabled(false);
                tvList.setBackgroundResource(0);
            }
        }
        if ("original".equalsIgnoreCase("withu")) {
            if (spnListino != null) {
                spnListino.setFocusable(false);
                spnListino.setEnabled(false);
                spnListino.setBackgroundResource(0);
            }
            if (tvList != null) {
                tvList.setFocusable(false);
                tvList.setEnabled(false);
                tvList.setBackgroundResource(0);
            }
        }

        // Bank views are enabled only when editBankFlag is "S". Their background is removed when
        // the flag is empty or "N".
        if (tvBank != null) {
            tvBank.setEnabled(editBankFlag != null && editBankFlag.equalsIgnoreCase("S"));
            if(editBankFlag == null || editBankFlag.isEmpty() ||  editBankFlag.equalsIgnoreCase("N")) {
                tvBank.setBackgroundResource(0);
            }
        }
        if (spnBankId != null) {
            spnBankId.setEnabled(editBankFlag != null && editBankFlag.equalsIgnoreCase("S"));
            if((editBankFlag == null) || editBankFlag.isEmpty() || editBankFlag.equalsIgnoreCase("N")) {
                spnBankId.setBackgroundResource(0);
            }
        }
    }

    /**
     * Parses through double and truncates, so "3" gives 3 and "2.7" gives 2. Null, empty or
     * non-numeric input gives -1, the unset value.
     */
    private int fromStringToInt(String num) {
        if (num == null || num.isEmpty()) {
            return -1;
        }
        double result;
        try {
            result = Double.parseDouble(num);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return -1;
        }
        return (int) result;
    }

    /**
     * Reads only the payment-edit flag: the user value, then the general value, else empty.
     * Payment selection is enabled when the flag is "S" and the version is 200.016 or later.
     */
    public void checkedit() {
        String[] projection = {"idcodcau", "max(idultpru) as idultpru", "max(idultprg) as idultprg",
                "max(idedipru) as idedipru", "max(idediprg) as idediprg", "max(idediumg) as idediumg",
                "max(idediumu) as idediumu", "max(idnoming) as idnoming", "max(idnominu) as idnominu",
                "max(idsttgen) as idsttgen", "max(idsttute) as idsttute", "max(idflcasc) as idflcasc",
                "max(idtipcon) as idtipcon", "max(idtipomg) as idtipomg", "max(idtipomu) as idtipomu",
                "max(idblobog) as idblobog","max(idblobou) as idblobou", "max(idscon5u) as idscon5u",
                "max(idscon5g) as idscon5g","max(idchkfiu) as idchkfiu","max(idchkfig) as idchkfig", "max(idedipgg) as idedipgg",
                "max(idedipgu) as idedipgu"};

        String selection = "idcodcau=?";
        String[] selectionArgs = {mTipdoc};


        Cursor documenti = mDbase.execQuery(mDbase.getCloudCauTable(),projection,selection,selectionArgs,
                "idcodcau",null, "idpreute desc, idpregen desc",mRec.get(BaseColumns._ID));

        try {
            if (documenti.moveToFirst()) {
                mFledyes = documenti.getString(documenti.getColumnIndex("idedipgu"));
                if (mFledyes == null || mFledyes.equalsIgnoreCase("")) {
                    mFledyes = documenti.getString(documenti.getColumnIndex("idedipgg"));
                    if (mFledyes == null || mFledyes.equalsIgnoreCase("")) {
                        mFledyes = "";
                    }
                }
                double version = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext,UtilityClass.KEYMODVERSIONE));
                if(version >= 200.016 && mFledyes.equalsIgnoreCase("S")) {
                    spnPagamen.setEnabled(true);
                    if(tvPayment != null) {
                        tvPayment.setEnabled(true);
                    }
                }
                else  {
                    spnPagamen.setEnabled(false);
                    spnPagamen.setBackgroundResource(0);
                    if(tvPayment != null) {
                        tvPayment.setEnabled(false);
                        tvPayment.setBackgroundResource(0);
                    }

                }
            }
        } finally {
            if (documenti != null) {
                documenti.close();
            }
        }
    }

    /**
     * Recomputes every total from the rows, header discounts, payment discount, transport and
     * collection charges, and writes them to the views. It also writes the formatted transport
     * amount back into its field, which the next call parses again.
     */
    public void setTotali() {
        double[] subTotals = calcTotaleImponibile();
        double totaleImponibile = subTotals[0];
        double totaleImpomaggi = subTotals[1];
        double collectionCharges = getCollectionCharges();
        double totaleImposta = calcTotaleImposta();
        double totaleTrasporto = UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim());
        double totaleGenerale = calcTotaleGenerale(totaleImponibile, totaleImposta, totaleTrasporto, collectionCharges);
        mTotaleColli = String.valueOf(calcTotColli());
        mTotaleImponibile = String.valueOf(totaleImponibile);
        mTotaleImpomaggio = String.valueOf(totaleImpomaggi);
        mTotaleImposta = String.valueOf(totaleImposta);
        mTotaleTrasporto = String.valueOf(totaleTrasporto);
        mTotaleGenerale = String.valueOf(totaleGenerale);
        mTotaleGeneraleNumerico = totaleGenerale;
        txTotaleImponibile.setText(UtilityClass.format(mTotaleImponibile, UtilityClass.getDigits("V")));
        txTotaleImpomaggiato.setText(UtilityClass.format(mTotaleImpomaggio, UtilityClass.getDigits("V")));
        txTotaleImposta.setText(UtilityClass.format(mTotaleImposta, UtilityClass.getDigits("V")));
        etTransCosts.setText(UtilityClass.format(mTotaleTrasporto, UtilityClass.getDigits("V")));
        txTotaleGenerale.setText(UtilityClass.format(mTotaleGenerale, UtilityClass.getDigits("V")));
        txTotaleColli.setText(UtilityClass.format(mTotaleColli, 0));
        txCollectionCharges.setText(UtilityClass.format(String.valueOf(collectionCharges), UtilityClass.getDigits("V")).trim()); //trim -> remove spaces from format
    }

    /**
     * Adds adnumcol only for rows with positive quantity; for example, quantities 3 and -1 with 2
     * packages each give 2.
     */
    private double calcTotColli() {
        double totColli = 0;
        for (int n = 0; n < mOrderList.size(); n++) {
            if (UtilityClass.getDoubleFromString(mOrderList.get(n).get("mvqtamov")) > 0) {
                totColli += UtilityClass.getDoubleFromString(mOrderList.get(n).get("adnumcol"));
            }
        }
        return totColli;
    }

    /**
     * Returns {taxable total, gift total}. Non-gift rows ("N") are summed by VAT rate into
     * buckets, each rounded to "V" digits. The sum is then multiplied by
     * (1+s1/100)(1+s2/100)(1+payment/100) and rounded. Discounts are normally negative: buckets
     * 100 and 50 with s1 -10, s2 0 and payment -2 give 150 × 0.9 × 1 × 0.98 = 132.30.
     */
    public double[] calcTotaleImponibile() {
        double impimpo1 = 0;
        double impimpo2 = 0;
        double impimpo3 = 0;
        double impimpo4 = 0;
        double impimpo5 = 0;
        double impimpo6 = 0;
        double impnomag = 0;

        double pivaimpo1 = 0;
        double pivaimpo2 = 0;
        double pivaimpo3 = 0;
        double pivaimpo4 = 0;
        double pivaimpo5 = 0;
        double pivaimpo6 = 0;

        try {
            // The header discounts are read again from the views, so the totals follow what is
            // displayed. An unparsable value keeps the previous one.
            sconto1Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti1.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        try {
            sconto2Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti2.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        //verifica di sconto di sconto pagamento
        if (mScopag != null) {
            mFloscopag = UtilityClass.fromStringToDouble(mScopag);
        } else {
            mFloscopag = 0;
        }

        for (int i = 0; i < mOrderList.size(); i++) {
            if (mOrderList.get(i).get("adflomag").equalsIgnoreCase("N")) {
                // The first row opens bucket 1. Each later row joins the bucket holding its rate,
                // or the first empty bucket after bucket 1.
                if (impimpo1 == 0) {
                    pivaimpo1 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                    impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                } else {
                    boolean fatto = false;
                    if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo1) {
                        impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                        fatto = true;
                    }

                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo2 || impimpo2 == 0) {
                            impimpo2 = impimpo2 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo2 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo3 || impimpo3 == 0) {
                            impimpo3 = impimpo3 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo3 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo4 || impimpo4 == 0) {
                            impimpo4 = impimpo4 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo4 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo5 || impimpo5 == 0) {
                            impimpo5 = impimpo5 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo5 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo6 || impimpo6 == 0) {
                            impimpo6 = impimpo6 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo6 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                        }
                    }
                }
            } else {
                // Gift rows are summed separately with the same discount factors and are not
                // rounded.
                impnomag = impnomag + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
            }
        }
        double retValue = (UtilityClass.round(impimpo1, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo2, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo3, UtilityClass.getDigits("V"))
                + UtilityClass.round(impimpo4, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo5, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo6, UtilityClass.getDigits("V")))
                * (1 + sconto1Value / 100)
                * (1 + sconto2Value / 100)
                * (1 + mFloscopag / 100);
        retValue = UtilityClass.round(retValue, UtilityClass.getDigits("V"));

        double nomagValue = (impnomag)
                * (1 + sconto1Value / 100)
                * (1 + sconto2Value / 100)
                * (1 + mFloscopag / 100);

        return new double[]{retValue, nomagValue};
    }

    /**
     * Tax total: VAT of non-gift rows ("N"), "I" gifts and taxable-only gifts, bucketed and
     * discounted like the taxable total. Transport VAT and collection-charge VAT are then added
     * and the sum is rounded. For example, row VAT 22 without discounts plus transport 20 at 22%
     * gives 22 + 4.40 = 26.40.
     */
    public double calcTotaleImposta() {
        double pivaimpo1, impimpo1, pivaimpo2, impimpo2, pivaimpo3, impimpo3, pivaimpo4, impimpo4, pivaimpo5, impimpo5, pivaimpo6, impimpo6;
        double retValue = 0;
        double iva1;
        double impiva = UtilityClass.fromStringToDouble((etTransCosts.getText().toString().trim()));

        pivaimpo1 = pivaimpo2 = pivaimpo3 = pivaimpo4 = pivaimpo5 = pivaimpo6 = 0;
        impimpo1 = impimpo2 = impimpo3 = impimpo4 = impimpo5 = impimpo6 = 0;

        try {
            sconto1Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti1.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        try {
            sconto2Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti2.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        //verifica di sconto di sconto pagamento
        if (mScopag != null) {
            mFloscopag = UtilityClass.fromStringToDouble(mScopag);
        } else {
            mFloscopag = 0;
        }

        for (int i = 0; i < mOrderList.size(); i++) {

            String typeCode = mOrderList.get(i).get("adtipoma");
            // Omaggio soggetto a imposta: tipo omaggio vuoto con tipo generale "solo imponibile", oppure tipo esplicito
            boolean isTaxable = ((typeCode == null || typeCode.isEmpty()) && giftType == GiftType.TAXABLE_ONLY)
                    || (typeCode != null && typeCode.equalsIgnoreCase(GiftType.TAXABLE_ONLY.getCode()));

            if (mOrderList.get(i).get("adflomag").equalsIgnoreCase("N")
                    || mOrderList.get(i).get("adflomag").equalsIgnoreCase("I") || isTaxable) {
                if (impimpo1 == 0) {
                    pivaimpo1 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                    impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                } else {
                    boolean fatto = false;
                    if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo1) {
                        impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                        fatto = true;
                    }

                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo2 || impimpo2 == 0) {
                            impimpo2 = impimpo2 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo2 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo3 || impimpo3 == 0) {
                            impimpo3 = impimpo3 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo3 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo4 || impimpo4 == 0) {
                            impimpo4 = impimpo4 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo4 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo5 || impimpo5 == 0) {
                            impimpo5 = impimpo5 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo5 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo6 || impimpo6 == 0) {
                            impimpo6 = impimpo6 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo6 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                        }
                    }
                }
            }
        }
        retValue = (UtilityClass.round(impimpo1, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo2, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo3, UtilityClass.getDigits("V"))
                + UtilityClass.round(impimpo4, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo5, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo6, UtilityClass.getDigits("V")))
                * (1 + sconto1Value / 100)
                * (1 + sconto2Value / 100)
                * (1 + mFloscopag / 100);

        // Transport VAT also updates ivaTrasporto and is added only when positive.
        if (transCostsActive) {
            iva1 = UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idalitra"));
            iva1 = (impiva * iva1) / 100;
            ivaTrasporto = iva1;
            if (iva1 > 0) {
                retValue = retValue + iva1;
            }
        }

        // Collection VAT uses mCollectionCharges as last chosen by getCollectionCharges, times
        // idaliinc divided by 100, and stores the amount in collectionVat.
        if(collectionChargesActivedGen){
            double incCostCorrected=0;
            double incCost=0;

            if(mCollectionCharges !=null) {
                incCost=UtilityClass.fromStringToDouble(mCollectionCharges);
                incCostCorrected = (UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idaliinc")) * incCost) / 100;
                collectionVat =String.valueOf(incCostCorrected);
            } else{
                incCostCorrected=0;
            }
            retValue = retValue + incCostCorrected;
        }

        retValue = UtilityClass.round(retValue , UtilityClass.getDigits("V"));
        return retValue;
    }

    /** --- fine calcoli IVA --- */

    private String manageSconti(EditText text){
        // Normalises a discount. With no-increase on, any non-zero value becomes negative, so 5
        // and -5 both give "-5.0". Otherwise the value is kept, so 5 gives "5.0". Zero returns the
        // parsed value as text.
        try{
            double value=UtilityClass.fromStringToDouble(text.getText().toString());
            String retValue="";
            if(value !=0){
                retValue=String.valueOf(noMaggiorazioniIsEnabled? (Math.abs(value) *-1) : value);
                return  retValue;
            }
        }catch (NumberFormatException e){

        }
        return String.valueOf(UtilityClass.fromStringToDouble(text.getText().toString()));
    }

    /**
     * Same rule as the EditText version, for text. In the totals a positive result works as a
     * surcharge, because it is applied as (1 + value/100).
     */
    private String manageSconti(String text){
        double value=UtilityClass.fromStringToDouble(text);
        String retValue="";
        if(value !=0){
            retValue=String.valueOf(noMaggiorazioniIsEnabled? (Math.abs(value) *-1) : value);
            return  retValue;
        }
        return String.valueOf(UtilityClass.fromStringToDouble(text));
    }

    /**
     * Stretches the dialog window to full width and height each time it starts.
     */
    @Override
    public void onStart(){
        super.onStart();
        Dialog d=getDialog();
        if(d !=null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setLayout(width, height);
        }
    }

    /**
     * Reads the account at the cursor's current row. Bank, list and payment are cleared first. A
     * sales-blocked account (with the block enabled) is refused with a message. An account in
     * state "B" offers to complete the nominative. In both cases the field is emptied and nothing
     * else changes. Otherwise codes, credit, holder type, email and details are filled.
     */
    public void estraiDatiCliFor(Cursor cursor, String tipcon){
        clearBank();
        clearList();
        clearPayment();
        mCliCursor=cursor;

        /**
         * Se abilitato il blocco vendite si verifica se il cliente possiede
         * il blocco e, se lo possiede, visualizza un messaggio di errore
         */
        if(bloccoVenditeIsEnabled && mCliCursor.getString(mCliCursor.getColumnIndex("anflblve"))!=null){
            if(mCliCursor.getString(mCliCursor.getColumnIndex("anflblve")).equalsIgnoreCase("S")){
                edCliente.setText("");

                new AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.txErrorBloccoVendite))
                        .setPositiveButton(R.string.txActOk, null)
                        .show();
                return;
            }
        }

        /**
         * Controllo il se lo stato e' a Bloccato
         */
        if(mCliCursor.getString(mCliCursor.getColumnIndex("no_stato")).equalsIgnoreCase("B")){
            edCliente.setText("");
            askToModifyState(mCliCursor.getString(mCliCursor.getColumnIndex("notipnom")), mCliCursor.getString(mCliCursor.getColumnIndex("ancodice")), mDbase);
            return;
        }

        mOriginClikeylis=mCliCursor.getString(mCliCursor.getColumnIndex("key_list"));

        mClikeylis=mCliCursor.getString(mCliCursor.getColumnIndex("key_list"));
        mAsslis=mCliCursor.getString(mCliCursor.getColumnIndex("ass_list"));
        mCodcli=mCliCursor.getString(mCliCursor.getColumnIndex("ancodice"));
        mCodcon=mCodcli;
        mDescli=mCliCursor.getString(mCliCursor.getColumnIndex("andescri"));
        mTipnom=mCliCursor.getString(mCliCursor.getColumnIndex("notipnom"));

        mFido=mCliCursor.getString(mCliCursor.getColumnIndex("fido"));
        // Remaining credit = fido minus open documents, where an empty fido counts as 0.
        if (mFido.trim().length() == 0){
            mFido = Double.toString(Double.parseDouble("0") - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
        }else {
            mFido = Double.toString(Double.parseDouble(mFido) - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
        }

        mFlblve=mCliCursor.getString(mCliCursor.getColumnIndex("anflblve"));
        mChkfid=mCliCursor.getString(mCliCursor.getColumnIndex("anchkfid"));

        mTestCodCli=mCodcli;

        edCliente.setText(mCodcli);

        noflgsed=cursor.getString(cursor.getColumnIndex("noflgsed"));
        if(mTipcon !=null && mTipcon.equalsIgnoreCase("N")) {
            nomdev = cursor.getString(cursor.getColumnIndex("ancodice"));
        }else if(noflgsed !=null && noflgsed.equalsIgnoreCase("S")) {
            nomdev = cursor.getString(cursor.getColumnIndex("ancodice"));
        }else{
            nomdev="";
        }

        // A non-empty mTipnom gives "N". A null or empty mTipnom reads antipcon.
        adtipint=mTipnom!=null && !mTipnom.isEmpty() ? "N" : mCliCursor.getString(mCliCursor.getColumnIndex("antipcon"));

        noserial=cursor.getString(cursor.getColumnIndex("noserial"));

        txDescli.setText(mDescli);

        /**
         * Visualizza il fido
         */
        txFido.setText(getString(R.string.txCliforAnagFido)+ UtilityClass.format(mFido, 2));

        UtilityClass.setColorPositiveNegative(mFido,txFido , mRes, R.color.mnt_green, R.color.it_red);

        txFido.setVisibility(mChkFido!=null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? View.VISIBLE: View.INVISIBLE);

        if(holderEmailContainer !=null && tvHolderEmailValue!=null && tvHolderEmailLabel!=null){
            // getting email's contact
            final int indexEMAIL=mCliCursor.getColumnIndex("an_email") ;
            final String holderEmail=DatabaseHelper.getFieldValue(indexEMAIL, mCliCursor);
            if(holderEmail!=null && !holderEmail.isEmpty()){
                tvHolderEmailLabel.setText(mContext.getString(R.string.mail_label_format,":"));
                tvHolderEmailValue.setText(holderEmail);
                holderEmailContainer.setVisibility(View.VISIBLE);
            }else{
                tvHolderEmailValue.setText("");
                holderEmailContainer.setVisibility(View.GONE);
            }
        }

        if(bloccoVenditeIsEnabled && mFlblve!=null && mFlblve.equalsIgnoreCase("S")) {
            UtilityClass.setColorPositiveNegative("-1",txDescli , mRes, R.color.black, R.color.it_red);
            btnSaveClose.setVisibility(View.GONE);
        }else {
            UtilityClass.setColorPositiveNegative("1",txDescli , mRes, R.color.black, R.color.it_red);
            btnSaveClose.setVisibility(View.VISIBLE);
        }

        setDetailAccount();

        /**
         * Estrae da cliente:
         * - il pagamento
         * - il listino
         * - il banca
         */
        String mCodPag, mCodLis, mCodBan;

        // List, bank and payment come from the row's adtcolis, adcodban and adcodpag. The list
        // code is turned into a key before it is loaded.
        mCodPag=cursor.getString(cursor.getColumnIndex("adcodpag"));
        mCodBan=cursor.getString(cursor.getColumnIndex("adcodban"));
        mCodLis=cursor.getString(cursor.getColumnIndex("adtcolis"));

        if(mCodLis !=null && !mCodLis.isEmpty()) {
            mCodLis=ListModelDB.getKey(mDbase, UtilityClass.getIDProfilo(mContext),
                    "lscodlis = ? ", new String[]{mCodLis} ,
                    "lscodlis",
                    "lscodlis", null);
        }

        if (mCodLis !=null && !mCodLis.isEmpty()) {
            setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), mCodLis));
        }
        if (mCodBan !=null && !mCodBan.isEmpty()) {
            try {
                setBank(BankDB.INSTANCE.getBank(mDbase, UtilityClass.getIDProfilo(mContext), mCodBan));
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        if (mCodPag !=null && !mCodPag.isEmpty()) {
            try {
                setPayment(PaymentDB.INSTANCE.getPayment(mDbase, UtilityClass.getIDProfilo(mContext), mCodPag));
            }catch (java.sql.SQLException e){
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        if (mAppgen.equalsIgnoreCase("R")) {
            if (mTeslis != null && !mTeslis.equalsIgnoreCase("")) {
                mClikeylis = mOriginClikeylis+"LSCODLIS^"+mTeslis+";";
            }
        }
    }

    private List<String> getPaymentModeList() {
        return new ArrayList<>();
    }

    /**
     * Record version used by the customer search. A sales-blocked account only shows a warning. An
     * account in state "B" offers the nominative form. Otherwise the header takes the account's
     * values, setDetailAccount runs, the search closes, and list, bank and payment come from
     * annumlis, ancodban and ancodpag.
     */
    public void estraiDatiCliFor(Record record) {

        clearBank();
        clearList();
        clearPayment();

        // Spinner selections are reset only when all four spinners exist.
        if (spnListino != null && spnPagamen != null && spnBankId != null && spnSede != null) {
            spnListino.setSelection(0);
            spnPagamen.setSelection(0);
            spnBankId.setSelection(0);
            spnSede.setSelection(0);
        }

        boolean warningLoaded = false;
        //Se bloccoVEnditeIsEnabled -> controlla blocco vendite
        if (bloccoVenditeIsEnabled) {
            if (record.get("anflblve") != null &&
                    record.get("anflblve").equalsIgnoreCase("S")) {
                //CONTROLLO SE USER PUO' USARE IL CODICE SELEZIONATO
                new AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.txErrorBloccoVendite))
                        .setPositiveButton(R.string.txActOk, null)
                        .show();
                warningLoaded = true;
            }
        }
        if (!warningLoaded) {
            //**************************************************************************************
            //Se scheda modificabile lancio registrazione nominativo
            //**************************************************************************************
            if (record.get("no_stato").equalsIgnoreCase("B")) {
                askToModifyState(record.get("notipnom"), record.get("ancodice"), mDbase);
                return;
            }
            //**************************************************************************************
            mOriginClikeylis = record.get("key_list");

            mClikeylis = record.get("key_list");
            mAsslis = record.get("ass_list");

            mCodcon = mCodcli = record.get("ancodice");
            mDescli = record.get("andescri");
            mTipcon = record.get("antipcon");
            /*
                Il tipo nominativo (notipnom), se avvalorato, determina il tipo intestatario "N"
             */
            mTipnom = record.get("notipnom");
            adtipint = "N";
            if (mTipnom == null || mTipnom.isEmpty()) {
                adtipint = record.get("antipcon");
            }

            // Remaining credit = fido minus open documents, where an empty fido counts as 0.
            mFido = record.get("fido");
            //Calcolo l'importo del fido
            if (mFido.trim().length() == 0)
                mFido = Double.toString(Double.parseDouble("0") - UtilityClass.calcToTDocNonInv(
                        mTipcon, mCodcon, mDbase, mRec.get("_id")));
            else mFido = Double.toString(Double.parseDouble(mFido) - UtilityClass.calcToTDocNonInv(
                    mTipcon, mCodcon, mDbase, mRec.get("_id")));

            mFlblve = record.get("anflblve");
            mChkfid = record.get("anchkfid");

            mCodpag = record.get("ancodpag");

            mTestCodCli = mCodcli;

            edCliente.setText(mCodcli);

            noflgsed = record.get("noflgsed");

            // nomdev is the account code for nominatives and for accounts with a nominative
            // office, and empty otherwise.
            if (mTipnom == null || mTipnom.isEmpty()) {
                if (noflgsed != null && noflgsed.equalsIgnoreCase("S")) {
                    nomdev = record.get("ancodice");
                } else {
                    nomdev = "";
                }
            } else {
                nomdev = record.get("ancodice");
            }

            noserial = record.get("noserial");


            txDescli.setText(mDescli);
            txFido.setText(getString(R.string.txCliforAnagFido) + UtilityClass.format(mFido, 2));
            UtilityClass.setColorPositiveNegative(mFido, txFido, mRes, R.color.mnt_green, R.color.it_red);
            txFido.setVisibility(mChkFido != null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? View.VISIBLE : View.INVISIBLE);

            //Visualizza la email solo se in anagrafica presente
            if(holderEmailContainer != null && tvHolderEmailValue != null && tvHolderEmailLabel != null) {
                String holderEmail = record.get("an_email");
                if (holderEmail != null && !holderEmail.isEmpty()) {
                    tvHolderEmailLabel.setText(mContext.getString(R.string.mail_label_format,":"));
                    tvHolderEmailValue.setText(holderEmail);
                    holderEmailContainer.setVisibility(View.VISIBLE);
                }else{
                    tvHolderEmailValue.setText("");
                    holderEmailContainer.setVisibility(View.GONE);
                }
            }

            //Se blocco vendite attivo nascondo il salvataggio
            if(bloccoVenditeIsEnabled && mFlblve != null && mFlblve.equalsIgnoreCase("S")){
                UtilityClass.setColorPositiveNegative("-1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.GONE);
            }else{
                UtilityClass.setColorPositiveNegative("1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.VISIBLE);
            }

            String selectedBank = record.get("ancodban");

            //gestione pec e codice destinatario
            if(cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003){
                String typeHolder = record.get("antipcon");
                if(typeHolder != null && typeHolder.equalsIgnoreCase("N")){
                    etPec.setText(record.get("no___pec"));
                    etCodDest.setText(record.get("nocodest"));
                }else{
                    etPec.setText(record.get("ancodpec"));
                    etCodDest.setText(record.get("ancodest"));
                }
                if(isPecEditable){
                    etPec.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                    etCodDest.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                }
            }

            setDetailAccount();

            if (mAppgen.equalsIgnoreCase("R")) {
                if (mTeslis != null && !mTeslis.equalsIgnoreCase(""))
                    mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";
            }

            if (cliforSearch != null) cliforSearch.dismiss();

            String paramBankCode = selectedBank; // codice banca ancodban
            String paramListCode = record.get("annumlis"); // ANNUMLIS del cliente
            String listKey = null;

            if (paramListCode != null && !paramListCode.isEmpty()) {

                listKey = ListModelDB.getKey(mDbase, UtilityClass.getIDProfilo(mContext), "lscodlis = ? ", new String[]{paramListCode},
                        "lscodlis",
                        "lscodlis", null);

            }

            if (listKey != null && !listKey.isEmpty()) {

                setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), listKey));

            }

            if (paramBankCode != null && !paramBankCode.isEmpty()) {

                try {
                    setBank(BankDB.INSTANCE.getBank(mDbase, UtilityClass.getIDProfilo(mContext), paramBankCode));

                } catch (java.sql.SQLException e) {

                    e.printStackTrace();

                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

            }

            if (mCodpag != null && !mCodpag.isEmpty()) {

                try {
                    setPayment(PaymentDB.INSTANCE.getPayment(mDbase, UtilityClass.getIDProfilo(mContext), mCodpag));

                } catch (java.sql.SQLException e) {

                    e.printStackTrace();

                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

            }

        }

    }

    /**
     * Yes opens the nominative form in edit mode ("E") for this code and type, passing the custom
     * key and distributor value. No does nothing.
     */
    public void askToModifyState(final String notipnom, final String ancodice, final DatabaseHelper dbase) {

        new AlertDialog.Builder(mContext)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.msg_warning_draft_clifor)
                .setNegativeButton(R.string.txActNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                })
                .setPositiveButton(R.string.txActYes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                /*
                                    Richiamo il frammento di salvataggio automatizzato del nominativo
                                */
                                UtilityClass.callAddNominativoFragment(
                                        mContext,
                                        notipnom,
                                        ancodice,
                                        "E",
                                        customkey,
                                        dealersAgent,
                                        dbase
                                );
                            }
                        }
                ).show();

    }

    /**
     * Loads collection modes in the background and binds them to the spinner. Each pick stores the
     * mode's code in mModInc and its description in mModDes. A mode already in mModInc is
     * preselected once loading finishes.
     */
    private void setModalityMenu() {

        downPaymentModeSpinner.setVisibility(View.VISIBLE);

        LoadTask task = new LoadTask(mRec, mContext);

        task.setOnLoadTaskDelegate(new LoadTask.OnLoadTaskDelegate() {
            @Override
            public void onTaskCompleted() {

                downPaymentAdapter = task.getResultAdapter();
                downPaymentModeSpinner.setAdapter(downPaymentAdapter);
                downPaymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Reads the row at the selected position. mModInc is
                        // static, so the choice survives into later instances.
                        if (task.modalityCursor != null && task.modalityCursor.moveToPosition(i)) {
                            mModInc = task.modalityCursor.getString(task.modalityCursor.getColumnIndex("_id"));
                            mModDes = task.modalityCursor.getString(task.modalityCursor.getColumnIndex("midescri"));
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        // Do nothing
                    }
                });

                if (mModInc != null && !mModInc.isEmpty()) {

                    downPaymentModeSpinner.setSelection(getPositionItemFromCursor(task.modalityCursor));

                }

            }
        });

        task.execute();

    }

    /**
     * Returns the row index whose _id equals mModInc, or 0 when none matches. It scans from the
     * cursor's current position and leaves the cursor after its last row, so the cursor must start
     * at its first row.
     */
    private int getPositionItemFromCursor(Cursor cursor) {

        int position = 0;

        while (!cursor.isAfterLast()) {

            if (mModInc != null && mModInc.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("_id")))) {

                position = cursor.getPosition();

            }

            cursor.moveToNext();

        }

        return position;

    }

    /**
     * Checks the two header discounts as typed against 9999.99 with isOverLimit. Missing fields
     * count as 0.
     */
    private boolean isDiscountOverLimit() {

        List<Double> discountList = new ArrayList<>();

        double parsedValue1 = etSconti1 != null ? UtilityClass.fromStringToDouble(etSconti1.getText().toString()) : 0;
        double parsedValue2 = etSconti2 != null ? UtilityClass.fromStringToDouble(etSconti2.getText().toString()) : 0;

        discountList.add(parsedValue1);
        discountList.add(parsedValue2);

        return UtilityClass.isOverLimit(discountList, 9999.99);

    }

    /**
     * Chooses the collection charge only when both switches are on. The account's own non-zero
     * amount is used when the payment is the account's own and the holder is not a nominative.
     * Otherwise the payment amount whose currency code matches the account currency (or preference
     * idcodval) is used, else "0.0". With the switches off, the previous value is returned, or 0.
     */
    private double getCollectionCharges() {

        double thereCollection = 0;

        //Le spese di incasso vengono ricalcolate solo se attive sia a livello generale che utente
        if (collectionChargesActivedUser && collectionChargesActivedGen) {

            //Verifico se il cliente ha come pagamento associato quello impostato a livello generale e nel caso applico direttamente quello del cliente se diverso da 0
            if (collectionChargesUser != null && UtilityClass.fromStringToDouble(collectionChargesUser) != 0 && mCodpag.equalsIgnoreCase(paymentCodeUser) && !mTipcon.equalsIgnoreCase("N")) {

                mCollectionCharges = collectionChargesUser;

                //Altrimenti valuto secondo il codice IVA
            } else {
                String codIva;
                //Se il codice IVA utente non è impostato uso quello delle preferenze
                if (vatCodeUser != null && !vatCodeUser.isEmpty())
                    codIva = vatCodeUser;
                else
                    codIva = UtilityClass.getPreferenceSel(mContext, "idcodval");

                if (codIva != null) {
                    mCollectionCharges = codIva.equalsIgnoreCase(paymentVatCode1) ? collectionPayment1 : codIva.equalsIgnoreCase(paymentVatCode2) ? collectionPayment2 : "0.0";
                } else {
                    mCollectionCharges = "0.0";
                }

            }

        }

        return mCollectionCharges != null ? UtilityClass.fromStringToDouble(mCollectionCharges) : thereCollection;

    }

    /**
     * Shows the source reference from a list of three items: items 0 and 1 joined by "/" as the
     * id, and item 2 as the date. Any missing piece hides the section.
     */
    private void setImportDocumentReference(String orderReferenceNumber) {

        if (orderReferenceNumber != null && !orderReferenceNumber.isEmpty()) {

            List orderReferenceList = DocumentModelDB.getImportDocumentReference(orderReferenceNumber, UtilityClass.getIDProfilo(mContext), mDbase);

            if (tvReferenceDocumentId != null && tvReferenceDocumentDate != null && orderReferenceList != null && !orderReferenceList.isEmpty()) {

                tvReferenceDocumentId.setText((String) orderReferenceList.get(0) + "/" + (String) orderReferenceList.get(1));
                tvReferenceDocumentDate.setText((CharSequence) orderReferenceList.get(2));

                referenceDocumentContainer.setVisibility(View.VISIBLE);

            } else {

                if (referenceDocumentContainer != null) {

                    referenceDocumentContainer.setVisibility(View.GONE);

                }

            }

        } else {

            if (referenceDocumentContainer != null) {

                referenceDocumentContainer.setVisibility(View.GONE);

            }

        }

    }

    /**
     * mNumdoc, set from mNumdocEdit, names the source, and a new progressive replaces it before
     * the account header is loaded. ImportTask reads the source rows in the background. On
     * completion serialCode is taken from the task, the items go to addItemsToDocument with the
     * pricing bundle, and the header is unlocked.
     */
    private void importDocument(final String codcon, final String tipcon) {

        //Il documento da importare è quello con il numero precedente al ricalcolo
        final int previousNumdoc = mNumdoc;

        mNumdoc = UtilityClass.calcNextProgCau(mContext, mDbase, mTipdoc, mCatdoc, mRec.get("esercizio"), mRec.get("_id"));
        txNumdoc.setText(String.valueOf(mNumdoc));

        popolaTestaDoc(codcon, tipcon, "");

        final String id_testa_doc = String.valueOf(previousNumdoc);

        final MultipleInsFragment frg = MultipleInsFragment.newInstance
                (mClikeylis, edDatdoc.getText().toString(), mTeslis,
                        mAppgen, mAsslis, codcon, tipcon, mFlEdiprsc, false,
                        noMaggiorazioniIsEnabled, "NewDocFragment", false, mFlscont5, "N", mFlEditum,
                        "N", mTipnom, mDbase, idattoma, ancodiva, anperiva, true);

        ImportTask task = new ImportTask(id_testa_doc, UtilityClass.getIDProfilo(mContext), tipDocToImport, catDocToImport);

        task.setOnImportTaskListener(new ImportTask.OnImportTaskListener() {
            @Override
            public void onImportTaskCompleted() {

                Bundle bundle = new Bundle();
                bundle.putString("sender", "NewDocFragment");
                bundle.putString("ckeylist", mClikeylis);
                bundle.putString("data", UtilityClass.initDatDoc(mContext));
                bundle.putString("teslis", mTeslis);
                bundle.putString("appgen", mAppgen);
                bundle.putString("asslis", mAsslis);

                bundle.putString("codcon", codcon);
                bundle.putString("tipcon", tipcon);
                bundle.putBoolean("least_price_on", false);
                bundle.putBoolean("increase_on", noMaggiorazioniIsEnabled);
                bundle.putBoolean("is_filtered", false);
                bundle.putString("discount_5", mFlscont5);
                bundle.putString("edit_price", mFlEdiprsc);
                bundle.putString("gift_ok", "N");
                bundle.putString("edit_um", mFlEditum);
                bundle.putString("flag_least_price", mFlUltprz);

                //estraggo i numeri seriali prima di lanciare il frg
                serialCode = task.getSerialCode();

                // The bundle reprices the items with today's date, the account's key lists and
                // list, no last price, no gifts, and the reason's edit flags.
                frg.addItemsToDocument((List) task.getResult(), bundle, mContext);

                unlockHead();

            }
        });

        task.execute();

    }

    /**
     * Sets ad_stato on every row of the given document, reason and year for this profile.
     * writeDocument passes "C" for an imported source.
     */
    private void updateDocStatusLocally(String codiceDoc, String codcau, String stato, String esercizio) {

        SQLiteDatabase db = mDbase.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("ad_stato", stato);

        db.update("doc_local", initialValues, "addocdev =? and adcodcau =? and adcodese =? and itprofilo =?", new String[]{codiceDoc, codcau, esercizio, mRec.get("_id")});
    }

    @Override
    public void execJobOrderTaskMassiveUpdateResponse(ArrayList<Record> orderList) {

        // Rows that come back with the new job order and task codes replace mOrderList, and the
        // header is left unlocked.
        if (orderList != null) {

            addItemToList(orderList, false);

        }

    }

    /**
     * A non-empty list is stored and shows the section, while an empty one hides it. When editing,
     * the stored job order is applied once, while jobOrderCode is still null, and its tasks are
     * then requested.
     */
    @Override
    public void loadJobOrdersResponse(List<JobOrderModel> jobOrdersList) {

        if (jobOrdersList != null && !jobOrdersList.isEmpty()) {

            this.jobOrdersList = jobOrdersList;

            if (jobOrdersTasksContainer != null) {
                jobOrdersTasksContainer.setVisibility(View.VISIBLE);
            }

        } else {

            if (jobOrdersTasksContainer != null) {
                jobOrdersTasksContainer.setVisibility(View.GONE);
            }

        }

        if (jobOrderCodeFromEdit != null && !jobOrderCodeFromEdit.isEmpty() && jobOrderCode == null) {

            jobOrderCode = jobOrderCodeFromEdit;

            if (tvJobOrderValue != null) {
                tvJobOrderValue.setText(jobOrderCode);
            }

            if (orderSummaryPresenter != null) {
                orderSummaryPresenter.loadTasksRequest(mCodcon, mTipcon, jobOrderCodeFromEdit);
            }

        }

    }

    @Override
    public void loadJobOrderResponse(JobOrderModel jobOrder) {

        // Shows a single job order and makes it current, but only when both views exist.
        if (jobOrder != null) {

            if (jobOrdersTasksContainer != null && tvJobOrderValue != null) {
                jobOrdersTasksContainer.setVisibility(View.VISIBLE);
                tvJobOrderValue.setText(jobOrder.getCode());
                jobOrderCode = jobOrder.getCode();
            }

        }

    }

    /**
     * A non-empty list is stored and shows the task views. The stored task of an edited document
     * is applied once, while taskCode is null and both stored codes are non-empty. A null or empty
     * list hides the task views.
     */
    @Override
    public void loadTasksResponse(List<TaskModel> taskList) {

        if (taskList != null && !taskList.isEmpty()) {

            this.taskList = taskList;

            if (tvTaskLabel != null && tvTaskValue != null) {
                tvTaskLabel.setVisibility(View.VISIBLE);
                tvTaskValue.setVisibility(View.VISIBLE);
            }

            if (taskCodeFromEdit != null && !taskCodeFromEdit.isEmpty() &&
                    taskTypeCodeFromEdit != null && !taskTypeCodeFromEdit.isEmpty() &&
                    taskCode == null) {

                taskCode = taskCodeFromEdit;
                taskTypeCode = taskTypeCodeFromEdit;

                if (tvTaskValue != null) {
                    tvTaskValue.setText(taskCode);
                }

            }

        } else {

            if (tvTaskLabel != null && tvTaskValue != null) {
                tvTaskLabel.setVisibility(View.GONE);
                tvTaskValue.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void loadTaskResponse(TaskModel currentTask) {
        // Makes the given task current and shows it.
        if (currentTask != null && tvTaskLabel != null && tvTaskValue != null) {
            tvTaskLabel.setVisibility(View.VISIBLE);
            tvTaskValue.setVisibility(View.VISIBLE);
            tvTaskValue.setText(currentTask.getAtcodatt());
            taskCode = currentTask.getAtcodatt();
            taskTypeCode = currentTask.getAttipatt();
        }
    }

    @Override
    public void loadSignImageResponse(Bitmap sign) {
        // Shows the decoded signature from the presenter in the signature area.
        if (sign != null && signContainer != null) {
            ImageView tmp = signContainer.findViewById(R.id.iv_sign);
            tmp.setImageBitmap(sign);
        }
    }

    /**
     * Loads collection modes. Being a static class it holds no reference to the fragment, and it
     * keeps the context in a WeakReference. It reads the database through the outer static mDbase
     * and exposes the cursor as modalityCursor and the adapter through getResultAdapter.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Cursor> {

        public interface OnLoadTaskDelegate {
            void onTaskCompleted();
        }

        private SimpleCursorAdapter mAdp;
        private List<String> list;
        private Record mRec;
        private Object result;
        private WeakReference<Context> mContext;
        private OnLoadTaskDelegate delegate;
        private Cursor modalityCursor = null;

        private LoadTask(Record r, Context context) {
            mRec = r;
            mContext = new WeakReference<>(context);
        }

        private void setOnLoadTaskDelegate(OnLoadTaskDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            list = new ArrayList<>();
            result = null;
            modalityCursor = null;
        }

        @Override
        protected Cursor doInBackground(Void... voids) {
            // Every mode from mod_incasso plus one blank row with empty code and description.
            // Ordering by micodice puts the blank row first.
            String query =
                    "Select micodice as _id, midescri\n" +
                            "From mod_incasso\n" +
                            "Union\n" +
                            "Select '' as _id, '' as midescri\n" +
                            "From mod_incasso\n" +
                            "Where itprofilo = " + sqlLiteral(mRec.get("_id")) + "\n" +
                            "Group by micodice, midescri\n" +
                            "Order by micodice, midescri";

            modalityCursor = mDbase.execQuery(query);
            return modalityCursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);

            // With an empty result mAdp stays null and the spinner gets a null adapter.
            if (cursor.moveToFirst()) {
                mAdp = new SimpleCursorAdapter(mContext.get(), android.R.layout.simple_spinner_item, cursor,
                        new String[]{"midescri"}, new int[]{android.R.id.text1}, 0);
            }

            if (mAdp != null) {
                mAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            if (delegate != null) {
                delegate.onTaskCompleted();
            }
        }

        private SimpleCursorAdapter getResultAdapter() {
            return mAdp;
        }

        private Object getResult() {
            return result;
        }
    }

    /**
     * Reads the source document's rows in the background and turns each one into the matching
     * ItemModel, carrying the stored quantity and office name.
     */
    private static class ImportTask extends AsyncTask<Void, Void, Void> {
        private List<ItemModel> list;
        private Object result;
        private String docdev, oldTipDoc, oldCatDoc, itprofilo, serial;
        private OnImportTaskListener listener;
        private Cursor cursor;
        private StringBuilder sql;

        public interface OnImportTaskListener {
            void onImportTaskCompleted();
        }

        public ImportTask(String docdev, String itprofilo, String oldTipDoc, String oldCatDoc) {
            this.docdev = docdev;
            this.itprofilo = itprofilo;
            this.oldTipDoc = oldTipDoc;
            this.oldCatDoc = oldCatDoc;
        }

        private void setOnImportTaskListener(OnImportTaskListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            result = null;
            cursor = null;
            list = new ArrayList<>();
            sql = new StringBuilder();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Selects rows by source number, old reason, old category, the current static mCodese
            // and profile, with every value quoted through sqlLiteral.
            sql.append("Select ")
                    .append("adprezzo").append(" as ").append("mvprezzo").append(",")
                    .append("adscont1").append(" as ").append("mvscont1").append(",")
                    .append("adscont2").append(" as ").append("mvscont2").append(",")
                    .append("adscont3").append(" as ").append("mvscont3").append(",")
                    .append("adscont4").append(" as ").append("mvscont4").append(",")
                    .append("adscont5").append(" as ").append("mvscont5").append(",")
                    .append("adnumcol").append(" as ").append("adnumcol").append(",")
                    .append("adqtamov").append(" as ").append("mvqtamov").append(",")
                    .append("netriga").append(" as ").append("adnetrig").append(",")
                    .append("adimpiva").append(" as ").append("adimpiva").append(",")
                    .append("adperiva").append(" as ").append("adperiva").append(",")
                    .append("adcodiva").append(" as ").append("adcodiva").append(",")
                    .append("adcodart").append(" as ").append("adcodart").append(",")
                    .append("adcodice").append(" as ").append("mvcodice").append(",")
                    .append("addesart").append(" as ").append("mvdesart").append(",")
                    .append("adcodlis").append(" as ").append("adcodlis").append(",")
                    .append("adscolis").append(" as ").append("adscolis").append(",")
                    .append("adcontra").append(" as ").append("adcontra").append(",")
                    .append("adnote_2").append(" as ").append("adnote_2").append(",")
                    .append("adflomag").append(" as ").append("adflomag").append(",")
                    .append("adcodlot").append(" as ").append("adcodlot").append(",")
                    .append("arfllott").append(" as ").append("adfllott").append(",")
                    .append("adunmis1").append(" as ").append("mvunimis").append(", ")
                    .append("adserial").append(", ")
                    .append("ddnomdes")
                    .append(" from ").append("doc_local")
                    .append(" LEFT OUTER JOIN ").append("art_icol").append(" ON ")
                    .append("doc_local").append(".").append("adcodice").append(" = ")
                    .append("art_icol").append(".").append("cacodice").append(" AND ")
                    .append("doc_local").append(".").append("itprofilo").append(" = ")
                    .append("art_icol").append(".").append("itprofilo")
                    .append(" where ")
                    .append("addocdev").append(" = ").append(sqlLiteral(docdev)).append(" and ")
                    .append("adcodcau").append(" = ").append(sqlLiteral(oldTipDoc)).append(" and ")
                    .append("adcatdoc").append(" = ").append(sqlLiteral(oldCatDoc)).append(" and ")
                    .append("adcodese").append(" = ").append(sqlLiteral(NewDocFragment.mCodese)).append(" and ")
                    .append("doc_local").append(".").append("itprofilo").append(" = ").append(sqlLiteral(itprofilo))
                    .append(" order by ").append("cprownum");
            try {
                cursor = mDbase.execQuery(sql.toString());

                // Rows whose code matches no item are skipped. serial keeps the value of the last
                // row read.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        serial = cursor.getString(cursor.getColumnIndex("adserial"));
                        List<ItemModel> results = ItemModelDB.getItems(
                                "cacodice", cursor.getString(cursor.getColumnIndex("mvcodice")),
                                itprofilo, mDbase, null);
                        if (results != null && !results.isEmpty()) {
                            ItemModel entry = results.get(0);
                            entry.setQtamov(cursor.getString(cursor.getColumnIndex("mvqtamov")));
                            int ddnomdes_col_index = cursor.getColumnIndex("ddnomdes");
                            String ddnomdes_col = ddnomdes_col_index != -1 ? cursor.getString(ddnomdes_col_index) : "";
                            entry.setDdnomdes(ddnomdes_col);
                            list.add(entry);
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                // result is set only when a cursor was opened. If the query throws, getResult
                // stays null.
                if (cursor != null) {
                    cursor.close();
                    result = list;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void list) {
            super.onPostExecute(list);

            if (listener != null) {
                listener.onImportTaskCompleted();
            }
        }

        private Object getResult() {
            return result;
        }

        private String getSerialCode() {
            return serial;
        }

    }

    //region Functions
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns two lowercase hex digits for one byte, high nibble first. Masking with 0xF keeps
     * negative bytes in range, so -1 (0xFF) gives "ff" and 10 gives "0a".
     */
    private String byteToHex(byte num) {
        char[] hexDigits = new char[2];
        hexDigits[0] = Character.forDigit((num >> 4) & 0xF, 16);
        hexDigits[1] = Character.forDigit((num & 0xF), 16);
        return new String(hexDigits);
    }

    /**
     * Handles the signature dialog result. A bitmap is shown, and the bitmap then shown in
     * signImage is compressed to PNG and stored hex-encoded in ad_firma, two characters per byte.
     * null clears the image and ad_firma. The signature dialog closes either way.
     */
    public void saveSign(Bitmap sign) {
        Bitmap bitmap = null;
        if (sign != null) {
            if (signContainer != null) {
                ImageView iv_sign = signContainer.findViewById(R.id.iv_sign);
                iv_sign.setImageBitmap(sign);
            }
            // convert the signature to hex
            if (signImage != null) {
                bitmap = ((BitmapDrawable) signImage.getDrawable()).getBitmap();
            }
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayHdr = baos.toByteArray();
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < byteArrayHdr.length; i++) {
                    hexString.append(byteToHex(byteArrayHdr[i]));
                }
                ad_firma = hexString.toString();
            }
        } else {
            ad_firma = "";
            if (signContainer != null) {
                ImageView iv_sign = signContainer.findViewById(R.id.iv_sign);
                iv_sign.setImageBitmap(null);
            }
        }
        if (signParent != null) {
            signParent.dismiss();
        }

    }

    /**
     * Builds a snapshot of the header for the insert fragments. The account type is "N" for
     * nominative holders and mTipcon otherwise. Each call creates a new model, so later header
     * changes do not reach fragments that are already open.
     */
    private DocumentHeaderModel getDocumentHeaderInfo() {
        DocumentHeaderModel headerModel = new DocumentHeaderModel();
        headerModel.setAccount_type(adtipint != null && adtipint.equalsIgnoreCase("N") ? "N" : mTipcon);
        headerModel.setAccount_code(mCodcon);
        headerModel.setAccount_key_list(mClikeylis);
        headerModel.setEdit_price_discount(mFlEdiprsc);
        headerModel.setAdhoc_type(mAppgen);

        //DEFAULT LIST FIELD
        headerModel.setList_ass(mAsslis);

        headerModel.setEdit_least_price(mFlUltprz);
        headerModel.setEdit_unit_of_measurement(mFlEditum);
        headerModel.setLeastPriceOn(chkUltprez.isChecked());
        headerModel.setDocument_data(edDatdoc.getText().toString());
        headerModel.setHead_list(mTeslis);
        headerModel.setFlag_increase_existence(mFlcasc);
        headerModel.setGift_type(mFlomagyes);
        headerModel.setFlag_discount_5(mFlscont5);
        headerModel.setFlag_no_increase(noMaggiorazioniIsEnabled);
        headerModel.setGift_management(idattoma);
        headerModel.setBase_list(idlisbas);
        headerModel.setIdflcasc(mFlcasc);
        headerModel.setDocument_reason(mTipdoc);
        headerModel.setDocument_reason_description(reasonDescription);
        headerModel.setAccount_description(mDescli);
        headerModel.setAccount_vat_code(ancodiva);
        headerModel.setAccount_vat_percentage(anperiva);
        headerModel.setJob_order_active(isJobOrderActive);
        headerModel.setJob_order_code(jobOrderCode);
        headerModel.setTask_code(taskCode);
        headerModel.setTask_type_code(taskTypeCode);
        headerModel.setHide_amounts_active(hideAmountsActive);
        headerModel.setCurrency_code(currentCurrencyCode);
        headerModel.setDecimal_price_digits(decimalPriceDigits);
        headerModel.setSecondaryAccountType(mTipnom);
        headerModel.setNumberOfDiscounts(numberOfDiscounts);
        headerModel.setGiftType2(giftType);
        headerModel.setItemDescriptionEditable(itemDescriptionEditable);
        headerModel.setAntipope(antiope);
        headerModel.setAncatope(ancatope);
        headerModel.setGiftChangeActive(enableGiftTypeChanging);
        headerModel.setCustomerMaxDiscount(accountMaxDiscount_gerfrio);
        headerModel.setDecimal_total_row_digits(decimalTotalRowDigits);
        headerModel.setDocumentRowNoteLocked(disableDocumentRowNote);
        headerModel.setRowListEditable(idflglis != null && idflglis.equalsIgnoreCase("S"));
        headerModel.setCloudProperties(viewModel.getCloudProperties().getValue());
        headerModel.setPlaceID(mCoddes);
        return headerModel;
    }

    //SOLUZIONE SCROLL NEGLI EDITTEXT
    private void enableNestedScroll(EditText editText) {
        // While the field has focus, the parent is told not to intercept touches, so the text
        // scrolls instead of the dialog. A scroll action hands control back to the parent and is
        // consumed. Other events return false, so the field still handles them.
        if (editText != null) {
            editText.setOnTouchListener((v, event) -> {
                // Se l'editText ha il focus, disabilita il parent scroll e chiede di mantenere l'eventi
                if (editText.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return false;
            });
        }
    }

    /**
     * Apre un TimePickerDialog e imposta l'orario scelto nella view indicata
     */
    private void setTime(View view) {
        // The picker opens at the current time in 24-hour mode and writes zero-padded HH:mm; for
        // example, 9 and 5 give "09:05".
        Calendar calendar = Calendar.getInstance();
        Date resultdate = new Date();
        calendar.setTime(resultdate);
        TimePickerDialog mTimePickerDialog=new TimePickerDialog(mContext, (timePicker, hourOfDay, minute) -> {
                if (timePicker != null) {
                    String hourText = String.format("%02d:%02d", hourOfDay, minute);
                    ((TextView) view).setText(hourText);
                    updateTotalHours(false);
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        mTimePickerDialog.show();
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The currency is the given code, or the profile's idcodval when that code is empty. Digits
     * default to 3 for prices and row totals and are replaced by the currency's vadecuni and
     * vadectot. A lookup or parse error keeps 3. mCodVal is set only when it is still empty.
     */
    private void manageCurrency(String currencyCode_Document) {
        // Set default currency
        currentCurrencyCode = currencyCode_Document == null || currencyCode_Document.isEmpty() ? mRec.get("idcodval") : currencyCode_Document;
        decimalPriceDigits = 3;
        decimalTotalRowDigits = 3;
        if (currentCurrencyCode != null && !currentCurrencyCode.isEmpty()) {
            try {
                CurrencyModel currency = CurrencyDB.INSTANCE.getCurrency(NewDocFragment.mDbase, UtilityClass.getIDProfilo(mContext), currentCurrencyCode);
                if (currency != null) {
                    decimalPriceDigits = Integer.parseInt(currency.getVadecuni());
                    decimalTotalRowDigits = Integer.parseInt(currency.getVadectot());
                }
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (mCodVal == null || mCodVal.isEmpty()) {
            mCodVal = currentCurrencyCode;
        }
    }

    /**
     * Verifica se se è attivo il controllo dei prezzi centro e in caso rimane sulla pagina e
     * avvisa l'utente che i prezzi sono uguali a zero
     */
    private void checksForPrice(String statodoc, boolean endDoc) {
        // The first row with price 0 that is not of type "DE" stops the scan. WARNING asks and
        // continues the save on OK, and BLOCK only shows the message. With no such row, or no rows
        // at all, the check passes and saveDocument runs again.
        if (mOrderList != null && !mOrderList.isEmpty()) {
            for (Record row : mOrderList) {
                double mvprezzo = UtilityClass.fromStringToDouble(row.get("mvprezzo"));
                String artipart = row.get("artipart");
                if (mvprezzo == 0.0 && !(artipart != null && artipart.equalsIgnoreCase("DE"))) {
                    priceCheckPassed = false;
                    String text = PriceCheckerType.Companion.getMessageWarning(priceCheckerType, mContext);
                    if (priceCheckerType == PriceCheckerType.WARNING) {
                        //AVVISO ALL'UTENTE CHE IL PREZZO E' A ZERO
                        new AlertDialog.Builder(mContext)
                                .setTitle(mRes.getString(android.R.string.dialog_alert_title))
                                .setMessage(text)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    priceCheckPassed = true;
                                    saveDocument(statodoc, endDoc);
                                })
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                    // Empty body
                                })
                                .show();
                    } else if (priceCheckerType == PriceCheckerType.BLOCK) {
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), text, mContext);
                    }
                    return;
                }
            }
            priceCheckPassed = true;
            saveDocument(statodoc, endDoc);
        } else {
            priceCheckPassed = true;
            saveDocument(statodoc, endDoc);
        }
    }

    private void checksForValidDepositPayment(String statodoc, boolean endDoc) {
        // Compares the down payment with the grand total as parsed back from its label. For
        // example, a total of 100.00 with a down payment of 120 shows the alert and stops, while
        // equal values pass and resume saveDocument.
        double totalPriceValue = UtilityClass.fromStringToDouble(txTotaleGenerale != null ? txTotaleGenerale.getText().toString() : "0.0"),
                depositPaymentValue = UtilityClass.fromStringToDouble(edAccont != null ? edAccont.getText().toString() : "0.0");
        if (depositPaymentValue > totalPriceValue) {
            depositPaymentCheckPassed = false;
            new AlertDialog.Builder(mContext)
                    .setTitle(mRes.getString(android.R.string.dialog_alert_title))
                    .setMessage(mContext.getString(R.string.down_payment_alert_message))
                    .setPositiveButton(
                            android.R.string.ok,
                            (dialog, which) -> {
                                // Empty body
                            }
                    )
                    .show();
        } else {
            depositPaymentCheckPassed = true;
            saveDocument(statodoc, endDoc);
        }
    }

    /**
     * Null category values are shown as empty text.
     */
    private void refreshAccountDiscountsSurchargeCategoryView() {
        if (tvAccountDiscountsSurchargeCategoryCode != null && tvAccountDiscountsSurchargeCategoryDescription != null) {
            tvAccountDiscountsSurchargeCategoryCode.setText(accountDiscountsSurchargeCategoryCode == null ? "" : accountDiscountsSurchargeCategoryCode);
            tvAccountDiscountsSurchargeCategoryDescription.setText(accountDiscountsSurchargeCategoryDescription != null ? accountDiscountsSurchargeCategoryDescription : "");
        }
    }

    @Override
    public void onDestroy() {
        // Drops the presenter references, and later uses check them for null.
        super.onDestroy();
        presenter = null;
        orderSummaryPresenter = null;
    }

    //endregion

    public double calcImpivaCarrello(double a, double p) {
        // VAT of an amount at a percentage; for example, 18 at 22 gives 3.96.
        return  a * p / 100;
    }

    /**
     * c is the quantity and percEsc the unit price. Each discount is a signed percentage applied
     * as (1 + s/100), so discounts -10 and -5 on 2 × 10 give 2 × 10 × 0.9 × 0.95 = 17.10.
     */
    public double calcImprigaCarrello(double c, double percEsc, double scont1, double scont2, double scont3, double scont4) {
        return (scont1 / 100 + 1) * percEsc * (scont2 / 100 + 1) * (scont3 / 100 + 1) * (scont4 / 100 + 1) * c;
    }

    public double calcTotriga(double impriga, double impiva) {
        // Row total = net amount + VAT.
        return impriga + impiva;
    }

    /**
     * Grand total = taxable + tax + transport + collection charges; for example, 132.30 + 26.40 +
     * 20 + 0 = 178.70.
     */
    public double calcTotaleGenerale(double a, double b, double c, double d) {
        return a + b + c + d;
    }
}
