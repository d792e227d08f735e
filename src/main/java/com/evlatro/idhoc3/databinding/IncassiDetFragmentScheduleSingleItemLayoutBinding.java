/*
 * Gives typed, non-null access to the views of the
 * incassi_det_fragment_schedule_single_item_layout resource, whose root must be a
 * ConstraintLayout. An inflate overload inflates the resource and passes the tree to bind, or a
 * caller binds an existing tree directly. bind checks sixteen required ids in a fixed order and
 * either builds one immutable instance or throws, naming the first id it could not find.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Implements ViewBinding, so getRoot gives generic code the bound tree's root view without knowing
 * the concrete layout.
 */
public final class IncassiDetFragmentScheduleSingleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edNote;

  /**
   * etSchedulaItem11 is the only numbered item held as an EditText; items 1 to 10 are TextViews,
   * so only this one is typed for editing through the binding.
   */
  @NonNull
  public final EditText etSchedulaItem11;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivNoteIcon;

  /**
   * Uses the framework android.widget.Switch, so the view with id sw_all_in must be that class or
   * a subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Switch swAllIn;

  @NonNull
  public final TextView tvScheduleItem1;

  @NonNull
  public final TextView tvScheduleItem10;

  @NonNull
  public final TextView tvScheduleItem2;

  @NonNull
  public final TextView tvScheduleItem3;

  @NonNull
  public final TextView tvScheduleItem4;

  @NonNull
  public final TextView tvScheduleItem5;

  @NonNull
  public final TextView tvScheduleItem6;

  @NonNull
  public final TextView tvScheduleItem7;

  @NonNull
  public final TextView tvScheduleItem8;

  @NonNull
  public final TextView tvScheduleItem9;

  /**
   * Private so bind is the only creator and every field is guaranteed non-null. Ten parameters are
   * TextView, so the argument order in bind must match this list or fields would silently point at
   * the wrong views.
   */
  private IncassiDetFragmentScheduleSingleItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edNote, @NonNull EditText etSchedulaItem11, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView ivNoteIcon, @NonNull Switch swAllIn,
      @NonNull TextView tvScheduleItem1, @NonNull TextView tvScheduleItem10,
      @NonNull TextView tvScheduleItem2, @NonNull TextView tvScheduleItem3,
      @NonNull TextView tvScheduleItem4, @NonNull TextView tvScheduleItem5,
      @NonNull TextView tvScheduleItem6, @NonNull TextView tvScheduleItem7,
      @NonNull TextView tvScheduleItem8, @NonNull TextView tvScheduleItem9) {
    this.rootView = rootView;
    this.edNote = edNote;
    this.etSchedulaItem11 = etSchedulaItem11;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.ivNoteIcon = ivNoteIcon;
    this.swAllIn = swAllIn;
    this.tvScheduleItem1 = tvScheduleItem1;
    this.tvScheduleItem10 = tvScheduleItem10;
    this.tvScheduleItem2 = tvScheduleItem2;
    this.tvScheduleItem3 = tvScheduleItem3;
    this.tvScheduleItem4 = tvScheduleItem4;
    this.tvScheduleItem5 = tvScheduleItem5;
    this.tvScheduleItem6 = tvScheduleItem6;
    this.tvScheduleItem7 = tvScheduleItem7;
    this.tvScheduleItem8 = tvScheduleItem8;
    this.tvScheduleItem9 = tvScheduleItem9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncassiDetFragmentScheduleSingleItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_width and layout_height attributes take
    // effect only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncassiDetFragmentScheduleSingleItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off in the inflater call and done by addView below, so the result is
    // always the item root and not the parent. Setting attachToParent to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.incassi_det_fragment_schedule_single_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncassiDetFragmentScheduleSingleItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out at its first null, leaving id set to the failed lookup. Lookups run
    // in the order shown, so with both ed_note and tv_schedule_item_9 missing the error names
    // ed_note.
    missingId: {
      id = R.id.ed_note;
      EditText edNote = ViewBindings.findChildViewById(rootView, id);
      if (edNote == null) {
        break missingId;
      }

      id = R.id.et_schedula_item_11;
      EditText etSchedulaItem11 = ViewBindings.findChildViewById(rootView, id);
      if (etSchedulaItem11 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_note_icon;
      ImageView ivNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteIcon == null) {
        break missingId;
      }

      id = R.id.sw_all_in;
      Switch swAllIn = ViewBindings.findChildViewById(rootView, id);
      if (swAllIn == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_1;
      TextView tvScheduleItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem1 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_10;
      TextView tvScheduleItem10 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem10 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_2;
      TextView tvScheduleItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem2 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_3;
      TextView tvScheduleItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem3 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_4;
      TextView tvScheduleItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem4 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_5;
      TextView tvScheduleItem5 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem5 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_6;
      TextView tvScheduleItem6 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem6 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_7;
      TextView tvScheduleItem7 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem7 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_8;
      TextView tvScheduleItem8 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem8 == null) {
        break missingId;
      }

      id = R.id.tv_schedule_item_9;
      TextView tvScheduleItem9 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleItem9 == null) {
        break missingId;
      }

      // The cast comes after all sixteen lookups, so a root that is not a ConstraintLayout passes
      // the id checks and fails here with a ClassCastException.
      return new IncassiDetFragmentScheduleSingleItemLayoutBinding((ConstraintLayout) rootView,
          edNote, etSchedulaItem11, guideline, guideline2, ivNoteIcon, swAllIn, tvScheduleItem1,
          tvScheduleItem10, tvScheduleItem2, tvScheduleItem3, tvScheduleItem4, tvScheduleItem5,
          tvScheduleItem6, tvScheduleItem7, tvScheduleItem8, tvScheduleItem9);
    }
    // getResourceName converts the failed integer id into its readable resource name for the
    // message, and itself throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
