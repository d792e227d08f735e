/*
 * Binds the clifor_fragment layout, which holds twenty-one looked-up views: a list with its
 * empty-state TextView, a search field of the app's EditTextWithCancel type, top, bottom, button
 * and search bars, a title and several buttons. Both inflate overloads end in bind, which resolves
 * every view in a fixed sequence and passes all of them with the root to the private constructor.
 * Because the constructor is private and bind calls it only after every lookup succeeds, each
 * public field of a returned binding refers to a view in the same tree. A single missing view
 * aborts the whole binding with an exception that names its resource ID.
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

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class CliforFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnCliAddNom;

  @NonNull
  public final Button BtnCliforOrder;

  @NonNull
  public final Button BtnCliforSync;

  @NonNull
  public final Button BtnTipoSearch;

  @NonNull
  public final Button ButnStatoAll;

  @NonNull
  public final Button ButnStatoBoz;

  @NonNull
  public final Button ButnStatoDainv;

  @NonNull
  public final Button ButnStatoInv;

  @NonNull
  public final Button ButnStatoInvDx;

  @NonNull
  public final Button ButnStatoRif;

  @NonNull
  public final Button ButnStatoVal;

  @NonNull
  public final LinearLayout CliforBotBar;

  @NonNull
  public final LinearLayout CliforBtnBar;

  @NonNull
  public final ListView CliforList;

  @NonNull
  public final LinearLayout CliforSearchBar;

  @NonNull
  public final LinearLayout CliforTopBar;

  /**
   * Typed as the app's EditTextWithCancel, so the view under EdTopSearch in the layout must be
   * that class or a subclass; bind throws ClassCastException otherwise.
   */
  @NonNull
  public final EditTextWithCancel EdTopSearch;

  @NonNull
  public final Button HomeBtn;

  /**
   * Looked up with the platform ID android.R.id.empty, not with an ID from the app's R class.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Parameters follow the same order as the lookups in bind. Most of them are Buttons, so swapping
   * two arguments of one type would still compile and bind the wrong views.
   */
  private CliforFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull ImageButton BtnCliAddNom, @NonNull Button BtnCliforOrder,
      @NonNull Button BtnCliforSync, @NonNull Button BtnTipoSearch, @NonNull Button ButnStatoAll,
      @NonNull Button ButnStatoBoz, @NonNull Button ButnStatoDainv, @NonNull Button ButnStatoInv,
      @NonNull Button ButnStatoInvDx, @NonNull Button ButnStatoRif, @NonNull Button ButnStatoVal,
      @NonNull LinearLayout CliforBotBar, @NonNull LinearLayout CliforBtnBar,
      @NonNull ListView CliforList, @NonNull LinearLayout CliforSearchBar,
      @NonNull LinearLayout CliforTopBar, @NonNull EditTextWithCancel EdTopSearch,
      @NonNull Button HomeBtn, @NonNull TextView empty, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnCliAddNom = BtnCliAddNom;
    this.BtnCliforOrder = BtnCliforOrder;
    this.BtnCliforSync = BtnCliforSync;
    this.BtnTipoSearch = BtnTipoSearch;
    this.ButnStatoAll = ButnStatoAll;
    this.ButnStatoBoz = ButnStatoBoz;
    this.ButnStatoDainv = ButnStatoDainv;
    this.ButnStatoInv = ButnStatoInv;
    this.ButnStatoInvDx = ButnStatoInvDx;
    this.ButnStatoRif = ButnStatoRif;
    this.ButnStatoVal = ButnStatoVal;
    this.CliforBotBar = CliforBotBar;
    this.CliforBtnBar = CliforBtnBar;
    this.CliforList = CliforList;
    this.CliforSearchBar = CliforSearchBar;
    this.CliforTopBar = CliforTopBar;
    this.EdTopSearch = EdTopSearch;
    this.HomeBtn = HomeBtn;
    this.empty = empty;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliforFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliforFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps root as the layout's own LinearLayout. If
    // the inflater attached it, the parent would be returned instead, and the cast in bind would
    // apply to the wrong view.
    View root = inflater.inflate(R.layout.clifor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliforFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups form one chain: each null result breaks out of the labelled block and skips
      // every later lookup and the return, so only the first missing view in this order is
      // reported. With BtnCliforSync and HomeBtn both absent, the message names BtnCliforSync.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnCliAddNom;
      // BtnCliAddNom is the one ImageButton here. The inferred type makes the assignment a cast,
      // so a plain Button under that ID would throw ClassCastException.
      ImageButton BtnCliAddNom = ViewBindings.findChildViewById(rootView, id);
      if (BtnCliAddNom == null) {
        break missingId;
      }

      id = R.id.BtnCliforOrder;
      Button BtnCliforOrder = ViewBindings.findChildViewById(rootView, id);
      if (BtnCliforOrder == null) {
        break missingId;
      }

      id = R.id.BtnCliforSync;
      Button BtnCliforSync = ViewBindings.findChildViewById(rootView, id);
      if (BtnCliforSync == null) {
        break missingId;
      }

      id = R.id.BtnTipoSearch;
      Button BtnTipoSearch = ViewBindings.findChildViewById(rootView, id);
      if (BtnTipoSearch == null) {
        break missingId;
      }

      id = R.id.ButnStatoAll;
      Button ButnStatoAll = ViewBindings.findChildViewById(rootView, id);
      if (ButnStatoAll == null) {
        break missingId;
      }

      id = R.id.ButnStatoBoz;
      Button ButnStatoBoz = ViewBindings.findChildViewById(rootView, id);
      if (ButnStatoBoz == null) {
        break missingId;
      }

      id = R.id.ButnStatoDainv;
      Button ButnStatoDainv = ViewBindings.findChildViewById(rootView, id);
      if (ButnStatoDainv == null) {
        break missingId;
      }

      id = R.id.ButnStatoInv;
      Button ButnStatoInv = ViewBindings.findChildViewById(rootView, id);
      if (ButnStatoInv == null) {
        break missingId;
      }

      id = R.id.ButnStatoInvDx;
      Button ButnStatoInvDx = ViewBindings.findChildViewById(rootView, id);
      if (ButnStatoInvDx == null) {
        break missingId;
      }

      id = R.id.ButnStatoRif;
      Button ButnStatoRif = ViewBindings.findChildViewById(rootView, id);
      if (ButnStatoRif == null) {
        break missingId;
      }

      id = R.id.ButnStatoVal;
      Button ButnStatoVal = ViewBindings.findChildViewById(rootView, id);
      if (ButnStatoVal == null) {
        break missingId;
      }

      id = R.id.CliforBotBar;
      LinearLayout CliforBotBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforBotBar == null) {
        break missingId;
      }

      id = R.id.CliforBtnBar;
      LinearLayout CliforBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforBtnBar == null) {
        break missingId;
      }

      id = R.id.CliforList;
      ListView CliforList = ViewBindings.findChildViewById(rootView, id);
      if (CliforList == null) {
        break missingId;
      }

      id = R.id.CliforSearchBar;
      LinearLayout CliforSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforSearchBar == null) {
        break missingId;
      }

      id = R.id.CliforTopBar;
      LinearLayout CliforTopBar = ViewBindings.findChildViewById(rootView, id);
      if (CliforTopBar == null) {
        break missingId;
      }

      id = R.id.EdTopSearch;
      EditTextWithCancel EdTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (EdTopSearch == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      // android.R.id.empty is a framework ID, so if this view is missing the reported name is
      // android:id/empty instead of a name in the app package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly, and the root cast
      // needs the layout's top element to be a LinearLayout.
      return new CliforFragmentBinding((LinearLayout) rootView, BackBtn, BtnCliAddNom,
          BtnCliforOrder, BtnCliforSync, BtnTipoSearch, ButnStatoAll, ButnStatoBoz, ButnStatoDainv,
          ButnStatoInv, ButnStatoInvDx, ButnStatoRif, ButnStatoVal, CliforBotBar, CliforBtnBar,
          CliforList, CliforSearchBar, CliforTopBar, EdTopSearch, HomeBtn, empty, txTitleTopBar);
    }
    // getResourceName yields package:type/entry, for example com.evlatro.idhoc3:id/HomeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view produces the same exception type, so a caller can tell which view failed
    // only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
