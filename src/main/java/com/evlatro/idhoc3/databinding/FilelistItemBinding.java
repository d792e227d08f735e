/*
 * Holds typed references to one row of a file list: a LinearLayout root containing an image inside
 * a LinearLayout and a text view. inflate builds the row and passes it to bind, which resolves the
 * three children by id and throws at the first absent one.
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

public final class FilelistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout container; the image itself is imgFileTipo.
   */
  @NonNull
  public final LinearLayout fileTipoImage;

  @NonNull
  public final ImageView imgFileTipo;

  @NonNull
  public final TextView txFilelistDesItemList;

  private FilelistItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileTipoImage, @NonNull ImageView imgFileTipo,
      @NonNull TextView txFilelistDesItemList) {
    this.rootView = rootView;
    this.fileTipoImage = fileTipoImage;
    this.imgFileTipo = imgFileTipo;
    this.txFilelistDesItemList = txFilelistDesItemList;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the row rather than the parent, so bind receives the
    // row; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.filelist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fileTipoImage;
      LinearLayout fileTipoImage = ViewBindings.findChildViewById(rootView, id);
      if (fileTipoImage == null) {
        break missingId;
      }

      id = R.id.imgFileTipo;
      ImageView imgFileTipo = ViewBindings.findChildViewById(rootView, id);
      if (imgFileTipo == null) {
        break missingId;
      }

      id = R.id.txFilelistDesItemList;
      TextView txFilelistDesItemList = ViewBindings.findChildViewById(rootView, id);
      if (txFilelistDesItemList == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new FilelistItemBinding((LinearLayout) rootView, fileTipoImage, imgFileTipo,
          txFilelistDesItemList);
    }
    // id holds the failed lookup; if imgFileTipo is absent, fileTipoImage has already been found
    // and the message names imgFileTipo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
