/*
 * Binds the compiling_office_fragment_layout tree, whose ScrollView root contains an included
 * sub-layout with ID place_card_content. bind finds that included view and hands it to
 * CompilingOfficeFragmentLayoutContentBinding.bind, so building this binding also resolves every
 * nested content view. A failure in either step surfaces as a NullPointerException naming the ID
 * that was not found.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/** A view binding class for the compiling_office_fragment_layout XML layout. */
public final class CompilingOfficeFragmentLayoutBinding implements ViewBinding {
  private final ScrollView rootView;

  /** Binding of the included compiling_office_fragment_layout_content layout. */
  public final CompilingOfficeFragmentLayoutContentBinding placeCardContent;

  private CompilingOfficeFragmentLayoutBinding(ScrollView rootView,
      CompilingOfficeFragmentLayoutContentBinding placeCardContent) {
    this.rootView = rootView;
    this.placeCardContent = placeCardContent;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static CompilingOfficeFragmentLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompilingOfficeFragmentLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated ScrollView, which bind casts; attaching
    // happens below only when requested.
    View root = inflater.inflate(R.layout.compiling_office_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompilingOfficeFragmentLayoutBinding bind(View rootView) {

    View placeCardContent = ViewBindings.findChildViewById(rootView, R.id.place_card_content);
    if (placeCardContent == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.place_card_content)));
    }
    // If any view inside the included layout is absent, this nested bind throws before the
    // ScrollView cast below is reached.
    CompilingOfficeFragmentLayoutContentBinding binding_compilingOfficeFragmentLayoutContent = CompilingOfficeFragmentLayoutContentBinding.bind(placeCardContent);



    // Throws ClassCastException if the layout root is not a ScrollView.
    return new CompilingOfficeFragmentLayoutBinding((ScrollView) rootView, binding_compilingOfficeFragmentLayoutContent);
  }
}
