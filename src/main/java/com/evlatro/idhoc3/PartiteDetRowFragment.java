/*
 * Shows rows of the partite table for one profile, split by how many days their ptdatsca lies in
 * the past (composeSqlScadute) or the future (composeSqlScadere), with dare/avere totals and a
 * signed balance footer. newInstance packs the arguments, onCreate reads them back into fields,
 * and onCreateView inflates the given layout, loads the profile record and its active modules,
 * then calls setViewStructure. setViewStructure picks one or two lists from mTipsca, runs the
 * compose* SQL builders through the shared DatabaseHelper and binds each resulting cursor to a
 * PartiteDetCursorAdapter. The builders read mRec, so they only work after onCreateView has loaded
 * it. Row taps may open a UtilityClass dialog, info-icon taps come back through OnClickInfoIcon,
 * and onDestroyView closes whichever cursors were opened.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.PartiteDetCursorAdapter;

/**
 * Registers itself on every adapter it creates through setOnClickInfoIcon, so info-icon taps in
 * either list arrive at OnClickInfoIcon with the adapter's cursor.
 */
public class PartiteDetRowFragment extends Fragment implements PartiteDetCursorAdapter.OnCLickInfoIconListener {

    /**
     * Detail rows of the first list; row taps reposition it to the tapped row, so it must be the
     * same cursor the first adapter is showing.
     */
    Cursor mCursFirst;
    /**
     * Detail rows of the second list, opened only when mTipsca is "ALL"; otherwise it stays null.
     */
    Cursor mCursSecond;

    TextView txFooter;
    TextView txFooterDare;
    TextView txFooterAvere;

    /**
     * Lower day bound for the SQL filters; -1 drops that bound from every query.
     */
    int mLimitdown;
    String mCodcon;
    String mDescon;
    /**
     * Selects the "C" or "F" branch for titles, total queries and the footer sign; any other value
     * builds an empty totals query and leaves the footer unset.
     */
    String mTipcon;
    /**
     * Chooses the layout branch in setViewStructure: "ALL" fills two lists, "SCA" and "ASC" fill
     * one; matching ignores case.
     */
    String mTipsca;
    /**
     * Upper day bound for the SQL filters; -1 drops that bound, and it also picks the mScadescri
     * label.
     */
    int mLimitup;
    boolean mVisibleTopBtn;
    TextView txSecondTitle;
    TextView txFirstTitle;

    ListView listFirst;
    ListView listSecond;
    /**
     * One-row totals cursor (totale, ptimpdare, ptimpavere) for the first list.
     */
    Cursor mTotFirs;
    /**
     * One-row totals cursor for the second list, opened only in the "ALL" branch.
     */
    Cursor mTotSecond;
    TextView txTotscadutoAvere;
    TextView txTotscadutoDare;
    TextView txTotscadereDare;
    TextView txTotscadereAvere;
    PartiteDetCursorAdapter fAdp;
    PartiteDetCursorAdapter sAdp;
    /**
     * Text inserted into the single-list title; chosen from the day bounds in setViewStructure.
     */
    String mScadescri;
    /**
     * Profile record; its "_id" value filters partite.itprofilo in every query and selects the
     * active modules.
     */
    Record mRec;
    /**
     * Module flags for the profile; row taps get a listener only when both KEYMODTENTVEND and
     * KEYMODINCASSI equal MODULEACTIVEYES.
     */
    Record mModules;
    private View mContentView;
    int mLayout ;

    Context mContext;
    /**
     * Static, so every instance of this fragment reads and writes the same helper; the last
     * assignment wins for all of them.
     */
    static DatabaseHelper mDbase;
    int detViewIds;
    int mLimitDownAll;
    int mLimitUpAll;
    /**
     * When non-null, every query adds a ptcodage equality filter, even for an empty string.
     */
    private String mCodAge;

