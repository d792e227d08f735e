/*
 * Wraps mapcontainer_fragment, whose LinearLayout root holds a close button, two bars, a seek bar
 * and a text view. bind finds each of those five children by id and returns a binding only when
 * all are present; otherwise it throws naming the first one missing. inflate creates the view tree
 * and delegates to bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class MapcontainerFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button BtnActClose;
    @NonNull
    public final LinearLayout MapDiaBotBar;
    @NonNull
    public final LinearLayout MapDiaTopBar;
    /**
     * Bound to the root view itself, not found by id, so it is the same object as the value from
     * getRoot.
     */
    @NonNull
    public final LinearLayout mapcontainerLayout;
    @NonNull
    public final SeekBar seekBarAroundDistance;
    @NonNull
    public final TextView txAroundDistance;

    private MapcontainerFragmentBinding(
        @NonNull LinearLayout rootView,
        @NonNull Button BtnActClose,
        @NonNull LinearLayout MapDiaBotBar,
        @NonNull LinearLayout MapDiaTopBar,
        @NonNull LinearLayout mapcontainerLayout,
        @NonNull SeekBar seekBarAroundDistance,
        @NonNull TextView txAroundDistance
    ) {
        this.rootView = rootView;
        this.BtnActClose = BtnActClose;
        this.MapDiaBotBar = MapDiaBotBar;
        this.MapDiaTopBar = MapDiaTopBar;
        this.mapcontainerLayout = mapcontainerLayout;
        this.seekBarAroundDistance = seekBarAroundDistance;
        this.txAroundDistance = txAroundDistance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapcontainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapcontainerFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent supplies layout parameters while attaching is deferred to the step below;
        // with attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.mapcontainer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapcontainerFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so that, after a break, the thrown message names the view
        // that failed.
        int id;
        // Lookups run in field order and the first null breaks out; with both MapDiaTopBar and
        // txAroundDistance absent, only MapDiaTopBar is reported.
        missingId: {
            id = R.id.BtnActClose;
            Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
            if (BtnActClose == null) {
                break missingId;
            }

            id = R.id.MapDiaBotBar;
            LinearLayout MapDiaBotBar = ViewBindings.findChildViewById(rootView, id);
            if (MapDiaBotBar == null) {
                break missingId;
            }

            id = R.id.MapDiaTopBar;
            LinearLayout MapDiaTopBar = ViewBindings.findChildViewById(rootView, id);
            if (MapDiaTopBar == null) {
                break missingId;
            }

            // A cast, not a lookup: a root of another type throws ClassCastException here, between
            // the bar checks and the seek bar check.
            LinearLayout mapcontainerLayout = (LinearLayout) rootView;

            id = R.id.seekBarAroundDistance;
            SeekBar seekBarAroundDistance = ViewBindings.findChildViewById(rootView, id);
            if (seekBarAroundDistance == null) {
                break missingId;
            }

            id = R.id.txAroundDistance;
            TextView txAroundDistance = ViewBindings.findChildViewById(rootView, id);
            if (txAroundDistance == null) {
                break missingId;
            }

            return new MapcontainerFragmentBinding((LinearLayout) rootView, BtnActClose,
                    MapDiaBotBar, MapDiaTopBar, mapcontainerLayout, seekBarAroundDistance,
                    txAroundDistance);
        }
        // getResourceName turns the id into its full resource name, so the message points at the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
