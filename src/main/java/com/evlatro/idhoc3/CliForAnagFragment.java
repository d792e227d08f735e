/*
 * Shows one customer or supplier record from the local database together with its accounting
 * figures: balance, available credit, the overdue amount and the amounts falling due split into
 * day ranges. newInstance stores every argument in static fields, so all instances share them and
 * the latest call wins. onCreateView binds the views, calls popolaAnagrafica to fill them, and
 * wires click handlers that open the matching detail for each total. popolaAnagrafica reads the
 * record cursor, builds a one-line address, and runs the SQL from aScadereSql, which joins one
 * aScadereWithInterval subquery per day range over the partite table. Newer fields are hidden
 * according to a module version preference.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

@Deprecated
public class CliForAnagFragment extends Fragment {
	private View mContentView;
	Context mContext;
	Resources mRes;
	Record mRec;
	boolean mCloseDetail = true;

	/**
	 * These are static, so each newInstance call overwrites them for every instance; mTipcon and
	 * mCodcon must be non-null before onCreateView, because both are dereferenced without checks
	 * there and in aScadereWithInterval.
	 */
	static DatabaseHelper mDbase;
	static String mTitle;
	static String mBckText;
	static String mCodcon;
	static String mDescon;
	static String mTipcon;
	static String mTipnom;
	static String mFlveac;
	static String mCatdoc;
	static String mTipdoc;
	static String mCodnot;
	static String mCustomkey;
	static String mDealers;
	/**
	 * Record cursor, opened and closed within a single popolaAnagrafica call.
	 */
	Cursor mClifor;
	/**
	 * Overdue amount as text, shown as is and parsed as a double for the overall total; text that
	 * is not a number leaves that total at its previous value.
	 */
	private static String mScaduto="";

	private LabelWithHorizontalScrollView label1;
	private LabelWithHorizontalScrollView label2;
	private LabelWithHorizontalScrollView label3;
	private LabelWithHorizontalScrollView label4;
	private LabelWithHorizontalScrollView label5;

	private TextView txTitle;
	private TextView txCodice;
	private TextView txRagsoc;
	private TextView txCodfis;
	private TextView txPariva;
	private TextView txIndiri;
	private TextView txTelefono;
	private TextView txCellula;
	private TextView txFax;
	private TextView txEmail;
	private TextView txPec;
	private TextView txDest;
	private TextView txIndweb;
	private TextView txValuta;
	private TextView txZona;
	private TextView txAgen1;
	private TextView txAgen2;
	private TextView txPagamen;
	private TextView txScopag;
	private TextView txScocl1;
	private TextView txScocl2;
	private TextView txBanca;
	private TextView txConto;
	private TextView txIban;
	private TextView txTitleCont;
	private TextView txSaldo;
	private TextView txFido;
	private TextView txTotScad;
	private TextView txScaduto;
	private TextView txScadere;
	private TextView txScadere30;
	private TextView txScadere60;
	private TextView txScadere90;
	private TextView txScadere00;
	private LinearLayout layTotScad;
	private LinearLayout layScaduto;
	private LinearLayout layScadere;
	private LinearLayout layScadere30;
	private LinearLayout layScadere60;
	private LinearLayout layScadere90;
	private LinearLayout layScadere00;
	private LinearLayout pecContainer;
	private LinearLayout destContainer;
	private TextView txNom;
	private ImageView btnNom;

	/**
	 * Each key serves as a switch case in aScadereWithInterval and as a column alias read back
	 * from the cursor, so it must equal the alias written in the SQL strings.
	 */
	private final String LESS30 = "totale30";
	private final String FROM30TO60 = "totale3060";
	private final String FROM60TO90 = "totale6090";
	private final String OVER90 = "totale90";
	/**
	 * Totals live on the instance and are overwritten only when the bucket query returns a row, so
	 * a later refill can show values from an earlier one.
	 */
	private Double tot30 = 0d;
	private Double tot30_60 = 0d;
	private Double tot60_90 = 0d;
	private Double tot90 = 0d;
	private Double totaleScadere = 0d;
	private Double totaleScaduto = 0d;
	private Double totaleScadenza = 0d;


	public CliForAnagFragment() {

	}

	/**
	 * Values go into static fields instead of a Bundle, so the framework has nothing of its own to
	 * restore them from; db is the helper on which every query in the fragment runs.
	 */
	public static CliForAnagFragment newInstance(String flveac, String tipcon, String codcon, String descon, String tipnom,
			String codnot, String catdoc, String tipdoc, String title,
			String bckText, DatabaseHelper db, String scaduto, String customkey, String dealers) {
		CliForAnagFragment f = new CliForAnagFragment();
		f.mTitle = title;
		f.mBckText = bckText;
		f.mDbase = db;
		f.mCatdoc = catdoc;
		f.mTipdoc = tipdoc;
		f.mCodcon = codcon;
		f.mTipcon = tipcon;
		f.mFlveac = flveac;
		f.mCodnot = codnot;
		f.mDescon = descon;
		f.mTipnom = tipnom;
		f.mScaduto = scaduto;
		f.mCustomkey = customkey;
		f.mDealers = dealers;

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent container no view is inflated, and none of the view fields below are
		// bound.
		if (container == null)
			return null;
		// mRec holds the profile preferences; its _id value scopes every query here to the current
		// profile.
		mContext =  getActivity();
		mRes = getActivity().getResources();
		mRec = UtilityClass.getProfilePreferences(mContext);

		mContentView = inflater.inflate(R.layout.cliforanag_fragment, null);
		txTitle = (TextView)mContentView.findViewById(R.id.txCliforAnagTitle);
		txCodice = (TextView)mContentView.findViewById(R.id.txCliforAnagCodCli);
		txRagsoc = (TextView)mContentView.findViewById(R.id.txCliforAnagRagsoc);
		txCodfis = (TextView)mContentView.findViewById(R.id.txCliforAnagCodfis);
		txPariva = (TextView) mContentView.findViewById(R.id.txCliforAnagPiva);
		txIndiri = (TextView) mContentView.findViewById(R.id.txCliforAnagIndiri);
		txIndiri.setSelected(true);
		

		txTelefono = (TextView) mContentView.findViewById(R.id.txCliforAnagTelefono);
		txCellula = (TextView) mContentView.findViewById(R.id.txCliforAnagCell);
		txFax = (TextView) mContentView.findViewById(R.id.txCliforAnagFax);
		txEmail = (TextView) mContentView.findViewById(R.id.txCliforAnagEmail);
		txPec = (TextView) mContentView.findViewById(R.id.tv_pec);
		txDest = (TextView) mContentView.findViewById(R.id.tv_dest_code);
		txIndweb = (TextView) mContentView.findViewById(R.id.txCliforAnagWeb);
		txValuta = (TextView) mContentView.findViewById(R.id.txCliforAnagValuta);
		txZona = (TextView) mContentView.findViewById(R.id.txCliforAnagZona);
		txAgen1 = (TextView) mContentView.findViewById(R.id.txCliforAnagAgen1);
		txAgen2 = (TextView) mContentView.findViewById(R.id.txCliforAnagAgen2);
		txPagamen = (TextView) mContentView.findViewById(R.id.txCliforAnagPagamen);
		txScopag = (TextView) mContentView.findViewById(R.id.txCliforAnagScopag);
		txScocl1 = (TextView) mContentView.findViewById(R.id.txCliforAnagScocl1);
		txScocl2 = (TextView) mContentView.findViewById(R.id.txCliforAnagScocl2);
		txBanca = (TextView) mContentView.findViewById(R.id.txCliforAnagBanca);
		txConto = (TextView) mContentView.findViewById(R.id.txCliforAnagContocor);
		txIban = (TextView) mContentView.findViewById(R.id.txCliforAnagIban);
		txTitleCont = (TextView) mContentView.findViewById(R.id.txTitleContabile);
		txSaldo = (TextView) mContentView.findViewById(R.id.txCliforAnagSaldo);
		txFido = (TextView) mContentView.findViewById(R.id.txCliforAnagFido);
		txTotScad = (TextView) mContentView.findViewById(R.id.txCliforAnagTotscad);
		txScaduto = (TextView) mContentView.findViewById(R.id.txCliforAnagScaduto);
		txScadere = (TextView) mContentView.findViewById(R.id.txCliforAnagAscadere);
		txScadere30 = (TextView) mContentView.findViewById(R.id.txCliforAnagAscadere30);
		txScadere60 = (TextView) mContentView.findViewById(R.id.txCliforAnagAscadere60);
		txScadere90 = (TextView) mContentView.findViewById(R.id.txCliforAnagAscadere90);
		txScadere00 = (TextView) mContentView.findViewById(R.id.txCliforAnagAscadere00);

		layTotScad = (LinearLayout) mContentView.findViewById(R.id.cliforLayoutTotScad);
		layScaduto = (LinearLayout) mContentView.findViewById(R.id.cliforLayoutSca);
		layScadere = (LinearLayout) mContentView.findViewById(R.id.cliforLayoutAsca);
		layScadere30 = (LinearLayout) mContentView.findViewById(R.id.cliforLayoutAsca30);
		layScadere60 = (LinearLayout) mContentView.findViewById(R.id.cliforLayoutAsca60);
		layScadere90 = (LinearLayout) mContentView.findViewById(R.id.cliforLayoutAsca90);
		layScadere00 = (LinearLayout) mContentView.findViewById(R.id.cliforLayoutAsca00);
		pecContainer = (LinearLayout) mContentView.findViewById(R.id.pec_container);
		destContainer = (LinearLayout) mContentView.findViewById(R.id.dest_container);

		txNom = (TextView) mContentView.findViewById(R.id.lblNom);
		btnNom = (ImageView) mContentView.findViewById(R.id.btnDetNom);

		// Filling runs before the title is set because popolaAnagrafica replaces mDescon with the
		// description read from the record, which the title then shows.
		popolaAnagrafica();

		// The title names the record as a customer or a supplier: from mTipcon directly for C or
		// F, and from mTipnom when mTipcon is N; any other value leaves the layout's own title
		// text.
		if(mTipcon.equalsIgnoreCase("C")) {
			txTitle.setText(getString(R.string.txAnagclifortitle, "cliente", mCodcon, mDescon));
		}
		if(mTipcon.equalsIgnoreCase("F")) {
			txTitle.setText(getString(R.string.txAnagclifortitle, "fornitore", mCodcon, mDescon));
		}
		if(mTipcon.equalsIgnoreCase("N")) {
			if(mTipnom.equalsIgnoreCase("C")) {
				txTitle.setText(getString(R.string.txAnagclifortitle, "cliente", mCodcon, mDescon));
			}
			if(mTipnom.equalsIgnoreCase("F")) {
				txTitle.setText(getString(R.string.txAnagclifortitle, "fornitore", mCodcon, mDescon));
			}
			
		}


		// Each total row opens the payment-item detail with a filter code (ALL, SCA or ASC) and a
		// day range, where -1 as the upper bound means no limit.
		layTotScad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityClass.callPartiteDetFragment360(mContext, mCodcon, mTipcon, mDescon, "ALL", 0, -1, true, mDbase, null);

			}
		});
		layScaduto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityClass.callPartiteDetFragment360(mContext, mCodcon, mTipcon, mDescon, "SCA", 0, -1, true, mDbase, null);

			}
		});
		layScadere.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityClass.callPartiteDetFragment360(mContext, mCodcon, mTipcon, mDescon, "ASC", 0, -1, true, mDbase, null);

			}
		});
		// These bounds match the aScadereWithInterval subqueries behind each figure: 0-30, 30-60,
		// 60-90, and 90 with an open end.
		layScadere30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityClass.callPartiteDetFragment360(mContext, mCodcon, mTipcon, mDescon, "ASC", 0, 30, true, mDbase, null);

			}
		});
		layScadere60.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityClass.callPartiteDetFragment360(mContext, mCodcon, mTipcon, mDescon, "ASC", 30, 60, true, mDbase, null);

			}
		});
		layScadere90.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityClass.callPartiteDetFragment360(mContext, mCodcon, mTipcon, mDescon, "ASC", 60, 90, true, mDbase, null);

			}
		});
		layScadere00.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityClass.callPartiteDetFragment360(mContext, mCodcon, mTipcon, mDescon, "ASC", 90, -1, true, mDbase, null);

			}
		});

		// Looks up the linked record codes for the current code, nominativo type and account type,
		// and opens the detail for them; if no row matches nothing happens, and the cursor is
		// closed either way.
		btnNom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cursor for notipnom and nocodcon
				Cursor nomsCur = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"notipnom", "nocodcon"}, "ancodice =? AND notipnom =? AND antipcon =?",
						new String[]{mCodcon, mTipnom, mTipcon}, null, null, null, mRec.get("_id"));
				// Look if exists record
				if (nomsCur.moveToFirst()) {
					// Extracts data from cursor
					String notipnom = nomsCur.getString(nomsCur.getColumnIndex("notipnom"));
					String nocodcon = nomsCur.getString(nomsCur.getColumnIndex("nocodcon"));
					// Calls activity detail with notipnom and nocodcon
					UtilityClass.callCliForDetFragment(mContext, mFlveac, notipnom, nocodcon, mDescon, "", mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase, mScaduto, mCustomkey, mDealers, null);
				}
				nomsCur.close();
			}
		});

		// Fills the views a second time with the same queries; the bucket totals are read from the
		// database again.
		popolaAnagrafica();
		// Controllo versione modulo
		double version = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));

		// Nasconde nuovi campi con versione programma <= 300
		if (version <= 300) {
			// For example, version 300 hides only the destination code, 299 hides the PEC as well,
			// and 301 shows both.
			destContainer.setVisibility(View.GONE);
			// Se versione < 300 nasconde anche la pec
			if (version < 300) {
				pecContainer.setVisibility(View.GONE);
			}
		}

		return mContentView;
	}

	/**
	 * Reads the record and fills every text view, then computes credit and the due-date buckets;
	 * needs mDbase, mRec and the views from onCreateView to be set.
	 */
	public void popolaAnagrafica() {
		StringBuilder formatIndiri = new StringBuilder();
		// A non-empty mTipnom narrows the match to that nominativo type; otherwise code and
		// account type alone pick the record.
		if (mTipnom != null && !mTipnom.equalsIgnoreCase("")) {
		mClifor = mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS,
				"ancodice=? AND antipcon=? AND notipnom =? ", new String[] {mCodcon,mTipcon,mTipnom}, null, null, null, mRec.get("_id"));
		} else {
			mClifor = mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS,
                    "ancodice=? AND antipcon=? ", new String[]{mCodcon, mTipcon}, null, null, null,
                    mRec.get("_id"));
		}

	// Only the first row is used; with no row the views keep the text from the layout and the
	// totals are not touched.
	if (mClifor.moveToFirst()) {
		mDescon = mClifor.getString(mClifor.getColumnIndex("andescri"));
		txCodice.setText(mClifor.getString(mClifor.getColumnIndex("ancodice")));
		txRagsoc.setText(mClifor.getString(mClifor.getColumnIndex("andescri")));
		txCodfis.setText(mClifor.getString(mClifor.getColumnIndex("ancodfis")));
		txPariva.setText(mClifor.getString(mClifor.getColumnIndex("anpariva")));
		// The address joins street, postcode, town, province and country, adding each separator
		// only when something comes before it. For example Via Roma 1, 20100, Milano, MI, IT gives
		// "Via Roma 1, 20100,Milano (MI) IT", while only a postcode and a province give "20100
		// (MI)".
		if(!(mClifor.getString(mClifor.getColumnIndex("anindiri")) == null || 
				mClifor.getString(mClifor.getColumnIndex("anindiri")).equalsIgnoreCase("")))
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("anindiri")));
		if(formatIndiri.length() > 0 && 
				!((mClifor.getString(mClifor.getColumnIndex("an___cap")) == null) 
				|| (mClifor.getString(mClifor.getColumnIndex("an___cap")).equalsIgnoreCase("")))) {
			formatIndiri.append(", ");
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("an___cap")));
		} else if(!(mClifor.getString(mClifor.getColumnIndex("an___cap")) == null 
				|| mClifor.getString(mClifor.getColumnIndex("an___cap")).equalsIgnoreCase("")))
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("an___cap")));
		// The town is joined with a bare comma, without the space used before the postcode.
		if(formatIndiri.length() > 0 && !((mClifor.getString(mClifor.getColumnIndex("anlocali")) == null) || (mClifor.getString(mClifor.getColumnIndex("anlocali")).equalsIgnoreCase("")))){
			formatIndiri.append(",");
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("anlocali")));
		}else if (!(mClifor.getString(mClifor.getColumnIndex("anlocali")) == null || mClifor.getString(mClifor.getColumnIndex("anlocali")).equalsIgnoreCase(""))) {
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("anlocali")));
		}
		if (formatIndiri.length() > 0 && !((mClifor.getString(mClifor.getColumnIndex("anprovin")) == null) || (mClifor.getString(mClifor.getColumnIndex("anprovin")).equalsIgnoreCase("")))) {
			formatIndiri.append(" (");
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("anprovin")));
			formatIndiri.append(")");
			
		} else if (!(mClifor.getString(mClifor.getColumnIndex("anprovin")) == null || mClifor.getString(mClifor.getColumnIndex("anprovin")).equalsIgnoreCase(""))) {
			formatIndiri.append("(");
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("anprovin")));
			formatIndiri.append(")");
		}
		if (formatIndiri.length() > 0 && !((mClifor.getString(mClifor.getColumnIndex("annazion")) == null) || (mClifor.getString(mClifor.getColumnIndex("annazion")).equalsIgnoreCase("")))) {
			formatIndiri.append(" ");
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("annazion")));
		} else if (!(mClifor.getString(mClifor.getColumnIndex("annazion")) == null || mClifor.getString(mClifor.getColumnIndex("annazion")).equalsIgnoreCase(""))) {
			formatIndiri.append(mClifor.getString(mClifor.getColumnIndex("annazion")));
		}

        // Status C shows the green Validato label and the button to the linked record; any other
        // status hides both.
        if ("C".equalsIgnoreCase(mClifor.getString(mClifor.getColumnIndex("no_stato")))) {
            txNom.setVisibility(View.VISIBLE);
            txNom.setText("Validato");
            txNom.setTextColor(mRes.getColor(R.color.mnt_green));
            btnNom.setVisibility(View.VISIBLE);
        } else {
            if (btnNom != null) btnNom.setVisibility(View.GONE);
            if (txNom != null) txNom.setVisibility(View.GONE);
        }

		txIndiri.setText(formatIndiri.toString());
		txTelefono.setText(mClifor.getString(mClifor.getColumnIndex("antelefo")));
		txCellula.setText(mClifor.getString(mClifor.getColumnIndex("annumcel")));
		txFax.setText(mClifor.getString(mClifor.getColumnIndex("antelfax")));
		txEmail.setText(mClifor.getString(mClifor.getColumnIndex("an_email")));
		txPec.setText(mClifor.getString(mClifor.getColumnIndex("no___pec")));
		txDest.setText(mClifor.getString(mClifor.getColumnIndex("ancodest")));
		txIndweb.setText(mClifor.getString(mClifor.getColumnIndex("anindweb")));
		txValuta.setText(mClifor.getString(mClifor.getColumnIndex("ancodval")));
		txZona.setText(mClifor.getString(mClifor.getColumnIndex("ancodzon")));
		txAgen1.setText(mClifor.getString(mClifor.getColumnIndex("ancodag1"))+" "+mClifor.getString(mClifor.getColumnIndex("andesag1")));
		txAgen2.setText(mClifor.getString(mClifor.getColumnIndex("ancodag2"))+" "+mClifor.getString(mClifor.getColumnIndex("andesag2")));
		txPagamen.setText(mClifor.getString(mClifor.getColumnIndex("ancodpag"))+" "+mClifor.getString(mClifor.getColumnIndex("padescri")));
		// Discount percentages are formatted with two decimals by UtilityClass.format.
		txScopag.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("pasconto")), 2));
		txScocl1.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("an1scont")), 2));
		txScocl2.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("an2scont")), 2));
		// Bank, account and IBAN are always cleared, never read from the cursor.
		txBanca.setText("");
		txConto.setText("");
		txIban.setText("");
		// The heading date comes from the record's datsaldo, falling back to the profile's
		// dataggart, then to an empty value; the text null counts as missing, and slashes become
		// dots, so a d/m/y value reads d.m.y.
		if(!(mClifor.getString(mClifor.getColumnIndex("datsaldo")) == null ||
				mClifor.getString(mClifor.getColumnIndex("datsaldo")).equalsIgnoreCase("") ||
				mClifor.getString(mClifor.getColumnIndex("datsaldo")).equalsIgnoreCase("null")  )) {
			txTitleCont.setText(getString(R.string.txAnagContabile, mClifor.getString(mClifor.getColumnIndex("datsaldo")).replace("/", ".")));	
		} else if(!(mRec.get("dataggart") == null || mRec.get("dataggart").equalsIgnoreCase("") || mRec.get("dataggart").equalsIgnoreCase("null"))) {
			txTitleCont.setText(getString(R.string.txAnagContabile, mRec.get("dataggart").replace("/", ".")));
		} else {
			txTitleCont.setText(getString(R.string.txAnagContabile, ""));
		}
		// Balance colours: green is passed first and red second, the reverse of the order used for
		// the due amounts below.
		txSaldo.setText(UtilityClass.format(mClifor.getString(mClifor.getColumnIndex("saldo")), 2));
		UtilityClass.setColorPositiveNegative(mClifor.getString(mClifor.getColumnIndex("saldo")),txSaldo,mRes,R.color.mnt_green,R.color.it_red);
		double creditoDisponibile = 0;
		try {
			// Available credit is fido minus the amount of documents not yet invoiced: for example
			// 5000 - 1200 = 3800. A null fido becomes the text null through String.valueOf, fails
			// to parse, and leaves the credit at 0.
			creditoDisponibile = Double.parseDouble(String.valueOf(mClifor.getString(mClifor.getColumnIndex("fido"))))
					- UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id"));
		} catch (NumberFormatException e) {
			creditoDisponibile = 0d;
		}
		// NEW SCADERE
        Cursor cursor = mDbase.execQuery(aScadereSql());
        try {
            if (cursor.moveToFirst()) {
                tot30 =
                    cursor.getDouble(cursor.getColumnIndex(LESS30));
                tot30_60 =
                    cursor.getDouble(cursor.getColumnIndex(FROM30TO60));
                tot60_90 =
                    cursor.getDouble(cursor.getColumnIndex(FROM60TO90));
                tot90 =
                    cursor.getDouble(cursor.getColumnIndex(OVER90));

				// For example, buckets of 100, 50, 0 and 25 give a total of 175 still to fall due;
				// with an overdue text of 150 the overall total becomes 325.
				totaleScadere = tot30 + tot30_60 + tot60_90 + tot90;
				totaleScaduto = Double.parseDouble(mScaduto);

				totaleScadenza = totaleScaduto + totaleScadere;

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
		} finally {
		    if (cursor != null) cursor.close();
        }
        // Fine di New Scadere
		txFido.setText(UtilityClass.format(Double.toString(creditoDisponibile), 2));
		UtilityClass.setColorPositiveNegative(Double.toString(creditoDisponibile),txFido,mRes,R.color.mnt_green,R.color.it_red);

		txTotScad.setText(UtilityClass.format(Double.toString(totaleScadenza), 2));
		UtilityClass.setColorPositiveNegative(Double.toString(totaleScadenza),txTotScad,mRes,R.color.it_red,R.color.mnt_green);

		txScaduto.setText(UtilityClass.format(mScaduto, 2));
		UtilityClass.setColorPositiveNegative(mScaduto,txScaduto,mRes,R.color.it_red,R.color.mnt_green);

		txScadere.setText(UtilityClass.format(String.valueOf(totaleScadere), 2));
		UtilityClass.setColorPositiveNegative(String.valueOf(totaleScadere),txScadere,mRes,R.color.it_red,R.color.mnt_green);

		txScadere30.setText(UtilityClass.format(String.valueOf(tot30), 2));
		UtilityClass.setColorPositiveNegative(String.valueOf(tot30),txScadere30,mRes,R.color.it_red,R.color.mnt_green);

		txScadere60.setText(UtilityClass.format(String.valueOf(tot30_60), 2));
		UtilityClass.setColorPositiveNegative(String.valueOf(tot30_60),txScadere60,mRes,R.color.it_red,R.color.mnt_green);

		txScadere90.setText(UtilityClass.format(String.valueOf(tot60_90), 2));
		UtilityClass.setColorPositiveNegative(String.valueOf(tot60_90),txScadere90,mRes,R.color.it_red,R.color.mnt_green);

		txScadere00.setText(UtilityClass.format(String.valueOf(tot90), 2));
		UtilityClass.setColorPositiveNegative(String.valueOf(tot90),txScadere00,mRes,R.color.it_red,R.color.mnt_green);
	}
	// Closing here, outside the row check, closes the cursor even when no record matched.
	mClifor.close();
	}

	/**
	 * Wraps the four range subqueries in UNION ALL and sums each column outside. Each subquery
	 * fills one column and puts empty strings in the other three, so the columns line up and the
	 * placeholders add nothing to the outer sums.
	 */
	private String aScadereSql() {
		StringBuilder aScadereSql = new StringBuilder(
				"Select sum(totale30) as totale30, sum(totale3060) as totale3060, sum(totale6090) as totale6090, sum(totale90) as totale90\n" +
						"from \n" +
						"\t(\n");
		aScadereSql.append(aScadereWithInterval(LESS30)).append("\n\t\tunion all\n\n")
				.append(aScadereWithInterval(FROM30TO60)).append("\n\t\tunion all\n\n")
				.append(aScadereWithInterval(FROM60TO90)).append("\n\t\tunion all\n\n")
				.append(aScadereWithInterval(OVER90))
				.append("\t)");
		return aScadereSql.toString();
	}

	/**
	 * Builds the subquery for one range key: it sums ptimpdoc for the profile and account type
	 * whose due date, counted in days from now, falls inside that range.
	 */
	private String aScadereWithInterval(String from) {
		int start, finish;
		StringBuilder aScadereSubquery = new StringBuilder();
		switch (from) {
			case LESS30: {
				aScadereSubquery.append("\t\tSelect sum(ptimpdoc) as totale30, '' as totale3060, '' as totale6090, '' as totale90");
				start = 0; finish = 30;
				break;
			}
			case FROM30TO60: {
				aScadereSubquery.append("\t\tSelect '' as totale30, sum(ptimpdoc) as totale3060, '' as totale6090, '' as totale90");
				start = 30; finish = 60;
				break;
			}
			case FROM60TO90: {
				aScadereSubquery.append("\t\tSelect '' as totale30, '' as totale3060, sum(ptimpdoc) as totale6090, '' as totale90");
				start = 60; finish = 90;
				break;
			}
			case OVER90: {
				aScadereSubquery.append("\t\tSelect '' as totale30, '' as totale3060, '' as totale6090, sum(ptimpdoc) as totale90");
				start = 90; finish = -1;
				break;
			}
			// aScadereSql passes only the four range keys, so this branch is not reached from
			// there.
			default: {
				start = 0; finish = 0;
				break;
			}
		}
		aScadereSubquery.append("\n\t\tfrom partite \n\t\twhere");
		// ptdatsca is read as dd/mm/yyyy and rearranged to yyyy-mm-dd for julianday; julianday()
		// is the current moment, fraction of day included, and the +1 makes a date due today
		// count. For example, at 14:00 a date due today gives -0.58 + 1 = 0.42, which is in range,
		// while one due yesterday gives -0.58 and drops out. A finish of -1 means an open upper
		// bound.
		if (finish < 0) {
			aScadereSubquery.append(" cast(julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() " +
					"as float) + 1 >= ").append(start);
		} else {
			aScadereSubquery.append(" cast(julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() " +
					"as float) + 1 between ").append(start).append(" AND ").append(finish);
		}
		// The profile id and account type are placed inside quotes in the SQL text, while the code
		// below goes through sqlEscapeString.
		aScadereSubquery.append(" AND partite.itprofilo = '").append(mRec.get("_id")).append("'");
		aScadereSubquery.append(" AND partite.pttipcon = '").append(mTipcon).append("'");
        // The account filter is added only for a code that is non-empty and not the text null;
        // without it the sums cover every account of this type in the profile.
        if (!mCodcon.equalsIgnoreCase("") && mCodcon != null && !mCodcon.equalsIgnoreCase("null"))
            aScadereSubquery.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon)).append("\n");

		return aScadereSubquery.toString();
	}

	/**
	 * Adds nothing to the bundle: the fragment's inputs exist only in the static fields set by
	 * newInstance.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
