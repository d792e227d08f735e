/*
 * Binds the statsdet_listitem layout, used for one row of the statistics list, to an object with
 * typed view fields. The inflate methods build the row's view tree and hand it to bind. bind uses
 * the root as LayoutItemStats, then looks up each required TextView in order and throws on the
 * first one missing. viewItemInCart is the one optional view, and the root must be a LinearLayout.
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

/**
 * Built only through bind, since the constructor is private, and its fields are final so they stay
 * fixed after binding.
 */
public final class StatsdetListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind fills this from the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout LayoutItemStats;

  @NonNull
  public final TextView txStatDetCodice;

  @NonNull
  public final TextView txStatDetDescri;

  @NonNull
  public final TextView txStatDetDimgen;

  @NonNull
  public final TextView txStatDetUnimis;

  /**
   * The Dim fields run 1a to 5b, ten TextViews in all, and bind requires every one of them.
   */
  @NonNull
  public final TextView txStatsDim1a;

  @NonNull
  public final TextView txStatsDim1b;

  @NonNull
  public final TextView txStatsDim2a;

  @NonNull
  public final TextView txStatsDim2b;

  @NonNull
  public final TextView txStatsDim3a;

  @NonNull
  public final TextView txStatsDim3b;

  @NonNull
  public final TextView txStatsDim4a;

  @NonNull
  public final TextView txStatsDim4b;

  @NonNull
  public final TextView txStatsDim5a;

  @NonNull
  public final TextView txStatsDim5b;

  /**
   * Typed as a plain View and allowed to be null; bind stores it even when the layout has no view
   * with this id.
   */
  @Nullable
  public final View viewItemInCart;

  /**
   * Stores the arguments without checks, since bind has already rejected any null among the
   * required views.
   */
  private StatsdetListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutItemStats, @NonNull TextView txStatDetCodice,
      @NonNull TextView txStatDetDescri, @NonNull TextView txStatDetDimgen,
      @NonNull TextView txStatDetUnimis, @NonNull TextView txStatsDim1a,
      @NonNull TextView txStatsDim1b, @NonNull TextView txStatsDim2a, @NonNull TextView txStatsDim2b,
      @NonNull TextView txStatsDim3a, @NonNull TextView txStatsDim3b, @NonNull TextView txStatsDim4a,
      @NonNull TextView txStatsDim4b, @NonNull TextView txStatsDim5a, @NonNull TextView txStatsDim5b,
      @Nullable View viewItemInCart) {
    this.rootView = rootView;
    this.LayoutItemStats = LayoutItemStats;
    this.txStatDetCodice = txStatDetCodice;
    this.txStatDetDescri = txStatDetDescri;
    this.txStatDetDimgen = txStatDetDimgen;
    this.txStatDetUnimis = txStatDetUnimis;
    this.txStatsDim1a = txStatsDim1a;
    this.txStatsDim1b = txStatsDim1b;
    this.txStatsDim2a = txStatsDim2a;
    this.txStatsDim2b = txStatsDim2b;
    this.txStatsDim3a = txStatsDim3a;
    this.txStatsDim3b = txStatsDim3b;
    this.txStatsDim4a = txStatsDim4a;
    this.txStatsDim4b = txStatsDim4b;
    this.txStatsDim5a = txStatsDim5a;
    this.txStatsDim5b = txStatsDim5b;
    this.viewItemInCart = viewItemInCart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsdetListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the row root when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsdetListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row's root comes back, and attaches by hand only when
    // asked; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.statsdet_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsdetListitemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below;
    // optional views may be null.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any lookup runs.
      LinearLayout LayoutItemStats = (LinearLayout) rootView;

      // Required lookups set id first, so a break reports this exact view; with several missing,
      // only the first in this order is named.
      id = R.id.txStatDetCodice;
      TextView txStatDetCodice = ViewBindings.findChildViewById(rootView, id);
      if (txStatDetCodice == null) {
        break missingId;
      }

      id = R.id.txStatDetDescri;
      TextView txStatDetDescri = ViewBindings.findChildViewById(rootView, id);
      if (txStatDetDescri == null) {
        break missingId;
      }

      id = R.id.txStatDetDimgen;
      TextView txStatDetDimgen = ViewBindings.findChildViewById(rootView, id);
      if (txStatDetDimgen == null) {
        break missingId;
      }

      id = R.id.txStatDetUnimis;
      TextView txStatDetUnimis = ViewBindings.findChildViewById(rootView, id);
      if (txStatDetUnimis == null) {
        break missingId;
      }

      id = R.id.txStatsDim1a;
      TextView txStatsDim1a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim1a == null) {
        break missingId;
      }

      id = R.id.txStatsDim1b;
      TextView txStatsDim1b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim1b == null) {
        break missingId;
      }

      id = R.id.txStatsDim2a;
      TextView txStatsDim2a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim2a == null) {
        break missingId;
      }

      id = R.id.txStatsDim2b;
      TextView txStatsDim2b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim2b == null) {
        break missingId;
      }

      id = R.id.txStatsDim3a;
      TextView txStatsDim3a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim3a == null) {
        break missingId;
      }

      id = R.id.txStatsDim3b;
      TextView txStatsDim3b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim3b == null) {
        break missingId;
      }

      id = R.id.txStatsDim4a;
      TextView txStatsDim4a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim4a == null) {
        break missingId;
      }

      id = R.id.txStatsDim4b;
      TextView txStatsDim4b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim4b == null) {
        break missingId;
      }

      id = R.id.txStatsDim5a;
      TextView txStatsDim5a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim5a == null) {
        break missingId;
      }

      id = R.id.txStatsDim5b;
      TextView txStatsDim5b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsDim5b == null) {
        break missingId;
      }

      // The only optional lookup in this row, so it leaves id unchanged and cannot trigger the
      // error.
      View viewItemInCart = ViewBindings.findChildViewById(rootView, R.id.view_item_in_cart);

      // Reached only when all fourteen required TextViews exist; the root is passed both as
      // rootView and as LayoutItemStats.
      return new StatsdetListitemBinding((LinearLayout) rootView, LayoutItemStats, txStatDetCodice,
          txStatDetDescri, txStatDetDimgen, txStatDetUnimis, txStatsDim1a, txStatsDim1b,
          txStatsDim2a, txStatsDim2b, txStatsDim3a, txStatsDim3b, txStatsDim4a, txStatsDim4b,
          txStatsDim5a, txStatsDim5b, viewItemInCart);
    }
    // Builds a readable name such as package:id/txStatDetCodice from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
