/*
 * Gives typed access to every view of the multiple-insert list row, found once instead of by
 * repeated findViewById calls. Callers create it with inflate, which inflates the layout and hands
 * the new tree to bind, or call bind directly on a tree already inflated, such as a reused row.
 * bind looks up each child id in a fixed order and builds the binding only when all are present.
 * Otherwise it throws with the resource name of the first id it could not find. All fields are
 * final, so a binding stays tied to the tree it was built from.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Holds the views of one row of the multiple-insert item list, whose root is a ConstraintLayout.
 */
public final class MultipleinsListitemBinding implements ViewBinding {
  /**
   * This is the root of the inflated row. bind casts the view it receives to ConstraintLayout only
   * after every child is found, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is declared as ImageView, so the layout must put an ImageView or a subclass under
   * this id. bind assigns the generic lookup result to this type, and a view of a different class
   * throws ClassCastException at that assignment.
   */
  @NonNull
  public final ImageView btnDetailDisc;

  /**
   * Like every field here, the buttons are non-null for the binding's whole life, because bind
   * throws rather than pass a missing view to the constructor.
   */
  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnMinusGift;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final Button btnPlusGift;

  @NonNull
  public final EditText edInsmultQta;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility set on it is applied to the views it
   * references, so hiding it hides those views rather than a container.
   */
  @NonNull
  public final Group editGiftGroup;

  @NonNull
  public final EditText etGitfValue;

  /**
   * This is also a Group, so visibility set on it reaches the views it references.
   */
  @NonNull
  public final Group gpPackage;

  @NonNull
  public final ImageView imgMultinsImgart;

  @NonNull
  public final ImageView imgMultinsImgpdf;

  /**
   * The containers are typed LinearLayout. Changing one of these layout views to another ViewGroup
   * class requires changing the field type as well.
   */
  @NonNull
  public final LinearLayout llBasePriceContainer;

  @NonNull
  public final LinearLayout llBrhemaInfoContainer;

  @NonNull
  public final LinearLayout llCommissionContainer;

  @NonNull
  public final LinearLayout llManagementTypeContainer;

  @NonNull
  public final LinearLayout llSupplierOrderContainer;

  @NonNull
  public final TextView tvBasePriceTitle;

  @NonNull
  public final TextView tvBasePriceValue;

  @NonNull
  public final TextView tvCommissionTitle;

  @NonNull
  public final TextView tvCommissionValue;

  @NonNull
  public final TextView tvDispLabel;

  @NonNull
  public final TextView tvGiftLabel;

  @NonNull
  public final TextView tvManagementTypeTitle;

  @NonNull
  public final TextView tvManagementTypeValue;

  @NonNull
  public final TextView tvMultiInsNoImage;

  @NonNull
  public final TextView tvMultipleinsListitemMultiplierLabel;

  @NonNull
  public final TextView tvPackageLabel;

  @NonNull
  public final TextView tvPackageValue;

  @NonNull
  public final TextView tvSupplierOrderDateTitle;

  @NonNull
  public final TextView tvSupplierOrderDateValue;

  @NonNull
  public final TextView tvSupplierOrderedTitle;

  @NonNull
  public final TextView tvSupplierOrderedValue;

  @NonNull
  public final TextView txInsMultPdf;

  @NonNull
  public final TextView txInsmultCacodice;

  @NonNull
  public final TextView txInsmultSaldo;

  @NonNull
  public final TextView txInsmultUnimis1;

