package com.evlatro.idhoc3;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.PriceResult;

/**
 * Dialog for entering one document line: quantity, price, up to five discounts, lot and packages,
 * with the line total and its VAT amount recomputed as the fields change.
 */
public class InsSingleLineFragment extends DialogFragment {
    static DatabaseHelper mDbase;
    static String mTipopen;
    static String mFlscont5;
    static String mFlediprsc;
    Record mRec;
    Context mContext;
    TextView txDeslis, txTotriga;
    EditText edQta, edPrezzo, edScont1, edScont2, edScont3, edScont4, edScont5, edCodlot, edColli;
    TextView txScont5;
    TextWatcher mTxTotRiga;
    String mCacodice, mCodlot, mImpiva, mTotrig;
    String mOmaggio = "N";
    String mCodlis;
    PriceResult mPrice;
    boolean programmaticchange = true;
    CheckBox chkLinksearch;
    String mSettedUm = "";
    TextWatcher txQta;
    private boolean quantityChangedOnce = false;//Per non far calcolare il prezzo la prima volta in cui viene impostata la quantità
    private boolean isSaving = false;
    //INGROS
    private String listTypeSelected;

    private DocumentHeaderModel headInfo;
    boolean giftApplied= false;
    private EditText etGiftValue;
    private double qta =0.0;
    public void setTextWatch() {
        mTxTotRiga = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                {
                    // In gift mode ("S") with mTipopen "L" the total is based on the gift quantity
                    // field, otherwise on edQta.
                    qta = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && mTipopen!=null && mTipopen.equalsIgnoreCase("L")) ? etGiftValue.getText().toString() : edQta.getText().toString());
                    // mFlscont5 must be set before any watcher fires, since it is compared without
                    // a null check; "S" adds the fifth discount to the calculation.
                    if (mFlscont5.equalsIgnoreCase("S")) {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), manageSconti(edScont5), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);
                        // A result containing a comma is shown as returned; any other is formatted
                        // with the "P" digit count.
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    } else {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    }
                    double TotalRow = 0;
                    double vat = 0;
                    // An unparsable total or VAT leaves that factor at 0, so mImpiva becomes "0.0"
                    // rather than failing.
                    try {
                        TotalRow = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    try {
                        vat = UtilityClass.fromStringToDouble(getVatValue());
                    } catch (NumberFormatException e) {
                    }
                    // VAT amount on the line: a total of 200 at VAT 22 gives 200 * 22 / 100 =
                    // 44.0.
                    mImpiva = String.valueOf(TotalRow * vat / 100);
                }
            }
        };
    }

    public void setTextWatchQta() {
        txQta = new TextWatcher() {
            double old_value;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before the edit so afterTextChanged can tell whether the numeric value
                // really changed.
                old_value = UtilityClass.fromStringToDouble(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mCodlis is kept only for INGROS with a list type chosen; any other edit discards
                // it.
                mCodlis = (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected!=null) ? mCodlis : null;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Latches true at the first non-empty quantity above 0 and is never reset here.
                if (!quantityChangedOnce)
                    quantityChangedOnce = !quantityChangedOnce && edQta != null && !edQta.getText().toString().trim().isEmpty() && UtilityClass.fromStringToDouble(edQta.getText().toString().trim()) > 0;
                configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());
                // The unit price is recomputed only after that first positive quantity, never
                // during a save, and only when no list type was chosen; INGROS list "C" instead
                // keeps the current price and recomputes only total, VAT and packages.
                if (quantityChangedOnce && !isSaving && (listTypeSelected == null)) {
                    unitPriceCalculator();
                } else if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C")) {
                    qta = UtilityClass.fromStringToDouble((mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && mTipopen!=null && mTipopen.equalsIgnoreCase("L")) ? etGiftValue.getText().toString() : edQta.getText().toString());
                    if (mFlscont5.equalsIgnoreCase("S")) {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), manageSconti(edScont5), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    } else {
                        mTotrig = UtilityClass.calcolaTotaleRiga(String.valueOf(UtilityClass.fromStringToDouble(edPrezzo.getText().toString())), manageSconti(edScont1), manageSconti(edScont2), manageSconti(edScont3), manageSconti(edScont4), String.valueOf(qta), edScont1, edScont2, edScont3, edScont4, mTxTotRiga);
                        if (mTotrig.contains(",")) {
                            txTotriga.setText(mTotrig);
                        } else {
                            txTotriga.setText(UtilityClass.format(mTotrig, UtilityClass.getDigits("P")));
                        }
                    }
                    double TotalRow = 0;
                    double vat = 0;
                    try {
                        TotalRow = UtilityClass.fromStringToDouble(txTotriga.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    try {
                        vat = UtilityClass.fromStringToDouble(getVatValue());
                    } catch (NumberFormatException e) {
                    }
                    mImpiva = String.valueOf(TotalRow * vat / 100);
                    // Packages follow the quantity in the currently set unit of measure.
                    edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));
                }

                // Clears price, discounts, packages, total, list description and lot when the
                // quantity is emptied while programmaticchange is set, or when it changes before
                // the first positive quantity.
                if ((programmaticchange && edQta.getText().toString().isEmpty()) || (UtilityClass.fromStringToDouble(edQta.getText().toString()) != old_value && !quantityChangedOnce)) {
                    mPrice = null;
                    edPrezzo.setText("");
                    edColli.setText("");
                    edScont1.setText("");
                    edScont2.setText("");
                    edScont3.setText("");
                    edScont4.setText("");
                    edScont5.setText("");
                    txTotriga.setText("");
                    txDeslis.setText("");
                    edCodlot.setText("");
                    mCodlot = "";
                }
            }
        };
        edQta.addTextChangedListener(txQta);
    }

    private void setTextWatchGift() {
        if (etGiftValue != null) {
            etGiftValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // True only while the gift field parses to more than 0.
                    giftApplied = UtilityClass.fromStringToDouble(editable.toString().trim()) > 0;
                }
            });
        }
    }

    public void setEditPrzSc() {
        // All listeners are removed first so repeated calls never stack duplicate total watchers
        // on a field.
        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);
        edScont5.removeTextChangedListener(mTxTotRiga);
        if (mFlscont5.equalsIgnoreCase("S")) {
            // "P" or "E" makes the price editable; in this branch discounts 1 to 4 are left as
            // they are.
            if (mFlediprsc.equalsIgnoreCase("P") || mFlediprsc.equalsIgnoreCase("E")) {
                edPrezzo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edPrezzo.setEnabled(true);
                edPrezzo.addTextChangedListener(mTxTotRiga);
            }
            edScont5.setEnabled(true);
            edScont5.setVisibility(View.VISIBLE);
            txScont5.setVisibility(View.VISIBLE);
            edScont5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edScont5.addTextChangedListener(mTxTotRiga);
        } else {
            if (mFlediprsc.equalsIgnoreCase("P") || mFlediprsc.equalsIgnoreCase("E")) {
                edPrezzo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edPrezzo.setEnabled(true);
                edPrezzo.addTextChangedListener(mTxTotRiga);
            }
            // "S" or "E" makes discounts 1 to 4 editable.
            if (mFlediprsc.equalsIgnoreCase("S") || mFlediprsc.equalsIgnoreCase("E")) {
                // For INGROS with list "C" the discount fields are disabled, though they still
                // drive the total.
                boolean itIsIngros=(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext) && listTypeSelected != null && listTypeSelected.equalsIgnoreCase("C"));
                edScont1.setEnabled(!itIsIngros);
                edScont2.setEnabled(!itIsIngros);
                edScont3.setEnabled(!itIsIngros);
                edScont4.setEnabled(!itIsIngros);
                edScont1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edScont1.addTextChangedListener(mTxTotRiga);
                edScont2.addTextChangedListener(mTxTotRiga);
                edScont3.addTextChangedListener(mTxTotRiga);
                edScont4.addTextChangedListener(mTxTotRiga);
            }
        }
    }

    public Cursor getMovoff() {
        // Signed stock movement for the item: rows whose causal flag is '+' add their quantity,
        // all others subtract it. Only states B, D and P count. The idflcasc <> '' condition also
        // drops rows without a matching causal, because a NULL flag fails the comparison. With no
        // rows the sum is NULL.
        String Query = "Select SUM(CASE idflcasc WHEN '+' THEN adqtamov ELSE -1 * adqtamov END) as adqtamov from doc_local " +
                "LEFT OUTER JOIN cloudcau " +
                "ON adcodcau = idcodcau AND " +
                "doc_local.itprofilo = cloudcau.itprofilo" +
                " WHERE adcodice = " + DatabaseUtils.sqlEscapeString(mCacodice) + " AND (" +
                "ad_stato = " + DatabaseUtils.sqlEscapeString("B") + " OR " +
                "ad_stato = " + DatabaseUtils.sqlEscapeString("D") + " OR " +
                "ad_stato = " + DatabaseUtils.sqlEscapeString("P") + ")" +
                " AND doc_local.itprofilo = " + mRec.get("_id") + " AND idflcasc <> ''";
        return mDbase.execQuery(Query);
    }

    public Cursor getDatiArticolo() {
        // Item data for mCacodice within the current profile.
        return mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"saldo", "datasaldo", "key_list", "arfllott", "arcodart",
                        "arunmis1", "arunmis2", "caunimis", "aroperat", "armoltip", "caoperat", "camoltip", "arprezum", "slqtaper", "semaforo"}, "cacodice=?",
                new String[]{mCacodice}, null, null, null, mRec.get("_id"));
    }

    /**
     * A checked link search always gives "E"; otherwise "C" for prf_key "C" and "D" for any other
     * key. prf_key must not be null.
     */
    public String getTipoSearch(String prf_key) {
        if (prf_key.equalsIgnoreCase("C")) {
            return chkLinksearch.isChecked() ? "E" : "C";
        } else {
            return chkLinksearch.isChecked() ? "E" : "D";
        }
    }
}
