/*
 * Gives typed access to the views of the detcliforaltridati_fragment layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes it to bind. bind looks up a nested
 * LinearLayout, a title TextView and twenty numbered TextViews by id. It stops at the first absent
 * one with a NullPointerException naming it; otherwise it builds the binding through the private
 * constructor. The fields are fixed after construction, and getRoot returns the root LinearLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Created only by bind, so every public field holds a view that was found under the root.
 */
public final class DetcliforaltridatiFragmentBinding implements ViewBinding {
  /**
   * Not looked up by id; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by id, distinct from the root.
   */
  @NonNull
  public final LinearLayout LayoutProfiliEnable;

  @NonNull
  public final TextView txAltridatiDetTitle;

  @NonNull
  public final TextView txCustomF0;

  @NonNull
  public final TextView txCustomF1;

  @NonNull
  public final TextView txCustomF2;

  @NonNull
  public final TextView txCustomF3;

  @NonNull
  public final TextView txCustomF4;

  @NonNull
  public final TextView txCustomF5;

  @NonNull
  public final TextView txCustomF6;

  @NonNull
  public final TextView txCustomF7;

  @NonNull
  public final TextView txCustomF8;

  @NonNull
  public final TextView txCustomF9;

  @NonNull
  public final TextView txCustomL0;

  @NonNull
  public final TextView txCustomL1;

  @NonNull
  public final TextView txCustomL2;

  @NonNull
  public final TextView txCustomL3;

  @NonNull
  public final TextView txCustomL4;

  @NonNull
  public final TextView txCustomL5;

  @NonNull
  public final TextView txCustomL6;

  @NonNull
  public final TextView txCustomL7;

  @NonNull
  public final TextView txCustomL8;

  @NonNull
  public final TextView txCustomL9;

