/*
 * Gives typed access to a LinearLayout-rooted screen containing three buttons, two LinearLayout
 * bars, a ListView and a title TextView. Either inflate overload produces the hierarchy and passes
 * its root to bind. bind checks all seven ids in a fixed order and builds the binding only if
 * every one is found. Otherwise it throws, naming the first missing id.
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

public final class TipconscadFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires this root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button BtnScadenzeSync;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout TipconScadBotBar;

  @NonNull
  public final ListView TipconScadList;

  @NonNull
  public final LinearLayout TipconScadTopBar;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Only bind calls this, after confirming each argument is non-null. The fields are final, so a
   * binding always points at the views it was built with.
   */
  private TipconscadFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull Button BtnScadenzeSync, @NonNull Button HomeBtn,
      @NonNull LinearLayout TipconScadBotBar, @NonNull ListView TipconScadList,
      @NonNull LinearLayout TipconScadTopBar, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnScadenzeSync = BtnScadenzeSync;
    this.HomeBtn = HomeBtn;
    this.TipconScadBotBar = TipconScadBotBar;
    this.TipconScadList = TipconScadList;
    this.TipconScadTopBar = TipconScadTopBar;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller is responsible for attaching the returned root.
   */
  @NonNull
  public static TipconscadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipconscadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachment false gives the root its LayoutParams but makes
    // inflate return the root itself, which bind needs. Attaching is done afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tipconscad_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipconscadFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Every null lookup breaks to the code after this block, carrying the failing id. With
    // BtnScadenzeSync and TipconScadList both absent, BtnScadenzeSync is reported because it is
    // checked first.
    missingId: {
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnScadenzeSync;
      Button BtnScadenzeSync = ViewBindings.findChildViewById(rootView, id);
      if (BtnScadenzeSync == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.TipconScadBotBar;
      LinearLayout TipconScadBotBar = ViewBindings.findChildViewById(rootView, id);
      if (TipconScadBotBar == null) {
        break missingId;
      }

      id = R.id.TipconScadList;
      ListView TipconScadList = ViewBindings.findChildViewById(rootView, id);
      if (TipconScadList == null) {
        break missingId;
      }

      id = R.id.TipconScadTopBar;
      LinearLayout TipconScadTopBar = ViewBindings.findChildViewById(rootView, id);
      if (TipconScadTopBar == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Only reached when all seven views exist. The cast fails with ClassCastException for a root
      // that is not a LinearLayout.
      return new TipconscadFragmentBinding((LinearLayout) rootView, BackBtn, BtnScadenzeSync,
          HomeBtn, TipconScadBotBar, TipconScadList, TipconScadTopBar, txTitleTopBar);
    }
    // The resolved resource name, not the raw int, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
