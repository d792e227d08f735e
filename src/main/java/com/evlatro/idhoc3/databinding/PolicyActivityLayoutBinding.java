/*
 * Gives typed access to the three views of policy_activity_layout, whose root is a
 * ConstraintLayout: a button, a checkbox and a WebView. inflate creates the layout and passes its
 * root to bind. bind checks the three ids in order and throws at the first missing one. Otherwise
 * it builds the binding, and all fields are non-null.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class PolicyActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbAccept;

  @NonNull
  public final WebView privacyWebView;

  /**
   * Called only from bind after all three lookups returned non-null views.
   */
  private PolicyActivityLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull CheckBox cbAccept, @NonNull WebView privacyWebView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbAccept = cbAccept;
    this.privacyWebView = privacyWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the new root for bind. A given parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.policy_activity_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyActivityLayoutBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id for the error message.
    int id;
    missingId: {
      // The field names are camel-case forms of snake_case ids, for example btn_next becoming
      // btnNext. id is updated before each lookup so a failure names that view.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_accept;
      CheckBox cbAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      id = R.id.privacy_web_view;
      WebView privacyWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // lookups succeed.
      return new PolicyActivityLayoutBinding((ConstraintLayout) rootView, btnNext, cbAccept,
          privacyWebView);
    }
    // Reached only through a break. For example, a layout without cb_accept yields "Missing
    // required view with ID: com.evlatro.idhoc3:id/cb_accept".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
