/*
 * Binds the statsdet_fragment layout to one object that holds typed references to its views, so
 * callers need no per-view lookups. The inflate methods create the view tree and then call bind,
 * which looks up each view by id under the given root. A view marked @NonNull must be present, or
 * bind throws instead of returning. A view marked @Nullable is stored as whatever the lookup gave,
 * possibly null. The root must be a LinearLayout, and it is exposed both through getRoot and as
 * statsdetLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

/**
 * Holds view references that are fixed once built, since every field is final and the only
 * constructor is private, so each instance comes from bind.
 */
public final class StatsdetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActClose;

  @NonNull
  public final ImageButton BtnActOption;

  @NonNull
  public final LinearLayout StatsDetBotBar;

  @NonNull
  public final ListView StatsDetList;

  @NonNull
  public final LinearLayout StatsDetTitleBar;

  /**
   * May be null because bind does not require this id, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout StatsDetTopBar;

  @NonNull
  public final LinearLayout StatsDettTotaliBar;

  @Nullable
  public final LinearLayout bartotali;

  @Nullable
  public final LinearLayout contenitorelist;

  /**
   * Found by the platform id android.R.id.empty, not by an id from the app's own R class.
   */
  @Nullable
  public final TextView empty;

  /**
   * Typed as the app's EditTextWithCancel, so the view found under this id must be that class or a
   * subclass of it.
   */
  @Nullable
  public final EditTextWithCancel etStatSearch;

  @Nullable
  public final ConstraintLayout statHeader;

  @Nullable
  public final TextView statHeaderTitle;

  @Nullable
  public final ConstraintLayout statSearchContainer;

  /**
   * Not a child lookup: bind fills this from the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout statsdetLayout;

  @NonNull
  public final TextView txLblBottom;

  @Nullable
  public final TextView txStatsBotLblTitle;

  /**
   * The Dim fields run 1a to 5b, ten in all, and the Tot fields below do the same; bind requires
   * all twenty.
   */
  @NonNull
  public final TextView txStatsLblDim1a;

  @NonNull
  public final TextView txStatsLblDim1b;

  @NonNull
  public final TextView txStatsLblDim2a;

  @NonNull
  public final TextView txStatsLblDim2b;

  @NonNull
  public final TextView txStatsLblDim3a;

  @NonNull
  public final TextView txStatsLblDim3b;

  @NonNull
  public final TextView txStatsLblDim4a;

  @NonNull
  public final TextView txStatsLblDim4b;

  @NonNull
  public final TextView txStatsLblDim5a;

  @NonNull
  public final TextView txStatsLblDim5b;

  @NonNull
  public final TextView txStatsLblTot1a;

  @NonNull
  public final TextView txStatsLblTot1b;

  @NonNull
  public final TextView txStatsLblTot2a;

  @NonNull
  public final TextView txStatsLblTot2b;

  @NonNull
  public final TextView txStatsLblTot3a;

  @NonNull
  public final TextView txStatsLblTot3b;

  @NonNull
  public final TextView txStatsLblTot4a;

  @NonNull
  public final TextView txStatsLblTot4b;

  @NonNull
  public final TextView txStatsLblTot5a;

  @NonNull
  public final TextView txStatsLblTot5b;

  @NonNull
  public final TextView txStatsTopLblTitle;

  /**
   * Optional, like txStatsBotLblTitle; the other label fields are required.
   */
  @Nullable
  public final TextView txStatsTopLblUnimis;

  /**
   * Stores each argument as given and checks nothing; bind has already checked the required views
   * for null before it calls here.
   */
  private StatsdetFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActClose,
      @NonNull ImageButton BtnActOption, @NonNull LinearLayout StatsDetBotBar,
      @NonNull ListView StatsDetList, @NonNull LinearLayout StatsDetTitleBar,
      @Nullable LinearLayout StatsDetTopBar, @NonNull LinearLayout StatsDettTotaliBar,
      @Nullable LinearLayout bartotali, @Nullable LinearLayout contenitorelist,
      @Nullable TextView empty, @Nullable EditTextWithCancel etStatSearch,
      @Nullable ConstraintLayout statHeader, @Nullable TextView statHeaderTitle,
      @Nullable ConstraintLayout statSearchContainer, @NonNull LinearLayout statsdetLayout,
      @NonNull TextView txLblBottom, @Nullable TextView txStatsBotLblTitle,
      @NonNull TextView txStatsLblDim1a, @NonNull TextView txStatsLblDim1b,
      @NonNull TextView txStatsLblDim2a, @NonNull TextView txStatsLblDim2b,
      @NonNull TextView txStatsLblDim3a, @NonNull TextView txStatsLblDim3b,
      @NonNull TextView txStatsLblDim4a, @NonNull TextView txStatsLblDim4b,
      @NonNull TextView txStatsLblDim5a, @NonNull TextView txStatsLblDim5b,
      @NonNull TextView txStatsLblTot1a, @NonNull TextView txStatsLblTot1b,
      @NonNull TextView txStatsLblTot2a, @NonNull TextView txStatsLblTot2b,
      @NonNull TextView txStatsLblTot3a, @NonNull TextView txStatsLblTot3b,
      @NonNull TextView txStatsLblTot4a, @NonNull TextView txStatsLblTot4b,
      @NonNull TextView txStatsLblTot5a, @NonNull TextView txStatsLblTot5b,
      @NonNull TextView txStatsTopLblTitle, @Nullable TextView txStatsTopLblUnimis) {
    this.rootView = rootView;
    this.BtnActClose = BtnActClose;
    this.BtnActOption = BtnActOption;
    this.StatsDetBotBar = StatsDetBotBar;
    this.StatsDetList = StatsDetList;
    this.StatsDetTitleBar = StatsDetTitleBar;
    this.StatsDetTopBar = StatsDetTopBar;
    this.StatsDettTotaliBar = StatsDettTotaliBar;
    this.bartotali = bartotali;
    this.contenitorelist = contenitorelist;
    this.empty = empty;
    this.etStatSearch = etStatSearch;
    this.statHeader = statHeader;
    this.statHeaderTitle = statHeaderTitle;
    this.statSearchContainer = statSearchContainer;
    this.statsdetLayout = statsdetLayout;
    this.txLblBottom = txLblBottom;
    this.txStatsBotLblTitle = txStatsBotLblTitle;
    this.txStatsLblDim1a = txStatsLblDim1a;
    this.txStatsLblDim1b = txStatsLblDim1b;
    this.txStatsLblDim2a = txStatsLblDim2a;
    this.txStatsLblDim2b = txStatsLblDim2b;
    this.txStatsLblDim3a = txStatsLblDim3a;
    this.txStatsLblDim3b = txStatsLblDim3b;
    this.txStatsLblDim4a = txStatsLblDim4a;
    this.txStatsLblDim4b = txStatsLblDim4b;
    this.txStatsLblDim5a = txStatsLblDim5a;
    this.txStatsLblDim5b = txStatsLblDim5b;
    this.txStatsLblTot1a = txStatsLblTot1a;
    this.txStatsLblTot1b = txStatsLblTot1b;
    this.txStatsLblTot2a = txStatsLblTot2a;
    this.txStatsLblTot2b = txStatsLblTot2b;
    this.txStatsLblTot3a = txStatsLblTot3a;
    this.txStatsLblTot3b = txStatsLblTot3b;
    this.txStatsLblTot4a = txStatsLblTot4a;
    this.txStatsLblTot4b = txStatsLblTot4b;
    this.txStatsLblTot5a = txStatsLblTot5a;
    this.txStatsLblTot5b = txStatsLblTot5b;
    this.txStatsTopLblTitle = txStatsTopLblTitle;
    this.txStatsTopLblUnimis = txStatsTopLblUnimis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at bind time, never a fresh lookup.
    return rootView;
  }

  @NonNull
  public static StatsdetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the root's own layout
    // attributes from XML take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsdetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the root view, not the parent, comes back, and
    // passes the parent only to build layout params. Attaching is then done by hand, and for that
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.statsdet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated tree makes bind throw here, so inflate never returns a
    // partial binding.
    return bind(root);
  }

  @NonNull
  public static StatsdetFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below;
    // optional views may be null.
    int id;
    // Because the checks run in a fixed order, only the first missing required view is reported.
    // For example, if both BtnActClose and txLblBottom are absent, the message names BtnActClose.
    missingId: {
      id = R.id.BtnActClose;
      // ViewBindings.findChildViewById searches under the root's children, so it does not match
      // the root view itself.
      Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnActClose == null) {
        break missingId;
      }

      id = R.id.BtnActOption;
      ImageButton BtnActOption = ViewBindings.findChildViewById(rootView, id);
      if (BtnActOption == null) {
        break missingId;
      }

      id = R.id.StatsDetBotBar;
      LinearLayout StatsDetBotBar = ViewBindings.findChildViewById(rootView, id);
      if (StatsDetBotBar == null) {
        break missingId;
      }

      id = R.id.StatsDetList;
      ListView StatsDetList = ViewBindings.findChildViewById(rootView, id);
      if (StatsDetList == null) {
        break missingId;
      }

      id = R.id.StatsDetTitleBar;
      LinearLayout StatsDetTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (StatsDetTitleBar == null) {
        break missingId;
      }

      // Optional lookups pass the id straight in and leave the id variable unchanged, since a null
      // result here never reaches the error path.
      LinearLayout StatsDetTopBar = ViewBindings.findChildViewById(rootView, R.id.StatsDetTopBar);

      id = R.id.StatsDettTotaliBar;
      LinearLayout StatsDettTotaliBar = ViewBindings.findChildViewById(rootView, id);
      if (StatsDettTotaliBar == null) {
        break missingId;
      }

      LinearLayout bartotali = ViewBindings.findChildViewById(rootView, R.id.bartotali);

      LinearLayout contenitorelist = ViewBindings.findChildViewById(rootView, R.id.contenitorelist);

      // Returns null if the layout has no view with the platform empty id.
      TextView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);

      EditTextWithCancel etStatSearch = ViewBindings.findChildViewById(rootView, R.id.et_stat_search);

      ConstraintLayout statHeader = ViewBindings.findChildViewById(rootView, R.id.stat_header);

      TextView statHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.stat_header_title);

      ConstraintLayout statSearchContainer = ViewBindings.findChildViewById(rootView,
          R.id.stat_search_container);

      // Taken from the root by a cast, not by a lookup. If the root is not a LinearLayout, this
      // throws ClassCastException instead of the missing-view error.
      LinearLayout statsdetLayout = (LinearLayout) rootView;

      // The id variable is set before each required lookup, so a break leaves it holding the id
      // that was missing.
      id = R.id.txLblBottom;
      TextView txLblBottom = ViewBindings.findChildViewById(rootView, id);
      if (txLblBottom == null) {
        break missingId;
      }

      TextView txStatsBotLblTitle = ViewBindings.findChildViewById(rootView, R.id.txStatsBotLblTitle);

      // The ten dimension labels are checked in order, 1a, 1b, and so on up to 5b.
      id = R.id.txStatsLblDim1a;
      TextView txStatsLblDim1a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim1a == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim1b;
      TextView txStatsLblDim1b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim1b == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim2a;
      TextView txStatsLblDim2a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim2a == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim2b;
      TextView txStatsLblDim2b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim2b == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim3a;
      TextView txStatsLblDim3a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim3a == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim3b;
      TextView txStatsLblDim3b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim3b == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim4a;
      TextView txStatsLblDim4a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim4a == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim4b;
      TextView txStatsLblDim4b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim4b == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim5a;
      TextView txStatsLblDim5a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim5a == null) {
        break missingId;
      }

      id = R.id.txStatsLblDim5b;
      TextView txStatsLblDim5b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblDim5b == null) {
        break missingId;
      }

      // The ten total labels follow the same order as the dimension labels.
      id = R.id.txStatsLblTot1a;
      TextView txStatsLblTot1a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot1a == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot1b;
      TextView txStatsLblTot1b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot1b == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot2a;
      TextView txStatsLblTot2a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot2a == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot2b;
      TextView txStatsLblTot2b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot2b == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot3a;
      TextView txStatsLblTot3a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot3a == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot3b;
      TextView txStatsLblTot3b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot3b == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot4a;
      TextView txStatsLblTot4a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot4a == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot4b;
      TextView txStatsLblTot4b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot4b == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot5a;
      TextView txStatsLblTot5a = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot5a == null) {
        break missingId;
      }

      id = R.id.txStatsLblTot5b;
      TextView txStatsLblTot5b = ViewBindings.findChildViewById(rootView, id);
      if (txStatsLblTot5b == null) {
        break missingId;
      }

      // This is the last required check. Any required view missing up to this point has already
      // left the block.
      id = R.id.txStatsTopLblTitle;
      TextView txStatsTopLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (txStatsTopLblTitle == null) {
        break missingId;
      }

      // Optional, so a null here still leads to a binding being built.
      TextView txStatsTopLblUnimis = ViewBindings.findChildViewById(rootView,
          R.id.txStatsTopLblUnimis);

      // Reached only when every required view was found; the root is passed twice, once as
      // rootView and once as statsdetLayout.
      return new StatsdetFragmentBinding((LinearLayout) rootView, BtnActClose, BtnActOption,
          StatsDetBotBar, StatsDetList, StatsDetTitleBar, StatsDetTopBar, StatsDettTotaliBar,
          bartotali, contenitorelist, empty, etStatSearch, statHeader, statHeaderTitle,
          statSearchContainer, statsdetLayout, txLblBottom, txStatsBotLblTitle, txStatsLblDim1a,
          txStatsLblDim1b, txStatsLblDim2a, txStatsLblDim2b, txStatsLblDim3a, txStatsLblDim3b,
          txStatsLblDim4a, txStatsLblDim4b, txStatsLblDim5a, txStatsLblDim5b, txStatsLblTot1a,
          txStatsLblTot1b, txStatsLblTot2a, txStatsLblTot2b, txStatsLblTot3a, txStatsLblTot3b,
          txStatsLblTot4a, txStatsLblTot4b, txStatsLblTot5a, txStatsLblTot5b, txStatsTopLblTitle,
          txStatsTopLblUnimis);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, to make the
    // message readable; this happens only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never gets a binding with a required field set
    // to null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
