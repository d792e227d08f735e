/*
 * Binds the views of the balance_detail_layout resource, whose root is a ScrollView, to typed
 * final fields so callers reach them without repeated lookups. Both inflate methods inflate the
 * layout and hand the new root to bind. bind looks up each required child by id and throws on the
 * first one that is absent, naming its resource. Otherwise it passes every found view to the
 * private constructor, so each field of an instance is non-null and getRoot returns the ScrollView
 * that was bound.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

/**
 * Instances come only from bind, since the constructor is private; all fields are final, so a
 * binding keeps pointing at the views of the one tree it was built from.
 */
public final class BalanceDetailLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the given view to ScrollView, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailCurrentAvailability;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailCurrentExistence;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailDownloaded;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailLastSyncAvailability;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailLastSyncExistence;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailLoaded;

  @NonNull
  public final ConstraintLayout balanceDetailNoSincro;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailOrdered;

  @NonNull
  public final LabelWithHorizontalScrollView balanceDetailReserved;

  @NonNull
  public final ConstraintLayout balanceDetailSincro;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardView4;

  /**
   * The very same object as rootView: bind takes it from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final ScrollView detailScrollContainer;

  @NonNull
  public final ConstraintLayout detailScrollContent;

  @NonNull
  public final ConstraintLayout txBalanceDetailCurrentSincro;

  @NonNull
  public final TextView txBalanceDetailCurrentSincroTitle;

  @NonNull
  public final TextView txBalanceDetailNoSincroTitle;

  @NonNull
  public final TextView txBalanceDetailSincroTitle;

  /**
   * Only stores its arguments; nothing is checked here because bind calls this only after every
   * lookup returned non-null.
   */
  private BalanceDetailLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LabelWithHorizontalScrollView balanceDetailCurrentAvailability,
      @NonNull LabelWithHorizontalScrollView balanceDetailCurrentExistence,
      @NonNull LabelWithHorizontalScrollView balanceDetailDownloaded,
      @NonNull LabelWithHorizontalScrollView balanceDetailLastSyncAvailability,
      @NonNull LabelWithHorizontalScrollView balanceDetailLastSyncExistence,
      @NonNull LabelWithHorizontalScrollView balanceDetailLoaded,
      @NonNull ConstraintLayout balanceDetailNoSincro,
      @NonNull LabelWithHorizontalScrollView balanceDetailOrdered,
      @NonNull LabelWithHorizontalScrollView balanceDetailReserved,
      @NonNull ConstraintLayout balanceDetailSincro, @NonNull CardView cardView2,
      @NonNull CardView cardView3, @NonNull CardView cardView4,
      @NonNull ScrollView detailScrollContainer, @NonNull ConstraintLayout detailScrollContent,
      @NonNull ConstraintLayout txBalanceDetailCurrentSincro,
      @NonNull TextView txBalanceDetailCurrentSincroTitle,
      @NonNull TextView txBalanceDetailNoSincroTitle, @NonNull TextView txBalanceDetailSincroTitle) {
    this.rootView = rootView;
    this.balanceDetailCurrentAvailability = balanceDetailCurrentAvailability;
    this.balanceDetailCurrentExistence = balanceDetailCurrentExistence;
    this.balanceDetailDownloaded = balanceDetailDownloaded;
    this.balanceDetailLastSyncAvailability = balanceDetailLastSyncAvailability;
    this.balanceDetailLastSyncExistence = balanceDetailLastSyncExistence;
    this.balanceDetailLoaded = balanceDetailLoaded;
    this.balanceDetailNoSincro = balanceDetailNoSincro;
    this.balanceDetailOrdered = balanceDetailOrdered;
    this.balanceDetailReserved = balanceDetailReserved;
    this.balanceDetailSincro = balanceDetailSincro;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.detailScrollContainer = detailScrollContainer;
    this.detailScrollContent = detailScrollContent;
    this.txBalanceDetailCurrentSincro = txBalanceDetailCurrentSincro;
    this.txBalanceDetailCurrentSincroTitle = txBalanceDetailCurrentSincroTitle;
    this.txBalanceDetailNoSincroTitle = txBalanceDetailNoSincroTitle;
    this.txBalanceDetailSincroTitle = txBalanceDetailSincroTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView; the result is the root the caller places
   * on screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout attributes get no parent LayoutParams and the root is
   * attached nowhere, so the caller must add getRoot itself.
   */
  @NonNull
  public static BalanceDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root's layout attributes become LayoutParams for
   * it. Attaching is always false there, because inflate returns the parent when it attaches, and
   * bind needs the layout root.
   */
  @NonNull
  public static BalanceDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_detail_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Can be used on a tree inflated elsewhere, as long as rootView is this layout's ScrollView
   * root.
   */
  @NonNull
  public static BalanceDetailLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the absent view's id.
    // The lookups run in this fixed order and only the first absent view is reported. If
    // balance_detail_loaded and card_view_2 were both missing, the loaded lookup breaks first and
    // card_view_2 is never searched.
    missingId: {
      id = R.id.balance_detail_current_availability;
      // findChildViewById returns null when no child has this id. The result is cast to the
      // declared type, so a view of another class under this id fails with ClassCastException, not
      // null.
      LabelWithHorizontalScrollView balanceDetailCurrentAvailability = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailCurrentAvailability == null) {
        break missingId;
      }

      id = R.id.balance_detail_current_existence;
      LabelWithHorizontalScrollView balanceDetailCurrentExistence = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailCurrentExistence == null) {
        break missingId;
      }

      id = R.id.balance_detail_downloaded;
      LabelWithHorizontalScrollView balanceDetailDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailDownloaded == null) {
        break missingId;
      }

      id = R.id.balance_detail_last_sync_availability;
      LabelWithHorizontalScrollView balanceDetailLastSyncAvailability = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailLastSyncAvailability == null) {
        break missingId;
      }

      id = R.id.balance_detail_last_sync_existence;
      LabelWithHorizontalScrollView balanceDetailLastSyncExistence = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailLastSyncExistence == null) {
        break missingId;
      }

      id = R.id.balance_detail_loaded;
      LabelWithHorizontalScrollView balanceDetailLoaded = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailLoaded == null) {
        break missingId;
      }

      id = R.id.balance_detail_no_sincro;
      ConstraintLayout balanceDetailNoSincro = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailNoSincro == null) {
        break missingId;
      }

      id = R.id.balance_detail_ordered;
      LabelWithHorizontalScrollView balanceDetailOrdered = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailOrdered == null) {
        break missingId;
      }

      id = R.id.balance_detail_reserved;
      LabelWithHorizontalScrollView balanceDetailReserved = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailReserved == null) {
        break missingId;
      }

      id = R.id.balance_detail_sincro;
      ConstraintLayout balanceDetailSincro = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailSincro == null) {
        break missingId;
      }

      id = R.id.card_view_2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.card_view_3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      // Ids are used as written in the layout: card_view_2 and card_view_3 use underscores while
      // the fourth card's id is cardView4, yet all three map to camel-case fields.
      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      // The root is cast instead of searched for, since findChildViewById looks only below
      // rootView; no null check is needed here.
      ScrollView detailScrollContainer = (ScrollView) rootView;

      id = R.id.detail_scroll_content;
      ConstraintLayout detailScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (detailScrollContent == null) {
        break missingId;
      }

      id = R.id.tx_balance_detail_current_sincro;
      ConstraintLayout txBalanceDetailCurrentSincro = ViewBindings.findChildViewById(rootView, id);
      if (txBalanceDetailCurrentSincro == null) {
        break missingId;
      }

      id = R.id.tx_balance_detail_current_sincro_title;
      TextView txBalanceDetailCurrentSincroTitle = ViewBindings.findChildViewById(rootView, id);
      if (txBalanceDetailCurrentSincroTitle == null) {
        break missingId;
      }

      id = R.id.tx_balance_detail_no_sincro_title;
      TextView txBalanceDetailNoSincroTitle = ViewBindings.findChildViewById(rootView, id);
      if (txBalanceDetailNoSincroTitle == null) {
        break missingId;
      }

      id = R.id.tx_balance_detail_sincro_title;
      TextView txBalanceDetailSincroTitle = ViewBindings.findChildViewById(rootView, id);
      if (txBalanceDetailSincroTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView, the same
      // object as detailScrollContainer.
      return new BalanceDetailLayoutBinding((ScrollView) rootView, balanceDetailCurrentAvailability,
          balanceDetailCurrentExistence, balanceDetailDownloaded, balanceDetailLastSyncAvailability,
          balanceDetailLastSyncExistence, balanceDetailLoaded, balanceDetailNoSincro,
          balanceDetailOrdered, balanceDetailReserved, balanceDetailSincro, cardView2, cardView3,
          cardView4, detailScrollContainer, detailScrollContent, txBalanceDetailCurrentSincro,
          txBalanceDetailCurrentSincroTitle, txBalanceDetailNoSincroTitle,
          txBalanceDetailSincroTitle);
    }
    // getResourceName turns the numeric id into its full name, such as
    // com.evlatro.idhoc3:id/balance_detail_loaded. The local may share the label's name because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
