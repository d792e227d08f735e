/*
 * Downloads the profile's data from the server into the local database, one step at a time, for
 * the items the user ticks among ten checkboxes. The btnSync popup starts a full run (mMassiva
 * true) or an incremental run. setChecked copies the ticks into whatsChecked, and launchSincroDati
 * starts the first ticked index at or after position by calling execSincro. execSincro uses
 * position as a state machine: each case sets its successor before starting a download, and the
 * completion handler either runs that successor (CliforHandler, SincroHandler2) or returns to
 * launchSincroDati for the next ticked item (SincroHandler). The static count, checked against
 * nrOfChecked, marks the end of the run; the fragment then navigates away or, while paused, posts
 * a notification.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.sync2.SyncManager2;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;


/**
 * Fragment per la gestione della sincronizzazione dei dati con il server
 */
public class SincroDetFragment  extends Fragment implements View.OnClickListener {
    /**
     * Variabile con istanza Database
     */
    static DatabaseHelper 	 				mDbase;
    /**
     * Variabile con salvataggio contesto
     */
    private Context							mContext;
    /**
     * Variabile con dati di testata ultimo download
     */
    private Record 							mRec, mModules;
    /**
     * Variabile booleana per gestire la chiusura del pannello detail
     */
    boolean 	 							mCloseDetail = true;
    /**
     * Variabile popup per seconda colonna menu opzioni
     */
    PopupWindow 							popup;
    /**
     * Variabile view base per seconda colonna menu opzioni
     */
    View 									mPopup;
    /**
     * Variabile bottone annulla popup seconda colonna menu opzioni
     */
    Button 									btnUndo;
    /**
     * Variabile bottone sincronizzazione popup seconda colonna menu opzioni
     */
    Button 									btnSincAll;
    /**
     * Variabile bottone sincronizzazione incrementale popup seconda colonna menu opzioni
     */
    Button 									btnSincLast;
    /**
     * Variabile booleand download completato
     */
    boolean									found,mMassiva;
    /**
     * Variabile booleana per evitare di eseguire operazioni in backaround nei fragment
     */
    private boolean fragmentOnPause = false;
    /**
     * Popup relative layout sinistro riga 1
     */
    RelativeLayout 	sincroArticoli;
    /**
     * Popup relative layout sinistro riga 2
     */
    RelativeLayout 	sincroClienti;
    /**
     * Popup relative layout sinistro riga 3
     */
    RelativeLayout 	sincroFornitori;
    /**
     * Popup relative layout sinistro riga 4
     */
    RelativeLayout 	sincroListini;
    /**
     * Popup relative layout sinistro riga 5
     */
    RelativeLayout 	sincroDocDevice;
    /**
     * Popup relative layout sinistro riga 6
     */
    RelativeLayout 	sincroScadenze;
    /**
     * Popup relative layout sinistro riga 7
     */
    RelativeLayout 	sincroGeolocalizzazione;
    /**
     * sincroImmagini and sincroSchede extend the left-hand rows above; gesCheckBox binds them and
     * sends their taps to onClick.
     */
    RelativeLayout  sincroImmagini;
    RelativeLayout  sincroSchede;

    /**
     * Popup relative layout destro riga 1
     */
    Button 			buttonArticoli;
    /**
     * Popup relative layout destro riga 2
     */
    Button buttonClienti;
    /**
     * Popup relative layout destro riga 3
     */
    Button buttonFornitori;
    /**
     * Popup relative layout destro riga 4
     */
    Button buttonListini;
    /**
     * Popup relative layout destro riga 5
     */
    Button buttonDocDevice;
    /**
     * Popup relative layout destro riga 6
     */
    Button buttonScadenze;
    /**
     * Popup relative layout destro riga 7
     */
    Button buttonGeolocalizzazione;
    /**
     * buttonImmagini and buttonSchede pair with the two rows above. As with the other right-hand
     * buttons, their selection is only the check icon in the right compound-drawable slot, which
     * manageSincroTap sets or clears.
     */
    Button  buttonImmagini;
    Button  buttonSchede;

    /**
     * Variabile seleziona tutti
     */
    LinearLayout 	selectAll;
    /**
     * Variabile deseleziona tutti
     */
    LinearLayout 	deselectAll;
    /**
     * Variabile stringa per gestione chiavi relative al campo di salvataggio ultimoaggiornamento tabella articoli
     */
    private StringBuilder 					DataAgg;
    /**
     * Variabile intera giorno
     */
    private int mDay;
    /**
     * Variabile intera mese
     */
    private int	mMonth;
    /**
     * Variabile intera anno
     */
    private int	mYear;
    /**
     * Variabile stringa giorno
     */
    private String	mStrDay;
    /**
     * Variabile stringa mese
     */
     private String	mStrMonth;
    /**
     * Variabile stringa anno
     */
    private String mStrYear;
    /**
     * Variabile handler incassi
     */
    private ExecuteParseHandler mIncassiHandler;
    /**
     * Obtained in notifySincroSuccess when a run ends while the fragment is paused; that method
     * posts the completion notice through it under IDSINCRONOTIFY.
     */
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationBuilder;
    /**
     * Completion callbacks rebuilt on every launchSincroDati call. SincroHandler returns to
     * launchSincroDati so the next ticked item is picked, CliforHandler runs execSincro for the
     * step already stored in position, and SincroHandler2 follows the lot and catalogue steps of
     * the first item.
     */
    private ExecuteParseHandler SincroHandler, CliforHandler, SincroHandler2;
    /**
     * Parser of the step in progress; every download case replaces it, so only the latest one
     * stays reachable here.
     */
    GenericXMLParser parser;
    /**
     * Kept apart from parser because SincroHandler2 reads its temp record after case 27 has
     * finished, while case 28 goes on to reuse parser.
     */
    private GenericXMLParser catParser;
    /**
     * Delete statement that cases 34 and 35 pass to the parser through setSqlQueryToImport. The
     * profile id is quoted with DatabaseUtils.sqlEscapeString.
     */
    String sql;
    /**
     * Array valori di controllo tasti checkbox
     */
    private int[] whatsChecked = new int[10];
    /**
     * Variabili di controllo selezione fragment e check tasti
     */
    private boolean reloadActivity,isPhone, sincroCompleted = false;
    /**
     * intero per controllare su quale pulsante cliccare in caso di check e sincronizzazioni successive
     */
    int position = 0;
    /**
     * Definizione variabili e costanti per collegamento elementi view fragment
     */
    private Activity activity;
    /**
     * Root of sync_detail_layout. Every findViewById here, the popup anchoring in gesSincroButton
     * and the inset margins go through it.
     */
    private View mContentView;

    /**
     * Label n shows the title of item n-1 and, once the item has been downloaded, its last update
     * date. It pairs with box n and with whatsChecked[n-1].
     */
    private LabelWithHorizontalScrollView l1,l2,l3,l4,l5,l6,l7,l8,l9,l10;
    /**
     * setChecked reads these tick boxes: box n sets whatsChecked[n-1], so box1 is execSincro case
     * 0 and box10 is case 9. A box missing from the layout reads as unticked.
     */
    private CheckBox box1,box2,box3,box4,box5,box6,box7,box8,box9,box10;
    /**
     * Tick or untick all ten boxes at once; their listeners are set in onViewCreated.
     */
    private Button selectAllButton,deselectAllButton;
    /**
     * Opens the popup with the undo, full and incremental choices.
     */
    ImageButton btnSync;
    Resources mRes;
    private Button headerLeftButton, headerRightButton;
    private TextView titleView;
    /**
     * Separator hidden together with l5 and box5 on phone layouts.
     */
    private View dividerDocDevice;
    /**
     * Holds the views of the resources row; onViewCreated shows it only when the KEYMODVERSIONE
     * preference parses to at least 200.023.
     */
    private Group resourcesGroup;
    /**
     * Count of ticked items, raised by checkForSelection while setChecked runs. launchSincroDati
     * ends the run when count reaches this value plus one.
     */
    private int nrOfChecked = 0;
    /**
     * Used as both the notification id and the PendingIntent request code, so a later completion
     * notice replaces the earlier one.
     */
    private final int IDSINCRONOTIFY = 101;
    /**
     * Runs after sincroNominativi in case 32. It calls UtilityClass.execSincro with code 27 and
     * CliforHandler, so the chain resumes at position 34.
     */
    private ExecuteParseHandler writeHandler;

