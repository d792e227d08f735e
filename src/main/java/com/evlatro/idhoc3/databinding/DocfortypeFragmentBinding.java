/*
 * Binds the docfortype_fragment tree: a LinearLayout root holding fifteen child views, among them
 * buttons, an ImageButton, bar layouts, a ListView, a TextView and one view bound only as plain
 * View. inflate builds the tree from the layout and hands the root to bind, which resolves the
 * fifteen ids one after another in field order and stops at the first that is not found. Only a
 * complete lookup reaches the private constructor, so every public field of a returned instance is
 * non-null and fixed for the instance's lifetime.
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

public final class DocfortypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnDocForTypeRefresh;

  @NonNull
  public final Button BtnStatoAll;

  @NonNull
  public final Button BtnStatoConf;

  @NonNull
  public final Button BtnStatoEvas;

  @NonNull
  public final Button BtnStatoParz;

  @NonNull
  public final Button BtnStatoProv;

  @NonNull
  public final LinearLayout DocForTypeBotBar;

  @NonNull
  public final LinearLayout DocForTypeBtnBar;

  @NonNull
  public final ListView DocForTypeList;

  @NonNull
  public final LinearLayout DocForTypeSearchBar;

  @NonNull
  public final LinearLayout DocForTypeTopBar;

  /**
   * Typed as plain View, so the lookup accepts any view with that id, and code that needs a
   * narrower type's methods must cast it.
   */
  @NonNull
  public final View EdTopSearch;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private, so the only way in is through bind, which passes every view already checked for null;
   * the parameter order must match the argument order in bind's return statement.
   */
  private DocfortypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull ImageButton BtnDocForTypeRefresh, @NonNull Button BtnStatoAll,
      @NonNull Button BtnStatoConf, @NonNull Button BtnStatoEvas, @NonNull Button BtnStatoParz,
      @NonNull Button BtnStatoProv, @NonNull LinearLayout DocForTypeBotBar,
      @NonNull LinearLayout DocForTypeBtnBar, @NonNull ListView DocForTypeList,
      @NonNull LinearLayout DocForTypeSearchBar, @NonNull LinearLayout DocForTypeTopBar,
      @NonNull View EdTopSearch, @NonNull Button HomeBtn, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnDocForTypeRefresh = BtnDocForTypeRefresh;
    this.BtnStatoAll = BtnStatoAll;
    this.BtnStatoConf = BtnStatoConf;
    this.BtnStatoEvas = BtnStatoEvas;
    this.BtnStatoParz = BtnStatoParz;
    this.BtnStatoProv = BtnStatoProv;
    this.DocForTypeBotBar = DocForTypeBotBar;
    this.DocForTypeBtnBar = DocForTypeBtnBar;
    this.DocForTypeList = DocForTypeList;
    this.DocForTypeSearchBar = DocForTypeSearchBar;
    this.DocForTypeTopBar = DocForTypeTopBar;
    this.EdTopSearch = EdTopSearch;
    this.HomeBtn = HomeBtn;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, so code that attached the tree to a parent gets
    // back the view that was attached.
    return rootView;
  }

  @NonNull
  public static DocfortypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is not attached to any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocfortypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, since attachToRoot is false; the
    // inflater then returns the layout's own root LinearLayout.
    View root = inflater.inflate(R.layout.docfortype_fragment, parent, false);
    if (attachToParent) {
      // Attaching is done separately so that inflate still returns the binding; a null parent with
      // attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocfortypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id in id before the lookup, so when a break leaves the block, id names
    // exactly the view that failed. For example, if only BtnStatoEvas is absent, four lookups
    // succeed, the fifth sets id to R.id.BtnStatoEvas and breaks, and the last ten lookups never
    // run.
    missingId: {
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnDocForTypeRefresh;
      ImageButton BtnDocForTypeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (BtnDocForTypeRefresh == null) {
        break missingId;
      }

      id = R.id.BtnStatoAll;
      Button BtnStatoAll = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoAll == null) {
        break missingId;
      }

      id = R.id.BtnStatoConf;
      Button BtnStatoConf = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoConf == null) {
        break missingId;
      }

      id = R.id.BtnStatoEvas;
      Button BtnStatoEvas = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoEvas == null) {
        break missingId;
      }

      id = R.id.BtnStatoParz;
      Button BtnStatoParz = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoParz == null) {
        break missingId;
      }

      id = R.id.BtnStatoProv;
      Button BtnStatoProv = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoProv == null) {
        break missingId;
      }

      id = R.id.DocForTypeBotBar;
      LinearLayout DocForTypeBotBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeBotBar == null) {
        break missingId;
      }

      id = R.id.DocForTypeBtnBar;
      LinearLayout DocForTypeBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeBtnBar == null) {
        break missingId;
      }

      id = R.id.DocForTypeList;
      ListView DocForTypeList = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeList == null) {
        break missingId;
      }

      id = R.id.DocForTypeSearchBar;
      LinearLayout DocForTypeSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeSearchBar == null) {
        break missingId;
      }

      id = R.id.DocForTypeTopBar;
      LinearLayout DocForTypeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeTopBar == null) {
        break missingId;
      }

      id = R.id.EdTopSearch;
      View EdTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (EdTopSearch == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all fifteen lookups succeed; a root of another
      // type throws ClassCastException instead of the missing-view exception.
      return new DocfortypeFragmentBinding((LinearLayout) rootView, BackBtn,
          BtnDocForTypeRefresh, BtnStatoAll, BtnStatoConf, BtnStatoEvas, BtnStatoParz,
          BtnStatoProv, DocForTypeBotBar, DocForTypeBtnBar, DocForTypeList,
          DocForTypeSearchBar, DocForTypeTopBar, EdTopSearch, HomeBtn, txTitleTopBar);
    }
    // Message example: Missing required view with ID: com.evlatro.idhoc3:id/HomeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
