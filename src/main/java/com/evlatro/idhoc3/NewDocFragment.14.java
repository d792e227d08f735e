package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evlatro.idhoc3.bank.BankDB;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment;
import com.evlatro.idhoc3.job_order.JobOrderModel;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.payment.PaymentDB;
import com.evlatro.idhoc3.signature.SignatureContract;
import com.evlatro.idhoc3.task.TaskModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for creating a document header. It implements the order-summary and signature views, so
 * the presenters call back into the response methods below. The static fields are shared by every
 * instance and outlive it.
 */
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {

    static DatabaseHelper mDbase;
    Context mContext;
    static String mCodcon;
    static String mTipcon;
    static String mTipdoc;
    static String mCatdoc;
    static String mTipnom;

    private FragmentVisualizer cliforSearch;

    AutoCompleteTextView edCliente;

    TextView txDescli;
    TextView txFido;
    TextView txNumdoc;

    EditText etSconti1;

    EditText etSconti2;

    EditText edDatdoc;

    Spinner spnListino;

    Spinner spnPagamen;

    Spinner spnSede;

    private Spinner spnBankId;

    Resources mRes;
    Button btnSaveClose;

    Record mRec;

    int mNumdoc;
    String mCodpag;
    String mClikeylis;
    String mCodcli;
    String mTeslis;
    String mDescli;
    String mAppgen;
    String mAsslis;
    String mFlEdiprsc;
    String mFlEditum;
    String mFlUltprz;
    String mFlscont5;

    //Verifica blocco vendite
    private String mFlblve;

    boolean bloccoVenditeIsEnabled;

    //Indica se è attivo il controllo sulla maggiorazione
    boolean noMaggiorazioniIsEnabled;

    private String mModDes = "";

    String mOriginClikeylis;
    String mTestCodCli = "";

    private String mChkfid;
    private String mChkFido;
    private String mFido;
    private static String mModInc = "";
    private String collectionChargesUser; //interessi di riscossione del cliente
    private boolean collectionChargesActivedGen = false;
    private boolean collectionChargesActivedUser = false;
    private String mCollectionCharges;
    private String collectionPayment1;
    private String collectionPayment2;
    private String paymentVatCode1;
    private String paymentVatCode2;
    private String paymentCodeUser;
    private String vatCodeUser;
    private String cloudVersion;
    private boolean hideAmountsActive;

    private String taskTypeCode;
    private String taskCode;
    private LinearLayout holderEmailContainer;
    private TextView tvHolderEmailLabel;
    private TextView tvHolderEmailValue;
    private ConstraintLayout jobOrdersTasksContainer;
    private TextView tvJobOrderValue;
    private TextView tvTaskLabel;
    private TextView tvTaskValue;
    private String jobOrderCode;
    private List<JobOrderModel> jobOrdersList;
    private List<TaskModel> taskList;
    private String serialCode;
    private boolean isPecEditable;
    private EditText etPec;
    private EditText etCodDest;
    private LinearLayout referenceDocumentContainer;
    private TextView tvReferenceDocumentId;
    private TextView tvReferenceDocumentDate;
    private String jobOrderCodeFromEdit;
    private String taskCodeFromEdit;
    private String taskTypeCodeFromEdit;
    private OrderSummaryContract.Presenter orderSummaryPresenter;
    private String tipDocToImport;
    private String catDocToImport;
    private String dealersAgent;
    private String customkey;
    private SimpleCursorAdapter downPaymentAdapter;
    private Spinner downPaymentModeSpinner;
    private String noflgsed = "";
    private String nomdev = "";
    private String adtipint = "";
    private String noserial = "";
    private String anperiva = null;
    private String ancodiva = null;
    private String idattoma = "";

    private List<String> getPaymentModeList() {
        List<String> paymentModeList = new ArrayList<>();
        return paymentModeList;
    }

    /**
     * Loads the selected customer/supplier into the header. Bank, list and payment are cleared
     * first, so any step that returns early leaves them empty rather than holding the previous
     * holder's values.
     */
    public void estraiDatiCliFor(Record record) {

        clearBank();
        clearList();
        clearPayment();

        // Spinners are reset only when all four exist. If any one is missing, none of them is
        // touched.
        if (spnListino != null && spnPagamen != null && spnBankId != null && spnSede != null) {
            spnListino.setSelection(0);
            spnPagamen.setSelection(0);
            spnBankId.setSelection(0);
            spnSede.setSelection(0);
        }

        // When the sales-block warning is shown, nothing else in this method runs: the holder is
        // not adopted and the cleared fields stay empty.
        boolean warningLoaded = false;
        //Se bloccoVEnditeIsEnabled -> controlla blocco vendite
        if (bloccoVenditeIsEnabled) {
            if (record.get("anflblve") != null &&
                    record.get("anflblve").equalsIgnoreCase("S")) {
                //CONTROLLO SE USER PUO' USARE IL CODICE SELEZIONATO
                new AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.txErrorBloccoVendite))
                        .setPositiveButton(R.string.txActOk, null)
                        .show();
                warningLoaded = true;
            }
        }
        if (!warningLoaded) {
            //**************************************************************************************
            //Se scheda modificabile lancio registrazione nominativo
            //**************************************************************************************
            if (record.get("no_stato").equalsIgnoreCase("B")) {
                askToModifyState(record.get("notipnom"), record.get("ancodice"), mDbase);
                return;
            }
            //**************************************************************************************
            mOriginClikeylis = record.get("key_list");

            mClikeylis = record.get("key_list");
            mAsslis = record.get("ass_list");

            // mCodcon is static, so assigning it here changes the value seen by every instance.
            mCodcon = mCodcli = record.get("ancodice");
            mDescli = record.get("andescri");
            mTipcon = record.get("antipcon");
            /*
                Il tipo nominativo (notipnom), se avvalorato, determina il tipo intestatario "N"
             */
            mTipnom = record.get("notipnom");
            // A non-empty notipnom forces holder type "N"; otherwise the record's antipcon is
            // used.
            adtipint = "N";
            if (mTipnom == null || mTipnom.isEmpty()) {
                adtipint = record.get("antipcon");
            }

            // The record must carry a non-null fido. A blank fido counts as 0. The total from
            // calcToTDocNonInv is then subtracted: fido "1000" with 250 gives "750.0", and a blank
            // fido with 250 gives "-250.0".
            mFido = record.get("fido");
            //Calcolo l'importo del fido
            if (mFido.trim().length() == 0)
                mFido = Double.toString(Double.parseDouble("0") - UtilityClass.calcToTDocNonInv(
                        mTipcon, mCodcon, mDbase, mRec.get("_id")));
            else mFido = Double.toString(Double.parseDouble(mFido) - UtilityClass.calcToTDocNonInv(
                    mTipcon, mCodcon, mDbase, mRec.get("_id")));

            mFlblve = record.get("anflblve");
            mChkfid = record.get("anchkfid");

            mCodpag = record.get("ancodpag");

            mTestCodCli = mCodcli;

            edCliente.setText(mCodcli);

            noflgsed = record.get("noflgsed");

            // Without a notipnom, nomdev is the holder code only when noflgsed is "S", otherwise
            // empty. With a notipnom it is always the holder code.
            if (mTipnom == null || mTipnom.isEmpty()) {
                if (noflgsed != null && noflgsed.equalsIgnoreCase("S")) {
                    nomdev = record.get("ancodice");
                } else {
                    nomdev = "";
                }
            } else {
                nomdev = record.get("ancodice");
            }

            noserial = record.get("noserial");


            txDescli.setText(mDescli);
            txFido.setText(getString(R.string.txCliforAnagFido) + UtilityClass.format(mFido, 2));
            UtilityClass.setColorPositiveNegative(mFido, txFido, mRes, R.color.mnt_green, R.color.it_red);
            // INVISIBLE rather than GONE, so the layout keeps the space when the credit line is
            // hidden.
            txFido.setVisibility(mChkFido != null && mChkFido.equalsIgnoreCase("S") && !hideAmountsActive ? View.VISIBLE : View.INVISIBLE);

            //Visualizza la email solo se in anagrafica presente
            if(holderEmailContainer != null && tvHolderEmailValue != null && tvHolderEmailLabel != null) {
                String holderEmail = record.get("an_email");
                if (holderEmail != null && !holderEmail.isEmpty()) {
                    tvHolderEmailLabel.setText(mContext.getString(R.string.mail_label_format,":"));
                    tvHolderEmailValue.setText(holderEmail);
                    holderEmailContainer.setVisibility(View.VISIBLE);
                }else{
                    tvHolderEmailValue.setText("");
                    holderEmailContainer.setVisibility(View.GONE);
                }
            }

            //Se blocco vendite attivo nascondo il salvataggio
            if(bloccoVenditeIsEnabled && mFlblve != null && mFlblve.equalsIgnoreCase("S")){
                UtilityClass.setColorPositiveNegative("-1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.GONE);
            }else{
                UtilityClass.setColorPositiveNegative("1", txDescli, mRes, R.color.black, R.color.it_red);
                btnSaveClose.setVisibility(View.VISIBLE);
            }

            String selectedBank = record.get("ancodban");

            //gestione pec e codice destinatario
            if(cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003){
                String typeHolder = record.get("antipcon");
                // Holders of type "N" read no___pec/nocodest; all others read ancodpec/ancodest.
                if(typeHolder != null && typeHolder.equalsIgnoreCase("N")){
                    etPec.setText(record.get("no___pec"));
                    etCodDest.setText(record.get("nocodest"));
                }else{
                    etPec.setText(record.get("ancodpec"));
                    etCodDest.setText(record.get("ancodest"));
                }
                // When editing is allowed, both fields stay editable only while both are empty. As
                // soon as either has a value, both are locked.
                if(isPecEditable){
                    etPec.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                    etCodDest.setEnabled(etPec.getText().toString().trim().isEmpty() && etCodDest.getText().toString().trim().isEmpty());
                }
            }

            setDetailAccount();

            // mAppgen must be non-null here. For "R" the header list is appended to the original
            // key: key_list "A^1;" with mTeslis "L01" gives "A^1;LSCODLIS^L01;".
            if (mAppgen.equalsIgnoreCase("R")) {
                if (mTeslis != null && !mTeslis.equalsIgnoreCase(""))
                    mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";
            }

            if (cliforSearch != null) cliforSearch.dismiss();

            String paramBankCode = selectedBank; // codice banca ancodban
            String paramListCode = record.get("annumlis"); // ANNUMLIS del cliente
            String listKey = null;

            if (paramListCode != null && !paramListCode.isEmpty()) {

                listKey = ListModelDB.getKey(mDbase, UtilityClass.getIDProfilo(mContext), "lscodlis = ? ", new String[]{paramListCode},
                        "lscodlis",
                        "lscodlis", null);

            }

            // A list is applied only when annumlis resolves to a non-empty key. Otherwise the list
            // stays cleared.
            if (listKey != null && !listKey.isEmpty()) {

                setList(ListModelDB.getList(mDbase, UtilityClass.getIDProfilo(mContext), listKey));

            }

            if (paramBankCode != null && !paramBankCode.isEmpty()) {

                // Lookup failures are only printed, so the bank stays cleared and the method
                // carries on with the payment.
                try {
                    setBank(BankDB.INSTANCE.getBank(mDbase, UtilityClass.getIDProfilo(mContext), paramBankCode));

                } catch (java.sql.SQLException e) {

                    e.printStackTrace();

                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

            }

            if (mCodpag != null && !mCodpag.isEmpty()) {

                try {
                    setPayment(PaymentDB.INSTANCE.getPayment(mDbase, UtilityClass.getIDProfilo(mContext), mCodpag));

                } catch (java.sql.SQLException e) {

                    e.printStackTrace();

                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

            }

        }

    }

    /**
     * "No" leaves the holder as it is. "Yes" opens the holder form in mode "E" with the current
     * customer key and agent.
     */
    public void askToModifyState(final String notipnom, final String ancodice, final DatabaseHelper dbase) {

        new AlertDialog.Builder(mContext)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.msg_warning_draft_clifor)
                .setNegativeButton(R.string.txActNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                })
                .setPositiveButton(R.string.txActYes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                /*
                                    Richiamo il frammento di salvataggio automatizzato del nominativo
                                */
                                UtilityClass.callAddNominativoFragment(
                                        mContext,
                                        notipnom,
                                        ancodice,
                                        "E",
                                        customkey,
                                        dealersAgent,
                                        dbase
                                );
                            }
                        }
                ).show();

    }

    /**
     * The adapter and listener are attached only after the async load completes. Until then the
     * spinner is visible but has no adapter.
     */
    private void setModalityMenu() {

        downPaymentModeSpinner.setVisibility(View.VISIBLE);

        LoadTask task = new LoadTask(mRec, mContext);

        task.setOnLoadTaskDelegate(new LoadTask.OnLoadTaskDelegate() {
            @Override
            public void onTaskCompleted() {

                downPaymentAdapter = task.getResultAdapter();
                downPaymentModeSpinner.setAdapter(downPaymentAdapter);
                downPaymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Reads whatever row the modality cursor is positioned on. mModInc is
                        // static, so the choice survives into later instances.
                        if (task.modalityCursor != null) {
                            mModInc = task.modalityCursor.getString(task.modalityCursor.getColumnIndex("_id"));
                            mModDes = task.modalityCursor.getString(task.modalityCursor.getColumnIndex("midescri"));
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        // Do nothing
                    }
                });

                // The previous selection is restored only when a modality was already chosen.
                if (mModInc != null && !mModInc.isEmpty()) {

                    downPaymentModeSpinner.setSelection(getPositionItemFromCursor(task.modalityCursor));

                }

            }
        });

        task.execute();

    }

    /**
     * The cursor must be non-null. It is scanned from its current position without rewinding and
     * is left after the last row. The method returns the last matching position, or 0 when nothing
     * matches, which is also the first item.
     */
    private int getPositionItemFromCursor(Cursor cursor) {

        int position = 0;

        while (!cursor.isAfterLast()) {

            if (mModInc != null && mModInc.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("_id")))) {

                position = cursor.getPosition();

            }

            cursor.moveToNext();

        }

        return position;

    }

    private boolean isDiscountOverLimit() {

        List<Double> discountList = new ArrayList<>();

        // A missing discount field counts as 0.
        double parsedValue1 = etSconti1 != null ? UtilityClass.fromStringToDouble(etSconti1.getText().toString()) : 0;
        double parsedValue2 = etSconti2 != null ? UtilityClass.fromStringToDouble(etSconti2.getText().toString()) : 0;

        discountList.add(parsedValue1);
        discountList.add(parsedValue2);

        return UtilityClass.isOverLimit(discountList, 9999.99);

    }

    /**
     * Recalculates only when collection charges are on both generally and for the user. Otherwise
     * it returns the last computed value, or 0 if none was computed.
     */
    private double getCollectionCharges() {

        double thereCollection = 0;

        //Le spese di incasso vengono ricalcolate solo se attive sia a livello generale che utente
        if (collectionChargesActivedUser && collectionChargesActivedGen) {

            //Verifico se il cliente ha come pagamento associato quello impostato a livello generale e nel caso applico direttamente quello del cliente se diverso da 0
            if (collectionChargesUser != null && UtilityClass.fromStringToDouble(collectionChargesUser) != 0 && mCodpag.equalsIgnoreCase(paymentCodeUser) && !mTipcon.equalsIgnoreCase("N")) {

                mCollectionCharges = collectionChargesUser;

                //Altrimenti valuto secondo il codice IVA
            } else {
                String codIva;
                //Se il codice IVA utente non è impostato uso quello delle preferenze
                if (vatCodeUser != null && !vatCodeUser.isEmpty())
                    codIva = vatCodeUser;
                else
                    codIva = UtilityClass.getPreferenceSel(mContext, "idcodval");

                if (codIva != null) {
                    // paymentVatCode1 is checked before paymentVatCode2. A VAT code matching
                    // neither gives no charge.
                    mCollectionCharges = codIva.equalsIgnoreCase(paymentVatCode1) ? collectionPayment1 : codIva.equalsIgnoreCase(paymentVatCode2) ? collectionPayment2 : "0.0";
                } else {
                    mCollectionCharges = "0.0";
                }

            }

        }

        return mCollectionCharges != null ? UtilityClass.fromStringToDouble(mCollectionCharges) : thereCollection;

    }

    private void setImportDocumentReference(String orderReferenceNumber) {

        if (orderReferenceNumber != null && !orderReferenceNumber.isEmpty()) {

            // A non-empty result must hold at least three elements: number, series (joined with
            // "/") and date.
            List orderReferenceList = DocumentModelDB.getImportDocumentReference(orderReferenceNumber, UtilityClass.getIDProfilo(mContext), mDbase);

            if (tvReferenceDocumentId != null && tvReferenceDocumentDate != null && orderReferenceList != null && !orderReferenceList.isEmpty()) {

                tvReferenceDocumentId.setText((String) orderReferenceList.get(0) + "/" + (String) orderReferenceList.get(1));
                tvReferenceDocumentDate.setText((CharSequence) orderReferenceList.get(2));

                referenceDocumentContainer.setVisibility(View.VISIBLE);

            } else {

                if (referenceDocumentContainer != null) {

                    referenceDocumentContainer.setVisibility(View.GONE);

                }

            }

        } else {

            if (referenceDocumentContainer != null) {

                referenceDocumentContainer.setVisibility(View.GONE);

            }

        }

    }

    /**
     * The number is recalculated before the header is rebuilt. The import then runs against the
     * number the document had beforehand.
     */
    private void importDocument(final String codcon, final String tipcon) {

        //Il documento da importare è quello con il numero precedente al ricalcolo
        final int previousNumdoc = mNumdoc;

        mNumdoc = UtilityClass.calcNextProgCau(mContext, mDbase, mTipdoc, mCatdoc, mRec.get("esercizio"), mRec.get("_id"));
        txNumdoc.setText(String.valueOf(mNumdoc));

        popolaTestaDoc(codcon, tipcon, "");

        final String id_testa_doc = String.valueOf(previousNumdoc);

        final MultipleInsFragment frg = MultipleInsFragment.newInstance
                (mClikeylis, edDatdoc.getText().toString(), mTeslis,
                        mAppgen, mAsslis, codcon, tipcon, mFlEdiprsc, false,
                        noMaggiorazioniIsEnabled, "NewDocFragment", false, mFlscont5, "N", mFlEditum,
                        "N", mTipnom, mDbase, idattoma, ancodiva, anperiva, true);

        ImportTask task = new ImportTask(id_testa_doc, UtilityClass.getIDProfilo(mContext), tipDocToImport, catDocToImport);

        task.setOnImportTaskListener(new ImportTask.OnImportTaskListener() {
            @Override
            public void onImportTaskCompleted() {

                Bundle bundle = new Bundle();
                bundle.putString("sender", "NewDocFragment");
                bundle.putString("ckeylist", mClikeylis);
                bundle.putString("data", UtilityClass.initDatDoc(mContext));
                bundle.putString("teslis", mTeslis);
                bundle.putString("appgen", mAppgen);
                bundle.putString("asslis", mAsslis);

                bundle.putString("codcon", codcon);
                bundle.putString("tipcon", tipcon);
                bundle.putBoolean("least_price_on", false);
                bundle.putBoolean("increase_on", noMaggiorazioniIsEnabled);
                bundle.putBoolean("is_filtered", false);
                bundle.putString("discount_5", mFlscont5);
                bundle.putString("edit_price", mFlEdiprsc);
                bundle.putString("gift_ok", "N");
                bundle.putString("edit_um", mFlEditum);
                bundle.putString("flag_least_price", mFlUltprz);

                //estraggo i numeri seriali prima di lanciare il frg
                serialCode = task.getSerialCode();

                frg.addItemsToDocument((List) task.getResult(), bundle, mContext);

                // The header is unlocked only after the imported items are in the document.
                unlockHead();

            }
        });

        task.execute();

    }

    private void updateDocStatusLocally(String codiceDoc, String codcau, String stato, String esercizio) {

        SQLiteDatabase db = mDbase.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("ad_stato", stato);

        // Only rows of the current profile (mRec "_id") with matching number, causal and year
        // change. If nothing matches, nothing is written.
        db.update("doc_local", initialValues, "addocdev =? and adcodcau =? and adcodese =? and itprofilo =?", new String[]{codiceDoc, codcau, esercizio, mRec.get("_id")});
    }

    @Override
    public void execJobOrderTaskMassiveUpdateResponse(ArrayList<Record> orderList) {

        if (orderList != null) {

            // A null list from the presenter is ignored.
            addItemToList(orderList, false);

        }

    }

    @Override
    public void loadJobOrdersResponse(List<JobOrderModel> jobOrdersList) {

        // An empty response hides the container but keeps the previously stored list.
        if (jobOrdersList != null && !jobOrdersList.isEmpty()) {

            this.jobOrdersList = jobOrdersList;

            if (jobOrdersTasksContainer != null) {
                jobOrdersTasksContainer.setVisibility(View.VISIBLE);
            }

        } else {

            if (jobOrdersTasksContainer != null) {
                jobOrdersTasksContainer.setVisibility(View.GONE);
            }

        }

        // The code from the edited document is applied only while no job order is chosen, so it
        // never overrides one picked by the user. Its tasks are then requested.
        if (jobOrderCodeFromEdit != null && !jobOrderCodeFromEdit.isEmpty() && jobOrderCode == null) {

            jobOrderCode = jobOrderCodeFromEdit;

            if (tvJobOrderValue != null) {
                tvJobOrderValue.setText(jobOrderCode);
            }

            if (orderSummaryPresenter != null) {
                orderSummaryPresenter.loadTasksRequest(mCodcon, mTipcon, jobOrderCodeFromEdit);
            }

        }

    }

    @Override
    public void loadJobOrderResponse(JobOrderModel jobOrder) {

        if (jobOrder != null) {

            // The code is stored only when the views exist, so the saved job order always matches
            // what is displayed.
            if (jobOrdersTasksContainer != null && tvJobOrderValue != null) {
                jobOrdersTasksContainer.setVisibility(View.VISIBLE);
                tvJobOrderValue.setText(jobOrder.getCode());
                jobOrderCode = jobOrder.getCode();
            }

        }

    }

    @Override
    public void loadTasksResponse(List<TaskModel> taskList) {

        if (taskList != null && !taskList.isEmpty()) {

            this.taskList = taskList;

            if (tvTaskLabel != null && tvTaskValue != null) {
                tvTaskLabel.setVisibility(View.VISIBLE);
                tvTaskValue.setVisibility(View.VISIBLE);
            }

            // Both task code and task type from the edited document are needed, and they are
            // applied only while no task is chosen yet.
            if (taskCodeFromEdit != null && !taskCodeFromEdit.isEmpty() &&
                    taskTypeCodeFromEdit != null && !taskTypeCodeFromEdit.isEmpty() &&
                    taskCode == null) {

                taskCode = taskCodeFromEdit;
                taskTypeCode = taskTypeCodeFromEdit;

                if (tvTaskValue != null) {
                    tvTaskValue.setText(taskCode);
                }

            }

        } else {

            if (tvTaskLabel != null && tvTaskValue != null) {
                tvTaskLabel.setVisibility(View.GONE);
                tvTaskValue.setVisibility(View.GONE);
            }

        }

    }

}
