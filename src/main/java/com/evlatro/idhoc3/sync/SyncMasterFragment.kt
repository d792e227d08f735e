/*
 * Shows the sync screen's header and opens the sync detail beside it. callSyncMasterFragment
 * decides the path: on portrait-only devices it opens the detail directly. Otherwise it swaps this
 * fragment into navi_frag, and onViewCreated then opens the detail itself. The database helper
 * lives in the companion, so newInstance sets one value shared by every instance rather than
 * per-fragment state. View bindings exist only between onCreateView and onDestroyView.
 */
package com.evlatro.idhoc3.sync

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.databinding.GenericHeaderLayoutBinding
import com.evlatro.idhoc3.databinding.SyncMasterLayoutBinding
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.sync2.SyncDetailFragment

import java.util.Locale

/**
 * A simple [Fragment] subclass.
 * Use the [SyncMasterFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SyncMasterFragment : Fragment() {

    //FRAGMENT ELEMENTS
    private var _binding: SyncMasterLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that range throws.
     */
    private val binding get() = _binding!!

    private var _headerBinding: GenericHeaderLayoutBinding? = null
    /**
     * Points into the main binding's included header, so it is valid for exactly the same range
     * and is cleared with it.
     */
    private val headerBinding get() = _headerBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SyncMasterLayoutBinding.inflate(inflater, container, false)
        _headerBinding = binding.syncMasterHeader
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configViews()
        // Runs on every view creation, so each time the view is recreated the detail is opened
        // again.
        SyncDetailFragment.openFragment(requireActivity(), dBase, null)
    }

    private fun configViews() {
        headerBinding.apply {
            val title_activity = "Sincro"
            genericHeaderTitle.text = title_activity.uppercase(Locale.getDefault())

            genericHeaderRightButton.visibility = View.VISIBLE
            genericHeaderRightButton.text = activity?.getString(R.string.txHomeText)
            // Button behavior comes only from main_activity. Under any other host both buttons
            // still show their text but get no behavior here.
            if (activity is main_activity) {
                (activity as main_activity).headButtonsBehavior(
                    genericHeaderRightButton,
                    context, dBase, true
                )
            }

            genericHeaderLeftButton.visibility = View.VISIBLE
            genericHeaderLeftButton.text = activity?.getString(R.string.txIndietro)
            if (activity is main_activity) {
                (activity as main_activity).headButtonsBehavior(
                    genericHeaderLeftButton,
                    context, dBase, true
                )
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        _headerBinding = null
        super.onDestroyView()
    }

    companion object {
        private var dBase: DatabaseHelper? = null

        const val TAG = "sync_master_fragment"

        fun newInstance(dBaseParameter: DatabaseHelper?) =
            SyncMasterFragment().apply {
                // Resolves to the companion's dBase, not a fragment field, so the latest call
                // overwrites the value used by all instances.
                dBase = dBaseParameter
            }

        fun callSyncMasterFragment(
            context: Context?,
            dBase: DatabaseHelper?,
        ) {
            // Any context that is not main_activity makes this call a no-op.
            if (context is main_activity) {
                val fm = (context as FragmentActivity?)!!.supportFragmentManager
                val ft = fm?.beginTransaction()
                ft?.setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
                )
                // When portrait_only is true no master fragment is added. The transaction still
                // commits, carrying only the animations.
                if(context.resources.getBoolean(R.bool.portrait_only)) {
                    //Aprire il dettaglio
                    SyncDetailFragment.openFragment(context,dBase,null)
                }else{
                    ft?.replace(
                        R.id.navi_frag,
                        newInstance(dBase),
                        TAG
                    )

                    // Pressing back pops this replace and restores what navi_frag showed before.
                    ft?.addToBackStack(null)
                }
                ft?.commit()
            }
        }
    }
}
