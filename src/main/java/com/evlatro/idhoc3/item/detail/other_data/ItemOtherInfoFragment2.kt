/*
 * Shows an item's other data on a Compose screen, either as a full fragment on the back stack or
 * inside a zoom dialog. The companion's open functions build the fragment through newInstance.
 * newInstance puts the item and zoom flag into the arguments and stores the DatabaseHelper in the
 * shared dBase field. onCreateView later reads those arguments and passes them, with the
 * activity-scoped MainViewModel, to the layout. Both open functions require the context to be a
 * main_activity.
 */
package com.evlatro.idhoc3.item.detail.other_data

import android.content.Context
import android.content.res.Configuration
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
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.main_activity

class ItemOtherInfoFragment2 : Fragment() {
    private val mainViewModel: MainViewModel by activityViewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                // If the arguments are absent, model is null and isZoom is false. The click pops
                // the activity's back stack, which undoes the transaction added by
                // openItemOtherInfoFragment.
                ItemOtherInfoFragment2Layout(
                    mainViewModel = mainViewModel,
                    model = this@ItemOtherInfoFragment2.arguments?.getParcelable<ItemModel2>("item"),
                    isZoom = this@ItemOtherInfoFragment2.arguments?.getBoolean("is_zoom") ?: false,
                    onClick = {(this@ItemOtherInfoFragment2.activity as main_activity).supportFragmentManager.popBackStack();  }
                )
            }
        }
    }


    companion object {
        private val TAG = "ItemOtherInfoFragment2"
        fun newInstance(databaseHelper: DatabaseHelper?, item: ItemModel2, isZoom: Boolean? = null): ItemOtherInfoFragment2 {
            val fragment = ItemOtherInfoFragment2()
            // The helper is stored in the companion, not in the arguments, so every instance sees
            // the helper from the latest call.
            dBase = databaseHelper
            // A null isZoom is stored as a null entry, and getBoolean then reads it as false.
            fragment.arguments = bundleOf("item" to item, "is_zoom" to isZoom)
            return fragment
        }

        var dBase: DatabaseHelper? = null

        fun openItemOtherInfoFragment(context: Context, dBase: DatabaseHelper?, item: ItemModel2) {
            val activity = context as main_activity
            val fragmentManager = activity.supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right
            )
            val contentView: View? = context.window.decorView
                .findViewById(
                    android.R.id.content)
            val orientation = activity.getResources().getConfiguration().orientation
            // In landscape the screen goes into the details pane, otherwise it replaces the main
            // navigation container. Both paths pass isZoom as false.
            if (contentView != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fragmentTransaction.replace(
                    R.id.details,
                    ItemOtherInfoFragment2.newInstance(dBase, item, false),
                    TAG
                )
            } else {
                fragmentTransaction.replace(
                    R.id.navi_frag,
                    ItemOtherInfoFragment2.newInstance(dBase, item, false),
                    TAG
                )
            }
            // The transaction is added to the back stack under TAG, so Back or the layout's click
            // reverses the replacement with the reverse slide animations.
            fragmentTransaction.addToBackStack(TAG)
            fragmentTransaction.commit()
        }

        fun openItemOtherInfoInZoom(context: Context, dBase: DatabaseHelper?, item: ItemModel2) {
            val title: String = context.getString(R.string.other_data_label).uppercase()
            val activity = context as main_activity
            val fragmentManager = activity.supportFragmentManager
            val othersValuesFragmentVisualizer: FragmentVisualizer = FragmentVisualizer.newInstance(
                0,
                0,
                title,
                TAG,
                null,
                null
            )
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            // The dialog is shown first and then given its child fragment, built with isZoom true,
            // so the layout renders in zoom mode.
            othersValuesFragmentVisualizer.show(fragmentTransaction, TAG)
            othersValuesFragmentVisualizer.setChildFragment(
                ItemOtherInfoFragment2.newInstance(
                    dBase,
                    item,
                    true
                )
            )
        }
    }
}
