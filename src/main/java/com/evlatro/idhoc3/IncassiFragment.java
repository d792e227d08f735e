/*
 * Lists the current profile's collection records from the local database. It lets the user filter
 * them by customer description, sort them, open one in a detail view, delete eligible ones and
 * create new ones, and it uploads pending records to a server. popolaIncassi rebuilds the list: it
 * refreshes the profile record, uses the collection-sync preference to decide whether only states
 * D and B are shown, runs the SQL from buildQuerySql and swaps the adapter. The search, sort and
 * sync buttons open popups built by UtilityClass, whose choices write per-profile preferences or
 * start a sync, and most of those paths end by calling popolaIncassi again. The static syncTakings
 * starts SendTakingTask, which sends each pending collection number through begin, row and end
 * servlet calls and marks it as sent locally.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.IncassiCursorAdapter;
import com.evlatro.idhoc3.interfaces.IncassiTable;
import com.evlatro.idhoc3.sync.SyncManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.apache.hc.client5.http.ClientProtocolException;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.util.Timeout;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Fragment whose cursor, popup and popup-button fields are replaced on each list reload or popup
 * opening; the listeners read these fields at click time, so they act on the latest cursor and
 * popup.
 */
public class IncassiFragment extends Fragment {
    /**
     * Milliseconds passed both as the HttpClient 5 connection-request timeout and as the legacy
     * socket timeout set in SendTakingTask.
     */
    private final static int TIME_OUT_DATA=0;
    /**
     * Connect timeout in milliseconds, so 10000 is ten seconds, used by the HttpClient 5 request
     * config and by the legacy parameters.
     */
    private final static int TIME_OUT_CONN=10000;
    /**
     * Codes compared with the profile's "searchinc" value in buildQuerySql to choose how the
     * search text is matched against andescri.
     */
    private static final String SEARCH_START = "I";
    private static final String SEARCH_CONTAIN = "C";
    private static final String SEARCH_END = "T";
    private static final String SEARCH_EQUAL = "U";
    /**
     * Query parameter carrying the collection number; getUrl and the row URL both use it, so every
     * servlet call names the number the same way.
     */
    private static final String NUMINC_PARAM="&NumInc=";

    /**
     * Static, so every instance shares it; popolaIncassi sets it before calling buildQuerySql,
     * which reads it to decide whether to add the state filter and whether the search clause
     * starts with "and" or "where".
     */
    private static boolean needToSync;
    /**
     * Handed to UtilityClass.gesBackButton when the title bar is wired.
     */
    boolean mCloseDetail = true;
    /**
     * Static and set only in newInstance; DeleteTask is a static nested class with no fragment
     * reference, so it reaches the database through this field.
     */
    static DatabaseHelper mDbase;
    /**
     * Cursor behind the list; each popolaIncassi call replaces it and closes the previous one only
     * after the adapter has switched over.
     */
    Cursor mIncassi;
    Context mContext;
    Resources mRes;
    Record mRec;
    ListView mListIncassi;
    EditText edSearch;
    private View mContentView;
    View mPopup;
    /**
     * Most recently opened popup from the search, sort or sync button; its cancel and choice
     * buttons dismiss whatever this field holds when they are clicked.
     */
    PopupWindow popup;
    Button btnUndo, btnOrdina;
    Button btnTipSearch,btnTipsearchContiene,btnTipsearchInizia,btnTipsearchTermina,btnTipsearchUguale; //Bottoni per il tipo di ricerca
    Button btnOrdcodasc,btnOrdcoddesc,btnOrdragsocasc,btnOrdragsocdesc,btnOrddatscaasc,btnOrddatscadesc,btnOrdnumparasc,btnOrdnumpardesc; //Bottoni per l'ordinamento
    Button btnSincro,btnSincAll, btnSincLast;
    static String mTitle, mBckText;
    private ProgressBar waitBar;

    /**
     * Callbacks that gesSincroButton chains so that each finished UtilityClass.execSincro step
     * starts the next one and the last step reloads the list.
     */
    ExecuteParseHandler mIncassiHandler,mDownCurrencyhandler,mDownIncassiHandler,mDownModIncassiHandler;

    /**
     * Returns a fragment with no arguments bundle: the database, title and back-button text go
     * into static fields, so a later call replaces them for every existing instance as well, and
     * it must run before onCreateView reads them.
     */
    public static IncassiFragment newInstance(String title, String bck, DatabaseHelper dbase){
        IncassiFragment f = new IncassiFragment();
        mDbase=dbase;
        mTitle=title;
        mBckText =bck;
        return f;

    }

