/*
 * Binds the carrello_fragment layout to typed final fields: three buttons, two bars, a ListView
 * and a title TextView. Callers either inflate the layout through inflate, which passes the new
 * root to bind, or call bind on a root they already have. bind resolves the eight children one
 * after another in a fixed order and throws as soon as one is absent. It never returns a binding
 * with some fields unset. The fields never change after the private constructor sets them.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CarrelloFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnCarrelloAdd;

  @NonNull
  public final Button BtnCarrelloOpt;

  @NonNull
  public final LinearLayout CarrelloBotBar;

  @NonNull
  public final ListView CarrelloList;

  @NonNull
  public final LinearLayout CarrelloTopBar;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Reached only through bind, after every view has been found, so none of these arguments is
   * null.
   */
  private CarrelloFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull ImageButton BtnCarrelloAdd, @NonNull Button BtnCarrelloOpt,
      @NonNull LinearLayout CarrelloBotBar, @NonNull ListView CarrelloList,
      @NonNull LinearLayout CarrelloTopBar, @NonNull Button HomeBtn,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnCarrelloAdd = BtnCarrelloAdd;
    this.BtnCarrelloOpt = BtnCarrelloOpt;
    this.CarrelloBotBar = CarrelloBotBar;
    this.CarrelloList = CarrelloList;
    this.CarrelloTopBar = CarrelloTopBar;
    this.HomeBtn = HomeBtn;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarrelloFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root is created without a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarrelloFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. With false the call returns the inflated
    // root, which bind needs, and parent only serves as the container for layout parameters.
    View root = inflater.inflate(R.layout.carrello_fragment, parent, false);
    if (attachToParent) {
      // Attaches by hand when asked, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarrelloFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id in id before the search, so a break leaves the id of the view
      // that failed.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnCarrelloAdd;
      ImageButton BtnCarrelloAdd = ViewBindings.findChildViewById(rootView, id);
      if (BtnCarrelloAdd == null) {
        break missingId;
      }

      id = R.id.BtnCarrelloOpt;
      Button BtnCarrelloOpt = ViewBindings.findChildViewById(rootView, id);
      if (BtnCarrelloOpt == null) {
        break missingId;
      }

      id = R.id.CarrelloBotBar;
      LinearLayout CarrelloBotBar = ViewBindings.findChildViewById(rootView, id);
      if (CarrelloBotBar == null) {
        break missingId;
      }

      id = R.id.CarrelloList;
      // A view whose id matches but whose class differs from the declared type fails at this
      // assignment with a ClassCastException, not with the missing-view error.
      ListView CarrelloList = ViewBindings.findChildViewById(rootView, id);
      if (CarrelloList == null) {
        break missingId;
      }

      id = R.id.CarrelloTopBar;
      LinearLayout CarrelloTopBar = ViewBindings.findChildViewById(rootView, id);
      if (CarrelloTopBar == null) {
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

      // Reached only after all eight children were found; the root itself must be a LinearLayout,
      // or this cast throws.
      return new CarrelloFragmentBinding((LinearLayout) rootView, BackBtn, BtnCarrelloAdd,
          BtnCarrelloOpt, CarrelloBotBar, CarrelloList, CarrelloTopBar, HomeBtn, txTitleTopBar);
    }
    // Example: if BackBtn and BtnCarrelloAdd are found and BtnCarrelloOpt is not, id holds
    // BtnCarrelloOpt's id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
