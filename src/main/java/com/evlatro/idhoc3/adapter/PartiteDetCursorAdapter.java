/*
 * Turns each row of a partite cursor into one list item. newView inflates partite_listitem, and
 * bindView fills it from the row the cursor is currently on, reading text columns through
 * getString so that absent columns and NULLs become empty strings. The info icon's click handler
 * records the row position at bind time. On click it moves the adapter's current cursor back to
 * that row before passing it to the listener set with setOnClickInfoIcon.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;

/**
 * One open item (partite row) per list item: account, document, due date, payment and amount. A
 * positive amount goes in the dare column and a negative one, sign removed, in the avere column.
 * The info icon shows only for items with a document serial (mvserial) and hands the cursor,
 * moved to that row, to the listener.
 */
public class PartiteDetCursorAdapter extends CursorAdapter {

    /**
     * Read only when the icon is clicked, so it may be set after binding; while it is null, clicks
     * do nothing.
     */
    private OnCLickInfoIconListener listener;

    public interface OnCLickInfoIconListener {
        void OnClickInfoIcon(Cursor cursor);
    }

    public PartiteDetCursorAdapter(Context context, Cursor cursor) {
        // With autoRequery false, the adapter does not requery the cursor when its content
        // changes.
        super(context, cursor, false);
    }

    public void setOnClickInfoIcon(OnCLickInfoIconListener listener) {
        this.listener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.partite_listitem, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView txAndescri = view.findViewById(R.id.txPartiteAndescri);
        TextView txDatDoc = view.findViewById(R.id.txPartiteDatDoc);
        TextView txDatSca = view.findViewById(R.id.txPartiteDatSca);
        TextView txPadescri = view.findViewById(R.id.txPartitePadescri);
        TextView txDare = view.findViewById(R.id.txPartiteDare);
        TextView txAvere = view.findViewById(R.id.txPartiteAvere);
        TextView txIncassata = view.findViewById(R.id.txPartiteIncassata);
        ImageView infoIcon = view.findViewById(R.id.partite_serial_icon);

        String andescri = getString(cursor, "andescri");
        // Code "C01" with description "Rossi" shows "C01 - Rossi"; with no description it shows
        // just "C01".
        txAndescri.setText(getString(cursor, "ptcodcon") + (andescri.isEmpty() ? "" : " - " + andescri));

        String numdoc = getString(cursor, "ptnumdoc");
        String alfdoc = getString(cursor, "ptalfdoc");
        txDatDoc.setText((alfdoc.isEmpty() ? numdoc : numdoc + "/" + alfdoc) + " " + getString(cursor, "ptdatdoc"));
        txDatSca.setText(getString(cursor, "ptdatsca"));
        txPadescri.setText(getString(cursor, "ptdespag"));
        txIncassata.setText(getString(cursor, "ptnumpar"));

        double amount = cursor.getDouble(cursor.getColumnIndex("ptimpdoc"));
        // An amount of -150.5 leaves dare empty and puts 150.5 in avere, while zero counts as
        // dare.
        txDare.setText(amount >= 0 ? UtilityClass.format(String.valueOf(amount), 2).trim() : "");
        txAvere.setText(amount < 0 ? UtilityClass.format(String.valueOf(-amount), 2).trim() : "");

        if (infoIcon != null) {
            // The cursor moves on as other rows bind, so the position is kept here for use at
            // click time.
            final int position = cursor.getPosition();
            boolean hasDocument = !getString(cursor, "mvserial").trim().isEmpty();
            infoIcon.setVisibility(hasDocument ? View.VISIBLE : View.INVISIBLE);
            // Passing null clears a handler left by an earlier row when the view is recycled.
            infoIcon.setOnClickListener(hasDocument ? v -> {
                Cursor c = getCursor();
                // If the current cursor can no longer reach that position, the click is dropped.
                if (listener != null && c != null && c.moveToPosition(position))
                    listener.OnClickInfoIcon(c);
            } : null);
        }
    }

    /**
     * A missing column or SQL NULL reads as "".
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        String value = index != -1 ? cursor.getString(index) : null;
        return value != null ? value : "";
    }
}