    /**
     * Inflates the layout and wires the search field, the title bar and each popup button. It
     * chooses between the add button and the sort button from the active modules, then calls
     * popolaIncassi so the list is filled before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent container no view is built, and mContentView and the other view fields
        // stay unset.
        if (container == null)
            return null;
        mContext = getActivity();
        // Profile record read from preferences; its "_id" identifies the profile in module
        // lookups, queries and preference keys.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes=getActivity().getResources();
        // Active-module flags for this profile, read once here to decide which header buttons
        // appear.
        final Record altreVoci = UtilityClass.getActiveModules(mContext,mRec.get("_id"));
        mContentView = inflater.inflate(R.layout.incassi_fragment, null);
        edSearch=(EditText) mContentView.findViewById(R.id.takings_et_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the list; returning false leaves the
                // event to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    popolaIncassi();
                }
                return false;
            }
        });
        mListIncassi= (ListView) mContentView.findViewById(R.id.takings_list);
        mListIncassi.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView,R.id.txTitleTopBar,"T",mTitle);
        gesTitleButton();
        ImageButton imageBtnAddNew = (ImageButton) mContentView.findViewById(R.id.ib_takings_add_new);
        btnOrdina=(Button) mContentView.findViewById(R.id.btn_takings_order);
        btnSincro = (Button) mContentView.findViewById(R.id.btn_takings_sync);
        btnTipSearch=(Button) mContentView.findViewById(R.id.btn_search_type);


        waitBar = (ProgressBar) mContentView.findViewById(R.id.progressBar);
        //Imposto la label al pulsante di ricerca
        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchinc"));
        // With the module under KEYMODTENTVEND active, new collections can be added and sorting is
        // hidden. Otherwise the sort button is shown, labelled from "ordinc" and wired, so
        // gesOrderButton only runs in that branch.
        if (altreVoci.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
            imageBtnAddNew.setVisibility(View.VISIBLE);
            btnOrdina.setVisibility(View.GONE);
        }else {
            imageBtnAddNew.setVisibility(View.GONE);
            btnOrdina.setVisibility(View.VISIBLE);
            UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc")); //Setto la label del pulsante
            gesOrderButton();

        }
                imageBtnAddNew.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // Adding is refused with an alert until the collection-sync preference is
                        // "true".
                        if (hasCollectionSync())
                            addNewTaking();
                        else
                            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                                    mContext.getString(R.string.msg_to_alert_collection_sync), mContext);
                    }
                });

        // Wired before popolaIncassi, which reads edSearch and the profile record to build its
        // query.
        gesSearchButton();
        gesSincroButton();
        popolaIncassi();
        return mContentView;
    }

    public void gesTitleButton() {
        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail); //pulsante indietro
    }

    /**
     * Reloads the profile record first, so the query below sees current preferences. When sync is
     * not configured it warns the user and sets needToSync, which limits the list to states D and
     * B; buildQuerySql depends on this flag being set first.
     */
    public void popolaIncassi(){
        mRec = UtilityClass.getProfilePreferences(mContext);
        if (!hasCollectionSync()){
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                    mContext.getString(R.string.msg_to_alert_collection_sync), mContext);
            needToSync = true;
        } else
            needToSync = false;

