/*
 * Binds the office_single_item_card_content layout: one EditText and eight
 * LabelWithHorizontalScrollView children under a ConstraintLayout root. Both inflate methods
 * produce the view tree and defer to bind. bind checks the nine children in order, note_view first
 * and view8 last. It either returns a binding holding them all or throws a NullPointerException
 * naming the first one not found. No reference is optional, so a caller holding a binding can use
 * every field without null checks.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class OfficeSingleItemCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only EditText in the card; the eight views below share one custom type and are told apart
   * only by their ids, view1 to view8.
   */
  @NonNull
  public final EditText noteView;

  @NonNull
  public final LabelWithHorizontalScrollView view1;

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

  /**
   * Private; only bind calls it, after confirming all nine children exist.
   */
  private OfficeSingleItemCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText noteView, @NonNull LabelWithHorizontalScrollView view1,
      @NonNull LabelWithHorizontalScrollView view2, @NonNull LabelWithHorizontalScrollView view3,
      @NonNull LabelWithHorizontalScrollView view4, @NonNull LabelWithHorizontalScrollView view5,
      @NonNull LabelWithHorizontalScrollView view6, @NonNull LabelWithHorizontalScrollView view7,
      @NonNull LabelWithHorizontalScrollView view8) {
    this.rootView = rootView;
    this.noteView = noteView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeSingleItemCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeSingleItemCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the code adds the view itself when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.office_single_item_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeSingleItemCardContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the
    // missing id. For instance, if view5 is absent, view1 to view4 are found, the break happens at
    // view5, and view6 to view8 are never searched.
    missingId: {
      id = R.id.note_view;
      EditText noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.view1;
      LabelWithHorizontalScrollView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      LabelWithHorizontalScrollView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      LabelWithHorizontalScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      LabelWithHorizontalScrollView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      LabelWithHorizontalScrollView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      LabelWithHorizontalScrollView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      LabelWithHorizontalScrollView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      LabelWithHorizontalScrollView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new OfficeSingleItemCardContentBinding((ConstraintLayout) rootView, noteView, view1,
          view2, view3, view4, view5, view6, view7, view8);
    }
    // The resource name makes the error readable instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
