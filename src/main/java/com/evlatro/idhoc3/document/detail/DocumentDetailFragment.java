/*
 * Shows one document as three tabbed pages (head, rows and foot) and offers actions on it from a
 * popup menu. In local mode the presenter loads the document from the device database and calls
 * back loadDocumentResponse, which builds the pager. In remote mode retrieveData chains three
 * servlet requests, each handler starting the next, and setPagerAdapter runs after the foot
 * arrives. The menu drives PDF preview or mail through the shared PDFReportManager, a status
 * update through UpdateTask, a confirmed sync that closes the detail, and an import that opens a
 * new document prefilled from a dealer reason. All database access goes through the static helper
 * that newInstance stores, so a factory must run before the fragment is used.
 */
package com.evlatro.idhoc3.document.detail;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.DocLocaliFragment;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.DocumentPageAdapter;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.DocumentModelWS;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;
import com.evlatro.idhoc3.enums.DocumentSection;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view so DocumentLocalDetailPresenter can call back loadDocumentResponse,
 * createDocumentReportResponse and loadingAnimation on this fragment.
 */
public class DocumentDetailFragment extends Fragment implements DocumentDetailContract.View
{
    /**
     * Filled from the arguments in onCreate; in local mode onViewCreated overwrites the number,
     * exercise, reason, alpha and serial from the parcelable document.
     */
    private String mDocDev, mTipDoc, mCodEse, mSerial, mNoCodDes, mNumDoc, mAlfDoc, mCodUte, mFlveac, mAccountHolderId;
    /**
     * mStato, mCatDoc, mModInc and mAdNomDev are set only from the local document, so they stay
     * null in remote mode.
     */
    private String mAgentPurpose, mModInc, mAdNomDev, mCatDoc, mCodNot, mStato, mCustomKey;
    private View mContentView;
    private ViewStub pagerContainer;
    private ImageButton optionButton;
    private Context mContext;
    private Button leftButton, rightButton;
    private ViewPager pager;
    private DocumentPageAdapter pageAdapter;
    private Record mRec = null;
    /**
     * Static, so every instance shares the helper passed to the latest newInstance call; it is
     * never written to the arguments Bundle.
     */
    private static DatabaseHelper dBase = null;
    /**
     * The remote section handler reads this field when it fires, so it must still hold the parser
     * that retrieveData created for that section.
     */
    private GenericXMLParser parser = null;
    private GenericXMLParser rowsParser = null;
    /**
     * Head, rows and foot lists of the remote document, handed together to the page adapter by
     * setPagerAdapter.
     */
    private ArrayList<DocumentManagementModel> headDocument = null;
    private ArrayList<DocumentManagementModel> rowsDocument = null;
    private ArrayList<DocumentManagementModel> footDocument = null;
    private DocLocaliFragment frDocList;
    private ExecuteParseHandler NominativiHandler;
    /**
     * fromLocal picks the loading path; extCustomerOn and portOn come from the reason row read by
     * checkCloudReasons and are passed to the local page adapter.
     */
    private boolean fromLocal, extCustomerOn, portOn;
    private DocumentLocalModel document;
    /**
     * Local rows kept from loadDocumentResponse so the PDF listeners can pass them to the report
     * request later.
     */
    private ArrayList<DocumentLocalModel> rowsLocalDocument = null;
    private DocumentLocalDetailPresenter detailPresenter;
    private TextView txTitle;
    private TabLayout tabLayout;
    private ProgressBar pageLoadingBar;
    /**
     * Set only when the reason row holds "S" in the matching flag; otherwise they keep false.
     */
    private boolean techReportActive, hideAmountsActive;
    private String reasonDescription, mDealersAgent;
    /**
     * Order follows the query sort by description; popup item id n maps to index n - 1 of this
     * list.
     */
    private List<Record> dealersPurposeList;
    /**
     * Read by the PDF listener when the file is ready, so it must be set before createPDFRequest
     * runs.
     */
    private String intentAction;
    /**
     * Registered in onCreate because AndroidX needs result launchers registered before the
     * fragment reaches STARTED.
     */
    private ActivityResultLauncher requestPermissionLauncher;

    // Filters
    private GiftType giftType = GiftType.GOODS_DISCOUNT;
    public static final String TAGDOCLOCALIDETFRAGMENT = "DocLocaliDetFragment";

    /**
     * Blocks a second sync confirmation dialog; cancel and dismissal reset it, while the OK path
     * leaves it set and then closes the detail.
     */
    private boolean syncInProgress = false;

