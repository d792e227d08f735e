/*
 * Shows and edits one profile's settings: print type, report generation, note and search switches,
 * paper size, receipt layout, copy count and the app's colour theme. onCreate loads the profile
 * Record and onCreateView only looks up the views. onViewCreated fills in theme and visibility
 * state, then calls setRightChecking before gesChecking, so the stored values are applied before
 * any listener exists and those initial setChecked calls write nothing back. After that, every
 * user change is written at once through UtilityClass.setPreference. Theme and skin changes also
 * restart the hosting main_activity.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

/**
 * Many preference keys get the profile's "_id" appended, so each profile keeps its own value.
 * "genreport", "numreport" and "group_account_by_agent" are written without a suffix.
 */
public class DetSettingFragment extends Fragment {

    /**
     * Profile values read in onCreate; setRightChecking and the visibility rules read it, and its
     * "_id" is appended to most keys written by the listener.
     */
    private Record mRec;

    private RadioGroup rGroup;
    private View mContentView;

    private RadioButton laser;
    private RadioButton thermal;

    private RadioButton onConferm;
    private RadioButton always;
    private RadioButton never;

    /**
     * One listener shared by every radio button and switch; it tells them apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private Switch rowNote;
    private Switch footNote;
    private Switch detailSearch;

    private Switch itemgroup;

    private Switch searchFullscreen;
    private Switch accountGroup;

    private RadioGroup inchesGroup;
    private RadioButton mediumInches;
    private RadioButton smallInches;

    private EditText edNumCopie;

    private Group groupTablet;

    /**
     * Starts true so the spinner's first selection event is ignored; it flips to false once and
     * stays false.
     */
    private Boolean isFirst = true;

    private Context mContext;
    private Resources mRes;

    private Spinner spinner;
    /**
     * Holds the stored "tipotema" value, "0" for flat or "1" for gradient, and is updated when the
     * theme radio changes.
     */
    private String type;

    /**
     * Order matters: a spinner position indexes this array, and "temadefault" stores the name at
     * that position, so position 3 stores "Arancio".
     */
    private String[] colors = {"default_skin_color", "Blu", "Giallo", "Arancio", "Rosso", "Verde", "Viola", "Marrone", "Grigio", "Nero"};
    private RadioButton rbDeprecatedLayout;
    private RadioButton rbOfficialLayout;
    private RadioGroup receiptLayoutSelectorGroup;

    private TextInputLayout copyNumberContainer;

