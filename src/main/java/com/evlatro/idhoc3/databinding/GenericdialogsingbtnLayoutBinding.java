/*
 * Gives typed access to the views of a dialog layout whose root is a LinearLayout holding a button
 * and a title TextView. A caller either goes through inflate, which builds the view tree and hands
 * its root to bind, or passes an already inflated root straight to bind. bind resolves each child
 * by its id and stores the references in final fields. If a child is absent, bind throws a
 * NullPointerException naming the first missing id.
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

public final class GenericdialogsingbtnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnDialog1;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * searching for a child.
   */
  @NonNull
  public final LinearLayout genericDiaLayout;

  @NonNull
  public final TextView txDialogTitle;

  private GenericdialogsingbtnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnDialog1, @NonNull LinearLayout genericDiaLayout,
      @NonNull TextView txDialogTitle) {
    this.rootView = rootView;
    this.BtnDialog1 = BtnDialog1;
    this.genericDiaLayout = genericDiaLayout;
    this.txDialogTitle = txDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericdialogsingbtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericdialogsingbtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that it only supplies the layout params;
    // attaching happens below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.genericdialogsingbtn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericdialogsingbtnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id, so
    // the error reports the first view that could not be found.
    missingId: {
      id = R.id.BtnDialog1;
      Button BtnDialog1 = ViewBindings.findChildViewById(rootView, id);
      if (BtnDialog1 == null) {
        break missingId;
      }

      // The root is this layout itself and is not looked up among the children; a root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout genericDiaLayout = (LinearLayout) rootView;

      id = R.id.txDialogTitle;
      TextView txDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txDialogTitle == null) {
        break missingId;
      }

      return new GenericdialogsingbtnLayoutBinding((LinearLayout) rootView, BtnDialog1,
          genericDiaLayout, txDialogTitle);
    }
    // Reached only through a break, so id is the id of the missing view, turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
