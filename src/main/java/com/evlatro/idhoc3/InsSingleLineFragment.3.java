package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.adapter.SearchArtAdapter;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.PriceResult;

public class InsSingleLineFragment
        extends DialogFragment {

    /**
     * Static fields are shared by every instance and keep their values between dialogs. They must
     * be set before the dialog uses them.
     */
    static boolean mActcheckUltprz;
    static String mAppgen;
    static String mData;
    static DatabaseHelper mDbase;
    static String mFlultcos;
    static String mTeslis;
    static String mTipcon;
    static String mTipnom;
    static String mTipopen;

    Dialog dialog;

    private Button resetListini;

    Context mContext;

    /** articles list and adapters*/
    SearchArtAdapter mArtAdapterCode;
    SearchArtAdapter mArtAdapterDesc;

    String mCodart;
    String mDesart;
    private Boolean mDescriEditable = false;

    Record mRec;
    Resources mRes;

    EditText edCodlot;
    AutoCompleteTextView edDesart;
    AutoCompleteTextView edCodart;
    EditText edQta;
    EditText edColli;
    EditText edScont1;
    EditText edScont2;
    EditText edScont3;
    EditText edScont4;
    EditText edScont5;

    EditText edPrezzo;

    String[] mArtKeySplit;
    String[] mCliKeySplit;

    Cursor mArtSearchCursor;

    String mCodlis;
    String mDeslis;
    String mCodlot;
    String mContra;
    String mLissco;

    PriceResult mPrice;

    private DocumentHeaderModel headInfo;

    private Switch chkOmag;
    private Switch chkUltprz;

    TextView txDeslis;
    TextView txTotriga;

    TextWatcher txQta;

    String mArmoltip;
    String mAroperat;
    String mArprezum;
    String mCacodice;
    String mCamoltip;
    String mCaoperat;
    String mCaunimis;
    String mUnimis;
    String mUnmis2;
    String mPeriva;
    static String mFlscont5;
    private String customKeyValue;



    static String mAsslis;
    static String mCodcon;



    String mOmaggio = "N";
    private double qta = 0.0;

    /** for mCacodice test (validation) */
    String mTestCodart = "";

    String mSettedUm = "";

    /** article input type: normal or barcode */
    static String mTipinput;

    /**
     * Becomes relevant once the quantity has been edited: a later article pick then clears the
     * quantity.
     */
    private boolean quantityChangedOnce = false;

    CheckBox chkLinksearch;

    Button btnStats;

    private EditText etGiftValue;
    private TextView tvGiftLabel;
    private View giftSpace;

    private String listTypeSelected;

    /**
     * Sets which price fields the user may edit, based on the discount mode numDisc. "P" enables
     * only the price, "S" only the five discounts, and "E" both. Any other value disables all of
     * them. A null numDisc leaves every field as it was.
     */
    private void configurePriceAndDiscountView(String typeOpen, String numDisc) {
        headInfo.getNumberOfDiscounts();
        if (numDisc != null){
            boolean readOnly= false;
            // Under the INGROS custom key, a selected list type of "C" makes price and discounts
            // read-only whatever numDisc says.
            if (CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext)) {
                //check cod
                if (listTypeSelected != null) {
                    readOnly = listTypeSelected.equalsIgnoreCase(
                            "C"
                    );
                }
            }
            edPrezzo.setEnabled((numDisc.equals("P") || numDisc.equals("E")) && !readOnly);
            edScont1.setEnabled((numDisc.equals("S") ||  numDisc.equals("E")) && !readOnly);
            edScont2.setEnabled((numDisc.equals("S") ||  numDisc.equals("E")) && !readOnly);
            edScont3.setEnabled((numDisc.equals("S") ||  numDisc.equals("E")) && !readOnly);
            edScont4.setEnabled((numDisc.equals("S") ||  numDisc.equals("E")) && !readOnly);
            edScont5.setEnabled((numDisc.equals("S") ||  numDisc.equals("E")) && !readOnly);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives focus to the article code field and brings up the soft keyboard, so entry can
        // start without a tap.
        if (edCodart != null) {
            edCodart.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * A null, empty or "S" flag shows the gift checkbox. "N" hides it with INVISIBLE, so the
     * layout keeps its space. "E" with open type "L" swaps the checkbox for a gift quantity field.
     * Any other combination leaves visibility unchanged.
     */
    private void setGiftVisibility(String flagOmaggio, String openType) {
        if (flagOmaggio == null || flagOmaggio.isEmpty() || flagOmaggio.equalsIgnoreCase("S")) {
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.VISIBLE);
            chkOmag.setVisibility(View.VISIBLE);
        } else if (flagOmaggio.equalsIgnoreCase("N")) {
            etGiftValue.setVisibility(View.GONE);
            tvGiftLabel.setVisibility(View.GONE);
            giftSpace.setVisibility(View.INVISIBLE);
            chkOmag.setVisibility(View.INVISIBLE);

        } else if ( flagOmaggio.equalsIgnoreCase("E") &&
                openType != null && openType.equalsIgnoreCase("L") ) {
            etGiftValue.setVisibility(View.VISIBLE);
            tvGiftLabel.setVisibility(View.VISIBLE);
            giftSpace.setVisibility(View.GONE);
            chkOmag.setVisibility(View.GONE);
        }
    }



    /**
     * Fills price, discounts and total for the current article. A non-empty mTipnom takes the
     * CalcPrezzoArticolo path. Otherwise a non-empty mCacodice that exists in the article table is
     * required, or a message dialog is shown.
     */
    private void unitPriceCalculator() {

        if(mTipnom != null && !mTipnom.equalsIgnoreCase("")){
            if(mCacodice!=null) {
                CalcPrezzoArticolo();
                mCodlis = mPrice.getCodlis();
                mContra = mPrice.getContra();
                mLissco = mPrice.getLissco();
                UtilityClass.setPriceResult(edPrezzo, edScont1, edScont2, edScont3, edScont4, txTotriga, txDeslis, mPrice, mDeslis);

                edScont1.setText(UtilityClass.format(manageSconti(edScont1), UtilityClass.getDigits("S")).trim());
                edScont2.setText(UtilityClass.format(manageSconti(edScont2), UtilityClass.getDigits("S")).trim());
                edScont3.setText(UtilityClass.format(manageSconti(edScont3), UtilityClass.getDigits("S")).trim());
                edScont4.setText(UtilityClass.format(manageSconti(edScont4), UtilityClass.getDigits("S")).trim());
            }

        }else if(mCacodice != null && !mCacodice.equalsIgnoreCase("")) {

            // Removing before adding keeps txQta registered exactly once, however often this runs.
            // Two registrations would fire the watcher twice per edit.
            edQta.removeTextChangedListener(txQta);
            edQta.addTextChangedListener(txQta);
            // verifica se il codice esiste
            String mTable = mDbase.getArticoliTable();
            String[] mFields = new String[]{"cacodice"};
            String mWhere = "cacodice =?";
            String[] mWhereArgs = new String[]{mCacodice};
            Cursor cArt = mDbase.execQuery(mTable, mFields, mWhere, mWhereArgs, null, null, null, mRec.get("_id"));
            if (cArt.getCount() > 0) {
                // calcolo colli
                if (mOmaggio != null && mOmaggio.equalsIgnoreCase("S") && InsSingleLineFragment.mTipopen != null && InsSingleLineFragment.mTipopen.equalsIgnoreCase("L")){
                    qta = UtilityClass.fromStringToDouble(etGiftValue.getText().toString());
                } else {
                    qta = UtilityClass.fromStringToDouble(edQta.getText().toString());
                }

                edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm, String.valueOf(qta), mRec.get("_id")));
                String mGenpre = UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit, mContext);
                String mQta = String.valueOf(qta);
                String mCodval = UtilityClass.getDataForQuery(mData);
                // This local shadows the field. It starts from the header list mTeslis, and a list
                // already chosen on this line takes precedence.
                String mCodlis = InsSingleLineFragment.mTeslis;
                if(this.mCodlis!=null && !this.mCodlis.isEmpty()){
                    mCodlis = this.mCodlis;
                }
                mPrice = UtilityClass.calcolaPrezziSconti(mGenpre, this.mSettedUm, mQta, mCodval, mCodlis, InsSingleLineFragment.mAppgen, InsSingleLineFragment.mAsslis, getVatValue(), chkUltprz.isChecked(), mRec, this.mCacodice, InsSingleLineFragment.mTipcon, InsSingleLineFragment.mCodcon, mDbase, this.mArprezum, this.mUnimis, this.mUnmis2, this.mCaunimis, this.mArmoltip, this.mAroperat, this.mCamoltip, this.mCaoperat, this.mCodart, this.mPeriva, null, CustomKey.Companion.getCurrentCustomKey(mContext));
                String mCurrentListino = mPrice.getCodlis();
                // If the price result names no list, the previous list is kept. After these steps
                // mCodlis is never null, at worst empty.
                if (mCurrentListino == null || mCurrentListino.isEmpty()){
                    mCurrentListino = this.mCodlis;
                }

                if (mCurrentListino == null){
                    mCurrentListino = "";
                }

                this.mCodlis = mCurrentListino;

                mContra = mPrice.getContra();
                mLissco = mPrice.getLissco();
                mDeslis = mPrice.getDeslis();

                // Resets the fifth discount to zero. Dots are stripped and commas turned into
                // dots, so a value formatted as "1.234,50" would become "1234.50".
                if (mFlscont5.equalsIgnoreCase("S")){
                    edScont5.setText(
                            UtilityClass.format(
                                    String.valueOf("0")
                                    , UtilityClass.getDigits("V")
                            ).replace(".", "").replace(",", ".")
                    );
                }

                // setPriceResult fills only the first four discounts. They are then re-formatted
                // with the discount digit count.
                UtilityClass.setPriceResult(edPrezzo, edScont1, edScont2, edScont3, edScont4, txTotriga, txDeslis, mPrice, mDeslis);
                edScont1.setText(UtilityClass.format(manageSconti(edScont1), UtilityClass.getDigits("S")).trim());
                edScont2.setText(UtilityClass.format(manageSconti(edScont2), UtilityClass.getDigits("S")).trim());
                edScont3.setText(UtilityClass.format(manageSconti(edScont3), UtilityClass.getDigits("S")).trim());
                edScont4.setText(UtilityClass.format(manageSconti(edScont4), UtilityClass.getDigits("S")).trim());
            } else {
                Button btnAdd = (Button) UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMessageNoCodart), 1, new String[]{mRes.getString(R.string.txActOk)}, false).findViewById(R.id.BtnDialog1);
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
                    }});
            }
        } else {
            Button btnAdd = (Button) UtilityClass.createGenericDialog(mContext, null, R.layout.genericdialogsingbtn_layout, mContext.getString(R.string.txMessageNoCodart), 1, new String[]{mRes.getString(R.string.txActOk)}, false).findViewById(R.id.BtnDialog1);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DialogFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment")).dismiss();
                }});
        }
    }


    /** applies the custom key settings to the article fields */
    private void checkCustomKey(){
        // check custom key for set edtxDesart
        customKeyValue = UtilityClass.getPreferenceSel(mContext, "customkey");

        // The list reset button stays visible only with the "INGRO" custom key.
        if(!customKeyValue.equalsIgnoreCase("INGRO")){
            resetListini.setVisibility(View.GONE);
        }
        // description not searchable: a click opens a dialog to edit it
        if(customKeyValue!=null && customKeyValue.equalsIgnoreCase("desup")) {
            chkLinksearch.setVisibility(View.INVISIBLE);
            chkLinksearch.setWidth(UtilityClass.fromDpToPx(8, mContext));
            edDesart.setFocusable(false);
            edDesart.setCursorVisible(false);
            edDesart.setSingleLine(true);
            mDescriEditable = true;
            edDesart.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    //Dialog description
                    if( (!edCodart.getText().toString().isEmpty() &&
                            !edCodart.getText().toString().equalsIgnoreCase(""))){

                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View view1 = factory.inflate(R.layout.dialog_insert_text, null);
                        final EditText ed_text = (EditText) view1.findViewById(R.id.ed_insert_text);

                        /* allows max 40 chars in textbox */
                        InputFilter inputFilter = new InputFilter.LengthFilter(40);
                        ed_text.setFilters(new InputFilter[]{inputFilter});
                        ed_text.setText(edDesart.getText().toString());

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(view1)
                                .setTitle(R.string.change_description_dialog_title)
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) { }
                                })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDesart = ed_text.getText().toString();
                                        edDesart.setText(mDesart);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        // Not cancelable, so only Cancel or OK closes it. Only OK copies the text
                        // back into mDesart and the field.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            });

        }
    }

    // share method to add/replace codlot
    public void setCodlot(String codlot){
        // A null lot is stored as null, but the field shows empty text.
        mCodlot = codlot;
        if(codlot!=null){
            edCodlot.setText(codlot);
        } else {
            edCodlot.setText("");
        }
    }


    /**
     * Returns the stats module flag. The stats button is hidden when the module is not active and
     * never made visible here.
     */
    public String checkModulesForMenu(){

        Record rModuli =  UtilityClass.getActiveModules(mContext, mRec.get("_id"));
        // verify if stats module is active
        if (!rModuli.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            btnStats.setVisibility(View.INVISIBLE);
        }

        return rModuli.get(UtilityClass.KEYMODSTATS);
    }




    /** check flag use last price */
    public void checkFlagUltprz(){

        // "X" hides the checkbox but still applies mActcheckUltprz. The price calculation reads
        // isChecked, so the setting still takes effect. "S" and "N" show it with the same state.
        // Other values leave it untouched.
        if(mFlultcos.equalsIgnoreCase("X")){
            chkUltprz.setVisibility(View.INVISIBLE);
            chkUltprz.setChecked(mActcheckUltprz);
        } else {
            if(mFlultcos.equalsIgnoreCase("S")) {
                chkUltprz.setVisibility(View.VISIBLE);
                chkUltprz.setChecked(mActcheckUltprz);
            }
            if(mFlultcos.equalsIgnoreCase("N")) {
                chkUltprz.setVisibility(View.VISIBLE);
                chkUltprz.setChecked(mActcheckUltprz);
            }
        }
    }

    /** articles filter for edCodart and edDesart */
    public void setArtFilter() {

        // Normal input mode: code and description get suggestion lists from the article table,
        // starting from one typed character.
        if(mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTNORMAL)) {
            String mTable = mDbase.getArticoliTable();
            // CursorAdapter needs a column named _id, so cacodice is aliased to it.
            String[] mFields = new String[]{"cacodice as _id,*"};
            mArtSearchCursor = mDbase.execQuery(mTable, mFields, null, null, null, null, "cacodice", mRec.get("_id"));

            mArtAdapterCode = new SearchArtAdapter(mContext, mArtSearchCursor, mRec.get("_id"), getTipoSearch("C"), mDbase);
            edCodart.setAdapter(mArtAdapterCode);
            edCodart.setThreshold(1);
            // open the list at click if cacodice field is empty
            edCodart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty code field shows the full list on click. Otherwise suggestions
                    // follow the typed text.
                    if(edCodart.getText().toString().equals(""))
                        edCodart.showDropDown();
                }
            });

            edCodart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    setDatiArticolo(parent, itemView, position, id);
                    setEditPrzSc();
                    if(edQta!=null) {
                        // After picking an article, the quantity is cleared only once it has been
                        // edited. The gift value is always cleared.
                        if (quantityChangedOnce) {
                            edQta.setText("");
                        }
                    }
                    if(etGiftValue!=null)
                        etGiftValue.setText("");
                }
            });


            // Validates mTestCodart, not the typed text. It is cleared after every check, so it
            // must be set again before the next validation.
            edCodart.setValidator(new AutoCompleteTextView.Validator() {
                @Override
                public boolean isValid(CharSequence text) {
                    String mTable = mDbase.getArticoliTable();
                    String[] mFields = new String[]{"cacodice"};
                    String mWhere = "cacodice =?";
                    String[] mWhereArgs = new String[]{mTestCodart};
                    Cursor cArt = mDbase.execQuery(mTable, mFields, mWhere, mWhereArgs, null, null, null, mRec.get("_id"));
                    if (cArt.getCount()>0){
                        mTestCodart = "";
                        cArt.close();
                        return true;
                    } else {
                        cArt.close();
                        mTestCodart = "";
                        return false;
                    }
                }

                @Override
                public CharSequence fixText(CharSequence invalidText) {
                    Toast t = new Toast(mContext);
                    t.setGravity(Gravity.TOP, 0, 0);
                    Toast.makeText(getActivity(), mRes.getString(R.string.txMessageCodicenonvalido), Toast.LENGTH_LONG).show();
                    // Returning empty text clears a code that failed validation.
                    return "";
                }
            });
        }

        // edDesart search only when the description is not editable
        if(!mDescriEditable) {
            // Shares mArtSearchCursor with the code adapter, and searches in description mode.
            mArtAdapterDesc = new SearchArtAdapter(mContext, mArtSearchCursor, mRec.get("_id"), getTipoSearch("D"), mDbase);
            edDesart.setAdapter(mArtAdapterDesc);
            edDesart.setThreshold(1);

            edDesart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id){
                    setDatiArticolo(parent, itemView, position, id);
                }
            });

            edDesart.setValidator(new AutoCompleteTextView.Validator() {
                @Override
                public boolean isValid(CharSequence text) {
                    String mTable = mDbase.getArticoliTable();
                    String[] mFields = new String[]{"cacodice"};
                    String mWhere = "cacodice =?";
                    String[] mWhereArgs = new String[]{mTestCodart};
                    Cursor cArt = mDbase.execQuery(mTable, mFields, mWhere, mWhereArgs, null, null, null, mRec.get("_id"));
                    if (cArt.getCount()>0){
                        cArt.close();
                        mTestCodart = "";
                        return true;
                    } else {
                        cArt.close();
                        mTestCodart = "";
                        return false;
                    }
                }

                @Override
                public CharSequence fixText(CharSequence invalidText) {
                    Toast t = new Toast(mContext);
                    t.setGravity(Gravity.TOP, 0, 0);
                    Toast.makeText(getActivity(), mRes.getString(R.string.txMessageCodicenonvalido), Toast.LENGTH_LONG).show();
                    return "";
                }
            });
        }


        /**
         * se il mTipinput è a barcode trigga la ricerca alla pressione del tasto invio
         */
        if(mTipinput.equalsIgnoreCase(UtilityClass.TIPINPUTBARCODE)) {
            edCodart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // on "done", load the article if the typed code exists
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            && mDbase.execQuery(mDbase.getArticoliTable(), new String[]{"cacodice"}, "cacodice =?",
                            new String[]{edCodart.getText().toString()}, null, null, null,
                            mRec.get("_id")).moveToFirst()) {
                        setDatiArticolo(edCodart.getText().toString());
                    }
                    return false;
                }
            });

            edCodart.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        // Enter queues the code with addToTempArray and empties the field for the
                        // next scan. Returning true consumes the key.
                        case KeyEvent.KEYCODE_ENTER: {
							/* Keyboard Entry */
                            addToTempArray(edCodart.getText().toString());
                            edCodart.setText("");
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

    }



}
