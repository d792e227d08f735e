/*
 * Gives typed access to the six views with IDs in the summary_fragment_master layout: two buttons,
 * a RecyclerView, two ConstraintLayout sections and a title TextView. inflate inflates the layout
 * and passes its root to bind. bind looks up each ID in order and either builds an instance
 * holding all of them or throws, naming the first ID it could not find. The root must be a
 * ConstraintLayout, and getRoot returns it.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class SummaryFragmentMasterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final RecyclerView rvSummary;

  @NonNull
  public final ConstraintLayout summaryTopBar;

  @NonNull
  public final ConstraintLayout takingsFooter;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private, so only bind creates instances, after all six lookups have returned non-null views.
   */
  private SummaryFragmentMasterBinding(@NonNull ConstraintLayout rootView, @NonNull Button BackBtn,
      @NonNull Button HomeBtn, @NonNull RecyclerView rvSummary,
      @NonNull ConstraintLayout summaryTopBar, @NonNull ConstraintLayout takingsFooter,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.HomeBtn = HomeBtn;
    this.rvSummary = rvSummary;
    this.summaryTopBar = summaryTopBar;
    this.takingsFooter = takingsFooter;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryFragmentMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryFragmentMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside inflate, so bind gets the layout root rather than the parent; it
    // attaches afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.summary_fragment_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryFragmentMasterBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the missing view's ID; a full pass returns from
    // inside the block.
    missingId: {
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.rv_summary;
      RecyclerView rvSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvSummary == null) {
        break missingId;
      }

      id = R.id.summary_top_bar;
      ConstraintLayout summaryTopBar = ViewBindings.findChildViewById(rootView, id);
      if (summaryTopBar == null) {
        break missingId;
      }

      id = R.id.takings_footer;
      ConstraintLayout takingsFooter = ViewBindings.findChildViewById(rootView, id);
      if (takingsFooter == null) {
        break missingId;
      }

      // Checked last, so if this view and rv_summary are both missing, the message names
      // rv_summary.
      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only once every child has been found.
      return new SummaryFragmentMasterBinding((ConstraintLayout) rootView, BackBtn, HomeBtn,
          rvSummary, summaryTopBar, takingsFooter, txTitleTopBar);
    }
    // Builds the error message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
