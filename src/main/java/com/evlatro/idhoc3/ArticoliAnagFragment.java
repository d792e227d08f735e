/*
 * Shows one article's master data, stock balance and computed list price, looked up by the article
 * code passed in the fragment's arguments. onCreate reads the arguments and preferences.
 * onCreateView inflates the layout, fetches the stock balance through SaldiMagazzino and then
 * calls popolaVista, which queries the articles table and fills the fields from the first matching
 * row. popolaVista also resolves the image and PDF sheet files and starts a PriceTask, which
 * computes the price off the UI thread and writes it back through a listener. The row cursor stays
 * open while the view exists, because click handling and price recalculation keep reading it.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.interfaces.ArticoliTable;
import com.evlatro.idhoc3.list.PriceResult;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * All clicks go through the single onClick method: the balance icon, the price button, the image,
 * the extra-data layout and the sheet file name.
 */
public class ArticoliAnagFragment extends Fragment implements View.OnClickListener {

	TextView txCodice, txCodart, txCodvar, txDescri, txDessup, txDispo, txPrezlis, txTitle;
	private TextView txLblExistence;
	TextView txUm1, txUm2, txMoltip, txCodiva, txGrumer, txCatomo, txMarchio, txFamiglia, txNomefile, txNote, txLblDispo;
	ImageButton btnPrezzo;
	ImageView imgArt, ivBalanceDetail;
	ListView mListArt;
	Record mRec;
	Context mContext;
	Cursor mArticoli;
	PriceResult mPrice;
	private View mContentView;
	String mData, mListinoBase;
	LinearLayout mLayoutAltridati;
	String mImgNameFile, mArtKey, mUnmis2, mCaunimis, mAroperat, mArmoltip, mCamoltip, mCaoperat, mAppgen, mSchedaNameFile, mArprezum;
	Resources mRes;
	private LinearLayout onHandContainer;

    String mCacodice, mTitle, mBckText, mCodcon, mTipcon, mFlveac, mCatdoc, mTipdoc, mCodnot;
	boolean mCloseDetail = true;
	/**
	 * Static, so newInstance sets it and every instance reads it, as does the static nested
	 * PriceTask, which has no reference to the fragment.
	 */
	static DatabaseHelper mDbase;
	String[] mArtKeySplit;
    String mSettedUm = "";
    /**
     * Both are set while the view is filled and checked again in onClick; they stay null until a
     * file name has been resolved.
     */
    private File schedaFile = null, imgFile=null;
    private String customkey;

    // SALDO MAGAZZINO
    private SaldiMagazzino balanceExtractor = null;
    /**
     * Fetched in onCreateView before popolaVista runs, because popolaVista reads its quantities;
     * it is also handed as-is to the balance detail fragment.
     */
    private Record mBalanceData = null;

    public ArticoliAnagFragment() {}
    
    /**
     * The arguments go into the fragment's Bundle, so each instance keeps its own, also when the
     * system rebuilds it through the empty constructor.
     */
    public static ArticoliAnagFragment newInstance(String flveac,String tipcon, String codcon, String codnot, String catdoc, String tipdoc, String cacodice, String title, String bckText, DatabaseHelper dbase) {
    	ArticoliAnagFragment f = new ArticoliAnagFragment();
    	Bundle args = new Bundle();
    	args.putString("title", title);
    	args.putString("back_text", bckText);
    	args.putString("catdoc", catdoc);
    	args.putString("tipdoc", tipdoc);
    	args.putString("codcon", codcon);
    	args.putString("tipcon", tipcon);
    	args.putString("flveac", flveac);
    	args.putString("codnot", codnot);
    	args.putString("cacodice", cacodice);
    	f.setArguments(args);
    	// The helper cannot go into the Bundle, so it is kept in the static field; onCreate then
    	// passes this value through UtilityClass.helper.
    	mDbase = dbase;
    	return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created without newInstance; the fields then
        // keep their null defaults.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("back_text");
            mCatdoc = args.getString("catdoc");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mFlveac = args.getString("flveac");
            mCodnot = args.getString("codnot");
            mCacodice = args.getString("cacodice");
        }
        mDbase = UtilityClass.helper(getActivity(), mDbase);
        customkey = UtilityClass.getPreferenceSel(getActivity(), "customkey");
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container no view is built, so none of the view fields below are set.
		if (container == null) return null;
		
