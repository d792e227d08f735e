/*
 * Shows collection rows in a RecyclerView and filters them by a text query against three fields:
 * customer description, ptnumdev and ptdatinc. The adapter keeps three lists. The caller's list is
 * what it binds from and what each filter result rewrites. originalList is the full set that every
 * filtering pass reads from. shownList is a snapshot of what was last displayed, which
 * deleteCollection uses to work out which row went. Clicks on a row go to the optional listener
 * with the row's current adapter position. setActiveFilter must be called before a non-empty query
 * is filtered, since performFiltering switches on its value.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.collection.CollectionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Adapter for the collection list; it filters against a copy of the starting rows, less deleted rows,
 * and writes the visible rows back into the list it was given.
 */
public class CollectionRecyclerAdapter extends RecyclerView.Adapter<CollectionRecyclerAdapter.CollectionViewHolder> implements Filterable {

	/**
	 * Chooses how performFiltering compares the lowercased query with each field; CONTAINS is
	 * handled by the default branch.
	 */
	public enum CollectionSearchType {CONTAINS, STARTS_WITH, ENDS_WITH, MATCHES}

	private Context mContext;
	/**
	 * originalList and shownList are copies made in the constructor, while dataSource is the
	 * caller's own list, so the clears and refills done by publishResults change the caller's list
	 * too.
	 */
	private List<CollectionModel> originalList, dataSource, shownList;
	private CollectionRecyclerAdapterListener listener;
	/**
	 * Stays null until setActiveFilter is called.
	 */
	private CollectionSearchType searchType;

	public CollectionRecyclerAdapter(List<CollectionModel> dataSource, Context context) {
		this.originalList = new ArrayList<>(dataSource);
		this.shownList = new ArrayList<>(dataSource);
		this.dataSource = dataSource;
		this.mContext = context;
	}

	public interface CollectionRecyclerAdapterListener {
		void onCollectionClick(CollectionModel collection, int position);
		void onCollectionLongClick(CollectionModel collection, int position);
	}

	public void setOnCollectionRecyclerAdapterListener(CollectionRecyclerAdapterListener mListener) {
		this.listener = mListener;
	}

	public void setActiveFilter(CollectionSearchType searchType) {
		this.searchType = searchType;
	}

	/**
	 * This notifies the view and drops the removed row from the filter copy. The caller must
	 * already have removed the row from the list passed in.
	 */
	public void deleteCollection(int position) {
		// Leaves in shownList only the rows the caller removed: shown [A, B, C] with dataSource
		// now [A, C] gives [B].
		shownList.removeAll(dataSource);
		// Drops those rows from the filter base so a later query does not bring them back.
		originalList.removeAll(shownList);
		// Re-snapshots the visible rows for the next delete.
		shownList = new ArrayList<>(dataSource);
		notifyItemRemoved(position);
	}

