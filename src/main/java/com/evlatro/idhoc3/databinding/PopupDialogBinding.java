/*
 * Binds the popup_dialog layout: a LinearLayout root holding a title TextView and ten Buttons,
 * each exposed as a typed final field. The inflate overloads produce the tree and pass it to bind.
 * bind resolves every child by id and throws if any is absent; otherwise it returns a fully
 * populated instance. popupLayout and getRoot() both return the same root view.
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

public final class PopupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared, and children looked up, in name order, so BtnDialog10 sits between
   * BtnDialog1 and BtnDialog2.
   */
  @NonNull
  public final Button BtnDialog1;

  @NonNull
  public final Button BtnDialog10;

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

  @NonNull
  public final Button BtnDialog7;

  @NonNull
  public final Button BtnDialog8;

  @NonNull
  public final Button BtnDialog9;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final TextView txDialogTitle;

  private PopupDialogBinding(@NonNull LinearLayout rootView, @NonNull Button BtnDialog1,
      @NonNull Button BtnDialog10, @NonNull Button BtnDialog2, @NonNull Button BtnDialog3,
      @NonNull Button BtnDialog4, @NonNull Button BtnDialog5, @NonNull Button BtnDialog6,
      @NonNull Button BtnDialog7, @NonNull Button BtnDialog8, @NonNull Button BtnDialog9,
      @NonNull LinearLayout popupLayout, @NonNull TextView txDialogTitle) {
    this.rootView = rootView;
    this.BtnDialog1 = BtnDialog1;
    this.BtnDialog10 = BtnDialog10;
    this.BtnDialog2 = BtnDialog2;
    this.BtnDialog3 = BtnDialog3;
    this.BtnDialog4 = BtnDialog4;
    this.BtnDialog5 = BtnDialog5;
    this.BtnDialog6 = BtnDialog6;
    this.BtnDialog7 = BtnDialog7;
    this.BtnDialog8 = BtnDialog8;
    this.BtnDialog9 = BtnDialog9;
    this.popupLayout = popupLayout;
    this.txDialogTitle = txDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and the explicit addView below
    // does the attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogBinding bind(@NonNull View rootView) {
    // id always holds the resource id currently being searched. After the block, getResourceName
    // turns it into a name of the form package:id/name for the message.
    int id;
    missingId: {
      id = R.id.BtnDialog1;
      Button BtnDialog1 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog1 == null) {
        break missingId;
      }

      // Lookups run in string order, not numeric order. If both BtnDialog10 and BtnDialog2 are
      // absent, the block breaks at BtnDialog10 and only that id appears in the message.
      id = R.id.BtnDialog10;
      Button BtnDialog10 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog10 == null) {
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

      id = R.id.BtnDialog7;
      Button BtnDialog7 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog7 == null) {
        break missingId;
      }

      id = R.id.BtnDialog8;
      Button BtnDialog8 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog8 == null) {
        break missingId;
      }

      id = R.id.BtnDialog9;
      Button BtnDialog9 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog9 == null) {
        break missingId;
      }

      // The root view has the popupLayout id, and findChildViewById never matches the view it
      // starts from, so the root is cast instead of searched. A root that is not a LinearLayout
      // fails here with a ClassCastException.
      LinearLayout popupLayout = (LinearLayout) rootView;

      id = R.id.txDialogTitle;
      TextView txDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txDialogTitle == null) {
        break missingId;
      }

      return new PopupDialogBinding((LinearLayout) rootView, BtnDialog1, BtnDialog10, BtnDialog2,
          BtnDialog3, BtnDialog4, BtnDialog5, BtnDialog6, BtnDialog7, BtnDialog8, BtnDialog9,
          popupLayout, txDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name. A mismatch
    // between the layout and these fields therefore shows up when bind runs, not at the first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
