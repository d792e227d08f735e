package com.evlatro.idhoc3;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.list.PriceResult;
import java.util.ArrayList;

/**
 * Dialog used to insert a single order line or to modify an existing one.
 * The created record is added to the order list or replaces the record at mPosrecord.
 */
public class InsSingleLineFragment extends DialogFragment  {
    /**
     * Static, so every instance shares it. It is passed to calcolaColli and calcolaPrezziSconti.
     */
    static DatabaseHelper mDbase;        //The database handler used in this fragment
    /**
     * Static list that is changed in place and then handed whole to mFrag after each insertion.
     */
    static ArrayList<Record> mOrderList; //Holds all records added until now.
    static String mFlcasc;               //To manage the lot article
    String mFllotart;                            //To manage the lot article
    static String mTipopen,  //L adds the created record to the list, E replaces the record at mPosrecord.
            mData;      //Date of the order
    private static String mAccountVat,//Vat account, stored in the created record
            mAccountVatPer;//Vat percentage, stored in the created record
    static int mPosrecord; //Position of the record to modify when mTipopen is E.
    Record mRec,     //The record used for the price queries
            addRec; //The returned record to add to one list or replace.
    Context mContext;  //Context of the activity
    PriceResult mPrice; //The returned priceresult object after the call to calculate method
    /**
     * Reset to 0 at every ADD. It keeps that value when mTipopen is neither L nor E.
     */
    private double qta=0;       //The quantity of the selected item
    /**
     * Compared ignoring case against S. Any other value, including the default N, keeps the
     * discounts and the normal quantity field.
     */
    String mOmaggio="N"; //Gift flag
    static String mCodcon,//Customer/supplier code
            mTipcon,//Customer/supplier type
            mTipnom,//Type of variant of record added, when set the price is calculated by CalcPrezzoArticolo.
            mTeslis;//Default list for the customer

    /** Array of calculation keys for ITEM **/
    String[] mArtKeySplit;
    /** Array of calculation keys for CUSTOMER **/
    String[] mCliKeySplit;
    /** Temporary contains the article unit of measure code**/
    String mUnimis;
    /** Temporary contains the article second unit of measure code**/
    String mUnmis2;
    /** Article description**/
    String mDesart;
    /** Temporary contains the article multiplicator**/
    String mArmoltip;
    /** Temporary contains the article operator**/
    String mAroperat;
    /** Temporary contains the customer extra multiplicator**/
    String mCamoltip;
    /** Temporary contains the customer extra operator**/
    String mCaoperat;
    /** Temporary contains the customer special unit of measure**/
    String mCaunimis;
    /** Temporary contains the article reference unit price**/
    String mArprezum;
    /** Temporary contains the calculated article and customer VAT percentage**/
    String mPeriva;
    /** The stored article code **/
    String mCacodice,
    /** The stored article vat code **/
            mCodiva,
    /** The stored article code **/
            mCodart,
    /** The used price list code **/
            mCodlis,
    /** The used drop list code **/
            mContra,
    /** The used DISCOUNT list code **/
            mLissco,
    /** The used price list description **/
            mDeslis,
    /** The stored article lot code **/
            mCodlot,
    /** The actual UM selected **/
            mSettedUm="";
    /** The stored total row in base currency **/
    double mTotriga;
    /** The stored VAT import in base currency **/
    double mImpoiva;
    /** mOkCodlot is true if the article can be added.   **/
    boolean haveToBlank = true, mOkCodlot=false;
    /** The document fragment notified of the added records. **/
    NewDocFragment mFrag;
    EditText edScont5,edScont1,edScont2,edScont3,edScont4,edPrezzo,edQta,edNote,edColli;
    /**The main controls of the window*/
    private Switch chkUltprz;
    /** The active custom key value */
    private String customKeyValue;

    /** The type of article insertion **/
    private String listTypeSelected;

    /**
     * Passed unchanged to every calcolaPrezziSconti call.
     */
    static String mAsslis,mAppgen; //Determina la gestione e la priorità dei listini per applicazione o assoluta

    /**The main controls of the window*/
    private EditText etGiftValue;

    /** Context resources.   **/
    Resources mRes;

    /**The view of the window*/
    View myView;
    /** True if the gift switch is shown. **/
    private boolean showGiftSwitch = false;

    /**
     * The function to set the controls in the case of user clicks on ADD.
     */

