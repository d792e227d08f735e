/*
 * Wraps the inflated document_detailed_layout tree in one object holding its root LinearLayout and
 * four required children: a title TextView, a header LinearLayout and two ViewStub placeholders.
 * Both inflate overloads end in bind, and existing view trees can also go straight to bind. bind
 * looks up each child once and throws on the first one it cannot find, so every field of a
 * returned instance is non-null.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocumentDetailedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ViewStub documentContentLayout;

  @NonNull
  public final LinearLayout documentDetailedHeader;

  @NonNull
  public final ViewStub documentRowContent;

  private DocumentDetailedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardTitle, @NonNull ViewStub documentContentLayout,
      @NonNull LinearLayout documentDetailedHeader, @NonNull ViewStub documentRowContent) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.documentContentLayout = documentContentLayout;
    this.documentDetailedHeader = documentDetailedHeader;
    this.documentRowContent = documentRowContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentDetailedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent to resolve against, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentDetailedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so that bind receives
    // the layout's own root rather than the parent that an attaching inflate would return. Here
    // parent only supplies layout params, and a true attachToParent needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.document_detailed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentDetailedLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in the order written. If card_title is found but document_content_layout is
    // not, id still holds R.id.document_content_layout when the break leaves the block, so the
    // exception names that id and the last two lookups never run.
    missingId: {
      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.document_content_layout;
      ViewStub documentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentContentLayout == null) {
        break missingId;
      }

      id = R.id.document_detailed_header;
      LinearLayout documentDetailedHeader = ViewBindings.findChildViewById(rootView, id);
      if (documentDetailedHeader == null) {
        break missingId;
      }

      id = R.id.document_row_content;
      ViewStub documentRowContent = ViewBindings.findChildViewById(rootView, id);
      if (documentRowContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, after all four lookups have passed.
      return new DocumentDetailedLayoutBinding((LinearLayout) rootView, cardTitle,
          documentContentLayout, documentDetailedHeader, documentRowContent);
    }
    // This line is reached only through a break, so id is always the last id tried.
    // getResourceName turns that int into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
