/*
 * Binds one row of a statistics detail list from a cursor. The statistic type given at
 * construction picks which columns fill the code and description fields. The ten columns campo1a
 * to campo5b are formatted one by one, using the optional format map, and written in order into
 * ten bold value fields. A cart marker is updated only when the cloud version check passes.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.UtilityClass2;
import com.evlatro.idhoc3.interfaces.Ahc_StoDocTable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter per ListView DETTAGLIO STATISTICHE
 */

public class StatsDetCursorAdapter extends CursorAdapter {
    private Context mContext;
    private Cursor mCursor;
    /**
     * Statistic type, compared case-insensitively in bindView against UtilityClass constants; it
     * must be non-null because equalsIgnoreCase is called on it for every row.
     */
    private String tipstat;
    /**
     * Maps a two-character suffix such as "1a" to the display format of the matching campo column;
     * when the map is null, every value column is read as a double instead.
     */
    private Map<String, Ahc_StoDocTable.StatisticValueFormatType> formatTypeMap;

    public StatsDetCursorAdapter(Context context, Cursor cursor, String inName, Map<String, Ahc_StoDocTable.StatisticValueFormatType> map) {
        super(context, cursor, false);
        mContext = context;
        mCursor = cursor;
        tipstat = inName;
        formatTypeMap = map;
    }

    class ViewHolder {
        int ref;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row layout is inflated without attaching it to a parent; bindView fills every field
        // each time a row is shown.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.statsdet_listitem, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final ViewHolder holder = new ViewHolder();
        holder.ref = cursor.getPosition();

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.LayoutItemStats);

        TextView txCodice = (TextView) view.findViewById(R.id.txStatDetCodice);
        TextView txDescri = (TextView) view.findViewById(R.id.txStatDetDescri);
        TextView txDimGen = (TextView) view.findViewById(R.id.txStatDetDimgen);
        TextView txUniMis = (TextView) view.findViewById(R.id.txStatDetUnimis);
        TextView txDim1a = (TextView) view.findViewById(R.id.txStatsDim1a);
        TextView txDim1b = (TextView) view.findViewById(R.id.txStatsDim1b);
        TextView txDim2a = (TextView) view.findViewById(R.id.txStatsDim2a);
        TextView txDim2b = (TextView) view.findViewById(R.id.txStatsDim2b);
        TextView txDim3a = (TextView) view.findViewById(R.id.txStatsDim3a);
        TextView txDim3b = (TextView) view.findViewById(R.id.txStatsDim3b);
        TextView txDim4a = (TextView) view.findViewById(R.id.txStatsDim4a);
        TextView txDim4b = (TextView) view.findViewById(R.id.txStatsDim4b);
        TextView txDim5a = (TextView) view.findViewById(R.id.txStatsDim5a);
        TextView txDim5b = (TextView) view.findViewById(R.id.txStatsDim5b);
        View bag = view.findViewById(R.id.view_item_in_cart);

        txDim1a.setTypeface(Typeface.DEFAULT_BOLD);
        txDim1b.setTypeface(Typeface.DEFAULT_BOLD);
        txDim2a.setTypeface(Typeface.DEFAULT_BOLD);
        txDim2b.setTypeface(Typeface.DEFAULT_BOLD);
        txDim3a.setTypeface(Typeface.DEFAULT_BOLD);
        txDim3b.setTypeface(Typeface.DEFAULT_BOLD);
        txDim4a.setTypeface(Typeface.DEFAULT_BOLD);
        txDim4b.setTypeface(Typeface.DEFAULT_BOLD);
        txDim5a.setTypeface(Typeface.DEFAULT_BOLD);
        txDim5b.setTypeface(Typeface.DEFAULT_BOLD);

