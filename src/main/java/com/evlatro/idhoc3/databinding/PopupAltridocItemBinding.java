/*
 * Wraps the popup_altridoc_item view tree, a LinearLayout holding one ImageView and one TextView,
 * so callers reach both children through typed final fields instead of repeated lookups. Both
 * inflate overloads inflate the layout and pass the root to bind, which resolves the children by
 * id and builds the instance.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PopupAltridocItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImgPopupAltridocItem;

  @NonNull
  public final TextView txPopupAltridocItem;

  private PopupAltridocItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImgPopupAltridocItem, @NonNull TextView txPopupAltridocItem) {
    this.rootView = rootView;
    this.ImgPopupAltridocItem = ImgPopupAltridocItem;
    this.txPopupAltridocItem = txPopupAltridocItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAltridocItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAltridocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.popup_altridoc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAltridocItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out of this block therefore
    // leaves id naming the first child not found, and the exception after the block reports it.
    missingId: {
      id = R.id.ImgPopupAltridocItem;
      ImageView ImgPopupAltridocItem = ViewBindings.findChildViewById(rootView, id);
      if (ImgPopupAltridocItem == null) {
        break missingId;
      }

      id = R.id.txPopupAltridocItem;
      TextView txPopupAltridocItem = ViewBindings.findChildViewById(rootView, id);
      if (txPopupAltridocItem == null) {
        break missingId;
      }

      return new PopupAltridocItemBinding((LinearLayout) rootView, ImgPopupAltridocItem,
          txPopupAltridocItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
