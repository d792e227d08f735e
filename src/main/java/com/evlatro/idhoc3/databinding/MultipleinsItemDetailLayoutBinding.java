/*
 * Binds the widgets of the multipleins_item_detail_layout resource to typed, final public fields,
 * so callers reach each view directly instead of repeating findViewById lookups. An instance comes
 * either from inflate, which builds the view tree and hands its root to bind, or from bind alone
 * when the tree already exists. bind looks up every child by id in a fixed order and only
 * constructs the object once all of them are found, so a live instance never holds a null widget.
 * getRoot returns the ConstraintLayout at the top of the tree, which callers place on screen or
 * hand to an adapter.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.R;

/**
 * Holds one reference per widget of the layout; all references are final and set once in the
 * private constructor, so they point to the same view instances for the whole life of the binding.
 */
public final class MultipleinsItemDetailLayoutBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, kept as a ConstraintLayout because bind casts the root
     * to that type before construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public widget fields below are assigned only through bind, which rejects any null, so
     * code using them needs no null checks.
     */
    @NonNull
    public final ImageButton BtnInssingPrezzo;

    @NonNull
    public final ImageView ImgDetArtImage;

    @NonNull
    public final Switch chkInssingFlomag;

    @NonNull
    public final Switch chkInssingUltprz;

    @NonNull
    public final LinearLayout detartimultiinsLayout;

    @NonNull
    public final EditText edInssingColli;

    @NonNull
    public final EditText edInssingNote;

    @NonNull
    public final EditText edInssingPrezzo;

    @NonNull
    public final EditText edInssingQta;

    /**
     * The five numbered EditText fields edInssingScont1 to edInssingScont5 are separate views with
     * separate ids, each checked on its own in bind.
     */
    @NonNull
    public final EditText edInssingScont1;

    @NonNull
    public final EditText edInssingScont2;

    @NonNull
    public final EditText edInssingScont3;

    @NonNull
    public final EditText edInssingScont4;

    @NonNull
    public final EditText edInssingScont5;

    @NonNull
    public final EditText edInssingUm;

    @NonNull
    public final EditText etGiftValue;

    @NonNull
    public final LinearLayout imgContainer;

    @NonNull
    public final LinearLayout layoutInssingColli;

    /**
     * Declared as a plain View, so the lookup for this id accepts a view of any class, unlike the
     * other fields, which must match their declared widget type.
     */
    @NonNull
    public final View spaceToGiftSwitch;

    @NonNull
    public final Spinner spnInssingUm;

    @NonNull
    public final TextView tvGiftLabel;

    @NonNull
    public final TextView txInsMultiDetailIcon;

    @NonNull
    public final TextView txInsMultiDispValue;

    @NonNull
    public final TextView txInsMultiOnHandValue;

    @NonNull
    public final TextView txInsMultiSincro;

    @NonNull
    public final TextView txInssingCodart;

    @NonNull
    public final TextView txInssingDesart;

    @NonNull
    public final TextView txInssingDeslis;

    @NonNull
    public final TextView txInssingLblSc5;

    @NonNull
    public final TextView txInssingMovoff;

    @NonNull
    public final TextView txInssingTotriga;

    /**
     * Private so that the only way to obtain a binding is through bind, which guarantees every
     * argument has already been found and checked for null.
     */
    private MultipleinsItemDetailLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton BtnInssingPrezzo, @NonNull ImageView ImgDetArtImage,
            @NonNull Switch chkInssingFlomag, @NonNull Switch chkInssingUltprz,
            @NonNull LinearLayout detartimultiinsLayout, @NonNull EditText edInssingColli,
            @NonNull EditText edInssingNote, @NonNull EditText edInssingPrezzo,
            @NonNull EditText edInssingQta, @NonNull EditText edInssingScont1,
            @NonNull EditText edInssingScont2, @NonNull EditText edInssingScont3,
            @NonNull EditText edInssingScont4, @NonNull EditText edInssingScont5,
            @NonNull EditText edInssingUm, @NonNull EditText etGiftValue,
            @NonNull LinearLayout imgContainer, @NonNull LinearLayout layoutInssingColli,
            @NonNull View spaceToGiftSwitch, @NonNull Spinner spnInssingUm,
            @NonNull TextView tvGiftLabel, @NonNull TextView txInsMultiDetailIcon,
            @NonNull TextView txInsMultiDispValue, @NonNull TextView txInsMultiOnHandValue,
            @NonNull TextView txInsMultiSincro, @NonNull TextView txInssingCodart,
            @NonNull TextView txInssingDesart, @NonNull TextView txInssingDeslis,
            @NonNull TextView txInssingLblSc5, @NonNull TextView txInssingMovoff,
            @NonNull TextView txInssingTotriga) {
        // Plain field assignments with no side effects; their order has no effect on the result.
        this.rootView = rootView;
        this.BtnInssingPrezzo = BtnInssingPrezzo;
        this.ImgDetArtImage = ImgDetArtImage;
        this.chkInssingFlomag = chkInssingFlomag;
        this.chkInssingUltprz = chkInssingUltprz;
        this.detartimultiinsLayout = detartimultiinsLayout;
        this.edInssingColli = edInssingColli;
        this.edInssingNote = edInssingNote;
        this.edInssingPrezzo = edInssingPrezzo;
        this.edInssingQta = edInssingQta;
        this.edInssingScont1 = edInssingScont1;
        this.edInssingScont2 = edInssingScont2;
        this.edInssingScont3 = edInssingScont3;
        this.edInssingScont4 = edInssingScont4;
        this.edInssingScont5 = edInssingScont5;
        this.edInssingUm = edInssingUm;
        this.etGiftValue = etGiftValue;
        this.imgContainer = imgContainer;
        this.layoutInssingColli = layoutInssingColli;
        this.spaceToGiftSwitch = spaceToGiftSwitch;
        this.spnInssingUm = spnInssingUm;
        this.tvGiftLabel = tvGiftLabel;
        this.txInsMultiDetailIcon = txInsMultiDetailIcon;
        this.txInsMultiDispValue = txInsMultiDispValue;
        this.txInsMultiOnHandValue = txInsMultiOnHandValue;
        this.txInsMultiSincro = txInsMultiSincro;
        this.txInssingCodart = txInssingCodart;
        this.txInssingDesart = txInssingDesart;
        this.txInssingDeslis = txInssingDeslis;
        this.txInssingLblSc5 = txInssingLblSc5;
        this.txInssingMovoff = txInssingMovoff;
        this.txInssingTotriga = txInssingTotriga;
    }

    /**
     * Returns the same root instance on every call, narrowed from the View that ViewBinding
     * declares to ConstraintLayout, so callers can use ConstraintLayout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; with a null parent LayoutInflater has nothing to
     * build layout params from, so the root's layout_ attributes are not applied until the view is
     * added somewhere.
     */
    @NonNull
    public static MultipleinsItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, otherwise the addView call below
     * throws a NullPointerException; with false, parent may be null and only influences layout
     * params.
     */
    @NonNull
    public static MultipleinsItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the call returns the layout's own root rather than
        // the parent, while a non-null parent still supplies layout params matching the root's
        // layout_ attributes.
        View root = inflater.inflate(R.layout.multipleins_item_detail_layout, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, after any views parent already has.
            parent.addView(root);
        }
        // Binding happens after any attachment, so a missing-view failure in bind still leaves the
        // root added to parent.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout carrying every required id below it; a
     * missing id ends in the exception at the bottom, and a root of another class fails at the
     * cast in the constructor call with a ClassCastException.
     */
    @NonNull
    public static MultipleinsItemDetailLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing aborts with its resource name.
        int id;
        // A labeled block lets each failed lookup jump past the return straight to the throw, with
        // id still holding the value of the lookup that failed.
        missingId: {
            id = R.id.BtnInssingPrezzo;
            // ViewBindings.findChildViewById searches the views below rootView and returns the
            // match typed to the assigned variable; a view of a different class under this id
            // would fail here with a ClassCastException instead of the missing-view message.
            ImageButton BtnInssingPrezzo = ViewBindings.findChildViewById(rootView, id);
            if (BtnInssingPrezzo == null) {
                break missingId;
            }

            id = R.id.ImgDetArtImage;
            ImageView ImgDetArtImage = ViewBindings.findChildViewById(rootView, id);
            if (ImgDetArtImage == null) {
                break missingId;
            }

            id = R.id.chkInssingFlomag;
            Switch chkInssingFlomag = ViewBindings.findChildViewById(rootView, id);
            if (chkInssingFlomag == null) {
                break missingId;
            }

            id = R.id.chkInssingUltprz;
            Switch chkInssingUltprz = ViewBindings.findChildViewById(rootView, id);
            if (chkInssingUltprz == null) {
                break missingId;
            }

            // Resource ids and field names differ in form: the id detartimultiins_layout feeds the
            // field detartimultiinsLayout, so renaming the id in the layout changes this constant,
            // not the field.
            id = R.id.detartimultiins_layout;
            LinearLayout detartimultiinsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detartimultiinsLayout == null) {
                break missingId;
            }

            id = R.id.edInssingColli;
            EditText edInssingColli = ViewBindings.findChildViewById(rootView, id);
            if (edInssingColli == null) {
                break missingId;
            }

            id = R.id.edInssingNote;
            EditText edInssingNote = ViewBindings.findChildViewById(rootView, id);
            if (edInssingNote == null) {
                break missingId;
            }

            id = R.id.edInssingPrezzo;
            EditText edInssingPrezzo = ViewBindings.findChildViewById(rootView, id);
            if (edInssingPrezzo == null) {
                break missingId;
            }

            id = R.id.edInssingQta;
            EditText edInssingQta = ViewBindings.findChildViewById(rootView, id);
            if (edInssingQta == null) {
                break missingId;
            }

            id = R.id.edInssingScont1;
            EditText edInssingScont1 = ViewBindings.findChildViewById(rootView, id);
            if (edInssingScont1 == null) {
                break missingId;
            }

            id = R.id.edInssingScont2;
            EditText edInssingScont2 = ViewBindings.findChildViewById(rootView, id);
            if (edInssingScont2 == null) {
                break missingId;
            }

            id = R.id.edInssingScont3;
            EditText edInssingScont3 = ViewBindings.findChildViewById(rootView, id);
            if (edInssingScont3 == null) {
                break missingId;
            }

            id = R.id.edInssingScont4;
            EditText edInssingScont4 = ViewBindings.findChildViewById(rootView, id);
            if (edInssingScont4 == null) {
                break missingId;
            }

            id = R.id.edInssingScont5;
            EditText edInssingScont5 = ViewBindings.findChildViewById(rootView, id);
            if (edInssingScont5 == null) {
                break missingId;
            }

            id = R.id.edInssingUm;
            EditText edInssingUm = ViewBindings.findChildViewById(rootView, id);
            if (edInssingUm == null) {
                break missingId;
            }

            // Same mapping from snake case to camel case: the id et_gift_value feeds etGiftValue.
            id = R.id.et_gift_value;
            EditText etGiftValue = ViewBindings.findChildViewById(rootView, id);
            if (etGiftValue == null) {
                break missingId;
            }

            id = R.id.img_container;
            LinearLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
            if (imgContainer == null) {
                break missingId;
            }

            id = R.id.layoutInssingColli;
            LinearLayout layoutInssingColli = ViewBindings.findChildViewById(rootView, id);
            if (layoutInssingColli == null) {
                break missingId;
            }

            // Any view class found under this id is accepted, matching the View type of the field.
            id = R.id.space_to_gift_switch;
            View spaceToGiftSwitch = ViewBindings.findChildViewById(rootView, id);
            if (spaceToGiftSwitch == null) {
                break missingId;
            }

            id = R.id.spnInssingUm;
            Spinner spnInssingUm = ViewBindings.findChildViewById(rootView, id);
            if (spnInssingUm == null) {
                break missingId;
            }

            id = R.id.tv_gift_label;
            TextView tvGiftLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftLabel == null) {
                break missingId;
            }

            id = R.id.tx_ins_multi_detail_icon;
            TextView txInsMultiDetailIcon = ViewBindings.findChildViewById(rootView, id);
            if (txInsMultiDetailIcon == null) {
                break missingId;
            }

            id = R.id.tx_ins_multi_disp_value;
            TextView txInsMultiDispValue = ViewBindings.findChildViewById(rootView, id);
            if (txInsMultiDispValue == null) {
                break missingId;
            }

            id = R.id.tx_ins_multi_on_hand_value;
            TextView txInsMultiOnHandValue = ViewBindings.findChildViewById(rootView, id);
            if (txInsMultiOnHandValue == null) {
                break missingId;
            }

            id = R.id.tx_ins_multi_sincro;
            TextView txInsMultiSincro = ViewBindings.findChildViewById(rootView, id);
            if (txInsMultiSincro == null) {
                break missingId;
            }

            id = R.id.txInssingCodart;
            TextView txInssingCodart = ViewBindings.findChildViewById(rootView, id);
            if (txInssingCodart == null) {
                break missingId;
            }

            id = R.id.txInssingDesart;
            TextView txInssingDesart = ViewBindings.findChildViewById(rootView, id);
            if (txInssingDesart == null) {
                break missingId;
            }

            id = R.id.txInssingDeslis;
            TextView txInssingDeslis = ViewBindings.findChildViewById(rootView, id);
            if (txInssingDeslis == null) {
                break missingId;
            }

            id = R.id.txInssingLblSc5;
            TextView txInssingLblSc5 = ViewBindings.findChildViewById(rootView, id);
            if (txInssingLblSc5 == null) {
                break missingId;
            }

            id = R.id.txInssingMovoff;
            TextView txInssingMovoff = ViewBindings.findChildViewById(rootView, id);
            if (txInssingMovoff == null) {
                break missingId;
            }

            id = R.id.txInssingTotriga;
            TextView txInssingTotriga = ViewBindings.findChildViewById(rootView, id);
            if (txInssingTotriga == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast of rootView to ConstraintLayout is
            // the single place the root type is enforced.
            return new MultipleinsItemDetailLayoutBinding((ConstraintLayout) rootView,
                    BtnInssingPrezzo, ImgDetArtImage, chkInssingFlomag, chkInssingUltprz,
                    detartimultiinsLayout, edInssingColli, edInssingNote, edInssingPrezzo,
                    edInssingQta, edInssingScont1, edInssingScont2, edInssingScont3, edInssingScont4,
                    edInssingScont5, edInssingUm, etGiftValue, imgContainer, layoutInssingColli,
                    spaceToGiftSwitch, spnInssingUm, tvGiftLabel, txInsMultiDetailIcon,
                    txInsMultiDispValue, txInsMultiOnHandValue, txInsMultiSincro, txInssingCodart,
                    txInssingDesart, txInssingDeslis, txInssingLblSc5, txInssingMovoff,
                    txInssingTotriga);
        }
        // getResourceName turns the numeric id into its full name of the form package:type/entry;
        // if edInssingQta were absent, the message would end with the package followed by
        // :id/edInssingQta.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means a caller never gets a partly bound object; the
        // message names only the first missing view, so several missing ids show up one at a time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
