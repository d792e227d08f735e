/*
 * Shows one stored statistic in a full-screen dialog. The top bar holds the dimension labels read
 * from the statistics-definition table, the list holds detail rows from the statistics table, and
 * an optional bar holds the column sums. newInstance stores the query parameters in static fields.
 * onCreateDialog inflates the layout, reads the cart flag, then calls popolTestataStatistica,
 * which loads the header and hands over to popolaDettaglioStatistica. That method builds the WHERE
 * clause and arguments, keeps them in fields, and the totals query, refreshList and
 * downloadStatsDett reuse them. Typing in the search box re-runs the detail query one second after
 * the last change, an empty result offers a download, and a row click can add the row's item to a
 * cart.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.evlatro.idhoc3.adapter.StatsDetCursorAdapter;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.StatsType;
import com.evlatro.idhoc3.interfaces.Ahc_StoDocTable;
import com.evlatro.idhoc3.interfaces.ArtCarrTable;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.miscellanea.SharedPreferencesHelper;
import com.evlatro.idhoc3.sync2.SyncManager2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps three cursors open while the dialog lives: the definition row, the detail rows (owned by
 * the list adapter and read again on clicks and export) and the one-row totals. Each is replaced,
 * and the detail and totals cursors closed first, when popolaDettaglioStatistica re-queries.
 */
public class StatsDetFragment extends DialogFragment {

    Context mContext;
    private View mContentView;
    Resources mRes;
    Button btnClose;
    Button btnUndo;
    Button btnRefresh;
    private ImageButton btnOption;
    PopupWindow popup;
    View mPopup;
    /**
     * Profile record from preferences; its "_id" value is the last argument of every table query,
     * and downloadStatsDett reads the server URL and credentials from it.
     */
    Record mRec;
    ListView mListDettStat;
    /**
     * Definition row for the pair (mTipstat, mCodstat). It stays open because configureExcelLayout
     * reads the dimension title from it at export time.
     */
    Cursor mTestata;
    /**
     * Detail rows backing the list adapter; the click listener moves it to the clicked position,
     * and the export reads it whole.
     */
    Cursor mDettStatistica;
    /**
     * Single row of ten SUM columns, filled only while the totals bar is visible; the export
     * passes it as the totals source.
     */
    Cursor mTotStatistica;
    /**
     * Set by newInstance and used by every query, including those in click listeners and download
     * callbacks.
     */
    static DatabaseHelper mDbase;
    TextView txLblTitleDimension;
    TextView txLblDim1a;
    TextView txLblDim1b;
    TextView txLblDim2a;
    TextView txLblDim2b;
    TextView txLblDim3a;
    TextView txLblDim3b;
    TextView txLblDim4a;
    TextView txLblDim4b;
    TextView txLblDim5a;
    TextView txLblDim5b;
    TextView txLblUnimis;
    TextView txLblTot1a;
    TextView txLblTot1b;
    TextView txLblTot2a;
    TextView txLblTot2b;
    TextView txLblTot3a;
    TextView txLblTot3b;
    TextView txLblTot4a;
    TextView txLblTot4b;
    TextView txLblTot5a;
    TextView txLblTot5b;
    LinearLayout layoutTotali;
    LinearLayout layoutList;
    /**
     * These query parameters are written by newInstance; being static, they are shared by every
     * instance, so the latest newInstance call sets them for all.
     */
    static String mTitle;
    static String mBckText;
    static String mCodart;
    static String mCoddes;
    static String mTipstat;
    static String mCodcon;
    static String mTipcon;
    static String mCodnot;
    static String mCodstat;
    static String mTipdoc;
    static String mData;
    static String mTeslis;
    static String mAttOma;
    LinearLayout totali;
    /**
     * Ten formatted totals in the same order as labels (1a, 1b, 2a … 5b); a zero sum is stored as
     * an empty string.
     */
    ArrayList<String> totalValues;
    /**
     * Ten column labels read from sdlabel1a to sdlabel5b; index i names the value in totalValues
     * at index i and the campo column in the same position.
     */
    String [] labels;
    /**
     * Where and WhereClause are set together: the number of ? marks in WhereClause must equal the
     * length of Where, since both go to the same query call.
     */
    String Where[];
    String WhereClause;
    GenericXMLParser DownloadParser;
    ExecuteParseHandler DownloadHandler;
    /**
     * Value of sdgescar for this statistic; only "S" installs the row-click handler that adds
     * items to a cart.
     */
    String mFlcarrello;
    private Dialog dialog;
    private Button btnExcel;
    private String[] columns;
    private TextView txTotalLabel;
    /**
     * Becomes true once a search has run; after that an empty result only clears the totals and no
     * longer asks to download the statistic.
     */
    private boolean filtered = false;
    private EditTextWithCancel statSearch;
    private TextView txHeaderTitle;
    private String cloudVersion;
    private DocumentHeaderModel head;
    /**
     * Value of sdcaraut, or an empty string when the definition table has no such column; passed
     * to callInsToCart.
     */
    private String automaticCart;
    /**
     * True when sdfilsed is "S": rows must then match the document's place exactly, otherwise rows
     * with an empty place match too.
     */
    private boolean filterByPlaced;
    /**
     * Keyed by the last two characters of each sdtipoXY column ("0a" to "5b", twelve keys); the
     * list adapter uses it to format values.
     */
    private Map<String, Ahc_StoDocTable.StatisticValueFormatType> formatTypeMap;

    String mMaxserial;

    /**
     * The framework recreates fragments through this no-argument constructor; the parameters given
     * to newInstance are held in static fields, not in a Bundle.
     */
    public StatsDetFragment() {

    }

