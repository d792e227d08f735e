package com.evlatro.idhoc3;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import com.evlatro.idhoc3.batch.ui.BatchFragment;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.item.ItemModel2;
import com.evlatro.idhoc3.list.ContractFragmentMaster;
import com.evlatro.idhoc3.list.ListModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for entering or editing one document line. The static fields must be set before the
 * dialog is created: mEditum, mClikeylist, mTipinput and mTipopen are read without a null check in
 * onCreateView.
 */
public class InsSingleLineFragment extends DialogFragment {

	
	private View mContentView;
	static String mEditum,mCodcon,mCoddes,mTipcon,mTipdoc,mData,mTeslis,mBckText,mTipopen,mTipinput,mFlomagyes,mClikeylist;
	private static String mAttOma;
	static DatabaseHelper mDbase;
	AutoCompleteTextView edCodart;
	LinearLayout layoutCodlot;
	AutoCompleteTextView edDesart;
	EditText edUnimis, edCodlot,edQta,edPrezzo,edScont1,edScont2,edScont3,edScont4,edScont5,edNote,edColli;
	Button btnClose,btnAdd,btnRemove,btnBarCodeN,btnBarCodeCorrente,btnContra;
	ImageButton btnPrize;
	Spinner mSpnunimis;
	Context mContext;
	Record mRec;
	private TextView tvGiftLabel;
	CheckBox chkLinksearch;
	String mOmaggio="N",mCacodice,mCodart,mContra,mDeslis,mCodlis,mCodlot;
	NewDocFragment mFrag;
	static int mPosrecord;
	static ArrayList<Record> mOrderList;
	boolean mSettedBarcode=false,haveToBlank=true;
	private EditText etGiftValue;
	private View giftSpace;
	Resources mRes;
	String [] mCliKeySplit;
	String mSettedUm="";
	private Switch chkOmag,chkUltprz;
	TextView txTotriga, txMovoff;
	private TextView txSincro, txOpenDetail,txProvDescri,txProv;
	private LinearLayout barcodeButtonsBox;
	private TextView txValueOnHand, txValueAvailability;
	TextView txDeslis, txLabelLotti;
	Button btnStats;
	private Button resetListini;
	private String customKeyValue,listTypeSelected;
	private SaldiMagazzino balanceExtractor = null;
	private Record mBalanceData = null;
	private int position = -1;
	private boolean isSaving = false;
	private boolean showGiftSwitch = false;
	boolean giftApplied = false;
	private DocumentHeaderModel headInfo;
	private ItemModel2 itemModel2;
	TextView txScont5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mContext = getActivity();
		mFrag = (NewDocFragment) getActivity().getSupportFragmentManager().findFragmentByTag("NewDocFragment");
		mRes = getActivity().getResources();
		mRec = UtilityClass.getProfilePreferences(mContext);
		mContentView = inflater.inflate(R.layout.inssingleline_fragment, container, false);
		edCodart = mContentView.findViewById(R.id.edInssingCodart);
		edDesart = mContentView.findViewById(R.id.edInssingDesart);
		edUnimis = mContentView.findViewById(R.id.edInssingUm);
		mSpnunimis = mContentView.findViewById(R.id.spnInssingUm);	
		// "S" replaces the unit text field with the spinner. "X" keeps the text field but makes it
		// read-only.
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
		// A ";"-separated list. Java's split drops trailing empty entries, so "A;B;" gives two
		// keys.
		mCliKeySplit = mClikeylist.split(";");

		edQta.setHint("0");
		txProv = mContentView.findViewById(R.id.tx_ins_single_disp_prov);
		txProvDescri = mContentView.findViewById(R.id.tx_ins_single_disp_prov_descri);

		Record moduleRecord = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

		if(btnStats != null && !moduleRecord.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
			btnStats.setVisibility(View.INVISIBLE);
		}
		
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
		
		// The gift switch is shown only when mAttOma is null, empty, "N" or "S". With any other
		// value, in list mode, the gift quantity field is saved below as a separate gift line.
		showGiftSwitch = mAttOma == null || mAttOma.isEmpty()
				|| mAttOma.equalsIgnoreCase("N")
				|| mAttOma.equalsIgnoreCase("S");

		if(mTipopen != null && mTipopen.equalsIgnoreCase("L")) {
			// LISTINO
			if(etGiftValue != null &&  tvGiftLabel != null && giftSpace != null && chkOmag != null) {

				setGiftVisibility(mAttOma, "L");

				setTextWatchGift();

			}
		} else if (mTipopen.equalsIgnoreCase("E")) {
			// MODIFICA
			UtilityClass.setTextGeneric(mContentView, R.id.BtnInssingBtndel, "B", "ELIMINA RIGA");
			UtilityClass.setTextGeneric(mContentView, R.id.txInssingleLineTitle, "T", "MODIFICA ARTICOLO");
			btnRemove.setTypeface(Typeface.DEFAULT_BOLD);
			btnRemove.setVisibility(View.VISIBLE);

			setGiftVisibility(mAttOma, "E");
		}
		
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

