/*
 * RecyclerView adapter that shows one text label per item and passes clicks to an optional
 * listener. Each item supplies its own text through getSingleLabelItem. The constructor copies the
 * given list, and a null list leaves the adapter with zero items.
 */
package com.evlatro.idhoc3.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;

import java.util.ArrayList;
import java.util.List;

public class SingleLabelRecyclerAdapter extends RecyclerView.Adapter<SingleLabelRecyclerAdapter.SingleLabelViewHolder> {
    /**
     * Interfaces
     */
    public interface SingleLabelRecyclerAdaptable {
        /**
         * Method to return the string to be shown for a particular position in an instance of SingleLabelRecyclerAdapter
         */
        public String getSingleLabelItem();
    }

    public interface OnSingleLabelRecyclerAdapterListener {
        /**
         * Callback method for managing item selection in SingleLabelRecyclerAdapter
         */
        public void onSingleLabelRecyclerAdapterItemSelection(SingleLabelRecyclerAdaptable adaptable_arg);
    }
    
    /** 
     * ViewHolder 
     */
    static class SingleLabelViewHolder extends RecyclerView.ViewHolder {

        /**
         * ViewHolder - Attributes
         */
        private TextView label1;
        
        /**
         * ViewHolder - Constructors 
         */
        SingleLabelViewHolder(View view) {
            super(view);
            // onBindViewHolder checks for null, so a layout without view_1 still binds without
            // setting text.
            label1 = (TextView) view.findViewById(R.id.view_1);
        }   // ViewHolder

    }
    
    /**
     * Methods
     */
    private OnSingleLabelRecyclerAdapterListener listener;
    public void setOnSingleLabelRecyclerAdapterListener(OnSingleLabelRecyclerAdapterListener listener_arg) {
        // The listener is read when a click happens, so one set after binding still gets clicks
        // from rows already shown.
        listener = listener_arg;
    }   // setOnSingleLabelRecyclerAdapterListener

    /**
     * Attributes
     */
    private List<? extends SingleLabelRecyclerAdaptable> list;

    /**
     * Constructors
     */ 
    public SingleLabelRecyclerAdapter(List<? extends SingleLabelRecyclerAdaptable> list_arg) {
        // Copying keeps later changes to the caller's list out of the adapter; getList returns
        // this copy.
        if (list_arg != null)
            list = new ArrayList<>(list_arg);
    }   // SingleLabelRecyclerAdapter

    /**
     * Getters / Setters
     */
    public List<? extends SingleLabelRecyclerAdaptable> getList() {
        return list;
    }

    /**
     * Methods
     */
    @Override
    public SingleLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_label_recycler_adapter_item_layout, parent, false);
        return new SingleLabelViewHolder(view);
    }   // onCreateViewHolder

    @Override
    public void onBindViewHolder(SingleLabelViewHolder holder, int position) {
        // The item is kept as a final local so that the click handler reports the item bound at
        // this position.
        final SingleLabelRecyclerAdaptable currentItem = list.get(position);

        if (holder.label1 != null)
            holder.label1.setText(currentItem.getSingleLabelItem());

        // The click listener is set again on every bind because holders are recycled across
        // positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSingleLabelRecyclerAdapterItemSelection(currentItem);
            }
        });

    }   // onBindViewHolder

    @Override
    public int getItemCount() {
        // A null list, left by a null constructor argument, counts as empty.
        return (list != null) ? list.size() : 0;
    }   // getItemCount


}
