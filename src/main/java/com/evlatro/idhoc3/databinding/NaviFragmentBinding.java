/*
 * Wraps the navigation screen layout in a holder of typed view references, so callers can reach
 * each view without their own id lookups. Callers start from one of the inflate methods or from
 * bind: inflate builds the view tree from R.layout.navi_fragment and hands its root to bind, which
 * finds each child by id and passes them all to the private constructor. All references are final
 * and fixed once bind returns. Every view except viewSmartphone must be present, and the first
 * missing one stops binding with a NullPointerException naming its id.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Implements ViewBinding so that getRoot can be used wherever a binding's root is expected.
 * Instances come only from bind, because the constructor is private.
 */
public final class NaviFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnFMenuAcquisti;

  @NonNull
  public final Button BtnFMenuArticoli;

  @NonNull
  public final Button BtnFMenuClienti;

  @NonNull
  public final Button BtnFMenuCloudFiles;

  @NonNull
  public final Button BtnFMenuFornitori;

  @NonNull
  public final Button BtnFMenuIncassi;

  @NonNull
  public final Button BtnFMenuScadenziario;

  @NonNull
  public final Button BtnFMenuStatistiche;

  @NonNull
  public final Button BtnFMenuVendite;

  @NonNull
  public final Button BtnSMenuAltriDocDev;

  @NonNull
  public final Button BtnSMenuAroundMe;

  @NonNull
  public final Button BtnSMenuCarrello;

  @NonNull
  public final Button BtnSMenuDocDevice;

  @NonNull
  public final Button BtnSMenuNotifiche;

  @NonNull
  public final Button BtnSMenuProfili;

  @NonNull
  public final Button BtnSMenuSincro;

  @NonNull
  public final ImageView InfoBtn;

  @NonNull
  public final Button btnSummary;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View listViewCauDocCloud;

  @NonNull
  public final LinearLayout naviFirstMenu;

  @NonNull
  public final LinearLayout naviSecondMenu;

  @NonNull
  public final LinearLayout naviTopBar;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * The only optional reference. bind does not require it, so it is null when the bound tree has
   * no view with this id, and callers must check it before use.
   */
  @Nullable
  public final View viewSmartphone;

  private NaviFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnFMenuAcquisti,
      @NonNull Button BtnFMenuArticoli, @NonNull Button BtnFMenuClienti,
      @NonNull Button BtnFMenuCloudFiles, @NonNull Button BtnFMenuFornitori,
      @NonNull Button BtnFMenuIncassi, @NonNull Button BtnFMenuScadenziario,
      @NonNull Button BtnFMenuStatistiche, @NonNull Button BtnFMenuVendite,
      @NonNull Button BtnSMenuAltriDocDev, @NonNull Button BtnSMenuAroundMe,
      @NonNull Button BtnSMenuCarrello, @NonNull Button BtnSMenuDocDevice,
      @NonNull Button BtnSMenuNotifiche, @NonNull Button BtnSMenuProfili,
      @NonNull Button BtnSMenuSincro, @NonNull ImageView InfoBtn, @NonNull Button btnSummary,
      @NonNull View listViewCauDocCloud, @NonNull LinearLayout naviFirstMenu,
      @NonNull LinearLayout naviSecondMenu, @NonNull LinearLayout naviTopBar,
      @NonNull TextView txTitleTopBar, @Nullable View viewSmartphone) {
    this.rootView = rootView;
    this.BtnFMenuAcquisti = BtnFMenuAcquisti;
    this.BtnFMenuArticoli = BtnFMenuArticoli;
    this.BtnFMenuClienti = BtnFMenuClienti;
    this.BtnFMenuCloudFiles = BtnFMenuCloudFiles;
    this.BtnFMenuFornitori = BtnFMenuFornitori;
    this.BtnFMenuIncassi = BtnFMenuIncassi;
    this.BtnFMenuScadenziario = BtnFMenuScadenziario;
    this.BtnFMenuStatistiche = BtnFMenuStatistiche;
    this.BtnFMenuVendite = BtnFMenuVendite;
    this.BtnSMenuAltriDocDev = BtnSMenuAltriDocDev;
    this.BtnSMenuAroundMe = BtnSMenuAroundMe;
    this.BtnSMenuCarrello = BtnSMenuCarrello;
    this.BtnSMenuDocDevice = BtnSMenuDocDevice;
    this.BtnSMenuNotifiche = BtnSMenuNotifiche;
    this.BtnSMenuProfili = BtnSMenuProfili;
    this.BtnSMenuSincro = BtnSMenuSincro;
    this.InfoBtn = InfoBtn;
    this.btnSummary = btnSummary;
    this.listViewCauDocCloud = listViewCauDocCloud;
    this.naviFirstMenu = naviFirstMenu;
    this.naviSecondMenu = naviSecondMenu;
    this.naviTopBar = naviTopBar;
    this.txTitleTopBar = txTitleTopBar;
    this.viewSmartphone = viewSmartphone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received as rootView, not a wrapper around it.
    return rootView;
  }

  @NonNull
  public static NaviFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached anywhere, and its layout attributes are
    // not turned into layout parameters. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than parent; parent is still used to build matching layout parameters. Attachment is then
    // done by hand below.
    View root = inflater.inflate(R.layout.navi_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static NaviFragmentBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so a missing view can be reported by name.
    int id;
    // The block ends in a return, so the code after it is reached only through a break, with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.BtnFMenuAcquisti;
      // findChildViewById searches only below rootView, not rootView itself, so an id placed on
      // the root would be reported as missing.
      Button BtnFMenuAcquisti = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuAcquisti == null) {
        break missingId;
      }

      id = R.id.BtnFMenuArticoli;
      Button BtnFMenuArticoli = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuArticoli == null) {
        break missingId;
      }

      id = R.id.BtnFMenuClienti;
      Button BtnFMenuClienti = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuClienti == null) {
        break missingId;
      }

      id = R.id.BtnFMenuCloudFiles;
      Button BtnFMenuCloudFiles = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuCloudFiles == null) {
        break missingId;
      }

      id = R.id.BtnFMenuFornitori;
      Button BtnFMenuFornitori = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuFornitori == null) {
        break missingId;
      }

      id = R.id.BtnFMenuIncassi;
      Button BtnFMenuIncassi = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuIncassi == null) {
        break missingId;
      }

      id = R.id.BtnFMenuScadenziario;
      Button BtnFMenuScadenziario = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuScadenziario == null) {
        break missingId;
      }

      id = R.id.BtnFMenuStatistiche;
      Button BtnFMenuStatistiche = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuStatistiche == null) {
        break missingId;
      }

      id = R.id.BtnFMenuVendite;
      Button BtnFMenuVendite = ViewBindings.findChildViewById(rootView, id);
      if (BtnFMenuVendite == null) {
        break missingId;
      }

      id = R.id.BtnSMenuAltriDocDev;
      Button BtnSMenuAltriDocDev = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuAltriDocDev == null) {
        break missingId;
      }

      id = R.id.BtnSMenuAroundMe;
      Button BtnSMenuAroundMe = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuAroundMe == null) {
        break missingId;
      }

      id = R.id.BtnSMenuCarrello;
      Button BtnSMenuCarrello = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuCarrello == null) {
        break missingId;
      }

      id = R.id.BtnSMenuDocDevice;
      Button BtnSMenuDocDevice = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuDocDevice == null) {
        break missingId;
      }

      id = R.id.BtnSMenuNotifiche;
      Button BtnSMenuNotifiche = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuNotifiche == null) {
        break missingId;
      }

      id = R.id.BtnSMenuProfili;
      Button BtnSMenuProfili = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuProfili == null) {
        break missingId;
      }

      id = R.id.BtnSMenuSincro;
      Button BtnSMenuSincro = ViewBindings.findChildViewById(rootView, id);
      if (BtnSMenuSincro == null) {
        break missingId;
      }

      id = R.id.InfoBtn;
      ImageView InfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (InfoBtn == null) {
        break missingId;
      }

      // The layout id is btn_summary while the field is btnSummary, so a search for the field name
      // will not find the id in the layout.
      id = R.id.btn_summary;
      Button btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }

      id = R.id.listViewCauDocCloud;
      View listViewCauDocCloud = ViewBindings.findChildViewById(rootView, id);
      if (listViewCauDocCloud == null) {
        break missingId;
      }

      id = R.id.naviFirstMenu;
      LinearLayout naviFirstMenu = ViewBindings.findChildViewById(rootView, id);
      if (naviFirstMenu == null) {
        break missingId;
      }

      id = R.id.naviSecondMenu;
      LinearLayout naviSecondMenu = ViewBindings.findChildViewById(rootView, id);
      if (naviSecondMenu == null) {
        break missingId;
      }

      id = R.id.naviTopBar;
      LinearLayout naviTopBar = ViewBindings.findChildViewById(rootView, id);
      if (naviTopBar == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      View viewSmartphone = ViewBindings.findChildViewById(rootView, R.id.viewSmartphone);

      // Reached only after every required lookup has succeeded. viewSmartphone is passed on
      // exactly as found, which may be null.
      return new NaviFragmentBinding((LinearLayout) rootView, BtnFMenuAcquisti, BtnFMenuArticoli,
          BtnFMenuClienti, BtnFMenuCloudFiles, BtnFMenuFornitori, BtnFMenuIncassi,
          BtnFMenuScadenziario, BtnFMenuStatistiche, BtnFMenuVendite, BtnSMenuAltriDocDev,
          BtnSMenuAroundMe, BtnSMenuCarrello, BtnSMenuDocDevice, BtnSMenuNotifiche,
          BtnSMenuProfili, BtnSMenuSincro, InfoBtn, btnSummary, listViewCauDocCloud, naviFirstMenu,
          naviSecondMenu, naviTopBar, txTitleTopBar, viewSmartphone);
    }
    // id still holds the lookup that failed. For example, a missing naviTopBar is named in the
    // form "com.evlatro.idhoc3:id/naviTopBar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate and bind never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
