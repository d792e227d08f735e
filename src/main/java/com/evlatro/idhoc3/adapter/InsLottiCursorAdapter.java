/*
 * Binds rows of a lot cursor into inslottolist_item views: lot code, article, dates, available and
 * moved quantities, note, description and units. bindView reads the "idappgen" preference on every
 * bind. With "R" the lot code goes to the first field and the article to the second, and the
 * txRifUn label is hidden. Any other value swaps those two fields and shows the label. Both
 * quantities are formatted with the digit count set for "Q".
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
import com.evlatro.idhoc3.UtilityClass;

public class InsLottiCursorAdapter extends CursorAdapter {

    /**
     * Resources used for the fixed availability label text.
     */
    Resources mRes;
    private Context mContext;
    private Cursor mCursor;

    public InsLottiCursorAdapter(Context context, Cursor c) {
        // false turns off auto-requery, so the cursor is not requeried automatically when its
        // content changes.
        super(context, c, false);
        mContext = context;
        mCursor = c;
        mRes = context.getResources();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        //Qui si modifica la view passatagli
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.ref = cursor.getPosition();

        // Read on each bind, so a changed preference applies at the next rebind; a null value
        // falls to the else branch.
        String idappgen = UtilityClass.getPreferenceSel(mContext,"idappgen");

        if( idappgen!=null && idappgen.equalsIgnoreCase("R")) {


            TextView lbl1 = view.findViewById(R.id.txInslotCodlot);
            TextView lbl2 = view.findViewById(R.id.txInsLotArt);
            TextView lbl3 = view.findViewById(R.id.txInslotDatscad);
            TextView lbl4 = view.findViewById(R.id.txInslotDatcrea);
            TextView lbl5 = view.findViewById(R.id.txLblInslotDatDispo);
            TextView lbl6 = view.findViewById(R.id.txInslotQtaDispo);
            TextView lbl7 = view.findViewById(R.id.txLblInslotMovoff);
            TextView lbl8 = view.findViewById(R.id.txInslotNotelot);
            TextView lbl9 = view.findViewById(R.id.txLblInslotCodpro);
            TextView lbl10 = view.findViewById(R.id.txRifUn);
            TextView lbl11 = view.findViewById(R.id.txLblUn1);
            TextView lbl12 = view.findViewById(R.id.txLblUn2);
            lbl10.setVisibility(View.INVISIBLE);

            // Every column named below must exist in the cursor: getColumnIndex returns -1 for an
            // absent column, and getString(-1) throws.
            lbl1.setText(cursor.getString(cursor.getColumnIndex("locodice")));
            lbl2.setText(cursor.getString(cursor.getColumnIndex("lottoart")));
            lbl3.setText(cursor.getString(cursor.getColumnIndex("lodatsca")));
            lbl4.setText(cursor.getString(cursor.getColumnIndex("lodatcre")));
            lbl5.setText(mRes.getString(R.string.txLblInslotDatdispo));
            lbl6.setText(UtilityClass.format(cursor.getString(cursor.getColumnIndex("lo_saldo")), UtilityClass.getDigits("Q")));
            lbl7.setText((UtilityClass.format(cursor.getString(cursor.getColumnIndex("adqtamov")), UtilityClass.getDigits("Q"))));
            lbl8.setText(cursor.getString(cursor.getColumnIndex("lo__note")));
            lbl9.setText(cursor.getString(cursor.getColumnIndex("lodescon")));
            // Both unit labels show the same arunmis1 column.
            lbl11.setText(cursor.getString(cursor.getColumnIndex("arunmis1")));
            lbl12.setText(cursor.getString(cursor.getColumnIndex("arunmis1")));
        }else{
            TextView lbl1 = view.findViewById(R.id.txInslotCodlot);
            TextView lbl2 = view.findViewById(R.id.txInsLotArt);
            TextView lbl3 = view.findViewById(R.id.txInslotDatscad);
            TextView lbl4 = view.findViewById(R.id.txInslotDatcrea);
            TextView lbl5 = view.findViewById(R.id.txLblInslotDatDispo);
            TextView lbl6 = view.findViewById(R.id.txInslotQtaDispo);
            TextView lbl7 = view.findViewById(R.id.txLblInslotMovoff);
            TextView lbl8 = view.findViewById(R.id.txInslotNotelot);
            TextView lbl9 = view.findViewById(R.id.txLblInslotCodpro);
            TextView lbl10 = view.findViewById(R.id.txRifUn);
            TextView lbl11 = view.findViewById(R.id.txLblUn1);
            TextView lbl12 = view.findViewById(R.id.txLblUn2);

            // Here the lot code and article trade places compared with the "R" branch.
            lbl10.setVisibility(View.VISIBLE);

            lbl2.setText(cursor.getString(cursor.getColumnIndex("locodice")));
            lbl1.setText(cursor.getString(cursor.getColumnIndex("lottoart")));
            lbl3.setText(cursor.getString(cursor.getColumnIndex("lodatsca")));
            lbl4.setText(cursor.getString(cursor.getColumnIndex("lodatcre")));
            lbl5.setText(mRes.getString(R.string.txLblInslotDatdispo));
            lbl6.setText(UtilityClass.format(cursor.getString(cursor.getColumnIndex("lo_saldo")), UtilityClass.getDigits("Q")));
            lbl7.setText((UtilityClass.format(cursor.getString(cursor.getColumnIndex("adqtamov")), UtilityClass.getDigits("Q"))));
            lbl8.setText(cursor.getString(cursor.getColumnIndex("lo__note")));
            lbl9.setText(cursor.getString(cursor.getColumnIndex("lodescon")));
            lbl11.setText(cursor.getString(cursor.getColumnIndex("arunmis1")));
            lbl12.setText(cursor.getString(cursor.getColumnIndex("arunmis1")));
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // A new row is inflated without attaching it to parent; CursorAdapter reuses it and calls
        // bindView to fill it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.inslottolist_item, null);
    }

    class ViewHolder {
        int ref;
    }
}
