/*
 * Inflates the title_recycler_layout resource and keeps typed references to its root
 * ConstraintLayout, the emptyListLabel TextView, the RecyclerView, a nested binding over the list
 * header and the title TextView. Both inflate overloads end in bind. bind resolves each child by
 * ID in a fixed order, then either constructs the binding or throws, naming the first ID it could
 * not find.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class TitleRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListLabel;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final SummarySimpleSingleItemLayoutBinding rvDataListHeader;

  @NonNull
  public final TextView title;

  private TitleRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListLabel, @NonNull RecyclerView rvDataList,
      @NonNull SummarySimpleSingleItemLayoutBinding rvDataListHeader, @NonNull TextView title) {
    this.rootView = rootView;
    this.emptyListLabel = emptyListLabel;
    this.rvDataList = rvDataList;
    this.rvDataListHeader = rvDataListHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true the inflater would return parent
    // instead of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.title_recycler_layout, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleRecyclerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.empty_list_label;
      TextView emptyListLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyListLabel == null) {
        break missingId;
      }

      id = R.id.rv_data_list;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.rv_data_list_header;
      View rvDataListHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDataListHeader == null) {
        break missingId;
      }
      // If this nested bind throws, it does so before the title lookup runs, so a missing title
      // goes unreported in that case.
      SummarySimpleSingleItemLayoutBinding binding_rvDataListHeader = SummarySimpleSingleItemLayoutBinding.bind(rvDataListHeader);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a
      // ConstraintLayout, and only after every lookup above has succeeded.
      return new TitleRecyclerLayoutBinding((ConstraintLayout) rootView, emptyListLabel, rvDataList,
          binding_rvDataListHeader, title);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
