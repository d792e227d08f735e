/*
 * Gives typed access to every view with an id that this binding expects in the
 * document_local_head_content_layout resource, and checks them once when the binding is built.
 * Both inflate methods inflate the layout without attaching it, add it to a parent themselves if
 * asked, then hand the root to bind. bind looks up each expected id under the root in a fixed
 * order and stops at the first one that is absent, turning it into a NullPointerException that
 * names the resource. Only when every lookup succeeds does it call the private constructor, so no
 * instance exists with a null field, and the final fields cannot be reassigned afterwards.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public final class DocumentLocalHeadContentLayoutBinding implements ViewBinding {
  /**
   * The inflated layout root is kept private and exposed only through getRoot, which returns it as
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each divider field is typed only as View, so callers can change its visibility or layout
   * params but get no subclass methods without a cast.
   */
  @NonNull
  public final View divider37;

  @NonNull
  public final View divider38;

  @NonNull
  public final View divider41;

  @NonNull
  public final View divider42;

  @NonNull
  public final View divider43;

  @NonNull
  public final View divider44;

  @NonNull
  public final View divider45;

  @NonNull
  public final View divider46;

  @NonNull
  public final View divider47;

  @NonNull
  public final View divider48;

  @NonNull
  public final View divider49;

  @NonNull
  public final View divider97;

  @NonNull
  public final View divider98;

  @NonNull
  public final View dividerAccountDiscountsSurchargeCategory;

  /**
   * This holds the ViewStub itself. After ViewStub.inflate replaces the stub in its parent, the
   * field still refers to the stub and not to the view inflated in its place, so callers must keep
   * the view that inflate returns.
   */
  @NonNull
  public final ViewStub documentHeaderInterventionDetailContainer;

  /**
   * A Group is a ConstraintLayout helper whose visibility is applied to every view it references,
   * so toggling one of these groups shows or hides a set of views together.
   */
  @NonNull
  public final Group documentHeaderJobOrdersTasksGroup;

  @NonNull
  public final Group documentLocalHeadAmountsFieldsGroup;

  @NonNull
  public final Group eInvoicingGroup;

  @NonNull
  public final Group gpAccountDiscountsSurchargeCategory;

  /**
   * This ConstraintLayout is nested beneath the root; bind looks it up like any other child, and
   * it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout headContent;

  /**
   * bind requires each LabelWithHorizontalScrollView field to be present and, through its typed
   * assignment, to really be of that class.
   */
  @NonNull
  public final LabelWithHorizontalScrollView svAccountEmail;

  @NonNull
  public final LabelWithHorizontalScrollView tvOfficeAddress;

  @NonNull
  public final LabelWithHorizontalScrollView tvOfficeEmailAddress;

  @NonNull
  public final LabelWithHorizontalScrollView view1;

  @NonNull
  public final LabelWithHorizontalScrollView view10;

  @NonNull
  public final LabelWithHorizontalScrollView view11;

  @NonNull
  public final LabelWithHorizontalScrollView view12;

  @NonNull
  public final LabelWithHorizontalScrollView view13;

  @NonNull
  public final LabelWithHorizontalScrollView view14;

  @NonNull
  public final LabelWithHorizontalScrollView view2;

  @NonNull
  public final LabelWithHorizontalScrollView view3;

  @NonNull
  public final LabelWithHorizontalScrollView view4;

  @NonNull
  public final LabelWithHorizontalScrollView view5;

  @NonNull
  public final LabelWithHorizontalScrollView view6;

  @NonNull
  public final LabelWithHorizontalScrollView view7;

  @NonNull
  public final LabelWithHorizontalScrollView view8;

  @NonNull
  public final LabelWithHorizontalScrollView view9;

  @NonNull
  public final LabelWithHorizontalScrollView viewAccountDiscountsSurchargeCategory;

  /**
   * The constructor is private so that bind is its only caller; it stores the arguments as given
   * and checks none of them again, because bind has already rejected nulls.
   */
  private DocumentLocalHeadContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider37, @NonNull View divider38, @NonNull View divider41,
      @NonNull View divider42, @NonNull View divider43, @NonNull View divider44,
      @NonNull View divider45, @NonNull View divider46, @NonNull View divider47,
      @NonNull View divider48, @NonNull View divider49, @NonNull View divider97,
      @NonNull View divider98, @NonNull View dividerAccountDiscountsSurchargeCategory,
      @NonNull ViewStub documentHeaderInterventionDetailContainer,
      @NonNull Group documentHeaderJobOrdersTasksGroup,
      @NonNull Group documentLocalHeadAmountsFieldsGroup, @NonNull Group eInvoicingGroup,
      @NonNull Group gpAccountDiscountsSurchargeCategory, @NonNull ConstraintLayout headContent,
      @NonNull LabelWithHorizontalScrollView svAccountEmail,
      @NonNull LabelWithHorizontalScrollView tvOfficeAddress,
      @NonNull LabelWithHorizontalScrollView tvOfficeEmailAddress,
      @NonNull LabelWithHorizontalScrollView view1,
      @NonNull LabelWithHorizontalScrollView view10,
      @NonNull LabelWithHorizontalScrollView view11,
      @NonNull LabelWithHorizontalScrollView view12,
      @NonNull LabelWithHorizontalScrollView view13,
      @NonNull LabelWithHorizontalScrollView view14,
      @NonNull LabelWithHorizontalScrollView view2,
      @NonNull LabelWithHorizontalScrollView view3,
      @NonNull LabelWithHorizontalScrollView view4,
      @NonNull LabelWithHorizontalScrollView view5,
      @NonNull LabelWithHorizontalScrollView view6,
      @NonNull LabelWithHorizontalScrollView view7,
      @NonNull LabelWithHorizontalScrollView view8,
      @NonNull LabelWithHorizontalScrollView view9,
      @NonNull LabelWithHorizontalScrollView viewAccountDiscountsSurchargeCategory) {
    this.rootView = rootView;
    this.divider37 = divider37;
    this.divider38 = divider38;
    this.divider41 = divider41;
    this.divider42 = divider42;
    this.divider43 = divider43;
    this.divider44 = divider44;
    this.divider45 = divider45;
    this.divider46 = divider46;
    this.divider47 = divider47;
    this.divider48 = divider48;
    this.divider49 = divider49;
    this.divider97 = divider97;
    this.divider98 = divider98;
    this.dividerAccountDiscountsSurchargeCategory = dividerAccountDiscountsSurchargeCategory;
    this.documentHeaderInterventionDetailContainer = documentHeaderInterventionDetailContainer;
    this.documentHeaderJobOrdersTasksGroup = documentHeaderJobOrdersTasksGroup;
    this.documentLocalHeadAmountsFieldsGroup = documentLocalHeadAmountsFieldsGroup;
    this.eInvoicingGroup = eInvoicingGroup;
    this.gpAccountDiscountsSurchargeCategory = gpAccountDiscountsSurchargeCategory;
    this.headContent = headContent;
    this.svAccountEmail = svAccountEmail;
    this.tvOfficeAddress = tvOfficeAddress;
    this.tvOfficeEmailAddress = tvOfficeEmailAddress;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
    this.viewAccountDiscountsSurchargeCategory = viewAccountDiscountsSurchargeCategory;
  }

  /**
   * This narrows the ViewBinding return type from View to ConstraintLayout, which holds because
   * bind cast the root before constructing this object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent and no attachment; without a parent the inflater has no ViewGroup
   * to build layout params for the root, so the caller must add the root with suitable params.
   */
  @NonNull
  public static DocumentLocalHeadContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentLocalHeadContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because with true LayoutInflater.inflate
    // would return the parent rather than the layout root, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.document_local_head_content_layout, parent, false);
    // When attachToParent is true the parent must not be null, or addView is called on null and
    // throws; when it is false, the parent serves only to build the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes straight to bind, so a layout file that lacks an expected id fails here with
    // the exception thrown by bind.
    return bind(root);
  }

  /**
   * bind can also wrap a hierarchy inflated elsewhere, but its root must be a ConstraintLayout; a
   * root of another type passes every lookup and then fails with ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static DocumentLocalHeadContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below, so the
    // code after the block runs only on failure, and bind throws rather than returning null.
    missingId: {
      id = R.id.divider37;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id, which is the only condition that takes the break.
      View divider37 = ViewBindings.findChildViewById(rootView, id);
      if (divider37 == null) {
        break missingId;
      }

      id = R.id.divider38;
      View divider38 = ViewBindings.findChildViewById(rootView, id);
      if (divider38 == null) {
        break missingId;
      }

      id = R.id.divider41;
      View divider41 = ViewBindings.findChildViewById(rootView, id);
      if (divider41 == null) {
        break missingId;
      }

      id = R.id.divider42;
      View divider42 = ViewBindings.findChildViewById(rootView, id);
      if (divider42 == null) {
        break missingId;
      }

      id = R.id.divider43;
      View divider43 = ViewBindings.findChildViewById(rootView, id);
      if (divider43 == null) {
        break missingId;
      }

      id = R.id.divider44;
      View divider44 = ViewBindings.findChildViewById(rootView, id);
      if (divider44 == null) {
        break missingId;
      }

      id = R.id.divider45;
      View divider45 = ViewBindings.findChildViewById(rootView, id);
      if (divider45 == null) {
        break missingId;
      }

      id = R.id.divider46;
      View divider46 = ViewBindings.findChildViewById(rootView, id);
      if (divider46 == null) {
        break missingId;
      }

      id = R.id.divider47;
      View divider47 = ViewBindings.findChildViewById(rootView, id);
      if (divider47 == null) {
        break missingId;
      }

      id = R.id.divider48;
      View divider48 = ViewBindings.findChildViewById(rootView, id);
      if (divider48 == null) {
        break missingId;
      }

      id = R.id.divider49;
      View divider49 = ViewBindings.findChildViewById(rootView, id);
      if (divider49 == null) {
        break missingId;
      }

      id = R.id.divider97;
      View divider97 = ViewBindings.findChildViewById(rootView, id);
      if (divider97 == null) {
        break missingId;
      }

      id = R.id.divider98;
      View divider98 = ViewBindings.findChildViewById(rootView, id);
      if (divider98 == null) {
        break missingId;
      }

      id = R.id.divider_account_discounts_surcharge_category;
      View dividerAccountDiscountsSurchargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccountDiscountsSurchargeCategory == null) {
        break missingId;
      }

      id = R.id.document_header_intervention_detail_container;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // that is not a ViewStub throws ClassCastException here instead of taking the missing-id
      // path.
      ViewStub documentHeaderInterventionDetailContainer = ViewBindings.findChildViewById(rootView, id);
      // A ViewStub that has already been inflated is no longer in the hierarchy, so calling bind
      // after that inflation ends at this check.
      if (documentHeaderInterventionDetailContainer == null) {
        break missingId;
      }

      id = R.id.document_header_job_orders_tasks_group;
      Group documentHeaderJobOrdersTasksGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentHeaderJobOrdersTasksGroup == null) {
        break missingId;
      }

      id = R.id.document_local_head_amounts_fields_group;
      Group documentLocalHeadAmountsFieldsGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentLocalHeadAmountsFieldsGroup == null) {
        break missingId;
      }

      id = R.id.e_invoicing_group;
      Group eInvoicingGroup = ViewBindings.findChildViewById(rootView, id);
      if (eInvoicingGroup == null) {
        break missingId;
      }

      id = R.id.gp_account_discounts_surcharge_category;
      Group gpAccountDiscountsSurchargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (gpAccountDiscountsSurchargeCategory == null) {
        break missingId;
      }

      id = R.id.head_content;
      ConstraintLayout headContent = ViewBindings.findChildViewById(rootView, id);
      if (headContent == null) {
        break missingId;
      }

      id = R.id.sv_account_email;
      LabelWithHorizontalScrollView svAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (svAccountEmail == null) {
        break missingId;
      }

      id = R.id.tv_office_address;
      LabelWithHorizontalScrollView tvOfficeAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeAddress == null) {
        break missingId;
      }

      id = R.id.tv_office_email_address;
      LabelWithHorizontalScrollView tvOfficeEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeEmailAddress == null) {
        break missingId;
      }

      // The view_ ids are looked up in string order (view_1, view_10 to view_14, then view_2 to
      // view_9), and that order decides which id a failure reports; for example, if view_2 and
      // view_10 are both missing, the message names view_10 because its lookup comes first.
      id = R.id.view_1;
      LabelWithHorizontalScrollView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_10;
      LabelWithHorizontalScrollView view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view_11;
      LabelWithHorizontalScrollView view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view_12;
      LabelWithHorizontalScrollView view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view_13;
      LabelWithHorizontalScrollView view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view_14;
      LabelWithHorizontalScrollView view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view_2;
      LabelWithHorizontalScrollView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      LabelWithHorizontalScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      LabelWithHorizontalScrollView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      LabelWithHorizontalScrollView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      LabelWithHorizontalScrollView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      LabelWithHorizontalScrollView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      LabelWithHorizontalScrollView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      LabelWithHorizontalScrollView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Once this lookup passes, every field that the constructor needs holds a non-null view.
      id = R.id.view_account_discounts_surcharge_category;
      LabelWithHorizontalScrollView viewAccountDiscountsSurchargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountDiscountsSurchargeCategory == null) {
        break missingId;
      }

      // The root is cast only after all the lookups, so a wrong root type is detected last. The
      // arguments must match the constructor's parameter order exactly, because many adjacent
      // parameters share a type and a swap would still compile.
      return new DocumentLocalHeadContentLayoutBinding((ConstraintLayout) rootView, divider37,
          divider38, divider41, divider42, divider43, divider44, divider45, divider46, divider47,
          divider48, divider49, divider97, divider98, dividerAccountDiscountsSurchargeCategory,
          documentHeaderInterventionDetailContainer, documentHeaderJobOrdersTasksGroup,
          documentLocalHeadAmountsFieldsGroup, eInvoicingGroup, gpAccountDiscountsSurchargeCategory,
          headContent, svAccountEmail, tvOfficeAddress, tvOfficeEmailAddress, view1, view10, view11,
          view12, view13, view14, view2, view3, view4, view5, view6, view7, view8, view9,
          viewAccountDiscountsSurchargeCategory);
    }
    // This is reached only through a break, with id holding the lookup that failed.
    // getResourceName yields the package:type/name form, for example
    // "com.evlatro.idhoc3:id/view_1".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised even though nothing was dereferenced; its message is the
    // fixed prefix followed by the resource name of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
