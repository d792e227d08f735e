/*
 * Binds the dialog_insert_text layout to a typed holder: inflate builds the view tree and hands
 * its root to bind, which finds the single EditText by id and stores it with the root. Both entry
 * paths end in bind, so a tree lacking ed_insert_text fails the same way whichever path is used.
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

public final class DialogInsertTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edInsertText;

  private DialogInsertTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edInsertText) {
    this.rootView = rootView;
    this.edInsertText = edInsertText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters and the inflater returns
    // the layout's own root; attaching is done by addView below, which throws NullPointerException
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_insert_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_insert_text;
      EditText edInsertText = ViewBindings.findChildViewById(rootView, id);
      if (edInsertText == null) {
        break missingId;
      }

      return new DialogInsertTextBinding((ConstraintLayout) rootView, edInsertText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
