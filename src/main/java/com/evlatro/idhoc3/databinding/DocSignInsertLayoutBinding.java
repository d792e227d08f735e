/*
 * Binds the doc_sign_insert_layout tree to typed references: a divider bound as plain View and a
 * SignaturePad from the signaturepad library. inflate builds the tree from the layout resource and
 * always finishes in bind, which resolves the two ids in order. bind either returns a holder with
 * both views and the root or throws, so no instance exists with a missing view.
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

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.evlatro.idhoc3.R;

public final class DocSignInsertLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider29;

  @NonNull
  public final SignaturePad padSign;

  private DocSignInsertLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider29, @NonNull SignaturePad padSign) {
    this.rootView = rootView;
    this.divider29 = divider29;
    this.padSign = padSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSignInsertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSignInsertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doc_sign_insert_layout, parent, false);
    // Attaching happens here rather than through the inflater; with attachToParent true the parent
    // must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in field order, and id always holds the last one tried. The exception
   * therefore names the first missing view, e.g. com.evlatro.idhoc3:id/pad_sign when only the pad
   * is absent.
   */
  @NonNull
  public static DocSignInsertLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider29;
      View divider29 = ViewBindings.findChildViewById(rootView, id);
      if (divider29 == null) {
        break missingId;
      }

      id = R.id.pad_sign;
      SignaturePad padSign = ViewBindings.findChildViewById(rootView, id);
      if (padSign == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view exception.
      return new DocSignInsertLayoutBinding((ConstraintLayout) rootView, divider29, padSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
