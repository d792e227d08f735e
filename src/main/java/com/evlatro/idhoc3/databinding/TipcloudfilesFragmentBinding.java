/*
 * Gives typed access to a LinearLayout-rooted screen holding four buttons, three nested
 * LinearLayouts and a title TextView. inflate builds the hierarchy from the layout resource and
 * hands the root to bind. bind resolves all eight ids and either constructs the binding or throws
 * on the first id it cannot find. Instances come only from bind, and the fields never change
 * afterwards.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class TipcloudfilesFragmentBinding implements ViewBinding {
  /**
   * The layout's root as a LinearLayout. bind casts to this type, so the layout's root element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button BtnCloudAzi;

  @NonNull
  public final Button BtnCloudPerso;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout TipCloudFilesBotBar;

  @NonNull
  public final LinearLayout TipCloudFilesTopBar;

  @NonNull
  public final LinearLayout naviFirstMenu;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private, with bind as its only caller, so every view passed in has already been checked to be
   * non-null.
   */
  private TipcloudfilesFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull Button BtnCloudAzi, @NonNull Button BtnCloudPerso, @NonNull Button HomeBtn,
      @NonNull LinearLayout TipCloudFilesBotBar, @NonNull LinearLayout TipCloudFilesTopBar,
      @NonNull LinearLayout naviFirstMenu, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnCloudAzi = BtnCloudAzi;
    this.BtnCloudPerso = BtnCloudPerso;
    this.HomeBtn = HomeBtn;
    this.TipCloudFilesBotBar = TipCloudFilesBotBar;
    this.TipCloudFilesTopBar = TipCloudFilesTopBar;
    this.naviFirstMenu = naviFirstMenu;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container: the root gets no parent-derived LayoutParams and is left
   * detached.
   */
  @NonNull
  public static TipcloudfilesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipcloudfilesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so that inflate returns the layout's root and not the parent. The
    // manual addView below attaches it when asked, and a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.tipcloudfiles_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipcloudfilesFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The label lets any failed lookup jump straight to the error path, with id naming the view
    // that was not found. Lookups run in the order below, so when several ids are missing, the
    // earliest one is reported; for example, BackBtn is named before HomeBtn.
    missingId: {
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnCloudAzi;
      Button BtnCloudAzi = ViewBindings.findChildViewById(rootView, id);
      if (BtnCloudAzi == null) {
        break missingId;
      }

      id = R.id.BtnCloudPerso;
      Button BtnCloudPerso = ViewBindings.findChildViewById(rootView, id);
      if (BtnCloudPerso == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.TipCloudFilesBotBar;
      LinearLayout TipCloudFilesBotBar = ViewBindings.findChildViewById(rootView, id);
      if (TipCloudFilesBotBar == null) {
        break missingId;
      }

      id = R.id.TipCloudFilesTopBar;
      LinearLayout TipCloudFilesTopBar = ViewBindings.findChildViewById(rootView, id);
      if (TipCloudFilesTopBar == null) {
        break missingId;
      }

      id = R.id.naviFirstMenu;
      LinearLayout naviFirstMenu = ViewBindings.findChildViewById(rootView, id);
      if (naviFirstMenu == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. Casting rootView throws ClassCastException
      // if a root that is not a LinearLayout is passed.
      return new TipcloudfilesFragmentBinding((LinearLayout) rootView, BackBtn, BtnCloudAzi,
          BtnCloudPerso, HomeBtn, TipCloudFilesBotBar, TipCloudFilesTopBar, naviFirstMenu,
          txTitleTopBar);
    }
    // Converts the failing id to its full resource name for the NullPointerException message. This
    // is the only exception bind throws for an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
