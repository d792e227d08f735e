/*
 * Lists articles from a Cursor, showing cacodice and cadesart in each row, and opens an article's
 * detail when tapped. Each bind records the row's cursor position. Tapping the detail area or the
 * detail button moves the shared cursor back to that position, reads both columns again, and
 * passes them to the fragment tagged ArticoliFragment in the hosting main_activity.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.idhoc3.ArticoliFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.main_activity;

public class ArticoliCursorAdapter extends CursorAdapter {
    private Context mContext;
    private Cursor mCursor;


    public ArticoliCursorAdapter(Context context, Cursor cursor) {
        // The third argument false turns off auto-requery, so the adapter does not refresh the
        // cursor itself when its content changes.
        super(context, cursor, false);
        mContext = context;
        mCursor = cursor;
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // A new holder is made on every bind and is captured by the click listeners below. It is
        // not stored on the view.
        final ViewHolder holder = new ViewHolder();
        //Remember the position
        holder.ref = cursor.getPosition();

        TextView art_codart = (TextView) view.findViewById(R.id.txArticoliCodart);
        TextView art_desart = (TextView) view.findViewById(R.id.txArticoliArdesart);

        LinearLayout mLayoutDetail = (LinearLayout) view.findViewById(R.id.articoliLayoutDetail);
        ImageView btnLayoutDetail = (ImageView) view.findViewById(R.id.btnDetailDisc);

        // Imposto i valori delle colonne
        art_codart.setText(mCursor.getString(mCursor.getColumnIndex("cacodice")));
        art_desart.setText(mCursor.getString(mCursor.getColumnIndex("cadesart")));

        // Both listeners are replaced on every bind, so a recycled row acts on its new position.
        mLayoutDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Repositions the shared cursor, which stays on this row after the tap.
                mCursor.moveToPosition(holder.ref);
                // mContext must be a main_activity or the cast throws. If no fragment has this
                // tag, the tap does nothing.
                ArticoliFragment artFragment = (ArticoliFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("ArticoliFragment");
                if (artFragment != null) {
                    artFragment.apriDettaglioArticolo(mCursor.getString(mCursor.getColumnIndex("cacodice")), mCursor.getString(mCursor.getColumnIndex("cadesart")));
                }

            }
        });

        // Does the same as the detail area, so a tap on the button opens the same article.
        btnLayoutDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCursor.moveToPosition(holder.ref);
                ArticoliFragment artFragment = (ArticoliFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("ArticoliFragment");
                if (artFragment != null) {
                    artFragment.apriDettaglioArticolo(mCursor.getString(mCursor.getColumnIndex("cacodice")), mCursor.getString(mCursor.getColumnIndex("cadesart")));
                }

            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //Inflate the view
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.articoli_listitem, null);
    }

    /**
     * Carries only the cursor position for one bind's click listeners.
     */
    class ViewHolder {
        int ref;
    }
}
