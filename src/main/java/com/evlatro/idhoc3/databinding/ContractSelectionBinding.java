/*
 * Wraps the contract_selection layout so its child views can be used as typed fields instead of
 * repeated lookups. Both inflate overloads end in bind, and a caller holding an already inflated
 * root can call bind directly. bind resolves each child by id and wraps the search container and
 * the list container in their own binding classes. If any child is missing, it throws a
 * NullPointerException naming the first absent id. The root must be a ConstraintLayout, because
 * bind casts it to one.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * The fields are fixed at construction and never looked up again, so a view swapped into the
 * hierarchy later is not seen through this object.
 */
public final class ContractSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListLabel;

  /**
   * Holds the binding returned by GenericSearchBarContainerBinding.bind for the child with id
   * generic_string_list_search_container, not the raw child view.
   */
  @NonNull
  public final GenericSearchBarContainerBinding genericStringListSearchContainer;

  @NonNull
  public final SingleRecyclerViewWithProgressBarLayoutBinding recyclerViewContract;

  @NonNull
  public final TextView textView6;

  private ContractSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListLabel,
      @NonNull GenericSearchBarContainerBinding genericStringListSearchContainer,
      @NonNull SingleRecyclerViewWithProgressBarLayoutBinding recyclerViewContract,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.emptyListLabel = emptyListLabel;
    this.genericStringListSearchContainer = genericStringListSearchContainer;
    this.recyclerViewContract = recyclerViewContract;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching. Attaching is done separately below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.contract_selection, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup. When a lookup returns null and the block is left, id still
      // holds the id that failed.
      id = R.id.empty_list_label;
      TextView emptyListLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyListLabel == null) {
        break missingId;
      }

      id = R.id.generic_string_list_search_container;
      View genericStringListSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (genericStringListSearchContainer == null) {
        break missingId;
      }
      GenericSearchBarContainerBinding binding_genericStringListSearchContainer = GenericSearchBarContainerBinding.bind(genericStringListSearchContainer);

      id = R.id.recycler_view_contract;
      View recyclerViewContract = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContract == null) {
        break missingId;
      }
      SingleRecyclerViewWithProgressBarLayoutBinding binding_recyclerViewContract = SingleRecyclerViewWithProgressBarLayoutBinding.bind(recyclerViewContract);

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast happens only after all four children are found, so a root of another type passes
      // the lookups and then fails here with a ClassCastException.
      return new ContractSelectionBinding((ConstraintLayout) rootView, emptyListLabel,
          binding_genericStringListSearchContainer, binding_recyclerViewContract, textView6);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into a name
    // such as package:id/textView6, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
