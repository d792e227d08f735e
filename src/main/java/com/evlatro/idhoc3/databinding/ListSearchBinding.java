/*
 * Wraps the list_search layout, whose root is itself a single TextView, so callers can inflate or
 * bind it and reach that TextView through a typed field. Both inflate overloads end in bind, which
 * does the cast.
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

public final class ListSearchBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView listElement;

    private ListSearchBinding(
        @NonNull TextView rootView,
        @NonNull TextView listElement
    ) {
        this.rootView = rootView;
        this.listElement = listElement;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSearchBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed so the inflated root gets layout parameters suited to it, but
        // attaching is left to the next step; when attachToParent is true the parent must be
        // non-null.
        View root = inflater.inflate(R.layout.list_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListSearchBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView listElement = (TextView) rootView;

        return new ListSearchBinding((TextView) rootView, listElement);
    }
}
