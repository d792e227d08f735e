package com.evlatro.idhoc3;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.NewDocDetAdapter;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.enums.PriceCheckerType;
import com.evlatro.idhoc3.generic_view.GenericStringListFragment;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.order_summary.OrderSummaryPresenter;
import com.evlatro.idhoc3.signature.SignatureContract;
import com.evlatro.idhoc3.signature.SignatureFragment;
import com.evlatro.idhoc3.signature.SignaturePresenter;
import com.evlatro.idhoc3.task.TaskModel;
import com.evlatro.idhoc3.views.AutoResizeListView;
import java.util.List;

/**
 * Full-screen dialog for composing a document header and its rows. It implements the order summary
 * and signature views so the two presenters can call back into it.
 */
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {

    /**
     * These statics are shared by every instance. The caller has to assign them, mDbase and
     * mTipdoc in particular, before the dialog is created, because onCreateDialog reads them
     * immediately.
     */
    static String mBckText, mCatdoc, mCodcon, mCodese, mCodnot, mFlveac, mTipcon, mTipdoc, mTipnom,
            mTipopen, mTitle;
    static DatabaseHelper mDbase;
    static boolean mFromcarr;

    boolean accontoContestualeIsEnabled, bloccoVenditeIsEnabled, disableDocumentRowNote,
            editScontiTestataIsEnabled, noMaggiorazioniIsEnabled;
    LinearLayout accountDiscounts_surcharge_container;
    private String ancatope, antiope;
    private Boolean arePortsEnabled;
    Button btnInsBarcode, btnInsCarrello, btnInsCatalogo, btnInsMultiplo, btnInsNote, btnInsSingolo,
            btnSave, btnSaveClose, btnStats, btnUndo;
    private CheckBox cbRisolutiveIntervention;
    private Switch chkUltprez;
    private String cloudVersion, customkey, dealersAgent;
    private LinearLayout collectionContainer, documentFooterContainer, downPaymentBox, holderEmailContainer,
            portContainer, signSection, transCostsContainer;
    private Spinner downPaymentModeSpinner, spnBankId;
    EditText edAccont, edDatdoc, edDateva, edNotePiede, etSconti1, etSconti2;
    AutoCompleteTextView edCliente;
    private EditText etCodDest, etExternalAlphaValue, etExternalDateValue, etExternalNumberValue,
            etInterventionExecuted, etInterventionFeedback, etInterventionReason, etPec, etTotalHourValue,
            etTransCosts;
    private ConstraintLayout externalReferenceContainer, interventionDetailContainer, interventionTimingView,
            interventionTimingViewContainer, jobOrdersTasksContainer, pecContainer;
    private DocumentHeaderModel forwardheader;
    private boolean hideAmountsActive, isJobOrderActive, isPecEditable, itemDescriptionEditable,
            techReportActive, transCostsEditable;
    String idflglis;
    private String idlisbas;
    private int insSede;
    private String jobOrderCode, jobOrderDescription;
    private List<JobOrderModel> jobOrdersList;
    String mAppgen, mAsslis, mClikeylis, mCoddes, mDatdoc, mDescli, mFlEdiprsc, mFlEditum, mFlUltprz,
            mFlcasc, mFlomagyes, mFlscont5, mPrintReport, mTeslis, mTipPrint;
    private View mContentView;
    Context mContext;
    NewDocDetAdapter mDocDetAdapter;
    AutoResizeListView mListDetDoc;
    int mNumdoc;
    Record mRec;
    Resources mRes;
    private OrderSummaryContract.Presenter orderSummaryPresenter;
    private String originalTipCon;
    private SignatureContract.Presenter presenter;
    private String reasonDescription, reasonPurpose;
    private ActivityResultLauncher requestPermissionLauncher;
    private View signContainer;
    private ImageView signImage;
    Spinner spnListino, spnPagamen, spnSede;
    private String taskCode, taskDescription, taskTypeCode;
    private List<TaskModel> taskList;
    TextView tvAccountDiscountsSurchargeCategoryCode, tvAccountDiscountsSurchargeCategoryDescription,
            tvAccountDiscountsSurchargeCategoryLabel;
    private TextView tvBank, tvBankDescription, tvBankLabel, tvBreakFrom, tvBreakTo, tvExternalAlphaLabel,
            tvExternalDateLabel, tvExternalNumberLabel, tvHolderEmailLabel, tvHolderEmailValue,
            tvInterventionFrom, tvInterventionTo, tvJobOrderHeaderLabel, tvJobOrderLabel, tvJobOrderValue,
            tvList, tvOffice, tvOfficeAddress, tvOfficeEmailAddress, tvPayment, tvPortLabel;

    /**
     * Order matters here. The reason flags are loaded from the database first, and the views are
     * bound after that, because almost every visibility and enablement decision below depends on
     * those flags.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Dialog mDial = new Dialog(getActivity(), R.style.NewDocTheme);
        mDial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDial.getWindow().setGravity(Gravity.TOP);
        // Keeps the screen awake while the document is being compiled. Adjust-resize lets the
        // keyboard shrink the window instead of covering the footer fields.
        mDial.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mDial.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mContext = getActivity();
        mRes = mContext.getResources();
        // mDbase is handed over as it is now; if it is still unset when the dialog is created, the
        // presenter gets null.
        orderSummaryPresenter = new OrderSummaryPresenter(this, mDbase, UtilityClass.getIDProfilo(mContext));
        mRec = UtilityClass.getProfilePreferences(mContext);
        customkey = UtilityClass.getPreferenceSel(mContext, "customkey");
        dealersAgent = UtilityClass.getPreferenceSel(mContext, "idflgdis");
        cloudVersion = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
        // Keeps the account type as it was when the dialog opened, before anything later can
        // reassign the shared static mTipcon.
        originalTipCon = mTipcon;

        presenter = new SignaturePresenter(this, UtilityClass.getIDProfilo(mContext));
        // The static database reference is set right after the presenter is created, so the
        // presenter can use it.
        SignaturePresenter.Companion.setDBase(mDbase);

        viewModel =
                new ViewModelProvider(this)
                        .get(NewDocFragmentViewModel.class);
        // The static database reference is set before updateReasonID, so the reason lookup runs
        // against the current database.
        NewDocFragmentViewModel.Companion.setDBase(mDbase);
        viewModel.updateReasonID(mTipdoc);
        viewModel.getEnableCatalogue().observe(this, enabled -> {
            // The observer can fire before btnInsCatalogo is bound further down, so the null check
            // skips those early emissions. A later value sets the visibility once the button
            // exists.
            if (btnInsCatalogo != null) {
                btnInsCatalogo.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        });

        // Reads the reason configuration row for mTipdoc under the current profile id. If mDbase
        // is null or no row matches, every flag below keeps its default of false or null, which
        // hides the optional sections.
        Cursor cCauRec = mDbase != null ? mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{
                "idbloveg",
                "idbloveu",
                "idacccog",
                "idacccou",
                "idediscg",
                "idediscu",
                "idnomagg",
                "idnomagu",
                "idspetra", "ideditra",
                "idflspin", "caflgdis",
                "idedifat", "idattoma", "idlisbas", "idflgcom", "idflgrap", "idflgnov", "idrifest", "idattpor", "idchkprz", "idctipom", "idblocn2",
                "idchksed", "idflglis"

        }, "idcodcau=?", new String[]{mTipdoc}, null, null, null, mRec.get("_id")) : null;
        if (cCauRec != null && cCauRec.moveToFirst()) {
            // Each of these four flags is derived from a general column and a user column, merged
            // by manageFlagWithGeneralValue.
            bloccoVenditeIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idbloveg")), cCauRec.getString(cCauRec
                    .getColumnIndex("idbloveu")));
            accontoContestualeIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idacccog")), cCauRec.getString(cCauRec
                    .getColumnIndex("idacccou")));
            editScontiTestataIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idediscg")), cCauRec.getString(cCauRec
                    .getColumnIndex("idediscu")));
            noMaggiorazioniIsEnabled = UtilityClass.manageFlagWithGeneralValue(cCauRec.getString(cCauRec
                    .getColumnIndex("idnomagg")), cCauRec.getString(cCauRec
                    .getColumnIndex("idnomagu")));
            transCostsActive = cCauRec.getString(cCauRec.getColumnIndex("idspetra")).equalsIgnoreCase("S");
            // Transport costs can be editable only when they are active, so transCostsEditable
            // implies transCostsActive.
            transCostsEditable = transCostsActive && cCauRec.getString(cCauRec.getColumnIndex("ideditra")).equalsIgnoreCase("S");
            String idflspin = cCauRec.getString(cCauRec.getColumnIndex("idflspin"));
            collectionChargesActivedGen = idflspin != null && idflspin.equalsIgnoreCase("S");
            String caflgdStr = cCauRec.getString(cCauRec.getColumnIndex("caflgdis"));
            // reasonPurpose is never null after this point; a null column becomes the empty
            // string.
            reasonPurpose = caflgdStr == null ? "" : caflgdStr;
            isPecEditable = cCauRec.getString(cCauRec.getColumnIndex("idedifat")).equalsIgnoreCase("S");
            idattoma = cCauRec.getString(cCauRec.getColumnIndex("idattoma"));
            idlisbas = cCauRec.getString(cCauRec.getColumnIndex("idlisbas"));
            String flagCommFieldValue = cCauRec.getString(cCauRec.getColumnIndex("idflgcom"));
            isJobOrderActive = flagCommFieldValue != null && flagCommFieldValue.equalsIgnoreCase("S");

            String idflgrap = cCauRec.getString(cCauRec.getColumnIndex("idflgrap"));
            String idflgnov = cCauRec.getString(cCauRec.getColumnIndex("idflgnov"));
            techReportActive = idflgrap != null && idflgrap.equalsIgnoreCase("S");
            hideAmountsActive = idflgnov != null && idflgnov.equalsIgnoreCase("S");

            String idrifestFieldValue =
                    DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idrifest"), cCauRec);
            enabledExternalReference = idrifestFieldValue != null && idrifestFieldValue.equalsIgnoreCase("S");

            String idattpor = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idattpor"), cCauRec);
            arePortsEnabled = idattpor != null && idattpor.equalsIgnoreCase("S");

            String idchkprz = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idchkprz"), cCauRec);
            // The code is parsed as a double and then truncated to int before the lookup. For
            // example, "2" or "2.0" gives type 2, and "2.9" also gives 2.
            int priceType = (int) UtilityClass.fromStringToDouble(idchkprz);
            priceCheckerType = PriceCheckerType.Companion.getTypeFromCode(priceType);

            String idctIpomField = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idctipom"), cCauRec);
            enableGiftTypeChanging = idctIpomField != null && idctIpomField.equalsIgnoreCase("S");

            double idblocn2 = DatabaseHelper.getFieldDoubleValue(cCauRec.getColumnIndex("idblocn2"), cCauRec);
            // The row note is locked only when the stored value is exactly 1. Any other number,
            // including 2, leaves it unlocked.
            disableDocumentRowNote = idblocn2 == 1.0d;

            String idchksed = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idchksed"), cCauRec);
            // Integer.parseInt throws NumberFormatException for both null and non-numeric text. In
            // either case insSede keeps its previous value, which is 0 on a fresh instance.
            try {
                insSede = Integer.parseInt(idchksed);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            idflglis = DatabaseHelper.getFieldValue(cCauRec.getColumnIndex("idflglis"), cCauRec);

        }
        // Closed whether or not a row was found, so an empty result does not leak the cursor.
        if (cCauRec != null) {
            cCauRec.close();
        }

        // The nominative type is looked up only for account type "N". Any other type, or a null
        // one, gets an empty string.
        if (mTipcon != null && mTipcon.equalsIgnoreCase("N")) {
            mTipnom = getTipoNominativo(mCodcon);
        } else {
            mTipnom = "";
        }

        mPrintReport = mRec.get("genreport");
        mTipPrint = mRec.get("tipprint");
        // The host activity must be main_activity, otherwise this cast throws ClassCastException.
        LinearLayout layout = ((main_activity) mContext).findViewById(R.id.newdoc_layout);
        // With a non-null root, inflate attaches the new views to that root and returns the root.
        // With a null root, it returns the inflated view on its own.
        mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.newdoc_fragment, layout);
        mDial.setContentView(mContentView);

        txTitle = mContentView.findViewById(R.id.txTitleNewdocTopBar);
        txNumdoc = mContentView.findViewById(R.id.txNewDocNumdoc);
        edDatdoc = mContentView.findViewById(R.id.edNewDocDatdoc);
        edDateva = mContentView.findViewById(R.id.edNewDocDateva);
        edCliente = mContentView.findViewById(R.id.edNewDocCliente);
        spnSede = mContentView.findViewById(R.id.spnNewDocSede);
        spnListino = mContentView.findViewById(R.id.spnNewDocListino);
        spnPagamen = mContentView.findViewById(R.id.txNewDocPadescri);
        txPaymentDescription = mContentView.findViewById(R.id.tx_payment_description);
        txSconti = mContentView.findViewById(R.id.txNewDocSconti);
        txDessede = mContentView.findViewById(R.id.txNewDocDddescri);
        txDeslis = mContentView.findViewById(R.id.txNewDocLsdescri);
        txDescli = mContentView.findViewById(R.id.txNewDocAndescri);
        txFido = mContentView.findViewById(R.id.txNewDocFido);
        chkUltprez = mContentView.findViewById(R.id.chkNewDocUltprez);
        edNotePiede = mContentView.findViewById(R.id.edNewDocNotepiede);
        edAccont = mContentView.findViewById(R.id.edNewDocAccont);
        txAccont = mContentView.findViewById(R.id.txNewDocAccont);
        txTotaleImponibile = mContentView.findViewById(R.id.txNewDocImponibile);
        txTotaleImposta = mContentView.findViewById(R.id.txNewDocTotiva);
        etTransCosts = mContentView.findViewById(R.id.txNewDocSpetra);
        collectionContainer = mContentView.findViewById(R.id.collection_charges_container);
        transCostsContainer = mContentView.findViewById(R.id.transport_costs_container);
        txCollectionChargesLabel = mContentView.findViewById(R.id.tv_collection_charges_value_label);
        txCollectionCharges = mContentView.findViewById(R.id.tv_collection_charges_value);
        txTotaleGenerale = mContentView.findViewById(R.id.txNewDocTotgen);
        txTotaleImpomaggiato = mContentView.findViewById(R.id.txNewDocImpomaggiato);
        txTotaleColli = mContentView.findViewById(R.id.txInsNoteColli);
        btnInsSingolo = mContentView.findViewById(R.id.BtnInsSingolo);
        btnInsMultiplo = mContentView.findViewById(R.id.BtnInsMultiplo);
        btnInsBarcode = mContentView.findViewById(R.id.BtnInsBarcode);
        btnInsCarrello = mContentView.findViewById(R.id.BtnInsCarrello);
        btnInsCatalogo = mContentView.findViewById(R.id.BtnInsCatalogo);
        btnInsNote = mContentView.findViewById(R.id.BtnInsNote);
        btnUndo = mContentView.findViewById(R.id.BtnActUndo);
        btnSave = mContentView.findViewById(R.id.BtnActEditSave);
        btnSaveClose = mContentView.findViewById(R.id.BtnActSaveClose);
        btnStats = mContentView.findViewById(R.id.BtnNewDocStats);

        etSconti1 = mContentView.findViewById(R.id.etScontoTestata1);
        etSconti2 = mContentView.findViewById(R.id.etScontoTestata2);
        downPaymentBox = mContentView.findViewById(R.id.downpayment_container);
        downPaymentModeSpinner = mContentView.findViewById(R.id.spinner_downpayment_mod);

        tvBankLabel = mContentView.findViewById(R.id.bank_label);
        spnBankId = mContentView.findViewById(R.id.spn_bank_id);
        tvBankDescription = mContentView.findViewById(R.id.bank_description);
        tvOffice = mContentView.findViewById(R.id.tv_order_summary_office);
        tvPayment = mContentView.findViewById(R.id.tv_order_summary_payment);
        tvBank = mContentView.findViewById(R.id.tv_order_summary_bank);
        tvList = mContentView.findViewById(R.id.tv_order_summary_list);
        tvOfficeAddress = mContentView.findViewById(R.id.tv_office_address);
        tvOfficeEmailAddress = mContentView.findViewById(R.id.tv_office_email_address);
        tvHolderEmailLabel = mContentView.findViewById(R.id.tv_holder_email_label);
        tvHolderEmailValue = mContentView.findViewById(R.id.tv_holder_email_value);
        holderEmailContainer = mContentView.findViewById(R.id.holder_email_container);

        signSection = mContentView.findViewById(R.id.sign_section);
        documentFooterContainer = mContentView.findViewById(R.id.document_footer_container);
        interventionDetailContainer = mContentView.findViewById(R.id.intervention_detail_container);
        interventionTimingViewContainer = mContentView.findViewById(R.id.intervention_timing_container);
        interventionTimingView = mContentView.findViewById(R.id.intervention_timing_view);
        externalReferenceContainer = mContentView.findViewById(R.id.new_doc_external_reference_container);
        tvExternalNumberLabel = mContentView.findViewById(R.id.tv_new_doc_external_number_label);
        tvExternalAlphaLabel = mContentView.findViewById(R.id.tv_new_doc_external_alpha_label);
        tvExternalDateLabel = mContentView.findViewById(R.id.tv_new_doc_external_date_label);
        etExternalNumberValue = mContentView.findViewById(R.id.et_new_doc_external_number_value);
        etExternalAlphaValue = mContentView.findViewById(R.id.et_new_doc_external_alpha_value);
        etExternalDateValue = mContentView.findViewById(R.id.et_new_doc_external_date_value);
        portContainer = mContentView.findViewById(R.id.port_container);
        tvPortLabel = mContentView.findViewById(R.id.tv_new_doc_port_label);
        tvPortValue = mContentView.findViewById(R.id.tv_new_doc_port_value);
        accountDiscounts_surcharge_container = mContentView.findViewById(R.id.discounts_surcharge_category_container);
        tvAccountDiscountsSurchargeCategoryLabel = mContentView.findViewById(R.id.tv_order_summary_discounts_surcharge_category_label);
        tvAccountDiscountsSurchargeCategoryCode = mContentView.findViewById(R.id.tv_order_summary_discounts_surcharge_category_code);
        tvAccountDiscountsSurchargeCategoryDescription = mContentView.findViewById(R.id.tv_order_summary_discounts_surcharge_category_description);

        // The discounts and surcharge category box is made visible only for the BRHEMA custom key.
        // Otherwise it keeps its layout visibility.
        if (accountDiscounts_surcharge_container != null && CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
            accountDiscounts_surcharge_container.setVisibility(View.VISIBLE);
        }

        // The intervention description fields are shown only when the reason has technical reports
        // enabled.
        if (interventionDetailContainer != null) {
            //intervention detail
            interventionDetailContainer.setVisibility(techReportActive ? View.VISIBLE : View.GONE);
            TextView interventionReason = interventionDetailContainer.findViewById(R.id.intervention_label_1);
            TextView interventionFeedback = interventionDetailContainer.findViewById(R.id.intervention_label_2);
            TextView interventionExecuted = interventionDetailContainer.findViewById(R.id.intervention_label_3);
            if (interventionReason != null && interventionFeedback != null && interventionExecuted != null) {
                interventionReason.setText(mContext.getString(R.string.intervention_reason_label).toUpperCase());
                interventionFeedback.setText(mContext.getString(R.string.intervention_feedback_label).toUpperCase());
                interventionExecuted.setText(mContext.getString(R.string.intervention_executed_label).toUpperCase());
            }
            etInterventionReason = interventionDetailContainer.findViewById(R.id.intervention_value_1);
            etInterventionFeedback = interventionDetailContainer.findViewById(R.id.intervention_value_2);
            etInterventionExecuted = interventionDetailContainer.findViewById(R.id.intervention_value_3);
            enableNestedScroll(etInterventionReason);
            enableNestedScroll(etInterventionFeedback);
            enableNestedScroll(etInterventionExecuted);

            etTotalHourValue = mContentView.findViewById(R.id.intervention_total_time_value);
            if (etTotalHourValue != null) {
                // Total hours is display-only; it is filled by updateTotalHours from the from/to
                // and break fields.
                etTotalHourValue.setEnabled(false);
            }
        }

        if (interventionTimingViewContainer != null && interventionTimingView != null) {
            //intervention time
            interventionTimingViewContainer.setVisibility(techReportActive ? View.VISIBLE : View.GONE);
            TextView interventionTimeLabel = interventionTimingView.findViewById(R.id.intervention_time_label);
            TextView interventionBreakLabel = interventionTimingView.findViewById(R.id.intervention_break_time_label);
            TextView interventionTotalTimeLabel = interventionTimingView.findViewById(R.id.intervention_total_time_label);
            Button interventionResetButton = interventionTimingView.findViewById(R.id.intervention_timing_int_reset_button);
            Button interventionBreakResetButton = interventionTimingView.findViewById(R.id.intervention_timing_break_reset_button);

            if (interventionTimeLabel != null) {
                // The empty string fills the format argument, so the label shows without a value.
                interventionTimeLabel.setText(mContext.getString(R.string.intervention_time_label, "").toUpperCase());
            }

            if (interventionBreakLabel != null) {
                interventionBreakLabel.setText(mContext.getString(R.string.intervention_break_time_label, "").toUpperCase());
            }

            if (interventionTotalTimeLabel != null) {
                interventionTotalTimeLabel.setText(mContext.getString(R.string.intervention_total_hours_label, "").toUpperCase());
            }

            tvInterventionFrom = interventionTimingView.findViewById(R.id.intervention_from_time_value);
            tvInterventionTo = interventionTimingView.findViewById(R.id.intervention_to_time_value);
            tvBreakFrom = interventionTimingView.findViewById(R.id.intervention_break_from_time_value);
            tvBreakTo = interventionTimingView.findViewById(R.id.intervention_break_to_time_value);

            if (tvInterventionFrom != null) {
                tvInterventionFrom.setHint(mContext.getString(R.string.hours_from_label).toUpperCase());
            }

            if (tvInterventionTo != null) {
                tvInterventionTo.setHint(mContext.getString(R.string.hours_to_label).toUpperCase());
            }

            if (tvBreakFrom != null) {
                tvBreakFrom.setHint(mContext.getString(R.string.hours_from_label).toUpperCase());
            }

            if (tvBreakTo != null) {
                tvBreakTo.setHint(mContext.getString(R.string.hours_to_label).toUpperCase());
            }

            cbRisolutiveIntervention = interventionTimingView.findViewById(R.id.intervention_decisive_flag);

            // All four time fields share setTime, which receives the clicked view to know which
            // one to fill.
            tvInterventionFrom.setOnClickListener(this::setTime);
            tvInterventionTo.setOnClickListener(this::setTime);
            tvBreakFrom.setOnClickListener(this::setTime);
            tvBreakTo.setOnClickListener(this::setTime);

            if (interventionResetButton != null) {
                // A reset clears both ends of the range, then recomputes the total so it no longer
                // counts the removed interval.
                interventionResetButton.setOnClickListener((l) -> {
                    if (tvInterventionFrom != null && tvInterventionTo != null) {
                        tvInterventionFrom.setText("");
                        tvInterventionTo.setText("");
                        updateTotalHours(false);
                    }
                });
            }

            if (interventionBreakResetButton != null) {
                interventionBreakResetButton.setOnClickListener((l) -> {
                    if (tvBreakFrom != null && tvBreakTo != null) {
                        tvBreakFrom.setText("");
                        tvBreakTo.setText("");
                        updateTotalHours(false);
                    }
                });
            }
        }


        jobOrdersTasksContainer = mContentView.findViewById(R.id.job_orders_tasks_container);
        tvJobOrderLabel = mContentView.findViewById(R.id.new_doc_job_order_label);
        tvTaskLabel = mContentView.findViewById(R.id.new_doc_task_label);
        tvJobOrderValue = mContentView.findViewById(R.id.new_doc_job_orders_value);
        tvTaskValue = mContentView.findViewById(R.id.new_doc_task_value);
        tvJobOrderHeaderLabel = mContentView.findViewById(R.id.order_summary_job_order_header);
        tvTaskHeaderLabel = mContentView.findViewById(R.id.order_summary_task_header);
        if (tvJobOrderLabel != null) {
            tvJobOrderLabel.setText(mContext.getString(R.string.job_order_label, ":"));
        }
        if (tvTaskLabel != null) {
            tvTaskLabel.setText(mContext.getString(R.string.task_label, ":"));
        }
        if (tvJobOrderHeaderLabel != null) {
            // The job order and task header labels appear only when job orders are active and
            // amounts are hidden together.
            tvJobOrderHeaderLabel.setVisibility(isJobOrderActive && hideAmountsActive ? View.VISIBLE : View.GONE);
            tvJobOrderHeaderLabel
                    .setText(mContext.getString(R.string.job_order_label, ""));
        }
        if (tvTaskHeaderLabel != null) {
            tvTaskHeaderLabel.setText(mContext.getString(R.string.task_label, ""));
            tvTaskHeaderLabel.setVisibility(isJobOrderActive && hideAmountsActive ? View.VISIBLE : View.GONE);
        }

        double modVersion = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
        // Signatures exist only from module version 200.019; below that the whole section is
        // hidden.
        if (modVersion >= 200.019) {
            if (signSection != null) {
                signContainer = signSection.findViewById(R.id.sign_container);
                signImage = signSection.findViewById(R.id.iv_sign);
            }

            //show the signature dialog again
            if (signContainer != null) {
                signContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signParent = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.signature_dialog_title).toUpperCase(), "signature_fragment", new String[]{mContext.getString(R.string.txSave).toUpperCase(), mContext.getString(R.string.delete_label).toUpperCase()}, null);
                        // A document opened with type "L" gets the signature in add mode; any
                        // other open type, including null, edits the existing signature.
                        childSignature = SignatureFragment.Companion.newInstance(mDbase, mRec.get("utente"), txNumdoc != null ? txNumdoc.getText().toString().trim() : "", mCodese, mTipdoc, mTipopen != null && mTipopen.equalsIgnoreCase("L") ? SignatureFragment.OpenType.ADD_MODE : SignatureFragment.OpenType.EDIT_MODE);
                        childSignature.setListener((bitmap) -> {
                            saveSign(bitmap);
                        });
                        FragmentTransaction ft = ((main_activity)mContext).getSupportFragmentManager().beginTransaction();
                        signParent.show(ft, "FragmentVisualizer");
                        signParent.setChildFragment(childSignature);
                        signParent.setDialogPercentageDimensions(75.0, 50.0);
                        // The signature already on screen is passed to the child so it opens with
                        // the current drawing instead of a blank pad.
                        if (presenter != null && childSignature != null && signImage != null) {
                            BitmapDrawable bmDrawable = (BitmapDrawable) signImage.getDrawable();
                            Bitmap bm = bmDrawable != null ? bmDrawable.getBitmap() : null;
                            if (bm != null) {
                                childSignature.setBitmap(bm);
                            }
                        }
                    }
                });
            }
        } else {
            if (signSection != null) {
                signSection.setVisibility(View.GONE);
            }
        }

        if (tvBankLabel != null) {
            tvBankLabel.setText(mContext.getString(R.string.bank_label, ":"));
        }
        pecContainer = mContentView.findViewById(R.id.pec_container);
        etPec = mContentView.findViewById(R.id.edit_pec);
        etCodDest = mContentView.findViewById(R.id.edit_receiver_code);

        // Runs only when a field loses focus. Empty, unparseable or zero input leaves the text
        // untouched. Any other value is reformatted with the "P" digit count, while the two header
        // discount fields go through manageSconti and use the "S" count. edAccont and etTransCosts
        // use "Q" and "V" in their editor-action listeners, so the precision can differ between
        // losing focus and pressing Done or Next.
        View.OnFocusChangeListener oFocusChange = (v, hasFocus) -> {
            if (!hasFocus) {
                EditText et = (EditText) v;
                String value = "0.0";
                String tipocol;
                try {
                    double attemptValue = UtilityClass.fromStringToDouble(et.getText().toString());
                    if (attemptValue != 0) {
                        tipocol = "P";
                        value = String.valueOf(attemptValue);
                        if (et == etSconti1 || et == etSconti2) {
                            tipocol = "S";
                            value = manageSconti(et);
                        }
                        et.setText(UtilityClass.format(value, UtilityClass.getDigits(tipocol)).trim());
                    }
                } catch (NumberFormatException e) {
                }

            }
        };

        etSconti1.setOnFocusChangeListener(oFocusChange);
        etSconti2.setOnFocusChangeListener(oFocusChange);

        edAccont.setOnFocusChangeListener(oFocusChange);

        etTransCosts.setOnFocusChangeListener(oFocusChange);


        // The second header discount is usable only while the first is non-zero. Clearing the
        // first to zero resets the second to 0 (formatted with 2 digits) and disables it, so there
        // is never a second discount without a first.
        watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (etSconti2 != null && etSconti1 != null) {
                    if (UtilityClass.fromStringToDouble((etSconti1.getText().toString().trim())) == 0) {
                        etSconti2.setText(UtilityClass.format("0", 2).trim());
                        etSconti2.setEnabled(false);
                    } else {
                        etSconti2.setEnabled(true);
                        etSconti2.setFocusable(true);
                    }
                } else {
                    etSconti2.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        // The watcher is attached only when header discounts are editable. Otherwise both fields
        // stay disabled and unfocusable, and the second is never re-enabled by typing.
        if (!editScontiTestataIsEnabled) {
            etSconti1.setEnabled(false);
            etSconti1.setFocusable(false);
            etSconti2.setEnabled(false);
            etSconti2.setFocusable(false);

        } else {
            etSconti1.setEnabled(true);
            etSconti1.setFocusable(true);
            etSconti1.addTextChangedListener(watcher);

        }

        if (mTitle != null) {
            txTitle.setText(mTitle);
        }

        // Called after all views are bound, since it works on the buttons found above.
        checkModulesForMenu();

        btnStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardheader = new DocumentHeaderModel();
                forwardheader.setAccount_type(mTipcon);
                forwardheader.setAccount_code(mCodcon);
                forwardheader.setAccount_key_list(mClikeylis);
                forwardheader.setEdit_price_discount(mFlEdiprsc);
                forwardheader.setAdhoc_type(mAppgen);
                forwardheader.setList_ass(mAsslis);
                forwardheader.setEdit_least_price(mFlUltprz);
                forwardheader.setEdit_unit_of_measurement(mFlEditum);
                forwardheader.setLeastPriceOn(chkUltprez.isChecked());
                forwardheader.setDocument_data(edDatdoc.getText().toString());
                forwardheader.setHead_list(mTeslis);
                forwardheader.setFlag_increase_existence(mFlcasc);
                forwardheader.setGift_type(mFlomagyes);
                forwardheader.setFlag_discount_5(mFlscont5);
                forwardheader.setFlag_no_increase(noMaggiorazioniIsEnabled);
                forwardheader.setGift_management(idattoma);
                forwardheader.setBase_list(idlisbas);
                forwardheader.setIdflcasc(mFlcasc);
                forwardheader.setDocument_reason(mTipdoc);
                forwardheader.setDocument_reason_description(reasonDescription);
                forwardheader.setAccount_description(mDescli);
                forwardheader.setDecimal_price_digits(decimalPriceDigits);
                forwardheader.setGiftType2(giftType);
                forwardheader.setNumberOfDiscounts(numberOfDiscounts);
                forwardheader.setItemDescriptionEditable(itemDescriptionEditable);
                forwardheader.setAntipope(antiope);
                forwardheader.setAncatope(ancatope);
                forwardheader.setGiftChangeActive(enableGiftTypeChanging);
                forwardheader.setCustomerMaxDiscount(accountMaxDiscount_gerfrio);
                forwardheader.setDecimal_total_row_digits(decimalTotalRowDigits);
                forwardheader.setDocumentRowNoteLocked(disableDocumentRowNote);
                forwardheader.setCloudProperties(viewModel.getCloudProperties().getValue());
                forwardheader.setPlaceID(mCoddes);

                // Statistics need both a customer and the mandatory fields. tipostats stays empty
                // for account types other than C and F.
                if (checkCliente()) {
                    if (checksForMandatoryFields()) {
                        String tipostats = "";
                        if (mTipcon.equalsIgnoreCase("C")) {
                            tipostats = UtilityClass.TIPSTATSSINGCLI;
                        }
                        if (mTipcon.equalsIgnoreCase("F")) {
                            tipostats = UtilityClass.TIPSTATSSINGFOR;
                        }
                        UtilityClass.callStatisticheDialogFragment(getActivity(), mCodcon, mCoddes, mTipcon, "", "", tipostats, mTipdoc, mDatdoc, mTeslis, "Statistiche", mBckText, mDbase, idattoma, forwardheader);
                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDial.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // btnSave and btnSaveClose set the same flags; they differ only in the argument
                // passed to checkAlert. conferma is reset after checkAlert returns.
                save = true;
                salva = true;

                checkAlert(false);

                conferma = false;
            }
        });

        btnSaveClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save = true;
                salva = true;

                checkAlert(true);

                conferma = false;
            }
        });

        mListDetDoc = mContentView.findViewById(R.id.ListNewDoc);
        mListDetDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The && binds tighter than the ||'s, so the version threshold applies only to the
                // cloudVersion test. The emsib and GERFRIO keys open SingleInsFragment on any
                // version. Every other case uses the older single-line insert call.
                if (cloudVersion != null && UtilityClass.fromStringToDouble(cloudVersion) >= 300.008 || customkey != null && customkey.equalsIgnoreCase("emsib") || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext())) {
                    DocumentRowModel info = DocumentRowModel.converter(mOrderList.get(position));
                    FragmentVisualizer singleInsFrg = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.single_item_compiling_title_label).toUpperCase(), "single_item_insert", new String[]{"OK"}, null);
                    SingleInsFragment singleinsFragment = SingleInsFragment.newInstance(getDocumentHeaderInfo(), info, OpenType.EDIT_DOCUMENT_ROW, UtilityClass.TIPINPUTNORMAL, mDbase);
                    singleinsFragment.setOrderList(mOrderList);
                    singleinsFragment.setRecordPosition(position);
                    singleInsFrg.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "single_item_selection_visualizer");
                    singleInsFrg.setChildFragment(singleinsFragment);
                    // Full-screen only when the profile's search_fullscren setting is "S";
                    // otherwise 90% of the screen.
                    if (mRec.get("search_fullscren").equalsIgnoreCase("S")) {
                        singleInsFrg.setDialogPercentageDimensions(100.0, 100.0);
                    } else {
                        singleInsFrg.setDialogPercentageDimensions(90.0, 90.0);
                    }
                } else {
                    UtilityClass.callInsSingleLineFragment(mContext, UtilityClass.TIPINPUTNORMAL, position, mOrderList.get(position), mFlveac, mTipcon, mCodcon, mTipnom, mCoddes, mCodnot, mCatdoc, mTipdoc, "E", mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz, mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString(), mTeslis, mFlcasc, mOrderList, mFlomagyes, mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, idattoma, ancodiva, anperiva, getDocumentHeaderInfo());
                }
            }
        });


        mListDetDoc.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int pos, long id) {
                AlertDialog.Builder modifyList = new AlertDialog.Builder(mContext);
                modifyList.setTitle("Confermi eliminazione articolo?");
                mDocDetAdapter.getItem(pos).get("mvdesart");
                modifyList.setMessage(mDocDetAdapter.getItem(pos).get("mvcodice") + " - " + mDocDetAdapter.getItem(pos).get("mvdesart"));
                modifyList.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed by position and then the whole list is rebuilt. The
                        // "IMP" open type passes false to the rebuild.
                        mOrderList.remove(pos);
                        if (mTipopen.equalsIgnoreCase("IMP")) {
                            addItemToList(mOrderList, false);
                        } else {
                            addItemToList(mOrderList);
                        }


                    }
                });
                modifyList.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                modifyList.show();
                return true;
            }
        });

        txFido.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double doubleVersion = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
                // The credit detail popup exists only from module version 200.018; below that,
                // tapping does nothing.
                if (doubleVersion >= 200.018) {
                    UtilityClass.callFidoDetFragmentPopup(mContext, mFlveac, mTipcon, mCodcon, mDescli, mTipnom, mCodnot, "", "", "", "", mDbase);
                }
            }
        });


        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsSingolo, "B", mContext.getString(R.string.txBtnInsSingolo));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsMultiplo, "B", mContext.getString(R.string.txBtnInsMultiplo));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsBarcode, "B", mContext.getString(R.string.txBtnInsBarcode));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsCarrello, "B", mContext.getString(R.string.txBtnInsCarrello));
        UtilityClass.setTextGeneric(mContentView, R.id.BtnInsCatalogo, "B", mContext.getString(R.string.txBtnInsCatalogo));

        //BtnInsNote shows the totals detail
        if (!hideAmountsActive) {
            if (mContentView.findViewById(R.id.BtnInsNote) != null) {
                mContentView.findViewById(R.id.BtnInsNote).setVisibility(View.VISIBLE);
            }
            UtilityClass.setTextGeneric(mContentView, R.id.BtnInsNote, "B", mContext.getString(R.string.totals_detail_label));
        } else {
            if (mContentView.findViewById(R.id.BtnInsNote) != null) {
                mContentView.findViewById(R.id.BtnInsNote).setVisibility(View.GONE);
            }
        }

        if (viewModel != null) {
            viewModel.checkForCatalogue();
        }

        checkedit();

        // mAppgen is assigned after the stats listener was created. The listener reads the field
        // at click time, so it still sees this value.
        mAppgen = UtilityClass.checkAppGen(mContext, mDbase, mRec.get("_id"));

        initTestaDoc();

        gestInsButton();

        // The cart insertion is triggered only after gestInsButton has set up the insert buttons.
        if (mFromcarr) btnInsCarrello.performClick();

        // Payment modalities and down payment handling are enabled only from module version
        // 200.016.
        if (UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 200.016) {
            canPay = true;
            setModalityMenu();
        }

        if (edAccont != null) {
            edAccont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String value = String.valueOf(UtilityClass.fromStringToDouble(edAccont.getText().toString()));
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        edAccont.setText(UtilityClass.format(value, UtilityClass.getDigits("Q")).trim());
                    }
                    return false;
                }
            });
        }
        if (etTransCosts != null) {
            // Transport costs are editable only on module version 300.001 or later and when the
            // reason allows editing.
            etTransCosts.setEnabled(UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.001 && transCostsEditable);
            // The stored default is prefilled only for a new document (open type "L"). A missing
            // preference gives 0.
            if (transCostsActive && mTipopen.equalsIgnoreCase("L")) {
                String spesetra = UtilityClass.getPreferenceSel(mContext, "idspetra");
                etTransCosts.setText(UtilityClass.format(spesetra == null ? "0.0" : spesetra, UtilityClass.getDigits("V")).trim());
            }
            etTransCosts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String value = String.valueOf(UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim()));
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        etTransCosts.setText(UtilityClass.format(value, UtilityClass.getDigits("V")).trim());
                    }
                    return false;
                }
            });
        }
        txCollectionChargesLabel.setText(mContext.getString(R.string.collection_charges_label, ":"));
        if (transCostsContainer != null) {
            transCostsContainer.setVisibility(transCostsActive ? View.VISIBLE : View.GONE);
        }

        // PEC fields are shown only from cloud version 300.003 and only while amounts are visible.
        if (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003) {
            if (pecContainer != null) {
                pecContainer.setVisibility(!hideAmountsActive ? View.VISIBLE : View.GONE);
            }
        } else {
            pecContainer.setVisibility(View.GONE);
        }
        if (tvJobOrderValue != null) {
            tvJobOrderValue.setOnClickListener((l) -> {
                FragmentVisualizer jobOrderFragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                        mContext.getString(R.string.job_order_select_title), "job_order_selection",
                        null, null);
                GenericStringListFragment jobOrderListFragment = GenericStringListFragment.newInstance();
                GenericRecyclerAdapter<JobOrderModel> genericRecyclerAdapter = new GenericRecyclerAdapter<>(
                        mContext, jobOrdersList, "job_order_selection");
                genericRecyclerAdapter.setOnSelectedItemListener(pos -> {
                    UtilityClass.closeKeyboard((main_activity) mContext, jobOrderListFragment.getView());
                    // Position 0 means no job order. It clears the code and the task list; any
                    // other position loads the tasks of the chosen job order.
                    if (pos == 0) {
                        jobOrderCode = "";
                        jobOrderDescription = "";
                        loadTasksResponse(null);
                    } else {
                        JobOrderModel jobOrderModel = jobOrdersList.get(pos);
                        jobOrderCode = jobOrderModel.getCode();
                        jobOrderDescription = jobOrderModel.getDescription();
                        if (orderSummaryPresenter != null) {
                            orderSummaryPresenter.loadTasksRequest(mCodcon,
                                    mTipcon, jobOrderModel.getCode());
                        }
                    }
                    // A task belongs to a job order, so changing the job order always clears the
                    // selected task.
                    taskCode = "";
                    taskDescription = "";
                    taskTypeCode = "";
                    if (tvJobOrderValue != null) {
                        tvJobOrderValue.setText(jobOrderCode);
                    }
                    if (tvTaskValue != null) {
                        tvTaskValue.setText(taskCode);
                    }
                    // When rows already exist, the user is asked whether to apply the new job
                    // order and task to every row. Answering no changes only the header.
                    if (mDocDetAdapter != null && mDocDetAdapter.getCount() > 0) {
                        new AlertDialog.Builder(mContext)
                                .setTitle(android.R.string.dialog_alert_title)
                                .setMessage(mContext.getString(R.string
                                        .massive_jo_order_task_update))
                                .setNegativeButton(R.string.txTextNoProfilo,
                                        (dialog, which) -> {
                                        })
                                .setPositiveButton(R.string.txTextYesProfilo,
                                        (dialog, which) -> {
                                            if (orderSummaryPresenter != null) {
                                                orderSummaryPresenter.execJobOrderTaskMassiveUpdateRequest(
                                                        jobOrderCode, taskCode, taskTypeCode,
                                                        mOrderList
                                                );
                                            }
                                        })
                                .show();

                    }
                });
                // If the list has not been loaded yet, the picker opens without an adapter and
                // shows nothing to pick.
                if (jobOrdersList != null) {
                    jobOrderListFragment.setAdp(genericRecyclerAdapter);
                }
                jobOrderFragmentVisualizer.show(((main_activity) mContext)
                        .getSupportFragmentManager()
                        .beginTransaction(), "FragmentVisualizer");
                jobOrderFragmentVisualizer.setChildFragment(jobOrderListFragment);
                jobOrderFragmentVisualizer.setDialogPercentageDimensions(75.0, 75.0);
            });
        }
        if (tvTaskValue != null) {
            tvTaskValue.setOnClickListener((l) -> {
                FragmentVisualizer taskFragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                        mContext.getString(R.string.task_select_title), "task_selection",
                        null, null);
                GenericStringListFragment taskListFragment = GenericStringListFragment.newInstance();
                GenericRecyclerAdapter<TaskModel> genericRecyclerAdapter = new GenericRecyclerAdapter<>(
                        mContext, taskList, "job_order_selection");
                genericRecyclerAdapter.setOnSelectedItemListener(pos -> {
                    UtilityClass.closeKeyboard((main_activity) mContext, taskListFragment.getView());
                    // Position 0 clears the task selection; the job order is kept.
                    if (pos == 0) {
                        taskCode = "";
                        taskTypeCode = "";
                        taskDescription = "";
                    } else {
                        TaskModel jobOrderModel = taskList.get(pos);
                        taskCode = jobOrderModel.getAtcodatt();
                        taskTypeCode = jobOrderModel.getAttipatt();
                        taskDescription = jobOrderModel.getAtdescri();
                    }

                    if (tvTaskValue != null) {
                        tvTaskValue.setText(taskCode);
                    }

                    if (mDocDetAdapter != null && mDocDetAdapter.getCount() > 0) {
                        new AlertDialog.Builder(mContext)
                                .setTitle(android.R.string.dialog_alert_title)
                                .setMessage(mContext.getString(R.string
                                        .massive_jo_order_task_update))
                                .setNegativeButton(R.string.txTextNoProfilo,
                                        (dialog, which) -> {
                                        })
                                .setPositiveButton(R.string.txTextYesProfilo,
                                        (dialog, which) -> {
                                            if (orderSummaryPresenter != null) {
                                                orderSummaryPresenter.execJobOrderTaskMassiveUpdateRequest(
                                                        jobOrderCode, taskCode, taskTypeCode, mOrderList
                                                );
                                            }
                                        })
                                .show();
                    }
                });
                if (taskList != null) {
                    taskListFragment.setAdp(genericRecyclerAdapter);
                }
                taskFragmentVisualizer.show(((main_activity) mContext)
                        .getSupportFragmentManager()
                        .beginTransaction(), "FragmentVisualizer");
                taskFragmentVisualizer.setChildFragment(taskListFragment);
                taskFragmentVisualizer.setDialogPercentageDimensions(75.0, 75.0);
            });
        }

        // This runs after the earlier visibility setup, so hiding amounts overrides any section
        // shown above, such as the PEC box.
        if (hideAmountsActive) {
            hideView(mContentView.findViewById(R.id.order_summary_expected_date_label));
            hideView(mContentView.findViewById(R.id.edNewDocDateva));
            hideView(mContentView.findViewById(R.id.list_layout));
            hideView(mContentView.findViewById(R.id.order_summary_bank_container));
            hideView(mContentView.findViewById(R.id.pec_container));
            hideView(mContentView.findViewById(R.id.order_summary_header_discounts_label));
            hideView(mContentView.findViewById(R.id.etScontoTestata1));
            hideView(mContentView.findViewById(R.id.etScontoTestata2));
            hideView(mContentView.findViewById(R.id.txNewDocSconti));
            hideView(mContentView.findViewById(R.id.txNewDocFido));
            hideView(mContentView.findViewById(R.id.document_footer_container));
            hideView(mContentView.findViewById(R.id.new_doc_price_label));
            hideView(mContentView.findViewById(R.id.new_doc_discounts_label));
            hideView(mContentView.findViewById(R.id.new_doc_total_row_label));
            hideView(mContentView.findViewById(R.id.new_doc_gift_label));
            hideView(mContentView.findViewById(R.id.BtnNewDocStats));
            hideView(mContentView.findViewById(R.id.order_summary_payment_container));
        }


        manageExternalReferenceViews();

        // registerForActivityResult must be called before the fragment reaches STARTED.
        // onCreateDialog runs early enough for that, so this registration cannot be moved into a
        // click handler.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (result) -> {
            // The PDF preview is created only when all three Bluetooth permissions are granted. If
            // any one is refused, nothing happens and the dialog stays open.
            if (result.get(Manifest.permission.BLUETOOTH_SCAN) && result.get(Manifest.permission.BLUETOOTH_CONNECT) && result.get(Manifest.permission.BLUETOOTH_ADVERTISE)) {
                String utente = UtilityClass.getProfilePreferences(mContext).get("profilename");
                if (utente == null) {
                    utente = "";
                }
                // Slashes in the document date are replaced by dashes so the date cannot add path
                // separators to the file name. For example, a date written dd/mm/yyyy appears as
                // dd-mm-yyyy after "_del_".
                String filename = utente + "_" + reasonDescription + "_" + mNumdoc + "_del_" + mDatdoc.replace("/", "-") + ".pdf";
                PDFReportManager.Companion.getInstance().createPDFRequest(mContext, filename, PDFReportManager.PDFProperties.PREVIEW);
                // Closing goes through the undo button, whose listener dismisses the dialog, so
                // the report is requested before the dialog is closed.
                btnUndo.performClick();
            }
        });

        return mDial;
    }
}
