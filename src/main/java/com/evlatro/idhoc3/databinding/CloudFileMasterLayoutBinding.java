/*
 * Binds the cloud_file_master_layout, a ConstraintLayout whose header, body and footer are
 * included layouts, each exposed as its own binding object rather than as a plain view. bind finds
 * each container by id and hands it to that layout's own bind, so checking the inner views is left
 * to those classes, and any exception they throw passes straight through. inflate inflates the
 * layout and ends in the same bind.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class CloudFileMasterLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Gives access to the included body's views through its own fields; its getRoot() is the view
     * found under cloud_files_master_body.
     */
    @NonNull
    public final SingleRecyclerViewWithProgressBarLayoutBinding cloudFilesMasterBody;

    @NonNull
    public final GenericFooterLayoutBinding cloudFilesMasterFooter;

    @NonNull
    public final GenericHeaderLayoutBinding cloudFilesMasterHeader;

    private CloudFileMasterLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull SingleRecyclerViewWithProgressBarLayoutBinding cloudFilesMasterBody,
            @NonNull GenericFooterLayoutBinding cloudFilesMasterFooter,
            @NonNull GenericHeaderLayoutBinding cloudFilesMasterHeader) {
        this.rootView = rootView;
        this.cloudFilesMasterBody = cloudFilesMasterBody;
        this.cloudFilesMasterFooter = cloudFilesMasterFooter;
        this.cloudFilesMasterHeader = cloudFilesMasterHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CloudFileMasterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudFileMasterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cloud_file_master_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudFileMasterLayoutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and is reported below.
        int id;
        missingId: {
            // Containers are resolved in the order body, footer, header. Each nested bind runs
            // before the next lookup, so a failure inside the body is raised before the footer is
            // looked up.
            id = R.id.cloud_files_master_body;
            View cloudFilesMasterBody = ViewBindings.findChildViewById(rootView, id);
            if (cloudFilesMasterBody == null) {
                break missingId;
            }
            // The found container becomes the root of the nested binding; exceptions from this
            // call are not caught here.
            SingleRecyclerViewWithProgressBarLayoutBinding binding_cloudFilesMasterBody = SingleRecyclerViewWithProgressBarLayoutBinding.bind(cloudFilesMasterBody);

            id = R.id.cloud_files_master_footer;
            View cloudFilesMasterFooter = ViewBindings.findChildViewById(rootView, id);
            if (cloudFilesMasterFooter == null) {
                break missingId;
            }
            GenericFooterLayoutBinding binding_cloudFilesMasterFooter = GenericFooterLayoutBinding.bind(cloudFilesMasterFooter);

            id = R.id.cloud_files_master_header;
            View cloudFilesMasterHeader = ViewBindings.findChildViewById(rootView, id);
            if (cloudFilesMasterHeader == null) {
                break missingId;
            }
            GenericHeaderLayoutBinding binding_cloudFilesMasterHeader = GenericHeaderLayoutBinding.bind(cloudFilesMasterHeader);

            // The ConstraintLayout cast runs only after all three nested bindings are built.
            return new CloudFileMasterLayoutBinding((ConstraintLayout) rootView, binding_cloudFilesMasterBody, binding_cloudFilesMasterFooter, binding_cloudFilesMasterHeader);
        }
        // Only a missing container id leads here; problems inside an included layout are left to
        // the nested bind calls.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
