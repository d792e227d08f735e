/*
 * Holds typed references to the sincronavi_fragment views: back and home buttons, a top bar with
 * its title text, a bottom bar and a ListView. Inflating passes the tree to bind, which looks up
 * the six child ids in turn and throws on the first one absent. Only after all six are found does
 * the private constructor store them, so every field is non-null. The root itself must be a
 * LinearLayout and is returned by getRoot.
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

public final class SincronaviFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout SincronaviBotBar;

  @NonNull
  public final ListView SincronaviList;

  @NonNull
  public final LinearLayout SincronaviTopBar;

  @NonNull
  public final TextView txTitleTopBar;

  private SincronaviFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull Button HomeBtn, @NonNull LinearLayout SincronaviBotBar,
      @NonNull ListView SincronaviList, @NonNull LinearLayout SincronaviTopBar,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.HomeBtn = HomeBtn;
    this.SincronaviBotBar = SincronaviBotBar;
    this.SincronaviList = SincronaviList;
    this.SincronaviTopBar = SincronaviTopBar;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SincronaviFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SincronaviFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.sincronavi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SincronaviFragmentBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    // The first null lookup exits with id still set to that view's id. For example, if only
    // SincronaviList is absent, the three lookups before it pass and the exception names
    // SincronaviList.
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

      id = R.id.SincronaviBotBar;
      LinearLayout SincronaviBotBar = ViewBindings.findChildViewById(rootView, id);
      if (SincronaviBotBar == null) {
        break missingId;
      }

      id = R.id.SincronaviList;
      ListView SincronaviList = ViewBindings.findChildViewById(rootView, id);
      if (SincronaviList == null) {
        break missingId;
      }

      id = R.id.SincronaviTopBar;
      LinearLayout SincronaviTopBar = ViewBindings.findChildViewById(rootView, id);
      if (SincronaviTopBar == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // When the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new SincronaviFragmentBinding((LinearLayout) rootView, BackBtn, HomeBtn,
          SincronaviBotBar, SincronaviList, SincronaviTopBar, txTitleTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
