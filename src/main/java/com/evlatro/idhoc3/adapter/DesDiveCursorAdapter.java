/*
 * Builds one card per cursor row. Each card shows the ddcoddes and ddnomdes pair, a coloured type
 * label with a check icon for the default flag, an address built from its parts, reference, phone,
 * mail, a coloured state, PEC and read-only notes. Clicks and long clicks on the card's fake_view
 * move the cursor back to the card's row, which is stored in the view tag, and hand the listener a
 * Record of key columns. The record field is shared by both handlers and replaced on each event.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public class DesDiveCursorAdapter extends CursorAdapter {

    Resources mRes;
    private Context mContext;
    private Cursor mCursor;

    private OnDesDiveCursorAdapterEventTrigger listener;

    public interface OnDesDiveCursorAdapterEventTrigger {
        void onClick(Record record);
        void onLongClick(Record record);
    }

    public void setOnDesDiveCursorAdapterEventTrigger(OnDesDiveCursorAdapterEventTrigger mListener) {
        this.listener = mListener;
    }

    class ViewHolder {
        int ref;
    }


    private Record record;

    public DesDiveCursorAdapter(Context context, Cursor cursor) {
        // The false argument turns off automatic requery; mCursor keeps this cursor for the click
        // handlers, which reposition it themselves.
        super(context, cursor, false);
        mContext = context;
        mCursor = cursor;
        mRes = context.getResources();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DesDiveCursorAdapter.ViewHolder holder = new DesDiveCursorAdapter.ViewHolder();
        holder.ref = cursor.getPosition();
        // color is used first for the type row and then again for the state row.
        int color = 0;
        String valueType = "";
        String addressValue = "";
        String stateValue = "";
        boolean highlight = false;
        // All row views are looked up inside card_view_content.
        final View cardContent = view.findViewById(R.id.card_view_content);
        fillRow((LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view1), mContext.getString(R.string.office_label), mCursor.getString(mCursor.getColumnIndex("ddcoddes"))+ " - "  + mCursor.getString(mCursor.getColumnIndex("ddnomdes")));
        String typeValue = mCursor.getString(mCursor.getColumnIndex("ddtiprif"));
        // Maps the ddtiprif code, ignoring case, to a label and colour: CO green, FA red, PA and
        // GE blue. Any other code is shown as it is, with colour 0.
        if (typeValue.equalsIgnoreCase("CO")) {
            valueType = "Consegna";
            color = ContextCompat.getColor(mContext, R.color.mnt_green);
        } else {
            if (typeValue.equalsIgnoreCase("FA")) {
                valueType = "Fatturazione";
                color = ContextCompat.getColor(mContext, R.color.it_red);
            } else {
                if (typeValue.equalsIgnoreCase("PA")) {
                    valueType = "Pagamento";
                    color = ContextCompat.getColor(mContext, R.color.blueb);
                } else {
                    if (typeValue.equalsIgnoreCase("GE")) {
                        valueType = "Generica";
                        color = ContextCompat.getColor(mContext, R.color.blueb);
                    } else {
                        // Unknown type: show the raw value
                        valueType = typeValue;
                    }
                }
            }
        }
        String flagValue = mCursor.getString(mCursor.getColumnIndex("ddfldefa"));
        // Only "S", in either case, turns on the highlight passed with the check icon.
        if (flagValue.equalsIgnoreCase("S")) {
            highlight = true;
        }
        LabelWithHorizontalScrollView type = (LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view2);
        type.setLabel(mContext.getString(R.string.type_label));
        type.setValue(valueType, color);
        type.setIcon(ContextCompat.getDrawable(mContext, R.drawable.spunta), highlight);
        // Any of these address parts may be null, and each is treated as empty below.
        String indirizzo = mCursor.getString(mCursor.getColumnIndex("ddindiri"));
        String cap = mCursor.getString(mCursor.getColumnIndex("dd___cap"));
        String localita = mCursor.getString(mCursor.getColumnIndex("ddlocali"));
        String provincia = mCursor.getString(mCursor.getColumnIndex("ddprovin"));
        String nazione = mCursor.getString(mCursor.getColumnIndex("ddcodnaz"));
        // Each part is added only when present, and a separator only when the part before it is
        // non-empty. "Via 1", "00100", "Town", "AB" and "IT" give "Via 1, 00100, Town (AB) IT". An
        // empty cap also drops the ", " after it.
        addressValue = (indirizzo != null ? indirizzo : "") + (indirizzo != null && !indirizzo.isEmpty() ? ", " : "") + (cap != null ? cap : "") + (cap == null || cap.isEmpty() ? "" : ", ") + (localita != null ? localita : "") + (provincia != null && !provincia.isEmpty() ? " (" : "") + (provincia != null ? provincia : "") + (provincia != null && !provincia.isEmpty() ? ") " : "") + (nazione != null ? nazione : "");
        fillRow((LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view3), mContext.getString(R.string.address_label), addressValue);
        fillRow((LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view4), mContext.getString(R.string.reference_label), mCursor.getString(mCursor.getColumnIndex("ddperson")));
        fillRow((LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view5), mContext.getString(R.string.phone_label), mCursor.getString(mCursor.getColumnIndex("ddtelefo")));
        fillRow((LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view6), mContext.getString(R.string.mail_label), mCursor.getString(mCursor.getColumnIndex("dd_email")));
        String stateKey = mCursor.getString(mCursor.getColumnIndex("no_stato"));
        // The no_stato code picks the state label and colour; an unknown code leaves the label
        // empty and the colour 0.
        switch (stateKey) {
            case "B" : {
                stateValue = "Bozza";
                color = ContextCompat.getColor(mContext,R.color.grey_pressed);
                break;
            }
            case "C" : {
                stateValue = "Validato";
                color = ContextCompat.getColor(mContext,R.color.mnt_green);
                break;
            }
            case "D" : {
                stateValue = "Da Inviare";
                color = ContextCompat.getColor(mContext,R.color.it_red);
                break;
            }
            case "P" : {
                stateValue = "Inviato";
                color = ContextCompat.getColor(mContext,R.color.blueb);
                break;
            }
            case "R" : {
                stateValue = "Rifiutato";
                color = ContextCompat.getColor(mContext,R.color.arancione);
                break;
            }
            default : {
                color = 0;
                break;
            }
        }
        LabelWithHorizontalScrollView hw1 = (LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view7);
        LabelWithHorizontalScrollView hw2 = (LabelWithHorizontalScrollView) cardContent.findViewById(R.id.view8);
        fillRow(hw2, mContext.getString(R.string.pec_label_hint), mCursor.getString(mCursor.getColumnIndex("dn___pec")));
        hw1.setLabel(mContext.getString(R.string.note_label));
        // view7 carries the state text, under the note label, in the colour chosen above.
        hw1.setValue(stateValue, color);
        EditText note = (EditText) cardContent.findViewById(R.id.note_view);
        note.setVisibility(View.VISIBLE);
        note.setText(mCursor.getString(mCursor.getColumnIndex("dd__note")));
        // Disabled so the note can be read but not edited in the list.
        note.setEnabled(false);

        // The row position is stored on the card because by click time CursorAdapter has moved the
        // cursor to other rows.
        view.setTag(cursor.getPosition());
        // The click Record, which opens the edit form, carries ddcodnaz and notipnom; the
        // long-click Record has no ddcodnaz.
        view.findViewById(R.id.fake_view).setOnClickListener(v -> {
            if (listener != null) {
                int rif = (int) view.getTag();
                // Moves the shared cursor back to this card's row before reading it.
                mCursor.moveToPosition(rif);
                // Each click builds a new Record into the shared field, so a Record already handed
                // to the listener is not changed by later clicks.
                record = new Record();
                record.put("ddcoddes",mCursor.getString(mCursor.getColumnIndex("ddcoddes")));
                record.put("ddcodice",mCursor.getString(mCursor.getColumnIndex("ddcodice")));
                record.put("ddtipcon",mCursor.getString(mCursor.getColumnIndex("ddtipcon")));
                record.put("nocodcon",mCursor.getString(mCursor.getColumnIndex("nocodcon")));
                record.put("ddcodnaz",mCursor.getString(mCursor.getColumnIndex("ddcodnaz")));
                record.put("notipnom",mCursor.getString(mCursor.getColumnIndex("notipnom")));
                record.put("ancodice",mCursor.getString(mCursor.getColumnIndex("ancodice")));
                record.put("antipcon",mCursor.getString(mCursor.getColumnIndex("antipcon")));
                record.put("no_stato",mCursor.getString(mCursor.getColumnIndex("no_stato")));
                listener.onClick(record);
            }
        });

        view.findViewById(R.id.fake_view).setOnLongClickListener(v -> {
            if (listener != null) {
                int rif = (int) view.getTag();
                mCursor.moveToPosition(rif);
                record = new Record();
                record.put("ddcoddes",mCursor.getString(mCursor.getColumnIndex("ddcoddes")));
                record.put("ddcodice",mCursor.getString(mCursor.getColumnIndex("ddcodice")));
                record.put("ddtipcon",mCursor.getString(mCursor.getColumnIndex("ddtipcon")));
                record.put("notipnom",mCursor.getString(mCursor.getColumnIndex("notipnom")));
                record.put("nocodcon",mCursor.getString(mCursor.getColumnIndex("nocodcon")));
                record.put("ancodice",mCursor.getString(mCursor.getColumnIndex("ancodice")));
                record.put("antipcon",mCursor.getString(mCursor.getColumnIndex("antipcon")));
                record.put("no_stato",mCursor.getString(mCursor.getColumnIndex("no_stato")));
                listener.onLongClick(record);
            }
            // Returning true consumes the long press, so the click handler does not also run.
            return true;
        });
    }

    /**
     * Sets a label and an uncoloured value; the type and state rows call setValue with a colour
     * instead.
     */
    private void fillRow(LabelWithHorizontalScrollView labelWithHorizontalScrollView, String label, String value) {
        labelWithHorizontalScrollView.setLabel(label);
        labelWithHorizontalScrollView.setValue(value);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_item, null);
    }

}
