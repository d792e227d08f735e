/*
 * Holds typed references to the views of the LinearLayout inflated from
 * R.layout.aroundmenavi_fragment: a top and bottom bar, a ListView, two Buttons and a title
 * TextView. inflate creates and optionally attaches the view, then calls bind. bind finds each of
 * the six children by id and returns the populated binding, or throws NullPointerException naming
 * the first one it cannot find. No lookup here is optional, so every field is non-null in any
 * instance.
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

public final class AroundmenaviFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout AroundMeBotBar;

  @NonNull
  public final ListView AroundMeList;

  @NonNull
  public final LinearLayout AroundMeTopBar;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final TextView txTitleTopBar;

  private AroundmenaviFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout AroundMeBotBar, @NonNull ListView AroundMeList,
      @NonNull LinearLayout AroundMeTopBar, @NonNull Button BackBtn, @NonNull Button HomeBtn,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.AroundMeBotBar = AroundMeBotBar;
    this.AroundMeList = AroundMeList;
    this.AroundMeTopBar = AroundMeTopBar;
    this.BackBtn = BackBtn;
    this.HomeBtn = HomeBtn;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundmenaviFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundmenaviFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; the parent, if
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.aroundmenavi_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundmenaviFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below
    int id;
    // id is set before each search so that, after a break, it identifies the missing child for the
    // error message.
    missingId: {
      id = R.id.AroundMeBotBar;
      LinearLayout AroundMeBotBar = ViewBindings.findChildViewById(rootView, id);
      if (AroundMeBotBar == null) {
        break missingId;
      }

      id = R.id.AroundMeList;
      ListView AroundMeList = ViewBindings.findChildViewById(rootView, id);
      if (AroundMeList == null) {
        break missingId;
      }

      id = R.id.AroundMeTopBar;
      LinearLayout AroundMeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (AroundMeTopBar == null) {
        break missingId;
      }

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

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new AroundmenaviFragmentBinding((LinearLayout) rootView, AroundMeBotBar, AroundMeList,
          AroundMeTopBar, BackBtn, HomeBtn, txTitleTopBar);
    }
    // For example, without HomeBtn the message ends with id/HomeBtn, as getResourceName returns
    // the full resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
