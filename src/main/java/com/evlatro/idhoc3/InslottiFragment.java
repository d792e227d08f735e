/*
 * Lets the user pick a lot for one article and accepts the choice only if enough stock is left.
 * popolaLotti runs the query from buildQueryLotti and lists the lots, and a tap copies the chosen
 * lot's code and quantities into fields. On OK, checkDispoLotti subtracts the quantities already
 * in the order list (calcMovOrder) and the requested quantity, all converted by conversioneqta. If
 * the check passes, the lot code goes to the fragment tagged "InsSingleLineFragment"; if not, a
 * one-button message dialog is shown. The database helper is kept in a static field set by
 * newInstance, while the other inputs travel in the arguments Bundle.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.adapter.InsLottiCursorAdapter;

import java.util.ArrayList;

/**
 * Classe utilizzata per il controllo sui lotti
 *
 */

@SuppressWarnings("ALL")
public class InslottiFragment extends DialogFragment {


    /**
     * The database helper is shared by every instance; a dialog re-created in a new process opens
     * it again in onCreate. The other arguments are kept in the fragment's Bundle.
     */
    static DatabaseHelper mDbase;
    /**
     * Reassigned to the message dialog's button when the stock check fails.
     */
    Button btnOk;

    Context mContext;
    Resources mRes;
    Record mRec;

    Dialog dialog;
    Cursor mCursLotti;
    View myView;
    private View mContentView;

    ListView mListLotti ;

    /**
     * Filled only by a tap on a list row; if OK is pressed with no tap, all three are 0 and
     * mCodlot is null, so the check passes only when the converted requested quantity is 0 or
     * less.
     */
    double mDispolotto;
    double mMovOffline;
    double mMovOrder;
    String mCodlot;
    DetArtiMultinsFragment mMultiFrag;
    InsSingleLineFragment mSingleFrag;

    InsLottiCursorAdapter mLottiAdapter;


    ArrayList<Record> mOrderList;
    String mCacodice;
    double mQtamov;
    String mUnimis;
    public InslottiFragment(){
        // Empty constructor required for DialogFragment
    }

    /**
     * The order list travels in the Bundle through putSerializable, while dbase bypasses the
     * Bundle and is stored in the static field.
     */
    public static InslottiFragment newInstance(String cacodice, DatabaseHelper dbase, ArrayList<Record> orderlist, double qtamov,String unimis) {

        InslottiFragment f = new InslottiFragment();
        Bundle args = new Bundle();
        args.putString("cacodice", cacodice);
        mDbase = dbase;
        args.putSerializable("order_list", orderlist);
        args.putDouble("qtamov", qtamov);
        args.putString("unimis", unimis);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCacodice = args.getString("cacodice");
            mOrderList = (ArrayList<Record>) args.getSerializable("order_list");
            mQtamov = args.getDouble("qtamov");
            mUnimis = args.getString("unimis");
        }
        // Runs after the arguments are read, so a re-created dialog has a helper before
        // onCreateDialog queries it.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        // The dialog is built here instead of from onCreateView, using the NewDocTheme style, with
        // no title and the screen kept on.
        dialog = new Dialog(getActivity(), R.style.NewDocTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = getActivity();
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = mContext.getResources();

        // Casting the context to main_activity means this dialog works only inside that activity;
        // any other host throws ClassCastException.
        LinearLayout mylayout = (LinearLayout) ((main_activity)mContext).findViewById(R.id.inslotto_layout);

        mContentView  = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inslotto_fragment,mylayout);

        mListLotti = mContentView.findViewById(R.id.listInsLotti);
        btnOk = mContentView.findViewById(R.id.BtnActOk);

        dialog.setContentView(mContentView);

        // Must run after mListLotti is found, since it sets the list's adapter.
        popolaLotti();

