/*
 * Shows the footer of one local document: totals, notes, down-payment mode, collection charges
 * and, where supported, a signature image. onCreate reads the document identifiers from the
 * arguments and sets up the shared database helper and a signature presenter. onCreateView then
 * runs popolaFoot, which makes one aggregate query, formats the results into text views and may
 * ask the presenter for the signature. The bitmap comes back through loadSignImageResponse. When
 * the stored module version is below 200.019, the signature section is hidden and the presenter is
 * dropped, so no image is requested.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.signature.SignatureContract;
import com.evlatro.idhoc3.signature.SignaturePresenter;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

/**
 * Acts as the signature view, so the presenter built in onCreate returns the image through
 * loadSignImageResponse.
 */
public class FootLocFragment extends Fragment implements SignatureContract.View {
	/**
	 * Bundle keys for the document identifiers; newInstance writes them and onCreate reads them
	 * back, so each pair must stay in step.
	 */
	private static final String TITLE__KEY = "mTitle";
	private static final String CATDOC_KEY = "mCatdoc";
	private static final String TIPDOC_KEY = "mTipdoc";
	private static final String CODCON_KEY = "mCodcon";
	private static final String TIPCON_KEY = "mTipcon";
	private static final String FLVEAC_KEY = "mFlveac";
	private static final String NUMDOC_KEY = "mNumdoc";
	private static final String CODESE_KEY = "mCodese";
	private static final String BCKTXT_KEY = "mBckText";
	private static final String CODUTE_KEY = "adcodute";

	private String mTitle;
	private String mCatdoc;
	private String mTipdoc;
	private String mCodcon;
	private String mTipcon;
	private String mFlveac;
	private String mNumdoc;
	private String mCodese;
	private String mBckText;
	private String mCodUte;

	private View mContentView;
    private TextView txTitle;
    private TextView txTotmerce;
    private TextView txTotiva;
    private TextView txTotdoc;
    private TextView txSpetra;
    private TextView txAlitra;
    private TextView txAccontoCont;
    private TextView txImpomaggiato;
    private TextView txDownPaymentMode;
	private TextView txCollectionCharges;
	private TextView txCollectionChargesLabel;
	private TextView txCollectionVat;
    private TextView txNote;
	private View signContainer;
	private ImageView signImage;
	private LabelWithHorizontalScrollView label1;
	private LabelWithHorizontalScrollView label2;
	private LabelWithHorizontalScrollView label3;
	private LabelWithHorizontalScrollView label4;
	private LabelWithHorizontalScrollView label5;
	private LabelWithHorizontalScrollView label6;
	private LabelWithHorizontalScrollView label7;
	private LabelWithHorizontalScrollView label8;
	private LabelWithHorizontalScrollView label9;
	private LinearLayout signSection;

    boolean mCloseDetail = true;

    Context mContext;
    static DatabaseHelper mDbase;
    Record mRec;
    Resources mRes;
    Cursor mDocLocali;

    /**
     * Null when the module version is too old or after onDestroy; popolaFoot checks for null
     * before asking for the signature.
     */
    private SignatureContract.Presenter presenter;

    // newInstance constructor for creating fragment with arguments
    public static FootLocFragment newInstance(
            String flveac,
            String tipcon,
            String codcon,
            String ragcon,
            String catdoc,
            String tipdoc,
            String numdoc,
            String codese,
            String codute,
            String title,
            String bckText,
            DatabaseHelper dbase) {
        FootLocFragment fragment = new FootLocFragment();
        Bundle args = new Bundle();
        args.putString(TITLE__KEY, title);
        args.putString(CATDOC_KEY, catdoc);
        args.putString(TIPDOC_KEY, tipdoc);
        args.putString(CODCON_KEY, codcon);
        args.putString(TIPCON_KEY, tipcon);
        args.putString(FLVEAC_KEY, flveac);
        args.putString(NUMDOC_KEY, numdoc);
        args.putString(CODESE_KEY, codese);
        args.putString(CODUTE_KEY, codute);
        args.putString(BCKTXT_KEY, bckText);
        // Arguments survive re-creation of the fragment, unlike the instance fields, which is why
        // onCreate rebuilds every field from them.
        fragment.setArguments(args);
        // The database helper is kept in a static field rather than in the arguments, so every
        // instance uses the helper from the latest newInstance call; a fragment re-created in a
        // new process opens one in onCreate.
        mDbase = dbase;
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Without arguments every document field stays null, and the query in popolaFoot is built
		// from those values.
		if (args != null) {
			mTitle = args.getString(TITLE__KEY);
			mCatdoc = args.getString(CATDOC_KEY);
			mTipdoc = args.getString(TIPDOC_KEY);
			mCodcon = args.getString(CODCON_KEY);
			mTipcon = args.getString(TIPCON_KEY);
			mFlveac = args.getString(FLVEAC_KEY);
			mNumdoc = args.getString(NUMDOC_KEY);
			mCodese = args.getString(CODESE_KEY);
			mCodUte = args.getString(CODUTE_KEY);
			mBckText = args.getString(BCKTXT_KEY);
		}

		// The resolved helper replaces the shared static one, and the next lines hand the same
		// instance to the presenter companion, so the footer query and the signature lookup use
		// one database.
		mDbase = UtilityClass.helper(getActivity(), mDbase);
		this.presenter = new SignaturePresenter(this, UtilityClass.getIDProfilo(getActivity()));
		SignaturePresenter.Companion.setDBase(mDbase);
	}

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        // With no container nothing is inflated and popolaFoot never runs, so no query is made.
        if (container == null) {
            return null;
        }

