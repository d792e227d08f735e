/*
 * Binds the catalogogroupsel_fragment layout: two buttons, a ListView, a bar LinearLayout and a
 * title TextView, each held in a final field next to the root. Both inflate overloads end in bind,
 * which looks the five views up one after another and returns a binding only when all of them are
 * found. The first absent view stops the search, and its ID is turned into a resource name for the
 * exception message, so no field of a returned binding is null.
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

public final class CatalogogroupselFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final LinearLayout CatalogGroupBotBar;

  @NonNull
  public final ListView CatalogoGroupList;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final TextView txTitleBotBar;

  private CatalogogroupselFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull LinearLayout CatalogGroupBotBar, @NonNull ListView CatalogoGroupList,
      @NonNull Button HomeBtn, @NonNull TextView txTitleBotBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.CatalogGroupBotBar = CatalogGroupBotBar;
    this.CatalogoGroupList = CatalogoGroupList;
    this.HomeBtn = HomeBtn;
    this.txTitleBotBar = txTitleBotBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogogroupselFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogogroupselFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from the parent without adding it; the manual addView below keeps the returned view the
    // layout root.
    View root = inflater.inflate(R.layout.catalogogroupsel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogogroupselFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both BackBtn and HomeBtn are absent only BackBtn is
      // named. Each typed local also casts the found view, so a view of another class under the
      // same ID throws ClassCastException here rather than breaking out.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.CatalogGroupBotBar;
      LinearLayout CatalogGroupBotBar = ViewBindings.findChildViewById(rootView, id);
      if (CatalogGroupBotBar == null) {
        break missingId;
      }

      id = R.id.CatalogoGroupList;
      ListView CatalogoGroupList = ViewBindings.findChildViewById(rootView, id);
      if (CatalogoGroupList == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.txTitleBotBar;
      TextView txTitleBotBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleBotBar == null) {
        break missingId;
      }

      return new CatalogogroupselFragmentBinding((LinearLayout) rootView, BackBtn,
          CatalogGroupBotBar, CatalogoGroupList, HomeBtn, txTitleBotBar);
    }
    // The name has the form package:type/entry, for example com.evlatro.idhoc3:id/BackBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
