/*
 * Binds the docfortype_listitem tree: a LinearLayout root with twelve children found by id, made
 * up of two nested LinearLayouts, one ImageView and nine TextViews. Both inflate overloads build
 * the tree and pass its root to bind. bind looks the ids up in field order, and only when all
 * twelve are found does it call the private constructor, so a returned instance never holds a null
 * view. The binding keeps no state beyond these final references.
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

public final class DocfortypeListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentContainer;

  @NonNull
  public final TextView emptyCellTitle;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final ImageView trackIcon;

  @NonNull
  public final TextView txCatCod;

  @NonNull
  public final TextView txDoclocDatdoc;

  @NonNull
  public final TextView txDoclocDescon;

  @NonNull
  public final TextView txDoclocNumdoc;

  @NonNull
  public final TextView txDoclocStatodoc;

  @NonNull
  public final TextView txDoclocTotdoc;

  @NonNull
  public final TextView txDoclocTotimp;

  @NonNull
  public final TextView txDoclocTotiva;

  private DocfortypeListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout documentContainer, @NonNull TextView emptyCellTitle,
      @NonNull LinearLayout iconContainer, @NonNull ImageView trackIcon, @NonNull TextView txCatCod,
      @NonNull TextView txDoclocDatdoc, @NonNull TextView txDoclocDescon,
      @NonNull TextView txDoclocNumdoc, @NonNull TextView txDoclocStatodoc,
      @NonNull TextView txDoclocTotdoc, @NonNull TextView txDoclocTotimp,
      @NonNull TextView txDoclocTotiva) {
    this.rootView = rootView;
    this.documentContainer = documentContainer;
    this.emptyCellTitle = emptyCellTitle;
    this.iconContainer = iconContainer;
    this.trackIcon = trackIcon;
    this.txCatCod = txCatCod;
    this.txDoclocDatdoc = txDoclocDatdoc;
    this.txDoclocDescon = txDoclocDescon;
    this.txDoclocNumdoc = txDoclocNumdoc;
    this.txDoclocStatodoc = txDoclocStatodoc;
    this.txDoclocTotdoc = txDoclocTotdoc;
    this.txDoclocTotimp = txDoclocTotimp;
    this.txDoclocTotiva = txDoclocTotiva;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocfortypeListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with a null parent and attachToParent false; the
    // returned root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocfortypeListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater means it returns the layout's own root, which bind requires;
    // when a parent is given, it supplies only layout parameters.
    View root = inflater.inflate(R.layout.docfortype_listitem, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocfortypeListitemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id of the first missing
    // view, which getResourceName turns into the message.
    int id;
    missingId: {
      // For example, if track_icon is absent, the first three lookups succeed, the fourth leaves
      // id at R.id.track_icon and breaks, and the eight TextView lookups after it never run.
      id = R.id.document_container;
      LinearLayout documentContainer = ViewBindings.findChildViewById(rootView, id);
      if (documentContainer == null) {
        break missingId;
      }

      id = R.id.empty_cell_title;
      TextView emptyCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyCellTitle == null) {
        break missingId;
      }

      id = R.id.icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.track_icon;
      ImageView trackIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackIcon == null) {
        break missingId;
      }

      id = R.id.txCatCod;
      TextView txCatCod = ViewBindings.findChildViewById(rootView, id);
      if (txCatCod == null) {
        break missingId;
      }

      id = R.id.txDoclocDatdoc;
      TextView txDoclocDatdoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocDatdoc == null) {
        break missingId;
      }

      id = R.id.txDoclocDescon;
      TextView txDoclocDescon = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocDescon == null) {
        break missingId;
      }

      id = R.id.txDoclocNumdoc;
      TextView txDoclocNumdoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocNumdoc == null) {
        break missingId;
      }

      id = R.id.txDoclocStatodoc;
      TextView txDoclocStatodoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocStatodoc == null) {
        break missingId;
      }

      id = R.id.txDoclocTotdoc;
      TextView txDoclocTotdoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocTotdoc == null) {
        break missingId;
      }

      id = R.id.txDoclocTotimp;
      TextView txDoclocTotimp = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocTotimp == null) {
        break missingId;
      }

      id = R.id.txDoclocTotiva;
      TextView txDoclocTotiva = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocTotiva == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order; the cast to LinearLayout throws
      // ClassCastException if the root is of another type.
      return new DocfortypeListitemBinding((LinearLayout) rootView, documentContainer,
          emptyCellTitle, iconContainer, trackIcon, txCatCod, txDoclocDatdoc, txDoclocDescon,
          txDoclocNumdoc, txDoclocStatodoc, txDoclocTotdoc, txDoclocTotimp, txDoclocTotiva);
    }
    // Reached only through a break; the NullPointerException thrown below carries the full
    // resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
