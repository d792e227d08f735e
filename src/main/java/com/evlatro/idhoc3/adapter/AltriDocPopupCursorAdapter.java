/*
 * Fills a popup list from a Cursor, showing the iddescri column in each inflated row.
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

public class AltriDocPopupCursorAdapter extends CursorAdapter {

    private Context mContext;
    private Cursor mCursor;


    public AltriDocPopupCursorAdapter(Context context, Cursor cursor) {
        // The third argument false turns off auto-requery, so the adapter does not refresh the
        // cursor itself when its content changes.
        super(context, cursor, false);
        mContext = context;
        // bindView reads this field instead of its cursor argument. The two are the same object as
        // long as the adapter's cursor is not replaced.
        mCursor = cursor;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ImageView img = (ImageView) view.findViewById(R.id.ImgPopupAltridocItem);
        TextView popupAltriDoc_txt = (TextView) view.findViewById(R.id.txPopupAltridocItem);

        // CursorAdapter has already moved the cursor to this row's position. If the iddescri
        // column is missing, getColumnIndex returns -1 and getString fails.
        popupAltriDoc_txt.setText(mCursor.getString(mCursor.getColumnIndex("iddescri")));

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //Inflate the view
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_altridoc_item, null);
    }
}
