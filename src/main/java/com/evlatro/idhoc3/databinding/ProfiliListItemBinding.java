/*
 * Turns the profili_list_item resource into an object holding its LinearLayout root, an ImageView
 * and a TextView found by id beneath it. bind builds the instance only when both ids are present;
 * otherwise it throws naming the first one missing.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ProfiliListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImgProfiliItemList;

  @NonNull
  public final TextView txProfiliItemList;

  /**
   * Reachable only through bind, so both fields are always non-null in a returned instance.
   */
  private ProfiliListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImgProfiliItemList, @NonNull TextView txProfiliItemList) {
    this.rootView = rootView;
    this.ImgProfiliItemList = ImgProfiliItemList;
    this.txProfiliItemList = txProfiliItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfiliListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfiliListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets layout parameters from the parent
    // without being added; passing true calls addView, which containers that manage their own
    // children, such as ListView, reject.
    View root = inflater.inflate(R.layout.profili_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfiliListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when both ids are missing the message names ImgProfiliItemList.
      id = R.id.ImgProfiliItemList;
      ImageView ImgProfiliItemList = ViewBindings.findChildViewById(rootView, id);
      if (ImgProfiliItemList == null) {
        break missingId;
      }

      id = R.id.txProfiliItemList;
      TextView txProfiliItemList = ViewBindings.findChildViewById(rootView, id);
      if (txProfiliItemList == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root to be a LinearLayout.
      return new ProfiliListItemBinding((LinearLayout) rootView, ImgProfiliItemList,
          txProfiliItemList);
    }
    // The numeric id is turned into its resource name for a readable error, and the exception
    // replaces a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
