/*
 * Binds office_zoom_fragment_layout, which is assembled from three nested bindings: body, footer
 * and header. bind finds each included root under the main root, then hands it to that
 * sub-layout's own bind, so the result is a tree of bindings. A missing include throws here with
 * its id; any failure inside a nested bind surfaces from that call.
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

public final class OfficeZoomFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a single view, so callers reach the body's children through
   * it.
   */
  @NonNull
  public final SingleRecyclerViewWithProgressBarLayoutBinding officeZoomBody;

  @NonNull
  public final GenericFooterLayoutBinding officeZoomFooter;

  @NonNull
  public final GenericSearchBarContainerBinding officeZoomHeader;

  private OfficeZoomFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleRecyclerViewWithProgressBarLayoutBinding officeZoomBody,
      @NonNull GenericFooterLayoutBinding officeZoomFooter,
      @NonNull GenericSearchBarContainerBinding officeZoomHeader) {
    this.rootView = rootView;
    this.officeZoomBody = officeZoomBody;
    this.officeZoomFooter = officeZoomFooter;
    this.officeZoomHeader = officeZoomHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeZoomFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeZoomFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.office_zoom_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeZoomFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.office_zoom_body;
      // The include is first found as a plain View; only after its presence is confirmed is it
      // bound to its own type.
      View officeZoomBody = ViewBindings.findChildViewById(rootView, id);
      if (officeZoomBody == null) {
        break missingId;
      }
      // Bound before the footer is looked up, so any failure from this nested bind surfaces before
      // the later lookups run.
      SingleRecyclerViewWithProgressBarLayoutBinding binding_officeZoomBody = SingleRecyclerViewWithProgressBarLayoutBinding.bind(officeZoomBody);

      id = R.id.office_zoom_footer;
      View officeZoomFooter = ViewBindings.findChildViewById(rootView, id);
      if (officeZoomFooter == null) {
        break missingId;
      }
      GenericFooterLayoutBinding binding_officeZoomFooter = GenericFooterLayoutBinding.bind(officeZoomFooter);

      id = R.id.office_zoom_header;
      View officeZoomHeader = ViewBindings.findChildViewById(rootView, id);
      if (officeZoomHeader == null) {
        break missingId;
      }
      GenericSearchBarContainerBinding binding_officeZoomHeader = GenericSearchBarContainerBinding.bind(officeZoomHeader);

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new OfficeZoomFragmentLayoutBinding((ConstraintLayout) rootView, binding_officeZoomBody,
          binding_officeZoomFooter, binding_officeZoomHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
