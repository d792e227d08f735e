/*
 * Shows one stored profile as a read-only screen. newInstance puts the database helper and profile
 * id into static fields. onCreateView then builds the view, disables every input and calls
 * popolaDatiProfilo, which reads that profile's row into the fields. The switch and the settings
 * area reflect whether this profile is the active one. Changes go through a dialog opened by the
 * edit button rather than through this screen.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.interfaces.ProfiliTable;

public class DetailProfiloFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares the id and helper, and the most recent
     * newInstance call decides what any later view shows.
     */
    static String mIdprofilo;
    static DatabaseHelper mDbase;

    private View mContentView;
    Resources mRes;
    Record mRec;
    Context mContext;

    LinearLayout mSettingLayout;
    LinearLayout mMainLayout;

    Button btnEdit;
    Button btnUndo;
    SwitchCompat switchEnableProfile;
    EditText edNomeProf;
    EditText edServer;
    EditText edUtente;
    EditText edPassword;
    EditText edAzienda;
    EditText edEsercizio;
    EditText edAlfadoc;
    EditText edPathImg;
    EditText edPathAttach;

    /**
     * Must run before the fragment's view is created, since onCreateView, popolaDatiProfilo and
     * the edit handler all read the static fields it sets.
     */
    public static DetailProfiloFragment newInstance(DatabaseHelper mdb, String idprofilo) {
        DetailProfiloFragment fragment = new DetailProfiloFragment();

        mIdprofilo = idprofilo;
        mDbase = mdb;

        return fragment;
    }

    public DetailProfiloFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container no view is built, so no widget is looked up and
        // popolaDatiProfilo is never called.
        if (container == null) {
            return null;
        }

        this.mContext=getActivity();
        this.mRes = getActivity().getResources();
        this.mRec = UtilityClass.getProfilePreferences(mContext);

        mContentView = inflater.inflate(R.layout.profilo_dialog, container, false);
        mMainLayout = mContentView.findViewById(R.id.profilo_dialog_layout);
        mMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mSettingLayout = mContentView.findViewById(R.id.LayoutProfiliSettings);

        if (mContentView.findViewById(R.id.BackBtn) != null) {
            UtilityClass.gesBackButton(mContentView, getActivity(), true);
        }

        // Every profile field is disabled so the screen only displays data; editing happens in the
        // dialog opened by btnEdit.
        edNomeProf = mContentView.findViewById(R.id.edProfiloNome);
        edNomeProf.setEnabled(false);
        edServer = mContentView.findViewById(R.id.edProfiloServer);
        edServer.setEnabled(false);
        edUtente = mContentView.findViewById(R.id.edProfiloUtente);
        edUtente.setEnabled(false);
        edPassword = mContentView.findViewById(R.id.edProfiloPassword);
        edPassword.setEnabled(false);
        edAzienda = mContentView.findViewById(R.id.edProfiloAzienda);
        edAzienda.setEnabled(false);
        edEsercizio = mContentView.findViewById(R.id.edProfiloEsercizio);
        edEsercizio.setEnabled(false);
        edAlfadoc = mContentView.findViewById(R.id.edProfiloAlfadoc);
        edAlfadoc.setEnabled(false);
        edPathImg = mContentView.findViewById(R.id.edProfiloPathImage);
        edPathImg.setEnabled(false);
        edPathAttach = mContentView.findViewById(R.id.edProfiloPathAttach);
        edPathAttach.setEnabled(false);

        btnUndo = mContentView.findViewById(R.id.BtnActUndo);
        btnUndo.setVisibility(View.INVISIBLE);

        btnEdit = mContentView.findViewById(R.id.BtnActEditSave);
        btnEdit.setText(R.string.txBtnEdit);

        // Enabled but not clickable: the switch is drawn in its normal style as a status indicator
        // that the user cannot toggle here.
        switchEnableProfile = mContentView.findViewById(R.id.switchEnableProfile);
        switchEnableProfile.setEnabled(true);
        switchEnableProfile.setClickable(false);


        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static id and helper, so the dialog works on whichever profile
                // newInstance last set.
                UtilityClass.creaAddProfiliDialog(mContext, mIdprofilo, mDbase);
            }

        });

        // Called only after all widgets are looked up, because it writes straight into them.
        popolaDatiProfilo(mIdprofilo);

        return mContentView;
    }


    /**
     * Queries the profile table for the row whose _id equals idprofilo. If no row matches, the
     * fields keep their inflated text and the switch keeps its inflated state.
     */
    public void popolaDatiProfilo(String idprofilo) {
        Cursor details;
        details = mDbase.execQuery(mDbase.getProfiliTable(), ProfiliTable.COLUMNS,
                "_id=?", new String[]{idprofilo},
                null, null, null, null);

        if (details.moveToFirst()) {

            edNomeProf.setText(details.getString(details.getColumnIndex("profilename")));
            edServer.setText(details.getString(details.getColumnIndex("serverurl")));
            edUtente.setText(details.getString(details.getColumnIndex("utente")));
            edPassword.setText(details.getString(details.getColumnIndex("password")));
            edAzienda.setText(details.getString(details.getColumnIndex("azienda")));
            edEsercizio.setText(details.getString(details.getColumnIndex("esercizio")));
            edPathImg.setText(details.getString(details.getColumnIndex("imagepath")));
            edPathAttach.setText(details.getString(details.getColumnIndex("attachpath")));

            // The profile counts as active when its setted column is "S" (case ignored) or its
            // name matches the selected profilename preference. For example, a row with setted "N"
            // whose name equals that preference still checks the switch and shows the settings
            // layout.
            if (details.getString(details.getColumnIndex("setted")).equalsIgnoreCase("S") || details.getString(details.getColumnIndex("profilename")).equalsIgnoreCase(UtilityClass.getPreferenceSel(mContext, "profilename"))) {
                switchEnableProfile.setChecked(true);
                mSettingLayout.setVisibility(View.VISIBLE);
            } else {
                switchEnableProfile.setChecked(false);
            }
            // Read from preferences rather than from the row, under the key "alfadoc" plus the id;
            // for id "3" the key is "alfadoc3".
            edAlfadoc.setText(UtilityClass.getPreferenceSel(mContext, "alfadoc" + idprofilo));
        }

        // Checked after the row is read, so the settings layout gets a click handler when the
        // active-profile branch made it visible or when it was already visible from the layout.
        if (mSettingLayout.getVisibility() == View.VISIBLE) {
            mSettingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilityClass.callDetSettingFragment(mContext);
                }
            });
        }
        details.close();
    }
}
