package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.evlatro.idhoc3.adapter.NewDocDetAdapter;
import com.evlatro.idhoc3.bank.BankModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.payment.PaymentModel;
import com.evlatro.idhoc3.port.PortModel;
import com.evlatro.idhoc3.signature.SignatureContract;
import com.evlatro.idhoc3.views.AutoResizeListView;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;

/**
 * Screen for building a new document: header fields (date, customer, list, office, payment, bank,
 * port) plus the list of document rows. Header fields are locked as soon as rows are added.
 */
@AndroidEntryPoint
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View,
        SignatureContract.View {

    private String collectionPayment1;
    private String collectionPayment2;

    Resources mRes;

    //New Doc list Adapter
    NewDocDetAdapter mDocDetAdapter;

    //Fields
    EditText edDatdoc;
    AutoCompleteTextView edCliente;

    //Order list
    ArrayList<Record> mOrderList = new ArrayList<>();
    static DatabaseHelper mDbase;
    Context mContext;


    /**
     * These static fields are shared by every instance of this fragment. A value set by one
     * instance stays visible to the next until it is overwritten.
     */
    static String mTipcon;
    String mFlNominativi;
    static String mCodcon;
    static String mCodnot;
    static String mCatdoc;
    static String mTitle;
    static String mFlveac;
    static String mTipdoc;
    static String mBckText;
    String mDatdoc;
    private String adflgsed = "";

    AutoResizeListView mListDetDoc;

    /**
     * -1 until a digit count is assigned. The adapter receives whatever value this holds when it
     * is first built.
     */
    private int decimalPriceDigits = -1;
    private boolean hideAmountsActive = false;
    private boolean isJobOrderActive = false;

    String mFlscont5;
    String mDeslis;
    String mCodlis;
    String mCoddes;
    String mScopag;
    String mPadescri;
    String mCodpag;
    private String reasonPurpose;
    private String paymentVatCode1;
    private String paymentVatCode2;
    String mTeslis;
    String mDesdes;
    private String mCodBan;
    private String mDesBan;
    private String portCode;

    private FragmentVisualizer cliforSearch;
    private FragmentVisualizer multiParent;

    TextView txDeslis;
    TextView txDessede;

    private TextView tvList;
    private TextView tvOffice;
    private TextView tvOfficeAddress;
    private TextView tvOfficeEmailAddress;
    private TextView tvPayment;
    private TextView txPaymentDescription;
    private TextView txCollectionCharges;

    private TextView tvBank;
    private TextView tvBankDescription;

    private TextView tvPortValue;

    /**
     * A null payment leaves the previous payment values untouched. Each null field is stored as ""
     * so the fields never hold null after a successful call.
     */
    private void setPayment(PaymentModel payment) {
        if (payment != null){
            String codice = payment.getPacodice();
            String descrizione = payment.getPadescri();
            String sconto = payment.getPasconto();
            String valinc = payment.getPavalinc();
            String valin2 = payment.getPavalin2();
            String peinc = payment.getPaspeinc();
            String pein2 = payment.getPaspein2();

            if (codice == null) codice = "";
            if (descrizione == null) descrizione = "";
            if (sconto == null) sconto = "";
            if (valinc == null) valinc = "";
            if (valin2 == null) valin2 = "";
            if (peinc == null) peinc = "";
            if (pein2 == null) pein2 = "";

            mCodpag = codice;
            mPadescri = descrizione;
            mScopag = sconto;
            paymentVatCode1 = valinc;
            paymentVatCode2 = valin2;
            collectionPayment1 = peinc;
            collectionPayment2 = pein2;

            // The fields above are already assigned here, so the collection charges shown are
            // computed after the new payment is stored.
            if (tvPayment != null) tvPayment.setText(codice);
            if (txCollectionCharges != null) {
                txCollectionCharges.setText(UtilityClass.format(String.valueOf(getCollectionCharges()), UtilityClass.getDigits("V")).trim());
            }
            if (txPaymentDescription != null) txPaymentDescription.setText(mPadescri != null ? mPadescri : "");
        }
    }

    /**
     * A null bank keeps the current bank. Null code or description is stored as "".
     */
    private void setBank(BankModel bank) {
        if (bank != null){
            String code = bank.getCode();
            String description = bank.getDescription();
            if (code == null) code = "";
            if (description == null) description = "";
            mCodBan = code;
            mDesBan = description;

            if (tvBank != null) tvBank.setText(code);
            if (tvBankDescription != null) tvBankDescription.setText(mDesBan);
        }
    }

    /**
     * The port code is stored only when the value view exists. Without the view, a non-null port
     * is ignored completely.
     */
    private void setPort(PortModel port) {
        if (port != null && tvPortValue != null){
            portCode = port.getPocodport();
            tvPortValue.setText(port.getPodespor());
        }
    }

    private void fillViewWithText(TextView view, String text) {
        if (view != null)
            view.setText(text != null ? text : "");
    }

    /**
     * A missing view reads as "", never null.
     */
    private String getTextFromView(TextView textView) {
        return textView != null ? textView.getText().toString() : "";
    }

    /**
     * Clearing uses "" rather than null, matching what the setters store for absent values.
     */
    private void clearList() {
        mCodlis = "";
        mTeslis = "";
        mDeslis = "";
        if (tvList != null) tvList.setText("");
        if (txDeslis != null) {
            txDeslis.setText(mDeslis);
        }
    }


    private void clearPayment() {
        mCodpag = "";
        mPadescri = "";
        mScopag = "";
        paymentVatCode1 = "";
        paymentVatCode2 = "";
        collectionPayment1 = "";
        collectionPayment2 = "";
        if (tvPayment != null) tvPayment.setText("");
        if (txPaymentDescription != null) txPaymentDescription.setText(mPadescri);
    }

    private void clearBank() {
        mCodBan = "";
        mDesBan = "";
        if (tvBank != null) tvBank.setText("");
        if (tvBankDescription != null) tvBankDescription.setText(mDesBan);
    }

    private void clearOffice() {
        mCoddes = "";
        mDesdes = "";
        adflgsed = "";
        // The address and email views are cleared only when the office code and description views
        // also exist.
        if (tvOffice != null && txDessede != null){
            tvOffice.setText("");
            txDessede.setText(mDesdes);
            if (tvOfficeAddress != null && tvOfficeEmailAddress != null) {
                tvOfficeAddress.setText("");
                tvOfficeEmailAddress.setText("");
            }
        }
    }

    /**
     * Same as the one-argument version, except the header is locked only when val is true.
     */
    public void addItemToList(ArrayList<Record> records, boolean val) {
        mOrderList = records;
        if (mDocDetAdapter != null) {
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        } else {
            // Built once, on the first call. The database is set on the adapter class before the
            // adapter is attached to the list.
            mDocDetAdapter = new NewDocDetAdapter(mContext, R.layout.newdocdet_listitem, mOrderList, mFlscont5, decimalPriceDigits);
            NewDocDetAdapter.setdBase(mDbase);
            mDocDetAdapter.setHideAmountActive(hideAmountsActive);
            mDocDetAdapter.setJobOrderTaskActive(isJobOrderActive);
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        }

        // An empty document hides the row list entirely.
        if (mDocDetAdapter.isEmpty()) {
            mListDetDoc.setVisibility(View.GONE);
        } else {
            mListDetDoc.setVisibility(View.VISIBLE);
        }
        if (val) {
            lockTestata();
        }
        // Totals are recomputed after every list change. The multi-selection dialog, if one is
        // open, is closed afterwards.
        setTotali();
        if (multiParent != null) multiParent.dismiss();
    }

    public void addItemToList(DocumentRowModel row) {

        Record record = UtilityClass.createRecordAdd(row.getUnitPrice(),
                row.getDiscount1(),
                row.getDiscount2(),
                row.getDiscount3(),
                row.getDiscount4(),
                row.getQuantityMoved(),
                row.getTotaleRow(),
                row.getVatValue(),
                row.getVatPercentageValue(),
                row.getItemCode(),
                row.getItemDescription(),
                row.getUnitMisu(),
                row.getListCode(),
                row.getContractCode(),
                row.getListDiscount(),
                row.getListDescription(),
                row.getNotes(),
                row.isGifted() ? "S" : "N",
                row.getVatCode(),
                row.getItemSearchCode(),
                row.getBatchCode(),
                row.isItemWithBatch() ? "S" : "N",
                row.getDiscount5(),
                row.getPackageQuantity(),
                row.isLeastPriceApplied(),
                row.getAccountVatCode(),
                row.getAccountVatPercentageValue(),
                row.getJobOrderCode(),
                row.getTaskCode(),
                row.getTaskTypeCode(),
                row.getArtipart());

        // The gift type code is stored only for gifted rows. Non-gifted rows get "" even when a
        // gift type is present.
        String tipoMase = row.getGiftType() != null ? row.getGiftType().getCode() : "";
        record.put("adtipoma", row.isGifted() ? tipoMase : "");
        record.put("ad_price_list_id", row.getPriceListID());
        record.put("ad_discounts_list_id", row.getDiscountsListID());

        mOrderList.add(record);

        addItemToList(mOrderList);
    }

    public void updateDocumentRow(int index, DocumentRowModel row) {
        Record record = UtilityClass.createRecordAdd(row.getUnitPrice(),
                row.getDiscount1(),
                row.getDiscount2(),
                row.getDiscount3(),
                row.getDiscount4(),
                row.getQuantityMoved(),
                row.getTotaleRow(),
                row.getVatValue(),
                row.getVatPercentageValue(),
                row.getItemCode(),
                row.getItemDescription(),
                row.getUnitMisu(),
                row.getListCode(),
                row.getContractCode(),
                row.getListDiscount(),
                row.getListDescription(),
                row.getNotes(),
                row.isGifted() ? "S" : "N",
                row.getVatCode(),
                row.getItemSearchCode(),
                row.getBatchCode(),
                row.isItemWithBatch() ? "S" : "N",
                row.getDiscount5(),
                row.getPackageQuantity(),
                row.isLeastPriceApplied(),
                row.getAccountVatCode(),
                row.getAccountVatPercentageValue(),
                row.getJobOrderCode(),
                row.getTaskCode(),
                row.getTaskTypeCode(),
                row.getArtipart());

        // Stores the gift type code whenever one is present, whatever the gifted flag says, and
        // "N" when there is none.
        record.put("adtipoma", row.getGiftType() != null ? row.getGiftType().getCode() : "N");
        record.put("ad_price_list_id", row.getPriceListID());
        record.put("ad_discounts_list_id", row.getDiscountsListID());

        // index must be a valid position in mOrderList, or set throws.
        mOrderList.set(index, record);

        addItemToList(mOrderList);
    }


    /**
     * Always locks the header, so any call here freezes the date and customer even when records is
     * empty.
     */
    public void addItemToList(ArrayList<Record> records) {

        mOrderList = records;
        if (mDocDetAdapter != null) {
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        } else {
            mDocDetAdapter = new NewDocDetAdapter(mContext, R.layout.newdocdet_listitem, mOrderList, mFlscont5, decimalPriceDigits);
            NewDocDetAdapter.setdBase(mDbase);
            mDocDetAdapter.setHideAmountActive(hideAmountsActive);
            mDocDetAdapter.setJobOrderTaskActive(isJobOrderActive);
            mListDetDoc.setAdapter(mDocDetAdapter);
            mDocDetAdapter.notifyDataSetChanged();
        }

        if (mDocDetAdapter.isEmpty()) {
            mListDetDoc.setVisibility(View.GONE);
        } else {
            mListDetDoc.setVisibility(View.VISIBLE);
        }
        lockTestata();
        setTotali();
        if (multiParent != null)  multiParent.dismiss();
    }

    /**
     * The date and customer views have no null check here, so they must already be bound. Removing
     * the click listener stops the date picker from opening.
     */
    public void lockTestata() {
        edDatdoc.setEnabled(false);
        edDatdoc.setFocusable(false);
        edDatdoc.setOnClickListener(null);
        edCliente.setEnabled(false);
        edCliente.setFocusable(false);

    }

    /**
     * Reverses lockTestata: restores the date picker listener, then unlocks the customer field.
     */
    private void unlockHead() {
        // EnableDate
        if (edDatdoc != null){
            edDatdoc.setEnabled(true);
            edDatdoc.setFocusable(true);
            edDatdoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((main_activity) mContext).setDate(edDatdoc, 0);
                    // mDatdoc is read from the field right after setDate returns.
                    mDatdoc = edDatdoc.getText().toString();
                }

            });
        }
        unlockCustomer();
    }

    //UNLOCK ACTION ON EDTEXT
    @SuppressWarnings("RedundantCast")
    private void unlockCustomer() {
        if (edCliente != null){
            edCliente.setEnabled(true);
            edCliente.setFocusable(true);
            // The field opens a search dialog on click rather than accepting typed text, so the
            // cursor stays hidden.
            edCliente.setCursorVisible(false);
            edCliente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm;
                    // The customer can only be changed while the document has no rows
                    if (mOrderList.size()==0){
                        CliForFragment cliforFrg;
                        cliforFrg = CliForFragment.newInstance(mFlveac, mTipcon, mCodcon,
                                mCodnot, mCatdoc, mTipdoc, mTitle, mBckText, mDbase,
                                mFlNominativi, "NewDocFragment", 1, "",
                                null);
                        // Assigned after newInstance, so the search fragment holds this value
                        // before it is shown.
                        cliforFrg.flagCausaleAgenteDistributore = reasonPurpose;

                        cliforSearch = FragmentVisualizer.newInstance(0, 0, getString(R.string.title_customer_search), "CliForFragment", null, null);

                        fm = ((main_activity) mContext).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        cliforSearch.show(ft, "FragmentVisualizer");
                        // The child fragment is attached after show() has been called on the
                        // container.
                        cliforSearch.setChildFragment(cliforFrg);
                    }else{
                        UtilityClass.callAlertDialog(mRes.getString(android.R.string.dialog_alert_title),mRes.getString(R.string.customer_block_warning),mContext);
                    }
                }
            });
        }
    }
}
