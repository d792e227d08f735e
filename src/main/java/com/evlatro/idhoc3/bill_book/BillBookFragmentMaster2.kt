/*
 * Shows a bill-book list that drills down through four levels: agents, account type, due-date type
 * and accounts. Each level is a new instance of this fragment pushed onto the back stack, with the
 * choices made so far carried in its arguments. onCreate reads those arguments and builds the
 * presenter; onViewCreated then configures the views for the level, wires the listeners and calls
 * loadData. The two fixed levels fill the list directly, while the agent and account levels ask
 * the presenter, which answers through the load and filter response methods; these cache the lists
 * and rebuild the adapter.
 */
package com.evlatro.idhoc3.bill_book

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.slider.RangeSlider
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.adapter.AccountRecyclerAdapter
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2
import com.evlatro.idhoc3.databinding.BillBookMasterLayoutBinding
import com.evlatro.idhoc3.databinding.GenericSearchSectionAndSliderLayoutBinding
import com.evlatro.idhoc3.enums.DueDatesType
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject
import com.evlatro.idhoc3.sync2.SyncManager2
import java.util.Locale

/**
 * Acts as the View side of BillBookContract2. Presenter requests go out from loadData and the
 * listeners, and results come back through the four response overrides.
 */
class BillBookFragmentMaster2 : Fragment(), BillBookContract2.View {

    private var _binding: BillBookMasterLayoutBinding? = null
    private val binding get() = _binding!!
    private var _bindingSearch: GenericSearchSectionAndSliderLayoutBinding? = null
    private val bindingSearch get() = _bindingSearch!!

    /**
     * Created in onCreate and cleared in onDestroy; every call goes through ?. so requests made
     * after destruction are skipped.
     */
    private var presenter: BillBookContract2.Presenter? = null

    private var codnot: String? = null
    private var agentCode: String? = null
    private var accountType: String? = null
    private var level: Level = Level.ACCOUNTS_TYPE_LEVEL
    private var dueDatesType: DueDatesType = DueDatesType.TOTAL_DUE_DATES
    /**
     * allAgentsList and allAccountsList keep the unfiltered data for the search close listener and
     * for new filter requests; the filtered lists are what the adapter shows.
     */
    private var allAgentsList: MutableList<GenericCodeDescriptionObject>? = null
    private var filteredAgentsList: MutableList<GenericCodeDescriptionObject>? = null
    private var allAccountsList: MutableList<AccountModel>? = null
    private var filteredAccountsList: MutableList<AccountModel>? = null
    /**
     * Tells the next account response whether to recompute minSliderValue and maxSliderValue and
     * reset the slider. It is set by loads, submits and close, cleared by slider drags, and
     * consumed in manageAccountDataSource.
     */
    private var needToRefreshRange = false
    private var currentSearchQuery: String? = null
    /**
     * Bounds of the total-due range. They are passed to filterAccountsRequest on submit and become
     * the slider's valueFrom and valueTo in refreshSliderRange.
     */
    private var minSliderValue = 0.0
    private var maxSliderValue = 1.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        codnot = arguments?.getString(COD_NOT_KEY)
        agentCode = arguments?.getString(AGENT_CODE_KEY)
        accountType = arguments?.getString(ACCOUNT_TYPE_KEY)
        // With a non-null arguments bundle, a missing level key reads as 0 (AGENTS_LEVEL). Only
        // null arguments reach getLevelFromCode(null) and its ACCOUNTS_TYPE_LEVEL fallback.
        level = Level.getLevelFromCode(arguments?.getInt(LEVEL_CODE_KEY))
        dueDatesType = DueDatesType.getDueDatesFromCode(arguments?.getInt(DUE_DATES_TYPE_CODE_KEY) ?: 0)

        val idProfilo = UtilityClass.getIDProfilo(requireContext()!!)
        presenter = BillBookPresenter2(this, idProfilo)
        // The presenter gets the same shared database helper that newInstance stored in this
        // class's companion.
        BillBookPresenter2.dBase = dBase
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BillBookMasterLayoutBinding.inflate(inflater, container, false)
        _bindingSearch = binding.searchContainer
        // Returning CONSUMED stops the insets from reaching child views, because the root margins
        // already keep the content clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Applica margini per evitare conflitto con StatusBar e NavBar
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = systemBars.top
            params.bottomMargin = systemBars.bottom
            v.layoutParams = params

