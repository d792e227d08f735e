/*
 * Wraps the main layout with a LinearLayout root. bind looks up eight child ids, keeps null for
 * any that are absent, and fails only when navi_frag is missing, so the binding carries typed
 * references that callers must null-check. inflate builds the views and passes the root straight
 * to bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class MainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    public final ImageView bgrDetfragment;
    @Nullable
    public final LinearLayout detailTopBar;
    @Nullable
    public final FrameLayout details;
    /**
     * The root LinearLayout itself rather than a child, so it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout frags;
    @NonNull
    public final FrameLayout naviFrag;
    @Nullable
    public final TextView textAppName;
    @Nullable
    public final TextView textAppProfileConfiguration;
    /**
     * Nullable here, so code using this binding must handle a layout with no titleByProfile view.
     */
    @Nullable
    public final TextView titleByProfile;
    @Nullable
    public final View viewSmartphone;

    private MainBinding(
        @NonNull LinearLayout rootView,
        @Nullable ImageView bgrDetfragment,
        @Nullable LinearLayout detailTopBar,
        @Nullable FrameLayout details,
        @NonNull LinearLayout frags,
        @NonNull FrameLayout naviFrag,
        @Nullable TextView textAppName,
        @Nullable TextView textAppProfileConfiguration,
        @Nullable TextView titleByProfile,
        @Nullable View viewSmartphone
    ) {
        this.rootView = rootView;
        this.bgrDetfragment = bgrDetfragment;
        this.detailTopBar = detailTopBar;
        this.details = details;
        this.frags = frags;
        this.naviFrag = naviFrag;
        this.textAppName = textAppName;
        this.textAppProfileConfiguration = textAppProfileConfiguration;
        this.titleByProfile = titleByProfile;
        this.viewSmartphone = viewSmartphone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only supplies layout parameters at this point; attachment follows when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // Only navi_frag is required; the other child views may be absent
        ImageView bgrDetfragment = ViewBindings.findChildViewById(rootView, R.id.bgrDetfragment);

        LinearLayout detailTopBar = ViewBindings.findChildViewById(rootView, R.id.detailTopBar);

        FrameLayout details = ViewBindings.findChildViewById(rootView, R.id.details);

        // Cast, not lookup: a root that is not a LinearLayout throws ClassCastException here,
        // before the required check runs.
        LinearLayout frags = (LinearLayout) rootView;

        FrameLayout naviFrag = ViewBindings.findChildViewById(rootView, R.id.navi_frag);
        // The one required view: without it bind throws at once, naming the id through
        // getResourceName, and no binding object is built.
        if (naviFrag == null) {
            String missingId = rootView.getResources().getResourceName(R.id.navi_frag);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView textAppName = ViewBindings.findChildViewById(rootView, R.id.textAppName);

        TextView textAppProfileConfiguration = ViewBindings.findChildViewById(rootView,
                R.id.textAppProfileConfiguration);

        // Looked up without a check, so a layout lacking this id still binds, with the field set
        // to null.
        TextView titleByProfile = ViewBindings.findChildViewById(rootView, R.id.titleByProfile);

        View viewSmartphone = ViewBindings.findChildViewById(rootView, R.id.viewSmartphone);

        // rootView is cast a second time here; both it and frags refer to the same LinearLayout.
        return new MainBinding((LinearLayout) rootView, bgrDetfragment, detailTopBar, details, frags,
                naviFrag, textAppName, textAppProfileConfiguration, titleByProfile, viewSmartphone);
    }
}
