/*
 * Binds one statistics list row made of a LinearLayout root, an image view, an inner LinearLayout
 * and a description text view. inflate creates the row and hands it to bind, which can also be
 * called directly on an existing row view. Either way the binding is built only once all three
 * children have been found under the root.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

@SuppressWarnings("ALL")
public final class StatlistItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgStatsTipo;

    @NonNull
    public final LinearLayout statsTipoImage;

    @NonNull
    public final TextView txStatslistDesItemList;

    private StatlistItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStatsTipo,
            @NonNull LinearLayout statsTipoImage, @NonNull TextView txStatslistDesItemList) {
        this.rootView = rootView;
        this.imgStatsTipo = imgStatsTipo;
        this.statsTipoImage = statsTipoImage;
        this.txStatslistDesItemList = txStatslistDesItemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatlistItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row has no layout parameters from a container until the caller adds
        // it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatlistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent supply layout parameters without attaching;
        // attaching happens only below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.statlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatlistItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run imgStatsTipo, statsTipoImage, txStatslistDesItemList in that order; on the
        // first null the block is left and id still names that child.
        missingId: {
            id = R.id.imgStatsTipo;
            ImageView imgStatsTipo = ViewBindings.findChildViewById(rootView, id);
            if (imgStatsTipo == null) {
                break missingId;
            }

            id = R.id.statsTipoImage;
            LinearLayout statsTipoImage = ViewBindings.findChildViewById(rootView, id);
            if (statsTipoImage == null) {
                break missingId;
            }

            id = R.id.txStatslistDesItemList;
            TextView txStatslistDesItemList = ViewBindings.findChildViewById(rootView, id);
            if (txStatslistDesItemList == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast; otherwise a ClassCastException is
            // thrown instead of the missing-view error.
            return new StatlistItemBinding((LinearLayout) rootView, imgStatsTipo, statsTipoImage,
                    txStatslistDesItemList);
        }
        // The NullPointerException message gives the resource name; for example, when only the
        // text view is absent, it names txStatslistDesItemList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
