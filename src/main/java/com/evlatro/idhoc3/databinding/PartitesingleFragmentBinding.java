/*
 * Gives typed access to the views of the partitesingle_fragment layout: one ListView, five
 * TextViews, a title view and the root LinearLayout. inflate creates the layout and hands its root
 * to bind. bind looks up each child in a fixed order, stops at the first missing one, and
 * otherwise builds the binding through the private constructor. partitesingleLayout is the root
 * itself rather than a separate child, so it and getRoot return the same object. Every public
 * field is non-null once bind returns.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PartitesingleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListPartite;

  /**
   * Same instance as rootView. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout partitesingleLayout;

  @NonNull
  public final TextView txPartiteAvere;

  @NonNull
  public final TextView txPartiteDare;

  @NonNull
  public final TextView txPartiteFootTot;

  @NonNull
  public final TextView txPartiteFootTotAve;

  @NonNull
  public final TextView txPartiteFootTotDar;

  /**
   * Typed only as View, so text-specific calls on it need a cast to the widget the layout really
   * declares.
   */
  @NonNull
  public final View txPartiteTitle;

  /**
   * Called only from bind once every lookup has succeeded. The fields are final and keep the views
   * of one inflation.
   */
  private PartitesingleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListPartite, @NonNull LinearLayout partitesingleLayout,
      @NonNull TextView txPartiteAvere, @NonNull TextView txPartiteDare,
      @NonNull TextView txPartiteFootTot, @NonNull TextView txPartiteFootTotAve,
      @NonNull TextView txPartiteFootTotDar, @NonNull View txPartiteTitle) {
    this.rootView = rootView;
    this.ListPartite = ListPartite;
    this.partitesingleLayout = partitesingleLayout;
    this.txPartiteAvere = txPartiteAvere;
    this.txPartiteDare = txPartiteDare;
    this.txPartiteFootTot = txPartiteFootTot;
    this.txPartiteFootTotAve = txPartiteFootTotAve;
    this.txPartiteFootTotDar = txPartiteFootTotDar;
    this.txPartiteTitle = txPartiteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartitesingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the root and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartitesingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the new root, which bind searches. The parent only
    // contributes LayoutParams.
    View root = inflater.inflate(R.layout.partitesingle_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartitesingleFragmentBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.ListPartite;
      ListView ListPartite = ViewBindings.findChildViewById(rootView, id);
      if (ListPartite == null) {
        break missingId;
      }

      // The cast comes after the list lookup. A non-LinearLayout root without ListPartite
      // therefore reports the missing view, while one that has it fails here with
      // ClassCastException.
      LinearLayout partitesingleLayout = (LinearLayout) rootView;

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

      id = R.id.txPartiteFootTot;
      TextView txPartiteFootTot = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteFootTot == null) {
        break missingId;
      }

      id = R.id.txPartiteFootTotAve;
      TextView txPartiteFootTotAve = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteFootTotAve == null) {
        break missingId;
      }

      id = R.id.txPartiteFootTotDar;
      TextView txPartiteFootTotDar = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteFootTotDar == null) {
        break missingId;
      }

      // The title is looked up as a plain View, so any widget type with this id passes the check.
      id = R.id.txPartiteTitle;
      View txPartiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteTitle == null) {
        break missingId;
      }

      return new PartitesingleFragmentBinding((LinearLayout) rootView, ListPartite,
          partitesingleLayout, txPartiteAvere, txPartiteDare, txPartiteFootTot, txPartiteFootTotAve,
          txPartiteFootTotDar, txPartiteTitle);
    }
    // Reached only through a break. The message names the first missing view in package:type/entry
    // form, for example com.evlatro.idhoc3:id/txPartiteFootTot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
