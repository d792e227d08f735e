/*
 * Gives typed access to R.layout.inslotto_fragment, whose root is a LinearLayout. inflate builds
 * the tree and calls bind, which looks up each child by id. If any child is absent, bind throws
 * with that id's resource name. Every field is required, so an instance exists only once all views
 * were found.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class InslottoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActOk;

  @NonNull
  public final LinearLayout InslottoTopBar;

  @NonNull
  public final LinearLayout inslottoLayout;

  @NonNull
  public final ListView listInsLotti;

  private InslottoFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActOk,
      @NonNull LinearLayout InslottoTopBar, @NonNull LinearLayout inslottoLayout,
      @NonNull ListView listInsLotti) {
    this.rootView = rootView;
    this.BtnActOk = BtnActOk;
    this.InslottoTopBar = InslottoTopBar;
    this.inslottoLayout = inslottoLayout;
    this.listInsLotti = listInsLotti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InslottoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InslottoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.inslotto_fragment, parent, false);
    // Inflation never attaches, so view is the new root and not parent. A true attachToParent adds
    // it afterward and then needs a non-null parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static InslottoFragmentBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a required view is missing.
    int id;
    missingId: {
      id = R.id.BtnActOk;
      Button BtnActOk = ViewBindings.findChildViewById(rootView, id);
      if (BtnActOk == null) {
        break missingId;
      }

      id = R.id.InslottoTopBar;
      LinearLayout InslottoTopBar = ViewBindings.findChildViewById(rootView, id);
      if (InslottoTopBar == null) {
        break missingId;
      }

      // The root itself fills inslottoLayout, so this field and getRoot refer to one view. The
      // cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      LinearLayout inslottoLayout = (LinearLayout) rootView;

      id = R.id.listInsLotti;
      ListView listInsLotti = ViewBindings.findChildViewById(rootView, id);
      if (listInsLotti == null) {
        break missingId;
      }

      return new InslottoFragmentBinding((LinearLayout) rootView, BtnActOk, InslottoTopBar,
          inslottoLayout, listInsLotti);
    }
    // This line is reached only by a break above, so id still holds the id of the first required
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
