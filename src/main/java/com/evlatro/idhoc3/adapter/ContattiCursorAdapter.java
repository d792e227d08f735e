/*
 * Fills a list item with one contact's reference, phone, mobile and email, read from the cursor
 * columns corifper, conumtel, conumcel and coindmai. CursorAdapter calls newView to inflate
 * contatti_listitem and bindView to fill it, after moving its cursor to the row being shown.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.evlatro.idhoc3.R;

public class ContattiCursorAdapter extends CursorAdapter {

    Resources mRes;
    private Context mContext;
    private Cursor mCursor;

    class ViewHolder {
        int ref;
    }

    public ContattiCursorAdapter(Context context, Cursor cursor) {
        // The false argument turns off automatic requery.
        super(context, cursor, false);
        mContext = context;
        mCursor = cursor;
        mRes = context.getResources();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = new ViewHolder();
        holder.ref = cursor.getPosition();

        TextView rif = (TextView) view.findViewById(R.id.txCliforContRif);
        TextView telefono = (TextView) view.findViewById(R.id.txCliforContTelefono);
        TextView cell = (TextView) view.findViewById(R.id.txCliforContCell);
        TextView email = (TextView) view.findViewById(R.id.txCliforContEmail);

        // mCursor is the cursor given to the constructor, so the text shown is that of whatever
        // row CursorAdapter has moved it to.
        rif.setText(mCursor.getString(mCursor.getColumnIndex("corifper")));
        telefono.setText(mCursor.getString(mCursor.getColumnIndex("conumtel")));
        cell.setText(mCursor.getString(mCursor.getColumnIndex("conumcel")));
        email.setText(mCursor.getString(mCursor.getColumnIndex("coindmai")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.contatti_listitem, null);
    }

}
