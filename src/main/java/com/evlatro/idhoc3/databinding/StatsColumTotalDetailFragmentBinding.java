/*
 * Binds a detail panel of column totals: a ConstraintLayout root with a header and title, a close
 * button, ten LabelWithHorizontalScrollView views, a label, a scroll view with its content layout,
 * and four guidelines. Both inflate overloads inflate the layout and delegate to bind. bind looks
 * up twenty children by id and uses the root itself as the container field. The instance is built
 * only after every lookup succeeds, so each public field refers to a view under the same root. The
 * object holds no state beyond these final references.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

@SuppressWarnings("ALL")
public final class StatsColumTotalDetailFragmentBinding implements ViewBinding {
    /**
     * This is the root of the inflated layout; bind builds the binding only when that root is a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guidelines are bound like any other child, so the layout must give each of the four an id or
     * bind fails.
     */
    @NonNull
    public final Guideline guideline16;

    @NonNull
    public final Guideline guideline17;

    @NonNull
    public final Guideline guideline18;

    @NonNull
    public final Guideline guideline19;

    @NonNull
    public final ConstraintLayout statColumTotalDetailHeader;

    @NonNull
    public final TextView statColumTotalDetailTitle;

    /**
     * statColumnTotal1 through statColumnTotal10 are ten separate fields rather than an array, so
     * code that walks the totals must name each one.
     */
    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal1;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal10;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal2;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal3;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal4;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal5;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal6;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal7;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal8;

    @NonNull
    public final LabelWithHorizontalScrollView statColumnTotal9;

    /**
     * bind attaches no listeners; click handling for this button is left to the caller.
     */
    @NonNull
    public final Button statColumnTotalDetailBtnClose;

    /**
     * This field holds the same object as rootView, since bind passes the root for both; getRoot
     * and this field are interchangeable.
     */
    @NonNull
    public final ConstraintLayout statColumnTotalDetailContainer;

    @NonNull
    public final TextView statColumnTotalDetailLabel;

    @NonNull
    public final ScrollView statColumnTotalDetailScroll;

    @NonNull
    public final ConstraintLayout statColumnTotalDetailScrollContent;

    /**
     * The parameter order must match the call in bind, where statColumnTotal10 comes right after
     * statColumnTotal1. Because the ten total arguments share one type, swapping two would still
     * compile but would bind the wrong views to the fields.
     */
    private StatsColumTotalDetailFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline16, @NonNull Guideline guideline17,
            @NonNull Guideline guideline18, @NonNull Guideline guideline19,
            @NonNull ConstraintLayout statColumTotalDetailHeader,
            @NonNull TextView statColumTotalDetailTitle,
            @NonNull LabelWithHorizontalScrollView statColumnTotal1,
            @NonNull LabelWithHorizontalScrollView statColumnTotal10,
            @NonNull LabelWithHorizontalScrollView statColumnTotal2,
            @NonNull LabelWithHorizontalScrollView statColumnTotal3,
            @NonNull LabelWithHorizontalScrollView statColumnTotal4,
            @NonNull LabelWithHorizontalScrollView statColumnTotal5,
            @NonNull LabelWithHorizontalScrollView statColumnTotal6,
            @NonNull LabelWithHorizontalScrollView statColumnTotal7,
            @NonNull LabelWithHorizontalScrollView statColumnTotal8,
            @NonNull LabelWithHorizontalScrollView statColumnTotal9,
            @NonNull Button statColumnTotalDetailBtnClose,
            @NonNull ConstraintLayout statColumnTotalDetailContainer,
            @NonNull TextView statColumnTotalDetailLabel,
            @NonNull ScrollView statColumnTotalDetailScroll,
            @NonNull ConstraintLayout statColumnTotalDetailScrollContent) {
        this.rootView = rootView;
        this.guideline16 = guideline16;
        this.guideline17 = guideline17;
        this.guideline18 = guideline18;
        this.guideline19 = guideline19;
        this.statColumTotalDetailHeader = statColumTotalDetailHeader;
        this.statColumTotalDetailTitle = statColumTotalDetailTitle;
        this.statColumnTotal1 = statColumnTotal1;
        this.statColumnTotal10 = statColumnTotal10;
        this.statColumnTotal2 = statColumnTotal2;
        this.statColumnTotal3 = statColumnTotal3;
        this.statColumnTotal4 = statColumnTotal4;
        this.statColumnTotal5 = statColumnTotal5;
        this.statColumnTotal6 = statColumnTotal6;
        this.statColumnTotal7 = statColumnTotal7;
        this.statColumnTotal8 = statColumnTotal8;
        this.statColumnTotal9 = statColumnTotal9;
        this.statColumnTotalDetailBtnClose = statColumnTotalDetailBtnClose;
        this.statColumnTotalDetailContainer = statColumnTotalDetailContainer;
        this.statColumnTotalDetailLabel = statColumnTotalDetailLabel;
        this.statColumnTotalDetailScroll = statColumnTotalDetailScroll;
        this.statColumnTotalDetailScrollContent = statColumnTotalDetailScrollContent;
    }

    /**
     * This getRoot returns the narrower ConstraintLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsColumTotalDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the returned root lacks layout parameters from any
        // container until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsColumTotalDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; the optional attach below calls addView on
        // parent, so attachToParent true with a null parent cannot work.
        View root = inflater.inflate(R.layout.stats_colum_total_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child raises its exception with the root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static StatsColumTotalDetailFragmentBinding bind(@NonNull View rootView) {
        // id records the most recent lookup, so the code after the labeled block can name
        // whichever view was missing.
        int id;
        missingId: {
            // Lookups start with the four guidelines, then the header and the title.
            id = R.id.guideline16;
            Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
            if (guideline16 == null) {
                break missingId;
            }

            id = R.id.guideline17;
            Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
            if (guideline17 == null) {
                break missingId;
            }

            id = R.id.guideline18;
            Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
            if (guideline18 == null) {
                break missingId;
            }

            id = R.id.guideline19;
            Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
            if (guideline19 == null) {
                break missingId;
            }

            id = R.id.stat_colum_total_detail_header;
            ConstraintLayout statColumTotalDetailHeader = ViewBindings.findChildViewById(rootView, id);
            if (statColumTotalDetailHeader == null) {
                break missingId;
            }

            id = R.id.stat_colum_total_detail_title;
            TextView statColumTotalDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (statColumTotalDetailTitle == null) {
                break missingId;
            }

            // The totals are checked in the order 1, 10, 2 to 9. If views 10 and 3 were both
            // missing, the error would name stat_column_total_10, because checking stops at the
            // first null.
            id = R.id.stat_column_total_1;
            LabelWithHorizontalScrollView statColumnTotal1 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal1 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_10;
            LabelWithHorizontalScrollView statColumnTotal10 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal10 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_2;
            LabelWithHorizontalScrollView statColumnTotal2 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal2 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_3;
            LabelWithHorizontalScrollView statColumnTotal3 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal3 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_4;
            LabelWithHorizontalScrollView statColumnTotal4 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal4 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_5;
            LabelWithHorizontalScrollView statColumnTotal5 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal5 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_6;
            LabelWithHorizontalScrollView statColumnTotal6 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal6 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_7;
            LabelWithHorizontalScrollView statColumnTotal7 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal7 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_8;
            LabelWithHorizontalScrollView statColumnTotal8 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal8 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_9;
            LabelWithHorizontalScrollView statColumnTotal9 = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotal9 == null) {
                break missingId;
            }

            id = R.id.stat_column_total_detail_btn_close;
            Button statColumnTotalDetailBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotalDetailBtnClose == null) {
                break missingId;
            }

            // The container is the root itself, cast rather than looked up, so id keeps the close
            // button's id; no break follows, so that id never reaches the error message. A root
            // that is not a ConstraintLayout throws ClassCastException here, before the remaining
            // lookups.
            ConstraintLayout statColumnTotalDetailContainer = (ConstraintLayout) rootView;

            // The label, scroll view and scroll content are still searched from rootView, so each
            // is found anywhere among the root's descendants rather than only inside the scroll
            // view.
            id = R.id.stat_column_total_detail_label;
            TextView statColumnTotalDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotalDetailLabel == null) {
                break missingId;
            }

            id = R.id.stat_column_total_detail_scroll;
            ScrollView statColumnTotalDetailScroll = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotalDetailScroll == null) {
                break missingId;
            }

            // This is the last lookup; passing its check means all twenty children were found.
            id = R.id.stat_column_total_detail_scroll_content;
            ConstraintLayout statColumnTotalDetailScrollContent = ViewBindings.findChildViewById(rootView, id);
            if (statColumnTotalDetailScrollContent == null) {
                break missingId;
            }

            // This second cast of the same root cannot fail once the cast above has succeeded.
            return new StatsColumTotalDetailFragmentBinding((ConstraintLayout) rootView, guideline16,
                    guideline17, guideline18, guideline19, statColumTotalDetailHeader,
                    statColumTotalDetailTitle, statColumnTotal1, statColumnTotal10, statColumnTotal2,
                    statColumnTotal3, statColumnTotal4, statColumnTotal5, statColumnTotal6,
                    statColumnTotal7, statColumnTotal8, statColumnTotal9, statColumnTotalDetailBtnClose,
                    statColumnTotalDetailContainer, statColumnTotalDetailLabel,
                    statColumnTotalDetailScroll, statColumnTotalDetailScrollContent);
        }
        // This line is reached only by a break, with id set to the first missing child;
        // getResourceName turns it into its resource name, such as the one for
        // stat_column_total_detail_scroll.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
