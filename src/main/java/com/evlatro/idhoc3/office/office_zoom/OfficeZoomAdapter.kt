/*
 * Shows offices in a RecyclerView, highlights the row the user taps and reports that office to a
 * listener, and narrows the list by a text query. Rows are drawn from dataSource, but the filter
 * searches a snapshot taken at construction and writes its matches back into dataSource in place,
 * so the list passed in is changed by filtering. selectedPosition is shared by binding, click
 * handling and filtering.
 */
package com.evlatro.idhoc3.office.office_zoom

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.databinding.OfficeZoomListItemLayoutBinding
import com.evlatro.idhoc3.office.OfficeModel
import com.evlatro.idhoc3.office.enum_.OfficeState

import java.util.Locale

/**
 * A null dataSource gives zero rows, and publishing filter results leaves it null.
 */
class OfficeZoomAdapter(var dataSource: MutableList<OfficeModel>?, private var context: Context) : RecyclerView.Adapter<OfficeZoomAdapter.OfficeZoomAdapterViewHolder>(), Filterable {

    interface OfficeZoomAdapterListener {
        fun onOfficeSelected(office: OfficeModel?)
    }

    var listener: OfficeZoomAdapterListener? = null

    /**
     * Built once from cloneOffice of each item, so later changes to dataSource never reach the
     * search base used by the filter.
     */
    private val originalDataSource = dataSource?.map {
        it.cloneOffice()
    }

    /**
     * Adapter position of the highlighted row, with -1 meaning none.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficeZoomAdapterViewHolder {
        val binding = OfficeZoomListItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return OfficeZoomAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfficeZoomAdapterViewHolder, position: Int) {
        holder.bind(dataSource?.get(position))
    }

    override fun getItemCount(): Int {
        return dataSource?.size ?: 0
    }

    inner class OfficeZoomAdapterViewHolder(private var binding: OfficeZoomListItemLayoutBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so each branch sets gravity, text and visibility itself rather
         * than relying on what a previous office left in the views.
         */
        fun bind(office: OfficeModel?) {

            // "xxx" marks the row used to reset the selection
            if (office?.ddcoddes.equals("xxx")) {
                binding.apply {
                    tvOfficeZoomCode.gravity = Gravity.CENTER
                    tvOfficeZoomCode.text = context.getString(R.string.reset_label).uppercase(Locale.getDefault())
                    root.setBackgroundColor(Color.WHITE)
                    tvOfficeZoomState.text = ""
                    tvOfficeZoomState.setTextColor(ContextCompat.getColor(context, R.color.grey_pressed))
                    tvOfficeZoomDescription.visibility = View.GONE
                    tvOfficeZoomAddress.visibility = View.GONE
                    tvOfficeZoomEmailAddress.visibility = View.GONE
                }
            } else {

                // With selectedPosition 3, only the holder currently at position 3 gets the grey
                // background and white detail text; every other row gets white and grey.
                val isSelected = selectedPosition != -1 && selectedPosition == bindingAdapterPosition
                itemView.setBackgroundColor(if (isSelected) Color.LTGRAY else Color.WHITE)
                binding.apply {
                    tvOfficeZoomDescription.setTextColor(if (isSelected) Color.WHITE else Color.GRAY)
                    tvOfficeZoomAddress.setTextColor(if (isSelected) Color.WHITE else Color.GRAY)
                    tvOfficeZoomEmailAddress.setTextColor(if (isSelected) Color.WHITE else Color.GRAY)

                    tvOfficeZoomCode.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    tvOfficeZoomCode.text = office?.ddcoddes ?: ""
                    tvOfficeZoomDescription.text = office?.ddnomdes ?: ""
                    tvOfficeZoomAddress.text = office?.getCompleteAddress() ?: ""
                    tvOfficeZoomEmailAddress.text = office?.dd_email ?: ""

                    // Empty or missing values hide their line instead of leaving a blank gap.
                    tvOfficeZoomDescription.visibility = if (office?.ddnomdes.isNullOrEmpty()) View.GONE else View.VISIBLE
                    tvOfficeZoomAddress.visibility = if (office?.getCompleteAddress().isNullOrEmpty()) View.GONE else View.VISIBLE
                    tvOfficeZoomEmailAddress.visibility = if (office?.dd_email.isNullOrEmpty()) View.GONE else View.VISIBLE

                    // The color follows no_stato even when the text below shows the default label;
                    // null or an unlisted code falls back to grey.
                    tvOfficeZoomState.setTextColor(when (office?.no_stato) {
                            "R" -> ContextCompat.getColor(context, R.color.arancione)
                            "C" -> ContextCompat.getColor(context, R.color.mnt_green)
                            "D" -> ContextCompat.getColor(context, R.color.it_red)
                            "P" -> ContextCompat.getColor(context, R.color.blueb)
                            else -> ContextCompat.getColor(context, R.color.grey_pressed)
                        }
                    )
                    // A ddfldefa of "S" replaces the state description with the default label.
                    tvOfficeZoomState.text = if (office?.ddfldefa.equals("S"))
                        context.getString(R.string.default_label).uppercase(Locale.getDefault())
                    else OfficeState.officeStateDescription(office?.no_stato).uppercase(Locale.getDefault())
                }
            }
            // The listener is attached to both branches, so tapping the reset row also moves the
            // selection.
            itemView.setOnClickListener {
                val previousSelectedPosition = selectedPosition
                selectedPosition = bindingAdapterPosition

                // The old row is redrawn to drop its highlight; nothing is redrawn when no row was
                // selected. Selecting 2 then 5 redraws rows 2 and 5.
                if (previousSelectedPosition != -1) {
                    notifyItemChanged(previousSelectedPosition)
                }
                notifyItemChanged(selectedPosition)

                // The office passed is the one captured when this holder was last bound.
                listener?.onOfficeSelected(office)
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            var filteredList: List<OfficeModel?>? = emptyList()

            /**
             * An empty or null query returns the whole snapshot; otherwise the matching items are
             * collected into filteredList, which is reset at the start of each call.
             */
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                filteredList = emptyList()
                val filterResults = Filter.FilterResults()
                if (constraint.isNullOrEmpty()) {
                    filterResults.count = originalDataSource?.size ?: 0
                    filterResults.values = originalDataSource
                } else {
                    val filterPattern = constraint.toString().lowercase(Locale.getDefault())
                    // The query is lower-cased and compared as a substring with eight fields, with
                    // null fields skipped. "Ab" becomes "ab" and keeps an item whose field reads
                    // "CAB1".
                    filteredList = originalDataSource?.filter {
                        (listOf(
                            it?.ddcodice,
                            it?.ddnomdes,
                            it?.ddcoddes,
                            it?.ddindiri,
                            it?.dd___cap,
                            it?.ddlocali,
                            it?.ddprovin,
                            it?.ddcodnaz).any { it?.lowercase(Locale.getDefault())?.contains(filterPattern) == true })
                    }

                    filterResults.count = filteredList?.size ?: 0
                    filterResults.values = filteredList
                }

                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
                // dataSource is cleared and refilled in place rather than replaced, so the
                // caller's list shows the filtered items.
                dataSource?.clear()
                dataSource?.addAll(filterResults?.values as MutableList<OfficeModel>)
                // Positions no longer point to the same offices after filtering, so the highlight
                // is cleared before the full redraw.
                selectedPosition = -1
                notifyDataSetChanged()
            }
        }
    }
}
