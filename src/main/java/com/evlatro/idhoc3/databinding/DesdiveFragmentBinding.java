/*
 * Gives typed access to the views of the desdive_fragment layout: a list, an empty-state text, a
 * floating add button, a header row and a title text. inflate creates the layout and delegates to
 * bind. bind looks up the five children in a fixed order and throws a NullPointerException naming
 * the first missing id, so a returned binding always has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlatro.idhoc3.R;

public final class DesdiveFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView ListDesdive;

  /**
   * Bound through the platform id android.R.id.empty rather than an id from the app's own R class.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView txDesdiveTitle;

  private DesdiveFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView ListDesdive, @NonNull TextView empty,
      @NonNull FloatingActionButton fabAdd, @NonNull LinearLayout header,
      @NonNull TextView txDesdiveTitle) {
    this.rootView = rootView;
    this.ListDesdive = ListDesdive;
    this.empty = empty;
    this.fabAdd = fabAdd;
    this.header = header;
    this.txDesdiveTitle = txDesdiveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesdiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesdiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.desdive_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesdiveFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order. If several views are missing, only the first one in this
      // sequence is named in the exception.
      id = R.id.ListDesdive;
      ListView ListDesdive = ViewBindings.findChildViewById(rootView, id);
      if (ListDesdive == null) {
        break missingId;
      }

      // Because this id comes from the platform's android.R, the layout must declare the view with
      // @android:id/empty, or this lookup returns null.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.txDesdiveTitle;
      TextView txDesdiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (txDesdiveTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A layout whose root is not a
      // ConstraintLayout fails here with a ClassCastException rather than the NullPointerException
      // below.
      return new DesdiveFragmentBinding((ConstraintLayout) rootView, ListDesdive, empty, fabAdd,
          header, txDesdiveTitle);
    }
    // The numeric id kept from the failed step is converted to its resource name, for example
    // package:id/fab_add, and placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
