/*
 * Maps the views of the account_registry_layout resource onto typed, final fields so callers can
 * reach them without doing their own ID lookups. A caller either inflates the layout through one
 * of the two inflate overloads, which both end in bind, or passes an already inflated tree
 * straight to bind. bind looks up each child field's resource ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. When all are found, it hands them to
 * the private constructor. The resulting object only holds references to views; it keeps no other
 * state and needs no calls beyond its creation through inflate or bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Implements ViewBinding so generic code can accept any binding and call getRoot on it. Instances
 * come only from bind, because the constructor is private.
 */
@SuppressWarnings("ALL")
public final class AccountRegistryLayoutBinding implements ViewBinding {
  /**
   * The root of the layout. bind casts it to ConstraintLayout only after every child lookup
   * succeeds, and getRoot hands it back unchanged. Unlike the child fields it is private, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final CardView card4;

  /**
   * Dividers are held as plain View, so a view of any class with this ID passes the lookup in
   * bind. The cards, labels and other fields are typed more narrowly, and a view of another class
   * under their IDs fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider13;

  @NonNull
  public final View divider14;

  @NonNull
  public final View divider15;

  @NonNull
  public final View divider16;

  @NonNull
  public final View divider17;

  @NonNull
  public final View divider18;

  @NonNull
  public final View divider19;

  /**
   * The fields are sorted by name as text, so divider2 sits after divider19 rather than after
   * divider. The constructor parameters and the lookups in bind follow the same order.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider20;

  @NonNull
  public final View divider21;

  @NonNull
  public final View divider22;

  @NonNull
  public final View divider23;

  @NonNull
  public final View divider24;

  @NonNull
  public final View divider25;

  @NonNull
  public final View divider26;

  @NonNull
  public final View divider27;

  @NonNull
  public final View divider28;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  /**
   * Read from R.id.divider_discount_surcharge_category in bind; the field name is the camel-case
   * form of that underscored ID.
   */
  @NonNull
  public final View dividerDiscountSurchargeCategory;

  @NonNull
  public final ConstraintLayout header;

  /**
   * label1 through label5 are looked up under IDs without an underscore, such as R.id.label1.
   * label6 through label32 use underscored IDs such as R.id.label_10, so renaming an ID in the
   * layout means changing the matching lookup in bind.
   */
  @NonNull
  public final LabelWithHorizontalScrollView label1;

  @NonNull
  public final LabelWithHorizontalScrollView label10;

  @NonNull
  public final LabelWithHorizontalScrollView label11;

  @NonNull
  public final LabelWithHorizontalScrollView label12;

  @NonNull
  public final LabelWithHorizontalScrollView label13;

  @NonNull
  public final LabelWithHorizontalScrollView label14;

  @NonNull
  public final LabelWithHorizontalScrollView label15;

  @NonNull
  public final LabelWithHorizontalScrollView label16;

  @NonNull
  public final LabelWithHorizontalScrollView label17;

  @NonNull
  public final LabelWithHorizontalScrollView label18;

  @NonNull
  public final LabelWithHorizontalScrollView label19;

  @NonNull
  public final LabelWithHorizontalScrollView label2;

  @NonNull
  public final LabelWithHorizontalScrollView label20;

  @NonNull
  public final LabelWithHorizontalScrollView label21;

  @NonNull
  public final LabelWithHorizontalScrollView label22;

  @NonNull
  public final LabelWithHorizontalScrollView label23;

  @NonNull
  public final LabelWithHorizontalScrollView label24;

  @NonNull
  public final LabelWithHorizontalScrollView label25;

  @NonNull
  public final LabelWithHorizontalScrollView label26;

  @NonNull
  public final LabelWithHorizontalScrollView label27;

  @NonNull
  public final LabelWithHorizontalScrollView label28;

  @NonNull
  public final LabelWithHorizontalScrollView label29;

  @NonNull
  public final LabelWithHorizontalScrollView label3;

  @NonNull
  public final LabelWithHorizontalScrollView label30;

  @NonNull
  public final LabelWithHorizontalScrollView label31;

  @NonNull
  public final LabelWithHorizontalScrollView label32;

  @NonNull
  public final LabelWithHorizontalScrollView label4;

  @NonNull
  public final LabelWithHorizontalScrollView label5;

