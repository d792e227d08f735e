/*
 * Shows a titled dialog that hosts one child fragment at a time inside a frame, and sends its
 * header buttons to that child. newInstance puts the title, size, button titles and back label
 * into the arguments, and onCreateView reads them to build the header. onViewCreated shows the
 * child set earlier, and replaceFragment swaps in later children on the back stack. onStart sizes
 * the window and requires the host activity to implement OnEventFromInsideInterceptor. onClick
 * acts on the current child tag, and the dialog also keeps a map of document items and a Bundle of
 * Parcelables that children can share.
 */
package com.evlatro.idhoc3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsDetailFragment;
import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel;
import com.evlatro.idhoc3.office.CompilingOfficeFragment;

import java.util.LinkedHashMap;

public class FragmentVisualizer extends DialogFragment implements View.OnClickListener {

    /**
     * Called only from the default branch of onClick for the first header button, after
     * buttonClickListener.
     */
    private OnPositiveButtonClick positiveButtonClick;
    private TextView txTitle;
    private Button btnClose, btnOne, btnTwo;
    /**
     * childTag names the child being shown: onClick looks the child up by it and picks its action
     * from it, and back navigation rewrites it.
     */
    private String mTitle, childTag, bckButtonTitle;

    private String[] btnTitles;
    public static final String TAG = "FragmentVisualizer";
    private Fragment childFragment = null;
    public FrameLayout containerFrame;
    private static final String CHILDTAG = "childTag", DIALOGTITLE = "dialogTitle", DIALOGWIDTH = "dialogWidth", DIALOGHEIGHT = "dialogHeight", DIALOGBUTTONSTITLES = "dialog_buttons_titles", DIALOGBACKBUTTON = "dialog_back_button";

    public OnButtonClick buttonClickListener;
    /**
     * preKeyboardWidthValue holds the last width applied by setDialogDimensions, so the keyboard
     * listener can keep that width while it stretches only the height.
     */
    private int dialogWidth, dialogHeight, preKeyboardWidthValue;
    private Bundle results;
    /**
     * Keyed by item code and kept in insertion order; filled only through updateMapResult and null
     * until its first call.
     */
    private LinkedHashMap<String, DocumentItemModel> mapResult;

    /**
     * Set in onStart from the host activity.
     */
    public OnEventFromInsideInterceptor interceptorCallback;

    /**
     * A width or height of zero or less makes setDialogDimensions fall back to screen percentages.
     * A null or empty back title leaves the close button closing the dialog instead of navigating
     * back.
     */
    public static FragmentVisualizer newInstance(int width, int height, String title, String childTag, String[] buttonsTitles, String bckBtnTitle) {

        FragmentVisualizer f = new FragmentVisualizer();
        Bundle args = new Bundle();
        args.putString(DIALOGTITLE, title);
        args.putString(CHILDTAG, childTag);
        args.putInt(DIALOGWIDTH, width);
        args.putInt(DIALOGHEIGHT, height);
        args.putStringArray(DIALOGBUTTONSTITLES, buttonsTitles);
        args.putString(DIALOGBACKBUTTON, bckBtnTitle);

        f.setArguments(args);

        return f;
    }

    public void setBackBtnActive(boolean backBtnActive) {
        this.backBtnActive = backBtnActive;
    }

    public boolean isBackBtnActive() {
        return backBtnActive;
    }

    /**
     * When true, the close button navigates back among children instead of closing; onCreateView
     * turns it on for a non-empty back title.
     */
    private boolean backBtnActive = false;

    /**
     * Screen percentages used when no fixed size is given; zero selects the defaults of 45 and 85.
     */
    private double wPerc = 0D, hPerc = 0D;

    public FragmentVisualizer() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the platform title bar; the inflated header shows the title itself.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View mainView = inflater.inflate(R.layout.fragment_visualizer_layout, container);
        containerFrame = mainView.findViewById(R.id.child_fragment_container);
        Bundle args = getArguments();
        if (args != null) {
            childTag = args.getString(CHILDTAG);
            mTitle = args.getString(DIALOGTITLE);
            dialogWidth = args.getInt(DIALOGWIDTH);
            dialogHeight = args.getInt(DIALOGHEIGHT);
            btnTitles = args.getStringArray(DIALOGBUTTONSTITLES);
            bckButtonTitle = args.getString(DIALOGBACKBUTTON);
        }

