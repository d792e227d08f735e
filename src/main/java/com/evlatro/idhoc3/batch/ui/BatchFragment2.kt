/*
 * Shows a batch picker for one item inside a FragmentVisualizer dialog and passes the chosen batch
 * back to that dialog. callBatchFragment2 opens the dialog and gives it a child built by
 * newInstance, which packs the item details into arguments and stores the database helper in a
 * companion field. In onCreate the helper goes to BatchViewModel before the view model loads data
 * from those arguments. A Compose screen then renders the same view model.
 */
package com.evlatro.idhoc3.batch.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.batch.BatchViewModel
import com.evlatro.idhoc3.main_activity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class BatchFragment2 : Hilt_BatchFragment2() {
    companion object {
        const val TAG = "BatchFragment2"
        const val BATCH_SELECTED_KEY = "batch_selected_key"

        /**
         * Every instance shares this one static field, so each newInstance call replaces the
         * helper that all instances read in onCreate.
         */
        @SuppressLint("StaticFieldLeak")
        var dBase: DatabaseHelper? = null

        /**
         * The argument keys written here must match the keys read back in onCreate.
         */
        fun newInstance(databaseHelper: DatabaseHelper?, itemCode: String, uniMisSelected: String, itemQuantityInserted: Double, batchCodeSelected: String?): BatchFragment2 {
            val fragment = BatchFragment2()
            dBase = databaseHelper
            val args = bundleOf(
                "item_code" to itemCode,
                "uni_mis" to uniMisSelected,
                "quantity" to itemQuantityInserted,
                "batch_selected" to batchCodeSelected
            )
            fragment.arguments = args
            return fragment
        }

        fun callBatchFragment2(context: Context?, dBase: DatabaseHelper?, itemCode: String, uniMisSelected: String, itemQuantityInserted: Double, batchCodeSelected: String?) {
            val title = context?.getString(R.string.batch_title_label)?.uppercase()

            // Crea e mostra il Dialog con FragmentVisualizer
            val dialog = FragmentVisualizer.newInstance(
                0, 0, title, "BatchFragment2",
                arrayOf("OK"), null
            )
            // The context must be a main_activity. Otherwise the transaction is null and the !! on
            // the next line throws before the dialog appears.
            val transaction: FragmentTransaction? = (context as? main_activity)?.supportFragmentManager?.beginTransaction()
            dialog.show(transaction!!, "BatchFragment2")

            // Crea un'istanza del Fragment figlio

            // Usa la funzione setChildFragment per impostare il Fragment figlio
            dialog.setChildFragment(newInstance(dBase, itemCode, uniMisSelected, itemQuantityInserted, batchCodeSelected))

            // Imposta dimensioni del dialog
            dialog.setDialogPercentageDimensions(75.0, 90.0)
        }
    }

    private val viewModel: BatchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before loadDataSource so the view model already has the helper when it
        // loads.
        BatchViewModel.dBase = dBase
        val itemCode = arguments?.getString("item_code")
        val uniMis = arguments?.getString("uni_mis")
        // Null arguments fall back to 0.0, and a missing key also reads as 0.0.
        val qty = arguments?.getDouble("quantity") ?: 0.0
        val batch = arguments?.getString("batch_selected")
        viewModel.loadDataSource(itemCode, uniMis, qty, batch)

        // A blank batch code shows a toast and is not passed on. Any other value goes to a
        // FragmentVisualizer parent under BATCH_SELECTED_KEY, and with any other parent it is
        // dropped.
        viewModel.batchSelected.observe(this) { data ->
            if(data.batchCode.isBlank())
            {
                Toast.makeText(requireContext(), activity?.getString(R.string.txMsgLottoNodisp),Toast.LENGTH_SHORT).show()
                return@observe
            }
            // Controlla se il fragment padre è un FragmentVisualizer
            val parentVisualizer = this.parentFragment as? FragmentVisualizer?
            if (parentVisualizer is FragmentVisualizer) {
                parentVisualizer.updateBundleData(BATCH_SELECTED_KEY, data)
                return@observe
            }

        }
    }

    /**
     * The screen uses the same fragment-scoped view model observed in onCreate, so a batch picked
     * in the UI reaches that observer.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BatchFragmentScreen(viewModel)
            }
        }
    }
}
