/*
 * Binds the contract_item tree: a ConstraintLayout root with eleven TextViews and one Guideline.
 * bind resolves all twelve children by ID in declaration order inside a labelled block. Any absent
 * child breaks out with id set to its resource ID, and the method then throws a
 * NullPointerException carrying that ID's resource name. Callers get either a binding whose fields
 * are all non-null or no binding at all.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/** A view binding class for the contract_item XML layout. */
public final class ContractItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView cod;

  public final TextView des;

  /**
   * Required like the TextViews: bind fails when it is absent even though it holds no text.
   */
  public final Guideline guideline42;

  public final TextView prz;

  public final TextView scon;

  public final TextView tvCod;

  public final TextView tvDes;

  public final TextView tvPrz;

  /**
   * bind fills these four from locals named tvScon_1 to tvScon_4, passed by position, so the
   * constructor order, not the local names, decides which view lands in which field.
   */
  public final TextView tvScon1;

  public final TextView tvScon2;

  public final TextView tvScon3;

  public final TextView tvScon4;

  private ContractItemBinding(ConstraintLayout rootView, TextView cod, TextView des,
      Guideline guideline42, TextView prz, TextView scon, TextView tvCod, TextView tvDes,
      TextView tvPrz, TextView tvScon1, TextView tvScon2, TextView tvScon3, TextView tvScon4) {
    this.rootView = rootView;
    this.cod = cod;
    this.des = des;
    this.guideline42 = guideline42;
    this.prz = prz;
    this.scon = scon;
    this.tvCod = tvCod;
    this.tvDes = tvDes;
    this.tvPrz = tvPrz;
    this.tvScon1 = tvScon1;
    this.tvScon2 = tvScon2;
    this.tvScon3 = tvScon3;
    this.tvScon4 = tvScon4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContractItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContractItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated ConstraintLayout, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.contract_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout holding every view except tvPrz gets past cod, des, guideline42, prz, scon,
   * tvCod and tvDes, then breaks with id equal to R.id.tvPrz; the four tvScon lookups never run.
   */
  public static ContractItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cod;
      TextView cod = ViewBindings.findChildViewById(rootView, id);
      if (cod == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.guideline42;
      Guideline guideline42 = ViewBindings.findChildViewById(rootView, id);
      if (guideline42 == null) {
        break missingId;
      }

      id = R.id.prz;
      TextView prz = ViewBindings.findChildViewById(rootView, id);
      if (prz == null) {
        break missingId;
      }

      id = R.id.scon;
      TextView scon = ViewBindings.findChildViewById(rootView, id);
      if (scon == null) {
        break missingId;
      }

      id = R.id.tvCod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvPrz;
      TextView tvPrz = ViewBindings.findChildViewById(rootView, id);
      if (tvPrz == null) {
        break missingId;
      }

      id = R.id.tvScon1;
      TextView tvScon_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScon_1 == null) {
        break missingId;
      }

      id = R.id.tvScon2;
      TextView tvScon_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScon_2 == null) {
        break missingId;
      }

      id = R.id.tvScon3;
      TextView tvScon_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScon_3 == null) {
        break missingId;
      }

      id = R.id.tvScon4;
      TextView tvScon_4 = ViewBindings.findChildViewById(rootView, id);
      if (tvScon_4 == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's order. Because cod, des, prz, tvCod, tvDes and
      // tvPrz are all TextViews, swapping two of them still compiles but binds the wrong views.
      return new ContractItemBinding((ConstraintLayout) rootView, cod, des, guideline42, prz, scon,
          tvCod, tvDes, tvPrz, tvScon_1, tvScon_2, tvScon_3, tvScon_4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
