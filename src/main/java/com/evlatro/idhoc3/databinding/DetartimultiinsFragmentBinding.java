/*
 * Holds typed references to the views of the detartimultiins_fragment layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree from that layout and pass it to bind.
 * bind looks up each required child by id and stops with a NullPointerException naming the first
 * id it cannot find. When every view is found, bind hands them all to the private constructor.
 * Callers then read the public final fields or getRoot instead of calling findViewById, and the
 * fields never change after construction.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Instances are created only by bind, because the constructor is private, so every field below
 * refers to a view that was actually found in the inflated tree.
 */
public final class DetartimultiinsFragmentBinding implements ViewBinding {
  /**
   * The top LinearLayout of the inflated layout. getRoot returns it, and it is also stored as
   * detartimultiinsLayout, so both fields hold the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActOk;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final Button BtnInsmultiResetLists;

  @NonNull
  public final ImageButton BtnInssingPrezzo;

  @NonNull
  public final ImageView ImgDetArtImage;

  @NonNull
  public final ConstraintLayout InssingTopBar;

  @NonNull
  public final Button btnDeleteItemCart;

  @NonNull
  public final Button btnInsmultiSelContra;

  @NonNull
  public final Switch chkInssingFlomag;

  @NonNull
  public final Switch chkInssingUltprz;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final LinearLayout detartimultiinsLayout;

  @NonNull
  public final EditText edInssingColli;

  @NonNull
  public final EditText edInssingNote;

  @NonNull
  public final EditText edInssingPrezzo;

  @NonNull
  public final EditText edInssingQta;

  @NonNull
  public final EditText edInssingScont1;

  @NonNull
  public final EditText edInssingScont2;

  @NonNull
  public final EditText edInssingScont3;

  @NonNull
  public final EditText edInssingScont4;

  @NonNull
  public final EditText edInssingScont5;

  @NonNull
  public final EditText edInssingUm;

  @NonNull
  public final EditText etGiftValue;

  @NonNull
  public final LinearLayout layoutInssingColli;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View spaceToGiftSwitch;

  @NonNull
  public final Spinner spnInssingUm;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvGiftLabel;

  @NonNull
  public final TextView txInsMultiDetailIcon;

  @NonNull
  public final TextView txInsMultiDispProv;

  @NonNull
  public final TextView txInsMultiDispProvDescri;

  @NonNull
  public final TextView txInsMultiDispValue;

  @NonNull
  public final TextView txInsMultiOnHandValue;

  @NonNull
  public final TextView txInsMultiSincro;

  @NonNull
  public final TextView txInssingCodart;

  @NonNull
  public final TextView txInssingDesart;

  @NonNull
  public final TextView txInssingDeslis;

  @NonNull
  public final TextView txInssingLblSc5;

  @NonNull
  public final TextView txInssingMovoff;

  @NonNull
  public final TextView txInssingTotriga;

  /**
   * Receives the views already resolved by bind, in the exact order bind passes them. Several
   * parameters share a type (eleven EditTexts, for example), so reordering parameters here without
   * matching bind would silently swap views rather than fail to compile.
   */
  private DetartimultiinsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActOk,
      @NonNull Button BtnActUndo, @NonNull Button BtnInsmultiResetLists,
      @NonNull ImageButton BtnInssingPrezzo, @NonNull ImageView ImgDetArtImage,
      @NonNull ConstraintLayout InssingTopBar, @NonNull Button btnDeleteItemCart,
      @NonNull Button btnInsmultiSelContra, @NonNull Switch chkInssingFlomag,
      @NonNull Switch chkInssingUltprz, @NonNull LinearLayout detartimultiinsLayout,
      @NonNull EditText edInssingColli, @NonNull EditText edInssingNote,
      @NonNull EditText edInssingPrezzo, @NonNull EditText edInssingQta,
      @NonNull EditText edInssingScont1, @NonNull EditText edInssingScont2,
      @NonNull EditText edInssingScont3, @NonNull EditText edInssingScont4,
      @NonNull EditText edInssingScont5, @NonNull EditText edInssingUm,
      @NonNull EditText etGiftValue, @NonNull LinearLayout layoutInssingColli,
      @NonNull View spaceToGiftSwitch, @NonNull Spinner spnInssingUm,
      @NonNull TextView textView7, @NonNull TextView tvGiftLabel,
      @NonNull TextView txInsMultiDetailIcon, @NonNull TextView txInsMultiDispProv,
      @NonNull TextView txInsMultiDispProvDescri, @NonNull TextView txInsMultiDispValue,
      @NonNull TextView txInsMultiOnHandValue, @NonNull TextView txInsMultiSincro,
      @NonNull TextView txInssingCodart, @NonNull TextView txInssingDesart,
      @NonNull TextView txInssingDeslis, @NonNull TextView txInssingLblSc5,
      @NonNull TextView txInssingMovoff, @NonNull TextView txInssingTotriga) {
    this.rootView = rootView;
    this.BtnActOk = BtnActOk;
    this.BtnActUndo = BtnActUndo;
    this.BtnInsmultiResetLists = BtnInsmultiResetLists;
    this.BtnInssingPrezzo = BtnInssingPrezzo;
    this.ImgDetArtImage = ImgDetArtImage;
    this.InssingTopBar = InssingTopBar;
    this.btnDeleteItemCart = btnDeleteItemCart;
    this.btnInsmultiSelContra = btnInsmultiSelContra;
    this.chkInssingFlomag = chkInssingFlomag;
    this.chkInssingUltprz = chkInssingUltprz;
    this.detartimultiinsLayout = detartimultiinsLayout;
    this.edInssingColli = edInssingColli;
    this.edInssingNote = edInssingNote;
    this.edInssingPrezzo = edInssingPrezzo;
    this.edInssingQta = edInssingQta;
    this.edInssingScont1 = edInssingScont1;
    this.edInssingScont2 = edInssingScont2;
    this.edInssingScont3 = edInssingScont3;
    this.edInssingScont4 = edInssingScont4;
    this.edInssingScont5 = edInssingScont5;
    this.edInssingUm = edInssingUm;
    this.etGiftValue = etGiftValue;
    this.layoutInssingColli = layoutInssingColli;
    this.spaceToGiftSwitch = spaceToGiftSwitch;
    this.spnInssingUm = spnInssingUm;
    this.textView7 = textView7;
    this.tvGiftLabel = tvGiftLabel;
    this.txInsMultiDetailIcon = txInsMultiDetailIcon;
    this.txInsMultiDispProv = txInsMultiDispProv;
    this.txInsMultiDispProvDescri = txInsMultiDispProvDescri;
    this.txInsMultiDispValue = txInsMultiDispValue;
    this.txInsMultiOnHandValue = txInsMultiOnHandValue;
    this.txInsMultiSincro = txInsMultiSincro;
    this.txInssingCodart = txInssingCodart;
    this.txInssingDesart = txInssingDesart;
    this.txInssingDeslis = txInssingDeslis;
    this.txInssingLblSc5 = txInssingLblSc5;
    this.txInssingMovoff = txInssingMovoff;
    this.txInssingTotriga = txInssingTotriga;
  }

  /**
   * Returns the same LinearLayout object that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root's layout_ attributes are not turned into layout params and
   * the root is left detached, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DetartimultiinsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetartimultiinsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned View is the layout root and not
    // the parent; a non-null parent is still used to build layout params for the root.
    View root = inflater.inflate(R.layout.detartimultiins_fragment, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate throws the same NullPointerException as bind when the
    // layout lacks a required id.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in a fixed order. rootView must be a LinearLayout
   * because it is cast; any other root type throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static DetartimultiinsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is assigned before each lookup, so after a break it still
    // names the view that was not found.
    int id;
    // Labeled block used as a single failure exit: any null lookup breaks out to the throw below,
    // and reaching the return inside means every view was found.
    missingId: {
      id = R.id.BtnActOk;
      // findChildViewById returns null when no view with this id exists under rootView. The target
      // type is inferred from the assignment, so a view of another class carrying this id fails
      // with ClassCastException here rather than returning null.
      Button BtnActOk = ViewBindings.findChildViewById(rootView, id);
      if (BtnActOk == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.BtnInsmultiResetLists;
      Button BtnInsmultiResetLists = ViewBindings.findChildViewById(rootView, id);
      if (BtnInsmultiResetLists == null) {
        break missingId;
      }

      id = R.id.BtnInssingPrezzo;
      ImageButton BtnInssingPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (BtnInssingPrezzo == null) {
        break missingId;
      }

      id = R.id.ImgDetArtImage;
      ImageView ImgDetArtImage = ViewBindings.findChildViewById(rootView, id);
      if (ImgDetArtImage == null) {
        break missingId;
      }

      id = R.id.InssingTopBar;
      ConstraintLayout InssingTopBar = ViewBindings.findChildViewById(rootView, id);
      if (InssingTopBar == null) {
        break missingId;
      }

      id = R.id.btn_delete_item_cart;
      Button btnDeleteItemCart = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItemCart == null) {
        break missingId;
      }

      id = R.id.btnInsmultiSelContra;
      Button btnInsmultiSelContra = ViewBindings.findChildViewById(rootView, id);
      if (btnInsmultiSelContra == null) {
        break missingId;
      }

      id = R.id.chkInssingFlomag;
      Switch chkInssingFlomag = ViewBindings.findChildViewById(rootView, id);
      if (chkInssingFlomag == null) {
        break missingId;
      }

      id = R.id.chkInssingUltprz;
      Switch chkInssingUltprz = ViewBindings.findChildViewById(rootView, id);
      if (chkInssingUltprz == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root itself becomes this field, so this step can
      // never take the missing-id exit.
      LinearLayout detartimultiinsLayout = (LinearLayout) rootView;

      id = R.id.edInssingColli;
      EditText edInssingColli = ViewBindings.findChildViewById(rootView, id);
      if (edInssingColli == null) {
        break missingId;
      }

      id = R.id.edInssingNote;
      EditText edInssingNote = ViewBindings.findChildViewById(rootView, id);
      if (edInssingNote == null) {
        break missingId;
      }

      id = R.id.edInssingPrezzo;
      EditText edInssingPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (edInssingPrezzo == null) {
        break missingId;
      }

      id = R.id.edInssingQta;
      EditText edInssingQta = ViewBindings.findChildViewById(rootView, id);
      if (edInssingQta == null) {
        break missingId;
      }

      id = R.id.edInssingScont1;
      EditText edInssingScont1 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont1 == null) {
        break missingId;
      }

      id = R.id.edInssingScont2;
      EditText edInssingScont2 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont2 == null) {
        break missingId;
      }

      id = R.id.edInssingScont3;
      EditText edInssingScont3 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont3 == null) {
        break missingId;
      }

      id = R.id.edInssingScont4;
      EditText edInssingScont4 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont4 == null) {
        break missingId;
      }

      id = R.id.edInssingScont5;
      EditText edInssingScont5 = ViewBindings.findChildViewById(rootView, id);
      if (edInssingScont5 == null) {
        break missingId;
      }

      id = R.id.edInssingUm;
      EditText edInssingUm = ViewBindings.findChildViewById(rootView, id);
      if (edInssingUm == null) {
        break missingId;
      }

      id = R.id.et_gift_value;
      EditText etGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (etGiftValue == null) {
        break missingId;
      }

      id = R.id.layoutInssingColli;
      LinearLayout layoutInssingColli = ViewBindings.findChildViewById(rootView, id);
      if (layoutInssingColli == null) {
        break missingId;
      }

      id = R.id.space_to_gift_switch;
      View spaceToGiftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (spaceToGiftSwitch == null) {
        break missingId;
      }

      id = R.id.spnInssingUm;
      Spinner spnInssingUm = ViewBindings.findChildViewById(rootView, id);
      if (spnInssingUm == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_gift_label;
      TextView tvGiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftLabel == null) {
        break missingId;
      }

      id = R.id.tx_ins_multi_detail_icon;
      TextView txInsMultiDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (txInsMultiDetailIcon == null) {
        break missingId;
      }

      id = R.id.tx_ins_multi_disp_prov;
      TextView txInsMultiDispProv = ViewBindings.findChildViewById(rootView, id);
      if (txInsMultiDispProv == null) {
        break missingId;
      }

      id = R.id.tx_ins_multi_disp_prov_descri;
      TextView txInsMultiDispProvDescri = ViewBindings.findChildViewById(rootView, id);
      if (txInsMultiDispProvDescri == null) {
        break missingId;
      }

      id = R.id.tx_ins_multi_disp_value;
      TextView txInsMultiDispValue = ViewBindings.findChildViewById(rootView, id);
      if (txInsMultiDispValue == null) {
        break missingId;
      }

      id = R.id.tx_ins_multi_on_hand_value;
      TextView txInsMultiOnHandValue = ViewBindings.findChildViewById(rootView, id);
      if (txInsMultiOnHandValue == null) {
        break missingId;
      }

      id = R.id.tx_ins_multi_sincro;
      TextView txInsMultiSincro = ViewBindings.findChildViewById(rootView, id);
      if (txInsMultiSincro == null) {
        break missingId;
      }

      id = R.id.txInssingCodart;
      TextView txInssingCodart = ViewBindings.findChildViewById(rootView, id);
      if (txInssingCodart == null) {
        break missingId;
      }

      id = R.id.txInssingDesart;
      TextView txInssingDesart = ViewBindings.findChildViewById(rootView, id);
      if (txInssingDesart == null) {
        break missingId;
      }

      id = R.id.txInssingDeslis;
      TextView txInssingDeslis = ViewBindings.findChildViewById(rootView, id);
      if (txInssingDeslis == null) {
        break missingId;
      }

      id = R.id.txInssingLblSc5;
      TextView txInssingLblSc5 = ViewBindings.findChildViewById(rootView, id);
      if (txInssingLblSc5 == null) {
        break missingId;
      }

      id = R.id.txInssingMovoff;
      TextView txInssingMovoff = ViewBindings.findChildViewById(rootView, id);
      if (txInssingMovoff == null) {
        break missingId;
      }

      // Last lookup. The order of lookups only decides which id is reported when several views are
      // missing at once.
      id = R.id.txInssingTotriga;
      TextView txInssingTotriga = ViewBindings.findChildViewById(rootView, id);
      if (txInssingTotriga == null) {
        break missingId;
      }

      // Passes rootView as the root and also as detartimultiinsLayout (the same object), in the
      // constructor's parameter order.
      return new DetartimultiinsFragmentBinding((LinearLayout) rootView, BtnActOk, BtnActUndo,
          BtnInsmultiResetLists, BtnInssingPrezzo, ImgDetArtImage, InssingTopBar,
          btnDeleteItemCart, btnInsmultiSelContra, chkInssingFlomag, chkInssingUltprz,
          detartimultiinsLayout, edInssingColli, edInssingNote, edInssingPrezzo, edInssingQta,
          edInssingScont1, edInssingScont2, edInssingScont3, edInssingScont4, edInssingScont5,
          edInssingUm, etGiftValue, layoutInssingColli, spaceToGiftSwitch, spnInssingUm,
          textView7, tvGiftLabel, txInsMultiDetailIcon, txInsMultiDispProv,
          txInsMultiDispProvDescri, txInsMultiDispValue, txInsMultiOnHandValue, txInsMultiSincro,
          txInssingCodart, txInssingDesart, txInssingDeslis, txInssingLblSc5, txInssingMovoff,
          txInssingTotriga);
    }
    // Reached only through a break. Example: if BtnActOk and BtnActUndo are found but
    // BtnInsmultiResetLists is not, id still equals R.id.BtnInsmultiResetLists. getResourceName
    // then gives its full package:type/entry name, ending in id/BtnInsmultiResetLists, and the
    // message points at that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
