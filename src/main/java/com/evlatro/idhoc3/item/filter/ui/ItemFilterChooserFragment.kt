/*
 * Shows the item filter categories in a Compose layout and sends each tap to the matching screen:
 * the "all" entry opens the item list with no filter, and any other entry opens the filter list
 * for its category. The database helper sits in a companion field that newInstance sets and the
 * click handler reads at tap time, so it is shared by every instance.
 */
package com.evlatro.idhoc3.item.filter.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.item.master.ui.ItemMasterFragment
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.main_activity

class ItemFilterChooserFragment : Fragment() {
    private val mainViewModel : MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ItemFilterChooserLayout(mainViewModel) {
                    // The "all" entry opens the item list directly; any other entry opens its filter list
                    if (it.code == activity?.getString(R.string.all_code))
                        // Both filter slots get the ALL value, and the third holds its localized
                        // description.
                        ItemMasterFragment.openItemMasterFragment(requireActivity(), dBase, Triple(ItemFilter.ALL.value, ItemFilter.ALL.value, ItemFilter.getDescriptionFromFilter(ItemFilter.ALL, activity)))
                    else
                        ItemFilterFragment.openItemFilterFragment(requireContext(), dBase, ItemFilter.getItemFilterFromValue(it.code))
                }
            }
        }
    }

    companion object {
        const val TAG = "ItemFilterChooserFrg"
        /**
         * Each newInstance call overwrites this for all instances.
         */
        var dBase: DatabaseHelper? = null

        fun newInstance(databaseHelper: DatabaseHelper?) = ItemFilterChooserFragment().apply {
            dBase = databaseHelper
        }

        /**
         * The cast throws ClassCastException unless the context is main_activity.
         */
        fun openItemFilterChooserFragment(context: Context, dBase: DatabaseHelper?) {
            (context as main_activity).supportFragmentManager.beginTransaction()
                .apply {
                    // The last two animations play when this fragment is popped off the back
                    // stack.
                    setCustomAnimations(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right
                    )
                    replace(R.id.navi_frag, newInstance(dBase), TAG)
                    // Back returns to the fragment that navi_frag showed before.
                    addToBackStack(null)
                    commit()
                }
        }

    }
}
