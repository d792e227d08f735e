/*
 * Binds the four views of the articoli_listitem row layout to typed final fields. inflate creates
 * the layout and hands its root to bind, which looks up each view by id. bind returns a binding
 * only when all four exist, and getRoot gives back that root LinearLayout. No field may be null.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ArticoliListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articoliLayoutDetail;

  @NonNull
  public final ImageView btnDetailDisc;

  @NonNull
  public final TextView txArticoliArdesart;

  @NonNull
  public final TextView txArticoliCodart;

  private ArticoliListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articoliLayoutDetail, @NonNull ImageView btnDetailDisc,
      @NonNull TextView txArticoliArdesart, @NonNull TextView txArticoliCodart) {
    this.rootView = rootView;
    this.articoliLayoutDetail = articoliLayoutDetail;
    this.btnDetailDisc = btnDetailDisc;
    this.txArticoliArdesart = txArticoliArdesart;
    this.txArticoliCodart = txArticoliCodart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticoliListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticoliListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the row root rather than the parent; parent only provides
    // layout params. Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.articoli_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticoliListitemBinding bind(@NonNull View rootView) {
    // Required views break out to report the missing id.
    int id;
    // All four views are required, and id is set before each lookup. So if txArticoliArdesart is
    // missing, id holds its id, the message names it, and txArticoliCodart is never searched.
    missingId: {
      id = R.id.articoliLayoutDetail;
      LinearLayout articoliLayoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (articoliLayoutDetail == null) {
        break missingId;
      }

      id = R.id.btnDetailDisc;
      ImageView btnDetailDisc = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailDisc == null) {
        break missingId;
      }

      id = R.id.txArticoliArdesart;
      TextView txArticoliArdesart = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliArdesart == null) {
        break missingId;
      }

      id = R.id.txArticoliCodart;
      TextView txArticoliCodart = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliCodart == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the row's root is not a LinearLayout.
      return new ArticoliListitemBinding((LinearLayout) rootView, articoliLayoutDetail, btnDetailDisc,
          txArticoliArdesart, txArticoliCodart);
    }
    // Reached only by a break; getResourceName gives a package:id/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
