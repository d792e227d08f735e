/*
 * Binds the popupfilter_layout tree, a LinearLayout root with a Button, a ListView and a title
 * TextView, to typed final fields. inflate builds the tree and calls bind. bind checks the
 * children in the order BtnSetfilter, ListPopupFilter, txPopupFilterTitle and fails on the first
 * one that is absent.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PopupfilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnSetfilter;

  @NonNull
  public final ListView ListPopupFilter;

  @NonNull
  public final LinearLayout popupfilterLayout;

  @NonNull
  public final TextView txPopupFilterTitle;

  private PopupfilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnSetfilter, @NonNull ListView ListPopupFilter,
      @NonNull LinearLayout popupfilterLayout, @NonNull TextView txPopupFilterTitle) {
    this.rootView = rootView;
    this.BtnSetfilter = BtnSetfilter;
    this.ListPopupFilter = ListPopupFilter;
    this.popupfilterLayout = popupfilterLayout;
    this.txPopupFilterTitle = txPopupFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupfilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupfilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the parent only supplies layout params.
    // The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popupfilter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupfilterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.BtnSetfilter;
      Button BtnSetfilter = ViewBindings.findChildViewById(rootView, id);
      if (BtnSetfilter == null) {
        break missingId;
      }

      id = R.id.ListPopupFilter;
      ListView ListPopupFilter = ViewBindings.findChildViewById(rootView, id);
      if (ListPopupFilter == null) {
        break missingId;
      }

      // popupfilterLayout is the root itself, which a child search would not reach, so it comes
      // from the cast. getRoot() returns the same object.
      LinearLayout popupfilterLayout = (LinearLayout) rootView;

      id = R.id.txPopupFilterTitle;
      TextView txPopupFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txPopupFilterTitle == null) {
        break missingId;
      }

      return new PopupfilterLayoutBinding((LinearLayout) rootView, BtnSetfilter, ListPopupFilter,
          popupfilterLayout, txPopupFilterTitle);
    }
    // Example: with the ListView removed from the layout, the block breaks with id still set to
    // R.id.ListPopupFilter, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