        // For these three types the code comes from mvcodcon and the description from andescri; a
        // type matching none of the three blocks leaves both fields with whatever text the
        // recycled row view already held.
        if (tipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENCLI) || (tipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENFOR) || tipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGART))) {
            txCodice.setText(cursor.getString(cursor.getColumnIndex("mvcodcon")));
            txDescri.setText(cursor.getString(cursor.getColumnIndex("andescri")));
        }

        if (tipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENART) || (tipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGCLI) || tipstat.equalsIgnoreCase(UtilityClass.TIPSTATSSINGFOR))) {
            txCodice.setText(cursor.getString(cursor.getColumnIndex("mvcodice")));
            txDescri.setText(cursor.getString(cursor.getColumnIndex("cadesart")));
        }

        if (tipstat.equalsIgnoreCase(UtilityClass.TIPSTATSGENGEN)) {
            txCodice.setText(cursor.getString(cursor.getColumnIndex("mvcodice")));
            txDescri.setText(cursor.getString(cursor.getColumnIndex("andescri")));
        }

        // Set only when the view is found in the inflated row, and always shown in italics.
        if (txDimGen != null) {
            txDimGen.setText(cursor.getString(cursor.getColumnIndex("stdimgen")));
            txDimGen.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }

        // When mvunimis is null the unit field is not touched, so it keeps any text from the row
        // this view showed before.
        if (cursor.getString(cursor.getColumnIndex("mvunimis")) != null && txUniMis != null) {
            txUniMis.setText(cursor.getString(cursor.getColumnIndex("mvunimis")));
            txUniMis.setTypeface(Typeface.DEFAULT_BOLD);
        }

        if (txCodice != null) {
            txCodice.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // The order of this array fixes the mapping: index 0 goes to txDim1a, index 1 to txDim1b,
        // and so on up to index 9 for txDim5b.
        String[] array = new String[]{"campo1a", "campo1b", "campo2a", "campo2b", "campo3a", "campo3b", "campo4a", "campo4b", "campo5a", "campo5b"};

        ArrayList<String> linkedList = new ArrayList<>();
        double value;

        for (int i = 0; i < array.length; i++) {
            String currentColumn = array[i];

            if (formatTypeMap != null) {
                // the format key is the last two characters of the column name (e.g. "1a")
                String key = currentColumn.substring(currentColumn.length() - 2);
                Ahc_StoDocTable.StatisticValueFormatType formatType = formatTypeMap.get(key);
                int index = cursor.getColumnIndex(currentColumn);
                // The column is read as a string so that the chosen format can decide whether to
                // keep it, reformat it as a date or parse it as a number.
                String valueStr = DatabaseHelper.getFieldValue(index, cursor);
                switch (formatType) {
                    case STATISTIC_VALUE_FORMAT_TEXT:
                        linkedList.add(valueStr);
                        break;
                    case STATISTIC_VALUE_FORMAT_DATE:
                        // Input and output patterns are the same, so the date is only checked and
                        // rewritten in that form; a null result is shown as an empty field.
                        String formattedDate = UtilityClass2.INSTANCE.formatStringDate(valueStr, "dd/MM/yyyy", "dd/MM/yyyy");
                        linkedList.add((formattedDate != null) ? formattedDate : "");
                        break;
                    // Any other format is treated as numeric: for example "12.5" is parsed to 12.5
                    // and then formatted with the digits for "T", while text that does not parse
                    // becomes an empty field.
                    default:
                        try {
                            value = Double.parseDouble(valueStr);
                            linkedList.add(UtilityClass.format(String.valueOf(value), UtilityClass.getDigits("T")).trim());
                        } catch (NumberFormatException ignored) {
                            linkedList.add("");
                        }
                }
            } else {
                int index = cursor.getColumnIndex(currentColumn);
                value = cursor.getDouble(index);
                // Without a format map a zero amount is shown blank rather than as a formatted 0,
                // so a row whose campo2b is 0.0 shows an empty txDim2b.
                if (value == 0) {
                    linkedList.add("");
                } else {
                    linkedList.add(UtilityClass.format(String.valueOf(value), UtilityClass.getDigits("T")).trim());
                }
            }
        }

        txDim1a.setText(linkedList.get(0));
        txDim1b.setText(linkedList.get(1));
        txDim2a.setText(linkedList.get(2));
        txDim2b.setText(linkedList.get(3));
        txDim3a.setText(linkedList.get(4));
        txDim3b.setText(linkedList.get(5));
        txDim4a.setText(linkedList.get(6));
        txDim4b.setText(linkedList.get(7));
        txDim5a.setText(linkedList.get(8));
        txDim5b.setText(linkedList.get(9));
        // The cart marker is updated only for cloud version 300.008 or later; any non-empty
        // ITEM_IN_CART value counts as in the cart, and INVISIBLE keeps the marker's space in the
        // row.
        if (UtilityClass.isCloudVersionGreaterThanOrEqualsTo(300.008, mContext)) {
            String inCart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ITEM_IN_CART"), cursor);
            boolean artInCart = !inCart.isEmpty();

            if (bag != null) {
                bag.setVisibility(artInCart ? View.VISIBLE : View.INVISIBLE);
            }
        }
        linkedList.clear();
    }
}