        // The new cursor goes into a new adapter before the old cursor is closed, so the list
        // never draws from a closed cursor; the identity check keeps a cursor open if the query
        // returned the same object.
        final Cursor oldIncassi = mIncassi;
        mIncassi = mDbase.execQuery(buildQuerySql());
        final IncassiCursorAdapter adapter = new IncassiCursorAdapter(mContext, mIncassi);
        mListIncassi.setAdapter(adapter);
        if (oldIncassi != null && oldIncassi != mIncassi)
            oldIncassi.close();
        adapter.notifyDataSetChanged();
        // These listeners read the mIncassi field when clicked rather than capturing a cursor, so
        // after a reload they follow the new cursor.
        mListIncassi.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A list position equals a cursor row, so moving the cursor there first makes
                // every column read below come from the tapped row; the row's keys and
                // descriptions go to the detail fragment with mode "read_inc".
                mIncassi.moveToPosition(position);
                UtilityClass.callIncassiDetFragment(mContext, mIncassi.getString(mIncassi.getColumnIndex("pttipcon")),mIncassi.getString(mIncassi.getColumnIndex("ptcodcon")),mIncassi.getString(mIncassi.getColumnIndex("ptnumpar")),
                        mIncassi.getString(mIncassi.getColumnIndex("ptdatsca")),mIncassi.getString(mIncassi.getColumnIndex("ptmodpag")),
                        mIncassi.getString(mIncassi.getColumnIndex("cprownum")),mIncassi.getString(mIncassi.getColumnIndex("ptnumdev")),
                        mIncassi.getString(mIncassi.getColumnIndex("ptcodese")),mIncassi.getString(mIncassi.getColumnIndex("ptdatinc")),mIncassi.getString(mIncassi.getColumnIndex("pt_stato")),
                        mIncassi.getString(mIncassi.getColumnIndex("andescri")), mIncassi.getString(mIncassi.getColumnIndex("midescri")),
                        "read_inc", mDbase);
            }
        });

        mListIncassi.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows in state B or D can be removed, and only after confirmation; other
                // states just get a toast. Returning true consumes the long click, so no normal
                // click follows it.
                if (mIncassi.moveToPosition(position)) {
                    final String ptstato = mIncassi.getString(mIncassi.getColumnIndex("pt_stato"));
                    final String ptnumdev = mIncassi.getString(mIncassi.getColumnIndex("ptnumdev"));

                    if (ptstato.equalsIgnoreCase("B") || ptstato.equalsIgnoreCase("D"))
                        new AlertDialog.Builder(mContext)
                                .setTitle(android.R.string.dialog_alert_title)
                                .setMessage(mContext.getString(R.string.aks_remove_document, " n° " + ptnumdev))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirmation, deleteTaking receives the ptnumdev of
                                        // the cursor's current row.
                                        deleteTaking(mIncassi.getString(mIncassi.getColumnIndex("ptnumdev")));
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.txMessageDialogDocNotDel), Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });

    }

    /**
     * Each click builds a new popup with a cancel entry and four match types. The labels map in
     * order to BtnDialog1 to BtnDialog5, so the label array and the ids below must stay aligned.
     */
    public void gesSearchButton(){
        btnTipSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String [] lstIemData = new String[]{
                        getActivity().getString(R.string.txDialoSincBtnundo),UtilityClass.LBLTIPSEARCHCONTIENE, UtilityClass.LBLTIPSEARCHINIZIA, UtilityClass.LBLTIPSEARCHTERMINA,UtilityClass.LBLTIPSEARCHUGUALE

                };

                // loc receives the button's screen coordinates, which, together with its width and
                // height, anchor the popup toward the top left.
                int []loc = new int[2];
                Point p = new Point();
                //Ottengo le coordinate del pulsante
                btnTipSearch.getLocationOnScreen(loc);
                p.x = loc[0];
                p.y = loc[1];
                mRec = UtilityClass.getProfilePreferences(mContext);
                popup = UtilityClass.createPopupDialog(mContext,lstIemData,
                        getActivity().getString(R.string.txDialogSincTitle),
                        mContentView,null,null,loc,
                        new int[]{btnTipSearch.getWidth(),btnTipSearch.getHeight()},
                        UtilityClass.PopupDirection.TopLeft);
                //Do all stuff for show the popup

                mPopup = popup.getContentView();
                btnTipsearchContiene=(Button) mPopup.findViewById(R.id.BtnDialog2);
                btnTipsearchInizia=(Button) mPopup.findViewById(R.id.BtnDialog3);
                btnTipsearchTermina=(Button) mPopup.findViewById(R.id.BtnDialog4);
                btnTipsearchUguale=(Button) mPopup.findViewById(R.id.BtnDialog5);
                // BtnDialog1 matches the first label, the cancel text, which only closes the
                // popup.
                btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);

                //Gestisco l'azione per il pulsante Annulla
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                // Choosing a match type stores it under "searchinc" plus the profile id, then
                // reloads the profile so the button label shows the choice. The list is not
                // reloaded here; the new type takes effect on the next search.
                btnTipsearchContiene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"searchinc"+mRec.get("_id"), UtilityClass.SEARCHCONTIENE);
                        mRec = UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchinc"));

                    }
                });
                btnTipsearchInizia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"searchinc"+mRec.get("_id"), UtilityClass.SEARCHINIZIA);
                        mRec = UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchinc"));

                    }
                });

                btnTipsearchTermina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"searchinc"+mRec.get("_id"), UtilityClass.SEARCHTERMINA);
                        mRec = UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchinc"));
                    }
                });

                btnTipsearchUguale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"searchinc"+mRec.get("_id"), UtilityClass.SEARCHUGUALE);
                        mRec = UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchinc"));

                    }
                });



            }
        });

    }

    /**
     * Wires the sort button to a popup with a cancel entry and eight orderings; the label array
     * order must match BtnDialog1 to BtnDialog9.
     */
    public void gesOrderButton(){
        //Gesita click sul pulsante ordinamento
        btnOrdina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String [] lstIemData = new String[]{
                        getActivity().getString(R.string.txDialoSincBtnundo),UtilityClass.LBLTIPORDCODICEASC,UtilityClass.LBLTIPORDCODICEDESC, UtilityClass.LBLTIPORDRAGSOCASC, UtilityClass.LBLTIPORDRAGSOCDESC, UtilityClass.LBLTIPORDDATSCAASC,UtilityClass.LBLTIPORDDATSCADESC,UtilityClass.LBLTIPORDNUMPARASC,UtilityClass.LBLTIPORDNUMPARDESC

                };


                int []loc = new int[2];
                Point p = new Point();
                //Ottengo le coordinate del pulsante
                btnOrdina.getLocationOnScreen(loc);
                p.x = loc[0];
                p.y = loc[1];

                mRec = UtilityClass.getProfilePreferences(mContext);
                // Unlike the search popup, this one opens toward the bottom left of the button.
                popup = UtilityClass.createPopupDialog(mContext,lstIemData,
                        getActivity().getString(R.string.txDialogSincTitle),
                        mContentView,null,null,loc,
                        new int[]{btnOrdina.getWidth(),btnOrdina.getHeight()},
                        UtilityClass.PopupDirection.BottomLeft);


                /**
                 * Do all stuff for show the popup
                 */
                mPopup = popup.getContentView();
                btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);

                //Gestisco la scelta
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                /**
                 * Mappo il tipo di ordinamento
                 */
                btnOrdcodasc=(Button) mPopup.findViewById(R.id.BtnDialog2);
                btnOrdcoddesc=(Button) mPopup.findViewById(R.id.BtnDialog3);
                btnOrdragsocasc=(Button) mPopup.findViewById(R.id.BtnDialog4);
                btnOrdragsocdesc=(Button) mPopup.findViewById(R.id.BtnDialog5);
                btnOrddatscaasc=(Button) mPopup.findViewById(R.id.BtnDialog6);
                btnOrddatscadesc=(Button) mPopup.findViewById(R.id.BtnDialog7);
                btnOrdnumparasc=(Button) mPopup.findViewById(R.id.BtnDialog8);
                btnOrdnumpardesc=(Button) mPopup.findViewById(R.id.BtnDialog9);
                // Each ordering stores its code under "ordinc" plus the profile id and reloads the
                // list. popolaIncassi refreshes mRec, so the label set afterward reads the new
                // value. For example, picking the second entry stores TIPORDCODICEDESC, and after
                // the reload the button shows that ordering's label.
                btnOrdcodasc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDCODICEASC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });

                btnOrdcoddesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDCODICEDESC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });

                btnOrdragsocasc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDRAGSOCASC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });

                btnOrdragsocdesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDRAGSOCDESC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });
                btnOrddatscaasc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDDATSCAASC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });

                btnOrddatscadesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDDATSCADESC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });
                btnOrdnumparasc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDNUMPARASC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });
                btnOrdnumpardesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordinc"+mRec.get("_id"), UtilityClass.TIPORDNUMPARDESC);
                        popolaIncassi();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordinc"));
                    }
                });

            }
        });

    }

    /**
     * Selects all IncassiTable columns of rows in state "D" for the given profile id, with no
     * grouping or ordering passed; SendTakingTask receives this cursor and closes it.
     */
    private static Cursor getIncassiDainv(Record rec, DatabaseHelper dabase){

        return dabase.execQuery(dabase.getIncassiTable(), IncassiTable.COLUMNS, "pt_stato =?", new String[]{"D"}, null, null, null, rec.get("_id"));
    }

    /**
     * Unions two parts. The first holds rows with ptnumdev 0, grouped by installment and customer
     * keys, and fills micodice and midescri with empty strings so its columns match the second.
     * The second holds numbered rows, grouped into one line per ptcodese and ptnumdev. TOT_INC is
     * a signed total: rows with pt_segno 'D' count negative, so 100 plus 30 marked D gives 70.
     */
    private String buildQuerySql() {
        String searchString = edSearch.getText().toString();
        StringBuilder query = new StringBuilder("Select * from ( Select ptnumpar as _id,ptnumpar,cprownum,ptmodpag,pttipcon,ptcodcon,ptdatsca,andescri,pt_stato,SUM(CASE WHEN pt_segno='D' THEN pttotimp*-1 ELSE pttotimp END) as TOT_INC,ptnumdev,ptalfdoc, ptdatinc,ptcodcon,andescri, '' as micodice, '' as midescri,ptcodese,an_email \n");
        query.append("From ahc_incassi left outer join clifor on antipcon = pttipcon and ancodice = ptcodcon and ahc_incassi.itprofilo = clifor.itprofilo \n")
                .append("Where ahc_incassi.itprofilo = ").append(mRec.get("_id"))
                .append(" and ptnumdev = 0 \n")
                .append("Group by _id, ptnumpar, pttipcon, ptcodcon, ptdatsca \n\n")
                .append("UNION\n\n")
                .append("Select ptnumpar as _id,ptnumpar,cprownum,ptmodpag,pttipcon,ptcodcon,ptdatsca,andescri,pt_stato,SUM(CASE WHEN pt_segno='D' THEN pttotimp*-1 ELSE pttotimp END) as TOT_INC,ptnumdev,ptalfdoc, ptdatinc,ptcodcon,andescri,micodice,midescri,ptcodese,an_email \n")
                .append("From ahc_incassi left outer join clifor on antipcon = pttipcon and ancodice = ptcodcon and ahc_incassi.itprofilo = clifor.itprofilo left outer join mod_incasso on micodice = ptmodinc and ahc_incassi.itprofilo = mod_incasso.itprofilo \n")
                .append("Where ahc_incassi.itprofilo = ").append(mRec.get("_id"))
                .append(" and ptnumdev <> 0\n")
                .append("Group by ptcodese,ptnumdev \n")
                .append("Order by ptcodese desc,ptnumdev desc\n)\n");

        // This filter applies to the whole union and keeps only states D and B while sync is not
        // configured.
        if (needToSync)
            query.append("Where pt_stato = 'D' OR pt_stato = 'B'");
        String cond = "";
        // Empty search text adds no clause. Single quotes are doubled before the text goes into
        // the literal, so match type "I" with l'acqua yields like 'l''acqua%'.
        if (!searchString.equalsIgnoreCase(""))
        {
            String searchPar = mRec.get("searchinc");
            switch (searchPar) {
                case SEARCH_START:
                    //Inizia
                    cond = " like '" + searchString.replace("'", "''") + "%'";
                    break;
                case SEARCH_CONTAIN:
                    //Contiene
                    cond = " like '%" + searchString.replace("'", "''") + "%'";
                    break;
                case SEARCH_EQUAL:
                    //Uguale
                    cond = " = '" + searchString.replace("'", "''") + "'";
                    break;
                case SEARCH_END:
                    //Termina
                    cond = " like '%" + searchString.replace("'", "''") + "'";
                    break;
            }
            // The search clause joins with "and" when the state filter has already opened a where
            // clause; otherwise it opens one.
            if (needToSync)
                query.append(" and andescri").append(cond);
            else
                query.append(" where andescri").append(cond);
        }
        return query.toString();
    }

    /**
     * Builds the sync callback chain and the sync popup. mIncassiHandler runs execSincro step 26,
     * which continues through mDownModIncassiHandler (step 35), then mDownCurrencyhandler (step
     * 36), then mDownIncassiHandler, which reloads the list.
     */
    public void gesSincroButton(){

            mIncassiHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String docNum) {
                UtilityClass.execSincro(false,mContext, mDbase, null, 26, mDownModIncassiHandler);
            }
        };

            mDownIncassiHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String docNum) {
                popolaIncassi();
            }
        };

            mDownCurrencyhandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String docNum) {
                UtilityClass.execSincro(false, mContext, mDbase, null, 36, mDownIncassiHandler);
            }
        };

            mDownModIncassiHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String docNum) {
                UtilityClass.execSincro(false, mContext, mDbase, null, 35, mDownCurrencyhandler);

            }
        };

