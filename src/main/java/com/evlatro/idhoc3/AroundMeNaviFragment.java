/*
 * Shows a single-choice list of contact categories and opens the map screen for the row the user
 * picks. newInstance stores its arguments in static fields that onCreateView and the click handler
 * read later, so the factory must be called before the view is built. onCreateView builds the list
 * from the active modules of the current profile: one row when the supplier module flag is not
 * "S", three rows when it is. A click turns the row position into a tipcon code and passes it,
 * with the current title text, to UtilityClass.callMapContainerFragment.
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
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class AroundMeNaviFragment extends Fragment {

	/**
	 * These fields are static, so every instance shares them and each newInstance call overwrites
	 * the values set by the one before.
	 */
	static String mTitle;
	static String mBckText;
	static DatabaseHelper mDbase;
	static String mCodnot;
	Context mContext;
	Cursor mClifor;
	Record mRec;
	Resources mRes;
	ListView mListAroundMe;
	private View mContentView;
	/**
	 * Passed to the parent close-detail setting and to the back button handler, and never changed
	 * in this class.
	 */
	boolean mCloseDetail = true;
	
	public static AroundMeNaviFragment newInstance(String codnot, String title, String backTitle, DatabaseHelper dhb){
		AroundMeNaviFragment m = new AroundMeNaviFragment();
		
		mTitle = title;
		mBckText = backTitle;
		mDbase = dhb;
		mCodnot = codnot;
		
		return m;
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
        
		mContentView = inflater.inflate(R.layout.aroundmenavi_fragment, null);

		mListAroundMe = (ListView)mContentView.findViewById(R.id.AroundMeList);
		mListAroundMe.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		UtilityClass.setTextGeneric(mContentView,R.id.BackBtn, "B", mBckText);
		UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
		
		gesTitleButton();
		UtilityClass.setParentCloseDetail(mContext, mCloseDetail);

		Record modulesMap = UtilityClass.getActiveModules(getActivity(), UtilityClass.getIDProfilo(mContext));

		// The comparison ignores case, so "s" also counts. This flag picks both the row set and
		// how the click handler maps positions to codes.
		boolean isSupplier = modulesMap.get(UtilityClass.KEYMODFORNI).equalsIgnoreCase("S");

		List<String> itemsList = new ArrayList<>();
		if (!isSupplier) {
			itemsList.add(mContext.getString(R.string.customer_label).toUpperCase());
		} else {
			itemsList.add(mContext.getString(R.string.entire_label).toUpperCase());
			itemsList.add(mContext.getString(R.string.customer_label).toUpperCase());
			itemsList.add(mContext.getString(R.string.supplier_label).toUpperCase());
		}

		final ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, itemsList);
		mListAroundMe.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		mListAroundMe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {

				String tipcon = "";
				// With the supplier module the rows are entire, customer and supplier, so position
				// 0 keeps the empty code, 1 gives "C" and 2 gives "F". Without it the only row is
				// customer, so position 0 gives "C".
				switch (pos) {
					case 0 : {
						if (!isSupplier) {
							tipcon = "C";
						}
						break;
					}
					case 1: {
						tipcon = "C";
						break;
					}
					case 2: {
						tipcon = "F";
						break;
					}
				}
                UtilityClass.callMapContainerFragment(getActivity(), tipcon, "Around Me", UtilityClass.getTitleText(mContentView), mDbase);
			}
		});

		// Turns the top and bottom system bar insets into margins on the root view and consumes
		// them, so child views receive no insets.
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
