/*
 * Shows the detail screen of one account, identified by tipcon and codcon, with four tab buttons
 * that open sub-screens, a header title and a popup options menu. newInstance packs the arguments
 * into a Bundle, which onCreate unpacks. onCreateView wires the views, opens the first tab, reads
 * the account's status fields and builds the option list from fixed actions plus reason codes from
 * the cloud reason table. A chosen option reaches callOptionAction as its index in that list. The
 * refresh action runs UpdateDatiCliente as a chain: the handler each parser receives calls it
 * again, and the shared position field steps it through four downloads.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.account.contacts.ContactModel;
import com.evlatro.idhoc3.account.contacts.ui.ContactsFragment;
import com.evlatro.idhoc3.account.other_data.ui.AccountOtherDataFragment;
import com.evlatro.idhoc3.interfaces.CloudCauTable;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.office.office_navigation.OfficeNavigationFragment;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;
import com.evlatro.idhoc3.views.PopupMenuView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gestisce la visualizzazione di dettaglio dei clienti/fornitori.
 */
public class CliForDetFragment extends Fragment {

	
	/*Bottoni top*/
	Button btnAnag, btnSedi, btnContact, btnEditNom, btnDeleteNom, btnDocdev ;
    private Button btnAltri;
	Button btnAltridoc, btnEstraconto, btnNavigate, btnMail, btnCall, btnUndo, btnRefresh;
	boolean mCloseDetail=true;
    ImageView btnUndoAltridoc;
	/**
	 * Both start as empty strings and are passed as they are to the call and mail shortcuts in
	 * callOptionAction.
	 */
	String mCoddes="", mTipcontact="";
	String mANFLBLVE;
	public FrameLayout frameLayout;
	Cursor mClifor;
	/*Db Localiti*/
	static DatabaseHelper mDbase;
    Context mContext;
	Record mRec;
	private View mContentView;
	View mPopup, mPopupAltridoc;
	ListView mListClifor, mListAltridoc;
	PopupWindow popup, popupAltridoc;
	private SimpleAdapter adp;
	String mGesnomi;
	/**
	 * Step index of the refresh chain in UpdateDatiCliente: 0 getaccounts, 1 getaccdest, 2
	 * getacccontacts, 3 getaccscaddett, 4 chain finished; each step stores the next value before
	 * starting its download.
	 */
	int position=0;
	/*Variabili passaggio dati*/
	String mFlveac;
	String mTipcon;
	String mCodcon;
	String mDescon;
	String mTipnom;
	String mCodnot;
	String mCatdoc;
	String mTipdoc;
	String mTitle;
	String mBckText;
	static String mTipopene;
	String mTitledoc="";
	private String mScaduto="";
	private String mStato;
	private String mFlgSed;
	private String mNomCon;
	private String antarget;
	private String mCausale;
	private String mCategoria;
	private String mFlveacCau;
	String mCustomKey;
    String mDealers;
    private ReasonProfileModel cloudProperties;
	String mCauPre, mCatPre, mCauPreTipcon, mDesCauPre, mFlveacCauPre;

    private TextView tvHeadTitle;
    private ImageButton btnOption;

    /**
     * Codes stored under "codice" in the option records and matched by callOptionAction; reason
     * codes read from the database share that key, so a reason whose code equalled one of these
     * strings would run the fixed action instead of opening a document.
     */
    private static final String CANCEL = "0";
    private static final String UPDATE = "1";
    private static final String CALL = "2";
    private static final String SEND  ="3";
    private static final String NAVIGATE  ="4";
    private static final String PRINT  ="5";
    private static final String NEW_COLLECTION  ="6";

    Resources mRes;

    /**
     * Option records in menu order; the menu reports a choice as an index into this list, so the
     * menu rows and this list must stay in the same order.
     */
    private List<Record> lista;
    private PopupMenuView menuOpzioni;
    private Button btnEdit;
    /**
     * Current tab: 0 registry, 1 sites, 2 contacts, 3 other data; the tab listeners compare it
     * with their own index to skip reopening the current tab and to tell the opened screen whether
     * the previous tab index was higher.
     */
    private int tabPositionSelected=0;

    /**
     * All four start false; fromRegistry is passed on when the refresh chain reopens the registry
     * tab.
     */
    private Boolean fromRegistry=false;
    private Boolean fromOtherData=false;
    private Boolean fromContact=false;
    private Boolean fromOffice=false;