    /**
     * Assigns every parameter to the static fields and returns a new instance. downloadStatsDett
     * passes mTipcon, mCodcon and, for types other than single client or supplier, mCodart to
     * URLEncoder.encode, and the click handler calls mTipdoc.equalsIgnoreCase, so those values are
     * expected non-null there.
     */
    public static StatsDetFragment newInstance(String tipcon,String codcon,String codnot,
                                               String codart,String coddes,String tipstat,
                                               String tipdoc,String data,
                                               String teslis,String codstat,
                                               String title,String txBck, DatabaseHelper dbase,
                                               String attOma) {
        StatsDetFragment fragment = new StatsDetFragment();

        mTitle = title;
        mBckText = txBck;
        mCoddes = coddes;
        mTipstat = tipstat;
        mCodcon = codcon;
        mTipcon = tipcon;
        mCodart = codart;
        mCodnot = codnot;
        mCodstat = codstat;
        mDbase = dbase;
        mTipdoc = tipdoc;
        mTeslis = teslis;
        mData = data;
        mAttOma = attOma;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, the container is null, so nothing is inflated
        // here and the Dialog from onCreateDialog supplies the content.
        if (container == null) {
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        if (dialog == null)
            return;

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The window takes the full screen width and the height minus 100 pixels; on a 1080 × 2340
        // screen the layout becomes 1080 × 2240.
        dialog.getWindow().setLayout(width, height - 100);

    }

    /**
     * Supplies the place ID used by the detail filter and the header passed to
     * callAddToCarrelloFragment. It must be called before the dialog is created, because the first
     * detail query runs inside onCreateDialog.
     */
    public void setDocumentAccountHolderInfo(DocumentHeaderModel documentHeaderModel) {
        this.head = documentHeaderModel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Dialog in the NewDocTheme style, with no title bar and anchored to the top of the
        // screen.
        dialog = new Dialog(getActivity(), R.style.NewDocTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP);

        mContext = getActivity();
        mRes = getActivity().getResources();

        // Read before any query, because every table query passes mRec.get("_id"), and the click
        // handler compares cloudVersion with 300.008.
        mRec=UtilityClass.getProfilePreferences(mContext);
        cloudVersion=UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);

                // The host activity must be main_activity, since the root view, the fragment
                // manager and the userBlocked flag are all taken from it.
                LinearLayout root = (LinearLayout) ((main_activity)mContext).findViewById(R.id.statsdet_layout);
                LayoutInflater layoutInflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mContentView = layoutInflater.inflate(R.layout.statsdet_fragment, root);

                btnClose = (Button) mContentView.findViewById(R.id.BtnActClose);
                btnOption = mContentView.findViewById(R.id.BtnActOption);

                txLblTitleDimension = (TextView) mContentView.findViewById(R.id.txStatsTopLblTitle);
                txLblUnimis = (TextView) mContentView.findViewById(R.id.txStatsTopLblUnimis);
                txLblDim1a = (TextView) mContentView.findViewById(R.id.txStatsLblDim1a);
                txLblDim1b = (TextView) mContentView.findViewById(R.id.txStatsLblDim1b);
                txLblDim2a = (TextView) mContentView.findViewById(R.id.txStatsLblDim2a);
                txLblDim2b = (TextView) mContentView.findViewById(R.id.txStatsLblDim2b);
                txLblDim3a = (TextView) mContentView.findViewById(R.id.txStatsLblDim3a);
                txLblDim3b = (TextView) mContentView.findViewById(R.id.txStatsLblDim3b);
                txLblDim4a = (TextView) mContentView.findViewById(R.id.txStatsLblDim4a);
                txLblDim4b = (TextView) mContentView.findViewById(R.id.txStatsLblDim4b);
                txLblDim5a = (TextView) mContentView.findViewById(R.id.txStatsLblDim5a);
                txLblDim5b = (TextView) mContentView.findViewById(R.id.txStatsLblDim5b);
                layoutTotali = (LinearLayout) mContentView.findViewById(R.id.StatsDettTotaliBar);
                mListDettStat = (ListView) mContentView.findViewById(R.id.StatsDetList);
                layoutList = (LinearLayout) mContentView.findViewById(R.id.contenitorelist);
                statSearch = (EditTextWithCancel) mContentView.findViewById(R.id.et_stat_search);
                txTotalLabel = mContentView.findViewById(R.id.txLblBottom);
                txHeaderTitle = mContentView.findViewById(R.id.stat_header_title);

                txLblTot1a = (TextView) mContentView.findViewById(R.id.txStatsLblTot1a);
                txLblTot1b = (TextView) mContentView.findViewById(R.id.txStatsLblTot1b);
                txLblTot2a = (TextView) mContentView.findViewById(R.id.txStatsLblTot2a);
                txLblTot2b = (TextView) mContentView.findViewById(R.id.txStatsLblTot2b);
                txLblTot3a = (TextView) mContentView.findViewById(R.id.txStatsLblTot3a);
                txLblTot3b = (TextView) mContentView.findViewById(R.id.txStatsLblTot3b);
                txLblTot4a = (TextView) mContentView.findViewById(R.id.txStatsLblTot4a);
                txLblTot4b = (TextView) mContentView.findViewById(R.id.txStatsLblTot4b);
                txLblTot5a = (TextView) mContentView.findViewById(R.id.txStatsLblTot5a);
                txLblTot5b = (TextView) mContentView.findViewById(R.id.txStatsLblTot5b);

                txLblTot1a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot1b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot2a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot2b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot3a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot3b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot4a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot4b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot5a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblTot5b.setTypeface(Typeface.DEFAULT_BOLD);

                txLblTitleDimension.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim1a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim1b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim2a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim2b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim3a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim3b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim4a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim4b.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim5a.setTypeface(Typeface.DEFAULT_BOLD);
                txLblDim5b.setTypeface(Typeface.DEFAULT_BOLD);

                if (txTotalLabel != null) {
                    txTotalLabel.setTypeface(Typeface.DEFAULT_BOLD);
                }

                // Shows the title with the last sync date before any data is loaded.
                updateTitleValue();

        dialog.setContentView(mContentView);

        // Must run before popolTestataStatistica, because popolaDettaglioStatistica calls
        // mFlcarrello.equalsIgnoreCase; checkFlCarrello returns an empty string when no definition
        // row matches.
        mFlcarrello=checkFlCarrello();
        popolTestataStatistica();


        // Tapping the totals bar opens the totals view with labels and totalValues, which are
        // index-aligned.
        if (layoutTotali != null) {
            layoutTotali.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    UtilityClass.callTotStats(mContext, labels, totalValues, mTitle);
                }
            });
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        if (btnOption != null) {
            btnOption.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // The popup is placed with window coordinates of both the content view and the
                    // option button, opening below and to the right of the button.
                    Point anchorPoint = new Point();
                    String [] values = new String[]{getActivity().getString(R.string.txDialoSincBtnundo), mContext.getString(R.string.txDialogBtnRefresh), mContext.getString(R.string.excel_export)};

                    int[] location = new int[2];
                    btnOption.getLocationInWindow(location);
                    anchorPoint.x = location[0];
                    anchorPoint.y = location[1];

                    int[] anchorWindowLocation = new int[2];
                    mContentView.getLocationInWindow(anchorWindowLocation);

                    popup = UtilityClass.createPopupDialog(mContext, values, getActivity().getString(R.string.txDialogSincTitle), mContentView, anchorWindowLocation, new int[]{mContentView.getWidth(), mContentView.getHeight()}, location, new int[] {btnOption.getWidth(), btnOption.getHeight()}, UtilityClass.PopupDirection.BottomRight);

                    mPopup = popup.getContentView();

                    // The three popup buttons follow the order of the values array: BtnDialog1
                    // closes, BtnDialog2 re-downloads, BtnDialog3 exports.
                    btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);
                    btnUndo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            popup.dismiss();
                        }
                    });

                    btnRefresh = (Button) mPopup.findViewById(R.id.BtnDialog2);
                    btnRefresh.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            popup.dismiss();
                            startDownloadTask();
                        }
                    });

                    btnExcel = mPopup.findViewById(R.id.BtnDialog3);
                    btnExcel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            popup.dismiss();
                            if(mDettStatistica != null && mDettStatistica.getCount() > 0) {
                                // The file name is the title with spaces turned into underscores,
                                // so "Sales by area" becomes "Sales_by_area.xls".
                                String nameFile = mTitle.replace(" ", "_").trim() + ".xls";
                                // The listener is set before the request, so the Uri chosen for
                                // the file reaches configureExcelLayout, which writes the
                                // spreadsheet.
                                PDFReportManager.Companion.getInstance().setListener(uri -> configureExcelLayout(uri));
                                PDFReportManager.Companion.getInstance().createPDFRequest(mContext, nameFile, PDFReportManager.PDFProperties.EXPORT_EXCEL);
                            }else{
                                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.message_no_stats_data), mContext);
                            }
                        }
                    });
                }
            });
        }

        // Debounced search: the list is filtered one second after the last change
        TextWatcher textWatcher = new TextWatcher() {

            // Created in onCreateDialog, so the delayed search runs on the thread that builds the
            // dialog and may touch views.
            final Handler handler = new Handler();
            Runnable delaySearch = new Runnable() {
                @Override
                public void run() {
                    // Set before the query so that an empty search result does not trigger the
                    // download prompt in popolaDettaglioStatistica.
                    filtered = true;
                    popolaDettaglioStatistica();
                }
            };


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change cancels the pending search and afterTextChanged posts a fresh one,
                // so typing "abc" quickly gives a single query one second after the "c".
                if (handler != null)
                    handler.removeCallbacks(delaySearch);

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.postDelayed(delaySearch, 1000);
            }
        };

        if (statSearch  != null) {
            statSearch.addTextChangedListener(textWatcher);
        }

        return dialog;
    }

    /**
     * Loads the definition row for the statistic type and code, fills the ten labels, hides the
     * totals bar when totals are off, reads the cart and place flags, builds formatTypeMap and
     * then loads the details. When no row matches, nothing is filled and the list is never loaded;
     * SQLException and NullPointerException are caught and printed.
     */
    public void popolTestataStatistica(){
        try{
            mTestata = mDbase.execQuery(mDbase.getAhcStoDocTable(), Ahc_StoDocTable.COLUMNS,
                    "sd__tipo =? AND sdcodice=?", new String [] {mTipstat,mCodstat}, null , null, null, mRec.get("_id"));

            // Always ten slots, even if no row is found, so the export and the totals view can
            // rely on the length.
            labels = new String[10];

            if (mTestata.moveToFirst()) {

                txLblTitleDimension.setText(mTestata.getString(mTestata.getColumnIndex("sdlabeldm")));
                labels[0] = mTestata.getString(mTestata.getColumnIndex("sdlabel1a"));
                labels[1] = mTestata.getString(mTestata.getColumnIndex("sdlabel1b"));
                labels[2] = mTestata.getString(mTestata.getColumnIndex("sdlabel2a"));
                labels[3] = mTestata.getString(mTestata.getColumnIndex("sdlabel2b"));
                labels[4] = mTestata.getString(mTestata.getColumnIndex("sdlabel3a"));
                labels[5] = mTestata.getString(mTestata.getColumnIndex("sdlabel3b"));
                labels[6] = mTestata.getString(mTestata.getColumnIndex("sdlabel4a"));
                labels[7] = mTestata.getString(mTestata.getColumnIndex("sdlabel4b"));
                labels[8] = mTestata.getString(mTestata.getColumnIndex("sdlabel5a"));
                labels[9] = mTestata.getString(mTestata.getColumnIndex("sdlabel5b"));

                txLblDim1a.setText(labels[0]);
                txLblDim1b.setText(labels[1]);
                txLblDim2a.setText(labels[2]);
                txLblDim2b.setText(labels[3]);
                txLblDim3a.setText(labels[4]);
                txLblDim3b.setText(labels[5]);
                txLblDim4a.setText(labels[6]);
                txLblDim4b.setText(labels[7]);
                txLblDim5a.setText(labels[8]);
                txLblDim5b.setText(labels[9]);

                // Without totals the list takes all the space and the totals bar is hidden
                if(!UtilityClass.TIPSTATSTOTYES.equalsIgnoreCase(mTestata.getString(mTestata.getColumnIndex("sdflgtot")))) {
                    // The list gets weight 15 and the bar weight 0 and GONE;
                    // popolaDettaglioStatistica reads this visibility to decide whether to run the
                    // totals query.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layoutList.getLayoutParams();
                    params.weight = 15;
                    layoutList.setLayoutParams(params);

                    LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams)layoutTotali.getLayoutParams();
                    paramsBottom.weight = 0;
                    layoutTotali.setLayoutParams(paramsBottom);
                    layoutTotali.setVisibility(View.GONE);
                }

                // getColumnIndex gives -1 when the column does not exist, which selects the empty
                // string instead of reading the cursor.
                final int columnIndex = mTestata.getColumnIndex("sdcaraut");
                automaticCart = columnIndex != -1 ? mTestata.getString(columnIndex) : "";

                // sdfilsed set to "S" in any letter case makes the place filter strict.
                filterByPlaced = DatabaseHelper.getFieldValue(mTestata.getColumnIndex("sdfilsed"), mTestata).equalsIgnoreCase("S");

                // Rebuilt on each header load, with one entry for each of the twelve sdtipo
                // columns.
                formatTypeMap = new HashMap<>();

                addToFormatTypeMap("sdtipo0a");
                addToFormatTypeMap("sdtipo0b");
                addToFormatTypeMap("sdtipo1a");
                addToFormatTypeMap("sdtipo1b");
                addToFormatTypeMap("sdtipo2a");
                addToFormatTypeMap("sdtipo2b");
                addToFormatTypeMap("sdtipo3a");
                addToFormatTypeMap("sdtipo3b");
                addToFormatTypeMap("sdtipo4a");
                addToFormatTypeMap("sdtipo4b");
                addToFormatTypeMap("sdtipo5a");
                addToFormatTypeMap("sdtipo5b");

                // Runs last, because the detail query and the adapter need filterByPlaced,
                // formatTypeMap and the totals bar visibility set above.
                popolaDettaglioStatistica();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // The map key is the last two characters of the column name (e.g. "1a")
    private void addToFormatTypeMap(String key) {
        // The stored number is read as a double and truncated with intValue, so 2.0 gives 2 before
        // fromDBValue maps it to a format type.
        final int dbValue = DatabaseHelper.getFieldDoubleValue(mTestata.getColumnIndex(key), mTestata).intValue();
        formatTypeMap.put(key.substring(key.length() - 2), Ahc_StoDocTable.StatisticValueFormatType.fromDBValue(dbValue));
    }

    /**
     * Builds WhereClause and Where from the statistic type, search text and place, then re-queries
     * the details, the totals when the bar is shown, and the adapter. With no rows it clears the
     * totals and, unless a search caused it, offers a download. When the cart flag is "S" it also
     * installs the row-click handler.
     */
    public void popolaDettaglioStatistica(){

        // sqlEscapeString wraps the pattern in single quotes and doubles any quote inside, so the
        // search text o'b becomes '%o''b%'. An empty box gives '%%', which matches any non-null
        // value.
        final String searchPattern = DatabaseUtils.sqlEscapeString("%" + statSearch.getText().toString() + "%");
        // The search filter used depends on the type: account-based types search account code and
        // name, item-based types search item code and description, and the general type searches
        // item code and account name.
        String filterCon = " and (mvcodcon like " + searchPattern + " or andescri like " + searchPattern + " )";
        String filterArt = " and (mvcodice like " + searchPattern + " or cadesart like " + searchPattern + " )";
        String filterGen = " and (mvcodice like " + searchPattern + " or andescri like " + searchPattern + " )";

        // Base clause by type. A type that also matches a later test is overwritten by it, because
        // the blocks run in order and each assigns both fields.
        if(mTipstat!=null && mTipstat.startsWith(UtilityClass.TIPSTATSLEFTGEN)){
            Where = new String[]{mCodstat};
            WhereClause = "sdcodice =?";
        }

        if(mTipstat!=null && mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGART)){
            Where = new String[]{mCodstat,mCodart};
            WhereClause = "sdcodice =? AND mvcodice =?";
        }

        // For a single client or supplier, the item code is added to the filter only when one was
        // given.
        if(mTipstat!=null && (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGCLI) || mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGFOR))){
            if (mCodart != null && !mCodart.equalsIgnoreCase("")) {
                Where = new String[]{mCodstat, mCodcon, mTipcon, mCodart};
                WhereClause = "sdcodice =? AND mvcodcon =? AND mvtipcon =? AND mvcodice =?";
            } else {
                Where = new String[]{mCodstat, mCodcon, mTipcon};
                WhereClause = "sdcodice =? AND mvcodcon =? AND mvtipcon =?";
            }
        }

        // Appended after the base clause, so the search filter always follows it with "and".
        if(mTipstat!=null && (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENCLI) || mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENFOR) || mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGART))){
            WhereClause += filterCon;
        }

        if(mTipstat!=null && (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENART) || mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGCLI) || mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGFOR))){
            WhereClause += filterArt;
        }

        if(mTipstat!=null && mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENGEN)){
            WhereClause += filterGen;
        }

        // With place "P1" and strict filtering off, the clause gains " AND (mvseddes = 'P1' OR
        // coalesce(mvseddes, '') = '')"; with it on, only " AND (mvseddes = 'P1')".
        final String placeID = head != null ? head.getPlaceID() : null;

        if (placeID != null && !placeID.isBlank()) {
            WhereClause += " AND (mvseddes = " + DatabaseUtils.sqlEscapeString(placeID);

            if (!filterByPlaced)
                WhereClause += " OR coalesce(mvseddes, '') = ''";
            WhereClause += ")";
        }

        if(mDbase!=null){
            if (mDettStatistica != null) mDettStatistica.close();
            // From cloud version 300.008 on, the details are joined with the cart table to expose
            // ITEM_IN_CART, which holds the item code when a matching cart row exists and an empty
            // string otherwise.
            if(UtilityClass.isCloudVersionGreaterThanOrEqualsTo(300.008, mContext)) {
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Select stserial as _id, *, coalesce(accodice, '') as ITEM_IN_CART" +
                        "\nFrom statistiche left outer join art_carr on statistiche.itprofilo = art_carr.itprofilo and mvcodice = accodice");

                // These conditions extend the ON clause of the left outer join, so they limit
                // which cart rows match and never remove statistics rows.
                if (mTipcon != null && !mTipcon.isEmpty()) stringBuilder.append(" and actipcon = ").append(DatabaseUtils.sqlEscapeString(mTipcon));
                if (mCodcon != null && !mCodcon.isEmpty()) stringBuilder.append(" and accodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
                if (mTipdoc  != null && !mTipdoc.isEmpty()) stringBuilder.append(" and accodcau = ").append(DatabaseUtils.sqlEscapeString(mTipdoc));

                // The arguments are passed only together with the WHERE clause, since without it
                // the query has no placeholders.
                if (WhereClause != null && !WhereClause.isEmpty()) {
                    stringBuilder.append("\nWhere ").append(WhereClause);
                    mDettStatistica = mDbase.execQuery(stringBuilder.toString(), Where);
                } else {
                    mDettStatistica = mDbase.execQuery(stringBuilder.toString());
                }
            } else {
                // Older cloud versions query the statistics table alone, with no cart flag, scoped
                // by the profile id.
                mDettStatistica = mDbase.execQuery(mDbase.getStatisticheTable(), new String[]{"stserial as _id,*"}, WhereClause, Where, null, null, null, mRec.get("_id"));
            }
        }
        // Stays null when there are no rows, so setAdapter below clears the list and the empty
        // view shows.
        StatsDetCursorAdapter adapter = null;

        if (mDettStatistica != null && mDettStatistica.moveToFirst()) {

            // The totals are computed only while the bar is visible, which popolTestataStatistica
            // decides from sdflgtot.
            if(layoutTotali.getVisibility()==View.VISIBLE) {

                if (mDbase!=null) {
                    if (mTotStatistica != null) mTotStatistica.close();
                    // Uses the same WhereClause and Where as the detail query, so each sum covers
                    // exactly the listed rows.
                    mTotStatistica = mDbase.execQuery(mDbase.getStatisticheTable(), new String[]{"SUM(campo1a) as campo1a,SUM(campo1b) as campo1b,SUM(campo2a) as campo2a,SUM(campo2b) as campo2b,SUM(campo3a) as campo3a,SUM(campo3b) as campo3b,SUM(campo4a) as campo4a,SUM(campo4b) as campo4b,SUM(campo5a) as campo5a,SUM(campo5b) as campo5b"}, WhereClause, Where, null, null, null, mRec.get("_id"));
                    if (mTotStatistica != null) {
                        if (mTotStatistica.moveToFirst()) {

                            columns = new String[]{"campo1a", "campo1b", "campo2a",
                                    "campo2b", "campo3a", "campo3b",
                                    "campo4a", "campo4b", "campo5a",
                                    "campo5b"};

                            totalValues = new ArrayList<>();

                            for (String col : columns) {
                                double number = mTotStatistica.getDouble(mTotStatistica.getColumnIndex(col));
                                // A zero sum is shown as an empty cell; other sums are formatted
                                // with the digit setting for "T" and trimmed.
                                if (number == 0) {
                                    totalValues.add("");
                                } else {
                                    totalValues.add(UtilityClass.format(String.valueOf(number), UtilityClass.getDigits("T"), true).trim());
                                }
                            }

                            txLblTot1a.setText(totalValues.get(0));
                            txLblTot1b.setText(totalValues.get(1));
                            txLblTot2a.setText(totalValues.get(2));
                            txLblTot2b.setText(totalValues.get(3));
                            txLblTot3a.setText(totalValues.get(4));
                            txLblTot3b.setText(totalValues.get(5));
                            txLblTot4a.setText(totalValues.get(6));
                            txLblTot4b.setText(totalValues.get(7));
                            txLblTot5a.setText(totalValues.get(8));
                            txLblTot5b.setText(totalValues.get(9));
                        }
                    }
                }

                adapter = new StatsDetCursorAdapter(mContext, mDettStatistica, mTipstat, formatTypeMap);

            } else {
                adapter = new StatsDetCursorAdapter(mContext, mDettStatistica, mTipstat, formatTypeMap);
            }
        } else {
            // An empty first load asks whether to download the statistic; an empty search result
            // only clears the totals.
            resetTotal();
            if(!filtered)
                refreshStatsDett();
        }

        // The adapter is set on every call, so each search or refresh replaces the list contents.
        mListDettStat.setAdapter(adapter);
        mListDettStat.setEmptyView(mContentView.findViewById(android.R.id.empty));

        // Only statistics whose definition enables cart handling react to row clicks; the listener
        // is set again on every reload.
        if(mFlcarrello.equalsIgnoreCase("S")){
            mListDettStat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // List positions match cursor positions because the adapter wraps this same
                    // cursor.
                    mDettStatistica.moveToPosition(position);

                    // With a document type, the item must be valid today before it can be added;
                    // without one, an active cart chosen by account or a general cart is used.
                    if (!mTipdoc.equalsIgnoreCase("")) {
                        // With a document type but no account code, the click does nothing.
                        if (mCodcon != null && !mCodcon.equalsIgnoreCase("")) {
                            // Only items that are already valid and not yet obsolete today (dates stored as dd/MM/yyyy)
                            final String today = UtilityClass2.INSTANCE.getStringFromDate(new Date(), "yyyyMMdd");
                            // Dates stored as dd/MM/yyyy are reordered to yyyyMMdd with substr
                            // (year from position 7, month from 4, day from 1) so string
                            // comparison follows date order. An empty value or "//" counts as no
                            // date.
                            final String selection = "cacodice = ? and (ardtinva = '' or ardtinva = '//' or substr(coalesce(ardtinva, ''), 7) || substr(coalesce(ardtinva, ''), 4, 2) || substr(coalesce(ardtinva, ''), 1, 2) <= ?) and"
                                    + " (ardtobso = '' or ardtobso = '//' or substr(coalesce(ardtobso, ''), 7) || substr(coalesce(ardtobso, ''), 4, 2) || substr(coalesce(ardtobso, ''), 1, 2) > ?)";

                            // today is bound twice, once for the validity date and once for the
                            // obsolescence date.
                            Cursor cArt = mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"cacodice"}, selection, new String[]{mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice")), today, today}, null, null, null, mRec.get("_id"));
                            final boolean artAllowed = cArt.moveToFirst() && cArt.getCount() > 0;
                            cArt.close();

                            if (artAllowed) {
                                // From cloud version 300.008, when a new document is open the item
                                // goes straight into that document's cart, with the automatic-cart
                                // value and the row's unit of measure; otherwise the add-to-cart
                                // screen opens with the stored account and document parameters.
                                if(UtilityClass.fromStringToDouble(cloudVersion) >= 300.008 && ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment") != null) {
                                    final Fragment fragment = ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment");
                                    final NewDocFragment d = fragment != null ? ((NewDocFragment) fragment) : null;

                                    UtilityClass.callInsToCart(mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice")), mContext, d != null ? d.getForwardheader() : null, mDbase, automaticCart, DatabaseHelper.getFieldValue(mDettStatistica.getColumnIndex("mvunimis"), mDettStatistica));
                                } else {
                                    UtilityClass.callAddToCarrelloFragment(mContext, mTipcon, mCodcon, mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice")), mTipdoc, mData, mTeslis, mDbase, mAttOma, head);
                                }
                            } else {
                                // An item not valid today gets a single-button notice, whose OK
                                // button dismisses the dialog fragment registered under the tag
                                // GenericChooseDialogFragment.
                                Button btnGood;
                                View vGenericDialog = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.item_not_allowed_label), 1, new String[]{mRes.getString(R.string.txActOk)}, false);

                                btnGood = ((Button) vGenericDialog.findViewById(R.id.BtnDialog1));
                                btnGood.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        DialogFragment linearDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                        linearDialog.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        // With an account code, the active cart for that account is looked up and
                        // its reason code replaces mTipdoc for the add-to-cart screen.
                        if (mCodcon != null && !mCodcon.equalsIgnoreCase("")) {
                            Cursor cAcat = mDbase.execQuery(mDbase.getArtCarrTable(), ArtCarrTable.COLUMNS, "accodcon =? AND actipcon =? AND acactive =?", new String[]{mCodcon, mTipcon, "S"}, null, null, null, mRec.get("_id"));
                            Cursor cArt = mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"cacodice"}, "cacodice =?", new String[]{mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice"))}, null, null, null, mRec.get("_id"));

                            // When the account has no active cart, the click does nothing visible;
                            // when the item is missing from the item table, a notice is shown.
                            if (cAcat.moveToFirst() && cAcat.getCount() > 0) {
                                if (cArt.moveToFirst() && cArt.getCount() > 0) {
                                    if(UtilityClass.fromStringToDouble(cloudVersion) >= 300.008 && ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment") != null) {
                                        final Fragment fragment = ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment");
                                        final NewDocFragment d = fragment != null ? ((NewDocFragment) fragment) : null;

                                        UtilityClass.callInsToCart(mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice")), mContext, d != null ? d.getForwardheader() : null, mDbase, automaticCart, DatabaseHelper.getFieldValue(mDettStatistica.getColumnIndex("mvunimis"), mDettStatistica));
                                    } else {
                                        UtilityClass.callAddToCarrelloFragment(mContext, mTipcon, mCodcon, mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice")), cAcat.getString(cAcat.getColumnIndex("accodcau")), mData, mTeslis, mDbase, mAttOma, head);
                                    }
                                } else {
                                    Button btnGood;
                                    View vGenericDialog = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMessageNoCodart), 1, new String[]{mRes.getString(R.string.txActOk)}, false);

                                    btnGood = ((Button) vGenericDialog.findViewById(R.id.BtnDialog1));
                                    btnGood.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            DialogFragment linearDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                            linearDialog.dismiss();
                                        }
                                    });
                                }
                            }
                            // Both cursors are closed after every branch of this block, including
                            // the silent one.
                            cAcat.close();
                            cArt.close();
                        } else {
                            // Without an account code, a cart flagged as general supplies the
                            // account type, account code and reason code.
                            Cursor cAcat = mDbase.execQuery(mDbase.getArtCarrTable(), ArtCarrTable.COLUMNS, "acactgen =?", new String[]{"S"}, null, null, null, mRec.get("_id"));
                            Cursor cArt = mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"cacodice"}, "cacodice =?", new String[]{mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice"))}, null, null, null, mRec.get("_id"));

                            if (cAcat.moveToFirst() && cAcat.getCount() > 0) {
                                if (cArt.moveToFirst() && cArt.getCount() > 0) {
                                    if(UtilityClass.fromStringToDouble(cloudVersion) >= 300.008 && ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment") != null) {
                                        final Fragment fragment = ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment");
                                        final NewDocFragment d = fragment != null ? ((NewDocFragment) fragment) : null;

                                        UtilityClass.callInsToCart(mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice")), mContext, d != null ? d.getForwardheader() : null, mDbase, automaticCart, DatabaseHelper.getFieldValue(mDettStatistica.getColumnIndex("mvunimis"), mDettStatistica));
                                    } else {
                                        UtilityClass.callAddToCarrelloFragment(mContext, cAcat.getString(cAcat.getColumnIndex("actipcon")), cAcat.getString(cAcat.getColumnIndex("accodcon")), mDettStatistica.getString(mDettStatistica.getColumnIndex("mvcodice")), cAcat.getString(cAcat.getColumnIndex("accodcau")), mData, mTeslis, mDbase, mAttOma, head);
                                    }
                                } else {
                                    Button btnGood;
                                    View vGenericDialog = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMessageNoCodart), 1, new String[]{mRes.getString(R.string.txActOk)}, false);

                                    btnGood = ((Button) vGenericDialog.findViewById(R.id.BtnDialog1));
                                    btnGood.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            DialogFragment linearDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                            linearDialog.dismiss();
                                        }
                                    });
                                }
                            } else {
                                // No general cart at all gives a notice that no cart is active.
                                Button btnGood;
                                View vGenericDialog = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMsgNoCarrelloActive), 1, new String[]{mRes.getString(R.string.txActOk)}, false);

                                btnGood = ((Button) vGenericDialog.findViewById(R.id.BtnDialog1));
                                btnGood.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        DialogFragment linearDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                        linearDialog.dismiss();
                                    }
                                });
                            }
                            cAcat.close();
                            cArt.close();
                        }
                    }
                }
            });
        }
    }


    /**
     * Asks whether to download the statistic; Yes closes the question and starts callDownload, No
     * only closes it.
     */
    public void refreshStatsDett(){

        Button btnYes;
        Button btnNo;
        View vGenericDialog = UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialog_layout, mContext.getString(R.string.txMsgStatsDownload), 2,  new String[] { mRes.getString(R.string.txActYes), mRes.getString(R.string.txActNo) }, false);

        btnYes = ((Button)vGenericDialog.findViewById(R.id.BtnDialog1));
        btnYes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                DialogFragment linearDialog = (DialogFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                linearDialog.dismiss();

                callDownload();
            }
        });

        btnNo = ((Button)vGenericDialog.findViewById(R.id.BtnDialog2));
        btnNo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                DialogFragment linearDialog = (DialogFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                linearDialog.dismiss();
            }
        });
    }

    /**
     * Single sync of the statistics scoped by account, statistic code, item code and type. The
     * static database is set on SyncManager2 before the request is built.
     */
    private void callDownload() {
        SyncManager2.Companion.setDBase(mDbase);

        SyncManager2 request = new SyncManager2(mContext, false, SyncManager2.SingleSync.STATISTICS);
        request.setAccountType(mTipcon);
        request.setAccountCode(mCodcon);
        request.setStatsCode(mCodstat);
        request.setItemCode(mCodart);
        request.setStatsType(StatsType.Companion.getTypeFromValue(mTipstat));
        // On completion, the sync time is saved under the statistic code, the title shows the new
        // date and the list is reloaded.
        request.setCallBack(() -> {
            SharedPreferencesHelper.setLastSyncStatsDate(mContext, mCodstat, new Date().getTime());

            updateTitleValue();
            refreshList();
        });

        request.startSingleSync(SyncManager2.SingleSync.STATISTICS);
    }

    /**
     * Counts matching rows with the saved clause and arguments before rebuilding, so an empty
     * download shows a notice instead of an empty list. The count cursor is closed at once.
     */
    private void refreshList() {
        final Cursor check = mDbase.execQuery(mDbase.getStatisticheTable(), new String[]{"stserial as _id,*"}, WhereClause, Where, null, null, null, mRec.get("_id"));
        final int count = check.getCount();
        check.close();

        if (count > 0) {
            popolaDettaglioStatistica();
        } else {
            Button btnGood;
            View vGenericDialogNoOp = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMsgNoStatsFound), 1, new String[]{mRes.getString(R.string.txActOk)}, false);

            btnGood = ((Button) vGenericDialogNoOp.findViewById(R.id.BtnDialog1));
            btnGood.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DialogFragment linearDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    linearDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows an open-ended Snackbar while UtilityClass.checkDevice runs through
     * BaseTaskExecutor.doAsync. In the callback the Snackbar is dismissed, then a blocked user
     * sees an alert and any other user gets downloadStatsDett.
     */
    private void startDownloadTask() {
        final Snackbar snackbar = Snackbar.make(mContentView, "Starting download...", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();

        BaseTaskExecutor.getInstance().doAsync(() -> UtilityClass.checkDevice(mContext), result -> {
            if (snackbar != null) snackbar.dismiss();

            if (((main_activity) mContext).userBlocked) {
                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.user_blocked_message_format_label), mContext);
            } else {
                downloadStatsDett();
            }

        });
    }

    /**
     * Removes the local rows in this statistic's scope, then asks the XML parser to fetch them
     * again from the getdocstor servlet into the statistics table. The handler below re-reads the
     * rows when parsing reports back and either rebuilds the list or shows a notice.
     */
    public void downloadStatsDett(){

        DownloadHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String xmlTrovato, String xmlMsg) {

                // Re-reads with the saved clause so the count decides between rebuilding the list
                // and the no-data notice.
                mDettStatistica = mDbase.execQuery(mDbase.getStatisticheTable(), new String[]{"stserial as _id,*"}, WhereClause, Where, null, null, null, mRec.get("_id"));

                if (mDettStatistica.getCount() > 0)
                    popolaDettaglioStatistica();
                else {
                    Button btnGood;
                    View vGenericDialogNoOp = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMsgNoStatsFound), 1, new String[]{mRes.getString(R.string.txActOk)}, false);

                    btnGood = ((Button) vGenericDialogNoOp.findViewById(R.id.BtnDialog1));
                    btnGood.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            DialogFragment linearDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                            linearDialog.dismiss();
                        }
                    });
                }

            }
        };

        try {
            // Every query-string value is URL-encoded with ENCODING_UP, so spaces or ampersands in
            // credentials or codes cannot break the parameters.
            String urlStats = mRec.get("serverurl") + "/servlet/getdocstor?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) + "&CodSta=" + URLEncoder.encode(mCodstat, UtilityClass.ENCODING_UP);

            // Single client or supplier statistics are fetched without an item code; every other
            // type sends CodRic.
            if(!mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGCLI) && !mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGFOR)){
                urlStats += "&CodRic=" + URLEncoder.encode(mCodart, UtilityClass.ENCODING_UP);
            }

            urlStats += "&TipCon=" + URLEncoder.encode(mTipcon, UtilityClass.ENCODING_UP) + "&CodCon=" + URLEncoder.encode(mCodcon, UtilityClass.ENCODING_UP);

            // The delete scope mirrors the base WHERE clauses in popolaDettaglioStatistica, so
            // only the rows about to be replaced are removed.
            if(mTipstat.startsWith(UtilityClass.TIPSTATSLEFTGEN)){
                String query = "Delete from statistiche where sdcodice = " + DatabaseUtils.sqlEscapeString(mCodstat);
                mDbase.execSQL(query);
            }

            if(mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGART)){
                String query = "Delete from statistiche where sdcodice = " + DatabaseUtils.sqlEscapeString(mCodstat) + " AND mvcodice = " + DatabaseUtils.sqlEscapeString(mCodart);
                mDbase.execSQL(query);
            }

            if(mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGCLI) || mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGFOR)){
                String query = "Delete from statistiche where sdcodice = " + DatabaseUtils.sqlEscapeString(mCodstat) + " AND mvcodcon = " + DatabaseUtils.sqlEscapeString(mCodcon) + " AND mvtipcon =" + DatabaseUtils.sqlEscapeString(mTipcon);
                mDbase.execSQL(query);
            }
            // The parser writes into the statistics table and is given sdcodice with the value
            // mCodstat and stserial with null.
            DownloadParser = new GenericXMLParser((main_activity)mContext, "DB", 2, false, true, DownloadHandler, mContext.getString(R.string.txMsgDownloadStatistica), "Attendere download dati in corso...", new String[]{"sdcodice", "stserial"}, new String[]{mCodstat, null});
            DownloadParser.parse(urlStats, mRec.get("_id"),mContext, mDbase.getStatisticheTable(), mDbase, mDbase.getWritableDatabase());

            // These run right after parse returns, not from the handler, so the saved date marks
            // when the download was started.
            SharedPreferencesHelper.setLastSyncStatsDate(mContext, mCodstat, new Date().getTime());
            updateTitleValue();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Reads sdgescar for the statistic code alone, without the type used by
     * popolTestataStatistica; returns an empty string when the database is missing or no row
     * matches.
     */
    public String checkFlCarrello(){
        String flCarrello="";
        if(mDbase!=null) {
            Cursor c = mDbase.execQuery(mDbase.getAhcStoDocTable(), new String[]{"sdgescar"}, "sdcodice =?", new String[]{mCodstat}, null, null, null, mRec.get("_id"));
            if (c.moveToFirst()) {
                flCarrello = c.getString(c.getColumnIndex("sdgescar"));
            }
            c.close();
        }
        return flCarrello;
    }

    /**
     * Clears the ten total labels and refills totalValues with ten empty strings, so the totals
     * view still finds one value for each label.
     */
    public void resetTotal() {

        txLblTot1a.setText("");
        txLblTot1b.setText("");
        txLblTot2a.setText("");
        txLblTot2b.setText("");
        txLblTot3a.setText("");
        txLblTot3b.setText("");
        txLblTot4a.setText("");
        txLblTot4b.setText("");
        txLblTot5a.setText("");
        txLblTot5b.setText("");

        totalValues = new ArrayList<>();
        totalValues.clear();

        for(int i = 0 ; i < 10 ; i++)
            totalValues.add("");

    }

    /**
     * Writes the spreadsheet to the chosen Uri: a header row, then one row per detail record with
     * two descriptive columns, a third column and the ten values, plus the totals cursor for a
     * totals row.
     */
    private void configureExcelLayout(Uri uri) {
        final ArrayList<String> headerRow1 = new ArrayList<>();

        // The header has thirteen cells (dimension title, two blanks, ten labels), matching the
        // thirteen entries of columns below.
        headerRow1.add(mTestata.getString(mTestata.getColumnIndex("sdlabeldm")));
        headerRow1.add("");
        headerRow1.add("");
        headerRow1.addAll(Arrays.asList(labels));

        String item_1 = "";
        String item_2 = "";
        String item_3 = "empty";

        // The descriptive columns follow the same type grouping as the search filters; a type
        // matching none of the groups leaves both names empty.
        if (
                (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENCLI)) ||
                        (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENFOR)) ||
                        (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGART))) {

            item_1 = "mvcodcon";
            item_2 = "andescri";
        }

        if ((mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENART)) ||
                (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGCLI)) ||
                (mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGFOR))) {

            item_1 = "mvcodice";
            item_2 = "cadesart";
        }

        if ((mTipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENGEN))) {

            item_1 = "mvcodice";
            item_2 = "andescri";
        }

        // item_3 keeps the literal "empty" for every type, and the ten value columns follow in
        // label order.
        columns = new String[]{item_1, item_2, item_3, "campo1a",
                "campo1b", "campo2a",
                "campo2b", "campo3a",
                "campo3b", "campo4a",
                "campo4b", "campo5a",
                "campo5b"
        };

        ExcelConverter converter = new ExcelConverter(mContext, mTitle, uri);
        converter.setHeaders(headerRow1, null, mContext.getString(R.string.txLblTotaliStat));
        converter.setDataSource(mDettStatistica, columns, mTotStatistica);
        converter.createExcel();
    }

    /**
     * Builds the title from mTitle and the last sync time saved for this statistic code; nothing
     * changes when the title view or mTitle is missing.
     */
    private void updateTitleValue() {
        if(txHeaderTitle != null && (mTitle != null && !mTitle.isEmpty())) {
            final long lastStatsSyncTime = SharedPreferencesHelper.getLastSyncStatsDate(mContext, mCodstat);
            // A saved time of -1 means no sync is recorded and only the title is shown; otherwise
            // " al " and the formatted date are appended.
            txHeaderTitle.setText(mTitle + (lastStatsSyncTime != -1 ? " al " + (DateFormat.format("dd-MM-yyy", lastStatsSyncTime))  : ""));
        }
    }

}
