/*
 * Wraps the rowloc_fragment layout, a LinearLayout root holding a ListView and a title view, in
 * typed fields. Both inflate overloads end in bind, which looks up each required child by id and
 * either builds the binding or throws naming the first absent id.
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

public final class RowlocFragmentBinding implements ViewBinding {
  /**
   * Same object as rowLocalLayout, since bind casts the root view for both fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListRowDoc;

  @NonNull
  public final LinearLayout rowLocalLayout;

  @NonNull
  public final View txRowTitle;

  private RowlocFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListView ListRowDoc,
      @NonNull LinearLayout rowLocalLayout, @NonNull View txRowTitle) {
    this.rootView = rootView;
    this.ListRowDoc = ListRowDoc;
    this.rowLocalLayout = rowLocalLayout;
    this.txRowTitle = txRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowlocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowlocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only and attaching is left to the flag below, so a
    // true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.rowloc_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowlocFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.ListRowDoc;
      ListView ListRowDoc = ViewBindings.findChildViewById(rootView, id);
      if (ListRowDoc == null) {
        break missingId;
      }

      // The root view itself fills this field, so it needs no lookup and can never be reported
      // missing; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout rowLocalLayout = (LinearLayout) rootView;

      id = R.id.txRowTitle;
      View txRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (txRowTitle == null) {
        break missingId;
      }

      return new RowlocFragmentBinding((LinearLayout) rootView, ListRowDoc, rowLocalLayout,
          txRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
