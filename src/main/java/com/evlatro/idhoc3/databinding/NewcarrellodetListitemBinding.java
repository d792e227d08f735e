/*
 * Holds typed references to the views of one R.layout.newcarrellodet_listitem row. inflate builds
 * a row and passes its root to bind, which requires every listed child and passes them to the
 * private constructor. Each bind call creates a new holder for the root it is given. The first
 * absent child ends binding with a NullPointerException naming its id.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so one
 * instance stays tied to one row view.
 */
public final class NewcarrellodetListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckBox, so its state is read and set as checked or unchecked rather than as text.
   */
  @NonNull
  public final CheckBox chkNewcardetOmag;

  @NonNull
  public final TextView txNewcardetCacodice;

  @NonNull
  public final TextView txNewcardetPrezzo;

  @NonNull
  public final TextView txNewcardetQta;

  @NonNull
  public final TextView txNewcardetScont1;

  @NonNull
  public final TextView txNewcardetScont2;

  @NonNull
  public final TextView txNewcardetScont3;

  @NonNull
  public final TextView txNewcardetScont4;

  @NonNull
  public final TextView txNewcardetTotriga;

  @NonNull
  public final TextView txNewcardetUnimis;

  /**
   * Assigns without checks, relying on bind to have rejected any missing view.
   */
  private NewcarrellodetListitemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkNewcardetOmag, @NonNull TextView txNewcardetCacodice,
      @NonNull TextView txNewcardetPrezzo, @NonNull TextView txNewcardetQta,
      @NonNull TextView txNewcardetScont1, @NonNull TextView txNewcardetScont2,
      @NonNull TextView txNewcardetScont3, @NonNull TextView txNewcardetScont4,
      @NonNull TextView txNewcardetTotriga, @NonNull TextView txNewcardetUnimis) {
    this.rootView = rootView;
    this.chkNewcardetOmag = chkNewcardetOmag;
    this.txNewcardetCacodice = txNewcardetCacodice;
    this.txNewcardetPrezzo = txNewcardetPrezzo;
    this.txNewcardetQta = txNewcardetQta;
    this.txNewcardetScont1 = txNewcardetScont1;
    this.txNewcardetScont2 = txNewcardetScont2;
    this.txNewcardetScont3 = txNewcardetScont3;
    this.txNewcardetScont4 = txNewcardetScont4;
    this.txNewcardetTotriga = txNewcardetTotriga;
    this.txNewcardetUnimis = txNewcardetUnimis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the row root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static NewcarrellodetListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewcarrellodetListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the row's own root is returned and attachment is done
    // separately.
    View root = inflater.inflate(R.layout.newcarrellodet_listitem, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewcarrellodetListitemBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order, so if several views are missing only the earliest,
      // starting with chkNewcardetOmag, is named.
      id = R.id.chkNewcardetOmag;
      CheckBox chkNewcardetOmag = ViewBindings.findChildViewById(rootView, id);
      if (chkNewcardetOmag == null) {
        break missingId;
      }

      id = R.id.txNewcardetCacodice;
      TextView txNewcardetCacodice = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetCacodice == null) {
        break missingId;
      }

      id = R.id.txNewcardetPrezzo;
      TextView txNewcardetPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetPrezzo == null) {
        break missingId;
      }

      id = R.id.txNewcardetQta;
      TextView txNewcardetQta = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetQta == null) {
        break missingId;
      }

      id = R.id.txNewcardetScont1;
      TextView txNewcardetScont1 = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetScont1 == null) {
        break missingId;
      }

      id = R.id.txNewcardetScont2;
      TextView txNewcardetScont2 = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetScont2 == null) {
        break missingId;
      }

      id = R.id.txNewcardetScont3;
      TextView txNewcardetScont3 = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetScont3 == null) {
        break missingId;
      }

      id = R.id.txNewcardetScont4;
      TextView txNewcardetScont4 = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetScont4 == null) {
        break missingId;
      }

      id = R.id.txNewcardetTotriga;
      TextView txNewcardetTotriga = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetTotriga == null) {
        break missingId;
      }

      id = R.id.txNewcardetUnimis;
      TextView txNewcardetUnimis = ViewBindings.findChildViewById(rootView, id);
      if (txNewcardetUnimis == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded, so every field of the new binding is
      // non-null.
      return new NewcarrellodetListitemBinding((LinearLayout) rootView, chkNewcardetOmag,
          txNewcardetCacodice, txNewcardetPrezzo, txNewcardetQta, txNewcardetScont1,
          txNewcardetScont2, txNewcardetScont3, txNewcardetScont4, txNewcardetTotriga,
          txNewcardetUnimis);
    }
    // id is left at the failed lookup. For example, a missing txNewcardetQta is named in the form
    // "com.evlatro.idhoc3:id/txNewcardetQta".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves the caller without any binding, rather than with one holding null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
