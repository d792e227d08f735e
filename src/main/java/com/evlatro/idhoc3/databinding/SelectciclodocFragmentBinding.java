/*
 * Binds the selectciclodoc_fragment layout to final fields: four buttons, three LinearLayouts and
 * a title TextView, all under a LinearLayout root. inflate builds the view tree and passes it to
 * bind. bind resolves the eight required ids one by one and records each id before its lookup. On
 * the first null result it turns that id into a resource name for a NullPointerException message,
 * so a normal return means all eight fields are non-null.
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

public final class SelectciclodocFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, kept for getRoot; every other field was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button BtnCiclodocAcquisti;

  @NonNull
  public final Button BtnCliclodocVendite;

  @NonNull
  public final LinearLayout CliforDetnaviBotBar;

  @NonNull
  public final LinearLayout CliforDetnaviTopBar;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout naviFirstMenu;

  @NonNull
  public final TextView txTitleTopBar;

  private SelectciclodocFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull Button BtnCiclodocAcquisti, @NonNull Button BtnCliclodocVendite,
      @NonNull LinearLayout CliforDetnaviBotBar, @NonNull LinearLayout CliforDetnaviTopBar,
      @NonNull Button HomeBtn, @NonNull LinearLayout naviFirstMenu,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnCiclodocAcquisti = BtnCiclodocAcquisti;
    this.BtnCliclodocVendite = BtnCliclodocVendite;
    this.CliforDetnaviBotBar = CliforDetnaviBotBar;
    this.CliforDetnaviTopBar = CliforDetnaviTopBar;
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
  public static SelectciclodocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectciclodocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; false keeps the inflater from attaching, and the
    // flag below decides instead.
    View root = inflater.inflate(R.layout.selectciclodoc_fragment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectciclodocFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view just checked, which is the
      // id the code after the block reports.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnCiclodocAcquisti;
      Button BtnCiclodocAcquisti = ViewBindings.findChildViewById(rootView, id);
      if (BtnCiclodocAcquisti == null) {
        break missingId;
      }

      id = R.id.BtnCliclodocVendite;
      Button BtnCliclodocVendite = ViewBindings.findChildViewById(rootView, id);
      if (BtnCliclodocVendite == null) {
        break missingId;
      }

      id = R.id.CliforDetnaviBotBar;
      LinearLayout CliforDetnaviBotBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforDetnaviBotBar == null) {
        break missingId;
      }

      id = R.id.CliforDetnaviTopBar;
      LinearLayout CliforDetnaviTopBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforDetnaviTopBar == null) {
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

      // The cast succeeds only if the inflated root is a LinearLayout; otherwise
      // ClassCastException is thrown even though every child was found.
      return new SelectciclodocFragmentBinding((LinearLayout) rootView, BackBtn,
          BtnCiclodocAcquisti, BtnCliclodocVendite, CliforDetnaviBotBar, CliforDetnaviTopBar,
          HomeBtn, naviFirstMenu, txTitleTopBar);
    }
    // Reached only through a break, so id has been set by the failing check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
