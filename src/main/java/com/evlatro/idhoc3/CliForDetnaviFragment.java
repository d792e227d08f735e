/*
 * Menu screen for a single counterpart whose type code mTipcon is matched against C and F, with
 * buttons for documents, files, statistics and cart. newInstance puts the string values into the
 * arguments bundle, which onCreateView reads back, while the database helper sits in a static
 * field shared by all instances. onCreateView inflates the layout, sets the title and back text,
 * wires the home and back buttons, stores the close-detail flag and then calls checkModulesForMenu
 * and gesButton. checkModulesForMenu chooses which buttons are shown and which background each
 * gets from the active modules, and gesButton attaches handlers that pass the stored codes to
 * UtilityClass launchers.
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
import android.widget.ListView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.cloud_files.CloudFilesView;

public class CliForDetnaviFragment extends Fragment {
    private View mContentView;
    Record mRec;
    Context mContext;
    Resources mRes;
    ListView mListClifor;
    Cursor mClifor;
    Button btnDocumenti;
    Button btnStatistiche;
    Button btnCarrello;
    Button btnFiles;
    /**
     * Never changed in this class; it is passed to the back button handler and saved as the parent
     * close-detail preference, both with the value true.
     */
    boolean mCloseDetail = true;
    String mCodcon;
    String mTipcon;
    String mFlveac;
    String mCatdoc;
    String mTipdoc;
    String mTitle;
    String mBckText;
    static DatabaseHelper mDbase;
    String mCodnot;


    /**
     * The string arguments are kept in each instance's arguments bundle; the database helper is
     * kept in a static field shared by all instances.
     */
    public static CliForDetnaviFragment newInstance(String sFlveac, String sTipcon, String sCodcon,
                                                    String sCodnot, String sCatdoc, String sTipdoc,
                                                    String sTitle, String sBckText,
                                                    DatabaseHelper ext_dbase) {
        CliForDetnaviFragment myFragment = new CliForDetnaviFragment();

        Bundle args = new Bundle();
        args.putString("title", sTitle);
        args.putString("bcktext", sBckText);
        mDbase   =ext_dbase;
        args.putString("catdoc", sCatdoc);
        args.putString("tipdoc", sTipdoc);
        args.putString("codcon", sCodcon);
        args.putString("tipcon", sTipcon);
        args.putString("flveac", sFlveac);
        args.putString("codnot", sCodnot);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and no buttons are wired.
        if (container == null) {
            return null;
        }
        Bundle args = getArguments();
        // If the fragment was created without arguments, every string stays null, and the file and
        // statistics handlers would then throw a NullPointerException when they call
        // equalsIgnoreCase on mTipcon.
        if (args != null) {
            mTitle   = args.getString("title");
            mBckText = args.getString("bcktext");
            mCatdoc  = args.getString("catdoc");
            mTipdoc  = args.getString("tipdoc");
            mCodcon  = args.getString("codcon");
            mTipcon  = args.getString("tipcon");
            mFlveac  = args.getString("flveac");
            mCodnot  = args.getString("codnot");
        }
        mContext = getActivity();
        // Must be loaded before checkModulesForMenu, which reads the _id of this record to look up
        // active modules.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = getActivity().getResources();
        // Inflate main layout
        mContentView = inflater.inflate(R.layout.clifordetnavi_fragment, null);


        // The buttons are looked up before checkModulesForMenu and gesButton, which both use them.
        btnDocumenti = mContentView.findViewById(R.id.BtnDetnaviDocumenti);
        btnFiles = mContentView.findViewById(R.id.BtnDetnaviCloudfiles);
        btnStatistiche = mContentView.findViewById(R.id.BtnDetnaviStatistiche);
        btnCarrello = mContentView.findViewById(R.id.BtnDetnaviCarrello);

        // -- txTitleTopBar e btnBack setting title ---

        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);

        gesTitleButton();  // -- btnBack and btnHome

        // -- save preferences  for Close detail or not ---
        UtilityClass.setParentCloseDetail(mContext, mCloseDetail);


        // Visibility and backgrounds are decided before the handlers are attached; gesButton
        // attaches a listener to every button whether or not it is shown.
        checkModulesForMenu();

        gesButton();


        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsetsCompat) -> {
            // Apply the system bar insets as margins of the view.
            Insets statusBarInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = statusBarInset.top;
            mlp.bottomMargin = statusBarInset.bottom;
            v.setLayoutParams(mlp);

            return WindowInsetsCompat.CONSUMED;
        });
        return mContentView;
    }

    /**
     * Delegates both top-bar buttons to UtilityClass, which receives the host activity, the helper
     * for the home button and the close-detail flag for the back button.
     */
    public void gesTitleButton() {

        // ---Call new Home Activity --
        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        //-- Call new Detail activity, decide new detailview layout and fragment
        UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
    }


    /**
     * Each handler reads the fields when the button is clicked, so the values come from the
     * arguments loaded in onCreateView.
     */
    public void gesButton() {

        btnDocumenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Along with mTitle, the text currently in this view's top bar is passed on as
                // read at click time.
                UtilityClass.callSelectCicloDocFragment(mContext,
                        mFlveac,
                        mTipcon,
                        mCodcon,
                        "",
                        mCodnot,
                        mCatdoc,
                        mTipdoc,
                        mTitle,
                        UtilityClass.getTitleText(mContentView),
                        mDbase);
            }
        });

        btnFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // C opens the cloud file view and F opens the file list; any other type code does
                // nothing on this button.
                if (mTipcon.equalsIgnoreCase("C")) {
                    // The call goes through Companion because callCloudFilesView is declared on a
                    // Kotlin companion object, and the view starts at the REMOTE_DIRECTORY level.
                    CloudFilesView.Companion.callCloudFilesView(
                            mContext,
                            CloudFilesView.Levels.REMOTE_DIRECTORY,
                            UtilityClass.TIPFILECLIFOR,
                            mCodcon,
                            mTipcon,
                            "",
                            mDbase,null);

                }
                if (mTipcon.equalsIgnoreCase("F")) {
                    UtilityClass.callFilelistFragment(mContext,
                            mCodnot,
                            UtilityClass.TIPFILECLIFOR,
                            mCodcon,
                            mTipcon,
                            "",
                            UtilityClass.TITLEFILEFORNI,
                            mTitle,
                            mDbase);

                }

            }
        });
        btnStatistiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -- called on clifor

                String tipstat = "";
                // tipstat stays empty when mTipcon is neither C nor F, and the empty value is
                // still passed to the statistics launcher.
                if (mTipcon.equalsIgnoreCase("C")) {
                    tipstat= UtilityClass.TIPSTATSSINGCLI;
                }
                if (mTipcon.equalsIgnoreCase("F")) {
                    tipstat= UtilityClass.TIPSTATSSINGFOR;
                }

                UtilityClass.callStatisticheFragment(getActivity(),
                          mCodcon,
                          mTipcon,
                            "",
                          mCodnot,
                          tipstat,
                        "Statistiche",
                          UtilityClass.getTitleText(mContentView),
                          mDbase);
            }
        });

        btnCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the documents button, this passes mBckText as stored and not the live
                // top-bar text.
                UtilityClass.callCarrelloCauFragment(mContext,
                          mTipcon,
                          mCodcon,
                          mCodnot,
                        "",
                        mTitle,
                        mBckText,
                         mDbase);
            }
        });
    }

    /**
     * Buttons are handled in the fixed order documents, files, statistics, cart, and bmenuattivo
     * records whether an earlier one is already shown. A button that is first gets
     * btntop_selector, one with no later active module gets btnbot_selector, and one that is both
     * gets btnsing_selector. For example, with only cloud and statistics active, documents is
     * skipped, files is first and keeps btntop_selector because statistics is active, and
     * statistics is not first and insdoc is inactive, so it gets btnbot_selector.
     */
    public void checkModulesForMenu() {


        Record mrecModacc;

        // Every module check below compares a value from this record against MODULEACTIVEYES or
        // MODULEACTIVENO while ignoring case.
        mrecModacc = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

        boolean bmenuattivo = false;

        //----------- gestisco la visibilità/colori di tutti i pulsanti del Menu input -------

        if (mrecModacc.get(UtilityClass.KEYMODVENDITE).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ||
                mrecModacc.get(UtilityClass.KEYMODACQUISTI).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ||
                mrecModacc.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ) {
            btnDocumenti.setVisibility(View.VISIBLE);
            // Documents is always first when shown, so it gets the single-button background only
            // when none of the later modules is active.
            if (mrecModacc.get(UtilityClass.KEYMODCLOUD).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) &&
                    mrecModacc.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) &&
                    mrecModacc.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ) {
                btnDocumenti.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            }
            bmenuattivo=true;
        }



        //------------------- Modulo cloud ---------------------//

        if(mrecModacc.get(UtilityClass.KEYMODCLOUD).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            btnFiles.setVisibility(View.VISIBLE);
            if (! bmenuattivo) {  // il primo attivo
                // Top background by default, replaced by the single one when neither statistics
                // nor insdoc follow.
                btnFiles.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                if (mrecModacc.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ) {
                    if (mrecModacc.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ) {
                        btnFiles.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
                    }
                }
                bmenuattivo=true;
            } else {  // non il primo attivo
                // Files becomes the bottom button only when neither statistics nor insdoc would
                // come after it.
                if (mrecModacc.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ) {
                    if (mrecModacc.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ) {
                        btnFiles.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
                    }
                }
            }
        }

        //---------------------------- Modulo statistiche ---------------------------------//

        if(mrecModacc.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            btnStatistiche.setVisibility(View.VISIBLE);
            if (! bmenuattivo) {  // il primo attivo
                btnStatistiche.setBackground(mRes.getDrawable(R.drawable.btntop_selector));
                // Statistics is followed only by the insdoc button, so that module alone decides
                // between top and single here.
                if (mrecModacc.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ) {
                    btnStatistiche.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
                }
                bmenuattivo=true;
            } else {  // non il primo attivo
                if (mrecModacc.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ) {
                    btnStatistiche.setBackground(mRes.getDrawable(R.drawable.btnbot_selector));
                }
            }
        }

        //----------------------- Modulo carrello ---------------------------//

        if(mrecModacc.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){

            // The cart button comes last, so when no earlier button is shown it is the only one
            // and gets the single background.
            if (! bmenuattivo) {  // il primo attivo
                btnCarrello.setBackground(mRes.getDrawable(R.drawable.btnsing_selector));
            }
        }


    }
}
