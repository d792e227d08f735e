/*
 * Binds the views of the carrdetlist_item layout, one ImageView and eight TextViews, to typed
 * final fields. The inflate overloads create the layout and pass its root to bind, and bind can
 * also wrap a root that already exists. bind looks up the nine children in the fixed order of the
 * fields and stops at the first one it cannot find. It names that view in a NullPointerException
 * instead of returning a partial binding. Every field is set once in the private constructor, so
 * the binding does not change after bind returns.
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

public final class CarrdetlistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImgCardetlistOmag;

  @NonNull
  public final TextView txCardetlistCacodice;

  @NonNull
  public final TextView txCardetlistPrezzo;

  @NonNull
  public final TextView txCardetlistQta;

  @NonNull
  public final TextView txCardetlistScont1;

  @NonNull
  public final TextView txCardetlistScont2;

  @NonNull
  public final TextView txCardetlistScont3;

  @NonNull
  public final TextView txCardetlistScont4;

  @NonNull
  public final TextView txCardetlistUnimis;

  /**
   * Private, so every instance comes from bind, and bind passes a non-null view for each
   * parameter.
   */
  private CarrdetlistItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImgCardetlistOmag, @NonNull TextView txCardetlistCacodice,
      @NonNull TextView txCardetlistPrezzo, @NonNull TextView txCardetlistQta,
      @NonNull TextView txCardetlistScont1, @NonNull TextView txCardetlistScont2,
      @NonNull TextView txCardetlistScont3, @NonNull TextView txCardetlistScont4,
      @NonNull TextView txCardetlistUnimis) {
    this.rootView = rootView;
    this.ImgCardetlistOmag = ImgCardetlistOmag;
    this.txCardetlistCacodice = txCardetlistCacodice;
    this.txCardetlistPrezzo = txCardetlistPrezzo;
    this.txCardetlistQta = txCardetlistQta;
    this.txCardetlistScont1 = txCardetlistScont1;
    this.txCardetlistScont2 = txCardetlistScont2;
    this.txCardetlistScont3 = txCardetlistScont3;
    this.txCardetlistScont4 = txCardetlistScont4;
    this.txCardetlistUnimis = txCardetlistUnimis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarrdetlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarrdetlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the layout root and not parent;
    // if attaching is wanted, the next lines do it.
    View root = inflater.inflate(R.layout.carrdetlist_item, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and in that case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarrdetlistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups follow the order of the fields, so when several views are absent the error
      // names the earliest one in that order.
      id = R.id.ImgCardetlistOmag;
      ImageView ImgCardetlistOmag = ViewBindings.findChildViewById(rootView, id);
      if (ImgCardetlistOmag == null) {
        break missingId;
      }

      id = R.id.txCardetlistCacodice;
      TextView txCardetlistCacodice = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistCacodice == null) {
        break missingId;
      }

      id = R.id.txCardetlistPrezzo;
      TextView txCardetlistPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistPrezzo == null) {
        break missingId;
      }

      id = R.id.txCardetlistQta;
      TextView txCardetlistQta = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistQta == null) {
        break missingId;
      }

      // The four discount-named TextViews are each looked up separately, and any one of them
      // missing is enough to stop the bind.
      id = R.id.txCardetlistScont1;
      TextView txCardetlistScont1 = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistScont1 == null) {
        break missingId;
      }

      id = R.id.txCardetlistScont2;
      TextView txCardetlistScont2 = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistScont2 == null) {
        break missingId;
      }

      id = R.id.txCardetlistScont3;
      TextView txCardetlistScont3 = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistScont3 == null) {
        break missingId;
      }

      id = R.id.txCardetlistScont4;
      TextView txCardetlistScont4 = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistScont4 == null) {
        break missingId;
      }

      id = R.id.txCardetlistUnimis;
      TextView txCardetlistUnimis = ViewBindings.findChildViewById(rootView, id);
      if (txCardetlistUnimis == null) {
        break missingId;
      }

      // Only reached when all nine lookups have found a view; the cast requires the layout's top
      // element to be a LinearLayout.
      return new CarrdetlistItemBinding((LinearLayout) rootView, ImgCardetlistOmag,
          txCardetlistCacodice, txCardetlistPrezzo, txCardetlistQta, txCardetlistScont1,
          txCardetlistScont2, txCardetlistScont3, txCardetlistScont4, txCardetlistUnimis);
    }
    // The name has the form package:type/entry, for example
    // "com.evlatro.idhoc3:id/txCardetlistQta".
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the first six lookups succeed but txCardetlistScont3 is absent, id holds that
    // view's id when the block is left, so only that view is named, even if txCardetlistScont4 is
    // also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
