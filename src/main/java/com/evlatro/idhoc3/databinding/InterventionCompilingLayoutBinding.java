/*
 * Binds the intervention_compiling_layout tree, rooted at a ConstraintLayout, to three TextView
 * labels, three EditText values and textView11. The inflate methods build the tree and pass its
 * root to bind. bind looks up all seven views in order, each one required, and throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding has no null view
 * fields.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class InterventionCompilingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView interventionLabel1;

  @NonNull
  public final TextView interventionLabel2;

  @NonNull
  public final TextView interventionLabel3;

  @NonNull
  public final EditText interventionValue1;

  @NonNull
  public final EditText interventionValue2;

  @NonNull
  public final EditText interventionValue3;

  @NonNull
  public final TextView textView11;

  /**
   * Private, so instances come only from bind. The three labels and three values are each the same
   * type, so swapped arguments compile but bind the wrong view.
   */
  private InterventionCompilingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView interventionLabel1, @NonNull TextView interventionLabel2,
      @NonNull TextView interventionLabel3, @NonNull EditText interventionValue1,
      @NonNull EditText interventionValue2, @NonNull EditText interventionValue3,
      @NonNull TextView textView11) {
    this.rootView = rootView;
    this.interventionLabel1 = interventionLabel1;
    this.interventionLabel2 = interventionLabel2;
    this.interventionLabel3 = interventionLabel3;
    this.interventionValue1 = interventionValue1;
    this.interventionValue2 = interventionValue2;
    this.interventionValue3 = interventionValue3;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterventionCompilingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterventionCompilingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true the inflater returns the parent, not the new
    // root. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.intervention_compiling_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterventionCompilingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks here to the error path. id is updated before each lookup so that it
    // names the failure.
    missingId: {
      id = R.id.intervention_label_1;
      TextView interventionLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (interventionLabel1 == null) {
        break missingId;
      }

      id = R.id.intervention_label_2;
      TextView interventionLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (interventionLabel2 == null) {
        break missingId;
      }

      id = R.id.intervention_label_3;
      TextView interventionLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (interventionLabel3 == null) {
        break missingId;
      }

      id = R.id.intervention_value_1;
      EditText interventionValue1 = ViewBindings.findChildViewById(rootView, id);
      if (interventionValue1 == null) {
        break missingId;
      }

      id = R.id.intervention_value_2;
      EditText interventionValue2 = ViewBindings.findChildViewById(rootView, id);
      if (interventionValue2 == null) {
        break missingId;
      }

      id = R.id.intervention_value_3;
      EditText interventionValue3 = ViewBindings.findChildViewById(rootView, id);
      if (interventionValue3 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all seven lookups have succeeded.
      return new InterventionCompilingLayoutBinding((ConstraintLayout) rootView,
          interventionLabel1, interventionLabel2, interventionLabel3, interventionValue1,
          interventionValue2, interventionValue3, textView11);
    }
    // getResourceName builds a name such as com.evlatro.idhoc3:id/textView11 from the first
    // missing ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
