/*
 * Binds the search bar container layout: a ConstraintLayout root with a search button and an
 * EditTextWithCancel field. The layout can be inflated on its own, or an outer binding can find
 * the subtree and call bind on it directly. bind accepts the tree only if both children are
 * present and the root is a ConstraintLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class GenericSearchBarContainerBinding implements ViewBinding {
  /**
   * The view given to bind; when an outer binding calls bind, this is the child view that outer
   * binding found, not the outer root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button genericBtnSearch1;

  @NonNull
  public final EditTextWithCancel genericSearchBar;

  private GenericSearchBarContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button genericBtnSearch1, @NonNull EditTextWithCancel genericSearchBar) {
    this.rootView = rootView;
    this.genericBtnSearch1 = genericBtnSearch1;
    this.genericSearchBar = genericSearchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericSearchBarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSearchBarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees this layout's root; attachment, if requested, happens only
    // through addView.
    View root = inflater.inflate(R.layout.generic_search_bar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSearchBarContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The button is checked before the search field, so if both are missing the message names
    // generic_btn_search_1.
    missingId: {
      id = R.id.generic_btn_search_1;
      Button genericBtnSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (genericBtnSearch1 == null) {
        break missingId;
      }

      id = R.id.generic_search_bar;
      EditTextWithCancel genericSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (genericSearchBar == null) {
        break missingId;
      }

      // Runs only after both lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new GenericSearchBarContainerBinding((ConstraintLayout) rootView, genericBtnSearch1,
          genericSearchBar);
    }
    // getResourceName supplies the readable name; when an outer bind called this one, the
    // NullPointerException passes up through that caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
