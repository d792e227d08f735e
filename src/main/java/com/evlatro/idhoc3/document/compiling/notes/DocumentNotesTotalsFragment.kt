/*
 * Shows a document's totals as taxable and VAT pairs for its rows, discounts, gifted rows,
 * transport costs and collection charges, plus a grand total. Callers use callOpenNotesAndTotals,
 * which opens a FragmentVisualizer dialog and hands it a new instance carrying the rows and cost
 * triples as fields and three head discounts in its arguments. Once the view exists, labels are
 * filled and the inputs go to a DocumentNoteTotalsPresenter, which answers through
 * loadDataSourceResponse. Transport and collection values are shown from the fragment's own
 * triples, not from the presenter's result.
 */
package com.evlatro.idhoc3.document.compiling.notes

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.databinding.DocumentNotesTotalsLayoutBinding
import com.evlatro.idhoc3.main_activity
import java.util.Locale

class DocumentNotesTotalsFragment : Fragment(), DocumentNoteTotalsContract.View {

    private var _binding: DocumentNotesTotalsLayoutBinding? = null
    /**
     * This throws once _binding is cleared in onDestroyView, so views must not be touched after that.
     */
    private val binding get() = _binding!!

    /**
     * Built in onCreate with this fragment as its view, so its results come back through
     * loadDataSourceResponse.
     */
    private var presenter: DocumentNoteTotalsContract.Presenter? = null

