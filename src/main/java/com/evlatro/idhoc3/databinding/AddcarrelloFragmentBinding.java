/*
 * View binding for the addcarrello_fragment layout, whose root is a LinearLayout. inflate builds
 * the tree and hands it to bind, which looks up 26 required child views one after another, each
 * time first storing the resource id in id. The first lookup that returns null leaves the labelled
 * block, and the method throws NullPointerException with that id's resource name. Two buttons,
 * BtnInssingBtnlists and btnInssingSelContra, are looked up without a check and may be null.
 * addcarrdialogLayout is not a child lookup but the root itself, and bind sets no text, listener
 * or adapter on any view.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Binding del layout per l'inserimento di righe nel carrello
 */
public final class AddcarrelloFragmentBinding implements ViewBinding {
  /**
   * Same object as addcarrdialogLayout, since both are set from the root passed to bind.
   */
  private final LinearLayout rootView;

  /**
   * Required child LinearLayout, never null after bind because a missing one makes bind throw; it
   * is the first view checked.
   */
  public final LinearLayout AddCarrDestLayout;

  /**
   * Required and non-null; checked second, right after AddCarrDestLayout.
   */
  public final LinearLayout AddcarrDialogTopBar;

  /**
   * pulsante Aggiungi
   */
  public final Button BtnActAdd;

  /**
   * pulsante Chiudi
   */
  public final Button BtnActClose;

  /**
   * Required; declared as ImageButton, so a view with this id of an unrelated class makes the
   * assignment in bind throw ClassCastException.
   */
  public final ImageButton BtnAddcarrPrezzo;

  /**
   * può essere null se assente nel layout
   */
  public final Button BtnInssingBtnlists;

  /**
   * immagine riferita al articolo inserito
   */
  public final ImageView ImgAddcarrImage;

  /**
   * layout radice dei campi per l'inserimento dell'articolo nel carrello
   */
  public final LinearLayout addcarrdialogLayout;

  /**
   * pulsante per la selezione della controparte; può essere null se assente nel layout
   */
  public final Button btnInssingSelContra;

  /**
   * The four check boxes are all required and are checked in bind in the same order they are
   * declared here.
   */
  public final CheckBox chkAddcarrAdd;

  public final CheckBox chkAddcarrAdddoc;

  public final CheckBox chkAddcarrFlomag;

  public final CheckBox chkAddcarrUltprz;

  /**
   * Required; looked up right after the four check boxes.
   */
  public final EditText edAddcarrNote;

  /**
   * campo per l'inserimento del prezzo dell'articolo selezionato nel carrello
   */
  public final EditText edAddcarrPrezzo;

  /**
   * campo per l'inserimento della quantità dell'articolo selezionato
   */
  public final EditText edAddcarrQta;

  /**
   * campo sconto 1 dell'articolo inserito nel carrello
   */
  public final EditText edAddcarrScont1;

  /**
   * campo sconto 2 dell'articolo inserito nel carrello
   */
  public final EditText edAddcarrScont2;

  /**
   * campo sconto 3 dell'articolo inserito nel carrello
   */
  public final EditText edAddcarrScont3;

  /**
   * campo sconto 4 dell'articolo inserito nel carrello
   */
  public final EditText edAddcarrScont4;

  /**
   * campo di testo per l'unita di misura dell'articolo inserito nel carrello
   */
  public final EditText edAddcarrUm;

  /**
   * Required, found under the layout id et_gift_value, whose underscores the field name drops.
   */
  public final EditText etGiftValue;

  /**
   * spinner per la selezione dell'unita di misura dell'articolo inserito nel carrello
   */
  public final Spinner spnInssingUm;

  /**
   * Required, found under the layout id tv_gift_label.
   */
  public final TextView tvGiftLabel;

  /**
   * textView del codice dell'articolo selezionato
   */
  public final TextView txAddcarrCodart;

  /**
   * textView della descrizione dell'articolo selezionato
   */
  public final TextView txAddcarrDesart;

  /**
   * textView della descrizione del listino
   */
  public final TextView txAddcarrDeslis;

  /**
   * textView della disponibilita per l'articolo inserito nel carrello
   */
  public final TextView txAddcarrDispo;

  /**
   * textView del totale riga per l'articolo selezionato
   */
  public final TextView txAddcarrTotriga;

