/*
 * A dialog that shows a document's totals (taxable, collection charges, gifted taxable, total
 * taxes, grand total and packages) as read-only labels, and lets the user edit notes, a deposit
 * and a transport cost and pick a payment mode. Calls run in this order: newInstance stores the
 * argument bundle, onCreate copies it into fields, onCreateView inflates and binds the views, and
 * onViewCreated fills them and wires the listeners. setModalityMenu must run before the view is
 * created, because onViewCreated reads its adapter and flags only once. Pressing OK hands the
 * edited values to the fragment tagged "NewDocFragment" and closes the dialog.
 */
package com.evlatro.idhoc3.notes;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.NewDocFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public class NoteFragment extends DialogFragment {

    /**
     * Bundle keys read in onCreate. The visibility keys, EDIT_TRANSPORT_COSTS and HIDE_IMPORT_KEY
     * are read with getBoolean, so a missing key yields false; all other keys are read as strings.
     */
    public static final String TAXABLE_KEY = "taxable_key";
    public static final String TRANS_COSTS_KEY = "trans_cost_key";
    public static final String TOTAL_VAT_KEY = "total_vat_key";
    public static final String TOTAL_GENERAL_KEY = "total_general_key";
    public static final String NOTES_KEY = "notes_key";
    public static final String DOWN_PAYMENT_KEY = "down_payment_key";
    public static final String INCREASE_EXISTENCE_KEY = "increase_existence_key";
    public static final String FREE_TAXABLE_KEY = "free_taxable_key";
    public static final String PACKAGE_KEY = "package_key";
    public static final String COLLECTION_KEY = "collection_key";
    public static final String TRANSPORT_VISIBILITY_KEY = "transport_visibility_key";
    public static final String COLLECTION_VISIBILITY_KEY = "collection_visibility_key";
    public static final String EDIT_TRANSPORT_COSTS = "edit_transport_costs";
    public static final String HIDE_IMPORT_KEY = "hide_import_key";

    private LabelWithHorizontalScrollView taxableView;
    private LabelWithHorizontalScrollView collectionChargeView;
    private LabelWithHorizontalScrollView giftedTaxableView;
    private LabelWithHorizontalScrollView totalTaxesView;
    private LabelWithHorizontalScrollView totalsView;
    private LabelWithHorizontalScrollView packageView;
    private ConstraintLayout headerContainer;
    private ConstraintLayout downPaymentContainer;
    private TextView tvTransportationCostLabel;
    private EditText etTransportationCostValue;
    private View mContentView;
    private EditText etNotes;
    private EditText etDeposit;
    private Button btnOk;
    private Button btnCancel;
    private LabelWithHorizontalScrollView noteLabelView;
    private Spinner downPaymentModeSpinner;
    private Context mContext;
    /**
     * Set only through setModalityMenu; the spinner is shown only when this flag is true, the
     * adapter is set and downPaymentEnabled is true.
     */
    private boolean ableToPay = false;
    private Record mRec;
    /**
     * Starts empty. It is replaced by setModalityMenu and by each spinner selection, and whatever
     * it holds when OK is pressed is passed to NewDocFragment.
     */
    private String mModInc = "";
    private String mModDes = "";
    private SimpleCursorAdapter adp;
    private String depositValue;
    private String notesValue;
    private String totalsValue;
    private String totalTaxesValue;
    private String giftedTaxableValue;
    private String taxableValue;
    private String transportationCostValue;
    private String mFlcascValue;
    private String packageValue;
    private String collectionChargesValue;
    private boolean transCostsEditable;
    private boolean hideImport;
    private Group importGroup;
    private Guideline guideline;
    private TextView tvTitle;
    private boolean transportVisible;
    private boolean collectionVisible;
    private boolean downPaymentEnabled;

    /**
     * The caller builds the Bundle with the keys above; the fragment keeps it as its arguments, so
     * onCreate can read the values.
     */
    public static NoteFragment newInstance(Bundle args) {

        NoteFragment fragment = new NoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //Dimension info
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        // Window size and animation are set in onStart because the dialog window exists by then;
        // the null check skips both when there is no window.
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
            // The division is integer division before scaling, so on a 1080x1920 display the
            // dialog is (1080/100)*90 = 972 by (1920/100)*75 = 1425 pixels.
            getDialog().getWindow().setLayout(((displayMetrics.widthPixels / 100) * 90), ((displayMetrics.heightPixels / 100) * 75));
        }
    }

    // Inflate the layout and bind its views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is looked up once here. Later code checks most of them for null before use,
        // so a layout without a given id leaves that part unset.
        mContentView = inflater.inflate(R.layout.totals_notes_layout, container, false);
        taxableView = mContentView.findViewById(R.id.totals_notes_taxable_view);
        collectionChargeView = mContentView.findViewById(R.id.totals_notes_collection_charge_view);
        giftedTaxableView = mContentView.findViewById(R.id.totals_notes_gifted_taxable_view);
        totalTaxesView = mContentView.findViewById(R.id.totals_notes_total_taxes_view);
        totalsView = mContentView.findViewById(R.id.totals_notes_totals_view);
        packageView = mContentView.findViewById(R.id.totals_notes_package_view);
        headerContainer = mContentView.findViewById(R.id.totals_notes_header);
        downPaymentContainer = mContentView.findViewById(R.id.totals_notes_deposit_container);
        tvTransportationCostLabel = mContentView.findViewById(R.id.totals_notes_transport_cost_label);
        etTransportationCostValue = mContentView.findViewById(R.id.totals_notes_transport_cost_value);
        importGroup = mContentView.findViewById(R.id.totals_notes_import_group);
        guideline = mContentView.findViewById(R.id.totals_notes_guideline);
        noteLabelView = mContentView.findViewById(R.id.totals_notes_label);
        etNotes = mContentView.findViewById(R.id.totals_notes_value_view);
        downPaymentModeSpinner = mContentView.findViewById(R.id.spinner_down_payment_mod);
        etDeposit = mContentView.findViewById(R.id.edInsNoteAccont);

        // The title and both buttons sit inside the included header, so they are looked up from
        // headerContainer rather than from the root view.
        if (headerContainer != null) {
            tvTitle = headerContainer.findViewById(R.id.generic_header_title);
            btnOk = headerContainer.findViewById(R.id.generic_header_right_button);
            btnCancel = headerContainer.findViewById(R.id.generic_header_left_button);
        }

        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get argument from bundle
        Bundle bundle;
        // With no arguments, every string field stays null and every boolean stays false, and
        // onViewCreated still passes those nulls on to UtilityClass.
        if ((bundle = getArguments()) != null) {
            taxableValue = bundle.getString(TAXABLE_KEY);
            transportationCostValue = bundle.getString(TRANS_COSTS_KEY);
            totalTaxesValue = bundle.getString(TOTAL_VAT_KEY);
            totalsValue = bundle.getString(TOTAL_GENERAL_KEY);
            notesValue = bundle.getString(NOTES_KEY);
            depositValue = bundle.getString(DOWN_PAYMENT_KEY);
            mFlcascValue = bundle.getString(INCREASE_EXISTENCE_KEY);
            giftedTaxableValue = bundle.getString(FREE_TAXABLE_KEY);
            packageValue = bundle.getString(PACKAGE_KEY);
            collectionChargesValue = bundle.getString(COLLECTION_KEY);
            transCostsEditable = bundle.getBoolean(EDIT_TRANSPORT_COSTS);
            transportVisible = bundle.getBoolean(TRANSPORT_VISIBILITY_KEY);
            collectionVisible = bundle.getBoolean(COLLECTION_VISIBILITY_KEY);
            hideImport = bundle.getBoolean(HIDE_IMPORT_KEY);
        }
        // The hosting activity serves as the context; the OK listener later casts it to
        // main_activity to reach its fragment manager.
        mContext = getActivity();
        mRec = UtilityClass.getProfilePreferences(mContext);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The buttons are wired only when all three header views exist; otherwise OK and Cancel do
        // nothing.
        if (btnCancel != null && btnOk != null && tvTitle != null) {
            btnCancel.setText(mContext.getString(R.string.cancel_label));
            btnOk.setText("OK");
            // hideImport picks the title: note_label when amounts are hidden, txBtnInsNote
            // otherwise.
            tvTitle.setText(mContext.getString(hideImport ? R.string.note_label : R.string.txBtnInsNote));
            btnCancel.setOnClickListener(v -> getDialog().dismiss());
            btnOk.setOnClickListener(v -> {
                // Pass notes, deposit, payment mode and transport costs to the new document fragment
                NewDocFragment newDocFrg = (NewDocFragment) ((main_activity) mContext)
                        .getSupportFragmentManager()
                        .findFragmentByTag("NewDocFragment");
                // Deposit and transport cost go through fromStringToDouble and back through
                // String.valueOf, so NewDocFragment receives Java's double text form, for example
                // "5.0" for a typed 5, not the formatted field text.
                if (newDocFrg != null && etNotes != null && etDeposit != null && etTransportationCostValue != null) {
                    newDocFrg.setNotePiede(etNotes.getText().toString(),
                            String.valueOf(UtilityClass.fromStringToDouble(etDeposit.getText().toString())),
                            mModInc, String.valueOf(UtilityClass.fromStringToDouble(etTransportationCostValue.getText().toString())));
                }
                // The dialog closes even when the target fragment or an edit field is missing, in
                // which case nothing is sent.
                getDialog().dismiss();
            });
        }
        if (noteLabelView != null && etNotes != null) {
            noteLabelView.setLabel(mContext.getString(R.string.note_label));
            etNotes.setText(notesValue);
        }
        // When amounts are hidden, the import group is removed and the guideline moves to 100% so
        // the notes get the full width. The return then skips the spinner, deposit and totals
        // setup. If either view is missing, the else branch runs instead.
        if (hideImport && importGroup != null && guideline != null) {
            importGroup.setVisibility(View.GONE);
            guideline.setGuidelinePercent(1.f);
            return;
        }
        else {
            if (tvTransportationCostLabel != null && etTransportationCostValue != null) {
                tvTransportationCostLabel.setVisibility(transportVisible ? View.VISIBLE : View.GONE);
                etTransportationCostValue.setVisibility(transportVisible ? View.VISIBLE : View.GONE);
                tvTransportationCostLabel.setText(mContext.getString(R.string.txLblNewDocSpetra));
                etTransportationCostValue.setText(UtilityClass
                        .format(String.valueOf(UtilityClass.fromStringToDouble(transportationCostValue)), UtilityClass.getDigits("Q"))
                        .trim());
                // The field is editable only when the KEYMODVERSIONE preference parses to at least
                // 300.001 and EDIT_TRANSPORT_COSTS was true.
                etTransportationCostValue.setEnabled(Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.001 && transCostsEditable);
                etTransportationCostValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        String tot = String.valueOf(UtilityClass.fromStringToDouble(
                                etTransportationCostValue.getText().toString()));
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)
                            etTransportationCostValue.setText(UtilityClass.format(tot, UtilityClass.getDigits("Q")).trim());
                        return false;
                    }
                });
            }
        }
        // The spinner stays in its layout default state unless setModalityMenu supplied an adapter
        // with both payment flags true.
        if (ableToPay && adp != null && downPaymentEnabled && downPaymentModeSpinner != null) {
            downPaymentModeSpinner.setVisibility(View.VISIBLE);
            downPaymentModeSpinner.setAdapter(adp);
            // The adapter's cursor is captured once; both the selection listener and the
            // preselection below move this same cursor.
            final Cursor cursor = adp.getCursor();
            downPaymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // Both fields are overwritten from the cursor row at the selected position.
                    // mModInc is the value sent on OK.
                    if (cursor != null && cursor.moveToPosition(position)) {
                        mModInc = cursor.getString(cursor.getColumnIndex("_id"));
                        mModDes = cursor.getString(cursor.getColumnIndex("midescri"));
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Preselection runs only for a non-empty mModInc. getPositionItemFromCursor returns 0
            // when no row matches, so the first entry is selected then.
            if (mModInc != null && !mModInc.isEmpty()) {
                downPaymentModeSpinner.setSelection(getPositionItemFromCursor(cursor));
            }
        }
        if (etDeposit != null) {
            // The deposit is shown the same way as the transport cost: parsed from the bundle
            // string and formatted with the "Q" digit count.
            etDeposit.setText(UtilityClass
                    .format(String.valueOf(UtilityClass.fromStringToDouble(depositValue)), UtilityClass.getDigits("Q"))
                    .trim());
            etDeposit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String tot = String.valueOf(UtilityClass.fromStringToDouble(
                            etDeposit.getText().toString()));
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)
                        etDeposit.setText(UtilityClass.format(tot, UtilityClass.getDigits("Q")).trim());
                    return false;
                }
            });
        }
        // Shared by both amount fields. On losing focus it reformats a non-zero value with the "P"
        // digit count and leaves a zero as typed. Text that fails to parse is left untouched.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText)v;
                    try {
                        double value = UtilityClass.fromStringToDouble(editText.getText().toString());
                        if (value != 0) {
                            editText.setText(UtilityClass
                                    .format(String.valueOf(value), UtilityClass.getDigits("P")).trim());
                        }
                    } catch (NumberFormatException ex) {//continue... UI value update isnt needed if value isnt parsable
                    }

                }
            }
        };
        // Both fields get this listener, so focus loss formats with "P" while the editor actions
        // above format with "Q"; whichever runs last decides the shown text.
        etDeposit.setOnFocusChangeListener(listener);
        etTransportationCostValue.setOnFocusChangeListener(listener);
        // The collection row is hidden with GONE when COLLECTION_VISIBILITY_KEY was false or
        // absent. It is still filled below.
        if (collectionChargeView != null) collectionChargeView.setVisibility(collectionVisible ? View.VISIBLE : View.GONE);
        // Each read-only total gets a label string and its bundle value through fillLabel, always
        // with -1 as the last argument.
        UtilityClass.fillLabel(taxableView, mContext.getString(R.string.txLblNewDocImponibile), taxableValue, -1);
        UtilityClass.fillLabel(collectionChargeView, mContext.getString(R.string.collection_charges_label, ":"), collectionChargesValue, -1);
        UtilityClass.fillLabel(giftedTaxableView, mContext.getString(R.string.txLblNewDocImpomaggiato), giftedTaxableValue, -1);
        UtilityClass.fillLabel(totalTaxesView, mContext.getString(R.string.txLblNewDocTotimpos), totalTaxesValue, -1);
        UtilityClass.fillLabel(totalsView, mContext.getString(R.string.txLblNewDocTotgen), totalsValue, -1);
        UtilityClass.fillLabel(packageView, mContext.getString(R.string.txLblNewDocColli), packageValue, -1);
    }

    /**
     * Stores the payment-mode adapter, the flags and the starting mode id and description. Only
     * the fields change here, so calls made after onViewCreated do not update the spinner.
     */
    public void setModalityMenu(SimpleCursorAdapter _adp, boolean _ableToPay, String _modInc, String _modDes, boolean downPaymentEnabled) {
        adp = _adp;
        ableToPay = _ableToPay;
        mModDes = _modDes;
        mModInc = _modInc;
        this.downPaymentEnabled = downPaymentEnabled;
    }

    /**
     * Walks from the cursor's current position to its end, comparing each "_id" with mModInc
     * without regard to case. If several rows match, the last one wins; with no match the result
     * is 0. The cursor ends up after the last row.
     */
    private int getPositionItemFromCursor(Cursor cursor) {
        int position = 0;

        while (!cursor.isAfterLast()) {
            if (mModInc != null && mModInc.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("_id"))))
                position = cursor.getPosition();
            cursor.moveToNext();
        }

        return position;
    }

}
