/*
 * Gives typed access to the singlegrid_layout tree: a LinearLayout root with one ImageView and
 * four TextViews. Inflating passes the root to bind, which checks the five child ids in order and
 * throws on the first one absent, naming it by its resource name. The private constructor then
 * stores all six views, so every field is non-null once built, and getRoot returns the
 * LinearLayout root.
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

public final class SinglegridLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCatalogoGrid;

  @NonNull
  public final TextView txCatalogCadescri;

  @NonNull
  public final TextView txCatalogCodice;

  @NonNull
  public final TextView txCatalogDispo;

  @NonNull
  public final TextView txLabelCatalogoDispo;

  private SinglegridLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCatalogoGrid, @NonNull TextView txCatalogCadescri,
      @NonNull TextView txCatalogCodice, @NonNull TextView txCatalogDispo,
      @NonNull TextView txLabelCatalogoDispo) {
    this.rootView = rootView;
    this.imgCatalogoGrid = imgCatalogoGrid;
    this.txCatalogCadescri = txCatalogCadescri;
    this.txCatalogCodice = txCatalogCodice;
    this.txCatalogDispo = txCatalogDispo;
    this.txLabelCatalogoDispo = txLabelCatalogoDispo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglegridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglegridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attachToParent set to true
    // calls addView on it, so parent must be non-null then.
    View root = inflater.inflate(R.layout.singlegrid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglegridLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Each lookup searches below the root, so an id placed on the root itself would not be found
      // and would raise the missing-view exception.
      id = R.id.imgCatalogoGrid;
      ImageView imgCatalogoGrid = ViewBindings.findChildViewById(rootView, id);
      if (imgCatalogoGrid == null) {
        break missingId;
      }

      id = R.id.txCatalogCadescri;
      TextView txCatalogCadescri = ViewBindings.findChildViewById(rootView, id);
      if (txCatalogCadescri == null) {
        break missingId;
      }

      id = R.id.txCatalogCodice;
      TextView txCatalogCodice = ViewBindings.findChildViewById(rootView, id);
      if (txCatalogCodice == null) {
        break missingId;
      }

      id = R.id.txCatalogDispo;
      TextView txCatalogDispo = ViewBindings.findChildViewById(rootView, id);
      if (txCatalogDispo == null) {
        break missingId;
      }

      id = R.id.txLabelCatalogoDispo;
      TextView txLabelCatalogoDispo = ViewBindings.findChildViewById(rootView, id);
      if (txLabelCatalogoDispo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root of singlegrid_layout is not a
      // LinearLayout.
      return new SinglegridLayoutBinding((LinearLayout) rootView, imgCatalogoGrid,
          txCatalogCadescri, txCatalogCodice, txCatalogDispo, txLabelCatalogoDispo);
    }
    // If, for example, txCatalogDispo is absent, the three lookups before it pass and the message
    // names txCatalogDispo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
