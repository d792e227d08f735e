package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evlatro.idhoc3.bank.BankDB;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.payment.PaymentDB;
import com.evlatro.idhoc3.signature.SignatureContract;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;

@AndroidEntryPoint
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {

    Resources mRes;
    Cursor mCliCursor;
    Context mContext;

    ArrayList<Record> mOrderList = new ArrayList<Record>();

    Record mRec;
    private String mFido;
    private String mFlblve;
    String mCodcli, mDescli, mTeslis, mAppgen, mAsslis;
    private String mChkfid;
    String mClikeylis, mOriginClikeylis, mCodpag, mScopag;
    private String mChkFido;
    double mFloscopag;
    static String mCodcon, mTipcon, mTipnom;
    static DatabaseHelper mDbase;
    boolean noMaggiorazioniIsEnabled = false;
    boolean bloccoVenditeIsEnabled = false;
    private boolean hideAmountsActive = false;
    String mTestCodCli="";

    EditText etSconti1;
    EditText etSconti2;
    private EditText etTransCosts;
    private String mCollectionCharges;
    private String collectionVat;
    float sconto1Value, sconto2Value;
    TextView txDescli;
    TextView txFido;
    Button btnSaveClose;
    AutoCompleteTextView edCliente;

    private boolean collectionChargesActivedGen = false;
    private double ivaTrasporto = 0.0;
    private boolean transCostsActive = false;
    private String noflgsed="";
    private String nomdev="";
    private String adtipint="";
    private String noserial = "";
    private GiftType giftType = GiftType.GOODS_DISCOUNT;

    private TextView tvHolderEmailLabel;
    private TextView tvHolderEmailValue;
    private LinearLayout holderEmailContainer;

    /**
     * Returns two values. Element 0 is the taxable total of "N" rows, grouped by VAT rate into at
     * most six slots. Element 1 is the total of all other rows. Both get the same chained
     * discounts.
     */
    public double[] calcTotaleImponibile() {
        double impimpo1 = 0;
        double impimpo2 = 0;
        double impimpo3 = 0;
        double impimpo4 = 0;
        double impimpo5 = 0;
        double impimpo6 = 0;
        double impnomag = 0;

        double pivaimpo1 = 0;
        double pivaimpo2 = 0;
        double pivaimpo3 = 0;
        double pivaimpo4 = 0;
        double pivaimpo5 = 0;
        double pivaimpo6 = 0;

        try {
            // If parsing fails, sconto1Value keeps the value from the previous call. A bad entry
            // therefore does not reset the discount to zero.
            sconto1Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti1.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        try {
            sconto2Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti2.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        //verifica di sconto di sconto pagamento
        if (mScopag != null) {
            mFloscopag = UtilityClass.fromStringToDouble(mScopag);
        } else {
            mFloscopag = 0;
        }

        for (int i = 0; i < mOrderList.size(); i++) {
            // Only rows whose adflomag is "N" go into the VAT-rate slots. Every other flag adds
            // its adnetrig to impnomag.
            if (mOrderList.get(i).get("adflomag").equalsIgnoreCase("N")) {
                // A slot counts as free while its running total is zero. The first row with a
                // non-zero amount sets the slot's rate in pivaimpo1.
                if (impimpo1 == 0) {
                    pivaimpo1 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                    impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                } else {
                    boolean fatto = false;
                    if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo1) {
                        impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                        fatto = true;
                    }

                    if (!fatto) {
                        // A row joins the first slot whose rate matches, or the first slot that is
                        // still empty. Rows with the same rate always add up in one slot.
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo2 || impimpo2 == 0) {
                            impimpo2 = impimpo2 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo2 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo3 || impimpo3 == 0) {
                            impimpo3 = impimpo3 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo3 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo4 || impimpo4 == 0) {
                            impimpo4 = impimpo4 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo4 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo5 || impimpo5 == 0) {
                            impimpo5 = impimpo5 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo5 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo6 || impimpo6 == 0) {
                            impimpo6 = impimpo6 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
                            pivaimpo6 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                        }
                    }
                }
            } else {
                impnomag = impnomag + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig"));
            }
        }
        // Each slot is rounded to the "V" digits before summing. Discounts are then applied as
        // chained factors, not summed. For example, 100 with -10, -5 and -2 gives 100 * 0.90 *
        // 0.95 * 0.98 = 83.79.
        double retValue = (UtilityClass.round(impimpo1, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo2, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo3, UtilityClass.getDigits("V"))
                + UtilityClass.round(impimpo4, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo5, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo6, UtilityClass.getDigits("V")))
                * (1 + sconto1Value / 100)
                * (1 + sconto2Value / 100)
                * (1 + mFloscopag / 100);
        // The discounted total is rounded a second time, after the slot rounding.
        retValue = UtilityClass.round(retValue, UtilityClass.getDigits("V"));

        double nomagValue = (impnomag)
                * (1 + sconto1Value / 100)
                * (1 + sconto2Value / 100)
                * (1 + mFloscopag / 100);

        return new double[]{retValue, nomagValue};
    }

    /**
     * Returns the total tax. It sums adimpiva per VAT-rate slot, applies the same chained
     * discounts, then adds transport VAT and collection-charge VAT. Those two extras are added
     * after the discounts, so the discounts never reduce them.
     */
    public double calcTotaleImposta() {
        double pivaimpo1, impimpo1, pivaimpo2, impimpo2, pivaimpo3, impimpo3, pivaimpo4, impimpo4, pivaimpo5, impimpo5, pivaimpo6, impimpo6;
        double retValue = 0;
        double iva1;
        double impiva = UtilityClass.fromStringToDouble((etTransCosts.getText().toString().trim()));

        pivaimpo1 = pivaimpo2 = pivaimpo3 = pivaimpo4 = pivaimpo5 = pivaimpo6 = 0;
        impimpo1 = impimpo2 = impimpo3 = impimpo4 = impimpo5 = impimpo6 = 0;

        try {
            // Same parsing as in calcTotaleImponibile. A failed parse keeps the previous discount
            // value.
            sconto1Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti1.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        try {
            sconto2Value = Float.parseFloat(manageSconti(String.valueOf(UtilityClass.fromStringToDouble(etSconti2.getText().toString()))));
        } catch (NumberFormatException ex) {
            // Mantiene il valore precedente
        }

        //verifica di sconto di sconto pagamento
        if (mScopag != null) {
            mFloscopag = UtilityClass.fromStringToDouble(mScopag);
        } else {
            mFloscopag = 0;
        }

        for (int i = 0; i < mOrderList.size(); i++) {

            // An empty or null adtipoma falls back to the fragment-wide giftType.
            String typeCode = mOrderList.get(i).get("adtipoma");
            // Omaggio soggetto a imposta: tipo omaggio vuoto con tipo generale "solo imponibile", oppure tipo esplicito
            boolean isTaxable = ((typeCode == null || typeCode.isEmpty()) && giftType == GiftType.TAXABLE_ONLY)
                    || (typeCode != null && typeCode.equalsIgnoreCase(GiftType.TAXABLE_ONLY.getCode()));

            // Rows flagged "N" or "I" are taxed. So are rows whose gift type is TAXABLE_ONLY,
            // whatever their adflomag.
            if (mOrderList.get(i).get("adflomag").equalsIgnoreCase("N")
                    || mOrderList.get(i).get("adflomag").equalsIgnoreCase("I") || isTaxable) {
                if (impimpo1 == 0) {
                    pivaimpo1 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                    impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                } else {
                    boolean fatto = false;
                    if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo1) {
                        impimpo1 = impimpo1 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                        fatto = true;
                    }

                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo2 || impimpo2 == 0) {
                            impimpo2 = impimpo2 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo2 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo3 || impimpo3 == 0) {
                            impimpo3 = impimpo3 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo3 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo4 || impimpo4 == 0) {
                            impimpo4 = impimpo4 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo4 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo5 || impimpo5 == 0) {
                            impimpo5 = impimpo5 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo5 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                            fatto = true;
                        }
                    }
                    if (!fatto) {
                        if (UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva")) == pivaimpo6 || impimpo6 == 0) {
                            impimpo6 = impimpo6 + UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva"));
                            pivaimpo6 = UtilityClass.getDoubleFromString(mOrderList.get(i).get("adperiva"));
                        }
                    }
                }
            }
        }
        retValue = (UtilityClass.round(impimpo1, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo2, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo3, UtilityClass.getDigits("V"))
                + UtilityClass.round(impimpo4, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo5, UtilityClass.getDigits("V")) + UtilityClass.round(impimpo6, UtilityClass.getDigits("V")))
                * (1 + sconto1Value / 100)
                * (1 + sconto2Value / 100)
                * (1 + mFloscopag / 100);

        if (transCostsActive) {
            // Transport VAT is the transport cost times the "idalitra" rate over 100. For example,
            // 50 at rate 10 gives 5.
            iva1 = UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idalitra"));
            iva1 = (impiva * iva1) / 100;
            // ivaTrasporto is stored even when it is not positive. Only a positive value is added
            // to the total.
            ivaTrasporto = iva1;
            if (iva1 > 0) {
                retValue = retValue + iva1;
            }
        }

        if(collectionChargesActivedGen){
            double incCostCorrected=0;
            double incCost=0;

            // collectionVat is updated only when collection charges are present. Otherwise it
            // keeps its earlier value, and nothing is added to the total.
            if(mCollectionCharges !=null) {
                incCost=UtilityClass.fromStringToDouble(mCollectionCharges);
                incCostCorrected = (UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idaliinc")) * incCost) / 100;
                collectionVat =String.valueOf(incCostCorrected);
            } else{
                incCostCorrected=0;
            }
            retValue = retValue + incCostCorrected;
        }

        // Final rounding to the "V" digits. It covers the transport and collection amounts too.
        retValue = UtilityClass.round(retValue , UtilityClass.getDigits("V"));
        return retValue;
    }

    /** --- fine calcoli IVA --- */

    private String manageSconti(EditText text){
        try{
            double value=UtilityClass.fromStringToDouble(text.getText().toString());
            String retValue="";
            if(value !=0){
                retValue=String.valueOf(noMaggiorazioniIsEnabled? (Math.abs(value) *-1) : value);
                return  retValue;
            }
        }catch (NumberFormatException e){

        }
        // A zero value, or a value whose handling threw, is returned as the plain parsed number.
        return String.valueOf(UtilityClass.fromStringToDouble(text.getText().toString()));
    }

    private String manageSconti(String text){
        double value=UtilityClass.fromStringToDouble(text);
        String retValue="";
        if(value !=0){
            retValue=String.valueOf(noMaggiorazioniIsEnabled? (Math.abs(value) *-1) : value);
            return  retValue;
        }
        return String.valueOf(UtilityClass.fromStringToDouble(text));
    }

    @Override
    public void onStart(){
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog. Only the dialog form is
        // stretched to fill the screen.
        Dialog d=getDialog();
        if(d !=null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setLayout(width, height);
        }
    }

    /**
     * Loads the client or supplier at the cursor's current row into the form. The cursor must
     * already be positioned on a row.
     */
    public void estraiDatiCliFor(Cursor cursor, String tipcon){
        // Bank, list and payment are cleared first. Data from the previously chosen client is then
        // gone even when a block below returns early.
        clearBank();
        clearList();
        clearPayment();
        mCliCursor=cursor;

        /**
         * Se abilitato il blocco vendite si verifica se il cliente possiede
         * il blocco e, se lo possiede, visualizza un messaggio di errore
         */
        if(bloccoVenditeIsEnabled && mCliCursor.getString(mCliCursor.getColumnIndex("anflblve"))!=null){
            if(mCliCursor.getString(mCliCursor.getColumnIndex("anflblve")).equalsIgnoreCase("S")){
                edCliente.setText("");

                new AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.txErrorBloccoVendite))
                        .setPositiveButton(R.string.txActOk, null)
                        .show();
                return;
            }
        }

        /**
         * Controllo il se lo stato e' a Bloccato
         */
        if(mCliCursor.getString(mCliCursor.getColumnIndex("no_stato")).equalsIgnoreCase("B")){
            edCliente.setText("");
            askToModifyState(mCliCursor.getString(mCliCursor.getColumnIndex("notipnom")), mCliCursor.getString(mCliCursor.getColumnIndex("ancodice")), mDbase);
            return;
        }

        // The client's original key_list is kept apart. At the end of this method the list filter
        // is rebuilt from it, so repeated selections do not stack filters.
        mOriginClikeylis=mCliCursor.getString(mCliCursor.getColumnIndex("key_list"));

        mClikeylis=mCliCursor.getString(mCliCursor.getColumnIndex("key_list"));
        mAsslis=mCliCursor.getString(mCliCursor.getColumnIndex("ass_list"));
        mCodcli=mCliCursor.getString(mCliCursor.getColumnIndex("ancodice"));
        mCodcon=mCodcli;
        mDescli=mCliCursor.getString(mCliCursor.getColumnIndex("andescri"));
        mTipnom=mCliCursor.getString(mCliCursor.getColumnIndex("notipnom"));

        mFido=mCliCursor.getString(mCliCursor.getColumnIndex("fido"));
        // An empty credit limit counts as 0. The total from UtilityClass.calcToTDocNonInv for this
        // account and the current record's _id is subtracted. For example, "1000" minus 300 gives
        // "700.0".
        if (mFido.trim().length() == 0){
            mFido = Double.toString(Double.parseDouble("0") - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
        }else {
            mFido = Double.toString(Double.parseDouble(mFido) - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
        }

        mFlblve=mCliCursor.getString(mCliCursor.getColumnIndex("anflblve"));
        mChkfid=mCliCursor.getString(mCliCursor.getColumnIndex("anchkfid"));

        mTestCodCli=mCodcli;

        edCliente.setText(mCodcli);

        noflgsed=cursor.getString(cursor.getColumnIndex("noflgsed"));
        // nomdev gets the client code when the account type is "N" or noflgsed is "S". Otherwise
        // it is emptied.
        if(mTipcon !=null && mTipcon.equalsIgnoreCase("N")) {
            nomdev = cursor.getString(cursor.getColumnIndex("ancodice"));
        }else if(noflgsed !=null && noflgsed.equalsIgnoreCase("S")) {
            nomdev = cursor.getString(cursor.getColumnIndex("ancodice"));
        }else{
            nomdev="";
        }

        // An empty mTipnom gives "N". A null mTipnom still reads antipcon.
        adtipint=mTipnom!=null && mTipnom.isEmpty() ? "N" : mCliCursor.getString(mCliCursor.getColumnIndex("antipcon"));

        noserial=cursor.getString(cursor.getColumnIndex("noserial"));

        txDescli.setText(mDescli);

        /**
         * Visualizza il fido
         */
        txFido.setText(getString(R.string.txCliforAnagFido)+ UtilityClass.format(mFido, 2));

        UtilityClass.setColorPositiveNegative(mFido,txFido , mRes, R.color.mnt_green, R.color.it_red);

        // Uses INVISIBLE rather than GONE, so the credit row keeps its space in the layout when
        // hidden.
        txFido.setVisibility(mChkFido!=null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? View.VISIBLE: View.INVISIBLE);

        // The email row is handled only when all three views exist in this layout.
        if(holderEmailContainer !=null && tvHolderEmailValue!=null && tvHolderEmailLabel!=null){
            // getting email's contact
            final int indexEMAIL=mCliCursor.getColumnIndex("an_email") ;
            final String holderEmail=DatabaseHelper.getFieldValue(indexEMAIL, mCliCursor);
            if(holderEmail!=null && !holderEmail.isEmpty()){
                tvHolderEmailLabel.setText(mContext.getString(R.string.mail_label_format,":"));
                tvHolderEmailValue.setText(holderEmail);
                holderEmailContainer.setVisibility(View.VISIBLE);
            }else{
                tvHolderEmailValue.setText("");
                holderEmailContainer.setVisibility(View.GONE);
            }
        }

        // A client under sales block gets its name shown in the negative color, and the save
        // button is removed.
        if(bloccoVenditeIsEnabled && mFlblve!=null && mFlblve.equalsIgnoreCase("S")) {
            UtilityClass.setColorPositiveNegative("-1",txDescli , mRes, R.color.black, R.color.it_red);
            btnSaveClose.setVisibility(View.GONE);
        }else {
            UtilityClass.setColorPositiveNegative("1",txDescli , mRes, R.color.black, R.color.it_red);
            btnSaveClose.setVisibility(View.VISIBLE);
        }

        setDetailAccount();

        /**
         * Estrae da cliente:
         * - il pagamento
         * - il listino
         * - il banca
         */
        String mCodPag, mCodLis, mCodBan;

        mCodPag=cursor.getString(cursor.getColumnIndex("adcodpag"));
        mCodBan=cursor.getString(cursor.getColumnIndex("adcodban"));
        mCodLis=cursor.getString(cursor.getColumnIndex("adtcolis"));

        // The list code from the record is first resolved through ListModelDB.getKey. A null or
        // empty result loads no list.
        if(mCodLis !=null && !mCodLis.isEmpty()) {
            mCodLis=ListModelDB.getKey(mDbase, UtilityClass.getIDProfilo(mContext),
                    "lscodlis = ? ", new String[]{mCodLis} ,
                    "lscodlis",
                    "lscodlis", null);
        }

        if (mCodLis !=null && !mCodLis.isEmpty()) {
            setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), mCodLis));
        }
        if (mCodBan !=null && !mCodBan.isEmpty()) {
            // Lookup failures are only printed, so bank and payment stay in the cleared state.
            try {
                setBank(BankDB.INSTANCE.getBank(mDbase, UtilityClass.getIDProfilo(mContext), mCodBan));
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        if (mCodPag !=null && !mCodPag.isEmpty()) {
            try {
                setPayment(PaymentDB.INSTANCE.getPayment(mDbase, UtilityClass.getIDProfilo(mContext), mCodpag));
            }catch (java.sql.SQLException e){
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        // With mAppgen "R", a non-empty mTeslis is appended to the original list key as a LSCODLIS
        // filter. mAppgen must not be null here.
        if (mAppgen.equalsIgnoreCase("R")) {
            if (mTeslis != null && !mTeslis.equalsIgnoreCase("")) {
                mClikeylis = mOriginClikeylis+"LSCODLIS^"+mTeslis+";";
            }
        }
    }

}
