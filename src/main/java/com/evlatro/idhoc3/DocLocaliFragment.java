/*
 * Lists the locally stored documents of one document cause (mTipdoc) for the current profile,
 * optionally narrowed to one account and article, and lets the user filter them by state and
 * search text, open them, delete them and synchronise them. popolaDocLocali builds a grouped SQL
 * query over doc_local joined with the account and destination tables and runs it through the
 * shared DatabaseHelper. It hands the cursor to updateListView, which rebuilds the adapter and
 * wires click, long-click and endless-scroll handling. Under the "emsib" custom key, with dealer
 * agent "D" and a cause whose caflgdis is "A", popolaDocLocali does not query locally: it asks the
 * presenter for agents or for one agent's documents, and the results come back through the View
 * callbacks. Statocorrente, documentNumberLimit and dmList carry the current filter and paging
 * between reloads, and the sync handlers chain into one another before they reload the list.
 */
package com.evlatro.idhoc3;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.DocLocaliCursorAdapter;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.DocumentModelWS;
import com.evlatro.idhoc3.document.master.device.DocumentContract;
import com.evlatro.idhoc3.document.master.device.DocumentDeviceMasterContract;
import com.evlatro.idhoc3.document.master.device.DocumentDeviceMasterPresenter;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.device.DocumentPresenter;
import com.evlatro.idhoc3.miscellanea.MobiResult;
import com.evlatro.idhoc3.sync2.SyncManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.util.StringUtil;

/**
 * Acts as the view for both presenters created in onCreate; the overridden callbacks further down
 * are how their results reach the list.
 */
public class DocLocaliFragment extends Fragment implements DocumentContract.View, DocumentDeviceMasterContract.View {

    /*Chiavi bundle comunicazione classe*/

    private final static String _TITLE_KEY = "_title";
    /**
     * Argument keys written by newInstance and read back in onCreate; the sub level and the user
     * code use the literal keys "sub_level" and "adcodute" instead.
     */
    private final static String BCKTXT_KEY = "bcktxt";
    private final static String CATDOC_KEY = "catdoc";
    private final static String TIPDOC_KEY = "tipdoc";
    private final static String CODCON_KEY = "codcon";
    private final static String CODART_KEY = "codart";
    private final static String TIPCON_KEY = "tipcon";
    private final static String FLVEAC_KEY = "flveac";
    private final static String CODNOT_KEY = "codnot";

    /*Variabili varie*/
    private View mContentView;
    /**
     * The single list on this screen shows either document rows or, in the dealer flow, agent
     * codes, depending on which adapter was set last.
     */
    ListView mListDoc;
    /**
     * The cursor currently shown by the list and held by the adapter, so the row-level reads in
     * cancellaDocumento and checkForDeleteDocumentResponse take whatever row it was last moved to.
     */
    Cursor mDocLocali;
    Context mContext;
    Record mRec;
    /**
     * State filter code passed to popolaDocLocali: "" for all states, or "B", "D", "P", "C" or "R"
     * as set by the six selection buttons; reloads after a sync or a search reuse it.
     */
    String Statocorrente;

    /*Bottoni titolo*/
    EditTextWithCancel edSearch;
    Button btnSelectAll;
    Button btnSelectBoz;
    Button btnSelectDai;
    Button btnSelectInv;
    Button btnSelectVal;
    Button btnSelectRif;
    ImageButton btnAddDoc;

    /* Dialog*/
    View mPopup;
    /**
     * Sync completion chain: NominativiHandler leads to DownloadHandler, which runs execSincro and
     * then signDocHandler or customHandler; customHandler finally clears syncInProgress and
     * reloads the list.
     */
    public ExecuteParseHandler DownloadHandler;
    ExecuteParseHandler customHandler;
    ExecuteParseHandler NominativiHandler;
    ExecuteParseHandler signDocHandler;
    Button btnUndo;
    Button btnSincAll;
    Button btnSincLast;
    Button btnOption;
    PopupWindow popup;

    /**
     * Passed as the massive flag to the document sync calls; the "last" sync option forces it to
     * false before it starts.
     */
    public boolean mMassiva;
    /* Adapter del Cursore*/
    DocLocaliCursorAdapter mDocAdapter;
    /**
     * Static, so one DatabaseHelper is shared by every instance of this fragment; newInstance sets
     * it, and it is not kept in the arguments bundle.
     */
    static DatabaseHelper mDbase;

    /* Bundle handler*/
    static String mCatdoc;
    /**
     * These filter values are static too: each onCreate that finds arguments overwrites them, so
     * every live instance reads the values of the instance created last.
     */
    static String mTipdoc;
    static String mCodcon;
    static String mCodart;
    static String mTipcon;
    static String mFlveac;
    static String mCodnot;
    static String mBckText;
    static String mTitle;
    String mTitledoc;

    /* Variabile Risorse*/
    Resources mRes;
    /*Moduli attivi del profilo*/
    Record mModules;

    /**
     * Passed to the back-button and parent-close helpers in UtilityClass; it is never changed in
     * this class.
     */
    boolean mCloseDetail = true;
    /**
     * Row limit of the document query; it starts at 30, grows by 30 each time scrolling reaches
     * the end of a full page, and returns to 30 when a state button is pressed.
     */
    private int documentNumberLimit = 30;
    private GestureDetector mDetector;
    /**
     * Set when a sync option starts and cleared by that sync's completion callback, so a second
     * tap on either option is ignored while a sync runs.
     */
    private boolean syncInProgress = false;
    private DocumentContract.Presenter presenter;
    private DocumentDeviceMasterContract.Presenter documentDeviceMasterPresenter;
    /**
     * 0 at the first level (the agent list in the dealer flow) and 1 when opened for a single
     * agent's documents; any other value makes the dealer branch of popolaDocLocali load nothing.
     */
    private int sublLevel;
    private String adcodute;
    /**
     * Set by the long-click handler from the pressed row's adserrid.
     */
    private String currentADSERRID = null;
    /**
     * List position restored with setSelection after each reload, so after paging the view stays
     * near the rows that were previously last instead of jumping to the top.
     */
    private int dmList;
    private String dealersAgent;
    /**
     * Filled from the cause's caflgdis column by getDescriCausale; together with custom_key and
     * dealersAgent it decides whether the dealer flow is used.
     */
    private String dealersPurpose;
    /**
     * True when the cause's idflgnov is "S"; it is handed to the adapter through
     * setCustomArguments.
     */
    private boolean hideImports;
    /**
     * Custom key read from preferences; "emsib" changes the button labels, the query columns and
     * joins, and the item-click handling.
     */
    private String custom_key;

