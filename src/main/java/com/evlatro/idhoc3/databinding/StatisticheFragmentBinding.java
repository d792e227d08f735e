/*
 * Binds the statistics screen layout: a LinearLayout root holding a top bar with a title, a list,
 * and a bottom bar with back and home buttons, each exposed as a public final field. Callers go
 * through either inflate overload or pass an existing view to bind. Every path builds the object
 * only after all six children are found, so no field is null afterwards.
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
public final class StatisticheFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button BackBtn;

    @NonNull
    public final Button HomeBtn;

    @NonNull
    public final LinearLayout StatisticheBotBar;

    @NonNull
    public final ListView StatisticheList;

    @NonNull
    public final LinearLayout StatisticheTopBar;

    @NonNull
    public final TextView txTitleTopBar;

    /**
     * The constructor is private, so bind is the only way to get an instance, and every field
     * holds a view found under the same root.
     */
    private StatisticheFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button BackBtn,
            @NonNull Button HomeBtn, @NonNull LinearLayout StatisticheBotBar,
            @NonNull ListView StatisticheList, @NonNull LinearLayout StatisticheTopBar,
            @NonNull TextView txTitleTopBar) {
        this.rootView = rootView;
        this.BackBtn = BackBtn;
        this.HomeBtn = HomeBtn;
        this.StatisticheBotBar = StatisticheBotBar;
        this.StatisticheList = StatisticheList;
        this.StatisticheTopBar = StatisticheTopBar;
        this.txTitleTopBar = txTitleTopBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the narrower LinearLayout type, so callers need no cast when adding the root to
        // a container.
        return rootView;
    }

    @NonNull
    public static StatisticheFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatisticheFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater never attaches; when attachToParent is true the view is
        // added afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.statistiche_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatisticheFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Children are looked up in a fixed order: BackBtn, HomeBtn, StatisticheBotBar,
        // StatisticheList, StatisticheTopBar, txTitleTopBar. The first missing one breaks out, so
        // only that id is reported; if both HomeBtn and StatisticheList were absent, the error
        // would name HomeBtn.
        missingId: {
            id = R.id.BackBtn;
            Button BackBtn = ViewBindings.findChildViewById(rootView, id);
            if (BackBtn == null) {
                break missingId;
            }

            id = R.id.HomeBtn;
            Button HomeBtn = ViewBindings.findChildViewById(rootView, id);
            if (HomeBtn == null) {
                break missingId;
            }

            id = R.id.StatisticheBotBar;
            LinearLayout StatisticheBotBar = ViewBindings.findChildViewById(rootView, id);
            if (StatisticheBotBar == null) {
                break missingId;
            }

            id = R.id.StatisticheList;
            ListView StatisticheList = ViewBindings.findChildViewById(rootView, id);
            if (StatisticheList == null) {
                break missingId;
            }

            id = R.id.StatisticheTopBar;
            LinearLayout StatisticheTopBar = ViewBindings.findChildViewById(rootView, id);
            if (StatisticheTopBar == null) {
                break missingId;
            }

            id = R.id.txTitleTopBar;
            TextView txTitleTopBar = ViewBindings.findChildViewById(rootView, id);
            if (txTitleTopBar == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another root type throws ClassCastException
            // even though every child was found.
            return new StatisticheFragmentBinding((LinearLayout) rootView, BackBtn, HomeBtn,
                    StatisticheBotBar, StatisticheList, StatisticheTopBar, txTitleTopBar);
        }
        // getResourceName turns the numeric id of the missing child into its resource name, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