    /**
     * Remote-mode factory: the value passed as dealers goes under "dealers" and dealersAgent goes
     * under "dealers_purpose", which onCreate reads into mAgentPurpose.
     */
    public static DocumentDetailFragment newInstance(final String docDev, final String tipDoc, final String codEse,
                                                     final String customKey, final String dealers, final String numDoc,
                                                     final String alfDoc, final String serial, final String dealersAgent,
                                                     final String codUte, final String flveac,
                                                     final boolean fromLocal, final DatabaseHelper dbModel)
    {
        // Replaces the shared helper for every instance of the fragment, not only the one returned
        // here.
        DocumentDetailFragment.dBase = dbModel;
        Bundle args = new Bundle();
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        args.putString("docdev", docDev);
        args.putString("tipdoc", tipDoc);
        args.putString("codese", codEse);
        args.putString("numdoc", numDoc);
        args.putString("alfdoc", alfDoc);
        args.putString("serial", serial);
        args.putString("codute", codUte);
        args.putString("flveac", flveac);
        args.putString("dealers", dealers);
        args.putString("customkey", customKey);
        args.putBoolean("from_local", fromLocal);
        args.putString("dealers_purpose", dealersAgent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Local-mode factory: carries the parcelable document whose fields later override the string
     * arguments, and the helper again goes into the static field.
     */
    public static DocumentDetailFragment newInstance(final DocumentLocalModel document, final String flveac, final String codNot,
                                                     final String customKey, final String fillDealers, final String dealersPurpose,
                                                     final boolean fromLocal, final DatabaseHelper dbModel,
                                                     final String accountHolderId, final String noCodDes)
    {
        DocumentDetailFragment.dBase = dbModel;
        Bundle args = new Bundle();
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        args.putString("flveac", flveac);
        args.putString("codnot", codNot);
        // The same codNot value is stored under both "codnot" and "nomdev".
        args.putString("nomdev", codNot);
        args.putString("customkey", customKey);
        args.putBoolean("from_local", fromLocal);
        args.putString("dealers_agent", fillDealers);
        args.putString("dealers_purpose", dealersPurpose);
        args.putString("account_holder_id", accountHolderId);
        args.putString("nocoddes", noCodDes);
        // Read back in onCreate; when present, onViewCreated also uses it to look up the reason
        // flags.
        args.putParcelable("document", document);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so all inputs arrive
     * through the arguments Bundle.
     */
    public DocumentDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bdl = this.getArguments();

        // Without arguments every field keeps null or false, which leads onViewCreated into the
        // remote path.
        if (bdl != null)
        {
            mDocDev = bdl.getString("docdev");
            mTipDoc = bdl.getString("tipdoc");
            mCodEse = bdl.getString("codese");
            mNumDoc = bdl.getString("numdoc");
            mAlfDoc = bdl.getString("alfdoc");
            mSerial = bdl.getString("serial");
            mCodUte = bdl.getString("codute");
            mFlveac = bdl.getString("flveac");
            mFlveac = bdl.getString("flveac");
            mCodNot = bdl.getString("codnot");
            mCustomKey = bdl.getString("customkey");
            mCustomKey = bdl.getString("customkey");
            // "dealers" comes from the remote factory and "dealers_agent" from the local one; the
            // later read keeps the first value when its key is absent.
            mDealersAgent = bdl.getString("dealers");
            fromLocal = bdl.getBoolean("from_local");
            document = bdl.getParcelable("document");
            mDealersAgent = bdl.getString("dealers_agent", mDealersAgent);
            mAgentPurpose = bdl.getString("dealers_purpose");
            mAccountHolderId = bdl.getString("account_holder_id");
            mNoCodDes = bdl.getString("nocoddes");
        }

        // The host activity is kept as the context and is later cast to main_activity for fragment
        // lookups and head buttons.
        mContext = getActivity();
        // Profile record supplying server URL, credentials, company, exercise and the "_id" used
        // by the sync and delete checks.
        mRec = UtilityClass.getProfilePreferences(mContext);
        // Created with the static helper, so a factory must have set it before this fragment is
        // created.
        detailPresenter = new DocumentLocalDetailPresenter(this, dBase);

        // Reached only from the preview item when the print preference is "T", the scan permission
        // is missing and the device is past API level R.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            Boolean scanPermission = result.get(Manifest.permission.BLUETOOTH_SCAN);
            Boolean connectPermission = result.get(Manifest.permission.BLUETOOTH_CONNECT);
            Boolean advertisePermission = result.get(Manifest.permission.BLUETOOTH_ADVERTISE);

            // Controllo se i permessi richiesti sono stati concessi
            if (scanPermission && connectPermission && advertisePermission) {

                Record where = UtilityClass.getProfilePreferences(mContext);
                // Name pattern is profile_reason_docdev_del_date.pdf with slashes in the date
                // turned into dashes; a missing profile name leaves it starting with "_".
                String pdfFileName = (where.get("profilename") != null ? where.get("profilename") : "") + "_" + reasonDescription + "_" + document.getAddocdev() + "_del_" + document.getAddatins().replace("/", "-") + ".pdf";

                // The preview listener was already set by the menu click that launched the
                // request, so the finished PDF still reaches the presenter.
                PDFReportManager.Companion.getInstance().createPDFRequest(mContext, pdfFileName, PDFReportManager.PDFProperties.PREVIEW);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager sits behind a ViewStub in this layout and is inflated only in onViewCreated.
        mContentView = inflater.inflate(R.layout.detail_layout, container, false);
        pagerContainer = mContentView.findViewById(R.id.pager_container);
        leftButton = mContentView.findViewById(R.id.header_left_button);
        txTitle = mContentView.findViewById(R.id.detail_title);
        rightButton = mContentView.findViewById(R.id.header_right_button);
        optionButton =  mContentView.findViewById(R.id.btn_option);
        pageLoadingBar = mContentView.findViewById(R.id.loading_pager_bar);

        // Moves the system bar insets into the root's top and bottom margins and returns CONSUMED
        // so child views do not pad for them again.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (view, insets) ->  {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Adjusting margin
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.topMargin = systemBars.top;
                mlp.bottomMargin = systemBars.bottom;
                view.setLayoutParams(mlp);
                return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((main_activity)mContext).setCloseDetail(true);

        // Inflating the stub creates the pager and tab views, so both lookups must come after it.
        if(pagerContainer != null) {
            pagerContainer.inflate();
            pager = mContentView.findViewById(R.id.pager_view);
            tabLayout = mContentView.findViewById(R.id.pager_header);
        }
        // The layout supplies three tabs; the two listeners keep the selected tab and the visible
        // page in step in both directions.
        if(tabLayout != null) {
            tabLayout.getTabAt(0).setText(mContext.getString(R.string.txBtnHead));
            tabLayout.getTabAt(1).setText(mContext.getString(R.string.txBtnRow));
            tabLayout.getTabAt(2).setText(mContext.getString(R.string.txBtnFoot));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
            pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        }

        // Local document values win over the arguments; document number and device document both
        // take addocdev.
        if(document != null) {
            mNumDoc = document.getAddocdev();
            mCodEse = document.getAdcodese();
            mDocDev = document.getAddocdev();
            mTipDoc = document.getAdcodcau();
            mAlfDoc = document.getMvalfdoc();
            mStato = document.getAd_stato();
            mCatDoc = document.getAdcatdoc();
            mModInc = document.getAdmodinc();
            mAdNomDev = document.getAdnomdev();
            mSerial = document.getAdserial();
            // Must run before the head load request below, which uses giftType, and before the
            // adapter, which uses the report and amount flags.
            checkCloudReasons(document.getAdcodcau());
        }

        // The reason list is loaded only for this custom key with dealer "D" and purpose "A", the
        // same conditions that later add its items to the popup.
        if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib")) {
            if(mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                if(mAgentPurpose != null && mAgentPurpose.equalsIgnoreCase("A")) {
                    dealersPurposeList = this.checkDealersPurposes();
                }
            }
        }

        // Runs after the names sync started from the sync dialog and chains into the local
        // documents sync, using frDocList as looked up by that dialog.
        NominativiHandler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String param) {
                UtilityClass.sincroDocLocali(mContext,mTipDoc,mRec, dBase,true,frDocList.DownloadHandler,true,mNumDoc,mCodEse);
            }
        };

        if(optionButton != null) {
            optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new popup is built on every click, so dynamic items never pile up.
                    PopupMenu popup = new PopupMenu(mContext, optionButton);
                    popup.getMenuInflater().inflate(R.menu.doc_local_option_menu, popup.getMenu());

                    // Aggiungo opzione "Non inviare" ad elenco operazioni disponibili, insieme alle operazioni sui Dealers
                    if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib") &&
                            mStato != null && mStato.equalsIgnoreCase("P") &&
                            mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D") &&
                            mAgentPurpose != null && mAgentPurpose.equalsIgnoreCase("A") &&
                            mStato.equalsIgnoreCase("P")) {
                        // Id 0 cannot clash with the menu resource ids, and the reason items take
                        // ids 1, 2, 3 and so on, reaching the default branch.
                        popup.getMenu().add(0, 0, 0, "Non inviare");
                        int count = 1;
                        for (Record purpose : dealersPurposeList) {
                            popup.getMenu().add(0, count, 0, purpose.get("iddescri"));
                            count++;
                        }
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The PDF name is built for every chosen item, including cancel and
                            // the reason items.
                            Record where = UtilityClass.getProfilePreferences(mContext);
                            String pdfFileName = (where.get("profilename") != null ? where.get("profilename") : "") + "_" + reasonDescription + "_" + document.getAddocdev() + "_del_" + document.getAddatins().replace("/", "-") + ".pdf";
                            switch(item.getItemId())
                            {
                                // Sends status "R" for this document's serial to the server in the
                                // background.
                                case 0:
                                    // "Non inviare"
                                    remoteUpdateDocStatus("R", mSerial);
                                    break;

                                case R.id.preview:
                                    intentAction = Intent.ACTION_VIEW;

                                    // The report manager is one shared instance, so each preview
                                    // or mail click replaces the listener; the URI of the produced
                                    // file goes to the presenter with the local rows and the key
                                    // values.
                                    PDFReportManager.Companion.getInstance().setListener(uri -> {

                                        Bundle extraInfoBundle = new Bundle();
                                        extraInfoBundle.putString("document_number_key", mNumDoc);
                                        extraInfoBundle.putString("document_category_key", mCatDoc);
                                        extraInfoBundle.putString("document_reason_code_key", mTipDoc);
                                        extraInfoBundle.putString("document_exercise_key", mCodEse);

                                        if(detailPresenter != null) {

                                            detailPresenter.createDocumentReportRequest(intentAction, mContext, uri, document, rowsLocalDocument, extraInfoBundle);
                                        }
                                    });

                                    // The print type preference is stored per profile, under
                                    // "tipprint" plus the profile id.
                                    String printPrefer = UtilityClass.getPreferenceSel(mContext,"tipprint"+UtilityClass.getIDProfilo(mContext));

                                    // Three paths: "T" with scan permission granted makes the PDF
                                    // now; "T" on a device past API level R without it asks for
                                    // the Bluetooth permissions and the launcher callback makes
                                    // the PDF; anything else makes it now.
                                    if((printPrefer != null && printPrefer.equalsIgnoreCase("T")) && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)
                                    {
                                        PDFReportManager.Companion.getInstance().createPDFRequest(mContext, pdfFileName, PDFReportManager.PDFProperties.PREVIEW);
                                    }
                                    else if((printPrefer != null && printPrefer.equalsIgnoreCase("T") && Build.VERSION.SDK_INT > Build.VERSION_CODES.R))
                                    {
                                        if (requestPermissionLauncher != null) {
                                            requestPermissionLauncher.launch(new String[]{
                                                    Manifest.permission.BLUETOOTH_SCAN,
                                                    Manifest.permission.BLUETOOTH_CONNECT,
                                                    Manifest.permission.BLUETOOTH_ADVERTISE
                                            });
                                        }
                                    }
                                    else
                                    {
                                        PDFReportManager.Companion.getInstance().createPDFRequest(mContext, pdfFileName, PDFReportManager.PDFProperties.PREVIEW);
                                    }

                                    // After the break the shared dismiss below runs as well;
                                    // dismissing an already closed popup has no effect.
                                    popup.dismiss();
                                    break;

                                case R.id.cancel:
                                    // va tutto in fumo
                                    popup.dismiss();
                                    // Returns before the shared dismiss, which is not needed
                                    // because the popup is already closed here.
                                    return true;

                                case R.id.mail:
                                    // Same listener setup as preview, but the action is
                                    // ACTION_SEND and the PDF is requested with SEND_DOCUMENT.
                                    intentAction = Intent.ACTION_SEND;

                                    PDFReportManager.Companion.getInstance().setListener(uri -> {

                                        if(detailPresenter != null) {
                                            
                                            Bundle extraInfoBundle = new Bundle();
                                            extraInfoBundle.putString("document_number_key", mNumDoc);
                                            extraInfoBundle.putString("document_category_key", mCatDoc);
                                            extraInfoBundle.putString("document_reason_code_key", mTipDoc);
                                            extraInfoBundle.putString("document_exercise_key", mCodEse);

                                            detailPresenter.createDocumentReportRequest(
                                                    intentAction,
                                                    mContext,
                                                    uri,
                                                    document,
                                                    rowsLocalDocument,
                                                    extraInfoBundle
                                            );
                                        }
                                    });

                                    PDFReportManager.Companion.getInstance().createPDFRequest(mContext, pdfFileName, PDFReportManager.PDFProperties.SEND_DOCUMENT);

                                    popup.dismiss();
                                    break;

                                case R.id.sync:

                                    // Ignores the item while a confirmation dialog for this
                                    // fragment is still pending.
                                    if(!syncInProgress) {

                                        syncInProgress = true;

                                        new AlertDialog.Builder(mContext)
                                                .setTitle(mContext.getString(R.string.tx_title_sincro_doc))
                                                .setMessage(mContext.getString(R.string.tx_msg_sincro_doc))
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                        // The list fragment is looked up by tag at
                                                        // confirmation time; NominativiHandler later reads
                                                        // the same field.
                                                        frDocList = (DocLocaliFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
                                                        frDocList.mMassiva = true;

                                                        // When the module under KEYMODTENTVEND is active,
                                                        // the names are synced first and NominativiHandler
                                                        // chains the document sync; otherwise the document
                                                        // sync starts at once.
                                                        if (UtilityClass.getActiveModules(mContext, mRec.get("_id")).get(UtilityClass.KEYMODTENTVEND).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)) {
                                                            UtilityClass.sincroNominativi(mContext, frDocList.getNominativiDainv(), NominativiHandler, mRec, dBase);
                                                        } else {
                                                            UtilityClass.sincroDocLocali(mContext, mTipDoc, mRec, dBase, true, frDocList.DownloadHandler, true, mNumDoc, mCodEse);
                                                        }

                                                        popup.dismiss();

                                                        // Closes the detail right after starting the sync,
                                                        // without waiting for its result.
                                                        UtilityClass.callCloseDetailSupport(mContext);

                                                    }})
                                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        syncInProgress = false;
                                                    }
                                                })
                                                .setOnCancelListener(dialog -> syncInProgress = false)
                                                .show();
                                    }
                                    break;

                                // Any other id is a dealer reason item; for example id 3 imports
                                // using reason index 2.
                                default:

                                    // L'id della voce meno uno è la posizione nella dealersPurposeList
                                    importDocument(item.getItemId() - 1);
                                    break;
                            }

                            // Shared exit for the items that break out of the switch; returning
                            // true marks the click as handled.
                            popup.dismiss();
                            return true;
                        }
                    });

                    popup.show();
                }
            });
        }

        // Local documents can be edited, so the right button becomes Edit and the left one is
        // hidden.
        if(fromLocal) {
            if(leftButton != null && rightButton != null) {
                leftButton.setVisibility(View.GONE);
                rightButton.setText(mContext.getString(R.string.txBtnEdit));
            }

            if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib")) {
                // Nel caso in cui è attiva l'introduzione per conto dealers o rivenditori
                // impedisco la modifica se l'utente non è uguale a quello inserito sul documento
                if(mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                    if(mAgentPurpose != null && mAgentPurpose.equalsIgnoreCase("A")) {
                        // Prendo codice agente dalle preferenze profilo
                        String agentCode = UtilityClass.getPreferenceSel(mContext,"utente");

                        if(rightButton != null && agentCode != null) {
                            if(mCodUte != null && !agentCode.equalsIgnoreCase(mCodUte)) {
                                rightButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // The customer and reason fields are copied once here, so the click uses values taken
            // when the view was created.
            if(rightButton != null && document != null) {
                String tipcon = document.getAdtipcon();
                String codcon = document.getAdcodcon();
                String catdoc = document.getAdcatdoc();
                String tipdoc = document.getAdcodcau();
                String modinc = document.getAdmodinc();
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the document editor in mode "E" only when the delete check passes,
                        // with nulls turned into empty strings, then closes this detail.
                        if(UtilityClass.checkForDelete(mNumDoc, mTipDoc, mCodEse, mRec.get("_id"),dBase)) {
                            UtilityClass.callNewDocFragment(mContext,mFlveac,tipcon != null ? tipcon : "",codcon != null ? codcon : "",tipcon != null ? tipcon : "",mCodNot,catdoc != null ? catdoc : "",tipdoc != null ? tipdoc : "","E",mNumDoc,mCodEse,modinc != null ? modinc : "","","",dBase,false);
                            UtilityClass.callCloseDetail(mContext);
                        }
                        else {
                            // Otherwise a one-button dialog explains the document cannot be
                            // edited; its OK button finds the dialog fragment by tag and dismisses
                            // it.
                            View dialogView = UtilityClass.createGenericDialog(mContext,null, R.layout.genericdialogsingbtn_layout,mContext.getString(R.string.txMessageDialogDocNotEdt), 1,
                                    new String[]{mContext.getString(R.string.txActOk)},false);
                            Button okButton = dialogView.findViewById(R.id.BtnDialog1);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogFragment fragment = (DialogFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                                    fragment.dismiss();
                                }
                            });
                        }
                    }
                });
            }

            if(detailPresenter != null) {
                // Shows the loading bar and requests the head section; the presenter answers
                // through loadDocumentResponse.
                loadingAnimation(true);
                detailPresenter.loadDocumentRequest(mDocDev, mTipDoc, mCodEse,UtilityClass.getIDProfilo(mContext), DocumentSection.HEAD, UtilityClass.getCustomKey(mContext), giftType);
            }
        }
        else {
            // Remote documents get no option menu; phone layouts, marked by portrait_only, get
            // back and home buttons wired by the activity, others get none.
            if(leftButton != null && rightButton != null && optionButton != null){
                if(mContext.getResources().getBoolean(R.bool.portrait_only)){
                    ((main_activity)mContext).headButtonsBehavior(rightButton,mContext,dBase,true);

                    ((main_activity)mContext).headButtonsBehavior(leftButton,mContext,dBase,true);
                    leftButton.setText(mContext.getString(R.string.txIndietro));
                    rightButton.setText(mContext.getString(R.string.txHomeText));
                    leftButton.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                }else{
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                }
                optionButton.setVisibility(View.GONE);
            }
            // Starts the chain head to rows to foot; only the foot handler builds the pager.
            this.retrieveData(0);
        }
    }

    /**
     * Title example: reason "FT", number "12", alpha "A" gives "FT N° 12/A"; with an empty number
     * it is just "FT", and alpha appears only after a number.
     */
    private void setPagerAdapter() {
        if(txTitle != null) {
            String s = "";
            if(mTipDoc != null) {
                s += mTipDoc;
                if(mNumDoc != null && !mNumDoc.isEmpty()) {
                    s += " N° " + mNumDoc;
                    if(mAlfDoc != null && !mAlfDoc.isEmpty()) {
                        s += ("/" + mAlfDoc);
                    }
                }
            }
            txTitle.setText(s);
        }
        if(pager != null) {
            pageAdapter = new DocumentPageAdapter(getChildFragmentManager());
            pageAdapter.setParameters(mDocDev, mTipDoc, mNumDoc, mAlfDoc, mCustomKey, mDealersAgent, dBase, headDocument, rowsDocument, footDocument);
            pager.setAdapter(pageAdapter);
            // A limit of 2 keeps all three pages alive, and the pager opens on page 1, the rows.
            pager.setOffscreenPageLimit(2);
            pager.setCurrentItem(1);
        }
    }

    /**
     * Each call issues one request, and its handler calls the next section, so the three requests
     * never overlap.
     */
    private void retrieveData(final int section) {
        String function = "";

        // Section 0 maps to getdochead, 1 to getdocrows and 2 to getdocfoot; any other value
        // leaves the function name empty.
        switch(section) {
            case 0 : function = "getdochead"; break;
            case 1 : function = "getdocrows"; break;
            case 2 : function = "getdocfoot"; break;
        }

        parser = null;

        // The handler captures section, but reads the parser field at callback time.
        ExecuteParseHandler handler = new ExecuteParseHandler() {
            @Override
            public void exec(String result, String param) {
                switch(section) {
                    // Copies the alpha, number and reason of the first head record into the fields
                    // used by the title, turning nulls into empty strings.
                    case 0 : headDocument = DocumentModelDB.getManagementDocument(parser,DocumentSection.HEAD);
                        if (headDocument != null) {
                            String alfdoc = headDocument.get(0).getMvalfdoc();
                            String numdoc = headDocument.get(0).getMvnumdoc();
                            String tipdoc = headDocument.get(0).getMvtipdoc();
                            mAlfDoc = (alfdoc != null) ? alfdoc : "";
                            mNumDoc = (numdoc != null) ? numdoc : "";
                            mTipDoc = (tipdoc != null) ? tipdoc : "";
                        }
                        retrieveData(1); break;
                    // The rows parser is kept in rowsParser before the next request replaces the
                    // parser field.
                    case 1 : rowsParser = parser;rowsDocument = DocumentModelDB.getManagementDocument(parser,DocumentSection.ROWS);
                        retrieveData(2); break;
                    case 2 : footDocument = DocumentModelDB.getManagementDocument(parser,DocumentSection.FOOT);
                        setPagerAdapter();
                        break;
                    default: parser = null;
                }
            }
        };
        // Shape: serverurl/servlet/getdocrows?Ute=..&Pwd=..&CodAzi=..&CodEse=..&SerDoc=.., each
        // value taken from the profile or mSerial and URL-encoded with ENCODING_UP.
        String baseurl = "";
        try {
            baseurl = mRec.get("serverurl") + "/servlet/" + function + "?Ute="+ URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" +
                    URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) +
                    "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&SerDoc=" + URLEncoder.encode(mSerial, UtilityClass.ENCODING_UP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A new parser per section, bound to this section's handler, which runs when the parse
        // finishes.
        parser = new GenericXMLParser(getActivity(), "AR", 2, true, true, handler, null, null, null, null);
        parser.parse(baseurl, null, mContext, null, null, null);
    }

    /**
     * Being a static nested class it holds no implicit fragment reference, and the context is kept
     * only through a WeakReference.
     */
    private static class UpdateTask extends AsyncTask<Void, Void, String> {

        private WeakReference<Context> mContext;
        private OnUpdateTaskListener mListener;
        //values
        private String status, serial;

        public interface OnUpdateTaskListener{
            void onUpdateTaskFinish(String s);
        }

        private void setOnUpdateTaskListener(OnUpdateTaskListener mListener){
            this.mListener = mListener;
        }

        /**
         * Must be called before execute, since doInBackground reads the status, serial and context
         * set here.
         */
        private void setWSParameters(Context context,
                                     String status, String serial){
            this.status = status;
            this.serial = serial;
            mContext = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread; the returned server text or null is passed to
            // onPostExecute.
            return DocumentModelWS.updateStatusOnLine(mContext.get(), status, serial);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(mListener != null) {
                mListener.onUpdateTaskFinish(s);
            }
        }
    }

    /**
     * Result rules: null becomes a generic error text; a reply starting with RESPONSESINCROOK
     * refreshes the local list and becomes "Documento aggiornato"; an empty reply becomes
     * generic_sync_error; any other text is shown as received.
     */
    private void remoteUpdateDocStatus(final String status, final String serialDoc){
        UpdateTask mTask = new UpdateTask();
        mTask.setWSParameters(mContext, status, serialDoc);
        mTask.setOnUpdateTaskListener(new UpdateTask.OnUpdateTaskListener() {
            @Override
            public void onUpdateTaskFinish(String webResult) {
                // The null check comes first so the string calls below always receive text.
                if(webResult == null) webResult = "Errore durante l'aggiornamento";
                else if(webResult.startsWith(UtilityClass.RESPONSESINCROOK)) {
                    DocLocaliFragment frList = (DocLocaliFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
                    if(frList != null) {
                        // Marks the list for a massive sync and runs its download handler as if a
                        // sync had just reported OK, so the list reloads.
                        frList.setMassiveSync(true);
                        frList.DownloadHandler.exec("OK","");
                    }
                    webResult = "Documento aggiornato";
                }
                else if(webResult.isEmpty()) webResult = mContext.getString(R.string.generic_sync_error,"");

                // Shown for 2000 ms, with the snackbar lifted 8 pixels above its default bottom
                // margin.
                Snackbar snackbar = Snackbar.make(mContentView, webResult, 2000);
                View snackbarView = snackbar.getView();

                // The cast requires the snackbar view to sit in a FrameLayout parent.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)snackbarView.getLayoutParams();
                params.setMargins(params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        params.bottomMargin + 8);
                snackbarView.setLayoutParams(params);

                snackbar.show();
            }
        });
        // Runs on the AsyncTask executor; the listener above receives the result.
        mTask.execute();
    }

    /**
     * Returns the reasons whose caflgdis is "D", sorted by description, each as a Record with
     * code, description, alpha, price list and document class; a query error yields the rows read
     * so far, possibly none.
     */
    private List<Record> checkDealersPurposes() {

        List<Record> results = new ArrayList<Record>();
        Cursor mCursor = null;
        try {
            mCursor = dBase.execQuery(dBase.getCloudCauTable(), new String[]{"idcodcau", "iddescri", "caalfdoc", "tdcodlis", "idcladoc"},
                    "caflgdis = ?", new String[]{"D"}, null, null, "iddescri", UtilityClass.getIDProfilo(mContext));

            if (mCursor.moveToFirst()) {
                while (!mCursor.isAfterLast()) {
                    Record reasons = new Record();
                    reasons.put("idcodcau", mCursor.getString(mCursor.getColumnIndex("idcodcau")));
                    reasons.put("iddescri", mCursor.getString(mCursor.getColumnIndex("iddescri")));
                    reasons.put("caalfdoc", mCursor.getString(mCursor.getColumnIndex("caalfdoc")));
                    reasons.put("tdcodlis", mCursor.getString(mCursor.getColumnIndex("tdcodlis")));
                    reasons.put("idcladoc", mCursor.getString(mCursor.getColumnIndex("idcladoc")));

                    results.add(reasons);

                    mCursor.moveToNext();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
        finally {
            // Closed in finally so the cursor is released on both success and error.
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return results;
    }

    /**
     * Reads the first reason row matching the code into the report, amount, external customer and
     * port flags, the description and the gift type; with no row the fields keep their earlier
     * values.
     */
    private void checkCloudReasons(String tdCodCau) {
        Cursor mCursor = null;
        try{
            mCursor = dBase.execQuery(dBase.getCloudCauTable(),new String[]{"idflgrap","idflgnov","iddescri","idtipomu","idtipomg","idrifest","idattpor"},
                    "idcodcau = ?", new String[] {tdCodCau},null,null, null, UtilityClass.getIDProfilo(mContext));
            // Only the first matching row is used.
            if(mCursor.moveToFirst()) {
                // flg report tecnici e nascondi importi
                String flgrap = mCursor.getString(mCursor.getColumnIndex("idflgrap"));
                String flgnov = mCursor.getString(mCursor.getColumnIndex("idflgnov"));
                String descri = mCursor.getString(mCursor.getColumnIndex("iddescri"));
                techReportActive = (flgrap != null && flgrap.equalsIgnoreCase("S"));
                hideAmountsActive = (flgnov != null && flgnov.equalsIgnoreCase("S"));
                reasonDescription = (descri != null ? descri : "");

                // Gift type code falls back from idtipomu to idtipomg to "S"; for example an empty
                // idtipomu with a null idtipomg gives "S".
                String s = mCursor.getString(mCursor.getColumnIndex("idtipomu"));
                if(s == null || s.equalsIgnoreCase(""))
                    s = mCursor.getString(mCursor.getColumnIndex("idtipomg"));
                if(s == null || s.equalsIgnoreCase(""))
                    s = "S";
                giftType = GiftType.Companion.getTypeFromCode(s);
                // External customer and port are on only when the column value equals "S",
                // ignoring case.
                extCustomerOn = DatabaseHelper.getFieldValue(mCursor.getColumnIndex("idrifest"), mCursor).equalsIgnoreCase("S");
                portOn = DatabaseHelper.getFieldValue(mCursor.getColumnIndex("idattpor"), mCursor).equalsIgnoreCase("S");
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
        finally {
            if(mCursor != null) mCursor.close();
        }
    }

    /**
     * Builds a prefilled Bundle for a new document in "IMP" mode from the profile customer and the
     * chosen dealer reason; missing customer preferences or no matching customer row means nothing
     * opens.
     */
    private void importDocument(int position) {
        String codcon = UtilityClass.getPreferenceSel(mContext,"idcodcon");
        String tipcon = UtilityClass.getPreferenceSel(mContext,"idtipcli");
        if(codcon == null || tipcon == null) return;
        codcon = codcon.trim();
        tipcon = tipcon.trim();

        Cursor mCursor = null;
        try {
            mCursor = dBase.execQuery(dBase.getCliforTable(),CliForTable.COLUMNS,"antipcon = ? and ancodice = ?",new String[] { tipcon.trim(), codcon.trim() },"ancodice",null,null,UtilityClass.getIDProfilo(mContext));
            if(mCursor.moveToFirst()) {

                String noSerial = "";
                Cursor mDocCur = null;
                try{
                    // Reads the noserial of the customer whose code equals this document's
                    // adnomdev; with no row it stays empty.
                    mDocCur = dBase.execQuery(dBase.getCliforTable(), new String[]{"noserial"}, "ancodice = ? ", new String[]{mAdNomDev}, null, null, null, UtilityClass.getIDProfilo(mContext));
                    if (mDocCur.moveToFirst())
                        noSerial = mDocCur.getString(mDocCur.getColumnIndex("noserial"));
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
                catch (NullPointerException ex){
                    ex.printStackTrace();
                }
                finally {
                    if(mDocCur != null) mDocCur.close();
                }

                Bundle bdl = new Bundle();
                // position comes from the popup item id minus one, so it must index
                // dealersPurposeList.
                bdl.putString("adcodcau", dealersPurposeList.get(position).get("idcodcau"));
                bdl.putString("adcatdoc", dealersPurposeList.get(position).get("idcladoc"));
                bdl.putString("caalfdoc", dealersPurposeList.get(position).get("caalfdoc"));
                bdl.putString("adtipcon",tipcon);
                bdl.putString("adcodcon",codcon);
                bdl.putString("andescri",mCursor.getString(mCursor.getColumnIndex("andescri")));
                bdl.putString("padescri",mCursor.getString(mCursor.getColumnIndex("padescri")));
                bdl.putString("adcodpag",mCursor.getString(mCursor.getColumnIndex("ancodpag")));
                bdl.putString("adscocl1",mCursor.getString(mCursor.getColumnIndex("an1scont")));
                bdl.putString("adscocl2",mCursor.getString(mCursor.getColumnIndex("an2scont")));
                bdl.putString("adscopag",mCursor.getString(mCursor.getColumnIndex("pasconto")));
                bdl.putString("adcodban",mCursor.getString(mCursor.getColumnIndex("ancodban")));
                bdl.putString("addesban",mCursor.getString(mCursor.getColumnIndex("badesban")));
                bdl.putString("adnomdev", mAdNomDev);
                String tdCodLisT = dealersPurposeList.get(position).get("tdcodlis");
                bdl.putString("tdcodlis", tdCodLisT != null ? tdCodLisT : "");

                // Price list example: with "R", an empty customer annumlis and reason tdcodlis
                // "L1" give "L1"; any other idappgen sends an empty price list.
                String appgen = UtilityClass.getPreferenceSel(mContext, "idappgen");
                if(appgen != null && appgen.equalsIgnoreCase("R")) {
                    String listino = mCursor.getString(mCursor.getColumnIndex("annumlis"));
                    bdl.putString("adtcolis", (listino != null && !listino.isEmpty()) ? listino : (tdCodLisT != null ? tdCodLisT : ""));
                }
                else {
                    bdl.putString("adtcolis", "");
                }
                String codIvaC = mCursor.getString(mCursor.getColumnIndex("ancodiva"));
                bdl.putString("adcodiva",codIvaC);
                bdl.putString("ivperiva",mCursor.getString(mCursor.getColumnIndex("ivperiva")));
                bdl.putString("adcodval",mCursor.getString(mCursor.getColumnIndex("ancodval")));
                // Aggiungo parametri che indicano tipo documento e documento di riferimento da cui importo dati
                bdl.putString("oldTipDoc", mTipDoc);
                bdl.putString("oldCatDoc", mCatDoc);
                bdl.putString("oldDocDev", mNumDoc);
                // Inserisco flag originato da importazione per identificare quando l'inserimento è preceduto da copia di un documento
                bdl.putString("adflgsed", "S");
                bdl.putString("noserial", noSerial);
                bdl.putString("nocoddes", mNoCodDes);

                // With a customer VAT code its rate becomes the included VAT rate; without one
                // only adaliinc is set, to "0".
                if(codIvaC != null && !codIvaC.isEmpty()) {
                    bdl.putString("adivainc", codIvaC);
                    bdl.putString("adaliinc", mCursor.getString(mCursor.getColumnIndex("ivperiva")));
                }
                else {
                    bdl.putString("adaliinc", "0");
                }

                // Apro l'inserimento in modalità importazione
                UtilityClass.callNewDocFragment(mContext, mFlveac, tipcon, codcon, mTipDoc, mCodNot, mCatDoc, mTipDoc, "IMP", mNumDoc, mCodEse, mModInc, "", "", bdl, dBase, false);
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
        finally {
            if(mCursor != null) mCursor.close();
        }
    }

    /**
     * Local-mode callback: keeps the rows for reports, sets the title like setPagerAdapter and
     * builds the pager from the local header and rows.
     */
    @Override
    public void loadDocumentResponse(ArrayList<DocumentLocalModel> rowslocal, DocumentLocalModel header) {
        rowsLocalDocument = rowslocal;
        if(txTitle != null) {
            String s = "";
            if(mTipDoc != null) {
                s += mTipDoc;
                if(mNumDoc != null && !mNumDoc.isEmpty()) {
                    s += " N° " + mNumDoc;
                    if(mAlfDoc != null && !mAlfDoc.isEmpty()) {
                        s += ("/" + mAlfDoc);
                    }
                }
            }
            txTitle.setText(s);
        }
        // isAdded guards getChildFragmentManager, which throws when the fragment is no longer
        // attached; without the pager the loading bar is hidden instead.
        if(pager != null && isAdded()) {

            // The first local row, if any, is passed separately as the row header; an empty or
            // null list passes null.
            DocumentLocalModel rowHeader = (rowslocal != null && !rowslocal.isEmpty()) ? rowslocal.get(0) : null;

            pageAdapter = new DocumentPageAdapter(getChildFragmentManager());
            pageAdapter.setParameters(mNumDoc, mTipDoc, mCodEse, mCustomKey, mDealersAgent, dBase, rowslocal, rowHeader, header, techReportActive, hideAmountsActive, extCustomerOn, portOn);
            pager.setAdapter(pageAdapter);
            pager.setOffscreenPageLimit(2);
            pager.setCurrentItem(1);
        }
        else {
            loadingAnimation(false);
        }
    }

    @Override
    public void createDocumentReportResponse() {

        Log.i("DOC_DETAIL", "report on going...");
    }

    @Override
    public void loadingAnimation(Boolean tobeShown) {

        if(pageLoadingBar != null && pager != null) {
            if(tobeShown) {
                pageLoadingBar.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            }
            else {
                // The no-argument Handler posts to the looper of the calling thread, here the main
                // one, so the delayed view changes run on the UI thread.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    public void run() {
                        pageLoadingBar.setVisibility(View.GONE);
                        pager.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        }
    }
}
