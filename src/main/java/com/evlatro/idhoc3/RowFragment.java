/*
 * Shows the rows of one document in a list whose title combines the document type and number.
 * newInstance puts the type, number and suffix into arguments and keeps every other value,
 * including a header parser and the database helper, in static fields. onViewCreated fills the
 * list from data the header parser has already parsed. retrieveData instead builds a request URL
 * from the profile preferences and fetches the rows through GenericXMLParser, whose handler fills
 * the list. In both paths, tapping a row icon opens a linked document detail through updateData
 * when the row's mvserrif value is non-empty, and otherwise shows a snackbar.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.RowDocAdapter;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;
import com.evlatro.idhoc3.enums.DocumentSection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RowFragment extends Fragment {
    /**
     * Completion callback given to the parser in retrieveData; it builds the adapter from the
     * parsed rows.
     */
    private ExecuteParseHandler RowHandler;
    private View mContentView;
    Record mRec;
    Resources mRes;
    TextView txRowTitle;
    ListView mListRow;
    /**
     * Assigned in retrieveData before parsing starts and read by RowHandler through
     * RowFragment.this.parser.
     */
    GenericXMLParser parser;
    Context mContext;
    boolean mCloseDetail = true;
    /**
     * Static, so the parser passed to the most recent newInstance call is the one every instance
     * uses in onViewCreated.
     */
    private static GenericXMLParser headParser;
    /**
     * These static fields are shared by all instances and overwritten by each newInstance call.
     */
    static String mTitle;
    static String mBckText;
    static String mCatdoc;
    static String mTipdoc;
    static String mCodcon;
    static String mTipcon;
    static String mCodnot;
    static String mSerial;
    static String mFlveac;
    static String mNumdoc;
    static String mAlfdoc;
    static DatabaseHelper mDbase;

    private ExecuteParseHandler TitleHandler;
    public RowFragment() {
        // Required empty public constructor
    }

    public static RowFragment newInstance(String flveac, String tipcon, String codcon, String codnot,
                                          String cat, String catDoc, String numDoc, String alfDoc,
                                          String serial, String title, String backText, DatabaseHelper database, GenericXMLParser parser) {
        RowFragment fragment = new RowFragment();
        // Only the type, number and suffix are saved as arguments; onCreateView restores them over
        // the static copies.
        Bundle args = new Bundle();
        args.putString("tipdoc", catDoc);
        args.putString("numdoc", numDoc);
        args.putString("alfdoc", alfDoc);
        fragment.setArguments(args);

        //Parametri necessari per attivare la maschera di dettaglio testata documento (type = AT)
        //
        mTitle=title;
        mBckText=backText;
        mDbase  = database;
        mCatdoc=cat;
        mTipdoc=catDoc;
        mCodcon=codcon;
        mTipcon=tipcon;
        mFlveac=flveac;
        mCodnot=codnot;
        mSerial=serial;
        mNumdoc=numDoc;
        mAlfdoc=alfDoc;
        headParser=parser;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if(container==null) return null;
        Bundle args = getArguments();
        if (args != null) {
            mTipdoc = args.getString("tipdoc");
            mNumdoc = args.getString("numdoc");
            mAlfdoc = args.getString("alfdoc");
        }
        mContext=getActivity();
        // Inflated with a null root, so the layout parameters from the XML root are not applied
        // against the container.
        mContentView = inflater.inflate(R.layout.row_fragment, null);

        // Profile values come from preferences as a Record, so a missing key gives
        // DATO_NON_PRESENTE rather than null.
        mRec=UtilityClass.getProfilePreferences(mContext);
        mRes=(mContext).getResources();

        txRowTitle =(TextView) mContentView.findViewById(R.id.txRowTitle);
        mListRow=(ListView)mContentView.findViewById(R.id.ListRowDoc);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The suffix is added after a slash only when mAlfdoc is not empty; for example, number 12
        // with suffix A is shown as "12/A". mAlfdoc must not be null here.
        if (!mAlfdoc.equalsIgnoreCase("")) {
            txRowTitle.setText(getString(R.string.txRowtitle, mTipdoc, mNumdoc+"/"+mAlfdoc));
        }else {
            txRowTitle.setText(getString(R.string.txRowtitle, mTipdoc, mNumdoc));
        }
        // The list is filled only when a header parser exists and has parsed data; otherwise it
        // stays empty.
        if (headParser != null) {
            if (!headParser.getTotalParsed().isEmpty()) {

                RowDocAdapter adapter = new RowDocAdapter(mContext, R.layout.docrow_listitem, DocumentModelDB.getManagementDocument(headParser, DocumentSection.ROWS));
                adapter.setOnRowDocAdapterListener(new RowDocAdapter.OnRowDocAdapterListener() {
                    @Override
                    public void onIconClick(DocumentManagementModel data) {
                        // A null row is handled the same way as a row with no mvserrif value.
                        String mvserrif = data != null ? data.getMvserrif() : null;
                        if (mvserrif == null || mvserrif.isEmpty()) {
                            UtilityClass.callAlertSnackbarNoAction(null,
                                    "Nessun documento associato trovato", mContext);
                        } else {
                            updateData(mvserrif);
                            //transit/call to detail doc or fragment child
                        }
                    }
                });
                mListRow.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the title the same way as onViewCreated, then requests the rows from the server and
     * fills the list when parsing finishes.
     */
    public void retrieveData(){
        //Source-XML

        String url="";

        if (!mAlfdoc.equalsIgnoreCase("")) {
            txRowTitle.setText(getString(R.string.txRowtitle, mTipdoc, mNumdoc+"/"+mAlfdoc));
        }else {
            txRowTitle.setText(getString(R.string.txRowtitle, mTipdoc, mNumdoc));
        }
        // Every query value is URL-encoded. If encoding fails, the exception is printed and url
        // keeps its initial value, and the parse still runs.
        try {
            // Componiamo l'url in modo appropriato
            url = mRec.get("serverurl") + "/servlet/getdocrows?"
                    + "Ute="				+ URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                    + "&Pwd="				+ URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP)
                    + "&CodAzi="			+ URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                    + "&CodEse="    		+ URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                    + "&SerDoc="            + URLEncoder.encode(mSerial, UtilityClass.ENCODING_UP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

       RowHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String status,String unused) {
                // Reads the parser field, which is assigned before parse is called, so it is set
                // by the time this callback runs.
                RowDocAdapter adapter = new RowDocAdapter(mContext, R.layout.docrow_listitem, DocumentModelDB.getManagementDocument(RowFragment.this.parser, DocumentSection.ROWS));
                adapter.setOnRowDocAdapterListener(new RowDocAdapter.OnRowDocAdapterListener() {
                    @Override
                    public void onIconClick(DocumentManagementModel data) {
                        String mvserrif = data != null ? data.getMvserrif() : null;
                        if (mvserrif == null || mvserrif.isEmpty()) {
                            UtilityClass.callAlertSnackbarNoAction(null,
                                    "Nessun documento associato trovato", mContext);
                        } else {
                            updateData(mvserrif);
                            //transit/call to detail doc or fragment child
                        }
                    }
                });
                mListRow.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        };

       // The parser is stored in the field before parse is called so that RowHandler can reach its
       // results.
       parser = new GenericXMLParser(getActivity(), "AR", 2,true,true,RowHandler,null,null,null,null);
       parser.parse(url,null,mContext,null, null, null);


    }
    //Pass+transit a fragment child
    //
    private void updateData(String serrif) {
        // Passes the current static document values plus the chosen mvserrif, with the fixed title
        // "PROVA" and back text "BACK".
        UtilityClass.callDocForTypeDetFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot,
                mCatdoc, mTipdoc, mNumdoc, mAlfdoc, serrif,
                "PROVA", "BACK", mDbase, true);
    }
}
