/*
 * Gives typed access to a LinearLayout-rooted screen with two buttons, two LinearLayout bars, a
 * ListView and a title TextView. Both inflate overloads end in bind. bind looks up the six ids in
 * order and returns a complete binding, or throws naming the first id it could not find. The
 * fields are fixed once construction succeeds.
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

public final class TipdoculocFragmentBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to LinearLayout and getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout TipdocuBotBar;

  @NonNull
  public final ListView TipdocuLocList;

  @NonNull
  public final LinearLayout TipdocuTopBar;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private, so a binding only exists once bind has found all six views.
   */
  private TipdoculocFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull Button HomeBtn, @NonNull LinearLayout TipdocuBotBar,
      @NonNull ListView TipdocuLocList, @NonNull LinearLayout TipdocuTopBar,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.HomeBtn = HomeBtn;
    this.TipdocuBotBar = TipdocuBotBar;
    this.TipdocuLocList = TipdocuLocList;
    this.TipdocuTopBar = TipdocuTopBar;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, leaving the root detached and without parent-derived
   * LayoutParams.
   */
  @NonNull
  public static TipdoculocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipdoculocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so that inflate returns the layout's root for bind. The parent, if
    // given, only supplies LayoutParams until the addView below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tipdoculoc_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipdoculocFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Each null result breaks to the error path with id holding the missing id. With both HomeBtn
    // and TipdocuLocList missing, HomeBtn is named because it is checked earlier.
    missingId: {
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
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

      id = R.id.TipdocuLocList;
      ListView TipdocuLocList = ViewBindings.findChildViewById(rootView, id);
      if (TipdocuLocList == null) {
        break missingId;
      }

      id = R.id.TipdocuTopBar;
      LinearLayout TipdocuTopBar = ViewBindings.findChildViewById(rootView, id);
      if (TipdocuTopBar == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. A root that is not a LinearLayout makes the cast
      // throw ClassCastException.
      return new TipdoculocFragmentBinding((LinearLayout) rootView, BackBtn, HomeBtn,
          TipdocuBotBar, TipdocuLocList, TipdocuTopBar, txTitleTopBar);
    }
    // The id is turned into its resource name so the NullPointerException message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
