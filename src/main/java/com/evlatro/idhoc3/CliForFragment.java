/*
 * Shows a paged, filterable list of customer or supplier accounts, together with records whose
 * antipcon is N, read from the local database, optionally preceded by a list of agents to choose
 * from. newInstance stores its arguments in static fields, and onCreate and onCreateView then pick
 * the mode from the sub_level argument, the group_account_by_agent preference and the sender name.
 * In agent mode loadAgents fills the list from a background task; otherwise a click on the "all"
 * state button triggers popolaClifor, which runs the SQL that buildQuerySql assembles from the
 * state buttons, search text, stored order and search mode, and the row limit load. Tapping a row
 * either opens a detail screen or, when the sender is NewDocFragment or IncassiDetFragment, hands
 * a Record of the chosen row to the hosting activity. The sync popups and deletion both reload the
 * list once they finish.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.account.repository.AccountModelDB;
import com.evlatro.idhoc3.adapter.CliforCursorAdapter;
import com.evlatro.idhoc3.document.DocumentDB;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;
import com.evlatro.idhoc3.sync.SyncManager;
import com.evlatro.idhoc3.sync2.SyncManager2;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most state lives in view fields that onCreateView binds, so every method below other than
 * newInstance assumes onCreateView has already run with a non-null container.
 */
public class CliForFragment extends Fragment {

    /**
     * Sub-level values: callCliForFragment receives ACCOUNTS when an agent is tapped, and onCreate
     * reads the value back into mSubLevel through the sub_level argument.
     */
    public static final int AGENTS = 0;
    public static final int ACCOUNTS = 1;

    /**
     * Passed to UtilityClass.setParentCloseDetail and gesBackButton. Nothing in this class ever
     * changes it from true.
     */
    boolean mCloseDetail = true;
    /**
     * Cursor currently bound to the list. popolaClifor replaces it on each reload and closes the
     * previous one only after the new adapter has been attached.
     */
    Cursor mClifor = null;
    PopupWindow popup;
    Button btnSelectAll;
    Button btnSelectBoz;
    Button btnSelectDai;
    Button btnSelectVal;
    Button btnSelectRif;
    /**
     * Read only by buildQuerySql. When it equals D (in new-document mode with the matching
     * customkey), the result is narrowed to the agent's own account, or rows with antipcon N are
     * dropped.
     */
    public String flagCausaleAgenteDistributore;


    View mPopup;
    Button btnTipSearch;
    Button btnTipsearchContiene;
    Button btnTipsearchInizia;
    Button btnTipsearchTermina;
    Button btnTipsearchUguale;
    ImageButton btnAddNom;
    private LinearLayout header;
    private LinearLayout footer;
    Button btnUndo;
    Button btnSincro;
    Button btnSincLast;
    Button btnSincAll;
    Button btnOrdina;
    Button btnOrdcodasc;
    Button btnOrdcoddesc;
    Button btnOrdragsocasc;
    Button btnOrdragsocdesc;
    Button btnOrdlocaliasc;
    Button btnOrdlocalidesc;
    Button mButtonLoadMore;
    Button mButtonLoadFromVoice;

    /**
     * The search box. Its text feeds buildQuerySql, and a long press on it starts voice input.
     */
    EditTextWithCancel edSearch;
    /**
     * Preference names for the stored sort order (KEY) and search mode (KEYSEARCH). onCreateView
     * sets them to the ordcli/searchcli pair for mTipcon C and the ordfor/searchfor pair for F;
     * for any other value they stay empty.
     */
    String KEY = "";
    String KEYSEARCH = "";
    Button btnSelectInv;
    ListView mListClifor;
    /**
     * Set to CLIENTIPOSITION or FORNIPOSITION from mTipcon. inviaNominativi uses it to choose the
     * SyncManager cycle.
     */
    int mPosition;
    /**
     * These are static, so each newInstance call overwrites them and every instance of the
     * fragment reads whatever the most recent call stored.
     */
    static String mTitle;
    static String mBckText;
    static String mCatdoc;
    static String mTipdoc;
    static String mCodcon;
    static String mTipcon;
    static String mFlveac;
    static String mCodnot;
    private static String mSender;
    private static String mFlgNominativi;
    private static String mCodAge;
    private static String mCodUte;
    private Button btnHome;
    private Button btnBack;
    /**
     * Row limit appended to the query as "limit load". It starts at 50 and grows by increment (50)
     * each time the load-more footer is clicked or the user scrolls near the end, so the query
     * asks for 50, then 100, then 150 rows, and so on.
     */
    int load = 50;
    int increment = 50;
    /**
     * List count captured before a paging reload. popolaClifor then calls setSelection(dimList -
     * 1) so the view stays near the rows the user had reached. Resetting it to 0 keeps a fresh
     * filter from jumping to an old position.
     */
    int dimList;
    boolean isFirst = true;
    /**
     * gestione delle bozze, invii ecc...quando si seleziona il cliente o il fornitore
     */
    private boolean fromNewDoc = false;
    /**
     * Set in onCreateView from mSender. Either flag switches the fragment into picker mode: the
     * header is hidden, the two bottom buttons are swapped, and a row tap forwards data to the
     * listener instead of opening a detail screen.
     */
    private boolean fromNewInc = false;
    /**
     * Contesto
     */
    Context mContext;
    /**
     * Static handle to the database. The static LoadTask uses it too, which is possible only
     * because the field is static.
     */
    static DatabaseHelper mDbase;
    /**
     * Cursor of records that inviaNominativi hands to UtilityClass.sincroNominativi.
     */
    Cursor mNominativiInv;
    Record mRec;
    Record mModules; // Moduli
    Resources mRes;

    /**
     * Request code that connects promptSpeechInput with the result check in onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    public static CliForFragment newInstance(String pFlveac,
                                             String pTipcon,
                                             String pCodcon,
                                             String pCodnot,
                                             String pCatdoc,
                                             String pTipdoc,
                                             String pTitle,
                                             String pBckText,
                                             DatabaseHelper pDbase,
                                             String pFlgNominativi
            ,String sender, int pSubLevel, String pCodAge, String pCodUte) {
        // Only sub_level travels in the Bundle; every other parameter goes into a static field.
        Bundle args = new Bundle();
        CliForFragment fragment = new CliForFragment();
        args.putInt("sub_level",pSubLevel);
        fragment.setArguments(args);
        mTitle = pTitle;
        mBckText = pBckText;
        mDbase = pDbase;
        mCatdoc = pCatdoc;
        mTipdoc = pTipdoc;
        mCodcon = pCodcon;
        mTipcon = pTipcon;
        mFlveac = pFlveac;
        mCodnot = pCodnot;
        mSender = sender;
        mFlgNominativi = pFlgNominativi;
        mCodAge = pCodAge;
        mCodUte = pCodUte;


        return fragment;
    }
    private String accountGroupPreference = null;
    private String customkey;
    private String dealersAgent;
    private View mContentView;
    private ReasonProfileModel cloudProperties;

    /**
     * cloudProperties is set from outside. Its catarget adds a LIKE filter in buildQuerySql, and
     * the object is passed on to the detail fragment.
     */
    public ReasonProfileModel getCloudProperties() {
        return cloudProperties;
    }

    public void setCloudProperties(ReasonProfileModel cloudProperties) {
        this.cloudProperties = cloudProperties;
    }