        btnOk.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // Uses the values from the last tapped row together with the requested quantity
                // and unit passed to newInstance.
                if (checkDispoLotti(mDispolotto,mMovOffline,mMovOrder,mQtamov,mCacodice,mUnimis) ) {
                    mSingleFrag = (InsSingleLineFragment) getActivity().getSupportFragmentManager().findFragmentByTag("InsSingleLineFragment");
                    if(mSingleFrag!=null)
                    {
                        mSingleFrag.setCodlot(mCodlot);
                    }

                    mMultiFrag = (DetArtiMultinsFragment)getActivity().getSupportFragmentManager().findFragmentByTag("DetaArtiMultinsFragment");
                    if(mMultiFrag!=null)
                    {
                        // The fragment tagged "DetaArtiMultinsFragment" is looked up, but nothing
                        // is passed to it.
                        mMultiFrag.isVisible();
                    }
                    dialog.dismiss();
                } else {

                    // The message dialog is built with one button labelled with the OK text; its
                    // button replaces btnOk, and pressing it closes the fragment tagged
                    // "GenericChooseDialogFragment".
                    myView = UtilityClass.createGenericDialog(mContext,null, R.layout.genericdialogsingbtn_layout, mRes.getString(R.string.txMsgLottoNodisp),1, new String[] {mRes.getString(R.string.txActOk)},false);

                    btnOk = myView.findViewById(R.id.BtnDialog1);
                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final DialogFragment fra = (DialogFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                            fra.dismiss();

                        }
                    });

                }


            }
        });






        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor stays open while the adapter shows it, so it is closed only when the fragment
        // is destroyed.
        if (mCursLotti != null && !mCursLotti.isClosed()) {
            mCursLotti.close();
        }
    }

    public void popolaLotti()
    {
        mCursLotti = mDbase.execQuery(buildQueryLotti());
        mLottiAdapter = new InsLottiCursorAdapter(mContext, mCursLotti);

        mListLotti.setAdapter(mLottiAdapter);
        mListLotti.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLottiAdapter.notifyDataSetChanged();

        mListLotti.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v,  final int position, long id)
            {
                // The row at the tapped position supplies the lot code, the net local movement
                // ("adqtamov", from the left-joined subquery) and the lot balance ("lo_saldo").
                // The order total is then recomputed for that lot.
                mCursLotti.moveToPosition(position);
                mCodlot = mCursLotti.getString(mCursLotti.getColumnIndex("locodice"));
                mMovOffline = UtilityClass.getDoubleFromString(mCursLotti.getString(mCursLotti.getColumnIndex("adqtamov")));

                mDispolotto = UtilityClass.getDoubleFromString(mCursLotti.getString(mCursLotti.getColumnIndex("lo_saldo")));

                mMovOrder = calcMovOrder(mOrderList,mCacodice,mCodlot);
            }

        });

    }

    /**
     * Adds up, after unit conversion, every order line whose article and lot match in any letter
     * case; lines for other lots are ignored. An empty list gives 0.
     */
    public double calcMovOrder(ArrayList<Record>mOrderList,String cacodice,String Lotto)
    {
        double vMovOrder = 0;
        for (int i = 0; i < mOrderList.size(); i++) {
            if  ( (mOrderList.get(i).get("mvcodice").equalsIgnoreCase(cacodice)) && (mOrderList.get(i).get("adcodlot").equalsIgnoreCase(Lotto)))
            {
                vMovOrder = vMovOrder + conversioneqta(cacodice,UtilityClass.getDoubleFromString(mOrderList.get(i).get("mvqtamov")),mOrderList.get(i).get("mvunimis"));
            }
        }


        return vMovOrder;

    }

    public boolean checkDispoLotti(double DispoLotto,double movOffline, double movOrder, double qta, String cacodice, String unimisMov) {

        return (DispoLotto+movOffline-movOrder-conversioneqta(cacodice,qta,unimisMov))>=0;

    }

    /**
     * Subquery A lists the article's lots for the current profile, joined with the article row.
     * Subquery B sums, per lot and article, the local document quantities in states B, D and P,
     * with +1 for a '+' flag and -1 otherwise, each converted with the same unit rule as
     * conversioneqta. The string values are escaped with sqlEscapeString.
     */
    public String buildQueryLotti() {

        StringBuilder strBldLotti = new StringBuilder();
        strBldLotti.append("Select * from (Select ")
                .append("locodart")
                .append(" as _id,* from ")
                .append("lottiart")
                .append(" LEFT OUTER JOIN ")
                .append("art_icol")
                .append(" ON ")
                .append("arcodart")
                .append(" = ")
                .append("locodart")
                .append(" AND ")
                .append("lottiart")
                .append(".")
                .append("itprofilo")
                .append(" = ")
                .append("art_icol")
                .append(".")
                .append("itprofilo")
                .append(" where ")
                .append("locodart")
                .append(" = ")
                .append(DatabaseUtils.sqlEscapeString(mCacodice))
                .append(" AND ")
                .append("lottiart")
                .append(".")
                .append("itprofilo")
                .append(" = ")
                .append(DatabaseUtils.sqlEscapeString(mRec.get("_id"))).append(") as A left outer join (Select ")
                .append("adcodlot")
                .append(",")
                .append("adcodart")
                .append(" ,  SUM((CASE ")
                .append("idflcasc")
                .append(" WHEN '+' THEN 1 ELSE -1   END ) *  ( CASE ")
                .append("adunmis1")
                .append(" when ")
                .append("arunmis2")
                .append(" THEN CASE ")
                .append("aroperat")
                .append(" when '*' then adqtamov / armoltip ELSE adqtamov * armoltip END WHEN ")
                .append("caunimis")
                .append(" THEN CASE ")
                .append("caoperat")
                .append(" WHEN '*' THEN adqtamov / camoltip ELSE adqtamov * camoltip END ELSE adqtamov END ))  as ")
                .append("adqtamov")
                .append(" from ")
                .append("doc_local")
                .append(" LEFT OUTER JOIN ")
                .append("cloudcau")
                .append(" ON ")
                .append("adcodcau")
                .append(" = ")
                .append("idcodcau")
                .append(" AND ")
                .append("doc_local")
                .append(".")
                .append("itprofilo")
                .append(" = ")
                .append("cloudcau")
                .append(".")
                .append("itprofilo")
                .append(" LEFT OUTER JOIN ")
                .append("art_icol")
                .append(" ON ")
                .append("cacodice")
                .append(" = ")
                .append("adcodart")
                .append(" AND ")
                .append("doc_local")
                .append(".")
                .append("itprofilo")
                .append(" = ")
                .append("art_icol")
                .append(".")
                .append("itprofilo")
                .append(" where ")
                .append("doc_local")
                .append(".")
                .append("itprofilo")
                .append(" = ")
                .append(DatabaseUtils.sqlEscapeString(mRec.get("_id")))
                .append(" AND ")
                .append("ad_stato")
                .append(" IN ('B','D','P') group by ")
                .append("adcodlot")
                .append(",")
                .append("adcodart")
                .append(") as B on A.")
                .append("locodart")
                .append(" = B.")
                .append("adcodart")
                .append(" AND A.")
                .append("locodice")
                .append(" = B.")
                .append("adcodlot")
                .append(" order by "+
                        " substr(lodatcre,7,4) || substr(lodatcre,4,2) || substr(lodatcre,1,2) "+
                        ",")
                .append("locodice");

        return(strBldLotti.toString());
    }

    /**
     * Brings a quantity to the article's base unit: for the "caunimis" unit or the second unit,
     * "*" means divide by the factor and anything else means multiply. Example: 12 in the caunimis
     * unit, with "*" and a factor of 6, gives 2; with "/", it gives 72. An unknown unit or a
     * missing article row returns the quantity unchanged.
     */
    public double conversioneqta (String cacodice,double qtamov, String unimisMov) {

        //Cerco codice articolo su ART_ICOL
        final Cursor cursArtico = mDbase.execQuery(mDbase.getArticoliTable(), new String[] {"arunmis1","arunmis2","aroperat","armoltip","caunimis","caoperat","camoltip"},
                "cacodice" + "=?", new String[] {cacodice}, null, null, null,mRec.get("_id"));

        String unimis2;
        String operat;
        double moltip;

        String caunimis;
        String caoperat;
        double camoltip;


        if (cursArtico.moveToFirst()) {

            unimis2 = cursArtico.getString(cursArtico.getColumnIndex("arunmis2"));
            operat = cursArtico.getString(cursArtico.getColumnIndex("aroperat"));
            moltip = cursArtico.getDouble(cursArtico.getColumnIndex("armoltip"));
            caunimis = cursArtico.getString(cursArtico.getColumnIndex("caunimis"));
            caoperat = cursArtico.getString(cursArtico.getColumnIndex("caoperat"));
            camoltip = cursArtico.getDouble(cursArtico.getColumnIndex("camoltip"));



            // The caunimis check comes first, and the second branch excludes it, so a unit that
            // matches both is converted only once, by the caunimis factor.
            if (unimisMov.equalsIgnoreCase(caunimis)) {

                if (caoperat.equalsIgnoreCase("*")) {
                   qtamov = qtamov / camoltip;
                } else {
                    qtamov = qtamov * camoltip;
                }
            }

            if ((!unimisMov.equalsIgnoreCase(caunimis)) && (unimisMov.equalsIgnoreCase(unimis2))) {

                if (operat.equalsIgnoreCase("*")) {
                    qtamov = qtamov / moltip;
                } else {
                    qtamov = qtamov * moltip;
                }
            }
    }

        // Closed on every path, including when no row is found.
        cursArtico.close();

        return (qtamov);
    }
}
