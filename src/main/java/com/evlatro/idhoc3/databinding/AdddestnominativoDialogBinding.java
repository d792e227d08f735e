/*
 * Wraps the LinearLayout inflated from R.layout.adddestnominativo_dialog and exposes its buttons,
 * text fields, spinners and bars as final fields, so callers reach each widget without their own
 * findViewById calls. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up every child by id and throws NullPointerException on the first required one it cannot
 * find. Otherwise it passes the found views to the private constructor. edNominativoDestNazione
 * and edNominativoDestiNazione are the only optional lookups and may be null; every other field is
 * non-null once an instance exists.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class AdddestnominativoDialogBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy returned by getRoot; bind also stores the same object in
   * destnominativiDialogLayout, so the two fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActEditSave;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final LinearLayout NominativiDestDiaBotBar;

  @NonNull
  public final LinearLayout NominativiDestDiaTopBar;

  /**
   * Not found by id like the others: bind casts the root itself into this field, because
   * findChildViewById searches only the root's descendants.
   */
  @NonNull
  public final LinearLayout destnominativiDialogLayout;

  @NonNull
  public final EditText edNominativoDestCap;

  @NonNull
  public final EditText edNominativoDestCodice;

  @NonNull
  public final EditText edNominativoDestDescri;

  @NonNull
  public final EditText edNominativoDestEmail;

  @NonNull
  public final EditText edNominativoDestIndiri;

  @NonNull
  public final EditText edNominativoDestLocali;

  /**
   * Nullable because bind looks it up without a presence check; a layout that lacks this id yields
   * null here, so test before use.
   */
  @Nullable
  public final EditText edNominativoDestNazione;

  @NonNull
  public final EditText edNominativoDestPersona;

  @NonNull
  public final EditText edNominativoDestProvincia;

  @NonNull
  public final EditText edNominativoDestTelefono;

  /**
   * A Spinner distinct from the EditText edNominativoDestNazione; it is also looked up without a
   * check, so it may be null.
   */
  @Nullable
  public final Spinner edNominativoDestiNazione;

  @NonNull
  public final LinearLayout pecContainer;

  @NonNull
  public final EditText pecValue;

  @NonNull
  public final Spinner spnNominativoDestTipo;

  /**
   * Private so only bind builds instances, which means every argument marked NonNull has already
   * passed its null check.
   */
  private AdddestnominativoDialogBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActEditSave,
      @NonNull Button BtnActUndo, @NonNull LinearLayout NominativiDestDiaBotBar,
      @NonNull LinearLayout NominativiDestDiaTopBar, @NonNull LinearLayout destnominativiDialogLayout,
      @NonNull EditText edNominativoDestCap, @NonNull EditText edNominativoDestCodice,
      @NonNull EditText edNominativoDestDescri, @NonNull EditText edNominativoDestEmail,
      @NonNull EditText edNominativoDestIndiri, @NonNull EditText edNominativoDestLocali,
      @Nullable EditText edNominativoDestNazione, @NonNull EditText edNominativoDestPersona,
      @NonNull EditText edNominativoDestProvincia, @NonNull EditText edNominativoDestTelefono,
      @Nullable Spinner edNominativoDestiNazione, @NonNull LinearLayout pecContainer,
      @NonNull EditText pecValue, @NonNull Spinner spnNominativoDestTipo) {
    this.rootView = rootView;
    this.BtnActEditSave = BtnActEditSave;
    this.BtnActUndo = BtnActUndo;
    this.NominativiDestDiaBotBar = NominativiDestDiaBotBar;
    this.NominativiDestDiaTopBar = NominativiDestDiaTopBar;
    this.destnominativiDialogLayout = destnominativiDialogLayout;
    this.edNominativoDestCap = edNominativoDestCap;
    this.edNominativoDestCodice = edNominativoDestCodice;
    this.edNominativoDestDescri = edNominativoDestDescri;
    this.edNominativoDestEmail = edNominativoDestEmail;
    this.edNominativoDestIndiri = edNominativoDestIndiri;
    this.edNominativoDestLocali = edNominativoDestLocali;
    this.edNominativoDestNazione = edNominativoDestNazione;
    this.edNominativoDestPersona = edNominativoDestPersona;
    this.edNominativoDestProvincia = edNominativoDestProvincia;
    this.edNominativoDestTelefono = edNominativoDestTelefono;
    this.edNominativoDestiNazione = edNominativoDestiNazione;
    this.pecContainer = pecContainer;
    this.pecValue = pecValue;
    this.spnNominativoDestTipo = spnNominativoDestTipo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdddestnominativoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container;
    // the caller must add getRoot() to a view tree or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdddestnominativoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that match the container.
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.adddestnominativo_dialog, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it and a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdddestnominativoDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below
    int id;
    // Labeled block: each required lookup writes its id before searching, so a break leaves id
    // holding the first missing view in this order, for the message after the block.
    missingId: {
      id = R.id.BtnActEditSave;
      Button BtnActEditSave = ViewBindings.findChildViewById(rootView, id);
      if (BtnActEditSave == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.NominativiDestDiaBotBar;
      LinearLayout NominativiDestDiaBotBar = ViewBindings.findChildViewById(rootView, id);
      if (NominativiDestDiaBotBar == null) {
        break missingId;
      }

      id = R.id.NominativiDestDiaTopBar;
      LinearLayout NominativiDestDiaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (NominativiDestDiaTopBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a layout whose root is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout destnominativi_dialog = (LinearLayout) rootView;

      id = R.id.edNominativoDestCap;
      EditText edNominativoDestCap = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestCap == null) {
        break missingId;
      }

      id = R.id.edNominativoDestCodice;
      EditText edNominativoDestCodice = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestCodice == null) {
        break missingId;
      }

      id = R.id.edNominativoDestDescri;
      EditText edNominativoDestDescri = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestDescri == null) {
        break missingId;
      }

      id = R.id.edNominativoDestEmail;
      EditText edNominativoDestEmail = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestEmail == null) {
        break missingId;
      }

      id = R.id.edNominativoDestIndiri;
      EditText edNominativoDestIndiri = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestIndiri == null) {
        break missingId;
      }

      id = R.id.edNominativoDestLocali;
      EditText edNominativoDestLocali = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestLocali == null) {
        break missingId;
      }

      // Optional lookup: id is not updated and no check follows, so a missing view simply becomes
      // a null field instead of an exception.
      EditText edNominativoDestNazione = ViewBindings.findChildViewById(rootView, R.id.edNominativoDestNazione);

      id = R.id.edNominativoDestPersona;
      EditText edNominativoDestPersona = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestPersona == null) {
        break missingId;
      }

      id = R.id.edNominativoDestProvincia;
      EditText edNominativoDestProvincia = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestProvincia == null) {
        break missingId;
      }

      id = R.id.edNominativoDestTelefono;
      EditText edNominativoDestTelefono = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDestTelefono == null) {
        break missingId;
      }

      // Same optional pattern as edNominativoDestNazione: a null result is accepted and stored.
      Spinner edNominativoDestiNazione = ViewBindings.findChildViewById(rootView, R.id.edNominativoDestiNazione);

      id = R.id.pec_container;
      LinearLayout pecContainer = ViewBindings.findChildViewById(rootView, id);
      if (pecContainer == null) {
        break missingId;
      }

      id = R.id.pec_value;
      EditText pecValue = ViewBindings.findChildViewById(rootView, id);
      if (pecValue == null) {
        break missingId;
      }

      id = R.id.spnNominativoDestTipo;
      Spinner spnNominativoDestTipo = ViewBindings.findChildViewById(rootView, id);
      if (spnNominativoDestTipo == null) {
        break missingId;
      }

      return new AdddestnominativoDialogBinding((LinearLayout) rootView, BtnActEditSave, BtnActUndo,
          NominativiDestDiaBotBar, NominativiDestDiaTopBar, destnominativi_dialog,
          edNominativoDestCap, edNominativoDestCodice, edNominativoDestDescri,
          edNominativoDestEmail, edNominativoDestIndiri, edNominativoDestLocali,
          edNominativoDestNazione, edNominativoDestPersona, edNominativoDestProvincia,
          edNominativoDestTelefono, edNominativoDestiNazione, pecContainer, pecValue,
          spnNominativoDestTipo);
    }
    // getResourceName turns the numeric id into package:type/entry form; for example, if
    // BtnActUndo were absent the message would end in id/BtnActUndo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