            WindowInsetsCompat.CONSUMED
        }
        return binding.root
    }

    /**
     * configViews must run before addListeners and loadData, since both use the bindings and the
     * layout manager set up there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configViews()
        addListeners()
        loadData()
    }

    private fun configViews() {
        val rootView = binding.root

        // Setting Titolo
        val title = when(level){
            Level.AGENTS_LEVEL -> Level.getLevelDescription(Level.AGENTS_LEVEL, requireContext())
            Level.ACCOUNTS_TYPE_LEVEL -> Level.getLevelDescription(Level.ACCOUNTS_TYPE_LEVEL, requireContext())
            Level.DUE_DATES_TYPE_LEVEL -> Level.getLevelDescription(Level.DUE_DATES_TYPE_LEVEL, requireContext())
            Level.ACCOUNTS_LEVEL -> Level.getLevelDescription(Level.ACCOUNTS_LEVEL, requireContext())
        }
        // The title always names the current level.
        UtilityClass.setTextGeneric(rootView, R.id.txTitleTopBar, "T", title)

        // Settaggio Back Button Label
        val backBtnLabel = when(level){
            Level.AGENTS_LEVEL -> "HOME"
            Level.ACCOUNTS_TYPE_LEVEL -> if (UtilityClass.isCloudVersionGreaterThanOrEqualsTo(300.0, requireContext())) Level.getLevelDescription(Level.AGENTS_LEVEL, requireContext()) else "HOME"
            Level.DUE_DATES_TYPE_LEVEL -> Level.getLevelDescription(Level.ACCOUNTS_TYPE_LEVEL, requireContext())
            Level.ACCOUNTS_LEVEL -> Level.getLevelDescription(Level.DUE_DATES_TYPE_LEVEL, requireContext())
        }
        UtilityClass.setTextGeneric(rootView, R.id.BackBtn, "B", backBtnLabel)

        // Visibilità Search
        bindingSearch.searchView.visibility = if((level == Level.AGENTS_LEVEL) || (level == Level.ACCOUNTS_LEVEL)) View.VISIBLE else View.GONE
        // On a first visit allAccountsList is still null, so the slider stays hidden until
        // refreshSliderRange decides after the first account response.
        bindingSearch.gpSliderGroup.visibility = if((level == Level.ACCOUNTS_LEVEL) && !allAccountsList.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Settaggio RecyclerView
        binding.rvAccount.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
        binding.rvAccount.layoutManager = LinearLayoutManager(requireContext())

        // Visibilità bottone Aggiorna
        binding.btn1.visibility = if ((level == Level.AGENTS_LEVEL) || (level == Level.ACCOUNTS_LEVEL)) View.VISIBLE else View.GONE
    }

    private fun addListeners(){
        UtilityClass.gesHomeButton(binding.root, requireActivity(), dBase)
        UtilityClass.gesBackButton(binding.root, requireActivity(), true)

        bindingSearch.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting a query filters through the presenter. At ACCOUNTS_LEVEL it passes
                // the stored bounds rather than the thumb positions and flags a range refresh, so
                // the slider is rebuilt around the filtered result.
                when (level) {
                    Level.AGENTS_LEVEL -> {
                        if ((query != null) && !allAgentsList.isNullOrEmpty()) {
                            presenter?.filterAgentsRequest(query, allAgentsList!!)
                        }
                    }

                    Level.ACCOUNTS_LEVEL -> {
                        if ((query != null) && !allAccountsList.isNullOrEmpty()) {
                            needToRefreshRange = true
                            presenter?.filterAccountsRequest(query, allAccountsList!!, minSliderValue, maxSliderValue, activity?.getString(R.string.all_code))
                        }
                    }

                    else -> {}
                }
                return true
            }

            // Only stores the text for the slider listener to reuse; returning false leaves
            // SearchView's own handling in place, and no filtering happens until submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                currentSearchQuery = newText
                return false
            }
        })

        // Restores the full list. At ACCOUNTS_LEVEL it also recomputes the bounds. Returning true
        // tells SearchView the close was handled, which overrides its default behavior. A list
        // that is not loaded yet is passed as null and shows the empty label.
        bindingSearch.searchView.setOnCloseListener {
            when(level){
                Level.AGENTS_LEVEL -> {
                    filterAgentsResponse(allAgentsList)
                    true
                }

                Level.ACCOUNTS_LEVEL -> {
                    needToRefreshRange = true
                    filterAccountsResponse(allAccountsList)
                    true
                }

                else -> false
            }
        }

        bindingSearch.rangeSlider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener{
            override fun onStartTrackingTouch(slider: RangeSlider) {
                // Nothing has to do
            }

            // A drag filters by the thumb values together with the last typed text, even if that
            // text was never submitted. Clearing needToRefreshRange keeps the response from
            // resetting the thumbs the user just placed.
            override fun onStopTrackingTouch(slider: RangeSlider) {
                if (!allAccountsList.isNullOrEmpty()) {
                    needToRefreshRange = false
                    presenter?.filterAccountsRequest(currentSearchQuery ?: "", allAccountsList!!, slider.values[0].toDouble(), slider.values[1].toDouble(), activity?.getString(R.string.all_code))
                }
            }

        })

        // Opens a two-button sync popup anchored at the button's screen position. The anchor
        // height is extended by the navigation bar height.
        binding.btn1.setOnClickListener { v ->
            val location = Point()
            val loc = IntArray(2)
            v.getLocationOnScreen(loc)
            location.x = loc[0]
            location.y = loc[1]

            val popUp: PopupWindow = UtilityClass.createPopupDialog(
                requireContext(), arrayOf(
                    activity?.getString(R.string.txDialoSincBtnundo),
                    activity?.getString(R.string.txDialoSincBtnall)
                ),
                activity?.getString(R.string.txDialogSincTitle), binding.root, null, null, loc, intArrayOf(v.width, v.height + UtilityClass.altezzaNavBar), UtilityClass.PopupDirection.BottomLeft
            )

            val popupView: View = popUp.contentView

            val btn1: Button? = popupView.findViewById(R.id.BtnDialog1)
            // The first button only closes the popup.
            btn1?.setOnClickListener { popUp.dismiss() }

            val btn2: Button? = popupView.findViewById(R.id.BtnDialog2)
            // The second button syncs bill books and then reloads this level. The isAdded and
            // _binding checks skip the reload if the view is gone by the time the callback fires.
            btn2?.setOnClickListener {
                popUp.dismiss()
                SyncManager2.dBase = dBase
                val sManager = SyncManager2(requireContext(), true)
                sManager.doubleBillBook = true
                sManager.callBack = object : SyncManager2.SyncManager2CallBack {
                    override fun onSyncCompleted() {
                        if (isAdded && _binding != null) {
                            // Clearing the cached agent list makes loadData ask the presenter
                            // again instead of redisplaying the old rows.
                            filteredAgentsList = null
                            loadData()
                        }
                    }
                }
                sManager.startSingleSync(SyncManager2.SingleSync.BILL_BOOKS)
            }
        }
    }

    /**
     * Hides the slider when there is no range to choose from, that is, when min equals max or
     * there are no accounts. Otherwise it sets the bounds and moves both thumbs to the ends, e.g.
     * min 10 and max 250 give valueFrom 10, valueTo 250 and values [10, 250].
     */
    private fun refreshSliderRange(){
        val refreshView = (minSliderValue != maxSliderValue) && !allAccountsList.isNullOrEmpty()
        bindingSearch.gpSliderGroup.visibility = if (refreshView) View.VISIBLE else View.GONE

        if (refreshView){
            bindingSearch.rangeSlider.valueFrom = minSliderValue.toFloat()
            // Keeps valueTo above valueFrom: if max were below min, e.g. min 5 and max 3, the
            // range becomes 5 to 6.
            bindingSearch.rangeSlider.valueTo = if(maxSliderValue <= minSliderValue) (minSliderValue+1).toFloat() else maxSliderValue.toFloat()
            bindingSearch.rangeSlider.values = listOf(bindingSearch.rangeSlider.valueFrom, bindingSearch.rangeSlider.valueTo)
        }
    }

    /**
     * Fills the list for the current level; only the agent and account levels go through the
     * presenter.
     */
    private fun loadData(){
        when(level){
            Level.AGENTS_LEVEL -> {
                // An agent list cached from an earlier pass is shown again without asking the
                // presenter; the sync callback clears it to force a reload.
                if (filteredAgentsList.isNullOrEmpty()) {
                    presenter?.loadAgentsRequest()
                } else {
                    filterAgentsResponse(filteredAgentsList)
                }
            }

            // Fixed two-row level whose codes C and F become ACCOUNT_TYPE_KEY for the due-date
            // level.
            Level.ACCOUNTS_TYPE_LEVEL -> {
                val source = arrayListOf(
                    GenericCodeDescriptionObject("C", activity?.getString(R.string.customer_label)?.uppercase(Locale.getDefault())),
                    GenericCodeDescriptionObject("F", activity?.getString(R.string.supplier_label)?.uppercase(Locale.getDefault()))
                )
                val adapter = GenericRecyclerAdapter2(source, requireContext())
                adapter.hideCode = true
                adapter.hideDetailInfo = true
                adapter.hideIcon = true
                adapter.listener = object : GenericRecyclerAdapter2.GenericRecyclerAdapter2Listener{
                    override fun onItemClick(
                        item: GenericRecyclerAdapter2.Genericable2?,
                        position: Int
                    ) {
                        // Pushes the due-date level with the agent carried over and the clicked
                        // row's code as the account type.
                        callBillBookFragmentMaster(requireContext(), dBase, bundleOf(AGENT_CODE_KEY to agentCode, LEVEL_CODE_KEY to Level.DUE_DATES_TYPE_LEVEL.code, ACCOUNT_TYPE_KEY to item?.code))
                    }

                }

                binding.rvAccount.adapter = adapter
            }

            // Fixed three-row level whose row codes are DueDatesType values; the click converts
            // the value back to the enum's int code for the bundle.
            Level.DUE_DATES_TYPE_LEVEL -> {
                val source = arrayListOf(
                    GenericCodeDescriptionObject(DueDatesType.TOTAL_DUE_DATES.value, DueDatesType.getDueDatesTypeDescription(requireContext(), DueDatesType.TOTAL_DUE_DATES)),
                    GenericCodeDescriptionObject(DueDatesType.EXPIRED.value, DueDatesType.getDueDatesTypeDescription(requireContext(), DueDatesType.EXPIRED)),
                    GenericCodeDescriptionObject(DueDatesType.ON_EXPIRE.value, DueDatesType.getDueDatesTypeDescription(requireContext(), DueDatesType.ON_EXPIRE))
                )
                val adapter = GenericRecyclerAdapter2(source, requireContext())
                adapter.hideCode = true
                adapter.hideDetailInfo = true
                adapter.hideIcon = true
                adapter.listener = object : GenericRecyclerAdapter2.GenericRecyclerAdapter2Listener{
                    override fun onItemClick(
                        item: GenericRecyclerAdapter2.Genericable2?,
                        position: Int
                    ) {
                        // A row with no code falls back to the total due-dates type.
                        val dueDatesType = item?.code ?: DueDatesType.TOTAL_DUE_DATES.value
                        callBillBookFragmentMaster(requireContext(), dBase, bundleOf(AGENT_CODE_KEY to agentCode, LEVEL_CODE_KEY to Level.ACCOUNTS_LEVEL.code, ACCOUNT_TYPE_KEY to accountType, DUE_DATES_TYPE_CODE_KEY to DueDatesType.getDueDatesFromValue(dueDatesType).code))
                    }

                }

                binding.rvAccount.adapter = adapter
            }

            Level.ACCOUNTS_LEVEL -> {
                // Flagged so that the first account response sets the slider bounds. accountType
                // defaults to C when the arguments carry none.
                needToRefreshRange = true
                presenter?.loadAccountsRequest(accountType ?: "C", UtilityClass.initDatDoc(requireContext()!!), agentCode, dueDatesType, UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(requireContext()!!, UtilityClass.KEYMODVERSIONE)))
            }
        }
    }

    /**
     * Swaps the list and the empty-state label so only one of them is visible.
     */
    private fun manageEmptyList(isEmpty: Boolean){
        binding.rvAccount.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyListLabel.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Nulling the bindings here is what the sync callback's _binding check sees. The presenter is
     * told to stop before it is dropped.
     */
    override fun onDestroy() {
        _binding = null
        _bindingSearch = null
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    /**
     * Puts an "all" row at index 0 when there are at least two agents and the list does not
     * already start with it. For example, [A1, A2] becomes [ALL, A1, A2], while [A1] stays as it
     * is. The list is changed in place and stored as both the full and the filtered list.
     */
    override fun loadAgentsResponse(agents: MutableList<GenericCodeDescriptionObject>?) {
        val agentsCount = agents?.count() ?: 0
        if ((agentsCount > 1) && (agents != null) && (agents[0].code?.equals(activity?.getString(R.string.all_code), true) == false))
            agents.add(0, GenericCodeDescriptionObject(activity?.getString(R.string.all_code), activity?.getString(R.string.all_label)))
        allAgentsList = agents
        filteredAgentsList = agents
        manageAgentDataSource()
    }

    /**
     * Same "all" row rule as loadAgentsResponse, but only the filtered list is replaced. The
     * index-0 check is what stops a second row when the close listener passes back allAgentsList,
     * which already starts with it.
     */
    override fun filterAgentsResponse(agents: MutableList<GenericCodeDescriptionObject>?) {
        val agentsCount = agents?.count() ?: 0
        if ((agentsCount > 1) && (agents != null) && (agents[0].code?.equals(activity?.getString(R.string.all_code), true) == false))
            agents.add(0, GenericCodeDescriptionObject(activity?.getString(R.string.all_code), activity?.getString(R.string.all_label)))
        filteredAgentsList = agents
        manageAgentDataSource()
    }

    private fun manageAgentDataSource(){
        val adapter = GenericRecyclerAdapter2(filteredAgentsList, requireContext())
        adapter.hideCode = true
        adapter.hideDetailInfo = true
        adapter.hideIcon = true
        adapter.listener = object : GenericRecyclerAdapter2.GenericRecyclerAdapter2Listener{
            override fun onItemClick(
                item: GenericRecyclerAdapter2.Genericable2?,
                position: Int
            ) {
                // The ALL row's code is passed on as the agent code too; the account-level click
                // later turns it into a null agent.
                val bundle = bundleOf(AGENT_CODE_KEY to item?.code)
                val moduleList = UtilityClass.getActiveModules(requireContext(), UtilityClass.getIDProfilo(requireContext()))
                // When the KEYMODFORNI module is active (S), the account-type level is shown next.
                // Otherwise the type is fixed to C and the due-date level is opened directly.
                if (moduleList?.get(UtilityClass.KEYMODFORNI)?.equals("S", true) == true){
                    bundle.putInt(LEVEL_CODE_KEY, Level.ACCOUNTS_TYPE_LEVEL.code)
                } else {
                    bundle.putString(ACCOUNT_TYPE_KEY, "C")
                    bundle.putInt(LEVEL_CODE_KEY, Level.DUE_DATES_TYPE_LEVEL.code)
                }
                callBillBookFragmentMaster(requireContext(), dBase, bundle)
            }
        }

        binding.rvAccount.adapter = adapter
        manageEmptyList((filteredAgentsList?.size ?: 0) <= 0)
    }

    /**
     * Recomputes the slider bounds only when flagged, then adds the "all" row and stores the
     * result as both the full and the filtered list.
     */
    override fun loadAccountsResponse(accounts: MutableList<AccountModel>?) {
        val allCode = activity?.getString(R.string.all_code)

        // Stabilisco il minimo valore del Totalduedates
        if (needToRefreshRange && !accounts.isNullOrEmpty()) {
            // The minimum skips a leading "all" row, while the maximum covers every row. For
            // example, rows [ALL, X, Y] with totals 900, 100 and 800 give min 100 and max 900. A
            // single-row list is never treated as starting with "all".
            val alCode = if (accounts.count() > 1) accounts[0].getAncodice() else null
            minSliderValue = if ((alCode != null) && alCode.equals(allCode, true)){
                accounts
                    .filter { it.getAncodice().equals(allCode, true).not() }
                    .minOf { UtilityClass.fromStringToDouble(it.getTotalduedates()) }
            }
            else{
                accounts.minOf { UtilityClass.fromStringToDouble(it.getTotalduedates()) }
            }
            maxSliderValue = accounts.maxOf { UtilityClass.fromStringToDouble(it.getTotalduedates()) }
        }

        // Aggiungo il totale in prima posizione se assente
        if ((accounts != null) && (accounts.count() > 1) && (accounts[0].getAncodice()?.equals(allCode, true) == false)) {
            accounts.add(
                0,
                AccountModel().apply {
                    setAncodice(allCode)
                    setAndescri(activity?.getString(R.string.all_due_dates_label))
                    setAnlocali("")
                })
        }
        allAccountsList = accounts
        filteredAccountsList = accounts
        manageAccountDataSource()
    }

    /**
     * Same bounds and "all" row handling as loadAccountsResponse, but allAccountsList is left
     * untouched, so later filters and the close listener still start from the full data.
     */
    override fun filterAccountsResponse(accounts: MutableList<AccountModel>?) {
        val allCode = activity?.getString(R.string.all_code)

        // Stabilisco il minimo valore del Totalduedates
        if (needToRefreshRange && !accounts.isNullOrEmpty()) {
            val alCode = if (accounts.count() > 1) accounts[0].getAncodice() else null
            minSliderValue = if ((alCode != null) && alCode.equals(allCode, true)){
                accounts
                    .filter { it.getAncodice().equals(allCode, true).not() }
                    .minOf { UtilityClass.fromStringToDouble(it.getTotalduedates()) }
            }
            else{
                accounts.minOf { UtilityClass.fromStringToDouble(it.getTotalduedates()) }
            }
            maxSliderValue = accounts.maxOf { UtilityClass.fromStringToDouble(it.getTotalduedates()) }
        }

        // Aggiungo il totale in prima posizione se assente
        if ((accounts != null) && (accounts.count() > 1) && (accounts[0].getAncodice()?.equals(allCode, true) == false)) {
            accounts.add(
                0,
                AccountModel().apply {
                    setAncodice(allCode)
                    setAndescri(activity?.getString(R.string.all_due_dates_label))
                    setAnlocali("")
                })
        }
        filteredAccountsList = accounts
        manageAccountDataSource()
    }

    /**
     * The flag is cleared before the refresh, so each flagged response resets the slider exactly
     * once. Unflagged responses, from slider drags, keep the thumbs where they are.
     */
    private fun manageAccountDataSource(){
        // Aggiornamento dello slider se necessario
        if (needToRefreshRange) {
            needToRefreshRange = false
            refreshSliderRange()
        }

        binding.rvAccount.adapter = AccountRecyclerAdapter(requireContext(), filteredAccountsList).apply {
            setOnAccountRecyclerAdapterListener(object : AccountRecyclerAdapter.AccountRecyclerAdapterListener{
                override fun onItemClick(account: AccountModel) {
                    // The "all" row, or a row with no code, opens the detail with an empty account
                    // code.
                    val codcon: String? = if ((account.getAncodice() != null) && account.getAncodice().equals(activity?.getString(R.string.all_code), true).not()) account.getAncodice() else ""
                    // An agent code equal to the "all" code is passed on as null.
                    val codage: String? = if (agentCode.equals(activity?.getString(R.string.all_code), true).not()) agentCode else null
                    // Maps the enum to the three-letter type codes that callPartiteDetFragment360
                    // receives.
                    val dueDatesTypeCode = when(dueDatesType){
                        DueDatesType.TOTAL_DUE_DATES -> "ALL"
                        DueDatesType.EXPIRED -> "SCA"
                        DueDatesType.ON_EXPIRE -> "ASC"
                    }
                    UtilityClass.callPartiteDetFragment360(
                        requireContext(),
                        codcon,
                        accountType,
                        account.getAndescri(),
                        dueDatesTypeCode,
                        0,
                        -1,
                        true,
                        dBase,
                        codage
                    )
                }
            })
        }
        manageEmptyList((filteredAccountsList?.size ?: 0) <= 0)
    }

    /**
     * code is the int stored under LEVEL_CODE_KEY in the arguments.
     */
    enum class Level(val code: Int) {
        AGENTS_LEVEL(0), ACCOUNTS_TYPE_LEVEL(1), DUE_DATES_TYPE_LEVEL(2), ACCOUNTS_LEVEL(3);

        companion object {
            /**
             * Any code outside 0..3, including null, falls back to ACCOUNTS_TYPE_LEVEL.
             */
            fun getLevelFromCode(code: Int?): Level {
                return when(code){
                    0 -> AGENTS_LEVEL
                    1 -> ACCOUNTS_TYPE_LEVEL
                    2 -> DUE_DATES_TYPE_LEVEL
                    3 -> ACCOUNTS_LEVEL
                    else -> ACCOUNTS_TYPE_LEVEL
                }
            }

            /**
             * Gives the upper-cased label used for the top-bar title and the back-button text.
             */
            fun getLevelDescription(level: Level, context: Context): String {
                return when(level){
                    AGENTS_LEVEL -> context.getString(R.string.agents_label).uppercase(Locale.getDefault())
                    ACCOUNTS_TYPE_LEVEL -> context.getString(R.string.account_type_label).uppercase(Locale.getDefault())
                    DUE_DATES_TYPE_LEVEL -> context.getString(R.string.due_dates_type_label).uppercase(Locale.getDefault())
                    ACCOUNTS_LEVEL -> context.getString(R.string.due_dates_label).uppercase(Locale.getDefault())
                }
            }
        }
    }

    companion object {
        const val TAG = "bill_book_fragment_master"
        const val LEVEL_CODE_KEY = "level_key"
        const val DUE_DATES_TYPE_CODE_KEY = "due_dates_type_key"
        const val COD_NOT_KEY = "cod_not_key"
        const val AGENT_CODE_KEY = "agent_code_key"
        const val ACCOUNT_TYPE_KEY = "account_type_key"

        /**
         * Shared by every instance of this fragment and by BillBookPresenter2. newInstance
         * overwrites it on each push.
         */
        var dBase: DatabaseHelper? = null

        /**
         * Copies only the five known keys from the given bundle; any other extras are dropped. A
         * null bundle stores nulls, which then read as 0 for the two int keys.
         */
        fun newInstance(databaseHelper: DatabaseHelper?, bundle: Bundle?): BillBookFragmentMaster2 =
            BillBookFragmentMaster2().apply {
                dBase = databaseHelper
                arguments = bundleOf(
                    COD_NOT_KEY to bundle?.getString(COD_NOT_KEY),
                    AGENT_CODE_KEY to bundle?.getString(AGENT_CODE_KEY),
                    ACCOUNT_TYPE_KEY to bundle?.getString(ACCOUNT_TYPE_KEY),
                    LEVEL_CODE_KEY to bundle?.getInt(LEVEL_CODE_KEY),
                    DUE_DATES_TYPE_CODE_KEY to bundle?.getInt(DUE_DATES_TYPE_CODE_KEY))
            }

        /**
         * Does nothing unless the context is a main_activity. Otherwise it replaces the content of
         * navi_frag with a new level and adds the change to the back stack, so Back returns to the
         * previous level with the reverse slide.
         */
        fun callBillBookFragmentMaster(context: Context, dBase: DatabaseHelper?, bundle: Bundle?){
            (context as? main_activity)?.supportFragmentManager?.beginTransaction()
                ?.apply {
                    setCustomAnimations(
                        R.anim.slide_in_from_right, // enter
                        R.anim.slide_out_to_left, // exit
                        R.anim.slide_in_from_left,  // popEnter
                        R.anim.slide_out_to_right // popExit
                    )
                    replace(
                        R.id.navi_frag,
                        newInstance(dBase, bundle),
                        TAG
                    )
                    addToBackStack(null)
                    commit()
                }
        }
    }
}
