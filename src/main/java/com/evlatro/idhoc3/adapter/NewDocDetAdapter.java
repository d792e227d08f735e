/*
 * Adapter that shows each document-detail Record as a row from newdocdet_listitem, with code,
 * unit, price, quantity, discounts, row total, an adflomag checkbox and job order and task values.
 * For every row, getView also asks the SaldiMagazzino singleton for a stock balance, using the
 * static dBase, and shows the availability only under the BRHEMA custom key. Several behaviours
 * come from state set outside getView: mFlscont5 and decimalPriceDigits from the constructor, the
 * "customkey" preference read once at construction, and the hideAmountActive and
 * jobOrderTaskActive flags from setters that take effect on the next bind. setdBase must be called
 * before rows are bound, because every getView passes dBase to SaldiMagazzino.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.SaldiMagazzino;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.enums.CustomKey;

import java.util.ArrayList;

public class NewDocDetAdapter extends ArrayAdapter<Record> {

    /**
     * Static, so one helper is shared by every instance of this adapter; it is set through
     * setdBase and handed to SaldiMagazzino on every row bind.
     */
    private static DatabaseHelper dBase;
    /**
     * -1 means "use UtilityClass.getDigits("P")"; any other value is used directly as the price
     * decimal count, e.g. 3 formats every price with 3 digits.
     */
    private int decimalPriceDigits = -1;
    private ArrayList<Record> items;
    private Context mContext;
    boolean hideAmountActive;
    boolean jobOrderTaskActive;
    boolean programmaticchange;
    Resources mRes;
    /**
     * "S" in any case shows the fifth discount and its label; null or any other value makes both
     * invisible.
     */
    String mFlscont5;
    /**
     * Read once from the "customkey" preference when the adapter is built, so a later change to
     * the preference is not seen by this instance.
     */
    private String customKeyValue = null;

    public NewDocDetAdapter(Context context, int textViewResourceId, ArrayList<Record> items, String mFlscont5, int decimalPriceDigits) {
        super(context, textViewResourceId, items);
        mContext = context;
        mRes = context.getResources();
        this.items = items;
        this.mFlscont5 = mFlscont5;
        this.customKeyValue = UtilityClass.getPreferenceSel(mContext, "customkey");
        this.decimalPriceDigits = decimalPriceDigits;
    }

    public static void setdBase(DatabaseHelper dBase) {
        NewDocDetAdapter.dBase = dBase;
    }

    public void setHideAmountActive(boolean hideAmountActive) {
        this.hideAmountActive = hideAmountActive;
    }

    public void setJobOrderTaskActive(boolean jobOrderTaskActive) {
        this.jobOrderTaskActive = jobOrderTaskActive;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)
                    parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.newdocdet_listitem, null);
        }
        holder.ref = position;

        Record r = items.get(position);
        if (r != null) {
            programmaticchange = false;            //Inizio -- Valorizzo controlli
            TextView tcodice = ((TextView) convertView.findViewById(R.id.txNewdocdetCacodice));
            TextView tunimis = ((TextView) convertView.findViewById(R.id.txNewdocdetUnimis));
            TextView tprezzo = ((TextView) convertView.findViewById(R.id.txNewdocdetPrezzo));
            TextView tqta = ((TextView) convertView.findViewById(R.id.txNewdocdetQta));
            TextView tscont1 = ((TextView) convertView.findViewById(R.id.txNewdocdetScont1));
            TextView tscont2 = ((TextView) convertView.findViewById(R.id.txNewdocdetScont2));
            TextView tscont3 = ((TextView) convertView.findViewById(R.id.txNewdocdetScont3));
            TextView tscont4 = ((TextView) convertView.findViewById(R.id.txNewdocdetScont4));
            TextView tstrigger = ((TextView) convertView.findViewById(R.id.txNewdocdetTotriga));
            CheckBox chkomag = ((CheckBox) convertView.findViewById(R.id.chkNewdocdetOmag));

            TextView tJobOrder = (TextView) convertView.findViewById(R.id.new_doc_job_order_value);
            TextView tTask = (TextView) convertView.findViewById(R.id.new_doc_task_value);


            TextView tScont5 = ((TextView) convertView.findViewById(R.id.txNewdocdetScont5));
            TextView tScont5Lbl = ((TextView) convertView.findViewById(R.id.txLblNewdocdetScont5));
            // INVISIBLE rather than GONE, so the fifth discount keeps its space in the row layout
            // when hidden.
            if (mFlscont5 != null && mFlscont5.equalsIgnoreCase("S")) {
                tScont5.setVisibility(View.VISIBLE);
                tScont5Lbl.setVisibility(View.VISIBLE);
                tScont5.setText(UtilityClass.format(r.get("mvscont5"), UtilityClass.getDigits("S")));
            } else {
                tScont5.setVisibility(View.INVISIBLE);
                tScont5Lbl.setVisibility(View.INVISIBLE);
            }
            /*
            Serve a tirare su la disponibilità (in stringa) utilizzando come codice articolo sia il codice articolo sia il codice prodotto casomai fosse presente
             */
                /* CODICE UNIFICATO O ARTICOLO O PRODOTTO */

            SaldiMagazzino saldiMag = SaldiMagazzino.getInstance();
            // Stock lookup key: mvcodice, or adcodart when mvcodice is null or empty, e.g.
            // mvcodice "" with adcodart "X9" queries "X9". The lookup runs for every bound row,
            // before the custom-key check decides whether the result is shown.
            String parameterBalance = items.get(position).get("mvcodice");

            parameterBalance = parameterBalance == null || parameterBalance.isEmpty() ?
                    items.get(position).get("adcodart") : parameterBalance;

            // getBalanceRecord is read right after setParameter on the shared singleton, so the
            // returned record belongs to this row's key; the two calls must stay in this order.
            saldiMag.setParameter(parameterBalance, dBase, mContext);
            Record recordBalance = saldiMag.getBalanceRecord();
            TextView disp = (TextView) convertView.findViewById(R.id.txNewdocdetDisp);

                /*
                   Check per vedere se CurrentAvailability (disponibilità di un articolo) è maggiore o no di zero e di
                  conseguenza  si cambierà il colore del testo
                 */

            if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, getContext()) && disp != null) {
                disp.setVisibility(View.VISIBLE);
                // The text is the availability label formatted with ": ", followed by
                // currentAvailability formatted with the "Q" digit count and trimmed;
                // setColorPositiveNegative then colours it with mnt_green or it_red.
                String stringa = "";
                String mvCodice = r.get("adcodart");


                String testoUgualeForRes = mContext.getString(R.string.availability_small_label, ": ");
                stringa += testoUgualeForRes;

                stringa += UtilityClass.format(recordBalance.get("currentAvailability"), UtilityClass.getDigits("Q")).trim();


                disp.setText(stringa);
                UtilityClass.setColorPositiveNegative(recordBalance.get("currentAvailability"), disp, mContext, R.color.mnt_green, R.color.it_red);
            }

            /* FINE DISPONIBILITA */

            if (r.get("mvprezzo") != null) {
                String price = r.get("mvprezzo");
                // Uses the constructor's decimalPriceDigits unless it is -1, e.g. -1 falls back to
                // getDigits("P").
                int digits = decimalPriceDigits == -1 ? UtilityClass.getDigits("P") : decimalPriceDigits;
                tprezzo.setText(UtilityClass.format(price, digits));
            } else {
                tprezzo.setText("");
            }
            if (r.get("mvunimis") != null) {
                tunimis.setText(r.get("mvunimis"));
            } else {
                tunimis.setText("");
            }
            if (r.get("mvcodice") != null) {
                tcodice.setText(r.get("mvcodice") + " - " + r.get("mvdesart"));
            } else {
                tcodice.setText("");
            }
            if (r.get("mvqtamov") != null) {
                tqta.setText(UtilityClass.format(r.get("mvqtamov"), UtilityClass.getDigits("Q")).trim());
            }
            // Stays false when adflomag is null, and the checkbox is then unchecked.
            boolean isCredit = false;
            if (r.get("adflomag") != null) {
                // The same "S", "I" or "E" test used for the checkbox also sets isCredit, which
                // decides below whether discounts are zeroed.
                if (r.get("adflomag").equalsIgnoreCase("S") || r.get("adflomag").equalsIgnoreCase("I") || r.get("adflomag").equalsIgnoreCase("E")) {
                    chkomag.setChecked(true);
                    isCredit = true;
                } else {
                    chkomag.setChecked(false);
                    isCredit = false;
                }
            } else {
                chkomag.setChecked(false);
            }

            // Each discount is 0 when the row is flagged (isCredit) and the stored customkey
            // equals "emsib" in any case; otherwise fromStringToDouble parses the string. The
            // double goes through String.valueOf before formatting, e.g. 10 becomes "10.0" and is
            // then formatted with the "S" digit count.
            double scont1 = isCredit && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? 0 : UtilityClass.fromStringToDouble(r.get("mvscont1"));
            double scont2 = isCredit && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? 0 : UtilityClass.fromStringToDouble(r.get("mvscont2"));
            double scont3 = isCredit && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? 0 : UtilityClass.fromStringToDouble(r.get("mvscont3"));
            double scont4 = isCredit && customKeyValue != null && customKeyValue.equalsIgnoreCase("emsib") ? 0 : UtilityClass.fromStringToDouble(r.get("mvscont4"));


            tscont1.setText(UtilityClass.format(String.valueOf(scont1), UtilityClass.getDigits("S")));
            tscont2.setText(UtilityClass.format(String.valueOf(scont2), UtilityClass.getDigits("S")));
            tscont3.setText(UtilityClass.format(String.valueOf(scont3), UtilityClass.getDigits("S")));
            tscont4.setText(UtilityClass.format(String.valueOf(scont4), UtilityClass.getDigits("S")));

            // The row total is parsed to a double and turned back into a string before formatting
            // with the "V" digit count, then trimmed.
            tstrigger.setText(UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(r.get("adnetrig"))), UtilityClass.getDigits("V")).trim());

            // A null job order or task is shown as an empty string; both views are null-checked
            // because the layout may not contain them.
            String jobOrder = r.get("adcodcom");
            String task = r.get("adcodatt");

            if (tJobOrder != null) {
                tJobOrder.setText(jobOrder == null ? "" : jobOrder);
            }
            if (tTask != null) {
                tTask.setText(task == null ? "" : task);
            }

            programmaticchange = true;

            // With amounts hidden, price, every discount, the fifth-discount label, the total and
            // the checkbox are set GONE, and job order and task are shown only when
            // jobOrderTaskActive is true.
            if (hideAmountActive) {
                if (tprezzo != null)
                    tprezzo.setVisibility(View.GONE);
                if (tscont1 != null)
                    tscont1.setVisibility(View.GONE);
                if (tscont2 != null)
                    tscont2.setVisibility(View.GONE);
                if (tscont3 != null)
                    tscont3.setVisibility(View.GONE);
                if (tscont4 != null)
                    tscont4.setVisibility(View.GONE);
                if (tScont5 != null)
                    tScont5.setVisibility(View.GONE);
                if (tScont5Lbl != null)
                    tScont5Lbl.setVisibility(View.GONE);
                if (tstrigger != null)
                    tstrigger.setVisibility(View.GONE);
                if (chkomag != null)
                    chkomag.setVisibility(View.GONE);
                if (tJobOrder != null)
                    tJobOrder.setVisibility(jobOrderTaskActive ? View.VISIBLE : View.GONE);
                if (tTask != null)
                    tTask.setVisibility(jobOrderTaskActive ? View.VISIBLE : View.GONE);


            } else {
                // When amounts are not hidden, job order and task are hidden through
                // UtilityClass.hideView whatever jobOrderTaskActive says.
                UtilityClass.hideView(tJobOrder);
                UtilityClass.hideView(tTask);
            }

        }
        return convertView;
    }

    class ViewHolder {
        int ref;
        String checked;
    }
}
