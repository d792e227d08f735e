/*
 * View binding for the account_master_single_item layout: inflate builds the view tree and bind
 * resolves the four required TextViews tv_1 to tv_4 under a ConstraintLayout root. bind checks the
 * views in order and, at the first one missing, leaves the labelled block with id holding that
 * view's id and throws NullPointerException naming it.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class AccountMasterSingleItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv3;

  public final TextView tv4;

  private AccountMasterSingleItemBinding(ConstraintLayout rootView,
      ConstraintLayout container, TextView tv1, TextView tv2,
      TextView tv3, TextView tv4) {
    this.rootView = rootView;
    this.container = container;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AccountMasterSingleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AccountMasterSingleItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters; the view
    // is added by hand only when attachToParent is true, so parent must be non-null in that case
    // or addView throws.
    View root = inflater.inflate(R.layout.account_master_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountMasterSingleItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The root itself serves as container, so container and getRoot return the same object; a
      // root that is not a ConstraintLayout fails this cast before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      return new AccountMasterSingleItemBinding((ConstraintLayout) rootView, container, tv1, tv2,
          tv3, tv4);
    }
    // getResourceName gives a package:type/entry form, for example "com.evlatro.idhoc3:id/tv_3",
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
