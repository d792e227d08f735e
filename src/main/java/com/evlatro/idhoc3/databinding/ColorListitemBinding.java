/*
 * Wraps a color_listitem view tree, holding typed references to its root LinearLayout and one
 * LinearLayout child. Both inflate overloads end in bind, which can also be called on an existing
 * view; bind resolves the child by ID and throws a NullPointerException naming that ID if it is
 * absent.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/** A view binding class for the color_listitem XML layout. */
public final class ColorListitemBinding implements ViewBinding {
  /**
   * Same object as colorBacground, since bind passes the root view for both.
   */
  private final LinearLayout rootView;

  /** The root element of color_listitem.xml. */
  public final LinearLayout colorBacground;

  public final LinearLayout colorListitem;

  private ColorListitemBinding(LinearLayout rootView, LinearLayout colorBacground,
      LinearLayout colorListitem) {
    this.rootView = rootView;
    this.colorBacground = colorBacground;
    this.colorListitem = colorListitem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ColorListitemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ColorListitemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout itself is returned for bind, and parent
    // only supplies layout parameters. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.color_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ColorListitemBinding bind(View rootView) {
    LinearLayout colorBacground = (LinearLayout) rootView;

    LinearLayout colorListitem = ViewBindings.findChildViewById(rootView, R.id.color_listitem);
    if (colorListitem == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.color_listitem)));
    }

    return new ColorListitemBinding((LinearLayout) rootView, colorBacground, colorListitem);
  }
}
