/*
 * Holds typed references to the views of the profile_fragment_layout resource, so callers can
 * reach them without repeated id lookups. An instance comes from inflate, which inflates the
 * layout and hands its root to bind, or from bind called directly on a view that is already
 * inflated. bind looks up each required child by id in a fixed order and passes the results to the
 * private constructor. If any lookup fails, it throws instead. The fields are final, so each
 * reference is fixed at bind time.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ProfileFragmentLayoutBinding
    implements ViewBinding {

  /**
   * rootView and constraintLayout hold the same object, because bind passes the cast root for both
   * arguments.
   */
  private final ConstraintLayout rootView;

  public final Button btnSignIn;

  public final Button BackBtn;

  public final ConstraintLayout footer;

  public final CardView profileCard;

  public final ConstraintLayout constraintLayout;

  public final Button btnEdit;

  public final ConstraintLayout header;

  public final ProgressBar waitingBar;

  public final ScrollView scrollRoot;

  public final ConstraintLayout svContent;

  public final ProgressBar loadingBar;

  /**
   * Both stubs are kept as ViewStub references. Inflating a stub replaces it in the hierarchy with
   * its content, but these final fields go on pointing at the stub object.
   */
  public final ViewStub profileEdit;

  public final ViewStub profileRead;

  public final Button btnSettings;

  public final Guideline guideline29;

  public final Guideline guideline24;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking
   * that it is non-null.
   */
  private ProfileFragmentLayoutBinding(final ConstraintLayout rootView, final Button BackBtn,
      final Button btnEdit, final Button btnSettings, final Button btnSignIn,
      final ConstraintLayout constraintLayout, final ConstraintLayout footer, final Guideline guideline24,
      final Guideline guideline29, final ConstraintLayout header, final ProgressBar loadingBar,
      final CardView profileCard, final ViewStub profileEdit, final ViewStub profileRead,
      final ScrollView scrollRoot, final ConstraintLayout svContent, final ProgressBar waitingBar) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.btnEdit = btnEdit;
    this.btnSettings = btnSettings;
    this.btnSignIn = btnSignIn;
    this.constraintLayout = constraintLayout;
    this.footer = footer;
    this.guideline24 = guideline24;
    this.guideline29 = guideline29;
    this.header = header;
    this.loadingBar = loadingBar;
    this.profileCard = profileCard;
    this.profileEdit = profileEdit;
    this.profileRead = profileRead;
    this.scrollRoot = scrollRoot;
    this.svContent = svContent;
    this.waitingBar = waitingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no LayoutParams generated from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // The parent, when given, still supplies LayoutParams. Attaching manually afterwards keeps the
    // root as the view that bind receives.
    final View root = inflater.inflate(R.layout.profile_fragment_layout, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null. Otherwise addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentLayoutBinding bind(@NonNull final View rootView) {
    // Holds the id of the most recent lookup, so after a break it identifies the view that was
    // absent.
    int id;
    // Each lookup runs in a fixed order, and the first null breaks out of the block, skipping
    // construction. For example, if both footer and header are absent, footer is checked first, so
    // the message names footer. If the root is not a ConstraintLayout, the cast below fails with
    // ClassCastException once the four button lookups have succeeded.
    missingId: {
      id = R.id.BackBtn;
      final Button BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      final Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      final Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      final Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      // The root view itself is the constraintLayout
      final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.footer;
      final ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline24;
      final Guideline guideline24 = ViewBindings.findChildViewById(rootView, id);
      if (guideline24 == null) {
        break missingId;
      }

      id = R.id.guideline29;
      final Guideline guideline29 = ViewBindings.findChildViewById(rootView, id);
      if (guideline29 == null) {
        break missingId;
      }

      id = R.id.header;
      final ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      final ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.profile_card;
      final CardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.profile_edit;
      final ViewStub profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_read;
      final ViewStub profileRead = ViewBindings.findChildViewById(rootView, id);
      if (profileRead == null) {
        break missingId;
      }

      id = R.id.scroll_root;
      final ScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.sv_content;
      final ConstraintLayout svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.waiting_bar;
      final ProgressBar waitingBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new ProfileFragmentLayoutBinding((ConstraintLayout) rootView, BackBtn, btnEdit,
          btnSettings, btnSignIn, constraintLayout, footer, guideline24, guideline29, header,
          loadingBar, profileCard, profileEdit, profileRead, scrollRoot, svContent, waitingBar);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "com.evlatro.idhoc3:id/footer" when footer is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throws at bind time, so an incomplete layout fails here rather than when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
