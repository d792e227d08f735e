/*
 * Gives typed access to the twelve TextViews of one R.layout.inslottolist_item tree, whose root is
 * a LinearLayout. inflate creates the tree and passes it to bind. bind finds each TextView by id
 * and, at the first one absent, throws with that id's resource name. bind can also be called on a
 * tree that already exists instead of inflating a new one, but each call repeats all twelve
 * lookups.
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

public final class InslottolistItemBinding implements ViewBinding {
  /**
   * This is the root passed to bind. It is kept as a LinearLayout so that getRoot can return that
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txInsLotArt;

  @NonNull
  public final TextView txInslotCodlot;

  @NonNull
  public final TextView txInslotDatcrea;

  @NonNull
  public final TextView txInslotDatscad;

  @NonNull
  public final TextView txInslotNotelot;

  @NonNull
  public final TextView txInslotQtaDispo;

  @NonNull
  public final TextView txLblInslotCodpro;

  @NonNull
  public final TextView txLblInslotDatDispo;

  @NonNull
  public final TextView txLblInslotMovoff;

  @NonNull
  public final TextView txLblUn1;

  @NonNull
  public final TextView txLblUn2;

  @NonNull
  public final TextView txRifUn;

  /**
   * The constructor is private, so instances come only from bind after every view has been
   * checked, and no field is ever null.
   */
  private InslottolistItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txInsLotArt,
      @NonNull TextView txInslotCodlot, @NonNull TextView txInslotDatcrea,
      @NonNull TextView txInslotDatscad, @NonNull TextView txInslotNotelot,
      @NonNull TextView txInslotQtaDispo, @NonNull TextView txLblInslotCodpro,
      @NonNull TextView txLblInslotDatDispo, @NonNull TextView txLblInslotMovoff,
      @NonNull TextView txLblUn1, @NonNull TextView txLblUn2, @NonNull TextView txRifUn) {
    this.rootView = rootView;
    this.txInsLotArt = txInsLotArt;
    this.txInslotCodlot = txInslotCodlot;
    this.txInslotDatcrea = txInslotDatcrea;
    this.txInslotDatscad = txInslotDatscad;
    this.txInslotNotelot = txInslotNotelot;
    this.txInslotQtaDispo = txInslotQtaDispo;
    this.txLblInslotCodpro = txLblInslotCodpro;
    this.txLblInslotDatDispo = txLblInslotDatDispo;
    this.txLblInslotMovoff = txLblInslotMovoff;
    this.txLblUn1 = txLblUn1;
    this.txLblUn2 = txLblUn2;
    this.txRifUn = txRifUn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InslottolistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches, so the returned root is the new tree. When attachToParent is
   * true the tree is added to parent by hand, and parent must then be non-null. With a parent and
   * false, the parent only supplies layout parameters.
   */
  @NonNull
  public static InslottolistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.inslottolist_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static InslottolistItemBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a required view is missing.
    int id;
    // There are twelve required lookups in a fixed order, and id is updated before each one so
    // that a break leaves it on the failing view. If txInslotCodlot and txRifUn were both absent,
    // the exception would name txInslotCodlot.
    missingId: {
      id = R.id.txInsLotArt;
      TextView txInsLotArt = ViewBindings.findChildViewById(rootView, id);
      if (txInsLotArt == null) {
        break missingId;
      }

      id = R.id.txInslotCodlot;
      TextView txInslotCodlot = ViewBindings.findChildViewById(rootView, id);
      if (txInslotCodlot == null) {
        break missingId;
      }

      id = R.id.txInslotDatcrea;
      TextView txInslotDatcrea = ViewBindings.findChildViewById(rootView, id);
      if (txInslotDatcrea == null) {
        break missingId;
      }

      id = R.id.txInslotDatscad;
      TextView txInslotDatscad = ViewBindings.findChildViewById(rootView, id);
      if (txInslotDatscad == null) {
        break missingId;
      }

      id = R.id.txInslotNotelot;
      TextView txInslotNotelot = ViewBindings.findChildViewById(rootView, id);
      if (txInslotNotelot == null) {
        break missingId;
      }

      id = R.id.txInslotQtaDispo;
      TextView txInslotQtaDispo = ViewBindings.findChildViewById(rootView, id);
      if (txInslotQtaDispo == null) {
        break missingId;
      }

      id = R.id.txLblInslotCodpro;
      TextView txLblInslotCodpro = ViewBindings.findChildViewById(rootView, id);
      if (txLblInslotCodpro == null) {
        break missingId;
      }

      id = R.id.txLblInslotDatDispo;
      TextView txLblInslotDatDispo = ViewBindings.findChildViewById(rootView, id);
      if (txLblInslotDatDispo == null) {
        break missingId;
      }

      id = R.id.txLblInslotMovoff;
      TextView txLblInslotMovoff = ViewBindings.findChildViewById(rootView, id);
      if (txLblInslotMovoff == null) {
        break missingId;
      }

      id = R.id.txLblUn1;
      TextView txLblUn1 = ViewBindings.findChildViewById(rootView, id);
      if (txLblUn1 == null) {
        break missingId;
      }

      id = R.id.txLblUn2;
      TextView txLblUn2 = ViewBindings.findChildViewById(rootView, id);
      if (txLblUn2 == null) {
        break missingId;
      }

      id = R.id.txRifUn;
      TextView txRifUn = ViewBindings.findChildViewById(rootView, id);
      if (txRifUn == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise, even
      // after all lookups have succeeded.
      return new InslottolistItemBinding((LinearLayout) rootView, txInsLotArt, txInslotCodlot,
          txInslotDatcrea, txInslotDatscad, txInslotNotelot, txInslotQtaDispo, txLblInslotCodpro,
          txLblInslotDatDispo, txLblInslotMovoff, txLblUn1, txLblUn2, txRifUn);
    }
    // This line is reached only through a break, so id refers to a missing view. getResourceName
    // expands it to a full name for the message, and the NullPointerException ends binding for
    // that tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