  /**
   * The constructor is private, so the only way to get an instance is bind, which passes only
   * views it has found with the expected class.
   */
  private MultipleinsListitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDetailDisc, @NonNull Button btnMinus, @NonNull Button btnMinusGift,
      @NonNull Button btnPlus, @NonNull Button btnPlusGift, @NonNull EditText edInsmultQta,
      @NonNull Group editGiftGroup, @NonNull EditText etGitfValue, @NonNull Group gpPackage,
      @NonNull ImageView imgMultinsImgart, @NonNull ImageView imgMultinsImgpdf,
      @NonNull LinearLayout llBasePriceContainer, @NonNull LinearLayout llBrhemaInfoContainer,
      @NonNull LinearLayout llCommissionContainer, @NonNull LinearLayout llManagementTypeContainer,
      @NonNull LinearLayout llSupplierOrderContainer, @NonNull TextView tvBasePriceTitle,
      @NonNull TextView tvBasePriceValue, @NonNull TextView tvCommissionTitle,
      @NonNull TextView tvCommissionValue, @NonNull TextView tvDispLabel,
      @NonNull TextView tvGiftLabel, @NonNull TextView tvManagementTypeTitle,
      @NonNull TextView tvManagementTypeValue, @NonNull TextView tvMultiInsNoImage,
      @NonNull TextView tvMultipleinsListitemMultiplierLabel, @NonNull TextView tvPackageLabel,
      @NonNull TextView tvPackageValue, @NonNull TextView tvSupplierOrderDateTitle,
      @NonNull TextView tvSupplierOrderDateValue, @NonNull TextView tvSupplierOrderedTitle,
      @NonNull TextView tvSupplierOrderedValue, @NonNull TextView txInsMultPdf,
      @NonNull TextView txInsmultCacodice, @NonNull TextView txInsmultSaldo,
      @NonNull TextView txInsmultUnimis1) {
    this.rootView = rootView;
    this.btnDetailDisc = btnDetailDisc;
    this.btnMinus = btnMinus;
    this.btnMinusGift = btnMinusGift;
    this.btnPlus = btnPlus;
    this.btnPlusGift = btnPlusGift;
    this.edInsmultQta = edInsmultQta;
    this.editGiftGroup = editGiftGroup;
    this.etGitfValue = etGitfValue;
    this.gpPackage = gpPackage;
    this.imgMultinsImgart = imgMultinsImgart;
    this.imgMultinsImgpdf = imgMultinsImgpdf;
    this.llBasePriceContainer = llBasePriceContainer;
    this.llBrhemaInfoContainer = llBrhemaInfoContainer;
    this.llCommissionContainer = llCommissionContainer;
    this.llManagementTypeContainer = llManagementTypeContainer;
    this.llSupplierOrderContainer = llSupplierOrderContainer;
    this.tvBasePriceTitle = tvBasePriceTitle;
    this.tvBasePriceValue = tvBasePriceValue;
    this.tvCommissionTitle = tvCommissionTitle;
    this.tvCommissionValue = tvCommissionValue;
    this.tvDispLabel = tvDispLabel;
    this.tvGiftLabel = tvGiftLabel;
    this.tvManagementTypeTitle = tvManagementTypeTitle;
    this.tvManagementTypeValue = tvManagementTypeValue;
    this.tvMultiInsNoImage = tvMultiInsNoImage;
    this.tvMultipleinsListitemMultiplierLabel = tvMultipleinsListitemMultiplierLabel;
    this.tvPackageLabel = tvPackageLabel;
    this.tvPackageValue = tvPackageValue;
    this.tvSupplierOrderDateTitle = tvSupplierOrderDateTitle;
    this.tvSupplierOrderDateValue = tvSupplierOrderDateValue;
    this.tvSupplierOrderedTitle = tvSupplierOrderedTitle;
    this.tvSupplierOrderedValue = tvSupplierOrderedValue;
    this.txInsMultPdf = txInsMultPdf;
    this.txInsmultCacodice = txInsmultCacodice;
    this.txInsmultSaldo = txInsmultSaldo;
    this.txInsmultUnimis1 = txInsmultUnimis1;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to ConstraintLayout, so callers get the root
   * class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This form inflates with no parent, so the layout_ attributes on the row's root are not applied
   * as LayoutParams. Use the three-argument form with a parent when the row goes into a list or
   * container.
   */
  @NonNull
  public static MultipleinsListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static MultipleinsListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies LayoutParams for the root. Attaching is
    // done on the next lines, so bind still receives the row itself rather than the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.multipleins_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleinsListitemBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // In this labelled block, any missing view breaks out to the throw below. Only a run in which
    // every lookup succeeds reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several ids are absent
      // only the first one in this sequence is reported. findChildViewById searches the root's
      // descendants, not the root view itself.
      id = R.id.btnDetailDisc;
      ImageView btnDetailDisc = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailDisc == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      Button btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_minus_gift;
      Button btnMinusGift = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusGift == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_plus_gift;
      Button btnPlusGift = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusGift == null) {
        break missingId;
      }

      id = R.id.edInsmultQta;
      EditText edInsmultQta = ViewBindings.findChildViewById(rootView, id);
      if (edInsmultQta == null) {
        break missingId;
      }

      // Groups are found by id like ordinary views, so the Group must be declared in the layout
      // with this id even though it draws nothing.
      id = R.id.edit_gift_group;
      Group editGiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGiftGroup == null) {
        break missingId;
      }

      id = R.id.et_gitf_value;
      EditText etGitfValue = ViewBindings.findChildViewById(rootView, id);
      if (etGitfValue == null) {
        break missingId;
      }

      id = R.id.gp_package;
      Group gpPackage = ViewBindings.findChildViewById(rootView, id);
      if (gpPackage == null) {
        break missingId;
      }

      id = R.id.imgMultinsImgart;
      ImageView imgMultinsImgart = ViewBindings.findChildViewById(rootView, id);
      if (imgMultinsImgart == null) {
        break missingId;
      }

      id = R.id.imgMultinsImgpdf;
      ImageView imgMultinsImgpdf = ViewBindings.findChildViewById(rootView, id);
      if (imgMultinsImgpdf == null) {
        break missingId;
      }

      // The five containers are looked up the same way. A view of another class under one of these
      // ids throws ClassCastException at its assignment, before later ids are tried.
      id = R.id.ll_base_price_container;
      LinearLayout llBasePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBasePriceContainer == null) {
        break missingId;
      }

      id = R.id.ll_brhema_info_container;
      LinearLayout llBrhemaInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBrhemaInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_commission_container;
      LinearLayout llCommissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCommissionContainer == null) {
        break missingId;
      }

      id = R.id.ll_management_type_container;
      LinearLayout llManagementTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llManagementTypeContainer == null) {
        break missingId;
      }

      id = R.id.ll_supplier_order_container;
      LinearLayout llSupplierOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSupplierOrderContainer == null) {
        break missingId;
      }

      id = R.id.tv_base_price_title;
      TextView tvBasePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBasePriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_base_price_value;
      TextView tvBasePriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBasePriceValue == null) {
        break missingId;
      }

      id = R.id.tv_commission_title;
      TextView tvCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_commission_value;
      TextView tvCommissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionValue == null) {
        break missingId;
      }

      id = R.id.tv_disp_label;
      TextView tvDispLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDispLabel == null) {
        break missingId;
      }

      id = R.id.tv_gift_label;
      TextView tvGiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftLabel == null) {
        break missingId;
      }

      id = R.id.tv_management_type_title;
      TextView tvManagementTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManagementTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_management_type_value;
      TextView tvManagementTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvManagementTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_multi_ins_no_image;
      TextView tvMultiInsNoImage = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiInsNoImage == null) {
        break missingId;
      }

      id = R.id.tv_multipleins_listitem_multiplier_label;
      TextView tvMultipleinsListitemMultiplierLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleinsListitemMultiplierLabel == null) {
        break missingId;
      }

      id = R.id.tv_package_label;
      TextView tvPackageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageLabel == null) {
        break missingId;
      }

      id = R.id.tv_package_value;
      TextView tvPackageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageValue == null) {
        break missingId;
      }

      id = R.id.tv_supplier_order_date_title;
      TextView tvSupplierOrderDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierOrderDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_supplier_order_date_value;
      TextView tvSupplierOrderDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierOrderDateValue == null) {
        break missingId;
      }

      id = R.id.tv_supplier_ordered_title;
      TextView tvSupplierOrderedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierOrderedTitle == null) {
        break missingId;
      }

      id = R.id.tv_supplier_ordered_value;
      TextView tvSupplierOrderedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierOrderedValue == null) {
        break missingId;
      }

      id = R.id.txInsMultPdf;
      TextView txInsMultPdf = ViewBindings.findChildViewById(rootView, id);
      if (txInsMultPdf == null) {
        break missingId;
      }

      id = R.id.txInsmultCacodice;
      TextView txInsmultCacodice = ViewBindings.findChildViewById(rootView, id);
      if (txInsmultCacodice == null) {
        break missingId;
      }

      id = R.id.txInsmultSaldo;
      TextView txInsmultSaldo = ViewBindings.findChildViewById(rootView, id);
      if (txInsmultSaldo == null) {
        break missingId;
      }

      id = R.id.txInsmultUnimis1;
      TextView txInsmultUnimis1 = ViewBindings.findChildViewById(rootView, id);
      if (txInsmultUnimis1 == null) {
        break missingId;
      }

      // The root cast happens only after all children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new MultipleinsListitemBinding((ConstraintLayout) rootView, btnDetailDisc, btnMinus,
          btnMinusGift, btnPlus, btnPlusGift, edInsmultQta, editGiftGroup, etGitfValue, gpPackage,
          imgMultinsImgart, imgMultinsImgpdf, llBasePriceContainer, llBrhemaInfoContainer,
          llCommissionContainer, llManagementTypeContainer, llSupplierOrderContainer,
          tvBasePriceTitle, tvBasePriceValue, tvCommissionTitle, tvCommissionValue, tvDispLabel,
          tvGiftLabel, tvManagementTypeTitle, tvManagementTypeValue, tvMultiInsNoImage,
          tvMultipleinsListitemMultiplierLabel, tvPackageLabel, tvPackageValue,
          tvSupplierOrderDateTitle, tvSupplierOrderDateValue, tvSupplierOrderedTitle,
          tvSupplierOrderedValue, txInsMultPdf, txInsmultCacodice, txInsmultSaldo,
          txInsmultUnimis1);
    }
    // getResourceName returns the package-qualified form package:id/name, for example
    // com.evlatro.idhoc3:id/btn_minus, so the crash message names the layout id plainly.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so that a layout lacking a required view fails here at bind
    // time, never through a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
