/*
 * Binds the three children of the carrlist_item layout, a LinearLayout, an ImageView and a
 * TextView, to typed final fields. The inflate overloads build the layout and pass its root to
 * bind, and bind can also wrap a root that already exists. bind throws with the name of the first
 * child it cannot find. The instance does not change after construction, and getRoot returns the
 * same root.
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

public final class CarrlistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carrTipoImage;

  @NonNull
  public final ImageView imgCarrTipo;

  @NonNull
  public final TextView txCarrlistDesItemList;

  private CarrlistItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carrTipoImage, @NonNull ImageView imgCarrTipo,
      @NonNull TextView txCarrlistDesItemList) {
    this.rootView = rootView;
    this.carrTipoImage = carrTipoImage;
    this.imgCarrTipo = imgCarrTipo;
    this.txCarrlistDesItemList = txCarrlistDesItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarrlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarrlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the row root, not parent; attaching, if
    // requested, follows.
    View root = inflater.inflate(R.layout.carrlist_item, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent is not allowed in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarrlistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Three lookups in field order; the first that returns null leaves the block with id still
      // set to that view's id.
      id = R.id.carrTipoImage;
      LinearLayout carrTipoImage = ViewBindings.findChildViewById(rootView, id);
      if (carrTipoImage == null) {
        break missingId;
      }

      id = R.id.imgCarrTipo;
      ImageView imgCarrTipo = ViewBindings.findChildViewById(rootView, id);
      if (imgCarrTipo == null) {
        break missingId;
      }

      id = R.id.txCarrlistDesItemList;
      TextView txCarrlistDesItemList = ViewBindings.findChildViewById(rootView, id);
      if (txCarrlistDesItemList == null) {
        break missingId;
      }

      // Only reached when all three were found; the root must be a LinearLayout, or the cast
      // throws.
      return new CarrlistItemBinding((LinearLayout) rootView, carrTipoImage, imgCarrTipo,
          txCarrlistDesItemList);
    }
    // Example: if carrTipoImage is found but imgCarrTipo is not, the message names imgCarrTipo,
    // and the TextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
