package com.evlatro.idhoc3;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.PriceResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class InsSingleLineFragment extends DialogFragment  {

	TextView							txTotriga;

	String								mCodart;
	String								mDesart;
	String								mOmaggio							= "N";
	String								mScont1;
	String								mScont2;
	String								mScont3;
	String								mScont4;
	String								mScont5;
	String								mPrezzo;
	String								mQtamov;
	String								mPeriva;
	String								mImpiva;
	String								mTotrig;
	String								mDessup;
	String								mFlomag;
	String								mUnimis;
	String								mCacodice;
	String								mCodlis;
	String								mDeslis;
	String								mContra;
	String								mLissco;
	
	// dati lotto
	String 								mCodlot;
	String 								mFllotart;

	AutoCompleteTextView				edCodart;
	AutoCompleteTextView				edDesart;
	EditText							edUnimis;
	EditText							edNote;
	EditText							edPrezzo;
	EditText							edScont1;
	EditText							edScont2;
	EditText							edScont3;
	EditText							edScont4;
	EditText							edScont5;
	EditText							edQta;
	EditText							edColli;
	EditText							edCodlot;
	private EditText					etGiftValue;
	static DatabaseHelper				mDbase;

	Context								mContext;
	NewDocFragment						mFrag;
	private View						mContentView;

	static ArrayList<Record>			mOrderList;
	AsyncTask							task;

	static String						mTeslis;
	static String						mAsslis;
	static String						mTipnom;
	static String						mCodcon;
	static String						mTipcon;
	static String						mData;
	static String						mTipopen;
	static String						mAppgen;
	static boolean						noMaggiorazioniIsEnabled;
	static boolean						mActcheckUltprz;
	String								mListinoBase;
	String [] 							mArtKeySplit;
	String [] 							mCliKeySplit;
	String								mArtKey;
	String								mArprezum;
	String								mUnmis2;
	String								mCaunimis;
	String 								mArmoltip;
	String 								mAroperat;
	String 								mCamoltip;
	String 								mCaoperat;
	Record 								mRec;
	PriceResult 						mPrice;
	
	TextWatcher 						mTxTotRiga;
	
	private static String				mAccountVat;
	private static String				mAccountVatPer;
	
	private String mColli;
	
	private ProgressDialog mProgdialog;
	
	// gestione articoli e lotti
	private GenericXMLParser parser;
	private ExecuteParseHandler refreshInsSingleHandler;
	private ExecuteParseHandler callSincroLotti;
	
	private int position = -1;
	
	// gestione del salvataggio
	private boolean isSaving = false;
	
	
	/*Barcode Manual mode*/

	ArrayList<Record> tempArray = new ArrayList<Record>();
	String mSettedUm = "";
	/*-----*/
	
	/*Omaggi*/
	private Switch chkOmag;
	private boolean showGiftSwitch = false;
	TextWatcher txQta;
	private double qta = 0;

	
	Record addGiftRecord;
	/*----*/

	/*-------------------Barcode MAnual mode----------------------*/

	public void addBarcode() {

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

					mPeriva = tempArray.get(i).get("arperiva");
					mArtKey = tempArray.get(i).get("key_list");
					mArtKeySplit = tempArray.get(i).get("key_list").split(";");
					if (mTipnom == null
							|| mTipnom.equalsIgnoreCase(""))
						qta = UtilityClass
						.fromStringToDouble(((mOmaggio != null
								&& mOmaggio
								.equalsIgnoreCase("S") && mTipopen != null && mTipopen
								.equalsIgnoreCase("L")) ? etGiftValue
										: edQta).getText().toString());
					
					
					
					if (mTipnom != null
							&& !mTipnom.equalsIgnoreCase(""))
						CalcPrezzoArticolo();
					else {

						// estraggo colli necessari
						edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, tempArray.get(i).get("arunmis1"), String.valueOf(qta), mRec.get("_id")));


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
											mArprezum,
											mUnimis,
											mUnmis2,
											mCaunimis,
											mArmoltip,
											mAroperat,
											mCamoltip,
											mCaoperat,
											mCodart,
											mPeriva,
											null,
                                                CustomKey.Companion.getCurrentCustomKey(mContext));
					}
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
					rec.put("adimpiva", String.valueOf(mPrice.getImpiva()));
					rec.put("mvprezzo", String.valueOf(mPrice.getPrezzo()));
					rec.put("mvscont1", String.valueOf(mPrice.getSconto1()));
					rec.put("mvscont2", String.valueOf(mPrice.getSconto2()));
					rec.put("mvscont3", String.valueOf(mPrice.getSconto3()));
					rec.put("mvscont4", String.valueOf(mPrice.getSconto4()));
					rec.put("adnetrig", String.valueOf(mPrice.getTotriga()));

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
					
					

					UtilityClass.addRecordList(rec, mOrderList);
					
					

				}

				return (long) 0;
			}

			@Override
			protected void onPostExecute(Long result) {

				if (mFrag != null){
					
					mFrag.addItemToList(mOrderList);
				}

				mProgdialog.dismiss();

				// svuoto l'arraylist temporaneo
				tempArray.clear();

				UtilityClass.setTextGeneric(mContentView, R.id.BtnInssingBtnadd, "B", mContext.getString(R.string.txInssingBtnAdd)+" "
						+ tempArray.size() + " barcode");
			}

		}.execute();

	}

	/*---------------------------------------------------*/
	
	public void blankValues() {
		
		/* Disabilito i listener su quantità, prezzo e sconti */
		edQta.removeTextChangedListener(txQta);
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
		
		chkOmag.setChecked(false);
		edNote.setText("");
		edQta.setText("");
		edUnimis.setText("");
		mPrice = null ;
		
		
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
		String TABLE_CAU = mDbase.getCloudCauTable();
		String QUERY_COLUMNS[] = { "idlisbas", "idappgen" };
		String SELECTION = "itprofilo=?";
		String SELECTION_ARGS[] = { mRec.get("_id") };

		Cursor c = null;

		try {
			// recupero nel db il listino di riferimento per l'agente
			c = mDbase.execQuery(TABLE_CAU, QUERY_COLUMNS,
					SELECTION, SELECTION_ARGS, null, null, null,
					mRec.get("_id"));
			if (c.moveToFirst()) {
				mListinoBase = c.getString(c.getColumnIndex("idlisbas"));
				mAppgen = c.getString(c.getColumnIndex("idappgen"));
			}

		} catch (SQLException e) {
			e.printStackTrace();

		} finally {
			if (c != null)
				c.close();
		}

		// controllo se sono agente
		if (mAppgen != null && mAppgen.equalsIgnoreCase("R")) {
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
		if (mCacodice != null) {

			edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));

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
		switch (position) {

		case 0:
				
			/* SERVICE - servlet/getarticoli */
			position = 1;
			// Ceco articolo
			try {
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
				e.printStackTrace();
			}
			
			break;

		case 1:

			position = 2;
			// Lotti
			String url;
			try {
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
	
	private boolean isDiscountOverLimit() {
		
		List<Double> discountList = new ArrayList<Double>();
		
		discountList.add(edScont1 != null ? UtilityClass.fromStringToDouble(edScont1.getText().toString()) : 0);
		discountList.add(edScont2 != null ? UtilityClass.fromStringToDouble(edScont2.getText().toString()) : 0);
		discountList.add(edScont3 != null ? UtilityClass.fromStringToDouble(edScont3.getText().toString()) : 0);
		discountList.add(edScont4 != null ? UtilityClass.fromStringToDouble(edScont4.getText().toString()) : 0);
		discountList.add(edScont5 != null ? UtilityClass.fromStringToDouble(edScont5.getText().toString()) : 0);
		
		return UtilityClass.isOverLimit(discountList, 9999.99);
	}
	
	private String getVatValue(){
		
		//se è impostato un cliente
		if(mAccountVat != null && !mAccountVat.isEmpty())
			return mAccountVatPer;
		
		//se non è impostato un cliente
		return mPeriva;
	}
}
