/*
 * Runs a full-screen dialog that creates or edits one row of the clifor table (antipcon "N"),
 * along with the delivery and billing rows it may need in des_dive. onCreateDialog binds the form
 * and fills the nation and payment spinners. It then loads the stored row when mTipopen is "E", or
 * generates a new code when it is "L". A save click runs a fixed chain: length checks, tax and VAT
 * code validation, a duplicate check in the background LoadTask, mandatory-field checks and a
 * status prompt. After that, addNominativo builds the records, writeToDb inserts them, and
 * callClose refreshes the other fragments and closes the dialog. The key values, option flags and
 * database helper are static fields, so every instance shares them.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.account.AccountHelper;
import com.evlatro.idhoc3.account.repository.AccountModelDB;
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.miscellanea.MobiResult;
import com.evlatro.idhoc3.miscellanea.SharedPreferencesHelper2;
import com.evlatro.idhoc3.nation.NationDB;
import com.evlatro.idhoc3.nation.NationModel;
import com.evlatro.idhoc3.payment.PaymentDB;
import com.evlatro.idhoc3.payment.PaymentModel;

import java.sql.SQLException;
import java.util.List;

public class AddNominativoFragment extends DialogFragment {
    /**
     * These fields are static, so each newInstance call overwrites them for every instance. When a
     * new code is generated, mCodnom is replaced in onCreateDialog.
     */
    static String mTipnom, mCodnom, mTipopen, mCustomKey, mDealers;
    /**
     * Built by addFieldNominativo on each save. writeToDb inserts it only when it is not null.
     */
    Record mNominativo;
    /**
     * The delivery ("CO") and billing ("FA") rows. Each stays null unless a prompt branch or
     * setRecordDestinazione fills it, and writeToDb inserts only the ones that are set.
     */
    Record mDestiConsegna;
    Record mDestiFattura;
    Cursor mNaz;
    Cursor mPag;
    Cursor mDatiNominativo;
    PopupWindow mPopup;
    SimpleCursorAdapter mNazAdapter;
    SimpleCursorAdapter mPagAdapter;
    Spinner spnNazione;
    private TextView txNationDescription;
    private MobiSpinnerAdapter nationsAdapter;
    Spinner spnPag;
    private TextView txPaymentDescription;
    private MobiSpinnerAdapter paymentsAdapter;
    private EditText edIban;
    /**
     * Reset to true on each save click. checkField clears it for an over-long field. When it is
     * false the chain stops after the duplicate check, with a message only for the two description
     * fields.
     */
    boolean mFieldok;
    /**
     * Set by the payment spinner listener when the selected payment has paobiban "S".
     * checkObbligatori then requires a non-empty IBAN.
     */
    boolean mandatoryIban = false;
    Button btnSave, btnUndo, btnAddsede, btnOption;
    EditText edCodice, edStato, edCodfis, edPariva, edDescri, edDescri2, edIndiri, edIndiri2,
            edCap, edLocali, edProvin, edTelefo, edTelfax, edNumcel, edIndweb, edEmail, edNote;
    Button edNazion;
    /**
     * mCodpag, mPadescri and mCodnaz mirror the spinner selections, or the stored codes in edit
     * mode. mStato holds "B", "D" or "P", which onCreateDialog shows as Bozza, Da Inviare and
     * Inviato.
     */
    String mCodpag, mPadescri, mCodnaz, mStato;
    Double mScopag;
    /**
     * Profile preference record. Its "_id" is passed to every query and insert, so it must be
     * loaded before any database call.
     */
    Record mRec;
    static DatabaseHelper mDbase;
    Context mContext;
    Resources mRes;
    String mTipcon = "N";
    /**
     * Highest site progressive handed out during this dialog. getMaxProgressivoSede never returns
     * less than it, so numbers given to sites that are not yet written are not reused.
     */
    int mMaxProgre = 0;
    int mCodiceNom = 0;
    /**
     * Filled only by popolaNominativo. While they stay null (new row), LoadTask always runs the
     * duplicate query when checkVat is true.
     */
    private String savedVatNumber = null;
    private String savedTaxCode = null;
    
    /**
     * Read from preferences only in the emsib dealer branch of addFieldNominativo. nocodcon is
     * also trimmed in addFieldDestinazioneCons.
     */
    private String nocodcon;
    private String idtipcli;
    private LinearLayout codestContainer;
    private LinearLayout pecContainer;
    private EditText txPec;
    private EditText txCodest;
    private LinearLayout paymentContainer;

    /**
     * Copies the arguments into the static fields. mTipopen must not be null, because
     * onCreateDialog calls equalsIgnoreCase on it without a check.
     */
    public static AddNominativoFragment newInstance(String mTipnom, String mCodnom, String mTipopen, String mCustomKey, String mDealers, DatabaseHelper mDbase) {
        AddNominativoFragment v = new AddNominativoFragment();
        v.mTipnom = mTipnom;
        v.mCodnom = mCodnom;
        v.mTipopen = mTipopen;
        v.mCustomKey = mCustomKey;
        v.mDealers = mDealers;
        v.mDbase = mDbase;
        return v;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment runs as a dialog, no container is passed. Returning null leaves the
        // layout set in onCreateDialog as the only content.
        if (container == null)
            return null;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog == null)
            return;

        Window window = dialog.getWindow();
        if (window == null)
            return;

        // Both dimensions use MATCH_PARENT so the form covers the whole screen once the dialog is
        // started.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(width, height);
    }

    private View mContentView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final Dialog dialog = new Dialog(getActivity(), R.style.NewDocTheme);


        // Window setup: no title bar, pan mode so the focused field stays above the keyboard, full
        // screen, gravity at the bottom, and the screen kept on while the dialog is open.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = getActivity();
        mRes = getActivity().getResources();
        // Must run before setNations, popolaNominativo and getMaxProgressivo, which all pass
        // mRec.get("_id") to their queries.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mFieldok = true;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) ((main_activity) mContext).findViewById(R.id.nominativi_dialog_layout);
        mContentView = inflater.inflate(R.layout.addnominativi_dialog, layout);
        dialog.setContentView(mContentView);

        btnSave = (Button) mContentView.findViewById(R.id.BtnActEditSave);
        btnUndo = (Button) mContentView.findViewById(R.id.BtnActUndo);
        btnAddsede = (Button) mContentView.findViewById(R.id.BtnAddDesdive);

        edCodice = (EditText) mContentView.findViewById(R.id.edNominativoCodice);
        // The code and status are shown but never typed. Both are set by code.
        edCodice.setFocusable(false);
        edStato = (EditText) mContentView.findViewById(R.id.edNominativoStato);
        edStato.setFocusable(false);
        edCodfis = (EditText) mContentView.findViewById(R.id.edNominativoCodfis);
        edPariva = (EditText) mContentView.findViewById(R.id.edNominativoPiva);
        edDescri = (EditText) mContentView.findViewById(R.id.edNominativoDescri);
        edDescri2 = (EditText) mContentView.findViewById(R.id.edNominativoDescri2);
        edIndiri = (EditText) mContentView.findViewById(R.id.edNominativoIndiri);
        edIndiri2 = (EditText) mContentView.findViewById(R.id.edNominativoIndiri2);
        edCap = (EditText) mContentView.findViewById(R.id.edNominativoCap);
        edLocali = (EditText) mContentView.findViewById(R.id.edNominativoLocali);
        edProvin = (EditText) mContentView.findViewById(R.id.edNominativoProvincia);
        edTelefo = (EditText) mContentView.findViewById(R.id.edNominativoTelefono);
        edTelfax = (EditText) mContentView.findViewById(R.id.edNominativoTelfax);
        edNumcel = (EditText) mContentView.findViewById(R.id.edNominativoCellulare);
        edIndweb = (EditText) mContentView.findViewById(R.id.edNominativoIndweb);
        edEmail = (EditText) mContentView.findViewById(R.id.edNominativoEmail);
        edNote = (EditText) mContentView.findViewById(R.id.edNominativoNote);
        spnNazione = (Spinner) mContentView.findViewById(R.id.edNominativoNazione);
        txNationDescription = (TextView) mContentView.findViewById(R.id.tx_nation_description);
        spnPag = (Spinner) mContentView.findViewById(R.id.edNominativoPag);
        txPaymentDescription = (TextView) mContentView.findViewById(R.id.tx_payment_description);
        edIban = (EditText) mContentView.findViewById(R.id.ed_iban);

        pecContainer = (LinearLayout) mContentView.findViewById(R.id.pec_container);
        codestContainer = (LinearLayout) mContentView.findViewById(R.id.codest_container);
        paymentContainer = (LinearLayout) mContentView.findViewById(R.id.nominative_payment_container);
        txPec = (EditText) mContentView.findViewById(R.id.pec_value);
        txCodest = (EditText) mContentView.findViewById(R.id.codest_value);
        // Called only after every EditText is bound, because it sets filters on those fields
        // directly.
        setFilters();

        btnAddsede.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reserves the next site progressive for the site dialog. Keeping it in mMaxProgre
                // makes later address rows start above it even before this site is saved.
                mMaxProgre = getMaxProgressivoSede()+1;
                UtilityClass.callAddDestNominativoFragment(mContext, mTipnom, mCodnom, "L", "", mMaxProgre, false, false, true, false, mDbase,"");
            }
        });

        // The adapters must exist before popolaNominativo and the emsib default run, because both
        // select spinner positions through nationsAdapter and paymentsAdapter.
        setNations();
        setPayments();


        if (mTipopen.equalsIgnoreCase("E")) {
            popolaNominativo();
        }

        if (mTipopen.equalsIgnoreCase("L")) {

            // A new row starts as "D". The status prompt at save time may change it to "B".
            mStato = "D";

            // One above the highest numeric part found among existing codes. For example, a
            // maximum of 11 gives progressive 12.
            mCodiceNom = getMaxProgressivo()+1;

            if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib")) {

                String userCode = mRec.get("utente");

                // code = "T" + user code left-padded with zeros to 9 chars + 5-digit progressive
                if(userCode != null && userCode.length() > 0 && userCode.length() < 9) {
                    // Example: for userCode "42", buffer is 7 and the format "%07d%s" turns (0,
                    // "42") into "000000042". With progressive 12 the code becomes
                    // "T00000004200012". If userCode is null, empty or longer than 9 characters,
                    // neither branch runs and mCodnom keeps the value passed to newInstance.
                    int buffer = 9 - userCode.length();
                    mCodnom = "T";
                    String bufferString = "%0"+buffer+"d%s";
                    mCodnom += String.format(bufferString,0, userCode);
                    mCodnom += String.format("%05d", mCodiceNom);
                } else if (userCode != null && userCode.length() == 9) {
                    mCodnom = "T";
                    // A 9-character user code is used unpadded, e.g. "T" + "123456789" + "00012".
                    mCodnom += userCode + String.format("%05d", mCodiceNom);
                }

                // Preselects the "ITA" nation. Setting the selection later fires the spinner
                // listener, which sets mCodnaz. SQL errors and null values are only printed, and
                // mCodnaz is set to "ITA" directly further down in any case.
                if(spnNazione != null && nationsAdapter != null && !nationsAdapter.isEmpty()) {

                    try {
                        NationModel nation = NationDB.INSTANCE.getNation(mDbase, UtilityClass.getIDProfilo(mContext),"ITA");
                        spnNazione.setSelection(nationsAdapter.getPosition(nation));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // For other keys the code is "T" followed by a 14-digit padded progressive, e.g.
                // 12 gives "T00000000000012". getMaxProgressivo reads it back with
                // substr(ancodice, 2).
                mCodnom = "T";
                mCodnom += String.format("%014d", mCodiceNom);
            }

            edCodice.setText(mCodnom);
            edStato.setFocusable(false);

            // mStato was just set to "D", so only the "Da Inviare" text is shown here.
            if (mStato.equalsIgnoreCase("B"))
                edStato.setText("Bozza");
            if (mStato.equalsIgnoreCase("D"))
                edStato.setText("Da Inviare");
            if (mStato.equalsIgnoreCase("P"))
                edStato.setText("Inviato");

            if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib"))
                mCodnaz = "ITA";

        }

        // The preference must hold a number, because parseDouble throws on null or non-numeric
        // text. From 300.003 upward the PEC and codest fields are shown, and the same test
        // controls their loading and saving.
        if (Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.003) {
            if (pecContainer != null && codestContainer != null) {
                pecContainer.setVisibility(View.VISIBLE);
                codestContainer.setVisibility(View.VISIBLE);

            } else {
                pecContainer.setVisibility(View.GONE);
                codestContainer.setVisibility(View.GONE);
            }
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every click so that a too-long field from an earlier attempt does not
                // block a corrected one.
                mFieldok = true;
                checkField();
                MobiResult taxCodeResult = MobiResult.Companion.getNO_ERROR();
                MobiResult vatNumberResult = MobiResult.Companion.getNO_ERROR();

                // Validity is checked only for non-empty codes. An empty field keeps NO_ERROR, and
                // checkObbligatori decides later whether it may stay empty.
                if (!edCodfis.getText().toString().isEmpty())
                    taxCodeResult = AccountHelper.INSTANCE.checksFiscalCodeValidity(edCodfis.getText().toString(),mContext);

                if (!edPariva.getText().toString().isEmpty())
                    vatNumberResult = AccountHelper.INSTANCE.checksVatCodeValidity(edPariva.getText().toString(),mContext);

                // If both codes are valid, the chain goes straight to the duplicate check.
                // Otherwise an alert lists the messages, and OK still runs the same check, so a
                // code that fails validation can be saved after confirmation.
                if (!taxCodeResult.getErrorFound() && !vatNumberResult.getErrorFound()) {
                    checkVatNumber(edPariva != null ? edPariva.getText().toString().trim() : null, edCodfis != null ? edCodfis.getText().toString().trim() : null);
                } else {
                    String resultCodfisText = "";
                    String resultPaiva = "";
                    if (taxCodeResult.getErrorFound())
                        resultCodfisText = taxCodeResult.getResult(3).getSecond().toString();
                    if (vatNumberResult.getErrorFound())
                        resultPaiva = vatNumberResult.getResult(3).getSecond().toString();
                    // The tax code message comes first and is followed by a blank line only when
                    // present. The VAT message and the confirmation question follow.
                    String ALERTMESSAGE = resultCodfisText + (resultCodfisText.isEmpty() ? "" : "\n\n") + resultPaiva + "\n\n" + mContext.getString(R.string.confirm_saving_message);

                    new AlertDialog.Builder(mContext)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(ALERTMESSAGE)
                            .setNegativeButton(mContext.getString(android.R.string.cancel), (di,i) -> {
                            })
                            .setPositiveButton(mContext.getString(android.R.string.ok), (di,i) -> {
                                checkVatNumber(edPariva != null ? edPariva.getText().toString().trim() : null, edCodfis != null ? edCodfis.getText().toString().trim() : null);
                            })
                    .show();
                }
            }
        });

        // Besides cancelling, this listener is the final step of callClose, which closes the
        // dialog by calling performClick on this button.
        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (edIban != null) {
            // IBAN: at most 35 chars, letters and digits only, forced to upper case
            InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                // The check uses the current text, not the incoming text, so once the field holds
                // 35 characters every insertion is dropped. A deletion arrives with an empty
                // source, so returning "" still deletes the selected range.
                if (edIban.getText().toString().length() > 34)
                    return "";

                // Characters are scanned in order. A character that is not a letter or digit drops
                // the whole insertion, and a lower-case letter met first makes the filter return
                // the source upper-cased, e.g. typing "a" inserts "A".
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)))
                        return "";

                    if (Character.isLowerCase(source.charAt(i)))
                        return source.toString().toUpperCase();
                }

                // Returning null keeps the typed text unchanged.
                return null;
            };

            // setFilters replaces the field's filter array, so this lambda is the only filter on
            // the IBAN field.
            edIban.setFilters(new InputFilter[]{filter});
        }

        // Only the container is hidden. The payment spinner is still filled by setPayments and its
        // listener stays attached.
        if(!SharedPreferencesHelper2.INSTANCE.nominativesCanEditPayment(mContext)) {
            if(paymentContainer != null)
                paymentContainer.setVisibility(View.GONE);
        }

        return dialog;
    }

        /**
         * Starts the duplicate check and continues the save chain in the task's callback, so every
         * later step runs on the main thread after the query.
         */
        private void checkVatNumber(String vatNumber, String taxCode) {
        boolean checkVat = true;
        // The duplicate query is skipped for emsib dealers "D" or "A" when both codes are empty.
        // checkObbligatori also lets those users leave both codes empty.
        if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib") && mDealers != null && (mDealers.equalsIgnoreCase("D") || mDealers.equalsIgnoreCase("A")) && edPariva != null && edPariva.getText().toString().isEmpty() && edCodfis != null && edCodfis.getText().toString().isEmpty())
            checkVat = false;

        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        LoadTask task = new LoadTask();
        task.setQueryParameters(vatNumber, taxCode, savedVatNumber, savedTaxCode, UtilityClass.getIDProfilo(mContext), checkVat);

        task.setOnLoadTaskListener(new LoadTask.OnLoadTaskListener() {
            @Override
            public void loadTaskFinish() {
               // The result is the Boolean set in doInBackground. true means the codes are already
               // used, so the user sees an alert and nothing is saved.
               if ((Boolean) task.getResult()) {
                   UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.vat_number_already_used_msg), mContext);
               } else {
                   // checkObbligatori shows its own message for the first missing value. If both
                   // checks pass, Yes saves with status "D" and No with "B"; a "B" row then skips
                   // the address prompts in addNominativo.
                   if (mFieldok && checkObbligatori()) {
                       new AlertDialog.Builder(mContext)
                               .setTitle(android.R.string.dialog_alert_title)
                               .setMessage(R.string.msg_insert_completed)
                               .setNegativeButton(R.string.txActNo, new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       mStato = "B";
                                       addNominativo(mStato);
                                   }
                               })
                               .setPositiveButton(R.string.txActYes, new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       mStato = "D";
                                       addNominativo(mStato);
                                   }
                               })
                               .show();
                   }
               }
            }
        });

        task.execute();
    }

    /**
     * Background duplicate check. It is static, so it reads the outer class's static mDbase, and
     * setQueryParameters must be called before execute. The listener is called from onPostExecute
     * on the main thread, where getResult is read.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Void> {
       private String vatNumber;
       private String taxCode;
       private String savedVatNumber;
       private String savedTaxCode;
       private String itprofilo;

       private Object result;

       private OnLoadTaskListener listener;

       private boolean checkVat;

        private void setOnLoadTaskListener(OnLoadTaskListener listener) {
            this.listener = listener;
        }

        private void setQueryParameters(String vatNumber, String taxCode, String savedVatNumber, String savedTaxCode, String itprofilo, boolean checkVat) {
            this.vatNumber = vatNumber;
            this.taxCode = taxCode;
            this.savedVatNumber = savedVatNumber;
            this.savedTaxCode = savedTaxCode;
            this.checkVat = checkVat;
            this.itprofilo = itprofilo;
        }

       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           // Cleared before each run so a result from a previous run is never reported.
           result = null;
       }

        @Override
        protected Void doInBackground(Void... voids) {
            // The query runs when checkVat is true and either saved code is null or differs,
            // ignoring case, from the entered one. For example, when editing with saved
            // "123"/"ABC" and unchanged input, the result is false without a query.
            if ((this.savedVatNumber == null || !this.savedVatNumber.equalsIgnoreCase(vatNumber) || this.savedTaxCode == null || !this.savedTaxCode.equalsIgnoreCase(taxCode)) && this.checkVat) {
                result = AccountModelDB.vatNumberAlreadyUsed(vatNumber, taxCode, itprofilo, mDbase);
            } else {
                result = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no listener set, the result is computed but nobody reads it.
            if (listener != null)
                listener.loadTaskFinish();
        }

        private Object getResult() {
            return result;
        }

        public interface OnLoadTaskListener {
            void loadTaskFinish();
        }
    }

    /**
     * Loads the row for mCodnom and mTipnom into the form. If the cursor has no row, the form
     * stays empty. The stored codes are kept so an unchanged edit skips the duplicate query.
     */
    public void popolaNominativo() {
        mDatiNominativo = getDatiNominativo();
        if (mDatiNominativo.moveToFirst()){

            savedTaxCode = mDatiNominativo.getString(mDatiNominativo.getColumnIndex("ancodfis"));
            savedVatNumber = mDatiNominativo.getString(mDatiNominativo.getColumnIndex("anpariva"));
            edCodice.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("ancodice")));
            edCodice.setFocusable(false);
            edStato.setText(UtilityClass.getDescriStatoLocali(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("no_stato"))));
            edCodfis.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("ancodfis")));
            edPariva.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("anpariva")));
            edDescri.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("andescri")));
            edDescri2.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("andescr2")));
            edIndiri.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("anindiri")));
            edIndiri2.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("anindir2")));
            edCap.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("an___cap")));
            edLocali.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("anlocali")));
            edProvin.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("anprovin")));
            edTelefo.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("antelefo")));
            edTelfax.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("antelfax")));
            edNumcel.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("annumcel")));
            edIndweb.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("anindweb")));
            edEmail.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("an_email")));
            edNote.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("no__note")));
            edIban.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("no__iban")));
            mCodnaz = mDatiNominativo.getString(mDatiNominativo.getColumnIndex("annazion"));
            mCodpag = mDatiNominativo.getString(mDatiNominativo.getColumnIndex("ancodpag"));
            mStato = mDatiNominativo.getString(mDatiNominativo.getColumnIndex("no_stato"));


            // A nation code not found in the table selects position 0. Exceptions are printed and
            // leave the spinner where it was.
            if (mCodnaz != null && spnNazione != null && nationsAdapter != null) {
                try {
                    NationModel nation = NationDB.INSTANCE.getNation(mDbase,UtilityClass.getIDProfilo(mContext), mCodnaz);
                    spnNazione.setSelection(nation != null ? nationsAdapter.getPosition(nation) : 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Same rule for the payment: an unknown code selects the first entry.
            if (mCodpag != null && spnPag != null && paymentsAdapter != null) {
                try {
                    PaymentModel payment = PaymentDB.INSTANCE.getPayment(mDbase,UtilityClass.getIDProfilo(mContext), mCodpag);
                    spnPag.setSelection(payment != null ? paymentsAdapter.getPosition(payment) : 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Only rows in status "B" or "D" stay editable and can get new sites. For any other
            // status every field and both spinners are locked, and the site button is hidden.
            if (mDatiNominativo.getString(mDatiNominativo.getColumnIndex("no_stato")).equalsIgnoreCase("B") || mDatiNominativo.getString(mDatiNominativo.getColumnIndex("no_stato")).equalsIgnoreCase("D")) {
                btnAddsede.setVisibility(View.VISIBLE);
            } else {
                edStato.setFocusable(false);
                edCodfis.setFocusable(false);
                edPariva.setFocusable(false);
                edDescri.setFocusable(false);
                edDescri.setFocusable(false);
                edDescri2.setFocusable(false);
                edIndiri.setFocusable(false);
                edIndiri2.setFocusable(false);
                edCap.setFocusable(false);
                edLocali.setFocusable(false);
                edProvin.setFocusable(false);
                spnNazione.setEnabled(false);
                spnPag.setEnabled(false);
                edTelefo.setFocusable(false);
                edTelfax.setFocusable(false);
                edNumcel.setFocusable(false);
                edIndweb.setFocusable(false);
                edEmail.setFocusable(false);
                edNote.setFocusable(false);
                btnAddsede.setVisibility(View.GONE);

            }


            // PEC and codest are loaded only under the same version test that shows and saves
            // them.
            if (Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.003) {

                if (txPec != null && txCodest != null) {
                    txPec.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("no___pec")));
                    txCodest.setText(mDatiNominativo.getString(mDatiNominativo.getColumnIndex("nocodest")));
                }
            }
        }
    }

    /**
     * Selects by code, antipcon "N" and type, within the current profile id. The caller gets the
     * open cursor.
     */
    public Cursor getDatiNominativo() {
        String whereClause = "ancodice = ? AND antipcon =? AND notipnom =?";
        String[] whereArgs = {mCodnom, "N", mTipnom};
        return mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS, whereClause, whereArgs, null, null,null,mRec.get("_id"));
    }

    /**
     * Compares each field with its length limit. Most failures only clear mFieldok, and the save
     * then stops without a message. The two description fields also show an alert and are cut to
     * 40 characters, so a second save press passes this check.
     */
    public void checkField() {

        if (edCodfis.getText().toString().length() > 16)
            mFieldok = false;

        if (edPariva.getText().toString().length() > 12)
            mFieldok = false;

        // Example: a 45-character second description is cut to its first 40 characters, and the
        // current save attempt stops.
        if (edDescri2.getText().toString().length() > 40) {
            mFieldok = false;
            UtilityClass.callAlertDialog(getString(R.string.txAttenzione), getString(R.string.second_description_length_error_message), requireContext());
            edDescri2.setText(edDescri2.getText().subSequence(0, 40));
        }

        if (edDescri.getText().toString().length() > 40) {
            mFieldok = false;
            UtilityClass.callAlertDialog(getString(R.string.txAttenzione), getString(R.string.description_length_error_message), requireContext());
            edDescri.setText(edDescri.getText().subSequence(0, 40));
        }

        if (edIndiri.getText().toString().length() > 35)
            mFieldok = false;

        if (edIndiri2.getText().toString().length() > 35)
            mFieldok = false;

        if (edLocali.getText().toString().length() > 30)
            mFieldok = false;

        if (edProvin.getText().toString().length() > 2)
            mFieldok = false;

        if (edTelefo.getText().toString().length() > 18)
            mFieldok = false;

        if (edTelfax.getText().toString().length() > 18)
            mFieldok = false;

        if (edNumcel.getText().toString().length() > 18)
            mFieldok = false;

        if (edIndweb.getText().toString().length() > 254)
            mFieldok = false;

        if (edEmail.getText().toString().length() > 254)
            mFieldok = false;
    }

    /**
     * Rebuilds mNominativo from the fields and the spinner state on each save. mStato must already
     * hold the chosen status, because it is copied as no_stato.
     */
    public void addFieldNominativo() {
        mNominativo = new Record();
        mNominativo.put("no_stato", mStato);
        mNominativo.put("ancodice", mCodnom);
        mNominativo.put("notipnom", mTipnom);
        mNominativo.put("andescri", edDescri.getText().toString());
        mNominativo.put("andescr2", edDescri2.getText().toString());
        mNominativo.put("ancodfis", edCodfis.getText().toString());
        mNominativo.put("anpariva", edPariva.getText().toString());
        mNominativo.put("antipcon", mTipcon);
        mNominativo.put("anindiri", edIndiri.getText().toString());
        mNominativo.put("anindir2", edIndiri2.getText().toString());
        mNominativo.put("an___cap", edCap.getText().toString());
        mNominativo.put("anlocali", edLocali.getText().toString());
        mNominativo.put("anprovin", edProvin.getText().toString());
        mNominativo.put("annazion", mCodnaz);
        mNominativo.put("antelefo", edTelefo.getText().toString());
        mNominativo.put("antelfax", edTelfax.getText().toString());
        mNominativo.put("annumcel", edNumcel.getText().toString());
        mNominativo.put("anindweb", edIndweb.getText().toString());
        mNominativo.put("an_email", edEmail.getText().toString());
        mNominativo.put("no__note", edNote.getText().toString());
        mNominativo.put("ancodpag", mCodpag);
        mNominativo.put("pasconto", String.valueOf(mScopag));
        mNominativo.put("padescri", mPadescri);
        // The user code comes from the "utente" preference, not from the form.
        mNominativo.put("nocodute", UtilityClass.getPreferenceSel(mContext, "utente"));
        mNominativo.put("no__iban", edIban != null ? edIban.getText().toString().trim() : "");

        String sellector = UtilityClass.getPreferenceSel(mContext, "idflgdis");
        // For emsib with the idflgdis preference "A" or "D", the agreement code and type from
        // preferences are added, and noflgsed is set to "S".
        if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib") && sellector != null && (sellector.equalsIgnoreCase("A") || sellector.equalsIgnoreCase("D"))) {
            nocodcon = UtilityClass.getPreferenceSel(mContext,"idcodcon");
            idtipcli = UtilityClass.getPreferenceSel(mContext, "idtipcli");

            mNominativo.put("nocodcon", nocodcon);
            mNominativo.put("notipcon", idtipcli);
            mNominativo.put("noflgsed", "S");
            mNominativo.put("noflgdis", sellector != null ? sellector : "");
        }

        // PEC and codest are saved only under the same version test that shows them.
        if (Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.003) {

            if (txPec != null && txCodest != null) {
                mNominativo.put("no___pec", txPec.getText().toString());
                mNominativo.put("nocodest", txCodest.getText().toString());
            }
        }
    }

    /**
     * Starts the address step for a new non-draft row. It is also reached from callDialogSede.
     * mNominativo must already be built, since every address value is copied from it.
     */
    public void addFieldDestinazioneCons(String desDivePec) {
        // && binds tighter than ||, so this branch runs when the key is emsib and mDealers is "A",
        // or whenever mDealers is "D", whatever the key.
        if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib") && mDealers != null && mDealers.equalsIgnoreCase("A") || mDealers != null && mDealers.equalsIgnoreCase("D")) {
            mDestiFattura = new Record();
            mDestiFattura.put("ddcodice", mNominativo.get("ancodice"));
            nocodcon = nocodcon != null ? nocodcon.trim() : "";
            // In this branch the site code is zero-padded to five digits, e.g. "00001", while the
            // prompt branches store the plain number such as "1".
            String ddcoddes = String.format("%05d", getMaxProgressivoSede()+1);

            mDestiFattura.put("ddcoddes", ddcoddes);
            mDestiFattura.put("ddtiprif", "CO");
            mDestiFattura.put("ddtipcon", "N");
            mDestiFattura.put("notipnom", mTipnom);
            mDestiFattura.put("ddnomdes", mNominativo.get("andescri"));
            mDestiFattura.put("ddindiri", mNominativo.get("anindiri"));
            mDestiFattura.put("dd___cap", mNominativo.get("an___cap"));
            mDestiFattura.put("ddlocali", mNominativo.get("anlocali"));
            mDestiFattura.put("ddprovin", mNominativo.get("anprovin"));
            mDestiFattura.put("ddcodnaz", mNominativo.get("annazion"));
            mDestiFattura.put("ddtelefo", mNominativo.get("antelefo"));
            mDestiFattura.put("dd_email", mNominativo.get("an_email"));
            mDestiFattura.put("noflgsed", "S");

            // This branch writes the main row and one address row at once, without any prompt.
            writeToDb();
        } else {
            // No copies the main address as the delivery row and moves on to the billing prompt.
            // Yes opens the site dialog for type "CO" instead.
            new AlertDialog.Builder(mContext)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.txMsgIndiriConsegna)
                    .setNegativeButton(R.string.txEnddocNo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String mRagSoc;

                            // The site name is limited to 40 characters. A null description
                            // becomes "".
                            mRagSoc = mNominativo.get("andescri");
                            if (mRagSoc == null)
                                mRagSoc = "";
                            else if (mRagSoc.length() > 40)
                                mRagSoc = mRagSoc.substring(0, 40);

                            mDestiConsegna = new Record();
                            mDestiConsegna.put("ddcodice", mNominativo.get("ancodice"));
                            mDestiConsegna.put("ddcoddes", String.valueOf(getMaxProgressivoSede()+1));
                            // Calling getMaxProgressivoSede again returns the same value just
                            // used, because mMaxProgre was still lower. Keeping it here makes the
                            // billing row move up: with no stored sites, delivery gets "1" and
                            // billing "2".
                            mMaxProgre = getMaxProgressivoSede()+1;
                            mDestiConsegna.put("ddtiprif", "CO");
                            mDestiConsegna.put("ddtipcon", "N");
                            mDestiConsegna.put("notipnom", mTipnom);
                            mDestiConsegna.put("ddnomdes", mRagSoc);
                            mDestiConsegna.put("ddindiri", mNominativo.get("anindiri"));
                            mDestiConsegna.put("dd___cap", mNominativo.get("an___cap"));
                            mDestiConsegna.put("ddlocali", mNominativo.get("anlocali"));
                            mDestiConsegna.put("ddprovin", mNominativo.get("anprovin"));
                            mDestiConsegna.put("ddcodnaz", mNominativo.get("annazion"));
                            mDestiConsegna.put("ddtelefo", mNominativo.get("antelefo"));
                            mDestiConsegna.put("dd_email", mNominativo.get("an_email"));
                            String pecBuffer="";
                            if(txPec !=null)
                                pecBuffer =  txPec.getText().toString();

                            addFieldDestinazioneFatt(pecBuffer);
                        }
                    })
                    .setPositiveButton(R.string.txEnddocYes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mMaxProgre = getMaxProgressivoSede()+1;
                            UtilityClass.callAddDestNominativoFragment(mContext, mTipnom, mCodnom, mTipopen, "CO", mMaxProgre, false, false, false, true, mDbase,"");
                        }
                    })
                    .show();
        }
    }

    /**
     * Last address prompt. No copies the main address as the billing row "FA" and writes
     * everything. Yes opens the site dialog for "FA" with the given PEC.
     */
    public void addFieldDestinazioneFatt(String desDivePec) {
        new AlertDialog.Builder(mContext)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.txMsgIndiriFattura)
                .setNegativeButton(R.string.txEnddocNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String mRagSoc = mNominativo.get("andescri");
                        if (mRagSoc == null)
                            mRagSoc = "";
                        else if (mRagSoc.length() > 40)
                            mRagSoc = mRagSoc.substring(0, 40);

                        mDestiFattura = new Record();
                        mDestiFattura.put("ddcodice", mNominativo.get("ancodice"));
                        mDestiFattura.put("ddcoddes", String.valueOf(getMaxProgressivoSede()+1));
                        mMaxProgre= getMaxProgressivoSede()+1;
                        mDestiFattura.put("ddtiprif", "FA");
                        mDestiFattura.put("ddtipcon", "N");
                        mDestiFattura.put("notipnom", mTipnom);
                        mDestiFattura.put("ddnomdes", mRagSoc);
                        mDestiFattura.put("ddindiri", mNominativo.get("anindiri"));
                        mDestiFattura.put("dd___cap", mNominativo.get("an___cap"));
                        mDestiFattura.put("ddlocali", mNominativo.get("anlocali"));
                        mDestiFattura.put("ddprovin", mNominativo.get("anprovin"));
                        mDestiFattura.put("ddcodnaz", mNominativo.get("annazion"));
                        mDestiFattura.put("ddtelefo", mNominativo.get("antelefo"));
                        mDestiFattura.put("dd_email", mNominativo.get("an_email"));
                        // The copied billing row always gets an empty dn___pec value.
                        mDestiFattura.put("dn___pec","");

                        writeToDb();
                    }
                })
                .setPositiveButton(R.string.txEnddocYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMaxProgre = getMaxProgressivoSede()+1;
                        UtilityClass.callAddDestNominativoFragment(mContext, mTipnom, mCodnom, mTipopen, "FA", mMaxProgre, false, false, true, false, mDbase,desDivePec);
                    }
                })
                .show();
    }

    /**
     * Returns the highest numeric part of existing codes with antipcon "N", or 0 if the query
     * fails. For emsib the last five characters are read, e.g. "T00000004200012" gives 12.
     * Otherwise everything after the first character is read, e.g. "T00000000000012" gives 12.
     */
    public int getMaxProgressivo() {
        int mMax = 0;
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();

        String mTipCon = "N";
        String[] whereArgs = new String[1];
        whereArgs[0] = mTipCon;

        if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib"))
            stringBuilder.append("max(cast(substr(ancodice, -5) as int )) as ancodice");
        else
            stringBuilder.append("max(cast(substr(ancodice, 2) as int)) as ancodice");



        try {
            cursor = mDbase.execQuery(mDbase.getCliforTable(), new String[]{stringBuilder.toString()}, "antipcon = ?",
                    whereArgs, null, null, null,mRec.get("_id"));

            if (cursor.moveToFirst()) {
                try {
                    mMax = cursor.getInt(cursor.getColumnIndex("ancodice"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } catch (android.database.SQLException E) {
            E.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an SQL error.
            if (cursor != null)
                cursor.close();
        }

        return mMax;
    }

    /**
     * Reads the highest des_dive code for this row, with each value quoted by sqlEscapeString. It
     * returns the larger of that and mMaxProgre; for example, a stored maximum of 3 with
     * mMaxProgre 5 returns 5, so callers add 1 to get 6.
     */
    public int getMaxProgressivoSede() {
        int mMax = 0;
        String selectQuery = "Select MAX(CAST(ddcoddes as int )) as ddcoddes from des_dive WHERE ddtipcon = "+ DatabaseUtils.sqlEscapeString("N")+" AND ddcodice = "+ DatabaseUtils.sqlEscapeString(String.valueOf(mCodnom)) +" AND notipnom = " +  DatabaseUtils.sqlEscapeString(mTipnom) + " AND itprofilo = " + DatabaseUtils.sqlEscapeString(mRec.get("_id"));

        Cursor c = mDbase.execQuery(selectQuery);

        if (c.moveToFirst()) {
            try {
                mMax = c.getInt(c.getColumnIndex("ddcoddes"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if(mMax < mMaxProgre)
            return mMaxProgre;
        else
            return mMax;
    }

    /**
     * Returns true only when no required value is missing. Every check receives the running
     * result, so only the first missing value shows an alert.
     */
    public boolean checkObbligatori() {
        boolean esci = false;

        if (edDescri.getText().toString().trim().equalsIgnoreCase(""))
            esci = manageMandatoryFields(null,mContext.getString(R.string.txMsgAvvisoDescri), false);

        // The rule that either the VAT number or the tax code must be filled is skipped only for
        // emsib with dealer "D" or "A". Only the VAT number is trimmed here.
        if(mCustomKey == null || !mCustomKey.equalsIgnoreCase("emsib") || mDealers == null || !mDealers.equalsIgnoreCase("D") && !mDealers.equalsIgnoreCase("A")) {
            if (!esci && edPariva.getText().toString().trim().equalsIgnoreCase("") && edCodfis.getText().toString().equalsIgnoreCase("")) {
                esci = manageMandatoryFields(null,mContext.getString(R.string.txMsgAvvisoIva), esci);
            }
        }

        // emsib users must also fill the address, postal code, city and province.
        if(mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib")) {
            esci = manageMandatoryFields(edIndiri, mContext.getString(R.string.mandatory_address_message), esci);
            esci = manageMandatoryFields(edCap, mContext.getString(R.string.mandatory_zip_code_message), esci);
            esci = manageMandatoryFields(edLocali, mContext.getString(R.string.mandatory_city_message), esci);
            esci = manageMandatoryFields(edProvin, mContext.getString(R.string.mandatory_province_message), esci);
        }

        if (mandatoryIban && (edIban == null || edIban.getText().toString().isEmpty())) {
            esci = manageMandatoryFields(edIban, mContext.getString(R.string.iban_mandatory_warning),esci);
        }

        // The nation is checked last, using mCodnaz as set by the spinner or the emsib default.
        if (!esci && (mCodnaz == null || mCodnaz.trim().equalsIgnoreCase("")))
            esci = manageMandatoryFields(null,mContext.getString(R.string.txMsgAvvisoNaz), esci);

        return !esci;
    }

    /**
     * A null field always triggers the alert; callers pass null after doing the test themselves.
     * Otherwise the field must be a TextView and alerts only when empty, and nothing is shown once
     * exit is already true.
     */
    private boolean manageMandatoryFields(View field, String message, boolean exit) {

        if (!exit && (field == null || ((TextView) field).getText().toString().isEmpty())) {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), message,mContext);
            exit = true;
        }

        return exit;
    }

    /**
     * "CO" stores the delivery row, and any other type stores the billing row, replacing any row
     * built before.
     */
    public void setRecordDestinazione(String pTipo, Record dest) {
        if (pTipo.equalsIgnoreCase("CO"))
            mDestiConsegna = dest;
        else
            mDestiFattura = dest;
    }

    /**
     * The main row is inserted before the address rows. callClose then refreshes the lists and
     * closes the dialogs.
     */
    public void writeToDb() {
        if (mNominativo != null)
            mDbase.inserisciRecord(mNominativo, mDbase.getCliforTable(), 2, mRec.get("_id"));

        // Addresses are inserted for a new record and for a site added while editing.
        if (mDestiConsegna != null) {
            mDbase.inserisciRecord(mDestiConsegna, mDbase.getDesdiveTable(), 2, mRec.get("_id"));
        }

        if (mDestiFattura != null) {
            mDbase.inserisciRecord(mDestiFattura, mDbase.getDesdiveTable(), 2, mRec.get("_id"));
        }

        callClose();
    }

    /**
     * Refreshes the list fragment, found in the activity or in FragmentVisualizer's child manager,
     * and the detail fragment if shown. It then dismisses an open site dialog and, for emsib, the
     * fragment tagged "AddNominativoFragment". The context must be a main_activity.
     */
    public void callClose() {
        CliForFragment v = (CliForFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("CliForFragment");
        FragmentVisualizer f = (FragmentVisualizer) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");
        if (v == null && f != null)
            v = (CliForFragment) f.getChildFragmentManager().findFragmentByTag("CliForFragment");

        if (v != null) {
            v.resetDimList();
            v.popolaClifor();
        }

        CliForDetFragment clid = (CliForDetFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("CliForDetFragment");
        if (clid != null)
            clid.refreshAnag();

        AddDestNominativoFragment dialog = (AddDestNominativoFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("AddDestNominativoFragment");

        if (dialog != null && !dialog.isRemoving())
            dialog.dismiss();

        if (mCustomKey != null && mCustomKey.equalsIgnoreCase("emsib")) {
            AddNominativoFragment addNominativo = (AddNominativoFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("AddNominativoFragment");

            if (addNominativo != null)
                addNominativo.dismiss();
        }

        // Clicking the cancel button dismisses this dialog as the final step.
        btnUndo.performClick();
    }

    /**
     * Moves the address chain forward. After "CO" it goes on to the billing prompt, and any other
     * type goes back to the delivery prompt. The current PEC text, or "", is passed in both cases.
     */
    public void callDialogSede(String pTipo) {
        if (pTipo.equalsIgnoreCase("CO")) {
            String pecBuffer = "";

            if(txPec !=null)
                pecBuffer =  txPec.getText().toString();

            addFieldDestinazioneFatt(pecBuffer);
        } else {
            String pecBuffer = "";
            if(txPec !=null)
                pecBuffer =  txPec.getText().toString();

            addFieldDestinazioneCons(pecBuffer);
        }
    }

    /**
     * Caps each field while it is typed, using the same limits as checkField for most fields. The
     * postal code is capped at 9 characters, and checkField does not check it.
     */
    public void setFilters() {
        InputFilter.LengthFilter filtro16 = new InputFilter.LengthFilter(16);
        InputFilter[] filters16 = new InputFilter[1];
        filters16[0] = filtro16;
        edCodfis.setFilters(filters16);

        InputFilter.LengthFilter filtro12 = new InputFilter.LengthFilter(12);
        InputFilter[] filters12 = new InputFilter[1];
        filters12[0] = filtro12;
        edPariva.setFilters(filters12);

        InputFilter.LengthFilter filtro60 = new InputFilter.LengthFilter(60);
        InputFilter[] filters60 = new InputFilter[1];
        filters60[0] = filtro60;
        edDescri.setFilters(filters60);

        // This is set to 60 like edDescri; checkField enforces 40 on both.
        InputFilter.LengthFilter filtroDescri2 = new InputFilter.LengthFilter(60);
        InputFilter[] filtersDescri2 = new InputFilter[1];
        filtersDescri2[0] = filtroDescri2;
        edDescri2.setFilters(filtersDescri2);

        InputFilter.LengthFilter filtro35 = new InputFilter.LengthFilter(35);
        InputFilter[] filters35 = new InputFilter[1];
        filters35[0] = filtro35;
        edIndiri.setFilters(filters35);
        InputFilter.LengthFilter filtro351 = new InputFilter.LengthFilter(35);
        InputFilter[] filters351 = new InputFilter[1];
        filters351[0] = filtro351;
        edIndiri2.setFilters(filters351);

        InputFilter.LengthFilter filtro30 = new InputFilter.LengthFilter(30);
        InputFilter[] filters30 = new InputFilter[1];
        filters30[0] = filtro30;
        edLocali.setFilters(filters30);

        InputFilter.LengthFilter filtro9 = new InputFilter.LengthFilter(9);
        InputFilter[] filters9 = new InputFilter[1];
        filters9[0] = filtro9;
        edCap.setFilters(filters9);

        InputFilter.LengthFilter filtro2 = new InputFilter.LengthFilter(2);
        InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = filtro2;
        edProvin.setFilters(filters2);

        InputFilter.LengthFilter filtro18 = new InputFilter.LengthFilter(18);
        InputFilter[] filters18 = new InputFilter[1];
        filters18[0] = filtro18;
        edTelefo.setFilters(filters18);

        InputFilter.LengthFilter filtro181 = new InputFilter.LengthFilter(18);
        InputFilter[] filters181 = new InputFilter[1];
        filters181[0] = filtro181;
        edTelfax.setFilters(filters181);

        InputFilter.LengthFilter filtro182 = new InputFilter.LengthFilter(18);
        InputFilter[] filters182 = new InputFilter[1];
        filters182[0] = filtro182;
        edNumcel.setFilters(filters182);

        InputFilter.LengthFilter filtro254 = new InputFilter.LengthFilter(254);
        InputFilter[] filters254 = new InputFilter[1];
        filters254[0] = filtro254;
        edIndweb.setFilters(filters254);

        InputFilter.LengthFilter filtroEmail = new InputFilter.LengthFilter(254);
        InputFilter[] filtersEmail = new InputFilter[1];
        filtersEmail[0] = filtroEmail;
        edEmail.setFilters(filtersEmail);

    }

    /**
     * A new row ("L") with status other than "B" goes through the address prompts before writing.
     * Drafts and edits are written straight away.
     */
    private void addNominativo(String stato) {
        addFieldNominativo();

        if (!stato.equalsIgnoreCase("B") && (mTipopen != null && mTipopen.equalsIgnoreCase("L"))) {
            String pecBuffer = "";
            if(txPec !=null)
                pecBuffer =  txPec.getText().toString();

            addFieldDestinazioneCons(pecBuffer);
        } else {
            writeToDb();
        }
    }

    /**
     * Fills the nation spinner. If loading throws, the exception is printed and nationsAdapter
     * stays null. The listener keeps mCodnaz and the description line in step with the selection.
     */
    public void setNations() {
        try {
            List<NationModel> nationsList = NationDB.INSTANCE.getAllNations(mDbase, UtilityClass.getIDProfilo(mContext), true);
            nationsAdapter = new MobiSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, nationsList);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (spnNazione != null) {
            spnNazione.setAdapter(nationsAdapter);
            spnNazione.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    NationModel nation = (NationModel) adapterView.getSelectedItem();
                    if (nation != null) {
                        // This listener is the only place that sets mCodnaz from the user's
                        // choice, and checkObbligatori reads that value.
                        mCodnaz= nation.getNacodnaz();
                        String naDesc = nation.getNadesnaz();
                        if (txNationDescription != null)
                            txNationDescription.setText(naDesc != null ? naDesc : "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Fills the payment spinner the same way. Each selection updates the code, discount,
     * description and IBAN requirement used by the save chain.
     */
    public void setPayments() {
        try {
            List<PaymentModel> paymentsList = PaymentDB.INSTANCE.getAllPayments(mDbase, UtilityClass.getIDProfilo(mContext), true);
            paymentsAdapter = new MobiSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item , paymentsList);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (spnPag != null) {
            spnPag.setAdapter(paymentsAdapter);
            spnPag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    PaymentModel payment = (PaymentModel) adapterView.getSelectedItem();

                    if (payment != null) {
                        String pagcode = payment.getPacodice();
                        String scopag = payment.getPasconto();

                        // A blank code is stored as "" and a blank discount as 0, e.g. pasconto ""
                        // gives mScopag 0.0. A non-numeric discount makes Double.valueOf throw.
                        mCodpag = pagcode != null && !pagcode.isEmpty() ? pagcode : "";
                        mScopag = Double.valueOf(scopag != null && !scopag.isEmpty() ? scopag : "0");

                        mPadescri = payment.getPadescri();

                        String paobiban = payment.getPaobiban();
                        // Only "S", ignoring case, makes the IBAN mandatory. Selecting another
                        // payment clears the requirement.
                        mandatoryIban = paobiban != null && paobiban.equalsIgnoreCase("S");

                        if (txPaymentDescription != null)
                            txPaymentDescription.setText(mPadescri != null ? mPadescri : "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

}