        txTitle = mainView.findViewById(R.id.title);

        // With exactly two titles both header buttons are shown; with one title, or more than two,
        // only the first is shown and btnTwo stays null.
        if (btnTitles != null && btnTitles.length > 0) {
            if (btnTitles.length == 2) {
                btnTwo = mainView.findViewById(R.id.btn_header_2);
                btnTwo.setVisibility(View.VISIBLE);
                btnTwo.setText(btnTitles[1]);
                //sets onclick
                btnTwo.setOnClickListener(this);
            }
            btnOne = mainView.findViewById(R.id.btn_header_1);
            btnClose = mainView.findViewById(R.id.btn_close);
            btnOne.setVisibility(View.VISIBLE);
            btnOne.setText(btnTitles[0]);
            //sets onclick
            btnOne.setOnClickListener(this);
        } else {
            // Without titles, the first header slot becomes the close button and the dedicated one
            // is made invisible, which keeps its space in the layout.
            btnClose = mainView.findViewById(R.id.btn_header_1);
            btnClose.setText(R.string.txFilterClose);
            View tmp = mainView.findViewById(R.id.btn_close);
            tmp.setVisibility(View.INVISIBLE);
            btnClose.setVisibility(View.VISIBLE);
        }

        // A back title switches the close button to back navigation in onClick and replaces its
        // label.
        if (bckButtonTitle != null && !bckButtonTitle.isEmpty()) {
            backBtnActive = true;
            btnClose.setText(bckButtonTitle);
        }
        btnClose.setOnClickListener(this);
        txTitle.setText(mTitle.toUpperCase());
        // Touching outside or pressing back can't cancel the dialog; it closes only through the
        // close button or dismiss calls.
        setCancelable(false);
        // A transparent window background lets the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Below API level R this is the only insets listener; from R on, onViewCreated replaces
        // it.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the top and bottom system bar insets as margins to the view.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            v.setLayoutParams(mlp);

