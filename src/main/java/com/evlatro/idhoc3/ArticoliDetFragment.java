/*
 * Hosts an article's detail screen: the registry fragment for one article code is placed in the
 * detdoc container, and a header offers back, home and an options popup. newInstance stores its
 * arguments in static fields shared by every instance, so the most recent call decides which
 * article each listener, download and refresh uses. The popup's choices dismiss it, call
 * UtilityClass.itDownload with the TIPODOWNIMAGE or TIPODOWNPDF type, or re-fetch the article with
 * updateDatiArticolo. That method's parser is given ArticolHandler, which swaps an
 * ArticoliAnagFragment into detdoc. The position field stops updateDatiArticolo from running again
 * until the refresh choice resets it.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.item.ItemRegistryFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ArticoliDetFragment extends Fragment {

    Context mContext;
    Record mRec;
    public Button btnBack;
    Button btnUndo, btnRefreshImage, btnRefreshScheda, btnRefresh;
    PopupWindow popup;
    public ImageButton btnOption;

    /**
     * Guard for updateDatiArticolo: 0 lets the next call run and 1 blocks it; only the refresh
     * choice sets it back to 0.
     */
    int position;

    private ExecuteParseHandler ArticolHandler;
    GenericXMLParser parser;

    public TextView txTitle;
    private View mContentView;
    View mPopup;

    /**
     * Static, so it survives re-creation of the fragment but is overwritten by each later
     * newInstance call.
     */
    static DatabaseHelper mDbase;

    /**
     * Passed to gesBackButton; nothing in this class changes it.
     */
    boolean mCloseDetail = true;

    public Button btnHome;

    /**
     * Static fields shared by all instances; listeners and the refresh read whatever the latest
     * newInstance call stored.
     */
    static String mCodcon, mTipcon, mFlveac, mCodnot, mCatdoc, mTipdoc, mCacodice;
    static String mBckText, mTitle;

    Resources mRes;
    Cursor mArticoli;

    ListView mListArt;

    public static ArticoliDetFragment newInstance(String flveac, String tipcon, String codcon, String codNot, String catdoc, String tipoDoc,
                                                  String cacodice, String title, String backTxt, DatabaseHelper db){
        // The fragment gets no arguments Bundle; everything it needs is read from the static
        // fields set below.
        ArticoliDetFragment f = new ArticoliDetFragment();
        mTitle = title;
        mBckText = backTxt;
        mDbase = db;
        mCatdoc = catdoc;
        mTipdoc = tipoDoc;
        mCodcon = codcon;
        mTipcon = tipcon;
        mFlveac = flveac;
        mCodnot = codNot;
        mCacodice = cacodice;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) return null;
        mContext = getActivity();
        // The profile supplies serverurl, utente, password, azienda and _id, which
        // updateDatiArticolo reads, and the Record passed to itDownload.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = getActivity().getResources();
        mContentView = inflater.inflate(R.layout.articolidet_fragment, null);

        // Must run before any refresh, so that the parser built in updateDatiArticolo receives a
        // non-null ArticolHandler.
        setHandlers();

        Button b = mContentView.findViewById(R.id.HomeBtn);
        // Home and back handling is wired only when the layout contains HomeBtn.
        if (b != null) {
            UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
            UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
        }

        txTitle = mContentView.findViewById(R.id.tx_articoli_det_title);
        if (txTitle != null) {
            txTitle.setText(mContext.getString(R.string.articolianag_fragment_content_description).toUpperCase());
        }
        btnBack = mContentView.findViewById(R.id.btn_articoli_det_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back calls callArticoliDetFragment360 with the current static article
                    // parameters.
                    UtilityClass.callArticoliDetFragment360(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc, mCacodice,
                            mTitle, mBckText, mDbase);
                }
            });
        }

        btnHome = mContentView.findViewById(R.id.HomeBtn);

        btnOption = mContentView.findViewById(R.id.BtnArticoliDetOption);
        if (btnOption != null) {
            btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String[] options = new String[]{
                            getActivity().getString(R.string.txDialoSincBtnundo),
                            mContext.getString(R.string.txDialogBtnRefreshImage),
                            mContext.getString(R.string.txDialogBtnRefreshScheda),
                            mContext.getString(R.string.txDialogBtnRefresh)
                    };

                    // Window coordinates of the option button and of the content view let
                    // createPopupDialog place the popup relative to both.
                    int[] location = new int[2];
                    Point clickPoint = new Point();
                    btnOption.getLocationInWindow(location);
                    clickPoint.x = location[0];
                    clickPoint.y = location[1];

                    int[] referenceViewLocation = new int[2];
                    mContentView.getLocationInWindow(referenceViewLocation);

                    // The anchor height includes UtilityClass.altezzaNavBar, so a 96-pixel button
                    // with a value of 48 is passed as 144 pixels tall.
                    popup = UtilityClass.createPopupDialog(
                            mContext,
                            options,
                            getActivity().getString(R.string.txDialogSincTitle),
                            mContentView,
                            referenceViewLocation,
                            new int[]{mContentView.getWidth(), mContentView.getHeight()},
                            location,
                            new int[]{btnOption.getWidth(), btnOption.getHeight() + UtilityClass.altezzaNavBar},
                            UtilityClass.PopupDirection.BottomRight
                    );

                    // A new popup is built on each press of the option button, so its four buttons
                    // are looked up and given listeners again each time.
                    mPopup = popup.getContentView();

                    btnUndo = mPopup.findViewById(R.id.BtnDialog1);
                    // Listener per popup buttons
                    btnUndo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });

                    btnRefreshImage = mPopup.findViewById(R.id.BtnDialog2);
                    btnRefreshImage.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            // Dismisses the popup first, then asks itDownload for the
                            // TIPODOWNIMAGE type for the current article code and profile.
                            UtilityClass.itDownload(mCacodice, mRec, mDbase, mContext, null, UtilityClass.TIPODOWNIMAGE);
                        }
                    }));

                    btnRefreshScheda = mPopup.findViewById(R.id.BtnDialog3);
                    btnRefreshScheda.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            // Same request with the TIPODOWNPDF type.
                            UtilityClass.itDownload(mCacodice, mRec, mDbase, mContext, null, UtilityClass.TIPODOWNPDF);
                        }
                    }));

                    btnRefresh = mPopup.findViewById(R.id.BtnDialog4);
                    btnRefresh.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            // Resetting position to 0 lets updateDatiArticolo pass its guard even
                            // after an earlier run.
                            position = 0;
                            updateDatiArticolo();
                        }
                    }));
                }
            });
        }
        // The registry fragment is shown as soon as the view is built, for the article code from
        // newInstance.
        refreshContent(mCacodice, mDbase, mContext);

        // System-bar insets become top and bottom margins and are consumed, as in the balance
        // detail screen.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (view, insets) -> {
            Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.topMargin = statusBar.top;
            mlp.bottomMargin = statusBar.bottom;
            view.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });
        return mContentView;
    }

    public void refreshContent(String codice, DatabaseHelper db, Context context){
        // Replaces whatever is in detdoc through the activity's fragment manager, tagging the
        // ItemRegistryFragment as ArticoliAnagFragment; the context must be a main_activity.
        ItemRegistryFragment fRegistry = ItemRegistryFragment.newInstance(codice, db);
        ((main_activity)context).getSupportFragmentManager().beginTransaction().replace(R.id.detdoc,
                fRegistry, "ArticoliAnagFragment").commit();
    }

    public void setHandlers() {
        // Callback given to the parser. Its exec ignores both arguments and replaces detdoc
        // through this fragment's child manager with a new ArticoliAnagFragment built from the
        // static fields, using slide animations for enter, exit, pop enter and pop exit.
        ArticolHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String a1, String a2) {
                ArticoliAnagFragment f = ArticoliAnagFragment.newInstance(mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc, mCacodice,
                        mTitle, mBckText, mDbase);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.detdoc, f, "ArticoliAnagFragment")
                        .commit();
            }
        };
    }

     public void updateDatiArticolo() {
         // Runs only when position is 0 and sets it to 1 straight away, so a second call with no
         // refresh choice in between does nothing.
         if(position==0) {
             position=1;
             try {
                 // Each query value is URL-encoded with UtilityClass.ENCODING_UP, so characters
                 // such as '&' or spaces in the credentials or article code cannot break the query
                 // string.
                 String url = mRec.get("serverurl") + "/servlet/getarticoli?" +
                         "Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                         "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
                         "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) +
                         "&CodArt=" + URLEncoder.encode(mCacodice, UtilityClass.ENCODING_UP);
                 // The parser gets ArticolHandler along with a title and a waiting message; parse
                 // receives the URL, the profile _id, the articoli table and a writable database.
                 parser = new GenericXMLParser(getActivity(), "DB", 2, false, true, ArticolHandler,
                         "Download Articoli", "Attendere download dati in corso...", null, null);
                 parser.parse(url, mRec.get("_id"), mContext, mDbase.getArticoliTable(), mDbase, mDbase.getWritableDatabase());

             } catch (UnsupportedEncodingException e) {
                 // On an encoding failure the stack trace is printed and position stays 1 until
                 // the refresh choice resets it.
                 e.printStackTrace();
             }

         }
    }
}
