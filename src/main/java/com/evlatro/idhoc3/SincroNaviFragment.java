/*
 * Shows the synchronization menu: a one-entry list with the sync label, the title and back texts,
 * and home and back buttons. newInstance stores the title, back text, database helper and sender
 * in static fields, so the latest call sets them for every instance and they are not kept in the
 * fragment's arguments. Unless the sender is ProfiliFragment or null, onCreateView also opens the
 * sync detail fragment right away.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class SincroNaviFragment extends Fragment {

	static String mTitle, mBckText;
	Context mContext;
	boolean mCloseDetail = true;
	static DatabaseHelper mDbase;
	private View mContentView;
	Resources mRes;
	ListView mListSincro;
	private static String mSender = null;
	
	public SincroNaviFragment() {}
	
	public static SincroNaviFragment newInstance(String title, String bckText, DatabaseHelper dbase, String pSender) {
		
		SincroNaviFragment frag = new SincroNaviFragment();
		SincroNaviFragment.mTitle = title;
		SincroNaviFragment.mBckText = bckText;
		SincroNaviFragment.mDbase = dbase;
		SincroNaviFragment.mSender = pSender;
		return frag;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        if (container == null) {
            return null;
        }
        
        mContext = getActivity();
        mRes = getActivity().getResources();
        
        mContentView = inflater.inflate(R.layout.sincronavi_fragment, null);
        // Needs mContentView, so it can run only after inflation.
        gesTitleButton();
        
    	mListSincro=(ListView)mContentView.findViewById(R.id.SincronaviList);
    	
        UtilityClass.setTextGeneric(mContentView,R.id.BackBtn,"B",mBckText);
    	UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
    	
    	// The sender name is compared ignoring case.
    	if(mSender!= null && !mSender.equalsIgnoreCase("ProfiliFragment"))
    		UtilityClass.callSincroDetFragment(mContext, mDbase);
		
		UtilityClass.setParentCloseDetail(mContext, mCloseDetail);
        popolaListSincro();

		return mContentView;
	}
	
	public void popolaListSincro() {
    	// The list has a single item, shown in single-choice mode; no item click listener is set
    	// here.
    	String[] sincro = {mRes.getString(R.string.txNaviSincro)};
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item, sincro);
		
		mListSincro.setAdapter(listAdapter);
		mListSincro.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
	
	public void gesTitleButton() {
		UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
		UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
	}
}
