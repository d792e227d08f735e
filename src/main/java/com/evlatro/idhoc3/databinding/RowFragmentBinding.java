/*
 * Binds the row_fragment layout, whose LinearLayout root holds a ListView, a title container and a
 * title view. bind checks three child ids in order and reuses the root as profiloDialogLayout. It
 * throws a NullPointerException naming the first id it cannot find.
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

public final class RowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListRowDoc;

  /**
   * Refers to the root itself, under the same name as the ProfiloDialogBinding field, and is not a
   * child lookup.
   */
  @NonNull
  public final LinearLayout profiloDialogLayout;

  @NonNull
  public final LinearLayout rowTitleContainer;

  /**
   * Typed as plain View, so any view class under txRowTitle passes bind, and callers must cast
   * before using text methods.
   */
  @NonNull
  public final View txRowTitle;

  private RowFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListView ListRowDoc,
      @NonNull LinearLayout profiloDialogLayout, @NonNull LinearLayout rowTitleContainer,
      @NonNull View txRowTitle) {
    this.rootView = rootView;
    this.ListRowDoc = ListRowDoc;
    this.profiloDialogLayout = profiloDialogLayout;
    this.rowTitleContainer = rowTitleContainer;
    this.txRowTitle = txRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ListRowDoc;
      ListView ListRowDoc = ViewBindings.findChildViewById(rootView, id);
      if (ListRowDoc == null) {
        break missingId;
      }

      // The cast comes right after the first lookup, so a non-LinearLayout root throws
      // ClassCastException before row_title_container and txRowTitle are checked.
      LinearLayout profiloDialogLayout = (LinearLayout) rootView;

      id = R.id.row_title_container;
      LinearLayout rowTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleContainer == null) {
        break missingId;
      }

      id = R.id.txRowTitle;
      View txRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (txRowTitle == null) {
        break missingId;
      }

      // The root is cast again here, giving the same object already held as profiloDialogLayout.
      return new RowFragmentBinding((LinearLayout) rootView, ListRowDoc, profiloDialogLayout,
          rowTitleContainer, txRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
