/*
 * Binds the catalogo_fragment layout to typed final fields: three buttons, two LinearLayout bars,
 * two FrameLayouts, a TextView and the root LinearLayout itself. The inflate overloads create the
 * layout and pass its root to bind, and bind can also wrap a root that already exists. bind
 * resolves the children in a fixed order and throws on the first that is absent. catalogoLayout is
 * not looked up; it is the root itself, so it and rootView point to the same object. Fields are
 * fixed after the private constructor.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CatalogoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActClose;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final Button BtnOptionCatalogo;

  @NonNull
  public final LinearLayout CatalogGroupBotBar;

  @NonNull
  public final LinearLayout CatalogoTopBar;

  @NonNull
  public final FrameLayout catalognaviFrag;

  @NonNull
  public final LinearLayout catalogoLayout;

  @NonNull
  public final FrameLayout detcatalogoFrag;

  @NonNull
  public final TextView txTitleBotBar;

  private CatalogoFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActClose,
      @NonNull Button BtnActUndo, @NonNull Button BtnOptionCatalogo,
      @NonNull LinearLayout CatalogGroupBotBar, @NonNull LinearLayout CatalogoTopBar,
      @NonNull FrameLayout catalognaviFrag, @NonNull LinearLayout catalogoLayout,
      @NonNull FrameLayout detcatalogoFrag, @NonNull TextView txTitleBotBar) {
    this.rootView = rootView;
    this.BtnActClose = BtnActClose;
    this.BtnActUndo = BtnActUndo;
    this.BtnOptionCatalogo = BtnOptionCatalogo;
    this.CatalogGroupBotBar = CatalogGroupBotBar;
    this.CatalogoTopBar = CatalogoTopBar;
    this.catalognaviFrag = catalognaviFrag;
    this.catalogoLayout = catalogoLayout;
    this.detcatalogoFrag = detcatalogoFrag;
    this.txTitleBotBar = txTitleBotBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the layout root that bind expects; the optional attach is done on
    // the next lines.
    View root = inflater.inflate(R.layout.catalogo_fragment, parent, false);
    if (attachToParent) {
      // Only for attachToParent true, which needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which view is named when several are absent: the earliest one
      // here.
      id = R.id.BtnActClose;
      Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnActClose == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.BtnOptionCatalogo;
      Button BtnOptionCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (BtnOptionCatalogo == null) {
        break missingId;
      }

      id = R.id.CatalogGroupBotBar;
      LinearLayout CatalogGroupBotBar = ViewBindings.findChildViewById(rootView, id);
      if (CatalogGroupBotBar == null) {
        break missingId;
      }

      id = R.id.CatalogoTopBar;
      LinearLayout CatalogoTopBar = ViewBindings.findChildViewById(rootView, id);
      if (CatalogoTopBar == null) {
        break missingId;
      }

      // Here the id's entry name has an underscore while the field name is camel-cased, so an
      // error for this view shows catalognavi_frag.
      id = R.id.catalognavi_frag;
      FrameLayout catalognaviFrag = ViewBindings.findChildViewById(rootView, id);
      if (catalognaviFrag == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout fails here with
      // ClassCastException, but only once the six views before it were found.
      LinearLayout catalogoLayout = (LinearLayout) rootView;

      id = R.id.detcatalogo_frag;
      FrameLayout detcatalogoFrag = ViewBindings.findChildViewById(rootView, id);
      if (detcatalogoFrag == null) {
        break missingId;
      }

      id = R.id.txTitleBotBar;
      TextView txTitleBotBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleBotBar == null) {
        break missingId;
      }

      // catalogoLayout and the first argument are the same object.
      return new CatalogoFragmentBinding((LinearLayout) rootView, BtnActClose, BtnActUndo,
          BtnOptionCatalogo, CatalogGroupBotBar, CatalogoTopBar, catalognaviFrag, catalogoLayout,
          detcatalogoFrag, txTitleBotBar);
    }
    // Example: if the first five views are found and catalognavi_frag is not, id holds that view's
    // id, and the message names catalognavi_frag, not the camel-cased field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
