/*
 * Binds the articolidet_fragment layout, where four views must exist and five may be absent, so
 * their fields can be null. inflate builds the tree and passes its root to bind. bind throws a
 * NullPointerException naming the first missing required id, and otherwise stores every lookup
 * result as it is.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class ArticolidetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ArticoliDetBotBar;

  @Nullable
  public final Button BackBtn;

  @NonNull
  public final ImageButton BtnArticoliDetOption;

  @NonNull
  public final View CliForTopBar;

  @Nullable
  public final Button HomeBtn;

  @Nullable
  public final Button btnArticoliDetBack;

  @NonNull
  public final FrameLayout detdoc;

  @Nullable
  public final TextView txArticoliDetTitle;

  @Nullable
  public final View view1;

  private ArticolidetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ArticoliDetBotBar, @Nullable Button BackBtn,
      @NonNull ImageButton BtnArticoliDetOption, @NonNull View CliForTopBar,
      @Nullable Button HomeBtn, @Nullable Button btnArticoliDetBack, @NonNull FrameLayout detdoc,
      @Nullable TextView txArticoliDetTitle, @Nullable View view1) {
    this.rootView = rootView;
    this.ArticoliDetBotBar = ArticoliDetBotBar;
    this.BackBtn = BackBtn;
    this.BtnArticoliDetOption = BtnArticoliDetOption;
    this.CliForTopBar = CliForTopBar;
    this.HomeBtn = HomeBtn;
    this.btnArticoliDetBack = btnArticoliDetBack;
    this.detdoc = detdoc;
    this.txArticoliDetTitle = txArticoliDetTitle;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticolidetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticolidetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies LayoutParams for the root. Attaching happens solely through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.articolidet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticolidetFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id so the exception below can name it. Optional views may be null.
    int id;
    missingId: {
      id = R.id.ArticoliDetBotBar;
      LinearLayout ArticoliDetBotBar = ViewBindings.findChildViewById(rootView, id);
      if (ArticoliDetBotBar == null) {
        break missingId;
      }

      // Optional lookups do not assign id, so id keeps the last required id. That is harmless,
      // because a break follows only a required lookup, which sets id first.
      Button BackBtn = ViewBindings.findChildViewById(rootView, R.id.BackBtn);

      id = R.id.BtnArticoliDetOption;
      ImageButton BtnArticoliDetOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnArticoliDetOption == null) {
        break missingId;
      }

      id = R.id.CliForTopBar;
      View CliForTopBar = ViewBindings.findChildViewById(rootView, id);
      if (CliForTopBar == null) {
        break missingId;
      }

      Button HomeBtn = ViewBindings.findChildViewById(rootView, R.id.HomeBtn);

      Button btnArticoliDetBack = ViewBindings.findChildViewById(rootView, R.id.btn_articoli_det_back);

      id = R.id.detdoc;
      FrameLayout detdoc = ViewBindings.findChildViewById(rootView, id);
      if (detdoc == null) {
        break missingId;
      }

      TextView txArticoliDetTitle = ViewBindings.findChildViewById(rootView, R.id.tx_articoli_det_title);

      View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);

      // Reached once the four required views exist, even if all five optional ones are missing and
      // their fields are stored as null.
      return new ArticolidetFragmentBinding((LinearLayout) rootView, ArticoliDetBotBar, BackBtn,
          BtnArticoliDetOption, CliForTopBar, HomeBtn, btnArticoliDetBack, detdoc,
          txArticoliDetTitle, view1);
    }
    // Example: a layout without detdoc passes three checks, breaks at the fourth, and the message
    // ends with id/detdoc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
