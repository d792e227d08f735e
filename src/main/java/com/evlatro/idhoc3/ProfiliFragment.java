/*
 * Shows the profiles stored in a database table as a single-choice list, and lets the user delete
 * the selected profile after a confirmation dialog or open a dialog to add a new one. newInstance
 * stores the title, back text and database helper in static fields, and onCreateView reads them
 * when it builds the view. onCreateView then wires the top and bottom bar buttons and fills the
 * list. A tap on a list row stores that row's _id in mIdselected, which the delete handler reads.
 * The add dialog's child fragment calls popolaListProfili back so the list is refreshed, and each
 * refresh swaps in a new cursor and closes the previous one.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.ProfiliCursorAdapter;
import com.evlatro.idhoc3.interfaces.ProfiliTable;
import com.evlatro.idhoc3.profile.ProfileFragmentDetail;

public class ProfiliFragment extends Fragment {

    ListView mListProfili;
    ProfiliCursorAdapter profiliAdapter;
    /**
     * Passed to the back-button setup and to the parent through UtilityClass; nothing shown here
     * changes it from true.
     */
    boolean mCloseDetail = true;
    Context mContext;
    Resources mRes;
    private View mContentView;

    /**
     * These static fields are shared by every instance, so each newInstance call overwrites the
     * values seen by fragments that already exist.
     */
    static String mTitle;
    static String mBckText;
    static DatabaseHelper mDbase;

    ImageButton btnDelete;
    ImageButton btnAdd;
    /**
     * Cursor currently bound to the list; popolaListProfili replaces it and closes the previous
     * one, and the item click handler reads rows from it by position.
     */
    Cursor mProfili;
    /**
     * Holds the _id of the tapped row as a string; it stays null until a row is tapped and is set
     * back to null after a deletion, and the delete button checks it.
     */
    String mIdselected;
    private String mProfileName;

    public ProfiliFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into static fields rather than into a Bundle, so the fragment carries no
     * arguments of its own.
     */
    public static ProfiliFragment newInstance(String title, String backText,DatabaseHelper database) {
        ProfiliFragment fragment = new ProfiliFragment();

        mTitle=title;
        mBckText=backText;
        mDbase=database;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if(container==null) return null;

        // This point is reached only when a container exists; without one, no view is inflated and
        // no buttons or list are set up.
        mContext=getActivity();
        mRes=(getActivity()).getResources();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mContentView = inflater.inflate(R.layout.profili_fragment, container, false);

        mListProfili=(ListView)mContentView.findViewById(R.id.ProfiliList);
        mListProfili.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        UtilityClass.setTextGeneric(mContentView,R.id.BackBtn,"B",mBckText);
        UtilityClass.setTextGeneric(mContentView,R.id.txTitleTopBar,"T",mTitle);

        gesTitleButton();
        gesBotbarButton();
        popolaListProfili();

        UtilityClass.setParentCloseDetail(mContext,mCloseDetail);
        return mContentView;
    }

    public void gesTitleButton(){
        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);
    }

    public void gesBotbarButton(){

        btnDelete=(ImageButton) mContentView.findViewById(R.id.BtnProfiliDelete);
        btnAdd=(ImageButton) mContentView.findViewById(R.id.BtnProfiliAdd);

        // Gestisce pulsanti su bottom bar.
        //
        btnDelete.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                // Reset before the lookup, so that if the selected row no longer exists the dialog
                // title and the later name comparison use this blank value instead of a stale
                // name.
                mProfileName="";
                if (mIdselected!=null) {
                    Cursor c = mDbase.execQuery(mDbase.getProfiliTable(), ProfiliTable.COLUMNS,
                            "_id=?", new String[]{mIdselected},
                            null, null, null, null);

                    // If the query finds no row, mProfileName keeps its reset value; the cursor is
                    // closed in either case.
                    if (c.moveToFirst()){
                        mProfileName=c.getString(c.getColumnIndex("profilename"));
                    }
                    c.close();


                    // The dialog title is the confirmation string, a space, and then the profile
                    // name.
                    new AlertDialog.Builder(mContext)
                            .setTitle(mRes.getString(R.string.txTitle_conferma_eliminazione_profilo)+" "+mProfileName)
                            .setMessage(mRes.getString(R.string.txMsg_conferma_eliminazione_profilo))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // The open detail is closed before the row is deleted.
                                    UtilityClass.callCloseDetail(mContext);

                                    mDbase.delete(mDbase.getProfiliTable(), "_id=?",
                                            new String[]{mIdselected},null);

                                    // After the table row is removed, the same id is passed to
                                    // UtilityClass.callDeleteProfilo.
                                    UtilityClass.callDeleteProfilo(mContext,mDbase,mIdselected);

                                    // The list is rebuilt right after the delete, so the removed
                                    // profile disappears while the dialog is still closing.
                                    popolaListProfili();
                                    // The comparison ignores case. For example, deleting "Sede"
                                    // while the stored profilename preference is "sede" clears
                                    // both the top bar title and that preference.
                                    if (mProfileName.equalsIgnoreCase(UtilityClass.getPreferenceSel(mContext,"profilename"))){
                                        ((main_activity)mContext).setTopBarTitle("");
                                        UtilityClass.setPreference(mContext,"profilename","");
                                    }
                                    // Clearing the selection means a second press on delete shows
                                    // the no-selection alert instead of acting on a removed id.
                                    mIdselected = null;
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked cancel so do nothing */
                                }
                            })
                            .show();

                }
                else {
                    // With nothing selected, only a plain alert with an OK button is shown.
                    new AlertDialog.Builder(mContext)
                            .setTitle(mRes.getString(android.R.string.dialog_alert_title))
                            .setMessage(mRes.getString(R.string.txMsg_conferma_eliminazione_profilo_no_select))
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }});

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Creates a dialog host with a fixed title, this class's name as the caller, and a
                // single Save button label.
                FragmentVisualizer dataEntry = FragmentVisualizer.newInstance(0, 0,
                        "INSERIMENTO PROFILO", "ProfiliFragment",
                        new String[]{mContext.getString(R.string.txSave)}, null);

                // The child receives the id returned by UtilityClass.getMaxIdprofilo, together
                // with the mode "new".
                ProfileFragmentDetail child = ProfileFragmentDetail.newInstance(
                        UtilityClass.getMaxIdprofilo(mContext, mDbase), "new", mDbase);
                // When the child calls back, the list is rebuilt so that a newly saved profile
                // appears.
                child.setCallback(ProfiliFragment.this::popolaListProfili);

                if (dataEntry != null && child != null) {

                    // The dialog is shown first and the child fragment is attached to it
                    // afterwards.
                    dataEntry.show(((main_activity)mContext).getSupportFragmentManager().beginTransaction(),
                            "FragmentVisualizer");

                    dataEntry.setChildFragment(child);

                    // The portrait_only resource chooses the size: when true, the dialog is 100 by
                    // 95 percent; otherwise it is 75 by 85 percent.
                    if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                        dataEntry.setDialogPercentageDimensions(100.0, 95.0);
                    }else{
                        dataEntry.setDialogPercentageDimensions(75.0, 85.0);
                    }

                }
            }
        });

    }
    public void setIdSelected(String id){
        mIdselected=id;
    }
    /**
     * Queries every profile row ordered by _id and binds the result to the list through a new
     * adapter.
     */
    public void popolaListProfili(){
        Cursor oldProfili = mProfili;
        mProfili=mDbase.execQuery(mDbase.getProfiliTable(),ProfiliTable.COLUMNS,null,null,
                null,null,"_id",null);

        profiliAdapter =
                new ProfiliCursorAdapter(mContext, mProfili);
        mListProfili.setAdapter(profiliAdapter);
        // The old cursor is closed only after the new adapter has been set, so the list is never
        // bound to a closed cursor.
        if (oldProfili != null && oldProfili != mProfili) oldProfili.close();
        profiliAdapter.notifyDataSetChanged();

        // The listener is registered again on every refresh. It reads from mProfili, the same
        // cursor the adapter uses, so list positions match cursor rows.
        mListProfili.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                mProfili.moveToPosition(position);
                setIdSelected(mProfili.getString(mProfili.getColumnIndex("_id")));
                // Opens the detail for the tapped profile through UtilityClass, passing the id
                // that was just stored.
                UtilityClass.callDetailProfiloFragment(mContext,mDbase,mIdselected,null);
            }
        });

    }
}
