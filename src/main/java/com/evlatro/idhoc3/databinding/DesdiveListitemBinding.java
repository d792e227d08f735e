/*
 * Binds the desdive_listitem layout, a LinearLayout row holding one image and seven text views, to
 * typed fields. The static inflate overloads create the row and pass it to bind. A caller that
 * already holds an inflated row can call bind on it directly. bind checks all eight children in
 * declaration order and throws a NullPointerException carrying the resource name of the first
 * missing one, so a partly matching row never produces a binding.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class DesdiveListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImgDesdivePred;

  /**
   * After bind returns, all eight child fields are non-null, because bind throws before reaching
   * the constructor when any lookup fails.
   */
  @NonNull
  public final TextView txCliforSedeEmail;

  @NonNull
  public final TextView txCliforSedeIndiri;

  @NonNull
  public final TextView txCliforSedeNote;

  @NonNull
  public final TextView txCliforSedeRiferimento;

  @NonNull
  public final TextView txCliforSedeSede;

  @NonNull
  public final TextView txCliforSedeTelefo;

  @NonNull
  public final TextView txCliforSedeTipsed;

  /**
   * The constructor is private, so instances come only from bind. That is what keeps the non-null
   * guarantee on every field.
   */
  private DesdiveListitemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImgDesdivePred, @NonNull TextView txCliforSedeEmail,
      @NonNull TextView txCliforSedeIndiri, @NonNull TextView txCliforSedeNote,
      @NonNull TextView txCliforSedeRiferimento, @NonNull TextView txCliforSedeSede,
      @NonNull TextView txCliforSedeTelefo, @NonNull TextView txCliforSedeTipsed) {
    this.rootView = rootView;
    this.ImgDesdivePred = ImgDesdivePred;
    this.txCliforSedeEmail = txCliforSedeEmail;
    this.txCliforSedeIndiri = txCliforSedeIndiri;
    this.txCliforSedeNote = txCliforSedeNote;
    this.txCliforSedeRiferimento = txCliforSedeRiferimento;
    this.txCliforSedeSede = txCliforSedeSede;
    this.txCliforSedeTelefo = txCliforSedeTelefo;
    this.txCliforSedeTipsed = txCliforSedeTipsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesdiveListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the row gets no container-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesdiveListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build matching layout params. The row is attached, if at all, by
    // the addView call below.
    View root = inflater.inflate(R.layout.desdive_listitem, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is invoked on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesdiveListitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup. After a break, it names exactly the view that was not
      // found.
      id = R.id.ImgDesdivePred;
      ImageView ImgDesdivePred = ViewBindings.findChildViewById(rootView, id);
      if (ImgDesdivePred == null) {
        break missingId;
      }

      id = R.id.txCliforSedeEmail;
      TextView txCliforSedeEmail = ViewBindings.findChildViewById(rootView, id);
      if (txCliforSedeEmail == null) {
        break missingId;
      }

      id = R.id.txCliforSedeIndiri;
      TextView txCliforSedeIndiri = ViewBindings.findChildViewById(rootView, id);
      if (txCliforSedeIndiri == null) {
        break missingId;
      }

      id = R.id.txCliforSedeNote;
      TextView txCliforSedeNote = ViewBindings.findChildViewById(rootView, id);
      if (txCliforSedeNote == null) {
        break missingId;
      }

      id = R.id.txCliforSedeRiferimento;
      TextView txCliforSedeRiferimento = ViewBindings.findChildViewById(rootView, id);
      if (txCliforSedeRiferimento == null) {
        break missingId;
      }

      // The remaining text views follow the same pattern. The first null result ends the block, so
      // later ids are not checked at all.
      id = R.id.txCliforSedeSede;
      TextView txCliforSedeSede = ViewBindings.findChildViewById(rootView, id);
      if (txCliforSedeSede == null) {
        break missingId;
      }

      id = R.id.txCliforSedeTelefo;
      TextView txCliforSedeTelefo = ViewBindings.findChildViewById(rootView, id);
      if (txCliforSedeTelefo == null) {
        break missingId;
      }

      id = R.id.txCliforSedeTipsed;
      TextView txCliforSedeTipsed = ViewBindings.findChildViewById(rootView, id);
      if (txCliforSedeTipsed == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all children resolve. A row whose root has
      // another type fails here with a ClassCastException.
      return new DesdiveListitemBinding((LinearLayout) rootView, ImgDesdivePred, txCliforSedeEmail,
          txCliforSedeIndiri, txCliforSedeNote, txCliforSedeRiferimento, txCliforSedeSede,
          txCliforSedeTelefo, txCliforSedeTipsed);
    }
    // The message gives the resource name of the failed id, for example
    // package:id/txCliforSedeNote, rather than its number, which makes the absent view
    // identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
