package com.evlatro.idhoc3;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evlatro.idhoc3.bank.BankDB;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.office.OfficeModelDB;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.payment.PaymentDB;
import com.evlatro.idhoc3.port.PortDB;
import com.evlatro.idhoc3.port.PortModel;
import com.evlatro.idhoc3.signature.SignatureContract;
import java.util.ArrayList;
import java.util.List;

public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View,
		SignatureContract.View {

	static DatabaseHelper mDbase;
	Resources mRes;
	Context mContext;


	float sconto1Value;
	float sconto2Value;

	Record mRec;
	String mCodcli;
	static String mCodcon;
	static String mTipcon;
	static String mTipnom;
	String mCoddes;
	String mDatdoc;
	String mDateva;
	String mDesdes;
	String mClikeylis;
	String mOriginClikeylis;
	String mAsslis;
	String mDescli;
	String mTeslis;
	private String mTesLisDefault;
	String mCodpag;
	String mPadescri;
	String mAppgen;
	String mScocl1;
	String mScocl2;
	String mScopag;
	private String mFido;
	private String mFlblve;

    boolean bloccoVenditeIsEnabled;
	private Boolean arePortsEnabled;
	private String mChkfid;

	ArrayList<Record> mOrderList = new ArrayList<>();

	Button btnSaveClose;

	private boolean collectionChargesActivedGen = false;
	private boolean collectionChargesActivedUser = false;

	private String collectionRateGen;
	private String collectionChargesUser;
	private LinearLayout collectionContainer;
	private TextView txCollectionCharges;

	private String noflgsed = "";
	private String nomdev = "";
	private String adcoddes = "";
	private String adserrid;
	private String adserial;
	private String serialCode;
	private String paymentCodeUser;
	private String vatCodeUser;
	private String noserial = "";
	private String mCodVal;
	private String adtipint = "";
	private String portCode;

	private String antiope;
	private String ancatope;

	private LinearLayout holderEmailContainer;
	private TextView tvHolderEmailLabel;
	private TextView tvHolderEmailValue;
	private boolean hideAmountsActive;
	private EditText etCodDest;
	private EditText etPec;

	private String cloudVersion;
	private boolean isPecEditable;

	private String ad_firma = "";
	/**
	 * Stays -1 until a signature serial is read from a document.
	 */
	private long s_serial = -1;
	private SignatureContract.Presenter presenter;

	private String jobOrderCodeFromEdit;
	private String taskCodeFromEdit;

	private String taskTypeCodeFromEdit;
	private OrderSummaryContract.Presenter orderSummaryPresenter;
	private boolean isThereAnyDeliveryOffice = false;


	private String anperiva = null;
	private String ancodiva = null;
	private String accountMaxDiscount_gerfrio = null;

	AutoCompleteTextView edCliente;
	EditText	edAccont;
	EditText	edNotePiede;
	EditText	edDatdoc;
	EditText	edDateva;
	TextView txDescli;
	TextView txFido;
	TextView txSconti;
	private TextView tvOffice;

	EditText etSconti1;
	EditText etSconti2;
	private EditText etTransCosts;

	private boolean isJobOrderActive;

	private String interventionReason_fromEdit;
	private String interventionFeedback_fromEdit;
	private String interventionExecuted_fromEdit;
	private String risolutiveIntervention_fromEdit;

	private EditText etExternalNumberValue;
	private EditText etExternalAlphaValue;
	private EditText etExternalDateValue;
	private String accountDiscountsSurchargeCategoryCode = null;
	private String accountDiscountsSurchargeCategoryDescription = null;
	private String mChkFido;

	private String interventionTimeFrom_fromEdit;
	private String interventionTimeTo_fromEdit;
	private String breakTimeFrom_fromEdit;
	private String breakTimeTo_fromEdit;
	private String totalHourValue_fromEdit;




	/**
	 * Loads the header of a saved document from curWeb into fields and views. curWeb must be
	 * positioned on a row holding every column read here. Account data is then read from the
	 * clifor table.
	 */
	public void popolaTestaDoc(Cursor curWeb) {
		// Cleared first so that bank, list and payment from an earlier document do not remain when
		// this one lacks them or a lookup fails.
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

		adserrid = serialCode = curWeb.getString(curWeb.getColumnIndex("adserrid"));
		adserial = curWeb.getString(curWeb.getColumnIndex("adserial"));

		nomdev = curWeb.getString(curWeb.getColumnIndex("adnomdev"));
		noflgsed = curWeb.getString(curWeb.getColumnIndex("adflgsed"));
		noserial = curWeb.getString(curWeb.getColumnIndex("noserial"));

		String adaliinc = curWeb.getString(curWeb.getColumnIndex("adaliinc"));
		// A null or empty collection rate is stored as "0.0".
		collectionRateGen = (adaliinc==null || adaliinc.isEmpty()) ? "0.0" : adaliinc;

		collectionChargesUser = curWeb.getString(curWeb.getColumnIndex("adspeinc"));
		paymentCodeUser = curWeb.getString(curWeb.getColumnIndex("adcodpag"));
		mCodVal = curWeb.getString(curWeb.getColumnIndex("adcodval"));
		// Runs after the collection rate, charges, payment code and currency code of this row are
		// stored.
		double collectionCharges = getCollectionCharges();
		txCollectionCharges.setText((UtilityClass.format(String.valueOf(collectionCharges), UtilityClass.getDigits("V"))).trim());

		String adtipintTmp = curWeb.getString(curWeb.getColumnIndex("adtipint"));
		adtipint = adtipintTmp;

		// For adtipint "N" the working account code becomes adnomdev instead of adcodcon, and
		// mCodcli follows it. The account query, job orders and delivery office lookup below all
		// use this code.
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
		jobOrderCodeFromEdit = curWeb.getString(curWeb.getColumnIndex("adtcodco"));
		taskCodeFromEdit = curWeb.getString(curWeb.getColumnIndex("adtcodat"));
		taskTypeCodeFromEdit = curWeb.getString(curWeb.getColumnIndex("adttipat"));


		if(isJobOrderActive && orderSummaryPresenter != null) {
			orderSummaryPresenter.loadJobOrdersRequest(mCodcon, mTipcon);
		}


		Tabella t = mDbase.getCliforTable();

		// Matches the code under the account's own type, or a type "N" row whose notipnom equals
		// mTipcon. The argument order must follow the four placeholders.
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
			// mDescli now holds the account description, while txDescli already shows the one from
			// the document.
			mDescli = anagCur.getString(anagCur.getColumnIndex("andescri"));

			// A blank fido counts as zero. The credit shown is fido minus what calcToTDocNonInv
			// returns for this account and record, e.g. "1000" with 250 gives "750.0", and blank
			// with 250 gives "-250.0".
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

			// With mAppgen "R" and a list code on the document, that list is appended to the
			// account's key list, e.g. "K;" and "L1" give "K;LSCODLIS^L1;". mOriginClikeylis keeps
			// the key list without the suffix.
			if(mAppgen.equalsIgnoreCase("R")) {
				if (!mTeslis.equalsIgnoreCase("")) {
					mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";

				}
			}

			ancodiva = anagCur.getString(anagCur.getColumnIndex("ancodiva"));
			anperiva = anagCur.getString(anagCur.getColumnIndex("ivperiva"));

			String accountCollectionChargesActivated = anagCur.getString(anagCur.getColumnIndex("anflinca"));
			// True for any non-null anflinca other than "S", ignoring case; null gives false.
			// Together with collectionChargesActivedGen this decides whether the collection row is
			// shown.
			collectionChargesActivedUser = accountCollectionChargesActivated != null && !accountCollectionChargesActivated.equalsIgnoreCase("S");


			boolean alternativeBillAccaddFieldEmpty = true;
			boolean alternativeBillAdcopesFieldEmpty = true;
			String accountTypeRif = anagCur.getString(anagCur.getColumnIndex("antipcon"));


			// Type "N" rows keep PEC and recipient code in the no columns, other accounts in the
			// an columns.
			if(accountTypeRif != null && accountTypeRif.equalsIgnoreCase("N")) {
				alternativeBillAccaddFieldEmpty = anagCur.getString(anagCur.getColumnIndex("no___pec")).trim().isEmpty();
				alternativeBillAdcopesFieldEmpty = anagCur.getString(anagCur.getColumnIndex("nocodest")).trim().isEmpty() ;

			} else {
				alternativeBillAccaddFieldEmpty = anagCur.getString(anagCur.getColumnIndex("ancodpec")).trim().isEmpty();
				alternativeBillAdcopesFieldEmpty = anagCur.getString(anagCur.getColumnIndex("ancodest")).trim().isEmpty();

			}

			// cloudVersion must be numeric, or parseDouble throws. PEC and recipient code always
			// come from the document, but they stay editable only if isPecEditable is set and the
			// account has neither value filled.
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

			// This block runs whether or not the account row was found. With no row, mFido,
			// mFlblve and the other account fields keep the values they held before this call.
			txFido.setText(getString(R.string.txCliforAnagFido) + UtilityClass.format(mFido, 2));

			UtilityClass.setColorPositiveNegative(mFido, txFido, mRes,
					R.color.mnt_green, R.color.it_red);

			// The credit shows only when mChkFido is "S" and amounts are not hidden. INVISIBLE
			// keeps its layout space.
			txFido.setVisibility(mChkFido != null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? TextView.VISIBLE : TextView.INVISIBLE);


			// A blocked account shows its description in red and hides the save button. "-1" and
			// "1" only select the negative or positive color.
			if(bloccoVenditeIsEnabled && mFlblve != null && mFlblve.equalsIgnoreCase("S")) {
				UtilityClass.setColorPositiveNegative("-1", txDescli, mRes, R.color.black , R.color.it_red);
				btnSaveClose.setVisibility(View.GONE);
			}else {
				UtilityClass.setColorPositiveNegative("1", txDescli, mRes, R.color.black , R.color.it_red);
				btnSaveClose.setVisibility(View.VISIBLE);
			}

			anagCur.close();


			// The output of manageSconti must parse as a float, or this throws
			// NumberFormatException.
			sconto1Value = Float.parseFloat(manageSconti(mScocl1));
			sconto2Value = Float.parseFloat(manageSconti(mScocl2));
			Double scopag = UtilityClass.fromStringToDouble(mScopag);
			String sfinale = UtilityClass.format(String.valueOf(scopag), UtilityClass.getDigits("S"));

			txSconti.setText(sfinale.trim());

			etSconti1.setText(UtilityClass.format(String.valueOf(sconto1Value), UtilityClass.getDigits("S")).trim());
			etSconti2.setText(UtilityClass.format(String.valueOf(sconto2Value), UtilityClass.getDigits("S")).trim());

			// Shown only when both the general and the account collection flags are set.
			collectionContainer.setVisibility(collectionChargesActivedGen && collectionChargesActivedUser ? View.VISIBLE : View.GONE);


			if (isJobOrderActive && orderSummaryPresenter != null) {
				orderSummaryPresenter.loadJobOrdersRequest(mCodcli, mTipcon);
			}

		String codice_banca = curWeb.getString(curWeb.getColumnIndex("adcodban"));
		String codice_listino = curWeb.getString(curWeb.getColumnIndex("adtcolis"));


		String codDest = null, nomeCodiceAnag = null, riferimento = null;
		// With adflgsed "S" the office is looked up under adnomdev, otherwise under the working
		// account code. Only the first match of type "CO" is used. With a blank destination or
		// owner code, isThereAnyDeliveryOffice keeps its previous value.
		if(noflgsed != null && noflgsed.equalsIgnoreCase("S")) {
			codDest = nomdev;

		} else {
			codDest = mCodcon;
		}

		riferimento = (mCoddes != null) ? mCoddes : "";
		nomeCodiceAnag = codDest;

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


		// setList runs only when the list code resolved to a non-empty key.
		if(listinoKey != null && !listinoKey.isEmpty()) {
			setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), listinoKey));
		}


		if(codice_banca != null && !codice_banca.isEmpty()) {
			try {
				// A failed lookup is only logged, and the bank stays as cleared at the start.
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



		// arePortsEnabled must be set before this call, because unboxing a null Boolean throws.
		if(arePortsEnabled) {

			portCode = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("adcodpor"), curWeb);

			if(portCode != null && !portCode.isEmpty()) {
				List<PortModel> portModelList = PortDB.INSTANCE.getPort(portCode, mDbase, UtilityClass.getIDProfilo(mContext));
				if(portModelList != null && !portModelList.isEmpty()) {
					setPort(portModelList.get(0));
				}
			}

		}

		mOrderList = UtilityClass.creaArraylist(getDocCursorForArray());
		addItemToList(mOrderList);


		String currentVersionNumber = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
		double currentVersion = UtilityClass.getDoubleFromString(currentVersionNumber);
		// Signature columns are read only from module version 200.019 on. Below that, s_serial
		// stays -1 and ad_firma stays "". The image is requested only when there is a presenter
		// and a non-empty signature name.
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

		// Called only after all intervention fields above are set from this row.
		compilingInterventionSection();

		String nrEstValue = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("adnumest"), curWeb);
		String alfEstValue = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("adalfest"), curWeb);
		String dateEstValue = DatabaseHelper.getFieldValue(curWeb.getColumnIndex("addatest"), curWeb);

		compileExternalReferenceSection(nrEstValue, alfEstValue, dateEstValue);


		// The office text becomes clickable only under the BRHEMA key and only when the view
		// exists.
		if(tvOffice != null && CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
			tvOffice.setOnClickListener((v) -> tvOfficeSetListener());
		}

	}

	/**
	 * Puts the document's external number, alphanumeric code and date into their fields.
	 */
	private void compileExternalReferenceSection(String nrEstValue, String alfEstValue, String dateEstValue) {
		fillViewWithText(etExternalNumberValue, nrEstValue);
		fillViewWithText(etExternalAlphaValue, alfEstValue);
		fillViewWithText(etExternalDateValue, dateEstValue);
	}
}