    /**
     * These three are set only by callOpenNotesAndTotals on the instance it creates; they are
     * plain fields rather than arguments, so nothing else fills them.
     */
    private var documentRows: ArrayList<Record>? = null
    /**
     * In both triples the second value is shown as the taxable amount and the third as VAT; the
     * Boolean is not read here.
     */
    private var transportCosts: Triple<Boolean, Double, Double>? = null
    private var collectionCharges: Triple<Boolean, Double, Double>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = DocumentNoteTotalsPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = DocumentNotesTotalsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configViews()
        // getDouble gives 0.0 for a missing key or one stored as null, and the elvis covers a null
        // arguments bundle, so each head discount falls back to 0.0.
        presenter?.loadDataSourceRequest(
            documentRows,
            arguments?.getDouble(HEAD_DISCOUNT_1_KEY) ?: 0.0,
            arguments?.getDouble(HEAD_DISCOUNT_2_KEY) ?: 0.0,
            arguments?.getDouble(HEAD_PAYMENT_DISCOUNT_KEY) ?: 0.0,
            transportCosts, collectionCharges
        )
    }

    /**
     * Each label string takes one format argument; passing "" fills the placeholder with nothing
     * before the text is upper-cased in the device locale. If the fragment has no activity, every
     * label is set to null.
     */
    private fun configViews() {
        binding.tvTaxableRowsLabel.text = activity?.getString(R.string.taxable_label_format,"")?.uppercase(Locale.getDefault())
        binding.tvTaxableDiscount1Label.text = activity?.getString(R.string.taxable_discount1_label_format_short,"")?.uppercase(Locale.getDefault())
        binding.tvTaxableDiscount2Label.text = activity?.getString(R.string.taxable_discount2_label_format_short,"")?.uppercase(Locale.getDefault())
        binding.tvTaxableDiscountPaymentLabel.text = activity?.getString(R.string.taxable_payment_discount_label_format_short,"")?.uppercase(Locale.getDefault())
        binding.tvTaxableGiftedLabel.text = activity?.getString(R.string.taxable_gift_label_format,"")?.uppercase(Locale.getDefault())
        binding.tvTaxableGiftedDiscount1Label.text = activity?.getString(R.string.taxable_gift_discount1_label_format_short,"")?.uppercase(Locale.getDefault())
        binding.tvTaxableGiftedDiscount2Label.text = activity?.getString(R.string.taxable_gift_discount2_label_format_short,"")?.uppercase(Locale.getDefault())
        binding.tvTaxableGiftedPaymentDiscountLabel.text = activity?.getString(R.string.taxable_gift_payment_discount_label_format_short,"")?.uppercase(Locale.getDefault())
        binding.tvTransportCostLabel.text = activity?.getString(R.string.transport_costs_label_format, "")?.uppercase(Locale.getDefault())
        binding.tvCollectionChargesLabel.text = activity?.getString(R.string.collection_charges_label_format,"")?.uppercase(Locale.getDefault())
        binding.tvTotalTaxableLabel.text = activity?.getString(R.string.total_taxable_label,"")?.uppercase(Locale.getDefault())
        binding.tvTotalTaxLabel.text = activity?.getString(R.string.total_vat_label_format, "")?.uppercase(Locale.getDefault())

        binding.tvTotalLabel.text = activity?.getString(R.string.total_label)?.uppercase(Locale.getDefault())
        binding.tvTotalLabel.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDestroyView() {
        // Cleared before super so the binding is released while the view is torn down.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Each Pair's first value goes to a taxable view and its second to a VAT view, formatted to 3
     * through UtilityClass.format and trimmed. For example, rowsNet = (100.0, 22.0) passes "100.0"
     * and "22.0". If totals or a pair is null, the string "null" is what reaches format.
     */
    override fun loadDataSourceResponse(totals: NoteTotalsModel?) {
        binding.tvTaxableRowsValue.text = UtilityClass.format(totals?.rowsNet?.first.toString(), 3).trim()
        binding.tvVatRowsValue.text = UtilityClass.format(totals?.rowsNet?.second.toString(), 3).trim()
        binding.tvTaxableDiscount1Value.text = UtilityClass.format(totals?.rowsDiscount1?.first.toString(), 3).trim()
        binding.tvVatDiscount1Value.text = UtilityClass.format(totals?.rowsDiscount1?.second.toString(), 3).trim()
        binding.tvTaxableDiscount2Value.text = UtilityClass.format(totals?.rowsDiscount2?.first.toString(), 3).trim()
        binding.tvVatDiscount2Value.text = UtilityClass.format(totals?.rowsDiscount2?.second.toString(), 3).trim()
        binding.tvTaxableDiscountPaymentValue.text = UtilityClass.format(totals?.rowsPaymentDiscount?.first.toString(), 3).trim()
        binding.tvVatDiscountPaymentValue.text = UtilityClass.format(totals?.rowsPaymentDiscount?.second.toString(), 3).trim()
        binding.tvTaxableGiftedValue.text = UtilityClass.format(totals?.rowsGiftedNet?.first.toString(), 3).trim()
        binding.tvVatGiftedValue.text = UtilityClass.format(totals?.rowsGiftedNet?.second.toString(), 3).trim()
        binding.tvTaxableGiftedDiscount1Value.text = UtilityClass.format(totals?.rowsGiftedDiscount1?.first.toString(), 3).trim()
        binding.tvVatGiftedDiscount1Value.text = UtilityClass.format(totals?.rowsGiftedDiscount1?.second.toString(), 3).trim()
        binding.tvTaxableGiftedDiscount2Value.text = UtilityClass.format(totals?.rowsGiftedDiscount2?.first.toString(), 3).trim()
        binding.tvVatGiftedDiscount2Value.text = UtilityClass.format(totals?.rowsGiftedDiscount2?.second.toString(), 3).trim()
        binding.tvTaxableGiftedPaymentDiscountValue.text = UtilityClass.format(totals?.rowsGiftedPaymentDiscount?.first.toString(), 3).trim()
        binding.tvVatGiftedPaymentDiscountValue.text = UtilityClass.format(totals?.rowsGiftedPaymentDiscount?.second.toString(), 3).trim()
        binding.tvTotalTaxableValue.text = UtilityClass.format(totals?.rowsTotal?.first.toString(), 3).trim()
        binding.tvTotalTaxValue.text = UtilityClass.format(totals?.rowsTotal?.second.toString(), 3).trim()
        // These four come from the triples stored on the fragment, so they show whatever the
        // caller passed, whatever the presenter computed.
        binding.tvTransportCostTaxableValue.text = UtilityClass.format(transportCosts?.second.toString(), 3).trim()
        binding.tvTransportCostVatValue.text = UtilityClass.format(transportCosts?.third.toString(), 3).trim()
        binding.tvCollectionChargesTaxableValue.text = UtilityClass.format(collectionCharges?.second.toString(), 3).trim()
        binding.tvCollectionChargesVatValue.text = UtilityClass.format(collectionCharges?.third.toString(), 3).trim()
        binding.tvTotalValue.text = UtilityClass.format(totals?.total.toString(), 3).trim()
    }

    companion object {
        const val TAG = "document_notes_totals_fragment"
        const val HEAD_DISCOUNT_1_KEY = "head_discount_1_key"
        const val HEAD_DISCOUNT_2_KEY = "head_discount_2_key"
        const val HEAD_PAYMENT_DISCOUNT_KEY = "head_payment_discount_key"

        /**
         * Shared by every instance through the companion, and overwritten on each newInstance
         * call; nothing in this class reads it.
         */
        var dBase: DatabaseHelper? = null

        /**
         * Only the three head-discount keys are copied from the caller's bundle; a key the caller
         * lacks is stored as null.
         */
        fun newInstance(databaseHelper: DatabaseHelper?, arguments: Bundle?) = DocumentNotesTotalsFragment().apply {
            dBase = databaseHelper
            this.arguments = bundleOf(
                HEAD_DISCOUNT_1_KEY to arguments?.get(HEAD_DISCOUNT_1_KEY),
                HEAD_DISCOUNT_2_KEY to arguments?.get(HEAD_DISCOUNT_2_KEY),
                HEAD_PAYMENT_DISCOUNT_KEY to arguments?.get(HEAD_PAYMENT_DISCOUNT_KEY)
            )
        }

        /**
         * The context must be a main_activity, or the cast below throws ClassCastException. The
         * dBase parameter shadows the companion field and reaches it only through newInstance.
         */
        fun callOpenNotesAndTotals(
            context: Context, dBase: DatabaseHelper,
            arguments: Bundle? = null,
            documentRows: ArrayList<Record>?,
            transportCosts: Triple<Boolean, Double, Double>?,
            collectionCharges: Triple<Boolean, Double, Double>?
        ) {
            val descriptionLabel = context.getString(R.string.totals_detail_label).uppercase(Locale.getDefault())
            val fragmentVisualizer = FragmentVisualizer.newInstance(
                0, 0,
                descriptionLabel, TAG, null, null
            )
            // The dialog is shown on a fresh transaction before its content fragment exists.
            fragmentVisualizer.show((context as main_activity).supportFragmentManager.beginTransaction(), "FragmentVisualizer")

            // The rows and cost triples are assigned before the fragment is handed to the
            // visualizer, so they are in place when onViewCreated and loadDataSourceResponse read
            // them.
            newInstance(dBase, arguments)
                .let { fragment ->
                    fragment.documentRows = documentRows
                    fragment.transportCosts = transportCosts
                    fragment.collectionCharges = collectionCharges

                    fragmentVisualizer.setChildFragment(fragment)
                }
        }
    }
}
