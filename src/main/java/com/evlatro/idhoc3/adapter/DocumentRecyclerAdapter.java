/*
 * Binds document records to a RecyclerView list and offers a text filter over them. The caller's
 * list is used as the live list and is copied once into a snapshot that all filtering reads from.
 * Each bind either shows a "load more" row or fills the document fields, with null values shown as
 * empty text. Clicks go to one listener that the owner sets: a row click, a track-icon click
 * carrying the row's serial, and a "load more" click.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;

import java.util.ArrayList;
import java.util.List;

public class DocumentRecyclerAdapter extends RecyclerView.Adapter<DocumentRecyclerAdapter.DocumentViewHolder> implements Filterable {
    /**
     * The list passed to the constructor, not a copy, so filtering rewrites the caller's list in
     * place and getDocumentList returns that same object.
     */
    private List<DocumentManagementModel> dataSource;
    /**
     * Copy taken at construction; every filter query searches this copy, so items added to
     * dataSource afterwards are not searched.
     */
    private List<DocumentManagementModel> originalList;
    private Context mContext;
    private OnDocumentRecyclerAdapterListener listener;

    /**
     * When false, the document-type text is hidden on every row.
     */
    private boolean showAll;
    /**
     * Index of the row that may be the "load more" placeholder; -1 matches no position.
     */
    private int load = -1;
    /**
     * A null list leaves both lists null, so getItemCount reports zero rows.
     */
    public DocumentRecyclerAdapter(Context mContext, List<DocumentManagementModel> dataSourceIn, boolean showAll, int load) {
        this.mContext = mContext;
        if (dataSourceIn != null) {
            this.originalList = new ArrayList<>(dataSourceIn);
            this.dataSource = dataSourceIn;
        }
        this.showAll = showAll;
        this.load = load;
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(mContext).inflate(R.layout.docfortype_listitem, parent, false);

        return new DocumentViewHolder(view);
    }

    public void setOnDocumentRecyclerAdapterListener(OnDocumentRecyclerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int position) {
        // Click handlers below capture this item; they are set again on every bind so a recycled
        // holder never reports the item it showed before.
        DocumentManagementModel currentItem = dataSource.get(position);

        // The "load more" placeholder row has no serial
        if (position == this.load && currentItem.getMvserial() == null) {
            // The placeholder is shown only when both the position matches load and the serial is
            // null. For example, with load 20, index 20 with a null serial shows the label, while
            // index 20 with a serial is drawn as a normal document.
            if (holder.iconContainer != null && holder.documentContainer != null && holder.emptyLabel != null) {
                holder.iconContainer.setVisibility(View.GONE);
                holder.documentContainer.setVisibility(View.GONE);
                holder.emptyLabel.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            // A recycled holder may have last shown the placeholder, so the document views are
            // made visible again here.
            if (holder.iconContainer != null && holder.documentContainer != null && holder.emptyLabel != null) {
                holder.iconContainer.setVisibility(View.VISIBLE);
                holder.documentContainer.setVisibility(View.VISIBLE);
                holder.emptyLabel.setVisibility(View.GONE);
            }
        }

        if (holder.tv_1 != null) {
            if (this.showAll) {
                String description = currentItem.getMvtipdoc();
                holder.tv_1.setVisibility(View.VISIBLE);
                if (description == null) {
                    description = "";
                }
                holder.tv_1.setText(description);
            } else {
                holder.tv_1.setVisibility(View.GONE);
            }
        }

        // Number and alpha part are joined with a slash: "125" and "A" give "125/A", "125" and an
        // empty alpha give "125", and a null number gives "" whatever the alpha part is.
        if (holder.tv_2 != null) {
            String alpha = currentItem.getMvalfdoc();
            String number =  currentItem.getMvnumdoc();
            String finalString;
            if (number == null) {
               finalString = "";
            } else {
                if (alpha == null || alpha.isEmpty()) {
                    alpha = "";
                } else {
                    alpha = "/"+alpha;
                }
                finalString = number+alpha;
            }
            holder.tv_2.setText(finalString);
        }
        if (holder.tv_3 != null) {
            // Slashes become dashes, so "a/b/c" is shown as "a-b-c".
            String data = currentItem.getMvdatdoc();
            if (data != null) {
               data =  data.replace("/","-");
            } else {
                data =  "";
            }
            holder.tv_3.setText(data);
        }
        // Each known status code maps to a label and a color resource; a null or unknown code
        // leaves the text empty and the color white.
        if (holder.tv_4 != null) {
            String statpasTextValue = "";
            String status = currentItem.getMvflprov();
            int color = Color.WHITE;
            if (status != null) {
                switch (status) {
                    case "C":
                        statpasTextValue = "Confermato";
                        color = ContextCompat.getColor(mContext, R.color.mnt_green);
                        break;
                    case "P":
                        statpasTextValue = "Provvisorio";
                        color = ContextCompat.getColor(mContext, R.color.it_red);
                        break;
                    case "E":
                        statpasTextValue = "Evaso";
                        color = ContextCompat.getColor(mContext, R.color.blueb);
                        break;
                    case "Z":
                        statpasTextValue = "Parz. Evaso";
                        color = ContextCompat.getColor(mContext, R.color.arancione);


                        break;
                    default:
                        break;
                }
            }
            holder.tv_4.setText(statpasTextValue);
            holder.tv_4.setTextColor(color);
        }
        if (holder.tv_5 != null) {
            String description = currentItem.getAndescri();
            if (description == null) {
                description = "";
            }
            holder.tv_5.setText(description);
        }
        // The three totals use the same rule: a non-empty value is formatted with 2 as the
        // precision argument, and null or empty shows nothing.
        if (holder.tv_6 != null) {
            String value = currentItem.getTotimpon();
            if (value != null && !value.isEmpty()) {
                value = UtilityClass.format(value, 2);
            } else {
                value = "";
            }
            holder.tv_6.setText(value);
        }
        if (holder.tv_7 != null) {
            String value = currentItem.getTotimpos();
            if (value != null && !value.isEmpty()) {
                value = UtilityClass.format(value, 2);
            } else {
                value = "";
            }
            holder.tv_7.setText(value);
        }
        if (holder.tv_8 != null) {
            String value = currentItem.getTotfattu();
            if (value != null && !value.isEmpty()) {
                value = UtilityClass.format(value, 2);
            } else {
                value = "";
            }
            // Only this total is trimmed after formatting.
            holder.tv_8.setText(value.trim());
        }
        if (holder.trackIcon != null) {
            // The listener field is read at click time, so a listener set after binding is still
            // called.
            holder.trackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTrackIconClick(currentItem.getMvserial());
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(currentItem);
                }
            }
        });
    }

    /**
     * Returns the live list, which holds the current filtered rows rather than the full snapshot.
     */
    public List<DocumentManagementModel> getDocumentList() {
        return dataSource;
    }

    @Override
    public int getItemCount() {
        // The count follows dataSource, so after a filter it reflects only the matching rows.
        return dataSource != null ? dataSource.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Each call to getFilter builds a new Filter with its own result list.
            List<DocumentManagementModel> filteredList = new ArrayList<>();
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                filteredList.clear();
                FilterResults filterResults = new FilterResults();
                // An empty query, or no snapshot to search, publishes the whole snapshot,
                // restoring every row.
                if (charSequence == null || charSequence.toString().isEmpty() || originalList == null || originalList.isEmpty()) {
                    filterResults.count = (originalList != null) ? originalList.size() : 0;
                    filterResults.values = originalList;
                } else {
                    filteredList = new ArrayList<>();
                    // The query and each field are lower-cased, so matching ignores case; a row
                    // matches if any of the four fields contains the query.
                    String query = charSequence.toString().toLowerCase();
                    for (DocumentManagementModel document : originalList) {
                        String andescri = document.getAndescri();
                        String mvdatdoc = document.getMvdatdoc();
                        String mvnumdoc = document.getMvnumdoc();
                        String mvtipdoc = document.getMvtipdoc();

                        if (
                                (andescri != null && andescri.toLowerCase().contains(query)) ||
                                        (mvdatdoc != null && mvdatdoc.toLowerCase().contains(query)) ||
                                        (mvnumdoc != null && mvnumdoc.toLowerCase().contains(query)) ||
                                        (mvtipdoc != null && mvtipdoc.toLowerCase().contains(query))
                        ) {
                            filteredList.add(document);
                        }
                    }
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The live list is cleared and refilled from the results. When the query is empty
                // the results are the snapshot itself, a separate list, so clearing dataSource
                // does not empty it. notifyDataSetChanged then redraws every row.
                dataSource.clear();
                dataSource.addAll((List) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Inner class, so it reads the adapter's context and current listener. Each view is looked up
     * once here and may be null if the layout lacks that id, which is why binding checks every
     * view for null.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_1;
        private TextView tv_2;
        private TextView tv_3;
        private TextView tv_4;
        private TextView tv_5;
        private TextView tv_6;
        private TextView tv_7;
        private TextView tv_8;
        private ImageView trackIcon;
        private LinearLayout iconContainer;
        private LinearLayout documentContainer;
        private TextView emptyLabel;


        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_1 = itemView.findViewById(R.id.txCatCod);
            tv_2 = itemView.findViewById(R.id.txDoclocNumdoc);
            tv_3 = itemView.findViewById(R.id.txDoclocDatdoc);
            tv_4 = itemView.findViewById(R.id.txDoclocStatodoc);
            tv_5 = itemView.findViewById(R.id.txDoclocDescon);
            tv_6 = itemView.findViewById(R.id.txDoclocTotimp);
            tv_7 = itemView.findViewById(R.id.txDoclocTotiva);
            tv_8 = itemView.findViewById(R.id.txDoclocTotdoc);
            trackIcon = itemView.findViewById(R.id.track_icon);
            emptyLabel = itemView.findViewById(R.id.empty_cell_title);
            iconContainer = itemView.findViewById(R.id.icon_container);
            documentContainer = itemView.findViewById(R.id.document_container);

            if (emptyLabel != null) {
                // The label text and its click action are fixed once per holder; binding only
                // toggles its visibility.
                emptyLabel.setText(mContext.getString(R.string.load_more_label, "...").toUpperCase());
                emptyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.blueb));
                emptyLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddMore();
                        }
                    }
                });
            }

            if (trackIcon != null) {
                // The stored preference is parsed as a number, and the track icon is shown only
                // when it is at least 300.005. It is decided once per holder, not on each bind.
                double currentSel = Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE));
                if (currentSel >= 300.005) {
                    trackIcon.setVisibility(View.VISIBLE);
                } else {
                    trackIcon.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Callbacks from the list to its owner: onTrackIconClick receives the row's serial,
     * onItemClick the bound item, and onAddMore fires when the placeholder label is tapped.
     */
    public interface OnDocumentRecyclerAdapterListener {
        void onTrackIconClick(String serialCode);
        void onItemClick(DocumentManagementModel item);
        void onAddMore();
    }
}
