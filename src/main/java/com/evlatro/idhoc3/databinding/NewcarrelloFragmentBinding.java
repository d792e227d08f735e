/*
 * Holds typed references to the views of R.layout.newcarrello_fragment. inflate builds the tree
 * and passes its root to bind, which finds each required child by id and hands the results to the
 * private constructor. The first missing child ends binding with a NullPointerException naming its
 * id. newcarrelloLayout is never looked up; it is the root itself, so that field and getRoot
 * return the same LinearLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and each instance
 * reflects the tree as it was when bound.
 */
public final class NewcarrelloFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActAdd;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final Button BtnInsCatalogo;

  @NonNull
  public final Button BtnInsMultiplo;

  @NonNull
  public final LinearLayout LayoutCarrelloButton;

  @NonNull
  public final ListView NewCarrelloList;

  @NonNull
  public final TextView NewCarrelloTitle;

  @NonNull
  public final LinearLayout NewCarrelloTopBar;

  @NonNull
  public final AutoCompleteTextView edNewCarrelloCliente;

  /**
   * Typed as Spinner, so its value comes from its adapter and current selection rather than from
   * typed text.
   */
  @NonNull
  public final Spinner edNewCarrelloCodcau;

  /**
   * The same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout newcarrelloLayout;

  @NonNull
  public final Spinner spTipconCarr;

  @NonNull
  public final TextView txNewCarrelloAndescri;

  @NonNull
  public final TextView txNewCarrelloCaudescri;

  private NewcarrelloFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActAdd,
      @NonNull Button BtnActUndo, @NonNull Button BtnInsCatalogo, @NonNull Button BtnInsMultiplo,
      @NonNull LinearLayout LayoutCarrelloButton, @NonNull ListView NewCarrelloList,
      @NonNull TextView NewCarrelloTitle, @NonNull LinearLayout NewCarrelloTopBar,
      @NonNull AutoCompleteTextView edNewCarrelloCliente, @NonNull Spinner edNewCarrelloCodcau,
      @NonNull LinearLayout newcarrelloLayout, @NonNull Spinner spTipconCarr,
      @NonNull TextView txNewCarrelloAndescri, @NonNull TextView txNewCarrelloCaudescri) {
    this.rootView = rootView;
    this.BtnActAdd = BtnActAdd;
    this.BtnActUndo = BtnActUndo;
    this.BtnInsCatalogo = BtnInsCatalogo;
    this.BtnInsMultiplo = BtnInsMultiplo;
    this.LayoutCarrelloButton = LayoutCarrelloButton;
    this.NewCarrelloList = NewCarrelloList;
    this.NewCarrelloTitle = NewCarrelloTitle;
    this.NewCarrelloTopBar = NewCarrelloTopBar;
    this.edNewCarrelloCliente = edNewCarrelloCliente;
    this.edNewCarrelloCodcau = edNewCarrelloCodcau;
    this.newcarrelloLayout = newcarrelloLayout;
    this.spTipconCarr = spTipconCarr;
    this.txNewCarrelloAndescri = txNewCarrelloAndescri;
    this.txNewCarrelloCaudescri = txNewCarrelloCaudescri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewcarrelloFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewcarrelloFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root comes back while parent still supplies
    // layout parameters. The root is attached by hand below if requested.
    View root = inflater.inflate(R.layout.newcarrello_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewcarrelloFragmentBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.BtnActAdd;
      Button BtnActAdd = ViewBindings.findChildViewById(rootView, id);
      if (BtnActAdd == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.BtnInsCatalogo;
      Button BtnInsCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (BtnInsCatalogo == null) {
        break missingId;
      }

      id = R.id.BtnInsMultiplo;
      Button BtnInsMultiplo = ViewBindings.findChildViewById(rootView, id);
      if (BtnInsMultiplo == null) {
        break missingId;
      }

      id = R.id.LayoutCarrelloButton;
      LinearLayout LayoutCarrelloButton = ViewBindings.findChildViewById(rootView, id);
      if (LayoutCarrelloButton == null) {
        break missingId;
      }

      id = R.id.NewCarrelloList;
      ListView NewCarrelloList = ViewBindings.findChildViewById(rootView, id);
      if (NewCarrelloList == null) {
        break missingId;
      }

      id = R.id.NewCarrelloTitle;
      TextView NewCarrelloTitle = ViewBindings.findChildViewById(rootView, id);
      if (NewCarrelloTitle == null) {
        break missingId;
      }

      id = R.id.NewCarrelloTopBar;
      LinearLayout NewCarrelloTopBar = ViewBindings.findChildViewById(rootView, id);
      if (NewCarrelloTopBar == null) {
        break missingId;
      }

      id = R.id.edNewCarrelloCliente;
      AutoCompleteTextView edNewCarrelloCliente = ViewBindings.findChildViewById(rootView, id);
      if (edNewCarrelloCliente == null) {
        break missingId;
      }

      id = R.id.edNewCarrelloCodcau;
      Spinner edNewCarrelloCodcau = ViewBindings.findChildViewById(rootView, id);
      if (edNewCarrelloCodcau == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for, since findChildViewById looks
      // only below rootView. id keeps its previous value here, which cannot matter because this
      // step never breaks out.
      LinearLayout newcarrelloLayout = (LinearLayout) rootView;

      id = R.id.spTipconCarr;
      Spinner spTipconCarr = ViewBindings.findChildViewById(rootView, id);
      if (spTipconCarr == null) {
        break missingId;
      }

      id = R.id.txNewCarrelloAndescri;
      TextView txNewCarrelloAndescri = ViewBindings.findChildViewById(rootView, id);
      if (txNewCarrelloAndescri == null) {
        break missingId;
      }

      id = R.id.txNewCarrelloCaudescri;
      TextView txNewCarrelloCaudescri = ViewBindings.findChildViewById(rootView, id);
      if (txNewCarrelloCaudescri == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as newcarrelloLayout, so both fields
      // refer to the same view.
      return new NewcarrelloFragmentBinding((LinearLayout) rootView, BtnActAdd, BtnActUndo,
          BtnInsCatalogo, BtnInsMultiplo, LayoutCarrelloButton, NewCarrelloList, NewCarrelloTitle,
          NewCarrelloTopBar, edNewCarrelloCliente, edNewCarrelloCodcau, newcarrelloLayout,
          spTipconCarr, txNewCarrelloAndescri, txNewCarrelloCaudescri);
    }
    // id holds the failed lookup, which is turned into a name such as
    // "com.evlatro.idhoc3:id/spTipconCarr" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return a binding with a null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
