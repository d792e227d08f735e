/*
 * Binds the docfortypedet_fragment tree: a LinearLayout root with eight child views found by id,
 * namely four Buttons, two bar layouts, a FrameLayout and an ImageButton. Both inflate overloads
 * build the tree and hand its root to bind. Unlike every other lookup, the BackBtn lookup has no
 * null check, so that field may be null while every other field of a returned instance is
 * non-null.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocfortypedetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // Optional: not present in every configuration of the layout
  @Nullable
  public final Button BackBtn;

  @NonNull
  public final Button BtnFootDoc;

  @NonNull
  public final Button BtnHeadDoc;

  @NonNull
  public final Button BtnRowDoc;

  @NonNull
  public final LinearLayout DocForTypeBotBar;

  @NonNull
  public final LinearLayout DocForTypeTopBar;

  @NonNull
  public final FrameLayout detdoc;

  @NonNull
  public final ImageButton docForTypeBtnOption;

  /**
   * BackBtn is the only parameter that may be null; code reading that field has to test it before
   * use.
   */
  private DocfortypedetFragmentBinding(@NonNull LinearLayout rootView, @Nullable Button BackBtn,
      @NonNull Button BtnFootDoc, @NonNull Button BtnHeadDoc, @NonNull Button BtnRowDoc,
      @NonNull LinearLayout DocForTypeBotBar, @NonNull LinearLayout DocForTypeTopBar,
      @NonNull FrameLayout detdoc, @NonNull ImageButton docForTypeBtnOption) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnFootDoc = BtnFootDoc;
    this.BtnHeadDoc = BtnHeadDoc;
    this.BtnRowDoc = BtnRowDoc;
    this.DocForTypeBotBar = DocForTypeBotBar;
    this.DocForTypeTopBar = DocForTypeTopBar;
    this.detdoc = detdoc;
    this.docForTypeBtnOption = docForTypeBtnOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocfortypedetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocfortypedetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root, which bind needs in
    // order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.docfortypedet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocfortypedetFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set here but overwritten on the next step before any break can occur, so the
      // exception message never names BackBtn.
      id = R.id.BackBtn;
      // A null result is kept and passed on to the constructor rather than ending the block.
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);

      // From here on each null lookup breaks to the throw with id naming that view; for example,
      // if detdoc is missing after the five checked lookups before it succeed, the message ends in
      // com.evlatro.idhoc3:id/detdoc.
      id = R.id.BtnFootDoc;
      Button BtnFootDoc = ViewBindings.findChildViewById(rootView, id);
      if (BtnFootDoc == null) {
        break missingId;
      }

      id = R.id.BtnHeadDoc;
      Button BtnHeadDoc = ViewBindings.findChildViewById(rootView, id);
      if (BtnHeadDoc == null) {
        break missingId;
      }

      id = R.id.BtnRowDoc;
      Button BtnRowDoc = ViewBindings.findChildViewById(rootView, id);
      if (BtnRowDoc == null) {
        break missingId;
      }

      id = R.id.DocForTypeBotBar;
      LinearLayout DocForTypeBotBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeBotBar == null) {
        break missingId;
      }

      id = R.id.DocForTypeTopBar;
      LinearLayout DocForTypeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeTopBar == null) {
        break missingId;
      }

      id = R.id.detdoc;
      FrameLayout detdoc = ViewBindings.findChildViewById(rootView, id);
      if (detdoc == null) {
        break missingId;
      }

      id = R.id.doc_for_type_btnOption;
      ImageButton docForTypeBtnOption = ViewBindings.findChildViewById(rootView, id);
      if (docForTypeBtnOption == null) {
        break missingId;
      }

      // All seven checked views are non-null at this point, while BackBtn is passed through as
      // found.
      return new DocfortypedetFragmentBinding((LinearLayout) rootView, BackBtn, BtnFootDoc,
          BtnHeadDoc, BtnRowDoc, DocForTypeBotBar, DocForTypeTopBar, detdoc, docForTypeBtnOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
