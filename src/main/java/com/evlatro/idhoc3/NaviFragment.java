/*
 * Builds the main navigation screen. It reads the current profile's preferences and module flags,
 * shows only the menu buttons whose flag is "S", and gives each one a top, bottom or single
 * background depending on which buttons sit above and below it. Clicks on those buttons and on the
 * cloud document list are checked against the selected profile, the host activity's blocked-user
 * flag and the sync state from checkForSync, then passed to UtilityClass or another screen's
 * static entry point. In onCreateView the profile must be read before getModules, getModules must
 * run before either draw method because they read the flags, and both draw methods must run before
 * gestMenuButton because it uses the button fields they assign. The database helper is held in a
 * static field that newInstance sets and every query and navigation call passes on.
 */
package com.evlatro.idhoc3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.bill_book.BillBookFragmentMaster2;
import com.evlatro.idhoc3.cloud_files.CloudFilesView;
import com.evlatro.idhoc3.enums.Levels;
import com.evlatro.idhoc3.interfaces.CloudCauTable;
import com.evlatro.idhoc3.sync.ModulesModelPresenter;
import com.evlatro.idhoc3.views.CustomListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the menu buttons and tells them apart in onClick by view id; the
 * info button and the document list have their own listeners.
 */
public class NaviFragment extends Fragment implements View.OnClickListener {

    /**
     * Profile preference record; its "_id" value keys the module lookup in getModules and the
     * cloud cause queries in getDefaultCau and loadListDocCloud.
     */
    Record mPreference;
    private View mContentView;

    Button btnVendite;
    Button btnAcquisti;
    Button btnClienti;
    Button btnForni;
    Button btnArticoli;
    Button btnCloud;
    Button btnStats;
    Button btnIncassi;
    Button btnScadenze;
    private Button btnSummary;
    Button btnProfili;
    Button btnSincro;
    Button btnNotifiche;
    Button btnCarrello;

    private ImageView btnInfo;
    Button btnAround;

    private Context mContext;
    Resources mRes;
    CustomListView mListViewCauDocCloud;

    /**
     * Shared by every instance because it is static; newInstance overwrites it, so a fragment the
     * system re-creates without newInstance uses whatever helper was stored last.
     */
    static DatabaseHelper mDbase = null;

    /**
     * The defaults below are replaced by getModules before any drawing in onCreateView; the
     * drawing code calls equalsIgnoreCase on each flag, so each must hold a non-null value.
     */
    Record mModules;
    String mModVendite = "S";               //Menu Vendite
    String mModAcquisti = "S";              //Menu Acquisti
    String mModClienti = "S";               //Menu Clienti
    String mModForni = "S";                 //Menu Fornitori
    String mModArticoli = "S";              //Menu Articoli
    String mModCloud = "S";                 //Menu Cloud
    String mModStats = "S";                 //Menu Statistiche
    String mModScadenze = "S";              //Menu Scadenzario
    String mModInsDoc = "S";                //Menu Inserisci Documento
    String mModAroundMe = "S";              //Menu Around Me
    String mModTentVend = "S";              //Menu Tentativi Vendita
    String mModIncassi= "N";                //Menu Incassi

    /**
     * Filled by getDefaultCau from the first row of the cloud cause table; mCauPre is set to null
     * when that table has no row for the profile, while the other four keep their previous values.
     */
    String mCauPre;
    String mCauPreTipcon;
    String mCatPre;
    String mFlveacCauPre;
    String mDesCauPre;

    /**
     * Created in onCreateView and cleared in onDestroy; checkForSync does nothing while it is
     * null.
     */
    private ModulesModelPresenter presenter = null;
    private String scadClienti = "";
    /**
     * True only when the "idtipalertsincro" preference parses to 2; together with syncAligned it
     * decides whether module buttons and list items may open their screens.
     */
    private boolean mandatorySync = false;
    /**
     * Result of the presenter's sync check; it stays false when checkForSync returns early, which
     * only matters while mandatorySync is true.
     */
    private boolean syncAligned = false;