		mContext = getActivity();
		mRec = UtilityClass.getProfilePreferences(mContext);
		mRes = getActivity().getResources();
		
		mContentView = inflater.inflate(R.layout.articolianag_fragment, container, false);
		
		txTitle = (TextView) mContentView.findViewById(R.id.txArticoliAnagTitle);
		txCodice = (TextView) mContentView.findViewById(R.id.txArticoliAnagCodice);
		txCodart = (TextView) mContentView.findViewById(R.id.txArticoliAnagCodart);
		txCodvar = (TextView) mContentView.findViewById(R.id.txArticoliAnagCodvar);
		txDescri = (TextView) mContentView.findViewById(R.id.txArticoliAnagCadescri);
		txDessup = (TextView) mContentView.findViewById(R.id.txArticoliAnagDessup);
		txLblDispo = (TextView) mContentView.findViewById(R.id.txLabelArticoliDispo);
		txDispo = (TextView) mContentView.findViewById(R.id.txArticoliAnagDispo);
		txLblExistence = (TextView) mContentView.findViewById(R.id.txLabelArticoliExistence);
		txExistence = (TextView) mContentView.findViewById(R.id.txArticoliExistence);
		txPrezlis = (TextView) mContentView.findViewById(R.id.txArticoliAnagPrezzo);
		txUm1 = (TextView) mContentView.findViewById(R.id.txArticoliAnagUm1);
		txUm2 = (TextView) mContentView.findViewById(R.id.txArticoliAnagUm2);
		txMoltip = (TextView) mContentView.findViewById(R.id.txArticoliAnagMoltip);
		txCodiva = (TextView) mContentView.findViewById(R.id.txArticoliAnagCodiva);
		txMarchio = (TextView) mContentView.findViewById(R.id.txArticoliAnagMarchio);
		txFamiglia = (TextView) mContentView.findViewById(R.id.txArticoliAnagFamiglia);
		txGrumer = (TextView) mContentView.findViewById(R.id.txArticoliAnagGrumer);
		txCatomo = (TextView) mContentView.findViewById(R.id.txArticoliAnagCatomo);
		txNomefile = (TextView) mContentView.findViewById(R.id.txArticoliAnagScheda);
		txNote = (TextView) mContentView.findViewById(R.id.txArticoliAnagNote);
		imgArt = (ImageView) mContentView.findViewById(R.id.ImgDetArtImage);
        ivBalanceDetail = (ImageView) mContentView.findViewById(R.id.iv_balance_detail);
		btnPrezzo = (ImageButton) mContentView.findViewById(R.id.BtnArticoliDetPtice);
		mLayoutAltridati = (LinearLayout) mContentView.findViewById(R.id.ArticoliLayoutDetail);
        onHandContainer = (LinearLayout) mContentView.findViewById(R.id.existence_container);
		// When the stored customkey preference equals this value, ignoring case, nine detail rows
		// are hidden.
		if(customkey!=null && customkey.equalsIgnoreCase("emsib")){
			mContentView.findViewById(R.id.item_container).setVisibility(View.GONE);
			mContentView.findViewById(R.id.variant_container).setVisibility(View.GONE);
			mContentView.findViewById(R.id.existence_container).setVisibility(View.GONE);
			mContentView.findViewById(R.id.unimea_container_2).setVisibility(View.GONE);
			mContentView.findViewById(R.id.moltip_container).setVisibility(View.GONE);
			mContentView.findViewById(R.id.vat_container).setVisibility(View.GONE);
			mContentView.findViewById(R.id.brand_container).setVisibility(View.GONE);
			mContentView.findViewById(R.id.family_container).setVisibility(View.GONE);
			mContentView.findViewById(R.id.homo_container).setVisibility(View.GONE);
		}