    /**
     * Packs every filter and label into the argument bundle so onCreate can restore them; the
     * DatabaseHelper does not go into the Bundle and is stored in the static mDbase instead. For
     * example, a call with subLev 1 and an agent code makes the new instance load only that
     * agent's documents in the dealer flow.
     */
    public static DocLocaliFragment newInstance(String flveac,String tipcon, String codcon, String codart, String codnot, String catdoc, String tipdoc, String mTitle, String mBckText, DatabaseHelper dbase, int subLev, String adcodute) {
        Bundle bundle = new Bundle();
        DocLocaliFragment f = new DocLocaliFragment();

        bundle.putString(_TITLE_KEY, mTitle);
        bundle.putString(BCKTXT_KEY, mBckText);
        bundle.putString(CATDOC_KEY, catdoc );
        bundle.putString(TIPDOC_KEY, tipdoc );
        bundle.putString(CODCON_KEY, codcon);
        bundle.putString(CODART_KEY, codart);
        bundle.putString(TIPCON_KEY, tipcon);
        bundle.putString(FLVEAC_KEY, flveac);
        bundle.putString(CODNOT_KEY, codnot);
        bundle.putInt("sub_level", subLev);
        bundle.putString("adcodute", adcodute);
        // Because this is a static field, creating a second instance also changes the helper seen
        // by any instance already on screen.
        mDbase = dbase;

        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no arguments were set, the static fields keep the values left by the previous
        // instance.
        Bundle args = getArguments();
        if(args!=null) {
            mTitle = args.getString(_TITLE_KEY);
            mBckText = args.getString(BCKTXT_KEY);
            mCatdoc = args.getString(CATDOC_KEY);
            mTipdoc = args.getString(TIPDOC_KEY);
            mCodcon = args.getString(CODCON_KEY);
            mCodart = args.getString(CODART_KEY);
            mTipcon = args.getString(TIPCON_KEY);
            mFlveac = args.getString(FLVEAC_KEY);
            mCodnot = args.getString(CODNOT_KEY);
            this.sublLevel = args.getInt("sub_level");
            this.adcodute = args.getString("adcodute");
        }
        // Reset here and filled later by getDescriCausale in onCreateView; until then the dealer
        // test in popolaDocLocali sees an empty purpose.
        dealersPurpose = "";
        custom_key = UtilityClass.getPreferenceSel(getActivity(), "customkey");
        dealersAgent = UtilityClass.getPreferenceSel(getActivity(),"idflgdis");
        // Both presenters are built from the static mDbase and the profile id, so the database has
        // to be set through newInstance before this fragment is created.
        presenter = new DocumentPresenter(this, UtilityClass.getIDProfilo(getActivity()), mDbase);
        documentDeviceMasterPresenter = new DocumentDeviceMasterPresenter(this, UtilityClass.getIDProfilo(getActivity()));
        // The device master presenter gets the database through a companion setter, which is
        // shared state rather than per-instance state.
        DocumentDeviceMasterPresenter.Companion.setDBase(mDbase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created and none of the
        // listeners below are set.
        if(container==null){
            return null;

        }

        /*Preparo le variabili locali*/
        mContext = getActivity();
        // mRes and the profile record must be ready before manageFilterName and getDescriCausale
        // below, because both read them.
        mRes = getActivity().getResources();
        mRec = UtilityClass.getProfilePreferences(mContext);
        // Active modules for the profile id; the "last" sync option reads them later to decide
        // whether pending nominative accounts are synced first.
        mModules = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

        mContentView = inflater.inflate(R.layout.doclocali_fragment,container,false);

        /*Setto le referenze agli oggetti della list view*/
        mListDoc = (ListView) mContentView.findViewById(R.id.DoclocaliList);
        // The layout's empty view is shown whenever the adapter has no rows.
        mListDoc.setEmptyView(mContentView.findViewById(android.R.id.empty));

        /*Creo il riferimento alla sezione top della lista documenti*/
        btnSelectAll = (Button) mContentView.findViewById(R.id.BtnStatoAll);
        btnSelectBoz = (Button) mContentView.findViewById(R.id.BtnStatoBoz);
        btnSelectDai = (Button) mContentView.findViewById(R.id.BtnStatoDainv);
        btnSelectInv = (Button) mContentView.findViewById(R.id.BtnStatoInv);
        btnSelectVal = (Button) mContentView.findViewById(R.id.BtnStatoVal);
        btnSelectRif = (Button) mContentView.findViewById(R.id.BtnStatoRif);
        btnOption = (Button) mContentView.findViewById(R.id.BtnDoclocaliOpt);
        //assegno le label stato in relazione al custom applicato
        manageFilterName(custom_key);

        // Setto il bottone di cancellazione di edSearch ed il suo comportamento quando viene premuto
        edSearch = (EditTextWithCancel) mContentView.findViewById(R.id.EdTopSearch);
        mDetector = new GestureDetector(mContext,new MySimpleGestureListener());
        // Treats a touch on the right end of the field, where the cancel icon is drawn, as a tap
        // on that icon.
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextWithCancel editText = edSearch ;

                float xPos = event.getX();

                // Hit test: the icon region starts at the width minus the right padding minus the
                // icon width. For example, a width of 400, padding of 16 and an icon of 48 give a
                // threshold of 336, so touches with x above 336 clear the text and reload the list
                // with the current state.
                if (xPos > editText.getWidth() - editText.getPaddingRight()
                        - editText.imgCloseButton.getIntrinsicWidth()) {


                    edSearch.setText("");
                    DocLocaliFragment.this.popolaDocLocali(Statocorrente);
                }

                // Returning false lets the field still handle the touch normally, for example for
                // focus and cursor placement.
                return false;
            }

        });
        // The search runs only on the keyboard's search action, not on every keystroke;
        // popolaDocLocali reads the field's text itself.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DocLocaliFragment.this.popolaDocLocali(Statocorrente);
                }
                return false;
            }
        });

        /* Gestisco il bottone di ritorno*/
        UtilityClass.setTextGeneric(mContentView,R.id.BackBtn, "B",mBckText);

        /*Gestisco la label titolo*/
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T",mTitle);
        // This must run before btnSelectAll.performClick below, because it also sets
        // dealersPurpose and hideImports, which the first popolaDocLocali and the adapter read.
        // Its "code - description" result is used as the title of a new document.
        mTitledoc = getDescriCausale(mTipdoc);

        /*Gestisco i bottoni nel titolo*/
        gesTitleButton();

        /*Gestisco il click su bottoni nella selezione dei documenti*/
        gesSelectionButton();
        // This only wires the options button and its handlers; nothing syncs until the user picks
        // an option.
        gesOptionButton();

        // Simulates a tap on "all" so the first load goes through the same listener as a user tap:
        // state "", a limit of 30 and the button highlighted.
        btnSelectAll.performClick();

        /* Gestisco il click sul bottone per la creazione del nuovo documento*/

        btnAddDoc = (ImageButton) mContentView.findViewById(R.id.BtnDoclocaliAdd);
        btnAddDoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the new-document screen for the same flow, account and cause, with the
                // year taken from the profile's "esercizio" value.
                UtilityClass.callNewDocFragment(mContext, mFlveac,mTipcon,mCodcon, mTipcon,mCodnot,mCatdoc ,mTipdoc, "L", null,mRec.get("esercizio"),"",mTitledoc, mBckText, mDbase, false);

            }
        });

        UtilityClass.setParentCloseDetail(mContext,mCloseDetail);

        return mContentView;
    }

    /**
     * Sets the six state button labels and replaces three of them under the "emsib" custom key.
     * For dealer agent "D", the sent, confirmed and refused buttons get the to_work_label,
     * emsibeth_label and dealers_label acronyms; for "A" only confirmed and refused change; any
     * other value keeps the defaults.
     */
    private void manageFilterName(String custom_key) {
        // Nothing is relabelled unless every button was found in the layout.
        if(btnSelectAll!=null && btnSelectBoz!=null && btnSelectDai!=null && btnSelectInv!=null && btnSelectVal!=null && btnSelectRif!=null) {
            String filterName_btnAll = mRes.getString(R.string.txBtnAll);
            String filterName_btnDraft = mRes.getString(R.string.draft_acronym);
            String filterName_btnToSend = mRes.getString(R.string.to_send_acronym);
            String filterName_btnSent = mRes.getString(R.string.sent_acronym);
            String filterName_btnConfirmed = mRes.getString(R.string.confirmed_acronym);
            String filterName_btnRefused = mRes.getString(R.string.refused_acronym);

            if (custom_key != null) {
                // The key is compared in lower case, so "EMSIB" and "emsib" take the same branch.
                switch (custom_key.toLowerCase()) {
                    case "emsib":
                        if(dealersAgent != null && dealersAgent.equalsIgnoreCase("D")){
                            filterName_btnSent = mRes.getString(R.string.to_work_label_acronym);
                            filterName_btnConfirmed = mRes.getString(R.string.emsibeth_label_acronym);
                            filterName_btnRefused = mRes.getString(R.string.dealers_label_acronym);
                        }else if (dealersAgent != null && dealersAgent.equalsIgnoreCase("A")){
                            filterName_btnConfirmed = mRes.getString(R.string.emsibeth_label_acronym);
                            filterName_btnRefused = mRes.getString(R.string.dealers_label_acronym);
                        }
                        break;
                }
            }
            btnSelectAll.setText(filterName_btnAll);
            btnSelectBoz.setText(filterName_btnDraft);
            btnSelectDai.setText(filterName_btnToSend);
            btnSelectInv.setText(filterName_btnSent);
            btnSelectVal.setText(filterName_btnConfirmed);
            btnSelectRif.setText(filterName_btnRefused);
        }
    }

    /**
     * Looks up cause codcau in the cloud cause table for the profile and returns "code -
     * description", or "" when codcau or mDbase is null, no row matches or the query fails. As a
     * side effect it stores caflgdis in dealersPurpose and derives hideImports from idflgnov; both
     * keep their previous values when no row is found.
     */
    public String getDescriCausale(String codcau)
    {
        String ret="";
        Cursor mCauRet = null;
        if(codcau==null) return ret;
        if(mDbase==null) return ret;
        try
        {
            mCauRet = mDbase.execQuery( mDbase.getCloudCauTable(), new String[]{"idcodcau", "iddescri","caflgdis","idflgnov"}, "idcodcau=?", new String[] {codcau}, null, null,null, mRec.get("_id"));
            if(mCauRet!=null) {
                if (mCauRet.moveToFirst()) {
                    ret = mCauRet.getString(mCauRet.getColumnIndex("idcodcau")) + " - " + mCauRet.getString(mCauRet.getColumnIndex("iddescri"));
                    dealersPurpose = mCauRet.getString(mCauRet.getColumnIndex("caflgdis"));
                    String flgnov  = mCauRet.getString(mCauRet.getColumnIndex("idflgnov"));
                    hideImports = (flgnov!=null && flgnov.equalsIgnoreCase("S"));
                }
            }
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        finally
        {
            // The cursor is closed on every path, including after an SQLException.
            if(mCauRet!=null) mCauRet.close();
        }
        return ret;
    }

/*Metodo per la gestione del click sui bottoni HOME e BACK della title bar*/

    public void gesTitleButton(){


        /* Gestisco il bottone HOME */
        UtilityClass.gesHomeButton(mContentView,getActivity(),mDbase);

        /* Gestisco il bottone di ritorno */

        UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);

    }

    /*Metodo per la selezione del click documenti*/
    public void gesSelectionButton() {
        /*Click sul bottone tutti*/
        if(btnSelectAll!=null)
        {
            btnSelectAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty state removes the ad_stato condition from the query.
                    Statocorrente ="";
                    //resetto l'indici di visualizzazione della ListView
                    dmList = 0;
                    // Every state button resets paging so the new filter starts from the top with
                    // one page of 30 rows.
                    documentNumberLimit = 30;
                    popolaDocLocali(Statocorrente);
                    btnSelectAll.setSelected(true);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);
                }
            });
        }

        if(btnSelectBoz!=null)
        {
            btnSelectBoz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Statocorrente ="B";
                    //resetto l'indici di visualizzazione della ListView
                    dmList = 0;
                    documentNumberLimit = 30;
                    popolaDocLocali(Statocorrente);
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(true);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);
                }
            });
        }
        if(btnSelectDai!=null)
        {
            btnSelectDai.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    Statocorrente ="D";
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(true);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);

                    //resetto l'indici di visualizzazione della ListView
                    dmList = 0;
                    documentNumberLimit = 30;
                    popolaDocLocali(Statocorrente);
                }
            });
        }
        if(btnSelectInv !=null)
        {
            btnSelectInv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "sent" button filters on state "P".
                    Statocorrente ="P";
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(true);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);

                    //resetto l'indici di visualizzazione della ListView
                    dmList = 0;
                    documentNumberLimit = 30;
                    popolaDocLocali(Statocorrente);
                }
            });
        }
        if(btnSelectVal!=null)
        {
            btnSelectVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statocorrente ="C";
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(true);
                    btnSelectRif.setSelected(false);

                    //resetto l'indici di visualizzazione della ListView
                    dmList = 0;
                    documentNumberLimit = 30;
                    popolaDocLocali(Statocorrente);
                }
            });
        }
        if(btnSelectRif!=null)
        {
            btnSelectRif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Statocorrente = "R";
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(true);

                    //resetto l'indici di visualizzazione della ListView
                    dmList = 0;
                    documentNumberLimit = 30;
                    popolaDocLocali(Statocorrente);
                }
            });
        }
    }

    /*Popolamento Documenti locali*/
    public void popolaDocLocali(String stato) {
        /*Creo il cursore verso i documenti*/
        String filterString = "%" + edSearch.getText().toString().trim() + "%";

        /*Interrompo il caso Dealers al livello iniziale*/
        if((custom_key != null && custom_key.equalsIgnoreCase("emsib")) && dealersAgent != null && dealersAgent.equalsIgnoreCase("D") && (dealersPurpose != null && dealersPurpose.equalsIgnoreCase("A"))){
            // Dealer flow: here the presenter loads the data instead of the local query and
            // replies through the View callbacks. Level 0 requests the agents of the current user
            // for this cause; level 1 requests the documents of agent adcodute, filtered by state
            // and search text.
            if(this.sublLevel == 0){
                presenter.loadAgentsRequest(mRec.get("utente"),mTipdoc);
            }else if(this.sublLevel == 1){
                presenter.loadDocumentByAgentRequest(adcodute,mTipdoc,stato,filterString, UtilityClass.getCustomKey(mContext));
            }
            // The dealer flow never falls through to the local query.
            return;
        }

        // One row per document. netriga sums only the lines whose adflomag is "N". total_impiva
        // sums adimpiva over all lines except those with adflomag "S" or "E". Both sums are scaled
        // by factors built from the discounts adscocl1 and adscocl2, and the tax total is also
        // scaled by one built from adscopag. addocdev is also exposed as _id for the cursor
        // adapter.
        String[] columns = new String[]{"a.addocdev as _id, a.*", "SUM(CASE a.adflomag WHEN 'N' THEN a.netriga ELSE 0 END)*(1+ a.adscocl1/100)*(1+ a.adscocl2/100) as netriga", "SUM(CASE a.adflomag WHEN 'S' THEN 0.00 ELSE CASE a.adflomag WHEN 'E' THEN 0.00 ELSE a.adimpiva END END)*(1+ a.adscocl1/100)*(1+ a.adscocl2/100) *(1+ a.adscopag/100) as total_impiva", "c.ddnomdes"};
        ArrayList<String> columnList = new ArrayList<>(Arrays.asList(columns));

        // For the "emsib" key the query also returns the number, user and insertion date of the
        // document this one refers to, taken from the joined alias d.
        if(custom_key != null && custom_key.equalsIgnoreCase("emsib")){
            columnList.add("d.addocdev as ref_addocdev");
            columnList.add("d.adcodute as ref_adcodute");
            columnList.add("d.addatins as ref_addatins");
        }
        //descrizione del cliente/fornitore relativo al documento
        columnList.add("b.andescri as account_description");

        // The account join below matches nominative accounts (antipcon "N") on adnomdev and all
        // other accounts on adcodcon, taking the account type from either adtipcon or adtipint, so
        // a document finds its account description in both cases.
        StringBuilder query = new StringBuilder("select ");

        /*Condizioni d'accesso alla select*/
        StringBuilder joinClause = new StringBuilder("doc_local a left join clifor b on (a.adtipcon = b.antipcon or a.adtipint = b.antipcon) and ((a.adcodcon = b.ancodice and b.antipcon <> 'N') or (a.adnomdev = b.ancodice and b.antipcon = 'N')) and a.itprofilo = b.itprofilo left join des_dive c on a.adtipcon = c.ddtipcon and a.adcodcon = c.ddcodice and a.adcoddes = c.ddcoddes and a.itprofilo = c.itprofilo");

        if(custom_key != null && custom_key.equalsIgnoreCase("emsib")){
            // Reference join: d holds one row per profile and serial, and a document links to it
            // only when its adserrid is non-empty and equals that serial, so documents without a
            // reference get null ref_ columns.
            joinClause.append(" left join (Select max(adserial) as adserial, max(itprofilo) as itprofilo, addocdev, adcodute, addatins From doc_local Group by itprofilo, adserial) as d  on (a.adserrid <> '' and a.adserrid = d.adserial) and a.itprofilo = d.itprofilo");
        }

        // All three LIKE placeholders receive filterString, the trimmed search text wrapped in %
        // wildcards, so "12" matches any document number, insertion date or account description
        // that contains "12". An empty search becomes "%%", which matches every non-null value.
        StringBuilder whereClause = new StringBuilder(" ( a.addocdev LIKE ? or a.addatins LIKE ? or b.andescri LIKE ? ) and a.itprofilo = ? and ");

        /*Itero le modalità di analisi della query*/
        String[] args;

        // Local copies of the static filters; the cause is mandatory, while empty or null account
        // and article codes simply drop their conditions.
        String codcau = mTipdoc;
        String codcli = mCodcon;
        String codart = mCodart;
        String flveac = mFlveac;
        String tipcon = mTipcon;

        // Without a cause or a database there is nothing to query, so the screen goes back and a
        // message dialog is shown. updateListView below then receives the current mDocLocali,
        // which it keeps open, or null, which it ignores.
        if(codcau == null || codcau.equalsIgnoreCase("") || mDbase == null){
            ((Button) mContentView.findViewById(R.id.BackBtn)).performClick();
            Button btnDialog1 = (Button)  UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, mContext.getString(R.string.txMsgNocaupredef),1,new String[]{mRes.getString(R.string.txActOk)},false).findViewById(R.id.BtnDialog1);
            btnDialog1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
                }
            });
        } else {
            // An empty state means all states. Any other value filters on ad_stato. stato must
            // not be null, because equalsIgnoreCase is called on it.
            if(stato.equalsIgnoreCase("")){

                if(codcli != null && !codcli.equalsIgnoreCase("")){
                    if(codart != null && !codart.equalsIgnoreCase("")){
                        whereClause.append("a.adflveac =? and a.adcodcau =? and a.adcodcon =? and a.adtipcon =? and a.adcodice =?");
                        // The argument order must follow the placeholders: three search patterns,
                        // the profile id, flveac, codcau, and then, when present, the account code
                        // with its type, the article and the state. For example, account "C01"
                        // with no article and state "B" gives nine values ending with codcau,
                        // "C01", tipcon, "B".
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau, codcli, tipcon, codart};
                    }else{
                        whereClause.append("a.adflveac =? and a.adcodcau =? and a.adcodcon =? and a.adtipcon =?");
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau, codcli, tipcon};
                    }
                }else{
                    if(codart != null && !codart.equalsIgnoreCase("")){
                        whereClause.append("a.adflveac =? and a.adcodcau =? and a.adcodice =?");
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau, codart};
                    }else{
                        whereClause.append("a.adflveac =? and a.adcodcau =?");
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau};
                    }
                }

            }else {
                if(codcli != null && !codcli.equalsIgnoreCase("")){
                    if(codart != null && !codart.equalsIgnoreCase("")){
                        whereClause.append("a.adflveac =? and a.adcodcau =? and a.adcodcon =? and a.adtipcon =? and a.adcodice =? and a.ad_stato =?");
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau, codcli, tipcon, codart, stato};
                    }else{
                        whereClause.append("a.adflveac =? and a.adcodcau =? and a.adcodcon =? and a.adtipcon =? and a.ad_stato =?");
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau, codcli, tipcon, stato};
                    }
                }else{
                    if(codart != null && !codart.equalsIgnoreCase("")){
                        whereClause.append("a.adflveac =? and a.adcodcau =? and a.adcodice =? and a.ad_stato =?");
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau, codart, stato};
                    }else{
                        whereClause.append("a.adflveac =? and a.adcodcau =? and a.ad_stato =?");
                        args = new String[]{filterString,filterString, filterString, mRec.get("_id"), flveac, codcau, stato};
                    }
                }
            }

            final String[] arrayColumns = columnList.toArray(new String[0]);
            if(arrayColumns != null){
                // Rows are sorted by year, newest first. Next comes the insertion date, rebuilt
                // from characters 7-10, 4-5 and 1-2 of dd/mm/yyyy text into yyyymmdd so that
                // string order matches date order. Last comes the document number, padded with
                // zeros to ten characters, so "42" becomes "0000000042" and sorts below "100".
                // LIMIT caps the rows at documentNumberLimit.
                query.append(StringUtil.join(arrayColumns, ","))
                        .append(" from ").append(joinClause)
                        .append(" where ").append(whereClause)
                        .append(" group by a.adcodese, a.adcodcau, a.addocdev order by a.adcodese desc,  substr(a.addatins,7,4) || substr(a.addatins,4,2) || substr(a.addatins,1,2) desc, substr('0000000000' || trim(a.addocdev),-10,20) desc limit ")
                        .append(documentNumberLimit);

                // This replaces mDocLocali at once; the cursor shown until now is closed in
                // updateListView after the adapter has switched.
                mDocLocali = mDbase.execQuery(query.toString(),args);
            }
        }
        // Runs on both branches, so the list is refreshed even after the missing-cause dialog.
        updateListView(mDocLocali);
    }

    /**
     * Sets the massive flag for the next sync started from this screen.
     */
    public void setMassiveSync(boolean massiva){
        mMassiva = massiva;
    }

    /**
     * Gestisce la sincronizzazione lista da Title button
     */
    public void gesOptionButton() {

        /*Handler di fine sincronizzazione: ricarica la lista documenti*/
        customHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String param1, String param2) {
                // Clearing the flag here, at the end of every "last" sync path, is what lets a new
                // sync start.
                syncInProgress = false;
                popolaDocLocali(Statocorrente);
            }
        };

        // Used only when the module version is at least 200.019: it downloads document signatures
        // after the sync and then hands over to customHandler.
        signDocHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String param1, String param2) {
                DocumentModelWS.downloadDocumentSigns(mContext, customHandler, mDbase);
            }
        };

        // Runs after sincroDocLocali; it calls execSincro and finishes through signDocHandler for
        // module versions from 200.019, otherwise directly through customHandler.
        DownloadHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String param1, String param2) {
                ExecuteParseHandler handler;
                // The module version preference is compared as a number, so versions at or above
                // 200.019 add the signature download step.
                if (UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.019){
                    handler = signDocHandler;
                } else {
                    handler = customHandler;
                }
                UtilityClass.execSincro(mContext, 10, mDbase, mMassiva, mRec, false, handler);
            }
        };

        /*Blocco Handler per avvio chiamata alla sincronizzazione documenti dopo i nominativi*/
        NominativiHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String param1, String param2) {
                // Reached after the pending nominative accounts are synced; it continues with the
                // same local document sync the no-nominatives path starts directly.
                UtilityClass.sincroDocLocali(mContext, mTipdoc ,mRec, mDbase, mMassiva, DownloadHandler, false, "", "");
            }
        };

        /*Inizio con la gestione del click sul bottone di sincronizzazione*/
        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Prende la stringa dal Resource*/
                String sinc[] = new String[]
                        {
                                getActivity().getString(R.string.txDialoSincBtnundo),
                                getActivity().getString(R.string.txDialoSincBtnall),
                                getActivity().getString(R.string.txDialoSincBtnlast)
                        };

                // The button's screen position anchors the popup, and the height passed adds the
                // navigation bar height to the button height.
                int[] Location = new int[2];
                Point point = new Point();
                btnOption.getLocationOnScreen(Location);
                point.x = Location[0];
                point.y = Location[1];
                popup = UtilityClass.createPopupDialog(mContext, sinc, getActivity().getString(R.string.txDialogSincTitle), mContentView, null, null, Location, new int[]{btnOption.getWidth(), btnOption.getHeight() + UtilityClass.altezzaNavBar }, UtilityClass.PopupDirection.BottomLeft);

                // The popup's buttons are looked up in its content view, which exists only after
                // createPopupDialog has returned.
                mPopup = popup.getContentView();
                /*Definisco la gestione delle chiamate all'interno dei bottoni*/

                btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                btnSincAll = (Button) mPopup.findViewById(R.id.BtnDialog2);
                // "All" sync runs a full documents cycle through SyncManager2; its callback closes
                // the popup, moves the list back to the top and reloads it with the current state.
                btnSincAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Taps are ignored while any sync started from this screen is still
                        // running.
                        if(syncInProgress){
                            return;
                        }

                        // The flag is set before any work starts, so a quick second tap already
                        // finds it true.
                        syncInProgress = true;

                        popup.dismiss();
                        // The shared database is handed to SyncManager2 through its companion
                        // setter before the manager is built.
                        SyncManager2.Companion.setDBase(mDbase);
                        SyncManager2 syncManager = new SyncManager2(mContext, true, SyncManager2.CycleSync.DOCUMENTS_CYCLE);
                        syncManager.setCallBack(()->{
                            if (popup != null)
                                popup.dismiss();
                            dmList = 0;
                            syncInProgress = false;
                            popolaDocLocali(Statocorrente);
                        });
                        syncManager.startSync();
                    }
                });

                btnSincLast = (Button) mPopup.findViewById(R.id.BtnDialog3);
                btnSincLast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(syncInProgress){
                            return;
                        }

                        syncInProgress = true;

                        // "Last" sync is non-massive. Module checks run first. Pending nominative
                        // accounts are then synced before the documents when the tentative-sales
                        // module is active; otherwise the document sync starts directly. Both
                        // paths end in DownloadHandler.
                        mMassiva = false;
                        UtilityClass.checkModules(mContext, mRec, mDbase, false);
                        popup.dismiss();

                        /*Blocco if per i nominativi da scaricare per tenti solo se è il modulo dainv*/
                        if (mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
                            UtilityClass.sincroNominativi(mContext, getNominativiDainv(), NominativiHandler, mRec, mDbase);
                        } else {
                            UtilityClass.sincroDocLocali(mContext, mTipdoc, mRec, mDbase, mMassiva, DownloadHandler, false, "", "");
                        }
                    }
                });
            }
        });

    }

    /**
     * Returns pending ("D") nominative accounts ("N") of the current profile with their
     * destinations of the same profile, if any.
     */
    public Cursor getNominativiDainv() {
        // Literals are quoted with DatabaseUtils.sqlEscapeString instead of being bound. The
        // destination join carries its own profile condition, so an account without a destination
        // still appears with null destination columns.
        String query = "Select *, clifor.nocodcon as CLICODCON,clifor.noflgsed as CLINOFLGSED  from clifor LEFT OUTER JOIN des_dive ON clifor.ancodice = des_dive.ddcodice AND clifor.antipcon = des_dive.ddtipcon AND clifor.notipnom = des_dive.notipnom AND des_dive.itprofilo = " + DatabaseUtils.sqlEscapeString(mRec.get("_id")) + " WHERE clifor.antipcon = " + DatabaseUtils.sqlEscapeString("N") +
                " AND clifor.itprofilo = " + DatabaseUtils.sqlEscapeString(mRec.get("_id")) + " AND clifor.no_stato = " + DatabaseUtils.sqlEscapeString("D");
        return mDbase.execQuery(query);
    }

    /*Cancella il documento locale e aggiorna il numeratore della causale*/
    public void deleteDoc(String docdev, String codcau, String codese, String itprof, String adserrid, DatabaseHelper mDbase){
        // Reads the highest numeric document number for this cause, year and profile before the
        // delete, so it can be compared with docdev afterwards to decide whether the cause
        // numbering must move back.
        int curMaxNum=0;
        String query = "Select MAX(CAST(addocdev as int )) as addocdev from doc_local WHERE adcodcau = " + DatabaseUtils.sqlEscapeString(codcau) + " AND adcodese = " + DatabaseUtils.sqlEscapeString(codese) + " AND itprofilo = " + DatabaseUtils.sqlEscapeString(itprof);
        Cursor mCursor = mDbase.execQuery(query);

        if (mCursor.moveToFirst()) {
            try{
                curMaxNum = mCursor.getInt(mCursor.getColumnIndex("addocdev"));
            }catch (NumberFormatException e){
                curMaxNum=0;
            }
        }
        mCursor.close();

        String whereclause = "addocdev =? AND adcodcau =? AND adcodese =?";
        // Rows are removed by number, cause and year within profile itprof.
        int deleted_doc =  mDbase.delete(mDbase.getDocLocaliTable(), whereclause, new String[]{docdev, codcau, codese}, itprof);

        int deleted_sign;
        if (UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.019) {
            deleted_sign = mDbase.delete(mDbase.getDoc_signTable(), "addocdev =? AND adcodcau =? AND adcodese =? AND adcodute = ? ", new String[]{docdev, codcau, codese, mRec.get("utente")}, itprof);
        } else {
            // Below module version 200.019 no signature table is touched, and the value 99 keeps
            // the failure check below from firing.
            deleted_sign = 99;
        }

        // Uses the static helper explicitly, because the mDbase parameter shadows it inside this
        // method.
        SQLiteDatabase database = DocLocaliFragment.mDbase.getWritableDatabase();
        ContentValues cv  = new ContentValues();
        cv.put("ad_stato","P");
        // A document that referred to another one through adserrid puts that referenced document,
        // found by adserial, back to state "P".
        if(adserrid!=null && !adserrid.isEmpty()) {
            database.update("doc_local", cv, "adserial =? and itprofilo =?", new String[]{adserrid, mRec.get("_id")});
        }

        // docdev must be numeric text because it is parsed here. For example, if numbers 1 to 5
        // exist and 5 is deleted, the recount finds 4 and the cause numerator becomes 4; deleting
        // 3 instead leaves the numerator unchanged.
        if(curMaxNum ==Integer.parseInt(docdev)){
            query = "Select MAX(CAST(addocdev as int )) as addocdev from doc_local WHERE adcodcau = " + DatabaseUtils.sqlEscapeString(codcau) + " AND adcodese = " + DatabaseUtils.sqlEscapeString(codese) + " AND itprofilo = " + DatabaseUtils.sqlEscapeString(itprof);
            mCursor = mDbase.execQuery(query);

            int newMaxNum = 0;
            if (mCursor.moveToFirst()){
                try{
                    newMaxNum = mCursor.getInt(mCursor.getColumnIndex("addocdev"));
                }catch (NumberFormatException e){
                    newMaxNum = 0;
                }
            }
            mCursor.close();

            // The numerator row is chosen by the instance fields mTipdoc and mCatdoc, not by the
            // codcau argument.
            String updateSql = "Update cloudcau set iddocdev = " + String.valueOf(newMaxNum) +
                    " where idcodcau = " + DatabaseUtils.sqlEscapeString(String.valueOf(mTipdoc)) + " AND idcladoc = " + DatabaseUtils.sqlEscapeString(String.valueOf(mCatdoc)) + " AND itprofilo = " + mRec.get("_id");
            DocLocaliFragment.mDbase.execSQL(updateSql);
        }
        // After the detail view closes, the list is reloaded through the fragment registered under
        // tag "DocLocaliFragment", which may be a different instance from this one.
        UtilityClass.callCloseDetail(mContext);

        DocLocaliFragment myFragment = (DocLocaliFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
        myFragment.popolaDocLocali(myFragment.Statocorrente);
        String ret = "";
        // Only a -1 from either delete counts as a failure; deleting zero rows is still reported
        // as success.
        if (deleted_doc != -1 && deleted_sign != -1){
            ret = mContext.getString(R.string.deleted_document_label, docdev);
        }else{
            ret = mContext.getString(R.string.error_deleted_document_label);
        }
        UtilityClass.callAlertSnackbarNoAction(mContentView, ret, mContext);
    }

    /*Controllo se il documento è cancellabile e chiedo conferma*/
    public void cancellaDocumento(String adserrid){
        // Deletable by default. A row with a state is deletable only in "B" or "D"; a row without
        // one is checked by UtilityClass.checkForDelete against its number, cause, year and
        // profile.
        boolean cancellabile = true;
        Button btnConferma;
        Button btnAnnulla;
        View cancellaDialog;

        String stato = null;
        // Reads the row the shared cursor currently points at, so mDocLocali must already sit on
        // the chosen document.
        if(mDocLocali != null) {
            stato = DatabaseHelper.getFieldValue(mDocLocali.getColumnIndex("ad_stato"), mDocLocali);
        }
        if(stato != null && !stato.isEmpty()) {
            cancellabile = stato.equals("B") || stato.equals("D");
        }
        else{
            String codice = mDocLocali.getString(mDocLocali.getColumnIndex("addocdev"));
            String codcau = mTipdoc;
            String esercizio = mDocLocali.getString(mDocLocali.getColumnIndex("adcodese"));
            cancellabile = UtilityClass.checkForDelete(codice, codcau, esercizio, mRec.get("_id"), mDbase);
        }

        if(cancellabile){
            // Confirming calls deleteDoc with values read from the cursor at that moment, then
            // dismisses the dialog found by its tag.
            cancellaDialog = UtilityClass.createGenericDialog(this.mContext, null, R.layout.genericdialog_layout, mRes.getString(R.string.txMessageDeleteDoc, mDocLocali.getString(mDocLocali.getColumnIndex("addocdev"))),2,new String[]{mRes.getString(R.string.txEnddocYes), mRes.getString(R.string.txEnddocNo)},false);
            btnConferma = (Button) cancellaDialog.findViewById(R.id.BtnDialog1);
            btnConferma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDoc(mDocLocali.getString(mDocLocali.getColumnIndex("addocdev")), mTipdoc, mDocLocali.getString(mDocLocali.getColumnIndex("adcodese")), mRec.get("_id"), adserrid, mDbase);
                    DialogFragment myFragment = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    myFragment.dismiss();
                }
            });
            btnAnnulla = (Button) cancellaDialog.findViewById(R.id.BtnDialog2);
            btnAnnulla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment myFragment = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    myFragment.dismiss();
                }
            });
        }else {
            DialogFragment myFragment = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
            cancellaDialog = UtilityClass.createGenericDialog(this.mContext, null, R.layout.genericdialogsingbtn_layout, mRes.getString(R.string.txMessageDialogDocNotDel),1,new String[]{mRes.getString(R.string.txActOk)},false);
            btnConferma = (Button) cancellaDialog.findViewById(R.id.BtnDialog1);
            btnConferma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment myFragment = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    myFragment.dismiss();
                }
            });
        }
    }

    /**
     * Builds a new adapter over data on every call instead of swapping the cursor, then closes the
     * previous adapter's cursor unless it is the same object; a null cursor leaves the list
     * unchanged. After a state change the old cursor is closed, and when popolaDocLocali passes
     * the current cursor again it stays open.
     */
    @Override
    public void updateListView(Cursor data) {
        if(data!=null) {
            Cursor oldCursor = mDocAdapter != null ? mDocAdapter.getCursor() : null;
            mDocLocali = data;
            mDocAdapter = new DocLocaliCursorAdapter(mContext, mDocLocali, mDbase);
            mDocAdapter.setCustomArguments(custom_key, dealersAgent, hideImports);

            mListDoc.setAdapter(mDocAdapter);
            // The old cursor is closed only after setAdapter, so the list never binds rows from a
            // closed cursor.
            if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) oldCursor.close();

            // Restores the position saved by the scroll handler, or the top after a filter change.
            mListDoc.setSelection(this.dmList);
            mDocAdapter.notifyDataSetChanged();

            mListDoc.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            mListDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opening a document uses the cursor captured when this listener was set,
                    // which is the one the adapter shows.
                    DocumentLocalModel docModel = DocumentModelDB.compileDocumentFields(data, position, mDbase, UtilityClass.getIDProfilo(mContext));
                    String cliente = "";
                    String CODDES = "";
                    // For "emsib", the account code passed on is adnomdev for nominative documents
                    // (adtipint "N") and adcodcon otherwise, with "" for null. Its nocoddes
                    // destination code is then looked up in clifor with the same type.
                    if(custom_key != null && custom_key.equalsIgnoreCase("emsib") && docModel != null) {
                        cliente = docModel.getAdnomdev();
                        String codcliforn = docModel.getAdcodcon();
                        String tipoperdes = docModel.getAdtipint();
                        if (tipoperdes != null && tipoperdes.equalsIgnoreCase("N")) {
                            if(cliente == null) cliente = "";
                        } else {
                            if (codcliforn != null) cliente = codcliforn;
                            else cliente = "";
                        }
                        String query = "Select nocoddes from clifor where itprofilo = ? AND ancodice = ? AND (antipcon = ?)";
                        Cursor nocodes = mDbase.execQuery(query, new String[]{String.valueOf(UtilityClass.getIDProfilo(mContext)), String.valueOf(cliente), String.valueOf(tipoperdes)});

                        if (nocodes != null && nocodes.moveToFirst()){
                            int codice = nocodes.getColumnIndex("nocoddes");
                            if(codice != -1) CODDES = nocodes.getString(codice);
                        }
                        if (nocodes != null) nocodes.close();
                    }
                    // Opens the detail with the dealer settings, so the detail screen receives the
                    // same custom rules.
                    UtilityClass.callDocumentDetail(mContext, docModel, mFlveac, mCodnot, custom_key, dealersAgent, dealersPurpose, true, mDbase, cliente, CODDES);
                }
            });

            mListDoc.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Moving the adapter's cursor also moves mDocLocali, the same object, which
                    // checkForDeleteDocumentResponse reads later.
                    Cursor cursor = mDocAdapter.getCursor();
                    if (cursor.moveToPosition(position)) {
                        currentADSERRID = cursor.getString(cursor.getColumnIndex("adserrid"));
                        if(documentDeviceMasterPresenter != null) {
                            // The presenter decides whether the document can be deleted and
                            // answers through checkForDeleteDocumentResponse.
                            documentDeviceMasterPresenter.checkForDeleteDocumentRequest(cursor,mContext);
                        }
                    }
                    return true;
                }
            });

            mListDoc.setOnScrollListener(new AbsListView.OnScrollListener() {@Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // Paging: firstVisible + 1 + visibleCount exceeds totalCount once the last row
                    // is on screen, and a limit no greater than the total means the last page came
                    // back full. For example, 30 rows with rows 25 to 29 visible give 25+1+5 = 31
                    // > 30 and 30 <= 30, so the limit becomes 60 and the list reloads at row 30.
                    // If that reload returns 45 rows, 60 <= 45 fails and paging stops.
                    if(i+1+i1>i2&&DocLocaliFragment.this.documentNumberLimit<=i2){
                        DocLocaliFragment.this.dmList=i2;
                        DocLocaliFragment.this.documentNumberLimit+=30;
                        DocLocaliFragment.this.popolaDocLocali(DocLocaliFragment.this.Statocorrente);

                    }
                }
            }
            );
        }
    }

    /**
     * Shows the agent codes with a first entry for the user's own orders, inserted into the list
     * passed in. A tap opens a new instance at sub level 1 for the chosen agent, and the first
     * entry or a null code uses the current user.
     */
    @Override
    public void updateAgentListView(List<String> dataList) {
        dataList.add(0, "I miei ordini");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, dataList);
        mListDoc.setAdapter(arrayAdapter);
        mListDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String codiceAgente = dataList.get(position);

                if(codiceAgente == null || position == 0) codiceAgente = mRec.get("utente");

                UtilityClass.callDocLocaliFragment(mContext, mFlveac, mTipcon, mCodcon, mCodart, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase,1, codiceAgente);
            }
        });
    }

    /**
     * Behaves exactly like updateAgentListView, including adding the first entry to the passed
     * list.
     */
    @Override
    public void loadAgentsResponse(List<String> dataList) {
        dataList.add(0, "I miei ordini");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, dataList);
        mListDoc.setAdapter(arrayAdapter);
        mListDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String codiceAgente = dataList.get(position);

                if(codiceAgente == null || position == 0) codiceAgente = mRec.get("utente");

                UtilityClass.callDocLocaliFragment(mContext, mFlveac, mTipcon, mCodcon, mCodart, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase,1, codiceAgente);
            }
        });
    }

    /**
     * On error, shows the second value of result entry 3 in an alert. Otherwise it asks for
     * confirmation and, on confirm, asks the presenter to delete the row mDocLocali points at,
     * passing its number, cause, year and reference serial plus the module version read from
     * preferences.
     */
    @Override
    public void checkForDeleteDocumentResponse(MobiResult result) {

        if(result.getErrorFound()){
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), result.getResult(3).getSecond().toString() , mContext);
        }else{
            new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(android.R.string.dialog_alert_title))
                    .setMessage(mContext.getString(R.string.txMessageDeleteDoc, mDocLocali.getString(mDocLocali.getColumnIndex("addocdev"))))
                    .setNegativeButton(mContext.getString(R.string.cancel_label), null)
                    .setPositiveButton(mContext.getString(R.string.txInssingBtnConferma), (dialog, which) -> {
                        if(documentDeviceMasterPresenter != null) {
                            documentDeviceMasterPresenter.deleteDocumentRequest(
                                    DatabaseHelper.getFieldValue(mDocLocali.getColumnIndex("addocdev"), mDocLocali),
                                    DatabaseHelper.getFieldValue(mDocLocali.getColumnIndex("adcodcau"), mDocLocali),
                                    DatabaseHelper.getFieldValue(mDocLocali.getColumnIndex("adcodese"), mDocLocali),
                                    DatabaseHelper.getFieldValue(mDocLocali.getColumnIndex("adserrid"), mDocLocali),
                                    UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)));
                        }
                    })
                    .show();

        }
    }

    /**
     * Closes the detail and reloads the list registered under tag "DocLocaliFragment" if it
     * exists. It then shows a snackbar whose text depends on result.getErrorFound(), using the
     * second value of result entry 3 as the document number in the deleted-document message.
     */
    @Override
    public void deleteDocumentResponse(MobiResult result) {
        UtilityClass.callCloseDetail(mContext);

        DocLocaliFragment myFragment = (DocLocaliFragment)((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
        if(myFragment != null) {
            myFragment.popolaDocLocali(myFragment.Statocorrente);
        }
        String ret;
        if (result.getErrorFound()){
            ret = mContext.getString(R.string.deleted_document_label, result.getResult(3).component2());
        }else{
            ret = mContext.getString(R.string.error_deleted_document_label);
        }
        UtilityClass.callAlertSnackbarNoAction(mContentView, ret, mContext);
    }
}
