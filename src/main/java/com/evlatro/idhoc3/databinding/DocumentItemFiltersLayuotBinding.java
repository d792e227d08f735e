/*
 * Binds document_item_filters_layuot, whose ConstraintLayout root holds an included body layout
 * and a footer ConstraintLayout. The body is exposed through its own
 * SingleRecyclerViewWithProgressBarLayoutBinding rather than as a bare view. Both inflate
 * overloads create the tree and pass its root to bind, which resolves the two children in order
 * and throws on the first one that is absent.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocumentItemFiltersLayuotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included layout is held as its nested binding object, so callers reach the body's inner
   * views through this field instead of looking them up again.
   */
  @NonNull
  public final SingleRecyclerViewWithProgressBarLayoutBinding documentItemFiltersBody;

  @NonNull
  public final ConstraintLayout documentItemFiltersFooter;

  private DocumentItemFiltersLayuotBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleRecyclerViewWithProgressBarLayoutBinding documentItemFiltersBody,
      @NonNull ConstraintLayout documentItemFiltersFooter) {
    this.rootView = rootView;
    this.documentItemFiltersBody = documentItemFiltersBody;
    this.documentItemFiltersFooter = documentItemFiltersFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemFiltersLayuotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemFiltersLayuotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false during inflation so bind gets this layout's root and not the parent. A
    // true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.document_item_filters_layuot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemFiltersLayuotBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.document_item_filters_body;
      View documentItemFiltersBody = ViewBindings.findChildViewById(rootView, id);
      if (documentItemFiltersBody == null) {
        break missingId;
      }
      // The body is first found as a plain View and only then wrapped. An exception thrown inside
      // the nested bind is not caught here and never reaches the missingId message; if that call
      // returns, the footer lookup still runs.
      SingleRecyclerViewWithProgressBarLayoutBinding binding_documentItemFiltersBody = SingleRecyclerViewWithProgressBarLayoutBinding.bind(documentItemFiltersBody);

      id = R.id.document_item_filters_footer;
      ConstraintLayout documentItemFiltersFooter = ViewBindings.findChildViewById(rootView, id);
      if (documentItemFiltersFooter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown after both lookups succeed.
      return new DocumentItemFiltersLayuotBinding((ConstraintLayout) rootView,
          binding_documentItemFiltersBody, documentItemFiltersFooter);
    }
    // Reached only through a break. For example, a missing footer leaves id at
    // R.id.document_item_filters_footer, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