  /**
   * Private, so instances come only from bind, which passes the root first and then the 29 views
   * in field order; the two optional buttons may arrive null.
   */
  private AddcarrelloFragmentBinding(LinearLayout rootView,
      LinearLayout AddCarrDestLayout, LinearLayout AddcarrDialogTopBar,
      Button BtnActAdd, Button BtnActClose,
      ImageButton BtnAddcarrPrezzo, Button BtnInssingBtnlists,
      ImageView ImgAddcarrImage, LinearLayout addcarrdialogLayout,
      Button btnInssingSelContra, CheckBox chkAddcarrAdd,
      CheckBox chkAddcarrAdddoc, CheckBox chkAddcarrFlomag,
      CheckBox chkAddcarrUltprz, EditText edAddcarrNote,
      EditText edAddcarrPrezzo, EditText edAddcarrQta,
      EditText edAddcarrScont1, EditText edAddcarrScont2,
      EditText edAddcarrScont3, EditText edAddcarrScont4,
      EditText edAddcarrUm, EditText etGiftValue, Spinner spnInssingUm,
      TextView tvGiftLabel, TextView txAddcarrCodart,
      TextView txAddcarrDesart, TextView txAddcarrDeslis,
      TextView txAddcarrDispo, TextView txAddcarrTotriga) {
    this.rootView = rootView;
    this.AddCarrDestLayout = AddCarrDestLayout;
    this.AddcarrDialogTopBar = AddcarrDialogTopBar;
    this.BtnActAdd = BtnActAdd;
    this.BtnActClose = BtnActClose;
    this.BtnAddcarrPrezzo = BtnAddcarrPrezzo;
    this.BtnInssingBtnlists = BtnInssingBtnlists;
    this.ImgAddcarrImage = ImgAddcarrImage;
    this.addcarrdialogLayout = addcarrdialogLayout;
    this.btnInssingSelContra = btnInssingSelContra;
    this.chkAddcarrAdd = chkAddcarrAdd;
    this.chkAddcarrAdddoc = chkAddcarrAdddoc;
    this.chkAddcarrFlomag = chkAddcarrFlomag;
    this.chkAddcarrUltprz = chkAddcarrUltprz;
    this.edAddcarrNote = edAddcarrNote;
    this.edAddcarrPrezzo = edAddcarrPrezzo;
    this.edAddcarrQta = edAddcarrQta;
    this.edAddcarrScont1 = edAddcarrScont1;
    this.edAddcarrScont2 = edAddcarrScont2;
    this.edAddcarrScont3 = edAddcarrScont3;
    this.edAddcarrScont4 = edAddcarrScont4;
    this.edAddcarrUm = edAddcarrUm;
    this.etGiftValue = etGiftValue;
    this.spnInssingUm = spnInssingUm;
    this.tvGiftLabel = tvGiftLabel;
    this.txAddcarrCodart = txAddcarrCodart;
    this.txAddcarrDesart = txAddcarrDesart;
    this.txAddcarrDeslis = txAddcarrDeslis;
    this.txAddcarrDispo = txAddcarrDispo;
    this.txAddcarrTotriga = txAddcarrTotriga;
  }

  /**
   * Returns the LinearLayout root, the same object that addcarrdialogLayout holds.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from one and is not attached
   * anywhere.
   */
  public static AddcarrelloFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddcarrelloFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets a parent supply layout parameters
    // while attaching only on request; with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.addcarrello_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, but the root must be a LinearLayout,
   * because it is cast both for addcarrdialogLayout and for the binding root.
   */
  public static AddcarrelloFragmentBinding bind(View rootView) {
    // Holds the id of the most recent required lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    missingId: {
      // Lookups run in field order; if both chkAddcarrAdd and txAddcarrDispo are absent, only
      // chkAddcarrAdd's id reaches the message, because the block is left at the first null.
      id = R.id.AddCarrDestLayout;
      LinearLayout AddCarrDestLayout = ViewBindings.findChildViewById(rootView, id);
      if (AddCarrDestLayout == null) {
        // The break skips the return, so no binding is built and control goes straight to the
        // message code after the block.
        break missingId;
      }

      id = R.id.AddcarrDialogTopBar;
      LinearLayout AddcarrDialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (AddcarrDialogTopBar == null) {
        break missingId;
      }

      id = R.id.BtnActAdd;
      Button BtnActAdd = ViewBindings.findChildViewById(rootView, id);
      if (BtnActAdd == null) {
        break missingId;
      }

      id = R.id.BtnActClose;
      Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnActClose == null) {
        break missingId;
      }

      id = R.id.BtnAddcarrPrezzo;
      ImageButton BtnAddcarrPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (BtnAddcarrPrezzo == null) {
        break missingId;
      }

      // vista opzionale: nessun controllo su null
      Button BtnInssingBtnlists = ViewBindings.findChildViewById(rootView, R.id.BtnInssingBtnlists);

      id = R.id.ImgAddcarrImage;
      ImageView ImgAddcarrImage = ViewBindings.findChildViewById(rootView, id);
      if (ImgAddcarrImage == null) {
        break missingId;
      }

