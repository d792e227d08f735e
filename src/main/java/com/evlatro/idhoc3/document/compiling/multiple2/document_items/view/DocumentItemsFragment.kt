/*
 * Shows a searchable, paged list of items that can be picked for a document, normally hosted
 * inside a FragmentVisualizer dialog. Each search, toggle, sort or warehouse change is sent to the
 * presenter through loadDocumentItemsRequest. The presenter answers through
 * loadDocumentItemsResponse, which either replaces the list or appends a page, depending on the
 * resultIsFiltered and offset state. Selected items live in the parent visualizer's mapResult and
 * are mirrored into the adapter. Confirming the dialog sends them to loadRowsRequest, and
 * loadRowsResponse hands the built rows to the NewDocFragment found by tag. The caller must set
 * documentHead, orderedList, the filters and dBase before onCreate runs, as
 * callDocumentItemsWrapped does.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.NewDocFragment
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.databinding.DocumentItemsLayoutBinding
import com.evlatro.idhoc3.databinding.GenericSearchbarWithFilterButtonsLayoutBinding
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.DocumentItemsAdapter
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.DocumentItemsContract
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.presenter.DocumentItemsPresenter
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.GiftType
import com.evlatro.idhoc3.enums.OpenType
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.ImageHelper
import com.evlatro.idhoc3.miscellanea.PDFReportManager
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * View side of DocumentItemsContract, owning the adapter and the paging and filter state. Every
 * request it sends carries the complete current set of filters, sort order and warehouse filter,
 * so each load reflects all choices made so far rather than only the latest one.
 */
class DocumentItemsFragment : Fragment(), DocumentItemsContract.View {

    /**
     * Backing field for the view binding; the non-null getter below throws if used before
     * onCreateView or after onDestroy, which is why delayed callbacks read _binding directly.
     */
    private var _binding: DocumentItemsLayoutBinding? = null
    private val binding get() = _binding!!
    /**
     * Points at the header sub-binding taken from binding.header, so it follows the same lifetime
     * as _binding.
     */
    private var _headerBinding: GenericSearchbarWithFilterButtonsLayoutBinding? = null
    private val headerBinding get() = _headerBinding!!
    /**
     * Created in onCreate and nulled in onDestroy, so every call goes through a safe call and is
     * silently skipped once the fragment is destroyed.
     */
    var presenter: DocumentItemsContract.Presenter? = null
    /**
     * Set to true when a page request is sent from the scroll listener and reset in
     * loadDocumentItemsResponse; it stops further page requests while one is pending.
     */
    private var isLoading: Boolean = false
    private var rowAdapter: DocumentItemsAdapter? = null
    /**
     * Read from the fragment arguments; a value equal to "E", ignoring case, makes gifts editable
     * when rows are built.
     */
    private var idattoma : String? = null
    /**
     * When true, the next response replaces the whole list instead of being appended; it is
     * cleared after every response.
     */
    private var resultIsFiltered = false
    /**
     * -1 marks a fresh load that replaces the list and uses the full-screen progress bar;
     * otherwise it holds the item count at which the last page was requested.
     */
    private var offset = -1
    /**
     * Passed unchanged into every item request; set only through updateFilters.
     */
    private var filterValues : Array<String>? = null
    private var filterKeys : Array<String>? = null
    /**
     * Search text applied to the code; it becomes an empty string when its toggle is off and stays
     * null until the first search or toggle click.
     */
    private var codeByFilter: String? = null
    /**
     * Same as codeByFilter, but applied to the description and driven by the second toggle.
     */
    private var codeByDescription: String? = null
    var headerTitle: String? = null
    /**
     * Overwritten from saved preferences in onCreate, so these defaults hold only until then.
     */
    private var wareHouseFilter: DocumentItemModel.WareHouseFilter = DocumentItemModel.WareHouseFilter.NO_FILTER
    private var orderBy: DocumentItemModel.OrderType = DocumentItemModel.OrderType.CODE_UP
    /**
     * Kept in memory only, unlike the sort order and warehouse filter, so it resets to CONTAINS
     * for each new fragment.
     */
    private var searchAs: SearchFilterType = SearchFilterType.CONTAINS
    /**
     * Public and assigned by callDocumentItemsWrapped before the fragment is attached; onCreate
     * reads its gift type and the load requests read its cloudProperties.
     */
    var documentHead: DocumentHeaderModel? = null
    var orderedList: ArrayList<Record>? = null
    var itemsSelected: HashMap<String, DocumentItemModel>? = null

