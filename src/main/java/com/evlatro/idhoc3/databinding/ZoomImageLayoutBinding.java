/*
 * Wraps the zoom_image_layout view tree so callers reach its ConstraintLayout root and its one
 * ImageView through typed fields instead of repeated ID lookups. Callers can either inflate the
 * layout here or bind a view that is already inflated, and both paths end in bind, which checks
 * that the required child exists.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ZoomImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivZoomed;

  private ZoomImageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivZoomed) {
    this.rootView = rootView;
    this.ivZoomed = ivZoomed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, and
    // attaching is done separately below. Parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.zoom_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomImageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If no child has this ID, control breaks out of the block with id still set, so the
      // exception below names the missing view. A root that is not a ConstraintLayout fails at the
      // cast instead.
      id = R.id.iv_zoomed;
      ImageView ivZoomed = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomed == null) {
        break missingId;
      }

      return new ZoomImageLayoutBinding((ConstraintLayout) rootView, ivZoomed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
