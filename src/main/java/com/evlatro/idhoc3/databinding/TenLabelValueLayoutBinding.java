/*
 * Wraps an inflated layout so callers get typed references to its nine divider views and ten
 * LabelWithHorizontalScrollView rows without repeated id lookups. Both inflate overloads funnel
 * into bind, which resolves every id once under the root view and then either builds the object or
 * throws. The constructor is private, so bind is the only way to get an instance. After
 * construction every field is final, and the binding only holds references into the inflated
 * hierarchy.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class TenLabelValueLayoutBinding implements ViewBinding {
  /**
   * Root of the hierarchy, typed as ConstraintLayout because bind casts to it. getRoot hands it
   * out so it can be placed in a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each divider and row field is set once in the constructor and is non-null, because bind throws
   * before construction if any lookup fails.
   */
  @NonNull
  public final View divider50;

  @NonNull
  public final View divider81;

  @NonNull
  public final View divider82;

  @NonNull
  public final View divider83;

  @NonNull
  public final View divider84;

  @NonNull
  public final View divider85;

  @NonNull
  public final View divider86;

  @NonNull
  public final View divider87;

  @NonNull
  public final View divider88;

  @NonNull
  public final LabelWithHorizontalScrollView view1;

  @NonNull
  public final LabelWithHorizontalScrollView view10;

  @NonNull
  public final LabelWithHorizontalScrollView view2;

  @NonNull
  public final LabelWithHorizontalScrollView view3;

  @NonNull
  public final LabelWithHorizontalScrollView view4;

  @NonNull
  public final LabelWithHorizontalScrollView view5;

  @NonNull
  public final LabelWithHorizontalScrollView view6;

  @NonNull
  public final LabelWithHorizontalScrollView view7;

  @NonNull
  public final LabelWithHorizontalScrollView view8;

  @NonNull
  public final LabelWithHorizontalScrollView view9;

  /**
   * Private so that instances exist only after bind has checked every id. Arguments arrive in the
   * order bind looks them up, with view10 placed between view1 and view2.
   */
  private TenLabelValueLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider50, @NonNull View divider81, @NonNull View divider82,
      @NonNull View divider83, @NonNull View divider84, @NonNull View divider85,
      @NonNull View divider86, @NonNull View divider87, @NonNull View divider88,
      @NonNull LabelWithHorizontalScrollView view1, @NonNull LabelWithHorizontalScrollView view10,
      @NonNull LabelWithHorizontalScrollView view2, @NonNull LabelWithHorizontalScrollView view3,
      @NonNull LabelWithHorizontalScrollView view4, @NonNull LabelWithHorizontalScrollView view5,
      @NonNull LabelWithHorizontalScrollView view6, @NonNull LabelWithHorizontalScrollView view7,
      @NonNull LabelWithHorizontalScrollView view8, @NonNull LabelWithHorizontalScrollView view9) {
    this.rootView = rootView;
    this.divider50 = divider50;
    this.divider81 = divider81;
    this.divider82 = divider82;
    this.divider83 = divider83;
    this.divider84 = divider84;
    this.divider85 = divider85;
    this.divider86 = divider86;
    this.divider87 = divider87;
    this.divider88 = divider88;
    this.view1 = view1;
    this.view10 = view10;
    this.view2 = view2;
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
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container-derived LayoutParams and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static TenLabelValueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenLabelValueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false here so that inflate returns the layout's own root rather than the
    // parent, while the parent still supplies LayoutParams. The addView below attaches the root
    // when asked, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.ten_label_value_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenLabelValueLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found. This skips the constructor call and lands on the error path below.
    missingId: {
      id = R.id.divider50;
      View divider50 = ViewBindings.findChildViewById(rootView, id);
      if (divider50 == null) {
        break missingId;
      }

      id = R.id.divider81;
      View divider81 = ViewBindings.findChildViewById(rootView, id);
      if (divider81 == null) {
        break missingId;
      }

      id = R.id.divider82;
      View divider82 = ViewBindings.findChildViewById(rootView, id);
      if (divider82 == null) {
        break missingId;
      }

      id = R.id.divider83;
      View divider83 = ViewBindings.findChildViewById(rootView, id);
      if (divider83 == null) {
        break missingId;
      }

      id = R.id.divider84;
      View divider84 = ViewBindings.findChildViewById(rootView, id);
      if (divider84 == null) {
        break missingId;
      }

      id = R.id.divider85;
      View divider85 = ViewBindings.findChildViewById(rootView, id);
      if (divider85 == null) {
        break missingId;
      }

      id = R.id.divider86;
      View divider86 = ViewBindings.findChildViewById(rootView, id);
      if (divider86 == null) {
        break missingId;
      }

      id = R.id.divider87;
      View divider87 = ViewBindings.findChildViewById(rootView, id);
      if (divider87 == null) {
        break missingId;
      }

      id = R.id.divider88;
      View divider88 = ViewBindings.findChildViewById(rootView, id);
      if (divider88 == null) {
        break missingId;
      }

      // Rows are checked after all nine dividers, in the order view_1, view_10, view_2 … view_9.
      // So if both view_10 and view_2 were absent, the message would name view_10.
      id = R.id.view_1;
      LabelWithHorizontalScrollView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_10;
      LabelWithHorizontalScrollView view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view_2;
      LabelWithHorizontalScrollView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      LabelWithHorizontalScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      LabelWithHorizontalScrollView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      LabelWithHorizontalScrollView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      LabelWithHorizontalScrollView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      LabelWithHorizontalScrollView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      LabelWithHorizontalScrollView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      LabelWithHorizontalScrollView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new TenLabelValueLayoutBinding((ConstraintLayout) rootView, divider50, divider81,
          divider82, divider83, divider84, divider85, divider86, divider87, divider88, view1,
          view10, view2, view3, view4, view5, view6, view7, view8, view9);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources cannot resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
