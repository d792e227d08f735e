/*
 * Shows a dialog listing the statistics headers read from the database for one statistic type, and
 * opens a detail view for the tapped entry. newInstance stores its arguments in static fields
 * shared by every instance, so the values from the latest call are the ones used. onCreateView
 * inflates the layout and fills the list, onStart sizes the window and onDestroyView closes the
 * cursor. Call setHead before the user taps a row, because its value is handed on to the detail
 * view.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;

public class StatisticheDialogFragment extends DialogFragment {

    Context mContext;
    private View mContentView;
    Resources mRes;
    Record mRec;
    Button btnClose;
    ListView mListStatistiche;
    Dialog dialog;
    Cursor mStatistiche;
    static DatabaseHelper mDbase;
    /**
     * These are class-wide rather than per-instance, so a later newInstance call replaces the
     * values for any instance still on screen.
     */
    static String mCodcon, mCodart, mTipcon, mCoddes, mTipstat, mCodnot, mTipdoc, mData, mTeslis, mTitle, mBckText, mAttOma, mCodstat;
    private DocumentHeaderModel head;

    public void setHead(DocumentHeaderModel head) {
        this.head = head;
    }

    public static StatisticheDialogFragment newInstance(String ptipcon, String pcodcon, String pcoddes, String pcodart, String pcodnot, String ptipstat, String ptipdoc, String pdata, String ptesLis, String pTitle, String pBckText, DatabaseHelper pDbase, String pattoma) {

        StatisticheDialogFragment f = new StatisticheDialogFragment();
        mTitle = pTitle;
        mBckText = pBckText;
        mCoddes = pcoddes;
        mTipstat = ptipstat;
        mCodcon = pcodcon;
        mTipcon = ptipcon;
        mCodart = pcodart;
        mCodnot = pcodnot;
        mDbase = pDbase;
        mTipdoc = ptipdoc;
        mTeslis = ptesLis;
        mData = pdata;
        mAttOma = pattoma;

        return f;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {

        dialog = new Dialog(getActivity(), R.style.NewDocTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);

        mContext = getActivity();
        mRes = getActivity().getResources();
        mRec = UtilityClass.getProfilePreferences(mContext);


        // The cast requires the hosting activity to be main_activity; any other host throws
        // ClassCastException here.
        LinearLayout layout = (LinearLayout) ((main_activity) mContext).findViewById(R.id.statsdialog_layout);
        LayoutInflater mainInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mainInflater.inflate(R.layout.statistichedialog_fragment, layout);
        mListStatistiche = (ListView) mContentView.findViewById(R.id.StatsDialogList);
        btnClose = (Button) mContentView.findViewById(R.id.BtnActClose);

        // Runs after the views are found, and relies on mDbase, mTipstat and mRec already being
        // set.
        popolaListaStatistiche();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        return mContentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics display = getActivity().getResources().getDisplayMetrics();
        // Dividing before multiplying drops the remainder. For example, a height of 1920 gives 19
        // * 60 = 1140 and a width of 1080 gives 10 * 75 = 750.
        int h = (display.heightPixels / 100) * 60;
        int w = (display.widthPixels / 100) * 75;
        getDialog().getWindow().setLayout(w, h);

    }

    @Override
    public void onDestroyView() {
        // The adapter was built with flags 0, so it never manages this cursor. It is closed here
        // and then nulled, so a second call skips the close.
        if (mStatistiche != null) {
            mStatistiche.close();
            mStatistiche = null;
        }
        super.onDestroyView();
    }

    public void popolaListaStatistiche() {

        // SimpleCursorAdapter needs the returned rows to include an _id column, and it reads
        // sddescri for display.
        mStatistiche = UtilityClass.getStatsHead(mContext, mDbase, mTipstat, mRec);

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, R.layout.statlist_item, mStatistiche,
                new String[]{"sddescri"},
                new int[]{R.id.txStatslistDesItemList}, 0);


        mListStatistiche.setAdapter(adapter);

        mListStatistiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

                // This moves the shared cursor to the tapped row so that the two getString calls
                // read that row's sd__tipo and sdcodice; an empty string fills the argument after
                // the article code.
                mStatistiche.moveToPosition(pos);

                UtilityClass.callStatsDetFragment(mContext, mTipcon, mCodcon, mCodnot,
                        mCodart, "",
                        mStatistiche.getString(mStatistiche.getColumnIndex("sd__tipo")),
                        mTipdoc, mData, mTeslis,
                        mStatistiche.getString(mStatistiche.getColumnIndex("sdcodice")),
                        mTitle, mBckText, mDbase, mAttOma, head);

            }
        });


    }

}
