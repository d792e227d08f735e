/*
 * Binds each cursor row to a carrdetlist_item line showing code with description, quantity, unit,
 * price, four discounts and an icon controlled by acflomag. Numeric columns pass through
 * UtilityClass.format, with the digit count taken from getDigits for "Q", "P" or "S". Resources
 * are read once in the constructor, and every view is looked up again on each bind.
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
import com.evlatro.idhoc3.UtilityClass;

public class CarrelloDetlistCursorAdapter extends CursorAdapter {

    private Context mContext;
    private Cursor mCursor;
    Resources mRes;

    public CarrelloDetlistCursorAdapter(Context context, Cursor c) {
        super(context, c, false);
        mContext = context;
        mCursor = c;
        // Cached here because bindView runs once per visible row and would otherwise fetch them
        // repeatedly.
        mRes = mContext.getResources();
    }

    @Override
    public void bindView(View v, Context arg0, Cursor cur) {


        // There is no view holder, so these lookups repeat on every bind of a recycled row.
        TextView Cacodice_TE              = v.findViewById(R.id.txCardetlistCacodice);
        TextView Qta_TE                   = v.findViewById(R.id.txCardetlistQta);
        TextView Prezzo_TE                = v.findViewById(R.id.txCardetlistPrezzo);
        TextView Scont1_TE                = v.findViewById(R.id.txCardetlistScont1);
        TextView Scont2_TE                = v.findViewById(R.id.txCardetlistScont2);
        TextView Scont3_TE                = v.findViewById(R.id.txCardetlistScont3);
        TextView Scont4_TE                = v.findViewById(R.id.txCardetlistScont4);
        TextView Unimis_TE                = v.findViewById(R.id.txCardetlistUnimis);

        ImageView Img_OMAG_TE             = v.findViewById(R.id.ImgCardetlistOmag);

        // Joins code and description with " - ". For example, "A1" and "Bolt" become "A1 - Bolt".
        Cacodice_TE.setText((cur.getString(cur.getColumnIndex("accodice")) + " - " + cur.getString(cur.getColumnIndex("acdesart"))));
        // Quantity is always formatted, with no empty check, unlike the price and discounts below.
        Qta_TE.setText(UtilityClass.format(cur.getString(cur.getColumnIndex("acqtamov")), UtilityClass.getDigits("Q")));
        Unimis_TE.setText(cur.getString(cur.getColumnIndex("acunmis1")) );
        // A null or empty price shows blank instead of a formatted number. The else branch clears
        // the text so a recycled row does not keep an old price.
        if(cur.getString(cur.getColumnIndex("acprezzo")) != null && !cur.getString(cur.getColumnIndex("acprezzo")).equalsIgnoreCase("") ) {
            Prezzo_TE.setText((UtilityClass.format(cur.getString(cur.getColumnIndex("acprezzo")), UtilityClass.getDigits("P"))));
        }else{
            Prezzo_TE.setText("");
        }
        // Each discount column, handled in the order 2, 3, 1, 4, follows the same rule: it is
        // formatted with the "S" digit count when present and cleared when null or empty.
        if(cur.getString(cur.getColumnIndex("acscont2")) != null && !cur.getString(cur.getColumnIndex("acscont2")).equalsIgnoreCase("") ) {
            Scont2_TE.setText((UtilityClass.format(cur.getString(cur.getColumnIndex("acscont2")), UtilityClass.getDigits("S"))));
        }
        else{
            Scont2_TE.setText("");
        }
        if ( cur.getString(cur.getColumnIndex("acscont3")) != null && !cur.getString(cur.getColumnIndex("acscont3")).equalsIgnoreCase("") ) {
            Scont3_TE.setText((UtilityClass.format(cur.getString(cur.getColumnIndex("acscont3")), UtilityClass.getDigits("S"))));
        }
        else{
            Scont3_TE.setText("");
        }
        if(cur.getString(cur.getColumnIndex("acscont1")) != null && !cur.getString(cur.getColumnIndex("acscont1")).equalsIgnoreCase("") ) {
            Scont1_TE.setText((UtilityClass.format(cur.getString(cur.getColumnIndex("acscont1")), UtilityClass.getDigits("S"))));}
        else{
            Scont1_TE.setText("");
        }
        if (cur.getString(cur.getColumnIndex("acscont4")) != null && !cur.getString(cur.getColumnIndex("acscont4")).equalsIgnoreCase("") ) {
            Scont4_TE.setText((UtilityClass.format(cur.getString(cur.getColumnIndex("acscont4")), UtilityClass.getDigits("S"))));
        }
        else{
            Scont4_TE.setText("");
        }

        // acflomag must be non-null here because equalsIgnoreCase is called on it. "S", "I" or
        // "E", in any case, show the icon.
        if (cur.getString(cur.getColumnIndex("acflomag")).equalsIgnoreCase("S")
                || cur.getString(cur.getColumnIndex("acflomag")).equalsIgnoreCase("I")
                || cur.getString(cur.getColumnIndex("acflomag")).equalsIgnoreCase("E"))
        {
            Img_OMAG_TE.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the icon's space, so the other fields do not shift
            // between rows.
            Img_OMAG_TE.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.carrdetlist_item, null);
    }

}