    /**
     * Builds the fragment with no arguments bundle; all state comes from stored preferences.
     */
    public static DetSettingFragment newInstance() {
        return(new DetSettingFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // mContext is the hosting activity; the theme listeners later cast it to main_activity to
        // restart it.
        mContext = getActivity();
        mRes = mContext.getResources();
        mRec = UtilityClass.getProfilePreferences(mContext);
    }

    /**
     * Only inflates and looks up views; values and listeners are applied in onViewCreated, after
     * every field here is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView=inflater.inflate(R.layout.profile_settings_layout, container,
                false);

        rowNote = mContentView.findViewById(R.id.row_note);
        footNote = mContentView.findViewById(R.id.foot_note);
        detailSearch = mContentView.findViewById(R.id.detail_search);
        itemgroup = mContentView.findViewById(R.id.item_group);

        rGroup = mContentView.findViewById(R.id.radioColor);
        laser = mContentView.findViewById(R.id.radio1);
        thermal = mContentView.findViewById(R.id.radio2);

        onConferm = mContentView.findViewById(R.id.radio3);
        always = mContentView.findViewById(R.id.radio4);
        never = mContentView.findViewById(R.id.radio5);
        copyNumberContainer = mContentView.findViewById(R.id.copy_number_container);
        edNumCopie = mContentView.findViewById(R.id.copy_number_value);

        groupTablet = mContentView.findViewById(R.id.tablet_view);

        searchFullscreen = mContentView.findViewById(R.id.set_fullscreen);
        accountGroup = mContentView.findViewById(R.id.account_group);

        inchesGroup = mContentView.findViewById(R.id.inches_selector_group);
        smallInches = mContentView.findViewById(R.id.small_inch);
        mediumInches = mContentView.findViewById(R.id.medium_inch);

        receiptLayoutSelectorGroup = mContentView.findViewById(R.id.rg_profile_settings_receipt_layout);
        rbDeprecatedLayout = mContentView.findViewById(R.id.rb_profile_settings_deprecated);
        rbOfficialLayout = mContentView.findViewById(R.id.rb_profile_settings_official);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This radio is checked before the group listener below is attached, so restoring the
        // saved theme does not restart the activity.
        type = UtilityClass.getPreferenceSel(mContext, "tipotema");
            if(type != null) {
                if (type.equals("0")){
                    ((RadioButton) mContentView.findViewById(R.id.radioFlat)).setChecked(true);
                }else{
                    ((RadioButton) mContentView.findViewById(R.id.radioGradient)).setChecked(true);
                }
            }


        if(rGroup != null){
            rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Both branches also save the spinner's current colour, so switching
                    // flat/gradient keeps the chosen skin; restartActivity then rebuilds the UI
                    // with the new theme.
                    switch (checkedId) {
                        case R.id.radioFlat:
                            UtilityClass.setPreference(mContext, "tipotema", "0");
                            type = "0";
                            UtilityClass.setPreference(mContext, "temadefault", colors[spinner.getSelectedItemPosition()]);
                            ((main_activity)mContext).restartActivity();
                            break;

                        case R.id.radioGradient:
                            UtilityClass.setPreference(mContext, "tipotema", "1");
                            type = "1";
                            UtilityClass.setPreference(mContext, "temadefault", colors[spinner.getSelectedItemPosition()]);
                            ((main_activity)mContext).restartActivity();
                            break;
                    }
                }
            });
        }

        if(inchesGroup != null && smallInches != null &&mediumInches != null){
            smallInches.setText(mContext.getString(R.string.inches_value,"3"));
            mediumInches.setText(mContext.getString(R.string.inches_value,"4"));
        }

        if(receiptLayoutSelectorGroup != null && rbDeprecatedLayout != null && rbOfficialLayout != null){
            rbDeprecatedLayout.setText(mContext.getString(R.string.deprecated_layout_label));
            rbOfficialLayout.setText(mContext.getString(R.string.official_layout_label));
        }


        // The skin spinner may be missing from the inflated layout, so both the adapter and the
        // listener are set up only when it is found.
        if(mContentView.findViewById(R.id.spinnerSkin) != null){
            spinner  = mContentView.findViewById(R.id.spinnerSkin);
            ArrayColorAdapter adapter = new ArrayColorAdapter(getActivity(), mContext, R.id.color_listitem, colors);
            spinner.setAdapter(adapter);

            if(UtilityClass.getPreferenceSel(mContext, "temadefault") != null){
                // indexOf gives -1 when the stored name is not one of colors.
                int indexdefault = Arrays.asList(colors).indexOf(UtilityClass.getPreferenceSel(mContext, "temadefault"));
                spinner.setSelection(indexdefault);
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(
                        AdapterView<?> parent, View view,
                        int position, long id) {

                    // the first selection event comes from the initial setup, not from the user
                    if(!isFirst){
                        // The second write to "temadefault" replaces the first, so the key ends up
                        // holding the colour name at the selected position.
                        UtilityClass.setPreference(mContext, "temadefault", type);
                        UtilityClass.setPreference(mContext, "temadefault", colors[position]);
                        ((main_activity)mContext).restartActivity();
                    }else{
                        isFirst = !isFirst;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Visibility rules apply only when the layout has a back button. portrait_only hides the
        // tablet group, copy count and inch selector and wires the back button. Otherwise copy
        // count and inches show only for print type "T". setRightChecking runs afterwards and sets
        // copy count, inches and receipt layout visibility again from "tipprint" alone, so its
        // result is what finally shows.
        if(mContentView.findViewById(R.id.BackBtn) != null) {
            if(mRes.getBoolean(R.bool.portrait_only)) {
                mContentView.findViewById(R.id.BackBtn).setVisibility(View.VISIBLE);
                groupTablet.setVisibility(View.GONE);
                copyNumberContainer.setVisibility(View.GONE);
                inchesGroup.setVisibility(View.GONE);
                UtilityClass.gesBackButton(mContentView, getActivity(), true);
            } else {
                mContentView.findViewById(R.id.BackBtn).setVisibility(View.GONE);
                groupTablet.setVisibility(View.VISIBLE);
                copyNumberContainer.setVisibility(mRec.get("tipprint").equalsIgnoreCase("T") ? View.VISIBLE : View.GONE);
                inchesGroup.setVisibility(mRec.get("tipprint").equalsIgnoreCase("T") ? View.VISIBLE : View.GONE);
            }

            // The receipt layout selector is hidden on portrait_only devices or when the print
            // type is "L".
            receiptLayoutSelectorGroup.setVisibility(mRes.getBoolean(R.bool.portrait_only)
                    || mRec.get("tipprint").equalsIgnoreCase("L") ? View.GONE : View.VISIBLE);
        }

        // Must run before gesChecking: checking buttons here while no listener is attached keeps
        // the stored values from being written back.
        setRightChecking();

        gesChecking();

    }
    /**
     * Maps each named colour to a fixed position, with "Blu" giving 0 and "Nero" giving 8. Any
     * other name, including "default_skin_color", also gives 0. A null name throws, because equals
     * is called on it.
     */
    public int getIndex(String colorName){
        if(colorName.equals("Blu")){
            return 0;
        }else if(colorName.equals("Giallo")){
            return 1;
        }else if(colorName.equals("Arancio")){
            return 2;
        }else if(colorName.equals("Rosso")){
            return 3;
        }else if(colorName.equals("Verde")){
            return 4;
        }else if(colorName.equals("Viola")){
            return 5;
        }else if(colorName.equals("Marrone")){
            return 6;
        }else if(colorName.equals("Grigio")){
            return 7;
        }else if(colorName.equals("Nero")){
            return 8;
        }
        return 0;
    }


    /**
     * Copies the profile's stored flags into the controls. Every key read here must give a
     * non-null value, since equalsIgnoreCase is called on the result. Matching ignores case, and a
     * value matching no option leaves all of its buttons unchecked. For example, a "tipprint" of
     * "X" checks neither laser nor thermal and hides the thermal-only fields.
     */
    public void setRightChecking(){
        laser.setChecked(mRec.get("tipprint").equalsIgnoreCase("L"));
        thermal.setChecked(mRec.get("tipprint").equalsIgnoreCase("T"));
        // This setText runs before the TextWatcher is added in gesChecking, so loading the stored
        // copy count does not save it again.
        edNumCopie.setText(mRec.get("numreport"));
        copyNumberContainer.setVisibility(mRec.get("tipprint").equalsIgnoreCase("T") ? View.VISIBLE : View.GONE);
        inchesGroup.setVisibility(mRec.get("tipprint").equalsIgnoreCase("T") ? View.VISIBLE : View.GONE);
        edNumCopie.setVisibility(mRec.get("tipprint").equalsIgnoreCase("T") ? View.VISIBLE : View.GONE);

        receiptLayoutSelectorGroup.setVisibility(mRec.get("tipprint").equalsIgnoreCase("T") ? View.VISIBLE : View.GONE);

        onConferm.setChecked(mRec.get("genreport").equalsIgnoreCase("C"));
        always.setChecked(mRec.get("genreport").equalsIgnoreCase("S"));
        never.setChecked(mRec.get("genreport").equalsIgnoreCase("N"));

        rowNote.setChecked(mRec.get("noteriga").equalsIgnoreCase("S"));
        footNote.setChecked(mRec.get("notepiede").equalsIgnoreCase("S"));
        detailSearch.setChecked(mRec.get("detarti").equalsIgnoreCase("S"));
        itemgroup.setChecked(mRec.get("group_items").equalsIgnoreCase("S"));
        searchFullscreen.setChecked(mRec.get("search_fullscren").equalsIgnoreCase("S"));
        accountGroup.setChecked(mRec.get("group_account_by_agent").equalsIgnoreCase("S"));

        // The inch and receipt layout buttons are null-checked here, unlike the controls above,
        // which are used directly.
        if(smallInches != null && mediumInches != null){
            smallInches.setChecked(mRec.get("key_paper_inch").equalsIgnoreCase("small_inches"));
            mediumInches.setChecked(mRec.get("key_paper_inch").equalsIgnoreCase("medium_inches"));
        }

        if(rbDeprecatedLayout != null && rbOfficialLayout != null){
            rbDeprecatedLayout.setChecked(mRec.get("key_receipt_layout").equalsIgnoreCase("receipt_deprecated_layout"));
            rbOfficialLayout.setChecked(mRec.get("key_receipt_layout").equalsIgnoreCase("receipt_official_layout"));
        }
    }

    /**
     * Attaches the shared listener only when every control it touches was found; if any is
     * missing, no check listener is attached, though the copy-count watcher still is.
     */
    public void gesChecking(){
        if(laser != null && thermal != null && copyNumberContainer != null
                && onConferm != null && always != null && never != null
                && detailSearch != null && itemgroup != null && rowNote != null
                && footNote != null &&  searchFullscreen != null && accountGroup != null && inchesGroup != null && receiptLayoutSelectorGroup != null) {
            checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.radio1:
                            // Radio buttons fire for both the newly checked and the newly
                            // unchecked button, so only the checked one (isChecked true) writes a
                            // value.
                            if (isChecked) {
                                copyNumberContainer.setVisibility(View.GONE);
                                inchesGroup.setVisibility(View.GONE);
                                edNumCopie.setVisibility(View.GONE);
                                // Clearing the text fires the TextWatcher below, so choosing laser
                                // also stores an empty "numreport".
                                edNumCopie.setText("");
                                receiptLayoutSelectorGroup.setVisibility(View.GONE);
                                // The key is suffixed with the profile id: with "_id" equal to "7"
                                // this writes "L" under "tipprint7".
                                UtilityClass.setPreference(mContext, "tipprint"+mRec.get("_id"), "L");
                            }
                            break;
                        case R.id.radio2:
                            if (isChecked) {
                                copyNumberContainer.setVisibility(View.VISIBLE);
                                inchesGroup.setVisibility(View.VISIBLE);
                                edNumCopie.setVisibility(View.VISIBLE);
                                receiptLayoutSelectorGroup.setVisibility(View.VISIBLE);
                                UtilityClass.setPreference(mContext, "tipprint"+mRec.get("_id"), "T");
                            }
                            break;
                        case R.id.radio3:
                            if (isChecked) {
                                UtilityClass.setPreference(mContext, "genreport", "C");
                            }
                            break;
                        case R.id.radio4:
                            if (isChecked) {
                                UtilityClass.setPreference(mContext, "genreport", "S");
                            }
                            break;
                        case R.id.radio5:
                            if (isChecked) {
                                UtilityClass.setPreference(mContext, "genreport", "N");
                            }
                            break;
                        // Switches store both states, "S" when on and "N" when off, matching the
                        // "S" test in setRightChecking.
                        case R.id.row_note:
                            UtilityClass.setPreference(mContext, "noteriga" + mRec.get("_id"), isChecked ? "S" : "N");
                            break;
                        case R.id.foot_note:
                            UtilityClass.setPreference(mContext, "notepiede" + mRec.get("_id"), isChecked ? "S" : "N");
                            break;
                        case R.id.detail_search:
                            UtilityClass.setPreference(mContext, "detarti" + mRec.get("_id"), isChecked ? "S" : "N");
                            break;
                        case R.id.item_group:
                            UtilityClass.setPreference(mContext, "group_items"+mRec.get("_id"), isChecked ? "S" : "N");
                            break;
                        case R.id.set_fullscreen:
                            UtilityClass.setPreference(mContext, "search_fullscren"+mRec.get("_id"), isChecked ? "S" : "N");
                            break;

                        case R.id.account_group:
                            UtilityClass.setPreference(mContext, "group_account_by_agent", isChecked ? "S" : "N");
                            break;

                        case R.id.small_inch:
                            if(isChecked){
                                UtilityClass.setPreference(mContext, "key_paper_inch" + mRec.get("_id"), "small_inches");
                            }
                            break;

                        case R.id.medium_inch:
                            if (isChecked){
                                UtilityClass.setPreference(mContext, "key_paper_inch" + mRec.get("_id"), "medium_inches");
                            }
                            break;

                        case R.id.rb_profile_settings_deprecated:
                            if(isChecked) {
                                // The receipt layout key is suffixed with
                                // UtilityClass.getIDProfilo rather than mRec's "_id", unlike the
                                // other per-profile keys.
                                UtilityClass.setPreference(mContext, "key_receipt_layout" + UtilityClass.getIDProfilo(mContext), "receipt_deprecated_layout");
                                // The warning dialog appears each time the deprecated layout
                                // becomes checked by the user; it is not shown while loading,
                                // since no listener is attached yet then.
                                alertDeprecatedLayout();
                            }

                            break;

                        case R.id.rb_profile_settings_official:
                            if(isChecked){
                                UtilityClass.setPreference(mContext, "key_receipt_layout" + UtilityClass.getIDProfilo(mContext), "receipt_official_layout");
                            }

                            break;
                    }
                }
            };

