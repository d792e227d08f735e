/*
 * Gives typed access to a LinearLayout-rooted screen with two buttons, an ImageButton, two
 * LinearLayout bars, a ListView, a ProgressBar and a title TextView. inflate creates the hierarchy
 * and bind resolves the eight ids one by one. bind returns a fully populated binding or throws on
 * the first id it cannot find. Instances can only be obtained through bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class TipdocuFragmentBinding implements ViewBinding {
  /**
   * Root of the hierarchy as a LinearLayout, matching the cast in bind and the return type of
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnTipdocuRefresh;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout TipdocuBotBar;

  @NonNull
  public final ListView TipdocuList;

  @NonNull
  public final LinearLayout TipdocuTopBar;

  /**
   * The field name is the camel-case form of the resource id management_reason_loading_bar. Every
   * other field here uses its id's spelling unchanged.
   */
  @NonNull
  public final ProgressBar managementReasonLoadingBar;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private TipdocuFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull ImageButton BtnTipdocuRefresh, @NonNull Button HomeBtn,
      @NonNull LinearLayout TipdocuBotBar, @NonNull ListView TipdocuList,
      @NonNull LinearLayout TipdocuTopBar, @NonNull ProgressBar managementReasonLoadingBar,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnTipdocuRefresh = BtnTipdocuRefresh;
    this.HomeBtn = HomeBtn;
    this.TipdocuBotBar = TipdocuBotBar;
    this.TipdocuList = TipdocuList;
    this.TipdocuTopBar = TipdocuTopBar;
    this.managementReasonLoadingBar = managementReasonLoadingBar;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root without a parent, so the caller must attach it.
   */
  @NonNull
  public static TipdocuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipdocuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment false means inflate returns the layout's root instead of the parent,
    // which is what bind must receive. The parent only contributes LayoutParams. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tipdocu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipdocuFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks here with id set to the missing view's id. Lookups follow the order
    // below, so if both TipdocuList and management_reason_loading_bar were absent, TipdocuList
    // would be named.
    missingId: {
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

      id = R.id.TipdocuBotBar;
      LinearLayout TipdocuBotBar = ViewBindings.findChildViewById(rootView, id);
      if (TipdocuBotBar == null) {
        break missingId;
      }

      id = R.id.TipdocuList;
      ListView TipdocuList = ViewBindings.findChildViewById(rootView, id);
      if (TipdocuList == null) {
        break missingId;
      }

      id = R.id.TipdocuTopBar;
      LinearLayout TipdocuTopBar = ViewBindings.findChildViewById(rootView, id);
      if (TipdocuTopBar == null) {
        break missingId;
      }

      id = R.id.management_reason_loading_bar;
      ProgressBar managementReasonLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (managementReasonLoadingBar == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Reached only after all eight views are found. rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new TipdocuFragmentBinding((LinearLayout) rootView, BackBtn, BtnTipdocuRefresh,
          HomeBtn, TipdocuBotBar, TipdocuList, TipdocuTopBar, managementReasonLoadingBar,
          txTitleTopBar);
    }
    // getResourceName gives the readable id for the message and throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
