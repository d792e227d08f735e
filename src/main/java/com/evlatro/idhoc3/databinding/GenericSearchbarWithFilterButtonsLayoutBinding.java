/*
 * Gives typed access to a search bar row under a ConstraintLayout root: one button, an
 * EditTextWithCancel field and two toggle buttons. inflate creates the tree and passes its root to
 * bind. bind looks up btn_1, search_bar, tb_1 and tb_2 in that order and throws on the first one
 * absent. Each lookup searches only under the root that bind received, so ids reused by other
 * layouts do not interfere.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class GenericSearchbarWithFilterButtonsLayoutBinding implements ViewBinding {
  /**
   * The root that bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final EditTextWithCancel searchBar;

  @NonNull
  public final ToggleButton tb1;

  @NonNull
  public final ToggleButton tb2;

  private GenericSearchbarWithFilterButtonsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btn1, @NonNull EditTextWithCancel searchBar, @NonNull ToggleButton tb1,
      @NonNull ToggleButton tb2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.searchBar = searchBar;
    this.tb1 = tb1;
    this.tb2 = tb2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericSearchbarWithFilterButtonsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSearchbarWithFilterButtonsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the inflater returns this layout's root;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.generic_searchbar_with_filter_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSearchbarWithFilterButtonsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each check stores its id first so the break carries it; if only tb_2 is absent, three
    // lookups succeed and the message names tb_2.
    missingId: {
      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // The view under search_bar must be an EditTextWithCancel or a subclass, or this assignment
      // throws ClassCastException.
      EditTextWithCancel searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tb_1;
      ToggleButton tb1 = ViewBindings.findChildViewById(rootView, id);
      if (tb1 == null) {
        break missingId;
      }

      id = R.id.tb_2;
      ToggleButton tb2 = ViewBindings.findChildViewById(rootView, id);
      if (tb2 == null) {
        break missingId;
      }

      // All four views are non-null by this point; the root cast is the remaining way construction
      // can fail.
      return new GenericSearchbarWithFilterButtonsLayoutBinding((ConstraintLayout) rootView, btn1,
          searchBar, tb1, tb2);
    }
    // Shared failure path for all four lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
