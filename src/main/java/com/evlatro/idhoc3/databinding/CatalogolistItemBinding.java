/*
 * Binds the catalogolist_item layout, whose root is itself the single TextView, so no child lookup
 * is needed. inflate builds the view and bind wraps it, keeping the same object in both rootView
 * and txCatalogoItemList.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlatro.idhoc3.R;

public final class CatalogolistItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txCatalogoItemList;

  private CatalogolistItemBinding(@NonNull TextView rootView,
      @NonNull TextView txCatalogoItemList) {
    this.rootView = rootView;
    this.txCatalogoItemList = txCatalogoItemList;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogolistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogolistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalogolist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogolistItemBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the lookup-and-report path: a null root fails with
    // the message rootView instead of an ID name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    TextView id = (TextView) rootView;

    return new CatalogolistItemBinding((TextView) rootView, id);
  }
}