    public void addButtonPressed() {
        // Entry point for ADD. It first decides whether the article may be added, then asks
        // checkIfCalcPrez for a two-letter code that selects one branch below. Codes starting with
        // A open a recalc/undo dialog and build the record only on recalc. NE, NP, NS and NN build
        // it at once. A lot code is required only when mFlcasc is non-empty and mFllotart is S.
        // For example, mFlcasc set, mFllotart S and mCodlot empty give mOkCodlot false and the lot
        // message. With mFlcasc null or empty, the lot is never checked.
        if(mFlcasc!=null && mFlcasc.equalsIgnoreCase("")==false) {
            // mFllotart is read without a null check, so it must be set whenever mFlcasc is
            // non-empty.
            if(mFllotart.equalsIgnoreCase("S")){
                if(mCodlot!=null && mCodlot.equalsIgnoreCase("")==false)
                    mOkCodlot=true;
                else{
                    mOkCodlot=false;
                    // Like the dialog branches, this path builds no record and clears haveToBlank.
                    haveToBlank=false;
                }
            }
            else
                mOkCodlot = true;
        }
        else
            mOkCodlot=true;

        if(mOkCodlot) {
            // The first discount is passed as "" when edScont1 is empty, otherwise after
            // manageSconti. The price field is read through getQuantityMoved with an empty second
            // argument. A returned code that matches none of the branches below builds no record.
            String TypeOfCalc = UtilityClass.checkIfCalcPrez(mPrice, UtilityClass.getQuantityMoved(edPrezzo, ""), edScont1.getText().toString().isEmpty() ? "" : manageSconti(edScont1));
            qta=0;
            // For L, the gift value field is used only when the gift switch is hidden and mOmaggio
            // is S. All other L cases, and E, use edQta. Example: L, switch hidden, mOmaggio S,
            // etGiftValue 3 and edQta 10 give qta 3, while the same input with E gives 10. Any
            // other mTipopen leaves qta at 0.
            if(mTipopen!=null && mTipopen.equalsIgnoreCase("L")){
                if(showGiftSwitch==true)
                    qta= UtilityClass.fromStringToDouble(edQta.getText().toString());
                else{
                    if(mOmaggio!=null && mOmaggio.equalsIgnoreCase("S"))
                        qta= UtilityClass.fromStringToDouble(etGiftValue.getText().toString());
                    else
                        qta= UtilityClass.fromStringToDouble(edQta.getText().toString());
                }
            }
            else  if(mTipopen!=null && mTipopen.equalsIgnoreCase("E"))
                qta= UtilityClass.fromStringToDouble(edQta.getText().toString());


            // After confirmation, the unit price, line total, VAT amount and discounts 1 to 4 all
            // come from the recalculated price result. Only discount 5, colli and the note are
            // read from the form.
            if(TypeOfCalc.equalsIgnoreCase("AE")){
                // Cleared because the record is built only in the recalc listener, which then
                // calls blankValues() itself.
                haveToBlank=false;
                myView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialog_layout,mRes.getString(R.string.MessageCalcEntr),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc),mRes.getString(R.string.txBtnDiaUndo)},false);
                Button BtnRecalc=(Button)myView.findViewById(R.id.BtnDialog1);
                Button BtnBack=(Button)myView.findViewById(R.id.BtnDialog2);
                BtnRecalc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads qta, the form fields and the other members when the
                        // button is clicked, not when the dialog is built. When mTipnom is
                        // non-empty the price comes from CalcPrezzoArticolo(). mPrice is
                        // dereferenced right after, so that path must leave a result in it.
                        if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                            CalcPrezzoArticolo();
                        else{

                            // Colli are recomputed before the price so that edColli, read when the
                            // record is built, matches qta and the selected unit.
                            edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                            // The price list is mCodlis when non-empty, otherwise the customer
                            // default mTeslis. mAppgen and mAsslis are passed unchanged.
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm,String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis , mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                        }

                        String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                        mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                        mCurrentListDroplist=mPrice.getContra();
                        mCurrentListCodeDiscount=mPrice.getLissco();
                        mCurrentListName=mPrice.getDeslis();