            // Return CONSUMED so the window insets are not passed down to descendant views.
            return WindowInsetsCompat.CONSUMED;
        });

        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child set through setChildFragment before the view exists is shown here without
        // animation.
        // After recreation the child fragment manager restores the shown child by itself.
        if (childFragment != null) attachChildFragment(false);
        // The keyboard check uses WindowInsets.Type.ime, available from API level R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                if (v.getRootWindowInsets().isVisible(WindowInsets.Type.ime())) {
                    //keep the width and let the dialog fill the height while the keyboard is shown
                    getDialog().getWindow().setLayout(preKeyboardWidthValue, ViewGroup.LayoutParams.MATCH_PARENT);

                } else {
                    // Once the keyboard hides, the configured size, or the percentage fallback, is
                    // restored.
                    setDialogDimensions(dialogWidth, dialogHeight);
                }

                // This listener replaces the one set in onCreateView, so the system bar margins
                // are applied here as well.
                android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.topMargin = bars.top;
                mlp.bottomMargin = bars.bottom;
                v.setLayoutParams(mlp);

                return WindowInsets.CONSUMED;
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a percentage size follows the current screen metrics.
        setDialogDimensions(dialogWidth, dialogHeight);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Lets the window draw behind the system bars, so the insets listeners receive the
                // bar sizes and apply them as margins.
                getDialog().getWindow().setDecorFitsSystemWindows(false);
            }
        }

        // Any host that does not implement the interceptor fails here with a ClassCastException on
        // every start.
        if (getActivity() instanceof OnEventFromInsideInterceptor) {
            interceptorCallback = (OnEventFromInsideInterceptor) getActivity();
        } else {
            throw new ClassCastException(getActivity().toString()
                    + " deve essere un'implementazione di FragmentVisualizer.OnEventFromInsideInterceptor");
        }

    }

    public void setOnButtonClick(OnButtonClick buttonClick) {
        buttonClickListener = buttonClick;
    }

    public void setOnPositiveButtonClick(OnPositiveButtonClick buttonClick) {
        positiveButtonClick = buttonClick;
    }

    /**
     * Calls made before onCreateView do nothing because the views are still null; a null close
     * label keeps the current one.
     */
    public void setTitle(String title, String btnCloseTitle) {
        if (txTitle != null) txTitle.setText(title);
        if (btnClose != null && btnCloseTitle != null) btnClose.setText(btnCloseTitle);
    }

    /**
     * tagName replaces the current tag only when a tag is already set. The view must exist, since
     * attachChildFragment uses containerFrame.
     */
    public void replaceFragment(@NonNull final Fragment fragment, String tagName) {
        //setFragment reference
        setChildFragment(fragment);
        if (childTag != null) childTag = tagName;
        attachChildFragment(true);
    }

    /**
     * animated is false only for the first child shown from onViewCreated, so that child stays off
     * the back stack.
     */
    private void attachChildFragment(boolean animated) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (animated)
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // Each child after the first goes on the back stack under its tag, so the close button can
        // pop back to the previous child and onClick can look it up by tag.
        fragmentTransaction.replace(containerFrame.getId(), childFragment, childTag);
        if (animated) fragmentTransaction.addToBackStack(childTag);
        fragmentTransaction.commit();
    }

    /**
     * A size of zero or less in either dimension replaces both. The pixel count is divided by 100
     * in integer arithmetic before scaling: a 1080 by 2400 screen with the default percentages
     * gives 10 × 45 = 450 wide and 24 × 85 = 2040 high.
     */
    private void setDialogDimensions(int inWidth, int inHeight) {
        if (inWidth <= 0 || inHeight <= 0) {

            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            // Use device's sizes if the size is not provided
            // Make the dialog take up 45% of the screen width by default
            inWidth = (int) ((dm.widthPixels / 100) * ((wPerc == 0D) ? 45D : wPerc));
            // Make the dialog take up 85% of the screen height by default
            inHeight = (int) ((dm.heightPixels / 100) * ((hPerc == 0D) ? 85D : hPerc));

        }

        // Stored even when no window exists yet, so the keyboard listener has the latest width.
        preKeyboardWidthValue = inWidth;

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(inWidth, inHeight);
        }
    }

    /**
     * Takes effect on the next setDialogDimensions call, in onStart or when the keyboard hides,
     * and only when no positive fixed size was given.
     */
    public void setDialogPercentageDimensions(double width, double height) {
        wPerc = width;
        hPerc = height;
    }

    /**
     * Only stores the reference; onViewCreated or replaceFragment puts it on screen.
     */
    public void setChildFragment(Fragment fragment) {
        childFragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Looks the child up again by tag, so the action reaches the fragment actually shown,
        // including one the child fragment manager restored.
        childFragment = getChildFragmentManager().findFragmentByTag(childTag);

        // Known tags send the first button to a method of the child, which must be of the type it
        // is cast to; ProfiliFragment goes only to buttonClickListener, and any other tag notifies
        // both listeners.
        if (view == btnOne) {
            switch (childTag) {
                case "DetaArtiMultinsFragment":
                    ((MultipleInsDetailFragment) childFragment).checkQuantity();
                    break;
                case "ProfiliFragment":
                    if (buttonClickListener != null) buttonClickListener.onPositiveMainButtonClick();
                    break;
                case "item_group":
                    ((MultipleInsFragment) childFragment).addItemsToDocument(false);
                    break;
                case "AddDestNominativoFragment":
                    ((CompilingOfficeFragment) childFragment).saveOffice();
                    break;
                case "IncassiDetFragment":
                    ((IncassiDetFragment) childFragment).askIfComplete();
                    break;
                default:
                    if (buttonClickListener != null) buttonClickListener.onPositiveMainButtonClick();
                    if (positiveButtonClick != null) positiveButtonClick.onPositiveButtonClick();
                    break;
            }

        } else if (view == btnTwo) {
            if (buttonClickListener != null) buttonClickListener.onPositiveSecondaryButtonClick();
        } else if (view == btnClose) {
            // For ProfiliFragment and single_item_insert the owner of buttonClickListener decides
            // whether to close, so with no listener set the dialog stays open.
            if (!backBtnActive) {
                //close dialog
                if (childTag != null && (childTag.equalsIgnoreCase("ProfiliFragment") || childTag.equalsIgnoreCase("single_item_insert"))) {
                    if (buttonClickListener != null) buttonClickListener.onNegativeButtonClick();
                } else {
                    dismiss();
                }
            } else {
                //back navigation inside the dialog
                if (childTag != null && !childTag.isEmpty()) {
                    // item_group does its own back handling and receives the current close label.
                    if (childTag.equalsIgnoreCase("item_group")) {
                        childFragment = getChildFragmentManager().findFragmentByTag(childTag);
                        if (childFragment != null)
                            ((MultipleInsFragment) childFragment).backManagement(btnClose.getText().toString());
                    } else {
                        // These detail children go back to the item list, so the tag is set to
                        // that list's tag for the next lookup.
                        if (childTag.equalsIgnoreCase("DetaArtiMultinsFragment") || childTag.equalsIgnoreCase("single_item_insert")) {
                            getChildFragmentManager().popBackStack();

                            // always go back to the document items list
                            childTag = "document_items_fragment";
                        } else {
                            //normal remove from back stack
                            getChildFragmentManager().popBackStack();
                            // An empty tag makes the next press of the close button dismiss the
                            // dialog.
                            childTag = "";
                        }
                    }
                } else {
                    dismiss();
                }
            }
        }
    }

    /**
     * Pops the current child and records the tag of the child expected on top, so onClick finds
     * it; popBackStack is asynchronous, so the tag changes before the stack does.
     */
    public void callBackFragment(String newTag) {
        //remove current
        getChildFragmentManager().popBackStack();
        //set tag of new fragment
        childTag = newTag;
    }

    /**
     * Implemented by the host activity, as onStart requires, and stored in interceptorCallback so
     * that children can reach it.
     */
    public interface OnEventFromInsideInterceptor {
        void forwardData(Record record, String fragmentName);

        void forwardData(Object obj, String fragmentName);

        void updateTitles(String title, String closeBtnName);

        void closeDialog(String reason, boolean youSure);

        void callAnotherView(Fragment fragment, String receiverName);
    }

    /**
     * Set by the owner; onClick calls it for the header buttons and, for some tags, for the close
     * button.
     */
    public interface OnButtonClick {
        void onPositiveMainButtonClick();

        void onPositiveSecondaryButtonClick();

        void onNegativeButtonClick();
    }

    public interface OnPositiveButtonClick {
        void onPositiveButtonClick();
    }

    /*################################ check dialog ####################################*/

    public LinkedHashMap<String, DocumentItemModel> getMapResult() {
        return mapResult;
    }

    /**
     * An entry is removed when both the moved and gifted quantities are zero, unless the item type
     * is DE; a DE item is removed when its description is null or empty. For example, a DE item
     * with quantities 0 and 0 and a description stays, while a non-DE item with the same
     * quantities goes. A null item counts as not DE.
     */
    public void updateMapResult(DocumentItemModel inDocumentItemModel) {
        String tipart = inDocumentItemModel.getItem() != null ? inDocumentItemModel.getItem().getArtipart() : null;
        String desc = inDocumentItemModel.getItem() != null ? inDocumentItemModel.getItem().getArdesart() : null;
        boolean descCheck = ("DE".equalsIgnoreCase(tipart) && (desc == null || desc.isEmpty()));
        if (mapResult == null) {
            mapResult = new LinkedHashMap<>();
        }
        if (((inDocumentItemModel.getQtamov() == 0 && inDocumentItemModel.getQtagifted() == 0) && !"DE".equalsIgnoreCase(tipart)) || descCheck) {
            mapResult.remove(inDocumentItemModel.getAdcodart());
        } else {
            // Putting a code that is already present replaces the model but keeps its original
            // place in the iteration order.
            mapResult.put(inDocumentItemModel.getAdcodart(), inDocumentItemModel);
        }
    }

    /**
     * Returns null when nothing has been stored yet or the key is absent.
     */
    public Parcelable getDataFromBundle(String key) {
        Parcelable results = null;

        if (this.results != null) {
            results = this.results.getParcelable(key);
        }
        return results;
    }

    public void updateBundleData(String name, Parcelable data) {
        // Created on first use; a repeated name overwrites the earlier value.
        if (results == null) results = new Bundle();
        results.putParcelable(name, data);
    }

}
