package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.PriceResult;
import java.util.ArrayList;

/**
 * Dialog that loads an article by code into the entry fields and collects scanned barcodes in
 * tempArray for a later database insert.
 */
public class InsSingleLineFragment extends DialogFragment {

    private View mContentView;
    Record mRec;
    String[] mArtKeySplit;
    /**
     * Shared by all instances and must be set before setDatiArticolo runs; only "S", in any case,
     * lets the unit of measure be edited.
     */
    static String mEditum;
    static DatabaseHelper mDbase;
    Cursor mArtSearchCursor;
    Cursor mBarcodeCursor;
    String mArmoltip, mAroperat, mCamoltip,
            mCaoperat, mCaunimis, mUnimis,
            mDesart, mUnmis2, mCodart,
            mCodiva, mPeriva, mCacodice, mFllotart,
            mArtKey, mArprezum;
    Context mContext;
    Resources mRes;
    EditText edQta, edPrezzo, edScont1,
            edScont2, edScont3, edScont4, edScont5, edColli, edNote, edUnimis;
    TextView txTotriga;
    AutoCompleteTextView edCodart, edDesart;
    // false while fields are being changed programmatically
    boolean programmaticchange = true;
    // variable needed to know whether or not the article code has been set
    boolean mSettedBarcode = false;
    TextWatcher txQta,mTxTotRiga;
    // array dynamic needed to add object at the existing barcodes into the db
    ArrayList<Record> tempArray = new ArrayList<>();
    String mSettedUm = "";

    //definition of the app calculations object
    PriceResult mPrice;

    //definition of the object needed to know the article's balance
    private SaldiMagazzino balanceExtractor = null;
    private TextView txValueOnHand;
    private TextView txValueAvailability;
    private Record mBalanceData = null;
    private TextView txProv;

    //descrizione del gruppo produttore
    private TextView txProvDescri;

    //codice del gruppo produttore
    private String argrupro;

    //descrizione del gruppo produttore
    private String gpDescri;

    //the method adds the temporary array for future insert in db the informations passed from the barcode
    public void addToTempArray(String codbarcode){

        // A new Record is built on every call but is kept only if the barcode matches an article.
        Record temp = new Record();
        // query needed to check if there is a registered article code that matches the one read from the barcode
        mBarcodeCursor=mDbase.execQuery(mDbase.getArticoliTable(),new String[]{"cacodice","arperiva","arunmis1", "cadesart",
                 "key_list","ardessup","arcodiva","'1' as adqtamov","arcodart","'N' as adflomag","arfllott","arunmis2","caunimis","aroperat",
                 "armoltip", "caoperat", "camoltip","arprezum"},
                 "cacodice =?",new String[]{codbarcode},null,null,null,mRec.get("_id"));
        // if there is a match the article is added to the temporary array
        if(mBarcodeCursor.moveToFirst()) {
            temp.put("cacodice",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cacodice")));
            temp.put("cadesart",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cadesart")));
            temp.put("arperiva",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arperiva")));
            temp.put("arcodiva",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arcodiva")));
            temp.put("key_list",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("key_list")));
            temp.put("arunmis1",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arunmis1")));
            // The quantity comes from the literal in the query, so each scan counts as one unit
            // and stock movement is always 'N'.
            temp.put("adqtamov",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("adqtamov")));
            temp.put("adflomag",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("adflomag")));
            temp.put("ardessup",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("ardessup")));
            // The article code and lot flag are stored under ad-prefixed keys, unlike their source
            // column names.
            temp.put("adcodart",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arcodart")));
            temp.put("adfllott",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arfllott")));
            temp.put("arunmis2",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arunmis2")));
            temp.put("caunimis",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("caunimis")));
            temp.put("aroperat",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("aroperat")));
            temp.put("armoltip",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("armoltip")));
            temp.put("caoperat",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("caoperat")));
            temp.put("camoltip",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("camoltip")));
            temp.put("arprezum",mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("arprezum")));


            // No duplicate check: scanning the same barcode twice adds two entries, and the button
            // count includes both.
            tempArray.add(temp);

            /* modify title and button text since we have set a new article code */
            UtilityClass.setTextGeneric(mContentView,R.id.BtnInssingBtnadd,"B",
                    mContext.getString(R.string.txInssingBtnAdd)+" "+tempArray.size()+" barcode");

