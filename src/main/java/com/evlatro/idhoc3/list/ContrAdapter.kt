/*
 * Shows a list of contract rows in a RecyclerView, each with a code, a description, a price and
 * four discounts. The secondary constructor stores the list and the host context, and casts that
 * context to the visualizer interceptor, so the context must implement it or the cast throws.
 * onCreateViewHolder inflates a row and keeps it in view, the ViewHolder finds its text fields and
 * bolds the header labels, and onBindViewHolder fills the text, wires the click and shades the
 * row. Taps reach a caller only after setOnSelectedItemListener has been called.
 */
package com.evlatro.idhoc3.list

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter

class ContrAdapter(var context: Context) :
    RecyclerView.Adapter<ContrAdapter.ViewHolder>() {
    /**
     * Stays null when only the primary constructor is used, and then getItemCount and
     * onBindViewHolder throw on the !! dereference.
     */
    private var dataSource: List<GenericRecyclerAdapter.Genericable>? = null
    private var visualizerListener: FragmentVisualizer.OnEventFromInsideInterceptor? = null

    private var onSelectedItemListener: OnSelectedItemListener? = null
    fun setOnSelectedItemListener(onSelectedItemListener: OnSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener
    }

    /**
     * Holds the row most recently inflated by onCreateViewHolder and is overwritten on each call.
     */
    lateinit var view: View

    interface OnSelectedItemListener {
        fun onClick(position: Int?)
    }

    constructor(context: Context, list: List<GenericRecyclerAdapter.Genericable>?) : this(context) {
        this.dataSource = list
        this.context = context
        visualizerListener = context as FragmentVisualizer.OnEventFromInsideInterceptor?
    }

    public override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.contract_item, viewGroup, false)
        return ViewHolder(view)
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every element must be a ListModel, or the cast throws a ClassCastException.
        holder.tvCod.text = (dataSource!![position] as ListModel).lscodlis
        holder.tvDesc.text = (dataSource!![position] as ListModel).lsdeslis
        holder.tvPrezzo.text = (dataSource!![position] as ListModel).dlprezzo
        holder.tvScon1.text = (dataSource!![position] as ListModel).dlscont1
        holder.tvScon2.text = (dataSource!![position] as ListModel).dlscont2
        holder.tvScon3.text = (dataSource!![position] as ListModel).dlscont3
        holder.tvScon4.text = (dataSource!![position] as ListModel).dlscont4

        holder.itemView.setOnClickListener {
            Log.i("OnClick", "ItemOnClick")
            // adapterPosition is read at tap time rather than using the bound position, and it is
            // NO_POSITION when the holder has no current position in the adapter.
            if (onSelectedItemListener != null && holder.adapterPosition != RecyclerView.NO_POSITION) {
                // indexOf returns the first element equal to the tapped one, so if the items at 0
                // and 3 are equal, tapping row 3 reports 0.
                onSelectedItemListener?.onClick(dataSource?.indexOf(dataSource?.get(holder.adapterPosition)))
            }
        }
        // Rows alternate in colour: position 0 is white, position 1 is grey, position 2 is white
        // again.
        if (position % 2 == 0)
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.white))
        else
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.grey_background))
    }

    override fun getItemCount(): Int {
        // A null list throws here instead of giving a count of zero.
        return dataSource?.size!!
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvCod: TextView = view.findViewById<View>(R.id.tvCod) as TextView
        val tvDesc: TextView = view.findViewById<View>(R.id.tvDes) as TextView
        val tvPrezzo: TextView = view.findViewById<View>(R.id.tvPrz) as TextView
        val tvScon1: TextView = view.findViewById<View>(R.id.tvScon1) as TextView
        val tvScon2: TextView = view.findViewById<View>(R.id.tvScon2) as TextView
        val tvScon3: TextView = view.findViewById<View>(R.id.tvScon3) as TextView
        val tvScon4: TextView = view.findViewById<View>(R.id.tvScon4) as TextView

        init {
            // configViews reads the outer adapter's view property rather than this constructor's
            // parameter, so it styles this row only because onCreateViewHolder assigns view just
            // before it builds the holder.
            configViews()
        }

        /**
         * configurtion views
         */
        fun configViews() {
            (view.findViewById<View>(R.id.cod) as TextView).typeface = Typeface.DEFAULT_BOLD
            (view.findViewById<View>(R.id.des) as TextView).typeface = Typeface.DEFAULT_BOLD
            (view.findViewById<View>(R.id.prz) as TextView).typeface = Typeface.DEFAULT_BOLD
            (view.findViewById<View>(R.id.scon) as TextView).typeface = Typeface.DEFAULT_BOLD
        }
    }
}
