/*
 * Binds the doc_sign_read_layout tree, holding its root ConstraintLayout and one ImageView found
 * by id. Both inflate overloads build the tree and pass its root to bind, which is the only place
 * an instance is constructed, so every instance holds a non-null ivSign.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocSignReadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSign;

  private DocSignReadLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSign) {
    this.rootView = rootView;
    this.ivSign = ivSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSignReadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSignReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root; with true the inflater
    // would return the parent instead, and bind would receive the parent.
    View root = inflater.inflate(R.layout.doc_sign_read_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSignReadLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      // The cast is checked only at runtime: a root of another type throws ClassCastException
      // here.
      return new DocSignReadLayoutBinding((ConstraintLayout) rootView, ivSign);
    }
    // Reached only through the break; getResourceName gives the full name, e.g.
    // com.evlatro.idhoc3:id/iv_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
