/*
 * Shows the footer totals of one document: discounts, expenses, taxable amount, tax, grand total
 * and deposits. The document keys live both in static fields and in the argument Bundle, and
 * readArgs copies the Bundle back into the statics when the view is created. Values come from
 * footParser, which is either passed into newInstance or produced by retrieveData. retrieveData
 * asks the getdocfoot servlet for the document's serial, and its handler swaps in the finished
 * parser before calling popolaData again. popolaData needs mContentView already inflated, so it is
 * called only after inflation in onCreateView.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FootFragment extends Fragment {
    /**
     * Static like the document fields below, so all instances share them and the latest
     * newInstance call wins.
     */
    static DatabaseHelper mDbase;
    Record mRec;
    private View mContentView;
    Context mContext;
    Resources mRes;
    /**
     * Rows shown by popolaData; when it is null or empty, only the title is filled.
     */
    private GenericXMLParser footParser;
    private ExecuteParseHandler FootHandler;
    /**
     * Parser created by retrieveData; its rows become footParser once its handler runs.
     */
    GenericXMLParser parser;
    static String mCodcon;
    static String mTipcon;
    static String mFlveac;
    static String mCodnot;
    static String mCatdoc;
    static String mTipdoc;
    static String mNumdoc;
    static String mAlfdoc;
    static String mSerial;
    static String mTitle;
    static String mBckText;
    boolean mCloseDetail = true;
	TextView txTitle;
	TextView txFootTitle;
	TextView txScont1;
	TextView txScont2;
	TextView txTotmerce;
	TextView txTotimpon;
	TextView txTotimpos;
	TextView txScomag;
	TextView txSpeinc;
	TextView txSpeimb;
	TextView txSpetra;
	TextView txSpebol;
	TextView txImparr;
	TextView txTotgen;
	TextView txScofin;
	TextView txAcccon;
	TextView txAccpre;

    /**
     * Writes every document key both to the Bundle and to the static fields; the parser argument
     * is kept only on the instance field, not in the Bundle.
     */
    public static FootFragment newInstance(String Flveac, String tipcon,
                                           String codcon, String codnot, String catdoc, String tipdoc,
                                           String numdoc, String alfdoc, String serial, String title,
                                           String bckText, DatabaseHelper dBase, GenericXMLParser xmlparser) {
        FootFragment fragment = new FootFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("bckText", bckText);
        args.putString("catdoc", catdoc);
        args.putString("tipdoc", tipdoc);
        args.putString("codcon", codcon);
        args.putString("tipcon", tipcon);
        args.putString("flveac", Flveac);
        args.putString("codnot", codnot);
        args.putString("serial", serial);
        args.putString("numdoc", numdoc);
        args.putString("alfdoc", alfdoc);
        fragment.setArguments(args);
        mTitle = title;
        mBckText = bckText;
        mDbase = dBase;
        mCatdoc = catdoc;
        mTipdoc = tipdoc;
        mCodcon = codcon;
        mTipcon = tipcon;
        mFlveac = Flveac;
        mCodnot = codnot;
        mSerial = serial;
        mNumdoc = numdoc;
        mAlfdoc = alfdoc;
        fragment.footParser = xmlparser;
        return fragment;
    }

    /**
     * Copies the Bundle back into the static fields; with no arguments it leaves the values
     * newInstance wrote.
     */
    private void readArgs() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mTitle = args.getString("title");
        mBckText = args.getString("bckText");
        mCatdoc = args.getString("catdoc");
        mTipdoc = args.getString("tipdoc");
        mCodcon = args.getString("codcon");
        mTipcon = args.getString("tipcon");
        mFlveac = args.getString("flveac");
        mCodnot = args.getString("codnot");
        mSerial = args.getString("serial");
        mNumdoc = args.getString("numdoc");
        mAlfdoc = args.getString("alfdoc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent container, no view is inflated and popolaData is not reached.
        if (container == null) {
            return null;
        }
        readArgs();
        mContext = this.getActivity();
        // Must come before popolaData, which finds all its TextViews inside mContentView.
        mContentView = inflater.inflate(R.layout.foot_fragment, null);
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = mContext.getResources();
        // Fills the title at once, and the totals too when newInstance supplied a parser with
        // rows, without any request.
        popolaData();
        return mContentView;
    }

    /**
     * Builds the getdocfoot URL for mSerial from the profile credentials, then parses it;
     * parameters stays empty if URL encoding throws.
     */
    public void retrieveData() {
        String parameters = "";
        try {
            parameters = mRec.get("serverurl")
                    + "/servlet/getdocfoot?Ute="
                    + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                    + "&Pwd="
                    + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP)
                    + "&CodAzi="
                    + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                    + "&CodEse="
                    + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                    + "&SerDoc="
                    + URLEncoder.encode(mSerial, UtilityClass.ENCODING_UP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        FootHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String sourceText, String mime) {
                // The finished parser becomes the data source before the repaint, so popolaData
                // reads the new rows.
                footParser = parser;
                popolaData();
            }
        };

        parser = new GenericXMLParser(getActivity(), "AR", 2, true, true,
                FootHandler, null, null, null, null);
        parser.parse(parameters, null, mContext, null, null, null);
    }

    /**
     * Safe to run more than once: it looks the views up again and rewrites their text each time.
     */
    public void popolaData() {
        txTitle = (TextView) mContentView.findViewById(R.id.txFootTitle);
        txScont1 = (TextView) mContentView.findViewById(R.id.txFootScont1);
        txScont2 = (TextView) mContentView.findViewById(R.id.txFootScont2);
        txTotmerce = (TextView) mContentView.findViewById(R.id.txFootTotMerce);
        txScomag = (TextView) mContentView.findViewById(R.id.txFootTotsconti);
        txSpeinc = (TextView) mContentView.findViewById(R.id.txFootSpeinc);
        txSpeimb = (TextView) mContentView.findViewById(R.id.txFootSpeimb);
        txSpetra = (TextView) mContentView.findViewById(R.id.txFootSpetra);
        txTotimpon = (TextView) mContentView.findViewById(R.id.txFootTotimpon);
        txTotimpos = (TextView) mContentView.findViewById(R.id.txFootTotimpos);
        txSpebol = (TextView) mContentView.findViewById(R.id.txFootSpebol);
        txImparr = (TextView) mContentView.findViewById(R.id.txFootImparr);
        txTotgen = (TextView) mContentView.findViewById(R.id.txFootTotgen);
        txScofin = (TextView) mContentView.findViewById(R.id.txFootScofin);
        txAcccon = (TextView) mContentView.findViewById(R.id.txFootAcccon);
        txAccpre = (TextView) mContentView.findViewById(R.id.txFootAccpre);
        // mAlfdoc is dereferenced, so it must be non-null; for example, numdoc 125 with alfdoc A
        // formats as "125/A", while an empty alfdoc formats as just "125".
        if (!mAlfdoc.equalsIgnoreCase("")) {
            txTitle.setText(getString(R.string.txFoottitle, mTipdoc,
                    mNumdoc + "/" + mAlfdoc));
        } else {
            txTitle.setText(getString(R.string.txFoottitle, mTipdoc,
                    mNumdoc));
        }

        // Every row writes the same fields, so with several rows the values of the last one stay
        // on screen.
        if (footParser != null && !footParser.getTotalParsed().isEmpty()) {
            for (int i = 0; i < footParser.getTotalParsed().size(); i++) {
                // All amounts come straight from the server row fields; none are computed here,
                // e.g. the grand total shows totfattu.
                txScont1.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvscocl1"), 2));
                txScont2.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvscocl2"), 2));
                txTotmerce.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("totmerce"), 2));
                txScomag.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvsconti"), 2));
                txSpeinc.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvspeinc"), 2));
                txSpeimb.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvspeimb"), 2));
                txSpetra.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvspetra"), 2));
                txTotimpon.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("totimpon"), 2));
                txTotimpos.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("totimpos"), 2));
                txSpebol.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvspebol"), 2));
                txImparr.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvimparr"), 2));
                txTotgen.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("totfattu"), 2));
                txScofin.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvimpfin"), 2));
                txAcccon.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvaccont"), 2));
                txAccpre.setText(UtilityClass.format(
                        footParser.getParsedData(i).get("mvaccpre"), 2));
            }
        }
    }

}
