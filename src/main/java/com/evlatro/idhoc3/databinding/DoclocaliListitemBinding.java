/*
 * Holds typed references to the children of the doclocali_listitem layout: a LinearLayout root
 * with four LinearLayout containers and fifteen TextViews. bind resolves the required children in
 * declaration order and throws on the first one missing; tvAccountCode alone may be absent and is
 * then stored as null. inflate creates a fresh view tree and passes it to bind, so each call
 * yields a new binding. Calling bind directly instead wraps a row that is already inflated.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DoclocaliListitemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the given view to LinearLayout, so a row whose
   * root is another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four containers are required like the text fields, so a row layout missing any of them
   * cannot be bound.
   */
  @NonNull
  public final LinearLayout localDocumentTaxableTaxContainer;

  @NonNull
  public final LinearLayout localDocumentTotalsContainer;

  @NonNull
  public final LinearLayout managementReferenceContainer;

  @NonNull
  public final TextView managementReferenceDateLabel;

  @NonNull
  public final LinearLayout referenceDocumentContainer;

  /**
   * The only field marked Nullable. bind stores whatever its lookup returned, so code that sets
   * its text must check it for null first.
   */
  @Nullable
  public final TextView tvAccountCode;

  @NonNull
  public final TextView tvReferenceDocumentDate;

  @NonNull
  public final TextView tvReferenceDocumentId;

  @NonNull
  public final TextView tvTaxValue;

  @NonNull
  public final TextView tvTaxableValue;

  @NonNull
  public final TextView txDoclocCaurif;

  @NonNull
  public final TextView txDoclocDatdoc;

  @NonNull
  public final TextView txDoclocDatrif;

  @NonNull
  public final TextView txDoclocDescSede;

  @NonNull
  public final TextView txDoclocDescon;

  @NonNull
  public final TextView txDoclocNumdoc;

  @NonNull
  public final TextView txDoclocNumrif;

  @NonNull
  public final TextView txDoclocStatodoc;

  @NonNull
  public final TextView txDoclocTotdoc;

  /**
   * Private, so instances come only from bind, where every argument except tvAccountCode has been
   * checked against null.
   */
  private DoclocaliListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout localDocumentTaxableTaxContainer,
      @NonNull LinearLayout localDocumentTotalsContainer,
      @NonNull LinearLayout managementReferenceContainer,
      @NonNull TextView managementReferenceDateLabel,
      @NonNull LinearLayout referenceDocumentContainer, @Nullable TextView tvAccountCode,
      @NonNull TextView tvReferenceDocumentDate, @NonNull TextView tvReferenceDocumentId,
      @NonNull TextView tvTaxValue, @NonNull TextView tvTaxableValue,
      @NonNull TextView txDoclocCaurif, @NonNull TextView txDoclocDatdoc,
      @NonNull TextView txDoclocDatrif, @NonNull TextView txDoclocDescSede,
      @NonNull TextView txDoclocDescon, @NonNull TextView txDoclocNumdoc,
      @NonNull TextView txDoclocNumrif, @NonNull TextView txDoclocStatodoc,
      @NonNull TextView txDoclocTotdoc) {
    this.rootView = rootView;
    this.localDocumentTaxableTaxContainer = localDocumentTaxableTaxContainer;
    this.localDocumentTotalsContainer = localDocumentTotalsContainer;
    this.managementReferenceContainer = managementReferenceContainer;
    this.managementReferenceDateLabel = managementReferenceDateLabel;
    this.referenceDocumentContainer = referenceDocumentContainer;
    this.tvAccountCode = tvAccountCode;
    this.tvReferenceDocumentDate = tvReferenceDocumentDate;
    this.tvReferenceDocumentId = tvReferenceDocumentId;
    this.tvTaxValue = tvTaxValue;
    this.tvTaxableValue = tvTaxableValue;
    this.txDoclocCaurif = txDoclocCaurif;
    this.txDoclocDatdoc = txDoclocDatdoc;
    this.txDoclocDatrif = txDoclocDatrif;
    this.txDoclocDescSede = txDoclocDescSede;
    this.txDoclocDescon = txDoclocDescon;
    this.txDoclocNumdoc = txDoclocNumdoc;
    this.txDoclocNumrif = txDoclocNumrif;
    this.txDoclocStatodoc = txDoclocStatodoc;
    this.txDoclocTotdoc = txDoclocTotdoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoclocaliListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the row gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoclocaliListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. The explicit addView below
    // needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.doclocali_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoclocaliListitemBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id first, so a break leaves id naming the missing view. For
    // example, if all four containers and management_reference_date_label are found but
    // tv_reference_document_date is absent, the exception names tv_reference_document_date.
    missingId: {
      id = R.id.local_document_taxable_tax_container;
      LinearLayout localDocumentTaxableTaxContainer = ViewBindings.findChildViewById(rootView, id);
      if (localDocumentTaxableTaxContainer == null) {
        break missingId;
      }

      id = R.id.local_document_totals_container;
      LinearLayout localDocumentTotalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (localDocumentTotalsContainer == null) {
        break missingId;
      }

      id = R.id.management_reference_container;
      LinearLayout managementReferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (managementReferenceContainer == null) {
        break missingId;
      }

      id = R.id.management_reference_date_label;
      TextView managementReferenceDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (managementReferenceDateLabel == null) {
        break missingId;
      }

      id = R.id.reference_document_container;
      LinearLayout referenceDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (referenceDocumentContainer == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      TextView tvAccountCode = ViewBindings.findChildViewById(rootView, R.id.tv_account_code);

      // The optional lookup above neither assigns id nor breaks out. Every required lookup, this
      // one included, sets id before testing, so the error message can never name tv_account_code.
      id = R.id.tv_reference_document_date;
      TextView tvReferenceDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDocumentDate == null) {
        break missingId;
      }

      id = R.id.tv_reference_document_id;
      TextView tvReferenceDocumentId = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDocumentId == null) {
        break missingId;
      }

      id = R.id.tv_tax_value;
      TextView tvTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxValue == null) {
        break missingId;
      }

      id = R.id.tv_taxable_value;
      TextView tvTaxableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxableValue == null) {
        break missingId;
      }

      id = R.id.txDoclocCaurif;
      TextView txDoclocCaurif = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocCaurif == null) {
        break missingId;
      }

      id = R.id.txDoclocDatdoc;
      TextView txDoclocDatdoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocDatdoc == null) {
        break missingId;
      }

      id = R.id.txDoclocDatrif;
      TextView txDoclocDatrif = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocDatrif == null) {
        break missingId;
      }

      id = R.id.txDoclocDescSede;
      TextView txDoclocDescSede = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocDescSede == null) {
        break missingId;
      }

      id = R.id.txDoclocDescon;
      TextView txDoclocDescon = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocDescon == null) {
        break missingId;
      }

      id = R.id.txDoclocNumdoc;
      TextView txDoclocNumdoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocNumdoc == null) {
        break missingId;
      }

      id = R.id.txDoclocNumrif;
      TextView txDoclocNumrif = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocNumrif == null) {
        break missingId;
      }

      id = R.id.txDoclocStatodoc;
      TextView txDoclocStatodoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocStatodoc == null) {
        break missingId;
      }

      id = R.id.txDoclocTotdoc;
      TextView txDoclocTotdoc = ViewBindings.findChildViewById(rootView, id);
      if (txDoclocTotdoc == null) {
        break missingId;
      }

      // tvAccountCode is passed exactly as found, possibly null. Every other argument has passed
      // its null check by this point.
      return new DoclocaliListitemBinding((LinearLayout) rootView, localDocumentTaxableTaxContainer,
          localDocumentTotalsContainer, managementReferenceContainer, managementReferenceDateLabel,
          referenceDocumentContainer, tvAccountCode, tvReferenceDocumentDate, tvReferenceDocumentId,
          tvTaxValue, tvTaxableValue, txDoclocCaurif, txDoclocDatdoc, txDoclocDatrif,
          txDoclocDescSede, txDoclocDescon, txDoclocNumdoc, txDoclocNumrif, txDoclocStatodoc,
          txDoclocTotdoc);
    }
    // Reached only through a break. The message turns the stored id into its resource name so the
    // missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
