/*
 * Gives typed access to the views of the partitedouble_fragment layout: two ListViews, ten
 * TextViews and the root LinearLayout. inflate creates the layout from
 * R.layout.partitedouble_fragment and passes the new root to bind. bind looks up the twelve child
 * views in a fixed order and gives up at the first missing one. It then builds the binding through
 * the private constructor. The root appears twice, once as rootView and once as
 * partitesingleLayout, so both name the same object. Every public field is non-null once bind
 * returns.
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

public final class PartitedoubleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListFirstPartite;

  @NonNull
  public final ListView ListSecondPartite;

  /**
   * Holds the same object as getRoot returns. bind casts rootView to fill it and does not look up
   * any child.
   */
  @NonNull
  public final LinearLayout partitesingleLayout;

  @NonNull
  public final TextView txPartiteAvere;

  @NonNull
  public final TextView txPartiteDare;

  @NonNull
  public final TextView txPartiteDoubleFTitle;

  @NonNull
  public final TextView txPartiteDoubleFooter;

  @NonNull
  public final TextView txPartiteDoubleSTitle;

  @NonNull
  public final TextView txPartiteDoubleScadutoTitle;

  @NonNull
  public final TextView txPartiteTotscadereAvere;

  @NonNull
  public final TextView txPartiteTotscadereDare;

  @NonNull
  public final TextView txPartiteTotscadutoAvere;

  @NonNull
  public final TextView txPartiteTotscadutoDare;

  /**
   * Reached only from bind, once every lookup has produced a non-null view. rootView and
   * partitesingleLayout arrive here as the same instance.
   */
  private PartitedoubleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListFirstPartite, @NonNull ListView ListSecondPartite,
      @NonNull LinearLayout partitesingleLayout, @NonNull TextView txPartiteAvere,
      @NonNull TextView txPartiteDare, @NonNull TextView txPartiteDoubleFTitle,
      @NonNull TextView txPartiteDoubleFooter, @NonNull TextView txPartiteDoubleSTitle,
      @NonNull TextView txPartiteDoubleScadutoTitle, @NonNull TextView txPartiteTotscadereAvere,
      @NonNull TextView txPartiteTotscadereDare, @NonNull TextView txPartiteTotscadutoAvere,
      @NonNull TextView txPartiteTotscadutoDare) {
    this.rootView = rootView;
    this.ListFirstPartite = ListFirstPartite;
    this.ListSecondPartite = ListSecondPartite;
    this.partitesingleLayout = partitesingleLayout;
    this.txPartiteAvere = txPartiteAvere;
    this.txPartiteDare = txPartiteDare;
    this.txPartiteDoubleFTitle = txPartiteDoubleFTitle;
    this.txPartiteDoubleFooter = txPartiteDoubleFooter;
    this.txPartiteDoubleSTitle = txPartiteDoubleSTitle;
    this.txPartiteDoubleScadutoTitle = txPartiteDoubleScadutoTitle;
    this.txPartiteTotscadereAvere = txPartiteTotscadereAvere;
    this.txPartiteTotscadereDare = txPartiteTotscadereDare;
    this.txPartiteTotscadutoAvere = txPartiteTotscadutoAvere;
    this.txPartiteTotscadutoDare = txPartiteTotscadutoDare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, identical to partitesingleLayout.
    return rootView;
  }

  @NonNull
  public static PartitedoubleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are derived for the root and nothing is attached. The caller
    // decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartitedoubleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new root rather than the parent. The parent,
    // when given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.partitedouble_fragment, parent, false);
    // The parent is used without a null check here, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartitedoubleFragmentBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. The id variable is set before
      // each lookup so the error can name the view that failed.
      id = R.id.ListFirstPartite;
      ListView ListFirstPartite = ViewBindings.findChildViewById(rootView, id);
      if (ListFirstPartite == null) {
        break missingId;
      }

      id = R.id.ListSecondPartite;
      ListView ListSecondPartite = ViewBindings.findChildViewById(rootView, id);
      if (ListSecondPartite == null) {
        break missingId;
      }

      // This cast runs after the two list lookups but before the text lookups. A root that is not
      // a LinearLayout therefore fails with ClassCastException here, unless a list was already
      // reported missing. For example, a root without ListFirstPartite gives the missing-view
      // error first, whatever its type.
      LinearLayout partitesingleLayout = (LinearLayout) rootView;

      // From here on, each required TextView is checked the same way. With both txPartiteDare and
      // txPartiteTotscadutoDare absent, only txPartiteDare is reported, because it comes first.
      id = R.id.txPartiteAvere;
      TextView txPartiteAvere = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteAvere == null) {
        break missingId;
      }

      id = R.id.txPartiteDare;
      TextView txPartiteDare = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDare == null) {
        break missingId;
      }

      id = R.id.txPartiteDoubleFTitle;
      TextView txPartiteDoubleFTitle = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDoubleFTitle == null) {
        break missingId;
      }

      id = R.id.txPartiteDoubleFooter;
      TextView txPartiteDoubleFooter = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDoubleFooter == null) {
        break missingId;
      }

      id = R.id.txPartiteDoubleSTitle;
      TextView txPartiteDoubleSTitle = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDoubleSTitle == null) {
        break missingId;
      }

      id = R.id.txPartiteDoubleScadutoTitle;
      TextView txPartiteDoubleScadutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteDoubleScadutoTitle == null) {
        break missingId;
      }

      id = R.id.txPartiteTotscadereAvere;
      TextView txPartiteTotscadereAvere = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteTotscadereAvere == null) {
        break missingId;
      }

      id = R.id.txPartiteTotscadereDare;
      TextView txPartiteTotscadereDare = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteTotscadereDare == null) {
        break missingId;
      }

      id = R.id.txPartiteTotscadutoAvere;
      TextView txPartiteTotscadutoAvere = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteTotscadutoAvere == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, all fourteen constructor arguments are available and none
      // is null.
      id = R.id.txPartiteTotscadutoDare;
      TextView txPartiteTotscadutoDare = ViewBindings.findChildViewById(rootView, id);
      if (txPartiteTotscadutoDare == null) {
        break missingId;
      }

      // The second cast of rootView always succeeds at this point, because the same cast already
      // passed above.
      return new PartitedoubleFragmentBinding((LinearLayout) rootView, ListFirstPartite,
          ListSecondPartite, partitesingleLayout, txPartiteAvere, txPartiteDare, txPartiteDoubleFTitle, txPartiteDoubleFooter, txPartiteDoubleSTitle, txPartiteDoubleScadutoTitle, txPartiteTotscadereAvere, txPartiteTotscadereDare, txPartiteTotscadutoAvere, txPartiteTotscadutoDare);
    }
    // Reached only through a break. getResourceName yields package:type/entry, for example
    // com.evlatro.idhoc3:id/ListSecondPartite, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
