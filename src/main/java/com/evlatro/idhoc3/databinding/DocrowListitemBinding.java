/*
 * Binds the docrow_listitem layout, a LinearLayout root holding one image view and seventeen text
 * views, to typed final fields. inflate builds the tree and forwards its root to bind, and bind
 * can also be called on an existing root. Every child is required. bind looks them up in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. Otherwise it passes
 * all eighteen references to the private constructor, so no field of an instance is ever null.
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

public final class DocrowListitemBinding implements ViewBinding {
  /**
   * Private; it is exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id row_icon, whose spelling differs from the field's; every text view here uses
   * its field name as its id.
   */
  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView txEffEv;

  @NonNull
  public final TextView txLabelEffEva;

  @NonNull
  public final TextView txLabelPrevEva;

  @NonNull
  public final TextView txPreEv;

  @NonNull
  public final TextView txRowCod;

  @NonNull
  public final TextView txRowDes;

  @NonNull
  public final TextView txRowOrd;

  @NonNull
  public final TextView txRowPrezzo;

  @NonNull
  public final TextView txRowQta;

  @NonNull
  public final TextView txRowQtaeva;

  @NonNull
  public final TextView txRowScont1;

  @NonNull
  public final TextView txRowScont2;

  @NonNull
  public final TextView txRowScont3;

  @NonNull
  public final TextView txRowScont4;

  @NonNull
  public final TextView txRowStato;

  @NonNull
  public final TextView txRowTotRiga;

  @NonNull
  public final TextView txRowUnimis;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has passed
   * its null check.
   */
  private DocrowListitemBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowIcon,
      @NonNull TextView txEffEv, @NonNull TextView txLabelEffEva, @NonNull TextView txLabelPrevEva,
      @NonNull TextView txPreEv, @NonNull TextView txRowCod, @NonNull TextView txRowDes,
      @NonNull TextView txRowOrd, @NonNull TextView txRowPrezzo, @NonNull TextView txRowQta,
      @NonNull TextView txRowQtaeva, @NonNull TextView txRowScont1, @NonNull TextView txRowScont2,
      @NonNull TextView txRowScont3, @NonNull TextView txRowScont4, @NonNull TextView txRowStato,
      @NonNull TextView txRowTotRiga, @NonNull TextView txRowUnimis) {
    this.rootView = rootView;
    this.rowIcon = rowIcon;
    this.txEffEv = txEffEv;
    this.txLabelEffEva = txLabelEffEva;
    this.txLabelPrevEva = txLabelPrevEva;
    this.txPreEv = txPreEv;
    this.txRowCod = txRowCod;
    this.txRowDes = txRowDes;
    this.txRowOrd = txRowOrd;
    this.txRowPrezzo = txRowPrezzo;
    this.txRowQta = txRowQta;
    this.txRowQtaeva = txRowQtaeva;
    this.txRowScont1 = txRowScont1;
    this.txRowScont2 = txRowScont2;
    this.txRowScont3 = txRowScont3;
    this.txRowScont4 = txRowScont4;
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
  public static DocrowListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the row is built detached, so its root's layout
    // parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocrowListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the row's own root, and that root is
    // what bind receives.
    View root = inflater.inflate(R.layout.docrow_listitem, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocrowListitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block is the success path: any failed lookup leaves it with break, skips the
    // return and falls through to the throw below.
    missingId: {
      // id is refreshed before every lookup, so on a break it holds exactly the id that failed.
      id = R.id.row_icon;
      // findChildViewById yields null when no descendant has the id; if a view has the id but
      // another type, this assignment throws ClassCastException instead.
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.txEffEv;
      TextView txEffEv = ViewBindings.findChildViewById(rootView, id);
      if (txEffEv == null) {
        break missingId;
      }

      id = R.id.txLabelEffEva;
      TextView txLabelEffEva = ViewBindings.findChildViewById(rootView, id);
      if (txLabelEffEva == null) {
        break missingId;
      }

      id = R.id.txLabelPrevEva;
      TextView txLabelPrevEva = ViewBindings.findChildViewById(rootView, id);
      if (txLabelPrevEva == null) {
        break missingId;
      }

      id = R.id.txPreEv;
      TextView txPreEv = ViewBindings.findChildViewById(rootView, id);
      if (txPreEv == null) {
        break missingId;
      }

      id = R.id.txRowCod;
      TextView txRowCod = ViewBindings.findChildViewById(rootView, id);
      if (txRowCod == null) {
        break missingId;
      }

      id = R.id.txRowDes;
      TextView txRowDes = ViewBindings.findChildViewById(rootView, id);
      if (txRowDes == null) {
        break missingId;
      }

      id = R.id.txRowOrd;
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

      id = R.id.txRowQtaeva;
      TextView txRowQtaeva = ViewBindings.findChildViewById(rootView, id);
      if (txRowQtaeva == null) {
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

      // The cast throws ClassCastException when the root is not a LinearLayout, for example if
      // bind is given an inner view instead of the row root.
      return new DocrowListitemBinding((LinearLayout) rootView, rowIcon, txEffEv, txLabelEffEva,
          txLabelPrevEva, txPreEv, txRowCod, txRowDes, txRowOrd, txRowPrezzo, txRowQta, txRowQtaeva,
          txRowScont1, txRowScont2, txRowScont3, txRowScont4, txRowStato, txRowTotRiga,
          txRowUnimis);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if
    // txRowStato is missing, the message ends with "id/txRowStato".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
