/*
 * Holds typed references to every view of the intervention_timing_layout resource: two Guidelines,
 * eight TextViews, a CheckBox, two Buttons and one EditText. Both inflate overloads funnel into
 * bind, which resolves all fourteen children or throws, so a constructed instance never carries a
 * null field. The root ConstraintLayout is private and returned by getRoot. The other fields are
 * public and final, so callers can change the views' state but cannot swap the references.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class InterventionTimingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View subclass, so it is found by id and null-checked exactly like the visible
   * widgets.
   */
  @NonNull
  public final Guideline guideline40;

  @NonNull
  public final Guideline guideline41;

  @NonNull
  public final TextView interventionBreakFromTimeValue;

  @NonNull
  public final TextView interventionBreakTimeLabel;

  @NonNull
  public final TextView interventionBreakToTimeValue;

  /**
   * Typed as CheckBox, so bind needs the view with this id to be a CheckBox or a subclass of it.
   */
  @NonNull
  public final CheckBox interventionDecisiveFlag;

  @NonNull
  public final TextView interventionFromTimeValue;

  @NonNull
  public final TextView interventionResolutiveLabel;

  @NonNull
  public final TextView interventionTimeLabel;

  @NonNull
  public final Button interventionTimingBreakResetButton;

  @NonNull
  public final Button interventionTimingIntResetButton;

  @NonNull
  public final TextView interventionToTimeValue;

  @NonNull
  public final TextView interventionTotalTimeLabel;

  /**
   * Declared as EditText rather than TextView, so the layout must define this id as an EditText or
   * a subclass; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final EditText interventionTotalTimeValue;

  /**
   * Only bind calls this private constructor, and only after each of its fourteen view arguments
   * has passed a null check.
   */
  private InterventionTimingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline40, @NonNull Guideline guideline41,
      @NonNull TextView interventionBreakFromTimeValue,
      @NonNull TextView interventionBreakTimeLabel,
      @NonNull TextView interventionBreakToTimeValue,
      @NonNull CheckBox interventionDecisiveFlag,
      @NonNull TextView interventionFromTimeValue,
      @NonNull TextView interventionResolutiveLabel, @NonNull TextView interventionTimeLabel,
      @NonNull Button interventionTimingBreakResetButton,
      @NonNull Button interventionTimingIntResetButton,
      @NonNull TextView interventionToTimeValue, @NonNull TextView interventionTotalTimeLabel,
      @NonNull EditText interventionTotalTimeValue) {
    this.rootView = rootView;
    this.guideline40 = guideline40;
    this.guideline41 = guideline41;
    this.interventionBreakFromTimeValue = interventionBreakFromTimeValue;
    this.interventionBreakTimeLabel = interventionBreakTimeLabel;
    this.interventionBreakToTimeValue = interventionBreakToTimeValue;
    this.interventionDecisiveFlag = interventionDecisiveFlag;
    this.interventionFromTimeValue = interventionFromTimeValue;
    this.interventionResolutiveLabel = interventionResolutiveLabel;
    this.interventionTimeLabel = interventionTimeLabel;
    this.interventionTimingBreakResetButton = interventionTimingBreakResetButton;
    this.interventionTimingIntResetButton = interventionTimingIntResetButton;
    this.interventionToTimeValue = interventionToTimeValue;
    this.interventionTotalTimeLabel = interventionTotalTimeLabel;
    this.interventionTotalTimeValue = interventionTotalTimeValue;
  }

  /**
   * Returns the root that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the root is created without container layout params and is
   * left detached.
   */
  @NonNull
  public static InterventionTimingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation only. addView attaches the root
   * afterwards when attachToParent is true, so a null parent is acceptable only when
   * attachToParent is false.
   */
  @NonNull
  public static InterventionTimingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intervention_timing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, starting with guideline40, and stop at the first null. Later ids
   * are never queried, so the message reports only the earliest missing view even when several are
   * absent.
   */
  @NonNull
  public static InterventionTimingLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.guideline40;
      Guideline guideline40 = ViewBindings.findChildViewById(rootView, id);
      if (guideline40 == null) {
        break missingId;
      }

      id = R.id.guideline41;
      Guideline guideline41 = ViewBindings.findChildViewById(rootView, id);
      if (guideline41 == null) {
        break missingId;
      }

      id = R.id.intervention_break_from_time_value;
      TextView interventionBreakFromTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionBreakFromTimeValue == null) {
        break missingId;
      }

      id = R.id.intervention_break_time_label;
      TextView interventionBreakTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (interventionBreakTimeLabel == null) {
        break missingId;
      }

      id = R.id.intervention_break_to_time_value;
      TextView interventionBreakToTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionBreakToTimeValue == null) {
        break missingId;
      }

      // Suppose every earlier view is present and nothing carries intervention_decisive_flag. Then
      // id still holds that value at the break, the message ends with its resource name, and the
      // eight later lookups are skipped.
      id = R.id.intervention_decisive_flag;
      CheckBox interventionDecisiveFlag = ViewBindings.findChildViewById(rootView, id);
      if (interventionDecisiveFlag == null) {
        break missingId;
      }

      id = R.id.intervention_from_time_value;
      TextView interventionFromTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionFromTimeValue == null) {
        break missingId;
      }

      id = R.id.intervention_resolutive_label;
      TextView interventionResolutiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (interventionResolutiveLabel == null) {
        break missingId;
      }

      id = R.id.intervention_time_label;
      TextView interventionTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (interventionTimeLabel == null) {
        break missingId;
      }

      id = R.id.intervention_timing_break_reset_button;
      Button interventionTimingBreakResetButton = ViewBindings.findChildViewById(rootView, id);
      if (interventionTimingBreakResetButton == null) {
        break missingId;
      }

      id = R.id.intervention_timing_int_reset_button;
      Button interventionTimingIntResetButton = ViewBindings.findChildViewById(rootView, id);
      if (interventionTimingIntResetButton == null) {
        break missingId;
      }

      id = R.id.intervention_to_time_value;
      TextView interventionToTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionToTimeValue == null) {
        break missingId;
      }

      id = R.id.intervention_total_time_label;
      TextView interventionTotalTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (interventionTotalTimeLabel == null) {
        break missingId;
      }

      id = R.id.intervention_total_time_value;
      EditText interventionTotalTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionTotalTimeValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all fourteen children were found. A
      // missing child is therefore reported before a wrong root type would be.
      return new InterventionTimingLayoutBinding((ConstraintLayout) rootView, guideline40,
          guideline41, interventionBreakFromTimeValue, interventionBreakTimeLabel,
          interventionBreakToTimeValue, interventionDecisiveFlag, interventionFromTimeValue,
          interventionResolutiveLabel, interventionTimeLabel, interventionTimingBreakResetButton,
          interventionTimingIntResetButton, interventionToTimeValue, interventionTotalTimeLabel,
          interventionTotalTimeValue);
    }
    // Every path that reaches this line assigned id just before breaking, so getResourceName
    // always receives the id of the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
