/*
 * Binds the collections_master_fragment_layout, a ConstraintLayout built from four included
 * layouts: body, footer, header and search bar. bind finds each container by id and wraps it in
 * that layout's own binding class, so callers reach inner views through the nested binding fields.
 * Exceptions from the nested bind calls are not caught. inflate inflates the layout and ends in
 * the same bind.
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

public final class CollectionsMasterFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding of the included body; its getRoot() is the view found under
     * collection_master_body_container.
     */
    @NonNull
    public final SingleRecyclerViewWithProgressBarLayoutBinding collectionMasterBodyContainer;

    @NonNull
    public final GenericFooterLayoutBinding collectionMasterFooterContainer;

    @NonNull
    public final GenericHeaderLayoutBinding collectionMasterHeaderContainer;

    /**
     * Binding of the included search bar, found under collection_master_search_container and bound
     * last.
     */
    @NonNull
    public final GenericSearchBarContainerBinding collectionMasterSearchContainer;

    /**
     * Only stores the nested bindings that bind created; it is private, so each instance comes
     * from bind.
     */
    private CollectionsMasterFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull SingleRecyclerViewWithProgressBarLayoutBinding collectionMasterBodyContainer,
            @NonNull GenericFooterLayoutBinding collectionMasterFooterContainer,
            @NonNull GenericHeaderLayoutBinding collectionMasterHeaderContainer,
            @NonNull GenericSearchBarContainerBinding collectionMasterSearchContainer) {
        this.rootView = rootView;
        this.collectionMasterBodyContainer = collectionMasterBodyContainer;
        this.collectionMasterFooterContainer = collectionMasterFooterContainer;
        this.collectionMasterHeaderContainer = collectionMasterHeaderContainer;
        this.collectionMasterSearchContainer = collectionMasterSearchContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectionsMasterFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent, since the root is added to it
     * with addView after inflation.
     */
    @NonNull
    public static CollectionsMasterFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent only for layout params and false for attaching, so root is
        // always the layout's root.
        View root = inflater.inflate(R.layout.collections_master_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectionsMasterFragmentLayoutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and is reported below.
        int id;
        missingId: {
            // Containers are resolved body, footer, header, then search, each followed by its
            // nested bind; if footer and search are both missing, only footer is reported.
            id = R.id.collection_master_body_container;
            View collectionMasterBodyContainer = ViewBindings.findChildViewById(rootView, id);
            if (collectionMasterBodyContainer == null) {
                break missingId;
            }
            // The found container is passed as the nested binding's root, and its exceptions
            // propagate unchanged.
            SingleRecyclerViewWithProgressBarLayoutBinding binding_collectionMasterBodyContainer = SingleRecyclerViewWithProgressBarLayoutBinding.bind(collectionMasterBodyContainer);

            id = R.id.collection_master_footer_container;
            View collectionMasterFooterContainer = ViewBindings.findChildViewById(rootView, id);
            if (collectionMasterFooterContainer == null) {
                break missingId;
            }
            GenericFooterLayoutBinding binding_collectionMasterFooterContainer = GenericFooterLayoutBinding.bind(collectionMasterFooterContainer);

            id = R.id.collection_master_header_container;
            View collectionMasterHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (collectionMasterHeaderContainer == null) {
                break missingId;
            }
            GenericHeaderLayoutBinding binding_collectionMasterHeaderContainer = GenericHeaderLayoutBinding.bind(collectionMasterHeaderContainer);

            id = R.id.collection_master_search_container;
            View collectionMasterSearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (collectionMasterSearchContainer == null) {
                break missingId;
            }
            // Checked last, so a missing search bar is reported only after the other three
            // containers and their nested binds succeeded.
            GenericSearchBarContainerBinding binding_collectionMasterSearchContainer = GenericSearchBarContainerBinding.bind(collectionMasterSearchContainer);

            // The root is cast to ConstraintLayout only after all four nested bindings exist;
            // another root type throws ClassCastException here.
            return new CollectionsMasterFragmentLayoutBinding((ConstraintLayout) rootView, binding_collectionMasterBodyContainer, binding_collectionMasterFooterContainer, binding_collectionMasterHeaderContainer, binding_collectionMasterSearchContainer);
        }
        // Reached only when a container lookup fails; id still holds that container's id, and
        // getResourceName turns it into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
