/*
 * Shows a dialog with a document's totals and lets the user edit the footer notes, a down payment,
 * the transport costs and an optional payment mode, then passes those edits to the fragment tagged
 * "NewDocFragment". newInstance packs the values into the arguments Bundle, and onCreate unpacks
 * them into fields and loads the profile preferences into mRec. onCreateView fills the views and
 * wires the listeners, and onStart sizes the window from mRec. setModalityMenu has to be called
 * before the view is built, because onCreateView reads adp, ableToPay and downPaymentEnabled only
 * once. Only the OK button calls setNoteDoc; Undo just dismisses.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class InsNoteFragment extends DialogFragment {

    /**
     * Each key names one Bundle entry written by newInstance and read back in onCreate; both sides
     * must use the same constant, or the value arrives as null (or false for the two booleans).
     */
    private static final String TRANS_COSTS_KEY = "trans_cost_key";
    private static final String TOTAL_GENERAL_KEY = "total_general_key";
    private static final String INCREASE_EXISTENCE_KEY = "increase_existence_key";
    private static final String FREE_TAXABLE_KEY = "free_taxable_key";
    private static final String PACKAGE_KEY = "package_key";
    private static final String TAXABLE_KEY = "taxable_key";
    private static final String TOTAL_VAT_KEY = "total_vat_key";
    private static final String NOTES_KEY = "notes_key";
    private static final String DOWN_PAYMENT_KEY = "down_payment_key";
    private static final String COLLECTION_KEY = "collection_key";
    private static final String COLLECTION_VISIBILITY_KEY = "collection_visibility_key";
    private static final String EDIT_TRANSPORT_COSTS = "edit_transport_costs";
    /**
     * ableToPay, downPaymentEnabled, adp, mModInc and mModDes are not stored in the arguments;
     * only setModalityMenu sets them, so an instance rebuilt from its Bundle starts with these
     * defaults.
     */
    private boolean ableToPay = false;
    private String mModInc = "";
    private String mModDes = "";
    private boolean downPaymentEnabled;
    private Button btnOk;
    private Button btnUndo;
    private TextView txImponibile;
    private EditText etTransCosts;
    private TextView txTotIva;
    private TextView txTotGen;
    private TextView txImpomaggiato;
    private TextView txTotColli;
    private TextView txAccont;
    private EditText edNote;
    private EditText edAcconto;
    private String mSpetra;
    private String mNote;
    private String mTotiva;
    private String mTotColli;
    private String mImpomaggiato;
    private String mImponibile;
    private String mTotgen;
    private String mFlcasc;
    private String mAcconto;
    private Spinner downPaymentModeSpinner;
    private LinearLayout downPaymentContainer;
    private LinearLayout collectionContainer;
    private TextView txCollectionCharges;
    private TextView txCollectionChargesLabel;
    private String mCollectionCharges;
    private boolean transCostsEditable;
    private boolean mCollectionVisible;
    private Context mContext;
    private Resources mRes;
    private Record mRec;
    private View mContentView;
    private SimpleCursorAdapter adp;


    /**
     * The numeric totals are passed as preformatted strings and shown unchanged, except the
     * transport costs and the down payment, which onCreateView parses and re-formats.
     */
    public static InsNoteFragment newInstance(String imponibile, String spese_trasporto, String totiva, String totgen,String notepiede,String accont,String flcasc,String impomaggiato,String colli,boolean editTransportCosts,String collectionCharges,boolean isCollectionVisible) {

        InsNoteFragment fra = new InsNoteFragment();

        Bundle args = new Bundle();

        args.putString(NOTES_KEY, notepiede);
        args.putString(TOTAL_VAT_KEY, totiva);
        args.putString(PACKAGE_KEY, colli);
        args.putString(TAXABLE_KEY, imponibile);
        args.putString(TRANS_COSTS_KEY, spese_trasporto);
        args.putString(TOTAL_GENERAL_KEY, totgen);
        args.putString(DOWN_PAYMENT_KEY, accont);
        args.putString(INCREASE_EXISTENCE_KEY, flcasc);
        args.putString(FREE_TAXABLE_KEY, impomaggiato);
        args.putBoolean(EDIT_TRANSPORT_COSTS,editTransportCosts);
        args.putBoolean(COLLECTION_VISIBILITY_KEY,isCollectionVisible);
        args.putString(COLLECTION_KEY,collectionCharges);

        fra.setArguments(args);

        return fra;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Taken from the activity's resources, so the sizes are in pixels of the current display
        // and orientation.
        DisplayMetrics metrics = this.getActivity().getResources().getDisplayMetrics();

        if (getDialog().getWindow() != null) {

            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);

            // mRec is loaded in onCreate, so this relies on onCreate having run first; a value of
            // "S" in any letter case fills the whole display, anchors the window at the top and
            // keeps the screen on while it shows.
            if (mRec.get("search_fullscren").equalsIgnoreCase("S")) {
                getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
                getDialog().getWindow().setGravity(Gravity.TOP);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // Integer division runs before the multiplication: a width of 1080 gives 1080/100
                // = 10, then 10*90 = 900, and a width of 1085 also gives 900 because the remainder
                // is dropped.
                getDialog().getWindow()
                        .setLayout((metrics.widthPixels / 100) * 90, (metrics.heightPixels / 100) * 90);

            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mNote = args.getString(NOTES_KEY);
            mTotColli = args.getString(PACKAGE_KEY);
            mTotiva = args.getString(TOTAL_VAT_KEY);
            mImponibile = args.getString(TAXABLE_KEY);
            mSpetra = args.getString(TRANS_COSTS_KEY);
            mTotgen = args.getString(TOTAL_GENERAL_KEY);
            mAcconto = args.getString(DOWN_PAYMENT_KEY);
            mFlcasc = args.getString(INCREASE_EXISTENCE_KEY);
            mImpomaggiato = args.getString(FREE_TAXABLE_KEY);
            transCostsEditable = args.getBoolean(EDIT_TRANSPORT_COSTS);
            mCollectionVisible = args.getBoolean(COLLECTION_VISIBILITY_KEY);
            mCollectionCharges = args.getString(COLLECTION_KEY);

        }

        // The context and the preference record are cached here for onStart, the listeners and
        // setNoteDoc.
        mContext = getActivity();
        mRes = getActivity().getResources();
        mRec = UtilityClass.getProfilePreferences(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)

    {

        mContentView = inflater.inflate(R.layout.insnote_fragment, container, false);


        txImponibile = mContentView.findViewById(R.id.txInsNoteImponibile);
        etTransCosts = mContentView.findViewById(R.id.txInsNoteSpetra);
        txTotIva = mContentView.findViewById(R.id.txInsNoteTotiva);
        txTotGen = mContentView.findViewById(R.id.txInsNoteTotgen);
        edNote = mContentView.findViewById(R.id.edInsNoteNotepiede);
        edAcconto = mContentView.findViewById(R.id.edInsNoteAccont);
        txAccont = mContentView.findViewById(R.id.txInsNoteAccont);
        downPaymentModeSpinner = mContentView.findViewById(R.id.spinner_downpayment_mod);
        txImpomaggiato = mContentView.findViewById(R.id.txInsNoteImpomaggiato);
        txTotColli = mContentView.findViewById(R.id.txInsNoteColli);
        downPaymentContainer = mContentView.findViewById(R.id.downpayment_container);
        txCollectionCharges = mContentView.findViewById(R.id.tv_collection_charges_value);
        txCollectionChargesLabel = mContentView.findViewById(R.id.collection_costs_label);
        collectionContainer = mContentView.findViewById(R.id.collection_charges_container);

        // && binds tighter than ||, so the container is hidden whenever mFlcasc is null, or when
        // mFlcasc is empty and downPaymentEnabled is false.
        if (mFlcasc == null || mFlcasc.equalsIgnoreCase("") && !downPaymentEnabled) {
            downPaymentContainer.setVisibility(View.GONE);
        }

        btnOk =  mContentView.findViewById(R.id.BtnActOk);
        btnUndo =  mContentView.findViewById(R.id.BtnActUndo);

            txImponibile.setText(mImponibile);
            // The raw argument is parsed to a double and formatted with the digit count for "Q",
            // so the field starts from a normalised number; the two read-only totals next to it
            // are shown exactly as passed.
            etTransCosts.setText(UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mSpetra)),UtilityClass.getDigits("Q")).trim());
            txTotIva.setText(mTotiva);
            txTotGen.setText(mTotgen);
            txImpomaggiato.setText(mImpomaggiato);
            txTotColli.setText(mTotColli);
            edNote.setText(mNote);
            edAcconto.setText(UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mAcconto)),UtilityClass.getDigits("Q")).trim());


        btnOk.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // The values are read before dismissing, while the dialog's views are still alive.
                setNoteDoc();
                getDialog().dismiss();

            }
        });

            btnUndo.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {


                getDialog().dismiss();

            }
        });

        if (etTransCosts !=null)
        {
            // Double.parseDouble throws if the stored preference is not numeric. The field is
            // enabled only when this value is at least 300.001 and the caller allowed editing; a
            // value of 300.0 keeps it disabled either way.
            final Double magVersion = Double.parseDouble(UtilityClass.getPreferenceSel(mContext,UtilityClass.KEYMODVERSIONE));
            etTransCosts.setEnabled(magVersion>=300.001 &&transCostsEditable);
            etTransCosts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The text is parsed on every editor action but rewritten only for Done and
                    // Next; returning false leaves the action unconsumed, so the keyboard still
                    // moves focus or closes as usual.
                    String string =
                            String.valueOf(UtilityClass.fromStringToDouble(etTransCosts.getText().toString()));

                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {

                        etTransCosts.setText(UtilityClass.format(string,UtilityClass.getDigits("Q")).trim());
                    }
                    return false;
                }
            });

        }


        // The spinner is shown only when setModalityMenu supplied an adapter and allowed both
        // payment and the down payment.
        if (ableToPay && adp!=null && downPaymentEnabled){
            downPaymentModeSpinner.setVisibility(View.VISIBLE);
            downPaymentModeSpinner.setAdapter(adp);
            // The cursor is captured once; each selection moves it to the chosen row and copies
            // "_id" into mModInc and "midescri" into mModDes, and setNoteDoc later sends mModInc.
            final  Cursor cursor = adp.getCursor();
            downPaymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (cursor!=null && cursor.moveToPosition(position))
                    {

                       mModInc = cursor.getString(cursor.getColumnIndex("_id"));
                       mModDes = cursor.getString(cursor.getColumnIndex("midescri"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // A mode id supplied by the caller is preselected; if no row matches,
            // getPositionItemFromCursor returns 0 and the first entry is shown.
            if (mModInc!=null && ! mModInc.isEmpty()){
                downPaymentModeSpinner.setSelection(getPositionItemFromCursor(cursor));
            }
        }

        if (edAcconto!=null){
            edAcconto.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String string = String.valueOf(UtilityClass.fromStringToDouble(edAcconto.getText().toString()));
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {

                        edAcconto.setText(UtilityClass.format(string,UtilityClass.getDigits("Q")).trim());
                    }
                    return false;
                }
            });
        }

        // Shared by both numeric fields: when focus leaves, a non-zero value is re-formatted with
        // the digit count for "P" rather than "Q". A zero is left as typed, and text that throws
        // NumberFormatException is left unchanged.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                {
                    EditText editText = (EditText) v;
                    String string =   editText.getText().toString();

                    try {
                        double displayedValue = UtilityClass.fromStringToDouble(string);

                        if (displayedValue!=0){
                            editText.setText(UtilityClass.format(String.valueOf(displayedValue), UtilityClass.getDigits("P")).trim());
                        }
                    }
                    catch (NumberFormatException exception)
                    {

                    }
                }
            }
        };

        edAcconto.setOnFocusChangeListener(onFocusChangeListener);
        etTransCosts.setOnFocusChangeListener(onFocusChangeListener);


        // The collection row is shown with its value and label only when the caller asked for it;
        // otherwise it is removed from the layout.
        if(mCollectionVisible) {
            if (collectionContainer != null)
                collectionContainer.setVisibility(View.VISIBLE);
            if (txCollectionCharges !=null)
                txCollectionCharges.setText(mCollectionCharges);
            if (txCollectionChargesLabel !=null)
                txCollectionChargesLabel.setText(mContext.getString(R.string.collection_charges_label, ":"));
        }else{
            if (collectionContainer != null) collectionContainer.setVisibility(View.GONE);
        }

        return mContentView;
    }


    /**
     * Looks up the document fragment by tag; if it is not found, the edits are dropped. It sends
     * the note text, the down payment and the transport costs as String.valueOf of their parsed
     * doubles, and mModInc (empty if no mode was ever set).
     */
    public void setNoteDoc() {

        NewDocFragment vFrag = (NewDocFragment)getActivity().getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        if(vFrag!=null)
        {
            vFrag.setNotePiede(edNote.getText().toString(), String.valueOf(UtilityClass.fromStringToDouble(edAcconto.getText().toString())),mModInc,String.valueOf(UtilityClass.fromStringToDouble(etTransCosts.getText().toString())));
        }


    }

    /**
     * Stores the payment-mode adapter and flags; they take effect only if this is called before
     * onCreateView.
     */
    public void setModalityMenu(SimpleCursorAdapter adp, boolean ableToPay, String modInc, String modDes,boolean downPaymentEnabled) {
        this.adp = adp;
        this.ableToPay = ableToPay;
        this.mModDes = modDes;
        this.mModInc = modInc;
        this.downPaymentEnabled = downPaymentEnabled;
    }

    /**
     * Walks from the cursor's current position to the end and keeps the last row whose "_id"
     * equals mModInc in any letter case; rows before the current position are not examined. With
     * ids A, B, C and mModInc "b", it returns 1; with no match, it returns 0.
     */
    private int getPositionItemFromCursor(Cursor cursor) {
        int selectedItemPosition = 0;
        while (!cursor.isAfterLast()) {
            if (mModInc != null && mModInc.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("_id")))) {
                selectedItemPosition = cursor.getPosition();

            }
            cursor.moveToNext();
        }
        return selectedItemPosition;
    }
}
