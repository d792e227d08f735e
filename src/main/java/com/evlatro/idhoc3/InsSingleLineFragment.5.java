package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.adapter.SearchArtAdapter;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.item.ItemModel2;
import com.evlatro.idhoc3.item.repository.ItemDB;
import com.evlatro.idhoc3.list.ListDB;
import com.evlatro.idhoc3.list.PriceResult;
import java.util.ArrayList;

public class InsSingleLineFragment extends DialogFragment {

    /**
     * Static, so these values are shared by every instance of the fragment.
     */
    static DatabaseHelper mDbase;
    static String mEditum;
    static String mFlcasc;
    static Record mRowRec;
    static String mTipopen;
    private String argrupro;
    private Switch chkOmag;
    AutoCompleteTextView edCodart;
    EditText edCodlot;
    EditText edColli;
    AutoCompleteTextView edDesart;
    EditText edNote;
    EditText edPrezzo;
    EditText edQta;
    EditText edScont1;
    EditText edScont2;
    EditText edScont3;
    EditText edScont4;
    EditText edScont5;
    EditText edUnimis;
    private String gpDescri;
    private DocumentHeaderModel headInfo;
    private ItemModel2 itemModel2;
    LinearLayout layoutCodlot;
    private String listTypeSelected;
    String mArmoltip;
    String mAroperat;
    String mArprezum;
    String mArtKey;
    String[] mArtKeySplit;
    Cursor mArtSearchCursor;
    String mCacodice;
    String mCamoltip;
    String mCaoperat;
    String mCaunimis;
    String mCodart;
    String mCodiva;
    String mCodlis;
    String mCodlot;
    private String mColli;
    Context mContext;
    String mContra;
    String mDesart;
    String mDeslis;
    String mDessup;
    String mFllotart;
    String mFlomag;
    String mImpiva;
    String mLissco;
    String mPeriva;
    String mPrezzo;
    PriceResult mPrice;
    String mQtamov;
    Resources mRes;
    String mScont1;
    String mScont2;
    String mScont3;
    String mScont4;
    String mScont5;
    Spinner mSpnunimis;
    String mTotrig;
    TextWatcher mTxTotRiga;
    String mUnimis;
    ArrayList<Record> mUnimisArray;
    String mUnmis2;
    TextView txDeslis;
    TextView txLabelLotti;
    TextView txMovoff;
    private TextView txProv;
    private TextView txProvDescri;
    TextWatcher txQta;
    TextView txTotriga;
    private TextView txValueAvailability;
    private TextView txValueOnHand;
    String mTestCodart = "";
    /**
     * "N" means not a gift; switched to "S" when an edited line has a gift flag.
     */
    String mOmaggio = "N";
    boolean programmaticchange = true;
    boolean mSettedBarcode = false;
    String mSettedUm = "";
    private SaldiMagazzino balanceExtractor = null;
    private Record mBalanceData = null;