  @NonNull
  public final LabelWithHorizontalScrollView label6;

  @NonNull
  public final LabelWithHorizontalScrollView label7;

  @NonNull
  public final LabelWithHorizontalScrollView label8;

  @NonNull
  public final LabelWithHorizontalScrollView label9;

  @NonNull
  public final LabelWithHorizontalScrollView labelDiscountSurchargeCategory;

  /**
   * pbRegistry, svCard, svContent, tvLoading and tvTitle come from the snake-case IDs pb_registry,
   * sv_card, sv_content, tv_loading and tv_title.
   */
  @NonNull
  public final ProgressBar pbRegistry;

  @NonNull
  public final ScrollView svCard;

  @NonNull
  public final ConstraintLayout svContent;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes every view positionally and only stores it, checking nothing itself; its null-safety
   * depends on bind having rejected missing views first. Many parameters share a type, so swapping
   * two dividers or two labels at the call in bind still compiles and silently binds the wrong
   * view to a field.
   */
  private AccountRegistryLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card1,
                                       @NonNull CardView card2, @NonNull CardView card3,
                                       @NonNull CardView card4, @NonNull View divider,
                                       @NonNull View divider10, @NonNull View divider11,
                                       @NonNull View divider12, @NonNull View divider13,
                                       @NonNull View divider14, @NonNull View divider15,
                                       @NonNull View divider16, @NonNull View divider17,
                                       @NonNull View divider18, @NonNull View divider19,
                                       @NonNull View divider2, @NonNull View divider20,
                                       @NonNull View divider21, @NonNull View divider22,
                                       @NonNull View divider23, @NonNull View divider24,
                                       @NonNull View divider25, @NonNull View divider26,
                                       @NonNull View divider27, @NonNull View divider28,
                                       @NonNull View divider3, @NonNull View divider4,
                                       @NonNull View divider5, @NonNull View divider6,
                                       @NonNull View divider7, @NonNull View divider8,
                                       @NonNull View divider9,
                                       @NonNull View dividerDiscountSurchargeCategory,
                                       @NonNull ConstraintLayout header,
                                       @NonNull LabelWithHorizontalScrollView label1,
                                       @NonNull LabelWithHorizontalScrollView label10,
                                       @NonNull LabelWithHorizontalScrollView label11,
                                       @NonNull LabelWithHorizontalScrollView label12,
                                       @NonNull LabelWithHorizontalScrollView label13,
                                       @NonNull LabelWithHorizontalScrollView label14,
                                       @NonNull LabelWithHorizontalScrollView label15,
                                       @NonNull LabelWithHorizontalScrollView label16,
                                       @NonNull LabelWithHorizontalScrollView label17,
                                       @NonNull LabelWithHorizontalScrollView label18,
                                       @NonNull LabelWithHorizontalScrollView label19,
                                       @NonNull LabelWithHorizontalScrollView label2,
                                       @NonNull LabelWithHorizontalScrollView label20,
                                       @NonNull LabelWithHorizontalScrollView label21,
                                       @NonNull LabelWithHorizontalScrollView label22,
                                       @NonNull LabelWithHorizontalScrollView label23,
                                       @NonNull LabelWithHorizontalScrollView label24,
                                       @NonNull LabelWithHorizontalScrollView label25,
                                       @NonNull LabelWithHorizontalScrollView label26,
                                       @NonNull LabelWithHorizontalScrollView label27,
                                       @NonNull LabelWithHorizontalScrollView label28,
                                       @NonNull LabelWithHorizontalScrollView label29,
                                       @NonNull LabelWithHorizontalScrollView label3,
                                       @NonNull LabelWithHorizontalScrollView label30,
                                       @NonNull LabelWithHorizontalScrollView label31,
                                       @NonNull LabelWithHorizontalScrollView label32,
                                       @NonNull LabelWithHorizontalScrollView label4,
                                       @NonNull LabelWithHorizontalScrollView label5,
                                       @NonNull LabelWithHorizontalScrollView label6,
                                       @NonNull LabelWithHorizontalScrollView label7,
                                       @NonNull LabelWithHorizontalScrollView label8,
                                       @NonNull LabelWithHorizontalScrollView label9,
                                       @NonNull LabelWithHorizontalScrollView labelDiscountSurchargeCategory,
                                       @NonNull ProgressBar pbRegistry, @NonNull ScrollView svCard,
                                       @NonNull ConstraintLayout svContent,
                                       @NonNull TextView tvLoading, @NonNull TextView tvTitle) {
    // Each assignment copies a parameter into the field of the same name. The order of these lines
    // has no effect, but the parameter order must match the argument list in bind.
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.divider = divider;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider13 = divider13;
    this.divider14 = divider14;
    this.divider15 = divider15;
    this.divider16 = divider16;
    this.divider17 = divider17;
    this.divider18 = divider18;
    this.divider19 = divider19;
    this.divider2 = divider2;
    this.divider20 = divider20;
    this.divider21 = divider21;
    this.divider22 = divider22;
    this.divider23 = divider23;
    this.divider24 = divider24;
    this.divider25 = divider25;
    this.divider26 = divider26;
    this.divider27 = divider27;
    this.divider28 = divider28;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.dividerDiscountSurchargeCategory = dividerDiscountSurchargeCategory;
    this.header = header;
    this.label1 = label1;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.label17 = label17;
    this.label18 = label18;
    this.label19 = label19;
    this.label2 = label2;
    this.label20 = label20;
    this.label21 = label21;
    this.label22 = label22;
    this.label23 = label23;
    this.label24 = label24;
    this.label25 = label25;
    this.label26 = label26;
    this.label27 = label27;
    this.label28 = label28;
    this.label29 = label29;
    this.label3 = label3;
    this.label30 = label30;
    this.label31 = label31;
    this.label32 = label32;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.labelDiscountSurchargeCategory = labelDiscountSurchargeCategory;
    this.pbRegistry = pbRegistry;
    this.svCard = svCard;
    this.svContent = svContent;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods on the root without casting. It returns the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root that will get its parent later, for example by passing getRoot to
   * setContentView. It delegates with no parent and no attaching.
   */
  @NonNull
  public static AccountRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout parameters for the root, so the
    // layout attributes on the root element are not turned into parameters here.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the call to addView throws a NullPointerException after the layout has already been
   * inflated.
   */
  @NonNull
  public static AccountRegistryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is requested. The parent is still
    // given so the root's layout attributes are resolved against it. The root itself, rather than
    // the parent the inflater would return when attaching, is what comes back to be bound.
    View root = inflater.inflate(R.layout.account_registry_layout, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind throws because a view is missing, the root
      // stays added to parent.
      parent.addView(root);
    }
    // Both inflate overloads end here, so every binding passes the same checks however it was
    // created.
    return bind(root);
  }

  /**
   * Accepts any view tree that holds all the required IDs and whose root is a ConstraintLayout. It
   * throws a NullPointerException for an absent ID and a ClassCastException when a view under an
   * ID has an unexpected class. It also throws a ClassCastException at the final cast when every
   * child is present but the root is another kind of view.
   */
  @NonNull
  public static AccountRegistryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The labelled block replaces deeply nested ifs. Each failed lookup jumps past the return to
    // the exception code after the block, and the only normal way out of the block is that return.
    missingId: {
      // id is assigned before each lookup, not after, so at the moment a lookup fails it already
      // holds the ID that the error message will name.
      id = R.id.card1;
      // findChildViewById takes its return type from the declared variable. A view found under
      // this ID that is not a CardView therefore fails here with a ClassCastException instead of
      // reaching the null check.
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      // The cards are checked first, so a root holding none of the required views reports card1.
      // For example, passing the root of an unrelated layout names card1 in the message, even
      // though every other view is missing too.
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider12;
      View divider12 = ViewBindings.findChildViewById(rootView, id);
      if (divider12 == null) {
        break missingId;
      }

      id = R.id.divider13;
      View divider13 = ViewBindings.findChildViewById(rootView, id);
      if (divider13 == null) {
        break missingId;
      }

      id = R.id.divider14;
      View divider14 = ViewBindings.findChildViewById(rootView, id);
      if (divider14 == null) {
        break missingId;
      }

      id = R.id.divider15;
      View divider15 = ViewBindings.findChildViewById(rootView, id);
      if (divider15 == null) {
        break missingId;
      }

      id = R.id.divider16;
      View divider16 = ViewBindings.findChildViewById(rootView, id);
      if (divider16 == null) {
        break missingId;
      }

      id = R.id.divider17;
      View divider17 = ViewBindings.findChildViewById(rootView, id);
      if (divider17 == null) {
        break missingId;
      }

      id = R.id.divider18;
      View divider18 = ViewBindings.findChildViewById(rootView, id);
      if (divider18 == null) {
        break missingId;
      }

      id = R.id.divider19;
      View divider19 = ViewBindings.findChildViewById(rootView, id);
      if (divider19 == null) {
        break missingId;
      }

      // Lookups run in the same text-sorted order as the fields. If divider2 and divider10 are
      // both absent, the lookup for divider10 comes first and the exception names divider10, even
      // though divider2 is missing as well.
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider20;
      View divider20 = ViewBindings.findChildViewById(rootView, id);
      if (divider20 == null) {
        break missingId;
      }

      id = R.id.divider21;
      View divider21 = ViewBindings.findChildViewById(rootView, id);
      if (divider21 == null) {
        break missingId;
      }

      id = R.id.divider22;
      View divider22 = ViewBindings.findChildViewById(rootView, id);
      if (divider22 == null) {
        break missingId;
      }

      id = R.id.divider23;
      View divider23 = ViewBindings.findChildViewById(rootView, id);
      if (divider23 == null) {
        break missingId;
      }

      id = R.id.divider24;
      View divider24 = ViewBindings.findChildViewById(rootView, id);
      if (divider24 == null) {
        break missingId;
      }

      id = R.id.divider25;
      View divider25 = ViewBindings.findChildViewById(rootView, id);
      if (divider25 == null) {
        break missingId;
      }

      id = R.id.divider26;
      View divider26 = ViewBindings.findChildViewById(rootView, id);
      if (divider26 == null) {
        break missingId;
      }

      id = R.id.divider27;
      View divider27 = ViewBindings.findChildViewById(rootView, id);
      if (divider27 == null) {
        break missingId;
      }

      id = R.id.divider28;
      View divider28 = ViewBindings.findChildViewById(rootView, id);
      if (divider28 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // This ID is underscored in resources, while the local variable and the field use camel
      // case. Only the R.id name has to match the layout.
      id = R.id.divider_discount_surcharge_category;
      View dividerDiscountSurchargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (dividerDiscountSurchargeCategory == null) {
        break missingId;
      }

      // header is typed as ConstraintLayout, so a header element of another view class fails on
      // this assignment rather than being reported as missing.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // A view under this ID must be a LabelWithHorizontalScrollView or a subclass. A plain
      // TextView with the same ID would throw a ClassCastException on this line instead of
      // producing the missing-view message.
      id = R.id.label1;
      LabelWithHorizontalScrollView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_10;
      LabelWithHorizontalScrollView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label_11;
      LabelWithHorizontalScrollView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label_12;
      LabelWithHorizontalScrollView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.label_13;
      LabelWithHorizontalScrollView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.label_14;
      LabelWithHorizontalScrollView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.label_15;
      LabelWithHorizontalScrollView label15 = ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.label_16;
      LabelWithHorizontalScrollView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.label_17;
      LabelWithHorizontalScrollView label17 = ViewBindings.findChildViewById(rootView, id);
      if (label17 == null) {
        break missingId;
      }

      id = R.id.label_18;
      LabelWithHorizontalScrollView label18 = ViewBindings.findChildViewById(rootView, id);
      if (label18 == null) {
        break missingId;
      }

      id = R.id.label_19;
      LabelWithHorizontalScrollView label19 = ViewBindings.findChildViewById(rootView, id);
      if (label19 == null) {
        break missingId;
      }

      // label2 comes after label19 and before label20 because of the text ordering. Reordering
      // these blocks only changes which ID is named when several are missing, not the result when
      // all are present.
      id = R.id.label2;
      LabelWithHorizontalScrollView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_20;
      LabelWithHorizontalScrollView label20 = ViewBindings.findChildViewById(rootView, id);
      if (label20 == null) {
        break missingId;
      }

      id = R.id.label_21;
      LabelWithHorizontalScrollView label21 = ViewBindings.findChildViewById(rootView, id);
      if (label21 == null) {
        break missingId;
      }

      id = R.id.label_22;
      LabelWithHorizontalScrollView label22 = ViewBindings.findChildViewById(rootView, id);
      if (label22 == null) {
        break missingId;
      }

      id = R.id.label_23;
      LabelWithHorizontalScrollView label23 = ViewBindings.findChildViewById(rootView, id);
      if (label23 == null) {
        break missingId;
      }

      id = R.id.label_24;
      LabelWithHorizontalScrollView label24 = ViewBindings.findChildViewById(rootView, id);
      if (label24 == null) {
        break missingId;
      }

      id = R.id.label_25;
      LabelWithHorizontalScrollView label25 = ViewBindings.findChildViewById(rootView, id);
      if (label25 == null) {
        break missingId;
      }

      id = R.id.label_26;
      LabelWithHorizontalScrollView label26 = ViewBindings.findChildViewById(rootView, id);
      if (label26 == null) {
        break missingId;
      }

      id = R.id.label_27;
      LabelWithHorizontalScrollView label27 = ViewBindings.findChildViewById(rootView, id);
      if (label27 == null) {
        break missingId;
      }

      id = R.id.label_28;
      LabelWithHorizontalScrollView label28 = ViewBindings.findChildViewById(rootView, id);
      if (label28 == null) {
        break missingId;
      }

      id = R.id.label_29;
      LabelWithHorizontalScrollView label29 = ViewBindings.findChildViewById(rootView, id);
      if (label29 == null) {
        break missingId;
      }

      id = R.id.label3;
      LabelWithHorizontalScrollView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_30;
      LabelWithHorizontalScrollView label30 = ViewBindings.findChildViewById(rootView, id);
      if (label30 == null) {
        break missingId;
      }

      id = R.id.label_31;
      LabelWithHorizontalScrollView label31 = ViewBindings.findChildViewById(rootView, id);
      if (label31 == null) {
        break missingId;
      }

      id = R.id.label_32;
      LabelWithHorizontalScrollView label32 = ViewBindings.findChildViewById(rootView, id);
      if (label32 == null) {
        break missingId;
      }

      id = R.id.label4;
      LabelWithHorizontalScrollView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      LabelWithHorizontalScrollView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label_6;
      LabelWithHorizontalScrollView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_7;
      LabelWithHorizontalScrollView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label_8;
      LabelWithHorizontalScrollView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label_9;
      LabelWithHorizontalScrollView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label_discount_surcharge_category;
      LabelWithHorizontalScrollView labelDiscountSurchargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (labelDiscountSurchargeCategory == null) {
        break missingId;
      }

      // These last five lookups are typed as ProgressBar, ScrollView, ConstraintLayout and
      // TextView. tvTitle is checked last, so it is reported only when every other view was found.
      id = R.id.pb_registry;
      ProgressBar pbRegistry = ViewBindings.findChildViewById(rootView, id);
      if (pbRegistry == null) {
        break missingId;
      }

      id = R.id.sv_card;
      ScrollView svCard = ViewBindings.findChildViewById(rootView, id);
      if (svCard == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ConstraintLayout svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView happens here, after
      // all the child lookups, so a tree with the right children but a root that is not a
      // ConstraintLayout throws a ClassCastException rather than the missing-view exception. The
      // arguments must stay in the constructor's parameter order.
      return new AccountRegistryLayoutBinding((ConstraintLayout) rootView, card1, card2, card3,
          card4, divider, divider10, divider11, divider12, divider13, divider14, divider15,
          divider16, divider17, divider18, divider19, divider2, divider20, divider21, divider22,
          divider23, divider24, divider25, divider26, divider27, divider28, divider3, divider4,
          divider5, divider6, divider7, divider8, divider9, dividerDiscountSurchargeCategory,
          header, label1, label10, label11, label12, label13, label14, label15, label16, label17,
          label18, label19, label2, label20, label21, label22, label23, label24, label25, label26,
          label27, label28, label29, label3, label30, label31, label32, label4, label5, label6,
          label7, label8, label9, labelDiscountSurchargeCategory, pbRegistry, svCard, svContent,
          tvLoading, tvTitle);
    }
    // getResourceName yields the full "package:type/entry" form, e.g. "com.evlatro.idhoc3:id/card1"
    // when card1 is absent, and that string ends up in the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never yields a partly filled binding. With card1
    // absent, the message is the fixed prefix followed by the resource name built above, not the
    // raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
