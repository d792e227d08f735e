/*
 * Gives typed access to the views of the inssingleline_fragment layout, whose root is a
 * LinearLayout. A caller either uses one of the inflate methods, which build the view tree and
 * pass its root to bind, or calls bind on a tree it already inflated. bind searches the tree for
 * each ID in a fixed order and builds one instance through the private constructor, so each field
 * is set once and is final afterwards. Most IDs are required, and the first one not found ends the
 * search with a NullPointerException that names it. Five lookups have no check and can leave their
 * fields null.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Holds only the view references that bind found. Inflating the layout again needs a new instance,
 * because the fields cannot be pointed at other views.
 */
public final class InssinglelineFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object that is later stored in
   * insinglelineLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final Button BtnInsBarCodeCorrente;

  @NonNull
  public final Button BtnInsBarCodeN;

  @NonNull
  public final Button BtnInssingBtnadd;

  @NonNull
  public final Button BtnInssingBtndel;

  /**
   * bind looks this up without a null check, so it is null when the layout has no view with this
   * ID. Check it before use.
   */
  @NonNull
  public final Button BtnInssingBtnlists;

  @NonNull
  public final Button BtnInssingBtnstats;

  @NonNull
  public final ImageButton BtnInssingPrezzo;

  /**
   * Unchecked lookup in bind, like BtnInssingBtnlists, so it may be null.
   */
  @NonNull
  public final Button btnInssingSelContra;

  /**
   * Unchecked lookup in bind, bound to the buttons_container ID, so it may be null.
   */
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Switch chkInssingFlomag;

  @NonNull
  public final CheckBox chkInssingLinksearch;

  @NonNull
  public final Switch chkInssingUltprz;

  @NonNull
  public final AutoCompleteTextView edInssingCodart;

  @NonNull
  public final EditText edInssingCodlot;

  @NonNull
  public final EditText edInssingColli;

  @NonNull
  public final AutoCompleteTextView edInssingDesart;

  @NonNull
  public final EditText edInssingNote;

  @NonNull
  public final EditText edInssingPrezzo;

  @NonNull
  public final EditText edInssingQta;

  @NonNull
  public final EditText edInssingScont1;

  @NonNull
  public final EditText edInssingScont2;

  @NonNull
  public final EditText edInssingScont3;

  @NonNull
  public final EditText edInssingScont4;

  @NonNull
  public final EditText edInssingScont5;

  @NonNull
  public final EditText edInssingUm;

  @NonNull
  public final EditText etGiftValue;

  /**
   * Not found by ID. bind passes the root itself here, so this field and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout insinglelineLayout;

  @NonNull
  public final LinearLayout layoutInssingCodlot;

  @NonNull
  public final LinearLayout layoutInssingColli;

  /**
   * Declared as a plain View, so any widget class carrying the space_to_gift_switch ID satisfies
   * the lookup.
   */
  @NonNull
  public final View spaceToGiftSwitch;

  @NonNull
  public final Spinner spnInssingUm;

  @NonNull
  public final TextView tvGiftLabel;

  @NonNull
  public final TextView txInsSingleDetailIcon;

  /**
   * Unchecked lookup in bind, so it may be null.
   */
  @NonNull
  public final TextView txInsSingleDispProv;

  /**
   * Unchecked lookup in bind, so it may be null.
   */
  @NonNull
  public final TextView txInsSingleDispProvDescri;

  @NonNull
  public final TextView txInsSingleDispValue;

  @NonNull
  public final TextView txInsSingleOnHandValue;

  @NonNull
  public final TextView txInsSingleSincro;

  @NonNull
  public final TextView txInssingDeslis;

  @NonNull
  public final TextView txInssingLblSc5;

  @NonNull
  public final TextView txInssingMovoff;

  @NonNull
  public final TextView txInssingTotriga;

  @NonNull
  public final TextView txInssingleLineTitle;

  @NonNull
  public final TextView txLblInssingCodlot;

  /**
   * Private, so instances come only from bind, which passes views that are already resolved. Many
   * parameters share a type, so swapping two of them still compiles and silently binds the wrong
   * widget. Keep this order and the call in bind in step.
   */
  private InssinglelineFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActUndo,
      @NonNull Button BtnInsBarCodeCorrente, @NonNull Button BtnInsBarCodeN,
      @NonNull Button BtnInssingBtnadd, @NonNull Button BtnInssingBtndel,
      @NonNull Button BtnInssingBtnlists, @NonNull Button BtnInssingBtnstats,
      @NonNull ImageButton BtnInssingPrezzo, @NonNull Button btnInssingSelContra,
      @NonNull LinearLayout buttonsContainer, @NonNull Switch chkInssingFlomag,
      @NonNull CheckBox chkInssingLinksearch, @NonNull Switch chkInssingUltprz,
      @NonNull AutoCompleteTextView edInssingCodart, @NonNull EditText edInssingCodlot,
      @NonNull EditText edInssingColli, @NonNull AutoCompleteTextView edInssingDesart,
      @NonNull EditText edInssingNote, @NonNull EditText edInssingPrezzo,
      @NonNull EditText edInssingQta, @NonNull EditText edInssingScont1,
      @NonNull EditText edInssingScont2, @NonNull EditText edInssingScont3,
      @NonNull EditText edInssingScont4, @NonNull EditText edInssingScont5,
      @NonNull EditText edInssingUm, @NonNull EditText etGiftValue,
      @NonNull LinearLayout insinglelineLayout, @NonNull LinearLayout layoutInssingCodlot,
      @NonNull LinearLayout layoutInssingColli, @NonNull View spaceToGiftSwitch,
      @NonNull Spinner spnInssingUm, @NonNull TextView tvGiftLabel,
      @NonNull TextView txInsSingleDetailIcon, @NonNull TextView txInsSingleDispProv,
      @NonNull TextView txInsSingleDispProvDescri, @NonNull TextView txInsSingleDispValue,
      @NonNull TextView txInsSingleOnHandValue, @NonNull TextView txInsSingleSincro,
      @NonNull TextView txInssingDeslis, @NonNull TextView txInssingLblSc5,
      @NonNull TextView txInssingMovoff, @NonNull TextView txInssingTotriga,
      @NonNull TextView txInssingleLineTitle, @NonNull TextView txLblInssingCodlot) {
    this.rootView = rootView;
    this.BtnActUndo = BtnActUndo;
    this.BtnInsBarCodeCorrente = BtnInsBarCodeCorrente;
    this.BtnInsBarCodeN = BtnInsBarCodeN;
    this.BtnInssingBtnadd = BtnInssingBtnadd;
    this.BtnInssingBtndel = BtnInssingBtndel;
    this.BtnInssingBtnlists = BtnInssingBtnlists;
    this.BtnInssingBtnstats = BtnInssingBtnstats;
    this.BtnInssingPrezzo = BtnInssingPrezzo;
    this.btnInssingSelContra = btnInssingSelContra;
    this.buttonsContainer = buttonsContainer;
    this.chkInssingFlomag = chkInssingFlomag;
    this.chkInssingLinksearch = chkInssingLinksearch;
    this.chkInssingUltprz = chkInssingUltprz;
    this.edInssingCodart = edInssingCodart;
    this.edInssingCodlot = edInssingCodlot;
    this.edInssingColli = edInssingColli;
    this.edInssingDesart = edInssingDesart;
    this.edInssingNote = edInssingNote;
    this.edInssingPrezzo = edInssingPrezzo;
    this.edInssingQta = edInssingQta;
    this.edInssingScont1 = edInssingScont1;
    this.edInssingScont2 = edInssingScont2;
    this.edInssingScont3 = edInssingScont3;
    this.edInssingScont4 = edInssingScont4;
    this.edInssingScont5 = edInssingScont5;
    this.edInssingUm = edInssingUm;
    this.etGiftValue = etGiftValue;
    this.insinglelineLayout = insinglelineLayout;
    this.layoutInssingCodlot = layoutInssingCodlot;
    this.layoutInssingColli = layoutInssingColli;
    this.spaceToGiftSwitch = spaceToGiftSwitch;
    this.spnInssingUm = spnInssingUm;
    this.tvGiftLabel = tvGiftLabel;
    this.txInsSingleDetailIcon = txInsSingleDetailIcon;
    this.txInsSingleDispProv = txInsSingleDispProv;
    this.txInsSingleDispProvDescri = txInsSingleDispProvDescri;
    this.txInsSingleDispValue = txInsSingleDispValue;
    this.txInsSingleOnHandValue = txInsSingleOnHandValue;
    this.txInsSingleSincro = txInsSingleSincro;
    this.txInssingDeslis = txInssingDeslis;
    this.txInssingLblSc5 = txInssingLblSc5;
    this.txInssingMovoff = txInssingMovoff;
    this.txInssingTotriga = txInssingTotriga;
    this.txInssingleLineTitle = txInssingleLineTitle;
    this.txLblInssingCodlot = txLblInssingCodlot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that bind was given.
    return rootView;
  }

  @NonNull
  public static InssinglelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent-specific layout
    // params and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InssinglelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params of the parent's type, but
    // attachToRoot is always false. With true, LayoutInflater returns the parent rather than the
    // inflated root, and bind needs the root. Attaching is therefore done by hand below.
    View root = inflater.inflate(R.layout.inssingleline_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw if the inflated tree lacks a required ID. By then the root has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static InssinglelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every missing required view breaks to the error path after this labeled block. Only the
    // return inside it produces a binding. The lookups run in this order, so when two IDs are
    // missing, the earlier one here is the one reported.
    missingId: {
      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.BtnInsBarCodeCorrente;
      Button BtnInsBarCodeCorrente = ViewBindings.findChildViewById(rootView, id);
      if (BtnInsBarCodeCorrente == null) {
        break missingId;
      }

      id = R.id.BtnInsBarCodeN;
      Button BtnInsBarCodeN = ViewBindings.findChildViewById(rootView, id);
      if (BtnInsBarCodeN == null) {
        break missingId;
      }

      id = R.id.BtnInssingBtnadd;
      Button BtnInssingBtnadd = ViewBindings.findChildViewById(rootView, id);
      if (BtnInssingBtnadd == null) {
        break missingId;
      }

      id = R.id.BtnInssingBtndel;
      Button BtnInssingBtndel = ViewBindings.findChildViewById(rootView, id);
      if (BtnInssingBtndel == null) {
        break missingId;
      }

      // Neither stored in id nor null-checked. A missing view leaves this null, and id keeps the
      // previous ID.
      Button BtnInssingBtnlists = ViewBindings.findChildViewById(rootView, R.id.BtnInssingBtnlists);

      id = R.id.BtnInssingBtnstats;
      Button BtnInssingBtnstats = ViewBindings.findChildViewById(rootView, id);
      if (BtnInssingBtnstats == null) {
        break missingId;
      }

      id = R.id.BtnInssingPrezzo;
      ImageButton BtnInssingPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (BtnInssingPrezzo == null) {
        break missingId;
      }

      // Unchecked like BtnInssingBtnlists. A null result does not stop the binding.
      Button btnInssingSelContra = ViewBindings.findChildViewById(rootView, R.id.btnInssingSelContra);

      // Unchecked lookup, so the binding is built even when buttons_container is absent.
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, R.id.buttons_container);

      id = R.id.chkInssingFlomag;
      Switch chkInssingFlomag = ViewBindings.findChildViewById(rootView, id);
      if (chkInssingFlomag == null) {
        break missingId;
      }

      id = R.id.chkInssingLinksearch;
      CheckBox chkInssingLinksearch = ViewBindings.findChildViewById(rootView, id);
      if (chkInssingLinksearch == null) {
        break missingId;
      }

      id = R.id.chkInssingUltprz;
      Switch chkInssingUltprz = ViewBindings.findChildViewById(rootView, id);
      if (chkInssingUltprz == null) {
        break missingId;
      }

      id = R.id.edInssingCodart;
      AutoCompleteTextView edInssingCodart = ViewBindings.findChildViewById(rootView, id);
      if (edInssingCodart == null) {
        break missingId;
      }

      id = R.id.edInssingCodlot;
      EditText edInssingCodlot = ViewBindings.findChildViewById(rootView, id);
      if (edInssingCodlot == null) {
        break missingId;
      }

      id = R.id.edInssingColli;
      EditText edInssingColli = ViewBindings.findChildViewById(rootView, id);
      if (edInssingColli == null) {
        break missingId;
      }

      id = R.id.edInssingDesart;
      AutoCompleteTextView edInssingDesart = ViewBindings.findChildViewById(rootView, id);
      if (edInssingDesart == null) {
        break missingId;
      }

      id = R.id.edInssingNote;
      EditText edInssingNote = ViewBindings.findChildViewById(rootView, id);
      if (edInssingNote == null) {
        break missingId;
      }

      id = R.id.edInssingPrezzo;
      EditText edInssingPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (edInssingPrezzo == null) {
        break missingId;
      }

      id = R.id.edInssingQta;
      EditText edInssingQta = ViewBindings.findChildViewById(rootView, id);
      if (edInssingQta == null) {
        break missingId;
      }

      id = R.id.edInssingScont1;
      EditText edInssingScont1 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont1 == null) {
        break missingId;
      }

      id = R.id.edInssingScont2;
      EditText edInssingScont2 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont2 == null) {
        break missingId;
      }

      id = R.id.edInssingScont3;
      EditText edInssingScont3 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont3 == null) {
        break missingId;
      }

      id = R.id.edInssingScont4;
      EditText edInssingScont4 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont4 == null) {
        break missingId;
      }

      id = R.id.edInssingScont5;
      EditText edInssingScont5 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont5 == null) {
        break missingId;
      }

      id = R.id.edInssingUm;
      EditText edInssingUm = ViewBindings.findChildViewById(rootView, id);
      if (edInssingUm == null) {
        break missingId;
      }
      
      // The layout ID is et_gift_value while the field uses the camel-case form. Search the XML by
      // the ID, not the field name.
      id = R.id.et_gift_value;
      EditText etGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (etGiftValue == null) {
        break missingId;
      }

      // The root view doubles as insinglelineLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // This is the first required lookup after the root cast. A non-LinearLayout root fails on
      // that cast before this check can report a missing ID.
      id = R.id.layoutInssingCodlot;
      LinearLayout layoutInssingCodlot = ViewBindings.findChildViewById(rootView, id);
      if (layoutInssingCodlot == null) {
        break missingId;
      }

      id = R.id.layoutInssingColli;
      LinearLayout layoutInssingColli = ViewBindings.findChildViewById(rootView, id);
      if (layoutInssingColli == null) {
        break missingId;
      }

      id = R.id.space_to_gift_switch;
      View spaceToGiftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (spaceToGiftSwitch == null) {
        break missingId;
      }

      id = R.id.spnInssingUm;
      Spinner spnInssingUm = ViewBindings.findChildViewById(rootView, id);
      if (spnInssingUm == null) {
        break missingId;
      }

      id = R.id.tv_gift_label;
      TextView tvGiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftLabel == null) {
        break missingId;
      }

      id = R.id.tx_ins_single_detail_icon;
      TextView txInsSingleDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (txInsSingleDetailIcon == null) {
        break missingId;
      }

      // Unchecked lookup, so it may be null.
      TextView txInsSingleDispProv = ViewBindings.findChildViewById(rootView, R.id.tx_ins_single_disp_prov);

      // Unchecked lookup, so it may be null.
      TextView txInsSingleDispProvDescri = ViewBindings.findChildViewById(rootView, R.id.tx_ins_single_disp_prov_descri);

      id = R.id.tx_ins_single_disp_value;
      TextView txInsSingleDispValue = ViewBindings.findChildViewById(rootView, id);
      if (txInsSingleDispValue == null) {
        break missingId;
      }

      id = R.id.tx_ins_single_on_hand_value;
      TextView txInsSingleOnHandValue = ViewBindings.findChildViewById(rootView, id);
      if (txInsSingleOnHandValue == null) {
        break missingId;
      }

      id = R.id.tx_ins_single_sincro;
      TextView txInsSingleSincro = ViewBindings.findChildViewById(rootView, id);
      if (txInsSingleSincro == null) {
        break missingId;
      }

      id = R.id.txInssingDeslis;
      TextView txInssingDeslis = ViewBindings.findChildViewById(rootView, id);
      if (txInssingDeslis == null) {
        break missingId;
      }

      id = R.id.txInssingLblSc5;
      TextView txInssingLblSc5 = ViewBindings.findChildViewById(rootView, id);
      if (txInssingLblSc5 == null) {
        break missingId;
      }

      id = R.id.txInssingMovoff;
      TextView txInssingMovoff = ViewBindings.findChildViewById(rootView, id);
      if (txInssingMovoff == null) {
        break missingId;
      }

      id = R.id.txInssingTotriga;
      TextView txInssingTotriga = ViewBindings.findChildViewById(rootView, id);
      if (txInssingTotriga == null) {
        break missingId;
      }

      id = R.id.txInssingleLineTitle;
      TextView txInssingleLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (txInssingleLineTitle == null) {
        break missingId;
      }

      id = R.id.txLblInssingCodlot;
      TextView txLblInssingCodlot = ViewBindings.findChildViewById(rootView, id);
      if (txLblInssingCodlot == null) {
        break missingId;
      }

      // Positional arguments must follow the constructor's parameter order exactly. rootLayout
      // fills the insinglelineLayout slot, and the root is cast again for rootView, so both fields
      // hold the same object.
      return new InssinglelineFragmentBinding((LinearLayout) rootView, BtnActUndo,
          BtnInsBarCodeCorrente, BtnInsBarCodeN, BtnInssingBtnadd, BtnInssingBtndel,
          BtnInssingBtnlists, BtnInssingBtnstats, BtnInssingPrezzo, btnInssingSelContra,
          buttonsContainer, chkInssingFlomag, chkInssingLinksearch, chkInssingUltprz,
          edInssingCodart, edInssingCodlot, edInssingColli, edInssingDesart, edInssingNote,
          edInssingPrezzo, edInssingQta, edInssingScont1, edInssingScont2, edInssingScont3,
          edInssingScont4, edInssingScont5, edInssingUm, etGiftValue, rootLayout, layoutInssingCodlot, layoutInssingColli, spaceToGiftSwitch, spnInssingUm,
          tvGiftLabel, txInsSingleDetailIcon, txInsSingleDispProv, txInsSingleDispProvDescri,
          txInsSingleDispValue, txInsSingleOnHandValue, txInsSingleSincro, txInssingDeslis,
          txInssingLblSc5, txInssingMovoff, txInssingTotriga, txInssingleLineTitle, txLblInssingCodlot);
    }
    // Reached only through a break. getResourceName turns the failing id into its full
    // package:type/entry name, for example com.evlatro.idhoc3:id/edInssingQta, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so inflate and bind never hand back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