    /**
     * Callbacks chained by inviaNominativi: sincroNominativi calls writeHandler, writeHandler
     * starts execSincro with sendHandler, and sendHandler runs a SyncManager cycle. writeDbHandler
     * and refreshHandler are not assigned anywhere in this class.
     */
    private ExecuteParseHandler sendHandler;
    private ExecuteParseHandler writeHandler;
    private ExecuteParseHandler writeDbHandler;
    private int mSubLevel = 0; // 0 -> agenti | 1 -> clienti/fornitori
    private ExecuteParseHandler refreshHandler;
    /**
     * Assigned only in picker mode by casting the context, so the hosting activity must implement
     * OnEventFromInsideInterceptor or the cast throws ClassCastException.
     */
    private FragmentVisualizer.OnEventFromInsideInterceptor listener;
    /**
     * Parallel lists filled by loadAgents: the item at index i of agentsDescription labels the
     * Record at index i of agentsList, and the item click handler relies on that alignment.
     */
    private List<Record> agentsList;
    private List<String> agentsDescription;
    /**
     * True when the group_account_by_agent preference is S, case-insensitive. Combined with
     * mSubLevel 0, it selects agent mode; in every other combination accounts are listed directly.
     */
    private boolean filterByAgent;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            // Missing arguments leave mSubLevel at 0. With filterByAgent true, that means agent
            // mode.
            mSubLevel = arguments.getInt("sub_level");
        }
        // The context is taken here, before onCreateView, because the preference lookups below
        // already need it.
        mContext = getActivity();
        accountGroupPreference = UtilityClass.getPreferenceSel(mContext, "group_account_by_agent");
        filterByAgent = accountGroupPreference != null && accountGroupPreference.equalsIgnoreCase("S");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null container gives no view at all, and none of the field set-up below runs in that
        // case.
        if (container == null){ return null;}
        mRec = UtilityClass.getProfilePreferences(mContext);
        Activity activity = getActivity();
        mRes = activity.getResources();
        // mRec holds the profile preferences (its _id is the profile id used throughout the
        // queries). mModules tells which modules are active for that profile.
        mModules = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

        mContentView = inflater.inflate(R.layout.clifor_fragment, container, false);
        customkey = UtilityClass.getPreferenceSel(mContext, "customkey");
        dealersAgent = UtilityClass.getPreferenceSel(mContext,"idflgdis");
        // The sender name decides picker mode. Only the exact names NewDocFragment and
        // IncassiDetFragment, compared case-insensitively, turn it on.
        fromNewDoc = mSender != null && mSender.equalsIgnoreCase("NewDocFragment");
        fromNewInc = mSender != null && mSender.equalsIgnoreCase("IncassiDetFragment");
        btnSelectAll = mContentView.findViewById(R.id.ButnStatoAll);
        btnSelectBoz = mContentView.findViewById(R.id.ButnStatoBoz);
        btnSelectDai = mContentView.findViewById(R.id.ButnStatoDainv);
        // In picker mode the sent-state button is taken from a different view id (ButnStatoInvDx).
        // That view is then made visible and used like the normal one.
        btnSelectInv = mContentView.findViewById(fromNewDoc || fromNewInc ? R.id.ButnStatoInvDx : R.id.ButnStatoInv);
        btnSelectVal = mContentView.findViewById(R.id.ButnStatoVal);
        btnSelectRif = mContentView.findViewById(R.id.ButnStatoRif);
        if (btnSelectInv != null) {
            btnSelectInv.setVisibility(View.VISIBLE);
        }
        // The load-more button is created in code rather than in the layout. popolaClifor attaches
        // it as a list footer only when the last query filled the whole limit.
        mButtonLoadMore = new Button(mContext);
        mButtonLoadMore.setText("Carica altri...");
        mButtonLoadMore.setBackgroundColor(mRes.getColor(R.color.white));
        mButtonLoadMore.setTextColor(mRes.getColor(R.color.blueb));

        mButtonLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raise the limit and remember how many items the list had before reloading;
                // ListView.getCount includes the footer. With 50 rows plus the footer, dimList
                // becomes 51 and setSelection(50) lands on the first newly loaded row.
                load = load + increment;
                dimList = mListClifor.getCount();
                popolaClifor();
            }
        });


        mListClifor = mContentView.findViewById(R.id.CliforList);
        mListClifor.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListClifor.setEmptyView(mContentView.findViewById(android.R.id.empty));
        btnTipSearch = mContentView.findViewById(R.id.BtnTipoSearch);
        // Never added to the layout. onActivityResult clicks it in code so that a recognised
        // phrase reloads the list right away.
        mButtonLoadFromVoice = new Button(mContext);
        mButtonLoadFromVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popolaClifor();
            }
        });
        edSearch = mContentView.findViewById(R.id.EdTopSearch);
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final EditTextWithCancel et = edSearch;
                // A touch whose x falls within the close icon's width from the right edge, inside
                // the padding, clears the text. Returning false lets the touch continue to the
                // normal EditText handling.
                if (event.getX() > et.getWidth() - et.getPaddingRight()- edSearch.imgCloseButton.getIntrinsicWidth()) {
                    et.setText("");
                }
                return false;
            }
        });

        // Debounces typing. Every change cancels the pending search, and afterTextChanged re-posts
        // it with a 1000 ms delay, so typing "abc" quickly produces a single query one second
        // after the last key.
        TextWatcher textWatcher = new TextWatcher() {
            final Handler handler = new Handler();
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //called while the text is changing
                if (handler != null) {
                    handler.removeCallbacks(delaySearch);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.postDelayed(delaySearch,1000);
            }

            Runnable delaySearch = new Runnable(){
                @Override
                public void run() {

                    // The delayed search also checks the mode, so in agent mode typing never
                    // replaces the agent list with accounts.
                    if(mSubLevel == 1 || !filterByAgent){
                        popolaClifor();
                    }
                }
            };
        };
        // In agent mode the search box is disabled and gets no listeners. The state, search and
        // order buttons are likewise left without handlers, so the agent list cannot be filtered.
        if(edSearch != null && mSubLevel == 0 && filterByAgent){
            edSearch.setEnabled(false);
        }
        if(edSearch != null && (mSubLevel == 1 || !filterByAgent)){
            edSearch.setEnabled(true);
            edSearch.addTextChangedListener(textWatcher);
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                    // The IME search key reloads at once without waiting for the debounce.
                    // Returning false leaves the default action handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        popolaClifor();
                    }
                    return false;
                }
            });
        }

        // Each state button marks itself selected and clears the other five, resets dimList and
        // reloads. buildQuerySql reads the selected button to choose the no_stato filter: B, D, P,
        // C or R, or the "all" set when btnSelectAll is selected.
        if(btnSelectAll !=null && (mSubLevel == 1 || !filterByAgent)){
            btnSelectAll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnSelectAll.setSelected(true);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);
                    resetDimList();
                    popolaClifor();

                }
            });

        }

        if (btnSelectBoz!=null && (mSubLevel == 1 || !filterByAgent)) {
            // Picker mode shows the full state labels, while the standalone list uses the acronym
            // strings. The same choice is repeated for every state button below.
            if(fromNewInc || fromNewDoc){
                btnSelectBoz.setText(mContext.getString(R.string.txBtnBozze).toUpperCase());
            }else{
                btnSelectBoz.setText(mContext.getString(R.string.draft_acronym).toUpperCase());
            }
            btnSelectBoz.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(true);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);
                    resetDimList();
                    popolaClifor();

                }
            });
        }

        if (btnSelectDai!=null && (mSubLevel == 1 || !filterByAgent)) {
            if(fromNewInc || fromNewDoc){
                btnSelectDai.setText(mContext.getString(R.string.txBtnInviare).toUpperCase());
            }else{
                btnSelectDai.setText(mContext.getString(R.string.to_send_acronym).toUpperCase());
            }
            btnSelectDai.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(true);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);
                    resetDimList();
                    popolaClifor();

                }
            });
        }
        if (btnSelectInv!=null && (mSubLevel == 1 || !filterByAgent)) {
            if(fromNewInc || fromNewDoc){
                btnSelectInv.setText(mContext.getString(R.string.txBtnInviati).toUpperCase());
            }else{
                btnSelectInv.setText(mContext.getString(R.string.sent_acronym).toUpperCase());
            }

            btnSelectInv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(true);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(false);
                    resetDimList();
                    popolaClifor();

                }
            });
        }
        if (btnSelectVal!=null && (mSubLevel == 1 || !filterByAgent)) {

            if(fromNewInc || fromNewDoc){
                btnSelectVal.setText(mContext.getString(R.string.txBtnValidati).toUpperCase());
            }else{
                btnSelectVal.setText(mContext.getString(R.string.confirmed_acronym).toUpperCase());
            }

            btnSelectVal.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(true);
                    btnSelectRif.setSelected(false);
                    resetDimList();
                    popolaClifor();

                }
            });
        }
        if (btnSelectRif!=null && (mSubLevel == 1 || !filterByAgent)) {
            if(fromNewInc || fromNewDoc){
                btnSelectRif.setText(mContext.getString(R.string.txBtnRifiutati).toUpperCase());
            }else{
                btnSelectRif.setText(mContext.getString(R.string.refused_acronym).toUpperCase());
            }
            btnSelectRif.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnSelectAll.setSelected(false);
                    btnSelectBoz.setSelected(false);
                    btnSelectDai.setSelected(false);
                    btnSelectInv.setSelected(false);
                    btnSelectVal.setSelected(false);
                    btnSelectRif.setSelected(true);
                    resetDimList();
                    popolaClifor();

                }
            });
        }
        if (edSearch != null && (mSubLevel == 1 || !filterByAgent)) {

            edSearch.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    promptSpeechInput();
                    return false;
                }
            });
        }

        // A tipcon of C selects the ordcli and searchcli preference keys, and F, checked next,
        // selects ordfor and searchfor. Any other tipcon leaves both keys empty.
        if (mTipcon != null) {
            if (mTipcon.equalsIgnoreCase("C")) {
                mPosition = UtilityClass.CLIENTIPOSITION;
                KEY = "ordcli";
                KEYSEARCH = "searchcli";
            }
        }

        if (mTipcon != null) {
            if (mTipcon.equalsIgnoreCase("F")) {
                mPosition = UtilityClass.FORNIPOSITION;
                KEY = "ordfor";
                KEYSEARCH = "searchfor";
            }
        }

        header = mContentView.findViewById(R.id.CliforTopBar);
        footer = mContentView.findViewById(R.id.CliforBotBar);


        btnAddNom =  mContentView.findViewById(R.id.BtnCliAddNom);
        // The add button is shown only when the profile's nominativi module is marked active. It
        // opens the add fragment with the current tipcon, customkey and dealer flag.
        if(mModules != null && mModules.get("nominativi").equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            if(btnAddNom != null){
                btnAddNom.setVisibility(View.VISIBLE);
                btnAddNom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilityClass.callAddNominativoFragment(mContext, mTipcon, "", "L", customkey, dealersAgent, mDbase);
                    }
                });
            }

        }else{
            if(btnAddNom != null ){
                btnAddNom.setVisibility(View.GONE);
            }

        }
        // Standalone mode binds the sync and order buttons to their own view ids and wires up the
        // title bar and the sync popup.
        if(!fromNewInc && !fromNewDoc) {


            btnSincro = mContentView.findViewById(R.id.BtnCliforSync);
            btnOrdina = mContentView.findViewById(R.id.BtnCliforOrder);
            UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);

            UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
            UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));

            gesTitleButton();
            gesSincroButton();
        }else {
            // Picker mode hides the header and assigns the two bottom views crosswise: btnOrdina
            // uses the BtnCliforSync view, and btnSincro uses the BtnCliforOrder view, which is
            // then hidden. The remaining visible button therefore opens the order popup.
            header.setVisibility(View.GONE);
            View btnHome = mContentView.findViewById(R.id.HomeBtn);
            btnHome.setVisibility(View.INVISIBLE);
            btnOrdina = mContentView.findViewById(R.id.BtnCliforSync);
            btnSincro = mContentView.findViewById(R.id.BtnCliforOrder);
            // The validated and refused filters are removed in picker mode, leaving all, draft,
            // to-send and sent.
            btnSelectRif.setVisibility(View.GONE);
            btnSelectVal.setVisibility(View.GONE);
            btnSincro.setVisibility(View.GONE);
            UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));
            btnBack = mContentView.findViewById(R.id.BackBtn);
            UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", getString(R.string.txFilterClose));
            UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", getString(R.string.title_customer_search));
            listener = (FragmentVisualizer.OnEventFromInsideInterceptor) mContext;
        }

        UtilityClass.setSearchButtonLabel(btnTipSearch, mRec.get(KEYSEARCH));
        // The order and search-mode popups are wired only when accounts are listed. In agent mode
        // both buttons show their label but do nothing.
        if(mSubLevel == 1 || !filterByAgent){
            gesOrderButton();
            gesSearchButton();
        }