		mContext = getActivity();
		mContentView = inflater.inflate(R.layout.footloc_fragment, container, false);
        // Must be read before popolaFoot, whose query passes mRec.get("_id") as its last argument.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = mContext.getResources();

		txTitle = (TextView) mContentView.findViewById(R.id.txFootTitle);
        txTitle.setText(getString(R.string.txFoottitle, mTipdoc, mNumdoc));
        txTotmerce = (TextView) mContentView.findViewById(R.id.txFootTotimp);
        txTotiva = (TextView) mContentView.findViewById(R.id.txFootTotimpos);
        txTotdoc = (TextView) mContentView.findViewById(R.id.txFootTotdoc);
        txSpetra = (TextView) mContentView.findViewById(R.id.txFootSpetra);
        txAlitra = (TextView) mContentView.findViewById(R.id.txFootAlitra);
        txNote = (TextView) mContentView.findViewById(R.id.txFootNotePiede);
        txAccontoCont = (TextView) mContentView.findViewById(R.id.txFootAccontoCont);
        txImpomaggiato = (TextView) mContentView.findViewById(R.id.txFootImpomaggiato);
        txDownPaymentMode = (TextView) mContentView.findViewById(R.id.tx_downpayment_modality);
		txCollectionCharges = mContentView.findViewById(R.id.tv_collection_charges);
		txCollectionVat= mContentView.findViewById(R.id.tv_collection_vat);
		txCollectionChargesLabel = mContentView.findViewById(R.id.tv_collection_charges_label);
		signSection = mContentView.findViewById(R.id.sign_section);
        // The version preference is parsed as a number, so "200.02" (200.02) shows the signature
        // section while "200.018" hides it.
        if (UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.019){
			if (signSection != null){
				signContainer = signSection.findViewById(R.id.sign_container);
				signImage = signSection.findViewById(R.id.iv_sign);
			}
		} else {
        	if (signSection != null)
				signSection.setVisibility(View.GONE);
        	// Clearing the presenter here makes popolaFoot skip the signature request for this
        	// view.
        	this.presenter = null;
		}