    /**
     * Arguments go into the fragment's Bundle, so each instance keeps its own and gets them back
     * when re-created. The database helper is shared by all instances.
     */
    public static PartiteDetRowFragment newInstance(String codcon, String tipcon, String descon, String Tipsca, int limitdown, int limitup, boolean VisibleTopBtn,
                                                    DatabaseHelper oDbase,int Layout, String Codage) {
        //istanzia la classe del fragment
        PartiteDetRowFragment f = new PartiteDetRowFragment();
        // Keys used here must match the ones read back in onCreate; getInt and getBoolean there
        // return 0 or false for a key that is missing.
        Bundle args = new Bundle();
        args.putString("tipcon", tipcon);
        args.putString("codcon", codcon);
        args.putString("descon", descon);
        args.putString("tipsca", Tipsca);
        args.putInt("limitdown", limitdown);
        args.putInt("limitup", limitup);
        // The helper goes into the static field instead of the Bundle, so an instance re-created
        // later gets only whatever the static holds at that time.
        mDbase=oDbase;
        args.putBoolean("visible_top_btn", VisibleTopBtn);
        args.putInt("layout", Layout);
        args.putString("codage", Codage);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its Java default (null strings, 0 ints, false), yet
        // setViewStructure calls equalsIgnoreCase on mTipsca and mTipcon, so both must be
        // supplied.
        Bundle args = getArguments();
        if (args != null) {
            mTipcon = args.getString("tipcon");
            mCodcon = args.getString("codcon");
            mDescon = args.getString("descon");
            mTipsca = args.getString("tipsca");
            mLimitdown = args.getInt("limitdown");
            mLimitup = args.getInt("limitup");
            mVisibleTopBtn = args.getBoolean("visible_top_btn");
            mLayout = args.getInt("layout");
            mCodAge = args.getString("codage");
        }
        // Passes the shared helper to UtilityClass.helper and stores the result back into the
        // static field, so all instances see the returned helper.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        if (null==container) {
            // With no parent container the fragment shows nothing; setViewStructure never runs, so
            // the cursors stay null and onDestroyView's null checks skip them.
            return null;
        }

        // mLayout must contain the view ids that the chosen mTipsca branch looks up: the
        // double-list ids for "ALL", the single-list ids for "SCA" and "ASC".
        mContentView = inflater.inflate(mLayout, null);

        mContext = getActivity();

