/*
 * Binds the doc_sign_layout tree, which carries two ViewStub placeholders; the binding keeps the
 * stubs themselves and inflates neither. bind checks vs_edit before vs_read, so when both are
 * missing the exception names vs_edit. inflate reaches the same check through the root it has just
 * built.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocSignLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * References the stub object itself; the content the stub stands for is not created by this
   * class.
   */
  @NonNull
  public final ViewStub vsEdit;

  @NonNull
  public final ViewStub vsRead;

  private DocSignLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub vsEdit,
      @NonNull ViewStub vsRead) {
    this.rootView = rootView;
    this.vsEdit = vsEdit;
    this.vsRead = vsRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doc_sign_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSignLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vs_edit;
      ViewStub vsEdit = ViewBindings.findChildViewById(rootView, id);
      // A null result jumps out of the labeled block to the throw below; id still holds
      // R.id.vs_edit, so that name goes into the message.
      if (vsEdit == null) {
        break missingId;
      }

      id = R.id.vs_read;
      ViewStub vsRead = ViewBindings.findChildViewById(rootView, id);
      if (vsRead == null) {
        break missingId;
      }

      return new DocSignLayoutBinding((ConstraintLayout) rootView, vsEdit, vsRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
