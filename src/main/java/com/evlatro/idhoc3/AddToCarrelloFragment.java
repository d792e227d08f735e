/*
 * Runs a dialog where the user sets quantity, unit, price, four discounts, notes and gift handling
 * for one article and one client. It then saves the line either into the open NewDocFragment's
 * order list or as a row of the table returned by getArtCarrTable. onCreateDialog wires the views
 * and runs checkDocFragment, checkDatiCausale and popolaVista in that order, because each later
 * step reads flags an earlier one left in fields. Price lookups run in PriceTask off the main
 * thread; the price button, the list reset button and quantity edits start them, and the result
 * fills the price and discount fields. On Add, addButtonPressed asks UtilityClass.checkIfCalcPrez
 * which values to recompute, may show a confirm dialog, and writes one row per call. Add calls it
 * twice when paid and gifted quantities are entered in separate fields.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.base.BaseAsyncTask;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.interfaces.ArticoliTable;
import com.evlatro.idhoc3.item.ItemModel2;
import com.evlatro.idhoc3.item.repository.ItemDB;
import com.evlatro.idhoc3.list.ContractFragmentMaster;
import com.evlatro.idhoc3.list.ListModel;
import com.evlatro.idhoc3.list.PriceResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps nearly all working state in instance fields that listeners, text watchers and
 * addButtonPressed read and write in turn. Most methods therefore assume that the setup steps in
 * onCreateDialog have already run and filled the flags they test.
 */
public class AddToCarrelloFragment extends DialogFragment {
	/**
	 * These static fields are written only by newInstance and are shared by every instance of the
	 * class. PriceTask is a static nested class and reads mDbase from here. A second newInstance
	 * call replaces all of them, including for a dialog that is already open.
	 */
	static DatabaseHelper mDbase;
	static String mCacodice;
	static String mTipdoc;
	static String mCodcon;
	static String mTipcon;
	static String mData;
	static String mTeslis;
	static String mAttOma;

	/**
	 * Holds the grouped query opened in checkDatiCausale, which also closes it before returning,
	 * so no other method can read it.
	 */
	Cursor mDatiCausale;
	View myView;
	Resources mRes;
	Context mContext;
	Button btnAdd, btnClose ,btnContra, resetListini;
	ImageButton btnPrize;
	Record mRec;
	CheckBox chkAddCarrello,chkUltprz,chkOmag,chkAddDocumento;
	ImageView imgArt;
	EditText edQta, edPrezzo, edScont2, edScont1, edNote,edUnimis,edScont3,edScont4;
	TextView txCodart, txDesart,txTotriga ,txDeslis,txDispo;
	TextWatcher mTxTotRiga, txQta;
	NewDocFragment mFragDoc;
	Record addRec;
	PriceResult mPrice;
	/**
	 * mOmaggio is the gift flag written into each saved row: it starts at "N", and the gift
	 * checkbox sets it to mFlomagyes. mAdddoc selects the destination: "S" appends to the
	 * NewDocFragment list, and any other value inserts into the ArtCarr table. It stays "N" unless
	 * checkDocFragment finds a NewDocFragment that is not visible.
	 */
	String mUnimis,mDatdispo, mDispo ,mFlUltprz ,mOmaggio = "N" ,mFlomagyes,mFlEditum ,mAdddoc = "N";
	String mArtkey, mDescau, mAndescri, mTotrig, mSettedUm = "";
	String[] mArtKeySplit, mCliKeySplit;
	String mClikey, mCodiva, mImpiva, mPeriva, mDesart, mAcactgen, mAsslis;
	/**
	 * mCodlis, mContra, mLissco and mDeslis hold the list and contract codes. Both the PriceTask
	 * callback and the list picker overwrite them. Under the INGROS key with a list picked,
	 * addButtonPressed writes these into the row instead of the codes from a new lookup.
	 */
	String mImage, mCodart, mFllotart, mCodlis, mContra, mDeslis, mLissco, mAppgen, mArprezum, mUnmis2, mCaunimis, mAcactive;
	String mArmoltip, mAroperat, mCamoltip, mCaoperat;
	/**
	 * Set at the start of each addButtonPressed call: qtaMove comes from the quantity field,
	 * qtaGifted from the gift field, and qta is the one of the two that the row is built with.
	 */
	double qta,qtaMove,qtaGifted;
	/**
	 * mTotriga and mImpoiva take the row total and tax amount in the branches that combine
	 * looked-up and typed values. mSconto5 starts at 0 and is passed as the fifth discount to each
	 * total and record built here.
	 */
	double mImpoiva,mTotriga ,mSconto5 = 0;
	/**
	 * Set to true only after onCreateDialog has attached every watcher. From then on, emptying the
	 * quantity field makes txQta blank the price, discounts, total and list description.
	 */
	boolean programmaticchange = false;

	/**
	 * The list type picked in the contract dialog; it is null until a pick and again after the
	 * reset button. The value "C" under the INGROS key locks the price and discount fields. Any
	 * non-null value makes addButtonPressed keep the picked codes.
	 */
	private String listTypeSelected;
	/**
	 * The raw "customkey" preference string. The list picker compares it with "INGRO" to decide
	 * whether to copy the picked list's price and discounts. That check is separate from the
	 * CustomKey enum checks used elsewhere.
	 */
	private String customKeyValue;

	LinearLayout layoutDest;
	View mContentView;
	/**
	 * mFlEdiprsc is the price/discount edit flag from checkDatiCausale. Rows are appended to
	 * mFragDoc.mOrderList only when mTipopen is "L", which is its initial value.
	 */
	String mFlEdiprsc ,mTipopen = "L";

	/**
	 * Loaded in popolaVista from the document type. When true, both manageSconti overloads turn
	 * every non-zero discount into a negative number.
	 */
	private boolean noMaggiorazioniIsEnabled = false;
	/**
	 * A latch that turns true the first time the quantity field holds a value above zero and never
	 * turns false. After that, every quantity edit starts a price lookup.
	 */
	private boolean quantityChangedOnce = false;
	/**
	 * Set by the Add button before it reformats the fields, and never cleared. Quantity edits
	 * after Add no longer start a price lookup.
	 */
	private boolean isSaving = false;

	/**
	 * True when mAttOma is null, empty, "N" or "S", and false for any other value such as "E".
	 * When true, the gift checkbox flags a single row. When false, Add saves the paid and the
	 * gifted quantity as separate rows.
	 */
	private boolean onlyGiftSwitch = false;
	/**
	 * The client's VAT code and rate from popolaVista. getVatValue uses the rate only when the
	 * code is present.
	 */
	private String mACCodiva, mACPeriVA;

	/**
	 * Used in place of edUnimis only when the unit edit flag is "S". manageChangeUniMis fills it.
	 */
	Spinner mSpnunimis;
	private TextView tvGiftLabel;
	private EditText etGiftValue;

	/**
	 * Must be set through setHeadInfo before the list buttons are used. The contract button
	 * returns early without it, while the reset path and configurePriceAndDiscountView read it
	 * directly.
	 */
	DocumentHeaderModel headInfo;
	/**
	 * Loaded at the end of popolaVista. The contract button does nothing while it is null.
	 */
	private ItemModel2 itemModel2;


	public void setHeadInfo(DocumentHeaderModel headInfo) {
		this.headInfo = headInfo;
	}

	/**
	 * Stores every argument in the static fields instead of a fragment arguments Bundle. The
	 * returned fragment carries no state of its own, and whichever instance shows next uses the
	 * latest values.
	 */
	public static AddToCarrelloFragment newInstance( String mTipcon ,String mCodcon ,String mCacodice ,String mTipdoc, String mData, String mTeslis,DatabaseHelper mDbase, String mAttOma){
		AddToCarrelloFragment mFragment = new AddToCarrelloFragment();
		AddToCarrelloFragment.mCodcon = mCodcon;
		AddToCarrelloFragment.mTipcon = mTipcon;
		AddToCarrelloFragment.mCacodice = mCacodice;
		AddToCarrelloFragment.mTipdoc = mTipdoc;
		AddToCarrelloFragment.mDbase = mDbase;
		AddToCarrelloFragment.mData = mData;
		AddToCarrelloFragment.mAttOma=mAttOma;
		AddToCarrelloFragment.mTeslis = mTeslis;
		return mFragment;
	}

