/*
 * Displays one item's registry data (codes, descriptions, image, stock, price, other info,
 * technical card and notes) inside a parent detail fragment, using an MVP presenter for data and a
 * view model for the image. newInstance puts the item code in the arguments and stores the
 * database helper statically. onCreate builds the presenter and view model, onCreateView binds the
 * views, and onViewCreated reads the warehouse balance, adapts rows to the configured custom key
 * and then asks the presenter to load. The presenter answers through loadingAnimation,
 * refreshView, refreshPriceView and openPdfResponse. Icon clicks refresh the price or push
 * other-info or balance-detail fragments into the parent's detail container.
 */
package com.evlatro.idhoc3.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.evlatro.idhoc3.ArticoliAnagFragmentDetail;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.SaldiMagazzino;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.miscellanea.ImageHelper;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.File;

@AndroidEntryPoint(Fragment.class)
public class ItemRegistryFragment extends Hilt_ItemRegistryFragment implements ItemContract.View, LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener, View.OnClickListener {
    /**
     * Argument key under which newInstance stores the item code that onCreate reads back.
     */
    private final static String CACODICE_KEY = "cacodice";
    private Context mContext;
    /**
     * Warehouse balance record read in onViewCreated. refreshView parses stock figures from it,
     * and the balance icon hands it to the detail fragment.
     */
    private Record mBalanceData;
    private String cacodice;
    /**
     * Shared SaldiMagazzino instance. It is parameterised with this item's code before its record
     * is read.
     */
    private SaldiMagazzino balanceExtractor;
    private View mContentView;
    /**
     * label6 and label7 hold on-hand and availability, label8 the price with a refresh icon, and
     * label9 an info icon. techView is the technical card and noteView holds the notes.
     */
    private LabelWithHorizontalScrollView label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11, label12, label13, label14, label15, label16, label17, label18, techView, noteView;
    private TextView txAdditionalDescription, tvNoImage;
    private TextView tvRegistryTitle, tvOtherTitle, tvTechTitle, tvNoteTitle;
    private ImageView itemImgView;
    private ImageView balanceDetailView;
    private ProgressBar loadingBar1,loadingBar2, loadingBar3, loadingBar4;
    private LinearLayout card1Content, card2Content;
    /**
     * Custom key read from preferences in onCreate. onViewCreated uses it to hide or show rows.
     */
    private String customkey;
    private CardView registryCard, otherInfoCard, techCardView, noteCardView;
    /**
     * Last model delivered to refreshView. It stays null until then, and the icon handlers and the
     * technical-card listener read it.
     */
    private ItemModel item;
    private ItemContract.Presenter presenter;
    /**
     * Static, so every instance uses the helper passed to the most recent newInstance call, and
     * the presenter is built with it.
     */
    private static DatabaseHelper dBase;
    private ItemRegistryViewModel viewModel = null;

