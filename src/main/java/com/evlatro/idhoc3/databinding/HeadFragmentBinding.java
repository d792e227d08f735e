/*
 * Binds the header layout whose root is a LinearLayout holding rows of TextViews plus a title
 * view, so callers can fill it through typed fields instead of repeated id lookups. inflate
 * creates the tree from the head_fragment layout and passes the root to bind. bind can also be
 * called directly with a root that was inflated elsewhere. bind looks up each child in a fixed
 * order and builds the binding only when all of them exist. Otherwise it stops at the first absent
 * id and throws a NullPointerException that carries that id's resource name.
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

public final class HeadFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same reference as rootView; bind takes it from the root by casting rather than by searching
   * the children.
   */
  @NonNull
  public final LinearLayout profiloDialogLayout;

  @NonNull
  public final TextView txHeadAgen;

  @NonNull
  public final TextView txHeadCap;

  @NonNull
  public final TextView txHeadCliente;

  @NonNull
  public final TextView txHeadDatDoc;

  @NonNull
  public final TextView txHeadIndiri;

  @NonNull
  public final TextView txHeadListino;

  @NonNull
  public final TextView txHeadLocali;

  @NonNull
  public final TextView txHeadMagCol;

  @NonNull
  public final TextView txHeadMagaz;

  @NonNull
  public final TextView txHeadNazion;

  @NonNull
  public final TextView txHeadPagamen;

  @NonNull
  public final TextView txHeadProv;

  @NonNull
  public final TextView txHeadSede;

  @NonNull
  public final TextView txHeadSedeCap;

  @NonNull
  public final TextView txHeadSedeIndiri;

  @NonNull
  public final TextView txHeadSedeLocali;

  @NonNull
  public final TextView txHeadSedeNazion;

  @NonNull
  public final TextView txHeadSedeProv;

  @NonNull
  public final TextView txHeadStatoDoc;

  /**
   * Kept as a plain View, so callers must cast it before using any TextView-specific method.
   */
  @NonNull
  public final View txHeadTitle;

  @NonNull
  public final TextView txHeadValuta;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that each
   * argument is non-null.
   */
  private HeadFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout profiloDialogLayout, @NonNull TextView txHeadAgen,
      @NonNull TextView txHeadCap, @NonNull TextView txHeadCliente, @NonNull TextView txHeadDatDoc,
      @NonNull TextView txHeadIndiri, @NonNull TextView txHeadListino,
      @NonNull TextView txHeadLocali, @NonNull TextView txHeadMagCol,
      @NonNull TextView txHeadMagaz, @NonNull TextView txHeadNazion,
      @NonNull TextView txHeadPagamen, @NonNull TextView txHeadProv, @NonNull TextView txHeadSede,
      @NonNull TextView txHeadSedeCap, @NonNull TextView txHeadSedeIndiri,
      @NonNull TextView txHeadSedeLocali, @NonNull TextView txHeadSedeNazion,
      @NonNull TextView txHeadSedeProv, @NonNull TextView txHeadStatoDoc,
      @NonNull View txHeadTitle, @NonNull TextView txHeadValuta) {
    this.rootView = rootView;
    this.profiloDialogLayout = profiloDialogLayout;
    this.txHeadAgen = txHeadAgen;
    this.txHeadCap = txHeadCap;
    this.txHeadCliente = txHeadCliente;
    this.txHeadDatDoc = txHeadDatDoc;
    this.txHeadIndiri = txHeadIndiri;
    this.txHeadListino = txHeadListino;
    this.txHeadLocali = txHeadLocali;
    this.txHeadMagCol = txHeadMagCol;
    this.txHeadMagaz = txHeadMagaz;
    this.txHeadNazion = txHeadNazion;
    this.txHeadPagamen = txHeadPagamen;
    this.txHeadProv = txHeadProv;
    this.txHeadSede = txHeadSede;
    this.txHeadSedeCap = txHeadSedeCap;
    this.txHeadSedeIndiri = txHeadSedeIndiri;
    this.txHeadSedeLocali = txHeadSedeLocali;
    this.txHeadSedeNazion = txHeadSedeNazion;
    this.txHeadSedeProv = txHeadSedeProv;
    this.txHeadStatoDoc = txHeadStatoDoc;
    this.txHeadTitle = txHeadTitle;
    this.txHeadValuta = txHeadValuta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent and without attaching, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static HeadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the parent's addView is called directly
   * when that flag is set.
   */
  @NonNull
  public static HeadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only shapes the layout params, and the
    // optional attach is done by hand in the next step.
    View root = inflater.inflate(R.layout.head_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose tree matches the head_fragment layout, and does not inflate anything
   * itself.
   */
  @NonNull
  public static HeadFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // still holds the id that failed.
    missingId: {
      // The root itself serves as this layout and is cast, not searched for; a root that is not a
      // LinearLayout fails here with ClassCastException before any id is checked.
      LinearLayout profiloDialogLayout = (LinearLayout) rootView;

      // Lookups run in field order, so when several views are missing the error names the earliest
      // one; for example, with both txHeadCap and txHeadValuta absent, the message names
      // txHeadCap.
      id = R.id.txHeadAgen;
      TextView txHeadAgen = ViewBindings.findChildViewById(rootView, id);
      if (txHeadAgen == null) {
        break missingId;
      }

      id = R.id.txHeadCap;
      TextView txHeadCap = ViewBindings.findChildViewById(rootView, id);
      if (txHeadCap == null) {
        break missingId;
      }

      id = R.id.txHeadCliente;
      TextView txHeadCliente = ViewBindings.findChildViewById(rootView, id);
      if (txHeadCliente == null) {
        break missingId;
      }

      id = R.id.txHeadDatDoc;
      TextView txHeadDatDoc = ViewBindings.findChildViewById(rootView, id);
      if (txHeadDatDoc == null) {
        break missingId;
      }

      id = R.id.txHeadIndiri;
      TextView txHeadIndiri = ViewBindings.findChildViewById(rootView, id);
      if (txHeadIndiri == null) {
        break missingId;
      }

      id = R.id.txHeadListino;
      TextView txHeadListino = ViewBindings.findChildViewById(rootView, id);
      if (txHeadListino == null) {
        break missingId;
      }

      id = R.id.txHeadLocali;
      TextView txHeadLocali = ViewBindings.findChildViewById(rootView, id);
      if (txHeadLocali == null) {
        break missingId;
      }

      id = R.id.txHeadMagCol;
      TextView txHeadMagCol = ViewBindings.findChildViewById(rootView, id);
      if (txHeadMagCol == null) {
        break missingId;
      }

      id = R.id.txHeadMagaz;
      TextView txHeadMagaz = ViewBindings.findChildViewById(rootView, id);
      if (txHeadMagaz == null) {
        break missingId;
      }

      id = R.id.txHeadNazion;
      TextView txHeadNazion = ViewBindings.findChildViewById(rootView, id);
      if (txHeadNazion == null) {
        break missingId;
      }

      id = R.id.txHeadPagamen;
      TextView txHeadPagamen = ViewBindings.findChildViewById(rootView, id);
      if (txHeadPagamen == null) {
        break missingId;
      }

      id = R.id.txHeadProv;
      TextView txHeadProv = ViewBindings.findChildViewById(rootView, id);
      if (txHeadProv == null) {
        break missingId;
      }

      id = R.id.txHeadSede;
      TextView txHeadSede = ViewBindings.findChildViewById(rootView, id);
      if (txHeadSede == null) {
        break missingId;
      }

      id = R.id.txHeadSedeCap;
      TextView txHeadSedeCap = ViewBindings.findChildViewById(rootView, id);
      if (txHeadSedeCap == null) {
        break missingId;
      }

      id = R.id.txHeadSedeIndiri;
      TextView txHeadSedeIndiri = ViewBindings.findChildViewById(rootView, id);
      if (txHeadSedeIndiri == null) {
        break missingId;
      }

      id = R.id.txHeadSedeLocali;
      TextView txHeadSedeLocali = ViewBindings.findChildViewById(rootView, id);
      if (txHeadSedeLocali == null) {
        break missingId;
      }

      id = R.id.txHeadSedeNazion;
      TextView txHeadSedeNazion = ViewBindings.findChildViewById(rootView, id);
      if (txHeadSedeNazion == null) {
        break missingId;
      }

      id = R.id.txHeadSedeProv;
      TextView txHeadSedeProv = ViewBindings.findChildViewById(rootView, id);
      if (txHeadSedeProv == null) {
        break missingId;
      }

      id = R.id.txHeadStatoDoc;
      TextView txHeadStatoDoc = ViewBindings.findChildViewById(rootView, id);
      if (txHeadStatoDoc == null) {
        break missingId;
      }

      // Looked up as a generic View, so this lookup succeeds whatever class the title element has
      // in the layout.
      id = R.id.txHeadTitle;
      View txHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (txHeadTitle == null) {
        break missingId;
      }

      id = R.id.txHeadValuta;
      TextView txHeadValuta = ViewBindings.findChildViewById(rootView, id);
      if (txHeadValuta == null) {
        break missingId;
      }

      // Reached only after every lookup above has returned non-null, which is what makes the
      // @NonNull fields hold.
      return new HeadFragmentBinding((LinearLayout) rootView, profiloDialogLayout, txHeadAgen,
          txHeadCap, txHeadCliente, txHeadDatDoc, txHeadIndiri, txHeadListino, txHeadLocali,
          txHeadMagCol, txHeadMagaz, txHeadNazion, txHeadPagamen, txHeadProv, txHeadSede,
          txHeadSedeCap, txHeadSedeIndiri, txHeadSedeLocali, txHeadSedeNazion, txHeadSedeProv,
          txHeadStatoDoc, txHeadTitle, txHeadValuta);
    }
    // Only a break leads here, and id then holds the id that was not found; its full resource name
    // is put in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
