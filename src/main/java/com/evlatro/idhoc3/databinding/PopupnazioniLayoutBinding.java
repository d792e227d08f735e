/*
 * Binds the popupnazioni_layout tree: a LinearLayout root holding a close Button, a ListView and a
 * title TextView, each exposed as a typed final field. inflate creates the tree and calls bind.
 * bind resolves the three children in declaration order and reuses the root as popupnazioniLayout.
 * If an id is not found, it throws with the name of the first missing one.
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

public final class PopupnazioniLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnCloseNazioni;

  @NonNull
  public final ListView ListPopupNazioni;

  @NonNull
  public final LinearLayout popupnazioniLayout;

  @NonNull
  public final TextView txPopupNazioniTitle;

  private PopupnazioniLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnCloseNazioni, @NonNull ListView ListPopupNazioni,
      @NonNull LinearLayout popupnazioniLayout, @NonNull TextView txPopupNazioniTitle) {
    this.rootView = rootView;
    this.BtnCloseNazioni = BtnCloseNazioni;
    this.ListPopupNazioni = ListPopupNazioni;
    this.popupnazioniLayout = popupnazioniLayout;
    this.txPopupNazioniTitle = txPopupNazioniTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupnazioniLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupnazioniLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added to the parent explicitly
    // below. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popupnazioni_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupnazioniLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.BtnCloseNazioni;
      Button BtnCloseNazioni = ViewBindings.findChildViewById(rootView, id);
      if (BtnCloseNazioni == null) {
        break missingId;
      }

      id = R.id.ListPopupNazioni;
      ListView ListPopupNazioni = ViewBindings.findChildViewById(rootView, id);
      if (ListPopupNazioni == null) {
        break missingId;
      }

      // The root has this id, and findChildViewById skips the view it starts from, so the field
      // comes from a cast of rootView.
      LinearLayout popupnazioniLayout = (LinearLayout) rootView;

      id = R.id.txPopupNazioniTitle;
      TextView txPopupNazioniTitle = ViewBindings.findChildViewById(rootView, id);
      if (txPopupNazioniTitle == null) {
        break missingId;
      }

      return new PopupnazioniLayoutBinding((LinearLayout) rootView, BtnCloseNazioni,
          ListPopupNazioni, popupnazioniLayout, txPopupNazioniTitle);
    }
    // Only the first missing id is reported. If BtnCloseNazioni is absent, the ListView and the
    // title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
