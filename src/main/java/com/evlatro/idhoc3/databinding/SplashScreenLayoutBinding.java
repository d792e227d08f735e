/*
 * Wraps the splash layout so callers reach its root ConstraintLayout and its single image view
 * through fields instead of repeated lookups. Both inflate overloads end in bind, which finds the
 * image view beneath the root and fails at once if it is absent.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * SplashScreenLayoutBinding
 *
 * @brief Classe di binding per la schermata di splash
 *
 */
@SuppressWarnings("ALL")
public final class SplashScreenLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView tvImageIcon;

    private SplashScreenLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView tvImageIcon) {
        this.rootView = rootView;
        this.tvImageIcon = tvImageIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater never attaches, so parent only supplies layout
        // parameters; attaching happens below, and a true attachToParent therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.splash_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashScreenLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw with id still
        // holding the view that was not found.
        missingId: {
            id = R.id.tv_image_icon;
            ImageView tvImageIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvImageIcon == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // fails with ClassCastException instead of the missing-view error.
            return new SplashScreenLayoutBinding((ConstraintLayout) rootView, tvImageIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
