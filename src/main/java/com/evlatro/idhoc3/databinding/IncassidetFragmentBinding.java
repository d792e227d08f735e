/*
 * Holds typed references to the five required children of the incassidet_fragment layout and to
 * its LinearLayout root. inflate expands that layout and passes the root to bind. bind finds each
 * child by id in declaration order and returns an instance only when all five exist. Otherwise it
 * throws, naming the first missing id. All fields are final and assigned once by the private
 * constructor.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class IncassidetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton BtnIncassiDetOption;

  @NonNull
  public final LinearLayout IncassiDetBotBar;

  @NonNull
  public final LinearLayout IncassiDetTopBar;

  @NonNull
  public final ListView listIncassiDet;

  @NonNull
  public final TextView txIncassiDetTitle;

  private IncassidetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton BtnIncassiDetOption, @NonNull LinearLayout IncassiDetBotBar,
      @NonNull LinearLayout IncassiDetTopBar, @NonNull ListView listIncassiDet,
      @NonNull TextView txIncassiDetTitle) {
    this.rootView = rootView;
    this.BtnIncassiDetOption = BtnIncassiDetOption;
    this.IncassiDetBotBar = IncassiDetBotBar;
    this.IncassiDetTopBar = IncassiDetTopBar;
    this.listIncassiDet = listIncassiDet;
    this.txIncassiDetTitle = txIncassiDetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncassidetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncassidetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is a separate step, so the binding wraps
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.incassidet_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncassidetFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id holding the missing resource. Reaching the lines after this
    // block therefore always means a required child was absent.
    missingId: {
      id = R.id.BtnIncassiDetOption;
      ImageButton BtnIncassiDetOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnIncassiDetOption == null) {
        break missingId;
      }

      id = R.id.IncassiDetBotBar;
      LinearLayout IncassiDetBotBar = ViewBindings.findChildViewById(rootView, id);
      if (IncassiDetBotBar == null) {
        break missingId;
      }

      id = R.id.IncassiDetTopBar;
      LinearLayout IncassiDetTopBar = ViewBindings.findChildViewById(rootView, id);
      if (IncassiDetTopBar == null) {
        break missingId;
      }

      id = R.id.listIncassiDet;
      ListView listIncassiDet = ViewBindings.findChildViewById(rootView, id);
      if (listIncassiDet == null) {
        break missingId;
      }

      id = R.id.txIncassiDetTitle;
      TextView txIncassiDetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txIncassiDetTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, but only after
      // every child lookup has succeeded.
      return new IncassidetFragmentBinding((LinearLayout) rootView, BtnIncassiDetOption,
          IncassiDetBotBar, IncassiDetTopBar, listIncassiDet, txIncassiDetTitle);
    }
    // For example, a layout without listIncassiDet is reported with a message ending in
    // :id/listIncassiDet, after both bars have already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
