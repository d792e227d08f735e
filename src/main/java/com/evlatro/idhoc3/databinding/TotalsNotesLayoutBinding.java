/*
 * Inflates the totals_notes_layout resource and keeps typed references to its root
 * ConstraintLayout and its children. These are EditTexts for entered values, a Spinner, several
 * LabelWithHorizontalScrollView views, two Guidelines, a Group, a nested header binding and an
 * inner ConstraintLayout. inflate delegates to bind, which resolves each child by ID in
 * declaration order, wraps the header view in GenericHeaderLayoutBinding and throws naming the
 * first missing ID. Every ID is mandatory, including the Guidelines and the Group, which only
 * position or toggle other views, so removing any of them from the layout makes bind fail.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class TotalsNotesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edInsNoteAccont;

  @NonNull
  public final Guideline guideline15;

  /**
   * No adapter or listener is attached by this class; the caller supplies them.
   */
  @NonNull
  public final Spinner spinnerDownPaymentMod;

  @NonNull
  public final LabelWithHorizontalScrollView totalsNotesCollectionChargeView;

  @NonNull
  public final ConstraintLayout totalsNotesDepositContainer;

  @NonNull
  public final LabelWithHorizontalScrollView totalsNotesGiftedTaxableView;

  @NonNull
  public final Guideline totalsNotesGuideline;

  /**
   * Holds a binding built over the included header view rather than the View found under
   * totals_notes_header.
   */
  @NonNull
  public final GenericHeaderLayoutBinding totalsNotesHeader;

  /**
   * Setting this Group's visibility applies to every view it references, overriding visibility set
   * directly on those views at the next layout pass.
   */
  @NonNull
  public final Group totalsNotesImportGroup;

  @NonNull
  public final LabelWithHorizontalScrollView totalsNotesLabel;

  @NonNull
  public final LabelWithHorizontalScrollView totalsNotesPackageView;

  @NonNull
  public final LabelWithHorizontalScrollView totalsNotesTaxableView;

  @NonNull
  public final LabelWithHorizontalScrollView totalsNotesTotalTaxesView;

  @NonNull
  public final LabelWithHorizontalScrollView totalsNotesTotalsView;

  @NonNull
  public final TextView totalsNotesTransportCostLabel;

  @NonNull
  public final EditText totalsNotesTransportCostValue;

  @NonNull
  public final EditText totalsNotesValueView;

  @NonNull
  public final TextView tvTotalsNotesDepositLabel;

  /**
   * Called only from bind, which must pass arguments in this exact order. Seven parameters share
   * the LabelWithHorizontalScrollView type and three share EditText, so swapping two of the same
   * type compiles and silently binds the wrong view.
   */
  private TotalsNotesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edInsNoteAccont, @NonNull Guideline guideline15,
      @NonNull Spinner spinnerDownPaymentMod,
      @NonNull LabelWithHorizontalScrollView totalsNotesCollectionChargeView,
      @NonNull ConstraintLayout totalsNotesDepositContainer,
      @NonNull LabelWithHorizontalScrollView totalsNotesGiftedTaxableView,
      @NonNull Guideline totalsNotesGuideline,
      @NonNull GenericHeaderLayoutBinding totalsNotesHeader, @NonNull Group totalsNotesImportGroup,
      @NonNull LabelWithHorizontalScrollView totalsNotesLabel,
      @NonNull LabelWithHorizontalScrollView totalsNotesPackageView,
      @NonNull LabelWithHorizontalScrollView totalsNotesTaxableView,
      @NonNull LabelWithHorizontalScrollView totalsNotesTotalTaxesView,
      @NonNull LabelWithHorizontalScrollView totalsNotesTotalsView,
      @NonNull TextView totalsNotesTransportCostLabel,
      @NonNull EditText totalsNotesTransportCostValue, @NonNull EditText totalsNotesValueView,
      @NonNull TextView tvTotalsNotesDepositLabel) {
    this.rootView = rootView;
    this.edInsNoteAccont = edInsNoteAccont;
    this.guideline15 = guideline15;
    this.spinnerDownPaymentMod = spinnerDownPaymentMod;
    this.totalsNotesCollectionChargeView = totalsNotesCollectionChargeView;
    this.totalsNotesDepositContainer = totalsNotesDepositContainer;
    this.totalsNotesGiftedTaxableView = totalsNotesGiftedTaxableView;
    this.totalsNotesGuideline = totalsNotesGuideline;
    this.totalsNotesHeader = totalsNotesHeader;
    this.totalsNotesImportGroup = totalsNotesImportGroup;
    this.totalsNotesLabel = totalsNotesLabel;
    this.totalsNotesPackageView = totalsNotesPackageView;
    this.totalsNotesTaxableView = totalsNotesTaxableView;
    this.totalsNotesTotalTaxesView = totalsNotesTotalTaxesView;
    this.totalsNotesTotalsView = totalsNotesTotalsView;
    this.totalsNotesTransportCostLabel = totalsNotesTransportCostLabel;
    this.totalsNotesTransportCostValue = totalsNotesTransportCostValue;
    this.totalsNotesValueView = totalsNotesValueView;
    this.tvTotalsNotesDepositLabel = tvTotalsNotesDepositLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalsNotesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are dropped; once added somewhere, the
    // view gets that container's default LayoutParams unless the caller passes its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalsNotesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent, which bind would
    // then search and cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.totals_notes_layout, parent, false);
    // True with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalsNotesLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.edInsNoteAccont;
      // findChildViewById is generic, so a view under this ID of another class throws
      // ClassCastException at this assignment rather than the missing-view error.
      EditText edInsNoteAccont = ViewBindings.findChildViewById(rootView, id);
      if (edInsNoteAccont == null) {
        break missingId;
      }

      id = R.id.guideline15;
      // A Guideline only positions constrained siblings and draws nothing, yet its absence still
      // stops bind.
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.spinner_down_payment_mod;
      Spinner spinnerDownPaymentMod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDownPaymentMod == null) {
        break missingId;
      }

      id = R.id.totals_notes_collection_charge_view;
      LabelWithHorizontalScrollView totalsNotesCollectionChargeView = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesCollectionChargeView == null) {
        break missingId;
      }

      id = R.id.totals_notes_deposit_container;
      ConstraintLayout totalsNotesDepositContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesDepositContainer == null) {
        break missingId;
      }

      id = R.id.totals_notes_gifted_taxable_view;
      LabelWithHorizontalScrollView totalsNotesGiftedTaxableView = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesGiftedTaxableView == null) {
        break missingId;
      }

      id = R.id.totals_notes_guideline;
      Guideline totalsNotesGuideline = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesGuideline == null) {
        break missingId;
      }

      id = R.id.totals_notes_header;
      // Fetched as a plain View and handed to GenericHeaderLayoutBinding.bind; if that call
      // throws, none of the lookups after it run.
      View totalsNotesHeader = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesHeader == null) {
        break missingId;
      }
      GenericHeaderLayoutBinding binding_totalsNotesHeader = GenericHeaderLayoutBinding.bind(totalsNotesHeader);

      id = R.id.totals_notes_import_group;
      // Group is a View subclass, so the lookup finds it like any child even though it draws
      // nothing itself.
      Group totalsNotesImportGroup = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesImportGroup == null) {
        break missingId;
      }

      id = R.id.totals_notes_label;
      LabelWithHorizontalScrollView totalsNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesLabel == null) {
        break missingId;
      }

      id = R.id.totals_notes_package_view;
      LabelWithHorizontalScrollView totalsNotesPackageView = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesPackageView == null) {
        break missingId;
      }

      id = R.id.totals_notes_taxable_view;
      LabelWithHorizontalScrollView totalsNotesTaxableView = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesTaxableView == null) {
        break missingId;
      }

      id = R.id.totals_notes_total_taxes_view;
      LabelWithHorizontalScrollView totalsNotesTotalTaxesView = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesTotalTaxesView == null) {
        break missingId;
      }

      id = R.id.totals_notes_totals_view;
      LabelWithHorizontalScrollView totalsNotesTotalsView = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesTotalsView == null) {
        break missingId;
      }

      id = R.id.totals_notes_transport_cost_label;
      TextView totalsNotesTransportCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesTransportCostLabel == null) {
        break missingId;
      }

      id = R.id.totals_notes_transport_cost_value;
      // Only a reference is stored; reading or parsing the entered text is left to the caller, and
      // empty input is not handled here.
      EditText totalsNotesTransportCostValue = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesTransportCostValue == null) {
        break missingId;
      }

      id = R.id.totals_notes_value_view;
      EditText totalsNotesValueView = ViewBindings.findChildViewById(rootView, id);
      if (totalsNotesValueView == null) {
        break missingId;
      }

      id = R.id.tv_totals_notes_deposit_label;
      TextView tvTotalsNotesDepositLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalsNotesDepositLabel == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a wrong root type surfaces
      // as ClassCastException only when all IDs are present.
      return new TotalsNotesLayoutBinding((ConstraintLayout) rootView, edInsNoteAccont, guideline15,
          spinnerDownPaymentMod, totalsNotesCollectionChargeView, totalsNotesDepositContainer,
          totalsNotesGiftedTaxableView, totalsNotesGuideline, binding_totalsNotesHeader,
          totalsNotesImportGroup, totalsNotesLabel, totalsNotesPackageView, totalsNotesTaxableView,
          totalsNotesTotalTaxesView, totalsNotesTotalsView, totalsNotesTransportCostLabel,
          totalsNotesTransportCostValue, totalsNotesValueView, tvTotalsNotesDepositLabel);
    }
    // Reached only by break; id still holds the ID of the failed lookup, and getResourceName
    // renders it as package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
