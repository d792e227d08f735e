/*
 * Binds the views of the document_notes_totals_layout resource to typed final fields, so callers
 * reach them without doing their own lookups. Control runs from inflate to bind to the private
 * constructor. Inflate builds the view tree and may add it to a parent. Bind then looks up each
 * child by resource id in a fixed order. Only when every lookup succeeds does it build the
 * binding; otherwise it throws, naming the first id it could not find. An instance holds only
 * references to views that already exist and keeps no other state.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DocumentNotesTotalsLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed only through getRoot; bind casts the view it receives
   * to ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below is final and non-null. Bind calls the constructor only after each of
   * its lookups has found a view, so callers need no null checks. Fields are ordered by name, the
   * same order as the constructor parameters and the lookups in bind.
   */
  @NonNull
  public final Barrier barrier5;

  @NonNull
  public final Barrier barrier6;

  /**
   * The divider fields are typed as plain View, so callers get no subclass methods from them
   * without a cast.
   */
  @NonNull
  public final View divider102;

  @NonNull
  public final View divider103;

  @NonNull
  public final View divider105;

  @NonNull
  public final View divider106;

  @NonNull
  public final Guideline guideline39;

  @NonNull
  public final TextView tvCollectionChargesLabel;

  @NonNull
  public final TextView tvCollectionChargesTaxableValue;

  @NonNull
  public final TextView tvCollectionChargesVatValue;

  @NonNull
  public final TextView tvTaxableDiscount1Label;

  @NonNull
  public final TextView tvTaxableDiscount1Value;

  @NonNull
  public final TextView tvTaxableDiscount2Label;

  @NonNull
  public final TextView tvTaxableDiscount2Value;

  @NonNull
  public final TextView tvTaxableDiscountPaymentLabel;

  @NonNull
  public final TextView tvTaxableDiscountPaymentValue;

  @NonNull
  public final TextView tvTaxableGiftedDiscount1Label;

  @NonNull
  public final TextView tvTaxableGiftedDiscount1Value;

  @NonNull
  public final TextView tvTaxableGiftedDiscount2Label;

  @NonNull
  public final TextView tvTaxableGiftedDiscount2Value;

  @NonNull
  public final TextView tvTaxableGiftedLabel;

  @NonNull
  public final TextView tvTaxableGiftedPaymentDiscountLabel;

  @NonNull
  public final TextView tvTaxableGiftedPaymentDiscountValue;

  @NonNull
  public final TextView tvTaxableGiftedValue;

  @NonNull
  public final TextView tvTaxableRowsLabel;

  @NonNull
  public final TextView tvTaxableRowsValue;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalTaxLabel;

  @NonNull
  public final TextView tvTotalTaxValue;

  @NonNull
  public final TextView tvTotalTaxableLabel;

  @NonNull
  public final TextView tvTotalTaxableValue;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final TextView tvTransportCostLabel;

  @NonNull
  public final TextView tvTransportCostTaxableValue;

  @NonNull
  public final TextView tvTransportCostVatValue;

  /**
   * The tvVat*Value fields have no Label field of their own in this binding; only their values are
   * bound.
   */
  @NonNull
  public final TextView tvVatDiscount1Value;

  @NonNull
  public final TextView tvVatDiscount2Value;

  @NonNull
  public final TextView tvVatDiscountPaymentValue;

  @NonNull
  public final TextView tvVatGiftedDiscount1Value;

  @NonNull
  public final TextView tvVatGiftedDiscount2Value;

  @NonNull
  public final TextView tvVatGiftedPaymentDiscountValue;

  @NonNull
  public final TextView tvVatGiftedValue;

  @NonNull
  public final TextView tvVatRowsValue;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check. The constructor stores each reference unchanged and creates no views.
   */
  private DocumentNotesTotalsLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrier5, @NonNull Barrier barrier6, @NonNull View divider102,
      @NonNull View divider103, @NonNull View divider105, @NonNull View divider106,
      @NonNull Guideline guideline39, @NonNull TextView tvCollectionChargesLabel,
      @NonNull TextView tvCollectionChargesTaxableValue,
      @NonNull TextView tvCollectionChargesVatValue, @NonNull TextView tvTaxableDiscount1Label,
      @NonNull TextView tvTaxableDiscount1Value, @NonNull TextView tvTaxableDiscount2Label,
      @NonNull TextView tvTaxableDiscount2Value,
      @NonNull TextView tvTaxableDiscountPaymentLabel,
      @NonNull TextView tvTaxableDiscountPaymentValue,
      @NonNull TextView tvTaxableGiftedDiscount1Label,
      @NonNull TextView tvTaxableGiftedDiscount1Value,
      @NonNull TextView tvTaxableGiftedDiscount2Label,
      @NonNull TextView tvTaxableGiftedDiscount2Value, @NonNull TextView tvTaxableGiftedLabel,
      @NonNull TextView tvTaxableGiftedPaymentDiscountLabel,
      @NonNull TextView tvTaxableGiftedPaymentDiscountValue,
      @NonNull TextView tvTaxableGiftedValue, @NonNull TextView tvTaxableRowsLabel,
      @NonNull TextView tvTaxableRowsValue, @NonNull TextView tvTotalLabel,
      @NonNull TextView tvTotalTaxLabel, @NonNull TextView tvTotalTaxValue,
      @NonNull TextView tvTotalTaxableLabel, @NonNull TextView tvTotalTaxableValue,
      @NonNull TextView tvTotalValue, @NonNull TextView tvTransportCostLabel,
      @NonNull TextView tvTransportCostTaxableValue, @NonNull TextView tvTransportCostVatValue,
      @NonNull TextView tvVatDiscount1Value, @NonNull TextView tvVatDiscount2Value,
      @NonNull TextView tvVatDiscountPaymentValue, @NonNull TextView tvVatGiftedDiscount1Value,
      @NonNull TextView tvVatGiftedDiscount2Value,
      @NonNull TextView tvVatGiftedPaymentDiscountValue, @NonNull TextView tvVatGiftedValue,
      @NonNull TextView tvVatRowsValue) {
    this.rootView = rootView;
    this.barrier5 = barrier5;
    this.barrier6 = barrier6;
    this.divider102 = divider102;
    this.divider103 = divider103;
    this.divider105 = divider105;
    this.divider106 = divider106;
    this.guideline39 = guideline39;
    this.tvCollectionChargesLabel = tvCollectionChargesLabel;
    this.tvCollectionChargesTaxableValue = tvCollectionChargesTaxableValue;
    this.tvCollectionChargesVatValue = tvCollectionChargesVatValue;
    this.tvTaxableDiscount1Label = tvTaxableDiscount1Label;
    this.tvTaxableDiscount1Value = tvTaxableDiscount1Value;
    this.tvTaxableDiscount2Label = tvTaxableDiscount2Label;
    this.tvTaxableDiscount2Value = tvTaxableDiscount2Value;
    this.tvTaxableDiscountPaymentLabel = tvTaxableDiscountPaymentLabel;
    this.tvTaxableDiscountPaymentValue = tvTaxableDiscountPaymentValue;
    this.tvTaxableGiftedDiscount1Label = tvTaxableGiftedDiscount1Label;
    this.tvTaxableGiftedDiscount1Value = tvTaxableGiftedDiscount1Value;
    this.tvTaxableGiftedDiscount2Label = tvTaxableGiftedDiscount2Label;
    this.tvTaxableGiftedDiscount2Value = tvTaxableGiftedDiscount2Value;
    this.tvTaxableGiftedLabel = tvTaxableGiftedLabel;
    this.tvTaxableGiftedPaymentDiscountLabel = tvTaxableGiftedPaymentDiscountLabel;
    this.tvTaxableGiftedPaymentDiscountValue = tvTaxableGiftedPaymentDiscountValue;
    this.tvTaxableGiftedValue = tvTaxableGiftedValue;
    this.tvTaxableRowsLabel = tvTaxableRowsLabel;
    this.tvTaxableRowsValue = tvTaxableRowsValue;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalTaxLabel = tvTotalTaxLabel;
    this.tvTotalTaxValue = tvTotalTaxValue;
    this.tvTotalTaxableLabel = tvTotalTaxableLabel;
    this.tvTotalTaxableValue = tvTotalTaxableValue;
    this.tvTotalValue = tvTotalValue;
    this.tvTransportCostLabel = tvTransportCostLabel;
    this.tvTransportCostTaxableValue = tvTransportCostTaxableValue;
    this.tvTransportCostVatValue = tvTransportCostVatValue;
    this.tvVatDiscount1Value = tvVatDiscount1Value;
    this.tvVatDiscount2Value = tvVatDiscount2Value;
    this.tvVatDiscountPaymentValue = tvVatDiscountPaymentValue;
    this.tvVatGiftedDiscount1Value = tvVatGiftedDiscount1Value;
    this.tvVatGiftedDiscount2Value = tvVatGiftedDiscount2Value;
    this.tvVatGiftedPaymentDiscountValue = tvVatGiftedPaymentDiscountValue;
    this.tvVatGiftedValue = tvVatGiftedValue;
    this.tvVatRowsValue = tvVatRowsValue;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers can use
   * ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent. The caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DocumentNotesTotalsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentNotesTotalsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params for the
    // root. It also makes inflate return the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.document_notes_totals_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView whose descendants carry all 43 ids looked up below. A
   * missing id ends in a NullPointerException that names it. A root of another type fails the cast
   * at the return with a ClassCastException. A view of the wrong class under a listed id fails the
   * cast at its assignment.
   */
  @NonNull
  public static DocumentNotesTotalsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error reporting
    // below it. That is the only way control reaches the code after the block.
    missingId: {
      // The lookup order decides which id is reported. For example, if barrier5 is found and
      // barrier6 is not, id still holds R.id.barrier6 at the break, so the message names barrier6
      // and no later lookup runs.
      id = R.id.barrier5;
      // The generic result is cast to the type of the variable it is assigned to. So a view found
      // under this id that is not a Barrier throws ClassCastException here instead of returning
      // null.
      Barrier barrier5 = ViewBindings.findChildViewById(rootView, id);
      if (barrier5 == null) {
        break missingId;
      }

      id = R.id.barrier6;
      Barrier barrier6 = ViewBindings.findChildViewById(rootView, id);
      if (barrier6 == null) {
        break missingId;
      }

      id = R.id.divider102;
      // Typed as View, so any kind of view with this id passes the check.
      View divider102 = ViewBindings.findChildViewById(rootView, id);
      if (divider102 == null) {
        break missingId;
      }

      id = R.id.divider103;
      View divider103 = ViewBindings.findChildViewById(rootView, id);
      if (divider103 == null) {
        break missingId;
      }

      id = R.id.divider105;
      View divider105 = ViewBindings.findChildViewById(rootView, id);
      if (divider105 == null) {
        break missingId;
      }

      id = R.id.divider106;
      View divider106 = ViewBindings.findChildViewById(rootView, id);
      if (divider106 == null) {
        break missingId;
      }

      id = R.id.guideline39;
      Guideline guideline39 = ViewBindings.findChildViewById(rootView, id);
      if (guideline39 == null) {
        break missingId;
      }

      id = R.id.tv_collection_charges_label;
      TextView tvCollectionChargesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionChargesLabel == null) {
        break missingId;
      }

      id = R.id.tv_collection_charges_taxable_value;
      TextView tvCollectionChargesTaxableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionChargesTaxableValue == null) {
        break missingId;
      }

      id = R.id.tv_collection_charges_vat_value;
      TextView tvCollectionChargesVatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionChargesVatValue == null) {
        break missingId;
      }

      id = R.id.tv_taxable_discount_1_label;
      TextView tvTaxableDiscount1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableDiscount1Label == null) {
        break missingId;
      }

      id = R.id.tv_taxable_discount_1_value;
      TextView tvTaxableDiscount1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableDiscount1Value == null) {
        break missingId;
      }

      id = R.id.tv_taxable_discount_2_label;
      TextView tvTaxableDiscount2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableDiscount2Label == null) {
        break missingId;
      }

      id = R.id.tv_taxable_discount_2_value;
      TextView tvTaxableDiscount2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableDiscount2Value == null) {
        break missingId;
      }

      id = R.id.tv_taxable_discount_payment_label;
      TextView tvTaxableDiscountPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableDiscountPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tv_taxable_discount_payment_value;
      TextView tvTaxableDiscountPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableDiscountPaymentValue == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_discount_1_label;
      TextView tvTaxableGiftedDiscount1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedDiscount1Label == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_discount_1_value;
      TextView tvTaxableGiftedDiscount1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedDiscount1Value == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_discount_2_label;
      TextView tvTaxableGiftedDiscount2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedDiscount2Label == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_discount_2_value;
      TextView tvTaxableGiftedDiscount2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedDiscount2Value == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_label;
      TextView tvTaxableGiftedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedLabel == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_payment_discount_label;
      TextView tvTaxableGiftedPaymentDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedPaymentDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_payment_discount_value;
      TextView tvTaxableGiftedPaymentDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedPaymentDiscountValue == null) {
        break missingId;
      }

      id = R.id.tv_taxable_gifted_value;
      TextView tvTaxableGiftedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableGiftedValue == null) {
        break missingId;
      }

      id = R.id.tv_taxable_rows_label;
      TextView tvTaxableRowsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableRowsLabel == null) {
        break missingId;
      }

      id = R.id.tv_taxable_rows_value;
      TextView tvTaxableRowsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableRowsValue == null) {
        break missingId;
      }

      id = R.id.tv_total_label;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_tax_label;
      TextView tvTotalTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTaxLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_tax_value;
      TextView tvTotalTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTaxValue == null) {
        break missingId;
      }

      id = R.id.tv_total_taxable_label;
      TextView tvTotalTaxableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTaxableLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_taxable_value;
      TextView tvTotalTaxableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTaxableValue == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_transport_cost_label;
      TextView tvTransportCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransportCostLabel == null) {
        break missingId;
      }

      id = R.id.tv_transport_cost_taxable_value;
      TextView tvTransportCostTaxableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTransportCostTaxableValue == null) {
        break missingId;
      }

      id = R.id.tv_transport_cost_vat_value;
      TextView tvTransportCostVatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTransportCostVatValue == null) {
        break missingId;
      }

      id = R.id.tv_vat_discount_1_value;
      TextView tvVatDiscount1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvVatDiscount1Value == null) {
        break missingId;
      }

      id = R.id.tv_vat_discount_2_value;
      TextView tvVatDiscount2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvVatDiscount2Value == null) {
        break missingId;
      }

      id = R.id.tv_vat_discount_payment_value;
      TextView tvVatDiscountPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVatDiscountPaymentValue == null) {
        break missingId;
      }

      id = R.id.tv_vat_gifted_discount_1_value;
      TextView tvVatGiftedDiscount1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvVatGiftedDiscount1Value == null) {
        break missingId;
      }

      id = R.id.tv_vat_gifted_discount_2_value;
      TextView tvVatGiftedDiscount2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvVatGiftedDiscount2Value == null) {
        break missingId;
      }

      id = R.id.tv_vat_gifted_payment_discount_value;
      TextView tvVatGiftedPaymentDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVatGiftedPaymentDiscountValue == null) {
        break missingId;
      }

      id = R.id.tv_vat_gifted_value;
      TextView tvVatGiftedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVatGiftedValue == null) {
        break missingId;
      }

      // This is the last of the 43 lookups; once it passes, every local holds a non-null view.
      id = R.id.tv_vat_rows_value;
      TextView tvVatRowsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVatRowsValue == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a missing child is reported before a
      // root of the wrong type.
      return new DocumentNotesTotalsLayoutBinding((ScrollView) rootView, barrier5, barrier6,
          divider102, divider103, divider105, divider106, guideline39, tvCollectionChargesLabel,
          tvCollectionChargesTaxableValue, tvCollectionChargesVatValue, tvTaxableDiscount1Label,
          tvTaxableDiscount1Value, tvTaxableDiscount2Label, tvTaxableDiscount2Value,
          tvTaxableDiscountPaymentLabel, tvTaxableDiscountPaymentValue,
          tvTaxableGiftedDiscount1Label, tvTaxableGiftedDiscount1Value,
          tvTaxableGiftedDiscount2Label, tvTaxableGiftedDiscount2Value, tvTaxableGiftedLabel,
          tvTaxableGiftedPaymentDiscountLabel, tvTaxableGiftedPaymentDiscountValue,
          tvTaxableGiftedValue, tvTaxableRowsLabel, tvTaxableRowsValue, tvTotalLabel,
          tvTotalTaxLabel, tvTotalTaxValue, tvTotalTaxableLabel, tvTotalTaxableValue, tvTotalValue,
          tvTransportCostLabel, tvTransportCostTaxableValue, tvTransportCostVatValue,
          tvVatDiscount1Value, tvVatDiscount2Value, tvVatDiscountPaymentValue,
          tvVatGiftedDiscount1Value, tvVatGiftedDiscount2Value, tvVatGiftedPaymentDiscountValue,
          tvVatGiftedValue, tvVatRowsValue);
    }
    // getResourceName gives the full package:type/entry form, for example ending in
    // id/tv_vat_rows_value, which makes the message easier to trace than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to signal that a required view is absent; the resource name
    // is appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
