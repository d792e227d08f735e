/*
 * Shows a list of strings in a RecyclerView, filters them by case-insensitive substring and
 * reports clicks as positions in the unfiltered list. The constructor keeps a copy of the list as
 * the filter source. The caller's own list is the displayed data and is cleared and refilled each
 * time a filter publishes its results.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter per caricare una lista di stringhe creata on the fly, a video
 */

public class StringRecyclerAdapter extends RecyclerView.Adapter<StringRecyclerAdapter.ViewHolder> implements Filterable {
    private Context mContext;
    /**
     * Snapshot taken in the constructor; later changes to the caller's list are not reflected in
     * filtering or in click positions.
     */
    private List<String> originalList;
    /**
     * The same list object the caller passed in, so publishResults changes the caller's list
     * directly.
     */
    private List<String> dataSource;
    private View mContentView;
    private OnSelectedItemListener listener;

    public StringRecyclerAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.originalList = new ArrayList<>(list);
        this.dataSource = list;
    }

    public void setOnSelectedItemListener(OnSelectedItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.tipdocu_list_item, parent, false);
        return new ViewHolder(mContentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txLabel.setText(dataSource.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // report the position in the unfiltered list
                    int index = originalList.indexOf(dataSource.get(position));
                    // indexOf returns the first equal entry, so with duplicate labels the index of
                    // the first one is reported, and a label missing from the snapshot gives -1.
                    listener.OnClick(index);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txLabel = mContentView.findViewById(R.id.txTipdocuTipItemList);
        }
    }

    public interface OnSelectedItemListener {
        void OnClick(int position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Replaced by a new list on each non-empty filter run, so results published earlier
            // are not altered by later runs.
            List<String> filteredList = new ArrayList<>();

            @Override
            protected FilterResults performFiltering(CharSequence filter) {
                filteredList.clear();
                FilterResults results = new FilterResults();

                // A null or empty filter restores the full snapshot; otherwise a label is kept if
                // its lower-case form contains the lower-case filter, so "ab" matches "Tabella".
                if (filter == null || filter.toString().isEmpty() || originalList == null || originalList.isEmpty()) {
                    results.count = originalList.size();
                    results.values = originalList;
                } else {
                    filteredList = new ArrayList<String>();
                    String pattern = filter.toString().toLowerCase();
                    for (String label : originalList) {
                        if (label.toLowerCase().contains(pattern)) {
                            filteredList.add(label);
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results always hold either the snapshot or a new list, never dataSource itself,
                // so clearing dataSource first does not empty the values being added.
                dataSource.clear();
                dataSource.addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
