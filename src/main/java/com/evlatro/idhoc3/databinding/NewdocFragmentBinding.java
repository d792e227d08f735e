/*
 * Binds the views of the R.layout.newdoc_fragment layout to typed, final fields, so callers reach
 * them without their own findViewById calls. inflate builds the tree from the layout and hands it
 * to bind. bind looks up each child by its R.id in a fixed order, stops at the first missing view
 * that the class requires, and otherwise passes every result to the private constructor in one
 * call. Views marked @Nullable are looked up without a check, so their fields hold null when the
 * inflated tree lacks them, and callers must test them before use. Three entries are wrapped in
 * nested binding classes rather than stored as plain views.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.AutoResizeListView;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind or the inflate overloads and always reflects the tree it was bound to; it holds view
 * references and no other state.
 */
public final class NewdocFragmentBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind stores the very same object in
     * newdocLayout as well, so the two fields always refer to one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button BtnActEditSave;

    /**
     * Looked up second; if both this button and an earlier one were absent, only the earlier one
     * would be reported, since bind stops at its first failed check.
     */
    @NonNull
    public final Button BtnActSaveClose;

    @NonNull
    public final Button BtnActUndo;

    @NonNull
    public final Button BtnInsBarcode;

    @NonNull
    public final Button BtnInsCarrello;

    @NonNull
    public final Button BtnInsCatalogo;

    @NonNull
    public final Button BtnInsMultiplo;

    @NonNull
    public final Button BtnInsNote;

    @NonNull
    public final Button BtnInsSingolo;

    /**
     * Last of the ten required buttons; bind checks them in the same order as these fields are
     * declared.
     */
    @NonNull
    public final Button BtnNewDocStats;

    @NonNull
    public final LinearLayout LayoutPartiteTopButton;

    /**
     * Typed as the app's own AutoResizeListView, so the view at R.id.ListNewDoc must be that class
     * or a subclass; a plain ListView there would fail the cast applied on assignment in bind.
     */
    @NonNull
    public final AutoResizeListView ListNewDoc;

    @NonNull
    public final LinearLayout PartiteTopBar;

    /**
     * Read from R.id.bank_description, the snake_case form of the field name; fields whose ids use
     * underscores map to their camelCase names in the same way.
     */
    @NonNull
    public final TextView bankDescription;

    @NonNull
    public final TextView bankLabel;

    /**
     * An android.widget.Switch, the framework class imported here, found at R.id.chkNewDocUltprez;
     * the cast in bind needs that class or a subclass at this id.
     */
    @NonNull
    public final Switch chkNewDocUltprez;

    @NonNull
    public final LinearLayout collectionChargesContainer;

    @Nullable
    public final LinearLayout discountsSurchargeCategoryContainer;

    /**
     * Optional, from R.id.document_footer_container; checked on its own, so it may be null while
     * neighbouring required containers are set.
     */
    @Nullable
    public final LinearLayout documentFooterContainer;

    @NonNull
    public final LinearLayout downpaymentContainer;

    @NonNull
    public final EditText edNewDocAccont;

    /**
     * The only AutoCompleteTextView in this binding; the cast in bind rejects a plain EditText at
     * R.id.edNewDocCliente.
     */
    @NonNull
    public final AutoCompleteTextView edNewDocCliente;

    /**
     * A plain EditText; bind attaches no date handling, so any formatting or picker behaviour for
     * this field and edNewDocDateva lies with the caller.
     */
    @NonNull
    public final EditText edNewDocDatdoc;

    @NonNull
    public final EditText edNewDocDateva;

    @NonNull
    public final EditText edNewDocNotepiede;

    /**
     * Required, from R.id.edit_pec, and bound together with pecContainer and pecLabel, which are
     * required as well.
     */
    @NonNull
    public final EditText editPec;

    /**
     * Required, from R.id.edit_receiver_code; receiverLabel is looked up separately and is also
     * required.
     */
    @NonNull
    public final EditText editReceiverCode;

    /**
     * Optional, from R.id.et_new_doc_external_alpha_value; it and its date and number siblings are
     * each checked independently, so any mix of the three may be null.
     */
    @Nullable
    public final EditText etNewDocExternalAlphaValue;

    @Nullable
    public final EditText etNewDocExternalDateValue;

    @Nullable
    public final EditText etNewDocExternalNumberValue;

    /**
     * Required, paired with etScontoTestata2; bind checks both, so either one missing aborts
     * binding.
     */
    @NonNull
    public final EditText etScontoTestata1;

    @NonNull
    public final EditText etScontoTestata2;

    /**
     * Required Guideline from R.id.guideline15; bind aborts if it is missing even though a
     * Guideline draws nothing, because it is checked like every other required view.
     */
    @NonNull
    public final Guideline guideline15;

    @NonNull
    public final Guideline guideline20;

    /**
     * Optional, unlike guideline15 and guideline20; null when R.id.guideline36 is absent, as are
     * guideline37 and guideline38 for their own ids.
     */
    @Nullable
    public final Guideline guideline36;

    @Nullable
    public final Guideline guideline37;

    @Nullable
    public final Guideline guideline38;

    /**
     * Required, from R.id.holder_email_container; its label and value views are separate required
     * fields.
     */
    @NonNull
    public final LinearLayout holderEmailContainer;

    /**
     * A nested binding, not a View: bind finds R.id.intervention_detail_container as a plain View
     * and wraps it with InterventionCompilingLayoutBinding.bind, leaving this null when the view
     * is missing.
     */
    @Nullable
    public final InterventionCompilingLayoutBinding interventionDetailContainer;

    /**
     * Optional ConstraintLayout from R.id.intervention_timing_container, looked up apart from
     * interventionTimingView, so either can be null while the other is set.
     */
    @Nullable
    public final ConstraintLayout interventionTimingContainer;

    /**
     * Nested InterventionTimingLayoutBinding built from R.id.intervention_timing_view when that
     * view exists, otherwise null.
     */
    @Nullable
    public final InterventionTimingLayoutBinding interventionTimingView;

    @Nullable
    public final ConstraintLayout jobOrdersTasksContainer;

    /**
     * Required, from R.id.list_layout; it is a separate lookup from ListNewDoc and holds a
     * different id.
     */
    @NonNull
    public final LinearLayout listLayout;

    /**
     * Optional, from R.id.new_doc_discounts_label; this and every other new_doc_* field through
     * newDocTotalRowLabel is optional and checked independently.
     */
    @Nullable
    public final TextView newDocDiscountsLabel;

    @Nullable
    public final ConstraintLayout newDocExternalReferenceContainer;

    @Nullable
    public final TextView newDocGiftLabel;

    @Nullable
    public final TextView newDocJobOrderLabel;

    @Nullable
    public final TextView newDocJobOrdersValue;

    @Nullable
    public final TextView newDocPriceLabel;

    @Nullable
    public final TextView newDocTaskLabel;

    @Nullable
    public final TextView newDocTaskValue;

    @Nullable
    public final TextView newDocTotalRowLabel;

    /**
     * Not looked up by id: bind casts rootView itself into this field, so it is the same object as
     * rootView and getRoot().
     */
    @NonNull
    public final LinearLayout newdocLayout;

    /**
     * Optional, from R.id.order_summary_bank_container; orderSummaryExpectedDateLabel and
     * orderSummaryHeaderDiscountsLabel below are optional too.
     */
    @Nullable
    public final LinearLayout orderSummaryBankContainer;

    @Nullable
    public final TextView orderSummaryExpectedDateLabel;

    @Nullable
    public final TextView orderSummaryHeaderDiscountsLabel;

    /**
     * Required, unlike the three order_summary fields just above; bind aborts if
     * R.id.order_summary_job_order_header is missing.
     */
    @NonNull
    public final TextView orderSummaryJobOrderHeader;

    @NonNull
    public final LinearLayout orderSummaryPaymentContainer;

    @NonNull
    public final TextView orderSummaryTaskHeader;

    /**
     * Required ConstraintLayout from R.id.pec_container; the cast in bind needs that class or a
     * subclass at this id.
     */
    @NonNull
    public final ConstraintLayout pecContainer;

    @NonNull
    public final TextView pecLabel;

    /**
     * Optional, from R.id.port_container; tvNewDocPortLabel and tvNewDocPortValue are optional too
     * and may be set even when this is null.
     */
    @Nullable
    public final LinearLayout portContainer;

    @NonNull
    public final TextView receiverLabel;

    @NonNull
    public final LinearLayout referenceDocumentContainer;

    /**
     * Required nested binding: bind checks R.id.sign_container for null before wrapping it with
     * DocSignReadLayoutBinding.bind, so a missing view is reported by this class and the field is
     * never null.
     */
    @NonNull
    public final DocSignReadLayoutBinding signContainer;

    @NonNull
    public final LinearLayout signSection;

    @NonNull
    public final TextView signTitle;

    /**
     * Required, from R.id.spinner_downpayment_mod; spnBankId comes from R.id.spn_bank_id, while
     * spnNewDocListino and spnNewDocSede keep ids equal to their names.
     */
    @NonNull
    public final Spinner spinnerDownpaymentMod;

    @NonNull
    public final Spinner spnBankId;

    @NonNull
    public final Spinner spnNewDocListino;

    @NonNull
    public final Spinner spnNewDocSede;

    @NonNull
    public final LinearLayout transportCostsContainer;

    /**
     * Required, from R.id.tv_collection_charges_value; its label comes from
     * R.id.tv_collection_charges_value_label.
     */
    @NonNull
    public final TextView tvCollectionChargesValue;

    @NonNull
    public final TextView tvCollectionChargesValueLabel;

    @NonNull
    public final TextView tvHolderEmailLabel;

    @NonNull
    public final TextView tvHolderEmailValue;

    @Nullable
    public final TextView tvNewDocExternalAlphaLabel;

    @Nullable
    public final TextView tvNewDocExternalDateLabel;

    @Nullable
    public final TextView tvNewDocExternalNumberLabel;

    @Nullable
    public final TextView tvNewDocPortLabel;

    @Nullable
    public final TextView tvNewDocPortValue;

    /**
     * Typed as AppCompatTextView rather than TextView, like tvOfficeEmailAddress; the view at
     * R.id.tv_office_address must be that class or a subclass for the cast in bind to pass.
     */
    @NonNull
    public final AppCompatTextView tvOfficeAddress;

    @NonNull
    public final AppCompatTextView tvOfficeEmailAddress;

    @Nullable
    public final TextView tvOrderSummaryBank;

    /**
     * Optional and checked apart from discountsSurchargeCategoryContainer, so this may be set
     * while the container field is null, or the reverse.
     */
    @Nullable
    public final TextView tvOrderSummaryDiscountsSurchargeCategoryCode;

    @Nullable
    public final TextView tvOrderSummaryDiscountsSurchargeCategoryDescription;

    @Nullable
    public final TextView tvOrderSummaryDiscountsSurchargeCategoryLabel;

    @Nullable
    public final TextView tvOrderSummaryList;

    /**
     * Required, though the order-summary bank, list and payment text views around it are optional.
     */
    @NonNull
    public final TextView tvOrderSummaryOffice;

    @Nullable
    public final TextView tvOrderSummaryPayment;

    /**
     * Required, from R.id.tv_reference_document_date, alongside tvReferenceDocumentId and
     * referenceDocumentContainer, which are also required.
     */
    @NonNull
    public final TextView tvReferenceDocumentDate;

    @NonNull
    public final TextView tvReferenceDocumentId;

    @NonNull
    public final TextView txInsNoteColli;

    @NonNull
    public final TextView txNewDocAccont;

    @NonNull
    public final TextView txNewDocAndescri;

    @NonNull
    public final TextView txNewDocDddescri;

    @NonNull
    public final TextView txNewDocFido;

    @NonNull
    public final TextView txNewDocImpomaggiato;

    @NonNull
    public final TextView txNewDocImponibile;

    @NonNull
    public final TextView txNewDocLsdescri;

    @NonNull
    public final TextView txNewDocNumdoc;

    /**
     * Declared as a Spinner despite the tx prefix it shares with the text fields; the view at
     * R.id.txNewDocPadescri must be a Spinner for bind to succeed.
     */
    @NonNull
    public final Spinner txNewDocPadescri;

    @NonNull
    public final TextView txNewDocSconti;

    /**
     * Declared as an EditText, unlike most tx fields, so the view at R.id.txNewDocSpetra must be
     * an EditText or subclass.
     */
    @NonNull
    public final EditText txNewDocSpetra;

    @NonNull
    public final TextView txNewDocStatodoc;

    @NonNull
    public final TextView txNewDocTotgen;

    @NonNull
    public final TextView txNewDocTotiva;

    /**
     * Optional, from R.id.tx_payment_description; null when the tree lacks that id.
     */
    @Nullable
    public final TextView txPaymentDescription;

    /**
     * The last required lookup in bind; reaching it means every earlier required view was found.
     */
    @NonNull
    public final TextView txTitleNewdocTopBar;

    /**
     * Private and unchecked: it only copies its arguments, so bind is the only place where
     * required views are verified before an instance exists.
     */
    private NewdocFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActEditSave,
            @NonNull Button BtnActSaveClose, @NonNull Button BtnActUndo,
            @NonNull Button BtnInsBarcode, @NonNull Button BtnInsCarrello,
            @NonNull Button BtnInsCatalogo, @NonNull Button BtnInsMultiplo,
            @NonNull Button BtnInsNote, @NonNull Button BtnInsSingolo,
            @NonNull Button BtnNewDocStats, @NonNull LinearLayout LayoutPartiteTopButton,
            @NonNull AutoResizeListView ListNewDoc, @NonNull LinearLayout PartiteTopBar,
            @NonNull TextView bankDescription, @NonNull TextView bankLabel,
            @NonNull Switch chkNewDocUltprez, @NonNull LinearLayout collectionChargesContainer,
            @Nullable LinearLayout discountsSurchargeCategoryContainer,
            @Nullable LinearLayout documentFooterContainer,
            @NonNull LinearLayout downpaymentContainer, @NonNull EditText edNewDocAccont,
            @NonNull AutoCompleteTextView edNewDocCliente, @NonNull EditText edNewDocDatdoc,
            @NonNull EditText edNewDocDateva, @NonNull EditText edNewDocNotepiede,
            @NonNull EditText editPec, @NonNull EditText editReceiverCode,
            @Nullable EditText etNewDocExternalAlphaValue,
            @Nullable EditText etNewDocExternalDateValue,
            @Nullable EditText etNewDocExternalNumberValue, @NonNull EditText etScontoTestata1,
            @NonNull EditText etScontoTestata2, @NonNull Guideline guideline15,
            @NonNull Guideline guideline20, @Nullable Guideline guideline36,
            @Nullable Guideline guideline37, @Nullable Guideline guideline38,
            @NonNull LinearLayout holderEmailContainer,
            @Nullable InterventionCompilingLayoutBinding interventionDetailContainer,
            @Nullable ConstraintLayout interventionTimingContainer,
            @Nullable InterventionTimingLayoutBinding interventionTimingView,
            @Nullable ConstraintLayout jobOrdersTasksContainer, @NonNull LinearLayout listLayout,
            @Nullable TextView newDocDiscountsLabel,
            @Nullable ConstraintLayout newDocExternalReferenceContainer,
            @Nullable TextView newDocGiftLabel, @Nullable TextView newDocJobOrderLabel,
            @Nullable TextView newDocJobOrdersValue, @Nullable TextView newDocPriceLabel,
            @Nullable TextView newDocTaskLabel, @Nullable TextView newDocTaskValue,
            @Nullable TextView newDocTotalRowLabel, @NonNull LinearLayout newdocLayout,
            @Nullable LinearLayout orderSummaryBankContainer,
            @Nullable TextView orderSummaryExpectedDateLabel,
            @Nullable TextView orderSummaryHeaderDiscountsLabel,
            @NonNull TextView orderSummaryJobOrderHeader,
            @NonNull LinearLayout orderSummaryPaymentContainer,
            @NonNull TextView orderSummaryTaskHeader, @NonNull ConstraintLayout pecContainer,
            @NonNull TextView pecLabel, @Nullable LinearLayout portContainer,
            @NonNull TextView receiverLabel,
            @NonNull LinearLayout referenceDocumentContainer,
            @NonNull DocSignReadLayoutBinding signContainer, @NonNull LinearLayout signSection,
            @NonNull TextView signTitle, @NonNull Spinner spinnerDownpaymentMod,
            @NonNull Spinner spnBankId, @NonNull Spinner spnNewDocListino,
            @NonNull Spinner spnNewDocSede, @NonNull LinearLayout transportCostsContainer,
            @NonNull TextView tvCollectionChargesValue,
            @NonNull TextView tvCollectionChargesValueLabel,
            @NonNull TextView tvHolderEmailLabel, @NonNull TextView tvHolderEmailValue,
            @Nullable TextView tvNewDocExternalAlphaLabel,
            @Nullable TextView tvNewDocExternalDateLabel,
            @Nullable TextView tvNewDocExternalNumberLabel, @Nullable TextView tvNewDocPortLabel,
            @Nullable TextView tvNewDocPortValue, @NonNull AppCompatTextView tvOfficeAddress,
            @NonNull AppCompatTextView tvOfficeEmailAddress, @Nullable TextView tvOrderSummaryBank,
            @Nullable TextView tvOrderSummaryDiscountsSurchargeCategoryCode,
            @Nullable TextView tvOrderSummaryDiscountsSurchargeCategoryDescription,
            @Nullable TextView tvOrderSummaryDiscountsSurchargeCategoryLabel,
            @Nullable TextView tvOrderSummaryList, @NonNull TextView tvOrderSummaryOffice,
            @Nullable TextView tvOrderSummaryPayment,
            @NonNull TextView tvReferenceDocumentDate,
            @NonNull TextView tvReferenceDocumentId, @NonNull TextView txInsNoteColli,
            @NonNull TextView txNewDocAccont, @NonNull TextView txNewDocAndescri,
            @NonNull TextView txNewDocDddescri, @NonNull TextView txNewDocFido,
            @NonNull TextView txNewDocImpomaggiato, @NonNull TextView txNewDocImponibile,
            @NonNull TextView txNewDocLsdescri, @NonNull TextView txNewDocNumdoc,
            @NonNull Spinner txNewDocPadescri, @NonNull TextView txNewDocSconti,
            @NonNull EditText txNewDocSpetra, @NonNull TextView txNewDocStatodoc,
            @NonNull TextView txNewDocTotgen, @NonNull TextView txNewDocTotiva,
            @Nullable TextView txPaymentDescription, @NonNull TextView txTitleNewdocTopBar) {
        // Each assignment copies one argument into the field of the same name; the rootView field
        // and newdocLayout receive the same object from bind.
        this.rootView = rootView;
        this.BtnActEditSave = BtnActEditSave;
        this.BtnActSaveClose = BtnActSaveClose;
        this.BtnActUndo = BtnActUndo;
        this.BtnInsBarcode = BtnInsBarcode;
        this.BtnInsCarrello = BtnInsCarrello;
        this.BtnInsCatalogo = BtnInsCatalogo;
        this.BtnInsMultiplo = BtnInsMultiplo;
        this.BtnInsNote = BtnInsNote;
        this.BtnInsSingolo = BtnInsSingolo;
        this.BtnNewDocStats = BtnNewDocStats;
        this.LayoutPartiteTopButton = LayoutPartiteTopButton;
        this.ListNewDoc = ListNewDoc;
        this.PartiteTopBar = PartiteTopBar;
        this.bankDescription = bankDescription;
        this.bankLabel = bankLabel;
        this.chkNewDocUltprez = chkNewDocUltprez;
        this.collectionChargesContainer = collectionChargesContainer;
        this.discountsSurchargeCategoryContainer = discountsSurchargeCategoryContainer;
        this.documentFooterContainer = documentFooterContainer;
        this.downpaymentContainer = downpaymentContainer;
        this.edNewDocAccont = edNewDocAccont;
        this.edNewDocCliente = edNewDocCliente;
        this.edNewDocDatdoc = edNewDocDatdoc;
        this.edNewDocDateva = edNewDocDateva;
        this.edNewDocNotepiede = edNewDocNotepiede;
        this.editPec = editPec;
        this.editReceiverCode = editReceiverCode;
        this.etNewDocExternalAlphaValue = etNewDocExternalAlphaValue;
        this.etNewDocExternalDateValue = etNewDocExternalDateValue;
        this.etNewDocExternalNumberValue = etNewDocExternalNumberValue;
        this.etScontoTestata1 = etScontoTestata1;
        this.etScontoTestata2 = etScontoTestata2;
        this.guideline15 = guideline15;
        this.guideline20 = guideline20;
        this.guideline36 = guideline36;
        this.guideline37 = guideline37;
        this.guideline38 = guideline38;
        this.holderEmailContainer = holderEmailContainer;
        this.interventionDetailContainer = interventionDetailContainer;
        this.interventionTimingContainer = interventionTimingContainer;
        this.interventionTimingView = interventionTimingView;
        this.jobOrdersTasksContainer = jobOrdersTasksContainer;
        this.listLayout = listLayout;
        this.newDocDiscountsLabel = newDocDiscountsLabel;
        this.newDocExternalReferenceContainer = newDocExternalReferenceContainer;
        this.newDocGiftLabel = newDocGiftLabel;
        this.newDocJobOrderLabel = newDocJobOrderLabel;
        this.newDocJobOrdersValue = newDocJobOrdersValue;
        this.newDocPriceLabel = newDocPriceLabel;
        this.newDocTaskLabel = newDocTaskLabel;
        this.newDocTaskValue = newDocTaskValue;
        this.newDocTotalRowLabel = newDocTotalRowLabel;
        this.newdocLayout = newdocLayout;
        this.orderSummaryBankContainer = orderSummaryBankContainer;
        this.orderSummaryExpectedDateLabel = orderSummaryExpectedDateLabel;
        this.orderSummaryHeaderDiscountsLabel = orderSummaryHeaderDiscountsLabel;
        this.orderSummaryJobOrderHeader = orderSummaryJobOrderHeader;
        this.orderSummaryPaymentContainer = orderSummaryPaymentContainer;
        this.orderSummaryTaskHeader = orderSummaryTaskHeader;
        this.pecContainer = pecContainer;
        this.pecLabel = pecLabel;
        this.portContainer = portContainer;
        this.receiverLabel = receiverLabel;
        this.referenceDocumentContainer = referenceDocumentContainer;
        this.signContainer = signContainer;
        this.signSection = signSection;
        this.signTitle = signTitle;
        this.spinnerDownpaymentMod = spinnerDownpaymentMod;
        this.spnBankId = spnBankId;
        this.spnNewDocListino = spnNewDocListino;
        this.spnNewDocSede = spnNewDocSede;
        this.transportCostsContainer = transportCostsContainer;
        this.tvCollectionChargesValue = tvCollectionChargesValue;
        this.tvCollectionChargesValueLabel = tvCollectionChargesValueLabel;
        this.tvHolderEmailLabel = tvHolderEmailLabel;
        this.tvHolderEmailValue = tvHolderEmailValue;
        this.tvNewDocExternalAlphaLabel = tvNewDocExternalAlphaLabel;
        this.tvNewDocExternalDateLabel = tvNewDocExternalDateLabel;
        this.tvNewDocExternalNumberLabel = tvNewDocExternalNumberLabel;
        this.tvNewDocPortLabel = tvNewDocPortLabel;
        this.tvNewDocPortValue = tvNewDocPortValue;
        this.tvOfficeAddress = tvOfficeAddress;
        this.tvOfficeEmailAddress = tvOfficeEmailAddress;
        this.tvOrderSummaryBank = tvOrderSummaryBank;
        this.tvOrderSummaryDiscountsSurchargeCategoryCode = tvOrderSummaryDiscountsSurchargeCategoryCode;
        this.tvOrderSummaryDiscountsSurchargeCategoryDescription = tvOrderSummaryDiscountsSurchargeCategoryDescription;
        this.tvOrderSummaryDiscountsSurchargeCategoryLabel = tvOrderSummaryDiscountsSurchargeCategoryLabel;
        this.tvOrderSummaryList = tvOrderSummaryList;
        this.tvOrderSummaryOffice = tvOrderSummaryOffice;
        this.tvOrderSummaryPayment = tvOrderSummaryPayment;
        this.tvReferenceDocumentDate = tvReferenceDocumentDate;
        this.tvReferenceDocumentId = tvReferenceDocumentId;
        this.txInsNoteColli = txInsNoteColli;
        this.txNewDocAccont = txNewDocAccont;
        this.txNewDocAndescri = txNewDocAndescri;
        this.txNewDocDddescri = txNewDocDddescri;
        this.txNewDocFido = txNewDocFido;
        this.txNewDocImpomaggiato = txNewDocImpomaggiato;
        this.txNewDocImponibile = txNewDocImponibile;
        this.txNewDocLsdescri = txNewDocLsdescri;
        this.txNewDocNumdoc = txNewDocNumdoc;
        this.txNewDocPadescri = txNewDocPadescri;
        this.txNewDocSconti = txNewDocSconti;
        this.txNewDocSpetra = txNewDocSpetra;
        this.txNewDocStatodoc = txNewDocStatodoc;
        this.txNewDocTotgen = txNewDocTotgen;
        this.txNewDocTotiva = txNewDocTotiva;
        this.txPaymentDescription = txPaymentDescription;
        this.txTitleNewdocTopBar = txTitleNewdocTopBar;
    }

    /**
     * Fulfils ViewBinding; the covariant LinearLayout return type narrows the interface's View, so
     * callers get the concrete type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; with a null parent the inflater builds no
     * LayoutParams for the root, so whoever adds the root later must supply them.
     */
    @NonNull
    public static NewdocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.newdoc_fragment, optionally attaches it, then binds; it throws whatever
     * bind throws when the layout lacks a required view or its root is not a LinearLayout.
     */
    @NonNull
    public static NewdocFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so it can build LayoutParams of the parent's type
        // for the root; passing false keeps the return value the inflated root rather than the
        // parent, and attaching is left to addView below.
        View root = inflater.inflate(R.layout.newdoc_fragment, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly;
        // the root is appended after the parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a layout missing a required id throws while the root is
        // already a child of parent.
        return bind(root);
    }

    /**
     * Binds an existing tree: rootView must be a LinearLayout whose descendants carry every
     * required id with a matching view class.
     */
    @NonNull
    public static NewdocFragmentBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it still holds the id that failed; the
        // code after the block turns it into a resource name.
        int id;
        // Labeled block used as a forward jump: any failed required check breaks out to the throw
        // below, while success returns from inside, so no flag is needed per view.
        missingId: {
            id = R.id.BtnActEditSave;
            // findChildViewById searches rootView's descendants and returns null when none has the
            // id; the generic result is cast to Button on assignment, so a view of another class
            // at this id throws ClassCastException before the null check.
            Button BtnActEditSave = ViewBindings.findChildViewById(rootView, id);
            if (BtnActEditSave == null) {
                break missingId;
            }

            id = R.id.BtnActSaveClose;
            Button BtnActSaveClose = ViewBindings.findChildViewById(rootView, id);
            if (BtnActSaveClose == null) {
                break missingId;
            }

            id = R.id.BtnActUndo;
            Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
            if (BtnActUndo == null) {
                break missingId;
            }

            id = R.id.BtnInsBarcode;
            Button BtnInsBarcode = ViewBindings.findChildViewById(rootView, id);
            if (BtnInsBarcode == null) {
                break missingId;
            }

            id = R.id.BtnInsCarrello;
            Button BtnInsCarrello = ViewBindings.findChildViewById(rootView, id);
            if (BtnInsCarrello == null) {
                break missingId;
            }

            id = R.id.BtnInsCatalogo;
            Button BtnInsCatalogo = ViewBindings.findChildViewById(rootView, id);
            if (BtnInsCatalogo == null) {
                break missingId;
            }

            id = R.id.BtnInsMultiplo;
            Button BtnInsMultiplo = ViewBindings.findChildViewById(rootView, id);
            if (BtnInsMultiplo == null) {
                break missingId;
            }

            id = R.id.BtnInsNote;
            Button BtnInsNote = ViewBindings.findChildViewById(rootView, id);
            if (BtnInsNote == null) {
                break missingId;
            }

            id = R.id.BtnInsSingolo;
            Button BtnInsSingolo = ViewBindings.findChildViewById(rootView, id);
            if (BtnInsSingolo == null) {
                break missingId;
            }

            id = R.id.BtnNewDocStats;
            Button BtnNewDocStats = ViewBindings.findChildViewById(rootView, id);
            if (BtnNewDocStats == null) {
                break missingId;
            }

            id = R.id.LayoutPartiteTopButton;
            LinearLayout LayoutPartiteTopButton = ViewBindings.findChildViewById(rootView, id);
            if (LayoutPartiteTopButton == null) {
                break missingId;
            }

            id = R.id.ListNewDoc;
            AutoResizeListView ListNewDoc = ViewBindings.findChildViewById(rootView, id);
            if (ListNewDoc == null) {
                break missingId;
            }

            id = R.id.PartiteTopBar;
            LinearLayout PartiteTopBar = ViewBindings.findChildViewById(rootView, id);
            if (PartiteTopBar == null) {
                break missingId;
            }

            id = R.id.bank_description;
            TextView bankDescription = ViewBindings.findChildViewById(rootView, id);
            if (bankDescription == null) {
                break missingId;
            }

            id = R.id.bank_label;
            TextView bankLabel = ViewBindings.findChildViewById(rootView, id);
            if (bankLabel == null) {
                break missingId;
            }

            id = R.id.chkNewDocUltprez;
            Switch chkNewDocUltprez = ViewBindings.findChildViewById(rootView, id);
            if (chkNewDocUltprez == null) {
                break missingId;
            }

            id = R.id.collection_charges_container;
            LinearLayout collectionChargesContainer = ViewBindings.findChildViewById(rootView, id);
            if (collectionChargesContainer == null) {
                break missingId;
            }

            id = R.id.discounts_surcharge_category_container;
            // No null check here: this view and the others looked up without a check below are
            // optional, and a null result is passed on to the constructor unchanged.
            LinearLayout discountsSurchargeCategoryContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.document_footer_container;
            LinearLayout documentFooterContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.downpayment_container;
            LinearLayout downpaymentContainer = ViewBindings.findChildViewById(rootView, id);
            if (downpaymentContainer == null) {
                break missingId;
            }

            id = R.id.edNewDocAccont;
            EditText edNewDocAccont = ViewBindings.findChildViewById(rootView, id);
            if (edNewDocAccont == null) {
                break missingId;
            }

            id = R.id.edNewDocCliente;
            AutoCompleteTextView edNewDocCliente = ViewBindings.findChildViewById(rootView, id);
            if (edNewDocCliente == null) {
                break missingId;
            }

            id = R.id.edNewDocDatdoc;
            EditText edNewDocDatdoc = ViewBindings.findChildViewById(rootView, id);
            if (edNewDocDatdoc == null) {
                break missingId;
            }

            id = R.id.edNewDocDateva;
            EditText edNewDocDateva = ViewBindings.findChildViewById(rootView, id);
            if (edNewDocDateva == null) {
                break missingId;
            }

            id = R.id.edNewDocNotepiede;
            EditText edNewDocNotepiede = ViewBindings.findChildViewById(rootView, id);
            if (edNewDocNotepiede == null) {
                break missingId;
            }

            id = R.id.edit_pec;
            EditText editPec = ViewBindings.findChildViewById(rootView, id);
            if (editPec == null) {
                break missingId;
            }

            id = R.id.edit_receiver_code;
            EditText editReceiverCode = ViewBindings.findChildViewById(rootView, id);
            if (editReceiverCode == null) {
                break missingId;
            }

            id = R.id.et_new_doc_external_alpha_value;
            EditText etNewDocExternalAlphaValue = ViewBindings.findChildViewById(rootView, id);

            id = R.id.et_new_doc_external_date_value;
            EditText etNewDocExternalDateValue = ViewBindings.findChildViewById(rootView, id);

            id = R.id.et_new_doc_external_number_value;
            EditText etNewDocExternalNumberValue = ViewBindings.findChildViewById(rootView, id);

            id = R.id.etScontoTestata1;
            EditText etScontoTestata1 = ViewBindings.findChildViewById(rootView, id);
            if (etScontoTestata1 == null) {
                break missingId;
            }

            id = R.id.etScontoTestata2;
            EditText etScontoTestata2 = ViewBindings.findChildViewById(rootView, id);
            if (etScontoTestata2 == null) {
                break missingId;
            }

            id = R.id.guideline15;
            Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
            if (guideline15 == null) {
                break missingId;
            }

            id = R.id.guideline20;
            Guideline guideline20 = ViewBindings.findChildViewById(rootView, id);
            if (guideline20 == null) {
                break missingId;
            }

            id = R.id.guideline36;
            Guideline guideline36 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.guideline37;
            Guideline guideline37 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.guideline38;
            Guideline guideline38 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.holder_email_container;
            LinearLayout holderEmailContainer = ViewBindings.findChildViewById(rootView, id);
            if (holderEmailContainer == null) {
                break missingId;
            }

            id = R.id.intervention_detail_container;
            // Looked up as a plain View because it is handed to the nested binding's own bind,
            // which takes the view as its root; a null result skips the wrapping.
            View interventionDetailContainer = ViewBindings.findChildViewById(rootView, id);
            InterventionCompilingLayoutBinding binding_interventionDetailContainer;
            if (interventionDetailContainer != null) {
                binding_interventionDetailContainer = InterventionCompilingLayoutBinding.bind(interventionDetailContainer);
            } else {
                binding_interventionDetailContainer = null;
            }

            id = R.id.intervention_timing_container;
            ConstraintLayout interventionTimingContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.intervention_timing_view;
            // Same pattern as intervention_detail_container: the nested binding is built only when
            // the view exists.
            View interventionTimingView = ViewBindings.findChildViewById(rootView, id);
            InterventionTimingLayoutBinding binding_interventionTimingView;
            if (interventionTimingView != null) {
                binding_interventionTimingView = InterventionTimingLayoutBinding.bind(interventionTimingView);
            } else {
                binding_interventionTimingView = null;
            }

            id = R.id.job_orders_tasks_container;
            ConstraintLayout jobOrdersTasksContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.new_doc_discounts_label;
            TextView newDocDiscountsLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_external_reference_container;
            ConstraintLayout newDocExternalReferenceContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_gift_label;
            TextView newDocGiftLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_job_order_label;
            TextView newDocJobOrderLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_job_orders_value;
            TextView newDocJobOrdersValue = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_price_label;
            TextView newDocPriceLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_task_label;
            TextView newDocTaskLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_task_value;
            TextView newDocTaskValue = ViewBindings.findChildViewById(rootView, id);

            id = R.id.new_doc_total_row_label;
            TextView newDocTotalRowLabel = ViewBindings.findChildViewById(rootView, id);

            // The root itself, not a child, fills this field; the cast throws ClassCastException
            // if the root is not a LinearLayout, and id keeps the previous lookup's value because
            // no lookup happens here.
            LinearLayout newdocLayout = (LinearLayout) rootView;

            id = R.id.order_summary_bank_container;
            LinearLayout orderSummaryBankContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.order_summary_expected_date_label;
            TextView orderSummaryExpectedDateLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.order_summary_header_discounts_label;
            TextView orderSummaryHeaderDiscountsLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.order_summary_job_order_header;
            TextView orderSummaryJobOrderHeader = ViewBindings.findChildViewById(rootView, id);
            if (orderSummaryJobOrderHeader == null) {
                break missingId;
            }

            id = R.id.order_summary_payment_container;
            LinearLayout orderSummaryPaymentContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderSummaryPaymentContainer == null) {
                break missingId;
            }

            id = R.id.order_summary_task_header;
            TextView orderSummaryTaskHeader = ViewBindings.findChildViewById(rootView, id);
            if (orderSummaryTaskHeader == null) {
                break missingId;
            }

            id = R.id.pec_container;
            ConstraintLayout pecContainer = ViewBindings.findChildViewById(rootView, id);
            if (pecContainer == null) {
                break missingId;
            }

            id = R.id.pec_label;
            TextView pecLabel = ViewBindings.findChildViewById(rootView, id);
            if (pecLabel == null) {
                break missingId;
            }

            id = R.id.port_container;
            LinearLayout portContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.receiver_label;
            TextView receiverLabel = ViewBindings.findChildViewById(rootView, id);
            if (receiverLabel == null) {
                break missingId;
            }

            id = R.id.reference_document_container;
            LinearLayout referenceDocumentContainer = ViewBindings.findChildViewById(rootView, id);
            if (referenceDocumentContainer == null) {
                break missingId;
            }

            id = R.id.sign_container;
            // Checked before wrapping so that DocSignReadLayoutBinding.bind is only ever called
            // with a found view, and a missing sign_container is reported through this method's
            // message.
            View signContainer = ViewBindings.findChildViewById(rootView, id);
            if (signContainer == null) {
                break missingId;
            }
            // The nested binding treats the found view as its own root; any lookups it makes do
            // not update id here.
            DocSignReadLayoutBinding binding_signContainer = DocSignReadLayoutBinding.bind(signContainer);

            id = R.id.sign_section;
            LinearLayout signSection = ViewBindings.findChildViewById(rootView, id);
            if (signSection == null) {
                break missingId;
            }

            id = R.id.sign_title;
            TextView signTitle = ViewBindings.findChildViewById(rootView, id);
            if (signTitle == null) {
                break missingId;
            }

            id = R.id.spinner_downpayment_mod;
            Spinner spinnerDownpaymentMod = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDownpaymentMod == null) {
                break missingId;
            }

            id = R.id.spn_bank_id;
            Spinner spnBankId = ViewBindings.findChildViewById(rootView, id);
            if (spnBankId == null) {
                break missingId;
            }

            id = R.id.spnNewDocListino;
            Spinner spnNewDocListino = ViewBindings.findChildViewById(rootView, id);
            if (spnNewDocListino == null) {
                break missingId;
            }

            id = R.id.spnNewDocSede;
            Spinner spnNewDocSede = ViewBindings.findChildViewById(rootView, id);
            if (spnNewDocSede == null) {
                break missingId;
            }

            id = R.id.transport_costs_container;
            LinearLayout transportCostsContainer = ViewBindings.findChildViewById(rootView, id);
            if (transportCostsContainer == null) {
                break missingId;
            }

            id = R.id.tv_collection_charges_value;
            TextView tvCollectionChargesValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectionChargesValue == null) {
                break missingId;
            }

            id = R.id.tv_collection_charges_value_label;
            TextView tvCollectionChargesValueLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectionChargesValueLabel == null) {
                break missingId;
            }

            id = R.id.tv_holder_email_label;
            TextView tvHolderEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvHolderEmailLabel == null) {
                break missingId;
            }

            id = R.id.tv_holder_email_value;
            TextView tvHolderEmailValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHolderEmailValue == null) {
                break missingId;
            }

            id = R.id.tv_new_doc_external_alpha_label;
            TextView tvNewDocExternalAlphaLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_new_doc_external_date_label;
            TextView tvNewDocExternalDateLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_new_doc_external_number_label;
            TextView tvNewDocExternalNumberLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_new_doc_port_label;
            TextView tvNewDocPortLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_new_doc_port_value;
            TextView tvNewDocPortValue = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_office_address;
            AppCompatTextView tvOfficeAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvOfficeAddress == null) {
                break missingId;
            }

            id = R.id.tv_office_email_address;
            AppCompatTextView tvOfficeEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvOfficeEmailAddress == null) {
                break missingId;
            }

            id = R.id.tv_order_summary_bank;
            TextView tvOrderSummaryBank = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_order_summary_discounts_surcharge_category_code;
            TextView tvOrderSummaryDiscountsSurchargeCategoryCode = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_order_summary_discounts_surcharge_category_description;
            TextView tvOrderSummaryDiscountsSurchargeCategoryDescription = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_order_summary_discounts_surcharge_category_label;
            TextView tvOrderSummaryDiscountsSurchargeCategoryLabel = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_order_summary_list;
            TextView tvOrderSummaryList = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_order_summary_office;
            TextView tvOrderSummaryOffice = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSummaryOffice == null) {
                break missingId;
            }

            id = R.id.tv_order_summary_payment;
            TextView tvOrderSummaryPayment = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_reference_document_date;
            TextView tvReferenceDocumentDate = ViewBindings.findChildViewById(rootView, id);
            if (tvReferenceDocumentDate == null) {
                break missingId;
            }

            id = R.id.tv_reference_document_id;
            TextView tvReferenceDocumentId = ViewBindings.findChildViewById(rootView, id);
            if (tvReferenceDocumentId == null) {
                break missingId;
            }

            id = R.id.txInsNoteColli;
            TextView txInsNoteColli = ViewBindings.findChildViewById(rootView, id);
            if (txInsNoteColli == null) {
                break missingId;
            }

            id = R.id.txNewDocAccont;
            TextView txNewDocAccont = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocAccont == null) {
                break missingId;
            }

            id = R.id.txNewDocAndescri;
            TextView txNewDocAndescri = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocAndescri == null) {
                break missingId;
            }

            id = R.id.txNewDocDddescri;
            TextView txNewDocDddescri = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocDddescri == null) {
                break missingId;
            }

            id = R.id.txNewDocFido;
            TextView txNewDocFido = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocFido == null) {
                break missingId;
            }

            id = R.id.txNewDocImpomaggiato;
            TextView txNewDocImpomaggiato = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocImpomaggiato == null) {
                break missingId;
            }

            id = R.id.txNewDocImponibile;
            TextView txNewDocImponibile = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocImponibile == null) {
                break missingId;
            }

            id = R.id.txNewDocLsdescri;
            TextView txNewDocLsdescri = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocLsdescri == null) {
                break missingId;
            }

            id = R.id.txNewDocNumdoc;
            TextView txNewDocNumdoc = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocNumdoc == null) {
                break missingId;
            }

            // A Spinner cast despite the tx prefix; a TextView at this id would fail the cast in
            // this assignment.
            id = R.id.txNewDocPadescri;
            Spinner txNewDocPadescri = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocPadescri == null) {
                break missingId;
            }

            id = R.id.txNewDocSconti;
            TextView txNewDocSconti = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocSconti == null) {
                break missingId;
            }

            id = R.id.txNewDocSpetra;
            EditText txNewDocSpetra = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocSpetra == null) {
                break missingId;
            }

            id = R.id.txNewDocStatodoc;
            TextView txNewDocStatodoc = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocStatodoc == null) {
                break missingId;
            }

            id = R.id.txNewDocTotgen;
            TextView txNewDocTotgen = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocTotgen == null) {
                break missingId;
            }

            id = R.id.txNewDocTotiva;
            TextView txNewDocTotiva = ViewBindings.findChildViewById(rootView, id);
            if (txNewDocTotiva == null) {
                break missingId;
            }

            // Optional, unlike the tx fields around it, so no break follows.
            id = R.id.tx_payment_description;
            TextView txPaymentDescription = ViewBindings.findChildViewById(rootView, id);

            id = R.id.txTitleNewdocTopBar;
            TextView txTitleNewdocTopBar = ViewBindings.findChildViewById(rootView, id);
            if (txTitleNewdocTopBar == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter list exactly; many
            // neighbours share the TextView type, so swapping two would still compile and bind
            // each field to the other's view.
            return new NewdocFragmentBinding((LinearLayout) rootView, BtnActEditSave,
                    BtnActSaveClose, BtnActUndo, BtnInsBarcode, BtnInsCarrello, BtnInsCatalogo,
                    BtnInsMultiplo, BtnInsNote, BtnInsSingolo, BtnNewDocStats,
                    LayoutPartiteTopButton, ListNewDoc, PartiteTopBar, bankDescription, bankLabel,
                    chkNewDocUltprez, collectionChargesContainer, discountsSurchargeCategoryContainer,
                    documentFooterContainer, downpaymentContainer, edNewDocAccont, edNewDocCliente,
                    edNewDocDatdoc, edNewDocDateva, edNewDocNotepiede, editPec, editReceiverCode,
                    etNewDocExternalAlphaValue, etNewDocExternalDateValue,
                    etNewDocExternalNumberValue, etScontoTestata1, etScontoTestata2,
                    guideline15, guideline20, guideline36, guideline37, guideline38,
                    holderEmailContainer, binding_interventionDetailContainer,
                    interventionTimingContainer, binding_interventionTimingView,
                    jobOrdersTasksContainer, listLayout, newDocDiscountsLabel,
                    newDocExternalReferenceContainer, newDocGiftLabel, newDocJobOrderLabel,
                    newDocJobOrdersValue, newDocPriceLabel, newDocTaskLabel, newDocTaskValue,
                    newDocTotalRowLabel, newdocLayout, orderSummaryBankContainer,
                    orderSummaryExpectedDateLabel, orderSummaryHeaderDiscountsLabel,
                    orderSummaryJobOrderHeader, orderSummaryPaymentContainer,
                    orderSummaryTaskHeader, pecContainer, pecLabel, portContainer,
                    receiverLabel, referenceDocumentContainer, binding_signContainer,
                    signSection, signTitle, spinnerDownpaymentMod, spnBankId, spnNewDocListino,
                    spnNewDocSede, transportCostsContainer, tvCollectionChargesValue,
                    tvCollectionChargesValueLabel, tvHolderEmailLabel, tvHolderEmailValue,
                    tvNewDocExternalAlphaLabel, tvNewDocExternalDateLabel,
                    tvNewDocExternalNumberLabel, tvNewDocPortLabel, tvNewDocPortValue,
                    tvOfficeAddress, tvOfficeEmailAddress, tvOrderSummaryBank,
                    tvOrderSummaryDiscountsSurchargeCategoryCode,
                    tvOrderSummaryDiscountsSurchargeCategoryDescription,
                    tvOrderSummaryDiscountsSurchargeCategoryLabel, tvOrderSummaryList,
                    tvOrderSummaryOffice, tvOrderSummaryPayment, tvReferenceDocumentDate,
                    tvReferenceDocumentId, txInsNoteColli, txNewDocAccont, txNewDocAndescri,
                    txNewDocDddescri, txNewDocFido, txNewDocImpomaggiato, txNewDocImponibile,
                    txNewDocLsdescri, txNewDocNumdoc, txNewDocPadescri, txNewDocSconti,
                    txNewDocSpetra, txNewDocStatodoc, txNewDocTotgen, txNewDocTotiva,
                    txPaymentDescription, txTitleNewdocTopBar);
        }
        // Reached only by a break out of missingId, because a successful bind always returns from
        // inside the block. getResourceName gives the full "package:type/entry" form. For example,
        // a missing BtnActUndo would be reported as "com.evlatro.idhoc3:id/BtnActUndo".
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing required view surfaces as a NullPointerException, so code that handles
        // this failure must catch that type; the message is a fixed prefix followed by the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