      // The root is cast only here, after six required lookups have succeeded; a root of another
      // class throws ClassCastException at this point instead of the missing-view exception.
      LinearLayout addcarrdialogLayout = (LinearLayout) rootView;

      // vista opzionale: nessun controllo su null
      Button btnInssingSelContra = ViewBindings.findChildViewById(rootView, R.id.btnInssingSelContra);

      // The optional lookups just above pass their ids directly and leave id untouched, so a
      // failure message never names BtnInssingBtnlists or btnInssingSelContra; id is set again
      // here before the next required check.
      id = R.id.chkAddcarrAdd;
      CheckBox chkAddcarrAdd = ViewBindings.findChildViewById(rootView, id);
      if (chkAddcarrAdd == null) {
        break missingId;
      }

      id = R.id.chkAddcarrAdddoc;
      CheckBox chkAddcarrAdddoc = ViewBindings.findChildViewById(rootView, id);
      if (chkAddcarrAdddoc == null) {
        break missingId;
      }

      id = R.id.chkAddcarrFlomag;
      CheckBox chkAddcarrFlomag = ViewBindings.findChildViewById(rootView, id);
      if (chkAddcarrFlomag == null) {
        break missingId;
      }

      id = R.id.chkAddcarrUltprz;
      CheckBox chkAddcarrUltprz = ViewBindings.findChildViewById(rootView, id);
      if (chkAddcarrUltprz == null) {
        break missingId;
      }

      id = R.id.edAddcarrNote;
      EditText edAddcarrNote = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrNote == null) {
        break missingId;
      }

      id = R.id.edAddcarrPrezzo;
      EditText edAddcarrPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrPrezzo == null) {
        break missingId;
      }

      id = R.id.edAddcarrQta;
      EditText edAddcarrQta = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrQta == null) {
        break missingId;
      }

      id = R.id.edAddcarrScont1;
      EditText edAddcarrScont1 = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrScont1 == null) {
        break missingId;
      }

      id = R.id.edAddcarrScont2;
      EditText edAddcarrScont2 = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrScont2 == null) {
        break missingId;
      }

      id = R.id.edAddcarrScont3;
      EditText edAddcarrScont3 = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrScont3 == null) {
        break missingId;
      }

      id = R.id.edAddcarrScont4;
      EditText edAddcarrScont4 = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrScont4 == null) {
        break missingId;
      }

      id = R.id.edAddcarrUm;
      EditText edAddcarrUm = ViewBindings.findChildViewById(rootView, id);
      if (edAddcarrUm == null) {
        break missingId;
      }

      id = R.id.et_gift_value;
      EditText etGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (etGiftValue == null) {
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

      id = R.id.txAddcarrCodart;
      TextView txAddcarrCodart = ViewBindings.findChildViewById(rootView, id);
      if (txAddcarrCodart == null) {
        break missingId;
      }

      id = R.id.txAddcarrDesart;
      TextView txAddcarrDesart = ViewBindings.findChildViewById(rootView, id);
      if (txAddcarrDesart == null) {
        break missingId;
      }

      id = R.id.txAddcarrDeslis;
      TextView txAddcarrDeslis = ViewBindings.findChildViewById(rootView, id);
      if (txAddcarrDeslis == null) {
        break missingId;
      }

      id = R.id.txAddcarrDispo;
      TextView txAddcarrDispo = ViewBindings.findChildViewById(rootView, id);
      if (txAddcarrDispo == null) {
        break missingId;
      }

      id = R.id.txAddcarrTotriga;
      TextView txAddcarrTotriga = ViewBindings.findChildViewById(rootView, id);
      if (txAddcarrTotriga == null) {
        break missingId;
      }

      // The root goes in twice, once as the binding root and once as addcarrdialogLayout, so both
      // fields refer to the same view.
      return new AddcarrelloFragmentBinding((LinearLayout) rootView, AddCarrDestLayout,
          AddcarrDialogTopBar, BtnActAdd, BtnActClose, BtnAddcarrPrezzo, BtnInssingBtnlists,
          ImgAddcarrImage, addcarrdialogLayout, btnInssingSelContra, chkAddcarrAdd,
          chkAddcarrAdddoc, chkAddcarrFlomag, chkAddcarrUltprz, edAddcarrNote, edAddcarrPrezzo,
          edAddcarrQta, edAddcarrScont1, edAddcarrScont2, edAddcarrScont3, edAddcarrScont4,
          edAddcarrUm, etGiftValue, spnInssingUm, tvGiftLabel, txAddcarrCodart, txAddcarrDesart,
          txAddcarrDeslis, txAddcarrDispo, txAddcarrTotriga);
    }
    // Builds the message from the id that broke out of the block, for example "Missing required
    // view with ID: com.evlatro.idhoc3:id/edAddcarrQta".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
