/*
 * Binds each cursor row to a carrcaulist_item view, showing the CARRDESCRI text and a tick icon
 * chosen from the two S/N columns acactive and acactgen. CursorAdapter moves the cursor to the row
 * before calling bindView, so every column read here belongs to that row.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.idhoc3.R;

public class CarrelloCauCursorAdapter extends CursorAdapter {

    private Context mContext;
    private Cursor mCursor;
    Resources mRes;

    public CarrelloCauCursorAdapter(Context context, Cursor c) {
        // false turns off automatic requery; the cursor's owner has to refresh it.
        super(context, c, false);
        mContext = context;
        mCursor = c;
    }

    @Override
    public void bindView(View v, Context arg0, Cursor cur) {

        // Resources come from the context passed to each bind, so they are available before any
        // icon is chosen.
        mRes = arg0.getResources();


        if(cur.getString(cur.getColumnIndex("CARRDESCRI")) != null )
            ((TextView)v.findViewById(R.id.txCarrCaulistDesItemList)).setText(cur.getString(cur.getColumnIndex("CARRDESCRI")));

        // Both flags "S": green tick. Only acactive "S": red tick. Only acactgen "S": plain tick.
        // Neither: the icon is GONE. Case is ignored, and a null value counts as not "S".
        if (cur.getString(cur.getColumnIndex("acactive")) != null && cur.getString(cur.getColumnIndex("acactive")).equalsIgnoreCase("S"))
        {
            ((ImageView)v.findViewById(R.id.ImgCarrCauItemList)).setVisibility(View.VISIBLE);
            if (cur.getString(cur.getColumnIndex("acactgen")) != null && cur.getString(cur.getColumnIndex("acactgen")).equalsIgnoreCase("S"))
            {
                ((ImageView)v.findViewById(R.id.ImgCarrCauItemList)).setImageDrawable(mRes.getDrawable(R.drawable.spunta_verde));
            }
            else
            {
                ((ImageView)v.findViewById(R.id.ImgCarrCauItemList)).setImageDrawable(mRes.getDrawable(R.drawable.spunta_rosso));
            }
        }
        else if (cur.getString(cur.getColumnIndex("acactgen")) != null && cur.getString(cur.getColumnIndex("acactgen")).equalsIgnoreCase("S"))
        {
            ((ImageView)v.findViewById(R.id.ImgCarrCauItemList)).setVisibility(View.VISIBLE);
            ((ImageView)v.findViewById(R.id.ImgCarrCauItemList)).setImageDrawable(mRes.getDrawable(R.drawable.spunta));
        }
        else
        {
            ((ImageView)v.findViewById(R.id.ImgCarrCauItemList)).setVisibility(View.GONE);
        }
    }





    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.carrcaulist_item, null);
    }

}
