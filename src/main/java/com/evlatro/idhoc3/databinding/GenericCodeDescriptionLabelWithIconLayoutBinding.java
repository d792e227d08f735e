/*
 * Gives typed access to the icon and three labels of the generic code-description row. inflate
 * inflates the layout and hands the new tree to bind, and bind can also be called directly on a
 * tree that is already inflated. bind looks for each view among the root's descendants in a fixed
 * order and builds the binding only when all four exist. At the first absent id it throws a
 * NullPointerException naming that id, so every field is non-null once construction succeeds.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Holds the icon and the code, description and detail labels of one generic list item, whose
 * root is a ConstraintLayout.
 */
public final class GenericCodeDescriptionLabelWithIconLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGenericIcon;

  @NonNull
  public final TextView tvGenericCode;

  @NonNull
  public final TextView tvGenericDescription;

  @NonNull
  public final TextView tvGenericDetailInfo;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private GenericCodeDescriptionLabelWithIconLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGenericIcon, @NonNull TextView tvGenericCode,
      @NonNull TextView tvGenericDescription, @NonNull TextView tvGenericDetailInfo) {
    this.rootView = rootView;
    this.ivGenericIcon = ivGenericIcon;
    this.tvGenericCode = tvGenericCode;
    this.tvGenericDescription = tvGenericDescription;
    this.tvGenericDetailInfo = tvGenericDetailInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericCodeDescriptionLabelWithIconLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the row's root are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericCodeDescriptionLabelWithIconLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row itself rather than the parent. When
    // attachToParent is true the row is added to parent on the next lines, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.generic_code_description_label_with_icon_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericCodeDescriptionLabelWithIconLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the lookup in progress, so after a break it names the missing view used
    // in the message below.
    missingId: {
      id = R.id.iv_generic_icon;
      ImageView ivGenericIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGenericIcon == null) {
        break missingId;
      }

      id = R.id.tv_generic_code;
      TextView tvGenericCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericCode == null) {
        break missingId;
      }

      id = R.id.tv_generic_description;
      TextView tvGenericDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericDescription == null) {
        break missingId;
      }

      id = R.id.tv_generic_detail_info;
      TextView tvGenericDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericDetailInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the four children are found; a root of
      // another class throws ClassCastException here.
      return new GenericCodeDescriptionLabelWithIconLayoutBinding((ConstraintLayout) rootView,
          ivGenericIcon, tvGenericCode, tvGenericDescription, tvGenericDetailInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
