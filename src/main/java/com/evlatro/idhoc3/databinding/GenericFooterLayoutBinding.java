/*
 * Wraps the footer layout so callers reach its two image buttons and one plain button through
 * typed fields instead of repeated id lookups. Both inflate overloads end in bind. bind finds each
 * child under a ConstraintLayout root and builds the instance only when all three children are
 * present. Callers either inflate a new tree or call bind on a tree inflated elsewhere, and
 * getRoot returns the same root that bind received.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class GenericFooterLayoutBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton genericFooterLeftButton1;

  @NonNull
  public final Button genericFooterLeftButton2;

  @NonNull
  public final ImageButton genericFooterRightButton1;

  private GenericFooterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton genericFooterLeftButton1, @NonNull Button genericFooterLeftButton2,
      @NonNull ImageButton genericFooterRightButton1) {
    this.rootView = rootView;
    this.genericFooterLeftButton1 = genericFooterLeftButton1;
    this.genericFooterLeftButton2 = genericFooterLeftButton2;
    this.genericFooterRightButton1 = genericFooterRightButton1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root, which bind needs;
    // attachment is done by addView below, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.generic_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericFooterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed; if
    // only generic_footer_left_button_2 is absent, the break on that check leaves its id for the
    // message below.
    missingId: {
      id = R.id.generic_footer_left_button_1;
      ImageButton genericFooterLeftButton1 = ViewBindings.findChildViewById(rootView, id);
      if (genericFooterLeftButton1 == null) {
        break missingId;
      }

      id = R.id.generic_footer_left_button_2;
      Button genericFooterLeftButton2 = ViewBindings.findChildViewById(rootView, id);
      if (genericFooterLeftButton2 == null) {
        break missingId;
      }

      id = R.id.generic_footer_right_button_1;
      ImageButton genericFooterRightButton1 = ViewBindings.findChildViewById(rootView, id);
      if (genericFooterRightButton1 == null) {
        break missingId;
      }

      // Reached only after all three children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new GenericFooterLayoutBinding((ConstraintLayout) rootView, genericFooterLeftButton1,
          genericFooterLeftButton2, genericFooterRightButton1);
    }
    // Reached only through a break; getResourceName turns the int id into its readable
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