// The sync popup offers cancel and sync-all; UtilityClass.altezzaNavBar is added to the button
// height when sizing its anchor.
btnSincro.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(final View v) {

        String[] lstIemData = new String[]{
                mContext.getString(R.string.txDialoSincBtnundo), mContext.getString(R.string.txDialoSincBtnall)

        };


        int[] loc = new int[2];
        Point p = new Point();
        //Ottengo le coordinate del pulsante
        btnSincro.getLocationOnScreen(loc);
        p.x = loc[0];
        p.y = loc[1];

        mRec = UtilityClass.getProfilePreferences(mContext);
        popup = UtilityClass.createPopupDialog(mContext, lstIemData,
                getActivity().getString(R.string.txDialogSincTitle),
                mContentView, null, null, loc,
                new int[]{btnSincro.getWidth(), btnSincro.getHeight()+UtilityClass.altezzaNavBar},
                UtilityClass.PopupDirection.BottomLeft);

        /**
         * Do all stuff for show the popup
         */
        mPopup = popup.getContentView();
        btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);

        //Gestisco la scelta
        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        btnSincAll = (Button) mPopup.findViewById(R.id.BtnDialog2);
        // Version read from the KEYMODVERSIONE preference and converted to a double once per popup
        // opening; the lambda below captures it.
        final double version = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
        btnSincAll.setOnClickListener(v1 -> {
            // Starts the COLLECTIONS cycle of SyncManager for the current profile and reloads the
            // list when the manager calls back. The popup is dismissed right after the start,
            // without waiting for the sync.
            SyncManager transferCollectionsSyncManager = new SyncManager(version, mContext, SyncManager.SyncCycle.COLLECTIONS,
                    mDbase, true, UtilityClass.getIDProfilo(mContext));

            transferCollectionsSyncManager.setSyncManagerCallBack(IncassiFragment.this::popolaIncassi);
            transferCollectionsSyncManager.startCycleSync();

            if (popup != null)
                popup.dismiss();

        });
    }
});

    }

    /**
     * Opens an empty detail fragment in mode "new_inc", with "C" as the first argument and only
     * the profile's esercizio filled, inside a FragmentVisualizer dialog at 85 percent of the
     * width and height. The host activity must be main_activity, since its fragment manager is
     * reached through a cast.
     */
    private void addNewTaking(){
        IncassiDetFragment newColDetFragment = IncassiDetFragment.newInstance(
                "C",
                "",
                "",
                "",
                "",
                "",
                "",
                mRec.get("esercizio"),
                "",
                "",
                "",
                "","new_inc", mDbase);

        FragmentVisualizer df = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.det_fragment_visualizer_title_add_list), "IncassiDetFragment", new String[]{mContext.getString(R.string.txSave)}, null);
        df.setDialogPercentageDimensions(85.0, 85.0);
        df.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(), "collection_visualizer");
        // The child fragment is attached after show has been called on the dialog.
        df.setChildFragment(newColDetFragment);
    }

    /**
     * Deletes in the background the rows with this ptnumdev whose ptcodese equals the profile's
     * esercizio. A toast, closing the open detail and a list reload follow only when at least one
     * row was removed.
     */
    private void deleteTaking(String ptnumdev){
        DeleteTask delete = new DeleteTask(ptnumdev, mRec.get("esercizio"), mRec.get("_id"));
        delete.setOnOperationCompleted(new DeleteTask.OnOperationCompleted() {
            @Override
            public void operationCompleted(boolean result) {
                if (result) {
                    Toast.makeText(mContext, mContext.getString(R.string.removed_document_msg), Toast.LENGTH_SHORT).show();
                    UtilityClass.callCloseDetail(mContext);
                    popolaIncassi();
                }
            }
        });
        delete.execute();

    }

    /**
     * Builds server + "/servlet/" + page, followed by user, password, company, collection number
     * and exercise as encoded query parameters in that order. If the encoding name is rejected,
     * the stack trace is printed and the URL built so far is returned.
     */
    private static String getUrl(String page, String server, String utente, String password, String codazi, String codese, String numinc) {

        StringBuilder url = new StringBuilder();
        try {
            url.append(server).append("/servlet/")
                    .append(page)
                    .append("?Ute=")
                    .append(URLEncoder.encode(utente, UtilityClass.ENCODING_UP))
                    .append("&Pwd=")
                    .append(URLEncoder.encode(password, UtilityClass.ENCODING_UP))
                    .append("&CodAzi=")
                    .append(URLEncoder.encode(codazi, UtilityClass.ENCODING_UP))
                    .append(NUMINC_PARAM)
                    .append(URLEncoder.encode(numinc, UtilityClass.ENCODING_UP))
                    .append("&CodEse=")
                    .append(URLEncoder.encode(codese, UtilityClass.ENCODING_UP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.toString();
    }

    /**
     * Sends a GET and returns the body as text for a 2xx status, or null when there is no body.
     * Other statuses and parse failures raise ClientProtocolException, an IOException, and like
     * connection failures they come back as UtilityClass.RESPONSESINCROKO, so callers only test
     * the prefix of the returned string.
     */
    private static String connectionResponse(HttpParams httpParameters, String url, InputStream in, BufferedReader reader) {

        // try-with-resources closes the client created for this single call.
        try(CloseableHttpClient client = HttpClients.createDefault()) {
            HttpGet get = new HttpGet(url);
            get.setConfig(RequestConfig.custom()
                    .setConnectionRequestTimeout(Timeout.ofMilliseconds(TIME_OUT_DATA))
                    .setConnectTimeout(Timeout.ofMilliseconds(TIME_OUT_CONN))
                    .build());
            return client.execute(get, response -> {
                final int status = response.getCode();
                if (status >= 200 && status < 300) {
                    final HttpEntity entity = response.getEntity();
                    try {
                        return entity != null ? EntityUtils.toString(entity) : null;
                    } catch (ParseException ex) {
                        throw new ClientProtocolException(ex);
                    }
                } else {
                    throw new ClientProtocolException("Unexpected response status: " + status);
                }
            });
        }catch (IOException connectError) {
            return UtilityClass.RESPONSESINCROKO;
        }

    }

    /**
     * Static entry point that needs no fragment instance. It takes the server, credentials,
     * company, esercizio and profile id from the azienda record, queues the rows in state D and
     * starts the upload; handlerToContinue runs only if the task finishes with no error.
     */
    public static void syncTakings(boolean showAnimation, Record azienda, ExecuteParseHandler handlerToContinue,
                                             DatabaseHelper dbase, Context context, ProgressBar progressBar, ListView listView){


        SendTakingTask sendColloecion = new SendTakingTask(showAnimation, dbase);
        sendColloecion.setParameters(azienda.get("serverurl"),azienda.get("utente"),azienda.get("password"),azienda.get("azienda"),azienda.get("esercizio"),azienda.get("_id"));
        sendColloecion.setTakingToSend(getIncassiDainv(azienda, dbase));
        sendColloecion.setHandlerToContinue(handlerToContinue);
        sendColloecion.setView(context, progressBar, listView);
        sendColloecion.execute();
    }

    /**
     * True only when the "collectionSync" preference exists and equals "true" in any letter case;
     * a missing preference counts as not configured.
     */
    private boolean hasCollectionSync(){

        final String collSync = UtilityClass.getPreferenceSel(mContext, "collectionSync");

        return collSync != null && collSync.equalsIgnoreCase("true");
    }

    /**
     * Uploads cursor rows grouped by collection number and returns the first error text, or null.
     * It holds the context and views through weak references so the task does not keep them alive.
     */
    private static class SendTakingTask extends AsyncTask<Void, Void, String>{

        //HttpMaterial parameters
        private String servlet = "/servlet/";
        private String pageBegin = "begin_sendinc"; //inizio trasferimento
        private String pageRow = "row_sendinc"; //Righe
        private String pageEnd = "end_sendinc"; //fine trasferi,ento
        private String url = null;
        private Cursor uploadList;

        private String utente;
        private String pwd;
        private String codazi;
        private String codese;
        private String profilo;
        private String serverUrl;

        /**
         * Legacy HttpClient parameters, created in doInBackground with the same timeout constants
         * and passed to connectionResponse.
         */
        private HttpParams httpParameters;

        private WeakReference<Context> mContext;
        private WeakReference<ProgressBar> progressBar;
        private WeakReference<ListView> listView;

        //Response
        private String beginResult = null;
        private String rowResult = null;
        private String endResult = null;
        private InputStream in;
        private BufferedReader reader;
        /**
         * When true, onPreExecute and onPostExecute swap the list and progress bar visibility, so
         * setView must be called before execute.
         */
        private boolean showAnimation;

        private ExecuteParseHandler handler;
        private DatabaseHelper dbase;

        SendTakingTask(boolean showAnimation, DatabaseHelper dbase){
            this.showAnimation = showAnimation;
            this.dbase = dbase;
        }

        private void setParameters(String serverUrl, String user, String pwd, String codazi,
                                   String codese, String profilo){
            this.serverUrl = serverUrl;
            this.utente = user;
            this.pwd = pwd;
            this.codazi = codazi;
            this.codese = codese;
            this.profilo = profilo;
        }

        private void setTakingToSend(Cursor uploadCursor){
            uploadList = uploadCursor;
        }

        private void setHandlerToContinue(ExecuteParseHandler handler){
            this.handler = handler;
        }

        private void setView(Context context, ProgressBar progressBar, ListView listView){
            this.mContext = new WeakReference<>(context);
            this.progressBar = new WeakReference<>(progressBar);
            this.listView = new WeakReference<>(listView);
        }

        /**
         * Hides the list and shows the progress bar; this relies on setView having been called,
         * since the references are read here.
         */
        protected void onPreExecute(){
            super.onPreExecute();
            if(showAnimation) {
                listView.get().setVisibility(View.INVISIBLE);
                progressBar.get().setVisibility(View.VISIBLE);
            }
        }

        /**
         * Walks the cursor in order and stops at the first error. For number N it calls begin. If
         * begin is OK, it sends each adjacent row with number N to the row servlet, stopping at
         * the first answer that is not OK. End is called only after an OK row answer, and an OK
         * end marks N as state P. With numbers 5, 5, 7 this sends begin 5, two rows, end 5, then
         * begin 7.
         */
        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            // On an empty cursor nothing is sent, the cursor is closed and null is returned, so
            // onPostExecute continues to the handler as on success.
            boolean isAtRow = uploadList.moveToFirst();

            //Esegue se ha almeno una riga da elaborare
            if (isAtRow) {
                try {
                    httpParameters = new BasicHttpParams();//parametri URL
                    HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT_CONN);
                    HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT_DATA);


                    while (!uploadList.isAfterLast() && error == null) {
                        String progInc = uploadList.getString(uploadList.getColumnIndex("ptnumdev"));
                        // Rows numbered "0" go to UtilityClass.sincroIncassi together with the
                        // cursor, the handler and the profile, instead of the begin, row and end
                        // calls.
                        if (progInc.equalsIgnoreCase("0")){
                            UtilityClass.sincroIncassi(mContext.get(), uploadList, handler, UtilityClass.getProfilePreferences(mContext.get()), dbase);
                            continue;
                        }

                        //inizio sincronizzazione
                        rowResult = null;
                        endResult = null;
                        url = getUrl(pageBegin, serverUrl, utente, pwd, codazi, codese, progInc);
                        beginResult = connectionResponse(httpParameters, url, in, reader);

                        //Ciclo ogni riga con lo stesso numero di incasso
                        if ((beginResult != null) && (beginResult.startsWith(UtilityClass.RESPONSESINCROOK))) {
                            while (((!uploadList.isAfterLast()) && (uploadList.getString(uploadList.getColumnIndex("ptnumdev")).equalsIgnoreCase(progInc)))) {

                                //Trasformo la data da 31/02/1977 a 31-02-1977
                                String dataSca = uploadList.getString(uploadList.getColumnIndex("ptdatsca"));
                                String dataInc = uploadList.getString(uploadList.getColumnIndex("ptdatinc"));
                                String dataDoc = uploadList.getString(uploadList.getColumnIndex("ptdatdoc"));
                                // Only slashes are replaced in the three dates, so a value with no
                                // slash is sent unchanged.
                                String dataModificata = dataSca.replace("/", "-");
                                String dataModificata1 = dataInc.replace("/", "-");
                                String dataModificata2 = dataDoc.replace("/", "-");

                                StringBuilder url = new StringBuilder();
                                url.append(serverUrl).append(servlet).append(pageRow)
                                        .append("?Ute=")
                                        .append(URLEncoder.encode(utente, UtilityClass.ENCODING_UP))
                                        .append("&Pwd=")
                                        .append(URLEncoder.encode(pwd, UtilityClass.ENCODING_UP))
                                        .append("&CodAzi=")
                                        .append(URLEncoder.encode(codazi, UtilityClass.ENCODING_UP))
                                        .append("&CodEse=")
                                        .append(URLEncoder.encode(codese, UtilityClass.ENCODING_UP))
                                        .append(NUMINC_PARAM)
                                        .append(URLEncoder.encode(progInc, UtilityClass.ENCODING_UP))
                                        .append("&NumPar=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptnumpar")), UtilityClass.ENCODING_UP))
                                        .append("&DatSca=")
                                        .append(URLEncoder.encode(dataModificata, UtilityClass.ENCODING_UP))
                                        .append("&TipCon=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("pttipcon")), UtilityClass.ENCODING_UP))
                                        .append("&CodCon=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptcodcon")), UtilityClass.ENCODING_UP))
                                        .append("&ModPag=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptmodpag")), UtilityClass.ENCODING_UP))
                                        .append("&Cprownum=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("cprownum")), UtilityClass.ENCODING_UP))
                                        .append("&Segno=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("pt_segno")), UtilityClass.ENCODING_UP))
                                        .append("&Totimp=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("pttotimp")), UtilityClass.ENCODING_UP))
                                        .append("&DatInc=")
                                        .append(URLEncoder.encode(dataModificata1, UtilityClass.ENCODING_UP))
                                        .append("&Note=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("pt__note")), UtilityClass.ENCODING_UP))
                                        .append("&CodVal=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptcodval")), UtilityClass.ENCODING_UP))
                                        .append("&ModInc=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptmodinc")), UtilityClass.ENCODING_UP))
                                        .append("&ImpDoc=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptimpdoc")), UtilityClass.ENCODING_UP))
                                        .append("&AlfDoc=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptalfdoc")), UtilityClass.ENCODING_UP))
                                        .append("&DesPag=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptdespag")), UtilityClass.ENCODING_UP))
                                        .append("&Flinso=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ccflinso")), UtilityClass.ENCODING_UP))
                                        .append("&Descri=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptdescri")), UtilityClass.ENCODING_UP))
                                        .append("&NumDoc=")
                                        .append(URLEncoder.encode(uploadList.getString(uploadList.getColumnIndex("ptnumdoc")), UtilityClass.ENCODING_UP))
                                        .append("&DatDoc=")
                                        .append(URLEncoder.encode(dataModificata2, UtilityClass.ENCODING_UP));

