/*
 * Gives typed, non-null access to the views of the incassi_det_fragment_layout resource, whose
 * root must be a ConstraintLayout. Callers either call an inflate overload, which inflates the
 * resource and hands the new tree to bind, or call bind directly on a tree they already have. bind
 * looks up each required id in a fixed order. It then either builds one instance holding all the
 * views or throws on the first id it cannot find. Every field is final and set once by the private
 * constructor, so an instance is a fixed snapshot of those lookups and never searches the tree
 * again.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot without
 * knowing the concrete layout.
 */
public final class IncassiDetFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ImageButton btnOptions;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final EditText edHeaderCustomerCode;

  @NonNull
  public final EditText edHeaderDate;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ConstraintLayout headerBar;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RecyclerView rvScheduleList;

  @NonNull
  public final NestedScrollView scrollBox;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final Spinner spinnerTakingHeader;

  /**
   * The tv_taking_header fields have no suffixes 4, 7 or 10, and each field matches exactly one id
   * that bind looks up. A view added to the layout needs a matching field, constructor parameter,
   * lookup and constructor argument before code can reach it through this class.
   */
  @NonNull
  public final TextView tvTakingHeader;

  @NonNull
  public final TextView tvTakingHeader1;

  @NonNull
  public final TextView tvTakingHeader11;

  @NonNull
  public final TextView tvTakingHeader12;

  @NonNull
  public final TextView tvTakingHeader2;

  @NonNull
  public final TextView tvTakingHeader3;

  @NonNull
  public final TextView tvTakingHeader5;

  @NonNull
  public final TextView tvTakingHeader6;

  @NonNull
  public final TextView tvTakingHeader8;

  @NonNull
  public final TextView tvTakingHeader9;

  @NonNull
  public final TextView tvTakingSchedule;

  @NonNull
  public final TextView tvTakingTotals;

  @NonNull
  public final TextView tvTakingTotals1;

  @NonNull
  public final TextView tvTakingTotals2;

  @NonNull
  public final TextView tvTakingTotals3;

  @NonNull
  public final TextView tvTakingTotals4;

  @NonNull
  public final TextView tvTakingTotals5;

  @NonNull
  public final TextView tvTakingTotals6;

  @NonNull
  public final TextView tvTakingTotals7;

  @NonNull
  public final TextView tvTakingTotals8;

  @NonNull
  public final TextView tvTitleHeaderBar;

  /**
   * Declared as plain View, so whatever view carries the view id satisfies the lookup regardless
   * of its subclass.
   */
  @NonNull
  public final View view;

  /**
   * Private so that bind is the only way to create an instance, which is what guarantees every
   * field is non-null. Many parameters share the TextView type, so the argument order in bind must
   * match this list exactly; swapping two of them would still compile but would leave fields
   * pointing at the wrong views.
   */
  private IncassiDetFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier3,
      @NonNull Button btnEdit, @NonNull ImageButton btnOptions, @NonNull CardView cardView,
      @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull EditText edHeaderCustomerCode,
      @NonNull EditText edHeaderDate, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull ConstraintLayout headerBar, @NonNull LinearLayout linearLayout3,
      @NonNull RecyclerView rvScheduleList, @NonNull NestedScrollView scrollBox,
      @NonNull ConstraintLayout scrollContainer, @NonNull Spinner spinnerTakingHeader,
      @NonNull TextView tvTakingHeader, @NonNull TextView tvTakingHeader1,
      @NonNull TextView tvTakingHeader11, @NonNull TextView tvTakingHeader12,
      @NonNull TextView tvTakingHeader2, @NonNull TextView tvTakingHeader3,
      @NonNull TextView tvTakingHeader5, @NonNull TextView tvTakingHeader6,
      @NonNull TextView tvTakingHeader8, @NonNull TextView tvTakingHeader9,
      @NonNull TextView tvTakingSchedule, @NonNull TextView tvTakingTotals,
      @NonNull TextView tvTakingTotals1, @NonNull TextView tvTakingTotals2,
      @NonNull TextView tvTakingTotals3, @NonNull TextView tvTakingTotals4,
      @NonNull TextView tvTakingTotals5, @NonNull TextView tvTakingTotals6,
      @NonNull TextView tvTakingTotals7, @NonNull TextView tvTakingTotals8,
      @NonNull TextView tvTitleHeaderBar, @NonNull View view) {
    this.rootView = rootView;
    this.barrier3 = barrier3;
    this.btnEdit = btnEdit;
    this.btnOptions = btnOptions;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.edHeaderCustomerCode = edHeaderCustomerCode;
    this.edHeaderDate = edHeaderDate;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.headerBar = headerBar;
    this.linearLayout3 = linearLayout3;
    this.rvScheduleList = rvScheduleList;
    this.scrollBox = scrollBox;
    this.scrollContainer = scrollContainer;
    this.spinnerTakingHeader = spinnerTakingHeader;
    this.tvTakingHeader = tvTakingHeader;
    this.tvTakingHeader1 = tvTakingHeader1;
    this.tvTakingHeader11 = tvTakingHeader11;
    this.tvTakingHeader12 = tvTakingHeader12;
    this.tvTakingHeader2 = tvTakingHeader2;
    this.tvTakingHeader3 = tvTakingHeader3;
    this.tvTakingHeader5 = tvTakingHeader5;
    this.tvTakingHeader6 = tvTakingHeader6;
    this.tvTakingHeader8 = tvTakingHeader8;
    this.tvTakingHeader9 = tvTakingHeader9;
    this.tvTakingSchedule = tvTakingSchedule;
    this.tvTakingTotals = tvTakingTotals;
    this.tvTakingTotals1 = tvTakingTotals1;
    this.tvTakingTotals2 = tvTakingTotals2;
    this.tvTakingTotals3 = tvTakingTotals3;
    this.tvTakingTotals4 = tvTakingTotals4;
    this.tvTakingTotals5 = tvTakingTotals5;
    this.tvTakingTotals6 = tvTakingTotals6;
    this.tvTakingTotals7 = tvTakingTotals7;
    this.tvTakingTotals8 = tvTakingTotals8;
    this.tvTitleHeaderBar = tvTitleHeaderBar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received rather than doing a fresh lookup, so it is the same object
    // the caller inflated or passed in.
    return rootView;
  }

  @NonNull
  public static IncassiDetFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's own
    // layout_width and layout_height attributes are not applied until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncassiDetFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can create layout parameters suited to it.
    // Attachment is forced off here and done by addView below, so the view returned is always the
    // inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.incassi_det_fragment_layout, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static IncassiDetFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out of this block at its first null, and only a run with no null reaches
    // the return at its end. Because the lookups go in this fixed order, the message names the
    // earliest missing id: with both btn_edit and view absent, it reports btn_edit.
    missingId: {
      id = R.id.barrier3;
      // findChildViewById is generic and its result is assigned to the declared type, so a view
      // with the right id but an incompatible class fails with a ClassCastException rather than
      // the missing-id exception.
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_options;
      ImageButton btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.ed_header_customer_code;
      EditText edHeaderCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (edHeaderCustomerCode == null) {
        break missingId;
      }

      id = R.id.ed_header_date;
      EditText edHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (edHeaderDate == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.headerBar;
      ConstraintLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.rv_schedule_list;
      RecyclerView rvScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (rvScheduleList == null) {
        break missingId;
      }

      id = R.id.scrollBox;
      NestedScrollView scrollBox = ViewBindings.findChildViewById(rootView, id);
      if (scrollBox == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.spinner_taking_header;
      Spinner spinnerTakingHeader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTakingHeader == null) {
        break missingId;
      }

      id = R.id.tv_taking_header;
      TextView tvTakingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_1;
      TextView tvTakingHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_11;
      TextView tvTakingHeader11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader11 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_12;
      TextView tvTakingHeader12 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader12 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_2;
      TextView tvTakingHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader2 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_3;
      TextView tvTakingHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader3 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_5;
      TextView tvTakingHeader5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader5 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_6;
      TextView tvTakingHeader6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader6 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_8;
      TextView tvTakingHeader8 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader8 == null) {
        break missingId;
      }

      id = R.id.tv_taking_header_9;
      TextView tvTakingHeader9 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingHeader9 == null) {
        break missingId;
      }

      id = R.id.tv_taking_schedule;
      TextView tvTakingSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingSchedule == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals;
      TextView tvTakingTotals = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_1;
      TextView tvTakingTotals1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals1 == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_2;
      TextView tvTakingTotals2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals2 == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_3;
      TextView tvTakingTotals3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals3 == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_4;
      TextView tvTakingTotals4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals4 == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_5;
      TextView tvTakingTotals5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals5 == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_6;
      TextView tvTakingTotals6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals6 == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_7;
      TextView tvTakingTotals7 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals7 == null) {
        break missingId;
      }

      id = R.id.tv_taking_totals_8;
      TextView tvTakingTotals8 = ViewBindings.findChildViewById(rootView, id);
      if (tvTakingTotals8 == null) {
        break missingId;
      }

      id = R.id.tv_title_header_bar;
      TextView tvTitleHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeaderBar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after every lookup has succeeded, so a root of
      // another type passes all the id checks and then fails with a ClassCastException here.
      return new IncassiDetFragmentLayoutBinding((ConstraintLayout) rootView, barrier3, btnEdit,
          btnOptions, cardView, cardView2, cardView3, edHeaderCustomerCode, edHeaderDate, guideline3,
          guideline4, headerBar, linearLayout3, rvScheduleList, scrollBox, scrollContainer,
          spinnerTakingHeader, tvTakingHeader, tvTakingHeader1, tvTakingHeader11, tvTakingHeader12,
          tvTakingHeader2, tvTakingHeader3, tvTakingHeader5, tvTakingHeader6, tvTakingHeader8,
          tvTakingHeader9, tvTakingSchedule, tvTakingTotals, tvTakingTotals1, tvTakingTotals2,
          tvTakingTotals3, tvTakingTotals4, tvTakingTotals5, tvTakingTotals6, tvTakingTotals7,
          tvTakingTotals8, tvTitleHeaderBar, view);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // the integer id into its package:type/entry name so the message is readable, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, and its message carries the resource name
    // rather than a bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
