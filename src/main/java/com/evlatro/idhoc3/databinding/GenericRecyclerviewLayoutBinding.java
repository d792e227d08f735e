/*
 * Binds the generic list screen layout: a ConstraintLayout root holding header and footer
 * containers, three buttons, a text view, a search field, a RecyclerView and two progress bars.
 * inflate hands the new tree to bind. bind looks up ten children in a fixed order and stops at the
 * first one missing, throwing with its resource name. The root also serves as the container field,
 * so container and getRoot return the same view.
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

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class GenericRecyclerviewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in container as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  /**
   * Not looked up by id: bind fills it by casting the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Exposed only as a ConstraintLayout; no view inside it gets its own field in this binding.
   */
  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ProgressBar pbLoadingMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvGeneric;

  @NonNull
  public final EditTextWithCancel searchBar;

  @NonNull
  public final TextView view1;

  private GenericRecyclerviewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout footer, @NonNull ConstraintLayout header,
      @NonNull ProgressBar pbLoadingMore, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvGeneric, @NonNull EditTextWithCancel searchBar,
      @NonNull TextView view1) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.container = container;
    this.footer = footer;
    this.header = header;
    this.pbLoadingMore = pbLoadingMore;
    this.progressBar = progressBar;
    this.rvGeneric = rvGeneric;
    this.searchBar = searchBar;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false whatever the argument, so the inflater returns this
    // layout's root rather than parent, which is what bind needs; the flag is applied by addView
    // right after.
    View root = inflater.inflate(R.layout.generic_recyclerview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericRecyclerviewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order btn_1, btn_2, btn_3, footer, header, pb_loading_more, progressBar,
    // rv_generic, search_bar, view_1; when several views are missing, only the first in that order
    // is reported.
    missingId: {
      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      // The root is cast directly, with no lookup and no null check; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the three buttons were found and
      // before footer is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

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

      id = R.id.search_bar;
      // The found view is assigned to the app's EditTextWithCancel type, so a view of another
      // class under search_bar throws ClassCastException on this assignment.
      EditTextWithCancel searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.view_1;
      TextView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as container, so both fields hold the same
      // instance.
      return new GenericRecyclerviewLayoutBinding((ConstraintLayout) rootView, btn1, btn2, btn3,
          container, footer, header, pbLoadingMore, progressBar, rvGeneric, searchBar, view1);
    }
    // All ten lookups share this path; the name is read from resources because only the int id is
    // known here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
