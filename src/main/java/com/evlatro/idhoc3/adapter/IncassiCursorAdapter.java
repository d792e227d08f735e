/*
 * Binds each cursor row to a five-line list item: a first line built from ptnumdev and ptdatinc, a
 * coloured status label, the andescri text, a fixed total label and the formatted TOT_INC value.
 * newView inflates the row layout, and bindView fills it for the row the cursor is on.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;

public class IncassiCursorAdapter extends CursorAdapter {

    private Context mContext;
    private Cursor mCursor;

    public IncassiCursorAdapter(Context context, Cursor c) {
        // Passing false turns off CursorAdapter's automatic requery when the cursor's content
        // changes.
        super(context, c, false);
        mContext = context;
        mCursor  = c;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {

        TextView txNumdev = (TextView)v.findViewById(R.id.tv_list_item_1);
        TextView txStato  = (TextView)v.findViewById(R.id.tv_list_item_2);
        TextView txDescri = (TextView)v.findViewById(R.id.tv_list_item_3);
        TextView txLabel = (TextView)v.findViewById(R.id.tv_list_item_4);
        TextView txTotal = (TextView)v.findViewById(R.id.tv_list_item_5);

        String stTxt = null;

        // A ptnumdev of "0" uses the string resource without a number and fills in only the date;
        // any other value fills in both number and date.
        if (mCursor.getString(mCursor.getColumnIndex("ptnumdev")).equalsIgnoreCase("0")) {
            stTxt = mContext.getString(R.string.taking_list_item_description_without_number,
                    mCursor.getString(mCursor.getColumnIndex("ptdatinc")));
        } else {
            stTxt = mContext.getString(R.string.taking_list_item_description,
                    mCursor.getString(mCursor.getColumnIndex("ptnumdev")),
                    mCursor.getString(mCursor.getColumnIndex("ptdatinc")));
        }
        txNumdev.setText(stTxt);

        // intestazione
        stTxt = "";
        // A null status leaves the label empty. The codes B, C, P, D and R each set a label and a
        // colour. Any other code also leaves the text empty and keeps whatever colour the recycled
        // view already had.
        String stato = mCursor.getString(mCursor.getColumnIndex("pt_stato"));

        if (stato != null) {
            switch (stato) {
                case "B":
                    stTxt = "Bozza";
                    txStato.setTextColor(mContext.getResources().getColor(R.color.grey_pressed));
                    break;
                case "C":
                    stTxt = "Validato";
                    txStato.setTextColor(mContext.getResources().getColor(R.color.mnt_green));
                    break;
                case "P":
                    stTxt = "Inviato";
                    txStato.setTextColor(mContext.getResources().getColor(R.color.blueb));
                    break;
                case "D":
                    stTxt = "Da Inviare";
                    txStato.setTextColor(mContext.getResources().getColor(R.color.it_red));
                    break;
                case "R":
                    stTxt = "Rifiutato";
                    txStato.setTextColor(mContext.getResources().getColor(R.color.arancione));
                    break;
            }
        }

        txStato.setText(stTxt);

        // dettaglio
        stTxt = mCursor.getString(mCursor.getColumnIndex("andescri"));
        txDescri.setText(stTxt);

        // The label text comes from a resource, while the amount shown beside it comes from the
        // TOT_INC column.
        stTxt = mContext.getString(R.string.taking_cashed_total_label);
        txLabel.setText(stTxt);


        // parametro da scrivere a destra
        stTxt = mCursor.getString(mCursor.getColumnIndex("TOT_INC"));
        String tmps = UtilityClass.format(stTxt, 2);
        txTotal.setText(tmps);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.incassilist_item, null);
    }

}
