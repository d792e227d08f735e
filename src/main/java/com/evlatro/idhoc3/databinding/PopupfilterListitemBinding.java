/*
 * Binds the popupfilter_listitem layout, a LinearLayout row holding a CheckBox and a TextView, so
 * list code can reach both through typed fields. inflate creates the row and passes it to bind,
 * which resolves both children by id and throws naming the first one that is absent.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PopupfilterListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkFilterItemList;

  @NonNull
  public final TextView txFilterItemList;

  private PopupfilterListitemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkFilterItemList, @NonNull TextView txFilterItemList) {
    this.rootView = rootView;
    this.chkFilterItemList = chkFilterItemList;
    this.txFilterItemList = txFilterItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupfilterListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupfilterListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, which the one-argument overload passes, the root gets no parent-derived
    // layout params. Passing a parent with attachToParent false gives the row params without
    // adding it to that parent.
    View root = inflater.inflate(R.layout.popupfilter_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupfilterListitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkFilterItemList;
      CheckBox chkFilterItemList = ViewBindings.findChildViewById(rootView, id);
      if (chkFilterItemList == null) {
        break missingId;
      }

      id = R.id.txFilterItemList;
      TextView txFilterItemList = ViewBindings.findChildViewById(rootView, id);
      if (txFilterItemList == null) {
        break missingId;
      }

      // rootView is cast without a check, so bind expects the row's root to be a LinearLayout. Any
      // other view type throws a ClassCastException here.
      return new PopupfilterListitemBinding((LinearLayout) rootView, chkFilterItemList,
          txFilterItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
