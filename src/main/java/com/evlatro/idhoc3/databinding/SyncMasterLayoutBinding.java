/*
 * Binds the views of the sync_master_layout resource: a body and a footer ConstraintLayout, a
 * TextView, and a header that is wrapped in its own GenericHeaderLayoutBinding. inflate creates
 * the tree and delegates to bind. bind checks each required id below the root in turn and throws
 * for the first one not found, naming its resource.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class SyncMasterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout syncMasterBody;

  @NonNull
  public final ConstraintLayout syncMasterFooter;

  @NonNull
  public final GenericHeaderLayoutBinding syncMasterHeader;

  @NonNull
  public final TextView textView5;

  private SyncMasterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout syncMasterBody, @NonNull ConstraintLayout syncMasterFooter,
      @NonNull GenericHeaderLayoutBinding syncMasterHeader, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.syncMasterBody = syncMasterBody;
    this.syncMasterFooter = syncMasterFooter;
    this.syncMasterHeader = syncMasterHeader;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncMasterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncMasterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching is done by addView
    // afterwards, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.sync_master_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncMasterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sync_master_body;
      ConstraintLayout syncMasterBody = ViewBindings.findChildViewById(rootView, id);
      if (syncMasterBody == null) {
        break missingId;
      }

      id = R.id.sync_master_footer;
      ConstraintLayout syncMasterFooter = ViewBindings.findChildViewById(rootView, id);
      if (syncMasterFooter == null) {
        break missingId;
      }

      id = R.id.sync_master_header;
      // Looked up as a plain View because typed access to the header comes from the nested binding
      // built next, not from a view class.
      View syncMasterHeader = ViewBindings.findChildViewById(rootView, id);
      if (syncMasterHeader == null) {
        break missingId;
      }
      // The nested binding is built before textView5 is checked, so
      // GenericHeaderLayoutBinding.bind runs on the header even when the textView5 lookup then
      // fails.
      GenericHeaderLayoutBinding binding_syncMasterHeader = GenericHeaderLayoutBinding.bind(syncMasterHeader);

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The syncMasterHeader field receives the nested binding, not the header View, so callers
      // reach the header's children through that binding's fields.
      return new SyncMasterLayoutBinding((ConstraintLayout) rootView, syncMasterBody,
          syncMasterFooter, binding_syncMasterHeader, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
