/*
 * Binds the articolidetnavi_fragment layout, and every one of its ten looked-up views is required.
 * inflate creates the tree and hands the root to bind. bind checks the ids in declaration order
 * and either builds an instance whose fields are all non-null, or throws a NullPointerException
 * naming the first id it could not find. No field is optional, so callers can use any of them
 * without null checks.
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

public final class ArticolidetnaviFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ArticoliDetnaviBotBar;

  @NonNull
  public final LinearLayout ArticoliDetnaviTopBar;

  /**
   * Required here, whereas ArticolidetFragmentBinding lets BackBtn and HomeBtn be absent. A layout
   * lacking either button therefore binds there but throws in this class.
   */
  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button BtnDetnaviCarrello;

  @NonNull
  public final Button BtnDetnaviCloudfiles;

  @NonNull
  public final Button BtnDetnaviDocumenti;

  @NonNull
  public final Button BtnDetnaviStatistiche;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout naviFirstMenu;

  @NonNull
  public final TextView txTitleTopBar;

  private ArticolidetnaviFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ArticoliDetnaviBotBar, @NonNull LinearLayout ArticoliDetnaviTopBar,
      @NonNull Button BackBtn, @NonNull Button BtnDetnaviCarrello, @NonNull Button BtnDetnaviCloudfiles,
      @NonNull Button BtnDetnaviDocumenti, @NonNull Button BtnDetnaviStatistiche,
      @NonNull Button HomeBtn, @NonNull LinearLayout naviFirstMenu,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.ArticoliDetnaviBotBar = ArticoliDetnaviBotBar;
    this.ArticoliDetnaviTopBar = ArticoliDetnaviTopBar;
    this.BackBtn = BackBtn;
    this.BtnDetnaviCarrello = BtnDetnaviCarrello;
    this.BtnDetnaviCloudfiles = BtnDetnaviCloudfiles;
    this.BtnDetnaviDocumenti = BtnDetnaviDocumenti;
    this.BtnDetnaviStatistiche = BtnDetnaviStatistiche;
    this.HomeBtn = HomeBtn;
    this.naviFirstMenu = naviFirstMenu;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticolidetnaviFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticolidetnaviFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only resolves LayoutParams for the root. The explicit addView
    // below does the attaching, so inflate's own return value stays the inflated root.
    View root = inflater.inflate(R.layout.articolidetnavi_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first failed lookup, so a layout missing both HomeBtn and txTitleTopBar reports
   * only HomeBtn, which is checked earlier.
   */
  @NonNull
  public static ArticolidetnaviFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id so the exception below can name it.
    int id;
    missingId: {
      id = R.id.ArticoliDetnaviBotBar;
      LinearLayout ArticoliDetnaviBotBar = ViewBindings.findChildViewById(rootView, id);
      if (ArticoliDetnaviBotBar == null) {
        break missingId;
      }

      id = R.id.ArticoliDetnaviTopBar;
      LinearLayout ArticoliDetnaviTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ArticoliDetnaviTopBar == null) {
        break missingId;
      }

      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnDetnaviCarrello;
      Button BtnDetnaviCarrello = ViewBindings.findChildViewById(rootView, id);
      if (BtnDetnaviCarrello == null) {
        break missingId;
      }

      id = R.id.BtnDetnaviCloudfiles;
      Button BtnDetnaviCloudfiles = ViewBindings.findChildViewById(rootView, id);
      if (BtnDetnaviCloudfiles == null) {
        break missingId;
      }

      id = R.id.BtnDetnaviDocumenti;
      Button BtnDetnaviDocumenti = ViewBindings.findChildViewById(rootView, id);
      if (BtnDetnaviDocumenti == null) {
        break missingId;
      }

      id = R.id.BtnDetnaviStatistiche;
      Button BtnDetnaviStatistiche = ViewBindings.findChildViewById(rootView, id);
      if (BtnDetnaviStatistiche == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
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

      // All ten lookups succeeded. The root is cast to LinearLayout only here, so a root of
      // another type fails with ClassCastException after every id check has passed.
      return new ArticolidetnaviFragmentBinding((LinearLayout) rootView, ArticoliDetnaviBotBar,
          ArticoliDetnaviTopBar, BackBtn, BtnDetnaviCarrello, BtnDetnaviCloudfiles,
          BtnDetnaviDocumenti, BtnDetnaviStatistiche, HomeBtn, naviFirstMenu, txTitleTopBar);
    }
    // id names the first required view not found, e.g. "com.evlatro.idhoc3:id/naviFirstMenu",
    // giving the message "Missing required view with ID: com.evlatro.idhoc3:id/naviFirstMenu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
