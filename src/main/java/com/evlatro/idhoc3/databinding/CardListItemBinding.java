/*
 * Binds the card_list_item resource, whose root is a ConstraintLayout holding a CardView, a nested
 * OfficeSingleItemCardContentBinding for card_view_content, and a plain View. inflate passes the
 * new root to bind. bind looks up the three children in order and throws on the first absent id;
 * otherwise the private constructor builds the binding.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CardListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  /**
   * Holds the nested binding made from the card_view_content view, not the view itself.
   */
  @NonNull
  public final OfficeSingleItemCardContentBinding cardViewContent;

  /**
   * Typed only as View, so any view class under this id is accepted.
   */
  @NonNull
  public final View fakeView;

  private CardListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardContainer,
      @NonNull OfficeSingleItemCardContentBinding cardViewContent, @NonNull View fakeView) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardViewContent = cardViewContent;
    this.fakeView = fakeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_view_content;
      // Looked up as a plain View because it is only checked for presence and then wrapped by the
      // nested binding's bind.
      View cardViewContent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContent == null) {
        break missingId;
      }
      OfficeSingleItemCardContentBinding binding_cardViewContent = OfficeSingleItemCardContentBinding.bind(cardViewContent);

      id = R.id.fake_view;
      View fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      return new CardListItemBinding((ConstraintLayout) rootView, cardContainer,
          binding_cardViewContent, fakeView);
    }
    // Turns the id left by the failed lookup into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
