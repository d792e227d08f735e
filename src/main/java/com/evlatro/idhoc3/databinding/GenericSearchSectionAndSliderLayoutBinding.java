/*
 * Exposes a search-and-slider section: a ConstraintLayout root with an AppCompat SearchView, a
 * Material RangeSlider and a ConstraintLayout Group. bind finds the group, then the slider, then
 * the search view, and builds the binding only when all three exist. Callers inflate a new tree or
 * bind an existing one, then work with the three widgets through the public fields.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.evlatro.idhoc3.R;

public final class GenericSearchSectionAndSliderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a child view with an id, so bind finds it the same way as
   * the other children; bind does not check which views it references.
   */
  @NonNull
  public final Group gpSliderGroup;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final SearchView searchView;

  private GenericSearchSectionAndSliderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpSliderGroup, @NonNull RangeSlider rangeSlider, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.gpSliderGroup = gpSliderGroup;
    this.rangeSlider = rangeSlider;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericSearchSectionAndSliderLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSearchSectionAndSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root for bind; the flag
    // is applied by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_search_section_and_slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSearchSectionAndSliderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The order group, slider, search view decides which id is reported; with the group present
    // but range_slider absent, id holds range_slider when the break fires.
    missingId: {
      id = R.id.gp_slider_group;
      Group gpSliderGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpSliderGroup == null) {
        break missingId;
      }

      id = R.id.range_slider;
      RangeSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root cast is the remaining step that can
      // fail.
      return new GenericSearchSectionAndSliderLayoutBinding((ConstraintLayout) rootView,
          gpSliderGroup, rangeSlider, searchView);
    }
    // Turns the int id left over from the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