    companion object {
        const val TAG = "document_items_fragment"
        /**
         * Static, so it is shared by every instance, and the last call to callDocumentItemsWrapped
         * decides which helper all of them use.
         */
        var dBase : DatabaseHelper? = null

        /**
         * Stores idattoma in the arguments bundle so that onCreate can read it back.
         */
        fun newInstance(idattoma: String?) = DocumentItemsFragment().apply {
            arguments = bundleOf(
                    "idattoma" to idattoma
            )
        }

        /**
         * Configures a new fragment and shows it. With a parent visualizer it is swapped in as
         * that dialog's content; otherwise a new FragmentVisualizer dialog is created to host it.
         * The fields are set directly on the instance, so they are in place before onCreate runs.
         */
        fun callDocumentItemsWrapped(idattoma: String?, head: DocumentHeaderModel?,
                                     orderedList: ArrayList<Record>?, helper: DatabaseHelper?, filterKeys: Array<String>?, filterValues: Array<String>?, title: String? = null, parentFragment: FragmentVisualizer?, context: Context) {
            val documentItemsFragment = newInstance(idattoma)
            documentItemsFragment.documentHead = head
            documentItemsFragment.orderedList = orderedList
            this.dBase = helper
            documentItemsFragment.updateFilters(filterKeys, filterValues)
            documentItemsFragment.headerTitle = title
            if (parentFragment != null) {
                parentFragment.replaceFragment(documentItemsFragment, DocumentItemsFragment.TAG)
            } else {
                // A dialog with a single OK button; the child fragment is set after show() so the
                // dialog already exists when the child is attached.
                val fragmentVisualizer = FragmentVisualizer.newInstance(0,0,"", DocumentItemsFragment.TAG, arrayOf("OK"), null)
                fragmentVisualizer.show((context as main_activity).supportFragmentManager.beginTransaction(), "FragmentVisualizer")
                fragmentVisualizer.setChildFragment(documentItemsFragment)
                val profile = UtilityClass.getProfilePreferences(context)
                // A profile value of "S" for search_fullscren, compared ignoring case, gives a
                // full-screen dialog; a missing profile or any other value gives 90 percent in
                // each dimension.
                if (profile != null && profile["search_fullscren"] != null && profile["search_fullscren"]?.equals("S",true) == true){
                    fragmentVisualizer.setDialogPercentageDimensions(100.0, 100.0)
                }else{
                    fragmentVisualizer.setDialogPercentageDimensions(90.0, 90.0)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idattoma = it.getString("idattoma")
        }
        // The adapter is created here rather than in onCreateView, so its rows survive view
        // recreation. GOODS_DISCOUNT is used when documentHead or its giftType2 is null.
        rowAdapter = DocumentItemsAdapter(
                rowList = mutableListOf(),
                context = requireActivity(),
                idattoma = idattoma,
                gifType = this.documentHead?.giftType2 ?: GiftType.GOODS_DISCOUNT
            )
        // The adapter's selection comes from the host visualizer's mapResult; it stays null when
        // the parent is not a FragmentVisualizer.
        rowAdapter?.itemSelected = (parentFragment as? FragmentVisualizer)?.mapResult
        // The presenter receives the static helper through its own static field, so it must be
        // assigned after callDocumentItemsWrapped has set dBase.
        presenter = DocumentItemsPresenter(this, UtilityClass.getIDProfilo(activity))
        DocumentItemsPresenter.dBase = dBase
        // Restores the last sort order and warehouse filter chosen by the user; the manage methods
        // save them.
        orderBy = DocumentItemModel.OrderType.loadFromPreference(activity)
        wareHouseFilter = DocumentItemModel.WareHouseFilter.loadFromPreference(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DocumentItemsLayoutBinding.inflate(inflater, container, false)
        _headerBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configViews()

        // Runs a fresh search when the keyboard's Done or Search action fires, using the trimmed
        // text for whichever toggles are checked.
        headerBinding.searchBar.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) && rowAdapter != null) {
                // Calling toString on a null text yields the string "null", so the text is never
                // null here.
                val tempString = v?.text.toString().trim()
                resultIsFiltered = true
                offset = -1
                // With both toggles checked, the same text filters code and description; with a
                // toggle off, its filter is sent as an empty string.
                codeByFilter = if (headerBinding.tb1.isChecked) {
                    tempString
                } else {
                    ""
                }
                codeByDescription = if (headerBinding.tb2.isChecked) {
                    tempString
                } else {
                    ""
                }
                presenter?.loadDocumentItemsRequest(
                        filterKeys = filterKeys,
                        filterValues = filterValues,
                        codeFilter = codeByFilter,
                        descriptionFilter = codeByDescription,
                        searchAs = searchAs,
                        orderBy = orderBy,
                        wareHouseFilter = wareHouseFilter,
                        cloudProperties = documentHead?.cloudProperties
                    )
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }

        // Infinite paging. The cast below relies on configViews having installed a
        // LinearLayoutManager.
        binding.rvGeneric.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this@DocumentItemsFragment.binding.rvGeneric.layoutManager?.let {
                    val visibleItemCount = it.childCount
                    val totalItemCount = it.itemCount
                    // Example: with 50 rows loaded, the request fires when the last visible index
                    // is exactly 46, and offset becomes 50. If that page adds nothing, the total
                    // stays 50 and "offset < totalItemCount" stops any further request. Because
                    // the check is for equality, a fast fling that jumps past index 46 does not
                    // trigger a load.
                    val pastVisibleItem = (it as LinearLayoutManager).findLastVisibleItemPosition()

                    // Load the next page when the list is scrolled close to its end
                    if (!isLoading && (pastVisibleItem == totalItemCount - 4) && offset < totalItemCount) {
                        isLoading = true
                        // A non-negative offset also makes manageLoadingBar show the small bottom
                        // spinner instead of hiding the list.
                        offset = totalItemCount
                        presenter?.loadDocumentItemsRequest(
                                filterKeys = filterKeys,
                                filterValues = filterValues,
                                codeFilter = codeByFilter,
                                descriptionFilter = codeByDescription,
                                searchAs = searchAs,
                                orderBy = orderBy,
                                wareHouseFilter = wareHouseFilter,
                                limit = 50,
                                offset = offset,
                                cloudProperties = this@DocumentItemsFragment.documentHead?.cloudProperties
                        )
                    }
                }
            }
        })

        // Matches the default searchAs of CONTAINS.
        headerBinding.btn1.text = activity?.getString(R.string.txDialogSearchContiene)

        headerBinding.btn1.setOnClickListener {
            this@DocumentItemsFragment.manageSearchAsFilter()
        }

        // Toggling updates the code filter, but a reload happens only when the search bar has
        // text; with an empty bar, the new filter waits for the next request.
        headerBinding.tb1.setOnClickListener {
            codeByFilter = if ((it as ToggleButton).isChecked) {
                headerBinding.searchBar.text.toString()
            } else {
                ""
            }
            if (headerBinding.searchBar.text.toString().length > 0) {
                resultIsFiltered = true
                offset = -1
                presenter?.loadDocumentItemsRequest(
                        filterKeys = filterKeys,
                        filterValues = filterValues,
                        codeFilter = codeByFilter,
                        descriptionFilter = codeByDescription,
                        searchAs = searchAs,
                        orderBy = orderBy,
                        wareHouseFilter = wareHouseFilter,
                        cloudProperties = this@DocumentItemsFragment.documentHead?.cloudProperties
                )
            }
        }

        // Same as the code toggle, but for the description filter.
        headerBinding.tb2.setOnClickListener {
            codeByDescription = if ((it as ToggleButton).isChecked) {
                headerBinding.searchBar.text.toString()
            } else {
                ""
            }
            if (headerBinding.searchBar.text.toString().length > 0) {
                resultIsFiltered = true
                offset = -1
                presenter?.loadDocumentItemsRequest(
                        filterKeys = filterKeys,
                        filterValues = filterValues,
                        codeFilter = codeByFilter,
                        descriptionFilter = codeByDescription,
                        searchAs = searchAs,
                        orderBy = orderBy,
                        wareHouseFilter = wareHouseFilter,
                        cloudProperties = this@DocumentItemsFragment.documentHead?.cloudProperties
                )
            }
        }

        binding.documentItemsFooterBtn1.setOnClickListener {
            this@DocumentItemsFragment.manageOrderFilter()
        }

        binding.documentItemsFooterBtn2.setOnClickListener {
            this@DocumentItemsFragment.manageWareHouseFilter()
        }

        // Adapter callbacks: opening the row detail, zooming an image, changing the selection and
        // opening an item's PDF sheet.
        rowAdapter?.listener = object : DocumentItemsAdapter.DocumentItemsAdapterListener {

            override fun openDocumentItemDetail(documentItemModel: DocumentItemModel, position: Int) {
                this@DocumentItemsFragment.openItemCompilingDetail(documentItemModel, position)
            }

            override fun onImageClick(title: String, imagePath: String) {
                ImageHelper.openZoomImage(title, activity, Uri.fromFile(File(imagePath)))
            }

            override fun updateItemSelected(item: DocumentItemModel) {
                this@DocumentItemsFragment.updateItemSelectedMap(item)
            }

            override fun onPDFClick(fileName: String) {
                val pdfReportManager2 : PDFReportManager = PDFReportManager.instance
                // The response listener is set on the shared singleton right after the request, so
                // it replaces any listener left by an earlier click.
                pdfReportManager2.createPDFRequest(activity!!, fileName, PDFReportManager.PDFProperties.ITEM_TECHNICAL_CARD)
                PDFReportManager.instance.listener = object : PDFReportManager.PDFReportManager2ResponseListener {
                    override fun onCreateDocumentResponse(uri: Uri?) {
                        val pdfFile : File
                        val res = Environment.DIRECTORY_DOWNLOADS
                        // Builds the expected file path under the app's external Downloads
                        // directory; the presenter receives both this file and the URI returned by
                        // the report manager.
                        val path = activity!!.getExternalFilesDir(res).toString() + "/idhoc/schede_articolo/" + fileName
                        pdfFile = File(path)
                        presenter?.openItemTechnicalFile(uri, pdfFile, activity!!)
                    }
                }
            }

        }

        // Confirming the dialog turns the selected items into document rows
        (parentFragment as? FragmentVisualizer)?.setOnPositiveButtonClick {
            // Rows are built only when this fragment is visible, at least one item is selected and
            // a document header exists; otherwise the positive click does nothing here.
            if (this.isVisible && (parentFragment as? FragmentVisualizer)?.mapResult?.isNotEmpty() == true && this.documentHead != null) {
                presenter?.loadRowsRequest(
                        itemSelected = (parentFragment as? FragmentVisualizer)?.mapResult!!,
                        head = this.documentHead!!,
                        orderedlist = this.orderedList,
                        context = requireActivity(),
                        isGiftEditable = idattoma.equals("E",true)
                )
            }
        }

        // Performs the first load only when the adapter is empty, so a recreated view that still
        // holds rows keeps them. With offset at -1 and resultIsFiltered false, the response takes
        // the append branch, which fills the empty adapter.
        if (rowAdapter?.rowList.isNullOrEmpty()) {
            presenter?.loadDocumentItemsRequest(
                    filterKeys = filterKeys,
                    filterValues = filterValues,
                    orderBy = orderBy,
                    wareHouseFilter = wareHouseFilter,
                    cloudProperties = documentHead?.cloudProperties
            )
        }
    }

    /**
     * Sets up the dialog title and button, the list and its divider, the toggle labels and the
     * footer buttons. It is called before the listeners are attached.
     */
    private fun configViews() {
        (parentFragment as? FragmentVisualizer)?.isBackBtnActive = UtilityClass.getProfilePreferences(requireActivity())?.get("group_items")?.equals("S", true)?: false
        (parentFragment as? FragmentVisualizer)?.setTitle(
                if (!headerTitle.isNullOrEmpty()) {
                    headerTitle!!
                } else {
                    activity?.getString(R.string.items_label)?.uppercase(Locale.getDefault())?: ""
                },
                if ((parentFragment as? FragmentVisualizer)?.isBackBtnActive == true)
                    "BACK"
                else
                    activity?.getString(R.string.txFilterClose)
        )
        // Clears any padding from the layout and attaches the adapter built in onCreate.
        binding.rvGeneric.apply{
            setPadding(0, 0, 0, 0)
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            adapter = rowAdapter
        }
        // The on and off labels are identical, so only the checked state shows whether a toggle is
        // active.
        headerBinding.tb1.text = activity?.getString(R.string.txBtnCodice)
        headerBinding.tb1.textOn = activity?.getString(R.string.txBtnCodice)
        headerBinding.tb1.textOff = activity?.getString(R.string.txBtnCodice)
        headerBinding.tb2.text = activity?.getString(R.string.txBtnDescri)
        headerBinding.tb2.textOn = activity?.getString(R.string.txBtnDescri)
        headerBinding.tb2.textOff = activity?.getString(R.string.txBtnDescri)
        // Both toggles start checked, so the first search matches on code and description alike.
        headerBinding.tb1.isChecked = true
        headerBinding.tb2.isChecked = true
        binding.progressBar.visibility = View.GONE
        binding.footer.visibility = View.VISIBLE
        binding.documentItemsFooterBtn1.typeface = Typeface.DEFAULT_BOLD
        binding.documentItemsFooterBtn2.typeface = Typeface.DEFAULT_BOLD
        // The footer labels reflect the preferences loaded in onCreate.
        binding.documentItemsFooterBtn1.text = DocumentItemModel.OrderType.getOrderDescriptionFromValue(orderBy, requireActivity())
        binding.documentItemsFooterBtn2.text = DocumentItemModel.WareHouseFilter.getWareHouseFilterDescriptionFromValue(wareHouseFilter, requireActivity())
    }

    /**
     * Chooses how the search text is matched. The choice changes only searchAs and starts no
     * reload, so it takes effect with the next search or filter change.
     */
    private fun manageSearchAsFilter() {
        val popup = PopupMenu(requireActivity(), headerBinding.btn1)
        popup.menuInflater.inflate(R.menu.search_filters_menu, popup.menu)
        popup.setOnMenuItemClickListener {
            searchAs =
                    when (it.itemId) {
                        R.id.contains -> SearchFilterType.CONTAINS
                        R.id.end -> SearchFilterType.ENDS_WITH
                        R.id.match -> SearchFilterType.MATCHES
                        R.id.start -> SearchFilterType.STARTS_WITH
                        else -> SearchFilterType.NULL
                    }
            // An unknown menu id yields NULL, which is stored but leaves the button label
            // unchanged.
            if (searchAs != SearchFilterType.NULL) {
                headerBinding.btn1.text = SearchFilterType.getValueByCode(searchAs.code, requireActivity())
            }
            popup.dismiss()
            true
        }
        popup.show()
    }

    /**
     * Lets the user pick one of four sort orders, relabelling the menu items with the code or
     * description label plus the ascending or descending label.
     */
    private fun manageOrderFilter() {
        val popup = PopupMenu(requireActivity(), binding.documentItemsFooterBtn1)
        popup.menuInflater.inflate(R.menu.item_order_filter_menu, popup.menu)
        val menu = popup.menu
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            when(item.itemId) {
                R.id.order_by_code_asc -> item.title = activity?.getString(R.string.code_format_label, " " + activity?.getString(R.string.ascending_order_label))
                R.id.order_by_code_desc -> item.title = activity?.getString(R.string.code_format_label, " " + activity?.getString(R.string.descending_order_label))
                R.id.order_by_description_asc -> item.title = activity?.getString(R.string.description_format_label, " " + activity?.getString(R.string.ascending_order_label))
                R.id.order_by_description_desc -> item.title = activity?.getString(R.string.description_format_label, " " + activity?.getString(R.string.descending_order_label))
            }
        }
        // The previous value is captured before the popup is shown, so the click handler can tell
        // whether the choice really changed.
        val temp = orderBy
        popup.setOnMenuItemClickListener {
            // Any id other than the three listed, including the ascending-code item, falls back to
            // CODE_UP.
            orderBy = when (it.itemId) {
                R.id.order_by_code_desc -> DocumentItemModel.OrderType.CODE_DOWN
                R.id.order_by_description_asc -> DocumentItemModel.OrderType.DESCRIPTION_UP
                R.id.order_by_description_desc -> DocumentItemModel.OrderType.DESCRIPTION_DOWN
                else -> DocumentItemModel.OrderType.CODE_UP
            }
            binding.documentItemsFooterBtn1.text = DocumentItemModel.OrderType.getOrderDescriptionFromValue(orderBy, activity)
            // The choice is saved even when it is unchanged.
            DocumentItemModel.OrderType.savePreference(orderBy, activity)
            // A reload replaces the list from the start, because offset -1 and resultIsFiltered
            // true send the response down the replace branch.
            if (temp != orderBy) {
                offset = -1
                resultIsFiltered = true
                presenter?.loadDocumentItemsRequest(
                        filterKeys = filterKeys,
                        filterValues = filterValues,
                        codeFilter = codeByFilter,
                        descriptionFilter = codeByDescription,
                        searchAs = searchAs,
                        orderBy = orderBy,
                        wareHouseFilter = wareHouseFilter,
                        cloudProperties =  this@DocumentItemsFragment.documentHead?.cloudProperties
                )
            }
            popup.dismiss()
            true
        }
        popup.show()
    }

    /**
     * Same pattern as manageOrderFilter, for filtering by availability above zero, existence above
     * zero or no filter; unknown ids fall back to NO_FILTER.
     */
    private fun manageWareHouseFilter() {
        val popup = PopupMenu(requireActivity(), binding.documentItemsFooterBtn2)
        popup.menuInflater.inflate(R.menu.dcoument_items_warehouse_filter, popup.menu)
        val menu = popup.menu
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            when(item.itemId) {
                R.id.warehouse_by_availability -> item.title = activity?.getString(R.string.tx_availability_label) + " > 0"
                R.id.warehouse_by_existence -> item.title = activity?.getString(R.string.tx_existence_label) + " > 0"
                R.id.warehouse_no_filter -> item.title = activity?.getString(R.string.no_filter_label)
            }
        }
        val temp = wareHouseFilter
        popup.setOnMenuItemClickListener {
            wareHouseFilter = when (it.itemId) {
                R.id.warehouse_by_availability -> DocumentItemModel.WareHouseFilter.AVAILABILITY
                R.id.warehouse_by_existence -> DocumentItemModel.WareHouseFilter.EXISTENCE
                else -> DocumentItemModel.WareHouseFilter.NO_FILTER
            }
            binding.documentItemsFooterBtn2.text = DocumentItemModel.WareHouseFilter.getWareHouseFilterDescriptionFromValue(wareHouseFilter, activity)
            DocumentItemModel.WareHouseFilter.savePreference(wareHouseFilter, activity)
            // A reload happens only when the filter actually changed.
            if(temp != wareHouseFilter) {
                offset = -1
                resultIsFiltered = true
                presenter?.loadDocumentItemsRequest(
                        filterKeys = filterKeys,
                        filterValues = filterValues,
                        codeFilter = codeByFilter,
                        descriptionFilter = codeByDescription,
                        searchAs = searchAs,
                        orderBy = orderBy,
                        wareHouseFilter = wareHouseFilter,
                        cloudProperties = this@DocumentItemsFragment.documentHead?.cloudProperties
                )
            }
            popup.dismiss()
            true
        }
        popup.show()
    }

    /**
     * Sets only the stored arrays; it does not reload, so new values apply from the next request.
     */
    fun updateFilters(filterKeys: Array<String>?, filterValues: Array<String>?){
        this.filterKeys = filterKeys
        this.filterValues = filterValues
    }

    /**
     * Called by the presenter with each result page or full result.
     */
    override fun loadDocumentItemsResponse(dataSource: List<DocumentItemModel>?) {
        manageLoadingBar(false)
        // A replace-style load swaps the adapter contents, re-links the current selection map and
        // reassigns the adapter, so the list redraws from the top.
        if (resultIsFiltered) {
            this.rowAdapter?.reloadAdapter(dataSource)
            rowAdapter?.itemSelected = (parentFragment as? FragmentVisualizer)?.mapResult
            binding.rvGeneric.adapter = rowAdapter
        } else {
            // A null or empty page leaves the list untouched.
            if (!dataSource.isNullOrEmpty()) {
                // Appending keeps the user's scroll position by scrolling back to the last visible
                // index read before the insert.
                val layoutManager = binding.rvGeneric.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                rowAdapter?.addItemsToAdapter(dataSource)
                binding.rvGeneric.scrollToPosition(lastPosition)
            }
        }
        // Both flags are reset whatever the branch, ready for the next scroll-triggered page.
        isLoading = false
        resultIsFiltered = false
    }

    /**
     * Redraws a single row by adapter position.
     */
    fun updateDocumentItemRow(position: Int) {
        rowAdapter?.notifyItemChanged(position)
    }

    /**
     * The host visualizer records the change, and the adapter is then given the updated map so its
     * selection state matches.
     */
    fun updateItemSelectedMap(item: DocumentItemModel) {
        (parentFragment as? FragmentVisualizer)?.let {
            visualizer ->
            visualizer.updateMapResult(item)
        }
        rowAdapter?.itemSelected = (parentFragment as? FragmentVisualizer)?.mapResult
    }

    /**
     * On success, the rows are added to the NewDocFragment found by the "NewDocFragment" tag and
     * the dialog is closed. If that fragment is not found, nothing happens and the dialog stays
     * open. On failure, a quantity error alert is shown instead.
     */
    override fun loadRowsResponse(rows: ArrayList<Record>?, success: Boolean) {
        if (success) {
            (activity as? main_activity)?.let {
                it.supportFragmentManager.let { it1 ->
                    val fragment = it1.findFragmentByTag("NewDocFragment")
                    if (fragment != null) {
                        (fragment as NewDocFragment).addItemToList(rows, false)
                        (parentFragment as? FragmentVisualizer)?.dismiss()
                    }
                }
            }
        } else {
            UtilityClass.callAlertDialog(getContext()?.getString(android.R.string.dialog_alert_title), getContext()?.getString(R.string.quantity_error_msg), getContext())
        }
    }

    /**
     * Opens the item's PDF sheet in an external viewer, or shows a short error toast when the URI
     * is null or the operation failed.
     */
    override fun openPdfResponse(uri: Uri?, success: Boolean) {
        if (success && uri != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(uri, "application/pdf")
            // Grants read access so the receiving app can open the URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            requireActivity().startActivity(intent)
        } else {
            val toast = Toast.makeText(requireActivity(), "Errore riscontrato durante l'apertura del file", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Replaces the list in the host dialog with a single-item editing view and retitles the
     * dialog, using an undo label that falls back to "CANCEL". It does nothing when the parent is
     * not a FragmentVisualizer.
     */
    private fun openItemCompilingDetail(documentItem: DocumentItemModel, position: Int) {
        (parentFragment as? FragmentVisualizer)?.let {
            visualizer ->
            visualizer.setTitle(
                    visualizer.activity?.getString(R.string.det_art_ins_multi_title),
                    (visualizer.activity?.getString(R.string.txUndo)?: "CANCEL").uppercase(Locale.getDefault())
            )
            val fragment = SingleInsFragment.newInstance(
                    this.documentHead,
                    null,
                    OpenType.DOCUMENT_ITEM_DETAIL,
                    UtilityClass.TIPINPUTNORMAL,
                    dBase
            )
            // The row's quantity, unit, gifted quantity, adflomag and gift type are written onto
            // the item before it is passed on, so the detail view starts from the values already
            // entered in the list.
            val item = documentItem.item
            item?.qtamov = documentItem.qtamov.toString()
            item?.rowUnMis = documentItem.rowUnMis
            item?.qtagifted = documentItem.qtagifted.toString()
            item?.adflomag = documentItem.adflomag
            item?.giftType = documentItem.giftType
            fragment.setItemSelected(item)
            // The adapter position is passed along so that the same row can be identified again;
            // updateDocumentItemRow refreshes rows by this position.
            fragment.setRecordPosition(position)
            visualizer.replaceFragment(fragment, "single_item_insert")
        }
    }

    /**
     * offset -1 means a full reload, which swaps the list for the central progress bar; any other
     * offset means a page load, which uses the small bottom spinner.
     */
    override fun manageLoadingBar(toStart: Boolean) {
        if (offset == -1) {
            if (toStart) {
                binding.rvGeneric.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                // Hiding is delayed by 500 ms, and the callback checks _binding because the view
                // may have been released by then.
                Handler(Looper.getMainLooper()).postDelayed({
                    _binding?.let {
                        it.progressBar.visibility = View.GONE
                        it.rvGeneric.visibility = View.VISIBLE
                    }
                }, 500)
            }
        } else {
            if (toStart) {
                binding.pbLoadingMore.visibility = View.VISIBLE
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    _binding?.let {
                        it.pbLoadingMore.visibility = View.GONE
                    }
                }, 500)
            }
        }
    }

    /**
     * The presenter and both bindings are released here, which is why pending delayed callbacks
     * and the presenter calls all use null checks.
     */
    override fun onDestroy() {
        this.presenter = null
        _binding = null
        this._headerBinding = null
        super.onDestroy()
    }


}