            laser.setOnCheckedChangeListener(checkedChangeListener);
            thermal.setOnCheckedChangeListener(checkedChangeListener);
            onConferm.setOnCheckedChangeListener(checkedChangeListener);
            always.setOnCheckedChangeListener(checkedChangeListener);
            never.setOnCheckedChangeListener(checkedChangeListener);

            detailSearch.setOnCheckedChangeListener(checkedChangeListener);
            itemgroup.setOnCheckedChangeListener(checkedChangeListener);

            rowNote.setOnCheckedChangeListener(checkedChangeListener);
            footNote.setOnCheckedChangeListener(checkedChangeListener);

            searchFullscreen.setOnCheckedChangeListener(checkedChangeListener);

            accountGroup.setOnCheckedChangeListener(checkedChangeListener);

            if(smallInches != null && mediumInches != null){
                smallInches.setOnCheckedChangeListener(checkedChangeListener);
                mediumInches.setOnCheckedChangeListener(checkedChangeListener);
            }

            if(rbDeprecatedLayout != null && rbOfficialLayout != null){
                rbDeprecatedLayout.setOnCheckedChangeListener(checkedChangeListener);
                rbOfficialLayout.setOnCheckedChangeListener(checkedChangeListener);
            }


        }

        // Every edit, including clearing the field, saves the full current text as "numreport"
        // right away, with no validation or range check.
        if(edNumCopie != null) {
            edNumCopie.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    UtilityClass.setPreference(mContext, "numreport", edNumCopie.getText().toString());
                }
            });
        }

    }

    /**
     * Warns about the deprecated receipt layout. The "OK" button's handler is empty; the dialog
     * simply closes when the button is pressed, and the chosen layout stays saved.
     */
    private void alertDeprecatedLayout(){
        new AlertDialog.Builder(mContext)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(mContext.getString(R.string.alert_deprecated_layout_message))
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
