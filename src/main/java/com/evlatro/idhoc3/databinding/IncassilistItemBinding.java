/*
 * Binds one row of the incassilist_item layout: a ConstraintLayout root with a Guideline and five
 * TextViews, all required. inflate expands the layout and hands the root to bind. bind finds each
 * child by id and returns a complete binding, or throws naming the first missing id. The Guideline
 * is required just like the text views, so a row without guideline6 cannot be bound.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class IncassilistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First lookup in bind, so a missing guideline is reported before any missing text view.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final TextView tvListItem1;

  @NonNull
  public final TextView tvListItem2;

  @NonNull
  public final TextView tvListItem3;

  @NonNull
  public final TextView tvListItem4;

  @NonNull
  public final TextView tvListItem5;

  /**
   * Private; bind calls it only after all six children were found.
   */
  private IncassilistItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline6,
      @NonNull TextView tvListItem1, @NonNull TextView tvListItem2, @NonNull TextView tvListItem3,
      @NonNull TextView tvListItem4, @NonNull TextView tvListItem5) {
    this.rootView = rootView;
    this.guideline6 = guideline6;
    this.tvListItem1 = tvListItem1;
    this.tvListItem2 = tvListItem2;
    this.tvListItem3 = tvListItem3;
    this.tvListItem4 = tvListItem4;
    this.tvListItem5 = tvListItem5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncassilistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params. Use the
    // other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncassilistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot is false, so the row root is what gets
    // bound.
    View root = inflater.inflate(R.layout.incassilist_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. A ListView parent rejects addView
      // with UnsupportedOperationException, so pass false for list rows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncassilistItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A null result breaks out with id still set to that resource. The return inside the block
    // means code after it runs only when a child is missing.
    missingId: {
      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_1;
      TextView tvListItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItem1 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_2;
      TextView tvListItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItem2 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_3;
      TextView tvListItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItem3 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_4;
      TextView tvListItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItem4 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_5;
      TextView tvListItem5 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItem5 == null) {
        break missingId;
      }

      // The root is cast only after all children were found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new IncassilistItemBinding((ConstraintLayout) rootView, guideline6, tvListItem1,
          tvListItem2, tvListItem3, tvListItem4, tvListItem5);
    }
    // For instance, a row lacking tv_list_item_3 gives a message ending in :id/tv_list_item_3,
    // after guideline6 and the first two text views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
