/*
 * Binds document_items_layout: a ConstraintLayout root holding a RecyclerView, two ProgressBars, a
 * TextView, a footer ConstraintLayout, two Buttons and an included header wrapped in
 * GenericSearchbarWithFilterButtonsLayoutBinding. The inflate overloads produce the tree and hand
 * its root to bind. bind checks eight ids one after another and stops at the first absent one, and
 * the private constructor runs only when all eight resolve. As a result, every public field of a
 * returned instance is non-null, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocumentItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button documentItemsFooterBtn1;

  @NonNull
  public final Button documentItemsFooterBtn2;

  @NonNull
  public final ConstraintLayout footer;

  /**
   * The header is exposed as a nested binding, so its search bar and filter views are reached
   * through this object rather than by separate lookups.
   */
  @NonNull
  public final GenericSearchbarWithFilterButtonsLayoutBinding header;

  @NonNull
  public final ProgressBar pbLoadingMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvGeneric;

  @NonNull
  public final TextView view1;

  private DocumentItemsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button documentItemsFooterBtn1, @NonNull Button documentItemsFooterBtn2,
      @NonNull ConstraintLayout footer, @NonNull GenericSearchbarWithFilterButtonsLayoutBinding header,
      @NonNull ProgressBar pbLoadingMore, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvGeneric, @NonNull TextView view1) {
    this.rootView = rootView;
    this.documentItemsFooterBtn1 = documentItemsFooterBtn1;
    this.documentItemsFooterBtn2 = documentItemsFooterBtn2;
    this.footer = footer;
    this.header = header;
    this.pbLoadingMore = pbLoadingMore;
    this.progressBar = progressBar;
    this.rvGeneric = rvGeneric;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives this layout's own root. When
    // attachToParent is true the root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.document_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemsLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order written. If both rv_generic and view_1 were absent, the block would
    // break at rv_generic, the seventh lookup, so only that id is reported and view_1 is never
    // checked.
    missingId: {
      id = R.id.document_items_footer_btn1;
      Button documentItemsFooterBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (documentItemsFooterBtn1 == null) {
        break missingId;
      }

      id = R.id.document_items_footer_btn2;
      Button documentItemsFooterBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (documentItemsFooterBtn2 == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before pb_loading_more is looked up. An exception it throws surfaces
      // here, bypasses the missingId message, and leaves the later ids unchecked.
      GenericSearchbarWithFilterButtonsLayoutBinding binding_header = GenericSearchbarWithFilterButtonsLayoutBinding.bind(header);

      id = R.id.pb_loading_more;
      ProgressBar pbLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_generic;
      RecyclerView rvGeneric = ViewBindings.findChildViewById(rootView, id);
      if (rvGeneric == null) {
        break missingId;
      }

      id = R.id.view_1;
      TextView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Arguments are matched by position, and two pairs share a type (the Buttons and the
      // ProgressBars), so swapping either pair would compile and bind the wrong views. The cast
      // requires a ConstraintLayout root.
      return new DocumentItemsLayoutBinding((ConstraintLayout) rootView, documentItemsFooterBtn1,
          documentItemsFooterBtn2, footer, binding_header, pbLoadingMore, progressBar, rvGeneric,
          view1);
    }
    // Only a break reaches this line, and id then holds the id whose lookup returned null.
    // getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
