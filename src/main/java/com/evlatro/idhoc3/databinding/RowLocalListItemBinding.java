/*
 * Gives typed access to the 29 child views of the row_local_list_item layout, whose root is a
 * ConstraintLayout: seven Guidelines and 22 TextViews. inflate builds the tree and bind looks up
 * every child by id in field order. If all are found, bind passes them to the private constructor;
 * otherwise it throws a NullPointerException naming the first absent id. The binding only holds
 * references and sets no text or layout values itself.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Unlike the dialog bindings, it has no public field aliasing the root; getRoot() is the only way
 * to reach the ConstraintLayout.
 */
public final class RowLocalListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven guideline fields run from 21 to 28 without 24. Each is required by bind, so removing
   * a guideline from the layout makes bind throw even though a Guideline shows no content of its
   * own.
   */
  @NonNull
  public final Guideline guideline21;

  @NonNull
  public final Guideline guideline22;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline26;

  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final Guideline guideline28;

  /**
   * The ten textViewNN fields are bound exactly like the txRow fields; only their ids tell them
   * apart.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView txRowArticolo;

  @NonNull
  public final TextView txRowOrd;

  @NonNull
  public final TextView txRowPrezzo;

  @NonNull
  public final TextView txRowQta;

  /**
   * txRowScont1 to txRowScont5 are five separate fields rather than an array, so code handling
   * them in turn must name each one.
   */
  @NonNull
  public final TextView txRowScont1;

  @NonNull
  public final TextView txRowScont2;

  @NonNull
  public final TextView txRowScont3;

  @NonNull
  public final TextView txRowScont4;

  @NonNull
  public final TextView txRowScont5;

  @NonNull
  public final TextView txRowStato;

  @NonNull
  public final TextView txRowTotRiga;

  @NonNull
  public final TextView txRowUnimis;

  /**
   * Takes 30 arguments in field order, 22 of them TextView, so bind's return statement and this
   * signature must stay in step. The compiler cannot catch two TextViews passed in swapped
   * positions.
   */
  private RowLocalListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline21, @NonNull Guideline guideline22,
      @NonNull Guideline guideline23, @NonNull Guideline guideline25,
      @NonNull Guideline guideline26, @NonNull Guideline guideline27,
      @NonNull Guideline guideline28, @NonNull TextView textView15, @NonNull TextView textView18,
      @NonNull TextView textView22, @NonNull TextView textView26, @NonNull TextView textView28,
      @NonNull TextView textView30, @NonNull TextView textView32, @NonNull TextView textView34,
      @NonNull TextView textView36, @NonNull TextView textView39, @NonNull TextView txRowArticolo,
      @NonNull TextView txRowOrd, @NonNull TextView txRowPrezzo, @NonNull TextView txRowQta,
      @NonNull TextView txRowScont1, @NonNull TextView txRowScont2, @NonNull TextView txRowScont3,
      @NonNull TextView txRowScont4, @NonNull TextView txRowScont5, @NonNull TextView txRowStato,
      @NonNull TextView txRowTotRiga, @NonNull TextView txRowUnimis) {
    this.rootView = rootView;
    this.guideline21 = guideline21;
    this.guideline22 = guideline22;
    this.guideline23 = guideline23;
    this.guideline25 = guideline25;
    this.guideline26 = guideline26;
    this.guideline27 = guideline27;
    this.guideline28 = guideline28;
    this.textView15 = textView15;
    this.textView18 = textView18;
    this.textView22 = textView22;
    this.textView26 = textView26;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.textView39 = textView39;
    this.txRowArticolo = txRowArticolo;
    this.txRowOrd = txRowOrd;
    this.txRowPrezzo = txRowPrezzo;
    this.txRowQta = txRowQta;
    this.txRowScont1 = txRowScont1;
    this.txRowScont2 = txRowScont2;
    this.txRowScont3 = txRowScont3;
    this.txRowScont4 = txRowScont4;
    this.txRowScont5 = txRowScont5;
    this.txRowStato = txRowStato;
    this.txRowTotRiga = txRowTotRiga;
    this.txRowUnimis = txRowUnimis;
  }

  /**
   * Typed ConstraintLayout, matching the cast in bind's return statement.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For an AdapterView parent, attachToParent must be false, since AdapterView rejects addView
   * with UnsupportedOperationException. Passing the list as parent still gives the row
   * LayoutParams from its XML.
   */
  @NonNull
  public static RowLocalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_local_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocalListItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // All 29 lookups run before any cast. If only txRowUnimis is absent, the first 28 succeed and
    // the message names txRowUnimis.
    missingId: {
      id = R.id.guideline21;
      // Guideline is a View subclass, so findChildViewById finds it like any other child, and the
      // assignment casts it to Guideline.
      Guideline guideline21 = ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.guideline22;
      Guideline guideline22 = ViewBindings.findChildViewById(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline26;
      Guideline guideline26 = ViewBindings.findChildViewById(rootView, id);
      if (guideline26 == null) {
        break missingId;
      }

      id = R.id.guideline27;
      Guideline guideline27 = ViewBindings.findChildViewById(rootView, id);
      if (guideline27 == null) {
        break missingId;
      }

      id = R.id.guideline28;
      Guideline guideline28 = ViewBindings.findChildViewById(rootView, id);
      if (guideline28 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      // The txRow lookups run in alphabetical field order, which decides which id is reported when
      // several are absent.
      id = R.id.txRowArticolo;
      TextView txRowArticolo = ViewBindings.findChildViewById(rootView, id);
      if (txRowArticolo == null) {
        break missingId;
      }

      id = R.id.txRowOrd;
      TextView txRowOrd = ViewBindings.findChildViewById(rootView, id);
      if (txRowOrd == null) {
        break missingId;
      }

      id = R.id.txRowPrezzo;
      TextView txRowPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (txRowPrezzo == null) {
        break missingId;
      }

      id = R.id.txRowQta;
      TextView txRowQta = ViewBindings.findChildViewById(rootView, id);
      if (txRowQta == null) {
        break missingId;
      }

      id = R.id.txRowScont1;
      TextView txRowScont1 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont1 == null) {
        break missingId;
      }

      id = R.id.txRowScont2;
      TextView txRowScont2 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont2 == null) {
        break missingId;
      }

      id = R.id.txRowScont3;
      TextView txRowScont3 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont3 == null) {
        break missingId;
      }

      id = R.id.txRowScont4;
      TextView txRowScont4 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont4 == null) {
        break missingId;
      }

      id = R.id.txRowScont5;
      TextView txRowScont5 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont5 == null) {
        break missingId;
      }

      id = R.id.txRowStato;
      TextView txRowStato = ViewBindings.findChildViewById(rootView, id);
      if (txRowStato == null) {
        break missingId;
      }

      id = R.id.txRowTotRiga;
      TextView txRowTotRiga = ViewBindings.findChildViewById(rootView, id);
      if (txRowTotRiga == null) {
        break missingId;
      }

      id = R.id.txRowUnimis;
      TextView txRowUnimis = ViewBindings.findChildViewById(rootView, id);
      if (txRowUnimis == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup. A root of another class passes all
      // checks and then throws ClassCastException instead of the missing-view message.
      return new RowLocalListItemBinding((ConstraintLayout) rootView, guideline21, guideline22,
          guideline23, guideline25, guideline26, guideline27, guideline28, textView15, textView18,
          textView22, textView26, textView28, textView30, textView32, textView34, textView36,
          textView39, txRowArticolo, txRowOrd, txRowPrezzo, txRowQta, txRowScont1, txRowScont2,
          txRowScont3, txRowScont4, txRowScont5, txRowStato, txRowTotRiga, txRowUnimis);
    }
    // id is the value left by the break; getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
