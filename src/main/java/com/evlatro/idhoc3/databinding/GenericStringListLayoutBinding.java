/*
 * Binds a composite list layout made of two included sub-layouts: a recycler-with-progress-bar
 * section and a search bar container. bind finds each included subtree by id under the root and
 * passes it to that sub-layout's own bind. The returned instance therefore holds nested binding
 * objects rather than raw views. The recycler section is bound first, and any failure in a nested
 * bind leaves this method as that bind's own exception. Callers reach inner widgets through the
 * nested fields, for example genericStringListSearchContainer.genericSearchBar.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class GenericStringListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the subtree with id generic_string_list_recycler_container; its
   * own fields give the inner views.
   */
  @NonNull
  public final SingleRecyclerViewWithProgressBarLayoutBinding genericStringListRecyclerContainer;

  /**
   * Nested binding over the search container subtree; its root is that subtree, not this layout's
   * root.
   */
  @NonNull
  public final GenericSearchBarContainerBinding genericStringListSearchContainer;

  private GenericStringListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleRecyclerViewWithProgressBarLayoutBinding genericStringListRecyclerContainer,
      @NonNull GenericSearchBarContainerBinding genericStringListSearchContainer) {
    this.rootView = rootView;
    this.genericStringListRecyclerContainer = genericStringListRecyclerContainer;
    this.genericStringListSearchContainer = genericStringListSearchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericStringListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericStringListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives this layout's root; addView applies
    // attachToParent afterwards.
    View root = inflater.inflate(R.layout.generic_string_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericStringListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.generic_string_list_recycler_container;
      // The included subtree is fetched as a plain View because it is only handed on to the nested
      // bind.
      View genericStringListRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (genericStringListRecyclerContainer == null) {
        break missingId;
      }
      // This nested bind runs before the search container is even looked up; if it throws for a
      // missing inner child, that exception leaves this method and names the inner id, not one of
      // this layout's ids.
      SingleRecyclerViewWithProgressBarLayoutBinding binding_genericStringListRecyclerContainer = SingleRecyclerViewWithProgressBarLayoutBinding.bind(genericStringListRecyclerContainer);

      id = R.id.generic_string_list_search_container;
      View genericStringListSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (genericStringListSearchContainer == null) {
        break missingId;
      }
      // GenericSearchBarContainerBinding.bind needs both of its children and a ConstraintLayout
      // subtree root, or it throws from inside.
      GenericSearchBarContainerBinding binding_genericStringListSearchContainer = GenericSearchBarContainerBinding.bind(genericStringListSearchContainer);

      // Reached only after both nested bindings were built; the outer root must still be a
      // ConstraintLayout for the cast.
      return new GenericStringListLayoutBinding((ConstraintLayout) rootView,
          binding_genericStringListRecyclerContainer, binding_genericStringListSearchContainer);
    }
    // Reached only when one of the two included subtrees is itself absent under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
