/*
 * Binds one list row, a LinearLayout holding two TextViews, so that code filling the row can set
 * its texts without id lookups. inflate creates the row and bind resolves both ids, throwing if
 * either is missing.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class TipdocuListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txTipdocuDesItemList;

  @NonNull
  public final TextView txTipdocuTipItemList;

  /**
   * Only bind calls this, after both TextViews are confirmed to be present.
   */
  private TipdocuListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txTipdocuDesItemList, @NonNull TextView txTipdocuTipItemList) {
    this.rootView = rootView;
    this.txTipdocuDesItemList = txTipdocuDesItemList;
    this.txTipdocuTipItemList = txTipdocuTipItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the row gets no container-derived LayoutParams.
   */
  @NonNull
  public static TipdocuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipdocuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list as parent while keeping attachment false sizes the row from the parent's
    // LayoutParams but returns the row itself.
    View root = inflater.inflate(R.layout.tipdocu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipdocuListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // If txTipdocuDesItemList is missing, it is reported even when txTipdocuTipItemList is also
    // absent, because it is checked first.
    missingId: {
      id = R.id.txTipdocuDesItemList;
      TextView txTipdocuDesItemList = ViewBindings.findChildViewById(rootView, id);
      if (txTipdocuDesItemList == null) {
        break missingId;
      }

      id = R.id.txTipdocuTipItemList;
      TextView txTipdocuTipItemList = ViewBindings.findChildViewById(rootView, id);
      if (txTipdocuTipItemList == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new TipdocuListItemBinding((LinearLayout) rootView, txTipdocuDesItemList,
          txTipdocuTipItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
