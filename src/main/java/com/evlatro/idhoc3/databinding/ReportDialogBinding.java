/*
 * Binds the report_dialog layout: a LinearLayout root holding two buttons, two bar layouts and a
 * WebView. inflate builds the tree and passes it to bind. bind checks five child ids in order and
 * then either builds the object or throws, naming the first id it could not find.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Uses the same button ids, BtnActEditSave and BtnActUndo, as ProfiloDialogBinding; each binding
 * resolves them inside its own root, so the two do not clash.
 */
public final class ReportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActEditSave;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final LinearLayout ReportDiaBotBar;

  @NonNull
  public final LinearLayout ReportDiaTopBar;

  /**
   * Same object as the root, taken from the cast rootView rather than a lookup.
   */
  @NonNull
  public final LinearLayout reportDialogLayout;

  /**
   * Looked up after the root cast, so an absent WebView is reported only when the root is a
   * LinearLayout.
   */
  @NonNull
  public final WebView webReportLayout;

  private ReportDialogBinding(@NonNull LinearLayout rootView, @NonNull Button BtnActEditSave,
      @NonNull Button BtnActUndo, @NonNull LinearLayout ReportDiaBotBar,
      @NonNull LinearLayout ReportDiaTopBar, @NonNull LinearLayout reportDialogLayout,
      @NonNull WebView webReportLayout) {
    this.rootView = rootView;
    this.BtnActEditSave = BtnActEditSave;
    this.BtnActUndo = BtnActUndo;
    this.ReportDiaBotBar = ReportDiaBotBar;
    this.ReportDiaTopBar = ReportDiaTopBar;
    this.reportDialogLayout = reportDialogLayout;
    this.webReportLayout = webReportLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.BtnActEditSave;
      Button BtnActEditSave = ViewBindings.findChildViewById(rootView, id);
      if (BtnActEditSave == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.ReportDiaBotBar;
      LinearLayout ReportDiaBotBar = ViewBindings.findChildViewById(rootView, id);
      if (ReportDiaBotBar == null) {
        break missingId;
      }

      id = R.id.ReportDiaTopBar;
      LinearLayout ReportDiaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ReportDiaTopBar == null) {
        break missingId;
      }

      LinearLayout reportDialogLayout = (LinearLayout) rootView;

      id = R.id.webReportLayout;
      WebView webReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (webReportLayout == null) {
        break missingId;
      }

      return new ReportDialogBinding((LinearLayout) rootView, BtnActEditSave, BtnActUndo,
          ReportDiaBotBar, ReportDiaTopBar, reportDialogLayout, webReportLayout);
    }
    // id holds the failed lookup; for example, it is R.id.ReportDiaTopBar when only that bar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
