/*
 * Shows the item master screen as a Compose layout and turns the view model's one-off events into
 * navigation, a PDF inventory report or a sync run. The database helper travels through the static
 * companion field rather than the arguments bundle. So newInstance must store it before the
 * fragment's onCreate copies it into ItemMasterViewModel.dBase. The optional filter triple does
 * travel in the arguments bundle and is handed to the view model on creation.
 */
package com.evlatro.idhoc3.item.master.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.item.detail.ui.ItemDetailFragment
import com.evlatro.idhoc3.item.master.ItemMasterViewModel
import com.evlatro.idhoc3.item.master.additional.ui.ItemMasterAdditionalFragment
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.PDFReportManager
import com.evlatro.idhoc3.sync2.SyncManager2
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ItemMasterFragment : Hilt_ItemMasterFragment() {

    /** Our viewModels */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike mainViewModel, which is shared with the host activity and
     * outlives this screen.
     */
    internal val viewModel: ItemMasterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the shared helper into the view model's static field, which the sync branch later
        // reads back for SyncManager2.
        ItemMasterViewModel.dBase = dBase
        // The as? cast yields null when the key is absent or holds another type, so a missing
        // filter reaches the view model as null.
        viewModel.updateItemFilterValue(arguments?.getSerializable("filter_triple") as? Triple<String,String,String>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ItemMasterLayout(mainViewModel, viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection pauses while the view is below STARTED and is cancelled with the view
        // lifecycle, so an event is never handled against a destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect {event ->
                when(event) {
                    is ItemMasterViewModel.ItemFragmentMasterEvents.ErrorFound -> {

                    }
                    is ItemMasterViewModel.ItemFragmentMasterEvents.OnItemSelection -> {
                        ItemDetailFragment.openItemDetailFragment(requireActivity(), dBase, event.item)
                    }
                    is ItemMasterViewModel.ItemFragmentMasterEvents.OnItemIconSelection -> {
                        ItemMasterAdditionalFragment.openItemMasterAdditionalFragment(requireActivity(), dBase, event.item)
                    }
                    is ItemMasterViewModel.ItemFragmentMasterEvents.OnPrintReportRequest -> {
                        // The listener is installed before the request so the response callback
                        // can reach it; the activity may be gone by the time a URI arrives, hence
                        // the early return.
                        PDFReportManager.instance.listener = (object : PDFReportManager.PDFReportManager2ResponseListener {
                            override fun onCreateDocumentResponse(uri: Uri?) {
                                val act = activity ?: return
                                UtilityClass.creaReportInventarioDialog(act, dBase, UtilityClass.getProfilePreferences(act), uri)
                            }
                        })
                        PDFReportManager.instance.createPDFRequest(requireActivity(), "INVENTARIO.pdf", PDFReportManager.PDFProperties.INVENTORY)
                    }
                    is ItemMasterViewModel.ItemFragmentMasterEvents.OnSyncRequested -> {
                        // SyncManager2 reads its database from a static field, so it has to be
                        // assigned before the instance is built and started.
                        SyncManager2.dBase = ItemMasterViewModel.dBase
                        val sync = SyncManager2(activity, event.isMassive, SyncManager2.CycleSync.ITEMS_CYCLE)
                        sync.callBack = (object: SyncManager2.SyncManager2CallBack {
                            override fun onSyncCompleted() {
                                // Reruns the search once the item sync finishes, so the list shows
                                // the freshly synced data.
                                viewModel.startSearchTask()
                            }
                        })
                        sync.startSync()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ItemMasterFragment"
        /**
         * One value shared by every instance; each newInstance call overwrites it.
         */
        var dBase : DatabaseHelper? = null

        private fun newInstance(databaseHelper: DatabaseHelper?, filterValueSelected: Triple<String, String, String>?): ItemMasterFragment {
            val fragment = ItemMasterFragment()
            dBase = databaseHelper
            // Kotlin's Triple is Serializable, so bundleOf can store it under the same key that
            // onCreate reads.
            fragment.arguments = bundleOf("filter_triple" to filterValueSelected)
            return fragment
        }


        fun openItemMasterFragment(context: Context, dBase: DatabaseHelper?, filterValueSelected: Triple<String, String, String>? = null)
        {
            // Throws ClassCastException if the context is not main_activity.
            with ((context as main_activity).supportFragmentManager.beginTransaction()) {
                setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                // Replaces whatever occupies navi_frag; the back stack entry lets Back restore it
                // with the reverse slide animations.
                replace(R.id.navi_frag, newInstance(dBase,filterValueSelected), TAG)
                addToBackStack(null)
                commit()
            }
        }
    }
}
