/*
 * Binds the views of the batch_list_item_layout resource, whose root is a ConstraintLayout, to
 * typed final fields. Both inflate methods inflate the layout and pass its root to bind. bind
 * looks up seventeen children in a fixed order and throws on the first absent id, naming it.
 * Otherwise it builds the binding through the private constructor, so every field of an instance
 * is non-null.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class BatchListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableLabel;

  @NonNull
  public final TextView availableValue;

  /**
   * A ConstraintLayout Barrier is a helper placed from other views rather than drawn content, yet
   * it is required here like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView batchCardView;

  @NonNull
  public final TextView batchCode;

  @NonNull
  public final TextView batchDescription;

  @NonNull
  public final TextView batchNoteLabel;

  @NonNull
  public final TextView batchNoteValue;

  /**
   * A ConstraintLayout distinct from rootView: it is found by id below the root, while rootView is
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final TextView creationDate;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView itemReferenceLabel;

  @NonNull
  public final TextView itemReferenceValue;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView movedLabel;

  @NonNull
  public final TextView movedValue;

  /**
   * Stores the arguments unchecked; bind calls this only after all seventeen lookups returned
   * non-null.
   */
  private BatchListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableLabel, @NonNull TextView availableValue, @NonNull Barrier barrier,
      @NonNull CardView batchCardView, @NonNull TextView batchCode,
      @NonNull TextView batchDescription, @NonNull TextView batchNoteLabel,
      @NonNull TextView batchNoteValue, @NonNull ConstraintLayout cardContent,
      @NonNull TextView creationDate, @NonNull TextView dueDate,
      @NonNull TextView itemReferenceLabel, @NonNull TextView itemReferenceValue,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView movedLabel,
      @NonNull TextView movedValue) {
    this.rootView = rootView;
    this.availableLabel = availableLabel;
    this.availableValue = availableValue;
    this.barrier = barrier;
    this.batchCardView = batchCardView;
    this.batchCode = batchCode;
    this.batchDescription = batchDescription;
    this.batchNoteLabel = batchNoteLabel;
    this.batchNoteValue = batchNoteValue;
    this.cardContent = cardContent;
    this.creationDate = creationDate;
    this.dueDate = dueDate;
    this.itemReferenceLabel = itemReferenceLabel;
    this.itemReferenceValue = itemReferenceValue;
    this.label1 = label1;
    this.label2 = label2;
    this.movedLabel = movedLabel;
    this.movedValue = movedValue;
  }

  /**
   * Returns the ConstraintLayout that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent LayoutParams and must be added to a
    // hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout root, not parent, which bind
    // needs; parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.batch_list_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchListItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // id is set before each lookup, so a break leaves the absent view's id in it; with several
    // views missing only the first in this order is reported.
    missingId: {
      id = R.id.available_label;
      TextView availableLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableLabel == null) {
        break missingId;
      }

      id = R.id.available_value;
      TextView availableValue = ViewBindings.findChildViewById(rootView, id);
      if (availableValue == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The declared type decides the cast; a view of another class under this id throws
      // ClassCastException instead of breaking out.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.batch_card_view;
      CardView batchCardView = ViewBindings.findChildViewById(rootView, id);
      if (batchCardView == null) {
        break missingId;
      }

      id = R.id.batch_code;
      TextView batchCode = ViewBindings.findChildViewById(rootView, id);
      if (batchCode == null) {
        break missingId;
      }

      id = R.id.batch_description;
      TextView batchDescription = ViewBindings.findChildViewById(rootView, id);
      if (batchDescription == null) {
        break missingId;
      }

      id = R.id.batch_note_label;
      TextView batchNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (batchNoteLabel == null) {
        break missingId;
      }

      id = R.id.batch_note_value;
      TextView batchNoteValue = ViewBindings.findChildViewById(rootView, id);
      if (batchNoteValue == null) {
        break missingId;
      }

      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.creation_date;
      TextView creationDate = ViewBindings.findChildViewById(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.item_reference_label;
      TextView itemReferenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemReferenceLabel == null) {
        break missingId;
      }

      id = R.id.item_reference_value;
      TextView itemReferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (itemReferenceValue == null) {
        break missingId;
      }

      // The id label_1 maps to the field label1. Locals reach the constructor by position, so
      // swapping two TextView arguments would still compile.
      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.moved_label;
      TextView movedLabel = ViewBindings.findChildViewById(rootView, id);
      if (movedLabel == null) {
        break missingId;
      }

      id = R.id.moved_value;
      TextView movedValue = ViewBindings.findChildViewById(rootView, id);
      if (movedValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new BatchListItemLayoutBinding((ConstraintLayout) rootView, availableLabel,
          availableValue, barrier, batchCardView, batchCode, batchDescription, batchNoteLabel,
          batchNoteValue, cardContent, creationDate, dueDate, itemReferenceLabel,
          itemReferenceValue, label1, label2, movedLabel, movedValue);
    }
    // Converts the numeric id to a readable name such as com.evlatro.idhoc3:id/due_date for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means no partly bound instance ever escapes bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
