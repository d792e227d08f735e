/*
 * Binds the document_row_listitem_layout resource to a ConstraintLayout root, a CardView and two
 * ViewStub fields. Inflate builds the tree, and bind finds the three children in order, throwing
 * with the name of the first one missing.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocumentRowListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView documentCardItem;

  /**
   * These fields hold the ViewStub objects themselves. When a stub is inflated it is removed from
   * its parent and replaced, so the field still points to the stub, not to the new content.
   */
  @NonNull
  public final ViewStub localRowsContent;

  @NonNull
  public final ViewStub managementRowsContent;

  private DocumentRowListitemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView documentCardItem, @NonNull ViewStub localRowsContent,
      @NonNull ViewStub managementRowsContent) {
    this.rootView = rootView;
    this.documentCardItem = documentCardItem;
    this.localRowsContent = localRowsContent;
    this.managementRowsContent = managementRowsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentRowListitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentRowListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_row_listitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root. Its three lookups run in order, so if only
   * management_rows_content is missing, the message names that id.
   */
  @NonNull
  public static DocumentRowListitemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.document_card_item;
      CardView documentCardItem = ViewBindings.findChildViewById(rootView, id);
      if (documentCardItem == null) {
        break missingId;
      }

      id = R.id.local_rows_content;
      ViewStub localRowsContent = ViewBindings.findChildViewById(rootView, id);
      if (localRowsContent == null) {
        break missingId;
      }

      id = R.id.management_rows_content;
      ViewStub managementRowsContent = ViewBindings.findChildViewById(rootView, id);
      if (managementRowsContent == null) {
        break missingId;
      }

      return new DocumentRowListitemLayoutBinding((ConstraintLayout) rootView, documentCardItem,
          localRowsContent, managementRowsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
