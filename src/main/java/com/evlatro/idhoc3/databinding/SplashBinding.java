/*
 * Binds the splash layout: a LinearLayout root, an ImageView that must be present, and an optional
 * viewSmartphone view. bind requires only the image and takes the root itself as TheSplashLayout.
 * It stores viewSmartphone as null when that view is absent, so callers must check it before use.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView SplashImageView;

  @NonNull
  public final LinearLayout TheSplashLayout;

  /**
   * Null when bind finds no view with this id, so code using it has to test for null.
   */
  @Nullable
  public final View viewSmartphone;

  private SplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView SplashImageView,
      @NonNull LinearLayout TheSplashLayout, @Nullable View viewSmartphone) {
    this.rootView = rootView;
    this.SplashImageView = SplashImageView;
    this.TheSplashLayout = TheSplashLayout;
    this.viewSmartphone = viewSmartphone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; the next step adds the root to parent when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.

    int id;
    missingId: {
      id = R.id.SplashImageView;
      ImageView SplashImageView = ViewBindings.findChildViewById(rootView, id);
      if (SplashImageView == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout TheSplashLayout = (LinearLayout) rootView;

      // Optional: present only in some layout variants.
      id = R.id.viewSmartphone;
      // A null result does not break out of the block, so id is overwritten here but never
      // reported; the only failure that reaches the exception is a missing SplashImageView.
      View viewSmartphone = ViewBindings.findChildViewById(rootView, id);

      return new SplashBinding((LinearLayout) rootView, SplashImageView, TheSplashLayout,
          viewSmartphone);
    }
    // Reachable only through the SplashImageView check, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
