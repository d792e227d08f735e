/*
 * Lists article group choices and opens either the article screen or a group selection screen for
 * the row the user picks. newInstance writes the document and contact parameters to static fields,
 * and puts the title and back title in the arguments bundle, which onCreate copies into instance
 * fields. onCreateView fills the list from the listArtgroup string array, trimmed for one
 * customkey value. The click handler forwards the static parameters plus a group index to
 * UtilityClass. Rows index DeslistArtgroup for their description, so the two arrays must stay
 * aligned.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArtGroupFragment extends Fragment {
	
	/**
	 * These fields are shared by all instances and overwritten by every newInstance call. The
	 * click handler reads them at the moment of the click.
	 */
	static String mTitle;
	static String mBckText;
	static DatabaseHelper mDbase;
	static String mCatdoc;
	static String mTipdoc;
	static String mCodcon;
	static String mTipcon;
	static String mFlveac;
	static String mCodnot;
	
	Context mContext;
	Cursor mClifor;
	Record mRec;
	Resources mRes;
	ListView mListGroupArt;
	private View mContentView;
	boolean mCloseDetail = true;
	
	/**
	 * Instance copies restored from the arguments bundle in onCreate, unlike the static fields.
	 */
	private String title;
	private String backTitle;
	
	public static ArtGroupFragment newInstance(String flveac, String tipcon, String codcon, String codnot, String catdoc, String tipdoc, String title, String backTitle, DatabaseHelper dhb){
		ArtGroupFragment t = new ArtGroupFragment();
		Bundle b = new Bundle();

		mTitle = title;
		mBckText = backTitle;
		mDbase = dhb;
		mCatdoc = catdoc;
		mTipdoc = tipdoc;
		mCodcon = codcon;
		mTipcon = tipcon;
		mFlveac = flveac;
		mCodnot = codnot;
		
		b.putString("title", title);
		b.putString("back_title", backTitle);
		
		t.setArguments(b);
		
		return t;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
   
            Bundle args = getArguments();
   
            if (args != null) {
                    title = args.getString("title");
                    backTitle = args.getString("back_title");
            }
   
    }
	
	 @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         if (container == null) {
             // Currently in a layout without a container, so no reason to create our view.
             return null;
         }
         
         mContext = getActivity();
         mRec = UtilityClass.getProfilePreferences(mContext);
 		 mRes = getActivity().getResources();
        
         mContentView  = inflater.inflate(R.layout.artgroup_fragment, container, false);
        
 		// Read once here and captured by the click handler. It may be null, and both checks allow
 		// for that.
 		String customkey = UtilityClass.getPreferenceSel(mContext, "customkey");

		UtilityClass.setTextGeneric(mContentView,R.id.BackBtn, "B", backTitle);
		UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", title);
		
		gesTitleButton();

        mListGroupArt = mContentView.findViewById(R.id.ArtGroupList);

		final ArrayAdapter<String> adapter;

        // With customkey "montg" the array is copied into a mutable list. If it has exactly 5
        // entries the fifth is removed, leaving 4 rows. Any other size is shown unchanged.
        if (customkey != null && customkey.equalsIgnoreCase("montg")) {
            List<String> listArtgroup = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.listArtgroup)));
            if (listArtgroup.size() == 5) {
                listArtgroup.remove(4);
            }
            adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, listArtgroup);
        } else {
            adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mRes.getStringArray(R.array.listArtgroup));
        }

		mListGroupArt.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		mListGroupArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
			    
			    // Row 0 always opens the article list directly, with the four optional arguments
			    // left null and this fragment's title passed along.
			    if (pos == 0) {

                    UtilityClass.callArticoliFragment(mContext,mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc, null, null,null, null, "Articoli", title, mDbase);

				} else {

					// With customkey "emsib" every row past the first maps to group 1, so row 3
					// gives index 1. Otherwise the index equals the row, so row 3 reads
					// DeslistArtgroup[3].
					int pos_adj;
                    if (customkey != null && customkey.equalsIgnoreCase("emsib"))
				        pos_adj = 1;
                    else
                        pos_adj = pos;

                    UtilityClass.callArticoliGroupselFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc, pos_adj, mRes.getStringArray(R.array.DeslistArtgroup)[pos_adj], title, 0, null, mDbase);
				}
			}
		});

		// Applies the system bar top and bottom insets as margins on the root view and consumes
		// them, so children receive none.
		ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			layoutParams.topMargin = systemBars.top;
			layoutParams.bottomMargin = systemBars.bottom;
			v.setLayoutParams(layoutParams);
			return WindowInsetsCompat.CONSUMED;
		});

		return mContentView;

    }
	
	public void gesTitleButton(){
		UtilityClass.gesHomeButton(mContentView, getActivity(),mDbase);
		UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);
	}
}
