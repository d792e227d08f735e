/*
 * Lists the document classes available for a sale or purchase flag and opens the document-type
 * screen for the one tapped. popolaListTipDocu first reads the classes stored in the local
 * cloud-cause table and gives the six known codes a fixed description. When fewer than six come
 * back, it shows them and asks the getdocclass servlet for the rest. An ExecuteParseHandler then
 * appends each server record whose tdcatdoc code is not yet listed. mTipdocu holds the merged
 * records and backs both the adapter and the item-click lookup, so it is rebuilt in place on every
 * load, including loads from the refresh button.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * This represents the screen listing
 * the document types.
 */
public class TipDocuFragment extends Fragment {

    private View mContentView;

    Context mContext;
    Resources mRes;

    ListView mTipdocuList;
    ImageButton btnRefresh;
    Button btnBack;
    private ProgressBar waitingBar;

    boolean mCloseDetail = false;

    GenericXMLParser parser;
    private ExecuteParseHandler tipDocuHandler;

    Record mRec;

    /**
     * Keys read from each record into the two text views. Records built from the local table carry
     * only tdcatdoc and tddescri, so SimpleAdapter binds an empty string to the first view for
     * them.
     */
    private String[] from = {"tdtipdoc", "tddescri"};
    private int[] to = {R.id.txTipdocuTipItemList, R.id.txTipdocuDesItemList};

    /**
     * Shared by the adapter and the click listener; a list position indexes this list directly,
     * which holds because each adapter is built over it.
     */
    ArrayList<Record> mTipdocu = new ArrayList<Record>();

    /**
     * Static copies of the newInstance values; onCreateView overwrites them from the arguments
     * Bundle, and every instance shares them.
     */
    static String mTipCon;
    static String mCodCon;
    static String mCodArt;
    static String mCodNot;
    static String mTitle;
    static String mBckText;
    static String mFlveac;
    static DatabaseHelper mDbase;

    /**
     * Create a new instance of the fragment.
     *
     * @param flveac    Type client or supplier .
     */
    public static TipDocuFragment newInstance(String flveac,
                                              String tipcon,
                                              String codcon,
                                              String codart,
                                              String codnot,
                                              String titleText,
                                              String bckText,
                                              DatabaseHelper dbase) {
        // Values go both into static fields, which are used when no arguments are present, and
        // into the arguments Bundle, which the system keeps when it recreates the fragment.
        TipDocuFragment fragment = new TipDocuFragment();
        mTipCon = tipcon;
        mCodCon = codcon;
        mCodArt = codart;
        mCodNot = codnot;
        mFlveac = flveac;
        mTitle = titleText;
        mBckText = bckText;
        mDbase =dbase;

        Bundle args = new Bundle();
        args.putString("flveac", flveac);
        args.putString("tipcon", tipcon);
        args.putString("codcon", codcon);
        args.putString("codart", codart);
        args.putString("codnot", codnot);
        args.putString("titleText", titleText);
        args.putString("bckText", bckText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No view is built without a parent container, so nothing is loaded.
        if (container == null) {
            return null;
        }
        mContext = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            mFlveac = args.getString("flveac");
            mTipCon = args.getString("tipcon");
            mCodCon = args.getString("codcon");
            mCodArt = args.getString("codart");
            mCodNot = args.getString("codnot");
            mTitle = args.getString("titleText");
            mBckText = args.getString("bckText");
        }
        mRec = UtilityClass.getProfilePreferences(this.getActivity());
        mRes = getActivity().getResources();
        mContentView =
                inflater.inflate(R.layout.tipdocu_fragment, container, false);

        mTipdocuList = (ListView) mContentView.findViewById(R.id.TipdocuList);
        btnRefresh = mContentView.findViewById(R.id.BtnTipdocuRefresh);
        waitingBar = mContentView.findViewById(R.id.management_reason_loading_bar);

        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar,"T", mRes.getString(R.string.tipoDocuFragment_tipi_doc));

