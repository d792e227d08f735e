/*
 * Wraps one row of the incassidetlist_item layout: a LinearLayout root with six required
 * TextViews. inflate expands the layout and passes it to bind. bind resolves each TextView by id
 * in declaration order and either returns a complete binding or throws, naming the first id not
 * found. Every field is final, so a binding stays tied to the row view it was built from. Binding
 * the same view again repeats all six lookups and returns a new object.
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

public final class IncassidetlistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txIncassiDetDatinc;

  @NonNull
  public final TextView txIncassiDetDatsca;

  @NonNull
  public final TextView txIncassiDetDescon;

  @NonNull
  public final TextView txIncassiDetNumpar;

  @NonNull
  public final TextView txIncassiDetStatoinc;

  @NonNull
  public final TextView txIncassiDetTotimp;

  /**
   * Private; only bind calls it, after confirming all six text views exist.
   */
  private IncassidetlistItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txIncassiDetDatinc, @NonNull TextView txIncassiDetDatsca,
      @NonNull TextView txIncassiDetDescon, @NonNull TextView txIncassiDetNumpar,
      @NonNull TextView txIncassiDetStatoinc, @NonNull TextView txIncassiDetTotimp) {
    this.rootView = rootView;
    this.txIncassiDetDatinc = txIncassiDetDatinc;
    this.txIncassiDetDatsca = txIncassiDetDatsca;
    this.txIncassiDetDescon = txIncassiDetDescon;
    this.txIncassiDetNumpar = txIncassiDetNumpar;
    this.txIncassiDetStatoinc = txIncassiDetStatoinc;
    this.txIncassiDetTotimp = txIncassiDetTotimp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncassidetlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes cannot become layout params. The overload
    // taking a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncassidetlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params are computed. attachToRoot is false, so the returned
    // view is always this row's root.
    View root = inflater.inflate(R.layout.incassidetlist_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. If parent is a ListView, AdapterView
      // rejects addView with UnsupportedOperationException, so pass false there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncassidetlistItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups break out on the first null, leaving id set to that resource. A successful pass
    // returns from inside the block, so the code below it handles only failures.
    missingId: {
      id = R.id.txIncassiDetDatinc;
      TextView txIncassiDetDatinc = ViewBindings.findChildViewById(rootView, id);
      if (txIncassiDetDatinc == null) {
        break missingId;
      }

      id = R.id.txIncassiDetDatsca;
      TextView txIncassiDetDatsca = ViewBindings.findChildViewById(rootView, id);
      if (txIncassiDetDatsca == null) {
        break missingId;
      }

      id = R.id.txIncassiDetDescon;
      TextView txIncassiDetDescon = ViewBindings.findChildViewById(rootView, id);
      if (txIncassiDetDescon == null) {
        break missingId;
      }

      id = R.id.txIncassiDetNumpar;
      TextView txIncassiDetNumpar = ViewBindings.findChildViewById(rootView, id);
      if (txIncassiDetNumpar == null) {
        break missingId;
      }

      id = R.id.txIncassiDetStatoinc;
      TextView txIncassiDetStatoinc = ViewBindings.findChildViewById(rootView, id);
      if (txIncassiDetStatoinc == null) {
        break missingId;
      }

      id = R.id.txIncassiDetTotimp;
      TextView txIncassiDetTotimp = ViewBindings.findChildViewById(rootView, id);
      if (txIncassiDetTotimp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six text views were found. Any other root
      // type throws ClassCastException here.
      return new IncassidetlistItemBinding((LinearLayout) rootView, txIncassiDetDatinc,
          txIncassiDetDatsca, txIncassiDetDescon, txIncassiDetNumpar, txIncassiDetStatoinc,
          txIncassiDetTotimp);
    }
    // For instance, a row without txIncassiDetNumpar gives a message ending in
    // :id/txIncassiDetNumpar. The two views checked after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
