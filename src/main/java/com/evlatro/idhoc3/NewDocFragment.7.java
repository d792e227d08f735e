package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.evlatro.idhoc3.bank.BankDB;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.payment.PaymentDB;
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel;
import com.evlatro.idhoc3.signature.SignatureContract;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View{


    Cursor mDocdetCursor;
    static String mNumdocEdit;
    static DatabaseHelper mDbase;
    static String mTipopen;
    static String mTipdoc;
    static String mFlveac;
    static String mCatdoc;
    static String mCodnot;
    static String mTitle;
    static String mCodcon;
    static String mTipcon;
    static String mTipnom;
    static String mBckText;
    static String mCodese;

    Context mContext;
    Resources mRes;


    int mNumdoc;
    String mDatdoc;
    String mDateva;
    String mAsslis;
    String mDescli;
    private String mChkfid;
    String mOriginClikeylis;
    String mClikeylis;
    String mCodcli;
    String mTeslis;
    String mFlcasc;
    String mCodpag;
    String mAppgen;
    String mFlNominativi;

    boolean bloccoVenditeIsEnabled;           // Se attivo, un cliente con blocco vendite non permette il salvataggio

    TextView txNumdoc, txDescli, txFido;

    EditText edDatdoc,edDateva;


    Button btnSaveClose;
    private String reasonPurpose;

    Record mRec;
    AutoCompleteTextView edCliente;
    private String accountDiscountsSurchargeCategoryCode;
    private String accountDiscountsSurchargeCategoryDescription;

    private NewDocFragmentViewModel viewModel;
    private String cloudVersion;

    private String defaultTransCosts;

    private LinearLayout collectionContainer;

    private String collectionRateGen;
    private String collectionChargesUser;
    private String paymentCodeUser;
    private String vatCodeUser;                                               // Valuta relativa al documento corrente
    private boolean collectionChargesActivedGen = false;                      // Abilitazione per tutti gli utenti
    private boolean collectionChargesActivedUser = false;                     // Abilitazione per l'utente corrente



    private Switch chkUltprez;
    private boolean transCostsEditable;
    private FragmentVisualizer cliforSearch;

    private EditText etPec;
    private String noflgsed = "";
    private EditText etCodDest;
    private String nomdev = "";

    private String adtipint = "";
    private LinearLayout downPaymentBox;
    private String noserial = "";

    private EditText etTransCosts;

    private String mFido ;
    boolean accontoContestualeIsEnabled;

    private String originalTipCon;
    private boolean isPecEditable;
    private String antiope;
    private String ancatope;
    private boolean hideAmountsActive;
    private String mFlblve;
    private String mChkFido;
    private String accountMaxDiscount_gerfrio = null;             // Variabile per salvare il valore di ctscomax solo per alcuni clienti impostati con questa chive
    private LinearLayout holderEmailContainer;
    private TextView tvHolderEmailValue;
    private TextView tvHolderEmailLabel;

    public void refreshListDocumenti() {
        DocLocaliFragment docLocaliFragment = (DocLocaliFragment) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
        // The local document list is reloaded only when it is on screen, keeping its current state
        // filter.
        if (docLocaliFragment != null && docLocaliFragment.isVisible()) {
            docLocaliFragment.popolaDocLocali(docLocaliFragment.Statocorrente);
        }
    }

    public void aggiornaProgressivo(){

        // Stores the current number as the last number used for this reason code, document class
        // and profile, so the next calcNextProgCau continues from it.
        String sql = "Update cloudcau set iddocdev = " + mNumdoc + " where idcodcau = '" + mTipdoc +
                "' AND idcladoc = '" + mCatdoc + "' AND itprofilo = " + String.valueOf(mRec.get("_id"));
        mDbase.execSQL(sql);
    }


    /**
     * Fills the header according to the opening mode in mTipopen: "L" for a new document, "E" for
     * editing and "IMP" for import. Any other value leaves the header unset. checkDatiCausale and
     * managePortViews always run first, whatever the mode.
     */
    public void initTestaDoc() {

        checkDatiCausale();

        managePortViews();

        if(mFlcasc.equalsIgnoreCase("") && !accontoContestualeIsEnabled){
            downPaymentBox.setVisibility(View.GONE);
        }
        else{
            downPaymentBox.setVisibility(View.VISIBLE);
        }

        if (mTipopen.equalsIgnoreCase("L")) {
            mNumdoc = UtilityClass.calcNextProgCau(mContext, mDbase, mTipdoc, mCatdoc, mRec.get("esercizio"), mRec.get("_id"));
            txNumdoc.setText(String.valueOf(mNumdoc));
            mDatdoc = UtilityClass.initDatDoc(mContext);
            edDatdoc.setText(mDatdoc);
            // Reads the date back from the field so mDatdoc matches the text that is shown.
            mDatdoc = edDatdoc.getText().toString();
            mDateva = edDateva.getText().toString();

            // Nuovo documento
            edDatdoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity)mContext).setDate(edDatdoc, 0);
                    mDatdoc = edDatdoc.getText().toString();
                }
            });

            edDateva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity)mContext).setDate(edDateva, 0);
                    mDateva = edDateva.getText().toString();
                }
            });


            if(mCodcon != null && !mCodcon.equalsIgnoreCase("")){
                popolaTestaDoc(mCodcon, mTipcon, mTipnom);
            }
            else{
                edCliente.requestFocus();
                // The cursor is hidden because the field is filled by the search dialog opened on
                // click, not by typing.
                edCliente.setCursorVisible(false);

                edCliente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CliForFragment cliforfragment = CliForFragment.newInstance(mFlveac, originalTipCon, mCodcon, mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase, mFlNominativi, "NewDocFragment", 1, "", null);
                        cliforfragment.flagCausaleAgenteDistributore = reasonPurpose;

                        // Without a view model, the search runs without cloud properties.
                        if (viewModel != null) {
                            ReasonProfileModel data = viewModel.getCloudProperties().getValue();
                            cliforfragment.setCloudProperties(data);
                        }

                        cliforSearch = FragmentVisualizer.newInstance(0, 0, getString(R.string.title_customer_search), "CliForFragment", null, null);
                        FragmentManager fm = ((main_activity)mContext).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        cliforSearch.show(ft, "FragmentVisualizer");
                        cliforSearch.setChildFragment(cliforfragment);
                    }
                });
            }
        }
        else if (mTipopen.equalsIgnoreCase("E")) {

            edDateva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity)mContext).setDate(edDateva, 0);
                    mDateva = edDateva.getText().toString();
                }
            });

            // Editing
            mNumdoc = Integer.parseInt(mNumdocEdit);
            txNumdoc.setText(String.valueOf(mNumdoc));


            StringBuilder sbInsert = new StringBuilder();
            sbInsert.append("Select doc_local.addocdev as _id, doc_local.*, doc_sign.adserial as SIGN_SERIAL, doc_sign.ad_firma, c.an_email");
            // The left join adds the signature serial if one exists. The account join uses
            // adnomdev when adtipint is 'N' and adcodcon otherwise, always within the same
            // profile.
            sbInsert.append("\nFrom doc_local left outer join doc_sign on doc_local.adcodute = doc_sign.adcodute and doc_local.addocdev = doc_sign.addocdev and doc_local.adcodcau = doc_sign.adcodcau and doc_local.adcodese = doc_sign.adcodese and doc_local.itprofilo = doc_sign.itprofilo");
            sbInsert.append(" left outer join ").append("clifor").append(" c on ((");
            sbInsert.append(DatabaseHelper.tableDotField("doc_local", "adcodcon")).append(" = c.ancodice and ").append(DatabaseHelper.tableDotField("doc_local", "adtipint")).append(" <> 'N')").append(" or (");
            sbInsert.append(DatabaseHelper.tableDotField("doc_local", "adnomdev")).append(" = c.ancodice and ").append(DatabaseHelper.tableDotField("doc_local", "adtipint")).append(" = 'N')) and ").append(DatabaseHelper.tableDotField("doc_local", "itprofilo")).append(" = c.itprofilo");
            // The string mNumdocEdit is used in the filter, not the parsed mNumdoc.
            sbInsert.append("\nWhere doc_local.addocdev = '").append(mNumdocEdit).append("' and doc_local.adcodcau = '").append(mTipdoc).append("' and doc_local.adcatdoc = '").append(mCatdoc).append("' and doc_local.adcodese = '").append(mCodese).append("' and doc_local.itprofilo = '").append(mRec.get("_id")).append("'");
            // Rows come in row-number order, and only the first one fills the header.
            sbInsert.append("\nOrder by doc_local.cprownum");

            mDocdetCursor = mDbase.execQuery(sbInsert.toString());

            if (mDocdetCursor.moveToFirst()) {
                popolaTestaDoc(mDocdetCursor);
            }
        }
        else if(mTipopen.equalsIgnoreCase("IMP")){

            mNumdoc = Integer.parseInt(mNumdocEdit);
            mDatdoc = UtilityClass.initDatDoc(mContext);
            // The last-price switch is turned off before the import runs.
            chkUltprez.setChecked(false);

            importDocument(mCodcon, mTipcon);

            // The date field is written only after importDocument has run.
            if(edDatdoc != null)
                edDatdoc.setText(mDatdoc);

            if(edDateva != null) {
                edDateva.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((main_activity)mContext).setDate(edDateva, System.currentTimeMillis());
                        mDateva = edDateva.getText().toString();
                    }
                });
            }
        }
    }

    public void popolaTestaDoc(String codice, String tipcon, String notipnom) {

        // These are static fields, so the new account is seen by every instance of this fragment.
        mCodcon = codice;
        mCodcli = mCodcon;
        mTipcon = tipcon;
        mTipnom = notipnom;

        Cursor cr;

        // With no name type or type "N", the account is matched on type and code only.
        if(mTipnom == null || mTipnom.equalsIgnoreCase("N"))
            cr = mDbase.execQuery(mDbase.getCliforTable(), new String[] {"ancodice as _id,*"}, "antipcon =? AND ancodice =?", new String[] {mTipcon, mCodcon}, null, null, "ancodice", mRec.get("_id"));
        else
            cr = mDbase.execQuery(mDbase.getCliforTable(), new String[] {"ancodice as _id,*"}, "antipcon =? AND ancodice =? AND notipnom =?", new String[] {mTipcon, mCodcon, mTipnom}, null, null, "ancodice", mRec.get("_id"));

        String preferenceSel = UtilityClass.getPreferenceSel(mContext, "idaliinc");
        // A missing or empty preference becomes "0.0".
        collectionRateGen = preferenceSel == null || preferenceSel.isEmpty() ? "0.0" : preferenceSel;

        if (cr.moveToFirst()) {
            //--BANK
            clearBank();

            //--LIST/PAYMENT
            clearList();
            clearPayment();

            mOriginClikeylis =  cr.getString(cr.getColumnIndex("key_list"));
            mClikeylis = cr.getString(cr.getColumnIndex("key_list"));
            mAsslis = cr.getString(cr.getColumnIndex("ass_list"));
            mFido = cr.getString(cr.getColumnIndex("fido"));
            mTeslis = cr.getString(cr.getColumnIndex("annumlis"));

            if (mFido.trim().length() == 0) {
                // The credit shown is the stored limit minus the total returned by
                // calcToTDocNonInv, and a blank limit counts as zero. For example, a limit of
                // "1000" and a total of 250 give "750.0", while a blank limit gives "-250.0".
                mFido = Double.toString(Double.parseDouble("0") - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
            } else {
                mFido = Double.toString(Double.parseDouble(mFido) - UtilityClass.calcToTDocNonInv(mTipcon, mCodcon, mDbase, mRec.get("_id")));
            }


            mFlblve = cr.getString(cr.getColumnIndex("anflblve"));
            mChkfid = cr.getString(cr.getColumnIndex("anchkfid"));
            // With mAppgen "R" and a customer price list, the list number is appended to the key,
            // so "A^1;" with list "05" becomes "A^1;LSCODLIS^05;". mOriginClikeylis keeps the key
            // without it.
            if (mAppgen.equalsIgnoreCase("R") && !mTeslis.equalsIgnoreCase(""))
                mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";

            mDescli = cr.getString(cr.getColumnIndex("andescri"));
            edCliente.setText(mCodcon);
            edCliente.requestFocus();

            String flgsed = cr.getString(cr.getColumnIndex("noflgsed"));

            // The && operators bind before ||, and ?: is evaluated last. The code is taken when
            // the account type is "N" or noflgsed is "S". Otherwise an import keeps the nomdev it
            // already had, and any other mode clears it.
            nomdev = mTipcon != null && mTipcon.equalsIgnoreCase("N")
                    || flgsed!= null && flgsed.equalsIgnoreCase("S") ? cr.getString(cr.getColumnIndex("ancodice")) :
                        mTipopen != null && mTipopen.equalsIgnoreCase("IMP") ? nomdev : "";

            // An import keeps the values it already had, and other modes reload them from the
            // account.
            noflgsed = mTipopen != null && mTipopen.equalsIgnoreCase("IMP") ? noflgsed : cr.getString(cr.getColumnIndex("noflgsed"));
            noserial = mTipopen != null && mTipopen.equalsIgnoreCase("IMP") ? noserial : cr.getString(cr.getColumnIndex("noserial"));

            txDescli.setText(mDescli);
            txFido.setText(getString(R.string.txCliforAnagFido) + UtilityClass.format(mFido, 2));
            UtilityClass.setColorPositiveNegative(mFido, txFido, mRes, R.color.mnt_green, R.color.it_red);
            // INVISIBLE keeps the layout space when credit checking is off or amounts are hidden.
            txFido.setVisibility(mChkFido != null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? View.VISIBLE : View.INVISIBLE);

            if (holderEmailContainer != null && tvHolderEmailValue != null && tvHolderEmailLabel != null) {
                String emailHolderValue = DatabaseHelper.getFieldValue(cr.getColumnIndex("an_email"), cr);
                if (emailHolderValue != null && !emailHolderValue.isEmpty()) {
                    tvHolderEmailLabel.setText(mContext.getString(R.string.mail_label_format, ":"));
                    tvHolderEmailValue.setText(emailHolderValue);
                    holderEmailContainer.setVisibility(View.VISIBLE);
                }
                else {
                    tvHolderEmailValue.setText("");
                    holderEmailContainer.setVisibility(View.GONE);
                }
            }

            // Sales block on the account: mark the customer and hide the save button
            if (bloccoVenditeIsEnabled && mFlblve!=null && mFlblve.equalsIgnoreCase("S")) {
                // "-1" selects the negative colour and "1" the positive one.
                UtilityClass.setColorPositiveNegative("-1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.GONE);
            } else {
                UtilityClass.setColorPositiveNegative("1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.VISIBLE);
            }


            adtipint = mTipcon;

            defaultTransCosts = UtilityClass.getPreferenceSel(mContext, "idspetra");
            setDetailAccount();

            // If the transport costs are not editable then enter the default value
            if (!transCostsEditable) {

                if (defaultTransCosts != null) {
                    etTransCosts.setText(UtilityClass.format(defaultTransCosts, UtilityClass.getDigits("V")).trim());
                }
            }


            collectionChargesUser = cr.getString(cr.getColumnIndex("anspeinc"));
            paymentCodeUser = cr.getString(cr.getColumnIndex("ancodpag"));

            vatCodeUser = cr.getString(cr.getColumnIndex("ancodval"));
            manageCurrency(vatCodeUser);

            String col = cr.getString(cr.getColumnIndex("anflinca"));
            // This is true only when anflinca is present and is not "S". A null value keeps the
            // collection box hidden at the end of the method.
            collectionChargesActivedUser = col != null && !col.equalsIgnoreCase("S");

            // PEC and destination code are filled only at cloud version 300.003 or later, and only
            // when both views exist. A non-numeric version string throws here.
            if (cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003 && etPec != null && etCodDest !=null) {

                if(mTipcon != null && mTipcon.equalsIgnoreCase("N")) {
                    etPec.setText(cr.getString(cr.getColumnIndex("no___pec")));
                    etCodDest.setText(cr.getString(cr.getColumnIndex("nocodest")));
                }
                else {
                    etPec.setText(cr.getString(cr.getColumnIndex("ancodpec")));
                    etCodDest.setText(cr.getString(cr.getColumnIndex("ancodest")));
                }

                if(isPecEditable) {
                    // Both fields stay editable only while both are blank, so an account that
                    // already has either value locks both.
                    etPec.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                    etCodDest.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                }
            }


            lockTestata();


            String CLIFOR_BANKCODE = cr.getString(cr.getColumnIndex("ancodban"));
            String LISTINO_LSCODLIS = cr.getString(cr.getColumnIndex("annumlis"));
            String LISTKEY = null;

            // The price list is applied only when the account's list number resolves to a key.
            if(LISTINO_LSCODLIS != null && !LISTINO_LSCODLIS.isEmpty())
                LISTKEY = ListModelDB.getKey(mDbase, UtilityClass.getIDProfilo(mContext), "lscodlis = ? ", new String[]{LISTINO_LSCODLIS}, "lscodlis", "lscodlis", null);

            if(LISTKEY != null && !LISTKEY.isEmpty()){
                setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), LISTKEY));
            }

            if(CLIFOR_BANKCODE != null && !CLIFOR_BANKCODE.isEmpty()) {

                // If the lookup fails, the trace is printed and the bank stays cleared.
                try {
                    setBank(BankDB.INSTANCE.getBank(mDbase, UtilityClass.getIDProfilo(mContext), CLIFOR_BANKCODE));
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }

            if(mCodpag != null && !mCodpag.isEmpty()) {

                // The code comes from mCodpag, not from the account row. A failure leaves the
                // payment cleared.
                try {
                    setPayment(PaymentDB.INSTANCE.getPayment(mDbase, UtilityClass.getIDProfilo(mContext), mCodpag));
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }

            antiope = DatabaseHelper.getFieldValue(cr.getColumnIndex("antipope"),cr);
            ancatope = DatabaseHelper.getFieldValue(cr.getColumnIndex("ancatope"),cr);

            // The field is read only under this custom key, and otherwise keeps its previous
            // value.
            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext()))
                accountMaxDiscount_gerfrio = DatabaseHelper.getFieldValue(cr.getColumnIndex("ctscomax"),cr);

            accountDiscountsSurchargeCategoryCode = DatabaseHelper.getFieldValue(cr.getColumnIndex("ancatscm"), cr);
            accountDiscountsSurchargeCategoryDescription = DatabaseHelper.getFieldValue(cr.getColumnIndex("csdescri"), cr);
            refreshAccountDiscountsSurchargeCategoryView();
        }

        cr.close();
        // The box is shown only when both the general flag and the per-account flag are on. This
        // also runs when no account row was found, using the last stored flags.
        collectionContainer.setVisibility(!collectionChargesActivedGen || !collectionChargesActivedUser ? View.GONE : View.VISIBLE);
    }

}
