package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.CarrelloDetlistCursorAdapter;

@SuppressWarnings("ALL")
public class CarrelloDetlistFragment extends Fragment  {

    Resources mRes;
    /**
     * Static, like the other fields newInstance sets; the latest call applies to all instances.
     */
    static String mTitle;
    static String mBckText;
    static DatabaseHelper mDbase;
    Context mContext;
    private View mContentView;
    Record mRec=null;

    static String mTipdoc;
    static String mTipcon;
    static String mDescon;
    static String mCodcon;
    static String mCodcau;
    static String mDescau;
    boolean mCloseDetail = true;
    static String mCodnot;


    ListView mDetlist;
    CarrelloDetlistCursorAdapter mAdapter;
    Cursor mDetcursor;


    public CarrelloDetlistFragment() {
        // Mandatory empty constructor for fragment manager to recreate fragment (e.g. upon screen orientation changes).
    }

    public static CarrelloDetlistFragment newInstance(String pAtipcon, String pAcodcon,String pAdescon,String pAcodnot,
                                                String  pCodcau,String pDescau,
                                                String pTitle,String pBckText,DatabaseHelper pDbase) {
        CarrelloDetlistFragment pFragment = new CarrelloDetlistFragment();
        mTitle = pTitle;
        mBckText =pBckText;
        mDbase = pDbase;
        mTipdoc=pCodcau;
        mCodcon=pAcodcon;
        mTipcon=pAtipcon;
        mCodnot=pAcodnot;
        mDescon=pAdescon;
        mDescau=pDescau;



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

        // Load resources
        mRes = getActivity().getResources();
        // Leggo il record con le informazioni lettoriali utente
        mRec = UtilityClass.getProfilePreferences(mContext);

        mContentView = pInflater.inflate(R.layout.carrellodetlist_fragment, null);



        mDetlist= (ListView) mContentView.findViewById(R.id.ListCarrello);

        // Leggo il dettaglio in funzione delle impostazioni
        popolaDettaglio();

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDetcursor != null) {
            mDetcursor.close();
            mDetcursor = null;
        }
    }


    /**
     * Needs onCreateView to have run, because mDetlist and mRec are set there. Each call builds a
     * new cursor and a new adapter.
     */
    public void popolaDettaglio() {

        Cursor oldCursor = mDetcursor;
        mDetcursor = getDettaglioCarrello();
        mAdapter = new CarrelloDetlistCursorAdapter(mContext, mDetcursor);
        mDetlist.setAdapter(mAdapter);
        if (oldCursor != null && oldCursor != mDetcursor) {
            oldCursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    public Cursor getDettaglioCarrello() {

        // The alias supplies the _id column that CursorAdapter requires, taken from accodice, and
        // "*" keeps every other column. Bind values follow the placeholders: code, type, causale.
        return mDbase.execQuery(mDbase.getArtCarrTable(),
                new String[] {
                        "accodice as _id,*",
                },
                "accodcon =? AND actipcon =? AND accodcau =?",
                new String[]{mCodcon, mTipcon,mTipdoc},
                null, null, null,mRec.get("_id"));
    }

}
