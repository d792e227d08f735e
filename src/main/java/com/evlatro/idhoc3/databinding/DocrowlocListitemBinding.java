/*
 * Binds the docrowloc_listitem layout, a LinearLayout root with twelve required children, to typed
 * final fields. One child is held as a plain View and eleven are held as TextViews. inflate builds
 * the tree and passes its root to bind. bind checks each child in a fixed order, throws a
 * NullPointerException naming the first missing id, and otherwise builds the instance through the
 * private constructor, so no field is ever null.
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

public final class DocrowlocListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so a view of any kind carrying the txRowArticolo id satisfies bind; callers
   * that need TextView methods must cast it themselves.
   */
  @NonNull
  public final View txRowArticolo;

  @NonNull
  public final TextView txRowOrd;

  @NonNull
  public final TextView txRowPrezzo;

  @NonNull
  public final TextView txRowQta;

  @NonNull
  public final TextView txRowScont1;

  @NonNull
  public final TextView txRowScont2;

  @NonNull
  public final TextView txRowScont3;

  @NonNull
  public final TextView txRowScont4;

  /**
   * This binding has a fifth Scont field and no image field, unlike DocrowListitemBinding.
   */
  @NonNull
  public final TextView txRowScont5;

  @NonNull
  public final TextView txRowStato;

  @NonNull
  public final TextView txRowTotRiga;

  @NonNull
  public final TextView txRowUnimis;

  /**
   * Private, so an instance exists only after bind has found every argument.
   */
  private DocrowlocListitemBinding(@NonNull LinearLayout rootView, @NonNull View txRowArticolo,
      @NonNull TextView txRowOrd, @NonNull TextView txRowPrezzo, @NonNull TextView txRowQta,
      @NonNull TextView txRowScont1, @NonNull TextView txRowScont2, @NonNull TextView txRowScont3,
      @NonNull TextView txRowScont4, @NonNull TextView txRowScont5, @NonNull TextView txRowStato,
      @NonNull TextView txRowTotRiga, @NonNull TextView txRowUnimis) {
    this.rootView = rootView;
    this.txRowArticolo = txRowArticolo;
    this.txRowOrd = txRowOrd;
    this.txRowPrezzo = txRowPrezzo;
    this.txRowQta = txRowQta;
    this.txRowScont1 = txRowScont1;
    this.txRowScont2 = txRowScont2;
    this.txRowScont3 = txRowScont3;
    this.txRowScont4 = txRowScont4;
    this.txRowScont5 = txRowScont5;
    this.txRowStato = txRowStato;
    this.txRowTotRiga = txRowTotRiga;
    this.txRowUnimis = txRowUnimis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocrowlocListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocrowlocListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root for bind, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.docrowloc_listitem, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocrowlocListitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.txRowArticolo;
      // Because the target type is View, this lookup can only fail by returning null, never by a
      // type mismatch.
      View txRowArticolo = ViewBindings.findChildViewById(rootView, id);
      if (txRowArticolo == null) {
        break missingId;
      }

      id = R.id.txRowOrd;
      // From here on, a view that has the expected id but is not a TextView makes the assignment
      // throw ClassCastException.
      TextView txRowOrd = ViewBindings.findChildViewById(rootView, id);
      if (txRowOrd == null) {
        break missingId;
      }

      id = R.id.txRowPrezzo;
      TextView txRowPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (txRowPrezzo == null) {
        break missingId;
      }

      id = R.id.txRowQta;
      TextView txRowQta = ViewBindings.findChildViewById(rootView, id);
      if (txRowQta == null) {
        break missingId;
      }

      id = R.id.txRowScont1;
      TextView txRowScont1 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont1 == null) {
        break missingId;
      }

      id = R.id.txRowScont2;
      TextView txRowScont2 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont2 == null) {
        break missingId;
      }

      id = R.id.txRowScont3;
      TextView txRowScont3 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont3 == null) {
        break missingId;
      }

      id = R.id.txRowScont4;
      TextView txRowScont4 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont4 == null) {
        break missingId;
      }

      id = R.id.txRowScont5;
      TextView txRowScont5 = ViewBindings.findChildViewById(rootView, id);
      if (txRowScont5 == null) {
        break missingId;
      }

      id = R.id.txRowStato;
      TextView txRowStato = ViewBindings.findChildViewById(rootView, id);
      if (txRowStato == null) {
        break missingId;
      }

      id = R.id.txRowTotRiga;
      TextView txRowTotRiga = ViewBindings.findChildViewById(rootView, id);
      if (txRowTotRiga == null) {
        break missingId;
      }

      id = R.id.txRowUnimis;
      TextView txRowUnimis = ViewBindings.findChildViewById(rootView, id);
      if (txRowUnimis == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DocrowlocListitemBinding((LinearLayout) rootView, txRowArticolo, txRowOrd,
          txRowPrezzo, txRowQta, txRowScont1, txRowScont2, txRowScont3, txRowScont4, txRowScont5,
          txRowStato, txRowTotRiga, txRowUnimis);
    }
    // Example: if txRowScont5 is missing but everything before it was found, id equals
    // R.id.txRowScont5 and the message ends with "id/txRowScont5".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
