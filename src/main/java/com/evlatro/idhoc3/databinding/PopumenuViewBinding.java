/*
 * Gives typed access to the views of popumenu_view: a ListView, a title TextView and the root
 * LinearLayout. inflate creates the layout and passes its root to bind. bind checks the two child
 * ids in order and throws at the first one missing. menuContainer is filled by casting the root
 * itself, so it and getRoot return the same object.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PopumenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listFab;

  /**
   * Same instance as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final TextView txClifordetListOptionTitle;

  private PopumenuViewBinding(@NonNull LinearLayout rootView, @NonNull ListView listFab,
      @NonNull LinearLayout menuContainer, @NonNull TextView txClifordetListOptionTitle) {
    this.rootView = rootView;
    this.listFab = listFab;
    this.menuContainer = menuContainer;
    this.txClifordetListOptionTitle = txClifordetListOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopumenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopumenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root, not the parent, is returned and searched. The parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.popumenu_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopumenuViewBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.list_fab;
      ListView listFab = ViewBindings.findChildViewById(rootView, id);
      if (listFab == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A non-LinearLayout root that has list_fab fails
      // here with ClassCastException before the title is checked.
      LinearLayout menuContainer = (LinearLayout) rootView;

      id = R.id.tx_clifordet_list_option_title;
      TextView txClifordetListOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txClifordetListOptionTitle == null) {
        break missingId;
      }

      return new PopumenuViewBinding((LinearLayout) rootView, listFab, menuContainer,
          txClifordetListOptionTitle);
    }
    // Only reached through a break. For example, a layout missing tx_clifordet_list_option_title
    // gives "Missing required view with ID: com.evlatro.idhoc3:id/tx_clifordet_list_option_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
