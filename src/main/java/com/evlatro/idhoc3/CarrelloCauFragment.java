/*
 * Lists the cart causal rows stored for one counterpart, identified by the code and type passed
 * in, and opens a detail fragment for a tapped row or a new-entry fragment from the add button.
 * newInstance puts the values in the arguments and sets the shared static helper. onCreate reads
 * the arguments back and ensures a helper exists. onCreateView inflates the layout, sets the bar
 * texts, wires the buttons and then queries. popolaCliforCarrello needs the context, the profile
 * record and the list view that onCreateView sets first, so it must not run before that method.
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
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.CarrelloCauCursorAdapter;

public class CarrelloCauFragment extends Fragment {
    private View mContentView;
    String mTitle;
    String mBckText;
    /**
     * Static, so every instance and each newInstance call share and overwrite this one helper.
     */
    static DatabaseHelper mDbase;
    String mTipdoc;
    static String mCodcau;
    String mCodcon;
    String mTipcon;
    ImageButton btnAdd;
    Context mContext;
    Resources mRes;
    Record mRec;
    /**
     * Passed to the back-button setup in gesTitleButton.
     */
    boolean mCloseDetail=true;
    String mCodnot;
    /**
     * Held as a field because the item-click listener reads the current row from it after the
     * query returns.
     */
    Cursor mCliforcarr;
    ListView mListCarr;

    public static CarrelloCauFragment newInstance(
            String TipCrt,
            String CodnumX,
            String Codnot,
            String Tipdoc,
            String Titolo,
            String TestoBottone,
            DatabaseHelper db) {
        // The values go into the fragment's arguments, so each instance keeps its own and gets
        // them back when recreated. The helper is shared by all instances.
        CarrelloCauFragment f = new CarrelloCauFragment();
        Bundle args = new Bundle();
        args.putString("title", Titolo);
        args.putString("back_text", TestoBottone);
        args.putString("tipdoc", Tipdoc);
        args.putString("codcon", CodnumX);
        args.putString("tipcon", TipCrt);
        args.putString("codnot", Codnot);
        f.setArguments(args);
        mDbase=db;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("back_text");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mCodnot = args.getString("codnot");
        }
        // A recreated process has no helper yet: open one on the same database.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Carica la vista del fragmento e restituiscimi
        if (container == null) {
            return null;
        }
        mContext=getActivity();
        // The profile record supplies the "_id" value that restricts the cart query to the current
        // profile.
        mRec= UtilityClass.getProfilePreferences(mContext);
        mRes=getActivity().getResources();
        mContentView= inflater.inflate(R.layout.carrello_fragment, null);
        mListCarr=(ListView)mContentView.findViewById(R.id.CarrelloList);
        btnAdd=(ImageButton)mContentView.findViewById(R.id.BtnCarrelloAdd);
        UtilityClass.setTextGeneric(mContentView,R.id.BackBtn,"B",mBckText);
        UtilityClass.setTextGeneric(mContentView,R.id.txTitleTopBar,"T",mCodcon);
        gesTitleButton();
        popolaCliforCarrello();
        // ************************************************************************
        //           BOTTONI   BOTTONI   BOTTONI   BOTTONI   BOTTONI
        // ************************************************************************
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityClass.callNewCarrelloFragment(mContext,mTipcon,mCodcon,"","L",mTitle,mBckText,mDbase);
            }
        });

        return mContentView;
    }


    public void gesTitleButton(){
        UtilityClass.gesHomeButton(mContentView,getActivity(),mDbase);
        UtilityClass.gesBackButton(mContentView,getActivity(),mCloseDetail);
    }

    /**
     * Can be called again to refresh: each call replaces the cursor and sets a new adapter on the
     * list.
     */
    public void popolaCliforCarrello(){
        // Closing the earlier cursor before replacing it keeps repeated refreshes from leaving
        // cursors open.
        if (mCliforcarr != null) {
            mCliforcarr.close();
        }

        // itprofilo is aliased to _id because Android cursor adapters need a column of that name;
        // CARRDESCRI joins code and description in SQL, so code "A1" with description "Sales"
        // shows as "A1 - Sales".
        mCliforcarr =mDbase.execQuery(mDbase.getArtCarrTable(),
                new String[]{"itprofilo as _id,accodcau",
                        "acactive",
                        "acactgen",
                        "acdescau",
                        "acdescri",
                        "accodcau|| ' - ' ||acdescau as CARRDESCRI"},
                "accodcon =? AND actipcon =?",
                new String[]{mCodcon,mTipcon},
                "itprofilo,accodcau,acdescau,acdescri,acactive,acactgen,CARRDESCRI",
                null,
                "accodcau,acdescau",mRec.get("_id"));

        CarrelloCauCursorAdapter myOp=new CarrelloCauCursorAdapter(mContext,mCliforcarr);
        mListCarr.setAdapter(myOp);
        mListCarr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions match cursor rows one for one, so moving there makes the
                // getString calls read the tapped row's description, code and causal description.
                mCliforcarr.moveToPosition(position);
                UtilityClass.callCarrelloDetFragment(mContext,mTipcon,mCodcon,mCliforcarr.getString(mCliforcarr.getColumnIndex("acdescri")),"",mCliforcarr.getString(mCliforcarr.getColumnIndex("accodcau")),mCliforcarr.getString(mCliforcarr.getColumnIndex("acdescau")),mTitle,mBckText,mDbase);
            }});
        myOp.notifyDataSetChanged();
    }


}
