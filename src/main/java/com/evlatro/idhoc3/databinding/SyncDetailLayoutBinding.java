/*
 * Binds the views of the sync_detail_layout resource to typed final fields, so callers reach ten
 * check boxes, ten LabelWithHorizontalScrollView rows, buttons, dividers and containers without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required id below that root and stops at the first one not found; when all are
 * present it passes every view to the private constructor. The resulting object holds only
 * references fixed at construction, and getRoot returns the ConstraintLayout the tree was bound
 * from.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

/**
 * Every public field is final and set once through bind, so an instance stays tied to the one view
 * tree it was built from; a fresh inflation needs a fresh instance.
 */
public final class SyncDetailLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very object bind received, not a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox box1;

  @NonNull
  public final CheckBox box10;

  @NonNull
  public final CheckBox box2;

  @NonNull
  public final CheckBox box3;

  @NonNull
  public final CheckBox box4;

  @NonNull
  public final CheckBox box5;

  @NonNull
  public final CheckBox box6;

  @NonNull
  public final CheckBox box7;

  @NonNull
  public final CheckBox box8;

  @NonNull
  public final CheckBox box9;

  @NonNull
  public final ImageButton btnOption;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final View divider100;

  @NonNull
  public final View divider89;

  @NonNull
  public final View divider90;

  @NonNull
  public final View divider91;

  @NonNull
  public final View divider92;

  @NonNull
  public final View divider93;

  @NonNull
  public final View divider94;

  @NonNull
  public final View divider95;

  @NonNull
  public final View divider96;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final Button headerLeftButton;

  @NonNull
  public final Button headerRightButton;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final Button syncBtn1;

  @NonNull
  public final Button syncBtn2;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes the visibility
   * of the views it references in the layout resource.
   */
  @NonNull
  public final Group syncDetailResourcesGroup;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel1;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel10;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel2;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel3;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel4;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel5;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel6;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel7;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel8;

  @NonNull
  public final LabelWithHorizontalScrollView syncLabel9;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. Arguments follow the lexicographic order of the field names, which is why box10 comes
   * right after box1 and divider100 before divider89.
   */
  private SyncDetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox box1,
      @NonNull CheckBox box10, @NonNull CheckBox box2, @NonNull CheckBox box3,
      @NonNull CheckBox box4, @NonNull CheckBox box5, @NonNull CheckBox box6,
      @NonNull CheckBox box7, @NonNull CheckBox box8, @NonNull CheckBox box9,
      @NonNull ImageButton btnOption, @NonNull CardView card,
      @NonNull ConstraintLayout cardContent, @NonNull TextView detailTitle,
      @NonNull View divider100, @NonNull View divider89, @NonNull View divider90,
      @NonNull View divider91, @NonNull View divider92, @NonNull View divider93,
      @NonNull View divider94, @NonNull View divider95, @NonNull View divider96,
      @NonNull ConstraintLayout footer, @NonNull ConstraintLayout header,
      @NonNull Button headerLeftButton, @NonNull Button headerRightButton,
      @NonNull ScrollView scrollView4, @NonNull Button syncBtn1, @NonNull Button syncBtn2,
      @NonNull Group syncDetailResourcesGroup, @NonNull LabelWithHorizontalScrollView syncLabel1,
      @NonNull LabelWithHorizontalScrollView syncLabel10,
      @NonNull LabelWithHorizontalScrollView syncLabel2,
      @NonNull LabelWithHorizontalScrollView syncLabel3,
      @NonNull LabelWithHorizontalScrollView syncLabel4,
      @NonNull LabelWithHorizontalScrollView syncLabel5,
      @NonNull LabelWithHorizontalScrollView syncLabel6,
      @NonNull LabelWithHorizontalScrollView syncLabel7,
      @NonNull LabelWithHorizontalScrollView syncLabel8,
      @NonNull LabelWithHorizontalScrollView syncLabel9) {
    this.rootView = rootView;
    this.box1 = box1;
    this.box10 = box10;
    this.box2 = box2;
    this.box3 = box3;
    this.box4 = box4;
    this.box5 = box5;
    this.box6 = box6;
    this.box7 = box7;
    this.box8 = box8;
    this.box9 = box9;
    this.btnOption = btnOption;
    this.card = card;
    this.cardContent = cardContent;
    this.detailTitle = detailTitle;
    this.divider100 = divider100;
    this.divider89 = divider89;
    this.divider90 = divider90;
    this.divider91 = divider91;
    this.divider92 = divider92;
    this.divider93 = divider93;
    this.divider94 = divider94;
    this.divider95 = divider95;
    this.divider96 = divider96;
    this.footer = footer;
    this.header = header;
    this.headerLeftButton = headerLeftButton;
    this.headerRightButton = headerRightButton;
    this.scrollView4 = scrollView4;
    this.syncBtn1 = syncBtn1;
    this.syncBtn2 = syncBtn2;
    this.syncDetailResourcesGroup = syncDetailResourcesGroup;
    this.syncLabel1 = syncLabel1;
    this.syncLabel10 = syncLabel10;
    this.syncLabel2 = syncLabel2;
    this.syncLabel3 = syncLabel3;
    this.syncLabel4 = syncLabel4;
    this.syncLabel5 = syncLabel5;
    this.syncLabel6 = syncLabel6;
    this.syncLabel7 = syncLabel7;
    this.syncLabel8 = syncLabel8;
    this.syncLabel9 = syncLabel9;
  }

  /**
   * Satisfies ViewBinding; when inflate was called without attaching, this root is what the caller
   * must add to a parent or set as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent and no attaching, so the root element's layout_ attributes are not
   * turned into layout params at inflation time.
   */
  @NonNull
  public static SyncDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the root's
    // layout_ attributes against parent while leaving attachment to the next step. It also makes
    // inflate return the inflated root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.sync_detail_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, not rootView itself, and rootView must be the
   * ConstraintLayout at the top of this layout for the cast at the end to succeed.
   */
  @NonNull
  public static SyncDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the same lexicographic order as the constructor arguments, and only the
      // first missing one is reported; with both box_2 and box_10 absent, the message names box_10
      // because it is checked earlier.
      id = R.id.box_1;
      // findChildViewById returns null both when no descendant carries the id and when rootView is
      // not a ViewGroup, so either case leads to the exception at the end.
      CheckBox box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box_10;
      CheckBox box10 = ViewBindings.findChildViewById(rootView, id);
      if (box10 == null) {
        break missingId;
      }

      id = R.id.box_2;
      CheckBox box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box_3;
      CheckBox box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box_4;
      CheckBox box4 = ViewBindings.findChildViewById(rootView, id);
      if (box4 == null) {
        break missingId;
      }

      id = R.id.box_5;
      CheckBox box5 = ViewBindings.findChildViewById(rootView, id);
      if (box5 == null) {
        break missingId;
      }

      id = R.id.box_6;
      CheckBox box6 = ViewBindings.findChildViewById(rootView, id);
      if (box6 == null) {
        break missingId;
      }

      id = R.id.box_7;
      CheckBox box7 = ViewBindings.findChildViewById(rootView, id);
      if (box7 == null) {
        break missingId;
      }

      id = R.id.box_8;
      CheckBox box8 = ViewBindings.findChildViewById(rootView, id);
      if (box8 == null) {
        break missingId;
      }

      id = R.id.box_9;
      CheckBox box9 = ViewBindings.findChildViewById(rootView, id);
      if (box9 == null) {
        break missingId;
      }

      id = R.id.btn_option;
      ImageButton btnOption = ViewBindings.findChildViewById(rootView, id);
      if (btnOption == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.divider100;
      View divider100 = ViewBindings.findChildViewById(rootView, id);
      if (divider100 == null) {
        break missingId;
      }

      id = R.id.divider89;
      View divider89 = ViewBindings.findChildViewById(rootView, id);
      if (divider89 == null) {
        break missingId;
      }

      id = R.id.divider90;
      View divider90 = ViewBindings.findChildViewById(rootView, id);
      if (divider90 == null) {
        break missingId;
      }

      id = R.id.divider91;
      View divider91 = ViewBindings.findChildViewById(rootView, id);
      if (divider91 == null) {
        break missingId;
      }

      id = R.id.divider92;
      View divider92 = ViewBindings.findChildViewById(rootView, id);
      if (divider92 == null) {
        break missingId;
      }

      id = R.id.divider93;
      View divider93 = ViewBindings.findChildViewById(rootView, id);
      if (divider93 == null) {
        break missingId;
      }

      id = R.id.divider94;
      View divider94 = ViewBindings.findChildViewById(rootView, id);
      if (divider94 == null) {
        break missingId;
      }

      id = R.id.divider95;
      View divider95 = ViewBindings.findChildViewById(rootView, id);
      if (divider95 == null) {
        break missingId;
      }

      id = R.id.divider96;
      View divider96 = ViewBindings.findChildViewById(rootView, id);
      if (divider96 == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_left_button;
      Button headerLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftButton == null) {
        break missingId;
      }

      id = R.id.header_right_button;
      Button headerRightButton = ViewBindings.findChildViewById(rootView, id);
      if (headerRightButton == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.sync_btn_1;
      Button syncBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (syncBtn1 == null) {
        break missingId;
      }

      id = R.id.sync_btn_2;
      Button syncBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (syncBtn2 == null) {
        break missingId;
      }

      id = R.id.sync_detail_resources_group;
      Group syncDetailResourcesGroup = ViewBindings.findChildViewById(rootView, id);
      if (syncDetailResourcesGroup == null) {
        break missingId;
      }

      id = R.id.sync_label_1;
      LabelWithHorizontalScrollView syncLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel1 == null) {
        break missingId;
      }

      id = R.id.sync_label_10;
      LabelWithHorizontalScrollView syncLabel10 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel10 == null) {
        break missingId;
      }

      id = R.id.sync_label_2;
      LabelWithHorizontalScrollView syncLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel2 == null) {
        break missingId;
      }

      id = R.id.sync_label_3;
      LabelWithHorizontalScrollView syncLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel3 == null) {
        break missingId;
      }

      id = R.id.sync_label_4;
      LabelWithHorizontalScrollView syncLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel4 == null) {
        break missingId;
      }

      id = R.id.sync_label_5;
      LabelWithHorizontalScrollView syncLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel5 == null) {
        break missingId;
      }

      id = R.id.sync_label_6;
      LabelWithHorizontalScrollView syncLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel6 == null) {
        break missingId;
      }

      id = R.id.sync_label_7;
      LabelWithHorizontalScrollView syncLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel7 == null) {
        break missingId;
      }

      id = R.id.sync_label_8;
      LabelWithHorizontalScrollView syncLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel8 == null) {
        break missingId;
      }

      id = R.id.sync_label_9;
      LabelWithHorizontalScrollView syncLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel9 == null) {
        break missingId;
      }

      // Reached only after all 41 lookups succeeded. The cast of rootView happens here, after the
      // lookups, so a root of another type that still contains every id fails with
      // ClassCastException rather than the missing-view message.
      return new SyncDetailLayoutBinding((ConstraintLayout) rootView, box1, box10, box2, box3,
          box4, box5, box6, box7, box8, box9, btnOption, card, cardContent, detailTitle,
          divider100, divider89, divider90, divider91, divider92, divider93, divider94, divider95,
          divider96, footer, header, headerLeftButton, headerRightButton, scrollView4, syncBtn1,
          syncBtn2, syncDetailResourcesGroup, syncLabel1, syncLabel10, syncLabel2, syncLabel3,
          syncLabel4, syncLabel5, syncLabel6, syncLabel7, syncLabel8, syncLabel9);
    }
    // id still holds the value set by the failed step, and getResourceName turns it into
    // package:type/entry form; a missing divider89, for example, yields a message ending in
    // id/divider89 after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind and of both inflate overloads: no caller ever
    // receives a null or partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
