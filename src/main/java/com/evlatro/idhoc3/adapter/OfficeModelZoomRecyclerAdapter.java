/*
 * RecyclerView adapter that lists OfficeModel entries and lets the user search and pick one.
 * onBindViewHolder builds each row's code, name, a single address line and a coloured state label,
 * and a row click passes its model to the OfficeZoomListener if one is set. getFilter does a
 * case-insensitive substring search over originalList, a copy taken at construction, then
 * publishResults clears and refills dataSource, which is the caller's own list, before redrawing.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.office.OfficeModel;

import java.util.ArrayList;
import java.util.List;

public class OfficeModelZoomRecyclerAdapter extends RecyclerView.Adapter<OfficeModelZoomRecyclerAdapter.OfficeModelZoomViewHolder> implements Filterable {

    private Context mContext;
    /**
     * The list the caller passed in; publishResults clears and refills it in place, so the
     * caller's list changes with every filter run.
     */
    private List<OfficeModel> dataSource;
    /**
     * Copy made at construction; every search starts from it, so the filter can widen again after
     * dataSource has been narrowed.
     */
    private List<OfficeModel> originalList;

    public interface OfficeZoomListener {
        void onOfficeSelected(OfficeModel officeModel);
    }

    /**
     * May be null; clicks are then ignored.
     */
    private OfficeZoomListener listener;

    public OfficeModelZoomRecyclerAdapter(List<OfficeModel> dataSource, Context context) {
        this.originalList = new ArrayList<>(dataSource);
        this.dataSource = dataSource;
        mContext = context;
    }

    public void setListener(OfficeZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public OfficeModelZoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.office_zoom_list_item_layout, parent, false);
        return new OfficeModelZoomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OfficeModelZoomViewHolder holder, int position) {
        // These defaults, empty texts and grey, are what a row shows when its model is null.
        String code = "";
        String description = "";
        String address = "";
        String officeStateText = "";
        int seColor = ContextCompat.getColor(mContext, R.color.grey_pressed);
        OfficeModel model = dataSource.get(position);
        if (model != null) {
            code = model.getDdcoddes();
            description = model.getDdnomdes();

            String addressPart1 = model.getDdindiri();
            String cap1 = model.getDd___cap();
            String localita1 = model.getDdlocali();
            String provincia1 = model.getDdprovin();
            String stato1 = model.getDdcodnaz();

            boolean isPresent = false;
            // The address is built only when the street part is non-empty. The first part that is
            // present after it follows ", " and later parts follow a space. Trace: street "Via
            // Roma 1", cap null, locality "Milano", province "MI", country "IT" gives "Via Roma 1,
            // Milano (MI) IT".
            if (addressPart1 != null && !addressPart1.isEmpty()) {
                address += addressPart1;

                if (cap1 != null && !cap1.isEmpty()) {
                    address += ", " + cap1;
                    isPresent = true;
                }
                if (localita1 != null && !localita1.isEmpty()) {
                    address += isPresent ? " " + localita1 : ", " + localita1;
                    isPresent = true;
                }
                if (provincia1 != null && !provincia1.isEmpty()) {
                    address += isPresent ? " (" + provincia1 + ")" : ", (" + provincia1 + ")";
                    isPresent = true;
                }
                if (stato1 != null && !stato1.isEmpty()) {
                    address += isPresent ? " " + stato1 : ", " + stato1;
                }
            }
            String state = model.getNo_stato();

            String flDefOfficeIndicator = model.getDdfldefa();
            // The default flag "S" wins over any state, giving "PREDEFINITA" in the initial grey
            // colour.
            if (flDefOfficeIndicator != null && flDefOfficeIndicator.equalsIgnoreCase("S")) {
                officeStateText = "PREDEFINITA";
            } else if (state != null) {
                // Codes B, R, D, C and P each set an upper-cased label and a colour; any other
                // code leaves the text empty and the colour grey.
                switch (state) {
                    case "B":
                        officeStateText = "Bozza".toUpperCase();
                        seColor = ContextCompat.getColor(mContext, R.color.grey_pressed);
                        break;
                    case "R":
                        officeStateText = "Rifiutato".toUpperCase();
                        seColor = ContextCompat.getColor(mContext, R.color.arancione);
                        break;
                    case "D":
                        officeStateText = "Da Inviare".toUpperCase();
                        seColor = ContextCompat.getColor(mContext, R.color.it_red);
                        break;
                    case "C":
                        officeStateText = "Validato".toUpperCase();
                        seColor = ContextCompat.getColor(mContext, R.color.mnt_green);
                        break;
                    case "P":
                        officeStateText = "Inviato".toUpperCase();
                        seColor = ContextCompat.getColor(mContext, R.color.blueb);
                        break;
                }
            }

        }
        // Each TextView is null-checked because the holder looks them up by id and the layout may
        // lack one.
        if (holder.tvOfficeCode != null) {
            holder.tvOfficeCode.setText(code);
        }
        if (holder.tvOfficeDescription != null) {
            holder.tvOfficeDescription.setText(description);
        }
        if (holder.tvOfficeAddress != null) {
            holder.tvOfficeAddress.setText(address);
        }
        if (holder.tvOfficeState != null) {
            holder.tvOfficeState.setText(officeStateText);
            holder.tvOfficeState.setTextColor(seColor);
        }

        // The listener is read when the click happens, so one set after binding still receives
        // clicks; the model captured at bind time is passed, even if it is null.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOfficeSelected(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            List<OfficeModel> filteredOffice = new ArrayList<>();

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                filteredOffice.clear();

                FilterResults results = new FilterResults();
                // A null or empty query, or no original data, returns originalList itself, which
                // restores the full list; when originalList is null the count is 0.
                if (constraint == null || constraint.toString().isEmpty() || originalList == null || originalList.isEmpty()) {
                    results.count = originalList == null ? 0 : originalList.size();
                    results.values = originalList;
                } else {
                    filteredOffice = new ArrayList<>();
                    // Lower-casing both sides makes the match case-insensitive, e.g. "mi" matches
                    // locality "Milano" or province "MI" across the seven fields.
                    String free = constraint.toString().toLowerCase();
                    for (OfficeModel model : originalList) {
                        String description = model.getDdnomdes() != null ? model.getDdnomdes().toLowerCase() : "";
                        String code = model.getDdcoddes() != null ? model.getDdcoddes().toLowerCase() : "";
                        String address = model.getDdindiri() != null ? model.getDdindiri().toLowerCase() : "";
                        String cap = model.getDd___cap() != null ? model.getDd___cap().toLowerCase() : "";
                        String city = model.getDdlocali() != null ? model.getDdlocali().toLowerCase() : "";
                        String province = model.getDdprovin() != null ? model.getDdprovin().toLowerCase() : "";
                        String country = model.getDdcodnaz() != null ? model.getDdcodnaz().toLowerCase() : "";
                        if (description.contains(free) || code.contains(free) || address.contains(free) || cap.contains(free) || city.contains(free) || province.contains(free) || country.contains(free)) {
                            filteredOffice.add(model);
                        }
                    }

                    results.count = filteredOffice.size();
                    results.values = filteredOffice;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // dataSource is emptied and refilled in place, then notifyDataSetChanged redraws
                // every row.
                dataSource.clear();
                dataSource.addAll((List<OfficeModel>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the four TextViews once per inflated row so that binding does no findViewById
     * calls.
     */
    static class OfficeModelZoomViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOfficeCode;
        private TextView tvOfficeDescription;
        private TextView tvOfficeAddress;
        private TextView tvOfficeState;


        public OfficeModelZoomViewHolder(View itemView) {
            super(itemView);
            this.tvOfficeCode = itemView.findViewById(R.id.tv_office_zoom_code);
            this.tvOfficeDescription = itemView.findViewById(R.id.tv_office_zoom_description);
            this.tvOfficeAddress = itemView.findViewById(R.id.tv_office_zoom_address);
            this.tvOfficeState = itemView.findViewById(R.id.tv_office_zoom_state);
        }
    }
}
