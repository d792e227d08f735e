/*
 * Wraps the view tree of the doclocalidet_fragment layout in typed, final references to its
 * buttons, bars and containers. Callers either call inflate, which builds the tree and passes its
 * root to bind, or call bind on a root they already have. bind looks up each child by id. It
 * throws a NullPointerException naming the first required view it cannot find, and otherwise hands
 * every reference to the private constructor. Five fields are optional and may be null; the rest
 * are non-null once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DoclocalidetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * May be null, because bind stores it without a check; the same holds for DocForTypeBotBar,
   * DocForTypeTopBar, footer and header, so callers must null-check these before use.
   */
  @Nullable
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnDoclocaliOption;

  @NonNull
  public final Button BtnFootDoc;

  @NonNull
  public final Button BtnHeadDoc;

  @NonNull
  public final Button BtnRowDoc;

  @Nullable
  public final LinearLayout DocForTypeBotBar;

  @Nullable
  public final LinearLayout DocForTypeTopBar;

  @NonNull
  public final Button btnDoclocaldetEdit;

  @NonNull
  public final FrameLayout detdoc;

  @Nullable
  public final ConstraintLayout footer;

  @Nullable
  public final ConstraintLayout header;

  private DoclocalidetFragmentBinding(@NonNull LinearLayout rootView, @Nullable Button BackBtn,
      @NonNull ImageButton BtnDoclocaliOption, @NonNull Button BtnFootDoc,
      @NonNull Button BtnHeadDoc, @NonNull Button BtnRowDoc,
      @Nullable LinearLayout DocForTypeBotBar, @Nullable LinearLayout DocForTypeTopBar,
      @NonNull Button btnDoclocaldetEdit, @NonNull FrameLayout detdoc,
      @Nullable ConstraintLayout footer, @Nullable ConstraintLayout header) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnDoclocaliOption = BtnDoclocaliOption;
    this.BtnFootDoc = BtnFootDoc;
    this.BtnHeadDoc = BtnHeadDoc;
    this.BtnRowDoc = BtnRowDoc;
    this.DocForTypeBotBar = DocForTypeBotBar;
    this.DocForTypeTopBar = DocForTypeTopBar;
    this.btnDoclocaldetEdit = btnDoclocaldetEdit;
    this.detdoc = detdoc;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoclocalidetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoclocalidetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root instead of
    // parent, while parent still supplies layout parameters; that root is what bind receives.
    View root = inflater.inflate(R.layout.doclocalidet_fragment, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoclocalidetFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This lookup is optional and does not write to id, so after a later break id still names
      // the required view that was missing.
      Button BackBtn = ViewBindings.findChildViewById(rootView, R.id.BackBtn);

      // id is set before each required lookup so that a break leaves it holding the failed id;
      // lookups stop at the first gap, so later missing views go unreported.
      id = R.id.BtnDoclocaliOption;
      ImageButton BtnDoclocaliOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnDoclocaliOption == null) {
        break missingId;
      }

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

      LinearLayout DocForTypeBotBar = ViewBindings.findChildViewById(rootView, R.id.DocForTypeBotBar);

      LinearLayout DocForTypeTopBar = ViewBindings.findChildViewById(rootView, R.id.DocForTypeTopBar);

      id = R.id.btn_doclocaldet_edit;
      Button btnDoclocaldetEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDoclocaldetEdit == null) {
        break missingId;
      }

      id = R.id.detdoc;
      FrameLayout detdoc = ViewBindings.findChildViewById(rootView, id);
      if (detdoc == null) {
        break missingId;
      }

      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer);

      ConstraintLayout header = ViewBindings.findChildViewById(rootView, R.id.header);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DoclocalidetFragmentBinding((LinearLayout) rootView, BackBtn, BtnDoclocaliOption,
          BtnFootDoc, BtnHeadDoc, BtnRowDoc, DocForTypeBotBar, DocForTypeTopBar, btnDoclocaldetEdit,
          detdoc, footer, header);
    }
    // Example: if btn_doclocaldet_edit is absent, control breaks out with id equal to
    // R.id.btn_doclocaldet_edit, and the message ends with "id/btn_doclocaldet_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
