/*
 * Wraps the catalogodetgrid_fragment layout so callers reach its GridView through a typed field
 * instead of repeated lookups. The inflate overloads build the view tree and hand it to bind,
 * which finds the grid, checks that it is present and stores it with the root. A missing grid
 * aborts with an exception naming its ID.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CatalogodetgridFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridviewCatalogo;

  private CatalogodetgridFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridviewCatalogo) {
    this.rootView = rootView;
    this.gridviewCatalogo = gridviewCatalogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogodetgridFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogodetgridFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. Attaching is
    // done by hand below so that bind receives the new root; with attachToRoot true the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.catalogodetgrid_fragment, parent, false);
    // When attachToParent is true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogodetgridFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gridview_catalogo;
      GridView gridviewCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (gridviewCatalogo == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException even though the grid was found.
      return new CatalogodetgridFragmentBinding((LinearLayout) rootView, gridviewCatalogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