    public List<ContactModel> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactModel> contacts) {
        this.contacts = contacts;
    }

    private List<ContactModel> contacts=null;

    /**
     * Pairs each fixed action with a name and the same numeric code that the string constants
     * carry as text, for example UPDATE with 1 and "1".
     */
    public enum OptionsMenu {
		CANCEL("cancel",0),
		UPDATE("update",1),
		CALL("call",2),
		SEND("send",3),
		NAVIGATE("navigate",4),
        PRINT("print",5),
		NEW_COLLECTION("new_collection", 6);

		private String value;
		private int code;

		public String getValue() {
			return value;
		}

		public int getCode() {
			return code;
		}

		OptionsMenu(String value,int code) {
			this.value=value;
			this.code=code;
		}
	}

	/**
	 * Only strings go into the Bundle; the helper cannot, so it is written to the static field and
	 * is therefore shared with any other instance already on screen.
	 */
	public static CliForDetFragment newInstance(String mFlveac, String mTipcon,
                                                String mCodcon, String mDescon, String mTipnom, String mCodnot, String mCatdoc,
                                                String mTipdoc, String mTitle, String mBckText, DatabaseHelper mDbase,
                                                String mScaduto, String customKey, String Dealers) {
		CliForDetFragment clientidetFragment = new CliForDetFragment();
		Bundle args = new Bundle();
		args.putString("title", mTitle);
		args.putString("back_text", mBckText);
		CliForDetFragment.mDbase=mDbase;
		args.putString("catdoc", mCatdoc);
		args.putString("tipdoc", mTipdoc);
		args.putString("codcon", mCodcon);
		args.putString("tipcon", mTipcon);
		args.putString("flveac", mFlveac);
		args.putString("codnot", mCodnot);
		args.putString("descon", mDescon);
		args.putString("tipnom", mTipnom);
		args.putString("scaduto", mScaduto);
		args.putString("custom_key", customKey);
        args.putString("dealers", Dealers);
		clientidetFragment.setArguments(args);
		return clientidetFragment;
	}

	/**
	 * Reads back each key written by newInstance; without a Bundle the fields stay null. The
	 * helper is then refreshed through UtilityClass.helper, which receives the static one.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
			mDescon = args.getString("descon");
			mTipnom = args.getString("tipnom");
			mScaduto = args.getString("scaduto");
			mCustomKey = args.getString("custom_key");
			mDealers = args.getString("dealers");
		}
		mDbase = UtilityClass.helper(getActivity(), mDbase);
	}

    public ReasonProfileModel getCloudProperties() {
        return cloudProperties;
    }

    public void setCloudProperties(ReasonProfileModel cloudProperties) {
        this.cloudProperties = cloudProperties;
    }

    /**
     * Returns null without inflating when there is no container, so nothing is wired. Otherwise it
     * sets up tabs and header, opens the registry tab, loads the account's status fields, builds
     * the option list and installs the inset listener.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		if (container==null){
			return null;
		}
        mContext=getActivity();
        mRes =getActivity().getResources();
		mRec = UtilityClass.getProfilePreferences (mContext);
		mContentView=inflater.inflate(R.layout.clifordet_fragment, container, false);

		btnAnag =  mContentView.findViewById(R.id.BtnCliForAnag);
		btnSedi = mContentView.findViewById(R.id.BtnCliForSedi);
		btnContact=mContentView.findViewById(R.id.BtnCliForCont);
		btnAltri=mContentView.findViewById(R.id.BtnCliForAltr);
		btnEdit=mContentView.findViewById(R.id.clifor_btn_edit);
        tvHeadTitle=mContentView.findViewById(R.id.tv_account_detail_head_title);
		frameLayout=mContentView.findViewById(R.id.detdoc);
		menuOpzioni=mContentView.findViewById(R.id.clifordet_menu);
		/*Setto le label*/
		UtilityClass.setTextGeneric(mContentView, R.id.BtnCliForAnag, "B", mContext.getString(R.string.txBtnAnagrafica));
		UtilityClass.setTextGeneric(mContentView, R.id.BtnCliForSedi,  "B", mContext.getString(R.string.txBtnSedi));
		UtilityClass.setTextGeneric(mContentView, R.id.BtnCliForCont, "B", mContext.getString(R.string.txBtnContatti));
		UtilityClass.setTextGeneric(mContentView, R.id.BtnCliForAltr, "B", mContext.getString(R.string.txArticoliLblAltridati));
        // The title joins code and description: "C001" and "Rossi" give "C001 - Rossi", an empty
        // code gives "Rossi" alone and an empty description gives "C001" alone.
        if(tvHeadTitle!=null) {
            //inserisco titolo pulsante home
            String tvTitle = "";
            tvTitle = mCodcon != null ? mCodcon : "";
            String descrizione = mDescon != null ? mDescon : "";
            //Se c'è il codice va prima quello e poi metto il separatore
            if (!tvTitle.isEmpty()) {
                tvTitle += !descrizione.isEmpty() ? " - " + descrizione : "";
            }else{
                tvTitle=descrizione;
            }
            //Setto il titolo
            tvHeadTitle.setText(tvTitle);
        }
		gesTopButton();
		// Handlers must exist before any refresh, since UpdateDatiCliente hands CliforHandler to
		// its parsers; the registry tab is then opened by a simulated click so the first load goes
		// through the same listener as a user tap.
		setHandlers();
		/*Carico dal cliente la prima visualizzazione*/
		btnAnag.performClick();
		/*Gestione bottone per il back*/
		if(mContentView.findViewById(R.id.BackBtn)!=null){
			UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
			UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
		}
		/*Eseguo il controllo sullo stato del cliente /fornitore*/
		//costruisco la query
		Cursor cliente_query=null;
		// Reads the sales-block flag, status, site flag, linked contact code and target of the
		// account from the first row only; antarget is trimmed for the substring test on reasons
		// below. With no row or any exception the fields keep their values, null on first
		// creation, and the cursor is closed in finally.
		try{
			if (mDbase != null){
				cliente_query=mDbase.execQuery(mDbase.getCliforTable(),
						new String[]{	"anflblve",
								"no_stato",
								"noflgsed",
								"nocodcon",
								"antarget"
						},	
						"ancodice=? AND antipcon=?",
						new String[]{mCodcon,mTipcon},"ancodice,antipcon,itprofilo", 
						"", "", mRec.get("_id"));
				if(cliente_query.moveToFirst()){
					mANFLBLVE=cliente_query.getString(cliente_query.getColumnIndex("anflblve"));
					mStato=cliente_query.getString(cliente_query.getColumnIndex("no_stato"));			
					mFlgSed=cliente_query.getString(cliente_query.getColumnIndex("noflgsed"));
					mNomCon=cliente_query.getString(cliente_query.getColumnIndex("nocodcon"));
					antarget=DatabaseHelper.getFieldValue(cliente_query.getColumnIndex("antarget"), cliente_query).trim();
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if (cliente_query!=null) cliente_query.close();
		}
		
		getNoStato();	

		// voci and codici are parallel lists; the loop below pairs entry i of each, so every add
		// to one needs a matching add to the other.
		List<String> voci=new ArrayList<String>();
		List<String> codici=new ArrayList<String>(Arrays.asList(CANCEL, UPDATE, CALL, SEND, NAVIGATE));
		voci.add(getString(R.string.cancel_label));
		voci.add(getString(R.string.txDialogBtnRefresh));
        voci.add(getString(R.string.txDialogBtnCall));
        voci.add(getString(R.string.txDialogBtnMail));
        voci.add(getString(R.string.txDialogBtnNavigate));

		/*Gestisco il pulsante estratto conto*/
		//preparo il test per la modalità incassi
		Record recModules=UtilityClass.getActiveModules(getActivity(), UtilityClass.getIDProfilo(mContext));
		// The statement entry needs "S" in the scadenze module key, a device that is not
		// portrait-only and a non-null status other than "B", "D" or "P"; a null status hides it.
		boolean bolScadenziario=recModules.get(UtilityClass.KEYMODSCADENZE).equalsIgnoreCase("S");
		if(mRes !=null && !mRes.getBoolean(R.bool.portrait_only) && mStato!=null && !mStato.equalsIgnoreCase("B") && !mStato.equalsIgnoreCase("D") && !mStato.equalsIgnoreCase("P") && bolScadenziario){
			voci.add(getString(R.string.txDialogBtnEstrattoconto));
			codici.add(PRINT);
		}
		String modprofInc=null;
        /*Apro il modulo incassi */
        if (recModules!=null && !recModules.isEmpty()){
            modprofInc=	recModules.get(UtilityClass.KEYMODINCASSI);
        }
        // The new-collection entry needs the incassi module value to equal MODULEACTIVEYES and a
        // device that is not portrait-only.
        if(mRes !=null && !mRes.getBoolean(R.bool.portrait_only) && modprofInc !=null && modprofInc.equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            voci.add(mContext.getString(R.string.payment_receiver_list_label));
            codici.add(NEW_COLLECTION);
        }
		lista=new ArrayList<Record>();
		for(int i=0;i<voci.size();i++){
			Record rec_tmp=new Record();
			rec_tmp.put( "codice", codici.get(i) );
			rec_tmp.put( "descrizione", voci.get(i) );
			lista.add(rec_tmp);
		}

		Cursor causali_query=null;
		try{
			// Reason codes are added only when the device is not portrait-only and the status is
			// known and not "B". A null helper or cursor raises NullPointerException, which is
			// caught, so the menu keeps just the fixed actions.
			if (mRes !=null && !mRes.getBoolean(R.bool.portrait_only) && mStato!=null && !mStato.equalsIgnoreCase("B")){
				String mWhere="idcodcau <> ? ";
				String[] mWhereArgs=new String[]{""};
				if(antarget!=null && !antarget.isEmpty()){
					// il target del cliente viene passato come parametro della query
					mWhere=mWhere+" AND (COALESCE(CATARGET, '') = '' OR ? like '%' || trim(CATARGET) || '%')";
					// With a target, a reason qualifies when its CATARGET is empty or its trimmed
					// value occurs inside the account target; for example target "AB,CD" matches
					// CATARGET "CD" but not "EF". The first bound "" still excludes reasons with
					// an empty code.
					mWhereArgs=new String[]{"", antarget};
				}
				// Rows come sorted descending by idpreute then idpregen, and each is appended
				// after the fixed actions with its code and description.
				causali_query=mDbase.execQuery(mDbase.getCloudCauTable(), 
						CloudCauTable.COLUMNS,  	
						mWhere,	
						mWhereArgs, null, null, "idpreute desc, idpregen desc", mRec.get("_id"));
				if(causali_query.moveToFirst()){
					do{
						Record rec_tmp=new Record();
						String cau_codice=causali_query.getString(causali_query.getColumnIndex("idcodcau"));
						rec_tmp.put( "codice", cau_codice);
						rec_tmp.put( "descrizione", causali_query.getString(causali_query.getColumnIndex("iddescri")));
						lista.add(rec_tmp);
					}
					while(causali_query.moveToNext());
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		catch (NullPointerException e){
			e.printStackTrace();
		}
		finally{
			if (causali_query!=null) causali_query.close();
		}
		/*Mi costruisco il popup*/
		menuOpzioni.setDati(lista, new String[]{"descrizione"});
		menuOpzioni.setMenuTitle(getString(R.string.txDialogCliforTitle));
		menuOpzioni.setNrItemShown(lista.size());
		/*Mi costruisco il wall*/
		menuOpzioni.setParentView(mContentView.findViewById(R.id.opacityWall));
		btnOption=mContentView.findViewById(R.id.BtnClientiOption);
		btnOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(lista.size()>0) {
					menuOpzioni.toggleOpenClose();
				}else{
					Toast.makeText(mContext,"Nessuna opzione disponibile",Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The menu passes back the position of the tapped row, which callOptionAction uses as an
		// index into lista.
		menuOpzioni.setOnOpenOption(new PopupMenuView.OnCallOptionItem() {
			@Override
			public void callOptionItem(int iCodice) {
				callOptionAction(iCodice);
			}
		});
        // Turns the system bar insets into top and bottom margins; the content view's layout
        // params must be MarginLayoutParams or the cast fails.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
            Insets myInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = myInsets.top;
            mlp.bottomMargin = myInsets.bottom;
            v.setLayoutParams(mlp);

            // return CONSUMED if you don't want the window insets to keep passing
            // down to descendant views.
            return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
	}

	/**
	 * Funzione per il recupero dello stato del cliente
     * @return Stato del cliente
	 */
	public String getNoStato(){
		// Reads the status again from the account table, this time also filtering on notipnom;
		// returns "" when there is no helper, no row or an SQL error.
		String stato="";
		if (mDbase != null) {
			Cursor cursor = null;
			try {
				cursor = mDbase.execQuery(mDbase.getCliforTable(),
						new String[]{"no_stato"},
						"antipcon = ? AND ancodice = ? AND notipnom = ?",
						new String[]{mTipcon, mCodcon, mTipnom},
						null, null, null,
						mRec.get("_id"));
				if (cursor.moveToFirst()) {
					stato= cursor.getString(cursor.getColumnIndex("no_stato"));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return stato;
	}

    private ExecuteParseHandler CliforHandler;

	/**
	 * The handler is the link of the refresh chain: each call advances UpdateDatiCliente one step,
	 * and once position has reached 4 it reopens the registry tab with the fromRegistry flag.
	 */
	public void setHandlers(){
		CliforHandler=new ExecuteParseHandler(){
			@Override
			public void exec(String nomclasse, String metodo) {
				UpdateDatiCliente();
				// position becomes 4 inside the call just above, when the getaccscaddett download
				// is started; trace: handler after contacts, position 3, UpdateDatiCliente sets 4
				// and starts that download, then this branch reopens the registry tab.
				if(position==4) {
					try{
						UtilityClass.callCliForAnagFragment(getActivity(), mFlveac, mTipcon, mCodcon , mDescon ,mTipnom,mCodnot,mCatdoc, mTipdoc,
								mTitle , mBckText, mDbase, mScaduto, mCustomKey, mDealers, fromRegistry);
					} catch (IllegalStateException e){
						e.printStackTrace();
					}
				}
			}			
		};
	}

	GenericXMLParser parser;
	
	/**
	 * Runs one step per call, chosen by position: each case stores the next position, builds a URL
	 * from the profile's server, user, password, company and year plus tipcon and codcon, all
	 * URL-encoded, and passes it to a parser writing into the matching local table. Without a
	 * connection only an alert is shown and position is unchanged, so a later call repeats the
	 * same step.
	 */
	public void UpdateDatiCliente(){
		if (UtilityClass.checkConnection(mContext)) {

			/*Scarico i dati del cliente con una sincrona al sito di idhoc*/
			switch (position) {
			// Account download; it also passes the datsaldo field with the value from
			// UtilityClass.initDatDoc.
			case 0:
				position=1;
				try {
					String url = mRec.get("serverurl") + "/servlet/getaccounts?Ute="
							+ URLEncoder.encode(mRec.get("utente"),
									UtilityClass.ENCODING_UP) + "&Pwd="
							+ URLEncoder.encode(mRec.get("password"),
									UtilityClass.ENCODING_UP) + "&CodAzi="
							+ URLEncoder.encode(mRec.get("azienda"),
									UtilityClass.ENCODING_UP) + "&CodEse="
							+ URLEncoder.encode(mRec.get("esercizio"),
									UtilityClass.ENCODING_UP) + "&TipCon="
							+ URLEncoder.encode(mTipcon, UtilityClass.ENCODING_UP)
							+ "&CodCon="
							+ URLEncoder.encode(mCodcon, UtilityClass.ENCODING_UP);
					parser = new GenericXMLParser(
							getActivity(),
							"DB",
							2,
							false,
							true,
							CliforHandler,
							"Download Clienti",
							"Attendere download dati in corso...",
							new String[]{"datsaldo"},
							new String[]{UtilityClass.initDatDoc(mContext)}); 
					// The parser receives the profile id, the target table, the helper and a
					// writable database; the CliforHandler given above is how the next step gets
					// called.
					parser.parse(url, mRec.get("_id"), mContext,mDbase.getCliforTable(), mDbase,mDbase.getWritableDatabase());

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Sites download into the desdive table, with no extra fields.
			case 1:
				position=2;
				try {
					String url = mRec.get("serverurl") + "/servlet/getaccdest?Ute="
							+ URLEncoder.encode(mRec.get("utente"),
									UtilityClass.ENCODING_UP) + "&Pwd="
							+ URLEncoder.encode(mRec.get("password"),
									UtilityClass.ENCODING_UP) + "&CodAzi="
							+ URLEncoder.encode(mRec.get("azienda"),
									UtilityClass.ENCODING_UP) + "&CodEse="
							+ URLEncoder.encode(mRec.get("esercizio"),
									UtilityClass.ENCODING_UP) + "&TipCon="
							+ URLEncoder.encode(mTipcon, UtilityClass.ENCODING_UP)
							+ "&CodCon="
							+ URLEncoder.encode(mCodcon, UtilityClass.ENCODING_UP);
					parser = new GenericXMLParser(
							getActivity(),
							"DB",
							2,
							false,
							true,
							CliforHandler,
							"Download Sedi",
							"Attendere download dati in corso...", null, null);
					parser.parse(url, mRec.get("_id"), mContext,mDbase.getDesdiveTable(), mDbase,mDbase.getWritableDatabase());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Contacts download into the contacts table, with no extra fields.
			case 2:
				position=3;
				try {
					String url = mRec.get("serverurl") + "/servlet/getacccontacts?Ute="
							+ URLEncoder.encode(mRec.get("utente"),
									UtilityClass.ENCODING_UP) + "&Pwd="
							+ URLEncoder.encode(mRec.get("password"),
									UtilityClass.ENCODING_UP) + "&CodAzi="
							+ URLEncoder.encode(mRec.get("azienda"),
									UtilityClass.ENCODING_UP) + "&CodEse="
							+ URLEncoder.encode(mRec.get("esercizio"),
									UtilityClass.ENCODING_UP) + "&TipCon="
							+ URLEncoder.encode(mTipcon, UtilityClass.ENCODING_UP)
							+ "&CodCon="
							+ URLEncoder.encode(mCodcon, UtilityClass.ENCODING_UP);	
					parser = new GenericXMLParser(
							getActivity(),
							"DB",
							2,
							false,
							true,
							CliforHandler,
							"Download Contatti",
							"Attendere download dati in corso...", null, null);
					parser.parse(url, mRec.get("_id"), mContext, mDbase.getContattiTable(), mDbase,mDbase.getWritableDatabase());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Due-date download: the account's existing partite rows are deleted first, so for
			// this account the table holds only what the server returns. If encoding throws, the
			// delete is skipped and parse still runs with the initial urlscad value.
			case 3:
				position=4;
				String urlscad = "http://idhoc";
				try {
					urlscad = mRec.get("serverurl") + "/servlet/getaccscaddett?Ute="
							+ URLEncoder.encode(mRec.get("utente"),
									UtilityClass.ENCODING_UP) + "&Pwd="
							+ URLEncoder.encode(mRec.get("password"),
									UtilityClass.ENCODING_UP) + "&CodAzi="
							+ URLEncoder.encode(mRec.get("azienda"),
									UtilityClass.ENCODING_UP) + "&CodEse="
							+ URLEncoder.encode(mRec.get("esercizio"),
									UtilityClass.ENCODING_UP) + "&TipCon="
							+ URLEncoder.encode(mTipcon, UtilityClass.ENCODING_UP)
							+ "&CodCon="
							+ URLEncoder.encode(mCodcon, UtilityClass.ENCODING_UP);	
					mDbase.delete(mDbase.getPartiteTable(), "pttipcon=? AND ptcodcon=?" , new String[]{mTipcon, mCodcon}, mRec.get("_id"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}	
				// This parser gets a null handler, so no further step is started from it.
				parser = new GenericXMLParser(
						getActivity(),
						"DB",
						2,
						false,
						true,
						null,
						"Download Scadenziario",
						"Attendere download dati in corso...",
						null,
						null);
				parser.parse(urlscad, mRec.get("_id"), mContext, mDbase.getPartiteTable(),  mDbase,mDbase.getWritableDatabase());
				break;
			}
		} else {
			UtilityClass.callAlertDialog(getString(android.R.string.dialog_alert_title),
					getString(R.string.msg_no_connection), mContext);
		}
	}

	private void setTabSelected(int position){
		tabPositionSelected=position;
	}

	/**
	 * Wires the tabs only when all five buttons were found in the layout. For custom key "emsib"
	 * with tipcon "N" the four tabs are hidden but still get listeners, and the edit button stays
	 * visible.
	 */
	public void gesTopButton(){
		if (btnAnag != null && btnSedi != null && btnContact != null && btnAltri != null && btnEdit != null){
			if (mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib") && mTipcon.equalsIgnoreCase("N")){
				btnAnag.setVisibility(View.GONE);
				btnSedi.setVisibility(View.GONE);
				btnContact.setVisibility(View.GONE);
				btnAltri.setVisibility(View.GONE);


			}
			// No same-tab check here, so a click on the current tab reloads it; refreshAnag uses
			// this.
			btnAnag.setOnClickListener(view -> {
				UtilityClass.callCliForAnagFragment(getActivity(), mFlveac, mTipcon, mCodcon,
						mDescon, mTipnom, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase,
						mScaduto, mCustomKey, mDealers, tabPositionSelected!=0);
				setTabSelected(0);
			});


			// Opens only when another tab is current, passing whether the previous tab index was
			// above 1 along with the site flag and linked code read in onCreateView.
			btnSedi.setOnClickListener(view -> {
				if (tabPositionSelected != 1){
					UtilityClass.callDesDiveFragment(getActivity(), mFlveac, mTipcon, mCodcon,
							mDescon, mTipnom, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase,
							mFlgSed, mNomCon, tabPositionSelected>1);
					setTabSelected(1);
				}
			});


			// Same pattern for contacts, passing whether the previous tab index was above 2.
			btnContact.setOnClickListener(view -> {
				if (tabPositionSelected!=2) {
					ContactsFragment.Companion.callContactFragment(mContext, mDbase, mCodcon,
							mTipcon, tabPositionSelected>2);
					setTabSelected(2);
				}
			});

			// No direction flag is passed here, and the tab index is set before the screen opens.
			btnAltri.setOnClickListener(view -> {
				if(tabPositionSelected!=3) {
					setTabSelected(3);
					AccountOtherDataFragment.Companion.callAccountOtherFragment(mContext, mDbase, mCodcon, mTipcon);
				}
			});


			btnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The status is read again from the database on each click; editing in mode
					// "E" is allowed only for status "B" or "D", and any other value shows the
					// edit message.
					String noStato=getNoStato();
					if(noStato.equalsIgnoreCase("B") || noStato.equalsIgnoreCase("D")){
						UtilityClass.callAddNominativoFragment(mContext, mTipnom, mCodcon, "E", mCustomKey, mDealers, mDbase);
					}else{
						UtilityClass.callAlertDialog("", getString(R.string.clifor_edit_msg), mContext);
					}
				}
			});


		}
	}
	
	/*Recupero Flag blocco vendite dalla tabella causali*/
	public boolean getFlagBloccoVendite(String flveacCau){
		// Combines the reason's two block flags through manageFlagWithGeneralValue; returns false
		// when the reason code has no row. The cursor is closed in finally once the query has
		// returned.
		boolean flagreturn=false;
		Cursor cur;
		cur=mDbase.execQuery(mDbase.getCloudCauTable(),
				new String[]{"idbloveg", "idbloveu"},
				"idcodcau=?",
				new String[]{flveacCau}, null, null, null, mRec.get("_id"));
		try{
			if (cur.moveToFirst()) {
				flagreturn=UtilityClass.manageFlagWithGeneralValue(cur.getString(cur.getColumnIndex("idbloveg")), cur.getString(cur.getColumnIndex("idbloveu")));
			}
		}
		finally{
			if (cur != null)
			{
				cur.close();
			}
		}
		return flagreturn;
	}

	/**
	 * Reopens the registry tab by clicking it, which its listener always handles since it has no
	 * same-tab check.
	 */
	public void refreshAnag(){
		btnAnag.performClick();
	}

	/**
	 * Loads the reason's code, document class, flveac flag and a "code - description" title into
	 * fields read by manageDocDevice. mGesnomi takes idnominu when non-empty, else idnoming when
	 * non-empty, else "C"; for example idnominu "" and idnoming "N" give "N". With no row only
	 * mCauPre is cleared and the other fields keep earlier values.
	 */
	private void getInfoCausale(String causaleCod){
		String idProfilo=mRec.get("_id");
		Cursor cur=mDbase.execQuery(mDbase.getCloudCauTable(),
				CloudCauTable.COLUMNS,
				"idcodcau =? ",
				new String[]{causaleCod}, null, null, null, idProfilo);
		try{
			if (cur.moveToFirst()) {
				mCausale=cur.getString(cur.getColumnIndex("idcodcau"));
				mCategoria=cur.getString(cur.getColumnIndex("idcladoc"));
				mFlveacCau=cur.getString(cur.getColumnIndex("idflveac"));
				mGesnomi=cur.getString(cur.getColumnIndex("idnominu"));
				mTitledoc=mCausale+" - "+cur.getString(cur.getColumnIndex("iddescri"));
				/*Controllo se mi trovo con il campo nominativo valorizzato oppure no*/
				if(cur.getString(cur.getColumnIndex("idnominu"))!=null && 
						!cur.getString(cur.getColumnIndex("idnominu")).equalsIgnoreCase("") ){
					mGesnomi=cur.getString(cur.getColumnIndex("idnominu"));
				}
				else if(	cur.getString(cur.getColumnIndex("idnoming"))!=null &&
						!cur.getString(cur.getColumnIndex("idnoming")).equalsIgnoreCase("")){
					mGesnomi=cur.getString(cur.getColumnIndex("idnoming"));
				}
				else{
					mGesnomi="C";
				}
			}
			else{
				mCauPre=null;
			}
		}
		finally{
			if (cur != null)
			{
				cur.close();
			}
		}
	}
	
	
	/**
	 * Accounts with tipcon "N" are refused by reasons whose mGesnomi is "C", and other accounts by
	 * reasons whose mGesnomi is "N". A new document then opens unless the reason's block flag is
	 * true and anflblve is "S" together; for example a blocking reason with anflblve "N" still
	 * opens the document.
	 */
	private void manageDocDevice(String causaleCod){
		/*recupero le informazioni sulla causale*/
		getInfoCausale(causaleCod);
		
		if (mTipcon.equalsIgnoreCase("N")){
			/*Controllo se la causale ha la gestione per i nominativi*/
			if(mGesnomi.equalsIgnoreCase("C") ){
				UtilityClass.callAlertDialog("", getString(R.string.txMsgCauNotNominativo), mContext);
				return;
			}
			else{
				if(!getFlagBloccoVendite(mCausale) || !mANFLBLVE.equalsIgnoreCase("S"))
					UtilityClass.callNewDocFragment(mContext, mFlveacCau, mTipcon, mCodcon, mTipnom, mCodnot, 
							mCategoria, mCausale, "L", null, mRec.get("esercizio"), "", mTitledoc, mBckText, mDbase, false);
				else
					UtilityClass.callAlertDialog("", getString(R.string.txErrorBloccoVendite), mContext);
			}
							
		}
		else {
			/*Controllo se la causale ha la gestione per i clienti*/
			if(mGesnomi.equalsIgnoreCase("N") ){
				UtilityClass.callAlertDialog("", getString(R.string.txMsgCauNotCliente), mContext);
				return;
			}
			else{
				if(!getFlagBloccoVendite(mCausale) || !mANFLBLVE.equalsIgnoreCase("S"))
					UtilityClass.callNewDocFragment(mContext, mFlveacCau, mTipcon, mCodcon, mTipnom, mCodnot, 
							mCategoria, mCausale, "L", null, mRec.get("esercizio"), "", mTitledoc, mBckText, mDbase, false);
				else
					UtilityClass.callAlertDialog("", getString(R.string.txErrorBloccoVendite), mContext);
			}	
		}
	}


	/**
	 * opcode indexes lista, and the record's code picks the action; any code outside the seven
	 * constants is a reason code handed to manageDocDevice. Every branch, CANCEL included, ends by
	 * closing the menu after a delay of 400.
	 */
	private void callOptionAction(int opcode){
        Record choice=lista.get(opcode);

		switch(choice.get("codice")){

			case CANCEL:{};break;

			case UPDATE:{
				// Resetting position to 0 restarts the chain from the accounts download, even if
				// an earlier run stopped partway.
				position=0;
				UpdateDatiCliente();
			};break;

			case CALL:{
				UtilityClass.openShortcutContact(mCodcon,
						mTipcon,
						mCoddes,mTipcontact,
						UtilityClass.TIPOPERAZIOCALL,
						mRec.get("_id"),
						mDbase,
						mContext);
			};break;

			case SEND:{
				UtilityClass.openShortcutContact(mCodcon,
						mTipcon,
						mCoddes,mTipcontact,
						UtilityClass.TIPOPERAZIOEMAIL,
						mRec.get("_id"),
						mDbase,
						mContext);
			};break;

			case NAVIGATE:{
				OfficeNavigationFragment.Companion.openOfficeNavigationFragment(mContext, mDbase, mCodcon, mTipcon);
			};break;

            case PRINT:{
                // The listener is set before the request so the statement dialog receives the
                // generated PDF uri; the file name embeds the code, for example codcon "C001"
                // gives "estratto_conto_C001.pdf".
                PDFReportManager.Companion.getInstance().setListener(pdfUri ->
                        UtilityClass.creaEstcontoDialog(mContext,mTipcon,mCodcon,mRec,mDbase,pdfUri));
                PDFReportManager.Companion.getInstance().createPDFRequest(mContext,"estratto_conto_"+mCodcon+".pdf" ,
                        PDFReportManager.PDFProperties.ACCOUNT_BALANCE);

            };break;
			case NEW_COLLECTION:{
            	openCollectionInsertMask();
			};break;
			default:manageDocDevice(choice.get("codice"));
		}
		menuOpzioni.chiudiMenuDelayed(400);

	}

	/**
	 * Opens the collection screen in "new_inc" mode for this account and the selected year inside
	 * an 85 by 85 percent dialog with a save button. mContext must be a main_activity, since the
	 * dialog is shown through its support fragment manager, and the child fragment is attached
	 * after show is called.
	 */
	private void openCollectionInsertMask(){
		IncassiDetFragment incassidetFragment=IncassiDetFragment.newInstance(mTipcon, mCodcon, "", "" , "", "", "", UtilityClass.getPreferenceSel(mContext,"esercizio"), "", "", mDescon, "","new_inc",mDbase,true);
		FragmentVisualizer frgvis=FragmentVisualizer.newInstance(0,0, mContext.getString(R.string.det_fragment_visualizer_title_add_list), IncassiDetFragment.class.getSimpleName(),new String[]{mContext.getString(R.string.txSave)}, null);
		frgvis.setDialogPercentageDimensions(85,85);
		frgvis.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(),"collection_visualizer");
		frgvis.setChildFragment(incassidetFragment);
	}


}
