/*
 * Shows one item's detail screen as a Compose view and reacts to one-shot events from
 * ItemDetailViewModel. onCreate copies the companion's shared DatabaseHelper into a static on the
 * view model and hands it the item from the fragment arguments. onViewCreated then collects the
 * event stream and, per event, runs a SyncManager2 job whose callback refreshes the view model,
 * opens the technical-card PDF, or opens the other-data or warehouse-balance screens. The
 * companion's static dBase is shared by all instances and overwritten by newInstance, and
 * openItemDetailFragment either reuses the tagged instance or inserts a new one into a pane chosen
 * by orientation.
 */
package com.evlatro.idhoc3.item.detail.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.item.detail.ItemDetailViewModel
import com.evlatro.idhoc3.item.detail.other_data.ItemOtherInfoFragment2
import com.evlatro.idhoc3.item.detail.warehouse_balance.ui.WareHouseBalanceFragment
import com.evlatro.idhoc3.main.MainViewModel
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.PDFReportManager
import com.evlatro.idhoc3.sync2.SyncManager2
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.io.OutputStream
import org.apache.commons.io.FileUtils

@AndroidEntryPoint(Fragment::class)
class ItemDetailFragment : Hilt_ItemDetailFragment() {

    /***** Viewmodel ********/
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike mainViewModel, which is scoped to the activity and shared
     * with its other screens.
     */
    internal val viewModel: ItemDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments must hold an ItemModel2 under "item", as newInstance sets them; if they
        // are missing, the cast to the non-null type throws.
        super.onCreate(savedInstanceState)

        /********* Setting viewmodel covniente infos **********/
        ItemDetailViewModel.dBase = dBase
        /******************************************************/

