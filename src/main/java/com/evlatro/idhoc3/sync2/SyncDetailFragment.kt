/*
 * Shows a screen where the user ticks which data categories to synchronize, with each category's
 * last sync date, and passes the chosen set to a SyncContract.Presenter. openFragment builds the
 * fragment through newInstance, which parks the DatabaseHelper in the companion; onCreate then
 * passes it to SyncPresenter.dbase. onViewCreated fills and presets the checkboxes from the
 * profile preferences, and either starts a sync at once for a default set or waits for the option
 * menu. The presenter calls syncResponse when a sync ends, which clears the in-progress guard and
 * may restart the host activity.
 */
package com.evlatro.idhoc3.sync2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.databinding.SyncDetailLayoutBinding
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView
import java.util.EnumSet
import java.util.Locale

class SyncDetailFragment : Fragment(), SyncContract.View {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance; the latest newInstance call
         * decides what the next onCreate hands to SyncPresenter.
         */
        private var dBase: DatabaseHelper? = null
        const val TAG = "sync_detail_fragment"
        fun newInstance(dBaseParameter: DatabaseHelper?): SyncDetailFragment {
            val newInstance = SyncDetailFragment()
            dBase = dBaseParameter
            return newInstance
        }

        /**
         * Does nothing unless context is a main_activity; a non-empty itemToSync makes the new
         * fragment start syncing as soon as its view is created.
         */
        fun openFragment(context: Context, dBase: DatabaseHelper?, itemToSync: EnumSet<SyncManager2.CycleSync>? = null) {
            (context as? main_activity)?.let {
                val fragmentManager = it.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val fragment = newInstance(dBase)
                fragment.itemToSyncByDefault = itemToSync
                // On portrait-only layouts the fragment replaces navi_frag and goes on the back
                // stack so Back returns; otherwise it fills the details pane with no back-stack
                // entry.
                if (context.resources.getBoolean(R.bool.portrait_only)) {
                    transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                    transaction.replace(R.id.navi_frag, fragment, TAG)
                    transaction.addToBackStack(null)
                } else {
                    transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                    transaction.replace(R.id.details, fragment, TAG)
                }
                transaction.commit()
            }
        }
    }

    private var _binding : SyncDetailLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Created in onCreate and released in onDestroy, so it outlives view recreation.
     */
    private var presenter: SyncContract.Presenter? = null
    private var isPhone = false
    private var profilePreferences: Record? = null
    /**
     * True when the host activity must restart after a sync; set by the box10 listener and forced
     * on by composeCycleSync when box10 is ticked.
     */
    private var activityReload = false
    private var itemToSyncByDefault : EnumSet<SyncManager2.CycleSync>? = null
    /**
     * True only for a default-set sync that includes RESOURCES_CYCLE, so that syncResponse
     * restarts the activity even if box10 was never touched.
     */
    private var automaticSync: Boolean = false
    /**
     * Blocks a second syncRequest until syncResponse resets it.
     */
    private var syncInProgress: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.resources?.let { isPhone = it.getBoolean(R.bool.portrait_only) }
        profilePreferences = UtilityClass.getProfilePreferences(activity)
        // The presenter is created before dbase is assigned, so it must not need the database
        // during construction.
        presenter = SyncPresenter(this)
        SyncPresenter.dbase = dBase
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SyncDetailLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? main_activity)?.setCloseDetail(true)
        // configViews ticks box10 before its listener is attached below, so that initial tick
        // leaves activityReload false.
        configViews()
        binding.syncBtn1.setOnClickListener { setAllBoxChecked(true) }
        binding.syncBtn2.setOnClickListener { setAllBoxChecked(false) }
        binding.btnOption.setOnClickListener {
            val popup = PopupMenu(requireActivity(), it)
            popup.menuInflater.inflate(R.menu.sync_menu_option_menu, popup.menu)
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // Both menu entries send the current checkbox set; the second argument is true
                    // for sync_all and false for sync_only_new.
                    R.id.sync_all -> if (!syncInProgress) {
                        syncInProgress = true
                        presenter?.syncRequest(activity, true, composeCycleSync())
                    }
                    R.id.sync_only_new -> if (!syncInProgress) {
                        syncInProgress = true
                        presenter?.syncRequest(activity, false, composeCycleSync())
                    }
                }
                popup.dismiss()
                true
            }
            popup.show()
        }
        binding.box10.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> activityReload = isChecked }
        // A default set bypasses the checkboxes and is sent with true as the second argument;
        // syncResponse clears the set so a recreated view does not sync again.
        if (itemToSyncByDefault?.isNotEmpty() == true) {
            automaticSync = itemToSyncByDefault?.contains(SyncManager2.CycleSync.RESOURCES_CYCLE) ?: false
            syncInProgress = true
            presenter?.syncRequest(activity, true, itemToSyncByDefault)
        }
    }

    private fun configViews() {
        if (isPhone) {
            binding.headerLeftButton.visibility = View.VISIBLE
            binding.headerLeftButton.text = activity?.getString(R.string.txHomeText)
            (activity as? main_activity)?.headButtonsBehavior(binding.headerLeftButton, activity, dBase, false)
        } else {
            binding.headerLeftButton.visibility = View.GONE
        }
        binding.headerRightButton.visibility = View.GONE
        binding.detailTitle.text = activity?.getString(R.string.txTitleAggiornamenti)?.uppercase(Locale.getDefault())
        UtilityClass.fillLabel(binding.syncLabel1, activity?.getString(R.string.txCheckArticoli)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel2, activity?.getString(R.string.txCheckClie)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel3, activity?.getString(R.string.txCheckForni)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel4, activity?.getString(R.string.txCheckListini)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel5, activity?.getString(R.string.txCheckDocdev)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel6, activity?.getString(R.string.txCheckScadenze)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel7, activity?.getString(R.string.txCheckGeoloc)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel8, activity?.getString(R.string.txCheckImage)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel9, activity?.getString(R.string.txCheckSchede)?.uppercase(Locale.getDefault()), "", -1)
        UtilityClass.fillLabel(binding.syncLabel10, activity?.getString(R.string.resources_label)?.uppercase(Locale.getDefault()), "", -1)

        // On phones the documents row is hidden, but box5 is still ticked below, so
        // composeCycleSync still adds DOCUMENTS_CYCLE.
        binding.syncLabel5.visibility = if(isPhone) View.GONE else View.VISIBLE
        binding.box5.visibility = if(isPhone) View.GONE else View.VISIBLE
        binding.divider93.visibility = if(isPhone) View.GONE else View.VISIBLE

        // The resources row appears only when UtilityClass reports a cloud version of at least
        // 200.023; box10 depends on this visibility below and in setAllBoxChecked.
        binding.syncDetailResourcesGroup.visibility = if(UtilityClass.isCloudVersionGreaterThanOrEqualsTo(200.023, activity)) View.VISIBLE else View.GONE

        binding.box1.isChecked = true
        binding.box2.isChecked = true
        binding.box3.isChecked = true
        binding.box4.isChecked = true
        binding.box5.isChecked = true
        binding.box6.isChecked = true

        // Ticked unless the flag equals "S", ignoring case: "s" leaves it unticked, "N" ticks it,
        // and a missing key leaves it unticked.
        binding.box8.isChecked = profilePreferences?.get("images_already_download")?.let {
            !it.equals("S", true)
        } ?: false
        binding.box9.isChecked = profilePreferences?.get("pdfs_already_download")?.let {
            !it.equals("S", true)
        } ?: false
        // Needs both a visible resources row and a flag other than "S"; a hidden row keeps box10
        // unticked, so RESOURCES_CYCLE is not requested by default.
        binding.box10.isChecked = binding.syncDetailResourcesGroup.visibility == View.VISIBLE && profilePreferences?.get("resource_already_download")?.let {
            !it.equals("S", true)
        } ?: false

        // Label7 gets no date and box7 gets no preset value.
        setSyncDateLabel(binding.syncLabel1, profilePreferences?.get("dataggart"))
        setSyncDateLabel(binding.syncLabel2, profilePreferences?.get("dataggc"))
        setSyncDateLabel(binding.syncLabel3, profilePreferences?.get("dataggf"))
        setSyncDateLabel(binding.syncLabel4, profilePreferences?.get("datagglis"))
        setSyncDateLabel(binding.syncLabel5, profilePreferences?.get("datadocdev"))
        setSyncDateLabel(binding.syncLabel6, profilePreferences?.get("dataggpar"))
        setSyncDateLabel(binding.syncLabel8, profilePreferences?.get("images_date_agg"))
        setSyncDateLabel(binding.syncLabel9, profilePreferences?.get("pdfs_date_agg"))
        setSyncDateLabel(binding.syncLabel10, profilePreferences?.get("resource_date_agg"))

    }

    private fun setAllBoxChecked(isCheched: Boolean) {
        binding.box1.isChecked = isCheched
        binding.box2.isChecked = isCheched
        binding.box3.isChecked = isCheched
        binding.box4.isChecked = isCheched
        binding.box5.isChecked = isCheched
        binding.box6.isChecked = isCheched
        binding.box7.isChecked = isCheched
        binding.box8.isChecked = isCheched
        binding.box9.isChecked = isCheched
        // Box10 is ticked only while the resources row is visible, so "select all" cannot request
        // a hidden cycle.
        binding.box10.isChecked = isCheched && binding.syncDetailResourcesGroup.visibility == View.VISIBLE
    }

    /**
     * Builds the set from the ticked boxes, so an all-unticked screen yields an empty set; box7 is
     * never read here, so it adds no cycle.
     */
    private fun composeCycleSync(): EnumSet<SyncManager2.CycleSync> {
        val cycleSyncSet = EnumSet.noneOf(SyncManager2.CycleSync::class.java)
        if (binding.box1.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.ITEMS_CYCLE)
        if (binding.box2.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.CUSTOMERS_CYCLE)
        if (binding.box3.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.SUPPLIERS_CYCLE)
        if (binding.box4.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.LISTS_CYCLE)
        if (binding.box5.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.DOCUMENTS_CYCLE)
        if (binding.box6.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.BILL_BOOK_CYCLE)
        if (binding.box8.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.ITEMS_IMAGE_CYCLE)
        if (binding.box9.isChecked) cycleSyncSet.add(SyncManager2.CycleSync.ITEMS_PDF_CARD_CYCLE)
        if (binding.box10.isChecked) {
            // Ticking resources always causes an activity restart after the sync, whatever the
            // box10 listener last set.
            activityReload = true
            cycleSyncSet.add(SyncManager2.CycleSync.RESOURCES_CYCLE)
        }
        return cycleSyncSet
    }

    private fun setSyncDateLabel(view: LabelWithHorizontalScrollView, date: String?) {
        // Both a null value and UtilityClass.DEFAULTDATE show as empty, so a category that was
        // never synced shows no date.
        view.setValue(if (date == null || date == UtilityClass.DEFAULTDATE) "" else date)
    }

    override fun onDestroyView() {
        // Clearing the binding here makes any later use of binding throw; syncResponse goes
        // through _binding for that reason.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is told first so it can release its work before the reference is dropped.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    /**
     * Called by the presenter when a sync finishes; the view may already be gone, so the snackbar
     * is shown only when _binding still exists.
     */
    override fun syncResponse() {
        syncInProgress = false
        _binding?.let { UtilityClass.callAlertSnackbarNoAction(it.root, "Sync completed", activity) }
        // Either flag restarts the host activity; only automaticSync is reset here, and
        // activityReload keeps its value.
        if(activityReload || automaticSync) {
            automaticSync = false
            (activity as? main_activity)?.restartActivity()
        }
        itemToSyncByDefault?.clear()
    }

}