	/**
	 * Returns null when there is no container, which is the case when the fragment runs as a
	 * dialog. The whole view is then built in onCreateDialog instead.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (container == null) {
			return null ;
		}else {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	/**
	 * Setup order matters. checkDatiCausale sets mFlEditum and mFlEdiprsc, which popolaVista and
	 * setEditPrzSc read. setTextWatch must create mTxTotRiga before setEditPrzSc attaches it.
	 * programmaticchange is set only after all of these, so no setup step triggers the blanking
	 * rule in txQta.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog mDialog = new Dialog(getActivity(), R.style.NewDocTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = getActivity();
		mRes = getActivity().getResources();
		mRec = UtilityClass.getProfilePreferences(mContext);
		// When the activity has a view with this id, inflate attaches the layout to it and returns
		// that parent. When the lookup gives null, inflate returns the inflated layout itself,
		// which then becomes the dialog content.
		LinearLayout mDialogLayout = (LinearLayout)((main_activity)mContext).findViewById(R.id.addcarrdialog_layout);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.addcarrello_fragment, mDialogLayout);
		mDialog.setContentView(mContentView);

		// The result is only passed on to the price lookups, in both PriceTask and
		// calcolaPrezziSconti.
		mAppgen = UtilityClass.checkAppGen(mContext, mDbase, mRec.get("_id"));
		layoutDest = (LinearLayout)mContentView.findViewById(R.id.AddCarrDestLayout);

		txCodart = (TextView) mContentView.findViewById(R.id.txAddcarrCodart);
		txDesart = (TextView) mContentView.findViewById(R.id.txAddcarrDesart);
		edUnimis = (EditText) mContentView.findViewById(R.id.edAddcarrUm);
		mSpnunimis = (Spinner) mContentView.findViewById(R.id.spnInssingUm);
		edQta = (EditText) mContentView.findViewById(R.id.edAddcarrQta);
		edPrezzo = (EditText) mContentView.findViewById(R.id.edAddcarrPrezzo);
		edScont1 = (EditText) mContentView.findViewById(R.id.edAddcarrScont1);
		edScont2 = (EditText) mContentView.findViewById(R.id.edAddcarrScont2);
		edScont3 = (EditText) mContentView.findViewById(R.id.edAddcarrScont3);
		edScont4 = (EditText) mContentView.findViewById(R.id.edAddcarrScont4);
		chkOmag = (CheckBox)mContentView.findViewById(R.id.chkAddcarrFlomag);
		chkUltprz = (CheckBox)  mContentView.findViewById(R.id.chkAddcarrUltprz);
		edNote = (EditText) mContentView.findViewById(R.id.edAddcarrNote);
		btnPrize = (ImageButton) mContentView.findViewById(R.id.BtnAddcarrPrezzo);
		btnClose = (Button) mContentView.findViewById(R.id.BtnActClose);
		btnAdd = (Button) mContentView.findViewById(R.id.BtnActAdd);
		txTotriga = (TextView) mContentView.findViewById(R.id.txAddcarrTotriga);
		txDeslis = (TextView) mContentView.findViewById(R.id.txAddcarrDeslis);
		txDispo =(TextView) mContentView.findViewById(R.id.txAddcarrDispo);
		imgArt = (ImageView) mContentView.findViewById(R.id.ImgAddcarrImage);
		btnContra = mContentView.findViewById(R.id.btnInssingSelContra);
		resetListini = mContentView.findViewById(R.id.BtnInssingBtnlists);
		// The contract and reset buttons are made visible only under the INGROS custom key. Under
		// other keys they keep whatever visibility the layout gives them.
		if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, requireContext()) ){
			if(btnContra != null) btnContra.setVisibility(View.VISIBLE);
			if(resetListini != null) resetListini.setVisibility(View.VISIBLE);
		}
		tvGiftLabel = mContentView.findViewById(R.id.tv_gift_label);
		etGiftValue = mContentView.findViewById(R.id.et_gift_value);
		
		// Starts the gift field at a zero formatted to two digits, so Add and the focus handler
		// always find a number to parse there.
		if( etGiftValue!= null) {
			etGiftValue.setText(UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble("0.0")), 2).trim());
		}

		
		edQta.setHint("0");
		// The quantity field accepts decimals but not a sign, while setEditPrzSc allows signed
		// input for discounts.
		edQta.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// An empty or missing document date falls back to initDatDoc, because every price lookup
		// sends mData through getDataForQuery.
		if(mData == null || mData.equalsIgnoreCase("")) {
			mData = UtilityClass.initDatDoc(mContext);
		}
		customKeyValue = UtilityClass.getPreferenceSel(mContext, "customkey");

		// checkDocFragment runs first because it decides mAdddoc and the destination checkboxes
		// before any data is loaded.
		checkDocFragment();
		checkDatiCausale();

		popolaVista();
		// Creates mTxTotRiga here; setEditPrzSc two lines below attaches it to the price and
		// discount fields it enables, so this order cannot be swapped.
		setTextWatch();
		setTextWatchQta();
		setEditPrzSc();
		programmaticchange = true;

		// mFlEditum always has a value here, because checkDatiCausale falls back to "X". "S" shows
		// the unit spinner, "X" shows the read-only unit text, and any other value leaves the
		// layout's default visibility.
		if(mFlEditum.equalsIgnoreCase("S")){
			edUnimis.setEnabled(false);
			edUnimis.setVisibility(View.GONE);
			mSpnunimis.setVisibility(View.VISIBLE);
		}
		if(mFlEditum.equalsIgnoreCase("X")){
			edUnimis.setEnabled(false);
			mSpnunimis.setVisibility(View.GONE);
			edUnimis.setVisibility(View.VISIBLE);
		}

		edQta.requestFocus();

		
		// Checking the box sets the gift flag to the document type's value (mFlomagyes, "S" by
		// default); unchecking it sets "N". addButtonPressed then treats the row as gifted only
		// when the flag equals "S".
		chkOmag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if  (isChecked) {
					mOmaggio = mFlomagyes;

				} else {
					mOmaggio = "N";
				}
			}
		});


		// For example, mAttOma "E" gives false, so Add can write a paid row and a separate gifted
		// row. A null value, "N" or "S" gives true, so one row is written and the checkbox decides
		// its gift flag.
		if(AddToCarrelloFragment.mAttOma==null || AddToCarrelloFragment.mAttOma.isEmpty()) onlyGiftSwitch = true;
		else
			onlyGiftSwitch = AddToCarrelloFragment.mAttOma.equalsIgnoreCase("N") || AddToCarrelloFragment.mAttOma.equalsIgnoreCase("S") ;
		// setGiftVisibility is skipped when any of the three gift views is missing from the
		// layout.
		if(chkOmag!=null && tvGiftLabel!=null && etGiftValue!=null){
			setGiftVisibility(AddToCarrelloFragment.mAttOma);
		}

	    // Lets the user start a price lookup for the current quantity and unit at any time.
	    btnPrize.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				unitPriceCalculator();
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				// isSaving is set before the fields are reformatted. The setText calls below fire
				// the quantity watcher, and this flag stops that watcher from starting a price
				// lookup during the save.
				isSaving = true;
				// This local qta hides the qta field. The field is set inside addButtonPressed
				// instead.
				double qta = UtilityClass.fromStringToDouble(edQta.getText().toString());
				double giftQt = UtilityClass.fromStringToDouble(etGiftValue != null ? etGiftValue.getText().toString() : "0.0");
				mDeslis = String.valueOf(txDeslis.getText());

				// The two fields are rewritten with two digits before the checks below, so those
				// checks parse the same text the user sees.
				if(edQta != null && etGiftValue != null) {
					edQta.setText(UtilityClass.format(String.valueOf(qta), 2).trim());
					etGiftValue.setText(UtilityClass.format(String.valueOf(giftQt), 2).trim());
				}
				// Saving goes ahead when either the paid or the gift quantity is non-zero. For
				// example, quantity 0 with gift 3 passes; 0 and 0 shows the "quantity different
				// from 0" alert and keeps the dialog open.
				if((edQta != null && !edQta.getText().toString().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0) ||
						(etGiftValue != null && !etGiftValue.getText().toString().isEmpty() && UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim()) != 0))
				{
					// The limit check reads the four discount fields as typed. While any of them
					// is over the limit, the alert is shown and nothing is saved.
					if (isDiscountOverLimit()) {
						UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),
								mRes.getString(com.evlatro.idhoc3.R.string.discount_limit,"9.999,99")
								,mContext);
					}else{
						// In single-row mode only the quantity field counts, and the gift checkbox
						// has already set mOmaggio. A gift value alone saves nothing here,
						// although the dialog still closes.
						if (onlyGiftSwitch) {
							if (edQta != null && !edQta.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0)
								addButtonPressed();
						} else {
							// Two-row mode: for quantity 5 and gift 2, the first call saves 5 with
							// flag "N". The second saves 2 with flag "S", because addButtonPressed
							// takes qta from the gift field when the flag is "S". The flag is then
							// reset to "N".
							mOmaggio = "N";
							if (edQta != null && !edQta.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0)
								addButtonPressed();
							if (etGiftValue != null && !etGiftValue.getText().toString().isEmpty() && UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim()) != 0) {
								mOmaggio = "S";
								addButtonPressed();
								mOmaggio = "N";
							}
						}
						// The dialog closes even when addButtonPressed opened a confirm dialog.
						// Those confirm handlers run later and restore qta and the gift flag from
						// values captured when they were created.
						mDialog.dismiss();
					}

				} else {
					UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),
							mRes.getString(R.string.msg_quantity_different, "0"),
							mContext);
				}
			}
		});

		// Opens the list picker only when the header allows editing list rows, the INGROS key is
		// active and the article model has loaded. If any of these is missing, the click only
		// logs.
		btnContra.setOnClickListener(view -> {
			Log.i("LIST","Listini");
			if (txDeslis == null ) return;
			if (headInfo == null || !headInfo.isRowListEditable() ) return;
			if(! CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext)) return;
			if ( itemModel2 == null  ) return;
			// FragmentVisualizer is the host dialog, and ContractFragmentMaster, given the header,
			// the article and the database, is placed inside it as the child that lists the
			// choices.
			FragmentVisualizer dialog = FragmentVisualizer.newInstance(0,0,mContext.getString(R.string.list_select_title),"list_selection",null,null);
			ContractFragmentMaster mFragmentAddSingle = new ContractFragmentMaster(headInfo, itemModel2, mDbase);
			// Runs when the user picks an entry. It hides the price button, because the price now
			// comes from the chosen list rather than from a lookup.
			mFragmentAddSingle.setOnSelectedItemListener(position -> {
				btnPrize.setVisibility(View.GONE);
				List<ListModel> listaListini = mFragmentAddSingle.getPriceList();
				// A position of -1 or an empty list skips all updates, and the picker is only
				// dismissed.
				if (position != -1 && listaListini != null && !listaListini.isEmpty()) {
					UtilityClass.closeKeyboard((main_activity) mContext, mFragmentAddSingle.getView());
					if (listaListini.get(position) != null) {
						String codlis = listaListini.get(position).getLscodlis();
						String deslis = listaListini.get(position).getLsdeslis();
						String tipcon = listaListini.get(position).getLstiplis();
						// A type "C" entry is a contract: its code goes to mContra and mCodlis is
						// cleared. Any other type sets mCodlis and leaves mContra unchanged.
						if(tipcon!=null && tipcon.equalsIgnoreCase("C")){
							mContra = codlis == null ? "" : codlis;
							mCodlis = "";
						}else{
							mCodlis = codlis == null ? "" : codlis;
						}

						mDeslis = deslis == null ? "" : deslis;
						listTypeSelected = listaListini.get(position).getLstiplis();
						// Runs after listTypeSelected is set, so a contract pick locks the price
						// and discount fields at once.
						configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());
						if (txDeslis != null) txDeslis.setText(mDeslis);
					}

					// With the "INGRO" preference, the picked entry's price and four discounts are
					// copied into the fields. Otherwise all five are set to a formatted zero,
					// which also fires the total watcher where it is attached.
					if(customKeyValue != null && customKeyValue.equalsIgnoreCase("INGRO")){
						edPrezzo.setText(UtilityClass.format(listaListini.get(position).getDlprezzo(), UtilityClass.getDigits("P")).trim());
						edScont1.setText(UtilityClass.format(listaListini.get(position).getDlscont1(), UtilityClass.getDigits("S")).trim());
						edScont2.setText(UtilityClass.format(listaListini.get(position).getDlscont2(), UtilityClass.getDigits("S")).trim());
						edScont3.setText(UtilityClass.format(listaListini.get(position).getDlscont3(), UtilityClass.getDigits("S")).trim());
						edScont4.setText(UtilityClass.format(listaListini.get(position).getDlscont4(), UtilityClass.getDigits("S")).trim());
					} else {
						edPrezzo.setText(UtilityClass.format("0,00", UtilityClass.getDigits("P")).trim());
						edScont1.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
						edScont2.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
						edScont3.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
						edScont4.setText(UtilityClass.format("0,00", UtilityClass.getDigits("S")).trim());
					}
				}
				dialog.dismiss();
			});
			// The child fragment and the 40 and 65 size values are applied after show has been
			// called with the transaction.
			dialog.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(),"FragmentVisualizer");
			dialog.setChildFragment(mFragmentAddSingle);
			dialog.setDialogPercentageDimensions(40,65);
		});

		// Undoes a list pick: it clears mCodlis and the list type and shows the price button
		// again. It then starts a fresh lookup and re-applies the header's edit rules, which
		// unlocks fields a contract had locked.
		this.resetListini.setOnClickListener(view -> {
			if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, requireContext())) {
				mCodlis = null;
				listTypeSelected = null;
				btnPrize.setVisibility(View.VISIBLE);
				unitPriceCalculator();
				configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		// When a field loses focus, a non-zero value is rewritten with the digit count for its
		// kind: "Q" for both quantities, "P" for the price and "S" for discounts. Discounts first
		// pass through manageSconti, so they may turn negative. Zero values, and text that throws
		// NumberFormatException, are left as typed.
		View.OnFocusChangeListener listenerFocus = new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {

				if(!hasFocus){
					EditText mEdit = (EditText) v;
					try {
						double mValue = UtilityClass.fromStringToDouble(mEdit.getText().toString());
						String digit = "";
						if (mValue != 0) {
							String inputVal = String.valueOf(mValue);
							if (mEdit == edQta || mEdit == etGiftValue) {
								digit = "Q";
							} else if (mEdit == edPrezzo) {
								digit = "P";
							} else {
								digit = "S";
								inputVal = manageSconti(String.valueOf(UtilityClass.fromStringToDouble(mEdit.getText().toString())));
							}

							mEdit.setText(UtilityClass.format(inputVal, UtilityClass.getDigits(digit)).trim());
						}
					}catch (NumberFormatException nfe){}

				}
			}
		};

		edScont1.setOnFocusChangeListener(listenerFocus);
		edScont2.setOnFocusChangeListener(listenerFocus);
		edScont3.setOnFocusChangeListener(listenerFocus);
		edScont4.setOnFocusChangeListener(listenerFocus);
		edQta.setOnFocusChangeListener(listenerFocus);
		etGiftValue.setOnFocusChangeListener(listenerFocus);
		edPrezzo.setOnFocusChangeListener(listenerFocus);

		return mDialog;
	}
	/**
	 * A null or empty value, or "S", shows only the checkbox. "N" hides the checkbox but keeps its
	 * space. "E" replaces the checkbox with the gift quantity field. Any other value leaves the
	 * layout's defaults.
	 */
	private void setGiftVisibility( String mATTOMA)  {
		if (mATTOMA == null || mATTOMA.isEmpty() || mATTOMA.equalsIgnoreCase("S")) {
			// mostro la checkbox e nascondo la lablel e l'edittext
			chkOmag.setVisibility(View.VISIBLE);
			tvGiftLabel.setVisibility(View.GONE);
			etGiftValue.setVisibility(View.GONE);
		} else {
			if (mATTOMA.equalsIgnoreCase("N")) {
				chkOmag.setVisibility(View.INVISIBLE);
				tvGiftLabel.setVisibility(View.GONE);
				etGiftValue.setVisibility(View.GONE);
			} else if (mATTOMA.equalsIgnoreCase("E")) {
				chkOmag.setVisibility(View.GONE);
				tvGiftLabel.setVisibility(View.VISIBLE);
				etGiftValue.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * The price and total are shown as "..." until the callback fills them. Every input the lookup
	 * needs is copied into a Bundle, so the background task does not read fragment fields.
	 */
	private void unitPriceCalculator(){
		if (edPrezzo != null && txTotriga != null ){
			edPrezzo.setText("...");
			txTotriga.setText("...");
		}
		PriceTask priceTask = new PriceTask();
		Bundle bundle = new Bundle();
		// buildReplace combines the split article and client keys read in popolaVista.
		bundle.putString("replace",UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext));
		// The unit the user picked is used when there is one. Otherwise, for example with
		// mSettedUm "" after an unknown edit flag, the article's base unit mUnimis is used. The
		// base unit is also sent separately.
		bundle.putString("unimis",mSettedUm == null || mSettedUm.isEmpty() ? mUnimis : mSettedUm);
		bundle.putString("unimisbase",mUnimis);
		// The quantity text is passed to getQuantityMoved with "0", while the NP branch of
		// addButtonPressed passes "1" for the same purpose.
		bundle.putString("qtaMoved",UtilityClass.getQuantityMoved(edQta.getText().toString(),"0"));
		bundle.putString("date",UtilityClass.getDataForQuery(mData));
		bundle.putString("teslis",mTeslis);
		bundle.putString("appgen",mAppgen);
		bundle.putString("asslis",mAsslis);
		bundle.putString("periva",mPeriva);
		bundle.putString("codart",mCodart);
		bundle.putString("tipcon",mTipcon);
		bundle.putString("codcon",mCodcon);
		bundle.putString("prezum",mArprezum);
		bundle.putString("unimis2",mUnmis2);
		bundle.putString("caunimis",mCaunimis);
		bundle.putString("armoltip",mArmoltip);
		bundle.putString("aroperat",mAroperat);
		bundle.putString("camoltip",mCamoltip);
		bundle.putString("caoperat",mCaoperat);

		CustomKey customKey = CustomKey.Companion.getCurrentCustomKey(mContext);
		// The last-price checkbox is read when the lookup starts, so ticking it afterwards affects
		// only the next lookup.
		priceTask.setParameters(bundle,chkUltprz.isChecked(),mRec,customKey);
		priceTask.setOnBaseAsyncTaskCallback(new BaseAsyncTask.OnBaseAsyncTaskCallback() {
			@Override
			public void onTaskFinished(boolean success) {
				// The returned list, contract and list codes are kept for addButtonPressed.
				PriceResult priceResult = (PriceResult) priceTask.getResult();
				// A null result returns before any field is written, so price and total keep the
				// "..." placeholders.
				if (priceResult == null) return;
				mCodlis = priceResult.getCodlis();
				mContra = priceResult.getContra();
				mLissco = priceResult.getLissco();
				mDeslis = priceResult.getDeslis();
				// After setPriceResult fills the fields, each discount is sign-adjusted by
				// manageSconti and reformatted. With the no-surcharge flag on, for example, a
				// looked-up 10 becomes -10.
				UtilityClass.setPriceResult(edPrezzo, edScont1, edScont2, 
						edScont3, edScont4, txTotriga, txDeslis, priceResult,null);
				edScont1.setText(UtilityClass.format(manageSconti(edScont1.getText().toString()), UtilityClass.getDigits("S")).trim());
				edScont2.setText(UtilityClass.format(manageSconti(edScont2.getText().toString()), UtilityClass.getDigits("S")).trim());
				edScont3.setText(UtilityClass.format(manageSconti(edScont3.getText().toString()), UtilityClass.getDigits("S")).trim());
				edScont4.setText(UtilityClass.format(manageSconti(edScont4.getText().toString()), UtilityClass.getDigits("S")).trim());
			}
		});
		priceTask.execute();
	}

	/**
	 * Called after a list pick and after a reset. A null edit flag changes nothing. A contract
	 * selection under the INGROS key locks all five fields. Otherwise "P" unlocks only the price,
	 * "S" only the discounts, "E" both, and any other value locks both.
	 */
	private void configurePriceAndDiscountView(String flagDiscount5, String editPriceDiscount)  {
		headInfo.getNumberOfDiscounts();
		if (editPriceDiscount == null) return;
		boolean isContractSelected = false;
		// Outside the INGROS key, listTypeSelected is ignored and the header flag alone decides
		// what is editable.
		if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null ){
				isContractSelected = listTypeSelected.equalsIgnoreCase("C");
		}
		if (isContractSelected) {
			edPrezzo.setEnabled(false);
			edScont1.setEnabled(false);
			edScont2.setEnabled(false);
			edScont3.setEnabled(false);
			edScont4.setEnabled(false);

		} else {
			// gestione del prezzo
			if (editPriceDiscount.equals("P") || editPriceDiscount.equals("E")) {
				edPrezzo.setEnabled(true);
			} else {
				edPrezzo.setEnabled(false);
			}
			// gestione degli sconti
			if (editPriceDiscount.equals("S") || editPriceDiscount.equals("E")) {
				edScont1.setEnabled(true);
				edScont2.setEnabled(true);
				edScont3.setEnabled(true);
				edScont4.setEnabled(true);
			} else {
				edScont1.setEnabled(false);
				edScont2.setEnabled(false);
				edScont3.setEnabled(false);
				edScont4.setEnabled(false);
			}
		}
	}


	/**
	 * Runs four queries with the profile id from mRec: the article by mCacodice, the client by
	 * code and type, the document type by mTipdoc, and any existing ArtCarr row for this client
	 * and document type. Fields are set only for queries that return a row. It needs mFlEditum
	 * from checkDatiCausale.
	 */
	public void popolaVista() {
		Cursor mCursor = mDbase.execQuery(mDbase.getArticoliTable(), ArticoliTable.COLUMNS, "cacodice =?", new String[]{mCacodice}, null, null, null, mRec.get("_id"));
		if(mCursor.moveToFirst()) {
			mDesart = mCursor.getString(mCursor.getColumnIndex("cadesart"));
			mUnimis = mCursor.getString(mCursor.getColumnIndex("arunmis1"));
			mArtkey = mCursor.getString(mCursor.getColumnIndex("key_list"));
			mDispo = mCursor.getString(mCursor.getColumnIndex("saldo"));
			mDatdispo = mCursor.getString(mCursor.getColumnIndex("datasaldo"));
			mPeriva = mCursor.getString(mCursor.getColumnIndex("arperiva"));
			mImage = mCursor.getString(mCursor.getColumnIndex("ahimgart"));
			// Splits the article key on ";" into the parts buildReplace combines with the client
			// key for every price lookup.
			mArtKeySplit = mArtkey.split(";");
			mCodiva = mCursor.getString(mCursor.getColumnIndex("arcodiva"));
			mCodart = mCursor.getString(mCursor.getColumnIndex("arcodart"));
			mFllotart = mCursor.getString(mCursor.getColumnIndex("arfllott"));
			mUnmis2 = mCursor.getString(mCursor.getColumnIndex("arunmis2"));
			mCaunimis = mCursor.getString(mCursor.getColumnIndex("caunimis"));
			mAroperat = mCursor.getString(mCursor.getColumnIndex("aroperat"));
			mArmoltip = mCursor.getString(mCursor.getColumnIndex("armoltip"));
			mCaoperat = mCursor.getString(mCursor.getColumnIndex("caoperat"));
			mCamoltip = mCursor.getString(mCursor.getColumnIndex("camoltip"));
			mArprezum = mCursor.getString(mCursor.getColumnIndex("arprezum"));

			// With flag "X", the base unit is used as the row unit. With "S", the spinner is
			// filled and its selection sets mSettedUm. Any other flag leaves mSettedUm at "", so
			// lookups fall back to mUnimis.
			if (mFlEditum.equalsIgnoreCase("X")) {
				mSettedUm = mUnimis;

			} else if (mFlEditum.equalsIgnoreCase("S")) {
				manageChangeUniMis(mUnimis , mUnmis2 ,
								mCaunimis ,mUnimis);

			}
		}
		mCursor.close();
		// The projection lists ancodice before "*".
		Cursor mCursorCLi = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice,*"}, "ancodice =? AND antipcon =?", new String[]{mCodcon, mTipcon},
				null, null, null, mRec.get("_id"));
		if(mCursorCLi.moveToFirst()) {
			mClikey = mCursorCLi.getString(mCursorCLi.getColumnIndex("key_list"));
			mAndescri = mCursorCLi.getString(mCursorCLi.getColumnIndex("andescri"));
			mAsslis = mCursorCLi.getString(mCursorCLi.getColumnIndex("ass_list"));
			// The client key is split like the article key; both arrays go to buildReplace.
			mCliKeySplit = mClikey.split(";");
			mACCodiva = mCursorCLi.getString(mCursorCLi.getColumnIndex("ancodiva"));
			mACPeriVA = mCursorCLi.getString(mCursorCLi.getColumnIndex("ivperiva"));
		}
		mCursorCLi.close();
		Cursor mCursorCloudCau = mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{"iddescri","idnomagg" , "idnomagu"}, "idcodcau=?",
				new String[]{mTipdoc}, null, null, null, mRec.get("_id"));
		if(mCursorCloudCau.moveToFirst()) {
			mDescau= mCursorCloudCau.getString(mCursorCloudCau.getColumnIndex("iddescri"));
			// Combines the user-level and the general no-surcharge flags into one boolean through
			// manageFlagWithGeneralValue; manageSconti reads it.
			noMaggiorazioniIsEnabled = UtilityClass.manageFlagWithGeneralValue(mCursorCloudCau.getString(mCursorCloudCau.getColumnIndex("idnomagg")),
					mCursorCloudCau.getString(mCursorCloudCau.getColumnIndex("idnomagu")));
		}
		mCursorCloudCau.close();
		//Estraggo i valori di Attiva e attiva generale
		Cursor mCursorActcarr = mDbase.execQuery(mDbase.getArtCarrTable(), new String[]{"acactgen","acactive"}, "accodcon=? AND actipcon =? AND accodcau=?", new String[]{mCodcon
		, mTipcon,mTipdoc},null,null,null,mRec.get("_id"));
		if(mCursorActcarr.moveToFirst()) {
			mAcactive = mCursorActcarr.getString(mCursorActcarr.getColumnIndex("acactive"));
			mAcactgen = mCursorActcarr.getString(mCursorActcarr.getColumnIndex("acactgen"));
		}
		mCursorActcarr.close();


