/*
 * Shows the art_carr rows that share one account type, account code and causale for the current
 * profile, and offers an options popup to activate them, delete them, reopen them for editing or
 * start a document from them. newInstance packs the keys into the argument Bundle and onCreate
 * reads them back, so they survive recreation. onCreateView then loads the profile record, whose
 * "_id" filters every statement here, so ActiveCarrello, deleteCarrello and getDatiCausale must
 * only run after it. After activation or deletion, refreshFragment reloads whichever
 * CarrelloCauFragment and CarrelloFragment lists are present.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

@SuppressWarnings("ALL")
public class CarrelloDetFragment extends Fragment  {

    Resources mRes;
    /**
     * The values come from the arguments newInstance stores, so each instance has its own. The
     * helper is static and shared by every instance.
     */
    String mTitle;
    String mBckText;
    /**
     * Static, so one helper serves every instance; each newInstance call replaces it for all of
     * them.
     */
    static DatabaseHelper mDbase;
    Context mContext;
    private View mContentView;
    /**
     * Profile record read in onCreateView; stays null before then, so the SQL methods below would
     * throw a NullPointerException if called earlier.
     */
    Record mRec=null;
    /**
     * Causale key taken from the "tipdoc" argument; with mCodcon and mTipcon it identifies the
     * rows this fragment acts on.
     */
    String mTipdoc;
    String mDescau;
    boolean mCloseDetail = true;
    /**
     * Hold the last results of the tag lookups in refreshFragment; either is null when that
     * fragment is not in the manager.
     */
    Fragment cauFragment;
    Fragment carFragment;
    String mTipcon;
    String mDescon;
    static String mCodcau;
    String mCodcon;
    String mCodnot;

    private ImageButton btnOption;
    Button btnEdit;
    Button btnDocdev;
    Button btnUndo;
    Button btnDelete;
    Button btnActive;
    /**
     * Replaced on every click of the option button, so the inner listeners always dismiss the
     * popup that is currently showing.
     */
    PopupWindow popup;
    View mPopup;



    public CarrelloDetFragment() {
        // Mandatory empty constructor for fragment manager to recreate fragment (e.g. upon screen orientation changes).
    }

    /**
     * Stores the arguments in the fragment's Bundle and the helper in the static field.
     * pIdcodcau becomes mTipdoc, the causale key used by every query in this class.
     */
    public static CarrelloDetFragment newInstance(String pAtipcon, String pAcodcon,String pAdescon,
                                                  String pAcodnot,String pIdcodcau,String pIddescau ,
                                               String pTitle,String pBckText,DatabaseHelper pDbase) {
        CarrelloDetFragment pFragment = new CarrelloDetFragment();
        Bundle args = new Bundle();
        args.putString("title", pTitle);
        args.putString("back_text", pBckText);
        args.putString("tipdoc", pIdcodcau);
        args.putString("codcon", pAcodcon);
        args.putString("tipcon", pAtipcon);
        args.putString("codnot", pAcodnot);
        args.putString("descon", pAdescon);
        args.putString("descau", pIddescau);
        pFragment.setArguments(args);
        // Written after setArguments, so the static field holds this helper as soon as the factory
        // returns.
        mDbase = pDbase;

        return pFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built without newInstance; the key fields then stay null and
        // the queries get null selection arguments.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("back_text");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mCodnot = args.getString("codnot");
            mDescon = args.getString("descon");
            mDescau = args.getString("descau");
        }
        // A recreated process has no helper yet: open one on the same database.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        if (pContainer == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }
        // The host activity; the dialog handlers cast it to main_activity, so hosting this
        // fragment elsewhere makes them throw ClassCastException.
        mContext = getActivity();

        // Load resources
        mRes = getActivity().getResources();
        // Leggo il record con le informazioni lettoriali utente
        mRec = UtilityClass.getProfilePreferences(mContext);

        // A null root means the layout's own layout_ attributes are not applied when it is
        // inflated.
        mContentView = pInflater.inflate(R.layout.carrellodet_fragment, null);

        // Replaces the title from the arguments with a formatted string built from code,
        // description, causale and causale description in that order; the edit and document
        // actions pass on this formatted title, not the original.
        mTitle = mRes.getString(R.string.txCarrelloDetTitle,mCodcon,mDescon,mTipdoc,mDescau);

        UtilityClass.setTextGeneric(mContentView, R.id.txCarrelloDetTitleTopBar,"T",mTitle);

        btnOption =  (ImageButton) mContentView.findViewById(R.id.BtnCarrellodetOption);

        // Leggo il dettaglio in funzione delle impostazioni
        popolaDettaglio();



        btnOption.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Fifth popup entry, e.g. mTipdoc "FT" and mDescau "Fattura" give "FT - Fattura".
                final String  txButTitle  =  mTipdoc + " - " + mDescau;

                    String[] txButton = new String[]{mContext.getString(R.string.txDialoSincBtnundo),
                            mContext.getString(R.string.txDialogButtonActive),
                            mContext.getString(R.string.txDialogButtonEdit),
                            mContext.getString(R.string.txDialogButtonDelete),
                            txButTitle,
                    };


                    // Creo il dialog modale
                    int[] location = new int[2];
                    Point p = new Point();
                    // The button's screen position and, below, its width and height anchor the
                    // popup at its bottom-left side.
                    btnOption.getLocationOnScreen(location);
                    p.x = location[0];
                    p.y = location[1];

                    popup = UtilityClass.createPopupDialog(mContext,
                            txButton,
                            getActivity().getString(R.string.txDialogSincTitle),
                            mContentView,
                            null, null,
                            location,
                            new int[]{btnOption.getWidth(),btnOption.getHeight()},
                            UtilityClass.PopupDirection.BottomLeft);


                // The buttons are looked up in each newly created popup, so their listeners are
                // attached again on every open.
                mPopup = popup.getContentView();
                btnUndo = (Button) mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                                // Cancel only closes the popup; nothing is written.
                                popup.dismiss();

                    }
                });

                btnActive = (Button) mPopup.findViewById(R.id.BtnDialog2);
                btnActive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes first; a three-choice dialog then picks the activation
                        // scope.
                        popup.dismiss();

                        // Creo il dialog modale a tre scelte
                        final View dialogView = UtilityClass.createGenericDialog(mContext, null,
                                R.layout.genericdialog_layout,
                                mContext.getString(R.string.txMsgActiveCarrello),
                                3,
                                new String[]{mContext.getString(R.string.txDialogBtnActgen),
                                        mContext.getString(R.string.txDialogBtnUndo),
                                        mContext.getString(R.string.txDialogBtnActonly,mCodcon),
                                }, false);

                        //Bottone Attiva generale
                        Button dialBtn = (Button) dialogView.findViewById(R.id.BtnDialog1);
                        dialBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is found by its fragment tag rather than kept in a
                                // field; if no fragment has that tag, dismiss throws a
                                // NullPointerException.
                                DialogFragment  genericDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");

                                genericDialog.dismiss();
                                // Order: close the dialog, write the general flag, close the
                                // detail pane, then reload the lists so they show the new flags.
                                ActiveCarrello("G");
                                UtilityClass.callCloseDetail(mContext);
                                refreshFragment();

                            }
                        });

                        //Bottone Attiva solo per il conto
                        dialBtn = (Button) dialogView.findViewById(R.id.BtnDialog3);
                        dialBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here the rows are written and the lists reloaded before the
                                // dialog is dismissed, and the detail pane stays open.
                                ActiveCarrello("S");

                                DialogFragment  genericDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                refreshFragment();
                                genericDialog.dismiss();

                            }
                        });

                        //Bottone  Esci
                        dialBtn = (Button) dialogView.findViewById(R.id.BtnDialog2);
                        dialBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DialogFragment  genericDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");

                                genericDialog.dismiss();

                            }
                        });
                    }
                });

                btnEdit = (Button) mPopup.findViewById(R.id.BtnDialog3);
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // "E" is the mode handed to the new-cart screen together with the current
                        // keys, the formatted title and the shared helper.
                        UtilityClass.callNewCarrelloFragment(mContext,mTipcon, mCodcon,  mTipdoc, "E",mTitle,mBckText,mDbase);
                    }
                });

                btnDocdev = (Button) mPopup.findViewById(R.id.BtnDialog5);
                btnDocdev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If the causale has no row, moveToFirst fails and the popup stays open
                        // with nothing started; the cursor is closed in both cases.
                        Cursor cauRec = getDatiCausale();
                        if (cauRec.moveToFirst()) {
                            popup.dismiss();
                            // The causale's idflveac and idcladoc, the profile's "esercizio" value
                            // and the mode "L" are forwarded with the account keys to the document
                            // screen.
                            UtilityClass.callNewDocFragment(mContext, cauRec.getString(cauRec.getColumnIndex("idflveac")), mTipcon, mCodcon,
                                    "", mCodnot, cauRec.getString(cauRec.getColumnIndex("idcladoc")), mTipdoc, "L", null,
                                    mRec.get("esercizio"), "", mTitle, mBckText, mDbase, true);
                        }
                        cauRec.close();
                    }
                });

                btnDelete = (Button) mPopup.findViewById(R.id.BtnDialog4);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();

                        // Display a dialog box with two choices
                        final View dialogView = UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialog_layout,
                                mContext.getString(R.string.txMsgDeleteCarrello),
                                2,
                                new String[]{mRes.getString(R.string.txEnddocYes), mRes.getString(R.string.txEnddocNo)},
                                false);

                        //Bottone Si
                        Button dialBtn = (Button) dialogView.findViewById(R.id.BtnDialog1);
                        dialBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogFragment  genericDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                genericDialog.dismiss();
                                // Order matters for the lists: rows are deleted before
                                // refreshFragment re-queries them, so the deleted cart disappears
                                // from both lists.
                                deleteCarrello();
                                UtilityClass.callCloseDetail(mContext);
                                refreshFragment();
                            }
                        });

                        //Bottone esci
                        dialBtn = (Button) dialogView.findViewById(R.id.BtnDialog2);
                        dialBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogFragment  genericDialog = (DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");

                                genericDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });


        return mContentView;
    }

    /**
     * Deletes every art_carr row matching the three keys and the profile id; sqlEscapeString
     * quotes each value, so a quote inside a code cannot break the statement. Nothing happens if
     * no row matches.
     */
    public void deleteCarrello(){
        String sqlep = "Delete from art_carr" +
                " WHERE accodcon = " + DatabaseUtils.sqlEscapeString(mCodcon) +
                " AND actipcon = " + DatabaseUtils.sqlEscapeString(mTipcon) +
                " AND accodcau = " + DatabaseUtils.sqlEscapeString(mTipdoc) +
                " AND itprofilo = " + DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")));
        mDbase.execSQL(sqlep);

    }


    public void popolaDettaglio() {

        // Hands on the same keys in the order CarrelloDetlistFragment.newInstance takes them, plus
        // the formatted title.
        UtilityClass.callCarrelloDetlistFragment(mContext,mTipcon,mCodcon,mDescon,mCodnot, mTipdoc,mDescau,mTitle, mBckText, mDbase);

    }


    /**
     * Needs an attached activity, since getActivity() is dereferenced; each list is reloaded only
     * if its fragment is found by tag.
     */
    public void refreshFragment() {

        cauFragment = (CarrelloCauFragment)getActivity().getSupportFragmentManager().findFragmentByTag("CarrelloCauFragment");
        if (cauFragment != null) {
            ((CarrelloCauFragment) cauFragment).popolaCliforCarrello();
        }

        carFragment = (CarrelloFragment)getActivity().getSupportFragmentManager().findFragmentByTag("CarrelloFragment");
        if (carFragment != null) {
            ((CarrelloFragment) carFragment).popolaCliforCarrello();
        }

    }
    public Cursor getDatiCausale() {

        // Returns an open cursor over the causale row whose idcodcau equals mTipdoc, passing the
        // profile id as the last argument; the caller must close it, as the document handler does.
        return mDbase.execQuery(mDbase.getCloudCauTable(),
                new String[] {
                        "idcladoc",
                        "idcodcau",
                        "idflveac",
                        "idbloveg",
                        "idbloveu",
                        "idacccog",
                        "idacccou",

                },
                "idcodcau =?",
                new String[]{mTipdoc},
                null, null, null,mRec.get("_id"));
    }


    /**
     * The flag is compared ignoring case, so "g" acts like "G"; any value other than G or S
     * changes nothing, and a null flag throws a NullPointerException.
     */
    public void ActiveCarrello(String FlagGenDett ) {

        // "G" writes acactgen across the whole profile: this cart's rows get "S" and the following
        // statement resets the others.
        if (FlagGenDett.equalsIgnoreCase("G") ) {

            String sqlep = "Update art_carr" +
                    " set acactgen = " + DatabaseUtils.sqlEscapeString("S") +
                    " WHERE accodcon = " + DatabaseUtils.sqlEscapeString(mCodcon) +
                    " AND actipcon = " + DatabaseUtils.sqlEscapeString(mTipcon) +
                    " AND accodcau = " + DatabaseUtils.sqlEscapeString(mTipdoc) +
                    " AND itprofilo = " + DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")));
            mDbase.execSQL(sqlep);

            // Clears acactgen on every other row of the current profile, across all accounts
            // and causali. Afterwards only this cart's rows of the profile
            // hold "S". A row with a NULL key matches neither statement, since comparisons with
            // NULL are never true.
            sqlep = "Update art_carr" +
                    " set acactgen = " + DatabaseUtils.sqlEscapeString("N") +
                    " WHERE (accodcon <> " + DatabaseUtils.sqlEscapeString(mCodcon) +
                    " OR actipcon <> " + DatabaseUtils.sqlEscapeString(mTipcon) +
                    " OR accodcau <> " + DatabaseUtils.sqlEscapeString(mTipdoc) + ")" +
                    " AND itprofilo = " + DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")));
            mDbase.execSQL(sqlep);

        }


        // "S" writes acactive and stays inside one account: e.g. for account C1 with causali FT
        // and DDT, activating FT sets FT's rows to "S", DDT's to "N", and other accounts are
        // untouched.
        if (FlagGenDett.equalsIgnoreCase("S") ) {

            String sqlep  = "Update art_carr" +
                    " set acactive = " + DatabaseUtils.sqlEscapeString("S") +
                    " WHERE accodcon = " + DatabaseUtils.sqlEscapeString(mCodcon) +
                    " AND actipcon = " + DatabaseUtils.sqlEscapeString(mTipcon) +
                    " AND accodcau = " + DatabaseUtils.sqlEscapeString(mTipdoc) +
                    " AND itprofilo = " + DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")));
            mDbase.execSQL(sqlep);

            // Same account type, code and profile but a different causale; unlike the general
            // branch, rows of other accounts are not reset.
            sqlep  = "Update art_carr" +
                    " set acactive = " + DatabaseUtils.sqlEscapeString("N") +
                    " WHERE accodcon = " + DatabaseUtils.sqlEscapeString(mCodcon) +
                    " AND actipcon = " + DatabaseUtils.sqlEscapeString(mTipcon) +
                    " AND accodcau <> " + DatabaseUtils.sqlEscapeString(mTipdoc) +
                    " AND itprofilo = " + DatabaseUtils.sqlEscapeString(String.valueOf(mRec.get("_id")));

            mDbase.execSQL(sqlep);

        }

    }
}
