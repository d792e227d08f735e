/*
 * Shows a grid of rows from a cursor supplied by the caller. newInstance writes its inputs into
 * static fields, so every instance shares them and the most recent call wins. onCreateView then
 * inflates the layout and binds that shared cursor to a GridImageAdapter.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.GridImageAdapter;

public class CatalogoDetGridFragment extends Fragment  {
    private View mContentView;
    Context mContext;
    Resources mRes;
    GridView mGridview;
    private String mFilter;
    Record mRec;
    static String mTipcon;
    static String mCodcon;
    static String mTipdoc;
    static DatabaseHelper mDbase;
    static int mPosition;
    static Cursor mArtsel;

    /**
     * Returns a bare fragment with no arguments bundle. A later call replaces the stored cursor,
     * codes and helper for any instance already on screen.
     */
    public static CatalogoDetGridFragment newInstance(String tipcon, String codcon, String tipdoc, int position,
                                                      Cursor current, DatabaseHelper ext_dbase) {
        CatalogoDetGridFragment myFragment = new CatalogoDetGridFragment();
        mDbase=ext_dbase;
        mTipdoc=tipdoc;
        mTipcon=tipcon;
        mCodcon=codcon;
        mPosition=position;
        mArtsel=current;
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent container there is nothing to attach to, so no view is built and none of
        // the fields below are set.
        if (container == null) {
            return null;
        }

        mRes = getActivity().getResources();
        mContext = getActivity();

        // Inflate main layout
        mContentView = inflater.inflate(R.layout.catalogodetgrid_fragment, null);
        mRec = UtilityClass.getProfilePreferences(getActivity());

        // getting view to gridview
        mGridview = mContentView.findViewById(R.id.gridview_catalogo);
        // The adapter reads the static cursor from the latest newInstance call, so that call must
        // come first; whatever cursor was stored, including null, goes to the adapter unchanged.
        mGridview.setAdapter(new GridImageAdapter(mContext, mArtsel));

        return mContentView;
    }
}
