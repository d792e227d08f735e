/*
 * Holds typed references to a dialog layout with a LinearLayout root: a close button, a top bar, a
 * heading text and eleven text views whose names share the txCliforFido prefix. The inflate
 * overloads create the tree and call bind, which can also be used on an existing tree. bind
 * resolves each child by id in a fixed order and throws at the first absent one. The root itself
 * is exposed twice, as getRoot and as fidoDialogLayout, so both refer to the same object.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class FidodialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The uppercase field names mirror the view ids used in the layout, as bind shows by looking
   * each up under the same name.
   */
  @NonNull
  public final Button BtnActClose;

  @NonNull
  public final LinearLayout FidoDiaTopBar;

  @NonNull
  public final TextView TextView01;

  /**
   * Not a separate child: bind fills this with the root view, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout fidoDialogLayout;

  @NonNull
  public final TextView txCliforFidoASS;

  @NonNull
  public final TextView txCliforFidoDDT;

  @NonNull
  public final TextView txCliforFidoDIN;

  @NonNull
  public final TextView txCliforFidoESC;

  @NonNull
  public final TextView txCliforFidoESO;

  @NonNull
  public final TextView txCliforFidoFAT;

  @NonNull
  public final TextView txCliforFidoFID;

  @NonNull
  public final TextView txCliforFidoORD;

  @NonNull
  public final TextView txCliforFidoPAP;

  @NonNull
  public final TextView txCliforFidoPAS;

  @NonNull
  public final TextView txCliforFidoTitle;

  /**
   * Receives the root twice, once as rootView and once as fidoDialogLayout; both arguments are the
   * same instance when built by bind.
   */
  private FidodialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActClose,
      @NonNull LinearLayout FidoDiaTopBar, @NonNull TextView TextView01,
      @NonNull LinearLayout fidoDialogLayout, @NonNull TextView txCliforFidoASS,
      @NonNull TextView txCliforFidoDDT, @NonNull TextView txCliforFidoDIN,
      @NonNull TextView txCliforFidoESC, @NonNull TextView txCliforFidoESO,
      @NonNull TextView txCliforFidoFAT, @NonNull TextView txCliforFidoFID,
      @NonNull TextView txCliforFidoORD, @NonNull TextView txCliforFidoPAP,
      @NonNull TextView txCliforFidoPAS, @NonNull TextView txCliforFidoTitle) {
    this.rootView = rootView;
    this.BtnActClose = BtnActClose;
    this.FidoDiaTopBar = FidoDiaTopBar;
    this.TextView01 = TextView01;
    this.fidoDialogLayout = fidoDialogLayout;
    this.txCliforFidoASS = txCliforFidoASS;
    this.txCliforFidoDDT = txCliforFidoDDT;
    this.txCliforFidoDIN = txCliforFidoDIN;
    this.txCliforFidoESC = txCliforFidoESC;
    this.txCliforFidoESO = txCliforFidoESO;
    this.txCliforFidoFAT = txCliforFidoFAT;
    this.txCliforFidoFID = txCliforFidoFID;
    this.txCliforFidoORD = txCliforFidoORD;
    this.txCliforFidoPAP = txCliforFidoPAP;
    this.txCliforFidoPAS = txCliforFidoPAS;
    this.txCliforFidoTitle = txCliforFidoTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FidodialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FidodialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the dialog root for bind instead of the parent;
    // adding it afterwards keeps that result, and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fidodialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FidodialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Each step assigns id before looking the view up, so on failure id still holds the resource
      // being searched for.
      id = R.id.BtnActClose;
      Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnActClose == null) {
        break missingId;
      }

      id = R.id.FidoDiaTopBar;
      LinearLayout FidoDiaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (FidoDiaTopBar == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing; id keeps the TextView01 value here, but it
      // is reassigned before the next check, so it never reaches the error path stale.
      LinearLayout fidoDialogLayout = (LinearLayout) rootView;

      // The ten text views from ASS through PAS are required one by one, followed by the title;
      // each absence ends the block through the same break.
      id = R.id.txCliforFidoASS;
      TextView txCliforFidoASS = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoASS == null) {
        break missingId;
      }

      id = R.id.txCliforFidoDDT;
      TextView txCliforFidoDDT = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoDDT == null) {
        break missingId;
      }

      id = R.id.txCliforFidoDIN;
      TextView txCliforFidoDIN = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoDIN == null) {
        break missingId;
      }

      id = R.id.txCliforFidoESC;
      TextView txCliforFidoESC = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoESC == null) {
        break missingId;
      }

      id = R.id.txCliforFidoESO;
      TextView txCliforFidoESO = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoESO == null) {
        break missingId;
      }

      id = R.id.txCliforFidoFAT;
      TextView txCliforFidoFAT = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoFAT == null) {
        break missingId;
      }

      id = R.id.txCliforFidoFID;
      TextView txCliforFidoFID = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoFID == null) {
        break missingId;
      }

      id = R.id.txCliforFidoORD;
      TextView txCliforFidoORD = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoORD == null) {
        break missingId;
      }

      id = R.id.txCliforFidoPAP;
      TextView txCliforFidoPAP = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoPAP == null) {
        break missingId;
      }

      id = R.id.txCliforFidoPAS;
      TextView txCliforFidoPAS = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoPAS == null) {
        break missingId;
      }

      id = R.id.txCliforFidoTitle;
      TextView txCliforFidoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txCliforFidoTitle == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as fidoDialogLayout, matching the constructor's
      // parameter order; the cast throws ClassCastException if the root is not a LinearLayout.
      return new FidodialogLayoutBinding((LinearLayout) rootView, BtnActClose, FidoDiaTopBar,
          TextView01, fidoDialogLayout, txCliforFidoASS, txCliforFidoDDT, txCliforFidoDIN,
          txCliforFidoESC, txCliforFidoESO, txCliforFidoFAT, txCliforFidoFID, txCliforFidoORD,
          txCliforFidoPAP, txCliforFidoPAS, txCliforFidoTitle);
    }
    // If, for instance, txCliforFidoFAT and txCliforFidoTitle are both absent, FAT is checked
    // first, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
