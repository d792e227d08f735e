/*
 * Gives typed access to the header layout: a ConstraintLayout root with a left button, a right
 * button and a title text view. Both inflate overloads end in bind. bind checks the children in
 * the order left button, right button, title and throws on the first one that is absent, so a
 * constructed instance has all three fields set.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class GenericHeaderLayoutBinding implements ViewBinding {
  /**
   * The same object bind received, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button genericHeaderLeftButton;

  @NonNull
  public final Button genericHeaderRightButton;

  @NonNull
  public final TextView genericHeaderTitle;

  private GenericHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button genericHeaderLeftButton, @NonNull Button genericHeaderRightButton,
      @NonNull TextView genericHeaderTitle) {
    this.rootView = rootView;
    this.genericHeaderLeftButton = genericHeaderLeftButton;
    this.genericHeaderRightButton = genericHeaderRightButton;
    this.genericHeaderTitle = genericHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for a detached header: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater, so bind always gets
    // this layout's root; with a null parent and attachToParent true, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.generic_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The label lets any failed check jump straight to the error path with id left at the failing
    // lookup; if both buttons exist but generic_header_title does not, id ends as the title's id.
    missingId: {
      id = R.id.generic_header_left_button;
      Button genericHeaderLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (genericHeaderLeftButton == null) {
        break missingId;
      }

      id = R.id.generic_header_right_button;
      Button genericHeaderRightButton = ViewBindings.findChildViewById(rootView, id);
      if (genericHeaderRightButton == null) {
        break missingId;
      }

      id = R.id.generic_header_title;
      TextView genericHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genericHeaderTitle == null) {
        break missingId;
      }

      // Built only after all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new GenericHeaderLayoutBinding((ConstraintLayout) rootView, genericHeaderLeftButton,
          genericHeaderRightButton, genericHeaderTitle);
    }
    // Only reached via break; the message carries the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
