package com.evlatro.idhoc3.item.filter.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.item.filter.ItemFilterFragmentViewModel
import com.evlatro.idhoc3.item.filter.ItemFilterFragmentViewModel.ItemFilterEvents
import com.evlatro.idhoc3.item.master.ui.ItemMasterFragment
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.main_activity
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ItemFilterFragment : Hilt_ItemFilterFragment() {

    /**
     *
     * [MainViewModel] shared with the activity
     *
     */
    private val mainViewModel : MainViewModel by activityViewModels()

    /**
     *
     * [viewModel] used for fetch the data used by the fragment
     *
     */
    internal val viewModel : ItemFilterFragmentViewModel by viewModels()

    companion object{
        @SuppressLint("StaticFieldLeak")
        var dBase : DatabaseHelper? = null   //static reference to the database
        private const val TAG = "ItemFiltersFragment"

        /**
         *
         * Prepare the fragment to be open replacing the FrameLayout used.
         *
         * @param context : Context used for open the fragment
         * @param dBase : [DatabaseHelper] object to query the database
         * @param itemFilterSelected : [ItemFilter] object to send the filter selected in the parent screen
         *
         */
        fun openItemFilterFragment(context: Context, dBase: DatabaseHelper?, itemFilterSelected: ItemFilter?) {
            // The context must be a main_activity; any other context throws ClassCastException.
            val fragmentManager = (context as main_activity).supportFragmentManager
            fragmentManager.beginTransaction().apply {
                // The four animations are enter, exit, pop enter and pop exit, so going back
                // slides the opposite way.
                setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
                )
                replace(
                    R.id.navi_frag,
                    newInstance(dBase, itemFilterSelected),
                    ItemFilterFragment.TAG
                )
                // Back returns to the screen that was replaced.
                addToBackStack(null)
                commit()
            }
        }

        /**
         *
         * Create a new instance of the fragment: is used for create this fragment and put this data into the arguments into the package
         *
         * @param databaseHelper : [DatabaseHelper] object to query the database
         * @param itemFilterSelected : [ItemFilter] object to send the filter selected in the parent screen
         *
         * @return new [ItemFilterFragment] fragment object
         */
        private fun newInstance(databaseHelper: DatabaseHelper?, itemFilterSelected: ItemFilter? = ItemFilter.ALL): ItemFilterFragment {
            val fragment = ItemFilterFragment()
            // The helper is kept in the companion rather than the arguments, so each new instance
            // overwrites the single shared reference for all instances.
            dBase = databaseHelper
            // Only the filter code goes into the arguments. A null filter stores a null value,
            // which getInt later reads back as 0.
            fragment.arguments = bundleOf("filter" to itemFilterSelected?.code)
            return fragment
        }

    }

    /**
     *
     * Prepare the compose content
     *
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val composeView = ComposeView(requireContext())
        composeView.setContent {
            ItemFiltersLayout(
                mainViewModel,
                viewModel
            )
        }
        return composeView
    }

    /**
     *
     * Load the filter value data received and react to the events of the view model
     *
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model reads the helper from its own static field, so it must be copied before
        // loadDataSource runs.
        ItemFilterFragmentViewModel.dBase = dBase

        // The ?: 0 covers missing arguments only; a missing or null "filter" entry already makes
        // getInt return 0.
        val filterSelected = ItemFilter.fromCode(arguments?.getInt("filter") ?: 0)
        viewModel.loadDataSource(filterSelected)

        // Collection is paused while the view is below STARTED and resumes afterwards, so the
        // toast and navigation only run on a started screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event->
                when(event){
                    is ItemFilterEvents.ErrorFound -> Toast.makeText(requireContext(), event.errorMessage, Toast.LENGTH_SHORT).show()
                    is ItemFilterEvents.ItemFilterSelection -> {

                        // A null code or the ALL value gets the "all" label. Because null is
                        // caught here, the next branch only catches blank codes, which get the
                        // fallback label.
                        val filterValueDescription = if(event.filterValueSelected.code == null || event.filterValueSelected.code == ItemFilter.ALL.value){
                             ItemFilter.getAllLabel(
                                viewModel.mainFilterSelected,
                                requireContext()
                            )
                        }else if(event.filterValueSelected.code.isNullOrBlank()){
                             ItemFilter.getFallBackLabel(
                                viewModel.mainFilterSelected,
                                requireContext()
                            )
                        }else{
                            event.filterValueSelected.description ?: ""
                        }

                            requireActivity().let { ItemMasterFragment.openItemMasterFragment(
                                context = it,
                                dBase = dBase,
                                filterValueSelected = Triple(
                                    viewModel.mainFilterSelected?.value ?: ItemFilter.ALL.value, /* mainFilter */
                                    event.filterValueSelected.code ?: ItemFilter.ALL.value,       /* filter value */
                                    filterValueDescription          /* filter description */
                                )
                            )}
                    }
                }
            }
        }
    }




}
