package com.evlatro.idhoc3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters.DocumentItemFiltersFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.view.DocumentItemsFragment;
import com.evlatro.idhoc3.document.compiling.notes.DocumentNotesTotalsFragment;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.signature.SignatureContract;
import java.util.ArrayList;

import kotlin.Triple;

/**
 * Wires the document insertion buttons and the notes-and-totals button.
 */
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {

    private String cloudVersion;
    private String customkey;
    private boolean collectionChargesActivedGen = false;
    private boolean transCostsActive = false;
    private double ivaTrasporto = 0.0;
    private String mCollectionCharges;

    EditText edDatdoc;
    EditText etSconti1, etSconti2;
    TextView txSconti;

    Button btnInsSingolo, btnInsMultiplo, btnInsBarcode, btnInsCarrello, btnInsCatalogo, btnInsNote;
    Context mContext;
    /**
     * mDbase is static, so every instance of this fragment shares the last helper assigned.
     */
    static DatabaseHelper mDbase;

    Record mRec;
    private EditText etTransCosts;
    private FragmentVisualizer multiParent;
    String mCoddes, mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz, mTeslis, mFlEditum, mFlcasc;
    /**
     * These static document values are shared across instances, and the last writer wins for every
     * open screen.
     */
    static String mTitle, mBckText;
    private Switch chkUltprez;
    static String mTipdoc, mFlveac, mTipcon;
    static String mCodcon, mCodnot, mCatdoc, mTipnom;

    ArrayList<Record> mOrderList = new ArrayList<>();
    String mFlscont5;
    String mFlomagyes;
    boolean noMaggiorazioniIsEnabled;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }


    /**
     * Starting from an empty string makes str default to mTipcon until adtipint is set to "N".
     */
    private String adtipint = "";
    private String anperiva = null;
    private String ancodiva = null;
    private String idattoma = "";
    /**
     * Installs click listeners on the six insert buttons. All of them must already be bound,
     * because a null button throws on setOnClickListener.
     */
    public void gestInsButton()
    {

        // Singolo
        btnInsSingolo.setOnClickListener(new View.OnClickListener() {
            // This value belongs to the listener instance and is reassigned on every click before
            // use.
            String str;

            @Override
            public void onClick(View view) {
                // The alert fires when either the header check or the customer check fails. A
                // failed mandatory-field check shows nothing here.
                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                        // str becomes "N" only when adtipint equals "N", ignoring case. A null or
                        // any other value keeps mTipcon. The barcode, cart and catalogue buttons
                        // always pass mTipcon.
                        if (adtipint == null || !adtipint.equalsIgnoreCase('N'+""))
                            str = mTipcon;
                        else
                            str = 'N' + "";
                        // The new single-item dialog opens when cloudVersion parses to at least
                        // 300.008, when the custom key is "emsib", or when the GERFRIO key is
                        // active. Otherwise the line-by-line insert screen opens.
                        if((cloudVersion != null && UtilityClass.fromStringToDouble(cloudVersion) >= 300.008)
                                || (customkey != null && customkey.equalsIgnoreCase("emsib"))
                                || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext())) {
                            FragmentVisualizer fsv = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.single_item_compiling_title_label).toUpperCase(), "single_item_insert", new String[]{"OK"}, null);
                            SingleInsFragment singleInsFragment = SingleInsFragment.newInstance(getDocumentHeaderInfo(), null, OpenType.NEW_DOCUMENT_ROW, UtilityClass.TIPINPUTNORMAL, mDbase);
                            singleInsFragment.setOrderList(mOrderList);
                            fsv.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "single_item_selection_visualizer");
                            fsv.setChildFragment(singleInsFragment);
                            // The full-screen flag is read under the key "search_fullscren" as
                            // written. "S" gives 100% of the screen, and anything else gives 90%.
                            if(mRec.get("search_fullscren").equalsIgnoreCase("S"))
                                fsv.setDialogPercentageDimensions(100.0,100.0);
                            else
                                fsv.setDialogPercentageDimensions(90.0,90.0);
                        }else{
                            UtilityClass.callInsSingleLineFragment(mContext, UtilityClass.TIPINPUTNORMAL, 0, null, mFlveac, str, mCodcon, mTipnom,
                                    mCoddes/*destinazione*/, mCodnot/*agente*/, mCatdoc, mTipdoc, "L"/*flveacord*/,
                                    mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                    mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mFlcasc, mOrderList, mFlomagyes,
                                    mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, idattoma, ancodiva, anperiva, getDocumentHeaderInfo());
                        }

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        // Multiplo
        btnInsMultiplo.setOnClickListener(new View.OnClickListener() {
            String str;
            @Override
            public void onClick(View view) {

                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                        if (adtipint == null || !adtipint.equalsIgnoreCase('N'+""))
                            str = mTipcon;
                        else
                            str = 'N' + "";
                        // Unlike the single button, this branch parses cloudVersion with
                        // Double.parseDouble, so a non-null cloudVersion must be numeric or this
                        // throws NumberFormatException. The GERFRIO key is not checked here, so
                        // GERFRIO alone with an older version takes the else branch.
                        if((cloudVersion != null && !(Double.parseDouble(cloudVersion) < 300.008))
                                || (customkey != null && customkey.equalsIgnoreCase("emsib"))) {
                            // If only the "emsib" key let the flow into the outer branch and
                            // group_items is not "S", this condition is false and no screen opens.
                            if(mRec.get("group_items").equalsIgnoreCase("S") || (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.008) || CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext())) {
                                if(mRec.get("group_items").equalsIgnoreCase("S")) {
                                    // With group_items "S", "emsib" gets the grouped multi-insert
                                    // dialog. Every other key starts from the main-group filter
                                    // screen.
                                    if(customkey != null && customkey.equalsIgnoreCase("emsib")) {
                                        multiParent = FragmentVisualizer.newInstance(0, 0, "RICERCA ARTICOLO PROVA", "item_group", new String[]{"OK"}, "BACK");
                                        MultipleInsFragment multipleInsFragment = MultipleInsFragment.newInstance(mClikeylis, edDatdoc.getText().toString(), mTeslis, mAppgen, mAsslis, mCodcon, str, mFlEdiprsc, chkUltprez.isChecked(), noMaggiorazioniIsEnabled, "NewDocFragment", false, mFlscont5, mFlomagyes, mFlEditum, mFlUltprz, mTipnom, mDbase, idattoma, ancodiva, anperiva, mRec.get("group_items").equalsIgnoreCase("S"));
                                        multipleInsFragment.setmOrderList(mOrderList);
                                        multipleInsFragment.setDocumentHeader(getDocumentHeaderInfo());
                                        FragmentTransaction transaction = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
                                        multiParent.show(transaction, "FragmentVisualizer");
                                        multiParent.setChildFragment(multipleInsFragment);
                                        if(mRec.get("search_fullscren").equalsIgnoreCase("S"))
                                            multiParent.setDialogPercentageDimensions(100.0, 100.0);
                                        else
                                            multiParent.setDialogPercentageDimensions(90.0, 90.0);
                                    } else {
                                        DocumentItemFiltersFragment.Companion.callDocumentItemFiltersWrapped(
                                                idattoma,
                                                DocumentItemFiltersFragment.FilterLevel.MAIN_GROUP,
                                                getDocumentHeaderInfo(),
                                                mOrderList,
                                                mDbase,
                                                null,
                                                null,
                                                mContext
                                        );
                                    }
                                } else {
                                    // Without grouping, the item list opens directly, skipping the
                                    // filter levels.
                                    DocumentItemsFragment.Companion.callDocumentItemsWrapped(
                                            idattoma,
                                            getDocumentHeaderInfo(),
                                            mOrderList,
                                            mDbase,
                                            null,
                                            null,
                                            null,
                                            null,
                                            mContext
                                    );
                                }
                            }
                        } else {
                            // The older multi-line insert gets origin "origin_ins_multi" and
                            // receives str, not mTipcon.
                            UtilityClass.callInsMultipleLineFragment(mContext, mFlveac, str, mCodcon, mTipnom,
                                    mCodnot/*agente*/, mCatdoc, mTipdoc, "L"/*flveacord*/,
                                    mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                    mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mOrderList, mFlomagyes,
                                    "NewDocFragment", mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, false, "origin_ins_multi", idattoma, getDocumentHeaderInfo(), ancodiva, anperiva);
                        }
                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        // Barcode
        btnInsBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {

                        // The barcode insert uses mTipcon regardless of adtipint and passes null
                        // instead of the document header info.
                        UtilityClass.callInsSingleLineFragment(mContext, UtilityClass.TIPINPUTBARCODE, 0, null, mFlveac, mTipcon, mCodcon, mTipnom,
                                mCoddes/*destinazione*/, mCodnot/*agente*/, mCatdoc, mTipdoc, "L"/*flveacord*/,
                                mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mFlcasc, mOrderList, mFlomagyes,
                                mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, idattoma, ancodiva, anperiva, null);

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }

        });

        // CARRELLO
        btnInsCarrello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                            // The cart opens the multi-line insert with the flag false and origin
                            // "origin_cart".
                            UtilityClass.callInsMultipleLineFragment(mContext, mFlveac, mTipcon, mCodcon,
                                    mTipnom, mCodnot/*agente*/,
                                    mCatdoc, mTipdoc, "L"/*flveacord*/,
                                    mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                    mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mOrderList, mFlomagyes, "NewDocFragment",
                                    mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, false, "origin_cart", idattoma, getDocumentHeaderInfo(), ancodiva, anperiva);

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });


        // CATALOGO
        btnInsCatalogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkTestataDoc() && checkCliente()) {
                    // checks for mandatory fields
                    if (checksForMandatoryFields()) {
                                // This is the same call as the cart button, except the boolean
                                // flag is true and the origin is "origin_catalogue".
                                UtilityClass.callInsMultipleLineFragment(mContext, mFlveac, mTipcon, mCodcon,
                                        mTipnom, mCodnot/*agente*/,
                                        mCatdoc, mTipdoc, "L"/*flveacord*/,
                                        mClikeylis, mFlEdiprsc, mAppgen, mAsslis, mFlUltprz,
                                        mFlEditum, chkUltprez.isChecked(), edDatdoc.getText().toString()/*mDatdoc*/, mTeslis, mOrderList, mFlomagyes, "NewDocFragment",
                                        mFlscont5, mTitle, mBckText, mDbase, noMaggiorazioniIsEnabled, true, "origin_catalogue", idattoma, getDocumentHeaderInfo(), ancodiva, anperiva);

                    }
                } else {
                    UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), "Inserire cliente", mContext);
                }
            }
        });

        // NOTE E TOTALI
        btnInsNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundlePrcSconti = new Bundle();  // Header discounts
                // Each header discount is normalised by manageSconti before parsing. The payment
                // discount is read from a TextView rather than an EditText.
                bundlePrcSconti.putDouble("head_discount_1_key", UtilityClass.fromStringToDouble(manageSconti(etSconti1)));
                bundlePrcSconti.putDouble("head_discount_2_key", UtilityClass.fromStringToDouble(manageSconti(etSconti2)));
                bundlePrcSconti.putDouble("head_payment_discount_key", UtilityClass.fromStringToDouble(manageSconti(txSconti.getText().toString())));

                // Trasporti
                double importTrasp = UtilityClass.fromStringToDouble(etTransCosts.getText().toString().trim());
                // The triple holds whether the cost is active, then its amount, then its VAT.
                Triple<Boolean, Double, Double> transportCosts;

                if(transCostsActive) {
                    // Transport VAT is the rate stored under "idalitra" times the amount over 100.
                    // For example, 22 and 50.0 give 11.0. The field keeps its last value when
                    // transport costs are off, but the triple then carries zeros.
                    ivaTrasporto = UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idalitra")) * importTrasp / 100;
                    transportCosts = new Triple<>(true, importTrasp, ivaTrasporto);
                } else {
                    transportCosts = new Triple<>(false, 0.0, 0.0);
                }

                // Spese incasso
                Triple<Boolean, Double, Double> collectionCharges;
                if (collectionChargesActivedGen) {
                    // VAT is taken from getCollectionCharges(), while the amount in the triple is
                    // parsed from mCollectionCharges. A null mCollectionCharges gives zero VAT.
                    // For example, 2.0 at rate 22 gives 0.44.
                    double ivaIncasso = mCollectionCharges != null ? getCollectionCharges() * UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idaliinc")) / 100 : 0.0;
                    collectionCharges = new Triple<>(true, UtilityClass.fromStringToDouble(mCollectionCharges), ivaIncasso);
                } else {
                    collectionCharges = new Triple<>(false, 0.0, 0.0);
                }

                // Totals get the head discounts, the current order lines and both cost triples.
                // The cost triples are zeroed when their feature is off.
                DocumentNotesTotalsFragment.Companion.callOpenNotesAndTotals(mContext, mDbase, bundlePrcSconti, mOrderList, transportCosts, collectionCharges);

            }
        });
    }


}
