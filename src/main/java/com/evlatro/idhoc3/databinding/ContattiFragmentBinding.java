/*
 * Binds the contatti_fragment tree: a LinearLayout root with a ListView and a title view below it.
 * bind reuses the root as desdiveLayout, then requires both children by ID, throwing a
 * NullPointerException that names the first one not found.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/** A view binding class for the contatti_fragment XML layout. */
public final class ContattiFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView ListContatti;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  public final LinearLayout desdiveLayout;

  /**
   * Typed as plain View, so callers must cast it to use any subclass methods.
   */
  public final View txContattiTitle;

  private ContattiFragmentBinding(LinearLayout rootView, ListView ListContatti,
      LinearLayout desdiveLayout, View txContattiTitle) {
    this.rootView = rootView;
    this.ListContatti = ListContatti;
    this.desdiveLayout = desdiveLayout;
    this.txContattiTitle = txContattiTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContattiFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContattiFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contatti_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContattiFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // ListContatti is checked first, so if both children are absent the message names
      // ListContatti.
      id = R.id.ListContatti;
      ListView ListContatti = ViewBindings.findChildViewById(rootView, id);
      if (ListContatti == null) {
        break missingId;
      }

      // A cast, not a lookup, so this step can fail only with ClassCastException, never by a
      // break.
      LinearLayout desdiveLayout = (LinearLayout) rootView;

      id = R.id.txContattiTitle;
      View txContattiTitle = ViewBindings.findChildViewById(rootView, id);
      if (txContattiTitle == null) {
        break missingId;
      }

      return new ContattiFragmentBinding((LinearLayout) rootView, ListContatti, desdiveLayout,
          txContattiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
