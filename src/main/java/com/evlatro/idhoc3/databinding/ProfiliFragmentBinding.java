/*
 * Turns the profili_fragment resource into an object holding typed references to eight views found
 * by id beneath a LinearLayout root. Both inflate methods end in bind, which looks the ids up in a
 * fixed order and builds the instance only if all eight are present. Otherwise it throws an
 * exception naming the first missing id.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ProfiliFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnProfiliAdd;

  @NonNull
  public final ImageButton BtnProfiliDelete;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout ProfiliBotBar;

  /**
   * No adapter is attached here, so the list shows nothing until a caller sets one.
   */
  @NonNull
  public final ListView ProfiliList;

  @NonNull
  public final LinearLayout ProfiliTopBar;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Called only from bind with every argument non-null; BackBtn and HomeBtn share a type, as do
   * the two ImageButtons and the two bars, so the argument order in bind decides which view lands
   * in which field.
   */
  private ProfiliFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull ImageButton BtnProfiliAdd, @NonNull ImageButton BtnProfiliDelete,
      @NonNull Button HomeBtn, @NonNull LinearLayout ProfiliBotBar, @NonNull ListView ProfiliList,
      @NonNull LinearLayout ProfiliTopBar, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnProfiliAdd = BtnProfiliAdd;
    this.BtnProfiliDelete = BtnProfiliDelete;
    this.HomeBtn = HomeBtn;
    this.ProfiliBotBar = ProfiliBotBar;
    this.ProfiliList = ProfiliList;
    this.ProfiliTopBar = ProfiliTopBar;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfiliFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfiliFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the separate addView below runs
    // only when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.profili_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfiliFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first id found missing decides the message: with both HomeBtn and ProfiliList absent,
      // HomeBtn is tried fourth and reported.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnProfiliAdd;
      ImageButton BtnProfiliAdd = ViewBindings.findChildViewById(rootView, id);
      if (BtnProfiliAdd == null) {
        break missingId;
      }

      id = R.id.BtnProfiliDelete;
      ImageButton BtnProfiliDelete = ViewBindings.findChildViewById(rootView, id);
      if (BtnProfiliDelete == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.ProfiliBotBar;
      LinearLayout ProfiliBotBar = ViewBindings.findChildViewById(rootView, id);
      if (ProfiliBotBar == null) {
        break missingId;
      }

      id = R.id.ProfiliList;
      ListView ProfiliList = ViewBindings.findChildViewById(rootView, id);
      if (ProfiliList == null) {
        break missingId;
      }

      id = R.id.ProfiliTopBar;
      LinearLayout ProfiliTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ProfiliTopBar == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root of another layout type still fails
      // here with a ClassCastException.
      return new ProfiliFragmentBinding((LinearLayout) rootView, BackBtn, BtnProfiliAdd,
          BtnProfiliDelete, HomeBtn, ProfiliBotBar, ProfiliList, ProfiliTopBar, txTitleTopBar);
    }
    // The id is converted to its full resource name so the exception message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
