/*
 * Shows one level of a drill-down over document data, chosen by the level code in its arguments: 0
 * lists document classes, 1 lists reasons in two lists, and 2 lists documents with search, status
 * filters and paging. newInstance packs the parameters into a Bundle. onCreate reads them back and
 * builds a DocumentMasterPresenter, then onViewCreated inflates the matching stub, wires listeners
 * and calls loadDataSource. The presenter answers through the View methods here: the refresh
 * methods rebuild adapters and the two animation methods toggle progress bars. The shared wsToCall
 * flag decides whether loadDataSource asks the presenter or redraws the list already held by the
 * current adapter.
 */
package com.evlatro.idhoc3.document.master.management;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.DocumentRecyclerAdapter;
import com.evlatro.idhoc3.adapter.SingleLabelRecyclerAdapter;
import com.evlatro.idhoc3.enums.DocumentParameters;
import com.evlatro.idhoc3.enums.Levels;
import com.evlatro.idhoc3.main_activity;

import java.util.List;

/**
 * Acts both as the presenter's view and as the shared click listener of the five status filter
 * buttons; no other view registers this class as its listener.
 */
public class DocumentMasterFragment extends Fragment implements DocumentMasterContract.View, View.OnClickListener {

    // the fragment initialization parameters
    private static final String TITLE_KEY = "title";
    private static final String BACK_TEXT_KEY = "back_text";
    private static final String CATDOC_KEY = "catdoc";
    private static final String TIPDOC_KEY = "tipdoc";
    private static final String CODART_KEY = "codart";
    private static final String CODCON_KEY = "codcon";
    private static final String TIPCON_KEY = "tipcon";
    private static final String FLVEAC_KEY = "flveac";
    private static final String CODNOT_KEY = "codnot";
    private static final String MVSERIAL_KEY = "mvserial";
    private static final String LEVEL_KEY = "level";

    /**
     * Level code read from the arguments. It stays -1 when there are no arguments; then
     * onViewCreated inflates the single list, but loadDataSource matches no case and loads
     * nothing.
     */
    int depthLevel = -1;
    private Context mContext;
    private String mTitle;
    private String mBckText;
    private String mSearch;
    /**
     * Status code sent with every document request. It stays empty until a filter button sets one
     * of its one-letter codes.
     */
    private String mStato = "";
    private String mSerial = "";
    private String mCodart;
    private String mCatdoc;
    private String mTipdoc;
    private String mCodcon;
    private String mFlveac;
    private String mCodnot;
    private String mTipcon;
    private String cloudVersion = "";

    /**
     * Number of documents asked for per request. Each "add more" raises it by increment (50, 100,
     * 150), and neither a filter nor a search resets it.
     */
    private int load = 50;
    private int increment = 50;
    /**
     * Row count recorded at the last "add more" and used as the scroll target once the bigger list
     * arrives; 0 scrolls to the top.
     */
    private int dimList = 0;

    /**
     * When true, loadDataSource requests fresh data from the presenter; when false, it redraws
     * from the current adapter. onCreate, search, refresh and filters set it true, while a shown
     * class or reason list and a track icon tap set it false.
     */
    private boolean wsToCall;
    private boolean phoneLayout;
    /**
     * Static, so every instance shares it; each newInstance call overwrites it, and onCreate hands
     * the current value to the presenter.
     */
    private static DatabaseHelper dBase;

    private DocumentMasterContract.Presenter presenter;

    private TextView tvEmptyData;
    private ProgressBar loadingDataBar;
    private ProgressBar loadingDataBar2;
    private ProgressBar waitingWebCallBar;
    private RecyclerView listView;
    private RecyclerView listView2;
    private Button rightHeaderButton;
    private Button leftHeaderButton;
    private ImageButton refreshButton;
    private Button btnFilterAll;
    private Button btnFilterConf;
    private Button btnFilterProv;
    private Button btnFilterEvas;
    private Button btnFilterParz;
    private ConstraintLayout searchContainer;
    private ConstraintLayout filterContainer;
    private TextView headerTitle;
    private ViewStub listContainer;
    private ViewStub doubleListContainer;
    private EditTextWithCancel searchBar;
    private TextView tvTitle1;
    private TextView tvTitle2;

