/*
 * Holds typed references to the single-card document layout: a ScrollView root, a card, a
 * ConstraintLayout container and three ViewStub placeholders. Callers either use an inflate
 * overload, which builds the tree and passes it to bind, or call bind on a tree they already have.
 * bind looks up every required child by id and throws at the first one it cannot find, so a
 * returned instance has all its fields set.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocumentSingleCardviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView documentCard;

  /**
   * A ViewStub replaces itself in the hierarchy when it is inflated, so this field and the other
   * two stub fields keep pointing at the placeholder, not at the content it produces.
   */
  @NonNull
  public final ViewStub footerLocalContent;

  @NonNull
  public final ViewStub footerManagementContent;

  @NonNull
  public final ViewStub headLocalContent;

  @NonNull
  public final ConstraintLayout scrollContent;

  private DocumentSingleCardviewLayoutBinding(@NonNull ScrollView rootView,
      @NonNull CardView documentCard, @NonNull ViewStub footerLocalContent,
      @NonNull ViewStub footerManagementContent, @NonNull ViewStub headLocalContent,
      @NonNull ConstraintLayout scrollContent) {
    this.rootView = rootView;
    this.documentCard = documentCard;
    this.footerLocalContent = footerLocalContent;
    this.footerManagementContent = footerManagementContent;
    this.headLocalContent = headLocalContent;
    this.scrollContent = scrollContent;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSingleCardviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSingleCardviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets the parent supply layout params, and the call returns
    // the new root rather than the parent, which bind needs; attaching is then done by hand, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.document_single_cardview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSingleCardviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.document_card;
      CardView documentCard = ViewBindings.findChildViewById(rootView, id);
      if (documentCard == null) {
        break missingId;
      }

      id = R.id.footer_local_content;
      ViewStub footerLocalContent = ViewBindings.findChildViewById(rootView, id);
      if (footerLocalContent == null) {
        break missingId;
      }

      id = R.id.footer_management_content;
      ViewStub footerManagementContent = ViewBindings.findChildViewById(rootView, id);
      if (footerManagementContent == null) {
        break missingId;
      }

      id = R.id.head_local_content;
      ViewStub headLocalContent = ViewBindings.findChildViewById(rootView, id);
      if (headLocalContent == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ScrollView, even
      // when every child was found.
      return new DocumentSingleCardviewLayoutBinding((ScrollView) rootView, documentCard,
          footerLocalContent, footerManagementContent, headLocalContent, scrollContent);
    }
    // Reached only through a break, with id holding the lookup that failed; with both
    // head_local_content and scroll_content absent, the message names head_local_content because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
