/*
 * Binds the settings_fragment layout to eighteen view fields under a LinearLayout root. Nine of
 * them are required: two bars, seven checkboxes and an EditText. The other nine are optional:
 * BackBtn, three checkboxes, a RadioGroup with two RadioButtons, a Spinner and a TextView. bind
 * looks the views up in field order. A missing required view ends the block and throws with that
 * view's resource name, while a missing optional view is simply stored as null, so callers must
 * null-check the optional fields before use.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * May be null after bind, because its lookup has no null check.
   */
  @Nullable
  public final Button BackBtn;

  @NonNull
  public final LinearLayout SettingsBotBar;

  @NonNull
  public final LinearLayout SettingsTopBar;

  @NonNull
  public final CheckBox cbGroupItems;

  @NonNull
  public final CheckBox chkSetAutomatic;

  @NonNull
  public final CheckBox chkSetAutomaticNo;

  @NonNull
  public final CheckBox chkSetConfirmation;

  /**
   * Nullable like BackBtn; the three optional checkboxes are looked up between required ones but
   * never affect which id is reported.
   */
  @Nullable
  public final CheckBox chkSetDetarti;

  @Nullable
  public final CheckBox chkSetNotepiede;

  @Nullable
  public final CheckBox chkSetNoteriga;

  @NonNull
  public final CheckBox chkSetPrintLaser;

  @NonNull
  public final CheckBox chkSetPrintTermic;

  @NonNull
  public final EditText edSetNumcopie;

  /**
   * The group and its two buttons are looked up separately, so each may be null on its own.
   */
  @Nullable
  public final RadioGroup radioColor;

  @Nullable
  public final RadioButton radioFlat;

  @Nullable
  public final RadioButton radioGradient;

  @Nullable
  public final Spinner spinnerSkin;

  @Nullable
  public final TextView txColorSkin;

  private SettingsFragmentBinding(@NonNull LinearLayout rootView, @Nullable Button BackBtn,
      @NonNull LinearLayout SettingsBotBar, @NonNull LinearLayout SettingsTopBar,
      @NonNull CheckBox cbGroupItems, @NonNull CheckBox chkSetAutomatic,
      @NonNull CheckBox chkSetAutomaticNo, @NonNull CheckBox chkSetConfirmation,
      @Nullable CheckBox chkSetDetarti, @Nullable CheckBox chkSetNotepiede,
      @Nullable CheckBox chkSetNoteriga, @NonNull CheckBox chkSetPrintLaser,
      @NonNull CheckBox chkSetPrintTermic, @NonNull EditText edSetNumcopie,
      @Nullable RadioGroup radioColor, @Nullable RadioButton radioFlat,
      @Nullable RadioButton radioGradient, @Nullable Spinner spinnerSkin,
      @Nullable TextView txColorSkin) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.SettingsBotBar = SettingsBotBar;
    this.SettingsTopBar = SettingsTopBar;
    this.cbGroupItems = cbGroupItems;
    this.chkSetAutomatic = chkSetAutomatic;
    this.chkSetAutomaticNo = chkSetAutomaticNo;
    this.chkSetConfirmation = chkSetConfirmation;
    this.chkSetDetarti = chkSetDetarti;
    this.chkSetNotepiede = chkSetNotepiede;
    this.chkSetNoteriga = chkSetNoteriga;
    this.chkSetPrintLaser = chkSetPrintLaser;
    this.chkSetPrintTermic = chkSetPrintTermic;
    this.edSetNumcopie = edSetNumcopie;
    this.radioColor = radioColor;
    this.radioFlat = radioFlat;
    this.radioGradient = radioGradient;
    this.spinnerSkin = spinnerSkin;
    this.txColorSkin = txColorSkin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching happens in the next step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view;
    // optional views may be null.
    int id;
    missingId: {
      // Passes the id directly instead of through id, so an absent BackBtn neither stops binding
      // nor changes the id used in the error message.
      Button BackBtn = ViewBindings.findChildViewById(rootView, R.id.BackBtn);

      // First required check; id is read only after a break, and every break follows an
      // assignment, so it is always set when the message is built.
      id = R.id.SettingsBotBar;
      LinearLayout SettingsBotBar = ViewBindings.findChildViewById(rootView, id);
      if (SettingsBotBar == null) {
        break missingId;
      }

      id = R.id.SettingsTopBar;
      LinearLayout SettingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (SettingsTopBar == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is camelCase; renaming the id in the layout
      // means changing this R.id reference, not just the field.
      id = R.id.cb_group_items;
      CheckBox cbGroupItems = ViewBindings.findChildViewById(rootView, id);
      if (cbGroupItems == null) {
        break missingId;
      }

      id = R.id.chkSetAutomatic;
      CheckBox chkSetAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (chkSetAutomatic == null) {
        break missingId;
      }

      id = R.id.chkSetAutomaticNo;
      CheckBox chkSetAutomaticNo = ViewBindings.findChildViewById(rootView, id);
      if (chkSetAutomaticNo == null) {
        break missingId;
      }

      id = R.id.chkSetConfirmation;
      CheckBox chkSetConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (chkSetConfirmation == null) {
        break missingId;
      }

      // These three optional lookups skip the null check, so the block continues to
      // chkSetPrintLaser whatever they return.
      CheckBox chkSetDetarti = ViewBindings.findChildViewById(rootView, R.id.chkSetDetarti);

      CheckBox chkSetNotepiede = ViewBindings.findChildViewById(rootView, R.id.chkSetNotepiede);

      CheckBox chkSetNoteriga = ViewBindings.findChildViewById(rootView, R.id.chkSetNoteriga);

      id = R.id.chkSetPrintLaser;
      CheckBox chkSetPrintLaser = ViewBindings.findChildViewById(rootView, id);
      if (chkSetPrintLaser == null) {
        break missingId;
      }

      id = R.id.chkSetPrintTermic;
      CheckBox chkSetPrintTermic = ViewBindings.findChildViewById(rootView, id);
      if (chkSetPrintTermic == null) {
        break missingId;
      }

      id = R.id.edSetNumcopie;
      EditText edSetNumcopie = ViewBindings.findChildViewById(rootView, id);
      if (edSetNumcopie == null) {
        break missingId;
      }

      // Example: if radioFlat and spinnerSkin are both absent but all required views exist, bind
      // still returns, with those two fields null.
      RadioGroup radioColor = ViewBindings.findChildViewById(rootView, R.id.radioColor);

      RadioButton radioFlat = ViewBindings.findChildViewById(rootView, R.id.radioFlat);

      RadioButton radioGradient = ViewBindings.findChildViewById(rootView, R.id.radioGradient);

      Spinner spinnerSkin = ViewBindings.findChildViewById(rootView, R.id.spinnerSkin);

      TextView txColorSkin = ViewBindings.findChildViewById(rootView, R.id.txColorSkin);

      return new SettingsFragmentBinding((LinearLayout) rootView, BackBtn, SettingsBotBar,
          SettingsTopBar, cbGroupItems, chkSetAutomatic, chkSetAutomaticNo, chkSetConfirmation,
          chkSetDetarti, chkSetNotepiede, chkSetNoteriga, chkSetPrintLaser, chkSetPrintTermic,
          edSetNumcopie, radioColor, radioFlat, radioGradient, spinnerSkin, txColorSkin);
    }
    // Only required views lead here; if chkSetConfirmation and edSetNumcopie are both absent,
    // chkSetConfirmation is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
