/*
 * Holds typed references to the views of the item_registry_layout resource, so callers can reach
 * them without repeated ID lookups. Instances come only from bind, either called on a view tree
 * that is already inflated or reached through the inflate overloads, which inflate
 * R.layout.item_registry_layout and then hand the root to bind. bind walks a fixed list of IDs in
 * order, and the first ID whose view is not found aborts the whole binding with a
 * NullPointerException naming that ID. When every lookup succeeds, all fields are filled at once
 * through the private constructor and never change afterwards.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Implements ViewBinding, whose getRoot contract is met by returning the outermost LinearLayout;
 * every other view is reached through the public final fields.
 */
public final class ItemRegistryLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; it stays private and is exposed
   * only through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additonalDescription;

  @NonNull
  public final LabelWithHorizontalScrollView availabilityView;

  /**
   * card1 to card4 each come with a ProgressBar found by its own ID, but only card1 and card2 also
   * have Content and Title fields, so code that treats the four cards alike has fewer views to
   * work with for card3 and card4.
   */
  @NonNull
  public final CardView card1;

  @NonNull
  public final LinearLayout card1Content;

  @NonNull
  public final ProgressBar card1LoadingBar;

  @NonNull
  public final TextView card1Title;

  @NonNull
  public final CardView card2;

  @NonNull
  public final LinearLayout card2Content;

  @NonNull
  public final ProgressBar card2LoadingBar;

  @NonNull
  public final TextView card2Title;

  @NonNull
  public final CardView card3;

  @NonNull
  public final ProgressBar card3LoadingBar;

  @NonNull
  public final CardView card4;

  @NonNull
  public final ProgressBar card4LoadingBar;

  /**
   * Found by ID like the other views rather than taken from the root, so it is a descendant of the
   * root LinearLayout, not the root itself.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final LinearLayout content;

  /**
   * divider51 to divider65 are typed as plain View, so bind accepts any widget class under those
   * IDs; only presence is checked for them.
   */
  @NonNull
  public final View divider51;

  @NonNull
  public final View divider52;

  @NonNull
  public final View divider53;

  @NonNull
  public final View divider54;

  @NonNull
  public final View divider55;

  @NonNull
  public final View divider56;

  @NonNull
  public final View divider57;

  @NonNull
  public final View divider58;

  @NonNull
  public final View divider59;

  @NonNull
  public final View divider60;

  @NonNull
  public final View divider61;

  @NonNull
  public final View divider62;

  @NonNull
  public final View divider63;

  @NonNull
  public final View divider64;

  @NonNull
  public final View divider65;

  @NonNull
  public final ConstraintLayout existenceAvailabilityContainer;

  @NonNull
  public final LabelWithHorizontalScrollView existenceView;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final LabelWithHorizontalScrollView noteLabel;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView tachCardTitle;

  @NonNull
  public final LabelWithHorizontalScrollView techCardLabel;

  @NonNull
  public final TextView tvItemRegistryNoImage;

  /**
   * The viewN fields are typed LabelWithHorizontalScrollView, so the element under each matching
   * ID must be that class or a subclass, otherwise the assignment in bind throws
   * ClassCastException.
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
  public final LabelWithHorizontalScrollView view2;

  @NonNull
  public final LabelWithHorizontalScrollView view3;

  @NonNull
  public final LabelWithHorizontalScrollView view4;

  @NonNull
  public final LabelWithHorizontalScrollView view5;

  @NonNull
  public final LabelWithHorizontalScrollView view8;

  @NonNull
  public final LabelWithHorizontalScrollView view9;

  @NonNull
  public final ImageView warehouseDetailIcon;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without checks,
   * because bind has already turned any null lookup into an exception before calling it.
   */
  private ItemRegistryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additonalDescription, @NonNull LabelWithHorizontalScrollView availabilityView,
      @NonNull CardView card1, @NonNull LinearLayout card1Content, @NonNull ProgressBar card1LoadingBar,
      @NonNull TextView card1Title, @NonNull CardView card2, @NonNull LinearLayout card2Content,
      @NonNull ProgressBar card2LoadingBar, @NonNull TextView card2Title, @NonNull CardView card3,
      @NonNull ProgressBar card3LoadingBar, @NonNull CardView card4,
      @NonNull ProgressBar card4LoadingBar, @NonNull ScrollView container,
      @NonNull LinearLayout content, @NonNull View divider51, @NonNull View divider52,
      @NonNull View divider53, @NonNull View divider54, @NonNull View divider55,
      @NonNull View divider56, @NonNull View divider57, @NonNull View divider58,
      @NonNull View divider59, @NonNull View divider60, @NonNull View divider61,
      @NonNull View divider62, @NonNull View divider63, @NonNull View divider64,
      @NonNull View divider65, @NonNull ConstraintLayout existenceAvailabilityContainer,
      @NonNull LabelWithHorizontalScrollView existenceView, @NonNull ImageView itemImg,
      @NonNull LabelWithHorizontalScrollView noteLabel, @NonNull TextView noteTitle,
      @NonNull TextView tachCardTitle, @NonNull LabelWithHorizontalScrollView techCardLabel,
      @NonNull TextView tvItemRegistryNoImage, @NonNull LabelWithHorizontalScrollView view1,
      @NonNull LabelWithHorizontalScrollView view10, @NonNull LabelWithHorizontalScrollView view11,
      @NonNull LabelWithHorizontalScrollView view12, @NonNull LabelWithHorizontalScrollView view13,
      @NonNull LabelWithHorizontalScrollView view14, @NonNull LabelWithHorizontalScrollView view15,
      @NonNull LabelWithHorizontalScrollView view16, @NonNull LabelWithHorizontalScrollView view17,
      @NonNull LabelWithHorizontalScrollView view18, @NonNull LabelWithHorizontalScrollView view2,
      @NonNull LabelWithHorizontalScrollView view3, @NonNull LabelWithHorizontalScrollView view4,
      @NonNull LabelWithHorizontalScrollView view5, @NonNull LabelWithHorizontalScrollView view8,
      @NonNull LabelWithHorizontalScrollView view9, @NonNull ImageView warehouseDetailIcon) {
    this.rootView = rootView;
    this.additonalDescription = additonalDescription;
    this.availabilityView = availabilityView;
    this.card1 = card1;
    this.card1Content = card1Content;
    this.card1LoadingBar = card1LoadingBar;
    this.card1Title = card1Title;
    this.card2 = card2;
    this.card2Content = card2Content;
    this.card2LoadingBar = card2LoadingBar;
    this.card2Title = card2Title;
    this.card3 = card3;
    this.card3LoadingBar = card3LoadingBar;
    this.card4 = card4;
    this.card4LoadingBar = card4LoadingBar;
    this.container = container;
    this.content = content;
    this.divider51 = divider51;
    this.divider52 = divider52;
    this.divider53 = divider53;
    this.divider54 = divider54;
    this.divider55 = divider55;
    this.divider56 = divider56;
    this.divider57 = divider57;
    this.divider58 = divider58;
    this.divider59 = divider59;
    this.divider60 = divider60;
    this.divider61 = divider61;
    this.divider62 = divider62;
    this.divider63 = divider63;
    this.divider64 = divider64;
    this.divider65 = divider65;
    this.existenceAvailabilityContainer = existenceAvailabilityContainer;
    this.existenceView = existenceView;
    this.itemImg = itemImg;
    this.noteLabel = noteLabel;
    this.noteTitle = noteTitle;
    this.tachCardTitle = tachCardTitle;
    this.techCardLabel = techCardLabel;
    this.tvItemRegistryNoImage = tvItemRegistryNoImage;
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
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view8 = view8;
    this.view9 = view9;
    this.warehouseDetailIcon = warehouseDetailIcon;
  }

  /**
   * Returns the root stored at bind time, the view a caller would pass to setContentView or add to
   * a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_
   * attributes are not applied until the view is added to a container that supplies its own
   * params.
   */
  @NonNull
  public static ItemRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ItemRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because inflate would
    // otherwise return parent instead of the inflated root that bind needs; passing parent still
    // lets the inflater derive the root's LayoutParams from it.
    View root = inflater.inflate(R.layout.item_registry_layout, parent, false);
    // Attaching happens before bind runs, so if bind then throws for a missing ID, the inflated
    // view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from the same layout; rootView must be a LinearLayout
   * and contain every ID looked up below, otherwise a NullPointerException or ClassCastException
   * is thrown and nothing is returned.
   */
  @NonNull
  public static ItemRegistryLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed; the code after the block turns it into the error message.
    int id;
    // Each step sets id, looks the view up and breaks out on null. If card_3 is absent, the ten
    // lookups before it succeed, id is R.id.card_3 at the break, and none of the later lookups
    // run. With several IDs absent, only the first in this order is reported.
    missingId: {
      id = R.id.additonal_description;
      // findChildViewById searches the descendants of rootView, and its generic result is assigned
      // to the declared type here, so a view of another class under this ID throws
      // ClassCastException on assignment instead of taking the null branch.
      TextView additonalDescription = ViewBindings.findChildViewById(rootView, id);
      if (additonalDescription == null) {
        break missingId;
      }

      id = R.id.availability_view;
      LabelWithHorizontalScrollView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      id = R.id.card_1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_1_content;
      LinearLayout card1Content = ViewBindings.findChildViewById(rootView, id);
      if (card1Content == null) {
        break missingId;
      }

      id = R.id.card_1_loading_bar;
      ProgressBar card1LoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (card1LoadingBar == null) {
        break missingId;
      }

      id = R.id.card1_title;
      TextView card1Title = ViewBindings.findChildViewById(rootView, id);
      if (card1Title == null) {
        break missingId;
      }

      id = R.id.card_2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_2_content;
      LinearLayout card2Content = ViewBindings.findChildViewById(rootView, id);
      if (card2Content == null) {
        break missingId;
      }

      id = R.id.card_2_loading_bar;
      ProgressBar card2LoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (card2LoadingBar == null) {
        break missingId;
      }

      id = R.id.card2_title;
      TextView card2Title = ViewBindings.findChildViewById(rootView, id);
      if (card2Title == null) {
        break missingId;
      }

      id = R.id.card_3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card_3_loading_bar;
      ProgressBar card3LoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (card3LoadingBar == null) {
        break missingId;
      }

      id = R.id.card_4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card_4_loading_bar;
      ProgressBar card4LoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (card4LoadingBar == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The divider lookups follow the same pattern; their position in the sequence only decides
      // which ID is named when more than one is absent.
      id = R.id.divider51;
      View divider51 = ViewBindings.findChildViewById(rootView, id);
      if (divider51 == null) {
        break missingId;
      }

      id = R.id.divider52;
      View divider52 = ViewBindings.findChildViewById(rootView, id);
      if (divider52 == null) {
        break missingId;
      }

      id = R.id.divider53;
      View divider53 = ViewBindings.findChildViewById(rootView, id);
      if (divider53 == null) {
        break missingId;
      }

      id = R.id.divider54;
      View divider54 = ViewBindings.findChildViewById(rootView, id);
      if (divider54 == null) {
        break missingId;
      }

      id = R.id.divider55;
      View divider55 = ViewBindings.findChildViewById(rootView, id);
      if (divider55 == null) {
        break missingId;
      }

      id = R.id.divider56;
      View divider56 = ViewBindings.findChildViewById(rootView, id);
      if (divider56 == null) {
        break missingId;
      }

      id = R.id.divider57;
      View divider57 = ViewBindings.findChildViewById(rootView, id);
      if (divider57 == null) {
        break missingId;
      }

      id = R.id.divider58;
      View divider58 = ViewBindings.findChildViewById(rootView, id);
      if (divider58 == null) {
        break missingId;
      }

      id = R.id.divider59;
      View divider59 = ViewBindings.findChildViewById(rootView, id);
      if (divider59 == null) {
        break missingId;
      }

      id = R.id.divider60;
      View divider60 = ViewBindings.findChildViewById(rootView, id);
      if (divider60 == null) {
        break missingId;
      }

      id = R.id.divider61;
      View divider61 = ViewBindings.findChildViewById(rootView, id);
      if (divider61 == null) {
        break missingId;
      }

      id = R.id.divider62;
      View divider62 = ViewBindings.findChildViewById(rootView, id);
      if (divider62 == null) {
        break missingId;
      }

      id = R.id.divider63;
      View divider63 = ViewBindings.findChildViewById(rootView, id);
      if (divider63 == null) {
        break missingId;
      }

      id = R.id.divider64;
      View divider64 = ViewBindings.findChildViewById(rootView, id);
      if (divider64 == null) {
        break missingId;
      }

      id = R.id.divider65;
      View divider65 = ViewBindings.findChildViewById(rootView, id);
      if (divider65 == null) {
        break missingId;
      }

      id = R.id.existence_availability_container;
      ConstraintLayout existenceAvailabilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (existenceAvailabilityContainer == null) {
        break missingId;
      }

      id = R.id.existence_view;
      LabelWithHorizontalScrollView existenceView = ViewBindings.findChildViewById(rootView, id);
      if (existenceView == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.note_label;
      LabelWithHorizontalScrollView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.tach_card_title;
      TextView tachCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tachCardTitle == null) {
        break missingId;
      }

      id = R.id.tech_card_label;
      LabelWithHorizontalScrollView techCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (techCardLabel == null) {
        break missingId;
      }

      id = R.id.tv_item_registry_no_image;
      TextView tvItemRegistryNoImage = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRegistryNoImage == null) {
        break missingId;
      }

      // The view_ IDs are visited in the order written here (view_1, view_10 to view_18, then
      // view_2 to view_9), not numerically, so an absent view_10 is reported before an absent
      // view_2.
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

      id = R.id.view_5;
      LabelWithHorizontalScrollView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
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

      // Last lookup; reaching the return below means each ID above resolved to a non-null view.
      id = R.id.warehouse_detail_icon;
      ImageView warehouseDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (warehouseDetailIcon == null) {
        break missingId;
      }

      // rootView is cast only now, after all lookups, so a root that is not a LinearLayout fails
      // first on any absent ID and hits the ClassCastException only when every ID was found.
      return new ItemRegistryLayoutBinding((LinearLayout) rootView, additonalDescription,
          availabilityView, card1, card1Content, card1LoadingBar, card1Title, card2, card2Content,
          card2LoadingBar, card2Title, card3, card3LoadingBar, card4, card4LoadingBar, container,
          content, divider51, divider52, divider53, divider54, divider55, divider56, divider57,
          divider58, divider59, divider60, divider61, divider62, divider63, divider64, divider65,
          existenceAvailabilityContainer, existenceView, itemImg, noteLabel, noteTitle,
          tachCardTitle, techCardLabel, tvItemRegistryNoImage, view1, view10, view11, view12, view13,
          view14, view15, view16, view17, view18, view2, view3, view4, view5, view8, view9,
          warehouseDetailIcon);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" form, e.g.
    // "com.evlatro.idhoc3:id/card_1" when card_1 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and is the only signal for an absent ID; no partly filled binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
