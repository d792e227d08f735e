/*
 * Turns the profile_settings_layout resource into an object holding a typed reference to each of
 * 46 views found by id beneath a ConstraintLayout root, plus the root itself. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or pass an
 * already inflated tree straight to bind. bind resolves the ids in a fixed order and calls the
 * private constructor only once every lookup has succeeded. So a returned instance never holds a
 * null view, and a missing id aborts with an exception naming that id instead.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evlatro.idhoc3.R;

/**
 * Instances are immutable: every field is final and set once by the constructor, and as plain
 * references they keep the whole view tree reachable for as long as the binding itself is held.
 */
public final class ProfileSettingsLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind obtains it by casting the view it was given,
   * so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BackBtn;

  /**
   * Each Switch field exposes a two-state control; nothing in this class reads or sets its checked
   * state or attaches listeners, so that is left entirely to callers.
   */
  @NonNull
  public final Switch accountGroup;

  @NonNull
  public final ScrollView cardContainer;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final TextInputLayout copyNumberContainer;

  /**
   * Looked up by its own id, independently of copyNumberContainer, so it is found wherever it sits
   * beneath the root rather than through the container.
   */
  @NonNull
  public final TextInputEditText copyNumberValue;

  @NonNull
  public final Switch detailSearch;

  /**
   * The divider fields are typed as plain View, so without a cast only the base View API, such as
   * visibility and layout parameters, is available on them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider29;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final Switch footNote;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RadioGroup inchesSelectorGroup;

  @NonNull
  public final Switch itemGroup;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RadioButton mediumInch;

  @NonNull
  public final TextView printOptionsLabel;

  @NonNull
  public final RadioGroup printReportGroup;

  @NonNull
  public final RadioGroup printTypeGroup;

  /**
   * radio1 to radio5 are bound as separate buttons; which RadioGroup they belong to follows from
   * where they sit in the inflated hierarchy, not from anything done here.
   */
  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioGroup radioColor;

  @NonNull
  public final RadioButton radioFlat;

  @NonNull
  public final RadioButton radioGradient;

  @NonNull
  public final RadioButton rbProfileSettingsDeprecated;

  @NonNull
  public final RadioButton rbProfileSettingsOfficial;

  @NonNull
  public final TextView reportLabel;

  @NonNull
  public final RadioGroup rgProfileSettingsReceiptLayout;

  @NonNull
  public final Switch rowNote;

  @NonNull
  public final TextView searchOptionsLabel;

  @NonNull
  public final Switch setFullscreen;

  @NonNull
  public final CardView settingsCard;

  @NonNull
  public final RadioButton smallInch;

  @NonNull
  public final Spinner spinnerSkin;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn widget; changing its visibility
   * applies to the views it references in the layout.
   */
  @NonNull
  public final Group tabletView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout themeManager;

  @NonNull
  public final TextView tvThemeManager;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txColorSkin;

  /**
   * Private and called only from bind after all 46 lookups succeed. The parameter order must match
   * the argument list there exactly, because many parameters share a type; for example, the eleven
   * RadioButton parameters could be swapped, still compile, and silently bind the wrong view to a
   * field.
   */
  private ProfileSettingsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button BackBtn,
      @NonNull Switch accountGroup, @NonNull ScrollView cardContainer,
      @NonNull ConstraintLayout cardContent, @NonNull TextInputLayout copyNumberContainer,
      @NonNull TextInputEditText copyNumberValue, @NonNull Switch detailSearch,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider29,
      @NonNull View divider3, @NonNull View divider4, @NonNull Switch footNote,
      @NonNull ConstraintLayout header, @NonNull RadioGroup inchesSelectorGroup,
      @NonNull Switch itemGroup, @NonNull LinearLayout linearLayout2,
      @NonNull RadioButton mediumInch, @NonNull TextView printOptionsLabel,
      @NonNull RadioGroup printReportGroup, @NonNull RadioGroup printTypeGroup,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull RadioButton radio4, @NonNull RadioButton radio5, @NonNull RadioGroup radioColor,
      @NonNull RadioButton radioFlat, @NonNull RadioButton radioGradient,
      @NonNull RadioButton rbProfileSettingsDeprecated,
      @NonNull RadioButton rbProfileSettingsOfficial, @NonNull TextView reportLabel,
      @NonNull RadioGroup rgProfileSettingsReceiptLayout, @NonNull Switch rowNote,
      @NonNull TextView searchOptionsLabel, @NonNull Switch setFullscreen,
      @NonNull CardView settingsCard, @NonNull RadioButton smallInch, @NonNull Spinner spinnerSkin,
      @NonNull Group tabletView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull LinearLayout themeManager, @NonNull TextView tvThemeManager,
      @NonNull TextView tvTitle, @NonNull TextView txColorSkin) {
    // Plain field assignment: no view is inspected or modified, so building the binding has no
    // effect on the tree itself.
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.accountGroup = accountGroup;
    this.cardContainer = cardContainer;
    this.cardContent = cardContent;
    this.copyNumberContainer = copyNumberContainer;
    this.copyNumberValue = copyNumberValue;
    this.detailSearch = detailSearch;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider29 = divider29;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.footNote = footNote;
    this.header = header;
    this.inchesSelectorGroup = inchesSelectorGroup;
    this.itemGroup = itemGroup;
    this.linearLayout2 = linearLayout2;
    this.mediumInch = mediumInch;
    this.printOptionsLabel = printOptionsLabel;
    this.printReportGroup = printReportGroup;
    this.printTypeGroup = printTypeGroup;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radioColor = radioColor;
    this.radioFlat = radioFlat;
    this.radioGradient = radioGradient;
    this.rbProfileSettingsDeprecated = rbProfileSettingsDeprecated;
    this.rbProfileSettingsOfficial = rbProfileSettingsOfficial;
    this.reportLabel = reportLabel;
    this.rgProfileSettingsReceiptLayout = rgProfileSettingsReceiptLayout;
    this.rowNote = rowNote;
    this.searchOptionsLabel = searchOptionsLabel;
    this.setFullscreen = setFullscreen;
    this.settingsCard = settingsCard;
    this.smallInch = smallInch;
    this.spinnerSkin = spinnerSkin;
    this.tabletView = tabletView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.themeManager = themeManager;
    this.tvThemeManager = tvThemeManager;
    this.tvTitle = tvTitle;
    this.txColorSkin = txColorSkin;
  }

  /**
   * Returns the stored root, which is the view originally passed to bind, already typed as
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout parameters from the
   * resource are not applied by a parent, and the caller must add the root to a container for it
   * to be shown.
   */
  @NonNull
  public static ProfileSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView on a
   * null parent throws a NullPointerException.
   */
  @NonNull
  public static ProfileSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attachment off so it only supplies layout
    // parameters for the root; attaching separately below keeps the returned view the layout's own
    // top element rather than the parent, which is what bind needs to cast.
    View root = inflater.inflate(R.layout.profile_settings_layout, parent, false);
    // Adding happens before bind, so if a required view is missing the root is already inside
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every instance is created through bind, so both inflate methods share its checks and its
    // failure behaviour.
    return bind(root);
  }

  /**
   * Accepts any view, but succeeds only for a ConstraintLayout that has all 46 ids somewhere
   * beneath it; a tree with a different root type fails either with the missing-id exception or,
   * if every id is found, with a ClassCastException when the root is cast.
   */
  @NonNull
  public static ProfileSettingsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it with id
    // still holding the id just tried; the success path returns from inside the block and never
    // reaches that code.
    missingId: {
      // Ids are checked in a fixed order and the first missing one is reported: if both
      // account_group and header are absent, account_group is tried second and header fourteenth,
      // so the message names account_group.
      id = R.id.BackBtn;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches; the generic result takes the variable's
      // type, so a view of an incompatible class with this id fails here with a
      // ClassCastException.
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.account_group;
      Switch accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.card_container;
      ScrollView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.copy_number_container;
      TextInputLayout copyNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyNumberContainer == null) {
        break missingId;
      }

      id = R.id.copy_number_value;
      TextInputEditText copyNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (copyNumberValue == null) {
        break missingId;
      }

      id = R.id.detail_search;
      Switch detailSearch = ViewBindings.findChildViewById(rootView, id);
      if (detailSearch == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider29;
      View divider29 = ViewBindings.findChildViewById(rootView, id);
      if (divider29 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.foot_note;
      Switch footNote = ViewBindings.findChildViewById(rootView, id);
      if (footNote == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.inches_selector_group;
      RadioGroup inchesSelectorGroup = ViewBindings.findChildViewById(rootView, id);
      if (inchesSelectorGroup == null) {
        break missingId;
      }

      id = R.id.item_group;
      Switch itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.medium_inch;
      RadioButton mediumInch = ViewBindings.findChildViewById(rootView, id);
      if (mediumInch == null) {
        break missingId;
      }

      id = R.id.print_options_label;
      TextView printOptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (printOptionsLabel == null) {
        break missingId;
      }

      id = R.id.print_report_group;
      RadioGroup printReportGroup = ViewBindings.findChildViewById(rootView, id);
      if (printReportGroup == null) {
        break missingId;
      }

      id = R.id.print_type_group;
      RadioGroup printTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (printTypeGroup == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio5;
      RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radioColor;
      RadioGroup radioColor = ViewBindings.findChildViewById(rootView, id);
      if (radioColor == null) {
        break missingId;
      }

      id = R.id.radioFlat;
      RadioButton radioFlat = ViewBindings.findChildViewById(rootView, id);
      if (radioFlat == null) {
        break missingId;
      }

      id = R.id.radioGradient;
      RadioButton radioGradient = ViewBindings.findChildViewById(rootView, id);
      if (radioGradient == null) {
        break missingId;
      }

      id = R.id.rb_profile_settings_deprecated;
      RadioButton rbProfileSettingsDeprecated = ViewBindings.findChildViewById(rootView, id);
      if (rbProfileSettingsDeprecated == null) {
        break missingId;
      }

      id = R.id.rb_profile_settings_official;
      RadioButton rbProfileSettingsOfficial = ViewBindings.findChildViewById(rootView, id);
      if (rbProfileSettingsOfficial == null) {
        break missingId;
      }

      id = R.id.report_label;
      TextView reportLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportLabel == null) {
        break missingId;
      }

      id = R.id.rg_profile_settings_receipt_layout;
      RadioGroup rgProfileSettingsReceiptLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgProfileSettingsReceiptLayout == null) {
        break missingId;
      }

      id = R.id.row_note;
      Switch rowNote = ViewBindings.findChildViewById(rootView, id);
      if (rowNote == null) {
        break missingId;
      }

      id = R.id.search_options_label;
      TextView searchOptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionsLabel == null) {
        break missingId;
      }

      id = R.id.set_fullscreen;
      Switch setFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (setFullscreen == null) {
        break missingId;
      }

      id = R.id.settings_card;
      CardView settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      id = R.id.small_inch;
      RadioButton smallInch = ViewBindings.findChildViewById(rootView, id);
      if (smallInch == null) {
        break missingId;
      }

      id = R.id.spinnerSkin;
      Spinner spinnerSkin = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSkin == null) {
        break missingId;
      }

      id = R.id.tablet_view;
      Group tabletView = ViewBindings.findChildViewById(rootView, id);
      if (tabletView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.theme_manager;
      LinearLayout themeManager = ViewBindings.findChildViewById(rootView, id);
      if (themeManager == null) {
        break missingId;
      }

      id = R.id.tv_theme_manager;
      TextView tvThemeManager = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeManager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txColorSkin;
      TextView txColorSkin = ViewBindings.findChildViewById(rootView, id);
      if (txColorSkin == null) {
        break missingId;
      }

      // Reached only when all 46 lookups returned non-null; the cast still fails with a
      // ClassCastException if the root is not a ConstraintLayout, even though every child was
      // found.
      return new ProfileSettingsLayoutBinding((ConstraintLayout) rootView, BackBtn, accountGroup,
          cardContainer, cardContent, copyNumberContainer, copyNumberValue, detailSearch, divider1,
          divider2, divider29, divider3, divider4, footNote, header, inchesSelectorGroup,
          itemGroup, linearLayout2, mediumInch, printOptionsLabel, printReportGroup, printTypeGroup,
          radio1, radio2, radio3, radio4, radio5, radioColor, radioFlat, radioGradient,
          rbProfileSettingsDeprecated, rbProfileSettingsOfficial, reportLabel,
          rgProfileSettingsReceiptLayout, rowNote, searchOptionsLabel, setFullscreen, settingsCard,
          smallInch, spinnerSkin, tabletView, textView2, textView3, themeManager, tvThemeManager,
          tvTitle, txColorSkin);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the method's non-null contract; a caller that wants
    // to tolerate an incomplete layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
