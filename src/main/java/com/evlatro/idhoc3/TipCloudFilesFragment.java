/*
 * Offers two buttons that open the cloud file list, one for company files and one for personal
 * files. newInstance puts the title, back-button text and note code in the fragment arguments and
 * keeps the database helper in a static field. onCreateView reads the arguments back, sets the top
 * bar and wires the home button, the back button and the two choice buttons.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

/**
 * Scelta del tipo di file cloud da visualizzare:
 * aziendali o personali.
 */
public class TipCloudFilesFragment extends Fragment{

    private View mContentView;
    Context mContext;
    Resources mRes;
    /**
     * Static and set by newInstance, so it is shared by every instance and is not part of the
     * saved arguments.
     */
    static DatabaseHelper mDbase;
    String mTitle;
    String mBckText;
    String mCodnot;

    Record mRec;
    boolean mCloseDetail = true;

    Button btnAzi;
    Button btnPerso;

    public static TipCloudFilesFragment newInstance(String codnot,
                                                    String titleText,
                                                    String bckText,
                                                    DatabaseHelper dbase) {
        TipCloudFilesFragment fragment = new TipCloudFilesFragment();
        Bundle args = new Bundle();
        args.putString("title", titleText);
        args.putString("bckText", bckText);
        args.putString("codnot", codnot);
        fragment.setArguments(args);
        mDbase = dbase;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No view is created when there is no parent container.
        if (container == null) {
            return null;
        }
        mContext = this.getActivity();
        Bundle args = getArguments();
        // Arguments are kept with the fragment, so these values come back when the system
        // recreates it; without arguments the fields stay null.
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("bckText");
            mCodnot = args.getString("codnot");
        }
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = getActivity().getResources();
        mContentView = inflater.inflate(R.layout.tipcloudfiles_fragment, null);
        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
        gesTitleButton();
        gesButton();
        return mContentView;
    }

    public void gesTitleButton() {

        // Gestione pulsante per tornare alla home
        UtilityClass.gesHomeButton(mContentView,getActivity(), mDbase);

        // Gestione pulsante per tornare indietro
        UtilityClass.gesBackButton(mContentView,getActivity(), mCloseDetail);

    }

    /**
     * Both listeners call UtilityClass.callFilelistFragment with the same note code and this
     * screen's title. They differ only in the file-type constant (TIPFILEAZIENDA or TIPFILEPERSO)
     * and the localized title string, and the three empty strings are passed through unchanged.
     */
    public void gesButton() {
        btnAzi =  mContentView.findViewById(R.id.BtnCloudAzi);
        btnPerso = mContentView.findViewById(R.id.BtnCloudPerso);
        btnAzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityClass.callFilelistFragment(mContext,mCodnot,
                        UtilityClass.TIPFILEAZIENDA,"","","",
                        mRes.getString(R.string.tipcloudfiles_fragment_cloud_files_aziendali), mTitle, mDbase);

            }
        });
        btnPerso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityClass.callFilelistFragment(mContext,mCodnot,
                        UtilityClass.TIPFILEPERSO,"","","",
                        mRes.getString(R.string.tipcloudfiles_fragment_cloud_files_personali), mTitle, mDbase);

            }
        });
    }
}
