/*
 * Binds the views of the artgroup_fragment layout to typed final fields. Both inflate overloads
 * create the layout and pass its root to bind. bind finds each child by id, stops at the first
 * missing required one, and otherwise builds the instance. getRoot returns that same root. Seven
 * views are required, while the ViewStub may be null.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ArtgroupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ArtGroupBotBar;

  @NonNull
  public final ListView ArtGroupList;

  @NonNull
  public final LinearLayout ArtGroupTopBar;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnTipdocuRefresh;

  @NonNull
  public final Button HomeBtn;

  /**
   * Null when the layout lacks sub_group_container. Inflating a ViewStub removes it from the
   * hierarchy, so this field keeps the stub, not the inflated views.
   */
  @Nullable
  public final ViewStub subGroupContainer;

  @NonNull
  public final TextView txTitleTopBar;

  private ArtgroupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ArtGroupBotBar, @NonNull ListView ArtGroupList,
      @NonNull LinearLayout ArtGroupTopBar, @NonNull Button BackBtn,
      @NonNull ImageButton BtnTipdocuRefresh, @NonNull Button HomeBtn,
      @Nullable ViewStub subGroupContainer, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.ArtGroupBotBar = ArtGroupBotBar;
    this.ArtGroupList = ArtGroupList;
    this.ArtGroupTopBar = ArtGroupTopBar;
    this.BackBtn = BackBtn;
    this.BtnTipdocuRefresh = BtnTipdocuRefresh;
    this.HomeBtn = HomeBtn;
    this.subGroupContainer = subGroupContainer;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtgroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtgroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed because the inflater would otherwise return the parent rather than
    // the layout root; parent still shapes the root's layout params. With attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.artgroup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtgroupFragmentBinding bind(@NonNull View rootView) {
    // Required views break out to report the missing id; optional views may be null.
    int id;
    // id is set before each lookup, so after a break it names the first missing view in check
    // order. For example, with BackBtn absent, three views are found, id holds R.id.BackBtn, and
    // later views are never searched.
    missingId: {
      id = R.id.ArtGroupBotBar;
      LinearLayout ArtGroupBotBar = ViewBindings.findChildViewById(rootView, id);
      if (ArtGroupBotBar == null) {
        break missingId;
      }

      id = R.id.ArtGroupList;
      ListView ArtGroupList = ViewBindings.findChildViewById(rootView, id);
      if (ArtGroupList == null) {
        break missingId;
      }

      id = R.id.ArtGroupTopBar;
      LinearLayout ArtGroupTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ArtGroupTopBar == null) {
        break missingId;
      }

      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnTipdocuRefresh;
      ImageButton BtnTipdocuRefresh = ViewBindings.findChildViewById(rootView, id);
      if (BtnTipdocuRefresh == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      // Unchecked, so a missing stub leaves the field null rather than failing the bind.
      ViewStub subGroupContainer = ViewBindings.findChildViewById(rootView, R.id.sub_group_container);

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ArtgroupFragmentBinding((LinearLayout) rootView, ArtGroupBotBar, ArtGroupList,
          ArtGroupTopBar, BackBtn, BtnTipdocuRefresh, HomeBtn, subGroupContainer, txTitleTopBar);
    }
    // Reached only by a break; getResourceName turns the int id into a package:id/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
