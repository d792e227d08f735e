/*
 * Holds typed references to every view with an ID in the summary_fragment_detail layout, so
 * callers use fields instead of repeated lookups. A caller gets an instance in one of two ways:
 * inflate inflates the layout and hands its root to bind, or bind is called directly on a view
 * already inflated from that layout. bind resolves each ID in a fixed order and wraps the four
 * card content views in TitleRecyclerLayoutBinding objects. It then passes everything to the
 * private constructor. If any lookup fails, bind throws before an instance exists, so every field
 * of a returned object is non-null, and the object keeps no other state.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.PopupMenuView;

/**
 * Immutable: every field is final and set once by the constructor, and bind is the only caller of
 * that constructor.
 */
public final class SummaryFragmentDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a ConstraintLayout and casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnOption;

  @NonNull
  public final CardView cardCollections;

  /**
   * This field is not a view but a nested binding, built by TitleRecyclerLayoutBinding.bind over
   * the view with ID card_collections_content; the other three Content fields are built the same
   * way from their own IDs.
   */
  @NonNull
  public final TitleRecyclerLayoutBinding cardCollectionsContent;

  @NonNull
  public final CardView cardDocumentSummary;

  @NonNull
  public final TitleRecyclerLayoutBinding cardDocumentSummaryContent;

  @NonNull
  public final CardView cardDownPayment;

  @NonNull
  public final TitleRecyclerLayoutBinding cardDownPaymentContent;

  @NonNull
  public final CardView cardDueRegister;

  @NonNull
  public final TitleRecyclerLayoutBinding cardDueRegisterContent;

  @NonNull
  public final FloatingActionButton fabOption;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ProgressBar pb1;

  @NonNull
  public final ProgressBar pb2;

  @NonNull
  public final ProgressBar pb3;

  @NonNull
  public final ProgressBar pb4;

  @NonNull
  public final ScrollView summaryContainer;

  @NonNull
  public final ConstraintLayout summaryContent;

  @NonNull
  public final PopupMenuView summaryOptionMenu;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout summaryViewRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSummaryTitle;

  @NonNull
  public final TextView tvTotalInCash;

  /**
   * Private, so an instance can only come from bind, after every reference has been checked for
   * null.
   */
  private SummaryFragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnOption, @NonNull CardView cardCollections,
      @NonNull TitleRecyclerLayoutBinding cardCollectionsContent,
      @NonNull CardView cardDocumentSummary,
      @NonNull TitleRecyclerLayoutBinding cardDocumentSummaryContent,
      @NonNull CardView cardDownPayment,
      @NonNull TitleRecyclerLayoutBinding cardDownPaymentContent,
      @NonNull CardView cardDueRegister,
      @NonNull TitleRecyclerLayoutBinding cardDueRegisterContent,
      @NonNull FloatingActionButton fabOption, @NonNull ConstraintLayout footer,
      @NonNull ConstraintLayout header, @NonNull ProgressBar pb1, @NonNull ProgressBar pb2,
      @NonNull ProgressBar pb3, @NonNull ProgressBar pb4, @NonNull ScrollView summaryContainer,
      @NonNull ConstraintLayout summaryContent, @NonNull PopupMenuView summaryOptionMenu,
      @NonNull ConstraintLayout summaryViewRoot, @NonNull TextView tvDate,
      @NonNull TextView tvSummaryTitle, @NonNull TextView tvTotalInCash) {
    this.rootView = rootView;
    this.btnOption = btnOption;
    this.cardCollections = cardCollections;
    this.cardCollectionsContent = cardCollectionsContent;
    this.cardDocumentSummary = cardDocumentSummary;
    this.cardDocumentSummaryContent = cardDocumentSummaryContent;
    this.cardDownPayment = cardDownPayment;
    this.cardDownPaymentContent = cardDownPaymentContent;
    this.cardDueRegister = cardDueRegister;
    this.cardDueRegisterContent = cardDueRegisterContent;
    this.fabOption = fabOption;
    this.footer = footer;
    this.header = header;
    this.pb1 = pb1;
    this.pb2 = pb2;
    this.pb3 = pb3;
    this.pb4 = pb4;
    this.summaryContainer = summaryContainer;
    this.summaryContent = summaryContent;
    this.summaryOptionMenu = summaryOptionMenu;
    this.summaryViewRoot = summaryViewRoot;
    this.tvDate = tvDate;
    this.tvSummaryTitle = tvSummaryTitle;
    this.tvTotalInCash = tvTotalInCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, but parent is still passed so the inflater can build
    // layout params that suit it. Attaching is done separately below so that bind always receives
    // the layout's own root; when inflate attaches, it returns the parent instead.
    View root = inflater.inflate(R.layout.summary_fragment_detail, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryFragmentDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so when a step
    // breaks out of the block, id still names the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks to the code after it, which reports the missing ID.
    // Only a pass in which every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.btn_option;
      // findChildViewById is generic, so the result takes the type of the variable it is assigned
      // to. A view of another class under this ID fails with ClassCastException here rather than
      // producing null.
      ImageButton btnOption = ViewBindings.findChildViewById(rootView, id);
      if (btnOption == null) {
        break missingId;
      }

      id = R.id.card_collections;
      CardView cardCollections = ViewBindings.findChildViewById(rootView, id);
      if (cardCollections == null) {
        break missingId;
      }

      id = R.id.card_collections_content;
      // Looked up as a plain View because the field holds a binding built over this view, not the
      // view itself.
      View cardCollectionsContent = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionsContent == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, in the middle of the sequence;
      // if a later lookup fails, it is simply discarded along with the other locals.
      TitleRecyclerLayoutBinding binding_cardCollectionsContent = TitleRecyclerLayoutBinding.bind(cardCollectionsContent);

      id = R.id.card_document_summary;
      CardView cardDocumentSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardDocumentSummary == null) {
        break missingId;
      }

      id = R.id.card_document_summary_content;
      View cardDocumentSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (cardDocumentSummaryContent == null) {
        break missingId;
      }
      TitleRecyclerLayoutBinding binding_cardDocumentSummaryContent = TitleRecyclerLayoutBinding.bind(cardDocumentSummaryContent);

      id = R.id.card_down_payment;
      CardView cardDownPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardDownPayment == null) {
        break missingId;
      }

      id = R.id.card_down_payment_content;
      View cardDownPaymentContent = ViewBindings.findChildViewById(rootView, id);
      if (cardDownPaymentContent == null) {
        break missingId;
      }
      TitleRecyclerLayoutBinding binding_cardDownPaymentContent = TitleRecyclerLayoutBinding.bind(cardDownPaymentContent);

      id = R.id.card_due_register;
      CardView cardDueRegister = ViewBindings.findChildViewById(rootView, id);
      if (cardDueRegister == null) {
        break missingId;
      }

      id = R.id.card_due_register_content;
      View cardDueRegisterContent = ViewBindings.findChildViewById(rootView, id);
      if (cardDueRegisterContent == null) {
        break missingId;
      }
      TitleRecyclerLayoutBinding binding_cardDueRegisterContent = TitleRecyclerLayoutBinding.bind(cardDueRegisterContent);

      id = R.id.fab_option;
      FloatingActionButton fabOption = ViewBindings.findChildViewById(rootView, id);
      if (fabOption == null) {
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

      // Lookups stop at the first missing view in this fixed order. For example, if both pb_1 and
      // tv_date are absent, the exception names pb_1 only.
      id = R.id.pb_1;
      ProgressBar pb1 = ViewBindings.findChildViewById(rootView, id);
      if (pb1 == null) {
        break missingId;
      }

      id = R.id.pb_2;
      ProgressBar pb2 = ViewBindings.findChildViewById(rootView, id);
      if (pb2 == null) {
        break missingId;
      }

      id = R.id.pb_3;
      ProgressBar pb3 = ViewBindings.findChildViewById(rootView, id);
      if (pb3 == null) {
        break missingId;
      }

      id = R.id.pb_4;
      ProgressBar pb4 = ViewBindings.findChildViewById(rootView, id);
      if (pb4 == null) {
        break missingId;
      }

      id = R.id.summary_container;
      ScrollView summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.summary_content;
      ConstraintLayout summaryContent = ViewBindings.findChildViewById(rootView, id);
      if (summaryContent == null) {
        break missingId;
      }

      id = R.id.summary_option_menu;
      PopupMenuView summaryOptionMenu = ViewBindings.findChildViewById(rootView, id);
      if (summaryOptionMenu == null) {
        break missingId;
      }

      // The root itself serves as summaryViewRoot, taken by a cast and not a lookup. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, even though every earlier
      // child was found.
      ConstraintLayout summaryViewRoot = (ConstraintLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_summary_title;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_in_cash;
      TextView tvTotalInCash = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInCash == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for rootView, so rootView
      // and summaryViewRoot refer to the same object.
      return new SummaryFragmentDetailBinding((ConstraintLayout) rootView, btnOption,
          cardCollections, binding_cardCollectionsContent, cardDocumentSummary,
          binding_cardDocumentSummaryContent, cardDownPayment, binding_cardDownPaymentContent,
          cardDueRegister, binding_cardDueRegisterContent, fabOption, footer, header, pb1, pb2, pb3,
          pb4, summaryContainer, summaryContent, summaryOptionMenu, summaryViewRoot, tvDate,
          tvSummaryTitle, tvTotalInCash);
    }
    // Turns the ID left in id into its full resource name for the message; for example, a missing
    // tv_date gives a name of the form package:id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a layout missing a view fails at bind time
    // instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
