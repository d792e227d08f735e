/*
 * Binds the views of the intervention_detail_read_layout resource to typed fields, so callers can
 * reach them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated view straight to bind. bind
 * resolves each required child in a fixed order and then either builds the holder or throws. As a
 * result, every instance has all ten child fields set. The root ConstraintLayout stays private and
 * is read through getRoot.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class InterventionDetailReadLayoutBinding implements ViewBinding {
  /**
   * Root of the hierarchy handed to bind. bind casts it to ConstraintLayout, so a root of any
   * other type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider99;

  @NonNull
  public final LabelWithHorizontalScrollView interventionDetailReadBreakTime;

  @NonNull
  public final LabelWithHorizontalScrollView interventionDetailReadRisolutive;

  @NonNull
  public final LabelWithHorizontalScrollView interventionDetailReadTime;

  @NonNull
  public final TextView interventionReadExecutedLabel;

  @NonNull
  public final TextView interventionReadExecutedValue;

  @NonNull
  public final TextView interventionReadFeedbackLabel;

  @NonNull
  public final TextView interventionReadFeedbackValue;

  @NonNull
  public final TextView interventionReadReasonLabel;

  @NonNull
  public final TextView interventionReadReasonValue;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private InterventionDetailReadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider99, @NonNull LabelWithHorizontalScrollView interventionDetailReadBreakTime,
      @NonNull LabelWithHorizontalScrollView interventionDetailReadRisolutive,
      @NonNull LabelWithHorizontalScrollView interventionDetailReadTime,
      @NonNull TextView interventionReadExecutedLabel,
      @NonNull TextView interventionReadExecutedValue,
      @NonNull TextView interventionReadFeedbackLabel,
      @NonNull TextView interventionReadFeedbackValue,
      @NonNull TextView interventionReadReasonLabel,
      @NonNull TextView interventionReadReasonValue) {
    this.rootView = rootView;
    this.divider99 = divider99;
    this.interventionDetailReadBreakTime = interventionDetailReadBreakTime;
    this.interventionDetailReadRisolutive = interventionDetailReadRisolutive;
    this.interventionDetailReadTime = interventionDetailReadTime;
    this.interventionReadExecutedLabel = interventionReadExecutedLabel;
    this.interventionReadExecutedValue = interventionReadExecutedValue;
    this.interventionReadFeedbackLabel = interventionReadFeedbackLabel;
    this.interventionReadFeedbackValue = interventionReadFeedbackValue;
    this.interventionReadReasonLabel = interventionReadReasonLabel;
    this.interventionReadReasonValue = interventionReadReasonValue;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static InterventionDetailReadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so parent only supplies layout params. Attaching
   * happens afterwards through addView, and only when attachToParent is true, which then requires
   * a non-null parent.
   */
  @NonNull
  public static InterventionDetailReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intervention_detail_read_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws, but the root is by then already
    // added to parent.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches below rootView. The result is
   * assigned to a typed local, so a view with the right id but an incompatible class throws
   * ClassCastException.
   */
  @NonNull
  public static InterventionDetailReadLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.divider99;
      View divider99 = ViewBindings.findChildViewById(rootView, id);
      if (divider99 == null) {
        break missingId;
      }

      // If divider99 is found but this lookup returns null, the break leaves id set to
      // R.id.intervention_detail_read_break_time. The message then ends in that entry's full name,
      // of the form package:id/intervention_detail_read_break_time.
      id = R.id.intervention_detail_read_break_time;
      LabelWithHorizontalScrollView interventionDetailReadBreakTime = ViewBindings.findChildViewById(rootView, id);
      if (interventionDetailReadBreakTime == null) {
        break missingId;
      }

      id = R.id.intervention_detail_read_risolutive;
      LabelWithHorizontalScrollView interventionDetailReadRisolutive = ViewBindings.findChildViewById(rootView, id);
      if (interventionDetailReadRisolutive == null) {
        break missingId;
      }

      id = R.id.intervention_detail_read_time;
      LabelWithHorizontalScrollView interventionDetailReadTime = ViewBindings.findChildViewById(rootView, id);
      if (interventionDetailReadTime == null) {
        break missingId;
      }

      id = R.id.intervention_read_executed_label;
      TextView interventionReadExecutedLabel = ViewBindings.findChildViewById(rootView, id);
      if (interventionReadExecutedLabel == null) {
        break missingId;
      }

      id = R.id.intervention_read_executed_value;
      TextView interventionReadExecutedValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionReadExecutedValue == null) {
        break missingId;
      }

      id = R.id.intervention_read_feedback_label;
      TextView interventionReadFeedbackLabel = ViewBindings.findChildViewById(rootView, id);
      if (interventionReadFeedbackLabel == null) {
        break missingId;
      }

      id = R.id.intervention_read_feedback_value;
      TextView interventionReadFeedbackValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionReadFeedbackValue == null) {
        break missingId;
      }

      id = R.id.intervention_read_reason_label;
      TextView interventionReadReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (interventionReadReasonLabel == null) {
        break missingId;
      }

      id = R.id.intervention_read_reason_value;
      TextView interventionReadReasonValue = ViewBindings.findChildViewById(rootView, id);
      if (interventionReadReasonValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new InterventionDetailReadLayoutBinding((ConstraintLayout) rootView, divider99,
          interventionDetailReadBreakTime, interventionDetailReadRisolutive,
          interventionDetailReadTime, interventionReadExecutedLabel, interventionReadExecutedValue,
          interventionReadFeedbackLabel, interventionReadFeedbackValue, interventionReadReasonLabel,
          interventionReadReasonValue);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
