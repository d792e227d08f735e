/*
 * Shows a screen of extra actions for one item as a Compose menu with documents, cloud files and
 * statistics entries. The companion's opener builds the fragment with the item in its arguments
 * and stores the database helper in a shared companion field. It then swaps the fragment into the
 * activity's main container with slide animations and a back-stack entry. onCreate reads the item
 * back and refreshes the helper. onCreateView renders the menu and routes each tapped entry by its
 * code to the matching screen, passing the item's code.
 */
package com.evlatro.idhoc3.item.master.additional.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.cloud_files.CloudFilesView
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ItemMasterAdditionalFragment : Hilt_ItemMasterAdditionalFragment() {

    companion object {
        private const val TAG = "ItemMasterAdditional"

        /**
         * Kept in the companion rather than in arguments, so every instance shares it; a fragment
         * re-created in a new process opens it again in onCreate.
         */
        var dBase: DatabaseHelper? = null

        /**
         * apply runs on the new fragment, but dBase there resolves to the companion field, so the
         * helper given here replaces the one every open instance sees.
         */
        private fun newInstance(databaseHelper: DatabaseHelper?, item: ItemModel2?) =
            ItemMasterAdditionalFragment().apply {
                dBase = databaseHelper
                arguments = bundleOf("item" to item)
            }

        fun openItemMasterAdditionalFragment(
            context: Context,
            dBase: DatabaseHelper?,
            itemSelected: ItemModel2
        ) {
            // The cast throws ClassCastException unless context is a main_activity, so callers
            // must pass that activity, not an application or other context.
            val transaction: FragmentTransaction =
                (context as main_activity).supportFragmentManager.beginTransaction()
            // The four arguments are the enter, exit, pop-enter and pop-exit animations, so going
            // back slides the previous screen in from the left.
            transaction.setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right
            )
            transaction.replace(R.id.navi_frag, newInstance(dBase, itemSelected), TAG)
            // A null back-stack name still lets the back button pop this replace and restore the
            // previous fragment in navi_frag.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Stays null if the arguments lack the item; then every action receives a null item code and
     * the layout receives a null description.
     */
    var item: ItemModel2? = null

    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        item = arguments?.getParcelable("item")
        // Overwrites the shared helper with whatever UtilityClass.helper returns, and that
        // reference is the one every action below passes on.
        dBase = UtilityClass.helper(requireActivity(), dBase)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Entry codes must match the when branches below. Labels come through
                // getActivity(), so a detached fragment yields null labels, and uppercase() does
                // not depend on the device locale.
                ItemMasterAdditionalLayout(
                    mainViewModel,
                    listOf(
                        GenericCodeDescriptionObject(
                            "doc",
                            getActivity()?.getString(R.string.documents_label)?.uppercase(),
                            R.drawable.ic_baseline_folder_24
                        ),
                        GenericCodeDescriptionObject(
                            "cloud",
                            getActivity()?.getString(R.string.cloud_files_title_label)?.uppercase(),
                            R.drawable.ic_baseline_cloud_24
                        ),
                        GenericCodeDescriptionObject(
                            "stat",
                            getActivity()?.getString(R.string.statistics_label)?.uppercase(),
                            R.drawable.ic_baseline_bar_chart_24
                        )
                    ),
                    item?.cadesart,
                    {
                        // A code with no branch does nothing. Example: tapping the cloud entry
                        // opens CloudFilesView at REMOTE_DIRECTORY with the TIPFILEARTICOLO type
                        // and item?.cacodice.
                        when (it.code) {
                            "doc" -> UtilityClass.callSelectCicloDocFragment(
                                requireActivity(),
                                "",
                                "",
                                "",
                                item?.cacodice,
                                "",
                                "",
                                "",
                                item?.cadesart,
                                "BACK",
                                dBase
                            )

                            "cloud" -> CloudFilesView.callCloudFilesView(
                                requireActivity(),
                                CloudFilesView.Levels.REMOTE_DIRECTORY,
                                UtilityClass.TIPFILEARTICOLO,
                                "",
                                "",
                                item?.cacodice,
                                dBase,
                                null
                            )

                            "stat" -> UtilityClass.callStatisticheFragment(
                                requireActivity(),
                                "",
                                "",
                                item?.cacodice,
                                "",
                                UtilityClass.TIPSTATSSINGART,
                                "Statistiche",
                                "BACK",
                                dBase
                            )
                        }
                    })
            }
        }
    }
}
