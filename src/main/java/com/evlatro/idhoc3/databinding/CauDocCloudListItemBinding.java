/*
 * Binds the cau_doc_cloud_list_item layout, a LinearLayout root holding one Button. bind checks
 * for that button and returns a binding wrapping the root and the button, or throws naming the
 * missing ID. The inflate overloads only create the view tree first and then call bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CauDocCloudListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is set once in the constructor from a successful lookup, so it is never null for a
   * returned binding.
   */
  @NonNull
  public final Button BtnSMenuDocDevice;

  private CauDocCloudListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnSMenuDocDevice) {
    this.rootView = rootView;
    this.BtnSMenuDocDevice = BtnSMenuDocDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CauDocCloudListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CauDocCloudListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cau_doc_cloud_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CauDocCloudListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.BtnSMenuDocDevice;
      Button BtnSMenuDocDevice = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuDocDevice == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise, even when
      // the button was found.
      return new CauDocCloudListItemBinding((LinearLayout) rootView, BtnSMenuDocDevice);
    }
    // Only one ID is checked, so when this line runs the message names BtnSMenuDocDevice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
