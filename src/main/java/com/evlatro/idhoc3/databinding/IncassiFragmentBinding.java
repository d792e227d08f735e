/*
 * Binds the views of the incassi_fragment layout into one object that holds typed references to
 * its thirteen required children and to its ConstraintLayout root. Both inflate overloads expand
 * the layout and pass its root to bind. bind looks up each child by id in a fixed order. It
 * returns a fully populated instance, or throws on the first id it cannot find. Every field is
 * final and set once by the private constructor, so callers read views from the fields instead of
 * searching for them again.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class IncassiFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final Button btnSearchType;

  @NonNull
  public final Button btnTakingsOrder;

  @NonNull
  public final Button btnTakingsSync;

  @NonNull
  public final ImageButton ibTakingsAddNew;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * App-specific field type. The view found at takings_et_search is assigned through an unchecked
   * generic return, so a view of another class throws ClassCastException inside bind.
   */
  @NonNull
  public final EditTextWithCancel takingsEtSearch;

  @NonNull
  public final ConstraintLayout takingsFooter;

  @NonNull
  public final ListView takingsList;

  @NonNull
  public final ConstraintLayout takingsSearchBar;

  @NonNull
  public final ConstraintLayout takinsTopBar;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private IncassiFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button BackBtn,
      @NonNull Button HomeBtn, @NonNull Button btnSearchType, @NonNull Button btnTakingsOrder,
      @NonNull Button btnTakingsSync, @NonNull ImageButton ibTakingsAddNew,
      @NonNull ProgressBar progressBar, @NonNull EditTextWithCancel takingsEtSearch,
      @NonNull ConstraintLayout takingsFooter, @NonNull ListView takingsList,
      @NonNull ConstraintLayout takingsSearchBar, @NonNull ConstraintLayout takinsTopBar,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.HomeBtn = HomeBtn;
    this.btnSearchType = btnSearchType;
    this.btnTakingsOrder = btnTakingsOrder;
    this.btnTakingsSync = btnTakingsSync;
    this.ibTakingsAddNew = ibTakingsAddNew;
    this.progressBar = progressBar;
    this.takingsEtSearch = takingsEtSearch;
    this.takingsFooter = takingsFooter;
    this.takingsList = takingsList;
    this.takingsSearchBar = takingsSearchBar;
    this.takinsTopBar = takinsTopBar;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncassiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncassiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params from it. attachToRoot is false
    // so the returned view is always the layout's own root, never the parent, and bind receives
    // that root.
    View root = inflater.inflate(R.layout.incassi_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncassiFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each lookup that returns null breaks out with id still holding the failing
    // resource. The success path returns from inside the block, so the lines after it run only on
    // failure.
    missingId: {
      // Checks follow field order. If both HomeBtn and txTitleTopBar are absent, the error names
      // HomeBtn, because later lookups are never reached.
      id = R.id.BackBtn;
      Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.HomeBtn;
      Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (HomeBtn == null) {
        break missingId;
      }

      id = R.id.btn_search_type;
      Button btnSearchType = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchType == null) {
        break missingId;
      }

      id = R.id.btn_takings_order;
      Button btnTakingsOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnTakingsOrder == null) {
        break missingId;
      }

      id = R.id.btn_takings_sync;
      Button btnTakingsSync = ViewBindings.findChildViewById(rootView, id);
      if (btnTakingsSync == null) {
        break missingId;
      }

      id = R.id.ib_takings_add_new;
      ImageButton ibTakingsAddNew = ViewBindings.findChildViewById(rootView, id);
      if (ibTakingsAddNew == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.takings_et_search;
      EditTextWithCancel takingsEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (takingsEtSearch == null) {
        break missingId;
      }

      id = R.id.takings_footer;
      ConstraintLayout takingsFooter = ViewBindings.findChildViewById(rootView, id);
      if (takingsFooter == null) {
        break missingId;
      }

      id = R.id.takings_list;
      ListView takingsList = ViewBindings.findChildViewById(rootView, id);
      if (takingsList == null) {
        break missingId;
      }

      id = R.id.takings_search_bar;
      ConstraintLayout takingsSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (takingsSearchBar == null) {
        break missingId;
      }

      id = R.id.takins_top_bar;
      ConstraintLayout takinsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (takinsTopBar == null) {
        break missingId;
      }

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // The cast runs only after all thirteen children were found, so a wrongly typed root is
      // reported after any missing-child error.
      return new IncassiFragmentBinding((ConstraintLayout) rootView, BackBtn, HomeBtn, btnSearchType,
          btnTakingsOrder, btnTakingsSync, ibTakingsAddNew, progressBar, takingsEtSearch,
          takingsFooter, takingsList, takingsSearchBar, takinsTopBar, txTitleTopBar);
    }
    // getResourceName gives the package:type/entry form, so a missing HomeBtn produces a message
    // ending in :id/HomeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so callers need no catch. Binding a layout that lacks any required view
    // fails immediately rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
