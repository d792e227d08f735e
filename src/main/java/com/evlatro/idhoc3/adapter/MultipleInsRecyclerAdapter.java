/*
 * Shows a list of ItemModel rows, each with a quantity and a gifted-quantity field, and keeps them
 * in step with the cart held by the listener. The Filter rebuilds dataSource from originalList by
 * code and/or description, and getImagesPath and getPdfPath give the folders that bound rows load
 * images and attachments from. Each row's two TextWatchers report edits to the listener through
 * updateTotalQuantity, addItem and removeItem, and ask the MultipleInsFragment found through the
 * activity's fragment manager to refresh that row. The plus and minus buttons only rewrite the
 * text, so every change goes through those watchers.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.miscellanea.ImageHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filterable: getFilter narrows the rows shown while originalList keeps every item, and the row
 * watchers look items up in originalList, so edits land on the full list, not the filtered view.
 */
public class MultipleInsRecyclerAdapter extends RecyclerView.Adapter<MultipleInsRecyclerAdapter.MultipleInsViewHolder> implements Filterable {


    /**
     * Besides inflating and reading strings, the watchers cast this to main_activity to reach the
     * fragment manager, so it must be that activity.
     */
    private Context mContext;
    /**
     * The same list object the caller passed in, not a copy, so publishResults clears and refills
     * the caller's list as well.
     */
    private List<ItemModel> dataSource;
    /**
     * Snapshot taken in the constructor; filtering reads from it and the watchers find the edited
     * item in it by indexOf, so they rely on ItemModel equality.
     */
    private List<ItemModel> originalList;

    /**
     * Both flags start true, so code and description are both searched until setActiveFilter
     * changes them.
     */
    private boolean searchForCode = true;

    private boolean searchForDesc = true;
    /**
     * With the starting value of -1, searchForType returns false for every item, so any non-empty
     * query gives an empty list until setActiveFilter is called.
     */
    private int filterType = -1;
    /**
     * Both paths are built once in the constructor from the profile preferences and end with "/"
     * so file names can be appended directly.
     */
    private String mImagePath;
    private String mPdfPath;
    /**
     * Profile preferences; the keys "detarti", "imagepath" and "attachpath" are read from it.
     */
    private Record mRec;
    /**
     * Decides whether the gifted-quantity group is shown in onBindViewHolder: "E" shows it, null,
     * empty, "N" and "S" hide it.
     */
    private String idattoma="";
    /**
     * When set, its description becomes the gift label text; when null the formatted
     * quantity_gift_label_format string is used instead.
     */
    private GiftType giftType = null;


    /**
     * May be null; every call site checks it before use, and the image click listener is only
     * attached when it is set at bind time.
     */
    private OnMultipleInsRecyclerAdapterListener listener;
    public void setOnMultipleInsRecyclerAdapterListener(OnMultipleInsRecyclerAdapterListener l) {
        this.listener = l;
    }

    /**
     * An Interface to manage communication between this adapter and the {@link com.evlatro.idhoc3.document.compiling.multiple.MultipleInsFragment}
     */
    public interface OnMultipleInsRecyclerAdapterListener {

        /**
         * Called from the detail icon after the quantity field loses focus, so a pending
         * focus-loss reformat runs before the detail opens.
         */
        void openItemDetail(ItemModel itemModel);
        /**
         *
         * This method add product to the cart
         * @param item the selected item
         */
        void addItem(ItemModel item);
        /**
         *
         * This method removes the item from the cart
         * @param item the selected item
         */
        void removeItem(ItemModel item);

        /**
         * This method is triggered when the pdf attachment of an item
         * exists in the attachments folder.
         * @param path a String representing the current pdf name.
         */
        void pdfClick(String path);

        /**
         * Receives the item description and the full image path, built from mImagePath plus the
         * item's image name.
         */
        void imageClick(String alt, String path);


        /**
         * Called by both watchers with the value before and after the edit and the row's unit;
         * isGifted is false for the quantity field and true for the gifted field.
         */
        public void updateTotalQuantity(double oldQtaMov, double newQtaMov, String unMis, boolean isGifted);
    }


