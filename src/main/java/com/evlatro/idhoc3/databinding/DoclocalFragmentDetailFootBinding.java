/*
 * Holds typed references to the views of the doclocal_fragment_detail_foot layout: a
 * ConstraintLayout root with a CardView, an inner ConstraintLayout, nine
 * LabelWithHorizontalScrollView rows and a title TextView. Both inflate overloads end in bind.
 * bind looks up each required child by id in a fixed order, and either builds the instance or
 * throws on the first id it cannot find. The fields are final, so a binding stays tied to the one
 * view tree it was created from.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class DoclocalFragmentDetailFootBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot. bind casts the passed view to ConstraintLayout, so any
   * other root type fails with a ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ConstraintLayout cardContent;

  /**
   * item1 through item9 come from item_1 through item_9 in the layout. Each is required, so a
   * layout with fewer rows cannot be bound.
   */
  @NonNull
  public final LabelWithHorizontalScrollView item1;

  @NonNull
  public final LabelWithHorizontalScrollView item2;

  @NonNull
  public final LabelWithHorizontalScrollView item3;

  @NonNull
  public final LabelWithHorizontalScrollView item4;

  @NonNull
  public final LabelWithHorizontalScrollView item5;

  @NonNull
  public final LabelWithHorizontalScrollView item6;

  @NonNull
  public final LabelWithHorizontalScrollView item7;

  @NonNull
  public final LabelWithHorizontalScrollView item8;

  @NonNull
  public final LabelWithHorizontalScrollView item9;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument against null
   * first.
   */
  private DoclocalFragmentDetailFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull ConstraintLayout cardContent,
      @NonNull LabelWithHorizontalScrollView item1, @NonNull LabelWithHorizontalScrollView item2,
      @NonNull LabelWithHorizontalScrollView item3, @NonNull LabelWithHorizontalScrollView item4,
      @NonNull LabelWithHorizontalScrollView item5, @NonNull LabelWithHorizontalScrollView item6,
      @NonNull LabelWithHorizontalScrollView item7, @NonNull LabelWithHorizontalScrollView item8,
      @NonNull LabelWithHorizontalScrollView item9, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardContent = cardContent;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.item9 = item9;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoclocalFragmentDetailFootBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoclocalFragmentDetailFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and parent only supplies layout params. Attachment
    // happens below through addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.doclocal_fragment_detail_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoclocalFragmentDetailFootBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the block is
    // left, id still names the view that was missing. For example, with item_4 absent,
    // card_container through item_3 are found and the exception names item_4.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.item_1;
      LabelWithHorizontalScrollView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      LabelWithHorizontalScrollView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      LabelWithHorizontalScrollView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_4;
      LabelWithHorizontalScrollView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item_5;
      LabelWithHorizontalScrollView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item_6;
      LabelWithHorizontalScrollView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item_7;
      LabelWithHorizontalScrollView item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.item_8;
      LabelWithHorizontalScrollView item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }

      id = R.id.item_9;
      LabelWithHorizontalScrollView item9 = ViewBindings.findChildViewById(rootView, id);
      if (item9 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DoclocalFragmentDetailFootBinding((ConstraintLayout) rootView, cardContainer,
          cardContent, item1, item2, item3, item4, item5, item6, item7, item8, item9, tvTitle);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
