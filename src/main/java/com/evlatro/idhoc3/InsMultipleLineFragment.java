/*
 * Lets the user pick many catalogue articles in one dialog, enter a quantity and a gift quantity
 * for each, then price them and hand the priced rows back to the document or cart screen that
 * opened it. newInstance stores the caller's context in static fields. onCreateView wires the
 * search bar, four filter popups, the category tree and a paged ListView that SearchArticoli fills
 * by building SQL in creaSqlSearchArt and running it off the main thread. Quantities typed in the
 * adapter come back through updateTotalQuantity into totalItemSelected and the footer label. The
 * add button runs calcPrezzoArticoli, which turns each row with a quantity into a Record, appends
 * it to mOrderList and passes that list to the NewDocFragment or NewCarrelloFragment found by tag.
 * When mCaller is "origin_cart", the search reads existing cart rows, and StartingCartTask loads
 * the starting totals.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.MultipleInsAdapter;
import com.evlatro.idhoc3.adapter.PopupFilterAdapter;
import com.evlatro.idhoc3.base.BaseAsyncTask;
import com.evlatro.idhoc3.cart.CartModelDB;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.DocumentItemsContract;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.presenter.DocumentItemsPresenter;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeDB;
import com.evlatro.idhoc3.vat_operations_types.VatOperationTypeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Is both the adapter's listener and the presenter's view. SearchArticoli gives every adapter it
 * builds an anonymous listener that repeats updateTotalQuantity and onPDFClick, so changes to
 * either method must be made in both places.
 */
public class InsMultipleLineFragment extends DialogFragment implements MultipleInsAdapter.OnMultipleInsAdapterListener, DocumentItemsContract.View {

	Button btnClose,btnAdd,btnCloseDialog,btnTornaPadre,
	btnUndoSearch,btnSearchContiene,btnSearchInizia,btnSearchTermina,btnSearchUguale,	btnMarchio, btnFamiglia,btnGrumer,btnCatomo,btnCodice,btnDescri,btnTipoSearch;
	/**
	 * Holds the AsyncTask most recently started by calcPrezzoArticoli; nothing else reads it.
	 */
	AsyncTask task;
	MultipleInsAdapter mAdapt;
	ListView mListSearch,mListMarchi,mListFamiglia,mListGrumer,mListCatomo;
	/**
	 * Static so the static nested tasks StartingCartTask and DataBaseTask can reach it. Each call
	 * to newInstance replaces it, so every instance uses the helper passed most recently.
	 */
	static DatabaseHelper mDbase;
	EditText edSearch;
	LinearLayout boxSearchBar;
	private View mContentView;
	View mDialogMarchi,mDialogFamiglia,mDialogGrumer,
	mDialogCatomo,mPopup;
	TextView txFilterTitle,txRicercaPer,txFiltraPer,tvDescrCat;
	/**
	 * The four filter lists are passed to the popup adapters and to creaSqlSearchArt. mArraySearch
	 * holds the rows of the current result page and is replaced on every search;
	 * calcPrezzoArticoli and openDetailArticolo index into it.
	 */
	ArrayList<Record> mRecordMarchio,mRecordFamiglia,mRecordGrumer,mRecordCatomo,mArraySearch;
	/**
	 * Rows keyed by article code (cacodice). After each query they replace the matching fresh
	 * rows, so values the user has already entered survive reloads and paging.
	 */
	static LinkedHashMap<String,Record> mItemsAdded;
	Context mContext;
	/**
	 * The caller's list of order rows. calcPrezzoArticoli appends the priced Records to it and
	 * returns the whole list to the calling fragment.
	 */
	static ArrayList<Record> mOrderList;
	TextWatcher txWatch;
	/**
	 * Apart from mTipprove and mTipoSearch, these hold the current article's price data.
	 * calcPrezzoArticoli overwrites them for each row before calling the price helpers, which read
	 * them through these fields.
	 */
	String mTipprove=UtilityClass.PROVEINSMULT,mArtKey,mPeriva,mTipoSearch,mListinoBase,
	mUnmis2,mCaunimis,mAroperat,mArmoltip,mCaoperat,mCamoltip,mArprezum,mColli,mFllotart;
	/**
	 * Choose which columns the text search matches (code, description or both). Both start true;
	 * if both are false, creaSqlSearchArt adds no text condition.
	 */
	boolean			mIsCodeSelected=true,
	mIsDescriSelected=true;
	/**
	 * Static context copied by newInstance and shared by every instance. mCodCat, mCodPadre and
	 * mDescrCat track where the user is in the category tree; an empty code means the root.
	 */
	static String	mCodCat, mDescrCat,mCodPadre,mTitle,mBckText,
	mCatdoc, mTipdoc, mCodcon,mTipcon,mFlveac, mCodnot, mTipopen,mClikeylist,
	mFlediprsc,mAppgen,mAsslis, mFlultcos, mTeslis,mData,mProvenienza,mTipnom,mEditum,mFlomagyes,mFlscont5,mCoddes;
	Resources mRes;
	static boolean		mIsCatalogo,mActcheckUltprz;
	/**
	 * When non-empty, getVatValue returns mAccountVatPer in place of any article or operation VAT
	 * percentage.
	 */
	private static String mAccountVat;
	private static String mAccountVatPer;
	String[] mArtKeySplit,mCliKeySplit;
	/**
	 * Column-to-view mapping for the SimpleCursorAdapter that shows category descriptions.
	 */
	private final String[] from = new String[] { "ccdescri" };

	private final int[] to = new int[] { R.id.tv_item_description };

	/**
	 * Cursor behind the category list. It stays open while shown and is closed in
	 * popolaListaCategorie only when a non-empty query replaces it.
	 */
	private Cursor mCategorie;
	private ListView mListCategorie;

	/**
	 * When true, manageSconti turns every non-zero discount into a negative value.
	 */
	static boolean noMaggiorazioniIsEnabled;

	private String customkey;
	private TextView dialogTitle;
	/**
	 * The value "origin_cart" switches the SQL, the title, the detail screen type and the pricing
	 * branches to the cart workflow.
	 */
	private static String mCaller;
	private ConstraintLayout footerContainer;

	/**
	 * "E" (any case) makes gift quantities editable; see isGiftEditable.
	 */
	private static String mAttOma;

	/**
	 * Set through setDocumentHeader. When it is null, rows get no operation VAT and gift rows get
	 * no header gift type.
	 */
	private DocumentHeaderModel head;
	private TextView tvItemSelected;

	private ProgressDialog progressBar;

	/**
	 * Per article code, a two-element array: index 0 is the normal quantity, index 1 the gift
	 * quantity. The footer label is built from it.
	 */
	private HashMap<String,double[]> totalItemSelected = null;

	private DocumentItemsContract.Presenter presenter;

	/**
	 * True when mAttOma is "E". calcPrezzoArticoli then writes a separate gift row from
	 * qta_gifted, in addition to the normal row.
	 */
	private boolean isGiftEditable = false;

	/**
	 * Copies almost every argument into static fields, not into an arguments Bundle, so a later
	 * call changes the context for any instance still on screen. It resets the category position
	 * to the root, then rebuilds mItemsAdded from cOrderList, so cOrderList must not be null.
	 */
	public static InsMultipleLineFragment newInstance(String cfveac, String ctipcon,String ccodcon,String ctipnom,String ccodnot,String ccatdoc,
			String ctipdoc,String ctipopen,String cClikeylist,String cFlediprsc, String cAppgen,String cAsslis, String cFlultcos,String cEditum,boolean cActcheckUltprz,String mydata,
			String cTeslis,ArrayList<Record> cOrderList,String cFlomagyes,String cProvenienza,String cFlscont5,String title,String cBckText,DatabaseHelper mDbaseNew,boolean NoMaggiorazioniIsEnabled,
			boolean ISCatalogo,String caller, String attOma, String accountVat,String accountVatPer) {

		InsMultipleLineFragment fragment = new InsMultipleLineFragment();
		mTitle=title;
		mBckText=cBckText;
		mDbase = mDbaseNew;
		mCatdoc = ccatdoc;
		mTipdoc = ctipdoc;
		mCodcon = ccodcon;
		mTipcon=ctipcon;
		mFlveac = cfveac;
		mCodnot = ccodnot;
		mTipopen = ctipopen;
		mClikeylist = cClikeylist;
		mFlediprsc = cFlediprsc;
		mAppgen = cAppgen;
		mAsslis = cAsslis;
		mFlultcos = cFlultcos;
		mActcheckUltprz=cActcheckUltprz;
		mData = mydata;
		mTeslis = cTeslis;
		mOrderList=cOrderList;
		mProvenienza = cProvenienza;
		mTipnom = ctipnom;
		mEditum = cEditum;
		mFlomagyes = cFlomagyes;
		noMaggiorazioniIsEnabled = NoMaggiorazioniIsEnabled;
		// An empty parent code is what popolaListaCategorie queries to list the top-level
		// categories.
		mCodCat = "";
		mDescrCat = "";
		mCodPadre = "";
		mIsCatalogo=ISCatalogo;
		mAccountVat = accountVat;
		mAccountVatPer = accountVatPer;
		mFlscont5 = cFlscont5;
		mCaller = caller;
		mAttOma = attOma;

		// mItemsAdded is replaced with a fresh map before refreshItemsValueFromArray fills it, so
		// entries from an earlier dialog do not carry over.
		mItemsAdded = new LinkedHashMap<>();
		fragment.refreshItemsValueFromArray();
		return fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
		if (getDialog().getWindow() != null) {
			getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);

			// mRec is assigned in onCreateView, which runs before onStart. If the profile
			// preference "search_fullscren" is "S", the dialog fills the screen and keeps it
			// awake. Otherwise it takes 90% of each side, with integer division first: a width of
			// 1085 gives 1085/100 = 10, then 10*90 = 900 pixels.
			if(mRec.get("search_fullscren").equalsIgnoreCase("S")) {
				getDialog().getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
				getDialog().getWindow().setGravity(Gravity.TOP);
				getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			}
			else
				getDialog().getWindow().setLayout((displayMetrics.widthPixels/100)*90,(displayMetrics.heightPixels/100)*90);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// totalItemSelected starts empty here. For the cart caller, the task started in
		// onCreateView later replaces the map with the cart's totals.
		super.onCreate(savedInstanceState);
		totalItemSelected = new HashMap<>();

		/*
		Initialize presenter
		 */
		this.presenter = new DocumentItemsPresenter(this,
				UtilityClass.getIDProfilo(getActivity()));

		// Gives the presenter class the same database helper this dialog uses.
		DocumentItemsPresenter.Companion.setDBase(mDbase);
	}

	/**
	 * Profile preferences. Its "_id" entry is the profile id that every query here filters by.
	 */
	Record					mRec;
	/**
	 * The last price result. CalcPrezzoArticoloNominativo fills it and calcPrezzoArticoli reads it
	 * right after, so the two must run in that order for the same row.
	 */
	PriceResult				mPrice;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mRes=getActivity().getResources();
		mRec=UtilityClass.getProfilePreferences(mContext);
		customkey=UtilityClass.getPreferenceSel(mContext,"customkey");
		// Splits the customer key list on ';' for buildReplace. mClikeylist must not be null.
		mCliKeySplit=mClikeylist.split(";");

		// The fragment that receives the priced rows is found by the tag passed as mProvenienza.
		// Any value other than "NewDocFragment" is cast to NewCarrelloFragment, so the tag must
		// name a fragment of the matching type.
		if(mProvenienza.equalsIgnoreCase("NewDocFragment"))
			mFrag = (NewDocFragment)getActivity().getSupportFragmentManager().findFragmentByTag(mProvenienza);
		else
			mFrag = (NewCarrelloFragment)getActivity().getSupportFragmentManager().findFragmentByTag(mProvenienza);

		mContentView = inflater.inflate(R.layout.insmultipleline_fragment, container,false);
		dialogTitle = mContentView.findViewById(R.id.txTitleMultiCatalog);

		isGiftEditable = (mAttOma != null && mAttOma.equalsIgnoreCase("E"));

		// The cart caller gets its own title, and the footer totals start from the rows already in
		// the cart.
		if(mCaller.equalsIgnoreCase("origin_cart")){
			dialogTitle.setText(mContext.getString(R.string.ins_multi_title_cart));

			/*
			Get initial values from the cart
			 */
			cartInitialIndicatorValues();
		}

		boxSearchBar = (LinearLayout) mContentView.findViewById(R.id.MultipleInsSearchBar);

