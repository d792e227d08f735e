/*
 * Shows the twenty customf0–customf9 and customl0–customl9 columns of one row of the clifor table
 * in a detail view. newInstance stores the caller's values both in static fields and in the
 * argument Bundle. onCreateView reads the Bundle back, inflates the layout and sets the title from
 * mCodcon and mDescon. It then queries the row matching mTipcon and mCodcon through getAltridati,
 * copies the first row into the matching TextViews and closes the cursor. The database helper is
 * kept only in a static field, so newInstance must have run in the same process before
 * onCreateView.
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

public class DetcliforAltridatiFragment extends Fragment {
	
	Context mContext;
	/**
	 * These are static, so every instance shares them, and whichever of newInstance or
	 * onCreateView ran last sets the values.
	 */
	static String mTitle;
	static String mBckText;
	
	static String mCatdoc;	
	static String mTipdoc;
	static String mCodcon;
	static String mDescon;
	static String mTipcon;
	static String mFlveac;
	static String mCodnot;
	static String mCacodice;
	static String mDesart;
	
	Cursor mAltridati;
	
	private View mContentView;
	Resources mRes;

	Button btnClose;
	TextView txTitle;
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

	/**
	 * Set only by newInstance and never put in the Bundle; getAltridati dereferences it, so it
	 * must be non-null by the time onCreateView runs.
	 */
	static DatabaseHelper mDbase;
	/**
	 * Profile preferences loaded in onCreateView; their "_id" entry is handed to execQuery by
	 * getAltridati.
	 */
	Record mRec;

	/**
	 * Writes each value into the static fields and also into the argument Bundle under plain keys;
	 * the Bundle copy is what onCreateView reads back, so the keys must match the ones used there.
	 */
	public static DetcliforAltridatiFragment newInstance(String flveac, String tipcon, String codcon, String descon, String codnot, String catdoc, String tipdoc, String title, String bcktxt, DatabaseHelper db)
	{
    	DetcliforAltridatiFragment f = new DetcliforAltridatiFragment();
        mTitle = title;
        mBckText = bcktxt;
        mDbase = db;
        mCatdoc = catdoc;
        mTipdoc = tipdoc;
        mCodcon = codcon;
        mDescon = descon;
        mTipcon = tipcon;
        mFlveac = flveac;
        mCodnot = codnot;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("bcktxt", bcktxt);
        args.putString("catdoc", catdoc);
        args.putString("tipdoc", tipdoc);
        args.putString("codcon", codcon);
        args.putString("descon", descon);
        args.putString("tipcon", tipcon);
        args.putString("flveac", flveac);
        args.putString("codnot", codnot);
        f.setArguments(args);
        return f;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is built and no query
        // runs.
        if (container == null) {
            return null;
        }    
    	
    	Bundle args = getArguments();
    	// Overwrites the statics from this fragment's own Bundle, so a fragment rebuilt by the
    	// framework shows its own arguments rather than whatever the last newInstance call left
    	// behind.
    	if (args != null) {
    		mTitle = args.getString("title");
    		mBckText = args.getString("bcktxt");
    		mCatdoc = args.getString("catdoc");
    		mTipdoc = args.getString("tipdoc");
    		mCodcon = args.getString("codcon");
    		mDescon = args.getString("descon");
    		mTipcon = args.getString("tipcon");
    		mFlveac = args.getString("flveac");
    		mCodnot = args.getString("codnot");
    	}
    	
    	mContext = getActivity();
    	// Must be loaded before getAltridati runs, because the query reads mRec.
    	mRec = UtilityClass.getProfilePreferences(mContext);
    	mRes = getActivity().getResources();
		
		mContentView =  inflater.inflate(R.layout.detcliforaltridati_fragment, null);
		
		mAltridati = getAltridati();
		
        txTitle = (TextView) mContentView.findViewById(R.id.txAltridatiDetTitle);
        
        // Fills the txAltriclifortitle format string with mCodcon as the first argument and
        // mDescon as the second.
        txTitle.setText(getString(R.string.txAltriclifortitle, mCodcon, mDescon));
        
        txCustomF0 = (TextView) mContentView.findViewById(R.id.txCustomF0);
        txCustomF1 = (TextView) mContentView.findViewById(R.id.txCustomF1);
        txCustomF2 = (TextView) mContentView.findViewById(R.id.txCustomF2);
        txCustomF3 = (TextView) mContentView.findViewById(R.id.txCustomF3);
        txCustomF4 = (TextView) mContentView.findViewById(R.id.txCustomF4);
        txCustomF5 = (TextView) mContentView.findViewById(R.id.txCustomF5);
        txCustomF6 = (TextView) mContentView.findViewById(R.id.txCustomF6);
        txCustomF7 = (TextView) mContentView.findViewById(R.id.txCustomF7);
        txCustomF8 = (TextView) mContentView.findViewById(R.id.txCustomF8);
        txCustomF9 = (TextView) mContentView.findViewById(R.id.txCustomF9);
	       
        txCustomL0 = (TextView) mContentView.findViewById(R.id.txCustomL0);
        txCustomL1 = (TextView) mContentView.findViewById(R.id.txCustomL1);
        txCustomL2 = (TextView) mContentView.findViewById(R.id.txCustomL2);
        txCustomL3 = (TextView) mContentView.findViewById(R.id.txCustomL3);
        txCustomL4 = (TextView) mContentView.findViewById(R.id.txCustomL4);
        txCustomL5 = (TextView) mContentView.findViewById(R.id.txCustomL5);
        txCustomL6 = (TextView) mContentView.findViewById(R.id.txCustomL6);
        txCustomL7 = (TextView) mContentView.findViewById(R.id.txCustomL7);
        txCustomL8 = (TextView) mContentView.findViewById(R.id.txCustomL8);
        txCustomL9 = (TextView) mContentView.findViewById(R.id.txCustomL9);
	       
        // moveToFirst is false on an empty result, which leaves every field with the text from the
        // layout; when several rows match, only the first one is shown.
        if (mAltridati.moveToFirst()) {
        	
        	// Each column is looked up by name, so these names must match the ones requested in
        	// getAltridati; for example the value of "customl3" goes to txCustomL3.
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
        // Closed as soon as the values are copied, since the TextViews keep their own text and the
        // cursor is not read again.
        mAltridati.close();
        
        return mContentView;

    }    
	
    /**
     * Selects the twenty custom columns from the table named by getCliforTable where antipcon
     * equals mTipcon and ancodice equals mCodcon, both bound through the ? placeholders. The three
     * nulls and the profile "_id" value are passed to execQuery as they are. The caller owns the
     * returned cursor and must close it.
     */
    public Cursor getAltridati() {
    	
        return mDbase.execQuery(mDbase.getCliforTable(), new String[] {"customf0", "customf1","customf2","customf3", "customf4", "customf5","customf6","customf7", "customf8", "customf9", "customl0", "customl1", "customl2", "customl3", "customl4", "customl5", "customl6", "customl7", "customl8", "customl9"},"antipcon =? AND ancodice =?", new String[] {mTipcon, mCodcon}, null, null, null, mRec.get("_id"));
    }	
}
