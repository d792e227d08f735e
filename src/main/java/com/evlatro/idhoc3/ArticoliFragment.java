/*
 * Shows a searchable, sortable list of rows from the art_icol table for the current profile,
 * filtered by the values passed to newInstance and fetched in pages of fifty. newInstance stores
 * its arguments in static fields, then onCreateView wires the top-bar buttons and calls
 * popolaArticoli, which runs buildQuerySql on the shared DatabaseHelper and rebinds the ListView
 * to a fresh cursor. Popups anchored to the top-bar buttons write the search field, match type and
 * sort order into per-profile preferences, and buildQuerySql reads them back through mRec. The
 * search key, speech input, the load-more footer, each sort choice and both sync choices all end
 * in popolaArticoli. Tapping a row opens the detail fragment with that row's cacodice.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.ArticoliCursorAdapter;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.sync2.SyncManager2;

import java.util.ArrayList;
import java.util.Locale;

public class ArticoliFragment extends Fragment {

    /**
     * These fields are static, so every instance shares them and each newInstance call overwrites
     * them for all instances; a fragment rebuilt later with the default constructor still sees
     * whatever values the last newInstance left here.
     */
    static String mTipcon;
    static String mCodcon;
    static String mFlveac;
    static String mCatdoc;
    static String mTipdoc;
    static String mTitle, mBckText;
    /**
     * The shared DatabaseHelper used for the list query, for both sync runs and for the detail
     * fragments; while it is null, popolaArticoli leaves the list untouched.
     */
    static DatabaseHelper mDbase;
    static String mFamiglia;
    static String mMarchio;
    static String mGrumer;
    static String mCatomo;
    static String mCodnot;

    /**
     * Holds only the most recently created popup; the inner button listeners read this field when
     * clicked, so they dismiss whichever popup was opened last.
     */
    PopupWindow popup;
    Button btnSearchCriteria;
    Button btnSearchCriCod;
    Button btnSearchCriDes;
    Button btnSearchCriBoth;
    Button btnUndo;
    EditText edSearch;
    Button btnTipsearchContiene;
    Button btnTipsearchInizia;
    Button btnTipsearchUguale;
    Button btnTipsearchTermina;
    Button btnOrdina;
    /**
     * Row count of the list just before a load-more click; popolaArticoli selects position
     * dimList-1 so the list returns to the last row that was already loaded before the larger page
     * replaced the adapter.
     */
    int dimList;
    Button btnOrdcoddesc;
    Button btnOrdcodasc;
    Button btnOrddescridesc;
    Button btnOrddescriasc;
    Button btnSincro;
    private ImageButton btnStampa;
    Button btnSincAll;
    Button btnSincLast;
    Button btnTipSearch;
    Button btnPrintInve;
    /**
     * Passed to UtilityClass for the parent and for the back button; it is not reassigned anywhere
     * in this class.
     */
    boolean mCloseDetail =true;
    Button mButtonLoadMore;
    /**
     * Current LIMIT of the list query. It starts at 50 and grows by increment on each footer
     * click, so after two clicks the query asks for 150 rows; nothing here resets it when the
     * search text or order changes.
     */
    int load=50;
    int increment=50;
    LinearLayout mTopBar;
    /**
     * Never added to any layout; it exists so that onActivityResult can run popolaArticoli through
     * performClick after filling the search box.
     */
    Button mButtonLoadFromVoice;
    Context mContext;
    private View mContentView;
    View mPopup;
    /**
     * Snapshot of the profile preferences. It is read under the keys ordart, searcharttipo,
     * searchart and _id, and reloaded before each query and after each preference write so labels
     * and SQL use current values.
     */
    Record mRec;
    Resources mRes;
    boolean isFirst=true;
    ListView mListArt;
    /**
     * Cursor behind the current adapter; popolaArticoli replaces it and closes the previous one,
     * and onDestroyView closes the last one.
     */
    Cursor mArticoli;
    /**
     * Request code that lets onActivityResult tell the speech recognizer's result apart from other
     * results delivered to this fragment.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;


    /**
     * Stores every argument in the static fields instead of a Bundle, so the returned fragment
     * carries no state of its own and the values apply to any instance created afterwards.
     */
    public static ArticoliFragment newInstance(String flveac, String tipcon, String codcon, String codnot, String catdoc, String tipdoc,String marchio,String famiglia, String catomo,String grumer,String title,String bckText,DatabaseHelper dBase) {

        ArticoliFragment fragment = new ArticoliFragment();
        mTitle=title;
        mBckText=bckText;
        mDbase=dBase;
        mCatdoc=catdoc;
        mTipdoc=tipdoc;
        mCodcon=codcon;
        mTipcon=tipcon;
        mFlveac=flveac;
        mCodnot=codnot;
        mMarchio=marchio;
        mFamiglia=famiglia;
        mGrumer=grumer;
        mCatomo=catomo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // With no parent container no view is inflated and none of the setup below runs, including
        // the first query.
        if (container == null) {
            return null;
        }

        // recupero per comodità
        mContext = getActivity();
        // recupero le personalizzazioni dell'utente
        mRec = UtilityClass.getProfilePreferences(mContext);
        // ricavo l'oggeto Resource per recuperare alcune proprietà
        mRes = getActivity().getResources();

        // inflate del layout del fragment
        mContentView = inflater.inflate(R.layout.articoli_fragment, container, false);

        // Labels the back button and the title from the static fields; gesTitleButton must run
        // after the inflate above because it wires buttons found inside mContentView.
        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
        gesTitleButton();

        // Hands mCloseDetail to the hosting context; gesBackButton receives the same flag.
        UtilityClass.setParentCloseDetail(mContext,mCloseDetail);

        // ricavo gli handle delle viste
        mListArt = (ListView) mContentView.findViewById(R.id.ArticoliList);
        btnSincro = (Button) mContentView.findViewById(R.id.BtnArticolSync);
        btnOrdina=(Button) mContentView.findViewById(R.id.BtnArticoliOrder);
        btnStampa = (ImageButton) mContentView.findViewById(R.id.BtnStampa);
        btnTipSearch = (Button) mContentView.findViewById(R.id.BtnTipoSearch);
        btnSearchCriteria = (Button) mContentView.findViewById(R.id.BtnSearchCriteria);
        edSearch = (EditText)  mContentView.findViewById(R.id.EdTopSearch);
        // pulsante in fondo alla lista per caricare altri articoli
        mButtonLoadMore = new Button(mContext);
        // Created in code rather than in the layout; popolaArticoli attaches it as the list footer
        // only when the last query filled the whole page.
        mButtonLoadMore.setText("Carica altri...");
        mButtonLoadMore.setBackgroundColor(mRes.getColor(R.color.white));
        mButtonLoadMore.setTextColor(mRes.getColor(R.color.blueb));
        mButtonLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grows the page before requerying, for example from 50 to 100 rows, so the new
                // cursor contains the old rows plus the next batch.
                load = load + increment;
                // Taken before popolaArticoli replaces the adapter, since afterwards getCount
                // reflects the larger result.
                dimList =mListArt.getCount();
                popolaArticoli();
            }
        });
        mTopBar =  (LinearLayout)mContentView.findViewById(R.id.ArticoliTopBar);

        // Hidden trigger for the speech path: its click simply reruns the query with whatever text
        // onActivityResult put in edSearch.
        mButtonLoadFromVoice = new Button(mContext);
        mButtonLoadFromVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popolaArticoli();
            }
        });

        // setta il testo del bottone Ordina
        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordart"));
        // setta il testo del bottone Criteria
        UtilityClass.setSearchButtonLabel(btnSearchCriteria,mRec.get("searcharttipo"));
        // setta il testo del bottone Search
        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchart"));

        // The search runs only on the keyboard's search action, not on every keystroke, so typing
        // alone leaves the list unchanged.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    popolaArticoli();
                }
                // Returning false leaves the action unhandled, so the editor's default behaviour
                // for it still follows.
                return false;
            }
        });

        // A long press starts voice input instead of the usual text selection behaviour handled by
        // the EditText.
        edSearch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                promptSpeechInput();
                // Returning false does not consume the long click, so the view's own long-click
                // handling still runs after the recognizer is launched.
                return false;
            }
        });

        // gestione bottone sincronizza e seach
        gesSincroButton();
        // These calls only register click listeners; no popup opens and no preference changes
        // until a button is pressed.
        gesSearchButton();
        gesCriteriaButton();
        gesOrderButton();
        getPrintButton();

        // riempie la lista
        popolaArticoli();


        // Listener che applica gli inset della StatusBar/NavBar come margini
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
            // Reads the status and navigation bar sizes and turns them into top and bottom margins
            // of the root view, so the list and top bar are not drawn under the system bars.
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = systemBars.top;
            mlp.bottomMargin = systemBars.bottom;
            v.setLayoutParams(mlp);
            // Returning CONSUMED stops the insets from reaching the child views, so they are not
            // applied a second time as padding inside the margins.
            return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    /**
     * Asks any installed speech recognizer for free-form input in the device's default language,
     * showing the prompt text while listening.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Parla");
        try {
            // Launched through the fragment, so the result comes back to this fragment's
            // onActivityResult with REQ_CODE_SPEECH_INPUT.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // Devices with no activity that handles the recognize action end up here and only see
            // a short toast.
            Toast.makeText(mContext, "Non supportato", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the speech request are handled; any other request code passes through
        // after the super call.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The recognizer returns its candidate phrases as a list and only the first entry
                // is used as the search text.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                edSearch.setText(result.get(0));
                // Clicking the hidden button reruns popolaArticoli, so a spoken phrase filters the
                // list straight away without a search key press.
                mButtonLoadFromVoice.performClick();
            }
        }
    }

    /**
     * Wires the home and back buttons inside mContentView; the back handler receives mCloseDetail
     * along with the activity.
     */
    public void gesTitleButton(){
        // per gestire l'intercaccio del pulsante home page
        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        // per gestire l'intercaccio del pulsante back
        UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);
    }


    /**
     * Opens a popup with an undo entry plus three search fields. The buttons BtnDialog1 to
     * BtnDialog4 match arrData positions 0 to 3. A choice is saved and shown on the button, but
     * the list is not requeried; it takes effect at the next search.
     */
    public void gesCriteriaButton(){

        btnSearchCriteria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String[] arrData=new String[4];
                arrData[0]=getActivity().getString(R.string.txDialoSincBtnundo);
                arrData[1]=UtilityClass.LBLTIPSEARCHCODICE;
                arrData[2]=UtilityClass.LBLTIPSEARCHDESCRI;
                arrData[3]=UtilityClass.LBLTIPSEARCHCODDES;

                int[] location = new int[2];
                Point point = new Point();
                // Screen coordinates and the button size are handed to createPopupDialog so it can
                // place the popup against the button in the TopLeft direction.
                btnSearchCriteria.getLocationOnScreen(location);

                point.x = location[0];
                point.y = location[1];

                // recupero le preferenze per i button
                mRec=UtilityClass.getProfilePreferences(mContext);
                // crea il popup finestra ancorato al bottone btnSearchCriteria
                popup = UtilityClass.createPopupDialog(mContext,
                        arrData, getActivity().getString(R.string.txDialogSincTitle),
                        mContentView,null,null, location,new int[]{btnSearchCriteria.getWidth(),btnSearchCriteria.getHeight()},
                        UtilityClass.PopupDirection.TopLeft);

                // The popup's buttons are looked up in its own content view, not in mContentView,
                // which is why each choice handle is refreshed on every open.
                mPopup = popup.getContentView();
                // lascio appositi handle per facilitare la gestione dei listener sugli altri button esistenti nel popup
                btnSearchCriCod= (Button) mPopup.findViewById(R.id.BtnDialog2);
                btnSearchCriDes = (Button)  mPopup.findViewById(R.id.BtnDialog3);
                btnSearchCriBoth = (Button)  mPopup.findViewById(R.id.BtnDialog4);
                btnUndo = (Button)  mPopup.findViewById(R.id.BtnDialog1);

                // listener per chiudere la window
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });

                btnSearchCriCod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // The preference name carries the current profile's _id as a suffix, so
                        // each profile keeps its own search field.
                        UtilityClass.setPreference(mContext,"searcharttipo"+mRec.get("_id"),
                                UtilityClass.TIPSEARCHCODICE);
                        // Reloads the profile snapshot so the label below shows the value just
                        // written rather than the one read when the popup opened.
                        mRec=UtilityClass.getProfilePreferences(mContext);
                        // setta il testo del bottone Criteria dal valore della preferenza
                        UtilityClass.setSearchButtonLabel(btnSearchCriteria,mRec.get("searcharttipo"));
                    }
                });

                btnSearchCriDes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"searcharttipo"+mRec.get("_id"),
                                UtilityClass.TIPSEARCHDESCRI);
                        mRec=UtilityClass.getProfilePreferences(mContext);
                        // setta il testo del bottone Criteria dal valore della preferenza
                        UtilityClass.setSearchButtonLabel(btnSearchCriteria,mRec.get("searcharttipo"));
                    }
                });

                btnSearchCriBoth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"searcharttipo"+mRec.get("_id"),
                                UtilityClass.TIPSEARCHCODDES);
                        mRec=UtilityClass.getProfilePreferences(mContext);
                        // setta il testo del bottone Criteria dal valore della preferenza
                        UtilityClass.setSearchButtonLabel(btnSearchCriteria,mRec.get("searcharttipo"));
                    }
                });
            }
        });
    }


    /**
     * Opens a popup with an undo entry and four match types, contains, starts with, ends with and
     * equals, mapped to BtnDialog2 to BtnDialog5 in arrData order. As with the field popup, a
     * choice is saved and labelled but applied only on the next query.
     */
    public void gesSearchButton(){

        btnTipSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String[] arrData=new String[5];
                arrData[0]=getActivity().getString(R.string.txDialoSincBtnundo);
                arrData[1]=UtilityClass.LBLTIPSEARCHCONTIENE;
                arrData[2]=UtilityClass.LBLTIPSEARCHINIZIA;
                arrData[3]=UtilityClass.LBLTIPSEARCHTERMINA;
                arrData[4]=UtilityClass.LBLTIPSEARCHUGUALE;

                int[] location = new int[2];
                Point point = new Point();
                btnTipSearch.getLocationOnScreen(location);

                point.x = location[0];
                point.y = location[1];

                // recupero le preferenze per i button
                mRec=UtilityClass.getProfilePreferences(mContext);
                // crea il popup finestra ancorato al bottone btnTipSearch
                popup = UtilityClass.createPopupDialog(mContext,
                        arrData, getActivity().getString(R.string.txDialogSincTitle),
                        mContentView,null,null, location,new int[]{btnTipSearch.getWidth(),btnTipSearch.getHeight()},
                        UtilityClass.PopupDirection.TopLeft);

                mPopup = popup.getContentView();
                // lascio appositi handle per facilitare la gestione dei listener sugli altri button esistenti nel popup
                btnTipsearchContiene= (Button) mPopup.findViewById(R.id.BtnDialog2);
                btnTipsearchInizia = (Button)  mPopup.findViewById(R.id.BtnDialog3);
                btnTipsearchTermina= (Button) mPopup.findViewById(R.id.BtnDialog4);
                btnTipsearchUguale = (Button)  mPopup.findViewById(R.id.BtnDialog5);
                btnUndo = (Button)  mPopup.findViewById(R.id.BtnDialog1);

                // listener per chiudere la window
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });

                btnTipsearchContiene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // setto la preferenza
                        UtilityClass.setPreference(mContext,"searchart"+mRec.get("_id"),
                                UtilityClass.SEARCHCONTIENE);
                        mRec=UtilityClass.getProfilePreferences(mContext);
                        // setta il testo del bottone Search dal valore della preferenza
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchart"));
                    }
                });

                btnTipsearchInizia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // setto la preferenza
                        UtilityClass.setPreference(mContext,"searchart"+mRec.get("_id"),
                                UtilityClass.SEARCHINIZIA);
                        mRec=UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchart"));
                    }
                });

                btnTipsearchTermina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // setto la preferenza
                        UtilityClass.setPreference(mContext,"searchart"+mRec.get("_id"),
                                UtilityClass.SEARCHTERMINA);
                        mRec=UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchart"));
                    }
                });

                btnTipsearchUguale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // setto la preferenza
                        UtilityClass.setPreference(mContext,"searchart"+mRec.get("_id"),
                                UtilityClass.SEARCHUGUALE);
                        mRec=UtilityClass.getProfilePreferences(mContext);
                        UtilityClass.setSearchButtonLabel(btnTipSearch,mRec.get("searchart"));
                    }
                });
            }
        });
    }


    /**
     * Opens a popup with undo and four sort orders, on code or on description, each ascending or
     * descending. The anchor height includes altezzaNavBar and the popup opens BottomLeft, like
     * the sync popup. Unlike the search popups, every choice requeries the list at once.
     */
    public void gesOrderButton(){

        btnOrdina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String[] arrData=new String[5];
                arrData[0]=getActivity().getString(R.string.txDialoSincBtnundo);
                arrData[1]=UtilityClass.LBLTIPORDCODICEASC;
                arrData[2]=UtilityClass.LBLTIPORDCODICEDESC;
                arrData[3]=UtilityClass.LBLTIPORDDESCRIASC;
                arrData[4]=UtilityClass.LBLTIPORDDESCRIDESC;

                int[] location = new int[2];
                Point point = new Point();
                btnOrdina.getLocationOnScreen(location);

                point.x = location[0];
                point.y = location[1];

                // recupero le preferenze per i button
                mRec=UtilityClass.getProfilePreferences(mContext);
                // crea il popup finestra con identificazioni come selection button la btnOrdina
                popup = UtilityClass.createPopupDialog(mContext,
                        arrData, getActivity().getString(R.string.txDialogSincTitle),
                        mContentView,null,null, location,new int[]{btnOrdina.getWidth(),btnOrdina.getHeight()+UtilityClass.altezzaNavBar},
                        UtilityClass.PopupDirection.BottomLeft);

                mPopup = popup.getContentView();
                // lascio appositi handle per facilitare la gestione dei listener sugli altri button esistenti nel popup
                btnUndo = (Button)  mPopup.findViewById(R.id.BtnDialog1);
                // listener per chiudere la window
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });

                btnOrdcodasc = (Button)  mPopup.findViewById(R.id.BtnDialog2);
                btnOrdcoddesc = (Button)  mPopup.findViewById(R.id.BtnDialog3);
                btnOrddescriasc = (Button)  mPopup.findViewById(R.id.BtnDialog4);
                btnOrddescridesc = (Button)  mPopup.findViewById(R.id.BtnDialog5);

                btnOrdcodasc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // setto la preferenza
                        UtilityClass.setPreference(mContext,"ordart"+mRec.get("_id"),
                                UtilityClass.TIPORDCODICEASC);
                        // popolaArticoli reloads mRec before querying, so the label on the next
                        // line already reads the new order; if the label were set first it would
                        // show the previous one.
                        popolaArticoli();
                        // setta il testo del bottone Ordina dal valore della preferenza
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordart"));
                    }
                });

                btnOrdcoddesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordart"+mRec.get("_id"),
                                UtilityClass.TIPORDCODICEDESC);
                        popolaArticoli();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordart"));
                    }
                });

                btnOrddescriasc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordart"+mRec.get("_id"),
                                UtilityClass.TIPORDDESCRIASC);
                        popolaArticoli();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordart"));
                    }
                });

                btnOrddescridesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        UtilityClass.setPreference(mContext,"ordart"+mRec.get("_id"),
                                UtilityClass.TIPORDDESCRIDESC);
                        popolaArticoli();
                        UtilityClass.setOrderButtonLabel(btnOrdina,mRec.get("ordart"));
                    }
                });
            }
        });
    }

    /**
     * Opens a popup with undo, a full sync and a sync of the latest changes. Both sync choices
     * repopulate the list through a callback when SyncManager2 finishes.
     */
    public void gesSincroButton(){

        btnSincro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String[] arrData=new String[3];
                arrData[0]=getActivity().getString(R.string.txDialoSincBtnundo);
                arrData[1]=mContext.getString(R.string.txDialoSincBtnall);
                arrData[2]=mContext.getString(R.string.txDialoSincBtnlast);

                int[] location = new int[2];
                Point point = new Point();
                btnSincro.getLocationOnScreen(location);

                point.x = location[0];
                point.y = location[1];

                // crea il popup finestra con identificazioni come selection button la btnSincro
                popup = UtilityClass.createPopupDialog(mContext,
                        arrData, getActivity().getString(R.string.txDialogSincTitle),
                        mContentView,null,null, location,new int[]{btnSincro.getWidth(),btnSincro.getHeight()+UtilityClass.altezzaNavBar},
                        UtilityClass.PopupDirection.BottomLeft);

                mPopup = popup.getContentView();
                mRec=UtilityClass.getProfilePreferences(mContext);
                // lascio appositi handle per facilitare la gestione dei listener sugli altri button esistenti nel popup
                btnUndo = (Button)  mPopup.findViewById(R.id.BtnDialog1);
                // listener per chiudere la window
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
                btnSincAll = (Button)  mPopup.findViewById(R.id.BtnDialog2);
                btnSincAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // The boolean is the only difference between the two sync choices: true
                        // here, false for the button that syncs the latest changes.
                        SyncManager2 sm = new SyncManager2(mContext, true, SyncManager2.CycleSync.ITEMS_CYCLE);
                        // The database and the callback are set before startSync, so the sync runs
                        // on mDbase and refreshes this list when it ends.
                        SyncManager2.Companion.setDBase(mDbase);
                        sm.setCallBack(ArticoliFragment.this::popolaArticoli);
                        sm.startSync();
                    }
                });

                btnSincLast = (Button)  mPopup.findViewById(R.id.BtnDialog3);
                btnSincLast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        SyncManager2 sm = new SyncManager2(mContext, false, SyncManager2.CycleSync.ITEMS_CYCLE);
                        SyncManager2.Companion.setDBase(mDbase);
                        sm.setCallBack(ArticoliFragment.this::popolaArticoli);
                        sm.startSync();
                    }
                });
            }
        });
    }

    /**
     * With the BRHEMA custom key active the print button is hidden and the order button moved;
     * otherwise the print button opens a popup whose single action builds the inventory PDF.
     */
    public void getPrintButton() {

        // Nascondo il pulsante stampa se si è nella key Brhema
        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)){

            if (btnStampa != null){
                btnStampa.setVisibility(View.GONE);
                if (btnOrdina != null){
                    // Riposiziono il pulsante ordina per la mancanza del pulsante stampa
                    ConstraintLayout.LayoutParams orderLayoutParams  = ((ConstraintLayout.LayoutParams)btnOrdina.getLayoutParams());
                    // Shifts btnOrdina along its horizontal constraint so that it takes the space
                    // left by the hidden print button.
                    orderLayoutParams.horizontalBias = 100;
                    btnOrdina.setLayoutParams(orderLayoutParams);
                }
            }
        } else {

            if (btnStampa != null) {
                btnStampa.setVisibility(View.VISIBLE);
                btnStampa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] arrData = new String[2];
                        arrData[0] = getActivity().getString(R.string.txDialoSincBtnundo);
                        arrData[1] = mContext.getString(R.string.txDialogBtnPrintInve);

                        // Coordinates are taken relative to the window here, while the other
                        // popups use screen coordinates.
                        int[] location = new int[2];
                        Point point = new Point();
                        // legge la posizione del bottone stampa e la imposta su point
                        btnStampa.getLocationInWindow(location);

                        point.x = location[0];
                        point.y = location[1];

                        // crea il popup finestra ancorato al bottone btnStampa
                        popup = UtilityClass.createPopupDialog(mContext,
                                arrData, getString(R.string.articoliFragment_stampa_title_menu),
                                mContentView, null, null, location, new int[]{btnStampa.getWidth(), btnStampa.getHeight() + UtilityClass.altezzaNavBar},
                                UtilityClass.PopupDirection.BottomRight);

                        mPopup = popup.getContentView();
                        // recupero le preferenze dell'utente
                        mRec = UtilityClass.getProfilePreferences(mContext);
                        // lascio appositi handle per facilitare la gestione dei listener sugli altri button esistenti nel popup
                        btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);
                        btnPrintInve = (Button) mPopup.findViewById(R.id.BtnDialog2);

                        btnUndo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.dismiss();
                            }
                        });

                        btnPrintInve.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is registered on the shared PDFReportManager before
                                // the request, so the URI it hands back is passed to the inventory
                                // report dialog together with mDbase and mRec.
                                popup.dismiss();
                                // crea il report inventario in pdf
                                PDFReportManager.Companion.getInstance().setListener(parameterUri ->
                                        UtilityClass.creaReportInventarioDialog(mContext, mDbase, mRec, parameterUri));
                                // Asks for a file named INVENTARIO.pdf with the inventory
                                // properties; the dialog opens only when the manager calls the
                                // listener above.
                                PDFReportManager.Companion.getInstance().createPDFRequest(mContext, "INVENTARIO.pdf", PDFReportManager.PDFProperties.INVENTORY);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the list from scratch: reloads preferences, runs buildQuerySql, binds a new
     * ArticoliCursorAdapter, toggles the load-more footer and resets the row click handler. Every
     * refresh path in this class calls it, including the sync callback.
     */
    public void popolaArticoli(){

        // recupero le preferenze dell'utente
        mRec=UtilityClass.getProfilePreferences(mContext);

        if (mDbase != null) {

            // ottiene il cursor dalla query
            Cursor oldArticoli = mArticoli;
            // The previous cursor is kept aside because the list still shows it until setAdapter
            // below replaces the adapter.
            mArticoli = mDbase.execQuery(buildQuerySql());

            // crea l'adapter sul cursor
            ArticoliCursorAdapter da = new ArticoliCursorAdapter(mContext, mArticoli);

            // A full page means more rows may exist: with load 50 and 50 rows returned the footer
            // is shown, while 37 rows returned means the end was reached and it is removed.
            if(da.getCount() == load){

                // Removing first keeps the footer from being attached twice when several full
                // pages are loaded in a row.
                mListArt.removeFooterView(mButtonLoadMore);
                mListArt.addFooterView(mButtonLoadMore);

            } else if(load > da.getCount()) {

                mListArt.removeFooterView(mButtonLoadMore);
            }

            // set l'adapter
            mListArt.setAdapter(da);
            // The old cursor is closed only after the new adapter is set, so the list is never
            // bound to a closed cursor.
            if (oldArticoli != null && oldArticoli != mArticoli) {
                oldArticoli.close();
            }
            // set the selection
            mListArt.setSelection(dimList-1);
            // notify the changes
            da.notifyDataSetChanged();
            // definisco il comportamento nella selezione della riga
            mListArt.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // imposta il listener
            mListArt.setOnItemClickListener(new ListView.OnItemClickListener(){
                // Moves the shared cursor to the tapped position and passes that row's cacodice to
                // the detail fragment; no header views are added here, so list positions match
                // cursor rows.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // set the current cursor to position
                    mArticoli.moveToPosition(position);
                    // apre il dettaglio dell'articolo
                     UtilityClass.callArticoliDetFragment(mContext,mFlveac,mTipcon,mCodcon,mCodnot,mCatdoc,mTipdoc,
                            mArticoli.getString(mArticoli.getColumnIndex("cacodice")),null,null, mDbase);
                }
            });
        }
    }

    /**
     * Builds one SELECT over art_icol returning arcodart as _id, cacodice and cadesart. Every
     * condition ends in AND so the profile clause can close the WHERE, then the order and the
     * LIMIT taken from load are appended. The search text is placed inside quoted literals with
     * apostrophes doubled, and the optional filters go through sqlEscapeString.
     */
    public  String buildQuerySql(){

        StringBuilder sb= new StringBuilder();
        String tmp;
        // The current text in the box is used directly, so a query run by sort, sync or load more
        // keeps whatever search is typed there.
        String CSearchText = edSearch.getText().toString();
        // Stays empty when ordart matches none of the four sort constants checked below.
        String order="";

        // gestione dell'ordinamento alfabetico della lista articoli
        if (mRec.get("ordart").equalsIgnoreCase(UtilityClass.TIPORDCODICEASC))
            order="upper(cacodice) asc";

        if (mRec.get("ordart").equalsIgnoreCase(UtilityClass.TIPORDCODICEDESC))
            order="upper(cacodice) desc";

        if (mRec.get("ordart").equalsIgnoreCase(UtilityClass.TIPORDDESCRIASC))
            order="upper(cadesart) asc";

        if (mRec.get("ordart").equalsIgnoreCase(UtilityClass.TIPORDDESCRIDESC))
            order="upper(cadesart) desc";



        // Select
        sb.append("Select arcodart as _id,cacodice,cadesart from art_icol where ");

        // Each filter from newInstance is added only when it is non-null; for example a marchio of
        // X adds arcodmar = 'X' AND, quoted and escaped by sqlEscapeString.
        if(mMarchio!=null)
            sb.append("arcodmar").append(" = ").append(DatabaseUtils.sqlEscapeString(mMarchio)).append(" AND ");

        if(mFamiglia!=null)
            sb.append("arcodfam").append(" = ").append(DatabaseUtils.sqlEscapeString(mFamiglia)).append(" AND ");

        if(mGrumer!=null)
            sb.append("argrumer").append(" = ").append(DatabaseUtils.sqlEscapeString(mGrumer)).append(" AND ");

        if(mCatomo!=null)
            sb.append("arcatomo").append(" = ").append(DatabaseUtils.sqlEscapeString(mCatomo)).append(" AND ");

        // gestione del testo di ricerca
        if (CSearchText!=null && !CSearchText.equalsIgnoreCase("")){

            // gestione ricerca su codice
            if(mRec.get("searcharttipo").equalsIgnoreCase(UtilityClass.TIPSEARCHCODICE)){
                // gestione del contiene
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHCONTIENE)){
                    // prima di fare il replace tolgo eventuali apici nella stringa ricerca
                    tmp= CSearchText.replace("'", "''");
                    // Spaces become wildcards, so the text abc def produces cacodice LIKE
                    // '%abc%def%', which matches the words in that order with anything between
                    // them.
                    tmp= tmp.replaceAll(" ", "%");
                    // Contains: the pattern is wrapped in % on both sides.
                    sb.append("cacodice").append(" LIKE '%").append(tmp).append("%' AND ");
                }

                // gestione inizia per
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHINIZIA)){
                    tmp= CSearchText.replace("'", "''");
                    // Starts with: the % goes only at the end, so the text must match from the
                    // first character.
                    sb.append("cacodice").append(" LIKE '").append(tmp).append("%' AND ");
                }

                // gestione termina con
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHTERMINA)){
                    tmp= CSearchText.replace("'", "''");
                    // Ends with: the % goes only at the start.
                    sb.append("cacodice").append(" LIKE '%").append(tmp).append("' AND ");
                }

                // gestione uguale a
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHUGUALE)){
                    tmp= CSearchText.replace("'", "''");
                    // Equals: a plain comparison with no wildcards, after apostrophes are doubled,
                    // so l'olio becomes 'l''olio'.
                    sb.append("cacodice").append(" = '").append(tmp).append("'").append(" AND ");
                }
            }

            // gestione ricerca su descrizione
            if(mRec.get("searcharttipo").equalsIgnoreCase(UtilityClass.TIPSEARCHDESCRI)){
                // gestione del contiene
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHCONTIENE)){
                    tmp= CSearchText.replace("'", "''");
                    tmp= tmp.replaceAll(" ", "%");
                    sb.append("cadesart").append(" LIKE '%").append(tmp).append("%' AND ");
                }

                // gestione inizia per
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHINIZIA)){
                    tmp= CSearchText.replace("'", "''");
                    sb.append("cadesart").append(" LIKE '").append(tmp).append("%' AND ");
                }

                // gestione termina
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHTERMINA)){
                    tmp= CSearchText.replace("'", "''");
                    sb.append("cadesart").append(" LIKE '%").append(tmp).append("' AND ");
                }

                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHUGUALE)){
                    tmp= CSearchText.replace("'", "''");
                    sb.append("cadesart").append(" = '").append(tmp).append("'").append(" AND ");
                }
            }

            // Code or description: each match type wraps both comparisons in parentheses joined by
            // OR, so the trailing AND applies to the pair as a whole.
            if(mRec.get("searcharttipo").equalsIgnoreCase(UtilityClass.TIPSEARCHCODDES)){
                // gestione del contiene
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHCONTIENE)){
                    tmp= CSearchText.replace("'", "''");
                    tmp= tmp.replaceAll(" ", "%");
                    sb.append("(").append("cacodice").append(" LIKE '%").append(tmp).append("%' OR ");
                    // The description side reuses the escaped text without turning spaces into %,
                    // so in this mode multiword text is spread out with wildcards only in the code
                    // comparison.
                    sb.append("cadesart").append(" LIKE '%").append(CSearchText.replace("'", "''")).append("%')").append(" AND ");
                }
                // gestione inizia per
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHINIZIA)){
                    tmp= CSearchText.replace("'", "''");
                    sb.append("(").append("cacodice").append(" LIKE '").append(tmp).append("%' OR ");
                    sb.append("cadesart").append(" LIKE '").append(tmp).append("%')").append(" AND ");
                }
                // gestione termina
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHTERMINA)){
                    tmp= CSearchText.replace("'", "''");
                    sb.append("(").append("cacodice").append(" LIKE '%").append(tmp).append("' OR ");
                    sb.append("cadesart").append(" LIKE '%").append(tmp).append("')").append(" AND ");
                }
                // gestione uguale
                if(mRec.get("searchart").equalsIgnoreCase(UtilityClass.SEARCHUGUALE)){
                    tmp= CSearchText.replace("'", "''");
                    sb.append("(").append("cacodice").append(" = '").append(tmp).append("' OR ");
                    sb.append("cadesart").append(" = '").append(tmp).append("')").append(" AND ");
                }
            }
        }

        // Always closes the WHERE with the profile condition, giving for example ... where
        // arcodfam = 'F' AND itprofilo = '3' order by upper(cadesart) asc limit 100.
        sb.append("itprofilo").append(" = '").append(mRec.get("_id")).append("'").append(" order by ").append(order).append(" limit ").append(load);

        return sb.toString();
    }

    /**
     * Opens the navigation detail fragment for the given code and description, and in landscape
     * also opens the article detail fragment with the title and back text.
     */
    public void apriDettaglioArticolo(String codArt,String desArt){

        UtilityClass.callArticoliDetnaviFragment(mContext, mFlveac, codArt, mCodnot, mCatdoc, mTipdoc, desArt,
                mTitle, mDbase);



        // The orientation is read at the time of the call, so the same tap opens one fragment in
        // portrait and two in landscape.
        int orientation = mRes.getConfiguration().orientation;
        Configuration config =  mRes.getConfiguration();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {

            UtilityClass.callArticoliDetFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                    codArt, mTitle, mBckText, mDbase);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing and clearing the cursor here means a later popolaArticoli finds oldArticoli null
        // and does not close it a second time.
        if (mArticoli != null) {
            mArticoli.close();
            mArticoli = null;
        }
    }


}
