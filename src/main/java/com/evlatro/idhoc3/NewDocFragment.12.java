package com.evlatro.idhoc3;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.signature.SignatureContract;
import java.util.ArrayList;

public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {
    private EditText etTransCosts;
    TextView txTotaleImponibile;
    TextView txTotaleImposta;
    TextView txTotaleGenerale;
    TextView txTotaleImpomaggiato;
    TextView txTotaleColli;
    private TextView txCollectionCharges;
    private Switch chkUltprez;
    private Spinner spnBankId;

    Spinner spnPagamen;
    Spinner spnListino;
    Context mContext;
    Button btnSave;
    static String mTipdoc, mTipcon;

    private String cloudVersion;
    String mAppgen;
    String mFlUltprz;
    String mFlStampatot;
    String mFlEdiprsc;
    String mFlEditum;
    String mFlNominativi;
    String mFlomagyes;
    String mFlblobozza;
    String mFlcasc;
    private String editBankFlag;
    private String mChkFido;
    String mFlscont5;
    String mFledyes;
    private String reasonDescription;
    private boolean itemDescriptionEditable;
    private GiftType giftType = GiftType.GOODS_DISCOUNT;
    private int numberOfDiscounts = -1; //numero di sconti in fattura - se maggiore di 0 altrimenti -1

    String mTotaleColli;
    String mTotaleImponibile;
    String mTotaleImpomaggio;
    String mTotaleImposta;
    String mTotaleTrasporto;
    String mTotaleGenerale;
    double mTotaleGeneraleNumerico;
    static DatabaseHelper mDbase;
    Cursor mDatiCausale = null;

    ArrayList<Record> mOrderList = new ArrayList<>();

    private TextView tvList;
    private TextView tvPayment;
    private TextView tvBank;

    Record mRec;

    public void checkDatiCausale() {

        String[] projection = {"idcodcau", "max(idultpru) as idultpru", "max(idultprg) as idultprg",
                "max(idedipru) as idedipru", "max(idediprg) as idediprg", "max(idediumg) as idediumg",
                "max(idediumu) as idediumu", "max(idnoming) as idnoming", "max(idnominu) as idnominu",
                "max(idsttgen) as idsttgen", "max(idsttute) as idsttute", "max(idflcasc) as idflcasc",
                "max(idtipcon) as idtipcon", "max(idtipomg) as idtipomg", "max(idtipomu) as idtipomu",
                "max(idblobog) as idblobog","max(idblobou) as idblobou", "max(idscon5u) as idscon5u",
                "max(idscon5g) as idscon5g","max(idchkfiu) as idchkfiu","max(idchkfig) as idchkfig", "max(idedipgg) as idedipgg",
                "max(idedipgu) as idedipgu", "max(idedibag) as idedibag", "max(idedibau) as idedibau",
                "max(iddescri) as iddescri", "max(tdnumsco) as tdnumsco", "max(idedides) as idedides"};

        String selection = "idcodcau=?";
        String[] selectionArgs = {mTipdoc};


        // Grouping by idcodcau with max() gives one row per reason, so each flag is the largest
        // non-null value among the matching rows.
        mDatiCausale = mDbase.execQuery(mDbase.getCloudCauTable(),projection,selection,selectionArgs,
                "idcodcau",null, "idpreute desc, idpregen desc",mRec.get(BaseColumns._ID));

        try {
            if(mDatiCausale.moveToFirst()) {
                // mTipcon is static, so a value set here or earlier stays for every later fragment
                // instance. The reason's idtipcon is used only while it is still blank.
                if (mTipcon == null || mTipcon.equalsIgnoreCase("")) {
                    mTipcon = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipcon"));
                }
                this.mFlcasc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idflcasc"));
                // user-level value first, then the general one, then the default
                this.mFlUltprz = mDatiCausale.getString(mDatiCausale.getColumnIndex("idultpru"));
                if (mFlUltprz == null || mFlUltprz.equalsIgnoreCase("")) {
                    mFlUltprz = mDatiCausale.getString(mDatiCausale.getColumnIndex("idultprg"));
                    if (mFlUltprz == null || mFlUltprz.equalsIgnoreCase("")) {
                        mFlUltprz = "X";
                    }
                }
                mFlEdiprsc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idedipru"));
                if (mFlEdiprsc == null || mFlEdiprsc.equalsIgnoreCase("")) {
                    mFlEdiprsc = mDatiCausale.getString(mDatiCausale.getColumnIndex("idediprg"));
                    if (mFlEdiprsc == null || mFlEdiprsc.equalsIgnoreCase("")) {
                        mFlEdiprsc = "X";
                    }
                }
                mFlNominativi = mDatiCausale.getString(mDatiCausale.getColumnIndex("idnominu"));
                if (mFlNominativi == null || mFlNominativi.equalsIgnoreCase("")) {
                    mFlNominativi = mDatiCausale.getString(mDatiCausale.getColumnIndex("idnoming"));
                    if (mFlNominativi == null || mFlNominativi.equalsIgnoreCase("")) {
                        // Unlike the other flags, the default for nominativi is "C".
                        mFlNominativi = "C";
                    }
                }
                mFlStampatot = mDatiCausale.getString(mDatiCausale.getColumnIndex("idsttute"));
                if (mFlStampatot == null || mFlStampatot.equalsIgnoreCase("")) {
                    mFlStampatot = mDatiCausale.getString(mDatiCausale.getColumnIndex("idsttgen"));
                    if (mFlStampatot == null || mFlStampatot.equalsIgnoreCase("")) {
                        mFlStampatot = "N";
                    }
                }
                mFlEditum = mDatiCausale.getString(mDatiCausale.getColumnIndex("idediumu"));
                if (mFlEditum == null || mFlEditum.equalsIgnoreCase("")) {
                    mFlEditum = mDatiCausale.getString(mDatiCausale.getColumnIndex("idediumg"));
                    if (mFlEditum == null || mFlEditum.equalsIgnoreCase("")) {
                        mFlEditum = "X";
                    }
                }
                mFlomagyes = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipomu"));
                if (mFlomagyes == null || mFlomagyes.equalsIgnoreCase("")) {
                    mFlomagyes = mDatiCausale.getString(mDatiCausale.getColumnIndex("idtipomg"));
                    if (mFlomagyes == null || mFlomagyes.equalsIgnoreCase("")) {
                        // The default is "S", not "X" or "N" as for the other flags.
                        mFlomagyes = "S";
                    }
                }
                // This must run after the fallback chain so that the default "S" still maps to a
                // gift type when both columns are blank.
                giftType = GiftType.Companion.getTypeFromCode(mFlomagyes);
                // Bank editing is forced off when the cloud version is below 200.02, whatever the
                // reason columns hold. For example, "200.019" gives "N" and "200.02" reads the
                // columns. A null version also reads the columns, and a non-numeric one makes
                // parseDouble throw.
                if(cloudVersion != null && Double.parseDouble(cloudVersion) < 200.02) {
                    editBankFlag = "N";
                }
                else {
                    editBankFlag = mDatiCausale.getString(mDatiCausale.getColumnIndex("idedibau"));
                    if(editBankFlag == null || editBankFlag.isEmpty()) {
                        editBankFlag = mDatiCausale.getString(mDatiCausale.getColumnIndex("idedibag"));
                        if (editBankFlag == null || editBankFlag.isEmpty()) {
                            editBankFlag = "N";
                        }
                    }
                }
                reasonDescription = mDatiCausale.getString(mDatiCausale.getColumnIndex("iddescri"));
                // This stays -1 when tdnumsco is blank or not a number.
                numberOfDiscounts = fromStringToInt(mDatiCausale.getString(mDatiCausale.getColumnIndex("tdnumsco")));
                String mItemEdit = DatabaseHelper.getFieldValue(mDatiCausale.getColumnIndex("idedides"),mDatiCausale);
                // Only "S", in any case, makes item descriptions editable. Any other value, empty
                // included, locks them.
                itemDescriptionEditable = mItemEdit.equalsIgnoreCase("S");
            }
            this.mFlblobozza = mDatiCausale.getString(mDatiCausale.getColumnIndex("idblobou"));
            if (mFlblobozza == null || mFlblobozza.equalsIgnoreCase("")) {
                this.mFlblobozza = mDatiCausale.getString(mDatiCausale.getColumnIndex("idblobog"));
                if (mFlblobozza == null || mFlblobozza.equalsIgnoreCase("")) {
                    mFlblobozza = "N";
                }
            }
            // INVISIBLE rather than GONE, so the save button keeps its place in the layout while
            // hidden.
            if(this.mFlblobozza.equalsIgnoreCase("S")) {
                btnSave.setVisibility(View.INVISIBLE);
            } else {
                btnSave.setVisibility(View.VISIBLE);
            }

            this.mFlscont5 = mDatiCausale.getString(mDatiCausale.getColumnIndex("idscon5u"));
            if (mFlscont5 == null || mFlscont5.equalsIgnoreCase("")) {
                this.mFlscont5 = mDatiCausale.getString(mDatiCausale.getColumnIndex("idscon5g"));
                if (mFlscont5 == null || mFlscont5.equalsIgnoreCase("")) {
                    mFlscont5 = "N";
                }
            }
            this.mChkFido = mDatiCausale.getString(mDatiCausale.getColumnIndex("idchkfiu"));
            if (mChkFido == null || mChkFido.equalsIgnoreCase("")) {
                this.mChkFido = mDatiCausale.getString(mDatiCausale.getColumnIndex("idchkfig"));
                if (mChkFido == null) {
                    mChkFido = "N";
                }
            }



        } finally {
            // The cursor is closed even if a read throws. The UI updates below use only values
            // already copied into fields.
            if (mDatiCausale != null) {
                mDatiCausale.close();
            }
        }

        // X hides and unchecks the switch, S shows it checked, and N shows it unchecked. Any other
        // value, including the literal text "null", leaves the switch as it was.
        if (mFlUltprz != null && !mFlUltprz.equalsIgnoreCase("null")) {
            if (mFlUltprz.equalsIgnoreCase("X")) {
                chkUltprez.setVisibility(View.INVISIBLE);
                chkUltprez.setChecked(false);
            } else if (mFlUltprz.equalsIgnoreCase("S")) {
                chkUltprez.setVisibility(View.VISIBLE);
                chkUltprez.setChecked(true);
            } else if (mFlUltprz.equalsIgnoreCase("N")) {
                chkUltprez.setVisibility(View.VISIBLE);
                chkUltprez.setChecked(false);
            }
        }
        // In mode R the price list is locked when the flag is X or S, or when the module version
        // is at least 300.008, whatever the flag. Mode E always locks it, and other modes leave it
        // unchanged.
        if (mAppgen != null && mAppgen.equalsIgnoreCase("R")) {
            String mVersion = UtilityClass.getPreferenceSel(mContext,UtilityClass.KEYMODVERSIONE);
            if (mFlEdiprsc.equalsIgnoreCase("X") || mFlEdiprsc.equalsIgnoreCase("S") ||
                    (mVersion != null && UtilityClass.fromStringToDouble(mVersion) >= 300.008)) {
                spnListino.setFocusable(false);
                spnListino.setEnabled(false);
                spnListino.setBackgroundResource(0);
                if (tvList != null) {
                    tvList.setFocusable(false);
                    tvList.setEnabled(false);
                    tvList.setBackgroundResource(0);
                }
            } else {
                if (tvList != null) {
                    tvList.setFocusable(true);
                    tvList.setEnabled(true);
                }
            }
        } else if (mAppgen != null && mAppgen.equalsIgnoreCase("E")) {
            if (spnListino != null) {
                spnListino.setFocusable(false);
                spnListino.setEnabled(false);
                spnListino.setBackgroundResource(0);
            }
            if (tvList != null) {
                tvList.setFocusable(false);
                tvList.setEnabled(false);
                tvList.setBackgroundResource(0);
            }
        }
        if ("original".equalsIgnoreCase("withu")) {
            if (spnListino != null) {
                spnListino.setFocusable(false);
                spnListino.setEnabled(false);
                spnListino.setBackgroundResource(0);
            }
            if (tvList != null) {
                tvList.setFocusable(false);
                tvList.setEnabled(false);
                tvList.setBackgroundResource(0);
            }
        }

        // Only "S" enables the bank field. Its background is dropped for null, empty or "N", so
        // any other value disables it but keeps the background.
        if (tvBank != null) {
            tvBank.setEnabled(editBankFlag != null && editBankFlag.equalsIgnoreCase("S"));
            if(editBankFlag == null || editBankFlag.isEmpty() ||  editBankFlag.equalsIgnoreCase("N")) {
                tvBank.setBackgroundResource(0);
            }
        }
        if (spnBankId != null) {
            spnBankId.setEnabled(editBankFlag != null && editBankFlag.equalsIgnoreCase("S"));
            if((editBankFlag == null) || editBankFlag.isEmpty() || editBankFlag.equalsIgnoreCase("N")) {
                spnBankId.setBackgroundResource(0);
            }
        }
    }

    /**
     * Blank or unparseable input gives -1, the same "no discounts" sentinel used by
     * numberOfDiscounts. Parsing goes through double, so "3.0" gives 3 and "2.9" is truncated to
     * 2.
     */
    private int fromStringToInt(String num) {
        if (num == null || num.isEmpty()) {
            return -1;
        }
        double result;
        try {
            result = Double.parseDouble(num);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return -1;
        }
        return (int) result;
    }

    /**
     * This runs the same per-reason query without the description fields, and only reads the
     * payment-edit flag.
     */
    public void checkedit() {
        String[] projection = {"idcodcau", "max(idultpru) as idultpru", "max(idultprg) as idultprg",
                "max(idedipru) as idedipru", "max(idediprg) as idediprg", "max(idediumg) as idediumg",
                "max(idediumu) as idediumu", "max(idnoming) as idnoming", "max(idnominu) as idnominu",
                "max(idsttgen) as idsttgen", "max(idsttute) as idsttute", "max(idflcasc) as idflcasc",
                "max(idtipcon) as idtipcon", "max(idtipomg) as idtipomg", "max(idtipomu) as idtipomu",
                "max(idblobog) as idblobog","max(idblobou) as idblobou", "max(idscon5u) as idscon5u",
                "max(idscon5g) as idscon5g","max(idchkfiu) as idchkfiu","max(idchkfig) as idchkfig", "max(idedipgg) as idedipgg",
                "max(idedipgu) as idedipgu"};

        String selection = "idcodcau=?";
        String[] selectionArgs = {mTipdoc};


        Cursor documenti = mDbase.execQuery(mDbase.getCloudCauTable(),projection,selection,selectionArgs,
                "idcodcau",null, "idpreute desc, idpregen desc",mRec.get(BaseColumns._ID));

        try {
            // If no row matches, the payment controls keep their current state.
            if (documenti.moveToFirst()) {
                mFledyes = documenti.getString(documenti.getColumnIndex("idedipgu"));
                if (mFledyes == null || mFledyes.equalsIgnoreCase("")) {
                    mFledyes = documenti.getString(documenti.getColumnIndex("idedipgg"));
                    if (mFledyes == null || mFledyes.equalsIgnoreCase("")) {
                        mFledyes = "";
                    }
                }
                // Payment is editable only when both conditions hold: module version at least
                // 200.016 and the flag "S". For example, version 200.015 with "S" still disables
                // it. A blank flag defaults to "" and also disables it.
                double version = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext,UtilityClass.KEYMODVERSIONE));
                if(version >= 200.016 && mFledyes.equalsIgnoreCase("S")) {
                    spnPagamen.setEnabled(true);
                    if(tvPayment != null) {
                        tvPayment.setEnabled(true);
                    }
                }
                else  {
                    spnPagamen.setEnabled(false);
                    spnPagamen.setBackgroundResource(0);
                    if(tvPayment != null) {
                        tvPayment.setEnabled(false);
                        tvPayment.setBackgroundResource(0);
                    }

                }
            }
        } finally {
            if (documenti != null) {
                documenti.close();
            }
        }
    }

    /**
     * Taxable and tax totals are computed before the grand total, which takes them plus transport
     * and collection charges.
     */
    public void setTotali() {
        double[] subTotals = calcTotaleImponibile();
        double totaleImponibile = subTotals[0];
        double totaleImpomaggi = subTotals[1];
        double mCollectionCharges = getCollectionCharges();
        double totaleImposta = calcTotaleImposta();
        // The transport cost comes from the user's text. It is written back formatted below, so
        // each recalculation normalises what was typed.
        double totaleTrasporto = UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim());
        double totaleGenerale = calcTotaleGenerale(totaleImponibile, totaleImposta, totaleTrasporto, mCollectionCharges);
        mTotaleColli = String.valueOf(calcTotColli());
        mTotaleImponibile = String.valueOf(totaleImponibile);
        mTotaleImpomaggio = String.valueOf(totaleImpomaggi);
        mTotaleImposta = String.valueOf(totaleImposta);
        mTotaleTrasporto = String.valueOf(totaleTrasporto);
        mTotaleGenerale = String.valueOf(totaleGenerale);
        // This keeps the unformatted double so callers need not re-parse the display string.
        mTotaleGeneraleNumerico = totaleGenerale;
        txTotaleImponibile.setText(UtilityClass.format(mTotaleImponibile, UtilityClass.getDigits("V")));
        txTotaleImpomaggiato.setText(UtilityClass.format(mTotaleImpomaggio, UtilityClass.getDigits("V")));
        txTotaleImposta.setText(UtilityClass.format(mTotaleImposta, UtilityClass.getDigits("V")));
        etTransCosts.setText(UtilityClass.format(mTotaleTrasporto, UtilityClass.getDigits("V")));
        txTotaleGenerale.setText(UtilityClass.format(mTotaleGenerale, UtilityClass.getDigits("V")));
        txTotaleColli.setText(UtilityClass.format(mTotaleColli, 0));
        // The formatted charge is trimmed because the formatter pads with spaces.
        txCollectionCharges.setText(UtilityClass.format(String.valueOf(mCollectionCharges), UtilityClass.getDigits("V")).trim()); //trim -> remove spaces from format
    }

    /**
     * Only rows with a positive quantity add their packages. For example, rows (qty 2, packages 1)
     * and (qty 0, packages 3) total 1.
     */
    private double calcTotColli() {
        double totColli = 0;
        for (int n = 0; n < mOrderList.size(); n++) {
            if (UtilityClass.getDoubleFromString(mOrderList.get(n).get("mvqtamov")) > 0) {
                totColli += UtilityClass.getDoubleFromString(mOrderList.get(n).get("adnumcol"));
            }
        }
        return totColli;
    }

}
