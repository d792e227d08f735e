/*
 * Shows a two-level picker of item filters inside a FragmentVisualizer dialog and opens the
 * matching item list when an entry is tapped. At MAIN_GROUP the entries are group names from a
 * string array; position 0 opens every item, and other positions open a second instance at
 * FILTERS_OF_GROUP for one ItemFilter. At FILTERS_OF_GROUP the entries come from the view model's
 * dataSource flow, and a tap opens DocumentItemsFragment filtered by that filter's database key
 * and the tapped code. The caller must set head, orderedList, filters and the shared dBase before
 * onCreate runs, and onCreate copies dBase into the presenters and the view model. The
 * visualizer's positive button sends its map result to the items presenter, which answers through
 * loadRowsResponse.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.NewDocFragment
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2
import com.evlatro.idhoc3.databinding.DocumentItemFiltersLayuotBinding
import com.evlatro.idhoc3.databinding.SingleRecyclerViewWithProgressBarLayoutBinding
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.DocumentItemsContract
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.presenter.DocumentItemsPresenter
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.view.DocumentItemsFragment
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.CustomKey
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class DocumentItemFiltersFragment : Hilt_DocumentItemFiltersFragment(), DocumentItemFiltersContract.View, DocumentItemsContract.View {
    /**
     * Non-null only between onCreateView and onDestroyView; the getters below throw if they are
     * read outside that span.
     */
    private var _binding: DocumentItemFiltersLayuotBinding? = null
    private var _bodyBinding: SingleRecyclerViewWithProgressBarLayoutBinding? = null

    private val binding get() = _binding!!
    private val bodyBinding get() = _bodyBinding!!
    /**
     * Created in onCreate, so it outlives the view and keeps its list when the view is rebuilt.
     */
    internal var adapter: GenericRecyclerAdapter2? = null
    private var filterPresenter: DocumentItemFiltersContract.Presenter? = null
    private var idattoma: String? = null

    /**
     * Replaced in onCreate by the level stored in the arguments.
     */
    internal var depthLevel = FilterLevel.MAIN_GROUP
    private var itemPresenter: DocumentItemsContract.Presenter? = null

    /**
     * These three are set on the instance by callDocumentItemFiltersWrapped, not passed through
     * the arguments bundle.
     */
    var orderedList: ArrayList<Record>? = null
    var head: DocumentHeaderModel? = null
    var filters: Array<ItemFilter>? = null

    internal val viewModel: DocumentItemFiltersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idattoma = arguments?.getString("idattoma")
        // getInt gives 0 when the key is missing, so a missing level falls back to MAIN_GROUP.
        val code = arguments?.getInt("filter_level")
        depthLevel = FilterLevel.getFilterFromCode(code ?: 0)
        adapter = GenericRecyclerAdapter2(null, requireActivity()).apply {
            hideCode = true//hide the code
            hideIcon = true//hide the icon
            hideDetailInfo = true//hide the detail description
        }

        filterPresenter = DocumentItemFiltersPresenter(this, UtilityClass.getIDProfilo(activity))
        itemPresenter = DocumentItemsPresenter(this, UtilityClass.getIDProfilo(activity))
        // The presenters and the view model read the database from static fields, so every
        // instance shares the last helper assigned.
        DocumentItemFiltersPresenter.dBase = dBase
        DocumentItemsPresenter.dBase = dBase
        DocumentItemFiltersViewModel.dBase = dBase

        // Observe data in a lifecycle-aware scope
        lifecycleScope.launch {
            // Collection starts each time the fragment reaches STARTED, which comes after
            // onViewCreated, so bodyBinding exists when the list is drawn.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.dataSource.collect { list ->
                    if (depthLevel == FilterLevel.FILTERS_OF_GROUP)
                        adapter?.hideDetailInfo = false
                    adapter?.reloadAdapter(list)
                    bodyBinding.recyclerView.adapter = adapter
                    manageLoadingBar(false)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DocumentItemFiltersLayuotBinding.inflate(inflater, container, false)
        _bodyBinding = binding.documentItemFiltersBody
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configViews()
        (parentFragment as? FragmentVisualizer)?.setOnPositiveButtonClick {
            // A hidden instance returns early, and so does one with an empty map result or no
            // header.
            if (!isVisible) return@setOnPositiveButtonClick
            val mapResult = (parentFragment as? FragmentVisualizer)?.getMapResult()
            if (mapResult.isNullOrEmpty() || head == null) return@setOnPositiveButtonClick
            // The last argument is true when idattoma equals "E", ignoring case.
            itemPresenter?.loadRowsRequest(mapResult, head!!, orderedList, requireActivity(), idattoma.equals("E", true))
        }

        adapter?.listener = object : GenericRecyclerAdapter2.GenericRecyclerAdapter2Listener {
            override fun onItemClick(item: GenericRecyclerAdapter2.Genericable2?, position: Int) {
                if (depthLevel == FilterLevel.MAIN_GROUP) {
                    val fragVisualizer = parentFragment as? FragmentVisualizer
                    // The first group entry opens the item list with no filter key, value or
                    // description.
                    if (position == 0) {
                        DocumentItemsFragment.callDocumentItemsWrapped(idattoma, head, orderedList, dBase, null, null, null, fragVisualizer, requireActivity())
                    } else {
                        // Example: position 2 maps to FAMILY; any position above 4 maps to ALL.
                        val filter = when(position) {
                            1 -> ItemFilter.BRAND
                            2 -> ItemFilter.FAMILY
                            3 -> ItemFilter.PRODUCT_GROUP
                            4 -> ItemFilter.HOMOGENEOUS_CATEGORY
                            else -> ItemFilter.ALL
                        }
                        callDocumentItemFiltersWrapped(idattoma, FilterLevel.FILTERS_OF_GROUP, head, orderedList, dBase, arrayOf(filter), fragVisualizer, requireActivity())
                    }
                } else {
                    // Uses the first filter's database key together with the tapped entry's code
                    // and description; the !! operators throw if the key, the item or its code is
                    // null.
                    val key = ItemFilter.getDBInfoFromFilter(filters?.get(0), activity).first
                    DocumentItemsFragment.callDocumentItemsWrapped(idattoma, head, orderedList, dBase, arrayOf(key!!), arrayOf(item!!.code!!), item.description, parentFragment as? FragmentVisualizer, requireActivity())
                }
            }
        }

        // Loads only while the adapter is empty, so a rebuilt view reuses the list it already
        // holds.
        if (adapter?.genericList.isNullOrEmpty()) {
            if (depthLevel == FilterLevel.FILTERS_OF_GROUP) {
                viewModel.updateItemFilter(filters?.get(0), head?.getCloudProperties())
            } else loadMainGroupFilterRequest()
        }
    }

    private fun configViews() {
        (parentFragment as? FragmentVisualizer)?.apply {
            // The title is the first filter's description, or the generic filters label when there
            // are no filters.
            val title = filters?.let { ItemFilter.getDescriptionFromFilter(it[0], activity) } ?: activity?.getString(R.string.filters_label)
            // At the second level the button text is "BACK", because that level goes back to the
            // group list.
            val buttonStr = if (depthLevel == FilterLevel.MAIN_GROUP) activity?.getString(R.string.txFilterClose) else "BACK"
            setTitle(title, buttonStr)
        }
        (parentFragment as? FragmentVisualizer)?.setBackBtnActive(depthLevel != FilterLevel.MAIN_GROUP)

        bodyBinding.recyclerView?.apply {
            setPadding(0, 0, 0, 0)
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            adapter = this@DocumentItemFiltersFragment.adapter
        }
    }

    private fun loadMainGroupFilterRequest() {
        val filters = activity?.resources?.getStringArray(R.array.listArtgroup)
        // Group entries get an empty code; the item listener tells them apart by position alone.
        val list = filters?.map { GenericCodeDescriptionObject("", it) }?.toMutableList()
        // With that custom key, a list of exactly five entries loses the fifth, so position 4
        // (HOMOGENEOUS_CATEGORY) is not offered.
        if (CustomKey.currentCustomKeyIs(CustomKey.MONTEGRAPPA_KEY, requireActivity()) && list?.size == 5) list.removeAt(4)
        loadItemFiltersResponse(list)
    }

    /**
     * Does the same as the dataSource collector in onCreate, for lists that the presenter or the
     * main group loader supply directly.
     */
    override fun loadItemFiltersResponse(dataSource: List<GenericRecyclerAdapter2.Genericable2>?) {
        if (depthLevel == FilterLevel.FILTERS_OF_GROUP)
            adapter?.hideDetailInfo = false
        adapter?.reloadAdapter(dataSource)
        bodyBinding.recyclerView.adapter = adapter
        manageLoadingBar(false)
    }

    override fun loadDocumentItemsResponse(dataSource: List<DocumentItemModel>?) {
        TODO("Not yet implemented")
    }

    /**
     * On success the rows go to the NewDocFragment found by tag, and the dialog closes; if the
     * activity is not main_activity or that fragment is not found, nothing happens.
     */
    override fun loadRowsResponse(rows: ArrayList<Record>?, success: Boolean) {
        if (success) {
            val activity = activity as? main_activity
            if (activity != null) {
                val frag = activity.supportFragmentManager.findFragmentByTag("NewDocFragment")
                if (frag != null) {
                    (frag as NewDocFragment).addItemToList(rows, false)
                    (parentFragment as? FragmentVisualizer)?.dismiss()
                }
            }
        } else UtilityClass.callAlertDialog(getContext()?.getString(android.R.string.dialog_alert_title), getContext()?.getString(R.string.quantity_error_msg), getContext())
    }

    override fun openPdfResponse(uri: Uri?, success: Boolean) {
        TODO("Not yet implemented")
    }

    override fun manageLoadingBar(toStart: Boolean) {
        // Examples: toStart false with items shows only the list; toStart false with no items
        // shows only the empty label; toStart true shows only the loading bar.
        val recordExists = !toStart && !adapter?.genericList.isNullOrEmpty()
        bodyBinding.recyclerView.visibility = if (recordExists) View.VISIBLE else View.GONE
        bodyBinding.loadingBar.isVisible = toStart
        bodyBinding.emptyListLabel.isVisible = !toStart && !recordExists
    }

    override fun onDestroyView() {
        // The retained adapter is detached and the bindings are cleared with the view.
        _bodyBinding?.recyclerView?.adapter = null
        _binding = null
        _bodyBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenters are dropped here rather than in onDestroyView, because onCreate creates
        // them once for the fragment's whole life.
        filterPresenter = null
        itemPresenter = null
        super.onDestroy()
    }

    enum class FilterLevel(val code: Int) {
        MAIN_GROUP(0),
        FILTERS_OF_GROUP(1);

        companion object {
            fun getFilterFromCode(code: Int): FilterLevel {
                // Any code other than 0, including negative values, maps to FILTERS_OF_GROUP.
                return if (code == 0) MAIN_GROUP else FILTERS_OF_GROUP
            }
        }
    }

    /**
     * dBase is stored here, so one helper is shared by every instance and by the navigation
     * helpers below.
     */
    companion object {
        /**
         * class TAG
         */
        const val TAG = "document_item_filters_fragment"

        /**
         * database
         */
        var dBase: DatabaseHelper? = null

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         */
        fun newInstance(idattoma: String?, depthLevel: FilterLevel) =
            DocumentItemFiltersFragment().apply {
                // Only idattoma and the level code go into the arguments; the header, list and
                // filters are assigned later on the instance.
                arguments = bundleOf("idattoma" to idattoma, "filter_level" to depthLevel.code)
            }

        /**
         * Shows the item filters fragment, configured by the given filter level and filters, inside the given
         * visualizer or, when there is none, inside a new visualizer dialog.
         * @param head the document header selected
         * @param orderedList the list of selected articles
         */
        fun callDocumentItemFiltersWrapped(idattoma: String?, depthLevel: FilterLevel, head: DocumentHeaderModel?, orderedList: ArrayList<Record>?, helper: DatabaseHelper?, filters: Array<ItemFilter>?, parentFragment: FragmentVisualizer?, context: Context) {
            // Inside apply, dBase resolves to the companion field, so assigning it changes the
            // helper for all instances.
            val fragment = newInstance(idattoma, depthLevel).apply {
                this.head = head
                this.orderedList = orderedList
                dBase = helper
                this.filters = filters
            }

            // An existing visualizer swaps its content for the new fragment; otherwise a new
            // visualizer dialog is created to hold it.
            if (parentFragment != null) {
                parentFragment.replaceFragment(fragment, TAG)
            } else {
                // The new dialog is created with a single "OK" button, which triggers the
                // positive-button handler set in onViewCreated.
                val fragmentVisualizer = FragmentVisualizer.newInstance(0, 0, "", TAG, arrayOf("OK"), null)
                (context as main_activity).supportFragmentManager.beginTransaction().let {
                    fragmentVisualizer.show(it, "FragmentVisualizer")
                    fragmentVisualizer.setChildFragment(fragment)
                    val preferences = UtilityClass.getProfilePreferences(context)
                    val search_fullscren = preferences?.get("search_fullscren")
                    // A profile preference of "S", ignoring case, makes the dialog fill the
                    // screen; any other value or none gives 90 percent in each direction.
                    if (search_fullscren.equals("S", true))
                        fragmentVisualizer.setDialogPercentageDimensions(100.0, 100.0)
                    else fragmentVisualizer.setDialogPercentageDimensions(90.0, 90.0)
                }
            }
        }
    }
}
