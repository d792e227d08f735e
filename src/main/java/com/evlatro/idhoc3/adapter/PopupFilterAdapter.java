package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlatro.idhoc3.InsMultipleLineFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.main_activity;

import java.util.ArrayList;

/**
 * Check list of one item filter (brand, family, product group or homogeneous category) in the
 * filter popup of the multiple-line entry. Each Record holds "codice", "descri" and "selected"
 * ("S" when ticked). Ticking a row updates the record and hands the whole list back to the
 * InsMultipleLineFragment with this adapter's filter type.
 */
public class PopupFilterAdapter extends ArrayAdapter<Record> {

    private static final String SELECTED = "selected";

    private final int resource;
    private final ArrayList<Record> items;
    private final String tipprove;
    private final String tipFilter;

    public PopupFilterAdapter(Context context, int resource, ArrayList<Record> items, String tipprove, String tipFilter) {
        super(context, resource, items != null ? items : new ArrayList<>());
        this.resource = resource;
        this.items = items != null ? items : new ArrayList<>();
        this.tipprove = tipprove;
        this.tipFilter = tipFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        CheckBox chkItem = view.findViewById(R.id.chkFilterItemList);
        TextView txItem = view.findViewById(R.id.txFilterItemList);

        final Record record = getItem(position);
        String code = record.get("codice");
        String description = record.get("descri");
        txItem.setText(description.isEmpty() ? code : (code.isEmpty() ? description : code + " - " + description));

        chkItem.setOnCheckedChangeListener(null);
        chkItem.setChecked(record.get(SELECTED).equalsIgnoreCase("S"));
        chkItem.setOnCheckedChangeListener((button, checked) -> {
            record.put(SELECTED, checked ? "S" : "N");
            notifyFilterChange();
        });
        return view;
    }

    /**
     * Only the multiple-line entry (UtilityClass.PROVEINSMULT) owns these filters.
     */
    private void notifyFilterChange() {
        if (UtilityClass.PROVEINSMULT.equals(tipprove) && getContext() instanceof main_activity) {
            InsMultipleLineFragment fragment = (InsMultipleLineFragment) ((main_activity) getContext())
                    .getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment");
            if (fragment != null)
                fragment.setArrayList(items, tipFilter);
        }
    }
}
