/*
 * Wraps the login_layout screen: inflate turns the layout into views, and bind looks up six
 * required children under the ConstraintLayout root and keeps typed references in public fields.
 * bind either returns a binding with every field set or throws naming the first view it could not
 * find, so callers never see a partly filled binding.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evlatro.idhoc3.R;

public final class LoginLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same root view bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final TextInputLayout pwdLabel;
    @NonNull
    public final TextInputEditText pwdValue;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextInputLayout userLabel;
    @NonNull
    public final TextInputEditText userValue;

    private LoginLayoutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout header,
        @NonNull TextInputLayout pwdLabel,
        @NonNull TextInputEditText pwdValue,
        @NonNull TextView tvTitle,
        @NonNull TextInputLayout userLabel,
        @NonNull TextInputEditText userValue
    ) {
        this.rootView = rootView;
        this.header = header;
        this.pwdLabel = pwdLabel;
        this.pwdValue = pwdValue;
        this.tvTitle = tvTitle;
        this.userLabel = userLabel;
        this.userValue = userValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginLayoutBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent lets the root take layout parameters that fit it, while attaching stays
        // under attachToParent; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Each required lookup breaks out of this labelled block on null, and only a full pass
        // reaches the return. Lookups run in field order, so if pwd_label and tv_title were both
        // absent, the message would name pwd_label.
        missingId: {
            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.pwd_label;
            TextInputLayout pwdLabel = ViewBindings.findChildViewById(rootView, id);
            if (pwdLabel == null) {
                break missingId;
            }

            id = R.id.pwd_value;
            TextInputEditText pwdValue = ViewBindings.findChildViewById(rootView, id);
            if (pwdValue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.user_label;
            TextInputLayout userLabel = ViewBindings.findChildViewById(rootView, id);
            if (userLabel == null) {
                break missingId;
            }

            id = R.id.user_value;
            TextInputEditText userValue = ViewBindings.findChildViewById(rootView, id);
            if (userValue == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if rootView is not a ConstraintLayout, even
            // when all six children were found.
            return new LoginLayoutBinding((ConstraintLayout) rootView, header, pwdLabel, pwdValue,
                    tvTitle, userLabel, userValue);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
