package com.evlatro.idhoc3.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.databinding.GenericCodeDescriptionLabelWithIconLayoutBinding
import com.evlatro.idhoc3.miscellanea.ImageHelper

/**
 * It displays a list of [Genericable2] items, whose appearance will be determined by the
 * [GenericCodeDescriptionLabelWithIconLayoutBinding].
 *
 * You can pass an initial list of items on creation of a new Adapter or reinitialize it, with the
 * updated item list, by calling the [reloadAdapter] function when the list changes.
 *
 * If you need to be notified when the user clicks on an item, you can pass a
 * [GenericRecyclerAdapter2Listener] implementation that will be called with the selected object when tapped.
 */
class GenericRecyclerAdapter2(var genericList: MutableList<out Genericable2>? = null, private val context: Context): RecyclerView.Adapter<GenericRecyclerAdapter2.GenericRecyclerAdapter2ViewHolder>() {

    private var _binding: GenericCodeDescriptionLabelWithIconLayoutBinding? = null

    private val binding: GenericCodeDescriptionLabelWithIconLayoutBinding
        get() = this._binding!!

    /**
     * The hide flags are read in the view holder's init, so changing them affects only holders
     * created afterwards.
     */
    var hideDescription = false

    var hideIcon = false

    var hideCode = false

    var hideDetailInfo = false

    var listener: GenericRecyclerAdapter2Listener? = null

    /**
     * Describes all fields that need to be displayed in each item.
     */
    interface Genericable2 {
        /**
         * iconResourceID may be a drawable ID, a theme attribute ID resolved in bind, or -1 for no
         * icon.
         */
        var code: String?
        var description: String?
        var iconResourceID: Int
        var detailInfo: String?
    }

    inner class GenericRecyclerAdapter2ViewHolder(
        private val binding: GenericCodeDescriptionLabelWithIconLayoutBinding
    ): RecyclerView.ViewHolder(binding.root) {

        init{
            binding.ivGenericIcon.setColorFilter(ContextCompat.getColor(context, ImageHelper.getResourceIdFromAttr(context, R.attr.icon_color)))
            binding.ivGenericIcon.visibility = if (hideIcon) View.GONE else View.VISIBLE
            binding.tvGenericCode.visibility = if (hideCode) View.GONE else View.VISIBLE
            binding.tvGenericDescription.visibility = if (hideDescription) View.GONE else View.VISIBLE
            binding.tvGenericDetailInfo.visibility = if (hideDetailInfo) View.GONE else View.VISIBLE
            binding.tvGenericDetailInfo.setTextColor(Color.BLUE)
        }

        fun bind(genericItem: Genericable2?) {
            binding.tvGenericCode.text = genericItem?.code ?: ""
            binding.tvGenericDescription.text = genericItem?.description ?: ""
            binding.tvGenericDetailInfo.text = genericItem?.detailInfo ?: ""

            // An item that is null or has icon -1 skips setImageResource entirely.
            if ((genericItem?.iconResourceID ?: -1) != -1) {
                try{
                    binding.ivGenericIcon.setImageDrawable(ContextCompat.getDrawable(context, genericItem!!.iconResourceID))
                }catch(notFound: Resources.NotFoundException){
                    // The ID was not a drawable, so it is tried as a theme attribute resolved to a
                    // resource ID.
                    try {
                        binding.ivGenericIcon.setImageResource(ImageHelper.getResourceIdFromAttr(context, genericItem!!.iconResourceID))
                    }catch(notFound2: Resources.NotFoundException){
                        notFound2.printStackTrace()
                    }
                }
            } else {
                binding.ivGenericIcon.setImageDrawable(null)
            }

            itemView.setOnClickListener() {
                // adapterPosition is read at click time, so it reflects the holder's current
                // position rather than the one at bind.
                listener?.onItemClick(genericItem, adapterPosition)
            }
        }
    }

    /**
     * Reinitializes the internal list of items and notifies this adapter that data updated.
     */
    fun reloadAdapter(newList: List<Genericable2>?) {
        // A null or empty list is ignored, and the items already shown remain.
        if (newList != null && newList.isNotEmpty()){
            genericList?.clear()

            if (genericList == null){
                genericList = mutableListOf()
            }

            (genericList as MutableList<Genericable2>).addAll(newList)
            // Every row is rebound, since no per-item change is computed.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericRecyclerAdapter2ViewHolder {
        val binding = GenericCodeDescriptionLabelWithIconLayoutBinding.inflate(LayoutInflater.from(context), parent, false)

        return GenericRecyclerAdapter2ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GenericRecyclerAdapter2ViewHolder, position: Int) {
        genericList?.get(position).let{ holder.bind(it) }
    }

    override fun getItemCount(): Int = genericList?.size ?: 0

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this._binding = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    interface GenericRecyclerAdapter2Listener{
        fun onItemClick(item: Genericable2?, position: Int)
    }
}
