/*
 * Binds one entry of the office_zoom_list_item_layout: a LinearLayout root holding five text
 * views. inflate creates the view and passes it to bind. bind finds all five under the root and
 * throws a NullPointerException naming the first absent id. Otherwise it returns a binding whose
 * fields are all non-null, and getRoot returns the LinearLayout itself.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class OfficeZoomListItemLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; a root of another class would fail there with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOfficeZoomAddress;

  @NonNull
  public final TextView tvOfficeZoomCode;

  @NonNull
  public final TextView tvOfficeZoomDescription;

  @NonNull
  public final TextView tvOfficeZoomEmailAddress;

  @NonNull
  public final TextView tvOfficeZoomState;

  /**
   * Private, so a binding can only come from bind with every view already verified.
   */
  private OfficeZoomListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOfficeZoomAddress, @NonNull TextView tvOfficeZoomCode,
      @NonNull TextView tvOfficeZoomDescription, @NonNull TextView tvOfficeZoomEmailAddress,
      @NonNull TextView tvOfficeZoomState) {
    this.rootView = rootView;
    this.tvOfficeZoomAddress = tvOfficeZoomAddress;
    this.tvOfficeZoomCode = tvOfficeZoomCode;
    this.tvOfficeZoomDescription = tvOfficeZoomDescription;
    this.tvOfficeZoomEmailAddress = tvOfficeZoomEmailAddress;
    this.tvOfficeZoomState = tvOfficeZoomState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeZoomListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeZoomListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; it is added by hand only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.office_zoom_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeZoomListItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from address to state; on the first miss the break leaves id pointing at that
    // view, and the remaining views are not searched. For example, with tv_office_zoom_code
    // missing, the address is found, the break happens at the code, and the error names that
    // resource.
    missingId: {
      id = R.id.tv_office_zoom_address;
      TextView tvOfficeZoomAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeZoomAddress == null) {
        break missingId;
      }

      id = R.id.tv_office_zoom_code;
      TextView tvOfficeZoomCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeZoomCode == null) {
        break missingId;
      }

      id = R.id.tv_office_zoom_description;
      TextView tvOfficeZoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeZoomDescription == null) {
        break missingId;
      }

      id = R.id.tv_office_zoom_email_address;
      TextView tvOfficeZoomEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeZoomEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_office_zoom_state;
      TextView tvOfficeZoomState = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeZoomState == null) {
        break missingId;
      }

      return new OfficeZoomListItemLayoutBinding((LinearLayout) rootView, tvOfficeZoomAddress,
          tvOfficeZoomCode, tvOfficeZoomDescription, tvOfficeZoomEmailAddress, tvOfficeZoomState);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