    /**
     * Stores the helper in the static mDbase, which makes every instance share the helper passed
     * last. Resetting the static count here makes the next run start its call count from zero.
     */
    public static SincroDetFragment newInstance(DatabaseHelper aDbase) {
        SincroDetFragment fragmentSync2 = new SincroDetFragment();
        mDbase = aDbase;
        count = 0;
        return fragmentSync2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the hosting activity; it is later cast to main_activity for userBlocked,
        // headButtonsBehavior and restartActivity.
        mContext = getActivity();
        // The portrait_only boolean resource separates phone from tablet layouts. onViewCreated
        // uses it to set up the header buttons and to hide the doc-device row.
        isPhone = mContext.getResources().getBoolean(R.bool.portrait_only);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nowhere to attach a view, so nothing is inflated and null
        // is returned; mContentView stays unset.
        if (container == null) {
            return null;}else {

                   // Today's date is read once per view creation and becomes DataAgg, the value
                   // each step later stores as that item's new update date.
                   final Calendar c = Calendar.getInstance();
                   mYear = c.get(Calendar.YEAR);
                   mMonth = c.get(Calendar.MONTH);
                   mDay = c.get(Calendar.DAY_OF_MONTH);

                   // Zero-pads by prefixing "00" and keeping the last two characters: day 7 gives
                   // "007" and then "07", and day 23 gives "0023" and then "23".
                   mStrDay   = "00" + String.valueOf(mDay);
                   mStrDay   = mStrDay.substring(mStrDay.length() - 2, mStrDay.length());
                   // Calendar month index 2 becomes 3, which the same padding turns into "03".
                   mStrMonth = "00" + String.valueOf(mMonth + 1); // Mesi partono da zero
                   mStrMonth = mStrMonth.substring(mStrMonth.length() - 2, mStrMonth.length());

                  // DataAgg is day-month-year joined by dashes: day 7 with month index 2 gives
                  // "07-03-" followed by the four-digit year. The same string goes into the
                  // per-profile dataggart, dataggc, dataggf and other date preferences.
                  DataAgg =  new StringBuilder().append(mStrDay).append("-").append(mStrMonth).append("-").append(mYear);

                  activity = getActivity();
                  reloadActivity = false;

                  // mRec holds the active profile, read for the serverurl, utente, password,
                  // azienda, esercizio and per-item date keys. mModules holds that profile's
                  // active modules and is later read for KEYMODTENTVEND.
                  mRec = UtilityClass.getProfilePreferences(mContext);
                  mModules = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

                  mRes = getActivity().getResources();

                  mContentView = inflater.inflate(R.layout.sync_detail_layout, container, false);
                  l1= mContentView.findViewById(R.id.sync_label_1);
                  box1= mContentView.findViewById(R.id.box_1);
                  l2= mContentView.findViewById(R.id.sync_label_2);
                  box2= mContentView.findViewById(R.id.box_2);
                  l3= mContentView.findViewById(R.id.sync_label_3);
                  box3= mContentView.findViewById(R.id.box_3);
                  l4= mContentView.findViewById(R.id.sync_label_4);
                  box4= mContentView.findViewById(R.id.box_4);
                  l5= mContentView.findViewById(R.id.sync_label_5);
                  box5= mContentView.findViewById(R.id.box_5);
                  l6= mContentView.findViewById(R.id.sync_label_6);
                  box6= mContentView.findViewById(R.id.box_6);
                  l7= mContentView.findViewById(R.id.sync_label_7);
                  box7= mContentView.findViewById(R.id.box_7);
                    l8= mContentView.findViewById(R.id.sync_label_8);
                    box8= mContentView.findViewById(R.id.box_8);
                    l9= mContentView.findViewById(R.id.sync_label_9);
                    box9= mContentView.findViewById(R.id.box_9);
                    dividerDocDevice =  mContentView.findViewById(R.id.divider93);
                    l10= mContentView.findViewById(R.id.sync_label_10);
                    box10= mContentView.findViewById(R.id.box_10);
                    resourcesGroup = mContentView.findViewById(R.id.sync_detail_resources_group);
                    headerLeftButton = mContentView.findViewById(R.id.header_left_button);
                    titleView = mContentView.findViewById(R.id.detail_title);
                    headerRightButton = mContentView.findViewById(R.id.header_right_button);
                    selectAllButton = mContentView.findViewById(R.id.sync_btn_1);
                    deselectAllButton = mContentView.findViewById(R.id.sync_btn_2);
                    btnSync = mContentView.findViewById(R.id.btn_option);
                    // Applies the system bar insets as the root's top and bottom margins so
                    // content clears the status and navigation bars. Returning CONSUMED stops the
                    // insets from reaching child views.
                    ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
                        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        mlp.topMargin = insets.top;
                        mlp.bottomMargin = insets.bottom;
                        v.setLayoutParams(mlp);
                        return WindowInsetsCompat.CONSUMED;
                    });


                }
        return mContentView;
    }

    /* Metodo per generazione contenuto view
     *
     * @param view Variabile view padre
     * @param savedInstanceState Coppia chiave valore per passaggio parametri
     * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(titleView != null)
            titleView.setText(mContext.getString(R.string.txTitleAggiornamenti).toUpperCase());
        // On phones the left header button becomes a home button whose behaviour main_activity
        // supplies; on tablets it is hidden. The right button is hidden on both.
        if(headerLeftButton != null && headerRightButton != null){
            if(isPhone){
                headerLeftButton.setText(mContext.getString(R.string.txHomeText));
                ((main_activity) mContext).headButtonsBehavior(headerLeftButton, mContext, mDbase, false);
            } else
                headerLeftButton.setVisibility(View.GONE);
            headerRightButton.setVisibility(View.GONE);
        }
        // Phones hide the doc-device row, but hiding does not change box5's checked state. box5 is
        // ticked below, so setChecked still counts it.
        if(isPhone)
            if(l5 != null && box5 != null && dividerDocDevice != null){
                l5.setVisibility(View.GONE);
                box5.setVisibility(View.GONE);
                dividerDocDevice.setVisibility(View.GONE);
            }
        // Each label gets its uppercase title and an empty value. The value is filled in below
        // only for items that already have a real update date.
        UtilityClass.fillLabel(l1,mContext.getString(R.string.txCheckArticoli).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l2,mContext.getString(R.string.txCheckClie).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l3,mContext.getString(R.string.txCheckForni).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l4,mContext.getString(R.string.txCheckListini).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l5,mContext.getString(R.string.txCheckDocdev).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l6,mContext.getString(R.string.txCheckScadenze).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l7,mContext.getString(R.string.txCheckGeoloc).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l8,mContext.getString(R.string.txCheckImage).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l9,mContext.getString(R.string.txCheckSchede).toUpperCase(),"",-1);
        UtilityClass.fillLabel(l10,mContext.getString(R.string.resources_label).toUpperCase(),"",-1);
        // The version string is parsed to a double and compared with 200.023 as a number; a parsed
        // 200.03 passes and 200.022 does not. The same threshold controls box10's default and the
        // step after case 8.
        if(UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.023) {
            if(resourcesGroup != null)
                resourcesGroup.setVisibility(View.VISIBLE);
        } else {
            if(resourcesGroup != null)
                resourcesGroup.setVisibility(View.GONE);
        }
        // UtilityClass.DEFAULTDATE marks an item never downloaded. Only other dates are copied
        // into the labels, so a fresh profile shows titles without dates. l7 never receives a date
        // here.
        if(!mRec.get("dataggart").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l1 != null )
            l1.setValue(mRec.get("dataggart"));
        if (!mRec.get("dataggc").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l2 != null )
            l2.setValue(mRec.get("dataggc"));
        if (!mRec.get("dataggf").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l3 != null )
            l3.setValue(mRec.get("dataggf"));
        if (!mRec.get("datagglis").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l4 != null )
            l4.setValue(mRec.get("datagglis"));
        if (!mRec.get("datadocdev").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l5 != null )
            l5.setValue(mRec.get("datadocdev"));
        if (!mRec.get("dataggpar").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l6 != null )
            l6.setValue(mRec.get("dataggpar"));
        if (!mRec.get("images_date_agg").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l8 != null )
            l8.setValue(mRec.get("images_date_agg"));
        if (!mRec.get("pdfs_date_agg").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l9 != null )
            l9.setValue(mRec.get("pdfs_date_agg"));
        if (!mRec.get("resource_date_agg").equalsIgnoreCase(UtilityClass.DEFAULTDATE) && l10 != null )
            l10.setValue(mRec.get("resource_date_agg"));
        // The first six items start ticked and box7 keeps its layout state. box8 and box9 start
        // ticked only while their already_download flag is not "S", so images and pdfs are fetched
        // once unless the user ticks them again.
        setBoxChecked(box1, true);
        setBoxChecked(box2, true);
        setBoxChecked(box3, true);
        setBoxChecked(box4, true);
        setBoxChecked(box5, true);
        setBoxChecked(box6, true);
        setBoxChecked(box8, !mRec.get("images_already_download").equalsIgnoreCase("S"));
        setBoxChecked(box9, !mRec.get("pdfs_already_download").equalsIgnoreCase("S"));
        // After resources have been downloaded, box10 starts unticked. Otherwise it starts ticked
        // only when the version reaches 200.023; below that it keeps its layout state.
        if(mRec.get("resource_already_download").equalsIgnoreCase("S"))
            setBoxChecked(box10, false);
        else {
            if(UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.023)
                setBoxChecked(box10, true);
        }
        // Select all and deselect all touch every box, including box7 and box10. setBoxChecked
        // skips boxes missing from the layout.
        if(selectAllButton != null && deselectAllButton != null) {
            selectAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBoxChecked(box1, true);
                    setBoxChecked(box2, true);
                    setBoxChecked(box3, true);
                    setBoxChecked(box4, true);
                    setBoxChecked(box5, true);
                    setBoxChecked(box6, true);
                    setBoxChecked(box7, true);
                    setBoxChecked(box8, true);
                    setBoxChecked(box9, true);
                    setBoxChecked(box10, true);
                }
            });
            deselectAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBoxChecked(box1, false);
                    setBoxChecked(box2, false);
                    setBoxChecked(box3, false);
                    setBoxChecked(box4, false);
                    setBoxChecked(box5, false);
                    setBoxChecked(box6, false);
                    setBoxChecked(box7, false);
                    setBoxChecked(box8, false);
                    setBoxChecked(box9, false);
                    setBoxChecked(box10, false);
                }
            });
        }
        // Only registers the sync popup; nothing is downloaded until the user picks an option in
        // it.
        gesSincroButton();
    }

    /* Metodo per passaggio fragment in pausa
     * */
    @Override
    public void onPause() { fragmentOnPause = true; super.onPause(); }

    /* Metodo per resume fragment
     * */
    @Override
    public void onResume() {
        super.onResume();
        // launchSincroDati reads this flag when a run ends: while it is true, a notification is
        // posted instead of navigating.
        fragmentOnPause = false;
        if(mNotificationBuilder != null)
            mNotificationManager.cancel(IDSINCRONOTIFY);
        // If a run finished while the fragment was paused, the navigation it skipped runs now: the
        // navigation fragment is refreshed and the detail pane closed. No activity restart happens
        // on this path.
        if(sincroCompleted) {
            UtilityClass.callNaviFragment(mContext, mDbase);
            UtilityClass.callCloseDetail(mContext); }
    }

    /**
     * Metodo gestione checkbox area sinistra
     */
    public void gesCheckBox(){

        // POPUP SINISTRA
        sincroArticoli= (RelativeLayout)mContentView.findViewById(R.id.layoutSincroArticoli);
        // Alternative selector: each RelativeLayout row forwards its tap to onClick, which toggles
        // the check icon on the matching right-hand Button. All ids are looked up in mContentView.
        sincroClienti= (RelativeLayout)mContentView.findViewById(R.id.layoutSincroClienti);
        sincroFornitori= (RelativeLayout)mContentView.findViewById(R.id.layoutSincroFornitori);
        sincroListini= (RelativeLayout)mContentView.findViewById(R.id.layoutSincroListini);
        sincroDocDevice= (RelativeLayout)mContentView.findViewById(R.id.layoutSincroDocDevice);
        sincroScadenze= (RelativeLayout)mContentView.findViewById(R.id.layoutSincroScadenze);
        sincroGeolocalizzazione= (RelativeLayout)mContentView.findViewById(R.id.layoutSincroGeolocalizzazione);
        sincroImmagini=(RelativeLayout)mContentView.findViewById(R.id.layoutSincroImmagini);
        sincroSchede=(RelativeLayout)mContentView.findViewById(R.id.layoutSincroSchede);

        // The fragment itself is the listener; onClick maps each row id to its button.
        sincroArticoli.setOnClickListener(this);
        sincroClienti.setOnClickListener(this);
        sincroFornitori.setOnClickListener(this);
        sincroListini.setOnClickListener(this);
        sincroDocDevice.setOnClickListener(this);
        sincroScadenze.setOnClickListener(this);
        sincroGeolocalizzazione.setOnClickListener(this);
        sincroImmagini.setOnClickListener(this);
        sincroSchede.setOnClickListener(this);

        // POPUP DESTRA
        buttonArticoli= (Button)mContentView.findViewById(R.id.buttonArticoli);
        buttonClienti= (Button)mContentView.findViewById(R.id.buttonClienti);
        buttonFornitori= (Button)mContentView.findViewById(R.id.buttonFornitori);
        buttonListini= (Button)mContentView.findViewById(R.id.buttonListini);
        buttonDocDevice= (Button)mContentView.findViewById(R.id.buttonDocDevice);
        buttonScadenze= (Button)mContentView.findViewById(R.id.buttonScadenze);
        buttonGeolocalizzazione= (Button)mContentView.findViewById(R.id.buttonGeolocalizzazione);
        buttonImmagini=(Button)mContentView.findViewById(R.id.buttonImmagini);
        buttonSchede=(Button)mContentView.findViewById(R.id.buttonSchede);

        // When a real date exists, the right-hand buttons show it as text. Selection is carried by
        // the compound drawable, not by the text.
        if(!mRec.get("dataggart").equalsIgnoreCase(UtilityClass.DEFAULTDATE))
            buttonArticoli.setText(mRec.get("dataggart"));
        if(!mRec.get("dataggc").equalsIgnoreCase(UtilityClass.DEFAULTDATE))
            buttonClienti.setText(mRec.get("dataggc"));
        if(!mRec.get("dataggf").equalsIgnoreCase(UtilityClass.DEFAULTDATE))
            buttonFornitori.setText(mRec.get("dataggf"));
        if(!mRec.get("datagglis").equalsIgnoreCase(UtilityClass.DEFAULTDATE))
            buttonListini.setText(mRec.get("datagglis"));
        if(!mRec.get("datadocdev").equalsIgnoreCase(UtilityClass.DEFAULTDATE))
            buttonDocDevice.setText(mRec.get("datadocdev"));
        if(!mRec.get("dataggpar").equalsIgnoreCase(UtilityClass.DEFAULTDATE))
            buttonScadenze.setText(mRec.get("dataggpar"));


        // BOTTOM POPUP
        selectAll = (LinearLayout)mContentView.findViewById(R.id.layoutSelectAll);
        // The bottom pair forces all nine buttons on or off through onClick.
        deselectAll = (LinearLayout)mContentView.findViewById(R.id.layoutDeselectAll);

        selectAll.setOnClickListener(this);
        deselectAll.setOnClickListener(this);

        // forceState is SELECT before the six calls, so each of those buttons gets the check icon
        // whatever its current state. The field stays SELECT until the next onClick resets it.
        forceState = ForceState.SELECT;
        manageSincroTap(buttonArticoli);
        manageSincroTap(buttonClienti);
        manageSincroTap(buttonFornitori);
        manageSincroTap(buttonListini);
        manageSincroTap(buttonDocDevice);
        manageSincroTap(buttonScadenze);
    }

    /**
     * Metodi di gestione sincronizzazione dati
     */
    public void gesSincroButton(){

        // Each tap builds a new popup anchored at btnSync's position in the window, placed inside
        // mContentView's bounds and opening toward the bottom right. The anchor height is padded
        // by altezzaNavBar.
        btnSync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listeners below wire BtnDialog1, BtnDialog2 and BtnDialog3 as undo, full and
                // incremental, in the same order as these texts.
                String[] buttonsText = {getActivity().getString(R.string.txDialoSincBtnundo), getActivity().getString(R.string.txDialoSincBtnall), getActivity().getString(R.string.txDialoSincBtnlast)};

                // Ancoraggio popup
                int[] location = new int[2];
                Point p = new Point();
                btnSync.getLocationInWindow(location);
                p.x = location[0];
                p.y = location[1];

                int[] container_loc = new int[2];
                mContentView.getLocationInWindow(container_loc);
                popup = UtilityClass.createPopupDialog(mContext, buttonsText, mRes.getString(R.string.txDoclocaliDetTitle), mContentView, container_loc,
                        new int[]{mContentView.getWidth(), mContentView.getHeight()}, location, new int[]{btnSync.getWidth(), btnSync.getHeight()+UtilityClass.altezzaNavBar}, UtilityClass.PopupDirection.BottomRight);
                // The nested listeners look up their buttons in this content view and dismiss the
                // popup through the popup field.
                mPopup = popup.getContentView();

                btnUndo= (Button)mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Undo only closes the popup.
                        popup.dismiss();
                    }
                });
                btnSincAll= (Button)mPopup.findViewById(R.id.BtnDialog2);
                btnSincAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes first in every branch. A blocked user only gets an
                        // alert. Otherwise the ticks are copied, modules checked and the device id
                        // registered; a full run starts only when regIdDevice returns true, and a
                        // false result shows the same blocked-user alert.
                        popup.dismiss();
                        if (!((main_activity) mContext).userBlocked) {
                            found = false;
                            // setChecked must run before launchSincroDati: it resets position to 0
                            // and recounts nrOfChecked, and the end test depends on both.
                            setChecked();
                            mMassiva = true;
                            // checkModules gets the mRec loaded in onCreateView, while regIdDevice
                            // gets profile preferences read again at this moment.
                            UtilityClass.checkModules(mContext, mRec, mDbase, false);
                            if (UtilityClass.regIdDevice(mContext, UtilityClass.getProfilePreferences(mContext).get("_id"), mDbase, UtilityClass.getProfilePreferences(mContext))) {
                                launchSincroDati(mMassiva);
                            } else {
                                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                                        mContext.getString(R.string.user_blocked_message_format_label), mContext);
                            }
                        } else
                            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                                    mContext.getString(R.string.user_blocked_message_format_label), mContext);
                    }
                });
                btnSincLast= (Button)mPopup.findViewById(R.id.BtnDialog3);
                btnSincLast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Incremental run: the same checks as the full run. With mMassiva false,
                        // most steps add DatAgg with the stored update date to the request and
                        // skip their delete query.
                        popup.dismiss();
                        if (!((main_activity) mContext).userBlocked) {
                            found = false;
                            setChecked();
                            mMassiva = false;
                            UtilityClass.checkModules(mContext, mRec, mDbase, false);
                            if (UtilityClass.regIdDevice(mContext, UtilityClass.getProfilePreferences(mContext).get("_id"), mDbase, UtilityClass.getProfilePreferences(mContext))) {
                                launchSincroDati(mMassiva);
                            } else {
                                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                                        mContext.getString(R.string.user_blocked_message_format_label), mContext);
                            }
                        } else
                            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                                    mContext.getString(R.string.user_blocked_message_format_label), mContext);
                    }
                });
            }
        });
    }


    /**
     * metodo per controllare quale button è stato premuto
     */
    public void setChecked(){
        // position returns to 0 so the next scan starts at the first item. nrOfChecked returns to
        // 0 because checkForSelection adds one for each ticked box below.
        position=0;
        nrOfChecked=0;
        for(int x=0;x<whatsChecked.length;x++)
            whatsChecked[x] = 0;
        // Each whatsChecked index equals the execSincro case for that item: 0 getarticoli, 1
        // getaccounts C, 2 getaccounts F, 3 getlistini, 4 sincroDocLocali, 5 getaccscaddett C, 6
        // processNewAddress, 7 image sync, 8 pdf sync, 9 resource sync.
        whatsChecked[0] = checkForSelection(box1);
        whatsChecked[1] = checkForSelection(box2);
        whatsChecked[2] = checkForSelection(box3);
        whatsChecked[3] = checkForSelection(box4);
        whatsChecked[4] = checkForSelection(box5);
        whatsChecked[5] = checkForSelection(box6);
        whatsChecked[6] = checkForSelection(box7);
        whatsChecked[7] = checkForSelection(box8);
        whatsChecked[8] = checkForSelection(box9);
        whatsChecked[9] = checkForSelection(box10);
    }

    /**
     * metodo per controllare le chiamate ai soli intem selezionati
     */
    private static int count;
    /**
     * For callers that set the fragment up with setDefaultParameter: always a full run, scanning
     * from the current position, which this method does not reset.
     */
    public void launchSincroDati(){
        found=false;
        mMassiva = true;
        launchSincroDati(true);
    }

    /**
     * metodo per controllare le chiamate ai soli intem selezionati
     * @param aMassiva tipo di sincroDati
     */
    private void launchSincroDati(boolean aMassiva){
        // The handlers are rebuilt on each call. They take no parameters from here; they read the
        // shared mMassiva, position and found fields when they fire.
        mMassiva = aMassiva;
        SincroHandler2 = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String msg) {
                // CATALOGUE_ACTIVE becomes "S" only when catParser exists and its temp record
                // holds a non-empty cccodice; every other case gives "N".
                if(catParser != null) {
                    if(catParser.getTempRecord().get("cccodice") != null && !catParser.getTempRecord().get("cccodice").isEmpty())
                        UtilityClass.setPreference(mContext, UtilityClass.CATALOGUE_ACTIVE, "S");
                    else
                        UtilityClass.setPreference(mContext, UtilityClass.CATALOGUE_ACTIVE, "N");
                }
                else
                    UtilityClass.setPreference(mContext, UtilityClass.CATALOGUE_ACTIVE, "N");
                // position 1 here means case 26 ran below version 200.014, so the first item is
                // over and the scan moves on. Any other value (27 or 28) continues the same chain
                // through execSincro.
                if(position == 1) {
                    found = false;
                    launchSincroDati(mMassiva);
                } else {
                    found = true;
                    execSincro(mMassiva);
                }
            }
        };
        SincroHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String msg) {
                // Ends an item. The finishing step has already set position to the next item
                // index, and found false lets the scan start the next ticked index at or after it.
                found = false;
                launchSincroDati(mMassiva);
            }
        };
        CliforHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String msg) {
                // Continues inside an item: position already holds the next sub-step, so
                // execSincro runs it directly. count does not increase on this path.
                found = false;
                execSincro(mMassiva);
            }
        };
        writeHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String msg) {
                // writeHandler runs UtilityClass.execSincro with code 27 and then CliforHandler,
                // which resumes at 34. mIncassiHandler below does the same with code 26 and
                // SincroHandler, which picks the next item from position 6.
                UtilityClass.execSincro(false, mContext, mDbase, null, 27, CliforHandler);
            }
        };
        mIncassiHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String msg) {
               UtilityClass.execSincro(false, mContext, mDbase, null, 26, SincroHandler);
            }
        };
        // Each call raises count once. The for loop starts only the first ticked index at or after
        // position, because found turns true as soon as one is started. Setting found true
        // afterwards ends the while even when nothing was left to start.
        while(! found) {
            // Example with items 0 and 3 ticked: call 1 starts 0, the first chain returns at
            // position 1, and call 2 starts 3. That chain returns at position 4 and call 3 finds
            // nothing, so count 3 equals nrOfChecked 2 plus 1 and the run ends.
            count++;
            for (int i = position; i < whatsChecked.length; i++)
                if (whatsChecked[i] == 1 && ! found) {
                    found=true;
                    position = i;
                    execSincro(mMassiva);
                }
            found = true;
        }
        // End test: one call per ticked item plus the final empty scan. count is static, so it is
        // reset here, in newInstance and in setDefaultParameter. With nothing ticked, the first
        // call already satisfies it.
        if(count ==  nrOfChecked + 1){
            sincroCompleted = true;
            count = 0;
            nrOfChecked = 0;
            // Visible fragment: refresh navigation, close the detail pane and, when case 9
            // downloaded resources, restart the activity.
            if(!fragmentOnPause) {
                UtilityClass.callNaviFragment(mContext, mDbase);
                UtilityClass.callCloseDetail(mContext);
                if(reloadActivity)
                    ((main_activity) mContext).restartActivity();
            } else {
                // Paused fragment: the notice is posted only when the customkey preference exists
                // and differs, ignoring case, from the literal compared here. onResume then
                // performs the skipped navigation.
                if(UtilityClass.getPreferenceSel(mContext,"customkey") != null && !UtilityClass.getPreferenceSel(mContext, "customkey").equalsIgnoreCase("emsib"))
                    notifySincroSuccess(true);
            }
        }
    }

    /**
     * metodo per processare le diverse richieste
     * @param aMassiva tipo di sincroDati
     */
    public void execSincro(boolean aMassiva){

        // Case 26 sets this to 1 when any cloud cau row of the profile has a non-empty idflcasc.
        int lottiFlag = 0;
        // Raw module version string; several cases compare it numerically to choose their
        // successor.
        String version = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);

        // Cases 0 to 9 are the first steps of the ten items; 20 and above are follow-up steps.
        // Each case assigns position before starting its download because the completion handler
        // reads it. Chains: 0→26→27→28, ending at 1; 1→(32→34→35→36→37)→20→21→40, ending at 2;
        // 2→22→23→41, ending at 3; 3→24, ending at 4; 4→31→38→39→42→43, ending at 5; 5→25→33,
        // ending at 6. Version checks and the KEYMODTENTVEND module shorten some of these chains.
        switch (position) {
            case 0:
                // Full runs request all of getarticoli; incremental runs add DatAgg from
                // dataggart. aMassiva also goes to the parser, and dataggart is stamped with
                // DataAgg once parse returns.
                position = 26;
                try {
                    String urlArticoli = mRec.get("serverurl");
                    if (aMassiva) {
                        urlArticoli += "/servlet/getarticoli?" +
                                "Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                    } else {
                        urlArticoli += "/servlet/getarticoli?" +
                                "Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("dataggart"), UtilityClass.ENCODING_UP);
                    }
                    parser = new GenericXMLParser(activity, "DB", 2, aMassiva, true, CliforHandler, mContext.getString(R.string.txDialogSincArtMessage), "Attendere download dati in corso...", null, null);
                    parser.parse(urlArticoli, mRec.get("_id"), mContext, mDbase.getArticoliTable(), mDbase, mDbase.getWritableDatabase());

                    UtilityClass.setPreference(mContext, "dataggart" + mRec.get("_id"), DataAgg.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // After this download, an active KEYMODTENTVEND module sends the chain to the
                // nominativi upload at 32; otherwise it goes straight to destinations at 20.
                if(mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES))
                    position = 32;
                else
                    position = 20;
                try {
                    String urlClienti = "";
                    if (aMassiva) {
                        urlClienti = mRec.get("serverurl") + "/servlet/getaccounts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                                + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP);
                        // Full runs set the shared whereClause and whereArgs to antipcon = C,
                        // which setWhereClause passes to the parser. Incremental runs add DatAgg
                        // from dataggc instead.
                        whereClause = "antipcon=?";
                        whereArgs = new String[]{"C"};
                    } else {
                        urlClienti = mRec.get("serverurl") + "/servlet/getaccounts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                                + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("dataggc"), UtilityClass.ENCODING_UP);
                    }
                    // items and newVals pass datsaldo with today's DataAgg to the parser. Here the
                    // parser's own massive flag is false for both run kinds.
                    String items[] = {"datsaldo"};
                    String newVals[] = {DataAgg.toString()};
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincCliMessage), "Attendere download dati in corso...", items, newVals);
                    parser.setWhereClause(whereClause, whereArgs);
                    parser.parse(urlClienti, mRec.get("_id"), mContext, mDbase.getCliforTable(), mDbase, mDbase.getWritableDatabase());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Same pattern as case 1 with TipCon F and antipcon F. The chain continues with
                // supplier destinations at 22. dataggf is stamped here and again in case 23.
                position = 22;
                try {
                    String urlFornitori = "";
                    if (aMassiva) {
                        urlFornitori = mRec.get("serverurl") + "/servlet/getaccounts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                                + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP);
                        whereClause = "antipcon=?";
                        whereArgs = new String[]{"F"};
                    } else {
                        urlFornitori = mRec.get("serverurl") + "/servlet/getaccounts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                                + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("dataggf"), UtilityClass.ENCODING_UP);
                    }
                    String items2[] = {"datsaldo"};
                    String newVals2[] = {DataAgg.toString()};
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincForMessage), "Attendere download dati in corso...", items2, newVals2);
                    parser.setWhereClause(whereClause, whereArgs);
                    parser.parse(urlFornitori, mRec.get("_id"), mContext, mDbase.getCliforTable(), mDbase, mDbase.getWritableDatabase());

                    UtilityClass.setPreference(mContext, "dataggf" + mRec.get("_id"), DataAgg.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // getlistini with Ciclo V; incremental runs add DatAgg from datagglis. Continues
                // to 24 through CliforHandler.
                position = 24;
                try {
                    String url3 = "";
                    if (aMassiva) {
                        url3 = mRec.get("serverurl") + "/servlet/getlistini?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&Ciclo=" + URLEncoder.encode("V", UtilityClass.ENCODING_UP);
                    } else {
                        url3 = mRec.get("serverurl") + "/servlet/getlistini?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&Ciclo=" + URLEncoder.encode("V", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("datagglis"), UtilityClass.ENCODING_UP);
                    }

                    parser = new GenericXMLParser(activity, "DB", 2, aMassiva, true, CliforHandler, activity.getString(R.string.txDialogSincLisMessage), "Attendere download dati in corso...", null, null);
                    parser.parse(url3, mRec.get("_id"), mContext, mDbase.getListiniTable(), mDbase, mDbase.getWritableDatabase());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                // The doc locali transfer is handed to UtilityClass.sincroDocLocali with
                // CliforHandler, so the chain resumes at 31 when it finishes.
                position = 31;
                UtilityClass.sincroDocLocali(mContext, "", mRec, mDbase, aMassiva, CliforHandler, false, "", "");
                break;
            case 5:
                // This step builds one request for both run kinds, scoped to pttipcon C. url5
                // starts with a fallback that is replaced when encoding succeeds.
                position = 25;
                String url5 = "http://host.example";
                try {
                    url5 = mRec.get("serverurl") + "/servlet/getaccscaddett?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                            + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                            + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP);
                    whereClause = "pttipcon=?";
                    whereArgs = new String[]{"C"};
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincScacliMessage), "Attendere download dati in corso...", null, null);
                parser.setWhereClause(whereClause, whereArgs);
                parser.parse(url5, mRec.get("_id"), mContext, mDbase.getPartiteTable(), mDbase, mDbase.getWritableDatabase());

                break;
            case 6:
                // processNewAddress gets SincroHandler directly, so item 6 is a single step that
                // ends with the scan resuming at 7.
                position = 7;
                UtilityClass.processNewAddress(mContext, "", mDbase, mRec.get("_id"), SincroHandler, mMassiva);
                break;
            case 7:
                // The database is set on the SyncManager2 companion before the manager is created.
                // The callback stamps images_date_agg and sets images_already_download to "S" for
                // this profile, closes the manager and moves on through SincroHandler.
                position = 8;
                SyncManager2.Companion.setDBase(mDbase);
                syncManager2 = new SyncManager2(mContext, true, SyncManager2.CycleSync.ITEMS_IMAGE_CYCLE);
                syncManager2.setCallBack(() -> {
                    UtilityClass.setPreference(mContext, "images_date_agg" + mRec.get("_id"), DataAgg.toString());
                    UtilityClass.setPreference(mContext, "images_already_download" + mRec.get("_id"), "S");
                    syncManager2.close();
                    if(SincroHandler != null)
                        SincroHandler.exec(UtilityClass.STATUSOK, "");
                });
                syncManager2.startSync();
                break;
            case 8:
                    // Below 200.023 the successor is 10, one past the last index, so the scan
                    // after this item finds nothing more. The callback stamps pdfs_date_agg and
                    // sets pdfs_already_download to "S".
                    position = UtilityClass.getDoubleFromString(version) >= 200.023 ? 9 : 10;
                    SyncManager2.Companion.setDBase(mDbase);
                    syncManager2 = new SyncManager2(mContext, true, SyncManager2.CycleSync.ITEMS_PDF_CARD_CYCLE);
                    syncManager2.setCallBack(() -> {
                        UtilityClass.setPreference(mContext, "pdfs_date_agg" + mRec.get("_id"), DataAgg.toString());
                        UtilityClass.setPreference(mContext, "pdfs_already_download" + mRec.get("_id"), "S");
                        syncManager2.close();
                        if(SincroHandler != null)
                            SincroHandler.exec(UtilityClass.STATUSOK, "");
                    });
                    syncManager2.startSync();

                break;
            case 9:
                // The callback sets reloadActivity, so a run that ends while visible restarts the
                // activity. Below 200.023 no sync starts, and SincroHandler is called at once so
                // the run still advances.
                position = 10;
                SyncManager2.Companion.setDBase(mDbase);
                syncManager2 = new SyncManager2(mContext, true, SyncManager2.CycleSync.RESOURCES_CYCLE);
                syncManager2.setCallBack(() -> {
                    UtilityClass.setPreference(mContext, "resource_date_agg" + mRec.get("_id"), DataAgg.toString());
                    UtilityClass.setPreference(mContext, "resource_already_download" + mRec.get("_id"), "S");
                    reloadActivity = true;
                    syncManager2.close();
                    SincroHandler.exec("","");
                });
                if(UtilityClass.getDoubleFromString(version) >= 200.023)
                    syncManager2.startSync();
                else
                    SincroHandler.exec("","");
                break;
            case 20:
                // Customer destinations from getaccdest into the desdive table. Full runs scope
                // them with ddtipcon C; incremental runs add DatAgg from dataggc.
                position = 21;
                try {
                    String url15 = "";
                    if (aMassiva) {
                        url15 = mRec.get("serverurl") + "/servlet/getaccdest?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP);
                        whereClause = "ddtipcon=?";
                        whereArgs = new String[]{"C"};
                    } else {
                        url15 = mRec.get("serverurl") + "/servlet/getaccdest?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("dataggc"), UtilityClass.ENCODING_UP);
                    }

                    parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincClisedMessage), "Attendere download dati in corso...", null, null);
                    parser.setWhereClause(whereClause, whereArgs);
                    parser.parse(url15, mRec.get("_id"), mContext, mDbase.getDesdiveTable(), mDbase, mDbase.getWritableDatabase());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                // version is checked for null before parsing. From 300.008 the successor is 40,
                // and CliforHandler continues into the commesse step; otherwise SincroHandler ends
                // the customer item at position 2. dataggc is stamped here.
                position = version != null  && UtilityClass.getDoubleFromString(version) >= 300.008 ? 40 : 2;
                try {
                    String url16 = "";
                    if (aMassiva) {
                        url16 = mRec.get("serverurl") + "/servlet/getacccontacts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP);
                        whereClause =    "cotipcon=?";
                        whereArgs = new String[]{"C"};
                    } else {
                        url16 = mRec.get("serverurl") + "/servlet/getacccontacts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("dataggc"), UtilityClass.ENCODING_UP);
                    }
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, position == 40 ? CliforHandler : SincroHandler, mContext.getString(R.string.txDialogSincContcliMessage), "Attendere download dati in corso...", null, null);
                    parser.setWhereClause(whereClause, whereArgs);
                    parser.parse(url16, mRec.get("_id"), mContext, mDbase.getContattiTable(), mDbase, mDbase.getWritableDatabase());

                    UtilityClass.setPreference(mContext, "dataggc" + mRec.get("_id"), DataAgg.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                // Supplier destinations: same request as case 20 with TipCon F and ddtipcon F,
                // with DatAgg from dataggf; continues to 23.
                position = 23;
                try {
                    String url17 = "";
                    if (aMassiva) {
                        url17 = mRec.get("serverurl") + "/servlet/getaccdest?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP);
                        whereClause = "ddtipcon=?";
                        whereArgs = new String[]{"F"};
                    } else {
                        url17 = mRec.get("serverurl") + "/servlet/getaccdest?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("dataggf"), UtilityClass.ENCODING_UP);
                    }

                    parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincSedforMessage), "Attendere download dati in corso...", null, null);
                    parser.setWhereClause(whereClause, whereArgs);
                    parser.parse(url17, mRec.get("_id"), mContext, mDbase.getDesdiveTable(), mDbase, mDbase.getWritableDatabase());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                // Supplier contacts. From 300.008 the chain continues to 41 through CliforHandler;
                // otherwise SincroHandler ends the item at 3. dataggf is stamped again.
                position = version != null && UtilityClass.getDoubleFromString(version) >= 300.008 ? 41 : 3;
                try {
                    String url18 = "";
                    if (aMassiva) {
                        url18 = mRec.get("serverurl") + "/servlet/getacccontacts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP);
                        whereClause =    "cotipcon=?";
                        whereArgs = new String[]{"F"};
                    } else {
                        url18 = mRec.get("serverurl") + "/servlet/getacccontacts?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("dataggf"), UtilityClass.ENCODING_UP);
                    }
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, position == 41 ? CliforHandler : SincroHandler, mContext.getString(R.string.txDialogSincContforMessage), "Attendere download dati in corso...", null, null);
                    parser.setWhereClause(whereClause, whereArgs);
                    parser.parse(url18, mRec.get("_id"), mContext, mDbase.getContattiTable(), mDbase, mDbase.getWritableDatabase());

                    UtilityClass.setPreference(mContext, "dataggf" + mRec.get("_id"), DataAgg.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 24:
                // getultimiprezzi with TipCon C into the ultcosti table. SincroHandler ends the
                // listini item at position 4, and datagglis is stamped.
                position = 4;
                try {
                    String url19 = "";
                    if (aMassiva) {
                        url19 = mRec.get("serverurl") + "/servlet/getultimiprezzi?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP);
                    } else {
                        url19 = mRec.get("serverurl") + "/servlet/getultimiprezzi?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("datagglis"), UtilityClass.ENCODING_UP);
                    }

                    parser = new GenericXMLParser(activity, "DB", 2, aMassiva, true, SincroHandler, activity.getString(R.string.txDialogSincUltprzMessage), "Attendere download dati in corso...", null, null);
                    parser.parse(url19, mRec.get("_id"), mContext, mDbase.getUltcostiTable(), mDbase, mDbase.getWritableDatabase());

                    UtilityClass.setPreference(mContext, "datagglis" + mRec.get("_id"), DataAgg.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 25:
                // Uses the same module test as case 1. Active: CliforHandler continues to the
                // incassi step at 33. Inactive: SincroHandler ends the item at 6. Full and
                // incremental runs send the same request, scoped to pttipcon F; dataggpar is
                // stamped.
                if(mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES))
                    position = 33;
                else
                    position = 6;
                String url20 = "http://host.example";
                try {
                    url20 = mRec.get("serverurl") + "/servlet/getaccscaddett?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                            + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                            + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP);
                    whereClause = "pttipcon=?";
                    whereArgs = new String[]{"F"};
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincScaforMessage), "Attendere download dati in corso...", null, null);
                }else {
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, SincroHandler, mContext.getString(R.string.txDialogSincScaforMessage), "Attendere download dati in corso...", null, null);

                }

                parser.setWhereClause(whereClause, whereArgs);
                parser.parse(url20, mRec.get("_id"), mContext, mDbase.getPartiteTable(), mDbase, mDbase.getWritableDatabase());

                UtilityClass.setPreference(mContext, "dataggpar" + mRec.get("_id"), DataAgg.toString());

                break;
            case 26:
                // Below 200.014 the catalogue steps are skipped: position 1 makes SincroHandler2
                // end the first item.
                if(UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.014) {
                    position = 27;
                }else{
                    position = 1;
                }
                lottiFlag = 0;
                Cursor cursor = null;
                try {
                    // Reads idflcasc of every cloud cau row of the profile. One non-empty value is
                    // enough to request lots, and the finally block closes the cursor on every
                    // path.
                    cursor = mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{"idflcasc"}, "itprofilo =?", new String[]{mRec.get("_id")}, null, null, null, mRec.get("_id"));
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            String idFlasc = cursor.getString(cursor.getColumnIndex("idflcasc"));
                            if(idFlasc != null && !idFlasc.equalsIgnoreCase(""))
                                lottiFlag = 1;
                            cursor.moveToNext();
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }

                // Without the lot flag, no download runs, but SincroHandler2 is called at once so
                // the chain still advances.
                if(lottiFlag != 0) {
                    String urlLottiArticoli = "";
                    try {
                        if (aMassiva) {
                            urlLottiArticoli = mRec.get("serverurl") + "/servlet/getlotti?" +
                                    "Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                        } else {
                            urlLottiArticoli = mRec.get("serverurl") + "/servlet/getlotti?" +
                                    "Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                    + "&DatAgg=" + URLEncoder.encode(mRec.get("datagglis"), UtilityClass.ENCODING_UP);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // On encoding failure the parse still runs, against the fallback address.
                        urlLottiArticoli = "http://host.example";
                    }
                    // Nel log solo l'indirizzo del servizio, senza credenziali
                    Log.v("URL LOTTI", mRec.get("serverurl") + "/servlet/getlotti");
                    parser = new GenericXMLParser(activity, "DB", 2, aMassiva, true, SincroHandler2, mContext.getString(R.string.txDialogSincroLottiMessage), "Attendere download dati in corso...", null, null);
                    parser.parse(urlLottiArticoli, mRec.get("_id"), mContext, mDbase.getLottiArtTable(), mDbase, mDbase.getWritableDatabase());
                } else {
                    SincroHandler2.exec("","");
                }
                break;
            case 27:
                // Uses catParser so that SincroHandler2 can read cccodice from its temp record.
                // Position 28 makes that handler continue instead of ending the item.
                position = 28;
                String urlCatCat = "https://host.example";
                try {
                    urlCatCat = mRec.get("serverurl") + "/servlet/getcatcat?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                            "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Nel log solo l'indirizzo del servizio, senza credenziali
                Log.v("URL CATCAT", mRec.get("serverurl") + "/servlet/getcatcat");
                catParser = new GenericXMLParser(activity, "DB", 2, true, true, SincroHandler2, mContext.getString(R.string.txDialogSincroCategorieMessage), "Attendere download dati in corso...", null, null);
                catParser.parse(urlCatCat, mRec.get("_id"), mContext, mDbase.getCategoriaCatalogo(), mDbase, mDbase.getWritableDatabase());
                break;
            case 28:
                // Associations. Position 1 together with SincroHandler ends the first item.
                position = 1;
                String urlAssCat = "https://host.example";
                try {
                    urlAssCat = mRec.get("serverurl") + "/servlet/getasscat?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                            "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                parser = new GenericXMLParser(activity, "DB", 2, true, true, SincroHandler, mContext.getString(R.string.txDialogSincroAssociazioniMessage), "Attendere download dati in corso...", null, null);
                parser.parse(urlAssCat, mRec.get("_id"), mContext, mDbase.getAssociazioni(), mDbase, mDbase.getWritableDatabase());
                break;
            case 31:
                // From 200.019 the chain continues to signatures at 38; otherwise this download
                // ends item 4 at 5. Full runs pass a delete of the profile's doc_local rows whose
                // ad_stato is neither B nor D, so those rows survive the reload. Incremental runs
                // pass an empty query and DatAgg from datadocdev.
                position = UtilityClass.getDoubleFromString(version) >= 200.019 ? 38 : 5;
                try {
                    String urlDocs = "";
                    String strWhereClause = "";
                    if (aMassiva) {
                        urlDocs = mRec.get("serverurl") + "/servlet/getdocdev?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP);
                        strWhereClause = "Delete from doc_local WHERE ad_stato <> 'B' AND ad_stato <> 'D' AND itprofilo = '" + mRec.get("_id") + "'";
                    } else {
                        urlDocs = mRec.get("serverurl") + "/servlet/getdocdev?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                                "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) +
                                "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&DatAgg=" + URLEncoder.encode(mRec.get("datadocdev"), UtilityClass.ENCODING_UP);
                    }
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, position == 5 ? SincroHandler : CliforHandler, mContext.getString(R.string.txDialogSincDocdevMessage), "Attendere download dati in corso...", null, null);
                    parser.setSqlQueryToImport(strWhereClause);
                    parser.parse(urlDocs, mRec.get("_id"), mContext, mDbase.getDocLocaliTable(), mDbase, mDbase.getWritableDatabase());
                    UtilityClass.setPreference(mContext, "datadocdev" + mRec.get("_id"), DataAgg.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 32:
                // Uploads the nominativi returned by getNominativiDainv before the reference
                // downloads; writeHandler then leads back into the chain at 34.
                position = 34;
                UtilityClass.sincroNominativi(mContext, UtilityClass.getNominativiDainv(mRec, mDbase), writeHandler, mRec, mDbase);
                break;
            case 33:
                // IncassiFragment.syncTakings reports to mIncassiHandler, which runs
                // UtilityClass.execSincro code 26 and then SincroHandler, so the scan resumes at
                // 6.
                position = 6;
                IncassiFragment.syncTakings(false, mRec, mIncassiHandler, mDbase, mContext, null, null);
                break;
            case 34:
                // Below 200.016 the successor skips 35 to 37 and goes straight to destinations at
                // 20. The escaped delete clears the profile's nazioni rows before the import.
                position = UtilityClass.getDoubleFromString(version) >= 200.016 ? 35 : 20;
                sql = "Delete from nazioni WHERE itprofilo = " + DatabaseUtils.sqlEscapeString(mRec.get("_id"));
                try {
                    String urlNation = mRec.get("serverurl") + "/servlet/getnazioni?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincNazioniMessage), "Attendere download dati in corso...", null, null);
                    parser.setSqlQueryToImport(sql);
                    parser.parse(urlNation, mRec.get("_id"), mContext, mDbase.getNazioniTable(), mDbase, mDbase.getWritableDatabase());
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                break;
            case 35:
                // Same pattern as case 34 for pagamenti; continues to 36.
                position = 36;
                sql = "Delete from pagamenti WHERE itprofilo = " + DatabaseUtils.sqlEscapeString(mRec.get("_id"));
                try {
                    String urlPag = mRec.get("serverurl") + "/servlet/getpagamenti?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincPagamentiMessage), "Attendere download dati in corso...", null, null);
                    parser.setSqlQueryToImport(sql);
                    parser.parse(urlPag, mRec.get("_id"), mContext, mDbase.getPagamentiTable(), mDbase, mDbase.getWritableDatabase());
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                break;
            case 36:
                // getmodinc into the mod_incasso table; no date filter or delete query; continues
                // to 37.
                position = 37;
                String urlModInc = "https://host.example";
                try {
                    urlModInc = mRec.get("serverurl") + "/servlet/getmodinc?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincModIncMessage), "Attendere download dati in corso...", null, null);
                parser.parse(urlModInc, mRec.get("_id"), mContext, mDbase.getMod_incassoTable(), mDbase, mDbase.getWritableDatabase());
                break;
            case 37:
                // getvalute; then the chain rejoins the customer sequence at 20.
                position = 20;
                String urlValute = "https://host.example";
                try {
                    urlValute = mRec.get("serverurl") + "/servlet/getvalute?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                parser = new GenericXMLParser(activity, "DB", 2, false, true, CliforHandler, mContext.getString(R.string.txDialogSincCurrencyMessage), "Attendere download dati in corso...", null, null);
                parser.parse(urlValute, mRec.get("_id"), mContext, mDbase.getValuteTable(), mDbase, mDbase.getWritableDatabase());
                break;
            case 38:
                // Signatures are requested with empty CodCau and DatAgg in both run kinds. Below
                // 200.02 this step ends item 4 at 5 through SincroHandler.
                position = UtilityClass.getDoubleFromString(version) >= 200.02 ? 39 : 5;
                String urlSign = "https://host.example";
                try {
                    urlSign = mRec.get("serverurl") + "/servlet/getdocsign?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                            + "&CodCau=" + URLEncoder.encode("", UtilityClass.ENCODING_UP) + "&DatAgg=" + URLEncoder.encode("", UtilityClass.ENCODING_UP);
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                parser = new GenericXMLParser(activity, "DB", 2, false, true, position == 5 ? SincroHandler : CliforHandler, mContext.getString(R.string.download_signatures_msg), "Attendere download dati in corso...", null, null);
                parser.parse(urlSign, mRec.get("_id"), mContext, mDbase.getDoc_signTable(), mDbase, mDbase.getWritableDatabase());
                break;
            case 39:
                // Full runs delete the profile's banche rows before the import. Incremental runs
                // pass an empty query and send DatAgg from datadocdev. datadocdev is stamped
                // again. From 300.011 the chain continues to ports at 42.
                position = UtilityClass.fromStringToDouble(version) >= 300.011 ? 42 : 5;
                String urlBanks = "";
                try {
                    String strWhereBanks = "";
                    if(aMassiva) {
                        urlBanks = mRec.get("serverurl") + "/servlet/getbanche?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode("", UtilityClass.ENCODING_UP);
                        strWhereBanks = "Delete from banche where itprofilo = '" + mRec.get("_id") + "'";
                    } else
                        urlBanks = mRec.get("serverurl") + "/servlet/getbanche?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                + "&DatAgg=" + URLEncoder.encode(mRec.get("datadocdev"), UtilityClass.ENCODING_UP);
                    parser = new GenericXMLParser(activity, "DB", 2, false, true, position == 5 ? SincroHandler : CliforHandler, mContext.getString(R.string.txDialogSyncBanksMessage), "Attendere download dati in corso...", null, null);
                    parser.setSqlQueryToImport(strWhereBanks);
                    parser.parse(urlBanks, mRec.get("_id"), mContext, mDbase.getBanksTable(), mDbase, mDbase.getWritableDatabase());
                    UtilityClass.setPreference(mContext, "datadocdev" + mRec.get("_id"), DataAgg.toString());
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                 break;
            case 40:
                      // Customer commesse from api_getcommesse with TipCon C, scoped by cntipcon C
                      // in both run kinds. Incremental runs add DatAgg from datadocdev.
                      // SincroHandler ends item 1 at 2.
                      Log.i("SYNC_CYCLE","commesse_customer");
                        position = 2;
                        String urlCommCli = "";
                        try {
                            if (aMassiva) {
                                urlCommCli = mRec.get("serverurl") + "/servlet/api_getcommesse?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                        + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                        + "&DatAgg=" + URLEncoder.encode("", UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP);
                            } else {
                                urlCommCli = mRec.get("serverurl") + "/servlet/api_getcommesse?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                        + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                        + "&DatAgg=" + URLEncoder.encode(mRec.get("datadocdev"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("C", UtilityClass.ENCODING_UP);
                            }
                            whereClause = "cntipcon = ? ";
                            whereArgs = new String[]{"C"};
                            parser = new GenericXMLParser(activity, "DB", 2, false, true, SincroHandler, mContext.getString(R.string.download_commission_format, mContext.getString(R.string.customer_label)), "Attendere download dati in corso...", null, null);
                            parser.setWhereClause(whereClause, whereArgs);
                            parser.parse(urlCommCli, mRec.get("_id"), mContext, mDbase.getCommesseAttivitaTable(), mDbase, mDbase.getWritableDatabase());
                       }catch (UnsupportedEncodingException ex) {
                            ex.printStackTrace();
                        }
                    break;
                    case 41:
                        // Supplier commesse: same as case 40 with TipCon F and cntipcon F;
                        // SincroHandler ends item 2 at 3.
                        Log.i("SYNC_CYCLE","commesse_supplier");
                        position = 3;
                        String urlCommFor = "";
                        try {
                            if (aMassiva) {
                                urlCommFor = mRec.get("serverurl") + "/servlet/api_getcommesse?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                        + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                        + "&DatAgg=" + URLEncoder.encode("", UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP);
                            } else {
                                urlCommFor = mRec.get("serverurl") + "/servlet/api_getcommesse?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                        + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                                        + "&DatAgg=" + URLEncoder.encode(mRec.get("datadocdev"), UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode("F", UtilityClass.ENCODING_UP);
                            }
                            whereClause = "cntipcon = ? ";
                            whereArgs = new String[]{"F"};

                            parser = new GenericXMLParser(activity, "DB", 2, false, true, SincroHandler, mContext.getString(R.string.download_commission_format,mContext.getString(R.string.supplier_label)), "Attendere download dati in corso...", null, null);
                            parser.setWhereClause(whereClause, whereArgs);
                            parser.parse(urlCommFor, mRec.get("_id"), mContext, mDbase.getCommesseAttivitaTable(), mDbase, mDbase.getWritableDatabase());
                        }catch (UnsupportedEncodingException ex) {
                            ex.printStackTrace();
                        }
                break;
            case 42:
                // Full runs delete the profile's porti rows first; the request is the same for
                // both run kinds. From 300.013 the chain continues to 43; otherwise it ends item
                // 4.
                position = UtilityClass.fromStringToDouble(version) >= 300.013 ? 43 : 5;
                String urlPort = "";
                try {
                    String strWherePort = "";
                    if(aMassiva) {
                        urlPort = mRec.get("serverurl") + "/servlet/get_porti?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                        strWherePort = "Delete from porti where itprofilo = '" + mRec.get("_id") + "'";
                    } else
                        urlPort = mRec.get("serverurl") + "/servlet/get_porti?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                                + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                    parser = new GenericXMLParser(activity, "DB", 1, true, true, position == 5 ? SincroHandler : CliforHandler, mContext.getString(R.string.download_port_message), "Attendere download dati in corso...", null, null);
                    parser.setSqlQueryToImport(strWherePort);
                    parser.parse(urlPort, mRec.get("_id"), mContext, mDbase.getPortiTable(), mDbase, mDbase.getWritableDatabase());
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                break;
            case 43:
                // VAT operation types; SincroHandler ends item 4 at position 5.
                position = 5;
                String urlVatOper = "";
                try {
                    urlVatOper = mRec.get("serverurl") + "/servlet/getvatoperations?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                            + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP);
                    parser = new GenericXMLParser(activity, "DB", 1, true, true, SincroHandler, mContext.getString(R.string.download_vat_operations_types_message), "Attendere download dati in corso...", null, null);
                    parser.parse(urlVatOper, mRec.get("_id"), mContext, mDbase.getVatOperazioniIvaTable(), mDbase, mDbase.getWritableDatabase());
                }catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                break;
            // Any other position starts nothing and fires no handler.
            default:
                break;
        }

    }
    /**
     * Tells manageSincroTap(Button) whether to toggle the icon (NOTHING) or force it on or off.
     * Being a field, a forced value persists until onClick resets it.
     */
    private enum ForceState {NOTHING, SELECT, DESELECT};
    private ForceState forceState = ForceState.NOTHING;
    /**
     * Shared by the download cases and passed to the parser through setWhereClause. Each case that
     * calls setWhereClause sets them in its full-run branch; cases 5, 25, 40 and 41 set them in
     * both run kinds.
     */
    private String whereClause = "";
    private String[] whereArgs = null;
    /**
     * Manager of the sync in progress for cases 7 to 9; each callback closes it.
     */
    private SyncManager2 syncManager2 = null;

    @Override
    public void onClick(View v) {
        // The reset to NOTHING makes a single row tap toggle its button. The select-all and
        // deselect-all branches then force their state on each call.
        forceState = ForceState.NOTHING;
        switch (v.getId()){
            case R.id.layoutSincroArticoli:
                manageSincroTap(buttonArticoli);
                break;
            case R.id.layoutSincroClienti:
                manageSincroTap(buttonClienti);
                break;
            case R.id.layoutSincroFornitori:
                manageSincroTap(buttonFornitori);
                break;
            case R.id.layoutSincroListini:
                manageSincroTap(buttonListini);
                break;
            case R.id.layoutSincroDocDevice:
                manageSincroTap(buttonDocDevice);
                break;
            case R.id.layoutSincroScadenze:
                manageSincroTap(buttonScadenze);
                break;
            case R.id.layoutSincroGeolocalizzazione:
                manageSincroTap(buttonGeolocalizzazione);
                break;
            case R.id.layoutSincroImmagini:
                manageSincroTap(buttonImmagini);
                break;
            case R.id.layoutSincroSchede:
                    manageSincroTap(buttonSchede);
                    break;
            case R.id.layoutSelectAll:
                    manageSincroTap(buttonArticoli, ForceState.SELECT);
                    manageSincroTap(buttonClienti, ForceState.SELECT);
                    manageSincroTap(buttonFornitori, ForceState.SELECT);
                    manageSincroTap(buttonListini, ForceState.SELECT);
                    manageSincroTap(buttonDocDevice, ForceState.SELECT);
                    manageSincroTap(buttonScadenze, ForceState.SELECT);
                    manageSincroTap(buttonGeolocalizzazione, ForceState.SELECT);
                    manageSincroTap(buttonImmagini, ForceState.SELECT);
                    manageSincroTap(buttonSchede, ForceState.SELECT);
                    break;
            case R.id.layoutDeselectAll:
                    manageSincroTap(buttonArticoli, ForceState.DESELECT);
                    manageSincroTap(buttonClienti, ForceState.DESELECT);
                    manageSincroTap(buttonFornitori, ForceState.DESELECT);
                    manageSincroTap(buttonListini, ForceState.DESELECT);
                    manageSincroTap(buttonDocDevice, ForceState.DESELECT);
                    manageSincroTap(buttonScadenze, ForceState.DESELECT);
                    manageSincroTap(buttonGeolocalizzazione, ForceState.DESELECT);
                    manageSincroTap(buttonImmagini, ForceState.DESELECT);
                    manageSincroTap(buttonSchede, ForceState.DESELECT);
                    break;
        }

    }


    /**
     * Stores the state in the field and applies it; the field keeps that value after this returns.
     */
    private void manageSincroTap(Button b, ForceState state){
        forceState = state;
        manageSincroTap(b);
    }

    /**
     * The right compound drawable, index 2 of getCompoundDrawables, is the selection flag, and
     * null means unselected. In NOTHING mode, a button without the icon gets generic_check_icon
     * and a button with it gets 0, which removes it.
     */
    private void manageSincroTap(Button b){
        int res = R.drawable.generic_check_icon;
        switch (forceState){
            case NOTHING:
                if(b.getCompoundDrawables()[2] == null)
                    res = R.drawable.generic_check_icon;
                else
                    res = 0;
                break;
            case DESELECT:
                res = 0;
                break;
            case SELECT:
                res = R.drawable.generic_check_icon;
                break;
        }
        b.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }

    /**
     * Reads the same drawable flag. Each selected button adds one to nrOfChecked, so checking a
     * button twice counts it twice.
     */
    private int checkIfIsChecked(Button b){
        if(b.getCompoundDrawables()[2] == null)
            return 0;
        else {
            nrOfChecked++;
            return 1;
        }
    }

    /**
     * A null view counts as unticked. A ticked box adds one to nrOfChecked, which is how
     * setChecked fills that count.
     */
    private int checkForSelection(View v){
        boolean result = false;
        if(v != null)
            result = ((CheckBox) v).isChecked();
        if(result) {
            nrOfChecked++;
            return 1;
        }
        return 0;
    }

    /**
     * Sets the fragment up for launchSincroDati() without its view. checked uses the same indices
     * as whatsChecked, and nrChecked must equal the number of 1 entries for the end test to fire
     * after the last item. count is reset but position is not, and the static mDbase changes for
     * every instance.
     */
    public void setDefaultParameter(DatabaseHelper dbase, Context context, int[] checked, int nrChecked, Record modules,  Record rec, StringBuilder dataAgg, Activity actv){
        mDbase = dbase;
        mContext = context;
        whatsChecked = checked;
        nrOfChecked = nrChecked;
        mModules = modules;
        count = 0;
        mRec = rec;
        DataAgg = dataAgg;
        activity = actv;
    }


    private void notifySincroSuccess(boolean generic){
        // The PendingIntent reopens main_activity. FLAG_UPDATE_CURRENT refreshes an existing
        // intent with the same request code, and FLAG_IMMUTABLE keeps others from changing it.
        Intent notifyIntent = new Intent(mContext, main_activity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, IDSINCRONOTIFY, notifyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Only the success text comes from resources; generic false yields the literal shown.
        String notifyText = generic ? mContext.getString(R.string.txMsgSincroCompleted): "Fallita";
        String title = mContext.getString(R.string.app_name);
        int icon = R.drawable.ic_stat_logo_info;

        // NotificationBuilder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "channel_01")
                .setSmallIcon(icon)
                .setColor(ContextCompat.getColor(mContext, R.color.blueb))
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setContentText(notifyText)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setTimeoutAfter(2000)
                .setAutoCancel(false)
                .setOngoing(true);

        // Posting with the fixed id replaces any earlier sync notice. The builder marks it ongoing
        // and sets a 2000 ms timeout after which the system removes it.
        mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(IDSINCRONOTIFY, notificationBuilder.build());
    }

    /**
     * Boxes missing from the layout are skipped, so callers need no null checks.
     */
    private void setBoxChecked(CheckBox box, boolean checked){
        if(box != null)
            box.setChecked(checked);
    }


}
