/*
 * Holds typed references to the views of the articolianag_fragment layout, so callers read fields
 * instead of searching the tree. Either inflate creates the layout and hands its root to bind, or
 * a caller passes an already inflated root straight to bind. bind looks up the required ids one
 * after another and builds the object only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. Once built, every field is final, non-null and
 * points into the same view tree that getRoot returns.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Each instance ties one inflated tree to its views and keeps no other state. The constructor is
 * private, so instances come only from bind, directly or through inflate.
 */
public final class ArticolianagFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so a root of any
   * other type fails with a ClassCastException and no instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ArticoliLayoutDetail;

  /**
   * Declared as ImageButton, while btnArticoliDetailDisc and ivBalanceDetail are ImageViews. bind
   * assigns each lookup to its declared type, so the layout must hold a view of that class or a
   * subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ImageButton BtnArticoliDetPtice;

  @NonNull
  public final ImageView ImgDetArtImage;

  /**
   * Not looked up by id: bind passes the root itself here, so this field and getRoot() return the
   * same LinearLayout object.
   */
  @NonNull
  public final LinearLayout articolianagLayout;

  @NonNull
  public final LinearLayout brandContainer;

  @NonNull
  public final ImageView btnArticoliDetailDisc;

  @NonNull
  public final LinearLayout existenceContainer;

  @NonNull
  public final LinearLayout familyContainer;

  @NonNull
  public final LinearLayout homoContainer;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView ivBalanceDetail;

  @NonNull
  public final LinearLayout moltipContainer;

  @NonNull
  public final TextView txArticoliAnagCadescri;

  @NonNull
  public final TextView txArticoliAnagCatomo;

  @NonNull
  public final TextView txArticoliAnagCodart;

  @NonNull
  public final TextView txArticoliAnagCodice;

  @NonNull
  public final TextView txArticoliAnagCodiva;

  @NonNull
  public final TextView txArticoliAnagCodvar;

  @NonNull
  public final TextView txArticoliAnagDessup;

  @NonNull
  public final TextView txArticoliAnagDispo;

  @NonNull
  public final TextView txArticoliAnagFamiglia;

  @NonNull
  public final TextView txArticoliAnagGrumer;

  @NonNull
  public final TextView txArticoliAnagMarchio;

  @NonNull
  public final TextView txArticoliAnagMoltip;

  @NonNull
  public final TextView txArticoliAnagNote;

  @NonNull
  public final TextView txArticoliAnagPrezzo;

  @NonNull
  public final TextView txArticoliAnagScheda;

  /**
   * Declared as View even though the name suggests text, so any view class with this id binds.
   * Callers need a cast before using TextView methods on it.
   */
  @NonNull
  public final View txArticoliAnagTitle;

  @NonNull
  public final TextView txArticoliAnagTitleInfo;

  @NonNull
  public final TextView txArticoliAnagUm1;

  @NonNull
  public final TextView txArticoliAnagUm2;

  @NonNull
  public final TextView txArticoliExistence;

  @NonNull
  public final TextView txLabelArticoliDispo;

  @NonNull
  public final TextView txLabelArticoliExistence;

  @NonNull
  public final LinearLayout unimeaContainer2;

  @NonNull
  public final LinearLayout variantContainer;

  @NonNull
  public final LinearLayout vatContainer;

  /**
   * Only stores references. All lookups and checks happen in bind, which passes the same object
   * for rootView and articolianagLayout.
   */
  private ArticolianagFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ArticoliLayoutDetail, @NonNull ImageButton BtnArticoliDetPtice,
      @NonNull ImageView ImgDetArtImage, @NonNull LinearLayout articolianagLayout,
      @NonNull LinearLayout brandContainer, @NonNull ImageView btnArticoliDetailDisc,
      @NonNull LinearLayout existenceContainer, @NonNull LinearLayout familyContainer,
      @NonNull LinearLayout homoContainer, @NonNull LinearLayout itemContainer,
      @NonNull ImageView ivBalanceDetail, @NonNull LinearLayout moltipContainer,
      @NonNull TextView txArticoliAnagCadescri, @NonNull TextView txArticoliAnagCatomo,
      @NonNull TextView txArticoliAnagCodart, @NonNull TextView txArticoliAnagCodice,
      @NonNull TextView txArticoliAnagCodiva, @NonNull TextView txArticoliAnagCodvar,
      @NonNull TextView txArticoliAnagDessup, @NonNull TextView txArticoliAnagDispo,
      @NonNull TextView txArticoliAnagFamiglia, @NonNull TextView txArticoliAnagGrumer,
      @NonNull TextView txArticoliAnagMarchio, @NonNull TextView txArticoliAnagMoltip,
      @NonNull TextView txArticoliAnagNote, @NonNull TextView txArticoliAnagPrezzo,
      @NonNull TextView txArticoliAnagScheda, @NonNull View txArticoliAnagTitle,
      @NonNull TextView txArticoliAnagTitleInfo, @NonNull TextView txArticoliAnagUm1,
      @NonNull TextView txArticoliAnagUm2, @NonNull TextView txArticoliExistence,
      @NonNull TextView txLabelArticoliDispo, @NonNull TextView txLabelArticoliExistence,
      @NonNull LinearLayout unimeaContainer2, @NonNull LinearLayout variantContainer,
      @NonNull LinearLayout vatContainer) {
    this.rootView = rootView;
    this.ArticoliLayoutDetail = ArticoliLayoutDetail;
    this.BtnArticoliDetPtice = BtnArticoliDetPtice;
    this.ImgDetArtImage = ImgDetArtImage;
    this.articolianagLayout = articolianagLayout;
    this.brandContainer = brandContainer;
    this.btnArticoliDetailDisc = btnArticoliDetailDisc;
    this.existenceContainer = existenceContainer;
    this.familyContainer = familyContainer;
    this.homoContainer = homoContainer;
    this.itemContainer = itemContainer;
    this.ivBalanceDetail = ivBalanceDetail;
    this.moltipContainer = moltipContainer;
    this.txArticoliAnagCadescri = txArticoliAnagCadescri;
    this.txArticoliAnagCatomo = txArticoliAnagCatomo;
    this.txArticoliAnagCodart = txArticoliAnagCodart;
    this.txArticoliAnagCodice = txArticoliAnagCodice;
    this.txArticoliAnagCodiva = txArticoliAnagCodiva;
    this.txArticoliAnagCodvar = txArticoliAnagCodvar;
    this.txArticoliAnagDessup = txArticoliAnagDessup;
    this.txArticoliAnagDispo = txArticoliAnagDispo;
    this.txArticoliAnagFamiglia = txArticoliAnagFamiglia;
    this.txArticoliAnagGrumer = txArticoliAnagGrumer;
    this.txArticoliAnagMarchio = txArticoliAnagMarchio;
    this.txArticoliAnagMoltip = txArticoliAnagMoltip;
    this.txArticoliAnagNote = txArticoliAnagNote;
    this.txArticoliAnagPrezzo = txArticoliAnagPrezzo;
    this.txArticoliAnagScheda = txArticoliAnagScheda;
    this.txArticoliAnagTitle = txArticoliAnagTitle;
    this.txArticoliAnagTitleInfo = txArticoliAnagTitleInfo;
    this.txArticoliAnagUm1 = txArticoliAnagUm1;
    this.txArticoliAnagUm2 = txArticoliAnagUm2;
    this.txArticoliExistence = txArticoliExistence;
    this.txLabelArticoliDispo = txLabelArticoliDispo;
    this.txLabelArticoliExistence = txLabelArticoliExistence;
    this.unimeaContainer2 = unimeaContainer2;
    this.variantContainer = variantContainer;
    this.vatContainer = vatContainer;
  }

  /**
   * Satisfies ViewBinding. It returns the exact view that bind received, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams, and the
   * root is left detached for the caller to add.
   */
  @NonNull
  public static ArticolianagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls parent.addView on it directly.
   */
  @NonNull
  public static ArticolianagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root. Attachment is
    // left to the explicit addView below, so false is passed here whatever attachToParent says.
    View root = inflater.inflate(R.layout.articolianag_fragment, parent, false);
    // Adding by hand keeps root pointing at the inflated layout. Letting the inflater attach would
    // make inflate return parent instead, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws here, possibly after the root was already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated root. rootView must be a LinearLayout containing every id looked up
   * below, or a ClassCastException or NullPointerException is thrown. It never returns null.
   */
  @NonNull
  public static ArticolianagFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id so the exception below can name it.
    int id;
    // The block label and the String declared after the block live in separate Java namespaces, so
    // sharing the name missingId causes no clash.
    missingId: {
      id = R.id.ArticoliLayoutDetail;
      // findChildViewById is generic in its return type, so the cast to LinearLayout happens at
      // this assignment. A view with this id but an unrelated class throws ClassCastException
      // instead of breaking out to the missing-id message.
      LinearLayout ArticoliLayoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (ArticoliLayoutDetail == null) {
        break missingId;
      }

      id = R.id.BtnArticoliDetPtice;
      ImageButton BtnArticoliDetPtice = ViewBindings.findChildViewById(rootView, id);
      if (BtnArticoliDetPtice == null) {
        break missingId;
      }

      id = R.id.ImgDetArtImage;
      ImageView ImgDetArtImage = ViewBindings.findChildViewById(rootView, id);
      if (ImgDetArtImage == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing one of the three ids above is reported before a
      // wrong root type is detected, and a non-LinearLayout root fails here even if every later id
      // is present.
      LinearLayout articolianagLayout = (LinearLayout) rootView;

      id = R.id.brand_container;
      LinearLayout brandContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandContainer == null) {
        break missingId;
      }

      id = R.id.btnArticoliDetailDisc;
      ImageView btnArticoliDetailDisc = ViewBindings.findChildViewById(rootView, id);
      if (btnArticoliDetailDisc == null) {
        break missingId;
      }

      id = R.id.existence_container;
      LinearLayout existenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (existenceContainer == null) {
        break missingId;
      }

      id = R.id.family_container;
      LinearLayout familyContainer = ViewBindings.findChildViewById(rootView, id);
      if (familyContainer == null) {
        break missingId;
      }

      id = R.id.homo_container;
      LinearLayout homoContainer = ViewBindings.findChildViewById(rootView, id);
      if (homoContainer == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_balance_detail;
      ImageView ivBalanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceDetail == null) {
        break missingId;
      }

      id = R.id.moltip_container;
      LinearLayout moltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (moltipContainer == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagCadescri;
      TextView txArticoliAnagCadescri = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagCadescri == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagCatomo;
      TextView txArticoliAnagCatomo = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagCatomo == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagCodart;
      TextView txArticoliAnagCodart = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagCodart == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagCodice;
      TextView txArticoliAnagCodice = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagCodice == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagCodiva;
      TextView txArticoliAnagCodiva = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagCodiva == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagCodvar;
      TextView txArticoliAnagCodvar = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagCodvar == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagDessup;
      TextView txArticoliAnagDessup = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagDessup == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagDispo;
      TextView txArticoliAnagDispo = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagDispo == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagFamiglia;
      TextView txArticoliAnagFamiglia = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagFamiglia == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagGrumer;
      TextView txArticoliAnagGrumer = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagGrumer == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagMarchio;
      TextView txArticoliAnagMarchio = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagMarchio == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagMoltip;
      TextView txArticoliAnagMoltip = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagMoltip == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagNote;
      TextView txArticoliAnagNote = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagNote == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagPrezzo;
      TextView txArticoliAnagPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagPrezzo == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagScheda;
      TextView txArticoliAnagScheda = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagScheda == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagTitle;
      // Looked up as a plain View, so this lookup can fail only because the id is absent, never
      // because of the view's class.
      View txArticoliAnagTitle = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagTitle == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagTitleInfo;
      TextView txArticoliAnagTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagTitleInfo == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagUm1;
      TextView txArticoliAnagUm1 = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagUm1 == null) {
        break missingId;
      }

      id = R.id.txArticoliAnagUm2;
      TextView txArticoliAnagUm2 = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliAnagUm2 == null) {
        break missingId;
      }

      id = R.id.txArticoliExistence;
      TextView txArticoliExistence = ViewBindings.findChildViewById(rootView, id);
      if (txArticoliExistence == null) {
        break missingId;
      }

      id = R.id.txLabelArticoliDispo;
      TextView txLabelArticoliDispo = ViewBindings.findChildViewById(rootView, id);
      if (txLabelArticoliDispo == null) {
        break missingId;
      }

      id = R.id.txLabelArticoliExistence;
      TextView txLabelArticoliExistence = ViewBindings.findChildViewById(rootView, id);
      if (txLabelArticoliExistence == null) {
        break missingId;
      }

      id = R.id.unimea_container_2;
      LinearLayout unimeaContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (unimeaContainer2 == null) {
        break missingId;
      }

      id = R.id.variant_container;
      LinearLayout variantContainer = ViewBindings.findChildViewById(rootView, id);
      if (variantContainer == null) {
        break missingId;
      }

      // Last required lookup. If it fails, id still holds vat_container when the block is left, so
      // the message names it.
      id = R.id.vat_container;
      LinearLayout vatContainer = ViewBindings.findChildViewById(rootView, id);
      if (vatContainer == null) {
        break missingId;
      }

      // Reached only when all 36 id lookups succeeded. rootView is cast again for the rootView
      // field, giving the same object as articolianagLayout.
      return new ArticolianagFragmentBinding((LinearLayout) rootView, ArticoliLayoutDetail,
          BtnArticoliDetPtice, ImgDetArtImage, articolianagLayout, brandContainer,
          btnArticoliDetailDisc, existenceContainer, familyContainer, homoContainer, itemContainer,
          ivBalanceDetail, moltipContainer, txArticoliAnagCadescri, txArticoliAnagCatomo,
          txArticoliAnagCodart, txArticoliAnagCodice, txArticoliAnagCodiva, txArticoliAnagCodvar,
          txArticoliAnagDessup, txArticoliAnagDispo, txArticoliAnagFamiglia, txArticoliAnagGrumer,
          txArticoliAnagMarchio, txArticoliAnagMoltip, txArticoliAnagNote, txArticoliAnagPrezzo,
          txArticoliAnagScheda, txArticoliAnagTitle, txArticoliAnagTitleInfo, txArticoliAnagUm1,
          txArticoliAnagUm2, txArticoliExistence, txLabelArticoliDispo, txLabelArticoliExistence,
          unimeaContainer2, variantContainer, vatContainer);
    }
    // Reached only through a break, so id holds the first required id that was not found.
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.evlatro.idhoc3:id/brand_container". When several views are missing, only the first in
    // lookup order is named, so reordering the lookups changes which id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. inflate lets it escape as well, because it
    // returns bind's result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
