package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows the labels of a list of Genericable items, filters them by a case-insensitive substring,
 * and reports clicks as the item's index in the unfiltered list.
 */
public class GenericRecyclerAdapter extends RecyclerView.Adapter<GenericRecyclerAdapter.ViewHolder>
            implements Filterable {


    private Context mContext;
    private View mContentView;
    private OnSelectedItemListener listener;
    private List<Genericable>dataSource;
    private List<? extends Genericable> originalList;
    private String listTagId ;
    private FragmentVisualizer.OnEventFromInsideInterceptor visualizerListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        TextView txLabel;

        public ViewHolder(View v) {
            super(v);
            // The label is looked up in mContentView, the view most recently inflated by
            // onCreateViewHolder, so a holder must be built right after that inflate.
            txLabel = (TextView) mContentView.findViewById(R.id.txTipdocuTipItemList);
        }
    }

    // interface for attach to onClick event
    public interface OnSelectedItemListener{
        public void OnClick(int indexOfItm);
    }

    // setter for onClick event listener
    public void setOnSelectedItemListener(OnSelectedItemListener listener){
        this.listener = listener;
    }

    // class interface
    public interface Genericable {
        String getGenericLabel();
    }
    // getters and setters
    public List<? extends Genericable> getOriginalList() {
        return this.originalList;
    }
    public List<Genericable> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<? extends Genericable> dst) {
        // The copy means filtering, which clears and refills dataSource, never changes the
        // caller's list. originalList gets its own copy, so filtering and the click index use
        // the new list.
        this.originalList = new ArrayList<>(dst);
        this.dataSource =  new ArrayList<>(dst);
    }

    // Constructor that accepts context from caller
    public GenericRecyclerAdapter(Context context, List<? extends Genericable> list , String listTagId) {

        // There are two separate copies. originalList keeps the full set for filtering and index
        // lookup, and dataSource is the shown list that publishResults clears and refills.
        this.originalList = new ArrayList<>(list);
        this.dataSource = new ArrayList<>(list);
        this.listTagId = listTagId;
        this.mContext = context;
        // The context must implement OnEventFromInsideInterceptor, otherwise construction throws
        // ClassCastException.
        this.visualizerListener = (FragmentVisualizer.OnEventFromInsideInterceptor)context;
    }

    @Override
    public GenericRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.tipdocu_list_item,parent,false);
        return new GenericRecyclerAdapter.ViewHolder(mContentView);
    }

    // fill in position and attach onClick event
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.txLabel.setText(this.dataSource.get(position).getGenericLabel());
    // attach the event to single item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

          if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
              return;
          }
          if (listener != null) {
              // work around: get the index (of the filtered list) relative to unfiltered one...
              int origPos = originalList.indexOf(dataSource.get(holder.getAdapterPosition()));
              listener.OnClick(origPos);
          }
          // close the fragment
          if ((visualizerListener != null) && (listTagId != null)) {
            // After any click the dialog tagged listTagId is closed. Without a tag the dialog
            // stays open.
            visualizerListener.closeDialog(listTagId, false);
          }
      }
    });

    }

    // return the size of data items or 0 if nothing to show
    @Override
    public int getItemCount() {

        return (this.dataSource != null)? this.dataSource.size(): 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // items matching the current constraint
            Collection<Genericable> filteredList = new ArrayList<>();

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                this.filteredList.clear();
                // perfom filter, process only if constraint is not empty
                FilterResults results = new FilterResults();
                // A null or empty constraint, or an empty original list, shows every original
                // item.
                if ((constraint != null) && !constraint.toString().isEmpty()
                        && originalList != null && !originalList.isEmpty()){
                    this.filteredList = new ArrayList<>();
                    for (Genericable itm : originalList){
                        // The match is a case-insensitive substring test, so "ab" matches
                        // "Tabella". getGenericLabel must not return null.
                        if (itm.getGenericLabel().toLowerCase().contains(constraint.toString().toLowerCase())){
                            this.filteredList.add(itm);
                        }

                    }
                    // results to be assigned to resultbuffer
                    results.count = this.filteredList.size();
                    results.values = this.filteredList;

                }else{
                    // constaint is empty: load everything
                    results.count = (originalList != null) ?
                            originalList.size(): 0;
                    // The original list itself is handed over. publishResults copies it into
                    // dataSource, and because the two are separate lists, clearing dataSource
                    // leaves it intact.
                    results.values = originalList;
                }

                return results;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // apply the results to the shown list
                dataSource.clear();
                // performFiltering runs on a worker thread and this method on the UI thread, so
                // the shown list is replaced only here, followed by a full refresh.
                dataSource.addAll((Collection<? extends Genericable>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
