/*
 * Lists the contacts for one counterpart code and type in a ListView. newInstance packs the keys
 * into the argument Bundle and sets the shared static DatabaseHelper, and onCreate reads them
 * back. onCreateView sets the title, finds the list, and then calls popolaContatti, which runs the
 * query and sets the adapter. The current cursor is held in mContatti so it can be closed when a
 * new one replaces it or when the view is destroyed.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.ContattiCursorAdapter;

@SuppressWarnings("unused")
public class ContattiFragment extends Fragment {
	Context mContext;

    ListView mListCon;

    Resources mRes;
    Record mRec;
    private View mContentView;

    /**
     * Cursor behind the list adapter; it must stay open while the adapter uses it.
     */
    Cursor mContatti;
    
    TextView txTitle;
    

    boolean mCloseDetail=true;
    
    String mFlveac;
    String mTipcon;
    String mCodcon;
    String mDescon;
    String mCodnot;
    String mCatdoc;
    String mTipdoc;
    String mTitle;
    String mBckText;
    /**
     * One helper for all instances; newInstance and onCreate both overwrite it.
     */
    static DatabaseHelper mDbase;
    
   public ContattiFragment(){}

  /**
   * Arguments go into the fragment's Bundle, so each instance keeps its own and gets them back
   * when re-created. The database helper is shared by all instances.
   */
  public static ContattiFragment newInstance(String flvEac, String mTip, String mCod, String mDes, String mNot, String mCat, String mDoc,String mTitle, String mBckText, DatabaseHelper mDbase) {
    	ContattiFragment frag = new ContattiFragment();
    	Bundle args = new Bundle();
    	args.putString("title", mTitle);
    	args.putString("back_text", mBckText);
    	// This replaces the helper used by every other instance of this class.
    	ContattiFragment.mDbase = mDbase;
        args.putString("catdoc", mCat);
        args.putString("tipdoc", mDoc);
        args.putString("codcon", mCod);
        args.putString("tipcon", mTip);
        args.putString("flveac", flvEac);
        args.putString("codnot", mNot);
        args.putString("descon", mDes);
        frag.setArguments(args);
    	return frag;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("back_text");
            mCatdoc = args.getString("catdoc");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mFlveac = args.getString("flveac");
            mCodnot = args.getString("codnot");
            mDescon = args.getString("descon");
        }
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }

   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        if (container == null) {
			// Without a parent container no view is built.
			return null;
		}

		mContext = getActivity();
    	
		mRes = getActivity().getResources();
        
		mRec =  UtilityClass.getProfilePreferences(mContext);

		
		mContentView = inflater.inflate(R.layout.contatti_fragment, null);
		
		txTitle = (TextView) mContentView.findViewById(R.id.txContattiTitle);
		txTitle.setText(getString(R.string.txContclifortitle,mCodcon,mDescon));

		// mListCon must be set before popolaContatti, which puts the adapter on it.
		mListCon = (ListView) mContentView.findViewById(R.id.ListContatti);

		popolaContatti();
		
        return mContentView;
    }




	public void popolaContatti() {		
    	
		Cursor oldContatti = mContatti;
		// The query exposes cprownum under the column name _id, keeps only rows matching both code
		// and type, and orders them by cprownum.
		mContatti = mDbase.execQuery(mDbase.getContattiTable(),
                new String[] {"cprownum as _id,*"},
                "cocodcon=? AND cotipcon =?",
                new String[]{mCodcon, mTipcon}, null, null, "cprownum",
                mRec.get("_id"));

		ContattiCursorAdapter adapter = new ContattiCursorAdapter(mContext,mContatti);
		mListCon.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The old cursor is closed only after the list has its new adapter, so the list never
		// points at a closed cursor; the identity check keeps the cursor just installed from being
		// closed.
		if (oldContatti != null && oldContatti != mContatti) {
			oldContatti.close();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Setting the field to null means a later popolaContatti finds no old cursor and does not
		// close this one a second time.
		if (mContatti != null) {
			mContatti.close();
			mContatti = null;
		}
	}

}
