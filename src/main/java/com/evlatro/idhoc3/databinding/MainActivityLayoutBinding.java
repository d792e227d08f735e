/*
 * Wraps main_activity_layout, a LinearLayout root whose children vary between layout variants.
 * bind looks up eight child ids, treats six of them as optional and stores null for any that are
 * absent, and throws only when navi_frag or titleByProfile is missing. inflate builds the views
 * and hands the root straight to bind.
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

public final class MainActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    public final ImageView bgrDetfragment;
    @Nullable
    public final LinearLayout detailTopBar;
    @Nullable
    public final FrameLayout details;
    /**
     * Not a child lookup: this is the root LinearLayout itself, so it is always the same object
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout frags;
    @NonNull
    public final FrameLayout naviFrag;
    @Nullable
    public final TextView textAppName;
    @Nullable
    public final TextView textAppProfileConfiguration;
    @NonNull
    public final TextView titleByProfile;
    @Nullable
    public final View viewSmartphone;

    private MainActivityLayoutBinding(
        @NonNull LinearLayout rootView,
        @Nullable ImageView bgrDetfragment,
        @Nullable LinearLayout detailTopBar,
        @Nullable FrameLayout details,
        @NonNull LinearLayout frags,
        @NonNull FrameLayout naviFrag,
        @Nullable TextView textAppName,
        @Nullable TextView textAppProfileConfiguration,
        @NonNull TextView titleByProfile,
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
    public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityLayoutBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent supplies layout parameters only; attaching happens below when asked, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.main_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityLayoutBinding bind(@NonNull View rootView) {
        // Assigned only just before each required lookup, so whenever the block is left by break
        // it holds the id of the required view that was not found.
        int id;
        missingId: {
            // Optional views may be absent in some layout variants
            ImageView bgrDetfragment = ViewBindings.findChildViewById(rootView, R.id.bgrDetfragment);

            LinearLayout detailTopBar = ViewBindings.findChildViewById(rootView, R.id.detailTopBar);

            FrameLayout details = ViewBindings.findChildViewById(rootView, R.id.details);

            // A cast rather than a lookup; it throws ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout frags = (LinearLayout) rootView;

            id = R.id.navi_frag;
            FrameLayout naviFrag = ViewBindings.findChildViewById(rootView, id);
            if (naviFrag == null) {
                break missingId;
            }

            TextView textAppName = ViewBindings.findChildViewById(rootView, R.id.textAppName);

            TextView textAppProfileConfiguration = ViewBindings.findChildViewById(rootView,
                    R.id.textAppProfileConfiguration);

            // Reached only after navi_frag was found; if this lookup fails, id now holds
            // titleByProfile and the message names that view instead.
            id = R.id.titleByProfile;
            TextView titleByProfile = ViewBindings.findChildViewById(rootView, id);
            if (titleByProfile == null) {
                break missingId;
            }

            View viewSmartphone = ViewBindings.findChildViewById(rootView, R.id.viewSmartphone);

            return new MainActivityLayoutBinding((LinearLayout) rootView, bgrDetfragment,
                    detailTopBar, details, frags, naviFrag, textAppName, textAppProfileConfiguration,
                    titleByProfile, viewSmartphone);
        }
        // Only reached by break, so one of the two required views is missing; getResourceName
        // gives its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
