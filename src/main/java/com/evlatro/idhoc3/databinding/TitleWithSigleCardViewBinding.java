/*
 * Inflates the title_with_sigle_card_view resource and keeps typed references to its root
 * ScrollView and to the card, card title, scroll container and ViewStub inside it. inflate hands
 * the new root to bind, which looks the children up by ID in declaration order. If a lookup fails,
 * bind throws with the name of the first missing ID rather than returning a partly filled binding.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class TitleWithSigleCardViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ConstraintLayout scrollContainer;

  /**
   * Once inflated, a ViewStub removes itself from its parent, so this field then points at a
   * detached stub; use the view returned by the stub's inflate call instead.
   */
  @NonNull
  public final ViewStub tenRowsLayout;

  private TitleWithSigleCardViewBinding(@NonNull ScrollView rootView, @NonNull CardView card,
      @NonNull TextView cardTitle, @NonNull ConstraintLayout scrollContainer,
      @NonNull ViewStub tenRowsLayout) {
    this.rootView = rootView;
    this.card = card;
    this.cardTitle = cardTitle;
    this.scrollContainer = scrollContainer;
    this.tenRowsLayout = tenRowsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleWithSigleCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleWithSigleCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the returned view the inflated root; attaching is done separately below
    // so bind receives the right view.
    View root = inflater.inflate(R.layout.title_with_sigle_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleWithSigleCardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.ten_rows_layout;
      // This lookup needs the stub still in the hierarchy, so bind on a layout whose stub was
      // already inflated succeeds only if the inflated view carries this same ID.
      ViewStub tenRowsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenRowsLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when bind is given a root that is not a ScrollView.
      return new TitleWithSigleCardViewBinding((ScrollView) rootView, card, cardTitle,
          scrollContainer, tenRowsLayout);
    }
    // id holds the ID of the lookup that broke out of the block, so the message names exactly the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