    /**
     * Reads the adapter cursor's current row; position and id are not used, so the cursor must
     * already sit on the chosen article.
     */
    public void setDatiArticolo(final AdapterView<?> parent, View view,  final int position, final long id) {

        //Work out which item was clicked and grab some data from it
        SearchArtAdapter adapter = (SearchArtAdapter)parent.getAdapter();
        mArtSearchCursor = adapter.getCursor();
        mTestCodart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cacodice"));
        mPeriva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arperiva"));
        mCodiva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodiva"));
        mUnimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis1"));
        mCacodice = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cacodice"));
        mCodart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodart"));
        mDesart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cadesart"));
        mArtKey = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list"));
        mArtKeySplit = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list")).split(";");
        mFllotart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arfllott"));

        edCodart.setText(mCacodice);
        edDesart.setText(mDesart);
        edUnimis.setText(mUnimis);

        mUnmis2 = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis2"));
        mCaunimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caunimis"));
        mSettedUm = mUnimis;
        mAroperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("aroperat"));
        mArmoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("armoltip"));
        mCaoperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caoperat"));
        mCamoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("camoltip"));
        mArprezum = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arprezum"));

        edNote.setText(mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("ardessup")));

        //Remove the TextChangedListener
        edQta.removeTextChangedListener(txQta);
        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);
        edScont5.removeTextChangedListener(mTxTotRiga);
        // Fields are cleared while the listeners are detached, so mTxTotRiga does not recompute a
        // line total from half-emptied fields.
        edScont1.setText("");
        edScont2.setText("");
        edScont3.setText("");
        edScont4.setText("");
        edScont5.setText("");
        txTotriga.setText("");
        edPrezzo.setText("");

        // The product group and its description are shown only under the INGROS key.
        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){

            argrupro = DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("argrupro"),mArtSearchCursor);
            gpDescri= DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("gpdescri"),mArtSearchCursor);
            if(edCodart!=null && !edCodart.getText().equals("")){
                if (argrupro!=null && !argrupro.isEmpty()){
                    txProv.setText(argrupro);
                }
            }
            if(edCodart!=null && !edCodart.getText().equals("")){
                if(gpDescri!=null){
                    txProvDescri.setText(gpDescri);
                }
            }
        }
        // Cleared so no price result from a previously chosen article survives the switch.
        mPrice = null;

        // An empty setum gives no preferred unit, so the order stays caunimis, unimis, unmis2.
        if (mEditum.equalsIgnoreCase("S")) {
            gesEditUnimis(mCacodice, mUnimis,mUnmis2,mCaunimis,"");
        }

        //Re-add the TextChangedListener
        edQta.addTextChangedListener(txQta);
        edPrezzo.addTextChangedListener(mTxTotRiga);
        edScont1.addTextChangedListener(mTxTotRiga);
        edScont2.addTextChangedListener(mTxTotRiga);
        edScont3.addTextChangedListener(mTxTotRiga);
        edScont4.addTextChangedListener(mTxTotRiga);
        edScont5.addTextChangedListener(mTxTotRiga);

        // get totalExistence and totalAvailability (totale esistenza e totale disponibilità) for current article
        // and set graphics elements
        balanceExtractor.setParameter(mCacodice, mDbase, mContext);
        // The balance record must hold currentExistence and currentAvailability, which feed the
        // on-hand text and the availability semaphore.
        mBalanceData = balanceExtractor.getBalanceRecord();
        txValueOnHand.setText(mRes.getString(R.string.on_hand_comma,
                (UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q"))).trim()));
        // On-hand text is green or red depending on the sign of the existence.
        UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), txValueOnHand, mRes, R.color.mnt_green, R.color.it_red);

        UtilityClass.setSemaphore(
                mContext,
                UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),
                mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("semaforo")),
                txValueAvailability,
                mContext.getString(R.string.dispo_comma, "")
        );

        setMovoff();

        // Marks that article data has been set from a picked row.
        mSettedBarcode = true;
        // The lot fields appear only when mFlcasc is non-empty and the article's arfllott is "S";
        // otherwise they are hidden.
        if(mFlcasc!=null && !mFlcasc.equalsIgnoreCase("") && mFllotart!=null && mFllotart.equalsIgnoreCase("S")) {
            txLabelLotti.setVisibility(View.VISIBLE);
            edCodlot.setVisibility(View.VISIBLE);
            layoutCodlot.setVisibility(View.VISIBLE);
        }
        else {
            txLabelLotti.setVisibility(View.GONE);
            edCodlot.setVisibility(View.GONE);
            layoutCodlot.setVisibility(View.GONE);
        }

        // Loaded after the cursor fields are read, because it is keyed by mCodart.
        itemModel2 = ItemDB.INSTANCE.getItem2(mDbase, UtilityClass.getIDProfilo(mContext), mCodart);

    }

    /**
     * Only edit mode ("E") fills the dialog from mRowRec; any other mode leaves the fields
     * untouched.
     */
    public void setDatiArticolo() {

        //Set the article details
        if (mTipopen.equalsIgnoreCase("E")){

            //Remove the TextChangedListener
            edQta.removeTextChangedListener(txQta);
            edPrezzo.removeTextChangedListener(mTxTotRiga);
            edScont1.removeTextChangedListener(mTxTotRiga);
            edScont2.removeTextChangedListener(mTxTotRiga);
            edScont3.removeTextChangedListener(mTxTotRiga);
            edScont4.removeTextChangedListener(mTxTotRiga);
            edScont5.removeTextChangedListener(mTxTotRiga);

            // The saved row code serves both as the test code and as the article code.
            mTestCodart = mCacodice = mRowRec.get("mvcodice");
            mDesart = mRowRec.get("mvdesart");
            mPeriva = mRowRec.get("adperiva");
            mCodiva = mRowRec.get("adcodiva");
            mScont1 = mRowRec.get("mvscont1");
            mScont2 = mRowRec.get("mvscont2");
            mScont3 = mRowRec.get("mvscont3");
            mScont4 = mRowRec.get("mvscont4");
            mScont5 = mRowRec.get("mvscont5");
            mTotrig = mRowRec.get("adnetrig");
            mImpiva = mRowRec.get("adimpiva");
            mPrezzo = mRowRec.get("mvprezzo");
            mQtamov = mRowRec.get("mvqtamov");
            mCodlis = mRowRec.get("adcodlis");
            mLissco = mRowRec.get("adscolis");
            mContra = mRowRec.get("adcontra");
            // A contract code takes precedence over the price list, and only the contract case
            // marks listTypeSelected as "C".
            if (mContra!=null && !mContra.isEmpty()){
                mDeslis = ListDB.INSTANCE.getListDescriptionByCode(mContra,mDbase);
                listTypeSelected="C";
            }else if (mCodlis!=null && !mCodlis.isEmpty()){
                mDeslis = ListDB.INSTANCE.getListDescriptionByCode(mCodlis,mDbase);
            }else {
                mDeslis = "";
            }
            mDessup = mRowRec.get("adnote_2");
            mFlomag = mRowRec.get("adflomag");
            mColli = mRowRec.get("adnumcol");
            mCodlot = mRowRec.get("adcodlot");

            // Read before gesEditUnimis, which overwrites mSettedUm with caunimis; the saved unit
            // still reaches it as the setum argument so it is listed first.
            mSettedUm = mRowRec.get("mvunimis");
            //Fill in the extra data gathered on the article
            Cursor datiarticolo = getDatiArticolo();
            // When no article row is found, the key list, units and lot flag keep their previous
            // values and the balance, movoff and lot views are not refreshed.
            if (datiarticolo.moveToFirst()) {
                mArtKey = datiarticolo.getString(datiarticolo.getColumnIndex("key_list"));
                mArtKeySplit = datiarticolo.getString(datiarticolo.getColumnIndex("key_list")).split(";");
                mFllotart = datiarticolo.getString(datiarticolo.getColumnIndex("arfllott"));
                mCodart = datiarticolo.getString(datiarticolo.getColumnIndex("arcodart"));
                mUnimis = datiarticolo.getString(datiarticolo.getColumnIndex("arunmis1"));
                mUnmis2= datiarticolo.getString(datiarticolo.getColumnIndex("arunmis2"));
                mCaunimis= datiarticolo.getString(datiarticolo.getColumnIndex("caunimis"));
                mAroperat = datiarticolo.getString(datiarticolo.getColumnIndex("aroperat"));
                mArmoltip = datiarticolo.getString(datiarticolo.getColumnIndex("armoltip"));
                mCaoperat = datiarticolo.getString(datiarticolo.getColumnIndex("caoperat"));
                mCamoltip = datiarticolo.getString(datiarticolo.getColumnIndex("camoltip"));
                mArprezum = datiarticolo.getString(datiarticolo.getColumnIndex("arprezum"));
                // get totalExistence and totalAvailability (totale esistenza e totale disponibilità) for current article
                // and set graphics elements
                balanceExtractor.setParameter(mCacodice, mDbase, mContext);
                mBalanceData = balanceExtractor.getBalanceRecord();
                txValueOnHand.setText(mRes.getString(R.string.on_hand_comma,
                        (UtilityClass.format(mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q"))).trim()));
                UtilityClass.setColorPositiveNegative(mBalanceData.get("currentExistence"), txValueOnHand, mRes, R.color.mnt_green, R.color.it_red);

                UtilityClass.setSemaphore(
                        mContext,
                        UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),
                        datiarticolo.getString(datiarticolo.getColumnIndex("semaforo")),
                        txValueAvailability,
                        mContext.getString(R.string.dispo_comma, "")
                );

                setMovoff();
                // Same lot visibility rule as for a newly chosen article, but the saved lot code
                // is also put back into the field.
                if(mFlcasc!=null && !mFlcasc.equalsIgnoreCase("") && mFllotart!=null && mFllotart.equalsIgnoreCase("S")) {
                    txLabelLotti.setVisibility(View.VISIBLE);
                    edCodlot.setVisibility(View.VISIBLE);
                    edCodlot.setText(mCodlot);
                    layoutCodlot.setVisibility(View.VISIBLE);
                }
                else {
                    txLabelLotti.setVisibility(View.GONE);
                    edCodlot.setVisibility(View.GONE);
                    layoutCodlot.setVisibility(View.GONE);
                }
            }

            if (mEditum.equalsIgnoreCase("S")) {
                // programmaticchange is false only while the unit spinner is rebuilt, then it is
                // set back.
                programmaticchange = false;
                gesEditUnimis(mCacodice, mUnimis,mUnmis2,mCaunimis,mSettedUm);
                programmaticchange = true;
            }

            edCodart.setText(mCacodice);
            edDesart.setText(mDesart);
            edUnimis.setText(mUnimis);
            // The stored string is parsed to a double and back before formatting, so the field
            // always shows the "Q" digit count.
            edQta.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mQtamov)), UtilityClass.getDigits("Q"))).trim());
            edScont1.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont1)), UtilityClass.getDigits("S"))).trim());
            edScont2.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont2)), UtilityClass.getDigits("S"))).trim());
            edScont3.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont3)), UtilityClass.getDigits("S"))).trim());
            edScont4.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont4)), UtilityClass.getDigits("S"))).trim());
            edScont5.setText((UtilityClass.format(String.valueOf(UtilityClass.fromStringToDouble(mScont5)), UtilityClass.getDigits("S"))).trim());
            edColli.setText(mColli);
            // Computed while the listeners are still detached; the discount fields and mTxTotRiga
            // are handed over so the calculation can work on them directly.
            mTotrig = UtilityClass.calcolaTotaleRiga(mPrezzo, mScont1, mScont2, mScont3, mScont4, mScont5, mQtamov,
                    edScont1, edScont2, edScont3, edScont4, edScont5, mTxTotRiga);

            // A total that already contains a comma is shown as-is; otherwise it is formatted with
            // the "P" digit count.
            if (mTotrig.contains(",")) {
                txTotriga.setText(mTotrig);
            }
            else {
                txTotriga.setText((UtilityClass.format(mTotrig, UtilityClass.getDigits("P"))).trim());
            }
            txDeslis.setText(mDeslis);
            edPrezzo.setText((UtilityClass.format(mPrezzo, UtilityClass.getDigits("P"))).trim());
            edNote.setText(mDessup);
            if (mFlomag.equalsIgnoreCase("S")||(mFlomag.equalsIgnoreCase("I"))||(mFlomag.equalsIgnoreCase("E"))) {
                chkOmag.setChecked(true);
                mOmaggio = "S";
            }
            if (mFlomag.equalsIgnoreCase("N")) {
                chkOmag.setChecked(false);
                mOmaggio = "N";
            }

            //Re-add the TextChangedListener
            edQta.addTextChangedListener(txQta);
            edPrezzo.addTextChangedListener(mTxTotRiga);
            edScont1.addTextChangedListener(mTxTotRiga);
            edScont2.addTextChangedListener(mTxTotRiga);
            edScont3.addTextChangedListener(mTxTotRiga);
            edScont4.addTextChangedListener(mTxTotRiga);
            edScont5.addTextChangedListener(mTxTotRiga);

            itemModel2 = ItemDB.INSTANCE.getItem2(mDbase, UtilityClass.getIDProfilo(mContext), mCodart);

            // Runs last, after the listeners are back, with the discount and price flags from the
            // document header.
            configurePriceAndDiscountView(headInfo.getFlag_discount_5(), headInfo.getEdit_price_discount());

        }

    }

    /**
     * Builds the unit list for the spinner. Order rule: caunimis comes first, then unimis and
     * unmis2, but whichever of those two equals setum is moved to the front. With caunimis=A,
     * unimis=B, unmis2=C: setum "" gives [A, B, C], setum C gives [C, A, B]. Empty or null units
     * are skipped and duplicates are kept.
     */
    public void gesEditUnimis(String codart, String unimis, String unmis2, String caunimis, String setum) {
        mUnimisArray = new ArrayList<Record>();
        Record un;

        if(caunimis != null && !caunimis.equalsIgnoreCase("")){
            un = new Record();
            un.put("arunmis1", caunimis);
            mUnimisArray.add(un);
            mSettedUm = caunimis;
        }

        if(unimis != null && !unimis.equalsIgnoreCase("")){
            un = new Record();
            un.put("arunmis1", unimis);
            if(setum != null && setum.equalsIgnoreCase(unimis)){
                mUnimisArray.add(0, un);
            }
            else {
                mUnimisArray.add(un);
            }
            // Because mSettedUm is not reset here, unimis becomes the current unit only when
            // caunimis was empty and mSettedUm was already empty.
            if(mSettedUm.equalsIgnoreCase("")){
                mSettedUm = unimis;
            }
        }

        if(unmis2 != null && !unmis2.equalsIgnoreCase("")){
            un = new Record();
            un.put("arunmis1", unmis2);
            if(setum != null && setum.equalsIgnoreCase(unmis2)){
                mUnimisArray.add(0, un);
            }
            else {
                mUnimisArray.add(un);
            }
        }

        SimpleAdapter adpunimis = new SimpleAdapter(mContext, mUnimisArray, android.R.layout.simple_list_item_1,
                new String[]{"arunmis1"}, new int[]{android.R.id.text1});
        adpunimis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnunimis.setAdapter(adpunimis);
        mSpnunimis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, final View selectedView, final int position, long rowId) {
                // A different unit of measure resets the quantity
                if (!mSettedUm.equalsIgnoreCase(mUnimisArray.get(position).get("arunmis1"))) {
                    mSettedUm = mUnimisArray.get(position).get("arunmis1");
                    edQta.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Shows the first movoff row's quantity with the article's base unit mUnimis. The label is
     * only made visible here; with no rows it keeps its previous visibility. The cursor is closed
     * in every case.
     */
    public void setMovoff() {
        Cursor movoff = getMovoff();
        try {
            if (movoff.moveToFirst()) {
                txMovoff.setVisibility(View.VISIBLE);
                txMovoff.setText(mRes.getString(R.string.txLblInsartMovoff2, mUnimis, (UtilityClass.format(movoff.getString(movoff.getColumnIndex("adqtamov")), UtilityClass.getDigits("Q"))).trim()));
            }
        } finally {
            if (movoff != null) movoff.close();
        }
    }
}
