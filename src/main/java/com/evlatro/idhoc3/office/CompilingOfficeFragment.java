/*
 * Shows a form for one office entry tied to a nominative code and hands the filled-in data to a
 * presenter for saving. onViewCreated binds the fields and sends one load request. In edit mode
 * the request fetches the stored row; in any other mode it asks for fresh serials. Results come
 * back asynchronously through the View callbacks, which fill the fields, store the serials and
 * populate the nation spinner. saveOffice builds a nominative record and an office record from the
 * form and the stored codes. afterSaveCompleted then reports the outcome and asks the host
 * activity to close the dialog.
 */
package com.evlatro.idhoc3.office;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.nation.NationDB;
import com.evlatro.idhoc3.nation.NationModel;

import java.sql.SQLException;
import java.util.List;

public class CompilingOfficeFragment extends Fragment implements CompilingOfficeContract.View {
    /**
     * Keys under which newInstance stores its arguments and onCreate reads them back; the constant
     * DDTIPCON_KEY holds the string "notipcon".
     */
    private static final String DDCODDES_KEY = "ddcoddes",
            DDCODICE_KEY = "ddcodice", DDCODNAZ_KEY = "ddcodnaz",
            NOCODCON_KEY = "nocodcon", NOTIPNOM_KEY = "notipnom",
            DDTIPCON_KEY = "notipcon";
    private static final String OPENING_MODE_KEY = "mode";
    /**
     * A spinner code equal to this, ignoring case, is saved by saveOffice as an empty ddcodnaz.
     */
    private static final String EMPTY_NATION = "nazioni";
    private Context mContext;
    private View mContentView,
            cardContent;
    private String ddCodDes, ddCodice, ddCodNaz,
            mOpenMod;
    /**
     * Serials reported by the presenter in new mode. The value -1 means not yet received, and
     * saveOffice will not save a new entry until both are zero or more.
     */
    private int serialOffice = -1,
            serialNom = -1;
    /**
     * Static and shared by every instance; onCreate opens one when the process was recreated.
     */
    private static DatabaseHelper mDBase;
    private FragmentVisualizer.OnEventFromInsideInterceptor listener;
    private String parentCaller;
    private TextInputLayout pecContainer;
    private TextInputEditText labelPlace, labelReference,
            labelNotes, labelPec, labelAddress, labelLocal,
            labelZipCode, labelProvince, labelPhone, labelEmail;
    /**
     * mTipRif follows the checked radio button and mNation follows the spinner selection.
     */
    private String mNation, mTipRif, mTipCon, mTipNom,
            cloudVersion, nCodCon, customkey; //from Dialog
    private Spinner spinnerNation;
    private TextView tv_serial;
    private MobiSpinnerAdapter mobiSpinnerAdapter;
    private CompilingOfficePresenter presenter;

