/*
 * Shows a list of statistics headings and opens the detail screen for the one tapped. newInstance
 * stores the contact, article, note and statistic-type codes, the titles and the database helper
 * in static fields. onCreateView reads them, sets the top-bar texts and buttons, and calls
 * popolaListaStatistiche. That method loads a cursor through UtilityClass.getStatsHead and binds
 * its sddescri column to the list. A tap moves the cursor to the tapped row and hands its
 * sd__tipo, sdcodice and sddescri, the stored codes and the header from setHead to
 * UtilityClass.callStatsDetFragment; the cursor is closed before each reload and when the view is
 * destroyed.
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
import android.widget.ListView;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;

public class StatisticheFragment extends Fragment {

    /**
     * These are static, so every instance reads whatever the latest newInstance call stored, and
     * none of them is saved in the fragment arguments.
     */
    static String mBckText;
    static String mTitle;
    static String mCodart, mCodcon, mTipcon, mCodnot, mTipstat;

    Context mContext;
    Resources mRes;
    /**
     * Header passed on to the detail screen; it stays null unless setHead is called before a row
     * is tapped.
     */
    private DocumentHeaderModel head;
    boolean mCloseDetail = true;
    static DatabaseHelper mDbase;

    Record mRec;
    ListView mListStatistiche;
    /**
     * Cursor owned by this fragment and backing the list adapter; it is replaced on each reload.
     */
    Cursor mStatistiche;
    private View mContentView;

    public static StatisticheFragment newInstance(String tipcon,
                                                  String codcon,
                                                  String codart,
                                                  String codnot,
                                                  String tipstat,
                                                  String titleText,
                                                  String bckText,
                                                  DatabaseHelper dbase) {
        StatisticheFragment fragment = new StatisticheFragment();
        mTitle = titleText;
        mBckText = bckText;
        mDbase = dbase;
        mCodart = codart;
        mCodcon = codcon;
        mTipcon = tipcon;
        mCodnot = codnot;
        mTipstat = tipstat;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent container no view is built, so the list is never queried.
        if (container == null) {
            return null;
        }

        mContext = getActivity();
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = getActivity().getResources();

        mContentView = inflater.inflate(R.layout.statistiche_fragment, null);
        mListStatistiche = (ListView) mContentView.findViewById(R.id.StatisticheList);
        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
        gesTitleButton();
        popolaListaStatistiche();

        // Sets the root's top and bottom margins to the system bar insets and consumes them, so
        // child views do not apply the same insets again.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    public void gesTitleButton() {

        UtilityClass.gesHomeButton(mContentView,getActivity(), mDbase);
        UtilityClass.gesBackButton(mContentView,getActivity(), mCloseDetail);

    }
    public void setHead(DocumentHeaderModel head) {
        this.head = head;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mStatistiche != null && !mStatistiche.isClosed()) {
            mStatistiche.close();
        }
        mStatistiche = null;
    }
    public void popolaListaStatistiche() {
        // Closes the cursor of an earlier load before replacing it, so repeated calls do not leave
        // cursors open.
        if (mStatistiche != null && !mStatistiche.isClosed()) {
            mStatistiche.close();
        }
        mStatistiche = UtilityClass.getStatsHead(mContext, mDbase, mTipstat, mRec);
        // Flag 0 means the adapter registers no content observer, so the list changes only when
        // this method runs again.
        SimpleCursorAdapter adapter =
                new SimpleCursorAdapter(mContext,
                        R.layout.statlist_item,
                        mStatistiche,
                        new String[] {"sddescri"},
                        new int[] {R.id.txStatslistDesItemList}, 0);
        mListStatistiche.setAdapter(adapter);
        mListStatistiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter is backed by this same cursor, so the tapped position is also its
                // row index; moving there makes the column reads below return that row's values.
                mStatistiche.moveToPosition(position);

                UtilityClass.callStatsDetFragment(mContext,mTipcon,mCodcon,mCodnot,mCodart,"",
                        mStatistiche.getString(mStatistiche.getColumnIndex("sd__tipo")),
                        "","","",
                        mStatistiche.getString(mStatistiche.getColumnIndex("sdcodice")),
                        mStatistiche.getString(mStatistiche.getColumnIndex("sddescri")),
                        mBckText, mDbase,"", head);

            }
        });
    }
}
