/*
 * Binds the office_navigation_layout screen: two buttons, a card, an OfficeView and a text view,
 * all required. inflate builds the tree and calls bind. bind looks up each child under the root in
 * a fixed order and throws a NullPointerException naming the first absent id. Otherwise it wraps
 * the views, with the root cast to ConstraintLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.office.office_navigation.OfficeView;

public final class OfficeNavigationLayoutBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout, so bind casts to it; a root of any other class fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChangeDestination;

  @NonNull
  public final Button btnStartNavigation;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final OfficeView officeView;

  @NonNull
  public final TextView tvResetDestination;

  private OfficeNavigationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnChangeDestination, @NonNull Button btnStartNavigation,
      @NonNull CardView cardView5, @NonNull OfficeView officeView,
      @NonNull TextView tvResetDestination) {
    this.rootView = rootView;
    this.btnChangeDestination = btnChangeDestination;
    this.btnStartNavigation = btnStartNavigation;
    this.cardView5 = cardView5;
    this.officeView = officeView;
    this.tvResetDestination = tvResetDestination;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view to parent afterwards only when asked; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.office_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeNavigationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id set to the id just searched for, so the
    // exception below reports exactly that one. Views after the first miss are never looked up.
    missingId: {
      id = R.id.btn_change_destination;
      Button btnChangeDestination = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDestination == null) {
        break missingId;
      }

      id = R.id.btn_start_navigation;
      Button btnStartNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNavigation == null) {
        break missingId;
      }

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      // The result is assigned to an OfficeView variable, so a view of another class under this id
      // would fail with a ClassCastException at assignment.
      id = R.id.office_view;
      OfficeView officeView = ViewBindings.findChildViewById(rootView, id);
      if (officeView == null) {
        break missingId;
      }

      id = R.id.tv_reset_destination;
      TextView tvResetDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvResetDestination == null) {
        break missingId;
      }

      return new OfficeNavigationLayoutBinding((ConstraintLayout) rootView, btnChangeDestination,
          btnStartNavigation, cardView5, officeView, tvResetDestination);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
