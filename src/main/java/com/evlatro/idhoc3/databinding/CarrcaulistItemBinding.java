/*
 * Binds the views of the carrcaulist_item layout to typed final fields, so callers reach each
 * child without their own id lookups. The inflate overloads create the layout and pass its root to
 * bind, and bind can also be called on a root that already exists. bind looks up the four children
 * in a fixed order and throws on the first one it cannot find. Every field is set once in the
 * private constructor, and getRoot returns the same LinearLayout that bind received.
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

public final class CarrcaulistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImgCarrCauItemList;

  @NonNull
  public final LinearLayout carrTipoImage;

  @NonNull
  public final ImageView imgCarrTipo;

  @NonNull
  public final TextView txCarrCaulistDesItemList;

  private CarrcaulistItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImgCarrCauItemList, @NonNull LinearLayout carrTipoImage,
      @NonNull ImageView imgCarrTipo, @NonNull TextView txCarrCaulistDesItemList) {
    this.rootView = rootView;
    this.ImgCarrCauItemList = ImgCarrCauItemList;
    this.carrTipoImage = carrTipoImage;
    this.imgCarrTipo = imgCarrTipo;
    this.txCarrCaulistDesItemList = txCarrCaulistDesItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarrcaulistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarrcaulistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; any attaching is done on the next lines, and bind therefore always gets the layout
    // root.
    View root = inflater.inflate(R.layout.carrcaulist_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarrcaulistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ImgCarrCauItemList;
      ImageView ImgCarrCauItemList = ViewBindings.findChildViewById(rootView, id);
      if (ImgCarrCauItemList == null) {
        break missingId;
      }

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

      id = R.id.txCarrCaulistDesItemList;
      TextView txCarrCaulistDesItemList = ViewBindings.findChildViewById(rootView, id);
      if (txCarrCaulistDesItemList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout's top element to
      // be a LinearLayout.
      return new CarrcaulistItemBinding((LinearLayout) rootView, ImgCarrCauItemList, carrTipoImage,
          imgCarrTipo, txCarrCaulistDesItemList);
    }
    // Example: if the first two lookups succeed and imgCarrTipo is absent, id still holds that
    // view's id, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