    /**
     * The image and pdf folders are fixed here, so a change to those preferences needs a new
     * adapter.
     */
    public MultipleInsRecyclerAdapter(Context c, List<ItemModel> list, String attoma, GiftType type) {
        mContext = c;

        // COPY THE LIST TO INITIAL LIST
        originalList = new ArrayList<>(list);
        // Kept as the live reference rather than copied, because publishResults updates the shown
        // rows through it.
        this.dataSource = list;
        this.mRec = UtilityClass.getProfilePreferences(mContext);
        this.mPdfPath = getPdfPath();
        this.mImagePath = getImagesPath();
        this.idattoma = attoma;
        this.giftType = type;

    }



    @NonNull
    @Override
    public MultipleInsRecyclerAdapter.MultipleInsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //LAYOUT ITEM
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.multipleins_listitem, parent, false);
        return new MultipleInsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleInsViewHolder h, int i) {
        // Position i indexes the filtered dataSource, not originalList.
        ItemModel currentItem = dataSource.get(i);
        h.txCode.setText(mContext.getString(R.string.code_value_label, currentItem.getCacodice(), currentItem.getArdesart()));
        UtilityClass.setSemaphore(mContext,
                UtilityClass.fromStringToDouble(currentItem.getSaldo()),
                currentItem.getSemaforo(),
                h.txDispValue,
                null);

        // The unit falls back from the row unit to caunimis to arunmis1, taking the first that is
        // neither null nor empty; the watchers use the same order.
        String unitMis = currentItem.getRowUnMis();
        if (unitMis == null || unitMis.isEmpty()) {
            unitMis = currentItem.getCaunimis();
            if (unitMis == null || unitMis.isEmpty()) {
                unitMis = currentItem.getArunmis1();
            }
        }
        h.txUnimis1.setText(unitMis);

        // Both fields are formatted with the "V" digit count here, while the buttons and focus
        // handler use "Q"; this setText also runs the TextWatchers added in the view holder.
        h.etQuantity.setText(UtilityClass.format(currentItem.getQtamov(),
        UtilityClass.getDigits("V")).trim());

        h.qtaGifted.setText(UtilityClass.format(currentItem.getQtagifted(),
                UtilityClass.getDigits("V")).trim());


        // Images and attachments are only handled when the "detarti" preference is "S"; the view
        // holder hides these views otherwise.
        if (mRec.get("detarti").equalsIgnoreCase("S")) {

            if (currentItem.getAhimgart() != null && !currentItem.getAhimgart().isEmpty() && !currentItem.getAhimgart().equalsIgnoreCase("null")) {
                Log.i("file_image_path", mImagePath+currentItem.getAhimgart());

                // Picasso loads the file asynchronously; the callback then shows either the image
                // or the no-image label, so visibility is only settled after loading.
                File file = ImageHelper.recoverImageFromMemory(currentItem.getAhimgart(), mContext);
                Picasso.get().load(file).into(h.imgArt, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("file_image_path", "success");
                        h.imgArt.setVisibility(View.VISIBLE);
                        h.tvNoImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.i("file_image_path", "error");
                        h.imgArt.setVisibility(View.INVISIBLE);
                        h.tvNoImage.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // Without an image name the no-image label is shown in upper case and the image
                // view is made invisible, keeping its layout space.
                if (h.imgArt != null && h.tvNoImage!= null) {
                    h.tvNoImage.setText(mContext.getString(R.string.image_not_found_label).toUpperCase());
                    h.imgArt.setVisibility(View.INVISIBLE);
                    h.tvNoImage.setVisibility(View.VISIBLE);
                }
            }

            final String ahpdfart = currentItem.getAhpdfart();
            if (ahpdfart != null && !ahpdfart.isEmpty() && !ahpdfart.equalsIgnoreCase("null")) {
                // The attachment becomes clickable only when the file exists under mPdfPath;
                // otherwise the icon switches and the click listener is removed so a recycled row
                // cannot open the previous item's file.
                if (checkPdfFile(ahpdfart)) {
                    h.imgCard.setImageResource(R.drawable.attachmentok);
                    h.card.setText(R.string.open_file_label);
                    h.mPdfName = ahpdfart;
                    h
                            .card
                            .setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.pdfClick(ahpdfart);
                                }
                            });
                } else {
                    h.imgCard.setImageResource(R.drawable.attachmentko);
                    h.card.setText("");
                    h.card.setOnClickListener(null);
                }
            } else {
                h.imgCard.setImageResource(R.drawable.attachmentko);
                h.card.setText("");
                h.card.setOnClickListener(null);
            }
        }

        // The image click listener needs both an image view with a listener and a usable image
        // name, meaning not null, not empty and not the text "null".
        boolean showImageDetail = false;

        /* 1) CHECK IF IMGART EXIST AND LISTENER IS AVAILABLE */
        if (h.imgArt != null && listener != null) {
            showImageDetail = true;
        }

        /* 2) CHECK IF NAME OF IMAGE IS AVAILABLE */
        boolean allConditionsAreMet = false;

        if (currentItem != null &&
                currentItem.getAhimgart() != null &&
                !currentItem.getAhimgart().isEmpty() &&
                !currentItem.getAhimgart().equalsIgnoreCase("null")
        ) {
            allConditionsAreMet = true;
        }

        // The listener is read again when clicked, but this guard made sure it was non-null at
        // bind time.
        if (showImageDetail && allConditionsAreMet) {
            final ItemModel item = currentItem;
            h
                    .imgArt
                    .setOnClickListener(v -> {
                                    listener.imageClick(
                                            item.getArdesart(),
                                            mImagePath+item.getAhimgart()
                                    );
                    });
        }


        // Captures currentItem from this bind, so the detail shows the item the row held when last
        // bound.
        h.detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (listener != null) {
                        h.etQuantity.clearFocus();
                        listener.openItemDetail(currentItem);
                    }
            }
        });

        // The minus button works on the text field, not on the model; the resulting setText
        // reaches the model through the quantity TextWatcher.
        if (h.btnMinus != null) {
            h.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h.etQuantity != null) {
                        double currentQtaMov = UtilityClass.fromStringToDouble(h.etQuantity.getText().toString().trim());
                        // Only positive values are decreased, and the result is clamped at zero:
                        // 0.5 becomes -0.5 and then 0, and 0 is left as is.
                        if (currentQtaMov > 0) {
                            double newQta = currentQtaMov - 1;
                            newQta = newQta >= 0 ? newQta : 0;
                            h
                                    .etQuantity
                                    .setText(UtilityClass.format(String.valueOf(newQta), UtilityClass.getDigits("Q")).trim());
                        }
                    }
                }
            });
        }


        if (h.btnPlus != null) {
            h.btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h.etQuantity != null) {
                        double currentQtaMov = UtilityClass.fromStringToDouble(h.etQuantity.getText().toString().trim());
                        // Plus adds one to any value of zero or more, so 2.5 becomes 3.5; a
                        // negative value is left unchanged.
                        if (currentQtaMov >= 0) {
                            double newQta = currentQtaMov + 1;
                            h
                                    .etQuantity
                                    .setText(UtilityClass.format(String.valueOf(newQta), UtilityClass.getDigits("Q")).trim());
                        }
                    }
                }
            });
        }

        // Any other idattoma value leaves the group's visibility as it was.
        if (idattoma == null || idattoma.isEmpty() ||
                idattoma.equalsIgnoreCase("N") ||
                idattoma.equalsIgnoreCase("S")) {
            h
                    .editGroup
                    .setVisibility(View.GONE);
        } else if (idattoma.equalsIgnoreCase("E")) {
            h
                    .editGroup
                    .setVisibility(View.VISIBLE);
        }

        // Same stepping rules as the quantity buttons, applied to the gifted field so the gifted
        // TextWatcher reports the change.
        if (h.btnMinusGift != null) {
            h.btnMinusGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h.qtaGifted != null) {
                        double currentQtaMov = UtilityClass.fromStringToDouble(h.qtaGifted.getText().toString().trim());
                        if (currentQtaMov > 0) {
                            double newQta = currentQtaMov - 1;
                            newQta = newQta >= 0 ? newQta : 0;
                            h
                                    .qtaGifted
                                    .setText(UtilityClass.format(String.valueOf(newQta), UtilityClass.getDigits("Q")).trim());
                        }
                    }
                }
            });
        }


        if (h.btnPlusGift != null) {
            h.btnPlusGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h.qtaGifted != null) {
                        double currentQtaMov = UtilityClass.fromStringToDouble(h.qtaGifted.getText().toString().trim());
                        if (currentQtaMov >= 0) {
                            double newQta = currentQtaMov + 1;
                            h
                                    .qtaGifted
                                    .setText(UtilityClass.format(String.valueOf(newQta), UtilityClass.getDigits("Q")).trim());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Finds the row views once and installs the watchers and focus handling; the watchers find
     * their item through getAdapterPosition at event time, so they follow the row as it is
     * rebound.
     */
    class MultipleInsViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {

        private TextView txCode,
                txDispLabel,
                txDispValue,
                txUnimis1;

        private TextView card;
        private EditText etQuantity;
        private ImageView imgArt,
                imgCard,
                detailIcon;

        private Button btnMinus, btnPlus;

        private TextView giftLabel;
        private EditText qtaGifted;
        private Button btnMinusGift, btnPlusGift;
        private Group editGroup;
        private TextView tvNoImage;

        private String mPdfName;

        MultipleInsViewHolder(@NonNull View itemView) {
            super(itemView);

            txCode = itemView.findViewById(R.id.txInsmultCacodice);
            txDispLabel = itemView.findViewById(R.id.tv_disp_label);
            txDispValue = itemView.findViewById(R.id.txInsmultSaldo);
            txUnimis1 = itemView.findViewById(R.id.txInsmultUnimis1);
            etQuantity = itemView.findViewById(R.id.edInsmultQta);


            imgArt = itemView.findViewById(R.id.imgMultinsImgart);
            imgCard = itemView.findViewById(R.id.imgMultinsImgpdf);
            card = itemView.findViewById(R.id.txInsMultPdf);
            detailIcon = itemView.findViewById(R.id.btnDetailDisc);

            btnMinus = itemView.findViewById(R.id.btn_minus);
            btnPlus = itemView.findViewById(R.id.btn_plus);

            giftLabel = itemView.findViewById(R.id.tv_gift_label);
            qtaGifted = itemView.findViewById(R.id.et_gitf_value);
            btnMinusGift = itemView.findViewById(R.id.btn_minus_gift);
            btnPlusGift = itemView.findViewById(R.id.btn_plus_gift);
            editGroup = itemView.findViewById(R.id.edit_gift_group);
            tvNoImage = itemView.findViewById(R.id.tv_multi_ins_no_image);

            // setDetailVisibility calls setVisibility on each view without a null check, so these
            // five views must exist in the row layout.
            setDetailVisibility(txDispLabel);
            setDetailVisibility(txDispValue);
            setDetailVisibility(imgArt);
            setDetailVisibility(imgCard);
            setDetailVisibility(card);

            // The icon font is only applied when all four stepper buttons exist; the glyph strings
            // are used with the font, plain "-" and "+" without it.
            if (btnMinus != null && btnPlus != null && btnMinusGift != null && btnPlusGift != null) {
                Typeface fontAwsome = Typeface.createFromAsset(mContext.getAssets(), "fonts/font_awesome_5.otf");
                if (fontAwsome != null) {
                    btnMinus.setTypeface(fontAwsome);
                    btnPlus.setTypeface(fontAwsome);
                    btnPlusGift.setTypeface(fontAwsome);
                    btnMinusGift.setTypeface(fontAwsome);
                }
                btnMinus.setText(fontAwsome != null ? "\uf068" : "-");
                btnPlus.setText(fontAwsome != null ? "\uf067" : "+");
                btnMinusGift.setText(fontAwsome != null ? "\uf068" : "-");
                btnPlusGift.setText(fontAwsome != null ? "\uf067" : "+");

            }

            // quantity_gift_label_format is filled with an empty string for the default label.
            if (giftLabel != null) {
                String giftLabelString = mContext.getString(R.string.quantity_gift_label_format, "");
                giftLabel.setText(giftType != null ? GiftType.Companion.getDescriptionByCode(giftType.getCode(), mContext) : giftLabelString);
            }

            // Both fields share onFocusChange, which reformats the value when focus leaves.
            if (etQuantity != null && qtaGifted != null) {
                etQuantity.setOnFocusChangeListener(this);
                qtaGifted.setOnFocusChangeListener(this);
            }
            // Registered outside the null check above, so the layout must contain edInsmultQta.
            etQuantity.addTextChangedListener(new TextWatcher() {

                // Set in beforeTextChanged and compared in afterTextChanged, so it carries the
                // pre-edit value across one edit.
                double oldValue;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The item is found in originalList through the item shown at this
                        // position, and its qtamov is formatted to 2 digits as the fallback old
                        // value.
                        String str = UtilityClass.format(originalList.get(originalList.indexOf(dataSource.get(getAdapterPosition()))).getQtamov(), 2).trim();
                        oldValue = originalList.get(originalList.indexOf(dataSource.get(getAdapterPosition()))).getOldQtaMov();

                        // A stored oldQtaMov of -1 means none is pending, so the formatted qtamov
                        // is used: stored 3 with qtamov "5" gives oldValue 3, stored -1 gives 5.
                        oldValue = oldValue == -1 ? UtilityClass.fromStringToDouble(str) : oldValue;
                        // Resetting to -1 makes a stored oldQtaMov apply to one edit only; the
                        // next edit falls back to qtamov.
                        originalList.get(originalList.indexOf(dataSource.get(getAdapterPosition()))).setOldQtaMov(-1);
                    }

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }


                @Override
                public void afterTextChanged(Editable s) {
                    // Edits that leave the number unchanged, such as a rebind showing the same
                    // value or a focus reformat, make no calls because of the comparison below.
                    double newValue = UtilityClass.fromStringToDouble(s.toString().trim());
                    if (newValue != oldValue) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            ItemModel itemModel = originalList.get(originalList.indexOf(dataSource.get(getAdapterPosition())));

                            if (listener != null) {
                                // Same unit fallback as onBindViewHolder, so the total is updated
                                // in the unit shown on the row.
                                String unMisrow = itemModel.getRowUnMis();
                                if (unMisrow == null || unMisrow.isEmpty()) {
                                    if (itemModel.getCaunimis() == null || itemModel.getCaunimis().isEmpty()) {
                                        unMisrow = itemModel.getArunmis1();
                                    } else {
                                        unMisrow = itemModel.getCaunimis();
                                    }
                                }
                                // Reported before the fragment refresh and the add or remove, with
                                // isGifted false for the ordinary quantity.
                                listener.updateTotalQuantity(oldValue, newValue, unMisrow, false);
                            }


                            // Finds the row's fragment through the tags "FragmentVisualizer" and
                            // then "item_group"; if either is missing the refresh is skipped and
                            // the listener calls still run.
                            FragmentVisualizer fv = (FragmentVisualizer) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");
                            if (fv != null) {
                                FragmentManager fm = fv.getChildFragmentManager();
                                MultipleInsFragment fragment = (MultipleInsFragment) fm.findFragmentByTag("item_group");
                                if (fragment != null) {
                                    // "N" marks this as a quantity change, as opposed to "S" from
                                    // the gifted field.
                                    fragment.refreshListItemRequest(getAdapterPosition(), String.valueOf(newValue), "N");
                                }

                            }

                            // A positive quantity flags the item as not gifted ("N") and adds it;
                            // zero removes it only when its stored gifted quantity is also zero; a
                            // negative value neither adds nor removes.
                            if (newValue > 0) {

                                if (listener != null) {
                                    if (itemModel != null) {
                                        itemModel.setAdflomag("N");
                                    }
                                    listener.addItem(itemModel);
                                }
                            } else if (newValue == 0) {
                                if (listener != null) {
                                    String qtaGiftedString = itemModel.getQtagifted();
                                    if (qtaGiftedString != null) {
                                        // A null gifted quantity string keeps the item in the
                                        // cart.
                                        if (UtilityClass.fromStringToDouble(qtaGiftedString) == 0) {
                                            listener.removeItem(itemModel);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });

            if (qtaGifted != null) {
                qtaGifted.addTextChangedListener(new TextWatcher() {

                    // Unlike the quantity watcher, no pending old value is used; the old value
                    // always comes from the item's qtagifted.
                    double oldValue;
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // qtagifted is formatted to 2 digits and converted back, so the
                            // comparison uses the same rounding as the quantity watcher.
                            String str = originalList.get(originalList.indexOf(dataSource.get(getAdapterPosition()))).getQtagifted();
                            oldValue = UtilityClass.fromStringToDouble(UtilityClass.format(str, 2).trim());

                        }

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }


                    @Override
                    public void afterTextChanged(Editable s) {
                        double newValue = UtilityClass.fromStringToDouble(s.toString().trim());
                        if (newValue != oldValue) {
                            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                                // The item comes from originalList so the gifted value is written
                                // to the unfiltered list's object.
                                ItemModel itemModel = originalList.get(originalList.indexOf(dataSource.get(getAdapterPosition())));

                                if (listener != null) {
                                    String unMisrow = itemModel.getRowUnMis();
                                    if (unMisrow == null || unMisrow.isEmpty()) {
                                        if (itemModel.getCaunimis() == null || itemModel.getCaunimis().isEmpty()) {
                                            unMisrow = itemModel.getArunmis1();
                                        } else {
                                            unMisrow = itemModel.getCaunimis();
                                        }
                                    }
                                    // isGifted true tells the listener this change is to the
                                    // gifted quantity.
                                    listener.updateTotalQuantity(oldValue, newValue, unMisrow, true);
                                }

                                FragmentVisualizer fv = (FragmentVisualizer) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");
                                if (fv != null) {
                                    FragmentManager fm = fv.getChildFragmentManager();
                                    MultipleInsFragment fragment = (MultipleInsFragment) fm.findFragmentByTag("item_group");
                                    if (fragment != null) {
                                        // "S" marks this refresh as a gifted-quantity change.
                                        fragment.refreshListItemRequest(getAdapterPosition(), String.valueOf(newValue), "S");
                                    }

                                }

                                if (newValue > 0) {

                                    if (listener != null) {
                                        if (itemModel != null) {
                                            itemModel.setAdflomag("S");
                                            // Stored with String.valueOf, so a gifted quantity of
                                            // 2 is saved as "2.0".
                                            itemModel.setQtagifted(String.valueOf(newValue));
                                        }
                                        listener.addItem(itemModel);
                                    }
                                } else if (newValue == 0) {
                                    if (listener != null) {
                                        // At zero the item stays in the cart unless its ordinary
                                        // quantity qtamov is also zero; a null qtamov keeps it.
                                        itemModel = originalList.get(originalList.indexOf(dataSource.get(getAdapterPosition())));
                                        String qtaMovString = itemModel.getQtamov();
                                        if (qtaMovString != null) {
                                            if (UtilityClass.fromStringToDouble(qtaMovString) == 0) {
                                                listener.removeItem(itemModel);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
            }

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Only on focus loss: a nonzero value is rewritten with the "Q" digit count, zero is
            // left as typed, and a NumberFormatException is ignored so the text stays.
            if (!hasFocus) {
                try {
                    double value = UtilityClass.fromStringToDouble(((EditText) v).getText().toString());
                    // The setText here runs the field's TextWatcher, which makes no calls when the
                    // reformatted number equals the old one.
                    if (value != 0) {

                        ((EditText) v)
                                .setText(UtilityClass.format(String.valueOf(value), UtilityClass.getDigits("Q")).trim());
                    }
                } catch (NumberFormatException ignored) {

                }
            }
        }
    }

    /**
     * Shows the view only when the "detarti" preference is "S", otherwise removes it from layout
     * with GONE.
     */
    private void setDetailVisibility(View view) {
        view.setVisibility(
                mRec.get("detarti").equalsIgnoreCase("S") ? View.VISIBLE : View.GONE
        );
    }

    /**
     * True when a file with this exact name exists directly under the attachments folder.
     */
    private boolean checkPdfFile(final String input) {
        return new File(mPdfPath+input).exists();
    }

    /**
     * This method looks up the thumbnail of the given image in the media store
     * and shows the image file of the images folder, if it exists, in the given view.
     *
     * @param imageName the name of file that I want to retrieve
     * @param imgView the view showing the image
     * @param tvNoImage the label shown when the image is missing
     */
    private void getImageMedia(final String imageName, ImageView imgView, TextView tvNoImage) {
        Bitmap imgTn = null;
        String filePath = this.mImagePath + imageName;

        // The selection below matches on DATA alone; the other columns are fetched with it.
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DISPLAY_NAME
        };


        Uri collection;
        String selection = "";
        collection = MediaStore.Files.getContentUri("external");

        // The path is escaped as an SQL literal before being put into the selection, since it is
        // concatenated rather than passed as an argument.
        String escFilePath = DatabaseUtils.sqlEscapeString(filePath);
        selection = MediaStore.Files.FileColumns.DATA + " = " +  escFilePath;

        // loadInBackground is called directly, so the query runs on the calling thread.
        Cursor cursor = UtilityClass
                .getMediaFiles(
                        mContext,
                        projection,
                        selection,
                        null,
                        "",
                        collection
                )
                .loadInBackground();

        // Only the first matching row is used; its _ID identifies the thumbnail to fetch.
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));


            // A micro thumbnail is requested; when none is found the no_pics drawable is shown
            // instead.
            imgTn = MediaStore.Images.Thumbnails.getThumbnail(
                    mContext
                            .getApplicationContext()
                            .getContentResolver(),
                    Long.parseLong(id),
                    MediaStore.Images.Thumbnails.MICRO_KIND,
                    null
            );
        }
        cursor.close();

        if (imgTn != null) {
            imgView.setImageBitmap(imgTn);

        } else {
            imgView.setImageResource(R.drawable.no_pics);

        }
        // If the file exists it replaces the thumbnail with the full image; if not, the no-image
        // label is shown and the view kept invisible.
        File file = new File(filePath);

        if (file.exists()) {
            if (imgView != null && tvNoImage != null) {
                imgView.setImageURI(Uri.fromFile(file));
                imgView.setVisibility(View.VISIBLE);
                tvNoImage.setVisibility(View.GONE);
            }
        } else {
            if (imgView != null && tvNoImage != null) {
                tvNoImage.setText(mContext.getString(R.string.image_not_found_label).toUpperCase());
                imgView.setVisibility(View.INVISIBLE);
                tvNoImage.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * This method allows to retrieve the base path into the local storage section
     * to retrieve all the images of product.
     * @return a {@link String} representing the current base directory.
     */
    @SuppressWarnings("ConstantConditions")
    private String getImagesPath() {
        // Images live under the app's external Pictures folder, in "idhoc/immagini" by default or
        // in the folder named by the "imagepath" preference: "foo" gives ".../Pictures/foo/".
        String path = "";

        if (mRec.get("imagepath").equalsIgnoreCase("")) {
            path = mContext
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/";
        } else {
            path = mContext
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/"+mRec.get("imagepath")+"/";
        }
        return path;
    }

    /**
     * This method allows to retrieve the base path into the local storage section
     * to retrieve all the attached files of product.
     * @return a {@link String} representing the current base directory.
     */
    private String getPdfPath() {
        // Attachments live under the app's external Downloads folder, in "idhoc/schede_articolo"
        // by default or in the folder named by "attachpath"; the trailing "/" lets names be
        // appended.
        String path = "";
        if(mRec.get("attachpath").equalsIgnoreCase("")) {
            path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/schede_articolo/";
        } else {
            path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/"+mRec.get("attachpath")+"/";
        }


        return path;
    }

    /**
     * filterType selects the match mode in searchForType: 1 is words in order, 2 is prefix, 3 is
     * suffix, 4 is the whole value.
     */
    public void setActiveFilter(boolean byCode, boolean byDesc, int filterType) {
        // Nothing refilters here; the new settings apply to the next filter call.
        this.searchForCode = byCode;
        this.searchForDesc = byDesc;
        this.filterType = filterType;

    }

    private boolean searchForType(int filterType,String value, String query) {
        boolean isOk = false;
        switch (filterType) {
            case 1: {
                // Type 1 quotes the query, turns each space into ".*" and wraps the result, so the
                // words must appear in order with anything between them, each taken as typed ("("
                // included). For example, "red box" becomes ".*\Qred\E.*\Qbox\E.*" and matches
                // "big red cardboard box".
                String finalRegex = Pattern.quote(query).replace(" ", "\\E.*\\Q");

                finalRegex = ".*"+finalRegex+".*";
                Pattern r = Pattern.compile(finalRegex);

                Matcher matcher = r.matcher(value);

                isOk =  matcher.matches();
                break;
            }
            case 2: {
                isOk = value.startsWith(query);
                break;
            }
            case 3: {
                isOk = value.endsWith(query);
                break;
            }
            // Type 4 requires the whole value to match the query, taken as typed.
            case 4: {
                isOk = value.matches(Pattern.quote(query));
                break;
            }
            default: {
                isOk = false;
                break;
            }
        }

        return isOk;
    }

    public List<ItemModel> getOriginalList() {
        return originalList;
    }

    /**
     * This method returns an {@link Filter} object to filter items in list.
     * @return describes the operation filter performed by this method
     */
    @Override
    public Filter getFilter() {

        return new Filter() {
            // Replaced at the start of each performFiltering call, so results from one run are not
            // mixed into the next.
            private List<ItemModel> filteredList = new ArrayList<>();
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                filteredList = new ArrayList<>();
                final FilterResults results = new FilterResults();

                // A null or empty query, or an empty originalList, restores the full originalList;
                // so does a null list, with a count of 0.
                if (constraint != null && !constraint.toString().isEmpty()
                        && originalList != null && !originalList.isEmpty()) {
                    filteredList = new ArrayList<>();
                    for (ItemModel currentItem : originalList) {
                        // Both code and description are lowercased along with the query, so
                        // matching ignores case; with both flags on, an item is kept if either
                        // field matches.
                        if (searchForCode && searchForDesc) {
                            if (searchForType(filterType, currentItem.getCacodice().toLowerCase(),
                                    constraint.toString().toLowerCase()) ||
                                    searchForType(filterType, currentItem.getArdesart().toLowerCase(),
                                            constraint.toString().toLowerCase())) {

                                filteredList.add(currentItem);
                            }
                        } else if (!searchForCode && !searchForDesc) {
                            // With both flags off the loop stops at the first item, so the result
                            // is an empty list.
                            break;
                        } else {
                            if (! searchForCode) {
                                if ( searchForType(filterType, currentItem.getArdesart().toLowerCase(),
                                        constraint.toString().toLowerCase()) ) {
                                    filteredList.add(currentItem);
                                }
                            } else if (! searchForDesc) {
                                if ( searchForType(filterType, currentItem.getCacodice().toLowerCase(),
                                        constraint.toString().toLowerCase()) ) {
                                    filteredList.add(currentItem);
                                }
                            }
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                } else {
                    // The list itself, not a copy, is passed on; publishResults copies its items
                    // into dataSource.
                    results.count = originalList != null ? originalList.size() : 0;
                    results.values = originalList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing and refilling dataSource, which is the caller's list, then
                // notifyDataSetChanged rebinds every row, which runs the row TextWatchers for the
                // new items.
                dataSource.clear();
                dataSource.addAll((List<ItemModel>) results.values);
                notifyDataSetChanged();
            }
        };
    }

}