                        // With the INGROS custom key and a selected insertion type, the list code,
                        // drop list, discount list and name come from the fields set on this
                        // dialog instead of the price result.
                        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                            mCurrentListCodlis = mCodlis;
                            mCurrentListDroplist= mContra;
                            mCurrentListCodeDiscount= mLissco;
                            mCurrentListName=   mDeslis;
                        }

                        double ActualPrice = mPrice.getPrezzo();
                        // When the gift flag is S and customKeyValue is emsib, discounts 1 to 4
                        // are stored as 0. Otherwise they come from the price result through
                        // manageSconti.
                        double discount1=UtilityClass.fromStringToDouble( ((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                        double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto2()));
                        double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                        double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto4()));
                        // A non-empty mCodlis takes priority over the list code of the price
                        // result. The stored VAT percentage here is getVatValue(), while the AS
                        // branch and the direct branches pass mPeriva.
                        addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mPrice.getTotriga(),mPrice.getImpiva(),UtilityClass.getDoubleFromString(getVatValue()),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(edScont5.getText().toString()),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                        // L goes through the two-argument addRecordList. Only E uses the
                        // positioned call with mPosrecord and also dismisses this insertion
                        // dialog, which L does not do here.
                        if(mTipopen.equalsIgnoreCase("L"))
                            UtilityClass.addRecordList(addRec, mOrderList);
                        if(mTipopen.equalsIgnoreCase("E")) {
                            UtilityClass.addRecordList(mPosrecord, addRec, mOrderList);
                            getDialog().dismiss();
                        }
                        // The document fragment receives the whole list, not just the new record.
                        if(mFrag!=null)
                            mFrag.addItemToList(mOrderList);
                        // Clearing mPrice makes the next checkIfCalcPrez call start with no price
                        // result.
                        mPrice=null;//Blank the result
                        blankValues();
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        // The dialog opened by createGenericDialog is looked up by this tag. The
                        // cast requires mContext to be a main_activity, and the dismiss requires
                        // that dialog to still be attached.
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }
                });
                // Undo only closes the dialog. No record is built, blankValues() is not called and
                // the form keeps its values.
                BtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }

                });
            }

            // The line total and VAT amount are recalculated from the price in the new result with
            // form discounts 1 to 5. The stored unit price, however, is read from edPrezzo and the
            // stored discounts from the form.
            if(TypeOfCalc.equalsIgnoreCase("AP")){
                haveToBlank=false;
                myView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialog_layout,mRes.getString(R.string.MessageCalcPrez),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc),mRes.getString(R.string.txBtnDiaUndo)},false);
                Button BtnRecalc=(Button)myView.findViewById(R.id.BtnDialog1);
                Button BtnBack=(Button)myView.findViewById(R.id.BtnDialog2);
                BtnRecalc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                            CalcPrezzoArticolo();
                        else{
                            edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                        }

                        // With gift S and customKeyValue emsib, the total is computed with all
                        // five discounts at 0. Index 0 of the returned array is the row total.
                        if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib"))){
                            mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                        }
                        else
                            mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), UtilityClass.getDoubleFromString(manageSconti(edScont1)),UtilityClass.getDoubleFromString(manageSconti(edScont2)),UtilityClass.getDoubleFromString(manageSconti(edScont3)),UtilityClass.getDoubleFromString(manageSconti(edScont4)),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
                        // The VAT amount is derived from mTotriga and getVatValue(), so it must
                        // follow the total.
                        mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));
                        String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                        mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                        mCurrentListDroplist=mPrice.getContra();
                        mCurrentListCodeDiscount=mPrice.getLissco();
                        mCurrentListName=mPrice.getDeslis();
                        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                            mCurrentListCodlis = mCodlis;
                            mCurrentListDroplist= mContra;
                            mCurrentListCodeDiscount= mLissco;
                            mCurrentListName=  mDeslis;
                        }


                        double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                        double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(edScont1));
                        double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                        double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont3));
                        double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                        addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(getVatValue()),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                        if(mTipopen.equalsIgnoreCase("L"))
                            UtilityClass.addRecordList(addRec,mOrderList);
                        if(mTipopen.equalsIgnoreCase("E")){
                            UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                            getDialog().dismiss();
                        }
                        if(mFrag!=null)
                            mFrag.addItemToList(mOrderList);
                        mPrice=null;//Blank the result
                        blankValues();
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }
                });
                BtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }

                });
            }

            // The total uses the price typed in edPrezzo with discounts 1 to 4 from the new price
            // result and discount 5 from the form. The stored discounts 1 to 4 are the same values
            // from the result.
            if(TypeOfCalc.equalsIgnoreCase("AS")){
                haveToBlank=false;
                myView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialog_layout,mRes.getString(R.string.MessageCalcScon),2,new String[]{mRes.getString(R.string.txBtnDiaRicalc),mRes.getString(R.string.txBtnDiaUndo)},false);
                Button BtnRecalc=(Button)myView.findViewById(R.id.BtnDialog1);
                Button BtnBack=(Button)myView.findViewById(R.id.BtnDialog2);
                BtnRecalc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                            CalcPrezzoArticolo();
                        else{
                            edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                            mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                        }

                        if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                            mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                        else
                            mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto1())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto2())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto3())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto4())),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(edScont5.getText().toString()))[0];
                        mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));
                        String mCurrentListCodlis,mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName;
                        mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                        mCurrentListDroplist=mPrice.getContra();
                        mCurrentListCodeDiscount=mPrice.getLissco();
                        mCurrentListName=mPrice.getDeslis();
                        if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                            mCurrentListCodlis = mCodlis;
                            mCurrentListDroplist= mContra;
                            mCurrentListCodeDiscount= mLissco;
                            mCurrentListName=   mDeslis;
                        }


                        double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                        double discount1=UtilityClass.fromStringToDouble( ((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                        double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto2()));
                        double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                        double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto4()));
                        // Unlike AE and AP, the stored VAT percentage here is mPeriva, while the
                        // totals above use getVatValue().
                        addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(edScont5.getText().toString()),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                        if(mTipopen.equalsIgnoreCase("L"))
                            UtilityClass.addRecordList(addRec, mOrderList);
                        if(mTipopen.equalsIgnoreCase("E")){
                            UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                            getDialog().dismiss();
                        }
                        if(mFrag!=null)
                            mFrag.addItemToList(mOrderList);
                        mPrice=null;//Blank the result
                        blankValues();
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }
                });
                BtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //close the confirmation dialog
                        main_activity mActivity = (main_activity)mContext;
                        Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                        ((DialogFragment) dialogFrag).dismiss();
                    }

                });
            }



            // No confirmation is asked. The record is built at once from the fresh price result,
            // as in AE. blankValues() is not called on this path.
            if(TypeOfCalc.equalsIgnoreCase("NE")){
                if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                    CalcPrezzoArticolo();
                else {
                    edColli.setText(UtilityClass.calcolaColli(mDbase, mCacodice, mSettedUm,  String.valueOf(qta),mRec.get("_id")));
                    // mPrice must be non-null after this block, because its getters are called
                    // without a check.
                    mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                }
                String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                mCurrentListDroplist=mPrice.getContra();
                mCurrentListCodeDiscount=mPrice.getLissco();
                mCurrentListName=mPrice.getDeslis();

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                    mCurrentListCodlis = mCodlis;
                    mCurrentListDroplist= mContra;
                    mCurrentListCodeDiscount= mLissco;
                    mCurrentListName=   mDeslis;
                }

                double ActualPrice = mPrice.getPrezzo();
                double discount1=UtilityClass.fromStringToDouble( ((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto2()));
                double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto4()));
                double discount5=UtilityClass.getDoubleFromString(edScont5.getText().toString());
                // The list code from the price result, or the INGROS fields, is stored as is. A
                // non-empty mCodlis is not preferred here, unlike in AE, AP, AS, NP and NS.
                addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mPrice.getTotriga(),mPrice.getImpiva(),UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,mCurrentListCodlis,mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,discount5,UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                if(mTipopen.equalsIgnoreCase("L"))
                    UtilityClass.addRecordList(addRec, mOrderList);
                if(mTipopen.equalsIgnoreCase("E")){
                    UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                    getDialog().dismiss();
                }
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);
                mPrice=null;//Blank the result
            }
            // Same pricing as AP without confirmation. Total and VAT amount use the new result
            // price with the form discounts, and the stored price is the result price.
            if(TypeOfCalc.equalsIgnoreCase("NP")){
                if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                    CalcPrezzoArticolo();
                else {
                    edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                    mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                }
                if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                    mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                else
                    mTotriga=UtilityClass.ricalcolaTotRiga(mPrice.getPrezzo(), UtilityClass.getDoubleFromString(manageSconti(edScont1)),UtilityClass.getDoubleFromString(manageSconti(edScont2)),UtilityClass.getDoubleFromString(manageSconti(edScont3)),UtilityClass.getDoubleFromString(manageSconti(edScont4)),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
                mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));

                String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                mCurrentListDroplist=mPrice.getContra();
                mCurrentListCodeDiscount=mPrice.getLissco();
                mCurrentListName=mPrice.getDeslis();

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                    mCurrentListCodlis = mCodlis;
                    mCurrentListDroplist= mContra;
                    mCurrentListCodeDiscount= mLissco;
                    mCurrentListName=   mDeslis;
                }

                double ActualPrice = mPrice.getPrezzo();
                double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont1));
                double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(edScont3));
                double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                if(mTipopen.equalsIgnoreCase("L"))
                    UtilityClass.addRecordList(addRec, mOrderList);
                if(mTipopen.equalsIgnoreCase("E")){
                    UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                    getDialog().dismiss();
                }
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);
                mPrice=null;//Blank the result
            }

            // Same pricing as AS without confirmation. The total uses edPrezzo with the result
            // discounts, and the stored discounts come from the result.
            if(TypeOfCalc.equalsIgnoreCase("NS")){
                if((mTipnom!=null) && (mTipnom.equalsIgnoreCase("")==false))
                    CalcPrezzoArticolo();
                else {
                    edColli.setText(UtilityClass.calcolaColli(mDbase,mCacodice,mSettedUm,String.valueOf(qta),mRec.get("_id")));
                    mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));
                }

                if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                    mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                else
                    mTotriga=UtilityClass.ricalcolaTotRiga( UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto1())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto2())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto3())),UtilityClass.fromStringToDouble(manageSconti(mPrice.getSconto4())),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(edScont5.getText().toString()))[0];
                mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));

                String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                mCurrentListDroplist=mPrice.getContra();
                mCurrentListCodeDiscount=mPrice.getLissco();
                mCurrentListName=mPrice.getDeslis();

                if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                    mCurrentListCodlis = mCodlis;
                    mCurrentListDroplist= mContra;
                    mCurrentListCodeDiscount= mLissco;
                    mCurrentListName=   mDeslis;
                }

                double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                double discount1=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":  manageSconti(mPrice.getSconto1()));
                double discount2=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":manageSconti(mPrice.getSconto2()));
                double discount3=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(mPrice.getSconto3()));
                double discount4=UtilityClass.fromStringToDouble(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0":manageSconti(mPrice.getSconto4()));
                addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(edScont5.getText().toString()),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                if(mTipopen.equalsIgnoreCase("L"))
                    UtilityClass.addRecordList(addRec, mOrderList);
                if(mTipopen.equalsIgnoreCase("E")){
                    UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                    getDialog().dismiss();
                }
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);

                mPrice=null;//Blank the result
            }
            // Totals come only from edPrezzo and the form discounts, and they are computed before
            // the price lookup. That lookup only supplies list data. Colli are not recomputed on
            // this path.
            if(TypeOfCalc.equalsIgnoreCase("NN")){
                if((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))
                    mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),0,0,0,0,UtilityClass.getDoubleFromString(getVatValue()),qta,0)[0];
                else
                    mTotriga=UtilityClass.ricalcolaTotRiga(UtilityClass.fromStringToDouble(edPrezzo.getText().toString()),UtilityClass.getDoubleFromString(manageSconti(edScont1)),UtilityClass.getDoubleFromString(manageSconti(edScont2)),UtilityClass.getDoubleFromString(manageSconti(edScont3)),UtilityClass.getDoubleFromString(manageSconti(edScont4)),UtilityClass.getDoubleFromString(getVatValue()),qta,UtilityClass.getDoubleFromString(manageSconti(edScont5)))[0];
                mImpoiva=UtilityClass.ricalcolaImpiva(mTotriga,UtilityClass.getDoubleFromString(getVatValue()));

                // The E and L blocks differ in the stored list code. E stores the result's code as
                // is, while L prefers a non-empty mCodlis. With any other mTipopen, no lookup and
                // no record are made, but mFrag is still notified.
                if(mTipopen.equalsIgnoreCase("E")) {
                    if ((mTipnom != null) && (mTipnom.equalsIgnoreCase("") == false))
                        CalcPrezzoArticolo();
                    else
                        mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData), ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));

                    String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                    mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                    mCurrentListDroplist=mPrice.getContra();
                    mCurrentListCodeDiscount=mPrice.getLissco();
                    mCurrentListName=mPrice.getDeslis();

                    if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                        mCurrentListCodlis = mCodlis;
                        mCurrentListDroplist= mContra;
                        mCurrentListCodeDiscount= mLissco;
                        mCurrentListName=   mDeslis;
                    }


                    double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                    double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont1));
                    double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                    double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont3));
                    double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                    addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,mCurrentListCodlis,mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                    if(mTipopen.equalsIgnoreCase("L"))
                        UtilityClass.addRecordList(addRec, mOrderList);
                    if(mTipopen.equalsIgnoreCase("E")){
                        UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                        getDialog().dismiss();
                    }
                }
                if(mTipopen.equalsIgnoreCase("L")) {
                    if ((mTipnom != null) && (mTipnom.equalsIgnoreCase("") == false))
                        CalcPrezzoArticolo();
                    else
                        mPrice = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(mArtKeySplit, mCliKeySplit,mContext), mSettedUm, String.valueOf(qta), UtilityClass.getDataForQuery(mData),  ((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mTeslis, mAppgen, mAsslis, getVatValue(),chkUltprz.isChecked(),mRec,mCacodice,mTipcon,mCodcon, mDbase, mArprezum, mUnimis, mUnmis2,  mCaunimis,  mArmoltip, mAroperat,  mCamoltip, mCaoperat, mCodart,mPeriva,null, CustomKey.Companion.getCurrentCustomKey(mContext));

                    String mCurrentListCodlis,mCurrentListName,mCurrentListDroplist,mCurrentListCodeDiscount;
                    mCurrentListCodlis=mPrice.getCodlis();//list data from the price result
                    mCurrentListDroplist=mPrice.getContra();
                    mCurrentListCodeDiscount=mPrice.getLissco();
                    mCurrentListName=mPrice.getDeslis();

                    if(CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY,mContext) && listTypeSelected!=null) {
                        mCurrentListCodlis = mCodlis;
                        mCurrentListDroplist= mContra;
                        mCurrentListCodeDiscount= mLissco;
                        mCurrentListName=   mDeslis;
                    }


                    double ActualPrice = UtilityClass.fromStringToDouble(edPrezzo.getText().toString());
                    double discount1=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont1));
                    double discount2=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont2));
                    double discount3=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont3));
                    double discount4=UtilityClass.getDoubleFromString(((mOmaggio!=null) && (mOmaggio.equalsIgnoreCase("S")) && (customKeyValue!=null) && (customKeyValue.equalsIgnoreCase("emsib")))? "0.0": manageSconti(edScont4));
                    addRec=UtilityClass.createRecordAdd(ActualPrice,discount1,discount2,discount3,discount4,qta,mTotriga,mImpoiva,UtilityClass.getDoubleFromString(mPeriva),mCacodice,mDesart,mSettedUm,(((mCodlis!=null) && (mCodlis.isEmpty()==false)) ?mCodlis:mCurrentListCodlis),mCurrentListDroplist,mCurrentListCodeDiscount,mCurrentListName,edNote.getText().toString(),mOmaggio,mCodiva,mCodart,mCodlot,mFllotart,UtilityClass.getDoubleFromString(manageSconti(edScont5)),UtilityClass.getIntFromString(edColli.getText().toString()),chkUltprz.isChecked(),mAccountVat,mAccountVatPer,null,null,null,null);
                    if(mTipopen.equalsIgnoreCase("L"))
                        UtilityClass.addRecordList(addRec, mOrderList);
                    if(mTipopen.equalsIgnoreCase("E")){
                        UtilityClass.addRecordList(mPosrecord,addRec,mOrderList);
                        getDialog().dismiss();
                    }
                }
                if(mFrag!=null)
                    mFrag.addItemToList(mOrderList);

                mPrice=null;//Blank the result
            }
        }
        else{
            // When the lot is missing, only a one-button message is shown. No price lookup is done
            // and no record is built.
            View lotDialogView=UtilityClass.createGenericDialog(mContext,null,R.layout.genericdialogsingbtn_layout,mContext.getString(R.string.txMsgSelectLotInssing),1,new String[]{mRes.getString(R.string.txActOk)},false);
            Button BtnBack=(Button)lotDialogView.findViewById(R.id.BtnDialog1);
            BtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //close the lot message dialog
                    main_activity mActivity = (main_activity)mContext;
                    Fragment dialogFrag = mActivity.getSupportFragmentManager().findFragmentByTag("GenericChooseDialogFragment");
                    ((DialogFragment) dialogFrag).dismiss();
                }

            });


        }
    }

}
