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

/**
 * One connection profile (confprofili row) per list item: the profile name, or the user when the
 * name is blank, with the check icon on the enabled profile (setted "S").
 */
public class ProfiliCursorAdapter extends CursorAdapter {

    public ProfiliCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profili_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView txProfile = view.findViewById(R.id.txProfiliItemList);
        ImageView imgEnabled = view.findViewById(R.id.ImgProfiliItemList);

        String profileName = cursor.getString(cursor.getColumnIndex("profilename"));
        String user = cursor.getString(cursor.getColumnIndex("utente"));
        txProfile.setText(profileName != null && !profileName.trim().isEmpty() ? profileName : user);

        imgEnabled.setVisibility("S".equals(cursor.getString(cursor.getColumnIndex("setted"))) ? View.VISIBLE : View.INVISIBLE);
    }
}
