/*
 * Binds the header layout that shows a customer, document dates, payment and discount rows, and
 * groups for bank, reference document, PEC and destination code, each group wrapped in its own
 * LinearLayout. inflate builds the tree from the headloc_fragment layout and passes its root to
 * bind. bind can also take a root that was inflated elsewhere. bind resolves each child by id and
 * stops at the first one it cannot find, throwing a NullPointerException with that id's resource
 * name. Otherwise it stores every reference in a final field for the caller.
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

public final class HeadlocFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the resource id bank_container; the fields whose layout ids use underscores appear
   * here in camel case, so searching the layout for the field name finds nothing.
   */
  @NonNull
  public final LinearLayout bankContainer;

  /**
   * An ImageView, not a Button; the binding only holds the reference and attaches no click
   * handling.
   */
  @NonNull
  public final ImageView btnDet;

  @NonNull
  public final TextView coddestLabel;

  @NonNull
  public final TextView coddestValue;

  @NonNull
  public final LinearLayout codestContainer;

  @NonNull
  public final LinearLayout pecContainer;

  @NonNull
  public final TextView pecValue;

  /**
   * Same object as rootView, since bind obtains it by casting the root rather than by searching
   * the children.
   */
  @NonNull
  public final LinearLayout profiloDialogLayout;

  @NonNull
  public final LinearLayout referenceDocumentContainer;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvBankLabel;

  @NonNull
  public final TextView tvReferenceDocumentDate;

  @NonNull
  public final TextView tvReferenceDocumentId;

  @NonNull
  public final TextView txHeadCliente;

  @NonNull
  public final TextView txHeadDatDoc;

  @NonNull
  public final TextView txHeadDataEva;

  @NonNull
  public final TextView txHeadPagamen;

  @NonNull
  public final TextView txHeadScoPag;

  @NonNull
  public final TextView txHeadScocl1;

  @NonNull
  public final TextView txHeadScocl2;

  @NonNull
  public final TextView txHeadSede;

  @NonNull
  public final TextView txHeadStatoDoc;

  /**
   * Typed as a plain View, so any text access needs a cast by the caller.
   */
  @NonNull
  public final View txHeadTitle;

  /**
   * Private, so instances come only from bind after every argument has been checked for null.
   */
  private HeadlocFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bankContainer, @NonNull ImageView btnDet,
      @NonNull TextView coddestLabel, @NonNull TextView coddestValue,
      @NonNull LinearLayout codestContainer, @NonNull LinearLayout pecContainer,
      @NonNull TextView pecValue, @NonNull LinearLayout profiloDialogLayout,
      @NonNull LinearLayout referenceDocumentContainer, @NonNull TextView tvBank,
      @NonNull TextView tvBankLabel, @NonNull TextView tvReferenceDocumentDate,
      @NonNull TextView tvReferenceDocumentId, @NonNull TextView txHeadCliente,
      @NonNull TextView txHeadDatDoc, @NonNull TextView txHeadDataEva,
      @NonNull TextView txHeadPagamen, @NonNull TextView txHeadScoPag,
      @NonNull TextView txHeadScocl1, @NonNull TextView txHeadScocl2, @NonNull TextView txHeadSede,
      @NonNull TextView txHeadStatoDoc, @NonNull View txHeadTitle) {
    this.rootView = rootView;
    this.bankContainer = bankContainer;
    this.btnDet = btnDet;
    this.coddestLabel = coddestLabel;
    this.coddestValue = coddestValue;
    this.codestContainer = codestContainer;
    this.pecContainer = pecContainer;
    this.pecValue = pecValue;
    this.profiloDialogLayout = profiloDialogLayout;
    this.referenceDocumentContainer = referenceDocumentContainer;
    this.tvBank = tvBank;
    this.tvBankLabel = tvBankLabel;
    this.tvReferenceDocumentDate = tvReferenceDocumentDate;
    this.tvReferenceDocumentId = tvReferenceDocumentId;
    this.txHeadCliente = txHeadCliente;
    this.txHeadDatDoc = txHeadDatDoc;
    this.txHeadDataEva = txHeadDataEva;
    this.txHeadPagamen = txHeadPagamen;
    this.txHeadScoPag = txHeadScoPag;
    this.txHeadScocl1 = txHeadScocl1;
    this.txHeadScocl2 = txHeadScocl2;
    this.txHeadSede = txHeadSede;
    this.txHeadStatoDoc = txHeadStatoDoc;
    this.txHeadTitle = txHeadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static HeadlocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent combined with attachToParent true fails with NullPointerException at the addView
   * call.
   */
  @NonNull
  public static HeadlocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies the layout params, and attaching is
    // done separately when asked for.
    View root = inflater.inflate(R.layout.headloc_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything; the given root must already contain each id looked up below, or the
   * call throws.
   */
  @NonNull
  public static HeadlocFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, leaving id set to the view that was
    // missing so the error path can name it.
    missingId: {
      // Checks run in the order of the fields, so with both bank_container and txHeadTitle
      // missing, the exception names bank_container.
      id = R.id.bank_container;
      LinearLayout bankContainer = ViewBindings.findChildViewById(rootView, id);
      if (bankContainer == null) {
        break missingId;
      }

      id = R.id.btnDet;
      ImageView btnDet = ViewBindings.findChildViewById(rootView, id);
      if (btnDet == null) {
        break missingId;
      }

      id = R.id.coddest_label;
      TextView coddestLabel = ViewBindings.findChildViewById(rootView, id);
      if (coddestLabel == null) {
        break missingId;
      }

      id = R.id.coddest_value;
      TextView coddestValue = ViewBindings.findChildViewById(rootView, id);
      if (coddestValue == null) {
        break missingId;
      }

      id = R.id.codest_container;
      LinearLayout codestContainer = ViewBindings.findChildViewById(rootView, id);
      if (codestContainer == null) {
        break missingId;
      }

      id = R.id.pec_container;
      LinearLayout pecContainer = ViewBindings.findChildViewById(rootView, id);
      if (pecContainer == null) {
        break missingId;
      }

      id = R.id.pec_value;
      TextView pecValue = ViewBindings.findChildViewById(rootView, id);
      if (pecValue == null) {
        break missingId;
      }

      // The root is this layout itself and is cast instead of looked up; because the cast sits
      // among the lookups, earlier missing ids are reported before a wrong root type is detected.
      LinearLayout profiloDialogLayout = (LinearLayout) rootView;

      id = R.id.reference_document_container;
      LinearLayout referenceDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (referenceDocumentContainer == null) {
        break missingId;
      }

      id = R.id.tv_bank;
      TextView tvBank = ViewBindings.findChildViewById(rootView, id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tv_bank_label;
      TextView tvBankLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBankLabel == null) {
        break missingId;
      }

      id = R.id.tv_reference_document_date;
      TextView tvReferenceDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDocumentDate == null) {
        break missingId;
      }

      id = R.id.tv_reference_document_id;
      TextView tvReferenceDocumentId = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDocumentId == null) {
        break missingId;
      }

      id = R.id.txHeadCliente;
      TextView txHeadCliente = ViewBindings.findChildViewById(rootView, id);
      if (txHeadCliente == null) {
        break missingId;
      }

      id = R.id.txHeadDatDoc;
      TextView txHeadDatDoc = ViewBindings.findChildViewById(rootView, id);
      if (txHeadDatDoc == null) {
        break missingId;
      }

      id = R.id.txHeadDataEva;
      TextView txHeadDataEva = ViewBindings.findChildViewById(rootView, id);
      if (txHeadDataEva == null) {
        break missingId;
      }

      id = R.id.txHeadPagamen;
      TextView txHeadPagamen = ViewBindings.findChildViewById(rootView, id);
      if (txHeadPagamen == null) {
        break missingId;
      }

      id = R.id.txHeadScoPag;
      TextView txHeadScoPag = ViewBindings.findChildViewById(rootView, id);
      if (txHeadScoPag == null) {
        break missingId;
      }

      id = R.id.txHeadScocl1;
      TextView txHeadScocl1 = ViewBindings.findChildViewById(rootView, id);
      if (txHeadScocl1 == null) {
        break missingId;
      }

      id = R.id.txHeadScocl2;
      TextView txHeadScocl2 = ViewBindings.findChildViewById(rootView, id);
      if (txHeadScocl2 == null) {
        break missingId;
      }

      id = R.id.txHeadSede;
      TextView txHeadSede = ViewBindings.findChildViewById(rootView, id);
      if (txHeadSede == null) {
        break missingId;
      }

      id = R.id.txHeadStatoDoc;
      TextView txHeadStatoDoc = ViewBindings.findChildViewById(rootView, id);
      if (txHeadStatoDoc == null) {
        break missingId;
      }

      // Looked up as a generic View, so the title may be any view class in the layout.
      id = R.id.txHeadTitle;
      View txHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (txHeadTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the @NonNull fields
      // hold.
      return new HeadlocFragmentBinding((LinearLayout) rootView, bankContainer, btnDet,
          coddestLabel, coddestValue, codestContainer, pecContainer, pecValue,
          profiloDialogLayout, referenceDocumentContainer, tvBank, tvBankLabel,
          tvReferenceDocumentDate, tvReferenceDocumentId, txHeadCliente, txHeadDatDoc,
          txHeadDataEva, txHeadPagamen, txHeadScoPag, txHeadScocl1, txHeadScocl2, txHeadSede,
          txHeadStatoDoc, txHeadTitle);
    }
    // Only reached through a break; the numeric id is converted to its resource name so the
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
