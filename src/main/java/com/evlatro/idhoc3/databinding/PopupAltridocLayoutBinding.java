/*
 * Binds the popup_altridoc_layout tree to typed final fields: a LinearLayout root with an undo
 * ImageView, a ListView and two TextViews. inflate creates the tree and delegates to bind. bind
 * looks up each child by id in a fixed order and fails on the first one that is absent. The root
 * itself is exposed twice, through getRoot() and as popupAltridocLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PopupAltridocLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImgPopupAltridocUndo;

  @NonNull
  public final ListView listPopupAltridoc;

  @NonNull
  public final LinearLayout popupAltridocLayout;

  @NonNull
  public final TextView txDialogTitle;

  @NonNull
  public final TextView txPopupAltridocItem;

  private PopupAltridocLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImgPopupAltridocUndo, @NonNull ListView listPopupAltridoc,
      @NonNull LinearLayout popupAltridocLayout, @NonNull TextView txDialogTitle,
      @NonNull TextView txPopupAltridocItem) {
    this.rootView = rootView;
    this.ImgPopupAltridocUndo = ImgPopupAltridocUndo;
    this.listPopupAltridoc = listPopupAltridoc;
    this.popupAltridocLayout = popupAltridocLayout;
    this.txDialogTitle = txDialogTitle;
    this.txPopupAltridocItem = txPopupAltridocItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAltridocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAltridocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the parent-derived
    // layout params while still returning the inflated root rather than the parent. A true flag
    // with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.popup_altridoc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAltridocLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ImgPopupAltridocUndo;
      ImageView ImgPopupAltridocUndo = ViewBindings.findChildViewById(rootView, id);
      if (ImgPopupAltridocUndo == null) {
        break missingId;
      }

      id = R.id.listPopupAltridoc;
      ListView listPopupAltridoc = ViewBindings.findChildViewById(rootView, id);
      if (listPopupAltridoc == null) {
        break missingId;
      }

      // The root carries the popupAltridocLayout id, but findChildViewById searches only below the
      // view it is given. This field is therefore taken by casting rootView rather than by a
      // lookup.
      LinearLayout popupAltridocLayout = (LinearLayout) rootView;

      id = R.id.txDialogTitle;
      TextView txDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txDialogTitle == null) {
        break missingId;
      }

      // PopupAltridocItemBinding uses this same id constant, since R.id values are shared across
      // the app's layouts.
      id = R.id.txPopupAltridocItem;
      TextView txPopupAltridocItem = ViewBindings.findChildViewById(rootView, id);
      if (txPopupAltridocItem == null) {
        break missingId;
      }

      return new PopupAltridocLayoutBinding((LinearLayout) rootView, ImgPopupAltridocUndo,
          listPopupAltridoc, popupAltridocLayout, txDialogTitle, txPopupAltridocItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
