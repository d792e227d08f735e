/*
 * Binds the preview_fragment layout to typed final fields: a LinearLayout root with a close
 * Button, an option ImageButton and three nested LinearLayouts. inflate creates the tree and hands
 * it to bind. bind looks up each child by id, fails on the first absent one and otherwise builds
 * the instance. previewLayout and getRoot() return the same root view.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActClose;

  @NonNull
  public final ImageButton BtnOption;

  /**
   * PreviewBotBar, PreviewTopBar and PreviewZoomview are found by id below the root, so they are
   * LinearLayouts distinct from previewLayout.
   */
  @NonNull
  public final LinearLayout PreviewBotBar;

  @NonNull
  public final LinearLayout PreviewTopBar;

  @NonNull
  public final LinearLayout PreviewZoomview;

  @NonNull
  public final LinearLayout previewLayout;

  private PreviewFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActClose,
      @NonNull ImageButton BtnOption, @NonNull LinearLayout PreviewBotBar,
      @NonNull LinearLayout PreviewTopBar, @NonNull LinearLayout PreviewZoomview,
      @NonNull LinearLayout previewLayout) {
    this.rootView = rootView;
    this.BtnActClose = BtnActClose;
    this.BtnOption = BtnOption;
    this.PreviewBotBar = PreviewBotBar;
    this.PreviewTopBar = PreviewTopBar;
    this.PreviewZoomview = PreviewZoomview;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The explicit addView keeps the
    // inflated view as the returned root, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.BtnActClose;
      Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnActClose == null) {
        break missingId;
      }

      id = R.id.BtnOption;
      ImageButton BtnOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnOption == null) {
        break missingId;
      }

      id = R.id.PreviewBotBar;
      LinearLayout PreviewBotBar = ViewBindings.findChildViewById(rootView, id);
      if (PreviewBotBar == null) {
        break missingId;
      }

      id = R.id.PreviewTopBar;
      LinearLayout PreviewTopBar = ViewBindings.findChildViewById(rootView, id);
      if (PreviewTopBar == null) {
        break missingId;
      }

      id = R.id.PreviewZoomview;
      LinearLayout PreviewZoomview = ViewBindings.findChildViewById(rootView, id);
      if (PreviewZoomview == null) {
        break missingId;
      }

      // The root itself has the previewLayout id. Since the child search never matches its
      // starting view, the root is cast instead, and this step cannot fail for a LinearLayout
      // root.
      LinearLayout previewLayout = (LinearLayout) rootView;

      return new PreviewFragmentBinding((LinearLayout) rootView, BtnActClose, BtnOption,
          PreviewBotBar, PreviewTopBar, PreviewZoomview, previewLayout);
    }
    // Example: a layout lacking PreviewTopBar passes the three lookups before it, then breaks with
    // id set to R.id.PreviewTopBar and throws naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
