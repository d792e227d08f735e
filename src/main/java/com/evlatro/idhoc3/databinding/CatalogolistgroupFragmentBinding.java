/*
 * Binds the catalogolistgroup_fragment layout, exposing a LinearLayout bar and a ListView under
 * the LinearLayout root. Callers either inflate the layout here or pass an existing tree to bind;
 * both paths check the two views in turn and construct the binding only once both exist. It uses
 * the same ID names as the catalog group-selection binding, but without its buttons or title.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CatalogolistgroupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout CatalogGroupBotBar;

  @NonNull
  public final ListView CatalogoGroupList;

  private CatalogolistgroupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout CatalogGroupBotBar, @NonNull ListView CatalogoGroupList) {
    this.rootView = rootView;
    this.CatalogGroupBotBar = CatalogGroupBotBar;
    this.CatalogoGroupList = CatalogoGroupList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogolistgroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogolistgroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and, if attachToParent is set, added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.catalogolistgroup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogolistgroupFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The search looks through the root's descendants. If CatalogGroupBotBar is absent,
      // CatalogoGroupList is never looked up and the exception names the bar.
      id = R.id.CatalogGroupBotBar;
      LinearLayout CatalogGroupBotBar = ViewBindings.findChildViewById(rootView, id);
      if (CatalogGroupBotBar == null) {
        break missingId;
      }

      id = R.id.CatalogoGroupList;
      ListView CatalogoGroupList = ViewBindings.findChildViewById(rootView, id);
      if (CatalogoGroupList == null) {
        break missingId;
      }

      return new CatalogolistgroupFragmentBinding((LinearLayout) rootView, CatalogGroupBotBar,
          CatalogoGroupList);
    }
    // This is reached only by a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
