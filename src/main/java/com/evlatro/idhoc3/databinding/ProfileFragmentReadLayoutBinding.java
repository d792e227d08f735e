/*
 * Binds the views of the profile_fragment_read_layout resource to typed final fields. These are a
 * status text view and nine LabelWithHorizontalScrollView views beneath a ConstraintLayout root.
 * inflate inflates the layout and forwards its root to bind. bind looks up each required child by
 * id and builds the instance only if every lookup succeeds; otherwise it throws an exception
 * naming the first absent id.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class ProfileFragmentReadLayoutBinding implements ViewBinding {

  public final ConstraintLayout container;

  public final LabelWithHorizontalScrollView view4;

  public final LabelWithHorizontalScrollView view2;

  public final LabelWithHorizontalScrollView view7;

  /**
   * The same object as container, since bind passes the cast root for both.
   */
  private final ConstraintLayout rootView;

  public final LabelWithHorizontalScrollView view1;

  public final LabelWithHorizontalScrollView view3;

  public final LabelWithHorizontalScrollView view8;

  public final LabelWithHorizontalScrollView view6;

  public final TextView profileStatus;

  public final LabelWithHorizontalScrollView view5;

  public final LabelWithHorizontalScrollView view9;

  /**
   * Private, so the only way in is bind, which has confirmed each view is non-null before calling
   * it.
   */
  private ProfileFragmentReadLayoutBinding(final ConstraintLayout rootView,
      final ConstraintLayout container, final TextView profileStatus,
      final LabelWithHorizontalScrollView view1, final LabelWithHorizontalScrollView view2,
      final LabelWithHorizontalScrollView view3, final LabelWithHorizontalScrollView view4,
      final LabelWithHorizontalScrollView view5, final LabelWithHorizontalScrollView view6,
      final LabelWithHorizontalScrollView view7, final LabelWithHorizontalScrollView view8,
      final LabelWithHorizontalScrollView view9) {
    this.rootView = rootView;
    this.container = container;
    this.profileStatus = profileStatus;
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
  public static ProfileFragmentReadLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams come from a container and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentReadLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passes false for attachToRoot so inflate returns the layout's root instead of parent. A
    // non-null parent still provides LayoutParams for that root.
    final View root = inflater.inflate(R.layout.profile_fragment_read_layout, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is invoked on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentReadLayoutBinding bind(@NonNull final View rootView) {
    // Updated before each lookup, so after a break it still names the view whose lookup returned
    // null.
    int id;
    // Lookups run with profile_status first, then view_1 through view_9, and stop at the first
    // null. For example, if view_2 and view_5 are both absent, the exception names view_2.
    missingId: {
      // The root view itself is the container
      final ConstraintLayout container = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view exception.
      id = R.id.profile_status;
      final TextView profileStatus = ViewBindings.findChildViewById(rootView, id);
      if (profileStatus == null) {
        break missingId;
      }

      id = R.id.view_1;
      final LabelWithHorizontalScrollView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      final LabelWithHorizontalScrollView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      final LabelWithHorizontalScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      final LabelWithHorizontalScrollView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      final LabelWithHorizontalScrollView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      final LabelWithHorizontalScrollView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      final LabelWithHorizontalScrollView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      final LabelWithHorizontalScrollView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      final LabelWithHorizontalScrollView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only after all ten child lookups have returned non-null views.
      return new ProfileFragmentReadLayoutBinding((ConstraintLayout) rootView, container, profileStatus,
          view1, view2, view3, view4, view5, view6, view7, view8, view9);
    }
    // Resolves the numeric id to a readable name for the exception message, e.g.
    // "com.evlatro.idhoc3:id/view_3".
    final String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view at bind time instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
