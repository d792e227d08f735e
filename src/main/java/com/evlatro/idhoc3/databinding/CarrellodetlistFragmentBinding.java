/*
 * Binds the carrellodetlist_fragment layout to typed final fields: a ListView, five label
 * TextViews, and the top LinearLayout itself. The inflate overloads create the layout and pass its
 * root to bind, and bind can also wrap a root that already exists. bind looks up the children in a
 * fixed order and throws on the first one missing. carrellodetlistLayout is not looked up; it is
 * the root itself. Both rootView and carrellodetlistLayout therefore point to the same object.
 * Fields never change after the private constructor.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CarrellodetlistFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListCarrello;

  @NonNull
  public final LinearLayout carrellodetlistLayout;

  @NonNull
  public final TextView txLblCardetlistArticolo;

  @NonNull
  public final TextView txLblCardetlistOmaggio;

  @NonNull
  public final TextView txLblCardetlistPrezzo;

  @NonNull
  public final TextView txLblCardetlistQta;

  @NonNull
  public final TextView txLblCardetlistSconti;

  private CarrellodetlistFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListCarrello, @NonNull LinearLayout carrellodetlistLayout,
      @NonNull TextView txLblCardetlistArticolo, @NonNull TextView txLblCardetlistOmaggio,
      @NonNull TextView txLblCardetlistPrezzo, @NonNull TextView txLblCardetlistQta,
      @NonNull TextView txLblCardetlistSconti) {
    this.rootView = rootView;
    this.ListCarrello = ListCarrello;
    this.carrellodetlistLayout = carrellodetlistLayout;
    this.txLblCardetlistArticolo = txLblCardetlistArticolo;
    this.txLblCardetlistOmaggio = txLblCardetlistOmaggio;
    this.txLblCardetlistPrezzo = txLblCardetlistPrezzo;
    this.txLblCardetlistQta = txLblCardetlistQta;
    this.txLblCardetlistSconti = txLblCardetlistSconti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarrellodetlistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarrellodetlistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.carrellodetlist_fragment, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarrellodetlistFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ListView is checked first, so its absence is reported before the root cast below is
      // ever tried.
      id = R.id.ListCarrello;
      ListView ListCarrello = ViewBindings.findChildViewById(rootView, id);
      if (ListCarrello == null) {
        break missingId;
      }

      // No lookup is made for the root's own view; the root is cast directly. A root that is not a
      // LinearLayout therefore throws ClassCastException here, after ListCarrello was found and
      // before any label is searched.
      LinearLayout carrellodetlistLayout = (LinearLayout) rootView;

      // The labels are searched in this order, and the first missing one is the only one named.
      id = R.id.txLblCardetlistArticolo;
      TextView txLblCardetlistArticolo = ViewBindings.findChildViewById(rootView, id);
      if (txLblCardetlistArticolo == null) {
        break missingId;
      }

      id = R.id.txLblCardetlistOmaggio;
      TextView txLblCardetlistOmaggio = ViewBindings.findChildViewById(rootView, id);
      if (txLblCardetlistOmaggio == null) {
        break missingId;
      }

      id = R.id.txLblCardetlistPrezzo;
      TextView txLblCardetlistPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (txLblCardetlistPrezzo == null) {
        break missingId;
      }

      id = R.id.txLblCardetlistQta;
      TextView txLblCardetlistQta = ViewBindings.findChildViewById(rootView, id);
      if (txLblCardetlistQta == null) {
        break missingId;
      }

      id = R.id.txLblCardetlistSconti;
      TextView txLblCardetlistSconti = ViewBindings.findChildViewById(rootView, id);
      if (txLblCardetlistSconti == null) {
        break missingId;
      }

      // Both the first and third arguments come from rootView, so the two fields share one object.
      return new CarrellodetlistFragmentBinding((LinearLayout) rootView, ListCarrello,
          carrellodetlistLayout, txLblCardetlistArticolo, txLblCardetlistOmaggio,
          txLblCardetlistPrezzo, txLblCardetlistQta, txLblCardetlistSconti);
    }
    // Example: if ListCarrello and the Articolo label are found but txLblCardetlistOmaggio is not,
    // id holds the Omaggio label's id when the block is left, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
