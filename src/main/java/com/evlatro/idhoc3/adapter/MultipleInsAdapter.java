/*
 * Adapter that shows one editable row per Record for inserting several article lines, with
 * quantity and gifted-quantity fields, plus/minus steppers, package info, stock semaphore, image
 * and attachment. getView inflates and wires a row once, then binds the Record for the current
 * position on every call. Text watchers write typed quantities back into the shared Record list,
 * notify the hosting activity through OnItemValueChangeListener, push the list to the
 * InsMultipleLineFragment through settaQtaMovi and report old/new totals to the optional listener.
 * The flag programmaticchange is turned off while a row is being filled so those watchers ignore
 * the adapter's own setText calls. The context must implement OnItemValueChangeListener, and click
 * and fragment lookups also cast it to main_activity.
 */
package com.evlatro.idhoc3.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.res.Resources;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.idhoc3.InsMultipleLineFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.miscellanea.ImageHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Besides being the list adapter, the class can act as a focus listener that reformats a quantity
 * field when it loses focus (see onFocusChange).
 */
public class MultipleInsAdapter extends ArrayAdapter<Record> implements Filterable, View.OnFocusChangeListener {

    /**
     * Tag for the Picasso success/error log lines written while binding article images.
     */
    private static final String LOG_TAG = "file_image_path";
    /**
     * Image folder prefix, set in the constructor only when the profile record has detarti "S",
     * otherwise left null; passed to the preview fragment and prepended to picture names in
     * getImageMedia.
     */
    String mPath;
    /**
     * Attachment folder prefix ending in "/", joined directly with the attachment name in
     * checkPdfFile.
     */
    String mPdfPath;
    /**
     * Both fields refer to the list given to the constructor, so quantities written by the
     * watchers land in the caller's Record objects; getCount and every lookup read items.
     */
    private ArrayList<Record> items, itemsFiltrati;
    private Context mContext;

    /**
     * The four record lists handed to setOpzioniFiltro, kept as given.
     */
    ArrayList<Record> mRecordMarchio, mRecordFamiglia, mRecordGrumer,mRecordCatomo;

    /**
     * Resources of the context, taken once in the constructor.
     */
    Resources mRes;

    /**
     * Maps a displayed position to an index in items; every lookup consults it only when it is
     * non-empty, otherwise the position is used as is (empty map, position 3 reads items.get(3)).
     */
    private HashMap<Integer, Integer> indexLink;

    /**
     * Loader and cursor used only inside getImageMedia; the cursor is closed there after its first
     * row is read.
     */
    CursorLoader mLoader;
    Cursor mImage;
    /**
     * Profile record; its detarti, imagepath and attachpath values are read with equalsIgnoreCase
     * directly, so it must hold non-null values for the keys that get read.
     */
    Record mRec;

    /**
     * Search options stored by setOpzioniFiltro.
     */
    boolean flagCod, flagDescr;
    String mTipoSearch;
    boolean isCatalogo, noFiltroSelezionato;
    String filtroCategoria;

    /**
     * The context cast to the activity callback; it is told about the record after each watcher
     * edit and each bind that finds an adqtamov value.
     */
    InsMultipleLineFragment.OnItemValueChangeListener mCallbackItem;
    /**
     * Reassigned at each row inflation; each instance captures the holder of the row that created
     * it.
     */
    View.OnClickListener mSchedaListener;
    EditText edQta;

    /**
     * Decides the gift group visibility: "E" shows it, null, empty, "N" and "S" hide it, and any
     * other value keeps the layout default.
     */
    private String idattoma = "";

    /**
     * Optional receiver of attachment clicks and quantity totals; every call to it is guarded by a
     * null check.
     */
    private OnMultipleInsAdapterListener listener;

