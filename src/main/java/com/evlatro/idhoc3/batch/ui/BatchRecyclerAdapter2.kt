/*
 * Shows a nullable list of BatchModel2 records as card rows in a RecyclerView and keeps track of
 * one selected batch. Each row holder fills in codes, description, dates, formatted quantities and
 * note fields. It then paints its card blue when its batch equals batchSelected and white
 * otherwise. A row click records the batch and its position, then asks for only the old and new
 * selected rows to be rebound, which moves the highlight.
 */
package com.evlatro.idhoc3.batch.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.batch.model.BatchModel2
import com.evlatro.idhoc3.databinding.BatchListItemLayoutBinding

@Deprecated(message = "Use jetpack compose layout with BatchFragmentLayout")
class BatchRecyclerAdapter2(private val batches: List<BatchModel2>?, private val context: Context, var batchSelected: BatchModel2? = null) : RecyclerView.Adapter<BatchRecyclerAdapter2.BatchRecyclerAdapter2ViewHolder>() {
    private var _binding: BatchListItemLayoutBinding? = null

    /**
     * Adapter position of the highlighted row; -1 until a selected batch has been bound or a row
     * clicked.
     */
    private var positionSelected = -1


    inner class BatchRecyclerAdapter2ViewHolder(private val binding: BatchListItemLayoutBinding):RecyclerView.ViewHolder(binding.root) {
        fun bind(batch: BatchModel2) {
            binding.batchCode.text = batch.batchCode
            binding.batchDescription.text = batch.accountDescription
            // Null dates clear the text view, so a recycled holder shows no earlier batch's date.
            // Dates print as day-month-year, for example 12-06-2000.
            binding.creationDate.text = batch.creationdate?.let { UtilityClass2.getStringFromDate(it, "dd-MM-yyyy") } ?: ""
            binding.dueDate.text = batch.expireDate?.let { UtilityClass2.getStringFromDate(it, "dd-MM-yyyy") } ?: ""

            binding.availableLabel.text = batch.unitMeasurement ?: ""
            // Balance and moved quantity are turned into strings and formatted with the digit
            // count that UtilityClass.getDigits returns for "Q".
            binding.availableValue.text = UtilityClass.format(batch.balance.toString(), UtilityClass.getDigits("Q"))
            binding.movedLabel.text = batch.unitMeasurement ?: ""
            binding.movedValue.text = UtilityClass.format(batch.quantityMoved.toString(), UtilityClass.getDigits("Q"))

            if (batch.note.isNullOrBlank() && batch.batchItemCode.isNullOrBlank()) {
                binding.batchNoteLabel.visibility = View.GONE
                binding.batchNoteValue.visibility = View.GONE
                binding.itemReferenceLabel.visibility = View.GONE
                binding.itemReferenceValue.visibility = View.GONE
            }
            binding.batchNoteValue.text = batch.note
            binding.itemReferenceValue.text = batch.batchItemCode

            // When both fields are blank, all four views become GONE and give up their space; when
            // both are filled, all four are shown.
            batch.apply {
                if (note.isNullOrBlank() && batchItemCode.isNullOrBlank()) {
                    binding.batchNoteLabel.visibility = View.GONE
                    binding.batchNoteValue.visibility = View.GONE
                    binding.itemReferenceLabel.visibility = View.GONE
                    binding.itemReferenceValue.visibility = View.GONE
                } else {
                    if (! note.isNullOrBlank() && ! batchItemCode.isNullOrBlank()) {
                        binding.batchNoteLabel.visibility = View.VISIBLE
                        binding.batchNoteValue.visibility = View.VISIBLE
                        binding.itemReferenceLabel.visibility = View.VISIBLE
                        binding.itemReferenceValue.visibility = View.VISIBLE
                    }
                    // Only the item code is present: the note views become INVISIBLE, which,
                    // unlike GONE, keeps their layout space.
                    if  (note.isNullOrBlank() and ! batchItemCode.isNullOrBlank() ) {
                        binding.batchNoteLabel.visibility = View.INVISIBLE
                        binding.batchNoteValue.visibility = View.INVISIBLE
                    }
                    // Only the note is present: the item reference views are hidden the same way,
                    // keeping their space.
                    if  ( ! note.isNullOrBlank() and batchItemCode.isNullOrBlank()) {
                        binding.itemReferenceLabel.visibility = View.INVISIBLE
                        binding.itemReferenceValue.visibility = View.INVISIBLE
                    }
                }
            }


            // Uses BatchModel2's equals; on a match, the holder's current position is recorded so
            // that a later click knows which row to repaint white.
            if (batch == batchSelected) {
                positionSelected = bindingAdapterPosition
                binding.batchCardView.setCardBackgroundColor(Color.rgb(33, 150, 243))
            } else {
                binding.batchCardView.setCardBackgroundColor( Color.rgb(255, 255, 255))
            }


            // Select the clicked batch and refresh both the old and the new selected item
            binding.root.setOnClickListener {
                // The old position is saved before it is overwritten so both rows rebind: moving
                // from row 2 to row 5 repaints row 2 white and row 5 blue.
                val p = positionSelected
                positionSelected = bindingAdapterPosition
                batchSelected = batch
                notifyItemChanged(p)
                notifyItemChanged(positionSelected)

            }


        }
    }


    /**
     * attachToRoot is false because RecyclerView adds the item view to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchRecyclerAdapter2ViewHolder {
        // Creates View from Layout File
        val binding = BatchListItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return BatchRecyclerAdapter2ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BatchRecyclerAdapter2ViewHolder, position: Int) {
        batches?.let { holder.bind(it[position]) }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is ever bound from it.
        return batches?.size ?: 0
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        _binding = null
        super.onDetachedFromRecyclerView(recyclerView)
    }


}
