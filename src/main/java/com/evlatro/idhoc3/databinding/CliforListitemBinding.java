/*
 * Binds the clifor_listitem layout, a LinearLayout row with fifteen looked-up views: five
 * ImageViews (a detail one and four flags), five nested LinearLayouts and five TextViews. bind
 * resolves them one at a time and builds the binding only when all are present, so every field of
 * a result is non-null. inflate creates the tree first and then delegates to bind. Calling bind on
 * an existing row repeats all fifteen lookups each time, so keeping the returned object avoids
 * doing them again.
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

public final class CliforListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as an ImageView, not a Button, so the layout element under btnDetailDisc must be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView btnDetailDisc;

  @NonNull
  public final LinearLayout cliforLayoutDetail;

  @NonNull
  public final ImageView flagBloccoVendite;

  @NonNull
  public final ImageView flagFido;

  @NonNull
  public final ImageView flagInsoluto;

  @NonNull
  public final ImageView flagScaduto;

  @NonNull
  public final LinearLayout layoutCliForFirst;

  @NonNull
  public final LinearLayout layoutCliForFourth;

  @NonNull
  public final LinearLayout layoutCliForSecond;

  @NonNull
  public final LinearLayout layoutCliForThird;

  @NonNull
  public final TextView txCliforAndescri;

  @NonNull
  public final TextView txCliforCodcli;

  @NonNull
  public final TextView txCliforIndir;

  @NonNull
  public final TextView txCliforLocali;

  @NonNull
  public final TextView txCliforNominativo;

  private CliforListitemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDetailDisc, @NonNull LinearLayout cliforLayoutDetail,
      @NonNull ImageView flagBloccoVendite, @NonNull ImageView flagFido,
      @NonNull ImageView flagInsoluto, @NonNull ImageView flagScaduto,
      @NonNull LinearLayout layoutCliForFirst, @NonNull LinearLayout layoutCliForFourth,
      @NonNull LinearLayout layoutCliForSecond, @NonNull LinearLayout layoutCliForThird,
      @NonNull TextView txCliforAndescri, @NonNull TextView txCliforCodcli,
      @NonNull TextView txCliforIndir, @NonNull TextView txCliforLocali,
      @NonNull TextView txCliforNominativo) {
    this.rootView = rootView;
    this.btnDetailDisc = btnDetailDisc;
    this.cliforLayoutDetail = cliforLayoutDetail;
    this.flagBloccoVendite = flagBloccoVendite;
    this.flagFido = flagFido;
    this.flagInsoluto = flagInsoluto;
    this.flagScaduto = flagScaduto;
    this.layoutCliForFirst = layoutCliForFirst;
    this.layoutCliForFourth = layoutCliForFourth;
    this.layoutCliForSecond = layoutCliForSecond;
    this.layoutCliForThird = layoutCliForThird;
    this.txCliforAndescri = txCliforAndescri;
    this.txCliforCodcli = txCliforCodcli;
    this.txCliforIndir = txCliforIndir;
    this.txCliforLocali = txCliforLocali;
    this.txCliforNominativo = txCliforNominativo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliforListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliforListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.clifor_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliforListitemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order decides the error. If flagInsoluto and txCliforIndir are both missing, flagInsoluto
      // is checked first, the break skips every later lookup, and only flagInsoluto is named.
      id = R.id.btnDetailDisc;
      ImageView btnDetailDisc = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailDisc == null) {
        break missingId;
      }

      id = R.id.cliforLayoutDetail;
      LinearLayout cliforLayoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (cliforLayoutDetail == null) {
        break missingId;
      }

      id = R.id.flagBloccoVendite;
      ImageView flagBloccoVendite = ViewBindings.findChildViewById(rootView, id);
      if (flagBloccoVendite == null) {
        break missingId;
      }

      id = R.id.flagFido;
      ImageView flagFido = ViewBindings.findChildViewById(rootView, id);
      if (flagFido == null) {
        break missingId;
      }

      id = R.id.flagInsoluto;
      ImageView flagInsoluto = ViewBindings.findChildViewById(rootView, id);
      if (flagInsoluto == null) {
        break missingId;
      }

      id = R.id.flagScaduto;
      ImageView flagScaduto = ViewBindings.findChildViewById(rootView, id);
      if (flagScaduto == null) {
        break missingId;
      }

      // The four layoutCliFor lookups run First, Fourth, Second, Third, so when several are
      // missing the report follows that order, not the numbering in the names.
      id = R.id.layoutCliForFirst;
      LinearLayout layoutCliForFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutCliForFirst == null) {
        break missingId;
      }

      id = R.id.layoutCliForFourth;
      LinearLayout layoutCliForFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutCliForFourth == null) {
        break missingId;
      }

      id = R.id.layoutCliForSecond;
      LinearLayout layoutCliForSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutCliForSecond == null) {
        break missingId;
      }

      id = R.id.layoutCliForThird;
      LinearLayout layoutCliForThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutCliForThird == null) {
        break missingId;
      }

      id = R.id.txCliforAndescri;
      TextView txCliforAndescri = ViewBindings.findChildViewById(rootView, id);
      if (txCliforAndescri == null) {
        break missingId;
      }

      id = R.id.txCliforCodcli;
      TextView txCliforCodcli = ViewBindings.findChildViewById(rootView, id);
      if (txCliforCodcli == null) {
        break missingId;
      }

      id = R.id.txCliforIndir;
      TextView txCliforIndir = ViewBindings.findChildViewById(rootView, id);
      if (txCliforIndir == null) {
        break missingId;
      }

      id = R.id.txCliforLocali;
      TextView txCliforLocali = ViewBindings.findChildViewById(rootView, id);
      if (txCliforLocali == null) {
        break missingId;
      }

      id = R.id.txCliforNominativo;
      TextView txCliforNominativo = ViewBindings.findChildViewById(rootView, id);
      if (txCliforNominativo == null) {
        break missingId;
      }

      // Arguments are matched by position, and there are several of each type, including six
      // LinearLayouts counting the root. A reordered pair within one type would compile and bind
      // the wrong views. The root cast throws ClassCastException if the top element is not a
      // LinearLayout.
      return new CliforListitemBinding((LinearLayout) rootView, btnDetailDisc, cliforLayoutDetail,
          flagBloccoVendite, flagFido, flagInsoluto, flagScaduto, layoutCliForFirst,
          layoutCliForFourth, layoutCliForSecond, layoutCliForThird, txCliforAndescri, txCliforCodcli,
          txCliforIndir, txCliforLocali, txCliforNominativo);
    }
    // For example, a missing flag icon is reported as com.evlatro.idhoc3:id/flagFido.
    String missingId = rootView.getResources().getResourceName(id);
    // Any of the fifteen IDs may reach this line; id holds the one whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