    /**
     * Dropping the presenter makes any later checkForSync call return before contacting it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    /**
     * The helper goes into the static field instead of the fragment's arguments, so it is shared
     * by all instances rather than saved with this one.
     */
    public static NaviFragment newInstance(DatabaseHelper pDbase) {
        NaviFragment fragmnt = new NaviFragment();
        mDbase = pDbase;
        return fragmnt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built and none of the
        // button fields are assigned; addModules would then find them null.
        if(container == null) {
            return null;
        }

        // The activity doubles as the context; the click handlers later cast it to main_activity
        // to read userBlocked, so this fragment must be hosted by that class.
        mContext = getActivity();
        mRes = getActivity().getResources();

        // Inflate the layout requested for this fragment
        mContentView = inflater.inflate(R.layout.navi_fragment, container, false);

        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", getString(R.string.app_name));

        // The presenter must exist before checkForSync runs, otherwise the check is skipped and
        // syncAligned stays false.
        presenter = new ModulesModelPresenter();
        String idtipalertsincro = UtilityClass.getPreferenceSel(mContext, "idtipalertsincro");
        // Double.valueOf accepts "2" and "2.0" alike, so both make the sync mandatory; null or ""
        // gives false without parsing, and a non-numeric value would throw NumberFormatException.
        mandatorySync = !(idtipalertsincro == null || idtipalertsincro.isEmpty()) &&
                Double.valueOf(idtipalertsincro) == 2;
        checkForSync(idtipalertsincro);

        // Must come before getModules, which reads "_id" from this record.
        mPreference = UtilityClass.getProfilePreferences(getActivity());

        //Retrieve the modules
        getModules();
        //Richiesta ad utente dei permessi mancanti
        checkPermissions();

        //disegna il primo menù
        drawFirstNaviMenu(mContentView);

        // The info icon has its own listener, so onClick never sees its id.
        btnInfo = (ImageView) mContentView.findViewById(R.id.InfoBtn);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilityClass.creaInfoDialog(getActivity());
            }
        });

        // Applies the system bar insets as top and bottom margins of the root view so content is
        // not drawn under the status or navigation bar; the cast needs the root's layout params to
        // be MarginLayoutParams.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
            Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = inset.top;
            mlp.bottomMargin = inset.bottom;
            v.setLayoutParams(mlp);
            // Returning CONSUMED stops the same insets from reaching child views and being applied
            // a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        //disegna il secondo menù
        drawSecondNaviMenu(mContentView);

        //gestisce i click sui pulsanti del menu
        gestMenuButton();

        // gestMenuButton ran after both draw methods because the listeners are set on the fields
        // those methods just assigned.
        return mContentView;
    }

    /**
     * Reads six per-profile last-sync date strings, each key being a fixed prefix followed by the
     * profile id, and asks the presenter whether sync is up to date, using the oldest of those
     * dates; the answer lands in syncAligned.
     */
    public void checkForSync (String idtipalertsincro) {
        String idProfilo = UtilityClass.getIDProfilo(mContext);
        List<String> dataOraSincroList = new ArrayList<String>();
        dataOraSincroList.add(UtilityClass.getPreferenceSel(mContext, "dataggart" + idProfilo));
        dataOraSincroList.add(UtilityClass.getPreferenceSel(mContext, "dataggf" + idProfilo));
        dataOraSincroList.add(UtilityClass.getPreferenceSel(mContext, "datadocdev" + idProfilo));
        dataOraSincroList.add(UtilityClass.getPreferenceSel(mContext, "dataggc" + idProfilo));
        dataOraSincroList.add(UtilityClass.getPreferenceSel(mContext, "datagglis" + idProfilo));
        dataOraSincroList.add(UtilityClass.getPreferenceSel(mContext, "dataggpar" + idProfilo));

        // The date list is built before this check, but nothing is sent when the presenter is
        // gone.
        if (presenter == null)
            return;

        // An empty alert type or one that parses to 0 means no check at all, so syncAligned keeps
        // its current value.
        if (idtipalertsincro == null || idtipalertsincro.isEmpty() ||
                Double.valueOf(idtipalertsincro) == 0)
            return;

        // Passes the oldest date as epoch milliseconds; if none of the six strings parse,
        // getOldestSync returns the current time.
        syncAligned = presenter.syncControlManagement(
                UtilityClass.getPreferenceSel(mContext, "idfsincro"),
                UtilityClass.getPreferenceSel(mContext, "idtipfsincro"),
                idtipalertsincro,
                getOldestSync(dataOraSincroList).getTime(),
                mContext);
    }

    /**
     * Returns the earliest parseable date in the list, or the current time when the list is null,
     * empty or holds no parseable entry; because the search starts from now, a date later than now
     * never wins.
     */
    private Date getOldestSync(List<String> dataOraSincroLIst) {
        // parse(String) reads only as much text as the pattern needs, so a value with a time of
        // day after the dd-MM-yyyy part still parses and the time is dropped; the default time
        // zone applies.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date minDateSync = new Date();

        if (dataOraSincroLIst == null || dataOraSincroLIst.isEmpty())
            return minDateSync;

        Date dataOldest;
        for (String dataOraSincro : dataOraSincroLIst) {
            // Null or empty entries are preferences that were never saved and are skipped rather
            // than treated as errors.
            if (dataOraSincro == null || dataOraSincro.isEmpty())
                continue;
            try {
                dataOldest = formatter.parse(dataOraSincro);
                if (dataOldest.before(minDateSync))
                    minDateSync = dataOldest;
            } catch (ParseException e) {
                // A malformed entry is logged and ignored, so one bad string does not hide the
                // others.
                e.printStackTrace();
            }
        }
        return minDateSync;
    }

    /**
     * Re-reads the profile and its modules and rebuilds the first menu, for use after onCreateView
     * has built the view. The ten first-menu buttons are hidden first because drawFirstNaviMenu
     * only ever sets VISIBLE, so a button enabled by the previous profile would otherwise stay on
     * screen. The second menu is not redrawn, so the document list and the around-me button keep
     * their state from onCreateView.
     */
    public void addModules() {

        mRes = getActivity().getResources();

        //Get the first preference of the current profile
        mPreference = UtilityClass.getProfilePreferences(getActivity());

        //Retrieve the modules
        getModules();

        //nasconde i moduli del profilo precedente
        btnVendite.setVisibility(View.GONE);
        btnAcquisti.setVisibility(View.GONE);
        btnClienti.setVisibility(View.GONE);
        btnForni.setVisibility(View.GONE);
        btnArticoli.setVisibility(View.GONE);
        btnCloud.setVisibility(View.GONE);
        btnStats.setVisibility(View.GONE);
        btnIncassi.setVisibility(View.GONE);
        btnScadenze.setVisibility(View.GONE);
        btnSummary.setVisibility(View.GONE);

        //disegna il primo menù
        drawFirstNaviMenu(mContentView);

        //gestisce i click sui pulsanti del menu
        gestMenuButton();
    }

    /**
     * Looks up the active modules for the profile id held in mPreference and copies the twelve
     * flags into the fields; mPreference must already be loaded.
     */
    public void getModules() {

        mModules = UtilityClass.getActiveModules(getActivity(), mPreference.get("_id"));

        mModVendite = mModules.get(UtilityClass.KEYMODVENDITE);           //Menu Vendite
        mModAcquisti = mModules.get(UtilityClass.KEYMODACQUISTI);        //Menu Acquisti
        mModClienti = mModules.get(UtilityClass.KEYMODCLIENTI);          //Menu Clienti
        mModForni = mModules.get(UtilityClass.KEYMODFORNI);             //Menu Fornitori
        mModArticoli = mModules.get(UtilityClass.KEYMODARTICOLI);        //Menu Articoli
        mModCloud = mModules.get(UtilityClass.KEYMODCLOUD);             //Menu Cloud
        mModStats = mModules.get(UtilityClass.KEYMODSTATS);
        mModScadenze = mModules.get(UtilityClass.KEYMODSCADENZE);
        mModInsDoc = mModules.get(UtilityClass.KEYMODINSDOC);
        mModAroundMe = mModules.get(UtilityClass.KEYMODAROUNDME);
        mModTentVend = mModules.get(UtilityClass.KEYMODTENTVEND);
        mModIncassi = mModules.get(UtilityClass.KEYMODINCASSI);
    }

    /**
     * Registers the fragment for eleven buttons from the first-menu block and three from the
     * second menu; btnNotifiche gets no listener. Calling it again, as addModules does, replaces
     * rather than adds listeners, so a click still fires once.
     */
    private void gestMenuButton() {
        //first navi menu
        btnVendite.setOnClickListener(this);        //Menu Vendite
        btnAcquisti.setOnClickListener(this);
        btnClienti.setOnClickListener(this);
        btnForni.setOnClickListener(this);
        btnArticoli.setOnClickListener(this);
        btnCloud.setOnClickListener(this);
        btnStats.setOnClickListener(this);
        btnIncassi.setOnClickListener(this);
        btnScadenze.setOnClickListener(this);
        btnSummary.setOnClickListener(this);
        // btnAround belongs to the second menu but is registered here with the first-menu buttons.
        btnAround.setOnClickListener(this);

        //second navi menu
        btnSincro.setOnClickListener(this);
        // Profili and Sincro are handled in onClick before the blocked-user and sync checks, so
        // they stay usable in those states.
        btnProfili.setOnClickListener(this);
        btnCarrello.setOnClickListener(this);

    }

    /**
     * Looks up and tints the first-menu buttons, then walks the modules in a fixed order, showing
     * each one flagged "S". hasBtnN records whether a visible button is already above; the first
     * visible one gets btntop_selector, or btnsing_selector when no later module is on, and a
     * later one gets btnbot_selector only when nothing follows it, otherwise it keeps the layout's
     * background.
     */
    public void drawFirstNaviMenu(View contentView) {

        btnVendite = (Button) contentView.findViewById(R.id.BtnFMenuVendite);
        btnAcquisti = (Button) contentView.findViewById(R.id.BtnFMenuAcquisti);
        btnClienti = (Button) contentView.findViewById(R.id.BtnFMenuClienti);
        btnForni = (Button) contentView.findViewById(R.id.BtnFMenuFornitori);
        btnArticoli = (Button) contentView.findViewById(R.id.BtnFMenuArticoli);
        btnCloud = (Button) contentView.findViewById(R.id.BtnFMenuCloudFiles);
        btnStats = (Button) contentView.findViewById(R.id.BtnFMenuStatistiche);
        btnIncassi = (Button) contentView.findViewById(R.id.BtnFMenuIncassi);
        btnScadenze = (Button) contentView.findViewById(R.id.BtnFMenuScadenziario);
        // The same lookup serves the first draw and the redraw from addModules, since both read
        // from mContentView.
        btnSummary = contentView.findViewById(R.id.btn_summary);

        // Tinting runs on every draw, including for buttons that end up hidden.
        setIconColorByFlavor(btnVendite);
        setIconColorByFlavor(btnAcquisti);
        setIconColorByFlavor(btnClienti);
        setIconColorByFlavor(btnForni);
        setIconColorByFlavor(btnArticoli);
        setIconColorByFlavor(btnCloud);
        setIconColorByFlavor(btnStats);
        setIconColorByFlavor(btnIncassi);
        setIconColorByFlavor(btnScadenze);
        setIconColorByFlavor(btnSummary);

        // Example: with only Clienti and Articoli set to "S", Clienti is first and, with Articoli
        // still on, gets btntop_selector; Articoli then finds hasBtnN true and nothing on after
        // it, so it gets btnbot_selector.
        boolean hasBtnN = false;
        // Vendite is always first when on, so it gets no top background here and keeps the
        // layout's unless it is the only module, when it gets btnsing_selector.
        if (mModVendite.equalsIgnoreCase("S")) {
            btnVendite.setVisibility(View.VISIBLE);
            hasBtnN = true;
            //se non sono definiti altri moduli attiva un singolo pulsante
            if (mModAcquisti.equalsIgnoreCase("N") && mModClienti.equalsIgnoreCase("N") &&
                    mModForni.equalsIgnoreCase("N") && mModArticoli.equalsIgnoreCase("N") &&
                    mModCloud.equalsIgnoreCase("N") && mModStats.equalsIgnoreCase("N")&&
                    mModTentVend.equalsIgnoreCase("N")&& mModScadenze.equalsIgnoreCase("N"))
                    btnVendite.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
        }
        // Each later block repeats the same pattern, checking only the modules that come after it
        // in the order.
        if (mModAcquisti.equalsIgnoreCase("S")) {
            btnAcquisti.setVisibility(View.VISIBLE);
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva un superIo
                btnAcquisti.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                hasBtnN = true;
                //se non sono definiti ulteriori moduli attiva un singolo pulsante
                if (mModClienti.equalsIgnoreCase("N") && mModForni.equalsIgnoreCase("N") &&
                        mModArticoli.equalsIgnoreCase("N") && mModCloud.equalsIgnoreCase("N") &&
                        mModStats.equalsIgnoreCase("N") && mModTentVend.equalsIgnoreCase("N")&&
                        mModScadenze.equalsIgnoreCase("N"))
                        btnAcquisti.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            } else {
                //se non sono definiti ulteriori moduli sotto attiva fineIO
                if (mModClienti.equalsIgnoreCase("N") && mModForni.equalsIgnoreCase("N") &&
                        mModArticoli.equalsIgnoreCase("N") && mModCloud.equalsIgnoreCase("N") &&
                        mModStats.equalsIgnoreCase("N") && mModTentVend.equalsIgnoreCase("N") &&
                        mModScadenze.equalsIgnoreCase("N"))
                        btnAcquisti.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
            }
        }
        if (mModClienti.equalsIgnoreCase("S")) {
            btnClienti.setVisibility(View.VISIBLE);
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva un superIo
                btnClienti.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                hasBtnN = true;
                //se non sono definiti ulteriori moduli attiva un singolo pulsante
                if (mModForni.equalsIgnoreCase("N") && mModArticoli.equalsIgnoreCase("N") &&
                        mModCloud.equalsIgnoreCase("N") && mModStats.equalsIgnoreCase("N") &&
                        mModTentVend.equalsIgnoreCase("N") && mModScadenze.equalsIgnoreCase("N"))
                        btnClienti.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            } else {
                //se non sono definiti ulteriori moduli sotto attiva fineIO
                if (mModForni.equalsIgnoreCase("N") && mModArticoli.equalsIgnoreCase("N") &&
                        mModCloud.equalsIgnoreCase("N") && mModStats.equalsIgnoreCase("N") &&
                        mModTentVend.equalsIgnoreCase("N") && mModScadenze.equalsIgnoreCase("N"))
                        btnClienti.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
            }
        }
        // When Fornitori is not first, it becomes the bottom button only if the Incassi and
        // summary pair will not be drawn below it, which needs both mModTentVend and mModIncassi
        // set to "S" and no viewSmartphone view in the layout.
        if (mModForni.equalsIgnoreCase("S")) {
            btnForni.setVisibility(View.VISIBLE);
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva un superIo
                btnForni.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                hasBtnN = true;
                //se non sono definiti ulteriori moduli attiva un singolo pulsante
                if (mModArticoli.equalsIgnoreCase("N") && mModCloud.equalsIgnoreCase("N") &&
                        mModStats.equalsIgnoreCase("N") && mModTentVend.equalsIgnoreCase("N")&&
                        mModScadenze.equalsIgnoreCase("N"))
                        btnForni.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            } else {
                //se non sono definiti ulteriori moduli sotto attiva fineIO
                if (mModArticoli.equalsIgnoreCase("N") && mModCloud.equalsIgnoreCase("N") &&
                        mModStats.equalsIgnoreCase("N") && mModScadenze.equalsIgnoreCase("N") &&
                        !(mModTentVend.equalsIgnoreCase("S") && mModIncassi.equalsIgnoreCase("S")
                                && mContentView.findViewById(R.id.viewSmartphone) == null))
                        btnForni.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
            }
        }
        if (mModArticoli.equalsIgnoreCase("S")) {
            btnArticoli.setVisibility(View.VISIBLE);
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva un superIo
                btnArticoli.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                hasBtnN = true;
                //se non sono definiti ulteriori moduli attiva un singolo pulsante
                if (mModCloud.equalsIgnoreCase("N") && mModStats.equalsIgnoreCase("N")&&
                        mModTentVend.equalsIgnoreCase("N")&&
                        mModScadenze.equalsIgnoreCase("N"))
                    btnArticoli.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            } else {
                //se non sono definiti ulteriori moduli sotto attiva fineIO
                if (mModCloud.equalsIgnoreCase("N") && mModStats.equalsIgnoreCase("N") &&
                        mModTentVend.equalsIgnoreCase("N")&&
                        mModScadenze.equalsIgnoreCase("N"))
                        btnArticoli.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
            }
        }
        if (mModCloud.equalsIgnoreCase("S")) {
            btnCloud.setVisibility(View.VISIBLE);
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva un superIo
                btnCloud.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                hasBtnN = true;
                //se non sono definiti ulteriori moduli attiva un singolo pulsante
                if (mModStats.equalsIgnoreCase("N")&&
                        mModTentVend.equalsIgnoreCase("N")&&
                        mModScadenze.equalsIgnoreCase("N"))
                        btnCloud.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            } else {
                //se non sono definiti ulteriori moduli sotto attiva fineIO
                if (mModStats.equalsIgnoreCase("N")&&
                        mModTentVend.equalsIgnoreCase("N")&&
                        mModScadenze.equalsIgnoreCase("N"))
                        btnCloud.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
            }
        }
        if (mModStats.equalsIgnoreCase("S")) {
            btnStats.setVisibility(View.VISIBLE);
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva un superIo
                btnStats.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                hasBtnN = true;
                //se non sono definiti ulteriori moduli attiva un singolo pulsante
                if (mModTentVend.equalsIgnoreCase("N")&&
                        mModScadenze.equalsIgnoreCase("N"))
                        btnStats.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            } else {
                //se non sono definiti ulteriori moduli sotto attiva fineIO
                if (mModTentVend.equalsIgnoreCase("N")&&
                            mModScadenze.equalsIgnoreCase("N"))
                        btnStats.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
            }
        }

        // Incassi and the summary button appear together, only when both mModTentVend and
        // mModIncassi are "S" and the layout lacks viewSmartphone, a view present only in some
        // layout variants.
        if ( (mModTentVend.equalsIgnoreCase("S") && mModIncassi.equalsIgnoreCase("S"))
                && mContentView.findViewById(R.id.viewSmartphone) == null) {
            btnIncassi.setVisibility(View.VISIBLE);
            btnSummary.setVisibility(View.VISIBLE);
            // When the pair is first both get the same background; when it is not first, only
            // btnIncassi gets btnbot_selector and btnSummary keeps the layout's.
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva un superIo
                btnIncassi.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                btnSummary.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                hasBtnN = true;
                //se non sono definiti ulteriori moduli attiva un singolo pulsante
                if (mModScadenze.equalsIgnoreCase("N")) {
                    btnIncassi.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
                    btnSummary.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
                }
            } else
                //se non sono definiti ulteriori moduli sotto attiva fineIO
                if (mModScadenze.equalsIgnoreCase("N")) {
                    btnIncassi.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
                }
        }
        // Scadenziario is last in the order, so it needs no check for later modules: it gets
        // btnsing_selector when nothing is above it and otherwise keeps the layout's background,
        // and hasBtnN is not updated because nothing reads it afterwards.
        if (mModScadenze.equalsIgnoreCase("S")) {
            btnScadenze.setVisibility(View.VISIBLE);
            if (!hasBtnN) {
                //se non presente precedente pulsante attiva il singolo
                btnScadenze.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            }
        }
    }

    /**
     * Looks up and tints the second-menu buttons, hides btnNotifiche in every case, and shows the
     * cloud document list only when mModInsDoc is "S" and the layout lacks viewSmartphone. The
     * viewSmartphone check reads mContentView rather than the contentView parameter, so
     * mContentView must already be inflated.
     */
    public void drawSecondNaviMenu(View contentView) {

        btnProfili = (Button) contentView.findViewById(R.id.BtnSMenuProfili);
        btnSincro = (Button) contentView.findViewById(R.id.BtnSMenuSincro);
        btnNotifiche = (Button) contentView.findViewById(R.id.BtnSMenuNotifiche);
        btnAround = (Button) contentView.findViewById(R.id.BtnSMenuAroundMe);
        btnCarrello = (Button) contentView.findViewById(R.id.BtnSMenuCarrello);
        setIconColorByFlavor(btnProfili);
        setIconColorByFlavor(btnSincro);
        setIconColorByFlavor(btnNotifiche);
        setIconColorByFlavor(btnAround);
        setIconColorByFlavor(btnCarrello);

        // The list's rows are built by DocListCursorAdapter from the cloud cause table in
        // loadListDocCloud.
        mListViewCauDocCloud = (CustomListView) contentView.findViewById(R.id.listViewCauDocCloud);

        btnNotifiche.setVisibility(View.GONE);

        if (mModInsDoc.equalsIgnoreCase("S") && mContentView.findViewById(R.id.viewSmartphone) == null) {
            mListViewCauDocCloud.setVisibility(View.VISIBLE);
            loadListDocCloud();
        } else {
            mListViewCauDocCloud.setVisibility(View.GONE);
            // When the list is hidden, btnNotifiche gets the top background, though it stays
            // hidden from the call above.
            btnNotifiche.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
        }

        // Around Me
        if (mModAroundMe.equalsIgnoreCase("S")) {
            // Only ever made visible here; with the flag off the button keeps whatever visibility
            // the layout gives it.
            btnAround.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the profile's preferred document cause: the query orders by idpreute then idpregen,
     * both descending, so the first row is the one with the highest values and only that row is
     * read.
     */
    public void getDefaultCau() {

        //Cerca e riempi le variabili dei documenti predefiniti
        String idProfilo = mPreference.get("_id");
        // The profile id is passed as the helper's last argument rather than in the selection, so
        // the helper decides how it filters by profile.
        Cursor cCau = mDbase.execQuery(mDbase.getCloudCauTable(), CloudCauTable.COLUMNS, null
                , null, null, null, "idpreute desc, idpregen desc", idProfilo);

        // An empty result leaves mCauPre null, which is how callers can tell no default cause
        // exists.
        if (cCau.moveToFirst()) {
            //lettura documento base
            mCauPre = cCau.getString(cCau.getColumnIndex("idcodcau"));
            mCatPre = cCau.getString(cCau.getColumnIndex("idcladoc"));
            mFlveacCauPre = cCau.getString(cCau.getColumnIndex("idflveac"));
            mDesCauPre = cCau.getString(cCau.getColumnIndex("iddescri"));
            mCauPreTipcon = cCau.getString(cCau.getColumnIndex("idtipcon"));
        }
        else
            mCauPre = null;
        // Closed here because only the first row's values are kept.
        cCau.close();
    }

    /**
     * Copies the local database file to a download folder in 1024-byte chunks; any error is
     * printed and swallowed, so the caller gets no sign of failure.
     */
    protected void copiaDB() {
        File sd = new File("/data/data/com.evlatro.idhoc3/databases/iDHoc.db");

        FileInputStream fis=null;
        FileOutputStream fos=null;

        try {
            fis = new FileInputStream(sd);
            fos = new FileOutputStream("/mnt/sdcard/Download/iDHoc.db");
            byte[] readBufer = new byte[1024];
            int read;
            // read returns -1 only at end of file, and only the bytes actually read are written,
            // so the last partial chunk is not padded with old buffer contents.
            while ((read = fis.read(readBufer)) != -1) {
                fos.write(readBufer, 0, read);
            }

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Output closes before input; an exception while closing either is ignored.
            try {
                if (fos != null) fos.close();
                if (fis != null) fis.close();
            }
            catch (Exception ee){}
        }
    }

    /**
     * Passed with the request; ActivityCompat.requestPermissions sends the result to the
     * activity's onRequestPermissionsResult, not to this fragment.
     */
    private final static int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * Checks five permissions and requests, in one prompt, only those not yet granted; when all
     * five are granted, no request is made.
     */
    private void checkPermissions(){

        int permissionWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionFineLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

        int permissionCoarseLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        int permissionCallPhone = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        int permissionReadExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if( !(permissionWRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED)   ){
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if( !(permissionFineLocation == PackageManager.PERMISSION_GRANTED)   ){
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if( !(permissionCoarseLocation == PackageManager.PERMISSION_GRANTED)   ){
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if( !(permissionCallPhone == PackageManager.PERMISSION_GRANTED)   ){
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if( !(permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED)   ){
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if(listPermissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_REQUEST_CODE);
        }
    }

    //Recupera i documenti da scaricare
    private void loadListDocCloud() {

        // Fills the cloud document list with the profile's document causes, ordered like
        // getDefaultCau, and wires each row to open the local document screen for that cause.
        String idProfileNavi = mPreference.get("_id");

        // The single projection string aliases idcodcau as _id, which CursorAdapter requires,
        // exposes iddescri as DOCDESCRI for the row's button text, and keeps every column through
        // * for the click handler.
        String[] COLUMNSFORLIST = {"idcodcau as _id, iddescri AS DOCDESCRI,*"};

        // The selection drops rows whose idcodcau is the empty string. The cursor stays open,
        // owned by the adapter and also captured by the click listener below.
        final Cursor mDocLocali = mDbase.execQuery(mDbase.getCloudCauTable(),
                COLUMNSFORLIST,
                "idcodcau<>?", new String[]{""}, null, null, "idpreute desc, idpregen desc", idProfileNavi);

        // With no rows no adapter is set, so the list stays visible but empty and has no click
        // handler.
        if (mDocLocali.moveToFirst()) {
            String nomeFlussi[] = new String[]{"DOCDESCRI"};
            int[] to = new int[]{R.id.BtnSMenuDocDevice};
            DocListCursorAdapter adapter = new DocListCursorAdapter(getActivity(),
                    R.layout.cau_doc_cloud_list_item, mDocLocali, nomeFlussi, to, 0);
            // Dividers are removed so the row buttons stack flush like the menu buttons.
            mListViewCauDocCloud.setDivider(null);
            mListViewCauDocCloud.setDividerHeight(0);
            mListViewCauDocCloud.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mListViewCauDocCloud.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Any click first needs a selected profile name; without one an alert is shown
                    // and nothing opens.
                    String idProfilo = UtilityClass.getPreferenceSel(mContext, "profilename");
                    if (idProfilo == null || idProfilo.isEmpty()) {
                        if (idProfilo == null || idProfilo.isEmpty()) {
                            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.no_profile_enable_message), mContext);
                            return;
                        }
                    }
                    // A blocked user is refused first; otherwise the document opens when sync is
                    // not mandatory or has been confirmed aligned.
                    if (!((main_activity) mContext).userBlocked && (!mandatorySync || syncAligned)) {
                        // List positions map one to one to cursor rows, so moving the shared
                        // cursor here makes the reads below come from the clicked row.
                        mDocLocali.moveToPosition(position);
                        // idcodcau is passed twice, filling two separate parameters of
                        // callDocLocaliFragment.
                        UtilityClass.callDocLocaliFragment(getActivity(), mDocLocali.getString(mDocLocali.getColumnIndex("idflveac")),
                                mDocLocali.getString(mDocLocali.getColumnIndex("idtipcon")),
                                "", "", "",
                                mDocLocali.getString(mDocLocali.getColumnIndex("idcladoc"))
                                , mDocLocali.getString(mDocLocali.getColumnIndex("idcodcau"))
                                , mDocLocali.getString(mDocLocali.getColumnIndex("idcodcau"))
                                , UtilityClass.getTitleText(mContentView), mDbase, 0, "");
                    } else if (((main_activity) mContext).userBlocked) {
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.user_blocked_message_format_label), mContext);
                    } else if (mandatorySync) {
                        // Reaching this branch means the user is not blocked and the first test
                        // failed, so mandatorySync is always true and this alert always shows.
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.sync_advice_message), mContext);
                    }
                }
            });
        }
    }

    /**
     * Profili opens even with no profile selected. With no profile name every other button shows
     * an alert; Sincro then opens regardless of the blocked or sync state, and the rest go through
     * the same gating as the document list.
     */
    @Override
    public void onClick(View view) {

        // Read on every click so a profile chosen since the fragment was built is seen at once.
        String idProfilo = UtilityClass.getPreferenceSel(mContext, "profilename");
        if (view.getId() == R.id.BtnSMenuProfili) {
            UtilityClass.callProfiliFragment(getActivity(), "Profili", UtilityClass.getTitleText(mContentView), mDbase);
        } else if (idProfilo == null || idProfilo.isEmpty()) {
            if (idProfilo == null || idProfilo.isEmpty()) {
                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.no_profile_enable_message), mContext);
                return;
            }
        } else if (view.getId() == R.id.BtnSMenuSincro) {
            UtilityClass.callSincroNaviFragment(getActivity(), "Sincro", UtilityClass.getTitleText(mContentView), mDbase, "");
        } else {

            if (((main_activity)mContext).userBlocked) {
                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.user_blocked_message_format_label), mContext);
            } else if (!((main_activity)mContext).userBlocked && (!mandatorySync || syncAligned)) {
                // Each case opens its screen with the header title taken from the current view;
                // the fixed strings such as "V", "A", "C" and "F" select the mode of the target
                // screen.
                switch (view.getId()) {
                    case R.id.BtnFMenuAcquisti:
                        UtilityClass.callDocumentMasterFragment(getActivity(), "A", "", "",
                                "", "", "", "", "Tipi Documento", UtilityClass.getTitleText(mContentView), "", mDbase, Levels.ZERO);
                        break;
                    case R.id.BtnFMenuVendite:
                        UtilityClass.callDocumentMasterFragment(getActivity(), "V", "", "",
                                "", "", "", "", "Tipi Documento", UtilityClass.getTitleText(mContentView), "", mDbase, Levels.ZERO);
                        break;
                    case R.id.BtnFMenuClienti:
                        UtilityClass.callCliForFragment(getActivity(), "V", "C", "",
                                "", "", "", "Clienti", UtilityClass.getTitleText(mContentView), mDbase, 0, "", null);
                        break;
                    case R.id.BtnFMenuFornitori:
                        UtilityClass.callCliForFragment(getActivity(), "A", "F", "",
                                "", "", "",
                                "Fornitori", UtilityClass.getTitleText(mContentView), mDbase, 0, "", null);
                        break;
                    case R.id.BtnFMenuArticoli:
                        UtilityClass.callArtGroupFragment(getActivity(), "", "", "", "", "", "", "Articoli", UtilityClass.getTitleText(mContentView), mDbase);
                        break;
                    case R.id.BtnFMenuCloudFiles:
                        CloudFilesView.Companion.callCloudFilesView(getActivity(), CloudFilesView.Levels.MAIN_MENU, mDbase);
                        break;
                    case R.id.BtnFMenuStatistiche:
                        UtilityClass.callStatisticheFragment(getActivity(), "", "", "", "", UtilityClass.TIPSTATSLEFTGEN, "Statistiche", UtilityClass.getTitleText(mContentView), mDbase);
                        break;
                    case R.id.BtnFMenuScadenziario:
                        // The bill book starts at the agents level when the cloud version is at
                        // least 300, otherwise at the accounts-type level; the level code is
                        // passed in the Bundle under "level_key".
                        Bundle args = new Bundle();
                        args.putInt("level_key", UtilityClass.isCloudVersionGreaterThanOrEqualsTo(300d, mContext)
                                ? BillBookFragmentMaster2.Level.AGENTS_LEVEL.getCode():BillBookFragmentMaster2.Level.ACCOUNTS_TYPE_LEVEL.getCode());
                        BillBookFragmentMaster2.Companion.callBillBookFragmentMaster(mContext, mDbase, args);
                        break;
                    case R.id.BtnFMenuIncassi:
                        UtilityClass.callIncassiFragment(getActivity(), "Incassi", UtilityClass.getTitleText(mContentView), mDbase);
                        break;
                    case R.id.btn_summary:
                        UtilityClass.callSummary(mContext, mDbase, UtilityClass.getTitleText(mContentView));
                        break;
                    case R.id.BtnSMenuAroundMe:
                        UtilityClass.callAroundMeNaviFragment(getActivity(), "", "Around Me", UtilityClass.getTitleText(mContentView), mDbase);
                        break;
                    case R.id.BtnSMenuCarrello:
                        UtilityClass.callCarrelloFragment(getActivity(), "Carrello", UtilityClass.getTitleText(mContentView), mDbase);
                        break;
                    // Every button registered in gestMenuButton is handled above or before the
                    // switch, so none of them reaches this case.
                    default:
                        break;
                }
            } else
                if (mandatorySync) {
                    // As in the document list, this branch is only reached with mandatorySync
                    // true, so the sync advice always shows here.
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                            mContext.getString(R.string.sync_advice_message), mContext);
                }

        }
    }

    /**
     * SimpleCursorAdapter binds DOCDESCRI into each row's button; the override only restyles the
     * first row so the list starts with a top-style button like the menus.
     */
    private class DocListCursorAdapter extends SimpleCursorAdapter {

        public DocListCursorAdapter(Context context, int layout, Cursor cur, String[] from, int[] to, int flags) {
            super(context, layout, cur, from, to, flags);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The parent builds or reuses the row and binds its text before the first-row styling
            // is applied.
            View v = super.getView(position, convertView, parent);

            // Only position 0 gets the top background and the icon tint; other rows keep the
            // layout's background and untinted icon.
            if (position == 0) {
                v.findViewById(R.id.BtnSMenuDocDevice).setBackgroundResource(R.drawable.btntop_selector);
                setIconColorByFlavor((Button) v.findViewById(R.id.BtnSMenuDocDevice));
            }

            return v;
        }
    }

    /**
     * Tints the button's left compound drawable with the colour the current theme gives the
     * icon_color attribute, so icons match the theme in use; a null button or a button without a
     * left drawable is left unchanged.
     */
    private void setIconColorByFlavor(Button button) {
        if (button != null) {
            // resolveAttribute with resolveRefs true leaves the colour resource id in
            // typedValue.resourceId, which getColor then turns into a colour value.
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = mContext.getTheme();
            theme.resolveAttribute(R.attr.icon_color, typedValue, true);

            Drawable[] drawables = button.getCompoundDrawables();
            // Index 0 of getCompoundDrawables is the left drawable, where these buttons carry
            // their icon.
            Drawable drawable = drawables[0];

            if (drawable != null) {
                // SRC_ATOP keeps the icon's shape and alpha and replaces only its colour.
                drawable.setColorFilter(ContextCompat.getColor(mContext, typedValue.resourceId), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}
