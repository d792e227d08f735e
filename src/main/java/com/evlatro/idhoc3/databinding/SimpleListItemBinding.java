/*
 * Binds the simple_list_item layout, whose root is a single TextView, so the root and
 * txSimpleItemList are the same object and bind performs no id lookups.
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

public final class SimpleListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txSimpleItemList;

  private SimpleListItemBinding(@NonNull TextView rootView, @NonNull TextView txSimpleItemList) {
    this.rootView = rootView;
    this.txSimpleItemList = txSimpleItemList;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null view throws NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes the field; a root that is not a TextView throws ClassCastException
    // here rather than a missing-view error.
    TextView txSimpleItemList = (TextView) rootView;

    return new SimpleListItemBinding((TextView) rootView, txSimpleItemList);
  }
}
