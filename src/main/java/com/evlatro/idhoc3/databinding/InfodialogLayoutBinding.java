/*
 * Gives typed access to the views of R.layout.infodialog_layout. Either inflate overload builds
 * the view tree and passes it to bind. bind looks up each child by id, throws as soon as a
 * required one is missing, and otherwise calls the private constructor, which sets every final
 * field once. bind can also be called directly on a tree inflated elsewhere. getRoot returns the
 * same root view that bind received.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

public final class InfodialogLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button BtnActClose;

  /**
   * This view is looked up in bind without a null check, so the field is null when the tree has no
   * view with this id. The same holds for linearLayout, scrollView1, textView10 and textView9, so
   * check each of them before use.
   */
  @Nullable
  public final LinearLayout InfoDiaTopBar;

  @NonNull
  public final ImageView imageInfoLogo;

  @NonNull
  public final TextView infoDialogAppNameAndDescription;

  @Nullable
  public final LinearLayout linearLayout;

  @NonNull
  public final View profiloDialogLayout;

  @Nullable
  public final ScrollView scrollView1;

  @Nullable
  public final TextView textView10;

  @Nullable
  public final TextView textView9;

  @NonNull
  public final TextView tvPrivPolicy;

  @NonNull
  public final TextView txInfoLinkiDHoc;

  @NonNull
  public final TextView txInfoVersionApp;

  @NonNull
  public final TextView txInfoVersionCloud;

  private InfodialogLayoutBinding(@NonNull View rootView, @NonNull Button BtnActClose,
      @Nullable LinearLayout InfoDiaTopBar, @NonNull ImageView imageInfoLogo,
      @NonNull TextView infoDialogAppNameAndDescription, @Nullable LinearLayout linearLayout,
      @NonNull View profiloDialogLayout, @Nullable ScrollView scrollView1, @Nullable TextView textView10,
      @Nullable TextView textView9, @NonNull TextView tvPrivPolicy, @NonNull TextView txInfoLinkiDHoc,
      @NonNull TextView txInfoVersionApp, @NonNull TextView txInfoVersionCloud) {
    this.rootView = rootView;
    this.BtnActClose = BtnActClose;
    this.InfoDiaTopBar = InfoDiaTopBar;
    this.imageInfoLogo = imageInfoLogo;
    this.infoDialogAppNameAndDescription = infoDialogAppNameAndDescription;
    this.linearLayout = linearLayout;
    this.profiloDialogLayout = profiloDialogLayout;
    this.scrollView1 = scrollView1;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.tvPrivPolicy = tvPrivPolicy;
    this.txInfoLinkiDHoc = txInfoLinkiDHoc;
    this.txInfoVersionApp = txInfoVersionApp;
    this.txInfoVersionCloud = txInfoVersionCloud;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static InfodialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the new root rather than parent, and
   * bind receives that root. parent still supplies layout parameters. The root is added by hand
   * only when attachToParent is true, and that case requires parent to be non-null.
   */
  @NonNull
  public static InfodialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.infodialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static InfodialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a required view is missing.
    int id;
    // Each lookup sets id before searching, so breaking out of this labelled block leaves id
    // naming the missing view. Only the first missing required view is reported: with both
    // BtnActClose and tvPrivPolicy absent, the message names BtnActClose.
    missingId: {
      id = R.id.BtnActClose;
      Button BtnActClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnActClose == null) {
        break missingId;
      }

      id = R.id.InfoDiaTopBar;
      LinearLayout InfoDiaTopBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageInfoLogo;
      ImageView imageInfoLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoLogo == null) {
        break missingId;
      }

      // The layout id is info_dialog_app_name_and_description, which is spelled differently from
      // the field it fills, so search the layout for the id rather than the field name.
      id = R.id.info_dialog_app_name_and_description;
      TextView infoDialogAppNameAndDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogAppNameAndDescription == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);

      // This view is not looked up; the root itself fills the field. Both it and rootView are
      // typed View, so bind accepts a root of any class.
      View profiloDialogLayout = rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_priv_policy;
      TextView tvPrivPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivPolicy == null) {
        break missingId;
      }

      id = R.id.txInfoLinkiDHoc;
      TextView txInfoLinkiDHoc = ViewBindings.findChildViewById(rootView, id);
      if (txInfoLinkiDHoc == null) {
        break missingId;
      }

      id = R.id.txInfoVersionApp;
      TextView txInfoVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (txInfoVersionApp == null) {
        break missingId;
      }

      id = R.id.txInfoVersionCloud;
      TextView txInfoVersionCloud = ViewBindings.findChildViewById(rootView, id);
      if (txInfoVersionCloud == null) {
        break missingId;
      }

      return new InfodialogLayoutBinding(rootView, BtnActClose, InfoDiaTopBar, imageInfoLogo,
          infoDialogAppNameAndDescription, linearLayout, profiloDialogLayout, scrollView1,
          textView10, textView9, tvPrivPolicy, txInfoLinkiDHoc, txInfoVersionApp,
          txInfoVersionCloud);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