		// Runs only after every view reference above is found, because it writes into them.
		popolaFoot();
        return mContentView;
    }

    public void popolaFoot(){
        // Rows are split by adflomag: rows with 'N' add to netriga and all other rows add to
        // impomag. Rows with 'S' or 'E' add nothing to adimpiva. Each sum is scaled by (1 +
        // adscocl1/100)(1 + adscocl2/100), and adimpiva also by (1 + adscopag/100). For example,
        // net rows totalling 100 with adscocl1 = -10 and adscocl2 = 0 give netriga 90.
        String fields[] = new String[]{
        	"SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0.00 END)*(1+ adscocl1/100)*(1+ adscocl2/100)as netriga",
            "SUM(CASE adflomag WHEN 'N' THEN 0.00 ELSE netriga END)*(1+ adscocl1/100)*(1+ adscocl2/100)as impomag",
            "SUM(CASE adflomag WHEN 'S' THEN 0.00 ELSE CASE adflomag WHEN 'E' THEN 0.00 ELSE adimpiva END END)*(1+ adscocl1/100)*(1+ adscocl2/100) *(1+ adscopag/100) as adimpiva",
            "MAX(adspetra) as adspetra",
            "MAX(adalitra) as adalitra",
            "MAX(adaccont) as adaccont",
			"admodinc",
            "SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END)*(1+ adscocl1/100)*(1+ adscocl2/100) + SUM(CASE adflomag WHEN 'S' THEN 0 ELSE CASE adflomag WHEN 'E' THEN 0.00 ELSE adimpiva END END)*(1+ adscocl1/100)*(1+ adscocl2/100)*(1+ adscopag/100)  as totriga",
            "adnote_1",
			"adspeinc",
			"adivainc"
        };
        // Selects the rows whose number, causal and exercise match this document; mTipdoc is
        // compared against adcodcau.
        Cursor doc = mDbase.execQuery(mDbase.getDocLocaliTable(), fields, "addocdev=? AND adcodcau=? AND adcodese=?", new String[]{
            mNumdoc,
            mTipdoc,
            mCodese
        }, "adnote_1", null, null, mRec.get("_id"));
        double nettot;
        double iva;
        double totdoc;
        // Only the first result row is read; with no rows the views keep their layout text and no
        // signature is requested.
        if (doc.moveToFirst()) {
            // Net and VAT are rounded to the digits configured for "V" before display and before
            // they enter the document total.
            nettot = UtilityClass.round(UtilityClass.getDoubleFromString(doc.getString(doc.getColumnIndex("netriga"))), UtilityClass.getDigits("V"));
            iva = UtilityClass.round(UtilityClass.getDoubleFromString(doc.getString(doc.getColumnIndex("adimpiva"))), UtilityClass.getDigits("V"));
            txTotmerce.setText(UtilityClass.format(String.valueOf(nettot), 2));
            txTotiva.setText(UtilityClass.format(String.valueOf(iva), 2));
            txSpetra.setText(UtilityClass.format(doc.getString(doc.getColumnIndex("adspetra")), 2));
            txAlitra.setText(UtilityClass.format(doc.getString(doc.getColumnIndex("adalitra")), 2));
            txAccontoCont.setText(UtilityClass.format(doc.getString(doc.getColumnIndex("adaccont")), 2));
            txImpomaggiato.setText(UtilityClass.format(doc.getString(doc.getColumnIndex("impomag")), 2));
			txCollectionChargesLabel.setText(mContext.getString(R.string.collection_charges_label, ":"));
			txCollectionCharges.setText(UtilityClass.format(doc.getString(doc.getColumnIndex("adspeinc")), 2).trim());
			txCollectionVat.setText(UtilityClass.format(doc.getString(doc.getColumnIndex("adivainc")), 2).trim());
            // Adds the rounded net and VAT to the unrounded adspetra, adalitra, adspeinc and
            // adivainc values, while impomag is shown but left out. For example, net 90, VAT 19.8,
            // adspetra 5 and zeros elsewhere give 114.8.
            totdoc = nettot + iva +
                    UtilityClass.getDoubleFromString(doc.getString(doc.getColumnIndex("adspetra"))) +
                    UtilityClass.getDoubleFromString(doc.getString(doc.getColumnIndex("adalitra"))) +
            		UtilityClass.getDoubleFromString(doc.getString(doc.getColumnIndex("adspeinc"))) +
            		UtilityClass.getDoubleFromString(doc.getString(doc.getColumnIndex("adivainc")));
            txTotdoc.setText(UtilityClass.format(String.valueOf(totdoc), 2));
            txNote.setText(doc.getString(doc.getColumnIndex("adnote_1")));
            txDownPaymentMode.setText(doc.getString(doc.getColumnIndex("admodinc")));
			// The request is sent only after the totals are filled; the answer arrives later
			// through loadSignImageResponse.
			if (presenter != null)
				presenter.loadSignImageRequest(mCodUte, mNumdoc, mCodese, mTipdoc);
        }
        // Closed whether or not a row was found.
        doc.close();

    }
    private void fillLabel(LabelWithHorizontalScrollView label, String labelName, String labelValue)
    {
        label.setLabel(labelName);
        label.setValue(labelValue);
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the reference stops any later popolaFoot call from sending a signature request.
		presenter = null;
	}

	@Override
	public void loadSignImageResponse(Bitmap bitmap) {
		// A null bitmap is ignored, and so is any response when signImage was never found because
		// the version was too old or the section is missing.
		if (bitmap != null && signImage != null)
			signImage.setImageBitmap(bitmap);
	}
}