    /**
     * Only the item code goes into the arguments bundle; the database helper is kept in the static
     * field instead.
     */
    public static ItemRegistryFragment newInstance(String param1, DatabaseHelper database) {
        dBase = database;
        Bundle args = new Bundle();
        ItemRegistryFragment fragment = new ItemRegistryFragment();
        args.putString(CACODICE_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cacodice = getArguments().getString(CACODICE_KEY);
        }
        // The hosting activity is kept as the context for strings, resources, toasts and intents
        // in later callbacks.
        mContext = getActivity();
        item = null;
        mBalanceData = null;
        balanceExtractor = null;
        customkey = UtilityClass.getPreferenceSel(getActivity(), "customkey");
        presenter = new ItemModelPresenter(this, dBase);
        // Scoped to this fragment, so the view model and its bitmap LiveData survive configuration
        // changes. The observer updates the image whenever loadImage delivers a result.
        viewModel = new ViewModelProvider(this).get(ItemRegistryViewModel.class);
        viewModel.getImageBitmap().observe(this, newBitmap -> {
            // Bitmaps over 10^8 bytes are refused with a toast. For example, a 5000x5000 ARGB_8888
            // bitmap is exactly 100,000,000 bytes, so it is not greater and is shown. A null
            // bitmap skips this test and goes to the else branch.
            if(newBitmap != null && newBitmap.getByteCount() > Math.pow(10,8)){
                Toast.makeText(mContext, mContext.getString(R.string.image_too_large_warning_message), Toast.LENGTH_SHORT).show();

            }else{
                itemImgView.setImageBitmap(newBitmap);
                // The click listener captures this bitmap. The zoom title is the item description
                // once a model is loaded, otherwise the upper-cased generic image label.
                itemImgView.setOnClickListener(view -> {
                    String title;
                    if(item != null)
                        title = item.getArdesart();
                    else
                        title = mContext.getString(R.string.item_image_label).toUpperCase();
                    ImageHelper.openZoomImage(title, mContext, newBitmap);
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContentView = inflater.inflate(R.layout.item_registry_layout, container, false);
        // Every lookup runs against the freshly inflated layout. Later methods null-check many of
        // these fields before using them.
        tvRegistryTitle = mContentView.findViewById(R.id.card1_title);
        tvOtherTitle = mContentView.findViewById(R.id.card2_title);
        tvTechTitle = mContentView.findViewById(R.id.tach_card_title);
        tvNoteTitle = mContentView.findViewById(R.id.note_title);
        registryCard = mContentView.findViewById(R.id.card_1);
        card1Content = mContentView.findViewById(R.id.card_1_content);
        loadingBar1 = mContentView.findViewById(R.id.card_1_loading_bar);
        label1 = mContentView.findViewById(R.id.view_1);
        label2 = mContentView.findViewById(R.id.view_2);
        label3 = mContentView.findViewById(R.id.view_3);
        label4 = mContentView.findViewById(R.id.view_4);
        label5 = mContentView.findViewById(R.id.view_5);
        label6 = mContentView.findViewById(R.id.availability_view);
        label7 = mContentView.findViewById(R.id.existence_view);
        label8 = mContentView.findViewById(R.id.view_8);
        label9 = mContentView.findViewById(R.id.view_9);
        txAdditionalDescription = mContentView.findViewById(R.id.additonal_description);
        itemImgView = mContentView.findViewById(R.id.item_img);
        balanceDetailView = mContentView.findViewById(R.id.warehouse_detail_icon);
        tvNoImage = mContentView.findViewById(R.id.tv_item_registry_no_image);
        otherInfoCard = mContentView.findViewById(R.id.card_2);
        card2Content = mContentView.findViewById(R.id.card_2_content);
        loadingBar2 = mContentView.findViewById(R.id.card_2_loading_bar);
        label10 = mContentView.findViewById(R.id.view_10);
        label11 = mContentView.findViewById(R.id.view_11);
        label12 = mContentView.findViewById(R.id.view_12);
        label13 = mContentView.findViewById(R.id.view_13);
        label14 = mContentView.findViewById(R.id.view_14);
        label15 = mContentView.findViewById(R.id.view_15);
        label16 = mContentView.findViewById(R.id.view_16);
        label17 = mContentView.findViewById(R.id.view_17);
        label18 = mContentView.findViewById(R.id.view_18);
        techCardView = mContentView.findViewById(R.id.card_3);
        loadingBar3 = mContentView.findViewById(R.id.card_3_loading_bar);
        techView = mContentView.findViewById(R.id.tech_card_label);
        noteCardView = mContentView.findViewById(R.id.card_4);
        loadingBar4 = mContentView.findViewById(R.id.card_4_loading_bar);
        noteView = mContentView.findViewById(R.id.note_label);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles are set only when all four title views were found in the layout.
        if(tvRegistryTitle != null && tvOtherTitle != null && tvTechTitle != null && tvNoteTitle != null){
            tvRegistryTitle.setText(mContext.getString(R.string.txBtnAnagrafica).toUpperCase());
            tvOtherTitle.setText(mContext.getString(R.string.txArticoliLblTitleInfo).toUpperCase());
            tvTechTitle.setText(mContext.getString(R.string.txArticoliTitleScheda).toUpperCase());
            tvNoteTitle.setText(mContext.getString(R.string.txArticoliTtileNote).toUpperCase());
        }

        // The balance record is fetched before loadRrequest below, because refreshView reads
        // mBalanceData when the presenter answers.
        balanceExtractor = SaldiMagazzino.getInstance();
        balanceExtractor.setParameter(cacodice, dBase, mContext);
        mBalanceData = balanceExtractor.getBalanceRecord();


        // Custom keys are compared case-insensitively. "emsib" hides the code and variant rows,
        // availability with its detail icon, and several info rows with their dividers. "montg"
        // hides only the label17 row, and INGROS makes the label18 row and its divider visible.
        if(customkey != null && customkey.equalsIgnoreCase("emsib")){
            if(label2 != null){
                label2.setVisibility(View.GONE);
                mContentView.findViewById(R.id.divider51).setVisibility(View.GONE);
            }
            if(label3 != null) {
                label3.setVisibility(View.GONE);
                mContentView.findViewById(R.id.divider52).setVisibility(View.GONE);
            }
            if(label6 != null && balanceDetailView != null){
                label6.setVisibility(View.GONE);
                balanceDetailView.setVisibility(View.GONE);
            }
            if(label11 != null && label12 != null && label13 != null && label15 != null && label16 != null && label17 != null){
                mContentView.findViewById(R.id.divider58).setVisibility(View.GONE);
                label11.setVisibility(View.GONE);
                mContentView.findViewById(R.id.divider59).setVisibility(View.GONE);
                label12.setVisibility(View.GONE);
                mContentView.findViewById(R.id.divider60).setVisibility(View.GONE);
                label13.setVisibility(View.GONE);
                mContentView.findViewById(R.id.divider61).setVisibility(View.GONE);
                label14.setVisibility(View.GONE);
                mContentView.findViewById(R.id.divider62).setVisibility(View.GONE);
                label15.setVisibility(View.GONE);
                mContentView.findViewById(R.id.divider64).setVisibility(View.GONE);
                label17.setVisibility(View.GONE);
            }
        } else if(customkey != null && customkey.equalsIgnoreCase("montg")){
            UtilityClass.hideView(mContentView.findViewById(R.id.divider64));
            UtilityClass.hideView(label17);
        }else if(customkey != null && CustomKey.Companion.currentCustomKeyIs(CustomKey.INGROS_KEY, mContext)){
            mContentView.findViewById(R.id.divider65).setVisibility(View.VISIBLE);
            label18.setVisibility(View.VISIBLE);
        }

        if(techView != null) {
            // When the technical-card label reports a non-empty value, the PDF for the loaded
            // item's technical card is requested.
            techView.setOnLabelWithHorizontalScrollViewListener2(value -> {
                if(value != null && !value.isEmpty()){
                    final String technicalCard = item.getAhpdfart();
                    // The listener is registered before createPDFRequest so the resulting uri is
                    // handled. The presenter then opens it, together with the file under the app's
                    // external Downloads directory at idhoc/schede_articolo/<card name>.
                    PDFReportManager.Companion.getInstance().setListener(uri -> {
                        if (presenter != null) {
                            File pdfFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/" + "schede_articolo/" + technicalCard);
                            presenter.openPdfRequest(uri, pdfFile, mContext);
                        }
                    });
                    PDFReportManager.Companion.getInstance().createPDFRequest(mContext, technicalCard, PDFReportManager.PDFProperties.ITEM_TECHNICAL_CARD);
                }
            });
        }

        // Loading starts only after the views, balance data and custom-key layout are ready.
        // Results arrive through the ItemContract.View callbacks below.
        if(presenter != null)
            presenter.loadRrequest(cacodice, UtilityClass.getIDProfilo(mContext));
    }

    @Override
    public void loadingAnimation(boolean start) {
        // Nothing happens unless every progress bar and content view was found.
        if(loadingBar1 != null && loadingBar2 != null && loadingBar3 != null && loadingBar4 != null && card1Content != null && card2Content != null && techView != null && noteView != null)
        {
            // Starting shows all four progress bars and hides the card contents.
            if(start){
                loadingBar1.setVisibility(View.VISIBLE);
                loadingBar2.setVisibility(View.VISIBLE);
                loadingBar3.setVisibility(View.VISIBLE);
                loadingBar4.setVisibility(View.VISIBLE);
                card1Content.setVisibility(View.GONE);
                card2Content.setVisibility(View.GONE);
                techView.setVisibility(View.GONE);
                noteView.setVisibility(View.GONE);
            }else{
                // Stopping is delayed by 500 ms on a Handler bound to the calling thread's looper,
                // and then the bars and contents are swapped back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar1.setVisibility(View.GONE);
                        loadingBar2.setVisibility(View.GONE);
                        loadingBar3.setVisibility(View.GONE);
                        loadingBar4.setVisibility(View.GONE);
                        card1Content.setVisibility(View.VISIBLE);
                        card2Content.setVisibility(View.VISIBLE);
                        techView.setVisibility(View.VISIBLE);
                        noteView.setVisibility(View.VISIBLE);
                    }
                }, 500);

            }
        }
    }

    @Override
    public void refreshView(ItemModel item) {
        if(item != null) {
            this.item = item;
            // The parent is expected to be an ItemFragmentDetail and is cast directly. Its
            // subheader and code are updated only when a parent exists.
            ItemFragmentDetail fragment = getParentFragment() != null ? (ItemFragmentDetail) ItemRegistryFragment.this.getParentFragment() : null;
            if(fragment != null) {
                String cacodice = this.item.getCacodice();
                String mainDescri = this.item.getCadesart();
                // Code "A1" with description "Bolt" gives "A1 - Bolt", and an empty description
                // gives "A1". A null code gives an empty string even when a description exists.
                cacodice = cacodice != null ? cacodice + ((mainDescri != null && !mainDescri.isEmpty() ? " - " + mainDescri : "")) : "";
                fragment.setSubHeaderComponents(cacodice);
                fragment.setCacodice(this.item.getCacodice());
            }

            fillLabel(this.label1, mContext.getString(R.string.txArticoliLblCodice), this.item.getCacodice());
            fillLabel(this.label2, mContext.getString(R.string.txArticoliLblCodart), this.item.getArcodart());
            fillLabel(this.label3, mContext.getString(R.string.txArticoliLblCodvar), this.item.getCacodvar());
            fillLabel(this.label4, mContext.getString(R.string.txArticoliLblDescri), this.item.getCadesart());
            // label5 only carries the heading, while the additional description goes into the
            // separate text view below.
            fillLabel(this.label5, mContext.getString(R.string.txArticoliLblDessup), "");
            if(txAdditionalDescription != null){
                String descriSup = this.item.getArdessup();
                // The description is trimmed, and a null or blank one hides the text view.
                if(descriSup != null && !descriSup.trim().isEmpty()){
                    txAdditionalDescription.setText(descriSup.trim());
                }else {
                    txAdditionalDescription.setVisibility(View.GONE);
                }
            }
            if(itemImgView != null) {
                String imgItem = item.getAhimgart();
                // A null or empty image name hides the image view. Otherwise the view model is
                // asked to load it, and the observer in onCreate shows the result.
                if (imgItem == null || (imgItem != null && imgItem.isEmpty())) {
                    itemImgView.setVisibility(View.GONE);
                } else {
                    itemImgView.setVisibility(View.VISIBLE);
                    setItemImg(imgItem);
                }
            }

            double existence;
            double availability;

            // Portrait-only layouts read "slqtaper" and "saldo", with blank values treated as "0".
            // For example, " " becomes 0.0 and "12.5 " becomes 12.5. Other layouts parse
            // "currentExistence" and "currentAvailability" directly, so a non-numeric value there
            // throws NumberFormatException.
            if(mContext.getResources().getBoolean(R.bool.portrait_only)){
                existence = Double.valueOf((mBalanceData.get("slqtaper").trim().isEmpty() ? "0" : mBalanceData.get("slqtaper")).trim());
                availability = Double.valueOf((mBalanceData.get("saldo").trim().isEmpty() ? "0" : mBalanceData.get("saldo")).trim());
            }else{
                existence = Double.valueOf(mBalanceData.get("currentExistence"));
                availability = Double.valueOf(mBalanceData.get("currentAvailability"));
            }

            label6.setLabel(mContext.getString(R.string.on_hand_comma, ""));
            // On-hand stock is formatted with the digits configured for "Q" and coloured green or
            // red by sign.
            label6.setValue(UtilityClass.format(String.valueOf(existence) , UtilityClass.getDigits("Q")).trim());
            UtilityClass.setColorPositiveNegative(String.valueOf(existence), (TextView)label6.getValueView(), mContext.getResources(), R.color.mnt_green, R.color.it_red);
            label7.setLabel(mContext.getString(R.string.dispo_comma, ""));
            // Availability is coloured through the item's semaphore value instead of by sign.
            UtilityClass.setSemaphore(mContext, availability, this.item.getSemaforo(), (TextView)label7.getValueView(), null);
            if(balanceDetailView != null)
                balanceDetailView.setOnClickListener(this);

            // The price shows "..." until the presenter answers through refreshPriceView.
            fillLabel(label8, mContext.getString(R.string.txArticoliLblListino), "..." );
            label8.setIcon(ContextCompat.getDrawable(mContext, R.drawable.refresh_blue), true);
            label8.setOnLabelWithHorizontalScrollViewListener(this);
            updatePrice(item);
            fillLabel(label9, mContext.getString(R.string.txArticoliLblAltridati), "");
            label9.setIcon(ContextCompat.getDrawable(mContext, R.drawable.info), true);
            label9.setOnLabelWithHorizontalScrollViewListener(this);

            fillLabel(label10, mContext.getString(R.string.txArticoliLbl1um), item.getArunmis1());
            fillLabel(label11, mContext.getString(R.string.txArticoliLbl2Um),item.getArunmis2());

            String info, infoValue;
            info = item.getArmoltip();
            infoValue = item.getAroperat();
            // A null multiplier is formatted as "0.0" with 2 decimals, and a null operator becomes
            // an empty string.
            fillLabel(label12, mContext.getString(R.string.txArticoliLblMoltip), mContext.getString(R.string.articoli_anag_fragment_code_descri,  infoValue != null ? infoValue : "" , UtilityClass.format(info != null ? info : "0.0", 2)));

            info = item.getArcodiva();
            infoValue = item.getArdesiva();
            fillLabel(label13, mContext.getString(R.string.txArticoliLblCodiva), mContext.getString(R.string.articoli_anag_fragment_code_descri,  info != null ? info : "" , infoValue != null ? infoValue : ""));

            info = item.getArcodmar();
            infoValue = item.getMadescri();
            fillLabel(label14, mContext.getString(R.string.txArticoliLblMarchio), mContext.getString(R.string.articoli_anag_fragment_code_descri,  info != null ? info : "" , infoValue != null ? infoValue : ""));

            info = item.getArcodfam();
            infoValue = item.getFadescri();
            fillLabel(label15, mContext.getString(R.string.txArticoliLblFamiglia), mContext.getString(R.string.articoli_anag_fragment_code_descri,  info != null ? info : "" , infoValue != null ? infoValue : ""));

            info = item.getArgrumer();
            infoValue = item.getGmdescri();
            fillLabel(label16, mContext.getString(R.string.txArticoliLblGrumer), mContext.getString(R.string.articoli_anag_fragment_code_descri,  info != null ? info : "" , infoValue != null ? infoValue : ""));

            info = item.getArcatomo();
            infoValue = item.getOmdescri();
            fillLabel(label17, mContext.getString(R.string.txArticoliLblCatomo), mContext.getString(R.string.articoli_anag_fragment_code_descri,  info != null ? info : "" , infoValue != null ? infoValue : ""));

            info = item.getArgrupro();
            infoValue = item.getGpdescri();
            // The description is shown only together with a category code
            infoValue = (info != null && !info.isEmpty()) ? info + (infoValue != null && !infoValue.isEmpty() ? " - " + infoValue : "") : "";
            // For example, category "C1" with description "Food" gives "C1 - Food".
            fillLabel(label18, getString(R.string.provisions_categ), infoValue);

            fillLabel(techView, mContext.getString(R.string.txArticoliLblScheda), item.getAhpdfart());


            fillLabel(noteView, mContext.getString(R.string.txArticoliLblNote), item.getAr__note());


        }
    }

    /**
     * Does nothing when the presenter was cleared in onDestroy or no item is given.
     */
    private void updatePrice(ItemModel item){
        //Presenter Component
        if(presenter != null){
            if(item != null){
                presenter.priceRequest(item, UtilityClass.getIDProfilo(mContext), mContext);
            }
        }
    }

    @Override
    public void refreshPriceView(String price){
        // A null price leaves the current text, such as the "..." placeholder, in place.
        if(price != null)
            fillLabel(label8, mContext.getString(R.string.txArticoliLblListino), price);
    }

    @Override
    public void openPdfResponse(Uri uri, boolean success){
        if(success){
            Intent docIntent = new Intent();
            docIntent.setAction(Intent.ACTION_VIEW);
            docIntent.setDataAndType(uri, "application/pdf");
            // The flag grants the viewing app read access to the uri. Only the failure case shows
            // a toast.
            docIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(docIntent);
        }else {
            Toast.makeText(mContext, "Errore riscontrato durante l'apertura del file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null headers and values become empty strings, and a null label is skipped.
     */
    private void fillLabel(LabelWithHorizontalScrollView uiLabel, String header, String value){
        if(uiLabel != null){
            uiLabel.setLabel(header != null ? header : "");
            uiLabel.setValue(value != null ? value : "");
        }
    }

    /**
     * The bitmap comes back asynchronously through the LiveData observed in onCreate.
     */
    public void setItemImg(String imgName){
        if(viewModel != null)
            viewModel.loadImage(imgName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter makes updatePrice and the PDF listener skip their calls after
        // destruction.
        presenter = null;
    }

    @Override
    public void onIconClick(View view){
        // Icons are matched by identity against each label's icon view. The price icon resets the
        // value to "...", then re-requests the price after 500 ms.
        if(view == label8.getIconView()){
            if(item != null){
                label8.setValue("...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePrice(item);
                    }
                }, 500);

            }
        }else if(view == label9.getIconView()){
            if(item != null) {
                // The other-info fragment replaces detail_container in the parent's child manager
                // and is added to the back stack, so Back returns here. Portrait-only layouts
                // animate from the bottom, others slide sideways.
                ItemOtherInfoFragment fragment = ItemOtherInfoFragment.newInstance(item, "ArticoliDetFragment");
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    FragmentTransaction transaction = parentFragment.getChildFragmentManager().beginTransaction();
                    if (mContext.getResources().getBoolean(R.bool.portrait_only))
                        transaction.setCustomAnimations(R.anim.tween_in_from_bottom, R.anim.tween_out_to_bottom, R.anim.tween_in_from_bottom, R.anim.tween_out_to_bottom);
                    else
                        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                    transaction.replace(R.id.detail_container, fragment, "ArticoliAnagFragmentDetail")
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    @Override
    public void onClick(View view){
        if(view == balanceDetailView){
            // The balance record read in onViewCreated is handed to the detail fragment. It is
            // shown with the same container, tag, back-stack and animation rules as the other-info
            // fragment.
            ArticoliAnagFragmentDetail fragment = ArticoliAnagFragmentDetail.newInstance(mBalanceData, "ArticoliDetFragment");
            Fragment parentFragment = getParentFragment();
            if(parentFragment != null) {
                FragmentTransaction transaction = parentFragment.getChildFragmentManager().beginTransaction();
                if(mContext.getResources().getBoolean(R.bool.portrait_only))
                    transaction.setCustomAnimations(R.anim.tween_in_from_bottom,R.anim.tween_out_to_bottom, R.anim.tween_in_from_bottom,R.anim.tween_out_to_bottom);
                else
                    transaction.setCustomAnimations(R.anim.slide_in_from_right,R.anim.slide_out_to_left, R.anim.slide_in_from_left,R.anim.slide_out_to_right);
                transaction.replace(R.id.detail_container, fragment, "ArticoliAnagFragmentDetail")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

}
