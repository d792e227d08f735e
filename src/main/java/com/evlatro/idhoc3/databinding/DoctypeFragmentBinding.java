/*
 * Binds the doctype_fragment layout to typed final references: two bars, two ListViews, two
 * containers, buttons, a title, a decorator layout and an included item. The included item is
 * wrapped in its own TipdocuListItemBinding. inflate creates the tree and passes its root to bind.
 * bind requires all twelve children, throws a NullPointerException naming the first one missing,
 * and otherwise hands them to the private constructor.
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

public final class DoctypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required here, unlike the nullable BackBtn of DoclocalidetFragmentBinding; a doctype_fragment
   * layout without it makes bind throw.
   */
  @NonNull
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnDocTypeRefresh;

  @NonNull
  public final LinearLayout DoctypeBotBar;

  @NonNull
  public final ListView DoctypeGestList;

  @NonNull
  public final ListView DoctypeLocalList;

  @NonNull
  public final LinearLayout DoctypeTopBar;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final LinearLayout LayoutDeviceDocType;

  @NonNull
  public final LinearLayout LayoutGestDocType;

  /**
   * Holds a nested binding rather than a view, so the included item's children are reached through
   * this object's fields.
   */
  @NonNull
  public final TipdocuListItemBinding docTypeListItemAll;

  @NonNull
  public final LinearLayout tipdocuListItemDecorator;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private, so every instance comes from bind with each reference already checked for null.
   */
  private DoctypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull ImageButton BtnDocTypeRefresh, @NonNull LinearLayout DoctypeBotBar,
      @NonNull ListView DoctypeGestList, @NonNull ListView DoctypeLocalList,
      @NonNull LinearLayout DoctypeTopBar, @NonNull Button HomeBtn,
      @NonNull LinearLayout LayoutDeviceDocType, @NonNull LinearLayout LayoutGestDocType,
      @NonNull TipdocuListItemBinding docTypeListItemAll,
      @NonNull LinearLayout tipdocuListItemDecorator, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnDocTypeRefresh = BtnDocTypeRefresh;
    this.DoctypeBotBar = DoctypeBotBar;
    this.DoctypeGestList = DoctypeGestList;
    this.DoctypeLocalList = DoctypeLocalList;
    this.DoctypeTopBar = DoctypeTopBar;
    this.HomeBtn = HomeBtn;
    this.LayoutDeviceDocType = LayoutDeviceDocType;
    this.LayoutGestDocType = LayoutGestDocType;
    this.docTypeListItemAll = docTypeListItemAll;
    this.tipdocuListItemDecorator = tipdocuListItemDecorator;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoctypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return this layout's root, which bind then
    // receives.
    View root = inflater.inflate(R.layout.doctype_fragment, parent, false);
    // attachToParent must be false when parent is null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctypeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, so a break out of this block reaches the throw with the
    // failed id.
    missingId: {
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnDocTypeRefresh;
      ImageButton BtnDocTypeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (BtnDocTypeRefresh == null) {
        break missingId;
      }

      id = R.id.DoctypeBotBar;
      LinearLayout DoctypeBotBar = ViewBindings.findChildViewById(rootView, id);
      if (DoctypeBotBar == null) {
        break missingId;
      }

      id = R.id.DoctypeGestList;
      ListView DoctypeGestList = ViewBindings.findChildViewById(rootView, id);
      if (DoctypeGestList == null) {
        break missingId;
      }

      id = R.id.DoctypeLocalList;
      ListView DoctypeLocalList = ViewBindings.findChildViewById(rootView, id);
      if (DoctypeLocalList == null) {
        break missingId;
      }

      id = R.id.DoctypeTopBar;
      LinearLayout DoctypeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (DoctypeTopBar == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.LayoutDeviceDocType;
      LinearLayout LayoutDeviceDocType = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDeviceDocType == null) {
        break missingId;
      }

      id = R.id.LayoutGestDocType;
      LinearLayout LayoutGestDocType = ViewBindings.findChildViewById(rootView, id);
      if (LayoutGestDocType == null) {
        break missingId;
      }

      // The id is docType_list_item_all, while the field is docTypeListItemAll; likewise the id
      // tipdocu_list_item_decorator backs the field tipdocuListItemDecorator.
      id = R.id.docType_list_item_all;
      // Fetched as a plain View first, so that its absence is reported by this id before any
      // nested binding is attempted.
      View docTypeListItemAll = ViewBindings.findChildViewById(rootView, id);
      if (docTypeListItemAll == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding, and only that wrapper, not the raw
      // view, goes to the constructor.
      TipdocuListItemBinding binding_docTypeListItemAll = TipdocuListItemBinding.bind(docTypeListItemAll);

      id = R.id.tipdocu_list_item_decorator;
      LinearLayout tipdocuListItemDecorator = ViewBindings.findChildViewById(rootView, id);
      if (tipdocuListItemDecorator == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DoctypeFragmentBinding((LinearLayout) rootView, BackBtn, BtnDocTypeRefresh,
          DoctypeBotBar, DoctypeGestList, DoctypeLocalList, DoctypeTopBar, HomeBtn,
          LayoutDeviceDocType, LayoutGestDocType, binding_docTypeListItemAll, tipdocuListItemDecorator,
          txTitleTopBar);
    }
    // Example: if DoctypeLocalList and HomeBtn are both missing, the break happens at
    // DoctypeLocalList, so the message ends with "id/DoctypeLocalList" and HomeBtn goes
    // unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
