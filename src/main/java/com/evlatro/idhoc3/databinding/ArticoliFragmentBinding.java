/*
 * Binds the views of the articoli_fragment layout to typed final fields. inflate creates the
 * layout and passes its root to bind. bind looks up twelve required views in a fixed order and
 * throws at the first one missing, then passes them with the two optional ones to the private
 * constructor. getRoot returns the root LinearLayout. The search bar and the guideline are looked
 * up without a check, so either field may be null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class ArticoliFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ArticoliBotBar;

  @NonNull
  public final ListView ArticoliList;

  /**
   * Optional, and null when the inflated layout has no ArticoliSearchBar, so callers must check it
   * before use.
   */
  @Nullable
  public final LinearLayout ArticoliSearchBar;

  @NonNull
  public final LinearLayout ArticoliTopBar;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button BtnArticolSync;

  @NonNull
  public final Button BtnArticoliOrder;

  @NonNull
  public final Button BtnSearchCriteria;

  @NonNull
  public final ImageButton BtnStampa;

  @NonNull
  public final Button BtnTipoSearch;

  @NonNull
  public final EditTextWithCancel EdTopSearch;

  @NonNull
  public final Button HomeBtn;

  /**
   * Optional and may be null. A Guideline only positions the views constrained to it within a
   * ConstraintLayout and draws nothing itself.
   */
  @Nullable
  public final Guideline guideline34;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Parameters follow the field order, and bind passes them the same way. Since several are plain
   * Buttons, swapping two of them still compiles but binds each field to the wrong view.
   */
  private ArticoliFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ArticoliBotBar, @NonNull ListView ArticoliList,
      @Nullable LinearLayout ArticoliSearchBar, @NonNull LinearLayout ArticoliTopBar,
      @NonNull Button BackBtn, @NonNull Button BtnArticolSync, @NonNull Button BtnArticoliOrder,
      @NonNull Button BtnSearchCriteria, @NonNull ImageButton BtnStampa,
      @NonNull Button BtnTipoSearch, @NonNull EditTextWithCancel EdTopSearch,
      @NonNull Button HomeBtn, @Nullable Guideline guideline34, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.ArticoliBotBar = ArticoliBotBar;
    this.ArticoliList = ArticoliList;
    this.ArticoliSearchBar = ArticoliSearchBar;
    this.ArticoliTopBar = ArticoliTopBar;
    this.BackBtn = BackBtn;
    this.BtnArticolSync = BtnArticolSync;
    this.BtnArticoliOrder = BtnArticoliOrder;
    this.BtnSearchCriteria = BtnSearchCriteria;
    this.BtnStampa = BtnStampa;
    this.BtnTipoSearch = BtnTipoSearch;
    this.EdTopSearch = EdTopSearch;
    this.HomeBtn = HomeBtn;
    this.guideline34 = guideline34;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticoliFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticoliFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root and not the parent; parent only
    // supplies layout params. If attachToParent is true, parent must be non-null, else addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.articoli_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticoliFragmentBinding bind(@NonNull View rootView) {
    // Required views break out to report the missing id; optional views may be null.
    int id;
    // Each required lookup stores its id first, so a break leaves id on the first missing view.
    // For example, if BtnStampa is absent, the seven earlier required views are found, id equals
    // R.id.BtnStampa, and the remaining lookups never run.
    missingId: {
      id = R.id.ArticoliBotBar;
      ConstraintLayout ArticoliBotBar = ViewBindings.findChildViewById(rootView, id);
      if (ArticoliBotBar == null) {
        break missingId;
      }

      id = R.id.ArticoliList;
      ListView ArticoliList = ViewBindings.findChildViewById(rootView, id);
      if (ArticoliList == null) {
        break missingId;
      }

      // Passes the id directly and leaves id unchanged, because a missing search bar is not an
      // error.
      LinearLayout ArticoliSearchBar = ViewBindings.findChildViewById(rootView, R.id.ArticoliSearchBar);

      id = R.id.ArticoliTopBar;
      LinearLayout ArticoliTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ArticoliTopBar == null) {
        break missingId;
      }

      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnArticolSync;
      Button BtnArticolSync = ViewBindings.findChildViewById(rootView, id);
      if (BtnArticolSync == null) {
        break missingId;
      }

      id = R.id.BtnArticoliOrder;
      Button BtnArticoliOrder = ViewBindings.findChildViewById(rootView, id);
      if (BtnArticoliOrder == null) {
        break missingId;
      }

      id = R.id.BtnSearchCriteria;
      Button BtnSearchCriteria = ViewBindings.findChildViewById(rootView, id);
      if (BtnSearchCriteria == null) {
        break missingId;
      }

      id = R.id.BtnStampa;
      ImageButton BtnStampa = ViewBindings.findChildViewById(rootView, id);
      if (BtnStampa == null) {
        break missingId;
      }

      id = R.id.BtnTipoSearch;
      Button BtnTipoSearch = ViewBindings.findChildViewById(rootView, id);
      if (BtnTipoSearch == null) {
        break missingId;
      }

      id = R.id.EdTopSearch;
      EditTextWithCancel EdTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (EdTopSearch == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      // Same for guideline34: no check, so null is stored when it is absent.
      Guideline guideline34 = ViewBindings.findChildViewById(rootView, R.id.guideline34);

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new ArticoliFragmentBinding((LinearLayout) rootView, ArticoliBotBar, ArticoliList,
          ArticoliSearchBar, ArticoliTopBar, BackBtn, BtnArticolSync, BtnArticoliOrder,
          BtnSearchCriteria, BtnStampa, BtnTipoSearch, EdTopSearch, HomeBtn, guideline34,
          txTitleTopBar);
    }
    // Only a break reaches here; getResourceName yields a package:id/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
