/*
 * Shows the distinct values of one article grouping, picked by the static mPosition (1 to 4), as a
 * list of descriptions. newInstance keeps its inputs in static fields shared by all instances, so
 * onCreateView relies on the latest call. popolaLista queries the article table for the chosen
 * code and description columns, binds the cursor to a SimpleCursorAdapter and sets a click
 * listener. Only in case 1 does a tap run a second query for the matching articles and open the
 * grid fragment with that cursor. The group cursor is closed in onDestroyView.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.Fragment;

public class CatalogoListGroupSelFragment extends Fragment {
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
     * Selects the branch in popolaLista; any value outside 1 to 4 leaves the list without an
     * adapter and mGroupSel null.
     */
    static int mPosition;
    String mSql;
    /**
     * Owned by this fragment while its view exists and closed when the view is destroyed.
     */
    Cursor mGroupSel;
    /**
     * Replaced on each case-1 tap, with the previous one closed first; the most recent one stays
     * open after being handed to the grid fragment.
     */
    Cursor mArticoliSel;

    public static CatalogoListGroupSelFragment newInstance(String tipcon, String codcon, String tipdoc,int position,
                                                              DatabaseHelper ext_dbase) {
        CatalogoListGroupSelFragment myFragment = new CatalogoListGroupSelFragment();
        mDbase = ext_dbase;
        mTipdoc = tipdoc;
        mTipcon = tipcon;
        mCodcon = codcon;
        mPosition=position;

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container, popolaLista never runs, so no cursor is opened.
        if (container == null) {
            return null;
        }

        mContext = getActivity();

        // Inflate main layout
        mContentView = inflater.inflate(R.layout.catalogogroupsel_fragment, null);
        // mRec and mCatalogGroupList must both be set before popolaLista runs, because every
        // branch reads mRec for the query and binds the list.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = getActivity().getResources();

        mCatalogGroupList = mContentView.findViewById(R.id.CatalogoGroupList);
        popolaLista();
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null when mPosition matched no case, so the check avoids a NullPointerException.
        if (mGroupSel != null) {
            mGroupSel.close();
        }
    }

    public void popolaLista() {

        switch (mPosition) {

            case 1:
                // The code column is aliased to _id because a CursorAdapter needs a column named
                // _id; the same code is also selected under its own name so the click handler can
                // read it.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[]{"arcodmar as _id ", "madescri", "arcodmar",},
                        null, null, "arcodmar,madescri", null, "madescri", mRec.get("_id"));

                SimpleCursorAdapter updaterMarca = new SimpleCursorAdapter(mContext,
                        R.layout.simple_list_item, mGroupSel, new String[]{"madescri"},
                        new int[]{R.id.txSimpleItemList}, 0);
                // The adapter maps only madescri into txSimpleItemList, so each row shows the
                // description and not the code.
                mCatalogGroupList.setAdapter(updaterMarca);
                updaterMarca.notifyDataSetChanged();

                mCatalogGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list is bound directly to this cursor, so the row position equals
                        // the cursor row; moving there makes getString read the tapped group's
                        // code.
                        mGroupSel.moveToPosition(position);

                        // sqlEscapeString wraps the value in single quotes and doubles any quote
                        // inside it, so a code like A'B becomes 'A''B' in the WHERE clause.
                        mSql = "Select cacodice as _id,* from art_icol WHERE arcodmar = " +
                                DatabaseUtils.sqlEscapeString(mGroupSel.getString(mGroupSel.getColumnIndex("arcodmar")));
                        // Closing before reassigning keeps repeated taps from leaving the earlier
                        // article cursors open.
                        if (mArticoliSel != null) {
                            mArticoliSel.close();
                        }
                        mArticoliSel = mDbase.execQuery(mSql);
                        // The grid fragment keeps this cursor in its own static field, so the
                        // cursor has to stay open here.
                        UtilityClass.callCatalogoDetGridFragment(mContext, mTipcon, mCodcon,
                                mTipdoc, mPosition, mArticoliSel, mDbase);
                    }
                });
                break;
            case 2:
                // Same pattern as case 1, using the arcodfam and fadescri columns.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[]{"arcodfam as _id ", "fadescri", "arcodfam",},
                        null, null, "arcodfam,fadescri", null, "fadescri", mRec.get("_id"));

                SimpleCursorAdapter updaterFamarticoli = new SimpleCursorAdapter(mContext,
                        R.layout.simple_list_item, mGroupSel, new String[]{"fadescri"},
                        new int[]{R.id.txSimpleItemList}, 0);
                mCatalogGroupList.setAdapter(updaterFamarticoli);
                updaterFamarticoli.notifyDataSetChanged();

                mCatalogGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mGroupSel.moveToPosition(position);

                    }
                });
                break;
            case 3:
                // Same pattern, using the argrumer and gmdescri columns.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[]{"argrumer as _id ", "gmdescri", "argrumer",},
                        null, null, "argrumer,gmdescri", null, "gmdescri", mRec.get("_id"));

                SimpleCursorAdapter updaterGruppoMerceol = new SimpleCursorAdapter(mContext,
                        R.layout.simple_list_item, mGroupSel, new String[]{"gmdescri"},
                        new int[]{R.id.txSimpleItemList}, 0);
                mCatalogGroupList.setAdapter(updaterGruppoMerceol);
                updaterGruppoMerceol.notifyDataSetChanged();

                mCatalogGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mGroupSel.moveToPosition(position);
                    }
                });
                break;
            case 4:
                // Same pattern, using the arcatomo and omdescri columns.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[]{"arcatomo as _id ", "omdescri", "arcatomo",},
                        null, null, "arcatomo,omdescri", null, "omdescri", mRec.get("_id"));
                SimpleCursorAdapter updaterCategfiscemerc = new SimpleCursorAdapter(mContext,
                        R.layout.simple_list_item, mGroupSel, new String[]{"omdescri"},
                        new int[]{R.id.txSimpleItemList}, 0);
                mCatalogGroupList.setAdapter(updaterCategfiscemerc);
                updaterCategfiscemerc.notifyDataSetChanged();

                mCatalogGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mGroupSel.moveToPosition(position);
                    }
                });
                break;


            // No query runs and no adapter is set, so the list stays empty.
            default:


                break;
        }

    }


}
