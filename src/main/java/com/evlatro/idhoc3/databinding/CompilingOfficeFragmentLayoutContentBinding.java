/*
 * Binds the compiling_office_fragment_layout_content tree: a ConstraintLayout root holding ten
 * TextInputEditText fields, ten TextInputLayout fields, a RadioGroup, four RadioButtons, two
 * Guidelines, a Spinner and a TextView. bind looks up all twenty-nine children by ID in a fixed
 * order and builds the binding only when every one is found. The first absent ID ends the search
 * and is reported in a NullPointerException. CompilingOfficeFragmentLayoutBinding calls bind on
 * its included view, and this class can also be inflated on its own.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evlatro.idhoc3.R;

/** A view binding class for the compiling_office_fragment_layout_content XML layout. */
public final class CompilingOfficeFragmentLayoutContentBinding implements ViewBinding {
  /**
   * Root ConstraintLayout; every public field refers to a view found beneath it.
   */
  private final ConstraintLayout rootView;

  /**
   * The ten edit-text fields follow the suffix order 1, 10, 11, then 3 through 9, which is also
   * the order in which bind looks them up and the constructor receives them.
   */
  public final TextInputEditText edText1;

  public final TextInputEditText edText10;

  public final TextInputEditText edText11;

  public final TextInputEditText edText3;

  public final TextInputEditText edText4;

  public final TextInputEditText edText5;

  public final TextInputEditText edText6;

  public final TextInputEditText edText7;

  public final TextInputEditText edText8;

  public final TextInputEditText edText9;

  /**
   * Held alongside the four RadioButton fields, each of which bind finds by its own ID search of
   * the root rather than through this group.
   */
  public final RadioGroup groupOfficeType;

  /**
   * Guidelines are required like every other child: if either is absent, bind throws even when all
   * input views exist.
   */
  public final Guideline guideline13;

  public final Guideline guideline14;

  public final RadioButton rb1;

  public final RadioButton rb2;

  public final RadioButton rb3;

  public final RadioButton rb4;

  public final Spinner spNation;

  public final TextView tvSerial;

  /**
   * The ten TextInputLayout fields use the same suffix order as the edit texts.
   */
  public final TextInputLayout view1;

  public final TextInputLayout view10;

  public final TextInputLayout view11;

  public final TextInputLayout view3;

  public final TextInputLayout view4;

  public final TextInputLayout view5;

  public final TextInputLayout view6;

  public final TextInputLayout view7;

  public final TextInputLayout view8;

  public final TextInputLayout view9;