		mListSearch = (ListView) mContentView.findViewById(R.id.MultipleInsList);
		mListSearch.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Loads the next page when the visible range reaches the current limit. With limit 50,
			// first visible 40 and 10 visible, 40+10 = 50, so lastVisibleItem becomes 40, the
			// limit becomes 100 and the query reruns with LIMIT 100. If a query returns fewer rows
			// than the limit, the sum never reaches it and loading stops. The running flag stops a
			// second load while one is in progress.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				//CUSTOM LOAD MORE 
				if(mArraySearch!=null && !searchItemsIsRunning && 
						(visibleItemCount+firstVisibleItem) == limitItemsQuery){ //L'INDICE PARTE DA ZERO!!!!

					lastVisibleItem = firstVisibleItem;

					limitItemsQuery = limitItemsQuery+50;

					SearchArticoli();

				} 
			}

		});
		mListSearch.setDivider(mRes.getDrawable(android.R.drawable.divider_horizontal_bright));
		mListSearch.setDividerHeight( 4 );

		mListCategorie = (ListView) mContentView
				.findViewById(R.id.CategorieMultipleInsList);
		final LinearLayout mListaCategorie = (LinearLayout) mContentView
				.findViewById(R.id.ListaCategorieCatalogo);
		new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// LA LISTA DELLE CATEGORIE SI VEDE SOLO SE NELLA PAGINA DI INSERIMENTO
		// MULTILINEA E' ACCESA LA MODALITA'
		// "CATALOGO"
		if (mIsCatalogo) {
			// The category panel is shown only in catalogue mode.
			mListaCategorie.setVisibility(View.VISIBLE);
		} else {
			mListaCategorie.setVisibility(View.GONE);
		}
		mListCategorie.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListCategorie.setOnItemClickListener(new OnItemClickListener() {

			// Reads code, parent and description from mCategorie's current row and makes that code
			// the new mCodCat, going one level down. It then reloads the child categories and
			// searches articles under the new category.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mCodPadre = mCategorie.getString(mCategorie
						.getColumnIndex("cccatpad"));
				mDescrCat = mCategorie.getString(mCategorie
						.getColumnIndex("ccdescri"));
				mCodCat = mCategorie.getString(mCategorie
						.getColumnIndex("cccodice"));
				tvDescrCat.setText(mDescrCat);
				popolaListaCategorie();

				// The adapter gets the current filter options before the list is rebuilt.
				mAdapt.setOpzioniFiltro(mIsCodeSelected, mIsDescriSelected,
						mTipoSearch, mIsCatalogo, mCodCat, mRecordMarchio,
						mRecordFamiglia, mRecordGrumer, mRecordCatomo);

				SearchArticoli();

			}

		});

		edSearch = (EditText) mContentView.findViewById(R.id.EdTopSearch);
		txWatch = new TextWatcher() {

			// Runs a search only while lastFilter is armed (set to "" by the keyboard search
			// action) and start equals count, then disarms it. Clearing the whole field gives
			// start 0 and count 0, which matches. Typing one character at index 1 gives start 1
			// and count 1, which also matches.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

				if(count==start && lastFilter!=null){
					lastFilter=null;
					// In catalogue mode, articles are searched only once a category is chosen.
					// Outside catalogue mode the search always runs.
					if((!mCodCat.equals("") && mIsCatalogo) || !mIsCatalogo)//SE CATALOGO ESCLUDI CHE CONTROLLO IN CASO VENGA  ABILITATA LA SPUNTA PER ESCLUDERLI
						SearchArticoli();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		edSearch.addTextChangedListener(txWatch);

		edSearch.setOnEditorActionListener(new OnEditorActionListener() {  

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// The keyboard Search action starts a new query: the scroll target goes back to
				// the top, lastFilter is armed for the watcher, and the current filters go to the
				// adapter before the search. Returning false leaves the event unconsumed, so
				// default handling still runs.
				if(actionId==EditorInfo.IME_ACTION_SEARCH)
				{
					//NUOVA QUERY CON NUOVO FILTRO
					lastVisibleItem = 0;
					lastFilter = "";
					if((!mCodCat.equals("") && mIsCatalogo) || !mIsCatalogo){//SE CATALOGO ESCLUDI CHE CONTROLLO IN CASO VENGA  ABILITATA LA SPUNTA PER ESCLUDERLI
						mAdapt.setOpzioniFiltro(mIsCodeSelected, mIsDescriSelected, mTipoSearch, mIsCatalogo, mCodCat, mRecordMarchio, mRecordFamiglia, mRecordGrumer,mRecordCatomo);
						SearchArticoli();
					}
				}
				return false;
			}  
		});

		btnClose = (Button) mContentView.findViewById(R.id.BtnActUndo);
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				getDialog().dismiss();
			}
		});

		btnAdd = (Button) mContentView.findViewById(R.id.BtnActAdd);
		btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Does nothing when there are no result rows.
				if(mArraySearch != null &&
						mArraySearch.size() > 0){
					// For the cart caller, show() does not wait for the answer, so pricing starts
					// at once with closeDialog false. Yes empties the stored cart through
					// DataBaseTask and closes the dialog; No only closes it.
					if(mCaller.equalsIgnoreCase("origin_cart")){
						new AlertDialog.Builder(mContext)
								.setTitle(android.R.string.dialog_alert_title)
								.setMessage(mRes.getString(R.string.ins_multi_msg_to_empty_cart))
								.setNegativeButton(mRes.getString(R.string.txTextNoProfilo), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										getDialog().dismiss();
									}
								} )
								.setPositiveButton(mRes.getString(R.string.txTextYesProfilo), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// continue with delete
										emptyCart();
										getDialog().dismiss();
									}
								} )
								.show();
						calcPrezzoArticoli(false);
					}
					else
						calcPrezzoArticoli(true);
				}
			}
		});

		btnMarchio = (Button) mContentView.findViewById(R.id.BtnFiltMarchio);
		btnFamiglia = (Button) mContentView.findViewById(R.id.BtnFiltFamiglia);
		btnGrumer = (Button) mContentView.findViewById(R.id.BtnFiltGrumer);
		btnCatomo = (Button) mContentView.findViewById(R.id.BtnFiltCatomo);
		btnCodice = (Button) mContentView.findViewById(R.id.BtnFiltCodice);
		btnDescri = (Button) mContentView.findViewById(R.id.BtnFiltDescri);
		btnTipoSearch = (Button) mContentView.findViewById(R.id.BtnTipoSearch);
		txRicercaPer = (TextView) mContentView.findViewById(R.id.tvRicercaPer);
		txFiltraPer = (TextView) mContentView.findViewById(R.id.tvFiltraPer);
		btnTornaPadre = (Button) mContentView
				.findViewById(R.id.TornaCategoriaPadre);
		tvDescrCat = (TextView) mContentView
				.findViewById(R.id.DescrizioneCategoria);

		txRicercaPer.setTypeface(Typeface.DEFAULT_BOLD);
		txFiltraPer.setTypeface(Typeface.DEFAULT_BOLD);

		// Every dialog starts with the "contains" search type, and the button label is set to
		// match.
		mTipoSearch=UtilityClass.SEARCHCONTIENE;
		UtilityClass.setSearchBtnText(mRes, mContentView, R.id.BtnTipoSearch, mTipoSearch);

		btnCodice.setSelected(mIsCodeSelected);
		// Toggles whether the code column is searched. Selected shows white text, unselected
		// black. The change applies to the next search; it does not start one.
		btnCodice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsCodeSelected) {
					mIsCodeSelected = false;
					btnCodice.setTextColor(Color.BLACK);
				} else {
					mIsCodeSelected = true;
					btnCodice.setTextColor(Color.WHITE);
				}
				btnCodice.setSelected(mIsCodeSelected);
			}
		});

		btnDescri.setSelected(mIsDescriSelected);
		btnDescri.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsDescriSelected) {
					mIsDescriSelected = false;
					btnDescri.setTextColor(Color.BLACK);
				} else {
					mIsDescriSelected = true;
					btnDescri.setTextColor(Color.WHITE);
				}
				btnDescri.setSelected(mIsDescriSelected);
			}
		});

		// For custom key "emsib", when all four buttons exist, the brand, family and catomo
		// filters are hidden and only the grumer filter remains. For "montg", only the catomo
		// filter is hidden.
		if(customkey != null && customkey.equalsIgnoreCase("emsib")){
			if(btnCatomo != null &&
					btnFamiglia != null &&
					btnGrumer != null &&
					btnMarchio != null){
				btnMarchio.setVisibility(View.GONE);
				btnFamiglia.setVisibility(View.GONE);
				btnCatomo.setVisibility(View.GONE);
			}
			else{
				btnMarchio.setVisibility(View.VISIBLE);
				btnFamiglia.setVisibility(View.VISIBLE);
				btnGrumer.setVisibility(View.VISIBLE);
				btnCatomo.setVisibility(View.VISIBLE);
			}
		}
		else if(customkey != null && customkey.equalsIgnoreCase("montg")){
			if(btnCatomo != null )
				btnCatomo.setVisibility(View.GONE);
		}

		// Loads the filter lists through UtilityClass before the popups can show them.
		popolaArrayFiltri();

		btnMarchio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup opens at the button's position on screen. nPopup counts clicks since
				// the last confirm: only the first click creates a popup, and later clicks reuse
				// the one already open. The shared popup field also holds the search-type popup.
				int[] location = new int[2];
				Point point = new Point();
				btnMarchio.getLocationOnScreen(location);
				point.x = location[0];
				point.y = location[1];
				nPopup=nPopup+1;
				if (nPopup<2) {
					popup = UtilityClass.createPopupDialogFilter(mContext,
							"",
							false,
							point,
							Gravity.NO_GRAVITY,
							10,
							UtilityClass.POPUPFILTERWIDTH,
							UtilityClass.POPUPFILTERHEIGHT,
							btnMarchio
							);

				}
				mDialogMarchi = popup.getContentView();
				btnCloseDialog = (Button) mDialogMarchi.findViewById(R.id.BtnSetfilter);
				// Confirming applies all four filter lists with the same category rule as the text
				// search, then resets the click counter so the next click creates a new popup.
				btnCloseDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if((!mCodCat.equals("") && mIsCatalogo) || !mIsCatalogo) {//SE CATALOGO ESCLUDI CHE CONTROLLO IN CASO VENGA  ABILITATA LA SPUNTA PER ESCLUDERLI
							mAdapt.setOpzioniFiltro(mIsCodeSelected, mIsDescriSelected, mTipoSearch, mIsCatalogo, mCodCat, mRecordMarchio, mRecordFamiglia, mRecordGrumer,mRecordCatomo);
							SearchArticoli();
						}
						nPopup=0;
						popup.dismiss();
					}
				});
				mListMarchi = (ListView) mDialogMarchi.findViewById(R.id.ListPopupFilter);

				UtilityClass.setTextGeneric(mDialogMarchi, R.id.txPopupFilterTitle, "T",mContext.getString(R.string.txFilterMarchiTitle));
				// Each click builds a new adapter over mRecordMarchio. The "M" tag tells
				// PopupFilterAdapter which filter list it is editing.
				PopupFilterAdapter adapt = new PopupFilterAdapter(mContext,R.layout.popupfilter_listitem,mRecordMarchio,mTipprove,"M");
				mListMarchi.setAdapter(adapt);
			}
		});
		// Same popup scheme as the brand filter, over mRecordFamiglia with tag "F".
		btnFamiglia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int[] location = new int[2];
				Point point = new Point();
				btnFamiglia.getLocationOnScreen(location);
				point.x = location[0];
				point.y = location[1];
				nPopup=nPopup+1;
				if (nPopup<2) {
					popup = UtilityClass.createPopupDialogFilter(mContext,
							"",
							false,
							point,
							Gravity.NO_GRAVITY,
							10,
							UtilityClass.POPUPFILTERWIDTH,
							UtilityClass.POPUPFILTERHEIGHT,
							btnFamiglia
							);

				}
				mDialogFamiglia= popup.getContentView();
				btnCloseDialog = (Button) mDialogFamiglia.findViewById(R.id.BtnSetfilter);
				btnCloseDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if((!mCodCat.equals("") && mIsCatalogo) || !mIsCatalogo) {//SE CATALOGO ESCLUDI CHE CONTROLLO IN CASO VENGA  ABILITATA LA SPUNTA PER ESCLUDERLI
							mAdapt.setOpzioniFiltro(mIsCodeSelected, mIsDescriSelected, mTipoSearch, mIsCatalogo, mCodCat, mRecordMarchio, mRecordFamiglia, mRecordGrumer,mRecordCatomo);
							SearchArticoli();
						}
						nPopup=0;
						popup.dismiss();
					}
				});
				mListFamiglia= (ListView) mDialogFamiglia.findViewById(R.id.ListPopupFilter);

				UtilityClass.setTextGeneric(mDialogFamiglia, R.id.txPopupFilterTitle, "T",mContext.getString(R.string.txFilterFamigliaTitle));
				PopupFilterAdapter adapt = new PopupFilterAdapter(mContext,R.layout.popupfilter_listitem,mRecordFamiglia,mTipprove,"F");
				mListFamiglia.setAdapter(adapt);

			}
		});

		// Same popup scheme, over mRecordGrumer with tag "GM".
		btnGrumer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int[] location = new int[2];
				Point point = new Point();
				btnGrumer.getLocationOnScreen(location);
				point.x = location[0];
				point.y = location[1];
				nPopup=nPopup+1;
				if (nPopup<2) {
					popup = UtilityClass.createPopupDialogFilter(mContext,
							"",
							false,
							point,
							Gravity.NO_GRAVITY,
							10,
							UtilityClass.POPUPFILTERWIDTH,
							UtilityClass.POPUPFILTERHEIGHT,
							btnGrumer
							);

				}
				mDialogGrumer= popup.getContentView();
				btnCloseDialog = (Button) mDialogGrumer.findViewById(R.id.BtnSetfilter);
				btnCloseDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if((!mCodCat.equals("") && mIsCatalogo) || !mIsCatalogo) {//SE CATALOGO ESCLUDI CHE CONTROLLO IN CASO VENGA  ABILITATA LA SPUNTA PER ESCLUDERLI
							mAdapt.setOpzioniFiltro(mIsCodeSelected, mIsDescriSelected, mTipoSearch, mIsCatalogo, mCodCat, mRecordMarchio, mRecordFamiglia, mRecordGrumer,mRecordCatomo);
							SearchArticoli();
						}
						nPopup=0;
						popup.dismiss();
					}
				});
				mListGrumer= (ListView) mDialogGrumer.findViewById(R.id.ListPopupFilter);

				UtilityClass.setTextGeneric(mDialogGrumer, R.id.txPopupFilterTitle, "T",mContext.getString(R.string.txFilterGrumerTitle));
				PopupFilterAdapter adapt = new PopupFilterAdapter(mContext,R.layout.popupfilter_listitem,mRecordGrumer,mTipprove,"GM");
				mListGrumer.setAdapter(adapt);

			}
		});

		// Same popup scheme, over mRecordCatomo with tag "CO".
		btnCatomo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int[] location = new int[2];
				Point point = new Point();
				btnCatomo.getLocationOnScreen(location);
				point.x = location[0];
				point.y = location[1];
				nPopup=nPopup+1;
				if (nPopup<2) {
					popup = UtilityClass.createPopupDialogFilter(mContext,
							"",
							false,
							point,
							Gravity.NO_GRAVITY,
							10,
							UtilityClass.POPUPFILTERWIDTH,
							UtilityClass.POPUPFILTERHEIGHT,
							btnCatomo
							);

				}
				mDialogCatomo= popup.getContentView();
				btnCloseDialog = (Button) mDialogCatomo.findViewById(R.id.BtnSetfilter);
				btnCloseDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if((!mCodCat.equals("") && mIsCatalogo) || !mIsCatalogo) {//SE CATALOGO ESCLUDI CHE CONTROLLO IN CASO VENGA  ABILITATA LA SPUNTA PER ESCLUDERLI
							mAdapt.setOpzioniFiltro(mIsCodeSelected, mIsDescriSelected, mTipoSearch, mIsCatalogo, mCodCat, mRecordMarchio, mRecordFamiglia, mRecordGrumer,mRecordCatomo);
							SearchArticoli();
						}
						nPopup=0;
						popup.dismiss();
					}
				});
				mListCatomo= (ListView) mDialogCatomo.findViewById(R.id.ListPopupFilter);

				UtilityClass.setTextGeneric(mDialogCatomo, R.id.txPopupFilterTitle, "T",mContext.getString(R.string.txFilterCatomoTitle));
				PopupFilterAdapter adapt = new PopupFilterAdapter(mContext,R.layout.popupfilter_listitem,mRecordCatomo,mTipprove,"CO");
				mListCatomo.setAdapter(adapt);

			}
		});

		btnTipoSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				//CHIUDO LA TASTIERA AL CLICK
				closeKeyboard();

				// Entry 0 is cancel. Entries 1 to 4 map to contains, starts-with, ends-with and
				// equals, and they are wired to BtnDialog2 to BtnDialog5 in that order.
				String[] ITEM=new String[5];
				ITEM[0]=mRes.getString(R.string.txDialoSincBtnundo);
				ITEM[1]=mRes.getString(R.string.txDialogSearchContiene);
				ITEM[2]=mRes.getString(R.string.txDialogSearchInizia);
				ITEM[3]=mRes.getString(R.string.txDialogSearchTermina);
				ITEM[4]=mRes.getString(R.string.txDialogSearchUguale);
				int[] location = new int[2];
				Point point = new Point();
				btnTipoSearch.getLocationOnScreen(location);
				point.x = location[0];
				point.y = location[1];
				popup = UtilityClass.createPopupDialog(mContext, ITEM,
						getActivity().getString(R.string.txDialogSincTitle),
						mContentView, null, null, 
						location, new int[] {btnTipoSearch.getWidth(),btnTipoSearch.getHeight()},UtilityClass.PopupDirection.TopLeft);
				mPopup = popup.getContentView();
				btnUndoSearch = (Button) mPopup.findViewById(R.id.BtnDialog1);
				btnUndoSearch.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});

				btnSearchContiene = (Button) mPopup.findViewById(R.id.BtnDialog2);
				btnSearchContiene.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mTipoSearch=UtilityClass.SEARCHCONTIENE;
						UtilityClass.setSearchBtnText(mRes, mContentView, R.id.BtnTipoSearch, mTipoSearch);
						// Each choice closes the popup by clicking the cancel button, so dismissal
						// stays in one place. The new type applies to the next search; none starts
						// here.
						btnUndoSearch.performClick();
					}
				});
				btnSearchInizia= (Button) mPopup.findViewById(R.id.BtnDialog3);
				btnSearchInizia.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mTipoSearch=UtilityClass.SEARCHINIZIA;
						UtilityClass.setSearchBtnText(mRes, mContentView, R.id.BtnTipoSearch, mTipoSearch);
						btnUndoSearch.performClick();
					}
				});
				btnSearchTermina = (Button) mPopup.findViewById(R.id.BtnDialog4);
				btnSearchTermina.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mTipoSearch=UtilityClass.SEARCHTERMINA;
						UtilityClass.setSearchBtnText(mRes, mContentView, R.id.BtnTipoSearch, mTipoSearch);
						btnUndoSearch.performClick();
					}
				});
				btnSearchUguale = (Button) mPopup.findViewById(R.id.BtnDialog5);
				btnSearchUguale.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mTipoSearch=UtilityClass.SEARCHUGUALE;
						UtilityClass.setSearchBtnText(mRes, mContentView, R.id.BtnTipoSearch, mTipoSearch);
						btnUndoSearch.performClick();
					}
				});

			}
		});

		// Goes up one category level. With path A > B > C while C is shown (mCodCat C, mCodPadre
		// B), a click makes B current, the lookup of B sets mCodPadre to A and the label to B's
		// description, and B's children are listed. If no row matches, as for the root "", parent
		// and description become empty.
		btnTornaPadre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCodCat = mCodPadre;
				String mProfiloId = mRec.get("_id");
				String q = "Select cccodice as _id,cccodice,ccdescri,cccatpad from categorie_catalogo where cccodice = "
						+ sqlLiteral(mCodCat) + " and itprofilo = " + mProfiloId;
				Cursor catCursor = mDbase.execQuery(q);
				if (catCursor.moveToFirst()) {
					mCodPadre = catCursor.getString(catCursor.getColumnIndex("cccatpad"));
					mDescrCat = catCursor.getString(catCursor.getColumnIndex("ccdescri"));
					tvDescrCat.setText(mDescrCat);
				} else {
					mCodPadre = "";
					mDescrCat = "";
					tvDescrCat.setText(mDescrCat);
				}
				catCursor.close();
				popolaListaCategorie();

				// An empty label means the root was reached. The adapter filters are then cleared
				// and the result list is emptied without a query, which needs mArraySearch to be
				// non-null.
				if (tvDescrCat.getText().toString().equals("")) {
					mAdapt.setOpzioniFiltro(false, false, "", true, "", null,
							null, null, null);
					mArraySearch.clear();
					mAdapt.notifyDataSetChanged();
				} else {
					mAdapt.setOpzioniFiltro(mIsCodeSelected, mIsDescriSelected,	mTipoSearch, mIsCatalogo, mCodCat, mRecordMarchio,
							mRecordFamiglia, mRecordGrumer, mRecordCatomo);
					SearchArticoli();
				}
			}
		});


		footerContainer = mContentView.findViewById(R.id.footer);
		tvItemSelected = mContentView.findViewById(R.id.view_1);
		if(footerContainer != null)
			footerContainer.setVisibility(View.VISIBLE);

		// First load: root categories, then a search with the empty text and the starting limit of
		// 50.
		popolaListaCategorie();
		SearchArticoli();
		return mContentView;
	}

	/**
	 * Must be called before pricing for operation VAT and the header gift type to apply; see
	 * getVatValuesFromOperationsTypes.
	 */
	public void setDocumentHeader(DocumentHeaderModel head) {
		this.head = head;
	}	

	/**
	 * Opens the detail editor for one result row. The cart caller gets the cart-row type and an
	 * extra "RIMUOVI" button.
	 */
	public void openDetailArticolo(int position){

		//SETTO IL TIPO DI APERTURA DA MULTILINEA
		OpenType type = OpenType.DETAIL_DOCUMENT_ROW_BIS;
		String[] buttonText = new String[]{"OK"};

		//DETecto se apertura da programma > detail cart
		if(mCaller != null &&
				mCaller.equalsIgnoreCase("origin_cart")){
			type = OpenType.DETAIL_CART_ROW;
			buttonText = new String[]{"OK", "RIMUOVI"};
		}

		String idcoge = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);

		// Java evaluates && before ||. The newer single-item screen opens when the module version
		// preference is at least 300.008, or whenever the custom key is "emsib", even with no
		// version set.
		if(idcoge != null &&
				UtilityClass.fromStringToDouble(idcoge) >= 300.008||
				"emsib".equalsIgnoreCase(customkey)){
			FragmentVisualizer fragmentVisualizer = FragmentVisualizer.
					newInstance(0, 0, mContext.getString(R.string.single_item_compiling_title_label).toUpperCase(),
							"single_item_insert", buttonText,
							null);

			// The single-item fragment gets the whole result list, the row index, the row's code
			// and an ItemModel built from the row.
			SingleInsFragment singleInsFragment = SingleInsFragment.newInstance(head, null, type, UtilityClass.TIPINPUTNORMAL, mDbase);
			singleInsFragment.setOrderList(mArraySearch);
			singleInsFragment.setRecordPosition(position);
			singleInsFragment.setItemSelected(mArraySearch.get(position).get("cacodice"));
			singleInsFragment.setDocumentRowItemInfo(ItemModel.fromRecordToItem(mArraySearch.get(position)));

			fragmentVisualizer.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(),
					"single_item_selection_visualizer");
			fragmentVisualizer.setChildFragment(singleInsFragment);
			// The visualizer is sized by the same full-screen preference that onStart uses: 100%
			// or 90% per side.
			if(mRec.get("search_fullscren").equalsIgnoreCase("S"))
				fragmentVisualizer.setDialogPercentageDimensions(100.0,100.0);
			else
				fragmentVisualizer.setDialogPercentageDimensions(90.0,90.0);
		}
		else
			UtilityClass.callDetArtiMultinsFragment(
					mContext,
					position,
					mArraySearch.get(position),
					mFlveac,
					mTipcon,
					mCodcon,
					mTipnom,
					mCodnot,
					mCatdoc,
					mTipdoc,
					mTipopen,
					mClikeylist,
					mFlediprsc,
					mAppgen,
					mAsslis,
					mFlultcos,
					mEditum,
					mActcheckUltprz,
					mData,
					mTeslis,
					mArraySearch,
					mFlomagyes,
					mFlscont5,
					mTitle,
					mBckText,
					mDbase,
					noMaggiorazioniIsEnabled, mCaller, mAttOma, mAccountVat, mAccountVatPer, head);
	}

	public void openPreviewFragment(int position, String path){
		// Opens a preview of the row's image name (ahimgart) with the current customer context.
		UtilityClass.callPreviewFragment(mContext,mArraySearch.get(position).get("ahimgart"),path,mTipcon,mCodcon,mCoddes,mDbase);
	}

	public void checkDispoArticoli(){

		while(mArraySearch.size()>0){
			double dispo=UtilityClass.getDoubleFromString(mArraySearch.get(0).get("adqtamov"));
		}

	}

	/**
	 * Loads the cart's starting per-article totals in the background. The callback replaces
	 * totalItemSelected with the task result and refreshes the label; updateItemSelectedLabel does
	 * nothing while tvItemSelected is still null.
	 */
	private void cartInitialIndicatorValues(){
		StartingCartTask task = new StartingCartTask();
		task.setQueryParameters(UtilityClass.getIDProfilo(mContext), mCodcon,
				mTipdoc, isGiftEditable);
		task.setOnBaseAsyncTaskCallback(finished -> {
			totalItemSelected = (HashMap<String,double[]>) task.getResult();

			if(totalItemSelected != null)
				updateItemSelectedLabel(totalItemSelected);
		});
		task.execute();
	}

	@Override
	public void openPdfResponse(@Nullable Uri uri, boolean result ) {
		if(result && uri != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/pdf");
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mContext.startActivity(intent);
		}
		else{
			Toast.makeText(requireActivity(),"Errore riscontrato durante l'apertura del file",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Static, so it reads the static mDbase. setQueryParameters must be called before execute();
	 * the result is left in BaseAsyncTask's result field for the caller's callback.
	 */
	private static class StartingCartTask extends BaseAsyncTask{

		private String itprofilo;
		private String codcon;
		private String tipdoc;
		private boolean giftEditable;

		private void setQueryParameters(String itprofilo, String codcon, String tipdoc, boolean giftEditable){
			this.itprofilo = itprofilo;
			this.codcon = codcon;
			this.tipdoc = tipdoc;
			this.giftEditable = giftEditable;
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			result = CartModelDB.getStartTotalCartItems(
					mDbase, itprofilo, codcon, tipdoc, giftEditable);

			return null;
		}
	}

	/**
	 * Prices every row of mArraySearch that has a quantity, on a background thread behind a
	 * progress dialog the user cannot cancel. Each row can produce one normal Record and, when
	 * gifts are editable, one gift Record, and both go into mOrderList. onPostExecute hands
	 * mOrderList to the caller and closes this dialog only when closeDialog is true.
	 */
	public void calcPrezzoArticoli(final boolean closeDialog){

		task = new AsyncTask<Void, Void, Long>() {
			@Override
			protected void onPreExecute() {
				progressBar = new ProgressDialog(mContext);
				progressBar.setIndeterminate(true);
				progressBar.setTitle("Evlatro warning: calcolo prezzo");
				progressBar.setMessage("Attendere, sto calcolando il prezzo degli articoli!");
				progressBar.setCancelable(false);
				progressBar.show();
			}

			@Override
			protected Long doInBackground(Void... arg0) {
				for(int i = 0; i<mArraySearch.size(); i++){
					// The quantity comes from adqtamov, formatted to two decimals. An empty or
					// missing value leaves it null, and no normal row is written.
					String quantita=null;
					String adqtamov = mArraySearch.get(i).get("adqtamov");
					if(adqtamov != null &&
							!adqtamov.isEmpty()){
						quantita = UtilityClass.format(adqtamov, 2).trim();
					}
					// A missing gift quantity counts as zero.
					String qta_gifted = mArraySearch.get(i).get("qta_gifted");
					if(qta_gifted == null)
						qta_gifted = "0.0";
					double qta_gifted_double = UtilityClass.fromStringToDouble(qta_gifted);
					String adflomag = mArraySearch.get(i).get("adflomag");

					// When the row is flagged as a gift (adflomag set and not "N") and gifts are
					// not editable, the gift quantity replaces the typed one. For example adflomag
					// "S", qta_gifted "3" and adqtamov "5" give quantita "3.0", and the row is
					// written as a gift.
					if(adflomag != null &&
							!adflomag.isEmpty() &&
							!adflomag.equalsIgnoreCase("N") &&
							!isGiftEditable){
						quantita = String.valueOf(qta_gifted_double);
					}

					// Rows with no quantity or a zero quantity get no normal Record; the gift
					// block below can still write one.
					if (quantita != null &&
							UtilityClass.fromStringToDouble(quantita) != 0) {
						Record towrite = new Record();

						// Reads the article's price data by code. If no row is found, nothing is
						// written for this row, but the cursor is still closed.
						Cursor result = getDatiArticolo(mArraySearch.get(i)
								.get("cacodice"));
						if (result.moveToFirst()) {

							// Operation VAT for this article under the document header. The pair
							// is (null, -1.0) when none applies.
							Pair<String, Double> pair = getVatValuesFromOperationsTypes(
									DatabaseHelper.getFieldValue(result.getColumnIndex("artipope"), result),
									DatabaseHelper.getFieldValue(result.getColumnIndex("arcatope"), result));
							operationVatCode = pair.getFirst();
							operationVatValue = pair.getSecond();
							/*
							Riprendo tutti i valori dell'articolo
							 */
							mPeriva = result.getString(result.getColumnIndex("arperiva"));
							// These fields are read by the price helpers and by
							// CalcPrezzoArticoloNominativo, so they must be set before the price
							// branch below.
							mArtKey = result.getString(result
									.getColumnIndex("key_list"));
							mArtKeySplit = result.getString(
									result.getColumnIndex("key_list")).split(";");
							mUnmis2 = result.getString(result
									.getColumnIndex("arunmis2"));
							mCaunimis = result.getString(result
									.getColumnIndex("caunimis"));
							mAroperat = result.getString(result
									.getColumnIndex("aroperat"));
							mArmoltip = result.getString(result
									.getColumnIndex("armoltip"));
							mCaoperat = result.getString(result
									.getColumnIndex("caoperat"));
							mCamoltip = result.getString(result
									.getColumnIndex("camoltip"));
							mArprezum = result.getString(result
									.getColumnIndex("arprezum"));
							String acodart = result.getString(result
									.getColumnIndex("arcodart"));

							String mlflomag = mArraySearch.get(i)
									.get("adflomag");

							String arunmis1 = mArraySearch.get(i)
									.get("arunmis1");

							// For custom key "PETRU", the price is computed in the article's
							// second unit of measure.
							if (customkey != null
									&& customkey.equalsIgnoreCase("PETRU")) {
								arunmis1 = result.getString(result
										.getColumnIndex("arunmis2"));
							}

							/* CALCOLO IL PREZZO DELL'ARTICOLO  */
							if (mArraySearch.get(i).get("mvprezzo").equalsIgnoreCase("") && mProvenienza.equalsIgnoreCase("NewDocFragment")) {

								// When a named-customer type is set, the price comes from the base
								// price list through CalcPrezzoArticoloNominativo, which fills
								// mPrice and mColli itself.
								if (mTipnom != null
										&& !mTipnom.equalsIgnoreCase("")) {
									//SEPARATO PERCHE' NECESSARIO ALTERARE LA KEY RICAVATA DALL'ARTICOLO (CACODICE) PER AGGIUNGERE IL LISTINO PREZZI PER I CLIENTI NOMINATIVI
									CalcPrezzoArticoloNominativo(i,false);
								}
								else {

									// Computes the number of packages for this quantity and unit.
									mColli = UtilityClass.calcolaColli(mDbase, mArraySearch.get(i).get("cacodice"), mArraySearch.get(i).get("arunmis1"), UtilityClass.getQuantityMoved(quantita, "1"), mRec.get("_id"));

									// Builds the price-list lookup key from the article keys and
									// the customer keys.
									String keylis = UtilityClass.buildReplace(
											mArtKeySplit, mCliKeySplit,
											mContext);
									mPrice = UtilityClass.calcolaPrezziSconti(
											keylis
											,arunmis1
											,UtilityClass.getQuantityMoved(quantita, "1")
											,UtilityClass.getDataForQuery(mData)
											,mTeslis
											,mAppgen
											,mAsslis
											,getVatValue(operationVatCode, operationVatValue)
											,mActcheckUltprz
											,mRec
											,mArraySearch.get(i).get("cacodice")
											,mTipcon
											,mCodcon
											,mDbase
											,mArprezum
											,result.getString(result.getColumnIndex("arunmis1"))
											,mUnmis2
											,mCaunimis
											,mArmoltip
											,mAroperat
											,mCamoltip
											,mCaoperat
											,acodart
											,mPeriva, null,
											CustomKey.Companion.getCurrentCustomKey(requireContext()),
											head
									);

								}
								// Core row fields come from the search row, and the quantity is
								// stored as a double string, for example "5.00" becomes "5.0".
								towrite.put("mvcodice", mArraySearch.get(i).get("cacodice"));
								towrite.put("adcodart", mArraySearch.get(i).get("arcodart"));
								towrite.put("mvdesart", mArraySearch.get(i).get("cadesart"));
								towrite.put("mvunimis", mArraySearch.get(i).get("arunmis1"));
								towrite.put("mvqtamov", String.valueOf(UtilityClass.fromStringToDouble(quantita)));

								towrite.put("adnote_2", mArraySearch.get(i).get("ardessup"));

								// When gifts are editable, this row is written as non-gift ("N"),
								// because the gift quantity gets its own row below. A missing flag
								// becomes "".
								if(isGiftEditable) {
									mlflomag = "N";
								}else if(mlflomag==null)
									mlflomag = "";

								towrite.put("adflomag", mlflomag);

								//IVA
								if(mCaller != null &&
										mCaller.equalsIgnoreCase("origin_cart")) {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("arcodiva"));
								}
								else {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("adcodiva") != null ? mArraySearch.get(i).get("adcodiva") : mArraySearch.get(i).get("arcodiva"));
								}

								towrite.put("adcodlot", mArraySearch.get(i).get("adcodlot"));
								towrite.put("adfllott", mArraySearch.get(i).get("adfllott"));
								// Price, VAT and four discounts come from the price result, and
								// every discount passes through manageSconti. The fifth discount
								// comes from the row.
								towrite.put("adimpiva", String.valueOf(mPrice.getImpiva()));
								towrite.put("mvprezzo", String.valueOf(mPrice.getPrezzo()));
								towrite.put("mvscont1", manageSconti(String.valueOf(mPrice.getSconto1())));
								towrite.put("mvscont2", manageSconti(String.valueOf(mPrice.getSconto2())));
								towrite.put("mvscont3",manageSconti( String.valueOf(mPrice.getSconto3())));
								towrite.put("mvscont4", manageSconti(String.valueOf(mPrice.getSconto4())));
								towrite.put("mvscont5", manageSconti(mArraySearch.get(i).get("mvscont5")));
								towrite.put("adnumcol", mColli);
								// Exemption code and percentage are written as "" when absent.
								towrite.put("adivaese",(mAccountVat!=null?mAccountVat:""));
								towrite.put("adperese",(mAccountVatPer!=null?mAccountVatPer:""));

								// SE INSERISCO DA CART LAVORO LE ROW
								if(mCaller.equalsIgnoreCase("origin_cart")) {
									//SE LO SCONTO1 e' ZERO LAVORO SU TOTRIGA ALTRIMENTI LO RIMETTO COME PRIMA
									if(UtilityClass.fromStringToDouble(mArraySearch.get(i)
											.get("mvscont1")) == 0){

										towrite.put("adnetrig",String.valueOf(mPrice.getTotriga()));


										// CONTROLLO CUSTOM KEY: RICALCOLO IL PREZZO E POI CALCOLO E SALVO IL TOTRIGA
										if (customkey != null
												&& customkey
												.equalsIgnoreCase("PETRU")) {

											double mPrezzo = mPrice.getPrezzo();
											if (mArraySearch.get(i).get("arunmis1") != null
													&& !mArraySearch.get(i).get("arunmis1").isEmpty()) {
												double aroperat = UtilityClass.getDoubleFromString(mArmoltip);
												if ("/".equals(mAroperat)) {
													if (aroperat == 0)
														aroperat = 1;
													mPrezzo = mPrezzo / aroperat;
												} else {
													if (aroperat == 0)
														aroperat = 1;
													mPrezzo = mPrezzo * aroperat;
												}
											}
											if (mCaunimis != null
													&& !mCaunimis.isEmpty()) {
												double camoltip = UtilityClass.getDoubleFromString(mCamoltip);
												if ("/".equals(mCaoperat)) {
													if (camoltip == 0)
														camoltip = 1;
													mPrezzo = mPrezzo * camoltip;
												} else {
													if (camoltip == 0)
														camoltip = 1;
													mPrezzo = mPrezzo / camoltip;
												}
											}

											double mSconto1 = mPrice
													.getSconto1();
											double mSconto2 = mPrice
													.getSconto2();
											double mSconto3 = mPrice
													.getSconto3();
											double mSconto4 = mPrice
													.getSconto4();

											// RICALCOLO IL PREZZO CON IL PREZZO DI CARTA
											double[] val = UtilityClass
													.ricalcolaTotRiga(
															mPrezzo,
															mSconto1,
															mSconto2,
															mSconto3,
															mSconto4,
															UtilityClass.getDoubleFromString(getVatValue(operationVatCode, operationVatValue)),
															UtilityClass.fromStringToDouble(quantita),
															UtilityClass.fromStringToDouble(mArraySearch.get(i).get("mvscont5"))
													);

											towrite.put("adnetrig", String.valueOf(val[0]));
											towrite.put("adimpiva", String.valueOf(val[1]));
										}
									}
									else{
										towrite.put("mvscont1", mArraySearch.get(i).get("mvscont1"));
										towrite.put("mvscont2", mArraySearch.get(i).get("mvscont2"));
										towrite.put("mvscont3", mArraySearch.get(i).get("mvscont3"));
										towrite.put("mvscont4", mArraySearch.get(i).get("mvscont4"));

										double mPrezzo = mPrice.getPrezzo();

										// CONTROLLO CUSTOM KEY: RICALCOLO IL PREZZO E POI CALCOLO E SALVO IL TOTRIGA
										if (customkey != null
												&& customkey
												.equalsIgnoreCase("PETRU")) {

											if (mArraySearch.get(i).get("arunmis1") != null
													&& !mArraySearch.get(i).get("arunmis1").isEmpty()) {
												double aroperat = UtilityClass.getDoubleFromString(mArmoltip);
												if ("/".equals(mAroperat)) {
													if (aroperat == 0)
														aroperat = 1;
													mPrezzo = mPrezzo / aroperat;
												} else {
													if (aroperat == 0)
														aroperat = 1;
													mPrezzo = mPrezzo * aroperat;
												}
											}
											if (mCaunimis != null
													&& !mCaunimis.isEmpty()) {
												double camoltip = UtilityClass.getDoubleFromString(mCamoltip);
												if ("/".equals(mCaoperat)) {
													if (camoltip == 0)
														camoltip = 1;
													mPrezzo = mPrezzo * camoltip;
												} else {
													if (camoltip == 0)
														camoltip = 1;
													mPrezzo = mPrezzo / camoltip;
												}
											}
										}
										double mSconto1 = UtilityClass.fromStringToDouble(mArraySearch.get(i).get("mvscont1"));
										double mSconto2 = UtilityClass.fromStringToDouble(mArraySearch.get(i).get("mvscont2"));
										double mSconto3 = UtilityClass.fromStringToDouble(mArraySearch.get(i).get("mvscont3"));
										double mSconto4 = UtilityClass.fromStringToDouble(mArraySearch.get(i).get("mvscont4"));

										// RICALCOLO IL PREZZO CON IL PREZZO DI CARTA
										double[] val = UtilityClass
												.ricalcolaTotRiga(
														mPrezzo,
														mSconto1,
														mSconto2,
														mSconto3,
														mSconto4,
														UtilityClass.getDoubleFromString(getVatValue(operationVatCode, operationVatValue)),
														UtilityClass.fromStringToDouble(mArraySearch.get(i).get("mvqtamov")),
														UtilityClass.fromStringToDouble(mArraySearch.get(i).get("mvscont5"))
												);
										towrite.put("adnetrig",String.valueOf(val[0]));
										towrite.put("adimpiva",String.valueOf(val[1]));
									}
								}
								else{
									// Outside the cart, the net total comes straight from the
									// price result.
									towrite.put("adnetrig",String.valueOf(mPrice.getTotriga()));
								}

								// The VAT percentage is the operation percentage when an operation
								// code applies, otherwise the article's, for example 22.0 gives
								// "22.0".
								towrite.put("adperiva", !(operationVatCode == null || operationVatCode.isEmpty()) ? String.valueOf(operationVatValue) : mPeriva);

								// Price-list fields missing from the price result are written as
								// "", not null.
								if(mPrice.getCodlis() != null)
									towrite.put("adcodlis", mPrice.getCodlis());
								else
									towrite.put("adcodlis", "");
								if(mPrice.getLissco() != null)
									towrite.put("adscolis", mPrice.getLissco());
								else
									towrite.put("adscolis", "");

								if(mPrice.getContra() != null)
									towrite.put("adcontra", mPrice.getContra());
								else
									towrite.put("adcontra", "");

								if(mPrice.getDeslis() != null)
									towrite.put("addeslis", mPrice.getDeslis());
								else
									towrite.put("addeslis", "");


								towrite.put("ad_price_list_id", mPrice.getPriceListID());
								towrite.put("ad_discounts_list_id", mPrice.getDiscountsListID());
							}
							/* ARTICOLO CON CAMPO mvprezzo VALORIZZATO */
							else {
								towrite.put("mvcodice", mArraySearch.get(i).get("cacodice"));
								towrite.put("adcodart", mArraySearch.get(i).get("arcodart"));
								towrite.put("mvdesart", mArraySearch.get(i).get("cadesart"));
								towrite.put("mvunimis", mArraySearch.get(i).get("arunmis1"));
								String strQta = String.valueOf(UtilityClass.fromStringToDouble(quantita));
								towrite.put("mvqtamov", strQta);
								towrite.put("adnote_2", mArraySearch.get(i).get("ardessup"));

								if(isGiftEditable) {
									mlflomag = "N";
								}else if(mlflomag==null)
									mlflomag = "";

								towrite.put("adflomag", mlflomag);

								//IVA
								if(mCaller != null &&
										mCaller.equalsIgnoreCase("origin_cart")) {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("arcodiva"));
								}
								else {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("adcodiva"));
								}
								towrite.put("adcodlot", mArraySearch.get(i).get("adcodlot"));
								towrite.put("adfllott", mArraySearch.get(i).get("adfllott"));

								// VAT amount and price are copied unchanged from the row.
								towrite.put("adimpiva", mArraySearch.get(i).get("adimpiva"));
								towrite.put("mvprezzo", mArraySearch.get(i).get("mvprezzo"));
								towrite.put("mvscont1", manageSconti(mArraySearch.get(i).get("mvscont1")));
								towrite.put("mvscont2", manageSconti(mArraySearch.get(i).get("mvscont2")));
								towrite.put("mvscont3", manageSconti(mArraySearch.get(i).get("mvscont3")));
								towrite.put("mvscont4", manageSconti(mArraySearch.get(i).get("mvscont4")));
								towrite.put("mvscont5", manageSconti(mArraySearch.get(i).get("mvscont5")));
								towrite.put("adnumcol", mArraySearch.get(i).get("adnumcol"));
								towrite.put("adivaese",(mAccountVat!=null?mAccountVat:""));
								towrite.put("adperese",(mAccountVatPer!=null?mAccountVatPer:""));

								// SE INSERISCO DA CART LAVORO LE ROW
								if(mCaller.equalsIgnoreCase("origin_cart")) {
									//SE LO SCONTO1 e' ZERO RICALCOLO GLI SCONTI ALTRIMENTI TENGO QUELLI DELLA RIGA

									String mScont1 = null;
									String mScont2 = null;
									String mScont3 = null;
									String mScont4 = null;

									if(UtilityClass.fromStringToDouble(mArraySearch.get(i)
											.get("mvscont1")) == 0) {
										mPrice = UtilityClass
												.calcolaPrezziSconti(
														UtilityClass
																.buildReplace(
																		mArtKeySplit,
																		mCliKeySplit,
																		mContext),
														arunmis1,
														String.valueOf(UtilityClass
																.fromStringToDouble(quantita)),
														UtilityClass
																.getDataForQuery(mData),
														mTeslis,
														mAppgen,
														mAsslis,
														getVatValue(operationVatCode, operationVatValue),
														mActcheckUltprz,
														mRec,
														mArraySearch.get(i).get("cacodice"),
														mTipcon,
														mCodcon,
														mDbase,
														mArprezum,
														mArraySearch.get(i).get("arunmis1"),
														mUnmis2, mCaunimis,
														mArmoltip, mAroperat, mCamoltip,
														mCaoperat,
														acodart,
														mPeriva,
														null,
														CustomKey.Companion.getCurrentCustomKey(requireContext()),
														head
												);

										mScont1 = manageSconti(String.valueOf(mPrice.getSconto1()));
										mScont2 = manageSconti(String.valueOf(mPrice.getSconto2()));
										mScont3 = manageSconti(String.valueOf(mPrice.getSconto3()));
										mScont4 = manageSconti(String.valueOf(mPrice.getSconto4()));

										towrite.put("mvscont1", mScont1);
										towrite.put("mvscont2", mScont2);
										towrite.put("mvscont3", mScont3);
										towrite.put("mvscont4", mScont4);
									}
									else{
										mScont1 = manageSconti(mArraySearch.get(i).get("mvscont1"));
										mScont2 = manageSconti(mArraySearch.get(i).get("mvscont2"));
										mScont3 = manageSconti(mArraySearch.get(i).get("mvscont3"));
										mScont4 = manageSconti(mArraySearch.get(i).get("mvscont4"));
									}

									// The price comes from the row, not from any lookup, and is
									// converted below for "PETRU".
									double mPrezzo = UtilityClass
											.fromStringToDouble(mArraySearch.get(i)
													.get("mvprezzo"));

									// CONTROLLO CUSTOM KEY: RICALCOLO IL PREZZO
									if (customkey != null
											&& customkey
											.equalsIgnoreCase("PETRU")) {

										if (mArraySearch.get(i).get("arunmis1") != null
												&& !mArraySearch.get(i).get("arunmis1").isEmpty()) {
											double aroperat = UtilityClass.getDoubleFromString(mArmoltip);
											if ("/".equals(mAroperat)) {
												if (aroperat == 0)
													aroperat = 1;
												mPrezzo = mPrezzo / aroperat;
											} else {
												if (aroperat == 0)
													aroperat = 1;
												mPrezzo = mPrezzo * aroperat;
											}
										}
										if (mCaunimis != null
												&& !mCaunimis.isEmpty()) {
											double camoltip = UtilityClass.getDoubleFromString(mCamoltip);
											if ("/".equals(mCaoperat)) {
												if (camoltip == 0)
													camoltip = 1;
												mPrezzo = mPrezzo * camoltip;
											} else {
												if (camoltip == 0)
													camoltip = 1;
												mPrezzo = mPrezzo / camoltip;
											}
										}
									}

									double mSconto1 = UtilityClass
											.fromStringToDouble(mScont1);
									double mSconto2 = UtilityClass
											.fromStringToDouble(mScont2);
									double mSconto3 = UtilityClass
											.fromStringToDouble(mScont3);
									double mSconto4 = UtilityClass
											.fromStringToDouble(mScont4);

									// RICALCOLO IL PREZZO CON IL PREZZO DI CARTA
									double[] val = UtilityClass
											.ricalcolaTotRiga(
													mPrezzo,
													mSconto1,
													mSconto2,
													mSconto3,
													mSconto4,
													UtilityClass.fromStringToDouble(getVatValue(operationVatCode, operationVatValue)),
													UtilityClass.fromStringToDouble(strQta),
													0.0
											);

									towrite.put("adnetrig",
											String.valueOf(val[0]));
									towrite.put("adimpiva",
											String.valueOf(val[1]));

									// The package count is recomputed for the cart from the
									// current quantity.
									mColli = UtilityClass.calcolaColli(mDbase, mArraySearch.get(i).get("cacodice"), mArraySearch.get(i).get("arunmis1"), UtilityClass.getQuantityMoved(quantita, "1"), mRec.get("_id"));
									towrite.put("adnumcol", mColli);
								}
								else {
									// Outside the cart, the totals are recomputed from the values
									// just placed in towrite, so those puts must come first.
									double mPrezzo = UtilityClass
											.fromStringToDouble(towrite.get("mvprezzo"));
									double mSconto1 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont1"));
									double mSconto2 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont2"));
									double mSconto3 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont3"));
									double mSconto4 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont4"));

									// RICALCOLO IL PREZZO CON IL PREZZO DI CARTA
									double[] val = UtilityClass
											.ricalcolaTotRiga(
													mPrezzo,
													mSconto1,
													mSconto2,
													mSconto3,
													mSconto4,
													UtilityClass.getDoubleFromString(getVatValue(operationVatCode, operationVatValue)),
													UtilityClass.fromStringToDouble(towrite.get("mvqtamov")),
													UtilityClass.fromStringToDouble(towrite.get("mvscont5"))
											);

									towrite.put("adnetrig",String.valueOf(val[0]));
									towrite.put("adimpiva",String.valueOf(val[1]));
								}

								towrite.put("adcodlot", mArraySearch.get(i).get("adcodlot"));
								towrite.put("adfllott", mArraySearch.get(i).get("adfllott"));
								towrite.put("adperiva", !(operationVatCode == null || operationVatCode.isEmpty()) ? String.valueOf(operationVatValue) : mPeriva);
								// Price-list fields come from the row, and missing ones become "".
								if(mArraySearch.get(i).get("adcodlis") != null)
									towrite.put("adcodlis", mArraySearch.get(i).get("adcodlis"));
								else
									towrite.put("adcodlis", "");
								if(mArraySearch.get(i).get("adscolis") != null)
									towrite.put("adscolis", mArraySearch.get(i).get("adscolis"));
								else
									towrite.put("adscolis", "");

								if(mArraySearch.get(i).get("adcontra") != null)
									towrite.put("adcontra", mArraySearch.get(i).get("adcontra"));
								else
									towrite.put("adcontra", "");

								if(mArraySearch.get(i).get("addeslis") != null)
									towrite.put("addeslis", mArraySearch.get(i).get("addeslis"));
								else
									towrite.put("addeslis", "");
							}

							// INSERISCO ULT-PREZZO
							if (mCaller.equalsIgnoreCase("origin_cart")) {

								String mLeastPriceAc = mArraySearch.get(i).get("acflulpr");
								boolean mLeastPrice = (mLeastPriceAc != null && mLeastPriceAc.equalsIgnoreCase("Y") ? true : false);

								towrite.put("least_price", mLeastPrice ? "S" : "N");

							}

							/*
							Adding Commessa and Attributo columns depending on the module version
							 */
							if (UtilityClass.getDoubleFromString(
									UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.008) {
								towrite.put("adcodcom", mArraySearch.get(i).get("adcodcom"));
								towrite.put("adcodatt", mArraySearch.get(i).get("adcodatt"));
								towrite.put("adtipatt", mArraySearch.get(i).get("adtipatt"));
							}

							// TIPO OMAGGIO
							if (towrite.get("adflomag") != null &&
									towrite.get("adflomag").equalsIgnoreCase("S")) {

								String mTipOma = mArraySearch.get(i).get("adtipoma");
								GiftType  giftType2 = null;
								if(head!= null){
									giftType2 = head.getGiftType2();
								}
								String code = (giftType2 != null ? giftType2.getCode() : "");
								if(mTipOma == null || mTipOma.isEmpty())
									mTipOma = code;

								towrite.put("adtipoma", mTipOma);


							} else {
								towrite.put("adtipoma", "");
							}

							// List ids set by the recompute branch are kept. The copy branch
							// leaves them unset, so they are taken from the row here.
							if(towrite.get("ad_price_list_id") == null)
								towrite.put("ad_price_list_id", mArraySearch.get(i).get("ad_price_list_id"));
							if(towrite.get("ad_discounts_list_id") == null)
								towrite.put("ad_discounts_list_id", mArraySearch.get(i).get("ad_discounts_list_id"));
							UtilityClass.addRecordList(towrite, mOrderList);
						}
						result.close();
					}

					//GESTIONE OMAGGI IN MODALITA' EDIT DELLA QUANTITA'

					if(qta_gifted_double != 0 && isGiftEditable){
						mPrice = null;
						Record towrite = new Record();
						Cursor result = getDatiArticolo(mArraySearch.get(i)
								.get("cacodice"));
						if (result.moveToFirst()) {

							Pair<String, Double> pair = getVatValuesFromOperationsTypes(
									DatabaseHelper.getFieldValue(result.getColumnIndex("artipope"), result),
									DatabaseHelper.getFieldValue(result.getColumnIndex("arcatope"), result));
							operationVatCode = pair.getFirst();
							operationVatValue = pair.getSecond();

							// prendo tutti i valori dell'articolo
							mPeriva = result.getString(result
									.getColumnIndex("arperiva"));
							mArtKey = result.getString(result
									.getColumnIndex("key_list"));
							mArtKeySplit = result.getString(
									result.getColumnIndex("key_list")).split(";");
							mUnmis2 = result.getString(result
									.getColumnIndex("arunmis2"));
							mCaunimis = result.getString(result
									.getColumnIndex("caunimis"));
							mAroperat = result.getString(result
									.getColumnIndex("aroperat"));
							mArmoltip = result.getString(result
									.getColumnIndex("armoltip"));
							mCaoperat = result.getString(result
									.getColumnIndex("caoperat"));
							mCamoltip = result.getString(result
									.getColumnIndex("camoltip"));
							mArprezum = result.getString(result
									.getColumnIndex("arprezum"));
							String acodart = result.getString(result
									.getColumnIndex("arcodart"));

							String arunmis1 = mArraySearch.get(i)
									.get("arunmis1");

							if (customkey != null
									&& customkey.equalsIgnoreCase("PETRU")) {
								arunmis1 = result.getString(result
										.getColumnIndex("arunmis2"));
							}

							/* CALCOLO IL PREZZO DELL'ARTICOLO  */
							if (mArraySearch.get(i).get("mvprezzo").equalsIgnoreCase("") && mProvenienza.equalsIgnoreCase("NewDocFragment")) {
								if (mTipnom != null
										&& !mTipnom.equalsIgnoreCase("")) {
									//SEPARATO PERCHE' NECESSARIO ALTERARE LA KEY RICAVATA DALL'ARTICOLO (CACODICE) PER AGGIUNGERE IL LISTINO PREZZI PER I CLIENTI NOMINATIVI
									CalcPrezzoArticoloNominativo(i,true);
								}
								else {
									// The gift quantity drives both the package count and the
									// price lookup.
									String qta_gifted_tosend = String.valueOf(UtilityClass.fromStringToDouble(mArraySearch.get(i).get("qta_gifted")));

									mColli = UtilityClass.calcolaColli(mDbase, mArraySearch.get(i).get("cacodice"), mArraySearch.get(i).get("arunmis1"), UtilityClass.getQuantityMoved(mArraySearch.get(i).get("qta_gifted"), "1"), mRec.get("_id"));

									String keylis = UtilityClass.buildReplace(
											mArtKeySplit, mCliKeySplit,
											mContext);
									// This lookup uses the shorter overload, with no custom-key or
									// header arguments.
									mPrice = UtilityClass.calcolaPrezziSconti(
											keylis
											,arunmis1
											,qta_gifted_tosend
											,UtilityClass.getDataForQuery(mData)
											,mTeslis
											,mAppgen
											,mAsslis
											,getVatValue(operationVatCode, operationVatValue)
											,mActcheckUltprz
											,mRec
											,mArraySearch.get(i).get("cacodice")
											,mTipcon
											,mCodcon
											,mDbase
											,mArprezum
											,mArraySearch.get(i).get("arunmis1")
											,mUnmis2
											,mCaunimis
											,mArmoltip
											,mAroperat
											,mCamoltip
											,mCaoperat
											,acodart
											,mPeriva, null);

								}
								towrite.put("mvcodice", mArraySearch.get(i).get("cacodice"));
								towrite.put("adcodart", mArraySearch.get(i).get("arcodart"));
								towrite.put("mvdesart", mArraySearch.get(i).get("cadesart"));
								towrite.put("mvunimis", mArraySearch.get(i).get("arunmis1"));
								// Quantity and gift flag of the gift row always come from
								// qta_gifted and "S".
								towrite.put("mvqtamov", String.valueOf(UtilityClass.fromStringToDouble(mArraySearch.get(i).get("qta_gifted"))));

								towrite.put("adnote_2", mArraySearch.get(i).get("ardessup"));
								towrite.put("adflomag", "S");

								//IVA
								if(mCaller != null &&
										mCaller.equalsIgnoreCase("origin_cart")) {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("arcodiva"));
								}
								else {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("adcodiva"));
								}
								towrite.put("adcodlot", mArraySearch.get(i).get("adcodlot"));
								towrite.put("adfllott", mArraySearch.get(i).get("adfllott"));
								towrite.put("adimpiva", String.valueOf(mPrice.getImpiva()));
								towrite.put("mvprezzo", String.valueOf(mPrice.getPrezzo()));
								towrite.put("mvscont1", manageSconti(String.valueOf(mPrice.getSconto1())));
								towrite.put("mvscont2", manageSconti(String.valueOf(mPrice.getSconto2())));
								towrite.put("mvscont3", manageSconti(String.valueOf(mPrice.getSconto3())));
								towrite.put("mvscont4", manageSconti(String.valueOf(mPrice.getSconto4())));
								towrite.put("mvscont5", manageSconti(mArraySearch.get(i).get("mvscont5")));
								towrite.put("adnumcol", mColli);
								towrite.put("adivaese",(mAccountVat!=null?mAccountVat:""));
								towrite.put("adperese",(mAccountVatPer!=null?mAccountVatPer:""));


								// SE INSERISCO DA CART LAVORO LE ROW
								if(mCaller.equalsIgnoreCase("origin_cart")) {
									//SE LO SCONTO1 e' ZERO LAVORO SU TOTRIGA ALTRIMENTI LO RIMETTO COME PRIMA
									if(UtilityClass.fromStringToDouble(mArraySearch.get(i)
											.get("mvscont1")) == 0){

										towrite.put("adnetrig",String.valueOf(mPrice.getTotriga()));

									}
									else{
										towrite.put("mvscont1", mArraySearch.get(i).get("mvscont1"));
										towrite.put("mvscont2", mArraySearch.get(i).get("mvscont2"));
										towrite.put("mvscont3", mArraySearch.get(i).get("mvscont3"));
										towrite.put("mvscont4", mArraySearch.get(i).get("mvscont4"));

										double mPrezzo = mPrice.getPrezzo();

										double mSconto1 = UtilityClass
												.fromStringToDouble(mArraySearch.get(i)
														.get("mvscont1"));
										double mSconto2 = UtilityClass
												.fromStringToDouble(mArraySearch.get(i)
														.get("mvscont2"));
										double mSconto3 = UtilityClass
												.fromStringToDouble(mArraySearch.get(i)
														.get("mvscont3"));
										double mSconto4 = UtilityClass
												.fromStringToDouble(mArraySearch.get(i)
														.get("mvscont4"));

										// RICALCOLO IL PREZZO CON IL PREZZO DI CARTA
										double[] val = UtilityClass
												.ricalcolaTotRiga(
														mPrezzo,
														mSconto1,
														mSconto2,
														mSconto3,
														mSconto4,
														UtilityClass
																.getDoubleFromString(getVatValue(operationVatCode, operationVatValue)),
														UtilityClass
																.fromStringToDouble(mArraySearch
																		.get(i)
																		.get("qta_gifted")),
														UtilityClass
																.fromStringToDouble(mArraySearch
																		.get(i)
																		.get("mvscont5"))
												);
										towrite.put("adnetrig",String.valueOf(val[0]));
										towrite.put("adimpiva", String.valueOf(val[1]));
									}
								}
								else{
									towrite.put("adnetrig",String.valueOf(mPrice.getTotriga()));
								}

								towrite.put("adperiva", !(operationVatCode == null || operationVatCode.isEmpty()) ? String.valueOf(operationVatValue) : mPeriva);

								if(mPrice.getCodlis() != null)
									towrite.put("adcodlis", mPrice.getCodlis());
								else
									towrite.put("adcodlis", "");
								if(mPrice.getLissco() != null)
									towrite.put("adscolis", mPrice.getLissco());
								else
									towrite.put("adscolis", "");
								if(mPrice.getContra() != null)
									towrite.put("adcontra", mPrice.getContra());
								else
									towrite.put("adcontra", "");
								if(mPrice.getDeslis() != null)
									towrite.put("addeslis", mPrice.getDeslis());
								else
									towrite.put("addeslis", "");
							} else {//PRENDO TUTTI I VALORI DALL'ARTICOLO PERCHE' NON PREVEDE IL RECALCOLO
								towrite.put("mvcodice", mArraySearch.get(i).get("cacodice"));
								towrite.put("adcodart", mArraySearch.get(i).get("arcodart"));
								towrite.put("mvdesart", mArraySearch.get(i).get("cadesart"));
								towrite.put("mvunimis", mArraySearch.get(i).get("arunmis1"));
								towrite.put("mvqtamov", String.valueOf(UtilityClass.fromStringToDouble(mArraySearch.get(i).get("qta_gifted"))));
								towrite.put("adnote_2", mArraySearch.get(i).get("ardessup"));
								towrite.put("adflomag", "S");

								//IVA
								if(mCaller != null &&
										mCaller.equalsIgnoreCase("origin_cart")) {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("arcodiva"));
								}
								else {
									if(operationVatCode != null && !operationVatCode.isEmpty()) {
										towrite.put("adcodiva", operationVatCode);
									}
									else
										towrite.put("adcodiva", mArraySearch.get(i).get("adcodiva"));
								}
								towrite.put("adcodlot", mArraySearch.get(i).get("adcodlot"));
								towrite.put("adfllott", mArraySearch.get(i).get("adfllott"));
								towrite.put("adimpiva", mArraySearch.get(i).get("adimpiva"));
								towrite.put("mvprezzo", mArraySearch.get(i).get("mvprezzo"));

								//INSERISCE SCONTI ZERO IN CASO DI CUSTOM KEY SPECIFICA
								String mScont1 = (customkey != null && customkey.
										equalsIgnoreCase("emsib")) ?
										"0.0" : manageSconti(mArraySearch.get(i).get("mvscont1"));
								String mScont2 = (customkey != null && customkey.
										equalsIgnoreCase("emsib")) ?
										"0.0" : manageSconti(mArraySearch.get(i).get("mvscont2"));
								String mScont3 = (customkey != null && customkey.
										equalsIgnoreCase("emsib")) ?
										"0.0" : manageSconti(mArraySearch.get(i).get("mvscont3"));
								String mScont4 = (customkey != null && customkey.
										equalsIgnoreCase("emsib")) ?
										"0.0" : manageSconti(mArraySearch.get(i).get("mvscont4"));
								String mScont5 = (customkey != null && customkey.
										equalsIgnoreCase("emsib")) ?
										"0.0" : manageSconti(mArraySearch.get(i).get("mvscont5"));

								towrite.put("mvscont1", mScont1);
								towrite.put("mvscont2", mScont2);
								towrite.put("mvscont3", mScont3);
								towrite.put("mvscont4", mScont4);

								towrite.put("mvscont5", mScont5);
								towrite.put("adnumcol", mArraySearch.get(i).get("adnumcol"));
								towrite.put("adivaese",(mAccountVat!=null?mAccountVat:""));
								towrite.put("adperese",(mAccountVatPer!=null?mAccountVatPer:""));

								// SE INSERISCO DA CART LAVORO LE ROW
								if(mCaller.equalsIgnoreCase("origin_cart")) {

									double mPrezzo = UtilityClass
											.fromStringToDouble(mArraySearch.get(i)
													.get("mvprezzo"));

									String sconto1;
									String sconto2;
									String sconto3;
									String sconto4;

									//SE LO SCONTO1 e' ZERO RICALCOLO GLI SCONTI ALTRIMENTI TENGO QUELLI DELLA RIGA
									if(UtilityClass.fromStringToDouble(mArraySearch.get(i)
											.get("mvscont1")) == 0){

										mPrice = UtilityClass
												.calcolaPrezziSconti(
														UtilityClass
																.buildReplace(
																		mArtKeySplit,
																		mCliKeySplit,
																		mContext),
														arunmis1,
														String.valueOf(UtilityClass
																.fromStringToDouble(mArraySearch.get(i).get("qta_gifted"))),
														UtilityClass
																.getDataForQuery(mData),
														mTeslis,
														mAppgen,
														mAsslis,
														getVatValue(operationVatCode, operationVatValue),
														mActcheckUltprz,
														mRec,
														mArraySearch.get(i).get("cacodice"),
														mTipcon,
														mCodcon,
														mDbase,
														mArprezum,
														mArraySearch.get(i).get("arunmis1"),
														mUnmis2, mCaunimis,
														mArmoltip, mAroperat, mCamoltip,
														mCaoperat,
														acodart,
														mPeriva,
														null
												);

										sconto1 = manageSconti(String.valueOf(mPrice.getSconto1()));
										sconto2 = manageSconti(String.valueOf(mPrice.getSconto2()));
										sconto3 = manageSconti(String.valueOf(mPrice.getSconto3()));
										sconto4 = manageSconti(String.valueOf(mPrice.getSconto4()));

										towrite.put("mvscont1", sconto1);
										towrite.put("mvscont2", sconto2);
										towrite.put("mvscont3", sconto3);
										towrite.put("mvscont4", sconto4);
									}
									else{
										sconto1 = manageSconti(mArraySearch.get(i).get("mvscont1"));
										sconto2 = manageSconti(mArraySearch.get(i).get("mvscont2"));
										sconto3 = manageSconti(mArraySearch.get(i).get("mvscont3"));
										sconto4 = manageSconti(mArraySearch.get(i).get("mvscont4"));
									}

									// RICALCOLO IL PREZZO CON IL PREZZO DI CARTA
									double[] val = UtilityClass
											.ricalcolaTotRiga(
													mPrezzo,
													UtilityClass.fromStringToDouble(sconto1),
													UtilityClass.fromStringToDouble(sconto2),
													UtilityClass.fromStringToDouble(sconto3),
													UtilityClass.fromStringToDouble(sconto4),
													UtilityClass
															.getDoubleFromString(getVatValue(operationVatCode, operationVatValue)),
													UtilityClass
															.fromStringToDouble(mArraySearch
																	.get(i)
																	.get("qta_gifted")),

													UtilityClass
															.fromStringToDouble(mArraySearch
																	.get(i)
																	.get("mvscont5"))
											);

									towrite.put("adnetrig",String.valueOf(val[0]));
									towrite.put("adimpiva", String.valueOf(val[1]));


									// The package count follows the gift quantity.
									mColli = UtilityClass.calcolaColli(mDbase, mArraySearch.get(i).get("cacodice"), mArraySearch.get(i).get("arunmis1"), UtilityClass.getQuantityMoved(mArraySearch.get(i).get("qta_gifted"), "1"), mRec.get("_id"));
									towrite.put("adnumcol", mColli);
								}
								else {
									// Outside the cart, the total is recomputed from the values
									// placed in towrite, with the gift quantity already parsed
									// above.
									double mPrezzo = UtilityClass
											.fromStringToDouble(towrite.get("mvprezzo"));
									double mSconto1 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont1"));
									double mSconto2 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont2"));
									double mSconto3 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont3"));
									double mSconto4 = UtilityClass
											.fromStringToDouble(towrite.get("mvscont4"));

									// RICALCOLO IL PREZZO CON IL PREZZO DI CARTA
									double[] val = UtilityClass
											.ricalcolaTotRiga(
													mPrezzo,
													mSconto1,
													mSconto2,
													mSconto3,
													mSconto4,
													UtilityClass
															.getDoubleFromString(getVatValue(operationVatCode, operationVatValue)),
													qta_gifted_double,

													UtilityClass
															.fromStringToDouble(towrite.get("mvscont5"))
											);

									towrite.put("adnetrig",String.valueOf(val[0]));
									towrite.put("adimpiva", String.valueOf(val[1]));

								}

								towrite.put("adcodlot", mArraySearch.get(i).get("adcodlot"));
								towrite.put("adfllott", mArraySearch.get(i).get("adfllott"));
								towrite.put("adperiva", !(operationVatCode == null || operationVatCode.isEmpty()) ? String.valueOf(operationVatValue) : mPeriva);
								if(mArraySearch.get(i).get("adcodlis") != null)
									towrite.put("adcodlis", mArraySearch.get(i).get("adcodlis"));
								else
									towrite.put("adcodlis", "");
								if(mArraySearch.get(i).get("adscolis") != null)
									towrite.put("adscolis", mArraySearch.get(i).get("adscolis"));
								else
									towrite.put("adscolis", "");
								if(mArraySearch.get(i).get("adcontra") != null)
									towrite.put("adcontra", mArraySearch.get(i).get("adcontra"));
								else
									towrite.put("adcontra", "");
								if(mArraySearch.get(i).get("addeslis") != null)
									towrite.put("addeslis", mArraySearch.get(i).get("addeslis"));
								else
									towrite.put("addeslis", "");
							}

							if (UtilityClass.getDoubleFromString(
									UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.008) {
								towrite.put("adcodcom", mArraySearch.get(i).get("adcodcom"));
								towrite.put("adcodatt", mArraySearch
										.get(i).get("adcodatt"));
								towrite.put("adtipatt", mArraySearch
										.get(i).get("adtipatt"));
							}

							// Same gift-type rule as the normal row.
							if (towrite.get("adflomag") != null &&
									towrite.get("adflomag").equalsIgnoreCase("S")) {

								String mTipOma = mArraySearch.get(i).get("adtipoma");
								GiftType  giftType2 = null;
								if(head!= null){
									giftType2 = head.getGiftType2();
								}
								String code = (giftType2 != null ? giftType2.getCode() : "");
								if(mTipOma == null || mTipOma.isEmpty())
									mTipOma = code;

								towrite.put("adtipoma", mTipOma);


							} else {
								towrite.put("adtipoma", "");
							}

							// The gift row always takes its list ids from the search row.
							towrite.put("ad_price_list_id", mArraySearch.get(i).get("ad_price_list_id"));
							towrite.put("ad_discounts_list_id", mArraySearch.get(i).get("ad_discounts_list_id"));
							UtilityClass.addRecordList(towrite, mOrderList);
						}
						result.close();
					}
					// Resets the operation VAT before the next row, so no row inherits another
					// row's code; -1.0 means no percentage.
					operationVatCode = null;
					operationVatValue = -1.0;
				}
				return 0L;
			}

			@Override
			protected void onPostExecute(Long result) {
				// Hands the whole mOrderList, not only the new rows, to the caller, cast by
				// mProvenienza as in onCreateView. The progress dialog closes before the optional
				// dismissal.
				if(mProvenienza.equalsIgnoreCase("NewDocFragment"))
					((NewDocFragment)mFrag).addItemToList(mOrderList);
				else
					((NewCarrelloFragment)mFrag).addItemToList(mOrderList);
				progressBar.dismiss();

				if(closeDialog)
					getDialog().dismiss();
			}
		}.execute();
	}

	/**
	 * Looks up one article's price and unit data by code, with the code bound as a query argument,
	 * filtered by the profile id. The caller must close the cursor.
	 */
	public  Cursor getDatiArticolo(String acodice) {
		String[] projection = {
				"key_list",
				"arperiva",
				"arunmis2",
				"caunimis",
				"aroperat",
				"armoltip",
				"caoperat",
				"camoltip",
				"arprezum",
				"arcodart",
				"arunmis1",
				"artipope",
				"arcatope"
		};

		String selection = "cacodice=?";
		String[] selectionArgs = { acodice };
		Cursor c = mDbase.execQuery(mDbase.getArticoliTable(), projection,
				selection, selectionArgs, null, null, null,mRec.get("_id"));

		return c;
	}

	String mSettedUm="";
	/**
	 * Counts filter-button clicks since the last confirm; below 2 a new popup is created.
	 */
	int nPopup=0;

	public void popolaArrayFiltri(){

		// Fills the four filter lists for the current profile and mode through UtilityClass.
		UtilityClass.creaArrayListSearch(mRecordMarchio, mRecordFamiglia, mRecordGrumer, mRecordCatomo,mRec.get("_id"),mDbase,mContext,mTipprove,mIsCatalogo);

	}

	/**
	 * Replaces all four filter lists at once. Nothing is refreshed.
	 */
	public void setArrayList(ArrayList<Record> mRecordMarchio,ArrayList<Record> mRecordFamiglia,ArrayList<Record> mRecordGrumer,ArrayList<Record> mRecordCatomo)
	{
		this.mRecordMarchio=mRecordMarchio;
		this.mRecordFamiglia=mRecordFamiglia;
		this.mRecordGrumer=mRecordGrumer;
		this.mRecordCatomo=mRecordCatomo;

	}

	/**
	 * Replaces the result rows without telling the adapter.
	 */
	public void setArrayMovi(ArrayList<Record> mRecordRoccaMovi){
		mArraySearch=mRecordRoccaMovi;
	}

	/**
	 * Replaces the result rows and, when refresh is true, notifies the current adapter, which must
	 * already exist.
	 */
	public void setArrayMovi(ArrayList<Record> mRecordRoccaMovi,boolean refresh,int position){
		mArraySearch=mRecordRoccaMovi;
		if(refresh)
			mAdapt.notifyDataSetChanged();
	}

	/**
	 * Stores one filter list by type and marks its button selected when the list holds an active
	 * filter. A null or unknown type changes nothing.
	 */
	public void setArrayList(ArrayList<Record> pArray,String ptipfilterType){

		if(ptipfilterType!=null){
			if(ptipfilterType.equalsIgnoreCase(UtilityClass.TIPFILTROMARCHIO)){
				mRecordMarchio=pArray;
				btnMarchio.setSelected(UtilityClass.checkIfFilter(pArray));
			}
			else if(ptipfilterType.equalsIgnoreCase(UtilityClass.TIPFILTROFAMIGLIA)){
				mRecordFamiglia=pArray;
				btnFamiglia.setSelected(UtilityClass.checkIfFilter(pArray));
			}
			else if(ptipfilterType.equalsIgnoreCase(UtilityClass.TIPFILTROGRUMER)){
				mRecordGrumer=pArray;
				btnGrumer.setSelected(UtilityClass.checkIfFilter(pArray));
			}
			else if(ptipfilterType.equalsIgnoreCase(UtilityClass.TIPFILTROCATOMO)){
				mRecordCatomo=pArray;
				btnCatomo.setSelected(UtilityClass.checkIfFilter(pArray));
			}
		}

	}

	/**
	 * True while a search runs, so the scroll handler does not start another.
	 */
	boolean searchItemsIsRunning = false;
	/**
	 * Reruns the whole query, with the text read on the main thread when execute is called, the
	 * current filters and the current limit. The new rows get any stored values, a new adapter is
	 * built, and the list is scrolled back. With lastVisibleItem 40 the list first jumps to 39,
	 * then scrolls smoothly to 40; with 0 it stays at the top.
	 */
	public void SearchArticoli(){
		//GESTIONE RELOAD/LOAD MORE
		new AsyncTask<String,Void,Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				searchItemsIsRunning = true;
			}

			@Override
			protected Void doInBackground(String... params) {

				mArraySearch=UtilityClass.creaArraylist(mDbase.
						execQuery(
								creaSqlSearchArt(
										mRecordMarchio,
										mRecordFamiglia,
										mRecordGrumer, 
										mRecordCatomo, 
										params[0], 
										mTipoSearch, 
										mCodCat,
										mIsCodeSelected,
										mIsDescriSelected,
										mRec.get("_id"),
										mIsCatalogo,
										limitItemsQuery
										)));

				// Stored row values replace the fresh rows before the adapter sees them.
				updateArrayWithItemsValue();

				mAdapt=new MultipleInsAdapter(mContext, R.layout.multipleins_listitem, mArraySearch,mRec,mAttOma);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Same totals logic as this fragment's updateTotalQuantity. Both places must be
				// changed together.
				mAdapt.setOnOnMultipleInsAdapterListener(new MultipleInsAdapter.OnMultipleInsAdapterListener() {
					@Override
					public void updateTotalQuantity(double previousQuantity, double newQuantity, String acodice, boolean isGift) {
						// A new code starts as [qty, 0] or [0, qty]. Otherwise the old value is
						// swapped for the new one: 4 changed to 6 gives 4 - 4 + 6 = 6. Results
						// below zero are stored as 0.
						if(!totalItemSelected.containsKey(acodice))
							totalItemSelected.put(acodice, new double[]{
									(isGift) ? 0.0 : newQuantity, (isGift) ? newQuantity : 0.0});
						else{
							double value = totalItemSelected.get(acodice)[(isGift) ? 1 : 0];
							value = value - previousQuantity + newQuantity;
							totalItemSelected.get(acodice)[(isGift) ? 1 : 0] = (value >= 0) ? value : 0;
						}

						updateItemSelectedLabel(totalItemSelected);
					}

					@Override
					public void onPDFClick(String acodice) {
						PDFReportManager instance = PDFReportManager.Companion.getInstance();
						instance.setListener(uri -> {
							// The technical sheet is expected at idhoc/schede_articolo/<code>
							// under the app's external Downloads directory.
							File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/schede_articolo/" + acodice);
							if(presenter != null)
								presenter.openItemTechnicalFile(uri, file, mContext);
						});
						instance.createPDFRequest(mContext,acodice,PDFReportManager.PDFProperties.ITEM_TECHNICAL_CARD);
					}
				});
				mListSearch.setAdapter(mAdapt);
				mListSearch.setEmptyView(mContentView.findViewById(android.R.id.empty));
				mAdapt.notifyDataSetChanged();
				mListSearch.setSelection(Math.max(lastVisibleItem-1, 0));
				mListSearch.smoothScrollToPosition(lastVisibleItem);
				searchItemsIsRunning = false;
			}
		}.execute(edSearch.getText().toString());

	}

	/**
	 * Index to scroll back to after a reload; set by paging, reset to 0 by a keyboard search.
	 */
	int lastVisibleItem;
	/**
	 * Armed ("") by a keyboard search and cleared after the text watcher fires once.
	 */
	String lastFilter = null; //UTILIZZATO PER GESTIRE IL RELOAD ALLO SVUOTAMENTO DEL CAMPO
	/**
	 * Row limit of the query. It starts at 50 and grows by 50 per page; nothing here resets it, so
	 * a new search keeps the larger limit.
	 */
	int limitItemsQuery = 50;

	public void closeKeyboard(){
		// Hides the soft keyboard using the window token of the view that has focus in the dialog.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(), 2);

	}

	/**
	 * Builds the article query. The columns differ by caller: cart values from art_carr are
	 * aliased to the same names the non-cart query gives as empty placeholders, so the adapter and
	 * pricing read the same keys either way. Each filter and text clause ends in " AND ", and the
	 * profile condition closes the chain, followed by the validity-date checks, the ordering and
	 * the LIMIT.
	 */
	private String creaSqlSearchArt(ArrayList<Record> pMarchi,ArrayList<Record> pFamiglia,ArrayList<Record> pGrumer,ArrayList<Record> pCatomo,String pTxSearch,String pTipoSearch,String pCategoria,boolean pIsCodeSelected,boolean pIsDescriSelected,String mProfiloId,boolean pIsCatalogo,int  ppFinish){
		String q="";
		Record mFrase1=UtilityClass.creaFraseMarchio(pMarchi);
		Record mFrase2=UtilityClass.creaFraseFamiglia(pFamiglia);
		Record mFrase3=UtilityClass.creaFraseGrumer(pGrumer);
		Record mFrase4=UtilityClass.creaFraseCatomo(pCatomo);

		if(mCaller.equalsIgnoreCase("origin_cart")){
			q = "Select cacodice as _id, cacodice,arcodart,art_carr.acdesart as cadesart, art_carr.acunmis1 as arunmis1, ardessup,arcodiva,art_carr.acqtamov as adqtamov, art_carr.acprezzo as mvprezzo, art_carr.acscont1 as mvscont1, art_carr.acscont2 as mvscont2, art_carr.acscont3 as mvscont3, art_carr.acscont4 as mvscont4, '' as adnumcol, '' as adtnucol, '' as adnetrig, '' as adcontra, '' as addeslis, art_carr.acflomag as adflomag, '' as ahimgart, '' as ahpdfart, saldo, datasaldo, arfllott as adfllott, '' as adcodlot, art_carr.acflulpr, art_carr.acqtagift as qta_gifted, art_icol.argrupro, art_icol.gpdescri, l1.lscodlis as adcodlis, l2.lscodlis as adscolis, ac_price_list_id as ad_price_list_id, ac_discounts_list_id as ad_discounts_list_id";
		}
		else {
			// Outside the cart, editable fields start empty and the gift flag starts as 'N'.
			q = "Select cacodice as _id,cacodice,cadesart,arunmis1,ardessup,arcodiva,arperiva,arcodart,'' as adqtamov,'' as mvprezzo,'' as mvscont1,'' as mvscont2,'' as mvscont3,'' as mvscont4,'' as mvscont5,'' as adnumcol,'' as adtnucol,'' as adnetrig,'' as adcodlis,'' as adscolis,'' as adcontra,'' as addeslis,'N' as adflomag,ahimgart,ahpdfart,saldo,datasaldo,'' as adcodlot,arfllott as adfllott, art_icol.argrupro, art_icol.gpdescri";
		}

		q += ", art_icol.argrumer, art_icol.arcodmar, art_icol.arcodfam, art_icol.arcatomo" +
				", semaforo";

		// Catalogue mode also selects the category code, so the WHERE clause can filter on it.
		if (pIsCatalogo){
			q += ", accatego";
		}

		q += ", arunmism, armoltim, arflgmul, arminven from art_icol";

		// Catalogue mode joins the catalogue links for the profile and takes precedence over the
		// cart join. The cart join adds the cart rows and, through two outer joins, the price-list
		// and discount-list codes when their ids are set.
		if (pIsCatalogo) {
			q += " inner JOIN associazioni_catalogo ON art_icol.arcodart = associazioni_catalogo.accodart AND associazioni_catalogo.itprofilo = "
					+ sqlLiteral(mProfiloId);

		}
		else if(mCaller.equalsIgnoreCase("origin_cart")){
			q += " inner join art_carr on art_icol.itprofilo = art_carr.itprofilo and " +
					"art_icol.cacodice = art_carr.accodice " +
					"left outer join listini l1  on coalesce(art_carr.ac_price_list_id, '') <> '' " +
					"and art_carr.itprofilo = l1.itprofilo and art_carr.ac_price_list_id = l1.dl__guid " +
					"left outer join listini l2  on coalesce(art_carr.ac_discounts_list_id, '') <> '' " +
					"and art_carr.itprofilo = l2.itprofilo and art_carr.ac_discounts_list_id = l2.dl__guid";
		}

		q += " WHERE ";

		// Each filter helper returns its condition under "myand". Empty conditions are skipped.
		if(!(mFrase1.get("myand").isEmpty()) && !mFrase1.get("myand").equalsIgnoreCase("") ){
			q +=mFrase1.get("myand")+" AND ";
		}
		if(!(mFrase2.get("myand").isEmpty()) && !mFrase2.get("myand").equalsIgnoreCase("") ){
			q +=mFrase2.get("myand")+" AND ";}
		if(!(mFrase3.get("myand").isEmpty()) && !mFrase3.get("myand").equalsIgnoreCase("") ){
			q +=mFrase3.get("myand")+" AND ";}
		if(!(mFrase4.get("myand").isEmpty()) && !mFrase4.get("myand").equalsIgnoreCase("") ){
			q +=mFrase4.get("myand")+" AND ";}
		// Both columns: single quotes are doubled in both. In "contains" mode only the description
		// turns spaces into '%', so "red box" matches a description containing "red", then later
		// "box", while the code must contain "red box" literally.
		if(pIsCodeSelected && pIsDescriSelected){
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHCONTIENE)){
				String mSearchtext=pTxSearch.replace("'", "''");
				q += 	"("
					+ "cacodice LIKE '%"+pTxSearch.replace("'", "''") +"%'"
						+" OR "+ "cadesart LIKE '%"+mSearchtext.replace(" ", "%") +"%' )"
						+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHINIZIA)){
				q += 	"("
						+ "cacodice LIKE '"+pTxSearch.replace("'", "''") +"%'"
						+" OR "+ "cadesart LIKE '"+pTxSearch.replace("'", "''") +"%' )"
						+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHTERMINA)){
				q += 	"("
						+ "cacodice LIKE '%"+pTxSearch.replace("'", "''") +"'"
						+" OR "+ "cadesart LIKE '%"+pTxSearch.replace("'", "''") +"' )"
						+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHUGUALE)){
				q += 	"("
						+ "cacodice = '"+pTxSearch.replace("'", "''") +"'"
						+" OR "+ "cadesart = '"+pTxSearch.replace("'", "''") +"' )"
						+" AND ";
			}
		}
		// Description only, with the same space-to-'%' rule for "contains".
		if(!pIsCodeSelected && pIsDescriSelected){
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHCONTIENE)){

				String searchText = pTxSearch.replace("'", "''");
				q += 	"("
						+ "cadesart LIKE '%"+searchText.replace(" ", "%") +"%'"
						+" )"+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHINIZIA)){
				q += 	"("
						+ "cadesart LIKE '"+pTxSearch.replace("'", "''") +"%'"
						+" )"+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHTERMINA)){
				q += 	"("
						+ "cadesart LIKE '%"+pTxSearch.replace("'", "''") +"'"
						+" )"+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHUGUALE)){
				q += 	"("
						+ "cadesart = '"+pTxSearch.replace("'", "''") +"'"
						+" )"+" AND ";
			}
		}
		// Code only: here "contains" also turns spaces in the code text into '%'.
		if(pIsCodeSelected && !pIsDescriSelected){
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHCONTIENE)){
				String mSearchtext=pTxSearch.replace("'", "''");
				q += 	"("
						+ "cacodice LIKE '%"+mSearchtext.replace(" ", "%") +"%')"
						+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHINIZIA)){
				q += 	"("
						+ "cacodice LIKE '"+pTxSearch.replace("'", "''") +"%')"
						+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHTERMINA)){
				q += 	"("
						+ "cacodice LIKE '%"+pTxSearch.replace("'", "''") +"')"
						+" AND ";
			}
			if(pTipoSearch.equalsIgnoreCase(UtilityClass.SEARCHUGUALE)){
				q += 	"("
						+ "cacodice = '"+pTxSearch.replace("'", "''") +"')"
						+" AND ";
			}
		}

		// In catalogue mode, only articles linked to the current category are returned.
		if(pIsCatalogo){
			q += "accatego = "+sqlLiteral(pCategoria)
					+" AND ";
		}
		q += 	"art_icol.itprofilo ="+sqlLiteral(mProfiloId);
					// Cart rows are limited to this customer, customer type and document type.
					if(mCaller.equalsIgnoreCase("origin_cart")){
						q+= " and art_carr.accodcon = " + sqlLiteral(mCodcon)	+ " " +
								"and art_carr.actipcon = "+ sqlLiteral(mTipcon)	+ " " +
								"and art_carr.accodcau = " + sqlLiteral(mTipdoc)+ "\n";
					}

		//gestione date validita articoli --> ricerca articoli validi

		String mToday = UtilityClass2.INSTANCE.getStringFromDate(new Date(),"yyyyMMdd");


		// Dates are compared as text in year-month-day order, built from characters 7 onward, then
		// 4 to 5, then 1 to 2 of the stored value. "" or "//" counts as no date. The start date
		// must be on or before today; the obsolete date must be empty or after today.
		String firstDataCond = "(" + "ardtinva = '' or " +
								"ardtinva = '//' or " +
								"substr(coalesce(ardtinva, ''), 7) || " +
								"substr(coalesce(ardtinva, ''), 4, 2) || " +
								"substr(coalesce(ardtinva, ''), 1, 2) <= '" +
								mToday+ "')";

		String secondDataCond = "(" + "coalesce(ardtobso, '') = '' or " +
								"ardtobso = '//' or " +
								"substr(coalesce(ardtobso, ''), 7) || " +
								"substr(coalesce(ardtobso, ''), 4, 2) || " +
								"substr(coalesce(ardtobso, ''), 1, 2) > '" +
								mToday+ "')";

		String dataCondSum = " and ";
		dataCondSum += firstDataCond;
		dataCondSum += " and ";
		dataCondSum += secondDataCond;

		// q is never empty at this point, so the date conditions are always appended.
		if(q.length() != 0){
			q += dataCondSum;
		}

		// Results are ordered by code, except that the cart keeps the order of its stored rows
		// (art_carr rowid).
		String orderBy = "cacodice";

		if(mCaller != null && mCaller.equalsIgnoreCase("origin_cart")){
			orderBy = DatabaseHelper.tableDotField("art_carr", "rowid");
		}
		q+=" order by " + orderBy;
		q += " LIMIT "+ppFinish;

		return q;
	}

	/**
	 * Deletes this customer's cart rows for the current document type in the background; see
	 * DataBaseTask.
	 */
	private void emptyCart() {
		new DataBaseTask(mCodcon, mTipdoc, mTipcon,mRec,mContext).execute();
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so ab'c becomes 'ab''c'. Null
	 * becomes the text 'null' through String.valueOf.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void updateTotalQuantity(double previousQuantity, double newQuantity, String acodice, boolean isGift) {
		//Get the item and update the correct quantity
		if(!totalItemSelected.containsKey(acodice))
			totalItemSelected.put(acodice, new double[]{
					(isGift) ? 0.0 : newQuantity, (isGift) ? newQuantity : 0.0});
		else{
			double value = totalItemSelected.get(acodice)[(isGift) ? 1 : 0];
			value = value - previousQuantity + newQuantity;
			totalItemSelected.get(acodice)[(isGift) ? 1 : 0] = (value >= 0) ? value : 0;
		}

		updateItemSelectedLabel(totalItemSelected);
	}

	@Override
	public void onPDFClick(String acodice) {
		PDFReportManager instance = PDFReportManager.Companion.getInstance();
		instance.setListener(uri -> {
			File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/schede_articolo/" + acodice);
			if(presenter != null)
				presenter.openItemTechnicalFile(uri, file, mContext);
		});
		instance.createPDFRequest(mContext,acodice,PDFReportManager.PDFProperties.ITEM_TECHNICAL_CARD);
	}

	/**
	 * Only when noMaggiorazioniIsEnabled is set does it turn a non-zero discount negative: "10"
	 * gives "-10.0", "-5" gives "-5.0". Zero, null and text that does not parse are returned
	 * unchanged.
	 */
	private String manageSconti(String sconto) {
		if (noMaggiorazioniIsEnabled) {
			try {
				float val = Float.parseFloat(sconto);
				if (val != 0)
					sconto = String.valueOf(Math.abs(Float.parseFloat(sconto)) * -1);
			}catch (NumberFormatException | NullPointerException e){}
		}
		return sconto;
	}

	// metodo che popola la lista
	public void popolaListaCategorie() {

		// A non-empty result replaces the list and closes the previous cursor. An empty result is
		// closed and the previous cursor kept, so a leaf category leaves its siblings on screen.
		Cursor previousCategorie = mCategorie;
		mCategorie = mDbase.execQuery("Select cccodice as _id,cccodice,ccdescri,cccatpad from categorie_catalogo where cccatpad = "
				+ sqlLiteral(mCodCat) + " and itprofilo = " + mRec.get("_id"));

		if (mCategorie.getCount() > 0) {
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(),
					R.layout.simple_text_listitem, mCategorie, from, to, 0);
			mListCategorie.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (previousCategorie != null)
				previousCategorie.close();
		}

		else {
			mCategorie.close();
			mCategorie = previousCategorie;
		}

	}

	/**
	 * Prices one row from the base price list for named customers. It reads the base list and the
	 * application mode from the first causal row of the profile and overwrites the shared static
	 * mAppgen. In mode "R" with a base list, it appends to mArtKey itself: "A;B;" with list L
	 * becomes "A;B;LSCODLIS^L;". Customer codes are passed as "" and the last-price check as
	 * false.
	 */
	public void CalcPrezzoArticoloNominativo(int i, boolean omaggio){
		Cursor cauCursor = mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{"idlisbas","idappgen"}, "itprofilo=?",  new String[]{mRec.get("_id")}, null, null, null, mRec.get("_id"));

		if (cauCursor.moveToFirst())
		{
			mListinoBase 			= cauCursor.getString(cauCursor.getColumnIndex("idlisbas"));
			mAppgen	=cauCursor.getString(cauCursor.getColumnIndex("idappgen"));
		}
		cauCursor.close();
		if(((mAppgen != null) && (mAppgen.equalsIgnoreCase("R"))) && (mListinoBase != null && mListinoBase.equalsIgnoreCase("")==false))

		{
			mArtKey=mArtKey+"LSCODLIS^"+mListinoBase+";";
			mArtKeySplit = mArtKey.split(";");
		}
		else
			mArtKeySplit = mArtKey.split(";");

		// The normal quantity or the gift quantity, as chosen by the omaggio flag, drives packages
		// and price.
		String qta;
		if (omaggio==false) {
			qta = mArraySearch.get(i).get("adqtamov");
		}
		else {
			qta = mArraySearch.get(i).get("qta_gifted");
		}

		mColli = UtilityClass.calcolaColli(mDbase, mArraySearch.get(i).get("cacodice"), mArraySearch.get(i).get("arunmis1"), qta, mRec.get("_id"));


		mPrice = UtilityClass.calcolaPrezziSconti(
				UtilityClass.buildReplace(
						mArtKeySplit, mContext)
				,mArraySearch.get(i).get("arunmis1")
				,qta
				,UtilityClass.getDataForQuery(mData) ,
				mTeslis,
				mAppgen,
				"",
				getVatValue(operationVatCode, operationVatValue),
				false,
				mRec,
				mArraySearch.get(i).get("cacodice"),
				"",
				"",
				mDbase,
				mArprezum,
				mArraySearch.get(i).get("arunmis1"),
				mUnmis2,
				mCaunimis,
				mArmoltip,
				mAroperat,
				mCamoltip,
				mCaoperat,
				mArraySearch.get(i).get("arcodart"),
				mPeriva, null);

	}

	/**
	 * Stores a row's entered values under its key, so the next search shows them instead of a
	 * fresh row.
	 */
	public void updateItemValue(String mapKey, Record row){
		if(mItemsAdded == null)
			mItemsAdded = new LinkedHashMap<>();

		mItemsAdded.put(mapKey,row);
	}

	/**
	 * Rebuilds the stored values from the caller's order list, keeping only records that have
	 * adqtamov, keyed by cacodice. mOrderList must not be null.
	 */
	private void refreshItemsValueFromArray(){
		if(mItemsAdded == null)
			mItemsAdded = new LinkedHashMap<>();
		else
			mItemsAdded.clear();

		for(Record record : mOrderList){
			if(record.get("adqtamov") != null)
				mItemsAdded.put(record.get("cacodice"), record);
		}
	}

	/**
	 * Drops the stored values for one code; missing codes are ignored.
	 */
	public void removeItem(String acodice){
		if(mItemsAdded != null &&
				!mItemsAdded.isEmpty() &&
				mItemsAdded.containsKey(acodice))
			mItemsAdded.remove(acodice);
	}

	/**
	 * Builds the footer text from the totals. For {A:[3,1], B:[0,2], C:[0,0]} it gives "A: 3.0 +
	 * Omaggio: 1.0 B: Omaggio: 2.0 " and skips C; order follows the HashMap.
	 */
	public void updateItemSelectedLabel(HashMap<String,double[]> totalItemSelected){
		if(tvItemSelected != null){
			StringBuilder builder = new StringBuilder();
			for(Map.Entry<String,double[]> tot : totalItemSelected.entrySet()){
				if(tot.getValue()[0] > 0) {
					builder.append(tot.getKey()).append(": ")
							.append(tot.getValue()[0]).append(" ");
					if(tot.getValue()[1] > 0){
						builder.append("+ Omaggio: ").append(tot.getValue()[1]).append(" ");
					}
				}
				else{
					if(tot.getValue()[1] > 0)
						builder.append(tot.getKey()).append(": Omaggio: ")
								.append(tot.getValue()[1]).append(" ");
				}
			}
			tvItemSelected.setText(builder);
		}
	}

	/**
	 * Replaces each result row whose code has stored values with the stored Record.
	 */
	private void updateArrayWithItemsValue() {
		if(mItemsAdded != null && mArraySearch.size() > 0){
			for(int i = 0; i < mArraySearch.size(); i++){
				if(mItemsAdded.containsKey(mArraySearch.get(i).get("cacodice"))){
					mArraySearch.set(i, mItemsAdded.get(mArraySearch.get(i).get("cacodice")));
				}
			}
		}
	}

	/**
	 * Callback type for a changed row keyed by map key.
	 */
	public interface OnItemValueChangeListener{

		public void onItemValueChange(String mapKey, Record record);
	}

	/*
	VIEW UTILITIES
	 */
	@Override
	public void loadRowsResponse(@NonNull ArrayList<Record> arrayList, boolean async) {
		// NOT IMPLEMENTED
	}

	@Override
	public void loadDocumentItemsResponse(List<DocumentItemModel> items) {
		// NOT IMPLEMENTED
	}

	@Override
	public void manageLoadingBar(boolean isRunning) {
		// NOT IMPLEMENTED
	}

	/*
	UTILITIES
	 */

	private String getVatValue(String operationCode, Double operationValue){
		// VAT percentage in order: the account exemption percentage when an exemption code is set,
		// then the article's percentage when there is no operation code, otherwise the operation
		// value, for example 10.0 gives "10.0".
		if(mAccountVat != null && !mAccountVat.isEmpty()){
			return mAccountVatPer;
		}
		if(operationCode == null || operationCode.isEmpty()){
			return mPeriva;
		}
		else{
			return String.valueOf(operationValue);
		}
	}

	/**
	 * Reads head as set by setDocumentHeader; a new cart has no header, so no operation VAT applies.
	 */
	private Pair<String,Double> getVatValuesFromOperationsTypes(String articleOperation, String articleOperationsCategory){
		if(head == null) return new Pair<>(null,-1.0);
		// Looks up the VAT operation type from the header's operation and category and the
		// article's, for the current profile. A match gives its VAT code and percentage; no match
		// gives (null, -1.0).
		VatOperationTypeModel vatOperationTypeModel = VatOperationTypeDB.INSTANCE.getVatOperationType(head.getAntipope(),
				head.getAncatope(),
				articleOperation,
				articleOperationsCategory, mDbase, UtilityClass.getIDProfilo(mContext));
		if(vatOperationTypeModel != null){
			return new Pair<>(vatOperationTypeModel.getAcvociva(),
					vatOperationTypeModel.getIvperiva());
		}
		return new Pair<>(null,-1.0);

	}

	/**
	 * The receiving fragment, cast by mProvenienza when used.
	 */
	Fragment mFrag;
	/**
	 * The one popup field shared by the four filter buttons and the search-type button.
	 */
	PopupWindow popup;
	/**
	 * VAT operation code and percentage of the row being priced; reset after each row.
	 */
	String operationVatCode = null;
	Double operationVatValue = -1.0;

	/**
	 * Static, so it uses the static mDbase. It deletes the cart rows that match customer, document
	 * type and customer type for the profile, and returns the number of rows deleted.
	 */
	private static class DataBaseTask extends AsyncTask<Void, Integer, Integer> {

		private String accodcon;
		private String accodcau;
		private String actipcon;
		private Record mRec;
		private Context mContext;

		DataBaseTask(String ccodcon,
					 String ccodcausale, String ptipocon, Record rec, Context context) {
			accodcon = ccodcon;
			accodcau = ccodcausale;
			actipcon = ptipocon;
			this.mRec = rec;
			this.mContext = context;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return mDbase.delete(mDbase.getArtCarrTable(), "accodcon =? and accodcau =? and actipcon =?", new String[] {
					accodcon, accodcau, actipcon }, mRec.get("_id"));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Zero rows deleted shows the error message, so an already empty cart also reports an
			// error.
			if (result == 0) {
				Toast.makeText(mContext, mContext.getString(R.string.query_delet_error_msg),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, mContext.getString(R.string.ins_multi_cart_emptied), Toast.LENGTH_SHORT).show();

			}

		}
	}
}
