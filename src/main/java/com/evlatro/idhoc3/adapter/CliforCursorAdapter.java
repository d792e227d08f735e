/*
 * Binds each cursor row to a clifor_listitem view with code, name, city, address, warning flags
 * and, for rows whose antipcon is "N", a status label coloured by no_stato. The detail area and
 * the disc button both move the shared cursor back to the row position captured at bind time. They
 * then hand that row's fields to apriDettaglioClifor on the fragment tagged "CliForFragment". The
 * context passed in must be a main_activity, because the click handlers cast it to reach the
 * fragment manager.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.idhoc3.CliForFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.main_activity;

public class CliforCursorAdapter extends CursorAdapter {
    private Context mContext;
    private Cursor mCursor;
    /**
     * When true, the detail layout is GONE and gets no click listener. The disc button is wired
     * either way.
     */
    private boolean hideDetail;
    /**
     * "emsib", ignoring case, hides the detail layout for rows whose antipcon is "N".
     */
    private String mCustomKey;
    Resources mRes;

    public CliforCursorAdapter(Context context, Cursor c,Boolean hideDetail, String CustomKey) {
        super(context, c, false);
        mContext = context;
        mCursor = c;
        this.hideDetail = hideDetail;
        this.mCustomKey = CustomKey;
        mRes = mContext.getResources();
    }

    /**
     * Holds the cursor position of the bound row so that a later click can return the shared
     * cursor to that row.
     */
    class ViewHolder {
        int ref;
    }

    @Override
    public void bindView(final View v, Context arg0, final Cursor cur) {

        final ViewHolder holder = new ViewHolder();
        // Captured now because, by the time of a click, CursorAdapter will have moved the cursor
        // to other rows.
        holder.ref = cur.getPosition();

        TextView   codcli_TE     = v.findViewById(R.id.txCliforCodcli);
        TextView   localita_TE   = v.findViewById(R.id.txCliforLocali);
        TextView   indirizzo_TE  = v.findViewById(R.id.txCliforIndir);
        TextView   descri_TE     = v.findViewById(R.id.txCliforAndescri);
        ImageView btnDetailDisc  = v.findViewById(R.id.btnDetailDisc);
        TextView txCliforNominativo = v.findViewById(R.id.txCliforNominativo);
        LinearLayout cliforLayoutDetail = v.findViewById(R.id.cliforLayoutDetail);

        ImageView flagScaduto = v.findViewById(R.id.flagScaduto);
        ImageView flagFido = v.findViewById(R.id.flagFido);
        ImageView flagBloccoVendite = v.findViewById(R.id.flagBloccoVendite);
        ImageView flagInsoluto = v.findViewById(R.id.flagInsoluto);

        codcli_TE.setText(cur.getString(cur.getColumnIndex("ancodice")));
        localita_TE.setText(cur.getString(cur.getColumnIndex("anlocali")));
        descri_TE.setText(cur.getString(cur.getColumnIndex("andescri")));
        indirizzo_TE.setText(cur.getString(cur.getColumnIndex("anindiri")));


        // The warning shows only when the parsed overdue total is above zero. For example, "12.5"
        // shows it, while "0" leaves it invisible.
        if ( UtilityClass.getDoubleFromString(cur.getString(cur.getColumnIndex("totscaduto"))) > 0 ){
            flagScaduto.setVisibility(View.VISIBLE);
        } else {
            flagScaduto.setVisibility(View.INVISIBLE);
        }

        // A negative fido value shows flagFido; zero or a positive value hides it.
        if ( UtilityClass.getDoubleFromString(cur.getString(cur.getColumnIndex("fido"))) < 0 ){
            flagFido.setVisibility(View.VISIBLE);
        } else {
            flagFido.setVisibility(View.INVISIBLE);
        }

        // anflblve, antipcon and no_stato must be non-null, since equalsIgnoreCase is called
        // directly on each of them.
        if (cur.getString(cur.getColumnIndex("anflblve")).equalsIgnoreCase("S")) {
            flagBloccoVendite.setVisibility(View.VISIBLE);
        } else {
            flagBloccoVendite.setVisibility(View.INVISIBLE);
        }

        // Any antipcon other than "N" hides the status label. For "N", each no_stato code (B, D,
        // P, C, R) sets its own upper-case text and colour.
        if (!cur.getString(cur.getColumnIndex("antipcon")).equalsIgnoreCase("N")) {
            txCliforNominativo.setVisibility(View.GONE);
        }else{
            txCliforNominativo.setVisibility(View.VISIBLE);

            if (cur.getString(cur.getColumnIndex("no_stato")).equalsIgnoreCase("B"))
            {
                txCliforNominativo.setText("Bozza".toUpperCase());
                txCliforNominativo.setTextColor(mRes.getColor(R.color.grey_pressed));
            }
            if (cur.getString(cur.getColumnIndex("no_stato")).equalsIgnoreCase("D"))
            {
                txCliforNominativo.setText("Da Inviare".toUpperCase());
                txCliforNominativo.setTextColor(mRes.getColor(R.color.it_red));
            }
            if (cur.getString(cur.getColumnIndex("no_stato")).equalsIgnoreCase("P"))
            {
                txCliforNominativo.setText("Inviato".toUpperCase());
                txCliforNominativo.setTextColor(mRes.getColor(R.color.blueb));
            }
            if (cur.getString(cur.getColumnIndex("no_stato")).equalsIgnoreCase("C"))
            {
                txCliforNominativo.setText("Validato".toUpperCase());
                txCliforNominativo.setTextColor(mRes.getColor(R.color.mnt_green));
            }
            if (cur.getString(cur.getColumnIndex("no_stato")).equalsIgnoreCase("R"))
            {
                txCliforNominativo.setText("Rifiutato".toUpperCase());
                txCliforNominativo.setTextColor(mRes.getColor(R.color.arancione));
            }
        }



        if (hideDetail) {
            cliforLayoutDetail.setVisibility(View.GONE);
        }
        else {
            // The emsib rule overrides only visibility. The click listener below is still
            // attached.
            if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib") && cur.getString(cur.getColumnIndex("antipcon")).equalsIgnoreCase("N")) {
                cliforLayoutDetail.setVisibility(View.GONE);
            }else{
                cliforLayoutDetail.setVisibility(View.VISIBLE);
            }

            // Each bind installs a new listener, replacing the one left by the row this view
            // showed before.
            cliforLayoutDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                public void onClick(View view) {
                        // The cursor is shared by all rows, so it is repositioned before reading
                        // the columns.
                        mCursor.moveToPosition(holder.ref);

                        // The fragment is looked up by tag at click time, and the click does
                        // nothing if that fragment is not found.
                        CliForFragment currentFragment = (CliForFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("CliForFragment");
                        if(currentFragment != null)
                            currentFragment.apriDettaglioClifor(mCursor.getString(mCursor.getColumnIndex("antipcon")), mCursor.getString(mCursor.getColumnIndex("ancodice")), mCursor.getString(mCursor.getColumnIndex("andescri")), mCursor.getString(mCursor.getColumnIndex("notipnom")), mCursor.getString(mCursor.getColumnIndex("totscaduto")) );
                }
            });
        }

        // Performs the same action as the detail layout, but is attached even when hideDetail is
        // true.
        btnDetailDisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mCursor.moveToPosition(holder.ref);
                    CliForFragment currentFragment = (CliForFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("CliForFragment");
                    if(currentFragment != null)
                        currentFragment.apriDettaglioClifor(mCursor.getString(mCursor.getColumnIndex("antipcon")), mCursor.getString(mCursor.getColumnIndex("ancodice")), mCursor.getString(mCursor.getColumnIndex("andescri")), mCursor.getString(mCursor.getColumnIndex("notipnom")), mCursor.getString(mCursor.getColumnIndex("totscaduto")) );
            }});

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself. Passing parent still
        // applies the root's layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.clifor_listitem, parent, false);
    }

}
