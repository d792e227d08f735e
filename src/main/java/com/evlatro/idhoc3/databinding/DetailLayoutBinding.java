/*
 * Exposes the views of detail_layout as typed fields: three constraint containers (header,
 * sub-header, footer), two title texts, left and right buttons, an option image button, a content
 * frame, a progress bar and a view stub. inflate builds the layout and calls bind. bind resolves
 * the eleven children in declaration order and throws a NullPointerException naming the first id
 * it cannot find, so a returned binding has every field set. The root itself must be a
 * ConstraintLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnOption;

  /**
   * A FrameLayout kept as a plain container; nothing in this class places content into it.
   */
  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final Button headerLeftButton;

  @NonNull
  public final Button headerRightButton;

  @NonNull
  public final ProgressBar loadingPagerBar;

  /**
   * This field keeps pointing at the ViewStub itself. Once the stub is inflated, it is removed
   * from its parent, and the inflated view must be taken from the value ViewStub.inflate returns,
   * not from this field.
   */
  @NonNull
  public final ViewStub pagerContainer;

  @NonNull
  public final ConstraintLayout subHeader;

  @NonNull
  public final TextView subTitle;

  /**
   * Private, so bind is the only way to construct an instance, and every argument has already been
   * checked for null.
   */
  private DetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnOption, @NonNull FrameLayout detailContainer,
      @NonNull TextView detailTitle, @NonNull ConstraintLayout footer,
      @NonNull ConstraintLayout header, @NonNull Button headerLeftButton,
      @NonNull Button headerRightButton, @NonNull ProgressBar loadingPagerBar,
      @NonNull ViewStub pagerContainer, @NonNull ConstraintLayout subHeader,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.btnOption = btnOption;
    this.detailContainer = detailContainer;
    this.detailTitle = detailTitle;
    this.footer = footer;
    this.header = header;
    this.headerLeftButton = headerLeftButton;
    this.headerRightButton = headerRightButton;
    this.loadingPagerBar = loadingPagerBar;
    this.pagerContainer = pagerContainer;
    this.subHeader = subHeader;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false for attachment gives the root params matching parent
    // without adding it. The explicit addView below does the attaching, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in declaration order. When several views are missing, the exception names only
      // the first one here, btn_option.
      id = R.id.btn_option;
      ImageButton btnOption = ViewBindings.findChildViewById(rootView, id);
      if (btnOption == null) {
        break missingId;
      }

      id = R.id.detail_container;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // header and footer, like sub_header, are looked up as ConstraintLayout, so the layout must
      // use that class for these ids.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_left_button;
      Button headerLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftButton == null) {
        break missingId;
      }

      id = R.id.header_right_button;
      Button headerRightButton = ViewBindings.findChildViewById(rootView, id);
      if (headerRightButton == null) {
        break missingId;
      }

      id = R.id.loading_pager_bar;
      ProgressBar loadingPagerBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingPagerBar == null) {
        break missingId;
      }

      id = R.id.pager_container;
      // Binding has to happen before the stub is inflated. An inflated ViewStub leaves the
      // hierarchy, so this lookup would then fail.
      ViewStub pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.sub_header;
      ConstraintLayout subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven children are found. A root of another class passes the
      // lookups and then fails here with a ClassCastException.
      return new DetailLayoutBinding((ConstraintLayout) rootView, btnOption, detailContainer,
          detailTitle, footer, header, headerLeftButton, headerRightButton, loadingPagerBar,
          pagerContainer, subHeader, subTitle);
    }
    // Reached only through a break. getResourceName converts the id kept from the failed step into
    // a name such as package:id/sub_title for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
