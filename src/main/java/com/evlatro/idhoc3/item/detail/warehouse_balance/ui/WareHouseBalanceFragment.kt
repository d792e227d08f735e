/*
 * Shows one item's warehouse balance, either inside the activity's layout or as a floating dialog.
 * Callers go through the companion: newInstance packs the balance data, description and zoom flag
 * into the fragment arguments. The open methods then either replace a container through a
 * back-stacked transaction or show the fragment as a dialog. onCreateView reads those arguments
 * back and passes them to WareHouseBalanceLayout inside a ComposeView, whose close callback
 * dismisses the fragment. The database helper is not stored in the arguments but in a companion
 * field shared by all instances.
 */
package com.evlatro.idhoc3.item.detail.warehouse_balance.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.item.detail.warehouse_balance.WareHouseDataModel
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.main_activity
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class WareHouseBalanceFragment : Hilt_WareHouseBalanceFragment() {

    companion object {
        const val TAG = "WareHouseBalanceFragment"
        /**
         * Every newInstance call overwrites this, so it holds the helper passed for the most
         * recently created fragment.
         */
        var dBase: DatabaseHelper? = null

        fun newInstance(
            databaseHelper: DatabaseHelper?,
            balanceData: WareHouseDataModel?,
            itemDescription: String?,
            isZoom: Boolean? = null
        ): WareHouseBalanceFragment {

            val wareHouseBalanceFragment = WareHouseBalanceFragment()
            dBase = databaseHelper
            // These keys must match the ones read in onCreateView; a null isZoom is stored as
            // null.
            val bundle = bundleOf("data" to balanceData, "description" to itemDescription, "is_zoom" to isZoom)

            wareHouseBalanceFragment.apply {
                arguments = bundle
            }

            return wareHouseBalanceFragment
        }

        fun openWareHouseBalanceFragment(
            context: Context,
            dBase: DatabaseHelper?,
            balanceData: WareHouseDataModel?,
            itemDescription: String? = null
        ) {

            // Throws ClassCastException if the context is not a main_activity.
            val activity = context as main_activity
            val transaction = activity.supportFragmentManager.beginTransaction()

            transaction.setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right
            )

            // Check orientation
            val contentView = context.window.decorView.findViewById<View>(android.R.id.content)
            // The screen counts as landscape only when the activity's content view exists;
            // otherwise the portrait container is used.
            val isLandscape = contentView != null &&
                    activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            // In landscape the balance goes into the details pane, in portrait into
            // R.id.navi_frag; both branches pass isZoom false.
            if (isLandscape) {
                transaction.replace(
                    R.id.details,
                    this.newInstance(dBase, balanceData, itemDescription, false),
                    TAG
                )
            } else {
                transaction.replace(
                    R.id.navi_frag,
                    this.newInstance(dBase, balanceData, itemDescription, false),
                    TAG
                )
            }

            // Going back reverses the replace and plays the pop animations set above.
            transaction.addToBackStack(TAG)
            transaction.commit()
        }

        fun openWareHouseDetailInZoom(
            fm: FragmentManager,
            dBase: DatabaseHelper?,
            balanceData: WareHouseDataModel?,
            itemDescription: String? = null
        ) {

            // Zoom mode passes isZoom true and shows the fragment as a dialog under TAG, adding no
            // back-stack entry here.
            val frag = this.newInstance(dBase, balanceData, itemDescription, true)
            frag.show(fm, TAG)
        }
    }

    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                // Missing data falls back to an empty WareHouseDataModel, and getBoolean returns
                // false when is_zoom is absent or null.
                WareHouseBalanceLayout(
                    mainViewModel = mainViewModel,
                    balanceData = arguments?.getParcelable("data") ?: WareHouseDataModel(),
                    itemDescription = arguments?.getString("description"),
                    isZoom = arguments?.getBoolean("is_zoom") ?: false
                ) {
                    this@WareHouseBalanceFragment.dismiss()
                }
            }
        }
        return composeView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the dialog window's default background, so only the composed layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
