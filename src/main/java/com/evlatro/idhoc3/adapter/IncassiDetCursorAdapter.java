/*
 * Binds each cursor row to a detail line showing ptnumpar, the due date, ptcodcon with andescri,
 * the pttotimp amount, the ptdatinc date and a send status. Dates are shown with dashes in place
 * of slashes. The amount is read as a number before formatting.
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

public class IncassiDetCursorAdapter  extends CursorAdapter {


    private Context mContext;
    private Cursor mCursor;
    Resources mRes;

    public IncassiDetCursorAdapter(Context context, Cursor cursor){
        super(context, cursor, false);

        mContext = context;
        mCursor = cursor;
        // Resources are fetched once here for the status colours that bindView sets on every row.
        mRes = mContext.getResources();
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView txNumpar = (TextView)view.findViewById(R.id.txIncassiDetNumpar);
        TextView txDatsca = (TextView)view.findViewById(R.id.txIncassiDetDatsca);
        TextView txDescon = (TextView)view.findViewById(R.id.txIncassiDetDescon);
        TextView txTotimp = (TextView)view.findViewById(R.id.txIncassiDetTotimp);
        TextView txDatinc = (TextView)view.findViewById(R.id.txIncassiDetDatinc);
        TextView txInviato = (TextView)view.findViewById(R.id.txIncassiDetStatoinc);


        txNumpar.setText(cursor.getString(cursor.getColumnIndex("ptnumpar")));
        // Only the separator changes, so dd/mm/yyyy is shown as dd-mm-yyyy.
        txDatsca.setText(cursor.getString(cursor.getColumnIndex("ptdatsca")).replace("/", "-"));

        txDescon.setText(cursor.getString(cursor.getColumnIndex("ptcodcon")) +
                " - " + cursor.getString(cursor.getColumnIndex("andescri")));

        txDatinc.setText(cursor.getString(cursor.getColumnIndex("ptdatinc")).replace("/", "-"));

        // A null pt_stato shows no status. D in any letter case shows the to-send label in red.
        // Every other value shows the sent label in green.
        if(cursor.getString(cursor.getColumnIndex("pt_stato")) !=null){
            if (cursor.getString(cursor.getColumnIndex("pt_stato")).equalsIgnoreCase("D")){
                txInviato.setText("Da Inviare");
                txInviato.setTextColor(mRes.getColor(R.color.it_red));
            } else {
                txInviato.setText("Inviato");
                txInviato.setTextColor(mRes.getColor(R.color.mnt_green));
            }
        } else{
            txInviato.setText("");
        }

        // Reading pttotimp as a double and converting it with String.valueOf gives text such as
        // 12.5, which is then passed to UtilityClass.format before display.
        String stTxt = String.valueOf(cursor.getDouble(cursor.getColumnIndex("pttotimp")));
        stTxt = UtilityClass.format(stTxt,2);
        txTotimp.setText(stTxt);

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.incassidetlist_item, null);
    }
}
