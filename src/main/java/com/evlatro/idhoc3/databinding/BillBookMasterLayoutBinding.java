/*
 * Binds the views of the bill_book_master_layout resource, whose root is a ConstraintLayout,
 * including a nested binding for the view with id search_container. The inflate methods hand the
 * inflated root to bind. bind looks up each required child in order, wraps search_container with
 * GenericSearchSectionAndSliderLayoutBinding.bind, and throws on the first absent id. Otherwise
 * the private constructor stores the results.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class BillBookMasterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names keep the capitals of the ids BackBtn and HomeBtn, while snake_case ids such as
   * btn_1 become camel case.
   */
  @NonNull
  public final Button BackBtn;

  @NonNull
  public final Button HomeBtn;

  @NonNull
  public final Button btn1;

  @NonNull
  public final TextView emptyListLabel;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RecyclerView rvAccount;

  /**
   * Holds the nested binding returned for the search_container view, not that view itself.
   */
  @NonNull
  public final GenericSearchSectionAndSliderLayoutBinding searchContainer;

  @NonNull
  public final TextView txTitleTopBar;

  /**
   * Stores its arguments unchecked; bind calls it only after every lookup succeeded.
   */
  private BillBookMasterLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button BackBtn,
      @NonNull Button HomeBtn, @NonNull Button btn1, @NonNull TextView emptyListLabel,
      @NonNull ConstraintLayout footer, @NonNull ConstraintLayout header,
      @NonNull RecyclerView rvAccount,
      @NonNull GenericSearchSectionAndSliderLayoutBinding searchContainer,
      @NonNull TextView txTitleTopBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.HomeBtn = HomeBtn;
    this.btn1 = btn1;
    this.emptyListLabel = emptyListLabel;
    this.footer = footer;
    this.header = header;
    this.rvAccount = rvAccount;
    this.searchContainer = searchContainer;
    this.txTitleTopBar = txTitleTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillBookMasterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the layout root, not parent, is returned; parent must be
   * non-null when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static BillBookMasterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bill_book_master_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillBookMasterLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // Each id is assigned before its lookup, so a break leaves the first absent view's id for the
    // message.
    missingId: {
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

      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.empty_list_label;
      TextView emptyListLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyListLabel == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_account;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.search_container;
      // Only checked for presence here and looked up as a plain View, because the nested binding,
      // not this view, is what gets stored.
      View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }
      // The raw view is handed to the nested binding's bind, and only the binding it returns is
      // passed to the constructor.
      GenericSearchSectionAndSliderLayoutBinding binding_searchContainer = GenericSearchSectionAndSliderLayoutBinding.bind(searchContainer);

      id = R.id.txTitleTopBar;
      TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
      if (txTitleTopBar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new BillBookMasterLayoutBinding((ConstraintLayout) rootView, BackBtn, HomeBtn, btn1,
          emptyListLabel, footer, header, rvAccount, binding_searchContainer, txTitleTopBar);
    }
    // Converts the stored id to its full resource name, such as com.evlatro.idhoc3:id/rv_account,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
