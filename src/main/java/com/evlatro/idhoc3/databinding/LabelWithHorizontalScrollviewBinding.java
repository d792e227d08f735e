/*
 * Binds the views of label_with_horizontal_scrollview in the same way: inflate creates the layout
 * and passes its root to bind, which looks up four child IDs in order and throws a
 * NullPointerException naming the first one not found. The root ConstraintLayout is reachable
 * twice, through getRoot and as lbHzSvContainer, and both refer to the same object.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class LabelWithHorizontalScrollviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lbHzSvBtnIcon;

  @NonNull
  public final ConstraintLayout lbHzSvContainer;

  @NonNull
  public final TextView lbHzSvLabel;

  @NonNull
  public final HorizontalScrollView lbHzSvScroll;

  @NonNull
  public final TextView lbHzSvValue;

  private LabelWithHorizontalScrollviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lbHzSvBtnIcon, @NonNull ConstraintLayout lbHzSvContainer,
      @NonNull TextView lbHzSvLabel, @NonNull HorizontalScrollView lbHzSvScroll,
      @NonNull TextView lbHzSvValue) {
    this.rootView = rootView;
    this.lbHzSvBtnIcon = lbHzSvBtnIcon;
    this.lbHzSvContainer = lbHzSvContainer;
    this.lbHzSvLabel = lbHzSvLabel;
    this.lbHzSvScroll = lbHzSvScroll;
    this.lbHzSvValue = lbHzSvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelWithHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelWithHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent;
    // attaching is done just after and needs a non-null parent.
    View root = inflater.inflate(R.layout.label_with_horizontal_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelWithHorizontalScrollviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lb_hz_sv_btnIcon;
      ImageView lbHzSvBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (lbHzSvBtnIcon == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root itself; the cast runs after the first
      // lookup, so a root that is not a ConstraintLayout throws ClassCastException here unless
      // lb_hz_sv_btnIcon was already missing.
      ConstraintLayout lbHzSvContainer = (ConstraintLayout) rootView;

      id = R.id.lb_hz_sv_label;
      TextView lbHzSvLabel = ViewBindings.findChildViewById(rootView, id);
      if (lbHzSvLabel == null) {
        break missingId;
      }

      id = R.id.lb_hz_sv_scroll;
      HorizontalScrollView lbHzSvScroll = ViewBindings.findChildViewById(rootView, id);
      if (lbHzSvScroll == null) {
        break missingId;
      }

      id = R.id.lb_hz_sv_value;
      TextView lbHzSvValue = ViewBindings.findChildViewById(rootView, id);
      if (lbHzSvValue == null) {
        break missingId;
      }

      return new LabelWithHorizontalScrollviewBinding((ConstraintLayout) rootView, lbHzSvBtnIcon,
          lbHzSvContainer, lbHzSvLabel, lbHzSvScroll, lbHzSvValue);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
