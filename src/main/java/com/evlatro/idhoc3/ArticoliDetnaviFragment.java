/*
 * Shows a navigation panel for one article with buttons that open its documents, attached files or
 * statistics. newInstance stores its arguments in static fields, which onCreateView and the click
 * handlers read later. onCreateView inflates the layout, sets the back and title texts, wires the
 * home and back buttons, and tells the parent to close the detail. It then shows only the buttons
 * whose modules are active, styles them by their position, and attaches the click listeners and
 * the system-bar margins.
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

public class ArticoliDetnaviFragment extends Fragment {

    private View mContentView;
    Context mContext;
    Resources mRes; // risorse
    /**
     * Static, so every instance shares the helper, and each newInstance call replaces it.
     */
    static DatabaseHelper mDbase;
    Record mRec;
    Cursor mClifor;
    ListView mListClifor;
    Button btnDocumenti, btnFiles, btnStatistiche, btnCarrello;

    static String mTitle, mBckText;
    /**
     * These are static and set only by newInstance, so a later newInstance call changes what an
     * existing instance's listeners pass on.
     */
    static String mFlveac, mCodnot, mCodart, mCatdoc, mTipdoc;
    /**
     * Passed both to the parent switch and to the back button handler, so both get the same
     * setting.
     */
    boolean mCloseDetail = true;

    public ArticoliDetnaviFragment () { }  // costruttore

    /**
     * Must run before the fragment creates its view, because onCreateView reads the static fields
     * set here; the returned fragment carries no arguments bundle.
     */
    public static ArticoliDetnaviFragment newInstance ( String pflveac, String pcodnot, String pcodart, String pcatdoc,
                                                        String ptipdoc, String ptitle, String pbcktxt, DatabaseHelper pdbase ) {
        ArticoliDetnaviFragment currrFragment = new ArticoliDetnaviFragment();
        mTitle = ptitle ;
        mBckText = pbcktxt ;
        mDbase = pdbase ;
        // per modulo documenti
        mCatdoc = pcatdoc ;
        mTipdoc = ptipdoc ;
        mCodart = pcodart ;
        mFlveac = pflveac ;
        mCodnot = pcodnot ;
        return currrFragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and none of the setup below runs.
        if (container == null) {
            return null ;
        }

        mContext = getActivity();
        // The profile record must be loaded before checkModulesForMenu, which looks up active
        // modules by its "_id".
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = getActivity().getResources();

        // Inflated without a parent; the insets listener below casts the view's layout params to
        // MarginLayoutParams once the view is attached.
        mContentView = inflater.inflate(R.layout.articolidetnavi_fragment, null);
        btnDocumenti = (Button) mContentView.findViewById(R.id.BtnDetnaviDocumenti);
        btnFiles = (Button) mContentView.findViewById(R.id.BtnDetnaviCloudfiles);
        btnStatistiche = (Button) mContentView.findViewById(R.id.BtnDetnaviStatistiche);
        btnCarrello = (Button) mContentView.findViewById(R.id.BtnDetnaviCarrello);

        UtilityClass.setTextGeneric( mContentView, R.id.BackBtn, "B", mBckText );
        UtilityClass.setTextGeneric( mContentView, R.id.txTitleTopBar, "T", mTitle );

        // mettere pulsante backbutton
        gesTitleButton();

        // switch del parent
        UtilityClass.setParentCloseDetail(mContext, mCloseDetail );

        // togliere pulsanti rimanenti in base a modulo attivo
        checkModulesForMenu();

        // Listeners are attached to all four buttons whatever their visibility; a button left
        // hidden simply can't be tapped.
        gesButton();
        // margini per le system bar
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // The top and bottom margins take the status bar and navigation bar heights, e.g. 24
            // and 48, so content is not drawn under them; CONSUMED stops child views from applying
            // the same insets again.
            params.topMargin = systemBars.top;
            params.bottomMargin = systemBars.bottom;
            v.setLayoutParams(params);
            return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    public void gesTitleButton () {
        // metodi per home e backButton

        UtilityClass.gesHomeButton( mContentView, getActivity(), mDbase );
        UtilityClass.gesBackButton( mContentView, getActivity(), mCloseDetail );

    }

    // gestione pulsanti
    public void gesButton() {
        btnDocumenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is read from the title view at click time, which holds mTitle as set
                // in onCreateView.
                String ttl = UtilityClass.getTitleText(mContentView);

                UtilityClass.callSelectCicloDocFragment( mContext, mFlveac, "", "", mCodart, mCodnot,
                        mCatdoc, mTipdoc, mTitle, ttl , mDbase );
            }
        });

        btnFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the article file type and title constants, with the customer-related
                // arguments left empty.
                UtilityClass.callFilelistFragment(mContext, mCodnot, UtilityClass.TIPFILEARTICOLO,"","",
                                                    mCodart, UtilityClass.TITLEFILEARTICOLO, mTitle, mDbase );
            }
        });

        btnStatistiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chiamare fragment con statistiche solo articolo
                String ttl = UtilityClass.getTitleText(mContentView);
                // Uses the single-article statistics type, so only this article's figures are
                // requested.
                UtilityClass.callStatisticheFragment( getActivity(), "", "", mCodart, mCodnot, UtilityClass.TIPSTATSSINGART,
                        "Statistiche",ttl, mDbase ) ;
            }
        });

        btnCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mettere fragment con carrello
            }
        });

    }  // fine gesButton

    /**
     * nbutton counts the buttons made visible so far, in the fixed order documents, files,
     * statistics, cart. The first visible button gets the top style, or the single style when
     * nothing follows it, and a later one gets the bottom style when it is the last. Example: with
     * sales, purchases and insert-doc off and cloud and stats on, files is button 1 and gets the
     * top style, and stats is button 2 and gets the bottom style, since the cart is off.
     */
    public void checkModulesForMenu() {
        int nbutton = 0 ;
        Record rmod = UtilityClass.getActiveModules(mContext,mRec.get("_id")) ;
        // cartOff is true when the cart button will not appear, either because the insert-doc
        // module is off or because the device is portrait-only.
        boolean cartOff = rmod.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) ||
                mRes.getBoolean(R.bool.portrait_only) ;
        // Documents is always first when shown. It is switched to the single style only when
        // files, statistics and cart will all stay hidden; otherwise it keeps the layout's
        // background.
        if ( rmod.get(UtilityClass.KEYMODVENDITE).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ||
                rmod.get(UtilityClass.KEYMODACQUISTI).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ||
                 rmod.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ) {
            btnDocumenti.setVisibility(View.VISIBLE);
            nbutton++ ;
            if ( rmod.get(UtilityClass.KEYMODCLOUD).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) &&
                rmod.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) &&
                 cartOff ) {
                btnDocumenti.setBackground(mRes.getDrawable(R.drawable.btnsing_selector) ) ;
            }
        }

        if ( rmod.get(UtilityClass.KEYMODCLOUD).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ) {
            btnFiles.setVisibility(View.VISIBLE);
            nbutton++ ;
            if ( nbutton==1  ) {
                btnFiles.setBackground(mRes.getDrawable(R.drawable.btntop_selector) );
                if ( rmod.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) &&
                        cartOff ) {
                    btnFiles.setBackground(mRes.getDrawable(R.drawable.btnsing_selector) );
                }
            }
            else {
                if ( rmod.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVENO) &&  // controllare se diventa botton
                        cartOff ) {
                    btnFiles.setBackground(mRes.getDrawable(R.drawable.btnbot_selector) );
                }
            }
        }

        // With the cart still to follow, statistics keeps its current background as a middle
        // button; it gets the bottom style only when the cart is off.
        if ( rmod.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ) {
            btnStatistiche.setVisibility(View.VISIBLE);
            nbutton++ ;
            if (nbutton == 1  ) {
                btnStatistiche.setBackground(mRes.getDrawable(R.drawable.btntop_selector) );
                if ( cartOff ) {
                    btnStatistiche.setBackground(mRes.getDrawable(R.drawable.btnsing_selector) );
                }
            }
            else {
                if ( cartOff ) {
                    btnStatistiche.setBackground(mRes.getDrawable(R.drawable.btnbot_selector) );
                }
            }
        }

        // The cart is the last candidate and only shows on devices that are not portrait-only; its
        // background changes only when it is the only visible button.
        if ( rmod.get(UtilityClass.KEYMODINSDOC).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES) ) {
            // non visibile se solo portrait
            if ( mRes.getBoolean(R.bool.portrait_only) ) {
            }
            else {
                btnCarrello.setVisibility(View.VISIBLE);
                nbutton++ ;
                if ( nbutton==1  ) {
                    btnCarrello.setBackground(mRes.getDrawable(R.drawable.btnsing_selector) );
                }
            }
        }

    }

}
