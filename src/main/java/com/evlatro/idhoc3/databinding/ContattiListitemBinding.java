/*
 * Binds one contatti_listitem row: a LinearLayout root and four TextViews under it. Both inflate
 * overloads end in bind, which can also be called on an existing view. bind finds each TextView by
 * ID and stops at the first one absent, reporting its resource name in a NullPointerException.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/** A view binding class for the contatti_listitem XML layout. */
public final class ContattiListitemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The four TextView fields are declared, passed and looked up in the same order: Cell, Email,
   * Rif, Telefono.
   */
  public final TextView txCliforContCell;

  public final TextView txCliforContEmail;

  public final TextView txCliforContRif;

  public final TextView txCliforContTelefono;

  private ContattiListitemBinding(LinearLayout rootView, TextView txCliforContCell,
      TextView txCliforContEmail, TextView txCliforContRif, TextView txCliforContTelefono) {
    this.rootView = rootView;
    this.txCliforContCell = txCliforContCell;
    this.txCliforContEmail = txCliforContEmail;
    this.txCliforContRif = txCliforContRif;
    this.txCliforContTelefono = txCliforContTelefono;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContattiListitemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContattiListitemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the root's layout parameters come from it, while attachToRoot false
    // keeps the returned view as the row root.
    View root = inflater.inflate(R.layout.contatti_listitem, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContattiListitemBinding bind(View rootView) {
    // Records the ID of the current lookup so the shared throw below can name it.
    int id;
    missingId: {
      id = R.id.txCliforContCell;
      TextView txCliforContCell = ViewBindings.findChildViewById(rootView, id);
      if (txCliforContCell == null) {
        break missingId;
      }

      id = R.id.txCliforContEmail;
      TextView txCliforContEmail = ViewBindings.findChildViewById(rootView, id);
      if (txCliforContEmail == null) {
        break missingId;
      }

      // Example: if txCliforContCell and txCliforContEmail exist but this view does not, the break
      // leaves id equal to R.id.txCliforContRif, and txCliforContTelefono is never searched.
      id = R.id.txCliforContRif;
      TextView txCliforContRif = ViewBindings.findChildViewById(rootView, id);
      if (txCliforContRif == null) {
        break missingId;
      }

      id = R.id.txCliforContTelefono;
      TextView txCliforContTelefono = ViewBindings.findChildViewById(rootView, id);
      if (txCliforContTelefono == null) {
        break missingId;
      }

      return new ContattiListitemBinding((LinearLayout) rootView, txCliforContCell,
          txCliforContEmail, txCliforContRif, txCliforContTelefono);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
