/*
 * Binds the doclocali_fragment layout: a LinearLayout root holding four LinearLayout bars, a
 * ListView, an EditTextWithCancel search field, eight Button and one ImageButton controls, and two
 * TextViews. inflate builds the tree and hands its root to bind. bind resolves all eighteen
 * children in declaration order and fails fast on the first one absent. The result exposes those
 * children as final public fields, and getRoot returns the LinearLayout itself.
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

public final class DoclocaliFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. The cast in bind means the layout root must be a
   * LinearLayout, or binding throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackBtn;

  /**
   * The one ImageButton among the controls. If its widget type in the layout changes without this
   * field's type, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton BtnDoclocaliAdd;

  @NonNull
  public final Button BtnDoclocaliOpt;

  /**
   * BtnStatoAll through BtnStatoVal are six buttons, and each is required, so removing any one of
   * them from the layout makes bind throw.
   */
  @NonNull
  public final Button BtnStatoAll;

  @NonNull
  public final Button BtnStatoBoz;

  @NonNull
  public final Button BtnStatoDainv;

  @NonNull
  public final Button BtnStatoInv;

  @NonNull
  public final Button BtnStatoRif;

  @NonNull
  public final Button BtnStatoVal;

  @NonNull
  public final LinearLayout DocForTypeBotBar;

  @NonNull
  public final LinearLayout DocLocaliBtnBar;

  @NonNull
  public final LinearLayout DocLocaliSearchBar;

  @NonNull
  public final LinearLayout DocLocaliTopBar;

  @NonNull
  public final ListView DoclocaliList;

  @NonNull
  public final EditTextWithCancel EdTopSearch;

  @NonNull
  public final Button HomeBtn;

  /**
   * Resolved from the framework id android.R.id.empty rather than the app's R, so the layout must
   * give this view that framework id.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private; only bind calls it, once every argument has passed its null check.
   */
  private DoclocaliFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
      @NonNull ImageButton BtnDoclocaliAdd, @NonNull Button BtnDoclocaliOpt,
      @NonNull Button BtnStatoAll, @NonNull Button BtnStatoBoz, @NonNull Button BtnStatoDainv,
      @NonNull Button BtnStatoInv, @NonNull Button BtnStatoRif, @NonNull Button BtnStatoVal,
      @NonNull LinearLayout DocForTypeBotBar, @NonNull LinearLayout DocLocaliBtnBar,
      @NonNull LinearLayout DocLocaliSearchBar, @NonNull LinearLayout DocLocaliTopBar,
      @NonNull ListView DoclocaliList, @NonNull EditTextWithCancel EdTopSearch,
      @NonNull Button HomeBtn, @NonNull TextView empty, @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BtnDoclocaliAdd = BtnDoclocaliAdd;
    this.BtnDoclocaliOpt = BtnDoclocaliOpt;
    this.BtnStatoAll = BtnStatoAll;
    this.BtnStatoBoz = BtnStatoBoz;
    this.BtnStatoDainv = BtnStatoDainv;
    this.BtnStatoInv = BtnStatoInv;
    this.BtnStatoRif = BtnStatoRif;
    this.BtnStatoVal = BtnStatoVal;
    this.DocForTypeBotBar = DocForTypeBotBar;
    this.DocLocaliBtnBar = DocLocaliBtnBar;
    this.DocLocaliSearchBar = DocLocaliSearchBar;
    this.DocLocaliTopBar = DocLocaliTopBar;
    this.DoclocaliList = DoclocaliList;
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
  public static DoclocaliFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoclocaliFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attach false. Adding happens through addView
    // below, which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.doclocali_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoclocaliFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so on a break it holds the id of the first missing view.
    // If BackBtn and BtnDoclocaliAdd exist but BtnDoclocaliOpt does not, the exception names
    // BtnDoclocaliOpt and the later views are never looked up.
    missingId: {
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BtnDoclocaliAdd;
      ImageButton BtnDoclocaliAdd = ViewBindings.findChildViewById(rootView, id);
      if (BtnDoclocaliAdd == null) {
        break missingId;
      }

      id = R.id.BtnDoclocaliOpt;
      Button BtnDoclocaliOpt = ViewBindings.findChildViewById(rootView, id);
      if (BtnDoclocaliOpt == null) {
        break missingId;
      }

      id = R.id.BtnStatoAll;
      Button BtnStatoAll = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoAll == null) {
        break missingId;
      }

      id = R.id.BtnStatoBoz;
      Button BtnStatoBoz = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoBoz == null) {
        break missingId;
      }

      id = R.id.BtnStatoDainv;
      Button BtnStatoDainv = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoDainv == null) {
        break missingId;
      }

      id = R.id.BtnStatoInv;
      Button BtnStatoInv = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoInv == null) {
        break missingId;
      }

      id = R.id.BtnStatoRif;
      Button BtnStatoRif = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoRif == null) {
        break missingId;
      }

      id = R.id.BtnStatoVal;
      Button BtnStatoVal = ViewBindings.findChildViewById(rootView, id);
      if (BtnStatoVal == null) {
        break missingId;
      }

      id = R.id.DocForTypeBotBar;
      LinearLayout DocForTypeBotBar = ViewBindings.findChildViewById(rootView, id);
      if (DocForTypeBotBar == null) {
        break missingId;
      }

      id = R.id.DocLocaliBtnBar;
      LinearLayout DocLocaliBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (DocLocaliBtnBar == null) {
        break missingId;
      }

      id = R.id.DocLocaliSearchBar;
      LinearLayout DocLocaliSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (DocLocaliSearchBar == null) {
        break missingId;
      }

      id = R.id.DocLocaliTopBar;
      LinearLayout DocLocaliTopBar = ViewBindings.findChildViewById(rootView, id);
      if (DocLocaliTopBar == null) {
        break missingId;
      }

      id = R.id.DoclocaliList;
      ListView DoclocaliList = ViewBindings.findChildViewById(rootView, id);
      if (DoclocaliList == null) {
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

      // The framework id goes through the same lookup. If it is missing, getResourceName reports
      // it under the android package rather than the app's.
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

      return new DoclocaliFragmentBinding((LinearLayout) rootView, BackBtn, BtnDoclocaliAdd,
          BtnDoclocaliOpt, BtnStatoAll, BtnStatoBoz, BtnStatoDainv, BtnStatoInv, BtnStatoRif,
          BtnStatoVal, DocForTypeBotBar, DocLocaliBtnBar, DocLocaliSearchBar, DocLocaliTopBar,
          DoclocaliList, EdTopSearch, HomeBtn, empty, txTitleTopBar);
    }
    // Only reached after a break. The message gives the missing view's resource name instead of
    // its bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