    private DocumentRecyclerAdapter documentAdapter;
    private SingleLabelRecyclerAdapter singleLabelAdp;
    private SingleLabelRecyclerAdapter singleLabelAdp1;
    private SingleLabelRecyclerAdapter singleLabelAdp2;
    private View mContentView;

    /**
     * Packs every parameter into the argument Bundle, storing level as its integer code; dBase
     * goes to the static field instead.
     */
    public static DocumentMasterFragment newInstance(String flveac, String tipcon, String codcon, String codart, String codnot, String catdoc, String tipdoc, String title, String backText, DatabaseHelper dBase, String mvSerial, Levels level) {

        DocumentMasterFragment.dBase = dBase;
        Bundle bundle = new Bundle();
        DocumentMasterFragment fragment = new DocumentMasterFragment();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(BACK_TEXT_KEY, backText);
        bundle.putString(CATDOC_KEY, catdoc);
        bundle.putString(TIPDOC_KEY, tipdoc);
        bundle.putString(CODCON_KEY, codcon);
        bundle.putString(CODART_KEY, codart);
        bundle.putString(TIPCON_KEY, tipcon);
        bundle.putString(FLVEAC_KEY, flveac);
        bundle.putString(CODNOT_KEY, codnot);
        bundle.putInt(LEVEL_KEY, level.getCode());
        bundle.putString(MVSERIAL_KEY, mvSerial);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads back every argument, then starts with an empty search and wsToCall true so that the
     * first loadDataSource reaches the presenter. getActivity() must return the attached activity
     * here, since its resources set phoneLayout and it becomes the context for later requests.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE_KEY);
            mBckText = getArguments().getString(BACK_TEXT_KEY);
            mCatdoc = getArguments().getString(CATDOC_KEY);
            mTipdoc = getArguments().getString(TIPDOC_KEY);
            mCodcon = getArguments().getString(CODCON_KEY);
            mCodart = getArguments().getString(CODART_KEY);
            mTipcon = getArguments().getString(TIPCON_KEY);
            mFlveac = getArguments().getString(FLVEAC_KEY);
            mCodnot = getArguments().getString(CODNOT_KEY);
            depthLevel = getArguments().getInt(LEVEL_KEY);
            mSerial = getArguments().getString(MVSERIAL_KEY);
        }

        mSearch = "";

        wsToCall = true;

        mContext = getActivity();
        // Read once here; refreshReasonsView uses it to keep the device reasons list hidden.
        phoneLayout = mContext.getResources().getBoolean(R.bool.portrait_only);
        presenter = new DocumentMasterPresenter(this, dBase);


        // Version string from preferences, which the search watcher parses to choose between local
        // filtering and leaving the search to the IME search action.
        cloudVersion = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);

    }

    /**
     * Inflates master_layout and caches the views that every level shares. The list stubs stay
     * uninflated until onViewCreated knows which one the level needs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.master_layout, container, false);

        rightHeaderButton = mContentView.findViewById(R.id.header_right_button);
        leftHeaderButton = mContentView.findViewById(R.id.header_left_button);
        headerTitle = mContentView.findViewById(R.id.header_title);
        searchContainer = mContentView.findViewById(R.id.search_bar_container);
        filterContainer = mContentView.findViewById(R.id.filter_container);
        searchBar = mContentView.findViewById(R.id.search_bar);
        btnFilterAll = mContentView.findViewById(R.id.filter_btn_1);
        btnFilterConf = mContentView.findViewById(R.id.filter_btn_2);
        btnFilterProv = mContentView.findViewById(R.id.filter_btn_3);
        btnFilterEvas = mContentView.findViewById(R.id.filter_btn_4);
        btnFilterParz = mContentView.findViewById(R.id.filter_btn_5);
        listContainer = mContentView.findViewById(R.id.master_container);
        doubleListContainer = mContentView.findViewById(R.id.master_container_2);
        refreshButton = mContentView.findViewById(R.id.footer_left_button);

        // Gives the root top and bottom margins equal to the system bar insets, and returns
        // CONSUMED so child views receive no insets. The root's layout params must be
        // MarginLayoutParams, or the cast throws.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
            Insets mSystemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the system bar insets as margins to the view
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = mSystemBarInsets.top;
            mlp.bottomMargin = mSystemBarInsets.bottom;

            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    /**
     * The work here depends on the depthLevel set in onCreate: which stub to inflate, whether
     * search and filters exist, and which request the final loadDataSource makes.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Levels 0 and 2, and the -1 default, get one list with an empty-data label. Level 1 gets
        // two titled lists and no empty label, so refreshDocumentsView skips its visibility step
        // there, and refreshReasonsView does nothing on the single layout. Any other level gets no
        // stub, and listView stays null.
        if (listContainer != null && (depthLevel <= 0 || depthLevel == 2)) {
            listContainer.inflate();
            waitingWebCallBar = mContentView.findViewById(R.id.waiting_call_bar);
            loadingDataBar = mContentView.findViewById(R.id.loading_bar);
            listView = mContentView.findViewById(R.id.recycler_view);

            tvEmptyData = mContentView.findViewById(R.id.empty_list_label);
        } else if (doubleListContainer != null && depthLevel == 1) {
            doubleListContainer.inflate();
            waitingWebCallBar = mContentView.findViewById(R.id.waiting_call_bar);
            loadingDataBar = mContentView.findViewById(R.id.loading_bar_1);
            loadingDataBar2 = mContentView.findViewById(R.id.loading_bar_2);
            tvTitle1 = mContentView.findViewById(R.id.title_1);
            tvTitle2 = mContentView.findViewById(R.id.title_2);
            listView = mContentView.findViewById(R.id.recycler_view_1);
            listView2 = mContentView.findViewById(R.id.recycler_view_2);
        }

        if (headerTitle != null)
            headerTitle.setText(mTitle != null ? mTitle : "");

        // Both casts need the host activity to be main_activity; otherwise they throw
        // ClassCastException.
        if (leftHeaderButton != null && rightHeaderButton != null) {
            rightHeaderButton.setText(R.string.txHomeText);
            leftHeaderButton.setText(mBckText != null ? mBckText : "");

            //Gestisco i pulsanti dell'header
            ((main_activity) mContext).headButtonsBehavior(rightHeaderButton, mContext, dBase, true);
            ((main_activity) mContext).headButtonsBehavior(leftHeaderButton, mContext, dBase, true);
        }

        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(mContext));
            DividerItemDecoration divider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
            listView.addItemDecoration(divider);
        }

        if (listView2 != null) {
            listView2.setLayoutManager(new LinearLayoutManager(mContext));
            DividerItemDecoration divider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
            listView2.addItemDecoration(divider);
        }

        // Levels 0 and 1 hide search and filters; only higher levels wire their listeners.
        if (depthLevel <= 1) { // parametri

            if (searchContainer != null && filterContainer != null) {
                searchContainer.setVisibility(View.GONE);
                filterContainer.setVisibility(View.GONE);
            }
        } else { // Documenti

            if (searchBar != null) {

                searchBar.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // The text is kept for the next server request whatever the version. When
                        // the version preference is null or empty, nothing else happens; a value
                        // that Double.parseDouble cannot read throws NumberFormatException from
                        // this callback.
                        mSearch = s.toString();

                        if (documentAdapter != null && cloudVersion != null && cloudVersion.isEmpty() == false) {

                            if (Double.parseDouble(cloudVersion) < 200.002D) { // older versions: filter locally

                                documentAdapter.getFilter().filter(s.toString());
                            }
                        }
                    }
                });

                searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        // Returning false leaves the action unconsumed, so the framework's default
                        // handling of the IME action still runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            // The reload below reaches the server only while wsToCall is true.
                            // A search always sets it, whatever the cache state.
                            mSearch = v.getText().toString();
                            wsToCall = true;

                            loadDataSource();
                        }
                        return false;
                    }
                });
            }

            if (btnFilterAll != null && btnFilterConf != null && btnFilterEvas != null && btnFilterParz != null && btnFilterProv != null) {

                btnFilterAll.setOnClickListener(this);
                btnFilterConf.setOnClickListener(this);
                btnFilterProv.setOnClickListener(this);
                btnFilterEvas.setOnClickListener(this);
                btnFilterParz.setOnClickListener(this);
            }
        }

        // Forces a server request even when the list shown came from the cache.
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wsToCall = true;
                    loadDataSource();
                }
            });
        }

        UtilityClass.setParentCloseDetail(mContext, true);

        // Initial load. wsToCall is true from onCreate, unless a track icon tap cleared it before
        // this view was built again.
        loadDataSource();
    }

    /**
     * Dispatches on depthLevel to the presenter request for classes, reasons or documents. When
     * wsToCall is false, or after onDestroy has cleared presenter, it redraws from the adapter
     * already set, and it does nothing while that adapter is still null.
     */
    private void loadDataSource() {

        switch (depthLevel) {

            case 0://Classi di documento

                if (wsToCall && presenter != null) {
                    presenter.loadManagementDocumentParametersRequest(mContext, mFlveac, mTipcon, mCodcon, mCodart, mCodnot, null, UtilityClass.getIDProfilo(mContext), DocumentParameters.CLASSES);
                } else if (singleLabelAdp != null) {
                    refreshClassesView((List) singleLabelAdp.getList());
                }

                break;

            case 1: //Motivi

                if (wsToCall && presenter != null) {
                    presenter.loadManagementDocumentParametersRequest(mContext, mFlveac, mCatdoc, mCodcon, mTipcon, mCodart, mCodnot, UtilityClass.getIDProfilo(mContext), DocumentParameters.REASONS);
                } else if (singleLabelAdp2 != null) {
                    // The device adapter exists only when the device list was shown; otherwise
                    // null is passed and refreshReasonsView keeps that list hidden.
                    refreshReasonsView(singleLabelAdp1 != null ? (List<DocumentManagementReasonsModel>) singleLabelAdp1.getList() : null, (List) singleLabelAdp2.getList());
                }

                break;

            case 2: //Documenti

                if (wsToCall && presenter != null) {
                    // Sends the current status, the search text and load as the page size. mSearch
                    // holds whatever the watcher last stored, so filters and "add more" keep the
                    // typed search.
                    presenter.loadManagementDocumentRequest(mContext, mSerial, mStato, mFlveac, mCatdoc, mTipdoc, mTipcon, mCodcon, mCodart, mSearch, load);
                } else if (documentAdapter != null) {
                    refreshDocumentsView(documentAdapter.getDocumentList());
                }

                break;
        }
    }

    /**
     * The boolean parameter shadows the page-size field load, which this method leaves untouched.
     * INVISIBLE keeps the list's space in the layout while the bar shows, and on the two-list
     * layout only the first list and its bar are switched.
     */
    @Override
    public void loadDataAnimationManagement(boolean load) {
        if (listView != null && loadingDataBar != null) {
            if (load) {
                listView.setVisibility(View.INVISIBLE);
                loadingDataBar.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                loadingDataBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same toggle as loadDataAnimationManagement but with the web-call bar, which both stubs
     * provide under the same id.
     */
    @Override
    public void waitWebCallAnimationManagement(boolean load) {
        if (listView != null && waitingWebCallBar != null) {
            if (load) {
                listView.setVisibility(View.INVISIBLE);
                waitingWebCallBar.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                waitingWebCallBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the document adapter from the presenter's list and updates the header, the empty
     * label and the paging row. A null or empty list hides the list, shows the empty label and
     * leaves the header as it was.
     */
    @Override
    public void refreshDocumentsView(List<DocumentManagementModel> documentList) {

        boolean docFlag = false;
        boolean conFlag = false;

        String headerTitleText = null;

        if (documentList != null && documentList.isEmpty() == false) {

            String mvnumdoc = documentList.get(0).getMvnumdoc();
            String mvalfdoc = documentList.get(0).getMvalfdoc();

            // With a serial set, the header shows the first document's mvnumdoc plus " / " and its
            // mvalfdoc: "125" and "A" give "125 / A", while "125" and "" give "125". getMvalfdoc()
            // must not return null here.
            if (depthLevel > 1 && mSerial != null && mSerial.isEmpty() == false) {
                headerTitleText = mvnumdoc + (mvalfdoc.isEmpty() ? "" : " / " + mvalfdoc);
            } else {
                headerTitleText = mTitle;
            }

            // Both header texts are set only when the list has rows.
            UtilityClass.setTextGeneric(mContentView, R.id.header_left_button, "B", mBckText);
            UtilityClass.setTextGeneric(mContentView, R.id.header_title, "T", headerTitleText != null ? headerTitleText : "");

            // A full page means more rows may exist: with load 50, 50 rows set the flag and 37
            // rows do not.
            conFlag = documentList.size() == load;
        }

        if (listView != null && tvEmptyData != null) {
            listView.setVisibility(documentList == null || documentList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            tvEmptyData.setVisibility(documentList == null || documentList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // Appends one blank model after the visibility step, so it never counts as data. The
        // caller's own list gains this extra row, and the adapter also receives load.
        if (conFlag) {
            documentList.add(new DocumentManagementModel());
        }

        // True only for a title equal to "Tutti", ignoring case; the flag is handed to the
        // adapter.
        docFlag = mTitle != null && mTitle.equalsIgnoreCase("Tutti") ? true : false;

        // Each refresh replaces the adapter, so the listener below always captures the list just
        // shown.
        documentAdapter = new DocumentRecyclerAdapter(mContext, documentList, docFlag, load);
        documentAdapter.setOnDocumentRecyclerAdapterListener(new DocumentRecyclerAdapter.OnDocumentRecyclerAdapterListener() {

            @Override
            public void onItemClick(DocumentManagementModel item) {

                UtilityClass.callDocForTypeDetFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc, item.getMvnumdoc(), item.getMvalfdoc(), item.getMvserial(), item.getMvnumdoc(), mTitle, dBase, false);
            }

            // Raises load by increment, for example from 50 to 100, and records the current row
            // count including the blank row (for example 51) so the next refresh scrolls there.
            // The request reaches the server only while wsToCall is true.
            @Override
            public void onAddMore() {
                load += increment;

                dimList = documentList != null ? documentList.size() : 0;

                loadDataSource();
            }

            @Override
            public void onTrackIconClick(String url) {

                // Cleared before navigating, so that when this fragment's view is built again,
                // loadDataSource redraws documentAdapter's list instead of requesting it.
                wsToCall = false;

                UtilityClass.callDocForTypeFragment(mContext, mFlveac, mTipcon, mCodcon, mCodart, mCodnot, mCatdoc, mTipdoc, mTitle, mTipdoc, dBase, url, Levels.TWO);
            }

        });

        if (listView != null) {
            listView.setAdapter(documentAdapter);
            // dimList keeps its last value, so later refreshes such as filter changes also scroll
            // to it.
            listView.smoothScrollToPosition(dimList);
            documentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the classes in the single list and clears wsToCall, so later loadDataSource calls
     * redraw from singleLabelAdp. Nothing happens when listView is null.
     */
    @Override
    public void refreshClassesView(List<DocumentManagementClassesModel> classesList) {

        if (listView != null) {

            wsToCall = false;

            singleLabelAdp = new SingleLabelRecyclerAdapter(classesList);

            listView.setAdapter(singleLabelAdp);

            singleLabelAdp.setOnSingleLabelRecyclerAdapterListener(new SingleLabelRecyclerAdapter.OnSingleLabelRecyclerAdapterListener() {
                @Override
                public void onSingleLabelRecyclerAdapterItemSelection(SingleLabelRecyclerAdapter.SingleLabelRecyclerAdaptable item) {

                    // Items must be DocumentManagementClassesModel for these casts. The call
                    // passes the item's tdcatdoc and tddescri, this fragment's title, a null
                    // argument and Levels.ONE.
                    UtilityClass.callDocumentMasterFragment(mContext, mFlveac, mTipcon, mCodcon, mCodart, mCodnot, ((DocumentManagementClassesModel) item).getTdcatdoc(), mTipdoc, ((DocumentManagementClassesModel) item).getTddescri(), mTitle, null, dBase, Levels.ONE);
                }
            });
        }
    }

    /**
     * Needs both lists and both titles, which only the level 1 stub provides; on any other layout
     * it returns without change.
     */
    @Override
    public void refreshReasonsView(List<DocumentManagementReasonsModel> deviceList, List<DocumentManagementReasonsModel> managementList) {

        if (listView != null && listView2 != null && tvTitle1 != null && tvTitle2 != null) {

            wsToCall = false;

            // A phone layout never shows device reasons, even when some arrive.
            if (phoneLayout || deviceList == null || deviceList.isEmpty()) {

                tvTitle1.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {

                tvTitle1.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);

                tvTitle1.setText(mContext.getString(R.string.txMenuTitleDevice).toUpperCase());

                singleLabelAdp1 = new SingleLabelRecyclerAdapter(deviceList);

                listView.setAdapter(singleLabelAdp1);

                singleLabelAdp1.setOnSingleLabelRecyclerAdapterListener(new SingleLabelRecyclerAdapter.OnSingleLabelRecyclerAdapterListener() {
                    @Override
                    public void onSingleLabelRecyclerAdapterItemSelection(SingleLabelRecyclerAdapter.SingleLabelRecyclerAdaptable item) {

                        // Items must be DocumentManagementReasonsModel; the item's tdtipcon and
                        // tdtipdoc go to callDocLocaliFragment along with this fragment's
                        // remaining parameters.
                        UtilityClass.callDocLocaliFragment(mContext, mFlveac, ((DocumentManagementReasonsModel) item).getTdtipcon(), mCodcon, mCodart, mCodnot, mCatdoc, ((DocumentManagementReasonsModel) item).getTdtipdoc(), ((DocumentManagementReasonsModel) item).getTdtipdoc(), mTitle, dBase, 0, "");
                    }
                });
            }

            // A null or empty management list leaves the title and list at their layout visibility
            // and keeps any previous singleLabelAdp2.
            if (managementList != null && !managementList.isEmpty()) {

                tvTitle2.setVisibility(View.VISIBLE);
                listView2.setVisibility(View.VISIBLE);

                tvTitle2.setText(mContext.getString(R.string.txMenuTitleGest).toUpperCase());

                singleLabelAdp2 = new SingleLabelRecyclerAdapter(managementList);

                listView2.setAdapter(singleLabelAdp2);

                singleLabelAdp2.setOnSingleLabelRecyclerAdapterListener(new SingleLabelRecyclerAdapter.OnSingleLabelRecyclerAdapterListener() {
                    @Override
                    public void onSingleLabelRecyclerAdapterItemSelection(SingleLabelRecyclerAdapter.SingleLabelRecyclerAdaptable item) {

                        // Passes the item's tdtipdoc twice, this fragment's title, an empty string
                        // and Levels.TWO.
                        UtilityClass.callDocumentMasterFragment(mContext, mFlveac, mTipcon, mCodcon, mCodart, mCodnot, mCatdoc, ((DocumentManagementReasonsModel) item).getTdtipdoc(), ((DocumentManagementReasonsModel) item).getTdtipdoc(), mTitle, "", dBase, Levels.TWO);
                    }
                });
            }
        }
    }

    /**
     * Only the five filter buttons use this listener, so the switch always matches a case.
     * Deselecting all five first leaves only the tapped button selected.
     */
    @Override
    public void onClick(View v) {

        btnFilterAll.setSelected(false);
        btnFilterConf.setSelected(false);
        btnFilterProv.setSelected(false);
        btnFilterEvas.setSelected(false);
        btnFilterParz.setSelected(false);

        switch (v.getId()) {

            case R.id.filter_btn_1:
                // An empty status code is still sent with the request.
                mStato = "";
                break;
            case R.id.filter_btn_2:
                mStato = "P";
                break;
            case R.id.filter_btn_3:
                mStato = "C";
                break;
            case R.id.filter_btn_4:
                mStato = "E";
                break;
            case R.id.filter_btn_5:
                mStato = "Z";
                break;
        }

        // The new request keeps the current search text and page size.
        wsToCall = true;

        v.setSelected(true);

        loadDataSource();
    }

    /**
     * With presenter cleared, later loadDataSource calls fall back to the cached adapters.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }
}
