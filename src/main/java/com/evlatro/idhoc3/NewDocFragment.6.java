package com.evlatro.idhoc3;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.signature.SignatureContract;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;

/**
 * Fragment for creating or editing a local document. It acts as the view for both the order
 * summary and the signature contracts, and gets its dependencies through Hilt.
 */
@AndroidEntryPoint
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {

    /**
     * Static, so every instance of this fragment shares one database helper.
     */
    static DatabaseHelper mDbase;

    /**
     * These header values are static, so they are shared by all instances, and a value set while
     * editing one document is still present when the next one opens.
     */
    static String mTipdoc, mTipopen, mCodcon, mTipnom;
    static String mCatdoc;
    static String mCodese;
    static String mFlveac;
    Record mRec;
    Context mContext;
    int mNumdoc;
    TextView txNumdoc;
    String mScopag, mDescli, mCodpag, mTeslis, mPadescri;
    String mDatdoc, mDateva;
    private View mContentView;
    /**
     * Gift code written for lines whose adfllomag flag is set but whose adtipoma is empty.
     */
    private GiftType giftType = GiftType.GOODS_DISCOUNT;
    EditText etSconti1, etSconti2;
    //DELIVERY CODE
    String mCoddes, mDesdes;
    //FIDO
    private String mChkFido, mFido;
    //BLOCCO VENDITE
    private String mFlblve;
    //CONTRASSEGNO
    String mFlcasc;
    private String mCodVal;
    float sconto1Value, sconto2Value;
    boolean noMaggiorazioniIsEnabled;
    EditText edDatdoc, edDateva, edAccont, edNotePiede;
    //BANCA
    private String mDesBan, mCodBan;
    private String interventionTimeFrom, interventionTimeTo, breakTimeFrom, breakTimeTo, totalHourValue;
    private String interventionReason, interventionFeedback, interventionExecuted;
    private Boolean arePortsEnabled;
    boolean bloccoVenditeIsEnabled;
    boolean accontoContestualeIsEnabled;
    private String portCode, taskCode, taskTypeCode;
    private String jobOrderCode;
    private String adflgsed = "";
    private String nomdev = "";
    private String adtipint = "";
    private String noserial = "";
    private TextView tvInterventionFrom, tvInterventionTo, tvBreakFrom, tvBreakTo;
    private EditText etPec, etCodDest;
    private String tipDocToImport, docDevToImport;
    private String ad_firma = "";
    private boolean enabledExternalReference = false;
    private static String mModInc = "";
    private EditText etInterventionReason, etInterventionFeedback, etInterventionExecuted;
    private String cloudVersion, serialCode, adserial;
    private CheckBox cbRisolutiveIntervention;
    private EditText etTransCosts, etExternalNumberValue, etExternalAlphaValue, etExternalDateValue, etTotalHourValue;
    private String collectionRateGen;
    private String mCollectionCharges;
    ArrayList<Record> mOrderList = new ArrayList<>();
    /**
     * -1 means no serial is set. The existing signature row is deleted only when this holds some
     * other value.
     */
    private long s_serial = -1;

    /**
     * Validates the document, then rewrites all its rows in the local table, one per order line,
     * and stores the signature if there is one. The return value combines the lot, total and
     * credit checks. It does not tell whether the database write succeeded, which is reported only
     * in the snackbar.
     */
    public boolean writeDocument(String status) {
        boolean canSave = true;

        double[] arrayResult = calcTotaleImponibile();
        double imponibile_doc = arrayResult[0];
        double iva_doc = arrayResult[1];
        double collectionCharges = getCollectionCharges();
        double transCharges = UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim());
        // The credit check passes if the remaining credit mFido covers the total, if the status is
        // "B", if a nominative type is set, or if mChkFido is not "S". When the earlier conditions
        // fail, mChkFido must be non-null, and a non-empty mFido must parse as a number.
        double doc_total = calcTotaleGenerale(imponibile_doc, calcTotaleImposta(), transCharges, collectionCharges);
        /** inserisco le validazioni **/
        // 1) controllo importo totale
        boolean isTotalValid = doc_total >= 0;
        // 2) controllo fido
        boolean isFidoValid = (mFido != null && mFido.length() > 0 && Double.parseDouble(mFido) - doc_total >= 0)
                || status.equalsIgnoreCase("B")
                || (mTipnom != null && !mTipnom.equalsIgnoreCase(""))
                || !mChkFido.equalsIgnoreCase("S");
        // Blocco vendite
        boolean isSaleAllowed = !(bloccoVenditeIsEnabled && mFlblve != null && mFlblve.equalsIgnoreCase("S")
                && !status.equalsIgnoreCase("B") && (mTipnom == null || mTipnom.equalsIgnoreCase("")));
        // only the first failed check is reported
        if (!isTotalValid) {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgTotDoc), mContext);
        } else if (!isFidoValid) {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgFido), mContext);
        } else if (!isSaleAllowed) {
            // Sales are blocked only when the block feature is on, the customer flag is "S", the
            // status is not "B" and no nominative type is set.
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgBlock), mContext);
        } else {
            // 4) [INC] controllo se presente lotto
            if (mFlcasc != null && mFlcasc.equalsIgnoreCase("") == false) {
                // The lot check runs only for cash-on-delivery documents, meaning mFlcasc is
                // non-empty.
                int i = 0;
                //VERIFICARE CHE OGNI RIGA CON LOTTO OBBLIGATORIO ABBIA IL LOTTO, SE NO MESSAGGIO DI AVVISO
                while (canSave && i < mOrderList.size()) {
                    canSave = true;
                    //verifico che il lotto sia stato inserito
                    if (mOrderList.get(i).get("adfllott").equalsIgnoreCase("S")) {
                        // Every order line must carry adfllott, otherwise this throws.
                        if (mOrderList.get(i).get("adcodlot") == null
                                || mOrderList.get(i).get("adcodlot").equalsIgnoreCase("")) {
                            canSave = false;
                        }
                    }
                    i++;
                }
                if (!canSave) {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.txMsgMancaLot, String.valueOf(i), mOrderList.get(i - 1).get("mvdesart")), mContext);
                }
            }
            // The existing rows for this number, causale and exercise are removed before writing.
            // Saving the same document again therefore replaces its lines rather than adding to
            // them.
            if (canSave) {
                //CANCELLARE I RECORD CON IL NUMERO DOCUMENTO ASSOCIATO
                mDbase.delete(mDbase.getDocLocaliTable(), "addocdev =? AND adcodcau =? AND adcodese =? ",
                        new String[]{String.valueOf(mNumdoc), mTipdoc, mCodese}, mRec.get("_id"));

                // -1 means failed. 99 is used further down for steps that were skipped, so those
                // count as success in the final check. With an empty order list, mRispDoc stays -1
                // and the error message is shown.
                long mRispDoc = -1;
                long rispDocSign = -1;
                long rowDelete = -1;

                SQLiteDatabase db = mDbase.getDBASE();
                try {
                    db.beginTransaction();
                    // Both dates are read once and reused for every row and for the time fields.
                    mDatdoc = edDatdoc.getText().toString();
                    mDateva = edDateva.getText().toString();
                    // A single Record is reused for every line. It is cleared after each insert so
                    // that fields set only under some conditions do not carry into the next row.
                    Record rec = new Record();
                    for (int i = 0; i < mOrderList.size(); i++) {
                        // Row numbers start at 1.
                        rec.put("cprownum", String.valueOf(i + 1));
                        rec.put("addocdev", String.valueOf(mNumdoc));
                        rec.put("itprofilo", mRec.get("_id"));
                        rec.put("adcodcau", mTipdoc);
                        rec.put("andescri", mDescli);
                        // Type "N" stores the nominative type with an empty customer code. Type
                        // "C" stores the customer code, and the name only when adflgsed is "S".
                        // Any other value leaves these fields unset.
                        if (adtipint != null && !adtipint.isEmpty()) {
                            if (adtipint.equalsIgnoreCase("N")) {
                                rec.put("adtipcon", mTipnom);
                                rec.put("adcodcon", "");
                                rec.put("adnomdev", nomdev);
                            } else if (adtipint.equalsIgnoreCase("C")) {
                                rec.put("adtipcon", adtipint);
                                rec.put("adcodcon", mCodcon);
                                if (adflgsed != null && adflgsed.equalsIgnoreCase("S")) {
                                    rec.put("adnomdev", nomdev);
                                }
                            }
                        }
                        rec.put("addatins", mDatdoc);
                        rec.put("addateva", mDateva);
                        rec.put("adcoddes", mCoddes);
                        rec.put("ddnomdes", mDesdes);
                        rec.put("adserial", adserial);
                        // If parsing fails, the value from the previous row or save is kept. Only
                        // the first discount goes through manageSconti.
                        try {
                            double edSconti1ToDouble = UtilityClass.fromStringToDouble(etSconti1.getText().toString());
                            sconto1Value = Float.parseFloat(manageSconti(String.valueOf(edSconti1ToDouble)));
                        } catch (NumberFormatException ignored) {
                        }
                        // The discount is stored only when the check reports NOT_FOUND. Any other
                        // outcome stores "0.0".
                        com.evlatro.idhoc3.base.Result checkSconto1 = DocumentLocalModel.manageDiscount(String.valueOf(sconto1Value), noMaggiorazioniIsEnabled);
                        String disc1 = checkSconto1.getError() == com.evlatro.idhoc3.base.Result.ErrorResult.NOT_FOUND ? checkSconto1.getStringResult() : "0.0";
                        rec.put("adscocl1", disc1);

                        try {
                            double edSconti2ToDouble = UtilityClass.fromStringToDouble(etSconti2.getText().toString());
                            sconto2Value = Float.parseFloat(String.valueOf(edSconti2ToDouble));
                        } catch (NumberFormatException ignored) {
                        }
                        com.evlatro.idhoc3.base.Result checkSconto2 = DocumentLocalModel.manageDiscount(String.valueOf(sconto2Value), noMaggiorazioniIsEnabled);
                        String disc2 = checkSconto2.getError() == com.evlatro.idhoc3.base.Result.ErrorResult.NOT_FOUND ? checkSconto2.getStringResult() : "0.0";
                        rec.put("adscocl2", disc2);
                        // A null payment discount is stored as "0".
                        rec.put("adscopag", mScopag != null ? String.valueOf(UtilityClass.fromStringToDouble(mScopag)) : "0");
                        rec.put("ad_stato", status);
                        rec.put("adcatdoc", mCatdoc);
                        rec.put("adflveac", mFlveac);
                        rec.put("adflsinc", UtilityClass.FLSYNCNO);
                        rec.put("adnote_1", edNotePiede.getText().toString());
                        rec.put("adtcolis", mTeslis);
                        // When no exercise is set, the profile's "esercizio" is used instead.
                        if (mCodese != null && mCodese.equalsIgnoreCase("") == false) {
                            rec.put("adcodese", mCodese);
                        } else {
                            rec.put("adcodese", mRec.get("esercizio"));
                        }
                        rec.put("adcodpag", mCodpag);
                        rec.put("padescri", mPadescri);
                        rec.put("adspetra", String.valueOf(UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim())));
                        rec.put("adalitra", UtilityClass.getPreferenceSel(mContext, "idalitra")); //Recuperiamo il tipo di Aliquota Trasporto
                        rec.put("adcodice", mOrderList.get(i).get("mvcodice"));
                        rec.put("adunmis1", mOrderList.get(i).get("mvunimis"));
                        rec.put("adqtamov", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvqtamov"))));
                        rec.put("adprezzo", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvprezzo"))));
                        rec.put("adscont1", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont1"))));
                        rec.put("adscont2", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont2"))));
                        rec.put("adscont3", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont3"))));
                        rec.put("adscont4", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont4"))));
                        rec.put("adscont5", String.valueOf(UtilityClass.fromStringToDouble(mOrderList.get(i).get("mvscont5"))));
                        // A non-empty adtipoma is stored as it is. Otherwise a null or "N"
                        // adflomag gives "N", and any other value gives the code of giftType.
                        final String flomag1 = mOrderList.get(i).get("adflomag");
                        final String flomag2 = mOrderList.get(i).get("adtipoma");
                        String flomag = flomag2;
                        if (flomag2 == null || flomag2.isEmpty()) {
                            if (flomag1 == null || flomag1.equalsIgnoreCase("N")) {
                                flomag = "N";
                            } else {
                                flomag = giftType.getCode();
                            }
                        }
                        rec.put("adflomag", flomag);
                        rec.put("adnote_2", mOrderList.get(i).get("adnote_2"));
                        rec.put("adcodlis", mOrderList.get(i).get("adcodlis"));
                        rec.put("adscolis", mOrderList.get(i).get("adscolis"));
                        rec.put("addesart", mOrderList.get(i).get("mvdesart"));
                        rec.put("adimpiva", mOrderList.get(i).get("adimpiva"));
                        rec.put("adperiva", mOrderList.get(i).get("adperiva"));
                        rec.put("adcodiva", mOrderList.get(i).get("adcodiva"));
                        rec.put("adcontra", mOrderList.get(i).get("adcontra"));
                        rec.put("netriga", mOrderList.get(i).get("adnetrig"));
                        rec.put("adnumcol", mOrderList.get(i).get("adnumcol"));
                        rec.put("adcodart", mOrderList.get(i).get("adcodart"));
                        rec.put("adcodute", mRec.get("utente"));
                        rec.put("adivaese", mOrderList.get(i).get("adivaese"));
                        rec.put("adperese", mOrderList.get(i).get("adperese"));
                        rec.put("adcodban", mCodBan != null ? mCodBan : "");
                        rec.put("addesban", mDesBan != null ? mDesBan : "");
                        rec.put("adivainc", UtilityClass.getPreferenceSel(mContext, "idcoiinc"));
                        rec.put("adaliinc", collectionRateGen);
                        rec.put("adspeinc", mCollectionCharges);
                        // cloudVersion must be numeric. A NumberFormatException is not caught by
                        // the handler below. Below 300.003 the PEC and destination code are
                        // written as null.
                        if (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003) {
                            rec.put("adpecfat", etPec.getText().toString());
                            rec.put("adcodest", etCodDest.getText().toString());
                        } else {
                            rec.put("adpecfat", null);
                            rec.put("adcodest", null);
                        }
                        rec.put("adflgsed", adflgsed != null ? adflgsed : "");
                        rec.put("adsednom", adflgsed != null && adflgsed.equalsIgnoreCase("S") ? mCoddes : "");
                        rec.put("adtipint", adtipint);
                        // The nominative serial is stored for nominative documents or when
                        // adflgsed is "S", and is empty otherwise.
                        if (adtipint != null && adtipint.equalsIgnoreCase("N")) {
                            rec.put("adsernom", noserial);
                        } else if (adflgsed != null && adflgsed.equalsIgnoreCase("S")) {
                            rec.put("adsernom", noserial);
                        } else {
                            rec.put("adsernom", "");
                        }
                        if (mCodVal != null) {
                            rec.put("adcodval", mCodVal);
                        }
                        //INSERISCO SE CONTRASSEGNO AGGIUNGO CAMPO LOTTO E ACCONTO
                        if ((mFlcasc != null && mFlcasc.equalsIgnoreCase("") == false) || accontoContestualeIsEnabled) {
                            rec.put("adaccont", String.valueOf(UtilityClass.fromStringToDouble(edAccont.getText().toString())));
                            rec.put("adcodlot", mOrderList.get(i).get("adcodlot"));
                            rec.put("admodinc", mModInc);
                        }
                        rec.put("totriga", String.valueOf(calcTotriga(UtilityClass.getDoubleFromString(mOrderList.get(i).get("adnetrig")),
                                UtilityClass.getDoubleFromString(mOrderList.get(i).get("adimpiva")))));
                        // The package total is document-wide, so every row gets the same value.
                        rec.put("adtnucol", String.valueOf(calcTotColli()));
                        rec.put("adserrid", serialCode);
                        rec.put("adtcodco", jobOrderCode != null ? jobOrderCode : "");
                        rec.put("adttipat", taskTypeCode != null ? taskTypeCode : "");
                        rec.put("adtcodat", taskCode != null ? taskCode : "");
                        String adcodcom = mOrderList.get(i).get("adcodcom");
                        String adtipatt = mOrderList.get(i).get("adtipatt");
                        String adcodatt = mOrderList.get(i).get("adcodatt");
                        rec.put("adcodcom", adcodcom != null ? adcodcom : "");
                        rec.put("adtipatt", adtipatt != null ? adtipatt : "");
                        rec.put("adcodatt", adcodatt != null ? adcodatt : "");
                        //Dati per riparazioni
                        interventionReason = etInterventionReason != null ? etInterventionReason.getText().toString() : "";
                        interventionFeedback = etInterventionFeedback != null ? etInterventionFeedback.getText().toString() : "";
                        interventionExecuted = etInterventionExecuted != null ? etInterventionExecuted.getText().toString() : "";
                        // Views that are not present are stored as empty strings, so documents
                        // without the repair section still save.
                        rec.put("admotint", interventionReason);
                        rec.put("adrismot", interventionFeedback);
                        rec.put("adlavese", interventionExecuted);
                        String solved = "N";
                        if (cbRisolutiveIntervention != null && cbRisolutiveIntervention.isChecked()) {
                            solved = "S";
                        }
                        //Dati per la gestione degli orari
                        interventionTimeFrom = tvInterventionFrom != null ? tvInterventionFrom.getText().toString() : "";
                        interventionTimeTo = tvInterventionTo != null ? tvInterventionTo.getText().toString() : "";
                        breakTimeFrom = tvBreakFrom != null ? tvBreakFrom.getText().toString() : "";
                        breakTimeTo = tvBreakTo != null ? tvBreakTo.getText().toString() : "";
                        totalHourValue = etTotalHourValue != null ? etTotalHourValue.getText().toString() : "";
                        // Each time is combined with the document date before it is stored.
                        rec.put("adintini", UtilityClass.setTimeFormatForHttp(mDatdoc, interventionTimeFrom));
                        rec.put("adintfin", UtilityClass.setTimeFormatForHttp(mDatdoc, interventionTimeTo));
                        rec.put("adpauini", UtilityClass.setTimeFormatForHttp(mDatdoc, breakTimeFrom));
                        rec.put("adpaufin", UtilityClass.setTimeFormatForHttp(mDatdoc, breakTimeTo));
                        rec.put("adtotore", totalHourValue);
                        rec.put("adintris", solved);
                        if (enabledExternalReference) {
                            rec.put("adnumest", getTextFromView(etExternalNumberValue));
                            rec.put("adalfest", getTextFromView(etExternalAlphaValue));
                            rec.put("addatest", getTextFromView(etExternalDateValue));
                        }
                        // Boolean wrapper: it must be set before saving, because null throws on
                        // unboxing.
                        if (arePortsEnabled) {
                            rec.put("adcodpor", portCode);
                        }
                        rec.put("adtipart", mOrderList.get(i).get("artipart"));
                        rec.put("ad_price_list_id", mOrderList.get(i).get("ad_price_list_id"));
                        rec.put("ad_discounts_list_id", mOrderList.get(i).get("ad_discounts_list_id"));
                        // mRispDoc holds the result of the latest insert, and the final success
                        // check reads that value.
                        mRispDoc = mDbase.inserisciRecord(rec, mDbase.getDocLocaliTable(), 1, mRec.get("_id")); //INSERISCI RECORD
                        rec.clear();
                        // mContext must be a main_activity. When the local documents list is
                        // present and this document was imported, meaning serialCode is set, the
                        // source document is marked "C". This happens on every row.
                        DocLocaliFragment fragment = (DocLocaliFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
                        boolean isDocLocaliFragment = fragment != null;
                        if (isDocLocaliFragment && serialCode != null && !serialCode.isEmpty() && mCodese != null) {
                            updateDocStatusLocally(docDevToImport, tipDocToImport, "C", mCodese);
                        }
                    }
                    // The old signature row is deleted only when editing ("E"), when a signature
                    // is present and when s_serial is set.
                    if (ad_firma != null && !ad_firma.isEmpty() && mTipopen != null && mTipopen.equalsIgnoreCase("E") && s_serial != -1) {
                        rowDelete = mDbase.delete(mDbase.getDoc_signTable(), "adcodute = ? and addocdev = ? and adcodese = ? and adcodcau = ? ", new String[]{String.valueOf(mRec.get("utente")), String.valueOf(txNumdoc.getText().toString().trim()), mCodese, mTipdoc}, mRec.get("_id"));
                    } else {
                        rowDelete = 99;
                    }
                    ContentValues values = new ContentValues();
                    // The signature row is keyed by the number shown in txNumdoc, not by mNumdoc.
                    if (ad_firma != null && !ad_firma.isEmpty()) {
                        values.put("adcodute", mRec.get("utente"));
                        values.put("addocdev", String.valueOf(txNumdoc.getText().toString().trim()));
                        values.put("ad_firma", ad_firma);
                        values.put("adcodese", mCodese);
                        values.put("adcodcau", mTipdoc);
                        values.put("itprofilo", mRec.get("_id"));
                        rispDocSign = db.insert("doc_sign", null, values);
                    } else {
                        rispDocSign = 99;
                    }

                    // Reached only if nothing threw. After a caught SQLException, endTransaction
                    // rolls back every insert in this transaction.
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    System.out.println("" + e.getMessage());
                } finally {
                    // Decided in finally, so a message is shown even after an SQLException. The 99
                    // sentinels let skipped steps pass.
                    String result = mRispDoc != -1 && rispDocSign != -1
                            && rowDelete != -1 ?
                            mContext.getString(R.string.saved_document_label, mNumdoc)
                            : mContext.getString(R.string.error_saved_document_label);

                    UtilityClass.callAlertSnackbarNoAction(mContentView,
                            result, mContext);
                    // The transaction ends before the counter update and the list refresh, so both
                    // run after the commit or the rollback, whether or not the save succeeded.
                    db.endTransaction();
                    aggiornaProgressivo();
                    refreshListDocumenti();
                }
            }
        }
        return canSave && isTotalValid && isFidoValid;
    }
}
