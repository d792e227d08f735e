/*
 * Binds the statistics dialog layout, giving typed access to its close button, its list, its title
 * text and its LinearLayout root. bind looks up three children by id and reuses the root itself as
 * the layout field, so statsdialogLayout and getRoot return the same view. The instance is built
 * only after every lookup succeeds.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

@SuppressWarnings("ALL")
public final class StatistichedialogFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button BtnActClose;

    @NonNull
    public final ListView StatsDialogList;

    @NonNull
    public final LinearLayout statsdialogLayout;

    @NonNull
    public final TextView textView12;

    private StatistichedialogFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull Button BtnActClose, @NonNull ListView StatsDialogList,
            @NonNull LinearLayout statsdialogLayout, @NonNull TextView textView12) {
        this.rootView = rootView;
        this.BtnActClose = BtnActClose;
        this.StatsDialogList = StatsDialogList;
        this.statsdialogLayout = statsdialogLayout;
        this.textView12 = textView12;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatistichedialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatistichedialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; a true attachToParent then calls addView on parent,
        // so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.statistichedialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatistichedialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run BtnActClose, StatsDialogList, textView12 in that order; the first absent
        // child ends the block with id naming it.
        missingId: {
            id = R.id.BtnActClose;
            Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
            if (BtnActClose == null) {
                break missingId;
            }

            id = R.id.StatsDialogList;
            ListView StatsDialogList = ViewBindings.findChildViewById(rootView, id);
            if (StatsDialogList == null) {
                break missingId;
            }

            // The root itself serves as statsdialogLayout, so there is no lookup or null check and
            // id is left unchanged. A root of another type fails this cast with
            // ClassCastException.
            LinearLayout statsdialogLayout = (LinearLayout) rootView;

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as
            // statsdialogLayout.
            return new StatistichedialogFragmentBinding((LinearLayout) rootView, BtnActClose,
                    StatsDialogList, statsdialogLayout, textView12);
        }
        // This line is reached only through a break, so id is the id of the missing child and the
        // message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