//Popolamento delle righe
                                rowResult = connectionResponse(httpParameters, url.toString(), in, reader);

                                // The cursor moves before the answer is checked, so after a failed
                                // row it already points past that row.
                                uploadList.moveToNext();//sposto alla prossima riga

                                if ((rowResult == null) || !rowResult.startsWith(UtilityClass.RESPONSESINCROOK))
                                    break;

                            }
                        }else{
                            // When begin fails, its answer becomes the error and the cursor moves
                            // one row; the outer loop then ends because error is set.
                            error = beginResult; //Il messaggio di errore da interpretare è rappresentato dalla risposta del server
                            uploadList.moveToNext();
                        }

                        // Without an OK row answer, the row answer becomes the error unless begin
                        // already set one, so the earliest failing stage is the one reported.
                        if ((rowResult != null) && (rowResult.startsWith(UtilityClass.RESPONSESINCROOK))) {//Controllo se rowResult ha risposta valida dal server
                            url = getUrl(pageEnd, serverUrl, utente, pwd, codazi, codese, progInc);
                            endResult = connectionResponse(httpParameters, url, in, reader);
                        } else {
                            if (error == null) //Se la lettura da errore devo lasciare il messaggio di errore come valore per i due cicli superiori
                                error = rowResult;//Copio il valore
                        }

                        // Only an OK end updates the table: pt_stato becomes P for this number,
                        // exercise and profile, which keeps these rows out of the state-D query
                        // used for the next upload.
                        if ((endResult != null) && (endResult.startsWith(UtilityClass.RESPONSESINCROOK))) {//Controllo se in result ha risposta valida dal server
                            StringBuilder sql = new StringBuilder();

                            sql.append("UPDATE ").append("ahc_incassi").append("\n")
                                    .append("SET ").append("pt_stato").append(" = '").append("P").append("'").append("\n")
                                    .append("WHERE ").append("ptnumdev").append(" = '").append(progInc).append("'")
                                    .append(" AND ").append("ptcodese").append(" = '").append(codese).append("'")
                                    .append(" AND ").append("itprofilo").append(" = '").append(profilo).append("'");

                            dbase.execQuery(sql.toString());

                        } else {
                            if (error == null)//Se la lettura da errore devo lasciare il messaggio di errore come valore per i due cicli superiori
                                error = endResult;//Devo copiare il contenuto dall'ultimo livello al secondo
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // The exception message becomes the error; a null message becomes the empty
                    // string, which onPostExecute replaces with the generic sync error text.
                    error = e.getMessage() == null ? "" : e.getMessage();

                }
            }
            // Reached whether or not there were rows and whether or not an error occurred, so the
            // cursor from getIncassiDainv is closed here.
            uploadList.close();
            return error;
        }

        /**
         * A null result means every stage succeeded, so the continuation handler runs with empty
         * arguments; any other result is shown in an alert through sync_error_message_format. With
         * animation on, the progress bar is hidden, the list is shown again and the open detail is
         * closed, after errors too.
         */
        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);

            if (result == null) {//Se non sono presenti errori proseguo con l'handler
                if (handler != null)
                    handler.exec("","");
            } else {
                UtilityClass.callAlertDialog(mContext.get().getString(android.R.string.dialog_alert_title),
                        mContext.get().getString(R.string.sync_error_message_format, (result.isEmpty()? mContext.get().getString(R.string.generic_sync_error, "") : result)), mContext.get());
            }
            if(showAnimation) {
                progressBar.get().setVisibility(View.GONE);
                listView.get().setVisibility(View.VISIBLE);
                UtilityClass.callCloseDetail(mContext.get());
            }


        }
    }

    /**
     * Removes collection rows in the background through the static mDbase and reports whether any
     * row was removed.
     */
    private static class DeleteTask extends AsyncTask<Void, Integer, Integer>{

        private String ptnumdev;
        private String ptcodese;
        private String _id;

        private OnOperationCompleted mListener;

        public interface OnOperationCompleted{
            void operationCompleted(boolean result);
        }

        /**
         * At the call site, ptcodese receives the profile's esercizio and _id receives the profile
         * id passed on to mDbase.delete.
         */
        DeleteTask(String ptnumdev, String ptcodese, String _id){
            this.ptnumdev = ptnumdev;
            this.ptcodese = ptcodese;
            this._id = _id;
        }

        private void setOnOperationCompleted(OnOperationCompleted onOperationCompleted){
            mListener = onOperationCompleted;
        }
        @Override
        protected Integer doInBackground(Void... params) {

            Tabella table = mDbase.getIncassiTable();
            // Deletes by number and exercise; the returned integer is treated as the count of
            // removed rows.
            return mDbase.delete(table, "ptnumdev = ? and ptcodese = ?",
                    new String[]{ptnumdev, ptcodese}, _id);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // A nonzero count maps to true; setting a listener is optional, and without one the
            // result is ignored.
            if(mListener != null)
                mListener.operationCompleted(integer != 0);

        }

    }
}
