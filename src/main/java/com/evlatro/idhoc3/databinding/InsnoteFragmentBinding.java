/*
 * Gathers the views of the insnote_fragment layout into typed fields so callers can reach them
 * without repeated id lookups. Callers either use one of the two inflate methods, which build the
 * view tree and hand its root to bind, or call bind directly on a view they already inflated. bind
 * looks up each child by id and throws as soon as a required view is absent, while the six views
 * held in @Nullable fields may be missing. getRoot returns the same LinearLayout that bind
 * received, which is also stored as insnoteLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * View binding for {@code R.layout.insnote_fragment}.
 */
public final class InsnoteFragmentBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so the layout's root element must be a LinearLayout or bind fails
   * with a ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button BtnActOk;

  @NonNull public final Button BtnActUndo;

  @NonNull public final LinearLayout InsNoteTopBar;

  @NonNull public final LinearLayout collectionChargesContainer;

  @Nullable public final TextView collectionCostsLabel;

  @NonNull public final LinearLayout downpaymentContainer;

  @Nullable public final EditText edInsNoteAccont;

  @NonNull public final EditText edInsNoteNotepiede;

  @Nullable public final EditText edNewDocAccont;

  @NonNull public final Guideline guideline15;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of looking
   * it up.
   */
  @NonNull public final LinearLayout insnoteLayout;

  @NonNull public final Spinner spinnerDownpaymentMod;

  @NonNull public final TextView tvCollectionChargesValue;

  @Nullable public final TextView txInsNoteAccont;

  @NonNull public final TextView txInsNoteColli;

  @NonNull public final TextView txInsNoteImpomaggiato;

  @Nullable public final TextView txInsNoteImponibile;

  /**
   * Typed as EditText, so the view carrying this id must be an EditText or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull public final EditText txInsNoteSpetra;

  @NonNull public final TextView txInsNoteTotgen;

  @NonNull public final TextView txInsNoteTotiva;

  @Nullable public final TextView txNewDocAccont;

  /**
   * Private so that only bind creates instances, after every required view has passed its null
   * check.
   */
  private InsnoteFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActOk,
      @NonNull Button BtnActUndo, @NonNull LinearLayout InsNoteTopBar,
      @NonNull LinearLayout collectionChargesContainer, @Nullable TextView collectionCostsLabel,
      @NonNull LinearLayout downpaymentContainer, @Nullable EditText edInsNoteAccont,
      @NonNull EditText edInsNoteNotepiede, @Nullable EditText edNewDocAccont,
      @NonNull Guideline guideline15, @NonNull LinearLayout insnoteLayout,
      @NonNull Spinner spinnerDownpaymentMod, @NonNull TextView tvCollectionChargesValue,
      @Nullable TextView txInsNoteAccont, @NonNull TextView txInsNoteColli,
      @NonNull TextView txInsNoteImpomaggiato, @Nullable TextView txInsNoteImponibile,
      @NonNull EditText txInsNoteSpetra, @NonNull TextView txInsNoteTotgen,
      @NonNull TextView txInsNoteTotiva, @Nullable TextView txNewDocAccont) {
    this.rootView = rootView;
    this.BtnActOk = BtnActOk;
    this.BtnActUndo = BtnActUndo;
    this.InsNoteTopBar = InsNoteTopBar;
    this.collectionChargesContainer = collectionChargesContainer;
    this.collectionCostsLabel = collectionCostsLabel;
    this.downpaymentContainer = downpaymentContainer;
    this.edInsNoteAccont = edInsNoteAccont;
    this.edInsNoteNotepiede = edInsNoteNotepiede;
    this.edNewDocAccont = edNewDocAccont;
    this.guideline15 = guideline15;
    this.insnoteLayout = insnoteLayout;
    this.spinnerDownpaymentMod = spinnerDownpaymentMod;
    this.tvCollectionChargesValue = tvCollectionChargesValue;
    this.txInsNoteAccont = txInsNoteAccont;
    this.txInsNoteColli = txInsNoteColli;
    this.txInsNoteImpomaggiato = txInsNoteImpomaggiato;
    this.txInsNoteImponibile = txInsNoteImponibile;
    this.txInsNoteSpetra = txInsNoteSpetra;
    this.txInsNoteTotgen = txInsNoteTotgen;
    this.txInsNoteTotiva = txInsNoteTotiva;
    this.txNewDocAccont = txNewDocAccont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsnoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root element's layout_ attributes
    // against, so those are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsnoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the inflated root itself and not the parent;
    // attaching is done explicitly below instead.
    View root = inflater.inflate(R.layout.insnote_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsnoteFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent required lookup, so after a break it names the view that was
    // missing.
    int id;
    // Each required lookup breaks out of this labeled block on null, which skips the return and
    // falls through to the exception below.
    missingId: {
      id = R.id.BtnActOk;
      Button BtnActOk = ViewBindings.findChildViewById(rootView, id);
      if (BtnActOk == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.InsNoteTopBar;
      LinearLayout InsNoteTopBar = ViewBindings.findChildViewById(rootView, id);
      if (InsNoteTopBar == null) {
        break missingId;
      }

      id = R.id.collection_charges_container;
      LinearLayout collectionChargesContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectionChargesContainer == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      TextView collectionCostsLabel = ViewBindings.findChildViewById(rootView, R.id.collection_costs_label);

      id = R.id.downpayment_container;
      LinearLayout downpaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (downpaymentContainer == null) {
        break missingId;
      }

      // Optional view with no null check, so a missing id just leaves the field null.
      EditText edInsNoteAccont = ViewBindings.findChildViewById(rootView, R.id.edInsNoteAccont);

      id = R.id.edInsNoteNotepiede;
      EditText edInsNoteNotepiede = ViewBindings.findChildViewById(rootView, id);
      if (edInsNoteNotepiede == null) {
        break missingId;
      }

      EditText edNewDocAccont = ViewBindings.findChildViewById(rootView, R.id.edNewDocAccont);

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this layout; the cast fails if the root is
      // not a LinearLayout.
      LinearLayout insnoteLayout = (LinearLayout) rootView;

      id = R.id.spinner_downpayment_mod;
      Spinner spinnerDownpaymentMod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDownpaymentMod == null) {
        break missingId;
      }

      id = R.id.tv_collection_charges_value;
      TextView tvCollectionChargesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionChargesValue == null) {
        break missingId;
      }

      TextView txInsNoteAccont = ViewBindings.findChildViewById(rootView, R.id.txInsNoteAccont);

      id = R.id.txInsNoteColli;
      TextView txInsNoteColli = ViewBindings.findChildViewById(rootView, id);
      if (txInsNoteColli == null) {
        break missingId;
      }

      id = R.id.txInsNoteImpomaggiato;
      TextView txInsNoteImpomaggiato = ViewBindings.findChildViewById(rootView, id);
      if (txInsNoteImpomaggiato == null) {
        break missingId;
      }

      TextView txInsNoteImponibile = ViewBindings.findChildViewById(rootView, R.id.txInsNoteImponibile);

      id = R.id.txInsNoteSpetra;
      EditText txInsNoteSpetra = ViewBindings.findChildViewById(rootView, id);
      if (txInsNoteSpetra == null) {
        break missingId;
      }

      id = R.id.txInsNoteTotgen;
      TextView txInsNoteTotgen = ViewBindings.findChildViewById(rootView, id);
      if (txInsNoteTotgen == null) {
        break missingId;
      }

      id = R.id.txInsNoteTotiva;
      TextView txInsNoteTotiva = ViewBindings.findChildViewById(rootView, id);
      if (txInsNoteTotiva == null) {
        break missingId;
      }

      TextView txNewDocAccont = ViewBindings.findChildViewById(rootView, R.id.txNewDocAccont);

      // Reached only when every required lookup succeeded; the root appears twice, once as
      // rootView and once as insnoteLayout.
      return new InsnoteFragmentBinding((LinearLayout) rootView, BtnActOk, BtnActUndo,
          InsNoteTopBar, collectionChargesContainer, collectionCostsLabel, downpaymentContainer,
          edInsNoteAccont, edInsNoteNotepiede, edNewDocAccont, guideline15, insnoteLayout,
          spinnerDownpaymentMod, tvCollectionChargesValue, txInsNoteAccont, txInsNoteColli,
          txInsNoteImpomaggiato, txInsNoteImponibile, txInsNoteSpetra, txInsNoteTotgen,
          txInsNoteTotiva, txNewDocAccont);
    }
    // Turns the numeric id into its full resource name; for example, if the spinner is missing, id
    // is still R.id.spinner_downpayment_mod and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never get a binding whose @NonNull
    // fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
