/*
 * Gives typed access to the nine views of the scadenze_fragment layout, which are buttons, bars, a
 * ListView, an EditText and a title TextView under a LinearLayout root. A caller gets an instance
 * from either inflate overload or from bind on an already inflated view. All three paths finish in
 * bind, which checks the views in a fixed order and throws on the first absent one, so a
 * constructed binding holds no null field.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ScadenzeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button BtnCliforSync;

  @NonNull
  public final LinearLayout CliforBotBar;

  @NonNull
  public final ListView CliforList;

  @NonNull
  public final LinearLayout CliforSearchBar;

  @NonNull
  public final LinearLayout CliforTopBar;

  @NonNull
  public final EditText EdTopSearch;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final TextView txTitleTopBar;

  private ScadenzeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull Button BtnCliforSync, @NonNull LinearLayout CliforBotBar,
      @NonNull ListView CliforList, @NonNull LinearLayout CliforSearchBar,
      @NonNull LinearLayout CliforTopBar, @NonNull EditText EdTopSearch,
      @NonNull Button HomeBtn, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnCliforSync = BtnCliforSync;
    this.CliforBotBar = CliforBotBar;
    this.CliforList = CliforList;
    this.CliforSearchBar = CliforSearchBar;
    this.CliforTopBar = CliforTopBar;
    this.EdTopSearch = EdTopSearch;
    this.HomeBtn = HomeBtn;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScadenzeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and the caller must add
    // it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScadenzeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout parameters for
    // the root while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.scadenze_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScadenzeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The checks run in constructor field order: if both BackBtn and HomeBtn are absent, id
      // still holds R.id.BackBtn when the block is left, so only that name appears in the message.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnCliforSync;
      Button BtnCliforSync = ViewBindings.findChildViewById(rootView, id);
      if (BtnCliforSync == null) {
        break missingId;
      }

      id = R.id.CliforBotBar;
      LinearLayout CliforBotBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforBotBar == null) {
        break missingId;
      }

      id = R.id.CliforList;
      ListView CliforList = ViewBindings.findChildViewById(rootView, id);
      if (CliforList == null) {
        break missingId;
      }

      id = R.id.CliforSearchBar;
      LinearLayout CliforSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforSearchBar == null) {
        break missingId;
      }

      id = R.id.CliforTopBar;
      LinearLayout CliforTopBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforTopBar == null) {
        break missingId;
      }

      id = R.id.EdTopSearch;
      EditText EdTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (EdTopSearch == null) {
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

      // Reached only when every lookup above returned a view.
      return new ScadenzeFragmentBinding((LinearLayout) rootView, BackBtn, BtnCliforSync,
          CliforBotBar, CliforList, CliforSearchBar, CliforTopBar, EdTopSearch, HomeBtn,
          txTitleTopBar);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "com.evlatro.idhoc3:id/HomeBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
