/*
 * Gives typed access to the zoompreview_layout tree: its LinearLayout root and the imgPreview
 * image inside it. Both inflating and binding an existing view finish in bind, which throws at
 * once when the image is missing.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ZoompreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPreview;

  /**
   * Holds the same LinearLayout object as rootView, exposed under the layout's own ID name.
   */
  @NonNull
  public final LinearLayout zoompreviewLayout;

  private ZoompreviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPreview,
      @NonNull LinearLayout zoompreviewLayout) {
    this.rootView = rootView;
    this.imgPreview = imgPreview;
    this.zoompreviewLayout = zoompreviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoompreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoompreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters, and addView then attaches it only on request. A null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.zoompreview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoompreviewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      // A missing imgPreview skips construction, and the resource name for its ID is then looked
      // up and put into the thrown exception.
      if (imgPreview == null) {
        break missingId;
      }

      LinearLayout zoompreviewLayout = (LinearLayout) rootView;

      return new ZoompreviewLayoutBinding((LinearLayout) rootView, imgPreview, zoompreviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
