/*
 * Holds typed references to the cliforfido_fragment layout: its LinearLayout root, also exposed as
 * cliforfidoLayout, and eleven TextViews. inflate inflates the layout and hands the root to bind.
 * bind casts the root, looks up each TextView by id, and either returns a new instance or throws
 * with the first missing id. Every field comes from a successful lookup or from the root itself,
 * so none is null on a returned instance.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CliforfidoFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView and getRoot(); bind takes it from the root rather than from a
     * lookup.
     */
    @NonNull
    public final LinearLayout cliforfidoLayout;

    /**
     * All eleven TextViews are required; bind checks them in the order ASS, DDT, DIN, ESC, ESO,
     * FAT, FID, ORD, PAP, PAS, Title.
     */
    @NonNull
    public final TextView txCliforFidoASS;

    @NonNull
    public final TextView txCliforFidoDDT;

    @NonNull
    public final TextView txCliforFidoDIN;

    @NonNull
    public final TextView txCliforFidoESC;

    @NonNull
    public final TextView txCliforFidoESO;

    @NonNull
    public final TextView txCliforFidoFAT;

    @NonNull
    public final TextView txCliforFidoFID;

    @NonNull
    public final TextView txCliforFidoORD;

    @NonNull
    public final TextView txCliforFidoPAP;

    @NonNull
    public final TextView txCliforFidoPAS;

    @NonNull
    public final TextView txCliforFidoTitle;

    /**
     * Only stores what bind found; it is private, so every instance has passed bind's checks.
     */
    private CliforfidoFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cliforfidoLayout, @NonNull TextView txCliforFidoASS,
            @NonNull TextView txCliforFidoDDT, @NonNull TextView txCliforFidoDIN,
            @NonNull TextView txCliforFidoESC, @NonNull TextView txCliforFidoESO,
            @NonNull TextView txCliforFidoFAT, @NonNull TextView txCliforFidoFID,
            @NonNull TextView txCliforFidoORD, @NonNull TextView txCliforFidoPAP,
            @NonNull TextView txCliforFidoPAS, @NonNull TextView txCliforFidoTitle) {
        this.rootView = rootView;
        this.cliforfidoLayout = cliforfidoLayout;
        this.txCliforFidoASS = txCliforFidoASS;
        this.txCliforFidoDDT = txCliforFidoDDT;
        this.txCliforFidoDIN = txCliforFidoDIN;
        this.txCliforFidoESC = txCliforFidoESC;
        this.txCliforFidoESO = txCliforFidoESO;
        this.txCliforFidoFAT = txCliforFidoFAT;
        this.txCliforFidoFID = txCliforFidoFID;
        this.txCliforFidoORD = txCliforFidoORD;
        this.txCliforFidoPAP = txCliforFidoPAP;
        this.txCliforFidoPAS = txCliforFidoPAS;
        this.txCliforFidoTitle = txCliforFidoTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is returned detached and without parent-derived layout
     * params.
     */
    @NonNull
    public static CliforfidoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliforfidoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below, so root is always the layout's root;
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.cliforfido_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliforfidoFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and is reported below.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when every TextView is present.
            LinearLayout cliforfidoLayout = (LinearLayout) rootView;

            // id is updated before each lookup, so the message names the view that failed; if
            // txCliforFidoASS and txCliforFidoTitle are both missing, only ASS is reported,
            // because it is checked first.
            id = R.id.txCliforFidoASS;
            TextView txCliforFidoASS = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoASS == null) {
                break missingId;
            }

            id = R.id.txCliforFidoDDT;
            TextView txCliforFidoDDT = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoDDT == null) {
                break missingId;
            }

            id = R.id.txCliforFidoDIN;
            TextView txCliforFidoDIN = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoDIN == null) {
                break missingId;
            }

            id = R.id.txCliforFidoESC;
            TextView txCliforFidoESC = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoESC == null) {
                break missingId;
            }

            id = R.id.txCliforFidoESO;
            TextView txCliforFidoESO = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoESO == null) {
                break missingId;
            }

            id = R.id.txCliforFidoFAT;
            TextView txCliforFidoFAT = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoFAT == null) {
                break missingId;
            }

            id = R.id.txCliforFidoFID;
            TextView txCliforFidoFID = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoFID == null) {
                break missingId;
            }

            id = R.id.txCliforFidoORD;
            TextView txCliforFidoORD = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoORD == null) {
                break missingId;
            }

            id = R.id.txCliforFidoPAP;
            TextView txCliforFidoPAP = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoPAP == null) {
                break missingId;
            }

            id = R.id.txCliforFidoPAS;
            TextView txCliforFidoPAS = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoPAS == null) {
                break missingId;
            }

            id = R.id.txCliforFidoTitle;
            TextView txCliforFidoTitle = ViewBindings.findChildViewById(rootView, id);
            if (txCliforFidoTitle == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; the root is cast again here, and the
            // same reference fills both rootView and cliforfidoLayout.
            return new CliforfidoFragmentBinding((LinearLayout) rootView, cliforfidoLayout,
                    txCliforFidoASS, txCliforFidoDDT, txCliforFidoDIN, txCliforFidoESC,
                    txCliforFidoESO, txCliforFidoFAT, txCliforFidoFID, txCliforFidoORD,
                    txCliforFidoPAP, txCliforFidoPAS, txCliforFidoTitle);
        }
        // getResourceName maps the numeric id of the failed lookup back to its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so callers never get a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
