/*
 * Binds document_local_footer_content_layout, a ConstraintLayout tree with ten divider views, ten
 * LabelWithHorizontalScrollView rows, a TextView label, a nested ConstraintLayout, three
 * ConstraintLayout Group helpers and an included layout wrapped in DocSignReadLayoutBinding. The
 * inflate overloads create the tree and hand its root to bind. bind resolves all 26 ids in a fixed
 * order and throws on the first one it cannot find. The private constructor runs only after every
 * lookup succeeds, so all 26 public fields of a returned instance are non-null. The binding holds
 * no state beyond these final references, and getRoot returns the root passed to bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class DocumentLocalFooterContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All ten divider fields are typed as plain View, so anything beyond View methods needs a cast
   * by the caller.
   */
  @NonNull
  public final View divider101;

  @NonNull
  public final View divider30;

  @NonNull
  public final View divider31;

  @NonNull
  public final View divider32;

  @NonNull
  public final View divider33;

  @NonNull
  public final View divider34;

  @NonNull
  public final View divider35;

  @NonNull
  public final View divider36;

  @NonNull
  public final View divider39;

  @NonNull
  public final View divider40;

  /**
   * The included sign section is held as its nested binding, so its inner views are reached
   * through this field rather than by further lookups here.
   */
  @NonNull
  public final DocSignReadLayoutBinding docSignContainer;

  /**
   * The three Group fields are ConstraintLayout helpers. Changing a Group's visibility applies to
   * every view it references, and a visibility set directly on a member view can be overridden by
   * the group.
   */
  @NonNull
  public final Group docSignGroup;

  @NonNull
  public final TextView docSignLabel;

  @NonNull
  public final Group documentLocalFooterContentImportsGroup;

  @NonNull
  public final ConstraintLayout footContent;

  @NonNull
  public final Group portGroup;

  /**
   * Field names mirror the ids with the underscore dropped, for example view_10 becomes view10.
   * All ten share one type, so only the name tells them apart.
   */
  @NonNull
  public final LabelWithHorizontalScrollView view1;

  @NonNull
  public final LabelWithHorizontalScrollView view10;

  @NonNull
  public final LabelWithHorizontalScrollView view11;

  @NonNull
  public final LabelWithHorizontalScrollView view12;

  @NonNull
  public final LabelWithHorizontalScrollView view2;

  @NonNull
  public final LabelWithHorizontalScrollView view3;

  @NonNull
  public final LabelWithHorizontalScrollView view4;

  @NonNull
  public final LabelWithHorizontalScrollView view6;

  @NonNull
  public final LabelWithHorizontalScrollView view8;

  @NonNull
  public final LabelWithHorizontalScrollView view9;

  /**
   * Parameters follow a name-sorted order in which view10, view11 and view12 come before view2.
   * Ten arguments share LabelWithHorizontalScrollView and ten share View, so a reordering here or
   * in the call in bind would still compile but bind the wrong views.
   */
  private DocumentLocalFooterContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider101, @NonNull View divider30, @NonNull View divider31,
      @NonNull View divider32, @NonNull View divider33, @NonNull View divider34,
      @NonNull View divider35, @NonNull View divider36, @NonNull View divider39,
      @NonNull View divider40, @NonNull DocSignReadLayoutBinding docSignContainer,
      @NonNull Group docSignGroup, @NonNull TextView docSignLabel,
      @NonNull Group documentLocalFooterContentImportsGroup,
      @NonNull ConstraintLayout footContent, @NonNull Group portGroup,
      @NonNull LabelWithHorizontalScrollView view1, @NonNull LabelWithHorizontalScrollView view10,
      @NonNull LabelWithHorizontalScrollView view11,
      @NonNull LabelWithHorizontalScrollView view12, @NonNull LabelWithHorizontalScrollView view2,
      @NonNull LabelWithHorizontalScrollView view3, @NonNull LabelWithHorizontalScrollView view4,
      @NonNull LabelWithHorizontalScrollView view6, @NonNull LabelWithHorizontalScrollView view8,
      @NonNull LabelWithHorizontalScrollView view9) {
    this.rootView = rootView;
    this.divider101 = divider101;
    this.divider30 = divider30;
    this.divider31 = divider31;
    this.divider32 = divider32;
    this.divider33 = divider33;
    this.divider34 = divider34;
    this.divider35 = divider35;
    this.divider36 = divider36;
    this.divider39 = divider39;
    this.divider40 = divider40;
    this.docSignContainer = docSignContainer;
    this.docSignGroup = docSignGroup;
    this.docSignLabel = docSignLabel;
    this.documentLocalFooterContentImportsGroup = documentLocalFooterContentImportsGroup;
    this.footContent = footContent;
    this.portGroup = portGroup;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view6 = view6;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentLocalFooterContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentLocalFooterContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so bind receives this layout's root rather than the
    // parent. A true attachToParent therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.document_local_footer_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentLocalFooterContentLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The 26 lookups run strictly in the order written, and the first null ends the block. If both
    // view_2 and view_10 were absent, view_10 would be reported, because its lookup runs earlier
    // in this sequence; view_2 would never be checked.
    missingId: {
      id = R.id.divider101;
      View divider101 = ViewBindings.findChildViewById(rootView, id);
      if (divider101 == null) {
        break missingId;
      }

      id = R.id.divider30;
      View divider30 = ViewBindings.findChildViewById(rootView, id);
      if (divider30 == null) {
        break missingId;
      }

      id = R.id.divider31;
      View divider31 = ViewBindings.findChildViewById(rootView, id);
      if (divider31 == null) {
        break missingId;
      }

      id = R.id.divider32;
      View divider32 = ViewBindings.findChildViewById(rootView, id);
      if (divider32 == null) {
        break missingId;
      }

      id = R.id.divider33;
      View divider33 = ViewBindings.findChildViewById(rootView, id);
      if (divider33 == null) {
        break missingId;
      }

      id = R.id.divider34;
      View divider34 = ViewBindings.findChildViewById(rootView, id);
      if (divider34 == null) {
        break missingId;
      }

      id = R.id.divider35;
      View divider35 = ViewBindings.findChildViewById(rootView, id);
      if (divider35 == null) {
        break missingId;
      }

      id = R.id.divider36;
      View divider36 = ViewBindings.findChildViewById(rootView, id);
      if (divider36 == null) {
        break missingId;
      }

      id = R.id.divider39;
      View divider39 = ViewBindings.findChildViewById(rootView, id);
      if (divider39 == null) {
        break missingId;
      }

      id = R.id.divider40;
      View divider40 = ViewBindings.findChildViewById(rootView, id);
      if (divider40 == null) {
        break missingId;
      }

      // The included layout's root is found as a plain View before it is wrapped, so a wrong id is
      // still reported through missingId like the others.
      id = R.id.doc_sign_container;
      View docSignContainer = ViewBindings.findChildViewById(rootView, id);
      if (docSignContainer == null) {
        break missingId;
      }
      // The nested bind runs before the Groups and label rows are checked. An exception it throws
      // propagates from here, bypasses the missingId message and leaves the remaining ids
      // unchecked.
      DocSignReadLayoutBinding binding_docSignContainer = DocSignReadLayoutBinding.bind(docSignContainer);

      // Groups are looked up like ordinary children because a Group is itself a View placed in the
      // ConstraintLayout.
      id = R.id.doc_sign_group;
      Group docSignGroup = ViewBindings.findChildViewById(rootView, id);
      if (docSignGroup == null) {
        break missingId;
      }

      id = R.id.doc_sign_label;
      TextView docSignLabel = ViewBindings.findChildViewById(rootView, id);
      if (docSignLabel == null) {
        break missingId;
      }

      id = R.id.document_local_footer_content_imports_group;
      Group documentLocalFooterContentImportsGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentLocalFooterContentImportsGroup == null) {
        break missingId;
      }

      id = R.id.foot_content;
      ConstraintLayout footContent = ViewBindings.findChildViewById(rootView, id);
      if (footContent == null) {
        break missingId;
      }

      id = R.id.port_group;
      Group portGroup = ViewBindings.findChildViewById(rootView, id);
      if (portGroup == null) {
        break missingId;
      }

      // The ten label rows are checked last. A binding that fails on one of them has already
      // resolved every divider, group and the nested sign layout.
      id = R.id.view_1;
      LabelWithHorizontalScrollView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_10;
      LabelWithHorizontalScrollView view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view_11;
      LabelWithHorizontalScrollView view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view_12;
      LabelWithHorizontalScrollView view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view_2;
      LabelWithHorizontalScrollView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      LabelWithHorizontalScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      LabelWithHorizontalScrollView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_6;
      LabelWithHorizontalScrollView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_8;
      LabelWithHorizontalScrollView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      LabelWithHorizontalScrollView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, otherwise ClassCastException is thrown
      // after all 26 lookups pass. The argument order must match the constructor's parameter order
      // exactly.
      return new DocumentLocalFooterContentLayoutBinding((ConstraintLayout) rootView, divider101,
          divider30, divider31, divider32, divider33, divider34, divider35, divider36, divider39,
          divider40, binding_docSignContainer, docSignGroup, docSignLabel,
          documentLocalFooterContentImportsGroup, footContent, portGroup, view1, view10, view11,
          view12, view2, view3, view4, view6, view8, view9);
    }
    // Only a break reaches here, so id is the first id, in lookup order, whose view was absent.
    // getResourceName converts it to package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
