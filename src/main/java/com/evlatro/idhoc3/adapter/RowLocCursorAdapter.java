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
import com.evlatro.idhoc3.UtilityClass;

public class RowLocCursorAdapter extends CursorAdapter {

    private Context mContext;
    private Cursor mCursor;
    /**
     * Resources are kept from the constructor's context so that bindView can resolve
     * R.color.it_red on each bind.
     */
    Resources mRes;

    public RowLocCursorAdapter(Context context, Cursor c) {
        // Passing false for autoRequery means the adapter will not requery the cursor itself when
        // its content changes.
        super(context, c, false);
        mContext = context;
        mCursor = c;
        mRes = context.getResources();
    }

        /**
         * Each of the twelve views is found by id on every bind, and each value is read through
         * mCursor.getColumnIndex by column name.
         */
        public void bindView(View view, Context context, Cursor cursor) {

            TextView rowOrd = (TextView) view.findViewById(R.id.txRowOrd);
            TextView art = (TextView) view.findViewById(R.id.txRowArticolo);
            TextView um = (TextView) view.findViewById(R.id.txRowUnimis);
            TextView qta = (TextView) view.findViewById(R.id.txRowQta);
            TextView prezzoutile = (TextView) view.findViewById(R.id.txRowPrezzo);
            TextView scont1 = (TextView) view.findViewById(R.id.txRowScont1);
            TextView scont2 = (TextView) view.findViewById(R.id.txRowScont2);
            TextView scont3 = (TextView) view.findViewById(R.id.txRowScont3);
            TextView scont4 = (TextView) view.findViewById(R.id.txRowScont4);
            TextView scont5 = (TextView) view.findViewById(R.id.txRowScont5);
            TextView netriga = (TextView) view.findViewById(R.id.txRowTotRiga);
            TextView omaggio = (TextView) view.findViewById(R.id.txRowStato);

            // trim() strips any leading or trailing whitespace from the formatted text; every
            // numeric field below does the same.
            rowOrd.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("cprownum")),0).trim());
            // The description is used only when it is non-null, non-empty and not the literal text
            // "null" in any case. For example, adcodice "A1" with addesart "Vite" shows "A1 -
            // Vite", and with addesart "NULL" shows just "A1".
            if (mCursor.getString(mCursor.getColumnIndex("addesart")) != null && !mCursor.getString(mCursor.getColumnIndex("addesart")).equalsIgnoreCase("") && !mCursor.getString(mCursor.getColumnIndex("addesart")).equalsIgnoreCase("null"))
                art.setText(mCursor.getString(mCursor.getColumnIndex("adcodice")) + " - " + mCursor.getString(mCursor.getColumnIndex("addesart")));
            else
                art.setText(mCursor.getString(mCursor.getColumnIndex("adcodice")));
            um.setText(mCursor.getString(mCursor.getColumnIndex("adunmis1")));
            // Quantity and all five discounts pass 2 to format, while price and net total pass 3.
            qta.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("adqtamov")),2).trim());
            prezzoutile.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("adprezzo")),3).trim());
            scont1.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("adscont1")),2).trim());
            scont2.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("adscont2")),2).trim());
            scont3.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("adscont3")),2).trim());
            scont4.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("adscont4")),2).trim());
            scont5.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("adscont5")),2).trim());
            netriga.setText(UtilityClass.format(mCursor.getString(mCursor.getColumnIndex("netriga")),3).trim());
            // The same flag column is read up to three times, and the comparisons ignore case, so
            // "s" counts the same as "S".
            if (mCursor.getString(mCursor.getColumnIndex("adflomag")).equalsIgnoreCase("S") ||
                mCursor.getString(mCursor.getColumnIndex("adflomag")).equalsIgnoreCase("I") ||
                mCursor.getString(mCursor.getColumnIndex("adflomag")).equalsIgnoreCase("E")) {
                omaggio.setText("Omaggio");
                omaggio.setTextColor(mRes.getColor(R.color.it_red));
                
                } else 
                    omaggio.setText("");       
        }


    /**
     * Only the row layout is inflated here, with no parent; its fields are filled in bindView.
     */
    public View newView(Context context, Cursor cursor, ViewGroup group) {
        return LayoutInflater.from(group.getContext()).inflate(
                R.layout.docrowloc_listitem, null);
    }
    

}
