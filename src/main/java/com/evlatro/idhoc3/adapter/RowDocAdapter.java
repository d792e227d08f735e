/*
 * Fills one list row per DocumentManagementModel. getView reuses the recycled view or inflates the
 * given layout, then resets every field, passing text values through text (null becomes empty) and
 * numeric ones through number (null or empty becomes "0") before UtilityClass.format. The total's
 * original colours are cached in a view tag, so a recycled row that showed a red gift marker can
 * be restored. The row bound here and the listener set by setOnRowDocAdapterListener meet only
 * when the icon is clicked.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a company-server document (getdocrows): row number, item, unit, quantity, price,
 * discounts, total (or "Omaggio" for a gift row), fulfilled quantity and state, expected and
 * effective fulfilment dates. The icon hands the row to the listener, which opens the document the
 * row refers to (mvserrif).
 */
public class RowDocAdapter extends ArrayAdapter<DocumentManagementModel> {

    /**
     * Layout for newly inflated rows; it must contain every view id that getView looks up.
     */
    private final int resource;
    private OnRowDocAdapterListener listener;

    public interface OnRowDocAdapterListener {
        void onIconClick(DocumentManagementModel data);
    }

    public RowDocAdapter(Context context, int resource, List<DocumentManagementModel> rows) {
        // A null list becomes an empty one, so the adapter shows no rows instead of failing.
        super(context, resource, rows != null ? rows : new ArrayList<>());
        this.resource = resource;
    }

    public void setOnRowDocAdapterListener(OnRowDocAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // A recycled view still holds the previous row's text, visibility and colour, which is why
        // every field below is set on each call.
        final DocumentManagementModel row = getItem(position);

        ((TextView) view.findViewById(R.id.txRowOrd)).setText(text(row.getCproword()));
        ((TextView) view.findViewById(R.id.txRowCod)).setText(text(row.getMvcodice()));
        ((TextView) view.findViewById(R.id.txRowDes)).setText(text(row.getMvdesart()));
        ((TextView) view.findViewById(R.id.txRowUnimis)).setText(text(row.getMvunimis()).toUpperCase());
        ((TextView) view.findViewById(R.id.txRowQta)).setText(UtilityClass.format(number(row.getMvqtamov()), 2).trim());
        ((TextView) view.findViewById(R.id.txRowPrezzo)).setText(UtilityClass.format(number(row.getMvprezzo()), 3).trim());
        ((TextView) view.findViewById(R.id.txRowScont1)).setText(UtilityClass.format(number(row.getMvscont1()), 2).trim());
        ((TextView) view.findViewById(R.id.txRowScont2)).setText(UtilityClass.format(number(row.getMvscont2()), 2).trim());
        ((TextView) view.findViewById(R.id.txRowScont3)).setText(UtilityClass.format(number(row.getMvscont3()), 2).trim());
        ((TextView) view.findViewById(R.id.txRowScont4)).setText(UtilityClass.format(number(row.getMvscont4()), 2).trim());
        ((TextView) view.findViewById(R.id.txRowQtaeva)).setText(UtilityClass.format(number(row.getMvqtaeva()), 2).trim());

        // A gift flag other than "X" shows "Omaggio" in red in place of the total.
        TextView txTotal = view.findViewById(R.id.txRowTotRiga);
        // Saved once per view, before any red is applied, using the total view's own id as the tag
        // key.
        if (txTotal.getTag(R.id.txRowTotRiga) == null)
            txTotal.setTag(R.id.txRowTotRiga, txTotal.getTextColors());
        String mvflomag = text(row.getMvflomag());
        if (!mvflomag.isEmpty() && !mvflomag.equalsIgnoreCase("X")) {
            txTotal.setText("Omaggio");
            txTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.it_red));
        } else {
            // Restores the saved colours, since a recycled view may still be red from an earlier
            // gift row.
            txTotal.setTextColor((ColorStateList) txTotal.getTag(R.id.txRowTotRiga));
            txTotal.setText(UtilityClass.format(number(row.getMvtotrig()), 2).trim());
        }

        // Flag "S" or a fulfilled quantity equal to the ordered one reads "Evaso", a smaller
        // positive one "Parz. Evaso".
        double ordered = UtilityClass.fromStringToDouble(number(row.getMvqtamov()));
        double fulfilled = UtilityClass.fromStringToDouble(number(row.getMvqtaeva()));
        String state = "";
        // With 10 ordered, 10 or 12 fulfilled reads "EVASO" and 4 fulfilled reads "PARZ. EVASO"; 0
        // fulfilled with a flag other than "S" leaves the state blank.
        if (text(row.getMvflevas()).equalsIgnoreCase("S") || (fulfilled > 0 && fulfilled >= ordered))
            state = "Evaso";
        else if (fulfilled > 0)
            state = "Parz. Evaso";
        ((TextView) view.findViewById(R.id.txRowStato)).setText(state.toUpperCase());

        // "//" stands for no date.
        String expected = text(row.getMvdateva());
        String effective = text(row.getMveffeva());
        ((TextView) view.findViewById(R.id.txPreEv)).setText(expected.equals("//") ? "" : expected);
        // An empty or "//" effective date also hides its label; INVISIBLE keeps the label's space
        // in the layout.
        boolean hasEffective = !effective.isEmpty() && !effective.equals("//");
        ((TextView) view.findViewById(R.id.txEffEv)).setText(hasEffective ? effective : "");
        view.findViewById(R.id.txLabelEffEva).setVisibility(hasEffective ? View.VISIBLE : View.INVISIBLE);

        ImageView icon = view.findViewById(R.id.row_icon);
        // The lambda keeps the row bound here, while the listener is read at click time and may be
        // null.
        icon.setOnClickListener(v -> {
            if (listener != null)
                listener.onIconClick(row);
        });
        return view;
    }

    /**
     * Null becomes empty, so setText and toUpperCase never receive null.
     */
    private static String text(String value) {
        return value != null ? value : "";
    }

    /**
     * Gives format and fromStringToDouble a numeric string when the value is missing.
     */
    private static String number(String value) {
        return value != null && !value.isEmpty() ? value : "0";
    }
}
