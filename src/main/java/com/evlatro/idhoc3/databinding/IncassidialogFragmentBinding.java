/*
 * Binds the incassidialog_fragment layout: a LinearLayout root with three buttons, two bar
 * layouts, seven EditText fields and one Spinner, all required. inflate expands the layout and
 * passes the root to bind. bind looks up those thirteen children by id in declaration order,
 * reuses the root itself for incassiDialogLayout, and throws naming the first id it cannot find.
 * Every reference is final and set once by the private constructor. rootView and
 * incassiDialogLayout therefore always hold the same object.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class IncassidialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActEditSave;

  @NonNull
  public final Button BtnActOption;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final LinearLayout IncassiDiaBotBar;

  @NonNull
  public final LinearLayout IncassiDiaTopBar;

  @NonNull
  public final EditText edIncassiCodcon;

  @NonNull
  public final EditText edIncassiDatinc;

  @NonNull
  public final EditText edIncassiDatsca;

  @NonNull
  public final EditText edIncassiDescon;

  @NonNull
  public final EditText edIncassiImporto;

  @NonNull
  public final EditText edIncassiNote;

  @NonNull
  public final EditText edIncassiNumpar;

  @NonNull
  public final LinearLayout incassiDialogLayout;

  @NonNull
  public final Spinner spnIncassiSegno;

  /**
   * Receives the root twice, as rootView and as incassiDialogLayout; only bind calls it.
   */
  private IncassidialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnActEditSave, @NonNull Button BtnActOption, @NonNull Button BtnActUndo,
      @NonNull LinearLayout IncassiDiaBotBar, @NonNull LinearLayout IncassiDiaTopBar,
      @NonNull EditText edIncassiCodcon, @NonNull EditText edIncassiDatinc,
      @NonNull EditText edIncassiDatsca, @NonNull EditText edIncassiDescon,
      @NonNull EditText edIncassiImporto, @NonNull EditText edIncassiNote,
      @NonNull EditText edIncassiNumpar, @NonNull LinearLayout incassiDialogLayout,
      @NonNull Spinner spnIncassiSegno) {
    this.rootView = rootView;
    this.BtnActEditSave = BtnActEditSave;
    this.BtnActOption = BtnActOption;
    this.BtnActUndo = BtnActUndo;
    this.IncassiDiaBotBar = IncassiDiaBotBar;
    this.IncassiDiaTopBar = IncassiDiaTopBar;
    this.edIncassiCodcon = edIncassiCodcon;
    this.edIncassiDatinc = edIncassiDatinc;
    this.edIncassiDatsca = edIncassiDatsca;
    this.edIncassiDescon = edIncassiDescon;
    this.edIncassiImporto = edIncassiImporto;
    this.edIncassiNote = edIncassiNote;
    this.edIncassiNumpar = edIncassiNumpar;
    this.incassiDialogLayout = incassiDialogLayout;
    this.spnIncassiSegno = spnIncassiSegno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncassidialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncassidialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attaching happens below, so bind always gets the
    // dialog's root and not the parent.
    View root = inflater.inflate(R.layout.incassidialog_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncassidialogFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out with id naming the missing view. Only a full pass returns from
    // inside the block, so the lines after it run only on failure.
    missingId: {
      // Checks run in field order. With both BtnActUndo and edIncassiNote absent, the error names
      // BtnActUndo.
      id = R.id.BtnActEditSave;
      Button BtnActEditSave = ViewBindings.findChildViewById(rootView, id);
      if (BtnActEditSave == null) {
        break missingId;
      }

      id = R.id.BtnActOption;
      Button BtnActOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnActOption == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.IncassiDiaBotBar;
      LinearLayout IncassiDiaBotBar = ViewBindings.findChildViewById(rootView, id);
      if (IncassiDiaBotBar == null) {
        break missingId;
      }

      id = R.id.IncassiDiaTopBar;
      LinearLayout IncassiDiaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (IncassiDiaTopBar == null) {
        break missingId;
      }

      id = R.id.edIncassiCodcon;
      EditText edIncassiCodcon = ViewBindings.findChildViewById(rootView, id);
      if (edIncassiCodcon == null) {
        break missingId;
      }

      id = R.id.edIncassiDatinc;
      EditText edIncassiDatinc = ViewBindings.findChildViewById(rootView, id);
      if (edIncassiDatinc == null) {
        break missingId;
      }

      id = R.id.edIncassiDatsca;
      EditText edIncassiDatsca = ViewBindings.findChildViewById(rootView, id);
      if (edIncassiDatsca == null) {
        break missingId;
      }

      id = R.id.edIncassiDescon;
      EditText edIncassiDescon = ViewBindings.findChildViewById(rootView, id);
      if (edIncassiDescon == null) {
        break missingId;
      }

      id = R.id.edIncassiImporto;
      EditText edIncassiImporto = ViewBindings.findChildViewById(rootView, id);
      if (edIncassiImporto == null) {
        break missingId;
      }

      id = R.id.edIncassiNote;
      EditText edIncassiNote = ViewBindings.findChildViewById(rootView, id);
      if (edIncassiNote == null) {
        break missingId;
      }

      id = R.id.edIncassiNumpar;
      EditText edIncassiNumpar = ViewBindings.findChildViewById(rootView, id);
      if (edIncassiNumpar == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by id and is
      // cast directly. A non-LinearLayout root throws ClassCastException here, before the spinner
      // is checked.
      LinearLayout incassiDialogLayout = (LinearLayout) rootView;

      // Last lookup. A missing spinner is reported only after all twelve earlier children and the
      // root cast have passed.
      id = R.id.spnIncassiSegno;
      Spinner spnIncassiSegno = ViewBindings.findChildViewById(rootView, id);
      if (spnIncassiSegno == null) {
        break missingId;
      }

      // The same root reference goes in as both the first and the fourteenth argument.
      return new IncassidialogFragmentBinding((LinearLayout) rootView, BtnActEditSave, BtnActOption,
          BtnActUndo, IncassiDiaBotBar, IncassiDiaTopBar, edIncassiCodcon, edIncassiDatinc,
          edIncassiDatsca, edIncassiDescon, edIncassiImporto, edIncassiNote, edIncassiNumpar,
          incassiDialogLayout, spnIncassiSegno);
    }
    // For example, a layout without edIncassiImporto yields a message ending in
    // :id/edIncassiImporto, and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so binding a dialog layout that lacks any required view fails at once instead of
    // leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
