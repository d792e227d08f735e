/*
 * Holds typed references to the tabbed pager layout: a TabLayout header, three tab items and a
 * ViewPager under a ConstraintLayout root. The inflate overloads build the tree and pass it to
 * bind. bind looks up each child by id in a fixed order and stops at the first one it cannot find,
 * so a returned instance has every field set.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.evlatro.idhoc3.R;

public final class DocumentViewPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout pagerHeader;

  @NonNull
  public final TabItem pagerHeader1;

  @NonNull
  public final TabItem pagerHeader2;

  @NonNull
  public final TabItem pagerHeader3;

  /**
   * Nothing here links the header to the pager; the two are only exposed side by side.
   */
  @NonNull
  public final ViewPager pagerView;

  private DocumentViewPagerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout pagerHeader, @NonNull TabItem pagerHeader1, @NonNull TabItem pagerHeader2,
      @NonNull TabItem pagerHeader3, @NonNull ViewPager pagerView) {
    this.rootView = rootView;
    this.pagerHeader = pagerHeader;
    this.pagerHeader1 = pagerHeader1;
    this.pagerHeader2 = pagerHeader2;
    this.pagerHeader3 = pagerHeader3;
    this.pagerView = pagerView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root is created detached and without
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind, not the parent; when
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.document_view_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentViewPagerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pager_header;
      TabLayout pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }

      id = R.id.pager_header_1;
      TabItem pagerHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader1 == null) {
        break missingId;
      }

      id = R.id.pager_header_2;
      TabItem pagerHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader2 == null) {
        break missingId;
      }

      id = R.id.pager_header_3;
      TabItem pagerHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader3 == null) {
        break missingId;
      }

      id = R.id.pager_view;
      ViewPager pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new DocumentViewPagerLayoutBinding((ConstraintLayout) rootView, pagerHeader,
          pagerHeader1, pagerHeader2, pagerHeader3, pagerView);
    }
    // id still holds the failed lookup; if only pager_view is absent, the four earlier lookups
    // succeed and the message carries pager_view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
