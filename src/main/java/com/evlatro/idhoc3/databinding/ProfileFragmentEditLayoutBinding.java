/*
 * Binds the profile_fragment_edit_layout tree, whose root is a ConstraintLayout, to typed fields:
 * an inner ConstraintLayout, a Switch and nine Material TextInputLayouts. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves every child by id in a fixed order and
 * throws naming the first id not found. Every exposed field here is a descendant found by lookup;
 * none is the root itself.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.evlatro.idhoc3.R;

public final class ProfileFragmentEditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * profileContainer is found by id below the root, so it is a ConstraintLayout separate from the
   * one getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final Switch swActiveProfile;

  /**
   * view1 to view9 match the resource ids view_1 to view_9. Each field name drops the underscores
   * from its id and joins the parts that follow.
   */
  @NonNull
  public final TextInputLayout view1;

  @NonNull
  public final TextInputLayout view2;

  @NonNull
  public final TextInputLayout view3;

  @NonNull
  public final TextInputLayout view4;

  @NonNull
  public final TextInputLayout view5;

  @NonNull
  public final TextInputLayout view6;

  @NonNull
  public final TextInputLayout view7;

  @NonNull
  public final TextInputLayout view8;

  @NonNull
  public final TextInputLayout view9;

  private ProfileFragmentEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout profileContainer, @NonNull Switch swActiveProfile,
      @NonNull TextInputLayout view1, @NonNull TextInputLayout view2,
      @NonNull TextInputLayout view3, @NonNull TextInputLayout view4,
      @NonNull TextInputLayout view5, @NonNull TextInputLayout view6,
      @NonNull TextInputLayout view7, @NonNull TextInputLayout view8,
      @NonNull TextInputLayout view9) {
    this.rootView = rootView;
    this.profileContainer = profileContainer;
    this.swActiveProfile = swActiveProfile;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. The addView below does the attaching,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_fragment_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentEditLayoutBinding bind(@NonNull View rootView) {
    // id tracks the id being searched, so that on a break the exception can name the first missing
    // view.
    int id;
    missingId: {
      id = R.id.profile_container;
      ConstraintLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.sw_active_profile;
      Switch swActiveProfile = ViewBindings.findChildViewById(rootView, id);
      if (swActiveProfile == null) {
        break missingId;
      }

      // The TextInputLayout lookups run from view_1 to view_9 in order. If view_4 and view_7 are
      // both absent, only view_4 is reported, because the block breaks at its check.
      id = R.id.view_1;
      TextInputLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      TextInputLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      TextInputLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      TextInputLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      TextInputLayout view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      TextInputLayout view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      TextInputLayout view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      TextInputLayout view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      TextInputLayout view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout. Each child was already checked for
      // null above, which matches the @NonNull fields.
      return new ProfileFragmentEditLayoutBinding((ConstraintLayout) rootView, profileContainer,
          swActiveProfile, view1, view2, view3, view4, view5, view6, view7, view8, view9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
