/*
 * Gives typed access to the views of the partitedet_fragment layout. That layout holds seven
 * buttons, three LinearLayout bars and one FrameLayout named detdoc. inflate creates the layout
 * and passes its root to bind. bind finds each view by id, stops at the first one missing, and
 * otherwise hands all eleven to the private constructor. No member here is optional: once an
 * instance exists, every public field is non-null. Callers keep the binding and read these fields
 * instead of calling findViewById themselves.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PartitedetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field refers to the live widget inside rootView, so changes made through it show on
   * screen directly.
   */
  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button BtnPartite00;

  @NonNull
  public final Button BtnPartite30;

  @NonNull
  public final Button BtnPartite60;

  @NonNull
  public final Button BtnPartite90;

  @NonNull
  public final Button BtnPartiteAll;

  @NonNull
  public final Button BtnPartiteOption;

  @NonNull
  public final LinearLayout LayoutPartiteTopButton;

  @NonNull
  public final LinearLayout PartiteBotBar;

  @NonNull
  public final LinearLayout PartiteTopBar;

  @NonNull
  public final FrameLayout detdoc;

  /**
   * Called only from bind, after all eleven lookups have returned non-null values. The fields are
   * final, so a binding always points at the views of one inflation.
   */
  private PartitedetFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull Button BtnPartite00, @NonNull Button BtnPartite30, @NonNull Button BtnPartite60,
      @NonNull Button BtnPartite90, @NonNull Button BtnPartiteAll, @NonNull Button BtnPartiteOption,
      @NonNull LinearLayout LayoutPartiteTopButton, @NonNull LinearLayout PartiteBotBar,
      @NonNull LinearLayout PartiteTopBar, @NonNull FrameLayout detdoc) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnPartite00 = BtnPartite00;
    this.BtnPartite30 = BtnPartite30;
    this.BtnPartite60 = BtnPartite60;
    this.BtnPartite90 = BtnPartite90;
    this.BtnPartiteAll = BtnPartiteAll;
    this.BtnPartiteOption = BtnPartiteOption;
    this.LayoutPartiteTopButton = LayoutPartiteTopButton;
    this.PartiteBotBar = PartiteBotBar;
    this.PartiteTopBar = PartiteTopBar;
    this.detdoc = detdoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which is the view to hand to a fragment or
    // container.
    return rootView;
  }

  @NonNull
  public static PartitedetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent-derived LayoutParams and
    // stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartitedetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the new root rather than the parent. The
    // parent, if any, only provides LayoutParams. Attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.partitedet_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that ask to attach
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartitedetFragmentBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups follow a fixed order, from BackBtn through detdoc. The id variable is overwritten
      // before each lookup, so at a break it names exactly the view that was missing.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      // Breaking out skips every later lookup, so a layout missing several views reports only the
      // first in this order. For example, with BtnPartite30 and detdoc both absent, only
      // BtnPartite30 is named.
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnPartite00;
      Button BtnPartite00 = ViewBindings.findChildViewById(rootView, id);
      if (BtnPartite00 == null) {
        break missingId;
      }

      id = R.id.BtnPartite30;
      Button BtnPartite30 = ViewBindings.findChildViewById(rootView, id);
      if (BtnPartite30 == null) {
        break missingId;
      }

      id = R.id.BtnPartite60;
      Button BtnPartite60 = ViewBindings.findChildViewById(rootView, id);
      if (BtnPartite60 == null) {
        break missingId;
      }

      id = R.id.BtnPartite90;
      Button BtnPartite90 = ViewBindings.findChildViewById(rootView, id);
      if (BtnPartite90 == null) {
        break missingId;
      }

      id = R.id.BtnPartiteAll;
      Button BtnPartiteAll = ViewBindings.findChildViewById(rootView, id);
      if (BtnPartiteAll == null) {
        break missingId;
      }

      id = R.id.BtnPartiteOption;
      Button BtnPartiteOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnPartiteOption == null) {
        break missingId;
      }

      id = R.id.LayoutPartiteTopButton;
      LinearLayout LayoutPartiteTopButton = ViewBindings.findChildViewById(rootView, id);
      if (LayoutPartiteTopButton == null) {
        break missingId;
      }

      id = R.id.PartiteBotBar;
      LinearLayout PartiteBotBar = ViewBindings.findChildViewById(rootView, id);
      if (PartiteBotBar == null) {
        break missingId;
      }

      id = R.id.PartiteTopBar;
      LinearLayout PartiteTopBar = ViewBindings.findChildViewById(rootView, id);
      if (PartiteTopBar == null) {
        break missingId;
      }

      // The last required lookup. If this succeeds, every argument for the constructor is known to
      // be non-null.
      id = R.id.detdoc;
      FrameLayout detdoc = ViewBindings.findChildViewById(rootView, id);
      if (detdoc == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout. Otherwise it throws
      // ClassCastException rather than the missing-view error.
      return new PartitedetFragmentBinding((LinearLayout) rootView, BackBtn, BtnPartite00,
          BtnPartite30, BtnPartite60, BtnPartite90, BtnPartiteAll, BtnPartiteOption,
          LayoutPartiteTopButton, PartiteBotBar, PartiteTopBar, detdoc);
    }
    // Runs only after a break. The resource name has package:type/entry form, for example
    // com.evlatro.idhoc3:id/BtnPartite60.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name is thrown instead of returning a binding
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
