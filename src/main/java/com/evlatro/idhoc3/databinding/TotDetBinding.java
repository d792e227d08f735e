/*
 * Inflates the tot_det resource, a LinearLayout, and keeps typed references to two numbered sets
 * of TextViews, StatLbl1 to StatLbl10 and StatLblTot1 to StatLblTot10, plus a Button, another
 * TextView and a nested LinearLayout named totdetTopBar. inflate delegates to bind, which looks
 * every child up by ID and throws naming the first one missing. Because the constructor is private
 * and only bind calls it, a binding exists only when the layout has all of these views. The root
 * is exposed twice, through getRoot and through totDetLayout. Nothing here sets text or listeners;
 * callers fill the labels and wire butclose after binding.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class TotDetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields, constructor parameters and lookups are ordered as strings, not numerically, so
   * StatLbl10 comes between StatLbl1 and StatLbl2; keep that in mind when matching them up by
   * position.
   */
  @NonNull
  public final TextView StatLbl1;

  @NonNull
  public final TextView StatLbl10;

  @NonNull
  public final TextView StatLbl2;

  @NonNull
  public final TextView StatLbl3;

  @NonNull
  public final TextView StatLbl4;

  @NonNull
  public final TextView StatLbl5;

  @NonNull
  public final TextView StatLbl6;

  @NonNull
  public final TextView StatLbl7;

  @NonNull
  public final TextView StatLbl8;

  @NonNull
  public final TextView StatLbl9;

  /**
   * Same string ordering as the StatLbl set: StatLblTot10 follows StatLblTot1.
   */
  @NonNull
  public final TextView StatLblTot1;

  @NonNull
  public final TextView StatLblTot10;

  @NonNull
  public final TextView StatLblTot2;

  @NonNull
  public final TextView StatLblTot3;

  @NonNull
  public final TextView StatLblTot4;

  @NonNull
  public final TextView StatLblTot5;

  @NonNull
  public final TextView StatLblTot6;

  @NonNull
  public final TextView StatLblTot7;

  @NonNull
  public final TextView StatLblTot8;

  @NonNull
  public final TextView StatLblTot9;

  @NonNull
  public final Button butclose;

  @NonNull
  public final TextView textView;

  /**
   * Refers to the same LinearLayout as rootView; bind casts the root rather than looking it up, so
   * this field never triggers the missing-view error.
   */
  @NonNull
  public final LinearLayout totDetLayout;

  @NonNull
  public final LinearLayout totdetTopBar;

  /**
   * Only bind calls this, and its argument order must match parameter for parameter. Because
   * almost all of them are TextView, swapping two still compiles but shows each value in the other
   * label, for example StatLbl10 (second) and StatLbl2 (third).
   */
  private TotDetBinding(@NonNull LinearLayout rootView, @NonNull TextView StatLbl1,
      @NonNull TextView StatLbl10, @NonNull TextView StatLbl2, @NonNull TextView StatLbl3,
      @NonNull TextView StatLbl4, @NonNull TextView StatLbl5, @NonNull TextView StatLbl6,
      @NonNull TextView StatLbl7, @NonNull TextView StatLbl8, @NonNull TextView StatLbl9,
      @NonNull TextView StatLblTot1, @NonNull TextView StatLblTot10, @NonNull TextView StatLblTot2,
      @NonNull TextView StatLblTot3, @NonNull TextView StatLblTot4, @NonNull TextView StatLblTot5,
      @NonNull TextView StatLblTot6, @NonNull TextView StatLblTot7, @NonNull TextView StatLblTot8,
      @NonNull TextView StatLblTot9, @NonNull Button butclose, @NonNull TextView textView,
      @NonNull LinearLayout totDetLayout, @NonNull LinearLayout totdetTopBar) {
    this.rootView = rootView;
    this.StatLbl1 = StatLbl1;
    this.StatLbl10 = StatLbl10;
    this.StatLbl2 = StatLbl2;
    this.StatLbl3 = StatLbl3;
    this.StatLbl4 = StatLbl4;
    this.StatLbl5 = StatLbl5;
    this.StatLbl6 = StatLbl6;
    this.StatLbl7 = StatLbl7;
    this.StatLbl8 = StatLbl8;
    this.StatLbl9 = StatLbl9;
    this.StatLblTot1 = StatLblTot1;
    this.StatLblTot10 = StatLblTot10;
    this.StatLblTot2 = StatLblTot2;
    this.StatLblTot3 = StatLblTot3;
    this.StatLblTot4 = StatLblTot4;
    this.StatLblTot5 = StatLblTot5;
    this.StatLblTot6 = StatLblTot6;
    this.StatLblTot7 = StatLblTot7;
    this.StatLblTot8 = StatLblTot8;
    this.StatLblTot9 = StatLblTot9;
    this.butclose = butclose;
    this.textView = textView;
    this.totDetLayout = totDetLayout;
    this.totdetTopBar = totdetTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotDetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the XML root are dropped; adding the view to a
    // container later gives it that container's default LayoutParams unless the caller supplies
    // its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotDetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching; with true the inflater would return parent, and
    // bind would then cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.tot_det, parent, false);
    if (attachToParent) {
      // Passing true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotDetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the same string order, so if StatLbl2 and StatLbl10 are both absent the error
    // names StatLbl10, the one checked first.
    missingId: {
      id = R.id.StatLbl1;
      // findChildViewById returns a generic type, so a view under this ID that is not a TextView
      // throws ClassCastException at this assignment instead of reaching the missing-view error.
      TextView StatLbl1 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl1 == null) {
        break missingId;
      }

      id = R.id.StatLbl10;
      TextView StatLbl10 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl10 == null) {
        break missingId;
      }

      id = R.id.StatLbl2;
      TextView StatLbl2 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl2 == null) {
        break missingId;
      }

      id = R.id.StatLbl3;
      TextView StatLbl3 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl3 == null) {
        break missingId;
      }

      id = R.id.StatLbl4;
      TextView StatLbl4 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl4 == null) {
        break missingId;
      }

      id = R.id.StatLbl5;
      TextView StatLbl5 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl5 == null) {
        break missingId;
      }

      id = R.id.StatLbl6;
      TextView StatLbl6 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl6 == null) {
        break missingId;
      }

      id = R.id.StatLbl7;
      TextView StatLbl7 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl7 == null) {
        break missingId;
      }

      id = R.id.StatLbl8;
      TextView StatLbl8 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl8 == null) {
        break missingId;
      }

      id = R.id.StatLbl9;
      TextView StatLbl9 = ViewBindings.findChildViewById(rootView, id);
      if (StatLbl9 == null) {
        break missingId;
      }

      id = R.id.StatLblTot1;
      TextView StatLblTot1 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot1 == null) {
        break missingId;
      }

      id = R.id.StatLblTot10;
      TextView StatLblTot10 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot10 == null) {
        break missingId;
      }

      id = R.id.StatLblTot2;
      TextView StatLblTot2 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot2 == null) {
        break missingId;
      }

      id = R.id.StatLblTot3;
      TextView StatLblTot3 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot3 == null) {
        break missingId;
      }

      id = R.id.StatLblTot4;
      TextView StatLblTot4 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot4 == null) {
        break missingId;
      }

      id = R.id.StatLblTot5;
      TextView StatLblTot5 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot5 == null) {
        break missingId;
      }

      id = R.id.StatLblTot6;
      TextView StatLblTot6 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot6 == null) {
        break missingId;
      }

      id = R.id.StatLblTot7;
      TextView StatLblTot7 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot7 == null) {
        break missingId;
      }

      id = R.id.StatLblTot8;
      TextView StatLblTot8 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot8 == null) {
        break missingId;
      }

      id = R.id.StatLblTot9;
      TextView StatLblTot9 = ViewBindings.findChildViewById(rootView, id);
      if (StatLblTot9 == null) {
        break missingId;
      }

      id = R.id.butclose;
      Button butclose = ViewBindings.findChildViewById(rootView, id);
      if (butclose == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // No lookup precedes this cast, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout totDetLayout = (LinearLayout) rootView;

      id = R.id.totdetTopBar;
      LinearLayout totdetTopBar = ViewBindings.findChildViewById(rootView, id);
      if (totdetTopBar == null) {
        break missingId;
      }

      // The first argument and totDetLayout both receive the root view, once cast here and once
      // through the earlier cast.
      return new TotDetBinding((LinearLayout) rootView, StatLbl1, StatLbl10, StatLbl2, StatLbl3,
          StatLbl4, StatLbl5, StatLbl6, StatLbl7, StatLbl8, StatLbl9, StatLblTot1, StatLblTot10,
          StatLblTot2, StatLblTot3, StatLblTot4, StatLblTot5, StatLblTot6, StatLblTot7,
          StatLblTot8, StatLblTot9, butclose, textView, totDetLayout, totdetTopBar);
    }
    // Reached only via a break; id holds the last ID assigned, which is the lookup that failed,
    // and getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
