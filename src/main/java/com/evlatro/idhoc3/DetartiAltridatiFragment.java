/*
 * Shows twenty custom fields (customf0–9 and customl0–9) of the article whose cacodice was passed
 * to newInstance. newInstance stores the article and document context in static fields.
 * onCreateView reads the profile record, queries the article row, copies the first row into the
 * text views and closes the cursor. The close button hands the same stored context to
 * UtilityClass.callArticoliDetFragment360 to rebuild the article detail screen.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DetartiAltridatiFragment extends Fragment {
    /**
     * Static fields set by newInstance and read by onCreateView, getAltridati and the close
     * handler; every instance of this fragment shares them.
     */
    static String mTitle;
    static String mBckText;

    static DatabaseHelper mDbase;
    static String mFlveac;
    static String mTipcon;
    static String mCodcon;
    static String mCodnot;
    static String mCatdoc;
    static String mTipdoc;
    static String mCacodice;
    static String mDesart;



    private View mContentView;
    Context mContext;
    Resources mRes;
    Record mRec;
    Cursor mAltridati;
    Button btnClose;

    TextView txTitle;
    TextView txCustomF0;
    TextView txCustomF1;
    TextView txCustomF2;
    TextView txCustomF3;
    TextView txCustomF4;
    TextView txCustomF5;
    TextView txCustomF6;
    TextView txCustomF7;
    TextView txCustomF8;
    TextView txCustomF9;
    TextView txCustomL0;
    TextView txCustomL1;
    TextView txCustomL2;
    TextView txCustomL3;
    TextView txCustomL4;
    TextView txCustomL5;
    TextView txCustomL6;
    TextView txCustomL7;
    TextView txCustomL8;
    TextView txCustomL9;

    /**
     * Only cacodice, desart and the helper shape this screen (title and query). The other
     * arguments are kept solely to be passed back when the close button is pressed.
     */
    public static DetartiAltridatiFragment newInstance(String flveac, String tipcon, String codcon, String codnot, String catdoc, String tipdoc, String cacodice, String desart, String title, String backtxt, DatabaseHelper dbase) {
        DetartiAltridatiFragment fragment = new DetartiAltridatiFragment();

        mTitle=title;
        mBckText=backtxt;
        mDbase=dbase;
        mCatdoc=catdoc;
        mTipdoc=tipdoc;
        mCodcon=codcon;
        mTipcon=tipcon;
        mFlveac=flveac;
        mCodnot=codnot;
        mCacodice=cacodice;
        mDesart=desart;

        return fragment;
    }

    public DetartiAltridatiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        mContext=getActivity();
        mRec = UtilityClass.getProfilePreferences(mContext);
        this.mRes = getActivity().getResources();

        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        mContentView = inflater.inflate(R.layout.detartialtridati_fragment, null);

        // Runs after mRec is set, because getAltridati passes mRec.get("_id") to the query; the
        // views are looked up afterwards and the cursor is read below.
        mAltridati=this.getAltridati();

        txTitle=mContentView.findViewById(R.id.txAltridatiDetTitle);
        // The title resource is formatted with the article code and description as its two
        // arguments.
        txTitle.setText(mRes.getString(R.string.txArticoliAltridatiTitle,mCacodice,mDesart));

        btnClose=mContentView.findViewById(R.id.BtnAltridatiDetClose);

        txCustomF0=mContentView.findViewById(R.id.txCustomF0);
        txCustomF1=mContentView.findViewById(R.id.txCustomF1);
        txCustomF2=mContentView.findViewById(R.id.txCustomF2);
        txCustomF3=mContentView.findViewById(R.id.txCustomF3);
        txCustomF4=mContentView.findViewById(R.id.txCustomF4);
        txCustomF5=mContentView.findViewById(R.id.txCustomF5);
        txCustomF6=mContentView.findViewById(R.id.txCustomF6);
        txCustomF7=mContentView.findViewById(R.id.txCustomF7);
        txCustomF8=mContentView.findViewById(R.id.txCustomF8);
        txCustomF9=mContentView.findViewById(R.id.txCustomF9);

        txCustomL0=mContentView.findViewById(R.id.txCustomL0);
        txCustomL1=mContentView.findViewById(R.id.txCustomL1);
        txCustomL2=mContentView.findViewById(R.id.txCustomL2);
        txCustomL3=mContentView.findViewById(R.id.txCustomL3);
        txCustomL4=mContentView.findViewById(R.id.txCustomL4);
        txCustomL5=mContentView.findViewById(R.id.txCustomL5);
        txCustomL6=mContentView.findViewById(R.id.txCustomL6);
        txCustomL7=mContentView.findViewById(R.id.txCustomL7);
        txCustomL8=mContentView.findViewById(R.id.txCustomL8);
        txCustomL9=mContentView.findViewById(R.id.txCustomL9);

        // Only the first matching row is displayed; if no article has this cacodice, every custom
        // view keeps its inflated text.
        if(mAltridati.moveToFirst()){
            // Each customlN column goes to txCustomLN and each customfN column to txCustomFN, with
            // the same digit N on both sides.
            txCustomL0.setText(mAltridati.getString(mAltridati.getColumnIndex("customl0")));
            txCustomL1.setText(mAltridati.getString(mAltridati.getColumnIndex("customl1")));
            txCustomL2.setText(mAltridati.getString(mAltridati.getColumnIndex("customl2")));
            txCustomL3.setText(mAltridati.getString(mAltridati.getColumnIndex("customl3")));
            txCustomL4.setText(mAltridati.getString(mAltridati.getColumnIndex("customl4")));
            txCustomL5.setText(mAltridati.getString(mAltridati.getColumnIndex("customl5")));
            txCustomL6.setText(mAltridati.getString(mAltridati.getColumnIndex("customl6")));
            txCustomL7.setText(mAltridati.getString(mAltridati.getColumnIndex("customl7")));
            txCustomL8.setText(mAltridati.getString(mAltridati.getColumnIndex("customl8")));
            txCustomL9.setText(mAltridati.getString(mAltridati.getColumnIndex("customl9")));

            txCustomF0.setText(mAltridati.getString(mAltridati.getColumnIndex("customf0")));
            txCustomF1.setText(mAltridati.getString(mAltridati.getColumnIndex("customf1")));
            txCustomF2.setText(mAltridati.getString(mAltridati.getColumnIndex("customf2")));
            txCustomF3.setText(mAltridati.getString(mAltridati.getColumnIndex("customf3")));
            txCustomF4.setText(mAltridati.getString(mAltridati.getColumnIndex("customf4")));
            txCustomF5.setText(mAltridati.getString(mAltridati.getColumnIndex("customf5")));
            txCustomF6.setText(mAltridati.getString(mAltridati.getColumnIndex("customf6")));
            txCustomF7.setText(mAltridati.getString(mAltridati.getColumnIndex("customf7")));
            txCustomF8.setText(mAltridati.getString(mAltridati.getColumnIndex("customf8")));
            txCustomF9.setText(mAltridati.getString(mAltridati.getColumnIndex("customf9")));
        }
        // Closed right after copying, so the mAltridati field holds a closed cursor from here on.
        mAltridati.close();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends back every stored value except desart, so the article detail screen opens
                // for the same article, document and title it came from.
                UtilityClass.callArticoliDetFragment360(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,mCacodice,mTitle,mBckText,mDbase);
            }
        });

        return mContentView;
    }

    /**
     * Selects the twenty custom columns from the articles table where cacodice equals mCacodice.
     * Its final argument is the "_id" entry of the profile record, so mRec must be loaded before
     * this is called.
     */
    public Cursor getAltridati(){

        return mDbase.execQuery(mDbase.getArticoliTable(),
        new String[]{"customf0",
                "customf1",
                "customf2",
                "customf3",
                "customf4",
                "customf5",
                "customf6",
                "customf7",
                "customf8",
                "customf9",
                "customl0",
                "customl1",
                "customl2",
                "customl3",
                "customl4",
                "customl5",
                "customl6",
                "customl7",
                "customl8",
                "customl9",},
        "cacodice =?",
        new String[]{mCacodice},
        null,
        null,
        null,
        mRec.get("_id"));
    }
}
