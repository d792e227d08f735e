/*
 * Holds typed references to the views of the insert_item_layout resource, so screen code reads
 * fields instead of repeating findViewById calls. An instance comes only from bind, either
 * directly or through the inflate overloads. Those overloads build the view tree from
 * R.layout.insert_item_layout, may add it to a parent, and then pass the root to bind. bind looks
 * up each id in a fixed order and stops at the first one it cannot find, throwing
 * NullPointerException with that id's resource name. Only when every lookup succeeds does it call
 * the private constructor, so a binding never exists with a null field.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evlatro.idhoc3.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing the concrete layout.
 * Every public field is final and set once, so a binding keeps pointing at the same view objects
 * for its whole life, whatever later happens to those views in the hierarchy.
 */
public final class InsertItemLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot. bind fills it from its own
   * argument rather than from a lookup, so its type is checked only by the cast when the binding
   * is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Barrier: an invisible helper whose position follows the outermost edge of the
   * views it references, so that other views can be constrained to it. It has no content of its
   * own and takes no input.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier4;

  /**
   * These Buttons come back with no behaviour attached. bind only locates views, so click
   * listeners must be set by whoever holds the binding.
   */
  @NonNull
  public final Button btnGiftedMinus;

  @NonNull
  public final Button btnGiftedPlus;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnPlus;

  /**
   * ConstraintLayout Group: setting its visibility applies the same visibility to every view it
   * references. Several scattered siblings can therefore be shown or hidden through this one field
   * instead of view by view.
   */
  @NonNull
  public final Group discount1Group;

  @NonNull
  public final Group discount2Group;

  @NonNull
  public final Group discount3Group;

  @NonNull
  public final Group discount4Group;

  @NonNull
  public final Group discount5Group;

  /**
   * Editable input field; its content lives in the view, so the binding gives access to it but
   * keeps no copy of the value.
   */
  @NonNull
  public final EditText etRowLatestPriceValue;

  /**
   * When a view belongs to a Group, a visibility set directly on that view can be overwritten the
   * next time the Group's own visibility is applied during layout. Change members through the
   * Group, or take the view out of the Group first.
   */
  @NonNull
  public final Group gpInsertItemEditQtaGifted;

  @NonNull
  public final Group gpLatestPriceRow;

  /**
   * Guideline: a zero-size, invisible anchor placed at a fixed offset or fraction inside its
   * ConstraintLayout. Moving it shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guideline35;

  @NonNull
  public final ImageView imageView1;

  /**
   * Another Group, so the rule above about member visibility being overridden by the Group applies
   * here as well.
   */
  @NonNull
  public final Group insertItemHideAmountsFooterGroup;

  @NonNull
  public final TextView insertItemJobOrderLabel;

  @NonNull
  public final TextView insertItemJobOrderValue;

  /**
   * A second ConstraintLayout inside the tree. It is a separate object from the one getRoot
   * returns, and bind checks its type only when the lookup result is assigned.
   */
  @NonNull
  public final ConstraintLayout insertItemScrollContainer;

  @NonNull
  public final TextView insertItemTaskLabel;

  @NonNull
  public final TextView insertItemTaskValue;

  /**
   * Plain ImageViews; tapping them does nothing until a listener is set by the code that owns the
   * binding.
   */
  @NonNull
  public final ImageView ivOtherDataIcon;

  @NonNull
  public final ImageView ivRefreshItemIcon;

  @NonNull
  public final ImageView ivRefreshPriceIcon;

  @NonNull
  public final ImageView ivWarehouseDetailIcon;

  @NonNull
  public final Group jobOrdersTasksGroup;

  /**
   * The labelN fields are TextViews found under ids named label_N. bind checks those ids in text
   * order, so label_10 through label_19 are looked up before label_3.
   */
  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  @NonNull
  public final TextView label17;

  @NonNull
  public final TextView label18;

  @NonNull
  public final TextView label19;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  /**
   * A LinearLayoutCompat hides its children along with itself. A Group works differently: its
   * members remain separate children of a ConstraintLayout, and only their visibility is shared.
   */
  @NonNull
  public final LinearLayoutCompat llCustomsContainer;

  @NonNull
  public final LinearLayoutCompat llLeadTimeContainer;

  @NonNull
  public final LinearLayoutCompat llManagementTypeContainer;

  @NonNull
  public final LinearLayoutCompat llSupplierOrderedContainer;

  /**
   * A Spinner shows no entries until the caller gives it an adapter; bind supplies none.
   */
  @NonNull
  public final Spinner spinner1;

  /**
   * subFooter is itself a ConstraintLayout, yet the views inside it still appear below as flat
   * fields of this binding. The lookups in bind reach nested views, not only the direct children
   * of the root.
   */
  @NonNull
  public final ConstraintLayout subFooter;

  @NonNull
  public final TextView subFooterLabel;

  @NonNull
  public final TextView subFooterLabelSx;

  @NonNull
  public final TextView subFooterValue;

  @NonNull
  public final TextView subFooterValueSx;

  /**
   * SwitchMaterial and the platform Switch below are distinct classes. A view declared as one in
   * the layout cannot fill a field of the other type, because the lookup result is cast to the
   * field type on assignment.
   */
  @NonNull
  public final SwitchMaterial swInsertItemEnableDescriptiveItem;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch2;

  /**
   * Group again; its members' visibility follows whatever visibility is set on this field.
   */
  @NonNull
  public final Group tasksGroup;

  @NonNull
  public final TextView tvAlternativePriceLabel;

  @NonNull
  public final TextView tvInsertItemCustomLabel;

  @NonNull
  public final TextView tvInsertItemMultiplierLabel;

  @NonNull
  public final TextView tvInsertItemNoImage;

  @NonNull
  public final TextView tvInsertItemPriceDiverging;

  @NonNull
  public final TextView tvLeadTimeTitle;

  @NonNull
  public final TextView tvLeadTimeValue;

  @NonNull
  public final TextView tvManagementTypeTitle;

  @NonNull
  public final TextView tvManagementTypeValue;

  @NonNull
  public final TextView tvOtherDataLabel;

  @NonNull
  public final TextView tvRowLatestPriceLabel;

  @NonNull
  public final TextView tvRowLatestPriceSecondaryLabel;

  @NonNull
  public final TextView tvSupplierOrderedTitle;

  @NonNull
  public final TextView tvSupplierOrderedValue;

  /**
   * An AutoCompleteTextView shows suggestions only after the caller sets an adapter. Typing the
   * field this way lets that call compile without a cast.
   */
  @NonNull
  public final AutoCompleteTextView view1;

  /**
   * The viewN fields mix EditText, TextView and AutoCompleteTextView. Each declared type must
   * match the layout, because a mismatch only shows up as ClassCastException when bind runs.
   */
  @NonNull
  public final EditText view10;

  @NonNull
  public final EditText view11;

  /**
   * view12 and view15 are typed TextView, not EditText, so getText on them returns CharSequence
   * rather than Editable.
   */
  @NonNull
  public final TextView view12;

  @NonNull
  public final EditText view13;

  @NonNull
  public final EditText view14;

  @NonNull
  public final TextView view15;

  /**
   * view2 is looked up after view_15 in bind, because the checks follow the text order of the id
   * names.
   */
  @NonNull
  public final AutoCompleteTextView view2;

  @NonNull
  public final EditText view4;

  @NonNull
  public final EditText view5;

  @NonNull
  public final EditText view6;

  @NonNull
  public final EditText view7;

  @NonNull
  public final EditText view8;

  @NonNull
  public final EditText view9;

  private InsertItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
      @NonNull Barrier barrier4, @NonNull Button btnGiftedMinus, @NonNull Button btnGiftedPlus,
      @NonNull Button btnMinus, @NonNull Button btnPlus, @NonNull Group discount1Group,
      @NonNull Group discount2Group, @NonNull Group discount3Group, @NonNull Group discount4Group,
      @NonNull Group discount5Group, @NonNull EditText etRowLatestPriceValue,
      @NonNull Group gpInsertItemEditQtaGifted, @NonNull Group gpLatestPriceRow,
      @NonNull Guideline guideline35, @NonNull ImageView imageView1,
      @NonNull Group insertItemHideAmountsFooterGroup, @NonNull TextView insertItemJobOrderLabel,
      @NonNull TextView insertItemJobOrderValue,
      @NonNull ConstraintLayout insertItemScrollContainer, @NonNull TextView insertItemTaskLabel,
      @NonNull TextView insertItemTaskValue, @NonNull ImageView ivOtherDataIcon,
      @NonNull ImageView ivRefreshItemIcon, @NonNull ImageView ivRefreshPriceIcon,
      @NonNull ImageView ivWarehouseDetailIcon, @NonNull Group jobOrdersTasksGroup,
      @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label13,
      @NonNull TextView label14, @NonNull TextView label15, @NonNull TextView label16,
      @NonNull TextView label17, @NonNull TextView label18, @NonNull TextView label19,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
      @NonNull TextView label9, @NonNull LinearLayoutCompat llCustomsContainer,
      @NonNull LinearLayoutCompat llLeadTimeContainer,
      @NonNull LinearLayoutCompat llManagementTypeContainer,
      @NonNull LinearLayoutCompat llSupplierOrderedContainer, @NonNull Spinner spinner1,
      @NonNull ConstraintLayout subFooter, @NonNull TextView subFooterLabel,
      @NonNull TextView subFooterLabelSx, @NonNull TextView subFooterValue,
      @NonNull TextView subFooterValueSx,
      @NonNull SwitchMaterial swInsertItemEnableDescriptiveItem, @NonNull Switch switch1,
      @NonNull Switch switch2, @NonNull Group tasksGroup, @NonNull TextView tvAlternativePriceLabel,
      @NonNull TextView tvInsertItemCustomLabel, @NonNull TextView tvInsertItemMultiplierLabel,
      @NonNull TextView tvInsertItemNoImage, @NonNull TextView tvInsertItemPriceDiverging,
      @NonNull TextView tvLeadTimeTitle, @NonNull TextView tvLeadTimeValue,
      @NonNull TextView tvManagementTypeTitle, @NonNull TextView tvManagementTypeValue,
      @NonNull TextView tvOtherDataLabel, @NonNull TextView tvRowLatestPriceLabel,
      @NonNull TextView tvRowLatestPriceSecondaryLabel, @NonNull TextView tvSupplierOrderedTitle,
      @NonNull TextView tvSupplierOrderedValue, @NonNull AutoCompleteTextView view1,
      @NonNull EditText view10, @NonNull EditText view11, @NonNull TextView view12,
      @NonNull EditText view13, @NonNull EditText view14, @NonNull TextView view15,
      @NonNull AutoCompleteTextView view2, @NonNull EditText view4, @NonNull EditText view5,
      @NonNull EditText view6, @NonNull EditText view7, @NonNull EditText view8,
      @NonNull EditText view9) {
    // The assignments follow parameter order, and every field is final. Adding, removing or
    // retyping a view therefore means changing the field, the parameter list, these assignments,
    // the lookup in bind and the constructor call together.
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.barrier4 = barrier4;
    this.btnGiftedMinus = btnGiftedMinus;
    this.btnGiftedPlus = btnGiftedPlus;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.discount1Group = discount1Group;
    this.discount2Group = discount2Group;
    this.discount3Group = discount3Group;
    this.discount4Group = discount4Group;
    this.discount5Group = discount5Group;
    this.etRowLatestPriceValue = etRowLatestPriceValue;
    this.gpInsertItemEditQtaGifted = gpInsertItemEditQtaGifted;
    this.gpLatestPriceRow = gpLatestPriceRow;
    this.guideline35 = guideline35;
    this.imageView1 = imageView1;
    this.insertItemHideAmountsFooterGroup = insertItemHideAmountsFooterGroup;
    this.insertItemJobOrderLabel = insertItemJobOrderLabel;
    this.insertItemJobOrderValue = insertItemJobOrderValue;
    this.insertItemScrollContainer = insertItemScrollContainer;
    this.insertItemTaskLabel = insertItemTaskLabel;
    this.insertItemTaskValue = insertItemTaskValue;
    this.ivOtherDataIcon = ivOtherDataIcon;
    this.ivRefreshItemIcon = ivRefreshItemIcon;
    this.ivRefreshPriceIcon = ivRefreshPriceIcon;
    this.ivWarehouseDetailIcon = ivWarehouseDetailIcon;
    this.jobOrdersTasksGroup = jobOrdersTasksGroup;
    this.label10 = label10;
    this.label11 = label11;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.label17 = label17;
    this.label18 = label18;
    this.label19 = label19;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.llCustomsContainer = llCustomsContainer;
    this.llLeadTimeContainer = llLeadTimeContainer;
    this.llManagementTypeContainer = llManagementTypeContainer;
    this.llSupplierOrderedContainer = llSupplierOrderedContainer;
    this.spinner1 = spinner1;
    this.subFooter = subFooter;
    this.subFooterLabel = subFooterLabel;
    this.subFooterLabelSx = subFooterLabelSx;
    this.subFooterValue = subFooterValue;
    this.subFooterValueSx = subFooterValueSx;
    this.swInsertItemEnableDescriptiveItem = swInsertItemEnableDescriptiveItem;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.tasksGroup = tasksGroup;
    this.tvAlternativePriceLabel = tvAlternativePriceLabel;
    this.tvInsertItemCustomLabel = tvInsertItemCustomLabel;
    this.tvInsertItemMultiplierLabel = tvInsertItemMultiplierLabel;
    this.tvInsertItemNoImage = tvInsertItemNoImage;
    this.tvInsertItemPriceDiverging = tvInsertItemPriceDiverging;
    this.tvLeadTimeTitle = tvLeadTimeTitle;
    this.tvLeadTimeValue = tvLeadTimeValue;
    this.tvManagementTypeTitle = tvManagementTypeTitle;
    this.tvManagementTypeValue = tvManagementTypeValue;
    this.tvOtherDataLabel = tvOtherDataLabel;
    this.tvRowLatestPriceLabel = tvRowLatestPriceLabel;
    this.tvRowLatestPriceSecondaryLabel = tvRowLatestPriceSecondaryLabel;
    this.tvSupplierOrderedTitle = tvSupplierOrderedTitle;
    this.tvSupplierOrderedValue = tvSupplierOrderedValue;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view2 = view2;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Returns the same instance that was passed to bind. It is typed as ConstraintLayout through a
   * covariant override of ViewBinding.getRoot, which declares View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching. With no parent,
   * LayoutInflater creates no layout params for the root, so the root element's layout_ attributes
   * are not applied.
   */
  @NonNull
  public static InsertItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the inflated root is then passed
   * to parent.addView.
   */
  @NonNull
  public static InsertItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true it would return the
    // parent instead of the layout's root, and bind needs the root. Passing parent still lets the
    // inflater build layout params of the parent's type from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.insert_item_layout, parent, false);
    // Attaching after inflation gives the same tree as letting the inflater attach, while root
    // keeps pointing at the inflated view. Example: inflate(inflater, list, true) adds root as
    // list's last child and returns a binding whose getRoot is that root, not list.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a lookup fails, the view has already been added to parent by
    // the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout, not only one built by inflate. It runs one
   * lookup per field and builds the binding only after all of them have returned non-null.
   */
  @NonNull
  public static InsertItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // In this labeled block, every break missingId jumps past the return to the error path below,
    // so one exit handles every failure. The block never falls through normally, because it ends
    // in a return.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. The same variable is reused for every step.
      id = R.id.barrier2;
      // findChildViewById is generic, so its result is cast to Barrier on this assignment. A view
      // with this id but a different class throws ClassCastException here instead of taking the
      // missing-id path.
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the lookups at once and leaves the ids below unchecked. One call
      // therefore reports at most one missing view.
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.btn_gifted_minus;
      Button btnGiftedMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftedMinus == null) {
        break missingId;
      }

      id = R.id.btn_gifted_plus;
      Button btnGiftedPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftedPlus == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      Button btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.discount1_group;
      Group discount1Group = ViewBindings.findChildViewById(rootView, id);
      if (discount1Group == null) {
        break missingId;
      }

      id = R.id.discount2_group;
      Group discount2Group = ViewBindings.findChildViewById(rootView, id);
      if (discount2Group == null) {
        break missingId;
      }

      id = R.id.discount3_group;
      Group discount3Group = ViewBindings.findChildViewById(rootView, id);
      if (discount3Group == null) {
        break missingId;
      }

      id = R.id.discount4_group;
      Group discount4Group = ViewBindings.findChildViewById(rootView, id);
      if (discount4Group == null) {
        break missingId;
      }

      id = R.id.discount5_group;
      Group discount5Group = ViewBindings.findChildViewById(rootView, id);
      if (discount5Group == null) {
        break missingId;
      }

      id = R.id.et_row_latest_price_value;
      EditText etRowLatestPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (etRowLatestPriceValue == null) {
        break missingId;
      }

      id = R.id.gp_insert_item_edit_qta_gifted;
      Group gpInsertItemEditQtaGifted = ViewBindings.findChildViewById(rootView, id);
      if (gpInsertItemEditQtaGifted == null) {
        break missingId;
      }

      id = R.id.gp_latest_price_row;
      Group gpLatestPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (gpLatestPriceRow == null) {
        break missingId;
      }

      id = R.id.guideline35;
      Guideline guideline35 = ViewBindings.findChildViewById(rootView, id);
      if (guideline35 == null) {
        break missingId;
      }

      id = R.id.image_view_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.insert_item_hide_amounts_footer_group;
      Group insertItemHideAmountsFooterGroup = ViewBindings.findChildViewById(rootView, id);
      if (insertItemHideAmountsFooterGroup == null) {
        break missingId;
      }

      id = R.id.insert_item_job_order_label;
      TextView insertItemJobOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (insertItemJobOrderLabel == null) {
        break missingId;
      }

      id = R.id.insert_item_job_order_value;
      TextView insertItemJobOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (insertItemJobOrderValue == null) {
        break missingId;
      }

      // The nested ConstraintLayout is cast on this assignment just like the leaf views. Any class
      // other than ConstraintLayout or a subclass of it fails here.
      id = R.id.insert_item_scroll_container;
      ConstraintLayout insertItemScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (insertItemScrollContainer == null) {
        break missingId;
      }

      id = R.id.insert_item_task_label;
      TextView insertItemTaskLabel = ViewBindings.findChildViewById(rootView, id);
      if (insertItemTaskLabel == null) {
        break missingId;
      }

      id = R.id.insert_item_task_value;
      TextView insertItemTaskValue = ViewBindings.findChildViewById(rootView, id);
      if (insertItemTaskValue == null) {
        break missingId;
      }

      id = R.id.iv_other_data_icon;
      ImageView ivOtherDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherDataIcon == null) {
        break missingId;
      }

      id = R.id.iv_refresh_item_icon;
      ImageView ivRefreshItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_refresh_price_icon;
      ImageView ivRefreshPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_warehouse_detail_icon;
      ImageView ivWarehouseDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarehouseDetailIcon == null) {
        break missingId;
      }

      id = R.id.job_orders_tasks_group;
      Group jobOrdersTasksGroup = ViewBindings.findChildViewById(rootView, id);
      if (jobOrdersTasksGroup == null) {
        break missingId;
      }

      // Checks run in text order of the id names, not in their numeric order or their position in
      // the layout. That order decides which id is named when several are missing.
      id = R.id.label_10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label_11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label_13;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.label_14;
      TextView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.label_15;
      TextView label15 = ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.label_16;
      TextView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.label_17;
      TextView label17 = ViewBindings.findChildViewById(rootView, id);
      if (label17 == null) {
        break missingId;
      }

      id = R.id.label_18;
      TextView label18 = ViewBindings.findChildViewById(rootView, id);
      if (label18 == null) {
        break missingId;
      }

      id = R.id.label_19;
      TextView label19 = ViewBindings.findChildViewById(rootView, id);
      if (label19 == null) {
        break missingId;
      }

      // Worked case: if label_3 and label_10 are both absent, the break happens at label_10
      // further up. The message names label_10, and label_3 is reported only on a later call once
      // label_10 exists.
      id = R.id.label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label_5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label_6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label_8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label_9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.ll_customs_container;
      LinearLayoutCompat llCustomsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomsContainer == null) {
        break missingId;
      }

      id = R.id.ll_lead_time_container;
      LinearLayoutCompat llLeadTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeadTimeContainer == null) {
        break missingId;
      }

      id = R.id.ll_management_type_container;
      LinearLayoutCompat llManagementTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llManagementTypeContainer == null) {
        break missingId;
      }

      id = R.id.ll_supplier_ordered_container;
      LinearLayoutCompat llSupplierOrderedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSupplierOrderedContainer == null) {
        break missingId;
      }

      id = R.id.spinner_1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.sub_footer;
      ConstraintLayout subFooter = ViewBindings.findChildViewById(rootView, id);
      if (subFooter == null) {
        break missingId;
      }

      id = R.id.sub_footer_label;
      TextView subFooterLabel = ViewBindings.findChildViewById(rootView, id);
      if (subFooterLabel == null) {
        break missingId;
      }

      id = R.id.sub_footer_label_sx;
      TextView subFooterLabelSx = ViewBindings.findChildViewById(rootView, id);
      if (subFooterLabelSx == null) {
        break missingId;
      }

      id = R.id.sub_footer_value;
      TextView subFooterValue = ViewBindings.findChildViewById(rootView, id);
      if (subFooterValue == null) {
        break missingId;
      }

      id = R.id.sub_footer_value_sx;
      TextView subFooterValueSx = ViewBindings.findChildViewById(rootView, id);
      if (subFooterValueSx == null) {
        break missingId;
      }

      // The lookup result is cast to SwitchMaterial here. A platform Switch with this id would
      // throw ClassCastException on this line, not NullPointerException.
      id = R.id.sw_insert_item_enable_descriptive_item;
      SwitchMaterial swInsertItemEnableDescriptiveItem = ViewBindings.findChildViewById(rootView, id);
      if (swInsertItemEnableDescriptiveItem == null) {
        break missingId;
      }

      id = R.id.switch_1;
      Switch switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch_2;
      Switch switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.tasks_group;
      Group tasksGroup = ViewBindings.findChildViewById(rootView, id);
      if (tasksGroup == null) {
        break missingId;
      }

      id = R.id.tv_alternative_price_label;
      TextView tvAlternativePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternativePriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_insert_item_custom_label;
      TextView tvInsertItemCustomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertItemCustomLabel == null) {
        break missingId;
      }

      id = R.id.tv_insert_item_multiplier_label;
      TextView tvInsertItemMultiplierLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertItemMultiplierLabel == null) {
        break missingId;
      }

      id = R.id.tv_insert_item_no_image;
      TextView tvInsertItemNoImage = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertItemNoImage == null) {
        break missingId;
      }

      id = R.id.tv_insert_item_price_diverging;
      TextView tvInsertItemPriceDiverging = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertItemPriceDiverging == null) {
        break missingId;
      }

      id = R.id.tv_lead_time_title;
      TextView tvLeadTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeadTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_lead_time_value;
      TextView tvLeadTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLeadTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_management_type_title;
      TextView tvManagementTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManagementTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_management_type_value;
      TextView tvManagementTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvManagementTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_other_data_label;
      TextView tvOtherDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDataLabel == null) {
        break missingId;
      }

      id = R.id.tv_row_latest_price_label;
      TextView tvRowLatestPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRowLatestPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_row_latest_price_secondary_label;
      TextView tvRowLatestPriceSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRowLatestPriceSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.tv_supplier_ordered_title;
      TextView tvSupplierOrderedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierOrderedTitle == null) {
        break missingId;
      }

      id = R.id.tv_supplier_ordered_value;
      TextView tvSupplierOrderedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierOrderedValue == null) {
        break missingId;
      }

      id = R.id.view_1;
      AutoCompleteTextView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_10;
      EditText view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view_11;
      EditText view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view_12;
      TextView view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view_13;
      EditText view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view_14;
      EditText view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view_15;
      TextView view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      // view_2 follows view_15 for the same text-order reason. A missing view_2 is reported only
      // when view_1 and view_10 through view_15 were all found.
      id = R.id.view_2;
      AutoCompleteTextView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_4;
      EditText view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      EditText view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      EditText view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      EditText view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      EditText view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      EditText view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The cast of rootView
      // to ConstraintLayout happens here, after all the lookups, so a root of another type passes
      // every check above and then fails with ClassCastException.
      return new InsertItemLayoutBinding((ConstraintLayout) rootView, barrier2, barrier4,
          btnGiftedMinus, btnGiftedPlus, btnMinus, btnPlus, discount1Group, discount2Group,
          discount3Group, discount4Group, discount5Group, etRowLatestPriceValue,
          gpInsertItemEditQtaGifted, gpLatestPriceRow, guideline35, imageView1,
          insertItemHideAmountsFooterGroup, insertItemJobOrderLabel, insertItemJobOrderValue,
          insertItemScrollContainer, insertItemTaskLabel, insertItemTaskValue, ivOtherDataIcon,
          ivRefreshItemIcon, ivRefreshPriceIcon, ivWarehouseDetailIcon, jobOrdersTasksGroup,
          label10, label11, label13, label14, label15, label16, label17, label18, label19, label3,
          label4, label5, label6, label7, label8, label9, llCustomsContainer, llLeadTimeContainer,
          llManagementTypeContainer, llSupplierOrderedContainer, spinner1, subFooter, subFooterLabel,
          subFooterLabelSx, subFooterValue, subFooterValueSx, swInsertItemEnableDescriptiveItem,
          switch1, switch2, tasksGroup, tvAlternativePriceLabel, tvInsertItemCustomLabel,
          tvInsertItemMultiplierLabel, tvInsertItemNoImage, tvInsertItemPriceDiverging,
          tvLeadTimeTitle, tvLeadTimeValue, tvManagementTypeTitle, tvManagementTypeValue,
          tvOtherDataLabel, tvRowLatestPriceLabel, tvRowLatestPriceSecondaryLabel,
          tvSupplierOrderedTitle, tvSupplierOrderedValue, view1, view10, view11, view12, view13,
          view14, view15, view2, view4, view5, view6, view7, view8, view9);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in the form package:type/entry, so the message names the view instead of printing a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message. After that view is added to the layout, a
    // new call may stop at the next missing one in the text order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
