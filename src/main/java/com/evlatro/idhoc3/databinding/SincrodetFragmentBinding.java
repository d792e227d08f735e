/*
 * Wraps the view tree of the sincrodet_fragment layout in typed final fields, so callers do not
 * have to look views up by id. The fields cover a top bar, a sync button and a home button, nine
 * category buttons with their nine row layouts, and the select-all and deselect-all areas. Either
 * inflate overload inflates the layout and passes the root to bind. bind searches for twenty-four
 * child ids in a fixed order and throws on the first one it cannot find; only when all are found
 * does it call the private constructor. The root must be a LinearLayout, and it is exposed both
 * through getRoot and as profiloDialogLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Every field is final and assigned once in the private constructor, which only bind calls after
 * checking each view, so a built instance has all of its non-null views.
 */
public final class SincrodetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton BtnSync;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout SincroDet;

  @NonNull
  public final LinearLayout SincroDetTopBar;

  @NonNull
  public final Button buttonArticoli;

  @NonNull
  public final Button buttonClienti;

  @NonNull
  public final Button buttonDocDevice;

  @NonNull
  public final Button buttonFornitori;

  @NonNull
  public final Button buttonGeolocalizzazione;

  @NonNull
  public final Button buttonImmagini;

  @NonNull
  public final Button buttonListini;

  @NonNull
  public final Button buttonScadenze;

  @NonNull
  public final Button buttonSchede;

  @NonNull
  public final LinearLayout layoutDeselectAll;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final RelativeLayout layoutSincroArticoli;

  @NonNull
  public final RelativeLayout layoutSincroClienti;

  @NonNull
  public final RelativeLayout layoutSincroDocDevice;

  @NonNull
  public final RelativeLayout layoutSincroFornitori;

  @NonNull
  public final RelativeLayout layoutSincroGeolocalizzazione;

  @NonNull
  public final RelativeLayout layoutSincroImmagini;

  @NonNull
  public final RelativeLayout layoutSincroListini;

  @NonNull
  public final RelativeLayout layoutSincroScadenze;

  @NonNull
  public final RelativeLayout layoutSincroSchede;

  @NonNull
  public final LinearLayout profiloDialogLayout;

  /**
   * Stores views that bind has already validated and does no checks itself, so a view added to
   * this binding must also be looked up in bind and passed in the same position.
   */
  private SincrodetFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton BtnSync,
      @NonNull Button HomeBtn, @NonNull LinearLayout SincroDet, @NonNull LinearLayout SincroDetTopBar,
      @NonNull Button buttonArticoli, @NonNull Button buttonClienti, @NonNull Button buttonDocDevice,
      @NonNull Button buttonFornitori, @NonNull Button buttonGeolocalizzazione,
      @NonNull Button buttonImmagini, @NonNull Button buttonListini, @NonNull Button buttonScadenze,
      @NonNull Button buttonSchede, @NonNull LinearLayout layoutDeselectAll,
      @NonNull LinearLayout layoutSelectAll, @NonNull RelativeLayout layoutSincroArticoli,
      @NonNull RelativeLayout layoutSincroClienti, @NonNull RelativeLayout layoutSincroDocDevice,
      @NonNull RelativeLayout layoutSincroFornitori,
      @NonNull RelativeLayout layoutSincroGeolocalizzazione,
      @NonNull RelativeLayout layoutSincroImmagini, @NonNull RelativeLayout layoutSincroListini,
      @NonNull RelativeLayout layoutSincroScadenze, @NonNull RelativeLayout layoutSincroSchede,
      @NonNull LinearLayout profiloDialogLayout) {
    this.rootView = rootView;
    this.BtnSync = BtnSync;
    this.HomeBtn = HomeBtn;
    this.SincroDet = SincroDet;
    this.SincroDetTopBar = SincroDetTopBar;
    this.buttonArticoli = buttonArticoli;
    this.buttonClienti = buttonClienti;
    this.buttonDocDevice = buttonDocDevice;
    this.buttonFornitori = buttonFornitori;
    this.buttonGeolocalizzazione = buttonGeolocalizzazione;
    this.buttonImmagini = buttonImmagini;
    this.buttonListini = buttonListini;
    this.buttonScadenze = buttonScadenze;
    this.buttonSchede = buttonSchede;
    this.layoutDeselectAll = layoutDeselectAll;
    this.layoutSelectAll = layoutSelectAll;
    this.layoutSincroArticoli = layoutSincroArticoli;
    this.layoutSincroClienti = layoutSincroClienti;
    this.layoutSincroDocDevice = layoutSincroDocDevice;
    this.layoutSincroFornitori = layoutSincroFornitori;
    this.layoutSincroGeolocalizzazione = layoutSincroGeolocalizzazione;
    this.layoutSincroImmagini = layoutSincroImmagini;
    this.layoutSincroListini = layoutSincroListini;
    this.layoutSincroScadenze = layoutSincroScadenze;
    this.layoutSincroSchede = layoutSincroSchede;
    this.profiloDialogLayout = profiloDialogLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SincrodetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SincrodetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a given parent only supplies layout parameters for the root, and
    // attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.sincrodet_fragment, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view is reported after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static SincrodetFragmentBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null; when control leaves the block by
    // break, id holds the id of the view that was not found.
    missingId: {
      id = R.id.BtnSync;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast by the assignment, so a view of another class under this id fails with
      // ClassCastException rather than returning null.
      ImageButton BtnSync = ViewBindings.findChildViewById(rootView, id);
      if (BtnSync == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.SincroDet;
      LinearLayout SincroDet = ViewBindings.findChildViewById(rootView, id);
      if (SincroDet == null) {
        break missingId;
      }

      id = R.id.SincroDetTopBar;
      LinearLayout SincroDetTopBar = ViewBindings.findChildViewById(rootView, id);
      if (SincroDetTopBar == null) {
        break missingId;
      }

      id = R.id.buttonArticoli;
      Button buttonArticoli = ViewBindings.findChildViewById(rootView, id);
      if (buttonArticoli == null) {
        break missingId;
      }

      id = R.id.buttonClienti;
      Button buttonClienti = ViewBindings.findChildViewById(rootView, id);
      if (buttonClienti == null) {
        break missingId;
      }

      id = R.id.buttonDocDevice;
      Button buttonDocDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonDocDevice == null) {
        break missingId;
      }

      id = R.id.buttonFornitori;
      Button buttonFornitori = ViewBindings.findChildViewById(rootView, id);
      if (buttonFornitori == null) {
        break missingId;
      }

      id = R.id.buttonGeolocalizzazione;
      Button buttonGeolocalizzazione = ViewBindings.findChildViewById(rootView, id);
      if (buttonGeolocalizzazione == null) {
        break missingId;
      }

      id = R.id.buttonImmagini;
      Button buttonImmagini = ViewBindings.findChildViewById(rootView, id);
      if (buttonImmagini == null) {
        break missingId;
      }

      id = R.id.buttonListini;
      Button buttonListini = ViewBindings.findChildViewById(rootView, id);
      if (buttonListini == null) {
        break missingId;
      }

      id = R.id.buttonScadenze;
      Button buttonScadenze = ViewBindings.findChildViewById(rootView, id);
      if (buttonScadenze == null) {
        break missingId;
      }

      id = R.id.buttonSchede;
      Button buttonSchede = ViewBindings.findChildViewById(rootView, id);
      if (buttonSchede == null) {
        break missingId;
      }

      id = R.id.layoutDeselectAll;
      LinearLayout layoutDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeselectAll == null) {
        break missingId;
      }

      id = R.id.layoutSelectAll;
      LinearLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = R.id.layoutSincroArticoli;
      RelativeLayout layoutSincroArticoli = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroArticoli == null) {
        break missingId;
      }

      id = R.id.layoutSincroClienti;
      RelativeLayout layoutSincroClienti = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroClienti == null) {
        break missingId;
      }

      id = R.id.layoutSincroDocDevice;
      RelativeLayout layoutSincroDocDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroDocDevice == null) {
        break missingId;
      }

      id = R.id.layoutSincroFornitori;
      RelativeLayout layoutSincroFornitori = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroFornitori == null) {
        break missingId;
      }

      id = R.id.layoutSincroGeolocalizzazione;
      RelativeLayout layoutSincroGeolocalizzazione = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroGeolocalizzazione == null) {
        break missingId;
      }

      id = R.id.layoutSincroImmagini;
      RelativeLayout layoutSincroImmagini = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroImmagini == null) {
        break missingId;
      }

      id = R.id.layoutSincroListini;
      RelativeLayout layoutSincroListini = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroListini == null) {
        break missingId;
      }

      id = R.id.layoutSincroScadenze;
      RelativeLayout layoutSincroScadenze = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroScadenze == null) {
        break missingId;
      }

      id = R.id.layoutSincroSchede;
      RelativeLayout layoutSincroSchede = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincroSchede == null) {
        break missingId;
      }

      // No lookup here: the field is the root itself, so this cast throws ClassCastException when
      // the root is not a LinearLayout.
      LinearLayout profiloDialogLayout = (LinearLayout) rootView;

      // Reached only when all twenty-four lookups succeeded; rootView is cast again for the root
      // field, giving the same object as profiloDialogLayout.
      return new SincrodetFragmentBinding((LinearLayout) rootView, BtnSync, HomeBtn, SincroDet,
          SincroDetTopBar, buttonArticoli, buttonClienti, buttonDocDevice, buttonFornitori,
          buttonGeolocalizzazione, buttonImmagini, buttonListini, buttonScadenze, buttonSchede,
          layoutDeselectAll, layoutSelectAll, layoutSincroArticoli, layoutSincroClienti,
          layoutSincroDocDevice, layoutSincroFornitori, layoutSincroGeolocalizzazione,
          layoutSincroImmagini, layoutSincroListini, layoutSincroScadenze, layoutSincroSchede,
          profiloDialogLayout);
    }
    // getResourceName returns the package:type/entry form, so if BtnSync is found but HomeBtn is
    // missing, the name ends in id/HomeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, not as a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
