/*
 * Lists fixed catalog groupings from a string-array resource and, on a tap, hands the chosen index
 * to UtilityClass to open the group-selection screen. newInstance keeps the codes and database
 * helper in static fields shared by every instance, and the click listener forwards them
 * unchanged. onCreateView builds the list, wires the click handler and turns system-bar insets
 * into top and bottom margins on the root view.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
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

public class CatalogoListGroupFragment extends Fragment  {
    private View mContentView;
    Context mContext;
    Resources mRes;
    ListView mCatalogGroupList;
    private String mFilter;
    Record mRec;
    static String mTipcon;
    static String mCodcon;
    static String mTipdoc;
    static DatabaseHelper mDbase;

    /**
     * Stores its values in static fields instead of an arguments bundle, so the last call decides
     * what any instance passes on when clicked.
     */
    public static CatalogoListGroupFragment newInstance(String tipcon, String codcon, String tipdoc,
                                                         DatabaseHelper ext_dbase) {
        CatalogoListGroupFragment myFragment = new CatalogoListGroupFragment();
        mDbase=ext_dbase;
        mTipdoc=tipdoc;
        mTipcon=tipcon;
        mCodcon=codcon;


        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container no view is inflated and no listener is attached.
        if (container == null) {
            return null;
        }

        mRes = getActivity().getResources();
        mContext = getActivity();

        // Inflate main layout
        mContentView = inflater.inflate(R.layout.catalogolistgroup_fragment, null);
        mRec = UtilityClass.getProfilePreferences(getActivity());

        mCatalogGroupList=mContentView.findViewById(R.id.CatalogoGroupList);

        // Entries are shown in array order through catalogolist_item, so each list position is the
        // index of its string in listArtgroup.
        ArrayAdapter adapter = new ArrayAdapter<String>(mContext,
                R.layout.catalogolist_item, mRes.getStringArray(R.array.listArtgroup));
        mCatalogGroupList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        mCatalogGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 if (position != 0){ // first entry opens no group selection
                    // The tapped position goes through as-is, so the order of entries in the array
                    // decides which grouping opens, with index 0 skipped as noted.
                    UtilityClass.callCatalogoListGroupSelFragment(mContext, mTipcon, mCodcon,
                            mTipdoc,  position, mDbase);
                }
            }
        });
        // Margins move the whole view clear of the status and navigation bars; returning CONSUMED
        // stops these insets from being dispatched further to child views.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsetsCompat) -> {
            // Apply the system bar insets as margins of the view.
            Insets statusBarInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());

            // The cast assumes the parent supplies MarginLayoutParams and throws
            // ClassCastException otherwise.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = statusBarInset.top;
            mlp.bottomMargin = statusBarInset.bottom;
            v.setLayoutParams(mlp);

            return WindowInsetsCompat.CONSUMED;
        });
        return mContentView;
    }


    public void setFilter(String filter) {
        mFilter = filter;
    }


}
