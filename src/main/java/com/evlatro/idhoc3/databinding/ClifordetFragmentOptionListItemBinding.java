/*
 * Wraps the clifordet_fragment_option_list_item layout, whose root is itself the single TextView,
 * so optionListSingleItem and getRoot() return the same view. inflate inflates the layout and
 * passes the root to bind, which only checks it for null and casts it, with no child lookup.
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

public final class ClifordetFragmentOptionListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView optionListSingleItem;

    private ClifordetFragmentOptionListItemBinding(@NonNull TextView rootView,
            @NonNull TextView optionListSingleItem) {
        this.rootView = rootView;
        this.optionListSingleItem = optionListSingleItem;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ClifordetFragmentOptionListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClifordetFragmentOptionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.clifordet_fragment_option_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClifordetFragmentOptionListItemBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null argument is rejected here with an
        // exception that names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the item view itself; a root that is not a TextView throws
        // ClassCastException.
        TextView optionListSingleItem = (TextView) rootView;

        return new ClifordetFragmentOptionListItemBinding((TextView) rootView,
                optionListSingleItem);
    }
}
