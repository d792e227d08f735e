package com.evlatro.idhoc3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.adapter.SearchArtAdapter;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.item.ItemModel2;
import com.evlatro.idhoc3.list.PriceResult;
import java.util.ArrayList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentTransaction;
import com.evlatro.idhoc3.batch.ui.BatchFragment;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.ContractFragmentMaster;
import com.evlatro.idhoc3.list.ListModel;
import java.util.List;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;
import android.widget.SimpleAdapter;
import com.evlatro.idhoc3.item.repository.ItemDB;
import com.evlatro.idhoc3.list.ListDB;
import android.database.DatabaseUtils;
import android.text.Editable;
import android.text.InputType;
import androidx.fragment.app.Fragment;
import android.database.SQLException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Settings from newInstance live in static fields, so every instance reads the values of the
 * latest newInstance call. Per-article state lives in instance fields, filled by the
 * setDatiArticolo overloads and cleared by blankValues. The TextWatcher fields are detached and
 * reattached around every programmatic fill, so writing the fields from code neither resets nor
 * recalculates the price.
 */
public class InsSingleLineFragment extends DialogFragment {
	/** Context resources.   **/
	Resources mRes;
	/**
	 * Row being edited when mTipopen is "E". setDatiArticolo() reads its mv* and ad* keys, such as
	 * mvcodice, mvqtamov and adcodlis, to fill the form.
	 */
	static Record mRowRec;
	/**
	 * Rows of the document being built. Adds append to it in list mode and replace the entry at
	 * mPosrecord in edit mode, and btnRemove deletes at mPosrecord. After each change the whole
	 * list is handed to mFrag.addItemToList.
	 */
	static  ArrayList<Record> mOrderList;
	/**
	 * Database used for every query and price calculation here. Profile-scoped queries also pass
	 * mRec.get("_id").
	 */
	static DatabaseHelper mDbase;
	/**
	 * Raw key_list value of the current article. Its split by ";" goes into mArtKeySplit, and
	 * CalcPrezzoArticolo rebuilds that split from this string when it appends the agent base list.
	 */
	String mArtKey;
	/** Array of calculation keys for ITEM **/
	String [] mArtKeySplit;
	/** Array of calculation keys for CUSTOMER **/
	String [] mCliKeySplit;
	/**
	 * Index into mOrderList of the row edited in mode "E". It is used both to replace that row on
	 * save and to remove it on delete.
	 */
	static int mPosrecord;
	/**
	 * Last record built by UtilityClass.createRecordAdd in addButtonPressed, before it goes into
	 * mOrderList.
	 */
	Record addRec;
	Record addGiftRecord;
	/** article input type: normal or barcode */
	static String mTipinput;
	EditText edQta;
	EditText edPrezzo;
	EditText edUnimis;
    
    /**
     * "S" shows mSpnunimis in place of edUnimis and fills it through gesEditUnimis on each article
     * load. "X" only disables edUnimis. Other values leave the unit as a plain field.
     */
    static String mEditum;

	/**
	 * Document settings from newInstance. mFlediprsc ("P", "S" or "E") decides which price fields
	 * setEditPrzSc makes editable, and mFlultcos drives checkFlagUltprz. mTeslis is the list used
	 * when mCodlis is empty. mAppgen is overwritten by CalcPrezzoArticolo with the value read from
	 * the cloudcau table.
	 */
	static String mFlediprsc;static String mAppgen;static String mAsslis;static String mFlultcos;static String mTeslis;
    /**
     * mTipopen is "L" when adding new rows and "E" when editing mRowRec. mTipcon "C" or "F" picks
     * the statistics type. A non-empty mTipnom sends every price calculation through
     * CalcPrezzoArticolo instead of the customer-based calculation.
     */
    static String mCodnot;static String mCatdoc;static String mTipdoc;static String mTipopen;static String mFlveac;static String mClikeylist;
    static String mCoddes;static String mCodcon;static String mTipcon;static String mTipnom;
    /**
     * Initial checked state of chkUltprz. addBarcode passes it straight to the price calculation
     * instead of reading the checkbox.
     */
    static boolean mActcheckUltprz;
    /**
     * Base list read from the cloudcau table by CalcPrezzoArticolo. CalcPrezzoArticolo uses it
     * whenever mCodlis is empty.
     */
    String mListinoBase;

    /**
     * Value that mOmaggio takes when chkOmag is checked.
     */
    static String mFlomagyes;
    /**
     * "S" enables the fifth discount field, makes the total use five discounts, and zeroes
     * edScont5 after each customer-based price calculation in unitPriceCalculator.
     */
    static String mFlscont5;

	/**
	 * mAttOma decides between the gift switch and the separate gift quantity field (see
	 * showGiftSwitch and setGiftVisibility). When noMaggiorazioniIsEnabled is true, manageSconti
	 * turns every non-zero discount negative.
	 */
	static String mData; private static String mAttOma;static boolean noMaggiorazioniIsEnabled;
	/**
	 * When mAccountVat is non-empty, getVatValue returns mAccountVatPer instead of the article
	 * rate mPeriva. Both account values also go unchanged into every record built by
	 * createRecordAdd.
	 */
	private static String mAccountVat;
	private static String mAccountVatPer;
	
	EditText edNote;
	EditText edCodlot;
	
	LinearLayout layoutCodlot; 
	String mCodlot; 
	/**
	 * Result of the lot check at the start of addButtonPressed. False blocks the add and shows the
	 * lot message.
	 */
	boolean mOkCodlot = false;
	/**
	 * A non-empty value turns on lot handling. For an article whose mFllotart is "S", the lot
	 * field is shown and addButtonPressed requires a non-empty mCodlot.
	 */
	static String mFlcasc;
	/**
	 * Unit the quantity is expressed in, passed to every price and packages calculation. It is set
	 * from arunmis1 on article load, by gesEditUnimis, and by the unit spinner, which also clears
	 * the quantity when the unit changes.
	 */
	String mSettedUm = "";
	
	Button btnStats;
	Button btnContra;
	ImageButton btnPrize;
	Button btnAdd;
	Button btnRemove;
	Button btnBarCodeN;

	Button btnBarCodeCorrente;
	Button btnClose;
	 
	/**
	 * Values of the edited row, read by setDatiArticolo(). mTotrig also receives the total text
	 * computed by the watchers. mContra holds a contract code from the list picker or from the
	 * last PriceResult.
	 */
	String mQtamov;String mPrezzo;String mTotrig;String mContra;
	/**
	 * Unit conversion fields of the current article, passed unchanged to
	 * UtilityClass.calcolaPrezziSconti.
	 */
	String mArmoltip	;String	mCamoltip	;String	mCaoperat	;String	mAroperat	;String	mArprezum	;String	mCacodice	;String	mCaunimis;
	/** The stored total row in base currency **/
	double mTotriga;
	 //definition of the app calculations object
	 PriceResult mPrice;
	 /**
	  * Watcher on the price and all discount fields that recomputes the total. It is built by
	  * setTextWatch, so it is null until that method runs.
	  */
	 TextWatcher mTxTotRiga ; 
	 
	 /**
	  * Profile preferences. get("_id") is the profile id that scopes the queries. Other keys
	  * supply the server address and the credentials used by the sync requests.
	  */
	 Record mRec; 
	 /**
	  * Article fields of the current row. mPeriva and mCodiva come from the article. The total
	  * watchers recompute mImpiva as total times VAT over 100. mImpoiva holds the VAT amount from
	  * UtilityClass.ricalcolaImpiva in addButtonPressed.
	  */
	 String mCodart; String mDesart; String mCodiva; String mPeriva; String mImpiva; double mImpoiva; 
	 String mScont1; String mScont2; String mScont3; String mScont4;  String mScont5;

	 String mUnimis ; String mUnmis2;
	 String mFlomag; String mLissco;
	 /** for mCacodice test (validation) */
	 String mTestCodart = "";
	 /**
	  * Gift flag written into the record: "N" by default, "S" or mFlomagyes when gift is chosen.
	  * In list mode with the separate gift field, "S" also makes the quantity-based calculations
	  * read etGiftValue instead of edQta.
	  */
	 String mOmaggio = "N";
	 // false while fields are being changed programmatically
	 boolean programmaticchange = true;
	 
	/**
	 * Quantity used by the latest price, packages or total calculation. Several methods overwrite
	 * it, so it holds whatever the last one of them computed.
	 */
	private double qta = 0.0;

	/**
	 * txProv and txProvDescri show the producer group code and description under the INGROS key.
	 * txLabelLotti, edCodlot and layoutCodlot show together for lot-managed articles.
	 */
	TextView txTotriga; private TextView txProv;TextView txScont5; TextView txLabelLotti;
	TextWatcher txQta; private TextView txProvDescri;
	Spinner mSpnunimis;

	String mDessup;String mDeslis;
	/**
	 * txDeslis shows the chosen list description. txMovoff shows the signed quantity from
	 * getMovoff. txSincro starts the article sync. txOpenDetail opens the balance detail.
	 */
	TextView txDeslis;TextView txMovoff;private TextView txSincro;private TextView txOpenDetail;
	private TextView tvGiftLabel;
	private View giftSpace;

	/**
	 * mBckText is passed to the statistics dialog as its back text.
	 */
	static String mBckText; static String mTitle;
	
	/**
	 * Background task started by addBarcode.
	 */
	AsyncTask task;
	Dialog dialog;
	Context mContext;
	/**The view of the window*/
	View myView;
	/** The document fragment notified of the added records. **/
	NewDocFragment mFrag;
	GenericChooseDialogFragment dFrag;
	/**
	 * Parser for the current step of the sync chain in updateDatiArticolo. Each step replaces it.
	 */
	private GenericXMLParser parser;
	
	/**
	 * Price list code chosen for the row. When non-empty it wins over mTeslis or mListinoBase in
	 * the price calculation, and over the PriceResult's list code in most record paths. Typing in
	 * the quantity field clears it, except under the INGROS key with a list type selected.
	 */
	String mCodlis;
	//descrizione del gruppo produttore
	private String gpDescri;
	//codice del gruppo produttore
	private String argrupro;
	/** The active custom key value */
	private String customKeyValue;
	/**
	 * Lot flag of the current article. "S" marks a lot-managed article.
	 */
	String mFllotart;
	private String mColli;
	/**
	 * Packages field. It is filled from UtilityClass.calcolaColli and read back as an integer into
	 * the record.
	 */
	EditText edColli;
	EditText edScont1; EditText edScont2; EditText edScont3; EditText edScont4; EditText edScont5;

	// variable needed to know whether or not the article code has been set
	boolean mSettedBarcode = false;
	
	/**
	 * Code and description fields with article suggestions. setArtFilter wires them according to
	 * the input mode.
	 */
	AutoCompleteTextView edCodart;
	AutoCompleteTextView edDesart;
	
	/**
	 * Progress dialog shown while addBarcode runs.
	 */
	private ProgressDialog mProgdialog;
	/**
	 * Callback run after the article download in the sync chain. It moves the chain on to the lots
	 * step.
	 */
	private ExecuteParseHandler callSincroLotti;
	private TextView txValueOnHand;
	private TextView txValueAvailability;
	private EditText etGiftValue;
	private Switch chkOmag;
	
	/**
	 * Cursor of the latest barcode lookup. It is closed at the end of addToTempArray.
	 */
	Cursor mBarcodeCursor;
	CheckBox chkLinksearch;
	/**
	 * Set back to true on every add press. addButtonPressed sets it to false when it shows a
	 * confirmation or lot dialog, so the form is neither blanked nor dismissed while that dialog
	 * waits for an answer.
	 */
	boolean haveToBlank = true;
	// array dynamic needed to add object at the existing barcodes into the db
	ArrayList<Record> tempArray = new ArrayList<Record>();
	/**
	 * Cursor shared by the search adapters and the article loads. setArtFilter and both
	 * setDatiArticolo overloads that take arguments reassign it.
	 */
	Cursor mArtSearchCursor;
	SearchArtAdapter mArtAdapterCode;
	SearchArtAdapter mArtAdapterDesc;

	/**
	 * Units shown by mSpnunimis, each a Record with the key arunmis1. Spinner positions index into
	 * this list.
	 */
	ArrayList<Record> mUnimisArray;
	/**
	 * Callback run after the lots download. It reloads the current article from the database.
	 */
	private ExecuteParseHandler refreshInsSingleHandler;
	private View mContentView;
    private Switch chkUltprz;
    /** The type of article insertion **/
    private String listTypeSelected;
    private Button resetListini;
	private LinearLayout barcodeButtonsBox;

    /**
     * Header settings used for list editing and field rules. It must be set through setHeadInfo
     * before the view is created in edit mode and before any quantity change, because those paths
     * call its getters.
     */
    private DocumentHeaderModel headInfo;
    /**
     * Item model loaded when an article is picked. The list picker requires it.
     */
    private ItemModel2 itemModel2;

	//definition of the object needed to know the article's balance
	private SaldiMagazzino balanceExtractor = null;
	/**
	 * Balance record of the current article, with the keys currentExistence and
	 * currentAvailability. The detail dialog shows it.
	 */
	private Record mBalanceData = null;
	/**
	 * Step of the sync chain in updateDatiArticolo: 0 downloads the article, 1 downloads the lots,
	 * and 2 ends the chain.
	 */
	private int position = -1;
	/**
	 * True under the desup custom key, where the description is edited through a dialog and not
	 * searched.
	 */
	private Boolean mDescriEditable = false;
	/**
	 * Latch set the first time edQta holds a positive value, and never reset in this class. While
	 * it is false, quantity changes reset the price fields instead of recalculating them.
	 */
	private boolean quantityChangedOnce = false;
	/**
	 * True from the start of an add press until blankValues runs. While it is set, quantity edits
	 * do not call unitPriceCalculator.
	 */
	private boolean isSaving = false;
	/** True if the gift switch is shown. **/
	private boolean showGiftSwitch = false;
	/**
	 * Set by the gift-field watcher when etGiftValue is positive. btnBarCodeCorrente then adds a
	 * gift line after the normal one.
	 */
	boolean giftApplied = false;