		mData = UtilityClass.initDatDoc(mContext);
        // Devices flagged portrait_only hide the balance detail icon; from the version threshold
        // checked below, its visibility is set again there.
        if (mRes.getBoolean(R.bool.portrait_only))
            ivBalanceDetail.setVisibility(View.GONE);

        Button btnHome = (Button) mContentView.findViewById(R.id.HomeBtn);
		if(btnHome != null)
        	UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);

		// Prendo il saldo magazzino del record
        balanceExtractor = SaldiMagazzino.getInstance();
        balanceExtractor.setParameter(mCacodice, mDbase, mContext);
        mBalanceData = balanceExtractor.getBalanceRecord();

		popolaVista();
        ivBalanceDetail.setOnClickListener(this);
    	btnPrezzo.setOnClickListener(this);
    	mLayoutAltridati.setOnClickListener(this);
		txNomefile.setOnClickListener(this);

        // The version preference is parsed to a number; from 300.001 upward the idsemaforo
        // preference decides whether the on-hand row and the detail icon show, and "S" hides both.
        // existence_container is the same view as onHandContainer, so this block sets its final
        // visibility even after the customkey block hid it.
        if (UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.001) {
            String idsemaforo = UtilityClass.getPreferenceSel(mContext, "idsemaforo");
            if (idsemaforo != null && idsemaforo.equalsIgnoreCase("S")) {
                if (onHandContainer != null) onHandContainer.setVisibility(View.GONE);
                if (ivBalanceDetail != null) ivBalanceDetail.setVisibility(View.GONE);
            } else {
                if (onHandContainer != null) onHandContainer.setVisibility(View.VISIBLE);
                if (ivBalanceDetail != null) ivBalanceDetail.setVisibility(View.VISIBLE);
            }
        } else {
            if (onHandContainer != null) onHandContainer.setVisibility(View.VISIBLE);
        }

        // Sets the root view's top and bottom margins to the system bar sizes; returning CONSUMED
        // stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.topMargin = systemBars.top;
            params.bottomMargin = systemBars.bottom;
            v.setLayoutParams(params);
            return WindowInsetsCompat.CONSUMED;
        });
        return mContentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cursor opened by popolaVista is closed here rather than right after filling the
		// view, because onClick and CalcPrezzoArticolo keep reading it.
		if (mArticoli != null) mArticoli.close();
	}

	public void popolaVista() {
		// Selects rows whose cacodice equals the argument code and passes the profile record's _id
		// as the final argument. Only the first row is shown; when there is none, every field
		// keeps its layout text.
		mArticoli = mDbase.execQuery(mDbase.getArticoliTable(),ArticoliTable.COLUMNS,"cacodice=?" ,new String[] {mCacodice},null,null,null,mRec.get("_id"));
		if (mArticoli.moveToFirst()) {
            txTitle.setText(mRes.getString(R.string.txArticoliAnagtitle,
                    mArticoli.getString(mArticoli.getColumnIndex("cacodice")),
                    mArticoli.getString(mArticoli.getColumnIndex("cadesart"))));
			txCodice.setText(mArticoli.getString(mArticoli.getColumnIndex("cacodice")));
			txCodart.setText(mArticoli.getString(mArticoli.getColumnIndex("arcodart")));
			txCodvar.setText(mArticoli.getString(mArticoli.getColumnIndex("cacodvar")));
			txDescri.setText(mArticoli.getString(mArticoli.getColumnIndex("cadesart")));
			txDessup.setText(mArticoli.getString(mArticoli.getColumnIndex("ardessup")));

            double stock, available;
            // On portrait_only devices the balance comes from the slqtaper and saldo keys, where a
            // blank value counts as zero, so "  " becomes "0" and then 0.0. Other devices read
            // currentExistence and currentAvailability directly.
            if (mRes.getBoolean(R.bool.portrait_only)) {
                stock = Double.valueOf((mBalanceData.get("slqtaper").trim().isEmpty() ? "0" : mBalanceData.get("slqtaper")).trim());
                available = Double.valueOf((mBalanceData.get("saldo").trim().isEmpty() ? "0" : mBalanceData.get("saldo")).trim());
            } else {
                stock = Double.valueOf(mBalanceData.get("currentExistence"));
                available = Double.valueOf(mBalanceData.get("currentAvailability"));
            }
            // The on-hand quantity is formatted with the "Q" digit setting and colored by
            // setColorPositiveNegative, green or red depending on its sign.
            txExistence.setText(UtilityClass.format(String.valueOf(stock), UtilityClass.getDigits("Q")).trim());
            UtilityClass.setColorPositiveNegative(String.valueOf(stock), txExistence, mRes, R.color.mnt_green, R.color.it_red);

            // The availability and the row's semaforo column are passed to setSemaphore, which
            // fills txDispo.
            UtilityClass.setSemaphore(mContext, available, mArticoli.getString(mArticoli.getColumnIndex("semaforo")), txDispo, null);
			txUm1.setText(mArticoli.getString(mArticoli.getColumnIndex("arunmis1")));
			txUm2.setText(mArticoli.getString(mArticoli.getColumnIndex("arunmis2")));
			txMoltip.setText(getString(R.string.articoli_anag_fragment_code_descri, mArticoli.getString(mArticoli.getColumnIndex("aroperat")), UtilityClass.format(mArticoli.getString(mArticoli.getColumnIndex("armoltip")), 2)));
			txCodiva.setText(getString(R.string.articoli_anag_fragment_code_descri, mArticoli.getString(mArticoli.getColumnIndex("arcodiva")), mArticoli.getString(mArticoli.getColumnIndex("ardesiva"))));
			txMarchio.setText(getString(R.string.articoli_anag_fragment_code_descri, mArticoli.getString(mArticoli.getColumnIndex("arcodmar")), mArticoli.getString(mArticoli.getColumnIndex("madescri"))));
			txFamiglia.setText(getString(R.string.articoli_anag_fragment_code_descri, mArticoli.getString(mArticoli.getColumnIndex("arcodfam")), mArticoli.getString(mArticoli.getColumnIndex("fadescri"))));
			txGrumer.setText(getString(R.string.articoli_anag_fragment_code_descri, mArticoli.getString(mArticoli.getColumnIndex("argrumer")), mArticoli.getString(mArticoli.getColumnIndex("gmdescri"))));
			txCatomo.setText(getString(R.string.articoli_anag_fragment_code_descri, mArticoli.getString(mArticoli.getColumnIndex("arcatomo")), mArticoli.getString(mArticoli.getColumnIndex("omdescri"))));
			// This text is only provisional: getPdfArtFiles replaces it in every branch with the
			// sheet file name or an empty string.
			txNomefile.setText(mArticoli.getString(mArticoli.getColumnIndex("cacodice")));
			txNote.setText(mArticoli.getString(mArticoli.getColumnIndex("ar__note")));

			// Both labels use format strings with one argument, filled here with an empty string.
			txLblDispo.setText(mRes.getString(R.string.dispo_comma, ""));
			txLblExistence.setText(mRes.getString(R.string.on_hand_comma, ""));
			// These values are kept in fields because CalcPrezzoArticolo passes them to PriceTask.
			mArtKey = mArticoli.getString(mArticoli.getColumnIndex("key_list"));
			mUnmis2 = mArticoli.getString(mArticoli.getColumnIndex("arunmis2"));
			mCaunimis = mArticoli.getString(mArticoli.getColumnIndex("caunimis"));
			mAroperat = mArticoli.getString(mArticoli.getColumnIndex("aroperat"));
			mArmoltip = mArticoli.getString(mArticoli.getColumnIndex("armoltip"));
			mCaoperat = mArticoli.getString(mArticoli.getColumnIndex("caoperat"));
			mCamoltip = mArticoli.getString(mArticoli.getColumnIndex("camoltip"));
			mArprezum = mArticoli.getString(mArticoli.getColumnIndex("arprezum"));

			// getArticoliFiles must run first, since getPdfArtFiles falls back to the image file
			// name stored in mImgNameFile.
			getArticoliFiles();
			getPdfArtFiles();
			CalcPrezzoArticolo();
		}
	}
    /**
     * Bound in onCreateView with the other views; popolaVista writes the on-hand quantity into it.
     */
    private TextView txExistence;
    /**
     * Takes the technical sheet name from the ahpdfart column, treating null, empty and the text
     * "null" as missing, and builds the File that onClick opens.
     */
    public void getPdfArtFiles() {
        mSchedaNameFile = mArticoli.getString(mArticoli.getColumnIndex("ahpdfart"));
        if (mSchedaNameFile!=null && !mSchedaNameFile.equalsIgnoreCase("") && !mSchedaNameFile.equalsIgnoreCase("null")) {
            txNomefile.setText(mSchedaNameFile);
        } else {
            /** Se manca la scheda, ne costruisco il nome da quello dell'immagine
             * sostituendo l'estensione con .pdf */

            if (mImgNameFile != null && mImgNameFile.length() >= 4) {
                mSchedaNameFile = mImgNameFile.substring(0, mImgNameFile.length() - 4);
                mSchedaNameFile = mSchedaNameFile + ".pdf";
                txNomefile.setText(mSchedaNameFile);
            } else {
                mSchedaNameFile = "";
                txNomefile.setText(mSchedaNameFile);
            }
        }
        // An empty attachpath in the profile record selects the default folder
        // idhoc/schede_articolo under the app's external Downloads directory; otherwise attachpath
        // names the subfolder.
        if(mRec.get("attachpath").equalsIgnoreCase("")) {
            schedaFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/schede_articolo/" + mSchedaNameFile);
        } else {
            schedaFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mRec.get("attachpath") + "/" + mSchedaNameFile);
        }
    }


    /**
     * Reads ahimgart with the same missing-value rule as the sheet and places the file under the
     * app's external Pictures directory, in idhoc/immagini or in the profile's imagepath folder.
     */
    public void getArticoliFiles() {
        mImgNameFile = mArticoli.getString(mArticoli.getColumnIndex("ahimgart"));
        if(mImgNameFile != null && !mImgNameFile.equalsIgnoreCase("") && !mImgNameFile.equalsIgnoreCase("null")) {
            if(mRec.get("imagepath").equalsIgnoreCase("")) {
                imgFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/" + mImgNameFile);
            } else {
                imgFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + mRec.get("imagepath") + "/" + mImgNameFile);
            }
            // A missing file shows the no_pics drawable and makes the image clickable, so a tap
            // reports the missing name. When ahimgart itself is missing, both the image view and
            // imgFile are left unchanged.
            if(imgFile.exists()) {
                imgArt.setImageURI(Uri.fromFile(imgFile));
            } else {
                imgArt.setImageResource(R.drawable.no_pics);
                imgArt.setOnClickListener(this);
            }
        }
    }
    /**
     * Builds a fresh PriceTask on each call, because an AsyncTask can run only once. Both
     * parameter setters must be called before execute, since doInBackground reads the context and
     * artKey.
     */
    public void CalcPrezzoArticolo() {
        PriceTask task = new PriceTask();
        String itapp = UtilityClass.getIDProfilo(mContext);
        task.setTaskParameter(mContext, mRec, itapp);
        task.setTaskParameters(mArtKey, mArprezum, mUnmis2, mCaunimis, mArmoltip, mAroperat, mCamoltip, mCaoperat, mArticoli.getString(mArticoli.getColumnIndex("arperiva")), mArticoli.getString(mArticoli.getColumnIndex("arunmis1")), mArticoli.getString(mArticoli.getColumnIndex("cacodice")), mArticoli.getString(mArticoli.getColumnIndex("arcodart")));
        // The listener runs on the UI thread from onPostExecute or onCancelled and copies the
        // formatted price into txPrezlis; after a cancel, priceString is still null, so the field
        // is cleared.
        task.setOnPriceTaskListener(new PriceTask.OnPriceTaskListener() {
            @Override
            public void onPriceTaskFinish(boolean result) {
                txPrezlis.setText(task.getPriceString());
            }
        });
        task.execute();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.iv_balance_detail:
                // The detail fragment replaces the R.id.detdoc container through the parent
                // fragment's child manager, so this fragment must be hosted as a child fragment
                // for the swap.
                ArticoliAnagFragmentDetail balanceDetail = ArticoliAnagFragmentDetail.newInstance(mBalanceData, "ArticoliDetFragment");
                getParentFragment().getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.detdoc, balanceDetail, "ArticoliAnagFragment").commit();
                break;
        	case R.id.BtnArticoliDetPtice:
        		// Recomputes the price with a new task from the current cursor row.
        		CalcPrezzoArticolo();
        		break;
			case R.id.ImgDetArtImage:
				// The image listener is set only when the file was missing, so this shows the
				// not-found message with the stored image name.
				if(imgFile == null || !imgFile.exists()) {
					Toast.makeText(mContext, mRes.getString(R.string.fileNotFoundMessage, mImgNameFile), Toast.LENGTH_SHORT).show();
                }
				break;
			case R.id.ArticoliLayoutDetail:
				// Reads cadesart from the cursor, which stays open until onDestroyView.
				UtilityClass.callDetartiAltridatiFragment(mContext,mFlveac, mTipcon, mCodcon, mCodnot,mCatdoc, mTipdoc, mCacodice,	mArticoli.getString(mArticoli.getColumnIndex("cadesart")), mTitle, mBckText, mDbase
						);
				break;
			case R.id.txArticoliAnagScheda:
				// The PDF is shared through the app's FileProvider authority, with read permission
				// granted to the viewer; the break inside the branch skips the not-found message
				// that follows.
				if(schedaFile != null && schedaFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.evlatro.idhoc3.fileprovider", schedaFile), "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                    break;
                }
                Toast.makeText(mContext, mRes.getString(R.string.fileNotFoundMessage, mSchedaNameFile), Toast.LENGTH_SHORT).show();
                break;
			}
	}

    /**
     * Static, so it holds no reference to the fragment; it gets its inputs through the two setters
     * and reports back only through OnPriceTaskListener.
     */
    private static class PriceTask extends AsyncTask<Void, Void, Double> {

        /* Il Context è tenuto tramite WeakReference, così il GC può
         * liberarlo anche se il task è ancora in esecuzione. */
        private WeakReference<Context> context = null;
        private Cursor cursor;
        private Record record = null;
        private String appGen = null;
        private String artKey = null;
        private String umPrice = null;
        private String baseList = null;
        private String arperiva = null;
        private String unimis1 = null;
        private String unimis2 = null;
        private String caunimis = null;
        private String armoltip = null;
        private String aroperat = null;
        private String camoltip = null;
        private String caoperat = null;
        private String cacodice = null;
        private String arcodart = null;
        private String itprofilo;
        private String[] artKeySplit = null;
        private PriceResult result;
        private String priceString;
        private OnPriceTaskListener listener;

        private void setOnPriceTaskListener(OnPriceTaskListener listener) {
            this.listener = listener;
        }

        private void setTaskParameter(Context context, Record record, String itprofilo) {
            this.context = new WeakReference<Context>(context);
            this.record = record;
            this.itprofilo = itprofilo;
        }

        private void setTaskParameters(String artKey, String umPrice, String unimis2, String caunimis, String armoltip, String aroperat, String camoltip, String caoperat, String arperiva, String unimis1, String cacodice, String arcodart) {
            this.artKey = artKey;
            this.umPrice = umPrice;
            this.unimis2 = unimis2;
            this.caunimis = caunimis;
            this.armoltip = armoltip;
            this.aroperat = aroperat;
            this.camoltip = camoltip;
            this.caoperat = caoperat;
            this.arperiva = arperiva;
            this.unimis1 = unimis1;
            this.cacodice = cacodice;
            this.arcodart = arcodart;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            priceString = null;
            cursor = null;
            result = null;
        }

        @Override
        protected Double doInBackground(Void... voids) {
            try {
                // Reads the base price list and the idappgen value from the first row of the cloud
                // table for the profile; a null from either column falls back to the matching
                // stored preference.
                cursor = mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{"idlisbas", "idappgen"},
                        null, null, null, null, null, itprofilo);

                if (cursor.moveToFirst()) {
                    baseList = cursor.getString(cursor.getColumnIndex("idlisbas"));
                    appGen = cursor.getString(cursor.getColumnIndex("idappgen"));
                }

                if (baseList == null)
                    baseList = UtilityClass.getPreferenceSel(context.get(), "idlisbas");

                if (appGen == null)
                    appGen = UtilityClass.getPreferenceSel(context.get(), "idappgen");

                // When idappgen is "R", ignoring case, a non-empty base list is appended to the
                // key as one more segment before splitting on ";". For example, "A^1;B^2;" with
                // base list "L1" becomes "A^1;B^2;LSCODLIS^L1;" and splits into three parts, since
                // String.split drops the trailing empty one.
                if (appGen != null && appGen.equalsIgnoreCase("R")) {
                    if (!baseList.isEmpty()) {
                        artKey = artKey + "LSCODLIS^" + baseList + ";";
                        artKeySplit = artKey.split(";");
                    } else {
                        artKeySplit = artKey.split(";");
                    }
                } else {
                    artKeySplit = artKey.split(";");
                }

                // Passes calcolaPrezziSconti the split key after buildReplace, a quantity of "1",
                // the date from initDatDoc, the base list, the units of measure with their factors
                // and operators, and arperiva; the PriceResult it returns carries the price.
                result = UtilityClass.calcolaPrezziSconti(
                        UtilityClass.buildReplace(artKeySplit, context.get()),
                        unimis1,
                        "1",
                        UtilityClass.getDataForQuery(UtilityClass.initDatDoc(context.get())),
                        baseList,
                        appGen,
                        "",
                        arperiva,
                        false,
                        record,
                        cacodice,
                        "",
                        "",
                        mDbase,
                        umPrice,
                        unimis1,
                        unimis2,
                        caunimis,
                        armoltip,
                        aroperat,
                        camoltip,
                        caoperat,
                        arcodart,
                        arperiva,
                        null);
            } catch (SQLException e) {
                // Only SQLException is caught; the cursor is closed in finally either way, and
                // result stays null.
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }

            // A null result, after a caught SQL error or when no result was produced, is returned
            // as -1.0.
            return result != null ? result.getPrezzo() : -1.0;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);
            // Negative prices become "0.0" before formatting with the "P" digit setting, so -1.0
            // shows as a formatted zero; every completed run passes true to the listener.
            String temp = aDouble >= 0.0 ? String.valueOf(aDouble) : "0.0";
            priceString = UtilityClass.format(temp, UtilityClass.getDigits("P"));
            if (listener != null) listener.onPriceTaskFinish(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled run reports false without setting priceString.
            if (listener != null) listener.onPriceTaskFinish(false);
        }

        /**
         * Returns null before onPostExecute has run and after a cancel.
         */
        private String getPriceString() {
            return priceString;
        }

        public interface OnPriceTaskListener {
            void onPriceTaskFinish(boolean result);
        }
    }

}