	@Override
	public CollectionRecyclerAdapter.CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.incassilist_item, parent, false);
		return new CollectionViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final CollectionRecyclerAdapter.CollectionViewHolder holder, int position) {
		// Binds from the caller's list, whose contents the filter replaces, so positions refer to
		// the filtered rows.
		final CollectionModel collection = dataSource.get(position);
		if (collection != null) {
			String numDev = collection.getPtnumdev();
			if (numDev != null) {
				// A ptnumdev of "0" picks the string that shows only the date; a null ptnumdev
				// leaves the text as it was.
				if (numDev.equalsIgnoreCase("0")) { //senza numero associato.
					holder.tvNumpar.setText(mContext.getString(R.string.taking_list_item_description_without_number, collection.getPtdatinc()));
				} else {
					holder.tvNumpar.setText(mContext.getString(R.string.taking_list_item_description, numDev, collection.getPtdatinc()));
				}
			}

			// Grey is the default for a null or unknown state, which also gets an empty label.
			int color = mContext.getResources().getColor(R.color.grey_pressed);
			String state = collection.getPt_stato();
			String stateValue = "";
			if (state != null) {
				switch (state) {
					case "B": {
						stateValue = "Bozza";
						break;
					}
					case "C": {
						stateValue = "Validato";
						color = mContext.getResources().getColor(R.color.mnt_green);
						break;
					}
					case "D": {
						stateValue = "Da Inviare";
						color = mContext.getResources().getColor(R.color.it_red);
						break;
					}
					case "P": {
						stateValue = "Inviato";
						color = mContext.getResources().getColor(R.color.blueb);
						break;
					}
					case "R": {
						stateValue = "Rifiutato";
						color = mContext.getResources().getColor(R.color.arancione);
						break;
					}
				}
			}
			holder.tvState.setText(stateValue);
			holder.tvState.setTextColor(color);
			holder.tvCustomer.setText(collection.getAndescri());
			holder.tvCollectionLabel.setText(mContext.getString(R.string.taking_cashed_total_label));
			holder.tvCollectionValue.setText(UtilityClass.format(collection.getPttotinc(), 2));

			//Evento di click generico su singolo item.
			holder.itemView.setOnClickListener(v -> {
				if (listener != null) {
					// getAdapterPosition is read at click time, so the position stays right if
					// rows shifted after this bind.
					listener.onCollectionClick(collection, holder.getAdapterPosition());
				}
			});

			//Evento di click prolungato su singolo item.
			holder.itemView.setOnLongClickListener(v -> {
				if (listener != null) {
					listener.onCollectionLongClick(collection, holder.getAdapterPosition());
				}
				// Returning true consumes the long press, so the plain click listener does not
				// also fire.
				return true;
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return (dataSource != null) ? dataSource.size() : 0;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			List<CollectionModel> filteredList = new ArrayList<>();

			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				filteredList.clear();
				FilterResults filterResults = new FilterResults();
				// An empty query, or nothing to filter, returns the whole originalList as it is.
				if (charSequence == null || charSequence.toString().isEmpty() || originalList == null || originalList.isEmpty()) {
					filterResults.count = (originalList != null) ? originalList.size() : 0;
					filterResults.values = originalList;
				} else {
					filteredList = new ArrayList<>();
					for (CollectionModel row : originalList) {
						String desAn = row.getAndescri();
						String numDev = row.getPtnumdev();
						String dateDev = row.getPtdatinc();
						desAn = (desAn != null) ? desAn.toLowerCase() : "";
						numDev = (numDev != null) ? numDev.toLowerCase() : "";
						dateDev = (dateDev != null) ? dateDev.toLowerCase() : "";
						// Both query and fields are lowercased, so matching ignores case: the
						// query "ABC" becomes "abc", and STARTS_WITH accepts a field "abcd". A
						// null field becomes "".
						String filter = charSequence.toString().toLowerCase();
						switch (searchType) {
							case STARTS_WITH: {
								if (desAn.startsWith(filter) ||
										numDev.startsWith(filter) ||
										dateDev.startsWith(filter)) {
									filteredList.add(row);
								}
								break;
							}
							case ENDS_WITH: {
								if (desAn.endsWith(filter) ||
									numDev.endsWith(filter) ||
									dateDev.endsWith(filter)) {
								filteredList.add(row);
								}
								break;
							}
							// The query is used as a regular expression that must match the whole
							// field. An invalid pattern matches no row.
							case MATCHES: {
								try {
									if (desAn.matches(filter) ||
											numDev.matches(filter) ||
											dateDev.matches(filter)) {
										filteredList.add(row);
									}
								} catch (PatternSyntaxException e) {
									// No row is added for this pattern.
								}
								break;
							}
							default: {
								if (desAn.contains(filter) ||
										numDev.contains(filter) ||
										dateDev.contains(filter)) {
									filteredList.add(row);
								}
								break;
							}
						}
					}
					filterResults.count = filteredList.size();
					filterResults.values = filteredList;
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// Rewrites the caller's list in place rather than replacing it, so the caller
				// keeps seeing the rows on screen.
				dataSource.clear();
				dataSource.addAll((List<CollectionModel>) filterResults.values);
				// shownList follows the visible rows so deleteCollection can compare against them.
				shownList = new ArrayList<>(dataSource);
				notifyDataSetChanged();
			}
		};
	}

	/**
	 * Holds the five text views of one incassilist_item row, looked up once per inflated view.
	 */
	class CollectionViewHolder extends RecyclerView.ViewHolder {

		private TextView tvNumpar;
		private TextView tvState;
		private TextView tvCustomer;
		private TextView tvCollectionLabel;
		private TextView tvCollectionValue;

		public CollectionViewHolder(View itemView) {
			super(itemView);

			this.tvNumpar = itemView.findViewById(R.id.tv_list_item_1);
			this.tvState = itemView.findViewById(R.id.tv_list_item_2);
			this.tvCustomer = itemView.findViewById(R.id.tv_list_item_3);
			this.tvCollectionLabel = itemView.findViewById(R.id.tv_list_item_4);
			this.tvCollectionValue = itemView.findViewById(R.id.tv_list_item_5);
		}
	}

}
