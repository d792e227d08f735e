/*
 * Binds the LinearLayout inflated from R.layout.addnominativi_dialog to typed fields covering its
 * three buttons, bars, containers, text inputs, two spinners and two description TextViews.
 * inflate inflates and optionally attaches the view, then calls bind. bind resolves each child by
 * resource id in a fixed order and either builds the object through the private constructor or
 * throws NullPointerException naming the first absent required view. NominativiDiaBotBar and
 * ProfiliDiaBotBar are the only lookups allowed to fail; they end up null instead of aborting. The
 * root doubles as nominativiDialogLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class AddnominativiDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot; nominativiDialogLayout is set to this same LinearLayout, so changes
   * through either field act on one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActEditSave;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final Button BtnAddDesdive;

  /**
   * May be null: bind fetches it without recording its id or checking the result, so its absence
   * from the layout is tolerated.
   */
  @Nullable
  public final LinearLayout NominativiDiaBotBar;

  @NonNull
  public final LinearLayout NominativiDiaTopBar;

  /**
   * Nullable for the same reason as NominativiDiaBotBar; code touching it must check for null
   * first.
   */
  @Nullable
  public final LinearLayout ProfiliDiaBotBar;

  /**
   * Field names follow the layout ids converted to camel case, so this comes from
   * R.id.codest_container and codestValue from R.id.codest_value; search the layout by the
   * snake-case name.
   */
  @NonNull
  public final LinearLayout codestContainer;

  @NonNull
  public final EditText codestValue;

  @NonNull
  public final EditText edIban;

  @NonNull
  public final EditText edNominativoCap;

  @NonNull
  public final EditText edNominativoCellulare;

  @NonNull
  public final EditText edNominativoCodfis;

  @NonNull
  public final EditText edNominativoCodice;

  @NonNull
  public final EditText edNominativoDescri;

  @NonNull
  public final EditText edNominativoDescri2;

  @NonNull
  public final EditText edNominativoEmail;

  @NonNull
  public final EditText edNominativoIndiri;

  @NonNull
  public final EditText edNominativoIndiri2;

  @NonNull
  public final EditText edNominativoIndweb;

  @NonNull
  public final EditText edNominativoLocali;

  /**
   * Unlike the EditText fields around it, this and edNominativoPag are Spinners, both required
   * here, so bind throws if either id is missing.
   */
  @NonNull
  public final Spinner edNominativoNazione;

  @NonNull
  public final EditText edNominativoNote;

  @NonNull
  public final Spinner edNominativoPag;

  @NonNull
  public final EditText edNominativoPiva;

  @NonNull
  public final EditText edNominativoProvincia;

  @NonNull
  public final EditText edNominativoStato;

  @NonNull
  public final EditText edNominativoTelefono;

  @NonNull
  public final EditText edNominativoTelfax;

  @NonNull
  public final LinearLayout nominativePaymentContainer;

  /**
   * Taken from the root by a cast in bind rather than by id lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout nominativiDialogLayout;

  @NonNull
  public final LinearLayout pecContainer;

  @NonNull
  public final EditText pecValue;

  @NonNull
  public final TextView txNationDescription;

  @NonNull
  public final TextView txPaymentDescription;

  /**
   * Only bind calls this, so arguments arrive already null-checked except the two nullable bars.
   * The parameter order must match the argument order in bind exactly, since many parameters share
   * a type and a swap would still compile.
   */
  private AddnominativiDialogBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActEditSave,
      @NonNull Button BtnActUndo, @NonNull Button BtnAddDesdive,
      @Nullable LinearLayout NominativiDiaBotBar, @NonNull LinearLayout NominativiDiaTopBar,
      @Nullable LinearLayout ProfiliDiaBotBar, @NonNull LinearLayout codestContainer,
      @NonNull EditText codestValue, @NonNull EditText edIban,
      @NonNull EditText edNominativoCap, @NonNull EditText edNominativoCellulare,
      @NonNull EditText edNominativoCodfis, @NonNull EditText edNominativoCodice,
      @NonNull EditText edNominativoDescri, @NonNull EditText edNominativoDescri2,
      @NonNull EditText edNominativoEmail, @NonNull EditText edNominativoIndiri,
      @NonNull EditText edNominativoIndiri2, @NonNull EditText edNominativoIndweb,
      @NonNull EditText edNominativoLocali, @NonNull Spinner edNominativoNazione,
      @NonNull EditText edNominativoNote, @NonNull Spinner edNominativoPag,
      @NonNull EditText edNominativoPiva, @NonNull EditText edNominativoProvincia,
      @NonNull EditText edNominativoStato, @NonNull EditText edNominativoTelefono,
      @NonNull EditText edNominativoTelfax, @NonNull LinearLayout nominativePaymentContainer,
      @NonNull LinearLayout nominativiDialogLayout, @NonNull LinearLayout pecContainer,
      @NonNull EditText pecValue, @NonNull TextView txNationDescription,
      @NonNull TextView txPaymentDescription) {
    this.rootView = rootView;
    this.BtnActEditSave = BtnActEditSave;
    this.BtnActUndo = BtnActUndo;
    this.BtnAddDesdive = BtnAddDesdive;
    this.NominativiDiaBotBar = NominativiDiaBotBar;
    this.NominativiDiaTopBar = NominativiDiaTopBar;
    this.ProfiliDiaBotBar = ProfiliDiaBotBar;
    this.codestContainer = codestContainer;
    this.codestValue = codestValue;
    this.edIban = edIban;
    this.edNominativoCap = edNominativoCap;
    this.edNominativoCellulare = edNominativoCellulare;
    this.edNominativoCodfis = edNominativoCodfis;
    this.edNominativoCodice = edNominativoCodice;
    this.edNominativoDescri = edNominativoDescri;
    this.edNominativoDescri2 = edNominativoDescri2;
    this.edNominativoEmail = edNominativoEmail;
    this.edNominativoIndiri = edNominativoIndiri;
    this.edNominativoIndiri2 = edNominativoIndiri2;
    this.edNominativoIndweb = edNominativoIndweb;
    this.edNominativoLocali = edNominativoLocali;
    this.edNominativoNazione = edNominativoNazione;
    this.edNominativoNote = edNominativoNote;
    this.edNominativoPag = edNominativoPag;
    this.edNominativoPiva = edNominativoPiva;
    this.edNominativoProvincia = edNominativoProvincia;
    this.edNominativoStato = edNominativoStato;
    this.edNominativoTelefono = edNominativoTelefono;
    this.edNominativoTelfax = edNominativoTelfax;
    this.nominativePaymentContainer = nominativePaymentContainer;
    this.nominativiDialogLayout = nominativiDialogLayout;
    this.pecContainer = pecContainer;
    this.pecValue = pecValue;
    this.txNationDescription = txNationDescription;
    this.txPaymentDescription = txPaymentDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received and cast, the same instance the caller passed in
    // or inflate produced.
    return rootView;
  }

  @NonNull
  public static AddnominativiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the resulting root has no parent layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddnominativiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, because attaching through the inflater would
    // make it return the parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.addnominativi_dialog, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView; with false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown while
    // the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static AddnominativiDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below
    int id;
    // Every required lookup assigns id just before searching, and a null result breaks out of this
    // block; the id left in the variable therefore names the first missing view in the order
    // below.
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

      id = R.id.BtnAddDesdive;
      Button BtnAddDesdive = ViewBindings.findChildViewById(rootView, id);
      if (BtnAddDesdive == null) {
        break missingId;
      }

      // Optional: looked up with the id inline, leaving id untouched, and null is kept rather than
      // causing a break.
      LinearLayout NominativiDiaBotBar = ViewBindings.findChildViewById(rootView, R.id.NominativiDiaBotBar);

      id = R.id.NominativiDiaTopBar;
      LinearLayout NominativiDiaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (NominativiDiaTopBar == null) {
        break missingId;
      }

      LinearLayout ProfiliDiaBotBar = ViewBindings.findChildViewById(rootView, R.id.ProfiliDiaBotBar);

      id = R.id.codest_container;
      LinearLayout codestContainer = ViewBindings.findChildViewById(rootView, id);
      if (codestContainer == null) {
        break missingId;
      }

      id = R.id.codest_value;
      EditText codestValue = ViewBindings.findChildViewById(rootView, id);
      if (codestValue == null) {
        break missingId;
      }

      // Lookup order decides which missing view is reported: if both ed_iban and edNominativoCap
      // were absent, only ed_iban would appear in the message.
      id = R.id.ed_iban;
      EditText edIban = ViewBindings.findChildViewById(rootView, id);
      if (edIban == null) {
        break missingId;
      }

      id = R.id.edNominativoCap;
      EditText edNominativoCap = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoCap == null) {
        break missingId;
      }

      id = R.id.edNominativoCellulare;
      EditText edNominativoCellulare = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoCellulare == null) {
        break missingId;
      }

      id = R.id.edNominativoCodfis;
      EditText edNominativoCodfis = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoCodfis == null) {
        break missingId;
      }

      id = R.id.edNominativoCodice;
      EditText edNominativoCodice = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoCodice == null) {
        break missingId;
      }

      id = R.id.edNominativoDescri;
      EditText edNominativoDescri = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDescri == null) {
        break missingId;
      }

      id = R.id.edNominativoDescri2;
      EditText edNominativoDescri2 = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoDescri2 == null) {
        break missingId;
      }

      id = R.id.edNominativoEmail;
      EditText edNominativoEmail = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoEmail == null) {
        break missingId;
      }

      id = R.id.edNominativoIndiri;
      EditText edNominativoIndiri = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoIndiri == null) {
        break missingId;
      }

      id = R.id.edNominativoIndiri2;
      EditText edNominativoIndiri2 = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoIndiri2 == null) {
        break missingId;
      }

      id = R.id.edNominativoIndweb;
      EditText edNominativoIndweb = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoIndweb == null) {
        break missingId;
      }

      id = R.id.edNominativoLocali;
      EditText edNominativoLocali = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoLocali == null) {
        break missingId;
      }

      id = R.id.edNominativoNazione;
      Spinner edNominativoNazione = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoNazione == null) {
        break missingId;
      }

      id = R.id.edNominativoNote;
      EditText edNominativoNote = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoNote == null) {
        break missingId;
      }

      id = R.id.edNominativoPag;
      Spinner edNominativoPag = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoPag == null) {
        break missingId;
      }

      id = R.id.edNominativoPiva;
      EditText edNominativoPiva = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoPiva == null) {
        break missingId;
      }

      id = R.id.edNominativoProvincia;
      EditText edNominativoProvincia = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoProvincia == null) {
        break missingId;
      }

      id = R.id.edNominativoStato;
      EditText edNominativoStato = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoStato == null) {
        break missingId;
      }

      id = R.id.edNominativoTelefono;
      EditText edNominativoTelefono = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoTelefono == null) {
        break missingId;
      }

      id = R.id.edNominativoTelfax;
      EditText edNominativoTelfax = ViewBindings.findChildViewById(rootView, id);
      if (edNominativoTelfax == null) {
        break missingId;
      }

      // Resource id nominative_payment_container maps to field nominativePaymentContainer; like
      // codest_container and pec_container, it is a required LinearLayout.
      id = R.id.nominative_payment_container;
      LinearLayout nominativePaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (nominativePaymentContainer == null) {
        break missingId;
      }

      // There is no lookup for the root itself; the cast throws ClassCastException if the layout's
      // root view is not a LinearLayout.
      LinearLayout nominativiDialogLayout = (LinearLayout) rootView;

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

      id = R.id.tx_nation_description;
      TextView txNationDescription = ViewBindings.findChildViewById(rootView, id);
      if (txNationDescription == null) {
        break missingId;
      }

      // This is the last required check; only when it passes does control reach the constructor
      // call.
      id = R.id.tx_payment_description;
      TextView txPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (txPaymentDescription == null) {
        break missingId;
      }

      // rootView is cast again here; since the earlier cast succeeded it cannot fail at this
      // point.
      return new AddnominativiDialogBinding((LinearLayout) rootView, BtnActEditSave, BtnActUndo,
          BtnAddDesdive, NominativiDiaBotBar, NominativiDiaTopBar, ProfiliDiaBotBar,
          codestContainer, codestValue, edIban, edNominativoCap, edNominativoCellulare,
          edNominativoCodfis, edNominativoCodice, edNominativoDescri, edNominativoDescri2,
          edNominativoEmail, edNominativoIndiri, edNominativoIndiri2, edNominativoIndweb,
          edNominativoLocali, edNominativoNazione, edNominativoNote, edNominativoPag,
          edNominativoPiva, edNominativoProvincia, edNominativoStato, edNominativoTelefono,
          edNominativoTelfax, nominativePaymentContainer, nominativiDialogLayout, pecContainer,
          pecValue, txNationDescription, txPaymentDescription);
    }
    // Only reached after a break; getResourceName converts the stored numeric id into its
    // package:type/entry name, e.g. one ending in id/tx_payment_description if that TextView is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing view as a crash at bind time rather
    // than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
