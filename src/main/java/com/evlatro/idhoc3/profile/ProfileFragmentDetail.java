/*
 * Shows one connection profile, either read-only or as an editable form, depending on the
 * "open_mode" argument ("read", "edit" or "new", compared ignoring case). onCreate reads the
 * arguments and builds a ProfilePresenter. onViewCreated inflates the matching ViewStub, binds its
 * fields and, in read or edit mode, asks the presenter to load the profile, which comes back
 * through refreshProfileData and compileProfileData. In edit and new mode the fragment sits inside
 * a FragmentVisualizer dialog whose buttons call saveProfile or stopServerCall. showProgress and
 * hideProgress switch between a loading bar that hides the content and a waiting bar that dims it.
 */
package com.evlatro.idhoc3.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public class ProfileFragmentDetail extends Fragment implements ProfileContract.View,
    FragmentVisualizer.OnButtonClick {

  private ConstraintLayout header, container;
  private Button btnBack, btnEnable, btnEdit, btnSettings;
  private CardView card_container;
  private ScrollView scroll;
  /**
   * Bound only in read mode; the edit fields below are bound only in edit or new mode. Both sets
   * use ids view_1 to view_9 from whichever stub was inflated, so the unused set stays null, and
   * the null checks test for that.
   */
  private LabelWithHorizontalScrollView label1, label2, label3, label4, label5, label6, label7, label8, label9;
  private TextInputLayout view1, view2, view3, view4, view5, view6, view7, view8, view9;
  private Switch enableProfile;
  /**
   * id comes from the "itprofilo" argument. If openMode is null or any other value, neither stub
   * is inflated and almost nothing is bound.
   */
  private String id, openMode;
  private ProgressBar waitingBar, loadingBar;
  private TextView profileStatus;
  private Context mContext;
  /**
   * Static and shared by every instance; onCreate opens one when the process was recreated.
   */
  private static DatabaseHelper dBase;
  /**
   * Set only in edit or new mode; stopServerCall dismisses it.
   */
  private FragmentVisualizer parent;
  /**
   * The last profile delivered by refreshProfileData. It is cleared in onCreate, so the enable
   * button does nothing until a load returns.
   */
  private ProfileModel profile;

  private ProfileContract.Presenter presenter;
  private ProfileFragmentDetailCallback _callback;

  /**
   * The edit button passes this callback on to the edit-mode copy it opens, so a master refresh
   * from that dialog reaches the same listener.
   */
  public void setCallback(ProfileFragmentDetailCallback callback) {
    _callback = callback;
  }

  /**
   * Id and mode go into the arguments so they survive fragment recreation; the helper goes into
   * the static field.
   */
  public static ProfileFragmentDetail newInstance(String id, String mode, DatabaseHelper dbase) {
    ProfileFragmentDetail fragment = new ProfileFragmentDetail();
    Bundle args = new Bundle();
    args.putString("open_mode", mode);
    args.putString("itprofilo", id);
    fragment.setArguments(args);
    dBase = dbase;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      openMode = getArguments().getString("open_mode");
      id = getArguments().getString("itprofilo");
    }

    mContext = getActivity();
    dBase = UtilityClass.helper(mContext, dBase);
    presenter = new ProfilePresenter(this, dBase);
    // Clears any stop flag left from an earlier aborted call; stopServerCall sets it to true when
    // it aborts a request.
    UtilityClass.manualStop = false;

    // Only edit and new mode register as the parent dialog's button handler. The parent is cast to
    // FragmentVisualizer, so any other parent type throws here.
    if (openMode != null && (openMode.equalsIgnoreCase("edit") || openMode.equalsIgnoreCase("new"))) {
      parent = (FragmentVisualizer) getParentFragment();
      if (parent != null) {
        parent.setOnButtonClick(this);
      }
    }

    profile = null;

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View layout = inflater.inflate(R.layout.profile_fragment_layout, container, false);

    header = layout.findViewById(R.id.header);
    btnBack = layout.findViewById(R.id.BackBtn);
    btnEnable = layout.findViewById(R.id.btnSignIn);
    btnEdit = layout.findViewById(R.id.btn_edit);
    btnSettings = layout.findViewById(R.id.btn_settings);
    scroll = layout.findViewById(R.id.scroll_root);
    waitingBar = layout.findViewById(R.id.waiting_bar);

    card_container = layout.findViewById(R.id.profile_card);

    // Turns the system bar insets into top and bottom margins on the root layout, for example a
    // 24px status bar gives topMargin 24. Returning CONSUMED stops the insets from also reaching
    // child views.
    ViewCompat.setOnApplyWindowInsetsListener(layout, (v, windowInsets) -> {

      Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
      mlp.topMargin = insets.top;
      mlp.bottomMargin = insets.bottom;
      v.setLayoutParams(mlp);

      return WindowInsetsCompat.CONSUMED;
    });

    return layout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Both stubs are looked up but at most one is inflated, and which one decides the ids found
    // below.
    ViewStub mPanel = card_container.findViewById(R.id.profile_edit);
    ViewStub rPanel = card_container.findViewById(R.id.profile_read);

    if (openMode != null && openMode.equalsIgnoreCase("read")) {
      rPanel.inflate();

      label1 = card_container.findViewById(R.id.view_1);
      label2 = card_container.findViewById(R.id.view_2);
      label3 = card_container.findViewById(R.id.view_3);
      label4 = card_container.findViewById(R.id.view_4);
      label5 = card_container.findViewById(R.id.view_5);
      label6 = card_container.findViewById(R.id.view_6);
      label7 = card_container.findViewById(R.id.view_7);
      label8 = card_container.findViewById(R.id.view_8);
      label9 = card_container.findViewById(R.id.view_9);
      profileStatus = card_container.findViewById(R.id.profile_status);

      // Read mode shows progress with loadingBar, so the waiting bar is hidden from the start.
      if (waitingBar != null) {
        waitingBar.setVisibility(View.GONE);
      }

    } else if (openMode != null && (openMode.equalsIgnoreCase("edit") || openMode.equalsIgnoreCase("new"))) {
      mPanel.inflate();

      // In edit and new mode the dialog supplies its own title and buttons, so the fragment's
      // header and settings button are hidden.
      if (header != null) {
        header.setVisibility(View.GONE);
      }

      if (btnSettings != null) {
        btnSettings.setVisibility(View.GONE);
      }

      this.view1 = card_container.findViewById(R.id.view_1);
      this.view2 = card_container.findViewById(R.id.view_2);
      this.view3 = card_container.findViewById(R.id.view_3);
      this.view4 = card_container.findViewById(R.id.view_4);
      this.view5 = card_container.findViewById(R.id.view_5);
      this.view6 = card_container.findViewById(R.id.view_6);
      this.view7 = card_container.findViewById(R.id.view_7);
      this.view8 = card_container.findViewById(R.id.view_8);
      this.view9 = card_container.findViewById(R.id.view_9);
    }

    enableProfile = card_container.findViewById(R.id.sw_active_profile);
    loadingBar = card_container.findViewById(R.id.loading_bar);
    container = card_container.findViewById(R.id.profile_container);

    // New mode loads nothing, so the form starts empty. The parent is cast to DialogFragment and
    // is passed along even if it is null.
    if (openMode != null && (openMode.equalsIgnoreCase("read") || openMode.equalsIgnoreCase("edit"))) {
      if (presenter != null) {
        presenter.loadProfileRequest(id, mContext, (DialogFragment) getParentFragment());
      }
    }

    if (btnEdit != null) {
      btnEdit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens a new dialog with a single save button that hosts an edit-mode copy of this
          // fragment for the same profile id.
          FragmentVisualizer df = FragmentVisualizer.newInstance(0, 0, "MODIFICA PROFILO", "ProfiliFragment", new String[] {mContext.getString(R.string.txSave)}, null);
          ProfileFragmentDetail profileFragment = ProfileFragmentDetail.newInstance(id, "edit", dBase);
          profileFragment.setCallback(_callback);

          if (df != null && profileFragment != null) {
            df.show(((main_activity) mContext).getSupportFragmentManager().beginTransaction(), "FragmentVisualizer");
            df.setChildFragment(profileFragment);

            // Devices not locked to portrait get a 75%-by-85% dialog; portrait-only devices get
            // 100% by 95%.
            if (!mContext.getResources().getBoolean(R.bool.portrait_only)) {
              df.setDialogPercentageDimensions(75, 85);
            } else {
              df.setDialogPercentageDimensions(100, 95);
            }
          }
        }
      });

      // This listener is attached only when the edit button exists as well.
      if (btnEnable != null) {
        btnEnable.setOnClickListener(v -> {
          // Needs a loaded profile. It is saved again unchanged in "edit" mode with enable set to
          // true and no dialog, so no form values are involved.
          if (presenter != null && profile != null) {
            UtilityClass.callAlertSnackbarNoAction(null, mContext.getString(R.string.enabling_profile_msg), mContext);

            presenter.saveProfileRequest(profile, null, mContext, true, "edit");
          }
        });
      }
    }

    // mContext is cast to main_activity in this block, so the fragment must be hosted by that
    // activity.
    if (btnSettings != null) {

      ((main_activity) mContext).setCloseDetail(true);

      btnSettings.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          UtilityClass.callDetSettingFragment(mContext);
        }
      });
    }

    // On portrait-only devices the back button is shown and its handling is left to
    // UtilityClass.gesBackButton.
    if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
      if (btnBack != null) {
        btnBack.setVisibility(View.VISIBLE);

        UtilityClass.gesBackButton(view, mContext, false);
      }
    }
  }

  /**
   * Aborts the request held in UtilityClass.method, if there is one, and marks the stop as manual;
   * otherwise it clears the flag. In both cases it dismisses the parent dialog, which is set only
   * in edit or new mode.
   */
  public void stopServerCall() {
    if (UtilityClass.method != null) {
      UtilityClass.manualStop = true;
      UtilityClass.method.abort();
    } else {
      UtilityClass.manualStop = false;
    }

    if (parent != null) {
      parent.dismiss();
    }
  }

  /**
   * Runs only when all nine edit fields are bound, so it does nothing in read mode. If no fragment
   * is found under the tag "FragmentVisualizer", no save request is made and no message appears.
   */
  public void saveProfile() {
    if (view1 != null && view2 != null && view3 != null && view4 != null && view5 != null && view6 != null && view7 != null && view8 != null && view9 != null) {
      if (areFieldsFull()) {
        ProfileModel profile = new ProfileModel();
        profile.set_id(id);
        profile.setProfilename(view1.getEditText().getText().toString());
        profile.setServerurl(view2.getEditText().getText().toString());
        profile.setUtente(view3.getEditText().getText().toString());
        profile.setPassword(view4.getEditText().getText().toString());
        profile.setAzienda(view5.getEditText().getText().toString());
        profile.setEsercizio(view6.getEditText().getText().toString());
        profile.setAlpha(view7.getEditText().getText().toString());
        profile.setImagepath(view8.getEditText().getText().toString());
        profile.setAttachpath(view9.getEditText().getText().toString());

        FragmentVisualizer df = (FragmentVisualizer) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");

        if (presenter != null && df != null) {
          if (scroll != null) {
            // Scrolls the form back to the top before the request starts.
            scroll.scrollTo(0, 0);
          }

          presenter.saveProfileRequest(profile, df, mContext, enableProfile.isChecked(), openMode);
        }
      } else {
        // Shown when any of the first six fields is empty; the text argument gives how many fields
        // are required.
        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.mandatory_fields_message, "i primi 6"), mContext);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The button handlers check presenter for null, so after destruction they stop sending
    // requests.
    presenter = null;
  }

  /**
   * Only the first six fields are required; fields 7 to 9 may be empty. A value of only spaces,
   * such as "  ", is not empty and passes.
   */
  private boolean areFieldsFull() {
    if (view1.getEditText().getText().toString().isEmpty()
            || view2.getEditText().getText().toString().isEmpty()
            || view3.getEditText().getText().toString().isEmpty()
            || view4.getEditText().getText().toString().isEmpty()
            || view5.getEditText().getText().toString().isEmpty()
            || view6.getEditText().getText().toString().isEmpty()) {
      return false;
    }

    return true;
  }

  @Override
  public void refreshProfileData(boolean masterRefresh, ProfileModel profile) {

    // Kept so the enable button can save this same object again.
    this.profile = profile;

    // When masterRefresh is true, the detail is closed through UtilityClass and the listener is
    // told to reload the master list.
    if (masterRefresh) {
      UtilityClass.callCloseDetail(mContext);

      if (_callback != null) {
        _callback.onMasterRefresh();
      }
    }

    // The button is visible only when setted equals "S" ignoring case: "s" shows it, while "N" or
    // null hides it. A null profile leaves its visibility as it was.
    if (profile != null && btnEnable != null) {
      boolean enable = false;

      if (profile.getSetted() != null && profile.getSetted().equalsIgnoreCase("S")) {
        enable = true;
      }

      btnEnable.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    compileProfileData(profile);
  }

  private void compileProfileData(ProfileModel profile) {

    // Changes the object also held in this.profile. It runs after the enable button's visibility
    // was decided, so it affects only the switch and the status shown below.
    if (((main_activity) mContext).userBlocked && profile != null) {
      profile.setSetted("N");
    }

    if (openMode != null && openMode.equalsIgnoreCase("edit")) {
      // Fills the form only when every field and the switch are bound and a profile exists. The
      // switch is checked only when setted is "S".
      if (view1 != null && view2 != null && view3 != null && view4 != null && view5 != null && view6 != null && view7 != null && view8 != null && view9 != null && enableProfile != null && profile != null) {
        view1.getEditText().setText(profile.getProfilename());
        view2.getEditText().setText(profile.getServerurl());
        view3.getEditText().setText(profile.getUtente());
        view4.getEditText().setText(profile.getPassword());
        view5.getEditText().setText(profile.getAzienda());
        view6.getEditText().setText(profile.getEsercizio());
        view7.getEditText().setText(profile.getAlpha());
        view8.getEditText().setText(profile.getImagepath());
        view9.getEditText().setText(profile.getAttachpath());

        String setted = profile.getSetted();
        if (setted != null && setted.equalsIgnoreCase("S")) {
          enableProfile.setChecked(true);
        } else {
          enableProfile.setChecked(false);
        }
      }
    } else if (openMode != null && openMode.equalsIgnoreCase("read")) {
      if (label1 != null && label2 != null && label3 != null && label4 != null && label5 != null && label6 != null && label7 != null && label8 != null && label9 != null && profileStatus != null && profile != null) {
        label1.setValues(mContext.getString(R.string.alias_label), profile.getProfilename(), true, null);
        label2.setValues(mContext.getString(R.string.txProfileServerurl), profile.getServerurl(), true, null);
        label3.setValues(mContext.getString(R.string.txProfileUtente), profile.getUtente(), true, null);
        // The password is always shown as a fixed row of asterisks, never the stored value.
        label4.setValues(mContext.getString(R.string.txProfiloPassword), "****************", true, null);
        label5.setValues(mContext.getString(R.string.txProfiloAzienda), profile.getAzienda(), true, null);
        label6.setValues(mContext.getString(R.string.txProfiloEsercizio), profile.getEsercizio(), true, null);
        label7.setValues(mContext.getString(R.string.txProfiloAlfadoc), profile.getAlpha(), true, null);
        label8.setValues(mContext.getString(R.string.txProfiloPathImage), profile.getImagepath(), true, null);
        label9.setValues(mContext.getString(R.string.txProfiloPathAttach), profile.getAttachpath(), true, null);

        String status;
        int status_color;

        String setted = profile.getSetted();
        // Enabled profiles show green status text; any other value, including null, shows red.
        if (setted != null && setted.equalsIgnoreCase("S")) {
          status = mContext.getString(R.string.profile_status_enabled).toUpperCase();
          status_color = ContextCompat.getColor(mContext, R.color.it_green);

          // The settings button appears only for the enabled profile whose name matches the stored
          // "profilename" preference, ignoring case.
          if (profile.getProfilename().equalsIgnoreCase(UtilityClass.getPreferenceSel(mContext, "profilename"))) {
            if (btnSettings != null) {
              btnSettings.setVisibility(View.VISIBLE);
            }
          } else {
            if (btnSettings != null) {
              btnSettings.setVisibility(View.GONE);
            }
          }
        } else {
          status = mContext.getString(R.string.profile_status_not_enabled).toUpperCase();
          status_color = ContextCompat.getColor(mContext, R.color.it_red);

        }

        profileStatus.setText(status);
        profileStatus.setTextColor(status_color);
      }
    }
  }

  @Override
  public void showProgress() {
    // Read mode hides the content completely behind loadingBar. Every other mode, including null,
    // dims it to 25% and clears focus, leaving the form visible.
    if (openMode != null && openMode.equalsIgnoreCase("read")) {
      if (loadingBar != null && container != null) {
        loadingBar.setVisibility(View.VISIBLE);
        container.setVisibility(View.INVISIBLE);
      }
    } else {
      if (waitingBar != null && container != null) {
        waitingBar.setVisibility(View.VISIBLE);
        container.setAlpha(0.25f);
        container.clearFocus();
      }
    }
  }

  @Override
  public void hideProgress() {
    // Undoes showProgress for the same mode; focus cleared while waiting is not given back.
    if (openMode != null && openMode.equalsIgnoreCase("read")) {
      if (loadingBar != null && container != null) {
        loadingBar.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
      }
    } else {
      if (waitingBar != null && container != null) {
        waitingBar.setVisibility(View.GONE);
        container.setAlpha(1.0f);
      }
    }
  }

  /**
   * The dialog's main button saves the form.
   */
  @Override
  public void onPositiveMainButtonClick() {
    saveProfile();
  }

  /**
   * The dialog's negative button aborts any running request and closes the dialog.
   */
  @Override
  public void onNegativeButtonClick() {
    stopServerCall();
  }

  @Override
  public void onPositiveSecondaryButtonClick() {

  }

  /**
   * Fired from refreshProfileData only when masterRefresh is true.
   */
  public interface ProfileFragmentDetailCallback {

    void onMasterRefresh();
  }

}