  /**
   * Twenty-one of these parameters are TextViews (the title plus F0–F9 and L0–L9), so the compiler
   * cannot catch a mismatch between this order and the argument order in bind. Any reorder must be
   * made in both places.
   */
  private DetcliforaltridatiFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutProfiliEnable, @NonNull TextView txAltridatiDetTitle,
      @NonNull TextView txCustomF0, @NonNull TextView txCustomF1, @NonNull TextView txCustomF2,
      @NonNull TextView txCustomF3, @NonNull TextView txCustomF4, @NonNull TextView txCustomF5,
      @NonNull TextView txCustomF6, @NonNull TextView txCustomF7, @NonNull TextView txCustomF8,
      @NonNull TextView txCustomF9, @NonNull TextView txCustomL0, @NonNull TextView txCustomL1,
      @NonNull TextView txCustomL2, @NonNull TextView txCustomL3, @NonNull TextView txCustomL4,
      @NonNull TextView txCustomL5, @NonNull TextView txCustomL6, @NonNull TextView txCustomL7,
      @NonNull TextView txCustomL8, @NonNull TextView txCustomL9) {
    this.rootView = rootView;
    this.LayoutProfiliEnable = LayoutProfiliEnable;
    this.txAltridatiDetTitle = txAltridatiDetTitle;
    this.txCustomF0 = txCustomF0;
    this.txCustomF1 = txCustomF1;
    this.txCustomF2 = txCustomF2;
    this.txCustomF3 = txCustomF3;
    this.txCustomF4 = txCustomF4;
    this.txCustomF5 = txCustomF5;
    this.txCustomF6 = txCustomF6;
    this.txCustomF7 = txCustomF7;
    this.txCustomF8 = txCustomF8;
    this.txCustomF9 = txCustomF9;
    this.txCustomL0 = txCustomL0;
    this.txCustomL1 = txCustomL1;
    this.txCustomL2 = txCustomL2;
    this.txCustomL3 = txCustomL3;
    this.txCustomL4 = txCustomL4;
    this.txCustomL5 = txCustomL5;
    this.txCustomL6 = txCustomL6;
    this.txCustomL7 = txCustomL7;
    this.txCustomL8 = txCustomL8;
    this.txCustomL9 = txCustomL9;
  }

  /**
   * Returns the root LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the root is left detached.
   */
  @NonNull
  public static DetcliforaltridatiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetcliforaltridatiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned View is the layout root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.detcliforaltridati_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout because the return casts it; otherwise ClassCastException is
   * thrown after all lookups have succeeded.
   */
  @NonNull
  public static DetcliforaltridatiFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that was not found.
    int id;
    // Any null lookup breaks out of this block to the throw; falling through to the return means
    // all 22 views were found.
    missingId: {
      id = R.id.LayoutProfiliEnable;
      LinearLayout LayoutProfiliEnable = ViewBindings.findChildViewById(rootView, id);
      if (LayoutProfiliEnable == null) {
        break missingId;
      }

      id = R.id.txAltridatiDetTitle;
      TextView txAltridatiDetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txAltridatiDetTitle == null) {
        break missingId;
      }

      // F0–F9 are fetched before L0–L9. This order only decides which id is reported when more
      // than one view is missing.
      id = R.id.txCustomF0;
      TextView txCustomF0 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF0 == null) {
        break missingId;
      }

      id = R.id.txCustomF1;
      TextView txCustomF1 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF1 == null) {
        break missingId;
      }

      id = R.id.txCustomF2;
      TextView txCustomF2 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF2 == null) {
        break missingId;
      }

      id = R.id.txCustomF3;
      TextView txCustomF3 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF3 == null) {
        break missingId;
      }

      id = R.id.txCustomF4;
      TextView txCustomF4 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF4 == null) {
        break missingId;
      }

      id = R.id.txCustomF5;
      TextView txCustomF5 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF5 == null) {
        break missingId;
      }

      id = R.id.txCustomF6;
      TextView txCustomF6 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF6 == null) {
        break missingId;
      }

      id = R.id.txCustomF7;
      TextView txCustomF7 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF7 == null) {
        break missingId;
      }

      id = R.id.txCustomF8;
      TextView txCustomF8 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF8 == null) {
        break missingId;
      }

      id = R.id.txCustomF9;
      TextView txCustomF9 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomF9 == null) {
        break missingId;
      }

      id = R.id.txCustomL0;
      TextView txCustomL0 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL0 == null) {
        break missingId;
      }

      id = R.id.txCustomL1;
      TextView txCustomL1 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL1 == null) {
        break missingId;
      }

      id = R.id.txCustomL2;
      TextView txCustomL2 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL2 == null) {
        break missingId;
      }

      id = R.id.txCustomL3;
      TextView txCustomL3 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL3 == null) {
        break missingId;
      }

      id = R.id.txCustomL4;
      TextView txCustomL4 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL4 == null) {
        break missingId;
      }

      id = R.id.txCustomL5;
      TextView txCustomL5 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL5 == null) {
        break missingId;
      }

      id = R.id.txCustomL6;
      TextView txCustomL6 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL6 == null) {
        break missingId;
      }

      id = R.id.txCustomL7;
      TextView txCustomL7 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL7 == null) {
        break missingId;
      }

      id = R.id.txCustomL8;
      TextView txCustomL8 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL8 == null) {
        break missingId;
      }

      id = R.id.txCustomL9;
      TextView txCustomL9 = ViewBindings.findChildViewById(rootView, id);
      if (txCustomL9 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since a swap between
      // same-typed TextViews would not fail to compile.
      return new DetcliforaltridatiFragmentBinding((LinearLayout) rootView, LayoutProfiliEnable,
          txAltridatiDetTitle, txCustomF0, txCustomF1, txCustomF2, txCustomF3, txCustomF4,
          txCustomF5, txCustomF6, txCustomF7, txCustomF8, txCustomF9, txCustomL0, txCustomL1,
          txCustomL2, txCustomL3, txCustomL4, txCustomL5, txCustomL6, txCustomL7, txCustomL8,
          txCustomL9);
    }
    // Reached only through a break. Example: if txCustomF3 is absent, the lookups stop there and
    // id is R.id.txCustomF3. The message is the prefix followed by its full resource name, ending
    // in id/txCustomF3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
