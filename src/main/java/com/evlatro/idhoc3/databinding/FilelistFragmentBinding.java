/*
 * Holds typed references to a screen with a LinearLayout root: a top bar with a title and two
 * buttons, a ListView, and a bottom bar. The inflate overloads build the tree from the layout
 * resource and pass it to bind. bind looks up each of the six children by id and throws if one is
 * absent, so every field of a returned instance is set.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class FilelistFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the view ids exactly, including their capitals, because bind looks them up
   * under those ids.
   */
  @NonNull
  public final Button BackBtn;

  @NonNull
  public final LinearLayout FilelistBotBar;

  @NonNull
  public final ListView FilelistList;

  @NonNull
  public final LinearLayout FilelistTopBar;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final TextView txTitleTopBar;

  private FilelistFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull LinearLayout FilelistBotBar, @NonNull ListView FilelistList,
      @NonNull LinearLayout FilelistTopBar, @NonNull Button HomeBtn,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.FilelistBotBar = FilelistBotBar;
    this.FilelistList = FilelistList;
    this.FilelistTopBar = FilelistTopBar;
    this.HomeBtn = HomeBtn;
    this.txTitleTopBar = txTitleTopBar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false makes inflate return the new root rather than the parent, which bind requires;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.filelist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Checks run in this order and stop at the first absent view, so only one missing id is
      // reported per call.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.FilelistBotBar;
      LinearLayout FilelistBotBar = ViewBindings.findChildViewById(rootView, id);
      if (FilelistBotBar == null) {
        break missingId;
      }

      id = R.id.FilelistList;
      ListView FilelistList = ViewBindings.findChildViewById(rootView, id);
      if (FilelistList == null) {
        break missingId;
      }

      id = R.id.FilelistTopBar;
      LinearLayout FilelistTopBar = ViewBindings.findChildViewById(rootView, id);
      if (FilelistTopBar == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new FilelistFragmentBinding((LinearLayout) rootView, BackBtn, FilelistBotBar,
          FilelistList, FilelistTopBar, HomeBtn, txTitleTopBar);
    }
    // With both HomeBtn and txTitleTopBar absent, HomeBtn is checked first, so the message names
    // HomeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
