/*
 * Binds the carrellodet_fragment layout to typed final fields: an ImageButton, two LinearLayout
 * bars, a FrameLayout and a title TextView. The inflate overloads build the layout and pass its
 * root to bind, and bind can also be given a root that already exists. bind finds the five
 * children in a fixed order and throws on the first that is absent. Fields are set once by the
 * private constructor, and getRoot returns the root that bind received.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CarrellodetFragmentBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts whatever root it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton BtnCarrellodetOption;

  @NonNull
  public final LinearLayout CarrelloDetTopBar;

  @NonNull
  public final LinearLayout DocForTypeBotBar;

  @NonNull
  public final FrameLayout detcarlist;

  @NonNull
  public final TextView txCarrelloDetTitleTopBar;

  private CarrellodetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton BtnCarrellodetOption, @NonNull LinearLayout CarrelloDetTopBar,
      @NonNull LinearLayout DocForTypeBotBar, @NonNull FrameLayout detcarlist,
      @NonNull TextView txCarrelloDetTitleTopBar) {
    this.rootView = rootView;
    this.BtnCarrellodetOption = BtnCarrellodetOption;
    this.CarrelloDetTopBar = CarrelloDetTopBar;
    this.DocForTypeBotBar = DocForTypeBotBar;
    this.detcarlist = detcarlist;
    this.txCarrelloDetTitleTopBar = txCarrelloDetTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarrellodetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarrellodetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is the layout root; attaching, if
    // wanted, happens just below.
    View root = inflater.inflate(R.layout.carrellodet_fragment, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, so parent cannot be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarrellodetFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and the first null ends the block with id still set to the
      // failed view's id.
      id = R.id.BtnCarrellodetOption;
      ImageButton BtnCarrellodetOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnCarrellodetOption == null) {
        break missingId;
      }

      id = R.id.CarrelloDetTopBar;
      LinearLayout CarrelloDetTopBar = ViewBindings.findChildViewById(rootView, id);
      if (CarrelloDetTopBar == null) {
        break missingId;
      }

      id = R.id.DocForTypeBotBar;
      LinearLayout DocForTypeBotBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeBotBar == null) {
        break missingId;
      }

      id = R.id.detcarlist;
      FrameLayout detcarlist = ViewBindings.findChildViewById(rootView, id);
      if (detcarlist == null) {
        break missingId;
      }

      id = R.id.txCarrelloDetTitleTopBar;
      TextView txCarrelloDetTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txCarrelloDetTitleTopBar == null) {
        break missingId;
      }

      // All five views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new CarrellodetFragmentBinding((LinearLayout) rootView, BtnCarrellodetOption,
          CarrelloDetTopBar, DocForTypeBotBar, detcarlist, txCarrelloDetTitleTopBar);
    }
    // Example: with BtnCarrellodetOption and CarrelloDetTopBar present and DocForTypeBotBar
    // absent, the message names DocForTypeBotBar, and detcarlist is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
