/*
 * Holds typed references to the views of the profilo_dialog layout, so callers reach them without
 * repeated findViewById calls. Both inflate overloads build the tree from R.layout.profilo_dialog
 * and pass its root to bind. bind looks up each required child by id and stops at the first one
 * that is absent. If all are found, it hands every view to the private constructor. Callers show
 * getRoot() and read the public fields, whose references are final and set once.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * The constructor is private, so instances come only from bind, and every field comes from one
 * lookup pass over a single view tree.
 */
public final class ProfiloDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot(); the public field profiloDialogLayout holds
   * this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActEditSave;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final LinearLayout LayoutProfiliEnable;

  @NonNull
  public final LinearLayout LayoutProfiliSettings;

  @NonNull
  public final LinearLayout ProfiliDiaBotBar;

  @NonNull
  public final LinearLayout ProfiloDiaTopBar;

  @NonNull
  public final EditText edProfiloAlfadoc;

  @NonNull
  public final EditText edProfiloAzienda;

  @NonNull
  public final EditText edProfiloEsercizio;

  @NonNull
  public final EditText edProfiloNome;

  @NonNull
  public final EditText edProfiloPassword;

  @NonNull
  public final EditText edProfiloPathAttach;

  @NonNull
  public final EditText edProfiloPathImage;

  @NonNull
  public final EditText edProfiloServer;

  @NonNull
  public final EditText edProfiloUtente;

  /**
   * Bound from R.id.loading_bar; the field name is that id in camel case, as profileContainer is
   * for profile_container.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ScrollView profileContainer;

  /**
   * Filled from the cast rootView rather than a child lookup, so it needs no id check and is
   * always the root.
   */
  @NonNull
  public final LinearLayout profiloDialogLayout;

  @NonNull
  public final SwitchCompat switchEnableProfile;

  /**
   * Only assigns and checks nothing, so arguments must keep field order. Nine are EditText and six
   * are LinearLayout, so swapping two of one type still compiles but wires a field to the wrong
   * view.
   */
  private ProfiloDialogBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActEditSave,
      @NonNull Button BtnActUndo, @NonNull LinearLayout LayoutProfiliEnable,
      @NonNull LinearLayout LayoutProfiliSettings, @NonNull LinearLayout ProfiliDiaBotBar,
      @NonNull LinearLayout ProfiloDiaTopBar, @NonNull EditText edProfiloAlfadoc,
      @NonNull EditText edProfiloAzienda, @NonNull EditText edProfiloEsercizio,
      @NonNull EditText edProfiloNome, @NonNull EditText edProfiloPassword,
      @NonNull EditText edProfiloPathAttach, @NonNull EditText edProfiloPathImage,
      @NonNull EditText edProfiloServer, @NonNull EditText edProfiloUtente,
      @NonNull ProgressBar loadingBar, @NonNull ScrollView profileContainer,
      @NonNull LinearLayout profiloDialogLayout, @NonNull SwitchCompat switchEnableProfile) {
    this.rootView = rootView;
    this.BtnActEditSave = BtnActEditSave;
    this.BtnActUndo = BtnActUndo;
    this.LayoutProfiliEnable = LayoutProfiliEnable;
    this.LayoutProfiliSettings = LayoutProfiliSettings;
    this.ProfiliDiaBotBar = ProfiliDiaBotBar;
    this.ProfiloDiaTopBar = ProfiloDiaTopBar;
    this.edProfiloAlfadoc = edProfiloAlfadoc;
    this.edProfiloAzienda = edProfiloAzienda;
    this.edProfiloEsercizio = edProfiloEsercizio;
    this.edProfiloNome = edProfiloNome;
    this.edProfiloPassword = edProfiloPassword;
    this.edProfiloPathAttach = edProfiloPathAttach;
    this.edProfiloPathImage = edProfiloPathImage;
    this.edProfiloServer = edProfiloServer;
    this.edProfiloUtente = edProfiloUtente;
    this.loadingBar = loadingBar;
    this.profileContainer = profileContainer;
    this.profiloDialogLayout = profiloDialogLayout;
    this.switchEnableProfile = switchEnableProfile;
  }

  /**
   * Declared as LinearLayout rather than View, so callers get LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML produce no LayoutParams, so the
   * container that later receives getRoot() decides its size.
   */
  @NonNull
  public static ProfiloDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams, because inflate is called with attachToRoot false. That
   * keeps the returned view the layout root that bind expects, not parent. Attaching happens
   * through addView instead. attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ProfiloDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profilo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated profilo_dialog tree. A rootView that is not a LinearLayout throws
   * ClassCastException at the casts below. A missing child throws NullPointerException naming the
   * resource, e.g. "Missing required view with ID: com.evlatro.idhoc3:id/edProfiloServer".
   */
  @NonNull
  public static ProfiloDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The first null wins. If both BtnActUndo and edProfiloServer are absent, id still holds
    // R.id.BtnActUndo when the break leaves the block, so the message names BtnActUndo.
    missingId: {
      id = R.id.BtnActEditSave;
      // findChildViewById is generic, so this assignment casts to Button; a view with this id of
      // another class throws ClassCastException instead of the missing-view message.
      Button BtnActEditSave = ViewBindings.findChildViewById(rootView, id);
      if (BtnActEditSave == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.LayoutProfiliEnable;
      LinearLayout LayoutProfiliEnable = ViewBindings.findChildViewById(rootView, id);
      if (LayoutProfiliEnable == null) {
        break missingId;
      }

      id = R.id.LayoutProfiliSettings;
      LinearLayout LayoutProfiliSettings = ViewBindings.findChildViewById(rootView, id);
      if (LayoutProfiliSettings == null) {
        break missingId;
      }

      id = R.id.ProfiliDiaBotBar;
      LinearLayout ProfiliDiaBotBar = ViewBindings.findChildViewById(rootView, id);
      if (ProfiliDiaBotBar == null) {
        break missingId;
      }

      id = R.id.ProfiloDiaTopBar;
      LinearLayout ProfiloDiaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ProfiloDiaTopBar == null) {
        break missingId;
      }

      id = R.id.edProfiloAlfadoc;
      EditText edProfiloAlfadoc = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloAlfadoc == null) {
        break missingId;
      }

      id = R.id.edProfiloAzienda;
      EditText edProfiloAzienda = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloAzienda == null) {
        break missingId;
      }

      id = R.id.edProfiloEsercizio;
      EditText edProfiloEsercizio = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloEsercizio == null) {
        break missingId;
      }

      id = R.id.edProfiloNome;
      EditText edProfiloNome = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloNome == null) {
        break missingId;
      }

      id = R.id.edProfiloPassword;
      EditText edProfiloPassword = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloPassword == null) {
        break missingId;
      }

      id = R.id.edProfiloPathAttach;
      EditText edProfiloPathAttach = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloPathAttach == null) {
        break missingId;
      }

      id = R.id.edProfiloPathImage;
      EditText edProfiloPathImage = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloPathImage == null) {
        break missingId;
      }

      id = R.id.edProfiloServer;
      EditText edProfiloServer = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloServer == null) {
        break missingId;
      }

      id = R.id.edProfiloUtente;
      EditText edProfiloUtente = ViewBindings.findChildViewById(rootView, id);
      if (edProfiloUtente == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.profile_container;
      ScrollView profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      // The cast runs after the profile_container lookup, so a non-LinearLayout root fails here
      // only when the first seventeen children are all present.
      LinearLayout profiloDialogLayout = (LinearLayout) rootView;

      id = R.id.switchEnableProfile;
      SwitchCompat switchEnableProfile = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableProfile == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded.
      return new ProfiloDialogBinding((LinearLayout) rootView, BtnActEditSave, BtnActUndo,
          LayoutProfiliEnable, LayoutProfiliSettings, ProfiliDiaBotBar, ProfiloDiaTopBar,
          edProfiloAlfadoc, edProfiloAzienda, edProfiloEsercizio, edProfiloNome, edProfiloPassword,
          edProfiloPathAttach, edProfiloPathImage, edProfiloServer, edProfiloUtente, loadingBar,
          profileContainer, profiloDialogLayout, switchEnableProfile);
    }
    // Reached only through a break, with id left at the failed lookup; getResourceName turns that
    // number into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