     /**
      * Every string goes into the arguments Bundle, which the fragment keeps across recreation,
      * while the database helper goes only into the static field. tipCon is stored under
      * DDTIPCON_KEY and root under "parent_caller".
      */
     public static CompilingOfficeFragment newInstance(DatabaseHelper dBase,
                                                          final String ddCodNom,
                                                          final String nCodCon,
                                                          final String tipNom,
                                                          final String tipCon,
                                                          final String mode,
                                                          final String ddCodDes,
                                                          final String ddCodNaz,
                                                          final String root){
        CompilingOfficeFragment fragment = new CompilingOfficeFragment();
        Bundle args = new Bundle();
        args.putString(DDCODDES_KEY, ddCodDes);
        args.putString(DDCODICE_KEY, ddCodNom);
        args.putString(DDTIPCON_KEY, tipCon);
        args.putString(DDCODNAZ_KEY, ddCodNaz);
        args.putString(NOCODCON_KEY, nCodCon);
        args.putString(NOTIPNOM_KEY, tipNom);
        args.putString(OPENING_MODE_KEY, mode);
        args.putString("parent_caller", root);
        fragment.setArguments(args);
        mDBase = dBase;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null){
            ddCodDes = args.getString(DDCODDES_KEY);
            ddCodice = args.getString(DDCODICE_KEY);
            ddCodNaz = args.getString(DDCODNAZ_KEY);
            mTipCon = args.getString(DDTIPCON_KEY);
            nCodCon = args.getString(NOCODCON_KEY);
            mTipNom = args.getString(NOTIPNOM_KEY);
            mOpenMod = args.getString(OPENING_MODE_KEY);
            parentCaller = args.getString("parent_caller");
        }
        // mContext is the hosting activity; the casts to FragmentActivity here and to the event
        // interceptor in onCreateView rely on that.
        mContext = getActivity();
        // Default office type, matching rb_1; the radio group listener overwrites it whenever the
        // user or compileOfficeData checks another button.
        mTipRif = "CO";
        // Read once here and compared in onViewCreated to decide whether pecContainer is shown.
        cloudVersion = UtilityClass.getPreferenceSel((FragmentActivity) mContext, UtilityClass.KEYMODVERSIONE);
        customkey = UtilityClass.getPreferenceSel(mContext, "customkey");
        mDBase = UtilityClass.helper(mContext, mDBase);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Record profiloPref = UtilityClass.getProfilePreferences(mContext);
        mContentView = inflater.inflate(R.layout.compiling_office_fragment_layout, container, false);
        cardContent = mContentView.findViewById(R.id.place_card_content);
        // The host activity must implement OnEventFromInsideInterceptor or this cast throws
        // ClassCastException; the listener is only used in afterSaveCompleted.
        listener = (FragmentVisualizer.OnEventFromInsideInterceptor) mContext;
        // Built here so it exists before onViewCreated sends the load request; it gets the profile
        // preferences' _id and the shared helper.
        presenter = new CompilingOfficePresenter(this, profiloPref.get("_id"), mDBase);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the layout has no place_card_content, no field is bound and no load request is sent,
        // so the form stays empty.
        if (cardContent != null){
            labelPlace = cardContent.findViewById(R.id.ed_text_1);//ddnomdes
            labelAddress = cardContent.findViewById(R.id.ed_text_3);//ddindiri
            labelReference = cardContent.findViewById(R.id.ed_text_4);//ddperson
            labelPhone = cardContent.findViewById(R.id.ed_text_5);//ddtelefo
            labelEmail = cardContent.findViewById(R.id.ed_text_6);//dd_email
            labelNotes = cardContent.findViewById(R.id.ed_text_7);//dd__note
            labelLocal = cardContent.findViewById(R.id.ed_text_8);//ddlocali
            labelZipCode = cardContent.findViewById(R.id.ed_text_9);//dd___cap
            labelProvince = cardContent.findViewById(R.id.ed_text_10);//ddprovin
            labelPec = cardContent.findViewById(R.id.ed_text_11);//dn___pec
            pecContainer = cardContent.findViewById(R.id.view11);
            spinnerNation = cardContent.findViewById(R.id.sp_nation);
            tv_serial = cardContent.findViewById(R.id.tv_serial);//ddcoddes
            RadioGroup grp = cardContent.findViewById(R.id.group_office_type);//ddtiprif
            // Maps the four radio buttons to two-letter type codes; any other id leaves mTipRif
            // unchanged.
            grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
                    switch (id){
                        case R.id.rb_1:
                            mTipRif = "CO";
                            break;
                        case R.id.rb_2:
                            mTipRif = "GE";
                            break;
                        case R.id.rb_3:
                            mTipRif = "PA";
                            break;
                        case R.id.rb_4:
                            mTipRif = "FA";
                            break;
                    }
                }
            });

            // The version string is parsed as a double and compared with 300.003, so "300.010"
            // shows pecContainer and "300.002" hides it; a null or empty version hides it too.
            if (cloudVersion != null && !cloudVersion.isEmpty() && Double.parseDouble(cloudVersion) >= 300.003D){
                if (pecContainer != null){
                    pecContainer.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (pecContainer != null){
                    pecContainer.setVisibility(View.GONE);
                }
            }
            // mOpenMod must be non-null here. Edit mode passes ddCodDes, ddCodice, mTipCon and
            // null as the first four arguments and gets the stored row. Any other mode passes
            // ddCodice, nCodCon, mTipNom and mTipCon and gets the next serials. Both modes pass
            // the profile id fifth for the nation list.
            if (mOpenMod.equalsIgnoreCase("edit")){//Case EditMod
                presenter.loadContentRequest(ddCodDes, ddCodice, mTipCon, null, UtilityClass.getIDProfilo(mContext), false);
            }
            else {//NewMod
                presenter.loadContentRequest(ddCodice, nCodCon, mTipNom, mTipCon, UtilityClass.getIDProfilo(mContext), true);
            }
        }
    }

    /**
     * Builds a new adapter on each call. A null or empty list leaves the spinner and
     * mobiSpinnerAdapter untouched, and updateNationsMenu then skips its selection step.
     */
    private void setNations(final List<NationModel> nations){
        if (nations != null && !nations.isEmpty()){
            mobiSpinnerAdapter = new MobiSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, nations);
            if (spinnerNation != null){
                spinnerNation.setAdapter(mobiSpinnerAdapter);
                spinnerNation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long id) {
                        // mNation stays null until the spinner reports a selection, and saveOffice
                        // stores that value as it is.
                        final NationModel model = (NationModel) adapterView.getSelectedItem();
                        if (model != null){
                            mNation = model.getNacodnaz();
                        }
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> adapterView) {
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    /**
     * Fills the form from one loaded row. setChecked fires the group listener set in
     * onViewCreated, so mTipRif ends up equal to the row's ddtiprif when it is one of the four
     * known codes. ddCodNaz is overwritten so that updateNationsMenu selects the stored nation.
     */
    private void compileOfficeData(final Record record){
        tv_serial.setText(getString(R.string.label_for_serial, record.get("ddcoddes")));
        switch (record.get("ddtiprif")){
            case "CO":
                ((RadioButton)mContentView.findViewById(R.id.rb_1)).setChecked(true);
                break;
            case "FA":
                ((RadioButton)mContentView.findViewById(R.id.rb_4)).setChecked(true);
                break;
            case "GE":
                ((RadioButton)mContentView.findViewById(R.id.rb_2)).setChecked(true);
                break;
            case "PA":
                ((RadioButton)mContentView.findViewById(R.id.rb_3)).setChecked(true);
                break;
        }
        labelPlace.setText(record.get("ddnomdes"));
        labelAddress.setText(record.get("ddindiri"));
        labelLocal.setText(record.get("ddlocali"));
        labelZipCode.setText(record.get("dd___cap"));
        labelProvince.setText(record.get("ddprovin"));
        labelReference.setText(record.get("ddperson"));
        labelPhone.setText(record.get("ddtelefo"));
        labelEmail.setText(record.get("dd_email"));
        labelNotes.setText(record.get("dd__note"));
        labelPec.setText(record.get("dn___pec"));
        ddCodNaz = record.get("ddcodnaz");
    }

    /**
     * Saves only when the description is filled in. Edit mode always builds both records; any
     * other mode builds them only after both serials have arrived, and otherwise returns without
     * any message.
     */
    public void saveOffice(){
        // An empty description raises an alert that names the mandatory field, and nothing is
        // saved.
        if (labelPlace != null && labelPlace.getText().toString().isEmpty()) {

            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                    mContext.getString(R.string.generic_mandatory_field_msg, mContext.getString(R.string.description_label)),
                    mContext);

        } else if (mOpenMod.equalsIgnoreCase("edit") || (serialNom >= 0 && serialOffice >= 0)) {
            final Record nominativeRecord = new Record();
            final Record officeRecord = new Record();

            nominativeRecord.put("no_stato", "D");
            // New entries get zero-padded serials. For example, serialNom 42 becomes
            // "000000000000042" (15 digits) and serialOffice 7 becomes "00007" (5 digits). Edit
            // mode reuses the codes the fragment was opened with.
            nominativeRecord.put("ancodice", mOpenMod.equalsIgnoreCase("edit") ? ddCodice : String.format("%015d", serialNom));
            nominativeRecord.put("antipcon", "N");
            // notipnom comes from mTipNom in edit mode and from mTipCon in new mode, the same
            // choice as for officeRecord below.
            nominativeRecord.put("notipnom", mOpenMod.equalsIgnoreCase("edit") ? mTipNom : mTipCon);
            nominativeRecord.put("nocodcon", nCodCon);
            nominativeRecord.put("noflgsed", "S");

            officeRecord.put("ddcodice", mOpenMod.equalsIgnoreCase("edit") ? ddCodice : String.format("%015d", serialNom));
            officeRecord.put("ddcoddes", mOpenMod.equalsIgnoreCase("edit") ? ddCodDes : String.format("%05d", serialOffice));
            officeRecord.put("ddtiprif", mTipRif);
            officeRecord.put("ddtipcon", "N");
            officeRecord.put("notipnom", mOpenMod.equalsIgnoreCase("edit") ? mTipNom : mTipCon);

            officeRecord.put("ddnomdes", labelPlace.getText().toString());
            officeRecord.put("ddindiri", labelAddress.getText().toString());
            officeRecord.put("dd___cap", labelZipCode.getText().toString());
            officeRecord.put("ddlocali", labelLocal.getText().toString());
            officeRecord.put("ddprovin", labelProvince.getText().toString());
            // A code equal to EMPTY_NATION, ignoring case, is written as an empty string. Any
            // other value, including null when nothing was selected, is written as it is.
            officeRecord.put("ddcodnaz", (mNation != null && mNation.equalsIgnoreCase(EMPTY_NATION) ? "" : mNation));
            officeRecord.put("ddperson", labelReference.getText().toString());
            officeRecord.put("ddtelefo", labelPhone.getText().toString());
            officeRecord.put("dd_email", labelEmail.getText().toString());
            officeRecord.put("dd__note", labelNotes.getText().toString());
            officeRecord.put("dn___pec", labelPec.getText().toString());
            officeRecord.put("nocodcon", nCodCon);
            officeRecord.put("noflgsed", "S");
            presenter.saveContentRequest(nominativeRecord, officeRecord);
        }
    }

    @Override
    public void updateOfficeSerial(final int serial) {
        serialOffice = serial;
        tv_serial.setText(getString(R.string.label_for_serial, String.format("%05d", serial)));
    }

    @Override
    public void updateAccountSerial(final int serial) {
        // Only stored; saveOffice pads it to fifteen digits for both ancodice and ddcodice.
        serialNom = serial;
    }


    @Override
    public void updateContent(final List<Record> content) {
        // Only the first record is shown; an empty list leaves the form blank.
        if (!content.isEmpty()){
            compileOfficeData(content.get(0));
        }
    }

    @Override
    public void updateNationsMenu(final List<NationModel> nations) {
        setNations(nations);
        if (mOpenMod != null && mOpenMod.equalsIgnoreCase("new")) {
            if (customkey != null && customkey.equalsIgnoreCase("emsib")) {
                ddCodNaz = "ITA";
            }
        }
        if (ddCodNaz != null && spinnerNation != null && mobiSpinnerAdapter != null){
            // A lookup that returns no model selects position 0. A SQLException or
            // NullPointerException is printed and leaves the current selection unchanged.
            try {
                final NationModel nationModel = NationDB.INSTANCE.getNation(mDBase, UtilityClass.getIDProfilo(mContext), ddCodNaz);
                spinnerNation.setSelection(nationModel != null ? mobiSpinnerAdapter.getPosition(nationModel) : 0);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterSaveCompleted(final boolean result) {
        // The dialog is closed after either outcome; only the toast text differs.
        Toast.makeText(mContext, mContext.getString(result ? R.string.document_saved_msg : R.string.document_saved_msg_error), Toast.LENGTH_SHORT).show();
        if (listener != null){
            listener.closeDialog(parentCaller, true);
        }
    }
}