//  imposto il parametro indicante se l fragment è stato chiuso
        UtilityClass.setParentCloseDetail(mContext, mCloseDetail);
        // Initial load. In agent mode the agents are fetched in the background. Otherwise clicking
        // "all" selects that filter and calls popolaClifor through its listener.
        if(mSubLevel == 0 && filterByAgent){
            loadAgents();
        }else if(mSubLevel == 1 || !filterByAgent){
            btnSelectAll.performClick();
        }

        // Applies the system-bar insets as top and bottom margins of the root view and consumes
        // them, so child views do not pad for the bars a second time.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;

            v.setLayoutParams(mlp);

            return WindowInsetsCompat.CONSUMED;
        });
        return mContentView;
    }

    /**
     * Fetches the agent list off the UI thread. On completion it installs a plain text adapter
     * whose tap opens a new CliForFragment at the ACCOUNTS level, filtered to the chosen agent.
     */
    private void loadAgents(){
        LoadTask task = new LoadTask();
        task.setQueryParameters(mTipcon, UtilityClass.getIDProfilo(mContext), mContext.getString(R.string.all_label));
        task.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
            @Override
            public void onLoadTaskFinish() {
                agentsList = new ArrayList<>();
                agentsList = (List<Record>) task.getResult();
                agentsDescription = task.getList();
                // Prepends an "all" entry with null code when the query returned nothing, or when
                // it returned several agents and none of them is already labelled "all". For
                // example, three agents without an "all" row become four entries, with "all" at
                // index 0 in both lists so they stay aligned.
                if(agentsList == null || agentsList.isEmpty() || (agentsList.size() > 1 && agentsDescription != null && !agentsDescription.isEmpty() && !agentsDescription.contains(mContext.getString(R.string.all_label)))){
                    Record rec = new Record();
                    rec.put("code", null);
                    rec.put("description", mContext.getString(R.string.all_label));
                    rec.put("nocodute", null);
                    if(agentsList == null){
                        agentsList = new ArrayList<>();
                    }
                    agentsList.add(0, rec);
                    agentsDescription.add(0, mContext.getString(R.string.all_label));
                }
                // An empty agent list falls back to the plain account list by clicking the "all"
                // state button.
                if(agentsList == null || agentsList.isEmpty()){
                    btnSelectAll.performClick();
                    return;
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, agentsDescription);
                if(mListClifor != null){
                    mListClifor.setAdapter(arrayAdapter);

                    mListClifor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Matching is by trimmed, case-insensitive label. The "all" entry
                            // passes null agent and user codes, so the next level skips both agent
                            // filters in buildQuerySql.
                            String codage = agentsDescription.get(i).trim().equalsIgnoreCase(mContext.getString(R.string.all_label)) ? null : agentsList.get(i).get("code");
                            String codute = agentsDescription.get(i).trim().equalsIgnoreCase(mContext.getString(R.string.all_label)) ? null : agentsList.get(i).get("nocodute");
                            UtilityClass.callCliForFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase, ACCOUNTS, codage, codute);
                        }
                    });
                }

            }
        });
        task.execute();
    }

    /**
     * Static so it holds no reference to the fragment; the fragment supplies its query parameters
     * through setQueryParameters before execute. result and list are written on the background
     * thread and read by the listener only after onPostExecute.
     */
    private static class LoadTask extends AsyncTask<Void,Void,Void>{
        private Object result;
        private List<String> list;
        private String tipcon;
        private String itprofilo;
        private String allLabel;

        private void setOnLoadTaskListener(OnLoadTaskListener listener) {
            this.listener = listener;
        }

        private void setQueryParameters(String tipcon, String itprofilo, String allLabel){
            this.tipcon = tipcon;
            this.itprofilo = itprofilo;
            this.allLabel = allLabel;
        }

        public interface OnLoadTaskListener{
            void onLoadTaskFinish();
        }

        private OnLoadTaskListener listener;

        private List<String> getList() {
            return list;
        }

        private Object getResult() {
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before each run, so getResult and getList never return a
            // previous run's data.
            result = null;
            list = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // list is filled in the same order as kept, which keeps the description at index i
            // matched to the Record at index i.
            result = AccountModelDB.getAccountAgents(tipcon, itprofilo, mDbase);
            if(result != null && ((List<Record>) result).size() > 0){
                List<Record> kept = new ArrayList<>();
                for(Record record : (List<Record>) result){
                    String code = record.get("code");
                    // Records without a code are dropped along with their label. An empty code gets the "all" label
                    // instead of its description.
                    if(code == null){continue;}
                    kept.add(record);
                    list.add(code.isEmpty() ? allLabel : record.get("description"));
                }
                result = kept;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The listener is optional; without one the loaded data is simply kept in the task.
            if(listener != null){
                listener.onLoadTaskFinish();
            }
        }
    }

    /**
     * Launches the platform speech recogniser with a free-form model in the default locale. If no
     * activity can handle the intent, a short toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Parla");

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(mContext,
                    "Non supportato",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first, best-ranked recognition result is used. It is written into the search
        // box and the hidden voice button is clicked to reload. setText also triggers the
        // TextWatcher, which schedules its own reload one second later.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                edSearch.setText(result.get(0));
                mButtonLoadFromVoice.performClick();
            }
        }
    }

    /**
     * Delegates the home and back buttons to UtilityClass. The back handler receives mCloseDetail.
     */
    public void gesTitleButton() {


        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);


    }

    /**
     * Opens a popup anchored above-left of the search-mode button. Its first button (BtnDialog1)
     * dismisses the popup; BtnDialog2 to BtnDialog5 store contains, starts-with, ends-with or
     * equals mode for the current profile.
     */
    public void gesSearchButton() {

        btnTipSearch.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                String popName[] = {getActivity().getString(R.string.txDialoSincBtnundo), UtilityClass.LBLTIPSEARCHCONTIENE, UtilityClass.LBLTIPSEARCHINIZIA,
                        UtilityClass.LBLTIPSEARCHTERMINA, UtilityClass.LBLTIPSEARCHUGUALE};
                int location[] = new int[2];
                Point p = new Point();
                btnTipSearch.getLocationInWindow(location);
                p.x = location[0];
                p.y = location[1];

                mRec = UtilityClass.getProfilePreferences(mContext);

                // Popup buttons BtnDialog1 onward follow the order of popName, so the ids below
                // must stay in step with that array.
                popup = UtilityClass.createPopupDialog(mContext, popName, getActivity().getString(R.string.txDialogSincTitle),mContentView,null,null,location, new int[]{btnTipSearch.getWidth(),btnTipSearch.getHeight()}, UtilityClass.PopupDirection.TopLeft);
                mPopup = popup.getContentView();
                btnTipsearchContiene = mPopup.findViewById(R.id.BtnDialog2);
                btnTipsearchInizia = mPopup.findViewById(R.id.BtnDialog3);
                btnTipsearchTermina = mPopup.findViewById(R.id.BtnDialog4);
                btnTipsearchUguale = mPopup.findViewById(R.id.BtnDialog5);
                btnUndo = mPopup.findViewById(R.id.BtnDialog1);

                btnUndo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        popup.dismiss();

                    }
                });


                btnTipsearchContiene.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();

                        // The mode is saved under KEYSEARCH followed by the profile id, and the
                        // profile is read again before the label is refreshed. The list is not
                        // reloaded; the new mode applies to the next search.
                        UtilityClass.setPreference(mContext, KEYSEARCH + mRec.get("_id"), UtilityClass.SEARCHCONTIENE);

                        mRec = UtilityClass.getProfilePreferences(mContext);

                        UtilityClass.setSearchButtonLabel(btnTipSearch, mRec.get(KEYSEARCH));

                    }
                });
                btnTipsearchInizia.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEYSEARCH + mRec.get("_id"), UtilityClass.SEARCHINIZIA);

                        mRec = UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch, mRec.get(KEYSEARCH));

                    }
                });
                btnTipsearchTermina.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEYSEARCH + mRec.get("_id"), UtilityClass.SEARCHTERMINA);

                        mRec = UtilityClass.getProfilePreferences(mContext);

                        UtilityClass.setSearchButtonLabel(btnTipSearch, mRec.get(KEYSEARCH));

                    }
                });
                btnTipsearchUguale.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEYSEARCH + mRec.get("_id"), UtilityClass.SEARCHUGUALE);

                        mRec = UtilityClass.getProfilePreferences(mContext);

                        UtilityClass.setSearchButtonLabel(btnTipSearch, mRec.get(KEYSEARCH));

                    }
                });

            }
        });
    }


    /**
     * Opens a popup with cancel, full sync (BtnDialog2) and incremental sync (BtnDialog3). Both
     * sync choices run SyncManager2 for the supplier cycle when tipcon is F and the customer cycle
     * otherwise.
     */
    public void gesSincroButton() {

        btnSincro.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {


                String popTitle;
                String popName[] = {getActivity().getString(R.string.txDialoSincBtnundo), mContext.getString(R.string.txDialoSincBtnall), mContext.getString(R.string.txDialoSincBtnlast)};
                int location[] = new int[2];
                Point p = new Point();
                btnSincro.getLocationOnScreen(location);
                p.x = location[0];
                p.y = location[1];

                mRec = UtilityClass.getProfilePreferences(mContext);

                if (mTipcon.equalsIgnoreCase("C")) {
                    String dataa = mRec.get("dataggc");
                    popTitle = mContext.getString(R.string.txDialogSincCliTitle, dataa);
                }
                if (mTipcon.equalsIgnoreCase("F")) {
                    String datag = mRec.get("dataggf");
                    popTitle = mContext.getString(R.string.txDialogSincForTitle, datag);
                }

                // The anchor height adds UtilityClass.altezzaNavBar to the button height so the
                // popup opens above the button and clear of the navigation bar.
                popup = UtilityClass.createPopupDialog(mContext, popName, getActivity().getString(R.string.txDialogSincTitle),mContentView,null,null,location, new int[]{btnSincro.getWidth(),btnSincro.getHeight()+UtilityClass.altezzaNavBar}, UtilityClass.PopupDirection.BottomLeft);
                mPopup = popup.getContentView();
                btnSincLast = mPopup.findViewById(R.id.BtnDialog3);
                btnSincAll = mPopup.findViewById(R.id.BtnDialog2);
                btnUndo = mPopup.findViewById(R.id.BtnDialog1);

                btnUndo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                btnSincAll.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        popup.dismiss();
                        // The database is handed to SyncManager2's companion before the manager is
                        // built.
                        SyncManager2.Companion.setDBase(mDbase);
                        boolean clired = true;
                        SyncManager2 syncManager2 = new SyncManager2(mContext, clired, mTipcon != null && mTipcon.equalsIgnoreCase("F") ? SyncManager2.CycleSync.SUPPLIERS_CYCLE : SyncManager2.CycleSync.CUSTOMERS_CYCLE);
                        // After the sync, dimList is reset and the list matching the current mode
                        // is reloaded, so new or removed records become visible.
                        syncManager2.setCallBack(() -> {
                            dimList = 0;
                            if(mSubLevel == 0 && filterByAgent){
                                loadAgents();
                            }else if(mSubLevel == 1 || !filterByAgent){
                                popolaClifor();
                            }
                        });
                        syncManager2.startSync();

                    }
                });

                btnSincLast.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        SyncManager2.Companion.setDBase(mDbase);
                        boolean clired = false;
                        SyncManager2 syncManager2 = new SyncManager2(mContext, clired, mTipcon != null && mTipcon.equalsIgnoreCase("F") ? SyncManager2.CycleSync.SUPPLIERS_CYCLE : SyncManager2.CycleSync.CUSTOMERS_CYCLE);
                        syncManager2.setCallBack(() -> {
                            dimList = 0;
                            if(mSubLevel == 0 && filterByAgent){
                                loadAgents();
                            }else if(mSubLevel == 1 || !filterByAgent){
                                popolaClifor();
                            }
                        });
                        syncManager2.startSync();
                    }
                });

            }
        });
    }

    /**
     * The returned cursor is owned by the caller, who must close it.
     */
    public Cursor getNominativiDainv() {

        String returnString = "";

        // Returns nominativi of this type in state D for the current profile, with their
        // des_dive rows of the same profile if any.
        returnString = "Select *, clifor.nocodcon as CLICODCON,clifor.noflgsed as CLINOFLGSED from clifor LEFT OUTER JOIN des_dive ON clifor.ancodice = des_dive.ddcodice AND clifor.antipcon = des_dive.ddtipcon AND clifor.notipnom = des_dive.notipnom AND des_dive.itprofilo = " + DatabaseUtils.sqlEscapeString(mRec.get("_id")) + " WHERE clifor.antipcon = " + DatabaseUtils.sqlEscapeString("N") + " AND clifor.notipnom = " + DatabaseUtils.sqlEscapeString(mTipcon) + " AND clifor.itprofilo = " + DatabaseUtils.sqlEscapeString(mRec.get("_id")) + " AND clifor.no_stato = " + DatabaseUtils.sqlEscapeString("D");

        return mDbase.execQuery(returnString);


    }

    /**
     * Chains three steps through callbacks: sincroNominativi sends mNominativiInv and then calls
     * writeHandler, writeHandler runs execSincro with code 27 and sendHandler, and sendHandler
     * starts a SyncManager cycle whose callback resets dimList and refreshes the list.
     */
    public void inviaNominativi(boolean signed) {

        sendHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String command, String result) {
                String idprofilo = UtilityClass.getIDProfilo(mContext);
                // The cycle depends on mPosition, so a list opened for tipcon C syncs customers
                // and any other list syncs suppliers. The module version preference is parsed to a
                // double and passed to SyncManager.
                SyncManager.SyncCycle cycle = mPosition == UtilityClass.CLIENTIPOSITION ? SyncManager.SyncCycle.CUSTOMERS : SyncManager.SyncCycle.SUPPLIERS;
                double rel = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));

                SyncManager syncManager = new SyncManager(rel,mContext,cycle,mDbase,true, idprofilo);
                syncManager.setSyncManagerCallBack(() -> {
                    resetDimList();
                    refreshListView();
                });
                syncManager.startCycleSync();
            }
        };

        writeHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String command, String result) {
                UtilityClass.execSincro(false, mContext, mDbase, null, 27, sendHandler);
            }
        };

        UtilityClass.sincroNominativi(mContext, mNominativiInv, writeHandler, mRec, mDbase);


    }

    /**
     * Opens a popup with cancel plus six sort choices. Each choice stores the order for the
     * profile under KEY followed by the profile id, reloads the list (popolaClifor re-reads the
     * preferences first) and then updates the button label from the refreshed mRec.
     */
    public void gesOrderButton() {

        btnOrdina.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {


                String popName[] = {getActivity().getString(R.string.txDialoSincBtnundo), UtilityClass.LBLTIPORDCODICEASC, UtilityClass.LBLTIPORDCODICEDESC,
                        UtilityClass.LBLTIPORDRAGSOCASC, UtilityClass.LBLTIPORDRAGSOCDESC, UtilityClass.LBLTIPORDLOCALIASC,
                        UtilityClass.LBLTIPORDLOCALIDESC};
                int location[] = new int[2];
                Point p = new Point();
                btnOrdina.getLocationInWindow(location);
                p.x = location[0];
                p.y = location[1];

                mRec = UtilityClass.getProfilePreferences(mContext);
                // The popup is offset by the footer height, plus the navigation bar height except
                // in new-document mode, so it opens above the bottom bar.
                popup = UtilityClass.createPopupDialog(mContext, popName, getActivity().getString(R.string.txDialogSincTitle),mContentView,null,null,location, new int[]{btnOrdina.getWidth(),(fromNewDoc ? 0 : UtilityClass.altezzaNavBar)+ footer.getHeight()}, UtilityClass.PopupDirection.BottomLeft);
                mPopup = popup.getContentView();
                btnUndo = mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        popup.dismiss();

                    }
                });

                btnOrdcodasc = mPopup.findViewById(R.id.BtnDialog2);
                btnOrdcoddesc = mPopup.findViewById(R.id.BtnDialog3);
                btnOrdragsocasc = mPopup.findViewById(R.id.BtnDialog4);
                btnOrdragsocdesc = mPopup.findViewById(R.id.BtnDialog5);
                // BtnDialog6 shows the sixth label, the ascending locality order, and stores
                // TIPORDLOCALIASC; BtnDialog7 stores the descending one. The listeners follow
                // that, whatever the field names suggest.
                btnOrdlocalidesc = mPopup.findViewById(R.id.BtnDialog6);
                btnOrdlocaliasc = mPopup.findViewById(R.id.BtnDialog7);

                btnOrdcodasc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEY + mRec.get("_id"),
                                UtilityClass.TIPORDCODICEASC);
                        popolaClifor();
                        UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));
                    }
                });
                btnOrdcoddesc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEY + mRec.get("_id"),
                                UtilityClass.TIPORDCODICEDESC);
                        popolaClifor();
                        UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));
                    }
                });
                btnOrdragsocasc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEY + mRec.get("_id"),
                                UtilityClass.TIPORDRAGSOCASC);
                        popolaClifor();
                        UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));
                    }
                });
                btnOrdragsocdesc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEY + mRec.get("_id"),
                                UtilityClass.TIPORDRAGSOCDESC);
                        popolaClifor();
                        UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));
                    }
                });
                btnOrdlocalidesc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEY + mRec.get("_id"),
                                UtilityClass.TIPORDLOCALIASC);
                        popolaClifor();
                        UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));
                    }
                });
                btnOrdlocaliasc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext, KEY + mRec.get("_id"),
                                UtilityClass.TIPORDLOCALIDESC);
                        popolaClifor();
                        UtilityClass.setOrderButtonLabel(btnOrdina, mRec.get(KEY));
                    }
                });

            }

        });
    }

    /**
     * Reloads whichever list the current mode shows: the agents via the background task, or the
     * accounts directly.
     */
    public void refreshListView(){
        if(mSubLevel == 0 && filterByAgent){
            loadAgents();
        }else if(mSubLevel == 1 || !filterByAgent){
            popolaClifor();
        }
    }

    /**
     * Re-reads the profile preferences so any order or search mode saved since the last load takes
     * effect. Without a database it returns and leaves the list unchanged.
     */
    public void popolaClifor() {

        mRec = UtilityClass.getProfilePreferences(mContext);
        if (null == mDbase) {
            return;
        }

        // The previous cursor is closed only after the new adapter is attached; closing it earlier
        // would leave the list bound to a closed cursor. It is not closed when execQuery returns
        // the same object.
        Cursor oldClifor = mClifor;
        mClifor = mDbase.execQuery(buildQuerySql());


        CliforCursorAdapter cliforCursorAdapter = new CliforCursorAdapter(mContext, mClifor, fromNewDoc,customkey);

        int counter = cliforCursorAdapter.getCount();
        // A result exactly the size of the limit means more rows may exist, so the footer is
        // removed and added again to avoid a second copy. For example, with load 50, 50 rows show
        // the footer and 37 rows remove it.
        if (counter == load) {
            mListClifor.removeFooterView(mButtonLoadMore);
            mListClifor.addFooterView(mButtonLoadMore);

        } else {
            if (load > cliforCursorAdapter.getCount()) {
                mListClifor.removeFooterView(mButtonLoadMore);
            }
        }

        mListClifor.setAdapter(cliforCursorAdapter);
        if (oldClifor != null && oldClifor != mClifor) {
            oldClifor.close();
        }
        // Scrolls back to the last item seen before a paging reload. After resetDimList this
        // becomes setSelection(-1).
        mListClifor.setSelection(dimList - 1);
        cliforCursorAdapter.notifyDataSetChanged();

        // Standalone mode: a tap opens the detail screen for the row, and a long press offers
        // deletion. Picker mode, in the else branch, forwards the row instead.
        if (!fromNewDoc && !fromNewInc) {
                mListClifor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                    String antipcon = "";
                    String ancodice = "";
                    String andescri = "";
                    String notipnom = "";
                    String totscaduto = "";
                        // List positions map directly onto cursor rows, since the list has no
                        // header views and the footer button handles its own clicks.
                        mClifor.moveToPosition(position);

                    antipcon = mClifor.getString(mClifor.getColumnIndex("antipcon"));
                    ancodice = mClifor.getString(mClifor.getColumnIndex("ancodice"));
                    andescri = mClifor.getString(mClifor.getColumnIndex("andescri"));
                    notipnom = mClifor.getString(mClifor.getColumnIndex("notipnom"));
                    totscaduto = mClifor.getString(mClifor.getColumnIndex("totscaduto"));
                    UtilityClass.callCliForDetFragment(mContext, mFlveac, antipcon, ancodice, andescri, notipnom, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase, totscaduto,CliForFragment.this.customkey,CliForFragment.this.dealersAgent, cloudProperties);

                }
            });

                mListClifor.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    boolean result = false;

                    // Deletion by long press is offered only when the portrait_only resource is
                    // false. The handler returns false, so the event is not reported as consumed.
                    if (!CliForFragment.this.getResources().getBoolean(R.bool.portrait_only)) {
                        mClifor.moveToPosition(position);
                        // The status is read again from the table instead of the cursor row, so it
                        // reflects any change made since the list was loaded. Only B and D records
                        // can be deleted; any other status shows the not-deletable message.
                        String status = getNoStato(mClifor.getString(mClifor.getColumnIndex("antipcon")), mClifor.getString(mClifor.getColumnIndex("notipnom")), mClifor.getString(mClifor.getColumnIndex("ancodice")));

                        if (status.equalsIgnoreCase("B") || status.equalsIgnoreCase("D")) {
                            deleteNominativo(mClifor.getString(mClifor.getColumnIndex("notipnom")), mClifor.getString(mClifor.getColumnIndex("ancodice")));
                        } else {
                            UtilityClass.callAlertDialog("", getString(R.string.txMessageDialogDocNotDel), mContext);
                        }

                    }

                    return result;
                }
            });
        } else {

                mListClifor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        mClifor.moveToPosition(position);

                        // Copies the columns that the receiving screen needs into a Record.
                        // an_email goes through DatabaseHelper.getFieldValue instead of a direct
                        // getString.
                        Record client = new Record();
                        client.put("anflblve",(mClifor.getString(mClifor.getColumnIndex("anflblve"))));
                        client.put("key_list",mClifor.getString(mClifor.getColumnIndex("key_list")));
                        client.put("ass_list",mClifor.getString(mClifor.getColumnIndex("ass_list")));
                        client.put("ancodice",mClifor.getString(mClifor.getColumnIndex("ancodice")));
                        client.put("andescri",mClifor.getString(mClifor.getColumnIndex("andescri")));
                        client.put("notipnom",mClifor.getString(mClifor.getColumnIndex("notipnom")));
                        client.put("fido",mClifor.getString(mClifor.getColumnIndex("fido")));
                        client.put("anchkfid",mClifor.getString(mClifor.getColumnIndex("anchkfid")));
                        client.put("no_stato",mClifor.getString(mClifor.getColumnIndex("no_stato")));
                        client.put("ancodban",mClifor.getString(mClifor.getColumnIndex("ancodban")));
                        client.put("badesban",mClifor.getString(mClifor.getColumnIndex("badesban")));
                        client.put("noflgsed",mClifor.getString(mClifor.getColumnIndex("noflgsed")));
                        client.put("noserial",mClifor.getString(mClifor.getColumnIndex("noserial")));
                        String tipcon = mClifor.getString(mClifor.getColumnIndex("antipcon"));
                        client.put("antipcon",tipcon);
                        client.put("annumlis",mClifor.getString(mClifor.getColumnIndex("annumlis")));
                        client.put("ancodiva",mClifor.getString(mClifor.getColumnIndex("ancodiva")));
                        client.put("ivperiva",mClifor.getString(mClifor.getColumnIndex("ivperiva")));
                        client.put("an_email",DatabaseHelper.getFieldValue(mClifor.getColumnIndex("an_email"),mClifor));

                        String rel = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
                        // Once the module version preference reaches 300.003, the PEC and
                        // destination fields are also added. Rows with antipcon N supply them from
                        // the nominativo columns, and all other rows from the account columns.
                        // Double.parseDouble needs the preference to hold a number.
                        if(rel != null && Double.parseDouble(rel) >= 300.003){
                            if(tipcon != null && tipcon.equalsIgnoreCase("N")){
                                client.put("no___pec",mClifor.getString(mClifor.getColumnIndex("no___pec")));
                                client.put("nocodest",mClifor.getString(mClifor.getColumnIndex("nocodest")));
                            }else if(tipcon != null && !tipcon.equalsIgnoreCase("N")){
                                client.put("ancodpec",mClifor.getString(mClifor.getColumnIndex("ancodpec")));
                                client.put("ancodest",mClifor.getString(mClifor.getColumnIndex("ancodest")));
                            }

                        }

                        // The keyboard is closed before the data is handed over, and mSender tells
                        // the receiver which screen asked for the selection.
                        if(listener != null){
                            UtilityClass.closeKeyboard(getActivity(), edSearch);
                            listener.forwardData(client, mSender);
                        }

                }
            });
        }
        mListClifor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Paging on scroll happens only in a narrow window near the limit. With load 50
                // and 10 visible rows, it fires only when firstVisibleItem is 39; after the reload
                // load becomes 100 and the window moves to 89.
                if (firstVisibleItem >= load - visibleItemCount - 1
                        && firstVisibleItem + visibleItemCount < load) {


                    load = load + increment;
                    dimList = mListClifor.getCount();
                    popolaClifor();


                }
            }
        });
    }

    public void resetDimList() {
        dimList = 0;
    }

    /**
     * Builds one SELECT over clifor that left-joins partite, with optional search terms, a state
     * filter, profile and agent filters, customkey-dependent filters, a catarget filter, grouping
     * per account, ordering and "limit load". The state buttons are read again here, so whichever
     * of the checks below sees a selected button last decides the state letter.
     */
    public String buildQuerySql() {
        String where;
        String searchVal = edSearch.getText().toString();
        String order = "";
        String lblStato = "";


        if (btnSelectAll.isSelected()) {
            btnSelectAll.setSelected(true);
            btnSelectBoz.setSelected(false);
            btnSelectDai.setSelected(false);
            btnSelectInv.setSelected(false);
            btnSelectVal.setSelected(false);
            btnSelectRif.setSelected(false);

        }

        if (btnSelectBoz.isSelected()) {
            btnSelectAll.setSelected(false);
            btnSelectBoz.setSelected(true);
            btnSelectDai.setSelected(false);
            btnSelectInv.setSelected(false);
            btnSelectVal.setSelected(false);
            btnSelectRif.setSelected(false);
            lblStato = "B";
        }

        if (btnSelectDai.isSelected()) {
            btnSelectAll.setSelected(false);
            btnSelectBoz.setSelected(false);
            btnSelectDai.setSelected(true);
            btnSelectInv.setSelected(false);
            btnSelectVal.setSelected(false);
            btnSelectRif.setSelected(false);
            lblStato = "D";
        }

        if (btnSelectInv.isSelected()) {
            btnSelectAll.setSelected(false);
            btnSelectBoz.setSelected(false);
            btnSelectDai.setSelected(false);
            btnSelectInv.setSelected(true);
            btnSelectVal.setSelected(false);
            btnSelectRif.setSelected(false);
            lblStato = "P";
        }

        if (btnSelectVal.isSelected()) {
            btnSelectAll.setSelected(false);
            btnSelectBoz.setSelected(false);
            btnSelectDai.setSelected(false);
            btnSelectInv.setSelected(false);
            btnSelectVal.setSelected(true);
            btnSelectRif.setSelected(false);
            lblStato = "C";
        }
        
        if (btnSelectRif.isSelected()) {
            btnSelectAll.setSelected(false);
            btnSelectBoz.setSelected(false);
            btnSelectDai.setSelected(false);
            btnSelectInv.setSelected(false);
            btnSelectVal.setSelected(false);
            btnSelectRif.setSelected(true);
            lblStato = "R";
        }


        // The stored order is matched against the six TIPORD constants. If none match, order stays
        // empty and only the fixed ordering is applied in the non-validated branch.
        if (mRec.get(KEY).equalsIgnoreCase(UtilityClass.TIPORDCODICEASC)) {
            order = "upper(ancodice) asc";
        }
        if (mRec.get(KEY).equalsIgnoreCase(UtilityClass.TIPORDCODICEDESC)) {
            order = "upper(ancodice) desc";
        }
        if (mRec.get(KEY).equalsIgnoreCase(UtilityClass.TIPORDRAGSOCASC)) {
            order = "upper(andescri) asc";
        }
        if (mRec.get(KEY).equalsIgnoreCase(UtilityClass.TIPORDRAGSOCDESC)) {
            order = "upper(andescri) desc";
        }
        if (mRec.get(KEY).equalsIgnoreCase(UtilityClass.TIPORDLOCALIASC)) {
            order = "upper(anlocali) asc";
        }
        if (mRec.get(KEY).equalsIgnoreCase(UtilityClass.TIPORDLOCALIDESC)) {
            order = "upper(anlocali) desc";
        }
        String dataAgg = "";
        // se si tratta di clienti
        if (mTipcon != null) {
            if (mTipcon.equalsIgnoreCase("C")) {
                dataAgg = mRec.get("dataggc");
            }
        }
        // se si tratta di fornitori
        if (mTipcon != null) {
            if (mTipcon.equalsIgnoreCase("F")) {
                dataAgg = mRec.get("dataggf");
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date data = null;
        SimpleDateFormat sdfAgg = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            data = (Date) sdf.parseObject(dataAgg);
            dataAgg = sdfAgg.format(data);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }


        // Each clifor row joins its partite for the same profile and type whose due date, rebuilt
        // from dd-MM-yyyy text as yyyyMMdd, is before the reference date. Grouping by ANTIPCON and
        // ANCODICE turns these into one row per account, with totscaduto as the summed amount and
        // 0 when nothing matches.
        String sql = "Select clifor.ancodice as _id, clifor.*, COALESCE(ccflinso,'') as ccflinso, sum (COALESCE(ptimpdoc, 0)) as totscaduto from clifor " +
                "left outer join partite on antipcon=pttipcon AND ancodice=ptcodcon AND partite.itprofilo=clifor.itprofilo AND " + "substr(ptdatsca,7)||substr(ptdatsca,4,2)||substr(ptdatsca,1,2) < '" + dataAgg + "' where ";

        // Every search mode compares the text against code, description and locality, with single
        // quotes doubled. In starts-with mode, for example, D'A becomes LIKE 'D''A%'. Each mode
        // closes with "AND (" so that the type clause appended next sits inside a parenthesis.
        if (!searchVal.equalsIgnoreCase("")) {
            if (mRec.get(KEYSEARCH).equalsIgnoreCase(UtilityClass.SEARCHCONTIENE)) {

                where = "(ancodice LIKE '%" + searchVal.replace("'", "''") + "%' OR andescri LIKE "
                        + "'%" + searchVal.replace("'", "''") + "%' OR anlocali LIKE '%"
                        + searchVal.replace("'", "''") + "%') AND (";
                sql = sql + where;
            }

            if (mRec.get(KEYSEARCH).equalsIgnoreCase(UtilityClass.SEARCHINIZIA)) {
                where = "(ancodice LIKE '" + searchVal.replace("'", "''") + "%' OR andescri LIKE "
                        + "'" + searchVal.replace("'", "''") + "%' OR anlocali LIKE '"
                        + searchVal.replace("'", "''") + "%') AND (";
                sql = sql + where;
            }

            if (mRec.get(KEYSEARCH).equalsIgnoreCase(UtilityClass.SEARCHTERMINA)) {
                where = "(ancodice LIKE '%" + searchVal.replace("'", "''") + "' OR andescri LIKE "
                        + "'%" + searchVal.replace("'", "''") + "' OR anlocali LIKE '%"
                        + searchVal.replace("'", "''") + "') AND (";
                sql = sql + where;
            }

            if (mRec.get(KEYSEARCH).equalsIgnoreCase(UtilityClass.SEARCHUGUALE)) {
                where = "(ancodice = '" + searchVal.replace("'", "''") + "' OR andescri = " + "'"
                        + searchVal.replace("'", "''") + "' OR anlocali = '"
                        + searchVal.replace("'", "''") + "') AND (";
                sql = sql + where;
            }

        } else {

            // With no search text only the opening parenthesis is added, and the type clause below
            // closes it.
            sql = sql + "(";

        }


        if (btnSelectVal.isSelected()) {

            // SQL's AND binds tighter than OR, so the type clause matches rows of the current
            // tipcon or rows with antipcon N and notipnom equal to tipcon. The validated branch
            // keeps just this, the C state letter, the profile and the user's order.
            sql = sql + "antipcon = '" + mTipcon + "' OR antipcon = 'N'" + " AND notipnom = '" + mTipcon + "' ) AND no_stato LIKE '%" + lblStato + "%' AND clifor.itprofilo = '" + mRec.get("_id") + "' group by ANTIPCON,ANCODICE order by " + order + " limit " + load;
        } else {

            sql += "antipcon = '" + mTipcon + "' OR antipcon = 'N'" + " AND notipnom = '" + mTipcon + "' ) AND ";

            if (btnSelectAll.isSelected()) {
                // The "all" filter covers only the empty status and B, D and P, so rows in state C
                // or R appear only under their own buttons.
                sql +=  "( no_stato = '' OR no_stato = 'B' OR no_stato = 'D' OR no_stato = 'P') AND";
            } else {
                sql += "no_stato LIKE '%" + lblStato + "%' AND ";
            }

            sql = sql + " clifor.itprofilo = '" + mRec.get("_id") + "'";

            // An agent code with an empty user code keeps accounts of that agent, plus nominativo
            // rows whose code is the agent code and whose nocodute is set. A non-empty user code
            // instead keeps only nominativo rows of that user; with neither, no agent filter is
            // added.
            if((mSubLevel == 1 || !filterByAgent) && mCodAge != null && mCodUte != null && mCodUte.isEmpty()){
                sql = sql + " and (ancodag1 = '" + mCodAge + "' or (nocodute <> '' and ancodice = '" + mCodAge + "'))";
            }else if(mSubLevel == 1 || !filterByAgent){
                if(mCodUte != null && !mCodUte.isEmpty()){
                    sql = sql + " and nocodute = '" + mCodUte + "' and antipcon = 'N'";
                }
            }

            // Rows with noflgsed S are excluded unless customkey matches the value checked here
            // and the dealer flag is D or A.
            if (customkey == null || !customkey.equalsIgnoreCase("emsib") || (dealersAgent == null || (!dealersAgent.equalsIgnoreCase("D") && !dealersAgent.equalsIgnoreCase("A")))) {
                sql += " and noflgsed <> 'S'";
            }

            // In new-document mode with that customkey and a causal flag of D: a dealer sees only
            // their own account, identified by the idcodcon and idtipcli preferences and added
            // only when both are non-empty after trimming, while anyone else loses the rows with
            // antipcon N.
            if (fromNewDoc && customkey != null && customkey.equalsIgnoreCase("emsib")) {
                if (flagCausaleAgenteDistributore != null && flagCausaleAgenteDistributore.equalsIgnoreCase("D")) {
                    if (dealersAgent != null && dealersAgent.equalsIgnoreCase("D")) {
                        String idcodcon = UtilityClass.getPreferenceSel(mContext, "idcodcon");
                        String idtipcli = UtilityClass.getPreferenceSel(mContext, "idtipcli");
                        idcodcon = idcodcon != null ? idcodcon.trim() : null;
                        idtipcli = idtipcli != null ? idtipcli.trim() : null;
                        if (idcodcon != null && !idcodcon.isEmpty() && idtipcli != null && !idtipcli.isEmpty()) {
                            sql += " and ancodice = " + DatabaseUtils.sqlEscapeString(idcodcon) + " and antipcon = " + DatabaseUtils.sqlEscapeString(idtipcli);
                        }

                    } else {
                        sql += " and antipcon <> 'N'";

                    }
                }
            }

            // Restricts the results to rows whose antarget contains the profile's catarget text,
            // with single quotes doubled.
            if(cloudProperties != null && cloudProperties.getCatarget() != null && !cloudProperties.getCatarget().isEmpty()){
                String catarget = cloudProperties.getCatarget();
                sql += " AND antarget LIKE " + "'%" + catarget.replace("'", "''") + "%'";
            }
            // Fixed ordering by antipcon descending and status ascending comes first; the user's
            // chosen order only breaks ties within it.
            sql += " group by ANTIPCON,ANCODICE order by antipcon desc, no_stato asc";

            if (!order.isEmpty()) {
                sql = sql + ", " + order;
            }

            sql = sql + " limit " + load;
        }
        return sql;
    }

    /**
     * Queries clifor by tipcon, sorted by ancodice: E keeps rows of type chiave plus rows with
     * antipcon N and notipnom chiave; N keeps all rows with antipcon N; C keeps rows of type
     * chiave. For any other tipcon it returns null.
     */
    public Cursor estraiCliFor(String pTipcon, String chiave) {
        Cursor cf = null;
        if (pTipcon.equalsIgnoreCase("E")) {
            cf = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice as _id,*"},
                    "antipcon =? OR (antipcon =? AND notipnom =? )", new String[]{chiave, "N", chiave}, null, null,
                    "ancodice", mRec.get("_id"));

        }
        if (pTipcon.equalsIgnoreCase("N")) {
            cf = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice as _id,*"},
                    "antipcon =? OR (antipcon =? AND notipnom =? )", new String[]{"N", "N", chiave}, null, null,
                    "ancodice", mRec.get("_id"));
        }
        if (pTipcon.equalsIgnoreCase("C")) {
            cf = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice as _id,*"},
                    "antipcon =? ", new String[]{chiave}, null, null, "ancodice",
                    mRec.get("_id"));
        }

        return cf;
    }

    /**
     * Rows whose notipnom is N open nothing. Otherwise, in landscape both the navigation and the
     * detail fragment are opened; in portrait only the navigation fragment is.
     */
    public void apriDettaglioClifor(String pTipcon, String ancodice, String andescri, String notipnom, String totscaduto) {
        if (!notipnom.equalsIgnoreCase("N")) {
            int currentOrientation = mRes.getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                UtilityClass.callCliForDetnaviFragment(mContext, mFlveac, pTipcon, ancodice, mCodnot, mCatdoc, mTipdoc, ancodice, mTitle, mDbase);
                UtilityClass.callCliForDetFragment(mContext, mFlveac, pTipcon, ancodice, andescri, notipnom, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase, totscaduto,this.customkey, this.dealersAgent,cloudProperties);
            } else {
                UtilityClass.callCliForDetnaviFragment(mContext, mFlveac, pTipcon, ancodice, mCodnot, mCatdoc, mTipdoc, ancodice, mTitle, mDbase);
            }
        }
    }

    /**
     * Asks for confirmation. On Yes it refuses when any document held by this record exists for
     * the profile, and otherwise deletes its des_dive rows and then its clifor row, both matched
     * on code, antipcon N and type. The list is reloaded only after a successful delete.
     */
    public void deleteNominativo(String type, String idnominativo) {
        View view = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout, mContext.getString(R.string.txMsgDeleteNominativo), 2
                , new String[]{mRes.getString(R.string.txEnddocYes), mRes.getString(R.string.txEnddocNo)}, false);

        Button btnConfirm = view.findViewById(R.id.BtnDialog1);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The error text starts out set and is cleared only after both deletes succeed, so
                // any early exit, including the swallowed NullPointerException, still ends in an
                // alert.
                String error = "Error found on delete operaton";
                try {

                    List<DocumentLocalModel> documentByHolder = DocumentDB.INSTANCE.getDocumentByHolder(mDbase, UtilityClass.getIDProfilo(mContext), mTipcon, idnominativo, type);

                    if(documentByHolder != null && !documentByHolder.isEmpty()){
                        error = mContext.getString(R.string.prospect_document_holder_message);
                    }else {
                        String queryDes_dive = "Delete from des_dive WHERE ddcodice = " + DatabaseUtils.sqlEscapeString(idnominativo) + " AND ddtipcon = " + DatabaseUtils.sqlEscapeString("N") +
                                " AND notipnom = " + DatabaseUtils.sqlEscapeString(type);
                        mDbase.execSQL(queryDes_dive);

                        String queryClifor = "Delete from clifor WHERE ancodice = " + DatabaseUtils.sqlEscapeString(idnominativo) + " AND antipcon = " + DatabaseUtils.sqlEscapeString("N") +
                                " AND notipnom = " + DatabaseUtils.sqlEscapeString(type);
                        mDbase.execSQL(queryClifor);

                        error = null;
                    }
                } catch (SQLException sqe){
                    error = "Error found on delete operation";
                } catch (NullPointerException e){
                }

                // The confirmation dialog is found by its tag and dismissed on both paths before
                // the result is shown.
                DialogFragment dialogFragment = (DialogFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                dialogFragment.dismiss();

                if(error != null && !error.isEmpty()){
                    UtilityClass.callAlertDialog("", error, mContext);
                }else{
                    // After a successful delete the open detail is closed and the list reloaded
                    // from the top, so the removed record disappears.
                    UtilityClass.callCloseDetail(mContext);
                    resetDimList();
                    popolaClifor();
                }
            }
        });

        Button btnCancel = view.findViewById(R.id.BtnDialog2);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogFragment dialogFragment = (DialogFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                dialogFragment.dismiss();

            }
        });
    }

    /**
     * Returns the no_stato of the single matching clifor row, or an empty string when none
     * matches. The cursor is always closed in the finally block.
     */
    public String getNoStato(String antipcon, String notipnom, String ancodice) {
        Cursor cursor = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"no_stato"}
                , "antipcon = ? AND ancodice = ? AND notipnom = ?", new String[]{antipcon, ancodice, notipnom}, null, null, null, mRec.get("_id"));
        String noStato = "";
        try {
            if (cursor.moveToFirst()) {
                noStato = cursor.getString(cursor.getColumnIndex("no_stato"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return noStato;
    }
}