    public void setOnOnMultipleInsAdapterListener(OnMultipleInsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * True except while getView fills a row whose record has cacodice, so the TextWatchers skip
     * the setText calls made during binding and react only to user or stepper changes.
     */
    boolean programmaticchange = true;

    public interface OnMultipleInsAdapterListener {
        /**
         * Receives the attachment name when the attachment label or icon of a row that has a
         * non-empty pdfname is tapped.
         */
        void onPDFClick(String pdfName);

        /**
         * Receives the value before the edit, the value after it, the arunmis1 unit and whether
         * the gifted field (true) or the ordinary quantity field (false) changed.
         */
        void updateTotalQuantity(double qtavech, double qtanew, String unmis, boolean isQty);
    }

    /**
     * Last unit shown by getView, preferring arunmism over arunmis1.
     */
    private String unimis = null;
    /**
     * Read from profile preferences, not from mRec; only the package group visibility depends on
     * it.
     */
    private Boolean detailedModeOn = false;

    /**
     * The context must implement OnItemValueChangeListener, or the cast below throws
     * ClassCastException while the adapter is being built.
     */
    public MultipleInsAdapter(Context context, int rowId, ArrayList<Record> objects, Record rec, String idattoma) {
        super(context, rowId, objects);

        mContext = context;
        mRes = context.getResources();

        items = objects;
        itemsFiltrati = objects;

        indexLink = new HashMap<Integer, Integer>();

        mRec = rec;

        // The folder paths are computed only in detailed mode; getView checks the same flag before
        // touching images or attachments, so the null paths of the other mode are not used there.
        if (mRec.get("detarti").equalsIgnoreCase("S")) {
            mPath = getImagesPath();
            mPdfPath = getPdfPath();
        }

        mCallbackItem = (InsMultipleLineFragment.OnItemValueChangeListener) mContext;
        this.idattoma = idattoma;
        detailedModeOn = UtilityClass.getProfilePreferences(mContext).get("detarti").equalsIgnoreCase("S");

    }

    /**
     * Inflates and wires listeners only for a new row; a recycled row reuses the holder stored in
     * its tag. Listeners read holder.ref when they fire, and the bind step updates it each time,
     * so they follow the row's current position after recycling.
     */
    public View getView(int position, View rowView, ViewGroup parent) {

        View vi = rowView;
        ViewHolder holder = null;

        if (rowView == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            vi = li.inflate(R.layout.multipleins_listitem, parent, false);
            holder = new ViewHolder();

            holder.Codice = (TextView) vi.findViewById(R.id.txInsmultCacodice);
            holder.txDispLabel = vi.findViewById(R.id.tv_disp_label);
            holder.Saldo = (TextView) vi.findViewById(R.id.txInsmultSaldo);
            holder.Unimis1 = (TextView) vi.findViewById(R.id.txInsmultUnimis1);
            holder.Quantita = (EditText) vi.findViewById(R.id.edInsmultQta);
            holder.imgArt = (ImageView) vi.findViewById(R.id.imgMultinsImgart);
            holder.imgScheda = (ImageView) vi.findViewById(R.id.imgMultinsImgpdf);
            holder.Scheda = (TextView) vi.findViewById(R.id.txInsMultPdf);
            holder.mBtnDetart = vi.findViewById(R.id.btnDetailDisc);
            holder.btnMinus = vi.findViewById(R.id.btn_minus);
            holder.btnPlus = vi.findViewById(R.id.btn_plus);
            holder.giftLabel = vi.findViewById(R.id.tv_gift_label);
            holder.qtaGifted = vi.findViewById(R.id.et_gitf_value);
            holder.btnMinusGift = vi.findViewById(R.id.btn_minus_gift);
            holder.btnPlusGift = vi.findViewById(R.id.btn_plus_gift);
            holder.editGroup = vi.findViewById(R.id.edit_gift_group);
            holder.tvNoImage = (TextView) vi.findViewById(R.id.tv_multi_ins_no_image);
            holder.packageGroup = vi.findViewById(R.id.gp_package);
            holder.tvPackageTitle = vi.findViewById(R.id.tv_package_label);
            holder.tvPackageValue = vi.findViewById(R.id.tv_package_value);


            // The extra info container stays visible only when the current custom key is
            // BRHEMA_KEY.
            if(!CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)) {
                vi.findViewById(R.id.ll_brhema_info_container).setVisibility(View.GONE);
            }

            if (holder.giftLabel != null) {
                // The gift label format string is filled with an empty argument.
                holder.giftLabel.setText(mContext.getString(R.string.quantity_gift_label_format, ""));
            }

            if (holder.Quantita != null && holder.qtaGifted != null) {
                // The holder is captured so the focus lambdas read the ref value set by the latest
                // bind.
                final ViewHolder focusHolder = holder;
                // On focus loss the typed quantity is checked against the record: with arflgmul
                // "S" it must be a multiple of armoltim, otherwise, when arminven is positive, it
                // must reach that minimum; a failed check shows an alert and resets the field to
                // 0. Example: armoltim "6", flag "S", typed 10 gives remainder 4, alert, field
                // becomes 0; typed 12 is kept.
                holder.Quantita.setOnFocusChangeListener((view, isInFocus) -> {
                    if (!isInFocus) {
                        int selectedPosition = focusHolder.ref;

                        //per gli articoli multipli
                        if (indexLink.size() > 0) {
                            selectedPosition = indexLink.get(selectedPosition);
                        }

                        Record rec = items.get(selectedPosition);
                        String flgmulinput = rec.get("arflgmul");
                        String multiplo = rec.get("armoltim");
                        String minforw = rec.get("arminven");
                        double qtamovi;

                        // With no armoltim the step is 1.
                        double vmulsel = 1.0;
                        if (multiplo != null && !multiplo.isEmpty()) {
                            vmulsel = UtilityClass.fromStringToDouble(multiplo);
                        }

                        boolean flgmulinput2 = (flgmulinput != null && flgmulinput.equalsIgnoreCase("S"));
                        EditText et = (EditText) view;
                        String rawkey = et.getText().toString().trim();
                        qtamovi = UtilityClass.fromStringToDouble(rawkey);

                        // A missing minimum is treated as 0, which turns the minimum check off.
                        if (minforw == null || minforw.isEmpty()) {
                            minforw = "0";
                        }

                        double rMinforw = UtilityClass.fromStringToDouble(minforw);

                         // When the multiple flag is on, the minimum is not checked at all.
                         if (flgmulinput2) {
                            //VERIFICA QUANTITA' X MULTIPLO
                            BigDecimal mod = new BigDecimal(String.valueOf(qtamovi)).remainder(new BigDecimal(String.valueOf(vmulsel)));
                            if (mod.doubleValue() != BigDecimal.ZERO.doubleValue()) {
                                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.quantity_not_multiple_msg,UtilityClass.format(String.valueOf(vmulsel), 2).trim()), mContext);
                                qtamovi = 0;
                            }
                         } else if (rMinforw > 0 && (qtamovi < rMinforw)) {
                             UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),mContext.getString(R.string.quantity_min_not_reached_msg, UtilityClass.format(String.valueOf(rMinforw), 2).trim()), mContext);
                             qtamovi = 0;
                        }

                        // This setText fires the quantity TextWatcher (programmaticchange is true
                        // outside binding), which writes the corrected value into the record.
                        et.setText(UtilityClass.format(String.valueOf(qtamovi), 2).trim());
                    }
                });

                // Same checks as the quantity field, applied to the gifted quantity.
                holder.qtaGifted.setOnFocusChangeListener((view, isInFocus) -> {
                    if (!isInFocus) {
                        int selectedPosition = focusHolder.ref;

                        //per gli articoli multipli
                        if (indexLink.size() > 0) {
                            selectedPosition = indexLink.get(selectedPosition);
                        }

                        Record rec = items.get(selectedPosition);
                        String flgmulinput = rec.get("arflgmul");
                        String multiplo = rec.get("armoltim");
                        String minforw = rec.get("arminven");
                        double qtamovi;

                        double vmulsel = 1.0;
                        if (multiplo != null && !multiplo.isEmpty()) {
                            vmulsel = UtilityClass.fromStringToDouble(multiplo);
                        }

                        boolean flgmulinput2 = (flgmulinput != null && flgmulinput.equalsIgnoreCase("S"));
                        EditText et = (EditText) view;
                        String rawkey = et.getText().toString().trim();
                        qtamovi = UtilityClass.fromStringToDouble(rawkey);

                        if (minforw == null || minforw.isEmpty()) {
                            minforw = "0";
                        }

                        double rMinforw = UtilityClass.fromStringToDouble(minforw);

                        if (flgmulinput2) {
                            //VERIFICA QUANTITA' X MULTIPLO
                            BigDecimal mod = new BigDecimal(String.valueOf(qtamovi)).remainder(new BigDecimal(String.valueOf(vmulsel)));
                            if (mod.doubleValue() != BigDecimal.ZERO.doubleValue()) {
                                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.quantity_not_multiple_msg, UtilityClass.format(String.valueOf(vmulsel), 2).trim()), mContext);
                                qtamovi = 0;
                            }
                        } else if (rMinforw > 0 && (qtamovi < rMinforw)) {
                            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.quantity_min_not_reached_msg, UtilityClass.format(String.valueOf(rMinforw), 2).trim()), mContext);
                            qtamovi = 0;
                        }

                        // Fires the gift TextWatcher, which stores the corrected value in
                        // qta_gifted.
                        et.setText(UtilityClass.format(String.valueOf(qtamovi), 2).trim());
                    }
                });
            }

            // Stock label, unit and stock value are shown only when the profile record has detarti
            // "S".
            setDetailVisibility(holder.txDispLabel);

            setDetailVisibility(holder.Unimis1);
            setDetailVisibility(holder.Saldo);

            // Stepper labels are set only when all four buttons exist in the layout.
            if(holder.btnMinus != null &&
                    holder.btnPlus != null &&
                    holder.btnMinusGift != null &&
                    holder.btnPlusGift != null) {
                // When the font is obtained, the buttons use it with the glyph strings below;
                // otherwise they keep the default font with plain "-" and "+" labels.
                Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/font_awesome_5.otf");

                if(font != null) {
                    holder.btnMinus.setTypeface(font);
                    holder.btnPlus.setTypeface(font);
                    holder.btnPlusGift.setTypeface(font);
                    holder.btnMinusGift.setTypeface(font);
                }

                holder.btnMinus.setText(font != null ? "\uF068" : "-");
                holder.btnPlus.setText(font != null ? "\uF067" : "+");
                holder.btnMinusGift.setText(font != null ? "\uF068" : "-");
                holder.btnPlusGift.setText(font != null ? "\uF067" : "+");
            }

            ViewHolder finalHolder = holder;
            // Forwards the row's pdfname, which the bind step sets only when the attachment file
            // exists.
            mSchedaListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(finalHolder.pdfname != null && !finalHolder.pdfname.equalsIgnoreCase("")) {

                        if(listener!=null){
                            listener.onPDFClick(finalHolder.pdfname);
                        }

                    }
                }
            };


            // Gift editing is offered only for idattoma "E".
            if(idattoma == null || idattoma.isEmpty() || idattoma.equalsIgnoreCase("N") || idattoma.equalsIgnoreCase("S")){
                holder.editGroup.setVisibility(View.GONE);
            }else if(idattoma.equalsIgnoreCase("E")){
                holder.editGroup.setVisibility(View.VISIBLE);
            }

            // Clearing focus first runs the focus-loss checks on both fields before the fragment
            // opens the detail, passing the index mapped through indexLink.
            holder.mBtnDetart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    InsMultipleLineFragment f2 = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager()
                            .findFragmentByTag("InsMultipleLineFragment");

                    finalHolder.Quantita.clearFocus();
                    finalHolder.qtaGifted.clearFocus();

                    if (f2 != null) {
                        f2.openDetailArticolo(indexLink.size() > 0 ? indexLink.get(finalHolder.ref) : finalHolder.ref);
                    }
                }
            });
            // The preview opens only when an image name was bound to this row; it gets the
            // unmapped ref and the image folder.
            holder.imgArt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(finalHolder.Imagename != null && !finalHolder.Imagename.equalsIgnoreCase("")) {
                        InsMultipleLineFragment f2 = (InsMultipleLineFragment) ((main_activity) mContext).getSupportFragmentManager()
                                .findFragmentByTag("InsMultipleLineFragment");

                        if (f2 != null) {
                            f2.openPreviewFragment(finalHolder.ref, mPath);
                        }
                    }
                }
            });
            holder.imgScheda.setOnClickListener(mSchedaListener);
            holder.Scheda.setOnClickListener(mSchedaListener);

            // On a user edit it stores adqtamov, blanks the price, discount and list fields,
            // copies arcodiva into adcodiva and marks adflomag "N", then notifies the activity,
            // pushes the list to the fragment and reports the change of total.
            holder.Quantita.addTextChangedListener(new TextWatcher() {

                double startValue=0;

                @Override
                public void afterTextChanged(Editable editable) {

                    if (programmaticchange) {

                        int refselected = finalHolder.ref;
                        // Clearing here empties the position map for the whole adapter, so from
                        // this point every lookup uses positions directly.
                        indexLink.clear();

                        if (indexLink.size() > 0) {
                            refselected = indexLink.get(refselected);
                        }

                        // The text is stored after conversion through fromStringToDouble and
                        // String.valueOf.
                        items.get(refselected).put("adqtamov", String.valueOf(UtilityClass.fromStringToDouble(finalHolder.Quantita.getText().toString())));
                        items.get(refselected).put("mvprezzo", "");
                        items.get(refselected).put("mvscont1", "");
                        items.get(refselected).put("mvscont2", "");
                        items.get(refselected).put("mvscont3", "");
                        items.get(refselected).put("mvscont4", "");
                        items.get(refselected).put("mvscont5", "");
                        items.get(refselected).put("adnetrig", "");
                        items.get(refselected).put("adimpiva", "");
                        items.get(refselected).put("adcodlis", "");
                        items.get(refselected).put("adscolis", "");
                        items.get(refselected).put("adcontra", "");
                        items.get(refselected).put("addeslis", "");
                        items.get(refselected).put("adcodiva", items.get(refselected).get("arcodiva"));
                        // "N" marks an ordinary quantity; the gift watcher writes "S" instead.
                        items.get(refselected).put("adflomag", "N");

                        mCallbackItem.onItemValueChange(items.get(refselected).get("cacodice"), items.get(refselected));
                        settaQtaMovi();

                        if (listener!=null){
                            String um = items.get(refselected).get("arunmis1");
                            // startValue comes from the record before the edit, so for 2.0 changed
                            // to 5 the listener gets (2.0, 5.0, unit, false).
                            listener.updateTotalQuantity(startValue, UtilityClass.fromStringToDouble(editable.toString()), um, false);
                        }

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs before every change, even during binding, but the value is used only
                    // when afterTextChanged passes the programmaticchange check.
                    startValue = UtilityClass.fromStringToDouble(items.get(finalHolder.ref).get("adqtamov"));
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
            });

            // Same resets as the quantity watcher, but it marks adflomag "S", stores the value in
            // qta_gifted and leaves adqtamov untouched.
            holder.qtaGifted.addTextChangedListener(new TextWatcher() {

                double startValue=0;

                @Override
                public void afterTextChanged(Editable editable) {

                    if (programmaticchange) {

                        int refselected = finalHolder.ref;
                        indexLink.clear();

                        if (indexLink.size() > 0) {
                            refselected = indexLink.get(refselected);
                        }

                        items.get(refselected).put("mvprezzo", "");
                        items.get(refselected).put("mvscont1", "");
                        items.get(refselected).put("mvscont2", "");
                        items.get(refselected).put("mvscont3", "");
                        items.get(refselected).put("mvscont4", "");
                        items.get(refselected).put("mvscont5", "");
                        items.get(refselected).put("adnetrig", "");
                        items.get(refselected).put("adimpiva", "");
                        items.get(refselected).put("adcodlis", "");
                        items.get(refselected).put("adscolis", "");
                        items.get(refselected).put("adcontra", "");
                        items.get(refselected).put("addeslis", "");
                        items.get(refselected).put("adcodiva", items.get(refselected).get("arcodiva"));
                        items.get(refselected).put("adflomag", "S");
                        items.get(refselected).put("qta_gifted", String.valueOf(UtilityClass.fromStringToDouble(finalHolder.qtaGifted.getText().toString())));

                        mCallbackItem.onItemValueChange(items.get(refselected).get("cacodice"), items.get(refselected));
                        settaQtaMovi();

                        if (listener!=null){
                            String um = items.get(refselected).get("arunmis1");
                            // The last argument true tells the listener that the gifted quantity
                            // changed.
                            listener.updateTotalQuantity(startValue, UtilityClass.fromStringToDouble(editable.toString()), um, true);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The previous gifted quantity is read from the record at the row's unmapped
                    // ref.
                    startValue = UtilityClass.fromStringToDouble(items.get(finalHolder.ref).get("qta_gifted"));
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
            });

            // Each stepper rewrites its field through updateQtaViaStepper; the resulting setText
            // fires that field's watcher, which stores the new value.
            if(holder.btnMinus != null) {
                holder.btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalHolder.Quantita != null) {
                            updateQtaViaStepper(false, finalHolder.Quantita, finalHolder.ref);
                        }
                    }
                });
            }

            if(holder.btnPlus != null) {
                holder.btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalHolder.Quantita != null) {
                            updateQtaViaStepper(true, finalHolder.Quantita, finalHolder.ref);
                        }
                    }
                });
            }

            if(holder.btnMinusGift != null) {
                holder.btnMinusGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalHolder.qtaGifted != null) {
                            updateQtaViaStepper(false, finalHolder.qtaGifted, finalHolder.ref);
                        }
                    }
                });
            }

            if(holder.btnPlusGift != null) {
                holder.btnPlusGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalHolder.qtaGifted != null) {
                            updateQtaViaStepper(true, finalHolder.qtaGifted, finalHolder.ref);
                        }
                    }
                });
            }

            // Stored so a recycled row finds its holder in the else branch.
            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();

        }

        // Binding part, run for both new and recycled rows.
        int selectedPosition = position;

        //per gli articoli multipli
        if (indexLink.size() > 0) {
            selectedPosition = indexLink.get(selectedPosition);
        }

        Record rec = items.get(selectedPosition);

        if (rec != null) {

            String flgmulinput = rec.get("arflgmul");
            String multiplo = rec.get("armoltim");
            String tipArt = rec.get("artipart");
            boolean isDescrittivo = (tipArt != null && tipArt.equalsIgnoreCase("DE"));
            double multiploDouble = UtilityClass.fromStringToDouble(multiplo == null ? "0" : multiplo);

            // The package group is filled when the multiple flag is "S" or when armoltim exceeds 1
            // for a non-descriptive article; it is still hidden for "DE" articles or outside
            // detailed mode. Example: armoltim "12", flag "N", normal article, detailed mode on:
            // visible, showing 12 with two decimals.
            if ((flgmulinput != null && flgmulinput.equalsIgnoreCase("S")) || (multiploDouble > 1 && !isDescrittivo)) {
                //get format string
                String formatString = mContext.getString(R.string.package_format_label, "");
                formatString = formatString + " " + mContext.getString(R.string.of_label);
                holder.tvPackageTitle.setText(formatString);
                holder.tvPackageValue.setText(UtilityClass.format(String.valueOf(multiploDouble), 2).trim());
                holder.packageGroup.setVisibility(isDescrittivo || !detailedModeOn ? View.GONE : View.VISIBLE);

            } else {
                holder.packageGroup.setVisibility(View.GONE);
            }

            if (rec.get("cacodice") != null) {
                // Turned off so the setText calls below are not treated as user edits; restored at
                // the end of the bind.
                programmaticchange = false;

                if (rec.get("cadesart") != null && !rec.get("cadesart").equalsIgnoreCase("")) {
                    holder.Codice.setText(rec.get("cacodice") + " - " + rec.get("cadesart"));
                } else {
                    holder.Codice.setText(rec.get("cacodice"));
                }
            }

            if (rec.get("saldo") != null) {
                // Shows the stock value through setSemaphore together with the record's semaforo
                // value.
                UtilityClass.setSemaphore(mContext, UtilityClass.fromStringToDouble(rec.get("saldo")),
                        rec.get("semaforo"),
                        holder.Saldo,
                        null);
            }

            String datasaldo = rec.get("datasaldo");


            // The display unit arunmism wins when present; arunmis1 is the fallback.
            if (rec.get("arunmis1") != null) {
                String umfront = rec.get("arunmism");
                if(umfront != null && !umfront.isEmpty()) {
                    holder.Unimis1.setText(umfront);
                    unimis = umfront;
                } else {
                    holder.Unimis1.setText(rec.get("arunmis1"));
                    unimis = rec.get("arunmis1");
                }
            }

            if (rec.get("adqtamov") != null) {

                // When the gift field is missing or not visible and the record is marked as gifted
                // (adflomag present and not "N"), the main field shows qta_gifted; otherwise it
                // shows adqtamov.
                boolean giftHidden = holder.qtaGifted != null && holder.qtaGifted.getVisibility() == View.VISIBLE ? false : true;
                boolean giftIsNotNone = rec.get("adflomag") != null && !rec.get("adflomag").equalsIgnoreCase("N") ? true : false;

                if(giftHidden && giftIsNotNone) {
                    holder.Quantita.setText(UtilityClass.format(rec.get("qta_gifted"), UtilityClass.getDigits("Q")).trim());
                } else {
                    holder.Quantita.setText(UtilityClass.format(rec.get("adqtamov"), UtilityClass.getDigits("Q")).trim());
                }

                String val = rec.get("qta_gifted");
                if(val != null) {
                    // The gift field is filled only when the record already holds qta_gifted.
                    holder.qtaGifted.setText(UtilityClass.format(val, UtilityClass.getDigits("Q")).trim());
                }

                // The activity is told about the record on each bind that finds adqtamov, not only
                // after edits.
                mCallbackItem.onItemValueChange(items.get(selectedPosition).get("cacodice"), items.get(selectedPosition));
            }

                // Images and attachments are handled only in detailed mode; image and attachment
                // names equal to "null" count as missing.
                if (mRec.get("detarti").equalsIgnoreCase("S")) {
                    if (rec.get("ahimgart") != null && !rec.get("ahimgart").equalsIgnoreCase("") && !rec.get("ahimgart").equalsIgnoreCase("null")) {

                        // Picasso loads the file asynchronously and the callback switches between
                        // the image and the "no image" text.
                        File imagePath = ImageHelper.recoverImageFromMemory(rec.get("ahimgart"), mContext);

                        final ViewHolder finalHolder1 = holder;
                        Picasso.get()
                                .load(imagePath)
                                .into(holder.imgArt, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.i(LOG_TAG, "success");
                                        finalHolder1.imgArt.setVisibility(View.VISIBLE);
                                        finalHolder1.tvNoImage.setVisibility(View.INVISIBLE);
                                    }


                                    @Override
                                    public void onError(Exception e) {
                                        Log.i(LOG_TAG, "error");
                                        finalHolder1.imgArt.setVisibility(View.INVISIBLE);
                                        finalHolder1.tvNoImage.setVisibility(View.VISIBLE);
                                    }
                                });

                        // Remembered so a tap on the image opens the preview.
                        holder.Imagename = rec.get("ahimgart");
                    } else {
                        if(holder.imgArt != null && holder.tvNoImage != null) {
                            holder.tvNoImage.setText(mContext.getString(R.string.image_not_found_label));
                            holder.imgArt.setVisibility(View.INVISIBLE);
                            holder.tvNoImage.setVisibility(View.VISIBLE);
                        }
                    }

                    if (rec.get("ahpdfart") != null && !rec.get("ahpdfart").equalsIgnoreCase("") && !rec.get("ahpdfart").equalsIgnoreCase("null")) {

                        // The attachment icon and label appear only when the file exists under the
                        // attachment folder; otherwise pdfname is cleared so a tap does nothing.
                        if (checkPdfFile(rec.get("ahpdfart"))) {
                            holder.imgScheda.setVisibility(View.VISIBLE);
                            holder.imgScheda.setImageResource(R.drawable.attachmentok);
                            holder.Scheda.setText(mContext.getString(R.string.open_file_label));
                            holder.pdfname = rec.get("ahpdfart");
                        } else {
                            holder.pdfname = null;
                            holder.imgScheda.setVisibility(View.INVISIBLE);
                            holder.imgScheda.setImageResource(R.drawable.attachmentko);
                            holder.Scheda.setText("");
                        }
                    } else {
                        holder.pdfname = null;
                        holder.imgScheda.setImageResource(R.drawable.attachmentko);
                        holder.imgScheda.setVisibility(View.INVISIBLE);
                        holder.Scheda.setText("");
                    }

                } else {

                    // Outside detailed mode the image, attachment icon and attachment label are
                    // removed from the layout.
                    holder.imgArt.setVisibility(View.GONE);
                    holder.imgScheda.setVisibility(View.GONE);
                    holder.Scheda.setVisibility(View.GONE);
                }

            // The unmapped position is kept; listeners map it through indexLink when they need a
            // record.
            holder.ref = position;
            programmaticchange = true;
        }

        return vi;

    }

    @Override
    public int getCount() {
        // The count is the size of items, whatever indexLink holds.
        return items.size();
    }

    private boolean checkPdfFile(String ahpdfart) {
        // mPdfPath ends with "/", so the name is appended without a separator.
        File file = new File(mPdfPath + ahpdfart);
        return file.exists();
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the full path (quoted with
     * sqlEscapeString) and uses its micro thumbnail, or the no_pics drawable when none is found;
     * then, if the file exists on disk, it shows the file itself, otherwise the "image not found"
     * placeholder. loadInBackground runs the query on the calling thread.
     */
    private void getImageMedia(String pic, ImageView photo, TextView placeHolder) {

        String filepath = mPath + pic;
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DISPLAY_NAME};
        Uri mImageUri = MediaStore.Files.getContentUri("external");


        mLoader = UtilityClass.getMediaFiles(mContext, projection, MediaStore.Files.FileColumns.DATA + " = " + DatabaseUtils.sqlEscapeString(filepath), null, "", mImageUri);

        mImage = mLoader.loadInBackground();
        Bitmap bmp = null;

        if (mImage.moveToFirst()) {
            ContentResolver crThumb = mContext.getApplicationContext().getContentResolver();
            bmp = MediaStore.Images.Thumbnails.getThumbnail(crThumb, Long.parseLong(mImage.getString(mImage.getColumnIndex(MediaStore.Files.FileColumns._ID))), MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }

        mImage.close();

        if (bmp != null) {
            photo.setImageBitmap(bmp);
        } else {
            photo.setImageResource(R.drawable.no_pics);
        }

        File imgFile = new File(filepath);
        if (imgFile.exists()) {
            if (photo != null && placeHolder != null) {
                photo.setImageURI(Uri.fromFile(imgFile));

                photo.setVisibility(View.VISIBLE);
                placeHolder.setVisibility(View.GONE);
            }

        } else {
            if (photo != null && placeHolder != null) {
                placeHolder.setText(mContext.getString(R.string.image_not_found_label));
                photo.setVisibility(View.INVISIBLE);
                placeHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getImagesPath() {
        // An empty imagepath selects the default subfolder under the app's pictures directory;
        // otherwise the given name is used, e.g. "cat1" gives <pictures dir>/cat1/.
        return mRec.get("imagepath").equalsIgnoreCase("") ? mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/" : mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + mRec.get("imagepath") + "/";
    }

    private String getPdfPath() {
        // Same rule as getImagesPath, under the app's downloads directory and driven by
        // attachpath.
        return mRec.get("attachpath").equalsIgnoreCase("") ? mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/schede_articolo/" : mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mRec.get("attachpath") + "/";
    }

    /**
     * Hands the whole items list to the InsMultipleLineFragment found by tag, and does nothing
     * when that fragment is not attached; the context must be a main_activity.
     */
    public void settaQtaMovi() {

        main_activity activity = (main_activity) mContext;

        InsMultipleLineFragment f2 = (InsMultipleLineFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("InsMultipleLineFragment");

        if (f2 != null) {

            f2.setArrayMovi(items);
        }

    }

    public void setOpzioniFiltro(boolean srcCod, boolean srcDescr, String tiposearch, boolean fromcatalogo, String ftcat, ArrayList<Record> marchamp, ArrayList<Record> famamp, ArrayList<Record> grumaamp,ArrayList<Record> categamp) {
        flagCod = srcCod;
        flagDescr = srcDescr;
        mTipoSearch = tiposearch;
        isCatalogo = fromcatalogo;
        // ftcat must not be null, since it is lower-cased here.
        filtroCategoria = ftcat.toLowerCase();
        mRecordMarchio = marchamp;
        mRecordFamiglia = famamp;
        mRecordGrumer = grumaamp;
        mRecordCatomo = categamp;
    }


    private void setDetailVisibility(TextView view) {
        // Hides the view outside detailed mode, so those columns take no space.
        view.setVisibility(mRec.get("detarti").equalsIgnoreCase("S") ? View.VISIBLE : View.GONE);
    }


    /**
     * Returns true only when all five checks pass; each check passes when its record value is
     * empty. The first four require the record value to contain the matching key, while the fifth
     * requires keyFam to contain sargruma. Example: sarkey "AB123" with key "B12" passes, and an
     * empty sardes passes whatever keyDescr is. Null arguments throw NullPointerException.
     */
    public boolean isFiltroTrovato(String sarkey, String sardes, String sarmaca, String sarfama, String sargruma, String key, String keyDescr, String keyCat, String keyMarc, String keyFam) {

        boolean flt1 = true;
        boolean flt2 = true;
        boolean flt3 = true;
        boolean flt4 = true;
        boolean flt5 = true;

        if (!sarkey.isEmpty() && !sarkey.equals("")) {
            if (!sarkey.contains(key))
                flt1 = false;
        }

        if (!sardes.isEmpty() && !sardes.equals("")) {
            if (!sardes.contains(keyDescr))
                flt2 = false;
        }
        if (!sarmaca.isEmpty() && !sarmaca.equals("")) {
            if (!sarmaca.contains(keyCat))
                flt3 = false;
        }

        if (!sarfama.isEmpty() && !sarfama.equals("")) {
            if (!sarfama.contains(keyMarc))
                flt4 = false;
        }

        if (!sargruma.equals("")) {
            if (!keyFam.contains(sargruma))
                flt5 = false;
        }

        return (flt1 && flt2 && flt3 && flt4 && flt5);
    }

    @Override
    public void onFocusChange(View view, boolean isInFocus) {
        // On focus loss a non-zero value is rewritten with the "Q" digit count; a zero value keeps
        // its typed text, and a NumberFormatException leaves the field unchanged.
        if (!isInFocus) {

            double qtamovi;

            try {
                EditText et = (EditText) view;
                String rawkey = et.getText().toString();

                qtamovi = UtilityClass.fromStringToDouble(rawkey);

                if (qtamovi != 0) {
                    final String formatted = UtilityClass.format(String.valueOf(qtamovi), UtilityClass.getDigits("Q")).trim();
                    ((EditText) view).setText(formatted);
                }
            } catch (NumberFormatException ex) {
            }

        }
    }

    /**
     * Moves the field by one step (armoltim, default 1). With the multiple flag, plus rounds up to
     * the next multiple and minus down to the previous one: step 6, 10 goes to 12 or 6, and 12 to
     * 18 or 6. Without the flag the step is added or subtracted: 10 gives 16 or 4. Minus stops at
     * 0 (4 minus 6 gives 0), and negative values are left unchanged by both buttons.
     */
    private void updateQtaViaStepper(boolean plus, TextView target, int position) {
        if (target != null) {

            int selectedPosition = position;
           //per gli articoli multipli
            if (indexLink.size() > 0) {
                selectedPosition = indexLink.get(selectedPosition);
            }

            Record rec = items.get(selectedPosition);
            String flgmulinput = rec.get("arflgmul");
            String multiplo = rec.get("armoltim");

            double vmulsel = 1.0;
            if (multiplo != null && !multiplo.isEmpty()) {
                vmulsel = UtilityClass.fromStringToDouble(multiplo);
            }

            boolean flgmulinput2 = (flgmulinput != null && flgmulinput.equalsIgnoreCase("S"));

            String rawkey = target.getText().toString().trim();

            double qtamovi = UtilityClass.fromStringToDouble(rawkey);

            if(plus) {
                // Adding step minus remainder lands on the next multiple: 10 + (6 - 4) = 12.
                if(qtamovi >= 0) {
                    qtamovi = qtamovi + (flgmulinput2 ? vmulsel - new BigDecimal(String.valueOf(qtamovi)).remainder(new BigDecimal(String.valueOf(vmulsel))).doubleValue() : vmulsel);
                }
            }

            else {
                if (qtamovi > 0) {

                    BigDecimal mod = !flgmulinput2 ? BigDecimal.valueOf(0) : new BigDecimal(String.valueOf(qtamovi)).remainder(new BigDecimal(String.valueOf(vmulsel)));
                    double qtaminus = qtamovi - vmulsel;

                    if (qtaminus >= 0) {
                        // With a remainder, subtracting (remainder - step) adds back step minus
                        // remainder: 10 - 6 = 4, then 4 - (4 - 6) = 6, the previous multiple.
                        qtamovi = qtaminus - (mod.doubleValue() == 0 ? 0 : mod.doubleValue() - vmulsel);
                    } else {
                        qtamovi = 0;
                    }
                }
            }

            // This setText fires the field's TextWatcher, which stores the value and updates the
            // totals.
            target.setText(UtilityClass.format(String.valueOf(qtamovi), UtilityClass.getDigits("Q")).trim());
        }
    }

}