		txCodart.setText(mCodart);
		txDesart.setText(mDesart);
		edUnimis.setText(mSettedUm);
		// Shows the stock date and balance, then colours the text green or red by the balance's
		// sign.
		txDispo.setText(mRes.getString(R.string.txInssingDispo, mDatdispo,mDispo));
		UtilityClass.setColorPositiveNegative(mDispo, txDispo, mRes, R.color.mnt_green, R.color.it_red);
		// Runs only after mImage and the profile record are loaded.
		getArticoliFiles();
		// This article model is what the contract button needs; until it is loaded, that button
		// does nothing.
		itemModel2 = ItemDB.INSTANCE.getItem2(mDbase, UtilityClass.getIDProfilo(mContext), mCodart);
	}


	/**
	 * Reads the document-type flags. The user-level column wins, the general column is the
	 * fallback, and a default is used last: "X" for last price, price/discount editing and unit
	 * editing, "S" for the gift flag. It also sets the last-price checkbox from the result.
	 */
	public void checkDatiCausale(){
		// Each column is aggregated with max and grouped by idcodcau, so the query returns at most
		// one row. The aliases let getColumnIndex find the plain column names.
		String[] mProjectCau = new String[]{"idcodcau","max(idultpru) as idultpru", "max(idultprg) as idultprg" ,
				"max(idedipru) as idedipru" ,"max(idediprg) as idediprg", "max(idtipomg) as idtipomg",
				"max(idediumg) as idediumg", "max(idediumu) as idediumu" ,"max(idtipomu) as idtipomu"};
		String [] mWhereCau = new String[]{mTipdoc};
		String mOrderBy = "idpreute desc, idpregen desc";
		mDatiCausale = mDbase.execQuery(mDbase.getCloudCauTable(), mProjectCau, "idcodcau=?", mWhereCau , "idcodcau", null ,mOrderBy ,mRec.get("_id"));

		// With no matching row, mFlUltprz, mFlEdiprsc and mFlomagyes keep their previous values,
		// which are null on first use.
		if (mDatiCausale.moveToFirst()){
			mFlUltprz= mDatiCausale.getString(mDatiCausale.getColumnIndex("idultpru"));  
			if(mFlUltprz ==null || mFlUltprz.equalsIgnoreCase("")){  
				mFlUltprz = mDatiCausale.getString(mDatiCausale.getColumnIndex("idultprg")); 
				if(mFlUltprz ==null || mFlUltprz.equalsIgnoreCase("")){  
					mFlUltprz = "X";
				}
			}
			mFlEdiprsc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idedipru"));  
			if(mFlEdiprsc ==null || mFlEdiprsc.equalsIgnoreCase("")){  
				mFlEdiprsc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idediprg")); 
					if(mFlEdiprsc ==null || mFlEdiprsc.equalsIgnoreCase("")){  
						mFlEdiprsc = "X";
				}
			}
			mFlomagyes = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipomu"));
			if(mFlomagyes ==null || mFlomagyes.equalsIgnoreCase("")){
				mFlomagyes = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipomg"));
				if(mFlomagyes ==null || mFlomagyes.equalsIgnoreCase("")){
					mFlomagyes = "S";
				}
			}
		}

		// Also skips the stored text "null". "X" hides and unticks the last-price box, "S" shows
		// and ticks it, and "N" shows it unticked.
		if(mFlUltprz !=null && !mFlUltprz.equalsIgnoreCase("null") ){
			if(mFlUltprz.equalsIgnoreCase("X")){
				chkUltprz.setVisibility(View.INVISIBLE);
				chkUltprz.setChecked(false);
			}else if(mFlUltprz.equalsIgnoreCase("S")){
				chkUltprz.setVisibility(View.VISIBLE);
				chkUltprz.setChecked(true);
			}else if(mFlUltprz.equalsIgnoreCase("N")){
				chkUltprz.setVisibility(View.VISIBLE);
				chkUltprz.setChecked(false);
			}
		}
		
		// This is read outside the moveToFirst block and guarded by getCount instead; with a row,
		// the cursor is still on it. mFlEditum therefore always ends with a value, which
		// onCreateDialog and popolaVista rely on.
		mFlEditum= mDatiCausale.getCount() > 0 ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idediumu")) : null;
		if(mFlEditum ==null || mFlEditum.equalsIgnoreCase("")){
			mFlEditum= mDatiCausale.getCount() > 0 ? mDatiCausale.getString(mDatiCausale.getColumnIndex("idediumg")) : null;
			if(mFlEditum ==null || mFlEditum.equalsIgnoreCase("")){
				mFlEditum = "X";
			}

		}
		mDatiCausale.close();

	}


	/**
	 * Only unlocks fields; it never locks them. "P" or "E" makes the price a decimal field that
	 * updates the total. "S" or "E" does the same for all four discounts and allows a minus sign.
	 * Fields not unlocked here keep their layout state.
	 */
	public void setEditPrzSc(){
		if(mFlEdiprsc.equalsIgnoreCase("P") || mFlEdiprsc.equalsIgnoreCase("E")){
			edPrezzo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			edPrezzo.setEnabled(true);
			edPrezzo.addTextChangedListener(mTxTotRiga);
		}

		// The signed flag lets a discount be typed as negative.
		if(mFlEdiprsc.equalsIgnoreCase("S") || mFlEdiprsc.equalsIgnoreCase("E")){
			edScont1.setEnabled(true);
			edScont2.setEnabled(true);
			edScont3.setEnabled(true);
			edScont4.setEnabled(true);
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

	/**
	 * Builds the watcher that recomputes the row total whenever the price or a discount changes.
	 * In this class it is attached only in setEditPrzSc, so quantity changes reach the total
	 * through txQta's price lookup instead.
	 */
	public void setTextWatch(){
		mTxTotRiga = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				// Every field is parsed to a double and turned back into text, and each discount
				// is sign-adjusted, before the total helper sees them.
				String mPrezzo = String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()));
				String mScont1 = manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont1.getText().toString())));
				String mScont2 = manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont2.getText().toString())));
				String mScont3 = manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont3.getText().toString())));
				String mScont4 = manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont4.getText().toString())));
				String mQtanom = String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString()));

				// The discount fields and this watcher are passed to calcolaTotaleRiga along with
				// the values.
				mTotrig =  UtilityClass.calcolaTotaleRiga(mPrezzo,mScont1,mScont2,mScont3,mScont4,mQtanom ,edScont1,
						edScont2,edScont3,edScont4, mTxTotRiga);
				// A result that already contains a comma is shown as it is; otherwise it is
				// formatted with the price digit count.
				if(mTotrig.contains(","))
				{
					txTotriga.setText(mTotrig);
				}else{
					txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
				}
				double finalPrezzo = 0;
				double finalVat = 0;
				try {
					finalPrezzo = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
				} catch (NumberFormatException e) { }
				try {
					finalVat = UtilityClass.fromStringToDouble(getVatValue());
				} catch (NumberFormatException e) { }

				// The tax is worked out from the displayed total and the VAT rate from
				// getVatValue. For example, a total of 100 at rate 22 gives "22.0". A value that
				// fails to parse counts as 0.
				mImpiva = String.valueOf((finalPrezzo*finalVat)/100);
			}
		};
	}


	/**
	 * Builds and attaches the quantity watcher. It latches quantityChangedOnce, starts a lookup on
	 * each later change until saving, and may blank the price fields. old_value is never assigned,
	 * so it stays 0.0.
	 */
	public void setTextWatchQta(){
		txQta = new TextWatcher() {
			double old_value;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, typing "3" makes the check true, and it stays true even after the
				// field is cleared.
				if(!quantityChangedOnce)
					quantityChangedOnce = !quantityChangedOnce && edQta != null && !edQta.getText().toString().trim().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim() ) > 0;
				// Once latched, each quantity edit starts a new lookup, including clearing the
				// field, and each lookup first shows "...".
				if(quantityChangedOnce && !isSaving)
					unitPriceCalculator();
				// Emptying the field after setup blanks price, discounts, total and list
				// description, and drops mPrice. A pending lookup can refill them later.
				if( (programmaticchange && edQta.getText().toString().isEmpty())
						|| !(UtilityClass.fromStringToDouble(edQta.getText().toString())==old_value || quantityChangedOnce)) {
					mPrice = null;
					edPrezzo.setText("");
					edScont1.setText("");
					edScont2.setText("");
					edScont3.setText("");
					edScont4.setText("");
					txTotriga.setText("");
					txDeslis.setText("");
				}

			}
		};
		edQta.addTextChangedListener(txQta);
	}


	/**
	 * Nothing happens when no image name is stored, including the text "null". Otherwise the file
	 * is looked up under the app's external Pictures folder, in "idhoc/immagini" when the profile
	 * has no image path and in the profile's path when it does.
	 */
	public void getArticoliFiles(){
		if (mImage!=null && !mImage.equalsIgnoreCase("") && !mImage.equalsIgnoreCase("null")){
			File fileImage = null;
			if(mRec.get("imagepath").equalsIgnoreCase("")){
				fileImage = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/" + mImage);
			
			}else{
				fileImage = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + mRec.get("imagepath") + "/" + mImage);
			}
			// A missing file shows the placeholder image, and tapping it shows a toast naming the
			// file that was not found.
			if (fileImage.exists()) {
				imgArt.setImageURI(Uri.fromFile(fileImage));
			}else{
				imgArt.setImageResource(R.drawable.no_pics);
				imgArt.setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(getActivity(), mRes.getString(R.string.fileNotFoundMessage, mImage),Toast.LENGTH_LONG).show();
					}
				});
			}
		}

	}

	/**
	 * The document-or-list choice appears only when a fragment tagged "NewDocFragment" exists and
	 * is not visible. In every other case the choice is hidden and mAdddoc keeps "N".
	 */
	public void checkDocFragment(){
		mFragDoc = (NewDocFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("NewDocFragment");
		if (!((mFragDoc != null) && (!mFragDoc.isVisible()))){
			layoutDest.setVisibility(View.GONE);
		}else{
			layoutDest.setVisibility(View.VISIBLE);
			chkAddCarrello =(CheckBox) mContentView.findViewById(R.id.chkAddcarrAdd);
			chkAddDocumento =(CheckBox) mContentView.findViewById(R.id.chkAddcarrAdddoc);

			// When the choice appears, the document is the default destination.
			mAdddoc = "S";

			chkAddDocumento.setChecked(true);
			chkAddCarrello.setChecked(false);
			
			// Checking one box unchecks the other and sets mAdddoc. Unchecking a box does nothing,
			// so both can end up unchecked with mAdddoc left at its last value.
			chkAddDocumento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						chkAddCarrello.setChecked(false);
						mAdddoc = "S";
					}
				}
			});
			chkAddCarrello.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						chkAddDocumento.setChecked(false);
						mAdddoc = "N";
					}
				}
			});	
		}
		
	}

	/**
	 * Saves one row. The code from checkIfCalcPrez picks a branch. "AE", "AP" and "AS" first ask
	 * the user to confirm a recalculation, "NE", "NP", "NS" and "NN" save at once, and any other
	 * code saves nothing. The E branches take price and discounts from a new lookup, P takes the
	 * looked-up price with the typed discounts, S the typed price with the looked-up discounts,
	 * and NN both as typed.
	 */
	public void addButtonPressed(){

		// The current mPrice, the price text and the sign-adjusted first discount (empty when the
		// field is empty) decide the branch.
		final String mCalcType = UtilityClass.checkIfCalcPrez(mPrice, UtilityClass.getQuantityMoved(edPrezzo, ""),edScont1.getText().toString().isEmpty() ? "" : manageSconti(edScont1.getText().toString()));
		qta = 0;
		qtaMove = UtilityClass.fromStringToDouble(edQta.getText().toString().trim() );
		qtaGifted = UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim() );

		// In single-row mode a gifted row takes its quantity from the main field. For example,
		// quantity 4 with the box ticked gives qta 4 and qtaGifted 4.
		if(onlyGiftSwitch){
			if(mOmaggio != null && mOmaggio.equalsIgnoreCase("S")){
				qtaGifted = qtaMove;
			}
		}
		// A row counts as gifted only when the flag is exactly "S". A document type whose gift
		// value is something else still saves the paid quantity.
		qta = (mOmaggio != null && mOmaggio.equalsIgnoreCase("S")) ? qtaGifted : qtaMove;
		// These copies keep this row's quantity and gift flag for the confirm handlers, which run
		// after the Add handler may have reset mOmaggio to "N" for the next row.
		final double rowQta = qta;
		final String rowOmaggio = mOmaggio;


		if (mCalcType.equalsIgnoreCase("AE")){
			// Builds a two-button dialog with recalculate and cancel. Each handler closes it by
			// finding the fragment tagged "GenericChooseDialogFragment".
			myView= UtilityClass.createGenericDialog(mContext , null, R.layout.genericdialog_layout, mRes.getString(R.string.MessageCalcEntr),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc), mRes.getString(R.string.txBtnDiaUndo)}, false);
			final Button BtnRecalc = (Button)myView.findViewById(R.id.BtnDialog1);
			Button BtnExit = (Button)myView.findViewById(R.id.BtnDialog2);
			BtnRecalc.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
						// The shared fields are restored from the copies made when this dialog was
						// built, before anything reads them.
						qta = rowQta;
						mOmaggio = rowOmaggio;

						// Runs the price and discount lookup synchronously with the row unit and
						// quantity. Its result supplies every value of the row in this branch.
						mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit , mCliKeySplit, mContext)
								,mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue()
								, chkUltprz.isChecked(), mRec,  mCacodice , mTipcon, mCodcon, mDbase, mArprezum, mUnimis,
								mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva,
								null, CustomKey.Companion.getCurrentCustomKey(mContext)
						);

						// Document destination: the row is built with createRecordAdd, appended to
						// the open document's list, and the list refreshed. Otherwise the row goes
						// to the ArtCarr table through addToCarrello.
						if(mAdddoc.equalsIgnoreCase("S")){

							String calcCodlis = mPrice.getCodlis();
							String calcContra = mPrice.getContra();
							String calcLissco = mPrice.getLissco();
							String calcDeslis = mPrice.getDeslis();
							// Under the INGROS key, once a list was picked or a contract was
							// picked, the codes and description chosen in the dialog replace those
							// from the lookup.
							if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
								if(listTypeSelected!=null){
									calcCodlis = mCodlis;
									calcContra = mContra;
									calcLissco = mLissco;
									calcDeslis = mDeslis;
								}
							}


							// Price, discounts, total and tax all come from the lookup, with
							// discounts sign-adjusted. The package count is computed from the unit
							// and quantity and converted with getIntFromString.
							addRec = UtilityClass.createRecordAdd(mPrice.getPrezzo(),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto1()))),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto2()))),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto3()))),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto4()))),
									qta, mPrice.getTotriga(), mPrice.getImpiva(),
									UtilityClass.getDoubleFromString(mPeriva), mCacodice, mDesart, mSettedUm, calcCodlis, calcContra, calcLissco, calcDeslis, 
										edNote.getText().toString(), mOmaggio, mCodiva, mCodart, "", mFllotart, mSconto5
										, UtilityClass.getIntFromString(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,String.valueOf(qta),mRec.get("_id") )),chkUltprz.isChecked(), mACCodiva, mACPeriVA, null, null, null, null
							);
		
		
										if (mTipopen.equalsIgnoreCase("L")){
											UtilityClass.addRecordList(addRec, mFragDoc.mOrderList);
										}
										// addItemToList is called with the same list, after the
										// new row was appended.
										mFragDoc.addItemToList(mFragDoc.mOrderList);
														
										mPrice = null;


						}else{
							// The table path stores the quantity and gift fields separately, not
							// qta. The deslis argument is "" here and ends up in ac_lotto.
							addToCarrello(mRec.get("_id"), mCacodice, mDesart, mTipcon, mCodcon, mAndescri,
									mTipdoc, mDescau ,  String.valueOf(mPrice.getPrezzo()),
									manageSconti(String.valueOf(mPrice.getSconto1())),
									manageSconti(String.valueOf(mPrice.getSconto2())),
									manageSconti(String.valueOf(mPrice.getSconto3())),
									manageSconti(String.valueOf(mPrice.getSconto4())), String.valueOf(qtaMove),String.valueOf(qtaGifted), ""
									, mOmaggio,  mUnimis, mAcactive, mAcactgen);

						}
												((DialogFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();

				}
			});

			// Cancel closes the confirm dialog without saving anything.
			BtnExit.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
													
													((DialogFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
											}});
		}
		

		// Asks before recomputing the price. On confirm, it uses the looked-up price with the four
		// discounts as typed, and recomputes the total and tax from them.
		if (mCalcType.equalsIgnoreCase("AP")){
			myView= UtilityClass.createGenericDialog(mContext , null, R.layout.genericdialog_layout, mRes.getString(R.string.MessageCalcPrez),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc), mRes.getString(R.string.txBtnDiaUndo)}, false);
			final Button BtnRecalc = (Button)myView.findViewById(R.id.BtnDialog1);
			Button BtnExit = (Button)myView.findViewById(R.id.BtnDialog2);
			BtnRecalc.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
						qta = rowQta;
						mOmaggio = rowOmaggio;

						mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit , mCliKeySplit, mContext)
								,mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue()
								, chkUltprz.isChecked(), mRec,  mCacodice , mTipcon, mCodcon, mDbase, mArprezum, mUnimis,
								mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva,
								null, CustomKey.Companion.getCurrentCustomKey(mContext)
						);

						// The total comes from element 0 of the array returned by
						// ricalcolaTotRiga. It uses the looked-up price, the typed discounts after
						// sign adjustment, the VAT rate, qta and mSconto5.
						mTotriga = UtilityClass.ricalcolaTotRiga(
								mPrice.getPrezzo(),
								UtilityClass.fromStringToDouble(manageSconti(edScont1.getText().toString())),
								UtilityClass.fromStringToDouble(manageSconti(edScont2.getText().toString())),
								UtilityClass.fromStringToDouble(manageSconti(edScont3.getText().toString())),
								UtilityClass.fromStringToDouble(manageSconti(edScont4.getText().toString())),
								UtilityClass.getDoubleFromString(getVatValue()),qta,
								mSconto5)[0];

						mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));

						// Same destination rule and list-code override as the other branches, with
						// the recomputed total and tax in place of the lookup's.
						if(mAdddoc.equalsIgnoreCase("S")){
							String calcCodlis = mPrice.getCodlis();
							String calcContra = mPrice.getContra();
							String calcLissco = mPrice.getLissco();
							String calcDeslis = mPrice.getDeslis();
							if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
								if(listTypeSelected!=null){
									calcCodlis = mCodlis;
									calcContra = mContra;
									calcLissco = mLissco;
									calcDeslis = mDeslis;
								}
							}
							addRec = UtilityClass.createRecordAdd(mPrice.getPrezzo(),
									UtilityClass.fromStringToDouble(edScont1.getText().toString()),
									UtilityClass.fromStringToDouble(edScont2.getText().toString()),
									UtilityClass.fromStringToDouble(edScont3.getText().toString()),
									UtilityClass.fromStringToDouble(edScont4.getText().toString()),
									qta, mTotriga, mImpoiva,
									UtilityClass.getDoubleFromString(mPeriva), mCacodice, mDesart, mSettedUm, calcCodlis, calcContra, calcLissco, calcDeslis,
									edNote.getText().toString(), mOmaggio, mCodiva, mCodart, "", mFllotart, mSconto5
									, UtilityClass.getIntFromString(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,String.valueOf(qta),mRec.get("_id") )),chkUltprz.isChecked(), mACCodiva, mACPeriVA, null, null, null, null

							);


										if (mTipopen.equalsIgnoreCase("L")){
											UtilityClass.addRecordList(addRec, mFragDoc.mOrderList);
										}
										mFragDoc.addItemToList(mFragDoc.mOrderList);

										mPrice = null;

						}else{
							addToCarrello(mRec.get("_id"), mCacodice, mDesart, mTipcon, mCodcon, mAndescri,
									mTipdoc, mDescau ,  String.valueOf(mPrice.getPrezzo()),
									manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont1.getText().toString()))),
									manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont2.getText().toString()))),
									manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont3.getText().toString()))),
									manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont4.getText().toString()))), String.valueOf(qtaMove),String.valueOf(qtaGifted), ""
									, mOmaggio,  mUnimis, mAcactive, mAcactgen);

						}
												((DialogFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();

				}
			});

			BtnExit.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
													
													((DialogFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
											}});
		}
		// Asks before recomputing the discounts. On confirm, it keeps the typed price and takes
		// the four discounts from the lookup.
		if (mCalcType.equalsIgnoreCase("AS")){
			myView= UtilityClass.createGenericDialog(mContext , null, R.layout.genericdialog_layout, mRes.getString(R.string.MessageCalcScon),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc), mRes.getString(R.string.txBtnDiaUndo)}, false);
			final Button BtnRecalc = (Button)myView.findViewById(R.id.BtnDialog1);
			Button BtnExit = (Button)myView.findViewById(R.id.BtnDialog2);
			BtnRecalc.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
						qta = rowQta;
						mOmaggio = rowOmaggio;

						mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit , mCliKeySplit, mContext)
								,mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue()
								, chkUltprz.isChecked(), mRec,  mCacodice , mTipcon, mCodcon, mDbase, mArprezum, mUnimis,
								mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva,
								null, CustomKey.Companion.getCurrentCustomKey(mContext)
						);
						// The total uses the price from the field together with the looked-up
						// discounts after sign adjustment.
						mTotriga = UtilityClass.ricalcolaTotRiga(
								UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),
								UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto1()))),
								UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto2()))),
								UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto3()))),
								UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto4()))),
								UtilityClass.getDoubleFromString(getVatValue()), qta,
								mSconto5)[0];

						mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));


						if(mAdddoc.equalsIgnoreCase("S")){
							String calcCodlis = mPrice.getCodlis();
							String calcContra = mPrice.getContra();
							String calcLissco = mPrice.getLissco();
							String calcDeslis = mPrice.getDeslis();
							if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
								if(listTypeSelected!=null){
									calcCodlis = mCodlis;
									calcContra = mContra;
									calcLissco = mLissco;
									calcDeslis = mDeslis;
								}
							}
			
							addRec = UtilityClass.createRecordAdd(
									UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto1()))),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto2()))),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto3()))),
									UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto4()))),
									qta, mTotriga, mImpoiva,
									UtilityClass.getDoubleFromString(mPeriva), mCacodice, mDesart, mSettedUm, calcCodlis, calcContra, calcLissco, calcDeslis,
									edNote.getText().toString(), mOmaggio, mCodiva, mCodart, "", mFllotart, mSconto5
									, UtilityClass.getIntFromString(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,String.valueOf(qta),mRec.get("_id") ))
									,chkUltprz.isChecked(), mACCodiva, mACPeriVA, null, null, null, null

							);


							if (mTipopen.equalsIgnoreCase("L")){
								UtilityClass.addRecordList(addRec, mFragDoc.mOrderList);
							}
							mFragDoc.addItemToList(mFragDoc.mOrderList);

							mPrice = null;
						}else{
							addToCarrello(mRec.get("_id"), mCacodice, mDesart, mTipcon, mCodcon, mAndescri,
									mTipdoc, mDescau ,  String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())),
									manageSconti(String.valueOf(mPrice.getSconto1())),
									manageSconti(String.valueOf(mPrice.getSconto2())),
									manageSconti(String.valueOf(mPrice.getSconto3())),
									manageSconti(String.valueOf(mPrice.getSconto4())), String.valueOf(qtaMove),String.valueOf(qtaGifted), ""
									, mOmaggio,  mUnimis, mAcactive, mAcactgen);

						}
												((DialogFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();

				}
			});

			BtnExit.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
													
													((DialogFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
											}});
		}
		
		// Same values as the "AE" branch, but saved without asking. The lookup's price, discounts,
		// total and tax go straight into the row.
		if (mCalcType.equalsIgnoreCase("NE")){
				mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit , mCliKeySplit, mContext)
					,mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue()
					, chkUltprz.isChecked(), mRec,  mCacodice , mTipcon, mCodcon, mDbase, mArprezum, mUnimis,
					mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva,
					null, CustomKey.Companion.getCurrentCustomKey(requireContext())
				);
			// Uses the same list-code override rule as every other branch.
			if(mAdddoc.equalsIgnoreCase("S")){
				String calcCodlis = mPrice.getCodlis();
				String calcContra = mPrice.getContra();
				String calcLissco = mPrice.getLissco();
				String calcDeslis = mPrice.getDeslis();
				if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
					if(listTypeSelected!=null){
						calcCodlis = mCodlis;
						calcContra = mContra;
						calcLissco = mLissco;
						calcDeslis = mDeslis;
					}
				}
				addRec = UtilityClass.createRecordAdd(mPrice.getPrezzo(),
						UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto1()))),
						UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto2()))),
						UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto3()))),
						UtilityClass.fromStringToDouble(String.valueOf( manageSconti(mPrice.getSconto4()))),
						qta, mPrice.getTotriga(), mPrice.getImpiva(),
						UtilityClass.getDoubleFromString(mPeriva), mCacodice, mDesart, mSettedUm, calcCodlis, calcContra, calcLissco, calcDeslis,
						edNote.getText().toString(),  mOmaggio, mCodiva, mCodart, "", mFllotart, mSconto5
						, UtilityClass.getIntFromString(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,String.valueOf(qta),mRec.get("_id") ))
						,chkUltprz.isChecked(), mACCodiva, mACPeriVA, null, null, null, null

		);

			if (mTipopen.equalsIgnoreCase("L")){
				UtilityClass.addRecordList(addRec, mFragDoc.mOrderList);
			}
			mFragDoc.addItemToList(mFragDoc.mOrderList);

			mPrice = null;
		}else{
			// The table insert takes the lookup's price and discounts here as well.
			addToCarrello(mRec.get("_id"), mCacodice, mDesart, mTipcon, mCodcon, mAndescri,
					mTipdoc, mDescau ,  String.valueOf(mPrice.getPrezzo()),
					manageSconti(String.valueOf(mPrice.getSconto1())),
					manageSconti(String.valueOf(mPrice.getSconto2())),
					manageSconti(String.valueOf(mPrice.getSconto3())),
					manageSconti(String.valueOf(mPrice.getSconto4())), String.valueOf(qtaMove),String.valueOf(qtaGifted), ""
					, mOmaggio,  mUnimis, mAcactive, mAcactgen);

		}

		}

		// Saved without asking. It takes the looked-up price with the typed discounts.
		if (mCalcType.equalsIgnoreCase("NP")){
				// This lookup reads its quantity from the field through getQuantityMoved with "1",
				// while the total below still uses qta.
				mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit , mCliKeySplit, mContext)
					,mSettedUm, UtilityClass.getQuantityMoved(edQta,"1"), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen,
					 mAsslis, getVatValue(), chkUltprz.isChecked(),

					mRec, mCacodice , mTipcon, mCodcon, mDbase, mArprezum, mUnimis,
					mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat,mCodart, mPeriva, null, CustomKey.Companion.getCurrentCustomKey(requireContext()));

				// The total and tax are rebuilt from the looked-up price and the typed,
				// sign-adjusted discounts.
				mTotriga = UtilityClass.ricalcolaTotRiga(
						mPrice.getPrezzo(),
						UtilityClass.fromStringToDouble(manageSconti(edScont1.getText().toString())),
						UtilityClass.fromStringToDouble(manageSconti(edScont2.getText().toString())),
						UtilityClass.fromStringToDouble(manageSconti(edScont3.getText().toString())),
						UtilityClass.fromStringToDouble(manageSconti(edScont4.getText().toString())),
						UtilityClass.getDoubleFromString(getVatValue()), qta,
						mSconto5)[0];

				mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));

				if(mAdddoc.equalsIgnoreCase("S")){
					String calcCodlis = mPrice.getCodlis();
					String calcContra = mPrice.getContra();
					String calcLissco = mPrice.getLissco();
					String calcDeslis = mPrice.getDeslis();
					if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
						if(listTypeSelected!=null){
							calcCodlis = mCodlis;
							calcContra = mContra;
							calcLissco = mLissco;
							calcDeslis = mDeslis;
						}
					}
					addRec = UtilityClass.createRecordAdd(mPrice.getPrezzo(),
						UtilityClass.fromStringToDouble(edScont1.getText().toString()),
						UtilityClass.fromStringToDouble(edScont2.getText().toString()),
						UtilityClass.fromStringToDouble(edScont3.getText().toString()),
						UtilityClass.fromStringToDouble(edScont4.getText().toString()),
						qta, mTotriga, mImpoiva,
						UtilityClass.getDoubleFromString(mPeriva), mCacodice, mDesart, mSettedUm, calcCodlis, calcContra, calcLissco, calcDeslis,
						edNote.getText().toString(),  mOmaggio, mCodiva, mCodart, "", mFllotart, mSconto5
						, UtilityClass.getIntFromString(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,String.valueOf(qta),mRec.get("_id") ))
						,chkUltprz.isChecked(), mACCodiva, mACPeriVA, null, null, null, null

			);

			if (mTipopen.equalsIgnoreCase("L")){
				UtilityClass.addRecordList(addRec, mFragDoc.mOrderList);
			}
			mFragDoc.addItemToList(mFragDoc.mOrderList);
			mPrice = null;
		}else{
			addToCarrello(mRec.get("_id"), mCacodice, mDesart, mTipcon, mCodcon, mAndescri,
					mTipdoc, mDescau ,  String.valueOf(mPrice.getPrezzo()),manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont1.getText().toString()))),
					manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont2.getText().toString()))),
					manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont3.getText().toString()))),
					manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont4.getText().toString()))), 
					String.valueOf(qtaMove),String.valueOf(qtaGifted), "", mOmaggio,  mUnimis, mAcactive, mAcactgen);

			}

		}
		// Saved without asking. It keeps the typed price and takes the looked-up discounts, then
		// rebuilds total and tax from that mix.
		if (mCalcType.equalsIgnoreCase("NS")){

				mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext)
						, mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue()
						, chkUltprz.isChecked(), mRec, mCacodice, mTipcon, mCodcon, mDbase, mArprezum, mUnimis,
				mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva,
				null, CustomKey.Companion.getCurrentCustomKey(requireContext())
				);
				mTotriga = UtilityClass.ricalcolaTotRiga(
						UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),
						UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto1()))),
						UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto2()))),
						UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto3()))),
						UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto4()))),
						UtilityClass.getDoubleFromString(getVatValue()), qta,
						mSconto5)[0];

				mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));

				if (mAdddoc.equalsIgnoreCase("S")) {
					String calcCodlis = mPrice.getCodlis();
					String calcContra = mPrice.getContra();
					String calcLissco = mPrice.getLissco();
					String calcDeslis = mPrice.getDeslis();
					if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext)) {
						if (listTypeSelected != null) {
							calcCodlis = mCodlis;
							calcContra = mContra;
							calcLissco = mLissco;
							calcDeslis = mDeslis;
						}
					}
					addRec = UtilityClass.createRecordAdd(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),
							UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto1()))),
							UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto2()))),
							UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto3()))),
							UtilityClass.fromStringToDouble(String.valueOf(manageSconti(mPrice.getSconto4()))),
							qta, mTotriga, mImpoiva,
							UtilityClass.getDoubleFromString(mPeriva), mCacodice, mDesart, mSettedUm, calcCodlis, calcContra, calcLissco, calcDeslis,
							edNote.getText().toString(), mOmaggio, mCodiva, mCodart, "", mFllotart, mSconto5
							, UtilityClass.getIntFromString(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")))
							, chkUltprz.isChecked(), mACCodiva, mACPeriVA, null, null, null, null

					);
					if (mTipopen.equalsIgnoreCase("L")) {
						UtilityClass.addRecordList(addRec, mFragDoc.mOrderList);
					}
					mFragDoc.addItemToList(mFragDoc.mOrderList);
					mPrice = null;
				} else {
					addToCarrello(mRec.get("_id"), mCacodice, mDesart, mTipcon, mCodcon, mAndescri,
							mTipdoc, mDescau, String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())),
							manageSconti(String.valueOf(mPrice.getSconto1())),
							manageSconti(String.valueOf(mPrice.getSconto2())),
							manageSconti(String.valueOf(mPrice.getSconto3())),
							manageSconti(String.valueOf(mPrice.getSconto4())), String.valueOf(qtaMove), String.valueOf(qtaGifted), ""
							, mOmaggio, mUnimis, mAcactive, mAcactgen);

				}

		}
		// Saved without asking, with price and discounts as typed. The lookup still runs, and its
		// codes go into the row unless the INGROS override applies.
		if (mCalcType.equalsIgnoreCase("NN")){
				mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit , mCliKeySplit, mContext)
					,mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), mTeslis, mAppgen, mAsslis, getVatValue()
					, chkUltprz.isChecked(), mRec,  mCacodice , mTipcon, mCodcon, mDbase, mArprezum, mUnimis,
					mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mCodart, mPeriva,
					null, CustomKey.Companion.getCurrentCustomKey(requireContext())
				);
				// Both the total and tax come only from the typed fields.
				mTotriga = UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),
						UtilityClass.fromStringToDouble(manageSconti(edScont1.getText().toString())),
						UtilityClass.fromStringToDouble(manageSconti(edScont2.getText().toString())),
						UtilityClass.fromStringToDouble(manageSconti(edScont3.getText().toString())),
						UtilityClass.fromStringToDouble(manageSconti(edScont4.getText().toString())),
						UtilityClass.getDoubleFromString(getVatValue()), qta,
						mSconto5)[0];

				mImpoiva = UtilityClass.ricalcolaImpiva(mTotriga, UtilityClass.getDoubleFromString(getVatValue()));
				if(mAdddoc.equalsIgnoreCase("S")){
					String calcCodlis = mPrice.getCodlis();
					String calcContra = mPrice.getContra();
					String calcLissco = mPrice.getLissco();
					String calcDeslis = mPrice.getDeslis();
					if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
						if(listTypeSelected!=null){
							calcCodlis = mCodlis;
							calcContra = mContra;
							calcLissco = mLissco;
							calcDeslis = mDeslis;
						}
					}
				// In this branch the row is built only when mTipopen is "L".
				if (mTipopen.equalsIgnoreCase("L")){
					addRec = UtilityClass.createRecordAdd(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),
							UtilityClass.fromStringToDouble(manageSconti(edScont1.getText().toString())),
							UtilityClass.fromStringToDouble(manageSconti(edScont2.getText().toString())),
							UtilityClass.fromStringToDouble(manageSconti(edScont3.getText().toString())),
							UtilityClass.fromStringToDouble(manageSconti(edScont4.getText().toString())),
							qta, mTotriga, mImpoiva,
							UtilityClass.getDoubleFromString(mPeriva), mCacodice, mDesart, mSettedUm, calcCodlis, calcContra, calcLissco, calcDeslis, 
								edNote.getText().toString(),  mOmaggio, mCodiva, mCodart, "", mFllotart, mSconto5
								, UtilityClass.getIntFromString(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,String.valueOf(qta),mRec.get("_id") ))
								,chkUltprz.isChecked(), mACCodiva, mACPeriVA, null, null, null, null

				);

			if (mTipopen.equalsIgnoreCase("L")){
				UtilityClass.addRecordList(addRec, mFragDoc.mOrderList);
			}}
			// The list refresh and mPrice reset run for the document path whatever mTipopen holds.
			mFragDoc.addItemToList(mFragDoc.mOrderList);
			mPrice = null;
			}else{
				// Price and discounts come from the fields, so the table row matches what the user
				// sees.
				addToCarrello(mRec.get("_id"), mCacodice, mDesart, mTipcon, mCodcon, mAndescri,
						mTipdoc, mDescau ,  String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())),
								manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont1.getText().toString()))),
								manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont2.getText().toString()))),
								manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont3.getText().toString()))),
								manageSconti(String.valueOf(UtilityClass.fromStringToDouble(edScont4.getText().toString()))), String.valueOf(qtaMove),String.valueOf(qtaGifted), ""
								, mOmaggio,  mUnimis, mAcactive, mAcactgen);
							
			}
		}
	}

	/**
	 * Builds one ArtCarr row from its arguments and inserts it for the profile id passed in
	 * acrecord. The last-price flag is taken from the checkbox as "Y" or "N". The record is
	 * cleared after the insert.
	 */
	public void addToCarrello(String acrecord,String codice,String desart,String tipcon,String codcon,String descri,String tipdoc,String descau,String prezzo,
								 String scont1,String scont2,String scont3,String scont4,String qtamov,String qtagif,String deslis,String omag, String unimisum, String acactive, String acactgen){

		Record mRecInsert =new Record();
		mRecInsert.put("accodcon", codcon);
		mRecInsert.put("actipcon", tipcon);
		mRecInsert.put("accodcau", tipdoc);
		mRecInsert.put("acdescri", descri);
		mRecInsert.put("acdescau", descau);
		mRecInsert.put("acdesart", desart);
		mRecInsert.put("accodice", codice);
		// Both quantities are parsed and written back as text, so "5" is stored as "5.0".
		mRecInsert.put("acqtamov", String.valueOf(UtilityClass.fromStringToDouble(qtamov)));
		mRecInsert.put("acqtagift", String.valueOf(UtilityClass.fromStringToDouble(qtagif)));
		mRecInsert.put("acprezzo", prezzo );
		mRecInsert.put("acscont1", scont1);
		mRecInsert.put("acscont2", scont2);
		mRecInsert.put("acscont3", scont3);
		mRecInsert.put("acscont4", scont4);
		mRecInsert.put("acflomag", omag);
		mRecInsert.put("acunmis1", unimisum);
		// The deslis argument goes to ac_lotto; every call in this class passes "".
		mRecInsert.put("ac_lotto", deslis);
		mRecInsert.put("acactive", acactive );
		mRecInsert.put("acactgen", acactgen );
		mRecInsert.put("acflulpr", chkUltprz.isChecked()?"Y":"N" );

		// inserisciRecord receives the record, the ArtCarr table, the mode value 2 and the profile
		// id.
		mDbase.inserisciRecord(mRecInsert, mDbase.getArtCarrTable(), 2, acrecord);
		mRecInsert.clear();
	}

	/**
	 * Fills the unit spinner with the alternative unit first, then the article unit and the second
	 * unit. A unit equal to the preferred one (UMISG) moves to the front. popolaVista passes the
	 * base unit as both the article and the preferred unit.
	 */
	private void manageChangeUniMis(final String caumisart,final String UMISC ,
									final String UMISK,final String UMISG ){

		final List<String> uM = new ArrayList<String>();
		if (UMISK != null) {
			if (!UMISK.equalsIgnoreCase("")) {
				uM.add(UMISK);
			}
		}
		if (caumisart != null) {
			if (!caumisart.equalsIgnoreCase("")) {
				// Example with UMISK "U3", caumisart "U1", UMISC "U2" and UMISG "U1": the list
				// grows from [U3] to [U1, U3], and then to [U1, U3, U2] because U2 is not the
				// preferred unit. Empty or null units are skipped, and equal units appear twice.
				if (UMISG != null && UMISG.equalsIgnoreCase(caumisart)) {
					uM.add(0, caumisart);
				} else {
					uM.add(caumisart);
				}
			}
		}
		if (UMISC != null) {
			if (!UMISC.equalsIgnoreCase("")) {
				if (UMISG != null && UMISG.equalsIgnoreCase(UMISC)) {
					uM.add(0, UMISC);
				} else {
					uM.add(UMISC);
				}
			}
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1 , uM);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnunimis.setAdapter(dataAdapter);

		// Spinners report the first item as soon as they are laid out, so position 0 becomes
		// mSettedUm without the user touching the spinner.
		mSpnunimis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()  {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				String mUnim =  uM.get(position);
				// Only a real change of unit takes effect. Clearing the quantity makes txQta blank
				// the prices so they are looked up again for the new unit.
				if (!mUnim.equalsIgnoreCase(mSettedUm)){
					mSettedUm = mUnim;
					edQta.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * Returns the parsed value as text. When the no-surcharge flag is on, any non-zero value is
	 * turned negative. For example, "5" gives "-5.0" with the flag and "5.0" without it, and zero
	 * always gives "0.0".
	 */
	private String manageSconti(String string){

		try {
			double conv = UtilityClass.fromStringToDouble(string);
			if (conv != 0) {
				conv = noMaggiorazioniIsEnabled ? Math.abs(conv) * (-1) : conv;
				return String.valueOf(conv);
			}
		} catch (NumberFormatException nfe) { }

		return String.valueOf(UtilityClass.fromStringToDouble(string));
	}

	/**
	 * The same rule for a double. With the flag on, 7 gives -7, and -7 stays -7.
	 */
	private double manageSconti(double original){
		return noMaggiorazioniIsEnabled ? Math.abs(original) * (-1) : original;
	}


	/**
	 * Checks the four discounts as typed, before any sign adjustment; a missing field counts as 0.
	 * isOverLimit compares them with 9999.99, which matches the amount shown in the alert.
	 */
	private boolean isDiscountOverLimit(){
		List<Double> allDiscount = new ArrayList<>();
		allDiscount.add(edScont1 != null ? UtilityClass.fromStringToDouble(edScont1.getText().toString()) : 0);
		allDiscount.add(edScont2 != null ? UtilityClass.fromStringToDouble(edScont2.getText().toString()) : 0);
		allDiscount.add(edScont3 != null ? UtilityClass.fromStringToDouble(edScont3.getText().toString()) : 0);
		allDiscount.add(edScont4 != null ? UtilityClass.fromStringToDouble(edScont4.getText().toString()) : 0);
		return UtilityClass.isOverLimit(allDiscount, 9999.99);
	}

	/**
	 * Uses the client's VAT rate only when the client has a VAT code; otherwise it uses the
	 * article's rate.
	 */
	private String getVatValue(){
		return ((mACCodiva==null || mACCodiva.isEmpty()) ? mPeriva : mACPeriVA);
	}

	/**
	 * The class is static, so it holds no reference to the fragment. It gets everything from
	 * setParameters and reads the database from the static mDbase.
	 */
	private static class PriceTask extends BaseAsyncTask {

		String replace;
		String unimis;
		String unimisBase;
		String qtaMoved;
		String date;
		String teslis;
		String appgen;
		String asslis;
		String periva;
		boolean lastPrice;
		Record rec;
		String codart;
		String tipcon;
		String codcon;
		String prezum;
		String unimis2;
		String caunimis;
		String armoltip;
		String aroperat;
		String camoltip;
		String caoperat;
		CustomKey customKey;

		/**
		 * Copies the Bundle values into fields before execute. With a null Bundle nothing is
		 * copied, and the strings stay null and the boolean false.
		 */
		private void setParameters(Bundle bundle,boolean isLastPrize ,Record mRec, CustomKey currentCustomKey){
			if(bundle != null ) {
				this.replace = bundle.getString("replace");
				this.unimis = bundle.getString("unimis");
				this.unimisBase = bundle.getString("unimisbase");
				this.qtaMoved = bundle.getString("qtaMoved");
				this.date = bundle.getString("date");
				this.teslis = bundle.getString("teslis");
				this.appgen = bundle.getString("appgen");
				this.asslis = bundle.getString("asslis");
				this.periva = bundle.getString("periva");
				this.codart = bundle.getString("codart");
				this.tipcon = bundle.getString("tipcon");
				this.codcon = bundle.getString("codcon");
				this.prezum = bundle.getString("prezum");
				this.unimis2 = bundle.getString("unimis2");
				this.caunimis = bundle.getString("caunimis");
				this.armoltip = bundle.getString("armoltip");
				this.aroperat = bundle.getString("aroperat");
				this.camoltip = bundle.getString("camoltip");
				this.caoperat = bundle.getString("caoperat");
				this.lastPrice = isLastPrize;
				this.rec = mRec;
				this.customKey = currentCustomKey;
			}
		}

		/**
		 * Runs the same lookup addButtonPressed runs, but in the background. The PriceResult is
		 * stored in result, which the callback in unitPriceCalculator reads through getResult.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// The argument order follows calcolaPrezziSconti. unimis and unimisBase fill the two
			// unit slots, and codart and periva each fill two slots.
			result = UtilityClass.calcolaPrezziSconti(replace,
					unimis,
					qtaMoved,
					date,
					teslis,
					appgen,
					asslis,
					periva,
					lastPrice,
					rec,
					codart,
					tipcon,
					codcon,
					AddToCarrelloFragment.mDbase,
					prezum,
					unimisBase,
					unimis2,
					caunimis,
					armoltip,
					aroperat,
					camoltip,
					caoperat,
					codart,
					periva,
					null,
					customKey
			);
			return null;
		}
	}
}