		balanceExtractor = SaldiMagazzino.getInstance();

		checkFlagUltprz();
		// The watchers are attached before the edit-mode data is loaded below, so text that
		// setDatiArticolo and setEditPrzSc put in the fields reaches them.
		setTextWatch();
		setTextWatchQta();
		
		if (mTipopen.equalsIgnoreCase("E")) {
			
			setDatiArticolo();
			setEditPrzSc();		
			
		}

		// Shared by the quantity, gift, price and discount fields. A zero value is left as typed.
		// Text that does not parse is also left unchanged, because the NumberFormatException is
		// swallowed.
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

							// The gift value uses the quantity digits. Any field other than
							// quantity, gift and price is a discount and goes through manageSconti
							// first.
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

		edScont1.setOnFocusChangeListener(onFocusChangeListener);
		edScont2.setOnFocusChangeListener(onFocusChangeListener);
		edScont3.setOnFocusChangeListener(onFocusChangeListener);
		edScont4.setOnFocusChangeListener(onFocusChangeListener);
		edScont5.setOnFocusChangeListener(onFocusChangeListener);
		edQta.setOnFocusChangeListener(onFocusChangeListener);
		etGiftValue.setOnFocusChangeListener(onFocusChangeListener);
		edPrezzo.setOnFocusChangeListener(onFocusChangeListener);

		checkCustomKey();
		setArtFilter();

		chkLinksearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