        // Refresh reruns the whole load: local query, optional server request and merge.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popolaListTipDocu();
            }
        });

        gesTitleButton();
        popolaListTipDocu();

        /** Applica i margini delle barre di sistema */
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
            // Sets the root's top and bottom margins to the system bar insets and consumes them,
            // so child views do not pad for them again.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            v.setLayoutParams(mlp);
            return androidx.core.view.WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    public void gesTitleButton() {

        UtilityClass.gesHomeButton(mContentView, getActivity(),mDbase);
        UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);

    }


    /**
     * Runs on create and on each refresh. Every run clears mTipdocu, creates a new handler and
     * parser when the server is asked, and sets the item-click listener again, replacing the
     * earlier one.
     */
    public void popolaListTipDocu() {

        // Empties the shared list and notifies any existing adapter, so a refresh does not show
        // stale rows while the new data loads.
        mTipdocu.clear();
        if (mTipdocuList.getAdapter() instanceof SimpleAdapter) {
            ((SimpleAdapter) mTipdocuList.getAdapter()).notifyDataSetChanged();
        }

        // Reads the locally stored classes whose idflveac equals mFlveac; the remaining arguments
        // are passed to execQuery as given.
        Cursor cur = mDbase.execQuery(mDbase.getCloudCauTable(),
                    new String[]{"idcladoc", "idcodcau", "iddescri"},
                    "idflveac =?",
                    new String[]{mFlveac}, "idcladoc", null,
                    "idcladoc", mRec.get("_id"));
        
        // The cursor is read only in this method and closed at its end; the server handler works
        // on mTipdocu, not on the cursor.
        boolean hasRecord = cur.moveToFirst();

        // Stays empty if URL encoding fails below, because the assignment is then skipped.
        String URL  = "";

        if (hasRecord) {
            // Builds one Record per row and copies idcladoc into tdcatdoc, the key later used for
            // the merge and for the click.
            while(!cur.isAfterLast()) {
                Record rec = new Record();

                rec.put("tdcatdoc", cur.getString(cur.getColumnIndex("idcladoc")));

                // Codes are matched ignoring case, so "fa" also becomes "Fatture"; any other code
                // keeps no tddescri and shows a blank description.
                if (cur.getString(cur.getColumnIndex("idcladoc")).equalsIgnoreCase("OR")) {
                    rec.put("tddescri", "Ordini");
                }
                if (cur.getString(cur.getColumnIndex("idcladoc")).equalsIgnoreCase("DI")) {
                    rec.put("tddescri", "Doc. Interni");
                }
                if (cur.getString(cur.getColumnIndex("idcladoc")).equalsIgnoreCase("DT")) {
                    rec.put("tddescri", "Doc. di trasporto");
                }
                if (cur.getString(cur.getColumnIndex("idcladoc")).equalsIgnoreCase("FA")) {
                    rec.put("tddescri", "Fatture");
                }
                if (cur.getString(cur.getColumnIndex("idcladoc")).equalsIgnoreCase("OP")) {
                    rec.put("tddescri", "Ordini previsionali");
                }
                if (cur.getString(cur.getColumnIndex("idcladoc")).equalsIgnoreCase("NC")) {
                    rec.put("tddescri", "Note di credito");
                }

                mTipdocu.add(rec);
                cur.moveToNext();
            }
            // Con tutte e sei le classi in locale non serve interrogare il server
            if (cur.getCount() == 6) {
                // Checked because the fragment may already be detached, in which case no adapter
                // is created.
                if (getActivity() != null) {
                    SimpleAdapter adapter =
                            new SimpleAdapter(getActivity(), mTipdocu, R.layout.tipdocu_list_item, from, to);
                    mTipdocuList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                };
            } else {
                // Fewer than six local classes: the local ones are shown at once, and the full set
                // is fetched from the server to fill the gaps.
                if (waitingBar != null)
                  waitingBar.setVisibility(View.VISIBLE);

                if (getActivity() != null) {
                    if (mTipdocu.size() > 0) {
                        SimpleAdapter adapter =
                                new SimpleAdapter(getActivity(), mTipdocu, R.layout.tipdocu_list_item, from, to);
                        mTipdocuList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                };

                try {
                // Each query value is URL-encoded with UtilityClass.ENCODING_UP. URLEncoder.encode
                // throws NullPointerException on a null value, so the profile entries and the
                // codes passed to newInstance must be non-null.
                URL  = mRec.get("serverurl") + "/servlet/getdocclass?Ute=" +
                        URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                        "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
                        "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) +
                        "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) +
                        "&Flveac=" + URLEncoder.encode(mFlveac,UtilityClass.ENCODING_UP) +
                        "&TipCon=" + URLEncoder.encode(mTipCon, UtilityClass.ENCODING_UP) +
                        "&CodCon=" + URLEncoder.encode(mCodCon, UtilityClass.ENCODING_UP) +
                        "&CodArt=" + URLEncoder.encode(mCodArt, UtilityClass.ENCODING_UP) +
                        "&CodNot=" + URLEncoder.encode(mCodNot, UtilityClass.ENCODING_UP);

                }
                catch (UnsupportedEncodingException e) {
                    // On failure the stack trace is printed and the request still goes out with
                    // URL as it stood.
                    e.printStackTrace();
                }

                // One-element array, so the handler, created before the parser, can reach the
                // parser through an effectively final reference once it is assigned below.
                final GenericXMLParser[] docParser = new GenericXMLParser[1];
                /** Handler dei tipi documento da scaricare */
                tipDocuHandler = new ExecuteParseHandler() {
                    // Hides the progress bar, then merges: each parsed record is appended only if
                    // no entry in mTipdocu has the same tdcatdoc, ignoring case. For example,
                    // local OR and FA with a server reply of OR, DT and FA leave OR, FA, DT. A
                    // fresh adapter is then set over the merged list, unless the fragment is no
                    // longer attached.
                    @Override
                    public void exec(String status, String unused) {
                        GenericXMLParser parser = docParser[0];

                        if (waitingBar != null) {
                            waitingBar.setVisibility(View.GONE);
                        }

                        if (getActivity() != null) {
                            boolean inside = false;
                            // inside is reset for each parsed record. Appended records join
                            // mTipdocu, so a code repeated in the server reply is also added only
                            // once.
                            for (int i = 0; i < parser.getTotalParsed().size(); i++) {
                                inside = false;
                                for (int k = 0; k < mTipdocu.size(); k++) {

                                    if (mTipdocu.get(k).get("tdcatdoc").equalsIgnoreCase(parser.getParsedData(i).get("tdcatdoc"))) {
                                        inside = true;
                                    }
                                }

                                if (!inside) {
                                    mTipdocu.add(parser.getParsedData(i));
                                }

                            }

                            // A new adapter replaces any earlier one instead of notifying it, so
                            // the list shows the merged records even when no adapter was set
                            // before.
                            SimpleAdapter adapter =
                                    new SimpleAdapter(getActivity(), mTipdocu, R.layout.tipdocu_list_item, from, to);
                            mTipdocuList.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        }
                    }
                };

                parser = docParser[0] = new GenericXMLParser(getActivity(), "AR", 2, true, false, tipDocuHandler, null, null, null, null);
                parser.setTimeOutData(20000);
                parser.parse(URL, null, mContext, null, null, null);
            }

        } else {

            // No local classes: the list was cleared above, so every record the server returns
            // goes in, with the same duplicate check as in the branch above.
            if (waitingBar != null)
                waitingBar.setVisibility(View.VISIBLE);

            try {
                URL  = mRec.get("serverurl") + "/servlet/getdocclass?Ute=" +
                        URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                        "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
                        "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) +
                        "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) +
                        "&Flveac=" + URLEncoder.encode(mFlveac,UtilityClass.ENCODING_UP) +
                        "&TipCon=" + URLEncoder.encode(mTipCon, UtilityClass.ENCODING_UP) +
                        "&CodCon=" + URLEncoder.encode(mCodCon, UtilityClass.ENCODING_UP) +
                        "&CodArt=" + URLEncoder.encode(mCodArt, UtilityClass.ENCODING_UP) +
                        "&CodNot=" + URLEncoder.encode(mCodNot, UtilityClass.ENCODING_UP);

            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            final GenericXMLParser[] docParser = new GenericXMLParser[1];
            /** Handler dei tipi documento da scaricare */
            tipDocuHandler = new ExecuteParseHandler() {
                @Override
                public void exec(String status, String unused) {
                    GenericXMLParser parser = docParser[0];

                    if (waitingBar != null) {
                        waitingBar.setVisibility(View.GONE);
                    }

                    if (getActivity() != null) {
                        boolean inside = false;
                        for (int i = 0; i < parser.getTotalParsed().size(); i++) {
                            inside = false;
                            for (int k = 0; k < mTipdocu.size(); k++) {

                                if (mTipdocu.get(k).get("tdcatdoc").equalsIgnoreCase(parser.getParsedData(i).get("tdcatdoc"))) {
                                    inside = true;
                                }
                            }

                            if (!inside) {
                                mTipdocu.add(parser.getParsedData(i));
                            }
                        }

                        SimpleAdapter adapter =
                                new SimpleAdapter(getActivity(), mTipdocu, R.layout.tipdocu_list_item, from, to);
                        mTipdocuList.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                    }
                }
            };

            parser = docParser[0] = new GenericXMLParser(getActivity(), "AR", 2, true, false, tipDocuHandler, null, null, null, null);
            parser.parse(URL, null, mContext, null, null, null);
        }

        // Passes the tapped record's tdcatdoc and tddescri, the stored flag and codes, and the
        // current top-bar title to UtilityClass.callDocTypeFragment.
        mTipdocuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                UtilityClass.callDocTypeFragment(getActivity(),
                        mFlveac,mTipCon,mCodCon,mCodArt,mCodNot,
                        mTipdocu.get(position).get("tdcatdoc"),
                        mTipdocu.get(position).get("tddescri"),
                        UtilityClass.getTitleText(mContentView),
                        mDbase);

            }
        });
        // Close the Cursor
        cur.close();
    }


}
