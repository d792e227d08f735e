/*
 * Wraps one inflated row layout in a holder object that gives direct, typed access to its child
 * views. The two inflate methods build the view tree from the row layout resource and pass its
 * root to bind. bind looks up each child by resource id and hands the results to the private
 * constructor, so bind is the only way to get an instance. Every lookup except guideline35 must
 * succeed, or bind throws instead of returning a partly filled holder. After that, callers read
 * the public final fields and getRoot without further lookups.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Fields are assigned once in the constructor and never change, so each holder stays tied to the
 * one view tree it was bound from.
 */
public final class DocumentManagementRowListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline33;

  /**
   * Unlike every other field, this one can be null, so callers must check it before use.
   */
  @Nullable
  public final Guideline guideline35;

  @NonNull
  public final ImageView iconView;

  /**
   * A ConstraintLayout Group is a helper whose visibility setting is applied to the views it
   * references, and those references are declared in the layout rather than here.
   */
  @NonNull
  public final Group revenueViews;

  /**
   * The TextView fields sort as strings, so view10 to view19 sit between view1 and view2; match
   * them by the number in the name, not by position.
   */
  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view10;

  @NonNull
  public final TextView view11;

  @NonNull
  public final TextView view12;

  @NonNull
  public final TextView view13;

  @NonNull
  public final TextView view14;

  @NonNull
  public final TextView view15;

  @NonNull
  public final TextView view16;

  @NonNull
  public final TextView view17;

  @NonNull
  public final TextView view18;

  @NonNull
  public final TextView view19;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view20;

  @NonNull
  public final TextView view21;

  @NonNull
  public final TextView view22;

  @NonNull
  public final TextView view23;

  @NonNull
  public final TextView view24;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view4;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView view7;

  @NonNull
  public final TextView view8;

  @NonNull
  public final TextView view9;

  /**
   * Parameters follow the same string order as the fields. Because most are TextViews, swapping
   * two of them still compiles but silently binds the wrong views.
   */
  private DocumentManagementRowListitemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline33, @Nullable Guideline guideline35, @NonNull ImageView iconView,
      @NonNull Group revenueViews, @NonNull TextView view1, @NonNull TextView view10,
      @NonNull TextView view11, @NonNull TextView view12, @NonNull TextView view13,
      @NonNull TextView view14, @NonNull TextView view15, @NonNull TextView view16,
      @NonNull TextView view17, @NonNull TextView view18, @NonNull TextView view19,
      @NonNull TextView view2, @NonNull TextView view20, @NonNull TextView view21,
      @NonNull TextView view22, @NonNull TextView view23, @NonNull TextView view24,
      @NonNull TextView view3, @NonNull TextView view4, @NonNull TextView view5,
      @NonNull TextView view6, @NonNull TextView view7, @NonNull TextView view8,
      @NonNull TextView view9) {
    this.rootView = rootView;
    this.guideline33 = guideline33;
    this.guideline35 = guideline35;
    this.iconView = iconView;
    this.revenueViews = revenueViews;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view17 = view17;
    this.view18 = view18;
    this.view19 = view19;
    this.view2 = view2;
    this.view20 = view20;
    this.view21 = view21;
    this.view22 = view22;
    this.view23 = view23;
    this.view24 = view24;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object that was passed to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static DocumentManagementRowListitemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout parameters are not resolved against any
    // container, and the new view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentManagementRowListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here is required: with true, LayoutInflater returns the parent rather than the
    // new root, and bind would then search and cast the wrong view. The parent is still passed so
    // the root's layout parameters are generated for it.
    View root = inflater.inflate(R.layout.document_management_row_listitem_layout, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The row's views are resolved from the new root itself, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static DocumentManagementRowListitemLayoutBinding bind(@NonNull View rootView) {
    // Each required lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block early, skipping the return, and falls through to the error path.
    // At that point id still holds the lookup that failed.
    missingId: {
      id = R.id.guideline33;
      Guideline guideline33 = ViewBindings.findChildViewById(rootView, id);
      // For example, if guideline33 is absent, id stays R.id.guideline33, no further lookups run,
      // and the exception names that id.
      if (guideline33 == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      Guideline guideline35 = ViewBindings.findChildViewById(rootView, R.id.guideline35);

      // The remaining required lookups repeat the same three steps: set id, look up, break on
      // null. Keeping id in step with each lookup makes the error message correct.
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.revenue_views;
      Group revenueViews = ViewBindings.findChildViewById(rootView, id);
      if (revenueViews == null) {
        break missingId;
      }

      // Lookups run in the same string order as the fields, so when several views are missing, the
      // first one in that order is the one reported.
      id = R.id.view_1;
      TextView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_10;
      TextView view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view_11;
      TextView view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view_12;
      TextView view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view_13;
      TextView view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view_14;
      TextView view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view_15;
      TextView view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view_16;
      TextView view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view_17;
      TextView view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view_18;
      TextView view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view_19;
      TextView view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.view_2;
      TextView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_20;
      TextView view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      id = R.id.view_21;
      TextView view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view_22;
      TextView view22 = ViewBindings.findChildViewById(rootView, id);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.view_23;
      TextView view23 = ViewBindings.findChildViewById(rootView, id);
      if (view23 == null) {
        break missingId;
      }

      id = R.id.view_24;
      TextView view24 = ViewBindings.findChildViewById(rootView, id);
      if (view24 == null) {
        break missingId;
      }

      id = R.id.view_3;
      TextView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      TextView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      TextView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      TextView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      TextView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      TextView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      TextView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // The cast happens only after every required view is found. A root that is not a
      // ConstraintLayout would throw ClassCastException here rather than a missing-view error.
      return new DocumentManagementRowListitemLayoutBinding((ConstraintLayout) rootView,
          guideline33, guideline35, iconView, revenueViews, view1, view10, view11, view12, view13,
          view14, view15, view16, view17, view18, view19, view2, view20, view21, view22, view23,
          view24, view3, view4, view5, view6, view7, view8, view9);
    }
    // Resources.getResourceName returns the full package:type/entry name of the failed id, so the
    // message identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing id is reported as a NullPointerException, so callers see the same exception type
    // as a plain null dereference, now with the view named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