					setArtFilter();

			}
		});

		chkOmag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					// A checked switch stores mFlomagyes rather than a fixed "S". Clearing it
					// always gives "N".
					mOmaggio = mFlomagyes;
				} else {
					mOmaggio = "N";
				}
			}
		});

		btnStats.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(checkModulesForMenu().equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
					String statsType = "";
					// For a contact type other than "C" or "F", statsType stays empty.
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
				isSaving = true;
				// Both quantities are normalised to two decimals first, so the checks below test
				// the formatted text.
				String temporaryValue = String.valueOf(UtilityClass.fromStringToDouble(edQta.getText().toString()));
				String giftValue = String.valueOf(UtilityClass.fromStringToDouble(	etGiftValue != null ? etGiftValue.getText().toString() : "0.0"));

				edQta.setText(UtilityClass.format(temporaryValue,2).trim());
				etGiftValue.setText(UtilityClass.format(giftValue,2).trim());

				// In list mode ("L") a press is rejected only when both the quantity and the gift
				// quantity are zero. In edit mode ("E") a zero quantity alone rejects it. Other
				// open modes skip this check.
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

					UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title), mRes.getString(R.string.discount_limit, "9.999,99"), mContext);

				} else {

					if (mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTNORMAL)) {
						if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
							haveToBlank = true;
							// In list mode with the switch hidden, the main line is always saved
							// as non-gift. The gift quantity becomes its own line below.
							mOmaggio = 	 (mTipopen != null
												&& mTipopen.equalsIgnoreCase("L")
												&& !showGiftSwitch)
										? mOmaggio = "N"
										: mOmaggio;

							// A zero quantity adds no main line. This lets a press with only a
							// gift quantity save just the gift line.
							if (edQta != null && !edQta.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0) {
									addButtonPressed();
							}
							if(!showGiftSwitch && mTipopen != null && mTipopen.equalsIgnoreCase("L") && etGiftValue !=null ) {

								if(!etGiftValue.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(etGiftValue.getText().toString().trim()) != 0) {
									// mOmaggio is set to "S" just for this one add, then restored
									// to "N" so later adds are not marked as gifts.
									mOmaggio = "S";
									addButtonPressed();
									mOmaggio = "N";
								}
							}
							if (haveToBlank) {
								blankValues();
							}
						}
					}

					// In barcode mode nothing is added unless a barcode has been set.
					if (mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTBARCODE)) {
						if (mSettedBarcode) {

							mOmaggio = 	 (mTipopen != null
									&& mTipopen.equalsIgnoreCase("L")
									&& !showGiftSwitch)
									? mOmaggio = "N"
									: mOmaggio;

							if (edQta != null && !edQta.getText().toString().equalsIgnoreCase("") && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) != 0) {
								addButtonPressed();
							}
							// Unlike normal input, this adds the gift line without checking the
							// gift quantity.
							if(!showGiftSwitch && mTipopen != null && mTipopen.equalsIgnoreCase("L")) {
								mOmaggio = "S";
								addButtonPressed();
								mOmaggio = "N";
							}
						}
					}
					// Reached after every valid press, even when nothing was added, for example
					// with no article code in normal input.
					getDialog().dismiss();
				}
			}
		});

		btnBarCodeCorrente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(mSettedBarcode){
					// In list mode the current barcode line is always saved as non-gift. The gift
					// line is added separately below.
					mOmaggio = 	 (mTipopen != null
							&& mTipopen.equalsIgnoreCase("L"))
							? mOmaggio = "N"
							: mOmaggio;
					addButtonPressed();
					// Cleared so the same barcode cannot be added again from this button until
					// another one is set.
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

		btnBarCodeN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addBarcode();
			}
		});
		btnRemove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion works only for an existing line (edit mode) in normal input. mPosrecord
				// must be a valid index into mOrderList.
				if (mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTNORMAL) && mTipopen.equalsIgnoreCase("E") && (mFrag != null)) {
					mOrderList.remove(mPosrecord);
					// The shortened list is handed back so the document fragment shows the
					// removal.
					mFrag.addItemToList(mOrderList);
					getDialog().dismiss();
				}
			}
		});
		

		edCodlot.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Opens the batch picker on touch-down, and only once an article code is known.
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

				// Always consuming the touch keeps the field's own touch handling from running, so
				// lots are chosen only through the picker.
				return true;
			}
		});
		
		txOpenDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
				
				if (mCacodice != null && !mCacodice.equalsIgnoreCase("")) {
					Button btnYes, btnno;

					View dialogView = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, getString(R.string.msg_sincro_single_item), 2, new String[]{getString(R.string.txTextYesProfilo), getString(R.string.txTextNoProfilo)}, false, "GenericChooseDialogFragment");
					
					btnYes = dialogView.findViewById(R.id.BtnDialog1);
					btnno = dialogView.findViewById(R.id.BtnDialog2);

					btnYes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// Set to 0 before refreshing the article from the server.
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
		
		
		setHandlers();
		// The stored version is parsed as a number. From 300.001 on, the "idsemaforo" preference
		// "S" hides the on-hand value and the detail icon. Below that, only the on-hand value is
		// forced visible and the detail icon is left as it is.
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

			// List selection needs an editable row list, the wholesale key and a loaded article
			// model.
			if ((txDeslis != null) && (headInfo.isRowListEditable()) && (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext)) && (itemModel2 != null)) {


				FragmentVisualizer listTarget = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.list_select_title), "list_selection", null, null);
				ContractFragmentMaster frag1 = new ContractFragmentMaster(headInfo, itemModel2, mDbase);
				frag1.setOnSelectedItemListener(pos -> {

					// The price button is hidden once a list is chosen and comes back through
					// resetListini.
					btnPrize.setVisibility(View.GONE);

					List<ListModel> array = frag1.getPriceList();

					if ((pos != -1) && (array != null) && (!array.isEmpty())) {

						UtilityClass.closeKeyboard((main_activity) mContext,frag1.getView());

						if (array.get(pos) != null) {
							String lscodlis = array.get(pos).getLscodlis();
							String lsdeslis = array.get(pos).getLsdeslis();
							String lstiplis = array.get(pos).getLstiplis();

							// A type "C" entry is a contract. It sets mContra and clears mCodlis.
							// Any other type sets mCodlis and leaves mContra as it was.
							if ((lstiplis != null) && (lstiplis.equalsIgnoreCase("C"))) {
								mContra = (lscodlis == null) ? "" : lscodlis;
								mCodlis = "";
							} else
								mCodlis = (lscodlis == null) ? "" : lscodlis;

							mDeslis = (lsdeslis == null) ? "" : lsdeslis;
							listTypeSelected = array.get(pos).getLstiplis();

							configurePriceAndDiscountView(headInfo.getFlag_discount_5(),headInfo.getEdit_price_discount());

							if (txDeslis != null) txDeslis.setText(mDeslis);
						}

						// Only the "INGRO" key copies the chosen list's price and four discounts.
						// Otherwise these are zeroed. Packages are reset to 0 in both cases.
						if (customKeyValue.equalsIgnoreCase("INGRO")) {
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
					// The picker closes even when nothing was selected (pos -1 or an empty list).
					listTarget.dismiss();
				});

				listTarget.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(),"FragmentVisualizer");
				listTarget.setChildFragment(frag1);
				listTarget.setDialogPercentageDimensions(40,65);
			}
	});

		resetListini.setOnClickListener(v -> {
			if (customKeyValue.equalsIgnoreCase("INGRO")) {
				// The list choice is cleared before recalculating, so the new price is worked out
				// with no list selected.
				mCodlis = null;
				listTypeSelected = null;
				btnPrize.setVisibility(View.VISIBLE);
				unitPriceCalculator();
				configurePriceAndDiscountView(headInfo.getFlag_discount_5(),headInfo.getEdit_price_discount());
			}

		});
		
		return mContentView;
	}


}
