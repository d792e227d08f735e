package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;

@SuppressWarnings("ALL")
public class CarrelloFragment extends Fragment  {

    Resources mRes;
    static String mTitle;
    static String mBckText;
    static DatabaseHelper mDbase;
    Context mContext;
    private View mContentView;
    Record mRec=null;
    static String mTipdoc;
    static String mCodcau;
    boolean mCloseDetail = true;
    static String mCodnot;
    ListView mListCarr;
    Cursor mCliforcarr;
    static String mTipcon;
    static String mCodcon;

    ImageButton btnAdd;

    public CarrelloFragment() {
        // Mandatory empty constructor for fragment manager to recreate fragment (e.g. upon screen orientation changes).
    }

    /**
     * Writes static fields shared by every instance; the latest call wins.
     */
    public static CarrelloFragment newInstance(String pAtipcon, String pAcodcon,
                                               String pAcodnot,String pTipdoc,String pTitle,String pBckText,DatabaseHelper pDbase)  {
        CarrelloFragment pFragment = new CarrelloFragment();
        mTitle = pTitle;
        mBckText =pBckText;
        mDbase = pDbase;
        mTipdoc=pTipdoc;
        mCodcon=pAcodcon;
        mTipcon=pAtipcon;
        mCodnot=pAcodnot;


        return pFragment;
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState) {
      
        // Inflate the layout for this fragment


        if (pContainer == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }
        mContext = getActivity();

        // Leggo il record con le informazioni lettoriali utente
        mRec = UtilityClass.getProfilePreferences(mContext);

        // Load resources
        mRes = getActivity().getResources();

        mContentView = pInflater.inflate(R.layout.carrello_fragment, null);

        mListCarr= (ListView) mContentView.findViewById(R.id.CarrelloList);
        btnAdd = (ImageButton) mContentView.findViewById(R.id.BtnCarrelloAdd);

        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn,"B",mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar,"T",mTitle);

        gesTitleButton();

        popolaCliforCarrello();

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Display the new cart fragment
                UtilityClass.callNewCarrelloFragment(mContext, "", "", "", "L", mTitle, mBckText, mDbase);
            }

        });

        // INVISIBLE rather than GONE keeps the button's space in the layout, but the hidden button
        // gets no taps.
        btnAdd.setVisibility(View.INVISIBLE);

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCliforcarr != null) {
            mCliforcarr.close();
            mCliforcarr = null;
        }
    }


    public void gesTitleButton() {
        // Gestione Pulsante Home

        UtilityClass.gesHomeButton(mContentView,getActivity(),mDbase);
        // Gestione Pulsante Back

        UtilityClass.gesBackButton(mContentView,getActivity(),mCloseDetail);
    }



    /**
     * CarrelloDetFragment.refreshFragment also calls this after an activation or delete. It needs
     * the views created in onCreateView.
     */
    public void popolaCliforCarrello() {

        // Grouping yields one row per profile, account, type and label. _id is the profile id, so
        // every row shares it. For example, accodcon "C01" with acdescri "Alfa" gives CARRDESCRI
        // "C01 - Alfa". A NULL acdescri makes the label NULL.
        Cursor pOldCursor = mCliforcarr;
        mCliforcarr = mDbase.execQuery(mDbase.getArtCarrTable(),
                new String[] {
                        "itprofilo as _id,accodcon",
                        "actipcon",
                        "accodcon|| ' - ' ||acdescri as CARRDESCRI",
                },
                "itprofilo =?",
                new String[]{mRec.get("_id")},
                "itprofilo,accodcon,actipcon,CARRDESCRI", null, "acdescri,accodcon",mRec.get("_id"));

        // Ora proviamo a settare il DataSource con un SimpleCursorAdapter
        SimpleCursorAdapter fwAdapter = new SimpleCursorAdapter(mContext, R.layout.carrlist_item, mCliforcarr,
                new String[] {
                        "CARRDESCRI",
                },
                new int[]{R.id.txCarrlistDesItemList,
                }, 0);

        mListCarr.setAdapter(fwAdapter);
        if (pOldCursor != null && pOldCursor != mCliforcarr) pOldCursor.close();
        fwAdapter.notifyDataSetChanged();

        // The listener reads the field, so after a reload it uses the new cursor.
        mListCarr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are selected by position, because every row has the same _id.
                mCliforcarr.moveToPosition(position);

                UtilityClass.callCarrelloCauFragment(getActivity(),
                        mCliforcarr.getString(mCliforcarr.getColumnIndex("actipcon")),
                        mCliforcarr.getString(mCliforcarr.getColumnIndex("accodcon")),
                        "",
                        "",
                        "Carrello",
                        UtilityClass.getTitleText(mContentView),
                        mDbase);
            }

        });



    }
}
