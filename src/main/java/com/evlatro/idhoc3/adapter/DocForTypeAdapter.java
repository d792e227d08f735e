/*
 * Shows document records in a list that can be narrowed by a text filter. The constructor keeps
 * the caller's list as items, which is also the list the ArrayAdapter displays, and a separate
 * copy in allItems. getView reads rows from items by position. DocForTypeFilter searches allItems
 * and then refills the adapter's list with clear() and add(), so after each filter pass items
 * holds the filtered set while allItems stays complete. A listener set with
 * setOnDocForTypeAdapterListener receives a record's serial and displayed number when that row's
 * track icon is tapped.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.util.ArrayList;

public class DocForTypeAdapter extends ArrayAdapter<Record> {
    private Context mContext;
    Resources mRes;
    private ArrayList<Record> items;
    // unfiltered copy, since the adapter's list is the same object as items
    private ArrayList<Record> allItems;
    private ArrayList<Record> fItems;
    private OnDocForTypeAdapterListener listener;
    /**
     * Row count taken at construction, the same as allItems' size then; it is reported as the
     * result count when the filter text is empty.
     */
    private int sizeDefault;
    /**
     * When true, each row also shows its mvtipdoc value in the category view.
     */
    private boolean isAll = false;

    private Filter mFilter;

    public DocForTypeAdapter(final Context context, final int textViewResourceId, final ArrayList<Record> parItems, final boolean fromAll) {
        super(context, textViewResourceId, parItems);

        this.mContext = context;
        this.mRes = context.getResources();
        this.items = parItems;
        this.allItems = new ArrayList<Record>(parItems);
        this.isAll = fromAll;
        this.sizeDefault = items.size();
    }

    /**
     * Callback for the track icon: idSerial is the record's mvserial, and numDoc is the number
     * formatted the same way as the row text, e.g. 125/A.
     */
    public interface OnDocForTypeAdapterListener {
        public abstract void onIconClick(String idSerial, String numDoc);
    }

    public void setOnDocForTypeAdapterListener(final OnDocForTypeAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(parent.getContext());
            v = vi.inflate(R.layout.docfortype_listitem, null);
        }

        // The position indexes the current, possibly filtered, contents of items, not allItems.
        final Record record = items.get(position);

        if (record != null) {
            final TextView tvDocCategory = v.findViewById(R.id.txCatCod);
            final TextView tvDocNumber = v.findViewById(R.id.txDoclocNumdoc);
            final TextView tvDocDate = v.findViewById(R.id.txDoclocDatdoc);
            final TextView tvDocStatus = v.findViewById(R.id.txDoclocStatodoc);
            final TextView tvDocDescription = v.findViewById(R.id.txDoclocDescon);
            final TextView tvDocTotalValue = v.findViewById(R.id.txDoclocTotdoc);
            final TextView tvDocTaxableValue = v.findViewById(R.id.txDoclocTotimp);
            final TextView tvDocTaxValue = v.findViewById(R.id.txDoclocTotiva);
            final ImageView tvDocTrackIcon = v.findViewById(R.id.track_icon);


            if (isAll) {
                tvDocCategory.setText(record.get("mvtipdoc"));
                tvDocCategory.setVisibility(View.VISIBLE);
            }

            // The alphanumeric suffix is appended only when present: mvnumdoc 125 with mvalfdoc A
            // shows 125/A, while a null or empty suffix shows just 125.
            if (record.get("mvalfdoc") != null && !record.get("mvalfdoc").equalsIgnoreCase(""))
                tvDocNumber.setText(record.get("mvnumdoc") + "/" + record.get("mvalfdoc"));
            else
                tvDocNumber.setText(record.get("mvnumdoc"));
            // Slashes become dashes, so a dd/mm/yyyy value shows as dd-mm-yyyy.
            tvDocDate.setText(record.get("mvdatdoc").replace("/", "-"));
            tvDocDescription.setText(record.get("andescri"));
            // The three amounts go through UtilityClass.format with 2 as its second argument.
            tvDocTotalValue.setText(UtilityClass.format(record.get("totfattu"), 2));
            tvDocTaxableValue.setText(UtilityClass.format(record.get("totimpon"), 2));
            tvDocTaxValue.setText(UtilityClass.format(record.get("totimpos"), 2));
            // mvflprov codes are compared ignoring case: Z shows Parz. Evaso in orange, C
            // Confermato in green, P Provvisorio in red and E Evaso in blue; any other code clears
            // the text.
            if (record.get("mvflprov").equalsIgnoreCase("Z")) {
                tvDocStatus.setTextColor(mRes.getColor(R.color.arancione));
                tvDocStatus.setText("Parz. Evaso");
            } else if (record.get("mvflprov").equalsIgnoreCase("C")) {
                tvDocStatus.setTextColor(mRes.getColor(R.color.mnt_green));
                tvDocStatus.setText("Confermato");
            } else if (record.get("mvflprov").equalsIgnoreCase("P")) {
                tvDocStatus.setTextColor(mRes.getColor(R.color.it_red));
                tvDocStatus.setText("Provvisorio");
            } else if (record.get("mvflprov").equalsIgnoreCase("E")) {
                tvDocStatus.setTextColor(mRes.getColor(R.color.blueb));
                tvDocStatus.setText("Evaso");
            } else {
                tvDocStatus.setText("");
            }

            if (tvDocTrackIcon != null) {
                // The icon is active only when the KEYMODVERSIONE preference parses as a number of
                // at least 300.005; below that it is hidden and gets no click listener.
                if (!(Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.005)) {
                    tvDocTrackIcon.setVisibility(View.GONE);
                } else {
                    tvDocTrackIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {
                            if (listener != null) {
                                // The number is built the same way as the row text, so the
                                // listener gets e.g. 125/A or just 125.
                                String documentSuffix = record.get("mvalfdoc");
                                listener.onIconClick(record.get("mvserial"), record.get("mvnumdoc") + (documentSuffix != null && !documentSuffix.isEmpty() ? "/" + documentSuffix : ""));
                            }
                        }
                    });
                }
            }
        }

        return v;

    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new DocForTypeFilter();
        }
        return mFilter;
    }

    private class DocForTypeFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            // Both the constraint and the searched fields are lowercased, which makes the match
            // case-insensitive.
            final String filterString = constraint == null ? null : constraint.toString().toLowerCase();

            final FilterResults results = new FilterResults();

            // A null or empty constraint restores the full copy.
            if (filterString == null || filterString.toString().length() <= 0) {
                synchronized (this) {
                    results.count = sizeDefault;
                    results.values = allItems;
                }
            } else {
                final ArrayList<Record> filteredItems = new ArrayList<Record>();

                for (int i = 0; i < allItems.size(); i++) {
                    final Record documLocal = allItems.get(i);

                    // Substring match on description, date, number or type: constraint 12 keeps a
                    // record whose mvnumdoc is 312 or whose mvdatdoc contains 12.
                    if (documLocal.get("andescri").toLowerCase().contains(filterString)
                            || documLocal.get("mvdatdoc").toLowerCase().contains(filterString)
                            || documLocal.get("mvnumdoc").toLowerCase().contains(filterString)
                            || documLocal.get("mvtipdoc").toLowerCase().contains(filterString)){

                        filteredItems.add(documLocal);

                    }

                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(final CharSequence prefix, final FilterResults results) {
            // Clearing and re-adding changes the adapter's own list, which is the same object as
            // items, so getView sees the filtered rows. results.values is either allItems or a new
            // list, never items itself, so clear() cannot empty the source.
            fItems = (ArrayList<Record>) results.values;
            notifyDataSetChanged();
            clear();
            for (int i = 0, l = fItems.size(); i < l; i++) {
                add(fItems.get(i));
            }
            notifyDataSetInvalidated();
        }

    }

}
