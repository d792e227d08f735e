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

/**
 * Dialog for entering a single document line. Most of its configuration lives in static fields
 * filled by newInstance, so every instance of this class shares the same values.
 */
public class InsSingleLineFragment extends DialogFragment {
	Resources mRes;
	/**
	 * The row record, order list and position are static, so they are shared by all instances and
	 * kept after the dialog closes.
	 */
	static Record mRowRec;
	static  ArrayList<Record> mOrderList;
	/**
	 * The database helper is handed in through newInstance and held statically. This class does
	 * not create it.
	 */
	static DatabaseHelper mDbase;
	String mArtKey;
	String [] mArtKeySplit;
	String [] mCliKeySplit;
	static int mPosrecord;
	Record addRec;
	Record addGiftRecord;
	static String mTipinput;
	EditText edQta;
	EditText edPrezzo;
	EditText edUnimis;
    
    static String mEditum;

	static String mFlediprsc;static String mAppgen;static String mAsslis;static String mFlultcos;static String mTeslis;
    static String mCodnot;static String mCatdoc;static String mTipdoc;static String mTipopen;static String mFlveac;static String mClikeylist;
    static String mCoddes;static String mCodcon;static String mTipcon;static String mTipnom;
    static boolean mActcheckUltprz;
    String mListinoBase;

    static String mFlomagyes;
    static String mFlscont5;

	/**
	 * noMaggiorazioniIsEnabled and mAttOma are set only by newInstance. They keep the values from
	 * the previous call until a new instance is made.
	 */
	static String mData; private static String mAttOma;static boolean noMaggiorazioniIsEnabled;
	private static String mAccountVat;
	private static String mAccountVatPer;
	
	EditText edNote;
	EditText edCodlot;
	
	LinearLayout layoutCodlot; 
	String mCodlot; 
	boolean mOkCodlot = false;
	static String mFlcasc;
	String mSettedUm = "";
	
	Button btnStats;
	Button btnContra;
	ImageButton btnPrize;
	Button btnAdd;
	Button btnRemove;
	Button btnBarCodeN;

	Button btnBarCodeCorrente;
	Button btnClose;
	 
	String mQtamov;String mPrezzo;String mTotrig;String mContra;
	String mArmoltip	;String	mCamoltip	;String	mCaoperat	;String	mAroperat	;String	mArprezum	;String	mCacodice	;String	mCaunimis;
	double mTotriga;
	 PriceResult mPrice;
	 TextWatcher mTxTotRiga ; 
	 
	 Record mRec; 
	 String mCodart; String mDesart; String mCodiva; String mPeriva; String mImpiva; double mImpoiva; 
	 String mScont1; String mScont2; String mScont3; String mScont4;  String mScont5;

	 String mUnimis ; String mUnmis2;
	 String mFlomag; String mLissco;
	 String mTestCodart = "";
	 String mOmaggio = "N";
	 boolean programmaticchange = true;
	 
	private double qta = 0.0;

	TextView txTotriga; private TextView txProv;TextView txScont5; TextView txLabelLotti;
	TextWatcher txQta; private TextView txProvDescri;
	Spinner mSpnunimis;

	String mDessup;String mDeslis;
	TextView txDeslis;TextView txMovoff;private TextView txSincro;private TextView txOpenDetail;
	private TextView tvGiftLabel;
	private View giftSpace;

	static String mBckText; static String mTitle;
	
	AsyncTask task;
	Dialog dialog;
	Context mContext;
	View myView;
	NewDocFragment mFrag;
	GenericChooseDialogFragment dFrag;
	private GenericXMLParser parser;
	
	String mCodlis;
	private String gpDescri;
	private String argrupro;
	private String customKeyValue;
	String mFllotart;
	private String mColli;
	EditText edColli;
	EditText edScont1; EditText edScont2; EditText edScont3; EditText edScont4; EditText edScont5;

	boolean mSettedBarcode = false;
	
	AutoCompleteTextView edCodart;
	AutoCompleteTextView edDesart;
	
	private ProgressDialog mProgdialog;
	private ExecuteParseHandler callSincroLotti;
	private TextView txValueOnHand;
	private TextView txValueAvailability;
	private EditText etGiftValue;
	private Switch chkOmag;
	
	Cursor mBarcodeCursor;
	CheckBox chkLinksearch;
	boolean haveToBlank = true;
	ArrayList<Record> tempArray = new ArrayList<Record>();
	Cursor mArtSearchCursor;
	SearchArtAdapter mArtAdapterCode;
	SearchArtAdapter mArtAdapterDesc;

	ArrayList<Record> mUnimisArray;
	private ExecuteParseHandler refreshInsSingleHandler;
	private View mContentView;
    private Switch chkUltprz;
    private String listTypeSelected;
    private Button resetListini;
	private LinearLayout barcodeButtonsBox;

    private DocumentHeaderModel headInfo;
    private ItemModel2 itemModel2;

	private SaldiMagazzino balanceExtractor = null;
	private Record mBalanceData = null;
	private int position = -1;
	private Boolean mDescriEditable = false;
	private boolean quantityChangedOnce = false;
	private boolean isSaving = false;
	private boolean showGiftSwitch = false;
	boolean giftApplied = false;

	/**
	 * Values are stored in static fields, not in the fragment's arguments, so a later call
	 * overwrites them for any instance still open. The header model is not passed here; supply it
	 * through setHeadInfo.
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
		// This reads from getActivity() before the window check, so the fragment must be attached
		// when onStart runs.
		DisplayMetrics displaymetrics = getActivity().getResources().getDisplayMetrics();
		// The window is sized here, after super.onStart(), when the dialog's window exists.
		// Without a window, nothing is changed.
		if (getDialog().getWindow()!=null) {

            // The animation style is applied in both layouts.
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);

            // full screen on top, keeping the screen on, when configured; otherwise 90% of the screen
            if (mRec.get("search_fullscren").equalsIgnoreCase("S")) {
                getDialog().getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
                getDialog().getWindow().setGravity(Gravity.TOP);
                // The screen stays on only in the full-screen layout. The other layout leaves the
                // flag unchanged.
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // Integer division truncates before scaling. For example, a width of 1080 gives
                // 1080/100 = 10, then 10*90 = 900, so the result can be a little under 90%.
                getDialog().getWindow().setLayout(displaymetrics.widthPixels/100*90, displaymetrics.heightPixels/100*90);
            }

		}

	}

    /**
     * This is stored separately from the static configuration, so each instance needs its own
     * call.
     */
    public void setHeadInfo(DocumentHeaderModel headInfo) {
        this.headInfo = headInfo;
    }

}