  /**
   * Only bind calls this private constructor, after every argument has been checked non-null, so
   * no field of a built binding is null.
   */
  private CompilingOfficeFragmentLayoutContentBinding(ConstraintLayout rootView,
      TextInputEditText edText1, TextInputEditText edText10, TextInputEditText edText11,
      TextInputEditText edText3, TextInputEditText edText4, TextInputEditText edText5,
      TextInputEditText edText6, TextInputEditText edText7, TextInputEditText edText8,
      TextInputEditText edText9, RadioGroup groupOfficeType, Guideline guideline13,
      Guideline guideline14, RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4,
      Spinner spNation, TextView tvSerial, TextInputLayout view1, TextInputLayout view10,
      TextInputLayout view11, TextInputLayout view3, TextInputLayout view4, TextInputLayout view5,
      TextInputLayout view6, TextInputLayout view7, TextInputLayout view8, TextInputLayout view9) {
    this.rootView = rootView;
    this.edText1 = edText1;
    this.edText10 = edText10;
    this.edText11 = edText11;
    this.edText3 = edText3;
    this.edText4 = edText4;
    this.edText5 = edText5;
    this.edText6 = edText6;
    this.edText7 = edText7;
    this.edText8 = edText8;
    this.edText9 = edText9;
    this.groupOfficeType = groupOfficeType;
    this.guideline13 = guideline13;
    this.guideline14 = guideline14;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.spNation = spNation;
    this.tvSerial = tvSerial;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  public static CompilingOfficeFragmentLayoutContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompilingOfficeFragmentLayoutContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout itself, which bind
    // requires; with true the parent would be returned, and the cast in bind would fail unless the
    // parent were also a ConstraintLayout.
    View root = inflater.inflate(R.layout.compiling_office_fragment_layout_content, parent, false);
    // parent must be non-null here. addView runs before bind, so the view stays attached even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the constructor's parameters. Example: if ed_text_1 and
   * ed_text_10 are found but ed_text_11 is not, control leaves the block with id set to
   * R.id.ed_text_11, the exception names that ID, and later IDs are never checked.
   */
  public static CompilingOfficeFragmentLayoutContentBinding bind(View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block: each break skips the return and falls through to the single shared throw at
    // the end.
    missingId: {
      // id must be assigned before each lookup; otherwise the message would name the previous
      // view, which was already found.
      id = R.id.ed_text_1;
      TextInputEditText edText1 = ViewBindings.findChildViewById(rootView, id);
      if (edText1 == null) {
        break missingId;
      }

      id = R.id.ed_text_10;
      TextInputEditText edText10 = ViewBindings.findChildViewById(rootView, id);
      if (edText10 == null) {
        break missingId;
      }

      id = R.id.ed_text_11;
      TextInputEditText edText11 = ViewBindings.findChildViewById(rootView, id);
      if (edText11 == null) {
        break missingId;
      }

      id = R.id.ed_text_3;
      TextInputEditText edText3 = ViewBindings.findChildViewById(rootView, id);
      if (edText3 == null) {
        break missingId;
      }

      id = R.id.ed_text_4;
      TextInputEditText edText4 = ViewBindings.findChildViewById(rootView, id);
      if (edText4 == null) {
        break missingId;
      }

      id = R.id.ed_text_5;
      TextInputEditText edText5 = ViewBindings.findChildViewById(rootView, id);
      if (edText5 == null) {
        break missingId;
      }

      id = R.id.ed_text_6;
      TextInputEditText edText6 = ViewBindings.findChildViewById(rootView, id);
      if (edText6 == null) {
        break missingId;
      }

      id = R.id.ed_text_7;
      TextInputEditText edText7 = ViewBindings.findChildViewById(rootView, id);
      if (edText7 == null) {
        break missingId;
      }

      id = R.id.ed_text_8;
      TextInputEditText edText8 = ViewBindings.findChildViewById(rootView, id);
      if (edText8 == null) {
        break missingId;
      }

      id = R.id.ed_text_9;
      TextInputEditText edText9 = ViewBindings.findChildViewById(rootView, id);
      if (edText9 == null) {
        break missingId;
      }

      // The cast target is the declared type of the local variable, so a view of another type
      // under this ID fails with ClassCastException rather than returning null.
      id = R.id.group_office_type;
      RadioGroup groupOfficeType = ViewBindings.findChildViewById(rootView, id);
      if (groupOfficeType == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.rb_1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb_4;
      RadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.sp_nation;
      Spinner spNation = ViewBindings.findChildViewById(rootView, id);
      if (spNation == null) {
        break missingId;
      }

      id = R.id.tv_serial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      // The TextInputLayout lookups come last, so an absent layout is reported only after every
      // edit text, radio control, guideline, the spinner and tvSerial have been found.
      id = R.id.view1;
      TextInputLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view10;
      TextInputLayout view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      TextInputLayout view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view3;
      TextInputLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      TextInputLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      TextInputLayout view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      TextInputLayout view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      TextInputLayout view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      TextInputLayout view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      TextInputLayout view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new CompilingOfficeFragmentLayoutContentBinding((ConstraintLayout) rootView, edText1,
          edText10, edText11, edText3, edText4, edText5, edText6, edText7, edText8, edText9,
          groupOfficeType, guideline13, guideline14, rb1, rb2, rb3, rb4, spNation, tvSerial, view1,
          view10, view11, view3, view4, view5, view6, view7, view8, view9);
    }
    // getResourceName gives the full name in package:type/entry form, for example ending in
    // id/ed_text_11 for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
