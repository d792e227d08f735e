/*
 * Shows one read-only section of a locally stored document, either the header, the footer or the
 * row list, inside a parent DocumentDetailFragment. A newInstance overload packs the document or
 * row list, the section code and display flags into the argument bundle, and onCreate unpacks them
 * and sets up the database helper and signature presenter. onViewCreated inflates only the
 * ViewStubs for the chosen section and looks up that section's labels, then refreshContentView
 * fills them from the model. For the footer, the signature presenter later calls back into
 * loadSignImageResponse with the signature bitmap. Tapping the status icon on a validated header
 * opens a related document screen.
 */
package com.evlatro.idhoc3.document.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.adapter.DocumentRowsRecyclerAdapter;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.DocumentSection;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.signature.SignatureContract;
import com.evlatro.idhoc3.signature.SignaturePresenter;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

import java.util.ArrayList;

/**
 * Acts as the signature view so the presenter can hand back a bitmap, and as the label listener so
 * the status label's icon tap reaches onIconClick.
 */
public class DocumentLocalDetailContentFragment extends Fragment implements SignatureContract.View,
        LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener {
    /**
     * Set to the hosting activity in onCreate and used for every string, colour, preference and
     * dimension lookup afterwards, so these calls need the fragment to be attached.
     */
    private Context mContext;

    /**
     * Root of the inflated layout; every label lookup goes through it because the section stubs
     * inflate into this same hierarchy.
     */
    private View mContentView;
    private TextView tvTitle, docSignLabel, emptyLabel;

    /**
     * Header and footer stubs live inside documentNoRowContent's layout, so they can only be found
     * after that stub is inflated; the intervention stub sits inside the header layout.
     */
    private ViewStub headContent, footerContent, documentNoRowContent, documentRowContent, interventionDetailContainer;

    /**
     * Groups toggle several views at once; each is null unless its section's layout was inflated.
     */
    private Group eInvoicingGroup, jobOrdersTaskGroup, amountsFieldsGroup, accountDiscountsSurchargeCategoryGroup, docSignGroup, gpPort;

    private ConstraintLayout container, signContainer;
    /**
     * Filled only by the list overload of newInstance, while document is filled only by the
     * single-document overload, so just one of the two is non-null in practice.
     */
    private ArrayList<DocumentLocalModel> rowList = null;
    private DocumentLocalModel document = null;
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;

    /**
     * Static, so every instance shares the helper passed to the latest newInstance call. It is not
     * in the argument bundle: a fragment recreated from its arguments in a new process opens one
     * in onCreate.
     */
    private static DatabaseHelper dBase;
    private LinearLayout headerContainer;
    private LabelWithHorizontalScrollView tvAccountDiscountsSurchargeCategory, accountEmailLabel, tvOfficeAddress, tvOfficeEmailAddress,
            label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11, label12,
            label13, label14, label15, label16, label17;

    /**
     * Holds a DocumentSection code; compared against HEAD, FOOT and ROWS codes to choose what to
     * inflate and fill, and if it matches none, no content stub is inflated.
     */
    private int documentSection = -1;

    /**
     * Header values captured by refreshContentView and passed on by onIconClick, plus footer keys
     * (codute, mDocDev, mCodEse, mTipDoc) used for the signature request.
     */
    private String mAlfdoc, mvNumDoc, adserdge, codute, mFlveac, mCatDoc, mTipCon, mDocDev, mCodEse, mTipDoc, account;

    /**
     * Compared case-insensitively against fixed values to swap some status texts for localized
     * labels.
     */
    private String mCustomkey, mDealersAgent;

    private ImageView signImage;
    private SignatureContract.Presenter sign_presenter;

    /**
     * extReferenceOn and portOn are only put in the bundle by the single-document overload; the
     * list overload leaves them unset, so they read as false.
     */
    private boolean extReferenceOn, techReportActive, hideAmountsActive, portOn;

    public DocumentLocalDetailContentFragment() {
    }

    /**
     * Overload for the header or footer; stores the document under "document" and sets the helper
     * as the shared static one before any instance calls onCreate.
     */
    public static DocumentLocalDetailContentFragment newInstance(DocumentLocalModel doc, DatabaseHelper db, DocumentSection section, String customkey,
                                                                 String dealers, boolean techReport, boolean hideAmounts, boolean exRef, boolean port) {
        DocumentLocalDetailContentFragment fragment = new DocumentLocalDetailContentFragment();
        dBase = db;
        Bundle bundle = new Bundle();

        bundle.putInt("section", section.getCode());
        bundle.putParcelable("document", doc);
        bundle.putString("customkey", customkey);
        bundle.putString("dealers", dealers);
        bundle.putBoolean("techReportActive", techReport);
        bundle.putBoolean("hideAmountsActive", hideAmounts);
        bundle.putBoolean("externalReferenceFlag", exRef);
        bundle.putBoolean("portFlag", port);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overload for the row section; stores the list under "documents", and a fragment built this
     * way has a null document, so the header and footer branches never fill anything.
     */
    public static DocumentLocalDetailContentFragment newInstance(ArrayList<DocumentLocalModel> docs, DatabaseHelper db, DocumentSection section, String customkey, String dealers, boolean techReport, boolean hideAmounts) {
        DocumentLocalDetailContentFragment fragment = new DocumentLocalDetailContentFragment();
        dBase = db;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("documents", docs);
        bundle.putInt("section", section.getCode());
        bundle.putString("customkey", customkey);
        bundle.putString("dealers", dealers);
        bundle.putBoolean("techReportActive", techReport);
        bundle.putBoolean("hideAmountsActive", hideAmounts);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys missing from the bundle read back as null or false, and a missing section would
        // read as 0.
        Bundle args = getArguments();
        if (args != null) {
            this.document = args.getParcelable("document");
            this.rowList = args.getParcelableArrayList("documents");
            this.mCustomkey = args.getString("customkey");
            this.mDealersAgent = args.getString("dealers");
            this.documentSection = args.getInt("section");
            this.techReportActive = args.getBoolean("techReportActive");
            this.hideAmountsActive = args.getBoolean("hideAmountsActive");
            this.extReferenceOn = args.getBoolean("externalReferenceFlag");
            this.portOn = args.getBoolean("portFlag");
        }
        // getActivity is only non-null once attached, which is true during onCreate.
        mContext = getActivity();
        dBase = UtilityClass.helper(mContext, dBase);

        // Always created here; the footer branch may later drop it if the module version is too
        // low, and onDestroy clears it.
        sign_presenter = new SignaturePresenter(this, UtilityClass.getIDProfilo(mContext));
        // The database helper is set on the presenter's companion, so it is shared by every
        // presenter instance rather than held per presenter.
        SignaturePresenter.Companion.setDBase(dBase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        mContentView = inflater.inflate(R.layout.document_detailed_layout, container, false);
        this.tvTitle = mContentView.findViewById(R.id.card_title);
        // Both stubs are looked up here, but onViewCreated inflates at most one of them depending
        // on the section.
        documentNoRowContent = mContentView.findViewById(R.id.document_content_layout);
        documentRowContent = mContentView.findViewById(R.id.document_row_content);
        this.headerContainer = mContentView.findViewById(R.id.document_detailed_header);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Header and footer share the no-row layout, which must be inflated first so the nested
        // head and footer stubs can be found below.
        if (documentSection == DocumentSection.HEAD.getCode() || documentSection == DocumentSection.FOOT.getCode()) {
            documentNoRowContent.inflate();
            headContent = mContentView.findViewById(R.id.head_local_content);
            footerContent = mContentView.findViewById(R.id.footer_local_content);
        }
        else if (documentSection == DocumentSection.ROWS.getCode()) {
            documentRowContent.inflate();
        }

        // The detailed header is hidden in every section.
        if(this.headerContainer != null)
            this.headerContainer.setVisibility(View.GONE);

        // Head and footer layouts reuse the same view ids (view_1, view_2, ...), which works only
        // because just one of them is inflated per fragment.
        if(documentSection == DocumentSection.HEAD.getCode() && headContent != null) {
            headContent.inflate();

            label1 = mContentView.findViewById(R.id.view_1);
            label2 = mContentView.findViewById(R.id.view_2);
            label3 = mContentView.findViewById(R.id.view_3);
            label4 = mContentView.findViewById(R.id.view_4);
            label5 = mContentView.findViewById(R.id.view_5);
            label6 = mContentView.findViewById(R.id.view_6);
            label7 = mContentView.findViewById(R.id.view_7);
            label8 = mContentView.findViewById(R.id.view_8);
            label9 = mContentView.findViewById(R.id.view_9);
            label10 = mContentView.findViewById(R.id.view_10);
            label11 = mContentView.findViewById(R.id.view_11);
            label12 = mContentView.findViewById(R.id.view_12);
            label13 = mContentView.findViewById(R.id.view_13);
            label14 = mContentView.findViewById(R.id.view_14);

            eInvoicingGroup = mContentView.findViewById(R.id.e_invoicing_group);
            jobOrdersTaskGroup = mContentView.findViewById(R.id.document_header_job_orders_tasks_group);
            loadingBar = mContentView.findViewById(R.id.loading_bar);
            container = mContentView.findViewById(R.id.head_content);

            interventionDetailContainer = mContentView.findViewById(R.id.document_header_intervention_detail_container);
            amountsFieldsGroup = mContentView.findViewById(R.id.document_local_head_amounts_fields_group);
            tvOfficeAddress = mContentView.findViewById(R.id.tv_office_address);
            tvOfficeEmailAddress = mContentView.findViewById(R.id.tv_office_email_address);
            accountEmailLabel = mContentView.findViewById(R.id.sv_account_email);
            tvAccountDiscountsSurchargeCategory = mContentView.findViewById(R.id.view_account_discounts_surcharge_category);
            accountDiscountsSurchargeCategoryGroup = mContentView.findViewById(R.id.gp_account_discounts_surcharge_category);

            // The discounts/surcharge category line is shown only for one particular custom key
            // and stays hidden otherwise.
            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext) && accountDiscountsSurchargeCategoryGroup != null) {
                accountDiscountsSurchargeCategoryGroup.setVisibility(View.VISIBLE);
            }

        }
        else if (documentSection == DocumentSection.FOOT.getCode() && footerContent != null) {
            footerContent.inflate();
            label1 = mContentView.findViewById(R.id.view_1);
            label2 = mContentView.findViewById(R.id.view_2);
            label3 = mContentView.findViewById(R.id.view_3);
            label4 = mContentView.findViewById(R.id.view_4);
            label6 = mContentView.findViewById(R.id.view_6);
            label8 = mContentView.findViewById(R.id.view_8);
            label9 = mContentView.findViewById(R.id.view_9);
            label10 = mContentView.findViewById(R.id.view_10);
            label11 = mContentView.findViewById(R.id.view_11);
            label12 = mContentView.findViewById(R.id.view_12);

            // The footer lacks view_5 and view_7, so those label fields stay null and fillLabel
            // skips them.
            docSignGroup = mContentView.findViewById(R.id.doc_sign_group);
            signContainer = mContentView.findViewById(R.id.doc_sign_container);
            gpPort = mContentView.findViewById(R.id.port_group);

            Group amountGroup = mContentView.findViewById(R.id.document_local_footer_content_imports_group);

            // Reads the stored module version as a number to decide if signatures are supported.
            double procVersion = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
            // At or above this threshold the sign image view is looked up and the sign group
            // shown, so loadSignImageResponse has a target.
            if (procVersion >= 200.019) {
                if (this.docSignGroup != null && signContainer != null) {
                    signImage = signContainer.findViewById(R.id.iv_sign);
                    this.docSignGroup.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (docSignGroup != null)
                    docSignGroup.setVisibility(View.GONE);
                // Dropping the presenter here makes refreshContentView skip the sign image request
                // for older versions.
                sign_presenter = null;
            }

            loadingBar = mContentView.findViewById(R.id.loading_bar);
            container = mContentView.findViewById(R.id.foot_content);

            // Hides the whole amounts group in the footer; the individual labels are still filled
            // below.
            if (this.hideAmountsActive && amountGroup != null) {
                amountGroup.setVisibility(View.GONE);
            }

            if (gpPort != null) {
                // The port line is visible only when the port flag was passed in.
                gpPort.setVisibility(this.portOn ? View.VISIBLE : View.GONE);
            }
        }
        else if (documentSection == DocumentSection.ROWS.getCode()) {
            recyclerView = mContentView.findViewById(R.id.recycler_view);
            emptyLabel = mContentView.findViewById(R.id.empty_list_label);
            if(recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Adds 16dp of top and bottom padding, converted to pixels for the current screen
                // density.
                recyclerView.setPadding(0, UtilityClass.fromDpToPx(16, mContext), 0, UtilityClass.fromDpToPx(16, mContext));
            }
        }

        // Fills the views right after lookup, so refreshContentView depends on the fields found
        // above being set.
        refreshContentView();
    }

    /**
     * Fills the views of the current section from the model. Nothing happens for a section whose
     * data is null, but in every case it finishes by telling the parent to stop its loading
     * animation.
     */
    public void refreshContentView() {
        if (documentSection == DocumentSection.HEAD.getCode() && document != null) {
            if (tvTitle != null) {
                // The title combines the document cause code and the device document number
                // through a format string.
                tvTitle.setText(mContext.getString(R.string.txHeadtitle, document.getAdcodcau(), document.getAddocdev()));
            }
            // These header values are kept in fields with null turned into an empty string, so
            // onIconClick can pass them on later.
            mCatDoc = document.getAdcatdoc() != null ? document.getAdcatdoc() : "";
            mFlveac = document.getAdflveac() != null ? document.getAdflveac() : "";
            mTipCon = document.getAdtipcon() != null ? document.getAdtipcon() : "";
            mAlfdoc = document.getMvalfdoc() != null ? document.getMvalfdoc() : "";
            mvNumDoc = document.getMvnumdoc() != null ? document.getMvnumdoc() : "";
            adserdge = document.getAdserdge() != null ? document.getAdserdge() : "";

            String dataDoc = document.getAddatins();

            // Slashes in the date become dashes, so a value written as dd/MM/yyyy is shown as
            // dd-MM-yyyy.
            fillLabel(label1, mContext.getString(R.string.txDocHDatDoc), dataDoc != null ? dataDoc.replace("/", "-") : "");

            String adstato = document.getAd_stato();
            boolean isClickable = false;
            int labelValColor = R.color.grey_pressed;

            // Maps the one-letter status to display text, a colour and whether the info icon is
            // clickable; any other letter shows an empty value in grey.
            switch (adstato) {
                case "B":   // Bozze
                    adstato = "Bozza";
                    break;
                case "C":   // Validato
                    adstato = "Validato";
                    // For the matched customer key, a validated document shows the same label
                    // whether the dealer/agent flag is D or A.
                    if (mCustomkey != null && mCustomkey.equalsIgnoreCase("emsib")) {
                        if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                            adstato = mContext.getString(R.string.emsibeth_label);
                        }
                        else if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("A")) {
                            adstato = mContext.getString(R.string.emsibeth_label);
                        }
                    }
                    labelValColor = R.color.mnt_green;
                    // Only the validated status makes the icon clickable, so onIconClick can be
                    // reached only for validated documents.
                    isClickable = true;
                    break;
                case "D":   // Da inviare
                    adstato = "Da Inviare";
                    labelValColor = R.color.it_red;
                    break;
                case "P":   // Inviato
                    adstato = "Inviato";
                    // Here only the D flag changes the text; the A flag keeps the plain sent text.
                    if (mCustomkey != null && mCustomkey.equalsIgnoreCase("emsib")) {
                        if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                            adstato = mContext.getString(R.string.to_work_label);
                        }
                    }
                    labelValColor = R.color.blueb;
                    break;
                case "R":   // Rifiutato
                    adstato = "Rifiutato";
                    if (mCustomkey != null && mCustomkey.equalsIgnoreCase("emsib")) {
                        if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                            adstato = mContext.getString(R.string.dealers_label);
                        }
                        else if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("A")) {
                            adstato = mContext.getString(R.string.dealers_label);
                        }
                    }
                    labelValColor = R.color.arancione;
                    break;
                default:
                    adstato = "";
            }

            // The colour resource is turned into an ARGB int; fillLabelColored writes the value
            // only when that int is non-zero.
            fillLabelColored(label2, mContext.getString(R.string.txDocHStatoDoc), adstato, ContextCompat.getColor(mContext, labelValColor));
            if(label2 != null) {
                ((TextView)label2.getValueView()).setAllCaps(true);
                label2.setIcon(ContextCompat.getDrawable(mContext, R.drawable.info), isClickable);
                if(isClickable)
                    label2.setOnLabelWithHorizontalScrollViewListener(this);
            }

            String dataVA = document.getAddateva();

            // A stored date of just "//" counts as empty and is shown blank.
            fillLabel(label3, mContext.getString(R.string.txDocHDateva), dataVA == null || dataVA.equalsIgnoreCase("//") ? "" : dataVA.replace("/", "-"));

            String adtipint = document.getAdtipint();
            // When the subject type is N, the device name is used instead of the account code;
            // this sets the String field account, which the local AccountModel below then shadows
            // for the rest of the block.
            account = adtipint != null && adtipint.equalsIgnoreCase("N") ? document.getAdnomdev() : document.getAdcodcon();
            String customer = account;
            String subject = document.getAndescri();

            // Joins code and subject with " - ", for example "C001" and "Main shop" give "C001 -
            // Main shop"; an empty subject leaves just "C001", and a null code gives an empty
            // string.
            customer = customer != null ? customer.concat(subject != null && !subject.isEmpty() ? " - " + subject : "") : "";

            fillLabel(label4, mContext.getString(R.string.txDocHCliente), customer);

            AccountModel account = document.getAccountModel();
            String email = null;
            if(account != null)
                email = account.getAn_email();
            // The email line is shown only when the linked account has a non-empty address;
            // otherwise it is hidden.
            if(accountEmailLabel != null) {
                if (email != null && !email.isEmpty()) {
                    fillLabel(accountEmailLabel, mContext.getString(R.string.mail_label_format, ":"), email);
                    accountEmailLabel.setVisibility(View.VISIBLE);
                }
                else {
                    accountEmailLabel.setVisibility(View.GONE);
                }
            }

            // With amounts hidden, the payment label and its divider are removed instead of
            // filled.
            if (this.hideAmountsActive) {
                UtilityClass.hideView(label5);
                View divider = mContentView.findViewById(R.id.divider42);
                UtilityClass.hideView(divider);
            }
            else {
                String pagamento = document.getPadescri();
                fillLabel(label5, mContext.getString(R.string.txDocHPagamen), pagamento == null ? "" : pagamento);
            }

            String scocl1 = document.getAdscocl1();
            // Discount values are formatted to 2 decimals and trimmed; null becomes an empty
            // string before formatting.
            fillLabel(label6, mContext.getString(R.string.txDocHScocl1), UtilityClass.format(scocl1 == null ? "" : scocl1, 2).trim());

            String scocl2 = document.getAdscocl2();
            fillLabel(label7, mContext.getString(R.string.txDocHScocl2), UtilityClass.format(scocl2 == null ? "" : scocl2, 2).trim());

            String scopag = document.getAdscopag();
            fillLabel(label8, mContext.getString(R.string.txDocHScopag), UtilityClass.format(scopag == null ? "" : scopag, 2).trim());

            String cod_bank = document.getAdcodban();
            String bank = document.getAddesban();

            // Same joining rule as the customer: code " - " description, or empty when the code is
            // null.
            cod_bank = cod_bank != null ? cod_bank.concat(bank != null && !bank.isEmpty() ? " - " + bank : "") : "";

            fillLabel(label9, mContext.getString(R.string.bank_label, ":"), cod_bank);

            String adflgsed = document.getAdflgsed();
            boolean isNominativo = adtipint != null && adtipint.equalsIgnoreCase("N");
            boolean isSedeSpedizione = adflgsed != null && adflgsed.equalsIgnoreCase("S");

            // The subject's own site code is used when the subject type is N or the shipping-site
            // flag is S; otherwise the destination code is used.
            String cod_sede = isNominativo || isSedeSpedizione ? document.getAdsednom() : document.getAdcoddes();

            String sede = document.getDdnomdes();

            // Unlike customer and bank, an empty site code gives an empty result even if a site
            // name exists.
            cod_sede = cod_sede != null && !cod_sede.isEmpty() ? cod_sede.concat(sede != null && !sede.isEmpty() ? " - " + sede : "") : "";

            fillLabel(label10, mContext.getString(R.string.txDocHSede), cod_sede);

            OfficeModel officeModel = document.getOfficeModel();

            // The office lines are changed only when an office model exists; each is shown only
            // when its text is non-empty.
            if (officeModel != null) {
                if (tvOfficeAddress != null) {
                    String officeAddress = officeModel.getCompleteAddress();
                    if (officeAddress != null && !officeAddress.isEmpty()) {
                        fillLabel(tvOfficeAddress, null, officeAddress);
                        tvOfficeAddress.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvOfficeAddress.setVisibility(View.GONE);
                    }
                }
                if (tvOfficeEmailAddress != null) {
                    String officeEmailAddress = officeModel.getDd_email();
                    if (officeEmailAddress != null && !officeEmailAddress.isEmpty()) {
                        fillLabel(tvOfficeEmailAddress, null, officeEmailAddress);
                        tvOfficeEmailAddress.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvOfficeEmailAddress.setVisibility(View.GONE);
                    }
                }
            }

            // codice invio ed indirzzo PEC cliente / sede
            double version = Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
            // E-invoicing fields (certified email and receiver code) appear only from this module
            // version up.
            if (version >= 300.003) {
                if (eInvoicingGroup != null) {
                    eInvoicingGroup.setVisibility(View.VISIBLE);
                }

                String pec = document.getAdpecfat();
                fillLabel(label11, mContext.getString(R.string.pec_label, ":"), pec == null ? "" : pec);

                String receiverCode = document.getAdcodest();
                fillLabel(label12, mContext.getString(R.string.receiver_code_label, ":"), receiverCode == null ? "" : receiverCode);

            }
            else {
                if (eInvoicingGroup != null)
                    eInvoicingGroup.setVisibility(View.GONE);
            }

            // The version preference is read and parsed again for the job order, intervention and
            // amounts checks.
            if (Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.008) {
                String cod_commessa = document.getAdtcodco();
                String cod_attivita = document.getAdtcodat();

                // The job-order group is shown only when a job-order code exists; the task may
                // then be empty.
                if (cod_commessa != null && !cod_commessa.isEmpty() && jobOrdersTaskGroup != null) {
                    jobOrdersTaskGroup.setVisibility(View.VISIBLE);
                    fillLabel(label13, mContext.getString(R.string.job_order_label, ":"), cod_commessa);
                    fillLabel(label14, mContext.getString(R.string.task_label, ":"), cod_attivita == null ? "" : cod_attivita);
                }
                else if (jobOrdersTaskGroup != null) {
                    jobOrdersTaskGroup.setVisibility(View.GONE);
                }

                // The intervention container only exists in the header layout, so its null check
                // also limits this branch to a header with that stub.
                if (interventionDetailContainer != null) {
                    if (document != null) {
                        if (this.techReportActive) {
                            refreshInterventionSection();
                        }

                        // This amounts group is hidden only under the higher version threshold and
                        // when the intervention container was found, unlike the payment label
                        // hidden earlier.
                        if (this.hideAmountsActive) {
                            if (amountsFieldsGroup != null) {
                                amountsFieldsGroup.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            else if (jobOrdersTaskGroup != null) {
                jobOrdersTaskGroup.setVisibility(View.GONE);
            }

            AccountModel accountModel = document.getAccountModel();
            // Filled on every header refresh, but shown only when the group was made visible in
            // onViewCreated.
            fillLabel(this.tvAccountDiscountsSurchargeCategory,
                    mContext.getString(R.string.document_summary_account_discounts_surcharge_category_label),
                    accountModel != null ? accountModel.getDiscount_surcharge_category_description() : "");
        }
        else if (documentSection == DocumentSection.FOOT.getCode() && document != null) {
            // Goods total and tax are parsed and rounded to the digit count returned for "V"
            // before any extras are added to the tax.
            double netriga = UtilityClass.round(UtilityClass.getDoubleFromString(document.getNetriga()), UtilityClass.getDigits("V"));
            double adimpiva = UtilityClass.round(UtilityClass.getDoubleFromString(document.getAdimpiva()), UtilityClass.getDigits("V"));
            String adspetra = document.getAdspetra();
            String adalitra = document.getAdalitra();

            // Tax on transport is transport cost times rate divided by 100; for example a cost of
            // 10 at rate 22 adds 2.2 to the tax, and it is skipped if either value is missing.
            if (adspetra != null && !adspetra.isEmpty() && adalitra != null && !adalitra.isEmpty()) {
                double petra = UtilityClass.fromStringToDouble(adspetra);
                double alitra = UtilityClass.fromStringToDouble(adalitra);
                double roundPetra = UtilityClass.round((petra/100)*alitra, UtilityClass.getDigits("V"));
                adimpiva += roundPetra;
            }

            String adspeinc = document.getAdspeinc();
            String adaliinc = document.getAdaliinc();

            // Tax on collection charges follows the same rule; for example charges of 5 at rate 22
            // add 1.1.
            if (adspeinc != null && !adspeinc.isEmpty() && adaliinc != null && !adaliinc.isEmpty()) {
                double speinc = UtilityClass.fromStringToDouble(adspeinc);
                double aliinc = UtilityClass.fromStringToDouble(adaliinc);

                double incassoPerc = speinc / 100;
                double opv = aliinc * incassoPerc;

                double roundOpv = UtilityClass.round(opv, UtilityClass.getDigits("V"));

                adimpiva += roundOpv;
            }

            // A row digit count of -1 falls back to 2 decimals for the goods total.
            int digits = document.getTotalRowDigits();
            fillLabel(label1, mContext.getString(R.string.txDocFLocTotMerce), UtilityClass.format(String.valueOf(netriga), digits == -1 ? 2 : digits).trim());
            fillLabel(label2, mContext.getString(R.string.txDocFLocImpomaggiato), UtilityClass.format(document.getImpomag(), 2).trim());
            fillLabel(label3, mContext.getString(R.string.txDocFLocImpos), UtilityClass.format(String.valueOf(adimpiva), 2).trim());

            fillLabel(label4, mContext.getString(R.string.txDocFLocSpetra), UtilityClass.format(adspetra, 2).trim());

            fillLabel(label6, mContext.getString(R.string.collection_charges_label, ":"), UtilityClass.format(adspeinc, 2).trim());

            // The document total adds goods, tax (with the extra tax above) and both charges,
            // treating missing charges as 0; for example 100 + 25.3 + 10 + 5 gives 140.3.
            double adtotdoc = netriga + adimpiva + UtilityClass.fromStringToDouble(adspetra == null || adspetra.isEmpty() ? "0.0" : adspetra)
                    + UtilityClass.fromStringToDouble(adspeinc == null || adspeinc.isEmpty() ? "0.0" : adspeinc);
            fillLabel(label8, mContext.getString(R.string.txDocFLocTotdoc), UtilityClass.format(String.valueOf(adtotdoc), 2).trim());
            fillLabel(label9, mContext.getString(R.string.txDocFLocNote), document.getAdnote_1().trim());
            fillLabel(label10, mContext.getString(R.string.txDocFLocAccontoCont), UtilityClass.format(document.getAdaccont(), 2).trim());
            fillLabel(label11, mContext.getString(R.string.collection_mode_label), document.getAdmodinc());

            // These four keys identify the document for the signature request below.
            codute = document.getAdcodute();
            mDocDev = document.getAddocdev();
            mCodEse = document.getAdcodese();
            mTipDoc = document.getAdcodcau();

            if (portOn) {
                String port_label;
                // One custom key uses its own port label wording; all others share the generic
                // format.
                if (CustomKey.Companion.currentCustomKeyIs(CustomKey.VPITALIA_KEY, mContext)) {
                    port_label = mContext.getString(R.string.generic_port_label_vpita_format, ":");
                }
                else {
                    port_label = mContext.getString(R.string.generic_port_label_format, ":");
                }
                fillLabel(label12, port_label, document.getAdcodpor());
            }

            // Null when the module version was below the signature threshold or after onDestroy,
            // so no request is made then.
            if (this.sign_presenter != null) {
                sign_presenter.loadSignImageRequest(codute != null ? codute : "", mDocDev, mCodEse, mTipDoc);
            }
        }
        else if (documentSection == DocumentSection.ROWS.getCode() && rowList != null) {
            // The adapter gets the row list, context, the true flag, the hide-amounts flag and the
            // shared database helper.
            DocumentRowsRecyclerAdapter adapter = new DocumentRowsRecyclerAdapter(rowList, mContext, true, this.hideAmountsActive, dBase);

            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }

            // An empty list swaps the recycler for the empty-list label; a non-empty list keeps
            // the default visibility.
            if (adapter.getItemCount() == 0 && recyclerView != null && emptyLabel != null) {
                recyclerView.setVisibility(View.GONE);
                emptyLabel.setVisibility(View.VISIBLE);
            }
        }

        // The cast needs the parent, if present, to be a DocumentDetailFragment; a nested fragment
        // with no parent just skips this step.
        DocumentDetailFragment parentFragment = (DocumentDetailFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.loadingAnimation(false);
        }
    }


    /**
     * Null-tolerant setter: skips views not found in the inflated layout and shows an empty string
     * for a null label or value.
     */
    private void fillLabel(LabelWithHorizontalScrollView label, String labelText, String value) {
        if(label != null) {
            label.setLabel(labelText != null ? labelText : "");
            label.setValue(value != null ? value : "");
        }
    }

    /**
     * With a colour of 0 the label text is set but the value is left unchanged.
     */
    private void fillLabelColored(LabelWithHorizontalScrollView label, String labelText, String value, @ColorInt int color) {
        if(label != null) {
            label.setLabel(labelText != null ? labelText : "");
            if (color != 0)
                label.setValue(value != null ? value : "", color);
        }
    }

    /**
     * Inflates the intervention stub and fills its fields. It runs at most once per view
     * hierarchy, because ViewStub.inflate can be called only once, and document must be non-null.
     */
    private void refreshInterventionSection() {
        interventionDetailContainer.inflate();

        label15 = mContentView.findViewById(R.id.intervention_detail_read_time);
        label16 = mContentView.findViewById(R.id.intervention_detail_read_break_time);
        label17 = mContentView.findViewById(R.id.intervention_detail_read_risolutive);

        String risolutive = document.getAdintris();
        String startTime = document.getAdintini();
        String endTime = document.getAdintfin();

        String startDT = document.getAdpauini();
        String endDT = document.getAdpaufin();

        // Takes characters 11 to 15 of each timestamp, which for a value laid out as yyyy-MM-dd
        // HH:mm:ss is HH:mm, giving "HH:mm - HH:mm". Both values must have at least 19 characters,
        // or the span is empty.
        String timeSpan = startTime != null && startTime.length() >= 19 && endTime != null && endTime.length() >= 19 ? startTime.substring(11, 16) + " - " + endTime.substring(11, 16) : "";
        String breakTime = startDT != null && startDT.length() >= 19 && endDT != null && endDT.length() >= 19 ? startDT.substring(11, 16) + " - " + endDT.substring(11, 16) : "";
        fillLabel(label15, mContext.getString(R.string.intervention_time_label, ":"), timeSpan);
        fillLabel(label16, mContext.getString(R.string.intervention_break_time_label, ":"), breakTime);
        fillLabel(label17, mContext.getString(R.string.intervention_risolutive_label, ":"),
                risolutive != null && risolutive.equalsIgnoreCase("S") ? "SI" : "NO");

        String reason = document.getAdmotint();
        String feedback = document.getAdrismot();
        String executed = document.getAdlavese();

        TextView label181 = mContentView.findViewById(R.id.intervention_read_reason_label);
        TextView label182 = mContentView.findViewById(R.id.intervention_read_reason_value);
        TextView label191 = mContentView.findViewById(R.id.intervention_read_feedback_label);
        TextView label192 = mContentView.findViewById(R.id.intervention_read_feedback_value);
        TextView label20 = mContentView.findViewById(R.id.intervention_read_executed_label);
        TextView label21 = mContentView.findViewById(R.id.intervention_read_executed_value);

        // Captions and values are plain TextViews here, so each one is checked for null separately
        // rather than through fillLabel.
        if (label181 != null) {
            label181.setText(mContext.getString(R.string.intervention_reason_label));
        }
        if (label191 != null) {
            label191.setText(mContext.getString(R.string.intervention_feedback_label));
        }
        if (label20 != null) {
            label20.setText(mContext.getString(R.string.intervention_executed_label));
        }

        if (label182 != null) {
            label182.setText(reason == null ? "" : reason);
        }
        if (label192 != null) {
            label192.setText(feedback == null ? "" : feedback);
        }
        if (label21 != null) {
            label21.setText(executed == null ? "" : executed);
        }
    }

    @Override
    public void onIconClick(View iconView) {
        // Uses header values captured in the last refreshContentView, including the String field
        // account and not the shadowing local, together with the shared helper.
        UtilityClass.callDocForTypeDetFragment(mContext, mFlveac, mTipCon, account, "", mCatDoc, "", mvNumDoc, mAlfdoc, adserdge, null, null, dBase, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter stops later refreshes from starting sign image requests.
        sign_presenter = null;
    }

    @Override
    public void loadSignImageResponse(Bitmap bmp) {
        // The bitmap is shown only when the footer found the sign image view; a null bitmap leaves
        // the view as it was.
        if (bmp != null && signImage != null) {
            signImage.setImageBitmap(bmp);
        }
    }
}
