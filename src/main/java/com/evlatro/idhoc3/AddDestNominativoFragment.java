/*
 * Shows a dialog for entering one delivery address of a contact and hands the result to the
 * fragment tagged "AddNominativoFragment", which then stores it. newInstance puts its arguments in
 * static fields, and onCreateDialog reads them to build a bottom-anchored window with text fields,
 * a type spinner and a nation spinner. Each spinner listener keeps its choice in a field: the
 * address type in mTipdest and the nation code in mCodnaz. On save, addFieldDestinazione copies
 * those fields and the typed text into a Record, which is passed to the parent fragment before any
 * follow-up call on it. setNations must run before the edit-mode nation preselection, because the
 * preselection reads the adapter that setNations builds.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.nation.NationDB;
import com.evlatro.idhoc3.nation.NationModel;

import java.sql.SQLException;
import java.util.List;

public class AddDestNominativoFragment extends DialogFragment {
    EditText edCodice,edDescri,edIndiri,edCap,edLocali,edProvin,edTelefo,edNazion,edStato;
    EditText edNumcel,edEmail,edPerson;

    private View mContentView;
    Spinner spnTipDest,spnNazioneDest;
    Button btnUndo, btnSave;
    AddNominativoFragment mFrag;
    String mCodnaz;
    Context mContext;
    Resources mRes;
    Cursor mNaz;
    ListView  mListNazioni;
    Cursor mNazioniCursor;
    String[] mFromNaz = { "NADESCRI" };
    int[] mToNaz = { R.id.txSimpleItemList };
    View mDialogNazioni;
    /**
     * Static, so every instance of this dialog uses the helper from the latest newInstance call.
     */
    static DatabaseHelper mDbase;
    PopupWindow mPopup;
    Button btnCloseNazioni;
    /**
     * These statics are shared by all instances; each newInstance call replaces the values that
     * any open dialog reads on save.
     */
    static String mTipnom,mCodnom,mTipopen,mTipdest;
    static int mCodice;
    static boolean mClosable,mSavetodb,mCloseorigin,mCallsecond;
    Record mDestinazione,mRec;
    SimpleCursorAdapter mNazAdapter;
    private EditText etPec;
    private LinearLayout pecContainer;
    private String cloudVersion;
    private MobiSpinnerAdapter mobiSpinnerAdapter;
    /**
     * PEC value shown in its field on open; stored statically like the other arguments.
     */
    private static String pecNom;


    /**
     * Returns a dialog with no arguments Bundle; everything it needs is written into the static
     * fields above, so the last call's values win.
     */
    public static AddDestNominativoFragment newInstance(String tipnom,String codnom,String tipopen,String tipdest,int codice
            ,boolean dialogclose,boolean savetodb,boolean closeorigin,boolean callsecond,DatabaseHelper dbase, String pec) {
        AddDestNominativoFragment dialog = new AddDestNominativoFragment();
        mTipnom=tipnom;
        mCodnom=codnom;
        mTipopen=tipopen;
        mDbase=dbase;
        mCodice=codice;
        mClosable=dialogclose;
        mTipdest=tipdest;
        mSavetodb=savetodb;
        mCloseorigin=closeorigin;
        mCallsecond=callsecond;
        pecNom = pec;

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (container == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sized to the display in pixels: on a 1080x1920 screen the window is 1060 wide and 1920
        // tall, anchored at the bottom.
        int WIDTH,HEIGHT;
        DisplayMetrics metrics= new DisplayMetrics();
        this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WIDTH    = metrics.widthPixels;
        HEIGHT   = metrics.heightPixels;
        final Dialog dialog = new Dialog(this.getActivity(), R.style.NewDocTheme );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(WIDTH-20, HEIGHT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext=this.getActivity();
        mRes=mContext.getResources();
        mRec= UtilityClass.getProfilePreferences(mContext);
        /* instantiate the view */
        LinearLayout mLayout = (LinearLayout)((main_activity)mContext).findViewById(R.id.destnominativi_dialog_layout);
        LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView =inflater.inflate(R.layout.adddestnominativo_dialog, mLayout);
        edCodice=(EditText)mContentView.findViewById(R.id.edNominativoDestCodice);
        // The code comes from the codice argument and is only displayed, never edited.
        edCodice.setFocusable(false);
        edDescri=(EditText)mContentView.findViewById(R.id.edNominativoDestDescri);
        edIndiri=(EditText)mContentView.findViewById(R.id.edNominativoDestIndiri);
        edCap=(EditText)mContentView.findViewById(R.id.edNominativoDestCap);
        edLocali=(EditText)mContentView.findViewById(R.id.edNominativoDestLocali);
        edProvin=(EditText)mContentView.findViewById(R.id.edNominativoDestProvincia);
        edTelefo=(EditText)mContentView.findViewById(R.id.edNominativoDestTelefono);
        edEmail=(EditText)mContentView.findViewById(R.id.edNominativoDestEmail);
        edPerson=(EditText)mContentView.findViewById(R.id.edNominativoDestPersona);
        spnTipDest=(Spinner)mContentView.findViewById(R.id.spnNominativoDestTipo);
        spnNazioneDest=(Spinner)mContentView.findViewById(R.id.edNominativoDestiNazione);
        btnUndo = (Button)mContentView.findViewById(R.id.BtnActUndo);
        btnSave = (Button)mContentView.findViewById(R.id.BtnActEditSave);
        // Parsed with Double.parseDouble below, so it must be empty, null or numeric.
        cloudVersion = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);

        pecContainer = (LinearLayout)mContentView.findViewById(R.id.pec_container);
        etPec = (EditText)mContentView.findViewById(R.id.pec_value);

        // The version preference is compared as a number: "300.003" passes and "300.002" does not.
        // Below that version the PEC is not saved, so its field is hidden.
        if (pecContainer != null) {
            pecContainer.setVisibility(cloudVersion != null && !cloudVersion.isEmpty() && Double.parseDouble(cloudVersion) >= 300.003 ? View.VISIBLE : View.GONE);
        }

        // INVISIBLE, not GONE, so the save button keeps its place in the layout.
        if (!mClosable) {
            btnUndo.setVisibility(View.INVISIBLE );
        }
        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When savetodb was passed true, this click does nothing.
                if (!mSavetodb) {
                    addFieldDestinazione();
                    // If no fragment with this tag exists, the record is built but not delivered
                    // anywhere.
                    mFrag=(AddNominativoFragment)((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("AddNominativoFragment");
                    if (mFrag!=null){
                        // The record is handed over first, so a follow-up dialog or the write
                        // below sees the new address.
                        mFrag.setRecordDestinazione(mTipdest,mDestinazione);
                        if (mCallsecond)
                            mFrag.callDialogSede(mTipdest);
                        if (mCloseorigin){
                            mFrag.writeToDb();
                        }
                    }
                }
            }
        });
        // Shown as a plain decimal string, e.g. 3 becomes "3"; the same string goes into ddcoddes.
        edCodice.setText(String.valueOf(mCodice));

        if (etPec != null) {
            etPec.setText(pecNom == null ? "" : pecNom);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_1, mRes.getStringArray(R.array.TipdestNomi));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A type passed in is fixed: "CO" selects position 0 and "FA" position 1, in any letter
        // case; any other value leaves the default position shown while mTipdest keeps the value
        // passed in.
        if (mTipdest!=null && !mTipdest.equalsIgnoreCase("")){
            spnTipDest.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (mTipdest.equalsIgnoreCase("CO"))
                spnTipDest.setSelection(0);
            if (mTipdest.equalsIgnoreCase("FA"))
                spnTipDest.setSelection(1);
            spnTipDest.setEnabled(false);
        }
        else {
            spnTipDest.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // With no type passed in, the selection writes mTipdest; positions other than 0 and 1
            // leave it unchanged.
            spnTipDest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    switch (position){
                        case 0: mTipdest="CO";
                            break;
                        case 1: mTipdest="FA";
                            break;
                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }


        // Must come before the preselection below, which reads mobiSpinnerAdapter built here.
        setNations();
        setFilters();
        // "E" means the nation spinner is preselected from mCodnaz; it is skipped while mCodnaz is
        // null.
        if (mTipopen!=null && mTipopen.equalsIgnoreCase("E")){
            if (mCodnaz!=null && spnNazioneDest!=null){
                try {
                    NationModel nation = NationDB.INSTANCE.getNation(mDbase, UtilityClass.getIDProfilo(mContext), mCodnaz);

                    // A nation not found keeps position 0.
                    int selNation = 0;
                    if (nation != null)
                        selNation = mobiSpinnerAdapter.getPosition(nation);

                    spnNazioneDest.setSelection(selNation);

                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }
        dialog.setContentView(mContentView);

        return dialog;
    }
    /**
     * Aliases the code column to _id, the key column cursor adapters require, and the description
     * to NADESCRI to match mFromNaz; rows are limited to the current profile and sorted by
     * description.
     */
    public Cursor getDatiNazioni(){
        return mDbase.execQuery(mDbase.getNazioniTable(),
                new String[]{"nacodnaz as _id","nadesnaz as NADESCRI,*"},"itprofilo =?",new String []{mRec.get("_id")},null,null, "nadesnaz",mRec.get("_id"));
    }
    /**
     * Builds a new Record on each call, so a repeated save never keeps keys from the previous one.
     * The nation code is whatever the spinner last selected and is null if no selection event has
     * fired.
     */
    public void addFieldDestinazione(){
        mDestinazione=new Record();
        mDestinazione.put("ddcodice",mCodnom);
        mDestinazione.put("ddcoddes",String.valueOf(mCodice));
        mDestinazione.put("ddtiprif",mTipdest);
        // Contact type is always "N" for records built here.
        mDestinazione.put("ddtipcon","N");
        mDestinazione.put("notipnom",mTipnom);
        mDestinazione.put("ddnomdes",edDescri.getText().toString());
        mDestinazione.put("ddindiri",edIndiri.getText().toString());
        mDestinazione.put("dd___cap",edCap.getText().toString());
        mDestinazione.put("ddlocali",edLocali.getText().toString());
        mDestinazione.put("ddprovin",edProvin.getText().toString());
        mDestinazione.put("ddcodnaz",mCodnaz);
        mDestinazione.put("ddtelefo",edTelefo.getText().toString());
        mDestinazione.put("dd_email",edEmail.getText().toString());

        // Same version test as the field's visibility, so dn___pec is present only when the field
        // was shown.
        if (cloudVersion != null && !cloudVersion.isEmpty() && Double.parseDouble(cloudVersion) >= 300.003){
            if(etPec != null){
                mDestinazione.put("dn___pec",etPec.getText().toString());
            }
        }
    }
    /**
     * Each field gets its own filter array; text beyond a limit is cut as it is typed, e.g. "ABC"
     * in the province field keeps "AB".
     */
    public void setFilters(){
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(40);
        edDescri.setFilters(filters);
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(35);
        edIndiri.setFilters(filters);
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(30);
        edLocali.setFilters(filters);
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(9);
        edCap.setFilters(filters);
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(2);
        edProvin.setFilters(filters);
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(18);
        edTelefo.setFilters(filters);
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(254);
        edEmail.setFilters(filters);

    }

    /**
     * If loading the nations throws, the adapter stays null and the spinner is given no items.
     */
    public void setNations() {
        try {
            List<NationModel> nationsList = NationDB.INSTANCE.getAllNations(mDbase, UtilityClass.getIDProfilo(mContext), true);
            mobiSpinnerAdapter = new MobiSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, nationsList);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (spnNazioneDest != null) {
            spnNazioneDest.setAdapter(mobiSpinnerAdapter);
            spnNazioneDest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Takes the item from the spinner itself rather than indexing the list by
                    // position; a null item leaves mCodnaz unchanged.
                    NationModel selectedNation  = (NationModel) adapterView.getSelectedItem() ;
                    if (selectedNation != null) {
                        mCodnaz = selectedNation.getNacodnaz();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

    }


}
