/*
 * Wraps master_layout, a ConstraintLayout screen with a header, a filter row of five buttons, a
 * search bar, two ViewStub placeholders and a footer. bind looks up all sixteen child views by id
 * and stores typed references, so callers reach each view through a field instead of repeated
 * lookups. Every child is required: bind either returns a fully filled binding or throws naming
 * the first absent view. inflate creates the view tree from the layout and then delegates to bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class MasterLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button filterBtn1;
    @NonNull
    public final Button filterBtn2;
    @NonNull
    public final Button filterBtn3;
    @NonNull
    public final Button filterBtn4;
    @NonNull
    public final Button filterBtn5;
    @NonNull
    public final ConstraintLayout filterContainer;
    @NonNull
    public final ConstraintLayout footer;
    @NonNull
    public final ImageButton footerLeftButton;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final Button headerLeftButton;
    @NonNull
    public final Button headerRightButton;
    @NonNull
    public final TextView headerTitle;
    /**
     * Holds the stub object as found during bind. ViewStub.inflate removes a stub from its parent,
     * so bind must run on the tree before either stub is inflated, and after that this reference
     * points at a view no longer in the hierarchy.
     */
    @NonNull
    public final ViewStub masterContainer;
    @NonNull
    public final ViewStub masterContainer2;
    /**
     * Typed as EditTextWithCancel, so the view found under search_bar must be of that class.
     */
    @NonNull
    public final EditTextWithCancel searchBar;
    @NonNull
    public final ConstraintLayout searchBarContainer;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
     */
    private MasterLayoutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button filterBtn1,
        @NonNull Button filterBtn2,
        @NonNull Button filterBtn3,
        @NonNull Button filterBtn4,
        @NonNull Button filterBtn5,
        @NonNull ConstraintLayout filterContainer,
        @NonNull ConstraintLayout footer,
        @NonNull ImageButton footerLeftButton,
        @NonNull ConstraintLayout header,
        @NonNull Button headerLeftButton,
        @NonNull Button headerRightButton,
        @NonNull TextView headerTitle,
        @NonNull ViewStub masterContainer,
        @NonNull ViewStub masterContainer2,
        @NonNull EditTextWithCancel searchBar,
        @NonNull ConstraintLayout searchBarContainer
    ) {
        this.rootView = rootView;
        this.filterBtn1 = filterBtn1;
        this.filterBtn2 = filterBtn2;
        this.filterBtn3 = filterBtn3;
        this.filterBtn4 = filterBtn4;
        this.filterBtn5 = filterBtn5;
        this.filterContainer = filterContainer;
        this.footer = footer;
        this.footerLeftButton = footerLeftButton;
        this.header = header;
        this.headerLeftButton = headerLeftButton;
        this.headerRightButton = headerRightButton;
        this.headerTitle = headerTitle;
        this.masterContainer = masterContainer;
        this.masterContainer2 = masterContainer2;
        this.searchBar = searchBar;
        this.searchBarContainer = searchBarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MasterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MasterLayoutBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent gives the root fitting layout parameters while attaching waits for the
        // check below; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.master_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MasterLayoutBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so on a break it names the view that was not
        // found.
        int id;
        // Sixteen lookups, each ending the block on null; control reaches the return only when all
        // succeed. Order matters for the message: if filter_btn_3 and header were both missing,
        // the error would name filter_btn_3 because it is checked first.
        missingId: {
            id = R.id.filter_btn_1;
            Button filterBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (filterBtn1 == null) {
                break missingId;
            }

            id = R.id.filter_btn_2;
            Button filterBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (filterBtn2 == null) {
                break missingId;
            }

            id = R.id.filter_btn_3;
            Button filterBtn3 = ViewBindings.findChildViewById(rootView, id);
            if (filterBtn3 == null) {
                break missingId;
            }

            id = R.id.filter_btn_4;
            Button filterBtn4 = ViewBindings.findChildViewById(rootView, id);
            if (filterBtn4 == null) {
                break missingId;
            }

            id = R.id.filter_btn_5;
            Button filterBtn5 = ViewBindings.findChildViewById(rootView, id);
            if (filterBtn5 == null) {
                break missingId;
            }

            id = R.id.filter_container;
            ConstraintLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = R.id.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.footer_left_button;
            ImageButton footerLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (footerLeftButton == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_left_button;
            Button headerLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (headerLeftButton == null) {
                break missingId;
            }

            id = R.id.header_right_button;
            Button headerRightButton = ViewBindings.findChildViewById(rootView, id);
            if (headerRightButton == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // A stub that was already inflated is no longer in the tree, so binding an inflated
            // hierarchy can stop at this lookup.
            id = R.id.master_container;
            ViewStub masterContainer = ViewBindings.findChildViewById(rootView, id);
            if (masterContainer == null) {
                break missingId;
            }

            id = R.id.master_container_2;
            ViewStub masterContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (masterContainer2 == null) {
                break missingId;
            }

            // The found view is cast to EditTextWithCancel on assignment; a plain text field with
            // this id would throw ClassCastException rather than break.
            id = R.id.search_bar;
            EditTextWithCancel searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_bar_container;
            ConstraintLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchBarContainer == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException when it is not a ConstraintLayout, even
            // after all sixteen lookups succeeded.
            return new MasterLayoutBinding((ConstraintLayout) rootView, filterBtn1, filterBtn2,
                    filterBtn3, filterBtn4, filterBtn5, filterContainer, footer, footerLeftButton,
                    header, headerLeftButton, headerRightButton, headerTitle, masterContainer,
                    masterContainer2, searchBar, searchBarContainer);
        }
        // Reached only through break; getResourceName expands the stored id into the full resource
        // name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