        updateItem(arguments?.get("item") as ItemModel2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built in code rather than inflated from XML, and the layout reads state from both view
        // models.
        return ComposeView(requireContext()).apply {
            setContent {
                ItemDetailFragmentLayout(
                    mainViewModel = mainViewModel,
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as main_activity)?.setCloseDetail(true)

        // Collection pauses while the view lifecycle is below STARTED and is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.event.collect { event ->
                when(event){

                    /************************** Providing sync cycles refreshes *******************************/

                    is ItemDetailViewModel.ItemDetailViewModelEvents.RefreshItemData -> {

                        // Single ITEMS sync narrowed to this item through the "item_code"
                        // argument; on completion the view model reloads the item. It relies on
                        // item.value having been set in onCreate.
                        val mSyncManager = SyncManager2(activity, true, SyncManager2.SingleSync.ITEMS)
                        // The static database reference is assigned before the sync starts.
                        SyncManager2.dBase = dBase
                        mSyncManager.args = bundleOf(Pair("item_code", viewModel.item.value!!.cacodice))
                        mSyncManager.callBack = (object: SyncManager2.SyncManager2CallBack {
                            override fun onSyncCompleted() {
                                viewModel.refreshItem()
                            }
                        })
                        mSyncManager.startSingleSync(SyncManager2.SingleSync.ITEMS)
                    }

                    is ItemDetailViewModel.ItemDetailViewModelEvents.RefreshItemImageRequest -> {

                        // The image cycle takes the item code through itemCode rather than through
                        // args, and refreshes only the image on completion.
                        val mySyncer = SyncManager2(activity, true, SyncManager2.CycleSync.ITEMS_IMAGE_CYCLE)
                        SyncManager2.dBase = dBase
                        mySyncer.itemCode = viewModel.item.value!!.cacodice
                        mySyncer.callBack = (object: SyncManager2.SyncManager2CallBack {
                            override fun onSyncCompleted() {
                                viewModel.refreshItemImage()
                            }
                        })
                        mySyncer.startSync()
                    }

                    is ItemDetailViewModel.ItemDetailViewModelEvents.RefreshItemTechCardRequest -> {

                        // The callback is empty, so nothing in the view model is reloaded after
                        // the PDF card sync.
                        val mySyncer = SyncManager2(activity, true, SyncManager2.CycleSync.ITEMS_PDF_CARD_CYCLE)
                        SyncManager2.dBase = dBase
                        mySyncer.itemCode = viewModel.item.value!!.cacodice
                        mySyncer.callBack = (object: SyncManager2.SyncManager2CallBack {
                            override fun onSyncCompleted() { }
                        })
                        mySyncer.startSync()
                    }

                    /**
                     * Il codice seguente gestisce l'avvio delle pagine di dettaglio
                     * delle sezioni
                     */

                    is ItemDetailViewModel.ItemDetailViewModelEvents.OpenTechCardZoom -> {

                        // Holds the PDF file name, which is looked up under idhoc/schede_articolo
                        // in the app's external Downloads directory.
                        val filePath = viewModel.item.value!!.ahpdfart

                        // When the name is null or blank, the event does nothing.
                        if(!filePath.isNullOrBlank()){
                            // The listener is installed on the shared singleton before the request
                            // below, so the response reaches this handler. Each event replaces any
                            // earlier listener.
                            PDFReportManager.instance.listener = (object: PDFReportManager.PDFReportManager2ResponseListener{
                                override fun onCreateDocumentResponse(pdfFileUri: Uri?) {
                                    if (pdfFileUri != null) {
                                        try {
                                            // For ahpdfart "A1.pdf" this gives <external files
                                            // dir>/Download/idhoc/schede_articolo/A1.pdf.
                                            val returnFile = File(activity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                                .toString() + "/idhoc/schede_articolo/" + (viewModel.item.value!!.ahpdfart))
                                            var oStream : OutputStream? = null
                                            val resolver = activity?.contentResolver
                                            // The stream is opened in "w" mode on the Uri returned
                                            // for the new document. It stays null if there is no
                                            // resolver.
                                            if (resolver != null) { oStream = resolver.openOutputStream(pdfFileUri, "w") }
                                            // use closes the stream once the copy finishes or
                                            // throws.
                                            oStream.use { FileUtils.copyFile(returnFile, it) }
                                            val intent = Intent()
                                            intent.action = Intent.ACTION_VIEW
                                            intent.setDataAndType(pdfFileUri, "application/pdf")
                                            // Lets the viewer app read the content Uri without
                                            // holding storage permission itself.
                                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            activity?.startActivity(intent)
                                        } catch (e : IOException) {
                                            // A missing source file (IOException) and a null
                                            // stream or activity (NullPointerException) both end
                                            // in the same toast.
                                            e.printStackTrace()
                                            Toast.makeText(activity, "File not found", Toast.LENGTH_SHORT).show()
                                        } catch (e : NullPointerException) {
                                            e.printStackTrace()
                                            Toast.makeText(activity, "File not found", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            })

                            PDFReportManager.instance.createPDFRequest(requireActivity(), viewModel.item.value!!.ahpdfart!!, PDFReportManager.PDFProperties.ITEM_TECHNICAL_CARD)
                        }
                    }

                    is ItemDetailViewModel.ItemDetailViewModelEvents.OpenOtherData -> {
                        // The portrait_only resource chooses between a full-screen fragment and a
                        // zoom presentation.
                        if (requireActivity().resources.getBoolean(R.bool.portrait_only))
                        {
                            ItemOtherInfoFragment2.openItemOtherInfoFragment(requireActivity(), dBase, viewModel.item.value!!)
                        }
                        else {
                            ItemOtherInfoFragment2.openItemOtherInfoInZoom(requireActivity(), dBase, viewModel.item.value!!)
                        }
                    }

                    is ItemDetailViewModel.ItemDetailViewModelEvents.OpenWareHouseDetail -> {
                        if (requireActivity().resources.getBoolean(R.bool.portrait_only))
                        {
                            // Passes the view model's current balanceData together with the item
                            // description.
                            WareHouseBalanceFragment.openWareHouseBalanceFragment(requireActivity(), dBase, viewModel.balanceData, viewModel.item.value!!.ardesart)
                        }
                        else {
                            // The zoom variant needs the activity's fragment manager, so the
                            // activity must be a main_activity.
                            WareHouseBalanceFragment.openWareHouseDetailInZoom((requireActivity() as main_activity).getSupportFragmentManager(), dBase, viewModel.balanceData, viewModel.item.value!!.ardesart)
                        }
                    }

                    is ItemDetailViewModel.ItemDetailViewModelEvents.ErrorFound -> {
                        // Shows the message carried by the event.
                        Toast.makeText(activity, event.errorMessage, Toast.LENGTH_SHORT).show()
                    }

                    else -> { }
                }
            }
        }
    }

    /**
     * Used both by onCreate and by openItemDetailFragment to swap the item in an instance that is
     * already showing.
     */
    private fun updateItem(item: ItemModel2){ viewModel.updateItem(item) }

    companion object {

        private const val TAG = "ItemDetailFragment"
        /**
         * Static and shared by every instance. It is read by every sync and navigation handler and
         * copied into ItemDetailViewModel in onCreate.
         */
        var dBase: DatabaseHelper? = null

        /**
         * The database goes into the companion, not the arguments. The item goes into the
         * arguments under "item", so bundleOf accepts it only if ItemModel2 is a type a Bundle can
         * hold.
         */
        fun newInstance(databaseHelper: DatabaseHelper?, item: ItemModel2): ItemDetailFragment {
            val fragment = ItemDetailFragment()
            dBase = databaseHelper
            fragment.arguments = bundleOf("item" to item)
            return fragment
        }

        /**
         * The context must be a main_activity, or the cast throws.
         */
        fun openItemDetailFragment(
            context: Context,
            dBase: DatabaseHelper?,
            item: ItemModel2
        ) {
            val mainContext = context as main_activity
            // If a fragment with this tag exists, only its item changes: no transaction runs, and
            // the dBase argument is not used in this branch.
            if (mainContext.supportFragmentManager.findFragmentByTag(TAG) != null) {
                val fragment =
                    mainContext.supportFragmentManager.findFragmentByTag(TAG) as ItemDetailFragment
                fragment.updateItem(item)
            } else {
                val transaction = mainContext.supportFragmentManager.beginTransaction()

                // The four animations are enter, exit, pop-enter and pop-exit, in that order.
                transaction.setCustomAnimations(
                    R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right
                )

                // In landscape the detail replaces the side pane R.id.details without a back-stack
                // entry. Otherwise it replaces the main frame and is pushed on the back stack, so
                // Back returns to the previous screen.
                if (context.window.decorView.findViewById<View>(android.R.id.content) != null && mainContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    transaction.replace(R.id.details, newInstance(dBase, item), TAG)
                } else {
                    transaction.replace(R.id.navi_frag, newInstance(dBase, item), TAG)
                    transaction.addToBackStack(null)
                }
                // commit schedules the transaction, so the fragment is not attached until the
                // fragment manager executes it.
                transaction.commit()
            }
        }
    }
}
