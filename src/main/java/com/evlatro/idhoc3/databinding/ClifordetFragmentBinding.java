/*
 * Holds typed references to the views of the clifordet_fragment layout, so callers reach them
 * without repeated lookups. A caller gets an instance from inflate, which inflates the layout and
 * hands its root to bind, or calls bind on a view that is already inflated. bind requires twelve
 * child views and a LinearLayout root, and throws if any required view is absent. BackBtn and
 * viewSmartphone are looked up without a check and may be null. An instance keeps no state beyond
 * the references passed to its private constructor.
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
import com.evlatro.idhoc3.views.PopupMenuView;

public final class ClifordetFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value of getRoot(); it is the view given to bind, cast
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nullable because bind looks it up without a null check, so callers must test it before use.
     */
    @Nullable
    public final Button BackBtn;

    @NonNull
    public final Button BtnCliForAltr;

    @NonNull
    public final Button BtnCliForAnag;

    @NonNull
    public final Button BtnCliForCont;

    @NonNull
    public final Button BtnCliForSedi;

    @NonNull
    public final ImageButton BtnClientiOption;

    @NonNull
    public final LinearLayout CliForBotBar;

    @NonNull
    public final LinearLayout CliForTopBar;

    @NonNull
    public final Button cliforBtnEdit;

    @NonNull
    public final PopupMenuView clifordetMenu;

    @NonNull
    public final FrameLayout detdoc;

    @NonNull
    public final View opacityWall;

    @NonNull
    public final TextView tvAccountDetailHeadTitle;

    /**
     * Like BackBtn, bind fills this without a check, so it is null when no view with this id
     * exists under the root.
     */
    @Nullable
    public final View viewSmartphone;

    /**
     * Only stores references that bind has already found; it is private, so every instance passes
     * through bind's checks.
     */
    private ClifordetFragmentBinding(@NonNull LinearLayout rootView, @Nullable Button BackBtn,
            @NonNull Button BtnCliForAltr, @NonNull Button BtnCliForAnag,
            @NonNull Button BtnCliForCont, @NonNull Button BtnCliForSedi,
            @NonNull ImageButton BtnClientiOption, @NonNull LinearLayout CliForBotBar,
            @NonNull LinearLayout CliForTopBar, @NonNull Button cliforBtnEdit,
            @NonNull PopupMenuView clifordetMenu, @NonNull FrameLayout detdoc,
            @NonNull View opacityWall, @NonNull TextView tvAccountDetailHeadTitle,
            @Nullable View viewSmartphone) {
        this.rootView = rootView;
        this.BackBtn = BackBtn;
        this.BtnCliForAltr = BtnCliForAltr;
        this.BtnCliForAnag = BtnCliForAnag;
        this.BtnCliForCont = BtnCliForCont;
        this.BtnCliForSedi = BtnCliForSedi;
        this.BtnClientiOption = BtnClientiOption;
        this.CliForBotBar = CliForBotBar;
        this.CliForTopBar = CliForTopBar;
        this.cliforBtnEdit = cliforBtnEdit;
        this.clifordetMenu = clifordetMenu;
        this.detdoc = detdoc;
        this.opacityWall = opacityWall;
        this.tvAccountDetailHeadTitle = tvAccountDetailHeadTitle;
        this.viewSmartphone = viewSmartphone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
     * until the caller adds it.
     */
    @NonNull
    public static ClifordetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on
     * it.
     */
    @NonNull
    public static ClifordetFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent while
        // leaving attachment to the explicit addView, so root is always the layout's own root.
        View root = inflater.inflate(R.layout.clifordet_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Required ids are checked in a fixed order, and the first missing one ends the search; if
     * both detdoc and opacityWall are absent, only detdoc is reported.
     */
    @NonNull
    public static ClifordetFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and is reported below.
        int id;
        missingId: {
            // Optional lookup: it leaves id unchanged and has no null check, so a missing BackBtn
            // is not an error.
            Button BackBtn = ViewBindings.findChildViewById(rootView, R.id.BackBtn);

            // id is set before each required lookup, so after a break it names exactly the view
            // that was not found.
            id = R.id.BtnCliForAltr;
            Button BtnCliForAltr = ViewBindings.findChildViewById(rootView, id);
            if (BtnCliForAltr == null) {
                break missingId;
            }

            id = R.id.BtnCliForAnag;
            Button BtnCliForAnag = ViewBindings.findChildViewById(rootView, id);
            if (BtnCliForAnag == null) {
                break missingId;
            }

            id = R.id.BtnCliForCont;
            Button BtnCliForCont = ViewBindings.findChildViewById(rootView, id);
            if (BtnCliForCont == null) {
                break missingId;
            }

            id = R.id.BtnCliForSedi;
            Button BtnCliForSedi = ViewBindings.findChildViewById(rootView, id);
            if (BtnCliForSedi == null) {
                break missingId;
            }

            id = R.id.BtnClientiOption;
            ImageButton BtnClientiOption = ViewBindings.findChildViewById(rootView, id);
            if (BtnClientiOption == null) {
                break missingId;
            }

            id = R.id.CliForBotBar;
            LinearLayout CliForBotBar = ViewBindings.findChildViewById(rootView, id);
            if (CliForBotBar == null) {
                break missingId;
            }

            id = R.id.CliForTopBar;
            LinearLayout CliForTopBar = ViewBindings.findChildViewById(rootView, id);
            if (CliForTopBar == null) {
                break missingId;
            }

            id = R.id.clifor_btn_edit;
            Button cliforBtnEdit = ViewBindings.findChildViewById(rootView, id);
            if (cliforBtnEdit == null) {
                break missingId;
            }

            id = R.id.clifordet_menu;
            PopupMenuView clifordetMenu = ViewBindings.findChildViewById(rootView, id);
            if (clifordetMenu == null) {
                break missingId;
            }

            id = R.id.detdoc;
            FrameLayout detdoc = ViewBindings.findChildViewById(rootView, id);
            if (detdoc == null) {
                break missingId;
            }

            id = R.id.opacityWall;
            View opacityWall = ViewBindings.findChildViewById(rootView, id);
            if (opacityWall == null) {
                break missingId;
            }

            id = R.id.tv_account_detail_head_title;
            TextView tvAccountDetailHeadTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountDetailHeadTitle == null) {
                break missingId;
            }

            // Optional in the same way as BackBtn, so its absence does not stop the binding.
            View viewSmartphone = ViewBindings.findChildViewById(rootView, R.id.viewSmartphone);

            // The LinearLayout cast comes only after every required view was found; a root of
            // another type throws ClassCastException here.
            return new ClifordetFragmentBinding((LinearLayout) rootView, BackBtn, BtnCliForAltr,
                    BtnCliForAnag, BtnCliForCont, BtnCliForSedi, BtnClientiOption, CliForBotBar,
                    CliForTopBar, cliforBtnEdit, clifordetMenu, detdoc, opacityWall,
                    tvAccountDetailHeadTitle, viewSmartphone);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so a binding it returns is always complete.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
