/*
 * Gives typed access to the views of one partite_listitem row, so callers can fill a row without
 * repeated id lookups. An instance comes only from inflate or bind. inflate builds the row from
 * R.layout.partite_listitem and hands its root to bind. bind looks up each child by id, checks
 * that every required view exists, and passes them all to the private constructor. The icon is the
 * one member that can be null, so code using it must test it. The seven text views are guaranteed
 * present once bind returns.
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

public final class PartiteListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind stores this lookup result without checking it, so the field is null whenever no child
   * carries partite_serial_icon.
   */
  @Nullable
  public final ImageView partiteSerialIcon;

  @NonNull
  public final TextView txPartiteAndescri;

  @NonNull
  public final TextView txPartiteAvere;

  @NonNull
  public final TextView txPartiteDare;

  @NonNull
  public final TextView txPartiteDatDoc;

  @NonNull
  public final TextView txPartiteDatSca;

  @NonNull
  public final TextView txPartiteIncassata;

  @NonNull
  public final TextView txPartitePadescri;

  /**
   * Only bind calls this, and only after it has checked every required reference for null. Each
   * field is assigned once here and never changes.
   */
  private PartiteListitemBinding(@NonNull LinearLayout rootView,
      @Nullable ImageView partiteSerialIcon, @NonNull TextView txPartiteAndescri,
      @NonNull TextView txPartiteAvere, @NonNull TextView txPartiteDare,
      @NonNull TextView txPartiteDatDoc, @NonNull TextView txPartiteDatSca,
      @NonNull TextView txPartiteIncassata, @NonNull TextView txPartitePadescri) {
    this.rootView = rootView;
    this.partiteSerialIcon = partiteSerialIcon;
    this.txPartiteAndescri = txPartiteAndescri;
    this.txPartiteAvere = txPartiteAvere;
    this.txPartiteDare = txPartiteDare;
    this.txPartiteDatDoc = txPartiteDatDoc;
    this.txPartiteDatSca = txPartiteDatSca;
    this.txPartiteIncassata = txPartiteIncassata;
    this.txPartitePadescri = txPartitePadescri;
  }

  /**
   * Returns the same LinearLayout instance that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartiteListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams for the row's root, so layout_
    // attributes on that root are ignored. Use the three-argument form when a parent is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartiteListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. The parent still supplies
    // LayoutParams, and the call returns the new row rather than the parent, which is the view
    // bind has to search.
    View root = inflater.inflate(R.layout.partite_listitem, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartiteListitemBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Optional view: may be absent in some layout variants.
      id = R.id.partite_serial_icon;
      ImageView partiteSerialIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txPartiteAndescri;
      TextView txPartiteAndescri = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order, and the first missing view ends the block, so only one id is
      // ever reported. For example, if txPartiteAvere is absent, id still holds
      // R.id.txPartiteAvere at the break.
      if (txPartiteAndescri == null) {
        break missingId;
      }

      id = R.id.txPartiteAvere;
      TextView txPartiteAvere = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteAvere == null) {
        break missingId;
      }

      id = R.id.txPartiteDare;
      TextView txPartiteDare = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDare == null) {
        break missingId;
      }

      id = R.id.txPartiteDatDoc;
      TextView txPartiteDatDoc = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDatDoc == null) {
        break missingId;
      }

      id = R.id.txPartiteDatSca;
      TextView txPartiteDatSca = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDatSca == null) {
        break missingId;
      }

      id = R.id.txPartiteIncassata;
      TextView txPartiteIncassata = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteIncassata == null) {
        break missingId;
      }

      id = R.id.txPartitePadescri;
      TextView txPartitePadescri = ViewBindings.findChildViewById(rootView, id);
      if (txPartitePadescri == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new PartiteListitemBinding((LinearLayout) rootView, partiteSerialIcon,
          txPartiteAndescri, txPartiteAvere, txPartiteDare, txPartiteDatDoc, txPartiteDatSca,
          txPartiteIncassata, txPartitePadescri);
    }
    // Reached only through a break. getResourceName turns the id into package:type/entry form,
    // giving a message such as "Missing required view with ID:
    // com.evlatro.idhoc3:id/txPartiteDare".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
