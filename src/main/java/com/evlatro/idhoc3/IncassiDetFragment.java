/*
 * Shows and edits one collection document for a customer: a header with number, date, state,
 * customer and payment modality, a list of schedules built by one SQL query, and totals read back
 * from the same cursor. The sender argument picks the mode: "read_inc" is read-only, "new_inc"
 * takes a fresh progressive number and lists schedules from partite only, and "edit_inc" reloads
 * the document's stored lines for change. popolaIncassi fills the mIncassi cursor and takingsList,
 * and setTotalSection has to follow it because doMath walks that cursor. The row adapter reports
 * amount and note edits through the OnImportChange callbacks. askIfComplete validates the input,
 * then SaveDocumentTask writes the lines in one transaction before the optional PDF report and the
 * master list refresh.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evlatro.idhoc3.adapter.IncassiDetScheduleAdapter;
import com.evlatro.idhoc3.collection.CollectionFragmentMaster;
import com.evlatro.idhoc3.collection.CollectionReport;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's callbacks, so an edited amount updates the cashed total and an edited
 * note is stored in the matching record of takingsList.
 */
public class IncassiDetFragment extends Fragment
        implements IncassiDetScheduleAdapter.OnImportChange
{
    /**
     * Column alias for the amount other documents have already taken on a schedule; it is used
     * both when the query is built and when rows are read back.
     */
    private static final String INCASSATO       = "INCASSATO";
    /**
     * Static and assigned by every newInstance call, so the most recent call decides the helper
     * used by all instances, by the static nested tasks and by getMaxCprownum.
     */
    private static DatabaseHelper mDbase;
    private String mTipcon;
    private String mCodcon;
    private String mNumpar;
    private String mDatsca;
    private String mModpag;
    private String mCpRowNum;
    private String mPtNumDev;
    private String mPtCodEse;
    private String mPtDatInc;
    private String mPtStato;
    private String mAnDescri;
    private String mMiDescri;
    /**
     * Mode string compared with "read_inc", "new_inc" and "edit_inc"; it decides which fields are
     * editable, which query branches return rows and whether saving first deletes the stored
     * lines.
     */
    private String mSender;
    /**
     * Key of the modality chosen in the spinner; it is null while the blank first entry is
     * selected, and canBeSaved refuses to save in that case.
     */
    private String mPtModInc;
    private Button                           btnEdit;
    private RecyclerView                     mScheduleList;
    private IncassiDetScheduleAdapter        adapter;
    /**
     * One Record per query row, rebuilt by every popolaIncassi call; the adapter and noteChanged
     * work on these records, canBeSaved scans them and SaveDocumentTask writes them.
     */
    private List<Record>                     takingsList;
    /**
     * Cursor from the last popolaIncassi, kept open because doMath and editIncasso read it again
     * later; it is closed before each reload and in onDestroy.
     */
    private Cursor                   mIncassi;
    private Cursor                   modIncCursor;
    /**
     * Totals filled by doMath; importChanged keeps adding to totalTaking after that without
     * recomputing the others.
     */
    private double totalDueDate     = 0.0;
    private double totalTaking      = 0.0;
    private double totalAlreadyCashed   = 0.0;
    private double totalBalance         = 0.0;
    private double totalDifference      = 0.0;
    private EditText tvCustomerCode;
    private TextView tvCustomerDescri;
    private EditText tvDate;
    private TextView tvState;
    private View mContentView;
    /**
     * Static so that the static ExtractDataTask can attach its adapter to it without a reference
     * to the fragment.
     */
    private static Spinner spinner;
    private NestedScrollView scrollView;
    /**
     * Set only outside "read_inc" mode, from the hosting context, and used by refreshMaster to
     * close the surrounding dialog.
     */
    private FragmentVisualizer.OnEventFromInsideInterceptor listener;
    private AutoCompleteTextView tvModality;
    private TextView takingTotalsLabel;
    private TextView takingTotalsValue;
    private TextView takingBalanceTotalLabel;
    private TextView takingBalanceTotalValue;
    private TextView alreadyCashedTotalLabel;
    private TextView alreadyCashedTotalValue;
    private TextView cashedTotalLabel;
    private TextView cashedTotalValue;
    private ImageButton btnOption;
    Button btnUndo;
    Button btnPrint;
    Button btnDelete;
    PopupWindow popup;
    View mPopup;
    Context mContext;
    IncassiFragment mFrag;
    Record mRec;
    Resources mRes;
    int mPosition;
    private CollectionReport report;
    private Uri uri;
    /**
     * Customer picker opened by chooseCustomer; kept so setChoosenCustomer(Record) can dismiss it
     * once a customer is applied.
     */
    private FragmentVisualizer dialog = null;
    /**
     * When true, "new_inc" mode keeps the customer passed in, and onViewCreated applies it
     * straight away.
     */
    private boolean isFromAccount;
    private boolean atLeastOneImport = false;

    /**
     * Stores every value in the arguments bundle so onCreate can read it back. This overload
     * leaves out "is_from_account", which getBoolean then reads as false.
     */
    public static IncassiDetFragment newInstance(String tipcon,
                                                 String codcon,
                                                 String numpar,
                                                 String datsca,
                                                 String modpag,
                                                 String cprownum,
                                                 String ptnumdev,
                                                 String ptcodese,
                                                 String ptdatinc,
                                                 String ptStato,
                                                 String andescri,
                                                 String midescri,
                                                 String sender,
                                                 DatabaseHelper dbase)
    {
        IncassiDetFragment fragment = new IncassiDetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tipcon", tipcon);
        bundle.putString("codcon", codcon);
        bundle.putString("numpar", numpar);
        bundle.putString("datsca", datsca);
        bundle.putString("modpag", modpag);
        bundle.putString("cprownum", cprownum);
        bundle.putString("ptnumdev", ptnumdev);
        bundle.putString("ptcodese", ptcodese);
        bundle.putString("ptdatinc", ptdatinc);
        bundle.putString("pt_stato", ptStato);
        bundle.putString("andescri", andescri);
        bundle.putString("midescri", midescri);
        bundle.putString("sender", sender);
        fragment.setArguments(bundle);
        // The helper cannot travel in a Bundle, so it is kept in the static field and replaces any
        // helper set earlier.
        mDbase = dbase;
        return fragment;
    }

    /**
     * Same as the overload above, but also stores the flag that lets "new_inc" mode keep the
     * passed customer instead of clearing it.
     */
    public static IncassiDetFragment newInstance(String tipcon,
                                                 String codcon,
                                                 String numpar,
                                                 String datsca,
                                                 String modpag,
                                                 String cprownum,
                                                 String ptnumdev,
                                                 String ptcodese,
                                                 String ptdatinc,
                                                 String ptStato,
                                                 String andescri,
                                                 String midescri,
                                                 String sender,
                                                 DatabaseHelper dbase,
                                                 boolean isFromAccount)
    {
        IncassiDetFragment fragment = new IncassiDetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tipcon", tipcon);
        bundle.putString("codcon", codcon);
        bundle.putString("numpar", numpar);
        bundle.putString("datsca", datsca);
        bundle.putString("modpag", modpag);
        bundle.putString("cprownum", cprownum);
        bundle.putString("ptnumdev", ptnumdev);
        bundle.putString("ptcodese", ptcodese);
        bundle.putString("ptdatinc", ptdatinc);
        bundle.putString("pt_stato", ptStato);
        bundle.putString("andescri", andescri);
        bundle.putString("midescri", midescri);
        bundle.putString("sender", sender);
        bundle.putBoolean("is_from_account", isFromAccount);
        fragment.setArguments(bundle);
        mDbase = dbase;
        return fragment;
    }

    /**
     * Copies the arguments into fields; when no bundle was set they all stay null and
     * isFromAccount stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            mTipcon = bundle.getString("tipcon");
            mCodcon = bundle.getString("codcon");
            mNumpar = bundle.getString("numpar");
            mDatsca = bundle.getString("datsca");
            mModpag = bundle.getString("modpag");
            mCpRowNum = bundle.getString("cprownum");
            mPtNumDev = bundle.getString("ptnumdev");
            mPtCodEse = bundle.getString("ptcodese");
            mPtDatInc = bundle.getString("ptdatinc");
            mPtStato = bundle.getString("pt_stato");
            mAnDescri = bundle.getString("andescri");
            mMiDescri = bundle.getString("midescri");
            mSender = bundle.getString("sender");
            isFromAccount = bundle.getBoolean("is_from_account");
        }
    }
    /**
     * Builds the header, the list and the totals for the mode in mSender. Order matters: the
     * new-document reset has to happen before the title, the header texts and the query use
     * mPtNumDev and mCodcon, and popolaIncassi has to run before setTotalSection because the
     * totals are read from the cursor it opens.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without a parent container no view is built and none of the fields below are set.
        if(container == null)
        {
            return null;
        }
        // mContext is assigned inside this call; the listeners, the nested tasks and the dialogs
        // all use it later.
        mRec = UtilityClass.getProfilePreferences(mContext = getActivity());
        mRes = getActivity().getResources();
        mContentView = inflater.inflate(R.layout.incassi_det_fragment_layout, container, false);

        scrollView = mContentView.findViewById(R.id.scrollBox);

        CardView cardView = mContentView.findViewById(R.id.cardView);
        CardView cardView2 = mContentView.findViewById(R.id.cardView2);
        CardView cardView3 = mContentView.findViewById(R.id.cardView3);

        cardView.setCardElevation(6f);
        cardView2.setCardElevation(6f);
        cardView3.setCardElevation(6f);

        // Read-only mode shows the header bar and the second layout block; every other mode hides
        // both.
        if(mSender.equalsIgnoreCase("read_inc"))
        {
            mContentView.findViewById(R.id.headerBar).setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.linearLayout3).setVisibility(View.VISIBLE);
        }
        else
        {
            if(mSender.equalsIgnoreCase("new_inc"))
            {
                // A new document takes the next progressive number and no state. The customer is
                // kept only when the fragment was opened from an account, and the date starts from
                // UtilityClass.initDatDoc.
                mPtNumDev = getProgressiveNumber();
                mPtStato = null;
                mCodcon = isFromAccount ? mCodcon : "";
                mAnDescri = isFromAccount ? mAnDescri : "";
                mMiDescri = "";
                mPtDatInc = UtilityClass.initDatDoc(mContext);
            }
            mContentView.findViewById(R.id.headerBar).setVisibility(View.GONE);
            mContentView.findViewById(R.id.linearLayout3).setVisibility(View.GONE);
            // The hosting context has to implement OnEventFromInsideInterceptor, otherwise this
            // cast throws ClassCastException.
            listener = (FragmentVisualizer.OnEventFromInsideInterceptor) mContext;
        }
        ((TextView) mContentView.findViewById(R.id.tv_title_header_bar)).setText(mRes.getString(R.string.takings_fragment_title, mPtNumDev.equalsIgnoreCase("0") ? "" : mPtNumDev));

        TextView tvTakingHeader1 = mContentView.findViewById(R.id.tv_taking_header_1);
        TextView tvTakingHeader2 = mContentView.findViewById(R.id.tv_taking_header_2);
        TextView tvTakingHeader3 = mContentView.findViewById(R.id.tv_taking_header_3);
        tvDate = mContentView.findViewById(R.id.ed_header_date);

        // In read mode the date field loses its background, and the activity is told that a detail
        // is open.
        if(mSender.equalsIgnoreCase("read_inc"))
        {
            tvDate.setBackgroundColor(Color.parseColor("#00000000"));
            ((main_activity) getActivity()).setCloseDetail(true);
        }
        else {
            // In editable modes a tap opens the activity's date picker on tvDate; saveTaking takes
            // the date from this field's text, not from mPtDatInc.
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity) mContext).setDate(tvDate, System.currentTimeMillis());
                }
            });
        }

        tvState = mContentView.findViewById(R.id.tv_taking_header_5);
        TextView tvTakingHeader6 = mContentView.findViewById(R.id.tv_taking_header_6);
        tvCustomerCode = mContentView.findViewById(R.id.ed_header_customer_code);
        // The caret is hidden because the code is never typed; in editable modes a tap opens the
        // customer picker instead.
        tvCustomerCode.setCursorVisible(false);

        if(mSender.equalsIgnoreCase("read_inc"))
        {
            tvCustomerCode.setBackgroundColor(Color.parseColor("#00000000"));
            tvCustomerCode.setEnabled(false);
        }
        else
        {
            tvCustomerCode.setEnabled(true);
            tvCustomerCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCustomer();
                }
            });
        }

        tvCustomerDescri = mContentView.findViewById(R.id.tv_taking_header_8);

        TextView tvTakingHeader9 = mContentView.findViewById(R.id.tv_taking_header_9);
        TextView tvTakingHeader11 = mContentView.findViewById(R.id.tv_taking_header_11);
        TextView tvTakingHeader12 = mContentView.findViewById(R.id.tv_taking_header_12);
        spinner = mContentView.findViewById(R.id.spinner_taking_header);

        // In read mode the modality spinner is shown without a background and cannot be changed.
        if(mSender.equalsIgnoreCase("read_inc"))
        {
            spinner.setBackgroundColor(Color.parseColor("#00000000"));
            spinner.setEnabled(false);
        }
        else
        {
            spinner.setEnabled(true);
        }

        // Document number "0" gets the label without a number, and the spinner is visible only in
        // "edit_inc" mode. In that branch the modality list is never loaded, so the spinner stays
        // empty. Any other number loads the modalities through setModalityMenu.
        if(mPtNumDev.equalsIgnoreCase("0"))
        {
            tvTakingHeader1.setText(mRes.getString(R.string.takings_label_order_without_number_cardinals));
            tvTakingHeader2.setText("");
            tvTakingHeader3.setText(mRes.getString(R.string.takings_label_date).toLowerCase());
            spinner.setVisibility(mSender.equals("edit_inc") ? View.VISIBLE : View.INVISIBLE);
        }
        else
        {
            tvTakingHeader1.setText(mRes.getString(R.string.takings_label_order));
            tvTakingHeader2.setText(mPtNumDev);
            tvTakingHeader3.setText(mRes.getString(R.string.takings_label_date));
            spinner.setVisibility(View.VISIBLE);
            tvTakingHeader9.setText(mRes.getString(R.string.takings_label_modality));
            setModalityMenu();
        }

        tvDate.setText(mPtDatInc);
        // getStateLabel also sets tvState's colour as a side effect, so the view has to be found
        // before this call.
        tvState.setText(getStateLabel(mPtStato, tvState));

        tvTakingHeader6.setText(mRes.getString(R.string.takings_label_customer));
        tvCustomerCode.setText(mCodcon);
        tvCustomerDescri.setText(mAnDescri);

        tvTakingHeader11.setText(mRes.getString(R.string.takings_label_import));
        tvTakingHeader12.setText("");

        mScheduleList = mContentView.findViewById(R.id.rv_schedule_list);
        // Nested scrolling is turned off so the list moves together with the surrounding
        // NestedScrollView instead of scrolling on its own.
        mScheduleList.setNestedScrollingEnabled(false);

        // Runs the query and sets the adapter; the layout manager is attached right after, before
        // the view is first laid out.
        popolaIncassi();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mScheduleList.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mScheduleList.addItemDecoration(itemDecoration);

        takingTotalsLabel = mContentView.findViewById(R.id.tv_taking_totals_1);
        takingTotalsValue = mContentView.findViewById(R.id.tv_taking_totals_2);
        takingBalanceTotalLabel = mContentView.findViewById(R.id.tv_taking_totals_3);
        takingBalanceTotalValue = mContentView.findViewById(R.id.tv_taking_totals_4);
        alreadyCashedTotalLabel = mContentView.findViewById(R.id.tv_taking_totals_5);
        alreadyCashedTotalValue = mContentView.findViewById(R.id.tv_taking_totals_6);
        cashedTotalLabel = mContentView.findViewById(R.id.tv_taking_totals_7);
        cashedTotalValue = mContentView.findViewById(R.id.tv_taking_totals_8);

        // Has to follow popolaIncassi, since doMath reads mIncassi from its first row.
        setTotalSection();

        btnEdit = mContentView.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Editing is allowed only when the "collectionSync" preference reads "true",
                // ignoring case; with any other value, or none, the tap does nothing.
                String preference = UtilityClass.getPreferenceSel(IncassiDetFragment.this.mContext, "collectionSync");
                if(preference != null && preference.equalsIgnoreCase("true"))
                {
                    editIncasso();
                }
            }
        });
        btnOption = mContentView.findViewById(R.id.btn_options);
        btnOption.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The first popup entry only closes the popup; the second requests a PDF of this
                // document.
                String[] texts = {mRes.getString(R.string.txDialoSincBtnundo),
                                  mRes.getString(R.string.txDialogButtonPrintInc)};

                // Window coordinates of the button and of the whole content view let the popup
                // helper place the menu to the bottom right of the button; the button height
                // passed in includes UtilityClass.altezzaNavBar.
                int[] location = new int[2];
                Point point = new Point();

                btnOption.getLocationInWindow(location);
                point.x = location[0];
                point.y = location[1];

                int[] parentLocation = new int[2];
                mContentView.getLocationInWindow(parentLocation);
                
                popup =  UtilityClass.createPopupDialog(
                                    mContext,
                                    texts,
                                    getActivity().getString(R.string.txDialogSincTitle),
                                    mContentView,
                                    parentLocation, new int[]{mContentView.getWidth(), mContentView.getHeight()},
                                    location, new int[]{btnOption.getWidth(), btnOption.getHeight() + UtilityClass.altezzaNavBar},
                                    UtilityClass.PopupDirection.BottomRight);
                mPopup = popup.getContentView();

                btnUndo = mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        popup.dismiss();
                    }
                });
                btnPrint = mPopup.findViewById(R.id.BtnDialog2);
                btnPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is registered before the request so the Uri that comes back
                        // reaches printReport. The file name joins the document number and the
                        // current milliseconds, so repeated prints get distinct names.
                        PDFReportManager.Companion.getInstance().setListener(uri -> printReport(uri));

                        PDFReportManager.Companion.getInstance().createPDFRequest(mContext,
                                                                                "incasso_" + mPtNumDev + "_" + System.currentTimeMillis() + ".pdf",
                                                                                PDFReportManager.PDFProperties.COLLECTION_REPORT);
                        popup.dismiss();
                    }
                });
            }
        });

        return mContentView;
    }

    /**
     * When opened from an account with a code and a type already known, the customer is applied as
     * if it had been picked: the state becomes "B" and the list and totals are rebuilt a second
     * time for that customer.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isFromAccount && mCodcon != null && !mCodcon.isEmpty() && mTipcon != null && !mTipcon.isEmpty())
            {
                setChoosenCustomer(mCodcon, mAnDescri);
            }
    }

    @Override
    public void onDestroy()
    {
        // Closing the cursor here releases the query result that was kept open for doMath and
        // editIncasso.
        if(mIncassi != null)
        {
            mIncassi.close();
            mIncassi = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the collection report off the main thread and opens it in a PDF viewer. A non-null
     * Uri from the PDF manager becomes the report's target and goes to the viewer with read
     * permission; with a null Uri the viewer gets a file Uri built from the report's own file
     * name.
     */
    private void printReport(Uri uri)
    {
        class PrintTask extends AsyncTask<Void, Void, Void>
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // Inside PrintTask the plain name uri means the method parameter, which shadows
                // the field, so clearing the field here does not change the Uri used in the later
                // steps.
                IncassiDetFragment.this.uri = null;
                // The report is created here, before the background step, from the fragment's
                // context and the static helper.
                IncassiDetFragment.this.report = new CollectionReport(IncassiDetFragment.this.mContext, IncassiDetFragment.mDbase);
            }

            @Override
            protected Void doInBackground(Void... voids)
            {
                report.setDocumentUri(uri);
                // The report is built for this customer and document from mTipcon, mCodcon,
                // mPtNumDev, mPtCodEse and the profile id.
                report.createReport(mTipcon, mCodcon, mPtNumDev, mPtCodEse, UtilityClass.getIDProfilo(IncassiDetFragment.this.mContext));
                return null;
            }

            @Override
            protected void onPostExecute(Void v)
            {
                super.onPostExecute(v);
                if (report != null)
                {
                    Uri documentUri = null;
                    if(uri != null)
                    {
                        documentUri = uri;
                    }
                    else
                    {
                        documentUri = Uri.fromFile(new File(IncassiDetFragment.this.report.getReportFileName()));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(documentUri, "application/pdf");

                    // The read grant is added only for the Uri supplied by the PDF manager, not
                    // for the file Uri.
                    if(uri != null)
                    {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                }
                else
                {
                    Snackbar snackbar = Snackbar
                            .make(mContentView, "Generazione fallita", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        }
        PrintTask task = new PrintTask();
        task.execute();
    }

    /**
     * Builds one SQL statement from two UNION ALL branches wrapped in an outer grouping, runs it,
     * copies every row into takingsList and installs a new adapter. The outer query keeps only
     * pttipcon 'C', the profile id from mRec and the customer in mCodcon, which goes through
     * sqlEscapeString. The profile id, mPtNumDev and mPtCodEse are appended as plain text, so
     * mPtNumDev has to be a bare number for the statement to parse.
     */
    public void popolaIncassi()
    {
        StringBuilder strQuery = new StringBuilder();
        StringBuilder strQueryUnion1 = new StringBuilder();
        StringBuilder strQueryUnion2 = new StringBuilder();

        // The schedule's ptnumpar doubles as _id, the column name cursor-based adapters look for.
        strQuery.append("Select ptnumpar as _id").append(",");
        strQuery.append("ptnumpar").append(",");
        strQuery.append("ptcodcon").append(",");
        strQuery.append("itprofilo").append(",");
        strQuery.append("ptnumdev").append(",");
        strQuery.append("ptcodese").append(", ");
        strQuery.append("pttipcon").append(",");
        strQuery.append("ptdatsca").append(",");
        strQuery.append("ptmodpag").append(", ");
        strQuery.append("cprownum").append(", ");
        strQuery.append("ptnumdoc").append(",");
        strQuery.append("ptalfdoc").append(",");
        strQuery.append("ptdatdoc").append(",");
        strQuery.append("ptimpdoc").append(",");
        strQuery.append("ptdespag").append(",");
        strQuery.append("pt_stato").append(",");
        strQuery.append("ccflinso").append(",");
        strQuery.append("ptdescri").append(",");
        // Rows of the same schedule coming from both branches collapse here: MAX keeps the larger
        // INCASSATO and pttotimp, while the other plain columns take SQLite's value from one row
        // of the group.
        strQuery.append(" MAX (").append(INCASSATO).append(")").append(" as ").append(INCASSATO);
        strQuery.append(", ");
        strQuery.append(" MAX(pttotimp) as pttotimp").append(",");
        strQuery.append("OPEN_NOTE").append(",");
        // 'Y' when this document's amount equals what is left on the schedule after other
        // documents, compared at two decimals. Example: ptimpdoc 100, INCASSATO 40 and pttotimp 60
        // give ROUND(60.000001, 2) = 60, so 'Y'.
        strQuery.append("CASE WHEN ABS(pttotimp) = ROUND(ABS(ptimpdoc - coalesce(").append(INCASSATO).append(", 0)) + 0.000001, 2) THEN 'Y' ELSE 'N' END as ").append("TOGGLE").append(",");
        strQuery.append("pt__note").append(",");
        strQuery.append("pt_segno").append(" \n");
        strQuery.append("From ( ").append("\n");


        // First branch: the lines already stored for this document, each joined to other lines of
        // the same schedule under alias I, so INCASSATO sums what other documents took on it.
        strQueryUnion1.append("Select ahc_incassi.itprofilo,");
        strQueryUnion1.append("ahc_incassi.ptnumdev").append(", ");
        strQueryUnion1.append("ahc_incassi.ptcodese").append(", ");
        strQueryUnion1.append("ahc_incassi.pttipcon").append(", ");
        strQueryUnion1.append("ahc_incassi.ptcodcon").append(", ");
        strQueryUnion1.append("ahc_incassi.ptnumpar").append(", ");
        strQueryUnion1.append("ahc_incassi.ptdatsca").append(", ");
        strQueryUnion1.append("ahc_incassi.ptmodpag").append(", ");
        strQueryUnion1.append("ahc_incassi.cprownum").append(", ");
        strQueryUnion1.append("ahc_incassi.ptnumdoc").append(", ");
        strQueryUnion1.append("ahc_incassi.ptalfdoc").append(", ");
        strQueryUnion1.append("ahc_incassi.ptdatdoc").append(", ");
        strQueryUnion1.append("ahc_incassi.ptimpdoc").append(", ");
        strQueryUnion1.append("ahc_incassi.ptdespag").append(", ");
        strQueryUnion1.append("ahc_incassi.pt_stato").append(", ");
        strQueryUnion1.append("ahc_incassi.ccflinso").append(", ");
        strQueryUnion1.append("ahc_incassi.ptdescri").append(", ");
        // Lines marked 'D' count negative. Example: other documents holding 30 as 'A' and 10 as
        // 'D' give INCASSATO 20.
        strQueryUnion1.append(" SUM (CASE WHEN I.pt_segno = 'D' THEN I.pttotimp * -1 ELSE I.pttotimp END) as ").append(INCASSATO);
        strQueryUnion1.append(", ");
        strQueryUnion1.append(" MAX(ahc_incassi.pttotimp) as pttotimp").append(",");
        strQueryUnion1.append("CASE WHEN length (ahc_incassi.pt__note) > 0 THEN 'Y' ELSE 'N' END as ").append("OPEN_NOTE").append(", ");
        // Unlike the outer TOGGLE, this one compares the line's amount with the full ptimpdoc,
        // ignoring what other documents took.
        strQueryUnion1.append("CASE WHEN ABS(ahc_incassi.pttotimp) =  ROUND (ABS(ahc_incassi.ptimpdoc) + 0.000001,2) THEN 'Y' ELSE 'N' END as ").append("TOGGLE").append(", ");
        strQueryUnion1.append("ahc_incassi.pt__note").append(",");
        strQueryUnion1.append("ahc_incassi.pt_segno").append(" \n");
        strQueryUnion1.append("From ahc_incassi ").append("left outer join ").append("ahc_incassi I on ");
        strQueryUnion1.append("ahc_incassi.itprofilo = I.itprofilo").append(" and ");
        strQueryUnion1.append("ahc_incassi.pttipcon = I.pttipcon").append(" and ");
        strQueryUnion1.append("ahc_incassi.ptcodcon = I.ptcodcon").append(" and ");
        strQueryUnion1.append("ahc_incassi.ptnumpar = I.ptnumpar").append(" and ");
        strQueryUnion1.append("ahc_incassi.ptdatsca = I.ptdatsca").append(" and ");
        strQueryUnion1.append("ahc_incassi.ptmodpag = I.ptmodpag");

        // In "new_inc" mode both the join and the WHERE are made false with 1=0, so this branch
        // adds no rows.
        if(mSender.equalsIgnoreCase("new_inc"))
        {
            strQueryUnion1.append(" and 1=0 \n");
        }
        else
        {
            strQueryUnion1.append(" and ");
            strQueryUnion1.append("I.itprofilo = ").append(mRec.get("_id")).append(" and ");
            strQueryUnion1.append("( ");
            strQueryUnion1.append("coalesce(I.ptnumdev, 0) <> ").append(mPtNumDev);
            strQueryUnion1.append(" or ");
            strQueryUnion1.append("coalesce(I.ptcodese, '') <> '").append(mPtCodEse).append("')").append(" and ");
            strQueryUnion1.append("coalesce(I.pt_stato, '') <> 'C'").append(" and ");
            strQueryUnion1.append("ahc_incassi.pt_stato <> 'R'");
            strQueryUnion1.append(" \n");
        }

        if(mSender.equalsIgnoreCase("new_inc"))
        {
            strQueryUnion1.append("Where 1=0 \n");
        }
        else
        {
            strQueryUnion1.append("Where ");
            // Only lines of this profile with exactly this ptnumdev and ptcodese enter this
            // branch; coalesce lets a missing number match 0 and a missing code match ''.
            strQueryUnion1.append("ahc_incassi.itprofilo = ").append(mRec.get("_id")).append(" and ");
            strQueryUnion1.append("coalesce(ahc_incassi.ptnumdev, 0) = ").append(mPtNumDev).append(" and ");
            strQueryUnion1.append("coalesce(ahc_incassi.ptcodese, '') = '").append(mPtCodEse).append("'");
            strQueryUnion1.append(" \n");
        }

        // cprownum is part of the grouping, so every stored line of the document stays a separate
        // row inside the branch.
        strQueryUnion1.append("Group by ahc_incassi.itprofilo, ");
        strQueryUnion1.append("ahc_incassi.pttipcon, ");
        strQueryUnion1.append("ahc_incassi.ptcodcon, ");
        strQueryUnion1.append("ahc_incassi.ptnumpar, ");
        strQueryUnion1.append("ahc_incassi.ptdatsca, ");
        strQueryUnion1.append("ahc_incassi.ptmodpag, ");
        strQueryUnion1.append("ahc_incassi.cprownum");
        strQueryUnion1.append(" \n");

        // Second branch: schedules from partite. The fixed values (ptnumdev 0, empty ptcodese and
        // cprownum, pttotimp 0, both flags 'N') give them the shape of untaken lines, and pt_segno
        // follows the sign of ptimpdoc, so -50 gives 'D' and 0 gives 'A'.
        strQueryUnion2.append("Select partite.itprofilo, ");
        strQueryUnion2.append("0 as ").append("ptnumdev").append(", ");
        strQueryUnion2.append("'' as ").append("ptcodese").append(", ");
        strQueryUnion2.append("partite.pttipcon, ");
        strQueryUnion2.append("partite.ptcodcon, ");
        strQueryUnion2.append("partite.ptnumpar, ");
        strQueryUnion2.append("partite.ptdatsca, ");
        strQueryUnion2.append("partite.ptmodpag, ");
        strQueryUnion2.append("'' as ").append("cprownum").append(", ");
        strQueryUnion2.append("partite.ptnumdoc, ");
        strQueryUnion2.append("partite.ptalfdoc, ");
        strQueryUnion2.append("partite.ptdatdoc, ");
        strQueryUnion2.append("partite.ptimpdoc, ");
        strQueryUnion2.append("partite.ptdespag, ");
        strQueryUnion2.append("partite.pt_stato, ");
        strQueryUnion2.append("partite.ccflinso, ");
        strQueryUnion2.append("partite.ptdescri, ");
        strQueryUnion2.append("SUM(CASE WHEN ahc_incassi.pt_segno = 'D' THEN ahc_incassi.pttotimp * -1 ELSE ahc_incassi.pttotimp END) as ").append(INCASSATO);
        strQueryUnion2.append(", ");
        strQueryUnion2.append("0 as ").append("pttotimp").append(",");
        strQueryUnion2.append("'N' as ").append("OPEN_NOTE").append(", ");
        strQueryUnion2.append("'N' as ").append("TOGGLE").append(", ");
        strQueryUnion2.append("'' as pt__note,");
        strQueryUnion2.append("CASE WHEN partite.ptimpdoc >= 0 THEN 'A' ELSE 'D' END as ").append("pt_segno").append(" \n");
        strQueryUnion2.append("From partite ");
        strQueryUnion2.append("left outer join ").append("ahc_incassi").append(" on ");
        strQueryUnion2.append("partite.itprofilo = ahc_incassi.itprofilo").append(" and ");
        strQueryUnion2.append("partite.pttipcon = ahc_incassi.pttipcon").append(" and ");
        strQueryUnion2.append("partite.ptcodcon = ahc_incassi.ptcodcon").append(" and ");
        strQueryUnion2.append("partite.ptnumpar = ahc_incassi.ptnumpar").append(" and ");
        strQueryUnion2.append("partite.ptdatsca = ahc_incassi.ptdatsca").append(" and ");
        strQueryUnion2.append("partite.ptmodpag = ahc_incassi.ptmodpag").append(" and ");

        // In read mode every joined line not in state 'C' or 'R' counts toward INCASSATO; in the
        // other modes only lines of other documents with those states excluded count.
        if(mSender.equalsIgnoreCase("read_inc"))
        {
            strQueryUnion2.append("ahc_incassi.itprofilo = ").append(mRec.get("_id")).append(" and ");
            strQueryUnion2.append("coalesce(ahc_incassi.pt_stato, '') <> 'C'").append(" and ");
            strQueryUnion2.append("coalesce(ahc_incassi.pt_stato, '') <> 'R'").append(" \n");
        }
        else
        {
            strQueryUnion2.append("ahc_incassi.itprofilo = ").append(mRec.get("_id")).append(" and ");
            strQueryUnion2.append("(coalesce(ahc_incassi.ptnumdev, 0) <> ").append(mPtNumDev).append(" or ");
            strQueryUnion2.append("coalesce(ahc_incassi.ptcodese, '') <> '").append(mPtCodEse).append("') and ");
            strQueryUnion2.append("ahc_incassi.pt_stato <> 'C'").append(" and ");
            strQueryUnion2.append("ahc_incassi.pt_stato <> 'R'").append(" \n");
        }

        // Read mode takes no rows from this branch, "new_inc" takes every schedule of the profile,
        // and "edit_inc" takes schedules whose joined line is not this document's. A missing join
        // becomes 0 and '' through coalesce, which passes while mPtNumDev is not 0 or mPtCodEse is
        // not empty. No WHERE is added for any other sender value.
        if(mSender.equalsIgnoreCase("read_inc"))
        {
            strQueryUnion2.append("Where 1=0 \n");
        }
        else
        {
            if(mSender.equalsIgnoreCase("new_inc"))
            {
                strQueryUnion2.append("Where ");
                strQueryUnion2.append("partite.itprofilo =").append(mRec.get("_id"));
                strQueryUnion2.append(" and ");
                strQueryUnion2.append("1 = 1").append(" \n");
            }
            else
            {
                if(mSender.equalsIgnoreCase("edit_inc"))
                {
                    strQueryUnion2.append("Where ");
                    strQueryUnion2.append("partite.itprofilo = ").append(mRec.get("_id"));
                    strQueryUnion2.append(" and ");
                    strQueryUnion2.append("(coalesce(ahc_incassi.ptnumdev, 0) <> ").append(mPtNumDev).append(" or ");
                    strQueryUnion2.append("coalesce(ahc_incassi.ptcodese, '') <> '").append(mPtCodEse).append("') \n");
                }
            }
        }
        strQueryUnion2.append("Group by partite.itprofilo, ");
        strQueryUnion2.append("partite.pttipcon, ");
        strQueryUnion2.append("partite.ptcodcon, ");
        strQueryUnion2.append("partite.ptnumpar, ");
        strQueryUnion2.append("partite.ptdatsca, ");
        strQueryUnion2.append("partite.ptmodpag").append(" ");
        strQueryUnion2.append(" \n");

        // The outer query groups the union by schedule key alone (without cprownum), so a schedule
        // that comes from both branches shows as one row.
        strQuery.append(strQueryUnion1).append(" \n UNION ALL \n").append(strQueryUnion2).append("\n").append(" ) ");
        strQuery.append(" as A \n");
        strQuery.append("Where ");
        strQuery.append("pttipcon = 'C'").append(" and ");
        strQuery.append("itprofilo = ").append(mRec.get("_id")).append(" and ");
        strQuery.append("ptcodcon = ").append(DatabaseUtils.sqlEscapeString(mCodcon)).append("\n");
        strQuery.append("Group by itprofilo, ");
        strQuery.append("pttipcon, ");
        strQuery.append("ptcodcon, ");
        strQuery.append("ptnumpar, ");
        strQuery.append("ptdatsca, ");
        strQuery.append("ptmodpag");

        // Outside read mode a schedule disappears once other documents cover it exactly: ptimpdoc
        // 100 with INCASSATO 100 is hidden, while INCASSATO 60 keeps it.
        if(!mSender.equalsIgnoreCase("read_inc"))
        {
            strQuery.append(" having ");
            strQuery.append("coalesce(").append(INCASSATO).append(", 0) <>").append(" ptimpdoc");
        }
        strQuery.append("\n");
        // ptdatsca is read as dd/mm/yyyy and rebuilt as yyyymmdd, so sorting the text gives
        // chronological order.
        strQuery.append("Order by substr(ptdatsca, 7) || substr(ptdatsca,4,2)|| substr(ptdatsca,1,2) COLLATE NOCASE ASC");

        // The previous cursor is closed before being replaced so each reload leaves one open
        // result only.
        if(mIncassi != null)
        {
            mIncassi.close();
        }
        mIncassi = mDbase.execQuery(strQuery.toString());
        takingsList = new ArrayList<>();

        // Every column is copied into a Record by name, so the list and the adapter keep working
        // without this cursor; numeric columns arrive as text through getString.
        if(mIncassi.moveToFirst())
        {
            while(!mIncassi.isAfterLast())
            {
                Record record = new Record();
                record.put("itprofilo", mIncassi.getString(mIncassi.getColumnIndex("itprofilo")));
                record.put("OPEN_NOTE", mIncassi.getString(mIncassi.getColumnIndex("OPEN_NOTE")));
                record.put("TOGGLE", mIncassi.getString(mIncassi.getColumnIndex("TOGGLE")));
                record.put("ptimpdoc", mIncassi.getString(mIncassi.getColumnIndex("ptimpdoc")));
                record.put("ptdespag", mIncassi.getString(mIncassi.getColumnIndex("ptdespag")));
                record.put("ccflinso", mIncassi.getString(mIncassi.getColumnIndex("ccflinso")));
                record.put("ptdescri", mIncassi.getString(mIncassi.getColumnIndex("ptdescri")));
                record.put("pttotimp", mIncassi.getString(mIncassi.getColumnIndex("pttotimp")));
                record.put("ptdatdoc", mIncassi.getString(mIncassi.getColumnIndex("ptdatdoc")));
                record.put("pt_segno", mIncassi.getString(mIncassi.getColumnIndex("pt_segno")));
                record.put("pttipcon", mIncassi.getString(mIncassi.getColumnIndex("pttipcon")));
                record.put("ptnumpar", mIncassi.getString(mIncassi.getColumnIndex("ptnumpar")));
                record.put("ptcodese", mIncassi.getString(mIncassi.getColumnIndex("ptcodese")));
                record.put("ptdatsca", mIncassi.getString(mIncassi.getColumnIndex("ptdatsca")));
                record.put("pt__note", mIncassi.getString(mIncassi.getColumnIndex("pt__note")));
                record.put("ptmodpag", mIncassi.getString(mIncassi.getColumnIndex("ptmodpag")));
                record.put("_id", mIncassi.getString(mIncassi.getColumnIndex("_id")));
                record.put("ptnumdev", mIncassi.getString(mIncassi.getColumnIndex("ptnumdev")));
                record.put("pt_stato", mIncassi.getString(mIncassi.getColumnIndex("pt_stato")));
                record.put(INCASSATO, mIncassi.getString(mIncassi.getColumnIndex(INCASSATO)));
                record.put("ptcodcon", mIncassi.getString(mIncassi.getColumnIndex("ptcodcon")));
                record.put("ptalfdoc", mIncassi.getString(mIncassi.getColumnIndex("ptalfdoc")));
                record.put("ptnumdoc", mIncassi.getString(mIncassi.getColumnIndex("ptnumdoc")));
                takingsList.add(record);
                mIncassi.moveToNext();
            }
        }
        // A new adapter is created on each reload and registered with this fragment for amount and
        // note changes.
        adapter = new IncassiDetScheduleAdapter(mContext, takingsList, mSender);
        adapter.setOnImportChange(this);
        mScheduleList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the totals and writes them as two-decimal text; only the due-date total is
     * coloured by sign. The balance shown is totalDifference, the due total minus what other
     * documents already took.
     */
    private void setTotalSection()
    {
        doMath();

        takingTotalsLabel.setText(mContext.getString(R.string.taking_due_date_total_label));
        takingTotalsValue.setText(UtilityClass.format(String.valueOf(totalDueDate), 2));
        UtilityClass.setColorPositiveNegative(String.valueOf(totalDueDate), takingTotalsValue, mContext.getResources(), R.color.mnt_green, R.color.it_red);

        takingBalanceTotalLabel.setText(mContext.getString(R.string.taking_balance_label));
        takingBalanceTotalValue.setText(UtilityClass.format(String.valueOf(totalDifference), 2));

        alreadyCashedTotalLabel.setText(mContext.getString(R.string.taking_already_cashed_label));
        alreadyCashedTotalValue.setText(UtilityClass.format(String.valueOf(totalAlreadyCashed), 2));

        cashedTotalLabel.setText(mContext.getString(R.string.taking_cashed_total_label));
        cashedTotalValue.setText(UtilityClass.format(String.valueOf(totalTaking), 2));
    }

    private void editIncasso()
    {
        // Only states 'B' and 'D' may be edited; any other state shows an alert and nothing opens.
        if(!mPtStato.equalsIgnoreCase("B") && !mPtStato.equalsIgnoreCase("D"))
        {
            UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title), mRes.getString(R.string.txMsgIncassoNoEdt), mContext);
        }
        else
        {
            // The editing instance takes its keys from the first row of mIncassi, the profile's
            // esercizio as ptcodese and the current mPtDatInc as date, and opens in "edit_inc"
            // mode.
            IncassiDetFragment incasso = null;
            if(mIncassi.moveToFirst())
            {
                String tipCon = mIncassi.getString(mIncassi.getColumnIndex("pttipcon"));
                String codCon = mIncassi.getString(mIncassi.getColumnIndex("ptcodcon"));
                String numPar = mIncassi.getString(mIncassi.getColumnIndex("ptnumpar"));
                String datSca = mIncassi.getString(mIncassi.getColumnIndex("ptdatsca"));
                String modPag = mIncassi.getString(mIncassi.getColumnIndex("ptmodpag"));
                String cpRowNum = mIncassi.getString(mIncassi.getColumnIndex("cprownum"));
                String ptNumDev = mIncassi.getString(mIncassi.getColumnIndex("ptnumdev"));
                String esercizio = mRec.get("esercizio");
                String datDoc = mPtDatInc;
                String status = mIncassi.getString(mIncassi.getColumnIndex("pt_stato"));
                incasso = IncassiDetFragment.newInstance(tipCon, codCon, numPar, datSca, modPag, cpRowNum, ptNumDev, esercizio,
                        datDoc, status,
                        mAnDescri, mMiDescri, "edit_inc", mDbase);
            }
            // The editor is hosted in a FragmentVisualizer sized at 85 by 100 percent with a
            // single save button.
            FragmentVisualizer editDialog = FragmentVisualizer.newInstance(0, 0,
                    mContext.getString(R.string.det_fragment_visualizer_title_edit_list),
                    "IncassiDetFragment",
                    new String[]{mContext.getString(R.string.txSave)}, null);
            editDialog.setDialogPercentageDimensions(85, 100);
            FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
            editDialog.show(ft, "FragmentVisualizer");
            editDialog.setChildFragment(incasso);
        }
    }

    /**
     * After canBeSaved passes, asks whether the document is finished: No saves it with state 'B',
     * Yes saves it with state 'D' and then offers the PDF.
     */
    public void askIfComplete()
    {
        if(canBeSaved())
        {
            new AlertDialog.Builder(mContext).
                    setTitle(android.R.string.dialog_alert_title).
                    setMessage(mContext.getString(R.string.takings_layout_finish_msg)).
                    setNegativeButton(R.string.txTextNoProfilo, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            saveTaking(false);
                        }
                    }).
                    setPositiveButton(R.string.txTextYesProfilo, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            saveTaking(true);
                        }
                    }).
                    show();
        }
    }
    /**
     * Returns one more than the highest cprownum stored for the schedule given by the five keys.
     * MAX over no rows yields a single NULL row, which getInt reads as 0, so the first line gets
     * 1; a stored maximum of 2 gives 3.
     */
    private static int getMaxCprownum(String ptNumpar, String ptModpag, String ptDatsca, String ptCodCon, String ptTipCon, String id)
    {
        int cpRowNum = 0;
        String[] fields = {"MAX(cprownum) as cprownum"};
        String selection = "ptnumpar = ? and ptmodpag = ? and ptdatsca = ? and ptcodcon = ? and pttipcon = ?";
        String[] selectionArgs = new String[]{ptNumpar, ptModpag, ptDatsca, ptCodCon, ptTipCon};
        Cursor temp = mDbase.execQuery(mDbase.getIncassiTable(), fields, selection, selectionArgs, null, null, null, id);
        if(temp.moveToFirst() && temp.getCount() > 0)
        {
            cpRowNum = temp.getInt(temp.getColumnIndex("cprownum"));
        }
        temp.close();
        return cpRowNum + 1;
    }
    /**
     * The modality is checked first, and its absence shows an alert. Then at least one record
     * needs a non-zero pttotimp, otherwise a toast appears. With an empty customer code the list
     * is not scanned and counts as all zero, so saving is refused.
     */
    private boolean canBeSaved()
    {
        boolean isModalitySelected = mPtModInc != null && !mPtModInc.isEmpty();
        boolean areAllImportsZero = true;
        if(!tvCustomerCode.getText().toString().isEmpty())
        {
            for (Record record : takingsList) {
                if (UtilityClass.fromStringToDouble(record.get("pttotimp")) != 0) {
                    areAllImportsZero = false;
                    break;
                }
            }
        }

        if(!isModalitySelected)
        {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.collection_modality_mandatory_warning), mContext);
            return false;
        }
        else
        {
            if(!areAllImportsZero)
            {
                return true;
            }
            else
            {
                Toast.makeText(mContext, mContext.getString(R.string.at_least_one_import_msg), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * Walks every row of mIncassi from the start. totalDueDate adds ptimpdoc, totalTaking adds
     * pttotimp negated when pt_segno is 'D', and totalAlreadyCashed adds INCASSATO; null or empty
     * values add 0 (for INCASSATO only null). Example: rows (100, 30, 'A', 50) and (-20, 10, 'D',
     * null) give due 80, taking 20, already cashed 50, balance 60 and difference 30.
     */
    private void doMath()
    {
        totalDueDate = 0.0;
        totalTaking = 0.0;
        totalAlreadyCashed = 0.0;
        if(mIncassi.moveToFirst())
        {
            while (!mIncassi.isAfterLast())
            {
                String saTotImpG = mIncassi.getString(mIncassi.getColumnIndex("ptimpdoc"));
                totalDueDate += (saTotImpG != null && !saTotImpG.isEmpty()) ? Double.valueOf(saTotImpG) : 0.0;
                String ptSegno = mIncassi.getString(mIncassi.getColumnIndex("pt_segno"));
                String ptTotImp = mIncassi.getString(mIncassi.getColumnIndex("pttotimp"));
                totalTaking += (ptSegno != null && ptSegno.equalsIgnoreCase("D")) ? (ptTotImp != null && !ptTotImp.isEmpty() ? Double.valueOf(ptTotImp) * -1 : 0.0) : (ptTotImp != null && !ptTotImp.isEmpty() ? Double.valueOf(ptTotImp) : 0.0);
                String incassato = mIncassi.getString(mIncassi.getColumnIndex(INCASSATO));
                totalAlreadyCashed +=  ((incassato != null) ? Double.valueOf(incassato) : 0.0);
                mIncassi.moveToNext();
            }
        }
        totalBalance = totalDueDate - totalTaking;
        totalDifference = totalDueDate - totalAlreadyCashed;
    }

    /**
     * Reads the highest ptnumdev stored for this profile and its esercizio, and the "idincdev"
     * preference. A failed query or no matching rows leaves the stored maximum at "0", and a
     * missing preference counts as 0. Example: preference 5 with stored 3 gives 6; preference 4
     * with stored 4 gives 5.
     */
    private String getProgressiveNumber()
    {
        String localMaxDoc = "0";
        Cursor cursor = null;
        String preference = UtilityClass.getPreferenceSel(mContext, "idincdev");
        String[] fields = {"MAX (ptnumdev) as LOCPROGR" };
        String selection = "itprofilo = ? and ptcodese = ?";
        String[] selectionArgs = new String[] {mRec.get("_id"), mRec.get("esercizio")};
        String groupBy = "itprofilo, ptcodese";
        String orderBy = "itprofilo, ptcodese";

        try
        {
            cursor = mDbase.execQuery(mDbase.getIncassiTable(), fields, selection, selectionArgs, groupBy, null, orderBy, mRec.get("_id"));
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                localMaxDoc = cursor.getString(cursor.getColumnIndex("LOCPROGR"));
            }
            cursor.close();
        }

        preference = preference != null ? preference.trim() : "0";
        // Integer.valueOf throws NumberFormatException when either value is not a plain integer.
        int preferenceInt = Integer.valueOf(preference);
        int localMaxDocInt = Integer.valueOf(localMaxDoc);

        // next number after the higher of the configured and the stored progressive
        return String.valueOf(preferenceInt > localMaxDocInt ? preferenceInt + 1 : localMaxDocInt + 1);
    }

    /**
     * Loads the modalities off the main thread, and once the spinner has its adapter installs the
     * selection listener and preselects mMiDescri. Position 0 is the blank row added by
     * ExtractDataTask, so choosing it, or a failed load, clears mPtModInc; any other position
     * reads the modality key from the cursor's _id column.
     */
    private void setModalityMenu()
    {
        ExtractDataTask modalityTask = new ExtractDataTask(mContext, mRec);
        modalityTask.setOnOperationCompleted(new ExtractDataTask.OnOperationCompleted() {
            public void operationCompleted(boolean success)
            {
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    public void onItemSelected(AdapterView<?> adapter, View v, int pos, long id)
                    {
                        if(success && modalityTask.modalityCursor != null && pos != 0)
                        {
                            if (modalityTask.modalityCursor.moveToPosition(pos))
                            {
                                mPtModInc = modalityTask.modalityCursor.getString(modalityTask.modalityCursor.getColumnIndex("_id"));
                            }
                        }
                        else
                        {
                            mPtModInc = null;
                        }
                    }

                    public void onNothingSelected(AdapterView<?> adapter)
                    {

                    }
                });
                // A matching row at any position other than 0 fires the listener above, which sets
                // mPtModInc for the document being reopened.
                if(mMiDescri != null && !mMiDescri.isEmpty())
                {
                    spinner.setSelection(getPositionItemFromCursor(modalityTask.modalityCursor));
                }
            }
        });
        modalityTask.execute();
    }

    /**
     * Opens the customer list in a FragmentVisualizer; the dialog is kept in a field so
     * setChoosenCustomer(Record) can dismiss it.
     */
    private void chooseCustomer()
    {
        CliForFragment cliForList = CliForFragment.newInstance("", mTipcon, mCodcon, "", "", "", "", "", mDbase, "", "IncassiDetFragment", 1, "",null);
        dialog = FragmentVisualizer.newInstance(0, 0, "", "CliForFragment", null, null);
        FragmentTransaction ft = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
        dialog.show(ft, "FragmentVisualizer");
        dialog.setChildFragment(cliForList);
    }

    /**
     * Applies a picked customer read from the keys "ancodice" and "andescri", resets the state to
     * 'B', and rebuilds the list and totals, since the query filters on mCodcon.
     */
    public void setChoosenCustomer(Record record)
    {
        tvCustomerCode.setText(record.get("ancodice"));
        tvCustomerDescri.setText(record.get("andescri"));
        mCodcon = record.get("ancodice");
        mPtStato = "B";
        tvState.setText(getStateLabel(mPtStato, tvState));
        popolaIncassi();
        setTotalSection();
        if(dialog != null)
        {
            dialog.dismiss();
        }
    }

    /**
     * Unlike the public overload, this one leaves mCodcon as it is, so the field has to hold the
     * code already.
     */
    private void setChoosenCustomer(String codCon, String anDescri)
    {
        tvCustomerCode.setText(codCon);
        tvCustomerDescri.setText(anDescri);
        mPtStato = "B";
        tvState.setText(getStateLabel(mPtStato, tvState));
        popolaIncassi();
        setTotalSection();
    }

    /**
     * Adds the reported amount to totalTaking and redisplays only the cashed total, so each call
     * has to carry the change in amount rather than the new value; a null amount adds 0. The
     * position is not used.
     */
    @Override
    public void importChanged(Double imp, int position)
    {
        double amount = 0.0;

        try
        {
            amount = imp != null ? imp : 0.0;
        }
        catch(NumberFormatException exc)
        {
            exc.printStackTrace();
        }

        totalTaking += amount;
        cashedTotalValue.setText(UtilityClass.format(String.valueOf(totalTaking), 2));
    }

    /**
     * SaveDocumentTask writes this value as the line's pt__note.
     */
    @Override
    public void noteChanged(String note, int position)
    {
        takingsList.get(position).put("pt__note", note);
    }

    /**
     * Maps the one-letter states B, C, R, P and D to a fixed label and sets the matching text
     * colour on the given view. Any other code gives an empty label and leaves the colour as it
     * was; null gives an empty label.
     */
    private String getStateLabel(String state, TextView tvState)
    {
        String stateLabel = "";
        if(state != null)
        {
            switch (state)
            {
                case "B":
                    stateLabel = "Bozza";
                    tvState.setTextColor(mRes.getColor(R.color.grey_pressed));
                    break;
                case "C":
                    stateLabel = "Validato";
                    tvState.setTextColor(mRes.getColor(R.color.mnt_green));
                    break;
                case "R":
                    stateLabel = "Rifiutato";
                    tvState.setTextColor(mRes.getColor(R.color.arancione));
                    break;
                case "P":
                    stateLabel = "Inviato";
                    tvState.setTextColor(mRes.getColor(R.color.blueb));
                    break;
                case "D":
                    stateLabel = "Da Inviare";
                    tvState.setTextColor(mRes.getColor(R.color.it_red));
                    break;
            }
        }
        else
        {
            stateLabel = "";
        }
        return stateLabel;
    }

    /**
     * Loads the modality list in the background, installs it on the static spinner, and then
     * reports through the callback. The context is held weakly, so the task does not keep it
     * alive.
     */
    private static class ExtractDataTask extends AsyncTask<Void, Void, Cursor>
    {
        private Record mRec;
        private WeakReference<Context> mContext;
        private Cursor modalityCursor = null;
        private ExtractDataTask.OnOperationCompleted callback;
        private boolean success = false;
        private SimpleCursorAdapter mAdp;

        ExtractDataTask(Context context, Record rec)
        {
            mContext = new WeakReference<>(context);
            mRec = rec;
        }

        private void setOnOperationCompleted(ExtractDataTask.OnOperationCompleted callback)
        {
            this.callback = callback;
        }

        @Override
        protected Cursor doInBackground(Void... voids)
        {
            // micodice is exposed as _id, the column SimpleCursorAdapter needs and the one the
            // selection listener reads as the modality key.
            modalityCursor = mDbase.execQuery(mDbase.getMod_incassoTable(), new String[]{"micodice" + " as _id",
                                                                                                    "midescri",},
                                                                                    null /* selection */,
                                                                                    null /* selectionArgs */,
                                                                                    "micodice, midescri" /* groupBy */,
                                                                                    null /* having */,
                                                                                    "micodice, midescri" /* orderBy */,
                                                                                    mRec.get("_id") /* id */);
            if(modalityCursor != null)
            {
                // empty first entry, meaning no modality selected
                MatrixCursor matrixCursor= new MatrixCursor(new String[]{"_id","midescri"});
                // With the blank row at position 0, spinner position n is row n-1 of the loaded
                // list, and moveToPosition(pos) on the merged cursor lands on it directly.
                matrixCursor.addRow(new String[]{"-1", ""});
                Cursor[] cursors = {matrixCursor, modalityCursor};
                modalityCursor = new MergeCursor(cursors);
            }
            return modalityCursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor)
        {
            super.onPostExecute(cursor);

            // success is true whenever the merged cursor has its blank row, even if the modality
            // table is empty.
            if(modalityCursor.moveToFirst())
            {
                success = true;
                mAdp = new SimpleCursorAdapter(mContext.get(), android.R.layout.simple_spinner_item, modalityCursor, new String[]{"midescri"}, new int[]{ android.R.id.text1 }, 0);
            }
            else
            {
                success = false;
            }
            if(mAdp != null)
            {
                mAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The adapter goes to the static spinner field, which holds the spinner from the
                // most recent onCreateView.
                spinner.setAdapter(mAdp);
            }
            if(callback != null)
            {
                callback.operationCompleted(success);
            }
        }
        private interface OnOperationCompleted {
            void operationCompleted(boolean success);
        }
    }

    /**
     * Passes the header values, the date as typed in tvDate and the chosen modality to the save
     * task, together with takingsList. On failure a toast is shown and nothing else happens; on
     * success a completed document moves on to askForReport, and a draft goes straight to
     * refreshMaster.
     */
    private void saveTaking(boolean completed)
    {
        SaveDocumentTask save = new SaveDocumentTask(completed, mContext);
        save.setQueryParameters(mCpRowNum, mNumpar, mModpag, mDatsca, mCodcon, mTipcon, mRec.get("_id"), mPtNumDev, mPtCodEse, tvDate.getText().toString(), mPtModInc, mSender);
        save.setTakingList(takingsList);
        save.setOnOperationCompleted(new SaveDocumentTask.OnOperationCompleted() {
            @Override
            public void operationCompleted(boolean success) {
                if(!success)
                {
                    Toast.makeText(mContext, mContext.getString(R.string.error_saved_document_label), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(completed)
                {
                    askForReport();
                }
                else
                {
                    refreshMaster();
                }
            }
        });
        save.execute();
    }

    /**
     * No refreshes and closes at once. Yes registers a listener first and then requests the PDF,
     * so the refresh happens only after the manager returns a Uri and printReport has been
     * started.
     */
    private void askForReport()
    {
        new AlertDialog.Builder(mContext).
                setTitle(android.R.string.dialog_alert_title).
                setMessage("Voui creare il PDF relativo?").
                setNegativeButton(R.string.txTextNoProfilo, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        refreshMaster();
                    }
                }).
                setPositiveButton(R.string.txTextYesProfilo, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        PDFReportManager.Companion.getInstance().setListener(uri -> {
                            printReport(uri);
                            refreshMaster();
                        });

                        PDFReportManager.Companion.getInstance().createPDFRequest(mContext,
                                "incasso_" + mPtNumDev + "_" + System.currentTimeMillis() + ".pdf",
                                PDFReportManager.PDFProperties.COLLECTION_REPORT);
                    }
                }).
                show();
    }

    /**
     * Writes the document's lines in one SQLite transaction. state is 'D' for a completed save and
     * 'B' for a draft. sqlDb is read from the static helper when the task is constructed, so the
     * helper has to be set before that.
     */
    private static class SaveDocumentTask extends AsyncTask<Void, Void, Void>
    {
        private Record record = new Record();
        private WeakReference<Context> mContext;
        private OnOperationCompleted callback;
        private SQLiteDatabase sqlDb = mDbase.getDBASE();
        private List<Record> takingsList;
        private String state;
        boolean success = false;
        private String mPtNumpar;
        private String mPtModpag;
        private String mPtDatsca;
        private String mPtCodcon;
        private String mPtTipcon;
        private String mCpRownum;
        private String _id;
        private String mPtNumDev;
        private String mPtCodEse;
        private String mOpenMode;
        private String mPtDatInc;
        private String mPtModInc;

        SaveDocumentTask(boolean completed, Context context)
        {
            state = completed ? "D" : "B";
            mContext = new WeakReference<>(context);
            takingsList = new ArrayList<>();
        }

        private void setQueryParameters(String cpRownum, String ptNumPar, String ptModPag, String ptDatSca, String ptCodCon, String ptTipCon, String id, String ptNumDev, String ptCodEse, String ptDatInc, String ptModInc, String openMode)
        {
            mCpRownum = cpRownum;
            mPtNumpar = ptNumPar;
            mPtModpag = ptModPag;
            mPtDatsca = ptDatSca;
            mPtCodcon = ptCodCon;
            mPtTipcon = ptTipCon;
            _id = id;
            mPtNumDev = ptNumDev;
            mPtCodEse = ptCodEse;
            mOpenMode = openMode;
            mPtDatInc = ptDatInc;
            mPtModInc = ptModInc;
        }

        private void setTakingList(List<Record> list)
        {
            this.takingsList = list;
        }

        private void setOnOperationCompleted(SaveDocumentTask.OnOperationCompleted callback)
        {
            this.callback = callback;
        }
        /**
         * In "edit_inc" mode every stored line with this ptnumdev and ptcodese is deleted first
         * and the list is inserted again, so after the save the document holds exactly the list's
         * non-zero lines. If an SQLException is thrown, endTransaction runs without
         * setTransactionSuccessful, which rolls back the delete and the inserts, and success stays
         * false.
         */
        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                sqlDb.beginTransaction();
                if(mOpenMode.equalsIgnoreCase("edit_inc"))
                {
                    mDbase.delete(mDbase.getIncassiTable(),
                            "ptnumdev = ? " + "and " + "ptcodese = ? ",
                            new String[]{mPtNumDev, mPtCodEse},
                            _id);

                }

                for(Record rec : takingsList)
                {
                    // Only lines with a non-zero pttotimp become rows; lines left at zero are
                    // skipped, not stored as empty.
                    if(UtilityClass.fromStringToDouble(rec.get("pttotimp")) != 0.0)
                    {
                        // One Record is reused for every insert; the keys set below are rewritten
                        // on each pass, so their values do not carry over from the previous line.
                        record.put("ptnumdev", mPtNumDev);
                        record.put("ptcodese", mPtCodEse);
                        // pttipcon is fixed to 'C', the same value the outer query of
                        // popolaIncassi filters on when the document is read again.
                        record.put("pttipcon", "C");
                        record.put("ptcodcon", mPtCodcon);
                        record.put("pt_stato", state);
                        record.put("ptmodinc", mPtModInc);
                        record.put("ptimpdoc", rec.get("ptimpdoc"));
                        record.put("pttotimp", rec.get("pttotimp"));
                        record.put("ptdatinc", mPtDatInc);
                        record.put("ptdatdoc", rec.get("ptdatdoc"));
                        record.put("ptdespag", rec.get("ptdespag"));
                        record.put("ptcodval", rec.get("ptcodval"));
                        record.put("ptnumpar", rec.get("ptnumpar"));
                        record.put("ptmodpag", rec.get("ptmodpag"));
                        record.put("ptdatsca", rec.get("ptdatsca"));
                        record.put("pt_segno", rec.get("pt_segno"));
                        record.put("ptalfdoc", rec.get("ptalfdoc"));
                        record.put("ptnumdoc", rec.get("ptnumdoc"));
                        record.put("pt__note", rec.get("pt__note"));
                        if(mOpenMode.equalsIgnoreCase("new_inc"))
                        {
                            // New lines get the next row number of their schedule. Edit mode does
                            // the same for the re-inserted lines.
                            record.put("cprownum", String.valueOf(getMaxCprownum(rec.get("ptnumpar"), rec.get("ptmodpag"), rec.get("ptdatsca"), mPtCodcon, "C", _id)));
                        }
                        else if(mOpenMode.equalsIgnoreCase("edit_inc"))
                        {
                            record.put("cprownum", String.valueOf(getMaxCprownum(rec.get("ptnumpar"), rec.get("ptmodpag"), rec.get("ptdatsca"), mPtCodcon, "C", _id)));
                        }
                        // Inserted through the helper into the collection table for this profile
                        // id, inside the transaction opened above.
                        mDbase.inserisciRecord(record, mDbase.getIncassiTable(), 2, _id);
                    }
                }
                sqlDb.setTransactionSuccessful();
                success = true;
            }
            catch(SQLException exc)
            {
                exc.printStackTrace();
                success = false;
            }
            finally
            {
                sqlDb.endTransaction();
            }
            return null;
        }

        /**
         * A toast confirms success, and the callback then receives the result either way.
         */
        @Override
        protected void onPostExecute(Void a)
        {
            super.onPostExecute(a);
            if(success)
            {
                Toast.makeText(mContext.get(), mContext.get().getString(R.string.document_saved_msg), Toast.LENGTH_SHORT).show();
            }
            if(callback != null)
            {
                callback.operationCompleted(success);
            }
        }

        private interface OnOperationCompleted
        {
            void operationCompleted(boolean success);
        }
    }

    /**
     * Reloads the master list found under the "IncassiFragment" tag, if there is one, then closes
     * the detail through UtilityClass and, outside read mode, asks the host listener to close this
     * fragment's dialog.
     */
    private void refreshMaster()
    {
        CollectionFragmentMaster master = (CollectionFragmentMaster) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("IncassiFragment");
        if(master != null)
        {
            master.loadDataSource(true);
        }
        UtilityClass.callCloseDetail(mContext);
        if(listener != null)
        {
            listener.closeDialog("IncassiDetFragment", false);
        }
    }

    /**
     * Scans from the cursor's current position to the end and returns the position of the last row
     * whose midescri matches mMiDescri, ignoring case, or 0, the blank row, when none matches. The
     * cursor is left past its last row; the selection listener repositions it with moveToPosition
     * before reading.
     */
    private int getPositionItemFromCursor(Cursor cursor)
    {
        int pos = 0;
        while(!cursor.isAfterLast())
        {
            if(mMiDescri != null)
            {
                if(cursor.getString(cursor.getColumnIndex("midescri")).equalsIgnoreCase(mMiDescri))
                {
                    pos = cursor.getPosition();
                }
            }
            cursor.moveToNext();
        }
        return pos;
    }

}