	/**
	 * Copies every argument into static fields and returns a fragment with no arguments bundle.
	 * Because the values are static, all instances share them, and a later call changes what an
	 * instance already on screen reads next.
	 */
	public static InsSingleLineFragment newInstance(String tipinput,int posrecord,Record rowRec, String flveac,
													String tipcon, String codcon, String tipnom, String coddes, String codnot,
													String catdoc,String tipdoc,String tipopen,String clikeylist,String flediprsc,String appgen,
													String asslis,String flultcos,String editum,boolean actcheckUltprz,String data,
													String teslis,String flcasc,ArrayList<Record> orderlist,String flomagyes,String flscont5,
													String title,String bckText,DatabaseHelper dbase,boolean noMaggiorazioniIsEnabled, String att_oma,
													String accountVat, String accountVatPer){
		InsSingleLineFragment frag = new InsSingleLineFragment();
		 
		InsSingleLineFragment.mTitle	=	title;
		InsSingleLineFragment.mBckText	=	bckText;
		InsSingleLineFragment.mDbase		=	dbase;
		InsSingleLineFragment.mCatdoc		=	catdoc;	 
		InsSingleLineFragment.mTipdoc		=	tipdoc;
		InsSingleLineFragment.mCodcon		=	codcon;
		InsSingleLineFragment.mCoddes		=	coddes;
		InsSingleLineFragment.mTipcon		=	tipcon;
		InsSingleLineFragment.mFlveac		=	flveac;
		InsSingleLineFragment.mCodnot		=	codnot;
		InsSingleLineFragment.mTipopen	=	tipopen;
		InsSingleLineFragment.mClikeylist	=	clikeylist;
		InsSingleLineFragment.mFlediprsc	=	flediprsc;
		InsSingleLineFragment.mAppgen		=	appgen;
		InsSingleLineFragment.mAsslis		=	asslis;
		InsSingleLineFragment.mFlultcos	=	flultcos;
		InsSingleLineFragment.mActcheckUltprz	=	actcheckUltprz;
		InsSingleLineFragment.mData		=	data;
		InsSingleLineFragment.mTeslis		=	teslis;
		InsSingleLineFragment.mOrderList	=	orderlist;
		InsSingleLineFragment.mRowRec		=	rowRec;
		InsSingleLineFragment.mPosrecord	=	posrecord;
		InsSingleLineFragment.mTipinput	=	tipinput;
		InsSingleLineFragment.mTipnom	=	tipnom;
		InsSingleLineFragment.mFlcasc	=	flcasc;
		InsSingleLineFragment.mEditum	=	editum;

		InsSingleLineFragment.mFlomagyes	=	flomagyes;
		InsSingleLineFragment.noMaggiorazioniIsEnabled = noMaggiorazioniIsEnabled;

		InsSingleLineFragment.mAccountVat =	accountVat;
		InsSingleLineFragment.mAccountVatPer = accountVatPer;

		InsSingleLineFragment.mFlscont5	=	flscont5;
		InsSingleLineFragment.mAttOma 	=	att_oma;

		return frag;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sizes the dialog window each time the fragment starts. mRec must already be set, which
		// onCreateView does before onStart.
		DisplayMetrics displaymetrics = getActivity().getResources().getDisplayMetrics();
		if (getDialog().getWindow()!=null) {

            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);

            // full screen on top, keeping the screen on, when configured; otherwise 90% of the screen
            if (mRec.get("search_fullscren").equalsIgnoreCase("S")) {
                getDialog().getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
                getDialog().getWindow().setGravity(Gravity.TOP);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // Integer division runs first. A width of 1080 gives 1080/100 = 10, times 90 = 900
                // pixels, not 972.
                getDialog().getWindow().setLayout(displaymetrics.widthPixels/100*90, displaymetrics.heightPixels/100*90);
            }

		}

	}

    /**
     * Stores the header model. See headInfo for when it must be set.
     */
    public void setHeadInfo(DocumentHeaderModel headInfo) {
        this.headInfo = headInfo;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mContext = getActivity();
		// The document fragment is looked up by tag. When it is absent, rows still go into
		// mOrderList but no list refresh is sent.
		mFrag = (NewDocFragment) getActivity().getSupportFragmentManager().findFragmentByTag("NewDocFragment");
		mRes = getActivity().getResources();
		mRec = UtilityClass.getProfilePreferences(mContext);
		mContentView = inflater.inflate(R.layout.inssingleline_fragment, container, false);
		edCodart = mContentView.findViewById(R.id.edInssingCodart);
		edDesart = mContentView.findViewById(R.id.edInssingDesart);
		edUnimis = mContentView.findViewById(R.id.edInssingUm);
		mSpnunimis = mContentView.findViewById(R.id.spnInssingUm);	
		if (mEditum.equalsIgnoreCase("S")) {
			edUnimis.setEnabled(false);
			edUnimis.setVisibility(View.GONE);
			mSpnunimis.setVisibility(View.VISIBLE);
		}
		if (mEditum.equalsIgnoreCase("X")) {
			edUnimis.setEnabled(false);
		}
		edQta = mContentView.findViewById(R.id.edInssingQta);
		edPrezzo = mContentView.findViewById(R.id.edInssingPrezzo);
		edScont1 = mContentView.findViewById(R.id.edInssingScont1);
		edScont2 = mContentView.findViewById(R.id.edInssingScont2);
		edScont3 = mContentView.findViewById(R.id.edInssingScont3);
		edScont4 = mContentView.findViewById(R.id.edInssingScont4);
		edScont5 = mContentView.findViewById(R.id.edInssingScont5);
		txScont5 = mContentView.findViewById(R.id.txInssingLblSc5);
		chkOmag = mContentView.findViewById(R.id.chkInssingFlomag); // GIFT
		chkUltprz = mContentView.findViewById(R.id.chkInssingUltprz); // RECENT SELLING PRICE
		chkLinksearch = mContentView.findViewById(R.id.chkInssingLinksearch);
		edNote = mContentView.findViewById(R.id.edInssingNote);
		btnPrize = mContentView.findViewById(R.id.BtnInssingPrezzo);
		btnClose = mContentView.findViewById(R.id.BtnActUndo);
		btnAdd = mContentView.findViewById(R.id.BtnInssingBtnadd);
		btnStats = mContentView.findViewById(R.id.BtnInssingBtnstats);
		txValueOnHand = mContentView.findViewById(R.id.tx_ins_single_on_hand_value);
		txValueAvailability = mContentView.findViewById(R.id.tx_ins_single_disp_value);
		txOpenDetail = mContentView.findViewById(R.id.tx_ins_single_detail_icon);
		txSincro = mContentView.findViewById(R.id.tx_ins_single_sincro);		
		btnRemove = mContentView.findViewById(R.id.BtnInssingBtndel);
		btnBarCodeN = mContentView.findViewById(R.id.BtnInsBarCodeN);
		btnBarCodeCorrente = mContentView.findViewById(R.id.BtnInsBarCodeCorrente);
		txTotriga = mContentView.findViewById(R.id.txInssingTotriga);
		txMovoff = mContentView.findViewById(R.id.txInssingMovoff);
		txLabelLotti = mContentView.findViewById(R.id.txLblInssingCodlot);
		edCodlot = mContentView.findViewById(R.id.edInssingCodlot);
		layoutCodlot = mContentView.findViewById(R.id.layoutInssingCodlot);
		tvGiftLabel = mContentView.findViewById(R.id.tv_gift_label);
		etGiftValue = mContentView.findViewById(R.id.et_gift_value);
		giftSpace = mContentView.findViewById(R.id.space_to_gift_switch);
		barcodeButtonsBox = mContentView.findViewById(R.id.buttons_container);
		edColli = mContentView.findViewById(R.id.edInssingColli);
		btnContra= mContentView.findViewById(R.id.btnInssingSelContra);
		txDeslis= mContentView.findViewById(R.id.txInssingDeslis);
		resetListini= mContentView.findViewById(R.id.BtnInssingBtnlists);
		// mClikeylist must be non-null. Its ";"-separated parts are combined with the article keys
		// by UtilityClass.buildReplace in the customer-based price path.
		mCliKeySplit = mClikeylist.split(";");

		edQta.setHint("0");
		txProv = mContentView.findViewById(R.id.tx_ins_single_disp_prov);
		txProvDescri = mContentView.findViewById(R.id.tx_ins_single_disp_prov_descri);

		// First pass over the stats module: hides btnStats when the module is not active. The
		// second read further down decides the final state.
		Record moduleRecord = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

		if(btnStats != null && !moduleRecord.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
			btnStats.setVisibility(View.INVISIBLE);
		}
		
		// The box is visible in both modes; in normal input only its two buttons are hidden. The
		// label starts at 0 because tempArray is empty when the view is built.
		if(barcodeButtonsBox != null){
			if(mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTBARCODE)){
				barcodeButtonsBox.setVisibility(View.VISIBLE);
				UtilityClass.setTextGeneric(mContentView, R.id.BtnInsBarCodeN, "B", mContext.getString(R.string.txInssingBtnAdd)+ " 0 barcode");
		    	UtilityClass.setTextGeneric(mContentView, R.id.BtnInsBarCodeCorrente, "B", mContext.getString(R.string.txInssingBtnRemoveAddcurrent));
		    	btnBarCodeN.setVisibility(View.VISIBLE);
		    	btnBarCodeCorrente.setVisibility(View.VISIBLE);
			} else {
				barcodeButtonsBox.setVisibility(View.VISIBLE);
				btnBarCodeN.setVisibility(View.INVISIBLE);
				btnBarCodeCorrente.setVisibility(View.INVISIBLE);
			}		
		}
		
		// An mAttOma value other than null, empty, "N" or "S" selects the separate gift quantity
		// field. With such a value, a list-mode add creates up to two rows, one for edQta and one
		// for etGiftValue.
		showGiftSwitch = mAttOma == null || mAttOma.isEmpty()
				|| mAttOma.equalsIgnoreCase("N")
				|| mAttOma.equalsIgnoreCase("S");

		if(mTipopen != null && mTipopen.equalsIgnoreCase("L")) {
			// LISTINO
			if(etGiftValue != null &&  tvGiftLabel != null && giftSpace != null && chkOmag != null) {

				setGiftVisibility(mAttOma, "L");

				// Only list mode installs the watcher that sets giftApplied.
				setTextWatchGift();

			}
		} else if (mTipopen.equalsIgnoreCase("E")) {
			// MODIFICA
			UtilityClass.setTextGeneric(mContentView, R.id.BtnInssingBtndel, "B", "ELIMINA RIGA");
			UtilityClass.setTextGeneric(mContentView, R.id.txInssingleLineTitle, "T", "MODIFICA ARTICOLO");
			btnRemove.setTypeface(Typeface.DEFAULT_BOLD);
			btnRemove.setVisibility(View.VISIBLE);

			// In edit mode an mAttOma of "E" matches none of the setGiftVisibility branches, so
			// the layout's own visibility stays.
			setGiftVisibility(mAttOma, "E");
		}
		
		// A null record or an active stats module shows the button. This overrides the first pass
		// above.
		moduleRecord = UtilityClass.getActiveModules(mContext, mRec.get("_id"));
		if(moduleRecord == null || moduleRecord.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
			if(btnStats != null) {
				btnStats.setVisibility(View.VISIBLE);
			}
		} else {
			if(btnStats != null) {
				btnStats.setVisibility(View.INVISIBLE);
			}
			
		}

		// Shared balance helper. setParameter must be called for each article before
		// getBalanceRecord.
		balanceExtractor = SaldiMagazzino.getInstance();

		// Order matters here. setTextWatch and setTextWatchQta create mTxTotRiga and txQta, which
		// the edit-mode fill below detaches and reattaches.
		checkFlagUltprz();
		setTextWatch();
		setTextWatchQta();
		
		// Edit mode fills the form from mRowRec, then sets which price fields accept input.
		if (mTipopen.equalsIgnoreCase("E")) {
			
			setDatiArticolo();
			setEditPrzSc();		
			
		}

		// On focus loss a non-zero value is rewritten with the digit count for its kind; zero or
		// unparseable text stays as typed. Discounts go through manageSconti first, so with
		// noMaggiorazioniIsEnabled a typed 5 becomes -5.0 before formatting.
		View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				if (!hasFocus) {
					// In case of loss of focus we format the value inserted

					EditText edit = (EditText) view;

					try {
						double value = UtilityClass.fromStringToDouble(edit.getText().toString());

						if (value != 0) {
							String temp = String.valueOf(value);

							String typeOfValue;

							// Fields are told apart by reference. Quantity and gift use quantity
							// digits, price uses price digits, and every other field is treated as
							// a discount.
							if (edit == edQta || edit == etGiftValue) {
								typeOfValue = "Q";
							} else if (edit == edPrezzo) {
								typeOfValue = "P";
							} else {
								typeOfValue = "S";
								temp = manageSconti(edit);
							}

							edit.setText(UtilityClass.format(temp, UtilityClass.getDigits(typeOfValue)).trim());

						}
					} catch (NumberFormatException nfE) {
					}
				}
			}
		};

		// One listener serves all eight numeric fields.
		edScont1.setOnFocusChangeListener(onFocusChangeListener);
		edScont2.setOnFocusChangeListener(onFocusChangeListener);
		edScont3.setOnFocusChangeListener(onFocusChangeListener);
		edScont4.setOnFocusChangeListener(onFocusChangeListener);
		edScont5.setOnFocusChangeListener(onFocusChangeListener);
		edQta.setOnFocusChangeListener(onFocusChangeListener);
		etGiftValue.setOnFocusChangeListener(onFocusChangeListener);
		edPrezzo.setOnFocusChangeListener(onFocusChangeListener);

		// checkCustomKey must run first. It sets mDescriEditable, which decides whether
		// setArtFilter installs the description search.
		checkCustomKey();
		setArtFilter();

		// getTipoSearch reads this box, so toggling it rebuilds the adapters with the new search
		// type.
		chkLinksearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


					setArtFilter();

			}
		});

		// Checking the switch uses mFlomagyes rather than a fixed "S". Unchecking sets "N".
		chkOmag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					mOmaggio = mFlomagyes;
				} else {
					mOmaggio = "N";
				}
			}
		});

		btnStats.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// checkModulesForMenu also hides the button when the module is off. A counterpart
				// type other than "C" or "F" leaves statsType empty. The article code is passed
				// only when one is loaded.
				if(checkModulesForMenu().equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
					String statsType = "";
					if (mTipcon.equalsIgnoreCase("C")) {
						statsType = UtilityClass.TIPSTATSSINGCLI;
					}

					if (mTipcon.equalsIgnoreCase("F")) {
						statsType = UtilityClass.TIPSTATSSINGFOR;
					}
					if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
						UtilityClass.callStatisticheDialogFragment(getActivity(), mCodcon, mCoddes, mTipcon, mCacodice, "",
								statsType, mTipdoc, mData, mTeslis, "Statistiche", mBckText, mDbase, mAttOma, headInfo);
					} else {
						UtilityClass.callStatisticheDialogFragment(getActivity(), mCodcon, mCoddes, mTipcon, "", "", statsType,
								mTipdoc, mData, mTeslis, "Statistiche", mBckText, mDbase, mAttOma, headInfo);
					}
				}
			}
		});

		// Recomputes the price and discounts of the current article on demand.
		btnPrize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				unitPriceCalculator();
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDialog().dismiss();

			}
		});
		

		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isSaving stays true until blankValues runs, so the reformatting of edQta below
				// does not start a recalculation.
				isSaving = true;
				// Both values are parsed and rewritten with two digits before the checks below
				// read them back.
				String temporaryValue = String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString()));
				String giftValue = String.valueOf(UtilityClass.fromStringToDouble(	etGiftValue != null ? etGiftValue.getText().toString() : "0.0"));

				edQta.setText(UtilityClass.format(temporaryValue,2).trim());
				etGiftValue.setText(UtilityClass.format(giftValue,2).trim());

				// The row is refused when the quantity is empty or zero and, in list mode, the
				// gift value is too. In edit mode a zero quantity alone is enough. For example,
				// list mode with quantity 0 and gift 2 passes, while edit mode with quantity 0
				// does not. Other mTipopen values skip this check.
				if (	(	
						(edQta.getText().toString().equalsIgnoreCase("")||UtilityClass.fromStringToDouble(edQta.getText().toString().trim())==0) 
						&& mTipopen != null
						&& mTipopen.equalsIgnoreCase("L")
						&& (etGiftValue.getText().toString().equalsIgnoreCase("")||UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim())==0))
						
					 
					 	|| ((edQta.getText().toString().equalsIgnoreCase("")||UtilityClass.fromStringToDouble(edQta.getText().toString().trim())==0)
					 		 	   && mTipopen != null
						           && mTipopen.equalsIgnoreCase("E")
					 	   )
					 	
					 ) {
					UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title), mRes.getString(R.string.msg_quantity_different, "0"), mContext);

				} else if (isDiscountOverLimit()){

					// Rejected when UtilityClass.isOverLimit reports a discount over the limit
					// that isDiscountOverLimit passes to it.
					UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title), mRes.getString(R.string.discount_limit, "9.999,99"), mContext);

				} else {

					// Reset for this press. addButtonPressed clears it when it opens a dialog.
					haveToBlank = true;
					if (mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTNORMAL)) {
						// Normal input adds only after an article is loaded, which sets mCacodice.
						if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
							haveToBlank = true;
							// With the separate gift field in list mode, the quantity row is
							// forced to non-gift; otherwise mOmaggio keeps the switch state. For
							// quantity 10 and gift 2, the first addButtonPressed adds 10 with "N"
							// and the second adds 2 with "S", because addButtonPressed reads
							// etGiftValue when mOmaggio is "S" in that mode.
							mOmaggio = 	 (mTipopen != null
												&& mTipopen.equalsIgnoreCase("L")
												&& !showGiftSwitch)
										? mOmaggio = "N"
										: mOmaggio;

							// A zero quantity skips the normal row, so quantity 0 with gift 2 adds
							// only the gift row.
							if (edQta != null && !edQta.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0) {
									addButtonPressed();
							}
							if(!showGiftSwitch && mTipopen != null && mTipopen.equalsIgnoreCase("L") && etGiftValue !=null ) {

								if(!etGiftValue.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim()) != 0) {
									mOmaggio = "S";
									addButtonPressed();
									// mOmaggio goes back to "N" after the gift row, so later
									// calculations read edQta again.
									mOmaggio = "N";
								}
							}
							// The form is blanked only when no dialog is pending. A pending
							// confirmation blanks the form itself after its recalculate button is
							// pressed.
							if (haveToBlank) {
								blankValues();
							}
						}
					}

					if (mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTBARCODE)) {
						// Barcode input adds only once a setDatiArticolo overload has set
						// mSettedBarcode.
						if (mSettedBarcode) {

							mOmaggio = 	 (mTipopen != null
									&& mTipopen.equalsIgnoreCase("L")
									&& !showGiftSwitch)
									? mOmaggio = "N"
									: mOmaggio;

							if (edQta != null && !edQta.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0) {
								addButtonPressed();
							}
							// As in normal input, the gift line is added only for a non-zero gift
							// quantity.
							if(!showGiftSwitch && mTipopen != null && mTipopen.equalsIgnoreCase("L")
									&& UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim()) != 0) {
								mOmaggio = "S";
								addButtonPressed();
								mOmaggio = "N";
							}
						}
					}
					// Reached after every valid press unless a confirmation or lot message is
					// pending, even when nothing was added, for example with no article code in
					// normal input.
					if (haveToBlank) {
						getDialog().dismiss();
					}
				}
			}
		});

		btnBarCodeCorrente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Adds the loaded article without closing the dialog. In list mode the first row
				// is always non-gift, whatever the switch says, and a gift row follows when
				// etGiftValue was positive. mSettedBarcode then goes false, so another article
				// must be loaded before the next press. No zero-quantity check runs here.
				if(mSettedBarcode){
					mOmaggio = 	 (mTipopen != null
							&& mTipopen.equalsIgnoreCase("L"))
							? mOmaggio = "N"
							: mOmaggio;
					addButtonPressed();
					mSettedBarcode=false;
					if(giftApplied && mTipopen != null
							&& mTipopen.equalsIgnoreCase("L")) {
							mOmaggio = "S";
							addButtonPressed();
							mOmaggio = "N";
					}
				}

			}
		});

		// Prices and appends every scanned barcode in tempArray; see addBarcode.
		btnBarCodeN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addBarcode();
			}
		});
		btnRemove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion works only for an edited row in normal input with the document fragment
				// present. The row at mPosrecord is removed and the list is refreshed.
				if (mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTNORMAL) && mTipopen.equalsIgnoreCase("E") && (mFrag != null)) {
					mOrderList.remove(mPosrecord);
					mFrag.addItemToList(mOrderList);
					getDialog().dismiss();
				}
			}
		});
		

		edCodlot.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// On touch-down with an article loaded, opens the lot selection and passes mCodart
				// under the cacodice key, together with the quantity, unit and current lot.
				// Returning true consumes every touch, so the field never takes focus or shows a
				// keyboard.
				if (event.getAction() == MotionEvent.ACTION_DOWN && mCodart != null && !mCodart.equalsIgnoreCase("")) {

					Bundle mBundle = new Bundle();
					mBundle.putString("cacodice", mCodart);
					mBundle.putString("qtamov", edQta.getText().toString());
					mBundle.putString("unmis", mSettedUm);
					mBundle.putString("codlot", mCodlot);
					BatchFragment batchFragment = BatchFragment.newInstance(mBundle, mDbase);
					batchFragment.setOrderList(mOrderList);
					FragmentVisualizer dialog = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.batch_title_label).toUpperCase(), "batch_fragment", new String []{"OK"}, null);
					dialog.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "batch_fragment");
					dialog.setChildFragment(batchFragment);
					dialog.setDialogPercentageDimensions(75, 90);
				}

				return true;
			}
		});
		
		txOpenDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the balance detail of the loaded article. mBalanceData was filled by the
				// last article load.
				if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
					
					ArticoliAnagFragmentDetail subChild = ArticoliAnagFragmentDetail.newInstance(mBalanceData, "InsSingleLineFragment");
					
					FragmentVisualizer dialog = FragmentVisualizer.newInstance(0, 0, getString(R.string.tx_store_balance_title), "ArticoliAnagFragmentDetail", null, null);
					FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
					dialog.setChildFragment(subChild);
					dialog.show(ft, "FragmentVisualizer");
					
				}
				
			}
		});
		
		
		
		txSincro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// After confirmation, the sync chain in updateDatiArticolo starts from step 0 with
				// the loaded article code.
				if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
					Button btnYes, btnno;

					View dialogView = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, getString(R.string.msg_sincro_single_item), 2, new String[]{getString(R.string.txTextYesProfilo), getString(R.string.txTextNoProfilo)}, false, "GenericChooseDialogFragment");
					
					btnYes = dialogView.findViewById(R.id.BtnDialog1);
					btnno = dialogView.findViewById(R.id.BtnDialog2);

					btnYes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// Resetting the step makes the chain start with the article download,
							// even after an earlier run ended at step 2.
							position = 0;
							updateDatiArticolo(mCacodice);
							DialogFragment dialogf = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
							dialogf.dismiss();
						}
					});
					
					btnno.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							
							
							DialogFragment dialogf = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
							dialogf.dismiss();
							
						}
					});
					
				}
				
					
				
			}
		});
		
		
		// Creates the two sync callbacks. updateDatiArticolo passes them to the parser, so this
		// must run before any sync starts.
		setHandlers();
		// The profile's version value decides the stock display. At or above 300.001, an
		// idsemaforo preference of "S" hides the on-hand value and the detail icon, and any other
		// value shows both. Below that, only the on-hand value is shown and the detail icon keeps
		// its layout visibility.
		if( UtilityClass.fromStringToDouble( UtilityClass.getPreferenceSel( mContext, UtilityClass.KEYMODVERSIONE ) ) >= 300.001) {
			
			String preference = UtilityClass.getPreferenceSel(mContext, "idsemaforo");

			if(preference != null && preference.equalsIgnoreCase("S") ) {
				if(txValueOnHand != null) {
					txValueOnHand.setVisibility(View.INVISIBLE);
				}
				if(txOpenDetail != null) {
					txOpenDetail.setVisibility(View.INVISIBLE);
				}
			} else {
				if(txValueOnHand != null ) {
					txValueOnHand.setVisibility(View.VISIBLE);
				}
				if(txOpenDetail != null ) {
					txOpenDetail.setVisibility(View.VISIBLE);
				}
			}
	
		}  else {	
			if(txValueOnHand != null) {
				txValueOnHand.setVisibility(View.VISIBLE);
			}
		}


		btnContra.setOnClickListener(v -> {
			Log.i("LIST","Listini");

			// The list picker opens only when the header allows list editing, the INGROS key is
			// active and an article load has set itemModel2.
			if ((txDeslis != null) && (headInfo.isRowListEditable()) && (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext)) && (itemModel2 != null)) {


				FragmentVisualizer listTarget = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.list_select_title), "list_selection", null, null);
				ContractFragmentMaster frag1 = new ContractFragmentMaster(headInfo, itemModel2, mDbase);
				frag1.setOnSelectedItemListener(pos -> {

					// The price button hides on every callback, even when nothing valid was
					// picked. resetListini shows it again.
					btnPrize.setVisibility(View.GONE);

					List<ListModel> array = frag1.getPriceList();

					// A pos of -1 or an empty list changes nothing, but the picker still closes
					// below.
					if ((pos != -1) && (array != null) && (!array.isEmpty())) {

						UtilityClass.closeKeyboard((main_activity) mContext,frag1.getView());

						if (array.get(pos) != null) {
							String lscodlis = array.get(pos).getLscodlis();
							String lsdeslis = array.get(pos).getLsdeslis();
							String lstiplis = array.get(pos).getLstiplis();

							// List type "C" fills mContra and clears mCodlis, so the calculation
							// falls back to mTeslis. Any other type sets mCodlis and leaves
							// mContra as it was.
							if ((lstiplis != null) && (lstiplis.equalsIgnoreCase("C"))) {
								mContra = (lscodlis == null) ? "" : lscodlis;
								mCodlis = "";
							} else
								mCodlis = (lscodlis == null) ? "" : lscodlis;

							mDeslis = (lsdeslis == null) ? "" : lsdeslis;
							// Saved before configurePriceAndDiscountView, so a "C" type locks the
							// price and discounts at once. A non-null type also stops automatic
							// recalculation in txQta.
							listTypeSelected = array.get(pos).getLstiplis();

							configurePriceAndDiscountView(headInfo.getFlag_discount_5(),headInfo.getEdit_price_discount());

							if (txDeslis != null) txDeslis.setText(mDeslis);
						}

						// Under the INGRO preference, the picked row's price and four discounts
						// are copied in; otherwise they are set to formatted zeros. The packages
						// field becomes 0 in both cases. These writes run mTxTotRiga where it is
						// attached, so the total follows them.
						if (customKeyValue != null && customKeyValue.equalsIgnoreCase("INGRO")) {
							edPrezzo.setText(UtilityClass.format(array.get(pos).getDlprezzo(), UtilityClass.getDigits("P")).trim());
							edScont1.setText(UtilityClass.format(array.get(pos).getDlscont1(), UtilityClass.getDigits("S")).trim());
							edScont2.setText(UtilityClass.format(array.get(pos).getDlscont2(), UtilityClass.getDigits("S")).trim());
							edScont3.setText(UtilityClass.format(array.get(pos).getDlscont3(), UtilityClass.getDigits("S")).trim());
							edScont4.setText(UtilityClass.format(array.get(pos).getDlscont4(), UtilityClass.getDigits("S")).trim());
							edColli.setText("0");
						} else {

							edPrezzo.setText(UtilityClass.format("0,00", UtilityClass.getDigits("P")).trim());
							edScont1.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
							edScont2.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
							edScont3.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
							edScont4.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
							edColli.setText("0");

						}

					}
					listTarget.dismiss();
				});

				listTarget.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(),"FragmentVisualizer");
				listTarget.setChildFragment(frag1);
				listTarget.setDialogPercentageDimensions(40,65);
			}
	});

		resetListini.setOnClickListener(v -> {
			// Only for the INGRO preference: drops the chosen list, shows the price button,
			// recalculates from the default list and reapplies the header rules with no list type.
			if (customKeyValue.equalsIgnoreCase("INGRO")) {
				mCodlis = null;
				listTypeSelected = null;
				btnPrize.setVisibility(View.VISIBLE);
				unitPriceCalculator();
				configurePriceAndDiscountView(headInfo.getFlag_discount_5(),headInfo.getEdit_price_discount());
			}

		});
		
		return mContentView;
	}

    /**
     * Sets which price fields the user may edit, based on the discount mode editPriceDiscount. "P" enables
     * only the price, "S" only the five discounts, and "E" both. Any other value disables all of
     * them. A null editPriceDiscount leaves every field as it was.
     */
    private void configurePriceAndDiscountView(String flagDiscount5, String editPriceDiscount) {
        headInfo.getNumberOfDiscounts();
        if (editPriceDiscount != null){
            boolean readOnly= false;
            // Under the INGROS custom key, a selected list type of "C" makes price and discounts
            // read-only whatever editPriceDiscount says.
            if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext)) {
                //check cod
                if (listTypeSelected != null) {
                    readOnly = listTypeSelected.equalsIgnoreCase(
                            "C"
                    );
                }
            }
            // Example: mode "E" with list type "C" under the INGROS key disables all six fields,
            // while mode "E" with no list type enables all six. Unlike setEditPrzSc, this changes
            // neither input types nor watchers.
            edPrezzo.setEnabled((editPriceDiscount.equals("P") || editPriceDiscount.equals("E")) && !readOnly);
            edScont1.setEnabled((editPriceDiscount.equals("S") ||  editPriceDiscount.equals("E")) && !readOnly);
            edScont2.setEnabled((editPriceDiscount.equals("S") ||  editPriceDiscount.equals("E")) && !readOnly);
            edScont3.setEnabled((editPriceDiscount.equals("S") ||  editPriceDiscount.equals("E")) && !readOnly);
            edScont4.setEnabled((editPriceDiscount.equals("S") ||  editPriceDiscount.equals("E")) && !readOnly);
            edScont5.setEnabled((editPriceDiscount.equals("S") ||  editPriceDiscount.equals("E")) && !readOnly);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (edCodart != null) {
            edCodart.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state rather than forcing it open. Here it runs
            // once, right after the code field takes focus.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Three cases. Null, empty or "S" shows the gift switch. "N" makes the switch and its spacer
     * invisible but keeps their space. "E" in list mode shows the gift quantity field instead of
     * the switch. Any other combination changes no visibility.
     */
    private void setGiftVisibility(String flagOmaggio, String openType) {
        if (flagOmaggio == null || flagOmaggio.isEmpty() || flagOmaggio.equalsIgnoreCase("S")) {
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.VISIBLE);
            chkOmag.setVisibility(View.VISIBLE);
        } else if (flagOmaggio.equalsIgnoreCase("N")) {
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.INVISIBLE);
            chkOmag.setVisibility(View.INVISIBLE);

        } else if ( flagOmaggio.equalsIgnoreCase("E") &&
                openType != null && openType.equalsIgnoreCase("L") ) {
            etGiftValue.setVisibility(View.VISIBLE);
            tvGiftLabel.setVisibility(View.VISIBLE);
            giftSpace.setVisibility(View.GONE);
            chkOmag.setVisibility(View.GONE);
        }
    }

    private void unitPriceCalculator() {

        // With mTipnom set, the agent path in CalcPrezzoArticolo prices the article and the result
        // goes to the fields. Otherwise the article must exist in the articles table before the
        // customer-based calculation runs.
        if(mTipnom != null && !mTipnom.equalsIgnoreCase("")){
            if(mCacodice!=null) {
                CalcPrezzoArticolo();
                // The list, contract and discount-list codes come from the agent result and
                // replace the row's current ones.
                mCodlis = mPrice.getCodlis();
                mContra = mPrice.getContra();
                mLissco = mPrice.getLissco();
                UtilityClass.setPriceResult(edPrezzo, edScont1, edScont2, edScont3, edScont4, txTotriga, txDeslis, mPrice, mDeslis);

                // Discounts are rewritten through manageSconti after setPriceResult, so the sign
                // rule also applies to calculated values.
                edScont1.setText(UtilityClass.format(manageSconti(edScont1), UtilityClass.getDigits("S")).trim());
                edScont2.setText(UtilityClass.format(manageSconti(edScont2), UtilityClass.getDigits("S")).trim());
                edScont3.setText(UtilityClass.format(manageSconti(edScont3), UtilityClass.getDigits("S")).trim());
                edScont4.setText(UtilityClass.format(manageSconti(edScont4), UtilityClass.getDigits("S")).trim());
            }

        }else if(mCacodice != null && !mCacodice.equalsIgnoreCase("")) {

            // Removing before adding keeps a single copy of txQta. TextView keeps every watcher it
            // is given, so a second add would make it fire twice.
            edQta.removeTextChangedListener(txQta);
            edQta.addTextChangedListener(txQta);
            // verifica se il codice esiste
            Tabella mTable = mDbase.getArticoliTable();
            String[] mFields = new String[]{"cacodice"};
            String mWhere = "cacodice =?";
            String[] mWhereArgs = new String[]{mCacodice};
            Cursor cArt = mDbase.execQuery(mTable, mFields, mWhere, mWhereArgs, null, null, null, mRec.get("_id"));
            int artCount = cArt.getCount();
            cArt.close();
            if (artCount > 0) {
                // calcolo colli
                if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && InsSingleLineFragment.mTipopen != null && InsSingleLineFragment.mTipopen.equalsIgnoreCase("L")){
                    qta = UtilityClass.fromStringToDouble(etGiftValue.getText().toString());
                } else {
                    qta = UtilityClass.fromStringToDouble(edQta.getText().toString());
                }

                edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));
                // Both customer and article keys feed the lookup here. CalcPrezzoArticolo uses
                // only the article keys.
                String mGenpre = UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext);
                String mQta = String.valueOf(qta);
                String mDataQuery = UtilityClass.getDataForQuery(mData);
                // This local shadows the field. A non-empty field value wins; otherwise the
                // document list mTeslis is used. For example, an empty this.mCodlis with mTeslis
                // set gives mTeslis.
                String mCodlis = InsSingleLineFragment.mTeslis;
                if(this.mCodlis!=null && !this.mCodlis.isEmpty()){
                    mCodlis = this.mCodlis;
                }
                mPrice = UtilityClass.calcolaPrezziSconti(mGenpre, this.mSettedUm, mQta, mDataQuery, mCodlis, InsSingleLineFragment.mAppgen, InsSingleLineFragment.mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, this.mCacodice, InsSingleLineFragment.mTipcon, InsSingleLineFragment.mCodcon, mDbase, this.mArprezum, this.mUnimis, this.mUnmis2, this.mCaunimis, this.mArmoltip, this.mAroperat, this.mCamoltip, this.mCaoperat, this.mCodart, this.mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
                // The field keeps the result's list code, falling back first to its previous value
                // and then to "". It is never left null here.
                String mCurrentListino = mPrice.getCodlis();
                if (mCurrentListino == null || mCurrentListino.isEmpty()){
                    mCurrentListino = this.mCodlis;
                }

                if (mCurrentListino == null){
                    mCurrentListino = "";
                }

                this.mCodlis = mCurrentListino;

                mContra = mPrice.getContra();
                mLissco = mPrice.getLissco();
                mDeslis = mPrice.getDeslis();

                // The two replaces turn a grouped decimal text into a plain one: 1.234,56 would
                // become 1234.56.
                if (mFlscont5.equalsIgnoreCase("S")){
                    edScont5.setText(
                            UtilityClass.format(
                                    String.valueOf("0")
                                    , UtilityClass.getDigits("V")
                            ).replace(".", "").replace(",", ".")
                    );
                }

                UtilityClass.setPriceResult(edPrezzo, edScont1, edScont2, edScont3, edScont4, txTotriga, txDeslis, mPrice, mDeslis);
                edScont1.setText(UtilityClass.format(manageSconti(edScont1), UtilityClass.getDigits("S")).trim());
                edScont2.setText(UtilityClass.format(manageSconti(edScont2), UtilityClass.getDigits("S")).trim());
                edScont3.setText(UtilityClass.format(manageSconti(edScont3), UtilityClass.getDigits("S")).trim());
                edScont4.setText(UtilityClass.format(manageSconti(edScont4), UtilityClass.getDigits("S")).trim());
            } else {
                // Shown when the code is not found. OK closes the dialog fragment found by the
                // GenericChooseDialogFragment tag.
                Button btnAdd = (Button) UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMessageNoCodart), 1, new String[]{mRes.getString(R.string.txActOk)}, false).findViewById(R.id.BtnDialog1);
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
                    }});
            }
        } else {
            // The same message appears when no article code is set.
            Button btnAdd = (Button) UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMessageNoCodart), 1, new String[]{mRes.getString(R.string.txActOk)}, false).findViewById(R.id.BtnDialog1);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
                }});
        }
    }

    /** applies the custom key settings to the article fields */
    private void checkCustomKey(){
        // check custom key for set edtxDesart
        customKeyValue = UtilityClass.getPreferenceSel(mContext, "customkey");

        // Outside the INGRO preference the list reset button is removed from the layout.
        if(customKeyValue == null || !customKeyValue.equalsIgnoreCase("INGRO")){
            resetListini.setVisibility(View.GONE);
        }
        // description not searchable: a click opens a dialog to edit it
        if(customKeyValue!=null && customKeyValue.equalsIgnoreCase("desup")) {
            // The link-search box is hidden and narrowed to 8 dp.
            chkLinksearch.setVisibility(View.INVISIBLE);
            chkLinksearch.setWidth(UtilityClass.fromDpToPx(8, mContext));
            edDesart.setFocusable(false);
            edDesart.setCursorVisible(false);
            edDesart.setSingleLine(true);
            // setArtFilter reads this flag and then skips the description adapter. checkCustomKey
            // runs before it in onCreateView.
            mDescriEditable = true;
            edDesart.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    //Dialog description
                    if( (!edCodart.getText().toString().isEmpty() &&
                            !edCodart.getText().toString().equalsIgnoreCase(""))){

                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View view1 = factory.inflate(R.layout.dialog_insert_text, null);
                        final EditText ed_text = (EditText) view1.findViewById(R.id.ed_insert_text);

                        /* allows max 40 chars in textbox */
                        InputFilter inputFilter = new InputFilter.LengthFilter(40);
                        // At most 40 characters can be entered. The OK button stores the text in
                        // mDesart, which becomes the row description.
                        ed_text.setFilters(new InputFilter[]{inputFilter});
                        ed_text.setText(edDesart.getText().toString());

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(view1)
                                .setTitle(R.string.change_description_dialog_title)
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) { }
                                })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDesart = ed_text.getText().toString();
                                        edDesart.setText(mDesart);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        // The dialog is not cancelable, so back or a tap outside does not close
                        // it; only its two buttons do.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            });

        }
    }

    // share method to add/replace codlot
    public void setCodlot(String codlot){
        // Stores the chosen lot. A null lot shows as empty text but mCodlot stays null;
        // addButtonPressed treats null and empty the same way.
        mCodlot = codlot;
        if(codlot!=null){
            edCodlot.setText(codlot);
        } else {
            edCodlot.setText("");
        }
    }

    public String checkModulesForMenu(){

        // Hides btnStats when the stats module is inactive, and returns the module value for the
        // caller to compare.
        Record rModuli =  UtilityClass.getActiveModules(mContext, mRec.get("_id"));
        // verify if stats module is active
        if (!rModuli.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            btnStats.setVisibility(View.INVISIBLE);
        }

        return rModuli.get(UtilityClass.KEYMODSTATS);
    }

    /** check flag use last price */
    public void checkFlagUltprz(){

        // Each recognised value applies mActcheckUltprz. "X" hides the checkbox while still
        // applying it, and "S" and "N" show it. Any other value leaves the checkbox as laid out.
        if(mFlultcos.equalsIgnoreCase("X")){
            chkUltprz.setVisibility(View.INVISIBLE);
            chkUltprz.setChecked(mActcheckUltprz);
        } else {
            if(mFlultcos.equalsIgnoreCase("S")) {
                chkUltprz.setVisibility(View.VISIBLE);
                chkUltprz.setChecked(mActcheckUltprz);
            }
            if(mFlultcos.equalsIgnoreCase("N")) {
                chkUltprz.setVisibility(View.VISIBLE);
                chkUltprz.setChecked(mActcheckUltprz);
            }
        }
    }

    /** articles filter for edCodart and edDesart */
    public void setArtFilter() {

        // Suggestions are wired only in normal input. The query selects every article column, with
        // cacodice aliased to _id as cursor adapters need, ordered by code.
        if(mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTNORMAL)) {
            Tabella mTable = mDbase.getArticoliTable();
            String[] mFields = new String[]{"cacodice as _id,*"};
            // The old cursor is closed first, because this method runs again on each link-search
            // toggle.
            if (mArtSearchCursor != null) mArtSearchCursor.close();
            mArtSearchCursor = mDbase.execQuery(mTable, mFields, null, null, null, null, "cacodice", mRec.get("_id"));

            mArtAdapterCode = new SearchArtAdapter(mContext, mArtSearchCursor, mRec.get("_id"), getTipoSearch("C"), mDbase);
            edCodart.setAdapter(mArtAdapterCode);
            // Suggestions start after one character.
            edCodart.setThreshold(1);
            // open the list at click if cacodice field is empty
            edCodart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field opens the suggestion list on click.
                    if(edCodart.getText().toString().equals(""))
                        edCodart.showDropDown();
                }
            });

            edCodart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // A pick fills the article and reapplies the edit rules. It clears the
                    // quantity only after a positive quantity was typed once, and it always clears
                    // the gift value. Clearing edQta runs txQta, which resets the price fields.
                    setDatiArticolo(parent, itemView, position, id);
                    setEditPrzSc();
                    if(edQta!=null) {
                        if (quantityChangedOnce) {
                            edQta.setText("");
                        }
                    }
                    if(etGiftValue!=null)
                        etGiftValue.setText("");
                }
            });


            // isValid ignores the typed text and checks mTestCodart, which a pick sets. Every
            // check clears mTestCodart afterwards.
            edCodart.setValidator(new AutoCompleteTextView.Validator() {
                @Override
                public boolean isValid(CharSequence text) {
                    Tabella mTable = mDbase.getArticoliTable();
                    String[] mFields = new String[]{"cacodice"};
                    String mWhere = "cacodice =?";
                    String[] mWhereArgs = new String[]{mTestCodart};
                    Cursor cArt = mDbase.execQuery(mTable, mFields, mWhere, mWhereArgs, null, null, null, mRec.get("_id"));
                    if (cArt.getCount()>0){
                        mTestCodart = "";
                        cArt.close();
                        return true;
                    } else {
                        cArt.close();
                        mTestCodart = "";
                        return false;
                    }
                }

                @Override
                public CharSequence fixText(CharSequence invalidText) {
                    // fixText shows the invalid-code message and returns empty text, which
                    // replaces the invalid entry.
                    Toast t = new Toast(mContext);
                    t.setGravity(Gravity.TOP, 0, 0);
                    Toast.makeText(getActivity(), mRes.getString(R.string.txMessageCodicenonvalido), Toast.LENGTH_LONG).show();
                    return "";
                }
            });
        }

        // edDesart search only when the description is not editable
        if(!mDescriEditable) {
            // In barcode mode no search query runs above, so this uses mArtSearchCursor as it
            // stands.
            mArtAdapterDesc = new SearchArtAdapter(mContext, mArtSearchCursor, mRec.get("_id"), getTipoSearch("D"), mDbase);
            edDesart.setAdapter(mArtAdapterDesc);
            edDesart.setThreshold(1);

            edDesart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id){
                    // Unlike a code pick, a description pick neither reapplies setEditPrzSc nor
                    // clears the quantity.
                    setDatiArticolo(parent, itemView, position, id);
                }
            });

            edDesart.setValidator(new AutoCompleteTextView.Validator() {
                @Override
                public boolean isValid(CharSequence text) {
                    Tabella mTable = mDbase.getArticoliTable();
                    String[] mFields = new String[]{"cacodice"};
                    String mWhere = "cacodice =?";
                    String[] mWhereArgs = new String[]{mTestCodart};
                    Cursor cArt = mDbase.execQuery(mTable, mFields, mWhere, mWhereArgs, null, null, null, mRec.get("_id"));
                    if (cArt.getCount()>0){
                        cArt.close();
                        mTestCodart = "";
                        return true;
                    } else {
                        cArt.close();
                        mTestCodart = "";
                        return false;
                    }
                }

                @Override
                public CharSequence fixText(CharSequence invalidText) {
                    Toast t = new Toast(mContext);
                    t.setGravity(Gravity.TOP, 0, 0);
                    Toast.makeText(getActivity(), mRes.getString(R.string.txMessageCodicenonvalido), Toast.LENGTH_LONG).show();
                    return "";
                }
            });
        }


        /**
         * se il mTipinput è a barcode trigga la ricerca alla pressione del tasto invio
         */
        if(mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTBARCODE)) {
            // Done loads the article only when the typed code exists. Returning false lets the
            // default editor action run too.
            edCodart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // on "done", load the article if the typed code exists
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Cursor cDone = mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"cacodice"}, "cacodice =?",
                                new String[]{edCodart.getText().toString()}, null, null, null,
                                mRec.get("_id"));
                        boolean found = cDone.moveToFirst();
                        cDone.close();
                        if (found) {
                            setDatiArticolo(edCodart.getText().toString());
                        }
                    }
                    return false;
                }
            });

            // Enter queues the typed code in tempArray and clears the field. Returning true stops
            // Enter from reaching the field.
            edCodart.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER: {
							/* Keyboard Entry */
                            addToTempArray(edCodart.getText().toString());
                            edCodart.setText("");
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

    }

    //the method adds the temporary array for future insert in db the informations passed from the barcode
    public void addToTempArray(String codbarcode){

        // Looks up the scanned code and, when found, queues a record whose quantity '1' and gift
        // flag 'N' come from the query literals. arcodart is renamed to adcodart and arfllott to
        // adfllott. Scanning the same code twice queues two records. The add button label shows
        // the queue size, so after three scans it ends in "3 barcode".
        Record temp = new Record();
        // query needed to check if there is a registered article code that matches the one read from the barcode
        mBarcodeCursor=mDbase.execQuery(mDbase.getArticoliTable(),new String[]{"cacodice","arperiva","arunmis1", "cadesart",
                 "key_list","ardessup","arcodiva","'1' as adqtamov","arcodart","'N' as adflomag","arfllott","arunmis2","caunimis","aroperat",
                 "armoltip", "caoperat", "camoltip","arprezum"},
                 "cacodice =?",new String[]{codbarcode},null,null,null,mRec.get("_id"));
        // if there is a match the article is added to the temporary array
        if(mBarcodeCursor.moveToFirst()) {
            temp.put("cacodice",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cacodice")));
            temp.put("cadesart",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cadesart")));
            temp.put("arperiva",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arperiva")));
            temp.put("arcodiva",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arcodiva")));
            temp.put("key_list",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("key_list")));
            temp.put("arunmis1",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arunmis1")));
            temp.put("adqtamov",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("adqtamov")));
            temp.put("adflomag",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("adflomag")));
            temp.put("ardessup",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("ardessup")));
            temp.put("adcodart",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arcodart")));
            temp.put("adfllott",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arfllott")));
            temp.put("arunmis2",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arunmis2")));
            temp.put("caunimis",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("caunimis")));
            temp.put("aroperat",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("aroperat")));
            temp.put("armoltip",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("armoltip")));
            temp.put("caoperat",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("caoperat")));
            temp.put("camoltip",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("camoltip")));
            temp.put("arprezum",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arprezum")));


            tempArray.add(temp);

            /* modify title and button text since we have set a new article code */
            UtilityClass.setTextGeneric(mContentView,R.id.BtnInssingBtnadd,"B",
                    mContext.getString(R.string.txInssingBtnAdd)+" "+tempArray.size()+" barcode");

            // The title shows the last found code and description. An unknown non-empty code shows
            // the not-found message instead.
            UtilityClass.setTextGeneric(mContentView, R.id.txInssingleLineTitle, "T", mContext.getString(R.string.txInssingleTitleLastBarcode) + " " + mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cacodice")) + " " + mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cadesart")));

        } else if(!codbarcode.equalsIgnoreCase(""))
            UtilityClass.setTextGeneric(mContentView, R.id.txInssingleLineTitle, "T", mContext.getString(R.string.txInssingleTitleBarcodeNotFound) + " " + codbarcode + mContext.getString(R.string.txInssingleTitleBarcodeNofoundMsg));
        mBarcodeCursor.close();

    }

    //funzione che imposta i dati dell'articolo
    public void setDatiArticolo (String sl_Codart){

        // query needed to load the article data related to the code

        mArtSearchCursor=mDbase.execQuery(mDbase.getArticoliTable(),new String[]{"cacodice","arperiva","arunmis1","arcodiva","cadesart","key_list","ardessup",
                "arcodart","arfllott","datasaldo",
                "saldo","arunmis2","caunimis","aroperat",
                "armoltip", "caoperat", "camoltip","arprezum","slqtaper","semaforo",
                "argrupro","gpdescri"},
                "cacodice =?",new String[]{sl_Codart},null,null,null,mRec.get("_id"));

        // The watchers are detached so that the clears below neither reset nor recalculate
        // anything. They are reattached only when the code is found.
        edQta.removeTextChangedListener(txQta);
        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);


        if(mArtSearchCursor.moveToFirst()) {

            mPeriva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arperiva"));
            mCodiva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodiva"));
            mUnimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis1"));
            mUnmis2 = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis2"));
            mCaunimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caunimis"));
            // The base unit becomes the current one; gesEditUnimis below may replace it.
            mSettedUm = mUnimis;
            mAroperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("aroperat"));
            mArmoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("armoltip"));
            mCaoperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caoperat"));
            mCamoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("camoltip"));
            mArprezum = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arprezum"));

            mCacodice = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cacodice"));
            mCodart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodart"));
            mDesart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cadesart"));
            mArtKey = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list"));
            // key_list is split on ";" into the price lookup keys.
            mArtKeySplit = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list")).split(";");
            mFllotart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arfllott"));

            edCodart.setText(mCacodice);
            edDesart.setText(mDesart);
            edUnimis.setText(mUnimis);
	        edNote.setText(mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("ardessup")));

            edQta.setText("");

            edColli.setText("");

            edScont1.setText("");
            edScont2.setText("");
            edScont3.setText("");
            edScont4.setText("");
            edScont5.setText("");

            txTotriga.setText("");
            edPrezzo.setText("");
            // No price is held until a new calculation runs.
            mPrice = null;
            edQta.addTextChangedListener(txQta);
            edPrezzo.addTextChangedListener(mTxTotRiga);
            edScont1.addTextChangedListener(mTxTotRiga);
            edScont2.addTextChangedListener(mTxTotRiga);
            edScont3.addTextChangedListener(mTxTotRiga);
            edScont4.addTextChangedListener(mTxTotRiga);
            edScont5.addTextChangedListener(mTxTotRiga);

            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
                argrupro= DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("argrupro"),mArtSearchCursor);
                gpDescri = DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("gpdescri"),mArtSearchCursor);
                // Under the INGROS key, the producer group code and description come from the
                // article row.
                if (edCodart != null && !(edCodart.getText()).equals("") && argrupro != null && !argrupro.isEmpty()) {
                    txProv.setText(argrupro);
                }
                if (edCodart != null && !(edCodart.getText()).equals("") && gpDescri != null) {
                    txProvDescri.setText(gpDescri);
                }
            }

            /* Balance part */

            //right formatting and color handling section
            balanceExtractor.setParameter(mCacodice, mDbase, mContext);
            mBalanceData = balanceExtractor.getBalanceRecord();

            this.txValueOnHand.setText(mRes.getString(R.string.on_hand_comma, UtilityClass.format(this.mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q")).trim()));
            UtilityClass.setColorPositiveNegative(this.mBalanceData.get("currentExistence"),this.txValueOnHand,mRes,R.color.mnt_green,R.color.it_red);

            UtilityClass.setSemaphore(mContext,UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("semaforo")),txValueAvailability,mContext.getString(R.string.dispo_comma,""));

            setMovoff();

            // programmaticchange is false while the unit list is rebuilt.
            if(mEditum.equalsIgnoreCase("S")) {
                programmaticchange = false;
                gesEditUnimis(mCacodice, mUnimis, mUnmis2, mCaunimis, "");
                programmaticchange = true;
            }

            // Marks an article as loaded, which the barcode add buttons require.
            mSettedBarcode = true;

        }
        mArtSearchCursor.close();
        edCodart.clearFocus();
    }

    /**
     * Fills the article from the current row of the suggestion adapter's cursor. Unlike the
     * barcode overload, it keeps the quantity, sets mTestCodart for the validators, sets lot
     * visibility and loads itemModel2.
     */
    public void setDatiArticolo(final AdapterView<?> parent, View view,  final int position, final long id) {

        //Work out which item was clicked and grab some data from it
        SearchArtAdapter adapter = (SearchArtAdapter)parent.getAdapter();
        mArtSearchCursor = adapter.getCursor();
        mTestCodart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cacodice"));
        mPeriva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arperiva"));
        mCodiva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodiva"));
        mUnimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis1"));
        mCacodice = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cacodice"));
        mCodart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodart"));
        mDesart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cadesart"));
        mArtKey = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list"));
        mArtKeySplit = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list")).split(";");
        mFllotart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arfllott"));

        edCodart.setText(mCacodice);
        edDesart.setText(mDesart);
        edUnimis.setText(mUnimis);

        mUnmis2 = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis2"));
        mCaunimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caunimis"));
        mSettedUm = mUnimis;
        mAroperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("aroperat"));
        mArmoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("armoltip"));
        mCaoperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caoperat"));
        mCamoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("camoltip"));
        mArprezum = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arprezum"));

        edNote.setText(mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("ardessup")));

        //Remove the TextChangedListener
        edQta.removeTextChangedListener(txQta);
        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);
        edScont5.removeTextChangedListener(mTxTotRiga);
        // Price, discounts and total are cleared while the watchers are detached. The quantity is
        // kept, and the caller decides what happens to it.
        edScont1.setText("");
        edScont2.setText("");
        edScont3.setText("");
        edScont4.setText("");
        edScont5.setText("");
        txTotriga.setText("");
        edPrezzo.setText("");

        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){

            argrupro = DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("argrupro"),mArtSearchCursor);
            gpDescri= DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("gpdescri"),mArtSearchCursor);
            if(edCodart!=null && !edCodart.getText().equals("")){
                if (argrupro!=null && !argrupro.isEmpty()){
                    txProv.setText(argrupro);
                }
            }
            if(edCodart!=null && !edCodart.getText().equals("")){
                if(gpDescri!=null){
                    txProvDescri.setText(gpDescri);
                }
            }
        }
        mPrice = null;

        // Here programmaticchange stays true while the unit list is rebuilt.
        if (mEditum.equalsIgnoreCase("S")) {
            gesEditUnimis(mCacodice, mUnimis,mUnmis2,mCaunimis,"");
        }

        //Re-add the TextChangedListener
        edQta.addTextChangedListener(txQta);
        edPrezzo.addTextChangedListener(mTxTotRiga);
        edScont1.addTextChangedListener(mTxTotRiga);
        edScont2.addTextChangedListener(mTxTotRiga);
        edScont3.addTextChangedListener(mTxTotRiga);
        edScont4.addTextChangedListener(mTxTotRiga);
        edScont5.addTextChangedListener(mTxTotRiga);

        // get totalExistence and totalAvailability (totale esistenza e totale disponibilità) for current article
        // and set graphics elements
        balanceExtractor.setParameter(mCacodice, mDbase, mContext);
        mBalanceData = balanceExtractor.getBalanceRecord();
        txValueOnHand.setText(mRes.getString(R.string.on_hand_comma,
                (UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q"))).trim()));
        UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), txValueOnHand, mRes, R.color.mnt_green, R.color.it_red);

        UtilityClass.setSemaphore(
                mContext,
                UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),
                mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("semaforo")),
                txValueAvailability,
                mContext.getString(R.string.dispo_comma, "")
        );

        setMovoff();

        mSettedBarcode = true;
        // The lot field shows only when lot handling is on and the article is lot-managed.
        if(mFlcasc!=null && !mFlcasc.equalsIgnoreCase("") && mFllotart!=null && mFllotart.equalsIgnoreCase("S")) {
            txLabelLotti.setVisibility(View.VISIBLE);
            edCodlot.setVisibility(View.VISIBLE);
            layoutCodlot.setVisibility(View.VISIBLE);
        }
        else {
            txLabelLotti.setVisibility(View.GONE);
            edCodlot.setVisibility(View.GONE);
            layoutCodlot.setVisibility(View.GONE);
        }

        // The list picker needs this model and stays closed while it is null.
        itemModel2 = ItemDB.INSTANCE.getItem2(mDbase, UtilityClass.getIDProfilo(mContext), mCodart);

    }

    public void setDatiArticolo() {

        //Set the article details
        if (mTipopen.equalsIgnoreCase("E")){

            //Remove the TextChangedListener
            edQta.removeTextChangedListener(txQta);
            edPrezzo.removeTextChangedListener(mTxTotRiga);
            edScont1.removeTextChangedListener(mTxTotRiga);
            edScont2.removeTextChangedListener(mTxTotRiga);
            edScont3.removeTextChangedListener(mTxTotRiga);
            edScont4.removeTextChangedListener(mTxTotRiga);
            edScont5.removeTextChangedListener(mTxTotRiga);

            // The validators check mTestCodart, so the edited code counts as a valid pick.
            mTestCodart = mCacodice = mRowRec.get("mvcodice");
            mDesart = mRowRec.get("mvdesart");
            mPeriva = mRowRec.get("adperiva");
            mCodiva = mRowRec.get("adcodiva");
            mScont1 = mRowRec.get("mvscont1");
            mScont2 = mRowRec.get("mvscont2");
            mScont3 = mRowRec.get("mvscont3");
            mScont4 = mRowRec.get("mvscont4");
            mScont5 = mRowRec.get("mvscont5");
            mTotrig = mRowRec.get("adnetrig");
            mImpiva = mRowRec.get("adimpiva");
            mPrezzo = mRowRec.get("mvprezzo");
            mQtamov = mRowRec.get("mvqtamov");
            mCodlis = mRowRec.get("adcodlis");
            mLissco = mRowRec.get("adscolis");
            mContra = mRowRec.get("adcontra");
            // A contract takes precedence: its description is shown and the list type becomes "C",
            // which locks price and discounts under the INGROS key. Otherwise the list description
            // is used, or nothing.
            if (mContra!=null && !mContra.isEmpty()){
                mDeslis = ListDB.INSTANCE.getListDescriptionByCode(mContra,mDbase);
                listTypeSelected="C";
            }else if (mCodlis!=null && !mCodlis.isEmpty()){
                mDeslis = ListDB.INSTANCE.getListDescriptionByCode(mCodlis,mDbase);
            }else {
                mDeslis = "";
            }
            mDessup = mRowRec.get("adnote_2");
            mFlomag = mRowRec.get("adflomag");
            mColli = mRowRec.get("adnumcol");
            mCodlot = mRowRec.get("adcodlot");

            // Read before gesEditUnimis, which overwrites mSettedUm with the first listed unit; the
            // saved unit reaches it as the setum argument so it is listed first.
            mSettedUm = mRowRec.get("mvunimis");
            //Fill in the extra data gathered on the article
            Cursor datiarticolo = getDatiArticolo();
            if (datiarticolo.moveToFirst()) {
                mArtKey = datiarticolo.getString(datiarticolo.getColumnIndex("key_list"));
                mArtKeySplit = datiarticolo.getString(datiarticolo.getColumnIndex("key_list")).split(";");
                mFllotart = datiarticolo.getString(datiarticolo.getColumnIndex("arfllott"));
                mCodart = datiarticolo.getString(datiarticolo.getColumnIndex("arcodart"));
                mUnimis = datiarticolo.getString(datiarticolo.getColumnIndex("arunmis1"));
                mUnmis2= datiarticolo.getString(datiarticolo.getColumnIndex("arunmis2"));
                mCaunimis= datiarticolo.getString(datiarticolo.getColumnIndex("caunimis"));
                mAroperat = datiarticolo.getString(datiarticolo.getColumnIndex("aroperat"));
                mArmoltip = datiarticolo.getString(datiarticolo.getColumnIndex("armoltip"));
                mCaoperat = datiarticolo.getString(datiarticolo.getColumnIndex("caoperat"));
                mCamoltip = datiarticolo.getString(datiarticolo.getColumnIndex("camoltip"));
                mArprezum = datiarticolo.getString(datiarticolo.getColumnIndex("arprezum"));
                // get totalExistence and totalAvailability (totale esistenza e totale disponibilità) for current article
                // and set graphics elements
                balanceExtractor.setParameter(mCacodice, mDbase, mContext);
                mBalanceData = balanceExtractor.getBalanceRecord();
                txValueOnHand.setText(mRes.getString(R.string.on_hand_comma,
                        (UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q"))).trim()));
                UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), txValueOnHand, mRes, R.color.mnt_green, R.color.it_red);

                UtilityClass.setSemaphore(
                        mContext,
                        UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),
                        datiarticolo.getString(datiarticolo.getColumnIndex("semaforo")),
                        txValueAvailability,
                        mContext.getString(R.string.dispo_comma, "")
                );

                setMovoff();
                if(mFlcasc!=null && !mFlcasc.equalsIgnoreCase("") && mFllotart!=null && mFllotart.equalsIgnoreCase("S")) {
                    txLabelLotti.setVisibility(View.VISIBLE);
                    edCodlot.setVisibility(View.VISIBLE);
                    edCodlot.setText(mCodlot);
                    layoutCodlot.setVisibility(View.VISIBLE);
                }
                else {
                    txLabelLotti.setVisibility(View.GONE);
                    edCodlot.setVisibility(View.GONE);
                    layoutCodlot.setVisibility(View.GONE);
                }
            }

            datiarticolo.close();

            // The saved unit goes first in the spinner list, so it is the one selected.
            if (mEditum.equalsIgnoreCase("S")) {
                programmaticchange = false;
                gesEditUnimis(mCacodice, mUnimis,mUnmis2,mCaunimis,mSettedUm);
                programmaticchange = true;
            }

            edCodart.setText(mCacodice);
            edDesart.setText(mDesart);
            edUnimis.setText(mUnimis);
            // Quantity and discounts are parsed and reformatted with their digit counts. The
            // packages value is shown as saved.
            edQta.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mQtamov)), UtilityClass.getDigits("Q"))).trim());
            edScont1.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont1)), UtilityClass.getDigits("S"))).trim());
            edScont2.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont2)), UtilityClass.getDigits("S"))).trim());
            edScont3.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont3)), UtilityClass.getDigits("S"))).trim());
            edScont4.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont4)), UtilityClass.getDigits("S"))).trim());
            edScont5.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont5)), UtilityClass.getDigits("S"))).trim());
            edColli.setText(mColli);
            // The total is recomputed from the saved values rather than taken from adnetrig.
            mTotrig = UtilityClass.calcolaTotaleRiga(mPrezzo, mScont1, mScont2, mScont3, mScont4, mScont5, mQtamov,
                    edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);

            // A total text with a comma is taken as already formatted; any other text is formatted
            // with price digits.
            if (mTotrig.contains(",")) {
                txTotriga.setText(mTotrig);
            }
            else {
                txTotriga.setText((UtilityClass.format(mTotrig, UtilityClass.getDigits("P"))).trim());
            }
            txDeslis.setText(mDeslis);
            edPrezzo.setText((UtilityClass.format(mPrezzo, UtilityClass.getDigits("P"))).trim());
            edNote.setText(mDessup);
            if (mFlomag.equalsIgnoreCase("S")||(mFlomag.equalsIgnoreCase("I"))||(mFlomag.equalsIgnoreCase("E"))) {
                chkOmag.setChecked(true);
                mOmaggio = "S";
            }
            if (mFlomag.equalsIgnoreCase("N")) {
                chkOmag.setChecked(false);
                mOmaggio = "N";
            }

            //Re-add the TextChangedListener
            edQta.addTextChangedListener(txQta);
            edPrezzo.addTextChangedListener(mTxTotRiga);
            edScont1.addTextChangedListener(mTxTotRiga);
            edScont2.addTextChangedListener(mTxTotRiga);
            edScont3.addTextChangedListener(mTxTotRiga);
            edScont4.addTextChangedListener(mTxTotRiga);
            edScont5.addTextChangedListener(mTxTotRiga);

            itemModel2 = ItemDB.INSTANCE.getItem2(mDbase, UtilityClass.getIDProfilo(mContext), mCodart);

            // Applies the header rules after listTypeSelected may have become "C" above.
            configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());

        }

    }

    /**
     * Builds the unit list in the order caunimis, unimis, unmis2, moving a unit equal to setum to
     * the front. Example: caunimis CF, unimis PZ, unmis2 KG and setum KG give [KG, CF, PZ] with
     * mSettedUm KG. With setum empty, the list is [CF, PZ, KG] and mSettedUm is CF.
     */
    public void gesEditUnimis(String codart, String unimis, String unmis2, String caunimis, String setum) {
        mUnimisArray = new ArrayList<Record>();
        Record un;

        // A null or empty unit is left out of the list.
        if(caunimis != null && !caunimis.equalsIgnoreCase("")){
            un = new Record();
            un.put("arunmis1", caunimis);
            mUnimisArray.add(un);
            mSettedUm = caunimis;
        }

        if(unimis != null && !unimis.equalsIgnoreCase("")){
            un = new Record();
            un.put("arunmis1", unimis);
            if(setum != null && setum.equalsIgnoreCase(unimis)){
                mUnimisArray.add(0, un);
            }
            else {
                mUnimisArray.add(un);
            }
            // Because mSettedUm is not reset here, unimis becomes the current unit at this point
            // only when caunimis was empty and mSettedUm was already empty.
            if(mSettedUm.equalsIgnoreCase("")){
                mSettedUm = unimis;
            }
        }

        if(unmis2 != null && !unmis2.equalsIgnoreCase("")){
            un = new Record();
            un.put("arunmis1", unmis2);
            if(setum != null && setum.equalsIgnoreCase(unmis2)){
                mUnimisArray.add(0, un);
            }
            else {
                mUnimisArray.add(un);
            }
        }

        // The current unit ends as the first listed one, which the spinner selects first.
        if (!mUnimisArray.isEmpty()) {
            mSettedUm = mUnimisArray.get(0).get("arunmis1");
        }

        // The same list feeds the spinner, so spinner positions match mUnimisArray indexes.
        SimpleAdapter adpunimis = new SimpleAdapter(mContext, mUnimisArray, android.R.layout.simple_list_item_1,
                new String[]{"arunmis1"}, new int[]{android.R.id.text1});
        adpunimis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnunimis.setAdapter(adpunimis);
        // The spinner also reports its first selection. Because mSettedUm already equals item 0,
        // that report clears nothing.
        mSpnunimis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, final View selectedView, final int position, long rowId) {
                // A different unit of measure resets the quantity
                if (!mSettedUm.equalsIgnoreCase(mUnimisArray.get(position).get("arunmis1"))) {
                    // Clearing edQta runs txQta, which resets the price fields.
                    mSettedUm = mUnimisArray.get(position).get("arunmis1");
                    edQta.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    public void setMovoff() {
        // A SUM without GROUP BY returns one row even when no document matches, so the label
        // becomes visible after any article load.
        Cursor movoff = getMovoff();
        try {
            if (movoff.moveToFirst()) {
                txMovoff.setVisibility(View.VISIBLE);
                txMovoff.setText(mRes.getString(R.string.txLblInsartMovoff2, mUnimis, (UtilityClass.format(movoff.getString(movoff.getColumnIndex("adqtamov")), UtilityClass.getDigits("Q"))).trim()));
            }
        } finally {
            // The cursor is closed even when the formatting throws.
            if (movoff != null) movoff.close();
        }
    }

    public void setTextWatch() {
        // Recomputes the total after any price or discount edit. The quantity comes from
        // etGiftValue for a list-mode gift and from edQta otherwise. Five discounts are used when
        // mFlscont5 is "S", four otherwise.
        mTxTotRiga = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                {
                    qta = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && mTipopen!=null && mTipopen.equalsIgnoreCase("L")) ? etGiftValue.getText().toString() : edQta.getText().toString());
                    if (mFlscont5.equalsIgnoreCase("S")) {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), manageSconti(edScont5), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    } else {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    }
                    double TotalRow = 0;
                    double vat = 0;
                    try {
                        TotalRow = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    try {
                        vat = UtilityClass.fromStringToDouble(getVatValue());
                    } catch (NumberFormatException e) {
                    }
                    // VAT amount from the shown total and getVatValue: a total of 200 at a rate of
                    // 22 gives 44.0. Unparseable text leaves its factor at 0.
                    mImpiva = String.valueOf(TotalRow * vat / 100);
                }
            }
        };
    }

    public void setTextWatchQta() {
        // Quantity watcher with three roles. It records the old value, drops mCodlis outside the
        // INGROS list case, and after the edit either recalculates, recomputes a contract total,
        // or clears the price fields.
        txQta = new TextWatcher() {
            double old_value;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Previous numeric value, compared after the edit to see whether the quantity
                // changed.
                old_value = UtilityClass.fromStringToDouble(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Outside the INGROS key with a chosen list type, every quantity keystroke clears
                // mCodlis, so the next calculation uses the default list.
                mCodlis = (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected!=null) ? mCodlis : null;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The latch turns true on the first positive quantity and is never turned back.
                if (!quantityChangedOnce)
                    quantityChangedOnce = !quantityChangedOnce && edQta != null && !edQta.getText().toString().trim().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) > 0;
                // The field rules are reapplied on every quantity edit, which requires headInfo.
                configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());
                // Once the latch is set, outside a save and with no list type picked, every edit
                // triggers a full recalculation. Example: typing 5 into an empty field sets the
                // latch and recalculates; typing 0 first does neither.
                if (quantityChangedOnce && !isSaving && (listTypeSelected == null)) {
                    unitPriceCalculator();
                } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C")) {
                    // With an INGROS contract ("C") the price stays as picked; only the total, the
                    // VAT amount and the packages follow the new quantity.
                    qta = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && mTipopen!=null && mTipopen.equalsIgnoreCase("L")) ? etGiftValue.getText().toString() : edQta.getText().toString());
                    if (mFlscont5.equalsIgnoreCase("S")) {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), manageSconti(edScont5), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    } else {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    }
                    double TotalRow = 0;
                    double vat = 0;
                    try {
                        TotalRow = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    try {
                        vat = UtilityClass.fromStringToDouble(getVatValue());
                    } catch (NumberFormatException e) {
                    }
                    mImpiva = String.valueOf(TotalRow * vat / 100);
                    edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));
                }

                // The fields are reset when the quantity is emptied while programmaticchange is
                // true, or when the value changes before the latch is set. A first quantity of 5
                // sets the latch before this test, so it does not reset; clearing the field
                // afterwards does.
                if ((programmaticchange && edQta.getText().toString().isEmpty()) || (UtilityClass.fromStringToDouble(edQta.getText().toString()) != old_value && !quantityChangedOnce)) {
                    mPrice = null;
                    edPrezzo.setText("");
                    edColli.setText("");
                    edScont1.setText("");
                    edScont2.setText("");
                    edScont3.setText("");
                    edScont4.setText("");
                    edScont5.setText("");
                    txTotriga.setText("");
                    txDeslis.setText("");
                    edCodlot.setText("");
                    mCodlot = "";
                }
            }
        };
        // The watcher is attached as soon as it is built.
        edQta.addTextChangedListener(txQta);
    }

    private void setTextWatchGift() {
        if (etGiftValue != null) {
            etGiftValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Any positive gift quantity marks the gift for the next barcode add.
                    giftApplied = UtilityClass.fromStringToDouble(editable.toString().trim()) > 0;
                }
            });
        }
    }

    public void setEditPrzSc() {
        // All price watchers are detached first. Fields left out below stay without mTxTotRiga, so
        // edits to them do not refresh the total.
        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);
        edScont5.removeTextChangedListener(mTxTotRiga);
        // With a fifth discount, edScont5 is enabled and all five discounts get the watcher. The
        // price follows mFlediprsc "P" or "E".
        if (mFlscont5.equalsIgnoreCase("S")) {
            if (mFlediprsc.equalsIgnoreCase("P") || mFlediprsc.equalsIgnoreCase("E")) {
                edPrezzo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edPrezzo.setEnabled(true);
                edPrezzo.addTextChangedListener(mTxTotRiga);
            }
            edScont5.setEnabled(true);
            edScont5.setVisibility(View.VISIBLE);
            txScont5.setVisibility(View.VISIBLE);
            edScont5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edScont5.addTextChangedListener(mTxTotRiga);
            edScont1.addTextChangedListener(mTxTotRiga);
            edScont2.addTextChangedListener(mTxTotRiga);
            edScont3.addTextChangedListener(mTxTotRiga);
            edScont4.addTextChangedListener(mTxTotRiga);
        } else {
            if (mFlediprsc.equalsIgnoreCase("P") || mFlediprsc.equalsIgnoreCase("E")) {
                edPrezzo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edPrezzo.setEnabled(true);
                edPrezzo.addTextChangedListener(mTxTotRiga);
            }
            if (mFlediprsc.equalsIgnoreCase("S") || mFlediprsc.equalsIgnoreCase("E")) {
                // Under the INGROS key, a contract list type keeps the four discounts disabled
                // even in modes "S" and "E".
                boolean itIsIngros=(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C"));
                edScont1.setEnabled(!itIsIngros);
                edScont2.setEnabled(!itIsIngros);
                edScont3.setEnabled(!itIsIngros);
                edScont4.setEnabled(!itIsIngros);
                edScont1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont1.addTextChangedListener(mTxTotRiga);
                edScont2.addTextChangedListener(mTxTotRiga);
                edScont3.addTextChangedListener(mTxTotRiga);
                edScont4.addTextChangedListener(mTxTotRiga);
            }
        }
    }

    public Cursor getMovoff() {
        // Signed sum of the article's quantities in local documents in states B, D and P. Rows
        // whose idflcasc is '+' add; rows with any other non-empty idflcasc subtract. Example:
        // rows of 5 and 3 with '+' and one of 2 with '-' give 6. The code is escaped with
        // sqlEscapeString; the profile id is concatenated as read from mRec.
        String Query = "Select SUM(CASE idflcasc WHEN '+' THEN adqtamov ELSE -1 * adqtamov END) as adqtamov from doc_local " +
                "LEFT OUTER JOIN cloudcau " +
                "ON adcodcau = idcodcau AND " +
                "doc_local.itprofilo = cloudcau.itprofilo" +
                " WHERE adcodice = " + DatabaseUtils.sqlEscapeString(mCacodice) + " AND (" +
                "ad_stato = " + DatabaseUtils.sqlEscapeString("B") + " OR " +
                "ad_stato = " + DatabaseUtils.sqlEscapeString("D") + " OR " +
                "ad_stato = " + DatabaseUtils.sqlEscapeString("P") + ")" +
                " AND doc_local.itprofilo = " + mRec.get("_id") + " AND idflcasc <> ''";
        return mDbase.execQuery(Query);
    }

    public Cursor getDatiArticolo() {
        // Article columns that are not kept on a document row, looked up by mCacodice for the
        // edit-mode fill.
        return mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"saldo", "datasaldo", "key_list", "arfllott", "arcodart",
                        "arunmis1", "arunmis2", "caunimis", "aroperat", "armoltip", "caoperat", "camoltip", "arprezum", "slqtaper", "semaforo"}, "cacodice=?",
                new String[]{mCacodice}, null, null, null, mRec.get("_id"));
    }

    public String getTipoSearch(String prf_key) {
        if (prf_key.equalsIgnoreCase("C")) {
            // Returns "E" whenever the link-search box is checked. Otherwise it returns "C" for
            // the code field or "D" for the description field.
            return chkLinksearch.isChecked() ? "E" : "C";
        } else {
            return chkLinksearch.isChecked() ? "E" : "D";
        }
    }

    /**
     * The function to set the controls in the case of user clicks on ADD.
     */

    public void addButtonPressed() {
        // Lot check. With lot handling on and a lot-managed article, an empty mCodlot blocks the
        // add, clears haveToBlank and shows the lot message.
        if(mFlcasc!=null && mFlcasc.equalsIgnoreCase("")==false) {
            if(mFllotart.equalsIgnoreCase("S")){
                if(mCodlot!=null && mCodlot.equalsIgnoreCase("")==false)
                    mOkCodlot=true;
                else{
                    mOkCodlot=false;
                    haveToBlank=false;
                }
            }
            else
                mOkCodlot = true;
        }
        else
            mOkCodlot=true;

        if(mOkCodlot) {
            // checkIfCalcPrez compares mPrice with the typed price and first discount and returns
            // a two-letter code. AE, AP and AS ask for confirmation before adding; NE, NP, NS and
            // NN add at once. The ifs below are independent, but one code matches only one of
            // them.
            String TypeOfCalc = UtilityClass.checkIfCalcPrez(mPrice, UtilityClass.getQuantityMoved(edPrezzo, ""), edScont1.getText().toString().isEmpty() ? "" : manageSconti(edScont1));
            // Quantity choice. In list mode the gift field is used only for a gift row with the
            // separate gift field, and edQta otherwise. Edit mode uses edQta. Any other mTipopen
            // leaves 0.
            qta=0;
            if(mTipopen!=null && mTipopen.equalsIgnoreCase("L")){
                if(showGiftSwitch==true)
                    qta= UtilityClass.fromStringToDouble(edQta.getText().toString());
                else{
                    if(mOmaggio!=null && mOmaggio.equalsIgnoreCase("S"))
                        qta= UtilityClass.fromStringToDouble(etGiftValue.getText().toString());
                    else
                        qta= UtilityClass.fromStringToDouble(edQta.getText().toString());
                }
            }
            else  if(mTipopen!=null && mTipopen.equalsIgnoreCase("E"))
                qta= UtilityClass.fromStringToDouble(edQta.getText().toString());


            if(TypeOfCalc.equalsIgnoreCase("AE")){
                haveToBlank=false;
                // Confirmation dialog. The form waits for an answer, so haveToBlank is false.
                myView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialog_layout,mRes.getString(R.string.MessageCalcEntr),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc),mRes.getString(R.string.txBtnDiaUndo)},false);
                Button BtnRecalc=(Button)myView.findViewById(R.id.BtnDialog1);
                Button BtnBack=(Button)myView.findViewById(R.id.BtnDialog2);
                BtnRecalc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recalculate uses the agent path when mTipnom is set, and otherwise the
                        // customer path with the packages refreshed.
                        if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                            CalcPrezzoArticolo();
                        else{

                            edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm,String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis , mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                        }

                        String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                        mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                        mCurrentListDroplist=mPrice.getContra();
                        mCurrentListCodeDiscount=mPrice.getLissco();
                        mCurrentListName=mPrice.getDeslis();


                        // Under the INGROS key with a chosen list type, the row keeps the picked
                        // list data instead of the result's.
                        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                            mCurrentListCodlis = mCodlis;
                            mCurrentListDroplist= mContra;
                            mCurrentListCodeDiscount= mLissco;
                            mCurrentListName=   mDeslis;
                        }

                        // This branch takes price, discounts, total and VAT amount from the
                        // recalculated result. For a gift under the emsib preference, the four
                        // discounts are zeroed. The fifth discount is the raw edScont5 value.
                        double ActualPrice = mPrice.getPrezzo();
                        double discount1=UtilityClass.fromStringToDouble( ((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                        double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto2()));
                        double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                        double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto4()));
                        // A non-empty mCodlis still wins over the result's list code in the
                        // record.
                        addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mPrice.getTotriga(),mPrice.getImpiva(),UtilityClass.getDoubleFromString(getVatValue()),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(edScont5.getText().toString()),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                        // List mode appends the row; edit mode replaces the row at mPosrecord and
                        // closes the form.
                        if(mTipopen.equalsIgnoreCase("L"))
                            UtilityClass.addRecordList(addRec, mOrderList);
                        if(mTipopen.equalsIgnoreCase("E")) {
                            UtilityClass.addRecordList(mPosrecord, addRec, mOrderList);
                            getDialog().dismiss();
                        }
                        if(mFrag!=null)
                            mFrag.addItemToList(mOrderList);
                        // After the add, the result is dropped, the form is blanked and the
                        // confirmation is closed by its tag.
                        mPrice=null;//Blank the result
                        blankValues();
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }
                });
                // Undo only closes the confirmation; the form keeps its values.
                BtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }

                });
            }

            // Same flow, but the total uses the recalculated price with the typed discounts, while
            // the record stores the typed price.
            if(TypeOfCalc.equalsIgnoreCase("AP")){
                haveToBlank=false;
                myView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialog_layout,mRes.getString(R.string.MessageCalcPrez),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc),mRes.getString(R.string.txBtnDiaUndo)},false);
                Button BtnRecalc=(Button)myView.findViewById(R.id.BtnDialog1);
                Button BtnBack=(Button)myView.findViewById(R.id.BtnDialog2);
                BtnRecalc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                            CalcPrezzoArticolo();
                        else{
                            edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                        }

                        // A gift under the emsib preference is totalled with no discounts;
                        // otherwise the field discounts apply through manageSconti.
                        if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib"))){
                            mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                        }
                        else
                            mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), UtilityClass.getDoubleFromString(manageSconti(edScont1)),UtilityClass.getDoubleFromString(manageSconti(edScont2)),UtilityClass.getDoubleFromString(manageSconti(edScont3)),UtilityClass.getDoubleFromString(manageSconti(edScont4)),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
                        // VAT amount from the new total and getVatValue.
                        mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));
                        String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                        mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                        mCurrentListDroplist=mPrice.getContra();
                        mCurrentListCodeDiscount=mPrice.getLissco();
                        mCurrentListName=mPrice.getDeslis();
                        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                            mCurrentListCodlis = mCodlis;
                            mCurrentListDroplist= mContra;
                            mCurrentListCodeDiscount= mLissco;
                            mCurrentListName=  mDeslis;
                        }


                        double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                        double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(edScont1));
                        double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                        double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont3));
                        double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                        addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(getVatValue()),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                        if(mTipopen.equalsIgnoreCase("L"))
                            UtilityClass.addRecordList(addRec,mOrderList);
                        if(mTipopen.equalsIgnoreCase("E")){
                            UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                            getDialog().dismiss();
                        }
                        if(mFrag!=null)
                            mFrag.addItemToList(mOrderList);
                        mPrice=null;//Blank the result
                        blankValues();
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }
                });
                BtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }

                });
            }

            // Same flow, but the total uses the typed price with the result's discounts. The
            // record's VAT rate comes from mPeriva, not from getVatValue.
            if(TypeOfCalc.equalsIgnoreCase("AS")){
                haveToBlank=false;
                myView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialog_layout,mRes.getString(R.string.MessageCalcScon),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc),mRes.getString(R.string.txBtnDiaUndo)},false);
                Button BtnRecalc=(Button)myView.findViewById(R.id.BtnDialog1);
                Button BtnBack=(Button)myView.findViewById(R.id.BtnDialog2);
                BtnRecalc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                            CalcPrezzoArticolo();
                        else{
                            edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                        }

                        if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                            mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                        else
                            mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto1())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto2())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto3())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto4())),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(edScont5.getText().toString()))[0];
                        mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));
                        String mCurrentListCodlis,mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName;
                        mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                        mCurrentListDroplist=mPrice.getContra();
                        mCurrentListCodeDiscount=mPrice.getLissco();
                        mCurrentListName=mPrice.getDeslis();
                        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                            mCurrentListCodlis = mCodlis;
                            mCurrentListDroplist= mContra;
                            mCurrentListCodeDiscount= mLissco;
                            mCurrentListName=   mDeslis;
                        }


                        double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                        double discount1=UtilityClass.fromStringToDouble( ((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                        double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto2()));
                        double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                        double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto4()));
                        addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(edScont5.getText().toString()),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                        if(mTipopen.equalsIgnoreCase("L"))
                            UtilityClass.addRecordList(addRec, mOrderList);
                        if(mTipopen.equalsIgnoreCase("E")){
                            UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                            getDialog().dismiss();
                        }
                        if(mFrag!=null)
                            mFrag.addItemToList(mOrderList);
                        mPrice=null;//Blank the result
                        blankValues();
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }
                });
                BtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }

                });
            }



            // Direct add with price, discounts, total and VAT amount from the new result. The list
            // code is the result's, or the picked one under the INGROS key, without the mCodlis
            // override of the other branches.
            if(TypeOfCalc.equalsIgnoreCase("NE")){
                if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                    CalcPrezzoArticolo();
                else {
                    edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,  String.valueOf(qta),mRec.get("_id")));
                    mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                }
                String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                mCurrentListDroplist=mPrice.getContra();
                mCurrentListCodeDiscount=mPrice.getLissco();
                mCurrentListName=mPrice.getDeslis();

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                    mCurrentListCodlis = mCodlis;
                    mCurrentListDroplist= mContra;
                    mCurrentListCodeDiscount= mLissco;
                    mCurrentListName=   mDeslis;
                }

                double ActualPrice = mPrice.getPrezzo();
                double discount1=UtilityClass.fromStringToDouble( ((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto2()));
                double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto4()));
                // The fifth discount is the raw field value, not passed through manageSconti.
                double discount5=UtilityClass.getDoubleFromString(edScont5.getText().toString());
                addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mPrice.getTotriga(),mPrice.getImpiva(),UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,mCurrentListCodlis,mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,discount5,UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                if(mTipopen.equalsIgnoreCase("L"))
                    UtilityClass.addRecordList(addRec, mOrderList);
                if(mTipopen.equalsIgnoreCase("E")){
                    UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                    getDialog().dismiss();
                }
                // The document list is refreshed here; blanking is left to the add button.
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);
                mPrice=null;//Blank the result
            }
            // Direct add with the recalculated price and the typed discounts, used both for the
            // total and for the record.
            if(TypeOfCalc.equalsIgnoreCase("NP")){
                if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                    CalcPrezzoArticolo();
                else {
                    edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                    mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                }
                if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                    mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                else
                    mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), UtilityClass.getDoubleFromString(manageSconti(edScont1)),UtilityClass.getDoubleFromString(manageSconti(edScont2)),UtilityClass.getDoubleFromString(manageSconti(edScont3)),UtilityClass.getDoubleFromString(manageSconti(edScont4)),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
                mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));

                String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                mCurrentListDroplist=mPrice.getContra();
                mCurrentListCodeDiscount=mPrice.getLissco();
                mCurrentListName=mPrice.getDeslis();

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                    mCurrentListCodlis = mCodlis;
                    mCurrentListDroplist= mContra;
                    mCurrentListCodeDiscount= mLissco;
                    mCurrentListName=   mDeslis;
                }

                double ActualPrice = mPrice.getPrezzo();
                double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont1));
                double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(edScont3));
                double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                if(mTipopen.equalsIgnoreCase("L"))
                    UtilityClass.addRecordList(addRec, mOrderList);
                if(mTipopen.equalsIgnoreCase("E")){
                    UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                    getDialog().dismiss();
                }
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);
                mPrice=null;//Blank the result
            }

            // Direct add with the typed price and the result's discounts, used both for the total
            // and for the record.
            if(TypeOfCalc.equalsIgnoreCase("NS")){
                if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                    CalcPrezzoArticolo();
                else {
                    edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                    mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                }

                if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                    mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                else
                    mTotriga=UtilityClass.ricalcolaTotRiga( UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto1())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto2())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto3())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto4())),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(edScont5.getText().toString()))[0];
                mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));

                String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                mCurrentListDroplist=mPrice.getContra();
                mCurrentListCodeDiscount=mPrice.getLissco();
                mCurrentListName=mPrice.getDeslis();

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                    mCurrentListCodlis = mCodlis;
                    mCurrentListDroplist= mContra;
                    mCurrentListCodeDiscount= mLissco;
                    mCurrentListName=   mDeslis;
                }

                double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                double discount1=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":manageSconti(mPrice.getSconto2()));
                double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":manageSconti(mPrice.getSconto4()));
                addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(edScont5.getText().toString()),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                if(mTipopen.equalsIgnoreCase("L"))
                    UtilityClass.addRecordList(addRec, mOrderList);
                if(mTipopen.equalsIgnoreCase("E")){
                    UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                    getDialog().dismiss();
                }
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);

                mPrice=null;//Blank the result
            }
            // Direct add with the typed price and discounts. The total is computed first; a price
            // calculation then runs only for its list data. Edit mode stores the result's list
            // code as it is, while list mode lets mCodlis win.
            if(TypeOfCalc.equalsIgnoreCase("NN")){
                if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                    mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                else
                    mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),UtilityClass.getDoubleFromString(manageSconti(edScont1)),UtilityClass.getDoubleFromString(manageSconti(edScont2)),UtilityClass.getDoubleFromString(manageSconti(edScont3)),UtilityClass.getDoubleFromString(manageSconti(edScont4)),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
                mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));

                if(mTipopen.equalsIgnoreCase("E")) {
                    if ((mTipnom != null) && (mTipnom.equalsIgnoreCase("") == false))
                        CalcPrezzoArticolo();
                    else
                        mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));

                    String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                    mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                    mCurrentListDroplist=mPrice.getContra();
                    mCurrentListCodeDiscount=mPrice.getLissco();
                    mCurrentListName=mPrice.getDeslis();

                    if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                        mCurrentListCodlis = mCodlis;
                        mCurrentListDroplist= mContra;
                        mCurrentListCodeDiscount= mLissco;
                        mCurrentListName=   mDeslis;
                    }


                    double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                    double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont1));
                    double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                    double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont3));
                    double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                    addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,mCurrentListCodlis,mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                    if(mTipopen.equalsIgnoreCase("L"))
                        UtilityClass.addRecordList(addRec, mOrderList);
                    if(mTipopen.equalsIgnoreCase("E")){
                        UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                        getDialog().dismiss();
                    }
                }
                if(mTipopen.equalsIgnoreCase("L")) {
                    if ((mTipnom != null) && (mTipnom.equalsIgnoreCase("") == false))
                        CalcPrezzoArticolo();
                    else
                        mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData),  ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));

                    String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                    mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                    mCurrentListDroplist=mPrice.getContra();
                    mCurrentListCodeDiscount=mPrice.getLissco();
                    mCurrentListName=mPrice.getDeslis();

                    if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                        mCurrentListCodlis = mCodlis;
                        mCurrentListDroplist= mContra;
                        mCurrentListCodeDiscount= mLissco;
                        mCurrentListName=   mDeslis;
                    }


                    double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                    double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont1));
                    double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                    double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont3));
                    double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                    addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                    if(mTipopen.equalsIgnoreCase("L"))
                        UtilityClass.addRecordList(addRec, mOrderList);
                    if(mTipopen.equalsIgnoreCase("E")){
                        UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                        getDialog().dismiss();
                    }
                }
                // One refresh after either branch.
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);

                mPrice=null;//Blank the result
            }
        }
        else{
            // Missing lot: a single-button message is shown. haveToBlank is false, so the form
            // stays open with its values.
            View lotDialogView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialogsingbtn_layout,mContext.getString(R.string.txMsgSelectLotInssing),1,new String[]{mRes.getString(R.string.txActOk)},false);
            Button BtnBack=(Button)lotDialogView.findViewById(R.id.BtnDialog1);
            BtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //close the lot message dialog
                    main_activity mActivity = (main_activity)mContext;
                    Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    ((DialogFragment) dialogFrag).dismiss();
                }

            });


        }
    }

	/*----*/

	/*-------------------Barcode MAnual mode----------------------*/

	public void addBarcode() {

		// The progress dialog opens on the main thread, the pricing loop runs in doInBackground,
		// and the list refresh and queue clear run in onPostExecute.
		task = new AsyncTask<Void, Void, Long>() {

			protected void onPreExecute() {

				mProgdialog = new ProgressDialog(mContext);
				mProgdialog.setIndeterminate(true);
				mProgdialog.setTitle(mContext.getString(R.string.txPrDialogTitleCalcPrez));
				mProgdialog.setMessage(mContext.getString(R.string.txPrDialogMessageCalcPrez));
				mProgdialog.setCancelable(false);
				mProgdialog.show();
			};

			@Override
			protected Long doInBackground(Void... params) {

				for (int i = 0; i < tempArray.size(); i++) {

					Record rec = new Record();

					// Per-barcode values overwrite the shared article fields, so after the task
					// those fields hold the data of the last barcode.
					mPeriva = tempArray.get(i).get("arperiva");
					mArtKey = tempArray.get(i).get("key_list");
					mArtKeySplit = tempArray.get(i).get("key_list").split(";");
					// qta comes from the form, not from the barcode. It drives the packages value
					// and, in the agent path, the price.
					if (mTipnom == null
							|| mTipnom.equalsIgnoreCase(""))
						qta = UtilityClass
						.fromStringToDouble(((mOmaggio != null
								&& mOmaggio
								.equalsIgnoreCase("S") && mTipopen != null && mTipopen
								.equalsIgnoreCase("L")) ? etGiftValue
										: edQta).getText().toString());
					
					
					
					// With mTipnom set, the barcode's unit and conversion fields are copied into
					// member state and CalcPrezzoArticolo prices the article.
					if (mTipnom != null
							&& !mTipnom.equalsIgnoreCase("")) {
						mCacodice = tempArray.get(i).get("cacodice");
						mSettedUm = tempArray.get(i).get("arunmis1");
						mUnimis = tempArray.get(i).get("arunmis1");
						mUnmis2 = tempArray.get(i).get("arunmis2");
						mCaunimis = tempArray.get(i).get("caunimis");
						mArmoltip = tempArray.get(i).get("armoltip");
						mAroperat = tempArray.get(i).get("aroperat");
						mCamoltip = tempArray.get(i).get("camoltip");
						mCaoperat = tempArray.get(i).get("caoperat");
						mArprezum = tempArray.get(i).get("arprezum");
						mCodart = tempArray.get(i).get("adcodart");
						CalcPrezzoArticolo();
					} else {

						// estraggo colli necessari
						setColliText(UtilityClass.calcolaColli(mDbase, tempArray.get(i).get("cacodice"), tempArray.get(i).get("arunmis1"), String.valueOf(qta), mRec.get("_id")));


												// The customer path prices the barcode's own
												// adqtamov, which addToTempArray set to '1', and
												// uses mActcheckUltprz rather than the checkbox.
												mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext),
											tempArray.get(i).get("arunmis1"),
												tempArray.get(i).get("adqtamov"),
											UtilityClass.getDataForQuery(mData),
											(mCodlis != null && !mCodlis.isEmpty()) ? mCodlis :mTeslis, 
											mAppgen,
											mAsslis,
											getVatValue(),
											mActcheckUltprz,
											mRec,
											tempArray.get(i).get("cacodice"),
											mTipcon,
											mCodcon,
											mDbase,
											tempArray.get(i).get("arprezum"),
											tempArray.get(i).get("arunmis1"),
											tempArray.get(i).get("arunmis2"),
											tempArray.get(i).get("caunimis"),
											tempArray.get(i).get("armoltip"),
											tempArray.get(i).get("aroperat"),
											tempArray.get(i).get("camoltip"),
											tempArray.get(i).get("caoperat"),
											tempArray.get(i).get("adcodart"),
											mPeriva,
											null,
                                                CustomKey.Companion.getCurrentCustomKey(mContext));
					}
					// The record uses the same row keys that the edit fill reads, so mvqtamov
					// holds the parsed adqtamov, for example 1.0.
					rec.put("mvcodice",
							tempArray.get(i).get("cacodice"));
					rec.put("mvdesart",
							tempArray.get(i).get("cadesart"));
					rec.put("mvunimis",
							tempArray.get(i).get("arunmis1"));
					rec.put("mvqtamov", String.valueOf(UtilityClass
							.getDoubleFromString(tempArray.get(i).get(
									"adqtamov"))));
					rec.put("adnote_2",
							tempArray.get(i).get("ardessup"));
					rec.put("adflomag",
							tempArray.get(i).get("adflomag"));
					rec.put("adcodiva",
							tempArray.get(i).get("arcodiva"));
					rec.put("adfllott",tempArray.get(i).get("adfllott"));
					rec.put("adcodart",tempArray.get(i).get("adcodart"));
					rec.put("adimpiva", String.valueOf(mPrice.getImpiva()));
					rec.put("mvprezzo", String.valueOf(mPrice.getPrezzo()));
					rec.put("mvscont1", String.valueOf(mPrice.getSconto1()));
					rec.put("mvscont2", String.valueOf(mPrice.getSconto2()));
					rec.put("mvscont3", String.valueOf(mPrice.getSconto3()));
					rec.put("mvscont4", String.valueOf(mPrice.getSconto4()));
					rec.put("adnetrig", String.valueOf(mPrice.getTotriga()));

					// Null list fields of the result become empty strings.
					if (mPrice.getCodlis() != null)
						rec.put("adcodlis", mPrice.getCodlis());
					else
						rec.put("adcodlis", "");

					if (mPrice.getLissco() != null)
						rec.put("adscolis", mPrice.getLissco());
					else
						rec.put("adscolis", "");

					if (mPrice.getContra() != null)
						rec.put("adcontra", mPrice.getContra());
					else
						rec.put("adcontra", "");

					if (mPrice.getDeslis() != null)
						rec.put("addeslis", mPrice.getDeslis());
					else
						rec.put("addeslis", "");
					
					

					// Rows are appended to mOrderList from the background thread.
					UtilityClass.addRecordList(rec, mOrderList);
					
					

				}

				return (long) 0;
			}

			@Override
			protected void onPostExecute(Long result) {

				if (mFrag != null){
					
					// The document refresh runs on the main thread, once for the whole batch.
					mFrag.addItemToList(mOrderList);
				}

				mProgdialog.dismiss();

				// svuoto l'arraylist temporaneo
				tempArray.clear();

				// The label goes back to 0 because the queue is now empty.
				UtilityClass.setTextGeneric(mContentView, R.id.BtnInssingBtnadd, "B", mContext.getString(R.string.txInssingBtnAdd)+" "
						+ tempArray.size() + " barcode");
			}

		}.execute();

	}

	/*---------------------------------------------------*/
	
	public void blankValues() {
		
		/* Disabilito i listener su quantità, prezzo e sconti */
		edQta.removeTextChangedListener(txQta);
		// Detaches the watchers so that clearing triggers no reset or recalculation, clears the
		// row state and fields, then reattaches the watchers. Unit conversion fields, mSettedUm,
		// mSettedBarcode, listTypeSelected and quantityChangedOnce keep their values.
		edPrezzo.removeTextChangedListener(mTxTotRiga);
		edScont1.removeTextChangedListener(mTxTotRiga);
		edScont2.removeTextChangedListener(mTxTotRiga);
		edScont3.removeTextChangedListener(mTxTotRiga);
		edScont4.removeTextChangedListener(mTxTotRiga);
		edScont5.removeTextChangedListener(mTxTotRiga);
		

		mCacodice = "";
		mDesart = "";
		mOmaggio = "N";
		mPrezzo = "";
		mScont1 = "";
		mScont2 = "";
		mScont3 = "";
		mScont4 = "";
		mScont5 = "";
		mPeriva = "";
		mImpiva = "";
		mTotrig = "";
		mUnimis = "";
		mQtamov = "";
		mCodlis = "";
		mDeslis = "";
		mContra = "";
		mLissco = "";
		mDessup = "";
		mColli = "";
		mFlomag = "N";
		mCodlot = "";
		mFllotart = "";
		edCodart.setText("");
		edDesart.setText("");
		edPrezzo.setText("");
		edColli.setText("");
		edScont1.setText("");
		edScont2.setText("");
		edScont3.setText("");
		edScont4.setText("");
		edScont5.setText("");
		edCodlot.setText("");
		txTotriga.setText("");
		
		// Unchecking runs the switch listener, which sets mOmaggio to "N" as above.
		chkOmag.setChecked(false);
		edNote.setText("");
		edQta.setText("");
		edUnimis.setText("");
		mPrice = null ;
		
		
		// Focus returns to the code field for the next article.
		edCodart.requestFocus();
		
		/* Riattivo listeners*/
		edQta.addTextChangedListener(txQta);
		edPrezzo.addTextChangedListener(mTxTotRiga);
		edScont1.addTextChangedListener(mTxTotRiga);
		edScont2.addTextChangedListener(mTxTotRiga);
		edScont3.addTextChangedListener(mTxTotRiga);
		edScont4.addTextChangedListener(mTxTotRiga);
		edScont5.addTextChangedListener(mTxTotRiga);
		
		// sblocco il salvataggio
		isSaving = false;
		
		

	}

	private void addGiftRecord()
			{
			
	}

	/**
	 * Calcolo del prezzo articolo
	 */
	public void CalcPrezzoArticolo() {
		// ritrovo il listino di cui tiene conto l'agente
		Tabella TABLE_CAU = mDbase.getCloudCauTable();
		// Agent path. Reads the base list and idappgen for the profile from cloudcau, and extends
		// the lookup keys with the base list when idappgen is "R". It then picks the quantity and
		// prices the article with article keys only.
		String QUERY_COLUMNS[] = { "idlisbas", "idappgen" };
		String SELECTION = "itprofilo=?";
		String SELECTION_ARGS[] = { mRec.get("_id") };

		Cursor c = null;

		try {
			// recupero nel db il listino di riferimento per l'agente
			c = mDbase.execQuery(TABLE_CAU, QUERY_COLUMNS,
					SELECTION, SELECTION_ARGS, null, null, null,
					mRec.get("_id"));
			// Only the first row is read. With no row, both fields keep their earlier values.
			if (c.moveToFirst()) {
				mListinoBase = c.getString(c.getColumnIndex("idlisbas"));
				mAppgen = c.getString(c.getColumnIndex("idappgen"));
			}

		} catch (SQLException e) {
			// Query errors are printed and the method continues with the earlier values.
			e.printStackTrace();

		} finally {
			if (c != null)
				c.close();
		}

		// controllo se sono agente
		if (mAppgen != null && mAppgen.equalsIgnoreCase("R")) {
			// Example: mArtKey "A^1;" and base list L01 give "A^1;LSCODLIS^L01;", which splits
			// into A^1 and LSCODLIS^L01.
			if (!mListinoBase
					.equalsIgnoreCase("")) {
				// concateno il listino di partenza per agenti alle altre
				// codifiche passate
				mArtKeySplit = (mArtKey
						+ "LSCODLIS" + "^" + mListinoBase
						+ ';').split(";");
			}
		}

		// Ridefinisco le quantità trali in base al tipo
		// documento
		if (mTipopen != null
				&& mTipopen.equalsIgnoreCase("L"))
			qta = UtilityClass
					.fromStringToDouble((showGiftSwitch) ? edQta.getText()
								.toString() : mOmaggio != null && mOmaggio.equalsIgnoreCase("S") ? etGiftValue
									.getText().toString() : edQta.getText()
									.toString());
		else if (mTipopen != null
				&& mTipopen.equalsIgnoreCase("E"))
			qta = UtilityClass.fromStringToDouble(edQta.getText().toString());
		// With a null code, mPrice keeps its previous value.
		if (mCacodice != null) {

			setColliText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));

			// Customer, counterpart and the last-price option are passed as empty or false here.
			// The list is mCodlis when set, else the base list.
			mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass
					.buildReplace(mArtKeySplit, mContext),
					mSettedUm,
					String.valueOf(qta),
					UtilityClass.getDataForQuery(mData),
					(mCodlis != null && !mCodlis.isEmpty()) ? mCodlis:mListinoBase,
					mAppgen, "",
					getVatValue(),
					false,
					mRec,
					mCacodice, "", "", mDbase, mArprezum,

					mUnimis, mUnmis2, mCaunimis, mArmoltip,
					mAroperat, mCamoltip, mCaoperat, mCodart,
					mPeriva,
					null,
                    CustomKey.Companion.getCurrentCustomKey(mContext));

		}

	}

	/*--------------------------------*/

	private String manageSconti(EditText discountET) {

		try {
			// Example with noMaggiorazioniIsEnabled: 5 and -5 both become "-5.0". Without it, 5
			// gives "5.0". Zero returns "0.0".
			double discount = UtilityClass.fromStringToDouble(discountET.getText().toString());
			if (discount!=0) {
				discount = noMaggiorazioniIsEnabled ? Math.abs(discount)*-1 : discount;

				return String.valueOf(discount);
			}

		}catch (NumberFormatException ignored ) {

		}
		return String.valueOf(UtilityClass.fromStringToDouble(discountET.getText().toString()));
	}

	private String manageSconti(double discount) {
		// Same sign rule for a discount that is already parsed, such as one from a PriceResult.
		if (discount!=0) {
			discount = noMaggiorazioniIsEnabled ? Math.abs(discount)*-1 : discount;

			return String.valueOf(discount);

		}
		return String.valueOf(discount);
	}

	private void setHandlers() {
		
		/*------------------*/
		
			refreshInsSingleHandler = new ExecuteParseHandler() {
				
				@Override
				public void exec(String tagToRetry, String azione) {
					
					
					if (mCacodice != null
							&& !mCacodice.equalsIgnoreCase("")) {
						setDatiArticolo(mCacodice);

					}
					
					
				}
			};
			
			// After the article download, moves the chain to the lots step.
			callSincroLotti = new ExecuteParseHandler() {
				
				@Override
				public void exec(String tagToRetry, String azione) {

					if (mCacodice != null
							&& !mCacodice.equalsIgnoreCase("")) {
						updateDatiArticolo(mCacodice);

					}
					
				}
			};
		
	}

	private void updateDatiArticolo(String mCacodice) {
		// Each call runs the step held in position and advances it before starting the download.
		// Step 0 passes callSincroLotti, which calls back here for step 1. Step 1 passes
		// refreshInsSingleHandler, which reloads the article. Step 2 and any other value do
		// nothing.
		switch (position) {

		case 0:
				
			/* SERVICE - servlet/getarticoli */
			position = 1;
			// Ceco articolo
			try {
				// The request carries the profile's user, password, company and the article code,
				// each URL-encoded. The result is written to the articles table.
				String url = mRec.get("serverurl") + "/servlet/getarticoli" + 
						"?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
						"&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
						"&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) +
						"&CodArt="+URLEncoder.encode(mCacodice, UtilityClass.ENCODING_UP);
				
				parser = new GenericXMLParser(getActivity(),
				"DB",
				1,
				false,
				true,
				callSincroLotti,
				"Aggiornamento articolo",
				"Attendere aggiornmento in corso...",
				null,
				null);
				
				parser.parse(url, mRec.get("_id"),
						mContext,
						mDbase.getArticoliTable(),
						mDbase,
						mDbase.getWritableDatabase());
				
			} catch (UnsupportedEncodingException e) {
				// An encoding failure is only printed; the step has already advanced.
				e.printStackTrace();
			}
			
			break;

		case 1:

			position = 2;
			// Lotti
			String url;
			try {
				// The lots request sends the profile values and the profile's datagglis date, not
				// the article code. The result is written to the lots table.
				url = mRec.get("serverurl") + "/servlet/getlotti" + 
						"?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
						"&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
						"&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) +
						"&DatAgg=" + URLEncoder.encode(mRec.get("datagglis"), UtilityClass.ENCODING_UP);
			} catch (UnsupportedEncodingException e) {
				url = "http://fallback.example";
				e.printStackTrace();
			}
			
			parser = new GenericXMLParser(getActivity(),
			"DB",  
			1, 
			false, 
			true, 
			refreshInsSingleHandler, 
			"Aggiornamento lotti",
			"Attendere aggiornamento in corso...",
			null,
			null);
			
			parser.parse(url, mRec.get("_id"),
					mContext,
					mDbase.getLottiArtTable(),
					mDbase,
					mDbase.getWritableDatabase());

			break;
		case 2:
			
			
			
			break;
		default:
			break;
			
		}
		
		
	
	}

	private void setColliText(final String colli) {
		// The packages field is written on the main thread, also when called from a background task.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// post queues the write on the view's handler and returns at once, so the background
			// loop does not wait for it.
			edColli.setText(colli);
		} else {
			edColli.post(() -> edColli.setText(colli));
		}
	}

	private boolean isDiscountOverLimit() {
		
		List<Double> discountList = new ArrayList<Double>();
		
		// Raw field values, without the manageSconti sign rule. A null field counts as 0.
		discountList.add(edScont1 != null ? UtilityClass.fromStringToDouble(edScont1.getText().toString()) : 0);
		discountList.add(edScont2 != null ? UtilityClass.fromStringToDouble(edScont2.getText().toString()) : 0);
		discountList.add(edScont3 != null ? UtilityClass.fromStringToDouble(edScont3.getText().toString()) : 0);
		discountList.add(edScont4 != null ? UtilityClass.fromStringToDouble(edScont4.getText().toString()) : 0);
		discountList.add(edScont5 != null ? UtilityClass.fromStringToDouble(edScont5.getText().toString()) : 0);
		
		return UtilityClass.isOverLimit(discountList, 9999.99);
	}

	/**
	 * Returns the rate as text for callers to parse: mAccountVatPer when mAccountVat is set, else
	 * the article's mPeriva.
	 */
	private String getVatValue(){
		
		//se è impostato un cliente
		if(mAccountVat != null && !mAccountVat.isEmpty())
			return mAccountVatPer;
		
		//se non è impostato un cliente
		return mPeriva;
	}
}