            // The title shows the last barcode read and its description.
            UtilityClass.setTextGeneric(mContentView, R.id.txInssingleLineTitle, "T", mContext.getString(R.string.txInssingleTitleLastBarcode) + " " + mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cacodice")) + " " + mBarcodeCursor.getString(mBarcodeCursor.getColumnIndex("cadesart")));

        } else if(!codbarcode.equalsIgnoreCase(""))
            UtilityClass.setTextGeneric(mContentView, R.id.txInssingleLineTitle, "T", mContext.getString(R.string.txInssingleTitleBarcodeNotFound) + " " + codbarcode + mContext.getString(R.string.txInssingleTitleBarcodeNofoundMsg));

    }

    //funzione che imposta i dati dell'articolo
    public void setDatiArticolo (String sl_Codart){

        // query needed to load the article data related to the code

        mArtSearchCursor=mDbase.execQuery(mDbase.getArticoliTable(),new String[]{"cacodice","arperiva","arunmis1","arcodiva","cadesart","key_list","ardessup",
                "arcodart","arfllott","datasaldo",
                "saldo","arunmis2","caunimis","aroperat",
                "armoltip", "caoperat", "camoltip","arprezum","slqtaper","semaforo",
                "argrupro","gpdescri"},
                "cacodice =?",new String[]{sl_Codart},null,null,null,mRec.get("_id"));

        // Listeners come off first so the setText calls below do not fire the quantity and
        // line-total recalculation on half-loaded data.
        edQta.removeTextChangedListener(txQta);
        edPrezzo.removeTextChangedListener(mTxTotRiga);
        edScont1.removeTextChangedListener(mTxTotRiga);
        edScont2.removeTextChangedListener(mTxTotRiga);
        edScont3.removeTextChangedListener(mTxTotRiga);
        edScont4.removeTextChangedListener(mTxTotRiga);


        if(mArtSearchCursor.moveToFirst()) {

            mPeriva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arperiva"));
            mCodiva = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodiva"));
            mUnimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis1"));
            mUnmis2 = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arunmis2"));
            mCaunimis = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caunimis"));
            // The chosen unit starts as the article's first unit; gesEditUnimis may change it
            // below.
            mSettedUm = mUnimis;
            mAroperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("aroperat"));
            mArmoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("armoltip"));
            mCaoperat = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("caoperat"));
            mCamoltip = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("camoltip"));
            mArprezum = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arprezum"));

            mCacodice = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cacodice"));
            mCodart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arcodart"));
            mDesart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("cadesart"));
            mArtKey = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list"));
            // split drops trailing empty entries, so "A;B;" gives two keys, not three; key_list
            // must not be null here.
            mArtKeySplit = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("key_list")).split(";");
            mFllotart = mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("arfllott"));

            edCodart.setText(mCacodice);
            edDesart.setText(mDesart);
            edUnimis.setText(mUnimis);
	        edNote.setText(mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("ardessup")));

            edQta.setText("");

            edColli.setText("");

            edScont1.setText("");
            edScont2.setText("");
            edScont3.setText("");
            edScont4.setText("");
            edScont5.setText("");

            txTotriga.setText("");
            edPrezzo.setText("");
            // Cleared so a price computed for the previous article is not reused for this one.
            mPrice = null;
            // Listeners go back on only after every field is reset, so later user edits trigger
            // recalculation again.
            edQta.addTextChangedListener(txQta);
            edPrezzo.addTextChangedListener(mTxTotRiga);
            edScont1.addTextChangedListener(mTxTotRiga);
            edScont2.addTextChangedListener(mTxTotRiga);
            edScont3.addTextChangedListener(mTxTotRiga);
            edScont4.addTextChangedListener(mTxTotRiga);
            edScont5.addTextChangedListener(mTxTotRiga);

            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext)){
                argrupro= DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("argrupro"),mArtSearchCursor);
                gpDescri = DatabaseHelper.getFieldValue(mArtSearchCursor.getColumnIndex("gpdescri"),mArtSearchCursor);
                // The producer-group fields are only written when a value is present, so otherwise
                // they keep their current text.
                if (edCodart != null && !(edCodart.getText()).equals("") && argrupro != null && !argrupro.isEmpty()) {
                    txProv.setText(argrupro);
                }
                if (edCodart != null && !(edCodart.getText()).equals("") && gpDescri != null) {
                    txProvDescri.setText(gpDescri);
                }
            }

            /* Balance part */

            //right formatting and color handling section
            balanceExtractor.setParameter(mCacodice, mDbase, mContext);
            // Must follow setParameter, which gives the extractor the current article code.
            mBalanceData = balanceExtractor.getBalanceRecord();

            this.txValueOnHand.setText(mRes.getString(R.string.on_hand_comma, UtilityClass.format(this.mBalanceData.get("currentExistence"), UtilityClass.getDigits("Q")).trim()));
            UtilityClass.setColorPositiveNegative(this.mBalanceData.get("currentExistence"),this.txValueOnHand,mRes,R.color.mnt_green,R.color.it_red);

            // The availability text is converted to a number before choosing the semaphore colour,
            // which also uses the article's own semaforo column.
            UtilityClass.setSemaphore(mContext,UtilityClass.fromStringToDouble(mBalanceData.get("currentAvailability")),mArtSearchCursor.getString(mArtSearchCursor.getColumnIndex("semaforo")),txValueAvailability,mContext.getString(R.string.dispo_comma,""));

            setMovoff();

            if(mEditum.equalsIgnoreCase("S")) {
                // The flag is restored right after, so it is false only while gesEditUnimis runs.
                programmaticchange = false;
                gesEditUnimis(mCacodice, mUnimis, mUnmis2, mCaunimis, "");
                programmaticchange = true;
            }

            // Set only when the code matched an article; a miss leaves it as it was.
            mSettedBarcode = true;

        }
        // Every read from this cursor has to happen before this close.
        mArtSearchCursor.close();
        // Runs whether or not the code matched.
        edCodart.clearFocus();
    }


}
