/*
 * Holds typed references to the views of one row built from the newdocdet_listitem layout, so
 * callers get them without repeated lookups. Either inflate method builds the row's view tree and
 * hands it to bind. bind finds each child by id and throws a NullPointerException naming the first
 * required id that is absent. Otherwise it passes every view to the private constructor. getRoot
 * returns the row's top view, and three of the references may be null, so callers must check them
 * before use.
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

public final class NewdocdetListitemBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the row's top view to a layout type; getRoot
   * returns it as is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox chkNewdocdetOmag;

  /**
   * This and linearLayout5 are looked up without a check, so each is null when the inflated layout
   * has no view with that id; test before touching them.
   */
  @Nullable
  public final LinearLayout linearLayout4;

  @Nullable
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView newDocJobOrderValue;

  @NonNull
  public final TextView newDocTaskValue;

  @NonNull
  public final TextView txLblNewdocdetScont5;

  @NonNull
  public final TextView txNewdocdetCacodice;

  /**
   * Like the two LinearLayouts, this text view is optional and may be null after bind.
   */
  @Nullable
  public final TextView txNewdocdetDisp;

  @NonNull
  public final TextView txNewdocdetPrezzo;

  @NonNull
  public final TextView txNewdocdetQta;

  @NonNull
  public final TextView txNewdocdetScont1;

  @NonNull
  public final TextView txNewdocdetScont2;

  @NonNull
  public final TextView txNewdocdetScont3;

  @NonNull
  public final TextView txNewdocdetScont4;

  @NonNull
  public final TextView txNewdocdetScont5;

  @NonNull
  public final TextView txNewdocdetTotriga;

  @NonNull
  public final TextView txNewdocdetUnimis;

  /**
   * Private so that only bind, after its null checks, can create a binding; it only stores each
   * reference.
   */
  private NewdocdetListitemBinding(@NonNull View rootView, @NonNull CheckBox chkNewdocdetOmag,
      @Nullable LinearLayout linearLayout4, @Nullable LinearLayout linearLayout5,
      @NonNull TextView newDocJobOrderValue, @NonNull TextView newDocTaskValue,
      @NonNull TextView txLblNewdocdetScont5, @NonNull TextView txNewdocdetCacodice,
      @Nullable TextView txNewdocdetDisp, @NonNull TextView txNewdocdetPrezzo,
      @NonNull TextView txNewdocdetQta, @NonNull TextView txNewdocdetScont1,
      @NonNull TextView txNewdocdetScont2, @NonNull TextView txNewdocdetScont3,
      @NonNull TextView txNewdocdetScont4, @NonNull TextView txNewdocdetScont5,
      @NonNull TextView txNewdocdetTotriga, @NonNull TextView txNewdocdetUnimis) {
    this.rootView = rootView;
    this.chkNewdocdetOmag = chkNewdocdetOmag;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.newDocJobOrderValue = newDocJobOrderValue;
    this.newDocTaskValue = newDocTaskValue;
    this.txLblNewdocdetScont5 = txLblNewdocdetScont5;
    this.txNewdocdetCacodice = txNewdocdetCacodice;
    this.txNewdocdetDisp = txNewdocdetDisp;
    this.txNewdocdetPrezzo = txNewdocdetPrezzo;
    this.txNewdocdetQta = txNewdocdetQta;
    this.txNewdocdetScont1 = txNewdocdetScont1;
    this.txNewdocdetScont2 = txNewdocdetScont2;
    this.txNewdocdetScont3 = txNewdocdetScont3;
    this.txNewdocdetScont4 = txNewdocdetScont4;
    this.txNewdocdetScont5 = txNewdocdetScont5;
    this.txNewdocdetTotriga = txNewdocdetTotriga;
    this.txNewdocdetUnimis = txNewdocdetUnimis;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewdocdetListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row is built without layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdocdetListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here because adding the view is done explicitly below; a
    // given parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.newdocdet_listitem, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewdocdetListitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. id always
    // holds the last id tried, so after a break it is the missing one. For example, if both
    // txNewdocdetQta and txNewdocdetScont1 are absent, the break happens at txNewdocdetQta, and
    // the message names that id.
    missingId: {
      id = R.id.chkNewdocdetOmag;
      CheckBox chkNewdocdetOmag = ViewBindings.findChildViewById(rootView, id);
      if (chkNewdocdetOmag == null) {
        break missingId;
      }

      // No check follows the lookups for linearLayout4 and linearLayout5, and id is not updated,
      // so a missing one is stored as null instead of causing a failure.
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, R.id.linearLayout4);

      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

      id = R.id.new_doc_job_order_value;
      TextView newDocJobOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (newDocJobOrderValue == null) {
        break missingId;
      }

      id = R.id.new_doc_task_value;
      TextView newDocTaskValue = ViewBindings.findChildViewById(rootView, id);
      if (newDocTaskValue == null) {
        break missingId;
      }

      id = R.id.txLblNewdocdetScont5;
      TextView txLblNewdocdetScont5 = ViewBindings.findChildViewById(rootView, id);
      if (txLblNewdocdetScont5 == null) {
        break missingId;
      }

      id = R.id.txNewdocdetCacodice;
      TextView txNewdocdetCacodice = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetCacodice == null) {
        break missingId;
      }

      // Same optional pattern: txNewdocdetDisp may come back null and binding continues.
      TextView txNewdocdetDisp = ViewBindings.findChildViewById(rootView, R.id.txNewdocdetDisp);

      id = R.id.txNewdocdetPrezzo;
      TextView txNewdocdetPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetPrezzo == null) {
        break missingId;
      }

      id = R.id.txNewdocdetQta;
      TextView txNewdocdetQta = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetQta == null) {
        break missingId;
      }

      id = R.id.txNewdocdetScont1;
      TextView txNewdocdetScont1 = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetScont1 == null) {
        break missingId;
      }

      id = R.id.txNewdocdetScont2;
      TextView txNewdocdetScont2 = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetScont2 == null) {
        break missingId;
      }

      id = R.id.txNewdocdetScont3;
      TextView txNewdocdetScont3 = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetScont3 == null) {
        break missingId;
      }

      id = R.id.txNewdocdetScont4;
      TextView txNewdocdetScont4 = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetScont4 == null) {
        break missingId;
      }

      id = R.id.txNewdocdetScont5;
      TextView txNewdocdetScont5 = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetScont5 == null) {
        break missingId;
      }

      id = R.id.txNewdocdetTotriga;
      TextView txNewdocdetTotriga = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetTotriga == null) {
        break missingId;
      }

      id = R.id.txNewdocdetUnimis;
      TextView txNewdocdetUnimis = ViewBindings.findChildViewById(rootView, id);
      if (txNewdocdetUnimis == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded.
      return new NewdocdetListitemBinding(rootView, chkNewdocdetOmag, linearLayout4, linearLayout5,
          newDocJobOrderValue, newDocTaskValue, txLblNewdocdetScont5, txNewdocdetCacodice,
          txNewdocdetDisp, txNewdocdetPrezzo, txNewdocdetQta, txNewdocdetScont1, txNewdocdetScont2,
          txNewdocdetScont3, txNewdocdetScont4, txNewdocdetScont5, txNewdocdetTotriga,
          txNewdocdetUnimis);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