        // mRec has to be loaded before setViewStructure, because every compose* method reads
        // mRec.get("_id").
        mRec = UtilityClass.getProfilePreferences(mContext);
        mModules=UtilityClass.getActiveModules(mContext, mRec.get("_id"));
        // Runs the queries synchronously on the calling thread while the view is being created.
        setViewStructure();

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each cursor is closed only when its branch opened it; in the "SCA" and "ASC" branches
        // the second and second-totals cursors stay null.
        if (mCursFirst != null) mCursFirst.close();
        if (mCursSecond != null) mCursSecond.close();
        if (mTotFirs != null) mTotFirs.close();
        if (mTotSecond != null) mTotSecond.close();
    }

    /**
     * Returns true only when the "collectionSync" preference equals "TRUE" ignoring case; on null
     * or any other value it shows an alert and returns false, so the row-tap handlers open no
     * dialog.
     */
    private boolean hasCollectionSync() {
        String collSync = UtilityClass.getPreferenceSel(mContext, "collectionSync");
        if (collSync!= null && collSync.equalsIgnoreCase( "TRUE")) {

            return true;
        }
        else {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.msg_to_alert_collection_sync), mContext);
            return false;
        }
    }

    /**
     * Each mTipsca branch looks up its own views, runs its queries, attaches adapters and
     * listeners, then fills the totals and footer from the one-row totals cursors; the three
     * branches are independent if-blocks, so an unmatched mTipsca sets up nothing.
     */
    public void setViewStructure () {

        double totfirstavere = 0.00;
        double totfirstdare = 0.00;
        double totsecondavere = 0.00;
        double totseconddare = 0.00;

        // Later checks override earlier ones: limitdown 90 gives "mag. di 90 gg" whatever mLimitup
        // is, and limitdown 0 with limitup -1 gives "totale"; if no check matches, mScadescri
        // keeps its previous value, null on a fresh instance.
        if (mLimitup == 30) mScadescri = "min. di 30 gg";
        if (mLimitup == 60) mScadescri = "tra 30 e 60 gg";
        if (mLimitup == 90) mScadescri = "tra 60 e 90 gg";
        if (mLimitdown == 90) mScadescri = "mag. di 90 gg";
        if (mLimitdown == 0 && mLimitup == -1) mScadescri = "totale";

        // Two-list mode: the first list and its totals come from the past-date queries, the second
        // from the future-date queries.
        if (mTipsca.equalsIgnoreCase("ALL")) {
            txFirstTitle =  (TextView)  mContentView.findViewById(R.id.txPartiteDoubleFTitle);
            txSecondTitle = (TextView)  mContentView.findViewById(R.id.txPartiteDoubleSTitle);

            txTotscadutoAvere = (TextView)  mContentView.findViewById(R.id.txPartiteTotscadutoAvere);
            txTotscadutoDare = (TextView)  mContentView.findViewById(R.id.txPartiteTotscadutoDare);
            txTotscadereDare = (TextView)  mContentView.findViewById(R.id.txPartiteTotscadereDare);
            txTotscadereAvere = (TextView)  mContentView.findViewById(R.id.txPartiteTotscadereAvere);

            txFooter = (TextView)  mContentView.findViewById(R.id.txPartiteDoubleFooter);
            listFirst = (ListView) mContentView.findViewById(R.id.ListFirstPartite);
            listSecond = (ListView) mContentView.findViewById(R.id.ListSecondPartite);
            // Both list cursors and both totals cursors are opened here and stay open until
            // onDestroyView.
            mCursFirst = mDbase.execQuery(composeSqlScadute());
            mCursSecond = mDbase.execQuery(composeSqlScadere());

            mTotFirs = mDbase.execQuery(composeSQLTotScadute());
            mTotSecond = mDbase.execQuery(composeSQLTotScadere());

            // Each list gets its own adapter over its own cursor, so the click handlers below can
            // reposition mCursFirst or mCursSecond by list position.
            fAdp = new PartiteDetCursorAdapter(mContext, mCursFirst);
            sAdp = new PartiteDetCursorAdapter(mContext, mCursSecond);

            fAdp.setOnClickInfoIcon(this);
            sAdp.setOnClickInfoIcon(this);

            listFirst.setAdapter(fAdp);

            // Without both modules active the list rows get no click listener and tapping them
            // does nothing; the info icon still works through the adapter.
            if ((mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) && (mModules.get(UtilityClass.KEYMODINCASSI).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES))) {
                listFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The list position equals the cursor row because the adapter is built
                        // over this same cursor, so moveToPosition lines the cursor up with the
                        // tapped row before the column reads below.
                        mCursFirst.moveToPosition(position);

                        if (hasCollectionSync()) {
                            // Column values of the tapped row are read by name; the literals "L",
                            // 0 and the three empty strings are passed unchanged on every tap.
                            UtilityClass.callIncassiDialogFragment(mContext,
                                    mCursFirst.getString(mCursFirst.getColumnIndex("pttipcon")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptcodcon")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("andescri")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptnumpar")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptdatsca")),
                                    "L",
                                    0,
                                    mCursFirst.getDouble(mCursFirst.getColumnIndex("ptimpdoc")),
                                    "",
                                    "",
                                    "",
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptdespag")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptalfdoc")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptnumdoc")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptmodpag"))
                                    , mDbase
                            );
                        }
                    }
                });
            }
            listSecond.setAdapter(sAdp);

            if ((mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) && (mModules.get(UtilityClass.KEYMODINCASSI).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES))) {
                listSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Same alignment as in the first list, but against the second cursor,
                        // which holds the future-date rows.
                        mCursSecond.moveToPosition(position);

                        if (hasCollectionSync()) {


                            UtilityClass.callIncassiDialogFragment(mContext,
                                    mCursSecond.getString(mCursSecond.getColumnIndex("pttipcon")),
                                    mCursSecond.getString(mCursSecond.getColumnIndex("ptcodcon")),
                                    mCursSecond.getString(mCursSecond.getColumnIndex("andescri")),
                                    mCursSecond.getString(mCursSecond.getColumnIndex("ptnumpar")),
                                    mCursSecond.getString(mCursSecond.getColumnIndex("ptdatsca")),
                                    "L",
                                    0,
                                    mCursSecond.getDouble(mCursSecond.getColumnIndex("ptimpdoc")),
                                    "",
                                    "",
                                    "",
                                    mCursSecond.getString(mCursSecond.getColumnIndex("ptdespag")),
                                    mCursSecond.getString(mCursSecond.getColumnIndex("ptalfdoc")),
                                    mCursSecond.getString(mCursSecond.getColumnIndex("ptnumdoc")),
                                    mCursSecond.getString(mCursSecond.getColumnIndex("ptmodpag"))
                                    , mDbase
                            );
                        }
                    }
                });
            }
            fAdp.notifyDataSetChanged();
            sAdp.notifyDataSetChanged();

            // Totals are read only when the list has rows; with an empty list the totals views
            // keep their layout text and the footer uses zeros for that list.
            if (mCursFirst.getCount() > 0) {
                if (mTotFirs.moveToFirst()) {
                    // The dare and avere cells use a fixed 2 as UtilityClass.format's second
                    // argument, while the footer takes its value from UtilityClass.getDigits("V").
                    txTotscadutoAvere.setText(UtilityClass.format(String.valueOf(mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpavere"))), 2));
                    txTotscadutoDare.setText(UtilityClass.format(String.valueOf(mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpdare"))), 2));
                    totfirstavere=mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpavere"));
                    totfirstdare=mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpdare"));
                }
            }
            if (mCursSecond.getCount() > 0) {
                if (mTotSecond.moveToFirst()) {
                    txTotscadereDare.setText(UtilityClass.format(String.valueOf(mTotSecond.getDouble(mTotSecond.getColumnIndex("ptimpdare"))), 2));
                    txTotscadereAvere.setText(UtilityClass.format(String.valueOf(mTotSecond.getDouble(mTotSecond.getColumnIndex("ptimpavere"))), 2));
                    totsecondavere = mTotSecond.getDouble(mTotSecond.getColumnIndex("ptimpavere"));
                    totseconddare = mTotSecond.getDouble(mTotSecond.getColumnIndex("ptimpdare"));
                }
            }
            // For "C" the footer is dare minus avere across both lists: first dare 150 and avere
            // 30, second dare 20 and avere 0 give (150-30)+(20-0) = 140.
            if (mTipcon.equalsIgnoreCase("C")) {
                txFooter.setText(mContext.getString(R.string.txPartiteTotale, UtilityClass.format(String.valueOf((totfirstdare-totfirstavere) + (totseconddare-totsecondavere)), UtilityClass.getDigits("V"))));
            }
            // For "F" the sign is reversed: with the same numbers the footer shows (30-150)+(0-20)
            // = -140.
            if (mTipcon.equalsIgnoreCase("F")) {
                txFooter.setText(mContext.getString(R.string.txPartiteTotale, UtilityClass.format(String.valueOf((totfirstavere-totfirstdare) + (totsecondavere-totseconddare)), UtilityClass.getDigits("V"))));
            }
        }

        // Single-list mode over the past-date rows: one title, one list and three footer cells.
        if (mTipsca.equalsIgnoreCase("SCA")) {
            txFirstTitle =  (TextView)  mContentView.findViewById(R.id.txPartiteTitle);

            txFooter = (TextView)  mContentView.findViewById(R.id.txPartiteFootTot);
            txFooterDare = (TextView)  mContentView.findViewById(R.id.txPartiteFootTotDar);
            txFooterAvere = (TextView)  mContentView.findViewById(R.id.txPartiteFootTotAve);

            if (mTipcon.equalsIgnoreCase("C")) {
                // The title format receives "scadute", the day-range label, "cliente" or
                // "fornitore", and mDescon; any mTipcon other than "C" takes the "fornitore" text.
                txFirstTitle.setText(mContext.getString(R.string.txPartiteTitleSingle, "scadute",mScadescri,"cliente",mDescon));
            }
            else {
                txFirstTitle.setText(mContext.getString(R.string.txPartiteTitleSingle, "scadute",mScadescri,"fornitore",mDescon));
            }

            listFirst = (ListView) mContentView .findViewById(R.id.ListPartite);
            // The listener is attached before mCursFirst is queried below; that works because the
            // handler reads the field at tap time, by which point it holds the new cursor.
            if ((mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) && (mModules.get(UtilityClass.KEYMODINCASSI).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES))) {
                listFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        mCursFirst.moveToPosition(position);

                        if (hasCollectionSync()) {


                            UtilityClass.callIncassiDialogFragment(mContext,
                                    mCursFirst.getString(mCursFirst.getColumnIndex("pttipcon")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptcodcon")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("andescri")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptnumpar")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptdatsca")),
                                    "L",
                                    0,
                                    mCursFirst.getDouble(mCursFirst.getColumnIndex("ptimpdoc")),
                                    "",
                                    "",
                                    "",
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptdespag")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptalfdoc")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptnumdoc")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptmodpag"))
                                    , mDbase
                            );
                        }

                    }
                });
            }
            // Only the first cursor pair is opened here; mCursSecond and mTotSecond stay null in
            // this mode.
            mCursFirst = mDbase.execQuery(composeSqlScadute());

            mTotFirs = mDbase.execQuery(composeSQLTotScadute());

            fAdp = new PartiteDetCursorAdapter(mContext, mCursFirst);
            listFirst.setAdapter(fAdp);
            fAdp.notifyDataSetChanged();
            fAdp.setOnClickInfoIcon(this);
            // Footer cells are filled only when the list has rows; an empty list leaves their
            // layout text as is.
            if (mCursFirst.getCount() > 0) {
                if (mTotFirs.moveToFirst()) {

                    // avere comes from the totals query already negated, so both values are
                    // non-negative sums: rows of 100, 50 and -30 give dare 150 and avere 30.
                    double avere = mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpavere"));
                    double dare = mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpdare"));
                    int digits;
                    if (mTipcon.equalsIgnoreCase("C")) {
                        digits = UtilityClass.getDigits("V");
                        // For "C" the footer is dare - avere, so the example above shows 120; for
                        // "F" it shows avere - dare, which is -120.
                        txFooter.setText(mContext.getString(R.string.txPartiteTotale, UtilityClass.format(String.valueOf(dare - avere), digits)));
                    }
                    if (mTipcon.equalsIgnoreCase("F")) {
                        digits = UtilityClass.getDigits("V");
                        txFooter.setText(mContext.getString(R.string.txPartiteTotale, UtilityClass.format(String.valueOf(avere - dare), digits)));
                    }
                    // The dare and avere cells use a fixed 2 in UtilityClass.format, independent
                    // of the footer's digit count.
                    txFooterDare.setText(UtilityClass.format(String.valueOf(mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpdare"))), 2));
                    txFooterAvere.setText(UtilityClass.format(String.valueOf(mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpavere"))), 2));
                }
            }
        }

        // Single-list mode over the future-date rows; apart from the title word it mirrors the
        // "SCA" branch but calls the Scadere builders.
        if (mTipsca.equalsIgnoreCase("ASC")) {
            txFirstTitle =  (TextView)  mContentView.findViewById(R.id.txPartiteTitle);

            txFooter = (TextView)  mContentView.findViewById(R.id.txPartiteFootTot);
            txFooterDare = (TextView)  mContentView.findViewById(R.id.txPartiteFootTotDar);
            txFooterAvere = (TextView)  mContentView.findViewById(R.id.txPartiteFootTotAve);

            if (mTipcon.equalsIgnoreCase("C")) {
                txFirstTitle.setText(mContext.getString(R.string.txPartiteTitleSingle, "a scadere",mScadescri,"cliente",mDescon));
            }
            else {
                txFirstTitle.setText(mContext.getString(R.string.txPartiteTitleSingle, "a scadere",mScadescri,"fornitore",mDescon));
            }

            listFirst = (ListView) mContentView .findViewById(R.id.ListPartite);
            if ((mModules.get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) && (mModules.get(UtilityClass.KEYMODINCASSI).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES))) {
                listFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        mCursFirst.moveToPosition(position);

                        if (hasCollectionSync()) {


                            UtilityClass.callIncassiDialogFragment(mContext,
                                    mCursFirst.getString(mCursFirst.getColumnIndex("pttipcon")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptcodcon")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("andescri")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptnumpar")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptdatsca")),
                                    "L",
                                    0,
                                    mCursFirst.getDouble(mCursFirst.getColumnIndex("ptimpdoc")),
                                    "",
                                    "",
                                    "",
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptdespag")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptalfdoc")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptnumdoc")),
                                    mCursFirst.getString(mCursFirst.getColumnIndex("ptmodpag"))
                                    , mDbase
                            );
                        }

                    }
                });
            }
            // Same ordering as in "SCA": the listener above reads mCursFirst when tapped, so it
            // uses this future-date cursor.
            mCursFirst = mDbase.execQuery(composeSqlScadere());
            mTotFirs = mDbase.execQuery(composeSQLTotScadere());
            fAdp = new PartiteDetCursorAdapter(mContext, mCursFirst);
            listFirst.setAdapter(fAdp);
            fAdp.notifyDataSetChanged();
            fAdp.setOnClickInfoIcon(this);
            if (mCursFirst.getCount() > 0) {
                if (mTotFirs.moveToFirst()) {

                    double avere = mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpavere"));
                    double dare = mTotFirs.getDouble(mTotFirs.getColumnIndex("ptimpdare"));
                    int digits;
                    if (mTipcon.equalsIgnoreCase("C")) {
                        digits = UtilityClass.getDigits("V");
                        txFooter.setText(mContext.getString(R.string.txPartiteTotale, UtilityClass.format(String.valueOf(dare - avere), digits)));
                    }
                    if (mTipcon.equalsIgnoreCase("F")) {
                        digits = UtilityClass.getDigits("V");
                        txFooter.setText(mContext.getString(R.string.txPartiteTotale, UtilityClass.format(String.valueOf(avere - dare), digits)));
                    }
                    // Here the totals are read with getString, so format gets the column's text
                    // instead of a double turned into a String.
                    txFooterDare.setText(UtilityClass.format(mTotFirs.getString(mTotFirs.getColumnIndex("ptimpdare")), 2));
                    txFooterAvere.setText(UtilityClass.format(mTotFirs.getString(mTotFirs.getColumnIndex("ptimpavere")), 2));
                }
            }
        }
    }

    /**
     * Builds the list query for rows whose ptdatsca lies in the past; the two day bounds, the
     * profile, mTipcon, mCodAge and mCodcon decide which rows appear.
     */
    public String composeSqlScadute() {
        StringBuilder sql = new StringBuilder();
        // ptnumpar is aliased to _id because Android's CursorAdapter needs a column named _id;
        // ptorddat rebuilds ptdatdoc as yyyy-mm-dd from characters 7-10, 4-5 and 1-2, and the left
        // outer join keeps rows that have no matching clifor entry, with andescri NULL.
        sql.append("SELECT ptnumpar as _id,ptalfdoc,ptcodcon,ptdatagg,ptdatdoc, date('' || substr(ptdatdoc,7,4)|| '-' || substr(ptdatdoc,4,2)|| '-' || substr(ptdatdoc,1,2) ||'') as ptorddat,ptdatsca,ptmodpag,ptimpdoc,ptnumdoc,ptnumpar,ptdespag,pttipcon,andescri,mvserial from partite left outer join clifor" +
                " on ptcodcon=ancodice AND pttipcon=antipcon and clifor.itprofilo = partite.itprofilo where ");
        if (mLimitup != -1) {
            // Elapsed days are now minus the due date, minus 1: a row due 45.4 days ago gives
            // 44.4, which passes mLimitup 60 since 44.4 < 60.
            sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 < ").append(mLimitup).append(" AND ");
        }
        // The lower bound is strict: with mLimitdown 30, 44.4 > 30 keeps the row from the example
        // above, while a row at exactly 31 elapsed days (30 after the -1) is dropped.
        if (mLimitdown != -1) sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 > ").append(mLimitdown).append(" AND ");
        // Each optional filter above ends with " AND ", so this clause closes the WHERE; the
        // profile id and mTipcon go in as raw quoted text, while the other string filters use
        // sqlEscapeString.
        sql.append("partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
        // The ptcodage filter is skipped only for null; an empty string still filters on ptcodage
        // = ''.
        if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));

        // A null or empty mCodcon lists rows for every ptcodcon; both branches end with the same
        // ORDER BY.
        if (mCodcon!=null && !mCodcon.equalsIgnoreCase("")) {
            sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon)).append(" order by substr(partite.ptdatsca,7,4) || substr(partite.ptdatsca,4,2) || substr(partite.ptdatsca,1,2)  asc, ptorddat asc ");
        }
        else {
        	// Concatenating year, month and day from the dd?mm?yyyy layout gives text that sorts
        	// chronologically; ptorddat breaks ties by document date.
        	sql.append(" order by substr(partite.ptdatsca,7,4) || substr(partite.ptdatsca,4,2) || substr(partite.ptdatsca,1,2)  asc, ptorddat asc ");
        }
        return sql.toString();
    }

    /**
     * Builds the list query for rows whose ptdatsca lies in the future; it matches
     * composeSqlScadute except that the day arithmetic and the lower-bound operator are reversed.
     */
    public String composeSqlScadere() {
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT ptnumpar as _id,ptalfdoc,ptcodcon,ptdatagg,ptdatdoc, date('' || substr(ptdatdoc,7,4)|| '-' || substr(ptdatdoc,4,2)|| '-' || substr(ptdatdoc,1,2) ||'') as ptorddat,ptdatsca,ptmodpag,ptimpdoc,ptnumdoc,ptnumpar,ptdespag,pttipcon,andescri,mvserial from partite left outer join clifor" +
                " on ptcodcon=ancodice AND pttipcon=antipcon and clifor.itprofilo = partite.itprofilo where ");
        if (mLimitup != -1) {
            // Days remaining are the due date minus now, plus 1: a row due in 10.2 days gives
            // 11.2, which passes mLimitup 30.
            sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() as float) + 1 < ").append(mLimitup).append(" AND ");
        }
        // With >= here and a strict > in composeSqlScadute, the bounds 0 and -1 split the rows
        // cleanly: past keeps elapsed-1 > 0 and future keeps -elapsed+1 >= 0, so a row with a
        // parseable date lands in exactly one list.
        if (mLimitdown != -1) sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() as float) + 1 >= ").append(mLimitdown).append(" AND ");
        sql.append("partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");

        if ((mCodAge!=null)) 
        	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));

        if (mCodcon!=null && !mCodcon.equalsIgnoreCase("")) {
            sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon)).append(" order by substr(partite.ptdatsca,7,4) || substr(partite.ptdatsca,4,2) || substr(partite.ptdatsca,1,2)  asc, ptorddat asc ");
        }
        else {
        	sql.append(" order by substr(partite.ptdatsca,7,4) || substr(partite.ptdatsca,4,2) || substr(partite.ptdatsca,1,2)  asc, ptorddat asc ");
        }

        return sql.toString();
    }

    // Totals: overall sum, sum of positive amounts (dare) and negated sum of negative amounts (avere)
    public String composeSQLTotScadute() {
        // The result is a single row whose three columns come from an outer SUM over three UNION
        // ALL branches, each branch filling one column and putting 9.99-9.99, which evaluates to
        // 0, in the others.
        StringBuilder sql = new StringBuilder();

        if (mTipcon.equalsIgnoreCase("C")) {

            // First branch: totale is the signed sum of ptimpdoc; rows of 100, 50 and -30 give
            // 120.
            sql.append("SELECT SUM(totale) as totale,SUM(ptimpdare) as ptimpdare,SUM(ptimpavere)* -1.00 as ptimpavere from (SELECT SUM(ptimpdoc) as totale, 9.99-9.99 as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 > ").append(mLimitdown).append(" AND ");
            sql.append("partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");

            // Unlike the list queries, the totals also skip the ptcodcon filter when mCodcon is
            // the text "null", compared ignoring case.
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }
            if ((mCodAge!=null)) 
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));

            // Second branch: ptimpdare sums only non-negative amounts, 150 for the example rows.
            sql.append(" UNION ALL Select 9.99-9.99 as totale,SUM(ptimpdoc) as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 > ").append(mLimitdown).append(" AND ");

            // The day and ownership filters are repeated in every branch so all three sums cover
            // the same rows as composeSqlScadute.
            sql.append("ptimpdoc >= 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));

            // Third branch: ptimpavere sums only negative amounts, -30 for the example rows; the
            // outer "* -1.00" turns it into 30.
            sql.append(" UNION ALL Select 9.99-9.99 as totale,9.99-9.99 as ptimpdare,SUM(ptimpdoc) as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 > ").append(mLimitdown).append(" AND ");

            sql.append("ptimpdoc < 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));

            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));
            // Closes the derived table opened after the outer FROM.
            sql.append(")");
        }

        // The "F" branch builds the same query text as "C"; the sign difference between the two is
        // applied only in setViewStructure's footer.
        if (mTipcon.equalsIgnoreCase("F")) {

            sql.append("SELECT SUM(totale) as totale,SUM(ptimpdare) as ptimpdare,SUM(ptimpavere) * -1.00 as ptimpavere from (SELECT SUM(ptimpdoc) as totale, 9.99-9.99 as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 > ").append(mLimitdown).append(" AND ");
            sql.append("partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");

            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }

            if ((mCodAge!=null))
            	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));
                    

            sql.append(" UNION ALL Select 9.99-9.99 as totale,SUM(ptimpdoc) as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 > ").append(mLimitdown).append(" AND ");

            sql.append("ptimpdoc >= 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));


            sql.append(" UNION ALL Select 9.99-9.99 as totale,9.99-9.99 as ptimpdare,SUM(ptimpdoc) as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast( julianday() -  julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') as float) - 1 > ").append(mLimitdown).append(" AND ");

            sql.append("ptimpdoc < 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));

            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));
            sql.append(")");
        }
        // For an mTipcon other than "C" or "F" neither branch runs and the returned string is
        // empty.
        return sql.toString();
    }

    /**
     * Totals for the future-date rows; it repeats composeSQLTotScadute's three-branch layout with
     * composeSqlScadere's day arithmetic, including its >= lower bound.
     */
    public String composeSQLTotScadere() {
        StringBuilder sql = new StringBuilder();

        if (mTipcon.equalsIgnoreCase("C")) {

            // Outer row: totale stays signed, ptimpdare is the non-negative sum and ptimpavere the
            // negated negative sum, so amounts of 80 and -20 give 60, 80 and 20.
            sql.append("SELECT SUM(totale) as totale,SUM(ptimpdare) as ptimpdare,SUM(ptimpavere)*-1.00 as ptimpavere from (SELECT SUM(ptimpdoc) as totale, 9.99-9.99 as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                // Each branch needs these same day bounds so the totals match the rows shown by
                // the list from composeSqlScadere.
                sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() as float) + 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() as float) + 1 >= ").append(mLimitdown).append(" AND ");
            sql.append("partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");

            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));


            sql.append(" UNION ALL Select 9.99-9.99 as totale,SUM(ptimpdoc) as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() as float) + 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() as float) + 1 >= ").append(mLimitdown).append(" AND ");

            // The sign split puts a zero amount into ptimpdare, where it adds nothing.
            sql.append("ptimpdoc >= 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));


            sql.append(" UNION ALL Select 9.99-9.99 as totale,9.99-9.99 as ptimpdare,SUM(ptimpdoc) as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() as float) + 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() as float) + 1 >= ").append(mLimitdown).append(" AND ");

            sql.append("ptimpdoc < 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));

            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));
            // Closes the derived table; without it the outer SUM would not parse.
            sql.append(")");
        }

        // Identical query text to the "C" case; only the footer formula in setViewStructure
        // differs between "C" and "F".
        if (mTipcon.equalsIgnoreCase("F")) {

            sql.append("SELECT SUM(totale) as totale,SUM(ptimpdare)  as ptimpdare,SUM(ptimpavere) *-1.00 as ptimpavere from (SELECT SUM(ptimpdoc) as totale, 9.99-9.99 as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() as float) + 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() as float) + 1 >= ").append(mLimitdown).append(" AND ");
            sql.append("partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");

            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }

            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));

            sql.append(" UNION ALL Select 9.99-9.99 as totale,SUM(ptimpdoc) as ptimpdare,9.99-9.99 as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() as float) + 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() as float) + 1 >= ").append(mLimitdown).append(" AND ");

            sql.append("ptimpdoc >= 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }
            
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));

            sql.append(" UNION ALL Select 9.99-9.99 as totale,9.99-9.99 as ptimpdare,SUM(ptimpdoc) as ptimpavere from partite where ");
            if (mLimitup != -1) {
                sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'') - julianday() as float) + 1 < ").append(mLimitup).append(" AND ");
            }
            if (mLimitdown != -1) sql.append("cast(   julianday('' || substr(ptdatsca,7,4)|| '-' || substr(ptdatsca,4,2)|| '-' || substr(ptdatsca,1,2) ||'')- julianday() as float) +1 >= ").append(mLimitdown).append(" AND ");

            sql.append("ptimpdoc < 0 AND partite.itprofilo = '").append(mRec.get("_id")).append("' AND partite.pttipcon = '").append(mTipcon).append("'");
            if (mCodcon!=null && !mCodcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase("null")) {
                sql.append(" AND partite.ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon));
            }
            if ((mCodAge!=null))
          	  sql.append(" and partite.ptcodage = ").append(DatabaseUtils.sqlEscapeString(mCodAge));
            sql.append(")");
        }
        // Returns an empty string when mTipcon is neither "C" nor "F".
        return sql.toString();
    }

    /**
     * Called with the cursor of the adapter whose icon was tapped; it reads that cursor's current
     * row, so mvserial and the document fields come from the list query's columns.
     */
    @Override
    public void OnClickInfoIcon(Cursor cursor) {
        String mptTipcon = cursor.getString(cursor.getColumnIndex("pttipcon"));
        String mptCodcon = cursor.getString(cursor.getColumnIndex("ptcodcon"));
        String mdocnum = cursor.getString(cursor.getColumnIndex("ptnumdoc"));
        String mdocalf = cursor.getString(cursor.getColumnIndex("ptalfdoc"));
        String mdocser = cursor.getString(cursor.getColumnIndex("mvserial"));

        // The module code is fixed at "V", the same code setViewStructure passes to getDigits.
        String modulesCode = "V";
        
        // The three empty strings, the two nulls and false are passed unchanged on every call; the
        // shared helper goes along so the opened fragment uses the same database.
        UtilityClass.callDocForTypeDetFragment(mContext, modulesCode, mptTipcon, mptCodcon, "", "", "", mdocnum, mdocalf, mdocser, null, null, mDbase, false);

    }
}
