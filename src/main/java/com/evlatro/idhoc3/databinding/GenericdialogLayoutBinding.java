/*
 * Binds a dialog layout whose root is a LinearLayout holding a title text view and six buttons.
 * inflate produces the tree and bind looks up the six buttons in number order, then the title, and
 * throws on the first one absent. The root is also exposed as genericDiaLayout, so that field and
 * getRoot return the same object. bind casts the root to LinearLayout, so a root of any other type
 * fails there.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class GenericdialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind assigns the same object to genericDiaLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six buttons is required: bind throws if any is missing, so all are non-null on a
   * constructed binding.
   */
  @NonNull
  public final Button BtnDialog1;

  @NonNull
  public final Button BtnDialog2;

  @NonNull
  public final Button BtnDialog3;

  @NonNull
  public final Button BtnDialog4;

  @NonNull
  public final Button BtnDialog5;

  @NonNull
  public final Button BtnDialog6;

  /**
   * Not found by id; bind takes it straight from the root cast, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout genericDiaLayout;

  @NonNull
  public final TextView txDialogTitle;

  private GenericdialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button BtnDialog1,
      @NonNull Button BtnDialog2, @NonNull Button BtnDialog3, @NonNull Button BtnDialog4,
      @NonNull Button BtnDialog5, @NonNull Button BtnDialog6,
      @NonNull LinearLayout genericDiaLayout, @NonNull TextView txDialogTitle) {
    this.rootView = rootView;
    this.BtnDialog1 = BtnDialog1;
    this.BtnDialog2 = BtnDialog2;
    this.BtnDialog3 = BtnDialog3;
    this.BtnDialog4 = BtnDialog4;
    this.BtnDialog5 = BtnDialog5;
    this.BtnDialog6 = BtnDialog6;
    this.genericDiaLayout = genericDiaLayout;
    this.txDialogTitle = txDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericdialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericdialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so inflate returns this layout's root rather than parent;
    // attachToParent is applied through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.genericdialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericdialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The six buttons are checked first, in number order; with BtnDialog3 and txDialogTitle both
    // absent, the break fires at BtnDialog3 and the title is never checked.
    missingId: {
      id = R.id.BtnDialog1;
      Button BtnDialog1 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog1 == null) {
        break missingId;
      }

      id = R.id.BtnDialog2;
      Button BtnDialog2 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog2 == null) {
        break missingId;
      }

      id = R.id.BtnDialog3;
      Button BtnDialog3 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog3 == null) {
        break missingId;
      }

      id = R.id.BtnDialog4;
      Button BtnDialog4 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog4 == null) {
        break missingId;
      }

      id = R.id.BtnDialog5;
      Button BtnDialog5 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog5 == null) {
        break missingId;
      }

      id = R.id.BtnDialog6;
      Button BtnDialog6 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog6 == null) {
        break missingId;
      }

      // Taken by casting the root, so there is no lookup to fail; a root that is not a
      // LinearLayout throws ClassCastException here, after all six buttons were found.
      LinearLayout genericDiaLayout = (LinearLayout) rootView;

      id = R.id.txDialogTitle;
      TextView txDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txDialogTitle == null) {
        break missingId;
      }

      // rootView is passed both as the root and as genericDiaLayout.
      return new GenericdialogLayoutBinding((LinearLayout) rootView, BtnDialog1, BtnDialog2,
          BtnDialog3, BtnDialog4, BtnDialog5, BtnDialog6, genericDiaLayout, txDialogTitle);
    }
    // Shared by all seven lookups; the id from the last assignment names the failing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
