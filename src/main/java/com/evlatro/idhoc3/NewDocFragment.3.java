package com.evlatro.idhoc3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.generic_view.GenericStringListFragment;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.office.office_zoom.OfficeZoomFragment;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.port.PortDB;
import com.evlatro.idhoc3.port.PortModel;
import com.evlatro.idhoc3.signature.SignatureContract;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

@AndroidEntryPoint
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {

    /**
     * Static fields are shared by every instance of this fragment, so setParametersFromImport
     * overwrites them for all of them.
     */
    static DatabaseHelper mDbase;
    static String mTipdoc;
    static String mCatdoc;
    static String mTipcon;
    /**
     * Static and assigned only through setNotePiede.
     */
    private static String  mModInc = "";
    String mCodlis, mCoddes, mCodpag, mDescli, mPadescri, mDatdoc,  mScopag, mScocl1, mScocl2, mCodcli, mPeriva, mTeslis;

    ArrayList<Record> mOrderList = new ArrayList<>();

    static String mCodcon;


    Context mContext;
    Record mRec;
    EditText edNotePiede, edAccont, edDateva;
    private EditText etTransCosts;
    private Spinner downPaymentModeSpinner;
    private SimpleCursorAdapter downPaymentAdapter;
    Button btnStats;

    private String mCodBan, mDesBan;

    private String adflgsed = "", noflgsed = "", nomdev = "", noserial = "", collectionVat, collectionRateGen, mCodIva, mCodVal, nocoddes="";

    private String alfaDoc, catDocToImport, tipDocToImport, docDevToImport;

    // VALORE INTERO CHE DETERMINA L'INSERIMENTO O MENO DELLA SEDE
    // 0 -> FALSE
    // 1 -> TRUE
    // 2 -> SEMPRE
    private int insSede;

    private LinearLayout portContainer;
    private TextView tvOffice, tvPortLabel, tvPortValue;
    private ConstraintLayout externalReferenceContainer;
    private TextView tvExternalNumberLabel, tvExternalDateLabel, tvExternalAlphaLabel;
    private EditText etExternalDateValue;

    private boolean isThereAnyDeliveryOffice = false;
    private boolean enabledExternalReference = false;
    private Boolean arePortsEnabled;

    @SuppressLint("RestrictedApi")
    private void manageExternalReferenceViews(){
        if(externalReferenceContainer != null) {
            if (enabledExternalReference) {
                // The supplier label is used only for contact type "F"; all others, including
                // null, get the customer label.
                String label = mTipcon != null && mTipcon.equalsIgnoreCase("F") ?
                        mContext.getString(R.string.generic_supplier_label) :
                        mContext.getString(R.string.generic_customer_label);
                externalReferenceContainer.setVisibility(View.VISIBLE);
                // The label is passed with a leading space so it sits apart from the format's
                // text.
                fillViewWithText(tvExternalNumberLabel, mContext.getString(R.string.external_reference_document_number_format_label, " " + label));
                fillViewWithText(tvExternalAlphaLabel, mContext.getString(R.string.external_reference_document_alpha_format_label, " " + label));
                fillViewWithText(tvExternalDateLabel, mContext.getString(R.string.external_reference_document_date_format_label, " " + label));

                if(etExternalDateValue != null)
                    etExternalDateValue.setOnClickListener(v -> {
                        // mContext must be a main_activity, or this cast throws.
                        main_activity activity = (main_activity) mContext;
                        activity.setDate((TextView) v, 0L);
                    });
            } else {
                externalReferenceContainer.setVisibility(View.GONE);
            }
        }

    }

    @SuppressLint("RestrictedApi")
    private void managePortViews(){
        // arePortsEnabled is a boxed Boolean and must be assigned before this call; unboxing null
        // throws.
        if( !arePortsEnabled ){
            if(portContainer != null)
                portContainer.setVisibility(View.GONE);
            return;
        }

        // Returns without a message if any port view is missing from the layout.
        if(portContainer == null ||
                tvPortLabel == null ||
                tvPortValue == null
        ) return;

        portContainer.setVisibility(View.VISIBLE);
        // The label format ends in ":", while the dialog title below uses the same format with an
        // empty suffix.
        String label = (CustomKey.Companion.currentCustomKeyIs(CustomKey.VPITALIA_KEY, mContext)) ?
                mContext.getString(R.string.generic_port_label_vpita_format, ":") :
                mContext.getString(R.string.generic_port_label_format, ":");
        tvPortLabel.setText(label);

        String title = mContext.getString(R.string.generic_select_title, " " + ((CustomKey.Companion.currentCustomKeyIs(CustomKey.VPITALIA_KEY, mContext)) ?
                mContext.getString(R.string.generic_port_label_vpita_format, "") :
                mContext.getString(R.string.generic_port_label_format, ""))
        );

        tvPortValue.setOnClickListener(v -> {

            FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                    title, "port_selection", null, null);

            GenericStringListFragment fragment = GenericStringListFragment.newInstance();

            try{
                List<PortModel> items = PortDB.INSTANCE.getAllPorts(mDbase, UtilityClass.getIDProfilo(mContext) );
                GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext, items, "port_selection");
                adapter.setOnSelectedItemListener(position -> {

                    // -1 means no selection; an empty list has no row to pick.
                    if( position == -1 || items == null || items.isEmpty() ) return;

                    setPort( items.get(position) );
                });

                // The adapter is attached only for a non-null list. If the query fails, the dialog
                // still opens, just without an adapter.
                if( items != null ) fragment.setAdp(adapter);
            }catch(SQLException sql){
                sql.printStackTrace();
            }catch(NullPointerException nu){
                nu.printStackTrace();
            }

            fragmentVisualizer.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
            fragmentVisualizer.setChildFragment(fragment);
            fragmentVisualizer.setDialogPercentageDimensions( 40.00, 65.00 );

        });

    }

    /**
     * A null bundle leaves every field as it was; a missing key sets that field to null.
     */
    public void setParametersFromImport(Bundle parameters) {
        if (parameters == null)
            return;

        mTipdoc = parameters.getString("adcodcau");
        mCatdoc = parameters.getString("adcatdoc");
        tipDocToImport = parameters.getString("oldTipDoc");
        catDocToImport = parameters.getString("oldCatDoc");
        docDevToImport = parameters.getString("oldDocDev");

        alfaDoc = parameters.getString("caalfdoc");
        mTipcon = parameters.getString("adtipcon");
        mCodcon = parameters.getString("adcodcon");
        mDescli = parameters.getString("andescri");
        mPadescri = parameters.getString("padescri");
        mCodpag = parameters.getString("adcodpag");
        mScocl1 = parameters.getString("adscocl1");
        mScocl2 = parameters.getString("adscocl2");
        mScopag = parameters.getString("adscopag");
        mCodBan = parameters.getString("adcodban");
        mDesBan = parameters.getString("addesban");
        mCodlis = parameters.getString("tdcodlis");
        mTeslis = parameters.getString("adtcolis");
        mCodIva = parameters.getString("adcodiva");
        mPeriva = parameters.getString("ivperiva");
        mCodVal = parameters.getString("adcodval");
        collectionVat = parameters.getString("adivainc");
        collectionRateGen = parameters.getString("adaliinc");
        nomdev = parameters.getString("adnomdev");
        adflgsed = parameters.getString("adflgsed");
        noflgsed = parameters.getString("adflgsed");
        noserial = parameters.getString("noserial");
        nocoddes = parameters.getString("nocoddes");
    }

    public String getTipoNominativo(String codice) {
        String notipnom = "";
        // Always filters on antipcon "N", whatever the contact type. Returns "" when no row
        // matches.
        Cursor datiCf = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"notipnom"},
                "ancodice =? AND antipcon =?", new String[]{codice, "N"}, null, null, null, mRec.get("_id"));

        if (datiCf.moveToFirst()) {
            notipnom = datiCf.getString(datiCf.getColumnIndex(("notipnom")));
        }

        datiCf.close();
        return notipnom;
    }

    public void setNotePiede(String note, String accont, String modInc, String addtco){
        edNotePiede.setText(note);
        // Down payment and transport costs use the digit counts for "Q" and "V". They are trimmed
        // of surrounding spaces before display.
        edAccont.setText(UtilityClass.format(accont, UtilityClass.getDigits("Q")).trim());
        mModInc = modInc;

        if (downPaymentModeSpinner != null && downPaymentAdapter != null) {
            downPaymentModeSpinner.setSelection(getPositionItemFromCursor(downPaymentAdapter.getCursor()));
        }

        etTransCosts.setText(UtilityClass.format(addtco, UtilityClass.getDigits("V")).trim());
        // Totals are recomputed only after both amounts have been written.
        setTotali();
    }

    public void updateNotesValue(String notes){
        if(edNotePiede != null && notes != null){
            edNotePiede.setText(notes);
        }
    }

    /**
     * The header is complete only when both the customer code and the document date are non-null
     * and non-empty.
     */
    public boolean checkTestataDoc(){
        if (mCodcli == null || mCodcli.equalsIgnoreCase(""))
            return false;
        else if (mDatdoc == null || mDatdoc.equalsIgnoreCase(""))
            return false;
        else return true;
    }

    public void checkModulesForMenu(){
        Map<String, String> activeModules = UtilityClass.getActiveModules(mContext, mRec.get("_id"));

        // The map must hold KEYMODSTATS; a missing key gives null, and the call on it throws.
        if(!activeModules.get(UtilityClass.KEYMODSTATS).equalsIgnoreCase(UtilityClass.MODULEACTIVEYES)){
            // INVISIBLE keeps the button's space in the layout.
            btnStats.setVisibility(View.INVISIBLE);
        }
    }

    public boolean checkCliente(){

        // Both the contact type and the contact code must be present and non-empty.
        if(mTipcon != null && mCodcon != null && !mTipcon.equalsIgnoreCase("") && !mCodcon.equalsIgnoreCase(""))
            return true;
        return false;
    }

    boolean ok = false, save = false, salva = false;

    private boolean atLeastOneRowExists(){
        // An empty list also shows an alert as a side effect, not just a false result.
        if(mOrderList.size() > 0 ) {
            return true;
        }else {
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                    mContext.getString(R.string.no_document_row_found),
                    mContext);
            return false;
        }
    }

    private boolean checksForMandatoryFields(){
        EnumSet<CustomKey> excludedKeys = EnumSet.of(
             CustomKey.BRHEMA_KEY,
             CustomKey.VPITALIA_KEY,
             CustomKey.GERFRIO_KEY
        );

        // For these keys insSede is forced to 2 and stays 2 in the field, so later checkAlert
        // calls take the mandatory-office branch.
        if ( CustomKey.Companion.currentCustomKeyIs( excludedKeys, mContext ) ) {
            insSede = 2;
        }

        // Only a missing office with insSede non-zero can end here early; when
        // isThereAnyDeliveryOffice is true the inner test is false. For the excluded keys insSede
        // is already 2, so the second operand alone is true.
        if ( (CustomKey.Companion.currentCustomKeyIs(excludedKeys, mContext) && isThereAnyDeliveryOffice) || (insSede != 0) ) {
            // An empty office is allowed when mTipcon is null or "N" (any case), or when mCoddes
            // is non-empty.
            boolean allowEmptyDeliveryOffice = !(mTipcon != null && !mTipcon.equalsIgnoreCase("N")) || (mCoddes != null && !mCoddes.isEmpty());

            if ( !isThereAnyDeliveryOffice && !allowEmptyDeliveryOffice ) {
                // Returning true here also skips the expected-handling-date check below.
                return true;
            }
        }


        // The expected handling date is mandatory only for this key; a missing field counts as
        // empty.
        if( CustomKey.Companion.currentCustomKeyIs( CustomKey.VPITALIA_KEY, mContext ) &&
                (edDateva == null || edDateva.getText().toString().isEmpty())
        ){
            String title = mContext.getString(android.R.string.dialog_alert_title);
            String message = mContext.getString(R.string.generic_mandatory_field_msg, mContext.getString(R.string.expected_handling_date, ""));
            UtilityClass.callAlertDialog(title, message, mContext);
            return false;
        }

        return true;
    }

    public void checkAlert(boolean afterSincro) {
        if(isThereAnyDeliveryOffice) {
            // With insSede 1 and an empty office, nothing is saved unless save is set; that case
            // matches none of the branches below.
            if (insSede == 1 && save && tvOffice.getText().toString().equals("")) {
                salvaComunque(afterSincro);
                save = false;
            } else if (insSede == 2 && tvOffice.getText().toString().equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // The title is set only when the platform string is non-empty.
                if (!mContext.getString(android.R.string.dialog_alert_title).equalsIgnoreCase(""))
                    builder.setTitle(mContext.getString(android.R.string.dialog_alert_title));
                builder.setCancelable(false);
                builder.setMessage(mContext.getString(R.string.insert_office_label))
                    .setPositiveButton(R.string.txActOk,
                        (dialog, id) -> {
                            // Keeps the sync flag for use after the office is chosen.
                            ok = afterSincro;
                            tvOfficeSetListener();
                        }
                    )
                    .show();
            } else if (insSede == 1 && save && !tvOffice.getText().toString().equals(""))
                saveDocument("B", afterSincro);
            else if (insSede == 0)
                saveDocument("B", afterSincro);
            else if (save && !tvOffice.getText().toString().equals(""))
                saveDocument("B", afterSincro);
            // Set whenever an office is filled in, whichever branch ran above.
            if (!tvOffice.getText().toString().equals(""))
                ok = true;
        } else
            saveDocument("B", afterSincro);
    }

    boolean conferma = false;

    public boolean salvaComunque(boolean afterSincro){
        if(checksForMandatoryFields() && atLeastOneRowExists() ){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (!mContext.getString(android.R.string.dialog_alert_title).equalsIgnoreCase(""))
                builder.setTitle(mContext.getString(android.R.string.dialog_alert_title));
            builder.setCancelable(false);
            builder.setMessage(R.string.msg_save)
                .setPositiveButton(R.string.btn_confirm, (dialog, id) -> {
                    conferma = true;
                    saveDocument("B", afterSincro);
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, id) -> conferma = false)
                .show();
            // Cleared as soon as the dialog is shown, before the user picks confirm or cancel.
            save = false;
        }

        // show() does not block, so this returns conferma as it stood before the user answers the
        // dialog just opened.
        if (conferma)
            return true;
        return false;
    }

    public void autoSave(boolean afterSincro) {
        // Saves only when an office is already filled in; otherwise nothing happens.
        if(!tvOffice.getText().toString().equals(""))
            saveDocument("B", afterSincro);
    }

    public void tvOfficeSetListener() {
        FragmentVisualizer fragmentVisualizer = FragmentVisualizer.newInstance(0, 0,
                mContext.getString( R.string.office_select_title ), "office_selection", null, null);

        OfficeZoomFragment child = OfficeZoomFragment.Companion.newInstance( mDbase, mCodcli, mTipcon, mTipcon, true );
        child.setListener(new OfficeZoomFragment.OfficeZoomFragmentListener() {
            @Override
            public void onOfficeClicked(OfficeModel item) {
                item.getDdtiprif();

                // The keyboard is closed while the child view still exists, before the dialog is
                // dismissed.
                UtilityClass.closeKeyboard( (main_activity) mContext, child.getView());

                setOffice( item );

                fragmentVisualizer.dismiss();
                salva = false;
            }
        });

        FragmentTransaction fragmentTransaction = ((main_activity) mContext).getSupportFragmentManager().beginTransaction();
        fragmentVisualizer.setChildFragment(child);
        fragmentVisualizer.setDialogPercentageDimensions( 40.00, 65.00 );
        fragmentVisualizer.show(fragmentTransaction, "office_visualizer");

    }



}
