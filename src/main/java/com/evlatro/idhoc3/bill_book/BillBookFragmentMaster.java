/*
 * Shows one step of a drill-down over bill-book data, and the category level in its arguments
 * picks the step: at level 0 or below a list of agents, at 1 a Clienti/Fornitori choice, at 2 a
 * choice among due-date kinds, and at 3 a list of accounts. newInstance packs the arguments,
 * onCreate reads them and builds a BillBookPresenter2, and onViewCreated wires the views and then
 * either redisplays a cached filter result or calls loadData. The presenter hands lists back
 * through the overridden contract callbacks. Each callback prepends an "all" row when there are at
 * least two entries, replaces the RecyclerView adapter and sets a tap handler that opens the next
 * screen through UtilityClass. A sync button runs a single bill-book sync and calls loadData again
 * when it finishes.
 */
package com.evlatro.idhoc3.bill_book;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.adapter.AccountRecyclerAdapter;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.StringRecyclerAdapter;
import com.evlatro.idhoc3.enums.DueDatesType;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;
import com.evlatro.idhoc3.sync2.SyncManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillBookFragmentMaster extends Fragment implements BillBookContract.View, BillBookContract2.View{

    /**
     * Set to the host activity in onCreate; every later callback uses it for strings and
     * navigation, so all of them assume the fragment is still attached.
     */
    private Context mContext;
    private String title;
    private String backTitle;
    /**
     * Passed on unchanged to the screens opened from here; mTipCon also goes into
     * loadAccountsRequest and into the level-3 detail call.
     */
    private String mCodNot, mTipCon;
    /**
     * Starts from the arguments and is overwritten when a row of the agent list is tapped, taking
     * that row's code (all_code for the "all" row).
     */
    private String mCodAge;
    /**
     * Screen step: 0 or below for agents (loadData normalises it to 0), 1 and 2 for the fixed
     * string lists, 3 for accounts; any other value shows no search box and loads nothing.
     */
    private int mLevel;
    /**
     * At level 3, the values 0, 1 and 2 select "ALL", "SCA" and "ASC" for the detail screen; any
     * other value makes an account tap do nothing.
     */
    private int duedatesType;
    private Resources mRes;
    private boolean mCloseDetail;
    private View mContentView;
    private Record mRec;
    /**
     * Replaced on every tap of the sync button; the popup's own button handlers dismiss it through
     * this field.
     */
    private PopupWindow popup;

    private BillBookContract2.Presenter presenter;

    private SearchView searchView;
    private RangeSlider slider;
    private RecyclerView rv;
    private Button btnSync;
    private TextView empty;
    private View searchContainer;
    private Group sliderGroup;

    /**
     * The latest filter results are kept so that onViewCreated can show them again after a view
     * rebuild.
     */
    private List<GenericCodeDescriptionObject> agentsList = null;
    /**
     * The full lists from the presenter; every search filters from these, and closing the search
     * shows them again.
     */
    private List<GenericCodeDescriptionObject> originalAgentsList = null;
    private List<AccountModel> accountsList = null;
    private List<AccountModel> originalAccountsList = null;
    /**
     * loadAgentsResponse reuses this adapter through setDataSource when it exists, while
     * filterAgentsResponse always replaces it with a new one.
     */
    private GenericRecyclerAdapter agentAdapter;

    /**
     * Static, so one database is shared by every instance; each newInstance call overwrites it,
     * and an instance recreated without newInstance sees whatever the last call stored.
     */
    private static DatabaseHelper mDbase;

    public static BillBookFragmentMaster newInstance(String codNot, String title, String backTitle, String tipCon,
                                                     DatabaseHelper dbase, int codeDueDateType, int codeOffset, String pCodAge){
        Bundle args = new Bundle();
        BillBookFragmentMaster sampleFragment = new BillBookFragmentMaster();
        args.putString("title", title);
        args.putString("codnot", codNot);
        args.putString("codage", pCodAge);
        args.putString("tipcon", tipCon);
        args.putString("back_title", backTitle);
        args.putInt("category_level", codeOffset);
        args.putInt("due_date_types", codeDueDateType);
        // Stored before the fragment is shown because onCreate passes it to the presenter's
        // companion and the click handlers pass it to every screen they open.
        mDbase = dbase;
        sampleFragment.setArguments(args);
        return sampleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //dati bundle
        Bundle argument = getArguments();
        // Without arguments the fields keep their defaults: mLevel 0 shows the agent list and
        // duedatesType is 0.
        if (argument != null){
            title = argument.getString("title");
            mCodNot = argument.getString("codnot");
            mCodAge = argument.getString("codage");
            mTipCon = argument.getString("tipcon");
            mLevel = argument.getInt("category_level");
            backTitle = argument.getString("back_title");
            duedatesType = argument.getInt("due_date_types");
        }
        mCloseDetail = true;
        // getActivity is non-null only while attached, and mRes and mRec are derived from it
        // immediately.
        mContext = getActivity();
        mRes = mContext.getResources();
        mRec = UtilityClass.getProfilePreferences(mContext);

        // The presenter must exist and have the database before onViewCreated calls loadData,
        // which sends the first request.
        presenter = new BillBookPresenter2(this, UtilityClass.getIDProfilo(mContext));
        BillBookPresenter2.Companion.setDBase(mDbase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.bill_book_master_layout, container, false);

        btnSync = mContentView.findViewById(R.id.btn_1);

        empty = mContentView.findViewById(R.id.empty_list_label);
        rv = mContentView.findViewById(R.id.rv_account);

        // Applies the system-bar insets as top and bottom margins of the root view, which keeps
        // the top bar and the list clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, ((view, windowInsetsCompat) -> {
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            view.setLayoutParams(mlp);
            // Returning CONSUMED stops the insets from being dispatched to child views, so they
            // are not applied a second time further down.
            return WindowInsetsCompat.CONSUMED;
        }));

        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The search container is optional in the layout; when it is missing, searchView, slider
        // and sliderGroup stay null and the null checks that follow skip them.
        searchContainer = mContentView.findViewById(R.id.search_container);
        if(searchContainer != null) {
            searchView = searchContainer.findViewById(R.id.search_view);
            slider = searchContainer.findViewById(R.id.range_slider);
            sliderGroup = searchContainer.findViewById(R.id.gp_slider_group);
        }

        // configViews must run before any adapter is set, because it gives rv its LayoutManager;
        // listeners are attached before data arrives.
        configViews();
        addListeners();
        gesTitleButton();
        gesSincroButton();
        // Hands the close-detail flag (always true here) to the host.
        UtilityClass.setParentCloseDetail(mContext, mCloseDetail);

        // The filtered lists are fields, so they survive when only the view is rebuilt. A cached
        // filter result is shown instead of reloading, and loadData runs only when there is none.
        if (mLevel <= 0 && agentsList != null) {
            filterAgentsResponse(agentsList);
        }
        else if(mLevel == 3 && accountsList != null) {
            filterAccountsResponse(accountsList);
        } else {
            loadData();
        }
    }

    private void configViews() {
        // Adds a vertical divider and a linear layout manager; because onViewCreated runs this for
        // each newly inflated view, each new rv gets exactly one divider.
        if (rv != null) {
            DividerItemDecoration itemDecor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            rv.addItemDecoration(itemDecor);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
        }

        if(backTitle != null && title != null) {
            UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", backTitle);
            UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", title);
        }

        // Search appears only where the list comes from the presenter (agents and accounts); the
        // slider group only for accounts.
        if(searchContainer != null) searchContainer.setVisibility((mLevel <= 0 || mLevel == 3) ? View.VISIBLE : View.GONE);
        if(sliderGroup != null) sliderGroup.setVisibility((mLevel == 3) ? View.VISIBLE : View.GONE);
    }

    private void addListeners() {
        if(searchView != null) {
            // Filtering is done only on submit; onQueryTextChange returns false, so typing alone
            // triggers nothing here.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    if(presenter != null) {
                        // Each search filters from the full original list, never from the previous
                        // result, so a new query does not narrow an earlier one.
                        if (mLevel <= 0 && originalAgentsList != null) {
                            presenter.filterAgentsRequest(s, originalAgentsList);
                        }
                        else if(mLevel == 3 && originalAccountsList != null) {
                            // Accounts are filtered with a fixed amount range of 0 to 99999999 and
                            // null as the last argument.
                            presenter.filterAccountsRequest(s, originalAccountsList, 0D, 99999999D, null);
                        }
                    }
                    // Returning true marks the submit as handled, so SearchView does not run its
                    // default submit action.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });

            // Closing the search redisplays the full list through the same response methods the
            // presenter calls. The "all" row added earlier is already at index 0, so it is not
            // inserted twice.
            searchView.setOnCloseListener(() -> {
                if (mLevel <= 0) {
                    filterAgentsResponse(originalAgentsList);
                }
                else if(mLevel == 3) {
                    filterAccountsResponse(originalAccountsList);
                }
                else {
                    // At levels 1 and 2 the listener returns false, letting SearchView clear and
                    // collapse as usual; returning true at levels 0 and 3 skips that default.
                    return false;
                }
                return true;
            });
        }

        if(slider != null) {
            slider.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
                @Override
                public void onStartTrackingTouch(@NonNull RangeSlider slider) {

                }

                @Override
                public void onStopTrackingTouch(@NonNull RangeSlider slider) {

                }
            });
        }
    }

    private void gesTitleButton(){
        // home button
        UtilityClass.gesHomeButton(mContentView, getActivity(),mDbase);
        // back button
        UtilityClass.gesBackButton(mContentView, getActivity(),mCloseDetail);
    }

    private void gesSincroButton(){
        if (btnSync != null) {
            // Each tap builds a new two-item popup anchored to the button and wires its cancel and
            // OK buttons.
            btnSync.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View vw) {
                    // costruisco la listview
                    String[] menuitems = {getActivity().getString(R.string.txDialoSincBtnundo), mContext.getString(R.string.txDialoSincBtnall)};

                    int[] xY = new int[2];

                    Point punto = new Point();

                    // The button's screen position becomes the popup anchor; the size passed adds
                    // the navigation-bar height to the button height.
                    btnSync.getLocationOnScreen(xY);
                    punto.x = xY[0] ;
                    punto.y = xY[1] ;

                    // Re-read on each tap so that mRec follows the stored profile preferences.
                    mRec = UtilityClass.getProfilePreferences(mContext);
                    popup = UtilityClass.createPopupDialog(mContext, menuitems, getActivity().getString(R.string.txDialogSincTitle), mContentView, null, null,
                            xY, new int[] { btnSync.getWidth(), btnSync.getHeight() + UtilityClass.altezzaNavBar }, UtilityClass.PopupDirection.BottomLeft);
                    // buttons
                    View dialogView = popup.getContentView();

                    // Both buttons are looked up by id in the popup's content view, so the layout
                    // used by createPopupDialog must contain BtnDialog1 and BtnDialog2.
                    Button btnCancel = (Button) dialogView.findViewById(R.id.BtnDialog1);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });

                    Button btnOK = (Button) dialogView.findViewById(R.id.BtnDialog2);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            // The popup is dismissed before the sync starts, so it is gone while
                            // the sync runs.
                            popup.dismiss();

                            // The database is set on the companion before the manager is
                            // constructed.
                            SyncManager2.Companion.setDBase(mDbase);
                            SyncManager2 objMan = new SyncManager2(mContext, true);
                            objMan.setDoubleBillBook(true);
                            // When the sync finishes, loadData runs again for the current level: a
                            // fresh request at levels 0 and 3, a rebuilt static list at 1 and 2.
                            objMan.setCallBack(() -> {
                                loadData();
                            });
                            objMan.startSingleSync(SyncManager2.SingleSync.BILL_BOOKS);
                        }
                    });
                }
            });
        }
    }

    private void loadData() {
        // Read for every level but used only by the level-3 request, converted with
        // fromStringToDouble.
        String cloudVersion = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
        if (mLevel <= 0) {
            // Any non-positive level is stored as 0, so the later checks and the search handlers
            // treat it as the agent level.
            mLevel = 0;
            presenter.loadAgentsRequest();
        }
        else if (mLevel == 1) {
            // The two rows come from a string array, and a tap opens level 2 with "C" for row 0 or
            // "F" for row 1; any other row does nothing.
            StringRecyclerAdapter adapter = new StringRecyclerAdapter(mContext, Arrays.asList(mRes.getStringArray(R.array.TipconScad)));
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            manageEmptyList(adapter.getItemCount() <= 0);
            adapter.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
                @Override
                public void OnClick(int position) {
                    if(position == 0)
                        UtilityClass.callTipconScadFragment(mContext, mCodNot, "Clienti", backTitle, mDbase, -1,2, mCodAge, "C");
                    else if(position == 1)
                        UtilityClass.callTipconScadFragment(mContext, mCodNot, "Fornitori", backTitle, mDbase, -1,2, mCodAge, "F");
                }
            });
        }
        else if (mLevel == 2) {
            // Level 2 lists the due-date kinds; tapping row 0, 1 or 2 passes that same index and 3
            // to callTipconScadFragment, together with the current mTipCon.
            StringRecyclerAdapter adapter = new StringRecyclerAdapter(mContext, new ArrayList<>(Arrays.asList(mRes.getStringArray(R.array.TipScadenziario))));
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            manageEmptyList(adapter.getItemCount() <= 0);
            adapter.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
                @Override
                public void OnClick(int position) {
                    // Any position beyond 2 does nothing.
                    switch (position) {
                        case 0:
                            UtilityClass.callTipconScadFragment(mContext, mCodNot, mContext.getResources().getStringArray(R.array.TipScadenziario)[0], title, mDbase, 0,3, mCodAge, mTipCon);
                            break;
                        case 1:
                            UtilityClass.callTipconScadFragment(mContext, mCodNot, mContext.getResources().getStringArray(R.array.TipScadenziario)[1], title, mDbase, 1,3, mCodAge, mTipCon);
                            break;
                        case 2:
                            UtilityClass.callTipconScadFragment(mContext, mCodNot, mContext.getResources().getStringArray(R.array.TipScadenziario)[2], title, mDbase, 2,3, mCodAge, mTipCon);
                            break;
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }
        else if(mLevel == 3) {
            // Builds the account request from the tipcon, the start document date, the agent code,
            // the due-date type decoded from duedatesType and the cloud version; the answer comes
            // back through loadAccountsResponse.
            presenter.loadAccountsRequest(mTipCon, UtilityClass.initDatDoc(mContext), mCodAge, DueDatesType.Companion.getDueDatesFromCode(duedatesType), UtilityClass.fromStringToDouble(cloudVersion));
        }
    }

    /**
     * Exactly one of the label and the list is visible at a time; both views must have been found
     * in onCreateView.
     */
    private void manageEmptyList(boolean isEmpty) {
        if(isEmpty) {
            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
        else {
            empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between the agent or account presentation by mLevel. The "all" row is inserted into
     * the caller's list itself, so the click handler's positions index the same list the adapter
     * shows.
     */
    @Override
    public void updateView(List<AccountModel> accounts) {
        if (mLevel <= 0) {
            // The "all" row is added only when there are at least two entries; for example, a
            // single agent gets no extra row.
            if(accounts != null && accounts.size() > 1) {
                AccountModel temp = new AccountModel();
                temp.setAncodice(mContext.getString(R.string.all_code));
                temp.setAndescri(mContext.getString(R.string.all_label));
                accounts.add(0,temp);
            }

            GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext, accounts, null);
            if(rv != null) {
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                manageEmptyList(adapter.getItemCount() <= 0);
                adapter.setOnSelectedItemListener(new GenericRecyclerAdapter.OnSelectedItemListener() {
                    @Override
                    public void OnClick(int position) {
                        String title = mContext.getString(R.string.tipConScadFragment_scadenziario);
                        // With a null list the agent code falls back to all_code; otherwise row 0
                        // after the insertion is the "all" row, so tapping it sets mCodAge to
                        // all_code and the title to all_label.
                        if(accounts == null) mCodAge = mContext.getString(R.string.all_code);
                        else if(!accounts.isEmpty()) { mCodAge = accounts.get(position).getAncodice(); title = accounts.get(position).getAndescri(); }
                        
                        // If the module read under KEYMODFORNI is "S", the tap opens level 1 with
                        // an empty tipcon; otherwise it goes straight to level 2 for "Clienti"
                        // with "C".
                        String activeSC = UtilityClass.getActiveModules(getActivity(), UtilityClass.getPreferenceSel(mContext, "_id")).get(UtilityClass.KEYMODFORNI);
                        if (activeSC != null && activeSC.equalsIgnoreCase("S"))
                            UtilityClass.callTipconScadFragment(mContext, mCodNot, title, "Scad.", mDbase, -1, 1, mCodAge, "");
                        else
                            UtilityClass.callTipconScadFragment(mContext, mCodNot, "Clienti","Scad.", mDbase, -1, 2, mCodAge, "C");
                    }
                });
            }
        }
        else if(mLevel == 3) {
            // Same account presentation as loadAccountsResponse, except that this path does not
            // keep the list in originalAccountsList.
            if(accounts.size() > 1) {
                AccountModel temp = new AccountModel();
                temp.setAncodice(mContext.getString(R.string.all_code));
                temp.setAndescri(mContext.getString(R.string.all_due_dates_label));
                temp.setAnlocali("");
                accounts.add(0, temp);
            }

            AccountRecyclerAdapter adapter = new AccountRecyclerAdapter(mContext, accounts);
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            manageEmptyList(adapter.getItemCount() <= 0);
            adapter.setOnAccountRecyclerAdapterListener(new AccountRecyclerAdapter.AccountRecyclerAdapterListener() {
                @Override
                public void onItemClick(AccountModel account) {
                    // The "all" row (or a null code) becomes an empty account code.
                    String accountCode = account.getAncodice() == null || account.getAncodice().equalsIgnoreCase(mContext.getString(R.string.all_code)) ? "" : account.getAncodice();
                    // An agent code that is null or all_code is sent as null, so the detail screen
                    // gets no agent code.
                    String code = (mCodAge) == null || mCodAge.equalsIgnoreCase(mContext.getString(R.string.all_code)) ? null : mCodAge;

                    switch (duedatesType) {
                        case 0: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "ALL", 0, -1, true, mDbase, code);
                            break;
                        case 1: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "SCA", 0, -1, true, mDbase, code);
                            break;
                        case 2: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "ASC", 0, -1, true, mDbase, code);
                    }
                }
            });
        }
    }

    /**
     * Keeps the presenter's list as the source for later searches; the "all" row is inserted into
     * that list itself, so it is also present when closing the search restores it.
     */
    @Override
    public void loadAccountsResponse(List<AccountModel> accounts) {
        originalAccountsList = accounts;
        if(originalAccountsList.size() > 1) {
            AccountModel temp = new AccountModel();
            temp.setAncodice(mContext.getString(R.string.all_code));
            temp.setAndescri(mContext.getString(R.string.all_due_dates_label));
            temp.setAnlocali("");
            originalAccountsList.add(0, temp);
        }

        AccountRecyclerAdapter adapter = new AccountRecyclerAdapter(mContext, originalAccountsList);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        manageEmptyList(adapter.getItemCount() <= 0);
        adapter.setOnAccountRecyclerAdapterListener(new AccountRecyclerAdapter.AccountRecyclerAdapterListener() {
            @Override
            public void onItemClick(AccountModel account) {
                // Click handling matches updateView's level-3 branch.
                String accountCode = account.getAncodice() == null || account.getAncodice().equalsIgnoreCase(mContext.getString(R.string.all_code)) ? "" : account.getAncodice();
                String code = (mCodAge) == null || mCodAge.equalsIgnoreCase(mContext.getString(R.string.all_code)) ? null : mCodAge;

                switch (duedatesType) {
                    case 0: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "ALL", 0, -1, true, mDbase, code);
                        break;
                    case 1: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "SCA", 0, -1, true, mDbase, code);
                        break;
                    case 2: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "ASC", 0, -1, true, mDbase, code);
                }
            }
        });
    }

    @Override
    public void loadAgentsResponse(List<GenericCodeDescriptionObject> agents) {
        originalAgentsList = agents;
        // The first-row check makes the insertion idempotent: a list that already starts with
        // all_code is left alone.
        if(originalAgentsList != null && originalAgentsList.size() > 1 && !originalAgentsList.get(0).getCode().equalsIgnoreCase(mContext.getString(R.string.all_code))) {
            GenericCodeDescriptionObject temp = new GenericCodeDescriptionObject();
            temp.setCode(mContext.getString(R.string.all_code));
            temp.setDescription(mContext.getString(R.string.all_label));
            originalAgentsList.add(0,temp);
        }

        // Reuses the existing adapter when there is one, so a reload after sync swaps the data
        // instead of building a new adapter.
        if(agentAdapter == null) agentAdapter = new GenericRecyclerAdapter(mContext, originalAgentsList, null);
        else agentAdapter.setDataSource(originalAgentsList);

        if(rv != null) {
            rv.setAdapter(agentAdapter);
            agentAdapter.notifyDataSetChanged();
            manageEmptyList(agentAdapter.getItemCount() <= 0);
            agentAdapter.setOnSelectedItemListener(new GenericRecyclerAdapter.OnSelectedItemListener() {
                @Override
                public void OnClick(int position) {
                    String title = mContext.getString(R.string.tipConScadFragment_scadenziario);
                    // agents is the same list that received the "all" row, so tapped positions
                    // line up with what the adapter shows.
                    if(agents == null) mCodAge = mContext.getString(R.string.all_code);
                    else if(!agents.isEmpty()) { mCodAge = agents.get(position).getCode(); title = agents.get(position).getDescription(); }

                    String activeSC = UtilityClass.getActiveModules(getActivity(), UtilityClass.getPreferenceSel(mContext, "_id")).get(UtilityClass.KEYMODFORNI);
                    if (activeSC != null && activeSC.equalsIgnoreCase("S"))
                        UtilityClass.callTipconScadFragment(mContext, mCodNot, title, "Scad.", mDbase, -1, 1, mCodAge, "");
                    else
                        UtilityClass.callTipconScadFragment(mContext, mCodNot, "Clienti","Scad.", mDbase, -1, 2, mCodAge, "C");
                }
            });
        }
    }

    @Override
    public void filterAgentsResponse(List<GenericCodeDescriptionObject> agents) {
        // Stored so onViewCreated can redisplay this result after a view rebuild.
        agentsList = agents;
        if(agentsList != null && agentsList.size() > 1 && !agentsList.get(0).getCode().equalsIgnoreCase(mContext.getString(R.string.all_code))) {
            GenericCodeDescriptionObject temp = new GenericCodeDescriptionObject();
            temp.setCode(mContext.getString(R.string.all_code));
            temp.setDescription(mContext.getString(R.string.all_label));
            agentsList.add(0,temp);
        }

        // A new adapter is built every time and replaces the one loadAgentsResponse may reuse.
        agentAdapter = new GenericRecyclerAdapter(mContext, agentsList, null);
        if(rv != null) {
            rv.setAdapter(agentAdapter);
            agentAdapter.notifyDataSetChanged();
            manageEmptyList(agentAdapter.getItemCount() <= 0);
            agentAdapter.setOnSelectedItemListener(new GenericRecyclerAdapter.OnSelectedItemListener() {
                @Override
                public void OnClick(int position) {
                    String title = mContext.getString(R.string.tipConScadFragment_scadenziario);
                    if(agents == null) mCodAge = mContext.getString(R.string.all_code);
                    else if(!agents.isEmpty()) { mCodAge = agents.get(position).getCode(); title = agents.get(position).getDescription(); }

                    String activeSC = UtilityClass.getActiveModules(getActivity(), UtilityClass.getPreferenceSel(mContext, "_id")).get(UtilityClass.KEYMODFORNI);
                    if (activeSC != null && activeSC.equalsIgnoreCase("S"))
                        UtilityClass.callTipconScadFragment(mContext, mCodNot, title, "Scad.", mDbase, -1, 1, mCodAge, "");
                    else
                        UtilityClass.callTipconScadFragment(mContext, mCodNot, "Clienti","Scad.", mDbase, -1, 2, mCodAge, "C");
                }
            });
        }
    }

    @Override
    public void filterAccountsResponse(List<AccountModel> accounts) {
        // Also stored for redisplay after a view rebuild; onViewCreated only calls this when the
        // list is non-null.
        accountsList = accounts;
        // For example, restoring originalAccountsList as [all, A, B] inserts nothing, while a
        // filter result [A, B] becomes [all, A, B]; a result of one row gets no "all" row.
        if(accountsList.size() > 1 && !accountsList.get(0).getAncodice().equalsIgnoreCase(mContext.getString(R.string.all_code))) {
            AccountModel temp = new AccountModel();
            temp.setAncodice(mContext.getString(R.string.all_code));
            temp.setAndescri(mContext.getString(R.string.all_due_dates_label));
            temp.setAnlocali("");
            accountsList.add(0, temp);
        }

        AccountRecyclerAdapter adapter = new AccountRecyclerAdapter(mContext, accountsList);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        manageEmptyList(adapter.getItemCount() <= 0);
        // Click handling is the same as in loadAccountsResponse, with the tapped AccountModel
        // passed in directly.
        adapter.setOnAccountRecyclerAdapterListener(new AccountRecyclerAdapter.AccountRecyclerAdapterListener() {
            @Override
            public void onItemClick(AccountModel account) {
                String accountCode = account.getAncodice() == null || account.getAncodice().equalsIgnoreCase(mContext.getString(R.string.all_code)) ? "" : account.getAncodice();
                String code = (mCodAge) == null || mCodAge.equalsIgnoreCase(mContext.getString(R.string.all_code)) ? null : mCodAge;

                switch (duedatesType) {
                    case 0: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "ALL", 0, -1, true, mDbase, code);
                        break;
                    case 1: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "SCA", 0, -1, true, mDbase, code);
                        break;
                    case 2: UtilityClass.callPartiteDetFragment360(mContext, accountCode, mTipCon, account.getAndescri(), "ASC", 0, -1, true, mDbase, code);
                }
            }
        });
    }
}
