/*
 * Holds typed references to a layout with two lists, each with its own title and loading
 * indicator, plus a third progress bar, all under a ConstraintLayout root. inflate builds the tree
 * from the layout resource and hands it to bind. bind can also be called directly on an existing
 * tree. It resolves each of the seven children by id and throws if any is absent, so callers never
 * receive a partly filled instance.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DoubleRecyclerViewWithTitlesBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, which satisfies the ViewBinding
   * contract with the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingBar1;

  @NonNull
  public final ProgressBar loadingBar2;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final ProgressBar waitingCallBar;

  private DoubleRecyclerViewWithTitlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingBar1, @NonNull ProgressBar loadingBar2,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull ProgressBar waitingCallBar) {
    this.rootView = rootView;
    this.loadingBar1 = loadingBar1;
    this.loadingBar2 = loadingBar2;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.title1 = title1;
    this.title2 = title2;
    this.waitingCallBar = waitingCallBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleRecyclerViewWithTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleRecyclerViewWithTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the new root rather than the parent, which bind
    // needs; the parent still supplies layout params, and a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.double_recycler_view_with_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleRecyclerViewWithTitlesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order, bars first, then lists, titles and the waiting bar, and only
      // the first missing one is reported.
      id = R.id.loading_bar_1;
      ProgressBar loadingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar1 == null) {
        break missingId;
      }

      id = R.id.loading_bar_2;
      ProgressBar loadingBar2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recycler_view_2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.waiting_call_bar;
      ProgressBar waitingCallBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingCallBar == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, or ClassCastException
      // is thrown.
      return new DoubleRecyclerViewWithTitlesBinding((ConstraintLayout) rootView, loadingBar1,
          loadingBar2, recyclerView1, recyclerView2, title1, title2, waitingCallBar);
    }
    // Example: if both title_2 and waiting_call_bar are absent, title_2 is checked first, so id
    // holds it and the exception names title_2 only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
