/*
 * Binds the single_recycler_view_with_progress_bar_layout tree: a ConstraintLayout root holding a
 * RecyclerView, an empty-list label and two progress bars. Inflating sends the root to bind, which
 * looks up the four children in a fixed order and stops at the first one absent, reporting its
 * resource name. The constructor runs only after all four are found. The binding sets no
 * visibility and keeps no state beyond these references, so choosing which of the bars, the label
 * or the list is shown is left to the caller.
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

public final class SingleRecyclerViewWithProgressBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListLabel;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar waitingCallBar;

  private SingleRecyclerViewWithProgressBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListLabel, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar waitingCallBar) {
    this.rootView = rootView;
    this.emptyListLabel = emptyListLabel;
    this.loadingBar = loadingBar;
    this.recyclerView = recyclerView;
    this.waitingCallBar = waitingCallBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRecyclerViewWithProgressBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRecyclerViewWithProgressBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.single_recycler_view_with_progress_bar_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRecyclerViewWithProgressBarLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Resource ids use underscores while fields use camel case, so empty_list_label is stored in
      // emptyListLabel; each id is paired with its field only here.
      id = R.id.empty_list_label;
      TextView emptyListLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyListLabel == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // If the view under recycler_view is some other class, the assignment's cast fails with
      // ClassCastException instead of taking the missing-view path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.waiting_call_bar;
      ProgressBar waitingCallBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingCallBar == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the root cast fails if the root is
      // not a ConstraintLayout.
      return new SingleRecyclerViewWithProgressBarLayoutBinding((ConstraintLayout) rootView,
          emptyListLabel, loadingBar, recyclerView, waitingCallBar);
    }
    // With only waiting_call_bar missing, the three earlier lookups pass, id is
    // R.id.waiting_call_bar, and the message ends with id/waiting_call_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
