/*
 * Shows a detail screen for the record given by codcon and tipcon, with five buttons that each set
 * a lower and upper limit. Each button passes those limits, the record data and a row layout to
 * UtilityClass.callPartiteDetRowFragment. newInstance stores its arguments in static fields.
 * onCreateView inflates the view, picks the row layout, wires the buttons and then clicks the
 * button that matches the incoming limits. Because the limits are static, each click also rewrites
 * the values that a later newInstance or performRightClick reads.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

public class PartiteDetFragment extends Fragment {

    /**
     * These statics are shared by every PartiteDetFragment, so whichever newInstance ran last
     * decides what any instance shows.
     */
    static DatabaseHelper mDbase;
    static String mTipcon, mCodcon, mDescon,mTipsca;
    private static String mCodAge;
    static int mLimitdown, mLimitup;
    boolean mCloseDetail=true;
    /**
     * Holds the row layout chosen by prepareViewDetail, which the button clicks pass on. It stays
     * 0 on a new instance if mTipsca matches none of the known codes.
     */
    int detViewIds;
    Context mContext;
    private View mContentView;
    Button btnAll, btn30, btn60, btn90, btn00;
    static boolean mVisibleTopBtn;


    public PartiteDetFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go into static fields, not into the fragment's Bundle. The returned fragment
     * itself carries no state.
     */
    public static PartiteDetFragment newInstance(final String codcon, final String tipcon, final String descon,final String tipsca,
                                                 final  int limitdown, final int limitup, final boolean visiblebtn,final DatabaseHelper dbase,
                                                 final String codage) {

        PartiteDetFragment fragment = new PartiteDetFragment();

        mTipcon = tipcon;
        mCodcon = codcon;
        mDescon = descon;
        mTipsca = tipsca;
        mLimitdown = limitdown;
        mLimitup=limitup;
        mDbase=dbase;
        mVisibleTopBtn=visiblebtn;
        mCodAge=codage;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        if (container == null) {
            // We're not going to display anything
            return null;
        }

        mContext = getActivity();

        mContentView = inflater.inflate(R.layout.partitedet_fragment, container, false);
        //Button
        btnAll = mContentView.findViewById(R.id.BtnPartiteAll);
        btn30 = mContentView.findViewById(R.id.BtnPartite30);
        btn60 = mContentView.findViewById(R.id.BtnPartite60);
        btn90 = mContentView.findViewById(R.id.BtnPartite90);
        btn00 = mContentView.findViewById(R.id.BtnPartite00);
        // Only sets the button captions. The buttons are looked up, wired and clicked whether or
        // not this flag is set.
        if (mVisibleTopBtn) {
            UtilityClass.setTextGeneric(mContentView, R.id.BtnPartiteAll, "B", mContext.getString(R.string.txBtnAllPartite));
            UtilityClass.setTextGeneric(mContentView, R.id.BtnPartite30, "B", mContext.getString(R.string.txBtn30));
            UtilityClass.setTextGeneric(mContentView, R.id.BtnPartite60, "B", mContext.getString(R.string.txBtn60));
            UtilityClass.setTextGeneric(mContentView, R.id.BtnPartite90, "B", mContext.getString(R.string.txBtn90));
            UtilityClass.setTextGeneric(mContentView, R.id.BtnPartite00, "B", mContext.getString(R.string.txBtn00));
        }

        // The order matters. detViewIds must be set before the listeners run, and the listeners
        // must exist before performRightClick fires one of them.
        prepareViewDetail(); //Preparo il tipo di detaglio
        gesButtonLimit();
        performRightClick();

        Button btnExit = mContentView.findViewById(R.id.BackBtn);

        /*Proprietà del pulsante back*/
        if (btnExit != null) {
            UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
        }

        /*Gestione della topbar quando si visualizza la status bar*/
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.topMargin = insets.top;
            lp.bottomMargin=insets.bottom;
            v.setLayoutParams(lp);
            return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    public void prepareViewDetail() {

        //Preparo il tipo di detaglio
        if (mTipsca != null) {
            // "ALL" takes the double-column layout, while "ASC" and "SCA" both take the single
            // one. Matching ignores case, so "asc" behaves like "ASC".
            if (mTipsca.equalsIgnoreCase("ALL"))
                detViewIds = R.layout.partitedouble_fragment;
            else if (mTipsca.equalsIgnoreCase("ASC"))
                detViewIds=R.layout.partitesingle_fragment;
            else if (mTipsca.equalsIgnoreCase("SCA"))
                detViewIds= R.layout.partitesingle_fragment;
        } else {
            // A missing mTipsca falls back to the same layout as "ALL".
            detViewIds=R.layout.partitedouble_fragment;
        }
    }

    /**
     * Each listener writes its pair into the static limits before calling
     * UtilityClass.callPartiteDetRowFragment. Pairs are (lower, upper): All 0,-1; 30 0,30; 60
     * 30,60; 90 60,90; 00 90,-1.
     */
    public void gesButtonLimit() {
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitdown=0;
                mLimitup=-1;
                UtilityClass.callPartiteDetRowFragment(mContext, mCodcon, mTipcon, mDescon, mTipsca, mLimitdown, mLimitup,
                        mVisibleTopBtn, mDbase, detViewIds, mCodAge);
            }
        });
        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mLimitdown=0;
                mLimitup=30;
                UtilityClass.callPartiteDetRowFragment(mContext, mCodcon, mTipcon, mDescon, mTipsca, mLimitdown, mLimitup,
                        mVisibleTopBtn, mDbase, detViewIds,mCodAge);
            }
        });
        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitdown=30;
                mLimitup=60;
                UtilityClass.callPartiteDetRowFragment(mContext, mCodcon, mTipcon, mDescon, mTipsca, mLimitdown, mLimitup,
                        mVisibleTopBtn, mDbase, detViewIds,mCodAge);
            }
        });
        btn90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitdown=60;
                mLimitup=90;
                UtilityClass.callPartiteDetRowFragment(mContext, mCodcon, mTipcon, mDescon, mTipsca, mLimitdown, mLimitup,
                        mVisibleTopBtn, mDbase, detViewIds,mCodAge);
            }
        });
        btn00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This pair shares the upper value -1 with the All button. Only the lower value 90
                // tells the two apart in performRightClick.
                mLimitdown=90;
                mLimitup=-1;
                UtilityClass.callPartiteDetRowFragment(mContext, mCodcon, mTipcon, mDescon, mTipsca, mLimitdown, mLimitup,
                        mVisibleTopBtn, mDbase, detViewIds,mCodAge);
            }
        });
    }

    /**
     * The checks are independent if statements, and the five pairs set by the buttons each match
     * exactly one of them. For example, the pair 30,60 fails the first check and matches only
     * mLimitup == 60, so btn60 is clicked. That click rewrites the limits to the same 30,60, so
     * the later checks still fail. A pair that matches no check, such as 0,45, clicks nothing.
     */
    public void performRightClick() {
        //Simulo il click del pulsante in base a quello che arriva come limite
        if (mLimitdown == 0 && mLimitup == -1) {
            btnAll.performClick();
        }
        if (mLimitup == 30) {
            btn30.performClick();
        }
        if (mLimitup == 60) {
            btn60.performClick();
        }
        if (mLimitup == 90) {
            btn90.performClick();
        }
        // For the pair 90,-1, the earlier checks fail (the lower value is not 0 and the upper
        // value is -1), so only btn00 fires.
        if (mLimitdown == 90) {
            btn00.performClick();
        }
    }
}
