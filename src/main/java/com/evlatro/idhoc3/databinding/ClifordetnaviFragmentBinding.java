/*
 * Holds typed references to the clifordetnavi_fragment layout: ten required child views under a
 * LinearLayout root. inflate inflates that layout and calls bind. bind looks up each view in turn
 * and then either builds the instance through the private constructor or throws with the first
 * absent id. Unlike ClifordetFragmentBinding, every view here is required, including BackBtn, so
 * no field of a returned instance is null.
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

public final class ClifordetnaviFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is the same view given to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button BackBtn;

    @NonNull
    public final Button BtnDetnaviCarrello;

    @NonNull
    public final Button BtnDetnaviCloudfiles;

    @NonNull
    public final Button BtnDetnaviDocumenti;

    @NonNull
    public final Button BtnDetnaviStatistiche;

    @NonNull
    public final LinearLayout CliforDetnaviBotBar;

    @NonNull
    public final LinearLayout CliforDetnaviTopBar;

    @NonNull
    public final Button HomeBtn;

    @NonNull
    public final LinearLayout naviFirstMenu;

    @NonNull
    public final TextView txTitleTopBar;

    /**
     * Only stores references that bind has already checked; it is private, so no instance can skip
     * those checks.
     */
    private ClifordetnaviFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
            @NonNull Button BtnDetnaviCarrello, @NonNull Button BtnDetnaviCloudfiles,
            @NonNull Button BtnDetnaviDocumenti, @NonNull Button BtnDetnaviStatistiche,
            @NonNull LinearLayout CliforDetnaviBotBar, @NonNull LinearLayout CliforDetnaviTopBar,
            @NonNull Button HomeBtn, @NonNull LinearLayout naviFirstMenu,
            @NonNull TextView txTitleTopBar) {
        this.rootView = rootView;
        this.BackBtn = BackBtn;
        this.BtnDetnaviCarrello = BtnDetnaviCarrello;
        this.BtnDetnaviCloudfiles = BtnDetnaviCloudfiles;
        this.BtnDetnaviDocumenti = BtnDetnaviDocumenti;
        this.BtnDetnaviStatistiche = BtnDetnaviStatistiche;
        this.CliforDetnaviBotBar = CliforDetnaviBotBar;
        this.CliforDetnaviTopBar = CliforDetnaviTopBar;
        this.HomeBtn = HomeBtn;
        this.naviFirstMenu = naviFirstMenu;
        this.txTitleTopBar = txTitleTopBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root comes back detached and without parent-derived layout params.
     */
    @NonNull
    public static ClifordetnaviFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClifordetnaviFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so root is always the layout's root. When
        // attachToParent is true, the root is added to parent afterwards, and parent then must not
        // be null.
        View root = inflater.inflate(R.layout.clifordetnavi_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in field order, starting with BackBtn, and stop at the first absent view; if
     * BackBtn and HomeBtn are both missing, only BackBtn is reported.
     */
    @NonNull
    public static ClifordetnaviFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and is reported below.
        int id;
        missingId: {
            // id is assigned before each lookup, so it always names the view being sought, and
            // that is the id the code after the block reports.
            id = R.id.BackBtn;
            Button BackBtn = ViewBindings.findChildViewById(rootView, id);
            if (BackBtn == null) {
                break missingId;
            }

            id = R.id.BtnDetnaviCarrello;
            Button BtnDetnaviCarrello = ViewBindings.findChildViewById(rootView, id);
            if (BtnDetnaviCarrello == null) {
                break missingId;
            }

            id = R.id.BtnDetnaviCloudfiles;
            Button BtnDetnaviCloudfiles = ViewBindings.findChildViewById(rootView, id);
            if (BtnDetnaviCloudfiles == null) {
                break missingId;
            }

            id = R.id.BtnDetnaviDocumenti;
            Button BtnDetnaviDocumenti = ViewBindings.findChildViewById(rootView, id);
            if (BtnDetnaviDocumenti == null) {
                break missingId;
            }

            id = R.id.BtnDetnaviStatistiche;
            Button BtnDetnaviStatistiche = ViewBindings.findChildViewById(rootView, id);
            if (BtnDetnaviStatistiche == null) {
                break missingId;
            }

            id = R.id.CliforDetnaviBotBar;
            LinearLayout CliforDetnaviBotBar = ViewBindings.findChildViewById(rootView, id);
            if (CliforDetnaviBotBar == null) {
                break missingId;
            }

            id = R.id.CliforDetnaviTopBar;
            LinearLayout CliforDetnaviTopBar = ViewBindings.findChildViewById(rootView, id);
            if (CliforDetnaviTopBar == null) {
                break missingId;
            }

            id = R.id.HomeBtn;
            Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
            if (HomeBtn == null) {
                break missingId;
            }

            id = R.id.naviFirstMenu;
            LinearLayout naviFirstMenu = ViewBindings.findChildViewById(rootView, id);
            if (naviFirstMenu == null) {
                break missingId;
            }

            id = R.id.txTitleTopBar;
            TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
            if (txTitleTopBar == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all lookups, so a missing view is reported before
            // a wrong root type could throw ClassCastException.
            return new ClifordetnaviFragmentBinding((LinearLayout) rootView, BackBtn,
                    BtnDetnaviCarrello, BtnDetnaviCloudfiles, BtnDetnaviDocumenti,
                    BtnDetnaviStatistiche, CliforDetnaviBotBar, CliforDetnaviTopBar, HomeBtn,
                    naviFirstMenu, txTitleTopBar);
        }
        // getResourceName returns the package:type/entry form, e.g. "com.evlatro.idhoc3:id/HomeBtn"
        // when HomeBtn is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as NullPointerException rather than returning null, so callers can
        // use the result of bind without a check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
