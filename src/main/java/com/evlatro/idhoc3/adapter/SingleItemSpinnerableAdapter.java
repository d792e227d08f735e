/*
 * Spinner adapter over ItemModel items that can be narrowed to those whose code or description
 * contains the typed text. Two lists are kept: originalItemList, a copy of the starting items that
 * the filter always reads, and dataSource, the live list that publishResults empties and refills.
 * The fields compared come from the FilterType set given to setWhatToFilter(EnumSet). Empty or
 * null text restores every original item.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.widget.Filter;

import com.evlatro.idhoc3.enums.FilterType;
import com.evlatro.idhoc3.item.ItemModel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class SingleItemSpinnerableAdapter extends MobiSpinnerAdapter {
	/**
	 *Attributes
	 */
	private List<ItemModel> dataSource;
	/**
	 *Methods
	 */
    public List<ItemModel> getDataSource() {
		return dataSource;
	}
	private ArrayList<ItemModel> originalItemList;
	/**
	 *Constructor
	 */
	public SingleItemSpinnerableAdapter(Context context, int resource, int textViewResourceId, List<? extends MobiSpinnerable> objects) {
		super(context, resource, textViewResourceId, objects);
		// The copy keeps all starting items while dataSource is being cleared and refilled.
		// dataSource is the very list passed in, so filtering changes that list too.
		originalItemList = new ArrayList<ItemModel>((List<ItemModel>)objects);
		this.dataSource = (List<ItemModel>)objects;
	}
	
	private FilterType whatFilter;
	public void setWhatToFilter(FilterType filter) {
		this.whatFilter = filter;
	}
	private EnumSet<FilterType> filterSet;
	/**
	 * This set decides which fields performFiltering compares; while it is null, non-empty text
	 * matches no item.
	 */
	public void setWhatToFilter(EnumSet<FilterType> filter) {
		this.filterSet = filter;
	}
	
	/**
	 * Filter
	 */
	@Override public Filter getFilter() {
   		return new Filter() {
   			
   			List<ItemModel> filteredList = new ArrayList<ItemModel>();
   			
   			@Override
   			protected FilterResults performFiltering(CharSequence constraint) {
   				filteredList = new ArrayList<ItemModel>();
   				final FilterResults results = new FilterResults();
   				
   				// Empty or null text publishes the full original list.
   				if (constraint == null || constraint.toString().isEmpty()) {
   					results.count = originalItemList == null ? 0 : originalItemList.size();
   					results.values = originalItemList;
   				} else {
	   	            filteredList = new ArrayList<ItemModel>();
		   			// Matching ignores case and looks for a substring. Code is checked before
		   			// description, and the else-if adds an item at most once. For example, "ab"
		   			// matches code "XAB1".
		   			for(ItemModel item : originalItemList) {
		   				String cacodice = null;
						if (filterSet != null && filterSet.contains(FilterType.CODE))
							cacodice = item.getCacodice();

						String ardesart = null;
						if (filterSet != null && filterSet.contains(FilterType.DESCRIPTION))
							ardesart = item.getArdesart();

	                    if(cacodice != null && !cacodice.isEmpty() && cacodice.toLowerCase().contains(constraint.toString().toLowerCase()) ) {
	                        filteredList.add(item);
	                    } 
	                    else if(ardesart != null && !ardesart.isEmpty() && ardesart.toLowerCase().contains(constraint.toString().toLowerCase()) ) {
	                        filteredList.add(item);
	                    }
		   			}
		   			
		   			results.count = filteredList.size();
		   			results.values = filteredList;
   				}

                return results;
   			}

   			@Override
   			protected void publishResults(CharSequence constraint, FilterResults results) {
   				// dataSource is cleared and refilled in place, so the superclass sees the new
   				// items when notifyDataSetChanged fires.
   				dataSource.clear();
   				dataSource.addAll((List<ItemModel>)results.values);
   				notifyDataSetChanged();
   			}
   		};
   }
}
