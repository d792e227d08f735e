/*
 * Wraps the view tree inflated from document_management_head_content_layout in one object with
 * typed, final references to its views, so callers look each view up once instead of searching by
 * ID every time. Control runs from either inflate overload, which inflates the layout and may
 * attach it to a parent, into bind, which finds every required child by ID and hands all of them
 * to the private constructor. Binding is all-or-nothing: bind either returns an object whose every
 * field is set, or throws a NullPointerException naming the first view it could not find. The root
 * of the layout must be a ConstraintLayout, because bind casts it to that type.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Implements ViewBinding so that getRoot exposes the top view. Every field is final and set only
 * by the private constructor, which only bind calls, so an instance reflects the view tree as it
 * was when bound and does not follow later changes to that tree.
 */
public final class DocumentManagementHeadContentLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept at its ConstraintLayout type and exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountDataLabel;

  @NonNull
  public final TextView accountingDataLabel;

  /**
   * Sixteen dividers, divider65 through divider80, are held as plain View, so only View methods
   * are available on them without a cast.
   */
  @NonNull
  public final View divider65;

  @NonNull
  public final View divider66;

  @NonNull
  public final View divider67;

  @NonNull
  public final View divider68;

  @NonNull
  public final View divider69;

  @NonNull
  public final View divider70;

  @NonNull
  public final View divider71;

  @NonNull
  public final View divider72;

  @NonNull
  public final View divider73;

  @NonNull
  public final View divider74;

  @NonNull
  public final View divider75;

  @NonNull
  public final View divider76;

  @NonNull
  public final View divider77;

  @NonNull
  public final View divider78;

  @NonNull
  public final View divider79;

  @NonNull
  public final View divider80;

  /**
   * Cards and content layouts are found anywhere below the root by ID, so these fields say nothing
   * about which view is the direct parent of which.
   */
  @NonNull
  public final CardView documentAccountCard;

  @NonNull
  public final LinearLayout documentAccountContent;

  @NonNull
  public final CardView documentAccountingCard;

  @NonNull
  public final LinearLayout documentAccountingContent;

  @NonNull
  public final LinearLayout documentCardContent;

  @NonNull
  public final CardView documentDataCard;

  @NonNull
  public final CardView documentShipmentCard;

  @NonNull
  public final LinearLayout documentShipmentContent;

  @NonNull
  public final TextView documentTitleLabel;

  /**
   * A ConstraintLayout found below the root; it is a different object from rootView even though
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView shipmentDataLabel;

  /**
   * Twenty LabelWithHorizontalScrollView fields, view1 to view20, match the IDs view_1 to view_20
   * with the underscore dropped. They are declared in text order (view1, view10 to view19, view2,
   * view20, view3 and so on), and the constructor and bind follow the same order.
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
  public final LabelWithHorizontalScrollView view13;

  @NonNull
  public final LabelWithHorizontalScrollView view14;

  @NonNull
  public final LabelWithHorizontalScrollView view15;

  @NonNull
  public final LabelWithHorizontalScrollView view16;

  @NonNull
  public final LabelWithHorizontalScrollView view17;

  @NonNull
  public final LabelWithHorizontalScrollView view18;

  @NonNull
  public final LabelWithHorizontalScrollView view19;

  @NonNull
  public final LabelWithHorizontalScrollView view2;

  @NonNull
  public final LabelWithHorizontalScrollView view20;

  @NonNull
  public final LabelWithHorizontalScrollView view3;

  @NonNull
  public final LabelWithHorizontalScrollView view4;

  @NonNull
  public final LabelWithHorizontalScrollView view5;

  @NonNull
  public final LabelWithHorizontalScrollView view6;

  @NonNull
  public final LabelWithHorizontalScrollView view7;

  @NonNull
  public final LabelWithHorizontalScrollView view8;

  @NonNull
  public final LabelWithHorizontalScrollView view9;

  /**
   * Takes every view as a positional parameter, and many of them share a type. Swapping two
   * arguments of the same type, such as divider66 and divider67, still compiles but binds the
   * wrong view, so any new view must go into this list, the field list and bind's final call at
   * the same position.
   */
  private DocumentManagementHeadContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountDataLabel, @NonNull TextView accountingDataLabel,
      @NonNull View divider65, @NonNull View divider66, @NonNull View divider67,
      @NonNull View divider68, @NonNull View divider69, @NonNull View divider70,
      @NonNull View divider71, @NonNull View divider72, @NonNull View divider73,
      @NonNull View divider74, @NonNull View divider75, @NonNull View divider76,
      @NonNull View divider77, @NonNull View divider78, @NonNull View divider79,
      @NonNull View divider80, @NonNull CardView documentAccountCard,
      @NonNull LinearLayout documentAccountContent, @NonNull CardView documentAccountingCard,
      @NonNull LinearLayout documentAccountingContent, @NonNull LinearLayout documentCardContent,
      @NonNull CardView documentDataCard, @NonNull CardView documentShipmentCard,
      @NonNull LinearLayout documentShipmentContent, @NonNull TextView documentTitleLabel,
      @NonNull ConstraintLayout scrollContent, @NonNull ScrollView scrollView2,
      @NonNull TextView shipmentDataLabel, @NonNull LabelWithHorizontalScrollView view1,
      @NonNull LabelWithHorizontalScrollView view10, @NonNull LabelWithHorizontalScrollView view11,
      @NonNull LabelWithHorizontalScrollView view12, @NonNull LabelWithHorizontalScrollView view13,
      @NonNull LabelWithHorizontalScrollView view14, @NonNull LabelWithHorizontalScrollView view15,
      @NonNull LabelWithHorizontalScrollView view16, @NonNull LabelWithHorizontalScrollView view17,
      @NonNull LabelWithHorizontalScrollView view18, @NonNull LabelWithHorizontalScrollView view19,
      @NonNull LabelWithHorizontalScrollView view2, @NonNull LabelWithHorizontalScrollView view20,
      @NonNull LabelWithHorizontalScrollView view3, @NonNull LabelWithHorizontalScrollView view4,
      @NonNull LabelWithHorizontalScrollView view5, @NonNull LabelWithHorizontalScrollView view6,
      @NonNull LabelWithHorizontalScrollView view7, @NonNull LabelWithHorizontalScrollView view8,
      @NonNull LabelWithHorizontalScrollView view9) {
    this.rootView = rootView;
    this.accountDataLabel = accountDataLabel;
    this.accountingDataLabel = accountingDataLabel;
    this.divider65 = divider65;
    this.divider66 = divider66;
    this.divider67 = divider67;
    this.divider68 = divider68;
    this.divider69 = divider69;
    this.divider70 = divider70;
    this.divider71 = divider71;
    this.divider72 = divider72;
    this.divider73 = divider73;
    this.divider74 = divider74;
    this.divider75 = divider75;
    this.divider76 = divider76;
    this.divider77 = divider77;
    this.divider78 = divider78;
    this.divider79 = divider79;
    this.divider80 = divider80;
    this.documentAccountCard = documentAccountCard;
    this.documentAccountContent = documentAccountContent;
    this.documentAccountingCard = documentAccountingCard;
    this.documentAccountingContent = documentAccountingContent;
    this.documentCardContent = documentCardContent;
    this.documentDataCard = documentDataCard;
    this.documentShipmentCard = documentShipmentCard;
    this.documentShipmentContent = documentShipmentContent;
    this.documentTitleLabel = documentTitleLabel;
    this.scrollContent = scrollContent;
    this.scrollView2 = scrollView2;
    this.shipmentDataLabel = shipmentDataLabel;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view17 = view17;
    this.view18 = view18;
    this.view19 = view19;
    this.view2 = view2;
    this.view20 = view20;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Returns the top view of the layout, the one a host adds to its hierarchy or installs as its
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes on the layout's root element are not turned into
   * LayoutParams until the view is later added to a parent.
   */
  @NonNull
  public static DocumentManagementHeadContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentManagementHeadContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. A non-null
    // parent is still used to build LayoutParams for the root, and the attach step is done below
    // so that the inflated root, not the parent, is what goes to bind.
    View root = inflater.inflate(R.layout.document_management_head_content_layout, parent, false);
    // Precondition: a caller that passes attachToParent as true must also pass a non-null parent,
    // because the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown when the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only on one from inflate. Every listed ID
   * must be present below rootView, and lookups run in the fixed order below, so only the first
   * absent view is reported.
   */
  @NonNull
  public static DocumentManagementHeadContentLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, jumping past the return to the throw at
    // the end. The only normal way out of the block is the return, so the throw runs only when a
    // view is missing.
    missingId: {
      // id is assigned before each lookup so that it always names the view being searched for. For
      // example, if account_data_label is found but accounting_data_label is not, the break fires
      // with id set to R.id.accounting_data_label, and the views after it are never searched.
      id = R.id.account_data_label;
      // findChildViewById is generic, and the local's declared type sets what the result is cast
      // to. A view with this ID but of an unrelated class therefore fails here with a
      // ClassCastException rather than the missing-view error.
      TextView accountDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDataLabel == null) {
        break missingId;
      }

      id = R.id.accounting_data_label;
      TextView accountingDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountingDataLabel == null) {
        break missingId;
      }

      // The divider locals are declared as View, so no narrowing cast happens on them, and any
      // view with these IDs is accepted.
      id = R.id.divider65;
      View divider65 = ViewBindings.findChildViewById(rootView, id);
      if (divider65 == null) {
        break missingId;
      }

      id = R.id.divider66;
      View divider66 = ViewBindings.findChildViewById(rootView, id);
      if (divider66 == null) {
        break missingId;
      }

      id = R.id.divider67;
      View divider67 = ViewBindings.findChildViewById(rootView, id);
      if (divider67 == null) {
        break missingId;
      }

      id = R.id.divider68;
      View divider68 = ViewBindings.findChildViewById(rootView, id);
      if (divider68 == null) {
        break missingId;
      }

      id = R.id.divider69;
      View divider69 = ViewBindings.findChildViewById(rootView, id);
      if (divider69 == null) {
        break missingId;
      }

      id = R.id.divider70;
      View divider70 = ViewBindings.findChildViewById(rootView, id);
      if (divider70 == null) {
        break missingId;
      }

      id = R.id.divider71;
      View divider71 = ViewBindings.findChildViewById(rootView, id);
      if (divider71 == null) {
        break missingId;
      }

      id = R.id.divider72;
      View divider72 = ViewBindings.findChildViewById(rootView, id);
      if (divider72 == null) {
        break missingId;
      }

      id = R.id.divider73;
      View divider73 = ViewBindings.findChildViewById(rootView, id);
      if (divider73 == null) {
        break missingId;
      }

      id = R.id.divider74;
      View divider74 = ViewBindings.findChildViewById(rootView, id);
      if (divider74 == null) {
        break missingId;
      }

      id = R.id.divider75;
      View divider75 = ViewBindings.findChildViewById(rootView, id);
      if (divider75 == null) {
        break missingId;
      }

      id = R.id.divider76;
      View divider76 = ViewBindings.findChildViewById(rootView, id);
      if (divider76 == null) {
        break missingId;
      }

      id = R.id.divider77;
      View divider77 = ViewBindings.findChildViewById(rootView, id);
      if (divider77 == null) {
        break missingId;
      }

      id = R.id.divider78;
      View divider78 = ViewBindings.findChildViewById(rootView, id);
      if (divider78 == null) {
        break missingId;
      }

      id = R.id.divider79;
      View divider79 = ViewBindings.findChildViewById(rootView, id);
      if (divider79 == null) {
        break missingId;
      }

      id = R.id.divider80;
      View divider80 = ViewBindings.findChildViewById(rootView, id);
      if (divider80 == null) {
        break missingId;
      }

      // CardView and LinearLayout locals are narrowed by the assignment, so the view found must be
      // an instance of that class or of a subclass.
      id = R.id.document_account_card;
      CardView documentAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (documentAccountCard == null) {
        break missingId;
      }

      id = R.id.document_account_content;
      LinearLayout documentAccountContent = ViewBindings.findChildViewById(rootView, id);
      if (documentAccountContent == null) {
        break missingId;
      }

      id = R.id.document_accounting_card;
      CardView documentAccountingCard = ViewBindings.findChildViewById(rootView, id);
      if (documentAccountingCard == null) {
        break missingId;
      }

      id = R.id.document_accounting_content;
      LinearLayout documentAccountingContent = ViewBindings.findChildViewById(rootView, id);
      if (documentAccountingContent == null) {
        break missingId;
      }

      id = R.id.document_card_content;
      LinearLayout documentCardContent = ViewBindings.findChildViewById(rootView, id);
      if (documentCardContent == null) {
        break missingId;
      }

      id = R.id.document_data_card;
      CardView documentDataCard = ViewBindings.findChildViewById(rootView, id);
      if (documentDataCard == null) {
        break missingId;
      }

      id = R.id.document_shipment_card;
      CardView documentShipmentCard = ViewBindings.findChildViewById(rootView, id);
      if (documentShipmentCard == null) {
        break missingId;
      }

      id = R.id.document_shipment_content;
      LinearLayout documentShipmentContent = ViewBindings.findChildViewById(rootView, id);
      if (documentShipmentContent == null) {
        break missingId;
      }

      id = R.id.document_title_label;
      TextView documentTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (documentTitleLabel == null) {
        break missingId;
      }

      // The ID scroll_content is searched for below rootView, so it resolves to a descendant even
      // though the root itself has the same type.
      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The ID scrollView2 has no underscore, so the field name matches the ID exactly, unlike the
      // snake_case IDs around it.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.shipment_data_label;
      TextView shipmentDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDataLabel == null) {
        break missingId;
      }

      // The IDs view_1 to view_20 are checked in text order: view_1, view_10 to view_19, view_2,
      // view_20, view_3 and so on. If both view_2 and view_10 are missing, the exception names
      // view_10, because it is reached first.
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

      id = R.id.view_13;
      LabelWithHorizontalScrollView view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view_14;
      LabelWithHorizontalScrollView view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view_15;
      LabelWithHorizontalScrollView view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view_16;
      LabelWithHorizontalScrollView view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view_17;
      LabelWithHorizontalScrollView view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view_18;
      LabelWithHorizontalScrollView view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view_19;
      LabelWithHorizontalScrollView view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.view_2;
      LabelWithHorizontalScrollView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_20;
      LabelWithHorizontalScrollView view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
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

      id = R.id.view_5;
      LabelWithHorizontalScrollView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      LabelWithHorizontalScrollView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      LabelWithHorizontalScrollView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      LabelWithHorizontalScrollView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The last check. Only when this view is also found does control reach the return, with all
      // fifty child references set.
      id = R.id.view_9;
      LabelWithHorizontalScrollView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws a ClassCastException if the tree passed to
      // bind has a different root type. The arguments must stay in exactly the constructor's
      // parameter order.
      return new DocumentManagementHeadContentLayoutBinding((ConstraintLayout) rootView,
          accountDataLabel, accountingDataLabel, divider65, divider66, divider67, divider68,
          divider69, divider70, divider71, divider72, divider73, divider74, divider75, divider76,
          divider77, divider78, divider79, divider80, documentAccountCard, documentAccountContent,
          documentAccountingCard, documentAccountingContent, documentCardContent, documentDataCard,
          documentShipmentCard, documentShipmentContent, documentTitleLabel, scrollContent,
          scrollView2, shipmentDataLabel, view1, view10, view11, view12, view13, view14, view15,
          view16, view17, view18, view19, view2, view20, view3, view4, view5, view6, view7, view8,
          view9);
    }
    // Resolves the numeric ID to its full resource name to make the failure readable. For example,
    // a missing divider65 gives "Missing required view with ID: com.evlatro.idhoc3:id/divider65".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null or a partly filled binding, keeps the @NonNull return
    // and every @NonNull field true for callers, who can then use any field without checking it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
